/*
 * Handles screen switching, input routing, background music and some shared painting for the
 * game's menus. ChangeScreen only records the target screen, picks a music track and sets
 * MenuState to 1, so input is ignored until StartNewScreen runs. StartNewScreen sends message 1 to
 * the old screen and removes its widgets. When the target is screen 31 it also does any pending
 * profile sync or score submission, then makes the new screen current and sends it message 0. Key
 * and pointer events go to the message box, switches, menu buttons and book window in turn, and
 * reach the current screen as messages 9, 15, 16 and 17 only if none of those consumes them.
 */
package unnamed;
import com.herocraft.sdk.Strings;
import com.herocraft.sdk.Utils;
import com.herocraft.sdk.YourCraftException;
import com.herocraft.sdk.YourCraftProfile;

public class Game
{
	static PackFont TitleFont;
	static PackFont ContentFont;
	static boolean DragIsLocal;
	static int GameMode;
	static int LSwitchButtonWidth;
	static int LoadProgress;
	static int LoadProgressMax;
	static int ScreenTitleMiddleWidth;
	static int ScreenTitleShowIndex;
	static int SelMapIndex;
	public static boolean hasStylus;
	/**
	 * Holds the array returned by submitServerScores; elements 1 to 3 are read when the result
	 * message is built.
	 */
	private static int[] scoreInfo;
	public static boolean lockScreenEnable = false;
	private static boolean lockScreenNeed = false;
	/**
	 * Overwritten with the title's vertical middle every time PaintScreenTitle draws the title.
	 */
	private static int CHEAT_Y = 30;
	public static boolean buy_tunnel_Message = false;
	public static boolean buy_paratrooper_Message = false;
	public static boolean buy_nightmare_Message = false;
	public static boolean buy_demolition_Message = false;
	/**
	 * A track is stopped before a new one starts only while this is non-negative; -1 means there
	 * is nothing to stop.
	 */
	public static byte lastMusic = -1;
	public static boolean A501 = false;
	/**
	 * playMusicNumber is the music category chosen by the latest ChangeScreen; ChangeScreen
	 * compares it with playMusicNumber_ to decide whether to restart music.
	 */
	public static byte playMusicNumber = 0;
	public static byte playMusicNumber_ = 0;
	public static boolean ycErr = false;
	/**
	 * Set whenever ChangeScreen targets screen 9.
	 */
	private static boolean needSyncProgress = false;
	public static boolean syncProgress = false;
	public static boolean sendRecords = false;
	/**
	 * Indexed by the list id that StartNewScreen derives from GameMode and SelMapIndex, so valid
	 * ids are 0 to 4.
	 */
	public static String[] scoresTableName = { "scores1", "scores2", "scores3", "scores4", "scores5" };
	private static String myMess = "";
	private static String myTitle = "";
	/**
	 * Selects the server action that screen 31 performs: 13 submits a score and 16 syncs
	 * achievements.
	 */
	private static int goBackScreen = -1;
	static int GUITime = 0;
	/**
	 * LoadState 0 paints the start frame, 1 and 2 paint scaled progress, and 3 paints the done
	 * animation from LoadEndTime. Because GUITime starts at 0, the done animation shows at startup
	 * only if its duration exceeds 1000.
	 */
	static int LoadState = 3;
	static int LoadEndTime = -1000;
	static int CurScreenId = 0;
	static int BuyingType = 0;
	static int HandleBuyResultFunc = 0;
	static int HandleInterScreenFunc = 0;
	/**
	 * Set to 1 by ChangeScreen and back to 0 by StartNewScreen; while it is 1, key and pointer
	 * input is dropped.
	 */
	static int MenuState = 0;
	static int NewScreenId = 0;
	/**
	 * Side of the square around the press point; a drag that leaves this square clears
	 * DragIsLocal.
	 */
	static int DragLocalAreaSize = 20;
	/**
	 * Integer.MIN_VALUE marks that no pointer press is being tracked.
	 */
	static int DragStartPointerX = Integer.MIN_VALUE;
	static int DragStartPointerY = Integer.MIN_VALUE;
	static int LSwitchFunc = 0;
	static int MSwitchFunc = 0;
	static int RSwitchFunc = 0;
	/**
	 * Holds GUITime only while the new screen handles message 0, so widgets added then share one
	 * appear time.
	 */
	static int WidgetAppearStartTime = Integer.MIN_VALUE;
	static String PageText = null;
	static int AwardsReturnScreen = 0;
	static int LandscapeAnimStartTime = Integer.MIN_VALUE;
	static String ScreenTitleLabel = null;
	static int MessageBoxShowIndex = Integer.MIN_VALUE;
	static SoundManager sManager = null;
  
