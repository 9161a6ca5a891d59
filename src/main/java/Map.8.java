/**
 * All state is static. Data holds level records in index ranges such as
 * ObstacleRectsStart..ObstacleRectsEnd, filled by the Init methods in stream order.
 */
class Map {
    static final int MAX_BANDS = 50;
    static final int MAX_RECTS = 100;

    static final int[] Data = new int[16557];

    static boolean HasMask = false;
    static int NumMaskBands;
    static int NumMaskRects;

    /**
     * Bands form a list from band 0 in increasing MinX. A band spans from its MinX to the next
     * band's MinX, and band 1 ends the walk in PaintMaskedPicture. Each band's rects are visible y
     * spans, sorted by MinY, disjoint, and ended by -1.
     */
    static final short[] MaskBands_Next = new short[MAX_BANDS];
    static final int[] MaskBands_MinX = new int[MAX_BANDS];
    static final short[] MaskBands_RectsHead = new short[MAX_BANDS];

    static final short[] MaskRects_Next = new short[MAX_RECTS];
    static final int[] MaskRects_MinY = new int[MAX_RECTS];
    static final int[] MaskRects_MaxY = new int[MAX_RECTS];

    static int RealViewportMinX;
    static int RealViewportMaxX;
    static int RealViewportMinY;
    static int RealViewportMaxY;

    static int Graphics2DMinX;
    static int Graphics2DMinY;
    static int Graphics2DMaxY;

    static int Time;

    // Removes a rectangle from the visible mask, splitting bands at its left and right edges.
    static void ExcludeRectFromMask(int EMinX, int EMaxX, int EMinY, int EMaxY) {
        if (!HasMask) {
            return;
        }

        // Clamping first means a rect outside the viewport changes nothing and splits no band.
        EMinY = Math.max(EMinY, RealViewportMinY);
        EMaxY = Math.min(EMaxY, RealViewportMaxY);
        if (EMinY >= EMaxY) {
            return;
        }

        EMinX = Math.max(EMinX, RealViewportMinX);
        EMaxX = Math.min(EMaxX, RealViewportMaxX);
        if (EMinX >= EMaxX) {
            return;
        }

        // Walks to the band holding EMinX. This needs a later band whose MinX exceeds EMinX, or
        // the walk keeps following Next.
        int Band1 = 0;
        while (true) {
            int Band2 = MaskBands_Next[Band1];
            if (EMinX >= MaskBands_MinX[Band2]) {
                Band1 = Band2;
                continue;
            }

            // Splitting makes EMinX a band edge, so the part to its left keeps its rects. Band1
            // becomes the new right-hand band.
            if (MaskBands_MinX[Band1] < EMinX) {
                Band1 = SplitBand(Band1, EMinX);
                if (Band1 == -1) {
                    return;
                }
            }

            // Bands ending at or before EMaxX are covered across their full width.
            while (true) {
                Band2 = MaskBands_Next[Band1];
                if (EMaxX > MaskBands_MinX[Band2]) {
                    if (!ExcludeRectFromBand(Band1, EMinY, EMaxY)) {
                        return;
                    }
                    Band1 = Band2;
                } else {
                    break;
                }
            }

            // Splitting here lets the part right of EMaxX keep its rects, while Band1 stays the
            // left part and is trimmed. With bands at 0 and 100, excluding x 30..60 yields bands
            // 0, 30 and 60, and only 30..60 loses the y range. No split is needed when EMaxX
            // already equals the next band's MinX.
            if ((EMaxX < MaskBands_MinX[Band2]) && SplitBand(Band1, EMaxX) == -1) {
                return;
            }

            if (!ExcludeRectFromBand(Band1, EMinY, EMaxY)) {
                return;
            }

            break;
        }
    }

