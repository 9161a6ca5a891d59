/*
 * Holds the map's shared state in static fields, chiefly the int pool Data, in which unit records,
 * a list of indexes to goal units and train records sit in ranges bounded by the Start/End fields.
 * Unit records are walked by asking CalcUnitEnd for the next record from each type, and a value of
 * -1 at offset 1 marks a record that PaintUnitScraps and the goal-unit loops skip. Goal units get
 * a frame: ExpandBoundsWithABox and ExpandBoundsWithRBox collect its bounds in Global.Res1 to
 * Res4, and it is drawn from corner and arrow animations. MarkAnimsForUnits marks, once per unit
 * type present, the animations those units need, including the ones painted here. InitTrains fills
 * train records from the global reader and ActivateTrain later resets them, so both must step over
 * segments with the same sizes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * All members are static, so every method works on the one shared Data pool and the range fields
 * below rather than on an instance.
 */
class Map {

    /**
     * Clock passed to the red alien animation and stamped into a train header by ActivateTrain.
     */
    static int Time;

    /**
     * Raised by ActivateTrain by one for each type 2 segment and by two for each type 3 segment.
     */
    static int NumWeakEnemies;

    /**
     * One fixed-size pool, so a record is identified by its start index and every offset used
     * below is relative to that index.
     */
    static final int[] Data = new int[16557];

    /**
     * Offset of the type field in a unit record; CalcUnitEnd needs this value to find where the
     * record ends.
     */
    static final int UNIT_TYPE = 0;

    //// GRAPHICS /////////////////////////////////////////////////////////////

    static int Graphics2DMinX;
    /**
     * Map-space left edge and top edge of the drawn area; PaintLine subtracts them to get screen
     * pixels.
     */
    static int Graphics2DMaxY;

    //// UNITS ////////////////////////////////////////////////////////////////

    static int Units1Start;
    /**
     * Unit records lie back to back in Data from Units1Start up to UnitsEnd, and each record's
     * length depends on its type.
     */
    static int UnitsEnd;
    /**
     * Entries in this range are not unit records but indexes into Data at which goal-unit records
     * start, so NumGoalUnits is a plain difference.
     */
    static int GoalUnitRefsStart;
    static int GoalUnitRefsEnd;

    /**
     * Train records lie back to back in this range, each starting with a 7-int header whose offset
     * 0 holds the index where the next train begins.
     */
    static int TrainsStart;
    static int TrainsEnd;

    //// RENDER UNITS /////////////////////////////////////////////////////////

    static void PaintTankBase(int dir, int time) {
        // No translation is applied here, so the caller must already have moved the transform to
        // the tank; saving and restoring keeps the caller's transform unchanged.
        AnimPlayer.SaveTransform();
        AnimPlayer.Rotate(dir >> 2);
        // The low two bits choose one of four move animations and the remaining bits go to Rotate;
        // for example dir 6 gives Rotate(1) with TankBaseMove3.
        switch (dir & 3) {
            case 0:
                AnimPlayer.Paint(AM.TankBaseMove1, time);
                break;
            case 1:
                AnimPlayer.Paint(AM.TankBaseMove2, time);
                break;
            case 2:
                AnimPlayer.Paint(AM.TankBaseMove3, time);
                break;
            case 3:
                AnimPlayer.Paint(AM.TankBaseMove4, time);
                break;
        }
        AnimPlayer.RestoreTransform();
    }

    /**
     * Uses the map clock Time rather than a parameter, so all red aliens animate in step.
     */
    static void PaintRedAlien(int x, int y, int angle) {
        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(x, y);
        AnimPlayer.Rotate(angle - 3);
        AnimPlayer.Paint(AM.RedAlienMove, Time);
        AnimPlayer.RestoreTransform();
    }

