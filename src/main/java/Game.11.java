import com.herocraft.sdk.Strings;
import com.herocraft.sdk.Utils;
import com.herocraft.sdk.YourCraftException;
import com.herocraft.sdk.YourCraftProfile;

// Screen-change / input-dispatch section plus the buy-message handling and the paint methods.
public class Game {

    static PackFont ContentFont;
    static PackFont TitleFont;

    /**
     * Game.lockScreenEnable = false - блокировочные скрины не используются
     * Game.lockScreenEnable = true - блокировочные скрины используются
     */
    public static boolean lockScreenEnable = false;

    private static boolean lockScreenNeed = false;

    private static int CHEAT_Y = 30;

    public static boolean buy_tunnel_Message = false;
    public static boolean buy_paratrooper_Message = false;
    public static boolean buy_nightmare_Message = false;
    public static boolean buy_demolition_Message = false;


    // ----------------- Sound -----------------
    public static byte lastMusic = -1;
    public static boolean A501 = false;
    /** для того, чтобы понимать, какую музыку заводить (актуальное состояние) (управляется в ChangeScreen()) */
    public static byte playMusicNumber = 0;
    /** для того, чтобы понимать состояние экрана в котором мы были до этого (от playMusicNumber) */
    public static byte playMusicNumber_ = 0;

    private static int[] scoreInfo;
    public static boolean ycErr = false;

    private static boolean needSyncProgress = false;
    public static boolean syncProgress = false;
    public static boolean sendRecords = false;

    public static String[] scoresTableName = {"scores1", "scores2", "scores3", "scores4", "scores5"};


    private static String myMess = "";
    private static String myTitle = "";

    private static int goBackScreen = -1;


    ////////////////////////////////////////////////////////////
    //                         STATIC                         //
    ////////////////////////////////////////////////////////////
    static int GUITime                          = 0;

    static int LoadState                        = 3;
    static int LoadProgress, LoadProgressMax;
    static int LoadEndTime                      = -1000;

//==============================================================
// Current screen
//==============================================================

    static int CurScreenId                      = 0;

    static int BuyingType                       = 0;
    static int HandleBuyResultFunc              = 0;

    static int HandleInterScreenFunc            = 0;

    static int MenuState                        = 0;

    static int NewScreenId                      = 0;

//==============================================================
// User input
//==============================================================

    public static boolean hasStylus                   = false; //touch screen

    static int DragLocalAreaSize                = 20;

    static int DragStartPointerX                = Integer.MIN_VALUE;
    static int DragStartPointerY                = Integer.MIN_VALUE;
    static boolean DragIsLocal;

//==============================================================
// Menu
//==============================================================

    static int GameMode;

    static int RSwitchFunc                       = 0;
    static int MSwitchFunc                       = 0;
    static int LSwitchFunc                       = 0;
    static int LSwitchButtonWidth;

    static int WidgetAppearStartTime             = Integer.MIN_VALUE;


    static String PageText                       = null;
    static int AwardsReturnScreen                = 0;

    static int LandscapeAnimStartTime            = Integer.MIN_VALUE;
    
    static int SelMapIndex;

    static String ScreenTitleLabel                = null;
    static int ScreenTitleMiddleWidth, ScreenTitleShowIndex;

    static int MessageBoxShowIndex                = Integer.MIN_VALUE;


    static SoundManager sManager = null;