    static void ChangeScreen(int Scr)
  {
    // Entering screen 9 flags a progress sync.
    if (Scr == 9) {
      needSyncProgress = true;
    }
    byte Music = 0;
    // Music is chosen only when a sound manager exists, but the screen change itself is always
    // recorded below.
    if (sManager != null)
    {
      switch (Scr)
      {
      case 3: 
      case 6: 
        playMusicNumber = 0;
        break;
      case 9: 
      case 10: 
        playMusicNumber = 1;
        break;
      default: 
        // NewScreenId still holds the previously pending target, because it is replaced only at
        // the end. With both lock flags set, a pending 33 counts; otherwise a pending 8 does.
        if (((lockScreenEnable == true) && (lockScreenNeed == true) && (NewScreenId == 33)) || (((lockScreenEnable == false) || (lockScreenNeed == false)) && (NewScreenId == 8)))
        {
          if (CurScreenId == 3) {
            playMusicNumber = 0;
          } else {
            playMusicNumber = 1;
          }
        }
        else if ((Scr == 13) || (Scr == 27))
        {
          playMusicNumber = -1;
          playMusicNumber_ = -1;
        }
        break;
      }
      if (playMusicNumber == 0) {
        Music = 0;
      } else if (playMusicNumber == 1) {
        // the in-game track depends on the selected map
        switch (SelMapIndex)
        {
        case 0: 
        case 2: 
        case 4: 
        case 7: 
        case 11: 
        case 12: 
        case 14: 
          Music = 3;
          break;
        case 1: 
        case 3: 
        case 5: 
        case 8: 
        case 10: 
        case 13: 
        case 16: 
          Music = 4;
          break;
        case 6: 
        case 9: 
        case 15: 
        case 17: 
          Music = 5;
        }
      } else if (playMusicNumber == -1)
      {
        if (Scr == 13) {
          Music = 2;
        } else if (Scr == 27) {
          Music = 1;
        } else if ((Scr != 13) && (Scr != 27)) {
          Music = 0;
        }
      }
      else {
        Music = 0;
      }
      // Music restarts only when the category changed, or always when both numbers are -1.
      // Example: going from category 0 to 1 with SelMapIndex 5 stops lastMusic and plays track 4
      // with -1 as the second argument.
      if ((playMusicNumber_ != playMusicNumber) || ((playMusicNumber == -1) && (playMusicNumber_ == -1)))
      {
        // When both numbers are -1 this stop is skipped; that case stops the track itself below,
        // and only when A501 is set.
        if ((lastMusic >= 0) && ((playMusicNumber != -1) || (playMusicNumber_ != -1))) {
          stopMusic(lastMusic);
        }
        if ((playMusicNumber == -1) && (playMusicNumber_ == -1))
        {
          // CurScreenId is still the screen being left, so the one-shot track for 13 or 27 plays
          // only when leaving screen 9, with 0 instead of -1 as the second argument.
          if (CurScreenId == 9)
          {
            if (A501)
            {
              stopMusic(lastMusic);
              Utils.sleep(100L);
            }
            playMusic(Music, 0);
          }
        }
        else if ((playMusicNumber == 0) || (playMusicNumber == 1)) {
          playMusic(Music, -1);
        }
      }
    }
    // Blocks input until StartNewScreen finishes the switch.
    MenuState = 1;
    NewScreenId = Scr;
    

    HideWidgets();
  }
  
