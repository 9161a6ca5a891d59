/*
 * Tests collisions between a probe shape, chosen by EnumCollGeomMode, and map boxes kept in the
 * shared Data array. The probe is a bullet box, the hero's two boxes, live bomber turrets 4 and 5,
 * a circular blast, or the reference viewport. Map boxes are either axis-aligned A boxes or
 * rotated R boxes (four corners) written by CalcRBox. Callers set the mode and its static inputs
 * before calling YieldCollABox or YieldCollRBox; a hit stores a contact point in
 * DebrisPosX/DebrisPosY, which EndHandleColl resets to Integer.MIN_VALUE. The remaining methods
 * drive AnimPlayer for fire holes, turrets and bullets, and slice the hero's laser rays into
 * strips that are tested against enemies in bullet mode.
 */
package unnamed;

class Map {
    /**
     * Shared box store addressed by offset: an A box takes four ints (min x, max x, min y, max y)
     * and an R box takes eight (four corner x,y pairs in winding order).
     */
    static final int[] Data = new int[16385 + 172];
    
    /**
     * Laser-versus-enemy tests in TestCollHeroLaserRaysWithEnemies run only while this is 0.
     */
    static int PlayMode;

    
    /**
     * Unpacks the four ints at ABoxOffset in the order min x, max x, min y, max y.
     */
    static boolean YieldCollABox(int ABoxOffset) {
        return YieldCollABox(Data[ABoxOffset + 0], Data[ABoxOffset + 1], Data[ABoxOffset + 2], Data[ABoxOffset + 3]);
    }
    
    
    /**
     * Here w and h are the right and bottom edges, not a width and height, because
     * TestHitWithACollBox compares them against BodyMaxX and BodyMaxY. Each case loads the probe
     * bounds into BodyMin/Max before testing, so those fields are overwritten on every call.
     */
    static boolean YieldCollABox(int x, int w, int y, int h) {
        switch (EnumCollGeomMode) {
            case 0:  // EnumCollGeom::Bullet
                BodyMinX = BulletCollBoxMinX;
                BodyMaxX = BulletCollBoxMaxX;
                BodyMinY = BulletCollBoxMinY;
                BodyMaxY = BulletCollBoxMaxY;
                // BulletHit is only ever set here, never cleared, so the caller must reset it
                // before enumerating.
                if (TestHitWithACollBox(x, w, y, h)) {
                    BulletHit = true;
                    return true;
                }
                break;
            case 1:  // EnumCollGeom::Hero
                BodyMinX = Hero.CollBox1MinX;
                BodyMaxX = Hero.CollBox1MaxX;
                BodyMinY = Hero.CollBox1MinY;
                BodyMaxY = Hero.CollBox1MaxY;
                if (TestHitWithACollBox(x, w, y, h))
                    return true;
                // The second hero box is tried only when the first misses, so the contact point
                // always comes from the first box that overlaps.
                BodyMinX = Hero.CollBox2MinX;
                BodyMaxX = Hero.CollBox2MaxX;
                BodyMinY = Hero.CollBox2MinY;
                BodyMaxY = Hero.CollBox2MaxY;
                if (TestHitWithACollBox(x, w, y, h))
                    return true;
                break;
            case 2:  // EnumCollGeom::Bomber
                // The loop counter is the static field, so after a hit it still names the turret
                // that was struck; after a full miss it is left at 6. Turrets with no health are
                // skipped, and every turret uses the TurretShoot1 collision offsets.
                for (BomberTurretIndex = 4; BomberTurretIndex <= 5; BomberTurretIndex++) {
                    if (Bomber.Turrets_Health[BomberTurretIndex] > 0) {
                        int TurretPosX = Bomber.Turrets_PosX[BomberTurretIndex];
                        int TurretPosY = Bomber.Turrets_PosY[BomberTurretIndex];
                        BodyMinX = TurretPosX + AM.TurretShoot1_CollisionBoxMinX;
                        BodyMaxX = TurretPosX + AM.TurretShoot1_CollisionBoxMaxX;
                        BodyMinY = TurretPosY + AM.TurretShoot1_CollisionBoxMinY;
                        BodyMaxY = TurretPosY + AM.TurretShoot1_CollisionBoxMaxY;
                        if (TestHitWithACollBox(x, w, y, h))
                            return true;
                    }
                }
                break;
            case 3:  // EnumCollGeom::Bomb
                // Samples a 9-by-9 grid over the box, edges included, and reports the first sample
                // inside the blast circle. For example, x=0 and w=16 give sample columns 0, 2, 4,
                // ..., 16.
                for (int u = 0; u <= 8; u++) {
                    int CurPosX = x + ((w - x) * u >> 3);
                    for (int v = 0; v <= 8; v++) {
                        int CurPosY = y + ((h - y) * v >> 3);
                        if ((CurPosX - BlastCenterX) * (CurPosX - BlastCenterX) +
                            (CurPosY - BlastCenterY) * (CurPosY - BlastCenterY) <=
                            BlastRadius * BlastRadius) {
                            DebrisPosX = CurPosX;
                            DebrisPosY = CurPosY;
                            return true;
                        }
                    }
                }
                break;
            case 4:  // Viewport overlap
                // On overlap the contact point is the box centre. For example, x=10 and w=20 give
                // DebrisPosX 15.
                if (RectOverlapsRefViewport(x, w, y, h)) {
                    DebrisPosX = (x + w) >> 1;
                    DebrisPosY = (y + h) >> 1;
                    return true;
                }
                break;
        }
        return false;
    }
    
    
    /**
     * The corners are copied here only for the bomb and viewport cases; the other cases pass the
     * offset on, and TestHitWithRCollBox reads Data again.
     */
    static boolean YieldCollRBox(int RBoxOffset) {
        int[] RBox = new int[8];
        RBox[0] = Data[RBoxOffset + 0];
        RBox[1] = Data[RBoxOffset + 1];
        RBox[2] = Data[RBoxOffset + 2];
        RBox[3] = Data[RBoxOffset + 3];
        RBox[4] = Data[RBoxOffset + 4];
        RBox[5] = Data[RBoxOffset + 5];
        RBox[6] = Data[RBoxOffset + 6];
        RBox[7] = Data[RBoxOffset + 7];
        
        switch (EnumCollGeomMode) {
            case 0:  // EnumCollGeom::Bullet
                BodyMinX = BulletCollBoxMinX;
                BodyMaxX = BulletCollBoxMaxX;
                BodyMinY = BulletCollBoxMinY;
                BodyMaxY = BulletCollBoxMaxY;
                if (TestHitWithRCollBox(RBoxOffset)) {
                    BulletHit = true;
                    return true;
                }
                break;
            case 1:  // EnumCollGeom::Hero
                BodyMinX = Hero.CollBox1MinX;
                BodyMaxX = Hero.CollBox1MaxX;
                BodyMinY = Hero.CollBox1MinY;
                BodyMaxY = Hero.CollBox1MaxY;
                if (TestHitWithRCollBox(RBoxOffset))
                    return true;
                BodyMinX = Hero.CollBox2MinX;
                BodyMaxX = Hero.CollBox2MaxX;
                BodyMinY = Hero.CollBox2MinY;
                BodyMaxY = Hero.CollBox2MaxY;
                if (TestHitWithRCollBox(RBoxOffset))
                    return true;
                break;
            case 2:  // EnumCollGeom::Bomber
                for (BomberTurretIndex = 4; BomberTurretIndex <= 5; BomberTurretIndex++) {
                    if (Bomber.Turrets_Health[BomberTurretIndex] > 0) {
                        int TurretPosX = Bomber.Turrets_PosX[BomberTurretIndex];
                        int TurretPosY = Bomber.Turrets_PosY[BomberTurretIndex];
                        BodyMinX = TurretPosX + AM.TurretShoot1_CollisionBoxMinX;
                        BodyMaxX = TurretPosX + AM.TurretShoot1_CollisionBoxMaxX;
                        BodyMinY = TurretPosY + AM.TurretShoot1_CollisionBoxMinY;
                        BodyMaxY = TurretPosY + AM.TurretShoot1_CollisionBoxMaxY;
                        if (TestHitWithRCollBox(RBoxOffset))
                            return true;
                    }
                }
                break;
            case 3:  // EnumCollGeom::Bomb
                // Builds a 9-by-9 grid across the parallelogram spanned from corner 0 toward
                // corner 1 (the u steps) and toward corner 3 (the v steps), and stops at the first
                // sample inside the blast radius.
                for (int u = 0; u <= 8; u++) {
                    int v0PosX = RBox[0] + ((RBox[2] - RBox[0]) * u >> 3);
                    int v0PosY = RBox[1] + ((RBox[3] - RBox[1]) * u >> 3);
                    for (int v = 0; v <= 8; v++) {
                        int CurPosX = v0PosX + ((RBox[6] - RBox[0]) * v >> 3);
                        int CurPosY = v0PosY + ((RBox[7] - RBox[1]) * v >> 3);
                        if ((CurPosX - BlastCenterX) * (CurPosX - BlastCenterX) +
                            (CurPosY - BlastCenterY) * (CurPosY - BlastCenterY) <=
                            BlastRadius * BlastRadius) {
                            DebrisPosX = CurPosX;
                            DebrisPosY = CurPosY;
                            return true;
                        }
                    }
                }
                break;
            case 4:  // Viewport overlap
                // The viewport is tested against the axis-aligned bounds of the four corners. The
                // contact point is the mean of the corners, with >>2 flooring the sum.
                if (RectOverlapsRefViewport(Math.min(RBox[0], Math.min(RBox[2], Math.min(RBox[4], RBox[6]))),
                                            Math.max(RBox[0], Math.max(RBox[2], Math.max(RBox[4], RBox[6]))),
                                            Math.min(RBox[1], Math.min(RBox[3], Math.min(RBox[5], RBox[7]))),
                                            Math.max(RBox[1], Math.max(RBox[3], Math.max(RBox[5], RBox[7]))))) {
                    DebrisPosX = (RBox[0] + RBox[2] + RBox[4] + RBox[6]) >> 2;
                    DebrisPosY = (RBox[1] + RBox[3] + RBox[5] + RBox[7]) >> 2;
                    return true;
                }
                break;
        }
        return false;
    }
    
    
    /**
     * Both axes use half-open intervals with a strict <, so boxes that only touch along an edge do
     * not count as a hit. For example, box x range [0,10) against body [6,20) gives overlap [6,10)
     * and DebrisPosX 8.
     */
    static boolean TestHitWithACollBox(int x, int w, int y, int h) {
        int ix1 = Math.max(x, BodyMinX);
        int ix2 = Math.min(w, BodyMaxX);
        
        if (ix1 < ix2) {
            int iy1 = Math.max(y, BodyMinY);
            int iy2 = Math.min(h, BodyMaxY);
            
            if (iy1 < iy2) {
                DebrisPosX = (ix1 + ix2) >> 1;
                DebrisPosY = (iy1 + iy2) >> 1;
                return true;
            }
        }
        return false;
    }

    
    /**
     * A cheap reject against the quad's bounding box runs first. On a bounding-box overlap, the
     * quad is rasterized into per-row spans over the body's rows, and the contact point is taken
     * as the centroid of the covered pixels.
     */
    static boolean TestHitWithRCollBox(int RBoxOffset) {
        int[] RBox = new int[8];
        RBox[0] = Data[RBoxOffset + 0];
        RBox[1] = Data[RBoxOffset + 1];
        RBox[2] = Data[RBoxOffset + 2];
        RBox[3] = Data[RBoxOffset + 3];
        RBox[4] = Data[RBoxOffset + 4];
        RBox[5] = Data[RBoxOffset + 5];
        RBox[6] = Data[RBoxOffset + 6];
        RBox[7] = Data[RBoxOffset + 7];
        
        // If the bounding boxes do not overlap, no rasterizing is done.
        int ix1 = Math.max(Math.min(RBox[0], Math.min(RBox[2], Math.min(RBox[4], RBox[6]))), BodyMinX);
        int ix2 = Math.min(Math.max(RBox[0], Math.max(RBox[2], Math.max(RBox[4], RBox[6]))), BodyMaxX);
        if (ix1 < ix2) {
            int iy1 = Math.max(Math.min(RBox[1], Math.min(RBox[3], Math.min(RBox[5], RBox[7]))), BodyMinY);
            int iy2 = Math.min(Math.max(RBox[1], Math.max(RBox[3], Math.max(RBox[5], RBox[7]))), BodyMaxY);
            if (iy1 < iy2) {
                // RCollBoxRows must hold at least two ints per body row. Resetting both bounds to
                // MIN_VALUE makes any row that no edge reaches end up with rx2 below rx1, so that
                // row is skipped.
                for (int y = BodyMinY; y < BodyMaxY; y++) {
                    RCollBoxRows[(y - BodyMinY << 1) + 0] = Integer.MIN_VALUE;
                    RCollBoxRows[(y - BodyMinY << 1) + 1] = Integer.MIN_VALUE;
                }
                // The edges run in corner order, so the winding decides which bounds get filled.
                // With the opposite winding, left bounds end up right of right bounds and N stays
                // 0.
                AddRCollBoxEdge(RBox[0], RBox[1], RBox[2], RBox[3]);
                AddRCollBoxEdge(RBox[2], RBox[3], RBox[4], RBox[5]);
                AddRCollBoxEdge(RBox[4], RBox[5], RBox[6], RBox[7]);
                AddRCollBoxEdge(RBox[6], RBox[7], RBox[0], RBox[1]);
                // Centroid of the covered pixels inside the body box
                int XSum = 0;
                int YSum = 0;
                int N = 0;
                for (int y = BodyMinY; y < BodyMaxY; y++) {
                    int x1 = RCollBoxRows[(y - BodyMinY << 1) + 0];
                    int x2 = RCollBoxRows[(y - BodyMinY << 1) + 1];
                    int rx1 = Math.max(x1, BodyMinX);
                    int rx2 = Math.min(x2, BodyMaxX);
                    if (rx1 < rx2) {
                        // Adds the sum of the offsets a..b-1, where a=rx1-BodyMinX and
                        // b=rx2-BodyMinX, using b(b-1)/2 - a(a-1)/2. For example, a=2 and b=5 give
                        // (20-2)>>1 = 9 = 2+3+4.
                        XSum += (rx2 - BodyMinX - 1) * (rx2 - BodyMinX) - (rx1 - BodyMinX - 1) * (rx1 - BodyMinX) >> 1;
                        YSum += (y - BodyMinY) * (rx2 - rx1);
                        N += rx2 - rx1;
                    }
                }
                // N can be 0 even after the bounding boxes overlap, for example when the quad
                // misses the body's rows inside their intersection or is wound backwards.
                if (N == 0) {
                    return false;
                } else {
                    // Integer division truncates the mean offset toward zero before it is added
                    // back to the body origin.
                    DebrisPosX = BodyMinX + XSum / N;
                    DebrisPosY = BodyMinY + YSum / N;
                    return true;
                }
            }
        }
        return false;
    }
    
    
    // Edges going up fill the left bound of each row, edges going down the right bound
    static void AddRCollBoxEdge(int x1, int y1, int x2, int y2) {
        // Both branches clip the edge to body rows [BodyMinY, BodyMaxY) and walk x in 14-bit fixed
        // point. A horizontal edge (y1 == y2) writes nothing.
        if (y2 < y1) {
            int StartY = Math.max(y2, BodyMinY);
            int EndY = Math.min(y1, BodyMaxY);
            if (StartY < EndY) {
                int Slope = (x1 - x2 << 14) / (y1 - y2);
                // Starts at the x of the first clipped row, plus half a slope to sample mid-row,
                // plus 8192 (one half) so that >>14 rounds. For example, edge (0,0) to (4,8) has
                // Slope 8192, which yields columns 0, 1, 1, 2 for rows 0 to 3.
                int x = (x2 << 14) + (StartY - y2) * Slope + (Slope >> 1) + 8192;
                for (int y = StartY; y < EndY; y++) {
                    RCollBoxRows[(y - BodyMinY << 1) + 0] = x >> 14;
                    x += Slope;
                }
            }
        } else if (y1 < y2) {
            int StartY = Math.max(y1, BodyMinY);
            int EndY = Math.min(y2, BodyMaxY);
            if (StartY < EndY) {
                int Slope = (x2 - x1 << 14) / (y2 - y1);
                int x = (x1 << 14) + (StartY - y1) * Slope + (Slope >> 1) + 8192;
                for (int y = StartY; y < EndY; y++) {
                    RCollBoxRows[(y - BodyMinY << 1) + 1] = x >> 14;
                    x += Slope;
                }
            }
        }
    }
    
    
    // Rotates the box corners by (Cos, Sin) and moves them by (PosX, PosY)
    static void CalcRBox(int RBoxOffset, int x1, int x2, int y1, int y2, int PosX, int PosY, int Cos, int Sin) {
        // Writes the corners in the order (x2,y2), (x1,y2), (x1,y1), (x2,y1). With no rotation and
        // x1<x2, y1<y2, this order gives TestHitWithRCollBox left bounds of x1 and right bounds of
        // x2. Each rotated product goes through Global.RoundFixed before the offset is added.
        Data[RBoxOffset + 0] = Global.RoundFixed(Cos * x2 - Sin * y2) + PosX;
        Data[RBoxOffset + 1] = Global.RoundFixed(x2 * Sin + y2 * Cos) + PosY;
        Data[RBoxOffset + 2] = Global.RoundFixed(Cos * x1 - Sin * y2) + PosX;
        Data[RBoxOffset + 3] = Global.RoundFixed(y2 * Cos + x1 * Sin) + PosY;
        Data[RBoxOffset + 4] = Global.RoundFixed(Cos * x1 - Sin * y1) + PosX;
        Data[RBoxOffset + 5] = Global.RoundFixed(x1 * Sin + Cos * y1) + PosY;
        Data[RBoxOffset + 6] = PosX + Global.RoundFixed(Cos * x2 - Sin * y1);
        Data[RBoxOffset + 7] = PosY + Global.RoundFixed(x2 * Sin + Cos * y1);
    }

