/**
 * Holds the bullet pool as parallel arrays indexed by bullet slot, plus the per-tick state that
 * the bullet update shares with the collision enumeration.
 */
class Map
{
    /**
     * Every Bullets_ array has 100 slots. Only indices below NumBullets are live, and the update
     * and paint loops read nothing beyond that.
     */
    static final byte[] Bullets_Type = new byte[100];

    static final byte[] Bullets_Party = new byte[100];

    static final int[] Bullets_CreateTime = new int[100];
    static final short[] Bullets_Damage = new short[100];
    static final byte[] Bullets_Special = new byte[100];
    /**
     * Positions and velocities are fixed-point and relative to RefCamPosX/RefCamPosY.
     * Global.RoundFixed turns a position into whole units before the camera offset is added.
     */
    static final int[] Bullets_fPosX = new int[100];
    static final int[] Bullets_fPosY = new int[100];

    static final int[] Bullets_fVelX = new int[100];
    static final int[] Bullets_fVelY = new int[100];

    /**
     * Starts at -1, so both loops skip until RemoveAllBullets sets it to 0.
     */
    static int NumBullets = -1;

    static int PlayMode;

    static int RefCamPosX;
    static int RefCamPosY;
    static int Time;

    static boolean SlowMoMode;

    /**
     * Written just before EnumEnemyCollGeom or EnumPlayerCollGeom runs, so those routines see the
     * current bullet's collision box.
     */
    static int BulletCollBoxMinX;
    static int BulletCollBoxMaxX;
    static int BulletCollBoxMinY;
    static int BulletCollBoxMaxY;

    /**
     * Cleared before each bullet's enumeration. If it is set afterwards, the bullet is freed.
     */
    static boolean BulletHit;
    static int CollDamage;

    static int EnumCollGeomMode;

