/*
 * Map holds one level's shared state as static fields and drives loading and per-tick updates.
 * Init sizes the logical viewport from the real screen, and StartLoad reads the map file's header
 * in a fixed order, derives each data run's bounds and runs the subsystem initializers. The
 * expected call order is StartLoad, then MarkPics, then LoadDone, which runs the first Update at
 * Time 0; after that, AdvanceTime runs one Update per tick. Cut scenes are started by ID through
 * StartCutScene, which maps each ID to a State value and records StartCutScene's start tick.
 */
package unnamed;

import com.herocraft.sdk.android.AppCtrl;

class Map {

    /**
     * Stays -1 until StartLoad sets it to 0 after the map file is closed.
     */
    static int NumBullets = -1;

    static void Init() {
        // Height is clamped into the allowed viewport range, while width is always
        // MapInfo.ViewportWidth whatever the real screen width is.
        int realHeight = Global.Clamp(Global.ScreenHeightReal, MapInfo.MinViewportHeight, MapInfo.MaxViewportHeight);

        Global.ScreenWidth = ScreenCanvas.width = MapInfo.ViewportWidth;
        Global.ScreenHeight = ScreenCanvas.height = realHeight;

        // Scale factors are relative to a 480x800 reference screen; e.g. a 720x1280 screen gives
        // 1.5 and 1.6.
        ScreenCanvas.scaleX = Global.ScreenWidthReal / 480f;
        ScreenCanvas.scaleY = Global.ScreenHeightReal / 800f;

        // The 1.01 margin leaves reference-sized screens unscaled; for 1.5 and 1.6 the larger
        // factor is rounded by adding 0.5 and truncating, so (int)(1.6+0.5) = 2 is passed.
        if (ScreenCanvas.scaleX > 1.01f || ScreenCanvas.scaleY > 1.01f) {
            Script.scaleSpeed((int)(Math.max(ScreenCanvas.scaleX, ScreenCanvas.scaleY) + 0.5f));
        }

        // Displays with density 1.1 or more get a drag area twice as large; the multiplication
        // applies to the current value on every call to Init.
        float density = AppCtrl.context.getResources().getDisplayMetrics().density;
        if (density >= 1.1) {
            Game.DragLocalAreaSize *= 2;
        }

        // Relative bounds are centred on the origin, and Max is computed as Min plus size so the
        // span is exact even for odd sizes: width 481 gives -240..241.
        ViewportRelMinX = -(MapInfo.ViewportWidth >> 1);
        ViewportRelMaxX = ViewportRelMinX + MapInfo.ViewportWidth;
        ViewportRelMinY = -(realHeight >> 1);
        ViewportRelMaxY = ViewportRelMinY + realHeight;

        // Scaled bounds centre the viewport on the real screen; real width 720 with viewport 480
        // gives 120..600.
        ScaledViewportMinX = (Global.ScreenWidthReal - MapInfo.ViewportWidth) >> 1;
        ScaledViewportMaxX = ScaledViewportMinX + MapInfo.ViewportWidth;
        ScaledViewportMinY = (Global.ScreenHeightReal - realHeight) >> 1;
        ScaledViewportMaxY = ScaledViewportMinY + realHeight;

    }

    static void Init1() {
        InitWaterTile();
    }

