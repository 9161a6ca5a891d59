/**
 * Level state kept in one int array. Trains sit back to back in Data between TrainsStart and
 * TrainsEnd, and every pass walks them by each train's TrainEnd word.
 */
class Map
{
    static int Time;
    static int PlayMode;
    static boolean SlowMoMode;
    // [Train1][Train2]...[Train n]

    // Train consists of [Data][Car1][Car2]...[Car n] from train head to train tail.

    // Data is [TrainEnd][ActivateTime][CurrPathPtr][fCurrDisp][fSpeed][CurrMarkerPtr][CurrDirIndex]
    static final int TrainData_TrainEnd = 0;
    static final int TrainData_ActivateTime = 1; // -1 while the train is inactive
    static final int TrainData_CurrPathPtr = 2;
    static final int TrainData_fCurrDisp = 3;
    static final int TrainData_fSpeed = 4;
    static final int TrainData_CurrMarkerPtr = 5;
    static final int TrainData_CurrDirIndex = 6;
    /**
     * Cars start at TrainStart + TrainDataSize. TrainEnd is an absolute index into Data: one past
     * the last car and also the start of the next train.
     */
    static final int TrainDataSize = 7;

    /**
     * Every car's Type must be one of these four values, because the car walks advance CarPtr only
     * for them; any other value would leave CarPtr where it is.
     */
    static final int eType_Head = 0;
    static final int eType_TurretCar = 1;
    static final int eType_TankCar = 2;
    static final int eType_AnotherTurretCar = 3;

    // every car starts with [Type][PosX][PosY]
    static final int Car_Type = 0;
    static final int Car_PosX = 1;
    static final int Car_PosY = 2;

    /**
     * These sizes must match the field offsets below, since every car walk steps by them. Type 1
     * carries only the common three words.
     */
    static final int HeadCarSize = 3;
    static final int TurretCarSize = 3;

    // tank car data
    static final int TankCar_Health = 3;
    /**
     * The box takes offsets 4 to 7, so the gun position starts at 8.
     */
    static final int TankCar_ABox = 4; // 4 values
    static final int TankCar_PosX = 8; // gun position
    static final int TankCar_PosY = 9;
    /**
     * A DebrisBack value of -1 means the car has no scraps. ResetTrain sets it and the paint pass
     * checks for it.
     */
    static final int TankCar_DebrisBack = 10;
    static final int TankCarSize = 11;

    // armed turret car data
    static final int TurretCar_Pos1X = 3;
    static final int TurretCar_Pos1Y = 4;
    static final int TurretCar_Health1 = 5;
    static final int TurretCar_Pos2X = 6;
    static final int TurretCar_Pos2Y = 7;
    static final int TurretCar_Health2 = 8;
    static final int TurretCar_DebrisBack = 9;
    static final int AnotherTurretCarSize = 10;

    static final int[] Data = new int[16557];