    static void ChangeScreen(int ScreenId)
    {


        if (ScreenId == 9)
            needSyncProgress = true;

        //<editor-fold desc="MUSIC" defaultstate="collapsed">
        //-----------------------------------------
        if (Game.sManager !=null)
        {

            // определяем настоящее состояние

            if (ScreenId == 3 || ScreenId == 6) {
                playMusicNumber = 0;

            } else {
                if (ScreenId == 9 || ScreenId == 10) {
                    playMusicNumber = 1;

                } else {
                    // NewScreenId is read before it is overwritten below, so it still holds the
                    // screen requested by the previous ChangeScreen call. The expected target is
                    // 33 when lock screens are enabled and needed, and 8 otherwise; leaving screen
                    // 3 then gives state 0.
                    if ((lockScreenEnable && lockScreenNeed && NewScreenId == 33) || ((!lockScreenEnable || !lockScreenNeed) && NewScreenId == 8)) {
                        if (CurScreenId == 3) {
                            playMusicNumber = 0;
                        } else {
                            playMusicNumber = 1;
                        }
                    } else {
                        if (ScreenId == 13 || ScreenId == 27) {
                            // Only screens 13 and 27 reach -1. Any screen not matched above keeps
                            // playMusicNumber from the previous call.
                            playMusicNumber = -1;
                            playMusicNumber_ = -1;
                        }
                    }
                }
            }

            byte toPlay = 0;

            if (playMusicNumber == 0)
                toPlay = 0; // главное меню и лок скрины
            else if (playMusicNumber == 1) {
                // Indexes not listed, such as 18 and 19, leave toPlay at its default of 0.
                switch (SelMapIndex) {
                    case 0:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 12:
                    case 14:
                        toPlay = 3;
                        break;
                    case 1:
                    case 3:
                    case 5:
                    case 8:
                    case 10:
                    case 13:
                    case 16:
                        toPlay = 4;
                        break;
                    case 6:
                    case 9:
                    case 15:
                    case 17:
                        toPlay = 5;
                        break;
                }
            }
            else if (playMusicNumber == -1) {
                if (ScreenId == 13)
                    toPlay = 2;
                else if (ScreenId == 27)
                    toPlay = 1;
            }


            // Music is restarted when the state differs from playMusicNumber_, or whenever the
            // state is -1. Both are set to -1 together, so a -1 state always enters here.
            if (playMusicNumber_ != playMusicNumber || (playMusicNumber == -1 && playMusicNumber == -1)) { // если != или тишина -> тишина, то все равно играем

                // The last track is stopped here except in the -1 state, where it is stopped only
                // on the A501 path below.
                if (lastMusic >= 0 && !(playMusicNumber == -1 && playMusicNumber_ == -1))
                    Game.stopMusic(lastMusic);

                // In the -1 state, a track starts only when the current screen is 9. It is started
                // with 0 as the second argument, where states 0 and 1 pass -1. When A501 is set,
                // the last track is stopped and the thread sleeps 100 ms first.
                if (playMusicNumber == -1 && playMusicNumber_ == -1) {
                    if (CurScreenId == 9) {
                        if (Game.A501) {
                            Game.stopMusic(lastMusic);
                            Utils.sleep(100);
                        }
                        Game.playMusic(toPlay, 0);
                    }
                } else if (playMusicNumber == 0 || playMusicNumber == 1)
                    Game.playMusic(toPlay, -1);
            }
        }
        //--------------------------------------


        //</editor-fold>

        MenuState = 1;
        // ChangeScreen only records the request and sets MenuState to 1, and StartNewScreen does
        // the actual switch later. Until then, key and pointer-down input is ignored.
        NewScreenId = ScreenId;
        HideWidgets();

    }

