/*
 * Holds the game's shared constant codes and its mutable static state in one class. The codes
 * cover screens, screen messages, switch buttons, purchases, products, modes, awards and music.
 * The state covers the current screen, menus, widgets, loading and scrolling. Every field is
 * static, so all code reads and writes the same single copy, and each code family only works while
 * its values stay distinct. Several groups of arrays share one index: the MenuButtons_* arrays by
 * button slot, the WidgetShows_* arrays by widget slot, and Awards_Name and Awards_Info by the
 * Award_* ids. Static initializers run top to bottom, which matters where an array length comes
 * from a constant declared further down.
 */
package unnamed;

import java.util.HashMap;
import java.util.Hashtable;
import javax.microedition.lcdui.Image;

// This file shows part of the Game class: its constants, static state, and
// tables for screens, awards, menus, sounds, pages and widgets.
public class Game {
	
	/**
	 * NumAwards must equal the number of names in Awards_Name (35) and sizes Awards_Info, and the
	 * Award_* ids 0..34 index both, so adding an award means growing all of them together.
	 */
	final static int NumAwards = 35;
	/**
	 * Record sizes for PageItems, counted in slots: each record keeps its type at offset
	 * PageItem_Type (0), and the *_TextStart, *_TextLen, *_Height and *_AnimId constants are
	 * offsets inside a record. A heading takes 3 slots, a paragraph 4 and an anim 2, so a heading
	 * at 0 is followed by a record starting at 3.
	 */
	final static int HeadingPageItemSize = 3;

	final static int HeadingPageItem_TextStart = 1;

	final static int HeadingPageItem_TextLen = 2;
	final static int ParagraphPageItemSize = 4;

	final static int ParagraphPageItem_TextStart = 1;

	final static int ParagraphPageItem_TextLen = 2;

	final static int ParagraphPageItem_Height = 3;
	final static int AnimPageItemSize = 2;

	final static int AnimPageItem_AnimId = 1;
	/**
	 * Screen ids are compared as plain ints, so each must stay unique; the values are not in
	 * declaration order and run 0..34 with 2 unused, so a new screen needs a value not already
	 * listed.
	 */
	final static int Screen_None = 0;

	final static int Screen_Info2 = 7;

	final static int Screen_Replay = 28;

	final static int Screen_Finish = 13;

	final static int Screen_LockScreen = 33;

	final static int Screen_Shop = 12;

	final static int Screen_BuyRescueLife = 27;


	final static int Screen_GameMode = 4;

	final static int Screen_MiniGames = 5;

	final static int Screen_StoryMaps = 6;


	final static int Screen_Pause = 10;

	final static int Screen_ConfirmReplay = 11;

	final static int Screen_Achievements = 14;

	final static int Screen_Records = 15;

	final static int Screen_Awards = 16;
	
	final static int Screen_ToMoreGames = 34;

	final static int Screen_Info = 17;

	final static int Screen_About = 18;

	final static int Screen_Help = 19;

	final static int Screen_ConfirmRemoveProfile = 24;

	final static int Screen_LoadMap = 8;

	final static int Screen_PlayMap = 9;

	final static int Screen_LoadGame = 1;

	final static int Screen_MainMenu = 3;

	final static int Screen_Settings = 20;

	final static int Screen_ConfirmSyncProgress = 32;

	final static int Screen_Profile = 21;

	final static int Screen_ChooseProfile = 23;

	final static int Screen_Entry = 22;

	final static int Screen_ConfirmExitToMainMenu = 25;

	final static int Screen_Multilang = 29;

	final static int Screen_SelectYesNo = 30;

	final static int Screen_ResultInfo = 31;
	
	final static int Screen_Buy = 26;
	/**
	 * BackgroundId holds one of these two values and starts at Background_Landscape.
	 */
	final static int Background_Landscape = 0;
	final static int Background_Map = 1;
	
	static int ScreenTitleShowIndex;
	
