/*
 * Runs, draws and collision-tests trains that move along map paths, and loads the map's thing
 * records, all stored as packed int records in the shared Data array. UpdateTrains moves each
 * active train by its speed, steps through path markers, places each car behind the one before it,
 * stores world positions and fires from tank and turret cars. PaintTrains, PaintTrainScraps and
 * EnumTrainsCollGeom only read those stored positions and health values, so UpdateTrains has to
 * run first on a tick for them to see current data. Helpers return results through Global.Res1 to
 * Res4, so each result is read right after its call, before the next call overwrites it. When a
 * train's distance reaches its path length, ResetTrain deactivates it, and every loop then skips
 * it because its start time is -1.
 */
package unnamed;

class Map {
    /**
     * When set, UpdateTrains divides a train's speed by 5 with integer truncation for that tick
     * only: 12 becomes 2, and any speed below 5 becomes 0, so the train stops.
     */
    static boolean SlowMoMode;
    /**
     * One flat store for trains and things. Records are addressed by a start index plus fixed slot
     * offsets, and a record's type decides its size and so where the next record begins.
     */
    static final int[] Data = new int[16557];
    /**
     * World hit point of the current collision. EnumTrainsCollGeom subtracts the car position from
     * it so that debris is stored relative to the car it hit.
     */
    static int DebrisPosX = Integer.MIN_VALUE;
    static int DebrisPosY;
    /**
     * Things occupy Data from Things1Start up to ThingsEnd. InitThings fills that range from the
     * map stream.
     */
    static int Things1Start;
    static int ThingsEnd;
    /**
     * Trains occupy Data from TrainsStart up to TrainsEnd. In a train record, slot 0 is the index
     * just past the record (the next train's start), 1 the start time or -1 when inactive, 2 the
     * path id, 3 the distance along the path, 4 the speed, 5 the next unhandled path marker and 6
     * the 4-way direction; the car records begin at slot 7.
     */
    static int TrainsStart;
    static int TrainsEnd;
    /**
     * Damage of the collision being handled. Integer.MAX_VALUE is treated as a kill, and the
     * health slot is set to exactly 0 instead of being reduced.
     */
    static int CollDamage;
    /**
     * Mode 2 stops trains firing and draws cargo guns at frame 1000, pointing along the train's
     * direction.
     */
    static int PlayMode;
    /**
     * Tick counter. Time - startTime is a train's age, used as the animation time and as the phase
     * of the firing periods.
     */
    static int Time;

