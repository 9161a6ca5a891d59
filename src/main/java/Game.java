import java.util.Hashtable;
import javax.microedition.lcdui.Image;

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
	 * Screen ids are listed out of numeric order, so check every value before adding a new one.
	 * Two screens sharing a number could not be told apart by CurScreenId.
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
    
  static int
    GUITime = 0,
    GameMode;

  static final int
    GameMode_Normal      = 0,
    GameMode_Demolition  = 1,
    GameMode_Nightmare   = 2,
    GameMode_MiniGame    = 3;

  static int
    CurScreenId = 0;
    
/////////////////////////////////

  static final int
    ScoreMultState_None = 0,
    ScoreMultState_X2   = 1,
    ScoreMultState_X3   = 2,
    ScoreMultState_X4   = 3;

  /**
   * Holds one of the ScoreMultState_* values 0 to 3.
   */
  static int
    ScoreMultState = 0,
    ScoreMultStateStartTime = 0;

  static final int
    MenuButtonFlashInterval = 2,
    MenuButtonFlashDuration = 10,
    MaxMenuButtons = 6,
    MenuBoxAreaColor = 0;

  static boolean
    MenuButton_Enabled = true,
    MenuButton_Selected = false;

  static int
    MenuButton_FlashStartTime = Integer.MIN_VALUE;

  static boolean
    MenuButton_NewAward = false;

  /**
   * These five arrays run in parallel, with slot i describing one menu button. Only slots 0 to
   * NumMenuButtons - 1 are meaningful, and there are at most MaxMenuButtons, which is 6.
   */
  static final byte[] MenuButtons_Id = new byte[MaxMenuButtons];
  static final String[] MenuButtons_Label = new String[MaxMenuButtons];
  static final boolean[] MenuButtons_Enabled = new boolean[MaxMenuButtons];
  static final byte[] MenuButtons_ShowIndex = new byte[MaxMenuButtons];
  static final int[] MenuButtons_FlashStartTime = new int[MaxMenuButtons];

  /**
   * Integer.MIN_VALUE lies outside every valid button slot 0 to 5.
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
   * This sets the length of the three WidgetShows_* arrays below, so slots run 0 to 8.
   */
  static final int
    MaxWidgetShows = 9;
 
  static final int
    WidgetShowState_Dormant    = 0,
    WidgetShowState_Hidden     = 1,
    WidgetShowState_Appear     = 2,
    WidgetShowState_Shown      = 3,
    WidgetShowState_Disappear  = 4;
    
  static final int
    WidgetAppearDuration = 7, 
    WidgetAppearInterval = 2,
    WidgetDisappearDuration = 5;

  /**
   * These are parallel per-slot arrays. The state is stored as a byte holding one of the
   * WidgetShowState_* values 0 to 4.
   */
  static final byte[] WidgetShows_State = new byte[MaxWidgetShows];
  static final int[] WidgetShows_StateStartTime = new int[MaxWidgetShows];
  static final int[] WidgetShows_UpdateTime = new int[MaxWidgetShows];

  static int
    WidgetAppearStartTime = Integer.MIN_VALUE;
 
//////////////////////////////  
  
    
  static final int
    LoadState_BeforeStart   = 0,
    LoadState_LoadMarkedMapPics = 1,
    LoadState_LoadMarkedAnimPics = 2,
    LoadState_Done          = 3;  

  /**
   * Starting at LoadState_Done means no loading step runs until a load is set up explicitly.
   */
  static int
    LoadState = LoadState_Done,
    LoadEndTime = -1000;

  /**
   * This is volatile so that a write from one thread is seen by a reader on another without
   * locking.
   */
  static volatile boolean
    Painting = false;
  
  static final int 
    HandleBuyResultFunc_None           = 0,
    HandleBuyResultFunc_GameMode       = 1,
    HandleBuyResultFunc_MiniGames      = 2,
    HandleBuyResultFunc_Shop           = 3,
    HandleBuyResultFunc_BuyRescueLife  = 4,
		HandleBuyResultFunc_Replay         = 5;
  
  /**
   * BuyingType numbering differs from PRODUCT_* numbering: Demolition is 1 here but 0 there.
   * Convert explicitly and never use one value as the other.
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
   * Each of these holds one of the matching BuyingType_*, HandleBuyResultFunc_* or
   * HandleInterScreenFunc_* constants, with 0 meaning none.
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
   * Product indexes run 0 to 8 without gaps, unlike the BuyingType_* values.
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
   * These values are not consecutive, with 1 left unassigned.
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
   * Seven slots match the seven FinishItemType_* values 0 to 6, so each type can appear once.
   */
  static final int
    MaxFinishItems = 7;
    
  /**
   * Each entry holds a FinishItemType_* value. Only the first NumFinishItems entries are in use.
   */
  static final byte[] FinishItems_Type = new byte[MaxFinishItems];

  static int
    NumFinishItems;
	
