/*
 * Runs the game as a MIDlet. The first startApp builds the full-screen ScreenCanvas, applies the
 * layout values in initGraphics, creates the Game and starts the loop thread that executes run;
 * later calls only resume. run waits for the canvas to be shown, initialises the game, then
 * repeats process, paint and time-limited loading steps on a 100 ms frame until isActive is
 * cleared, and finally saves the profile and shuts the library down. Drawing happens only through
 * Paint, which opens the window in which ScreenCanvas.paint may draw. An error caught by
 * HandleThrowable stops game processing, but painting goes on.
 */
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.IntegrAds.IntegrAds;
import com.herocraft.sdk.HCLib;
import com.herocraft.sdk.HCMIDlet;
import com.herocraft.sdk.Strings;
import com.herocraft.sdk.Utils;
import com.herocraft.sdk.android.AppCtrl;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public class Main extends HCMIDlet implements Runnable {

	/**
	 * Set by HandleThrowable, overwritten by each later error and never cleared here. While set,
	 * run skips process and loading, and ScreenCanvas.paint skips the game's own drawing.
	 */
	static String ThrowableName, ThrowableMessage;
	static ScreenCanvas libCanvas;
	static Thread libThread;
	/**
	 * True only inside Paint, so repaints requested at any other time draw nothing. It is volatile
	 * so that whichever thread runs ScreenCanvas.paint sees the current value.
	 */
	static volatile boolean PaintEnabled;
	public static boolean isActive, exiting;
	public static boolean firstRun = true;
	public static Main self;
	public static int fps;
	static boolean CanScaledPaintImage = false;
	static boolean GameIsOccluded = false;

	public static Game currentGame;

	public Main() {
		super();
		self = this;
	}

	protected void startApp() {
		if (firstRun) {
			firstRun = false;
			// Must come before initGraphics, which picks the layout from ScreenCanvas.widthReal, a
			// value this constructor fills in.
			libCanvas = new ScreenCanvas();           
			
			initGraphics();
			currentGame = new Game();
			// The thread starts before the canvas is current and before isActive is set below; run
			// polls until both hold.
			libThread = new Thread(this);
			libThread.start();
			Display.getDisplay(this).setCurrent(libCanvas);
		} else Game.paused = false;
		isActive = true;
	}

	protected void pauseApp() {
		if (!Game.theEnd) {
			currentGame.paused();
			notifyPaused();
		}
	}

	protected void destroyApp(boolean a) {
		// Teardown is skipped if the game already ended or never started, and then only
		// notifyDestroyed is called. Else the loop thread ends its frame, saves the profile, shuts
		// the library down and notifies; called from another thread, this waits for that, and the
		// sounds are released after it.
		if (!Game.theEnd && !firstRun) {
			// Set first, so that pauseApp then does nothing and a repeated destroyApp goes
			// straight to notifyDestroyed.
			Game.theEnd = true;
			Thread loop = libThread;
			isActive = false;
			exiting = true;
			// Joining from the loop thread itself would never return, so the join is skipped
			// there. It is also skipped once run has finished and nulled libThread.
			if (loop != null && loop != Thread.currentThread()) try { loop.join(); } catch (InterruptedException e) { }
			Game.deinit();


			Utils.gc();
		} else notifyDestroyed();
	}

	protected void forceRedraw() {
		Paint();
	}

	public void run() {
		while (!isActive || Display.getDisplay(this).getCurrent() == null)
			Utils.sleep(100);
		Thread.yield();
		// Paints every 15 ms until the display reports the canvas as current; the size below is
		// read only after that.
		for (;;) {
			Paint();
			Utils.sleep(15);
			if (Display.getDisplay(self).getCurrent() == libCanvas) break;
		}

		Utils.sleep(100);
									
		ScreenCanvas.width = libCanvas.getWidth();
		ScreenCanvas.height = libCanvas.getHeight();

		// If Game.Init throws, the three fields after it keep their defaults (0, null, false) and
		// ThrowableName is set, so the loop below only paints.
		try {
			Game.Init();
			appPlatform = HCLib.getPlatform();
			version = HCLib.getAppVersion() + " (" + HCLib.getProviderID() + ")";
			supportEnabled = Strings.getProperty("SPRT", false);
		} catch (Throwable t) {
			HandleThrowable(t);
		}

		try {
			while (isActive) {
				long time = System.currentTimeMillis();
				if (ThrowableName == null) {
					try {
						currentGame.process();
					} catch (Throwable t) {
						HandleThrowable(t);
					}
				}
				if (!isActive) break;
				Thread.yield();
				Paint();
				// Each frame has a 100 ms budget counted from its start, and any loading steps use
				// what is left of it. If process and paint took 30 ms and nothing is loading, t is
				// 100 - 30 = 70 and the thread sleeps 70 ms.
				long deadline = time + 100;
				// Long.MIN_VALUE marks that no loading step ran, so the remaining time is computed
				// below instead.
				long t = Long.MIN_VALUE;
				try {
					while (Game.Loading() && ThrowableName == null) {
						try {
							Game.UpdateLoad();
						} catch (Throwable e) {
							HandleThrowable(e);
						}
						t = deadline - System.currentTimeMillis();
						// Loading stops at the deadline even if it is unfinished, and a t of zero
						// or less then skips the sleep.
						if (t <= 0) break;
					}
				} catch (Exception ex) {
				}
				if (t == Long.MIN_VALUE) {
					t = deadline - System.currentTimeMillis();
				}
				// a frame that took too long moves screen 9 on to screen 10
				if (System.currentTimeMillis() - time > 3000) {
					if (Game.CurScreenId == 9) Game.ChangeScreen(10);
					// The slow frame also skips its sleep, whatever the current screen.
					continue;
				}
				if (t > 0) {
					Utils.sleep(t);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Reached after Exit() or destroyApp clears isActive. The profile is saved before the
		// library shuts down, then the app ends.
		if (Profile.Active != null) Profile.Active.save();

		HCLib.destroy();

		Display.getDisplay(this).setCurrent(null);
		libThread = null;
		Utils.gc();
		notifyDestroyed();
	}

	/**
	 * Only clears the flag. The loop thread sees it after its current step and then runs the
	 * shutdown at the end of run itself.
	 */
	static void Exit() {
		isActive = false;
	}

	static void HandleThrowable(Throwable t) {
		ThrowableName = t.getClass().getName();
		ThrowableMessage = t.getMessage();
		t.printStackTrace();
	}

	/**
	 * serviceRepaints inside redraw waits for the pending paint, so ScreenCanvas.paint runs while
	 * PaintEnabled is true. The finally resets the flag even if redraw throws.
	 */
	static void Paint() {
		PaintEnabled = true;
		try {
			libCanvas.redraw();
		} finally {
			PaintEnabled = false;
		}
	}

	static void stopSound(int sndId) {
		Game.sManager.stop(sndId);
	}

	static void stopSounds() {
		if (Game.sManager != null)
			Game.sManager.stopAll(true);
	}

	static boolean isPlayed(int sndId) {
		return Game.sManager.isPlayed(sndId);
	}

	static boolean isMusic(int sndId) {
		return true;
	}

	static void vibrate(int ms) {
		SoundManager.vibrate(ms);
	}

	public static final boolean CaramelDebug = false;
	public static byte appPlatform;
	public static String version;
	public static boolean supportEnabled;
	public static int reserved;

	public static int getAction(int key) {
		return self.getKeyAction(key);
	}

	private static void initGraphics() {
		if (ScreenCanvas.widthReal < 480) { // narrow screens use the small layout
			Script.initSmall();
			MapInfo.initSmall();
			AM.initSmall();
			Anim.initSmall();
		}

		// The scroll range is the gap between the tops of boxes 1 and 2 times 18, less box 1's top
		// minus box 2's bottom. With tops 200 and 140 and a box 2 bottom of 180, it is 60 * 18 -
		// 20 = 1060.
		Game.MapsAllRange = (Anim.MapsScreen_MapBox1MinY - Anim.MapsScreen_MapBox2MinY)
				* 18
				- (Anim.MapsScreen_MapBox1MinY - Anim.MapsScreen_MapBox2MaxY);
		Game.MapsVisRange = Anim.MapsScreen_ListBoxMaxY - Anim.MapsScreen_ListBoxMinY;

		// Same formula with a factor of 9: the same numbers give 60 * 9 - 20 = 520.
		Game.AwardsAllRange = (Anim.AwardsScreen_AwardBox11MinY - Anim.AwardsScreen_AwardBox21MinY)
				* 9
				- (Anim.AwardsScreen_AwardBox11MinY - Anim.AwardsScreen_AwardBox21MaxY);
		Game.AwardsVisRange = Anim.AwardsScreen_ListBoxMaxY - Anim.AwardsScreen_ListBoxMinY;

		// Position i holds the animation for award index i, so reordering the list changes which
		// animation each award shows.
		Game.Awards_Anim = new short[] {
				Anim.Award_ClearMaps1,
				Anim.Award_ClearMaps2,
				Anim.Award_ClearMaps3,
				Anim.Award_ClearMaps4,
				Anim.Award_EradicateVIPs,
				Anim.Award_EradicateMechs,
				Anim.Award_StoryGainScore1,
				Anim.Award_StoryGainScore2,
				Anim.Award_StoryGainScore3,
				Anim.Award_DestroyBiplanes,
				Anim.Award_SurviveInAllTunnels,
				Anim.Award_PassGameNormal,
				Anim.Award_PassMapsNightmare1,
				Anim.Award_PassMapsNightmare2,
				Anim.Award_PassGameNightmare,
				Anim.Award_SmashAircrafts,
				Anim.Award_MassacreByUltimate,
				Anim.Award_DefeatSpider,
				Anim.Award_DefeatCyclop,
				Anim.Award_DefeatBomber,
				Anim.Award_DestroyMines,
				Anim.Award_DieRepeatedly,
				Anim.Award_FinishMapsHealthy1,
				Anim.Award_FinishMapsHealthy2,
				Anim.Award_FinishMapsHealthy3,
				Anim.Award_TunnelStand1,
				Anim.Award_TunnelStand2,
				Anim.Award_ParatrooperGainScore1,
				Anim.Award_ParatrooperGainScore2,
				Anim.Award_PassGameBoth,
				Anim.Award_ChainDestroy1,
				Anim.Award_ChainDestroy2,
				Anim.Award_ChainDestroy3,
				Anim.Award_PassGameGold,
				Anim.Award_PassGameDemolition };

		AnimPlayer.Init0();
		Map.Init0();
	}

	/**
	 * Readies the interstitial ads that showCaramel shows. The IntegrAds stand-in needs no set-up:
	 * adsShow is its only call.
	 */
	static void initCaramel() {
	}

	/**
	 * Releases the image's bitmap. The layer keeps it in a field this package cannot reach, so the
	 * bitmap goes when the last reference to the image goes (Global.FreeImage nulls its slot).
	 */
	static void FreeImage(Image img) {
	}

	/**
	 * Posts the ad call to the Android UI thread and returns without waiting for it. An exception
	 * from posting is dropped, and the yield gives other threads a turn.
	 */
	public static void showCaramel() {
		try {
			AppCtrl.context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					IntegrAds.adsShow(AppCtrl.context);
				}
			});
		} catch(Exception e) {
		}
		Thread.yield();
	}

	/**
	 * Returns true at the first network whose info reports CONNECTED. A null info is skipped, and
	 * an empty list gives false.
	 */
	public static boolean haveNetworkConnection() {
		ConnectivityManager connectivityManager = (ConnectivityManager) AppCtrl.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Network[] allNetworks = connectivityManager.getAllNetworks();
		for (int i = 0; i < allNetworks.length; ++i) {
			NetworkInfo netInfo = connectivityManager.getNetworkInfo(allNetworks[i]);
			if (null != netInfo && netInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
				return true;
			}
		}
		return false;
	}

	private static void showToast(String title, String text) {
	}
}