    /**
     * The end index is taken from CalcUnitEnd before the body runs, so the walk advances whether
     * or not anything is drawn.
     */
    static void PaintUnitScraps(int start, int end) {
        for (int i = start; i < end; ) {
            int next = CalcUnitEnd(i, Data[i + UNIT_TYPE]);
            // Records with -1 at offset 1 are skipped entirely.
            if (Data[i + 1] != -1) {
                // -1 here means the unit has no scraps; otherwise the handle is drawn at the
                // values held at offsets 7 and 8.
                int scraps = Data[i + 12];
                if (scraps != -1) {
                    PaintScraps(scraps, Data[i + 7], Data[i + 8]);
                }
            }
            i = next;
        }
    }

    //// RENDER DEBUG SHAPES //////////////////////////////////////////////////

    static void PaintABox(int i) {
        // Reads four consecutive ints in the order left, right, bottom, top, the same layout
        // ExpandBoundsWithABox reads.
        PaintABox(Data[i + 0], Data[i + 1], Data[i + 2], Data[i + 3]);
    }

    /**
     * Draws the four edges as separate lines; their order does not change the result.
     */
    static void PaintABox(int left, int right, int bottom, int top) {
        PaintLine(right, top, left, top);
        PaintLine(left, top, left, bottom);
        PaintLine(left, bottom, right, bottom);
        PaintLine(right, bottom, right, top);
    }

    /**
     * Adds both diagonals to the outline, from top right to bottom left and from top left to
     * bottom right.
     */
    static void PaintABoxWithCross(int left, int right, int bottom, int top) {
        PaintABox(left, right, bottom, top);
        PaintLine(right, top, left, bottom);
        PaintLine(left, top, right, bottom);
    }

    /**
     * Starts at the point at radius along +x and joins it to 64 points built from
     * CalcRadialVec(k); it overwrites Global.Res1 and Global.Res2, so it must not run while a
     * caller keeps values there, such as the goal-frame bounds.
     */
    static void PaintCircle(int x, int y, int radius) {
        int prevX = x + radius;
        int prevY = y;
        // approximate the circle with 64 segments
        for (int k = 1; k <= 64; k++) {
            // CalcRadialVec leaves the two components for step k in Global.Res1 and Global.Res2,
            // which are scaled by radius, rounded with RoundFixed and offset by the centre.
            CalcRadialVec(k);
            int nextX = Global.RoundFixed(Global.Res1 * radius) + x;
            int nextY = Global.RoundFixed(Global.Res2 * radius) + y;
            // Each segment joins the previous point to the new one, so the outline is one chain.
            PaintLine(prevX, prevY, nextX, nextY);
            prevX = nextX;
            prevY = nextY;
        }
    }

    /**
     * Map y grows upward, so it is subtracted from Graphics2DMaxY; for example with Graphics2DMinX
     * 100 and Graphics2DMaxY 300 the map point (150, 280) lands at screen (50, 20).
     */
    static void PaintLine(int x1, int y1, int x2, int y2) {
        Graphics graphics = Global.Graphics2D;
        // map coordinates have y pointing up, screen coordinates down
        graphics.drawLine(x1 - Graphics2DMinX, Graphics2DMaxY - y1, x2 - Graphics2DMinX, Graphics2DMaxY - y2);
    }

    //// RENDER GOAL-FRAMES ///////////////////////////////////////////////////

    static boolean HasGoalUnits() {
        // True only when the range of goal-unit indexes is non-empty.
        return GoalUnitRefsStart < GoalUnitRefsEnd;
    }

    static int NumGoalUnits() {
        // Counts every index entry, including ones whose record has -1 at offset 1, which
        // NumDestroyedGoalUnits does not count.
        return GoalUnitRefsEnd - GoalUnitRefsStart;
    }