    /**
     * Trains occupy Data[TrainsStart, TrainsEnd); an empty range means there are no trains.
     */
    static int TrainsStart, TrainsEnd;
    /**
     * Integer.MAX_VALUE kills the hit part outright instead of being subtracted.
     */
    static int CollDamage;
    static int DebrisPosX = Integer.MIN_VALUE;
    static int DebrisPosY;
    /**
     * Advances each active train along its path, applies passed markers, places every car, and
     * fires weapons. It must run before PaintTrains and EnumTrainsCollGeom in a frame, because
     * both read the positions stored here.
     */
    static void UpdateTrains()
    {
        final int TurretBulletDamage = 3;
        final int MortarTankBulletDamage = 20;

        int TrainStart = TrainsStart;
        while (TrainStart < TrainsEnd) {
            int TrainEnd = Data[TrainStart+TrainData_TrainEnd];
            int ActivateTime = Data[TrainStart+TrainData_ActivateTime];
            // Inactive trains are skipped by every pass, but their slots still count for walking.
            if (ActivateTime == -1) {
                TrainStart = TrainEnd;
                continue;
            }

            int fDisp = Data[TrainStart+TrainData_fCurrDisp];
            // On the activation tick the train keeps its starting displacement and only gets
            // placed.
            if (Time-ActivateTime != 0) {
                int fSpeed = Data[TrainStart+TrainData_fSpeed];
                // Integer division truncates toward zero: 12 becomes 2, and any speed from -4 to 4
                // becomes 0.
                if (SlowMoMode)
                    fSpeed /= 5;
                fDisp += fSpeed;
                Data[TrainStart+TrainData_fCurrDisp] = fDisp;
            }
            int PathOffset = Data[TrainStart+TrainData_CurrPathPtr];
            // At the path's end the train is deactivated and skipped this tick, so its stored car
            // positions stay as they were last tick.
            if (fDisp >= GetPathLen(PathOffset)) {
                ResetTrain(TrainStart);
                TrainStart = TrainEnd;
                continue;
            }

            // Handle path markers.
            int MarkerOffset = Data[TrainStart+TrainData_CurrMarkerPtr];
            // Markers form a chain ending at offset 0, ordered by displacement. The saved pointer
            // means each marker is handled once.
            while (MarkerOffset != 0) {
                UnpackPathMarker(PathOffset, MarkerOffset);
                int NextMarkerOffset = Global.Res1;
                int MarkerType = Global.Res2;
                int fMarkerDisp = Global.Res3;
                // Markers not yet reached stay pending for a later tick.
                if (fDisp < fMarkerDisp)
                    break;

                switch (MarkerType) {
                case 2: // set speed
                    int fSpeed = Global.Res4;
                    // fDisp has already advanced this tick, so the new speed applies from the next
                    // tick.
                    Data[TrainStart+TrainData_fSpeed] = fSpeed;
                    break;
                }
                MarkerOffset = NextMarkerOffset;
            }
            Data[TrainStart+TrainData_CurrMarkerPtr] = MarkerOffset;

            // Handle cars transforms and movement.
            CalcPathPoint(PathOffset, fDisp);
            int CurrPosX = Global.Res1;
            int CurrPosY = Global.Res2;
            int DirX = Global.Res3;
            int DirY = Global.Res4;
            // Stored so PaintTrains can rotate cars the same way without recomputing the path
            // point.
            int DirIndex = FindClosestDir4(DirX, DirY);
            Data[TrainStart+TrainData_CurrDirIndex] = DirIndex;
            int CarPtr = TrainStart + TrainDataSize;
            // Offset of the current car along the train, going backwards from the head.
            // Subtracting a car's CellMaxY before placing it and adding its CellMinY after places
            // cars edge to edge. For example, a head with Y range [-10, 10] is centred at -10 and
            // ends at -20. A following car with range [-8, 8] is then centred at -28.
            int CarPosY = 0;
            while (CarPtr < TrainEnd) {
                int CarType = Data[CarPtr+Car_Type];
                switch (CarType) {
                case eType_Head:
                    CarPosY -= AM.HeadCar_CellMaxY;
                    break;
                case eType_TurretCar:
                    CarPosY -= AM.TurretCar_CellMaxY;
                    break;
                case eType_TankCar:
                    CarPosY -= AM.TankCar_CellMaxY;
                    break;
                case eType_AnotherTurretCar:
                    CarPosY -= AM.TurretCar_CellMaxY;
                    break;
                }
                AnimPlayer.SetPos(CurrPosX, CurrPosY);
                AnimPlayer.Rotate(DirIndex-1);
                AnimPlayer.Translate(0,CarPosY);
                {
                    // Cars behind the head shake when passing near a multiple of the shake period.
                    if (CarPtr != TrainStart + TrainDataSize) {
                        int ShakePeriod = AM.Train_ShakePeriod;
                        int CarDisp = Global.RoundFixed(fDisp) + CarPosY;
                        int ShakePointDisp;
                        if (CarDisp >= 0)
                            ShakePointDisp = (CarDisp + (ShakePeriod >> 1)) / ShakePeriod * ShakePeriod;
                        else
                            ShakePointDisp = (CarDisp - (ShakePeriod >> 1)) / ShakePeriod * ShakePeriod;
                        if (Math.abs(CarDisp-ShakePointDisp) <= AM.Train_MaxShakeDist)
                            AnimPlayer.Translate(0, AM.Train_ShakeAmount);
                    }

                    // The stored centre includes any shake offset and is what paint, scraps and
                    // collision use as the car's position.
                    AnimPlayer.GetPos();
                    int CarCenterPosX = Global.Res1;
                    int CarCenterPosY = Global.Res2;
                    Data[CarPtr+Car_PosX] = CarCenterPosX;
                    Data[CarPtr+Car_PosY] = CarCenterPosY;
                }
                switch (CarType) {
                case eType_Head:
                    // CellMinY is negative or zero for the stacking above to move backwards; it
                    // moves the offset to this car's rear edge.
                    CarPosY += AM.HeadCar_CellMinY;
                    CarPtr += HeadCarSize;
                    break;
                case eType_TurretCar:
                    CarPosY += AM.TurretCar_CellMinY;
                    CarPtr += TurretCarSize;
                    break;
                case eType_TankCar:
                    CarPosY += AM.TankCar_CellMinY;
                    {
                        int TankCenterPosX = AM.TankCar_TankPosX;
                        int TankCenterPosY = AM.TankCar_TankPosY;
                        AnimPlayer.Translate(TankCenterPosX, TankCenterPosY);
                        // The tank's transform stays in AnimPlayer for the box and gun position
                        // below.
                        AnimPlayer.Rotate(3);

                        // While the tank is dead the box is not updated, and collision skips the
                        // car.
                        if (Data[CarPtr+TankCar_Health] > 0) {
                            AnimPlayer.TransformRect(AM.TankBaseMove1_CollisionBoxMinX, AM.TankBaseMove1_CollisionBoxMaxX, AM.TankBaseMove1_CollisionBoxMinY, AM.TankBaseMove1_CollisionBoxMaxY);
                            SetABox(CarPtr+TankCar_ABox, Global.Res1, Global.Res2, Global.Res3, Global.Res4);
                        }

                        AnimPlayer.GetPos();
                        int TankGunPosX = Global.Res1;
                        int TankGunPosY = Global.Res2;
                        Data[CarPtr+TankCar_PosX] = TankGunPosX;
                        Data[CarPtr+TankCar_PosY] = TankGunPosY;
                        // Fires on the activation tick and then every 50 ticks. Play mode 2 never
                        // fires.
                        if (PlayMode != 2 && Data[CarPtr+TankCar_Health] > 0 && (Time-ActivateTime)%50 == 0) {
                            CalcShootTargetPos(TankGunPosX, TankGunPosY);
                            int TargetPosX = Global.Res1;
                            int TargetPosY = Global.Res2;
                            int BulletPathStartRelPosX = TargetPosX-TankGunPosX;
                            int BulletPathStartRelPosY = TargetPosY-TankGunPosY;
                            int GunDirIndex = FindClosestDir16(BulletPathStartRelPosX, BulletPathStartRelPosY);

                            int fBulletSpeed = Script.MortarTank_fBulletSpeed;
                            switch (0) {
                            case 0:
                                // The velocity follows the 16-direction index, the same direction
                                // PaintTrains uses to draw the gun.
                                CalcVel16(GunDirIndex, fBulletSpeed);
                                break;
                            case 1:
                                CalcVel(BulletPathStartRelPosX, BulletPathStartRelPosY, fBulletSpeed);
                                break;
                            }
                            int fBullet1VelX = Global.Res1;
                            int fBullet1VelY = Global.Res2;

                            // One shot yields two bullets from two muzzle points with the same
                            // velocity and damage.
                            GetMortarGunBulletsPos(TankGunPosX, TankGunPosY, GunDirIndex);
                            int eBullet1Type = 6;
                            int Bullet1Damage = MortarTankBulletDamage;
                            int Bullet1PosX = Global.Res1;
                            int Bullet1PosY = Global.Res2;
                            int Bullet2PosX = Global.Res3;
                            int Bullet2PosY = Global.Res4;

                            BeginNewBullet();
                            NewBullet_SetType(eBullet1Type);
                            NewBullet_SetDamage(Bullet1Damage);
                            NewBullet_SetPos(Bullet1PosX, Bullet1PosY);
                            NewBullet_SetVel(fBullet1VelX, fBullet1VelY);
                            EndNewBullet();

                            int eBullet2Type = 6;
                            int Bullet2Damage = MortarTankBulletDamage;
                            int Bullet2VelX = fBullet1VelX;
                            int Bullet2VelY = fBullet1VelY;

                            BeginNewBullet();
                            NewBullet_SetType(eBullet2Type);
                            NewBullet_SetDamage(Bullet2Damage);
                            NewBullet_SetPos(Bullet2PosX, Bullet2PosY);
                            NewBullet_SetVel(Bullet2VelX, Bullet2VelY);
                            EndNewBullet();
                        }

                        // UpdateScraps returns the handle to keep, which may differ from the one
                        // passed in.
                        Data[CarPtr+TankCar_DebrisBack] = UpdateScraps(Data[CarPtr+TankCar_DebrisBack]);
                    }
                    CarPtr += TankCarSize;
                    break;
                case eType_AnotherTurretCar:
                    CarPosY += AM.TurretCar_CellMinY;
                    {
                        int Turret1PosX = AM.TurretCar_Turret1PosX;
                        int Turret1PosY = AM.TurretCar_Turret1PosY;
                        // Both turret points are mapped through the car transform, without the
                        // tank offset.
                        AnimPlayer.TransformPoint(Turret1PosX, Turret1PosY);
                        Turret1PosX = Global.Res1;
                        Turret1PosY = Global.Res2;
                        Data[CarPtr+TurretCar_Pos1X] = Turret1PosX;
                        Data[CarPtr+TurretCar_Pos1Y] = Turret1PosY;
                        int Turret2PosX = AM.TurretCar_Turret2PosX;
                        int Turret2PosY = AM.TurretCar_Turret2PosY;
                        AnimPlayer.TransformPoint(Turret2PosX, Turret2PosY);
                        Turret2PosX = Global.Res1;
                        Turret2PosY = Global.Res2;
                        Data[CarPtr+TurretCar_Pos2X] = Turret2PosX;
                        Data[CarPtr+TurretCar_Pos2Y] = Turret2PosY;

                        // Turrets fire on the activation tick and then every 60 ticks. Each live
                        // turret is handled on its own.
                        if (PlayMode != 2 && (Time-ActivateTime)%60 == 0) {
                            int TurretBullet1DirIndex;
                            int TurretBulletVelX, TurretBulletVelY;

                            if (Data[CarPtr+TurretCar_Health1] > 0) {
                                CalcShootTargetPos(Turret1PosX, Turret1PosY);
                                int Target1PosX = Global.Res1;
                                int Target1PosY = Global.Res2;
                                int TurretBullet1RelPosX = Target1PosX-Turret1PosX;
                                int TurretBullet1RelPosY = Target1PosY-Turret1PosY;
                                TurretBullet1DirIndex = FindClosestDir16(TurretBullet1RelPosX, TurretBullet1RelPosY);

                                int fTurretBulletSpeed = Script.TurretCar_fBulletSpeed;
                                // The velocity aims straight at the target. Only the muzzle points
                                // use the 16-direction index.
                                CalcVel(TurretBullet1RelPosX, TurretBullet1RelPosY, fTurretBulletSpeed);
                                TurretBulletVelX = Global.Res1;
                                TurretBulletVelY = Global.Res2;

                                BeginNewBullet();
                                NewBullet_SetType(6);
                                NewBullet_SetDamage(TurretBulletDamage);
                                SetTurretBullet1Pos(Turret1PosX, Turret1PosY, TurretBullet1DirIndex);
                                NewBullet_SetVel(TurretBulletVelX, TurretBulletVelY);
                                EndNewBullet();

                                BeginNewBullet();
                                NewBullet_SetType(6);
                                NewBullet_SetDamage(TurretBulletDamage);
                                SetTurretBullet2Pos(Turret1PosX, Turret1PosY, TurretBullet1DirIndex);
                                NewBullet_SetVel(TurretBulletVelX, TurretBulletVelY);
                                EndNewBullet();
                            }

                            if (Data[CarPtr+TurretCar_Health2] > 0) {
                                CalcShootTargetPos(Turret2PosX, Turret2PosY);
                                int Target2PosX = Global.Res1;
                                int Target2PosY = Global.Res2;
                                int TurretBullet2RelPosX = Target2PosX-Turret2PosX;
                                int TurretBullet2RelPosY = Target2PosY-Turret2PosY;
                                int TurretBullet2DirIndex = FindClosestDir16(TurretBullet2RelPosX, TurretBullet2RelPosY);

                                int fTurretBulletSpeed = Script.TurretCar_fBulletSpeed;
                                CalcVel(TurretBullet2RelPosX, TurretBullet2RelPosY, fTurretBulletSpeed);
                                TurretBulletVelX = Global.Res1;
                                TurretBulletVelY = Global.Res2;

                                BeginNewBullet();
                                NewBullet_SetType(6);
                                NewBullet_SetDamage(TurretBulletDamage);
                                SetTurretBullet1Pos(Turret2PosX, Turret2PosY, TurretBullet2DirIndex);
                                NewBullet_SetVel(TurretBulletVelX, TurretBulletVelY);
                                EndNewBullet();

                                BeginNewBullet();
                                NewBullet_SetType(6);
                                NewBullet_SetDamage(TurretBulletDamage);
                                SetTurretBullet2Pos(Turret2PosX, Turret2PosY, TurretBullet2DirIndex);
                                NewBullet_SetVel(TurretBulletVelX, TurretBulletVelY);
                                EndNewBullet();
                            }
                        }
                        // Both turrets share one scraps handle per car.
                        Data[CarPtr+TurretCar_DebrisBack] = UpdateScraps(Data[CarPtr+TurretCar_DebrisBack]);
                    }
                    CarPtr += AnotherTurretCarSize;
                    break;
                }
            }

            TrainStart = TrainEnd;
        }
    }