    /**
     * The outgoing screen gets message 1 and then has its title, switches, buttons, message box,
     * page text and widget shows cleared. This is skipped when CurScreenId is 0. Screen 31 then
     * runs the pending online action and stores the outcome in myTitle/myMess, with ycErr set on
     * YourCraftException. Finally the new screen gets message 0.
     */
    static void StartNewScreen() {
        if (CurScreenId != 0) {
            CurScreenHandleMessage(1, 0, 0);

            if (HandleInterScreenFunc != 0) {
                HandleInterScreen();
                HandleInterScreenFunc = 0;
            }

            ScreenTitleLabel = null;
            RSwitchFunc = 0;
            MSwitchFunc = 0;
            LSwitchFunc = 0;

            RemoveMenuButtons();
            RemoveMessageBox();
            PageText = null;

            RemoveAllWidgetShows();
        }


        if (NewScreenId == 31) {

            if (syncProgress) {
                syncProgress = false;

                ycErr = false;
                try {
                    myTitle = " ";
                    myMess = Strings.getProperty("YC_OK");

                    Profile.Active.syncToServer();
                } catch (YourCraftException ex) {
                    ycErr = true;
                    myMess = Strings.getProperty("YC_ERR");
                }
                syncProgress = false;
            }



            if (sendRecords && goBackScreen == 13) {
                // отправка очков в онлайн
                ycErr = false;
                try {

                    // The table index is GameMode, plus 1 when GameMode is 3 and the map is 19.
                    // For example, GameMode 3 on map 19 gives index 4, "scores5". Any index
                    // outside 0–4 makes scoresTableName throw ArrayIndexOutOfBoundsException.
                    int tmpTableNum = GameMode;

                    if (GameMode == 3){
                        if (Game.SelMapIndex != 18){
                            if (Game.SelMapIndex == 19) tmpTableNum += 1;
                        }
                    }

                    Profile.Active.setScore(scoresTableName[tmpTableNum], getScore(tmpTableNum));
                    scoreInfo = Profile.Active.submitServerScores(scoresTableName[tmpTableNum]);
                    myTitle = Strings.getProperty("SCORES_GLOBAL");
                    if (YourCraftProfile.getMode() == 0) {
                        // Mode 0 reads scoreInfo entries 1 to 3, and other modes read only entry
                        // 1.
                        myMess = Strings.getProperty("SCORE_INFO") + "^" + Strings.getProperty("SCORE_INFO1") + ": " + scoreInfo[1] + "^" + Strings.getProperty("SCORE_INFO2") + ": " + scoreInfo[2] + "^" + Strings.getProperty("SCORE_INFO3") + ": " + scoreInfo[3];
                    } else {
                        myMess = Strings.getProperty("SCORE_INFO") + "^" + Strings.getProperty("SCORE_INFO1") + ": " + scoreInfo[1];
                    }


                } catch (YourCraftException ex) {
                    ycErr = true;
                    myMess = Strings.getProperty("YC_ERR");
                }
                // The flag is cleared even when submission fails, so a failed submit is not
                // attempted again on the next visit to screen 31.
                sendRecords = false;
            } else if (goBackScreen == 16) {



                if (YourCraftProfile.isEnabled()){
                    AwardsReturnScreen = 14;
                } else {
                    AwardsReturnScreen = 3;
                }



                ycErr = false;
                try {
                    Profile.Active.syncAchievements();

                    myTitle = " ";
                    myMess = Strings.getProperty("YC_OK");
                } catch (YourCraftException ex) {
                    ycErr = true;

                    myMess = Strings.getProperty("YC_ERR");

                }
            }

        }


        CurScreenId = NewScreenId;
        NewScreenId = 0;
        MenuState = 0;
        // WidgetAppearStartTime holds GUITime only while message 0 is handled, and is
        // Integer.MIN_VALUE again afterwards.
        WidgetAppearStartTime = GUITime;
        CurScreenHandleMessage(0, 0, 0);
        WidgetAppearStartTime = Integer.MIN_VALUE;
    }

//==============================================================
// Key and pointer events
//==============================================================

    static void KeyDown(int Key) {
        if (MenuState != 1) {
            // The first handler returning true consumes the key, so the message box takes
            // priority. Unhandled keys reach the screen as message 9 with the key in Param1.
            if (MessageBox_KeyDown(Key) || Switches_KeyDown(Key) || MenuButtons_KeyDown(Key) || BookWindow_KeyDown(Key)) {
                // Handled
            } else
            // Otherwise
            {
                CurScreenHandleMessage(9, Key, 0);
            }
        }
    }

    static void KeyUp(int Key) {
    }

    static void PointerDown() {
        if (MenuState != 1) {
            // The start point is recorded before the widgets see the press, so drag and release
            // tracking work even when a widget consumes it.
            DragStartPointerX = Kbd.PointerX;
            DragStartPointerY = Kbd.PointerY;
            DragIsLocal = true;

            if (MessageBox_PointerDown() || Switches_PointerDown() || MenuButtons_PointerDown() || BookWindow_PointerDown()) {
                // Handled
            } else {
                // Otherwise
                CurScreenHandleMessage(15, 0, 0);
            }
        }
    }