    /**
     * Follows each index to its unit record and counts records whose health at offset 10 is zero
     * or below.
     */
    static int NumDestroyedGoalUnits() {
        int num = 0;

        for (int i = GoalUnitRefsStart; i < GoalUnitRefsEnd; i++) {
            int j = Data[i];
            // Records marked -1 at offset 1 count as neither destroyed nor alive here.
            if (Data[j + 1] == -1)
                continue;

            int health = Data[j + 10];
            if (health <= 0)
                num++;
        }

        return num;
    }

    /**
     * For each goal unit that is not skipped and still has health, builds a bounding box from that
     * type's boxes, widens it by a margin and draws a frame around it.
     */
    static void PaintGoalUnitFrames() {
        for (int i = GoalUnitRefsStart; i < GoalUnitRefsEnd; i++) {
            // Data[i] is the start index of the unit record, not the record itself.
            int j = Data[i];
            if (Data[j + 1] == -1)
                continue;

            // skip destroyed units
            if (Data[j + 10] <= 0)
                continue;

            // init min/max
            Global.Res1 = Integer.MAX_VALUE;  // min x
            // The bounds start at the opposite extremes so the first expand call takes its box
            // unchanged; Global.Res1 to Res4 hold min x, max x, min y and max y until the frame is
            // drawn.
            Global.Res2 = Integer.MIN_VALUE;  // max x
            Global.Res3 = Integer.MAX_VALUE;  // min y
            Global.Res4 = Integer.MIN_VALUE;  // max y

            // expand bounds
            int type = Data[j + UNIT_TYPE];
            // Each type gives its box offsets: types 0, 1, 3, 4 and 16 use an RBox at offset 14,
            // and the others use one or two ABoxes at offsets 13, 14, 17 or 18.
            switch (type) {
                case 0:  // BATISKAF
                    ExpandBoundsWithRBox(j + 14);
                    break;
                case 1:  // DASSBOAT
                    ExpandBoundsWithRBox(j + 14);
                    break;
                case 2:  // SHIP
                    ExpandBoundsWithABox(j + 18);
                    break;
                case 3:  // TANK
                    ExpandBoundsWithRBox(j + 14);
                    break;
                case 4:  // ROCKET_GUN
                    ExpandBoundsWithRBox(j + 14);
                    break;
                case 5:  // MECH
                    ExpandBoundsWithABox(j + 13);
                    break;
                case 6:  // MESSER
                    ExpandBoundsWithABox(j + 14);
                    ExpandBoundsWithABox(j + 18);
                    break;
                case 7:  // SWEEP
                    ExpandBoundsWithABox(j + 14);
                    ExpandBoundsWithABox(j + 18);
                    break;
                case 8:  // BIPLANE
                    ExpandBoundsWithABox(j + 14);
                    ExpandBoundsWithABox(j + 18);
                    break;
                case 9:  // BIPLANE_KAM
                    ExpandBoundsWithABox(j + 14);
                    ExpandBoundsWithABox(j + 18);
                    break;
                case 10:  // TWIN_BOOM
                    ExpandBoundsWithABox(j + 14);
                    ExpandBoundsWithABox(j + 18);
                    break;
                case 11:  // GREEN_ALIEN
                    ExpandBoundsWithABox(j + 14);
                    break;
                case 12:  // RED_ALIEN
                    ExpandBoundsWithABox(j + 13);
                    break;
                case 13:  // QUAD_MINE
                    ExpandBoundsWithABox(j + 13);
                    ExpandBoundsWithABox(j + 17);
                    break;
                case 14:  // TRI_MINE
                    ExpandBoundsWithABox(j + 13);
                    break;
                case 15:  // DIRIGIBLE
                    ExpandBoundsWithABox(j + 14);
                    break;
                case 16:  // TRUCK
                    ExpandBoundsWithRBox(j + 14);
                    break;
            }

            //---------------------------------------------------------

            // draw frame
            Global.Res1 -= AM.GoalUnitFrameMargin;  // min x
            // Moves every side outward by the margin; for example a box of 10, 30, 5, 25 with
            // margin 4 becomes 6, 34, 1, 29.
            Global.Res2 += AM.GoalUnitFrameMargin;  // max x
            Global.Res3 -= AM.GoalUnitFrameMargin;  // min y
            Global.Res4 += AM.GoalUnitFrameMargin;  // max y
            PaintGoalFrame(Global.Res1, Global.Res2, Global.Res3, Global.Res4);
        }
    }

