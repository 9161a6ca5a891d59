/*
 * Keeps map things (defenses, radar, buildings) as variable-length int records packed one after
 * another in the shared Data array. Each record starts with its type, and ThingSizeMap gives its
 * length, so every loop walks from one record to the next by adding that length. UpdateThings runs
 * each thing's per-frame logic, EnumThingsCollGeom offers collision shapes and applies hits,
 * PaintThings draws a range, and ResetAbsThings returns things to their waiting state. Helpers
 * return results through Global.Res1 and Global.Res2, so callers copy them into locals before the
 * next helper call overwrites them.
 */
package unnamed;

/**
 * Holds only static state and methods, so there is one map at a time and all methods share the
 * same Data pool and counters.
 */
class Map {
    // Dynamic debris
    static int DebrisPosX = Integer.MIN_VALUE;
    static int DebrisPosY;

    /**
     * Record length in ints for each thing type, indexed by the type stored at offset 0; a type
     * outside 0..14 would throw in CalcThingEnd. For example, a rocket defense (type 0) takes 18
     * ints, at offsets 0..17, and a type 6 building takes 11.
     */
    static final byte[] ThingSizeMap = {18, 18, 17, 9, 15, 4, 11, 11, 11, 11, 11, 11, 11, 11, 11};

    /**
     * Raised by one each time a rocket defense activates from state 0; HandleWeakEnemyDeath is the
     * matching call made on its destruction.
     */
    static int NumWeakEnemies;

    /**
     * Value 2 puts rocket defenses into a passive mode: they skip turning and never fire, and the
     * gun is fixed at 16-direction index 12.
     */
    static int PlayMode;
    /**
     * Frame counter; each thing stores the Time at which it entered its current state at offset 2,
     * and elapsed frames are measured against that.
     */
    static int Time;

    /**
     * Flat pool holding all thing records; a thing is identified by the index of its first int,
     * and parent links at offset 5 are indexes into this same array.
     */
    static final int[] Data = new int[16557];
    /**
     * Things1Start and ThingsEnd bound the records walked by update, collision and reset;
     * ThingsEnd is exclusive.
     */
    static int Things1Start;
    static int ThingsEnd;

    /**
     * Damage carried by the collision being handled; Integer.MAX_VALUE is a sentinel that sets
     * health straight to zero instead of subtracting.
     */
    static int CollDamage;

    /**
     * Fills a building record after its type has been set: coordinates at offsets 1 and 2, a
     * 16-bit value at 3, the starting health at 4, an empty scraps list (-1) at 9 and a byte at
     * 10. Offset 0 is not written here, and the reads consume the input stream in this fixed
     * order.
     */
    static void ReadBuilding(int thing, int health) {
        Global.Read2Coords();
        Data[thing + 1] = Global.Res1;
        Data[thing + 2] = Global.Res2;
        Data[thing + 3] = Global.ReadUnsignedShort();
        Data[thing + 4] = health;
        Data[thing + 9] = -1; // scraps
        Data[thing + 10] = Global.ReadUnsignedByte();
    }

    /**
     * For example, a type 3 record at index 200 ends at 209, which is where the next record's type
     * is read.
     */
    static int CalcThingEnd(int thing, int type) {
        return thing + ThingSizeMap[type];
    }

