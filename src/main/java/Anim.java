/**
 * Stores the numbers for two screen sizes in mutable static fields: short ids, box bounds as
 * Min/Max pairs, anchor points, Start/Duration frame pairs and int colors. The static initializer
 * fills them with the 480x640 set. initSmall then overwrites them in place with the 240x320 set,
 * so a read made before initSmall returns the large value and a read made after it returns the
 * small one. Nothing in the class computes or checks a value: every assignment is a literal, and
 * the two sets are linked only by being written to the same names.
 */
class Anim {
    /**
     * Declared int, unlike the short fields around it. The static initializer gives 24 and
     * initSmall replaces it with 0, so the value read depends on whether initSmall has already
     * run.
     */
    static int       SHIFT_SCORE = 24;
    /**
     * Declared int like SHIFT_SCORE rather than short, and set to 719 here; initSmall changes it.
     */
    static int       NumPics = 719;

/**
 * Ids and sizes in this class are short, so any literal written into one must stay within
 * -32768..32767, or the assignment no longer compiles. The screen size here is 480 by 640, which
 * initSmall turns into 240 by 320.
 */
static short LandscapeBackground = 16826;
static short LandscapeBackground_ScreenWidth = 480;
static short LandscapeBackground_ScreenHeight = 640;
/**
 * The two burn ranges sit apart on one frame scale: RuinsA covers 0 + 15 = 15 and RuinsB starts at
 * 100, so the first range ends well before the second begins.
 */
static short LandscapeThings = 16833;
static short LandscapeThings_RuinsABurnStart = 0;
static short LandscapeThings_RuinsABurnDuration = 15;
static short LandscapeThings_RuinsBBurnStart = 100;
static short LandscapeThings_RuinsBBurnDuration = 15;
static short LandscapeThings_RuinsA = 16834;
static short LandscapeThings_RuinsB = 16863;
/**
 * The leave range is 100 plus 25 frames, ending at 125.
 */
static short LandscapeMig = 16944;
static short LandscapeMig_LeaveStart = 100;
static short LandscapeMig_LeaveDuration = 25;
/**
 * The bar box spans 116..364, a width of 248 whose midpoint (116 + 364) / 2 = 240 is half of
 * LoadProgressBar_ScreenWidth, and spans 30..68 vertically. Progress runs 0 + 100 = 100, exactly
 * where Done starts. Done adds 4 frames to reach 104, so the two ranges meet without overlap.
 */
static short LoadProgressBar = 16988;
static short LoadProgressBar_ScreenWidth = 480;
static short LoadProgressBar_MinX = 116;
static short LoadProgressBar_MaxX = 364;
static short LoadProgressBar_MinY = 30;
static short LoadProgressBar_MaxY = 68;
static short LoadProgressBar_ProgressStart = 0;
static short LoadProgressBar_ProgressDuration = 100;
static short LoadProgressBar_DoneStart = 100;
static short LoadProgressBar_DoneDuration = 4;
/**
 * Widgets and its child GameLogo differ by one (17060, 17061), and the same +1 step holds after
 * initSmall (17073, 17074).
 */
static short Widgets = 17060;
static short Widgets_ScreenWidth = 480;
static short Widgets_ScreenHeight = 640;
/**
 * The title box is 328 - 156 = 172 wide and 492 - 450 = 42 tall, the same 42 as
 * ScreenTitle_Height. In initSmall the box is 21 tall and ScreenTitle_Height is 21, so the two
 * values change together.
 */
static short Widgets_ScreenTitleMinX = 156;
static short Widgets_ScreenTitleMaxX = 328;
static short Widgets_ScreenTitleMinY = 450;
static short Widgets_ScreenTitleMaxY = 492;
/**
 * Both buttons are 422 - 62 = 360 wide and 42 tall. Button2 lies 378 - 324 = 54 below Button1 in
 * Y, which leaves a gap of 378 - 366 = 12 between them.
 */
static short Widgets_Button1MinX = 62;
static short Widgets_Button1MaxX = 422;
static short Widgets_Button1MinY = 378;
static short Widgets_Button1MaxY = 420;
static short Widgets_Button2MinX = 62;
static short Widgets_Button2MaxX = 422;
static short Widgets_Button2MinY = 324;
static short Widgets_Button2MaxY = 366;
/**
 * Three switches of equal size, each 120 wide and 42 tall, sit on one row at Y 10..52. The middle
 * one spans 180..300, whose midpoint 240 is half the 480 screen width.
 */
static short Widgets_LSwitchMinX = 10;
static short Widgets_LSwitchMaxX = 130;
static short Widgets_LSwitchMinY = 10;
static short Widgets_LSwitchMaxY = 52;
static short Widgets_MSwitchMinX = 180;
static short Widgets_MSwitchMaxX = 300;
static short Widgets_MSwitchMinY = 10;
static short Widgets_MSwitchMaxY = 52;
static short Widgets_RSwitchMinX = 348;
static short Widgets_RSwitchMaxX = 468;
static short Widgets_RSwitchMinY = 10;
static short Widgets_RSwitchMaxY = 52;
static short Widgets_GameLogo = 17061;
static short AwardsScreen = 17067;
static short AwardsScreen_ScreenWidth = 480;
static short AwardsScreen_ScreenHeight = 640;
/**
 * Award boxes form a grid given by one full box and two corners. Box11 is 120 - 32 = 88 square.
 * Box12 starts at X 128, a horizontal pitch of 96, and Box21 ends at Y 346, a vertical pitch of
 * 354 - 258 = 96, leaving an 8-unit gap each way.
 */
static short AwardsScreen_AwardBox11MinX = 32;
static short AwardsScreen_AwardBox11MaxX = 120;
static short AwardsScreen_AwardBox11MinY = 354;
static short AwardsScreen_AwardBox11MaxY = 442;
static short AwardsScreen_AwardBox12MinX = 128;
static short AwardsScreen_AwardBox12MinY = 354;
static short AwardsScreen_AwardBox21MinX = 32;
static short AwardsScreen_AwardBox21MaxX = 120;
static short AwardsScreen_AwardBox21MinY = 258;
static short AwardsScreen_AwardBox21MaxY = 346;
/**
 * Colors are int because values such as 16777215 (0xFFFFFF) lie far beyond short's 32767 limit.
 */
static int AwardsScreen_NewAwardFrameColor = 16777215;
/**
 * The scroll bar shares the list box's Y range 162..442 and its right edge 446, taking the last 12
 * units of the list box's 32..446 width.
 */
static short AwardsScreen_ScrollBarMinX = 434;
static short AwardsScreen_ScrollBarMaxX = 446;
static short AwardsScreen_ScrollBarMinY = 162;
static short AwardsScreen_ScrollBarMaxY = 442;
static short AwardsScreen_ListBoxMinX = 32;
static short AwardsScreen_ListBoxMaxX = 446;
static short AwardsScreen_ListBoxMinY = 162;
static short AwardsScreen_ListBoxMaxY = 442;
/**
 * The info text box matches the info box in Y (70..142) and is inset by 4 on each side in X: 32 +
 * 4 = 36 and 448 - 4 = 444.
 */
static short AwardsScreen_InfoBoxMinX = 32;
static short AwardsScreen_InfoBoxMaxX = 448;
static short AwardsScreen_InfoBoxMinY = 70;
static short AwardsScreen_InfoBoxMaxY = 142;
static short AwardsScreen_InfoTextMinX = 36;
static short AwardsScreen_InfoTextMaxX = 444;
static short AwardsScreen_InfoTextMinY = 70;
static short AwardsScreen_InfoTextMaxY = 142;
static short EntryScreen = 17073;
static short EntryScreen_ScreenWidth = 480;
static short EntryScreen_ScreenHeight = 640;
/**
 * The text box sits inside the text window, inset 12 in X (30 to 42, 450 to 438) and 8 in Y (382
 * to 390, 430 to 422).
 */
static short EntryScreen_TextWindowMinX = 30;
static short EntryScreen_TextWindowMaxX = 450;
static short EntryScreen_TextWindowMinY = 382;
static short EntryScreen_TextWindowMaxY = 430;
static short EntryScreen_TextMinX = 42;
static short EntryScreen_TextMaxX = 438;
static short EntryScreen_TextMinY = 390;
static short EntryScreen_TextMaxY = 422;
/**
 * Item boxes are 40 square. Box12 starts at X 100 and Box21 ends at Y 320, each 48 from Box11's
 * matching edge, so the grid pitch is 48 with an 8-unit gap.
 */
static short EntryScreen_ItemBox11MinX = 52;
static short EntryScreen_ItemBox11MaxX = 92;
static short EntryScreen_ItemBox11MinY = 328;
static short EntryScreen_ItemBox11MaxY = 368;
static short EntryScreen_ItemBox12MinX = 100;
static short EntryScreen_ItemBox12MinY = 328;
static short EntryScreen_ItemBox21MinX = 52;
static short EntryScreen_ItemBox21MaxX = 92;
static short EntryScreen_ItemBox21MinY = 280;
static short EntryScreen_ItemBox21MaxY = 320;
/**
 * The list spans 52..428 by 88..368, and its top Y of 368 equals ItemBox11's MaxY. The scroll bar
 * at 444..464 covers the same Y range to the right of the list.
 */
static short EntryScreen_ListMinX = 52;
static short EntryScreen_ListMaxX = 428;
static short EntryScreen_ListMinY = 88;
static short EntryScreen_ListMaxY = 368;
static short EntryScreen_ScrollBarMinX = 444;
static short EntryScreen_ScrollBarMaxX = 464;
static short EntryScreen_ScrollBarMinY = 88;
static short EntryScreen_ScrollBarMaxY = 368;
static short MapsScreen = 17074;
static short MapsScreen_ScreenWidth = 480;
static short MapsScreen_ScreenHeight = 640;
/**
 * Map rows are 440 - 18 = 422 wide and 42 tall. MapBox2 sits 392 - 338 = 54 lower than MapBox1,
 * leaving 12 between rows.
 */
static short MapsScreen_MapBox1MinX = 18;
static short MapsScreen_MapBox1MaxX = 440;
static short MapsScreen_MapBox1MinY = 392;
static short MapsScreen_MapBox1MaxY = 434;
/**
 * The golden, silver and bronze badge anchors all hold the same point (78, 396). In initSmall all
 * three become (39, 198), so the badges share one spot in both layouts.
 */
static short MapsScreen_GoldenBadgePosX = 78;
static short MapsScreen_GoldenBadgePosY = 396;
static short MapsScreen_SilverBadgePosX = 78;
static short MapsScreen_SilverBadgePosY = 396;
static short MapsScreen_BronzeBadgePosX = 78;
static short MapsScreen_BronzeBadgePosY = 396;
/**
 * Award anchors are 198 - 160 = 38 apart on the badge row at Y 396; initSmall halves that spacing
 * to 19.
 */
static short MapsScreen_Award1PosX = 160;
static short MapsScreen_Award1PosY = 396;
static short MapsScreen_Award2PosX = 198;
static short MapsScreen_Award2PosY = 396;
/**
 * The score text box, 292..432 by 400..424, lies inside MapBox1 (18..440 by 392..434).
 */
static short MapsScreen_ScoreTextMinX = 292;
static short MapsScreen_ScoreTextMaxX = 432;
static short MapsScreen_ScoreTextMinY = 400;
static short MapsScreen_ScoreTextMaxY = 424;
static short MapsScreen_MapBox2MinX = 18;
static short MapsScreen_MapBox2MaxX = 440;
static short MapsScreen_MapBox2MinY = 338;
static short MapsScreen_MapBox2MaxY = 380;
/**
 * The list box 18..462 includes the scroll bar 450..462 at its right, and the list box, scroll bar
 * and MapBox1 all end at Y 434.
 */
static short MapsScreen_ScrollBarMinX = 450;
static short MapsScreen_ScrollBarMaxX = 462;
static short MapsScreen_ScrollBarMinY = 122;
static short MapsScreen_ScrollBarMaxY = 434;
static short MapsScreen_ListBoxMinX = 18;
static short MapsScreen_ListBoxMaxX = 462;
static short MapsScreen_ListBoxMinY = 122;
static short MapsScreen_ListBoxMaxY = 434;
/**
 * The total score text, 26..432 by 76..106, fits inside the bar's Y range of 70..112.
 */
static short MapsScreen_TotalScoreTextMinX = 26;
static short MapsScreen_TotalScoreTextMaxX = 432;
static short MapsScreen_TotalScoreTextMinY = 76;
static short MapsScreen_TotalScoreTextMaxY = 106;
/**
 * This bar reaches past both screen edges. It runs from -80 to 538, which is 618 wide against a
 * 480 screen: 80 beyond the left edge and 58 beyond the right.
 */
static short MapsScreen_TotalScoreBarMinX = -80;
static short MapsScreen_TotalScoreBarMaxX = 538;
static short MapsScreen_TotalScoreBarMinY = 70;
static short MapsScreen_TotalScoreBarMaxY = 112;
/**
 * The bar's id is MapsScreen + 1 (17074, 17075).
 */
static short MapsScreen_TotalScoreBar = 17075;
/**
 * Badge text boxes have a negative MinX, so they are measured around a point (-20..20) rather than
 * from the screen origin. All three badges carry the same box.
 */
static short GoldenBadge = 17146;
static short GoldenBadge_TextMinX = -20;
static short GoldenBadge_TextMaxX = 20;
static short GoldenBadge_TextMinY = 8;
static short GoldenBadge_TextMaxY = 30;
static short SilverBadge = 17153;
static short SilverBadge_TextMinX = -20;
static short SilverBadge_TextMaxX = 20;
static short SilverBadge_TextMinY = 8;
static short SilverBadge_TextMaxY = 30;
static short BronzeBadge = 17160;
static short BronzeBadge_TextMinX = -20;
static short BronzeBadge_TextMaxX = 20;
static short BronzeBadge_TextMinY = 8;
static short BronzeBadge_TextMaxY = 30;
/**
 * Map award ids step by 23 (17167, 17190, 17213, 17236, 17259), and Info2Screen follows after
 * another 23.
 */
static short MapAward_FinishHealthy = 17167;
static short MapAward_Clear = 17190;
static short MapAward_EradicateVIPs = 17213;
static short MapAward_EradicateMechs = 17236;
static short MapAward_SurviveInTunnel = 17259;
static short Info2Screen = 17282;
static short Info2Screen_ScreenWidth = 480;
static short Info2Screen_ScreenHeight = 640;
/**
 * The window covers 22..458 by 80..430, which is 436 by 350.
 */
static short Info2Screen_WindowMinX = 22;
static short Info2Screen_WindowMaxX = 458;
static short Info2Screen_WindowMinY = 80;
static short Info2Screen_WindowMaxY = 430;
/**
 * The five rows repeat at a Y pitch of 68 (386, 318, 250, 182, 114). Each text box starts 14 below
 * its icon's Y (386 - 14 = 372) and is 48 tall, so consecutive text boxes are 20 apart. All icons
 * share X 46, and all text boxes share X 90..448.
 */
static short Info2Screen_FinishHealthyPosX = 46;
static short Info2Screen_FinishHealthyPosY = 386;
static short Info2Screen_FinishHealthyTextMinX = 90;
static short Info2Screen_FinishHealthyTextMaxX = 448;
static short Info2Screen_FinishHealthyTextMinY = 372;
static short Info2Screen_FinishHealthyTextMaxY = 420;
static short Info2Screen_ClearPosX = 46;
static short Info2Screen_ClearPosY = 318;
static short Info2Screen_ClearTextMinX = 90;
static short Info2Screen_ClearTextMaxX = 448;
static short Info2Screen_ClearTextMinY = 304;
static short Info2Screen_ClearTextMaxY = 352;
static short Info2Screen_EradicateVIPsPosX = 46;
static short Info2Screen_EradicateVIPsPosY = 250;
static short Info2Screen_EradicateVIPsTextMinX = 90;
static short Info2Screen_EradicateVIPsTextMaxX = 448;
static short Info2Screen_EradicateVIPsTextMinY = 236;
static short Info2Screen_EradicateVIPsTextMaxY = 284;
static short Info2Screen_EradicateMechsPosX = 46;
static short Info2Screen_EradicateMechsPosY = 182;
static short Info2Screen_EradicateMechsTextMinX = 90;
static short Info2Screen_EradicateMechsTextMaxX = 448;
static short Info2Screen_EradicateMechsTextMinY = 168;
static short Info2Screen_EradicateMechsTextMaxY = 216;
static short Info2Screen_SurviveInTunnelPosX = 46;
static short Info2Screen_SurviveInTunnelPosY = 114;
static short Info2Screen_SurviveInTunnelTextMinX = 90;
static short Info2Screen_SurviveInTunnelTextMaxX = 448;
static short Info2Screen_SurviveInTunnelTextMinY = 100;
static short Info2Screen_SurviveInTunnelTextMaxY = 148;
/**
 * MapLock is Info2Screen + 1, both here and after initSmall (17283 and 17296).
 */
static short MapLock = 17283;
static short FinishScreen = 17290;
static short FinishScreen_ScreenWidth = 480;
static short FinishScreen_ScreenHeight = 640;
/**
 * Window1 spans 22..458 by 170..430. Window2 spans Y 80..128, below 170, so the two windows do not
 * overlap in Y.
 */
static short FinishScreen_Window1MinX = 22;
static short FinishScreen_Window1MaxX = 458;
static short FinishScreen_Window1MinY = 170;
static short FinishScreen_Window1MaxY = 430;
/**
 * Item icons repeat at a Y pitch of 390 - 354 = 36. Only Item1 carries a text box, which starts at
 * Y 396, 6 above its icon's Y, and is 24 tall.
 */
static short FinishScreen_Item1IconPosX = 36;
static short FinishScreen_Item1IconPosY = 390;
static short FinishScreen_Item1TextMinX = 80;
static short FinishScreen_Item1TextMaxX = 440;
static short FinishScreen_Item1TextMinY = 396;
static short FinishScreen_Item1TextMaxY = 420;
static short FinishScreen_Item2IconPosX = 36;
static short FinishScreen_Item2IconPosY = 354;
static short FinishScreen_Window2MinX = 22;
static short FinishScreen_Window2MaxX = 458;
static short FinishScreen_Window2MinY = 80;
static short FinishScreen_Window2MaxY = 128;
/**
 * The new-awards text ends at X 370 and the awards button hit box starts at 372. The hit box is 34
 * square (372..406 by 86..120) and lies within Window2's extent.
 */
static short FinishScreen_NewAwardsTextMinX = 24;
static short FinishScreen_NewAwardsTextMaxX = 370;
static short FinishScreen_NewAwardsTextMinY = 92;
static short FinishScreen_NewAwardsTextMaxY = 116;
static short FinishScreen_AwardsButtonHitBoxMinX = 372;
static short FinishScreen_AwardsButtonHitBoxMaxX = 406;
static short FinishScreen_AwardsButtonHitBoxMinY = 86;
static short FinishScreen_AwardsButtonHitBoxMaxY = 120;
/**
 * The push range covers 100 plus 50 frames, ending at 150.
 */
static short FinishScreen_AwardsButtonPushStart = 100;
static short FinishScreen_AwardsButtonPushDuration = 50;
/**
 * Child ids sit at FinishScreen + 1, + 6 and + 11 (17291, 17296, 17301), and they keep those
 * offsets after initSmall.
 */
static short FinishScreen_Window1 = 17291;
static short FinishScreen_Window2 = 17296;
static short FinishScreen_AwardsButton = 17301;
/**
 * Icon ids from Time to Score step by 7 (17349 to 17384); TotalScore is 41 past Score.
 */
static short FinishIcon_Time = 17349;
static short FinishIcon_Deaths = 17356;
static short FinishIcon_Enemies = 17363;
static short FinishIcon_VIPs = 17370;
static short FinishIcon_Mechs = 17377;
static short FinishIcon_Score = 17384;
/**
 * Golden, Silver and Bronze are adjacent one-frame slots at 0, 1 and 2.
 */
static short FinishIcon_Score_GoldenStart = 0;
static short FinishIcon_Score_GoldenDuration = 1;
static short FinishIcon_Score_SilverStart = 1;
static short FinishIcon_Score_SilverDuration = 1;
static short FinishIcon_Score_BronzeStart = 2;
static short FinishIcon_Score_BronzeDuration = 1;
static short FinishIcon_TotalScore = 17425;
/**
 * ScreenTitle's edge ids are its own id + 1 and + 7.
 */
static short ScreenTitle = 17432;
static short ScreenTitle_Height = 42;
static short ScreenTitle_LeftEdge = 17433;
static short ScreenTitle_RightEdge = 17439;
/**
 * The five area-tile ids and MenuButton step by 7, from 17445 to 17480.
 */
static short MenuButtonEnabledNormalAreaTile = 17445;
static short MenuButtonEnabledSelectedAreaTile = 17452;
static short MenuButtonDisabledNormalAreaTile = 17459;
static short MenuButtonDisabledSelectedAreaTile = 17466;
static short MenuButtonFlashAreaTile = 17473;
static short MenuButton = 17480;
/**
 * Frame thickness is 2 here and 1 after initSmall. EnabledSelected and Flash share the color 17076
 * in both layouts.
 */
static short MenuButton_FrameThickness = 2;
static int MenuButton_EnabledNormalFrameColor = 995664;
static int MenuButton_EnabledSelectedFrameColor = 17076;
static int MenuButton_DisabledNormalFrameColor = 2894892;
static int MenuButton_DisabledSelectedFrameColor = 3947580;
static int MenuButton_FlashFrameColor = 17076;
/**
 * Across X the window is cut into touching strips: left edge 0..2, left gradient bar 2..4, area
 * 4..200, right gradient bar 200..202 and right edge 202..204. The area, both side edges and both
 * gradient bars share the Y range 12..204.
 */
static short Window = 17506;
static short Window_AreaMinX = 4;
static short Window_AreaMaxX = 200;
static short Window_AreaMinY = 12;
static short Window_AreaMaxY = 204;
static int Window_AreaColor = 0;
/**
 * Top and bottom edges both span X 6..198, which is 192 = 3 x 64, exactly three tiles of the
 * 64-wide edge tile. The bottom edge occupies Y 0..12 and the top edge occupies Y 226..238.
 */
static short Window_BottomEdgeMinX = 6;
static short Window_BottomEdgeMaxX = 198;
static short Window_BottomEdgeMinY = 0;
static short Window_BottomEdgeMaxY = 12;
static short Window_BottomEdgeTileWidth = 64;
static short Window_TopEdgeMinX = 6;
static short Window_TopEdgeMaxX = 198;
static short Window_TopEdgeMinY = 226;
static short Window_TopEdgeMaxY = 238;
static short Window_TopEdgeTileWidth = 64;
/**
 * Left and right edges span Y 12..204, again 192 = 3 x 64 tile heights, and each is 2 wide in X.
 */
static short Window_LeftEdgeMinX = 0;
static short Window_LeftEdgeMaxX = 2;
static short Window_LeftEdgeMinY = 12;
static short Window_LeftEdgeMaxY = 204;
static short Window_LeftEdgeTileHeight = 64;
static short Window_RightEdgeMinX = 202;
static short Window_RightEdgeMaxX = 204;
static short Window_RightEdgeMinY = 12;
static short Window_RightEdgeMaxY = 204;
static short Window_RightEdgeTileHeight = 64;
/**
 * Each gradient bar has equal bottom and top colors (6650243) and a different middle color
 * (10595251), in both layouts.
 */
static short Window_LeftGradientBarMinX = 2;
static short Window_LeftGradientBarMaxX = 4;
static short Window_LeftGradientBarMinY = 12;
static short Window_LeftGradientBarMaxY = 204;
static int Window_LeftGradientBarBottomColor = 6650243;
static int Window_LeftGradientBarMiddleColor = 10595251;
static int Window_LeftGradientBarTopColor = 6650243;
static short Window_RightGradientBarMinX = 200;
static short Window_RightGradientBarMaxX = 202;
static short Window_RightGradientBarMinY = 12;
static short Window_RightGradientBarMaxY = 204;
static int Window_RightGradientBarBottomColor = 6650243;
static int Window_RightGradientBarMiddleColor = 10595251;
static int Window_RightGradientBarTopColor = 6650243;
/**
 * Part ids are not declared in ascending order. BottomEdge (17507) is declared first, yet the
 * corners 17518 and 17524 and the side parts lie between it and TopEdge (17562), which comes just
 * before TopLeftCorner (17573).
 */
static short Window_BottomEdge = 17507;
static short Window_TopEdge = 17562;
static short Window_LeftEdge = 17530;
static short Window_RightEdge = 17546;
static short Window_LeftGradientBar_ = 17541;
static short Window_RightGradientBar_ = 17557;
static short Window_BottomLeftCorner = 17518;
static short Window_BottomRightCorner = 17524;
static short Window_TopLeftCorner = 17573;
static short Window_TopRightCorner = 17590;
static short MessageBox = 17607;
static short MessageBox_ScreenWidth = 480;
/**
 * The window 60..420 by 280..360 is centered in X on the 480 screen, since (60 + 420) / 2 = 240.
 * The text box is inset 12 on every side (72..408 by 292..348).
 */
static short MessageBox_WindowMinX = 60;
static short MessageBox_WindowMaxX = 420;
static short MessageBox_WindowMinY = 280;
static short MessageBox_WindowMaxY = 360;
static short MessageBox_TextMinX = 72;
static short MessageBox_TextMaxX = 408;
static short MessageBox_TextMinY = 292;
static short MessageBox_TextMaxY = 348;
/**
 * BookWindow is MessageBox + 1, and its prev and next buttons are its own id + 1 and + 12.
 */
static short BookWindow = 17608;
static short BookWindow_ScreenWidth = 480;
static short BookWindow_ScreenHeight = 640;
/**
 * The window spans 24..456 by 76..422. The title's X range, 100..380, begins where the prev hit
 * box ends and ends where the next hit box begins.
 */
static short BookWindow_WindowMinX = 24;
static short BookWindow_WindowMaxX = 456;
static short BookWindow_WindowMinY = 76;
static short BookWindow_WindowMaxY = 422;
static short BookWindow_TitleMinX = 100;
static short BookWindow_TitleMaxX = 380;
static short BookWindow_TitleMinY = 380;
static short BookWindow_TitleMaxY = 404;
/**
 * Content is inset 10 from the window's left and bottom edges (34, 86) and ends at Y 362, where
 * both page hit boxes start. The scroll bar at 434..446 shares the content's Y range.
 */
static short BookWindow_ContentMinX = 34;
static short BookWindow_ContentMaxX = 424;
static short BookWindow_ContentMinY = 86;
static short BookWindow_ContentMaxY = 362;
static short BookWindow_ScrollBarMinX = 434;
static short BookWindow_ScrollBarMaxX = 446;
static short BookWindow_ScrollBarMinY = 86;
static short BookWindow_ScrollBarMaxY = 362;
/**
 * The page hit boxes fill the band from Y 362 to the window's MaxY of 422. Prev starts at the
 * window's MinX of 24 and next reaches its MaxX of 456, and each is 76 wide.
 */
static short BookWindow_PrevPageButtonHitBoxMinX = 24;
static short BookWindow_PrevPageButtonHitBoxMaxX = 100;
static short BookWindow_PrevPageButtonHitBoxMinY = 362;
static short BookWindow_PrevPageButtonHitBoxMaxY = 422;
static short BookWindow_NextPageButtonHitBoxMinX = 380;
static short BookWindow_NextPageButtonHitBoxMaxX = 456;
static short BookWindow_NextPageButtonHitBoxMinY = 362;
static short BookWindow_NextPageButtonHitBoxMaxY = 422;
static short BookWindow_PrevPageButton = 17609;
static short BookWindow_NextPageButton = 17620;
/**
 * Each Shift field is the base-2 logarithm of its partner: 64 = 1 << 6 and 8 = 1 << 3. Changing a
 * size without its shift, or a shift without its size, breaks that pairing.
 */
static short InterlaceTile = 17631;
static short InterlaceTile_Width = 64;
static short InterlaceTile_WidthShift = 6;
static short InterlaceTile_Height = 64;
static short InterlaceTile_HeightShift = 6;
static short InterlaceTile_Stride = 8;
static short InterlaceTile_StrideShift = 3;
/**
 * Award ids mostly step by 7. The larger steps are 21 before PassGameBoth, 29 before PassGameGold
 * and 53 before PassGameDemolition. AwardLock and the four icon ids continue the 7 step, up to HUD
 * at 18000.
 */
static short Award_ClearMaps1 = 17638;
static short Award_ClearMaps2 = 17645;
static short Award_ClearMaps3 = 17652;
static short Award_ClearMaps4 = 17659;
static short Award_EradicateVIPs = 17666;
static short Award_EradicateMechs = 17673;
static short Award_StoryGainScore1 = 17680;
static short Award_StoryGainScore2 = 17687;
static short Award_StoryGainScore3 = 17694;
static short Award_DestroyBiplanes = 17701;
static short Award_SurviveInAllTunnels = 17708;
static short Award_PassGameNormal = 17715;
static short Award_PassMapsNightmare1 = 17722;
static short Award_PassMapsNightmare2 = 17729;
static short Award_PassGameNightmare = 17736;
static short Award_SmashAircrafts = 17743;
static short Award_MassacreByUltimate = 17750;
static short Award_DefeatSpider = 17757;
static short Award_DefeatCyclop = 17764;
static short Award_DefeatBomber = 17771;
static short Award_DestroyMines = 17778;
static short Award_DieRepeatedly = 17785;
static short Award_FinishMapsHealthy1 = 17792;
static short Award_FinishMapsHealthy2 = 17799;
static short Award_FinishMapsHealthy3 = 17806;
static short Award_TunnelStand1 = 17813;
static short Award_TunnelStand2 = 17820;
static short Award_ParatrooperGainScore1 = 17827;
static short Award_ParatrooperGainScore2 = 17834;
static short Award_PassGameBoth = 17855;
static short Award_ChainDestroy1 = 17862;
static short Award_ChainDestroy2 = 17869;
static short Award_ChainDestroy3 = 17876;
static short Award_PassGameGold = 17905;
static short Award_PassGameDemolition = 17958;
static short AwardLock = 17965;
/**
 * Each icon button is 80 wide here and 40 after initSmall.
 */
static short Icon_Accept = 17972;
static short Icon_Accept_ButtonWidth = 80;
static short Icon_Back = 17979;
static short Icon_Back_ButtonWidth = 80;
static short Icon_Sync = 17986;
static short Icon_Sync_ButtonWidth = 80;
static short Icon_Entry = 17993;
static short Icon_Entry_ButtonWidth = 80;
static short HUD = 18000;
static short HUD_ScreenWidth = 480;
static short HUD_ScreenHeight = 640;
/**
 * Unlike the screen boxes, these pairs are small or negative: (0, -16), (34, 0) and (0, -54).
 * initSmall halves each one exactly.
 */
static short HUD_PlayerHealthBar2PosX = 0;
static short HUD_PlayerHealthBar2PosY = -16;
static short HUD_Life2PosX = 34;
static short HUD_Life2PosY = 0;
/**
 * The score text box is 130 wide and 24 tall, ending at Y 634, which is 6 short of the 640 screen
 * height.
 */
static short HUD_ScoreTextMinX = 328;
static short HUD_ScoreTextMaxX = 458;
static short HUD_ScoreTextMinY = 610;
static short HUD_ScoreTextMaxY = 634;
static short HUD_LoadedBomb2PosX = 0;
static short HUD_LoadedBomb2PosY = -54;
/**
 * The speech window is inset 6 from both sides (6..474) and is 96 tall in Y (56..152).
 */
static short HUD_SpeechWindowMinX = 6;
static short HUD_SpeechWindowMaxX = 474;
static short HUD_SpeechWindowMinY = 56;
static short HUD_SpeechWindowMaxY = 152;
/**
 * The Shop, Skip and Repeat boxes all start at (2, 2) and share Y 2..42. They differ only in width
 * (40, 100 and 196), so they overlap on screen.
 */
static short HUD_ShopButtonMinX = 2;
static short HUD_ShopButtonMaxX = 42;
static short HUD_ShopButtonMinY = 2;
static short HUD_ShopButtonMaxY = 42;
static short HUD_SkipButtonMinX = 2;
static short HUD_SkipButtonMaxX = 102;
static short HUD_SkipButtonMinY = 2;
static short HUD_SkipButtonMaxY = 42;
static short HUD_RepeatButtonMinX = 2;
static short HUD_RepeatButtonMaxX = 198;
static short HUD_RepeatButtonMinY = 2;
static short HUD_RepeatButtonMaxY = 42;
/**
 * The Ultimate and More boxes are identical (220..260 by 2..42), and the count box, 230..258 by
 * 24..40, lies inside them.
 */
static short HUD_UltimateButtonMinX = 220;
static short HUD_UltimateButtonMaxX = 260;
static short HUD_UltimateButtonMinY = 2;
static short HUD_UltimateButtonMaxY = 42;
static short HUD_UltimateButtonCountMinX = 230;
static short HUD_UltimateButtonCountMaxX = 258;
static short HUD_UltimateButtonCountMinY = 24;
static short HUD_UltimateButtonCountMaxY = 40;
static short HUD_MoreButtonMinX = 220;
static short HUD_MoreButtonMaxX = 260;
static short HUD_MoreButtonMinY = 2;
static short HUD_MoreButtonMaxY = 42;
/**
 * The pause box ends at 478, 2 short of 480, which matches the 2-unit margin of the Shop box on
 * the left. After initSmall the margin is 1 on both sides (1 and 239 of 240).
 */
static short HUD_PauseButtonMinX = 438;
static short HUD_PauseButtonMaxX = 478;
static short HUD_PauseButtonMinY = 2;
static short HUD_PauseButtonMaxY = 42;
/**
 * HUD frame ranges are Start/Duration pairs on one shared scale. Paratrooper runs 20 + 40 = 60,
 * which is where Bombing starts, and Bombing ends at 60 + 40 = 100, where PlayerHealthBarGrow
 * starts.
 */
static short HUD_ParatrooperStart = 20;
static short HUD_ParatrooperDuration = 40;
static short HUD_BombingStart = 60;
static short HUD_BombingDuration = 40;
/**
 * Ultimate is a single frame at 3, just below the speech avatar frames 4..7 declared further down.
 */
static short HUD_UltimateStart = 3;
static short HUD_UltimateDuration = 1;
/**
 * Health bar growth covers 100..200. Armor growth starts one frame later, at 201, and covers 19
 * frames up to 220.
 */
static short HUD_PlayerHealthBarGrowStart = 100;
static short HUD_PlayerHealthBarGrowDuration = 100;
static short HUD_ArmorBarGrowStart = 201;
static short HUD_ArmorBarGrowDuration = 19;
/**
 * Each score multiplier range starts on its own hundred: unpack at 300 (10 frames), pulses at 400,
 * 500 and 600 (12 frames each), and pack at 700 (10 frames).
 */
static short HUD_ScoreMultPaneUnpackStart = 300;
static short HUD_ScoreMultPaneUnpackDuration = 10;
static short HUD_ScoreMultX2PulseStart = 400;
static short HUD_ScoreMultX2PulseDuration = 12;
static short HUD_ScoreMultX3PulseStart = 500;
static short HUD_ScoreMultX3PulseDuration = 12;
static short HUD_ScoreMultX4PulseStart = 600;
static short HUD_ScoreMultX4PulseDuration = 12;
static short HUD_ScoreMultPanePackStart = 700;
static short HUD_ScoreMultPanePackDuration = 10;
/**
 * Progress bar growth spans 800 + 100 = 900, which is the frame of the single-frame ProgressCan
 * slot; ProgressReload follows at 901.
 */
static short HUD_ProgressBarGrowStart = 800;
static short HUD_ProgressBarGrowDuration = 100;
static short HUD_ProgressCanStart = 900;
static short HUD_ProgressCanDuration = 1;
static short HUD_ProgressReloadStart = 901;
static short HUD_ProgressReloadDuration = 1;
/**
 * Count pane unpack and pack are 10-frame ranges at 1000 and 1100.
 */
static short HUD_CountPaneUnpackStart = 1000;
static short HUD_CountPaneUnpackDuration = 10;
static short HUD_CountPanePackStart = 1100;
static short HUD_CountPanePackDuration = 10;
/**
 * Boss health bar growth spans 1200 + 100 = 1300, where the villain avatar slot starts. The spider
 * and cyclop slots follow as single frames at 1301 and 1302.
 */
static short HUD_BossHealthBarGrowStart = 1200;
static short HUD_BossHealthBarGrowDuration = 100;
static short HUD_HealthAvatarVillainStart = 1300;
static short HUD_HealthAvatarVillainDuration = 1;
static short HUD_HealthAvatarSpiderStart = 1301;
static short HUD_HealthAvatarSpiderDuration = 1;
static short HUD_HealthAvatarCyclopStart = 1302;
static short HUD_HealthAvatarCyclopDuration = 1;
/**
 * These are four consecutive single-frame slots, 4 to 7, one for each speech avatar.
 */
static short HUD_SpeechAvatarNoneStart = 4;
static short HUD_SpeechAvatarNoneDuration = 1;
static short HUD_SpeechAvatarHeroStart = 5;
static short HUD_SpeechAvatarHeroDuration = 1;
static short HUD_SpeechAvatarVillainStart = 6;
static short HUD_SpeechAvatarVillainDuration = 1;
static short HUD_SpeechAvatarBaseStart = 7;
static short HUD_SpeechAvatarBaseDuration = 1;
/**
 * HUD part ids are declared in ascending order from 18009 to 18561. HUDButton, the next group,
 * starts much further on, at 19337.
 */
static short HUD_PlayerPane = 18009;
static short HUD_ArmorBar = 18037;
static short HUD_PlayerHealthBar1 = 18067;
static short HUD_Life1 = 18129;
static short HUD_ScoreMult = 18157;
static short HUD_CountText = 18260;
static short HUD_ScorePane = 18267;
static short HUD_BossPane = 18278;
static short HUD_BossHealthBar = 18295;
static short HUD_BossAvatar = 18357;
static short HUD_LoadedBomb1 = 18391;
static short HUD_ProgressPane = 18402;
static short HUD_ProgressBar = 18413;
static short HUD_ProgressCan = 18465;
static short HUD_ProgressReload = 18471;
static short HUD_Speech = 18477;
static short HUD_SpeechText = 18482;
static short HUD_SpeechAvatar = 18489;
static short HUD_ShopButton = 18512;
static short HUD_SkipButton = 18523;
static short HUD_RepeatButton = 18528;
static short HUD_UltimateButton = 18533;
static short HUD_MoreButton = 18550;
static short HUD_PauseButton = 18561;
/**
 * The button box is 108 by 40. Its tiles cell spans X 6..102, which is 96 wide, three times the
 * 32-wide Tile1 cell (6..38), leaving 6 at each side of the box.
 */
static short HUDButton = 19337;
static short HUDButton_MinX = 0;
static short HUDButton_MaxX = 108;
static short HUDButton_MinY = 0;
static short HUDButton_MaxY = 40;
/**
 * The tile cells run from Y -16 to 56, extending 16 past the 0..40 box at each end.
 */
static short HUDButton_TilesCellMinX = 6;
static short HUDButton_TilesCellMaxX = 102;
static short HUDButton_TilesCellMinY = -16;
static short HUDButton_TilesCellMaxY = 56;
static short HUDButton_Tile1CellMinX = 6;
static short HUDButton_Tile1CellMaxX = 38;
static short HUDButton_Tile1CellMinY = -16;
static short HUDButton_Tile1CellMaxY = 56;
/**
 * Text is inset 8 from the box on both axes: 8..100 by 8..32.
 */
static short HUDButton_TextMinX = 8;
static short HUDButton_TextMaxX = 100;
static short HUDButton_TextMinY = 8;
static short HUDButton_TextMaxY = 32;
/**
 * The edge and tile ids are HUDButton + 1, + 18 and + 35.
 */
static short HUDButton_LeftEdge = 19338;
static short HUDButton_Tile = 19355;
static short HUDButton_RightEdge = 19372;
/**
 * The three multiplier ids are 130 apart (19419, 19549, 19679), and each has a 34-frame range
 * starting at 0.
 */
static short ScoreMultX2 = 19419;
static short ScoreMultX2_Start = 0;
static short ScoreMultX2_Duration = 34;
static short ScoreMultX3 = 19549;
static short ScoreMultX3_Start = 0;
static short ScoreMultX3_Duration = 34;
static short ScoreMultX4 = 19679;
static short ScoreMultX4_Start = 0;
static short ScoreMultX4_Duration = 34;
/**
 * The alert cycle is 8 frames long and starts at 0.
 */
static short ObstacleAlert = 19809;
static short ObstacleAlert_CycleStart = 0;
static short ObstacleAlert_CycleDuration = 8;
static short GoalFrameCorner = 19823;
static short GoalFrameArrow = 19848;
/**
 * Cell bounds here are measured around an origin rather than the screen. HoleA spans -40..46 by
 * -48..44, so its extents are not symmetric.
 */
static short HoleA = 19864;
static short HoleA_CellMinX = -40;
static short HoleA_CellMaxX = 46;
static short HoleA_CellMinY = -48;
static short HoleA_CellMaxY = 44;
static short HoleB = 19871;
static short HoleB_CellMinX = -54;
static short HoleB_CellMaxX = 54;
static short HoleB_CellMinY = -52;
static short HoleB_CellMaxY = 64;
/**
 * Slit cells start at Y 0 and extend only in the positive Y direction, to 98 for SlitA and 184 for
 * SlitB, while their X ranges straddle 0.
 */
static short SlitA = 19878;
static short SlitA_CellMinX = -48;
static short SlitA_CellMaxX = 30;
static short SlitA_CellMinY = 0;
static short SlitA_CellMaxY = 98;
static short SlitB = 19885;
static short SlitB_CellMinX = -66;
static short SlitB_CellMaxX = 68;
static short SlitB_CellMinY = 0;
static short SlitB_CellMaxY = 184;
/**
 * SlitB_Part2 is SlitB + 7 in both layouts.
 */
static short SlitB_Part2 = 19892;
static short CameraShake = 19898;
/**
 * CameraShake_Background is CameraShake + 1.
 */
static short CameraShake_Background = 19899;
/**
 * The viewport is centered on the origin, 480 wide and 800 tall, and the Mig anchor (0, 0) sits at
 * its center.
 */
static short UltimateBlast = 19909;
static short UltimateBlast_ViewportMinX = -240;
static short UltimateBlast_ViewportMaxX = 240;
static short UltimateBlast_ViewportMinY = -400;
static short UltimateBlast_ViewportMaxY = 400;
static short UltimateBlast_MigPosX = 0;
static short UltimateBlast_MigPosY = 0;
/**
 * The blast timeline is made of Start/Duration pairs: text scroll 100..125, chart scroll 200..225
 * and blast 392..423. DamageEnemies is the single frame 413, which is 21 frames into the blast and
 * 10 before it ends.
 */
static short UltimateBlast_TextScrollStart = 100;
static short UltimateBlast_TextScrollDuration = 25;
static short UltimateBlast_ChartScrollStart = 200;
static short UltimateBlast_ChartScrollDuration = 25;
static short UltimateBlast_BlastStart = 392;
static short UltimateBlast_BlastDuration = 31;
static short UltimateBlast_DamageEnemiesStart = 413;
static short UltimateBlast_DamageEnemiesDuration = 1;
/**
 * Part ids rise in declaration order, from UltimateBlast at 19909 to Glow at 20674.
 */
static short UltimateBlast_Dark = 19920;
static short UltimateBlast_Dial = 20056;
static short UltimateBlast_Ray = 20085;
static short UltimateBlast_Info1 = 20528;
static short UltimateBlast_Info2 = 20563;
static short UltimateBlast_Info3 = 20604;
static short UltimateBlast_Info4 = 20639;
static short UltimateBlast_Glow = 20674;
/**
 * AnimationsSize, at 21085, is larger than every other short field in the class.
 */
static short AnimationsSize = 21085;