    static void PointerDrag() {
        // Integer.MIN_VALUE means no press is in progress. A press made while MenuState is 1
        // records no start, so its drag and release are ignored as well.
        if (DragStartPointerX != Integer.MIN_VALUE) {
            // The drag stops being local once the pointer leaves the square around its start point
            if (DragIsLocal) {
                // The local area is DragLocalAreaSize square around the press. With size 20 and a
                // press at (100, 50), it covers x 90–109 and y 40–59. Once left, the drag stays
                // non-local until the next press, even if the pointer returns.
                int LocalAreaMinX = DragStartPointerX - (DragLocalAreaSize >> 1);
                int LocalAreaMaxX = LocalAreaMinX + DragLocalAreaSize;
                int LocalAreaMinY = DragStartPointerY - (DragLocalAreaSize >> 1);
                int LocalAreaMaxY = LocalAreaMinY + DragLocalAreaSize;

                if (!(LocalAreaMinX <= Kbd.PointerX && Kbd.PointerX < LocalAreaMaxX
                        && LocalAreaMinY <= Kbd.PointerY && Kbd.PointerY < LocalAreaMaxY)) {
                    DragIsLocal = false;
                }
            }

            if (MenuState != 1) {
                if (BookWindow_PointerDrag()) {
                    // Handled
                } else
                // Otherwise
                {
                    CurScreenHandleMessage(16, 0, 0);
                }
            }
        }
    }

    static void PointerUp() {
        if (DragStartPointerX != Integer.MIN_VALUE) {
            try {
                if (MenuState != 1) {
                    if (BookWindow_PointerUp()) {
                        // Handled
                    } else
                    // Otherwise
                    {
                        CurScreenHandleMessage(17, 0, 0);
                    }
                }
            } finally {
                // The start point is cleared in finally, so a handler exception cannot leave a
                // press looking active for later drags.
                DragStartPointerX = Integer.MIN_VALUE;
                DragStartPointerY = Integer.MIN_VALUE;
            }
        }
    }


////////////////////////////////////////////////////////////
//                    SHARED ROUTINES                     //
////////////////////////////////////////////////////////////

    static void DefHandleScreenMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 9: {

                // Only one buy flag is handled per call, in the order paratrooper, tunnel,
                // nightmare, demolition. That flag is cleared before the product check, so an
                // unsupported product just drops the offer. Without billing support all flags stay
                // set.
                if (Param1 == 1) {

                    if (buy_tunnel_Message || buy_paratrooper_Message || buy_nightmare_Message || buy_demolition_Message) {
                        if (YourCraftProfile.isBillingSupported()) {
                            if (buy_paratrooper_Message){
                                buy_paratrooper_Message = false;
                                // Products map to BuyingType/HandleBuyResultFunc as follows: 3 to
                                // 5/2, 2 to 4/2, 1 to 2/1, 0 to 1/1. Each then opens screen 26.
                                if (isProductSupported(3)) {
                                    BuyingType = 5;
                                    HandleBuyResultFunc = 2;
                                    ChangeScreen(26);
                                }
                            } else if (buy_tunnel_Message){
                                    buy_tunnel_Message = false;
                                if (isProductSupported(2)) {
                                    BuyingType = 4;
                                    HandleBuyResultFunc = 2;
                                    ChangeScreen(26);
                                }
                            } else if (buy_nightmare_Message){
                                buy_nightmare_Message = false;
                                if (isProductSupported(1)) {
                                    BuyingType = 2;
                                    HandleBuyResultFunc = 1;
                                    ChangeScreen(26);
                                }
                            } else if (buy_demolition_Message){
                                buy_demolition_Message = false;
                                if (isProductSupported(0)) {
                                    BuyingType = 1;
                                    HandleBuyResultFunc = 1;
                                    ChangeScreen(26);
                                }
                            }
                        }
                    }

                }

                break;
            }