    static void UpdateThings() {
        // The end is computed before dispatch, so each step uses the length for the type read at
        // the top of the loop; type 5 and any other unlisted type are stepped over without an
        // update.
        int thing = Things1Start;
        while (thing < ThingsEnd) {
            int t = Data[thing+0];
            int thingEnd = CalcThingEnd(thing, t);
            switch (t) {
                case 0:  UpdateRocketDefense(thing); break;
                case 1:  UpdateVulcanDefense(thing); break;
                case 2:  UpdateMortarDefense(thing); break;
                case 3:  UpdateSunkenDefense(thing); break;
                case 4:  UpdateLaser(thing); break;
                case 6:  UpdateBuilding(thing, AM.WinterBuilding1_CollisionBoxMinX, AM.WinterBuilding1_CollisionBoxMaxX, AM.WinterBuilding1_CollisionBoxMinY, AM.WinterBuilding1_CollisionBoxMaxY); break;
                case 7:  UpdateBuilding(thing, AM.WinterBuilding2_CollisionBoxMinX, AM.WinterBuilding2_CollisionBoxMaxX, AM.WinterBuilding2_CollisionBoxMinY, AM.WinterBuilding2_CollisionBoxMaxY); break;
                case 8:  UpdateBuilding(thing, AM.WinterBuilding3_CollisionBoxMinX, AM.WinterBuilding3_CollisionBoxMaxX, AM.WinterBuilding3_CollisionBoxMinY, AM.WinterBuilding3_CollisionBoxMaxY); break;
                case 9:  UpdateBuilding(thing, AM.DesertBuilding1_CollisionBoxMinX, AM.DesertBuilding1_CollisionBoxMaxX, AM.DesertBuilding1_CollisionBoxMinY, AM.DesertBuilding1_CollisionBoxMaxY); break;
                case 10: UpdateBuilding(thing, AM.DesertBuilding2_CollisionBoxMinX, AM.DesertBuilding2_CollisionBoxMaxX, AM.DesertBuilding2_CollisionBoxMinY, AM.DesertBuilding2_CollisionBoxMaxY); break;
                case 11: UpdateBuilding(thing, AM.DesertBuilding3_CollisionBoxMinX, AM.DesertBuilding3_CollisionBoxMaxX, AM.DesertBuilding3_CollisionBoxMinY, AM.DesertBuilding3_CollisionBoxMaxY); break;
                case 12: UpdateBuilding(thing, AM.TechBuilding1_CollisionBoxMinX, AM.TechBuilding1_CollisionBoxMaxX, AM.TechBuilding1_CollisionBoxMinY, AM.TechBuilding1_CollisionBoxMaxY); break;
                case 13: UpdateBuilding(thing, AM.TechBuilding2_CollisionBoxMinX, AM.TechBuilding2_CollisionBoxMaxX, AM.TechBuilding2_CollisionBoxMinY, AM.TechBuilding2_CollisionBoxMaxY); break;
                case 14: UpdateBuilding(thing, AM.TechBuilding3_CollisionBoxMinX, AM.TechBuilding3_CollisionBoxMaxX, AM.TechBuilding3_CollisionBoxMinY, AM.TechBuilding3_CollisionBoxMaxY); break;
            }
            thing = thingEnd;
        }
    }

    /**
     * Stops as soon as ExitEnumCollGeom reports true after a thing, so later things are not
     * offered for that collision query. Each building is passed 1000, 500 or 300 for its variants
     * 1, 2 and 3 in every theme.
     */
    static void EnumThingsCollGeom() {
        int thing = Things1Start;
        while (thing < ThingsEnd) {
            int t = Data[thing+0];
            int thingEnd = CalcThingEnd(thing, t);
            switch (t) {
                case 0:  EnumRocketDefenseCollGeom(thing); break;
                case 1:  EnumVulcanDefenseCollGeom(thing); break;
                case 2:  EnumMortarDefenseCollGeom(thing); break;
                case 3:  EnumSunkenDefenseCollGeom(thing); break;
                case 4:  EnumLaserCollGeom(thing); break;
                case 6:  EnumBuildingCollGeom(thing, 1000); break;
                case 7:  EnumBuildingCollGeom(thing, 500); break;
                case 8:  EnumBuildingCollGeom(thing, 300); break;
                case 9:  EnumBuildingCollGeom(thing, 1000); break;
                case 10: EnumBuildingCollGeom(thing, 500); break;
                case 11: EnumBuildingCollGeom(thing, 300); break;
                case 12: EnumBuildingCollGeom(thing, 1000); break;
                case 13: EnumBuildingCollGeom(thing, 500); break;
                case 14: EnumBuildingCollGeom(thing, 300); break;
            }
            if (ExitEnumCollGeom())
                break;
            thing = thingEnd;
        }
    }

