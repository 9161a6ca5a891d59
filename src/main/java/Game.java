/*
 * Runs the game's menu layer and ties it to map play: it boots the libraries, loads pictures in
 * stages, keeps a screen state machine, and paints titles, soft-key switches, menu buttons,
 * message boxes and scrollable book pages over a landscape or map background. Each screen is one
 * *_HandleMessage method; CurScreenHandleMessage picks it by CurScreenId and feeds it numbered
 * messages such as init, term, update, key, pointer, paint and the switch actions. ChangeScreen
 * only records NewScreenId and starts every widget's disappear animation. Once all widget shows
 * are hidden, CheckWidgetsHidden runs StartNewScreen, which terminates the old screen and
 * initialises the new one. Time is counted in GUITime ticks by Update, and CallGUIUpdates fires
 * the widget, interlace and count pane changes scheduled for the current tick. Progress, awards,
 * scores and purchases live in Profile.Active, and vertical layout coordinates grow upward, so
 * drawing converts them with Global.ScreenHeight minus y.
 */
import android.content.SharedPreferences;

import com.herocraft.sdk.HCLib;
import com.herocraft.sdk.ProfileManager;
import com.herocraft.sdk.Strings;
import com.herocraft.sdk.Utils;
import com.herocraft.sdk.YourCraftException;
import com.herocraft.sdk.YourCraftProfile;
import com.herocraft.sdk.android.AppCtrl;
import com.herocraft.yourcraft.lib.core.HeroCraftGUI;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Nearly every field and method is static, so all screens share one set of GUI state; only
 * paused() and process() need an instance of the class.
 */