            // This is a hit test on the left switch, inclusive on all four edges and
            // LSwitchButtonWidth wide. It leads to the same purchase chain as the key path above.
            case 15: {
                int MinX = Anim.Widgets_LSwitchMinX;
                int MaxX = MinX + LSwitchButtonWidth;
                int MinY = Anim.Widgets_LSwitchMinY;
                int MaxY = Anim.Widgets_LSwitchMaxY;
                if (MinX <= Kbd.PointerX && Kbd.PointerX <= MaxX && MinY <= Kbd.PointerY && Kbd.PointerY <= MaxY) {
                    if (buy_tunnel_Message || buy_paratrooper_Message || buy_nightmare_Message || buy_demolition_Message) {
                        if (YourCraftProfile.isBillingSupported()) {
                            if (buy_paratrooper_Message){
                                buy_paratrooper_Message = false;
                                if (isProductSupported(3)) {
                                    BuyingType = 5;
                                    HandleBuyResultFunc = 2;
                                    ChangeScreen(26);
                                }
                            } else if (buy_tunnel_Message){
                                buy_tunnel_Message = false;
                                if (isProductSupported(2)) {
                                    BuyingType = 4;
                                    HandleBuyResultFunc = 2;
                                    ChangeScreen(26);
                                }
                            } else if (buy_nightmare_Message){
                                buy_nightmare_Message = false;
                                if (isProductSupported(1)) {
                                    BuyingType = 2;
                                    HandleBuyResultFunc = 1;
                                    ChangeScreen(26);
                                }
                            } else if (buy_demolition_Message){
                                buy_demolition_Message = false;
                                if (isProductSupported(0)) {
                                    BuyingType = 1;
                                    HandleBuyResultFunc = 1;
                                    ChangeScreen(26);
                                }
                            }
                        }
                    }

                }

                break;
            }

            case 11: {
                PaintGameLogo();
                break;
            }



            // After hiding the box, the close is replayed to the current screen as a pointer or
            // key message. This happens before clearBuyMessage, so the buy flags are still set
            // while the screen handles it.
            case 23: {
                HideWidget(MessageBoxShowIndex);

                if (buy_tunnel_Message || buy_paratrooper_Message || buy_nightmare_Message || buy_demolition_Message) {
                    if (hasStylus) {
                        CurScreenHandleMessage(15, Param1, 0);
                    } else {
                        CurScreenHandleMessage(9, Param1, 0);
                    }
                    clearBuyMessage();
                }


                break;
            }

        }
    }

////////////////////////////////////////////////////////////
//                          PAINT                         //
////////////////////////////////////////////////////////////

    static void PaintLandscape() {
        // The background is centred horizontally. For example, a 240-wide screen with a 176-wide
        // background gives a shift of 32.
        int ShiftX = (Global.ScreenWidth - Anim.LandscapeBackground_ScreenWidth) >> 1;
        int ShiftY = Global.ScreenHeight - Anim.LandscapeBackground_ScreenHeight;

        AnimPlayer.SetPos(ShiftX, ShiftY);
        AnimPlayer.Paint(Anim.LandscapeBackground, 0);

        // Before the start time, or while unset, the aircraft is drawn at frame 0. After start,
        // the ruin fires loop by modulo, and the aircraft plays its leave once and is then no
        // longer drawn.
        if (Game.LandscapeAnimStartTime != Integer.MIN_VALUE && Game.LandscapeAnimStartTime <= Game.GUITime) {
            int AnimTime = Game.GUITime - Game.LandscapeAnimStartTime;

            AnimPlayer.SetNodeTime(Anim.LandscapeThings_RuinsA, Anim.LandscapeThings_RuinsABurnStart + AnimTime % Anim.LandscapeThings_RuinsABurnDuration);
            AnimPlayer.SetNodeTime(Anim.LandscapeThings_RuinsB, Anim.LandscapeThings_RuinsBBurnStart + AnimTime % Anim.LandscapeThings_RuinsBBurnDuration);
            AnimPlayer.Paint(Anim.LandscapeThings, 0);
            AnimPlayer.ResetNodeParams();

            if (AnimTime < Anim.LandscapeMig_LeaveDuration) {
                AnimPlayer.Paint(Anim.LandscapeMig, Anim.LandscapeMig_LeaveStart + AnimTime);
            }
        } else {
            AnimPlayer.Paint(Anim.LandscapeMig, 0);
        }

        if (Global.ScreenWidth == 240 && Global.ScreenHeight > 320) {
        }
    }

    static void PaintGameLogo() {
        int ShiftX = (Global.ScreenWidth - Anim.Widgets_ScreenWidth) >> 1;
        int ShiftY = Global.ScreenHeight - Anim.Widgets_ScreenHeight;

        AnimPlayer.SetPos(ShiftX, ShiftY);
        AnimPlayer.SetNodeVis(Anim.Widgets_GameLogo, true);
        AnimPlayer.Paint(Anim.Widgets, 0);
        AnimPlayer.ResetNodeParams();
    }

