/*
 * Decodes a level's tunnel scenery and movement paths into the shared int array Data, reading them
 * through Global, then answers per-frame queries on them. The tunnel is six consecutive Data
 * ranges, each a depth slot followed by x,y pairs, then a range of meteor pairs. InitTunnel fills
 * these ranges, UpdateTunnel moves the meteors, and PaintTunnel cuts each side into 8-unit rows
 * that are clipped and drawn, side 3 first and side 1 last. InitPaths lays out the path records;
 * CalcPathPoint and the marker helpers read them back and return their values through Global.Res1
 * to Res6. The offset and viewport fields must be set before the Init and paint calls that use
 * them.
 */
package unnamed;

class Map {

    // tunnel

    static int TunnelStart;
    /**
     * Data indices [TunnelStart, TunnelEnd) hold the whole tunnel; InitTunnel, UpdateTunnel and
     * the paint and mark methods do nothing when this range is empty.
     */
    static int TunnelEnd;

    /**
     * Depth passed to CalcPerspectiveBias to place the grid of the tiled background.
     */
    static int TunnelBackgroundPosZ;

    /**
     * Start indices of the six side ranges and the meteor range; each range ends where the next
     * begins, so an empty side has equal neighbouring starts, and the meteor range ends at
     * TunnelEnd.
     */
    static int TunnelLeftSide1Start;
    static int TunnelRightSide1Start;
    static int TunnelLeftSide2Start;
    static int TunnelRightSide2Start;
    static int TunnelLeftSide3Start;
    static int TunnelRightSide3Start;
    static int TunnelMeteorsStart;

    /**
     * Amount subtracted from each meteor's y on every UpdateTunnel call, in the same fixed-point
     * units as the stored meteor y values.
     */
    static int fTunnelMeteorSpeed;


    // paths

    static int AbsPathsOffset;
    /**
     * Path records from AbsPathsOffset up to RelPathsOffset are absolute, and the rest up to
     * PathsEndOffset are relative to the camera; PathIsAbs tests a record start against
     * RelPathsOffset.
     */
    static int RelPathsOffset;
    static int PathsEndOffset;


    // view

    static int Graphics2DMinX;
    /**
     * Graphics2D origin values are subtracted from world positions before AnimPlayer.SetPos;
     * Graphics2DMaxY turns world y into clip coordinates, in which world y grows upward.
     */
    static int Graphics2DMinY;
    static int Graphics2DMaxY;

    /**
     * Visible area in world units; the background tiling and the rows of side types 2 to 7 are
     * computed to cover it.
     */
    static int RealViewportMinX;
    static int RealViewportMaxX;
    static int RealViewportMinY;
    static int RealViewportMaxY;

    /**
     * Vertical band used instead by side types 0 and 1, and by the meteor respawn test.
     */
    static int RefViewportMinY;
    static int RefViewportMaxY;

    /**
     * Camera reference point added to relative meteor and path positions to turn them into world
     * positions.
     */
    static int RefCamPosX;
    static int RefCamPosY;

    /**
     * Viewport bounds in relative units; random meteor positions are drawn between them, and
     * relative paths are scaled by these sizes against the MapInfo sizes.
     */
    static int ViewportRelMinX;
    static int ViewportRelMaxX;
    static int ViewportRelMinY;
    static int ViewportRelMaxY;

    /**
     * Animation time passed to every AnimPlayer.Paint call here.
     */
    static int Time;


    /**
     * Shared storage for tunnel sides, meteors and path records; the offset fields and the
     * pathStart arguments are indices into it.
     */
    static final int[] Data = new int[16557];


