/*
 * Central static controller of the game. Init reads localization, sets up the library, shows the
 * logos and loads fonts and sounds, and runs a first blocking picture load; after that, Update and
 * Paint drive the current screen once per tick. Screens are plain ids in CurScreenId, and
 * CurScreenHandleMessage sends every numeric message to that screen's handler, so update, paint
 * and load-finished events all pass through one switch. Picture loading is a state machine: A
 * loads map pictures, B loads animation pictures and C means done, and UpdateLoad moves it forward
 * in bounded batches. When a story or mini-game map ends, the finish handlers fold the run's
 * results into the active profile's records and recompute the awards from them.
 */
package unnamed;

import com.herocraft.sdk.HCLib;
import com.herocraft.sdk.Strings;
import com.herocraft.sdk.Utils;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game
{
  /**
   * Wall-clock milliseconds taken once in Init after library setup; this class does not change it
   * afterwards.
   */
  public static long lastTick;
  static final int LoadStateNULL = 0;
  static final int LoadStateA = 1;
  static final int LoadStateB = 2;
  static final int LoadStateC = 3;
  /**
   * Starts at LoadStateC, so Loading() reports false until StartLoad moves it to A.
   */
  static int LoadState = 3;
  static PackFont ScoreFont;
  static PackFont TitleFont;
  static PackFont ContentFont;
  static PackFont UltimateCountFont;
  static SoundManager sManager = null;
  public static final int ScreenidNULL = 0;
  public static final int LoadGameScreenid = 1;
  public static final int MainMenuScreenid = 3;
  public static final int GameModeScreenid = 4;
  public static final int MiniGamesScreenid = 5;
  public static final int StoryMapsScreenid = 6;
  public static final int Info2Screenid = 7;
  public static final int LoadMapScreenid = 8;
  public static final int PlayMapScreenid = 9;
  public static final int PauseScreenid = 10;
  public static final int ConfirmReplayScreenid = 11;
  public static final int ShopScreenid = 12;
  public static final int FinishScreenid = 13;
  public static final int AchievementsScreenid = 14;
  public static final int HelpScreenid = 19;
  static final int BackgroundNULL = 0;
  static final int BackgroundMig = 1;
  static int GameMode = 0;
  public static final int GameMode_Easy = 0;
  public static final int GameMode_Normal = 1;
  public static final int GameMode_Nightmare = 2;
  static int SelMapIndex = 0;
  static int BackgroundId = 0;
  /**
   * Tick counter raised once per Update. Scheduled refresh times are compared against it for exact
   * equality, and LoadEndTime copies it.
   */
  static int GUITime = 0;
  static int LoadProgress;
  static int LoadProgressMax;
  /**
   * True only while ___Paint runs; its finally block clears it even when a painter throws.
   */
  static volatile boolean Painting = false;
  /**
   * GUITime at which the last load finished. The negative start lies before any tick reached by
   * counting up from zero.
   */
  static int LoadEndTime = -1000;
  static int CurScreenId = 0;
  public static boolean NEALL = false;
  public static boolean A501 = false;
  public static boolean sendRecords = false;
  /**
   * Screen id that picks the texts for yes/no screen 30. The value -1 matches no case there, which
   * leaves text as a single space and question empty.
   */
  private static int goBackScreen = -1;
  public static boolean CHEAT = false;

  /**
   * Runs once at start-up, in a fixed order. The translation file is read before any
   * Strings.getProperty call, and HCLib.ready comes before the logos. The first load loop blocks
   * until the four marked animations are in, so the LoadGame screen can be painted. The second
   * load, for the menu, is only started: Init returns with LoadState at A, and Loading() stays
   * true until later UpdateLoad calls finish it.
   */
  static void Init() throws IOException
  {
    Strings.readFile("/trans/t.dat", null, null, "_eop_");

    HCLib.setDelay(585231, 601172);
    initLIB();
    HCLib.setDebugDefenceEnabled(Strings.getProperty("DBGDEF", false));
    Strings.activateLocalization(-1);
    HCLib.ready();
    lastTick = System.currentTimeMillis();
    Global.Init();


    StartLogo("/prov");
    StartLogo("/prov2");
    isHCLogo = true;
    StartLogo("/pngs/hclogo");

    Map.Init();
    NEALL = Strings.getProperty("NEALL", false);
    CHEAT = Strings.getProperty("CHEAT", false);
    hasStylus = Strings.getProperty("TS", false);
    A501 = Strings.getProperty("A501", false);
    AnimPlayer.Init();

    // Progress and mark mode are reset before the marks that choose what the blocking load below
    // reads.
    LoadProgressMax = 0;
    AnimPlayer.MarkMode = 0;
    AnimPlayer.Mark(Anim.LandscapeBackground, 1);
    AnimPlayer.Mark(Anim.LandscapeMig, 1);
    AnimPlayer.Mark(Anim.Widgets, 1);
    AnimPlayer.Mark(Anim.LoadProgressBar, 1);

    StartLoad();
    // Each UpdateLoad reads at most 20 pictures; the loop ends once LoadState reaches C.
    for (;;)
    {
      if (!Loading())
      {
        break;
      }
      UpdateLoad();
    }
    ChangeScreen(LoadGameScreenid);
    CallGUIUpdates();
    // Leaves state C for NULL before the first paint. Loading() returns true for NULL as well as
    // for A and B.
    LoadState = LoadStateNULL;
    Main.Paint();
    LoadLocStrings();
    InitProfs();
    Map.Init1();
    TitleFont = new PackFont();
    TitleFont.initFont("/fonts/tf", 0, 0, 0, false, true);
    ContentFont = new PackFont();
    ContentFont.initFont("/fonts/cf", 0, 0, 0, false, true);
    ScoreFont = new PackFont();
    ScoreFont.initFont("/fonts/sf", 0, 0, 0, false, true);
    UltimateCountFont = new PackFont();
    UltimateCountFont.initFont("/fonts/ucf", 0, 0, 0, false, true);

    // Sound resource paths; the array index is the sound number given in the trailing comments.
    String[] names =
    {
      "/noises/menu", // 0
        "/noises/death", // 1
        "/noises/victory", // 2
        "/noises/level_1_3_5", // 3
        "/noises/level_2_4_6", // 4
        "/noises/level_7_10_16", // 5
        "/noises/button", // 6
        "/noises/fireball", // 7
    };
    // SMTYPE picks the sound manager type and defaults to 0 when the property is absent.
    sManager = new SoundManager(Main.self, Main.libCanvas, names, Strings.getProperty("SMTYPE", 0), false);
    sManager.setPriority(Strings.getProperty("SOUND_PRIORITY"));
    SoundManager.SoundIsOn = true;
    vibroClickDelay = Strings.getProperty("VCLCK", 50);
    Render.Init();
    LoadProgressMax = 0;
    AnimPlayer.MarkMode = 0;
    MarkAnimsForMenu();
    // Starts the menu picture load without waiting for it.
    StartLoad();
  }

  /**
   * Runs refreshes due at the current GUITime before the tick advances. The screen then gets
   * message 8, and anything its handler schedules for the new time runs at once in the second
   * drain.
   */
  static void Update()
  {
    CallGUIUpdates();

    GUITime++;
    CurScreenHandleMessage(8, 0, 0);

    CallGUIUpdates();
  }

  static void Paint()
  {
    // While a logo shows, the frame is only a filled background with the image centred on point
    // 240,400, and no screen is painted. The fill is colour 0 for the isHCLogo logo and the
    // ProvColor property otherwise.
    if (inLogo && imgLogo != null)
    {
      if (isHCLogo)
        Global.Graphics2D.setColor(0);
      else
        Global.Graphics2D.setColor(Strings.getProperty("ProvColor", 0));
      Global.Graphics2D.fillRect(0, 0, Global.Graphics2DWidth, Global.Graphics2DHeight);
      Global.Graphics2D.drawImage(imgLogo, 240, 400, Graphics.VCENTER | Graphics.HCENTER);
    }
    else
      Paint___();
  }

  static void Paint___()
  {
    ___Paint();
  }

  /**
   * Paints back to front. First the background chosen by BackgroundId and the interlace layer.
   * Then, only when a screen is active: message 11, title, switches, menu buttons, book window and
   * message 10. The message box is drawn last, so it lies over everything else.
   */
  static void ___Paint()
  {
    Painting = true;
    try
    {
      // BackgroundId values other than 0 and 1 paint no background at all.
      switch (BackgroundId)
      {
        case BackgroundNULL:
          PaintLandscape();
          break;
        case BackgroundMig:
          PaintMap();
          break;
      }
      PaintInterlace();
      if (CurScreenId != ScreenidNULL)
      {
        CurScreenHandleMessage(11, 0, 0);
        PaintScreenTitle();
        PaintSwitches();
        PaintMenuButtons();
        PaintBookWindow();
        CurScreenHandleMessage(10, 0, 0);
        PaintMessageBox();
      }
    }
    finally
    {
      Painting = false;
    }
  }

  /**
   * Only C counts as finished; NULL, A and B all read as loading.
   */
  static boolean Loading()
  {
    return LoadState != LoadStateC;
  }

  /**
   * Resets progress, enters state A and starts Map's marked pictures, with garbage collection and
   * a 100 ms pause around that start.
   */
  static void StartLoad()
  {
    Utils.gc();
    LoadProgress = 0;
    LoadState = LoadStateA;
    Map.StartLoadMarkedPics();
    Utils.gc();
    Utils.sleep(100);
  }

  static void UpdateLoad()
  {
    switch (LoadState)
    {
      case LoadStateA:
        // map pictures first, then animation pictures, at most 20 per call
        for (int count = 0; count < 20; count++)
        {
          // A result of 1 ends phase A. The recursive call then spends a fresh batch of up to 20
          // on animation pictures within the same call.
          if (Map.LoadMarkedPic() == 1)
          {
            LoadState = LoadStateB;
            AnimPlayer.StartLoadMarkedPics();
            Utils.gc();
            Utils.sleep(100);
            UpdateLoad();
            return;
          }
        }
        break;
      case LoadStateB:
        for (int i = 0; i < 20; i++)
        {
          if (AnimPlayer.LoadMarkedPic() == 1)
          {
            // A result of 1 ends loading. LoadEndTime takes the current GUITime, and an active
            // screen receives message 12 after the state is already C.
            LoadState = LoadStateC;
            Utils.gc();
            Utils.sleep(100);
            LoadEndTime = GUITime;
            if (CurScreenId != ScreenidNULL)
            {
              CurScreenHandleMessage(12, 0, 0);
            }
            return;
          }
        }
        break;
    }
  }
  /**
   * Per-widget state and scheduled refresh time for the 9 widgets. A state of 0 skips the widget,
   * and Integer.MIN_VALUE in the time array means nothing is scheduled.
   */
  static final byte[] WidgetShows_State = new byte[9];
  final static int WidgetShows_UpdateTime[] = new int[9];
  /**
   * Integer.MIN_VALUE means no refresh is scheduled.
   */
  static int CountPaneUpdateTime = Integer.MIN_VALUE;
  static int InterlaceUpdateTime = Integer.MIN_VALUE;

  /**
   * Repeats full passes until a pass runs nothing, so a refresh that schedules another for the
   * same GUITime is handled in the same call. Each due entry is reset to Integer.MIN_VALUE before
   * its update runs, so it fires once unless the update reschedules it. The test is equality, so a
   * time already passed is not run here.
   */
  static void CallGUIUpdates()
  {
    for (;;)
    {
      boolean updated = false;
      for (int widgetIndex = 0; widgetIndex < 9; widgetIndex++)
      {
        if (WidgetShows_State[widgetIndex] == 0)
        {
          continue;
        }
        if (WidgetShows_UpdateTime[widgetIndex] != Integer.MIN_VALUE)
        {
          if (WidgetShows_UpdateTime[widgetIndex] == GUITime)
          {
            WidgetShows_UpdateTime[widgetIndex] = Integer.MIN_VALUE;
            UpdateWidgetShow(widgetIndex);
            updated = true;
          }
        }
      }
      if (InterlaceUpdateTime != Integer.MIN_VALUE)
      {
        if (InterlaceUpdateTime == GUITime)
        {
          InterlaceUpdateTime = Integer.MIN_VALUE;
          UpdateInterlace();
          updated = true;
        }
      }
      if (CountPaneUpdateTime != Integer.MIN_VALUE)
      {
        if (CountPaneUpdateTime == GUITime)
        {
          CountPaneUpdateTime = Integer.MIN_VALUE;
          UpdateCountPane();
          updated = true;
        }
      }
      if (!updated)
      {
        break;
      }
    }
  }

  /**
   * Writes two fixed labels into the shared text buffer and paints them, the last argument being 0
   * for the first and 1 for the second.
   */
  static void PaintBuildInfo()
  {
    Global.TextBuf_Reset();
    Global.TextBuf_WriteString("drawRegion");
    Global.TextBuf_Paint(1, 3, 0);
    Global.TextBuf_Reset();
    Global.TextBuf_WriteString("2D");
    Global.TextBuf_Paint(1, 3, 1);
  }

  /**
   * Shows the free heap bytes reported by Runtime.freeMemory.
   */
  static void PaintMemStats()
  {
    Global.TextBuf_Reset();
    Global.TextBuf_WriteString("mem:");
    Global.TextBuf_WriteLong(Runtime.getRuntime().freeMemory());
    Global.TextBuf_Paint(1, 3, 0);
  }

  /**
   * Only the Cyclop and Bomber hull animations are handled; any other index throws a
   * RuntimeException.
   */
  static void PaintSpecialAnimNode(int animIndex, int nodeIndex)
  {
    if (animIndex == AM.CyclopHull)
    {
      Cyclop.PaintSpecialAnimNode(animIndex, nodeIndex);
    }
    else if (animIndex == AM.BomberHull)
    {
      Bomber.PaintSpecialAnimNode(animIndex, nodeIndex);
    }
    else
    {
      throw new RuntimeException("Game.PaintSpecialAnimNode: unexpected animation.");
    }
  }

  /**
   * The mode award and the health/armor bonus are applied before the score is compared with the
   * stored best. Every per-map record is written before UpdateAwards recomputes totals from them,
   * and the profile is saved last.
   */
  static void HandleStoryMapFinish()
  {
    switch (GameMode)
    {
      case GameMode_Easy:
        AddStoryMapAward(SelMapIndex, 5);
        break;
      case GameMode_Normal:
        AddStoryMapAward(SelMapIndex, 7);
        break;
      case GameMode_Nightmare:
        {
          AddStoryMapAward(SelMapIndex, 6);
          // Nightmare progress points at the next map and wraps after the 18th. For example,
          // finishing map 17 gives 18, which is stored as 0.
          Profile.Active.NightmareMapIndex = (byte)(SelMapIndex + 1);
          if (Profile.Active.NightmareMapIndex == 18)
            Profile.Active.NightmareMapIndex = 0;
          break;
        }
    }
    if (Map.PlayMode == 0)
    {
      // In play mode 0, each remaining health and armor point is worth 100. For example, health 80
      // and armor 20 add 10000.
      Map.Score += (Hero.Health * 100);
      Map.Score += (Hero.Armor * 100);
    }
    int mapInfoIndex = GetScoresNum(GameMode, SelMapIndex);
    int maxScore = StoryMapMaxScore(mapInfoIndex, SelMapIndex);
    if (Map.Score > maxScore)
      SetStoryMapMaxScore(GameMode, SelMapIndex, Map.Score);
    boolean completedWithNoDamage = false;
    // What counts as undamaged depends on the mode. Mode 0 needs hero health 100, mode 1 needs
    // turrets 4 and 5 both at 320, and mode 2 needs bomber health 300. Any other mode never earns
    // award 0.
    switch (Map.PlayMode)
    {
      case 0:
        completedWithNoDamage = Hero.Health == 100;
        break;
      case 1:
        completedWithNoDamage = Bomber.Turrets_Health[5] == 320 && Bomber.Turrets_Health[4] == 320;
        break;
      case 2:
        completedWithNoDamage = Bomber.Health == 300;
        break;
    }
    if (completedWithNoDamage)
      AddStoryMapAward(SelMapIndex, 0);
    // Each clearing award needs a nonzero target count, so a map without such targets cannot earn
    // it by destroying all zero of them.
    if (Map.NumWeakEnemies != 0 && Map.NumDestroyedWeakEnemies == Map.NumWeakEnemies)
      AddStoryMapAward(SelMapIndex, 1);
    if (Map.NumGoalUnits() != 0 && Map.NumDestroyedGoalUnits() == Map.NumGoalUnits())
      AddStoryMapAward(SelMapIndex, 2);
    if (Map.NumMechs != 0 && Map.NumDestroyedMechs == Map.NumMechs)
      AddStoryMapAward(SelMapIndex, 3);
    // Award 4 needs a tunnel, meaning start before end, and a run with no deaths.
    if (Map.TunnelStart < Map.TunnelEnd && Hero.NumDeaths == 0)
      AddStoryMapAward(SelMapIndex, 4);
    if (Map.PlayMode == 0)
    {
      // Counts are capped at 255 before comparison, and a stored best only ever rises. Deaths are
      // recorded only in play mode 0.
      int x = Math.min(Hero.NumDeaths, 255);
      if (x > MaxDeaths())
        SetMaxDeaths(x);
    }
    {
      int x = Math.min(Map.NumDestroyedBiplanes, 255);
      if (x > StoryMapMaxDestroyedBiplanes(SelMapIndex))
        SetStoryMapMaxDestroyedBiplanes(SelMapIndex, x);
    }
    {
      int x = Math.min(Map.NumDestroyedMines, 255);
      if (x > StoryMapMaxDestroyedMines(SelMapIndex))
        SetStoryMapMaxDestroyedMines(SelMapIndex, x);
    }
    {
      int x = Math.min(Map.NumSmashedAircrafts, 255);
      if (x > MaxSmashedAircrafts())
        SetMaxSmashedAircrafts(x);
    }
    {
      int x = Math.min(Map.MaxBlastedEnemies, 255);
      if (x > MaxBlastedEnemies())
        SetMaxBlastedEnemies(x);
    }
    {
      int x = Math.min(Map.MaxChainLen, 255);
      if (x > MaxChainLen())
        SetMaxChainLen(x);
    }
    UpdateAwards();
    // The boss awards are set after UpdateAwards, which does not touch 17, 18 or 19, and are only
    // ever set true here.
    if (Map.PlayerEarnedAward_DefeatSpider)
    {
      SetHasAward(17, true);
    }
    if (Map.PlayerEarnedAward_DefeatCyclop)
    {
      SetHasAward(18, true);
    }
    if (Map.PlayerEarnedAward_DefeatBomber)
    {
      SetHasAward(19, true);
    }

    // Reports a tracking event whose path and label both carry the level number from
    // getTrackLevelNumber.
    MyTrack("/winlevel" + getTrackLevelNumber(SelMapIndex), "track winlevel" + getTrackLevelNumber(SelMapIndex) + ", proshli uroven");

    if (Map.PlayMode == 0)
    {
      // Lives carry over into the profile only in play mode 0, just before the save.
      Profile.Active.NumLives = Hero.NumLives;
    }
    Profile.Active.save();
  }

  /**
   * Slot 18 keeps the longest tunnel Map.Time and slot 19 the highest paratrooper Map.Score. Other
   * indexes record nothing but still refresh the awards.
   */
  static void HandleMiniGameMapFinish()
  {
    switch (SelMapIndex)
    {
      case 18: // tunnel
        if (Map.Time > Profile.Active.MaxMiniGameTunnelTime.get())
        {
          Profile.Active.MaxMiniGameTunnelTime.set(Map.Time);
        }
        break;
      case 19: // paratrooper
        if (Map.Score > Profile.Active.MaxMiniGameParatrooperScore.get())
        {
          Profile.Active.MaxMiniGameParatrooperScore.set(Map.Score);
        }
        break;
    }
    UpdateAwards();
  }

  /**
   * Derives every count-based award from stored records on each call, passing false when a
   * condition does not hold. An award here can therefore be cleared as well as set.
   */
  static void UpdateAwards()
  {
    {
      boolean y = CountStoryMapAwards(5) == 18;
      SetHasAward(11, y);
    }
    {
      int x = CountStoryMapAwards(6);
      SetHasAward(12, x >= 5);
      SetHasAward(13, x >= 12);
      SetHasAward(14, x == 18);
      // Award 29 reads awards 11 and 14, so it must stay after the lines that set them.
      SetHasAward(29, HasAward(11) && HasAward(14));
    }
    SetHasAward(34, CountStoryMapAwards(7) == 18);
    {
      // Sums best scores over 3 modes and 18 maps in a long. For example, 10000 in each of the 54
      // slots totals 540000, which earns award 6 but not award 7.
      long scores = 0L;
      for (int i = 0; i <= GameMode_Nightmare; i++)
      {
        for (int mapInfoIndex = 0; mapInfoIndex < 18; mapInfoIndex++)
        {
          scores += StoryMapMaxScore(i, mapInfoIndex);
        }
      }
      SetHasAward(6, scores >= 500000);
      SetHasAward(7, scores >= 1500000);
      SetHasAward(8, scores >= 5000000);
    }
    {
      int x = CountStoryMapAwards(0);
      SetHasAward(22, x >= 3);
      SetHasAward(23, x >= 6);
      SetHasAward(24, x >= 10);
    }
    {
      int x = CountStoryMapAwards(1);
      SetHasAward(0, x >= 1);
      SetHasAward(1, x >= 3);
      SetHasAward(2, x >= 6);
      SetHasAward(3, x >= 11);
    }
    {
      // Maps without goal units are skipped. If no map has goal units, the flag stays true and
      // award 4 is set.
      boolean gotAllGroundForcesExterminatorMedals = true;
      for (int i = 0; i < 18; ++i)
      {
        if (MapInfo.StoryMapHasGoalUnits(i) == false)
        {
          continue;
        }
        if (HasStoryMapAward(i, 2) == false)
        {
          gotAllGroundForcesExterminatorMedals = false;
          break;
        }
      }
      SetHasAward(4, gotAllGroundForcesExterminatorMedals);
    }
    {
      // Same scheme as above for mechs and award 3, feeding award 5.
      boolean gotAllSuperrobotDestroyerMedals = true;
      for (int i = 0; i < 18; ++i)
      {
        if (MapInfo.StoryMapHasMechs(i) == false)
        {
          continue;
        }
        if (HasStoryMapAward(i, 3) == false)
        {
          gotAllSuperrobotDestroyerMedals = false;
          break;
        }
      }
      SetHasAward(5, gotAllSuperrobotDestroyerMedals);
    }
    {
      // Same scheme for tunnel maps and award 4, feeding award 10.
      boolean gotAllHiredMigMedals = true;
      for (int i = 0; i < 18; ++i)
      {
        if (MapInfo.StoryMapHasTunnel(i) == false)
        {
          continue;
        }
        if (HasStoryMapAward(i, 4) == false)
        {
          gotAllHiredMigMedals = false;
          break;
        }
      }
      SetHasAward(10, gotAllHiredMigMedals);
    }
    SetHasAward(21, MaxDeaths() >= 5);
    {
      // Sums per-map bests, not lifetime totals. For example, 28 biplanes on each of 18 maps gives
      // 504, which earns award 9.
      int x = 0;
      for (int mapIndex = 0; mapIndex < 18; mapIndex++)
      {
        x += StoryMapMaxDestroyedBiplanes(mapIndex);
      }
      SetHasAward(9, x >= 500);
    }
    {
      int x = 0;
      for (int mapIndex = 0; mapIndex < 18; mapIndex++)
      {
        x += StoryMapMaxDestroyedMines(mapIndex);
      }
      SetHasAward(20, x >= 10);
    }
    SetHasAward(15, MaxSmashedAircrafts() >= 5);
    SetHasAward(16, MaxBlastedEnemies() >= 15);
    {
      int x = MaxChainLen();
      SetHasAward(30, x >= 20);
      SetHasAward(31, x >= 25);
      SetHasAward(32, x >= 30);
    }
    {
      int x = Profile.Active.MaxMiniGameTunnelTime.get();
      SetHasAward(25, x >= 7500);
      SetHasAward(26, x >= 12000);
    }
    {
      int x = Profile.Active.MaxMiniGameParatrooperScore.get();
      SetHasAward(27, x >= 200000);
      SetHasAward(28, x >= 500000);
    }
  }

  /**
   * Sends one message to the current screen's handler. An id with no case, such as ScreenidNULL or
   * 2, drops the message.
   */
  static void CurScreenHandleMessage(int msg, int data1, int data2)
  {
    switch (CurScreenId)
    {
      case LoadMapScreenid:
        LoadMapScreen_HandleMessage(msg, data1, data2);
        break;
      case LoadGameScreenid:
        LoadGameScreen_HandleMessage(msg, data1, data2);
        break;
      case MainMenuScreenid:
        MainMenuScreen_HandleMessage(msg, data1, data2);
        break;
      case GameModeScreenid:
        GameModeScreen_HandleMessage(msg, data1, data2);
        break;
      case MiniGamesScreenid:
        MiniGamesScreen_HandleMessage(msg, data1, data2);
        break;
      case StoryMapsScreenid:
        StoryMapsScreen_HandleMessage(msg, data1, data2);
        break;
      case Info2Screenid:
        Info2Screen_HandleMessage(msg, data1, data2);
        break;
      case PlayMapScreenid:
        PlayMapScreen_HandleMessage(msg, data1, data2);
        break;
      case PauseScreenid:
        PauseScreen_HandleMessage(msg, data1, data2);
        break;
      case ConfirmReplayScreenid:
        ConfirmReplayScreen_HandleMessage(msg, data1, data2);
        break;
      case ShopScreenid:
        ShopScreen_HandleMessage(msg, data1, data2);
        break;
      case FinishScreenid:
        FinishScreen_HandleMessage(msg, data1, data2);
        break;
      case AchievementsScreenid:
        AchievementsScreen_HandleMessage(msg, data1, data2);
        break;
      case 15:
        RecordsScreen_HandleMessage(msg, data1, data2);
        break;
      case 16:
        AwardsScreen_HandleMessage(msg, data1, data2);
        break;
      case 17:
        InfoScreen_HandleMessage(msg, data1, data2);
        break;
      case 18:
        AboutScreen_HandleMessage(msg, data1, data2);
        break;
      case HelpScreenid:
        HelpScreen_HandleMessage(msg, data1, data2);
        break;
      case 20:
        SettingsScreen_HandleMessage(msg, data1, data2);
        break;
      case 21:
        ProfileScreen_HandleMessage(msg, data1, data2);
        break;
      case 22:
        EntryScreen_HandleMessage(msg, data1, data2);
        break;
      case 23:
        ChooseProfileScreen_HandleMessage(msg, data1, data2);
        break;
      case 24:
        ConfirmRemoveProfileScreen_HandleMessage(msg, data1, data2);
        break;
      case 25:
        ConfirmExitToMainMenuScreen_HandleMessage(msg, data1, data2);
        break;
      case 26:
        BuyScreen_HandleMessage(msg, data1, data2);
        break;
      case 27:
        BuyRescueLifeScreen_HandleMessage(msg, data1, data2);
        break;
      case 28:
        ReplayScreen_HandleMessage(msg, data1, data2);
        break;
      case 29:
        Multilang_HandleMessage(msg, data1, data2);
        break;
      case 30:
        {
          // the yes/no texts depend on the screen to go back to
          String text = " ";
          String question = "";
          switch (goBackScreen)
          {
            case MainMenuScreenid:
            case 23:
              text = Strings.getProperty("exit_full");
              question = Strings.getProperty("confirm_query");
              break;
            case 16:
            case FinishScreenid:
              // For these back screens the question depends on sendRecords, and text keeps its
              // single-space default.
              question = (Game.sendRecords) ? Strings.getProperty("SCORES_LOCAL_SEND") : Strings.getProperty("SYNC_RANKS_Q");
              break;
            case 31:
              text = Strings.getProperty("exit_full");
              question = Strings.getProperty("confirm_query");
              break;
          }
          SelectYesNo_HandleMessage(msg, data1, data2, text, question);
          break;
        }
      case 31:
        ShowResultInfo_HandleMessage(msg, data1, data2);
        break;
      case 32:
        ConfirmSyncProgress_HandleMessage(msg, data1, data2);
        break;
      case 33:
        LockSkreen_HandleMessage(msg, data1, data2);
        break;
      case 34:
        ToMoreGames_HandleMessage(msg, data1, data2);
        break;
    }
  }

  /**
   * Set from the TS property in Init.
   */
  public static boolean hasStylus = false;
  /**
   * Paint draws the logo only while this is true and imgLogo is non-null; isHCLogo picks the fill
   * colour.
   */
  private static boolean inLogo = false;
  private static Image imgLogo = null;
  private static boolean isHCLogo = false;
  private static int vibroClickDelay;
}
