import android.content.SharedPreferences;

import com.herocraft.sdk.HCLib;
import com.herocraft.sdk.Strings;
import com.herocraft.sdk.Utils;
import com.herocraft.sdk.YourCraftProfile;
import com.herocraft.sdk.android.AppCtrl;
import com.herocraft.yourcraft.lib.core.HeroCraftGUI;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game {
	static int GameMode = 0;
	
	static boolean MessageBoxIsPopup = false;
	static char[] lsEntryItems;
	public static boolean removeADS__ = false;
	public static boolean lockScreenEnable = false;
	private static boolean lockScreenNeed = false;
	public static boolean admob_location_game = true;
	private static int counter = 6;
	private static boolean buttOk = false;
		
	public static boolean buy_tunnel_Message = false;
	public static boolean buy_paratrooper_Message=false;
	public static boolean buy_nightmare_Message=false;
	public static boolean buy_demolition_Message=false;
	
	public static boolean volumeOn = false;
	
	public static byte lastMusic = -1;
	public static boolean needMusicOn = false;
	static boolean paused = false;
	public static boolean startMusic = false;
	static int TickBeforeSound = 0;
	
	public static boolean NEALL = false;
	public static boolean A501 = false;
	public static boolean theEnd = false;
	
	public static byte playMusicNumber = 0;
	public static byte playMusicNumber_ = 0;

	private static boolean defAbout = false;
	private static boolean defAboutLeft = false;
	private static String[] defTxt = null;
	
	private static boolean inLogo = false;
	private static Image imgLogo = null;
	private static boolean isHCLogo = false;
	
	//-----------------------------------------------------------
	static int CurScreenId = 0;
	
	static int HUDSkipButtonWidth = Integer.MIN_VALUE;
	static int HUDRepeatButtonWidth = Integer.MIN_VALUE;
	
	static int NumEntryItems = Integer.MIN_VALUE;
	static boolean NewAwards = false;	
	
	private static int lastSound = -1;
	static String MessageBoxText = null;
	static int MessageBoxShowIndex = Integer.MIN_VALUE;
	static final String[] Awards_Info = new String[35];
	
	static void SetHasAward(int AwardId, boolean Has)
	{
		// Awards is a 64-bit mask, so AwardId must be 0..63; 1L keeps the shift 64-bit. Example:
		// AwardId 3 gives m = 8.
		final long m = 1L << AwardId;
		if (Has)
		{
			// Only the first set of the bit sends the tracking event, which is numbered from 1, so
			// AwardId 3 tracks "/Gainachievement4".
			if ((Profile.Active.Awards & m) == 0)
			{
				Profile.Active.Awards = Profile.Active.Awards | m;
				MyTrack("/Gainachievement"+(AwardId+1), "track Gainachievement, polucheno dostizhenie "+(AwardId+1));
			}
			// The achievement list is checked apart from the bitmask, and NewAwards is raised only
			// on a new entry there. Clearing an award below touches only the bit.
			if (!Profile.Active.getAchievement(AwardId)) {
				Profile.Active.addAchievement(AwardId);
				NewAwards = true;
			}
		}
		else
		{
			if ((Profile.Active.Awards & m) != 0)
			{
				Profile.Active.Awards = Profile.Active.Awards & (~m);
			}
		}
	}

	static boolean HasNewAwards() { return NewAwards; }

		/**
		 * Stats are stored as signed bytes. & 0xFF reads them back as 0..255, and the setters keep
		 * only the low byte, so 300 is stored as 44.
		 */
		static int MaxDeaths() { return Profile.Active.MaxDeaths & 0xFF; }	
		static void SetMaxDeaths(int MaxDeaths) { Profile.Active.MaxDeaths = (byte)MaxDeaths; }	
		static int MaxSmashedAircrafts() { return Profile.Active.MaxSmashedAircrafts & 0xFF; }	
		static void SetMaxSmashedAircrafts(int MaxSmashedAircrafts) { Profile.Active.MaxSmashedAircrafts = (byte)MaxSmashedAircrafts; }
		static int MaxBlastedEnemies() { return Profile.Active.MaxBlastedEnemies & 0xFF; }	
		static void SetMaxBlastedEnemies(int MaxBlastedEnemies) { Profile.Active.MaxBlastedEnemies = (byte)MaxBlastedEnemies; }	
		static int MaxChainLen() { return Profile.Active.MaxChainLen & 0xFF; }	
		static void SetMaxChainLen(int MaxChainLen) { Profile.Active.MaxChainLen = (byte)MaxChainLen; }	

	
	static int StoryMapMaxScore(int tablIndex, int MapIndex)
	{
		// Table indexes outside 0..2 return 0. MapIndex must index the per-map arrays.
		if (tablIndex >= 0 && tablIndex <= 2)
			if (tablIndex == 0) return Profile.Active.StoryMapMaxScore0[MapIndex].get();
			else if (tablIndex == 1) return Profile.Active.StoryMapMaxScore1[MapIndex].get();
			else if (tablIndex == 2) return Profile.Active.StoryMapMaxScore2[MapIndex].get();
			else if (tablIndex == 3) return Profile.Active.MaxMiniGameTunnelTime.get() / 25;
			else if (tablIndex == 4) return Profile.Active.MaxMiniGameParatrooperScore.get();//Paratrooper	
		return 0;
	}
	
	/**
	 * Table indexes other than 0..2 are ignored.
	 */
	static void SetStoryMapMaxScore(int tablIndex, int MapIndex, int Value)
	{
		if (tablIndex == 0) Profile.Active.StoryMapMaxScore0[MapIndex].set(Value);
		else if (tablIndex == 1) Profile.Active.StoryMapMaxScore1[MapIndex].set(Value);
		else if (tablIndex == 2) Profile.Active.StoryMapMaxScore2[MapIndex].set(Value);
	}
	
	static boolean HasStoryMapAward(int MapIndex, int AwardId)
	{
		// AwardId must be 0..31, since Java masks int shift counts and 32 would hit bit 0 again.
		final int m = 1 << AwardId;
		return (Profile.Active.StoryMapAwards[MapIndex] & m) != 0;
	}
	
	static int CountStoryMapAwards(int AwardId)
	{
		int Res = 0;
		// Sums bit AwardId over the 18 story maps, so the result is 0..18.
		for (int m = 0; m < 18; m++)
		{
			Res += (Profile.Active.StoryMapAwards[m] >> AwardId) & 1;
		}
		return Res;
	}
	
	static void AddStoryMapAward(int MapIndex, int AwardId)
	{
		final int m = 1 << AwardId;
		if ((Profile.Active.StoryMapAwards[MapIndex] & m) == 0)
		{
			Profile.Active.StoryMapAwards[MapIndex] |= m;
		}
	}
	
	static int StoryMapMaxDestroyedBiplanes(int MapIndex)
	{
		return Profile.Active.StoryMapMaxDestroyedBiplanes[MapIndex] & 0xFF;
	}
	
	static void SetStoryMapMaxDestroyedBiplanes(int MapIndex, int Value)
	{
		Profile.Active.StoryMapMaxDestroyedBiplanes[MapIndex] = (byte)Value;
	}
	
	static int StoryMapMaxDestroyedMines(int MapIndex)
	{
		return Profile.Active.StoryMapMaxDestroyedMines[MapIndex] & 0xFF;
	}
	
	static void SetStoryMapMaxDestroyedMines(int MapIndex, int Value)
	{
		Profile.Active.StoryMapMaxDestroyedMines[MapIndex] = (byte)Value;
	}
	
	
	static void LoadLocStrings()
	{
		// Cached widths and the entry count go back to the MIN_VALUE marker whenever localized
		// strings are reloaded.
		HUDSkipButtonWidth = Integer.MIN_VALUE;
		HUDRepeatButtonWidth = Integer.MIN_VALUE;

		lsEntryItems = Strings.getProperty("entry_items").toCharArray();	
		
		NumEntryItems = Integer.MIN_VALUE;
						
		// Awards_Info is filled in Awards_Name order, and both hold 35 entries.
		for (int awardIndex = 0; awardIndex < 35; ++awardIndex)
		{
			String Info = Strings.getProperty(Awards_Name[awardIndex]);
			Awards_Info[awardIndex] = Info;
		}
	}
	
	
	static boolean IsMusic(int idx)
	{
		// Ids up to 5, negatives included, count as music.
		return idx <= 5;
	}
	//-----------------------------------------------------------
		private static long soundTime;
		private static long stopTime;
		private static int vibroClickDelay;
		static SoundManager sManager = null;
		
		static void playSound(int SoundId)
		{
			if (sManager != null && SoundManager.SoundIsOn)
			{
				sManager.play(SoundId, 1);
				lastSound = SoundId;
				soundTime = System.currentTimeMillis();
			}
		}
		
		public static void playMusic(byte index, int loop)
		{
			// With volume off nothing plays, yet lastMusic is still updated below.
			if (volumeOn) {
				// stop the previous track before switching to another one
				if (lastMusic >= 0 && lastMusic != index) {
					// Switching tracks blocks the caller for up to 250 ms, as five 50 ms sleeps.
					Utils.sleep(50);
					if (NEALL)
						sManager.stop();
					else
						sManager.stop(lastMusic);
					Utils.sleep(50);
				}
				// While paused the track is not started, but needMusicOn and lastMusic are still
				// set, so process() can restart it after resuming.
				if (!paused) {
					Utils.sleep(50);
					if (A501) {
						sManager.stop();
						Utils.sleep(50);
					}
					sManager.play(index, loop);
					Utils.sleep(50);
				}
				needMusicOn = loop == -1;
			}
			// only looping music is remembered as the current track
			lastMusic = loop != -1 ? (byte) -1 : index;
		}
		
		static void PlayLoopingSound(int SoundId)
		{
		}
		
		
		private static Image imgVK = null;
		private static Image imgTvitter = null;
		private static Image imgFacebook = null;
		
		static void StartLogo(String fl)
		{
			try { imgLogo = Image.createImage(fl + ".png"); }
			catch (java.io.IOException e)
			{
				// The .jpg fallback is skipped for the HC logo.
				if (isHCLogo) { System.out.println(fl + " - image not found"); }
				else
					try { imgLogo = Image.createImage(fl + ".jpg"); }
					catch (java.io.IOException ee) {  }
			}
			if (imgLogo != null)
			{
				inLogo = true;
				Main.Paint();
				// Blocks the calling thread at least 3 s. For the HC logo it repaints every 3 s
				// while getNeedWhile() holds.
				try { Thread.sleep(3000); } catch (InterruptedException err) { }
				
					if (isHCLogo)
						while (AppCtrl.appcontrol.getNeedWhile())
						{
							Main.Paint();
							try { Thread.sleep(3000); } catch (InterruptedException err) { }
						}

			}
			// Reset even when loading failed, so painting leaves logo mode.
			inLogo = false;
			imgLogo = null;
		}
//		-----------------------------------------------------------
	
	public static void setStateDefAbout(String tittle, String text, String sms_num, String sms_text, String url) {
		defAbout = true;
		
		defTxt = null;
		defAboutLeft = false;
		defTxt = new String[4];
		defTxt[0] = text;
		defTxt[1] = sms_num;
		defTxt[2] = sms_text;
		defTxt[3] = url;
		
		// The left option appears only when both the SMS number and the text are given.
		defAboutLeft = sms_num != null && sms_text != null;
		Main.supportEnabled = false;
        ChangeScreen(18);
	}
	
	public void paused() {
		if (!theEnd) {
			// Only the first call after a resume stops sound, and nothing happens once theEnd is
			// set.
			if (!paused) {
				paused = true;
				
				if (sManager != null) {
					if (lastMusic != -1 && !NEALL)
						sManager.stop(lastMusic);
					sManager.stop();
				}
				
				if (CurScreenId == 9 && !Main.exiting)
					ChangeScreen(10);
			}
		}
	}
	
	public static void stopMusic(byte index)
	{
		// A negative index does nothing.
		if (index >=0) {
			if (NEALL)
				sManager.stop();
			else
				sManager.stop(index);
			playMusicNumber_ = playMusicNumber;
			lastMusic = -1;
		    needMusicOn = false;
		}
	}
	
	public static void deinit() {
		try	{
			if (sManager != null) {
				sManager.destroy();
				sManager = null;
			}
		} catch (Exception e)
		{
		}
	}
	
	/**
	 * Tables 0..2 sum best scores over the 18 maps. Table 3 is tunnel time / 25, so 500 gives 20,
	 * and any other number gives the paratrooper score.
	 */
	public static int getScore(int tableNum) {
		int res = 0;
		if (tableNum < 3) {
			for(int i = 0; i < 18; i++) {
				if (tableNum == 0)
					res += Profile.Active.StoryMapMaxScore0[i].get();
				else if (tableNum == 1)
					res += Profile.Active.StoryMapMaxScore1[i].get();
				else if (tableNum == 2)
					res += Profile.Active.StoryMapMaxScore2[i].get();
			}
		} else if (tableNum == 3) {
			res = Profile.Active.MaxMiniGameTunnelTime.get() / 25;
		} else {
			res = Profile.Active.MaxMiniGameParatrooperScore.get();
		}
		return res;
	}
	
	/**
	 * While HCLib.update() returns true, input and game update are skipped for that frame.
	 */
	public void process() {
		if (HCLib.update()) {
			Utils.sleep(5);
		} else {
			if (startMusic && !paused) {
				// TickBeforeSound counts frames down. At 0 the looping track is restarted once and
				// startMusic is cleared.
				if (TickBeforeSound == 0) {
					if (sManager != null && needMusicOn && lastMusic != -1) {
						// Copied first because stopMusic() resets lastMusic to -1 before the
						// restart needs the index.
						byte ii = lastMusic;
						stopMusic(lastMusic);
						Utils.sleep(100);
						playMusic(ii, -1);
						Utils.sleep(100);
					}
					startMusic = false;
				} else if (TickBeforeSound > 0)
					TickBeforeSound--;
			}
			Kbd.DispatchInputEvents();
			Update();
		}
	}
	
	public static void vibrateIfStylus() {
		SoundManager.vibrate(vibroClickDelay);
	}
	
	/**
	 * Mode 3 on level 19 uses table 4, and otherwise the table equals the mode.
	 */
	private static int GetScoresNum(int mode, int level) {
		int tmpTableNum = mode;
		if(mode == 3 && level == 19)
			tmpTableNum++;
		return tmpTableNum;
	}
	
	public static void MyTrack (String stro1, String stro2) {
		Utils.track(stro1);
	}
	
	/**
	 * Prefix 10, 20 or 30 for modes 0..2, then the 1-based level. Example: mode 1, level 4 gives
	 * "205".
	 */
	public static String getTrackLevelNumber(int level) {
		String rt = "";
		switch(GameMode) {
		case 0:
			rt = "10";
			break;
		case 1:
			rt = "20";
			break;
		case 2:
			rt = "30";
			break;
		default:
			break;
		}
		rt += level+1;
		return rt;
	}
	
	public static void demoend(int level, int mode) {
		// In the demo, mode 0 ends at level DCNT + 5 (5 with the default), and any other mode ends
		// at once. Otherwise the level start is tracked.
		if (HCLib.isDemoVersion() && ((level >= Strings.getProperty("DCNT", 0)+5 && mode == 0) || mode != 0))
			HCLib.demoEnd();
		else
			MyTrack("/startlevel" + getTrackLevelNumber(level), "track startlevel" + getTrackLevelNumber(level) + ", nachali uroven");
	}
	
	// debug output: appends text to the canvas debug string and repaints
	public static void bebebe(String qq) {
		ScreenCanvas.uuu += qq;
		Main.Paint();
		Utils.sleep(500);
	}
	
	static void LockSkreen_HandleMessage(int MessageType, int Param1, int Param2) {
		int ButtonId;
		switch (MessageType)
		{
			case 0:
			{
				admob_location_game = false;
				if(!removeADS__)
					Main.showCaramel();
				Utils.sleep(100);
				// Continue unlocks after counter seconds (6). The label shows whole seconds left,
				// so 5.5 s left shows 5.
				stopTime = System.currentTimeMillis() + (counter*1000);
				if (isProductSupported(8)) {
					AddMenuButton(0, Strings.getProperty("remove_ads"));
				}
				AddMenuButton(1, Strings.getProperty("continue") + " " + ((stopTime - System.currentTimeMillis())/1000), false);
				
				AddSwitches(0, 0);
				buttOk = false;
				break;
			}
	
			case 7:
			{
				ButtonId = Param1;
				switch (ButtonId)
				{
					case 0:
					{
						if (purchaseProduct(8))
						{
							admob_location_game = true;
							ChangeScreen(8);
						}
						break;
					}
					case 1:
					{
						// Continue is ignored until the countdown has finished.
						if(buttOk) {
							admob_location_game = true;
							ChangeScreen(8);
						}
						break;
					}
				}
				break;
			}
			
			case 8:
				
				// Once the countdown ends, the label is reset and the button enabled a single
				// time, with buttOk latching that state.
				if (!buttOk && stopTime > System.currentTimeMillis()) {
					SetMenuButtonLabel(1, Strings.getProperty("continue") + " "+(stopTime - System.currentTimeMillis())/1000);
				} else if (!buttOk) {
					SetMenuButtonLabel(1, Strings.getProperty("continue"));
					SetMenuButtonEnabled(1, true);
					buttOk = true;
				}
				
				break;
				
			default:
			{
				DefHandleScreenMessage(MessageType, Param1, Param2);
				break;
			}
		}
	}
	
	private static void toLockScreenOrMap() {
		if (lockScreenEnable) {
			// The first call goes to screen 8 and sets lockScreenNeed, and later calls show screen
			// 33.
			if (lockScreenNeed) {
				ChangeScreen(33);
			}
			else {
				lockScreenNeed = true;
				ChangeScreen(8);
			}
		} else {
			ChangeScreen(8);
		}
	}
	
	private static void initLIB() {
		HCLib.init(ScreenCanvas.widthReal, ScreenCanvas.heightReal, "/trans/t.dat", false, 35, 2, 173, Profile.class, new HeroCraftGUI());
		
		// Removed ads turn the lock screen off whatever LOCKSCR says. LOCKSCR defaults to 1.
		removeADS__= HCLib.getGlobalProperty("removeADS" , false);
		if(removeADS__) {
			lockScreenEnable = false;
		} else {
			lockScreenEnable = Strings.getProperty("LOCKSCR", 1) == 1;
		}
		
		// Without a lock screen, the pre and post ad stop flags are saved to preferences.
		if (!lockScreenEnable) vServOff();
		if(HCLib.isDemoVersion()) {
			Main.supportEnabled = false;
		}
		
		// A missing icon leaves its image null, which hides both the icon and its tap target.
		try { imgVK = Image.createImage("/pngs/VK.png"); } catch (java.io.IOException e) {  }
		try { imgTvitter = Image.createImage("/pngs/Twitter.png"); } catch (java.io.IOException e) {  }
		try { imgFacebook = Image.createImage("/pngs/Facebook.png"); } catch (java.io.IOException e) {  }
	}
	
	public static void vServOff() {
		// Mode 0 is MODE_PRIVATE, and commit() writes synchronously.
		SharedPreferences prefs = AppCtrl.context.getSharedPreferences("gamePrefs", 0);	
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("stopPreAd", true);
		editor.putBoolean("stopPostAd", true);
		editor.commit();
	}
	
	private static boolean UbratGalku(int id) {
		return id == 20 || 
				id == 20 || id == 29 || 
				id == 21 || id == 23 ||
				id == 14 || id == 15 ||
				(id == 4 && !isMB()) ||
				(id == 5 && !isMB()) || id == 17 || id == 10 ||
				id == 12;
	}
	
	private static boolean isMB() {
		// True only while the popup message box is shown and one buy flag is set.
		return MessageBoxText != null && Game.MessageBoxIsPopup && WidgetIsPresent(Game.MessageBoxShowIndex) && 
				(buy_tunnel_Message || buy_paratrooper_Message || buy_nightmare_Message || buy_demolition_Message);
	}
	
	private static void clearBuyMessage() {
		buy_demolition_Message=buy_nightmare_Message=buy_paratrooper_Message=buy_tunnel_Message=false;
	}
	
	private static boolean rSoftInMainMenu() {
		return (imgVK != null && Profile.Active.isExternalNetworkURLAvailable(0))  || 
				(imgTvitter != null && Profile.Active.isExternalNetworkURLAvailable(2))  || 
				(imgFacebook != null && Profile.Active.isExternalNetworkURLAvailable(1));
	}
	
	private static void PaintVTF() {
		final int y_ = ScreenCanvas.height - Script.VTF_wh;
		// Icons are laid out right to left at fixed slots, so an icon that is not shown leaves a
		// gap rather than shifting the others.
		int x_ = ScreenCanvas.width - Script.VTF_wh - (Script.VTF_step >> 1);
		if (imgFacebook != null && Profile.Active.isExternalNetworkURLAvailable(1))
			Global.Graphics2D.drawImage(imgFacebook, x_, y_, Graphics.TOP | Graphics.LEFT);
		x_ -= Script.VTF_wh + Script.VTF_step;
		if (imgTvitter != null && Profile.Active.isExternalNetworkURLAvailable(2))
			Global.Graphics2D.drawImage(imgTvitter, x_, y_, Graphics.TOP | Graphics.LEFT);
		x_ -= Script.VTF_wh + Script.VTF_step;
		if (imgVK != null && Profile.Active.isExternalNetworkURLAvailable(0))
			Global.Graphics2D.drawImage(imgVK, x_, y_, Graphics.TOP | Graphics.LEFT);
	}
	
	private static void PointerDownVTF() {
		if (Kbd.PointerY < Script.VTF_wh && Kbd.PointerX >= ScreenCanvas.width - (Script.VTF_wh + Script.VTF_step) * 3) {
			// Slot index across the three-slot strip, counted from its left edge. Example: width
			// 480, VTF_wh 40, VTF_step 10 puts the strip at x 330, and x 440 gives (440 - 480 +
			// 150) / 50 = 2.
			final int n_ = (Kbd.PointerX - ScreenCanvas.width + (Script.VTF_wh + Script.VTF_step) * 3) / (Script.VTF_wh + Script.VTF_step);
			if (n_ > 1 && imgFacebook != null && Profile.Active.isExternalNetworkURLAvailable(1)) {
				MyTrack("/Online01","track Online01");
				Profile.Active.openExternalNetworkURL(1);
			} else if (n_ == 1 && imgTvitter != null && Profile.Active.isExternalNetworkURLAvailable(2)) {
				MyTrack("/Online02","track Online02");
				Profile.Active.openExternalNetworkURL(2);
			} else if (n_ == 0 && imgVK != null && Profile.Active.isExternalNetworkURLAvailable(0)) {
				MyTrack("/Online03","track Online03");
				Profile.Active.openExternalNetworkURL(0);
			}
		}
	}
	
	public static boolean isProductSupported(int prodId) {
		return YourCraftProfile.isBillingSupported() && YourCraftProfile.isProductSupported(prodId);
	}
	
	public static boolean purchaseProduct(int prodId) {
		return Profile.Active.purchaseProduct(prodId);
	}
}