	final static int InterlaceState_None = 0;
	final static int InterlaceState_Enter = 1;
	final static int InterlaceState_Shown = 2;
	final static int InterlaceState_Leave = 3;
	
	final static int InterlaceEnterDuration = 12;
	
	final static int InterlaceLeaveDuration = 12;
	
	/**
	 * InterlaceState starts at None and InterlaceStateStartTime at 0, while InterlaceUpdateTime
	 * starts at Integer.MIN_VALUE.
	 */
	static int InterlaceState = InterlaceState_None;
	
	static int InterlaceStateStartTime = 0;
	
	/**
	 * Subtracting Integer.MIN_VALUE from any time of 0 or more overflows int, so arithmetic on
	 * this field must handle its start value on its own.
	 */
	static int InterlaceUpdateTime = Integer.MIN_VALUE;
	
	final static int MenuButtonFlashDuration = 10;
	
	final static int MenuButtonFlashInterval = 2;
	
	static int TotalScoreBarShowIndex;
	
	static int FinishWindow1ShowIndex;
	
	static int FinishWindow2ShowIndex;
	
	/**
	 * The UserState_Bought* indices are 0, 2, 3 and 4; no constant here uses 1.
	 */
	final static int UserState_BoughtNightmare = 0;
	final static int UserState_BoughtDemolition = 4;
	
	final static int GameMode_Normal = 0;
	final static int GameMode_Demolition = 1;
	final static int GameMode_Nightmare = 2;
	final static int GameMode_MiniGame = 3;
	
	/**
	 * Game.MaxMenuButtons is declared further down; these arrays get length 6 only because it is a
	 * compile-time constant, and if it stopped being one, this initializer would read its default
	 * 0 and create empty arrays.
	 */
	final static byte MenuButtons_Id[] = new byte [Game.MaxMenuButtons];

	final static String MenuButtons_Label[] = new String [Game.MaxMenuButtons];

	final static boolean MenuButtons_Enabled[] = new boolean [Game.MaxMenuButtons];

	final static byte MenuButtons_ShowIndex[] = new byte [Game.MaxMenuButtons];
	final static int MenuButtons_FlashStartTime[] = new int [Game.MaxMenuButtons];
	/**
	 * 0xRRGGBB value for black.
	 */
	final static int MenuBoxAreaColor=0x000000;
	static PackFont TitleFont;
	static PackFont ContentFont;
	
	private static boolean loseLevel = false;
	/**
	 * Sizes the three WidgetShows_* arrays, one slot per widget, each holding a WidgetShowState_*
	 * value that fits in a byte.
	 */
	static final int MaxWidgetShows = 9;
	static final int MenuState_ChangeScreen = 1;
	/**
	 * Position i holds the name for award i, matching the Award_* ids: award_clear_maps_1 sits at
	 * Award_ClearMaps1 = 0 and award_pass_game_demolition at Award_PassGameDemolition = 34, so
	 * reordering breaks the pairing.
	 */
	static final String Awards_Name[] = new String [] {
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
		"award_pass_game_demolition" };
	static final String LetterX = "X";
////////////////////////////////////////////////////////////////////////
	public static Image Anim_picts[] = new Image[2];
	public static Image Map_picts[] = new Image[1];
	public static HashMap<Integer, Picta> Anim_tabl = new HashMap<Integer, Picta>();
	public static HashMap<Integer, Picta> Map_tabl = new HashMap<Integer, Picta>();
///////////////////////////////////////////////////////////////////////
////////////////
	public static long lastTick;
	public static boolean removeADS__ = false;
	

	
	public static boolean hasStylus;

	private static Image imgFacebook;
	private static Image imgTvitter;
	private static Image imgVK;
	///////////////////////////
	public static boolean lockScreenEnable = false;




	private static boolean lockScreenNeed = false;

	private static int CHEAT_Y = 30;

