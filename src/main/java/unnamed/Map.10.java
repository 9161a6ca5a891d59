/*
 * Keeps up to 100 projectiles in parallel static arrays, where slots 0 to NumBullets-1 are live.
 * Each tick, UpdateBullets moves every bullet and steers the homing kinds toward the shoot target.
 * It then gets the bullet's on-screen bounds from AnimPlayer and, if they overlap the reference
 * viewport, publishes a collision box, damage and a cleared hit flag in static fields before
 * calling the enemy or player geometry enumerator for the bullet's party. A bullet that reports a
 * hit or falls outside the viewport is freed. PaintBullets draws the live slots with the same
 * per-type rotation rules, so the two type switches must stay in step. TransformRect,
 * CalcShootTargetPos and CalcVel return through Global.Res1 to Res4, so each result must be read
 * before the next such call.
 */
package unnamed;

class Map
{
    /**
     * Bullet kind, 0 to 13. It selects the sprite, bounds, collision box and rotation rule in both
     * UpdateBullets and PaintBullets.
     */
    static final byte Bullets_Type[] = new byte[100];
    /**
     * Owning side: 0 is tested with EnumEnemyCollGeom, 1 with EnumPlayerCollGeom, and only side 1
     * is slowed by SlowMoMode.
     */
    static final byte Bullets_Party[] = new byte[100];
    /**
     * Value of Time when the bullet was made. Time minus this is the age, which skips movement on
     * the spawn tick and drives the animation frame.
     */
    static final int Bullets_CreateTime[] = new int[100];
    /**
     * Copied into CollDamage before collision enumeration, and passed to Bomber.TakeDamage in
     * PlayMode 2 when the bullet leaves the viewport.
     */
    static final short Bullets_Damage[] = new short[100];
    /**
     * Values 2 and 3 make the bullet home on the shoot target, each with its own speed and turn
     * rate.
     */
    static final byte Bullets_Special[] = new byte[100];
    /**
     * Position stored relative to the reference camera; the pixel position is RefCamPosX +
     * Global.RoundFixed(Bullets_fPosX[i]), and likewise for Y.
     */
    static final int Bullets_fPosX[] = new int[100];
    static final int Bullets_fPosY[] = new int[100];
    /**
     * Added to the position once per update. Homing bullets rewrite it, and its direction picks
     * the sprite rotation in both update and paint.
     */
    static final int Bullets_fVelX[] = new int[100];
    static final int Bullets_fVelY[] = new int[100];
    /**
     * Starting at -1 makes both loops run zero times until RemoveAllBullets or another writer sets
     * a real count.
     */
    static int NumBullets = -1;
    static int Time;
    static int RefCamPosX;
    static int RefCamPosY;
    static int PlayMode;
    static boolean SlowMoMode;
    static int EnumCollGeomMode;
    /**
     * Collision box of the bullet under test, taken from the TransformRect result just before the
     * enumerator call.
     */
    static int BulletCollBoxMinX;
    static int BulletCollBoxMaxX;
    static int BulletCollBoxMinY;
    static int BulletCollBoxMaxY;
    /**
     * Cleared before each enumeration and read right after it; true frees the bullet.
     */
    static boolean BulletHit;
    static int CollDamage;