//==============================================================
// Load
//==============================================================

    static boolean LoadProgressBarIsShown() {
        // LoadEndTime starts at -1000, so at startup the bar shows only while GUITime + 1000 is
        // below DoneDuration.
        return LoadState != 3
                || GUITime - LoadEndTime < Anim.LoadProgressBar_DoneDuration;
    }

    static void PaintLoadProgressBar() {
        int Time;

        switch (LoadState)	{
            case 0: {
                Time = Anim.LoadProgressBar_ProgressStart;

                break;
            }
            case 1:
            case 2: {
                // The zero check prevents division by zero. For example, with start 0, duration
                // 1000 and progress 3 of 4, Time is 750.
                if (LoadProgressMax <= 0) {
                    LoadProgressMax = 1;
                }
                Time = Anim.LoadProgressBar_ProgressStart + Anim.LoadProgressBar_ProgressDuration * LoadProgress / LoadProgressMax;

                break;
            }
            case 3: {
                if (GUITime - LoadEndTime < Anim.LoadProgressBar_DoneDuration) {
                    Time = Anim.LoadProgressBar_DoneStart + (GUITime - LoadEndTime);

                    break;
                }
                // Once the done window has passed, nothing is painted, not even the box.
                return;

            }
            default: {
                Time = 0;
                break;
            }

        }

        int ShiftX = (Global.ScreenWidth - Anim.LoadProgressBar_ScreenWidth) >> 1;
        PaintMenuBox(ShiftX + Anim.LoadProgressBar_MinX, ShiftX + Anim.LoadProgressBar_MaxX, Anim.LoadProgressBar_MinY, Anim.LoadProgressBar_MaxY);
        AnimPlayer.SetPos(ShiftX, 0);
        AnimPlayer.Paint(Anim.LoadProgressBar, Time);
    }