	private static int counter = 6;
	private static boolean buttOk = false;
	public static byte whereFromBuy = -1;
	//////////////
	public static boolean buy_tunnel_Message = false;
	public static boolean buy_paratrooper_Message = false;
	public static boolean buy_nightmare_Message = false;
	public static boolean buy_demolition_Message = false;
	
	
	public static boolean CHEAT = false;

	/////////
	public static boolean volumeOn = false;
	/**
	 * -1 matches none of the Music_* ids 0..5, so it marks that no music id has been stored yet.
	 */
	public static byte lastMusic = -1;
	public static boolean needMusicOn = false;
	static boolean paused = false;
	public static boolean startMusic = false;
	
	static int TickBeforeSound = 0;
	////////
	private static long soundTime;
	private static long stopTime;
	private static int vibroClickDelay;
	///////
	public static boolean NEALL = false;


	public static boolean A501 = false;
	
	public static boolean theEnd = false;
	
	/////////
	public static byte playMusicNumber = 0;
	public static byte playMusicNumber_ = 0;
	////////////
	public static boolean ycErr = false;


	private static boolean needSyncProgress = false;
	public static boolean syncProgress = false;

	public static boolean sendRecords = false;
	
	/**
	 * Five names, reachable by index 0..4.
	 */
	public static String[] scoresTableName = {"scores1", "scores2", "scores3", "scores4", "scores5"};
	
	
	/**
	 * Codes stored in LSwitchFunc, MSwitchFunc and RSwitchFunc, with values 0..13 and 7 unused.
	 * They do not match ScreenMessageType_*: Yes is 1 here but 2 there, and MoreGames is 3 here
	 * but 4 there. A switch code must be translated before it can serve as a message type.
	 */
	final static int SwitchFunc_None  = 0;
	
	final static int SwitchFunc_Yes  = 1;
	
	final static int SwitchFunc_No  = 2;
	
	final static int SwitchFunc_MoreGames  = 3;
	
	final static int SwitchFunc_ActivateSelMenuButton  = 4;
	
	final static int SwitchFunc_Back  = 5;
	
	final static int SwitchFunc_Info  = 6;
	
	final static int SwitchFunc_Accept  = 8;
	
	final static int SwitchFunc_ActivateSelEntryItem  = 9;
	
	final static int SwitchFunc_Exit  = 10;
	
	final static int SwitchFunc_Support  = 11;
	
	final static int SwitchFunc_Sync_Ach  = 12;
	
	final static int SwitchFunc_Send_Records  = 13;
	
	 /**
	  * Message codes fill 0..27 with each value used once and not in declaration order, so a new
	  * message type needs 28 or more.
	  */
	 final static int ScreenMessageType_Init = 0;
	
	 final static int ScreenMessageType_Term = 1;
	
	 final static int ScreenMessageType_Update = 8;
	
	 final static int ScreenMessageType_KeyDown = 9;

	 final static int ScreenMessageType_PaintWidgets = 10;	// 10 - рисование виджетов
	
	 final static int ScreenMessageType_PaintGameLogo = 11;
	
	 final static int ScreenMessageType_LoadEnd = 12;
	
	 final static int ScreenMessageType_SyncProgress = 13;
	
	 final static int ScreenMessageType_Accept = 14;
	
	 final static int ScreenMessageType_PointerDown = 15;
	
	 final static int ScreenMessageType_PointerDrag = 16;
	
	 final static int ScreenMessageType_PointerUp = 17;
	
	 final static int ScreenMessageType_WriteMessageBoxText = 18;
	
	 final static int ScreenMessageType_PrevBookPage = 19;
	
	 final static int ScreenMessageType_NextBookPage = 20;
	
	 final static int ScreenMessageType_Back = 5;
	
	 final static int ScreenMessageType_Yes  = 2; // 2 - выбор Да
	
	 final static int ScreenMessageType_No  = 3; // 3 - выбор Нет
	
	
	 final static int ScreenMessageType_MoreGames  = 4;
	