    // Splits a band at x; the new band to the right gets a copy of the band's rects.
    static int SplitBand(int Band, int x) {
        int Band1 = MaskBands_Next[Band];
        int Band2 = AllocMaskBand();
        if (Band2 == -1) {
            return -1;
        }

        MaskBands_MinX[Band2] = x;

        int Prev2 = -1;
        // The copy keeps the same order, so the new band's rects stay sorted.
        for (int Rect = MaskBands_RectsHead[Band]; Rect != -1; Rect = MaskRects_Next[Rect]) {
            int Rect2 = AllocMaskRect();
            if (Rect2 == -1) {
                return -1;
            }

            MaskRects_MinY[Rect2] = MaskRects_MinY[Rect];
            MaskRects_MaxY[Rect2] = MaskRects_MaxY[Rect];

            if (Prev2 != -1) {
                MaskRects_Next[Prev2] = (short)Rect2;
            } else {
                MaskBands_RectsHead[Band2] = (short)Rect2;
            }
            Prev2 = Rect2;
        }
        if (Prev2 != -1) {
            MaskRects_Next[Prev2] = -1;
        } else {
            MaskBands_RectsHead[Band2] = -1;
        }

        // Linking comes last, so a failed copy leaves the list unchanged.
        MaskBands_Next[Band] = (short)Band2;
        MaskBands_Next[Band2] = (short)Band1;
        return Band2;
    }

    /**
     * Takes EMinY..EMaxY out of the band's spans and relies on their sorted, disjoint order.
     * Returns false only when a split needs a rect slot and gets -1.
     */
    static boolean ExcludeRectFromBand(int Band, int EMinY, int EMaxY) {
        int Rect = MaskBands_RectsHead[Band];
        int Prev = -1;
        if (Rect == -1) {
            return true;
        }
        while (true) {
            // Once one span reaches above EMinY, every later span does too, so the inner loop does
            // not test this again.
            if (EMinY < MaskRects_MaxY[Rect]) {
                while (true) {
                    if (EMaxY <= MaskRects_MinY[Rect]) {
                        return true;
                    }

                    if (EMaxY >= MaskRects_MaxY[Rect]) {
                        if (EMinY <= MaskRects_MinY[Rect]) {
                            // The rect is fully covered: unlink it
                            Rect = MaskRects_Next[Rect];
                            if (Prev != -1) {
                                MaskRects_Next[Prev] = (short)Rect;
                            } else {
                                MaskBands_RectsHead[Band] = (short)Rect;
                            }
                            if (Rect != -1) {
                                continue;
                            }

                            return true;
                        }

                        // Only the part below EMinY stays visible.
                        MaskRects_MaxY[Rect] = EMinY;
                        Prev = Rect;
                        Rect = MaskRects_Next[Rect];
                        if (Rect != -1) {
                            continue;
                        }

                        return true;
                    }

                    // Only the part above EMaxY stays. Later spans start above it, so none of them
                    // change.
                    if (EMinY <= MaskRects_MinY[Rect]) {
                        MaskRects_MinY[Rect] = EMaxY;
                        return true;
                    }

                    // The range lies inside the span, which becomes two spans: one below EMinY and
                    // one above EMaxY. A span 10..50 minus 20..30 leaves 10..20 and a new 30..50,
                    // linked right after it.
                    int Rect2 = AllocMaskRect();
                    if (Rect2 == -1) {
                        return false;
                    }

                    MaskRects_MaxY[Rect2] = MaskRects_MaxY[Rect];
                    MaskRects_MaxY[Rect] = EMinY;
                    MaskRects_MinY[Rect2] = EMaxY;

                    int Rect3 = MaskRects_Next[Rect];
                    MaskRects_Next[Rect] = (short)Rect2;
                    MaskRects_Next[Rect2] = (short)Rect3;

                    return true;
                }
            }

            Prev = Rect;
            Rect = MaskRects_Next[Rect];
            if (Rect == -1) {
                return true;
            }
        }
    }

    /**
     * Both allocators hand out slots in order and never take one back here, so unlinked rects
     * still count against the limit. On a shortage, HasMask is cleared before the throw, so later
     * paints draw unmasked.
     */
    static int AllocMaskBand() {
        if (NumMaskBands >= MAX_BANDS) {
            HasMask = false;
            throw new RuntimeException("Map.AllocMaskBand: shortage");
        }
        return NumMaskBands++;
    }

    static int AllocMaskRect() {
        if (NumMaskRects >= MAX_RECTS) {
            HasMask = false;
            throw new RuntimeException("Map.AllocMaskRect: shortage");
        }
        return NumMaskRects++;
    }

