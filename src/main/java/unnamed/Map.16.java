/*
 * Paints the units stored as packed int records in Data for one frame, walking the records from
 * startPtr to endPtr twice. The first pass paints only units with zero or fewer hit points using
 * their wreck animations, and the second paints units with positive hit points with movement,
 * shooting, turret, propeller or wheel animations. So every wreck is painted before any living
 * unit in the range. Each unit is painted only when its type's visibility box, offset by the
 * unit's position, overlaps the viewport. Each unit is drawn from a fresh copy of the transform
 * saved at the start, which is restored at the end.
 */
package unnamed;

class Map {
   /**
    * Current animation clock; subtracting a unit's field 1 from it gives how long that unit has
    * been in its visible state, and most animation times below come from that difference.
    */
   static int Time;
   /**
    * Flat storage for unit records placed back to back; field offsets read here are 0 type, 1
    * state start time (-1 skips the unit), 4 fixed-point walk time, 7 and 8 position, 10 hit
    * points, 13 direction, 14 to 17 ship turret positions, 22 truck time.
    */
   static final int[] Data = new int[16557];

   /**
    * startPtr and endPtr are indices into Data bounding a run of records; each record's length
    * comes from CalcUnitEnd, so startPtr must sit on a record start.
    */
   static void PaintUnits(int startPtr, int endPtr) {
      // The transform saved here is the base that every unit reloads with CopySavedTransform, so
      // translations and rotations from one unit never carry into the next.
      AnimPlayer.SaveTransform();

      int ptr;
      int visStateTime;
      int unitAnimTime;
      int x;
      int y;
      int nextPtr;
      int unitType;
      int dir;

      // First pass: dead units (no hit points left)
      for(ptr = startPtr; ptr < endPtr; ptr = nextPtr) {
         // The loop only ends if CalcUnitEnd returns an index past ptr; it stops once the cursor
         // reaches or passes endPtr.
         unitType = Data[ptr + 0];
         nextPtr = CalcUnitEnd(ptr, unitType);
         visStateTime = Data[ptr + 1];
         // A state start time of -1 skips the record in both passes; the hit point test splits
         // dead units here from living ones in the second pass, so a unit is painted in at most
         // one pass.
         if (visStateTime != -1 && Data[ptr + 10] <= 0) {
            x = Data[ptr + 7];
            y = Data[ptr + 8];
            // Only types 0 to 5 and 16 have wreck drawings; a dead unit of types 6 to 15 or an
            // unknown type is skipped. Case 16 is last, so its missing break does no harm.
            switch(unitType) {
            case 0:
               if (RectOverlapsRealViewport(x + AM.BatiskafMove1_VisBoxMinX, x + AM.BatiskafMove1_VisBoxMaxX, y + AM.BatiskafMove1_VisBoxMinY, y + AM.BatiskafMove1_VisBoxMaxY)) {
                  // Reloading the saved transform before translating keeps the position absolute
                  // rather than relative to the previously painted unit.
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  dir = Data[ptr + 13];
                  // Direction packs a rotation step in the high bits and one of four sprite
                  // variants in the low two bits; for example dir 13 rotates by 3 and picks
                  // variant 1, the second wreck animation.
                  AnimPlayer.Rotate(dir >> 2);
                  // Wreck animations play from the moment the unit entered its current state, so a
                  // unit with field 1 equal to 200 at Time 230 is painted 30 ticks into its wreck
                  // animation.
                  unitAnimTime = Time - visStateTime;
                  switch(dir & 3) {
                  case 0:
                     AnimPlayer.Paint(AM.BatiskafDead1, unitAnimTime);
                     break;
                  case 1:
                     AnimPlayer.Paint(AM.BatiskafDead2, unitAnimTime);
                     break;
                  case 2:
                     AnimPlayer.Paint(AM.BatiskafDead3, unitAnimTime);
                     break;
                  case 3:
                     AnimPlayer.Paint(AM.BatiskafDead4, unitAnimTime);
                  }
               }
               break;
            case 1:
               if (RectOverlapsRealViewport(x + AM.DassboatMove1_VisBoxMinX, x + AM.DassboatMove1_VisBoxMaxX, y + AM.DassboatMove1_VisBoxMinY, y + AM.DassboatMove1_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  dir = Data[ptr + 13];
                  AnimPlayer.Rotate(dir >> 2);
                  unitAnimTime = Time - visStateTime;
                  switch(dir & 3) {
                  case 0:
                     AnimPlayer.Paint(AM.DassboatDead1, unitAnimTime);
                     break;
                  case 1:
                     AnimPlayer.Paint(AM.DassboatDead2, unitAnimTime);
                     break;
                  case 2:
                     AnimPlayer.Paint(AM.DassboatDead3, unitAnimTime);
                     break;
                  case 3:
                     AnimPlayer.Paint(AM.DassboatDead4, unitAnimTime);
                  }
               }
               break;
            case 2:
               if (RectOverlapsRealViewport(x + AM.ShipNormal_VisBoxMinX, x + AM.ShipNormal_VisBoxMaxX, y + AM.ShipNormal_VisBoxMinY, y + AM.ShipNormal_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  dir = Data[ptr + 13];
                  // The ship uses its whole direction value as the rotation, with no variant bits,
                  // unlike the boats above.
                  AnimPlayer.Rotate(dir);
                  AnimPlayer.Paint(AM.ShipDead, Time - visStateTime);
               }
               break;
            case 3:
               if (RectOverlapsRealViewport(x + AM.TankBaseMove1_VisBoxMinX, x + AM.TankBaseMove1_VisBoxMaxX, y + AM.TankBaseMove1_VisBoxMinY, y + AM.TankBaseMove1_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  dir = Data[ptr + 13];
                  // Dead tank bases are drawn with the same base painter as living ones, using the
                  // rounded fixed-point walk time from field 4, then a fire hole is drawn under
                  // the same transform; types 3 and 4 are drawn identically when dead.
                  PaintTankBase(dir, Global.RoundFixed(Data[ptr + 4]));
                  PaintFireHole();
               }
               break;
            case 4:
               if (RectOverlapsRealViewport(x + AM.TankBaseMove1_VisBoxMinX, x + AM.TankBaseMove1_VisBoxMaxX, y + AM.TankBaseMove1_VisBoxMinY, y + AM.TankBaseMove1_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  dir = Data[ptr + 13];
                  PaintTankBase(dir, Global.RoundFixed(Data[ptr + 4]));
                  PaintFireHole();
               }
               break;
            case 5:
               if (RectOverlapsRealViewport(x + AM.MechMove_VisBoxMinX, x + AM.MechMove_VisBoxMaxX, y + AM.MechMove_VisBoxMinY, y + AM.MechMove_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  // The dead mech shows its walk animation at the stored walk time rather than
                  // elapsed time, with the fire hole on top.
                  unitAnimTime = Data[ptr + 4];
                  AnimPlayer.Paint(AM.MechMove, Global.RoundFixed(unitAnimTime));
                  PaintFireHole();
               }
               break;
            case 16:
               if (RectOverlapsRealViewport(x + AM.TruckMove1_VisBoxMinX, x + AM.TruckMove1_VisBoxMaxX, y + AM.TruckMove1_VisBoxMinY, y + AM.TruckMove1_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  dir = Data[ptr + 13];
                  // Trucks pack only one variant bit: dir 5 rotates by 2 and, since 5 & 1 is 1,
                  // uses the second wreck animation.
                  AnimPlayer.Rotate(dir >> 1);

                  switch(dir & 1) {
                  case 0:
                     AnimPlayer.Paint(AM.TruckDead1, Time - visStateTime);
                     break;
                  case 1:
                     AnimPlayer.Paint(AM.TruckDead2, Time - visStateTime);
                  }
               }
            }
         }
      }

      // Second pass: living units
      while(startPtr < endPtr) {
         // The second pass reuses startPtr as its cursor; the first pass has already finished with
         // the original value.
         unitType = Data[startPtr + 0];
         nextPtr = CalcUnitEnd(startPtr, unitType);
         visStateTime = Data[startPtr + 1];
         if (visStateTime != -1 && Data[startPtr + 10] > 0) {
            x = Data[startPtr + 7];
            y = Data[startPtr + 8];
            // 1000 is the gun or turret time used when a unit is not shooting; shooting replaces
            // it with elapsed time wrapped to the weapon's cycle length.
            unitAnimTime = 1000;
            // Boats show the first frame of their move animation at time 0 unless shooting, when
            // the animation loops over the cycle length.
            int moveTime = 0;
            switch(unitType) {
            case 0:
               if (RectOverlapsRealViewport(x + AM.BatiskafMove1_VisBoxMinX, x + AM.BatiskafMove1_VisBoxMaxX, y + AM.BatiskafMove1_VisBoxMinY, y + AM.BatiskafMove1_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  dir = Data[startPtr + 13];
                  AnimPlayer.Rotate(dir >> 2);
                  if (UnitShoots(startPtr)) {
                     // With a cycle of 30, a unit whose state began at Time 100 is painted at 17
                     // when Time is 147, then wraps back to 0 at Time 160.
                     moveTime = (Time - visStateTime) % 30;
                  }

                  switch(dir & 3) {
                  case 0:
                     AnimPlayer.Paint(AM.BatiskafMove1, moveTime);
                     break;
                  case 1:
                     AnimPlayer.Paint(AM.BatiskafMove2, moveTime);
                     break;
                  case 2:
                     AnimPlayer.Paint(AM.BatiskafMove3, moveTime);
                     break;
                  case 3:
                     AnimPlayer.Paint(AM.BatiskafMove4, moveTime);
                  }
               }
               break;
            case 1:
               if (RectOverlapsRealViewport(x + AM.DassboatMove1_VisBoxMinX, x + AM.DassboatMove1_VisBoxMaxX, y + AM.DassboatMove1_VisBoxMinY, y + AM.DassboatMove1_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  dir = Data[startPtr + 13];
                  AnimPlayer.Rotate(dir >> 2);
                  if (UnitShoots(startPtr)) {
                     moveTime = (Time - visStateTime) % 60;
                  }

                  switch(dir & 3) {
                  case 0:
                     AnimPlayer.Paint(AM.DassboatMove1, moveTime);
                     break;
                  case 1:
                     AnimPlayer.Paint(AM.DassboatMove2, moveTime);
                     break;
                  case 2:
                     AnimPlayer.Paint(AM.DassboatMove3, moveTime);
                     break;
                  case 3:
                     AnimPlayer.Paint(AM.DassboatMove4, moveTime);
                  }
               }
               break;
            case 2:
               if (RectOverlapsRealViewport(x + AM.ShipNormal_VisBoxMinX, x + AM.ShipNormal_VisBoxMaxX, y + AM.ShipNormal_VisBoxMinY, y + AM.ShipNormal_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  dir = Data[startPtr + 13];
                  AnimPlayer.Rotate(dir);
                  AnimPlayer.Paint(AM.ShipNormal, Time - visStateTime);
                  // This translate is relative to the hull transform, so the radar rides on the
                  // rotated ship at its mount offset.
                  AnimPlayer.Translate(AM.ShipNormal_RadarPosX, AM.ShipNormal_RadarPosY);
                  AnimPlayer.Paint(AM.Radar, Time - visStateTime);
                  // The shooting test is taken once and reused for the animation time and both
                  // turrets so all three agree within a frame.
                  boolean shoots = UnitShoots(startPtr);
                  if (shoots) {
                     unitAnimTime = (Time - visStateTime) % 60;
                  }

                  // Turret positions are read from the record and translated from the saved base,
                  // so they are not offset by the ship's position or rotation.
                  int turretX = Data[startPtr + 14];
                  int turretY = Data[startPtr + 15];
                  int turretDir;
                  if (shoots) {
                     CalcShootTargetPos(turretX, turretY);
                     // CalcShootTargetPos leaves its result in Global.Res1 and Global.Res2; the
                     // difference from the turret gives the aim vector passed to FindClosestDir16.
                     turretDir = FindClosestDir16(Global.Res1 - turretX, Global.Res2 - turretY);
                  } else {
                     // An idle turret follows the hull, with the ship direction scaled by four; a
                     // ship at dir 3 gives turret direction 12.
                     turretDir = dir * 4;
                  }

                  // The radar translate above changed the transform, so the saved base is reloaded
                  // before each turret.
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(turretX, turretY);
                  PaintTurret(turretDir, unitAnimTime);
                  // The second turret repeats the same steps using fields 16 and 17; the aim is
                  // computed separately because its position differs.
                  turretX = Data[startPtr + 16];
                  turretY = Data[startPtr + 17];
                  if (shoots) {
                     CalcShootTargetPos(turretX, turretY);
                     turretDir = FindClosestDir16(Global.Res1 - turretX, Global.Res2 - turretY);
                  } else {
                     turretDir = dir * 4;
                  }

                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(turretX, turretY);
                  PaintTurret(turretDir, unitAnimTime);
               }
               break;
            case 3:
               if (RectOverlapsRealViewport(x + AM.TankBaseMove1_VisBoxMinX, x + AM.TankBaseMove1_VisBoxMaxX, y + AM.TankBaseMove1_VisBoxMinY, y + AM.TankBaseMove1_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  dir = Data[startPtr + 13];
                  // The base is painted with the stored hull direction before dir may be replaced
                  // by the aim direction below, so the hull keeps facing its travel direction
                  // while the gun turns.
                  PaintTankBase(dir, Global.RoundFixed(Data[startPtr + 4]));
                  // When shooting, the aim vector is taken from the unit position itself; the gun
                  // then loops over a 50-tick cycle.
                  if (UnitShoots(startPtr)) {
                     CalcShootTargetPos(x, y);
                     dir = FindClosestDir16(Global.Res1 - x, Global.Res2 - y);
                     unitAnimTime = (Time - visStateTime) % 50;
                  }

                  // The gun uses the same split as the boats: aim direction 9 rotates by 2 and
                  // uses the second shooting animation.
                  AnimPlayer.Rotate(dir >> 2);
                  switch(dir & 3) {
                  case 0:
                     AnimPlayer.Paint(AM.MortarGunShoot1, unitAnimTime);
                     break;
                  case 1:
                     AnimPlayer.Paint(AM.MortarGunShoot2, unitAnimTime);
                     break;
                  case 2:
                     AnimPlayer.Paint(AM.MortarGunShoot3, unitAnimTime);
                     break;
                  case 3:
                     AnimPlayer.Paint(AM.MortarGunShoot4, unitAnimTime);
                  }
               }
               break;
            case 4:
               if (RectOverlapsRealViewport(x + AM.TankBaseMove1_VisBoxMinX, x + AM.TankBaseMove1_VisBoxMaxX, y + AM.TankBaseMove1_VisBoxMinY, y + AM.TankBaseMove1_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  dir = Data[startPtr + 13];
                  PaintTankBase(dir, Global.RoundFixed(Data[startPtr + 4]));
                  if (UnitShoots(startPtr)) {
                     CalcShootTargetPos(x, y);
                     dir = FindClosestDir16(Global.Res1 - x, Global.Res2 - y);
                     unitAnimTime = (Time - visStateTime) % 50;
                  }

                  AnimPlayer.Rotate(dir >> 2);
                  switch(dir & 3) {
                  case 0:
                     AnimPlayer.Paint(AM.RocketGunShoot1, unitAnimTime);
                     break;
                  case 1:
                     AnimPlayer.Paint(AM.RocketGunShoot2, unitAnimTime);
                     break;
                  case 2:
                     AnimPlayer.Paint(AM.RocketGunShoot3, unitAnimTime);
                     break;
                  case 3:
                     AnimPlayer.Paint(AM.RocketGunShoot4, unitAnimTime);
                  }
               }
               break;
            case 5:
               // The mech draws its walk animation first, then its gun on top under the same
               // transform.
               if (RectOverlapsRealViewport(x + AM.MechMove_VisBoxMinX, x + AM.MechMove_VisBoxMaxX, y + AM.MechMove_VisBoxMinY, y + AM.MechMove_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  int walkTime = Data[startPtr + 4];
                  AnimPlayer.Paint(AM.MechMove, Global.RoundFixed(walkTime));
                  if (UnitShoots(startPtr)) {
                     CalcShootTargetPos(x, y);
                     dir = FindClosestDir16(Global.Res1 - x, Global.Res2 - y);
                     unitAnimTime = (Time - visStateTime) % 50;
                  } else {
                     // An idle mech gun uses direction 12, rotating by 3 with variant 0, so it
                     // uses the first gun animation at the default time of 1000.
                     dir = 12;
                  }

                  AnimPlayer.Rotate(dir >> 2);
                  switch(dir & 3) {
                  case 0:
                     AnimPlayer.Paint(AM.MechGunShoot1, unitAnimTime);
                     break;
                  case 1:
                     AnimPlayer.Paint(AM.MechGunShoot2, unitAnimTime);
                     break;
                  case 2:
                     AnimPlayer.Paint(AM.MechGunShoot3, unitAnimTime);
                     break;
                  case 3:
                     AnimPlayer.Paint(AM.MechGunShoot4, unitAnimTime);
                  }
               }
               break;
            case 6:
               if (RectOverlapsRealViewport(x + AM.MesserHull_VisBoxMinX, x + AM.MesserHull_VisBoxMaxX, y + AM.MesserHull_VisBoxMinY, y + AM.MesserHull_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  // Aircraft hull frames are chosen by CalcHullTime from field 13 rather than from
                  // elapsed time.
                  unitAnimTime = CalcHullTime(Data[startPtr + 13], 3);
                  AnimPlayer.Paint(AM.MesserHull, unitAnimTime);
                  AnimPlayer.Translate(AM.MesserHull_PropPosX, AM.MesserHull_PropPosY);
                  // The propeller loops inside its rotation segment: with a duration of 10 and 23
                  // ticks elapsed it is painted at Prop_RotateStart plus 3.
                  AnimPlayer.Paint(AM.Prop, AM.Prop_RotateStart + (Time - visStateTime) % AM.Prop_RotateDuration);
               }
               break;
            case 7:
               if (RectOverlapsRealViewport(x + AM.SweepForwardHull_VisBoxMinX, x + AM.SweepForwardHull_VisBoxMaxX, y + AM.SweepForwardHull_VisBoxMinY, y + AM.SweepForwardHull_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  unitAnimTime = CalcHullTime(Data[startPtr + 13], 3);
                  AnimPlayer.Paint(AM.SweepForwardHull, unitAnimTime);
                  AnimPlayer.Translate(AM.SweepForwardHull_PropPosX, AM.SweepForwardHull_PropPosY);
                  AnimPlayer.Paint(AM.Prop, AM.Prop_RotateStart + (Time - visStateTime) % AM.Prop_RotateDuration);
               }
               break;
            case 8:
               if (RectOverlapsRealViewport(x + AM.BiplaneHull_VisBoxMinX, x + AM.BiplaneHull_VisBoxMaxX, y + AM.BiplaneHull_VisBoxMinY, y + AM.BiplaneHull_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  unitAnimTime = CalcHullTime(Data[startPtr + 13], 3);
                  AnimPlayer.Paint(AM.BiplaneHull, unitAnimTime);
                  AnimPlayer.Translate(AM.BiplaneHull_PropPosX, AM.BiplaneHull_PropPosY);
                  AnimPlayer.Paint(AM.Prop, AM.Prop_RotateStart + (Time - visStateTime) % AM.Prop_RotateDuration);
               }
               break;
            case 9:
               if (RectOverlapsRealViewport(x + AM.BiplaneKamHull_VisBoxMinX, x + AM.BiplaneKamHull_VisBoxMaxX, y + AM.BiplaneKamHull_VisBoxMinY, y + AM.BiplaneKamHull_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  unitAnimTime = CalcHullTime(Data[startPtr + 13], 3);
                  AnimPlayer.Paint(AM.BiplaneKamHull, unitAnimTime);
                  AnimPlayer.Translate(AM.BiplaneKamHull_PropPosX, AM.BiplaneKamHull_PropPosY);
                  AnimPlayer.Paint(AM.Prop, AM.Prop_RotateStart + (Time - visStateTime) % AM.Prop_RotateDuration);
               }
               break;
            case 10:
               if (RectOverlapsRealViewport(x + AM.TwinBoomHull_VisBoxMinX, x + AM.TwinBoomHull_VisBoxMaxX, y + AM.TwinBoomHull_VisBoxMinY, y + AM.TwinBoomHull_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  // This hull and the next have no propeller, so only the hull is painted.
                  unitAnimTime = CalcHullTime(Data[startPtr + 13], 3);
                  AnimPlayer.Paint(AM.TwinBoomHull, unitAnimTime);
               }
               break;
            case 11:
               if (RectOverlapsRealViewport(x + AM.GreenAlienHull_VisBoxMinX, x + AM.GreenAlienHull_VisBoxMaxX, y + AM.GreenAlienHull_VisBoxMinY, y + AM.GreenAlienHull_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  unitAnimTime = CalcHullTime(Data[startPtr + 13], 3);
                  AnimPlayer.Paint(AM.GreenAlienHull, unitAnimTime);
               }
               break;
            case 12:
               // Aliens and mines play their move animation from their state start time with no
               // rotation.
               if (RectOverlapsRealViewport(x + AM.RedAlienMove_VisBoxMinX, x + AM.RedAlienMove_VisBoxMaxX, y + AM.RedAlienMove_VisBoxMinY, y + AM.RedAlienMove_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  AnimPlayer.Paint(AM.RedAlienMove, Time - visStateTime);
               }
               break;
            case 13:
               if (RectOverlapsRealViewport(x + AM.QuadMineMove_VisBoxMinX, x + AM.QuadMineMove_VisBoxMaxX, y + AM.QuadMineMove_VisBoxMinY, y + AM.QuadMineMove_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  AnimPlayer.Paint(AM.QuadMineMove, Time - visStateTime);
               }
               break;
            case 14:
               if (RectOverlapsRealViewport(x + AM.TriMineMove_VisBoxMinX, x + AM.TriMineMove_VisBoxMaxX, y + AM.TriMineMove_VisBoxMinY, y + AM.TriMineMove_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  AnimPlayer.Paint(AM.TriMineMove, Time - visStateTime);
               }
               break;
            case 15:
               if (RectOverlapsRealViewport(x + AM.DirigibleMove_VisBoxMinX, x + AM.DirigibleMove_VisBoxMaxX, y + AM.DirigibleMove_VisBoxMinY, y + AM.DirigibleMove_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  // The dirigible rotates by its whole direction value, like the ship, before its
                  // move animation.
                  AnimPlayer.Rotate(Data[startPtr + 13]);
                  AnimPlayer.Paint(AM.DirigibleMove, Time - visStateTime);
               }
               break;
            case 16:
               if (RectOverlapsRealViewport(x + AM.TruckMove1_VisBoxMinX, x + AM.TruckMove1_VisBoxMaxX, y + AM.TruckMove1_VisBoxMinY, y + AM.TruckMove1_VisBoxMaxY)) {
                  AnimPlayer.CopySavedTransform();
                  AnimPlayer.Translate(x, y);
                  dir = Data[startPtr + 13];
                  AnimPlayer.Rotate(dir >> 1);
                  // Trucks animate from their own time in field 22 instead of elapsed state time.
                  int truckTime = Data[startPtr + 22];

                  switch(dir & 1) {
                  case 0:
                     // For the first truck variant the wheel node is given a time looping inside
                     // its rotation segment, derived from the same truck time.
                     AnimPlayer.SetNodeTime(AM.TruckMove1_Wheels, AM.TruckMove1_WheelsRotateStart + truckTime % AM.TruckMove1_WheelsRotateDuration);
                     AnimPlayer.Paint(AM.TruckMove1, truckTime);
                     // ResetNodeParams is called right after this one paint, pairing with
                     // SetNodeTime; the second variant is painted without either call.
                     AnimPlayer.ResetNodeParams();
                     break;
                  case 1:
                     AnimPlayer.Paint(AM.TruckMove2, truckTime);
                  }
               }
            }
         }

         // The next record start was found before painting, so the painting code never changes how
         // far the cursor moves.
         startPtr = nextPtr;
      }

      // Ends the save made at entry, so the caller's transform is restored however many units were
      // painted.
      AnimPlayer.RestoreTransform();
   }
}