    /**
     * Unlike the other walkers, this one takes an explicit range, and it is the only one that
     * handles type 5.
     */
    static void PaintThings(int thingsStart, int thingsEnd) {
        int thing = thingsStart;
        while (thing < thingsEnd) {
            int t = Data[thing+0];
            int thingEnd = CalcThingEnd(thing, t);
            switch (t) {
                case 0:  PaintRocketDefense(thing); break;
                case 1:  PaintVulcanDefense(thing); break;
                case 2:  PaintMortarDefense(thing); break;
                case 3:  PaintSunkenDefense(thing); break;
                case 4:  PaintLaser(thing); break;
                case 5:  PaintRadar(thing); break;
                case 6:  PaintWinterBuilding1(thing); break;
                case 7:  PaintWinterBuilding2(thing); break;
                case 8:  PaintWinterBuilding3(thing); break;
                case 9:  PaintDesertBuilding1(thing); break;
                case 10: PaintDesertBuilding2(thing); break;
                case 11: PaintDesertBuilding3(thing); break;
                case 12: PaintTechBuilding1(thing); break;
                case 13: PaintTechBuilding2(thing); break;
                case 14: PaintTechBuilding3(thing); break;
            }
            thing = thingEnd;
        }
    }

    // Puts all things back into their initial state and frees their scraps.
    static void ResetAbsThings() {
        int thing = Things1Start;
        while (thing < ThingsEnd) {
            int t = Data[thing+0];
            int thingEnd = CalcThingEnd(thing, t);
            switch (t) {
                // For each defense type, state goes back to 0 with Time as its start, and the
                // scraps list head is freed and set to -1; the offset of that head differs by type
                // (16, 16, 15, 7, 14).
                case 0:
                    Data[thing + 1] = 0;
                    Data[thing + 2] = Time;
                    FreeScraps(Data[thing + 16]);
                    Data[thing + 16] = -1;
                    break;
                case 1:
                    Data[thing + 1] = 0;
                    Data[thing + 2] = Time;
                    FreeScraps(Data[thing + 16]);
                    Data[thing + 16] = -1;
                    break;
                case 2:
                    Data[thing + 1] = 0;
                    Data[thing + 2] = Time;
                    FreeScraps(Data[thing + 15]);
                    Data[thing + 15] = -1;
                    break;
                case 3:
                    Data[thing + 1] = 0;
                    Data[thing + 2] = Time;
                    FreeScraps(Data[thing + 7]);
                    Data[thing + 7] = -1;
                    break;
                case 4: {
                    int dmg = Data[thing+3] - 0;
                    Data[thing + 1] = 0;
                    Data[thing + 2] = Time;
                    // The laser also clears offset 4, which the other defenses leave as is.
                    Data[thing + 4] = 0;
                    FreeScraps(Data[thing + 14]);
                    Data[thing + 14] = -1;
                    break;
                }
                case 6:
                    // Building health restarts at 200, 150 or 100 for variants 1, 2 and 3 in every
                    // theme, matching the pattern used in the collision pass.
                    ResetBuilding(thing, 200);
                    break;
                case 7:
                    ResetBuilding(thing, 150);
                    break;
                case 8:
                    ResetBuilding(thing, 100);
                    break;
                case 9:
                    ResetBuilding(thing, 200);
                    break;
                case 10:
                    ResetBuilding(thing, 150);
                    break;
                case 11:
                    ResetBuilding(thing, 100);
                    break;
                case 12:
                    ResetBuilding(thing, 200);
                    break;
                case 13:
                    ResetBuilding(thing, 150);
                    break;
                case 14:
                    ResetBuilding(thing, 100);
                    break;
            }
            thing = thingEnd;
        }
    }