    /**
     * Walks the live slots with a manual index, because freeing slot i refills it and the same
     * index must be processed again.
     */
    static void UpdateBullets()
    {
        int i = 0;
        do
        {
            if (i >= NumBullets)
                break;
            // Age 0 means the bullet was created this tick, so it is bounded and collided at its
            // spawn position without moving.
            int age = Time - Bullets_CreateTime[i];
            int velX = Bullets_fVelX[i];
            int velY = Bullets_fVelY[i];
            if (age != 0)
            {
                byte special = Bullets_Special[i];
                if (special == 2 || special == 3)
                {
                    // Homing bullets turn towards the shoot target by a fixed angle (cos/sin in 2.14 fixed point)
                    // and snap to the exact target direction once they would turn past it.
                    int bulletSpeed = 0;
                    int turnCos = 0;
                    int turnSin = 0;
                    switch (special)
                    {
                    default:
                        break;

                    case 2:
                        // With the 2.14 scale, 343/16384 is about 0.021, a turn of roughly 1.2
                        // degrees per update; special 3 uses 143/16384, roughly 0.5 degrees.
                        bulletSpeed = Script.Cyclop_fGunAttack1BulletSpeed;
                        turnCos = 16380;
                        turnSin = 343;
                        break;

                    case 3:
                        bulletSpeed = Script.Cyclop_fGunAttack2BulletSpeed;
                        turnCos = 16383;
                        turnSin = 143;
                        break;
                    }
                    // Bullet position and target are compared in the same pixel space, camera
                    // offset included.
                    int posX = RefCamPosX + Global.RoundFixed(Bullets_fPosX[i]);
                    int posY = RefCamPosY + Global.RoundFixed(Bullets_fPosY[i]);
                    CalcShootTargetPos(posX, posY);
                    int targetX = Global.Res1;
                    int targetY = Global.Res2;
                    int toTargetX = targetX - posX;
                    int toTargetY = targetY - posY;
                    // The sign of this cross product says on which side of the velocity the target
                    // lies. Zero, meaning aligned or straight behind, leaves the velocity
                    // unturned.
                    long cross = (long)velX * (long)toTargetY - (long)velY * (long)toTargetX;
                    if (cross > 0L)
                    {
                        // The old velX is kept because the new velY must be computed from the
                        // unrotated velX.
                        int oldVelX = velX;
                        // Rotation by +angle with 0x2000 as half of 16384 for rounding. For
                        // example, velX 16384 and velY 0 give velX (16380*16384+8192)>>14 = 16380
                        // and velY (343*16384+8192)>>14 = 343.
                        velX = (int)((long)turnCos * (long)velX + 0x2000L - (long)turnSin * (long)velY >> 14);
                        velY = (int)((long)turnSin * (long)oldVelX + 0x2000L + (long)turnCos * (long)velY >> 14);
                        // A flipped sign means this turn passed the target direction, so the
                        // velocity is rebuilt along toTarget at bulletSpeed instead of
                        // overshooting.
                        if ((long)velX * (long)toTargetY - (long)velY * (long)toTargetX < 0L)
                        {
                            CalcVel(toTargetX, toTargetY, bulletSpeed);
                            velX = Global.Res1;
                            velY = Global.Res2;
                        }
                    } else
                    if (cross < 0L)
                    {
                        // Mirror case: rotate by minus the angle, with the sin terms negated, and
                        // snap if the cross product becomes positive.
                        int oldVelX = velX;
                        velX = (int)((long)turnCos * (long)velX + 0x2000L + (long)turnSin * (long)velY >> 14);
                        velY = (int)(0x2000L - (long)turnSin * (long)oldVelX + (long)turnCos * (long)velY >> 14);
                        if ((long)velX * (long)toTargetY - (long)velY * (long)toTargetX > 0L)
                        {
                            CalcVel(toTargetX, toTargetY, bulletSpeed);
                            velX = Global.Res1;
                            velY = Global.Res2;
                        }
                    }
                    // Only homing bullets write back here; other kinds keep their stored velocity
                    // unchanged.
                    Bullets_fVelX[i] = velX;
                    Bullets_fVelY[i] = velY;
                }
                // Slow motion scales only party 1 movement and leaves the stored velocity alone.
                // Integer division truncates toward zero, so 12 moves 2 and -12 moves -2; any
                // component between -4 and 4 does not move.
                if (SlowMoMode && Bullets_Party[i] == 1)
                {
                    Bullets_fPosX[i] += velX / 5;
                    Bullets_fPosY[i] += velY / 5;
                } else
                {
                    Bullets_fPosX[i] += velX;
                    Bullets_fPosY[i] += velY;
                }
            }
            // Position is set before Rotate and TransformRect so the bounds come out in pixel
            // space; the results land in Global.Res1 to Res4.
            AnimPlayer.SetPos(RefCamPosX + Global.RoundFixed(Bullets_fPosX[i]), RefCamPosY + Global.RoundFixed(Bullets_fPosY[i]));
            // Types without rotation leave this at 0. Types 5 and 12 reuse it in the collision
            // switch below, which therefore depends on this switch running first.
            int dir = 0;
            switch (Bullets_Type[i])
            {
            default:
                break;

            case 0:
                // The four-way direction minus 1 is the quarter-turn count; type 13 subtracts 3
                // instead.
                dir = FindClosestDir4(velX, velY);
                AnimPlayer.Rotate(dir - 1);
                AnimPlayer.TransformRect(AM.BulletM1_MinX, AM.BulletM1_MaxX, AM.BulletM1_MinY, AM.BulletM1_MaxY);
                break;

            case 1:
                dir = FindClosestDir4(velX, velY);
                AnimPlayer.Rotate(dir - 1);
                AnimPlayer.TransformRect(AM.BulletM2_MinX, AM.BulletM2_MaxX, AM.BulletM2_MinY, AM.BulletM2_MaxY);
                break;

            case 2:
                AnimPlayer.TransformRect(AM.BulletM3_MinX, AM.BulletM3_MaxX, AM.BulletM3_MinY, AM.BulletM3_MaxY);
                break;

            case 3:
                dir = FindClosestDir4(velX, velY);
                AnimPlayer.Rotate(dir - 1);
                AnimPlayer.TransformRect(AM.BulletM4_MinX, AM.BulletM4_MaxX, AM.BulletM4_MinY, AM.BulletM4_MaxY);
                break;

            case 4:
                dir = FindClosestDir4(velX, velY);
                AnimPlayer.Rotate(dir - 1);
                AnimPlayer.TransformRect(AM.BulletM5_MinX, AM.BulletM5_MaxX, AM.BulletM5_MinY, AM.BulletM5_MaxY);
                break;

            case 5:
                // Sixteen directions split into quarter turns (dir >> 2) and one of four frames
                // (dir & 3). For example, dir 6 gives Rotate(1) and the Move3 frame.
                dir = FindClosestDir16(velX, velY);
                AnimPlayer.Rotate(dir >> 2);
                switch (dir & 3)
                {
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
                dir = FindClosestDir4(velX, velY);
                AnimPlayer.Rotate(dir - 1);
                AnimPlayer.TransformRect(AM.BulletM11_MinX, AM.BulletM11_MaxX, AM.BulletM11_MinY, AM.BulletM11_MaxY);
                break;

            case 11:
                dir = FindClosestDir4(velX, velY);
                AnimPlayer.Rotate(dir - 1);
                AnimPlayer.TransformRect(AM.BulletM12_MinX, AM.BulletM12_MaxX, AM.BulletM12_MinY, AM.BulletM12_MaxY);
                break;

            case 12:
                dir = FindClosestDir16(velX, velY);
                AnimPlayer.Rotate(dir >> 2);
                switch (dir & 3)
                {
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
                dir = FindClosestDir4(velX, velY);
                AnimPlayer.Rotate(dir - 3);
                AnimPlayer.TransformRect(AM.BomberBomb_MinX, AM.BomberBomb_MaxX, AM.BomberBomb_MinY, AM.BomberBomb_MaxY);
                break;
            }
            // Only bullets whose drawn bounds overlap the viewport are collided; the rest go to
            // the else branch and are freed.
            if (RectOverlapsRefViewport(Global.Res1, Global.Res2, Global.Res3, Global.Res4))
            {
                // No new SetPos or Rotate is issued here, so the collision boxes use the same
                // position and rotation as the bounds above. A type with no case leaves Res1 to
                // Res4 as the bounds call set them.
                switch (Bullets_Type[i])
                {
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
                    switch (dir & 3)
                    {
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
                    switch (dir & 3)
                    {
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
                // Res1 to Res4 are copied now, before the enumerator runs, because the collision
                // box must be read before another call can overwrite them.
                BulletCollBoxMinX = Global.Res1;
                BulletCollBoxMaxX = Global.Res2;
                BulletCollBoxMinY = Global.Res3;
                BulletCollBoxMaxY = Global.Res4;
                EnumCollGeomMode = 0;
                BulletHit = false;
                CollDamage = Bullets_Damage[i];
                // A party other than 0 or 1 calls no enumerator, so BulletHit stays false and the
                // bullet survives.
                switch (Bullets_Party[i])
                {
                case 0:
                    EnumEnemyCollGeom();
                    break;

                case 1:
                    EnumPlayerCollGeom();
                    break;
                }
                // A freed slot is refilled, so the index only advances for surviving bullets.
                if (BulletHit)
                    FreeBullet(i);
                else
                    i++;
            } else
            {
                // Reached for bullets outside the viewport. In PlayMode 2 their damage goes to
                // Bomber.TakeDamage before freeing. The index is not advanced because the freed
                // slot is refilled.
                if (PlayMode == 2)
                    Bomber.TakeDamage(Bullets_Damage[i]);
                FreeBullet(i);
            }
        } while (true);
    }

    /**
     * Only the count is reset; array contents stay as they are, and both loops read only slots
     * below NumBullets.
     */
    static void RemoveAllBullets()
    {
        NumBullets = 0;
    }

    /**
     * Draws each live bullet with the same per-type rotation as UpdateBullets, so the drawn sprite
     * matches the collision box. It neither moves nor frees bullets.
     */
    static void PaintBullets()
    {
        // Each bullet starts from this saved base transform, so Translate and Rotate do not build
        // up across bullets.
        AnimPlayer.SaveTransform();
        for (int i = 0; i < NumBullets; i++)
        {
            byte special = Bullets_Special[i];
            AnimPlayer.CopySavedTransform();
            AnimPlayer.Translate(RefCamPosX + Global.RoundFixed(Bullets_fPosX[i]), RefCamPosY + Global.RoundFixed(Bullets_fPosY[i]));
            int velX = Bullets_fVelX[i];
            int velY = Bullets_fVelY[i];
            // Age since creation is passed to Paint as the animation time.
            int age = Time - Bullets_CreateTime[i];
            switch (Bullets_Type[i])
            {
            case 0:
                AnimPlayer.Rotate(FindClosestDir4(velX, velY) - 1);
                AnimPlayer.Paint(AM.BulletM1, age);
                break;

            case 1:
                AnimPlayer.Rotate(FindClosestDir4(velX, velY) - 1);
                AnimPlayer.Paint(AM.BulletM2, age);
                break;

            case 2:
                AnimPlayer.Paint(AM.BulletM3, age);
                break;

            case 3:
                AnimPlayer.Rotate(FindClosestDir4(velX, velY) - 1);
                AnimPlayer.Paint(AM.BulletM4, age);
                break;

            case 4:
                AnimPlayer.Rotate(FindClosestDir4(velX, velY) - 1);
                AnimPlayer.Paint(AM.BulletM5, age);
                break;

            case 5:
                // The switch body is one scope, so this dir is also visible in case 12, which
                // assigns it before use. Wrapping case 5 in braces would break case 12.
                int dir = FindClosestDir16(velX, velY);
                AnimPlayer.Rotate(dir >> 2);
                switch (dir & 3)
                {
                case 0:
                    AnimPlayer.Paint(AM.BulletM6Move1, age);
                    break;

                case 1:
                    AnimPlayer.Paint(AM.BulletM6Move2, age);
                    break;

                case 2:
                    AnimPlayer.Paint(AM.BulletM6Move3, age);
                    break;

                case 3:
                    AnimPlayer.Paint(AM.BulletM6Move4, age);
                    break;
                }
                break;

            case 6:
                AnimPlayer.Paint(AM.BulletM7, age);
                break;

            case 7:
                AnimPlayer.Paint(AM.BulletM8, age);
                break;

            case 8:
                AnimPlayer.Paint(AM.BulletM9, age);
                break;

            case 9:
                AnimPlayer.Paint(AM.BulletM10, age);
                break;

            case 10:
                AnimPlayer.Rotate(FindClosestDir4(velX, velY) - 1);
                AnimPlayer.Paint(AM.BulletM11, age);
                break;

            case 11:
                AnimPlayer.Rotate(FindClosestDir4(velX, velY) - 1);
                AnimPlayer.Paint(AM.BulletM12, age);
                break;

            case 12:
                dir = FindClosestDir16(velX, velY);
                AnimPlayer.Rotate(dir >> 2);
                switch (dir & 3)
                {
                case 0:
                    AnimPlayer.Paint(AM.RocketMove1, age);
                    break;

                case 1:
                    AnimPlayer.Paint(AM.RocketMove2, age);
                    break;

                case 2:
                    AnimPlayer.Paint(AM.RocketMove3, age);
                    break;

                case 3:
                    AnimPlayer.Paint(AM.RocketMove4, age);
                    break;
                }
                break;

            case 13:
                // Uses the same minus-3 offset as type 13 in UpdateBullets.
                AnimPlayer.Rotate(FindClosestDir4(velX, velY) - 3);
                AnimPlayer.Paint(AM.BomberBomb, age);
                break;
            }
        }

        // Restores the transform saved at entry so later painting is unaffected by the per-bullet
        // transforms.
        AnimPlayer.RestoreTransform();
    }

}