    /**
     * Advances every active train one tick and writes out all the derived car data: car positions,
     * the tank collision box, cargo and turret positions, and scrap handles. It also spawns
     * bullets, and it resets trains that have run past the end of their path.
     */
    static void UpdateTrains() {
        int trainEnd;
        // trainEnd is read before the inactive check, so continue still jumps to the next record
        // through the loop update.
        for (int i = TrainsStart; i < TrainsEnd; i = trainEnd) {
            trainEnd = Data[i + 0];
            int startTime = Data[i + 1];
            if (startTime == -1) {
                continue;
            }
            int d = Data[i + 3];
            // On the tick the train starts, Time equals startTime and the train stays at its
            // stored distance. From the next tick on it moves by the speed that was in effect
            // before this tick's markers are handled.
            if (Time - startTime != 0) {
                int speed = Data[i + 4];
                if (SlowMoMode) {
                    speed /= 5;
                }
                d += speed;
                Data[i + 3] = d;
            }
            int patrolPathId = Data[i + 2];
            // Once the distance reaches the path length, the else branch deactivates the train
            // instead of placing its cars.
            if (d < GetPathLen(patrolPathId)) {
                int patrolProfileMarks = Data[i + 5];
                int m;
                // Markers form a chain that UnpackPathMarker reads: Res1 is the next marker (0
                // ends the chain), Res2 the kind, Res3 the position along the path and Res4 the
                // value. Only UnpackPathMarker runs inside this loop, so Res1 still holds its
                // result when the loop advances.
                for (m = patrolProfileMarks; m != 0; m = Global.Res1) {
                    UnpackPathMarker(patrolPathId, m);
                    // Stops at the first marker still ahead of the train. Writing m back to slot 5
                    // lets the next tick resume there, so each marker takes effect once.
                    if (d < Global.Res3) {
                        break;
                    }
                    if (Global.Res2 == 2) { // Marker sets a new speed
                        // The new speed applies from the next tick, because d has already been
                        // advanced this tick.
                        Data[i + 4] = Global.Res4;
                    }
                }
                Data[i + 5] = m;
                // Res1 and Res2 give the point on the path at distance d. Res3 and Res4 are passed
                // on to FindClosestDir4 to get the direction stored in slot 6 and used by
                // PaintTrains.
                CalcPathPoint(patrolPathId, d);
                int x = Global.Res1;
                int y = Global.Res2;
                int dir = FindClosestDir4(Global.Res3, Global.Res4);
                Data[i + 6] = dir;
                // Running offset along the car's local Y axis that chains the cars. Each car is
                // moved back by its CellMaxY from the previous car's end, and its own end is then
                // set at CellMinY. For example, with MaxY 20 and MinY -20, the head car sits at
                // -20 and the next car starts from -40.
                int finalY = 0;
                // Car records follow the train header. Types 0 and 1 take 3 slots, type 2 takes 11
                // and type 3 takes 10. The switch has no default, so only these four types advance
                // j.
                for (int j = i + 7; j < trainEnd; ) {
                    int t = Data[j + 0];
                    switch (t) {
                        case 0:
                            int y0 = -AM.HeadCar_CellMaxY;
                            y0 += finalY;
                            AnimPlayer.SetPos(x, y);
                            AnimPlayer.Rotate(dir - 1);
                            AnimPlayer.Translate(0, y0);
                            // Every car except the first gets a small extra offset when its path
                            // position, RoundFixed(d) plus its local offset, lies within
                            // Train_MaxShakeDist of a multiple of Train_ShakePeriod. This makes
                            // the cars bump at regular spacing along the path.
                            if (j != i + 7) {
                                // Apply shaking effect near multiples of the shake period
                                int shakePeriod = AM.Train_ShakePeriod;
                                int lfY = Global.RoundFixed(d) + y0;
                                // Rounds to the nearest multiple, and handles negative values by
                                // subtracting half the period because Java division truncates
                                // toward zero. With a period of 32, 47 gives 63/32 = 1 and a
                                // distance of 15; -47 gives -63/32 = -1 and also a distance of 15.
                                int nearest = lfY >= 0 ? (lfY + (shakePeriod >> 1)) / shakePeriod
                                        : (lfY - (shakePeriod >> 1)) / shakePeriod;
                                if (Math.abs(lfY - nearest * shakePeriod) <= AM.Train_MaxShakeDist) {
                                    AnimPlayer.Translate(0, AM.Train_ShakeAmount);
                                }
                            }
                            // The car's world position is stored in slots 1 and 2. PaintTrains
                            // draws from there, and the offsets of scraps and debris are measured
                            // from it.
                            AnimPlayer.GetPos();
                            Data[j + 1] = Global.Res1;
                            Data[j + 2] = Global.Res2;
                            finalY = y0 + AM.HeadCar_CellMinY;
                            j += 3;
                            break;
                        // Type 1 uses the turret car's cell size and sprite but holds no turret
                        // slots, so it takes only 3 slots.
                        case 1:
                            int y1 = -AM.TurretCar_CellMaxY;
                            y1 += finalY;
                            AnimPlayer.SetPos(x, y);
                            AnimPlayer.Rotate(dir - 1);
                            AnimPlayer.Translate(0, y1);
                            if (j != i + 7) {
                                // Apply shaking effect near multiples of the shake period
                                int shakePeriod = AM.Train_ShakePeriod;
                                int lfY = Global.RoundFixed(d) + y1;
                                int nearest = lfY >= 0 ? (lfY + (shakePeriod >> 1)) / shakePeriod
                                        : (lfY - (shakePeriod >> 1)) / shakePeriod;
                                if (Math.abs(lfY - nearest * shakePeriod) <= AM.Train_MaxShakeDist) {
                                    AnimPlayer.Translate(0, AM.Train_ShakeAmount);
                                }
                            }
                            AnimPlayer.GetPos();
                            Data[j + 1] = Global.Res1;
                            Data[j + 2] = Global.Res2;
                            finalY = y1 + AM.TurretCar_CellMinY;
                            j += 3;
                            break;
                        // Tank car slots: 3 is cargo health, from 4 on the collision box written
                        // by SetABox, 8 and 9 the cargo's world position, and 10 the scrap handle.
                        case 2:
                            int y2 = -AM.TankCar_CellMaxY;
                            y2 += finalY;
                            AnimPlayer.SetPos(x, y);
                            AnimPlayer.Rotate(dir - 1);
                            AnimPlayer.Translate(0, y2);
                            if (j != i + 7) {
                                // Apply shaking effect near multiples of the shake period
                                int shakePeriod = AM.Train_ShakePeriod;
                                int lfY = Global.RoundFixed(d) + y2;
                                int nearest = lfY >= 0 ? (lfY + (shakePeriod >> 1)) / shakePeriod
                                        : (lfY - (shakePeriod >> 1)) / shakePeriod;
                                if (Math.abs(lfY - nearest * shakePeriod) <= AM.Train_MaxShakeDist) {
                                    AnimPlayer.Translate(0, AM.Train_ShakeAmount);
                                }
                            }
                            AnimPlayer.GetPos();
                            Data[j + 1] = Global.Res1;
                            Data[j + 2] = Global.Res2;

                            // Handle the cargo (tank and its base)
                            AnimPlayer.Translate(AM.TankCar_TankPosX, AM.TankCar_TankPosY);
                            AnimPlayer.Rotate(3);
                            boolean cargoAlive = Data[j + 3] > 0;
                            if (cargoAlive) {
                                AnimPlayer.TransformRect(
                                    AM.TankBaseMove1_CollisionBoxMinX,
                                    AM.TankBaseMove1_CollisionBoxMaxX,
                                    AM.TankBaseMove1_CollisionBoxMinY,
                                    AM.TankBaseMove1_CollisionBoxMaxY
                                );
                                // Writes the transformed rect into the box slots starting at j+4.
                                // EnumTrainsCollGeom passes that same index to YieldCollABox.
                                // While the cargo is dead the box is not refreshed, and it is not
                                // tested either.
                                SetABox(j + 4,
                                    Global.Res1,
                                    Global.Res2,
                                    Global.Res3,
                                    Global.Res4
                                );
                            }
                            // The cargo position is updated even when the cargo is dead, because
                            // the fire hole is drawn there.
                            AnimPlayer.GetPos();
                            int cargoX = Global.Res1;
                            int cargoY = Global.Res2;
                            Data[j + 8] = cargoX;
                            Data[j + 9] = cargoY;
                            if (PlayMode != 2 && cargoAlive) {
                                // Fires on the tick the train starts and then every 50 ticks.
                                // PaintTrains uses the same modulus for the gun's animation frame,
                                // so the animation restarts with each shot.
                                if ((Time - startTime) % 50 == 0) {
                                    CalcShootTargetPos(cargoX, cargoY);
                                    int dX = Global.Res1 - cargoX;
                                    int dY = Global.Res2 - cargoY;
                                    // The aim is rounded to one of 16 directions, and CalcVel16
                                    // builds the velocity from that direction, so mortar shots
                                    // only travel along those 16 directions.
                                    int bulletDir = FindClosestDir16(dX, dY);
                                    CalcVel16(bulletDir, Script.MortarTank_fBulletSpeed);
                                    int bulletVelX = Global.Res1;
                                    int bulletVelY = Global.Res2;
                                    // Returns two muzzle points for the quantized direction, in
                                    // Res1/Res2 and Res3/Res4. Both shells share one velocity.
                                    GetMortarGunBulletsPos(cargoX, cargoY, bulletDir);
                                    int bullet1X = Global.Res1;
                                    int bullet1Y = Global.Res2;
                                    int bullet2X = Global.Res3;
                                    int bullet2Y = Global.Res4;
                                    // Each bullet is built between BeginNewBullet and
                                    // EndNewBullet, with type, damage, position and velocity set
                                    // in between.
                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(20);
                                    NewBullet_SetPos(bullet1X, bullet1Y);
                                    NewBullet_SetVel(bulletVelX, bulletVelY);
                                    EndNewBullet();
                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(20);
                                    NewBullet_SetPos(bullet2X, bullet2Y);
                                    NewBullet_SetVel(bulletVelX, bulletVelY);
                                    EndNewBullet();
                                }
                            }
                            int t10 = j + 10; // TScr*
                            // UpdateScraps returns the handle, which may have changed, so it is
                            // stored back into the slot.
                            Data[t10] = UpdateScraps(Data[t10]);
                            finalY = y2 + AM.TankCar_CellMinY;
                            j += 11;
                            break;
                        // Turret car slots: 3 and 4 hold turret 1's position and 5 its health, 6
                        // and 7 hold turret 2's position and 8 its health, and 9 is the scrap
                        // handle.
                        case 3:
                            int y3 = -AM.TurretCar_CellMaxY;
                            y3 += finalY;
                            AnimPlayer.SetPos(x, y);
                            AnimPlayer.Rotate(dir - 1);
                            AnimPlayer.Translate(0, y3);
                            if (j != i + 7) {
                                // Apply shaking effect near multiples of the shake period
                                int shakePeriod = AM.Train_ShakePeriod;
                                int lfY = Global.RoundFixed(d) + y3;
                                int nearest = lfY >= 0 ? (lfY + (shakePeriod >> 1)) / shakePeriod
                                        : (lfY - (shakePeriod >> 1)) / shakePeriod;
                                if (Math.abs(lfY - nearest * shakePeriod) <= AM.Train_MaxShakeDist) {
                                    AnimPlayer.Translate(0, AM.Train_ShakeAmount);
                                }
                            }
                            AnimPlayer.GetPos();
                            Data[j + 1] = Global.Res1;
                            Data[j + 2] = Global.Res2;

                            // Handle the cargo (two turrets)
                            AnimPlayer.TransformPoint(AM.TurretCar_Turret1PosX, AM.TurretCar_Turret1PosY);
                            int turretX = Global.Res1;
                            int turretY = Global.Res2;
                            Data[j + 3] = turretX;
                            Data[j + 4] = turretY;
                            AnimPlayer.TransformPoint(AM.TurretCar_Turret2PosX, AM.TurretCar_Turret2PosY);
                            int turret2X = Global.Res1;
                            int turret2Y = Global.Res2;
                            Data[j + 6] = turret2X;
                            Data[j + 7] = turret2Y;
                            if (PlayMode != 2) {
                                // Fires every 60 ticks, starting on the tick the train starts.
                                // Each live turret shoots two bullets on its own.
                                if ((Time - startTime) % 60 == 0) {
                                    int dX;
                                    int dY;
                                    if (Data[j + 5] > 0) { // Is turret 1 alive?
                                        CalcShootTargetPos(turretX, turretY);
                                        int targetX = Global.Res1;
                                        int targetY = Global.Res2;
                                        dX = targetX - turretX;
                                        dY = targetY - turretY;
                                        // The quantized direction only picks the spawn points.
                                        // CalcVel takes the exact offset to the target, so the
                                        // bullets fly straight at the target position.
                                        int turretDir = FindClosestDir16(dX, dY);
                                        CalcVel(dX, dY, Script.TurretCar_fBulletSpeed);
                                        int bulletVelX = Global.Res1;
                                        int bulletVelY = Global.Res2;
                                        BeginNewBullet();
                                        NewBullet_SetType(6);
                                        NewBullet_SetDamage(3);
                                        SetTurretBullet1Pos(turretX, turretY, turretDir);
                                        NewBullet_SetVel(bulletVelX, bulletVelY);
                                        EndNewBullet();
                                        BeginNewBullet();
                                        NewBullet_SetType(6);
                                        NewBullet_SetDamage(3);
                                        SetTurretBullet2Pos(turretX, turretY, turretDir);
                                        NewBullet_SetVel(bulletVelX, bulletVelY);
                                        EndNewBullet();
                                    }
                                    // Turret 2 is checked separately, so one turret can keep
                                    // firing after the other dies.
                                    if (Data[j + 8] > 0) { // Is turret 2 alive?
                                        CalcShootTargetPos(turret2X, turret2Y);
                                        int targetX = Global.Res1;
                                        int targetY = Global.Res2;
                                        dX = targetX - turret2X;
                                        dY = targetY - turret2Y;
                                        int turretDir = FindClosestDir16(dX, dY);
                                        CalcVel(dX, dY, Script.TurretCar_fBulletSpeed);
                                        int bulletVelX = Global.Res1;
                                        int bulletVelY = Global.Res2;
                                        BeginNewBullet();
                                        NewBullet_SetType(6);
                                        NewBullet_SetDamage(3);
                                        SetTurretBullet1Pos(turret2X, turret2Y, turretDir);
                                        NewBullet_SetVel(bulletVelX, bulletVelY);
                                        EndNewBullet();
                                        BeginNewBullet();
                                        NewBullet_SetType(6);
                                        NewBullet_SetDamage(3);
                                        SetTurretBullet2Pos(turret2X, turret2Y, turretDir);
                                        NewBullet_SetVel(bulletVelX, bulletVelY);
                                        EndNewBullet();
                                    }
                                }
                            }
                            int t9 = j + 9; // TScr*
                            Data[t9] = UpdateScraps(Data[t9]);
                            finalY = y3 + AM.TurretCar_CellMinY;
                            j += 10;
                            break;
                    }
                }
            } else {
                // ResetTrain sets the start time to -1 and frees the scraps. Only those slots
                // change.
                ResetTrain(i);
            }
        }
    }

