import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Map {
  static final int[] Data = new int[16557];
    static int Time;
    static int State;
    static int StateStartTime;
    static boolean Skip;
    static boolean Exit;
    static int PlayMode;
    static boolean SlowMoMode;
    static int SlowMoStartTime;
    static int SlowMoDuration;
    static int RealViewportMinX;
    static int RealViewportMinY;
    static int RealViewportMaxX;
    static int RealViewportMaxY;
    static int ScaledViewportMinX;
    static int ScaledViewportMinY;
    static int ScaledViewportMaxX;
    static int ScaledViewportMaxY;
    static int ViewportRelMinX;
    static int ViewportRelMinY;
    static int ViewportRelMaxX;
    static int ViewportRelMaxY;
    static int RefViewportMaxX;
    static int RefViewportMaxY;
    static int Graphics2DMinX;
    static int Graphics2DMinY;
    static int Graphics2DMaxX;
    static int Graphics2DMaxY;
    static boolean UseMask = true;
    static int RefCamPosX;
    static int RefCamPosY;
    static int RealCamPosX;
    static int RealCamPosY;
    static int VisMinX;
    static int VisMinY;
    static int VisMaxX;
    static int VisMaxY;
    static int ShapeLayer1PileOffset;
    static int ShapeLayer2PileOffset;
    static int ShapeLayer3PileOffset;
    static int WaterTileSize = Integer.MIN_VALUE;
    static Image WaterTile = null;
    static Graphics WaterTileGraphics = null;
    static int TowerShownLightIndex;
    static int Things1Start;
    static int Things2Start;
    static int ThingsEnd;
    static int Units1Start;
    static int Units2Start;
    static int Units3Start;
    static int UnitsEnd;
    static int WaterRectsEnd;
    static boolean HasMask = false;
    static int CutScene_AliveTankPosX;
    static int CutScene_AliveTankPosY;
    static int CutScene_AliveTankMoveTime;
    static int CutScene_Mig1PosX;
    static int CutScene_Mig1PosY;
    static int CutScene_Mig2PosX;
    static int CutScene_Mig2PosY;
    static int CutScene_Mig3PosX;
    static int CutScene_Mig3PosY;
    static int CutScene_MigsRollStartTime;
    static int CutScene_DeadTankPosX;
    static int CutScene_DeadTankPosY;
    static int CutScene_DeadTankMoveTime;
    static int CutScene_RedAlien1PosX;
    static int CutScene_RedAlien1PosY;
    static int CutScene_RedAlien2PosX;
    static int CutScene_RedAlien2PosY;
    static int CutScene_RedAlien3PosX;
    static int CutScene_RedAlien3PosY;
    static int CutScene_fBomberRelPosY;
    static int CutScene_DeadTankScrapsHeadIndex;
    static int CamScrapsHeadIndex;
    static int fDragStartPointerRelPosX;
    static int fDragStartPointerRelPosY;
    static int fPointerRelPosX;
    static int fPointerRelPosY;
    static int DriftState;
    static int fCamSpeed;
    static int fDriftSpeed;
    static int fDriftRelPosX;
    static int fDriftRelPosY;
    static int fDriftTargetRelPosX;
    static int fDriftTargetRelPosY;
    static int fDriftVelX;
    static int fDriftVelY;

   
    static int GetHUDButton1Id()
   {
      switch(State){
          // These are exactly the states RepeatButtonActivated handles.
          case 20:
          case 39: return 3;
          case 0:
          case 23: return ShopIsAvail() ?  1 : 0;
          default: return 2;
      }
   }
   static boolean ShopIsAvail(){
       boolean tmpProductsAvail = (Game.isProductSupported(0) || Game.isProductSupported(1) || Game.isProductSupported(4) ||
                            Game.isProductSupported(2) || Game.isProductSupported(3) || Game.isProductSupported(5) ||
                            Game.isProductSupported(6) || Game.isProductSupported(7));

       // At least one of products 0 to 7 must be supported, and the shop is offered only in play
       // mode 0 with GameMode other than 3.
       return tmpProductsAvail && PlayMode == 0 && Game.GameMode != 3;
   }

   static int GetHUDButton2Id()
   {
      if (HasSpeech())
        return 5;
      else
      switch (PlayMode)
      {
      case 0:
        return 4;

      default:
        return 0;
      }
   }

   static void StartBombingTutorial()
   {
      // X is the average of the two values. For example, 100 and 300 give 200.
      CutScene_AliveTankPosX = (RefCamPosX + RefViewportMaxX) >> 1;
      CutScene_AliveTankPosY = RefViewportMaxY - AM.TankBaseMove1_MoveCellMinX;
      CutScene_AliveTankMoveTime = 0;

      State = 33;
      StateStartTime = Time;
   }
   static void MoveBombingTutorialTank()
   {
      CutScene_AliveTankPosY = RefCamPosY;
      CutScene_AliveTankMoveTime++;
   }
   static void DestroyBombingTutorialTank()
   {
      // This only acts in state 37, so repeated calls have no effect.
      if (State == 37)
      {
        // The dead tank takes over the alive tank's position and animation time. Integer.MIN_VALUE
        // then hides the alive tank in PaintCutSceneItems2.
        CutScene_DeadTankPosX = CutScene_AliveTankPosX;
        CutScene_DeadTankPosY = CutScene_AliveTankPosY;
        CutScene_DeadTankMoveTime = CutScene_AliveTankMoveTime;
        CutScene_AliveTankPosX = Integer.MIN_VALUE;
        CutScene_AliveTankPosY = Integer.MIN_VALUE;
        CutScene_DeadTankScrapsHeadIndex = AddDeathScraps(CutScene_DeadTankScrapsHeadIndex, 0, 0);

        State = 38;
        StateStartTime = Time;   
      }
   }
   static void SetCamSpeedFromBar()
   {
      int BarMinY = Global.Res3;
      int BarMaxY = Global.Res4;
      // Global.Res3 and Res4 must already hold the bar's Y range. The speed is a tenth of its
      // height, so a bar from 40 to 140 gives 10.
      fCamSpeed = Global.DivInt(BarMaxY - BarMinY, 10);
   }
   static void StartDrift(int fStartRelPosX, int fStartRelPosY, int fTargetRelPosX, int fTargetRelPosY, int fSpeed)
   {
      DriftState = 1;
      fDriftRelPosX = fStartRelPosX;
      fDriftRelPosY = fStartRelPosY;
      fDriftTargetRelPosX = fTargetRelPosX;
      fDriftTargetRelPosY = fTargetRelPosY;
      fDriftSpeed = fSpeed;
      CalcVel(
        Global.RoundFixed(fTargetRelPosX - fStartRelPosX),
        Global.RoundFixed(fTargetRelPosY - fStartRelPosY),
        fSpeed);
      // CalcVel returns the per-step velocity in Global.Res1 and Res2.
      fDriftVelX = Global.Res1;
      fDriftVelY = Global.Res2;
   }

   static void UpdateDrift()
   {
      if (DriftState == 1)
      {
        int dx = fDriftTargetRelPosX - fDriftRelPosX;
        int dy = fDriftTargetRelPosY - fDriftRelPosY;
        // The squares are taken as long so that large fixed-point distances cannot overflow. The
        // drift ends once the target is within one step, and EndDrift snaps onto the target
        // instead of stepping past it.
        if ((long)dx * dx + (long)dy * dy <= (long)fDriftSpeed * fDriftSpeed)
          EndDrift();
        else
        {
          fDriftRelPosX += fDriftVelX;
          fDriftRelPosY += fDriftVelY;
        }
      }
   }

   static void EndDrift()
   {
      if (DriftState == 1)
      {
        fDriftRelPosX = fDriftTargetRelPosX;
        fDriftRelPosY = fDriftTargetRelPosY;
        DriftState = 2;
      }
   }
   static void StopDrift()
   {
      DriftState = 0;
   }
   static void FillViewportWithMeteors()
   {
      int vh = ViewportRelMaxY - ViewportRelMinY;
      // This is the number of update steps a meteor at minimum speed needs to cross the viewport
      // height, so the viewport starts out filled.
      int Duration = Global.FixedFromInt(vh) / Script.Portal_fMinMeteorSpeed;
      for (int t = 0; t < Duration; t++)
        UpdateMeteors();
   }
   static void PlaceBomberBeyondViewport()
   {
      CutScene_fBomberRelPosY = Global.FixedFromInt(ViewportRelMaxY - AM.BomberShadow_MinY + (Script.ShadowOffsetY >> 1));
   }
   static void ExitSuccess()
   {
      Exit = true;
   }
   static void ExitSuccessCHEAT()
   {
      Exit = true;
   }
   static void EnableSlowMo(int Duration)
   {
      SlowMoMode = true;
      SlowMoStartTime = Time;
      SlowMoDuration = Duration;
   }
   static void DisableSlowMo()
   {
      SlowMoMode = false;
   }
   static void ResetClip()
   {
      Global.Graphics2D.setClip(0, 0, Global.Graphics2DWidth, Global.Graphics2DHeight);
   }
  
   static void SkipButtonActivated()
   {
      ExitSpeech();
      Skip = true;
   }
   static void RepeatButtonActivated()
   {
      switch (State)
      {
        case 20: 
          ExitSpeech();
          // This restarts speech 12 and returns to state 16.
          StartSpeech(12);
          State = 16;
          break;
        case 39: 
          ExitSpeech();
          // The crosshair is recentred before the tutorial restarts. StartBombingTutorial moves to
          // state 33.
          Bomber.fCrosshairRelPosX = 0;
          Bomber.fCrosshairRelPosY = 0;
          StartBombingTutorial();
          break;
      }
   }
   static void UltimateButtonActivated()
   {
      Hero.UseUltimate = true;
   }
   static void KeyDown(int Key)
   {
      Hero.KeyDown(Key);
      Bomber.KeyDown(Key);
   }
   static void PointerDown()
   {
      CalcPointerRelPos();
      // Recording the drag start is what enables the following PointerDrag and PointerUp calls.
      fDragStartPointerRelPosX = fPointerRelPosX;
      fDragStartPointerRelPosY = fPointerRelPosY;
      switch (PlayMode)
      {
      case 0: 
        Hero.PointerDown();
        break;

      case 1:
      case 2:
        Bomber.PointerDown();
        break;
      }
   }
   static void PointerDrag()
   {
      if (fDragStartPointerRelPosX != Integer.MIN_VALUE)
      {
        CalcPointerRelPos();
        switch (PlayMode)
        {
        case 0: 
          Hero.PointerDrag();
          break;

        case 1:
        case 2:
          Bomber.PointerDrag();
          break;
        }
      }
   }
   static void PointerUp()
   {
      if (fDragStartPointerRelPosX != Integer.MIN_VALUE)
      {
        try
        {
          CalcPointerRelPos();
          switch (PlayMode)
          {
          case 0: 
            Hero.PointerUp();
            break;

          case 1:
          case 2:
            Bomber.PointerUp();
            break;
          }
        }
        finally
        {
          // This runs in finally so a throwing handler still ends the drag. Until the next
          // PointerDown, PointerDrag and PointerUp are then ignored, because Integer.MIN_VALUE
          // means no drag is active.
          fDragStartPointerRelPosX = Integer.MIN_VALUE;
          fDragStartPointerRelPosY = Integer.MIN_VALUE;
        }
      }
   }
   //Maps the pointer's screen position linearly into viewport-relative coordinates
   static void CalcPointerRelPos()
   {
      // Worked example: scaled range 0..200, relative range -100..100, pointer at 50. The blends
      // are 150 and 50, giving (150 * -100 + 50 * 100) / 200 = -50. The scaled range must not be
      // empty.
      int BlendX0 = ScaledViewportMaxX - Kbd.PointerRealX;
      int BlendX1 = Kbd.PointerRealX - ScaledViewportMinX;
      fPointerRelPosX = Global.DivInt(
        BlendX0 * ViewportRelMinX + BlendX1 * ViewportRelMaxX,
        ScaledViewportMaxX - ScaledViewportMinX);

      int BlendY0 = ScaledViewportMaxY - Kbd.PointerRealY;
      int BlendY1 = Kbd.PointerRealY - ScaledViewportMinY;
      fPointerRelPosY = Global.DivInt(
        BlendY0 * ViewportRelMinY + BlendY1 * ViewportRelMaxY,
        ScaledViewportMaxY - ScaledViewportMinY);
   }
   static void EnumPlayerCollGeom()
   {
      switch (PlayMode)
      {
      case 0: 
        Hero.EnumCollGeom();
        break;
      case 1: 
        Bomber.EnumCollGeom();
        break;
      }
   }
   static void EnumEnemyCollGeom()
   {
      if (PlayMode == 0)
      {
        Bomber.EnumCollGeom();
        // Enumeration stops as soon as ExitEnumCollGeom reports true, so the order here sets which
        // enemies are checked first. The bomber counts as an enemy only in play mode 0.
        if (ExitEnumCollGeom())
          return;
      }

      Cyclop.EnumCollGeom();
      if (ExitEnumCollGeom())
        return;

      Spider.EnumCollGeom();
      if (ExitEnumCollGeom())
        return;

      EnumUnitsCollGeom(true);
      if (ExitEnumCollGeom())
        return;

      EnumTrainsCollGeom();
      if (ExitEnumCollGeom())
        return;

      EnumThingsCollGeom();
   }
   static void Paint()
   {
      PaintViewport();
   }
   static void PaintViewport()
   {
    // Any exception silently ends this frame. Later layers and the black border are not drawn.
    try
    {
      // The paint surface is centred on the camera. A 240-wide surface with RealCamPosX 1000 spans
      // 880..1120.
      Graphics2DMinX = RealCamPosX - (Global.Graphics2DWidth >> 1);
      Graphics2DMaxX = Graphics2DMinX + Global.Graphics2DWidth;
      Graphics2DMinY = RealCamPosY - (Global.Graphics2DHeight >> 1);
      Graphics2DMaxY = Graphics2DMinY + Global.Graphics2DHeight;
      
      // This is reset every frame before painting, so it is -1 unless set during this paint.
      TowerShownLightIndex = -1;
      PaintWater();

      PaintTunnel();
      AnimPlayer.SetPos(-Graphics2DMinX, -Graphics2DMinY);

      int VisMinZ = MapInfo.ModelsMinZ;
      // The viewport extent is widened by (Camera_PosZ - ModelsMinZ) / Camera_PosZ so that models
      // down to the lowest Z are kept. For example, Camera_PosZ 200 and ModelsMinZ -100 give a
      // factor of 1.5. Multiplying before dividing keeps integer precision.
      VisMinX = RealCamPosX + ViewportRelMinX * (Script.Camera_PosZ - VisMinZ) / Script.Camera_PosZ;
      VisMaxX = RealCamPosX + ViewportRelMaxX * (Script.Camera_PosZ - VisMinZ) / Script.Camera_PosZ;
      VisMinY = RealCamPosY + ViewportRelMinY * (Script.Camera_PosZ - VisMinZ) / Script.Camera_PosZ;
      VisMaxY = RealCamPosY + ViewportRelMaxY * (Script.Camera_PosZ - VisMinZ) / Script.Camera_PosZ;
      
      PaintUnits(Units1Start, Units2Start);
      PaintUnitScraps(Units1Start, Units2Start);

      PaintFlats(ShapeLayer1PileOffset, 0, 0, 0);

      PaintUnits(Units2Start, Units3Start);
      PaintThings(Things1Start, Things2Start);
      PaintCutSceneItems2();
      PaintTrains();

      PaintUnitScraps(Units2Start, Units3Start);
      PaintThingScraps(Things1Start, Things2Start);
      PaintTrainScraps();

      Cyclop.Paint();

      Spider.Paint();

      // The mask is cleared and then built from layers 2 and 3 before the layer 2 flats are
      // painted, so those flats can use it.
      if(UseMask){
          ResetMask();
          CalcShadowMask(ShapeLayer2PileOffset, 0, 0, 0);
          CalcShadowMask(ShapeLayer3PileOffset, 0, 0, 0);
      }

      PaintFlats(ShapeLayer2PileOffset, 0, 0, 0);

      PaintThings(Things2Start, ThingsEnd);
      PaintThingScraps(Things2Start, ThingsEnd);

      PaintMeteors(0);

      PaintTankerTailShadow();
      PaintUnitsShadows(Units3Start, UnitsEnd);
      PaintCutSceneItems3Shadows();
      PaintBonusShadows();

      // The hero's shadow goes under the bomber except in bomber state 7, where it is drawn over
      // it.
      if (Bomber.State != 7)
        Hero.PaintShadow();

      Bomber.Paint();

      if (Bomber.State == 7)
        Hero.PaintShadow();

      PaintTankerTail();
      PaintUnits(Units3Start, UnitsEnd);
      PaintCutSceneItems3();
      PaintUnitScraps(Units3Start, UnitsEnd);

      Bomber.PaintBlasts();
      PaintUltimateBlastLayer1();
      Hero.Paint();

      PaintScraps(CamScrapsHeadIndex, RefCamPosX, RefCamPosY);

      PaintMeteors(1);
      PaintBullets();

      PaintBonusBodies();
      PaintTankerWing();
      PaintFlats(ShapeLayer3PileOffset, 0, 0, 0);
      PaintTunnelMeteors();
      PaintEnergyLines();
      PaintZone();
      PaintUltimateBlastLayer2();

      Bomber.PaintTargets();
      Bomber.PaintBombs();
      Bomber.PaintCrosshair();

      // Reset after the last layer that uses the shadow mask.
      HasMask = false;

      PaintGoalUnitFrames();
      PaintObstacleAlerts();

      // The area outside the real viewport is blacked out last, so it covers anything drawn past
      // the edge.
      Global.Graphics2D.setColor(0, 0, 0);
      Global.PaintRectOutside(RealViewportMinX - Graphics2DMinX, RealViewportMaxX - Graphics2DMinX, RealViewportMinY - Graphics2DMinY, RealViewportMaxY - Graphics2DMinY);
    }
    catch(Exception e){}
   }

   static void PaintCutSceneItems2()
   {
      //Tank destroyed in the bombing tutorial
      if (CutScene_DeadTankPosX != Integer.MIN_VALUE)
      {
        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(CutScene_DeadTankPosX, CutScene_DeadTankPosY);
        PaintTankBase(4, CutScene_DeadTankMoveTime);
        PaintFireHole();
        AnimPlayer.RestoreTransform();

        PaintScraps(CutScene_DeadTankScrapsHeadIndex, CutScene_DeadTankPosX, CutScene_DeadTankPosY);
      }

      //Tank of the bombing tutorial, still alive
      if (CutScene_AliveTankPosX != Integer.MIN_VALUE)
      {
        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(CutScene_AliveTankPosX, CutScene_AliveTankPosY);
        PaintTankBase(4, CutScene_AliveTankMoveTime);
        AnimPlayer.Rotate(1);
        AnimPlayer.Paint(AM.MortarGunShoot1, 1000);
        AnimPlayer.RestoreTransform();
      }
   }
   
   static void PaintCutSceneItems3Shadows()
   {
      //Cut-scene migs
      if (CutScene_Mig1PosX != Integer.MIN_VALUE)
        Hero.PaintMigShadow(CutScene_Mig1PosX, CutScene_Mig1PosY);
      if (CutScene_Mig2PosX != Integer.MIN_VALUE)
        Hero.PaintMigShadow(CutScene_Mig2PosX, CutScene_Mig2PosY);
      if (CutScene_Mig3PosX != Integer.MIN_VALUE)
        Hero.PaintMigShadow(CutScene_Mig3PosX, CutScene_Mig3PosY);

      //Cut-scene red aliens
      if (CutScene_RedAlien1PosX != Integer.MIN_VALUE)
      {
        // This direction choice matches the one in PaintCutSceneItems3, so the shadow faces the
        // same way as the alien.
        int DirIndex = State == 5 ? 1 : 3;
        PaintRedAlienShadow(CutScene_RedAlien1PosX, CutScene_RedAlien1PosY, DirIndex);
      }
      if (CutScene_RedAlien2PosX != Integer.MIN_VALUE)
        PaintRedAlienShadow(CutScene_RedAlien2PosX, CutScene_RedAlien2PosY, 1);
      if (CutScene_RedAlien3PosX != Integer.MIN_VALUE)
        PaintRedAlienShadow(CutScene_RedAlien3PosX, CutScene_RedAlien3PosY, 1);
   }

   static void PaintCutSceneItems3()
   {
      //Cut-scene migs
      int DirIndex = 3;
      if (CutScene_Mig1PosX != Integer.MIN_VALUE)
      {
        int Roll;
        switch (State)
        {
        case 17:
        case 19:
          {
            int Duration;
            switch (State)
            {
            case 17: Duration = AM.TankerTutorial_ConnectDuration; break;
            case 19: Duration = AM.TankerTutorial_DisconnectDuration; break;
            default: Duration = 0; break;
            }

            int StateTime = Time - StateStartTime;
            int NumSteps = 5;
            // Duration must be positive. With StateTime running from 0 to Duration, StepIndex runs
            // 0 to 5 and Roll goes 1, 2, 3, 2, 1, 0: it banks in, then levels out as the state
            // ends.
            int StepIndex = NumSteps * StateTime / Duration;
            if (StepIndex < NumSteps - 2)
              Roll = StepIndex + 1;
            else
              Roll = NumSteps - StepIndex;

            // The disconnect state banks the other way.
            if (State == 19)
              Roll = -Roll;
            Hero.PaintMig(CutScene_Mig1PosX, CutScene_Mig1PosY, Roll);
            break;
          }
        // In these states the first mig is not painted at all.
        case 43:
        case 29:
          break;
        default:
          Roll = 0;
          Hero.PaintMig(CutScene_Mig1PosX, CutScene_Mig1PosY, Roll);
          break;
        }
      }
      if (CutScene_Mig2PosX != Integer.MIN_VALUE)
      {
        int Roll;
        if (CutScene_MigsRollStartTime == -1)
          Roll = 0;
        else
        {
          int RollTime = Time - CutScene_MigsRollStartTime;
          Roll = CalcSawFunc(3, RollTime, 2);
        }
        Hero.PaintMig(CutScene_Mig2PosX, CutScene_Mig2PosY, Roll);
      }
      if (CutScene_Mig3PosX != Integer.MIN_VALUE)
      {
        int Roll;
        if (CutScene_MigsRollStartTime == -1)
          Roll = 0;
        else
        {
          int RollTime = Time - CutScene_MigsRollStartTime;
          Roll = -CalcSawFunc(3, RollTime, 2);
        }
        Hero.PaintMig(CutScene_Mig3PosX, CutScene_Mig3PosY, Roll);
      }

      //Cut-scene red aliens
      if (CutScene_RedAlien1PosX != Integer.MIN_VALUE)
      {
        if (State == 5)
          DirIndex = 1;
        PaintRedAlien(CutScene_RedAlien1PosX, CutScene_RedAlien1PosY, DirIndex);
      }
      if (CutScene_RedAlien2PosX != Integer.MIN_VALUE)
        PaintRedAlien(CutScene_RedAlien2PosX, CutScene_RedAlien2PosY, 1);
      if (CutScene_RedAlien3PosX != Integer.MIN_VALUE)
        PaintRedAlien(CutScene_RedAlien3PosX, CutScene_RedAlien3PosY, 1);
   }
   //Triangle wave stepping between -Max and Max, one step per StepDuration
   static int CalcSawFunc(int Max, int Time, int StepDuration)
   {
      // Worked example with Max 3 and StepDuration 2: successive values of Time / 2 give 0, 1, 2,
      // 3, 2, 1, 0, -1, -2, -3, -2, -1, then the cycle repeats every 12 steps.
      int v = (Time / StepDuration) % (Max * 4);
      if (v >= Max)
      {
        if (v < Max * 3)
          v = Max * 2 - v;
        else
          v -= Max * 4;
      }
      return v;
   }


   static void CalcShootTargetPos(int GunPosX, int GunPosY)
   {
      switch (PlayMode)
      {
      case 0:
        if (Hero.IsShown())
        {
          Global.Res1 = Hero.AbsPosX;
          Global.Res2 = Hero.AbsPosY;
        }
        else
        {
          //Fallback when the hero is not shown
          Global.Res1 = GunPosX;
          // This targets 100 units above the gun. In play modes other than 0 and 1, Global.Res1
          // and Res2 are left unchanged.
          Global.Res2 = GunPosY - 100;
        }
        break;
      case 1: Bomber.CalcShootTargetPos(GunPosX, GunPosY); break;
      }
   }
   
   static void InitWaterTile()
   {
      AnimPlayer.SetPos(0, 0);
      AnimPlayer.GetRect(AM.WaterTile, AM.WaterTile_Background, 0);
      int RectMinX = Global.Res1;
      // Only the second result is used. The tile is square with this size, and a new image is
      // allocated on every call.
      int TileSize = Global.Res2;
      int RectMinY = Global.Res3;
      int RectMaxY = Global.Res4;
      WaterTileSize = TileSize;
      WaterTile = Image.createImage(WaterTileSize, WaterTileSize);
      WaterTileGraphics = WaterTile.getGraphics();
   }
   static void InitWater()
   {
      // Each rect takes 4 ints: two coordinate pairs read in order. WaterRectsEnd must be a
      // multiple of 4, because the loop writes up to RectStart + 3.
      for (int RectStart = 0; RectStart < WaterRectsEnd; RectStart += 4)
      {
        Global.Read2Coords();
        Data[RectStart + 0] = Global.Res1;
        Data[RectStart + 1] = Global.Res2;
        Global.Read2Coords();
        Data[RectStart + 2] = Global.Res1;
        Data[RectStart + 3] = Global.Res2;
      }
   }
}