    /**
     * Overwrites the 480x640 values with 240x320 ones in a single pass of literal assignments.
     * Calling it again therefore gives the same result, and nothing in the class restores the
     * large set afterwards. Any code that copied a field before the call keeps the old value, so
     * reads meant for the small layout must come after this method returns.
     */
    public static void initSmall()
    {
          // parameters for 240x320 screen
          SHIFT_SCORE                               = 0;
          // Ids from LandscapeBackground through Award_PassGameGold become 13 higher than their
          // defaults (16826 becomes 16839). Ids from Award_PassGameDemolition through
          // AnimationsSize become 3 higher (HUD's 18000 becomes 18003). The spacing between ids
          // within each of those two runs is therefore kept.
          LandscapeBackground                       = 16839;
          // The screen size is halved to 240 by 320.
          LandscapeBackground_ScreenWidth           = 240;
          LandscapeBackground_ScreenHeight          = 320;
          LandscapeThings                           = 16846;
                // These Start and Duration values repeat the defaults unchanged.
                LandscapeThings_RuinsABurnStart           = 0;
                LandscapeThings_RuinsABurnDuration        = 15;
          LandscapeThings_RuinsBBurnStart           = 100;
                LandscapeThings_RuinsBBurnDuration        = 15;
          LandscapeThings_RuinsA                    = 16847;
                LandscapeThings_RuinsB                    = 16876;
          LandscapeMig                              = 16957;
                LandscapeMig_LeaveStart                   = 100;
                LandscapeMig_LeaveDuration                = 25;
          LoadProgressBar                           = 17001;
                LoadProgressBar_ScreenWidth               = 240;
                // The bar becomes 58..182 by 15..34, and its midpoint (58 + 182) / 2 = 120 is
                // again half the screen width.
                LoadProgressBar_MinX                      = 58;
                LoadProgressBar_MaxX                      = 182;
                LoadProgressBar_MinY                      = 15;
                LoadProgressBar_MaxY                      = 34;
                LoadProgressBar_ProgressStart             = 0;
                LoadProgressBar_ProgressDuration          = 100;
                LoadProgressBar_DoneStart                 = 100;
                LoadProgressBar_DoneDuration              = 4;
          Widgets                                   = 17073;
                Widgets_ScreenWidth                       = 240;
                Widgets_ScreenHeight                      = 320;
                Widgets_ScreenTitleMinX                   = 78;
                Widgets_ScreenTitleMaxX                   = 164;
                Widgets_ScreenTitleMinY                   = 225;
                Widgets_ScreenTitleMaxY                   = 246;
                // The small buttons are not a plain halving of the large ones. 11..231 is 220 wide
                // rather than 360 / 2 = 180, and Button2 sits 189 - 152 = 37 below Button1 rather
                // than 27.
                Widgets_Button1MinX                       = 11;
                Widgets_Button1MaxX                       = 231;
                Widgets_Button1MinY                       = 189;
                Widgets_Button1MaxY                       = 210;
                Widgets_Button2MinX                       = 11;
                Widgets_Button2MaxX                       = 231;
                Widgets_Button2MinY                       = 152;
                Widgets_Button2MaxY                       = 173;
                // The switches become 60 wide and 21 tall. The middle one, 90..150, is again
                // centered on half the width, 120.
                Widgets_LSwitchMinX                       = 5;
                Widgets_LSwitchMaxX                       = 65;
                Widgets_LSwitchMinY                       = 5;
                Widgets_LSwitchMaxY                       = 26;
                Widgets_MSwitchMinX                       = 90;
                Widgets_MSwitchMaxX                       = 150;
                Widgets_MSwitchMinY                       = 5;
                Widgets_MSwitchMaxY                       = 26;
                Widgets_RSwitchMinX                       = 174;
                Widgets_RSwitchMaxX                       = 234;
                Widgets_RSwitchMinY                       = 5;
                Widgets_RSwitchMaxY                       = 26;
                Widgets_GameLogo                          = 17074;
          AwardsScreen                              = 17080;
                AwardsScreen_ScreenWidth                  = 240;
                AwardsScreen_ScreenHeight                 = 320;
                // The award grid is halved. Box11 is 44 square, and Box12 at X 64 together with
                // Box21 ending at Y 173 gives a pitch of 48 with a 4-unit gap.
                AwardsScreen_AwardBox11MinX               = 16;
                AwardsScreen_AwardBox11MaxX               = 60;
                AwardsScreen_AwardBox11MinY               = 177;
                AwardsScreen_AwardBox11MaxY               = 221;
                AwardsScreen_AwardBox12MinX               = 64;
                AwardsScreen_AwardBox12MinY               = 177;
                AwardsScreen_AwardBox21MinX               = 16;
                AwardsScreen_AwardBox21MaxX               = 60;
                AwardsScreen_AwardBox21MinY               = 129;
                AwardsScreen_AwardBox21MaxY               = 173;
                // The same 16777215 as the default.
                AwardsScreen_NewAwardFrameColor           = 16777215;
                // The scroll bar, 217..223, takes the last 6 units of the list box's 16..223
                // width.
                AwardsScreen_ScrollBarMinX                = 217;
                AwardsScreen_ScrollBarMaxX                = 223;
                AwardsScreen_ScrollBarMinY                = 81;
                AwardsScreen_ScrollBarMaxY                = 221;
                AwardsScreen_ListBoxMinX                  = 16;
                AwardsScreen_ListBoxMaxX                  = 223;
                AwardsScreen_ListBoxMinY                  = 81;
                AwardsScreen_ListBoxMaxY                  = 221;
                AwardsScreen_InfoBoxMinX                  = 16;
                AwardsScreen_InfoBoxMaxX                  = 224;
                AwardsScreen_InfoBoxMinY                  = 35;
                AwardsScreen_InfoBoxMaxY                  = 71;
                // The info text box is inset 2 on each side in X (18..222 inside 16..224) and
                // keeps the box's Y range of 35..71.
                AwardsScreen_InfoTextMinX                 = 18;
                AwardsScreen_InfoTextMaxX                 = 222;
                AwardsScreen_InfoTextMinY                 = 35;
                AwardsScreen_InfoTextMaxY                 = 71;
          EntryScreen                               = 17086;
                EntryScreen_ScreenWidth                   = 240;
                EntryScreen_ScreenHeight                  = 320;
                // The text box is inset 6 in X and 4 in Y inside the 15..225 by 191..215 window.
                EntryScreen_TextWindowMinX                = 15;
                EntryScreen_TextWindowMaxX                = 225;
                EntryScreen_TextWindowMinY                = 191;
                EntryScreen_TextWindowMaxY                = 215;
                EntryScreen_TextMinX                      = 21;
                EntryScreen_TextMaxX                      = 219;
                EntryScreen_TextMinY                      = 195;
                EntryScreen_TextMaxY                      = 211;
                // Item boxes become 20 square with a pitch of 24 (Box12 at X 50, and Box21 ending
                // at Y 160).
                EntryScreen_ItemBox11MinX                 = 26;
                EntryScreen_ItemBox11MaxX                 = 46;
                EntryScreen_ItemBox11MinY                 = 164;
                EntryScreen_ItemBox11MaxY                 = 184;
                EntryScreen_ItemBox12MinX                 = 50;
                EntryScreen_ItemBox12MinY                 = 164;
                EntryScreen_ItemBox21MinX                 = 26;
                EntryScreen_ItemBox21MaxX                 = 46;
                EntryScreen_ItemBox21MinY                 = 140;
                EntryScreen_ItemBox21MaxY                 = 160;
                EntryScreen_ListMinX                      = 26;
                EntryScreen_ListMaxX                      = 214;
                EntryScreen_ListMinY                      = 44;
                EntryScreen_ListMaxY                      = 184;
                EntryScreen_ScrollBarMinX                 = 222;
                EntryScreen_ScrollBarMaxX                 = 232;
                EntryScreen_ScrollBarMinY                 = 44;
                EntryScreen_ScrollBarMaxY                 = 184;
          MapsScreen                                = 17087;
                MapsScreen_ScreenWidth                    = 240;
                MapsScreen_ScreenHeight                   = 320;
                // Map rows become 211 wide and 21 tall, with MapBox2 196 - 169 = 27 lower than
                // MapBox1.
                MapsScreen_MapBox1MinX                    = 9;
                MapsScreen_MapBox1MaxX                    = 220;
                MapsScreen_MapBox1MinY                    = 196;
                MapsScreen_MapBox1MaxY                    = 217;
                // All three badge anchors again coincide, at (39, 198).
                MapsScreen_GoldenBadgePosX                = 39;
                MapsScreen_GoldenBadgePosY                = 198;
                MapsScreen_SilverBadgePosX                = 39;
                MapsScreen_SilverBadgePosY                = 198;
                MapsScreen_BronzeBadgePosX                = 39;
                MapsScreen_BronzeBadgePosY                = 198;
                MapsScreen_Award1PosX                     = 80;
                MapsScreen_Award1PosY                     = 198;
                MapsScreen_Award2PosX                     = 99;
                MapsScreen_Award2PosY                     = 198;
                MapsScreen_ScoreTextMinX                  = 146;
                MapsScreen_ScoreTextMaxX                  = 216;
                MapsScreen_ScoreTextMinY                  = 200;
                MapsScreen_ScoreTextMaxY                  = 212;
                MapsScreen_MapBox2MinX                    = 9;
                MapsScreen_MapBox2MaxX                    = 220;
                MapsScreen_MapBox2MinY                    = 169;
                MapsScreen_MapBox2MaxY                    = 190;
                MapsScreen_ScrollBarMinX                  = 225;
                MapsScreen_ScrollBarMaxX                  = 231;
                MapsScreen_ScrollBarMinY                  = 61;
                MapsScreen_ScrollBarMaxY                  = 217;
                MapsScreen_ListBoxMinX                    = 9;
                MapsScreen_ListBoxMaxX                    = 231;
                MapsScreen_ListBoxMinY                    = 61;
                MapsScreen_ListBoxMaxY                    = 217;
                MapsScreen_TotalScoreTextMinX             = 13;
                MapsScreen_TotalScoreTextMaxX             = 216;
                MapsScreen_TotalScoreTextMinY             = 38;
                MapsScreen_TotalScoreTextMaxY             = 53;
                // The total score bar spans -40..269, which is 309 wide and still extends past
                // both edges of the 240 screen.
                MapsScreen_TotalScoreBarMinX              = -40;
                MapsScreen_TotalScoreBarMaxX              = 269;
                MapsScreen_TotalScoreBarMinY              = 35;
                MapsScreen_TotalScoreBarMaxY              = 56;
                MapsScreen_TotalScoreBar                  = 17088;
          GoldenBadge                               = 17159;
                // Badge text boxes are the default boxes exactly halved: -10..10 by 4..15.
                GoldenBadge_TextMinX                      = -10;
                GoldenBadge_TextMaxX                      = 10;
                GoldenBadge_TextMinY                      = 4;
                GoldenBadge_TextMaxY                      = 15;
          SilverBadge                               = 17166;
                SilverBadge_TextMinX                      = -10;
                SilverBadge_TextMaxX                      = 10;
                SilverBadge_TextMinY                      = 4;
                SilverBadge_TextMaxY                      = 15;
          BronzeBadge                               = 17173;
                BronzeBadge_TextMinX                      = -10;
                BronzeBadge_TextMaxX                      = 10;
                BronzeBadge_TextMinY                      = 4;
                BronzeBadge_TextMaxY                      = 15;
          MapAward_FinishHealthy                    = 17180;
          MapAward_Clear                            = 17203;
          MapAward_EradicateVIPs                    = 17226;
          MapAward_EradicateMechs                   = 17249;
          MapAward_SurviveInTunnel                  = 17272;
          Info2Screen                               = 17295;
                Info2Screen_ScreenWidth                   = 240;
                Info2Screen_ScreenHeight                  = 320;
                Info2Screen_WindowMinX                    = 11;
                Info2Screen_WindowMaxX                    = 229;
                Info2Screen_WindowMinY                    = 40;
                Info2Screen_WindowMaxY                    = 215;
                // Info rows are halved to a pitch of 34 (193, 159, 125, 91, 57). Each 24-tall text
                // box starts 7 below its icon's Y.
                Info2Screen_FinishHealthyPosX             = 23;
                Info2Screen_FinishHealthyPosY             = 193;
                Info2Screen_FinishHealthyTextMinX         = 45;
                Info2Screen_FinishHealthyTextMaxX         = 224;
                Info2Screen_FinishHealthyTextMinY         = 186;
                Info2Screen_FinishHealthyTextMaxY         = 210;
                Info2Screen_ClearPosX                     = 23;
                Info2Screen_ClearPosY                     = 159;
                Info2Screen_ClearTextMinX                 = 45;
                Info2Screen_ClearTextMaxX                 = 224;
                Info2Screen_ClearTextMinY                 = 152;
                Info2Screen_ClearTextMaxY                 = 176;
                Info2Screen_EradicateVIPsPosX             = 23;
                Info2Screen_EradicateVIPsPosY             = 125;
                Info2Screen_EradicateVIPsTextMinX         = 45;
                Info2Screen_EradicateVIPsTextMaxX         = 224;
                Info2Screen_EradicateVIPsTextMinY         = 118;
                Info2Screen_EradicateVIPsTextMaxY         = 142;
                Info2Screen_EradicateMechsPosX            = 23;
                Info2Screen_EradicateMechsPosY            = 91;
                Info2Screen_EradicateMechsTextMinX        = 45;
                Info2Screen_EradicateMechsTextMaxX        = 224;
                Info2Screen_EradicateMechsTextMinY        = 84;
                Info2Screen_EradicateMechsTextMaxY        = 108;
                Info2Screen_SurviveInTunnelPosX           = 23;
                Info2Screen_SurviveInTunnelPosY           = 57;
                Info2Screen_SurviveInTunnelTextMinX       = 45;
                Info2Screen_SurviveInTunnelTextMaxX       = 224;
                Info2Screen_SurviveInTunnelTextMinY       = 50;
                Info2Screen_SurviveInTunnelTextMaxY       = 74;
          MapLock                                   = 17296;
          FinishScreen                              = 17303;
                FinishScreen_ScreenWidth                  = 240;
                FinishScreen_ScreenHeight                 = 320;
                // Window1 becomes 11..229 by 85..215, and Window2 becomes 40..64, still below
                // Window1 in Y.
                FinishScreen_Window1MinX                  = 11;
                FinishScreen_Window1MaxX                  = 229;
                FinishScreen_Window1MinY                  = 85;
                FinishScreen_Window1MaxY                  = 215;
                // Item icons repeat at a pitch of 18, and the Item1 text box (198..210) starts 3
                // above its icon's Y.
                FinishScreen_Item1IconPosX                = 18;
                FinishScreen_Item1IconPosY                = 195;
                FinishScreen_Item1TextMinX                = 40;
                FinishScreen_Item1TextMaxX                = 220;
                FinishScreen_Item1TextMinY                = 198;
                FinishScreen_Item1TextMaxY                = 210;
                FinishScreen_Item2IconPosX                = 18;
                FinishScreen_Item2IconPosY                = 177;
                FinishScreen_Window2MinX                  = 11;
                FinishScreen_Window2MaxX                  = 229;
                FinishScreen_Window2MinY                  = 40;
                FinishScreen_Window2MaxY                  = 64;
                FinishScreen_NewAwardsTextMinX            = 12;
                FinishScreen_NewAwardsTextMaxX            = 185;
                FinishScreen_NewAwardsTextMinY            = 46;
                FinishScreen_NewAwardsTextMaxY            = 58;
                // The awards hit box becomes 17 square (186..203 by 43..60), starting 1 past the
                // new-awards text's MaxX of 185.
                FinishScreen_AwardsButtonHitBoxMinX       = 186;
                FinishScreen_AwardsButtonHitBoxMaxX       = 203;
                FinishScreen_AwardsButtonHitBoxMinY       = 43;
                FinishScreen_AwardsButtonHitBoxMaxY       = 60;
                FinishScreen_AwardsButtonPushStart        = 100;
                FinishScreen_AwardsButtonPushDuration     = 50;
                FinishScreen_Window1                      = 17304;
                FinishScreen_Window2                      = 17309;
                FinishScreen_AwardsButton                 = 17314;
          FinishIcon_Time                           = 17362;
          FinishIcon_Deaths                         = 17369;
          FinishIcon_Enemies                        = 17376;
          FinishIcon_VIPs                           = 17383;
          FinishIcon_Mechs                          = 17390;
          FinishIcon_Score                          = 17397;
                FinishIcon_Score_GoldenStart              = 0;
                FinishIcon_Score_GoldenDuration           = 1;
                FinishIcon_Score_SilverStart              = 1;
                FinishIcon_Score_SilverDuration           = 1;
                FinishIcon_Score_BronzeStart              = 2;
                FinishIcon_Score_BronzeDuration           = 1;
          FinishIcon_TotalScore                     = 17438;
          ScreenTitle                               = 17445;
                // A title height of 21 matches the 225..246 title box on the widget screen.
                ScreenTitle_Height                        = 21;
                ScreenTitle_LeftEdge                      = 17446;
                ScreenTitle_RightEdge                     = 17452;
          MenuButtonEnabledNormalAreaTile           = 17458;
          MenuButtonEnabledSelectedAreaTile         = 17465;
          MenuButtonDisabledNormalAreaTile          = 17472;
          MenuButtonDisabledSelectedAreaTile        = 17479;
          MenuButtonFlashAreaTile                   = 17486;
          MenuButton                                = 17493;
                // Frame thickness is halved to 1, and the frame colors repeat the defaults.
                MenuButton_FrameThickness                 = 1;
                MenuButton_EnabledNormalFrameColor        = 995664;
                MenuButton_EnabledSelectedFrameColor      = 17076;
                MenuButton_DisabledNormalFrameColor       = 2894892;
                MenuButton_DisabledSelectedFrameColor     = 3947580;
                MenuButton_FlashFrameColor                = 17076;
          Window                                    = 17519;
                // Window strips become 0..1, 1..2, 2..100, 100..101 and 101..102 in X, with the
                // area and both sides sharing Y 6..102.
                Window_AreaMinX                           = 2;
                Window_AreaMaxX                           = 100;
                Window_AreaMinY                           = 6;
                Window_AreaMaxY                           = 102;
                Window_AreaColor                          = 0;
                // Edges span 96 = 3 x 32, three 32-unit tiles, both horizontally (3..99) and
                // vertically (6..102). The top edge moves to Y 113..119.
                Window_BottomEdgeMinX                     = 3;
                Window_BottomEdgeMaxX                     = 99;
                Window_BottomEdgeMinY                     = 0;
                Window_BottomEdgeMaxY                     = 6;
                Window_BottomEdgeTileWidth                = 32;
                Window_TopEdgeMinX                        = 3;
                Window_TopEdgeMaxX                        = 99;
                Window_TopEdgeMinY                        = 113;
                Window_TopEdgeMaxY                        = 119;
                Window_TopEdgeTileWidth                   = 32;
                Window_LeftEdgeMinX                       = 0;
                Window_LeftEdgeMaxX                       = 1;
                Window_LeftEdgeMinY                       = 6;
                Window_LeftEdgeMaxY                       = 102;
                Window_LeftEdgeTileHeight                 = 32;
                Window_RightEdgeMinX                      = 101;
                Window_RightEdgeMaxX                      = 102;
                Window_RightEdgeMinY                      = 6;
                Window_RightEdgeMaxY                      = 102;
                Window_RightEdgeTileHeight                = 32;
                Window_LeftGradientBarMinX                = 1;
                Window_LeftGradientBarMaxX                = 2;
                Window_LeftGradientBarMinY                = 6;
                Window_LeftGradientBarMaxY                = 102;
                Window_LeftGradientBarBottomColor         = 6650243;
                Window_LeftGradientBarMiddleColor         = 10595251;
                Window_LeftGradientBarTopColor            = 6650243;
                Window_RightGradientBarMinX               = 100;
                Window_RightGradientBarMaxX               = 101;
                Window_RightGradientBarMinY               = 6;
                Window_RightGradientBarMaxY               = 102;
                Window_RightGradientBarBottomColor        = 6650243;
                Window_RightGradientBarMiddleColor        = 10595251;
                Window_RightGradientBarTopColor           = 6650243;
                Window_BottomEdge                         = 17520;
                Window_TopEdge                            = 17575;
                Window_LeftEdge                           = 17543;
                Window_RightEdge                          = 17559;
                Window_LeftGradientBar_                   = 17554;
                Window_RightGradientBar_                  = 17570;
                Window_BottomLeftCorner                   = 17531;
                Window_BottomRightCorner                  = 17537;
                Window_TopLeftCorner                      = 17586;
                Window_TopRightCorner                     = 17603;
          MessageBox                                = 17620;
                MessageBox_ScreenWidth                    = 240;
                // The message window, 30..210, is centered on 120, and its text is inset 6 on
                // every side.
                MessageBox_WindowMinX                     = 30;
                MessageBox_WindowMaxX                     = 210;
                MessageBox_WindowMinY                     = 140;
                MessageBox_WindowMaxY                     = 180;
                MessageBox_TextMinX                       = 36;
                MessageBox_TextMaxX                       = 204;
                MessageBox_TextMinY                       = 146;
                MessageBox_TextMaxY                       = 174;
          BookWindow                                = 17621;
                BookWindow_ScreenWidth                    = 240;
                BookWindow_ScreenHeight                   = 320;
                // The book window keeps its relations at half size: the title, 50..190, meets both
                // hit boxes, and the content ends at Y 181, where the hit boxes start.
                BookWindow_WindowMinX                     = 12;
                BookWindow_WindowMaxX                     = 228;
                BookWindow_WindowMinY                     = 38;
                BookWindow_WindowMaxY                     = 211;
                BookWindow_TitleMinX                      = 50;
                BookWindow_TitleMaxX                      = 190;
                BookWindow_TitleMinY                      = 190;
                BookWindow_TitleMaxY                      = 202;
                BookWindow_ContentMinX                    = 17;
                BookWindow_ContentMaxX                    = 212;
                BookWindow_ContentMinY                    = 43;
                BookWindow_ContentMaxY                    = 181;
                BookWindow_ScrollBarMinX                  = 217;
                BookWindow_ScrollBarMaxX                  = 223;
                BookWindow_ScrollBarMinY                  = 43;
                BookWindow_ScrollBarMaxY                  = 181;
                BookWindow_PrevPageButtonHitBoxMinX       = 12;
                BookWindow_PrevPageButtonHitBoxMaxX       = 50;
                BookWindow_PrevPageButtonHitBoxMinY       = 181;
                BookWindow_PrevPageButtonHitBoxMaxY       = 211;
                BookWindow_NextPageButtonHitBoxMinX       = 190;
                BookWindow_NextPageButtonHitBoxMaxX       = 228;
                BookWindow_NextPageButtonHitBoxMinY       = 181;
                BookWindow_NextPageButtonHitBoxMaxY       = 211;
                BookWindow_PrevPageButton                 = 17622;
                BookWindow_NextPageButton                 = 17633;
          // A tile size of 32 and a stride of 4 keep their shifts in step: 32 = 1 << 5 and 4 = 1
          // << 2.
          InterlaceTile                             = 17644;
                InterlaceTile_Width                       = 32;
                InterlaceTile_WidthShift                  = 5;
                InterlaceTile_Height                      = 32;
                InterlaceTile_HeightShift                 = 5;
                InterlaceTile_Stride                      = 4;
                InterlaceTile_StrideShift                 = 2;
          Award_ClearMaps1                          = 17651;
          Award_ClearMaps2                          = 17658;
          Award_ClearMaps3                          = 17665;
          Award_ClearMaps4                          = 17672;
          Award_EradicateVIPs                       = 17679;
          Award_EradicateMechs                      = 17686;
          Award_StoryGainScore1                     = 17693;
          Award_StoryGainScore2                     = 17700;
          Award_StoryGainScore3                     = 17707;
          Award_DestroyBiplanes                     = 17714;
          Award_SurviveInAllTunnels                 = 17721;
          Award_PassGameNormal                      = 17728;
          Award_PassMapsNightmare1                  = 17735;
          Award_PassMapsNightmare2                  = 17742;
          Award_PassGameNightmare                   = 17749;
          Award_SmashAircrafts                      = 17756;
          Award_MassacreByUltimate                  = 17763;
          Award_DefeatSpider                        = 17770;
          Award_DefeatCyclop                        = 17777;
          Award_DefeatBomber                        = 17784;
          Award_DestroyMines                        = 17791;
          Award_DieRepeatedly                       = 17798;
          Award_FinishMapsHealthy1                  = 17805;
          Award_FinishMapsHealthy2                  = 17812;
          Award_FinishMapsHealthy3                  = 17819;
          Award_TunnelStand1                        = 17826;
          Award_TunnelStand2                        = 17833;
          Award_ParatrooperGainScore1               = 17840;
          Award_ParatrooperGainScore2               = 17847;
          Award_PassGameBoth                        = 17868;
          Award_ChainDestroy1                       = 17875;
          Award_ChainDestroy2                       = 17882;
          Award_ChainDestroy3                       = 17889;
          Award_PassGameGold                        = 17918;
          Award_PassGameDemolition                  = 17961;
          AwardLock                                 = 17968;
          // Icon button widths are halved to 40.
          Icon_Accept                               = 17975;
                Icon_Accept_ButtonWidth                   = 40;
          Icon_Back                                 = 17982;
                Icon_Back_ButtonWidth                     = 40;
          Icon_Sync                                 = 17989;
                Icon_Sync_ButtonWidth                     = 40;
          Icon_Entry                                = 17996;
                Icon_Entry_ButtonWidth                    = 40;
          HUD                                       = 18003;
                HUD_ScreenWidth                           = 240;
                HUD_ScreenHeight                          = 320;
                HUD_PlayerHealthBar2PosX                  = 0;
                HUD_PlayerHealthBar2PosY                  = -8;
                HUD_Life2PosX                             = 17;
                HUD_Life2PosY                             = 0;
                // The small score text box is 65 wide and 12 tall, ending at Y 317, which is 3
                // short of 320.
                HUD_ScoreTextMinX                         = 164;
                HUD_ScoreTextMaxX                         = 229;
                HUD_ScoreTextMinY                         = 305;
                HUD_ScoreTextMaxY                         = 317;
                HUD_LoadedBomb2PosX                       = 0;
                HUD_LoadedBomb2PosY                       = -27;
                // The speech window is inset 3 from both sides and is 48 tall.
                HUD_SpeechWindowMinX                      = 3;
                HUD_SpeechWindowMaxX                      = 237;
                HUD_SpeechWindowMinY                      = 28;
                HUD_SpeechWindowMaxY                      = 76;
                // Shop, Skip and Repeat all start at (1, 1) with widths of 20, 50 and 98.
                HUD_ShopButtonMinX                        = 1;
                HUD_ShopButtonMaxX                        = 21;
                HUD_ShopButtonMinY                        = 1;
                HUD_ShopButtonMaxY                        = 21;
                HUD_SkipButtonMinX                        = 1;
                HUD_SkipButtonMaxX                        = 51;
                HUD_SkipButtonMinY                        = 1;
                HUD_SkipButtonMaxY                        = 21;
                HUD_RepeatButtonMinX                      = 1;
                HUD_RepeatButtonMaxX                      = 99;
                HUD_RepeatButtonMinY                      = 1;
                HUD_RepeatButtonMaxY                      = 21;
                // The Ultimate and More boxes, 110..130, still contain the count box of 115..129
                // by 12..20.
                HUD_UltimateButtonMinX                    = 110;
                HUD_UltimateButtonMaxX                    = 130;
                HUD_UltimateButtonMinY                    = 1;
                HUD_UltimateButtonMaxY                    = 21;
                HUD_UltimateButtonCountMinX               = 115;
                HUD_UltimateButtonCountMaxX               = 129;
                HUD_UltimateButtonCountMinY               = 12;
                HUD_UltimateButtonCountMaxY               = 20;
                HUD_MoreButtonMinX                        = 110;
                HUD_MoreButtonMaxX                        = 130;
                HUD_MoreButtonMinY                        = 1;
                HUD_MoreButtonMaxY                        = 21;
                HUD_PauseButtonMinX                       = 219;
                HUD_PauseButtonMaxX                       = 239;
                HUD_PauseButtonMinY                       = 1;
                HUD_PauseButtonMaxY                       = 21;
                // Every HUD frame range assigned from here to the speech avatars repeats its
                // default value, so the HUD timeline is the same at both sizes.
                HUD_ParatrooperStart                      = 20;
                HUD_ParatrooperDuration                   = 40;
                HUD_BombingStart                          = 60;
                HUD_BombingDuration                       = 40;
                HUD_UltimateStart                         = 3;
                HUD_UltimateDuration                      = 1;
                HUD_PlayerHealthBarGrowStart              = 100;
                HUD_PlayerHealthBarGrowDuration           = 100;
                HUD_ArmorBarGrowStart                     = 201;
                HUD_ArmorBarGrowDuration                  = 19;
                HUD_ScoreMultPaneUnpackStart              = 300;
                HUD_ScoreMultPaneUnpackDuration           = 10;
                HUD_ScoreMultX2PulseStart                 = 400;
                HUD_ScoreMultX2PulseDuration              = 12;
                HUD_ScoreMultX3PulseStart                 = 500;
                HUD_ScoreMultX3PulseDuration              = 12;
                HUD_ScoreMultX4PulseStart                 = 600;
                HUD_ScoreMultX4PulseDuration              = 12;
                HUD_ScoreMultPanePackStart                = 700;
                HUD_ScoreMultPanePackDuration             = 10;
                HUD_ProgressBarGrowStart                  = 800;
                HUD_ProgressBarGrowDuration               = 100;
                HUD_ProgressCanStart                      = 900;
                HUD_ProgressCanDuration                   = 1;
                HUD_ProgressReloadStart                   = 901;
                HUD_ProgressReloadDuration                = 1;
                HUD_CountPaneUnpackStart                  = 1000;
                HUD_CountPaneUnpackDuration               = 10;
                HUD_CountPanePackStart                    = 1100;
                HUD_CountPanePackDuration                 = 10;
                HUD_BossHealthBarGrowStart                = 1200;
                HUD_BossHealthBarGrowDuration             = 100;
                HUD_HealthAvatarVillainStart              = 1300;
                HUD_HealthAvatarVillainDuration           = 1;
                HUD_HealthAvatarSpiderStart               = 1301;
                HUD_HealthAvatarSpiderDuration            = 1;
                HUD_HealthAvatarCyclopStart               = 1302;
                HUD_HealthAvatarCyclopDuration            = 1;
                HUD_SpeechAvatarNoneStart                 = 4;
                HUD_SpeechAvatarNoneDuration              = 1;
                HUD_SpeechAvatarHeroStart                 = 5;
                HUD_SpeechAvatarHeroDuration              = 1;
                HUD_SpeechAvatarVillainStart              = 6;
                HUD_SpeechAvatarVillainDuration           = 1;
                HUD_SpeechAvatarBaseStart                 = 7;
                HUD_SpeechAvatarBaseDuration              = 1;
                HUD_PlayerPane                            = 18012;
                HUD_ArmorBar                              = 18040;
                HUD_PlayerHealthBar1                      = 18070;
                HUD_Life1                                 = 18132;
                HUD_ScoreMult                             = 18160;
                HUD_CountText                             = 18263;
                HUD_ScorePane                             = 18270;
                HUD_BossPane                              = 18281;
                HUD_BossHealthBar                         = 18298;
                HUD_BossAvatar                            = 18360;
                HUD_LoadedBomb1                           = 18394;
                HUD_ProgressPane                          = 18405;
                HUD_ProgressBar                           = 18416;
                HUD_ProgressCan                           = 18468;
                HUD_ProgressReload                        = 18474;
                HUD_Speech                                = 18480;
                HUD_SpeechText                            = 18485;
                HUD_SpeechAvatar                          = 18492;
                HUD_ShopButton                            = 18515;
                HUD_SkipButton                            = 18526;
                HUD_RepeatButton                          = 18531;
                HUD_UltimateButton                        = 18536;
                HUD_MoreButton                            = 18553;
                HUD_PauseButton                           = 18564;
          // The small button is 54 by 20. Its 48-wide tiles cell holds three 16-wide Tile1 cells
          // with 3 left at each side, and the tile cells reach 8 past the box in Y (-8..28).
          HUDButton                                 = 19340;
                HUDButton_MinX                            = 0;
                HUDButton_MaxX                            = 54;
                HUDButton_MinY                            = 0;
                HUDButton_MaxY                            = 20;
                HUDButton_TilesCellMinX                   = 3;
                HUDButton_TilesCellMaxX                   = 51;
                HUDButton_TilesCellMinY                   = -8;
                HUDButton_TilesCellMaxY                   = 28;
                HUDButton_Tile1CellMinX                   = 3;
                HUDButton_Tile1CellMaxX                   = 19;
                HUDButton_Tile1CellMinY                   = -8;
                HUDButton_Tile1CellMaxY                   = 28;
                // Text is inset 4 from the button on both axes.
                HUDButton_TextMinX                        = 4;
                HUDButton_TextMaxX                        = 50;
                HUDButton_TextMinY                        = 4;
                HUDButton_TextMaxY                        = 16;
                HUDButton_LeftEdge                        = 19341;
                HUDButton_Tile                            = 19358;
                HUDButton_RightEdge                       = 19375;
          // Multiplier ids keep their 130 step (19422, 19552, 19682), and the 34-frame ranges
          // repeat the defaults.
          ScoreMultX2                               = 19422;
                ScoreMultX2_Start                         = 0;
                ScoreMultX2_Duration                      = 34;
          ScoreMultX3                               = 19552;
                ScoreMultX3_Start                         = 0;
                ScoreMultX3_Duration                      = 34;
          ScoreMultX4                               = 19682;
                ScoreMultX4_Start                         = 0;
                ScoreMultX4_Duration                      = 34;
          ObstacleAlert                             = 19812;
                ObstacleAlert_CycleStart                  = 0;
                ObstacleAlert_CycleDuration               = 8;
          GoalFrameCorner                           = 19826;
          GoalFrameArrow                            = 19851;
          HoleA                                     = 19867;
                // Hole and slit cells are the default cells exactly halved. For example, HoleA's
                // -40..46 becomes -20..23, and SlitB's MaxY of 184 becomes 92.
                HoleA_CellMinX                            = -20;
                HoleA_CellMaxX                            = 23;
                HoleA_CellMinY                            = -24;
                HoleA_CellMaxY                            = 22;
          HoleB                                     = 19874;
                HoleB_CellMinX                            = -27;
                HoleB_CellMaxX                            = 27;
                HoleB_CellMinY                            = -26;
                HoleB_CellMaxY                            = 32;
          SlitA                                     = 19881;
                SlitA_CellMinX                            = -24;
                SlitA_CellMaxX                            = 15;
                SlitA_CellMinY                            = 0;
                SlitA_CellMaxY                            = 49;
          SlitB                                     = 19888;
                SlitB_CellMinX                            = -33;
                SlitB_CellMaxX                            = 34;
                SlitB_CellMinY                            = 0;
                SlitB_CellMaxY                            = 92;
          SlitB_Part2                               = 19895;
          CameraShake                               = 19901;
          CameraShake_Background                    = 19902;
          UltimateBlast                             = 19912;
                // The viewport is halved to 240 by 400 around the origin.
                UltimateBlast_ViewportMinX                = -120;
                UltimateBlast_ViewportMaxX                = 120;
                UltimateBlast_ViewportMinY                = -200;
                UltimateBlast_ViewportMaxY                = 200;
                UltimateBlast_MigPosX                     = 0;
                UltimateBlast_MigPosY                     = 0;
                // Blast timeline values repeat the defaults, including DamageEnemies at 413 inside
                // the 392..423 blast.
                UltimateBlast_TextScrollStart             = 100;
                UltimateBlast_TextScrollDuration          = 25;
                UltimateBlast_ChartScrollStart            = 200;
                UltimateBlast_ChartScrollDuration         = 25;
                UltimateBlast_BlastStart                  = 392;
                UltimateBlast_BlastDuration               = 31;
                UltimateBlast_DamageEnemiesStart          = 413;
                UltimateBlast_DamageEnemiesDuration       = 1;
          UltimateBlast_Dark                        = 19923;
          UltimateBlast_Dial                        = 20059;
          UltimateBlast_Ray                         = 20088;
          UltimateBlast_Info1                       = 20531;
          UltimateBlast_Info2                       = 20566;
          UltimateBlast_Info3                       = 20607;
          UltimateBlast_Info4                       = 20642;
          UltimateBlast_Glow                        = 20677;
          // At 21088 it stays above every other short id after initSmall, the next highest being
          // UltimateBlast_Glow at 20677.
          AnimationsSize                            = 21088;
          // Set last, to 721, two more than the default of 719.
          NumPics                                   = 721;
    }
    
} // Anim