    /**
     * Reads the tunnel header in stream order (background depth, meteor speed, six start indices)
     * and then each side in turn, so these reads must follow the stream layout exactly. Left side
     * 1 starts at TunnelStart itself rather than at a value from the stream.
     */
    static void InitTunnel() {
        if (TunnelStart < TunnelEnd) {
            // background
            TunnelBackgroundPosZ = Global.ReadShort();

            // meteors
            fTunnelMeteorSpeed = Global.ReadInt();

            // left side 1 start
            TunnelLeftSide1Start = TunnelStart;
            // right side 1 start
            TunnelRightSide1Start = Global.ReadUnsignedShort();
            // left side 2 start
            TunnelLeftSide2Start = Global.ReadUnsignedShort();
            // right side 2 start
            TunnelRightSide2Start = Global.ReadUnsignedShort();
            // left side 3 start
            TunnelLeftSide3Start = Global.ReadUnsignedShort();
            // right side 3 start
            TunnelRightSide3Start = Global.ReadUnsignedShort();
            // meteors start
            TunnelMeteorsStart = Global.ReadUnsignedShort();

            ReadTunnelSide(TunnelLeftSide1Start, TunnelRightSide1Start);
            ReadTunnelSide(TunnelRightSide1Start, TunnelLeftSide2Start);
            ReadTunnelSide(TunnelLeftSide2Start, TunnelRightSide2Start);
            ReadTunnelSide(TunnelRightSide2Start, TunnelLeftSide3Start);
            ReadTunnelSide(TunnelLeftSide3Start, TunnelRightSide3Start);
            ReadTunnelSide(TunnelRightSide3Start, TunnelMeteorsStart);


            // Meteors are not in the stream: each gets a random relative x and a random relative y
            // stored in fixed point, because UpdateTunnel subtracts a fixed-point speed from y.
            for (int i = TunnelMeteorsStart; i < TunnelEnd; i += 2) {
                Data[i + 0] = Global.RandomNum(ViewportRelMinX, ViewportRelMaxX);
                Data[i + 1] = Global.FixedFromInt(Global.RandomNum(ViewportRelMinY, ViewportRelMaxY));
            }
        }
    }


    /**
     * Fills Data[i, iEnd) with one depth slot followed by x,y pairs, and reads nothing for an
     * empty range. For a nonzero depth every point is multiplied by a scale derived from
     * Script.Camera_PosZ and the depth, then rounded with Global.RoundFixed, so painting later
     * needs only the perspective bias; points at depth 0 are stored as read.
     */
    static void ReadTunnelSide(int i, int iEnd) {
        if (i == iEnd) {
            return;
        }

        short zSubtrahend = Global.ReadShort();
        Data[i] = zSubtrahend;

        int scale;

        if (zSubtrahend != 0) {
            scale = Global.DivInt(Script.Camera_PosZ, Script.Camera_PosZ - zSubtrahend);
        } else {
            // This value is never read, because the scaling below is skipped when the depth is 0.
            scale = 16384;
        }

        // Each pass stores two slots, since i++ in the body and ++i in the header together advance
        // by 2, so the slots after the depth slot are expected to form whole pairs.
        for (++i; i < iEnd; ++i) {
            Global.Read2Coords();
            int x = Global.Res1;
            int y = Global.Res2;

            if (zSubtrahend != 0) {
                x = Global.RoundFixed(x * scale);
                y = Global.RoundFixed(y * scale);
            }

            Data[i++] = x;
            Data[i] = y;
        }
    }


    /**
     * Moves every meteor down by fTunnelMeteorSpeed and respawns it once RefCamPosY plus its
     * rounded y plus AM.TunnelMeteor_MaxY no longer exceeds RefViewportMinY.
     */
    static void UpdateTunnel() {
        if (TunnelStart < TunnelEnd) {
            for (int i = TunnelMeteorsStart; i < TunnelEnd; i += 2) {
                Data[i + 1] -= fTunnelMeteorSpeed;

                if (RefViewportMinY < RefCamPosY + Global.RoundFixed(Data[i + 1]) + AM.TunnelMeteor_MaxY) {
                    // nothing
                } else {
                    // The respawn uses a new random x and places y at ViewportRelMaxY minus
                    // AM.TunnelMeteor_MinY, stored in fixed point again.
                    Data[i] = Global.RandomNum(ViewportRelMinX, ViewportRelMaxX);
                    Data[i + 1] = Global.FixedFromInt(ViewportRelMaxY - AM.TunnelMeteor_MinY);
                }
            }
        }
    }