    // Paints the picture once per visible mask rect it overlaps, clipped to that rect.
    static void PaintMaskedPicture(int PicIndex, int TransformType,
                                   int TransformX, int TransformY,
                                   int PMinX, int PMaxX, int PMinY, int PMaxY) {
        // Without a mask, the picture is drawn once and unclipped.
        if (!HasMask) {
            PaintPicture(PicIndex, TransformType, TransformX, TransformY);
            return;
        }

        int Band1 = 0;
        while (true) {
            int Band2 = MaskBands_Next[Band1];
            if (PMinX >= MaskBands_MinX[Band2]) {
                Band1 = Band2;
                // Reaching band 1 means the picture starts right of every band, so nothing is
                // drawn.
                if (Band1 == 1) {
                    return;
                }
                continue;
            }

            for (int S = MaskBands_MinX[Band1]; S < PMaxX; S = MaskBands_MinX[Band2]) {
                Band2 = MaskBands_Next[Band1];

                int Rect = MaskBands_RectsHead[Band1];
                // Skips spans wholly below the picture. Because spans are sorted by MinY, the next
                // loop can stop at the first span starting at or above PMaxY.
                while (Rect != -1 && PMinY >= MaskRects_MaxY[Rect]) {
                    Rect = MaskRects_Next[Rect];
                }

                while (Rect != -1) {
                    int RMinY = MaskRects_MinY[Rect];
                    int RMaxY = MaskRects_MaxY[Rect];
                    if (RMinY >= PMaxY) {
                        break;
                    }

                    // Mask y grows upward and Graphics2D y grows downward, so the top is flipped.
                    // With Graphics2DMaxY 200, a span 50..80 clips from y 120 with height 30. The
                    // clip width is the whole band.
                    Global.Graphics2D.setClip(
                        S - Graphics2DMinX,
                        Graphics2DMaxY - RMaxY,
                        MaskBands_MinX[Band2] - S,
                        RMaxY - RMinY);

                    // The picture is drawn once per overlapping span.
                    PaintPicture(PicIndex, TransformType, TransformX, TransformY);
                    Rect = MaskRects_Next[Rect];
                }

                Band1 = Band2;
                if (Band1 == 1) {
                    break;
                }
            }

            // Clears the last span's clip so later drawing is not cut.
            ResetClip();
            return;
        }
    }

    static boolean _HeroIsOverObstacle;
    static int _MoveX;
    static int _MoveType;
    static int _ObstacleRectsMode;

    static int ObstacleRectsStart;
    static int ObstacleRectsEnd;
    static int ObstacleAlertsStart;
    static int ObstacleAlertsEnd;
    static int ObstacleAlertDist;
    static int RefCamPosY;
    static int RefViewportMinY;
    static int RefViewportMaxY;

    static int TunnelStart;
    static int TunnelEnd;
    static int TunnelBackgroundPosZ;
    static int fTunnelMeteorSpeed;
    static int TunnelLeftSide1Start;
    static int TunnelRightSide1Start;
    static int TunnelLeftSide2Start;
    static int TunnelRightSide2Start;
    static int TunnelLeftSide3Start;
    static int TunnelRightSide3Start;
    static int TunnelMeteorsStart;
    static int ViewportRelMinX;
    static int ViewportRelMaxX;
    static int ViewportRelMinY;
    static int ViewportRelMaxY;

    static int PlayMode;

    static void InitObstacles() {
        // Each record is 5 ints: MinX, MaxX, MinY, MaxY, and the Data index of a bias pair (0 for
        // none). The reads must keep this order to match the stream.
        int P = ObstacleRectsStart;
        while (P < ObstacleRectsEnd) {
            Global.Read2Coords();
            Data[P + 0] = Global.Res1;
            Data[P + 1] = Global.Res2;
            Global.Read2Coords();
            Data[P + 2] = Global.Res1;
            Data[P + 3] = Global.Res2;
            Data[P + 4] = Global.ReadUnsignedShort();
            P += 5;
        }

        // Each alert entry is the Data index of an obstacle record.
        for (int Q = ObstacleAlertsStart; Q < ObstacleAlertsEnd; Q++) {
            Data[Q] = Global.ReadUnsignedShort();
        }

        ObstacleAlertDist = Global.ReadUnsignedShort();
    }

