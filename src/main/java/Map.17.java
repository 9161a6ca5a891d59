class Map {
    static int GoalUnitRefsStart, GoalUnitRefsEnd;
    static int NumWeakEnemies, TrainsStart, TrainsEnd;
    static int UnitsEnd, Units1Start;
    static int Time;

    static int Graphics2DMinX, Graphics2DMaxY;

    static final int Data[] = new int[16557];

    static void PaintTankBase(int DirIndex, int Time) {
        AnimPlayer.SaveTransform();
        // The high bits of DirIndex choose the rotation and the low two bits choose one of four
        // move animations; DirIndex 9 gives rotation 2 and TankBaseMove2.
        AnimPlayer.Rotate(DirIndex >> 2);
        switch (DirIndex & 3) {
            case 0:
                AnimPlayer.Paint(AM.TankBaseMove1, Time);
                break;
            case 1:
                AnimPlayer.Paint(AM.TankBaseMove2, Time);
                break;
            case 2:
                AnimPlayer.Paint(AM.TankBaseMove3, Time);
                break;
            case 3:
                AnimPlayer.Paint(AM.TankBaseMove4, Time);
                break;
        }
        AnimPlayer.RestoreTransform();
    }

    static void PaintRedAlien(int PosX, int PosY, int DirIndex) {
        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(PosX, PosY);
        // Uses the static Time, not a parameter, so every red alien shares the animation phase.
        AnimPlayer.Rotate(DirIndex - 3);
        AnimPlayer.Paint(AM.RedAlienMove, Time);
        AnimPlayer.RestoreTransform();
    }

    static void PaintUnitScraps(int Start, int End) {
        // Units have different lengths, so the next record is found with CalcUnitEnd from the
        // current start and type.
        for (int UnitStart = Start; UnitStart < End; UnitStart = CalcUnitEnd(UnitStart, Data[UnitStart + 0])) {
            // A value of -1 in slot 1 skips the unit; a scraps head of -1 means the unit has no
            // scraps.
            if (Data[UnitStart + 1] != -1) {
                final int ScrapsHeadIndex = Data[UnitStart + 12];
                if (ScrapsHeadIndex != -1)
                    PaintScraps(ScrapsHeadIndex, Data[UnitStart + 7], Data[UnitStart + 8]);
            }
        }
    }

    static void PaintABox(int BoxStart) {
        // A stored box holds MinX, MaxX, MinY, MaxY in that order, the same order
        // ExpandBoundsWithABox reads.
        PaintABox(Data[BoxStart + 0], Data[BoxStart + 1], Data[BoxStart + 2], Data[BoxStart + 3]);
    }

    static void PaintABox(int MinX, int MaxX, int MinY, int MaxY) {
        PaintLine(MaxX, MaxY, MinX, MaxY);
        PaintLine(MinX, MaxY, MinX, MinY);
        PaintLine(MinX, MinY, MaxX, MinY);
        PaintLine(MaxX, MinY, MaxX, MaxY);
    }

    static void PaintABoxWithCross(int MinX, int MaxX, int MinY, int MaxY) {
        PaintABox(MinX, MaxX, MinY, MaxY);
        PaintLine(MaxX, MaxY, MinX, MinY);
        PaintLine(MinX, MaxY, MaxX, MinY);
    }

    static void PaintCircle(int CenterX, int CenterY, int Radius) {
        // The first point is at angle 0 on the positive x side; the 64 chords then run from angle
        // 1 to 64.
        int v1x = CenterX + Radius, v1y = CenterY;
        for (int Angle = 1; Angle <= 64; Angle++) {
            CalcRadialVec(Angle);
            // Res1 and Res2 are read straight after CalcRadialVec, before anything else can
            // overwrite them.
            final int fCosAngle = Global.Res1, fSinAngle = Global.Res2;
            final int v2x = CenterX + Global.RoundFixed(Radius * fCosAngle);
            final int v2y = CenterY + Global.RoundFixed(Radius * fSinAngle);
            PaintLine(v1x, v1y, v2x, v2y);
            v1x = v2x; v1y = v2y;
        }
    }

    static void PaintLine(int x1, int y1, int x2, int y2) {
        // World y grows upward and screen y downward, so y is flipped against Graphics2DMaxY and x
        // is shifted by Graphics2DMinX; with MinX 100 and MaxY 500, world (130, 480) is drawn at
        // (30, 20).
        Global.Graphics2D.drawLine(
            x1 - Graphics2DMinX, Graphics2DMaxY - y1,
            x2 - Graphics2DMinX, Graphics2DMaxY - y2
        );
    }

    static boolean HasGoalUnits() {
        // Empty when start equals end; NumGoalUnits then returns 0.
        return GoalUnitRefsStart < GoalUnitRefsEnd;
    }

    static int NumGoalUnits() {
        return GoalUnitRefsEnd - GoalUnitRefsStart;
    }

    static int NumDestroyedGoalUnits() {
        int Res = 0;
        for (int GoalUnitRefStart = GoalUnitRefsStart; GoalUnitRefStart < GoalUnitRefsEnd; GoalUnitRefStart++) {
            // Each goal reference holds the Data index where a unit record starts.
            final int UnitStart = Data[GoalUnitRefStart];
            // A unit counts as destroyed when slot 1 is not -1 and slot 10 is zero or below; units
            // with slot 1 at -1 are never counted.
            if (Data[UnitStart + 1] != -1 && Data[UnitStart + 10] <= 0)
                Res++;
        }
        return Res;
    }

    static void PaintGoalUnitFrames() {
        for (int GoalUnitRefStart = GoalUnitRefsStart; GoalUnitRefStart < GoalUnitRefsEnd; GoalUnitRefStart++) {
            final int UnitStart = Data[GoalUnitRefStart];
            if (Data[UnitStart + 1] != -1 && Data[UnitStart + 10] > 0) {
                // Min fields start at Integer.MAX_VALUE and max fields at Integer.MIN_VALUE, so
                // the first box's edges always replace them.
                Global.Res1 = Integer.MAX_VALUE;
                Global.Res2 = Integer.MIN_VALUE;
                Global.Res3 = Integer.MAX_VALUE;
                Global.Res4 = Integer.MIN_VALUE;
                // Unit types 6 to 10 and 13 merge two boxes, the others one; the offset of each
                // box depends on the type's record layout.
                switch (Data[UnitStart + 0]) {
                    case 0:
                        ExpandBoundsWithRBox(UnitStart + 14);
                        break;
                    case 1:
                        ExpandBoundsWithRBox(UnitStart + 14);
                        break;
                    case 2:
                        ExpandBoundsWithABox(UnitStart + 18);
                        break;
                    case 3:
                        ExpandBoundsWithRBox(UnitStart + 14);
                        break;
                    case 4:
                        ExpandBoundsWithRBox(UnitStart + 14);
                        break;
                    case 5:
                        ExpandBoundsWithABox(UnitStart + 13);
                        break;
                    case 6:
                        ExpandBoundsWithABox(UnitStart + 14);
                        ExpandBoundsWithABox(UnitStart + 18);
                        break;
                    case 7:
                        ExpandBoundsWithABox(UnitStart + 14);
                        ExpandBoundsWithABox(UnitStart + 18);
                        break;
                    case 8:
                        ExpandBoundsWithABox(UnitStart + 14);
                        ExpandBoundsWithABox(UnitStart + 18);
                        break;
                    case 9:
                        ExpandBoundsWithABox(UnitStart + 14);
                        ExpandBoundsWithABox(UnitStart + 18);
                        break;
                    case 10:
                        ExpandBoundsWithABox(UnitStart + 14);
                        ExpandBoundsWithABox(UnitStart + 18);
                        break;
                    case 11:
                        ExpandBoundsWithABox(UnitStart + 14);
                        break;
                    case 12:
                        ExpandBoundsWithABox(UnitStart + 13);
                        break;
                    case 13:
                        ExpandBoundsWithABox(UnitStart + 13);
                        ExpandBoundsWithABox(UnitStart + 17);
                        break;
                    case 14:
                        ExpandBoundsWithABox(UnitStart + 13);
                        break;
                    case 15:
                        ExpandBoundsWithABox(UnitStart + 14);
                        break;
                    case 16:
                        ExpandBoundsWithRBox(UnitStart + 14);
                        break;
                }
                // The margin is applied once, after all of a unit's boxes are merged, so the frame
                // surrounds their union.
                Global.Res1 -= AM.GoalUnitFrameMargin;
                Global.Res2 += AM.GoalUnitFrameMargin;
                Global.Res3 -= AM.GoalUnitFrameMargin;
                Global.Res4 += AM.GoalUnitFrameMargin;
                PaintGoalFrame(Global.Res1, Global.Res2, Global.Res3, Global.Res4);
            }
        }
    }

    static void ExpandBoundsWithABox(int BoxOffset) {
        Global.Res1 = Math.min(Global.Res1, Data[BoxOffset + 0]);
        Global.Res2 = Math.max(Global.Res2, Data[BoxOffset + 1]);
        Global.Res3 = Math.min(Global.Res3, Data[BoxOffset + 2]);
        Global.Res4 = Math.max(Global.Res4, Data[BoxOffset + 3]);
    }

    static void PaintGoalFrame(int MinX, int MaxX, int MinY, int MaxY) {
        // Each piece is placed from the saved transform via CopySavedTransform, so translations
        // and rotations never add up from one piece to the next.
        AnimPlayer.SaveTransform();
        AnimPlayer.CopySavedTransform();
        // Corners go MaxX/MaxY, MinX/MaxY, MinX/MinY, MaxX/MinY with rotations 1, 2, 3 and none,
        // so one corner animation serves all four.
        AnimPlayer.Translate(MaxX, MaxY);
        AnimPlayer.Rotate(1);
        AnimPlayer.Paint(Anim.GoalFrameCorner, Game.GUITime);
        AnimPlayer.CopySavedTransform();
        AnimPlayer.Translate(MinX, MaxY);
        AnimPlayer.Rotate(2);
        AnimPlayer.Paint(Anim.GoalFrameCorner, Game.GUITime);
        AnimPlayer.CopySavedTransform();
        AnimPlayer.Translate(MinX, MinY);
        AnimPlayer.Rotate(3);
        AnimPlayer.Paint(Anim.GoalFrameCorner, Game.GUITime);
        AnimPlayer.CopySavedTransform();
        AnimPlayer.Translate(MaxX, MinY);
        AnimPlayer.Paint(Anim.GoalFrameCorner, Game.GUITime);
        AnimPlayer.CopySavedTransform();
        // Java's + binds tighter than >>, so MinY + MaxY >> 1 is the midpoint (MinY + MaxY) >> 1;
        // with MinY 10 and MaxY 30 the arrow sits at y 20.
        AnimPlayer.Translate(MaxX, MinY + MaxY >> 1);
        // Edge arrows follow the same rotations: right edge none, top 1, left 2, bottom 3.
        AnimPlayer.Paint(Anim.GoalFrameArrow, Game.GUITime);
        AnimPlayer.CopySavedTransform();
        AnimPlayer.Translate(MinX + MaxX >> 1, MaxY);
        AnimPlayer.Rotate(1);
        AnimPlayer.Paint(Anim.GoalFrameArrow, Game.GUITime);
        AnimPlayer.CopySavedTransform();
        AnimPlayer.Translate(MinX, MinY + MaxY >> 1);
        AnimPlayer.Rotate(2);
        AnimPlayer.Paint(Anim.GoalFrameArrow, Game.GUITime);
        AnimPlayer.CopySavedTransform();
        AnimPlayer.Translate(MinX + MaxX >> 1, MinY);
        AnimPlayer.Rotate(3);
        AnimPlayer.Paint(Anim.GoalFrameArrow, Game.GUITime);
        AnimPlayer.RestoreTransform();
    }

    static void MarkAnimsForUnits() {
        boolean
            MarkedAnimsForBatiskaf = false,
            MarkedAnimsForDassboat = false,
            MarkedAnimsForShip = false,
            MarkedAnimsForMortarTank = false,
            MarkedAnimsForRocketTank = false,
            MarkedAnimsForMech = false,
            MarkedAnimsForMesser = false,
            MarkedAnimsForSweepForward = false,
            MarkedAnimsForBiplane = false,
            MarkedAnimsForBiplaneKam = false,
            MarkedAnimsForTwinBoom = false,
            MarkedAnimsForGreenAlien = false,
            MarkedAnimsForRedAlien = false,
            MarkedAnimsForQuadMine = false,
            MarkedAnimsForTriMine = false,
            MarkedAnimsForDirigible = false,
            MarkedAnimsForTruck = false;
        // The flags limit marking to once per unit type for each call, however many units of that
        // type exist.
        for (int UnitStart = Units1Start; UnitStart < UnitsEnd; ) {
            final int UnitType = Data[UnitStart + 0];
            // The end is taken before the switch so the loop moves on even for types the switch
            // does not list.
            final int UnitEnd = CalcUnitEnd(UnitStart, UnitType);
            switch (UnitType) {
                case 0:
                    if (!MarkedAnimsForBatiskaf) {
                        AnimPlayer.Mark(AM.BatiskafMove1, 15);
                        AnimPlayer.Mark(AM.BatiskafMove2, 15);
                        AnimPlayer.Mark(AM.BatiskafMove3, 15);
                        AnimPlayer.Mark(AM.BatiskafMove4, 15);
                        AnimPlayer.Mark(AM.BatiskafDead1, 15);
                        AnimPlayer.Mark(AM.BatiskafDead2, 15);
                        AnimPlayer.Mark(AM.BatiskafDead3, 15);
                        AnimPlayer.Mark(AM.BatiskafDead4, 15);
                        MarkedAnimsForBatiskaf = true;
                    }
                    break;
                case 1:
                    if (!MarkedAnimsForDassboat) {
                        AnimPlayer.Mark(AM.DassboatMove1, 15);
                        AnimPlayer.Mark(AM.DassboatMove2, 15);
                        AnimPlayer.Mark(AM.DassboatMove3, 15);
                        AnimPlayer.Mark(AM.DassboatMove4, 15);
                        AnimPlayer.Mark(AM.DassboatDead1, 15);
                        AnimPlayer.Mark(AM.DassboatDead2, 15);
                        AnimPlayer.Mark(AM.DassboatDead3, 15);
                        AnimPlayer.Mark(AM.DassboatDead4, 15);
                        MarkedAnimsForDassboat = true;
                    }
                    break;
                case 2:
                    if (!MarkedAnimsForShip) {
                        AnimPlayer.Mark(AM.ShipNormal, 15);
                        AnimPlayer.Mark(AM.ShipDead, 15);
                        AnimPlayer.Mark(AM.Radar, 15);
                        MarkAnimsForTurret();
                        MarkedAnimsForShip = true;
                    }
                    break;
                case 3:
                    if (!MarkedAnimsForMortarTank) {
                        // Mortar and rocket tanks both mark the tank base, so it is marked twice
                        // when both types are present; Prop is also shared by several plane types.
                        MarkAnimsForTankBase();
                        MarkAnimsForMortarGun();
                        MarkedAnimsForMortarTank = true;
                    }
                    break;
                case 4:
                    if (!MarkedAnimsForRocketTank) {
                        MarkAnimsForTankBase();
                        AnimPlayer.Mark(AM.RocketGunShoot1, 15);
                        AnimPlayer.Mark(AM.RocketGunShoot2, 15);
                        AnimPlayer.Mark(AM.RocketGunShoot3, 15);
                        AnimPlayer.Mark(AM.RocketGunShoot4, 15);
                        MarkedAnimsForRocketTank = true;
                    }
                    break;
                case 5:
                    if (!MarkedAnimsForMech) {
                        AnimPlayer.Mark(AM.MechMove, 1);
                        AnimPlayer.Mark(AM.MechGunShoot1, 15);
                        AnimPlayer.Mark(AM.MechGunShoot2, 15);
                        AnimPlayer.Mark(AM.MechGunShoot3, 15);
                        AnimPlayer.Mark(AM.MechGunShoot4, 15);
                        MarkedAnimsForMech = true;
                    }
                    break;
                case 6:
                    if (!MarkedAnimsForMesser) {
                        AnimPlayer.Mark(AM.MesserHull, 1);
                        AnimPlayer.Mark(AM.Prop, 1);
                        AnimPlayer.Mark(AM.MesserShadow, 1);
                        MarkedAnimsForMesser = true;
                    }
                    break;
                case 7:
                    if (!MarkedAnimsForSweepForward) {
                        AnimPlayer.Mark(AM.SweepForwardHull, 1);
                        AnimPlayer.Mark(AM.Prop, 1);
                        AnimPlayer.Mark(AM.SweepForwardShadow, 1);
                        MarkedAnimsForSweepForward = true;
                    }
                    break;
                case 8:
                    if (!MarkedAnimsForBiplane) {
                        AnimPlayer.Mark(AM.BiplaneHull, 1);
                        AnimPlayer.Mark(AM.Prop, 1);
                        AnimPlayer.Mark(AM.BiplaneShadow, 1);
                        MarkedAnimsForBiplane = true;
                    }
                    break;
                case 9:
                    if (!MarkedAnimsForBiplaneKam) {
                        AnimPlayer.Mark(AM.BiplaneKamHull, 1);
                        AnimPlayer.Mark(AM.Prop, 1);
                        AnimPlayer.Mark(AM.BiplaneKamShadow, 1);
                        MarkedAnimsForBiplaneKam = true;
                    }
                    break;
                case 10:
                    if (!MarkedAnimsForTwinBoom) {
                        AnimPlayer.Mark(AM.TwinBoomHull, 1);
                        AnimPlayer.Mark(AM.TwinBoomShadow, 1);
                        MarkedAnimsForTwinBoom = true;
                    }
                    break;
                case 11:
                    if (!MarkedAnimsForGreenAlien) {
                        AnimPlayer.Mark(AM.GreenAlienHull, 1);
                        AnimPlayer.Mark(AM.GreenAlienShadow, 1);
                        MarkedAnimsForGreenAlien = true;
                    }
                    break;
                case 12:
                    if (!MarkedAnimsForRedAlien) {
                        AnimPlayer.Mark(AM.RedAlienMove, 1);
                        AnimPlayer.Mark(AM.RedAlienShadow, 1);
                        MarkedAnimsForRedAlien = true;
                    }
                    break;
                case 13:
                    if (!MarkedAnimsForQuadMine) {
                        AnimPlayer.Mark(AM.QuadMineMove, 1);
                        AnimPlayer.Mark(AM.QuadMineShadow, 1);
                        MarkedAnimsForQuadMine = true;
                    }
                    break;
                case 14:
                    if (!MarkedAnimsForTriMine) {
                        AnimPlayer.Mark(AM.TriMineMove, 1);
                        AnimPlayer.Mark(AM.TriMineShadow, 1);
                        MarkedAnimsForTriMine = true;
                    }
                    break;
                case 15:
                    if (!MarkedAnimsForDirigible) {
                        AnimPlayer.Mark(AM.DirigibleMove, 15);
                        AnimPlayer.Mark(AM.DirigibleShadow, 15);
                        MarkedAnimsForDirigible = true;
                    }
                    break;
                case 16:
                    if (!MarkedAnimsForTruck) {
                        AnimPlayer.Mark(AM.TruckMove1, 15);
                        AnimPlayer.Mark(AM.TruckMove2, 15);
                        AnimPlayer.Mark(AM.TruckDead1, 15);
                        AnimPlayer.Mark(AM.TruckDead2, 15);
                        MarkedAnimsForTruck = true;
                    }
                    break;
            }
            UnitStart = UnitEnd;
        }
        // Goal frame animations are marked only when goal units exist, since only PaintGoalFrame
        // uses them.
        if (HasGoalUnits()) {
            AnimPlayer.Mark(Anim.GoalFrameCorner, 15);
            AnimPlayer.Mark(Anim.GoalFrameArrow, 15);
        }
    }

    static void MarkAnimsForTankBase() {
        AnimPlayer.Mark(AM.TankBaseMove1, 15);
        AnimPlayer.Mark(AM.TankBaseMove2, 15);
        AnimPlayer.Mark(AM.TankBaseMove3, 15);
        AnimPlayer.Mark(AM.TankBaseMove4, 15);
    }

    static void InitTrains() {
        for (int TrainStart = TrainsStart; TrainStart < TrainsEnd; ) {
            // Slot 0 holds the absolute Data index where the train ends, so the next train starts
            // there. Fields come from the stream in this order: end, path, then one type byte per
            // car.
            final int TrainEnd = Data[TrainStart + 0] = Global.ReadUnsignedShort();
            // Slot 1 at -1 marks the train as not yet active; ActivateTrain stores the start time
            // there.
            Data[TrainStart + 1] = -1;
            Data[TrainStart + 2] = Global.ReadUnsignedShort();
            // Car records begin 7 slots into the train. Types 0 and 1 take 3 slots, type 2 takes
            // 11 and type 3 takes 10; ActivateTrain steps by the same sizes, so both must change
            // together.
            for (int CarStart = TrainStart + 7; CarStart < TrainEnd; ) {
                switch (Data[CarStart + 0] = Global.ReadUnsignedByte()) {
                    case 0:
                    case 1:
                        CarStart += 3;
                        break;
                    case 2:
                        // The scraps slot starts at -1 so a train that was never activated holds
                        // no scraps.
                        Data[CarStart + 10] = -1;
                        CarStart += 11;
                        break;
                    case 3:
                        Data[CarStart + 9] = -1;
                        CarStart += 10;
                        break;
                }
            }
            TrainStart = TrainEnd;
        }
    }

    static void ActivateTrain(int TrainStart) {
        Data[TrainStart + 1] = Time;
        Data[TrainStart + 3] = 0;
        Data[TrainStart + 4] = Script.Train_fSpeed;
        final int PathOffset = Data[TrainStart + 2];
        // Progress is reset to 0, speed to Script.Train_fSpeed, and the marker to the path's first
        // one, so each activation restarts the train from its beginning.
        Data[TrainStart + 5] = GetFirstPathMarkerOffset(PathOffset);
        for (int CarStart = TrainStart + 7, TrainEnd = Data[TrainStart + 0]; CarStart < TrainEnd; ) {
            switch (Data[CarStart + 0]) {
                case 0:
                case 1:
                    CarStart += 3;
                    break;
                case 2:
                    // A type 2 car is reset to 120 in slot 3 and counts as one weak enemy; a type
                    // 3 car gets 30 in slots 5 and 8 and counts as two.
                    Data[CarStart + 3] = 120;
                    // Scraps left from an earlier activation are freed before the slot is set back
                    // to -1.
                    FreeScraps(Data[CarStart + 10]);
                    Data[CarStart + 10] = -1;
                    NumWeakEnemies++;
                    CarStart += 11;
                    break;
                case 3:
                    Data[CarStart + 5] = 30;
                    Data[CarStart + 8] = 30;
                    FreeScraps(Data[CarStart + 9]);
                    Data[CarStart + 9] = -1;
                    NumWeakEnemies += 2;
                    CarStart += 10;
                    break;
            }
        }
    }
}