	 final static int ScreenMessageType_Info  = 6;
	
	 final static int ScreenMessageType_MenuButtonAction  = 7; // 7 - активация опции
	
	 final static int ScreenMessageType_PurchaseStateChanged  = 22;
	
	 final static int ScreenMessageType_HidePopupMessageBox  = 23;
	
	
	 final static int ScreenMessageType_SyncAch_Q  = 24;
	
	 final static int ScreenMessageType_SyncProgress_Q  = 25;
	
	 final static int ScreenMessageType_Exit  = 21;
	
	
	 final static int ScreenMessageType_SendRecords  = 26; // 26 - отсылка рекордов
	
	 final static int ScreenMessageType_SendRecords_Q  = 27;
	
	/**
	 * CurScreenId, NewScreenId and oldScreenId all start at Screen_None (0).
	 */
	static int CurScreenId = Screen_None;
	
	static boolean bookPageMode = false;
	
	final static int FinishItemType_Time = 0;

	final static int FinishItemType_Deaths = 1;
	
	private static int[] scoreInfo;
	
	static boolean BookPrevPageButtonIsShown;
	
	static boolean BookNextPageButtonIsShown;
	static int BookWindowShowIndex;
	
	/**
	 * The BookAnim_* ids cover 0..13 without a gap; Armor, Life and Health (6..12) are declared
	 * further down.
	 */
	final static int     BookAnim_Score1 = 0;
	final static int     BookAnim_Score2 = 1;
	final static int     BookAnim_Score3 = 2;
	
	final static int     BookAnim_Weapon = 3;
	
	final static int     BookAnim_GodMode = 4;
	
	final static int     BookAnim_FastShoot = 5;
	
	final static int     BookAnim_Ultimate = 13;
	
	
	/**
	 * These values go into slot PageItem_Type of each PageItems record and decide which offset
	 * constants apply to the rest of it.
	 */
	final static int PageItemType_Heading = 0;
	final static int PageItemType_Paragraph = 1;
	final static int PageItemType_Anim = 2;
	
	/**
	 * The type slot alone; each item size above includes it, so HeadingPageItemSize 3 is type,
	 * text start and text length.
	 */
	final static int PageItemSize = 1;
	
	final static int PageItem_Type = 0;
	
	static int SwitchesShowIndex;
	static char[] lsEntryItems;
	
	/**
	 * The load steps run in value order 0..3; LoadState starts at LoadState_Done, not
	 * LoadState_BeforeStart.
	 */
	final static int LoadState_BeforeStart = 0;
	final static int LoadState_LoadMarkedMapPics = 1;
	final static int LoadState_LoadMarkedAnimPics = 2;
	final static int LoadState_Done = 3;
	
	static int LoadState = LoadState_Done;
	
	static int LoadProgress;
	static int LoadProgressMax;
	
	static int LoadEndTime = -1000;
	static int BackgroundId = Background_Landscape;
	/**
	 * volatile makes a write from one thread visible to others reading the flag, but a read
	 * followed by a write on it is still not atomic.
	 */
	static volatile boolean Painting = false;
	final static int NumEntryItemCols = 8;
	/**
	 * Both widths start at Integer.MIN_VALUE, a value no real width can take.
	 */
	static int HUDSkipButtonWidth = Integer.MIN_VALUE;
	static int HUDRepeatButtonWidth = Integer.MIN_VALUE;
	
	/**
	 * PRODUCT_* ids run 0..8 and differ from BuyingType_* (Demolition is 0 here but 1 there), so
	 * one cannot be used in place of the other.
	 */
	final static int PRODUCT_RemoveADS = 8;
	/**
	 * Game.BuyingType_None is declared below; as a compile-time constant its value 0 is already in
	 * place here.
	 */
	static int BuyingType = Game.BuyingType_None;
	final static int FinishItemType_Mechs = 4;
	
	final static int FinishItemType_VIPs = 3;

	final static int FinishItemType_Enemies = 2;