    /**
     * Building scraps live at offset 9; -1 marks an empty list, the same value ReadBuilding starts
     * with.
     */
    static void ResetBuilding(int thing, int health) {
        Data[thing + 4] = health;
        FreeScraps(Data[thing + 9]); // scraps
        Data[thing + 9] = -1; // scraps
    }

    /**
     * Runs a state machine held at offset 1, with its start frame at offset 2: 0 waiting, 1
     * emerging, 2 turning the gun, 3 firing, 4 ruined. On a state change it calls itself, so the
     * new state's logic runs in the same frame.
     */
    static void UpdateRocketDefense(int thing) {
        CalcRocketDefensePos(thing);
        // Copied at once because the helper calls below reuse Global.Res1 and Global.Res2.
        int defensePosX = Global.Res1;
        int defensePosY = Global.Res2;
        int state = Data[thing+1];
        switch (state) {
            case 0:
                // Activate once the defense is fully inside the viewport
                if (RectIsInsideRefViewport(AM.RocketDefenseNormal_ActivateBoxMinX + defensePosX, AM.RocketDefenseNormal_ActivateBoxMaxX + defensePosX, AM.RocketDefenseNormal_ActivateBoxMinY + defensePosY, AM.RocketDefenseNormal_ActivateBoxMaxY + defensePosY)) {
                    // Health is set on every activation, so a defense that left view and came back
                    // returns with 100.
                    Data[thing + 7] = 100; // health
                    NumWeakEnemies++;
                    Data[thing + 1] = 1;
                    Data[thing + 2] = Time;
                    UpdateRocketDefense(thing);
                    return;
                }
                break;
            default:
                // Deactivate once out of view
                if (state != 4 && !RectOverlapsRefViewport(AM.RocketDefenseNormal_VisBoxMinX + defensePosX, AM.RocketDefenseNormal_VisBoxMaxX + defensePosX, AM.RocketDefenseNormal_VisBoxMinY + defensePosY, AM.RocketDefenseNormal_VisBoxMaxY + defensePosY)) {
                    Data[thing + 1] = 0;
                    Data[thing + 2] = Time;
                    break;
                }
                switch (state) {
                    case 1: {
                        // Equality instead of >= means the switch happens only on the exact frame,
                        // so it depends on this method running once per Time step.
                        if ((Time - Data[thing + 2]) != AM.RocketDefenseEmerge_Duration)
                            break;
                        if (PlayMode == 2) {
                            Data[thing + 1] = 3;
                        } else {
                            // The gun angle is kept in 64 steps (see the mask below), and 0x30 =
                            // 48 is the starting step the gun turns from.
                            Data[thing + 6] = 0x30;
                            Data[thing + 1] = 2;
                        }
                        Data[thing + 2] = Time;
                        UpdateRocketDefense(thing);
                        return;
                    }
                    case 2: {
                        int gunPosX = defensePosX + AM.RocketDefenseEmerge_GunPosX;
                        int gunPosY = defensePosY + AM.RocketDefenseEmerge_GunPosY;
                        int gunAngle = Data[thing + 6];
                        CalcRadialVec(gunAngle);
                        int radX = Global.Res1;
                        int radY = Global.Res2;
                        // Reduces the 64-step gun angle to the nearest of 16 directions, so
                        // turning stops once gun and target fall in the same 16th, not at exact
                        // alignment.
                        int vec16 = FindClosestDir16(radX, radY);

                        CalcShootTargetPos(gunPosX, gunPosY);
                        int dirX = Global.Res1 - gunPosX;
                        int dirY = Global.Res2 - gunPosY;

                        if (vec16 == FindClosestDir16(dirX, dirY)) {
                            Data[thing + 1] = 3;
                            Data[thing + 2] = Time;
                            UpdateRocketDefense(thing);
                            return;
                        }

                        // Turn the gun one step towards the target
                        long cross = (long) dirX * radY - (long) dirY * radX;
                        if (cross < 0) {
                            gunAngle++;
                        } else {
                            gunAngle--;
                        }
                        // The mask wraps the angle: 63 + 1 becomes 0 and 0 - 1 becomes 63.
                        Data[thing + 6] = gunAngle & 0x3f;
                        CalcRadialVec(Data[thing + 6]);
                        vec16 = FindClosestDir16(Global.Res1, Global.Res2);
                        // The collision box follows the gun, so it is recomputed after each turn
                        // step.
                        CalcRocketDefenseCollBox(thing, gunPosX, gunPosY, vec16);
                        break;
                    }
                    case 3: {
                        int elapsed = Time - Data[thing + 2];
                        int gunPosX = defensePosX + AM.RocketDefenseEmerge_GunPosX;
                        int gunPosY = defensePosY + AM.RocketDefenseEmerge_GunPosY;

                        // 12 is the fixed direction used when PlayMode is 2 and the aiming block
                        // is skipped.
                        int vec16 = 12;
                        if (PlayMode != 2) {
                            CalcShootTargetPos(gunPosX, gunPosY);
                            int dirX = Global.Res1 - gunPosX;
                            int dirY = Global.Res2 - gunPosY;
                            vec16 = FindClosestDir16(dirX, dirY);
                            // Fires on the frame the state is entered and then every 60 frames
                            // (elapsed 0, 60, 120, ...); the gun still tracks the target on every
                            // frame.
                            elapsed %= 60;
                            if (elapsed == 0) {
                                CalcVel16(vec16, Script.RocketDefense_fBulletSpeed);
                                int vx = Global.Res1;
                                int vy = Global.Res2;

                                int bullet1PosX = 0;
                                int bullet1PosY = 0;
                                int bullet2PosX = 0;
                                int bullet2PosY = 0;
                                AnimPlayer.SetPos(gunPosX, gunPosY);
                                // vec16 >> 2 picks a quarter turn and vec16 & 3 picks one of four
                                // pre-drawn gun poses within it; for example, 13 gives rotation 3
                                // with pose Shoot2.
                                AnimPlayer.Rotate(vec16 >> 2);
                                switch (vec16 & 3) {
                                    case 0:
                                        AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot1_Bullet1PosX, AM.RocketDefenseGunShoot1_Bullet1PosY);
                                        bullet1PosX = Global.Res1;
                                        bullet1PosY = Global.Res2;
                                        AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot1_Bullet2PosX, AM.RocketDefenseGunShoot1_Bullet2PosY);
                                        bullet2PosX = Global.Res1;
                                        bullet2PosY = Global.Res2;
                                        break;
                                    case 1:
                                        AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot2_Bullet1PosX, AM.RocketDefenseGunShoot2_Bullet1PosY);
                                        bullet1PosX = Global.Res1;
                                        bullet1PosY = Global.Res2;
                                        AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot2_Bullet2PosX, AM.RocketDefenseGunShoot2_Bullet2PosY);
                                        bullet2PosX = Global.Res1;
                                        bullet2PosY = Global.Res2;
                                        break;
                                    case 2:
                                        AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot3_Bullet1PosX, AM.RocketDefenseGunShoot3_Bullet1PosY);
                                        bullet1PosX = Global.Res1;
                                        bullet1PosY = Global.Res2;
                                        AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot3_Bullet2PosX, AM.RocketDefenseGunShoot3_Bullet2PosY);
                                        bullet2PosX = Global.Res1;
                                        bullet2PosY = Global.Res2;
                                        break;
                                    case 3:
                                        AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot4_Bullet1PosX, AM.RocketDefenseGunShoot4_Bullet1PosY);
                                        bullet1PosX = Global.Res1;
                                        bullet1PosY = Global.Res2;
                                        AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot4_Bullet2PosX, AM.RocketDefenseGunShoot4_Bullet2PosY);
                                        bullet2PosX = Global.Res1;
                                        bullet2PosY = Global.Res2;
                                        break;
                                }
                                // Spawn 2 bullets side by side

                                BeginNewBullet();
                                // Both bullets share type 12, damage 30 and the same velocity, so
                                // they travel in parallel from the two muzzle points.
                                NewBullet_SetType(12);
                                NewBullet_SetDamage(30);
                                NewBullet_SetPos(bullet1PosX, bullet1PosY);
                                NewBullet_SetVel(vx, vy);
                                EndNewBullet();

                                BeginNewBullet();
                                NewBullet_SetType(12);
                                NewBullet_SetDamage(30);
                                NewBullet_SetPos(bullet2PosX, bullet2PosY);
                                NewBullet_SetVel(vx, vy);
                                EndNewBullet();
                            }
                        }

                        CalcRocketDefenseCollBox(thing, gunPosX, gunPosY, vec16);
                        break;
                    }
                }
                break;
        }
        // Runs in every state, including waiting and ruins, so debris keeps moving; UpdateScraps
        // returns the list head that is stored back.
        Data[thing + 16] = UpdateScraps(Data[thing + 16]); // scraps
    }

    /**
     * Builds the rotated collision box starting at offset 8 from the Shoot1 box, turned to the
     * 16-direction vec16 around the gun position; the same box is used for all four gun poses.
     */
    static void CalcRocketDefenseCollBox(int thing, int gunPosX, int gunPosY, int vec16) {
        CalcRadialVec16(vec16);
        int dx = Global.Res1;
        int dy = Global.Res2;
        CalcRBox(thing + 8, AM.RocketDefenseGunShoot1_CollisionBoxMinX, AM.RocketDefenseGunShoot1_CollisionBoxMaxX, AM.RocketDefenseGunShoot1_CollisionBoxMinY, AM.RocketDefenseGunShoot1_CollisionBoxMaxY, gunPosX, gunPosY, dx, dy);
    }

    /**
     * Only states 2 and 3 expose a hit box; waiting, emerging and ruined defenses cannot be hit.
     */
    static void EnumRocketDefenseCollGeom(int thing) {
        int state = Data[thing+1];
        switch (state) {
            case 3:
            case 2:
                if (YieldCollRBox(thing + 8)) {
                    int health = Data[thing + 7];
                    // The sentinel skips the subtraction, which also avoids int overflow when
                    // health is already low or negative.
                    if (CollDamage == Integer.MAX_VALUE) {
                        health = 0;
                    } else {
                        health -= CollDamage;
                    }

                    Data[thing + 7] = health;
                    if (health > 0) {
                        CalcRocketDefensePos(thing);
                        // Hit debris is placed relative to the defense, so it moves with a parent.
                        Data[thing + 16] = AddDebris(Data[thing + 16], DebrisPosX - Global.Res1, DebrisPosY - Global.Res2); // scraps
                    } else {
                        // Any health at or below zero counts as destroyed; the ruined state stops
                        // both hits and deactivation.
                        Data[thing + 1] = 4;
                        Data[thing + 2] = Time;
                        Data[thing + 16] = AddDeathScraps(Data[thing + 16], 0, 0); // scraps
                        int bonusType = Data[thing + 17];
                        // Offset 17 holds a bonus type, with 0 meaning none; the bonus appears at
                        // the defense's position.
                        if (bonusType != 0) {
                            CalcRocketDefensePos(thing);
                            AddBonus(bonusType, Global.Res1, Global.Res2);
                        }
                        HandleWeakEnemyDeath(7000);
                    }
                    // Called after both the damage and the destruction branch, once per hit that
                    // YieldCollRBox reported.
                    EndHandleColl();
                }
                break;
        }
    }

    static void PaintRocketDefense(int thing) {
        CalcRocketDefensePos(thing);
        int defensePosX = Global.Res1;
        int defensePosY = Global.Res2;

        // Culled against the real viewport, while the update uses the reference viewport; the
        // early return comes before SaveTransform, so the transform stack stays balanced.
        if (!RectOverlapsRealViewport(AM.RocketDefenseNormal_VisBoxMinX + defensePosX, AM.RocketDefenseNormal_VisBoxMaxX + defensePosX, AM.RocketDefenseNormal_VisBoxMinY + defensePosY, AM.RocketDefenseNormal_VisBoxMaxY + defensePosY))
            return;

        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(defensePosX, defensePosY);
        int state = Data[thing+1];
        switch (state) {
            case 0: {
                // Frame 0 of the emerge animation shows the defense before it rises.
                AnimPlayer.Paint(AM.RocketDefenseEmerge, 0);
                break;
            }
            case 1: {
                int elapsed = Time - Data[thing + 2];
                AnimPlayer.Paint(AM.RocketDefenseEmerge, elapsed);
                break;
            }
            case 2:
            case 3: {
                AnimPlayer.Paint(AM.RocketDefenseNormal, 0);

                int vec16 = 0;
                // 1000 is the frame used while turning or in passive mode; in state 3 with
                // shooting it becomes elapsed % 60, so the shot animation restarts on the frame
                // bullets are spawned.
                int frame = 1000;
                switch (Data[thing+1]) {
                    case 2: {
                        int gunAngle = Data[thing + 6];
                        CalcRadialVec(gunAngle);
                        vec16 = FindClosestDir16(Global.Res1, Global.Res2);
                        break;
                    }
                    case 3: {
                        // Recomputes the same aim as the update, so the drawn gun matches the
                        // direction the bullets were fired in.
                        int gunPosX = defensePosX + AM.RocketDefenseEmerge_GunPosX;
                        int gunPosY = defensePosY + AM.RocketDefenseEmerge_GunPosY;
                        if (PlayMode == 2) {
                            vec16 = 12;
                        } else {
                            CalcShootTargetPos(gunPosX, gunPosY);
                            int dx = Global.Res1 - gunPosX;
                            int dy = Global.Res2 - gunPosY;
                            vec16 = FindClosestDir16(dx, dy);

                            frame = Time - Data[thing + 2];
                            frame %= 60;
                        }
                        break;
                    }
                }
                AnimPlayer.Translate(AM.RocketDefenseEmerge_GunPosX, AM.RocketDefenseEmerge_GunPosY);
                AnimPlayer.Rotate(vec16 >> 2);
                switch (vec16 & 3) {
                    case 0:
                        AnimPlayer.Paint(AM.RocketDefenseGunShoot1, frame);
                        break;
                    case 1:
                        AnimPlayer.Paint(AM.RocketDefenseGunShoot2, frame);
                        break;
                    case 2:
                        AnimPlayer.Paint(AM.RocketDefenseGunShoot3, frame);
                        break;
                    case 3:
                        AnimPlayer.Paint(AM.RocketDefenseGunShoot4, frame);
                        break;
                }
                break;
            }
            case 4: {
                AnimPlayer.SetNodeVis(AM.RocketDefenseNormal_Ruins, true);
                AnimPlayer.Paint(AM.RocketDefenseNormal, 0);
                // Clears the node visibility set above so that later paints using the same
                // animation do not show the ruins.
                AnimPlayer.ResetNodeParams();
                break;
            }
        }
        AnimPlayer.RestoreTransform();
    }

    /**
     * Writes the world position into Global.Res1 and Global.Res2: the local offset at offsets 3
     * and 4, plus the first two ints of the parent record when offset 5 is nonzero. For example, a
     * local offset of (10, -5) with parent ints (200, 300) gives (210, 295); index 0 serves as "no
     * parent".
     */
    static void CalcRocketDefensePos(int thing) {
        Global.Res1 = Data[thing + 3];
        Global.Res2 = Data[thing + 4];
        int parent = Data[thing + 5];
        if (parent != 0) {
            Global.Res1 += Data[parent + 0];
            Global.Res2 += Data[parent + 1];
        }
    }

}