  static void StartNewScreen()
  {
    // A CurScreenId of 0 means no screen has started yet, so the first call skips teardown.
    if (CurScreenId != 0)
    {
      // Message 1 lets the old screen react while its title, switches, buttons and message box
      // still exist.
      CurScreenHandleMessage(1, 0, 0);
      if (HandleInterScreenFunc != 0)
      {
        // Runs at most once per switch because the flag is cleared right after.
        HandleInterScreen();
        HandleInterScreenFunc = 0;
      }
      ScreenTitleLabel = null;
      RSwitchFunc = (LSwitchFunc = MSwitchFunc = 0);
      

      RemoveMenuButtons();
      RemoveMessageBox();
      
      PageText = null;
      
      RemoveAllWidgetShows();
    }
    if (NewScreenId == 31)
    {
      if (syncProgress) {
        syncProgress = false;
        try
        {
          ycErr = false;
          myTitle = " ";
          // The success text is set before the call so that an exception only has to replace it.
          myMess = Strings.getProperty("YC_OK");
          
          Profile.Active.syncToServer();
        }
        catch (YourCraftException e)
        {
          ycErr = true;
          myMess = Strings.getProperty("YC_ERR");
        }
        syncProgress = false;
      }
      if ((sendRecords == true) && (goBackScreen == 13)) {
        try
        {
          ycErr = false;
          // The list id is GameMode, except that mode 3 on map 19 uses 4. Example: GameMode 3 with
          // SelMapIndex 19 submits to "scores5", while map 18 keeps "scores4".
          int listId = GameMode;
          if (listId == 3) {
            if (SelMapIndex == 18) {
              listId = 3;
            } else if (SelMapIndex == 19) {
              listId = 4;
            }
          }
          Profile.Active.setScore(scoresTableName[listId], getScore(listId));
          
          scoreInfo = Profile.Active.submitServerScores(scoresTableName[listId]);
          
          myTitle = Strings.getProperty("SCORES_GLOBAL");
          // Mode 0 shows three result fields; any other mode shows only element 1.
          if (YourCraftProfile.getMode() == 0) {
            myMess = Strings.getProperty("SCORE_INFO") + "^" + Strings.getProperty("SCORE_INFO1") + ": " + scoreInfo[1] + "^" + Strings.getProperty("SCORE_INFO2") + ": " + scoreInfo[2] + "^" + Strings.getProperty("SCORE_INFO3") + ": " + scoreInfo[3];
          } else {
            myMess = Strings.getProperty("SCORE_INFO") + "^" + Strings.getProperty("SCORE_INFO1") + ": " + scoreInfo[1];
          }
        }
        catch (YourCraftException e)
        {
          ycErr = true;
          myMess = Strings.getProperty("YC_ERR");
        }
        sendRecords = false;
      } else if (goBackScreen == 16) {
        // The awards screen returns to 14 when the profile service is enabled, otherwise to 3.
        if (YourCraftProfile.isEnabled()) {
          AwardsReturnScreen = 14;
        } else {
          AwardsReturnScreen = 3;
        }
        try
        {
          ycErr = false;
          
          Profile.Active.syncAchievements();
          
          myTitle = " ";
          myMess = Strings.getProperty("YC_OK");
        }
        catch (YourCraftException e)
        {
          ycErr = true;
          myMess = Strings.getProperty("YC_ERR");
        }
      }
     
    }
    
    // The swap must come before message 0, so that message goes to the new screen.
    CurScreenId = NewScreenId;
    NewScreenId = 0;
    
    MenuState = 0;
    // Widgets the new screen creates while handling message 0 share this start time; it is cleared
    // afterwards.
    WidgetAppearStartTime = GUITime;
    CurScreenHandleMessage(0, 0, 0);
    WidgetAppearStartTime = Integer.MIN_VALUE;
  }
  