    static void PaintTunnel() {
        if (TunnelStart < TunnelEnd) {
            // Res1 and Res2 receive the perspective-shifted origin of the background's tile grid.
            CalcPerspectiveBias(0, 0, TunnelBackgroundPosZ);
            // perspective position of the background
            int x = Global.Res1;
            int y = Global.Res2;

            // paint background
            int startRow = Global.FloorDiv(RealViewportMinY - y, AM.TunnelBackground_CellHeight);
            int endRow = Global.FloorDiv(RealViewportMaxY - y, AM.TunnelBackground_CellHeight);

            int startCol = Global.FloorDiv(RealViewportMinX - x, AM.TunnelBackground_CellWidth);
            int endCol = Global.FloorDiv(RealViewportMaxX - x, AM.TunnelBackground_CellWidth);

            for (int row = startRow; row <= endRow; ++row) {
                int ty = y + row * AM.TunnelBackground_CellHeight;

                for (int col = startCol; col <= endCol; ++col) {
                    AnimPlayer.SetPos(
                        x + col * AM.TunnelBackground_CellWidth - Graphics2DMinX,
                        ty - Graphics2DMinY);

                    AnimPlayer.Paint(AM.TunnelBackground, Time);
                }
            }


            // Odd types are the right sides, which HandleTunnelSideRow paints mirrored; later
            // calls overdraw earlier ones.
            CalcTunnelSideRows(TunnelLeftSide3Start, TunnelRightSide3Start, 6);
            CalcTunnelSideRows(TunnelRightSide3Start, TunnelMeteorsStart, 7);

            CalcTunnelSideRows(TunnelLeftSide2Start, TunnelRightSide2Start, 4);
            CalcTunnelSideRows(TunnelRightSide2Start, TunnelLeftSide3Start, 5);

            CalcTunnelSideRows(TunnelLeftSide1Start, TunnelRightSide1Start, 2);
            CalcTunnelSideRows(TunnelRightSide1Start, TunnelLeftSide2Start, 3);


            // HandleTunnelSideRow leaves a row clip set for each row it draws, so the clip is
            // reset only after the last side.
            ResetClip();
        }
    }


    /**
     * Walks a side polyline whose point y values are expected to rise and cuts it at row
     * boundaries 8 units apart, offset by the side's perspective bias. Each row gets one x: the
     * midpoint of the smallest and largest x the polyline reaches inside that row. A row is
     * emitted only when the polyline crosses its upper boundary or ends inside it, and only rows
     * inside the band chosen by the type are emitted.
     */
    static void CalcTunnelSideRows(int sideStart, int sideEnd, int someType_0_to_7) {
        if (sideStart == sideEnd) {
            return;
        }

        int z = Data[sideStart];

        int biasX, biasY;

        // Depth 0 means no perspective bias, which matches ReadTunnelSide leaving the points of
        // such a side unscaled.
        if (z == 0) {
            biasX = 0;
            biasY = 0;
        } else {
            CalcPerspectiveBias(0, 0, z);
            // perspective position of the side
            biasX = Global.Res1;
            biasY = Global.Res2;
        }


        int notDefaultViewportMinY = 0, notDefaultViewportMaxY = 0;

        // Types 0 and 1 slice against the reference viewport, while the drawn types 2 to 7 slice
        // against the real one; any other type leaves the band at 0..0.
        switch (someType_0_to_7) {
            case 0:
            case 1:
                notDefaultViewportMinY = RefViewportMinY;
                notDefaultViewportMaxY = RefViewportMaxY;
                break;

            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                notDefaultViewportMinY = RealViewportMinY;
                notDefaultViewportMaxY = RealViewportMaxY;
                break;
        }

        // rows are 8 pixels high
        int startRow = ((notDefaultViewportMinY - biasY) >> 3);
        int endRow = ((notDefaultViewportMaxY - biasY) >> 3);

        // Starts one row below the first visible row, with rowY as its upper boundary; the
        // crossing found there seeds minX and maxX for row startRow, and the partial row below is
        // not drawn.
        int row = startRow - 1;
        int rowY = (startRow << 3) + biasY;


        int currIndex = sideStart + 1;
        // MIN_VALUE means no previous point exists, which is the case when the side's first point
        // already lies above the first boundary; no crossing x is computed then.
        int lastIndex = Integer.MIN_VALUE;
        int currX;
        int currY;
        int lastX = Integer.MIN_VALUE;
        int lastY = Integer.MIN_VALUE;

        // skip points until the first row lies above the current one
        while (true) {

            currX = Data[currIndex] + biasX;
            currY = Data[currIndex + 1] + biasY;

            // Stops at the first point strictly above the boundary; the point before it, if any,
            // is at or below, so the segment between them crosses rowY.
            if (rowY < currY) {
                break;
            }

            int nextIndex = currIndex + 2;
            // side ended before the first row?
            if (nextIndex == sideEnd) {
                return;
            }

            lastIndex = currIndex;
            currIndex = nextIndex;
            lastX = currX;
            lastY = currY;
        }


        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;

        int startRowY = Integer.MIN_VALUE;

        // rows until the side ends
        while (true) {
            // If the segment from the last point to the current one crosses rowY, the current row
            // is closed at that boundary and the walk moves up a row; otherwise the current point
            // lies inside the row and the walk moves on to the next point.
            if (rowY < currY) {
                if (lastIndex != Integer.MIN_VALUE) {
                    // x at rowY on the segment from the last to the current point
                    int rowX = ((currY - rowY) * lastX + (rowY - lastY) * currX) / (currY - lastY);
                    // The divisor currY - lastY is positive because lastY is at most rowY here;
                    // for example, last point (10,0), current point (30,16) and rowY 8 give rowX
                    // (8*10 + 8*30)/16 = 20. The crossing x belongs both to the row being closed
                    // and to the next row.
                    if (row >= startRow) {
                        HandleTunnelSideRow(
                            (Math.min(minX, rowX) + Math.max(maxX, rowX)) >> 1,
                            startRowY, rowY, biasY, someType_0_to_7);
                    }

                    minX = rowX;
                    maxX = rowX;
                }

                // The walk stops once the last visible row has been emitted, even if points
                // remain.
                if (row == endRow) {
                    return;
                }

                ++row;
                startRowY = rowY;
                rowY += 8;
            } else {
                minX = Math.min(minX, currX);
                maxX = Math.max(maxX, currX);


                // next segment

                int nextIndex = currIndex + 2;
                // side ended inside the current row?
                if (nextIndex == sideEnd) {
                    break;
                }

                lastIndex = currIndex;
                currIndex = nextIndex;
                lastX = currX;
                lastY = currY;

                currX = Data[currIndex] + biasX;
                currY = Data[currIndex + 1] + biasY;
            }
        }


        // finish the last row
        HandleTunnelSideRow(
            (minX + maxX) >> 1,
            startRowY, rowY, biasY, someType_0_to_7);
    }


