/*
 * Handles hits, per-frame updates and drawing for sunken defenses, lasers, radars and buildings.
 * Each object is an integer record in the shared Data array, addressed by its start offset, with
 * fields at fixed offsets. The position helpers leave their result in Global.Res1 and Global.Res2,
 * and callers copy these into locals at once, because the next such call overwrites them. Each
 * collision handler works the same way. It tests the object's box with YieldCollABox and then
 * lowers its health by CollDamage. If the object survives, it adds debris. If not, it marks the
 * object dead, adds death scraps and awards score. It finishes with EndHandleColl. Each painter
 * saves the transform, translates and paints, then restores the transform.
 */
package unnamed;

// Collision, painting and scrap logic for sunken defenses, lasers, radars and buildings.
class Map {
    // Damage of the collision being handled
    static int CollDamage;
    /**
     * The point of the current hit in absolute map coordinates. Each handler subtracts the
     * object's position from it, so AddDebris gets an offset from the object rather than a map
     * point.
     */
    static int DebrisPosX = Integer.MIN_VALUE, DebrisPosY;
    /**
     * Incremented once each time a laser leaves its inactive state.
     */
    static int NumWeakEnemies;
    /**
     * Frame counter. Every state timer here is measured as Time minus a stored start time.
     */
    static int Time;

    /**
     * Holds every record. A reference from one record to another, such as the static thing, is an
     * offset into this same array, where 0 means none. A scraps field of -1 means the record has
     * no scraps.
     */
    static final int[] Data = new int[16557];

    /**
     * Applies the current hit to one sunken defense. States 0 and 5 (dying) are ignored, so a
     * dying defense cannot be hit twice or award score twice.
     */
    static void EnumSunkenDefenseCollGeom(int defenPos)
    {
        int state = Data[defenPos + 1/*state*/];
        if ( state != 1 && state != 2 && state != 3 && state != 4 )
            return;

        // Recomputed on every call, because the position depends on the static thing the defense
        // may be attached to.
        CalcSunkenDefensePos(defenPos);
        int posX = Global.Res1, posY = Global.Res2;

        // The collision box constants are relative to the defense, so adding the position turns
        // them into map coordinates.
        if ( !YieldCollABox(AM.SunkenDefense_CollisionBoxMinX + posX,
                            AM.SunkenDefense_CollisionBoxMaxX + posX,
                            AM.SunkenDefense_CollisionBoxMinY + posY,
                            AM.SunkenDefense_CollisionBoxMaxY + posY) )
            return;

        // Integer.MAX_VALUE means an instant kill, so health is set to zero directly instead of
        // being reduced by the damage.
        if ( CollDamage == Integer.MAX_VALUE )
            Data[defenPos + 6/*health*/] = 0;
        else
            Data[defenPos + 6/*health*/] -= CollDamage;

        // If the defense survives, debris is placed relative to it. For example, DebrisPosX 130
        // with the defense at x 100 gives debris at offset 30.
        if ( Data[defenPos + 6/*health*/] > 0 )
            Data[defenPos + 7/*scraps*/] = AddDebris(
                Data[defenPos + 7/*scraps*/],
                DebrisPosX - posX, DebrisPosY - posY);
        else {
            // State 5 makes the test at the top skip this defense from now on, and it makes
            // PaintSunkenDefense add the fire hole.
            Data[defenPos + 1/*state*/] = 5/*dying*/;
            Data[defenPos + 2/*start time*/] = Time;

            // Death scraps are placed at the defense's own origin, offset (0, 0).
            Data[defenPos + 7/*scraps*/] = AddDeathScraps(
                Data[defenPos + 7/*scraps*/], 0, 0);

            // Add bonus
            if ( Data[defenPos + 8/*bonus*/] != 0 ) {
                // A bonus field of 0 means no bonus. Any other value is passed on together with
                // the defense's map position.
                AddBonus(Data[defenPos + 8/*bonus*/], posX, posY);
            }

            // Add score
            HandleWeakEnemyDeath(2000);
        }

        // Reached only after a hit was accepted, whether the defense survived or died.
        EndHandleColl();
    }