    static void TestCollHeroWithObstacles() {
        if (PlayMode != 0 || !Hero.IsShown()) {
            return;
        }

        _HeroIsOverObstacle = false;
        _MoveType = 0;
        _MoveX = 0;
        _ObstacleRectsMode = 0;
        EnumObstacleRects();

        switch (_MoveType) {
        // Type 1 pushes the hero left and type 2 pushes right. A push longer than
        // Hero_MaxObstacleLeap kills the hero unless LEVEL17_Die is set, in which case the push is
        // capped at that leap.
        case 1:
            if (_MoveX > Script.Hero_MaxObstacleLeap && !Hero.LEVEL17_Die) {
                Hero.TakeDamage(Integer.MAX_VALUE);
                return;
            }
            if (Hero.LEVEL17_Die) {
                _MoveX = Script.Hero_MaxObstacleLeap;
            }
            Hero.fRelPosX -= Global.FixedFromInt(_MoveX);
            Hero.CalcAbsPos();
            Hero.LastTimeWithSparks2 = Time;
            break;

        case 2:
            if (_MoveX > Script.Hero_MaxObstacleLeap && !Hero.LEVEL17_Die) {
                Hero.TakeDamage(Integer.MAX_VALUE);
                return;
            }
            if (Hero.LEVEL17_Die) {
                _MoveX = Script.Hero_MaxObstacleLeap;
            }
            Hero.fRelPosX += Global.FixedFromInt(_MoveX);
            Hero.CalcAbsPos();
            Hero.LastTimeWithSparks1 = Time;
            break;
        }

        // The flag is cleared only after this frame's push has used it.
        if (Time >= Hero.ProtectionEndTime) {
            Hero.LEVEL17_Die = false;
        }

        // Overlap was found before the push, so damage applies even when the push moved the hero
        // clear.
        if (_HeroIsOverObstacle && !Hero.LEVEL17_Die) {
            Hero.TakeDamage(2);
        }
    }

    static void EnumObstacleRects() {
        int P = ObstacleRectsStart;
        while (P < ObstacleRectsEnd) {
            CalcObstacleRectBounds(P);
            HandleObstacleRect(Global.Res1, Global.Res2, Global.Res3, Global.Res4);
            P += 5;
        }

        if (TunnelStart < TunnelEnd) {
            CalcTunnelSideRows(TunnelLeftSide1Start, TunnelRightSide1Start, 0);
            CalcTunnelSideRows(TunnelRightSide1Start, TunnelLeftSide2Start, 1);
        }
    }

    static boolean HasObstacles() {
        return ObstacleRectsStart < ObstacleRectsEnd
            || TunnelStart < TunnelEnd;
    }

    static void CalcObstacleRectBounds(int RectStart) {
        int MinX = Data[RectStart + 0];
        int MaxX = Data[RectStart + 1];
        int MinY = Data[RectStart + 2];
        int MaxY = Data[RectStart + 3];
        int PerspectiveBiasOffset = Data[RectStart + 4];

        if (PerspectiveBiasOffset != 0) {
            int bx = Data[PerspectiveBiasOffset + 0];
            int by = Data[PerspectiveBiasOffset + 1];
            MinX += bx;
            MaxX += bx;
            MinY += by;
            MaxY += by;
        }

        Global.Res1 = MinX;
        Global.Res2 = MaxX;
        Global.Res3 = MinY;
        Global.Res4 = MaxY;
    }