    /**
     * Handles one row lying between startRowY and rowBottomY, the higher of the two world y
     * values, at centre x. Types 0 and 1 pass HandleObstacleRect a rectangle one relative viewport
     * width wide, ending at x for type 0 and starting at x for type 1. Types 2 to 7 clip drawing
     * to the row's band and paint the side animation of their pair, mirrored for odd types; the
     * clip is not reset here.
     */
    static void HandleTunnelSideRow(int x, int startRowY, int rowBottomY, int biasY, int someType_0_to_7) {
        switch (someType_0_to_7) {
            case 0:
                HandleObstacleRect(x - (ViewportRelMaxX - ViewportRelMinX), x, startRowY, rowBottomY);
                break;

            case 1:
                HandleObstacleRect(x, ViewportRelMaxX - ViewportRelMinX + x, startRowY, rowBottomY);
                break;


            case 2:
            case 3:
                // Because world y grows upward, the screen top of the band is Graphics2DMaxY minus
                // the row's upper y, and its height is the row span.
                Global.Graphics2D.setClip(0, Graphics2DMaxY - rowBottomY, Global.Graphics2DWidth, rowBottomY - startRowY);

                // The animation's y is snapped down to a multiple of 2^TunnelSide1_CellHeightShift
                // in world units, which keeps its cells on a fixed grid as the rows move; for
                // example, startRowY 37 with shift 4 gives 32.
                AnimPlayer.SetPos(
                    x - Graphics2DMinX,
                    (startRowY >> AM.TunnelSide1_CellHeightShift << AM.TunnelSide1_CellHeightShift) -
                        Graphics2DMinY);

                if (someType_0_to_7 == 2) {
                    // nothing
                } else {
                    AnimPlayer.MirrorRelYAxis();
                }

                AnimPlayer.Paint(AM.TunnelSide1, Time);
                break;


            case 4:
            case 5:
                Global.Graphics2D.setClip(0, Graphics2DMaxY - rowBottomY, Global.Graphics2DWidth, rowBottomY - startRowY);

                // Side 2 snaps its y the same way but relative to biasY, so its cell grid moves
                // with the perspective shift.
                AnimPlayer.SetPos(
                    x - Graphics2DMinX,
                    ((startRowY - biasY >> AM.TunnelSide2_CellHeightShift << AM.TunnelSide2_CellHeightShift) +
                        biasY) - Graphics2DMinY);

                if (someType_0_to_7 == 4) {
                    // nothing
                } else {
                    AnimPlayer.MirrorRelYAxis();
                }

                AnimPlayer.Paint(AM.TunnelSide2, Time);
                break;


            case 6:
            case 7:
                Global.Graphics2D.setClip(0, Graphics2DMaxY - rowBottomY, Global.Graphics2DWidth, rowBottomY - startRowY);

                // Side 3 snaps its y like side 2, using its own cell height shift.
                AnimPlayer.SetPos(
                    x - Graphics2DMinX,
                    ((startRowY - biasY >> AM.TunnelSide3_CellHeightShift << AM.TunnelSide3_CellHeightShift) +
                        biasY) - Graphics2DMinY);

                if (someType_0_to_7 == 6) {
                    // nothing
                } else {
                    AnimPlayer.MirrorRelYAxis();
                }

                AnimPlayer.Paint(AM.TunnelSide3, Time);
                break;

            default:
                break;
        }
    }