/////////////////////////////////
  
  static int 
    EntryItemsShowIndex,
    EntryTextShowIndex;
  
  /**
   * With 8 columns, 137 items fill 18 rows, the last holding a single item (137 = 17 * 8 + 1).
   */
  static final int
    MaxEntryItems = 137,
    NumEntryItemCols = 8;
  
  /**
   * Being shorts, these entries cannot exceed 32767.
   */
  static final short[]
    EntryItems_Start = new short[MaxEntryItems];

  static char[]
    lsEntryItems;
        
  /**
   * Integer.MIN_VALUE cannot be a real item count.
   */
  static int
    NumEntryItems = Integer.MIN_VALUE;

  static int
    EntryScrollPos,
    EntryAllHeight,
    EntryVisHeight,
    EntryDragStartScrollPos;
	 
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
   * MenuState takes these two values, and NewScreenId is paired with the ChangeScreen state.
   */
  static final int
    MenuState_Idle = 0,
    MenuState_ChangeScreen = 1;
    
/////////////////////////////////
  
  static int
    DragLocalAreaSize    = 20,
		DragStartPointerX    = Integer.MIN_VALUE,
		DragStartPointerY    = Integer.MIN_VALUE;

  static boolean
    DragIsLocal;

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
   * Holds one of the Background_* values.
   */
  static int
    BackgroundId = Background_Landscape;
	
/////////////////////////////////
    
	static final int
    PageItem_Type = 0;
    
	/**
	 * These are the values stored at offset PageItem_Type of each record in PageItems.
	 */
	static final int
    PageItemType_Heading = 0,
    PageItemType_Paragraph = 1,
    PageItemType_Anim = 2;
    
	/**
	 * Heading records in PageItems take three shorts: type at offset 0, text start at 1 and text
	 * length at 2, so HeadingPageItemSize is 3.
	 */
	static final int
    HeadingPageItem_TextStart = PageItem_Type + 1,
    HeadingPageItem_TextLen   = HeadingPageItem_TextStart + 1,
    HeadingPageItemSize       = HeadingPageItem_TextLen + 1;
	
	/**
	 * Paragraph records take four shorts: type 0, text start 1, text length 2, height 3, so
	 * ParagraphPageItemSize is 4.
	 */
	static final int
    ParagraphPageItem_TextStart = PageItem_Type + 1,
    ParagraphPageItem_TextLen   = ParagraphPageItem_TextStart + 1,
    ParagraphPageItem_Height    = ParagraphPageItem_TextLen + 1,
    ParagraphPageItemSize       = ParagraphPageItem_Height + 1;
    
	/**
	 * Anim records take two shorts: type 0 and anim id 1, so AnimPageItemSize is 2.
	 */
	static final int
    AnimPageItem_AnimId = PageItem_Type + 1,
    AnimPageItemSize       = AnimPageItem_AnimId + 1;
	
/////////////////////////////////

  static final int 
    PageItemSize = 1;
  
  static int
	 PageItemsEnd,
	 PageVisHeight,
	 PageTitleTextStart,
	 PageTitleTextLen,
	 PageAllHeight,
	 PageScrollPos,
	 PageDragStartScrollPos;
  
  static String 
	 PageText = null;
   
  /**
   * Records of mixed kinds sit back to back in this array, each starting with its PageItemType_*
   * value. A reader must check that value before it can know the record's length.
   */
  static final short[] PageItems  = new short[117];
  
		/**
		 * Award_* values index Awards_Name and Awards_Info, so their order must match the order of
		 * the name keys.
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
		 * NumAwards is derived from the last Award_* constant, giving 35, so a new award must
		 * become the new last value. The 4 by 9 grid has 36 cells, one more than the award count.
		 */
		static final int NumAwards = Award_PassGameDemolition + 1,
		NumAwardsCols = 4,
		NumAwardsRows = 9;
    
    static int 
    SelAwardIndex;
  
     static int
    AwardsScrollPos,
    AwardsAllRange,
    AwardsVisRange,
    AwardsDragStartScrollPos,
    AwardsShowIndex,
    AwardsInfoShowIndex;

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
   * This is sized by NumAwards and indexed by the same Award_* constants as Awards_Name.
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

  static int
	  ScreenTitleMiddleWidth,
    ScreenTitleShowIndex;

  static String
    ScreenTitleLabel = null;

  static boolean
    MessageBoxIsPopup;