    /**
     * Damage value set for the current bullet probe; the laser code sets it to 5 before each enemy
     * pass.
     */
    static int CollDamage;
    /**
     * Probe box used in bullet mode, as half-open min/max bounds.
     */
    static int BulletCollBoxMinX, BulletCollBoxMaxX,
               BulletCollBoxMinY, BulletCollBoxMaxY;
    static int BlastCenterX, BlastCenterY,
               BlastRadius;
               
    /**
     * Frame value passed to fire-hole painting and stored as the hero's laser hit time.
     */
    static int Time;
    static boolean BulletHit;
    
    static int BomberTurretIndex;
    
    
    /**
     * Only grows Global.Res1..Res4 (min x, max x, min y, max y) to include the four corners, so
     * the caller must seed those fields first.
     */
    static void ExpandBoundsWithRBox(int RBoxOffset) {
        for (int i = 0; i < 4; i++) {
            int x = Data[RBoxOffset + (i << 1) + 0];
            int y = Data[RBoxOffset + (i << 1) + 1];
            Global.Res1 = Math.min(Global.Res1, x);
            Global.Res2 = Math.max(Global.Res2, x);
            Global.Res3 = Math.min(Global.Res3, y);
            Global.Res4 = Math.max(Global.Res4, y);
        }
    }
    
    
    /**
     * Two ints per body row, left bound then right bound, at index (y - BodyMinY)*2.
     */
    static int[] RCollBoxRows;
    