    /**
     * Culls against the visible box first, so off-screen defenses cost no transform work.
     */
    static void PaintSunkenDefense(int defenPos)
    {
        CalcSunkenDefensePos(defenPos);
        int posX = Global.Res1, posY = Global.Res2;

        if ( !RectOverlapsRealViewport(AM.SunkenDefense_VisBoxMinX + posX,
                                       AM.SunkenDefense_VisBoxMaxX + posX,
                                       AM.SunkenDefense_VisBoxMinY + posY,
                                       AM.SunkenDefense_VisBoxMaxY + posY) )
            return;

        // Saving before the translate lets the restore at the end undo the translation for
        // whatever is painted next.
        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(posX, posY);

        // State 0 shows the first frame. State 1 plays the animation by frames elapsed since its
        // start time. States 2 to 4 hold the last frame. Dying holds the last frame and adds the
        // fire hole. Any other state paints nothing.
        switch(Data[defenPos + 1/*state*/]) {
        case 0:
            AnimPlayer.Paint(AM.SunkenDefense, 0);
            break;
        case 1:
            AnimPlayer.Paint(AM.SunkenDefense,
                Time - Data[defenPos + 2/*start time*/]);
            break;
        case 2:
        case 3:
        case 4:
            AnimPlayer.Paint(AM.SunkenDefense,AM.SunkenDefense_Duration - 1);
            break;
        case 5/*dying*/:
            AnimPlayer.Paint(AM.SunkenDefense,AM.SunkenDefense_Duration - 1);
            PaintFireHole();
            break;
        }

        AnimPlayer.RestoreTransform();
    }

    /**
     * Result is the stored position plus, when a static thing is attached, the first two words of
     * that thing's record. For example, pos (40, 10) on a thing at (200, 300) gives (240, 310).
     */
    static void CalcSunkenDefensePos(int defenPos)
    {
        Global.Res1 = Data[defenPos + 3/*pos x*/];
        Global.Res2 = Data[defenPos + 4/*pos y*/];

        int staticThing = Data[defenPos + 5/*static thing*/];

        if ( staticThing != 0 ) {
            Global.Res1 += Data[staticThing + 0];
            Global.Res2 += Data[staticThing + 1];
        }
    }