    /**
     * Draws each meteor at RefCamPosX plus its relative x and RefCamPosY plus its rounded
     * fixed-point y. Each meteor starts from a copy of the saved transform, so the translations do
     * not add up, and the transform is restored afterwards.
     */
    static void PaintTunnelMeteors() {
        if (TunnelStart < TunnelEnd) {
            AnimPlayer.SaveTransform();

            for (int i = TunnelMeteorsStart; i < TunnelEnd; i += 2) {
                int x = RefCamPosX + Data[i];
                int y = RefCamPosY + Global.RoundFixed(Data[i + 1]);

                AnimPlayer.CopySavedTransform();
                AnimPlayer.Translate(x, y);

                AnimPlayer.Paint(AM.TunnelMeteor, Time);
            }

            AnimPlayer.RestoreTransform();
        }
    }


    /**
     * Marks the animations the tunnel will paint, using the same non-empty range tests as the side
     * code; left sides are marked with 1 and the mirrored right sides with 16.
     */
    static void MarkAnimsForTunnel() {
        if (TunnelStart < TunnelEnd) {
            AnimPlayer.Mark(AM.TunnelBackground, 1);

            if (TunnelLeftSide1Start < TunnelRightSide1Start) {
                AnimPlayer.Mark(AM.TunnelSide1, 1);
            }
            if (TunnelRightSide1Start < TunnelLeftSide2Start) {
                AnimPlayer.Mark(AM.TunnelSide1, 16);
            }
            if (TunnelLeftSide2Start < TunnelRightSide2Start) {
                AnimPlayer.Mark(AM.TunnelSide2, 1);
            }
            if (TunnelRightSide2Start < TunnelLeftSide3Start) {
                AnimPlayer.Mark(AM.TunnelSide2, 16);
            }
            if (TunnelLeftSide3Start < TunnelRightSide3Start) {
                AnimPlayer.Mark(AM.TunnelSide3, 1);
            }
            if (TunnelRightSide3Start < TunnelMeteorsStart) {
                AnimPlayer.Mark(AM.TunnelSide3, 16);
            }

            if (TunnelMeteorsStart < TunnelEnd) {
                AnimPlayer.Mark(AM.TunnelMeteor, 1);
            }
        }
    }


