/*
 * Holds the game's shared static state plus its startup, logo, music, lock-screen, social-button
 * and picture-table code. initLIB must run first: it starts HCLib, derives the ad and lock-screen
 * flags, loads images and fills Anim_tabl and Map_tabl from binary tables. process runs once per
 * frame: it yields to the SDK, restarts music after a tick delay, then dispatches input and calls
 * Update. paused(), stopMusic and process share lastMusic, NEALL and paused to decide what to stop
 * or restart. toLockScreenOrMap and LockSkreen_HandleMessage run a timed lock screen through
 * stopTime and buttOk.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.herocraft.sdk.HCLib;
import com.herocraft.sdk.Strings;
import com.herocraft.sdk.Utils;
import com.herocraft.sdk.YourCraftProfile;
import com.herocraft.sdk.android.AppCtrl;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game {
  /**
   * Sprite sheets that the Picta entries in Anim_tabl and Map_tabl refer to; slots stay null if
   * their image fails to load.
   */
  public static Image Anim_picts[] = new Image[2];
  public static Image Map_picts[] = new Image[1];
  /**
   * Filled from "/pngs/a.dat", keyed by the second integer of each record; Map_tabl is filled the
   * same way from "/pngs/m.dat".
   */
  public static HashMap<Integer, Picta> Anim_tabl = new HashMap<>();
  public static HashMap<Integer, Picta> Map_tabl = new HashMap<>();

  public static boolean removeADS__ = false;
  public static boolean lockScreenEnable = false;
  private static boolean lockScreenNeed = false;
  public static boolean admob_location_game = true;
  /**
   * Seconds the lock screen's continue button stays locked.
   */
  private static int counter = 6;
  /**
   * Set once the lock-screen countdown has ended and the continue button has been enabled; until
   * then, pressing continue does nothing.
   */
  private static boolean buttOk = false;

  static int GameMode;
  static boolean MessageBoxIsPopup;
  private static int vibroClickDelay;

  public static boolean buy_tunnel_Message = false;
  public static boolean buy_paratrooper_Message = false;
  public static boolean buy_nightmare_Message = false;
  public static boolean buy_demolition_Message = false;

  /**
   * -1 means no track is recorded, which stopMusic restores and paused() and process check before
   * stopping or replaying.
   */
  public static byte lastMusic = -1;
  public static boolean needMusicOn = false;
  static boolean paused = false;
  public static boolean startMusic = false;
  static int TickBeforeSound = 0;
  public static boolean NEALL = false;
  public static boolean theEnd = false;
  public static byte playMusicNumber = 0;
  public static byte playMusicNumber_ = 0;

  static int CurScreenId = 0;
  static String MessageBoxText = null;
  static int MessageBoxShowIndex = Integer.MIN_VALUE;
  static SoundManager sManager = null;

  
  private static void initLIB() {
    // HCLib.init runs before any HCLib or Strings property is read below.
    HCLib.init(ScreenCanvas.widthReal, ScreenCanvas.heightReal, "/trans/t.dat"
      , false
      , 35, 2, 173
      , Profile.class
      , null
      ); 
    
  removeADS__=HCLib.getGlobalProperty("removeADS", false);
  // Removing ads also turns the lock screen off; otherwise the LOCKSCR property decides, with 1 as
  // its default, so a missing property leaves the lock screen on.
  if (removeADS__){
      lockScreenEnable=false;
  }else{ 
      lockScreenEnable=com.herocraft.sdk.Strings.getProperty("LOCKSCR", 1)==1;
      
  }
  
  
  if(!lockScreenEnable){
      vServOff();
  }
    
    
    
  if (HCLib.isDemoVersion()) {
      Main.supportEnabled=false;
  }

  // Each social icon loads in its own try, so one missing file leaves only that field null; the
  // drawing and hit-test code checks for null.
  try {
    imgVK = Image.createImage("/pngs/VK.png");
  } catch (IOException ex) {
  }
  try {
    imgTvitter = Image.createImage("/pngs/Twitter.png");
  } catch (IOException ex) {
  }
  try {
    imgFacebook = Image.createImage("/pngs/Facebook.png");
  } catch (IOException ex) {
  }    
    
  // One try covers all three sheets, so if a0.png fails, a1.png and m0.png are not attempted and
  // stay null.
  try {
    Anim_picts [0] = Image.createImage("/pngs/a0.png");
    Anim_picts [1] = Image.createImage("/pngs/a1.png");
    Map_picts   [0] = Image.createImage("/pngs/m0.png");
  } catch (IOException ex) {
  }

  // Clearing first means a repeated init replaces the tables instead of merging old entries into
  // them.
  Anim_tabl.clear();
  Map_tabl.clear();
  readPictsTableBin("/pngs/a.dat", 1);
  readPictsTableBin("/pngs/m.dat", 2);
  }
  
  public static boolean isProductSupported(int id) {
        // Without billing support every product counts as unsupported, and the product id is never
        // checked.
        if (YourCraftProfile.isBillingSupported()) {
            return YourCraftProfile.isProductSupported(id);
        }
        return false;
    }

    public static boolean purchaseProduct(int id) {
        return Profile.Active.purchaseProduct(id);
    }
    /*  Logo related */
    private static boolean inLogo = false;
    private static Image imgLogo = null;

    private static boolean defAbout = false;
    private static boolean defAboutLeft = false;
    
    private static String defTxt[] = null;

    public static void setStateDefAbout(String title, String download, String productname, String producer, String yearname) {
        defAbout = true;
        defAboutLeft=false;
        defTxt = new String[4];
        defTxt[0]=download;
        defTxt[1]=productname;
        defTxt[2]=producer;
        defTxt[3]=yearname;
        // defAboutLeft ends up true only when both productname and producer are non-null.
        defAboutLeft=productname!=null && producer!=null;
        Main.supportEnabled=false;
        ChangeScreen(18);
    }
    private static boolean isHCLogo = false;

    /**
     * Blocks the calling thread: the logo is painted, then held for at least 3 s, and for the HC
     * logo for further 3 s steps while the SDK keeps asking.
     */
    static void StartLogo(String name) {
        try {
            imgLogo = Image.createImage(name + ".png");
        } catch (IOException ex) {
            // The HC logo must be a PNG. Other logos fall back to a .jpg of the same name.
            if (isHCLogo) {
                System.out.println(name + " - image not found");
            } else {
                try {
                    imgLogo = Image.createImage(name + ".jpg");
                } catch (IOException ex1) {
                }
            }
        }
        if (imgLogo != null) {
            inLogo = true;
            Main.Paint();
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException ex) {
            }
            if (isHCLogo) {
                // keep the logo on screen while the SDK asks for it
                while (AppCtrl.appcontrol.getNeedWhile()) {
                    Main.Paint();
                    try {
                        Thread.sleep(3000L);
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }
        // Reset whether or not an image loaded, so painting leaves logo mode and the image can be
        // collected.
        inLogo = false;
        imgLogo = null;
    }

    public void paused() {
        // The paused flag makes repeated calls no-ops until something clears it; once theEnd is
        // set, nothing is stopped.
        if (!theEnd) {
            if (paused) {
                return;
            }
            paused = true;
            if (sManager != null) {
                // When NEALL is set, the single-track stop is skipped and only the stop-all call
                // below runs.
                if (lastMusic != -1 && !NEALL) {
                    sManager.stop(lastMusic);
                }
                sManager.stop();
            }
            // Screen 9 is switched to screen 10 on pause, but not while the app is exiting.
            if (CurScreenId == 9 && !Main.exiting) {
                ChangeScreen(10);
            }
        }
    }

    public static void stopMusic(byte music) {
        // A negative id means no track, so nothing is stopped and the state below is left
        // unchanged.
        if (music < 0) {
            return;
        }
        if (NEALL) {
            sManager.stop();
        } else {
            sManager.stop(music);
        }
        // Clearing lastMusic and needMusicOn means a later pause or the restart in process will
        // not act on this track again.
        playMusicNumber_ = playMusicNumber;
        lastMusic = -1;
        needMusicOn = false;
    }

    public static void deinit() {
        try {
            if (sManager != null) {
                sManager.destroy();
                sManager = null;
            }
        } catch (Exception ex) {
        }
    }

    public static int getScore(int mode) {
        int score;
        // Modes 0 to 2 add up the best scores of all 18 story levels from their own array; a
        // negative mode passes this test but matches no branch, so it scores 0.
        if (mode < 3) {
            score = 0;
            for (int level = 0; level < 18; level++) {
                if (mode == 0) {
                    score += Profile.Active.StoryMapMaxScore0[level].get();
                } else if (mode == 1) {
                    score += Profile.Active.StoryMapMaxScore1[level].get();
                } else if (mode == 2) {
                    score += Profile.Active.StoryMapMaxScore2[level].get();
                }
            }
        } else if (mode == 3) {
            // Mode 3 scales the tunnel time down by 25, so 500 gives 20. Mode 4 and above return
            // the paratrooper score.
            score = Profile.Active.MaxMiniGameTunnelTime.get() / 25;
        } else {
            score = Profile.Active.MaxMiniGameParatrooperScore.get();
        }
        return score;
    }

    public void process() {
        // When the SDK handles this frame, the game skips input and Update and sleeps 5 ms.
        if (HCLib.update()) {
            Utils.sleep(5L);
            return;
        }
        if (startMusic && !paused) {
            // TickBeforeSound counts down one per unpaused frame; the restart happens on the frame
            // it reaches 0.
            if (TickBeforeSound == 0) {
                // restart the last music track once the delay has run out
                if (sManager != null && needMusicOn) {
                    // Copied first because stopMusic resets lastMusic to -1 before playMusic needs
                    // the id.
                    byte music = lastMusic;
                    if (music != -1) {
                        stopMusic(music);
                        Utils.sleep(100L);
                        playMusic(music, -1);
                        Utils.sleep(100L);
                    }
                }
                // Cleared even when nothing was replayed, so the restart is attempted only once
                // per request.
                startMusic = false;
            } else if (TickBeforeSound > 0) {
                TickBeforeSound--;
            }
        }
        Kbd.DispatchInputEvents();
        Update();
    }

    public static void vibrateIfStylus() {
        SoundManager.vibrate(vibroClickDelay);
    }

    public static void MyTrack(String trackway, String logstr0) {
      Utils.track(trackway);    
    }

    public static String getTrackLevelNumber(int level) {
        String prefix;
        // The game mode gives a prefix for the level number. For example, GameMode 1 and level 4
        // give "20" + 5 = "205"; any other mode gives just the level number plus one.
        if (GameMode == 0) {
            prefix = "10";
        } else if (GameMode == 1) {
            prefix = "20";
        } else if (GameMode == 2) {
            prefix = "30";
        } else {
            prefix = "";
        }
        return prefix + (level + 1);
    }

    public static void demoend(int level, int type) {
        // && binds tighter than ||, so a demo ends on any nonzero type, or on type 0 once level
        // reaches DCNT + 5. With DCNT at its default of 0, levels 0 to 4 stay playable.
        if (HCLib.isDemoVersion() && (level >= Strings.getProperty("DCNT", 0) + 5 && type == 0 || type != 0)) {
            HCLib.demoEnd();
        } else {
            MyTrack("/startlevel" + getTrackLevelNumber(level),
                    "track startlevel" + getTrackLevelNumber(level) + ", nachali uroven");
        }
    }

    /**
     * Appends text to ScreenCanvas.uuu and repaints, then blocks for half a second so the text can
     * be seen.
     */
    public static void bebebe(String text) {
        ScreenCanvas.uuu = ScreenCanvas.uuu + text;
        Main.Paint();
        Utils.sleep(500L);
    }

  /*  ***************************  */

  
  

    // type 0: menu init, 7: button pressed, 8: button refresh
    static void LockSkreen_HandleMessage(int type, int action, int index) {
        switch (type) {
            case 0:
                admob_location_game = false;
                if (!removeADS__) {
                    Main.showCaramel();
                }
                Utils.sleep(100);
                // The deadline is counter seconds from now. The label shows the remaining whole
                // seconds by integer division, so 5999 ms left shows as 5.
                stopTime = System.currentTimeMillis()+counter*1000;

                if (isProductSupported(8)) {
                    AddMenuButton(0, Strings.getProperty("remove_ads"));
                }
                // The continue button is added with false and is enabled only by the refresh
                // branch after the countdown.
                AddMenuButton(1, Strings.getProperty("continue")+" "+(stopTime-System.currentTimeMillis())/1000L, false);

                AddSwitches(0, 0);

                buttOk = false;

                break;
            case 7:
                switch (action) {
                    case 0:
                        // Leaves the lock screen only if the purchase call reports success.
                        if (purchaseProduct(8)) {
                            admob_location_game=true;
                            ChangeScreen(8);
                        }
                        break;
                    case 1:
                        if (buttOk) {
                            admob_location_game=true;
                            ChangeScreen(8);
                        }
                        break;
                }
                break;
            case 8:
                // Each refresh updates the countdown label until the deadline passes, then enables
                // continue once; buttOk stops that from repeating.
                if (!buttOk && stopTime > System.currentTimeMillis()) {
                    SetMenuButtonLabel(1, Strings.getProperty("continue") + " " + (stopTime-System.currentTimeMillis())/1000L);
                } else {
                    if (!buttOk) {
                        SetMenuButtonLabel(1, Strings.getProperty("continue"));
                        SetMenuButtonEnabled(1, true);
                        buttOk = true;
                    }
                }
                break;
            default:
                DefHandleScreenMessage(type, action, index);
        }
    }
    static void KeyUp(int key) {

    }

    static void PlayLoopingSound(int sound) {
    }

    static boolean IsMusic(int sound) {
        // Any id up to 5, negatives included, is treated as music.
        return sound <= 5;
    }

    private static int GetScoresNum(int mode, int screen) {
        // Screen 19 in mode 3 reads score slot 4, so mode 3 there gives 4; all other cases use the
        // mode itself.
        return mode == 3 && screen == 19 ? mode + 1 : mode;
    }

    private static void toLockScreenOrMap() {
        // With the lock screen enabled, the first call goes to screen 8 and sets lockScreenNeed.
        // Every later call goes to screen 33, since nothing here clears the flag.
        if (lockScreenEnable) {
            if (lockScreenNeed) {
                ChangeScreen(33);
            } else {
                lockScreenNeed = true;
                ChangeScreen(8);
            }
        } else {
            ChangeScreen(8);
        }

    }

    public static void vServOff() {
        
        // Writes both ad flags to the private "gamePrefs" store; commit writes them synchronously.
        SharedPreferences pref = AppCtrl.context.getSharedPreferences("gamePrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("stopPreAd", true);
        editor.putBoolean("stopPostAd", true);
        editor.commit();
    }

    private static boolean UbratGalku(int id) {//это те меню когда надо спрятать крестик в наших файхах
        return id == 20
                || id == 20
                || id == 29
                || id == 21
                || id == 23
                || id == 14
                || id == 15
                || (id == 4 && !isMB ())
                || (id == 5 && !isMB ())
                || id == 17
                || id == 10
                || id == 12;
    }
    
    private static boolean isMB (){
        // True only while a popup message box is shown and one of the four buy prompts is flagged,
        // so screens 4 and 5 keep their close mark during those prompts.
        return MessageBoxText != null && MessageBoxIsPopup && WidgetIsPresent(MessageBoxShowIndex)&&(buy_tunnel_Message||buy_paratrooper_Message||buy_nightmare_Message||buy_demolition_Message);
    }

    private static void clearBuyMessage() {
        buy_demolition_Message = false;
        buy_nightmare_Message = false;
        buy_paratrooper_Message = false;
        buy_tunnel_Message = false;
    }

    private static boolean rSoftInMainMenu() {
        return 
             (imgVK != null && Profile.Active.isExternalNetworkURLAvailable(0))
            || (imgTvitter != null && Profile.Active.isExternalNetworkURLAvailable(2))
            || (imgFacebook != null && Profile.Active.isExternalNetworkURLAvailable(1));
        
    }

    private static Image imgVK, imgTvitter, imgFacebook;

    private static void PaintVTF() {
        // Icons sit in the bottom-right corner, right to left, VTF_step apart. With width 480,
        // VTF_wh 40 and step 10: x0 = 480 - 40 - 5 = 435, x1 = 385, x2 = 335.
        int y = ScreenCanvas.height - Script.VTF_wh;
        int x0 = ScreenCanvas.width - Script.VTF_wh - (Script.VTF_step>>1);
        int x1 = x0 - (Script.VTF_wh + Script.VTF_step);
        int x2 = x1 - (Script.VTF_wh + Script.VTF_step);
        if (imgFacebook != null&&Profile.Active.isExternalNetworkURLAvailable(1)) {
            Global.Graphics2D.drawImage(imgFacebook, x0, y, Graphics.TOP | Graphics.LEFT);
        }        
        if (imgTvitter != null&&Profile.Active.isExternalNetworkURLAvailable(2)) {
            Global.Graphics2D.drawImage(imgTvitter, x1, y, Graphics.TOP | Graphics.LEFT);
        }        
        if (imgVK != null&&Profile.Active.isExternalNetworkURLAvailable(0)) {
            Global.Graphics2D.drawImage(imgVK, x2, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    private static void PointerDownVTF() {
        // The hit area starts at three icon slots from the right edge and only at pointer y less
        // than VTF_wh.
        if (Kbd.PointerY < Script.VTF_wh&&Kbd.PointerX>=ScreenCanvas.width - (Script.VTF_wh + Script.VTF_step) * 3) {
            // Slot index counted from the left of that area. With width 480, VTF_wh 40 and step
            // 10, the area starts at 330, so PointerX 440 gives 110 / 50 = 2, the Facebook slot.
            int nclick = (Kbd.PointerX - ScreenCanvas.width + (Script.VTF_wh + Script.VTF_step) * 3) / (Script.VTF_wh + Script.VTF_step);
            if (nclick>1&&imgFacebook != null&&Profile.Active.isExternalNetworkURLAvailable(1)) {
                MyTrack("/Online01", "track Online01");
                Profile.Active.openExternalNetworkURL(1);
            } else if (nclick == 1&&imgTvitter != null&&Profile.Active.isExternalNetworkURLAvailable(2)) {
                MyTrack("/Online02", "track Online02");
                Profile.Active.openExternalNetworkURL(2);
            } else if (nclick == 0&&imgVK != null&&Profile.Active.isExternalNetworkURLAvailable(0)) {
                MyTrack("/Online03", "track Online03");
                Profile.Active.openExternalNetworkURL(0);
            }
        }
    }

    /**
     * Reads single bytes up to CR or LF, one char per byte. It returns null only when end of
     * stream comes before any byte of the line; a partial last line is still returned.
     */
    public static final String readLineToEnd(final DataInputStream dis) {
        final StringBuffer sb = new StringBuffer();
        byte b;
        boolean eof = false;
        try {
            for (;;) {
                b = dis.readByte();
                if (b == '\r' || b == '\n') {
                    break;
                }
                sb.append((char) b);
            }

            // A CR is taken as the first half of a CRLF pair, so one more byte is consumed.
            if (b == '\r') {
                dis.readByte();
            }

        } catch (final Exception e) {
            eof = true;
        }

        if (eof && sb.length() == 0) {
            return null;
        }
        return sb.length() > 0 ? sb.toString() : "";
    }

    public static final String[] SplitValue(String string, final char delimeter) {
        // Fields are one more than the delimiters, so empty fields are kept: "a::" splits into
        // "a", "" and "".
        int num = 1;
        final int len = string.length();

        for (int i = 0; i < len; i++) {
            if (string.charAt(i) == delimeter) {
                num++;
            }
        }

        final String[] array = new String[num];

        // Fills from the end by cutting off the text after the last delimiter. For "a:b:c", slot 2
        // gets "c", then slot 1 gets "b", and what is left, "a", goes to slot 0.
        while (--num > 0) {
            array[num] = string.substring(string.lastIndexOf(delimeter) + 1);
            string = string.substring(0, string.lastIndexOf(delimeter));
        }

        array[0] = string;

        return array;
    }
    private static long stopTime;

    private static void readPictsTable(String filename, int type) {
        try {
            final DataInputStream dis = new DataInputStream(Utils.getResourceAsStream(filename));
            String line;

            while (null != (line = readLineToEnd(dis))) {
                line = line.trim();

                try {
                    // Blank lines and lines starting with // are skipped. Lines with fewer than
                    // six fields are ignored, and fields after the sixth are not read.
                    if (line.length() > 0 && !line.startsWith("//")) {
                        final String[] items = SplitValue(line, ':');

                        if (items.length >= 6) {
                            int[] t = new int[]{0, 0, 0, 0, 0, 0};

                            // A field that does not parse as an integer drops only that line, and
                            // reading goes on with the next.
                            try {
                                for (int i = 0; i < t.length; i++) {
                                    t[i] = Integer.parseInt(items[i]);
                                }

                                if (type == 1) {
                                    Anim_tabl.put(t[1], new Picta(t[0], t[2], t[3], t[4], t[5]));
                                } else {
                                    Map_tabl.put(t[1], new Picta(t[0], t[2], t[3], t[4], t[5]));
                                }

                            } catch (final Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }

            dis.close();
        } catch (final Throwable t) {
            t.printStackTrace();
        }
    }

    private static void readPictsTableBin(String filename, int type) {
        try {
            final DataInputStream dis = new DataInputStream(Utils.getResourceAsStream(filename));

            // The layout is a record count, then six big-endian ints per record. The second int is
            // the key and the rest go to Picta in order. A repeated key replaces the earlier
            // entry.
            int totalrecords = dis.readInt();
            for (int j = 0; j < totalrecords; j++) {
                int[] t = new int[]{0, 0, 0, 0, 0, 0};
                for (int i = 0; i < 6; i++) {
                    t[i] = dis.readInt();
                }
                if (type == 1) {
                    Anim_tabl.put(t[1], new Picta(t[0], t[2], t[3], t[4], t[5]));
                } else {
                    Map_tabl.put(t[1], new Picta(t[0], t[2], t[3], t[4], t[5]));
                }
            }
            dis.close();
        } catch (final Throwable t) {
            t.printStackTrace();
        }
    }
    
}