  static void KeyDown(int key)
  {
    // Handlers run in priority order and the first one that returns true consumes the key;
    // otherwise it reaches the screen as message 9 with the key in param1.
    if (MenuState == 1) {
      return;
    }
    if (MessageBox_KeyDown(key)) {
      return;
    }
    if (Switches_KeyDown(key)) {
      return;
    }
    if (MenuButtons_KeyDown(key)) {
      return;
    }
    if (BookWindow_KeyDown(key)) {
      return;
    }
    CurScreenHandleMessage(9, key, 0);
  }
  
  static void PointerDown()
  {
    if (MenuState == 1) {
      return;
    }
    // The press point is recorded before any handler runs, so drag tracking works even when a
    // widget consumes the press.
    DragStartPointerX = Kbd.PointerX;
    DragStartPointerY = Kbd.PointerY;
    DragIsLocal = true;
    if (MessageBox_PointerDown()) {
      return;
    }
    if (Switches_PointerDown()) {
      return;
    }
    if (MenuButtons_PointerDown()) {
      return;
    }
    if (BookWindow_PointerDown()) {
      return;
    }
    CurScreenHandleMessage(15, 0, 0);
  }
  
  static void PointerDrag()
  {
    // Drags are ignored unless a press was recorded.
    if (DragStartPointerX != Integer.MIN_VALUE)
    {
      if (DragIsLocal)
      {
        // Example: with size 20, LD is 10, so a press at (100,50) stays local for x 90..109 and y
        // 40..59. Once the pointer leaves, DragIsLocal stays false until the next press.
        int LD = DragLocalAreaSize >> 1;
        int ILeft = DragStartPointerX - LD;
        int ITop = DragStartPointerY - LD;
        int d = DragLocalAreaSize;
        if ((ILeft > Kbd.PointerX) || (Kbd.PointerX >= ILeft + d) || (ITop > Kbd.PointerY) || (Kbd.PointerY >= ITop + d)) {
          DragIsLocal = false;
        }
      }
      // The local-area test above runs even while a screen change is pending; only dispatch is
      // skipped.
      if (MenuState == 1) {
        return;
      }
      if (BookWindow_PointerDrag()) {
        return;
      }
      CurScreenHandleMessage(16, 0, 0);
    }
  }
  
  static void PointerUp()
  {
    if (DragStartPointerX == Integer.MIN_VALUE) {
      return;
    }
    try
    {
      if (MenuState == 1) {
        return;
      }
      if (BookWindow_PointerUp()) {
        return;
      }
      CurScreenHandleMessage(17, 0, 0);
    }
    finally
    {
      // Runs on every exit, including the early returns, so each release ends drag tracking.
      DragStartPointerX = (DragStartPointerY = Integer.MIN_VALUE);
    }
  }
  