    /**
     * Current probe bounds, half-open; each Yield case loads these before testing.
     */
    static int BodyMinX, BodyMaxX,
               BodyMinY, BodyMaxY;
    
    static int EnumCollGeomMode;
    

    /**
     * Vertical clamp applied to every laser strip.
     */
    static int RefViewportMinY;
    static int RefViewportMaxY;

    /**
     * In bullet mode this reports whether a hit was recorded. In hero mode it reports whether the
     * hero is not shown. Every other mode gives false.
     */
    static boolean ExitEnumCollGeom() {
        switch (EnumCollGeomMode) {
            case 0:  // EnumCollGeom::Bullet
                return BulletHit;
            case 1:  // EnumCollGeom::Hero
                return !Hero.IsShown();
        }
        return false;
    }
    
    
    /**
     * Integer.MIN_VALUE marks that no contact point has been recorded.
     */
    static int DebrisPosX = Integer.MIN_VALUE;
    static int DebrisPosY;


    /**
     * Resets the marker only for modes 0 to 4; any other mode leaves the last contact point in
     * place.
     */
    static void EndHandleColl() {
        switch (EnumCollGeomMode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                DebrisPosX = Integer.MIN_VALUE;
                break;
        }
    }
    
    
    static void PaintFireHole() {
        // Only results 0 to 2 paint anything, and each selects one fire-hole variant.
        switch (Global.RandomNum(0, 2)) {
            case 0:
                AnimPlayer.Paint(AM.FireHole1, Time);
                break;
            case 1:
                AnimPlayer.Paint(AM.FireHole2, Time);
                break;
            case 2:
                AnimPlayer.Paint(AM.FireHole3, Time);
                break;
        }
    }
    
    
    /**
     * Covers the same three fire-hole animations that PaintFireHole can pick.
     */
    static void MarkAnimsForFireHole() {
        AnimPlayer.Mark(AM.FireHole1, 1);
        AnimPlayer.Mark(AM.FireHole2, 1);
        AnimPlayer.Mark(AM.FireHole3, 1);
    }
    
    
    /**
     * The mode packs a rotation in the bits above bit 1 and an animation choice in the low two
     * bits. For example, mode 9 gives Rotate(2) and TurretShoot2.
     */
    static void PaintTurret(int Turret__RotateMode, int Tick) {
        AnimPlayer.Rotate(Turret__RotateMode >> 2);
        switch (Turret__RotateMode & 3) {
            case 0:
                AnimPlayer.Paint(AM.TurretShoot1, Tick);
                break;
            case 1:
                AnimPlayer.Paint(AM.TurretShoot2, Tick);
                break;
            case 2:
                AnimPlayer.Paint(AM.TurretShoot3, Tick);
                break;
            case 3:
                AnimPlayer.Paint(AM.TurretShoot4, Tick);
                break;
        }
    }
    
    
    static void MarkAnimsForTurret() {
        AnimPlayer.Mark(AM.TurretShoot1, 15);
        AnimPlayer.Mark(AM.TurretShoot2, 15);
        AnimPlayer.Mark(AM.TurretShoot3, 15);
        AnimPlayer.Mark(AM.TurretShoot4, 15);
    }
    
    
    static void SetTurretBullet1Pos(int RefPosX, int RefPosY, int Turret__RotateMode) {
        // Position and rotation must be set before GetRect so the marker is placed in the turret's
        // rotated frame. The bullet then spawns at Global.Res1 and Global.Res3.
        AnimPlayer.SetPos(RefPosX, RefPosY);
        AnimPlayer.Rotate(Turret__RotateMode >> 2);
        switch (Turret__RotateMode & 3) {
            case 0:
                AnimPlayer.GetRect(AM.TurretShoot1, AM.TurretShoot1_Bullet1Marker, 0);
                break;
            case 1:
                AnimPlayer.GetRect(AM.TurretShoot2, AM.TurretShoot2_Bullet1Marker, 0);
                break;
            case 2:
                AnimPlayer.GetRect(AM.TurretShoot3, AM.TurretShoot3_Bullet1Marker, 0);
                break;
            case 3:
                AnimPlayer.GetRect(AM.TurretShoot4, AM.TurretShoot4_Bullet1Marker, 0);
                break;
        }
        NewBullet_SetPos(Global.Res1, Global.Res3);
    }