    static void HandleObstacleRect(int RectMinX, int RectMaxX, int RectMinY, int RectMaxY) {
        switch (_ObstacleRectsMode) {
        case 0: {
            // The comparisons are strict, so boxes that only touch do not collide.
            if (RectMinY < Hero.CollBox1MaxY && Hero.CollBox1MinY < RectMaxY
                    && RectMinX < Hero.CollBox1MaxX && Hero.CollBox1MinX < RectMaxX) {
                _HeroIsOverObstacle = true;

                int Left = Math.max(Hero.AbsPosX - RectMinX, 0);
                int Right = Math.max(RectMaxX - Hero.AbsPosX, 0);

                // The hero leaves by the nearer side, and a tie pushes right. Once a direction is
                // set, rects asking for the other one are ignored and the largest push wins.
                // Hero_MaxIntrusionIntoObstacle stays inside: a rect 100..200, box 90..130,
                // AbsPosX 110 and intrusion 5 give Left 10, Right 90, and a left push of 25.
                if (Left < Right) {
                    if (_MoveType == 0 || _MoveType == 1) {
                        _MoveType = 1;
                        _MoveX = Math.max(_MoveX,
                            Hero.CollBox1MaxX - (Script.Hero_MaxIntrusionIntoObstacle + RectMinX));
                    }
                } else {
                    if (_MoveType == 0 || _MoveType == 2) {
                        _MoveType = 2;
                        _MoveX = Math.max(_MoveX,
                            RectMaxX - Script.Hero_MaxIntrusionIntoObstacle - Hero.CollBox1MinX);
                    }
                }
            }
            break;
        }
        }
    }

    static void PaintObstacleAlerts() {
        int ShiftY = 0;

        for (int Q = ObstacleAlertsStart; Q < ObstacleAlertsEnd; Q++) {
            int RectStart = Data[Q];
            CalcObstacleRectBounds(RectStart);

            int MinX = Global.Res1;
            int MaxX = Global.Res2;
            int MinY = Global.Res3;

            // The alert shows only for obstacles above the viewport top and at most
            // ObstacleAlertDist away.
            if (RefViewportMaxY <= MinY && MinY - RefViewportMaxY <= ObstacleAlertDist) {
                int CenterX = (MinX + MaxX) >> 1;
                AnimPlayer.SaveTransform();
                // The alert is drawn at the obstacle's centre x, on the top edge of the visible
                // area.
                AnimPlayer.Translate(
                    CenterX,
                    Math.min(RealViewportMaxY, Graphics2DMaxY) + ShiftY);
                AnimPlayer.Paint(
                    Anim.ObstacleAlert,
                    Anim.ObstacleAlert_CycleStart + Time % Anim.ObstacleAlert_CycleDuration);
                AnimPlayer.RestoreTransform();
            }
        }
    }

    static void MarkAnimsForObstacles() {
        if (ObstacleAlertsStart < ObstacleAlertsEnd) {
            AnimPlayer.Mark(Anim.ObstacleAlert, 1);
        }
    }

    static void InitTunnel() {
        if (TunnelStart < TunnelEnd) {
            TunnelBackgroundPosZ = Global.ReadShort();
            fTunnelMeteorSpeed = Global.ReadInt();

            // Each side ends where the next one starts, so all starts are read before any side
            // data.
            TunnelLeftSide1Start = TunnelStart;
            TunnelRightSide1Start = Global.ReadUnsignedShort();
            TunnelLeftSide2Start = Global.ReadUnsignedShort();
            TunnelRightSide2Start = Global.ReadUnsignedShort();
            TunnelLeftSide3Start = Global.ReadUnsignedShort();
            TunnelRightSide3Start = Global.ReadUnsignedShort();
            TunnelMeteorsStart = Global.ReadUnsignedShort();

            ReadTunnelSide(TunnelLeftSide1Start, TunnelRightSide1Start);
            ReadTunnelSide(TunnelRightSide1Start, TunnelLeftSide2Start);
            ReadTunnelSide(TunnelLeftSide2Start, TunnelRightSide2Start);
            ReadTunnelSide(TunnelRightSide2Start, TunnelLeftSide3Start);
            ReadTunnelSide(TunnelLeftSide3Start, TunnelRightSide3Start);
            ReadTunnelSide(TunnelRightSide3Start, TunnelMeteorsStart);

            // Each meteor is 2 ints: x as an int and y in fixed point.
            int P = TunnelMeteorsStart;
            while (P < TunnelEnd) {
                Data[P + 0] = Global.RandomNum(ViewportRelMinX, ViewportRelMaxX);
                Data[P + 1] = Global.FixedFromInt(Global.RandomNum(ViewportRelMinY, ViewportRelMaxY));
                P += 2;
            }
        }
    }