    static void StartLoad(String mapName) {
        // Reads are sequential, so the order of the Read calls below must match the file layout
        // exactly; the finally block closes the read even if parsing throws.
        Global.BeginRead(mapName);
        try {
            PlayMode = Global.ReadUnsignedByte();
            // Any play mode other than 0 starts with no lives and weapon level 0.
            if (PlayMode != 0) {
                Hero.NumLives = 0;
                Hero.NumLivesOnLevel1 = 0;
                Hero.NumLivesOnLevel2 = 0;
                Hero.NumLivesOnLevel3 = 0;
                Hero.WeaponLevel = 0;
            }
            // Play-mode specific header data
            switch (PlayMode) {
                // Only mode 0 reads the weapon-level limits; other modes leave those fields at
                // their previous values.
                case 0:
                    MinHeroWeaponLevel = Global.ReadUnsignedByte();
                    MaxHeroWeaponLevel = Global.ReadUnsignedByte();
                    break;
                case 1:
                    ReqUnitCount = Global.ReadUnsignedByte();
                    CurUnitCount = 0;
                    break;
                // Mode 2 reads and discards one byte to stay aligned with the header, then uses a
                // fixed requirement of 140; modes above 2 read no extra byte here.
                case 2:
                    Global.ReadUnsignedByte();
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
            StateStartTime = 0;
            Skip = false;
            Exit = false;
            SlowMoMode = false;
            // Drag start is reset to Integer.MIN_VALUE at every load, so no pointer position
            // carries over from an earlier map.
            fDragStartPointerRelPosX = Integer.MIN_VALUE;
            fDragStartPointerRelPosY = Integer.MIN_VALUE;

            // Obtain data runs start offsets
            PilesStartOffset = Global.ReadUnsignedShort();
            // Sixteen unsigned shorts follow, each 0..65535, giving the start offset of each data
            // run in file order.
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
            ThingsEnd = Global.ReadUnsignedShort();

            // Inherit data runs end offsets
            WaterRectsEnd = PilesStartOffset;
            // Runs are laid out back to back, so each run ends where the next one starts; e.g. if
            // ShapeExtrasStartOffset is 300, piles occupy [PilesStartOffset, 300). The camera path
            // is taken as the one at the start of the absolute paths, and units end at
            // GoalUnitRefsStart, so Units1 to Units3 together form one run.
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

            // These initializers run while the file is still open, before EndRead.
            InitWater();
            InitShapes();
            InitObstacles();
            InitTunnel();
            InitPaths();
            InitCam();
            InitScraps();
            // The camera's scrap list head starts at -1 and is then replaced by each UpdateScraps
            // call in Update.
            CamScrapsHeadIndex = -1;
            InitUnits();
            InitTrains();

            // Init unique units
            int uniqueEntityFlags = Global.ReadUnsignedByte();
            // One flags byte follows: bit value 2 is passed to Cyclop and bit value 4 to Spider,
            // so flags 6 enables both and flags 4 only Spider. Bit value 1 is not tested here, and
            // Bomber.Init takes no flag.
            Bomber.Init();
            Cyclop.Init((uniqueEntityFlags & 2) != 0);
            Spider.Init((uniqueEntityFlags & 4) != 0);

            InitThings();
            InitBonuses();
        } finally {
            Global.EndRead();
        }

        // Everything from here on runs after EndRead.
        CutScene_Init();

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
        // MarkMode is set before any Mark call so that all marks below are made in mode 1.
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

        // Walk the camera path markers and mark the anims they need
        int markerOffset = GetFirstPathMarkerOffset(CamPathOffset);
        // UnpackPathMarker returns the next marker offset in Res1 and the marker kind in Res2, and
        // for kind 16 the cut scene ID in Res4; an offset of 0 ends the walk. Kinds 8 and 9 mark
        // tanker parts, and other kinds mark nothing here.
        while (markerOffset != 0) {
            UnpackPathMarker(CamPathOffset, markerOffset);
            markerOffset = Global.Res1;

            switch (Global.Res2) {
                case 8:
                    AnimPlayer.Mark(AM.TankerWing, 1);
                    break;
                case 9:
                    AnimPlayer.Mark(AM.TankerTail, 1);
                    AnimPlayer.Mark(AM.TankerTailShadow, 1);
                    break;
                case 16:
                    MarkAnimsForCutScene(Global.Res4);
                    break;
            }
        }
    }

    static void LoadDone() {
        // The Update called here runs with Time still 0, which is the only point where
        // ActivateStaticUnits is called.
        CalcShapeBounds();

        Update();

        ShowPermCountPane();
    }

    static void AdvanceTime() {
        // Time is incremented before Update, so the first tick after LoadDone runs with Time 1.
        Time++;

        Update();
    }

    static void Update() {
        // Slow motion ends when exactly SlowMoDuration ticks have passed; e.g. a start at tick 100
        // with duration 30 ends it at tick 130. A duration of 0 never ends it here.
        if (SlowMoMode && SlowMoDuration != 0 &&
            Time - SlowMoStartTime == SlowMoDuration)
        {
            SlowMoMode = false;
        }

        if (Time == 0) {
            ActivateStaticUnits();
        }

        // The camera, drift, state and tunnel update before the hero, and hero-obstacle collision
        // is tested right after Hero.Update. Bullets update after all units and bosses, and mine
        // death blasts run after the hero-air collision test.
        UpdateCam();
        UpdateDrift();
        UpdateState();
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
        // UpdateScraps returns the new head index, which must be stored back into
        // CamScrapsHeadIndex.
        CamScrapsHeadIndex = UpdateScraps(CamScrapsHeadIndex);
        UpdateCracks();
        UpdateMeteors();
        UpdateEnergyLines();
        UpdateZone();
    }

    /**
     * Fields prefixed with f are assigned through Global.FixedFromInt, and tank positions use
     * Integer.MIN_VALUE to mean unset.
     */
    static int CutScene_MigsRollStartTime;
    static int CutScene_AliveTankPosX;
    static int CutScene_AliveTankPosY;
    static int CutScene_DeadTankPosX;
    static int CutScene_DeadTankPosY;
    static int CutScene_DeadTankScrapsHeadIndex;
    static int CutScene_BomberRelPosX;
    static int CutScene_fBomberRelPosY;
    static int CutScene_fBomberTargetRelPosY;

    static void CutScene_Init() {
        CutScene_MigsRollStartTime = -1;
        CutScene_AliveTankPosX = Integer.MIN_VALUE;
        CutScene_AliveTankPosY = Integer.MIN_VALUE;
        CutScene_DeadTankPosX = Integer.MIN_VALUE;
        CutScene_DeadTankPosY = Integer.MIN_VALUE;
        CutScene_DeadTankScrapsHeadIndex = -1;
    }

    /**
     * Only the X coordinate is tested, so X and Y of each tank must be set together. Unset tanks
     * are skipped so the sentinel is never shifted into a real-looking value.
     */
    static void CutScene_LoopOffset(int deltaX, int deltaY) {
        if (CutScene_AliveTankPosX != Integer.MIN_VALUE) {
            CutScene_AliveTankPosX += deltaX;
            CutScene_AliveTankPosY += deltaY;
        }
        if (CutScene_DeadTankPosX != Integer.MIN_VALUE) {
            CutScene_DeadTankPosX += deltaX;
            CutScene_DeadTankPosY += deltaY;
        }
    }

    /**
     * IDs 8, 10 and 16 have no case and mark nothing here; IDs 3 and 4 mark the same set.
     */
    static void MarkAnimsForCutScene(int cutSceneID) {
        switch (cutSceneID) {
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

    /**
     * Each ID sets a State value and may first hide the hero or prime the bomber. StateStartTime
     * is set to Time after the switch for every ID, including unknown IDs that leave State
     * unchanged.
     */
    static void StartCutScene(int cutSceneID) {
        switch (cutSceneID) {
            case 0:
                Hero.Hide();
                State = 3;
                break;

            case 1:
                Hero.Hide();
                State = 13;
                break;

            case 2:
                // The tutorial animation is placed at the viewport's max Y edge, and its Mig
                // marker at the idle-start frame gives the drift target in Res1/Res2. The hero
                // then drifts there at the control speed.
                AnimPlayer.SetPos(0, ViewportRelMaxY);
                AnimPlayer.GetMarkerPos(AM.TankerTutorial, AM.TankerTutorial_Mig,
                    AM.TankerTutorial_IdleStart);
                int driftTargetPosX = Global.Res1;
                int driftTargetPosY = Global.Res2;
                StartDrift(Hero.fRelPosX, Hero.fRelPosY,
                    Global.FixedFromInt(driftTargetPosX), Global.FixedFromInt(driftTargetPosY),
                    Script.Hero_fControlSpeed);
                Hero.Hide();
                State = 15;
                break;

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
                // Integer.MIN_VALUE is written into the bomber's shoot start time before this cut
                // scene begins.
                Bomber.ShootStartTime = Integer.MIN_VALUE;
                AnimPlayer.SetPos(0, 0);
                AnimPlayer.GetMarkerPos(AM.BomberParatrooper, AM.BomberParatrooper_Bomber, 0);
                CutScene_BomberRelPosX = Global.Res1;
                CutScene_fBomberTargetRelPosY = Global.FixedFromInt(Global.Res2);
                // The bomber's start Y lies beyond ViewportRelMaxY by the shadow's max Y plus half
                // the shadow offset, while its target Y comes from the paratrooper marker.
                CutScene_fBomberRelPosY = Global.FixedFromInt(ViewportRelMaxY +
                    AM.BomberShadow_MaxY + (Script.ShadowOffsetY >> 1));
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

            case 10:
                Bomber.State = 1;
                Bomber.StateStartTime = Time;
                AnimPlayer.SetPos(0, 0);
                AnimPlayer.GetMarkerPos(AM.BomberAct1Attack, AM.BomberAct1Attack_Bomber, 0);
                CutScene_BomberRelPosX = Global.Res1;
                CutScene_fBomberRelPosY = Global.FixedFromInt(Global.Res2);
                // AnimPlayer is repositioned between the two marker reads, and each result is
                // copied out of Res1/Res2 before the next GetMarkerPos overwrites them. The hero
                // target is read at the last frame, Duration - 1.
                AnimPlayer.SetPos(0, ViewportRelMinY);
                AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero,
                    AM.Hero2Enter2_Duration - 1);
                driftTargetPosX = Global.Res1;
                driftTargetPosY = Global.Res2;
                StartDrift(Hero.fRelPosX, Hero.fRelPosY,
                    Global.FixedFromInt(driftTargetPosX), Global.FixedFromInt(driftTargetPosY),
                    Script.Hero_fControlSpeed);
                Hero.Hide();
                State = 45;
                break;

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
     * Tick at which State was last set, either by StartCutScene or reset to 0 by StartLoad.
     */
    static int StateStartTime;

    // Unit availability.
    static int ReqUnitCount;
    /**
     * Both counters are set only in modes 1 and 2: the requirement is read from the file in mode 1
     * and fixed at 140 in mode 2, and the current count starts at 0.
     */
    static int CurUnitCount;

    // Starting and ending (non-inclusive) offsets for different data runs.
    static int PilesStartOffset;
    static int PilesEndOffset;
    static int ShapeExtrasStartOffset;
    static int ShapeExtrasEndOffset;
    static int PerspectiveBiasesStartOffset;
    static int PerspectiveBiasesEndOffset;
    static int ObstacleRectsStart;
    static int ObstacleRectsEnd;
    static int ObstacleAlertsStart;
    static int ObstacleAlertsEnd;
    static int TunnelStart;
    static int TunnelEnd;
    static int AbsPathsOffset;
    static int RelPathsOffset;
    static int PathsEndOffset;
    static int Units1Start;
    static int Units2Start;
    static int Units3Start;
    static int GoalUnitRefsStart;
    static int GoalUnitRefsEnd;
    static int UnitsEnd;
    static int TrainsStart;
    static int TrainsEnd;
    static int Things1Start;
    static int Things2Start;
    static int ThingsEnd;

    static int DriftState;
    /**
     * Tick counter, reset to 0 by StartLoad and incremented only by AdvanceTime.
     */
    static int Time;
    static int State;
    static boolean Skip;
    static boolean Exit;

    /**
     * No start offset is read for water rects in this class; their run ends where the piles begin.
     */
    static int WaterRectsEnd;

    static int PlayMode;
    static int MinHeroWeaponLevel; // read only in play mode 0
    static int MaxHeroWeaponLevel; // read only in play mode 0

    static int NumDestroyedWeakEnemies;
    static int NumWeakEnemies;
    static int NumDestroyedMechs;
    static int NumMechs;
    static int NumDestroyedBiplanes;
    static int NumDestroyedMines;
    static int NumSmashedAircrafts;
    static int MaxBlastedEnemies;
    static boolean PlayerEarnedAward_DefeatSpider;
    static boolean PlayerEarnedAward_DefeatCyclop;
    static boolean PlayerEarnedAward_DefeatBomber;

    /**
     * Relative bounds are measured from the viewport centre, while the scaled bounds are positions
     * on the real screen.
     */
    static int ViewportRelMinX;
    static int ViewportRelMinY;
    static int ViewportRelMaxX;
    static int ViewportRelMaxY;
    static int ScaledViewportMinX;
    static int ScaledViewportMinY;
    static int ScaledViewportMaxX;
    static int ScaledViewportMaxY;

    static boolean SlowMoMode;
    /**
     * Only used while SlowMoMode is true; see Update for how the mode ends.
     */
    static int SlowMoDuration;
    static int SlowMoStartTime;

    /**
     * Equal to AbsPathsOffset after StartLoad, and used by MarkPics to walk the camera markers.
     */
    static int CamPathOffset;
    static int CamScrapsHeadIndex;

    static int fDragStartPointerRelPosX;
    static int fDragStartPointerRelPosY;
}