    /**
     * Advances one laser by a frame. The path position moves only while shooting. The hull box is
     * rebuilt, then the timed state machine runs. On each state change it stores the new state and
     * start time and calls itself again, so the new state's work is done in the same frame.
     */
    static void UpdateLaser(int laser)
    {
        int state = Data[laser + 1/*state*/];
        int pathPos = Data[laser + 4/*path pos*/];

        // The laser moves along its path while shooting
        if ( state == 3/*shooting*/ ) {

            // Direction 1 moves back toward the path start and is clamped at 0, so speed 3 from
            // position 2 gives 0. Direction 0 moves forward with no clamp here, because the far
            // end is detected at the end of the shooting cycle.
            switch ( Data[laser + 5/*path direction*/] ) {
            case 1:
                pathPos = Math.max(pathPos - Script.Laser_fSpeed,0);
                break;
            case 0:
                pathPos += Script.Laser_fSpeed;
                break;
            }

            Data[laser + 4/*path pos*/] = pathPos;
        }

        int path = Data[laser + 3/*path*/];

        // The path point for pathPos comes back in Global.Res1 and Global.Res2.
        CalcPathPoint(path, pathPos);

        int posX = Global.Res1, posY = Global.Res2;
        // The position is stored because EnumLaserCollGeom, PaintLaser and PaintThingScraps read
        // it without recomputing it.
        Data[laser + 6/*pos x*/] = posX;
        Data[laser + 7/*pos y*/] = posY;

        // A dying laser keeps its last hull box and state, and only its scraps are updated below.
        if ( state != 5/*dying*/ ) {
            // PaintLaser applies the same orientation minus 3, so the collision boxes and the
            // drawing share one rotation.
            int lsrDir = Data[laser + 8/*orientation*/] - 3;

            AnimPlayer.SetPos(posX,posY);
            AnimPlayer.Rotate(lsrDir);

            // The rotated hull box comes back in Global.Res1 to Res4 as min x, max x, min y, max
            // y, using the position and rotation just set.
            AnimPlayer.TransformRect(
                AM.Laser_HullCollisionBoxMinX,
                AM.Laser_HullCollisionBoxMaxX,
                AM.Laser_HullCollisionBoxMinY,
                AM.Laser_HullCollisionBoxMaxY);

            int hullMinX = Global.Res1;
            int hullMaxX = Global.Res2;
            int hullMinY = Global.Res3;
            int hullMaxY = Global.Res4;

            // This stored box is what EnumLaserCollGeom tests, so hits use the box from the latest
            // update.
            SetABox(laser + 10/*hull collision box*/,
                hullMinX,hullMaxX,hullMinY,hullMaxY);

            switch(state) {
            case 0/*inactive*/:
                // An inactive laser stays dormant until this viewport test on its hull box passes.
                if ( RectIsInsideRefViewport(hullMinX,hullMaxX,
                                          hullMinY, hullMaxY) == false )
                    break;
                // Activation starts the laser moving forward with health 100 and adds it to the
                // weak-enemy count.
                Data[laser + 5/*path direction*/] = 0;
                Data[laser + 9/*health*/] = 100;
                NumWeakEnemies++;
                Data[laser + 1/*state*/] = 1;
                Data[laser + 2/*start time*/] = Time;
                UpdateLaser(laser);
                return;
            case 1:
                // The equality test fires only on the exact frame where 30 frames have passed
                // since the start time.
                if ( Time - Data[laser + 2/*start time*/] == 30 ) {
                    Data[laser + 1/*state*/] = 2;
                    Data[laser + 2/*start time*/] = Time;
                    UpdateLaser(laser);
                    return;
                }
                break;
            case 2/*shoot start*/:
                if ( Time - Data[laser + 2/*start time*/] == AM.Laser_ShootStartDuration ) {
                    Data[laser + 1/*state*/] = 3;
                    Data[laser + 2/*start time*/] = Time;
                    UpdateLaser(laser);
                    return;
                }
                break;
            case 3/*shooting*/:
                // At the end of each shooting cycle the laser keeps shooting unless it has reached
                // position 0 or the path length. For example, with a length of 100, position 100
                // switches it to state 4.
                if ( Time - Data[laser + 2/*start time*/] == AM.Laser_ShootCycleDuration ) {
                    // Keep shooting until an end of the path is reached
                    if ( pathPos != 0 && pathPos < Map.GetPathLen(path) )
                        Data[laser + 1/*state*/] = 3;
                    else
                        Data[laser + 1/*state*/] = 4;

                    // The start time is reset even when the state stays 3, so the next cycle is
                    // timed from now.
                    Data[laser + 2/*start time*/] = Time;

                    UpdateLaser(laser);
                    return;
                }

                // Hit heroes
                AnimPlayer.TransformRect(
                    AM.Laser_RayCollisionBoxMinX, AM.Laser_RayCollisionBoxMaxX,
                    AM.Laser_RayCollisionBoxMinY, AM.Laser_RayCollisionBoxMaxY);

                // The ray box is transformed with the same position and rotation as the hull. A
                // hero overlapping it takes 4 damage on every shooting frame.
                if ( Hero.TestColl(
                         Global.Res1, Global.Res2, Global.Res3, Global.Res4) )
                    Hero.TakeDamage(4);
                break;
            case 4/*shoot end*/:
                // When shoot-end finishes, the direction flips between 0 and 1, and any other
                // direction value is left unchanged. The laser then returns to state 1 and waits
                // its 30 frames again.
                if ( Time - Data[laser + 2/*start time*/] == AM.Laser_ShootEndDuration ) {
                    // Reverse the direction along the path
                    if ( Data[laser + 5/*path direction*/] == 0 )
                        Data[laser + 5/*path direction*/] = 1;
                    else if ( Data[laser + 5/*path direction*/] == 1 )
                        Data[laser + 5/*path direction*/] = 0;

                    Data[laser + 1/*state*/] = 1;
                    Data[laser + 2/*start time*/] = Time;

                    UpdateLaser(laser);
                    return;
                }
                break;
            }
        }

        // Runs in every state, including inactive and dying, so scraps keep moving after death.
        Data[laser + 14/*scraps*/] = UpdateScraps(Data[laser + 14/*scraps*/]);
    }

