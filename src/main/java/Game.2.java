import com.herocraft.sdk.HCLib;
import com.herocraft.sdk.Strings;
import com.herocraft.sdk.Utils;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game {

	static PackFont ContentFont;

	static int GameMode;

	static PackFont ScoreFont;

	static int SelMapIndex;

	static PackFont TitleFont;

	static PackFont UltimateCountFont;

	private static int vibroClickDelay;

	static int GUITime = 0;

	static int BackgroundId;

	static volatile boolean Painting = false;

	static int CurScreenId = 0;

	static final byte[] WidgetShows_State = new byte[9];

	static final int[] WidgetShows_UpdateTime = new int[9];

	static int CountPaneUpdateTime = Integer.MIN_VALUE;

	static int InterlaceUpdateTime = Integer.MIN_VALUE;

	static SoundManager sManager = null;

	static void Init() throws IOException {
		Strings.readFile("/trans/t.dat", null, null, "_eop_"); // Read external strings from file.
		HCLib.setDelay(585231, 601172);
		initLIB();
		HCLib.setDebugDefenceEnabled(Strings.getProperty("DBGDEF", false));
		Strings.activateLocalization(-1);
		HCLib.ready();

		// Scaled painting is off on 240-wide screens, and on 480-wide screens unless they are
		// taller than 800.
		Main.CanScaledPaintImage = Main.libCanvas.getWidth() != 240 && (Main.libCanvas.getWidth() != 480 || Main.libCanvas.getHeight() > 800);

		lastTick = System.currentTimeMillis();
		try{
			Main.initCaramel();
		}catch(Throwable t){}
		Global.Init();

        StartLogo("/prov");
        StartLogo("/prov2");

        // The flag must be set before this logo so Paint uses a black background instead of
        // ProvColor.
        isHCLogo = true;
        StartLogo("/pngs/hclogo");
		
		Map.Init();
		NEALL = Strings.getProperty("NEALL", false);
		CHEAT = Strings.getProperty("CHEAT", false);
		hasStylus = Strings.getProperty("TS", false);
		A501 = Strings.getProperty("A501", false);
		AnimPlayer.Init();

		LoadProgressMax = 0;
		AnimPlayer.MarkMode = 0;
		AnimPlayer.Mark(Anim.LandscapeBackground, 1);
		AnimPlayer.Mark(Anim.LandscapeMig, 1);
		AnimPlayer.Mark(Anim.Widgets, 1);
		AnimPlayer.Mark(Anim.LoadProgressBar, 1);

		StartLoad();
		// Only the landscape, widgets and progress bar are loaded here, blocking, so there is
		// something to show while the rest loads.
		while (Loading()) {
			UpdateLoad();
		}

		ChangeScreen(1);
		CallGUIUpdates();
		LoadState = 0;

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


		//создание списка звуков
		String[] soundNames = new String[] {
				"/noises/menu",
				"/noises/death",
				"/noises/victory",
				"/noises/level_1_3_5",
				"/noises/level_2_4_6",
				"/noises/level_7_10_16",
				"/noises/button",
				"/noises/fireball",
		};
		
		sManager = new SoundManager(Main.self, Main.libCanvas, soundNames, Strings.getProperty("SMTYPE", 0), false);
		sManager.setPriority(Strings.getProperty("SOUND_PRIORITY"));
		SoundManager.SoundIsOn = true;

		vibroClickDelay = Strings.getProperty("VCLCK", 50);
		Render.Init();

		LoadProgressMax = 0;
		AnimPlayer.MarkMode = 0;
		MarkAnimsForMenu();
		// The menu load is only started here. Later UpdateLoad calls finish it.
		StartLoad();
	}

	static void Update() {
		// Updates run both before and after the tick, so work scheduled for the new GUITime by
		// message 8 runs in the same frame.
		CallGUIUpdates();
		GUITime++;
		CurScreenHandleMessage(8, 0, 0);
		CallGUIUpdates();
	}

	public static boolean CHEAT = false;
	public static boolean NEALL = false;
	public static boolean A501 = false;
    private static boolean inLogo = false;
    private static Image imgLogo = null;
    private static boolean isHCLogo = false;
	public static long lastTick;

    public static boolean hasStylus = false;

	static void Paint() {
		if (inLogo && imgLogo != null) {
            if(isHCLogo){
                Global.Graphics2D.setColor(0);
            } else {
                Global.Graphics2D.setColor(Strings.getProperty("ProvColor", 0));
            }
            Global.Graphics2D.fillRect(0, 0, Global.Graphics2DWidth, Global.Graphics2DHeight);
            // The logo is drawn two thirds of the screen wide, centred. Note that `>>` binds
            // looser than `-`, so this is (width - WWW) / 2. With width 240 and a logo 80 pixels
            // wide, WWW = 160 and DX = 40 * 80 / 160 = 20.
            int WWW = Global.Graphics2DWidth - (Global.Graphics2DWidth / 3);
            // Height follows the logo's own aspect ratio, so a non-square image is not stretched.
            int HHH = imgLogo.getHeight() * WWW / imgLogo.getWidth();
            int DX = (Global.Graphics2DWidth - WWW >> 1) * imgLogo.getWidth() / WWW;
            int DY = (Global.Graphics2DHeight - HHH >> 1) * imgLogo.getHeight() / HHH;
            ScreenCanvas.ScaledPaintImage(imgLogo, DX, DX + WWW, DY, DY + HHH);
		} else {
			Paint___();
		}
	}

	static void Paint___() {
		if (Main.CanScaledPaintImage) {
			final int ScaledViewportWidth = Map.ScaledViewportMaxX - Map.ScaledViewportMinX;
			final int ScaledViewportHeight = Map.ScaledViewportMaxY - Map.ScaledViewportMinY;
			final int ViewportWidth = Map.ViewportRelMaxX - Map.ViewportRelMinX;
			final int ViewportHeight = Map.ViewportRelMaxY - Map.ViewportRelMinY;
			// The offscreen pass is used only when the scaled rectangle differs from the real
			// viewport. Otherwise the scene is painted straight to the screen.
			if (ScaledViewportWidth != ViewportWidth || ScaledViewportHeight != ViewportHeight) {
				Graphics sg = Global.Graphics2D;
				final int sw = Global.Graphics2DWidth;
				final int sh = Global.Graphics2DHeight;
				try {
					Global.Graphics2D = Map.ViewportGraphics;
					Global.Graphics2DWidth = ViewportWidth;
					Global.Graphics2DHeight = ViewportHeight;
					___Paint();
				} finally {
					Global.Graphics2D = sg;
					Global.Graphics2DWidth = sw;
					Global.Graphics2DHeight = sh;
				}
				ScreenCanvas.ScaledPaintImage(Map.ViewportImage, Map.ScaledViewportMinX, Map.ScaledViewportMaxX, Map.ScaledViewportMinY, Map.ScaledViewportMaxY);
				Global.Graphics2D.setColor(0, 0, 0);
				Global.PaintRectOutside(Map.ScaledViewportMinX, Map.ScaledViewportMaxX, Map.ScaledViewportMinY, Map.ScaledViewportMaxY);
				return;
			}
		}
		___Paint();
	}

	static void ___Paint() {
		Painting = true;
		try {
			
			switch (BackgroundId) {

			case 0:
				PaintLandscape();
				break;

			case 1:
				PaintMap();
				break;
			}

			PaintInterlace();

			if (CurScreenId != 0) {
				// Message 11 lets the screen draw before the shared title, switches, buttons and
				// book. Message 10 comes after them, and the message box is always drawn last, on
				// top.
				CurScreenHandleMessage(11, 0, 0);
				PaintScreenTitle();
				PaintSwitches();
				PaintMenuButtons();
				PaintBookWindow();
				CurScreenHandleMessage(10, 0, 0);
				PaintMessageBox();
			}

		} finally {
			// Painting is cleared in finally, so an exception cannot leave it stuck at true.
			Painting = false;
		}
	}

	static boolean Loading() {
		return LoadState != 3;
	}

	static void StartLoad() {
		Utils.gc();
		LoadProgress = 0;
		LoadState = 1;
		Map.StartLoadMarkedPics();
		Utils.gc();
		Utils.sleep(100);
	}

	/**
	 * Each call advances the load by at most 20 pictures. LoadState goes 1 (map pictures), then 2
	 * (animation pictures), then 3 (done). A result of 1 from LoadMarkedPic means that stage is
	 * finished.
	 */
	static void UpdateLoad() {
		switch (LoadState) {

		case 1:
		fff:
			for (int iii = 0; iii < 20; iii++) {
				switch (Map.LoadMarkedPic()) {
				case 1:
					LoadState = 2;
					AnimPlayer.StartLoadMarkedPics();
					Utils.gc();
					Utils.sleep(100);
					// The animation stage starts within the same call instead of waiting for the
					// next one.
					UpdateLoad();
					break fff;
				}
			}
			break;

		case 2:
		fff:
			for (int iii = 0; iii < 20; iii++) {
				switch (AnimPlayer.LoadMarkedPic()) {
				case 1:
					LoadState = 3;
					Utils.gc();
					Utils.sleep(100);
					LoadEndTime = GUITime;
					if (CurScreenId != 0) {
						CurScreenHandleMessage(12, 0, 0);
					}
					break fff;
				}
			}
			break;
		}
	}

	static int LoadEndTime = -1000;

	static int LoadProgress, LoadProgressMax;

	/**
	 * State 3 means idle, so Loading() is false until StartLoad runs.
	 */
	static int LoadState = 3;

	// Runs due widget, interlace and count pane updates until none is left for the current GUI time.
	static void CallGUIUpdates() {
		boolean CalledUpdate;
		do {
			CalledUpdate = false;
			for (int ShowIndex = 0; ShowIndex < 9; ShowIndex++) {
				if (WidgetShows_State[ShowIndex] != 0) {
					int ut = WidgetShows_UpdateTime[ShowIndex];
					if (ut != Integer.MIN_VALUE && ut == GUITime) {
						WidgetShows_UpdateTime[ShowIndex] = Integer.MIN_VALUE;
						UpdateWidgetShow(ShowIndex);
						CalledUpdate = true;
					}
				}
			}
			if (InterlaceUpdateTime != Integer.MIN_VALUE && InterlaceUpdateTime == GUITime) {
				InterlaceUpdateTime = Integer.MIN_VALUE;
				UpdateInterlace();
				CalledUpdate = true;
			}
			if (CountPaneUpdateTime != Integer.MIN_VALUE && CountPaneUpdateTime == GUITime) {
				CountPaneUpdateTime = Integer.MIN_VALUE;
				UpdateCountPane();
				CalledUpdate = true;
			}
		} while (CalledUpdate);
	}

	static void PaintBuildInfo() {
		Global.TextBuf_Reset();
		switch (0) {
		case 0:
			Global.TextBuf_WriteString("drawRegion");
			break;
		case 1:
			Global.TextBuf_WriteString("Clones");
			break;
		case 2:
			Global.TextBuf_WriteString("Sprites");
			break;
		}
		Global.TextBuf_Paint(1, 3, 0);
		Global.TextBuf_Reset();
		Global.TextBuf_WriteString("2D");
		Global.TextBuf_Paint(1, 3, 1);
	}

	static void PaintMemStats() {
		Global.TextBuf_Reset();
		Global.TextBuf_WriteString("mem:");
		Global.TextBuf_WriteLong(Runtime.getRuntime().freeMemory());
		Global.TextBuf_Paint(1, 3, 0);
	}

	static void PaintSpecialAnimNode(int AnimOffset, int NodeOffset) {
		// Only the cyclop and bomber hulls have special nodes. Any other animation is a
		// programming error.
		if (AnimOffset == AM.CyclopHull) {
			Cyclop.PaintSpecialAnimNode(AnimOffset, NodeOffset);
		} else {
			if (AnimOffset != AM.BomberHull) {
				throw new RuntimeException("Game.PaintSpecialAnimNode: unexpected animation.");
			}
			Bomber.PaintSpecialAnimNode(AnimOffset, NodeOffset);
		}
	}

	static void HandleStoryMapFinish() {
		boolean FinishedHealthy;

		switch (GameMode) {

		case 0:
			AddStoryMapAward(SelMapIndex, 5);
			break;

		case 1:
			AddStoryMapAward(SelMapIndex, 7);
			break;

		case 2:
			AddStoryMapAward(SelMapIndex, 6);
			Profile.Active.NightmareMapIndex = (byte) (SelMapIndex + 1);
			// The nightmare index wraps to 0 after the last of the 18 story maps.
			if (Profile.Active.NightmareMapIndex == 18) Profile.Active.NightmareMapIndex = 0;
			break;
		}

		if (Map.PlayMode == 0) {
			// Health and armor bonuses are added before the best-score check, so they count toward
			// the stored maximum.
			Map.Score += Hero.Health * 100;
			Map.Score += Hero.Armor * 100;
		}
		int tmpStoryMapMaxScore = StoryMapMaxScore(GetScoresNum(GameMode, SelMapIndex), SelMapIndex);
		if (Map.Score > tmpStoryMapMaxScore) {
			SetStoryMapMaxScore(GameMode, SelMapIndex, Map.Score);
		}

		switch (Map.PlayMode) {
		case 0:
			FinishedHealthy = Hero.Health == 100;
			break;
		case 1:
			FinishedHealthy = Bomber.Turrets_Health[5] == 320
					&& Bomber.Turrets_Health[4] == 320;
			break;
		case 2:
			FinishedHealthy = Bomber.Health == 300;
			break;
		default:
			FinishedHealthy = false;
			break;
		}
		if (FinishedHealthy) {
			AddStoryMapAward(SelMapIndex, 0);
		}

		// A non-zero total is required, so a map with none of these enemies grants nothing.
		if (Map.NumWeakEnemies != 0 && Map.NumDestroyedWeakEnemies == Map.NumWeakEnemies) {
			AddStoryMapAward(SelMapIndex, 1);
		}

		if (Map.NumGoalUnits() != 0 && Map.NumDestroyedGoalUnits() == Map.NumGoalUnits()) {
			AddStoryMapAward(SelMapIndex, 2);
		}

		if (Map.NumMechs != 0 && Map.NumDestroyedMechs == Map.NumMechs) {
			AddStoryMapAward(SelMapIndex, 3);
		}

		// A map counts as having a tunnel only when TunnelStart < TunnelEnd, and the award needs
		// zero deaths on that map.
		if (Map.TunnelStart < Map.TunnelEnd && Hero.NumDeaths == 0) {
			AddStoryMapAward(SelMapIndex, 4);
		}

		if (Map.PlayMode == 0) {
			// Counters are capped at 255 before being compared with the stored maxima.
			int NumDeaths = Math.min(Hero.NumDeaths, 255);
			if (NumDeaths > MaxDeaths()) {
				SetMaxDeaths(NumDeaths);
			}
		}

		int NumDestroyedBiplanes = Math.min(Map.NumDestroyedBiplanes, 255);
		if (NumDestroyedBiplanes > StoryMapMaxDestroyedBiplanes(SelMapIndex)) {
			SetStoryMapMaxDestroyedBiplanes(SelMapIndex, NumDestroyedBiplanes);
		}

		int NumDestroyedMines = Math.min(Map.NumDestroyedMines, 255);
		if (NumDestroyedMines > StoryMapMaxDestroyedMines(SelMapIndex)) {
			SetStoryMapMaxDestroyedMines(SelMapIndex, NumDestroyedMines);
		}

		int NumSmashedAircrafts = Math.min(Map.NumSmashedAircrafts, 255);
		if (NumSmashedAircrafts > MaxSmashedAircrafts()) {
			SetMaxSmashedAircrafts(NumSmashedAircrafts);
		}

		int MaxBlastedEnemies = Math.min(Map.MaxBlastedEnemies, 255);
		if (MaxBlastedEnemies > MaxBlastedEnemies()) {
			SetMaxBlastedEnemies(MaxBlastedEnemies);
		}

		int MaxChainLen = Math.min(Map.MaxChainLen, 255);
		if (MaxChainLen > MaxChainLen()) {
			SetMaxChainLen(MaxChainLen);
		}

		// The boss awards 17 to 19 are set after the recount. UpdateAwards never touches them, and
		// they are only ever switched on.
		UpdateAwards();

		if (Map.PlayerEarnedAward_DefeatSpider) {
			SetHasAward(17, true);
		}

		if (Map.PlayerEarnedAward_DefeatCyclop) {
			SetHasAward(18, true);
		}

		if (Map.PlayerEarnedAward_DefeatBomber) {
			SetHasAward(19, true);
		}

		MyTrack("/winlevel" + getTrackLevelNumber(SelMapIndex), "track winlevel" + getTrackLevelNumber(SelMapIndex) + ", proshli uroven");

		if (Map.PlayMode == 0) {
			Profile.Active.NumLives = Hero.NumLives;
		}

		// The profile is saved last, after every award and record above has been updated.
		Profile.Active.save();

	}

	static void HandleMiniGameMapFinish() {
		// Index 18 is the tunnel mini-game, ranked by time; 19 is the paratrooper mini-game,
		// ranked by score. Any other index only triggers the award recount.
		if (SelMapIndex == 18) {
			if (Map.Time > Profile.Active.MaxMiniGameTunnelTime.get()) {
				Profile.Active.MaxMiniGameTunnelTime.set(Map.Time);
			}

		} else if (SelMapIndex == 19) {
			if (Map.Score > Profile.Active.MaxMiniGameParatrooperScore.get()) {
				Profile.Active.MaxMiniGameParatrooperScore.set(Map.Score);
			}

		}
		UpdateAwards();
	}

	/**
	 * Every award here is recomputed from stored counters and set to true or false on each call,
	 * so an award is withdrawn if its counter falls below the threshold.
	 */
	static void UpdateAwards() {
		// Passing story maps
		SetHasAward(11, CountStoryMapAwards(5) == 18);
		int PassNightmareCount = CountStoryMapAwards(6);
		SetHasAward(12, PassNightmareCount >= 5);
		SetHasAward(13, PassNightmareCount >= 12);
		SetHasAward(14, PassNightmareCount == 18);
		SetHasAward(29, HasAward(11) && HasAward(14));
		SetHasAward(34, CountStoryMapAwards(7) == 18);
		// Total best score over all story maps
		long StoryScore = 0;
		for (int m = 0; m < 18; m++) {
			int s = StoryMapMaxScore(0, m) + StoryMapMaxScore(1, m) + StoryMapMaxScore(2, m);
			StoryScore += s;
		}
		SetHasAward(6, StoryScore >= 500000);
		SetHasAward(7, StoryScore >= 1500000);
		SetHasAward(8, StoryScore >= 5000000);
		// FinishWithFullHealth
		int FinishHealthyCount = CountStoryMapAwards(0);
		SetHasAward(22, FinishHealthyCount >= 3);
		SetHasAward(23, FinishHealthyCount >= 6);
		SetHasAward(24, FinishHealthyCount >= 10);
		// EradicateWeakEnemies
		int ClearCount = CountStoryMapAwards(1);
		SetHasAward(0, ClearCount >= 1);
		SetHasAward(1, ClearCount >= 3);
		SetHasAward(2, ClearCount >= 6);
		SetHasAward(3, ClearCount >= 11);
		// EradicateVIPs
		boolean HasAward_EradicateVIPs = true;
		for (int m = 0; m < 18; m++) {
			if (MapInfo.StoryMapHasGoalUnits(m) && !HasStoryMapAward(m, 2)) {
				HasAward_EradicateVIPs = false;
				break;
			}
		}
		SetHasAward(4, HasAward_EradicateVIPs);
		// EradicateMechs
		boolean HasAward_EradicateMechs = true;
		for (int m = 0; m < 18; m++) {
			if (MapInfo.StoryMapHasMechs(m) && !HasStoryMapAward(m, 3)) {
				HasAward_EradicateMechs = false;
				break;
			}
		}
		SetHasAward(5, HasAward_EradicateMechs);
		// SurviveInAllTunnels
		boolean HasAward_SurviveInAllTunnels = true;
		for (int m = 0; m < 18; m++) {
			if (MapInfo.StoryMapHasTunnel(m) && !HasStoryMapAward(m, 4)) {
				HasAward_SurviveInAllTunnels = false;
				break;
			}
		}
		SetHasAward(10, HasAward_SurviveInAllTunnels);
		// Deaths
		SetHasAward(21, MaxDeaths() >= 5);
		// DestroyedBiplanes
		int NumDestroyedBiplanes = 0;
		for (int m = 0; m < 18; m++) {
			NumDestroyedBiplanes += StoryMapMaxDestroyedBiplanes(m);
		}
		SetHasAward(9, NumDestroyedBiplanes >= 500);
		// DestroyedMines
		int NumDestroyedMines = 0;
		for (int m = 0; m < 18; m++) {
			NumDestroyedMines += StoryMapMaxDestroyedMines(m);
		}
		SetHasAward(20, NumDestroyedMines >= 10);
		// SmashedAircrafts
		SetHasAward(15, MaxSmashedAircrafts() >= 5);
		// BlastedEnemies
		SetHasAward(16, MaxBlastedEnemies() >= 15);
		// Chain
		int MaxChainLen = MaxChainLen();
		SetHasAward(30, MaxChainLen >= 20);
		SetHasAward(31, MaxChainLen >= 25);
		SetHasAward(32, MaxChainLen >= 30);
		// Tunnel mini-game time
		int MaxMiniGameTunnelTime = Profile.Active.MaxMiniGameTunnelTime.get();
		SetHasAward(25, MaxMiniGameTunnelTime >= 7500);
		SetHasAward(26, MaxMiniGameTunnelTime >= 12000);
		// Paratrooper mini-game score
		int MaxMiniGameParatrooperScore = Profile.Active.MaxMiniGameParatrooperScore.get();
		SetHasAward(27, MaxMiniGameParatrooperScore >= 200000);
		SetHasAward(28, MaxMiniGameParatrooperScore >= 500000);
	}

}