    /**
     * Deactivates the train at index i and releases the scrap handles of its cars. Its walk over
     * the car records must use the same record sizes as UpdateTrains.
     */
    static void ResetTrain(int i) {
        Data[i + 1] = -1; // Train start time
        int trainEnd = Data[i + 0];
        for (int j = i + 7; j < trainEnd; ) {
            int t = Data[j + 0];
            switch (t) {
                case 2:
                    int t10 = j + 10; // TScr*
                    FreeScraps(Data[t10]);
                    // -1 marks that the car has no scraps, and PaintTrainScraps skips any car
                    // marked this way.
                    Data[t10] = -1;
                    j += 11;
                    break;
                case 3:
                    int t9 = j + 9; // TScr*
                    FreeScraps(Data[t9]);
                    Data[t9] = -1;
                    j += 10;
                    break;
                case 1:
                case 0:
                    j += 3;
                    break;
            }
        }
    }

    /**
     * Draws every active train from the positions UpdateTrains stored, without recomputing the
     * path. Each car body is drawn rotated by the train direction; cargo guns and turrets are
     * drawn in a second, unrotated pass aimed at the shoot target.
     */
    static void PaintTrains() {
        int trainEnd;
        for (int i = TrainsStart; i < TrainsEnd; i = trainEnd) {
            trainEnd = Data[i + 0];
            int startTime = Data[i + 1];
            if (startTime == -1) {
                continue;
            }
            int dir = Data[i + 6];
            for (int j = i + 7; j < trainEnd; ) {
                int t = Data[j + 0];
                // Each car's transform is saved and restored, so translations never add up from
                // one car to the next.
                AnimPlayer.SaveTransform();
                AnimPlayer.Translate(Data[j + 1], Data[j + 2]);
                AnimPlayer.Rotate(dir - 1);
                switch (t) {
                    case 0:
                        // The train's age is the animation time, so all cars of a train animate in
                        // step.
                        AnimPlayer.Paint(AM.HeadCar, Time - startTime);
                        break;
                    case 1:
                        AnimPlayer.Paint(AM.TurretCar, Time - startTime);
                        break;
                    case 2:
                        AnimPlayer.Paint(AM.TankCar, Time - startTime);
                        // The tank base is drawn at frame 0, with the same offset and rotation
                        // that UpdateTrains used to build its collision box.
                        AnimPlayer.Translate(AM.TankCar_TankPosX, AM.TankCar_TankPosY);
                        AnimPlayer.Rotate(3);
                        AnimPlayer.Paint(AM.TankBaseMove1, 0);
                        break;
                    case 3:
                        AnimPlayer.Paint(AM.TurretCar, Time - startTime);
                        break;
                }
                AnimPlayer.RestoreTransform();
                // After the restore, the guns are drawn at their stored world positions, and they
                // are not rotated with the car.
                switch (t) {
                    case 0:
                        j += 3;
                        break;
                    case 1:
                        j += 3;
                        break;
                    case 2:
                        AnimPlayer.SaveTransform();
                        int cargoX = Data[j + 8];
                        int cargoY = Data[j + 9];
                        AnimPlayer.Translate(cargoX, cargoY);
                        if (Data[j + 3] > 0) { // Is cargo alive?
                            int cargoDir;
                            int animFrame;
                            // In mode 2 the 4-way train direction is scaled into the 16-way range,
                            // so 3 becomes 12, and the frame is fixed at 1000.
                            if (PlayMode == 2) {
                                animFrame = 1000;
                                cargoDir = dir * 4;
                            } else {
                                CalcShootTargetPos(cargoX, cargoY);
                                int targetX = Global.Res1;
                                int targetY = Global.Res2;
                                cargoDir = FindClosestDir16(targetX - cargoX, targetY - cargoY);
                                // Uses the same 50-tick phase as the mortar's firing in
                                // UpdateTrains.
                                animFrame = (Time - startTime) % 50;
                            }
                            PaintMortarGun(cargoDir, animFrame);
                        } else {
                            // A destroyed cargo is drawn as a fire hole at its last position.
                            PaintFireHole();
                        }
                        AnimPlayer.RestoreTransform();
                        j += 11;
                        break;
                    case 3:
                        AnimPlayer.SaveTransform();
                        int turretX = Data[j + 3];
                        int turretY = Data[j + 4];
                        AnimPlayer.Translate(turretX, turretY);
                        if (Data[j + 5] > 0) { // Is turret 1 alive?
                            int turretDir;
                            int animFrame;
                            if (PlayMode == 2) {
                                animFrame = 1000;
                                turretDir = dir * 4;
                            } else {
                                CalcShootTargetPos(turretX, turretY);
                                int targetX = Global.Res1;
                                int targetY = Global.Res2;
                                int dX = targetX - turretX;
                                int dY = targetY - turretY;
                                turretDir = FindClosestDir16(dX, dY);
                                // Uses the same 60-tick phase as the turret's firing in
                                // UpdateTrains.
                                animFrame = (Time - startTime) % 60;
                            }
                            PaintTurret(turretDir, animFrame);
                        } else {
                            PaintFireHole();
                        }
                        AnimPlayer.RestoreTransform();
                        AnimPlayer.SaveTransform();
                        int turret2X = Data[j + 6];
                        int turret2Y = Data[j + 7];
                        AnimPlayer.Translate(turret2X, turret2Y);
                        if (Data[j + 8] > 0) { // Is turret 2 alive?
                            int turret2Dir;
                            int animFrame;
                            if (PlayMode == 2) {
                                animFrame = 1000;
                                turret2Dir = dir * 4;
                            } else {
                                CalcShootTargetPos(turret2X, turret2Y);
                                int targetX = Global.Res1;
                                int targetY = Global.Res2;
                                int dX = targetX - turret2X;
                                int dY = targetY - turret2Y;
                                turret2Dir = FindClosestDir16(dX, dY);
                                animFrame = (Time - startTime) % 60;
                            }
                            PaintTurret(turret2Dir, animFrame);
                        } else {
                            PaintFireHole();
                        }
                        AnimPlayer.RestoreTransform();
                        j += 10;
                        break;
                }
            }
        }
    }