    /**
     * Applies the current hit to a laser. Inactive and dying lasers are skipped. The box tested is
     * the one written by UpdateLaser, so an update should come before collision handling in a
     * frame.
     */
    static void EnumLaserCollGeom(int laser)
    {
        if ( Data[laser + 1/*state*/] == 0
             || Data[laser + 1/*state*/] == 5
             || YieldCollABox(laser + 10/*hull collision box*/) == false )
            return;

        if ( CollDamage == Integer.MAX_VALUE )
            Data[laser + 9/*health*/] = 0;
        else
            Data[laser + 9/*health*/] -= CollDamage;

        // Debris is made relative to the position stored by UpdateLaser, not to a freshly computed
        // one.
        if ( Data[laser + 9/*health*/] > 0 )
            Data[laser + 14/*scraps*/] = AddDebris(
                Data[laser + 14/*scraps*/],
                DebrisPosX - Data[laser + 6/*pos x*/], DebrisPosY - Data[laser + 7/*pos y*/]);
        else {
            // Dying starts the death animation timer and adds death scraps. It also awards 5000
            // through HandleWeakEnemyDeath, compared with 2000 for a sunken defense.
            Data[laser + 1/*state*/] = 5/*dying*/;
            Data[laser + 2/*start time*/] = Time;
            Data[laser + 14/*scraps*/] = AddDeathScraps(
                Data[laser + 14/*scraps*/], 0, 0);

            // Add score
            HandleWeakEnemyDeath(5000);
        }

        EndHandleColl();
    }

    /**
     * Uses the position and orientation stored by UpdateLaser, so it shows where the laser was on
     * its last update.
     */
    static void PaintLaser(int laser)
    {
        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(Data[laser + 6/*pos x*/],Data[laser + 7/*pos y*/]);
        AnimPlayer.Rotate(Data[laser + 8/*orientation*/] - 3);

        // Frames spent in the current state, used to index each state's animation range.
        int durr = Time - Data[laser + 2/*start time*/];
        int pcgIdx = 0;

        // States 0 and 1 show frame 0. States 2 to 4 step through their own range by elapsed
        // frames. Dying is clamped to its last frame: with a death duration of 10 and 25 elapsed
        // frames, the frame is DeathStart plus 9.
        switch ( Data[laser + 1/*state*/] ) {
        case 0:
        case 1:
            break;
        case 2:
            pcgIdx = AM.Laser_ShootStartStart + durr;
            break;
        case 3:
            pcgIdx = AM.Laser_ShootCycleStart + durr;
            break;
        case 4:
            pcgIdx = AM.Laser_ShootEndStart + durr;
            break;
        case 5:
            pcgIdx = AM.Laser_DeathStart + Math.min(durr, AM.Laser_DeathDuration-1);
            break;
        }

        AnimPlayer.Paint(AM.Laser, pcgIdx);

        AnimPlayer.RestoreTransform();
    }

    /**
     * The radar record keeps its position in fields 1 and 2 and its static thing in field 3.
     * Global Time is passed as the frame, so every radar shows the same frame.
     */
    static void PaintRadar(int radarPos)
    {
        int posX = Data[radarPos + 1];
        int posY = Data[radarPos + 2];
        int staticThing = Data[radarPos + 3];

        if ( staticThing != 0 ) {
            posX += Data[staticThing + 0];
            posY += Data[staticThing + 1];
        }

        if ( !RectOverlapsRealViewport(AM.Radar_MinX + posX,
                                         AM.Radar_MaxX + posX,
                                         AM.Radar_MinY + posY,
                                         AM.Radar_MaxY + posY) )
            return;

        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(posX, posY);
        AnimPlayer.Paint(AM.Radar, Time);
        AnimPlayer.RestoreTransform();
    }

    /**
     * Rebuilds the collision rectangle from the caller's relative bounds only while health is
     * positive. A dead building keeps its old rectangle, which EnumBuildingCollGeom no longer
     * tests. Scraps are updated either way.
     */
    static void UpdateBuilding(int bld,
                               int rectMinX, int rectMaxX, int rectMinY, int rectMaxY)
    {
        if ( Data[bld+4/*health*/] > 0 ) {
            CalcBuildingPos(bld);

            int posX = Global.Res1, posY = Global.Res2;
            SetABox(bld+5/*collision rect*/,
                    rectMinX + posX, rectMaxX + posX, rectMinY + posY, rectMaxY + posY);
        }

        Data[bld+9/*scraps*/] = UpdateScraps(Data[bld+9/*scraps*/]);
    }