    static void ReadTunnelSide(int SideStart, int SideEnd) {
        // An empty side reads nothing from the stream, not even its z.
        if (SideStart == SideEnd) {
            return;
        }

        int z = Global.ReadShort();
        Data[SideStart] = z;

        int fProjFac;
        if (z != 0) {
            // Points are scaled by Camera_PosZ / (Camera_PosZ - z), so Camera_PosZ 400 and z 200
            // double them. z must differ from Camera_PosZ. At z 0, points stay as read.
            fProjFac = Global.DivInt(Script.Camera_PosZ, Script.Camera_PosZ - z);
        } else {
            fProjFac = 1 << 14;
        }

        int P = SideStart + 1;
        while (P < SideEnd) {
            Global.Read2Coords();
            int x = Global.Res1;
            int y = Global.Res2;

            if (z != 0) {
                x = Global.RoundFixed(x * fProjFac);
                y = Global.RoundFixed(y * fProjFac);
            }

            Data[P + 0] = x;
            Data[P + 1] = y;
            P += 2;
        }
    }

    static void UpdateTunnel() {
        if (TunnelStart < TunnelEnd) {
            int P = TunnelMeteorsStart;
            while (P < TunnelEnd) {
                int fPosY = Data[P + 1];
                fPosY -= fTunnelMeteorSpeed;

                int PosY = RefCamPosY + Global.RoundFixed(fPosY);
                // Once its top is at or below the viewport bottom, a meteor respawns at a random x
                // with its bottom on the viewport top.
                if (RefViewportMinY < PosY + AM.TunnelMeteor_MaxY) {
                    Data[P + 1] = fPosY;
                } else {
                    Data[P + 0] = Global.RandomNum(ViewportRelMinX, ViewportRelMaxX);
                    Data[P + 1] = Global.FixedFromInt(ViewportRelMaxY - AM.TunnelMeteor_MinY);
                }

                P += 2;
            }
        }
    }

    static void PaintTunnel() {
        if (TunnelStart < TunnelEnd) {
            CalcPerspectiveBias(0, 0, TunnelBackgroundPosZ);
            int BiasX = Global.Res1;
            int BiasY = Global.Res2;

            // FloorDiv picks the right cell for negative offsets: -1 with cell height 64 gives row
            // -1, not 0. The bounds are inclusive, so partial tiles at both edges are drawn.
            int MinRow = Global.FloorDiv(RealViewportMinY - BiasY, AM.TunnelBackground_CellHeight);
            int MaxRow = Global.FloorDiv(RealViewportMaxY - BiasY, AM.TunnelBackground_CellHeight);
            int MinCol = Global.FloorDiv(RealViewportMinX - BiasX, AM.TunnelBackground_CellWidth);
            int MaxCol = Global.FloorDiv(RealViewportMaxX - BiasX, AM.TunnelBackground_CellWidth);

            for (int Row = MinRow; Row <= MaxRow; Row++) {
                int TileY = AM.TunnelBackground_CellHeight * Row + BiasY;
                for (int Col = MinCol; Col <= MaxCol; Col++) {
                    int TileX = AM.TunnelBackground_CellWidth * Col + BiasX;
                    AnimPlayer.SetPos(TileX - Graphics2DMinX, TileY - Graphics2DMinY);
                    AnimPlayer.Paint(AM.TunnelBackground, Time);
                }
            }

            // Sides are drawn from set 3 down to set 1, so set 1 ends up on top.
            CalcTunnelSideRows(TunnelLeftSide3Start, TunnelRightSide3Start, 6);
            CalcTunnelSideRows(TunnelRightSide3Start, TunnelMeteorsStart, 7);
            CalcTunnelSideRows(TunnelLeftSide2Start, TunnelRightSide2Start, 4);
            CalcTunnelSideRows(TunnelRightSide2Start, TunnelLeftSide3Start, 5);
            CalcTunnelSideRows(TunnelLeftSide1Start, TunnelRightSide1Start, 2);
            CalcTunnelSideRows(TunnelRightSide1Start, TunnelLeftSide2Start, 3);

            ResetClip();
        }
    }

}