    /**
     * Draws the scraps of the tank and turret cars of every active train. Scrap offsets are stored
     * relative to the car, so the car position from slots 1 and 2 is passed as their origin.
     */
    static void PaintTrainScraps() {
        int trainEnd;
        for (int i = TrainsStart; i < TrainsEnd; i = trainEnd) {
            trainEnd = Data[i + 0];
            int startTime = Data[i + 1];
            if (startTime == -1) {
                continue;
            }
            for (int j = i + 7; j < trainEnd; ) {
                int t = Data[j + 0];
                switch (t) {
                    case 1:
                    case 0:
                        j += 3;
                        break;
                    case 2:
                        int t10 = Data[j + 10]; // TScr*
                        if (t10 != -1) {
                            int x = Data[j + 1];
                            int y = Data[j + 2];
                            PaintScraps(t10, x, y);
                        }
                        j += 11;
                        break;
                    case 3:
                        int t9 = Data[j + 9]; // TScr*
                        if (t9 != -1) {
                            int x = Data[j + 1];
                            int y = Data[j + 2];
                            PaintScraps(t9, x, y);
                        }
                        j += 10;
                        break;
                }
            }
        }
    }

    /**
     * Offers each live tank cargo and turret of each active train to the collision code and
     * applies the damage of a hit. Survivors get debris at the hit point, while killed parts get
     * death scraps at their own position. When ExitEnumCollGeom returns true after a hit, the
     * whole enumeration stops at once.
     */
    static void EnumTrainsCollGeom() {
        int trainEnd;
        for (int i = TrainsStart; i < TrainsEnd; i = trainEnd) {
            trainEnd = Data[i + 0];
            int startTime = Data[i + 1];
            if (startTime == -1) {
                continue;
            }
            for (int j = i + 7; j < trainEnd; ) {
                int t = Data[j + 0];
                switch (t) {
                    case 0:
                    case 1:
                        j += 3;
                        break;
                    case 2:
                        boolean cargoAlive = Data[j + 3] > 0; // Is cargo alive?
                        if (cargoAlive) {
                            // Tests the box that UpdateTrains stored starting at j+4. It only runs
                            // while the cargo is alive, so a dead cargo's stale box is never
                            // tested.
                            if (YieldCollABox(j + 4)) {
                                if (CollDamage == Integer.MAX_VALUE) {
                                    Data[j + 3] = 0;
                                } else {
                                    Data[j + 3] -= CollDamage;
                                }
                                int x = Data[j + 1];
                                int y = Data[j + 2];
                                // Debris offset is the hit point minus the car position. For
                                // example, a hit at (130, 80) on a car at (100, 60) is stored as
                                // (30, 20), which PaintTrainScraps adds back to the car position.
                                if (Data[j + 3] > 0) { // Is cargo alive?
                                    int t10 = j + 10; // TScr*
                                    Data[t10] =
                                        AddDebris(
                                            Data[t10],
                                            DebrisPosX - x,
                                            DebrisPosY - y
                                        );
                                } else {
                                    // Death scraps are placed at the cargo, again relative to the
                                    // car, not at the hit point.
                                    int cargoX = Data[j + 8];
                                    int cargoY = Data[j + 9];
                                    int t10 = j + 10; // TScr*
                                    Data[t10] =
                                        AddDeathScraps(
                                            Data[t10],
                                            cargoX - x,
                                            cargoY - y
                                        );
                                    HandleWeakEnemyDeath(2000);
                                }
                                // EndHandleColl comes after damage and scraps are applied.
                                // ExitEnumCollGeom then decides whether to stop, and a return
                                // skips all remaining cars and trains.
                                EndHandleColl();
                                if (ExitEnumCollGeom()) {
                                    return;
                                }
                            }
                        }
                        j += 11;
                        break;
                    case 3:
                        boolean turret1Alive = Data[j + 5] > 0; // Is turret 1 alive?
                        if (turret1Alive) {
                            int turretX = Data[j + 3];
                            int turretY = Data[j + 4];
                            // The turret box is TurretShoot1's collision box moved to the turret
                            // position. It is not rotated with the car.
                            if (YieldCollABox(
                                AM.TurretShoot1_CollisionBoxMinX + turretX,
                                AM.TurretShoot1_CollisionBoxMaxX + turretX,
                                AM.TurretShoot1_CollisionBoxMinY + turretY,
                                AM.TurretShoot1_CollisionBoxMaxY + turretY
                            )) {
                                if (CollDamage == Integer.MAX_VALUE) {
                                    Data[j + 5] = 0;
                                } else {
                                    Data[j + 5] -= CollDamage;
                                }
                                int x = Data[j + 1];
                                int y = Data[j + 2];
                                if (Data[j + 5] > 0) { // Is turret alive?
                                    int t9 = j + 9; // TScr*
                                    Data[t9] =
                                        AddDebris(
                                            Data[t9],
                                            DebrisPosX - x,
                                            DebrisPosY - y
                                        );
                                } else {
                                    int t9 = j + 9; // TScr*
                                    Data[t9] =
                                        AddDeathScraps(
                                            Data[t9],
                                            turretX - x,
                                            turretY - y
                                        );
                                    HandleWeakEnemyDeath(1200);
                                }
                                EndHandleColl();
                                if (ExitEnumCollGeom()) {
                                    return;
                                }
                            }
                        }
                        // Turret 2 is still tested after a hit on turret 1, unless the enumeration
                        // has already returned.
                        boolean turret2Alive = Data[j + 8] > 0; // Is turret 2 alive?
                        if (turret2Alive) {
                            int turret2X = Data[j + 6];
                            int turret2Y = Data[j + 7];
                            if (YieldCollABox(
                                AM.TurretShoot1_CollisionBoxMinX + turret2X,
                                AM.TurretShoot1_CollisionBoxMaxX + turret2X,
                                AM.TurretShoot1_CollisionBoxMinY + turret2Y,
                                AM.TurretShoot1_CollisionBoxMaxY + turret2Y
                            )) {
                                if (CollDamage == Integer.MAX_VALUE) {
                                    Data[j + 8] = 0;
                                } else {
                                    Data[j + 8] -= CollDamage;
                                }
                                int x = Data[j + 1];
                                int y = Data[j + 2];
                                if (Data[j + 8] > 0) { // Is turret alive?
                                    int t9 = j + 9; // TScr*
                                    Data[t9] =
                                        AddDebris(
                                            Data[t9],
                                            DebrisPosX - x,
                                            DebrisPosY - y
                                        );
                                } else {
                                    int t9 = j + 9; // TScr*
                                    Data[t9] =
                                        AddDeathScraps(
                                            Data[t9],
                                            turret2X - x,
                                            turret2Y - y
                                        );
                                    HandleWeakEnemyDeath(1200);
                                }
                                EndHandleColl();
                                if (ExitEnumCollGeom()) {
                                    return;
                                }
                            }
                        }
                        j += 10;
                        break;
                }
            }
        }
    }