    /**
     * A health of zero or less marks a building as destroyed, since no state field is used. The
     * score is given by the caller, so each building kind can award a different amount.
     */
    static void EnumBuildingCollGeom(int bld, int scores)
    {
        if ( Data[bld+4/*health*/] <= 0 || YieldCollABox(bld+5/*collision rect*/) == false )
            return;

        if ( CollDamage == Integer.MAX_VALUE )
            Data[bld+4/*health*/] = 0;
        else
            Data[bld+4/*health*/] -= CollDamage;

        if ( Data[bld+4/*health*/] > 0 ) {
            // The position is needed only for the debris offset, so it is computed only in the
            // surviving branch.
            CalcBuildingPos(bld);

            int posX = Global.Res1, posY = Global.Res2;

            Data[bld+9/*scraps*/] = AddDebris(Data[bld+9/*scraps*/],
                  DebrisPosX - posX, DebrisPosY - posY);
        }
        else {
            Data[bld+9/*scraps*/] = AddDeathScraps(Data[bld+9/*scraps*/], 0, 0);

            // A destroyed building shakes the camera, unlike the other objects here, and adds its
            // score directly instead of going through HandleWeakEnemyDeath.
            ShakeCam();

            AddScore(scores);
        }

        EndHandleColl();
    }

    /**
     * An intact building always shows frame 0. A destroyed one loops its dead animation on Time:
     * with DeadStart 5, DeadDuration 4 and Time 10, the frame is 5 plus 2, which is 7.
     */
    static void PaintWinterBuilding1(int bld)
    {
        CalcBuildingPos(bld);
        int posX = Global.Res1, posY = Global.Res2;

        if ( !RectOverlapsRealViewport(AM.WinterBuilding1_MinX + posX,
                                       AM.WinterBuilding1_MaxX + posX,
                                       AM.WinterBuilding1_MinY + posY,
                                       AM.WinterBuilding1_MaxY + posY))
            return;

        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(posX, posY);

        int pcgIdx = 0;
        // Health is the only test, so the dead loop starts as soon as EnumBuildingCollGeom drops
        // health to zero.
        if ( Data[bld+4/*health*/] <= 0 )
            pcgIdx = AM.WinterBuilding1_DeadStart + (Time % AM.WinterBuilding1_DeadDuration);

        AnimPlayer.Paint(AM.WinterBuilding1, pcgIdx);
        AnimPlayer.RestoreTransform();
    }

    /**
     * Uses the same intact or dead frame choice as the first winter building, with its own bounds
     * and animation.
     */
    static void PaintWinterBuilding2(int bld)
    {
        CalcBuildingPos(bld);
         int posX = Global.Res1, posY = Global.Res2;

         if ( !RectOverlapsRealViewport(AM.WinterBuilding2_MinX + posX,
                                        AM.WinterBuilding2_MaxX + posX,
                                        AM.WinterBuilding2_MinY + posY,
                                        AM.WinterBuilding2_MaxY + posY))
             return;

         AnimPlayer.SaveTransform();
         AnimPlayer.Translate(posX, posY);

         int pcgIdx = 0;
         // The modulo keeps the index inside the dead range however large Time grows.
         if ( Data[bld+4/*health*/] <= 0 )
             pcgIdx = AM.WinterBuilding2_DeadStart + (Time % AM.WinterBuilding2_DeadDuration);

         AnimPlayer.Paint(AM.WinterBuilding2, pcgIdx);
         AnimPlayer.RestoreTransform();
    }

    /**
     * The third winter variant, with its own visible bounds, which are applied before culling.
     */
    static void PaintWinterBuilding3(int bld)
    {
        CalcBuildingPos(bld);
        int posX = Global.Res1, posY = Global.Res2;

        if ( !RectOverlapsRealViewport(AM.WinterBuilding3_MinX + posX,
                                     AM.WinterBuilding3_MaxX + posX,
                                     AM.WinterBuilding3_MinY + posY,
                                     AM.WinterBuilding3_MaxY + posY))
            return;

        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(posX, posY);

        int pcgIdx = 0;
        if ( Data[bld+4/*health*/] <= 0 )
            pcgIdx = AM.WinterBuilding3_DeadStart + (Time % AM.WinterBuilding3_DeadDuration);

        AnimPlayer.Paint(AM.WinterBuilding3, pcgIdx);
        AnimPlayer.RestoreTransform();
    }