public class Game
  {
////////////////////////////////////////////////////////////////////////////////////////
  ////////
  //
  //  GUI
  //    Screen Types
  //    Background Types
  //    Screen / Menu
  //    Common 
  //    Fonts
  /////////////////////////////////
          
    public static final boolean CHEAT_InGame = true;
	/**
	 * Screen identifiers, used as values of CurScreenId, NewScreenId, goBackScreen and the various
	 * *ReturnScreen fields. The handlers below compare against the raw numbers, so this list is
	 * the key for reading them. 0 means no screen, which is the state before the first
	 * ChangeScreen.
	 */
	static final int
		Screen_None             =  0,
        Screen_LockScreen       = 33,
		Screen_MainMenu         =  3,
		Screen_GameMode         =  4,
        Screen_MiniGames        =  5,
		Screen_StoryMaps        =  6,
        Screen_Info2            =  7,
		Screen_LoadMap          =  8,
		Screen_PlayMap          =  9,
		Screen_Pause            = 10,
		Screen_ConfirmReplay    = 11,
    Screen_Replay         = 28,
		Screen_Shop             = 12,
		Screen_Finish           = 13,
		Screen_Achievements     = 14,
		Screen_Records          = 15,
		Screen_Awards           = 16,
		Screen_Info             = 17,
		Screen_About            = 18,
		Screen_Help             = 19,
		Screen_Settings         = 20,
		Screen_Profile          = 21,
		Screen_Entry            = 22,
    Screen_ChooseProfile    = 23,
    Screen_ConfirmRemoveProfile = 24,
    Screen_ConfirmExitToMainMenu      = 25,
    Screen_Buy                        = 26,
    Screen_BuyRescueLife              = 27,
    Screen_ResultInfo                 = 31,
    Screen_ConfirmSyncProgress        = 32,
    Screen_LoadGame         =  1,
    Screen_Multilang        = 29,
    Screen_SelectYesNo        = 30,
    Screen_ToMoreGames         = 34 
    ;
    
  /**
   * GUITime counts Update calls and is the clock for every animation and scheduled widget change
   * in this class. GameMode holds one of the GameMode_* values and also picks the score table
   * through GetScoresNum.
   */
  static int
    GUITime = 0,
    GameMode;

  /**
   * GameMode values. 0 to 2 double as the per-map best-score table numbers (StoryMapMaxScore0..2)
   * and as indexes into scoresTableName; the mini game mode uses tables 3 and 4, chosen by map.
   */
  static final int
    GameMode_Normal      = 0,
    GameMode_Demolition  = 1,
    GameMode_Nightmare   = 2,
    GameMode_MiniGame    = 3;

  /**
   * Screen currently receiving messages. It changes only in StartNewScreen, after the old screen's
   * widgets have finished hiding.
   */
  static int
    CurScreenId = 0;
    
/////////////////////////////////

  static final int
    ScoreMultState_None = 0,
    ScoreMultState_X2   = 1,
    ScoreMultState_X3   = 2,
    ScoreMultState_X4   = 3;

  /**
   * Which score multiplier banner PaintScoreMult shows and the GUITime it started; set by
   * ShowScoreMultX2..X4 and cleared by TermScoreMult.
   */
  static int
    ScoreMultState = 0,
    ScoreMultStateStartTime = 0;

  /**
   * MaxMenuButtons sizes the MenuButtons_* arrays, so a screen can add at most 6 menu buttons. The
   * flash timing actually used is written out as numbers: PaintMenuButton toggles the style every
   * 2 ticks and PaintMenuButtons keeps a flashing button at full height for 10 ticks.
   */
  static final int
    MenuButtonFlashInterval = 2,
    MenuButtonFlashDuration = 10,
    MaxMenuButtons = 6,
    MenuBoxAreaColor = 0;

  /**
   * Per-call parameters of PaintMenuButton. Callers run ResetMenuButtonParams, set only what they
   * need and then paint, so a value never carries over from one button to the next.
   */
  static boolean
    MenuButton_Enabled = true,
    MenuButton_Selected = false;

  /**
   * Integer.MIN_VALUE means the button being painted is not flashing.
   */
  static int
    MenuButton_FlashStartTime = Integer.MIN_VALUE;

  /**
   * When true, PaintMenuButton uses the new-award frame colour and skips snapping the box to the
   * interlace grid; only the awards list sets it.
   */
  static boolean
    MenuButton_NewAward = false;

  /**
   * Parallel arrays indexed by button position, top button first. The ids are what screens receive
   * with the MenuButtonAction message, so they need not match positions; the main menu's awards
   * button has id 31.
   */
  static final byte[] MenuButtons_Id = new byte[MaxMenuButtons];
  static final String[] MenuButtons_Label = new String[MaxMenuButtons];
  static final boolean[] MenuButtons_Enabled = new boolean[MaxMenuButtons];
  static final byte[] MenuButtons_ShowIndex = new byte[MaxMenuButtons];
  /**
   * GUITime of each button's last activation. AddMenuButton sets it 1000 ticks back, so a new
   * button is not flashing.
   */
  static final int[] MenuButtons_FlashStartTime = new int[MaxMenuButtons];

  /**
   * SelMenuButtonIndex is Integer.MIN_VALUE while no buttons exist and becomes 0 when the first
   * one is added.
   */
  static int
    NumMenuButtons = 0,
    SelMenuButtonIndex = Integer.MIN_VALUE;
      
/////////////////////////////////

  static int
    MapsShowIndex,
    TotalScoreBarShowIndex,
    Info2WindowShowIndex,
    BookWindowShowIndex,
    FinishWindow1ShowIndex,
    FinishWindow2ShowIndex,
    MessageBoxShowIndex = Integer.MIN_VALUE,
    SelMapFlashStartTime,
    SwitchesShowIndex;

  /**
   * Number of widget show slots. Every title, switch bar, menu button, window and message box of a
   * screen takes one, so a screen with six menu buttons, a title and switches already uses 8.
   */
  static final int
    MaxWidgetShows = 9;
 
  /**
   * Widget show life cycle: Dormant is a free slot, Hidden waits for its scheduled update, Appear
   * grows over WidgetAppearDuration ticks, Shown is full size, and Disappear shrinks over
   * WidgetDisappearDuration ticks and ends Hidden again. The widget code further down uses the
   * WIDGET_STATE_* constants, which have the same values.
   */
  static final int
    WidgetShowState_Dormant    = 0,
    WidgetShowState_Hidden     = 1,
    WidgetShowState_Appear     = 2,
    WidgetShowState_Shown      = 3,
    WidgetShowState_Disappear  = 4;
    
  /**
   * WidgetAppearInterval is the stagger between widgets created during one screen Init, matched by
   * the += 2 in AddWidgetShow.
   */
  static final int
    WidgetAppearDuration = 7, 
    WidgetAppearInterval = 2,
    WidgetDisappearDuration = 5;

  /**
   * Per slot: the state, the GUITime that state began (which drives the height animation), and the
   * GUITime at which CallGUIUpdates must next call UpdateWidgetShow, or Integer.MIN_VALUE for
   * none.
   */
  static final byte[] WidgetShows_State = new byte[MaxWidgetShows];
  static final int[] WidgetShows_StateStartTime = new int[MaxWidgetShows];
  static final int[] WidgetShows_UpdateTime = new int[MaxWidgetShows];

  /**
   * Holds a real time only while StartNewScreen runs the new screen's Init. AddWidgetShow hands
   * out this time and advances it, which staggers the appearance.
   */
  static int
    WidgetAppearStartTime = Integer.MIN_VALUE;
 
//////////////////////////////  
  
    
  static final int
    LoadState_BeforeStart   = 0,
    LoadState_LoadMarkedMapPics = 1,
    LoadState_LoadMarkedAnimPics = 2,
    LoadState_Done          = 3;  

  /**
   * LoadState starts at Done, so Loading() is false before the first StartLoad. LoadEndTime starts
   * far enough in the past that LoadProgressBarIsShown is false until a load actually ends.
   */
  static int
    LoadState = LoadState_Done,
    LoadEndTime = -1000;

  /**
   * True while ___Paint runs. Because the field is volatile, a write is seen at once by any other
   * thread that reads it.
   */
  static volatile boolean
    Painting = false;
  
  /**
   * Which HandleBuyResult_* handler HandleBuyResult calls when the Buy screen gets an answer. 0
   * makes any answer ignored, which is the state the Buy screen's Term leaves behind.
   */
  static final int 
    HandleBuyResultFunc_None           = 0,
    HandleBuyResultFunc_GameMode       = 1,
    HandleBuyResultFunc_MiniGames      = 2,
    HandleBuyResultFunc_Shop           = 3,
    HandleBuyResultFunc_BuyRescueLife  = 4,
		HandleBuyResultFunc_Replay         = 5;
  
  /**
   * What the Buy screen is buying. BuyScreen_HandleMessage maps each type to a PRODUCT_* id, and
   * the result handlers use it to decide what to grant.
   */
  static final int   
    BuyingType_None            = 0,
    BuyingType_Demolition      = 1,
    BuyingType_Nightmare       = 2,
    BuyingType_MiniGameTunnel  = 4,
    BuyingType_MiniGameParatrooper = 5,
    BuyingType_ReplayInNightmare   = 6,
    BuyingType_Life            = 7,
    BuyingType_MaxArmor        = 9,
    BuyingType_Ultimate        = 8;
    
  /**
   * HandleInterScreenFunc, when non-zero, names a HandleInterScreen_* step. StartNewScreen runs it
   * after the old screen's Term and before the new screen's Init, then resets it to 0.
   */
  static int
    BuyingType = 0,
    HandleBuyResultFunc = 0,
    HandleInterScreenFunc = 0;
 
    
  static final int
    HandleInterScreenFunc_None        = 0,
    HandleInterScreenFunc_BuyRescueLife = 1,
    HandleInterScreenFunc_Replay      = 2;

  /**
   * Product ids handed to isProductSupported and purchaseProduct.
   */
  static final int
    PRODUCT_Demolition          = 0,
    PRODUCT_Nightmare           = 1,
    PRODUCT_MiniGameTunnel      = 2,
    PRODUCT_MiniGameParatrooper = 3,
    PRODUCT_ReplayInNightmare   = 4,
    PRODUCT_Life                = 5,
    PRODUCT_Ultimate            = 6,
    PRODUCT_MaxArmor            = 7,
    PRODUCT_RemoveADS           = 8;

  /**
   * Bit numbers in Profile.Active.States, tested with UserState and set with SetUserState when a
   * purchase succeeds.
   */
  static final int
    UserState_BoughtNightmare           = 0,
    UserState_BoughtMiniGameTunnel      = 2,
    UserState_BoughtMiniGameParatrooper = 3,
    UserState_BoughtDemolition          = 4;
    
/////////////////////////////////	
 
  static int
    HUDSkipButtonWidth = Integer.MIN_VALUE,
    HUDRepeatButtonWidth = Integer.MIN_VALUE;			
    
/////////////////////////////////		
 
  static int 
    AwardsReturnScreen = 0;
    
/////////////////////////////////	
    
  static int
    HelpPageId,
    HelpReturnScreen = 0;

  /**
   * Help page ids. SetHelpPage shows them as a three page book with previous and next buttons.
   */
  static final int
    HelpPage_Control   = 0,
    HelpPage_GameModes = 1,
    HelpPage_Bonuses   = 2;
    
/////////////////////////////////	
  
  static final int
    FinishItemType_Time        = 0,
    FinishItemType_Deaths      = 1,
    FinishItemType_Enemies     = 2,
    FinishItemType_VIPs  = 3,
    FinishItemType_Mechs       = 4,
    FinishItemType_Score       = 5,
    FinishItemType_TotalScore  = 6;

  /**
   * FinishItems_Type holds up to MaxFinishItems FinishItemType_* values in the order the finish
   * screen lists them; NumFinishItems counts those added.
   */
  static final int
    MaxFinishItems = 7;
    
  static final byte[] FinishItems_Type = new byte[MaxFinishItems];

  static int
    NumFinishItems;
	
/////////////////////////////////
  
  static int 
    EntryItemsShowIndex,
    EntryTextShowIndex;
  
  /**
   * EntryItems_Start holds, for entry items 1 and up, the offset in lsEntryItems of each item's
   * text; item 0 is the back icon. NumEntryItemCols is the grid width, which the entry screen code
   * writes out as the literal 8.
   */
  static final int
    MaxEntryItems = 137,
    NumEntryItemCols = 8;
  
  static final short[]
    EntryItems_Start = new short[MaxEntryItems];

  /**
   * Characters of the localized entry_items string, split at '|' by InitEntryItems.
   */
  static char[]
    lsEntryItems;
        
  /**
   * Integer.MIN_VALUE means the entry items must be parsed again; LoadLocStrings sets it after a
   * language change.
   */
  static int
    NumEntryItems = Integer.MIN_VALUE;

  /**
   * Scroll state of the character grid. EntryScrollPos is how far the rows are moved up, the
   * heights are in pixels, and EntryDragStartScrollPos is the scroll position when a pointer drag
   * began, or Integer.MIN_VALUE.
   */
  static int
    EntryScrollPos,
    EntryAllHeight,
    EntryVisHeight,
    EntryDragStartScrollPos = Integer.MIN_VALUE;
	 
  /**
   * Screen the name entry returns to on Back or after a profile is created; the entry screen's
   * Term clears it.
   */
  static int 
    EntryReturnScreen = 0;
    
/////////////////////////////////

  static int 
    ChooseProfileReturnScreen = 0;

/////////////////////////////////
    
  static int
    MenuState = 0,
    NewScreenId = 0,
    oldScreenId = 0;

  /**
   * MenuState_ChangeScreen lasts from ChangeScreen until StartNewScreen. KeyDown, PointerDown,
   * PointerDrag and PointerUp ignore input meanwhile.
   */
  static final int
    MenuState_Idle = 0,
    MenuState_ChangeScreen = 1;
    
/////////////////////////////////
  
  static int
    DragLocalAreaSize    = 20,
		DragStartPointerX    = Integer.MIN_VALUE,
		DragStartPointerY    = Integer.MIN_VALUE;

  /**
   * True from PointerDown until the pointer leaves the DragLocalAreaSize square around the start
   * point. Screens treat a pointer up while still local as a tap, and a drag that is no longer
   * local as scrolling.
   */
  static boolean
    DragIsLocal;

  /**
   * SwitchFunc_* values of the left, middle and right soft switches of the current screen; 0 means
   * that switch is absent.
   */
  static int
    LSwitchFunc = 0,
    MSwitchFunc = 0,
    RSwitchFunc = 0;
    
/////////////////////////////////

  static final int
    SwitchFunc_None    = 0,
    SwitchFunc_Yes          = 1,
    SwitchFunc_No           = 2,
    SwitchFunc_MoreGames    = 3,
    SwitchFunc_ActivateSelMenuButton = 4,
    SwitchFunc_Back         = 5,
    SwitchFunc_Info         = 6,
    SwitchFunc_Accept       = 8,
    SwitchFunc_ActivateSelEntryItem = 9,
    SwitchFunc_Exit         = 10,
    SwitchFunc_Support      = 11,
    SwitchFunc_Sync_Ach     = 12,
    SwitchFunc_Send_Records = 13;

/////////////////////////////////

  static final int
    ScreenMessageType_Init                    = 0,
    ScreenMessageType_Term                    = 1,
    ScreenMessageType_Yes                     = 2,
    ScreenMessageType_No                      = 3,
    ScreenMessageType_MoreGames               = 4,
    ScreenMessageType_Back                    = 5,
    ScreenMessageType_Info                    = 6,
    ScreenMessageType_MenuButtonAction        = 7,
    ScreenMessageType_Update                  = 8,
    ScreenMessageType_KeyDown                 = 9,
    ScreenMessageType_PaintWidgets            = 10,
    ScreenMessageType_PaintGameLogo           = 11,
    ScreenMessageType_LoadEnd                 = 12,
    ScreenMessageType_SyncProgress            = 13,
    ScreenMessageType_Accept                  = 14,
    ScreenMessageType_PointerDown             = 15,
    ScreenMessageType_PointerDrag             = 16,
    ScreenMessageType_PointerUp               = 17,
    ScreenMessageType_WriteMessageBoxText     = 18,
    ScreenMessageType_PrevBookPage            = 19,
    ScreenMessageType_NextBookPage            = 20,
    ScreenMessageType_Exit                    = 21,
    ScreenMessageType_PurchaseStateChanged    = 22,
    ScreenMessageType_HidePopupMessageBox    = 23,
    ScreenMessageType_SyncAch_Q                   = 24,
    ScreenMessageType_SyncProgress_Q              = 25,
    ScreenMessageType_SendRecords                 = 26,
    ScreenMessageType_SendRecords_Q               = 27;
  
///////////////////////////////// 
  
  static final int
    Background_Landscape = 0,
    Background_Map       = 1; 

  /**
   * 0 paints the landscape and 1 the map with its HUD. The load map screen's Term sets 1, and
   * leaving the map sets 0.
   */
  static int
    BackgroundId = Background_Landscape;
	
/////////////////////////////////
    
	static final int
    PageItem_Type = 0;
    
	/**
	 * Type tag stored as the first short of each book page record in PageItems.
	 */
	static final int
    PageItemType_Heading = 0,
    PageItemType_Paragraph = 1,
    PageItemType_Anim = 2;
    
	/**
	 * A heading record is three shorts: type, text start and text length in PageText.
	 */
	static final int
    HeadingPageItem_TextStart = PageItem_Type + 1,
    HeadingPageItem_TextLen   = HeadingPageItem_TextStart + 1,
    HeadingPageItemSize       = HeadingPageItem_TextLen + 1;
	
	/**
	 * A paragraph record is four shorts: type, text start, text length, and the wrapped height
	 * measured when the page was set.
	 */
	static final int
    ParagraphPageItem_TextStart = PageItem_Type + 1,
    ParagraphPageItem_TextLen   = ParagraphPageItem_TextStart + 1,
    ParagraphPageItem_Height    = ParagraphPageItem_TextLen + 1,
    ParagraphPageItemSize       = ParagraphPageItem_Height + 1;
    
	/**
	 * An animation record is two shorts: type and BookAnim_* id.
	 */
	static final int
    AnimPageItem_AnimId = PageItem_Type + 1,
    AnimPageItemSize       = AnimPageItem_AnimId + 1;
	
/////////////////////////////////

  static final int 
    PageItemSize = 1;
  
  /**
   * Book page state. PageItemsEnd is the number of shorts used in PageItems, the heights are in
   * pixels, PageScrollPos is how far the content is moved up, and PageDragStartScrollPos is
   * Integer.MIN_VALUE when no drag is in progress.
   */
  static int
	 PageItemsEnd,
	 PageVisHeight,
	 PageTitleTextStart,
	 PageTitleTextLen,
	 PageAllHeight,
	 PageScrollPos,
	 PageDragStartScrollPos;
  
  /**
   * Markup text of the current book page. null means there is no book window, which is what the
   * book painting and input checks test.
   */
  static String 
	 PageText = null;
   
  /**
   * Records of the current page in the layouts above. 117 shorts hold, for example, 29 paragraphs
   * of 4 shorts each, with one to spare.
   */
  static final short[] PageItems  = new short[117];
  
		/**
		 * Award ids. They are bit numbers in the long Profile.Active.Awards, ids for
		 * Profile.Active's achievement list, and indexes into Awards_Name, Awards_Info and
		 * Awards_Anim.
		 */
		static final int			
				Award_ClearMaps1            = 0,
        Award_ClearMaps2            = 1,
        Award_ClearMaps3            = 2,
        Award_ClearMaps4            = 3,
        Award_EradicateVIPs         = 4,
        Award_EradicateMechs        = 5,
        Award_StoryGainScore1       = 6,
        Award_StoryGainScore2       = 7,
        Award_StoryGainScore3       = 8,
        Award_DestroyBiplanes       = 9,
        Award_SurviveInAllTunnels   = 10,
        Award_PassGameNormal        = 11,
        Award_PassMapsNightmare1     = 12,
        Award_PassMapsNightmare2     = 13,
        Award_PassGameNightmare      = 14,
        Award_SmashAircrafts         = 15,
        Award_MassacreByUltimate     = 16,
        Award_DefeatSpider           = 17,
        Award_DefeatCyclop           = 18,
        Award_DefeatBomber           = 19,
        Award_DestroyMines           = 20,
        Award_DieRepeatedly          = 21,
        Award_FinishMapsHealthy1     = 22,
        Award_FinishMapsHealthy2     = 23,
        Award_FinishMapsHealthy3     = 24,
				Award_TunnelStand1           = 25,
				Award_TunnelStand2           = 26,
				Award_ParatrooperGainScore1  = 27,
				Award_ParatrooperGainScore2  = 28,
        Award_PassGameBoth           = 29,
				Award_ChainDestroy1          = 30,
				Award_ChainDestroy2          = 31,
				Award_ChainDestroy3          = 32,
				Award_PassGameGold           = 33,
				Award_PassGameDemolition     = 34;

		/**
		 * 35 awards laid out 4 per row need 9 rows. The last row has only 3 boxes, which the
		 * awards screen enforces with its AwardIndex >= 35 checks.
		 */
		static final int NumAwards = Award_PassGameDemolition + 1,
		NumAwardsCols = 4,
		NumAwardsRows = 9;
    
    /**
     * Index of the highlighted award on the awards screen.
     */
    static int 
    SelAwardIndex;
  
     /**
      * Awards list scroll state and its two widget shows, handled the same way as the story map
      * list.
      */
     static int
    AwardsScrollPos,
    AwardsAllRange,
    AwardsVisRange,
    AwardsDragStartScrollPos,
    AwardsShowIndex,
    AwardsInfoShowIndex;

  /**
   * Set by SetHasAward when an award is added to the achievement list. It is cleared when a map
   * starts loading, so the finish screen offers the awards button only for awards won in that run.
   */
  static boolean
    NewAwards = false;

  static byte
    AwardsCount = 0;

  // Localization keys of the award names, indexed by the Award_* constants
  static final String[] Awards_Name =
    {
    "award_clear_maps_1", "award_clear_maps_2", "award_clear_maps_3",
    "award_clear_maps_4", "award_eradicate_vips", "award_eradicate_mechs", "award_story_gain_score_1",
    "award_story_gain_score_2", "award_story_gain_score_3", "award_destroy_biplanes",
    "award_survive_in_all_tunnels", "award_pass_game_normal", "award_pass_maps_nightmare_1",
    "award_pass_maps_nightmare_2", "award_pass_game_nightmare", "award_smash_aircrafts",
    "award_massacre_by_ultimate", "award_defeat_spider", "award_defeat_cyclop", "award_defeat_bomber",
    "award_destroy_mines", "award_die_repeatedly", "award_finish_maps_healthy_1", "award_finish_maps_healthy_2",
    "award_finish_maps_healthy_3", "award_tunnel_stand_1", "award_tunnel_stand_2",
    "award_paratrooper_gain_score_1", "award_paratrooper_gain_score_2", "award_pass_game_both",
    "award_chain_destroy_1", "award_chain_destroy_2", "award_chain_destroy_3", "award_pass_game_gold",
    "award_pass_game_demolition"
    };

  /**
   * Localized award texts in the form "title|description", as the awards screen reads them;
   * LoadLocStrings fills them from the keys in Awards_Name.
   */
  static final String[] Awards_Info = new String[NumAwards];
	
/////////////////////////////////
	
	
	static final int
	  StoryMapAward_FinishHealthy     = 0,
     	StoryMapAward_Clear             = 1,
     	StoryMapAward_EradicateVIPs     = 2,
    	StoryMapAward_EradicateMechs    = 3,
    	StoryMapAward_SurviveInTunnel   = 4,
    	StoryMapAward_PassNormal        = 5,
    	StoryMapAward_PassNightmare     = 6,
			StoryMapAward_PassDemolition    = 7,
			NumStoryMapAwards               = StoryMapAward_PassDemolition + 1;

  /**
   * Width of the title bar's middle part: the label width plus two 'X' widths of the chosen font.
   */
  static int
	  ScreenTitleMiddleWidth,
    ScreenTitleShowIndex;

  static String
    ScreenTitleLabel = null;

  /**
   * A popup message box disappears on the next key or tap and sends HidePopupMessageBox to the
   * screen; a plain one stays until the screen changes.
   */
  static boolean
    MessageBoxIsPopup;

/////////////////////////////////

   static final int
	  MessageBoxStyle_SingleLine = 0,
	  MessageBoxStyle_MultiLine  = 1;
   
   /**
    * Height in pixels of the message box text, measured once in AddMessageBox; the box height is
    * built from it.
    */
   static int
    MessageBoxTextHeight;
 
  static int
	  MessageBoxStyle;

  /**
   * Text of the message box, or null when there is none. The value "0" (TextOnDemand) makes
   * GetMessageBoxText ask the screen to write the text each time.
   */
  static String
    MessageBoxText = null;
  
/////////////////////////////////
  
  static int
    LoadProgressMax;
  
  /**
   * Load progress counter; PaintLoadProgressBar turns LoadProgress / LoadProgressMax into a bar
   * position.
   */
  static int
    LoadProgress;
    
/////////////////////////////////
  
  static int
    SelEntryItemIndex;
    
/////////////////////////////////

    
  static final byte
    Sound_ButtonActivate = 6,
    Sound_BulletHit      = 7
    ;

/////////////////////////////////
/////////////////////////////////
	
	static final int
    InterlaceState_None    = 0,
    InterlaceState_Enter   = 1,
    InterlaceState_Shown   = 2,
    InterlaceState_Leave   = 3;

  /**
   * The interlace is the tiled curtain over the whole screen, shown between the menus and the map.
   * InterlaceUpdateTime is when CallGUIUpdates must call UpdateInterlace, or Integer.MIN_VALUE.
   */
  static int
    InterlaceState = InterlaceState_None,
    InterlaceStateStartTime = 0,
    InterlaceUpdateTime = Integer.MIN_VALUE;
		
/////////////////////////////////
		
  static int
    MapsScrollPos,
    MapsAllRange,
    MapsVisRange,
    MapsDragStartScrollPos,
    SelMapIndex;
    
  /**
   * LandscapeAnimStartTime is Integer.MIN_VALUE until the boot load ends. The switch widths and
   * flash times are set by AddSwitches and by switch activation.
   */
  static int
    LandscapeAnimStartTime = Integer.MIN_VALUE,
    LSwitchButtonWidth,
    RSwitchButtonWidth,
    MSwitchButtonWidth,
    LSwitchFlashStartTime,
    RSwitchFlashStartTime,
    MSwitchFlashStartTime;
  
/////////////////////////////////

	static final int	
    InterlaceEnterDuration = 12,
    InterlaceLeaveDuration = InterlaceEnterDuration;
	
/////////////////////////////////
  
  static final int
    CountPaneState_None   = 0,
    CountPaneState_Hidden = 1,
    CountPaneState_Unpack = 2,
    CountPaneState_Shown  = 3,
    CountPaneState_Pack   = 4;

  /**
   * Count pane state, the time it began, its scheduled update time, and a reference count of
   * ShowCountPane calls not yet matched by HideCountPane.
   */
  static int
    CountPaneState = 0,
    CountPaneStateStartTime = 0,
    CountPaneUpdateTime = Integer.MIN_VALUE,
    CountPaneShowCount;
    
  static final String
    LetterX = "X";

  /**
   * Message box text that means "ask the current screen for the text"; GetMessageBoxText compares
   * against the literal "0".
   */
  static final String
    TextOnDemand = "0";

/////////////////////////////////

  static final int
	  BookAnim_Score1               = 0,
	  BookAnim_Score2               = 1,
	  BookAnim_Score3               = 2,
    BookAnim_Weapon               = 3,
    BookAnim_GodMode              = 4,
	  BookAnim_FastShoot            = 5,
	  BookAnim_Armor1               = 6,
	  BookAnim_Armor2               = 7,
	  BookAnim_Armor3               = 8,
	  BookAnim_Life                 = 9,
	  BookAnim_Health1              = 10,
	  BookAnim_Health2              = 11,
	  BookAnim_Health3              = 12,
    BookAnim_Ultimate             = 13;
  
  /**
   * Whether the book window shows its previous and next page buttons; SetBookPage sets both.
   */
  static boolean
    BookPrevPageButtonIsShown,
    BookNextPageButtonIsShown;

		/**
		 * Fonts created in Init after the first load. GetHUDSkipButtonWidth, CalcSwitchButtonWidth
		 * and AddScreenTitle measure text with them.
		 */
		static  PackFont
    ContentFont,
    TitleFont,
    ScoreFont,
    UltimateCountFont;
    
    
    static final Hashtable LocStrings = new Hashtable();

	/**
	 * Animation ids of the 35 award icons, indexed by award id. They are painted on the awards
	 * screen and marked for loading in MarkAnimsForMenu, so the array must be set before that
	 * runs.
	 */
	static short Awards_Anim[];

	/**
	 * Music tracks are the first six entries of the sound list built in Init; IsMusic tells them
	 * apart from the effects.
	 */
	static final byte  Music_Menu       = 0;
	static final byte  Music_Dead       = 1;
	static final byte  Music_Victory    = 2;
	static final byte  Music_Level_1_2_5   = 3;
	static final byte  Music_Level_2_4_6   = 4;
	static final byte  Music_Level_7_10_16   = 5;

    /**
     * Created in Init; null before that and after deinit.
     */
    static SoundManager sManager = null;

    public static boolean volumeOn = false;
    /**
     * Index of the looping track currently remembered as playing, or -1.
     */
    public static byte lastMusic = -1;
    /**
     * True after a looping track was started with volume on; process() uses it to restart that
     * track.
     */
    public static boolean needMusicOn = false;
    /**
     * Request for process() to restart the remembered track once TickBeforeSound has counted down.
     */
    public static boolean startMusic = false;
    static int TickBeforeSound = 0;
    /**
     * Music state chosen by ChangeScreen: 0 the menu track, 1 the level track, -1 a one-shot
     * jingle. playMusicNumber_ is the state recorded by the last stopMusic.
     */
    public static byte playMusicNumber = 0;
    public static byte playMusicNumber_ = 0;
    private static int lastSound = -1;
    private static long soundTime;
    private static long stopTime;
    /**
     * Vibration length passed to SoundManager.vibrate, read from the VCLCK property with a default
     * of 50.
     */
    private static int vibroClickDelay;

    /**
     * From the TS property. It switches the help text to its touch version, hides the finish
     * screen's awards button picture and widens that button's hit area.
     */
    public static boolean hasStylus;
    public static long lastTick;
    
    /**
     * True while the records screen shows a score page in the book window. Menu button keys and
     * taps then go to the book, and the left switch frame and Accept icon are not painted.
     */
    static boolean bookPageMode = false;
    
    /**
     * Set by paused(). playMusic does not start tracks while it is true, and the play screen
     * switches to the pause screen on its next update.
     */
    static boolean paused = false;
    
    /**
     * Read from the removeADS global property; when true the lock screen is disabled and no ad is
     * shown before maps.
     */
    public static  boolean  removeADS__ = false;
    public static boolean  lockScreenEnable = false;
    /**
     * False until the first map start, which skips the lock screen and sets it; later starts show
     * the lock screen first.
     */
    private static boolean  lockScreenNeed =  false;
    /**
     * Y of the screen title centre, updated by PaintScreenTitle; the pause screen's cheat taps
     * must be above it.
     */
    private static int CHEAT_Y = 30;
    
    /**
     * Set false while the lock screen shows and true again when leaving it to load a map.
     */
    public static boolean   admob_location_game = true;
        
    private static Image    imgVK = null, 
                            imgTvitter = null,
                            imgFacebook = null;
    /**
     * Ranks returned by submitServerScores; entries 1 to 3 are shown on the result screen.
     */
    private static int scoreInfo[];
    
    /**
     * Seconds the lock screen keeps its Continue button disabled.
     */
    private static int counter = 6;
    /**
     * True once the lock screen countdown has finished and Continue is enabled.
     */
    private static boolean buttOk = false;
    
    /**
     * Set to 0 when the shop starts an ultimate or armor purchase.
     */
    public static byte whereFromBuy = -1;
    /**
     * Which locked mode or mini game the current popup offers to sell. At most one is true, since
     * clearBuyMessage runs before each is set, and the key or tap that dismisses the popup decides
     * whether the purchase starts.
     */
    public static boolean buy_tunnel_Message = false;
    public static boolean buy_paratrooper_Message = false;
    public static boolean buy_nightmare_Message = false;
    public static boolean buy_demolition_Message = false;
    /**
     * From the CHEAT property; enables the pause screen's force-lose and force-win inputs.
     */
    public static boolean CHEAT = false;

    /**
     * NEALL makes stopping a track stop every sound instead. A501 makes playMusic stop all sound
     * before starting a track. Both come from properties of the same name.
     */
    public static boolean NEALL = false;
    public static boolean A501 = false;
    /**
     * While true, paused() does nothing.
     */
    public static boolean theEnd = false;
    /**
     * Set when a call to the online profile service throws YourCraftException.
     */
    public static boolean ycErr = false;

    /**
     * Set whenever the play screen is requested. The main menu's Exit then offers to sync progress
     * first, once.
     */
    private static boolean needSyncProgress = false;
    public static boolean syncProgress = false;
    public static boolean sendRecords = false;
    /**
     * Online score table names, indexed by score table number 0 to 4 (see GetScoresNum).
     */
    public static String[] scoresTableName = {"scores1", "scores2", "scores3", "scores4", "scores5"};

    /**
     * Title and text for the result screen (31), filled by StartNewScreen before that screen's
     * Init reads them.
     */
    private static String myMess = "";
    private static String myTitle = "";
    /**
     * Screen that started a yes/no question or a result screen; it picks their texts and where
     * Yes, No and Back lead.
     */
    private static int goBackScreen = -1;
    /**
     * Special About mode set by setStateDefAbout. defAboutLeft adds an SMS switch, and defTxt
     * holds the text, SMS number, SMS text and URL in that order.
     */
    private static boolean defAbout = false;
    private static boolean defAboutLeft = false;
    private static String[] defTxt = null;
    /**
     * While inLogo is true and an image is loaded, Paint shows imgLogo scaled instead of the game.
     */
    private static boolean inLogo = false;
    private static Image imgLogo = null;
    /**
     * Set before the last logo. That logo is painted on black, is only tried as .png, and keeps
     * showing while AppCtrl asks for it.
     */
    private static boolean isHCLogo = false;

    /**
     * Maximum profile name length. The entry screen pads the text buffer to it and stops typing
     * there.
     */
    static byte userNameMaxLength = 5;

    /**
     * True while the player has run out of lives on the current map, so a life bought then is
     * tracked as bought after death.
     */
    private static boolean loseLevel = false;
    /**
     * True when the shop was opened from the pause menu rather than the HUD button; it only
     * changes which tracking event a purchase sends.
     */
    private static boolean fromBarShop = false;
    /**
     * System.currentTimeMillis when a purchase request was made, or -1. The Buy screen treats a
     * tap more than 3000 ms later as a failed purchase.
     */
    private static long BuyTime = -1L;
   
	/**
	 * Boot sequence, in an order that matters. Strings and HCLib come first, then the logos. Next
	 * the pictures the load screen itself needs are loaded synchronously and the load screen is
	 * entered. Only then are profiles, fonts and sound set up and the menu pictures queued.
	 */
	static void Init() throws IOException {
		Strings.readFile("/trans/t.dat", null, null, "_eop_"); // Read external strings from file.
		HCLib.setDelay(585231, 601172);
		initLIB();
		HCLib.setDebugDefenceEnabled(Strings.getProperty("DBGDEF", false));
		Strings.activateLocalization(-1);
		HCLib.ready();

		// Scaled image painting is off only on 240 pixel wide canvases and on 480 wide ones up to
		// 800 tall. For example, 480x854 keeps it on and 480x800 turns it off.
		Main.CanScaledPaintImage = Main.libCanvas.getWidth() != 240 && (Main.libCanvas.getWidth() != 480 || Main.libCanvas.getHeight() > 800);

		lastTick = System.currentTimeMillis();
		// Any Throwable here is swallowed so startup continues.
		try{
			Main.initCaramel();
		}catch(Throwable t){}
		Global.Init();

        // Each StartLogo call blocks for at least 3 seconds when its image exists, and returns at
        // once when neither the .png nor the .jpg is found.
        StartLogo("/prov");
        StartLogo("/prov2");

        // Must be set before the third logo: it makes that logo's background black and lets
        // AppCtrl extend its display.
        isHCLogo = true;
        StartLogo("/pngs/hclogo");
		
		Map.Init();
		// Device and build switches read from the string table's properties, defaulting to false.
		NEALL = Strings.getProperty("NEALL", false);
		CHEAT = Strings.getProperty("CHEAT", false);
		hasStylus = Strings.getProperty("TS", false);
		A501 = Strings.getProperty("A501", false);
		AnimPlayer.Init();

		// First load: only the landscape, the plane, the widgets and the progress bar, which the
		// LoadGame screen needs to draw itself.
		LoadProgressMax = 0;
		AnimPlayer.MarkMode = 0;
		AnimPlayer.Mark(Anim.LandscapeBackground, 1);
		AnimPlayer.Mark(Anim.LandscapeMig, 1);
		AnimPlayer.Mark(Anim.Widgets, 1);
		AnimPlayer.Mark(Anim.LoadProgressBar, 1);

		// Synchronous: UpdateLoad is called until LoadState reaches Done, at most 20 pictures per
		// call.
		StartLoad();
		while (Loading()) {
			UpdateLoad();
		}

		// No screen and no widgets exist yet, so HideWidgets finds nothing to wait for and the
		// LoadGame screen starts within this call.
		ChangeScreen(1);
		// Fires the widget updates due now. Setting LoadState to 0 afterwards makes the progress
		// bar show empty in the paint that follows.
		CallGUIUpdates();
		LoadState = 0;

		Main.Paint();

		// Fills the award texts and entry items from the active localization.
		LoadLocStrings();

		// Recomputes every profile's awards; the loop ends with the last profile activated until
		// the LoadGame screen picks one.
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
		
		// The sound list order is fixed: indexes 0 to 5 are the Music_* tracks and 6 and 7 the
		// Sound_* effects, so reordering the names changes both.
		sManager = new SoundManager(Main.self, Main.libCanvas, soundNames, Strings.getProperty("SMTYPE", 0), false);
		sManager.setPriority(Strings.getProperty("SOUND_PRIORITY"));
		SoundManager.SoundIsOn = true;

		vibroClickDelay = Strings.getProperty("VCLCK", 50);
		Render.Init();

		// Queues the menu pictures and starts loading them without waiting. UpdateLoad has to keep
		// being called until Done; the LoadGame screen reacts to the LoadEnd message that ends the
		// load.
		LoadProgressMax = 0;
		AnimPlayer.MarkMode = 0;
		MarkAnimsForMenu();
		StartLoad();
	}

	/**
	 * One GUI tick. Updates due at the old tick run first, then the clock advances and the screen
	 * gets Update. Finally the updates due at the new tick run, including any the screen just
	 * scheduled for now.
	 */
	static void Update() {
		CallGUIUpdates();
		GUITime++;
		CurScreenHandleMessage(8, 0, 0);
		CallGUIUpdates();
	}

	static void Paint() {
		// While a logo is up it covers the whole screen; otherwise the game is painted normally.
		if (inLogo && imgLogo != null) {
            // The last logo sits on black, the earlier ones on the ProvColor property, which
            // defaults to black.
            if(isHCLogo){
                Global.Graphics2D.setColor(0);
            } else {
                Global.Graphics2D.setColor(Strings.getProperty("ProvColor", 0));
            }
            Global.Graphics2D.fillRect(0, 0, Global.Graphics2DWidth, Global.Graphics2DHeight);
            // The logo is drawn two thirds of the screen wide, centred. Note that `>>` binds
            // looser than `-`, so this is (width - WWW) / 2. With width 240, WWW = 160 and DX = 40.
            int WWW = Global.Graphics2DWidth - (Global.Graphics2DWidth / 3);
            // The height keeps the image's aspect ratio: a 300x150 logo at width 240 becomes
            // 160x80.
            int HHH = imgLogo.getHeight() * WWW / imgLogo.getWidth();
            int DX = Global.Graphics2DWidth - WWW >> 1;
            // Centred vertically the same way: with height 320 and HHH 80, DY is 120.
            int DY = Global.Graphics2DHeight - HHH >> 1;
            ScreenCanvas.ScaledPaintImage(imgLogo, DX, DX + WWW, DY, DY + HHH);
		} else {
			Paint___();
		}
	}

	/**
	 * When the map viewport is shown at a different size than it is rendered, the frame is drawn
	 * into the viewport image at its native size and then scaled into the scaled viewport
	 * rectangle.
	 */
	static void Paint___() {
		if (Main.CanScaledPaintImage) {
			final int ScaledViewportWidth = Map.ScaledViewportMaxX - Map.ScaledViewportMinX;
			final int ScaledViewportHeight = Map.ScaledViewportMaxY - Map.ScaledViewportMinY;
			final int ViewportWidth = Map.ViewportRelMaxX - Map.ViewportRelMinX;
			final int ViewportHeight = Map.ViewportRelMaxY - Map.ViewportRelMinY;
			// Only a size mismatch needs the offscreen path; equal sizes paint straight to the
			// screen.
			if (ScaledViewportWidth != ViewportWidth || ScaledViewportHeight != ViewportHeight) {
				Graphics sg = Global.Graphics2D;
				final int sw = Global.Graphics2DWidth;
				final int sh = Global.Graphics2DHeight;
				// Graphics2D and its size are swapped to the offscreen viewport so that every
				// painter below draws into it. The finally block restores them even if painting
				// throws.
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
				// Scales the finished viewport image into place and blacks out everything around
				// it.
				ScreenCanvas.ScaledPaintImage(Map.ViewportImage, Map.ScaledViewportMinX, Map.ScaledViewportMaxX, Map.ScaledViewportMinY, Map.ScaledViewportMaxY);
				Global.Graphics2D.setColor(0, 0, 0);
				Global.PaintRectOutside(Map.ScaledViewportMinX, Map.ScaledViewportMaxX, Map.ScaledViewportMinY, Map.ScaledViewportMaxY);
				return;
			}
		}
		___Paint();
	}

	/**
	 * Paints back to front: background, interlace curtain, then the screen's game logo, title,
	 * switches, menu buttons, book window and the screen's own widgets. The message box comes last
	 * so it covers the rest.
	 */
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

			// With no screen yet, only the background and the curtain are drawn.
			if (CurScreenId != 0) {
				CurScreenHandleMessage(11, 0, 0);
				PaintScreenTitle();
				PaintSwitches();
				PaintMenuButtons();
				PaintBookWindow();
				CurScreenHandleMessage(10, 0, 0);
				PaintMessageBox();
			}

		} finally {
			Painting = false;
		}
	}

	/**
	 * True until UpdateLoad reaches LoadState_Done.
	 */
	static boolean Loading() {
		return LoadState != 3;
	}

	/**
	 * Starts loading the pictures marked beforehand through Map and AnimPlayer; LoadProgress
	 * restarts at 0, and garbage collection runs before and after the start.
	 */
	static void StartLoad() {
		Utils.gc();
		LoadProgress = 0;
		LoadState = 1;
		Map.StartLoadMarkedPics();
		Utils.gc();
		Utils.sleep(100);
	}

	/**
	 * Advances the load by up to 20 pictures per call, map pictures first and then animation
	 * pictures. A result of 1 from a LoadMarkedPic call ends that phase.
	 */
	static void UpdateLoad() {
		switch (LoadState) {

		case 1:
		fff:
			for (int iii = 0; iii < 20; iii++) {
				switch (Map.LoadMarkedPic()) {
				case 1:
					// The phase switch happens inside the same call: the recursive call starts
					// loading animation pictures at once.
					LoadState = 2;
					AnimPlayer.StartLoadMarkedPics();
					Utils.gc();
					Utils.sleep(100);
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
					// LoadEndTime starts the progress bar's done animation. The screen is told
					// through LoadEnd only if one exists, which is not the case during Init's
					// first load.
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

	// Runs due widget, interlace and count pane updates until none is left for the current GUI time.
	static void CallGUIUpdates() {
		boolean CalledUpdate;
		// Repeats until a full pass fires nothing, because an update can schedule another for this
		// same tick. For example, the last widget finishing its disappear starts the next screen,
		// whose first widget is scheduled at the current GUITime and turns Appear in the next
		// pass.
		do {
			CalledUpdate = false;
			for (int ShowIndex = 0; ShowIndex < 9; ShowIndex++) {
				if (WidgetShows_State[ShowIndex] != 0) {
					int ut = WidgetShows_UpdateTime[ShowIndex];
					// The time is cleared before calling, so an update fires once unless its
					// handler schedules a new one.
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

	/**
	 * Debug overlay of two short lines written through TextBuf. The switch on a constant always
	 * writes "drawRegion".
	 */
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

	/**
	 * Debug overlay showing the free heap bytes.
	 */
	static void PaintMemStats() {
		Global.TextBuf_Reset();
		Global.TextBuf_WriteString("mem:");
		Global.TextBuf_WriteLong(Runtime.getRuntime().freeMemory());
		Global.TextBuf_Paint(1, 3, 0);
	}

	/**
	 * Only the cyclop and bomber hull animations have special nodes; any other animation offset
	 * throws RuntimeException.
	 */
	static void PaintSpecialAnimNode(int AnimOffset, int NodeOffset) {
		if (AnimOffset == AM.CyclopHull) {
			Cyclop.PaintSpecialAnimNode(AnimOffset, NodeOffset);
		} else {
			if (AnimOffset != AM.BomberHull) {
				throw new RuntimeException("Game.PaintSpecialAnimNode: unexpected animation.");
			}
			Bomber.PaintSpecialAnimNode(AnimOffset, NodeOffset);
		}
	}

	/**
	 * Records the result of a finished story map (index below 18) in Profile.Active and saves it.
	 * It is called from the play screen's Term when the next screen is the finish screen, so the
	 * map's counters in Map, Hero and Bomber are still intact.
	 */
	static void HandleStoryMapFinish() {
		boolean FinishedHealthy;

		// Pass award per mode: normal gives map award 5, demolition 7 and nightmare 6.
		switch (GameMode) {

		case 0:
			AddStoryMapAward(SelMapIndex, 5);
			break;

		case 1:
			AddStoryMapAward(SelMapIndex, 7);
			break;

		case 2:
			AddStoryMapAward(SelMapIndex, 6);
			// Nightmare continues from the next map and wraps after the last one: finishing map 17
			// stores 0.
			Profile.Active.NightmareMapIndex = (byte) (SelMapIndex + 1);
			if (Profile.Active.NightmareMapIndex == 18) Profile.Active.NightmareMapIndex = 0;
			break;
		}

		if (Map.PlayMode == 0) {
			// Leftover health and armor are turned into score before the best score is compared:
			// health 80 and armor 50 add 13000.
			Map.Score += Hero.Health * 100;
			Map.Score += Hero.Armor * 100;
		}
		// Story maps keep best scores in table GameMode (0 to 2), one entry per map.
		int tmpStoryMapMaxScore = StoryMapMaxScore(GetScoresNum(GameMode, SelMapIndex), SelMapIndex);
		if (Map.Score > tmpStoryMapMaxScore) {
			SetStoryMapMaxScore(GameMode, SelMapIndex, Map.Score);
		}

		// What counts as a healthy finish depends on the play mode: full hero health (100),
		// turrets 4 and 5 both at 320, or bomber health 300.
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

		// Each eradication award needs the map to contain at least one such target, so a map
		// without them never earns it.
		if (Map.NumWeakEnemies != 0 && Map.NumDestroyedWeakEnemies == Map.NumWeakEnemies) {
			AddStoryMapAward(SelMapIndex, 1);
		}

		if (Map.NumGoalUnits() != 0 && Map.NumDestroyedGoalUnits() == Map.NumGoalUnits()) {
			AddStoryMapAward(SelMapIndex, 2);
		}

		if (Map.NumMechs != 0 && Map.NumDestroyedMechs == Map.NumMechs) {
			AddStoryMapAward(SelMapIndex, 3);
		}

		// A tunnel exists when TunnelStart < TunnelEnd; surviving it means no hero death on the
		// whole map.
		if (Map.TunnelStart < Map.TunnelEnd && Hero.NumDeaths == 0) {
			AddStoryMapAward(SelMapIndex, 4);
		}

		if (Map.PlayMode == 0) {
			// The counters are stored in bytes and read back with & 0xFF, so each is capped at 255
			// before comparing; 300 destroyed biplanes are stored as 255.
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

		// UpdateAwards recomputes the derived awards from the updated records. The three boss
		// awards are set separately below because UpdateAwards does not cover them.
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

		// Analytics event with a mode-prefixed level number, for example "/winlevel105" for normal
		// map index 4.
		MyTrack("/winlevel" + getTrackLevelNumber(SelMapIndex), "track winlevel" + getTrackLevelNumber(SelMapIndex) + ", proshli uroven");

		// In play mode 0 the remaining lives carry over to the next map.
		if (Map.PlayMode == 0) {
			Profile.Active.NumLives = Hero.NumLives;
		}

		Profile.Active.save();

	}

	/**
	 * Map 18 is the tunnel mini game, scored by survival time, and map 19 is the paratrooper,
	 * scored by points. Only a better value replaces the stored one.
	 */
	static void HandleMiniGameMapFinish() {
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
	 * Rebuilds every derived award from the active profile's records. SetHasAward also clears
	 * bits, so an award whose condition no longer holds loses its Awards bit while its achievement
	 * list entry stays.
	 */
	static void UpdateAwards() {
		// Passing story maps
		SetHasAward(11, CountStoryMapAwards(5) == 18);
		// Nightmare thresholds are 5 maps, 12 maps and all 18; award 29 needs both full passes,
		// normal and nightmare.
		int PassNightmareCount = CountStoryMapAwards(6);
		SetHasAward(12, PassNightmareCount >= 5);
		SetHasAward(13, PassNightmareCount >= 12);
		SetHasAward(14, PassNightmareCount == 18);
		SetHasAward(29, HasAward(11) && HasAward(14));
		SetHasAward(34, CountStoryMapAwards(7) == 18);
		// Total best score over all story maps
		long StoryScore = 0;
		// Adds all three story tables for each map into a long. For example, 18 maps averaging
		// 30000 across the tables give 540000, which is enough for award 6 but not 7.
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
		// Maps without goal units do not block the award, so a profile where no map has goal units
		// gets it outright.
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
		// The biplane and mine totals add each map's best single run, not lifetime counts.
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
		// The tunnel time thresholds are in Map.Time units. getScore reports this value divided by
		// 25, so 7500 shows as 300.
		SetHasAward(25, MaxMiniGameTunnelTime >= 7500);
		SetHasAward(26, MaxMiniGameTunnelTime >= 12000);
		// Paratrooper mini-game score
		int MaxMiniGameParatrooperScore = Profile.Active.MaxMiniGameParatrooperScore.get();
		SetHasAward(27, MaxMiniGameParatrooperScore >= 200000);
		SetHasAward(28, MaxMiniGameParatrooperScore >= 500000);
	}

    /**
     * Routes a message to the handler of CurScreenId. Message numbers are the ScreenMessageType_*
     * constants: 0 Init, 1 Term, 5 Back, 7 menu button, 8 Update, 9 key, 10 paint widgets, 15 to
     * 17 pointer, and so on. Screen ids without a case, including 0 and 2, drop the message.
     */
    static void CurScreenHandleMessage(int MessageType, int Param1, int Param2) {
        switch (CurScreenId) {
            case 1: LoadGameScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 3: MainMenuScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 4: GameModeScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 5: MiniGamesScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 6: StoryMapsScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 7: Info2Screen_HandleMessage(MessageType, Param1, Param2); break;
            case 8: LoadMapScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 9: PlayMapScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 10: PauseScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 11: ConfirmReplayScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 12: ShopScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 13: FinishScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 14: AchievementsScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 15: RecordsScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 16: AwardsScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 17: InfoScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 18: AboutScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 19: HelpScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 20: SettingsScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 21: ProfileScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 22: EntryScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 23: ChooseProfileScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 24: ConfirmRemoveProfileScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 25: ConfirmExitToMainMenuScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 26: BuyScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 27: BuyRescueLifeScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 28: ReplayScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 29: Multilang_HandleMessage(MessageType, Param1, Param2); break;
            // The yes/no screen's title and question are rebuilt from goBackScreen on every
            // message, since the handler is shared.
            case 30:
                // Title and question of the yes/no dialog depend on the screen it returns to
                String tmpTitle = " ";
                String tmpQuest = "";
                // From the main menu or the profile chooser: the exit confirmation.
                if (goBackScreen == 3 || goBackScreen == 23) {
                    tmpTitle = Strings.getProperty("exit_full");
                    tmpQuest = Strings.getProperty("confirm_query");
                }
                else if ((goBackScreen == 13 || goBackScreen == 16)) {
                    // From the finish or awards screen the question depends on sendRecords: send
                    // local scores, or sync ranks.
                    if (sendRecords) {
                        tmpTitle = " ";
                        tmpQuest = Strings.getProperty("SCORES_LOCAL_SEND");
                    }
                    else {
                        tmpTitle = " ";
                        tmpQuest = Strings.getProperty("SYNC_RANKS_Q");
                    }
                }
                else if (goBackScreen == 31) {
                    tmpTitle = Strings.getProperty("exit_full");
                    tmpQuest = Strings.getProperty("confirm_query");
                }
                // Any other goBackScreen leaves the title a single space and the question empty.
                SelectYesNo_HandleMessage(MessageType, Param1, Param2, tmpTitle, tmpQuest); break;
            case 31: ShowResultInfo_HandleMessage(MessageType, Param1, Param2); break;
            case 32: ConfirmSyncProgress_HandleMessage(MessageType, Param1, Param2); break;
            case 33: LockSkreen_HandleMessage(MessageType, Param1, Param2); break;
            case 34: ToMoreGames_HandleMessage(MessageType, Param1, Param2); break;
        }
    }

    /**
     * First screen after boot. It shows the load progress, waits for the menu pictures, plays the
     * plane's exit and then hands over to a screen chosen by the number of profiles.
     */
    static void LoadGameScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            // Term has nothing to undo; the explicit case keeps it away from the default handler.
            case 1: break;
            case 8:
                // LandscapeAnimStartTime is set by LoadEnd; until then this screen only paints
                // progress.
                if (LandscapeAnimStartTime != Integer.MIN_VALUE) {
                    final int AnimTime = GUITime - LandscapeAnimStartTime;
                    // Fires exactly once, on the tick the plane's leave animation has run its full
                    // length.
                    if (AnimTime == Anim.LandscapeMig_LeaveDuration) {
                        ShowInterlace();
                        Main.Paint();  // Just to immediately perform drawing
                        // Reads the stored volume setting (true by default) and writes it back, so
                        // the global properties always contain it.
                        volumeOn = HCLib.getGlobalProperty("volumeOn", true);
                        HCLib.setGlobalProperty("volumeOn", volumeOn);
                        HCLib.saveGlobalProperties();
                        if (volumeOn) {
                            playMusicNumber = 0;
                            playMusic((byte) 0, -1);
                        }
                        // No profiles means name entry first, one profile is activated directly,
                        // and several must be chosen.
                        switch (ProfileManager.getProfileQty()) {
                            case 0:
                               EntryReturnScreen = 3;
                               ChangeScreen(22);
                               break;
                            case 1:
                                ProfileManager.activateProfile(0);
                                ChangeScreen(3);
                                break;
                            default:
                                // With no active profile, the chooser's right switch becomes Exit
                                // instead of Back.
                                Profile.Active = null;
                                ChooseProfileReturnScreen = 3;
                                ChangeScreen(23);
                                break;
                        }
                    }
                }
                break;
            case 10:
                PaintLoadProgressBar();
                break;
            case 12:
                // The plane starts leaving only after the progress bar's done animation.
                LandscapeAnimStartTime = GUITime + Anim.LoadProgressBar_DoneDuration;
                break;
            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    /**
     * Language selection; button ids are localization indexes.
     */
    static void Multilang_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0:
                for (int i = 0; i < Strings.getLocalizationsShort().length; i++) {
                    AddMenuButton(i, Strings.getLocalizationsFull()[i]);
                }
                SelMenuButtonIndex = Strings.getActiveLocalizationIndex();
                // Back appears only when entered from settings, which sets oldScreenId to 20
                // before switching here; otherwise there is no right switch.
                if (oldScreenId == 20) AddSwitches(4, 5);
                else AddSwitches(4, 0);
                break;
            case 5:
                ChangeScreen(20);
                break;
            case 7:
                int ButtonId = Param1;
                // Switching language reloads the entry items and award texts, then returns to
                // settings.
                Strings.activateLocalization(Strings.getLocalizationsShort()[ButtonId]);
                LoadLocStrings();
                ChangeScreen(20);
                break;
            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    /**
     * Main menu; the buttons and switches depend on saved progress, online support and the more
     * games URL.
     */
    static void MainMenuScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0:
                // Continue appears only when FindStoryMapForContinue finds a partly played
                // campaign.
                if (FindStoryMapForContinue() != -1) {
                    AddMenuButton(0, Strings.getProperty("continue"));
                }
                AddMenuButton(1, Strings.getProperty("game"));
                AddMenuButton(2, Strings.getProperty("settings"));
                // Online profiles get the achievements submenu (id 3); otherwise the awards open
                // directly (id 31).
                if (YourCraftProfile.isEnabled()) {
                    AddMenuButton(3, Strings.getProperty("achievements"));
                }
                else {
                    AddMenuButton(31, Strings.getProperty("awards"));
                }
                AddMenuButton(4, Strings.getProperty("info"));
                // The left switch is More games when a URL is available; the right switch is Exit
                // (10).
                AddSwitches(Profile.Active.isMoreGamesURLAvailable()?3:0, 10);
                break;
            case 7:
                int ButtonId = Param1;
                // Если есть сохранения для продолжения старта ...
                if (ButtonId == 0) {
                    // Continue always resumes the normal campaign at the first map not yet passed.
                    GameMode = 0;
                    Reset();
                    SelMapIndex = FindStoryMapForContinue();
                    demoend(SelMapIndex, 0);
                    toLockScreenOrMap();
                }
                else if (ButtonId == 1) {
                    ChangeScreen(4);
                }
                else if (ButtonId == 2) {
                    ChangeScreen(20);
                }
                else if (ButtonId == 3) {
                    ChangeScreen(14);
                }
                else if (ButtonId == 4) {
                    ChangeScreen(17);
                }
                else if (ButtonId == 31) {
                    AwardsReturnScreen = 3;
                    goBackScreen = 3;
                    ChangeScreen(16);
                }
                break;
            case 21:
                // Exit: the first time after playing, an online profile is asked to sync (screen
                // 32); later exits, and offline profiles, go straight to the exit question.
                if (needSyncProgress) {
                    if (YourCraftProfile.isEnabled()) {
                        goBackScreen = 31;
                        ChangeScreen(32);
                        needSyncProgress = false;
                    }
                    else {
                        goBackScreen = 3;
                        ChangeScreen(30);
                    }
                }
                else {
                    goBackScreen = 3;
                    ChangeScreen(30);
                }
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
            case 4:
                ChangeScreen(34);
                break;
            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    // Returns the first story map without award 5, or -1 when there is none or it is the first map
    static int FindStoryMapForContinue() {
        int m;
        for (m = 0; m < 18; ++m) {
            if (!HasStoryMapAward(m, 5))
                break;
        }

        // For example, maps 0 to 4 passed returns 5; nothing passed, or all 18 passed, returns -1.
        if (m == 0 || m == 18)
            m = -1;
        return m;
    }

    /**
     * Resets Hero before a map is started from a menu.
     */
    static void Reset() {
        Hero.Reset();
    }

    /**
     * Mode selection. Demolition and nightmare unlock by purchase or by passing the whole normal
     * campaign (award 11).
     */
    static void GameModeScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0:
                AddScreenTitle(Strings.getProperty("game_mode"));
                AddMenuButton(0, Strings.getProperty("normal"));
                // The third argument greys the button out. Tapping a greyed button still reaches
                // case 7, which then offers the purchase.
                AddMenuButton(1, Strings.getProperty("demolition"), UserState(4)||HasAward(11));
                AddMenuButton(2, Strings.getProperty("nightmare"), UserState(0)||HasAward(11));
                AddMenuButton(3, Strings.getProperty("mini_games"));
                AddSwitches(4, 5);
                break;
            case 7:
                int ButtonId = Param1;
                switch (ButtonId) {
                    case 0:
                        GameMode = 0;
                        ChangeScreen(6);
                        break;
                    case 1:
                        if (UserState(4)||HasAward(11)) {
                            GameMode = 1;
                            MyTrack("/razgrom", "voshli v razgrom");
                            ChangeScreen(6);
                        }
                        else {
                            // Locked: a popup explains why. When the product is sold, the matching
                            // buy flag lets the popup's dismissal start the purchase (see
                            // DefHandleScreenMessage).
                            clearBuyMessage();
                            if (isProductSupported(0)) {
                                buy_demolition_Message = true;
                                AddPopupMessageBox(Strings.getProperty("demolition")+". "+Strings.getProperty("lock_mode")+" "+Strings.getProperty("buy_mode"), 1);
                            }
                            else {
                                AddPopupMessageBox(Strings.getProperty("demolition")+". "+Strings.getProperty("lock_mode"), 1);
                            }
                        }
                        break;
                    case 2:
                        if (UserState(0)||HasAward(11)) {
                            GameMode = 2;
                            MyTrack("/koshmar", "voshli v koshmar");
                            Reset();
                            // Nightmare skips the map list and continues from the stored nightmare
                            // map.
                            SelMapIndex = Profile.Active.NightmareMapIndex;
                            MyTrack("/startlevel" + getTrackLevelNumber(SelMapIndex), "track startlevel" + getTrackLevelNumber(SelMapIndex) + ", nachali uroven");
                            toLockScreenOrMap();
                        }
                        else {
                            clearBuyMessage();
                            if (isProductSupported(1)) {
                                buy_nightmare_Message = true;
                                AddPopupMessageBox(Strings.getProperty("nightmare")+". "+Strings.getProperty("lock_mode")+" "+ Strings.getProperty("buy_mode"), 1);
                            }
                            else {
                                AddPopupMessageBox(Strings.getProperty("nightmare")+". "+Strings.getProperty("lock_mode"), 1);
                            }
                        }
                        break;
                        // The mini game mode sets GameMode 3 before opening its own list.
                        case 3:
                            GameMode = 3;
                            ChangeScreen(5);
                        break;

                }
                break;
            case 5:
                ChangeScreen(3);
                break;
            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    /**
     * Grants the mode bought on success; either way it returns to the mode screen, which rebuilds
     * its buttons with the new state.
     */
    static void HandleBuyResult_GameMode(boolean BuyResult) {
        if (BuyResult) {
        switch (BuyingType) {
        case 1:
            SetUserState(4);
            break;
        case 2:
            SetUserState(0);
            break;
        }
        }
        ChangeScreen(4);
    }

    /**
     * Mini game selection: button 1 plays map 18 (tunnel) and button 2 plays map 19 (paratrooper).
     */
    static void MiniGamesScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
        case 0:
            AddScreenTitle(Strings.getProperty("mini_games"));
            AddMenuButton(1, Strings.getProperty("tunnel"), MiniGameTunnelIsAvail());
            AddMenuButton(2, Strings.getProperty("paratrooper"), MiniGameParatrooperIsAvail());
            AddSwitches(4, 5);
            break;
        case 7:
            final int ButtonId = Param1;
            switch (ButtonId) {
                case 1:
                    if (MiniGameTunnelIsAvail()) {
                        Reset();
                        SelMapIndex = 18;
                        MyTrack("/minigamestart01", "track minigamestar 01, nachali minigame tunnel");
                        toLockScreenOrMap();
                    }
                    else {
                        clearBuyMessage();
                        if (isProductSupported(2)) {
                            buy_tunnel_Message = true;
                            AddPopupMessageBox(Strings.getProperty("tunnel")+". "+Strings.getProperty("lock_minigame")+" "+Strings.getProperty("buy_minigame"), 1);
                        }
                        else {
                            AddPopupMessageBox(Strings.getProperty("tunnel")+". "+Strings.getProperty("lock_minigame"), 1);
                        }
                    }
                break;
                case 2:
                    if (MiniGameParatrooperIsAvail()) {
                        Reset();
                        SelMapIndex = 19;
                        MyTrack("/minigamestart02", "track minigamestar 02, nachali minigame naljot");
                        toLockScreenOrMap();
                    }
                    else {
                        clearBuyMessage();
                        if (isProductSupported(3)) {
                            buy_paratrooper_Message = true;
                            AddPopupMessageBox(Strings.getProperty("paratrooper")+". "+Strings.getProperty("lock_minigame")+" "+Strings.getProperty("buy_minigame"), 1);
                        }
                        else {
                            AddPopupMessageBox(Strings.getProperty("paratrooper")+". "+Strings.getProperty("lock_minigame"), 1);
                        }
                    }
                    break;
            }
            break;
        case 5:
            ChangeScreen(4);
            break;
        default:
            DefHandleScreenMessage(MessageType, Param1, Param2);
            break;
        }
    }

    /**
     * Grants the tunnel (state bit 2) or the paratrooper (bit 3) on success and returns to the
     * mini game list.
     */
    static void HandleBuyResult_MiniGames(boolean BuyResult) {
        if (BuyResult) {
	switch (BuyingType) {
	case 4:
		SetUserState(2);
		break;
	case 5:
		SetUserState(3);
		break;
	}
        }
        ChangeScreen(5);
    }

    /**
     * The tunnel is available when bought, or when any story map that contains a tunnel has been
     * passed in any mode.
     */
    static boolean MiniGameTunnelIsAvail() {
        if (UserState(2))
            return true;

        for (int m = 0; m < 18; ++m) 
                if (MapInfo.StoryMapHasTunnel(m) && StoryMapIsPassed(m))
                    return true; 
        return false;
    }

    /**
     * The paratrooper is available when bought, or when any story map with a paratrooper section
     * has been passed in any mode.
     */
    static boolean MiniGameParatrooperIsAvail() {
        if (UserState(3))
            return true;

        for (int m = 0; m < 18; ++m) 
                if (MapInfo.StoryMapHasParatrooper(m) && StoryMapIsPassed(m)) 
                    return true;
        return false;
    }


    /**
     * Story map list for the current GameMode. oldScreenId is 6 while this handler runs, which
     * makes PaintMenuButton leave 16 pixels free on the right of the map boxes; it is reset to 0
     * at the end.
     */
    static void StoryMapsScreen_HandleMessage(int MessageId, int Param1, int Param2) {
    	oldScreenId = 6;
    	
        switch (MessageId) {
            case 0: {
                AddScreenTitle(Strings.getProperty("maps"));
                // Two widget shows: the map list and the total score bar.
                MapsShowIndex = AddWidgetShow();
                MapsScrollPos = 0;
                MapsDragStartScrollPos = Integer.MIN_VALUE;
                SelMapFlashStartTime = Integer.MIN_VALUE;

                TotalScoreBarShowIndex = AddWidgetShow();

                // The left switch (Info) opens the map award legend; the right switch is Back.
                AddSwitches(6, 5);

                // The selection restarts at map 0 each time the list opens.
                SelectStoryMap(0);
                break;
            }

            case 5: {
                ChangeScreen(4);
                break;
            }

            case 6: {
                ChangeScreen(7);
                break;
            }

            case 9: {
                int Key = Param1;

                switch (Key) {
                    // Key 7 selects the previous map, key 6 the next, and key 3 starts the
                    // selected map if it is unlocked.
                    case 7: {
                        int MapIndex = SelMapIndex - 1;
                        if (MapIndex >= 0) {
                            SelectStoryMap(MapIndex);
                        }
                        break;
                    }

                    case 6: {
                        int MapIndex = SelMapIndex + 1;
                        if (MapIndex < 18) {
                            SelectStoryMap(MapIndex);
                        }
                        break;
                    }

                    case 3: {
                        EnsureSelStoryMapBoxIsVisible();
                        // Starting flashes the selected box, resets the hero and goes through the
                        // demo check and the lock screen to loading.
                        if (StoryMapIsAvail(SelMapIndex)) {
                            SelMapFlashStartTime = GUITime;
                            Reset();
                            demoend(SelMapIndex, 0);
                            toLockScreenOrMap();
                        }
                        break;
                    }
                }

                break;
            }

            case 15: {
                // The layout is designed for MapsScreen_ScreenWidth x ScreenHeight and is centred
                // on the real screen by these shifts.
                int ShiftX  = (Global.ScreenWidth  - Anim.MapsScreen_ScreenWidth ) >> 1;
                int ShiftY  = (Global.ScreenHeight - Anim.MapsScreen_ScreenHeight) >> 1;
                int LBoxMinX = ((ShiftX + Anim.MapsScreen_ListBoxMinX) );
                int LBoxMaxX = ((ShiftX + Anim.MapsScreen_ListBoxMaxX) );
                int LBoxMinY = ((ShiftY + Anim.MapsScreen_ListBoxMinY) );
                int LBoxMaxY = ((ShiftY + Anim.MapsScreen_ListBoxMaxY) );
                // A press inside the list records the scroll position to drag from.
                if (LBoxMinX <= Kbd.PointerX && Kbd.PointerX < LBoxMaxX &&
                    LBoxMinY  <= Kbd.PointerY && Kbd.PointerY < LBoxMaxY   ) {
                    MapsDragStartScrollPos = MapsScrollPos;
                    return;
                }
                break;
            }

            case 16: {
                if (MapsDragStartScrollPos != Integer.MIN_VALUE) {
                    // Scrolls only after the pointer has left the local area, by the pointer's
                    // vertical travel. With Y growing upward, moving up raises MapsScrollPos and
                    // moves the list up with the pointer.
                    if (!DragIsLocal) {
                        if (MapsVisRange < MapsAllRange) {
                            MapsScrollPos = Global.Clamp(MapsDragStartScrollPos + (Kbd.PointerY - DragStartPointerY),
                                                  0, MapsAllRange - MapsVisRange);
                        }
                    }
                }
                break;
            }

            case 17: {
                if (MapsDragStartScrollPos != Integer.MIN_VALUE) {
                    MapsDragStartScrollPos =  Integer.MIN_VALUE;
                    // Still local, so this is a tap: find the map box under the pointer.
                    if (DragIsLocal) {
                    	// Find the map box under the pointer, if any.
                    	int PointerStoryMapIndex = Integer.MIN_VALUE;
                        {
	                        int ShiftY  = (Global.ScreenHeight - Anim.MapsScreen_ScreenHeight) >> 1;
	                        int LBoxMinY = ((ShiftY + Anim.MapsScreen_ListBoxMinY) );
	                        int LBoxMaxY = ((ShiftY + Anim.MapsScreen_ListBoxMaxY) );
	                        if (LBoxMinY <= Kbd.PointerY && Kbd.PointerY < LBoxMaxY) {
	                            int ShiftX  = (Global.ScreenWidth  - Anim.MapsScreen_ScreenWidth ) >> 1;
	                            int BoxMinX = ((ShiftX + Anim.MapsScreen_MapBox1MinX) );
	                            int BoxMaxX = ((ShiftX + Anim.MapsScreen_MapBox1MaxX) );
	                            if (BoxMinX <= Kbd.PointerX && Kbd.PointerX < BoxMaxX) {
		                            int MaxBoxHeight = Anim.MapsScreen_MapBox1MaxY - Anim.MapsScreen_MapBox1MinY;
		                            int StrideY = Anim.MapsScreen_MapBox1MinY - Anim.MapsScreen_MapBox2MinY;
		                            for (int MapIndex = 0; MapIndex < 18; MapIndex++)
		                            {
		                                int BoxHeight;
		                                // The box geometry must match the painting code below: the
		                                // flashing selected box is full height, the others follow
		                                // the list's appear and disappear height.
		                                if (MapIndex == SelMapIndex && SelMapFlashStartTime != Integer.MIN_VALUE) {
		                                    BoxHeight = MaxBoxHeight;
		                                } else {
		                                    BoxHeight = WidgetShowCalcHeight(MapsShowIndex, MaxBoxHeight);
		                                    if (BoxHeight == 0) {
		                                        continue;
		                                    }
		                                }
		
		                                // Map m's box sits m strides below map 0's and is moved up
		                                // by the scroll position.
		                                int StoryMapShiftY = (ShiftY - MapIndex*StrideY + MapsScrollPos);
		
		                                int BoxCenterY = ((Anim.MapsScreen_MapBox1MinY + Anim.MapsScreen_MapBox1MaxY) >> 1) + StoryMapShiftY;
		                                int BoxMinY = BoxCenterY - (BoxHeight >> 1);
		                                int BoxMaxY = BoxMinY + BoxHeight;
		
		                                if (BoxMinY <= Kbd.PointerY && Kbd.PointerY < BoxMaxY) {
		                                    PointerStoryMapIndex = MapIndex;
		                                    break;
		                                }
		                            }
	                            }
	                        }
                        }
                        if (PointerStoryMapIndex != Integer.MIN_VALUE) {
                            // Tapping a map selects it. Since the selection then equals the tapped
                            // map, the same tap also starts it when it is unlocked.
                            if (PointerStoryMapIndex != SelMapIndex) {
                                SelectStoryMap(PointerStoryMapIndex);
                            }
                            if (PointerStoryMapIndex == SelMapIndex) { // Select
                                EnsureSelStoryMapBoxIsVisible();
                                if (StoryMapIsAvail(SelMapIndex)) {
                                    SelMapFlashStartTime = GUITime;
                                    Reset();
                                    demoend(SelMapIndex, 0);
                                    toLockScreenOrMap();
                                }
                            }
                        }
                    }
                }
                break;
            }

            case 10: {
                int ShiftX = (Global.ScreenWidth  - Anim.MapsScreen_ScreenWidth ) >> 1;
                int ShiftY = (Global.ScreenHeight - Anim.MapsScreen_ScreenHeight) >> 1;

                {
                    int MinY = ((ShiftY + Anim.MapsScreen_ListBoxMinY) );
                    int MaxY = ((ShiftY + Anim.MapsScreen_ListBoxMaxY) );

                    Global.Graphics2D.setClip(0, Global.ScreenHeight - MaxY, Global.ScreenWidth, MaxY - MinY);

                    int MaxBoxHeight = Anim.MapsScreen_MapBox1MaxY - Anim.MapsScreen_MapBox1MinY;
                    int StrideY = Anim.MapsScreen_MapBox1MinY - Anim.MapsScreen_MapBox2MinY;
                    for (int MapIndex = 0; MapIndex < 18; MapIndex++)
                    {
                        int BoxHeight;
                        int BoxFlashStartTime;
                        if (MapIndex == SelMapIndex && SelMapFlashStartTime != Integer.MIN_VALUE) {
                            BoxHeight = MaxBoxHeight;
                            BoxFlashStartTime = SelMapFlashStartTime;
                        } else {
                            BoxHeight = WidgetShowCalcHeight(MapsShowIndex, MaxBoxHeight);
                            if (BoxHeight == 0) {
                                continue;
                            }
                            BoxFlashStartTime = Integer.MIN_VALUE;
                        }

                        int StoryMapShiftY = (ShiftY - MapIndex*StrideY + MapsScrollPos);
                        {
	                        int BoxMinX = ((ShiftX + Anim.MapsScreen_MapBox1MinX) );
	                        int BoxMaxX = ((ShiftX + Anim.MapsScreen_MapBox1MaxX) );
	                        int BoxCenterY = ((Anim.MapsScreen_MapBox1MinY + Anim.MapsScreen_MapBox1MaxY) >> 1) + StoryMapShiftY;
	                        int BoxMinY = BoxCenterY - (BoxHeight >> 1);
	                        int BoxMaxY = BoxMinY + BoxHeight;
	
	                        if (Math.max(BoxMinY, MinY) < Math.min(BoxMaxY, MaxY)) {
	                            ResetMenuButtonParams();
	                            MenuButton_FlashStartTime = BoxFlashStartTime;
	                            MenuButton_Selected = (MapIndex == SelMapIndex);
	                            PaintMenuButton(BoxMinX, BoxMaxX, BoxMinY, BoxMaxY);
	
	                            if (BoxHeight == MaxBoxHeight) {
	                                if (StoryMapIsAvail(MapIndex)) {
	                                    Global.TextBuf_Reset();
	                                    Global.TextBuf_WriteInt_2Digits(MapIndex + 1);
										int MaxMapScore = StoryMapMaxScore(GetScoresNum(GameMode, SelMapIndex), MapIndex);	                                	
	                                	if (MaxMapScore >= MapInfo.StoryMaps_GoldenScore[MapIndex])
	                                	{
	                                		int ShiftX1 = ((ShiftX + Anim.MapsScreen_GoldenBadgePosX) );
	                                		if(ShiftX < 0){
	                                			ShiftX1 = 56;
	                                		}	                                		
	                                		int ShiftY1 = (StoryMapShiftY + Anim.MapsScreen_GoldenBadgePosY);
	                                		AnimPlayer.SetPos(ShiftX1, ShiftY1);
	                                		AnimPlayer.Paint(Anim.GoldenBadge, 0);
	                                		PaintTextBuf(TitleFont, 'C', ShiftX1 + ((Anim.GoldenBadge_TextMinX + Anim.GoldenBadge_TextMaxX) >> 1), 'C', ShiftY1 + ((Anim.GoldenBadge_TextMinY + Anim.GoldenBadge_TextMaxY) >> 1));
	                                	}
	                                	else if (MaxMapScore >= MapInfo.StoryMaps_SilverScore[MapIndex])
	                                	{
	                                		int ShiftX1 = ((ShiftX + Anim.MapsScreen_SilverBadgePosX) );
	                                		if(ShiftX < 0){
	                                			ShiftX1 = 56;
	                                		}	                                		                                   		
	                                		int ShiftY1 = (StoryMapShiftY + Anim.MapsScreen_SilverBadgePosY);
	                                		AnimPlayer.SetPos(ShiftX1, ShiftY1);
	                                		AnimPlayer.Paint(Anim.SilverBadge, 0);
	                                		PaintTextBuf(TitleFont, 'C', ShiftX1 + ((Anim.SilverBadge_TextMinX + Anim.SilverBadge_TextMaxX) >> 1), 'C', ShiftY1 + ((Anim.SilverBadge_TextMinY + Anim.SilverBadge_TextMaxY) >> 1));
	                                	}
	                                	else
	                                	{
	                                		int ShiftX1 = ((ShiftX + Anim.MapsScreen_BronzeBadgePosX) );
	                                		if(ShiftX < 0){
	                                			ShiftX1 = 56;
	                                		}	                                		                                   		
	                                		int ShiftY1 = (StoryMapShiftY + Anim.MapsScreen_BronzeBadgePosY);
	                                		AnimPlayer.SetPos(ShiftX1, ShiftY1);
	                                		AnimPlayer.Paint(Anim.BronzeBadge, 0);
	                                		PaintTextBuf(TitleFont, 'C', ShiftX1 + ((Anim.BronzeBadge_TextMinX + Anim.BronzeBadge_TextMaxX) >> 1), 'C', ShiftY1 + ((Anim.BronzeBadge_TextMinY + Anim.BronzeBadge_TextMaxY) >> 1));	                                		
	                                	}
										
	                                    {
	                                        {
	                                        	int DiffX = Anim.MapsScreen_Award2PosX - Anim.MapsScreen_Award1PosX;
	                                        	int ShiftX1 = ((ShiftX + Anim.MapsScreen_Award1PosX) );
	                                            int ShiftY1 = StoryMapShiftY + Anim.MapsScreen_Award1PosY;
	                                        	if(ShiftX < 0){
	                                        			ShiftX1 = 112;
	                                        	}	                                        	
	                                        	AnimPlayer.SetPos(ShiftX1, ShiftY1);
		                                        AnimPlayer.Paint(Anim.MapAward_FinishHealthy, (HasStoryMapAward(MapIndex, 0)) ? 0 : 1);
		                                        ShiftX1 += DiffX;
		                                        
		                                        if(MapInfo.StoryMapHasWeakEnemies(MapIndex))
		                                        {
		                                        	AnimPlayer.SetPos(ShiftX1, ShiftY1);
		                                        	AnimPlayer.Paint(Anim.MapAward_Clear, (HasStoryMapAward(MapIndex, 1)) ? 0 : 1);
		                                        	ShiftX1 += DiffX;
		                                        }
		                                        if(MapInfo.StoryMapHasGoalUnits(MapIndex))
		                                        {
	                                        		AnimPlayer.SetPos(ShiftX1, ShiftY1);
		                                        	AnimPlayer.Paint(Anim.MapAward_EradicateVIPs, (HasStoryMapAward(MapIndex, 2)) ? 0 : 1);
		                                        	ShiftX1 += DiffX;
		                                        }
		                                        if(MapInfo.StoryMapHasMechs(MapIndex))
		                                        {
	                                        		AnimPlayer.SetPos(ShiftX1, ShiftY1);
		                                        	AnimPlayer.Paint(Anim.MapAward_EradicateMechs, (HasStoryMapAward(MapIndex, 3)) ? 0 : 1);
		                                        	ShiftX1 += DiffX;	                                        	
		                                        }
		                                        if(MapInfo.StoryMapHasTunnel(MapIndex))
		                                        {
	                                        		AnimPlayer.SetPos(ShiftX1, ShiftY1);
		                                        	AnimPlayer.Paint(Anim.MapAward_SurviveInTunnel, (HasStoryMapAward(MapIndex, 4)) ? 0 : 1);
		                                        }
	                                        }
	                                            

											Global.TextBuf_Reset();
											Global.TextBuf_WriteInt(MaxMapScore);
											if(ShiftX < 0){
												PaintTextBuf(TitleFont, 'R', Global.ScreenWidth - 20, 'C', BoxCenterY);									
											} else {
												PaintTextBuf(TitleFont, 'R', ShiftX + Anim.MapsScreen_ScoreTextMaxX, 'C', BoxCenterY);
											}
	                                    }
	                                        
	                                } else { // Lock
	                                    AnimPlayer.SetPos((BoxMinX + BoxMaxX)>>1, BoxCenterY);
	                                    AnimPlayer.Paint(Anim.MapLock, 0);
	                                }
	                            }
	                        }
                        }
                    }
                    Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);

                    if (MapsVisRange < MapsAllRange) {
                        int MaxWidgetHeight = Anim.MapsScreen_ScrollBarMaxY - Anim.MapsScreen_ScrollBarMinY;
                        int WidgetHeight = WidgetShowCalcHeight(MapsShowIndex, MaxWidgetHeight);
                        if (WidgetHeight != 0) {
                            int ScrBarMinX = ((ShiftX + Anim.MapsScreen_ScrollBarMinX) );
                            int ScrBarMaxX = ((ShiftX + Anim.MapsScreen_ScrollBarMaxX) );
                            int ScrBarCenterY = ((Anim.MapsScreen_ScrollBarMinY + Anim.MapsScreen_ScrollBarMaxY) >> 1) + ShiftY;

                            int ScrBarMinY = ScrBarCenterY - (WidgetHeight >> 1);
                            int ScrBarMaxY = ScrBarMinY + WidgetHeight;
							
							if(ShiftX < 0){
								ScrBarMaxX = Global.ScreenWidth;
								ScrBarMinX = ScrBarMaxX - (  Anim.BookWindow_ScrollBarMaxX -  Anim.BookWindow_ScrollBarMinX );
							}
							
                            PaintScrollBar(ScrBarMinX, ScrBarMaxX, ScrBarMinY, ScrBarMaxY, MapsAllRange, MapsVisRange, MapsScrollPos);
                        }
                    }
                }

                // Paint total score.
                {
                    int MaxWidgetHeight = Anim.MapsScreen_TotalScoreBarMaxY - Anim.MapsScreen_TotalScoreBarMinY;
                    int WidgetHeight = WidgetShowCalcHeight(TotalScoreBarShowIndex, MaxWidgetHeight);
                    if (WidgetHeight != 0) {
                        if (WidgetHeight < MaxWidgetHeight) {
                            int CenterY = (Anim.MapsScreen_TotalScoreBarMinY + Anim.MapsScreen_TotalScoreBarMaxY) >> 1;
                            int MaxY = CenterY - (WidgetHeight >> 1) + WidgetHeight;
                            Global.Graphics2D.setClip(0, Global.ScreenHeight - MaxY, Global.ScreenWidth, WidgetHeight);
                        }

                        AnimPlayer.SetPos(ShiftX, 0);
                        AnimPlayer.SetNodeVis(Anim.MapsScreen_TotalScoreBar, true);
                        AnimPlayer.Paint(Anim.MapsScreen, 0);
                        AnimPlayer.ResetNodeParams();

                        if (WidgetHeight < MaxWidgetHeight) {
                            Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);
                        }

                        if (WidgetHeight == MaxWidgetHeight) {
                           	boolean isHD = (ScreenCanvas.width == 360);
                           	PackFont fnt = TitleFont;
                           	if(isHD){
                           		fnt = ContentFont;
                           	}
                           	
                           	if(ShiftX < 0){
                            	PaintText(Strings.getProperty("total_score"), fnt, 'L', 0, 'C', (Anim.MapsScreen_TotalScoreTextMinY + Anim.MapsScreen_TotalScoreTextMaxY) >> 1);
                                Global.TextBuf_Reset();
                                Global.TextBuf_WriteLong(getScore(GetScoresNum(GameMode, SelMapIndex)));
                                PaintTextBuf(fnt, 'R', Global.ScreenWidth, 'C', (Anim.MapsScreen_TotalScoreTextMinY + Anim.MapsScreen_TotalScoreTextMaxY) >> 1);
                                
                            } else {
                            	PaintText(Strings.getProperty("total_score"), fnt, 'L', ShiftX + Anim.MapsScreen_TotalScoreTextMinX, 'C', (Anim.MapsScreen_TotalScoreTextMinY + Anim.MapsScreen_TotalScoreTextMaxY) >> 1);
                                Global.TextBuf_Reset();
                                Global.TextBuf_WriteLong(getScore(GetScoresNum(GameMode, SelMapIndex)));
                                PaintTextBuf(fnt, 'R', ShiftX + Anim.MapsScreen_TotalScoreTextMaxX, 'C', (Anim.MapsScreen_TotalScoreTextMinY + Anim.MapsScreen_TotalScoreTextMaxY) >> 1);
                                
                            }
                        }
                    }
                }
                break;
            }

            default: {
                DefHandleScreenMessage(MessageId, Param1, Param2);
                break;
            }
        }

        oldScreenId = 0;
    }

    static void SelectStoryMap(int MapIndex) {
        SelMapIndex = MapIndex;
        EnsureSelStoryMapBoxIsVisible();
    }

    static void EnsureSelStoryMapBoxIsVisible() {
        int StrideY = Anim.MapsScreen_MapBox1MinY - Anim.MapsScreen_MapBox2MinY;
        MapsScrollPos = Math.max(MapsScrollPos, (Anim.MapsScreen_ListBoxMinY - Anim.MapsScreen_MapBox1MinY) + SelMapIndex*StrideY);
        MapsScrollPos = Math.min(MapsScrollPos, (Anim.MapsScreen_ListBoxMaxY - Anim.MapsScreen_MapBox1MaxY) + SelMapIndex*StrideY);
    }

    static boolean StoryMapIsAvail (int MapIndex) {
    	if (MapIndex == 0) return true;
    	boolean avail = false;
        switch (GameMode) {
            case 0 : avail = HasStoryMapAward(MapIndex - 1, 5); break;
            case 1 : avail = HasStoryMapAward(MapIndex - 1, 7); break;
        }
        return avail;
    }
    
    static boolean StoryMapIsPassed(int MapIndex) {
        return (HasStoryMapAward(MapIndex, 5) || HasStoryMapAward(MapIndex, 7) || HasStoryMapAward(MapIndex, 6));
    }

    static void Info2Screen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0: {
                // create widgets
                AddScreenTitle(Strings.getProperty("information"));
                Info2WindowShowIndex = AddWidgetShow();
                AddSwitches(0, 5);
            }
            break;

            case 5: {
                ChangeScreen(6);
            }
            break;

            case 10: {
                final int WindowMaxHeight = Anim.Info2Screen_WindowMaxY - Anim.Info2Screen_WindowMinY;
                int WindowHeight = WidgetShowCalcHeight(Info2WindowShowIndex, WindowMaxHeight);
                if (WindowHeight != 0) {
                    // calc window local coords, then convert to global coords
                    int ShiftX = ((Global.ScreenWidth - Anim.Info2Screen_ScreenWidth) >> 1);
                    int ShiftY = ((Global.ScreenHeight - Anim.Info2Screen_ScreenHeight) >> 1);
                    int WindowCenterY = (Anim.Info2Screen_WindowMinY + Anim.Info2Screen_WindowMaxY) >> 1;
                    int WindowMinY = WindowCenterY - (WindowHeight >> 1);
                    int WindowMaxY = WindowMinY + WindowHeight;
                    PaintWindow(Anim.Info2Screen_WindowMinX + ShiftX, Anim.Info2Screen_WindowMaxX + ShiftX, WindowMinY + ShiftY, WindowMaxY + ShiftY);
                    // award descriptions are shown only when the window is fully open
                    if (WindowHeight == WindowMaxHeight) {
                        int tmpPosX = Anim.Info2Screen_FinishHealthyPosX + ShiftX;
                        int tmpX = Anim.Info2Screen_FinishHealthyTextMinX + ShiftX;
                        int tmpW = Anim.Info2Screen_FinishHealthyTextMaxX - Anim.Info2Screen_FinishHealthyTextMinX;

                        if (ShiftX < 0) {
                            tmpPosX = 8;
                            tmpX = Anim.Info2Screen_FinishHealthyTextMinX + ShiftX + 18;
                            tmpW = Global.ScreenWidth - 50;
                        }

                        AnimPlayer.SetPos(tmpPosX, Anim.Info2Screen_FinishHealthyPosY + ShiftY);
                        AnimPlayer.Paint(Anim.MapAward_FinishHealthy, 0);
                        ContentFont.drawTextInRect(Global.Graphics2D, Strings.getProperty("map_award_finish_healthy"), 0, tmpX, Global.ScreenHeight - (Anim.Info2Screen_FinishHealthyTextMaxY + ShiftY), tmpW, Anim.Info2Screen_FinishHealthyTextMaxY - Anim.Info2Screen_FinishHealthyTextMinY, 20);

                        tmpPosX = Anim.Info2Screen_ClearPosX + ShiftX;
                        tmpX = Anim.Info2Screen_ClearTextMinX + ShiftX;
                        tmpW = Anim.Info2Screen_ClearTextMaxX - Anim.Info2Screen_ClearTextMinX;

                        if (ShiftX < 0) {
                            tmpPosX = 8;
                            tmpX = Anim.Info2Screen_ClearTextMinX + ShiftX + 18;
                            tmpW = Global.ScreenWidth - 50;
                        }
                        AnimPlayer.SetPos(tmpPosX, Anim.Info2Screen_ClearPosY + ShiftY);
                        AnimPlayer.Paint(Anim.MapAward_Clear, 0);
                        ContentFont.drawTextInRect(Global.Graphics2D, Strings.getProperty("map_award_clear"), 0, tmpX, Global.ScreenHeight - (Anim.Info2Screen_ClearTextMaxY + ShiftY), tmpW, Anim.Info2Screen_ClearTextMaxY - Anim.Info2Screen_ClearTextMinY, 20);
                        
                        tmpPosX = Anim.Info2Screen_EradicateVIPsPosX + ShiftX;
                        tmpX = Anim.Info2Screen_EradicateVIPsTextMinX + ShiftX;
                        tmpW = Anim.Info2Screen_EradicateVIPsTextMaxX - Anim.Info2Screen_EradicateVIPsTextMinX;

                        if (ShiftX < 0) {
                            tmpPosX = 8;
                            tmpX = Anim.Info2Screen_EradicateVIPsTextMinX + ShiftX + 18;
                            tmpW = Global.ScreenWidth - 50;
                        }
                        AnimPlayer.SetPos(tmpPosX, Anim.Info2Screen_EradicateVIPsPosY + ShiftY);
                        AnimPlayer.Paint(Anim.MapAward_EradicateVIPs, 0);
                        ContentFont.drawTextInRect(Global.Graphics2D, Strings.getProperty("map_award_eradicate_vips"), 0, tmpX, Global.ScreenHeight - (Anim.Info2Screen_EradicateVIPsTextMaxY + ShiftY), tmpW, Anim.Info2Screen_EradicateVIPsTextMaxY - Anim.Info2Screen_EradicateVIPsTextMinY, 20);
                        
                        tmpPosX = Anim.Info2Screen_EradicateMechsPosX + ShiftX;
                        tmpX = Anim.Info2Screen_EradicateMechsTextMinX + ShiftX;
                        tmpW = Anim.Info2Screen_EradicateMechsTextMaxX - Anim.Info2Screen_EradicateMechsTextMinX;

                        if (ShiftX < 0) {
                            tmpPosX = 8;
                            tmpX = Anim.Info2Screen_EradicateMechsTextMinX + ShiftX + 18;
                            tmpW = Global.ScreenWidth - 50;
                        }
                        AnimPlayer.SetPos(tmpPosX, Anim.Info2Screen_EradicateMechsPosY + ShiftY);
                        AnimPlayer.Paint(Anim.MapAward_EradicateMechs, 0);
                        ContentFont.drawTextInRect(Global.Graphics2D, Strings.getProperty("map_award_eradicate_mechs"), 0, tmpX, Global.ScreenHeight - (Anim.Info2Screen_EradicateMechsTextMaxY + ShiftY), tmpW, Anim.Info2Screen_EradicateMechsTextMaxY - Anim.Info2Screen_EradicateMechsTextMinY, 20);
                        
                        tmpPosX = Anim.Info2Screen_SurviveInTunnelPosX + ShiftX;
                        tmpX = Anim.Info2Screen_SurviveInTunnelTextMinX + ShiftX;
                        tmpW = Anim.Info2Screen_SurviveInTunnelTextMaxX - Anim.Info2Screen_SurviveInTunnelTextMinX;

                        if (ShiftX < 0) {
                            tmpPosX = 8;
                            tmpX = Anim.Info2Screen_SurviveInTunnelTextMinX + ShiftX + 18;
                            tmpW = Global.ScreenWidth - 50;
                        }
                        AnimPlayer.SetPos(tmpPosX, Anim.Info2Screen_SurviveInTunnelPosY + ShiftY);
                        AnimPlayer.Paint(Anim.MapAward_SurviveInTunnel, 0);
                        ContentFont.drawTextInRect(Global.Graphics2D, Strings.getProperty("map_award_survive_in_tunnel"), 0, tmpX, Global.ScreenHeight - (Anim.Info2Screen_SurviveInTunnelTextMaxY + ShiftY), tmpW, Anim.Info2Screen_SurviveInTunnelTextMaxY - Anim.Info2Screen_SurviveInTunnelTextMinY, 20);

                    }
                }
            }
            break;

            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }


    static void LoadMapScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0: {
                LoadState = 0;
                Main.Paint();
                InitMapWidgets();
                LoadProgressMax = 0;
                Map.StartLoad("/maps/" + (SelMapIndex + 1) + ".map");
                Map.MarkPics();
                AnimPlayer.Mark(Anim.HUD, 1);
                AnimPlayer.Mark(Anim.HUDButton, 1);
                AnimPlayer.Mark(Anim.ScoreMultX2, 1);
                AnimPlayer.Mark(Anim.ScoreMultX3, 1);
                AnimPlayer.Mark(Anim.ScoreMultX4, 1);
                StartLoad();
            }
            break;

            case 1: {
                NewAwards = false;
                BackgroundId = 1;
            }
            break;

            case 8: {
                if (!LoadProgressBarIsShown()) {
                    Map.LoadDone();
                    ChangeScreen(9);
                }
            }
            break;

            case 10: {
                PaintLoadProgressBar();
            }
            break;

            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    static void ExitMap() {
        Map.FreePics();
        AnimPlayer.FreeTransientPics();
        TermMapWidgets();
    }

    static void ReplayMap() {
        TermMapWidgets();
        InitMapWidgets();
        LoadProgressMax = 0;
        Map.StartLoad("/maps/" + (SelMapIndex + 1) + ".map");
        Map.LoadDone();
    }

    static void PlayMapScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0: {
                HideInterlace();
            }
            break;

            case 1: {
                ShowInterlace();
                switch (NewScreenId) {
                    case 13: {
                        if ((SelMapIndex < 18)) {
                            HandleStoryMapFinish();
                        } else {
                            HandleMiniGameMapFinish();
                        }
                        BackgroundId = 0;
                    }
                    break;
                }
            }
            break;

            case 8: {
                if (paused || Main.GameIsOccluded) {
                    ChangeScreen(10);
                    return;
                }

                Map.AdvanceTime();
                if (Map.Exit) {
                    ChangeScreen(13);
                    return;
                }

                switch (Map.PlayMode) {
                    case 0: {
                        loseLevel = false;
                        if (Hero.NumLives == -1) {
                            loseLevel = true;
                            switch (GameMode) {
                                case 0: {
                                    if (isProductSupported(5)) {
                                        ChangeScreen(27);
                                    } else {
                                        HandleBuyResult_BuyRescueLife(false);
                                    }
                                    break;
                                }
                                case 1:
                                case 2: {
                                    if (isProductSupported(5)) {
                                        ChangeScreen(27);
                                    } else {
                                        if (GameMode == 2) {
                                            if (isProductSupported(4)) {
                                                ChangeScreen(28);
                                            } else {
                                                HandleBuyResult_Replay(false);
                                            }
                                        } else {
                                            HandleBuyResult_BuyRescueLife(false);
                                        }
                                    }
                                    break;
                                }
                                case 3: {
                                    ChangeScreen(13);
                                    break;
                                }
                            }
                        }
                    }
                    break;

                    case 1:
                    case 2: {
                        final int BomberHealth = Bomber.Health();
                        if (BomberHealth == 0) {
                            switch (GameMode) {
                                case 0:
                                case 1:
                                case 2: {
                                    ChangeScreen(28);
                                    break;
                                }
                                case 3: {
                                    ChangeScreen(13);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            }
            break;

            case 9: {
                final int Key = Param1;
                switch (Key) {
                    case 1: {
                        switch (Map.GetHUDButton1Id()) {
                            case 1: {
                                fromBarShop = false;
                                Game.MyTrack("/Lookshopingame"+getTrackLevelNumber(SelMapIndex),"track Lookshopingame"+getTrackLevelNumber(SelMapIndex) + ", kliknuli na iconku magazina v igre");
                                ChangeScreen(12);
                                break;
                            }
                            case 2: {
                                Map.SkipButtonActivated();
                                break;
                            }
                            case 3: {
                                Map.RepeatButtonActivated();
                                break;
                            }
                        }
                    }
                    break;

                    case 2: {
                        ChangeScreen(10);
                    }
                    break;

                    case 3: {
                        switch (Map.GetHUDButton2Id()) {
                            case 0: {
                                Map.KeyDown(3);
                                break;
                            }
                            case 4: {
                                Map.UltimateButtonActivated();
                                break;
                            }
                            case 5: {
                                Map.MoreButtonActivated();
                                break;
                            }
                        }
                    }
                    break;

                    default: {
                        Map.KeyDown(Key);
                    }
                    break;
                }
            }
            break;

            case 11: {
                break;
            }

            case 15: {
                final int ShiftX = (Global.ScreenWidth - Anim.HUD_ScreenWidth);
                int MinX = Anim.HUD_PauseButtonMinX + ShiftX;
                int MaxX = Anim.HUD_PauseButtonMaxX + ShiftX;
                int MinY = Anim.HUD_PauseButtonMinY;
                int MaxY = MinY + (Anim.HUDButton_MaxY - Anim.HUDButton_MinY);
                MinX -= Script.LMR_SwitchOffset;
                MaxX += Script.LMR_SwitchOffset;
                MinY -= Script.LMR_SwitchOffset;
                MaxY += Script.LMR_SwitchOffset;
                if ((MinX <= Kbd.PointerX) && (Kbd.PointerX < MaxX) &&
                        (MinY <= Kbd.PointerY) && (Kbd.PointerY < MaxY)) {
                    ChangeScreen(10);
                    return;
                }

                switch (Map.GetHUDButton1Id()) {
                    case 1: {
                        MinX = Anim.HUD_ShopButtonMinX;
                        MaxX = Anim.HUD_ShopButtonMaxX;
                        MinY = Anim.HUD_ShopButtonMinY;
                        MaxY = MinY + (Anim.HUDButton_MaxY - Anim.HUDButton_MinY);
                        MinX -= Script.LMR_SwitchOffset;
                        MaxX += Script.LMR_SwitchOffset;
                        MinY -= Script.LMR_SwitchOffset;
                        MaxY += Script.LMR_SwitchOffset;
                        if ((MinX <= Kbd.PointerX) && (Kbd.PointerX < MaxX) &&
                                (MinY <= Kbd.PointerY) && (Kbd.PointerY < MaxY)) {
                            fromBarShop = false;
                            Game.MyTrack("/Lookshopingame"+getTrackLevelNumber(SelMapIndex),"track Lookshopingame"+getTrackLevelNumber(SelMapIndex) + ", kliknuli na iconku magazina v igre");
                            ChangeScreen(12);
                            return;
                        }
                        break;
                    }
                    case 2: {
                        MinX = Anim.HUD_SkipButtonMinX;
                        MaxX = MinX + GetHUDSkipButtonWidth();
                        MinY = Anim.HUD_SkipButtonMinY;
                        MaxY = MinY + (Anim.HUDButton_MaxY - Anim.HUDButton_MinY);
                        MinX -= Script.LMR_SwitchOffset;
                        MaxX += Script.LMR_SwitchOffset;
                        MinY -= Script.LMR_SwitchOffset;
                        MaxY += Script.LMR_SwitchOffset;
                        if ((MinX <= Kbd.PointerX) && (Kbd.PointerX < MaxX) &&
                                (MinY <= Kbd.PointerY) && (Kbd.PointerY < MaxY)) {
                            Map.SkipButtonActivated();
                            return;
                        }
                        break;
                    }
                    case 3: {
                        MinX = Anim.HUD_RepeatButtonMinX;
                        MaxX = MinX + GetHUDRepeatButtonWidth();
                        MinY = Anim.HUD_RepeatButtonMinY;
                        MaxY = MinY + (Anim.HUDButton_MaxY - Anim.HUDButton_MinY);
                        MinX -= Script.LMR_SwitchOffset;
                        MaxX += Script.LMR_SwitchOffset;
                        MinY -= Script.LMR_SwitchOffset;
                        MaxY += Script.LMR_SwitchOffset;
                        if ((MinX <= Kbd.PointerX) && (Kbd.PointerX < MaxX) &&
                                (MinY <= Kbd.PointerY) && (Kbd.PointerY < MaxY)) {
                            Map.RepeatButtonActivated();
                            return;
                        }
                        break;
                    }
                }

                switch (Map.GetHUDButton2Id()) {
                    case 4: {
                        MinX = Anim.HUD_UltimateButtonMinX + (ShiftX >> 1);
                        MaxX = Anim.HUD_UltimateButtonMaxX + (ShiftX >> 1);
                        MinY = Anim.HUD_UltimateButtonMinY;
                        MaxY = MinY + (Anim.HUDButton_MaxY - Anim.HUDButton_MinY);
                        MinX -= Script.LMR_SwitchOffset;
                        MaxX += Script.LMR_SwitchOffset;
                        MinY -= Script.LMR_SwitchOffset;
                        MaxY += Script.LMR_SwitchOffset;
                        if ((MinX <= Kbd.PointerX) && (Kbd.PointerX < MaxX) &&
                                (MinY <= Kbd.PointerY) && (Kbd.PointerY < MaxY)) {
                            Map.UltimateButtonActivated();
                            return;
                        }
                        break;
                    }
                    case 5: {
                        Map.MoreButtonActivated();
                        return;
                    }
                    default:
                        break;
                }

                Map.PointerDown();
            }
            break;

            case 16: {
                Map.PointerDrag();
            }
            break;

            case 17: {
                Map.PointerUp();
            }
            break;

            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    static void PauseScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0: {
                // create widgets
                AddScreenTitle(Strings.getProperty("pause"));
                AddMenuButton(0, Strings.getProperty("continue"));
                AddMenuButton(1, Strings.getProperty("replay"), (Game.GameMode != 2));
                AddMenuButton(2, Strings.getProperty("sound_toggle"), volumeOn);

                if (Map.ShopIsAvail()) {
                    AddMenuButton(3, Strings.getProperty("shop"));
                }
                AddMenuButton(4, Strings.getProperty("help"));
                AddMenuButton(5, Strings.getProperty("exit_to_menu"));
                AddSwitches(4, 5);
            }
            break;

            case 5: {
                ChangeScreen(9);
            }
            break;

            case 7: {
                final int ButtonId = Param1;
                switch (ButtonId) {
                    case 0: {
                        ChangeScreen(9);
                        break;
                    }
                    case 1: {
                        if (Game.GameMode != 2) {
                            Game.MyTrack("/Restartonpause", "track Restartonpause, kliknuli na Pereigrat v menu pausi");
                            ChangeScreen(11);
                        } else {
                            AddPopupMessageBox(Strings.getProperty("replay_in_nightmare"), 1);
                        }
                        break;
                    }
                    case 2: {
                        volumeOn = !volumeOn;

                        HCLib.setGlobalProperty("volumeOn", volumeOn);
                        HCLib.saveGlobalProperties();

                        stopMusic(Game.lastMusic);

                        // pick the level's background track
                        if (volumeOn) {
                            if ((SelMapIndex == 0) || (SelMapIndex == 2) || (SelMapIndex == 4) || (SelMapIndex == 7) || (SelMapIndex == 11) || (SelMapIndex == 12) || (SelMapIndex == 14))
                                playMusic((byte) 3, -1);
                            else if ((SelMapIndex == 1) || (SelMapIndex == 3) || (SelMapIndex == 5) || (SelMapIndex == 8) || (SelMapIndex == 10) || (SelMapIndex == 13) || (SelMapIndex == 16))
                                playMusic((byte) 4, -1);
                            else if ((SelMapIndex == 6) || (SelMapIndex == 9) || (SelMapIndex == 15) || (SelMapIndex == 17))
                                playMusic((byte) 5, -1);
                        }

                        SetMenuButtonEnabled(2, volumeOn);
                        playMusicNumber = 1;
                         break;
                    }
                    case 3: {
                        fromBarShop = true;
                        Game.MyTrack("/Lookshoponpause"+getTrackLevelNumber(SelMapIndex),"track Lookshoponpause, level"+getTrackLevelNumber(SelMapIndex) + ", poshli v magazin iz menu pausi");
                        ChangeScreen(12);
                        break;
                    }
                    case 4: {
                        Game.MyTrack("/Lookhelponpause", "track Lookhelponpause, kliknuli Spravka v menu pausi");
                        HelpReturnScreen = 10;
                        ChangeScreen(19);
                        break;
                    }
                    case 5: {
                        ChangeScreen(25);
                        break;
                    }
                }
            }
            break;

            case 9: {
                if (Game.CHEAT) {
                    final int Key = Param1;
                    switch (Key) {
                        case 4:
                            Hero.NumLives = -1;
                            ChangeScreen(9);
                            break;
                        case 5:
                            Map.ExitSuccessCHEAT();
                            ChangeScreen(9);
                            break;
                    }
                }
            }
            break;

            case 15: {
                if (Game.CHEAT) {
                    if (Kbd.PointerY > CHEAT_Y) {
                        if (Kbd.PointerX < Global.ScreenWidth >> 1) {
                            Hero.NumLives = -1;
                        } else {
                            Map.ExitSuccessCHEAT();
                        }
                        ChangeScreen(9);
                    }
                }
            }
            break;

            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    static void ConfirmReplayScreen_HandleMessage(int MessageType, int Param1, int Param2)
    {
        switch (MessageType)
        {
            case 0:
                AddScreenTitle(Strings.getProperty("replay"));
                AddMessageBox(Strings.getProperty("confirm_query"), 0);
                AddSwitches(1, 2);

                break;

            case 1:
                switch (NewScreenId)
                {
                    case 9:
                        if (Map.PlayMode == 0)
                        {
                            Profile.Active.NumLives = Hero.NumLivesOnLevel2 + Hero.NumLivesOnLevel3; Profile.Active.save();
                            Reset();
                            
                        }
                        ReplayMap();
                        break;
                }
                break;
            case 2:
                ChangeScreen(9);
                break;
            case 3:
                
                ChangeScreen(10);
                break;
                
            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    static void ShopScreen_HandleMessage(int MessageType, int Param1, int Param2)
    {
        switch (MessageType)
        {
            case 0:
                AddScreenTitle(Strings.getProperty("shop"));
                if (isProductSupported(5))
                AddMenuButton(0, Strings.getProperty("buy_life_"));
                if (isProductSupported(6))
                AddMenuButton(1, Strings.getProperty("buy_ultimate_"));
                if (isProductSupported(7)){
                if (Hero.Armor < 100)   AddMenuButton(2, Strings.getProperty("buy_max_armor_"));
                }
                                
                                if (GameMode == 1) {}
                AddSwitches(4, 5);

                
                break;
                
                
                
            case 5:
                ChangeScreen(10);
                break;            
                
                case 7:
                
                int ButtonId = Param1;
                
                
                switch (ButtonId){
                    
                    
                    case 0:
                        if (isProductSupported(5)){
                        BuyingType = 7;
                        }
                        break;
                        
                    case 1:
                        if (isProductSupported(6))
                        {
                            BuyingType = 8;
                            whereFromBuy = 0;
                        }
                        break;
                        
                    case 2:
                        
                        if (isProductSupported(7)){
                        
                        BuyingType = 9;
                        whereFromBuy = 0;
                        
                        }                                                
                        break;
                
                }
                
                HandleBuyResultFunc = 3;                
                ChangeScreen(26);
                
                break;
                
            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    static void HandleBuyResult_Shop(boolean BuyResult)
    {
        if (BuyResult == true)
        {
            switch (BuyingType)
            {
                case 7:
                    Hero.NumLives++;
                    Hero.NumLivesOnLevel3++;
                    break;

                case 8:
                    Hero.NumUltimates++;
                    break;

                case 9:
                    Hero.Armor = 100;
                    break;
            }
        }

        
            ChangeScreen(12);
    }
    
    static void ConfirmExitToMainMenuScreen_HandleMessage(int MessageType, int Param1, int Param2)
    {
        switch (MessageType)
        {
            case 0:
                AddScreenTitle(Strings.getProperty("exit_to_menu"));
                AddMessageBox(Strings.getProperty("confirm_query"), 0);
                AddSwitches(1, 2);

                
                break;

            case 1:
                switch (NewScreenId)
                {
                    case 3:
                        ExitMap(); BackgroundId = 0;
                        break;
                }
                break;
            
            
            case 2:
                Profile.Active.NumLives = Hero.NumLivesOnLevel2 + Hero.NumLivesOnLevel3; Profile.Active.save();
                ChangeScreen(3);
                break;
            case 3:
                
                ChangeScreen(10);
                break;
                
                

            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }
    
    static void ConfirmSyncProgress_HandleMessage(int MessageType, int Param1, int Param2){
      
      switch (MessageType)
      {
          case 0:
                AddScreenTitle(" ");
                AddMessageBox(Strings.getProperty("SYNC_Q"), 1);
                AddSwitches(1, 2);
                break;
          case 2:
                syncProgress = true;                
                ChangeScreen(31);
                break;
          case 3:                
                ChangeScreen(30);
                break;
          
          default: DefHandleScreenMessage(MessageType, Param1, Param2);
      }
        
    }
    
    static void ToMoreGames_HandleMessage(int MessageType, int Param1, int Param2){
    
      switch (MessageType)
      {
          case 0:
                AddScreenTitle(Strings.getProperty("more_games"));
                AddMessageBox(Strings.getProperty("HC-T-MOREGAMES"), 1);
                AddSwitches(1, 2);
                break;
          case 2:
                                                    MyTrack("/moregames", "track MoreGames, kliknuli MoreGames");
                                                    
               Profile.Active.openMoreGamesURL();
                ChangeScreen(3);
                break;
          case 3:                
                ChangeScreen(3);
                break;
          
          default: DefHandleScreenMessage(MessageType, Param1, Param2);
      }
    
    }
    
    static void SelectYesNo_HandleMessage(int MessageType, int Param1, int Param2, String Title, String Quest){
    
         switch (MessageType)
        {
            
            case 0:
                AddScreenTitle(Title);
                if(Quest.equals(Strings.getProperty("exit_full")) || Quest.equals(Strings.getProperty("confirm_query"))) AddMessageBox(Quest, 0); else
                AddMessageBox(Quest, 1); AddSwitches(1, 2);break;
           
            case 2:
           
               if (goBackScreen == 3 || goBackScreen == 23)
            {
                Main.Exit();
            }
            else if (goBackScreen == 16 || goBackScreen == 13)
            {
                ChangeScreen(31);
            }
            else if (goBackScreen == 31)
            {
                Main.Exit();
            }
           break;
            
                            
            
            case 3:
          
                if (goBackScreen == 23){
                
                ChooseProfileReturnScreen = 3;
                ChangeScreen(23);

                }else if (goBackScreen == 16){
                
                    if (YourCraftProfile.isEnabled()){
                    
                    AwardsReturnScreen = 14; 
                    goBackScreen = 14;
                    ChangeScreen(16);
                    }
                    else{
                    AwardsReturnScreen = 3; 
                    goBackScreen = 3;
                    ChangeScreen(16);
                    }
                
                } else if (goBackScreen == 31){    

                { ChangeScreen(3); } 
                } else {
                    ChangeScreen(goBackScreen);
                }
           break;                             
          
          default: DefHandleScreenMessage(MessageType, Param1, Param2);
        }    
    }
    
    static void ShowResultInfo_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0:
                AddScreenTitle(getMyTitle());
                AddMessageBox(getMyMess(), 1);
                                AddSwitches(0, 5);
                                break;                        
            case 5:
                                                    if (goBackScreen == 16 || goBackScreen == 13){
                if (AwardsReturnScreen == 0) AwardsReturnScreen = goBackScreen; 
                ChangeScreen(goBackScreen);
                }else 
                if (goBackScreen == 31) ChangeScreen(30); else
                ChangeScreen(3); break;
                
          default: DefHandleScreenMessage(MessageType, Param1, Param2);
        }
    }

    static String getMyMess() {
        return myMess;
    }

    static String getMyTitle() {
        return myTitle;
    }
        
    static void BuyScreen_HandleMessage(int MessageType, int Param1, int Param2)
    {
        switch (MessageType)
        {
            case 0:
                BuyTime = -1L;
                switch (BuyingType)
                {
                    case 1: AddScreenTitle(Strings.getProperty("buy_demolition")); break;
                    case 6: AddScreenTitle(Strings.getProperty("replay")); break;
                    case 7: AddScreenTitle(Strings.getProperty("buy_life_")); break;
                    case 8: AddScreenTitle(Strings.getProperty("buy_ultimate_")); break;
                    case 9: AddScreenTitle(Strings.getProperty("buy_max_armor_")); break;                    
                }
                
                switch (1)
                {
                    case 0:
                        AddMessageBox("Оплатить? (как бы)", 0);
                        AddSwitches(1, 2);
                        break;
                    case 1:
                        int tmpProduct = -1;
                        if (BuyingType == 1) {
                            tmpProduct = 0;
                        } else
                        if (BuyingType == 2)
                        {
                            tmpProduct = 1;
                        } else
                        if (BuyingType == 6)
                        {
                            tmpProduct = 4;
                        } else
                        if (BuyingType == 4)
                        {
                            tmpProduct = 2;
                        } else
                        if (BuyingType == 5)
                        {
                            tmpProduct = 3;
                        }
                        else if (BuyingType == 7)
                        {
                            tmpProduct = 5;
                        }
                        else if (BuyingType == 8)
                        {
                            tmpProduct = 6;
                        }
                        else if (BuyingType == 9)
                        {
                            tmpProduct = 7;
                        }
                        if (purchaseProduct(tmpProduct)) {
                           BuyTime = System.currentTimeMillis();
                           
                           if (tmpProduct == 5){
                                if (loseLevel) MyTrack("/buylifeafterdeath"+Game.getTrackLevelNumber(Game.SelMapIndex), "track buylifeafterdeath"+Game.getTrackLevelNumber(Game.SelMapIndex)+", kupili zhizn posle proigrisha");
                                MyTrack("/buysomething01", "track buysomething01, kupili zhizn");
                                                                if (fromBarShop){
                                                                    MyTrack("/buyinshop"+Game.getTrackLevelNumber(Game.SelMapIndex)+"_01", "track buyinshop"+Game.getTrackLevelNumber(Game.SelMapIndex)+"_01, kupili zhizn v magazine");                                                                
                                                                }else
                                                                {
                                MyTrack("/buyanything"+Game.getTrackLevelNumber(Game.SelMapIndex), "track buyanything"+Game.getTrackLevelNumber(Game.SelMapIndex)+", kupili chto-to na urovne");
                                                                }
                            }else if (tmpProduct == 6){
                                
                                                                MyTrack("/buysomething02", "track buysomething02, kupili vistrel");
                                                                if (fromBarShop){
                                                                    MyTrack("/buyinshop"+Game.getTrackLevelNumber(Game.SelMapIndex)+"_02", "track buyinshop"+Game.getTrackLevelNumber(Game.SelMapIndex)+"_02, kupili vistrel(absolut) v magazine");                                                                
                                                                }else
                                                                {
                                MyTrack("/buyanything"+Game.getTrackLevelNumber(Game.SelMapIndex), "track buyanything"+Game.getTrackLevelNumber(Game.SelMapIndex)+", kupili chto-to na urovne");
                                                                }
                                
                            }else if (tmpProduct == 7){                                
                                                                MyTrack("/buysomething03", "track buysomething03, kupili bronju");
                                                                if (fromBarShop){
                                                                    MyTrack("/buyinshop"+Game.getTrackLevelNumber(Game.SelMapIndex)+"_03", "track buyinshop"+Game.getTrackLevelNumber(Game.SelMapIndex)+"_03, kupili bronju v magazine");                                                                
                                                                }else{MyTrack("/buyanything"+Game.getTrackLevelNumber(Game.SelMapIndex), "track buyanything"+Game.getTrackLevelNumber(Game.SelMapIndex)+", kupili chto-to na urovne");}
                            }
                        } else {
                            AddPopupMessageBox(Strings.getProperty("error"), 0);
                        }
                    break;
                }
                break;
            case 1:
                BuyingType = 0;
                HandleBuyResultFunc = 0;
                break;
            case 2:
                HandleBuyResult(true);
                break;
            case 3:
                HandleBuyResult(false);
                break;
            case 15:
                // A purchase with no answer after three seconds counts as failed
                if (BuyTime > 0L) {
                    long timeToBuy = System.currentTimeMillis() - BuyTime;
                    if (timeToBuy > 3000L) {
                        HandleBuyResult(false);
                    }
                }
                break;
            case 22:
                switch (Param2)
                {
                    case 0:
                        HandleBuyResult(true);
                        break;
                    case 1:
                        HandleBuyResult(false);
                        break;
                    case 2:
                        HandleBuyResult(false);
                        break;
                    case 3:                        
                        AddPopupMessageBox(Strings.getProperty("error"), 0);
                        break;
                    case 5:
                        HandleBuyResult(false);
                        break;
                    default:
                        HandleBuyResult(false);
                }
                break;
            case 23:
                HandleBuyResult(false);
                break;

            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    static void BuyRescueLifeScreen_HandleMessage(int MessageType, int Param1, int Param2)
    {
        switch (MessageType)
        {
            case 0:
                AddScreenTitle(Strings.getProperty("buy_life_"));
                AddMessageBox(Strings.getProperty("buy_rescue_life"), 1);
                AddSwitches(1, 2);
                break;
                
            case 2:
                BuyingType = 7;
                HandleBuyResultFunc = 4;
                ChangeScreen(26);
                break;
            case 3:
                HandleBuyResult_BuyRescueLife(false);
                break;
                
            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    static void HandleBuyResult_BuyRescueLife(boolean BuyResult)
    {
        if (BuyResult == true)
        {
            Hero.NumLives++;
            if (Hero.NumLives > 0)
                Hero.NumLivesOnLevel3++;
            ChangeScreen(10);               
        }
        else            
        {
            switch (GameMode)
            {
                case 0:
                case 1:
                    ChangeScreen(28);
                    break;

                case 2:
                    if (isProductSupported(4))
                    {
                        ChangeScreen(28);
                    }
                    else
                    {
                        HandleBuyResult_Replay(false);
                    }

                    break;
            }
        }
    }

    static void HandleInterScreen_BuyRescueLife()
    {
        ExitMap();
        BackgroundId = 0;
    }

    static void ReplayScreen_HandleMessage(int MessageType, int Param1, int Param2)
    {
        switch (MessageType)
        {
            case 0:
                if (Map.PlayMode == 0) {}
                AddScreenTitle(Strings.getProperty("replay"));
                AddMessageBox(Strings.getProperty("replay_query"), 0);
                AddSwitches(1, 2);
                
                break;
                
            case 2:
                if (GameMode == 2)
                {
                    BuyingType = 6;
                    HandleBuyResultFunc = 5;            
                    ChangeScreen(26);
                }
                else
                    HandleBuyResult_Replay(true);
                
                break;

            case 3:
                HandleBuyResult_Replay(false);
                break;
                
            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    static void HandleBuyResult_Replay(boolean BuyResult)
    {
        if (BuyResult == true) 
            ChangeScreen(9);
        else
        {
            switch (GameMode)
            {
                case 0:
                case 1:
                    if (Map.PlayMode == 0)
                    {
                        Profile.Active.NumLives = 0; Profile.Active.save();
                    }
                    
                                                 MyTrack("/loselevel"+Game.getTrackLevelNumber(Game.SelMapIndex), "track loselevel"+Game.getTrackLevelNumber(Game.SelMapIndex)+", proigrali uroven");
                    ChangeScreen(6);
                    break;

                case 2:
                    
                                                 MyTrack("/loselevel"+Game.getTrackLevelNumber(Game.SelMapIndex), "track loselevel"+Game.getTrackLevelNumber(Game.SelMapIndex)+", proigrali uroven");
                    Profile.Active.NumLives = 0; Profile.Active.save();
                    Profile.Active.NightmareMapIndex = 0;

                    ChangeScreen(3);
                    
                    break;
            }
        }
        HandleInterScreenFunc = 2;
    }


    static void HandleInterScreen_Replay()
    {
        switch (NewScreenId)
        {
            case 3:
            case 6:
                ExitMap();
                BackgroundId = 0;
                break;

            case 9:
                if (Map.PlayMode == 0)
                {
                    Profile.Active.NumLives = 0; Profile.Active.save();
                    Reset();
                }
                
                MyTrack("/Restartafterdeath", "track Restartafterdeath, soglasilis Pereigrat posle proigrisha"); 
                ReplayMap();
                break;
        }
    }

    static void HandleBuyResult(boolean BuyResult)
    {
        switch (HandleBuyResultFunc)
        {
            case 1:
                HandleBuyResult_GameMode(BuyResult);
                break;

            case 2:
                HandleBuyResult_MiniGames(BuyResult);
                break;

            case 3:
                HandleBuyResult_Shop(BuyResult);
                break;

            case 4:
                HandleBuyResult_BuyRescueLife(BuyResult);
                break;

            case 5:
                HandleBuyResult_Replay(BuyResult);
                break;
        }
    }

    static void HandleInterScreen()
    {
        switch (HandleInterScreenFunc)
        {
            case 1:
                HandleInterScreen_BuyRescueLife();
                break;

            case 2:
                HandleInterScreen_Replay();
                break;
        }
    }

    static void PaintMap()
    {
        Map.Paint();
        
        if (Map.HasUltimateBlast() == false) PaintHUD();
        
        PaintScoreMult();                        
        Map.PaintCracks();
    }

/////////////////////////////////////////////////////////////////////////////////////////
// HUD
/////////////////////////////////////////////////////////////////////////////////////////

static void
PaintHUD()
{
	//update and paint HUD pane
	int ShiftX = (Global.ScreenWidth - Anim.HUD_ScreenWidth);
	int ShiftY = (Global.ScreenHeight - Anim.HUD_ScreenHeight);
	AnimPlayer.SetPos(0, ShiftY);
	AnimPlayer.SetNodeVis(Anim.HUD_PlayerPane, true);
	switch (Map.PlayMode)
	{
	case 0:
		AnimPlayer.SetNodeTime(Anim.HUD_ArmorBar, Anim.HUD_ArmorBarGrowStart + Anim.HUD_ArmorBarGrowDuration * Hero.Armor / 100);
		break;
	case 1:
		AnimPlayer.SetNodeTime(Anim.HUD_PlayerPane, Anim.HUD_ParatrooperStart);
		break;
	case 2:
		AnimPlayer.SetNodeTime(Anim.HUD_PlayerPane, Anim.HUD_BombingStart);
		break;
	}
	AnimPlayer.Paint(Anim.HUD, 0);
	AnimPlayer.ResetNodeParams();
	
	//update and paint player health bars
	AnimPlayer.SetNodeVis(Anim.HUD_PlayerHealthBar1, true);
	switch (Map.PlayMode)
	{
	case 0:
		{
			int h;
			
			AnimPlayer.SetPos(0, ShiftY);
			h = Math.max((Hero.NumLives < 0) ? 0 : Hero.Health, 0);
			AnimPlayer.Paint(Anim.HUD, Anim.HUD_PlayerHealthBarGrowStart + Anim.HUD_PlayerHealthBarGrowDuration * h / 100);
		}
		break;
	case 1:
		{
			int h;
			
			AnimPlayer.SetPos(0, ShiftY);
			h = Math.max(Bomber.Turrets_Health[5], 0);
			AnimPlayer.Paint(Anim.HUD, Anim.HUD_PlayerHealthBarGrowStart + Anim.HUD_PlayerHealthBarGrowDuration * h / 320);
			AnimPlayer.SetPos(Anim.HUD_PlayerHealthBar2PosX, Anim.HUD_PlayerHealthBar2PosY + ShiftY);
			h = Math.max(Bomber.Turrets_Health[4], 0);
			AnimPlayer.Paint(Anim.HUD, Anim.HUD_PlayerHealthBarGrowStart + Anim.HUD_PlayerHealthBarGrowDuration * h / 320);
		}
		break;
	case 2:
		{
			int h;
			
			AnimPlayer.SetPos(0, ShiftY);
			h = Math.max(Bomber.Health, 0);
			AnimPlayer.Paint(Anim.HUD, Anim.HUD_PlayerHealthBarGrowStart + Anim.HUD_PlayerHealthBarGrowDuration * h / 300);
		}
		break;
	}
	AnimPlayer.ResetNodeParams();
	
	//update and paint lives
	AnimPlayer.SetNodeVis(Anim.HUD_Life1, true);
	for (int n = 0; n < Hero.NumLives; ++ n)
	{
		AnimPlayer.SetPos(n * Anim.HUD_Life2PosX, n * Anim.HUD_Life2PosY + ShiftY);
		AnimPlayer.Paint(Anim.HUD, 0);
	}
	AnimPlayer.ResetNodeParams();
	
	//update and paint boss healths
	if (Spider.GetHealths())
	{
		PaintBossPane(Global.Res1, Global.Res2, Anim.HUD_HealthAvatarSpiderStart);
	}
	else
	if (Bomber.GetHealths())
	{
		PaintBossPane(Global.Res1, Global.Res2, Anim.HUD_HealthAvatarVillainStart);
	}
	else
	if (Cyclop.GetHealths())
	{
		PaintBossPane(Global.Res1, Global.Res2, Anim.HUD_HealthAvatarCyclopStart);
	}
	else
	{
		//update and paint score
    
		// painting multiplier
		if (Map.ChainLen >= 10 && Map.Time - Map.ChainLastDeathTime < Anim.HUD_ScoreMultPanePackDuration + 100)
		{
			int PaneTime;

			AnimPlayer.SetPos(Anim.SHIFT_SCORE + ShiftX, ShiftY);

			if (Map.Time - Map.ChainLastDeathTime <= 100)
				PaneTime = Anim.HUD_ScoreMultPaneUnpackStart + Math.min(Map.Time - Map.ScoreMultStartTime, Anim.HUD_ScoreMultPaneUnpackDuration);
			else
				PaneTime = Anim.HUD_ScoreMultPanePackStart + (Map.Time - Map.ChainLastDeathTime - 100);

			if (Map.ChainLen >= 20)
				AnimPlayer.SetNodeTime(Anim.HUD_ScoreMult, Anim.HUD_ScoreMultX4PulseStart + (Map.Time - Map.ScoreMultStartTime) % Anim.HUD_ScoreMultX4PulseDuration);
			else if (Map.ChainLen >= 15)
				AnimPlayer.SetNodeTime(Anim.HUD_ScoreMult, Anim.HUD_ScoreMultX3PulseStart + (Map.Time - Map.ScoreMultStartTime) % Anim.HUD_ScoreMultX3PulseDuration);
			else
				AnimPlayer.SetNodeTime(Anim.HUD_ScoreMult, Anim.HUD_ScoreMultX2PulseStart + (Map.Time - Map.ScoreMultStartTime) % Anim.HUD_ScoreMultX2PulseDuration);

			AnimPlayer.Paint(Anim.HUD, PaneTime);

			AnimPlayer.ResetNodeParams();
		}

		PaintCountPane();

		AnimPlayer.SetPos(Anim.SHIFT_SCORE + ShiftX, ShiftY);
		AnimPlayer.SetNodeVis(Anim.HUD_ScorePane, true);
		AnimPlayer.Paint(Anim.HUD, 0);
		AnimPlayer.ResetNodeParams();
		Global.TextBuf_Reset();
		if (SelMapIndex == 18)
			Global.TextBuf_WriteTime(Map.Time);
		else
			Global.TextBuf_WriteInt(Map.Score);
		PaintTextBuf(ScoreFont, 'R', Anim.HUD_ScoreTextMaxX + ShiftX, 'C', ((Anim.HUD_ScoreTextMinY + Anim.HUD_ScoreTextMaxY) >> 1) + ShiftY);
	}

	//update and paint loaded bombs
	if (Map.PlayMode == 2)
	{
		AnimPlayer.SetNodeVis(Anim.HUD_LoadedBomb1, true);
		for (int n = 0; n < Bomber.NumLoadedBombs; ++ n)
		{
			AnimPlayer.SetPos(ShiftX + n * Anim.HUD_LoadedBomb2PosX, n * Anim.HUD_LoadedBomb2PosY + ShiftY);
			AnimPlayer.Paint(Anim.HUD, 0);
		}
		AnimPlayer.ResetNodeParams();
	}

	//update and paint progress bar
	if (Map.TankerTailState != 0)
	{
		AnimPlayer.SetPos(ShiftX, ShiftY >> 1);
		AnimPlayer.SetNodeVis(Anim.HUD_ProgressPane, true);
		AnimPlayer.SetNodeTime(Anim.HUD_ProgressBar,
				Anim.HUD_ProgressBarGrowStart + (int) ((long) Anim.HUD_ProgressBarGrowDuration * Map.fCurFuelAmount / Map.fMaxFuelAmount));
		if (!Map.Pumping || ((GUITime / 3) & 1) == 0)
			AnimPlayer.SetNodeTime(Anim.HUD_ProgressCan, Anim.HUD_ProgressCanStart);
		AnimPlayer.Paint(Anim.HUD, 0);
		AnimPlayer.ResetNodeParams();
	}
	else
	if (Map.PlayMode == 2)
	{
		int BarTime;

		AnimPlayer.SetPos(ShiftX, ShiftY >> 1);
		AnimPlayer.SetNodeVis(Anim.HUD_ProgressPane, true);
		if (Bomber.LoadingBomb)
		{
			int LoadBombTime = Map.Time - Bomber.LoadBombStartTime;
			BarTime = Anim.HUD_ProgressBarGrowStart + Anim.HUD_ProgressBarGrowDuration * LoadBombTime / 30;
		}
		else
		{
			BarTime = Anim.HUD_ProgressBarGrowStart;
		}
		AnimPlayer.SetNodeTime(Anim.HUD_ProgressBar, BarTime);
		if (Bomber.LoadingBomb && ((GUITime / 3) & 1) == 0)
		{
			AnimPlayer.SetNodeTime(Anim.HUD_ProgressReload, Anim.HUD_ProgressReloadStart);
		}
		AnimPlayer.Paint(Anim.HUD, 0);
		AnimPlayer.ResetNodeParams();
	}
	else
	if (Map.SlowMoMode && Map.SlowMoDuration != 0)
	{
		AnimPlayer.SetPos(ShiftX, ShiftY >> 1);
		AnimPlayer.SetNodeVis(Anim.HUD_ProgressPane, true);
		int SlowMoTime = Map.Time - Map.SlowMoStartTime;
		AnimPlayer.SetNodeTime(Anim.HUD_ProgressBar,
				Anim.HUD_ProgressBarGrowStart + Anim.HUD_ProgressBarGrowDuration * (Map.SlowMoDuration - SlowMoTime) / Map.SlowMoDuration);
		AnimPlayer.Paint(Anim.HUD, 0);
		AnimPlayer.ResetNodeParams();
	}

	//paint speech
	Map.PaintSpeech();

	//paint buttons
	if (CurScreenId == 9)
	{
		switch (Map.GetHUDButton1Id())
		{
		case 1:
			PaintHUDButton(Anim.HUD_ShopButtonMinX, Anim.HUD_ShopButtonMaxX, Anim.HUD_ShopButtonMinY, true);
			AnimPlayer.SetPos(0, 0);
			AnimPlayer.SetNodeVis(Anim.HUD_ShopButton, true);
			AnimPlayer.Paint(Anim.HUD, 0);
			AnimPlayer.ResetNodeParams();
			break;
		case 2:
			{
				int ButtonMinX = Anim.HUD_SkipButtonMinX;
				int ButtonMaxX = ButtonMinX + GetHUDSkipButtonWidth();
				int ButtonMinY = Anim.HUD_SkipButtonMinY;
				int ButtonMaxY = ButtonMinY + (Anim.HUDButton_MaxY - Anim.HUDButton_MinY);
				PaintHUDButton(ButtonMinX, ButtonMaxX, ButtonMinY, true);
				PaintText(Strings.getProperty("skip"), ContentFont, 'L', ButtonMinX + Anim.HUDButton_TextMinX - Anim.HUDButton_MinX, 'C', (ButtonMinY + ButtonMaxY) >> 1);
			}
			break;
		case 3:
			{
				int ButtonMinX = Anim.HUD_RepeatButtonMinX;
				int ButtonMaxX = ButtonMinX + GetHUDRepeatButtonWidth();
				int ButtonMinY = Anim.HUD_RepeatButtonMinY;
				int ButtonMaxY = ButtonMinY + (Anim.HUDButton_MaxY - Anim.HUDButton_MinY);
				PaintHUDButton(ButtonMinX, ButtonMaxX, ButtonMinY, true);
				PaintText(Strings.getProperty("repeat"), ContentFont, 'L', ButtonMinX + Anim.HUDButton_TextMinX - Anim.HUDButton_MinX, 'C', (ButtonMinY + ButtonMaxY) >> 1);
			}
			break;
		}
		switch (Map.GetHUDButton2Id())
		{
		case 4:
			PaintHUDButton((ShiftX >> 1) + Anim.HUD_UltimateButtonMinX, (ShiftX >> 1) + Anim.HUD_UltimateButtonMaxX, Anim.HUD_UltimateButtonMinY, Hero.NumUltimates != 0);
			AnimPlayer.SetPos(ShiftX >> 1, 0);
			AnimPlayer.SetNodeVis(Anim.HUD_UltimateButton, true);
			AnimPlayer.Paint(Anim.HUD, (Hero.NumUltimates != 0) ? Anim.HUD_UltimateStart : 0);
			AnimPlayer.ResetNodeParams();
			if (Hero.NumUltimates != 0)
			{
				Global.TextBuf_Reset();
				Global.TextBuf_WriteInt(Hero.NumUltimates);
				PaintTextBuf(UltimateCountFont, 'R', (ShiftX >> 1) + Anim.HUD_UltimateButtonCountMaxX, 'T', Anim.HUD_UltimateButtonCountMaxY);
			}
			break;
		case 5:
			PaintHUDButton((ShiftX >> 1) + Anim.HUD_MoreButtonMinX, (ShiftX >> 1) + Anim.HUD_MoreButtonMaxX, Anim.HUD_MoreButtonMinY, true);
			AnimPlayer.SetPos(ShiftX >> 1, 0);
			AnimPlayer.SetNodeVis(Anim.HUD_MoreButton, true);
			AnimPlayer.Paint(Anim.HUD, 0);
			AnimPlayer.ResetNodeParams();
			break;
		}
		PaintHUDButton(ShiftX + Anim.HUD_PauseButtonMinX, ShiftX + Anim.HUD_PauseButtonMaxX, Anim.HUD_PauseButtonMinY, true);
		AnimPlayer.SetPos(ShiftX, 0);
		AnimPlayer.SetNodeVis(Anim.HUD_PauseButton, true);
		AnimPlayer.Paint(Anim.HUD, 0);
		AnimPlayer.ResetNodeParams();
	}
}

static void
PaintBossPane(int Health, int MaxHealth, int AvatarTime)
{
	AnimPlayer.SetNodeVis(Anim.HUD_BossPane, true);
	AnimPlayer.SetNodeTime(Anim.HUD_BossHealthBar, Anim.HUD_BossHealthBarGrowStart + Anim.HUD_BossHealthBarGrowDuration * Health / MaxHealth);
	AnimPlayer.SetNodeTime(Anim.HUD_BossAvatar, AvatarTime);
	int ShiftX = Global.ScreenWidth - Anim.HUD_ScreenWidth;
	int ShiftY = Global.ScreenHeight - Anim.HUD_ScreenHeight;
	AnimPlayer.SetPos(ShiftX, ShiftY);
	AnimPlayer.Paint(Anim.HUD, 0);
	AnimPlayer.ResetNodeParams();
}

static int
GetHUDSkipButtonWidth()
{
	if (HUDSkipButtonWidth == Integer.MIN_VALUE)
	{
		HUDSkipButtonWidth = (Anim.HUDButton_TextMinX - Anim.HUDButton_MinX) + ContentFont.stringWidth(Strings.getProperty("skip")) + (Anim.HUDButton_MaxX - Anim.HUDButton_TextMaxX);
	}
	return HUDSkipButtonWidth;
}

static int
GetHUDRepeatButtonWidth()
{
	if (HUDRepeatButtonWidth == Integer.MIN_VALUE)
	{
		HUDRepeatButtonWidth = (Anim.HUDButton_TextMinX - Anim.HUDButton_MinX) + ContentFont.stringWidth(Strings.getProperty("repeat")) + (Anim.HUDButton_MaxX - Anim.HUDButton_TextMaxX);
	}
	return HUDRepeatButtonWidth;
}

static void
PaintHUDButton(int MinX, int MaxX, int MinY, boolean Enabled)
{
	int TilesMinX = MinX + (Anim.HUDButton_TilesCellMinX - Anim.HUDButton_MinX);
	int TilesMaxX = MaxX + (Anim.HUDButton_TilesCellMaxX - Anim.HUDButton_MaxX);
	int Time = (Enabled) ? 0 : 1;
	
	//paint left edge
	AnimPlayer.SetPos(MinX - Anim.HUDButton_MinX, MinY - Anim.HUDButton_MinY);
	AnimPlayer.SetNodeVis(Anim.HUDButton_LeftEdge, true);
	AnimPlayer.Paint(Anim.HUDButton, Time);
	AnimPlayer.ResetNodeParams();
	
	//paint tiles
	int TileWidth = Anim.HUDButton_Tile1CellMaxX - Anim.HUDButton_Tile1CellMinX;
	int NumTiles = (TilesMaxX - TilesMinX + (TileWidth - 1)) / TileWidth;
	int Save_ClipX = Global.Graphics2D.getClipX();
	int Save_ClipY = Global.Graphics2D.getClipY();
	int Save_ClipWidth = Global.Graphics2D.getClipWidth();
	int Save_ClipHeight = Global.Graphics2D.getClipHeight();
	Global.Graphics2D.clipRect(TilesMinX, 0, TilesMaxX - TilesMinX, Global.ScreenHeight);
	AnimPlayer.SetNodeVis(Anim.HUDButton_Tile, true);
	for (int t = 0; t < NumTiles; ++ t)
	{
		AnimPlayer.SetPos(MinX - Anim.HUDButton_MinX + t * TileWidth, MinY - Anim.HUDButton_MinY);
		AnimPlayer.Paint(Anim.HUDButton, Time);
	}
	AnimPlayer.ResetNodeParams();
	Global.Graphics2D.setClip(Save_ClipX, Save_ClipY, Save_ClipWidth, Save_ClipHeight);
	
	//paint right edge
	AnimPlayer.SetPos(MaxX - Anim.HUDButton_MaxX, MinY - Anim.HUDButton_MinY);
	AnimPlayer.SetNodeVis(Anim.HUDButton_RightEdge, true);
	AnimPlayer.Paint(Anim.HUDButton, Time);
	AnimPlayer.ResetNodeParams();
}

	static void FinishScreen_HandleMessage(int MessageType, int Param1, int Param2) {
		switch(MessageType) {

		case 0: // create
			if (SelMapIndex != 18 && SelMapIndex != 19) {
				AddScreenTitle(Strings.getProperty("finish"));
			}
			
			NumFinishItems = 0;
			AddFinishItem(0);
			if ((Map.PlayMode == 0) && (SelMapIndex != 18)) {
				AddFinishItem(1);
			}
			if (Map.NumWeakEnemies != 0) {
				AddFinishItem(2);
			}
			if (Map.NumGoalUnits() != 0) {
				AddFinishItem(3);
			}
			if (Map.NumMechs != 0) {
				AddFinishItem(4);
			}
			
			if (SelMapIndex != 18) {
				AddFinishItem(5);
			}
			
			if (SelMapIndex < 18) {
				AddFinishItem(6);
			}

			FinishWindow1ShowIndex = AddWidgetShow();
			if (HasNewAwards()) {
				FinishWindow2ShowIndex = AddWidgetShow();
			}
			AddSwitches(YourCraftProfile.isEnabled() ? 13 : 0, 8);

			break;

		case 1: // leaving the screen
			if (NewScreenId != 16) {
				ExitMap();
			}
			if ((lockScreenEnable && lockScreenNeed && (NewScreenId == 33))||
				((!lockScreenEnable || !lockScreenNeed)	&& (NewScreenId == 8))) {
				++SelMapIndex;
			}
			break;

		case 9: { // key
			final int Key = Param1;
			if (HasNewAwards()) {
				if (Key == 3) {
					AwardsReturnScreen = 13;
					goBackScreen = 13;
					ChangeScreen(16);
					vibrateIfStylus();
				}
			}
			break;
		} // case 9

		case 10: { // paint
			final int ShiftX = (Global.ScreenWidth - Anim.FinishScreen_ScreenWidth) >> 1;
			final int ShiftY = (Global.ScreenHeight - Anim.FinishScreen_ScreenHeight) >> 1;
			final int ItemStrideY = Anim.FinishScreen_Item1IconPosY - Anim.FinishScreen_Item2IconPosY;
			
			{ // Window 1
				int Window1MaxY = Anim.FinishScreen_Window1MaxY + ShiftY;
				int Window1MinY = Anim.FinishScreen_Window1MinY - (NumFinishItems - 7) * ItemStrideY + ShiftY; 

				int Window1MaxHeight = Math.max(Window1MaxY - Window1MinY, 0);
				int Window1Height = WidgetShowCalcHeight(FinishWindow1ShowIndex, Window1MaxHeight);
				
				if (Window1Height != 0) {
					int Window1CenY = (Window1MinY + Window1MaxY) >> 1;
					Window1MinY = Window1CenY - (Window1Height >> 1);
					Window1MaxY = Window1MinY + Window1Height;
					
					PaintWindow(Anim.FinishScreen_Window1MinX + ShiftX, Anim.FinishScreen_Window1MaxX + ShiftX,
							Window1MinY, Window1MaxY);

					if (Window1Height == Window1MaxHeight) {
						int IconPosX = Anim.FinishScreen_Item1IconPosX + ShiftX;
						int IconPosY = Anim.FinishScreen_Item1IconPosY + ShiftY;
						int TextMinX = Anim.FinishScreen_Item1TextMinX + ShiftX;
						int TextMaxX = Anim.FinishScreen_Item1TextMaxX + ShiftX;
						int TextCenY = ((Anim.FinishScreen_Item1TextMinY + Anim.FinishScreen_Item1TextMaxY) >> 1)
								+ ShiftY;
						
						if (ShiftX < 0) {
							IconPosX = 8;
							TextMinX += 26;
							TextMaxX = Global.ScreenWidth - 10;
						}
						
						for (int ItemIndex = 0; ItemIndex < NumFinishItems; ++ItemIndex) {
							AnimPlayer.SetPos(IconPosX, IconPosY);
							
							switch (FinishItems_Type[ItemIndex]) {
							case 0:
								AnimPlayer.Paint(Anim.FinishIcon_Time, 0);
								PaintText(Strings.getProperty("time"), ContentFont, 'L', TextMinX, 'C', TextCenY);
								Global.TextBuf_Reset();
								Global.TextBuf_WriteTime(Map.Time);
								PaintTextBuf(ScoreFont, 'R', TextMaxX, 'C', TextCenY);
								break;
							case 1:
								AnimPlayer.Paint(Anim.FinishIcon_Deaths, 0);
								PaintText(Strings.getProperty("deaths"), ContentFont, 'L', TextMinX, 'C', TextCenY);
								Global.TextBuf_Reset();
								Global.TextBuf_WriteInt(Hero.NumDeaths);
								PaintTextBuf(ScoreFont, 'R', TextMaxX, 'C', TextCenY);
								break;
							case 2:
								AnimPlayer.Paint(Anim.FinishIcon_Enemies, 0);
								PaintText(Strings.getProperty("enemies"), ContentFont, 'L', TextMinX, 'C', TextCenY);
								Global.TextBuf_Reset();
								Global.TextBuf_WriteInt(Map.NumDestroyedWeakEnemies);
								Global.TextBuf_WriteString("/");
								Global.TextBuf_WriteInt(Map.NumWeakEnemies);
								PaintTextBuf(ScoreFont, 'R', TextMaxX, 'C', TextCenY);
								break;
							case 3:
								AnimPlayer.Paint(Anim.FinishIcon_VIPs, 0);
								PaintText(Strings.getProperty("vips"), ContentFont, 'L', TextMinX, 'C', TextCenY);
								Global.TextBuf_Reset();
								Global.TextBuf_WriteInt(Map.NumDestroyedGoalUnits());
								Global.TextBuf_WriteString("/");
								Global.TextBuf_WriteInt(Map.NumGoalUnits());
								PaintTextBuf(ScoreFont, 'R', TextMaxX, 'C', TextCenY);
								break;
							case 4:
								AnimPlayer.Paint(Anim.FinishIcon_Mechs, 0);
								PaintText(Strings.getProperty("mechs"), ContentFont, 'L', TextMinX, 'C', TextCenY);
								Global.TextBuf_Reset();
								Global.TextBuf_WriteInt(Map.NumDestroyedMechs);
								Global.TextBuf_WriteString("/");
								Global.TextBuf_WriteInt(Map.NumMechs);
								PaintTextBuf(ScoreFont, 'R', TextMaxX, 'C', TextCenY);
								break;
							case 6:
								AnimPlayer.Paint(Anim.FinishIcon_TotalScore, 0);
								PaintText(Strings.getProperty("total_score"), ContentFont, 'L', TextMinX, 'C', TextCenY);
								Global.TextBuf_Reset();
								Global.TextBuf_WriteLong(getScore(GetScoresNum(GameMode,SelMapIndex)));
								PaintTextBuf(ScoreFont, 'R', TextMaxX, 'C', TextCenY);
								break;
							case 5: {
								int IconTime;
								if (SelMapIndex < 18) {
									if (Map.Score >= MapInfo.StoryMaps_GoldenScore[SelMapIndex]) {
										IconTime = Anim.FinishIcon_Score_GoldenStart;
									} else if (Map.Score >= MapInfo.StoryMaps_SilverScore[SelMapIndex]) {
										IconTime = Anim.FinishIcon_Score_SilverStart;
									} else {
										IconTime = Anim.FinishIcon_Score_BronzeStart;
									}
								} else {
									IconTime = Anim.FinishIcon_Score_GoldenStart;
								}
								
								AnimPlayer.Paint(Anim.FinishIcon_Score, IconTime);
								PaintText(Strings.getProperty("score"), ContentFont, 'L', TextMinX, 'C', TextCenY);
								Global.TextBuf_Reset();
								Global.TextBuf_WriteInt(Map.Score);
								PaintTextBuf(ScoreFont, 'R', TextMaxX, 'C', TextCenY);
								break;
							} // score item
							} // switch

							IconPosY -= ItemStrideY;
							TextCenY -= ItemStrideY;
						} // for (int ItemIndex = 0; ItemIndex < NumFinishItems; ++ItemIndex)
					} // if (Window1Height == Window1MaxHeight)
				} // if (Window1Height != 0)
			} // Window 1
			
			if (HasNewAwards()) { // Window 2
				int Window2MaxHeight = Anim.FinishScreen_Window2MaxY - Anim.FinishScreen_Window2MinY;
				int Window2Height = WidgetShowCalcHeight(FinishWindow2ShowIndex, Window2MaxHeight);
				
				if (Window2Height != 0) {
					int Window2CenterY = ((Anim.FinishScreen_Window2MinY + Anim.FinishScreen_Window2MaxY) >> 1) + ShiftY;
					int Window2MinY = Window2CenterY - (Window2Height >> 1);
					int Window2MaxY = Window2MinY + Window2Height;
					
					PaintWindow(Anim.FinishScreen_Window2MinX + ShiftX, Anim.FinishScreen_Window2MaxX + ShiftX,
							Window2MinY, Window2MaxY);
					
					if (Window2Height == Window2MaxHeight) {
						AnimPlayer.SetPos(ShiftX, ShiftY);
						AnimPlayer.SetNodeVis(Anim.FinishScreen_Window2, true);
						AnimPlayer.SetNodeTime(Anim.FinishScreen_AwardsButton,
								Anim.FinishScreen_AwardsButtonPushStart + 
								(WidgetShowShownTime(FinishWindow2ShowIndex) %
								 Anim.FinishScreen_AwardsButtonPushDuration));
						if (!hasStylus) {
							AnimPlayer.Paint(Anim.FinishScreen, 0);
						}
						AnimPlayer.ResetNodeParams();
						
						PaintText(Strings.getProperty("new_awards"), ContentFont, 'C',
								((Anim.FinishScreen_NewAwardsTextMinX + Anim.FinishScreen_NewAwardsTextMaxX) >> 1) + ShiftX,
								'C',
								((Anim.FinishScreen_NewAwardsTextMinY + Anim.FinishScreen_NewAwardsTextMaxY) >> 1) + ShiftY);
					}
				}
			}
			break;
		} // case 10

		case 15: { // pointer on the awards button
			if (HasNewAwards()) { // Window 2
				int ShiftX = (Global.ScreenWidth - Anim.FinishScreen_ScreenWidth) >> 1;
				int ShiftY = (Global.ScreenHeight - Anim.FinishScreen_ScreenHeight) >> 1;
				int MinX = Anim.FinishScreen_AwardsButtonHitBoxMinX + ShiftX;
				int MaxX = Anim.FinishScreen_AwardsButtonHitBoxMaxX + ShiftX;
				int MinY = Anim.FinishScreen_AwardsButtonHitBoxMinY + ShiftY;
				int MaxY = Anim.FinishScreen_AwardsButtonHitBoxMaxY + ShiftY;
	
				// with a stylus the whole screen width of the button's rows counts as a hit
				if (hasStylus? (0 <= Kbd.PointerX && Kbd.PointerX < Global.ScreenWidth && MinY <= Kbd.PointerY && Kbd.PointerY < MaxY):
					(MinX <= Kbd.PointerX && Kbd.PointerX < MaxX && MinY <= Kbd.PointerY && Kbd.PointerY < MaxY))
				{
					AwardsReturnScreen = 13;
					goBackScreen = 13;
					ChangeScreen(16);
					vibrateIfStylus();
				}
			}
			break;
		} // case 15

		case 14: // go on to the next map
			if (SelMapIndex+1 < 18) {
				demoend(SelMapIndex + 1, 0);
				toLockScreenOrMap();
			} else {
				ChangeScreen(3);
			}
			break;

		case 27:
			sendRecords = true;
			goBackScreen=13;
			ChangeScreen(30);
			break;

		default:
			DefHandleScreenMessage(MessageType, Param1, Param2);
			break;
		}
	}

	static void AddFinishItem(int Type) {
		FinishItems_Type[NumFinishItems++] = (byte)Type;
	}

	static void AchievementsScreen_HandleMessage(int MessageType, int Param1, int Param2) {
		switch (MessageType) {
		case 0: // create
			AddScreenTitle(Strings.getProperty("achievements"));
			AddMenuButton(0, Strings.getProperty("records"));
			AddMenuButton(1, Strings.getProperty("awards"));
			AddSwitches(4, 5);
			
			break;

		case 5: // back
			ChangeScreen(3);
			break;

		case 7: { // menu button
			final int ButtonId = Param1;
			switch (ButtonId) {
			case 0:
				MyTrack("/Lookrecords", "track Lookrecords, kliknuli Recordi");
			    ChangeScreen(15);
				break;
			case 1:
				MyTrack("/Lookachievements", "track Lookachievements, kliknuli Nagradi");
				AwardsReturnScreen = 14;
				goBackScreen = 14;
				ChangeScreen(16);
				break;
			} // switch
			
			break;
		} // case 7
		
		default:
			DefHandleScreenMessage(MessageType, Param1, Param2);
			break;
		}
	}

	static void RecordsScreen_HandleMessage(int MessageType, int Param1, int Param2) {
		switch (MessageType) {
		case 0: // create
			AddScreenTitle(Strings.getProperty("records"));
			AddMenuButton(0, Strings.getProperty("campaign"));
			AddMenuButton(1, Strings.getProperty("demolition"));
			AddMenuButton(2, Strings.getProperty("nightmare"));
			AddMenuButton(3, Strings.getProperty("tunnel"));
			AddMenuButton(4, Strings.getProperty("paratrooper"));
			AddSwitches(4, 5);
			break;

		case 5: // back: close the score page first, then leave the screen
			if (bookPageMode) {
				bookPageMode = false;
				ChangeScreen(15);
			} else {
				ChangeScreen(14);
			}
			break;

		case 7: { // menu button
			final int ButtonId = Param1;
			if (bookPageMode) break;
			switch (ButtonId) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4: {
				int tmpTableNum = 0;
				if (ButtonId == 0) {
					tmpTableNum = 0; Strings.getProperty("normal");
				} else if (ButtonId == 1) {
					tmpTableNum = 1; Strings.getProperty("demolition");
				} else if (ButtonId == 2) {
					tmpTableNum = 2; Strings.getProperty("nightmare");
				} else if (ButtonId == 3) {
					tmpTableNum = 3; Strings.getProperty("tunnel");
				} else if (ButtonId == 4) {
					tmpTableNum = 4; Strings.getProperty("paratrooper");
				}

				Profile.Active.setScore(scoresTableName[tmpTableNum], getScore(tmpTableNum));
				
				if ((getScore(tmpTableNum) > 0) && !Profile.Active.isScoreSubmitted(scoresTableName[tmpTableNum])) {
					ycErr = false;
					try {
						Profile.Active.submitServerScores(scoresTableName[tmpTableNum]);
						ycErr = false;
					} catch (YourCraftException e) {
						ycErr = true;
					}
				}
        			
				if (YourCraftProfile.getMode() == 0) {
					Profile.Active.openScoresURL(scoresTableName[tmpTableNum],0, 3, 3, 3);
				} else
				if (YourCraftProfile.getMode() == 1) {
					try {
						String resTmp[][] = Profile.Active.getServerScores(scoresTableName[tmpTableNum], 0, 3, 3, 3);
						int max = 0;
						float w = Global.ScreenWidth*8/10;
						String text = "";
						String textPure = "";
						int k;
						int pureTxtWidth, dotW, astraW, dotCnt, astraCnt;
						for (int j = 0; j < resTmp.length; j++) {
							if (!("empty".equalsIgnoreCase(resTmp[j][1])) ) {
								String dot ="", astrum="p{";
								textPure = resTmp[j][0] + ". " + resTmp[j][1] + resTmp[j][2];
								pureTxtWidth = ContentFont.stringWidth(textPure, 0, textPure.length());
								dotW = ContentFont.stringWidth(".", 0, 1);
								astraW = ContentFont.stringWidth("*", 0, 1);
								dotCnt = (int)(w-pureTxtWidth)/dotW;
								astraCnt = (int)(w/astraW);
								for (k=0; k < dotCnt-1; k++) {
									dot = dot + ".";
								}
								// the player's own entry is framed by lines of asterisks
								if (resTmp[j][3].equals("*")) {
									for (k=0; k < astraCnt-1; k++) {
										astrum = astrum + "*";
									}
									astrum = astrum + "^";
									text += astrum + resTmp[j][0] + ". " + resTmp[j][1] + dot + resTmp[j][2] + "}" + astrum + "}"; 
								} else {
									text += "p{" + resTmp[j][0] + ". " + resTmp[j][1] + dot + resTmp[j][2] + "}";
								}
								max++;
								if (max>8)break;
							}
						}
						myMess = text;
						AddBookWindow();
						myMess = "t{"+Strings.getProperty("SCORES_GLOBAL")+"}"+myMess;
						SetBookPage(myMess, false,false);
						bookPageMode = true;
					} catch (YourCraftException e) {
						ycErr = true;
					}
				}

				break;
			} // case 0..4
			} // switch
			break;
		} // case 7
		
		default:
			DefHandleScreenMessage(MessageType, Param1, Param2);
			break;
		}
	}
	
    static void AwardsScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        oldScreenId = 16;
        switch (MessageType) {
            case 0: {
                AddScreenTitle(Strings.getProperty("awards"));
                AwardsShowIndex = AddWidgetShow();
                AwardsScrollPos = 0;
                AwardsDragStartScrollPos = Integer.MIN_VALUE;
                SelAwardIndex = 0;
                AwardsInfoShowIndex = AddWidgetShow();
                AddSwitches(YourCraftProfile.isEnabled() ? 12 : 0, 5);
            }
            break;
            case 1: {
                AwardsReturnScreen = 0;
            }
            break;
            case 5: {
                ChangeScreen(AwardsReturnScreen);
            }
            break;
            case 9: {
                // Move the highlight with the navigation keys.
                int Key = Param1;
                switch (Key) {
                    case 4:
                        // Highlight the previous achievement.
                        SelectAward(SelAwardIndex - 1);
                        break;
                    case 5:
                        // Highlight the next achievement.
                        SelectAward(SelAwardIndex + 1);
                        break;
                    case 6:
                        SelectAward(SelAwardIndex + 4);
                        break;
                    case 7:
                        SelectAward(SelAwardIndex - 4);
                        break;
                    default:
                        break;
                }
            }
            break;
            case 10: {
                // Paint the list. Clip it to its position on the screen.
                int ShiftX = Global.ScreenWidth - Anim.AwardsScreen_ScreenWidth >> 1;
                int ShiftY = Global.ScreenHeight - Anim.AwardsScreen_ScreenHeight >> 1;
                int MaxBoxHeight = Anim.AwardsScreen_AwardBox11MaxY - Anim.AwardsScreen_AwardBox11MinY;
                int BoxHeight = WidgetShowCalcHeight(AwardsShowIndex, MaxBoxHeight);
                // If the list boxes are big enough, paint them.
                if (BoxHeight != 0) {
                    // Compute the distances between consecutive list boxes.
                    int StrideX = Anim.AwardsScreen_AwardBox12MinX - Anim.AwardsScreen_AwardBox11MinX;
                    int StrideY = Anim.AwardsScreen_AwardBox11MinY - Anim.AwardsScreen_AwardBox21MinY;
                    int ClipMinY = Anim.AwardsScreen_ListBoxMinY + ShiftY;
                    int ClipMaxY = Anim.AwardsScreen_ListBoxMaxY + ShiftY;
                    // Limit drawing commands to the list area on the screen.
                    Global.Graphics2D.setClip(
                            0, Global.ScreenHeight - ClipMaxY, Global.ScreenWidth,
                            ClipMaxY - ClipMinY
                    );
                    // Run through all list boxes.
                    for (int Row = 0; Row < 9; Row++) {
                        int BoxCenterY = (Anim.AwardsScreen_AwardBox11MinY + Anim.AwardsScreen_AwardBox11MaxY >> 1)
                                + ShiftY - Row * StrideY + AwardsScrollPos;
                        int BoxMinY = BoxCenterY - (BoxHeight >> 1);
                        int BoxMaxY = BoxMinY + BoxHeight;
                        // If the row is at least partially visible...
                        if (Math.max(BoxMinY, ClipMinY) < Math.min(BoxMaxY, ClipMaxY)) {
                            for (int Col = 0; Col < 4; Col++) {
                                // Compute the current box's index.
                                int AwardIndex = Row * 4 + Col;
                                if (AwardIndex >= 35) break;
                                int BoxMinX = Anim.AwardsScreen_AwardBox11MinX + ShiftX + Col * StrideX;
                                int BoxMaxX = Anim.AwardsScreen_AwardBox11MaxX + ShiftX + Col * StrideX;
                                // Paint the current list box.
                                ResetMenuButtonParams();
                                MenuButton_Selected = AwardIndex == SelAwardIndex;
                                MenuButton_NewAward = Profile.Active.getAchievement(AwardIndex);
                                // On screens narrower than the layout, pack the boxes to the screen width.
                                if (ShiftX < 0) {
                                    int tmpW = BoxMaxX - BoxMinX - 4;
                                    int tmpOffset = 4;
                                    BoxMinX = Col * tmpW + (Col - 1) * tmpOffset;
                                    BoxMaxX = BoxMinX + tmpW;
                                }
                                PaintMenuButton(BoxMinX, BoxMaxX, BoxMinY, BoxMaxY);
                                // If the list box isn't animating and is big enough...
                                if (BoxHeight == MaxBoxHeight) {
                                    // ...paint the current award.
                                    AnimPlayer.SetPos(BoxMinX + BoxMaxX >> 1, BoxCenterY);
                                    AnimPlayer.Paint(Awards_Anim[AwardIndex], 0);
                                    // If the player hasn't won the current award yet, draw the lock.
                                    if (!Profile.Active.getAchievement(AwardIndex))
                                        AnimPlayer.Paint(Anim.AwardLock, 0);
                                }
                            }
                        }
                    }
                    // Cancel the clipping area set up previously.
                    Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);
                }
                // Paint the list scrollbar, if necessary.
                if (AwardsVisRange < AwardsAllRange) {
                    int MaxHeight = Anim.AwardsScreen_ScrollBarMaxY - Anim.AwardsScreen_ScrollBarMinY;
                    int Height = WidgetShowCalcHeight(AwardsShowIndex, MaxHeight);
                    // If the scroll bar is big enough...
                    if (Height != 0) {
                        // ...then compute the scroll bar bounds.
                        int MinX = Anim.AwardsScreen_ScrollBarMinX + ShiftX;
                        int MaxX = Anim.AwardsScreen_ScrollBarMaxX + ShiftX;
                        int CenterY = (Anim.AwardsScreen_ScrollBarMinY + Anim.AwardsScreen_ScrollBarMaxY >> 1)
                                + ShiftY;
                        int MinY = CenterY - (Height >> 1);
                        int MaxY = MinY + Height;
                        if (ShiftX < 0) {
                            MaxX = Global.ScreenWidth;
                            MinX = MaxX - (Anim.BookWindow_ScrollBarMaxX - Anim.BookWindow_ScrollBarMinX);
                        }
                        // Paint the scroll bar.
                        PaintScrollBar(MinX, MaxX, MinY, MaxY, AwardsAllRange, AwardsVisRange, AwardsScrollPos);
                    }
                }
                // Paint the info box.
                int MaxInfoBoxHeight = Anim.AwardsScreen_InfoBoxMaxY - Anim.AwardsScreen_InfoBoxMinY;
                int InfoBoxHeight = WidgetShowCalcHeight(AwardsInfoShowIndex, MaxInfoBoxHeight);
                if (InfoBoxHeight != 0) {
                    int MinX = Anim.AwardsScreen_InfoBoxMinX + ShiftX;
                    int MaxX = Anim.AwardsScreen_InfoBoxMaxX + ShiftX;
                    int CenterY = Anim.AwardsScreen_InfoBoxMinY + Anim.AwardsScreen_InfoBoxMaxY >> 1;
                    int MinY = CenterY - (InfoBoxHeight >> 1);
                    int MaxY = MinY + InfoBoxHeight;
                    PaintWindow(MinX, MaxX, MinY, MaxY);
                    // If the info box isn't animating, paint the achievement description in the box.
                    if (InfoBoxHeight == MaxInfoBoxHeight) {
                        String Info = Awards_Info[SelAwardIndex];
                        // The part before '|' is the title, the rest is the description.
                        int SepPos = Global.FindChar(Info, '|');
                        if (SepPos > 1) {
                            PaintText(
                                    Info, 0, SepPos, ContentFont, 'C',
                                    (Anim.AwardsScreen_InfoTextMinX + Anim.AwardsScreen_InfoTextMaxX >> 1) + ShiftX,
                                    'T', Anim.AwardsScreen_InfoTextMaxY
                            );
                            if (ShiftX < 0) {
                                ContentFont.drawTextInRect(
                                        Global.Graphics2D, Info, SepPos + 1,
                                        Info.length() - (SepPos + 1), 0, 4,
                                        Global.ScreenHeight - (Anim.AwardsScreen_InfoTextMaxY - ContentFont.getHeight()),
                                        Global.ScreenWidth - 8,
                                        Anim.AwardsScreen_InfoTextMaxY - Anim.AwardsScreen_InfoTextMinY, 20
                                );
                                break;
                            }
                            ContentFont.drawTextInRect(
                                    Global.Graphics2D, Info, SepPos + 1,
                                    Info.length() - (SepPos + 1), 0, Anim.AwardsScreen_InfoTextMinX + ShiftX,
                                    Global.ScreenHeight - (Anim.AwardsScreen_InfoTextMaxY - ContentFont.getHeight()),
                                    Anim.AwardsScreen_InfoTextMaxX - Anim.AwardsScreen_InfoTextMinX,
                                    Anim.AwardsScreen_InfoTextMaxY - Anim.AwardsScreen_InfoTextMinY, 20
                            );
                            break;
                        }
                        if (ShiftX < 0) {
                            ContentFont.drawTextInRect(
                                    Global.Graphics2D, Info, 0, Info.length(), 0, 4,
                                    Global.ScreenHeight - (Anim.AwardsScreen_InfoTextMaxY - ContentFont.getHeight())
                                            - ContentFont.getHeight(), Global.ScreenWidth - 8,
                                    Anim.AwardsScreen_InfoTextMaxY - Anim.AwardsScreen_InfoTextMinY, 20
                            );
                            break;
                        }
                        ContentFont.drawTextInRect(
                                Global.Graphics2D, Info, 0, Info.length(), 0,
                                Anim.AwardsScreen_InfoTextMinX + ShiftX,
                                Global.ScreenHeight - (Anim.AwardsScreen_InfoTextMaxY - ContentFont.getHeight())
                                        - ContentFont.getHeight(),
                                Anim.AwardsScreen_InfoTextMaxX - Anim.AwardsScreen_InfoTextMinX,
                                Anim.AwardsScreen_InfoTextMaxY - Anim.AwardsScreen_InfoTextMinY, 20
                        );
                    }
                }
            }
            break;
            case 15: {
                // See if the pointer is over the award list box.
                int ShiftX = Global.ScreenWidth - Anim.AwardsScreen_ScreenWidth >> 1;
                int ShiftY = Global.ScreenHeight - Anim.AwardsScreen_ScreenHeight >> 1;
                int MinX = Anim.AwardsScreen_ListBoxMinX + ShiftX;
                int MaxX = Anim.AwardsScreen_ListBoxMaxX + ShiftX;
                int MinY = Anim.AwardsScreen_ListBoxMinY + ShiftY;
                int MaxY = Anim.AwardsScreen_ListBoxMaxY + ShiftY;
                if (MinX <= Kbd.PointerX && Kbd.PointerX < MaxX && MinY <= Kbd.PointerY && Kbd.PointerY < MaxY) {
                    // ...then start scrolling the list.
                    AwardsDragStartScrollPos = AwardsScrollPos;
                    return;
                }
            }
            break;
            case 16: {
                // Scroll the award list.
                if (AwardsDragStartScrollPos != Integer.MIN_VALUE
                        && !DragIsLocal
                        && AwardsVisRange < AwardsAllRange)
                    AwardsScrollPos = Global.Clamp(
                            AwardsDragStartScrollPos + (Kbd.PointerY - DragStartPointerY), 0,
                            AwardsAllRange - AwardsVisRange
                    );
            }
            break;
            case 17: {
                if (AwardsDragStartScrollPos != Integer.MIN_VALUE) {
                    AwardsDragStartScrollPos = Integer.MIN_VALUE;
                    if (DragIsLocal) {
                        // See if the user tapped on a list box.
                        int ShiftY = Global.ScreenHeight - Anim.AwardsScreen_ScreenHeight >> 1;
                        int ClipMinY = Anim.AwardsScreen_ListBoxMinY + ShiftY;
                        int ClipMaxY = Anim.AwardsScreen_ListBoxMaxY + ShiftY;
                        int HitAwardIndex;
                        find:
                        {
                            if (ClipMinY <= Kbd.PointerY && Kbd.PointerY < ClipMaxY) {
                                int MaxBoxHeight = Anim.AwardsScreen_AwardBox11MaxY - Anim.AwardsScreen_AwardBox11MinY;
                                int BoxHeight = WidgetShowCalcHeight(AwardsShowIndex, MaxBoxHeight);
                                if (BoxHeight != 0) {
                                    int ShiftX = Global.ScreenWidth - Anim.AwardsScreen_ScreenWidth >> 1;
                                    int StrideX = Anim.AwardsScreen_AwardBox12MinX - Anim.AwardsScreen_AwardBox11MinX;
                                    int StrideY = Anim.AwardsScreen_AwardBox11MinY - Anim.AwardsScreen_AwardBox21MinY;
                                    for (int Row = 0; Row < 9; Row++) {
                                        int BoxCenterY = (Anim.AwardsScreen_AwardBox11MinY
                                                + Anim.AwardsScreen_AwardBox11MaxY >> 1) + ShiftY - Row * StrideY
                                                + AwardsScrollPos;
                                        int BoxMinY = BoxCenterY - (BoxHeight >> 1);
                                        int BoxMaxY = BoxMinY + BoxHeight;
                                        if (BoxMinY <= Kbd.PointerY && Kbd.PointerY < BoxMaxY) {
                                            for (int Col = 0; Col < 4; Col++) {
                                                int AwardIndex = Row * 4 + Col;
                                                if (AwardIndex >= 35) break;
                                                int BoxMinX = Anim.AwardsScreen_AwardBox11MinX + ShiftX + Col * StrideX;
                                                int BoxMaxX = Anim.AwardsScreen_AwardBox11MaxX + ShiftX + Col * StrideX;
                                                if (ShiftX < 0) {
                                                    int tmpW = BoxMaxX - BoxMinX - 4;
                                                    int tmpOffset = 4;
                                                    BoxMinX = Col * tmpW + (Col - 1) * tmpOffset;
                                                    BoxMaxX = BoxMinX + tmpW;
                                                }
                                                if (BoxMinX <= Kbd.PointerX && Kbd.PointerX < BoxMaxX) {
                                                    HitAwardIndex = AwardIndex;
                                                    break find;
                                                }
                                            }
                                        }
                                    }
                                    HitAwardIndex = Integer.MIN_VALUE;
                                } else {
                                    HitAwardIndex = Integer.MIN_VALUE;
                                }
                            } else {
                                HitAwardIndex = Integer.MIN_VALUE;
                            }
                        }
                        if (HitAwardIndex != Integer.MIN_VALUE) {
                            // If the user tapped the list box that was already highlighted, then make
                            // sure that its full size is visible.
                            if (HitAwardIndex == SelAwardIndex) {
                                EnsureSelAwardBoxIsVisible();
                                break;
                            }
                            SelectAward(HitAwardIndex);
                        }
                    }
                }
            }
            break;
            case 24: {
                if (AwardsReturnScreen == 14) {
                    goBackScreen = 16;
                } else if (AwardsReturnScreen == 3) {
                    goBackScreen = 16;
                } else if (AwardsReturnScreen == 13) {
                    goBackScreen = 13;
                }
                ChangeScreen(30);
            }
            break;
            case 27: {
                goBackScreen = 13;
                ChangeScreen(30);
            }
            break;
            default: {
                DefHandleScreenMessage(MessageType, Param1, Param2);
            }
            break;
        }
        oldScreenId = 0;
    }

    static void SelectAward(int AwardIndex) {
        // If an actual award was selected (exclude invalid indices)...
        if (AwardIndex >= 0 && AwardIndex < 35) {
            SelAwardIndex = AwardIndex;
            // ...then scroll it into view.
            EnsureSelAwardBoxIsVisible();
        }
    }

    static void EnsureSelAwardBoxIsVisible() {
        int Row = SelAwardIndex / 4;
        int StrideY = Anim.AwardsScreen_AwardBox11MinY - Anim.AwardsScreen_AwardBox21MinY;
        AwardsScrollPos = Math.max(AwardsScrollPos,
                Anim.AwardsScreen_ListBoxMinY - Anim.AwardsScreen_AwardBox11MinY + Row * StrideY);
        AwardsScrollPos = Math.min(AwardsScrollPos,
                Anim.AwardsScreen_ListBoxMaxY - Anim.AwardsScreen_AwardBox11MaxY + Row * StrideY);
    }

    static void InfoScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0: {
                // Create the menu.
                AddScreenTitle(Strings.getProperty("information"));
                AddMenuButton(0, Strings.getProperty("about_program"));
                AddMenuButton(1, Strings.getProperty("help"));
                AddSwitches(4, 5);
            }
            break;
            case 5: {
                ChangeScreen(3);
            }
            break;
            case 7: {
                // See which button we're dealing with.
                switch (Param1) {
                    case 0: {
                        // "About program" was selected.
                        ChangeScreen(18);
                        return;
                    }
                    case 1: {
                        // "Help" was selected.
                        MyTrack("/Lookhelp", "track Lookhelp, kliknuli Spravka v glavnom menu");
                        HelpReturnScreen = 17;
                        ChangeScreen(19);
                        return;
                    }
                    default:
                        return;
                }
            }
            default: {
                DefHandleScreenMessage(MessageType, Param1, Param2);
            }
            break;
        }
    }

    static void AboutScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0: {
                AddScreenTitle(Strings.getProperty("about_program"));
                AddBookWindow();
                SetBookPage(
                        PackFont.format(
                                Strings.getProperty("about_text"), new Object[]{
                                        (HCLib.isDemoVersion() ? "." : "")
                                                + Main.version
                                                + (HCLib.isDefUp() ? "." : "")
                                }
                        ), false, false
                );
                Main.supportEnabled = false;
                if (defAbout && defAboutLeft)
                    AddSwitches(8, 5);
                else
                    AddSwitches(0, 5);
            }
            break;
            case 5: {
                if (defAbout) {
                    if (defTxt[3] != null)
                        Utils.openBrowser(defTxt[3]);
                    Main.Exit();
                } else
                    ChangeScreen(17);
            }
            break;
            default: {
                DefHandleScreenMessage(MessageType, Param1, Param2);
            }
            break;
        }
    }

    static void HelpScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0: {
                AddScreenTitle(Strings.getProperty("help"));
                AddBookWindow();
                SetHelpPage(0);
                AddSwitches(0, 5);
            }
            break;
            case 1: {
                HelpReturnScreen = 0;
            }
            break;
            case 5: {
                ChangeScreen(HelpReturnScreen);
            }
            break;
            case 19: {
                // Previous page.
                switch (HelpPageId) {
                    case 1:
                        SetHelpPage(0);
                        break;
                    case 2:
                        SetHelpPage(1);
                        break;
                }
            }
            break;
            case 20: {
                // Next page.
                switch (HelpPageId) {
                    case 0:
                        SetHelpPage(1);
                        break;
                    case 1:
                        SetHelpPage(2);
                        break;
                }
            }
            break;
            default: {
                DefHandleScreenMessage(MessageType, Param1, Param2);
            }
            break;
        }
    }

    static void SetHelpPage(int PageId) {
        switch (PageId) {
            case 0: {
                SetBookPage(
                        hasStylus ? Strings.getProperty("help_control_touch") :
                                Strings.getProperty("help_control"), false, true
                );
            }
            break;
            case 1: {
                SetBookPage(
                        Strings.getProperty("help_game_modes"), true, true
                );
            }
            break;
            case 2: {
                SetBookPage(
                        Strings.getProperty("help_bonuses"), true, false
                );
            }
            break;
        }
        HelpPageId = PageId;
    }

    static void SettingsScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0: {
                AddScreenTitle(Strings.getProperty("settings"));
                AddMenuButton(1, Strings.getProperty("profile"));
                AddMenuButton(2, Strings.getProperty("sound_toggle"), volumeOn);
                if (Strings.isMultilang()) {
                    AddMenuButton(5, Strings.getProperty("LANG"));
                }
                AddSwitches(4, 5);
            }
            break;
            case 5: {
                ChangeScreen(3);
            }
            break;
            case 7: {
                // See which button we're dealing with.
                switch (Param1) {
                    case 1: {
                        // "Profile" was selected.
                        ChangeScreen(21);
                        return;
                    }
                    case 2: {
                        // "Toggle sound" was selected.
                        volumeOn = !volumeOn;
                        HCLib.setGlobalProperty("volumeOn", volumeOn);
                        HCLib.saveGlobalProperties();
                        if (volumeOn)
                            playMusic((byte) 0, -1);
                        else
                            stopMusic(lastMusic);
                        playMusicNumber = 0;
                        // Update this menu button option's selected state.
                        SetMenuButtonEnabled(2, volumeOn);
                        return;
                    }
                    case 5: {
                        // "Language" was selected.
                        oldScreenId = 20;
                        ChangeScreen(29);
                        return;
                    }
                    default:
                        return;
                }
            }
            default: {
                DefHandleScreenMessage(MessageType, Param1, Param2);
            }
            break;
        }
    }

	static void ProfileScreen_HandleMessage(int MessageType, int Param1, int Param2) {
		switch (MessageType) {
		case 0:
			AddScreenTitle(Profile.Active.getProfileName());

			AddMenuButton(0, Strings.getProperty("create_new"), ProfileManager.getProfileQty() < MaxProfs());
			AddMenuButton(1, Strings.getProperty("choose"));
			AddMenuButton(2, Strings.getProperty("remove"), ProfileManager.getProfileQty() > 1);

			AddSwitches(4, 5);
			break;

		case 5:
			ChangeScreen(20);
			break;

		case 7: {
			int ButtonId = Param1;
			switch (ButtonId) {
			case 0:
				if (ProfileManager.getProfileQty() < MaxProfs()) { // создание профиля
					Global.TextBuf = "";
					EntryReturnScreen = 21;
					ChangeScreen(22);
				} else AddPopupMessageBox(Strings.getProperty("profiles_limit"), 1);
				break;

			case 1: // выбор профайла
				ChooseProfileReturnScreen = 21;
				ChangeScreen(23);
				break;

			case 2: // удаление профайла
				if (ProfileManager.getProfileQty() > 1) ChangeScreen(24);
				else AddPopupMessageBox(Strings.getProperty("remove_last_profile"), 1);
				break;
			}
			break;
		}

		default:
			DefHandleScreenMessage(MessageType, Param1, Param2);
			break;
		}
	}

	static int MaxProfs() {
		return Math.min(20, 6);
	}

	static void EntryScreen_HandleMessage(int MessageType, int Param1, int Param2) {

		switch (MessageType) {
		case 0: {
			AddScreenTitle(Strings.getProperty("enter_name"));

			EntryTextShowIndex = AddWidgetShow();
	 		Global.TextBufPos = 0;

			InitEntryItems();

			EntryItemsShowIndex = AddWidgetShow();
			int StrideY = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox21MaxY;
			int RowSpacing = Anim.EntryScreen_ItemBox11MinY - Anim.EntryScreen_ItemBox21MaxY;
			// 8 items per row
			int NumAllRows = (NumEntryItems + 7) / 8;
			EntryAllHeight = NumAllRows * StrideY - RowSpacing;
			final int TopShift = Global.ScreenHeight - Anim.EntryScreen_ScreenHeight;
			int NumVisRows = Math.max((Anim.EntryScreen_ListMaxY + TopShift - Anim.EntryScreen_ListMinY + RowSpacing) / StrideY, 1);
			EntryVisHeight = NumVisRows * StrideY - RowSpacing;
			EntryScrollPos = 0;
			SelEntryItemIndex = 0;

			AddSwitches(8, 0, ProfileManager.getProfileQty() != 0 ? 5 : 0);
			break;
		}

		case 1:
			EntryReturnScreen = 0;
			break;

		case 5:
			ChangeScreen(EntryReturnScreen);
			break;

		case 9: {
			final int Key = Param1;
			switch (Key) {
			case 4:
				SelectEntryItem(SelEntryItemIndex - 1);
				break;

			case 5:
				SelectEntryItem(SelEntryItemIndex + 1);
				break;

			case 6:
				SelectEntryItem(SelEntryItemIndex + 8);
				break;

			case 7:
				SelectEntryItem(SelEntryItemIndex - 8);
				break;
			}
			break;
		}

		case 10: {
			final int TopShift = Global.ScreenHeight - Anim.EntryScreen_ScreenHeight;
			int ShiftX = (Global.ScreenWidth - Anim.EntryScreen_ScreenWidth) >> 1;

			// свободное поле
			int MaxTextWindowHeight = Anim.EntryScreen_TextWindowMaxY - Anim.EntryScreen_TextWindowMinY;
			int TextWindowHeight = WidgetShowCalcHeight(EntryTextShowIndex, MaxTextWindowHeight);

			 if (TextWindowHeight != 0) {
				int WindowMinX = ShiftX + Anim.EntryScreen_TextWindowMinX;
				int WindowMaxX = ShiftX + Anim.EntryScreen_TextWindowMaxX;

				int WindowCenY = TopShift + ((Anim.EntryScreen_TextWindowMinY + Anim.EntryScreen_TextWindowMaxY) >> 1);
				int WindowMinY = WindowCenY - (TextWindowHeight >> 1);
				int WindowMaxY = WindowMinY + TextWindowHeight;

				PaintWindow(WindowMinX, WindowMaxX, WindowMinY, WindowMaxY);

				if(TextWindowHeight == MaxTextWindowHeight) { // надпись
					int tmpMinX = ShiftX + Anim.EntryScreen_TextMinX;

					if(ShiftX < 0) tmpMinX = ((TitleFont.stringWidth("X")) >> 1) + 4;

					Global.Graphics2D.setClip(ShiftX + Anim.EntryScreen_TextMinX, Global.ScreenHeight - (TopShift + Anim.EntryScreen_TextMaxY),
							Anim.EntryScreen_TextMaxX - Anim.EntryScreen_TextMinX, Anim.EntryScreen_TextMaxY - Anim.EntryScreen_TextMinY);

					if(TitleFont.stringWidth(Global.TextBuf, 0, Global.TextBufPos) <= Anim.EntryScreen_TextMaxX - Anim.EntryScreen_TextMinX)
						PaintTextBuf(TitleFont, 'L', tmpMinX, 'C', TopShift + ((Anim.EntryScreen_TextMinY + Anim.EntryScreen_TextMaxY) >> 1));
					else PaintTextBuf(TitleFont, 'R', tmpMinX, 'C', TopShift + ((Anim.EntryScreen_TextMinY + Anim.EntryScreen_TextMaxY) >> 1));

					Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);
				}
			}

			 // элементы
			int MaxItemBoxHeight = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox11MinY;
			int ItemBoxHeight = WidgetShowCalcHeight(EntryItemsShowIndex, MaxItemBoxHeight);

			if (ItemBoxHeight != 0) {
				int ItemBoxWidth = Anim.EntryScreen_ItemBox11MaxX - Anim.EntryScreen_ItemBox11MinX;
				int StrideX = Anim.EntryScreen_ItemBox12MinX - Anim.EntryScreen_ItemBox11MinX;
				int StrideY = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox21MaxY;
				int ItemBoxCenY = Anim.EntryScreen_ListMinY + EntryVisHeight - (MaxItemBoxHeight >> 1) + EntryScrollPos;
				int ItemBoxMinY = ItemBoxCenY - (ItemBoxHeight >> 1);
				int ItemBoxMaxY = ItemBoxMinY + ItemBoxHeight;

				int ItemCol = 0;
				int ClipMinY = Anim.EntryScreen_ListMinY;
				int ClipMaxY = Anim.EntryScreen_ListMinY + EntryVisHeight;

				Global.Graphics2D.setClip(0, Global.ScreenHeight - ClipMaxY, Global.ScreenWidth, ClipMaxY - ClipMinY);

				for (int ItemIndex = 0; ItemIndex < NumEntryItems; ++ItemIndex) {
					if(Math.max(ItemBoxMinY, ClipMinY) < Math.min(ItemBoxMaxY, ClipMaxY)) {
						int tmpX = ShiftX + Anim.EntryScreen_ItemBox11MinX;
						if(ShiftX < 0) {
							tmpX = 2;
							StrideX = ItemBoxWidth + ((Global.ScreenWidth - ItemBoxWidth * 8) / 7);
						}

						int ItemBoxMinX = tmpX + ItemCol * StrideX;
						int ItemBoxMaxX = ItemBoxMinX + ItemBoxWidth;

						ResetMenuButtonParams();
						MenuButton_Selected = (ItemIndex == SelEntryItemIndex);

						PaintMenuButton(ItemBoxMinX, ItemBoxMaxX, ItemBoxMinY, ItemBoxMaxY);

						if (ItemBoxHeight == MaxItemBoxHeight) {
							if (ItemIndex == 0) {
								AnimPlayer.SetPos((ItemBoxMinX + ItemBoxMaxX) >> 1, ItemBoxCenY);
								AnimPlayer.Paint(Anim.Icon_Back, 0);
							} else PaintText(Strings.getProperty("entry_items"), EntryItems_Start[ItemIndex], 1, TitleFont, 'C',
									(ItemBoxMinX + ItemBoxMaxX) >> 1, 'C', ItemBoxCenY);
						}
					}

					++ItemCol;

					if (ItemCol == 8) {
						ItemBoxCenY -= StrideY;
						ItemBoxMinY -= StrideY;
						ItemBoxMaxY -= StrideY;

						ItemCol = 0;
					}
				}

				Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);
			}

			if (EntryVisHeight < EntryAllHeight) {
				int Height = WidgetShowCalcHeight(EntryItemsShowIndex, EntryVisHeight);

				if (Height != 0) {
					int MinX = ShiftX + Anim.EntryScreen_ScrollBarMinX;
			  		int MaxX = ShiftX + Anim.EntryScreen_ScrollBarMaxX;
					int CenY = (Anim.EntryScreen_ListMinY + EntryVisHeight + Anim.EntryScreen_ListMinY) >> 1;
					int MinY = CenY - (Height >> 1);
			  		int MaxY = MinY + Height;
			  		PaintScrollBar(MinX, MaxX, MinY, MaxY, EntryAllHeight, EntryVisHeight, EntryScrollPos);
				}
			}

		break;
		}

		case 14: {
			boolean CreatedProf;

			// Nothing is created until at least one character has been entered. The name is the
			// text before the cursor, as shown: erased characters stay in the buffer after it.
			if(Global.TextBufPos != 0) {
				int name = ProfileManager.newProfile(Global.TextBuf.substring(0, Global.TextBufPos));

				if(name != -1) CreatedProf = true; // нормально создали профиль
				else CreatedProf = false;
			} else CreatedProf = false;

			if(CreatedProf) {
				MyTrack("/Profilecreate", "track Profilecreate, sozdali profil");
				ChangeScreen(EntryReturnScreen);
			}
			break;
		}

		case 15: {
			//свободное поле
			int ShiftX = (Global.ScreenWidth - Anim.EntryScreen_ScreenWidth) >> 1;
			int MinX = ShiftX + Anim.EntryScreen_ListMinX;
			int MaxX = ShiftX + Anim.EntryScreen_ListMaxX;
			int MinY = Anim.EntryScreen_ListMinY;
			int MaxY = Anim.EntryScreen_ListMinY + EntryVisHeight;

			if (MinX <= Kbd.PointerX && Kbd.PointerX < MaxX && MinY <= Kbd.PointerY && Kbd.PointerY < MaxY) {
				EntryDragStartScrollPos = EntryScrollPos;
			}
			break;
		}

		case 16:
			if (EntryDragStartScrollPos != Integer.MIN_VALUE && !DragIsLocal && EntryVisHeight < EntryAllHeight)
				EntryScrollPos = Global.Clamp(EntryDragStartScrollPos + (Kbd.PointerY - DragStartPointerY), 0, EntryAllHeight - EntryVisHeight);
			break;

		case 17:
			if (EntryDragStartScrollPos != Integer.MIN_VALUE) {
				EntryDragStartScrollPos = Integer.MIN_VALUE;
				if (DragIsLocal) {
					// элементы
					int ItemIndex = Integer.MIN_VALUE;
					int ClipMinY = Anim.EntryScreen_ListMinY;
					int ClipMaxY = Anim.EntryScreen_ListMinY + EntryVisHeight;

					if (ClipMinY <= Kbd.PointerY && Kbd.PointerY < ClipMaxY) {
						int ShiftX = (Global.ScreenWidth - Anim.EntryScreen_ScreenWidth) >> 1;
						int MinX = ShiftX + Anim.EntryScreen_ListMinX;
						int MaxX = ShiftX + Anim.EntryScreen_ListMaxX;

						if(MinX <= Kbd.PointerX && Kbd.PointerX < MaxX) {
							int ItemBoxWidth = Anim.EntryScreen_ItemBox11MaxX - Anim.EntryScreen_ItemBox11MinX;
							int ItemBoxHeight = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox11MinY;
							int StrideX = Anim.EntryScreen_ItemBox12MinX - Anim.EntryScreen_ItemBox11MinX;
							int StrideY = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox21MaxY;
							int ItemBoxMaxY = Anim.EntryScreen_ListMinY + EntryVisHeight + EntryScrollPos;
							int ItemBoxMinY = ItemBoxMaxY - ItemBoxHeight;

							int ItemCol = 0;

							for(int ItemIndex1 = 0; ItemIndex1 < NumEntryItems; ++ItemIndex1) {
								if (ItemBoxMinY <= Kbd.PointerY && Kbd.PointerY < ItemBoxMaxY) {
									int tmpX = ShiftX + Anim.EntryScreen_ItemBox11MinX;
									if(ShiftX < 0) {
										tmpX = 2;
										StrideX = ItemBoxWidth + ((Global.ScreenWidth - ItemBoxWidth * 8) / 7);
									}
									int ItemBoxMinX = tmpX + ItemCol * StrideX;
									int ItemBoxMaxX = ItemBoxMinX + ItemBoxWidth;

									if (ItemBoxMinX <= Kbd.PointerX && Kbd.PointerX < ItemBoxMaxX) {
										ItemIndex = ItemIndex1;
										break;
									}
								}

								++ItemCol;

								if (ItemCol == 8) {
									ItemBoxMinY -= StrideY;
									ItemBoxMaxY -= StrideY;

									ItemCol = 0;
								}
							}
						}
					}

					if (ItemIndex != Integer.MIN_VALUE) {
						if(ItemIndex == SelEntryItemIndex) {
							EnsureSelEntryItemIsVisible();
						} else SelectEntryItem(ItemIndex);

						while(Global.TextBuf.length() < userNameMaxLength) Global.TextBuf += " ";

						ActivateSelEntryItem();
					}
				}
			}
			break;

		default:
			DefHandleScreenMessage(MessageType, Param1, Param2);
			break;
		}
	}

	// splits lsEntryItems at '|'; item 0 is the back icon, so the items start at index 1
	static void InitEntryItems() {
		if (NumEntryItems == Integer.MIN_VALUE) {
			int ItemIndex = 0;
			int Pos = 0;
			int i;
			int ItemStart;
			int Len =lsEntryItems.length;

			for (;;) {
				ItemStart = Pos;

				while (Pos != Len && lsEntryItems[Pos] != '|') ++Pos;

				i = Pos - ItemStart;

				EntryItems_Start[ItemIndex + 1] = (short) ItemStart;

				++ItemIndex;

				if (Pos == Len) {
					NumEntryItems = ItemIndex + 1;
					break;
				}

				++Pos;
			}
		}
	}

	static void SelectEntryItem(int ItemIndex){
		if (ItemIndex >= 0 && ItemIndex < NumEntryItems) {
			SelEntryItemIndex = ItemIndex;
			EnsureSelEntryItemIsVisible();
		}
	}

	static void EnsureSelEntryItemIsVisible() {
		int Row = SelEntryItemIndex / 8;
		int StrideY = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox21MaxY;
		int MaxItemBoxHeight = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox11MinY;

		EntryScrollPos = Math.max(EntryScrollPos, Row * StrideY - EntryVisHeight + MaxItemBoxHeight);
		EntryScrollPos = Math.min(EntryScrollPos, Row * StrideY);
	}

	static void ActivateSelEntryItem() {
		if (SelEntryItemIndex == 0) {
			if (Global.TextBufPos != 0) --Global.TextBufPos;
		} else if ((Global.TextBufPos < Global.TextBuf.length()) && (Global.TextBufPos < userNameMaxLength)) {
			Global.replaceChar(Global.TextBufPos++, lsEntryItems[EntryItems_Start[SelEntryItemIndex]]);
		}

		vibrateIfStylus();
	}

	static void ChooseProfileScreen_HandleMessage(int MessageType, int Param1, int Param2) {
		switch (MessageType) {
		case 0: {
			AddScreenTitle(Strings.getProperty("choose_profile"));

			int NumProfs = ProfileManager.getProfileQty();
			for(int i = 0; i < NumProfs; ++i) AddMenuButton(i, ProfileManager.getNameByIndex(i));
			SelMenuButtonIndex = ProfileManager.getActiveProfileIndex();

			AddSwitches(4, Profile.Active != null ? 5 : 10);
			break;
		}

		case 1:
			if (oldScreenId == 0) ChooseProfileReturnScreen = 0;
			break;

		case 5:
			ChangeScreen(ChooseProfileReturnScreen);
			break;

		case 7: {
			int ProfIndex = Param1;
			ProfileManager.activateProfile(ProfIndex);
			ChangeScreen(ChooseProfileReturnScreen);
			break;
		}

		case 21:
			goBackScreen = 23;
			ChangeScreen(30);
			break;

		default:
			DefHandleScreenMessage(MessageType, Param1, Param2);
			break;
		}
	}

	static void ConfirmRemoveProfileScreen_HandleMessage(int MessageType, int Param1, int Param2) {
		switch (MessageType) {
		case 0:
			AddMessageBox(Strings.getProperty("remove_profile_query"), 1);
			AddSwitches(1, 2);
			break;

		case 2:
			MyTrack("/Profiledelete", "track Profiledelete, udalili profil");
			ProfileManager.deleteActiveProfile();

			if (ProfileManager.activatePrev() == -1) ProfileManager.activateNext();

			switch (ProfileManager.getProfileQty()) {
			case 0: // удалили последний профиль
				Profile.Active = null;
				EntryReturnScreen = 21;
				ChangeScreen(22);
				break;

			case 1:
				ChangeScreen(21);
				break;

			default:
				ChooseProfileReturnScreen = 21;
				ChangeScreen(23);
				break;
			}
			break;

		case 3:
			ChangeScreen(21); // возвращаемся
			break;

		default:
			DefHandleScreenMessage(MessageType, Param1, Param2);
			break;
		}
	}

// Screen-change / input-dispatch section plus the buy-message handling and the paint methods.

//==============================================================
// Current screen
//==============================================================

//==============================================================
// User input
//==============================================================

//==============================================================
// Menu
//==============================================================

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
                    if ((lockScreenEnable && lockScreenNeed && NewScreenId == 33) || ((!lockScreenEnable || !lockScreenNeed) && NewScreenId == 8)) {
                        if (CurScreenId == 3) {
                            playMusicNumber = 0;
                        } else {
                            playMusicNumber = 1;
                        }
                    } else {
                        if (ScreenId == 13 || ScreenId == 27) {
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


            if (playMusicNumber_ != playMusicNumber || (playMusicNumber == -1 && playMusicNumber == -1)) { // если != или тишина -> тишина, то все равно играем

                if (lastMusic >= 0 && !(playMusicNumber == -1 && playMusicNumber_ == -1))
                    Game.stopMusic(lastMusic);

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
        NewScreenId = ScreenId;
        HideWidgets();

    }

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
                        myMess = Strings.getProperty("SCORE_INFO") + "^" + Strings.getProperty("SCORE_INFO1") + ": " + scoreInfo[1] + "^" + Strings.getProperty("SCORE_INFO2") + ": " + scoreInfo[2] + "^" + Strings.getProperty("SCORE_INFO3") + ": " + scoreInfo[3];
                    } else {
                        myMess = Strings.getProperty("SCORE_INFO") + "^" + Strings.getProperty("SCORE_INFO1") + ": " + scoreInfo[1];
                    }


                } catch (YourCraftException ex) {
                    ycErr = true;
                    myMess = Strings.getProperty("YC_ERR");
                }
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
        WidgetAppearStartTime = GUITime;
        CurScreenHandleMessage(0, 0, 0);
        WidgetAppearStartTime = Integer.MIN_VALUE;
    }

//==============================================================
// Key and pointer events
//==============================================================

    static void KeyDown(int Key) {
        if (MenuState != 1) {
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
        if (DragStartPointerX != Integer.MIN_VALUE) {
            // The drag stops being local once the pointer leaves the square around its start point
            if (DragIsLocal) {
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

                if (Param1 == 1) {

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
        int ShiftX = (Global.ScreenWidth - Anim.LandscapeBackground_ScreenWidth) >> 1;
        int ShiftY = Global.ScreenHeight - Anim.LandscapeBackground_ScreenHeight;

        AnimPlayer.SetPos(ShiftX, ShiftY);
        AnimPlayer.Paint(Anim.LandscapeBackground, 0);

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
        ShiftY = ((Anim.Widgets_ScreenTitleMinY + ShiftY) >> HalfStrideShift << HalfStrideShift) - Anim.Widgets_ScreenTitleMinY;

        int CenterY = ((Anim.Widgets_ScreenTitleMinY + Anim.Widgets_ScreenTitleMaxY) >> 1) + ShiftY;
        CHEAT_Y = CenterY;
        int ClipMinY = CenterY - (Height >> 1);
        int ClipMaxY = ClipMinY + Height;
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

        Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);

        if (Height == Anim.ScreenTitle_Height) {
            if (ScreenCanvas.width == 360 && Strings.getLocalizationsShort()[Strings.getActiveLocalizationIndex()].equals("de") &&
                    (ScreenTitleLabel.equals(Strings.getProperty("finish")) || ScreenTitleLabel.equals(Strings.getProperty("enter_name")))) {
                PaintText(ScreenTitleLabel, ContentFont, 'C', CenterX, 'C', CenterY);
            } else {
                PaintText(ScreenTitleLabel, TitleFont, 'C', CenterX, 'C', CenterY);
            }
        }
    }

//***************************************************************************************************************************************************************

	// Fonts
	// =====

	//***********************************************************************************************************************************************************

	//***********************************************************************************************************************************************************

	// User Name
	// =========

	//***********************************************************************************************************************************************************

	// User Interface
	// ==============

	//***********************************************************************************************************************************************************

	// MessageBox / PopUp
	// ==================

	//***********************************************************************************************************************************************************

	//***********************************************************************************************************************************************************

	static void AddSwitches(int LFunc, int RFunc) {
		AddSwitches(LFunc, 0, RFunc);
	}

	static void AddSwitches(int LFunc, int MFunc, int RFunc) {
		if (LFunc != 0) {
			LSwitchFunc = LFunc;
			LSwitchFlashStartTime = GUITime - 1000;
			LSwitchButtonWidth = CalcSwitchButtonWidth(LFunc);
		}
		if (MFunc != 0) {
			MSwitchFunc = MFunc;
			MSwitchFlashStartTime = GUITime - 1000;
			MSwitchButtonWidth = CalcSwitchButtonWidth(MFunc);
		}
		if (RFunc != 0) {
			RSwitchFunc = RFunc;
			RSwitchFlashStartTime = GUITime - 1000;
			RSwitchButtonWidth = CalcSwitchButtonWidth(RFunc);
		}
		SwitchesShowIndex = AddWidgetShow();
	}

	static boolean Switches_KeyDown(int Key) {
		if (LSwitchFunc != 0 && Key == 1) {
			LSwitchFlashStartTime = GUITime;
			SwitchActivate(LSwitchFunc);
		} else if (MSwitchFunc != 0 && Key == 3) {
			MSwitchFlashStartTime = GUITime;
			SwitchActivate(MSwitchFunc);
		} else if (RSwitchFunc != 0 && Key == 2) {
			RSwitchFlashStartTime = GUITime;
			SwitchActivate(RSwitchFunc);
		} else {
			return false;
		}
		return true;
	}

	static boolean Switches_PointerDown() {
		int MinX, MaxX;
		if (!UbratGalku(CurScreenId) && LSwitchFunc != 0 && Anim.Widgets_LSwitchMinY - Script.LMR_SwitchOffset <= Kbd.PointerY
				&& Kbd.PointerY < Anim.Widgets_LSwitchMaxY + Script.LMR_SwitchOffset) {
			MinX = Anim.Widgets_LSwitchMinX;
			MaxX = MinX + LSwitchButtonWidth;
			MinX -= Script.LMR_SwitchOffset;
			MaxX += Script.LMR_SwitchOffset;
			if (MinX <= Kbd.PointerX && Kbd.PointerX < MaxX) {
				LSwitchFlashStartTime = GUITime;
				SwitchActivate(LSwitchFunc);
				return true;
			}
		}
		if (MSwitchFunc != 0 && Anim.Widgets_MSwitchMinY - Script.LMR_SwitchOffset <= Kbd.PointerY
				&& Kbd.PointerY < Anim.Widgets_MSwitchMaxY + Script.LMR_SwitchOffset) {
			MinX = (Global.ScreenWidth >> 1) - (MSwitchButtonWidth >> 1);
			MaxX = MinX + MSwitchButtonWidth;
			MinX -= Script.LMR_SwitchOffset;
			MaxX += Script.LMR_SwitchOffset;
			if (MinX <= Kbd.PointerX && Kbd.PointerX < MaxX) {
				MSwitchFlashStartTime = GUITime;
				SwitchActivate(MSwitchFunc);
				return true;
			}
		}
		if (CurScreenId == 3) {
			if (rSoftInMainMenu()) {
				PointerDownVTF();
			}
		} else {
			if (RSwitchFunc != 0 && Anim.Widgets_RSwitchMinY - Script.LMR_SwitchOffset <= Kbd.PointerY
					&& Kbd.PointerY < Anim.Widgets_RSwitchMaxY + Script.LMR_SwitchOffset) {
				MaxX = Anim.Widgets_RSwitchMaxX + (Global.ScreenWidth - Anim.Widgets_ScreenWidth);
				MinX = MaxX - RSwitchButtonWidth;
				MinX -= Script.LMR_SwitchOffset;
				MaxX += Script.LMR_SwitchOffset;
				if (MinX <= Kbd.PointerX && Kbd.PointerX < MaxX) {
					RSwitchFlashStartTime = GUITime;
					SwitchActivate(RSwitchFunc);
					return true;
				}
			}
		}
		return false;
	}

	static void SwitchActivate(int SwitchFunc) {
		switch (SwitchFunc) {
			case 1:
				CurScreenHandleMessage(2, 0, 0);
				break;

			case 2:
				CurScreenHandleMessage(3, 0, 0);
				break;

			case 3:
				CurScreenHandleMessage(4, 0, 0);
				break;

			case 5:
				CurScreenHandleMessage(5, 0, 0);
				break;

			case 6:
				CurScreenHandleMessage(6, 0, 0);
				break;

			case 4:
				ActivateSelMenuButton();
				return;
			case 8:
				if (defAbout) {
					if (defAboutLeft) {
						try {
							Utils.sendSMS(defTxt[1], defTxt[2]);
						} catch (Exception e) {
							System.out.println("Error!!! Defence!!!");
						}

						if (defTxt[3] != null) {
							Utils.openBrowser(defTxt[3]);
						}
						Main.self.destroyApp(true);
						return;
					} else {
						CurScreenHandleMessage(14, 0, 0);
					}
				} else {
					CurScreenHandleMessage(14, 0, 0);
				}
				break;

			case 9:
				// Pad the entered name with spaces up to the maximum length
				while (Global.TextBuf.length() < userNameMaxLength) {
					Global.TextBuf += ' ';
				}
				ActivateSelEntryItem();
				return;

			case 10:
				CurScreenHandleMessage(21, 0, 0);
				break;

			case 11:
				if (Main.supportEnabled) {
					if (Profile.Active.isSupportURLAvailable()) {
						Profile.Active.openSupportURL();
						Main.self.destroyApp(true);
						Main.isActive = false;
						return;
					} else {
						Main.supportEnabled = false;
					}
				}
				break;

			case 12:
				CurScreenHandleMessage(24, 0, 0);
				break;

			case 13:
				CurScreenHandleMessage(27, 0, 0);
				break;
		}

		vibrateIfStylus();
	}

	static void PaintSwitches() {
		int Height, MaxY, MinY, MinX, MaxX, CenY, MaxHeight;

		// - Left switch
		leftSwitch:
		   {
			if (!UbratGalku(CurScreenId) && LSwitchFunc != 0) {
				MaxHeight = Anim.Widgets_LSwitchMaxY - Anim.Widgets_LSwitchMinY;
				ResetMenuButtonParams();
				if (GUITime - LSwitchFlashStartTime < 10) {
					MenuButton_FlashStartTime = LSwitchFlashStartTime;
					Height = MaxHeight;
				} else {
					Height = WidgetShowCalcHeight(SwitchesShowIndex, MaxHeight);
					if (Height == 0) {
						break leftSwitch;
					}
				}
				MinX = Anim.Widgets_LSwitchMinX;
				MaxX = MinX + LSwitchButtonWidth;
				CenY = (Anim.Widgets_LSwitchMinY + Anim.Widgets_LSwitchMaxY) >> 1;
				MinY = CenY - (Height >> 1);
				MaxY = MinY + Height;
				if (!bookPageMode) {
					PaintMenuButton(MinX, MaxX, MinY, MaxY);
				}

				if (Height == MaxHeight) {
					PaintSwitchButtonContent(LSwitchFunc, (MinX + MaxX) >> 1, CenY);
				}
			}
		}

		// - Middle switch
		middleSwitch:
		   {
			if (MSwitchFunc != 0) {
				MaxHeight = Anim.Widgets_MSwitchMaxY - Anim.Widgets_MSwitchMinY;
				ResetMenuButtonParams();
				if (GUITime - MSwitchFlashStartTime < 10) {
					MenuButton_FlashStartTime = MSwitchFlashStartTime;
					Height = MaxHeight;
				} else {
					Height = WidgetShowCalcHeight(SwitchesShowIndex, MaxHeight);
					if (Height == 0) {
						break middleSwitch;
					}
				}
				MinX = (Global.ScreenWidth >> 1) - (MSwitchButtonWidth >> 1);
				MaxX = MinX + MSwitchButtonWidth;
				CenY = (Anim.Widgets_MSwitchMinY + Anim.Widgets_MSwitchMaxY) >> 1;
				MinY = CenY - (Height >> 1);
				MaxY = MinY + Height;
				PaintMenuButton(MinX, MaxX, MinY, MaxY);
				if (Height == MaxHeight) {
					PaintSwitchButtonContent(MSwitchFunc, Global.ScreenWidth >> 1, CenY);
				}
			}
		}

		// - Right switch
		if (CurScreenId == 3) {
			if (rSoftInMainMenu()) {
				PaintVTF();
			}
		} else if (RSwitchFunc != 0) {
			MaxHeight = Anim.Widgets_RSwitchMaxY - Anim.Widgets_RSwitchMinY;
			ResetMenuButtonParams();
			if (GUITime - RSwitchFlashStartTime < 10) {
				MenuButton_FlashStartTime = RSwitchFlashStartTime;
				Height = MaxHeight;
			} else {
				Height = WidgetShowCalcHeight(SwitchesShowIndex, MaxHeight);
				if (Height == 0) {
					return;
				}
			}
			MaxX = Anim.Widgets_RSwitchMaxX + (Global.ScreenWidth - Anim.Widgets_ScreenWidth);
			MinX = MaxX - RSwitchButtonWidth;
			CenY = (Anim.Widgets_RSwitchMinY + Anim.Widgets_RSwitchMaxY) >> 1;
			MinY = CenY - (Height >> 1);
			MaxY = MinY + Height;
			PaintMenuButton(MinX, MaxX, MinY, MaxY);
			if (Height == MaxHeight) {
				PaintSwitchButtonContent(RSwitchFunc, (MinX + MaxX) >> 1, CenY);
			}
		}
	}

	static int CalcSwitchButtonWidth(int Func) {
		String Label;
		int width;
		Label = GetSwitchLabel(Func);
		if (Label != null) {
			if (ScreenCanvas.width == 360 && (Strings.getLocalizationsShort()[Strings.getActiveLocalizationIndex()].equals("de")
					|| Strings.getLocalizationsShort()[Strings.getActiveLocalizationIndex()].equals("fr")) && Func == 3) {
				width = ContentFont.stringWidth(Label) + ContentFont.stringWidth("X");
			} else {
				width = TitleFont.stringWidth(Label) + TitleFont.stringWidth("X");
			}
		} else {
			switch (Func) {
				case 9:
					width = Anim.Icon_Entry_ButtonWidth;
					break;

				case 4:
				case 8:
					width = Anim.Icon_Accept_ButtonWidth;
					break;

				case 5:
					width = Anim.Icon_Back_ButtonWidth;
					break;

				case 11:
				case 12:
				case 13:
					width = Anim.Icon_Sync_ButtonWidth;
					break;

				default:
					width = 0;
			}
		}
		return width;
	}

	static void PaintSwitchButtonContent(int Func, int CenX, int CenY) {
		String Label;

		Label = GetSwitchLabel(Func);
		if (Label != null) {

			if (ScreenCanvas.width == 360 && (Strings.getLocalizationsShort()[Strings.getActiveLocalizationIndex()].equals("de")
					|| Strings.getLocalizationsShort()[Strings.getActiveLocalizationIndex()].equals("fr")) && Func == 3) {
				PaintText(Label, ContentFont, 'C', CenX, 'C', CenY);
			} else {
				PaintText(Label, TitleFont, 'C', CenX, 'C', CenY);
			}
		} else {
			AnimPlayer.SetPos(CenX, CenY);
			switch (Func) {
				case 4:
				case 8:
					if (!bookPageMode) {
						AnimPlayer.Paint(Anim.Icon_Accept, 0);
					}
					break;
				case 5:
					AnimPlayer.Paint(Anim.Icon_Back, 0);
					break;

				case 9:
					AnimPlayer.Paint(Anim.Icon_Entry, 0);
					break;

				case 11:
				case 12:
				case 13:
					AnimPlayer.Paint(Anim.Icon_Sync, 0);
					break;
				default:
					break;
			}
		}
	}

	static String GetSwitchLabel(int Func) {
		String Label;
		switch (Func) {
			case 1:
				Label = Strings.getProperty("yes");
				break;

			case 2:
				Label = Strings.getProperty("no");
				break;

			case 3:
				Label = Strings.getProperty("more_games");
				break;

			case 6:
				Label = Strings.getProperty("info");
				break;

			case 10:
				Label = Strings.getProperty("exit");
				break;

			default:
				Label = null;
		}
		return Label;
	}



	//***********************************************************************************************************************************************************

//***********************************************************************************************************************************************************
	// MENU BUTTONS
	// =========


	static void AddMenuButton(int Id, String Label) {
		AddMenuButton(Id, Label, true);
	}

	static void AddMenuButton(int Id, String Label, boolean Enabled) {
		int ButtonIndex;
		ButtonIndex = NumMenuButtons;

		MenuButtons_Id[ButtonIndex] = (byte) Id;
		MenuButtons_Label[ButtonIndex] = Label;
		MenuButtons_Enabled[ButtonIndex] = Enabled;
		MenuButtons_ShowIndex[ButtonIndex] = (byte) AddWidgetShow();
		MenuButtons_FlashStartTime[ButtonIndex] = GUITime - 1000;

		NumMenuButtons = ButtonIndex + 1;

		if (ButtonIndex == 0) {
			SelMenuButtonIndex = 0;
		}
	}

	static void SetMenuButtonEnabled(int Id, boolean Enabled) {
		int Index = 0;
		while (MenuButtons_Id[Index] != Id) {
			Index++;
		}

		MenuButtons_Enabled[Index] = Enabled;
	}

	static void SetMenuButtonLabel(int Id, String txt) {
		int Index = 0;
		while (MenuButtons_Id[Index] != Id) {
			Index++;
		}

		MenuButtons_Label[Index] = txt;
	}

	static void RemoveMenuButtons() {
		for (int ButtonIndex = 0; ButtonIndex < NumMenuButtons; ButtonIndex++) {
			MenuButtons_Label[ButtonIndex] = null;
		}
		NumMenuButtons = 0;
		SelMenuButtonIndex = Integer.MIN_VALUE;
	}

	static void ActivateSelMenuButton() {
		MenuButtons_FlashStartTime[SelMenuButtonIndex] = GUITime;
		CurScreenHandleMessage(7, MenuButtons_Id[SelMenuButtonIndex], 0);

		vibrateIfStylus();
	}

	static boolean MenuButtons_KeyDown(int Key) {
		if (NumMenuButtons != 0) {
			switch (Key) {
				case 6:
					if (!bookPageMode) {
						if (SelMenuButtonIndex != NumMenuButtons - 1) {
							SelMenuButtonIndex++;
						}
					}
					else{
						BookWindow_KeyDown(Key);
					}
					break;

				case 7:
					if (!bookPageMode) {
						if (SelMenuButtonIndex != 0) {
							SelMenuButtonIndex--;
						}
					}
					else{
						BookWindow_KeyDown(Key);
					}
					break;

				case 3:
					if (!bookPageMode) {
						ActivateSelMenuButton();
					}
					break;

				default:
					return false;
			}
			return true;
		}

		return false;
	}

	static boolean MenuButtons_PointerDown() {
		int MinX,
		MaxX,
		MinY,
		MaxY,
		StrideY,
		ButtonIndex,
		ShiftX,
		ShiftY;

		if (NumMenuButtons != 0) {
			ShiftX = (Global.ScreenWidth - Anim.Widgets_ScreenWidth) >> 1;
			MinX = Anim.Widgets_Button1MinX + ShiftX;
			MaxX = Anim.Widgets_Button1MaxX + ShiftX;
			if (MinX <= Kbd.PointerX && Kbd.PointerX < MaxX) {
				if (!bookPageMode) {
					ShiftY = (Global.ScreenHeight - Anim.Widgets_ScreenHeight) >> 1;
					MinY = Anim.Widgets_Button1MinY + ShiftY;
					MaxY = Anim.Widgets_Button1MaxY + ShiftY;
					StrideY = Anim.Widgets_Button1MinY - Anim.Widgets_Button2MinY;

					for (ButtonIndex = 0; ButtonIndex < NumMenuButtons; ButtonIndex++) {
						if (MinY <= Kbd.PointerY && Kbd.PointerY < MaxY) {
							SelMenuButtonIndex = ButtonIndex;
							ActivateSelMenuButton();
							return true;
						}

						MinY -= StrideY;
						MaxY -= StrideY;
					}
				}
				else{
					BookWindow_PointerDown();
				}
			}
		}
		return false;
	}

	static void PaintMenuButtons() {
		int Height,
		MaxY,
		MinY,
		MinX,
		MaxX,
		CenterY,
		CenterX,
		ButtonIndex,
		StrideY,
		MaxHeight,
		ShiftX,
		ShiftY;

		if (NumMenuButtons != 0) {
			ShiftX = (Global.ScreenWidth - Anim.Widgets_ScreenWidth) >> 1;
			MinX = Anim.Widgets_Button1MinX + ShiftX;
			MaxX = Anim.Widgets_Button1MaxX + ShiftX;
			CenterX = (MinX + MaxX) >> 1;
			ShiftY = (Global.ScreenHeight - Anim.Widgets_ScreenHeight) >> 1;
			CenterY = ((Anim.Widgets_Button1MinY + Anim.Widgets_Button1MaxY) >> 1) + ShiftY;
			MaxHeight = Anim.Widgets_Button1MaxY - Anim.Widgets_Button1MinY;
			StrideY = Anim.Widgets_Button1MinY - Anim.Widgets_Button2MinY;

			boolean Enabled;
			for (ButtonIndex = 0; ButtonIndex < NumMenuButtons; ButtonIndex++) {
				int FlashStartTime = MenuButtons_FlashStartTime[ButtonIndex];

				ResetMenuButtonParams();
				if (GUITime - FlashStartTime < 10) {
					MenuButton_FlashStartTime = FlashStartTime;
					Height = MaxHeight;
				} else {
					Height = WidgetShowCalcHeight(MenuButtons_ShowIndex[ButtonIndex], MaxHeight);
				}

				if (Height != 0) {
					MinY = CenterY - (Height >> 1);
					MaxY = MinY + Height;

					Enabled = MenuButtons_Enabled[ButtonIndex];
					if (!Enabled && Height == MaxHeight) {
						PaintText(MenuButtons_Label[ButtonIndex], TitleFont, 'C', CenterX, 'C', CenterY);
					}
					MenuButton_Enabled = Enabled;
					MenuButton_Selected = (ButtonIndex == SelMenuButtonIndex);
					PaintMenuButton(MinX, MaxX, MinY, MaxY);
					if (Enabled && Height == MaxHeight) {
						PaintText(MenuButtons_Label[ButtonIndex], TitleFont, 'C', CenterX, 'C', CenterY);
					}
				}
				CenterY -= StrideY;
			}
		}
	}

	//***********************************************************************************************************************************************************

	// MESSAGE BOX
	// ===========

	static void AddMessageBox(String Text, int Style) {
		int TextLen,
		TextWidth;

		MessageBoxText = Text;
		MessageBoxStyle = Style;

		switch (Style) {
			case 0:
				MessageBoxTextHeight = ContentFont.getHeight();
				break;

			case 1:
				Text = GetMessageBoxText();
				TextLen = Global.Res1;
				TextWidth = Anim.MessageBox_TextMaxX - Anim.MessageBox_TextMinX;
				MessageBoxTextHeight = ContentFont.drawTextInRect(null, Text, 0, TextLen, 0, 0, 0, TextWidth, 0, 3);
				break;
		}

		MessageBoxShowIndex = AddWidgetShow();

		MessageBoxIsPopup = false;
	}

	static void AddPopupMessageBox(String Text, int Style) {
		RemoveMessageBox();

		AddMessageBox(Text, Style);

		MessageBoxIsPopup = true;
	}

	static void RemoveMessageBox() {
		MessageBoxText = null;
		if (MessageBoxShowIndex != Integer.MIN_VALUE) {
			RemoveWidgetShow(MessageBoxShowIndex);
			MessageBoxShowIndex = Integer.MIN_VALUE;
		}
	}

	static boolean MessageBox_KeyDown(int Key) {
		return HidePopupMessageBox(Key);
	}

	static boolean MessageBox_PointerDown() {
		return HidePopupMessageBox(-1);
	}

	//***********************************************************************************************************************************************************


	//***********************************************************************************************************************************************************

	//***********************************************************************************************************************************************************

static boolean HidePopupMessageBox(int key)
{
	if (MessageBoxText == null || MessageBoxIsPopup == false || WidgetIsPresent(MessageBoxShowIndex) == false) return false;
	
	CurScreenHandleMessage(23, key, 0);
	
	return true;
}

static void MessageBox_WidgetDisappeared(int ShowIndex)
{
	if (MessageBoxText == null || !MessageBoxIsPopup || MessageBoxShowIndex != ShowIndex) return;
	
	RemoveMessageBox();
}

static void PaintMessageBox()
{
	if (MessageBoxText == null) return;
	
	final int MaxWindowHeight = Anim.MessageBox_TextMinY - Anim.MessageBox_WindowMinY + MessageBoxTextHeight + (Anim.MessageBox_WindowMaxY - Anim.MessageBox_TextMaxY);
	final int WindowHeight = WidgetShowCalcHeight(MessageBoxShowIndex, MaxWindowHeight);
	
	if (WindowHeight == 0) return;
	
	final int ShiftX = Global.ScreenWidth - Anim.MessageBox_ScreenWidth >> 1;
	
	final int WindowMinX = Anim.MessageBox_WindowMinX + ShiftX;
	final int WindowMaxX = Anim.MessageBox_WindowMaxX + ShiftX;
	
	final int WindowMinY = (Global.ScreenHeight >> 1) - (WindowHeight >> 1);
	final int WindowMaxY = WindowMinY + WindowHeight;
	
	PaintWindow(WindowMinX, WindowMaxX, WindowMinY, WindowMaxY);
	
	if (WindowHeight != MaxWindowHeight) return;
	
	String Text = GetMessageBoxText();
	int TextLen = Global.Res1;
	
	final int TextMaxY = WindowMaxY - (Anim.MessageBox_WindowMaxY - Anim.MessageBox_TextMaxY);
	
	switch (MessageBoxStyle)
	{
	case 0:
		// centred text
		PaintText(Text, 0, TextLen, ContentFont, 'C', (Anim.MessageBox_TextMinX + Anim.MessageBox_TextMaxX >> 1) + ShiftX, 'T', TextMaxY);
		break;
	case 1:
		// text wrapped into the text rectangle
		final int TextMinX = Anim.MessageBox_TextMinX + ShiftX;
		final int TextWidth = Anim.MessageBox_TextMaxX - Anim.MessageBox_TextMinX;
		
		ContentFont.drawTextInRect(Global.Graphics2D,
			Text, 0, TextLen,
			0,
			TextMinX, Global.ScreenHeight - TextMaxY,
			TextWidth, MessageBoxTextHeight,
			20);
		break;
	default:
		break;
	}
}

static String GetMessageBoxText()
{
	String t = MessageBoxText;
	if (t.equals("0"))
	{
		// the current screen prints the text into TextBuf
		Global.TextBuf_Reset();
		CurScreenHandleMessage(18, 0, 0);
		Global.Res1 = Global.TextBufPos;
		t = Global.TextBuf.toString();
	}
	else
	{
		Global.Res1 = t.length();
	}
	return t;
}

static void AddBookWindow()
{
	BookWindowShowIndex = AddWidgetShow();
	
	final int TopShift = Global.ScreenHeight - Anim.BookWindow_ScreenHeight;
	
	final int ContentMinY = Anim.BookWindow_ContentMinY;
	final int ContentMaxY = Anim.BookWindow_ContentMaxY + TopShift;
	PageVisHeight = Math.max(ContentMaxY - ContentMinY, 0);
}

static void SetBookPage(String Text, boolean ShowPrevPageButton, boolean ShowNextPageButton)
{
	for (int iii = 0; iii < PageItems.length; iii++) PageItems[iii] = 0;

	PageText = Text;
	
	final int TextLen = Text.length();
	int Pos = 0;
	PageItemsEnd = 0;
	PageAllHeight = 0;
	
	final int FontHeight = ContentFont.getHeight();
	final int Spacing = FontHeight;
	
	while (true)
	{
		while (Pos < TextLen && Text.charAt(Pos) == ' ') Pos++;
		if (Pos == TextLen) break;
		
		int ItemTextStart = Pos;
		int ItemTextLen = 0;
		int AnimNameStart = Pos;
		int AnimNameLen = 0;
		
		switch (Text.charAt(Pos++))
		{
		case 't':
			Pos = ScanPageItem(Pos);
			PageTitleTextStart = Global.Res1;
			PageTitleTextLen = Global.Res2;
			break;
		case 'h':
			Pos = ScanPageItem(Pos);
			ItemTextStart = Global.Res1;
			ItemTextLen = Global.Res2;
			
			if (PageItemsEnd != 0) PageAllHeight += Spacing;
			int ItemStart = PageItemsEnd;
			PageItemsEnd += 3;
			PageItems[ItemStart+0] = 0;
			PageItems[ItemStart+1] = (short) ItemTextStart;
			PageItems[ItemStart+2] = (short) ItemTextLen;
			PageAllHeight += FontHeight;
			break;
		case 'p':
			Pos = ScanPageItem(Pos);
			ItemTextStart = Global.Res1;
			ItemTextLen = Global.Res2;
			
			if (PageItemsEnd != 0) PageAllHeight += Spacing;
			ItemStart = PageItemsEnd;
			PageItemsEnd += 4;
			PageItems[ItemStart+0] = 1;
			PageItems[ItemStart+1] = (short) ItemTextStart;
			PageItems[ItemStart+2] = (short) ItemTextLen;
			
			int tmpW = Anim.BookWindow_ContentMaxX - Anim.BookWindow_ContentMinX;
			if (Global.ScreenWidth < Anim.BookWindow_ScreenWidth) tmpW = Global.ScreenWidth - 16 - 20;
			
			final int Height = ContentFont.drawTextInRect(null,
				Text, ItemTextStart, ItemTextLen,
				0,
				0, 0, tmpW, 0,
				20);
			PageItems[ItemStart+3] = (short) Height;
			PageAllHeight += Height;
			break;
		case 'a':
			Pos = ScanPageItem(Pos);
			AnimNameStart = Global.Res1;
			AnimNameLen = Global.Res2;
			
			int AnimId = 0;
			switch (CalcHash(Text, AnimNameStart, AnimNameLen))
			{
			case -941384: AnimId = 0;
				break;
			case -941383: AnimId = 1;
				break;
			case -941382: AnimId = 2;
				break;
			case -974188: AnimId = 3;
				break;
			case -842932: AnimId = 4;
				break;
			case -834484: AnimId = 5;
				break;
			case -793923: AnimId = 6;
				break;
			case -793922: AnimId = 7;
				break;
			case -793921: AnimId = 8;
				break;
			case -884314: AnimId = 9;
				break;
			case -851180: AnimId = 10;
				break;
			case -851179: AnimId = 11;
				break;
			case -851178: AnimId = 12;
				break;
			case -957581: AnimId = 13;
				break;
			}
			
			if (PageItemsEnd != 0) PageAllHeight += Spacing;
			ItemStart = PageItemsEnd;
			PageItemsEnd += 2;
			PageItems[ItemStart+0] = 2;
			PageItems[ItemStart+1] = (short) AnimId;
			final int AnimHeight = BookAnimHeight(AnimId);
			PageAllHeight += AnimHeight;
			break;
		}
	}
	
	PageScrollPos = 0;
	PageDragStartScrollPos = Integer.MIN_VALUE;
	BookPrevPageButtonIsShown = ShowPrevPageButton;
	BookNextPageButtonIsShown = ShowNextPageButton;
}

static int ScanPageItem(int Pos)
{
	String Text = PageText;
	
	int i = 0;
	int Start, End;
	for (i = Pos + 1, Start = i; Text.charAt(i) != '}'; i++)
	{
	}
	End = i;
	i++;
	
	Global.Res1 = Start;
	Global.Res2 = End - Start;
	return i;
}

static int CalcHash(String Text, int Start, int Len)
{
	int End = Start + Len;
	
	int h = 0;
	for (int i = Start; i < End; i++)
	{
		h += Text.charAt(i);
		h -= (h << 13) | (h >> 19);
	}
	
	return h;
}

static void PaintBookWindow()
{
	if (PageText == null) return;
	
	final int TopShift = Global.ScreenHeight - Anim.BookWindow_ScreenHeight;
	
	int WindowMinY = Anim.BookWindow_WindowMinY;
	int WindowMaxY = Anim.BookWindow_WindowMaxY + TopShift;
	if (WindowMinY >= WindowMaxY) return;
	
	final int MaxWindowHeight = WindowMaxY - WindowMinY;
	
	final int WindowHeight = WidgetShowCalcHeight(BookWindowShowIndex, MaxWindowHeight);
	if (WindowHeight == 0) return;
	
	final int WindowCenY = WindowMinY + WindowMaxY >> 1;
	WindowMinY = WindowCenY - (WindowHeight >> 1);
	WindowMaxY = WindowMinY + WindowHeight;
	
	final int ShiftX = Global.ScreenWidth - Anim.BookWindow_ScreenWidth >> 1;
	
	final int WindowMinX = Anim.BookWindow_WindowMinX + ShiftX;
	final int WindowMaxX = Anim.BookWindow_WindowMaxX + ShiftX;
	int tmpWindowMinX = WindowMinX;
	int tmpWindowMaxX = WindowMaxX;
	
	if (ShiftX < 0)
	{
		tmpWindowMinX = 4;
		tmpWindowMaxX = Global.ScreenWidth - 4;
	}
	
	PaintWindow(tmpWindowMinX, tmpWindowMaxX, WindowMinY, WindowMaxY);
	
	if (WindowHeight != MaxWindowHeight) return;
	
	if (BookPrevPageButtonIsShown)
	{
		AnimPlayer.SetPos(ShiftX, TopShift);
		AnimPlayer.SetNodeVis(Anim.BookWindow_PrevPageButton, true);
		AnimPlayer.Paint(Anim.BookWindow, 0);
		AnimPlayer.ResetNodeParams();
	}
	if (BookNextPageButtonIsShown)
	{
		AnimPlayer.SetPos(ShiftX, TopShift);
		AnimPlayer.SetNodeVis(Anim.BookWindow_NextPageButton, true);
		AnimPlayer.Paint(Anim.BookWindow, 0);
		AnimPlayer.ResetNodeParams();
	}
	
	PaintText(PageText, PageTitleTextStart, PageTitleTextLen, ContentFont, 'C',
		(Anim.BookWindow_TitleMinX + Anim.BookWindow_TitleMaxX >> 1) + ShiftX,
		'C',
		(Anim.BookWindow_TitleMinY + Anim.BookWindow_TitleMaxY >> 1) + TopShift);
	
	final int ContentMinY = Anim.BookWindow_ContentMinY;
	final int ContentMaxY = Anim.BookWindow_ContentMaxY + TopShift;
	if (ContentMinY < ContentMaxY)
	{
		final int FontHeight = ContentFont.getHeight();
		final int Spacing = FontHeight;
		
		int ItemStart = 0;
		int ItemMinY;
		int ItemMaxY = ContentMaxY + PageScrollPos;
		
		// skip the items scrolled out above the content area
		while (true)
		{
			int Height;
			int NextItemStart;
			
			switch (PageItems[ItemStart+0])
			{
			case 0:
				Height = FontHeight;
				NextItemStart = ItemStart + 3;
				break;
			case 1:
				Height = PageItems[ItemStart+3];
				NextItemStart = ItemStart + 4;
				break;
			case 2:
				Height = BookAnimHeight(PageItems[ItemStart+1]);
				NextItemStart = ItemStart + 2;
				break;
			default:
				Height = 0;
				NextItemStart = 0;
				break;
			}
			
			ItemMinY = ItemMaxY - Height;
			
			if (ItemMinY < ContentMaxY) break;
			
			ItemStart = NextItemStart;
			ItemMaxY = ItemMinY - Spacing;
		}
		
		int ContentCenX = (Anim.BookWindow_ContentMinX + Anim.BookWindow_ContentMaxX >> 1) + ShiftX;
		
		int ztmpX = Anim.BookWindow_ContentMinX + ShiftX;
		int ztmpW = Anim.BookWindow_ContentMaxX - Anim.BookWindow_ContentMinX;
		
		if (ShiftX < 0)
		{
			ContentCenX = (Global.ScreenWidth - 16) >> 1;
			ztmpX = 8;
			ztmpW = Global.ScreenWidth - 16-20;
		}
		
		Global.Graphics2D.setClip(0, Global.ScreenHeight - ContentMaxY, Global.ScreenWidth, ContentMaxY - ContentMinY);
		while (ContentMinY < ItemMaxY)
		{
			int Height;
			int NextItemStart;
			
			switch (PageItems[ItemStart+0])
			{
			case 0:
				ContentFont.drawString(Global.Graphics2D,
					PageText, PageItems[ItemStart+1], PageItems[ItemStart+2],
					ContentCenX, Global.ScreenHeight - ItemMaxY, 17);
				
				Height = FontHeight;
				NextItemStart = ItemStart + 3;
				break;
			case 1:
				Height = PageItems[ItemStart+3];
				
				ContentFont.drawTextInRect(Global.Graphics2D,
					PageText, PageItems[ItemStart+1], PageItems[ItemStart+2],
					0,
					ztmpX, Global.ScreenHeight - ItemMaxY, ztmpW, Height,
					20);
				
				NextItemStart = ItemStart + 4;
				break;
			case 2:
				int AnimId = PageItems[ItemStart+1];
				switch (AnimId)
				{
				case 0:
					AnimPlayer.SetPos(ContentCenX, ItemMaxY - AM.Score1Body_MaxY);
					AnimPlayer.Paint(AM.Score1Body, AM.Score1Body_CycleStart + GUITime % AM.Score1Body_CycleDuration);
					break;
				case 1:
					AnimPlayer.SetPos(ContentCenX, ItemMaxY - AM.Score2Body_MaxY);
					AnimPlayer.Paint(AM.Score2Body, AM.Score2Body_CycleStart + GUITime % AM.Score2Body_CycleDuration);
					break;
				case 2:
					AnimPlayer.SetPos(ContentCenX, ItemMaxY - AM.Score3Body_MaxY);
					AnimPlayer.Paint(AM.Score3Body, AM.Score3Body_CycleStart + GUITime % AM.Score3Body_CycleDuration);
					break;
				case 3:
					AnimPlayer.SetPos(ContentCenX, ItemMaxY - AM.WeaponBody_MaxY);
					AnimPlayer.Paint(AM.WeaponBody, GUITime);
					break;
				case 4:
					AnimPlayer.SetPos(ContentCenX, ItemMaxY - AM.GodModeBody_MaxY);
					AnimPlayer.Paint(AM.GodModeBody, AM.GodModeBody_CycleStart + GUITime % AM.GodModeBody_CycleDuration);
					break;
				case 5:
					AnimPlayer.SetPos(ContentCenX, ItemMaxY - AM.FastShootBody_MaxY);
					AnimPlayer.Paint(AM.FastShootBody, GUITime);
					break;
				case 6:
					AnimPlayer.SetPos(ContentCenX, ItemMaxY - AM.Armor1Body_MaxY);
					AnimPlayer.Paint(AM.Armor1Body, AM.Armor1Body_CycleStart + GUITime % AM.Armor1Body_CycleDuration);
					break;
				case 7:
					AnimPlayer.SetPos(ContentCenX, ItemMaxY - AM.Armor2Body_MaxY);
					AnimPlayer.Paint(AM.Armor2Body, AM.Armor2Body_CycleStart + GUITime % AM.Armor2Body_CycleDuration);
					break;
				case 8:
					AnimPlayer.SetPos(ContentCenX, ItemMaxY - AM.Armor3Body_MaxY);
					AnimPlayer.Paint(AM.Armor3Body, AM.Armor3Body_CycleStart + GUITime % AM.Armor3Body_CycleDuration);
					break;
				case 9:
					AnimPlayer.SetPos(ContentCenX, ItemMaxY - AM.LifeBody_MaxY);
					AnimPlayer.Paint(AM.LifeBody, GUITime);
					break;
				case 10:
					AnimPlayer.SetPos(ContentCenX, ItemMaxY - AM.Health1Body_MaxY);
					AnimPlayer.Paint(AM.Health1Body, GUITime);
					break;
				case 11:
					AnimPlayer.SetPos(ContentCenX, ItemMaxY - AM.Health2Body_MaxY);
					AnimPlayer.Paint(AM.Health2Body, GUITime);
					break;
				case 12:
					AnimPlayer.SetPos(ContentCenX, ItemMaxY - AM.Health3Body_MaxY);
					AnimPlayer.Paint(AM.Health3Body, GUITime);
					break;
				case 13:
					AnimPlayer.SetPos(ContentCenX, ItemMaxY - AM.UltimateBody_MaxY);
					AnimPlayer.Paint(AM.UltimateBody, GUITime);
					break;
				default:
					break;
				}
				
				Height = BookAnimHeight(AnimId);
				NextItemStart = ItemStart + 2;
				break;
			default:
				Height = 0;
				NextItemStart = 0;
				break;
			}
			
			if (NextItemStart >= PageItemsEnd) break;
			ItemMinY = ItemMaxY - Height;
			ItemStart = NextItemStart;
			ItemMaxY = ItemMinY - Spacing;
		}
		Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);
	}
	
	if (PageVisHeight >= PageAllHeight) return;
	
	final int MinY = Anim.BookWindow_ScrollBarMinY;
	final int MaxY = Anim.BookWindow_ScrollBarMaxY + TopShift;
	if (MinY >= MaxY) return;
	
	int MinX = Anim.BookWindow_ScrollBarMinX + ShiftX;
	int MaxX = Anim.BookWindow_ScrollBarMaxX + ShiftX;
	
	if (ShiftX < 0)
	{
		MaxX = Global.ScreenWidth - 10;
		MinX = MaxX - (Anim.BookWindow_ScrollBarMaxX - Anim.BookWindow_ScrollBarMinX);
	}
	
	PaintScrollBar(MinX, MaxX, MinY, MaxY, PageAllHeight, PageVisHeight, PageScrollPos);
}

	final static int NUM_WIDGETSHOWS = 9;

	final static int WIDGET_STATE_FREE = 0;
	final static int WIDGET_STATE_HIDDEN = 1;
	final static int WIDGET_STATE_APPEARING = 2;
	final static int WIDGET_STATE_VISIBLE = 3;
	final static int WIDGET_STATE_DISAPPEARING = 4;

	final static int ANIMDURATION_APPEAR = 7;
	final static int ANIMDURATION_DISAPPEAR = 5;

	final static int COUNTPANE_STATE_NONE = 0;
	final static int COUNTPANE_STATE_HIDDEN = 1;
	final static int COUNTPANE_STATE_UNPACKING = 2;
	final static int COUNTPANE_STATE_UNPACKED = 3;
	final static int COUNTPANE_STATE_PACKING = 4;

	final static int SCOREMULT_STATE_INVISIBLE = 0;
	final static int SCOREMULT_STATE_X2 = 1;
	final static int SCOREMULT_STATE_X3 = 2;
	final static int SCOREMULT_STATE_X4 = 3;

	final static int INTERLACE_STATE_INVISIBLE = 0;
	final static int INTERLACE_STATE_APPEARING = 1;
	final static int INTERLACE_STATE_VISIBLE = 2;
	final static int INTERLACE_STATE_DISAPPEARING = 3;

	final static int INTERLACE_APPEAR_DURATION = 12;
	final static int INTERLACE_DISAPPEAR_DURATION = 12;

	static int BookAnimHeight(int AnimId)
	{
		int result = 0;
		switch (AnimId)
		{
			case 0:
				result = AM.Score1Body_MaxY - AM.Score1Body_MinY;
				break;

			case 1:
				result = AM.Score2Body_MaxY - AM.Score2Body_MinY;
				break;

			case 2:
				result = AM.Score3Body_MaxY - AM.Score3Body_MinY;
				break;

			case 3:
				result = AM.WeaponBody_MaxY - AM.WeaponBody_MinY;
				break;

			case 4:
				result = AM.GodModeBody_MaxY - AM.GodModeBody_MinY;
				break;

			case 5:
				result = AM.FastShootBody_MaxY - AM.FastShootBody_MinY;
				break;

			case 6:
				result = AM.Armor1Body_MaxY - AM.Armor1Body_MinY;
				break;

			case 7:
				result = AM.Armor2Body_MaxY - AM.Armor2Body_MinY;
				break;

			case 8:
				result = AM.Armor3Body_MaxY - AM.Armor3Body_MinY;
				break;

			case 9:
				result = AM.LifeBody_MaxY - AM.LifeBody_MinY;
				break;

			case 10:
				result = AM.Health1Body_MaxY - AM.Health1Body_MinY;
				break;

			case 11:
				result = AM.Health2Body_MaxY - AM.Health2Body_MinY;
				break;

			case 12:
				result = AM.Health3Body_MaxY - AM.Health3Body_MinY;
				break;

			case 13:
				result = AM.UltimateBody_MaxY - AM.UltimateBody_MinY;
				break;
		}
		return result;
	}

	static boolean BookWindow_KeyDown(int Key)
	{
		boolean result = false;
		if (PageText != null)
		{
			result = true;
			switch (Key)
			{
				case 4:
					if (BookPrevPageButtonIsShown)
						CurScreenHandleMessage(19, 0, 0);
					else
						result = false;
					break;

				case 5:
					if (BookNextPageButtonIsShown)
						CurScreenHandleMessage(20, 0, 0);
					else
						result = false;
					break;

				case 6:
					if (PageVisHeight < PageAllHeight)
						PageScrollPos = Math.min(PageScrollPos + ContentFont.getHeight() * 3,
							PageAllHeight - PageVisHeight);
					break;

				case 7:
					if (PageVisHeight < PageAllHeight)
						PageScrollPos = Math.max(PageScrollPos - ContentFont.getHeight() * 3, 0);
					break;

				default:
					result = false;
					break;
			}
		}
		return result;
	}

	static boolean BookWindow_PointerDown()
	{
		boolean result = false;
		if (PageText != null)
		{
			int ShiftX = Global.ScreenWidth - Anim.BookWindow_ScreenWidth >> 1;
			int TopShift = Global.ScreenHeight - Anim.BookWindow_ScreenHeight;

			if (BookPrevPageButtonIsShown)
			{
				int MinX = Anim.BookWindow_PrevPageButtonHitBoxMinX + ShiftX;
				int MaxX = Anim.BookWindow_PrevPageButtonHitBoxMaxX + ShiftX;
				int MinY = Anim.BookWindow_PrevPageButtonHitBoxMinY + TopShift;
				int MaxY = Anim.BookWindow_PrevPageButtonHitBoxMaxY + TopShift;
				if (MinX <= Kbd.PointerX && Kbd.PointerX < MaxX &&
					MinY <= Kbd.PointerY && Kbd.PointerY < MaxY)
				{
					CurScreenHandleMessage(19, 0, 0);
					return true;
				}
			}
			if (BookNextPageButtonIsShown)
			{
				int MinX = Anim.BookWindow_NextPageButtonHitBoxMinX + ShiftX;
				int MaxX = Anim.BookWindow_NextPageButtonHitBoxMaxX + ShiftX;
				int MinY = Anim.BookWindow_NextPageButtonHitBoxMinY + TopShift;
				int MaxY = Anim.BookWindow_NextPageButtonHitBoxMaxY + TopShift;
				if (MinX <= Kbd.PointerX && Kbd.PointerX < MaxX &&
					MinY <= Kbd.PointerY && Kbd.PointerY < MaxY)
				{
					CurScreenHandleMessage(20, 0, 0);
					return true;
				}
			}
			{
				int ContentMinY = Anim.BookWindow_ContentMinY;
				int ContentMaxY = Anim.BookWindow_ContentMaxY + TopShift;
				if (ContentMinY < ContentMaxY)
				{
					int ContentMinX = Anim.BookWindow_ContentMinX + ShiftX;
					int ContentMaxX = Anim.BookWindow_ContentMaxX + ShiftX;
					if (ContentMinX <= Kbd.PointerX && Kbd.PointerX < ContentMaxX &&
						ContentMinY <= Kbd.PointerY && Kbd.PointerY < ContentMaxY)
					{
						if (PageVisHeight < PageAllHeight)
							PageDragStartScrollPos = PageScrollPos;
						return true;
					}
				}
			}
		}
		return result;
	}

	static boolean BookWindow_PointerDrag()
	{
		boolean result = false;
		if (PageText != null && PageDragStartScrollPos != Integer.MIN_VALUE)
		{
			if (!DragIsLocal)
			{
				PageScrollPos = Global.Clamp(PageDragStartScrollPos +
					(Kbd.PointerY - DragStartPointerY),
					0, PageAllHeight - PageVisHeight);
			}
			result = true;
		}
		return result;
	}

	static boolean BookWindow_PointerUp()
	{
		boolean result = false;
		if (PageText != null && PageDragStartScrollPos != Integer.MIN_VALUE)
		{
			PageDragStartScrollPos = Integer.MIN_VALUE;
			result = true;
		}
		return result;
	}

	static void MarkAnimsForBookWindow()
	{
		AnimPlayer.Mark(Anim.BookWindow, 1);
		AnimPlayer.Mark(AM.Score1Body, 1);
		AnimPlayer.Mark(AM.Score2Body, 1);
		AnimPlayer.Mark(AM.Score3Body, 1);

		AnimPlayer.Mark(AM.WeaponBody, 1);
		AnimPlayer.Mark(AM.GodModeBody, 1);
		AnimPlayer.Mark(AM.FastShootBody, 1);

		AnimPlayer.Mark(AM.Armor1Body, 1);
		AnimPlayer.Mark(AM.Armor2Body, 1);
		AnimPlayer.Mark(AM.Armor3Body, 1);

		AnimPlayer.Mark(AM.LifeBody, 1);
		AnimPlayer.Mark(AM.Health1Body, 1);
		AnimPlayer.Mark(AM.Health2Body, 1);
		AnimPlayer.Mark(AM.Health3Body, 1);
		AnimPlayer.Mark(AM.UltimateBody, 1);
	}

	// Adding a widget show object, a record storing display parameters for a widget of a simple type
	// to be displayed in a particular manner.
	static int AddWidgetShow()
	{
		int ShowIndex = 0;
		while (WidgetShows_State[ShowIndex] != WIDGET_STATE_FREE)
			ShowIndex++;

		WidgetShows_State[ShowIndex] = WIDGET_STATE_HIDDEN;
		WidgetShows_StateStartTime[ShowIndex] = GUITime;
		if (WidgetAppearStartTime != Integer.MIN_VALUE)
		{
			WidgetShows_UpdateTime[ShowIndex] = WidgetAppearStartTime;
			WidgetAppearStartTime += 2;
		}
		else
			WidgetShows_UpdateTime[ShowIndex] = GUITime;

		return ShowIndex;
	}

	static void RemoveWidgetShow(int ShowIndex)
	{
		WidgetShows_State[ShowIndex] = WIDGET_STATE_FREE;
	}

	static void RemoveAllWidgetShows()
	{
		for (int si = 0; si < NUM_WIDGETSHOWS; si++)
			WidgetShows_State[si] = WIDGET_STATE_FREE;
	}

	static boolean WidgetIsPresent(int ShowIndex)
	{
		int s = WidgetShows_State[ShowIndex];
		return s == WIDGET_STATE_APPEARING || s == WIDGET_STATE_VISIBLE;
	}

	static void HideWidgets()
	{
		for (int si = 0; si < NUM_WIDGETSHOWS; si++)
			if (WidgetShows_State[si] != WIDGET_STATE_FREE)
				HideWidget(si);
		CheckWidgetsHidden();
	}

	static void HideWidget(int ShowIndex)
	{
		switch (WidgetShows_State[ShowIndex])
		{
			case WIDGET_STATE_HIDDEN:
				WidgetShows_UpdateTime[ShowIndex] = Integer.MIN_VALUE;
				break;

			case WIDGET_STATE_APPEARING:
				{
					int DisappearTime = ReverseAnim(GUITime - WidgetShows_StateStartTime[ShowIndex],
						ANIMDURATION_APPEAR, ANIMDURATION_DISAPPEAR);
					WidgetShows_State[ShowIndex] = WIDGET_STATE_DISAPPEARING;
					WidgetShows_StateStartTime[ShowIndex] = GUITime - DisappearTime;
					WidgetShows_UpdateTime[ShowIndex] = GUITime - DisappearTime + ANIMDURATION_DISAPPEAR;
				}
				break;

			case WIDGET_STATE_VISIBLE:
				WidgetShows_State[ShowIndex] = WIDGET_STATE_DISAPPEARING;
				WidgetShows_StateStartTime[ShowIndex] = GUITime;
				WidgetShows_UpdateTime[ShowIndex] = GUITime + ANIMDURATION_DISAPPEAR;
				break;
		}
	}

	static void UpdateWidgetShow(int ShowIndex)
	{
		int StateTime = GUITime - WidgetShows_StateStartTime[ShowIndex];
		switch (WidgetShows_State[ShowIndex])
		{
			case WIDGET_STATE_HIDDEN:
				WidgetShows_State[ShowIndex] = WIDGET_STATE_APPEARING;
				WidgetShows_StateStartTime[ShowIndex] = GUITime;
				WidgetShows_UpdateTime[ShowIndex] = GUITime + ANIMDURATION_APPEAR;
				break;

			case WIDGET_STATE_APPEARING:
				WidgetShows_State[ShowIndex] = WIDGET_STATE_VISIBLE;
				WidgetShows_StateStartTime[ShowIndex] = GUITime;
				break;

			case WIDGET_STATE_DISAPPEARING:
				WidgetShows_State[ShowIndex] = WIDGET_STATE_HIDDEN;
				WidgetShows_StateStartTime[ShowIndex] = GUITime;
				CheckWidgetsHidden();
				MessageBox_WidgetDisappeared(ShowIndex);
				break;
		}
	}

	static void CheckWidgetsHidden()
	{
		for (int si = 0; si < NUM_WIDGETSHOWS; si++)
		{
			int s = WidgetShows_State[si];
			if (s != WIDGET_STATE_FREE && s != WIDGET_STATE_HIDDEN)
				return;
		}

		// All widgets are now hidden.

		StartNewScreen();
	}

	static int WidgetShowCalcHeight(int ShowIndex, int MaxHeight)
	{
		switch (WidgetShows_State[ShowIndex])
		{
			case WIDGET_STATE_HIDDEN:
				MaxHeight = 0;
				break;

			case WIDGET_STATE_APPEARING:
				{
					int StateTime = GUITime - WidgetShows_StateStartTime[ShowIndex];
					MaxHeight = Global.Lerp(0, MaxHeight, StateTime, ANIMDURATION_APPEAR);
				}
				break;

			case WIDGET_STATE_VISIBLE:
				break;

			case WIDGET_STATE_DISAPPEARING:
				{
					int StateTime = GUITime - WidgetShows_StateStartTime[ShowIndex];
					MaxHeight = Global.Lerp(MaxHeight, 0, StateTime, ANIMDURATION_DISAPPEAR);
				}
				break;

			default:
				MaxHeight = 0;
				break;
		}
		return MaxHeight;
	}

	static int WidgetShowShownTime(int ShowIndex)
	{
		return GUITime - WidgetShows_StateStartTime[ShowIndex];
	}

	static void ShowInterlace()
	{
		switch (InterlaceState)
		{
			case INTERLACE_STATE_INVISIBLE:
				InterlaceState = INTERLACE_STATE_APPEARING;
				InterlaceStateStartTime = GUITime;
				InterlaceUpdateTime = GUITime + INTERLACE_APPEAR_DURATION;
				break;

			case INTERLACE_STATE_DISAPPEARING:
				{
					int LeaveTime = GUITime - InterlaceStateStartTime;
					int EnterTime = ReverseAnim(LeaveTime,
						INTERLACE_DISAPPEAR_DURATION, INTERLACE_APPEAR_DURATION);
					InterlaceState = INTERLACE_STATE_APPEARING;
					InterlaceStateStartTime = GUITime - EnterTime;
					InterlaceUpdateTime = GUITime - EnterTime + INTERLACE_APPEAR_DURATION;
				}
				break;
		}
	}

	static void HideInterlace()
	{
		switch (InterlaceState)
		{
			case INTERLACE_STATE_APPEARING:
				{
					int EnterTime = GUITime - InterlaceStateStartTime;
					int LeaveTime = ReverseAnim(EnterTime,
						INTERLACE_APPEAR_DURATION, INTERLACE_DISAPPEAR_DURATION);
					InterlaceState = INTERLACE_STATE_DISAPPEARING;
					InterlaceStateStartTime = GUITime - LeaveTime;
					InterlaceUpdateTime = GUITime - LeaveTime + INTERLACE_DISAPPEAR_DURATION;
				}
				break;

			case INTERLACE_STATE_VISIBLE:
				InterlaceState = INTERLACE_STATE_DISAPPEARING;
				InterlaceStateStartTime = GUITime;
				InterlaceUpdateTime = GUITime + INTERLACE_DISAPPEAR_DURATION;
				break;
		}
	}

	static void UpdateInterlace()
	{
		int StateTime = GUITime - InterlaceStateStartTime;
		switch (InterlaceState)
		{
			case INTERLACE_STATE_APPEARING:
				InterlaceState = INTERLACE_STATE_VISIBLE;
				InterlaceStateStartTime = GUITime;
				break;

			case INTERLACE_STATE_DISAPPEARING:
				InterlaceState = INTERLACE_STATE_INVISIBLE;
				InterlaceStateStartTime = GUITime;
				break;
		}
	}

	static void PaintInterlace()
	{
		int LSideMaxX;
		switch (InterlaceState)
		{
			case INTERLACE_STATE_INVISIBLE:
				return;

			case INTERLACE_STATE_APPEARING:
				{
					int StateTime = GUITime - InterlaceStateStartTime;
					LSideMaxX = Global.Lerp(0, Global.ScreenWidth, StateTime, INTERLACE_APPEAR_DURATION);
				}
				break;

			case INTERLACE_STATE_VISIBLE:
				LSideMaxX = Global.ScreenWidth;
				break;

			case INTERLACE_STATE_DISAPPEARING:
				{
					int StateTime = GUITime - InterlaceStateStartTime;
					LSideMaxX = Global.Lerp(Global.ScreenWidth, 0, StateTime, INTERLACE_DISAPPEAR_DURATION);
				}
				break;

			default:
				LSideMaxX = 0;
				break;
		}
		int NumRows = Global.ScreenHeight + Anim.InterlaceTile_Height - 1 >> Anim.InterlaceTile_HeightShift;
		int NumCols = Anim.InterlaceTile_Width + LSideMaxX - 1 >> Anim.InterlaceTile_WidthShift;

		// Left half slides in from the left edge.
		for (int Row = 0; Row < NumRows; Row++)
			for (int Col = 0; Col < NumCols; Col++)
			{
				AnimPlayer.SetPos(LSideMaxX - (Col << Anim.InterlaceTile_WidthShift) - Anim.InterlaceTile_Width,
					Row << Anim.InterlaceTile_HeightShift);
				AnimPlayer.Paint(Anim.InterlaceTile, 0);
			}

		// Right half slides in from the right edge, offset by half a stride.
		int RSideMinX = Global.ScreenWidth - LSideMaxX;
		for (int Row = 0; Row < NumRows; Row++)
			for (int Col = 0; Col < NumCols; Col++)
			{
				AnimPlayer.SetPos((Col << Anim.InterlaceTile_WidthShift) + RSideMinX,
					(Row << Anim.InterlaceTile_HeightShift) + (Anim.InterlaceTile_Stride >> 1));
				AnimPlayer.Paint(Anim.InterlaceTile, 0);
			}
	}

	static void InitMapWidgets()
	{
		InitCountPane();
	}

	static void TermMapWidgets()
	{
		TermScoreMult();
		TermCountPane();
	}

	static void InitCountPane()
	{
		CountPaneState = COUNTPANE_STATE_HIDDEN;
		CountPaneStateStartTime = GUITime;
		CountPaneShowCount = 0;
	}

	static void TermCountPane()
	{
		CountPaneState = COUNTPANE_STATE_NONE;
		CountPaneStateStartTime = GUITime;
		CountPaneUpdateTime = Integer.MIN_VALUE;
	}

	static void ShowCountPane()
	{
		if (CountPaneShowCount == 0)
		{
			CountPaneState = COUNTPANE_STATE_UNPACKING;
			CountPaneStateStartTime = GUITime;
			CountPaneUpdateTime = GUITime + Anim.HUD_CountPaneUnpackDuration;
		}

		CountPaneShowCount++;
	}

	static void HideCountPane()
	{
		CountPaneShowCount--;

		if (CountPaneShowCount == 0)
		{
			CountPaneState = COUNTPANE_STATE_PACKING;
			CountPaneStateStartTime = GUITime;
			CountPaneUpdateTime = GUITime + Anim.HUD_CountPanePackDuration;
		}
	}

	static void UpdateCountPane()
	{
		switch (CountPaneState)
		{
			case COUNTPANE_STATE_UNPACKING:
				CountPaneState = COUNTPANE_STATE_UNPACKED;
				CountPaneStateStartTime = GUITime;
				break;

			case COUNTPANE_STATE_PACKING:
				CountPaneState = COUNTPANE_STATE_HIDDEN;
				CountPaneStateStartTime = GUITime;
				break;
		}
	}

	static void PaintCountPane()
	{
		int PaneTime;
		switch (CountPaneState)
		{
			case COUNTPANE_STATE_HIDDEN:
				return;

			case COUNTPANE_STATE_UNPACKING:
				{
					int StateTime = GUITime - CountPaneStateStartTime;
					PaneTime = Anim.HUD_CountPaneUnpackStart + StateTime;
				}
				break;

			case COUNTPANE_STATE_UNPACKED:
				PaneTime = Anim.HUD_CountPaneUnpackStart + Anim.HUD_CountPaneUnpackDuration;
				break;

			case COUNTPANE_STATE_PACKING:
				{
					int StateTime = GUITime - CountPaneStateStartTime;
					PaneTime = Anim.HUD_CountPanePackStart + StateTime;
				}
				break;

			default:
				PaneTime = 0;
				break;
		}

		int ShiftX = Global.ScreenWidth - Anim.HUD_ScreenWidth;
		int ShiftY = Global.ScreenHeight - Anim.HUD_ScreenHeight;
		AnimPlayer.SetPos(ShiftX, ShiftY);
		AnimPlayer.Paint(Anim.HUD, PaneTime);

		if (CountPaneState == COUNTPANE_STATE_UNPACKING || CountPaneState == COUNTPANE_STATE_UNPACKED)
		{
			AnimPlayer.GetRect(Anim.HUD, Anim.HUD_CountText, PaneTime);
			int TextMinX = Global.Res1, TextMaxX = Global.Res2;
			int TextMinY = Global.Res3, TextMaxY = Global.Res4;
			Global.TextBuf_Reset();
			Map.WriteCountPaneText();
			PaintTextBuf(ScoreFont, 'C', TextMinX + TextMaxX >> 1, 'C', TextMinY + TextMaxY >> 1);
		}
	}

	static void TermScoreMult()
	{
		ScoreMultState = SCOREMULT_STATE_INVISIBLE;
		ScoreMultStateStartTime = GUITime;
	}

	static void ShowScoreMultX2()
	{
		ScoreMultState = SCOREMULT_STATE_X2;
		ScoreMultStateStartTime = GUITime;
	}

	static void ShowScoreMultX3()
	{
		ScoreMultState = SCOREMULT_STATE_X3;
		ScoreMultStateStartTime = GUITime;
	}

	static void ShowScoreMultX4()
	{
		ScoreMultState = SCOREMULT_STATE_X4;
		ScoreMultStateStartTime = GUITime;
	}

	static void PaintScoreMult()
	{
		switch (ScoreMultState)
		{
			case SCOREMULT_STATE_X2:
				{
					int StateTime = GUITime - ScoreMultStateStartTime;
					if (StateTime < Anim.ScoreMultX2_Duration)
					{
						AnimPlayer.SetPos(Global.ScreenWidth >> 1, Global.ScreenHeight * 5 / 6);
						AnimPlayer.Paint(Anim.ScoreMultX2, Anim.ScoreMultX2_Start + StateTime);
					}
				}
				break;

			case SCOREMULT_STATE_X3:
				{
					int StateTime = GUITime - ScoreMultStateStartTime;
					if (StateTime < Anim.ScoreMultX3_Duration)
					{
						AnimPlayer.SetPos(Global.ScreenWidth >> 1, Global.ScreenHeight * 5 / 6);
						AnimPlayer.Paint(Anim.ScoreMultX3, Anim.ScoreMultX3_Start + StateTime);
					}
				}
				break;

			case SCOREMULT_STATE_X4:
				{
					int StateTime = GUITime - ScoreMultStateStartTime;
					if (StateTime < Anim.ScoreMultX4_Duration)
					{
						AnimPlayer.SetPos(Global.ScreenWidth >> 1, Global.ScreenHeight * 5 / 6);
						AnimPlayer.Paint(Anim.ScoreMultX4, Anim.ScoreMultX4_Start + StateTime);
					}
				}
				break;
		}
	}

	static void ResetMenuButtonParams()
	{
		MenuButton_Enabled = true;
		MenuButton_Selected = false;
		MenuButton_FlashStartTime = Integer.MIN_VALUE;
		MenuButton_NewAward = false;
	}

static {
	GUITime = 0;
	
	
	CurScreenId = 0;
    oldScreenId = 0;
	MenuButton_Enabled = true;
	MenuButton_Selected = false;
	MenuButton_FlashStartTime = Integer.MIN_VALUE;
	MenuButton_NewAward = false;
}

static void PaintMenuButton (int MinX, int MaxX, int MinY, int MaxY) {
	if ( !MenuButton_NewAward ) {
		// snap the vertical bounds to the interlace tile grid
		int HalfStrideShift = Anim.InterlaceTile_StrideShift - 1;
		MinY = MinY >> HalfStrideShift << HalfStrideShift;
		MaxY = (MaxY >> HalfStrideShift << HalfStrideShift)
			+ (Anim.InterlaceTile_Stride >> 2);
	}
		
	int Style;
	if ( MenuButton_FlashStartTime != Integer.MIN_VALUE ) {
		switch ( (GUITime - MenuButton_FlashStartTime) / 2 & 1 ) {
		case 0:
			Style = 2;
			break;
		case 1:
			Style = 1;
			break;
		default:
			Style = 0;
			break;
		}
	
	} else if ( CurScreenId != 23 && CurScreenId != 29 ) {
		Style = 0;
	} else if ( MenuButton_Selected ) {
		Style = 1;
	} else {
		Style = 0;
	}
	
int FrameColor, AreaTileAnim;
switch ( Style )
{
case 0:
	if ( MenuButton_Enabled ) {
		FrameColor = Anim.MenuButton_EnabledNormalFrameColor;
		AreaTileAnim = Anim.MenuButtonEnabledNormalAreaTile;
	} else {
		FrameColor = Anim.MenuButton_DisabledNormalFrameColor;
		AreaTileAnim = Anim.MenuButtonDisabledNormalAreaTile;
	}
	break;
case 1:
	if ( MenuButton_Enabled ) {
		FrameColor = Anim.MenuButton_EnabledSelectedFrameColor;
		AreaTileAnim = Anim.MenuButtonEnabledSelectedAreaTile;
	} else {
		FrameColor = Anim.MenuButton_DisabledSelectedFrameColor;
		AreaTileAnim = Anim.MenuButtonDisabledSelectedAreaTile;
	}
	break;
case 2:
	FrameColor = Anim.MenuButton_FlashFrameColor;
	AreaTileAnim = Anim.MenuButtonFlashAreaTile;
	break;
default:
	FrameColor = 0;
	AreaTileAnim = 0;
	break;
}

if ( MenuButton_NewAward ) {
	FrameColor = Anim.AwardsScreen_NewAwardFrameColor;
}

Global.Graphics2D.setColor( FrameColor );

int ButtonWidth = MaxX - MinX;
int ButtonHeight = MaxY - MinY;
int FrameThickness = Anim.MenuButton_FrameThickness;
int AreaWidth = ButtonWidth - (FrameThickness << 1);
int AreaHeight = ButtonHeight - (FrameThickness << 1 );

// keep the button inside the screen horizontally
if ( oldScreenId != 16 && (MinX < 0 || MaxX > Global.ScreenWidth) ) {
	if ( MinX < 0 ) {
		MinX = 0;
	}
	if ( MaxX > Global.ScreenWidth ) {
		if ( oldScreenId == 6 ) {
			MaxX = Global.ScreenWidth - 16;
		} else {
			MaxX = Global.ScreenWidth;
		}
	}
	if ( MaxX == Global.ScreenWidth && MinX > 0 ) {
		MaxX = Global.ScreenWidth - MinX;
	}
	ButtonWidth = MaxX - MinX;
	AreaWidth = ButtonWidth - (FrameThickness << 1);		 		
}
		
if ( AreaWidth > 0 && AreaHeight > 0 )
{
	Global.Graphics2D.fillRect( MinX, Global.ScreenHeight - (MinY + FrameThickness)
			, ButtonWidth, FrameThickness );
	Global.Graphics2D.fillRect( MinX, Global.ScreenHeight - (MaxY - FrameThickness)
			, FrameThickness, AreaHeight );
	Global.Graphics2D.fillRect( MaxX - FrameThickness, Global.ScreenHeight - (MaxY - FrameThickness)
			, FrameThickness, AreaHeight );
	Global.Graphics2D.fillRect( MinX, Global.ScreenHeight - MaxY
			, ButtonWidth, FrameThickness );
			
	PaintTiledRect( MinX + FrameThickness, MinY + FrameThickness
			, AreaWidth, AreaHeight, AreaTileAnim );
} else {
	Global.Graphics2D.fillRect( MinX, Global.ScreenHeight - MaxY
			, ButtonWidth, ButtonHeight );
}
} // PaintMenuButton


static void PaintScrollBar( int MinX, int MaxX, int MinY, int MaxY, int AllRange, int VisRange, int ScrollPos ) {
	int HalfStrideShift = Anim.InterlaceTile_StrideShift - 1;
	MinY = MinY >> HalfStrideShift << HalfStrideShift;
	MaxY = (MaxY >> HalfStrideShift << HalfStrideShift)
			+ (Anim.InterlaceTile_Stride >> 2);
	
	int FrameColor;
	int AreaTileNormalAnim = Anim.MenuButtonEnabledNormalAreaTile;
	int AreaTileSelectedAnim = Anim.MenuButtonEnabledSelectedAreaTile;
	FrameColor = Anim.MenuButton_EnabledNormalFrameColor;
	Global.Graphics2D.setColor( FrameColor );

	int ButtonWidth = MaxX - MinX;
	int ButtonHeight = MaxY - MinY;
	int FrameThickness = Anim.MenuButton_FrameThickness;
	int AreaWidth = ButtonWidth - (FrameThickness << 1);
	int AreaHeight = ButtonHeight - (FrameThickness << 1 );

	if ( AreaWidth > 0 && AreaHeight > 0 )
	{
		Global.Graphics2D.fillRect( MinX, Global.ScreenHeight - (MinY + FrameThickness)
				, ButtonWidth, FrameThickness );
		Global.Graphics2D.fillRect( MinX, Global.ScreenHeight - (MaxY - FrameThickness)
				, FrameThickness, AreaHeight );
		Global.Graphics2D.fillRect( MaxX - FrameThickness, Global.ScreenHeight - (MaxY - FrameThickness)
				, FrameThickness, AreaHeight );
		Global.Graphics2D.fillRect( MinX, Global.ScreenHeight - MaxY
				, ButtonWidth, FrameThickness );

		// visible part of the range, measured from the top of the bar
		int VisStart = AreaHeight * ScrollPos / AllRange;
		int VisEnd = (ScrollPos + VisRange) * AreaHeight / AllRange;
				
			if ( VisStart != 0 ) {
				PaintTiledRect( MinX + FrameThickness, MinY + FrameThickness + (AreaHeight - VisStart)
						, AreaWidth, VisStart, AreaTileNormalAnim );
			}
			if ( VisStart < VisEnd ) {
				PaintTiledRect( MinX + FrameThickness, MinY + FrameThickness + (AreaHeight - VisEnd)
						, AreaWidth, VisEnd - VisStart, AreaTileSelectedAnim );
			}
			if ( VisEnd < AreaHeight ) {
				PaintTiledRect( MinX + FrameThickness, MinY + FrameThickness
						, AreaWidth, AreaHeight - VisEnd, AreaTileNormalAnim );
			}
	} else
	{
		Global.Graphics2D.fillRect( MinX, Global.ScreenHeight - MaxY
				, ButtonWidth, ButtonHeight );
	}
}
		
static void PaintTiledRect( int MinX, int MinY, int Width, int Height, int TileAnim ) {
	int Save_ClipX = Global.Graphics2D.getClipX();
	int Save_ClipY = Global.Graphics2D.getClipY();
	int Save_ClipWidth = Global.Graphics2D.getClipWidth();
	int Save_ClipHeight = Global.Graphics2D.getClipHeight();
	Global.Graphics2D.clipRect( MinX, Global.ScreenHeight - (MinY + Height)
			, Width, Height );

	// tiles are 32x32
	int NumRows = (Height + 32 - 1) >> 5;
	int NumCols = (Width + 32 - 1) >> 5;
	for ( int Row = 0; Row < NumRows; ++Row )
	{
		for ( int Col = 0; Col < NumCols; ++Col )
		{
			AnimPlayer.SetPos( (Col << 5) + MinX
			    , (Row << 5) + MinY );
			AnimPlayer.Paint( TileAnim, 0 );
		}
	}
	
	Global.Graphics2D.setClip( Save_ClipX, Save_ClipY, Save_ClipWidth, Save_ClipHeight );
} // PaintTiledRect


static void PaintMenuBox( int MinX, int MaxX, int MinY, int MaxY ) {
	Global.Graphics2D.setColor( 0 );
	Global.Graphics2D.fillRect( MinX, Global.ScreenHeight - MaxY
			, MaxX - MinX, MaxY - MinY );
}


static void PaintWindow( int AreaMinX, int AreaMaxX, int AreaMinY, int AreaMaxY ) {
	if ( AreaMinX <= 0 ) {
		AreaMinX = 4;
		AreaMaxX = Global.ScreenWidth - 4;
	}
	
	Global.Graphics2D.setColor( Anim.Window_AreaColor );
	Global.Graphics2D.fillRect( AreaMinX, Global.ScreenHeight - AreaMaxY
			, AreaMaxX - AreaMinX, AreaMaxY - AreaMinY );
			
			
	int LeftShiftX = AreaMinX - Anim.Window_AreaMinX;
	int RightShiftX = AreaMaxX - Anim.Window_AreaMaxX;
	int BottomShiftY = AreaMinY - Anim.Window_AreaMinY;
	int TopShiftY = AreaMaxY - Anim.Window_AreaMaxY;

	int Save_ClipX = Global.Graphics2D.getClipX();			
	int Save_ClipY = Global.Graphics2D.getClipY();			
	int Save_ClipWidth = Global.Graphics2D.getClipWidth();
	int Save_ClipHeight = Global.Graphics2D.getClipHeight();
	
	// bottom edge
	int ClipMinX = Anim.Window_BottomEdgeMinX + LeftShiftX;
	int ClipMaxX = Anim.Window_BottomEdgeMaxX + RightShiftX;
	if ( ClipMinX < ClipMaxX )
	{
		Global.Graphics2D.setClip( Save_ClipX, Save_ClipY, Save_ClipWidth, Save_ClipHeight );
		int ClipWidth = ClipMaxX - ClipMinX;
		Global.Graphics2D.clipRect( ClipMinX, 0, ClipWidth, Global.ScreenHeight );

		int TileWidth = Anim.Window_BottomEdgeTileWidth;
		int NumTiles = (ClipWidth + TileWidth - 1) / TileWidth;
        AnimPlayer.SetNodeVis( Anim.Window_BottomEdge, true );	
		for ( int TileIndex = 0; TileIndex < NumTiles; ++TileIndex )
		{
			AnimPlayer.SetPos( TileIndex * TileWidth + LeftShiftX, BottomShiftY );			
			AnimPlayer.Paint( Anim.Window, 0 );			
		}
		AnimPlayer.ResetNodeParams();
	}
	
	// top edge
	ClipMinX = Anim.Window_TopEdgeMinX + LeftShiftX;
	ClipMaxX = Anim.Window_TopEdgeMaxX + RightShiftX;
	if ( ClipMinX < ClipMaxX )
	{
		Global.Graphics2D.setClip( Save_ClipX, Save_ClipY, Save_ClipWidth, Save_ClipHeight );
		int ClipWidth = ClipMaxX - ClipMinX;
		Global.Graphics2D.clipRect( ClipMinX, 0, ClipWidth, Global.ScreenHeight );

		int TileWidth = Anim.Window_TopEdgeTileWidth;
		int NumTiles = (ClipWidth + TileWidth - 1) / TileWidth;
        AnimPlayer.SetNodeVis( Anim.Window_TopEdge, true );	
		for ( int TileIndex = 0; TileIndex < NumTiles; ++TileIndex )
		{
			AnimPlayer.SetPos( TileIndex * TileWidth + LeftShiftX, TopShiftY );			
			AnimPlayer.Paint( Anim.Window, 0 );			
		}
		AnimPlayer.ResetNodeParams();
	}
	
	// left edge
	int ClipMinY = Anim.Window_LeftEdgeMinY + BottomShiftY;
	int ClipMaxY = Anim.Window_LeftEdgeMaxY + TopShiftY;
	if ( ClipMinY < ClipMaxY )
	{
		Global.Graphics2D.setClip( Save_ClipX, Save_ClipY, Save_ClipWidth, Save_ClipHeight );
		int ClipHeight = ClipMaxY - ClipMinY;
		Global.Graphics2D.clipRect( 0, Global.ScreenHeight - ClipMaxY, Global.ScreenWidth, ClipHeight );

		int TileHeight = Anim.Window_LeftEdgeTileHeight;
		int NumTiles = (ClipHeight + TileHeight - 1) / TileHeight;
        AnimPlayer.SetNodeVis( Anim.Window_LeftEdge, true );	
		for ( int TileIndex = 0; TileIndex < NumTiles; ++TileIndex )
		{
			AnimPlayer.SetPos( LeftShiftX, TileIndex * TileHeight + BottomShiftY );			
			AnimPlayer.Paint( Anim.Window, 0 );			
		}
		AnimPlayer.ResetNodeParams();
	}
				
	// right edge
	ClipMinY = Anim.Window_RightEdgeMinY + BottomShiftY;
	ClipMaxY = Anim.Window_RightEdgeMaxY + TopShiftY;
	if ( ClipMinY < ClipMaxY )
	{
		Global.Graphics2D.setClip( Save_ClipX, Save_ClipY, Save_ClipWidth, Save_ClipHeight );
		int ClipHeight = ClipMaxY - ClipMinY;
		Global.Graphics2D.clipRect( 0, Global.ScreenHeight - ClipMaxY, Global.ScreenWidth, ClipHeight );

		int TileHeight = Anim.Window_RightEdgeTileHeight;
		int NumTiles = (ClipHeight + TileHeight - 1) / TileHeight;
        AnimPlayer.SetNodeVis( Anim.Window_RightEdge, true );	
		for ( int TileIndex = 0; TileIndex < NumTiles; ++TileIndex )
		{
			AnimPlayer.SetPos( RightShiftX, TileIndex * TileHeight + BottomShiftY );			
			AnimPlayer.Paint( Anim.Window, 0 );			
		}
		AnimPlayer.ResetNodeParams();
	}
	
	Global.Graphics2D.setClip( Save_ClipX, Save_ClipY, Save_ClipWidth, Save_ClipHeight );
	
	// gradient bars
	ClipMinY = Anim.Window_LeftGradientBarMinY + BottomShiftY;
	ClipMaxY = Anim.Window_LeftGradientBarMaxY + TopShiftY;
	if ( ClipMinY < ClipMaxY )
	{
		int MiddleY = (ClipMinY + ClipMaxY) >> 1;		
		int MinX = Anim.Window_LeftGradientBarMinX + LeftShiftX;
		int MaxX = Anim.Window_LeftGradientBarMaxX + LeftShiftX;
		Global.PaintGradientRect( MinX, MaxX, ClipMinY, MiddleY
				, Anim.Window_LeftGradientBarBottomColor
				, Anim.Window_LeftGradientBarMiddleColor, 5 );
		Global.PaintGradientRect( MinX, MaxX, MiddleY, ClipMaxY
				, Anim.Window_LeftGradientBarMiddleColor
				, Anim.Window_LeftGradientBarTopColor, 5 );
	}
	
	ClipMinY = Anim.Window_RightGradientBarMinY + BottomShiftY;
	ClipMaxY = Anim.Window_RightGradientBarMaxY + TopShiftY;
	if ( ClipMinY < ClipMaxY )
	{
		int MiddleY = (ClipMinY + ClipMaxY) >> 1;		
		int MinX = Anim.Window_RightGradientBarMinX + RightShiftX;
		int MaxX = Anim.Window_RightGradientBarMaxX + RightShiftX;
		Global.PaintGradientRect( MinX, MaxX, ClipMinY, MiddleY
		        , Anim.Window_RightGradientBarBottomColor
		        , Anim.Window_RightGradientBarMiddleColor, 5 );
		Global.PaintGradientRect( MinX, MaxX, MiddleY, ClipMaxY
		        , Anim.Window_RightGradientBarMiddleColor
		        , Anim.Window_RightGradientBarTopColor, 5 );
	}
	
	// corners
	AnimPlayer.SetPos( LeftShiftX, BottomShiftY );			
	AnimPlayer.SetNodeVis( Anim.Window_BottomLeftCorner, true );	
	AnimPlayer.Paint( Anim.Window, 0 );
	AnimPlayer.ResetNodeParams();
			
	AnimPlayer.SetPos( RightShiftX, BottomShiftY );			
	AnimPlayer.SetNodeVis( Anim.Window_BottomRightCorner, true );	
	AnimPlayer.Paint( Anim.Window, 0 );
	AnimPlayer.ResetNodeParams();
			
	AnimPlayer.SetPos( LeftShiftX, TopShiftY );			
	AnimPlayer.SetNodeVis( Anim.Window_TopLeftCorner, true );	
	AnimPlayer.Paint( Anim.Window, 0 );
	AnimPlayer.ResetNodeParams();
			
	AnimPlayer.SetPos( RightShiftX, TopShiftY );			
	AnimPlayer.SetNodeVis( Anim.Window_TopRightCorner, true );	
	AnimPlayer.Paint( Anim.Window, 0 );
	AnimPlayer.ResetNodeParams();
}
	

static void MarkAnimsForMenu() {
	AnimPlayer.Mark( Anim.LandscapeThings, 1 );
	AnimPlayer.Mark( Anim.ScreenTitle, 1 );
	AnimPlayer.Mark( Anim.MenuButtonEnabledNormalAreaTile, 1 );
	AnimPlayer.Mark( Anim.MenuButtonEnabledSelectedAreaTile, 1 );
	AnimPlayer.Mark( Anim.MenuButtonDisabledNormalAreaTile, 1 );
	AnimPlayer.Mark( Anim.MenuButtonDisabledSelectedAreaTile, 1 );
	AnimPlayer.Mark( Anim.MenuButtonFlashAreaTile, 1 );
	AnimPlayer.Mark( Anim.Window, 1 );
	AnimPlayer.Mark( Anim.InterlaceTile, 1 );
	
	for ( int AwardIndex = 0; AwardIndex < 35; ++AwardIndex ) {
		AnimPlayer.Mark( Awards_Anim[ AwardIndex ], 1 );
	}
	AnimPlayer.Mark( Anim.AwardLock, 1 );

	AnimPlayer.Mark( Anim.MapsScreen, 1 );

	AnimPlayer.Mark( Anim.GoldenBadge, 1 );
	AnimPlayer.Mark( Anim.SilverBadge, 1 );
	AnimPlayer.Mark( Anim.BronzeBadge, 1 );

	AnimPlayer.Mark( Anim.MapAward_Clear, 1 );
	AnimPlayer.Mark( Anim.MapAward_EradicateVIPs, 1 );
	AnimPlayer.Mark( Anim.MapAward_EradicateMechs, 1 );
	AnimPlayer.Mark( Anim.MapAward_SurviveInTunnel, 1 );
	AnimPlayer.Mark( Anim.MapAward_FinishHealthy, 1 );

	AnimPlayer.Mark( Anim.MapLock, 1 );

	AnimPlayer.Mark( Anim.FinishScreen, 1 );
	AnimPlayer.Mark( Anim.FinishIcon_Time, 1 );
	AnimPlayer.Mark( Anim.FinishIcon_Deaths, 1 );
	AnimPlayer.Mark( Anim.FinishIcon_Enemies, 1 );
	AnimPlayer.Mark( Anim.FinishIcon_VIPs, 1 );
	AnimPlayer.Mark( Anim.FinishIcon_Mechs, 1 );
	AnimPlayer.Mark( Anim.FinishIcon_Score, 1 );
	AnimPlayer.Mark( Anim.FinishIcon_TotalScore, 1 );
	
	AnimPlayer.Mark( Anim.Icon_Accept, 1 );
	AnimPlayer.Mark( Anim.Icon_Back, 1 );
	AnimPlayer.Mark( Anim.Icon_Sync, 1 );
	AnimPlayer.Mark( Anim.Icon_Entry, 1 );
	
	MarkAnimsForBookWindow();
}


static int ReverseAnim( int Anim1Time, int Anim1Duration, int Anim2Duration ) {
	int Anim2Time = Anim2Duration - Anim2Duration * Anim1Time / Anim1Duration;
	return Anim2Time;
}


static void PaintText( String Text, PackFont Font, char XAnchor, int x, char YAnchor, int y ) {
	PaintText( Text, 0, Text.length(), Font, XAnchor, x, YAnchor, y );
}


static void PaintText( String Text, int TextStart, int TextLen, PackFont Font, char XAnchor, int x, char YAnchor, int y ) {
	// anchor flags: 1 = horizontal centre, 4 = left, 8 = right, 0x10 = top, 0x20 = bottom
	int Anchor;
	switch ( XAnchor ) {
	case 'C':
		Anchor = 1;
		break;
	case 'L':
		Anchor = 4;
		break;
	case 'R':
		Anchor = 8;
		break;
	default:
		Anchor = 0;
		break;
	}
	switch ( YAnchor ) {
	case 'B':
		Anchor |= 0x20;
		break;
	case 'C':
		Anchor |= 0x10;
		y += Font.getHeight() >> 1;
		break;
	case 'T':
		Anchor |= 0x10;
		break;
	default:
		break;
	}
	Font.drawString( Global.Graphics2D, Text, TextStart, TextLen, x, Global.ScreenHeight - y, Anchor );
}


static void PaintTextBuf (PackFont Font, char XAnchor, int x, char YAnchor, int y) {
	PaintText( Global.TextBuf.toString(), 0, Global.TextBufPos
			, Font, XAnchor, x, YAnchor, y );
}



static void InitProfs() {
	int NumProfs = ProfileManager.getProfileQty();
	for ( int ProfIndex = 0; ProfIndex < NumProfs; ++ ProfIndex ) {
		ProfileManager.activateProfile( ProfIndex );
		UpdateAwards();
	}
}


static boolean UserState( int Id ) {
	final int StateMask = 1 << Id;
	return (Profile.Active.States & StateMask) != 0;
}


static void SetUserState( int Id ) {
	final int StateMask = 1 << Id;
	Profile.Active.States |= StateMask;
}


static boolean HasAward( int AwardId ) {
	final long AwardMask = 1L << AwardId;
	return (Profile.Active.Awards & AwardMask) != 0;
}




	static void SetHasAward(int AwardId, boolean Has)
	{
		final long m = 1L << AwardId;
		if (Has)
		{
			if ((Profile.Active.Awards & m) == 0)
			{
				Profile.Active.Awards = Profile.Active.Awards | m;
				MyTrack("/Gainachievement"+(AwardId+1), "track Gainachievement, polucheno dostizhenie "+(AwardId+1));
			}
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
		if (tablIndex >= 0 && tablIndex <= 2)
			if (tablIndex == 0) return Profile.Active.StoryMapMaxScore0[MapIndex].get();
			else if (tablIndex == 1) return Profile.Active.StoryMapMaxScore1[MapIndex].get();
			else if (tablIndex == 2) return Profile.Active.StoryMapMaxScore2[MapIndex].get();
			else if (tablIndex == 3) return Profile.Active.MaxMiniGameTunnelTime.get() / 25;
			else if (tablIndex == 4) return Profile.Active.MaxMiniGameParatrooperScore.get();//Paratrooper	
		return 0;
	}
	
	static void SetStoryMapMaxScore(int tablIndex, int MapIndex, int Value)
	{
		if (tablIndex == 0) Profile.Active.StoryMapMaxScore0[MapIndex].set(Value);
		else if (tablIndex == 1) Profile.Active.StoryMapMaxScore1[MapIndex].set(Value);
		else if (tablIndex == 2) Profile.Active.StoryMapMaxScore2[MapIndex].set(Value);
	}
	
	static boolean HasStoryMapAward(int MapIndex, int AwardId)
	{
		final int m = 1 << AwardId;
		return (Profile.Active.StoryMapAwards[MapIndex] & m) != 0;
	}
	
	static int CountStoryMapAwards(int AwardId)
	{
		int Res = 0;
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
		HUDSkipButtonWidth = Integer.MIN_VALUE;
		HUDRepeatButtonWidth = Integer.MIN_VALUE;

		lsEntryItems = Strings.getProperty("entry_items").toCharArray();	
		
		NumEntryItems = Integer.MIN_VALUE;
						
		for (int awardIndex = 0; awardIndex < 35; ++awardIndex)
		{
			String Info = Strings.getProperty(Awards_Name[awardIndex]);
			Awards_Info[awardIndex] = Info;
		}
	}
	
	
	static boolean IsMusic(int idx)
	{
		return idx <= 5;
	}
		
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
			if (volumeOn) {
				// stop the previous track before switching to another one
				if (lastMusic >= 0 && lastMusic != index) {
					Utils.sleep(50);
					if (NEALL)
						sManager.stop();
					else
						sManager.stop(lastMusic);
					Utils.sleep(50);
				}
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
		
		
		static void StartLogo(String fl)
		{
			try { imgLogo = Image.createImage(fl + ".png"); }
			catch (java.io.IOException e)
			{
				if (isHCLogo) { System.out.println(fl + " - image not found"); }
				else
					try { imgLogo = Image.createImage(fl + ".jpg"); }
					catch (java.io.IOException ee) {  }
			}
			if (imgLogo != null)
			{
				inLogo = true;
				Main.Paint();
				try { Thread.sleep(3000); } catch (InterruptedException err) { }
				
					if (isHCLogo)
						while (AppCtrl.appcontrol.getNeedWhile())
						{
							Main.Paint();
							try { Thread.sleep(3000); } catch (InterruptedException err) { }
						}

			}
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
		
		defAboutLeft = sms_num != null && sms_text != null;
		Main.supportEnabled = false;
        ChangeScreen(18);
	}
	
	public void paused() {
		if (!theEnd) {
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
	
	public void process() {
		if (HCLib.update()) {
			Utils.sleep(5);
		} else {
			if (startMusic && !paused) {
				if (TickBeforeSound == 0) {
					if (sManager != null && needMusicOn && lastMusic != -1) {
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
	
	private static int GetScoresNum(int mode, int level) {
		int tmpTableNum = mode;
		if(mode == 3 && level == 19)
			tmpTableNum++;
		return tmpTableNum;
	}
	
	public static void MyTrack (String stro1, String stro2) {
		Utils.track(stro1);
	}
	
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
		
		removeADS__= HCLib.getGlobalProperty("removeADS" , false);
		if(removeADS__) {
			lockScreenEnable = false;
		} else {
			lockScreenEnable = Strings.getProperty("LOCKSCR", 1) == 1;
		}
		
		if (!lockScreenEnable) vServOff();
		if(HCLib.isDemoVersion()) {
			Main.supportEnabled = false;
		}
		
		try { imgVK = Image.createImage("/pngs/VK.png"); } catch (java.io.IOException e) {  }
		try { imgTvitter = Image.createImage("/pngs/Twitter.png"); } catch (java.io.IOException e) {  }
		try { imgFacebook = Image.createImage("/pngs/Facebook.png"); } catch (java.io.IOException e) {  }
	}
	
	public static void vServOff() {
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
} // Game.java
// END OF Game.java