    /**
     * Reads a box stored as left, right, bottom, top and grows the running min and max in
     * Global.Res1 to Res4.
     */
    static void ExpandBoundsWithABox(int i) {
        Global.Res1 = Math.min(Global.Res1, Data[i + 0]);  // min x
        Global.Res2 = Math.max(Global.Res2, Data[i + 1]);  // max x
        Global.Res3 = Math.min(Global.Res3, Data[i + 2]);  // min y
        Global.Res4 = Math.max(Global.Res4, Data[i + 3]);  // max y
    }

    /**
     * Draws one corner piece and one arrow piece on each side, all animated with Game.GUITime
     * rather than the map clock.
     */
    static void PaintGoalFrame(int left, int right, int bottom, int top) {

        // The saved transform is the base for each piece, and RestoreTransform at the end hands it
        // back to the caller.
        AnimPlayer.SaveTransform();

        // right top
        AnimPlayer.CopySavedTransform();
        // Each piece first copies the saved transform back, so its translate and rotate start from
        // the caller's transform instead of adding to the previous piece.
        AnimPlayer.Translate(right, top);
        AnimPlayer.Rotate(1);
        // Corners turn one more Rotate step each going counter-clockwise: right top 1, left top 2,
        // left bottom 3, and right bottom unrotated.
        AnimPlayer.Paint(Anim.GoalFrameCorner, Game.GUITime);

        // left top
        AnimPlayer.CopySavedTransform();
        AnimPlayer.Translate(left, top);
        AnimPlayer.Rotate(2);
        AnimPlayer.Paint(Anim.GoalFrameCorner, Game.GUITime);

        // left bottom
        AnimPlayer.CopySavedTransform();
        AnimPlayer.Translate(left, bottom);
        AnimPlayer.Rotate(3);
        AnimPlayer.Paint(Anim.GoalFrameCorner, Game.GUITime);

        // right bottom
        AnimPlayer.CopySavedTransform();
        AnimPlayer.Translate(right, bottom);
        AnimPlayer.Paint(Anim.GoalFrameCorner, Game.GUITime);

        // right arrow
        AnimPlayer.CopySavedTransform();
        // Arrows sit at the side midpoints, rounded down by the shift; for example bottom 1 and
        // top 29 give y 15.
        int y = (bottom + top) >> 1;
        AnimPlayer.Translate(right, y);
        AnimPlayer.Paint(Anim.GoalFrameArrow, Game.GUITime);

        // top arrow
        AnimPlayer.CopySavedTransform();
        int x = (left + right) >> 1;
        AnimPlayer.Translate(x, top);
        AnimPlayer.Rotate(1);
        AnimPlayer.Paint(Anim.GoalFrameArrow, Game.GUITime);

        // left arrow
        AnimPlayer.CopySavedTransform();
        AnimPlayer.Translate(left, y);
        AnimPlayer.Rotate(2);
        AnimPlayer.Paint(Anim.GoalFrameArrow, Game.GUITime);

        // bottom arrow
        AnimPlayer.CopySavedTransform();
        AnimPlayer.Translate(x, bottom);
        AnimPlayer.Rotate(3);
        AnimPlayer.Paint(Anim.GoalFrameArrow, Game.GUITime);

        // Restores the transform saved at the start.
        AnimPlayer.RestoreTransform();
    }

    //// MARK-ANIMATIONS //////////////////////////////////////////////////////