    /**
     * Deactivates a train and frees the scraps of its tank and turret cars. Displacement, speed
     * and marker pointer are left as they are.
     */
    static void ResetTrain(int TrainStart)
    {
		Data[TrainStart + TrainData_ActivateTime] = -1;

        int TrainEnd = Data[TrainStart+TrainData_TrainEnd];
        int CarPtr = TrainStart + TrainDataSize;
        while (CarPtr < TrainEnd) {
            int CarType = Data[CarPtr+Car_Type];
            switch (CarType) {
            case eType_Head:
                CarPtr += HeadCarSize;
                break;
            case eType_TurretCar:
                CarPtr += TurretCarSize;
                break;
            case eType_TankCar:
                FreeScraps(Data[CarPtr+TankCar_DebrisBack]);
                // Setting -1 stops PaintTrainScraps from using the freed handle and stops a second
                // free.
                Data[CarPtr+TankCar_DebrisBack] = -1;
                CarPtr += TankCarSize;
                break;
            case eType_AnotherTurretCar:
                FreeScraps(Data[CarPtr+TurretCar_DebrisBack]);
                Data[CarPtr+TurretCar_DebrisBack] = -1;
                CarPtr += AnotherTurretCarSize;
                break;
            }
        }
    }

    /**
     * Draws active trains from the positions and direction stored by UpdateTrains. It does not
     * move anything.
     */
    static void PaintTrains()
    {
        int TrainStart = TrainsStart;
        while (TrainStart < TrainsEnd) {
            int TrainEnd = Data[TrainStart+TrainData_TrainEnd];
            int ActivateTime = Data[TrainStart+TrainData_ActivateTime];
            if (ActivateTime == -1) {
                TrainStart = TrainEnd;
                continue;
            }

            int DirIndex = Data[TrainStart+TrainData_CurrDirIndex];

            int CarPtr = TrainStart + TrainDataSize;
            while (CarPtr < TrainEnd) {
                int CarType = Data[CarPtr+Car_Type];

                // calc car transform and paint car
                AnimPlayer.SaveTransform();
                {
                    int CarPos1 = Data[CarPtr+Car_PosX];
                    int CarPos2 = Data[CarPtr+Car_PosY];
                    AnimPlayer.Translate(CarPos1,CarPos2);
                    AnimPlayer.Rotate(DirIndex-1);

                    switch (CarType) {
                    case eType_Head:
                        AnimPlayer.Paint(AM.HeadCar, Time-ActivateTime);
                        break;
                    case eType_TurretCar:
                        AnimPlayer.Paint(AM.TurretCar, Time-ActivateTime);
                        break;
                    case eType_TankCar:
                        AnimPlayer.Paint(AM.TankCar, Time-ActivateTime);

                        {
                            int TankCenterPosX = AM.TankCar_TankPosX;
                            int TankCenterPosY = AM.TankCar_TankPosY;
                            AnimPlayer.Translate(TankCenterPosX, TankCenterPosY);
                            AnimPlayer.Rotate(3);

                            // The tank base is always drawn at frame 0.
                            AnimPlayer.Paint(AM.TankBaseMove1, 0);
                        }
                        break;
                    case eType_AnotherTurretCar:
                        AnimPlayer.Paint(AM.TurretCar, Time-ActivateTime);
                        break;
                    }
                }
                AnimPlayer.RestoreTransform();

                switch (CarType) {
                case eType_Head:
                    CarPtr += HeadCarSize;
                    break;
                case eType_TurretCar:
                    CarPtr += TurretCarSize;
                    break;
                case eType_TankCar:
                    // The stored gun position is in the same space as the restored base transform,
                    // so it is translated to directly.
                    AnimPlayer.SaveTransform();
                    {
                        int TankCenterPosX = Data[CarPtr+TankCar_PosX];
                        int TankCenterPosY = Data[CarPtr+TankCar_PosY];
                        AnimPlayer.Translate(TankCenterPosX, TankCenterPosY);
                        // A dead tank shows a fire hole instead of the gun.
                        if (Data[CarPtr+TankCar_Health] > 0) {
                            int GunDirIndex;
                            int ActTime;
                            if (PlayMode == 2) {
                                // Multiplying by 4 maps the 4-direction index onto the
                                // 16-direction scale: 1 becomes 4.
                                GunDirIndex = DirIndex*4;
                                ActTime = 1*1000;
                            } else {
                                CalcShootTargetPos(TankCenterPosX, TankCenterPosY);
                                int TargetPosX = Global.Res1;
                                int TargetPosY = Global.Res2;
                                int TargetRelPosX = TargetPosX-TankCenterPosX;
                                int TargetRelPosY = TargetPosY-TankCenterPosY;
                                GunDirIndex = FindClosestDir16(TargetRelPosX, TargetRelPosY);
                                // Frame 0 falls on the firing tick, so the gun animation lines up
                                // with the shots fired in UpdateTrains.
                                ActTime = (Time-ActivateTime)%50;
                            }
                            PaintMortarGun(GunDirIndex, ActTime);
                        } else
                            PaintFireHole();
                    }
                    AnimPlayer.RestoreTransform();
                    CarPtr += TankCarSize;
                    break;
                case eType_AnotherTurretCar:
                    AnimPlayer.SaveTransform();
                    {
                        // Each turret is drawn on its own. A dead one shows a fire hole.
                        int TurretCenterPosX = Data[CarPtr+TurretCar_Pos1X];
                        int TurretCenterPosY = Data[CarPtr+TurretCar_Pos1Y];
                        AnimPlayer.Translate(TurretCenterPosX, TurretCenterPosY);
                        if (Data[CarPtr+TurretCar_Health1] > 0) {
                            int TurretDirIndex;
                            int ActTime;
                            if (PlayMode == 2) {
                                TurretDirIndex = DirIndex*4;
                                ActTime = 1*1000;
                            } else {
                                CalcShootTargetPos(TurretCenterPosX, TurretCenterPosY);
                                int TargetPosX = Global.Res1;
                                int TargetPosY = Global.Res2;
                                int TargetRelPosX = TargetPosX-TurretCenterPosX;
                                int TargetRelPosY = TargetPosY-TurretCenterPosY;
                                TurretDirIndex = FindClosestDir16(TargetRelPosX, TargetRelPosY);
                                ActTime = (Time-ActivateTime)%60;
                            }
                            PaintTurret(TurretDirIndex, ActTime);
                        } else
                            PaintFireHole();
                    }
                    AnimPlayer.RestoreTransform();

                    AnimPlayer.SaveTransform();
                    {
                        int TurretCenterPosX = Data[CarPtr+TurretCar_Pos2X];
                        int TurretCenterPosY = Data[CarPtr+TurretCar_Pos2Y];
                        AnimPlayer.Translate(TurretCenterPosX, TurretCenterPosY);
                        if (Data[CarPtr+TurretCar_Health2] > 0) {
                            int TurretDirIndex;
                            int ActTime;
                            if (PlayMode == 2) {
                                TurretDirIndex = DirIndex*4;
                                ActTime = 1*1000;
                            } else {
                                CalcShootTargetPos(TurretCenterPosX, TurretCenterPosY);
                                int TargetPosX = Global.Res1;
                                int TargetPosY = Global.Res2;
                                int TargetRelPosX = TargetPosX-TurretCenterPosX;
                                int TargetRelPosY = TargetPosY-TurretCenterPosY;
                                TurretDirIndex = FindClosestDir16(TargetRelPosX, TargetRelPosY);
                                ActTime = (Time-ActivateTime)%60;
                            }
                            PaintTurret(TurretDirIndex, ActTime);
                        } else
                            PaintFireHole();
                    }
                    AnimPlayer.RestoreTransform();
                    CarPtr += AnotherTurretCarSize;
                    break;
                }
            }

            TrainStart = TrainEnd;
        }
    }