  static void DefHandleScreenMessage(int Message, int param1, int param2)
  {
    // Default handling for messages 15, 11, 9 and 23; all other messages are ignored.
    switch (Message)
    {
    case 15: 
      // Hit test against the left switch button area, whose width comes from LSwitchButtonWidth.
      int MaxX = Anim.Widgets_LSwitchMinX + LSwitchButtonWidth;
      short MinY = Anim.Widgets_LSwitchMinY;
      short MaxY = Anim.Widgets_LSwitchMaxY;
      if ((Kbd.PointerX >= Anim.Widgets_LSwitchMinX) && (Kbd.PointerX <= MaxX) && (Kbd.PointerY >= MinY) && (Kbd.PointerY <= MaxY)) {
        if (((buy_tunnel_Message) || (buy_paratrooper_Message) || (buy_nightmare_Message) || (buy_demolition_Message)) && (YourCraftProfile.isBillingSupported())) {
          // Only the first raised flag is handled, in the order paratrooper, tunnel, nightmare,
          // demolition. The flag is cleared even when its product is unsupported, in which case no
          // screen change happens.
          if (buy_paratrooper_Message)
          {
            buy_paratrooper_Message = false;
            if (isProductSupported(3))
            {
              // Paratrooper maps to product 3, BuyingType 5 and HandleBuyResultFunc 2 before
              // switching to screen 26; the other branches follow the same pattern with their own
              // values.
              BuyingType = 5;
              HandleBuyResultFunc = 2;
              ChangeScreen(26);
            }
          }
          else if (buy_tunnel_Message)
          {
            buy_tunnel_Message = false;
            if (isProductSupported(2))
            {
              BuyingType = 4;
              HandleBuyResultFunc = 2;
              ChangeScreen(26);
            }
          }
          else if (buy_nightmare_Message)
          {
            buy_nightmare_Message = false;
            if (isProductSupported(1))
            {
              BuyingType = 2;
              HandleBuyResultFunc = 1;
              ChangeScreen(26);
            }
          }
          else if (buy_demolition_Message)
          {
            buy_demolition_Message = false;
            if (isProductSupported(0))
            {
              BuyingType = 1;
              HandleBuyResultFunc = 1;
              ChangeScreen(26);
            }
          }
        }
      }
      break;
    case 11: 
      PaintGameLogo();
      break;
    case 9: 
      switch (param1)
      {
      default: 
        // Key code 1 starts the same purchase flow as a tap on the left switch.
        if (param1 == 1)
        {
          if (((buy_tunnel_Message) || (buy_paratrooper_Message) || (buy_nightmare_Message) || (buy_demolition_Message)) && (YourCraftProfile.isBillingSupported()))
          {
            if (buy_paratrooper_Message)
            {
              buy_paratrooper_Message = false;
              if (isProductSupported(3))
              {
                BuyingType = 5;
                HandleBuyResultFunc = 2;
                ChangeScreen(26);
              }
            }
            else if (buy_tunnel_Message)
            {
              buy_tunnel_Message = false;
              if (isProductSupported(2))
              {
                BuyingType = 4;
                HandleBuyResultFunc = 2;
                ChangeScreen(26);
              }
            }
            else if (buy_nightmare_Message)
            {
              buy_nightmare_Message = false;
              if (isProductSupported(1))
              {
                BuyingType = 2;
                HandleBuyResultFunc = 1;
                ChangeScreen(26);
              }
            }
            else if (buy_demolition_Message)
            {
              buy_demolition_Message = false;
              if (isProductSupported(0))
              {
                BuyingType = 1;
                HandleBuyResultFunc = 1;
                ChangeScreen(26);
              }
            }
          }
          return;
        }
        break;
      }
      break;
    case 23: 
      // Hides the message box and replays the event as a tap or a key with param1, depending on
      // hasStylus. Any flags still raised are then cleared.
      HideWidget(MessageBoxShowIndex);
     
     
      if ((buy_tunnel_Message) || (buy_paratrooper_Message) || (buy_nightmare_Message) || (buy_demolition_Message)) {
        if (hasStylus) {
          CurScreenHandleMessage(15, param1, 0);
        } else {
          CurScreenHandleMessage(9, param1, 0);
        }
        clearBuyMessage();
      }
    }
  }
  
  static void PaintLandscape()
  {
    // Centres the background horizontally, with its y position set from the difference between
    // screen height and background height.
    AnimPlayer.SetPos(Global.ScreenWidth - Anim.LandscapeBackground_ScreenWidth >> 1, Global.ScreenHeight - Anim.LandscapeBackground_ScreenHeight);
    AnimPlayer.Paint(Anim.LandscapeBackground, 0);
    if (LandscapeAnimStartTime != Integer.MIN_VALUE)
    {
      // Before the start time only frame 0 of the plane is drawn. After it, the fires loop by
      // modulo: with a burn duration of 500 and AnimTime 1200 the node time is burn start plus
      // 200.
      if (LandscapeAnimStartTime <= GUITime)
      {
        int AnimTime = GUITime - LandscapeAnimStartTime;
        AnimPlayer.SetNodeTime(Anim.LandscapeThings_RuinsA, Anim.LandscapeThings_RuinsABurnStart + AnimTime % Anim.LandscapeThings_RuinsABurnDuration);
        AnimPlayer.SetNodeTime(Anim.LandscapeThings_RuinsB, Anim.LandscapeThings_RuinsBBurnStart + AnimTime % Anim.LandscapeThings_RuinsBBurnDuration);
        AnimPlayer.Paint(Anim.LandscapeThings, 0);
        // Resets node times so they do not carry over into later paints.
        AnimPlayer.ResetNodeParams();
        // The plane's leave animation plays once; after its duration the plane is no longer
        // painted.
        if (AnimTime < Anim.LandscapeMig_LeaveDuration) {
          AnimPlayer.Paint(Anim.LandscapeMig, Anim.LandscapeMig_LeaveStart + AnimTime);
        }
      }
      else
      {
        AnimPlayer.Paint(Anim.LandscapeMig, 0);
      }
    }
    else
    {
      AnimPlayer.Paint(Anim.LandscapeMig, 0);
    }
    if (Global.ScreenWidth == 240)
    {
      int Height = Global.ScreenHeight;
    }
  }
  