    static void MarkAnimsForUnits() {

        // init
        int i;
        // One flag per unit type, so each type's animations are marked at most once per call even
        // when many units share a type.
        boolean flagBatiskaf = false,
                flagDassboat = false,
                flagShip = false,
                flagTank = false,
                flagRocketGun = false,
                flagMech = false,
                flagMesser = false,
                flagSweep = false,
                flagBiplane = false,
                flagBiplaneKam = false,
                flagTwinBoom = false,
                flagGreenAlien = false,
                flagRedAlien = false,
                flagQuadMine = false,
                flagTriMine = false,
                flagDirigible = false,
                flagTruck = false;

        // mark units
        for (i = Units1Start; i < UnitsEnd; ) {
            // The type is read before i is moved to the next record by CalcUnitEnd.
            int type = Data[i + UNIT_TYPE];
            i = CalcUnitEnd(i, type);

            // Unlike the painting loops, this walk does not skip records marked -1 at offset 1, so
            // their animations are marked too.
            switch (type) {
                case 0:  // BATISKAF
                    if (!flagBatiskaf) {
                        AnimPlayer.Mark(AM.BatiskafMove1, 15);
                        AnimPlayer.Mark(AM.BatiskafMove2, 15);
                        AnimPlayer.Mark(AM.BatiskafMove3, 15);
                        AnimPlayer.Mark(AM.BatiskafMove4, 15);
                        AnimPlayer.Mark(AM.BatiskafDead1, 15);
                        AnimPlayer.Mark(AM.BatiskafDead2, 15);
                        AnimPlayer.Mark(AM.BatiskafDead3, 15);
                        AnimPlayer.Mark(AM.BatiskafDead4, 15);
                        flagBatiskaf = true;
                    }
                    break;
                case 1:  // DASSBOAT
                    if (!flagDassboat) {
                        AnimPlayer.Mark(AM.DassboatMove1, 15);
                        AnimPlayer.Mark(AM.DassboatMove2, 15);
                        AnimPlayer.Mark(AM.DassboatMove3, 15);
                        AnimPlayer.Mark(AM.DassboatMove4, 15);
                        AnimPlayer.Mark(AM.DassboatDead1, 15);
                        AnimPlayer.Mark(AM.DassboatDead2, 15);
                        AnimPlayer.Mark(AM.DassboatDead3, 15);
                        AnimPlayer.Mark(AM.DassboatDead4, 15);
                        flagDassboat = true;
                    }
                    break;
                case 2:  // SHIP
                    if (!flagShip) {
                        AnimPlayer.Mark(AM.ShipNormal, 15);
                        AnimPlayer.Mark(AM.ShipDead, 15);
                        AnimPlayer.Mark(AM.Radar, 15);

                        MarkAnimsForTurret();
                        flagShip = true;
                    }
                    break;
                case 3:  // TANK
                    if (!flagTank) {
                        // Tanks and rocket guns both mark the tank base set, and several plane
                        // types mark Prop, so the same animation can be marked more than once per
                        // call.
                        MarkAnimsForTankBase();
                        MarkAnimsForMortarGun();
                        flagTank = true;
                    }
                    break;
                case 4:  // ROCKET_GUN
                    if (!flagRocketGun) {
                        MarkAnimsForTankBase();
                        AnimPlayer.Mark(AM.RocketGunShoot1, 15);
                        AnimPlayer.Mark(AM.RocketGunShoot2, 15);
                        AnimPlayer.Mark(AM.RocketGunShoot3, 15);
                        AnimPlayer.Mark(AM.RocketGunShoot4, 15);
                        flagRocketGun = true;
                    }
                    break;
                case 5:  // MECH
                    if (!flagMech) {
                        AnimPlayer.Mark(AM.MechMove, 1);
                        AnimPlayer.Mark(AM.MechGunShoot1, 15);
                        AnimPlayer.Mark(AM.MechGunShoot2, 15);
                        AnimPlayer.Mark(AM.MechGunShoot3, 15);
                        AnimPlayer.Mark(AM.MechGunShoot4, 15);
                        flagMech = true;
                    }
                    break;
                case 6:  // MESSER
                    if (!flagMesser) {
                        AnimPlayer.Mark(AM.MesserHull, 1);
                        AnimPlayer.Mark(AM.Prop, 1);
                        AnimPlayer.Mark(AM.MesserShadow, 1);
                        flagMesser = true;
                    }
                    break;
                case 7:  // SWEEP
                    if (!flagSweep) {
                        AnimPlayer.Mark(AM.SweepForwardHull, 1);
                        AnimPlayer.Mark(AM.Prop, 1);
                        AnimPlayer.Mark(AM.SweepForwardShadow, 1);
                        flagSweep = true;
                    }
                    break;
                case 8:  // BIPLANE
                    if (!flagBiplane) {
                        AnimPlayer.Mark(AM.BiplaneHull, 1);
                        AnimPlayer.Mark(AM.Prop, 1);
                        AnimPlayer.Mark(AM.BiplaneShadow, 1);
                        flagBiplane = true;
                    }
                    break;
                case 9:  // BIPLANE_KAM
                    if (!flagBiplaneKam) {
                        AnimPlayer.Mark(AM.BiplaneKamHull, 1);
                        AnimPlayer.Mark(AM.Prop, 1);
                        AnimPlayer.Mark(AM.BiplaneKamShadow, 1);
                        flagBiplaneKam = true;
                    }
                    break;
                case 10:  // TWIN_BOOM
                    if (!flagTwinBoom) {
                        AnimPlayer.Mark(AM.TwinBoomHull, 1);
                        AnimPlayer.Mark(AM.TwinBoomShadow, 1);
                        flagTwinBoom = true;
                    }
                    break;
                case 11:  // GREEN_ALIEN
                    if (!flagGreenAlien) {
                        AnimPlayer.Mark(AM.GreenAlienHull, 1);
                        AnimPlayer.Mark(AM.GreenAlienShadow, 1);
                        flagGreenAlien = true;
                    }
                    break;
                case 12:  // RED_ALIEN
                    if (!flagRedAlien) {
                        AnimPlayer.Mark(AM.RedAlienMove, 1);
                        AnimPlayer.Mark(AM.RedAlienShadow, 1);
                        flagRedAlien = true;
                    }
                    break;
                case 13:  // QUAD_MINE
                    if (!flagQuadMine) {
                        AnimPlayer.Mark(AM.QuadMineMove, 1);
                        AnimPlayer.Mark(AM.QuadMineShadow, 1);
                        flagQuadMine = true;
                    }
                    break;
                case 14:  // TRI_MINE
                    if (!flagTriMine) {
                        AnimPlayer.Mark(AM.TriMineMove, 1);
                        AnimPlayer.Mark(AM.TriMineShadow, 1);
                        flagTriMine = true;
                    }
                    break;
                case 15:  // DIRIGIBLE
                    if (!flagDirigible) {
                        AnimPlayer.Mark(AM.DirigibleMove, 15);
                        AnimPlayer.Mark(AM.DirigibleShadow, 15);
                        flagDirigible = true;
                    }
                    break;
                case 16:  // TRUCK
                    if (!flagTruck) {
                        AnimPlayer.Mark(AM.TruckMove1, 15);
                        AnimPlayer.Mark(AM.TruckMove2, 15);
                        AnimPlayer.Mark(AM.TruckDead1, 15);
                        AnimPlayer.Mark(AM.TruckDead2, 15);
                        flagTruck = true;
                    }
                    break;
            }
        }

        // mark frames
        if (HasGoalUnits()) {
            // The frame pieces PaintGoalFrame uses are marked only when there are goal-unit
            // indexes.
            AnimPlayer.Mark(Anim.GoalFrameCorner, 15);
            AnimPlayer.Mark(Anim.GoalFrameArrow, 15);
        }
    }