	final static int FinishItemType_Score = 5;

	final static int FinishItemType_TotalScore = 6;
	static int NumFinishItems;

	/**
	 * Sized by MaxFinishItems (7), the same as the number of FinishItemType_* values 0..6, so all
	 * seven types fit at once; NumFinishItems counts the filled slots.
	 */
	final static byte FinishItems_Type[] = new byte [Game.MaxFinishItems];
	
	static int HelpPageId;
	static int HelpReturnScreen = Screen_None;
	/**
	 * A new array is zero-filled, so every widget slot starts as WidgetShowState_Dormant (0).
	 */
	static final byte[] WidgetShows_State = new byte [MaxWidgetShows];
	
	final static int MaxFinishItems = 7;
	
	/**
	 * No initializer, so it starts at 0, which is GameMode_Normal.
	 */
	static int GameMode;

	/**
	 * Both fields start at their *_None code; the Game.-qualified forward references work because
	 * those are compile-time constants.
	 */
	static int HandleBuyResultFunc = Game.HandleBuyResultFunc_None;
	
	static int HandleInterScreenFunc = Game.HandleInterScreenFunc_None;
	/**
	 * Ids 0..7, with NumStoryMapAwards (8) as their count, so they can index an array of that
	 * length.
	 */
	final static int StoryMapAward_FinishHealthy = 0;

	final static int StoryMapAward_Clear = 1;

	final static int StoryMapAward_EradicateVIPs = 2;

	final static int StoryMapAward_EradicateMechs = 3;

	final static int StoryMapAward_SurviveInTunnel = 4;

	final static int StoryMapAward_PassNormal = 5;

	final static int StoryMapAward_PassNightmare = 6;

	final static int StoryMapAward_PassDemolition = 7;
	
	final static int NumStoryMapAwards = 8;
	
	/**
	 * Length comes from MaxEntryItems (137), declared below as a constant; short entries hold
	 * values up to 32767.
	 */
	final static short EntryItems_Start[] = new short [Game.MaxEntryItems];
	
	/**
	 * Starts at Integer.MIN_VALUE, so any code that reads the count before it is set sees a
	 * negative number.
	 */
	static int NumEntryItems = Integer.MIN_VALUE;
	
	static int EntryReturnScreen = Screen_None;
	
	static int ChooseProfileReturnScreen = Screen_None;
	
	static PackFont ScoreFont;
	
	static PackFont UltimateCountFont;
	
	final static int BookAnim_Armor1 = 6;

	final static int BookAnim_Armor2 = 7;

	final static int BookAnim_Armor3 = 8;

	final static int BookAnim_Life = 9;

	final static int BookAnim_Health1 = 10;
	
	final static int BookAnim_Health2 = 11;
	
	final static int BookAnim_Health3 = 12;
	////
	///
	
	final static int BuyingType_None = 0;
	
	/**
	 * The BuyingType_* values are 0, 1, 2 and 4..9, with 3 unused.
	 */
	final static int BuyingType_Demolition = 1;
	
	final static int BuyingType_Nightmare = 2;
	
	final static int BuyingType_MiniGameTunnel = 4;
	
	final static int BuyingType_MiniGameParatrooper = 5;
	
	final static int BuyingType_ReplayInNightmare = 6;
	
	final static int BuyingType_Life = 7;
	
	final static int BuyingType_Ultimate = 8;
	final static int BuyingType_MaxArmor = 9;
	
	final static int HandleBuyResultFunc_None = 0;
	
	final static int HandleBuyResultFunc_GameMode = 1;
	
	final static int HandleBuyResultFunc_MiniGames = 2;
	
	final static int HandleBuyResultFunc_Shop = 3;
	
	final static int HandleBuyResultFunc_BuyRescueLife = 4;
	
	final static int HandleBuyResultFunc_Replay = 5;
	
	final static int HandleInterScreenFunc_None = 0;
	
