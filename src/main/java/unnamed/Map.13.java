/*
 * Advances each active unit record stored in the flat Data array by one game tick. A unit is moved
 * along its path by its speed, and it is held back when it would run into a unit ahead of it on a
 * shared path. Path markers it has passed are then applied, and its world position is sampled from
 * the path. Its collision boxes are rebuilt according to its type, and bullets are spawned on
 * fixed tick intervals. Helper calls return their results through Global.Res1 to Res4, so each
 * result is copied into locals before the next helper call overwrites it.
 */
package unnamed;

class Map {

    /**
     * When set, each moving unit's stored speed is divided by 5 for this tick's advance only; the
     * stored speed itself is left unchanged.
     */
    static boolean SlowMoMode;
    /**
     * Current tick. A unit's start tick is compared against it to skip movement on that tick and
     * to time firing and animations.
     */
    static int Time;
    /**
     * Offset in Data of the first unit record; UpdateUnits walks records from here up to UnitsEnd.
     */
    static int Units1Start;
    /**
     * Exclusive end offset of the unit records. The walk stops at the first record offset that is
     * not below it.
     */
    static int UnitsEnd;
    /**
     * Shared integer store holding unit records at fixed field offsets, plus the unit reference
     * lists read through GetPathUnitRefsList.
     */
    static final int[] Data = new int[16557];