    /**
     * Shared by tanks and rocket guns; covers the four move animations PaintTankBase chooses from.
     */
    static void MarkAnimsForTankBase() {
        AnimPlayer.Mark(AM.TankBaseMove1, 15);
        AnimPlayer.Mark(AM.TankBaseMove2, 15);
        AnimPlayer.Mark(AM.TankBaseMove3, 15);
        AnimPlayer.Mark(AM.TankBaseMove4, 15);
    }

    //// TRAINS ///////////////////////////////////////////////////////////////

    static void InitTrains() {
        int end;
        // The next train starts at the end index read from the stream, not at the segment cursor.
        for (int i = TrainsStart; i < TrainsEnd; i = end) {
            // The stream must hold, per train, an unsigned short end index, an unsigned short
            // passed later to GetFirstPathMarkerOffset, then one type byte per segment.
            end = Global.ReadUnsignedShort();

            // init marker
            Data[i + 0] = end;
            // -1 marks the train as not yet active until ActivateTrain stores the clock here.
            Data[i + 1] = -1;
            Data[i + 2] = Global.ReadUnsignedShort();

            // init segments; an unknown type is overwritten by the next byte read
            i += 7;
            // Segments start after the 7-int header; for example with TrainsStart 1000 and end
            // 1024, segments of type 2, 0 and 1 take 1007 to 1018, 1018 to 1021 and 1021 to 1024.
            while (i < end) {
                int type = Global.ReadUnsignedByte();
                Data[i + 0] = type;

                switch (type) {
                    case 0:
                    case 1:
                        i += 3;
                        break;
                    case 2:
                        // The slot ActivateTrain frees with FreeScraps starts as -1, meaning no
                        // scraps.
                        Data[i + 10] = -1;
                        i += 11;
                        break;
                    case 3:
                        // Type 3 keeps its scraps handle at offset 9.
                        Data[i + 9] = -1;
                        i += 10;
                        break;
                }
            }
        }
    }

