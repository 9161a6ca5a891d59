class Map {

    static int RefCamPosX, RefCamPosY;
    static int RefViewportMinX, RefViewportMaxX, RefViewportMinY, RefViewportMaxY;

    static int RealCamPosX, RealCamPosY;
    static int RealViewportMinX, RealViewportMaxX, RealViewportMinY, RealViewportMaxY;

    static int CamPathOffset;
    static int CamPathMarkerOffset;
    static int CamShakeStartTime, CamShakeEndTime;

    static int fCamSpeed, fCamAccel, fCamAccelEndSpeed, fCamDisp;
    static int ViewportRelMinX, ViewportRelMaxX, ViewportRelMinY, ViewportRelMaxY;
    static int Time;

    static int fBoostAmount, BoostDuration;
    static int fRefuelSpeed, fDefuelSpeed;

    static int NumDestroyedWeakEnemies, ReqUnitCount;
    static boolean SlowMoMode;

    static boolean ExitLoop;
    static int LoopStartMarkerOffset, LoopReqUnitCount, LoopCurUnitCount;
    static int PlayMode;

    /**
     * Advance the camera along its path and process the path markers it has passed.
     */
    static void UpdateCam() {
        // Each direction of acceleration clamps at the end speed so the speed never overshoots it.
        // At zero acceleration the speed is left unchanged.
        if (fCamAccel < 0) {
            fCamSpeed += fCamAccel;
            fCamSpeed = Math.max(fCamSpeed, fCamAccelEndSpeed);
        } else if (fCamAccel > 0) {
            fCamSpeed += fCamAccel;
            fCamSpeed = Math.min(fCamSpeed, fCamAccelEndSpeed);
        }
        if (Time != 0) {
            // In slow-mo the speed is cut by integer division, e.g. 12 moves 2 per update.
            fCamDisp += (!SlowMoMode) ? fCamSpeed : fCamSpeed / 5;
        }

        boolean HasLoopEndCamPos = false;
        int LoopEndCamPosX = Integer.MIN_VALUE;
        int LoopEndCamPosY = Integer.MIN_VALUE;
        // The cut scene starts only after the camera position and loop offsets are final. If
        // several cut scene markers fire in one update, the last one wins.
        int CutSceneId = -1;
        
        // Several markers can fire in one update. A next-marker offset of zero ends the list.
        while (CamPathMarkerOffset != 0) {
            Map.UnpackPathMarker(Map.CamPathOffset, Map.CamPathMarkerOffset);
            int NextMarkerOffset = Global.Res1;
            int MarkerType = Global.Res2;
            int fMarkerDisp = Global.Res3;

            // The markers after this one are not examined, so markers must be ordered by
            // displacement or later ones fire late.
            if (fCamDisp < fMarkerDisp) {
                break;
            }

            switch (MarkerType) {
                case 0: // Loop begin
                    Map.LoopStartMarkerOffset = Map.CamPathMarkerOffset;
                    Map.LoopReqUnitCount = Global.Res4;
                    Map.LoopCurUnitCount = 0;
                    if (Map.LoopReqUnitCount != 0) {
                        Game.ShowCountPane();
                    }
                    break;

                case 1: // Loop end
                    if (Map.ExitLoop) {
                        Map.ExitLoop = false;
                        Map.LoopStartMarkerOffset = 0;
                        if (Map.LoopReqUnitCount != 0) {
                            Game.HideCountPane();
                        }
                    } else {
                        // Only the first loop end position of this update is saved, so the later
                        // shift covers every jump made in the same update.
                        if (!HasLoopEndCamPos) {
                            // Saving loop end cam position
                            Map.CalcPathPoint(Map.CamPathOffset, Map.fCamDisp);
                            LoopEndCamPosX = Global.Res1;
                            LoopEndCamPosY = Global.Res2;
                            HasLoopEndCamPos = true;
                        }
                        
                        // Jump from loop end to loop start
                        Map.UnpackPathMarker(Map.CamPathOffset, Map.LoopStartMarkerOffset);
                        NextMarkerOffset = Global.Res1;
                        int fLoopStartMarkerDisp = Global.Res3;
                        // Keeps the overshoot past the loop end marker. Example: start marker at
                        // 1000, end marker at 5000, displacement 5030 becomes 1030. Marker
                        // processing then continues after the loop start marker, so the loop begin
                        // case does not run again and LoopCurUnitCount carries across passes.
                        fCamDisp += fLoopStartMarkerDisp - fMarkerDisp;
                    }
                    // The boost applies on every pass of a loop end marker, whether the loop exits
                    // or repeats. It is capped at Script.Camera_fMaxSpeed.
                    if (Map.fBoostAmount != 0) {
                        Map.SmoothlyChangeCamSpeed(
                            Math.min(Map.fCamSpeed + Map.fBoostAmount, Script.Camera_fMaxSpeed),
                            Map.BoostDuration);
                    }
                    break;

                case 2: { // Set cam speed
                    int fSpeed = Global.Res4;
                    fCamAccel = 0;
                    fCamSpeed = fSpeed;
                    break; }

                case 3: { // Smoothly change cam speed
                    // Acceleration that reaches the end speed over a path length of fAccelLen
                    int fAccelEndSpeed = Global.Res4;
                    int fAccelLen = Global.Res5;
                    // Solves v_end² = v² + 2·a·L for a, since each update adds the speed to the
                    // displacement and the acceleration to the speed. The long cast keeps the
                    // product from overflowing int. Example: from speed 10 to 20 over length 150
                    // gives (10·30)/300 = 1 per update.
                    fCamAccel = (int)((long)(fAccelEndSpeed - fCamSpeed) * (fCamSpeed + fAccelEndSpeed) / ((long)fAccelLen << 1));
                    fCamAccelEndSpeed = fAccelEndSpeed;
                    break; }

                case 4: // Finish smooth cam speed change
                    fCamAccel = 0;
                    fCamSpeed = fCamAccelEndSpeed;
                    break;

                case 5: { // Activate unit
                    int UnitStart = Global.Res4;
                    ActivateUnit(UnitStart);
                    break; }

                case 6: { // Activate train
                    int TrainStart = Global.Res4;
                    ActivateTrain(TrainStart);
                    break; }

                case 7: { // Rise bonus
                    int BonusType = Global.Res4;
                    int PathOffset = Global.Res5;
                    AddBonusWithPath(BonusType, PathOffset);
                    break; }

                case 8: // Activate tanker wing
                    ActivateTankerWing();
                    break;

                case 9: { // Activate tanker tail
                    int FuelMax = Global.Res4;
                    // These locals shadow the static fRefuelSpeed and fDefuelSpeed, which this
                    // call leaves unchanged.
                    int fRefuelSpeed = Global.Res5;
                    int fDefuelSpeed = Global.Res6;
                    ActivateTankerTail(FuelMax, fRefuelSpeed, fDefuelSpeed);
                    break; }

                case 10: { // Enable slowmo
                    int Duration = Global.Res4;
                    EnableSlowMo(Duration);
                    break; }

                case 11: // Disable slowmo
                    DisableSlowMo();
                    break;

                case 12: // Activate cyclop
                    Cyclop.Activate();
                    break;

                case 13: // Activate spider
                    Spider.Activate();
                    break;

                case 14: // Disable shoot
                    Hero.DisableShoot();
                    break;

                case 15: // Enable shoot
                    Hero.EnableShoot();
                    break;

                case 16: // Cut scene
                    CutSceneId = Global.Res4;
                    break;
            }
            CamPathMarkerOffset = NextMarkerOffset;
        }
        int fPathLen = GetPathLen(Map.CamPathOffset);
        // The displacement is clamped to the path end. This block runs on every update while the
        // camera is there.
        if (fCamDisp >= fPathLen) {
            fCamDisp = fPathLen;
            switch (PlayMode) {
                case 0:
                    Hero.Leave();
                    break;

                case 1:
                    ExitSuccess();
                    break;

                case 2: // Check if sufficient destroyed weak enemies count is accumulated
                    if (NumDestroyedWeakEnemies >= ReqUnitCount) {
                        ExitSuccess();
                    } else {
                        // Failing the unit requirement at the path end zeroes the bomber's health.
                        Bomber.Health = 0;
                    }
                    break;
            }
        }

        // Get reference position of the camera
        Map.CalcPathPoint(Map.CamPathOffset, Map.fCamDisp);
        Map.RefCamPosX = Global.Res1;
        Map.RefCamPosY = Global.Res2;
        Map.RefViewportMinX = Map.RefCamPosX + Map.ViewportRelMinX;
        Map.RefViewportMaxX = Map.RefCamPosX + Map.ViewportRelMaxX;
        Map.RefViewportMinY = Map.RefCamPosY + Map.ViewportRelMinY;
        Map.RefViewportMaxY = Map.RefCamPosY + Map.ViewportRelMaxY;

        // Get real position of the camera, with cam shaking applied
        Map.RealCamPosX = Map.RefCamPosX;
        Map.RealCamPosY = Map.RefCamPosY;
        // The shake offset is read from the animation at the time elapsed since the shake started,
        // then subtracted from the reference position.
        if (Map.Time < Map.CamShakeEndTime) {
            AnimPlayer.SetPos(0, 0);
            AnimPlayer.GetMarkerPos(
                Anim.CameraShake,
                Anim.CameraShake_Background,
                Map.Time - Map.CamShakeStartTime);
            Map.RealCamPosX -= Global.Res1;
            Map.RealCamPosY -= Global.Res2;
        }
        Map.RealViewportMinX = Map.RealCamPosX + Map.ViewportRelMinX;
        Map.RealViewportMaxX = Map.RealCamPosX + Map.ViewportRelMaxX;
        Map.RealViewportMinY = Map.RealCamPosY + Map.ViewportRelMinY;
        Map.RealViewportMaxY = Map.RealCamPosY + Map.ViewportRelMaxY;

        Map.CalcPerspectiveBiases();

        // After a loop jump the reference camera has moved back along the path. Entities are
        // shifted by the same amount so they keep their place relative to the camera.
        if (HasLoopEndCamPos) {
            Map.ResetAbsUnits();
            Map.ResetAbsThings();

            int dx = RefCamPosX - LoopEndCamPosX;
            int dy = RefCamPosY - LoopEndCamPosY;
            Bomber.LoopOffset(dx, dy);
            Cyclop.LoopOffset(dx, dy);
            Spider.LoopOffset(dx, dy);
            Map.CutScene_LoopOffset(dx, dy);
            Map.Bonuses_LoopOffset(dx, dy);
        }

        if (CutSceneId != -1) {
            Map.StartCutScene(CutSceneId);
        }
    }

    /**
     * Finish current loop the next time it ends.
     */
    static void ExitLoop() {
        Map.ExitLoop = true;
    }

    /**
     * Check if rectangle overlaps the reference (unshaken) viewport.
     */
    static boolean RectOverlapsRefViewport(int MinX, int MaxX, int MinY, int MaxY) {
        return Global.RectsOverlap(
            MinX, MaxX, MinY, MaxY,
            Map.RefViewportMinX, Map.RefViewportMaxX, Map.RefViewportMinY, Map.RefViewportMaxY);
    }

    /**
     * Check if rectangle overlaps the real (shaken) viewport.
     */
    static boolean RectOverlapsRealViewport(int MinX, int MaxX, int MinY, int MaxY) {
        return Global.RectsOverlap(
            MinX, MaxX, MinY, MaxY,
            Map.RealViewportMinX, Map.RealViewportMaxX, Map.RealViewportMinY, Map.RealViewportMaxY);
    }

    /**
     * Check if rectangle is inside the reference (unshaken) viewport.
     */
    static boolean RectIsInsideRefViewport(int MinX, int MaxX, int MinY, int MaxY) {
        // Bounds are inclusive, so a rectangle touching a viewport edge counts as inside.
        return
            RefViewportMinX <= MinX &&
            MaxX <= RefViewportMaxX &&
            RefViewportMinY <= MinY &&
            MaxY <= RefViewportMaxY;
    }

    /**
     * Restarts the animation only when no shake is running. Otherwise repeated calls just extend
     * the end to at least Time + 2 without restarting it.
     */
    static void ShakeCam() {
        if (Map.Time >= Map.CamShakeEndTime) {
            Map.CamShakeStartTime = Map.Time;
        }
        Map.CamShakeEndTime = Math.max(Map.CamShakeEndTime, Map.Time + 2);
    }

    static void SmoothlyChangeCamSpeed(
        int fSpeed, int Duration)
    {
        // Spreads the speed change over Duration updates, truncated toward zero. Example: 10 to 30
        // over 4 gives 5. Duration must not be zero.
        Map.fCamAccel = (fSpeed - Map.fCamSpeed) / Duration;
        Map.fCamAccelEndSpeed = fSpeed;
    }

    static int NewBulletIndex = -1;

    static final byte[] Bullets_Type = new byte[100];
    static final byte[] Bullets_Party = new byte[100];
    static final int[] Bullets_CreateTime = new int[100];
    static final short[] Bullets_Damage = new short[100];
    static final byte[] Bullets_Special = new byte[100];
    static final int[] Bullets_fPosX = new int[100];
    static final int[] Bullets_fPosY = new int[100];
    static final int[] Bullets_fVelX = new int[100];
    static final int[] Bullets_fVelY = new int[100];
    static int NumBullets = -1;

    /**
     * Takes the tail slot while fewer than 100 are used. When full, it reuses the slot with the
     * smallest create time (lowest index on ties) and NumBullets stays at 100.
     */
    static int AllocBullet() {
        int BulletIndex;
        if (NumBullets < 100) {
            BulletIndex = NumBullets++;
        } else {
            // All slots busy: reuse the oldest bullet
            BulletIndex = 0;
            int OldestBulletCreateTime = Integer.MAX_VALUE;
            for (int i = 0; i < 100; ++i) {
                int t = Bullets_CreateTime[i];
                if (t < OldestBulletCreateTime) {
                    BulletIndex = i;
                    OldestBulletCreateTime = t;
                }
            }
        }
        return BulletIndex;
    }

    /**
     * Swap-remove: the tail bullet moves into the freed slot, so order is not kept. A caller
     * looping forward must process the same index again.
     */
    static void FreeBullet(int BulletIndex) {
        int TailIndex = NumBullets - 1;
        if (BulletIndex != TailIndex) {
            Bullets_Type[BulletIndex] = Bullets_Type[TailIndex];
            Bullets_Party[BulletIndex] = Bullets_Party[TailIndex];
            Bullets_CreateTime[BulletIndex] = Bullets_CreateTime[TailIndex];
            Bullets_Damage[BulletIndex] = Bullets_Damage[TailIndex];
            Bullets_Special[BulletIndex] = Bullets_Special[TailIndex];
            Bullets_fPosX[BulletIndex] = Bullets_fPosX[TailIndex];
            Bullets_fPosY[BulletIndex] = Bullets_fPosY[TailIndex];
            Bullets_fVelX[BulletIndex] = Bullets_fVelX[TailIndex];
            Bullets_fVelY[BulletIndex] = Bullets_fVelY[TailIndex];
        }
        --NumBullets;
    }
    
    /**
     * AllocBullet does not clear a slot, so type, damage, position and velocity keep old values
     * until their setters run.
     */
    static void BeginNewBullet() {
        NewBulletIndex = AllocBullet();
        Bullets_Party[NewBulletIndex] = 1;
        Bullets_CreateTime[NewBulletIndex] = Time;
        Bullets_Special[NewBulletIndex] = 0;
    }

    static void NewBullet_SetType(int Type) {
        Bullets_Type[NewBulletIndex] = (byte)Type;
    }

    static void NewBullet_SetParty(int Party) {
        Bullets_Party[NewBulletIndex] = (byte)Party;
    }

    static void NewBullet_SetDamage(int Damage) {
        Bullets_Damage[NewBulletIndex] = (short)Damage;
    }

    /**
     * Position is stored in fixed point relative to the reference camera position.
     */
    static void NewBullet_SetPos(int x, int y) {
        Bullets_fPosX[NewBulletIndex] = Global.FixedFromInt(x - RefCamPosX);
        Bullets_fPosY[NewBulletIndex] = Global.FixedFromInt(y - RefCamPosY);
    }

    
    static void NewBullet_SetVel(int fx, int fy) {
        Bullets_fVelX[NewBulletIndex] = fx;
        Bullets_fVelY[NewBulletIndex] = fy;
    }

    static void NewBullet_SetSpecial(int Special) {
        Bullets_Special[NewBulletIndex] = (byte)Special;
    }

    /**
     * Setters called after this would index -1.
     */
    static void EndNewBullet() {
        NewBulletIndex = -1;
    }
    
}