    /**
     * Runs one tick for all unit records. Each record's fields are read and written in place in
     * Data. The walk is sequential, so a unit checked for blocking may already have been advanced
     * this tick if its record comes earlier in Data.
     */
    static void UpdateUnits() {
        int unit = Units1Start;
        // Records are variable length, so the loop advances by the end offset that CalcUnitEnd
        // computes rather than by a fixed stride.
        while (unit < UnitsEnd) {
            int type = Data[unit + 0];
            // The next record offset is taken before anything in this record is changed, so the
            // walk keeps going even when this unit is reset below.
            int nextUnit = CalcUnitEnd(unit, type);
            int startTime = Data[unit + 1];
            // A start tick of -1 marks an inactive record, which is skipped completely. Such
            // records also count as absent when blocking is checked for other units.
            if (startTime != -1) {
                // Record fields used here: +3 path, +4 distance travelled along it, +5 speed, +6
                // next pending path marker, +7/+8 position, +10 movement flag, +12 scraps state,
                // +13 and up type-specific direction, roll and box data.
                int pathRef = Data[unit + 3];
                int oldPathLen = Data[unit + 4];
                int pathLen = oldPathLen;
                // Only units with a positive +10 field advance along their path and get their type
                // block run. Other units keep their distance but still have their position,
                // markers, scraps state and end-of-path check processed.
                boolean isTransporter = Data[unit + 10] > 0;
                // No movement happens on the tick the unit started. For example, with start tick
                // 100 the first advance happens at Time 101.
                if (startTime != Time && isTransporter) {
                    // A value of 1 in field +2 holds the unit at its current distance.
                    if (Data[unit + 2] != 1) {
                        int speed = Data[unit + 5];
                        if (SlowMoMode) {
                            // Integer division truncates. A speed of 12 advances 2 per tick, and
                            // any speed below 5 does not advance the unit at all in slow motion.
                            speed = speed / 5;
                        }
                        // This is the tentative new distance. It is committed to +4 only if no
                        // unit ahead blocks it.
                        pathLen += speed;
                        boolean canMove = true;
                        // Only these five types queue behind each other on a path. Every other
                        // type always commits its advance.
                        if (type == 0 || type == 1 || type == 3 || type == 4 || type == 16) {
                            GetPathUnitRefsList(pathRef);
                            // Res1 is the Data offset of the list of unit records on this path and
                            // Res2 is the number of entries. They are read at once, before any
                            // other helper call can overwrite them.
                            int refsList = Global.Res1;
                            int refsCount = Global.Res2;
                            // The sentinel means the front edge has not been computed yet. It is
                            // computed on the first unit found ahead, so the lookup is skipped
                            // when nothing is ahead.
                            int nearestXMin = Integer.MIN_VALUE;
                            for (int refInd = 0; refInd < refsCount; refInd++) {
                                int otherRef = Data[refsList + refInd];
                                // The unit itself and inactive records (start tick -1) never
                                // block.
                                if (otherRef != unit && Data[otherRef + 1] != -1) {
                                    int otherPathLen = Data[otherRef + 4];
                                    // Only units strictly ahead of this unit's pre-move distance
                                    // are checked. A unit at an equal or smaller distance is
                                    // behind or level and is ignored.
                                    if (otherPathLen <= oldPathLen) {
                                        continue;
                                    }
                                    // Front edge = new distance plus this type's maximum
                                    // movement-cell X, converted with Global.FixedFromInt before
                                    // it is added to the distance.
                                    if (nearestXMin == Integer.MIN_VALUE) {
                                        switch (type) {
                                            case 0:
                                                nearestXMin = pathLen + Global.FixedFromInt(AM.BatiskafMove1_MoveCellMaxX);
                                                break;
                                            case 1:
                                                nearestXMin = pathLen + Global.FixedFromInt(AM.DassboatMove1_MoveCellMaxX);
                                                break;
                                            case 3:
                                            case 4:
                                                nearestXMin = pathLen + Global.FixedFromInt(AM.TankBaseMove1_MoveCellMaxX);
                                                break;
                                            case 16:
                                                nearestXMin = pathLen + Global.FixedFromInt(AM.TruckMove1_MoveCellMaxX);
                                                break;
                                        }
                                    }
                                    // The other unit's rear edge is its distance plus the minimum
                                    // movement-cell X of its own type, so mixed convoys use each
                                    // unit's own extent.
                                    int objType = Data[otherRef + 0];
                                    int objX = 0;
                                    switch (objType) {
                                        case 0:
                                            objX = otherPathLen + Global.FixedFromInt(AM.BatiskafMove1_MoveCellMinX);
                                            break;
                                        case 1:
                                            objX = otherPathLen + Global.FixedFromInt(AM.DassboatMove1_MoveCellMinX);
                                            break;
                                        case 3:
                                        case 4:
                                            objX = otherPathLen + Global.FixedFromInt(AM.TankBaseMove1_MoveCellMinX);
                                            break;
                                        case 16:
                                            objX = otherPathLen + Global.FixedFromInt(AM.TruckMove1_MoveCellMinX);
                                            break;
                                    }
                                    // For example, a front edge of 100 + 20 = 120 against a rear
                                    // edge of 130 + (-15) = 115 gives 120 > 115, so the move is
                                    // cancelled. The first blocking unit ends the scan.
                                    if (nearestXMin > objX) {
                                        canMove = false;
                                        break;
                                    }
                                }
                            }
                        }
                        // A blocked unit keeps its old distance in +4, and the local pathLen
                        // reverts so that its position and the type 16 move counter reflect
                        // standing still.
                        if (canMove) {
                            Data[unit + 4] = pathLen;
                        } else {
                            pathLen = oldPathLen;
                        }
                    }
                }
                // While the distance is short of the path's total length the unit is updated here.
                // Once it reaches or passes the end, it is handed to ResetUnit instead.
                if (pathLen < GetPathLen(pathRef)) {
                    // Field +6 holds the first marker not yet applied, and 0 ends the chain.
                    // Markers are walked in order and consumed as they are passed.
                    int nextMarker = Data[unit + 6];
                    // checks if unit reached one of path markers
                    while (nextMarker != 0) {
                        UnpackPathMarker(pathRef, nextMarker);
                        int nextNext = Global.Res1;
                        int markerType = Global.Res2;
                        int markerTime = Global.Res3;
                        // Markers are applied up to the first one whose path position is still
                        // ahead. For example, with distance 500 and markers at 300, 450 and 600,
                        // the first two are applied and +6 is left pointing at the 600 marker.
                        if (pathLen < markerTime) break;
                        switch (markerType) {
                            // A type 2 marker replaces the unit's speed with Res4. The distance
                            // was already advanced this tick, so the new speed first takes effect
                            // on the next tick. Other marker types are passed without effect.
                            case 2:
                                int speed = Global.Res4;
                                Data[unit + 5] = speed;
                                break;
                        }
                        nextMarker = nextNext;
                    }
                    // Storing the remaining chain head keeps markers that were already applied
                    // from running again on later ticks.
                    Data[unit + 6] = nextMarker;
                    // Res1/Res2 give the world position at the current distance and Res3/Res4 give
                    // the travel direction there. All four are copied before any direction or box
                    // helper reuses the Res slots.
                    CalcPathPoint(pathRef, pathLen);
                    int x = Global.Res1;
                    int y = Global.Res2;
                    int dirX = Global.Res3;
                    int dirY = Global.Res4;
                    Data[unit + 7] = x;
                    Data[unit + 8] = y;
                    // Each type rebuilds its collision data and possibly fires. All of this
                    // happens only for units with a positive +10 field, and it happens whether or
                    // not the unit actually moved this tick.
                    switch (type) {
                        case 0: {
                            if (isTransporter) {
                                // The travel direction is snapped to one of 16 directions and
                                // stored in +13. CalcRadialVec16 turns it back into a unit vector
                                // for the rotated collision box written from +14.
                                int dir = FindClosestDir16(dirX, dirY);
                                Data[unit + 13] = dir;
                                CalcRadialVec16(dir);
                                int radX = Global.Res1;
                                int radY = Global.Res2;
                                CalcRBox(unit + 14,
                                        AM.BatiskafMove1_CollisionBoxMinX, AM.BatiskafMove1_CollisionBoxMaxX,
                                        AM.BatiskafMove1_CollisionBoxMinY, AM.BatiskafMove1_CollisionBoxMaxY, x, y, radX, radY);
                                // The unit fires on ticks 7, 37, 67 and so on after its start, and
                                // only while heading along a direction that is a multiple of 4 (0,
                                // 4, 8 or 12). dir >> 2 then gives the quarter-turn step for the
                                // rotation, so direction 8 rotates by 2 and direction 9 does not
                                // fire.
                                if (UnitShoots(unit) && (Time - startTime) % 30 == 7 && (dir & 3) == 0) {
                                    AnimPlayer.SetPos(x, y);
                                    AnimPlayer.Rotate(dir >> 2);
                                    AnimPlayer.TransformPoint(AM.BatiskafMove1_Bullet1PosX, AM.BatiskafMove1_Bullet1PosY);
                                    int bullet1X = Global.Res1;
                                    int bullet1Y = Global.Res2;
                                    AnimPlayer.TransformPoint(AM.BatiskafMove1_Bullet2PosX, AM.BatiskafMove1_Bullet2PosY);
                                    int bullet2X = Global.Res1;
                                    int bullet2Y = Global.Res2;
                                    // Both muzzles share one velocity, aimed from their midpoint
                                    // at the target, so the pair flies in parallel instead of
                                    // converging.
                                    int centerX = (bullet1X + bullet2X) >> 1;
                                    int centerY = (bullet1Y + bullet2Y) >> 1;
                                    CalcShootTargetPos(centerX, centerY);
                                    int targetX = Global.Res1;
                                    int targetY = Global.Res2;
                                    CalcVel(targetX - centerX, targetY - centerY, Script.Batiskaf_fBulletSpeed);
                                    int velX = Global.Res1;
                                    int velY = Global.Res2;

                                    // Each bullet is built between BeginNewBullet and
                                    // EndNewBullet, with the type, damage, position and velocity
                                    // setters called in between.
                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(5);
                                    NewBullet_SetPos(bullet1X, bullet1Y);
                                    NewBullet_SetVel(velX, velY);
                                    EndNewBullet();

                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(5);
                                    NewBullet_SetPos(bullet2X, bullet2Y);
                                    NewBullet_SetVel(velX, velY);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 1: {
                            if (isTransporter) {
                                int dir = FindClosestDir16(dirX, dirY);
                                Data[unit + 13] = dir;
                                CalcRadialVec16(dir);
                                int radX = Global.Res1;
                                int radY = Global.Res2;
                                CalcRBox(unit + 14,
                                        AM.DassboatMove1_CollisionBoxMinX, AM.DassboatMove1_CollisionBoxMaxX,
                                        AM.DassboatMove1_CollisionBoxMinY, AM.DassboatMove1_CollisionBoxMaxY, x, y, radX, radY);
                                // Same pattern as type 0, but on a 60-tick period (ticks 7, 67 and
                                // so on after start) and with damage 10 per bullet.
                                if (UnitShoots(unit) && (Time - startTime) % 60 == 7 && (dir & 3) == 0) {
                                    AnimPlayer.SetPos(x, y);
                                    AnimPlayer.Rotate(dir >> 2);
                                    AnimPlayer.TransformPoint(AM.DassboatMove1_Bullet1PosX, AM.DassboatMove1_Bullet1PosY);
                                    int bullet1X = Global.Res1;
                                    int bullet1Y = Global.Res2;
                                    AnimPlayer.TransformPoint(AM.DassboatMove1_Bullet2PosX, AM.DassboatMove1_Bullet2PosY);
                                    int bullet2X = Global.Res1;
                                    int bullet2Y = Global.Res2;
                                    int centerX = (bullet1X + bullet2X) >> 1;
                                    int centerY = (bullet1Y + bullet2Y) >> 1;
                                    CalcShootTargetPos(centerX, centerY);
                                    int targetX = Global.Res1;
                                    int targetY = Global.Res2;
                                    CalcVel(targetX - centerX, targetY - centerY, Script.Dassboat_fBulletSpeed);
                                    int velX = Global.Res1;
                                    int velY = Global.Res2;

                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(10);
                                    NewBullet_SetPos(bullet1X, bullet1Y);
                                    NewBullet_SetVel(velX, velY);
                                    EndNewBullet();

                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(10);
                                    NewBullet_SetPos(bullet2X, bullet2Y);
                                    NewBullet_SetVel(velX, velY);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 2: {
                            if (isTransporter) {
                                // This type snaps to 4 directions, and the value is passed
                                // unshifted to Rotate. TransformRect then gives an axis-aligned
                                // box of the rotated shape, stored from +18.
                                int dir = FindClosestDir4(dirX, dirY);
                                Data[unit + 13] = dir;
                                AnimPlayer.SetPos(x, y);
                                AnimPlayer.Rotate(dir);
                                AnimPlayer.TransformRect(AM.ShipNormal_CollisionBoxMinX, AM.ShipNormal_CollisionBoxMaxX,
                                        AM.ShipNormal_CollisionBoxMinY, AM.ShipNormal_CollisionBoxMaxY);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                SetABox(unit + 18, boxMinX, boxMaxX, boxMinY, boxMaxY);

                                AnimPlayer.TransformPoint(AM.ShipNormal_Turret1PosX, AM.ShipNormal_Turret1PosY);
                                int turret1X = Global.Res1;
                                int turret1Y = Global.Res2;

                                // Fields +14..+17 hold the two rotated turret positions, which is
                                // why the box for this type starts at +18 rather than +14.
                                Data[unit + 14] = turret1X;
                                Data[unit + 15] = turret1Y;

                                AnimPlayer.TransformPoint(AM.ShipNormal_Turret2PosX, AM.ShipNormal_Turret2PosY);
                                int turret2X = Global.Res1;
                                int turret2Y = Global.Res2;

                                Data[unit + 16] = turret2X;
                                Data[unit + 17] = turret2Y;

                                // Fires on ticks 0, 60, 120 and so on after start, with no
                                // restriction on heading. Each turret aims on its own and fires
                                // two bullets, four in total.
                                if (UnitShoots(unit) && (Time - startTime) % 60 == 0) {
                                    CalcShootTargetPos(turret1X, turret1Y);
                                    int targetX = Global.Res1;
                                    int targetY = Global.Res2;
                                    int velX1 = targetX - turret1X;
                                    int velY1 = targetY - turret1Y;

                                    // The snapped direction must be taken from the raw target
                                    // offset before CalcVel replaces velX1/velY1 with the scaled
                                    // velocity.
                                    int dir1 = FindClosestDir16(velX1, velY1);
                                    CalcVel(velX1, velY1, Script.Ship_fBulletSpeed);
                                    velX1 = Global.Res1;
                                    velY1 = Global.Res2;


                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(16);
                                    // The two muzzle positions for a turret come from its position
                                    // and its own aim direction, not from the hull direction.
                                    SetTurretBullet1Pos(turret1X, turret1Y, dir1);
                                    NewBullet_SetVel(velX1, velY1);
                                    EndNewBullet();

                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(16);
                                    SetTurretBullet2Pos(turret1X, turret1Y, dir1);
                                    NewBullet_SetVel(velX1, velY1);
                                    EndNewBullet();

                                    // The second turret repeats the same aim-and-fire steps from
                                    // its own position.
                                    CalcShootTargetPos(turret2X, turret2Y);
                                    targetX = Global.Res1;
                                    targetY = Global.Res2;
                                    int velX2 = targetX - turret2X;
                                    int velY2 = targetY - turret2Y;

                                    int dir2 = FindClosestDir16(velX2, velY2);
                                    CalcVel(velX2, velY2, Script.Ship_fBulletSpeed);
                                    velX2 = Global.Res1;
                                    velY2 = Global.Res2;

                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(16);
                                    SetTurretBullet1Pos(turret2X, turret2Y, dir2);
                                    NewBullet_SetVel(velX2, velY2);
                                    EndNewBullet();

                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(16);
                                    SetTurretBullet2Pos(turret2X, turret2Y, dir2);
                                    NewBullet_SetVel(velX2, velY2);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 3: {
                            if (isTransporter) {
                                int dir = FindClosestDir16(dirX, dirY);
                                Data[unit + 13] = dir;
                                CalcRadialVec16(dir);
                                int radX = Global.Res1;
                                int radY = Global.Res2;
                                CalcRBox(unit + 14,
                                        AM.TankBaseMove1_CollisionBoxMinX, AM.TankBaseMove1_CollisionBoxMaxX,
                                        AM.TankBaseMove1_CollisionBoxMinY, AM.TankBaseMove1_CollisionBoxMaxY, x, y, radX, radY);
                                if (UnitShoots(unit) && (Time - startTime) % 50 == 0) {
                                    // Aim is taken from the unit centre. Because CalcVel16 uses
                                    // the snapped direction, bullets fly exactly along one of 16
                                    // directions rather than straight at the target.
                                    CalcShootTargetPos(x, y);
                                    int targetX = Global.Res1;
                                    int targetY = Global.Res2;
                                    int shootDir = FindClosestDir16(targetX - x, targetY - y);
                                    CalcVel16(shootDir, Script.MortarTank_fBulletSpeed);
                                    int velX = Global.Res1;
                                    int velY = Global.Res2;
                                    // GetMortarGunBulletsPos returns both muzzle positions at
                                    // once, in Res1/Res2 and Res3/Res4.
                                    GetMortarGunBulletsPos(x, y, shootDir);
                                    int bullet1X = Global.Res1;
                                    int bullet1Y = Global.Res2;
                                    int bullet2X = Global.Res3;
                                    int bullet2Y = Global.Res4;

                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(20);
                                    NewBullet_SetPos(bullet1X, bullet1Y);
                                    NewBullet_SetVel(velX, velY);
                                    EndNewBullet();


                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(20);
                                    NewBullet_SetPos(bullet2X, bullet2Y);
                                    NewBullet_SetVel(velX, velY);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 4: {
                            if (isTransporter) {
                                int dir = FindClosestDir16(dirX, dirY);
                                Data[unit + 13] = dir;
                                CalcRadialVec16(dir);
                                int radX = Global.Res1;
                                int radY = Global.Res2;
                                CalcRBox(unit + 14,
                                        AM.TankBaseMove1_CollisionBoxMinX, AM.TankBaseMove1_CollisionBoxMaxX,
                                        AM.TankBaseMove1_CollisionBoxMinY, AM.TankBaseMove1_CollisionBoxMaxY, x, y, radX, radY);
                                if (UnitShoots(unit) && (Time - startTime) % 50 == 0) {
                                    CalcShootTargetPos(x, y);
                                    int targetX = Global.Res1;
                                    int targetY = Global.Res2;
                                    int shootDir = FindClosestDir16(targetX - x, targetY - y);
                                    CalcVel16(shootDir, Script.RocketTank_fBulletSpeed);
                                    int velX = Global.Res1;
                                    int velY = Global.Res2;

                                    AnimPlayer.SetPos(x, y);
                                    // The firing direction is split into a quarter-turn rotation
                                    // (shootDir >> 2) and one of four gun-sprite variants
                                    // (shootDir & 3). For example, shootDir 6 rotates by 1 and
                                    // takes muzzle points from the RocketGunShoot3 variant.
                                    AnimPlayer.Rotate(shootDir >> 2);
                                    int gunDir = shootDir & 3;
                                    int bullet1X = 0;
                                    int bullet1Y = 0;
                                    int bullet2X = 0;
                                    int bullet2Y = 0;
                                    switch (gunDir) {
                                        case 0:
                                            AnimPlayer.TransformPoint(AM.RocketGunShoot1_Bullet1PosX, AM.RocketGunShoot1_Bullet1PosY);
                                            bullet1X = Global.Res1;
                                            bullet1Y = Global.Res2;
                                            AnimPlayer.TransformPoint(AM.RocketGunShoot1_Bullet2PosX, AM.RocketGunShoot1_Bullet2PosY);
                                            bullet2X = Global.Res1;
                                            bullet2Y = Global.Res2;
                                            break;
                                        case 1:
                                            AnimPlayer.TransformPoint(AM.RocketGunShoot2_Bullet1PosX, AM.RocketGunShoot2_Bullet1PosY);
                                            bullet1X = Global.Res1;
                                            bullet1Y = Global.Res2;
                                            AnimPlayer.TransformPoint(AM.RocketGunShoot2_Bullet2PosX, AM.RocketGunShoot2_Bullet2PosY);
                                            bullet2X = Global.Res1;
                                            bullet2Y = Global.Res2;
                                            break;
                                        case 2:
                                            AnimPlayer.TransformPoint(AM.RocketGunShoot3_Bullet1PosX, AM.RocketGunShoot3_Bullet1PosY);
                                            bullet1X = Global.Res1;
                                            bullet1Y = Global.Res2;
                                            AnimPlayer.TransformPoint(AM.RocketGunShoot3_Bullet2PosX, AM.RocketGunShoot3_Bullet2PosY);
                                            bullet2X = Global.Res1;
                                            bullet2Y = Global.Res2;
                                            break;
                                        case 3:
                                            AnimPlayer.TransformPoint(AM.RocketGunShoot4_Bullet1PosX, AM.RocketGunShoot4_Bullet1PosY);
                                            bullet1X = Global.Res1;
                                            bullet1Y = Global.Res2;
                                            AnimPlayer.TransformPoint(AM.RocketGunShoot4_Bullet2PosX, AM.RocketGunShoot4_Bullet2PosY);
                                            bullet2X = Global.Res1;
                                            bullet2Y = Global.Res2;
                                            break;
                                    }

                                    BeginNewBullet();
                                    // Rockets use bullet type 12, and this is the only unit that
                                    // fires type 12 here.
                                    NewBullet_SetType(12);
                                    NewBullet_SetDamage(25);
                                    NewBullet_SetPos(bullet1X, bullet1Y);
                                    NewBullet_SetVel(velX, velY);
                                    EndNewBullet();


                                    BeginNewBullet();
                                    NewBullet_SetType(12);
                                    NewBullet_SetDamage(25);
                                    NewBullet_SetPos(bullet2X, bullet2Y);
                                    NewBullet_SetVel(velX, velY);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 5: {
                            if (isTransporter) {
                                // The mech box is the fixed collision box offset by the position,
                                // with no rotation, and it is stored from +13 since this type
                                // stores no direction.
                                SetABox(unit + 13,
                                        x + AM.MechMove_CollisionBoxMinX, x + AM.MechMove_CollisionBoxMaxX,
                                        y + AM.MechMove_CollisionBoxMinY, y + AM.MechMove_CollisionBoxMaxY);
                                if (UnitShoots(unit) && (Time - startTime) % 50 == 0) {
                                    CalcShootTargetPos(x, y);
                                    int targetX = Global.Res1;
                                    int targetY = Global.Res2;
                                    int shootDir = FindClosestDir16(targetX - x, targetY - y);
                                    // The bullet is opened before its muzzle point is computed.
                                    // The position must be set from Res1/Res2 before CalcVel16
                                    // overwrites them with the velocity.
                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(50);
                                    AnimPlayer.SetPos(x, y);
                                    AnimPlayer.Rotate(shootDir >> 2);
                                    int dir = shootDir & 3;
                                    // As for the rocket tank, the low two bits of the firing
                                    // direction pick which of the four gun sprites provides the
                                    // muzzle point.
                                    switch (dir) {
                                        case 0:
                                            AnimPlayer.TransformPoint(AM.MechGunShoot1_BulletPosX, AM.MechGunShoot1_BulletPosY);
                                            break;
                                        case 1:
                                            AnimPlayer.TransformPoint(AM.MechGunShoot2_BulletPosX, AM.MechGunShoot2_BulletPosY);
                                            break;
                                        case 2:
                                            AnimPlayer.TransformPoint(AM.MechGunShoot3_BulletPosX, AM.MechGunShoot3_BulletPosY);
                                            break;
                                        case 3:
                                            AnimPlayer.TransformPoint(AM.MechGunShoot4_BulletPosX, AM.MechGunShoot4_BulletPosY);
                                            break;
                                    }
                                    NewBullet_SetPos(Global.Res1, Global.Res2);
                                    CalcVel16(shootDir, Script.Mech_fBulletSpeed);
                                    NewBullet_SetVel(Global.Res1, Global.Res2);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 6: {
                            if (isTransporter) {
                                // Roll starts at 0 and is only updated from the horizontal travel
                                // component while field +2 is 0. In any other mode the hull is
                                // drawn and boxed at zero roll for this tick, while +13 keeps its
                                // last value.
                                int roll = 0;
                                if (Data[unit + 2] == 0) {
                                    roll = Data[unit + 13];
                                    roll = UpdateRoll(roll, dirX, 3);
                                    Data[unit + 13] = roll;
                                }
                                // The roll is mapped to an animation time for the hull model, so
                                // both collision boxes follow the banked pose.
                                int modelTime = CalcHullTime(roll, 3);
                                AnimPlayer.SetPos(x, y);
                                // GetRect returns a box of the hull model at that pose as min X,
                                // max X, min Y, max Y in Res1..Res4. Two boxes are kept, from +14
                                // and +18.
                                AnimPlayer.GetRect(AM.MesserHull, AM.MesserHull_CollisionBox1, modelTime);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                SetABox(unit + 14, boxMinX, boxMaxX, boxMinY, boxMaxY);
                                AnimPlayer.GetRect(AM.MesserHull, AM.MesserHull_CollisionBox2, modelTime);
                                boxMinX = Global.Res1;
                                boxMaxX = Global.Res2;
                                boxMinY = Global.Res3;
                                boxMaxY = Global.Res4;
                                SetABox(unit + 18, boxMinX, boxMaxX, boxMinY, boxMaxY);

                                if (UnitShoots(unit) && (Time - startTime) % 40 == 0) {
                                    BeginNewBullet();
                                    NewBullet_SetType(1);
                                    NewBullet_SetDamage(15);
                                    AnimPlayer.GetRect(AM.MesserHull, AM.MesserHull_Gun1Marker, modelTime);
                                    // The gun marker rect's min X and min Y (Res1, Res3) are used
                                    // as the spawn point.
                                    NewBullet_SetPos(Global.Res1, Global.Res3);
                                    // Hull-mounted guns fire straight along negative Y with no
                                    // aiming, so only the Y speed is set.
                                    NewBullet_SetVel(0, -Script.Messer_fBulletSpeed);
                                    EndNewBullet();

                                    BeginNewBullet();
                                    NewBullet_SetType(1);
                                    NewBullet_SetDamage(15);
                                    AnimPlayer.GetRect(AM.MesserHull, AM.MesserHull_Gun2Marker, modelTime);
                                    NewBullet_SetPos(Global.Res1, Global.Res3);
                                    NewBullet_SetVel(0, -Script.Messer_fBulletSpeed);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 7: {
                            if (isTransporter) {
                                int roll = 0;
                                if (Data[unit + 2] == 0) {
                                    roll = Data[unit + 13];
                                    roll = UpdateRoll(roll, dirX, 3);
                                    Data[unit + 13] = roll;
                                }
                                int modelTime = CalcHullTime(roll, 3);
                                AnimPlayer.SetPos(x, y);
                                AnimPlayer.GetRect(AM.SweepForwardHull, AM.SweepForwardHull_CollisionBox1, modelTime);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                SetABox(unit + 14, boxMinX, boxMaxX, boxMinY, boxMaxY);
                                AnimPlayer.GetRect(AM.SweepForwardHull, AM.SweepForwardHull_CollisionBox2, modelTime);
                                boxMinX = Global.Res1;
                                boxMaxX = Global.Res2;
                                boxMinY = Global.Res3;
                                boxMaxY = Global.Res4;
                                SetABox(unit + 18, boxMinX, boxMaxX, boxMinY, boxMaxY);

                                if (UnitShoots(unit) && (Time - startTime) % 50 == 0) {
                                    BeginNewBullet();
                                    // Same roll, box and firing scheme as type 6, with bullet type
                                    // 9, damage 20 and a 50-tick period.
                                    NewBullet_SetType(9);
                                    NewBullet_SetDamage(20);
                                    AnimPlayer.GetRect(AM.SweepForwardHull, AM.SweepForwardHull_Gun1Marker, modelTime);
                                    NewBullet_SetPos(Global.Res1, Global.Res3);
                                    NewBullet_SetVel(0, -Script.SweepForward_fBulletSpeed);
                                    EndNewBullet();

                                    BeginNewBullet();
                                    NewBullet_SetType(9);
                                    NewBullet_SetDamage(20);
                                    AnimPlayer.GetRect(AM.SweepForwardHull, AM.SweepForwardHull_Gun2Marker, modelTime);
                                    NewBullet_SetPos(Global.Res1, Global.Res3);
                                    NewBullet_SetVel(0, -Script.SweepForward_fBulletSpeed);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 8: {
                            if (isTransporter) {
                                int roll = 0;
                                if (Data[unit + 2] == 0) {
                                    roll = Data[unit + 13];
                                    roll = UpdateRoll(roll, dirX, 3);
                                    Data[unit + 13] = roll;
                                }

                                // This type and type 9 only update roll and boxes and never fire
                                // here.
                                AnimPlayer.SetPos(x, y);
                                int modelTime = CalcHullTime(roll, 3);
                                AnimPlayer.GetRect(AM.BiplaneHull, AM.BiplaneHull_CollisionBox1, modelTime);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                SetABox(unit + 14, boxMinX, boxMaxX, boxMinY, boxMaxY);
                                AnimPlayer.GetRect(AM.BiplaneHull, AM.BiplaneHull_CollisionBox2, modelTime);
                                boxMinX = Global.Res1;
                                boxMaxX = Global.Res2;
                                boxMinY = Global.Res3;
                                boxMaxY = Global.Res4;
                                SetABox(unit + 18, boxMinX, boxMaxX, boxMinY, boxMaxY);
                            }
                            break;
                        }
                        case 9: {
                            if (isTransporter) {
                                int roll = 0;
                                if (Data[unit + 2] == 0) {
                                    roll = Data[unit + 13];
                                    roll = UpdateRoll(roll, dirX, 3);
                                    Data[unit + 13] = roll;
                                }

                                // Same roll and two-box update as type 8, using the BiplaneKamHull
                                // model.
                                AnimPlayer.SetPos(x, y);
                                int modelTime = CalcHullTime(roll, 3);
                                AnimPlayer.GetRect(AM.BiplaneKamHull, AM.BiplaneKamHull_CollisionBox1, modelTime);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                SetABox(unit + 14, boxMinX, boxMaxX, boxMinY, boxMaxY);
                                AnimPlayer.GetRect(AM.BiplaneKamHull, AM.BiplaneKamHull_CollisionBox2, modelTime);
                                boxMinX = Global.Res1;
                                boxMaxX = Global.Res2;
                                boxMinY = Global.Res3;
                                boxMaxY = Global.Res4;
                                SetABox(unit + 18, boxMinX, boxMaxX, boxMinY, boxMaxY);
                            }
                            break;
                        }
                        case 10: {
                            if (isTransporter) {
                                int roll = 0;
                                if (Data[unit + 2] == 0) {
                                    roll = Data[unit + 13];
                                    roll = UpdateRoll(roll, dirX, 3);
                                    Data[unit + 13] = roll;
                                }
                                int modelTime = CalcHullTime(roll, 3);
                                AnimPlayer.SetPos(x, y);
                                AnimPlayer.GetRect(AM.TwinBoomHull, AM.TwinBoomHull_CollisionBox1, modelTime);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                SetABox(unit + 14, boxMinX, boxMaxX, boxMinY, boxMaxY);
                                AnimPlayer.GetRect(AM.TwinBoomHull, AM.TwinBoomHull_CollisionBox2, modelTime);
                                boxMinX = Global.Res1;
                                boxMaxX = Global.Res2;
                                boxMinY = Global.Res3;
                                boxMaxY = Global.Res4;
                                SetABox(unit + 18, boxMinX, boxMaxX, boxMinY, boxMaxY);

                                // Same scheme as type 6 but with damage 25, firing on ticks 0, 40,
                                // 80 and so on after start.
                                if (UnitShoots(unit) && (Time - startTime) % 40 == 0) {
                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(25);
                                    AnimPlayer.GetRect(AM.TwinBoomHull, AM.TwinBoomHull_Gun1Marker, modelTime);
                                    NewBullet_SetPos(Global.Res1, Global.Res3);
                                    NewBullet_SetVel(0, -Script.TwinBoom_fBulletSpeed);
                                    EndNewBullet();

                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(25);
                                    AnimPlayer.GetRect(AM.TwinBoomHull, AM.TwinBoomHull_Gun2Marker, modelTime);
                                    NewBullet_SetPos(Global.Res1, Global.Res3);
                                    NewBullet_SetVel(0, -Script.TwinBoom_fBulletSpeed);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 11: {
                            if (isTransporter) {
                                int roll = 0;
                                if (Data[unit + 2] == 0) {
                                    roll = Data[unit + 13];
                                    roll = UpdateRoll(roll, dirX, 3);
                                    Data[unit + 13] = roll;
                                }
                                int modelTime = CalcHullTime(roll, 3);
                                AnimPlayer.SetPos(x, y);
                                // This hull has a single collision box and a single gun, which
                                // fires every 60 ticks with bullet type 4 and damage 50.
                                AnimPlayer.GetRect(AM.GreenAlienHull, AM.GreenAlienHull_CollisionBox, modelTime);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                SetABox(unit + 14, boxMinX, boxMaxX, boxMinY, boxMaxY);

                                if (UnitShoots(unit) && (Time - startTime) % 60 == 0) {
                                    BeginNewBullet();
                                    NewBullet_SetType(4);
                                    NewBullet_SetDamage(50);
                                    AnimPlayer.GetRect(AM.GreenAlienHull, AM.GreenAlienHull_GunMarker, modelTime);
                                    NewBullet_SetPos(Global.Res1, Global.Res3);
                                    NewBullet_SetVel(0, -Script.GreenAlien_fBulletSpeed);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 12: {
                            if (isTransporter) {
                                // As with type 5, the box is an unrotated offset of the position
                                // stored from +13. Firing is delegated to RedAlienShoot every 60
                                // ticks.
                                SetABox(unit + 13,
                                        x + AM.RedAlienMove_CollisionBoxMinX, x + AM.RedAlienMove_CollisionBoxMaxX,
                                        y + AM.RedAlienMove_CollisionBoxMinY, y + AM.RedAlienMove_CollisionBoxMaxY);

                                if (UnitShoots(unit) && (Time - startTime) % 60 == 0) {
                                    RedAlienShoot(x, y, 3);
                                }
                            }

                            break;
                        }
                        case 13: {
                            if (isTransporter) {
                                AnimPlayer.SetPos(x, y);
                                // Mine boxes follow the movement animation, sampled at the number
                                // of ticks since the unit started, rather than any travel
                                // direction.
                                AnimPlayer.GetRect(AM.QuadMineMove, AM.QuadMineMove_CollisionBox1, Time - startTime);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                SetABox(unit + 13, boxMinX, boxMaxX, boxMinY, boxMaxY);
                                AnimPlayer.GetRect(AM.QuadMineMove, AM.QuadMineMove_CollisionBox2, Time - startTime);
                                boxMinX = Global.Res1;
                                boxMaxX = Global.Res2;
                                boxMinY = Global.Res3;
                                boxMaxY = Global.Res4;
                                SetABox(unit + 17, boxMinX, boxMaxX, boxMinY, boxMaxY);
                            }
                            break;
                        }
                        case 14: {
                            if (isTransporter) {
                                AnimPlayer.SetPos(x, y);
                                // This mine has a single animated collision box, stored from +13.
                                AnimPlayer.GetRect(AM.TriMineMove, AM.TriMineMove_CollisionBox, Time - startTime);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                SetABox(unit + 13, boxMinX, boxMaxX, boxMinY, boxMaxY);
                            }
                            break;
                        }
                        case 15: {
                            if (isTransporter) {
                                // Same 4-direction scheme as type 2: the box of the rotated shape
                                // is stored from +14 and the type never fires.
                                int dir = FindClosestDir4(dirX, dirY);
                                Data[unit + 13] = dir;
                                AnimPlayer.SetPos(x, y);
                                AnimPlayer.Rotate(dir);
                                AnimPlayer.TransformRect(AM.DirigibleMove_CollisionBoxMinX, AM.DirigibleMove_CollisionBoxMaxX,
                                        AM.DirigibleMove_CollisionBoxMinY, AM.DirigibleMove_CollisionBoxMaxY);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                SetABox(unit + 14, boxMinX, boxMaxX, boxMinY, boxMaxY);
                            }
                            break;
                        }
                        case 16: {
                            if (isTransporter) {
                                // The truck snaps to 8 directions and uses the 8-direction radial
                                // vector for its rotated box.
                                int dir = FindClosestDir8(dirX, dirY);
                                Data[unit + 13] = dir;
                                CalcRadialVec8(dir);
                                int radX = Global.Res1;
                                int radY = Global.Res2;
                                CalcRBox(unit + 14,
                                        AM.TruckMove1_CollisionBoxMinX, AM.TruckMove1_CollisionBoxMaxX,
                                        AM.TruckMove1_CollisionBoxMinY, AM.TruckMove1_CollisionBoxMaxY, x, y, radX, radY);
                                // Field +22 counts the ticks on which the truck actually advanced.
                                // Ticks with no move or a blocked move leave it unchanged.
                                if (pathLen != oldPathLen) {
                                    Data[unit + 22]++;
                                }
                            }
                            break;
                        }
                    }
                    // The scraps state in +12 is refreshed on every tick that the unit is still on
                    // its path, whatever its type and whether or not it moved.
                    Data[unit + 12] = UpdateScraps(Data[unit + 12]);
                } else {
                    // reached the end of its path
                    ResetUnit(unit);
                }
            }
            // This uses the offset computed before processing, so a reset unit or rewritten fields
            // do not change where the next record starts.
            unit = nextUnit;
        }
    }

}