	final static int HandleInterScreenFunc_BuyRescueLife = 1;
	
	final static int HandleInterScreenFunc_Replay = 2;
	
	/**
	 * With UserState_BoughtNightmare (0) and UserState_BoughtDemolition (4) above, these take 2
	 * and 3.
	 */
	final static int UserState_BoughtMiniGameTunnel = 2;

	final static int UserState_BoughtMiniGameParatrooper = 3;
	
	final static int HelpPage_Control = 0;

	final static int HelpPage_GameModes = 1;

	final static int HelpPage_Bonuses = 2;
///////////////
	

	final static int PRODUCT_Demolition = 0;

	final static int PRODUCT_Nightmare = 1;

	final static int PRODUCT_MiniGameTunnel = 2;
	final static int PRODUCT_MiniGameParatrooper = 3;
	
	final static int PRODUCT_ReplayInNightmare = 4;

	final static int PRODUCT_Life = 5;

	final static int PRODUCT_Ultimate = 6;

	final static int PRODUCT_MaxArmor = 7;
	/**
	 * Sound ids 6 and 7 lie outside the Music_* range 0..5; lastSound starts at -1, matching
	 * neither.
	 */
	final static byte Sound_ButtonActivate = 6;
	final static byte Sound_BulletHit = 7;
	
	final static String TextOnDemand = "0";

	
	/**
	 * Music ids run 0..5, split across two groups of declarations.
	 */
	final static byte Music_Menu = 0;

	final static byte Music_Level_2_4_6 = 4;


	/**
	 * Count of menu slots in use; it must not exceed MaxMenuButtons (6), or indexing the
	 * MenuButtons_* arrays throws ArrayIndexOutOfBoundsException.
	 */
	static int NumMenuButtons = 0;
	
	/**
	 * Starts at Integer.MIN_VALUE, which throws if used as an index, so it must be set before any
	 * MenuButtons_* lookup.
	 */
	static int SelMenuButtonIndex = Integer.MIN_VALUE;
	
	/**
	 * Must stay a compile-time constant, since the MenuButtons_* arrays above take their length
	 * from it before this line runs.
	 */
	final static int MaxMenuButtons = 6;
	public static final boolean CHEAT_InGame = true;
	
	static byte AwardsCount = 0;  // количество полученных ачивок.
	/**
	 * Four counters in one declaration, all starting at 0.
	 */
	static int AwardsScrollPos,AwardsDragStartScrollPos,
	AwardsVisRange,
	AwardsAllRange;
	private static int lastSound = -1;
	
	static int AwardsShowIndex;
	
	/**
	 * No initializer, so it is null until assigned, and reading its length before then throws
	 * NullPointerException.
	 */
	static short Awards_Anim[];	
	
	static int AwardsInfoShowIndex;
	
	private static boolean fromBarShop = false;
	private static long BuyTime = -1;
	

	
	/**
	 * A widget state cycles through values 0..4, stored per slot in WidgetShows_State.
	 */
	static final int WidgetShowState_Dormant = 0;	
	static final int WidgetShowState_Hidden = 1;
	static final int WidgetShowState_Appear = 2;
	static final int WidgetShowState_Shown = 3;
	static final int WidgetShowState_Disappear = 4;
	static final int WidgetAppearDuration = 7;
	static final int WidgetDisappearDuration = 5;
	static final int WidgetAppearInterval = 2;
	/**
	 * Per-slot times, zero-filled until set.
	 */
	static final int WidgetShows_StateStartTime[] = new int [MaxWidgetShows];
	static final int WidgetShows_UpdateTime[] = new int [MaxWidgetShows];


	
	
	
	static int ScreenTitleMiddleWidth;
	
	static String ScreenTitleLabel = null;
	/**
	 * Kept a compile-time constant for the same reason as MaxMenuButtons: EntryItems_Start above
	 * is sized by it.
	 */
	final static int MaxEntryItems = 137;
	/**
	 * CountPaneState starts at None (0), and CountPaneUpdateTime starts at Integer.MIN_VALUE.
	 */
	final static int CountPaneState_None = 0;
	