    /**
     * Desert variant. Culling uses bounds relative to the building, shifted by its computed
     * position.
     */
    static void PaintDesertBuilding1(int bld)
    {
        CalcBuildingPos(bld);
        int posX = Global.Res1, posY = Global.Res2;

        if ( !RectOverlapsRealViewport(AM.DesertBuilding1_MinX + posX,
                                     AM.DesertBuilding1_MaxX + posX,
                                     AM.DesertBuilding1_MinY + posY,
                                     AM.DesertBuilding1_MaxY + posY))
            return;

        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(posX, posY);

        int pcgIdx = 0;
        // The frame stays 0 while health is positive, so an intact building is drawn as a still
        // image.
        if ( Data[bld+4/*health*/] <= 0 )
            pcgIdx = AM.DesertBuilding1_DeadStart + (Time % AM.DesertBuilding1_DeadDuration);

        AnimPlayer.Paint(AM.DesertBuilding1, pcgIdx);
        AnimPlayer.RestoreTransform();
    }

    /**
     * A second desert variant. Save and restore wrap only the paint step, so a culled building
     * leaves the transform untouched.
     */
    static void PaintDesertBuilding2(int bld)
    {
        CalcBuildingPos(bld);
        int posX = Global.Res1, posY = Global.Res2;

        if ( !RectOverlapsRealViewport(AM.DesertBuilding2_MinX + posX,
                                       AM.DesertBuilding2_MaxX + posX,
                                       AM.DesertBuilding2_MinY + posY,
                                       AM.DesertBuilding2_MaxY + posY))
             return;

        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(posX, posY);

        int pcgIdx = 0;
        if ( Data[bld+4/*health*/] <= 0 )
             pcgIdx = AM.DesertBuilding2_DeadStart + (Time % AM.DesertBuilding2_DeadDuration);

        AnimPlayer.Paint(AM.DesertBuilding2, pcgIdx);
        AnimPlayer.RestoreTransform();
    }

    /**
     * Third desert variant. Its dead loop runs on global Time, so buildings that die at different
     * moments still loop in step.
     */
    static void PaintDesertBuilding3(int bld)
    {
        CalcBuildingPos(bld);
         int posX = Global.Res1, posY = Global.Res2;

         if ( !RectOverlapsRealViewport(AM.DesertBuilding3_MinX + posX,
                                        AM.DesertBuilding3_MaxX + posX,
                                        AM.DesertBuilding3_MinY + posY,
                                        AM.DesertBuilding3_MaxY + posY))
             return;

         AnimPlayer.SaveTransform();
         AnimPlayer.Translate(posX, posY);

         int pcgIdx = 0;
         if ( Data[bld+4/*health*/] <= 0 )
             pcgIdx = AM.DesertBuilding3_DeadStart + (Time % AM.DesertBuilding3_DeadDuration);

         AnimPlayer.Paint(AM.DesertBuilding3, pcgIdx);
         AnimPlayer.RestoreTransform();
     }

    /**
     * First tech variant. Its position may come from an attached static thing through
     * CalcBuildingPos.
     */
    static void PaintTechBuilding1(int bld)
    {
        CalcBuildingPos(bld);
        int posX = Global.Res1, posY = Global.Res2;

        if ( !RectOverlapsRealViewport(AM.TechBuilding1_MinX + posX,
                                     AM.TechBuilding1_MaxX + posX,
                                     AM.TechBuilding1_MinY + posY,
                                     AM.TechBuilding1_MaxY + posY))
            return;

        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(posX, posY);

        int pcgIdx = 0;
        if ( Data[bld+4/*health*/] <= 0 )
            pcgIdx = AM.TechBuilding1_DeadStart + (Time % AM.TechBuilding1_DeadDuration);

        AnimPlayer.Paint(AM.TechBuilding1, pcgIdx);
        AnimPlayer.RestoreTransform();
    }