    /**
     * Takes the start index of a train header; the walk below depends on every segment start
     * holding type 0 to 3, which InitTrains leaves there because it reads again at the same index
     * until a known type advances the cursor.
     */
    static void ActivateTrain(int i) {

        // init marker
        Data[i + 1] = Time;
        // Offset 6 of the header is not set here or by InitTrains.
        Data[i + 3] = 0;
        Data[i + 4] = Script.Train_fSpeed;
        // Offset 2 holds the value read from the stream by InitTrains, and the result of
        // GetFirstPathMarkerOffset is stored at offset 5.
        Data[i + 5] = GetFirstPathMarkerOffset(Data[i + 2]);

        // init segments
        int end = Data[i + 0];
        // The end index is read before i becomes the segment cursor, since the header is no longer
        // reachable once i moves.
        i += 7;
        while (i < end) {
            int type = Data[i + 0];
            switch (type) {
                case 0:
                case 1:
                    i += 3;
                    break;
                case 2:
                    // Only the type 2 and type 3 segments get fields reset; types 0 and 1 are just
                    // stepped over.
                    Data[i + 3] = 120;
                    // Frees the scraps handle before clearing it; on a first activation the handle
                    // is still -1 from InitTrains, so FreeScraps receives -1.
                    FreeScraps(Data[i + 10]);
                    Data[i + 10] = -1;

                    // Each activation adds to the count, so activating the same train twice counts
                    // its segments twice.
                    NumWeakEnemies++;
                    i += 11;
                    break;
                case 3:
                    Data[i + 5] = 30;
                    Data[i + 8] = 30;
                    FreeScraps(Data[i + 9]);
                    Data[i + 9] = -1;

                    // A type 3 segment counts as two, matching its two fields set to 30 above.
                    NumWeakEnemies += 2;
                    i += 10;
                    break;
            }
        }
    }
}