  static void PaintGameLogo()
  {
    AnimPlayer.SetPos(Global.ScreenWidth - Anim.Widgets_ScreenWidth >> 1, Global.ScreenHeight - Anim.Widgets_ScreenHeight);
   
    AnimPlayer.SetNodeVis(Anim.Widgets_GameLogo, true);
    
    AnimPlayer.Paint(Anim.Widgets, 0);
    AnimPlayer.ResetNodeParams();
  }
  
  static boolean LoadProgressBarIsShown()
  {
    // True while loading or while the done animation is still within its duration.
    return (LoadState != 3) || (GUITime - LoadEndTime < Anim.LoadProgressBar_DoneDuration);
  }
  
  static void PaintLoadProgressBar()
  {
    int Frame = 0;
    switch (LoadState)
    {
    case 0: 
      Frame = Anim.LoadProgressBar_ProgressStart;
      break;
    case 1: 
    case 2: 
      // Prevents division by zero. Example: progress 30 of 120 with a duration of 40 gives frame
      // start plus 10.
      if (LoadProgressMax <= 0) {
        LoadProgressMax = 1;
      }
      Frame = Anim.LoadProgressBar_ProgressStart + Anim.LoadProgressBar_ProgressDuration * LoadProgress / LoadProgressMax;
      break;
    case 3: 
      if (GUITime - LoadEndTime < Anim.LoadProgressBar_DoneDuration) {
        Frame = Anim.LoadProgressBar_DoneStart + (GUITime - LoadEndTime);
      } else {
        // Once the done animation has finished, nothing is painted.
        return;
      }
      break;
    }
    int ILeft = Global.ScreenWidth - Anim.LoadProgressBar_ScreenWidth >> 1;
    PaintMenuBox(ILeft + Anim.LoadProgressBar_MinX, ILeft + Anim.LoadProgressBar_MaxX, Anim.LoadProgressBar_MinY, Anim.LoadProgressBar_MaxY);
    

    AnimPlayer.SetPos(ILeft, 0);
    AnimPlayer.Paint(Anim.LoadProgressBar, Frame);
  }
  
  static void AddScreenTitle(String Title)
  {
    ScreenTitleLabel = Title;
    // On 360-wide screens in German, the finish and enter-name titles use the content font. Width
    // is the text width plus two "X" widths of padding.
    if ((ScreenCanvas.width == 360) && (Strings.getLocalizationsShort()[Strings.getActiveLocalizationIndex()].equals("de")) && ((ScreenTitleLabel.equals(Strings.getProperty("finish"))) || (ScreenTitleLabel.equals(Strings.getProperty("enter_name")))))
    {
      ScreenTitleMiddleWidth = ContentFont.stringWidth(Title) + (ContentFont.stringWidth("X") << 1);
    }
    else
    {
      ScreenTitleMiddleWidth = TitleFont.stringWidth(Title) + (TitleFont.stringWidth("X") << 1);
    }
    // PaintScreenTitle uses this index to grow the title's visible height.
    ScreenTitleShowIndex = AddWidgetShow();
  }
  