/////////////////////////////////

   static final int
	  MessageBoxStyle_SingleLine = 0,
	  MessageBoxStyle_MultiLine  = 1;
   
   static int
    MessageBoxTextHeight;
 
  static int
	  MessageBoxStyle;

  static String
    MessageBoxText = null;
  
/////////////////////////////////
  
  static int
    LoadProgressMax;
  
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
   * Both transition phases last 12 ticks, because InterlaceLeaveDuration is defined from
   * InterlaceEnterDuration. Changing the enter duration changes both.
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

  static int
    CountPaneState = 0,
    CountPaneStateStartTime = 0,
    CountPaneUpdateTime = Integer.MIN_VALUE,
    CountPaneShowCount;
    
  static final String
    LetterX = "X";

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
  
  static boolean
    BookPrevPageButtonIsShown,
    BookNextPageButtonIsShown;

		static  PackFont
    ContentFont,
    TitleFont,
    ScoreFont,
    UltimateCountFont;
    
    
    /**
     * As a Hashtable this map is synchronized and throws NullPointerException on a null key or
     * value.
     */
    static final Hashtable LocStrings = new Hashtable();

	static short Awards_Anim[];

	/**
	 * The music ids run 0 to 5 and are stored as bytes.
	 */
	static final byte  Music_Menu       = 0;
	static final byte  Music_Dead       = 1;
	static final byte  Music_Victory    = 2;
	static final byte  Music_Level_1_2_5   = 3;
	static final byte  Music_Level_2_4_6   = 4;
	static final byte  Music_Level_7_10_16   = 5;

    static SoundManager sManager = null;

    public static boolean volumeOn = false;
    /**
     * -1 lies outside the Music_* ids 0 to 5.
     */
    public static byte lastMusic = -1;
    public static boolean needMusicOn = false;
    public static boolean startMusic = false;
    static int TickBeforeSound = 0;
    public static byte playMusicNumber = 0;
    public static byte playMusicNumber_ = 0;
    private static int lastSound = -1;
    private static long soundTime;
    private static long stopTime;
    private static int vibroClickDelay;

    public static boolean hasStylus;
    public static long lastTick;
    
    static boolean bookPageMode = false;
    
    static boolean paused = false;
    
    public static  boolean  removeADS__ = false;
    public static boolean  lockScreenEnable = false;
    private static boolean  lockScreenNeed =  false;
    private static int CHEAT_Y = 30;
    
    public static boolean   admob_location_game = true;
        
    private static Image    imgVK = null, 
                            imgTvitter = null,
                            imgFacebook = null;
    private static int scoreInfo[];
    
    private static int counter = 6;
    private static boolean buttOk = false;
    
    public static byte whereFromBuy = -1;
    public static boolean buy_tunnel_Message = false;
    public static boolean buy_paratrooper_Message = false;
    public static boolean buy_nightmare_Message = false;
    public static boolean buy_demolition_Message = false;
    public static boolean CHEAT = false;

    public static boolean NEALL = false;
    public static boolean A501 = false;
    public static boolean theEnd = false;
    public static boolean ycErr = false;

    private static boolean needSyncProgress = false;
    public static boolean syncProgress = false;
    public static boolean sendRecords = false;
    /**
     * Five table names are listed, indexed 0 to 4.
     */
    public static String[] scoresTableName = {"scores1", "scores2", "scores3", "scores4", "scores5"};

    private static String myMess = "";
    private static String myTitle = "";
    private static int goBackScreen = -1;
    private static boolean defAbout = false;
    private static boolean defAboutLeft = false;
    private static String[] defTxt = null;
    private static boolean inLogo = false;
    private static Image imgLogo = null;
    private static boolean isHCLogo = false;

    /**
     * This is a byte, so any limit set here must stay at 127 or below.
     */
    static byte userNameMaxLength = 5;

    private static boolean loseLevel = false;
    private static boolean fromBarShop = false;
    private static long BuyTime = -1L;
   
  }
