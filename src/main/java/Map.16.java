/**
 * Paints map units stored as back-to-back int records in Data; each record's length is set by its
 * type through CalcUnitEnd.
 */
class Map {
    /**
     * Current map clock. Animation times are taken as Time minus a unit's EventTime.
     */
    static int Time;
    /**
     * Unit records by field offset: +0 type, +1 event time, +4 fixed-point displacement, +7/+8
     * position, +10 is read as alive when above zero, +13 direction, and further fields per type.
     */
    static final int[] Data = new int[16557];

    /**
     * Paints every unit record in Data from Start up to End. End must fall on a record boundary,
     * or the walk reads a type from the middle of a record. Each unit is drawn from the transform
     * saved on entry, and that transform is restored before returning.
     */
    static void PaintUnits(int Start, int End) {
        // Every unit starts from this saved transform through CopySavedTransform, so one unit's
        // translate and rotate never carry over to the next.
        AnimPlayer.SaveTransform();
        // Destroyed units are painted first, so the live ones end up on top of them
        {
            int UnitStart;
            int UnitEnd;
            // Both passes walk the same records in the same order. UnitEnd is found from the type
            // before anything else, so records that are skipped are still stepped over correctly.
            for (UnitStart = Start; UnitStart < End; UnitStart = UnitEnd) {
                int UnitType = Map.Data[UnitStart + 0];
                UnitEnd = Map.CalcUnitEnd(UnitStart, UnitType);
                int EventTime = Map.Data[UnitStart + 1];
                // A record whose event time is -1 is skipped in both passes and draws nothing.
                if (EventTime != -1) {
                    // This pass takes only records whose +10 field is zero or below. Types 6 to 15
                    // have no case here, so such records of those types draw nothing.
                    if (Map.Data[UnitStart + 10] <= 0) {
                        switch (UnitType) {
                            case 0: {
                                int UnitPosX = Map.Data[UnitStart + 7];
                                int UnitPosY = Map.Data[UnitStart + 8];
                                // Culling uses the visual box of the first move animation, offset
                                // by the unit position. The same box is used for the dead
                                // animations and for all four direction variants.
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.BatiskafMove1_VisBoxMinX, UnitPosX + AM.BatiskafMove1_VisBoxMaxX, UnitPosY + AM.BatiskafMove1_VisBoxMinY, UnitPosY + AM.BatiskafMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int DirIndex = Map.Data[UnitStart + 13];
                                    // The direction packs a rotation step above two low bits that
                                    // choose one of four sprite variants. For example, 13 gives
                                    // Rotate(3) and the second variant (13 & 3 = 1).
                                    AnimPlayer.Rotate(DirIndex >> 2);
                                    // Elapsed time since the unit's event, which for a destroyed
                                    // record plays its death animation from the start.
                                    int t = Map.Time - EventTime;
                                    switch (DirIndex & 3) {
                                        case 0:
                                            AnimPlayer.Paint(AM.BatiskafDead1, t);
                                            break;
                                        case 1:
                                            AnimPlayer.Paint(AM.BatiskafDead2, t);
                                            break;
                                        case 2:
                                            AnimPlayer.Paint(AM.BatiskafDead3, t);
                                            break;
                                        case 3:
                                            AnimPlayer.Paint(AM.BatiskafDead4, t);
                                            break;
                                    }
                                }
                                break;
                            }
                            case 1: {
                                int UnitPosX = Map.Data[UnitStart + 7];
                                int UnitPosY = Map.Data[UnitStart + 8];
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.DassboatMove1_VisBoxMinX, UnitPosX + AM.DassboatMove1_VisBoxMaxX, UnitPosY + AM.DassboatMove1_VisBoxMinY, UnitPosY + AM.DassboatMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int DirIndex = Map.Data[UnitStart + 13];
                                    AnimPlayer.Rotate(DirIndex >> 2);
                                    int t = Map.Time - EventTime;
                                    switch (DirIndex & 3) {
                                        case 0:
                                            AnimPlayer.Paint(AM.DassboatDead1, t);
                                            break;
                                        case 1:
                                            AnimPlayer.Paint(AM.DassboatDead2, t);
                                            break;
                                        case 2:
                                            AnimPlayer.Paint(AM.DassboatDead3, t);
                                            break;
                                        case 3:
                                            AnimPlayer.Paint(AM.DassboatDead4, t);
                                            break;
                                    }
                                }
                                break;
                            }
                            case 2: {
                                int UnitPosX = Map.Data[UnitStart + 7];
                                int UnitPosY = Map.Data[UnitStart + 8];
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.ShipNormal_VisBoxMinX, UnitPosX + AM.ShipNormal_VisBoxMaxX, UnitPosY + AM.ShipNormal_VisBoxMinY, UnitPosY + AM.ShipNormal_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int UnitDirIndex = Map.Data[UnitStart + 13];
                                    // Ship direction is a plain rotation step with no variant
                                    // bits, unlike the packed values in cases 0 and 1.
                                    AnimPlayer.Rotate(UnitDirIndex);
                                    AnimPlayer.Paint(AM.ShipDead, Map.Time - EventTime);
                                }
                                break;
                            }
                            case 3: {
                                int UnitPosX = Map.Data[UnitStart + 7];
                                int UnitPosY = Map.Data[UnitStart + 8];
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.TankBaseMove1_VisBoxMinX, UnitPosX + AM.TankBaseMove1_VisBoxMaxX, UnitPosY + AM.TankBaseMove1_VisBoxMinY, UnitPosY + AM.TankBaseMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int UnitDirIndex = Map.Data[UnitStart + 13];
                                    int fDisp = Map.Data[UnitStart + 4];
                                    // Destroyed tanks reuse the live base at its current
                                    // displacement and add a fire hole. They have no timed death
                                    // animation and no gun.
                                    Map.PaintTankBase(UnitDirIndex, Global.RoundFixed(fDisp));
                                    Map.PaintFireHole();
                                }
                                break;
                            }
                            case 4: {
                                int UnitPosX = Map.Data[UnitStart + 7];
                                int UnitPosY = Map.Data[UnitStart + 8];
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.TankBaseMove1_VisBoxMinX, UnitPosX + AM.TankBaseMove1_VisBoxMaxX, UnitPosY + AM.TankBaseMove1_VisBoxMinY, UnitPosY + AM.TankBaseMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int UnitDirIndex = Map.Data[UnitStart + 13];
                                    int fDisp = Map.Data[UnitStart + 4];
                                    Map.PaintTankBase(UnitDirIndex, Global.RoundFixed(fDisp));
                                    Map.PaintFireHole();
                                }
                                break;
                            }
                            case 5: {
                                int UnitPosX = Map.Data[UnitStart + 7];
                                int UnitPosY = Map.Data[UnitStart + 8];
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.MechMove_VisBoxMinX, UnitPosX + AM.MechMove_VisBoxMaxX, UnitPosY + AM.MechMove_VisBoxMinY, UnitPosY + AM.MechMove_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int fDisp = Map.Data[UnitStart + 4];
                                    // Destroyed mechs are drawn like the live body, frozen at
                                    // their displacement, and add a fire hole.
                                    AnimPlayer.Paint(AM.MechMove, Global.RoundFixed(fDisp));
                                    Map.PaintFireHole();
                                }
                                break;
                            }
                            case 16: {
                                int UnitPosX = Map.Data[UnitStart + 7];
                                int UnitPosY = Map.Data[UnitStart + 8];
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.TruckMove1_VisBoxMinX, UnitPosX + AM.TruckMove1_VisBoxMaxX, UnitPosY + AM.TruckMove1_VisBoxMinY, UnitPosY + AM.TruckMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int DirIndex = Map.Data[UnitStart + 13];
                                    // Trucks have only two sprite variants, so a single low bit is
                                    // used. For example, 5 gives Rotate(2) and the second variant.
                                    AnimPlayer.Rotate(DirIndex >> 1);
                                    switch (DirIndex & 1) {
                                        case 0:
                                            AnimPlayer.Paint(AM.TruckDead1, Map.Time - EventTime);
                                            break;
                                        case 1:
                                            AnimPlayer.Paint(AM.TruckDead2, Map.Time - EventTime);
                                            break;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Live units
        {
            int UnitStart;
            int UnitEnd;
            for (UnitStart = Start; UnitStart < End; UnitStart = UnitEnd) {
                int UnitType = Map.Data[UnitStart + 0];
                UnitEnd = Map.CalcUnitEnd(UnitStart, UnitType);
                int EventTime = Map.Data[UnitStart + 1];
                if (EventTime != -1) {
                    // This pass takes only records whose +10 field is above zero. It runs after
                    // the first pass so live units are drawn on top.
                    if (Map.Data[UnitStart + 10] > 0) {
                        // Position is read once for every type before the switch. Records of types
                        // with no case below are walked over but not drawn.
                        int UnitPosX = Map.Data[UnitStart + 7];
                        int UnitPosY = Map.Data[UnitStart + 8];
                        switch (UnitType) {
                            case 0: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.BatiskafMove1_VisBoxMinX, UnitPosX + AM.BatiskafMove1_VisBoxMaxX, UnitPosY + AM.BatiskafMove1_VisBoxMinY, UnitPosY + AM.BatiskafMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int DirIndex = Map.Data[UnitStart + 13];
                                    AnimPlayer.Rotate(DirIndex >> 2);
                                    int ActTime;
                                    // While shooting, the animation loops every 30 ticks.
                                    // Otherwise frame 0 is held. The remainder stays in 0..29 only
                                    // while Map.Time is not behind EventTime, because Java's %
                                    // keeps the sign of the left side.
                                    if (Map.UnitShoots(UnitStart)) {
                                        ActTime = (Map.Time - EventTime) % 30;
                                    } else {
                                        ActTime = 0;
                                    }
                                    switch (DirIndex & 3) {
                                        case 0:
                                            AnimPlayer.Paint(AM.BatiskafMove1, ActTime);
                                            break;
                                        case 1:
                                            AnimPlayer.Paint(AM.BatiskafMove2, ActTime);
                                            break;
                                        case 2:
                                            AnimPlayer.Paint(AM.BatiskafMove3, ActTime);
                                            break;
                                        case 3:
                                            AnimPlayer.Paint(AM.BatiskafMove4, ActTime);
                                            break;
                                    }
                                }
                                break;
                            }
                            case 1: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.DassboatMove1_VisBoxMinX, UnitPosX + AM.DassboatMove1_VisBoxMaxX, UnitPosY + AM.DassboatMove1_VisBoxMinY, UnitPosY + AM.DassboatMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int DirIndex = Map.Data[UnitStart + 13];
                                    AnimPlayer.Rotate(DirIndex >> 2);
                                    int ActTime;
                                    if (Map.UnitShoots(UnitStart)) {
                                        // Same as case 0 but with a 60-tick loop.
                                        ActTime = (Map.Time - EventTime) % 60;
                                    } else {
                                        ActTime = 0;
                                    }
                                    switch (DirIndex & 3) {
                                        case 0:
                                            AnimPlayer.Paint(AM.DassboatMove1, ActTime);
                                            break;
                                        case 1:
                                            AnimPlayer.Paint(AM.DassboatMove2, ActTime);
                                            break;
                                        case 2:
                                            AnimPlayer.Paint(AM.DassboatMove3, ActTime);
                                            break;
                                        case 3:
                                            AnimPlayer.Paint(AM.DassboatMove4, ActTime);
                                            break;
                                    }
                                }
                                break;
                            }
                            case 2: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.ShipNormal_VisBoxMinX, UnitPosX + AM.ShipNormal_VisBoxMaxX, UnitPosY + AM.ShipNormal_VisBoxMinY, UnitPosY + AM.ShipNormal_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int UnitDirIndex = Map.Data[UnitStart + 13];
                                    AnimPlayer.Rotate(UnitDirIndex);
                                    AnimPlayer.Paint(AM.ShipNormal, Map.Time - EventTime);
                                    // This translate comes after the ship rotation, so the radar
                                    // offset is measured in the ship's own rotated frame.
                                    AnimPlayer.Translate(AM.ShipNormal_RadarPosX, AM.ShipNormal_RadarPosY);
                                    AnimPlayer.Paint(AM.Radar, Map.Time - EventTime);
                                    boolean Shoots = Map.UnitShoots(UnitStart);
                                    int Turret1DirIndex;
                                    int ActTime;
                                    // One ActTime is shared by both turrets, so they fire in step
                                    // on a 60-tick loop.
                                    if (Shoots) {
                                        ActTime = (Map.Time - EventTime) % 60;
                                    } else {
                                        // While idle, the turrets are painted at time 1000, a
                                        // value the 0..59 shooting loop never produces.
                                        ActTime = 1000;
                                    }
                                    int Turret1PosX = Map.Data[UnitStart + 14];
                                    int Turret1PosY = Map.Data[UnitStart + 15];
                                    if (Shoots) {
                                        // The target comes back through Global.Res1 and Res2.
                                        // These are read right away, before the next call can
                                        // overwrite them.
                                        Map.CalcShootTargetPos(Turret1PosX, Turret1PosY);
                                        int Target1PosX = Global.Res1;
                                        int Target1PosY = Global.Res2;
                                        int DirX = Target1PosX - Turret1PosX;
                                        int DirY = Target1PosY - Turret1PosY;
                                        Turret1DirIndex = Map.FindClosestDir16(DirX, DirY);
                                    } else {
                                        // Converts the ship's plain rotation step into the packed
                                        // turret direction with variant 0. For example, ship
                                        // direction 2 gives 8.
                                        Turret1DirIndex = UnitDirIndex * 4;
                                    }
                                    // Going back to the saved transform drops the ship's translate
                                    // and rotate. The turret positions in +14..+17 are therefore
                                    // placed in the same frame as the unit position, not relative
                                    // to the hull.
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(Turret1PosX, Turret1PosY);
                                    Map.PaintTurret(Turret1DirIndex, ActTime);
                                    // The second turret repeats the first, using its own position
                                    // from +16/+17 and its own aim.
                                    int Turret2PosX = Map.Data[UnitStart + 16];
                                    int Turret2PosY = Map.Data[UnitStart + 17];
                                    int Turret2DirIndex;
                                    if (Shoots) {
                                        Map.CalcShootTargetPos(Turret2PosX, Turret2PosY);
                                        int Target2PosX = Global.Res1;
                                        int Target2PosY = Global.Res2;
                                        int DirX = Target2PosX - Turret2PosX;
                                        int DirY = Target2PosY - Turret2PosY;
                                        Turret2DirIndex = Map.FindClosestDir16(DirX, DirY);
                                    } else {
                                        Turret2DirIndex = UnitDirIndex * 4;
                                    }
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(Turret2PosX, Turret2PosY);
                                    Map.PaintTurret(Turret2DirIndex, ActTime);
                                }
                                break;
                            }
                            case 3: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.TankBaseMove1_VisBoxMinX, UnitPosX + AM.TankBaseMove1_VisBoxMaxX, UnitPosY + AM.TankBaseMove1_VisBoxMinY, UnitPosY + AM.TankBaseMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int UnitDirIndex = Map.Data[UnitStart + 13];
                                    int fDisp = Map.Data[UnitStart + 4];
                                    // The gun is drawn after the base so it sits on top. Its
                                    // rotation is applied to the transform as PaintTankBase leaves
                                    // it.
                                    Map.PaintTankBase(UnitDirIndex, Global.RoundFixed(fDisp));
                                    int GunDirIndex;
                                    int ActTime;
                                    if (Map.UnitShoots(UnitStart)) {
                                        Map.CalcShootTargetPos(UnitPosX, UnitPosY);
                                        int TargetPosX = Global.Res1;
                                        int TargetPosY = Global.Res2;
                                        GunDirIndex = Map.FindClosestDir16(TargetPosX - UnitPosX, TargetPosY - UnitPosY);
                                        // While shooting, the gun loops every 50 ticks.
                                        ActTime = (Map.Time - EventTime) % 50;
                                    } else {
                                        // The tank direction is used as the gun direction without
                                        // conversion, so it uses the same packed form as
                                        // FindClosestDir16: rotation step above two variant bits.
                                        GunDirIndex = UnitDirIndex;
                                        // While idle, the gun is painted at time 1000, outside the
                                        // 0..49 shooting loop.
                                        ActTime = 1000;
                                    }
                                    // For example, an aim of 6 gives Rotate(1) and the third
                                    // shooting variant.
                                    AnimPlayer.Rotate(GunDirIndex >> 2);
                                    switch (GunDirIndex & 3) {
                                        case 0:
                                            AnimPlayer.Paint(AM.MortarGunShoot1, ActTime);
                                            break;
                                        case 1:
                                            AnimPlayer.Paint(AM.MortarGunShoot2, ActTime);
                                            break;
                                        case 2:
                                            AnimPlayer.Paint(AM.MortarGunShoot3, ActTime);
                                            break;
                                        case 3:
                                            AnimPlayer.Paint(AM.MortarGunShoot4, ActTime);
                                            break;
                                    }
                                }
                                break;
                            }
                            // Same as case 3, with the rocket gun sprites in place of the mortar.
                            case 4: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.TankBaseMove1_VisBoxMinX, UnitPosX + AM.TankBaseMove1_VisBoxMaxX, UnitPosY + AM.TankBaseMove1_VisBoxMinY, UnitPosY + AM.TankBaseMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int UnitDirIndex = Map.Data[UnitStart + 13];
                                    int fDisp = Map.Data[UnitStart + 4];
                                    Map.PaintTankBase(UnitDirIndex, Global.RoundFixed(fDisp));
                                    int GunDirIndex;
                                    int ActTime;
                                    if (Map.UnitShoots(UnitStart)) {
                                        Map.CalcShootTargetPos(UnitPosX, UnitPosY);
                                        int TargetPosX = Global.Res1;
                                        int TargetPosY = Global.Res2;
                                        GunDirIndex = Map.FindClosestDir16(TargetPosX - UnitPosX, TargetPosY - UnitPosY);
                                        ActTime = (Map.Time - EventTime) % 50;
                                    } else {
                                        GunDirIndex = UnitDirIndex;
                                        ActTime = 1000;
                                    }
                                    AnimPlayer.Rotate(GunDirIndex >> 2);
                                    switch (GunDirIndex & 3) {
                                        case 0:
                                            AnimPlayer.Paint(AM.RocketGunShoot1, ActTime);
                                            break;
                                        case 1:
                                            AnimPlayer.Paint(AM.RocketGunShoot2, ActTime);
                                            break;
                                        case 2:
                                            AnimPlayer.Paint(AM.RocketGunShoot3, ActTime);
                                            break;
                                        case 3:
                                            AnimPlayer.Paint(AM.RocketGunShoot4, ActTime);
                                            break;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.MechMove_VisBoxMinX, UnitPosX + AM.MechMove_VisBoxMaxX, UnitPosY + AM.MechMove_VisBoxMinY, UnitPosY + AM.MechMove_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int fDisp = Map.Data[UnitStart + 4];
                                    // The mech body takes its animation time from the rounded
                                    // displacement, so its walk cycle follows movement rather than
                                    // the clock.
                                    AnimPlayer.Paint(AM.MechMove, Global.RoundFixed(fDisp));
                                    int GunDirIndex;
                                    int ActTime;
                                    if (Map.UnitShoots(UnitStart)) {
                                        Map.CalcShootTargetPos(UnitPosX, UnitPosY);
                                        int TargetPosX = Global.Res1;
                                        int TargetPosY = Global.Res2;
                                        GunDirIndex = Map.FindClosestDir16(TargetPosX - UnitPosX, TargetPosY - UnitPosY);
                                        ActTime = (Map.Time - EventTime) % 50;
                                    } else {
                                        // The idle mech gun is fixed at 12, which is Rotate(3)
                                        // with variant 0, whatever way the mech moves.
                                        GunDirIndex = 12;
                                        ActTime = 1000;
                                    }
                                    AnimPlayer.Rotate(GunDirIndex >> 2);
                                    switch (GunDirIndex & 3) {
                                        case 0:
                                            AnimPlayer.Paint(AM.MechGunShoot1, ActTime);
                                            break;
                                        case 1:
                                            AnimPlayer.Paint(AM.MechGunShoot2, ActTime);
                                            break;
                                        case 2:
                                            AnimPlayer.Paint(AM.MechGunShoot3, ActTime);
                                            break;
                                        case 3:
                                            AnimPlayer.Paint(AM.MechGunShoot4, ActTime);
                                            break;
                                    }
                                }
                                break;
                            }
                            case 6: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.MesserHull_VisBoxMinX, UnitPosX + AM.MesserHull_VisBoxMaxX, UnitPosY + AM.MesserHull_VisBoxMinY, UnitPosY + AM.MesserHull_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    // The hull's facing is not applied as a rotation. The +13
                                    // value goes through CalcHullTime and picks an animation time
                                    // of the hull instead.
                                    int HullTime = Map.CalcHullTime(Map.Data[UnitStart + 13], 3);
                                    AnimPlayer.Paint(AM.MesserHull, HullTime);
                                    // The propeller offset is applied after the hull has been
                                    // placed, so it is relative to the hull origin.
                                    AnimPlayer.Translate(AM.MesserHull_PropPosX, AM.MesserHull_PropPosY);
                                    // Keeps the propeller looping inside its rotate segment. For
                                    // example, with 25 ticks elapsed and a duration of 10, it
                                    // plays RotateStart + 5.
                                    AnimPlayer.Paint(AM.Prop, AM.Prop_RotateStart + (Map.Time - EventTime) % AM.Prop_RotateDuration);
                                }
                                break;
                            }
                            case 7: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.SweepForwardHull_VisBoxMinX, UnitPosX + AM.SweepForwardHull_VisBoxMaxX, UnitPosY + AM.SweepForwardHull_VisBoxMinY, UnitPosY + AM.SweepForwardHull_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int HullTime = Map.CalcHullTime(Map.Data[UnitStart + 13], 3);
                                    AnimPlayer.Paint(AM.SweepForwardHull, HullTime);
                                    AnimPlayer.Translate(AM.SweepForwardHull_PropPosX, AM.SweepForwardHull_PropPosY);
                                    AnimPlayer.Paint(AM.Prop, AM.Prop_RotateStart + (Map.Time - EventTime) % AM.Prop_RotateDuration);
                                }
                                break;
                            }
                            case 8: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.BiplaneHull_VisBoxMinX, UnitPosX + AM.BiplaneHull_VisBoxMaxX, UnitPosY + AM.BiplaneHull_VisBoxMinY, UnitPosY + AM.BiplaneHull_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int HullTime = Map.CalcHullTime(Map.Data[UnitStart + 13], 3);
                                    AnimPlayer.Paint(AM.BiplaneHull, HullTime);
                                    AnimPlayer.Translate(AM.BiplaneHull_PropPosX, AM.BiplaneHull_PropPosY);
                                    AnimPlayer.Paint(AM.Prop, AM.Prop_RotateStart + (Map.Time - EventTime) % AM.Prop_RotateDuration);
                                }
                                break;
                            }
                            case 9: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.BiplaneKamHull_VisBoxMinX, UnitPosX + AM.BiplaneKamHull_VisBoxMaxX, UnitPosY + AM.BiplaneKamHull_VisBoxMinY, UnitPosY + AM.BiplaneKamHull_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int HullTime = Map.CalcHullTime(Map.Data[UnitStart + 13], 3);
                                    AnimPlayer.Paint(AM.BiplaneKamHull, HullTime);
                                    AnimPlayer.Translate(AM.BiplaneKamHull_PropPosX, AM.BiplaneKamHull_PropPosY);
                                    AnimPlayer.Paint(AM.Prop, AM.Prop_RotateStart + (Map.Time - EventTime) % AM.Prop_RotateDuration);
                                }
                                break;
                            }
                            case 10: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.TwinBoomHull_VisBoxMinX, UnitPosX + AM.TwinBoomHull_VisBoxMaxX, UnitPosY + AM.TwinBoomHull_VisBoxMinY, UnitPosY + AM.TwinBoomHull_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int HullTime = Map.CalcHullTime(Map.Data[UnitStart + 13], 3);
                                    // This hull has no propeller, so only the hull is painted.
                                    AnimPlayer.Paint(AM.TwinBoomHull, HullTime);
                                }
                                break;
                            }
                            case 11: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.GreenAlienHull_VisBoxMinX, UnitPosX + AM.GreenAlienHull_VisBoxMaxX, UnitPosY + AM.GreenAlienHull_VisBoxMinY, UnitPosY + AM.GreenAlienHull_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int HullTime = Map.CalcHullTime(Map.Data[UnitStart + 13], 3);
                                    AnimPlayer.Paint(AM.GreenAlienHull, HullTime);
                                }
                                break;
                            }
                            case 12: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.RedAlienMove_VisBoxMinX, UnitPosX + AM.RedAlienMove_VisBoxMaxX, UnitPosY + AM.RedAlienMove_VisBoxMinY, UnitPosY + AM.RedAlienMove_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    // Red aliens and the mines in the next two cases have no
                                    // direction. They only play their move animation by elapsed
                                    // time.
                                    AnimPlayer.Paint(AM.RedAlienMove, Map.Time - EventTime);
                                }
                                break;
                            }
                            case 13: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.QuadMineMove_VisBoxMinX, UnitPosX + AM.QuadMineMove_VisBoxMaxX, UnitPosY + AM.QuadMineMove_VisBoxMinY, UnitPosY + AM.QuadMineMove_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    AnimPlayer.Paint(AM.QuadMineMove, Map.Time - EventTime);
                                }
                                break;
                            }
                            case 14: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.TriMineMove_VisBoxMinX, UnitPosX + AM.TriMineMove_VisBoxMaxX, UnitPosY + AM.TriMineMove_VisBoxMinY, UnitPosY + AM.TriMineMove_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    AnimPlayer.Paint(AM.TriMineMove, Map.Time - EventTime);
                                }
                                break;
                            }
                            case 15: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.DirigibleMove_VisBoxMinX, UnitPosX + AM.DirigibleMove_VisBoxMaxX, UnitPosY + AM.DirigibleMove_VisBoxMinY, UnitPosY + AM.DirigibleMove_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    // The dirigible's +13 value is used directly as a rotation
                                    // step, with no variant bits.
                                    AnimPlayer.Rotate(Map.Data[UnitStart + 13]);
                                    AnimPlayer.Paint(AM.DirigibleMove, Map.Time - EventTime);
                                }
                                break;
                            }
                            case 16: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.TruckMove1_VisBoxMinX, UnitPosX + AM.TruckMove1_VisBoxMaxX, UnitPosY + AM.TruckMove1_VisBoxMinY, UnitPosY + AM.TruckMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int DirIndex = Map.Data[UnitStart + 13];
                                    AnimPlayer.Rotate(DirIndex >> 1);
                                    // The truck animates from its own move time in +22 instead of
                                    // elapsed event time, so it stays still while not moving.
                                    int MoveTime = Map.Data[UnitStart + 22];
                                    switch (DirIndex & 1) {
                                        case 0:
                                            // Only the first variant sets the wheel node time,
                                            // giving a looping wheel spin. The second variant
                                            // plays its move animation without this.
                                            AnimPlayer.SetNodeTime(AM.TruckMove1_Wheels, AM.TruckMove1_WheelsRotateStart + MoveTime % AM.TruckMove1_WheelsRotateDuration);
                                            AnimPlayer.Paint(AM.TruckMove1, MoveTime);
                                            // Clears the wheel time set above so it does not carry
                                            // into later paints.
                                            AnimPlayer.ResetNodeParams();
                                            break;
                                        case 1:
                                            AnimPlayer.Paint(AM.TruckMove2, MoveTime);
                                            break;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Pairs with SaveTransform on entry so the caller gets back the transform it had.
        AnimPlayer.RestoreTransform();
    }

}