    /**
     * Second tech variant, with the same culling and dead-loop frame choice as the others.
     */
    static void PaintTechBuilding2(int bld)
    {
        CalcBuildingPos(bld);
        int posX = Global.Res1, posY = Global.Res2;

        if ( !RectOverlapsRealViewport(AM.TechBuilding2_MinX + posX,
                                       AM.TechBuilding2_MaxX + posX,
                                       AM.TechBuilding2_MinY + posY,
                                       AM.TechBuilding2_MaxY + posY))
             return;

        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(posX, posY);

        int pcgIdx = 0;
        if ( Data[bld+4/*health*/] <= 0 )
             pcgIdx = AM.TechBuilding2_DeadStart + (Time % AM.TechBuilding2_DeadDuration);

        AnimPlayer.Paint(AM.TechBuilding2, pcgIdx);
        AnimPlayer.RestoreTransform();
    }

    /**
     * Third tech variant, the last of the nine painters that share this pattern.
     */
    static void PaintTechBuilding3(int bld)
    {
        CalcBuildingPos(bld);
        int posX = Global.Res1, posY = Global.Res2;

        if ( !RectOverlapsRealViewport(AM.TechBuilding3_MinX + posX,
                                       AM.TechBuilding3_MaxX + posX,
                                       AM.TechBuilding3_MinY + posY,
                                       AM.TechBuilding3_MaxY + posY))
            return;

        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(posX, posY);

        int pcgIdx = 0;
        if ( Data[bld+4/*health*/] <= 0 )
            pcgIdx = AM.TechBuilding3_DeadStart + (Time % AM.TechBuilding3_DeadDuration);

        AnimPlayer.Paint(AM.TechBuilding3, pcgIdx);
        AnimPlayer.RestoreTransform();
    }

    /**
     * The building layout matches the radar: the base position is in fields 1 and 2 and the static
     * thing offset is in field 3, where 0 means the building is not attached.
     */
    static void CalcBuildingPos(int bld)
    {
        int posX = Data[bld+1];
        int posY = Data[bld+2];

        int staticThing = Data[bld+3];

        if ( staticThing != 0 ) {
            posX += Data[staticThing + 0];
            posY += Data[staticThing + 1];
        }

        Global.Res1 = posX;
        Global.Res2 = posY;
    }

    /**
     * Walks the records from begOfs up to endOfs and paints the scraps of each one. The scraps
     * field offset depends on the record type, and -1 means nothing to paint. Types not listed,
     * such as 5, are stepped over.
     */
    static void PaintThingScraps(int begOfs, int endOfs)
    {
        int i = begOfs;

        while ( i < endOfs ) {
            int type = Data[i];
            // The next offset is taken before the switch, so the walk advances for every type.
            // CalcThingEnd must return an offset past i, or the loop never ends.
            int end = CalcThingEnd(i, type);

            switch ( type ) {
            case 0/*rocket defense*/:
                if ( Data[i + 16/*scraps*/] != -1 ) {
                    CalcRocketDefensePos(i);
                    PaintScraps(Data[i + 16/*scraps*/],
                                Global.Res1, Global.Res2);
                }
                break;
            case 1/*vulcan defense*/:
                if ( Data[i + 16/*scraps*/] != -1 ) {
                    CalcVulcanDefensePos(i);
                    PaintScraps(Data[i + 16/*scraps*/],
                                Global.Res1, Global.Res2);
                }
                break;
            case 2/*mortar defense*/:
                if ( Data[i + 15/*scraps*/] != -1 ) {
                    CalcMortarDefensePos(i);
                    PaintScraps(Data[i + 15/*scraps*/],
                                Global.Res1, Global.Res2);
                }
                break;
            case 3/*sunken defense*/:
                if ( Data[i + 7/*scraps*/] != -1 ) {
                    CalcSunkenDefensePos(i);
                    PaintScraps(Data[i + 7/*scraps*/],
                                Global.Res1, Global.Res2);
                }
                break;
            case 4/*laser*/:
                // Lasers use their stored position instead of a position helper, because
                // UpdateLaser already wrote it.
                if ( Data[i + 14/*scraps*/] != -1 )
                    PaintScraps(
                        Data[i + 14/*scraps*/],
                        Data[i + 6/*pos x*/],
                        Data[i + 7/*pos y*/]);
                break;
            // Buildings
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                // The nine building types, 6 to 14, share one layout, with scraps in field 9 and
                // the position from CalcBuildingPos.
                if ( Data[i + 9/*scraps*/] != -1 ) {
                    CalcBuildingPos(i);
                    PaintScraps(Data[i + 9/*scraps*/],
                                Global.Res1, Global.Res2);
                }
                break;
            }

            i = end;
        }
    }
}