    /**
     * Draws scraps for tank and turret cars, offset from each car's stored centre.
     */
    static void PaintTrainScraps()
    {
        int TrainStart = TrainsStart;
        while (TrainStart < TrainsEnd) {
            int TrainEnd = Data[TrainStart+TrainData_TrainEnd];
            int ActivateTime = Data[TrainStart+TrainData_ActivateTime];
            if (ActivateTime == -1) {
                TrainStart = TrainEnd;
                continue;
            }

            int CarPtr = TrainStart + TrainDataSize;
            while (CarPtr < TrainEnd) {
                int CarType = Data[CarPtr+Car_Type];

                // Scraps offsets were stored relative to this centre when they were added.
                int CarCenterPosX = Data[CarPtr+Car_PosX];
                int CarCenterPosY = Data[CarPtr+Car_PosY];

                switch (CarType) {
                case eType_Head:
                    CarPtr += HeadCarSize;
                    break;
                case eType_TurretCar:
                    CarPtr += TurretCarSize;
                    break;
                case eType_TankCar:
                    if (true) {
                        int s = Data[CarPtr+TankCar_DebrisBack];
                        if (s != -1)
                            PaintScraps(s, CarCenterPosX, CarCenterPosY);
                    }
                    CarPtr += TankCarSize;
                    break;
                case eType_AnotherTurretCar:
                    if (true) {
                        int s = Data[CarPtr+TurretCar_DebrisBack];
                        if (s != -1)
                            PaintScraps(s, CarCenterPosX, CarCenterPosY);
                    }
                    CarPtr += AnotherTurretCarSize;
                    break;
                }
            }

            TrainStart = TrainEnd;
        }
    }