	final static int CountPaneState_Hidden = 1;
	final static int CountPaneState_Unpack = 2;
	final static int CountPaneState_Shown = 3;
	final static int CountPaneState_Pack = 4;
	
	/**
	 * ScoreMultState starts at None, with its start time at 0.
	 */
	final static int ScoreMultState_None = 0;
	
	final static int ScoreMultState_X2 = 1;
	
	final static int ScoreMultState_X3 = 2;
	
	final static int ScoreMultState_X4 = 3;
	static int CountPaneState = CountPaneState_None;
	
	static int CountPaneStateStartTime = 0;
	
	static int CountPaneShowCount;
	static int CountPaneUpdateTime = Integer.MIN_VALUE;
	static int ScoreMultState = ScoreMultState_None;
	
	static int ScoreMultStateStartTime = 0;
	
	/**
	 * Award ids run 0..34 without a gap, so the last one must stay NumAwards - 1 for Awards_Name
	 * and Awards_Info to cover them all.
	 */
	final static int Award_ClearMaps1 = 0;
	
	final static int Award_ClearMaps2 = 1;
	
	final static int Award_ClearMaps3 = 2;
	
	final static int Award_ClearMaps4 = 3;
	
	final static int Award_EradicateVIPs = 4;
	
	final static int Award_EradicateMechs = 5;
	
	final static int Award_StoryGainScore1 = 6;
	
	final static int Award_StoryGainScore2 = 7;
	
	final static int Award_StoryGainScore3 = 8;
	
	final static int Award_DestroyBiplanes = 9;

	final static int Award_SurviveInAllTunnels = 10;

	final static int Award_PassGameNormal = 11;

	final static int Award_PassMapsNightmare1 = 12;

	final static int Award_PassMapsNightmare2 = 13;

	final static int Award_PassGameNightmare = 14;

	final static int Award_SmashAircrafts = 15;

	final static int Award_MassacreByUltimate = 16;

	final static int Award_DefeatSpider = 17;
	
	final static int Award_DefeatCyclop = 18;
	
	final static int Award_DefeatBomber = 19;
	
	final static int Award_DestroyMines = 20;
	
	final static int Award_DieRepeatedly = 21;
	
	final static int Award_FinishMapsHealthy1 = 22;

	final static int Award_FinishMapsHealthy2 = 23;
	
	final static int Award_FinishMapsHealthy3 = 24;
	
	final static int Award_TunnelStand1 = 25;

	final static int Award_TunnelStand2 = 26;
	
	final static int Award_ParatrooperGainScore1 = 27;
	
	final static int Award_ParatrooperGainScore2 = 28;
	
	final static int Award_PassGameBoth = 29;
	
	final static int Award_ChainDestroy1 = 30;
	
	final static int Award_ChainDestroy2 = 31;

	final static int Award_ChainDestroy3 = 32;

	final static int Award_PassGameGold = 33;

	final static int Award_PassGameDemolition = 34;

	/**
	 * MenuState takes 0 here or MenuState_ChangeScreen (1), and starts idle.
	 */
	final static int MenuState_Idle = 0;
	
	static int MenuState = MenuState_Idle;
	
	static int NewScreenId = Screen_None;
	
	static int oldScreenId = Screen_None;
	
	static int SelAwardIndex;
	
	static int PageTitleTextStart;
	static int MapsShowIndex;
	
	static int SelMapIndex;
	
	static int SelMapFlashStartTime;
	
	static int PageTitleTextLen;
	
	static int PageItemsEnd;
	
	static int PageScrollPos;
	
	/**
	 * 4 columns × 9 rows gives 36 cells, one more than the 35 awards.
	 */
	final static int NumAwardsCols = 4;
	
	final static int NumAwardsRows = 9;