    /**
     * Same as SetTurretBullet1Pos, but it reads each turret animation's second bullet marker.
     */
    static void SetTurretBullet2Pos(int RefPosX, int RefPosY, int Turret__RotateMode) {
        AnimPlayer.SetPos(RefPosX, RefPosY);
        AnimPlayer.Rotate(Turret__RotateMode >> 2);
        switch (Turret__RotateMode & 3) {
            case 0:
                AnimPlayer.GetRect(AM.TurretShoot1, AM.TurretShoot1_Bullet2Marker, 0);
                break;
            case 1:
                AnimPlayer.GetRect(AM.TurretShoot2, AM.TurretShoot2_Bullet2Marker, 0);
                break;
            case 2:
                AnimPlayer.GetRect(AM.TurretShoot3, AM.TurretShoot3_Bullet2Marker, 0);
                break;
            case 3:
                AnimPlayer.GetRect(AM.TurretShoot4, AM.TurretShoot4_Bullet2Marker, 0);
                break;
        }
        NewBullet_SetPos(Global.Res1, Global.Res3);
    }
    
    
    static void MarkAnimsForBullets() {
        AnimPlayer.Mark(AM.BulletM1, 15);
        AnimPlayer.Mark(AM.BulletM2, 15);
        AnimPlayer.Mark(AM.BulletM3, 1);
        AnimPlayer.Mark(AM.BulletM4, 15);
        AnimPlayer.Mark(AM.BulletM5, 15);
        AnimPlayer.Mark(AM.BulletM6Move1, 15);
        AnimPlayer.Mark(AM.BulletM6Move2, 15);
        AnimPlayer.Mark(AM.BulletM6Move3, 15);
        AnimPlayer.Mark(AM.BulletM6Move4, 15);
        AnimPlayer.Mark(AM.BulletM7, 1);
        AnimPlayer.Mark(AM.BulletM8, 1);
        AnimPlayer.Mark(AM.BulletM9, 1);
        AnimPlayer.Mark(AM.BulletM10, 1);
        AnimPlayer.Mark(AM.BulletM11, 15);
        AnimPlayer.Mark(AM.BulletM12, 15);
        AnimPlayer.Mark(AM.RocketMove1, 15);
        AnimPlayer.Mark(AM.RocketMove2, 15);
        AnimPlayer.Mark(AM.RocketMove3, 15);
        AnimPlayer.Mark(AM.RocketMove4, 15);
        AnimPlayer.Mark(AM.BomberBomb, 15);
    }
    
    
    static void TestCollHeroLaserRaysWithEnemies() {
        // Runs only in play mode 0 and only while the hero has laser rays.
        if ((PlayMode == 0) &&
            Hero.HasLaserRays()) {
            for (int j = 0; j < 2; j++) {
                int x, w,
                    y, h;
                switch (j) {
                    case 0:
                        x = Hero.LaserRay1CollBoxMinX;
                        w = Hero.LaserRay1CollBoxMaxX;
                        y = Hero.LaserRay1CollBoxMinY;
                        h = Hero.LaserRay1CollBoxMaxY;
                        break;
                    case 1:
                        x = Hero.LaserRay2CollBoxMinX;
                        w = Hero.LaserRay2CollBoxMaxX;
                        y = Hero.LaserRay2CollBoxMinY;
                        h = Hero.LaserRay2CollBoxMaxY;
                        break;
                    // This case is unreachable for j in 0..1; it exists so that x, w, y and h are
                    // definitely assigned.
                    default:
                        x = 0;
                        w = 0;
                        y = 0;
                        h = 0;
                        break;
                }
                BulletCollBoxMinX = x;
                BulletCollBoxMaxX = w;
                boolean LaserCollided = false;
                // Splits the ray's height into five strips, for example y=0 and h=100 give [0,20),
                // [20,40) and so on. Each strip is clamped to the reference viewport, and strips
                // left empty are skipped.
                for (int i = 0; i < 5; i++) {
                    BulletCollBoxMinY = y + ((h - y) * i / 5);
                    BulletCollBoxMaxY = y + ((h - y) * (i + 1) / 5);
                    BulletCollBoxMinY = Math.max(BulletCollBoxMinY, RefViewportMinY);
                    BulletCollBoxMaxY = Math.min(BulletCollBoxMaxY, RefViewportMaxY);
                    if (BulletCollBoxMinY < BulletCollBoxMaxY) {
                        EnumCollGeomMode = 0;  // EnumCollGeom::Bullet
                        // BulletHit is cleared before each strip so that only that strip's enemy
                        // pass can set it.
                        BulletHit = false;
                        CollDamage = 5;
                        EnumEnemyCollGeom();
                        // Once any strip has hit, LaserCollided stays true for the rest of this
                        // ray.
                        if ((!LaserCollided) && (!BulletHit)) {
                            // Do nothing
                        } else {
                            LaserCollided = true;
                        }
                    }
                }
                // Stamps the current Time as the hit time of whichever ray touched an enemy in any
                // strip.
                if (LaserCollided) {
                    switch (j) {
                        case 0:
                            Hero.Laser1HitTime = Map.Time;
                            break;
                        case 1:
                            Hero.Laser2HitTime = Map.Time;
                            break;
                    }
                }
            }
        }
    }
}