    /**
     * Marks the train-related animations whenever the train range is non-empty, even if no train
     * is active at the moment.
     */
    static void MarkAnimsForTrains() {
        if (TrainsStart < TrainsEnd) {
            AnimPlayer.Mark(AM.HeadCar, 15);
            AnimPlayer.Mark(AM.TankCar, 15);
            AnimPlayer.Mark(AM.TankBaseMove1, 15);
            MarkAnimsForMortarGun();
            AnimPlayer.Mark(AM.TurretCar, 15);
            MarkAnimsForTurret();
        }
    }

    /**
     * Builds the thing records by reading the map stream in record order. Each case has to read
     * exactly the fields the stream holds for its type, in this order, or every later record is
     * misread. CalcThingEnd gives where the next record starts from the type.
     */
    static void InitThings() {
        for (int i = Things1Start; i < ThingsEnd; ) {
            // The type byte comes first in each record and is kept in slot 0.
            int t = Global.ReadUnsignedByte();
            Data[i + 0] = t;
            switch (t) {
                // Types 0 to 2 set slot 1 to 0, record the creation time in slot 2, and read
                // coordinates and a short. The -1 slot and the trailing byte go into slots 16 and
                // 17 for types 0 and 1, but into 15 and 16 for type 2.
                case 0:
                    Data[i + 1] = 0;
                    Data[i + 2] = Time;
                    Global.Read2Coords();
                    Data[i + 3] = Global.Res1; // X
                    Data[i + 4] = Global.Res2; // Y
                    Data[i + 5] = Global.ReadUnsignedShort();
                    Data[i + 16] = -1;
                    Data[i + 17] = Global.ReadUnsignedByte();
                    break;
                case 1:
                    Data[i + 1] = 0;
                    Data[i + 2] = Time;
                    Global.Read2Coords();
                    Data[i + 3] = Global.Res1; // X
                    Data[i + 4] = Global.Res2; // Y
                    Data[i + 5] = Global.ReadUnsignedShort();
                    Data[i + 16] = -1;
                    Data[i + 17] = Global.ReadUnsignedByte();
                    break;
                case 2:
                    Data[i + 1] = 0;
                    Data[i + 2] = Time;
                    Global.Read2Coords();
                    Data[i + 3] = Global.Res1; // X
                    Data[i + 4] = Global.Res2; // Y
                    Data[i + 5] = Global.ReadUnsignedShort();
                    Data[i + 15] = -1;
                    Data[i + 16] = Global.ReadUnsignedByte();
                    break;
                // Same fields as types 0 to 2, but the -1 slot and the trailing byte go into slots
                // 7 and 8.
                case 3:
                    Data[i + 1] = 0;
                    Data[i + 2] = Time;
                    Global.Read2Coords();
                    Data[i + 3] = Global.Res1; // X
                    Data[i + 4] = Global.Res2; // Y
                    Data[i + 5] = Global.ReadUnsignedShort();
                    Data[i + 7] = -1;
                    Data[i + 8] = Global.ReadUnsignedByte();
                    break;
                // Type 4 has no coordinates: it reads a short and a byte, and sets slot 14 to -1.
                case 4:
                    Data[i + 1] = 0;
                    Data[i + 2] = Time;
                    Data[i + 3] = Global.ReadUnsignedShort();
                    Data[i + 4] = 0;
                    Data[i + 8] = Global.ReadUnsignedByte();
                    Data[i + 14] = -1;
                    break;
                // Type 5 only stores coordinates in slots 1 and 2 and a short in slot 3, with no
                // time slot.
                case 5:
                    Global.Read2Coords();
                    Data[i + 1] = Global.Res1; // X
                    Data[i + 2] = Global.Res2; // Y
                    Data[i + 3] = Global.ReadUnsignedShort();
                    break;
                // Types 6 to 14 are buildings read by ReadBuilding, with minCost repeating 200,
                // 150, 100 over each group of three types.
                case 6:
                    int minCost = 200;
                    ReadBuilding(i, minCost);
                    break;
                case 7:
                    minCost = 150;
                    ReadBuilding(i, minCost);
                    break;
                case 8:
                    minCost = 100;
                    ReadBuilding(i, minCost);
                    break;
                case 9:
                    minCost = 200;
                    ReadBuilding(i, minCost);
                    break;
                case 10:
                    minCost = 150;
                    ReadBuilding(i, minCost);
                    break;
                case 11:
                    minCost = 100;
                    ReadBuilding(i, minCost);
                    break;
                case 12:
                    minCost = 200;
                    ReadBuilding(i, minCost);
                    break;
                case 13:
                    minCost = 150;
                    ReadBuilding(i, minCost);
                    break;
                case 14:
                    minCost = 100;
                    ReadBuilding(i, minCost);
                    break;
            }
            // Other type values write only slot 0 and rely on CalcThingEnd alone to step forward.
            i = CalcThingEnd(i, t);
        }
    }

}

// end of 'Map.java'