//--------------------------------------------------------------
// Screen title

    static void AddScreenTitle(String Label) {
        ScreenTitleLabel = Label;
        // This is the same 360-wide, "de", "finish"/"enter_name" test as in PaintScreenTitle. Both
        // must agree, or the measured width will not match the font drawn. The width is the label
        // plus two "X" widths of padding.
        if (ScreenCanvas.width == 360 && Strings.getLocalizationsShort()[Strings.getActiveLocalizationIndex()].equals("de") &&
                (ScreenTitleLabel.equals(Strings.getProperty("finish")) || ScreenTitleLabel.equals(Strings.getProperty("enter_name")))) {
            ScreenTitleMiddleWidth = ContentFont.stringWidth(Label)
                    + (ContentFont.stringWidth("X") << 1);
        } else {
        ScreenTitleMiddleWidth = TitleFont.stringWidth(Label)
                + (TitleFont.stringWidth("X") << 1);
        }
        ScreenTitleShowIndex = AddWidgetShow();
    }

    static void PaintScreenTitle() {
        if (ScreenTitleLabel == null) return;
        int Height = WidgetShowCalcHeight(ScreenTitleShowIndex, Anim.ScreenTitle_Height);
        if (Height == 0) return;

        int ShiftX = (Global.ScreenWidth - Anim.Widgets_ScreenWidth) >> 1;

        int CenterX = ((Anim.Widgets_ScreenTitleMinX + Anim.Widgets_ScreenTitleMaxX) >> 1) + ShiftX;
        int MiddleMinX = CenterX - (ScreenTitleMiddleWidth >> 1);
        int MiddleMaxX = MiddleMinX + ScreenTitleMiddleWidth;

        int ShiftY = Global.ScreenHeight - Anim.Widgets_ScreenHeight;

        int HalfStrideShift = Anim.InterlaceTile_StrideShift - 1;
        // ShiftY is adjusted so the title's bottom edge is rounded down to a multiple of
        // 2^(StrideShift-1). For example, stride shift 3 turns 37 into 36.
        ShiftY = ((Anim.Widgets_ScreenTitleMinY + ShiftY) >> HalfStrideShift << HalfStrideShift) - Anim.Widgets_ScreenTitleMinY;

        int CenterY = ((Anim.Widgets_ScreenTitleMinY + Anim.Widgets_ScreenTitleMaxY) >> 1) + ShiftY;
        CHEAT_Y = CenterY;
        int ClipMinY = CenterY - (Height >> 1);
        int ClipMaxY = ClipMinY + Height;
        // Graphics2D measures Y from the top, while these widget coordinates are subtracted from
        // ScreenHeight. The clip grows from the title centre as Height animates.
        Global.Graphics2D.setClip(0, Global.ScreenHeight - ClipMaxY, Global.ScreenWidth, Height);

    
        AnimPlayer.SetPos(MiddleMinX, Anim.Widgets_ScreenTitleMinY + ShiftY);
        AnimPlayer.SetNodeVis(Anim.ScreenTitle_LeftEdge, true);
        AnimPlayer.Paint(Anim.ScreenTitle, 0);
        AnimPlayer.ResetNodeParams();

        int FrameThickness = Anim.MenuButton_FrameThickness;
        Global.Graphics2D.setColor(Anim.MenuButton_EnabledNormalFrameColor);
        Global.Graphics2D.fillRect(MiddleMinX, Global.ScreenHeight - (Anim.Widgets_ScreenTitleMinY + ShiftY + FrameThickness), ScreenTitleMiddleWidth, FrameThickness);
        Global.Graphics2D.fillRect(MiddleMinX, Global.ScreenHeight - (Anim.Widgets_ScreenTitleMaxY + ShiftY), ScreenTitleMiddleWidth, FrameThickness);
        PaintTiledRect(MiddleMinX, Anim.Widgets_ScreenTitleMinY + ShiftY + FrameThickness, ScreenTitleMiddleWidth, Anim.ScreenTitle_Height - (FrameThickness << 1), Anim.MenuButtonEnabledNormalAreaTile);

        AnimPlayer.SetPos(MiddleMaxX, Anim.Widgets_ScreenTitleMinY + ShiftY);
        AnimPlayer.SetNodeVis(Anim.ScreenTitle_RightEdge, true);
        AnimPlayer.Paint(Anim.ScreenTitle, 0);
        AnimPlayer.ResetNodeParams();

        // The clip must be restored, or everything painted afterwards stays limited to the title
        // band.
        Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);

        // Text is drawn only once the title band reaches full height.
        if (Height == Anim.ScreenTitle_Height) {
            if (ScreenCanvas.width == 360 && Strings.getLocalizationsShort()[Strings.getActiveLocalizationIndex()].equals("de") &&
                    (ScreenTitleLabel.equals(Strings.getProperty("finish")) || ScreenTitleLabel.equals(Strings.getProperty("enter_name")))) {
                PaintText(ScreenTitleLabel, ContentFont, 'C', CenterX, 'C', CenterY);
            } else {
                PaintText(ScreenTitleLabel, TitleFont, 'C', CenterX, 'C', CenterY);
            }
        }
    }
}
