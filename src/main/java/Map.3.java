import com.herocraft.sdk.android.AppCtrl;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Map {
  static int PlayMode;
  static int MinHeroWeaponLevel, MaxHeroWeaponLevel;
  static int ReqUnitCount, CurUnitCount;
  static int NumDestroyedWeakEnemies, NumWeakEnemies;
  static int NumDestroyedMechs, NumMechs;
  static int NumDestroyedBiplanes;
  static int NumDestroyedMines;
  static int NumSmashedAircrafts;
  static int MaxBlastedEnemies;
  static boolean PlayerEarnedAward_DefeatSpider;
  static boolean PlayerEarnedAward_DefeatCyclop;
  static boolean PlayerEarnedAward_DefeatBomber;
  static int Time;
  static int DriftState;
  static int State, StateStartTime;
  static int CutScene_MigsRollStartTime;
  static int CutScene_AliveTankPosX, CutScene_AliveTankPosY;
  static int CutScene_DeadTankPosX, CutScene_DeadTankPosY;
  static int CutScene_DeadTankScrapsHeadIndex;
  static int CutScene_BomberRelPosX;
  static int CutScene_fBomberRelPosY;
  static int CutScene_fBomberTargetRelPosY;
  static boolean Skip, Exit;
  static boolean SlowMoMode;
  static int SlowMoStartTime;
  static int SlowMoDuration;
  static int fDragStartPointerRelPosX, fDragStartPointerRelPosY;

  static int PilesStartOffset;
  static int ShapeExtrasStartOffset;
  static int PerspectiveBiasesStartOffset;
  static int ObstacleRectsStart;
  static int ObstacleAlertsStart;
  static int AbsPathsOffset, RelPathsOffset;
  static int TunnelStart;
  static int Units1Start, Units2Start, Units3Start;
  static int GoalUnitRefsStart;
  static int TrainsStart;
  static int Things1Start;
  static int Things2Start;

  static int WaterRectsEnd;
  static int PilesEndOffset;
  static int ShapeExtrasEndOffset;
  static int PerspectiveBiasesEndOffset;
  static int ObstacleRectsEnd;
  static int ObstacleAlertsEnd;
  static int TunnelEnd;
  static int CamPathOffset;
  static int PathsEndOffset;
  static int UnitsEnd;
  static int GoalUnitRefsEnd;
  static int TrainsEnd;
  static int ThingsEnd;
  
  static int CamScrapsHeadIndex;

  static Image[] Pics_Image;

  static Image ViewportImage;
  static Graphics ViewportGraphics;
  static int ViewportRelMinX, ViewportRelMaxX;
  static int ViewportRelMinY, ViewportRelMaxY;
  static int ScaledViewportMinX, ScaledViewportMaxX;
  static int ScaledViewportMinY, ScaledViewportMaxY;

  static int NumBullets = -1;

  static void Init() {
    int ScaledViewportWidth;
    int ScaledViewportHeight;
    int NewViewportWidth;
    int NewViewportHeight;

    if (Main.CanScaledPaintImage) {
      // fit the viewport to the screen's aspect ratio
      if (FracLess(Global.ScreenWidthReal, MapInfo.ViewportWidth, Global.ScreenHeightReal, MapInfo.MaxViewportHeight)) {
        ScaledViewportWidth = Global.ScreenWidthReal;
        // Cross-multiplied: 2 < 2.5 here means the screen is narrower than
        // ViewportWidth:MaxViewportHeight. The full width is used and the height is scaled,
        // rounded to nearest by adding half the divisor. Example: viewport 240x400 on a 480x1000
        // screen gives (400*480+120)/240 = 800.
        ScaledViewportHeight = (MapInfo.MaxViewportHeight * Global.ScreenWidthReal + (MapInfo.ViewportWidth >> 1)) / MapInfo.ViewportWidth;
        NewViewportWidth = MapInfo.ViewportWidth;
        NewViewportHeight = MapInfo.MaxViewportHeight;
      } else if (FracLess(Global.ScreenWidthReal, MapInfo.ViewportWidth, Global.ScreenHeightReal, MapInfo.MinViewportHeight)) {
        ScaledViewportWidth = Global.ScreenWidthReal;
        ScaledViewportHeight = Global.ScreenHeightReal;
        NewViewportWidth = MapInfo.ViewportWidth;
        NewViewportHeight = (Global.ScreenHeightReal * MapInfo.ViewportWidth + (Global.ScreenWidthReal >> 1)) / Global.ScreenWidthReal;
      } else {
        // The screen is wider than ViewportWidth:MinViewportHeight, so the height fills the screen
        // and the width is scaled. The scaled width is centred below, leaving side bars.
        ScaledViewportWidth = (MapInfo.ViewportWidth * Global.ScreenHeightReal + (MapInfo.MinViewportHeight >> 1)) / MapInfo.MinViewportHeight;
        ScaledViewportHeight = Global.ScreenHeightReal;
        NewViewportWidth = MapInfo.ViewportWidth;
        NewViewportHeight = MapInfo.MinViewportHeight;
      }

      if (ScaledViewportHeight < ScreenCanvas.heightReal) {
        ScaledViewportHeight = ScreenCanvas.heightReal;
      }
      
      // The offscreen viewport image is created only when the scaled size differs from the logical
      // size. Otherwise ViewportImage keeps whatever it held before.
      if (ScaledViewportWidth != MapInfo.ViewportWidth || ScaledViewportHeight != NewViewportHeight) {
        ViewportImage = Image.createImage(MapInfo.ViewportWidth, NewViewportHeight);
        ViewportGraphics = ViewportImage.getGraphics();
      }
    } else {
      NewViewportHeight = Global.Clamp(Global.ScreenHeightReal, MapInfo.MinViewportHeight, MapInfo.MaxViewportHeight);
      NewViewportWidth = MapInfo.ViewportWidth;

      ScaledViewportWidth = NewViewportWidth;
      ScaledViewportHeight = NewViewportHeight;
    }

    Global.ScreenWidth = NewViewportWidth;
    Global.ScreenHeight = NewViewportHeight;
    ScreenCanvas.width = NewViewportWidth;
    ScreenCanvas.height = NewViewportHeight;
    ScreenCanvas.scaleX = ((float) ScaledViewportWidth) / (float) NewViewportWidth;
    ScreenCanvas.scaleY = ((float) ScaledViewportHeight) / (float) NewViewportHeight;
    if (ScreenCanvas.scaleX > 1.01f || ScreenCanvas.scaleY > 1.01f) {
      // The speed factor is the larger scale rounded to nearest, e.g. 2.4 gives 2. Scales up to
      // 1.01 are treated as unscaled.
      Script.scaleSpeed((int)(Math.max(ScreenCanvas.scaleX, ScreenCanvas.scaleY) + 0.5f));
    }

    float density = AppCtrl.context.getResources().getDisplayMetrics().density;
    if(density >= 1.1) {
      // Each call doubles the size again.
      Game.DragLocalAreaSize *= 2;
    }

    // Viewport-relative coordinates are centred on zero. Example: width 240 gives -120..120; with
    // an odd height of 401, y runs -200..201.
    ViewportRelMinX = -(MapInfo.ViewportWidth >> 1);
    ViewportRelMaxX = ViewportRelMinX + MapInfo.ViewportWidth;
    ViewportRelMinY = -(Global.ScreenHeight >> 1);
    ViewportRelMaxY = ViewportRelMinY + Global.ScreenHeight;

    // Centres the scaled viewport on the real screen. The result goes negative when the scaled
    // size exceeds the screen, e.g. after the height was raised to ScreenCanvas.heightReal.
    ScaledViewportMinX = (Global.ScreenWidthReal - ScaledViewportWidth) >> 1;
    ScaledViewportMaxX = ScaledViewportMinX + ScaledViewportWidth;
    ScaledViewportMinY = (Global.ScreenHeightReal - ScaledViewportHeight) >> 1;
    ScaledViewportMaxY = ScaledViewportMinY + ScaledViewportHeight;
  }

  static void Init1() {
    InitWaterTile();
  }

  /**
   * Compares Numer1/Denom1 < Numer2/Denom2 without division. This holds only for positive
   * denominators and products within int range. Example: 3/4 vs 2/3 gives 9 < 8, which is false.
   */
  static boolean FracLess(int Numer1, int Denom1, int Numer2, int Denom2) {
    return (Numer1 * Denom2) < (Numer2 * Denom1);
  }

  /**
   * Reads the level file strictly in file order: mode byte, mode-specific bytes, fifteen section
   * starts plus the data size, then section data via the Init calls. The bosses byte comes after
   * InitTrains and before InitThings, so reordering these calls breaks the parse.
   */
  static void StartLoad(String FilePath) {
    Global.BeginRead(FilePath);
    try {
      PlayMode = Global.ReadUnsignedByte();
      // Any mode other than 0 starts with no lives and weapon level 0. An unknown mode reads no
      // extra bytes.
      if (PlayMode != 0) {
        Hero.NumLives = 0;
        Hero.NumLivesOnLevel1 = 0;
        Hero.NumLivesOnLevel2 = 0;
        Hero.NumLivesOnLevel3 = 0;
        Hero.WeaponLevel = 0;
      }
      switch (PlayMode) {
        case 0:
          MinHeroWeaponLevel = Global.ReadUnsignedByte();
          MaxHeroWeaponLevel = Global.ReadUnsignedByte();
          break;
        case 1:
          ReqUnitCount = Global.ReadUnsignedByte();
          CurUnitCount = 0;
          break;
        case 2:
          ReqUnitCount = Global.ReadUnsignedByte();
          // the count read from the level is overridden
          ReqUnitCount = 140;
          CurUnitCount = 0;
          break;
      }
      NumDestroyedWeakEnemies = 0;
      NumWeakEnemies = 0;
      NumDestroyedMechs = 0;
      NumMechs = 0;
      NumDestroyedBiplanes = 0;
      NumDestroyedMines = 0;
      NumSmashedAircrafts = 0;
      MaxBlastedEnemies = 0;
      PlayerEarnedAward_DefeatSpider = false;
      PlayerEarnedAward_DefeatCyclop = false;
      PlayerEarnedAward_DefeatBomber = false;
      Time = 0;
      DriftState = 0;
      State = 0;
      StateStartTime = Time;
      Skip = false;
      Exit = false;
      SlowMoMode = false;
      // Integer.MIN_VALUE is the "unset" marker, as for the cut-scene tank positions.
      fDragStartPointerRelPosX = Integer.MIN_VALUE;
      fDragStartPointerRelPosY = Integer.MIN_VALUE;
      PilesStartOffset = Global.ReadUnsignedShort();
      ShapeExtrasStartOffset = Global.ReadUnsignedShort();
      PerspectiveBiasesStartOffset = Global.ReadUnsignedShort();
      ObstacleRectsStart = Global.ReadUnsignedShort();
      ObstacleAlertsStart = Global.ReadUnsignedShort();
      TunnelStart = Global.ReadUnsignedShort();
      AbsPathsOffset = Global.ReadUnsignedShort();
      RelPathsOffset = Global.ReadUnsignedShort();
      Units1Start = Global.ReadUnsignedShort();
      Units2Start = Global.ReadUnsignedShort();
      Units3Start = Global.ReadUnsignedShort();
      GoalUnitRefsStart = Global.ReadUnsignedShort();
      TrainsStart = Global.ReadUnsignedShort();
      Things1Start = Global.ReadUnsignedShort();
      Things2Start = Global.ReadUnsignedShort();
      int DataSize = Global.ReadUnsignedShort();
      // Each section ends where the next one begins, and the last one ends at DataSize. The camera
      // path is the first path, starting at AbsPathsOffset.
      WaterRectsEnd = PilesStartOffset;
      PilesEndOffset = ShapeExtrasStartOffset;
      ShapeExtrasEndOffset = PerspectiveBiasesStartOffset;
      PerspectiveBiasesEndOffset = ObstacleRectsStart;
      ObstacleRectsEnd = ObstacleAlertsStart;
      ObstacleAlertsEnd = TunnelStart;
      TunnelEnd = AbsPathsOffset;
      CamPathOffset = AbsPathsOffset;
      PathsEndOffset = Units1Start;
      UnitsEnd = GoalUnitRefsStart;
      GoalUnitRefsEnd = TrainsStart;
      TrainsEnd = Things1Start;
      ThingsEnd = DataSize;
      InitWater();
      InitShapes();
      InitObstacles();
      InitTunnel();
      InitPaths();
      InitCam();
      InitScraps();
      // -1 means an empty scrap list.
      CamScrapsHeadIndex = -1;
      InitUnits();
      InitTrains();
      int Bosses = Global.ReadUnsignedByte();
      Bomber.Init();
      // Bit 0x02 enables the Cyclop and bit 0x04 the Spider. The Bomber is initialised
      // unconditionally.
      Cyclop.Init((Bosses & 0x02/*BOSS_CYCLOP*/) != 0);
      Spider.Init((Bosses & 0x04/*BOSS_SPIDER*/) != 0);
      InitThings();
      InitBonuses();
    } finally {
      // The file is closed even when parsing throws. Everything after this block must not read
      // from it.
      Global.EndRead();
    }
    CutScene_Init();
    // Bullets count -1 until the first load finishes.
    NumBullets = 0;
    Hero.MapInit();
    InitScoring();
    InitTanker();
    InitCracks();
    InitMeteors();
    InitEnergyLines();
    InitZone();
    InitUltimateBlast();
    InitSpeech();
  }

  static void MarkPics() {
    // Mark mode must be set before any Mark call below.
    AnimPlayer.MarkMode = 1;
    MarkAnimsForWater();
    MarkAnimsForObstacles();
    MarkAnimsForTunnel();
    Hero.MarkAnims();
    MarkAnimsForUnits();
    MarkAnimsForTrains();
    Bomber.MarkAnims();
    Cyclop.MarkAnims();
    Spider.MarkAnims();
    MarkAnimsForThings();
    MarkAnimsForBullets();
    MarkAnimsForScraps();
    MarkAnimsForFireHole();
    MarkAnimsForCracks();
    MarkAnimsForUltimateBlast();
    MarkAnimsForBonusShadows();
    int NextMarkerOffset;
    // Walks the camera path's marker chain. UnpackPathMarker returns the next offset in Res1, the
    // type in Res2 and the cut-scene id in Res4. An offset of 0 ends the chain, and the next
    // offset is saved before the marking calls.
    for (int MarkerOffset = GetFirstPathMarkerOffset(CamPathOffset); MarkerOffset != 0; MarkerOffset = NextMarkerOffset) {
      UnpackPathMarker(CamPathOffset, MarkerOffset);
      NextMarkerOffset = Global.Res1;
      switch (Global.Res2/*MarkerType*/) {
        case 8:
          AnimPlayer.Mark(AM.TankerWing, 1);
          break;
        case 9:
          AnimPlayer.Mark(AM.TankerTail, 1);
          AnimPlayer.Mark(AM.TankerTailShadow, 1);
          break;
        case 16: {
          int CutSceneId = Global.Res4;
          MarkAnimsForCutScene(CutSceneId);
          break;
        }
      }
    }
  }

  static void LoadDone() {
    CalcShapeBounds();
    // Runs one update at Time 0, which is the only update that activates static units, since
    // AdvanceTime increments first.
    Update();
    ShowPermCountPane();
  }

  static void FreePics() {
    for (int PicIndex = 0; PicIndex < MapInfo.NumPics; ++PicIndex) {
      Global.FreeImage(Pics_Image, PicIndex);
    }
  }

  static void AdvanceTime() {
    ++Time;
    Update();
  }

  static void Update() {
    // A duration of 0 keeps slow motion on until something else clears it. Otherwise it ends
    // exactly when the elapsed time equals the duration.
    if (SlowMoMode && SlowMoDuration != 0 && Time - SlowMoStartTime == SlowMoDuration) {
      SlowMoMode = false;
    }
    if (Time == 0) {
      ActivateStaticUnits();
    }
    UpdateCam();
    UpdateDrift();
    UpdateState();
    if (State == 37) {
    }
    UpdateTunnel();
    Hero.Update();
    TestCollHeroWithObstacles();
    UpdateUnits();
    UpdateTrains();
    UpdateThings();
    Bomber.Update();
    Cyclop.Update();
    Spider.Update();
    UpdateTanker();
    UpdateBullets();
    TestCollHeroLaserRaysWithEnemies();
    UpdateUltimateBlast();
    TestCollHeroWithAirUnits();
    ExecMineDeathBlasts();
    UpdateBonuses();
    CamScrapsHeadIndex = UpdateScraps(CamScrapsHeadIndex);
    UpdateCracks();
    UpdateMeteors();
    UpdateEnergyLines();
    UpdateZone();
  }

  static void CutScene_Init() {
    CutScene_MigsRollStartTime = -1;
    CutScene_AliveTankPosX = Integer.MIN_VALUE;
    CutScene_AliveTankPosY = Integer.MIN_VALUE;
    CutScene_DeadTankPosX = Integer.MIN_VALUE;
    CutScene_DeadTankPosY = Integer.MIN_VALUE;
    CutScene_DeadTankScrapsHeadIndex = -1;
  }

  /**
   * Every id, including unknown ones, restarts the state clock. An unknown id leaves State
   * unchanged.
   */
  static void StartCutScene(int CutSceneId) {
    switch (CutSceneId) {
      case 0:
        Hero.Hide();
        State = 3;
        break;
      case 1:
        Hero.Hide();
        State = 13;
        break;
      case 2: {
        // Anim markers are read with the anim placed at the viewport bottom. The hero then drifts
        // from its current position to the tutorial's Mig position at its idle start.
        AnimPlayer.SetPos(0, ViewportRelMaxY);
        AnimPlayer.GetMarkerPos(AM.TankerTutorial, AM.TankerTutorial_Mig, AM.TankerTutorial_IdleStart);
        int MigRelPosX = Global.Res1;
        int MigRelPosY = Global.Res2;
        StartDrift(Hero.fRelPosX, Hero.fRelPosY, Global.FixedFromInt(MigRelPosX), Global.FixedFromInt(MigRelPosY), Script.Hero_fControlSpeed);
        Hero.Hide();
        State = 15;
        break;
      }
      case 3:
        Hero.DisableShoot();
        State = 21;
        break;
      case 4:
        State = 23;
        break;
      case 5:
        Hero.Hide();
        State = 24;
        break;
      case 6:
        Hero.Hide();
        State = 25;
        break;
      case 7:
        Bomber.State = 0;
        Bomber.StateStartTime = Time;
        State = 26;
        break;
      case 8:
        Bomber.State = 1;
        Bomber.StateStartTime = Time;
        // Integer.MIN_VALUE means the bomber has not shot yet.
        Bomber.ShootStartTime = Integer.MIN_VALUE;
        AnimPlayer.SetPos(0, 0);
        AnimPlayer.GetMarkerPos(AM.BomberParatrooper, AM.BomberParatrooper_Bomber, 0);
        CutScene_BomberRelPosX = Global.Res1;
        CutScene_fBomberTargetRelPosY = Global.FixedFromInt(Global.Res2);
        // The bomber starts below the viewport bottom, clearing its shadow extent plus half the
        // shadow offset, and moves toward the marker Y.
        CutScene_fBomberRelPosY = Global.FixedFromInt(ViewportRelMaxY + AM.BomberShadow_MaxY + (Script.ShadowOffsetY >> 1));
        State = 40;
        break;
      case 9:
        Hero.Hide();
        Bomber.State = 1;
        Bomber.StateStartTime = Time;
        AnimPlayer.SetPos(0, 0);
        AnimPlayer.GetMarkerPos(AM.BomberAct1Attack, AM.BomberAct1Attack_Bomber, 0);
        CutScene_BomberRelPosX = Global.Res1;
        CutScene_fBomberRelPosY = Global.FixedFromInt(Global.Res2);
        State = 42;
        break;
      case 10: {
        Bomber.State = 1;
        Bomber.StateStartTime = Time;
        AnimPlayer.SetPos(0, 0);
        AnimPlayer.GetMarkerPos(AM.BomberAct1Attack, AM.BomberAct1Attack_Bomber, 0);
        CutScene_BomberRelPosX = Global.Res1;
        CutScene_fBomberRelPosY = Global.FixedFromInt(Global.Res2);
        AnimPlayer.SetPos(0, ViewportRelMinY);
        // The hero's target is the last frame of Hero2Enter2, placed at the viewport top.
        AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration - 1);
        int MigRelPosX = Global.Res1;
        int MigRelPosY = Global.Res2;
        StartDrift(Hero.fRelPosX, Hero.fRelPosY, Global.FixedFromInt(MigRelPosX), Global.FixedFromInt(MigRelPosY), Script.Hero_fControlSpeed);
        Hero.Hide();
        State = 45;
        break;
      }
      case 11:
        Bomber.State = 1;
        Bomber.StateStartTime = Time;
        Hero.DisableShoot();
        State = 49;
        break;
      case 12:
        Bomber.State = 1;
        Bomber.StateStartTime = Time;
        Hero.DisableShoot();
        State = 50;
        break;
      case 13:
        Bomber.State = 1;
        Bomber.StateStartTime = Time;
        Hero.DisableShoot();
        State = 51;
        break;
      case 14:
        Bomber.State = 1;
        Bomber.StateStartTime = Time;
        Hero.DisableShoot();
        State = 54;
        break;
      case 15:
        Hero.Hide();
        State = 59;
        break;
      case 16:
        State = 65;
        break;
    }
    StateStartTime = Time;
  }

  /**
   * Shifts only the tank positions that are set. MIN_VALUE entries stay untouched.
   */
  static void CutScene_LoopOffset(int dx, int dy) {
    if (CutScene_AliveTankPosX != Integer.MIN_VALUE) {
      CutScene_AliveTankPosX += dx;
      CutScene_AliveTankPosY += dy;
    }
    if (CutScene_DeadTankPosX != Integer.MIN_VALUE) {
      CutScene_DeadTankPosX += dx;
      CutScene_DeadTankPosY += dy;
    }
  }

  /**
   * Ids 8, 10 and 16 mark nothing here, although StartCutScene handles them. Anims used by a cut
   * scene must be marked here so they are loaded.
   */
  static void MarkAnimsForCutScene(int CutSceneId) {
    switch (CutSceneId) {
      case 0:
        AnimPlayer.Mark(AM.RedAliensEncounter, 1);
        AnimPlayer.Mark(AM.RedAlienShadow, 5);
        AnimPlayer.Mark(AM.RedAlienMove, 5);
        AnimPlayer.Mark(AM.TunnelMeteor, 1);
        AnimPlayer.Mark(AM.ZoneBand1, 1);
        AnimPlayer.Mark(AM.ZoneBand2, 1);
        AnimPlayer.Mark(AM.Zone, 1);
        break;
      case 1:
      case 5:
      case 6:
        AnimPlayer.Mark(AM.Hero2Enter2, 1);
        break;
      case 2:
        AnimPlayer.Mark(AM.TankerTutorial, 1);
        break;
      case 3:
        AnimPlayer.Mark(AM.TunnelMeteor, 1);
        MarkAnimsForEnergyLines();
        break;
      case 4:
        AnimPlayer.Mark(AM.TunnelMeteor, 1);
        MarkAnimsForEnergyLines();
        break;
      case 7:
        Hero.MarkAnimsForMig();
        AnimPlayer.Mark(AM.Hero2Enter2, 1);
        Bomber.MarkAnimsForCutScene();
        MarkAnimsForTankBase();
        MarkAnimsForMortarGun();
        break;
      case 9:
        Bomber.MarkAnimsForCutScene();
        Bomber.MarkAnimsForClash();
        AnimPlayer.Mark(AM.TunnelMeteor, 1);
        MarkAnimsForEnergyLines();
        break;
      case 11:
      case 12:
      case 13:
        Bomber.MarkAnimsForCutScene();
        AnimPlayer.Mark(AM.BomberEncounter, 1);
        break;
      case 14:
        Bomber.MarkAnimsForCutScene();
        AnimPlayer.Mark(AM.BomberEncounter, 1);
        AnimPlayer.Mark(AM.TunnelMeteor, 1);
        MarkAnimsForEnergyLines();
        break;
      case 15:
        AnimPlayer.Mark(AM.Hero2Enter2, 1);
        AnimPlayer.Mark(AM.TunnelMeteor, 1);
        MarkAnimsForEnergyLines();
        Bomber.MarkAnimsForCutScene();
        Bomber.MarkAnimsForClash();
        break;
    }
  }
}