    /**
     * Steers, moves, culls and collides every live bullet once per tick. BulletIndex only advances
     * when the bullet survives, so a freed slot is examined again. The loop bound re-reads
     * NumBullets on every pass.
     */
    static void UpdateBullets() {
        for (int BulletIndex = 0; BulletIndex < NumBullets; ) {
            int MinX, MaxX, MinY, MaxY;

            // Ticks since creation. On the creation tick this is 0, so the bullet is neither
            // steered nor moved, but it is still culled and collision-checked.
            int BulletTime = Time - Bullets_CreateTime[BulletIndex];
            int fVelX = Bullets_fVelX[BulletIndex];
            int fVelY = Bullets_fVelY[BulletIndex];

            if (BulletTime != 0) {
                int Special = Bullets_Special[BulletIndex];

                // Steer the cyclop bullets
                if ((Special == 2) || (Special == 3)) {
                    int fSpeed, fCosTurnSpeed, fSinTurnSpeed;
                    switch (Special) {
                        case 2:
                            // Turn rates are 2.14 fixed-point cosine/sine pairs, where 16384 =
                            // 1.0. For example, 343/16384 is about 0.021 rad, or about 1.2 degrees
                            // per tick, and 143/16384 is about 0.5 degrees.
                            fSpeed = Script.Cyclop_fGunAttack1BulletSpeed;
                            fCosTurnSpeed = 16380;
                            fSinTurnSpeed = 343;
                            break;
                        case 3:
                            fSpeed = Script.Cyclop_fGunAttack2BulletSpeed;
                            fCosTurnSpeed = 16383;
                            fSinTurnSpeed = 143;
                            break;
                        // Unreachable, since the enclosing test admits only 2 and 3.
                        default:
                            fSpeed = 0;
                            fCosTurnSpeed = 0;
                            fSinTurnSpeed = 0;
                            break;
                    }

                    // Determine the target pos
                    int BulletPosX = RefCamPosX + Global.RoundFixed(Bullets_fPosX[BulletIndex]);
                    int BulletPosY = RefCamPosY + Global.RoundFixed(Bullets_fPosY[BulletIndex]);
                    // CalcShootTargetPos returns its result through Global.Res1/Res2, so they are
                    // read straight away before another call overwrites them.
                    CalcShootTargetPos(BulletPosX, BulletPosY);
                    int TargetPosX = Global.Res1;
                    int TargetPosY = Global.Res2;

                    // The sign of the 2D cross product fVel x Dir tells which side of the current
                    // heading the target lies on. Products are widened to long because a
                    // fixed-point velocity times a distance can exceed int range. A zero result
                    // leaves the velocity unchanged.
                    int DirX = TargetPosX - BulletPosX;
                    int DirY = TargetPosY - BulletPosY;

                    // Turn the velocity one step towards the target; if that overshoots, aim straight at it
                    if (((long)fVelX * DirY - (long)fVelY * DirX) > 0L)
                    {
                        // Rotates by the positive angle with round-to-nearest, since 8192 is half
                        // of 1 << 14. Example: the pair (16380, 343) applied to velocity (16384,
                        // 0) yields (16380, 343).
                        int fNewVelX = (int)((8192L + (long)fCosTurnSpeed * fVelX - (long)fSinTurnSpeed * fVelY) >> 14);
                        int fNewVelY = (int)((8192L + (long)fSinTurnSpeed * fVelX + (long)fCosTurnSpeed * fVelY) >> 14);
                        fVelX = fNewVelX;
                        fVelY = fNewVelY;
                        // If the turn carried the heading past the target, the cross product flips
                        // sign. CalcVel then points the velocity straight at the target with
                        // magnitude fSpeed instead.
                        if (((long)fVelX * DirY - (long)fVelY * DirX) < 0L)
                        {
                            CalcVel(DirX, DirY, fSpeed);
                            fVelX = Global.Res1;
                            fVelY = Global.Res2;
                        }
                    }
                    else if (((long)fVelX * DirY - (long)fVelY * DirX) < 0L)
                    {
                        // Same rotation with the sine negated, turning the other way.
                        int fNewVelX = (int)((8192L + (long)fCosTurnSpeed * fVelX + (long)fSinTurnSpeed * fVelY) >> 14);
                        int fNewVelY = (int)((8192L - (long)fSinTurnSpeed * fVelX + (long)fCosTurnSpeed * fVelY) >> 14);
                        fVelX = fNewVelX;
                        fVelY = fNewVelY;
                        if (((long)fVelX * DirY - (long)fVelY * DirX) > 0L)
                        {
                            CalcVel(DirX, DirY, fSpeed);
                            fVelX = Global.Res1;
                            fVelY = Global.Res2;
                        }
                    }

                    // Only steered bullets write their velocity back. Other bullets keep the
                    // velocity they were created with.
                    Bullets_fVelX[BulletIndex] = fVelX;
                    Bullets_fVelY[BulletIndex] = fVelY;
                }

                // Move the bullet.
                if (SlowMoMode && (Bullets_Party[BulletIndex] == 1)) {
                    // In slow motion, party-1 bullets move by a fifth of their velocity. Integer
                    // division truncates toward zero, so a component of 7 moves 1 and one of -4
                    // moves 0. The stored velocity is not reduced.
                    Bullets_fPosX[BulletIndex] += (fVelX / 5);
                    Bullets_fPosY[BulletIndex] += (fVelY / 5);
                } else {
                    Bullets_fPosX[BulletIndex] += (fVelX);
                    Bullets_fPosY[BulletIndex] += (fVelY);
                }
            }

            // Get the bullet's transformed bounding box so we can check if it's within the viewport
            AnimPlayer.SetPos(RefCamPosX + Global.RoundFixed(Bullets_fPosX[BulletIndex]),
                    RefCamPosY + Global.RoundFixed(Bullets_fPosY[BulletIndex]));

            // The visual rect and the collision box must both be transformed under the same
            // SetPos/Rotate state. Results come back in Global.Res1..Res4.
            int BulletType = Bullets_Type[BulletIndex];

            // Stays 0 for types that never rotate. Types 5 and 12 reuse this value in the
            // collision switch below to pick the collision box of the frame chosen here.
            int DirIndex = 0;
            switch (BulletType) {
                case 0:
                    // The FindClosestDir4 result is offset by 1 before rotating. Type 13 offsets
                    // by 3 instead.
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.TransformRect(AM.BulletM1_MinX, AM.BulletM1_MaxX, AM.BulletM1_MinY, AM.BulletM1_MaxY);
                    break;
                case 1:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.TransformRect(AM.BulletM2_MinX, AM.BulletM2_MaxX, AM.BulletM2_MinY, AM.BulletM2_MaxY);
                    break;
                case 2:
                    AnimPlayer.TransformRect(AM.BulletM3_MinX, AM.BulletM3_MaxX, AM.BulletM3_MinY, AM.BulletM3_MaxY);
                    break;
                case 3:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.TransformRect(AM.BulletM4_MinX, AM.BulletM4_MaxX, AM.BulletM4_MinY, AM.BulletM4_MaxY);
                    break;
                case 4:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.TransformRect(AM.BulletM5_MinX, AM.BulletM5_MaxX, AM.BulletM5_MinY, AM.BulletM5_MaxY);
                    break;
                case 5:
                    // A 16-way direction splits into a quarter-turn rotation (DirIndex >> 2) and
                    // one of four frames within that quarter (DirIndex & 3). For example, 9 gives
                    // rotation 2 and frame 1 (Move2).
                    DirIndex = FindClosestDir16(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex >> 2);
                    switch (DirIndex & 3) {
                        case 0:
                            AnimPlayer.TransformRect(AM.BulletM6Move1_MinX, AM.BulletM6Move1_MaxX, AM.BulletM6Move1_MinY, AM.BulletM6Move1_MaxY);
                            break;
                        case 1:
                            AnimPlayer.TransformRect(AM.BulletM6Move2_MinX, AM.BulletM6Move2_MaxX, AM.BulletM6Move2_MinY, AM.BulletM6Move2_MaxY);
                            break;
                        case 2:
                            AnimPlayer.TransformRect(AM.BulletM6Move3_MinX, AM.BulletM6Move3_MaxX, AM.BulletM6Move3_MinY, AM.BulletM6Move3_MaxY);
                            break;
                        case 3:
                            AnimPlayer.TransformRect(AM.BulletM6Move4_MinX, AM.BulletM6Move4_MaxX, AM.BulletM6Move4_MinY, AM.BulletM6Move4_MaxY);
                            break;
                    }
                    break;
                case 6:
                    AnimPlayer.TransformRect(AM.BulletM7_MinX, AM.BulletM7_MaxX, AM.BulletM7_MinY, AM.BulletM7_MaxY);
                    break;
                case 7:
                    AnimPlayer.TransformRect(AM.BulletM8_MinX, AM.BulletM8_MaxX, AM.BulletM8_MinY, AM.BulletM8_MaxY);
                    break;
                case 8:
                    AnimPlayer.TransformRect(AM.BulletM9_MinX, AM.BulletM9_MaxX, AM.BulletM9_MinY, AM.BulletM9_MaxY);
                    break;
                case 9:
                    AnimPlayer.TransformRect(AM.BulletM10_MinX, AM.BulletM10_MaxX, AM.BulletM10_MinY, AM.BulletM10_MaxY);
                    break;
                case 10:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.TransformRect(AM.BulletM11_MinX, AM.BulletM11_MaxX, AM.BulletM11_MinY, AM.BulletM11_MaxY);
                    break;
                case 11:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.TransformRect(AM.BulletM12_MinX, AM.BulletM12_MaxX, AM.BulletM12_MinY, AM.BulletM12_MaxY);
                    break;
                case 12:
                    DirIndex = FindClosestDir16(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex >> 2);
                    switch (DirIndex & 3) {
                        case 0:
                            AnimPlayer.TransformRect(AM.RocketMove1_MinX, AM.RocketMove1_MaxX, AM.RocketMove1_MinY, AM.RocketMove1_MaxY);
                            break;
                        case 1:
                            AnimPlayer.TransformRect(AM.RocketMove2_MinX, AM.RocketMove2_MaxX, AM.RocketMove2_MinY, AM.RocketMove2_MaxY);
                            break;
                        case 2:
                            AnimPlayer.TransformRect(AM.RocketMove3_MinX, AM.RocketMove3_MaxX, AM.RocketMove3_MinY, AM.RocketMove3_MaxY);
                            break;
                        case 3:
                            AnimPlayer.TransformRect(AM.RocketMove4_MinX, AM.RocketMove4_MaxX, AM.RocketMove4_MinY, AM.RocketMove4_MaxY);
                            break;
                    }
                    break;
                case 13:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 3);
                    AnimPlayer.TransformRect(AM.BomberBomb_MinX, AM.BomberBomb_MaxX, AM.BomberBomb_MinY, AM.BomberBomb_MaxY);
                    break;
            }
            MinX = Global.Res1;
            MaxX = Global.Res2;
            MinY = Global.Res3;
            MaxY = Global.Res4;

            // Only bullets whose visual rect overlaps the viewport get collision checks. All
            // others are freed below.
            if (RectOverlapsRefViewport(MinX, MaxX, MinY, MaxY)) {
                // Transform the smaller collision box
                switch (BulletType) {
                    case 0:
                        AnimPlayer.TransformRect(AM.BulletM1_CollisionBoxMinX, AM.BulletM1_CollisionBoxMaxX, AM.BulletM1_CollisionBoxMinY, AM.BulletM1_CollisionBoxMaxY);
                        break;
                    case 1:
                        AnimPlayer.TransformRect(AM.BulletM2_CollisionBoxMinX, AM.BulletM2_CollisionBoxMaxX, AM.BulletM2_CollisionBoxMinY, AM.BulletM2_CollisionBoxMaxY);
                        break;
                    case 2:
                        AnimPlayer.TransformRect(AM.BulletM3_CollisionBoxMinX, AM.BulletM3_CollisionBoxMaxX, AM.BulletM3_CollisionBoxMinY, AM.BulletM3_CollisionBoxMaxY);
                        break;
                    case 3:
                        AnimPlayer.TransformRect(AM.BulletM4_CollisionBoxMinX, AM.BulletM4_CollisionBoxMaxX, AM.BulletM4_CollisionBoxMinY, AM.BulletM4_CollisionBoxMaxY);
                        break;
                    case 4:
                        AnimPlayer.TransformRect(AM.BulletM5_CollisionBoxMinX, AM.BulletM5_CollisionBoxMaxX, AM.BulletM5_CollisionBoxMinY, AM.BulletM5_CollisionBoxMaxY);
                        break;
                    case 5:
                        switch (DirIndex & 3) {
                            case 0:
                                AnimPlayer.TransformRect(AM.BulletM6Move1_CollisionBoxMinX, AM.BulletM6Move1_CollisionBoxMaxX, AM.BulletM6Move1_CollisionBoxMinY, AM.BulletM6Move1_CollisionBoxMaxY);
                                break;
                            case 1:
                                AnimPlayer.TransformRect(AM.BulletM6Move2_CollisionBoxMinX, AM.BulletM6Move2_CollisionBoxMaxX, AM.BulletM6Move2_CollisionBoxMinY, AM.BulletM6Move2_CollisionBoxMaxY);
                                break;
                            case 2:
                                AnimPlayer.TransformRect(AM.BulletM6Move3_CollisionBoxMinX, AM.BulletM6Move3_CollisionBoxMaxX, AM.BulletM6Move3_CollisionBoxMinY, AM.BulletM6Move3_CollisionBoxMaxY);
                                break;
                            case 3:
                                AnimPlayer.TransformRect(AM.BulletM6Move4_CollisionBoxMinX, AM.BulletM6Move4_CollisionBoxMaxX, AM.BulletM6Move4_CollisionBoxMinY, AM.BulletM6Move4_CollisionBoxMaxY);
                                break;
                        }
                        break;
                    case 6:
                        AnimPlayer.TransformRect(AM.BulletM7_CollisionBoxMinX, AM.BulletM7_CollisionBoxMaxX, AM.BulletM7_CollisionBoxMinY, AM.BulletM7_CollisionBoxMaxY);
                        break;
                    case 7:
                        AnimPlayer.TransformRect(AM.BulletM8_CollisionBoxMinX, AM.BulletM8_CollisionBoxMaxX, AM.BulletM8_CollisionBoxMinY, AM.BulletM8_CollisionBoxMaxY);
                        break;
                    case 8:
                        AnimPlayer.TransformRect(AM.BulletM9_CollisionBoxMinX, AM.BulletM9_CollisionBoxMaxX, AM.BulletM9_CollisionBoxMinY, AM.BulletM9_CollisionBoxMaxY);
                        break;
                    case 9:
                        AnimPlayer.TransformRect(AM.BulletM10_CollisionBoxMinX, AM.BulletM10_CollisionBoxMaxX, AM.BulletM10_CollisionBoxMinY, AM.BulletM10_CollisionBoxMaxY);
                        break;
                    case 10:
                        AnimPlayer.TransformRect(AM.BulletM11_CollisionBoxMinX, AM.BulletM11_CollisionBoxMaxX, AM.BulletM11_CollisionBoxMinY, AM.BulletM11_CollisionBoxMaxY);
                        break;
                    case 11:
                        AnimPlayer.TransformRect(AM.BulletM12_CollisionBoxMinX, AM.BulletM12_CollisionBoxMaxX, AM.BulletM12_CollisionBoxMinY, AM.BulletM12_CollisionBoxMaxY);
                        break;
                    case 12:
                        switch (DirIndex & 3) {
                            case 0:
                                AnimPlayer.TransformRect(AM.RocketMove1_CollisionBoxMinX, AM.RocketMove1_CollisionBoxMaxX, AM.RocketMove1_CollisionBoxMinY, AM.RocketMove1_CollisionBoxMaxY);
                                break;
                            case 1:
                                AnimPlayer.TransformRect(AM.RocketMove2_CollisionBoxMinX, AM.RocketMove2_CollisionBoxMaxX, AM.RocketMove2_CollisionBoxMinY, AM.RocketMove2_CollisionBoxMaxY);
                                break;
                            case 2:
                                AnimPlayer.TransformRect(AM.RocketMove3_CollisionBoxMinX, AM.RocketMove3_CollisionBoxMaxX, AM.RocketMove3_CollisionBoxMinY, AM.RocketMove3_CollisionBoxMaxY);
                                break;
                            case 3:
                                AnimPlayer.TransformRect(AM.RocketMove4_CollisionBoxMinX, AM.RocketMove4_CollisionBoxMaxX, AM.RocketMove4_CollisionBoxMinY, AM.RocketMove4_CollisionBoxMaxY);
                                break;
                        }
                        break;
                    case 13:
                        AnimPlayer.TransformRect(AM.BomberBomb_CollisionBoxMinX, AM.BomberBomb_CollisionBoxMaxX, AM.BomberBomb_CollisionBoxMinY, AM.BomberBomb_CollisionBoxMaxY);
                        break;
                }
                BulletCollBoxMinX = Global.Res1;
                BulletCollBoxMaxX = Global.Res2;
                BulletCollBoxMinY = Global.Res3;
                BulletCollBoxMaxY = Global.Res4;

                // Reset before each bullet's enumeration.
                EnumCollGeomMode = 0;

                // Do party-specific collision checks
                BulletHit = false;
                // CollDamage carries this bullet's damage into the enumeration routines.
                CollDamage = Bullets_Damage[BulletIndex];
                // Party 0 is tested against enemy geometry and party 1 against player geometry.
                // Any other party value gets no collision test and never sets BulletHit.
                switch (Bullets_Party[BulletIndex]) {
                    case 0:
                        EnumEnemyCollGeom();
                        break;
                    case 1:
                        EnumPlayerCollGeom();
                        break;
                }

                if (BulletHit) {
                    // Don't bump the counter after freeing this bullet
                    FreeBullet(BulletIndex);
                    continue;
                }
            } else {
                // A bullet outside the viewport is removed. In PlayMode 2, its damage is first
                // applied to Bomber.
                if (PlayMode == 2)
                    Bomber.TakeDamage(Bullets_Damage[BulletIndex]);

                FreeBullet(BulletIndex);
                continue;
            }
            BulletIndex++;
        }
    }

    /**
     * Empties the pool by count alone. Slot contents are left as they are and overwritten when
     * reused.
     */
    static void RemoveAllBullets()
    {
        NumBullets = 0;
    }

    /**
     * Draws every live bullet. The base transform is saved once and copied back for each bullet,
     * so translations and rotations never accumulate between bullets. It is restored at the end.
     */
    static void PaintBullets() {
        AnimPlayer.SaveTransform();

        for (int BulletIndex = 0; BulletIndex < NumBullets; BulletIndex++) {
            int Special = Bullets_Special[BulletIndex];

            AnimPlayer.CopySavedTransform();
            // Rotation rules here must match UpdateBullets so the drawn sprite lines up with the
            // collision box: offset 1 for four-way types, 3 for type 13, and >> 2 with & 3 for
            // 16-way types.
            AnimPlayer.Translate(RefCamPosX + Global.RoundFixed(Bullets_fPosX[BulletIndex]),
                    RefCamPosY + Global.RoundFixed(Bullets_fPosY[BulletIndex]));

            int fVelX = Bullets_fVelX[BulletIndex];
            int fVelY = Bullets_fVelY[BulletIndex];

            int DirIndex;
            // Ticks since creation, used as the animation time so each bullet's animation starts
            // from its own spawn.
            int BulletTime = Time - Bullets_CreateTime[BulletIndex];
            switch (Bullets_Type[BulletIndex]) {
                case 0:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.Paint(AM.BulletM1, BulletTime);
                    break;
                case 1:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.Paint(AM.BulletM2, BulletTime);
                    break;
                case 2:
                    AnimPlayer.Paint(AM.BulletM3, BulletTime);
                    break;
                case 3:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.Paint(AM.BulletM4, BulletTime);
                    break;
                case 4:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.Paint(AM.BulletM5, BulletTime);
                    break;
                case 5:
                    DirIndex = FindClosestDir16(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex >> 2);
                    switch (DirIndex & 3) {
                        case 0:
                            AnimPlayer.Paint(AM.BulletM6Move1, BulletTime);
                            break;
                        case 1:
                            AnimPlayer.Paint(AM.BulletM6Move2, BulletTime);
                            break;
                        case 2:
                            AnimPlayer.Paint(AM.BulletM6Move3, BulletTime);
                            break;
                        case 3:
                            AnimPlayer.Paint(AM.BulletM6Move4, BulletTime);
                            break;
                    }
                    break;
                case 6:
                    AnimPlayer.Paint(AM.BulletM7, BulletTime);
                    break;
                case 7:
                    AnimPlayer.Paint(AM.BulletM8, BulletTime);
                    break;
                case 8:
                    AnimPlayer.Paint(AM.BulletM9, BulletTime);
                    break;
                case 9:
                    AnimPlayer.Paint(AM.BulletM10, BulletTime);
                    break;
                case 10:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.Paint(AM.BulletM11, BulletTime);
                    break;
                case 11:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.Paint(AM.BulletM12, BulletTime);
                    break;
                case 12:
                    DirIndex = FindClosestDir16(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex >> 2);
                    switch (DirIndex & 3) {
                        case 0:
                            AnimPlayer.Paint(AM.RocketMove1, BulletTime);
                            break;
                        case 1:
                            AnimPlayer.Paint(AM.RocketMove2, BulletTime);
                            break;
                        case 2:
                            AnimPlayer.Paint(AM.RocketMove3, BulletTime);
                            break;
                        case 3:
                            AnimPlayer.Paint(AM.RocketMove4, BulletTime);
                            break;
                    }
                    break;
                case 13:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 3);
                    AnimPlayer.Paint(AM.BomberBomb, BulletTime);
                    break;
            }
        }
        AnimPlayer.RestoreTransform();
    }
}