  static void PaintScreenTitle()
  {
    if (ScreenTitleLabel == null) {
      return;
    }
    int ShowHeight = WidgetShowCalcHeight(ScreenTitleShowIndex, Anim.ScreenTitle_Height);
    // A height of 0 means the title has not started to appear.
    if (ShowHeight == 0) {
      return;
    }
    int PX = Global.ScreenWidth - Anim.Widgets_ScreenWidth >> 1;
    int ScreenTitleMiddleX = (Anim.Widgets_ScreenTitleMinX + Anim.Widgets_ScreenTitleMaxX >> 1) + PX;
    int ILeft = ScreenTitleMiddleX - (ScreenTitleMiddleWidth >> 1);
    int X = ILeft + ScreenTitleMiddleWidth;
    int Shift = Anim.InterlaceTile_StrideShift - 1;
    // vertical offset that keeps the title's bottom edge aligned to the interlace stride
    int PY = (Anim.Widgets_ScreenTitleMinY + (Global.ScreenHeight - Anim.Widgets_ScreenHeight) >> Shift << Shift) - Anim.Widgets_ScreenTitleMinY;
    int ScreenTitleMiddleY = (Anim.Widgets_ScreenTitleMinY + Anim.Widgets_ScreenTitleMaxY >> 1) + PY;
    CHEAT_Y = ScreenTitleMiddleY;
    // Clips to a band of ShowHeight centred on the title middle; the y value is taken from
    // ScreenHeight, matching the fillRect calls below.
    Global.Graphics2D.setClip(0, Global.ScreenHeight - (ScreenTitleMiddleY - (ShowHeight >> 1) + ShowHeight), Global.ScreenWidth, ShowHeight);
    

    AnimPlayer.SetPos(ILeft, Anim.Widgets_ScreenTitleMinY + PY);
    AnimPlayer.SetNodeVis(Anim.ScreenTitle_LeftEdge, true);
    AnimPlayer.Paint(Anim.ScreenTitle, 0);
    AnimPlayer.ResetNodeParams();
    
    short FrameThickness = Anim.MenuButton_FrameThickness;
    Global.Graphics2D.setColor(Anim.MenuButton_EnabledNormalFrameColor);
    Global.Graphics2D.fillRect(ILeft, Global.ScreenHeight - (Anim.Widgets_ScreenTitleMinY + PY + FrameThickness), ScreenTitleMiddleWidth, FrameThickness);
    Global.Graphics2D.fillRect(ILeft, Global.ScreenHeight - (Anim.Widgets_ScreenTitleMaxY + PY), ScreenTitleMiddleWidth, FrameThickness);
    PaintTiledRect(ILeft, Anim.Widgets_ScreenTitleMinY + PY + FrameThickness, ScreenTitleMiddleWidth, Anim.ScreenTitle_Height - (FrameThickness << 1), Anim.MenuButtonEnabledNormalAreaTile);
    

    AnimPlayer.SetPos(X, Anim.Widgets_ScreenTitleMinY + PY);
    AnimPlayer.SetNodeVis(Anim.ScreenTitle_RightEdge, true);
    AnimPlayer.Paint(Anim.ScreenTitle, 0);
    AnimPlayer.ResetNodeParams();
    

    // Restores the full clip; the text is drawn only once the title reaches full height.
    Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);
    if (ShowHeight == Anim.ScreenTitle_Height) {
      if ((ScreenCanvas.width == 360) && (Strings.getLocalizationsShort()[Strings.getActiveLocalizationIndex()].equals("de")) && ((
        (ScreenTitleLabel.equals(Strings.getProperty("finish"))) || (ScreenTitleLabel.equals(Strings.getProperty("enter_name")))))) {
        PaintText(ScreenTitleLabel, ContentFont, 'C', ScreenTitleMiddleX, 'C', ScreenTitleMiddleY);
      } else {
        PaintText(ScreenTitleLabel, TitleFont, 'C', ScreenTitleMiddleX, 'C', ScreenTitleMiddleY);
      }
    }
  }
}