    /**
     * Offers each live tank box and turret box to the collision handler and applies CollDamage to
     * the part hit. It returns as soon as ExitEnumCollGeom says to stop.
     */
    static void EnumTrainsCollGeom()
    {
        int TrainStart = TrainsStart;
        while (TrainStart < TrainsEnd) {
            int TrainEnd = Data[TrainStart+TrainData_TrainEnd];
            int ActivateTime = Data[TrainStart+TrainData_ActivateTime];
            if (ActivateTime == -1) {
                TrainStart = TrainEnd;
                continue;
            }

            int CarPtr = TrainStart + TrainDataSize;
            while (CarPtr < TrainEnd) {
                int CarType = Data[CarPtr+Car_Type];

                switch (CarType) {
                case eType_Head:
                    CarPtr += HeadCarSize;
                    break;
                case eType_TurretCar:
                    CarPtr += TurretCarSize;
                    break;
                case eType_TankCar:
                    // Dead parts are never offered for collision, so they cannot be hit twice.
                    if (Data[CarPtr+TankCar_Health] > 0) {
                        boolean CollColl = YieldCollABox(CarPtr+TankCar_ABox);
                        if (CollColl) {
                            int CarDamage = CollDamage;
                            if (CarDamage == Integer.MAX_VALUE)
                                Data[CarPtr+TankCar_Health] = 0;
                            else
                                Data[CarPtr+TankCar_Health] -= CarDamage;

                            int CarCenterPosX = Data[CarPtr+Car_PosX];
                            int CarCenterPosY = Data[CarPtr+Car_PosY];
                            // A surviving part gets debris at the hit point,
                            // DebrisPosX/DebrisPosY. A killed part gets death scraps at its gun or
                            // turret point instead. Both are stored relative to the car centre.
                            if (Data[CarPtr+TankCar_Health] > 0)
                                Data[CarPtr+TankCar_DebrisBack] = AddDebris(Data[CarPtr+TankCar_DebrisBack], DebrisPosX-CarCenterPosX, DebrisPosY-CarCenterPosY);
                            else {
                                int GunPosX = Data[CarPtr+TankCar_PosX];
                                int GunPosY = Data[CarPtr+TankCar_PosY];
                                Data[CarPtr+TankCar_DebrisBack] = AddDeathScraps(Data[CarPtr+TankCar_DebrisBack], GunPosX-CarCenterPosX, GunPosY-CarCenterPosY);
                                // Tanks pass 2000 here and turrets pass 1200.
                                HandleWeakEnemyDeath(2000);
                            }

                            // The hit is finished before asking whether to stop, so an early
                            // return never leaves it half handled.
                            EndHandleColl();
                            if (ExitEnumCollGeom())
                                return;
                        }
                    }
                    CarPtr += TankCarSize;
                    break;
                case eType_AnotherTurretCar:
                    if (Data[CarPtr+TurretCar_Health1] > 0) {
                        int TurretPosX = Data[CarPtr+TurretCar_Pos1X];
                        int TurretPosY = Data[CarPtr+TurretCar_Pos1Y];
                        // Both turrets use the same box, shifted to each turret's position. It is
                        // not rotated with the car.
                        boolean CollColl = YieldCollABox(AM.TurretShoot1_CollisionBoxMinX + TurretPosX, AM.TurretShoot1_CollisionBoxMaxX + TurretPosX, AM.TurretShoot1_CollisionBoxMinY + TurretPosY, AM.TurretShoot1_CollisionBoxMaxY + TurretPosY);
                        if (CollColl) {
                            int CarDamage = CollDamage;
                            if (CarDamage == Integer.MAX_VALUE)
                                Data[CarPtr+TurretCar_Health1] = 0;
                            else
                                Data[CarPtr+TurretCar_Health1] -= CarDamage;

                            int CarCenterPosX = Data[CarPtr+Car_PosX];
                            int CarCenterPosY = Data[CarPtr+Car_PosY];
                            if (Data[CarPtr+TurretCar_Health1] > 0)
                                Data[CarPtr+TurretCar_DebrisBack] = AddDebris(Data[CarPtr+TurretCar_DebrisBack], DebrisPosX-CarCenterPosX, DebrisPosY-CarCenterPosY);
                            else {
                                int GunPosX = TurretPosX;
                                int GunPosY = TurretPosY;
                                Data[CarPtr+TurretCar_DebrisBack] = AddDeathScraps(Data[CarPtr+TurretCar_DebrisBack], GunPosX-CarCenterPosX, GunPosY-CarCenterPosY);
                                HandleWeakEnemyDeath(1200);
                            }

                            EndHandleColl();
                            if (ExitEnumCollGeom())
                                return;
                        }
                    }

                    // The second turret is checked independently of the first but adds to the same
                    // scraps handle.
                    if (Data[CarPtr+TurretCar_Health2] > 0) {
                        int TurretPosX = Data[CarPtr+TurretCar_Pos2X];
                        int TurretPosY = Data[CarPtr+TurretCar_Pos2Y];
                        boolean CollColl = YieldCollABox(AM.TurretShoot1_CollisionBoxMinX + TurretPosX, AM.TurretShoot1_CollisionBoxMaxX + TurretPosX, AM.TurretShoot1_CollisionBoxMinY + TurretPosY, AM.TurretShoot1_CollisionBoxMaxY + TurretPosY);
                        if (CollColl) {
                            int CarDamage = CollDamage;
                            if (CarDamage == Integer.MAX_VALUE)
                                Data[CarPtr+TurretCar_Health2] = 0;
                            else
                                Data[CarPtr+TurretCar_Health2] -= CarDamage;

                            int CarCenterPosX = Data[CarPtr+Car_PosX];
                            int CarCenterPosY = Data[CarPtr+Car_PosY];
                            if (Data[CarPtr+TurretCar_Health2] > 0)
                                Data[CarPtr+TurretCar_DebrisBack] = AddDebris(Data[CarPtr+TurretCar_DebrisBack], DebrisPosX-CarCenterPosX, DebrisPosY-CarCenterPosY);
                            else {
                                int GunPosX = TurretPosX;
                                int GunPosY = TurretPosY;
                                Data[CarPtr+TurretCar_DebrisBack] = AddDeathScraps(Data[CarPtr+TurretCar_DebrisBack], GunPosX-CarCenterPosX, GunPosY-CarCenterPosY);
                                HandleWeakEnemyDeath(1200);
                            }

                            EndHandleColl();
                            if (ExitEnumCollGeom())
                                return;
                        }
                    }
                    CarPtr += AnotherTurretCarSize;
                    break;
                }
            }

            TrainStart = TrainEnd;
        }
    }

    /**
     * Marks every train animation when any train slot exists, whatever car types are present.
     */
    static void MarkAnimsForTrains()
    {
        if (TrainsStart >= TrainsEnd)
            return;

        AnimPlayer.Mark(AM.HeadCar, 15);

        AnimPlayer.Mark(AM.TankCar, 15);
        AnimPlayer.Mark(AM.TankBaseMove1, 15);
        MarkAnimsForMortarGun();

        AnimPlayer.Mark(AM.TurretCar, 15);
        MarkAnimsForTurret();
    }
}