    /**
     * Reads path records back to back from the stream into Data, starting at AbsPathsOffset and
     * stopping once i reaches PathsEndOffset. Each record has a 4-slot header (point count,
     * reference offset, absolute index where the markers end, unit ref count), then one time, x, y
     * triple per point, then markers up to the stored end index, then the unit refs. The next
     * record starts right after the refs.
     */
    static void InitPaths() {
        int i = AbsPathsOffset;

        while (i < PathsEndOffset) {
            int pointsEnd = Global.ReadUnsignedShort();
            Data[i++] = pointsEnd;

            int refOffset = Global.ReadUnsignedShort();
            Data[i++] = refOffset;

            int markersEnd = Global.ReadUnsignedShort();
            Data[i++] = markersEnd;

            int unitRefsCount = Global.ReadUnsignedShort();
            Data[i++] = unitRefsCount;


            for (int pointI = 0; pointI < pointsEnd; ++pointI) {
                Data[i++] = Global.ReadDisp();
                Global.Read2Coords();
                int x = Global.Res1;
                int y = Global.Res2;
                Data[i++] = x;
                Data[i++] = y;
            }


            int markerType;

            // Each marker holds a type and a position, then 0 to 3 more slots depending on the
            // type; UnpackPathMarker reads the same slot counts, so the two switches must be
            // changed together.
            while (i < markersEnd) {
                markerType = Global.ReadUnsignedByte();
                Data[i++] = markerType;

                int pos1 = Global.ReadDisp();
                Data[i++] = pos1;

                switch (markerType) {
                    case 0:
                        int bitmaskOfGivenWaypoints = Global.ReadUnsignedShort();
                        Data[i++] = bitmaskOfGivenWaypoints;
                        break;

                    case 1:
                        // nothing
                        break;

                    case 2:
                        int triggerRadius = Global.ReadInt();
                        Data[i++] = triggerRadius;
                        break;

                    case 3:
                        triggerRadius = Global.ReadInt();
                        Data[i++] = triggerRadius;

                        int triggerCurveDeviation = Global.ReadInt();
                        Data[i++] = triggerCurveDeviation;
                        break;

                    case 4:
                        // nothing
                        break;

                    case 5:
                        int bitmaskOfGivenPaths = Global.ReadUnsignedShort();
                        Data[i++] = bitmaskOfGivenPaths;
                        break;

                    case 6:
                        int scriptFunctionI = Global.ReadUnsignedShort();
                        Data[i++] = scriptFunctionI;
                        break;

                    case 7:
                        int typeOfUnit = Global.ReadUnsignedByte();
                        Data[i++] = typeOfUnit;

                        int indexInUnitRefsList = Global.ReadUnsignedShort();
                        Data[i++] = indexInUnitRefsList;
                        break;

                    case 8:
                        // nothing
                        break;

                    case 9:
                        scriptFunctionI = Global.ReadUnsignedShort();
                        Data[i++] = scriptFunctionI;

                        triggerRadius = Global.ReadInt();
                        Data[i++] = triggerRadius;

                        int unitDescTypeOffset = Global.ReadInt();
                        Data[i++] = unitDescTypeOffset;
                        break;

                    case 10:
                        scriptFunctionI = Global.ReadUnsignedShort();
                        Data[i++] = scriptFunctionI;
                        break;

                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        // nothing
                        break;

                    case 16:
                        int difficultyMask = Global.ReadUnsignedByte();
                        Data[i++] = difficultyMask;
                        break;

                    default:
                        // unknown marker: its slots are reused by the next one
                        i -= 2;
                        break;
                }
            }


            // unit refs list follows the markers
            i = markersEnd;
            for (int refI = 0; refI < unitRefsCount; ++refI) {
                Data[i++] = Global.ReadUnsignedShort();
            }
        }
    }


    static boolean PathIsAbs(int pathStart) {
        if (pathStart < RelPathsOffset) { // >= RelPathsOffset  ->  rel
            return true;
        }
        return false;
    }


    /**
     * Returns the time of the last point in fixed point; the points are triples after the 4-slot
     * header, so with 3 points the last time sits at pathStart + 4 + 2*3 = pathStart + 10.
     */
    static int GetPathLen(int pathStart) {
        int lastPointOffset = pathStart + 4 + (Data[pathStart + 0] - 1) * 3;

        return Global.FixedFromInt(Data[lastPointOffset]);
    }


    /**
     * Raw x of the first point, before any reference offset or camera position is added.
     */
    static int GetPathStartX(int pathStart) {
        return Data[pathStart + 4 + 1];
    }