	static int DragLocalAreaSize = 20;
	private static Image imgLogo = null;
	
	/**
	 * Both start at Integer.MIN_VALUE.
	 */
	static int DragStartPointerX = Integer.MIN_VALUE;

	static int DragStartPointerY = Integer.MIN_VALUE;
	
	static boolean DragIsLocal;
	
	static int EntryVisHeight;
	
	static int EntryAllHeight;
	
	static int EntryScrollPos;
	
	static int EntryDragStartScrollPos;
	
	static int EntryItemsShowIndex;
	
	static int EntryTextShowIndex;
	
	/**
	 * Starts at Integer.MIN_VALUE, and MessageBoxText starts as null.
	 */
	static int MessageBoxShowIndex = Integer.MIN_VALUE;
	
	static String MessageBoxText = null;
	
	/**
	 * All three switch codes start at SwitchFunc_None.
	 */
	static int LSwitchFunc = SwitchFunc_None;
	
	static int MSwitchFunc = SwitchFunc_None;

	static int RSwitchFunc = SwitchFunc_None;
	
	static int WidgetAppearStartTime = Integer.MIN_VALUE;

	/**
	 * Sized by NumAwards; every entry is null until it is filled.
	 */
	final static String Awards_Info[] = new String [Game.NumAwards];

	static String PageText = null;

	
	/**
	 * 117 slots hold 39 headings exactly (39 × 3) or 29 paragraphs (116); a write at index 117 or
	 * beyond throws ArrayIndexOutOfBoundsException.
	 */
	final static short PageItems[] = new short [117];
	
	final static byte Music_Dead = 1;

	final static byte Music_Victory = 2;

	final static byte Music_Level_1_2_5 = 3;
	
	final static byte Music_Level_7_10_16 = 5;
	
	static int MessageBoxStyle;
	
	static int MessageBoxTextHeight;
	
	static boolean MenuButton_Enabled = true;
	static boolean MenuButton_Selected = false;
	
	/**
	 * MessageBoxStyle has no initializer, so it starts as SingleLine (0).
	 */
	final static int MessageBoxStyle_SingleLine = 0;
	
	final static int MessageBoxStyle_MultiLine = 1;
	static int MenuButton_FlashStartTime = Integer.MIN_VALUE;
	
	static boolean MenuButton_NewAward = false;
	
	static boolean NewAwards = false;
	
	static boolean MessageBoxIsPopup;
	static int PageVisHeight;
	
	static int PageDragStartScrollPos;

	static int PageAllHeight;
	
	static int MapsVisRange;
	static int MapsAllRange;
	
	static int MapsScrollPos;
	
	static int MapsDragStartScrollPos;
	
	static int Info2WindowShowIndex;
	
	/**
	 * Like HelpReturnScreen, EntryReturnScreen and ChooseProfileReturnScreen, it starts at
	 * Screen_None.
	 */
	static int AwardsReturnScreen = Screen_None;
	
	static int LSwitchButtonWidth;
	
	static int LSwitchFlashStartTime;
	static int RSwitchButtonWidth;
	static int RSwitchFlashStartTime;
	static int MSwitchButtonWidth;
	
	static int MSwitchFlashStartTime;
	
	static int LandscapeAnimStartTime = Integer.MIN_VALUE;
	private static String myMess = "";
	private static String myTitle = "";
	private static int goBackScreen = -1;
	private static boolean defAbout = false, defAboutLeft = false;
	private static String[] defTxt = null;
	private static boolean inLogo = false;
	private static boolean isHCLogo = false;
	static byte userNameMaxLength = 5;
	static int GUITime = 0;
	
	static int SelEntryItemIndex;
	
	public static boolean admob_location_game = true;
	
	/**
	 * Hashtable is synchronized, and it throws NullPointerException on a null key or value.
	 */
	static final Hashtable LocStrings = new Hashtable();
	
	/**
	 * Null until assigned.
	 */
	static SoundManager sManager = null;
}