    /**
     * Writes the raw first point to Res1 and Res2, also without reference or camera offsets.
     */
    static void GetPathStart(int pathStart) {
        int firstPointOffset = pathStart + 4;

        Global.Res1 = Data[firstPointOffset + 1];
        Global.Res2 = Data[firstPointOffset + 2];
    }


    /**
     * Computes the position at fixed-point time pathTime into Res1 and Res2, and the raw x and y
     * deltas of the current segment into Res3 and Res4. It finds the first point after point 0
     * whose time is greater than pathTime and interpolates linearly from the point before it; at
     * or after the last point's time it uses the last point and the deltas of the last segment.
     */
    static void CalcPathPoint(int pathStart, int pathTime) {
        boolean interpolated = false;

        int pointsEnd = Data[pathStart + 0];

        for (int pointI = 1; pointI < pointsEnd; ++pointI) {
            int offset = pathStart + 4 + pointI * 3;

            int nextPathTime = Global.FixedFromInt(Data[offset]);

            if (pathTime >= nextPathTime) {
                continue;
            }

            int prevOffset = pathStart + 4 + (pointI - 1) * 3;

            int prevPathTime = Global.FixedFromInt(Data[prevOffset]);
            int prevX = Data[prevOffset + 1];
            int prevY = Data[prevOffset + 2];

            int x = Data[offset + 1];
            int y = Data[offset + 2];

            if (PathIsAbs(pathStart)) {
                // The products are computed in long so that coordinate times fixed-point time does
                // not overflow int; for example, prev x 0 at time 0, next x 100 at time 10 and
                // pathTime 3 give (0*7 + 100*3)/10 = 30.
                long toNext = nextPathTime - pathTime;
                long fromPrev = pathTime - prevPathTime;
                long duration = nextPathTime - prevPathTime;

                Global.Res1 = (int) ((prevX * toNext + x * fromPrev) / duration);

                Global.Res2 = (int) ((toNext * prevY + fromPrev * y) / duration);
            } else { // rel
                // Relative coordinates are scaled by the current relative viewport width over
                // MapInfo.ViewportWidth and by its height over MapInfo.MinViewportHeight, both
                // folded into the same division.
                long viewportWidth = ViewportRelMaxX - ViewportRelMinX;
                long toNext = nextPathTime - pathTime;
                long fromPrev = pathTime - prevPathTime;
                long mapViewportWidth = MapInfo.ViewportWidth;
                long duration = nextPathTime - prevPathTime;

                Global.Res1 = (int) (viewportWidth * (prevX * toNext + x * fromPrev) / (mapViewportWidth * duration));

                Global.Res2 = (int) ((ViewportRelMaxY - ViewportRelMinY) * (toNext * prevY + fromPrev * y)
                    / (MapInfo.MinViewportHeight * duration));
            }

            // The deltas stay unscaled, even for relative paths.
            Global.Res3 = x - prevX;

            Global.Res4 = y - prevY;

            interpolated = true;
            break;
        }


        if (!interpolated) {
            // Clamps to the last point, because no point had a later time.
            int prevOffset = pathStart + 4 + (pointsEnd - 2) * 3;

            int prevX = Data[prevOffset + 1];
            int prevY = Data[prevOffset + 2];


            int offset = pathStart + 4 + (pointsEnd - 1) * 3;

            int x = Data[offset + 1];
            int y = Data[offset + 2];


            if (PathIsAbs(pathStart)) {
                Global.Res1 = x;

                Global.Res2 = y;
            } else { // rel
                Global.Res1 = (ViewportRelMaxX - ViewportRelMinX) * x / MapInfo.ViewportWidth;

                Global.Res2 = (ViewportRelMaxY - ViewportRelMinY) * y / MapInfo.MinViewportHeight;
            }

            Global.Res3 = x - prevX;

            Global.Res4 = y - prevY;
        }


        // Absolute paths are shifted by the point pair stored at Data[refOffset], where a stored 0
        // means no shift; relative paths are placed around the camera reference point.
        if (PathIsAbs(pathStart)) {
            int refOffset = Data[pathStart + 0 + 1];

            if (refOffset == 0) {
                // nothing
            } else { // offset
                Global.Res1 += Data[refOffset + 0];
                Global.Res2 += Data[refOffset + 1];
            }
        } else { // rel
            Global.Res1 += RefCamPosX;
            Global.Res2 += RefCamPosY;
        }
    }


    /**
     * Markers begin right after the point triples; if that index already equals the stored markers
     * end, the path has no markers and 0 is returned. A walk over the markers starts here and then
     * follows Res1 from UnpackPathMarker until it is 0.
     */
    static int GetFirstPathMarkerOffset(int pathStart) {
        int markerOffset = pathStart + 4 + (Data[pathStart + 0] * 3);

        if (markerOffset == Data[pathStart + 0 + 2]) {
            return 0;
        }
        return markerOffset;
    }


    /**
     * Unpacks the marker at markerOffset: the type goes to Res2, the position as fixed point to
     * Res3, and the type-specific fields to Res4 to Res6, which keep their old values for types
     * with fewer fields. Res1 becomes the index of the next marker, or 0 when that index reaches
     * the markers end.
     */
    static void UnpackPathMarker(int pathStart, int markerOffset) {
        int markerType = Data[markerOffset];
        Global.Res2 = markerType;
        Global.Res3 = Global.FixedFromInt(Data[markerOffset + 1]);

        int offset;

        // The switch reads Res2, which was just set to the marker type, and its slot counts match
        // those written by InitPaths.
        switch (Global.Res2) {
            case 0:
                int bitmaskOfGivenWaypoints = Data[markerOffset + 2];
                offset = markerOffset + 2 + 1;
                Global.Res4 = bitmaskOfGivenWaypoints;
                break;

            case 1:
                // nothing
                offset = markerOffset + 2;
                break;

            case 2:
                int triggerRadius = Data[markerOffset + 2];
                offset = markerOffset + 2 + 1;
                Global.Res4 = triggerRadius;
                break;

            case 3:
                triggerRadius = Data[markerOffset + 2];
                Global.Res4 = triggerRadius;

                int triggerCurveDeviation = Data[markerOffset + 2 + 1];
                offset = markerOffset + 3 + 1;
                Global.Res5 = triggerCurveDeviation;
                break;

            case 4:
                // nothing
                offset = markerOffset + 2;
                break;

            case 5:
                int bitmaskOfGivenPaths = Data[markerOffset + 2];
                offset = markerOffset + 2 + 1;
                Global.Res4 = bitmaskOfGivenPaths;
                break;

            case 6:
                int scriptFunctionI = Data[markerOffset + 2];
                offset = markerOffset + 2 + 1;
                Global.Res4 = scriptFunctionI;
                break;

            case 7:
                int typeOfUnit = Data[markerOffset + 2];
                Global.Res4 = typeOfUnit;

                int indexInUnitRefsList = Data[markerOffset + 2 + 1];
                offset = markerOffset + 3 + 1;
                Global.Res5 = indexInUnitRefsList;
                break;

            case 8:
                // nothing
                offset = markerOffset + 2;
                break;

            case 9:
                scriptFunctionI = Data[markerOffset + 2];
                Global.Res4 = scriptFunctionI;

                triggerRadius = Data[markerOffset + 2 + 1];
                Global.Res5 = triggerRadius;

                int unitDescTypeOffset = Data[markerOffset + 2 + 2];
                offset = markerOffset + 4 + 1;
                Global.Res6 = unitDescTypeOffset;
                break;

            case 10:
                scriptFunctionI = Data[markerOffset + 2];
                offset = markerOffset + 2 + 1;
                Global.Res4 = scriptFunctionI;
                break;

            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                // nothing
                offset = markerOffset + 2;
                break;

            case 16:
                int difficultyMask = Data[markerOffset + 2];
                offset = markerOffset + 2 + 1;
                Global.Res4 = difficultyMask;
                break;

            default:
                // unknown marker: keep the previous next-marker offset
                offset = Global.Res1;
                break;
        }


        if (offset == Data[pathStart + 0 + 2]) {
            offset = 0;
        }
        Global.Res1 = offset;
    }


    /**
     * Returns the start of the unit refs list in Res1 and its length in Res2; the start is the
     * markers end index, because InitPaths writes the refs there.
     */
    static void GetPathUnitRefsList(int pathStart) {
        Global.Res1 = Data[pathStart + 0 + 2];
        Global.Res2 = Data[pathStart + 0 + 3];
    }
}
