/*
 * Holds the whole animation table as mutable static fields in two resolutions. Plain-named shorts
 * are animation numbers, all below AnimationsSize. Min/Max quartets give pixel boxes, Pos pairs
 * give points, and Start/Duration pairs give timeline ranges. The initializers describe a 480×640
 * screen. initSmall() overwrites the same fields with 240×320 values, so it must run before any
 * reader caches a value, and nothing in this class switches back. Colours are held as int because
 * several of them, such as 16777215, exceed the short maximum of 32767.
 */
package unnamed;

class Anim {

	/**
	 * Starts at 24 and becomes 0 once initSmall runs; it is the only field in the table that is
	 * neither a box, a timing nor an animation number.
	 */
	static int SHIFT_SCORE = 24;

//animations begin

//begin Landscape
	//LandscapeBackground
	static short LandscapeBackground = 16826;
	/**
	 * Each screen group carries its own 480×640 size pair, and initSmall sets each of these pairs
	 * to 240×320.
	 */
	static short LandscapeBackground_ScreenWidth = 480;
	static short LandscapeBackground_ScreenHeight = 640;

	//LandscapeThings
	static short LandscapeThings = 16833;
	/**
	 * The Start/Duration pairs mark frame ranges on one timeline. RuinsA burns over frames 0 to 15
	 * and RuinsB over 100 to 115, so the two ranges never overlap.
	 */
	static short LandscapeThings_RuinsABurnStart = 0;
	static short LandscapeThings_RuinsABurnDuration = 15;
	static short LandscapeThings_RuinsBBurnStart = 100;
	static short LandscapeThings_RuinsBBurnDuration = 15;
	/**
	 * Parts of a group take numbers just above the group itself: 16833 for the group, then 16834
	 * and 16863 for the two ruins.
	 */
	static short LandscapeThings_RuinsA = 16834;
	static short LandscapeThings_RuinsB = 16863;

	//LandscapeMig
	static short LandscapeMig = 16944;
	/**
	 * The leave range begins at frame 100 and lasts 25 frames, ending at 125.
	 */
	static short LandscapeMig_LeaveStart = 100;
	static short LandscapeMig_LeaveDuration = 25;

	//LoadProgressBar
	static short LoadProgressBar = 16988;
	/**
	 * In the large set the bar spans 116..364, which is 248 pixels wide, and 30..68, which is 38
	 * tall. The small set halves each coordinate exactly.
	 */
	static short LoadProgressBar_ScreenWidth = 480;
	static short LoadProgressBar_MinX = 116;
	static short LoadProgressBar_MaxX = 364;
	static short LoadProgressBar_MinY = 30;
	static short LoadProgressBar_MaxY = 68;
	/**
	 * Has no initializer, so Java gives it 0. initSmall assigns 0 explicitly, so both sets start
	 * the progress range at frame 0.
	 */
	static short LoadProgressBar_ProgressStart;
	static short LoadProgressBar_ProgressDuration = 100;
	/**
	 * The done range begins where progress ends: 0 + 100 = 100. It then runs 4 frames, to 104.
	 */
	static short LoadProgressBar_DoneStart = 100;
	static short LoadProgressBar_DoneDuration = 4;

	//Widgets
	static short Widgets = 17060;
	static short Widgets_ScreenWidth = 480;
	static short Widgets_ScreenHeight = 640;
	/**
	 * The title box is 492 - 450 = 42 tall, which equals ScreenTitle_Height. The small set keeps
	 * that match at 246 - 225 = 21.
	 */
	static short Widgets_ScreenTitleMinX = 156;
	static short Widgets_ScreenTitleMaxX = 328;
	static short Widgets_ScreenTitleMinY = 450;
	static short Widgets_ScreenTitleMaxY = 492;
	/**
	 * Both buttons share the X span 62..422 and are 42 tall. Button2 sits 54 lower than Button1
	 * (378 - 324), which leaves a 12-pixel gap between them.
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
	 * The three switches are each 120 wide on the same 10..52 row. The middle one, 180..300, is
	 * centred on x = 240, half the screen width.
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

	//AwardsScreen
	static short AwardsScreen = 17067;
	static short AwardsScreen_ScreenWidth = 480;
	static short AwardsScreen_ScreenHeight = 640;
	/**
	 * Only box 11 gives a full rectangle; boxes 12 and 21 give just their origins. The grid step
	 * is 128 - 32 = 96 across and 354 - 258 = 96 down, and an 88-wide box leaves 8 pixels between
	 * neighbours.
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
	 * Held as int because 16777215 does not fit in a short. The small set assigns the same value.
	 */
	static int AwardsScreen_NewAwardFrameColor = 16777215;
	/**
	 * The scroll bar lies inside the list box's right edge. Both end at x = 446 and share the
	 * 162..442 vertical span.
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
	 * The text area sits 4 pixels inside the info box on each side and uses the same vertical
	 * span, 70..142.
	 */
	static short AwardsScreen_InfoBoxMinX = 32;
	static short AwardsScreen_InfoBoxMaxX = 448;
	static short AwardsScreen_InfoBoxMinY = 70;
	static short AwardsScreen_InfoBoxMaxY = 142;
	static short AwardsScreen_InfoTextMinX = 36;
	static short AwardsScreen_InfoTextMaxX = 444;
	static short AwardsScreen_InfoTextMinY = 70;
	static short AwardsScreen_InfoTextMaxY = 142;

	//EntryScreen
	static short EntryScreen = 17073;
	static short EntryScreen_ScreenWidth = 480;
	static short EntryScreen_ScreenHeight = 640;
	/**
	 * The text sits inside the window with insets of 12 horizontally (30→42, 450→438) and 8
	 * vertically (382→390, 430→422).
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
	 * Item boxes are 40×40. The next column starts at 100, a step of 48, and the next row at 280,
	 * also a step of 48, so neighbours are 8 apart.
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
	 * The list's top edge, 368, equals ItemBox11MaxY, so the first item row touches the top of the
	 * list. The scroll bar at 444..464 shares the list's 88..368 span.
	 */
	static short EntryScreen_ListMinX = 52;
	static short EntryScreen_ListMaxX = 428;
	static short EntryScreen_ListMinY = 88;
	static short EntryScreen_ListMaxY = 368;
	static short EntryScreen_ScrollBarMinX = 444;
	static short EntryScreen_ScrollBarMaxX = 464;
	static short EntryScreen_ScrollBarMinY = 88;
	static short EntryScreen_ScrollBarMaxY = 368;

	//MapsScreen
	static short MapsScreen = 17074;
	static short MapsScreen_ScreenWidth = 480;
	static short MapsScreen_ScreenHeight = 640;
	/**
	 * Map rows are 42 tall. Row 2 sits 54 below row 1 (392 - 338), and both rows end at x = 440,
	 * left of the scroll bar at 450.
	 */
	static short MapsScreen_MapBox1MinX = 18;
	static short MapsScreen_MapBox1MaxX = 440;
	static short MapsScreen_MapBox1MinY = 392;
	static short MapsScreen_MapBox1MaxY = 434;
	/**
	 * All three badges share the point (78, 396), so each one is drawn in the same slot.
	 */
	static short MapsScreen_GoldenBadgePosX = 78;
	static short MapsScreen_GoldenBadgePosY = 396;
	static short MapsScreen_SilverBadgePosX = 78;
	static short MapsScreen_SilverBadgePosY = 396;
	static short MapsScreen_BronzeBadgePosX = 78;
	static short MapsScreen_BronzeBadgePosY = 396;
	/**
	 * The two award icons stand 38 apart on the badges' row, at x = 160 and x = 198.
	 */
	static short MapsScreen_Award1PosX = 160;
	static short MapsScreen_Award1PosY = 396;
	static short MapsScreen_Award2PosX = 198;
	static short MapsScreen_Award2PosY = 396;
	static short MapsScreen_ScoreTextMinX = 292;
	static short MapsScreen_ScoreTextMaxX = 432;
	static short MapsScreen_ScoreTextMinY = 400;
	static short MapsScreen_ScoreTextMaxY = 424;
	static short MapsScreen_MapBox2MinX = 18;
	static short MapsScreen_MapBox2MaxX = 440;
	static short MapsScreen_MapBox2MinY = 338;
	static short MapsScreen_MapBox2MaxY = 380;
	/**
	 * The list box spans 18..462 and so includes the map rows and the scroll bar, which end
	 * together at y = 434.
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
	 * The text box 26..432 sits inside the bar, whose Y span 70..112 contains the text's 76..106.
	 */
	static short MapsScreen_TotalScoreTextMinX = 26;
	static short MapsScreen_TotalScoreTextMaxX = 432;
	static short MapsScreen_TotalScoreTextMinY = 76;
	static short MapsScreen_TotalScoreTextMaxY = 106;
	/**
	 * The bar runs past both screen edges: 80 pixels left of 0, and 538 - 480 = 58 pixels right of
	 * the 480 width.
	 */
	static short MapsScreen_TotalScoreBarMinX = -80;
	static short MapsScreen_TotalScoreBarMaxX = 538;
	static short MapsScreen_TotalScoreBarMinY = 70;
	static short MapsScreen_TotalScoreBarMaxY = 112;
	static short MapsScreen_TotalScoreBar = 17075;

	//Icons
	static short GoldenBadge = 17146;
	/**
	 * Badge text boxes are relative to the badge's own point. They are centred horizontally from
	 * -20 to 20 and run from 8 to 30 above it.
	 */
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

	//MapAward
	static short MapAward_FinishHealthy = 17167;
	/**
	 * Map award numbers rise in steps of 23, from 17167 to 17259.
	 */
	static short MapAward_Clear = 17190;
	static short MapAward_EradicateVIPs = 17213;
	static short MapAward_EradicateMechs = 17236;
	static short MapAward_SurviveInTunnel = 17259;

	//Info2Screen
	static short Info2Screen = 17282;
	static short Info2Screen_ScreenWidth = 480;
	static short Info2Screen_ScreenHeight = 640;
	/**
	 * The window spans 22..458 by 80..430 and holds five rows.
	 */
	static short Info2Screen_WindowMinX = 22;
	static short Info2Screen_WindowMaxX = 458;
	static short Info2Screen_WindowMinY = 80;
	static short Info2Screen_WindowMaxY = 430;
	/**
	 * Each row gives an icon point and a text box 48 tall whose MinY is 14 below the icon's Y (386
	 * - 14 = 372). The rows step down by 68: 386, 318, 250, 182, 114.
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

	//MapLock
	static short MapLock = 17283;

	//FinishScreen
	static short FinishScreen = 17290;
	/**
	 * The screen has two windows, and the lower one, Window2 at 80..128, holds the new-awards line
	 * and its button.
	 */
	static short FinishScreen_ScreenWidth = 480;
	static short FinishScreen_ScreenHeight = 640;
	static short FinishScreen_Window1MinX = 22;
	static short FinishScreen_Window1MaxX = 458;
	static short FinishScreen_Window1MinY = 170;
	static short FinishScreen_Window1MaxY = 430;
	/**
	 * Only item 1 has a text box. Item 2 gives just its icon point, 36 below item 1 (390 - 354).
	 */
	static short FinishScreen_Item1IconPosX = 36;
	static short FinishScreen_Item1IconPosY = 390;
	static short FinishScreen_Item1TextMinX = 80;
	static short FinishScreen_Item1TextMaxX = 440;
	static short FinishScreen_Item1TextMinY = 396;
	static short FinishScreen_Item1TextMaxY = 420;
	static short FinishScreen_Item2IconPosX = 36;
	static short FinishScreen_Item2IconPosY = 354;
	/**
	 * Window2 is 48 tall and shares Window1's X span of 22..458.
	 */
	static short FinishScreen_Window2MinX = 22;
	static short FinishScreen_Window2MaxX = 458;
	static short FinishScreen_Window2MinY = 80;
	static short FinishScreen_Window2MaxY = 128;
	/**
	 * The text box ends at x = 370, two pixels left of the awards button hit box.
	 */
	static short FinishScreen_NewAwardsTextMinX = 24;
	static short FinishScreen_NewAwardsTextMaxX = 370;
	static short FinishScreen_NewAwardsTextMinY = 92;
	static short FinishScreen_NewAwardsTextMaxY = 116;
	/**
	 * The hit box is a 34×34 square. Its push animation occupies frames 100..150.
	 */
	static short FinishScreen_AwardsButtonHitBoxMinX = 372;
	static short FinishScreen_AwardsButtonHitBoxMaxX = 406;
	static short FinishScreen_AwardsButtonHitBoxMinY = 86;
	static short FinishScreen_AwardsButtonHitBoxMaxY = 120;
	static short FinishScreen_AwardsButtonPushStart = 100;
	static short FinishScreen_AwardsButtonPushDuration = 50;
	/**
	 * The screen's parts follow its number: 17290 for the screen, then 17291, 17296 and 17301.
	 */
	static short FinishScreen_Window1 = 17291;
	static short FinishScreen_Window2 = 17296;
	static short FinishScreen_AwardsButton = 17301;

	//FinishIcon
	static short FinishIcon_Time = 17349;
	/**
	 * Finish icons step by 7 from 17349 to 17384. TotalScore then jumps 41 to 17425.
	 */
	static short FinishIcon_Deaths = 17356;
	static short FinishIcon_Enemies = 17363;
	static short FinishIcon_VIPs = 17370;
	static short FinishIcon_Mechs = 17377;
	static short FinishIcon_Score = 17384;
	/**
	 * No initializer, so 0 by default. Golden, silver and bronze are single frames 0, 1 and 2, one
	 * after another.
	 */
	static short FinishIcon_Score_GoldenStart;
	static short FinishIcon_Score_GoldenDuration = 1;
	static short FinishIcon_Score_SilverStart = 1;
	static short FinishIcon_Score_SilverDuration = 1;
	static short FinishIcon_Score_BronzeStart = 2;
	static short FinishIcon_Score_BronzeDuration = 1;
	static short FinishIcon_TotalScore = 17425;

	//ScreenTitle
	static short ScreenTitle = 17432;
	/**
	 * The edge parts are separate animations at 17433 and 17439, 6 apart, both above ScreenTitle's
	 * own 17432.
	 */
	static short ScreenTitle_Height = 42;
	static short ScreenTitle_LeftEdge = 17433;
	static short ScreenTitle_RightEdge = 17439;

	//MenuButton
	static short MenuButtonEnabledNormalAreaTile = 17445;
	/**
	 * The five area tiles step by 7 from 17445 to 17473, and MenuButton itself follows at 17480.
	 */
	static short MenuButtonEnabledSelectedAreaTile = 17452;
	static short MenuButtonDisabledNormalAreaTile = 17459;
	static short MenuButtonDisabledSelectedAreaTile = 17466;
	static short MenuButtonFlashAreaTile = 17473;
	static short MenuButton = 17480;
	/**
	 * Halves to 1 in the small set. The frame colours below stay identical in both sets.
	 */
	static short MenuButton_FrameThickness = 2;
	/**
	 * Held as int because values such as 995664 and 2894892 do not fit in a short.
	 */
	static int MenuButton_EnabledNormalFrameColor = 995664;
	static int MenuButton_EnabledSelectedFrameColor = 17076;
	static int MenuButton_DisabledNormalFrameColor = 2894892;
	static int MenuButton_DisabledSelectedFrameColor = 3947580;
	static int MenuButton_FlashFrameColor = 17076;

	//Window
	static short Window_AreaMinX = 4;
	static short Window_AreaMaxX = 200;
	static short Window_AreaMinY = 12;
	static short Window_AreaMaxY = 204;
	/**
	 * No initializer, so 0. initSmall also assigns 0, so both sets use the same area colour value.
	 */
	static int Window_AreaColor;
	static short Window_BottomEdgeMinX = 6;
	static short Window_BottomEdgeMaxX = 198;
	/**
	 * No initializer, so the bottom edge starts at y = 0 and is 12 tall, ending where the area
	 * begins.
	 */
	static short Window_BottomEdgeMinY;
	static short Window_BottomEdgeMaxY = 12;
	/**
	 * The edges use tiles 64 wide (64 high for the side edges). The bottom edge is 198 - 6 = 192
	 * long, exactly three tiles.
	 */
	static short Window_BottomEdgeTileWidth = 64;
	static short Window_TopEdgeMinX = 6;
	static short Window_TopEdgeMaxX = 198;
	/**
	 * The top edge band is 226..238 and is 12 tall, like the bottom edge.
	 */
	static short Window_TopEdgeMinY = 226;
	static short Window_TopEdgeMaxY = 238;
	static short Window_TopEdgeTileWidth = 64;
	/**
	 * No initializer, so the left edge starts at x = 0 and ends at 2.
	 */
	static short Window_LeftEdgeMinX;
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
	 * The gradient bars fill the 2-pixel columns between the side edges and the area, over the
	 * area's full 12..204 height.
	 */
	static short Window_LeftGradientBarMinX = 2;
	static short Window_LeftGradientBarMaxX = 4;
	static short Window_LeftGradientBarMinY = 12;
	static short Window_LeftGradientBarMaxY = 204;
	/**
	 * Bottom and top colours are equal and the middle differs. All three are int because they
	 * exceed the short range.
	 */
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
	 * Every part number here is above Window's own 17506. They are listed out of numeric order, so
	 * sorted order cannot be inferred from position in the file.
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
	static short Window = 17506;

	//MessageBox
	static short MessageBox_ScreenWidth = 480;
	/**
	 * The box is centred: (60 + 420) / 2 = 240, half of 480. The text is inset 12 on all four
	 * sides (60→72, 420→408, 280→292, 360→348).
	 */
	static short MessageBox_WindowMinX = 60;
	static short MessageBox_WindowMaxX = 420;
	static short MessageBox_WindowMinY = 280;
	static short MessageBox_WindowMaxY = 360;
	static short MessageBox_TextMinX = 72;
	static short MessageBox_TextMaxX = 408;
	static short MessageBox_TextMinY = 292;
	static short MessageBox_TextMaxY = 348;
    static short MessageBox = 17607;

    //BookWindow
    static short BookWindow_ScreenWidth = 480;
    static short BookWindow_ScreenHeight = 640;
    /**
     * The content, 34..424 by 86..362, and the scroll bar, 434..446, share the same vertical span
     * inside the window.
     */
    static short BookWindow_WindowMinX = 24;
    static short BookWindow_WindowMaxX = 456;
    static short BookWindow_WindowMinY = 76;
    static short BookWindow_WindowMaxY = 422;
    /**
     * The title is centred at (100 + 380) / 2 = 240. The page buttons fill exactly the space
     * beside it: prev runs from the window's MinX 24 to the title's MinX 100, next from the
     * title's MaxX 380 to the window's MaxX 456.
     */
    static short BookWindow_TitleMinX = 100;
    static short BookWindow_TitleMaxX = 380;
    static short BookWindow_TitleMinY = 380;
    static short BookWindow_TitleMaxY = 404;
    static short BookWindow_ContentMinX = 34;
    static short BookWindow_ContentMaxX = 424;
    static short BookWindow_ContentMinY = 86;
    static short BookWindow_ContentMaxY = 362;
    static short BookWindow_ScrollBarMinX = 434;
    static short BookWindow_ScrollBarMaxX = 446;
    static short BookWindow_ScrollBarMinY = 86;
    static short BookWindow_ScrollBarMaxY = 362;
    /**
     * Both hit boxes run from ContentMaxY 362 up to WindowMaxY 422, so they never cover the
     * content area.
     */
    static short BookWindow_PrevPageButtonHitBoxMinX = 24;
    static short BookWindow_PrevPageButtonHitBoxMaxX = 100;
    static short BookWindow_PrevPageButtonHitBoxMinY = 362;
    static short BookWindow_PrevPageButtonHitBoxMaxY = 422;
    static short BookWindow_NextPageButtonHitBoxMinX = 380;
    static short BookWindow_NextPageButtonHitBoxMaxX = 456;
    static short BookWindow_NextPageButtonHitBoxMinY = 362;
    static short BookWindow_NextPageButtonHitBoxMaxY = 422;
    /**
     * The parts surround the window's 17608: 17609 and 17620. MessageBox sits just below at 17607.
     */
    static short BookWindow_PrevPageButton = 17609;
    static short BookWindow_NextPageButton = 17620;
    static short BookWindow = 17608;

    //InterlaceTile
    static short InterlaceTile_Width = 64;
    static short InterlaceTile_WidthShift = 6;
    static short InterlaceTile_Height = 64;
    static short InterlaceTile_HeightShift = 6;
    /**
     * 1 << 3 = 8. In the small set the stride becomes 4 with shift 2, and the size becomes 32 with
     * shift 5.
     */
    static short InterlaceTile_Stride = 8;
    static short InterlaceTile_StrideShift = 3;
    static short InterlaceTile = 17631;

	//Awards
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
	/**
	 * AwardLock follows the last award at 17958 + 7 = 17965.
	 */
	static short AwardLock = 17965;

	//Icon
	static short Icon_Accept_ButtonWidth = 80;
	static short Icon_Accept = 17972;
	static short Icon_Back_ButtonWidth = 80;
	static short Icon_Back = 17979;
	static short Icon_Sync_ButtonWidth = 80;
	static short Icon_Sync = 17986;
	static short Icon_Entry_ButtonWidth = 80;
	static short Icon_Entry = 17993;


//begin InGame

	//HUD
	static short HUD_ScreenWidth = 480;
	static short HUD_ScreenHeight = 640;
	/**
	 * Both "2" points are small offsets, such as (0, -16) and (34, 0). The small set halves each
	 * of them.
	 */
	static short HUD_PlayerHealthBar2PosX = 0;
	static short HUD_PlayerHealthBar2PosY = -16;
	static short HUD_Life2PosX = 34;
	static short HUD_Life2PosY = 0;
	/**
	 * The score box sits in the top-right area: 328..458 by 610..634, inside the 640 height.
	 */
	static short HUD_ScoreTextMinX = 328;
	static short HUD_ScoreTextMaxX = 458;
	static short HUD_ScoreTextMinY = 610;
	static short HUD_ScoreTextMaxY = 634;
	static short HUD_LoadedBomb2PosX = 0;
	static short HUD_LoadedBomb2PosY = -54;
	/**
	 * The speech window nearly spans the width, 6..474, and is 96 tall.
	 */
	static short HUD_SpeechWindowMinX = 6;
	static short HUD_SpeechWindowMaxX = 474;
	static short HUD_SpeechWindowMinY = 56;
	static short HUD_SpeechWindowMaxY = 152;
	/**
	 * Shop, skip and repeat share the left edge 2 and the row 2..42. They differ only in MaxX,
	 * giving widths 40, 100 and 196.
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
	 * The ultimate and more buttons use identical 220..260 boxes.
	 */
	static short HUD_UltimateButtonMinX = 220;
	static short HUD_UltimateButtonMaxX = 260;
	static short HUD_UltimateButtonMinY = 2;
	static short HUD_UltimateButtonMaxY = 42;
	/**
	 * The count box lies inside the ultimate button: 230..258 by 24..40 within 220..260 by 2..42.
	 */
	static short HUD_UltimateButtonCountMinX = 230;
	static short HUD_UltimateButtonCountMaxX = 258;
	static short HUD_UltimateButtonCountMinY = 24;
	static short HUD_UltimateButtonCountMaxY = 40;
	static short HUD_MoreButtonMinX = 220;
	static short HUD_MoreButtonMaxX = 260;
	static short HUD_MoreButtonMinY = 2;
	static short HUD_MoreButtonMaxY = 42;
	/**
	 * The pause button is 40 square and ends at x = 478, 2 pixels inside the right edge, matching
	 * the left buttons' 2-pixel margin.
	 */
	static short HUD_PauseButtonMinX = 438;
	static short HUD_PauseButtonMaxX = 478;
	static short HUD_PauseButtonMinY = 2;
	static short HUD_PauseButtonMaxY = 42;
	/**
	 * These ranges chain without gaps: paratrooper 20 + 40 = 60, where bombing starts, and 60 + 40
	 * = 100, where the player health bar grow starts.
	 */
	static short HUD_ParatrooperStart = 20;
	static short HUD_ParatrooperDuration = 40;
	static short HUD_BombingStart = 60;
	static short HUD_BombingDuration = 40;
	/**
	 * A single frame at 3, just below the speech avatar frames 4..7.
	 */
	static short HUD_UltimateStart = 3;
	static short HUD_UltimateDuration = 1;
	/**
	 * Growth ends at 100 + 100 = 200, and the armor range starts one frame later at 201, running
	 * to 220.
	 */
	static short HUD_PlayerHealthBarGrowStart = 100;
	static short HUD_PlayerHealthBarGrowDuration = 100;
	static short HUD_ArmorBarGrowStart = 201;
	static short HUD_ArmorBarGrowDuration = 19;
	/**
	 * The score multiplier sequence uses one block per hundred: unpack at 300, pulses at
	 * 400/500/600 for 12 frames each, and pack at 700.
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
	 * The bar grows over 800..900, followed by single-frame states at 900 (can) and 901 (reload).
	 */
	static short HUD_ProgressBarGrowStart = 800;
	static short HUD_ProgressBarGrowDuration = 100;
	static short HUD_ProgressCanStart = 900;
	static short HUD_ProgressCanDuration = 1;
	static short HUD_ProgressReloadStart = 901;
	static short HUD_ProgressReloadDuration = 1;
	/**
	 * Unpack and pack each take 10 frames, in separate blocks at 1000 and 1100.
	 */
	static short HUD_CountPaneUnpackStart = 1000;
	static short HUD_CountPaneUnpackDuration = 10;
	static short HUD_CountPanePackStart = 1100;
	static short HUD_CountPanePackDuration = 10;
	/**
	 * The boss bar grows over 1200..1300. The three health avatars are then single frames 1300,
	 * 1301 and 1302.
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
	 * Four single-frame speech avatar states, 4, 5, 6 and 7, one after another.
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
	 * Each HUD part number is above HUD's own 18000, from 18009 up to 18561.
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
	static short HUD = 18000;

	//HUDButton
	static short HUDButton_MinX;
	/**
	 * MinX and MinY have no initializers, so the button box is 0..108 by 0..40 in the large set.
	 */
	static short HUDButton_MaxX = 108;
	static short HUDButton_MinY;
	static short HUDButton_MaxY = 40;
	/**
	 * The tile strip is 96 wide, three Tile1 cells of 32 (6..38). Vertically it runs from -16 to
	 * 56, past the button's 0..40 box on both sides.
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
	 * The text is inset 8 from the button's 0..108 by 0..40 box.
	 */
	static short HUDButton_TextMinX = 8;
	static short HUDButton_TextMaxX = 100;
	static short HUDButton_TextMinY = 8;
	static short HUDButton_TextMaxY = 32;
	/**
	 * The three parts follow HUDButton's 19337: left edge 19338, tile 19355 and right edge 19372.
	 */
	static short HUDButton_LeftEdge = 19338;
	static short HUDButton_Tile = 19355;
	static short HUDButton_RightEdge = 19372;
	static short HUDButton = 19337;

	//ScoreMultX2
	static short ScoreMultX2_Start = 0;
	static short ScoreMultX2_Duration = 34;
	static short ScoreMultX2 = 19419;

	//ScoreMultX3
	static short ScoreMultX3_Start = 0;
	static short ScoreMultX3_Duration = 34;
	static short ScoreMultX3 = 19549;

	//ScoreMultX4
	static short ScoreMultX4_Start = 0;
	static short ScoreMultX4_Duration = 34;
	static short ScoreMultX4 = 19679;

	//ObstacleAlert
	static short ObstacleAlert_CycleStart = 0;
	static short ObstacleAlert_CycleDuration = 8;
	static short ObstacleAlert = 19809;

	//GoalFrame
	static short GoalFrameCorner = 19823;
	static short GoalFrameArrow = 19848;

	//HoleA
	static short HoleA_CellMinX = -40;
	static short HoleA_CellMaxX = 46;
	static short HoleA_CellMinY = -48;
	static short HoleA_CellMaxY = 44;
	static short HoleA = 19864;

	//HoleB
	static short HoleB_CellMinX = -54;
	static short HoleB_CellMaxX = 54;
	static short HoleB_CellMinY = -52;
	static short HoleB_CellMaxY = 64;
	static short HoleB = 19871;

	//SlitA
	static short SlitA_CellMinX = -48;
	static short SlitA_CellMaxX = 30;
	static short SlitA_CellMinY;
	static short SlitA_CellMaxY = 98;
	static short SlitA = 19878;

	//SlitB
	static short SlitB_CellMinX = -66;
	static short SlitB_CellMaxX = 68;
	static short SlitB_CellMinY;
	static short SlitB_CellMaxY = 184;
	static short SlitB = 19885;
	static short SlitB_Part2 = 19892;

	//CameraShake
	static short CameraShake = 19898;
	static short CameraShake_Background = 19899;

	//UltimateBlast
	static short UltimateBlast_ViewportMinX = -240;
	static short UltimateBlast_ViewportMaxX = 240;
	static short UltimateBlast_ViewportMinY = -400;
	static short UltimateBlast_ViewportMaxY = 400;
	/**
	 * Both have no initializer, so the point is (0, 0). initSmall sets both to 0 explicitly.
	 */
	static short UltimateBlast_MigPosX;
	static short UltimateBlast_MigPosY;
	/**
	 * The text scrolls over frames 100..125 and the chart over 200..225, in separate
	 * hundred-blocks.
	 */
	static short UltimateBlast_TextScrollStart = 100;
	static short UltimateBlast_TextScrollDuration = 25;
	static short UltimateBlast_ChartScrollStart = 200;
	static short UltimateBlast_ChartScrollDuration = 25;
	/**
	 * The blast runs 392..423. Enemy damage is a single frame at 413, 21 frames into the blast.
	 */
	static short UltimateBlast_BlastStart = 392;
	static short UltimateBlast_BlastDuration = 31;
	static short UltimateBlast_DamageEnemiesStart = 413;
	static short UltimateBlast_DamageEnemiesDuration = 1;
	/**
	 * Every part number is above UltimateBlast's 19909. Glow, at 20674, is the highest number
	 * before AnimationsSize.
	 */
	static short UltimateBlast_Dark = 19920;
	static short UltimateBlast_Dial = 20056;
	static short UltimateBlast_Ray = 20085;
	static short UltimateBlast_Info1 = 20528;
	static short UltimateBlast_Info2 = 20563;
	static short UltimateBlast_Info3 = 20604;
	static short UltimateBlast_Info4 = 20639;
	static short UltimateBlast_Glow = 20674;
	static short UltimateBlast = 19909;

	//AnimationsSize
	static short AnimationsSize = 21085;

	//Number of Pics
	static int NumPics = 719;




//small resources begin

	public static void initSmall() {

//begin Landscape
		SHIFT_SCORE = 0;

		//LandscapeBackground
		LandscapeBackground = 16839;
		// Each statement assigns a constant, so a second call leaves the same state. Nothing in
		// this class restores the initializer values, so the large set exists only until this
		// runs.
		LandscapeBackground_ScreenWidth = 240;
		LandscapeBackground_ScreenHeight = 320;

		//LandscapeThings
		LandscapeThings = 16846;
		// Timing pairs keep the same values in both sets. Only geometry and animation numbers
		// differ.
		LandscapeThings_RuinsABurnStart = 0;
		LandscapeThings_RuinsABurnDuration = 15;
		LandscapeThings_RuinsBBurnStart = 100;
		LandscapeThings_RuinsBBurnDuration = 15;
		// Small numbers here are 13 above their large counterparts (16834 → 16847), as they are
		// through Award_PassGameGold.
		LandscapeThings_RuinsA = 16847;
		LandscapeThings_RuinsB = 16876;

		//LandscapeMig
		LandscapeMig = 16957;
		LandscapeMig_LeaveStart = 100;
		LandscapeMig_LeaveDuration = 25;

		//LoadProgressBar
		LoadProgressBar = 17001;
		LoadProgressBar_ScreenWidth = 240;
		// Every coordinate is exactly half the large value, and the timings that follow are
		// unchanged.
		LoadProgressBar_MinX = 58;
		LoadProgressBar_MaxX = 182;
		LoadProgressBar_MinY = 15;
		LoadProgressBar_MaxY = 34;
		// Assigned explicitly even though the field already defaults to 0.
		LoadProgressBar_ProgressStart = 0;
		LoadProgressBar_ProgressDuration = 100;
		LoadProgressBar_DoneStart = 100;
		LoadProgressBar_DoneDuration = 4;

		//Widgets
		Widgets = 17073;
		Widgets_ScreenWidth = 240;
		Widgets_ScreenHeight = 320;
		Widgets_ScreenTitleMinX = 78;
		Widgets_ScreenTitleMaxX = 164;
		Widgets_ScreenTitleMinY = 225;
		Widgets_ScreenTitleMaxY = 246;
		// The buttons are not simply halved. The large width of 360 becomes 220 and the row step
		// of 54 becomes 37 (189 - 152), so the small values cannot be derived from the large ones.
		Widgets_Button1MinX = 11;
		Widgets_Button1MaxX = 231;
		Widgets_Button1MinY = 189;
		Widgets_Button1MaxY = 210;
		Widgets_Button2MinX = 11;
		Widgets_Button2MaxX = 231;
		Widgets_Button2MinY = 152;
		Widgets_Button2MaxY = 173;
		// The switches are 60 wide. The middle one, 90..150, is centred on 120, half the small
		// width.
		Widgets_LSwitchMinX = 5;
		Widgets_LSwitchMaxX = 65;
		Widgets_LSwitchMinY = 5;
		Widgets_LSwitchMaxY = 26;
		Widgets_MSwitchMinX = 90;
		Widgets_MSwitchMaxX = 150;
		Widgets_MSwitchMinY = 5;
		Widgets_MSwitchMaxY = 26;
		Widgets_RSwitchMinX = 174;
		Widgets_RSwitchMaxX = 234;
		Widgets_RSwitchMinY = 5;
		Widgets_RSwitchMaxY = 26;
		Widgets_GameLogo = 17074;

		//AwardsScreen
		AwardsScreen = 17080;
		AwardsScreen_ScreenWidth = 240;
		AwardsScreen_ScreenHeight = 320;
		// The grid step is 64 - 16 = 48 across and 177 - 129 = 48 down, and 44-wide boxes leave a
		// 4-pixel gap.
		AwardsScreen_AwardBox11MinX = 16;
		AwardsScreen_AwardBox11MaxX = 60;
		AwardsScreen_AwardBox11MinY = 177;
		AwardsScreen_AwardBox11MaxY = 221;
		AwardsScreen_AwardBox12MinX = 64;
		AwardsScreen_AwardBox12MinY = 177;
		AwardsScreen_AwardBox21MinX = 16;
		AwardsScreen_AwardBox21MaxX = 60;
		AwardsScreen_AwardBox21MinY = 129;
		AwardsScreen_AwardBox21MaxY = 173;
		// The same int colour as the large set.
		AwardsScreen_NewAwardFrameColor = 16777215;
		AwardsScreen_ScrollBarMinX = 217;
		AwardsScreen_ScrollBarMaxX = 223;
		AwardsScreen_ScrollBarMinY = 81;
		AwardsScreen_ScrollBarMaxY = 221;
		AwardsScreen_ListBoxMinX = 16;
		AwardsScreen_ListBoxMaxX = 223;
		AwardsScreen_ListBoxMinY = 81;
		AwardsScreen_ListBoxMaxY = 221;
		AwardsScreen_InfoBoxMinX = 16;
		AwardsScreen_InfoBoxMaxX = 224;
		AwardsScreen_InfoBoxMinY = 35;
		AwardsScreen_InfoBoxMaxY = 71;
		AwardsScreen_InfoTextMinX = 18;
		AwardsScreen_InfoTextMaxX = 222;
		AwardsScreen_InfoTextMinY = 35;
		AwardsScreen_InfoTextMaxY = 71;

		//EntryScreen
		EntryScreen = 17086;
		EntryScreen_ScreenWidth = 240;
		EntryScreen_ScreenHeight = 320;
		// The text insets halve to 6 horizontally and 4 vertically.
		EntryScreen_TextWindowMinX = 15;
		EntryScreen_TextWindowMaxX = 225;
		EntryScreen_TextWindowMinY = 191;
		EntryScreen_TextWindowMaxY = 215;
		EntryScreen_TextMinX = 21;
		EntryScreen_TextMaxX = 219;
		EntryScreen_TextMinY = 195;
		EntryScreen_TextMaxY = 211;
		// Item boxes are 20 square, stepping 24 across (26→50) and 24 down (164→140).
		EntryScreen_ItemBox11MinX = 26;
		EntryScreen_ItemBox11MaxX = 46;
		EntryScreen_ItemBox11MinY = 164;
		EntryScreen_ItemBox11MaxY = 184;
		EntryScreen_ItemBox12MinX = 50;
		EntryScreen_ItemBox12MinY = 164;
		EntryScreen_ItemBox21MinX = 26;
		EntryScreen_ItemBox21MaxX = 46;
		EntryScreen_ItemBox21MinY = 140;
		EntryScreen_ItemBox21MaxY = 160;
		EntryScreen_ListMinX = 26;
		EntryScreen_ListMaxX = 214;
		EntryScreen_ListMinY = 44;
		EntryScreen_ListMaxY = 184;
		EntryScreen_ScrollBarMinX = 222;
		EntryScreen_ScrollBarMaxX = 232;
		EntryScreen_ScrollBarMinY = 44;
		EntryScreen_ScrollBarMaxY = 184;

		//MapsScreen
		MapsScreen = 17087;
		MapsScreen_ScreenWidth = 240;
		MapsScreen_ScreenHeight = 320;
		// Rows are 21 tall and step down by 27 (196 - 169).
		MapsScreen_MapBox1MinX = 9;
		MapsScreen_MapBox1MaxX = 220;
		MapsScreen_MapBox1MinY = 196;
		MapsScreen_MapBox1MaxY = 217;
		// All three badges again share one point, (39, 198).
		MapsScreen_GoldenBadgePosX = 39;
		MapsScreen_GoldenBadgePosY = 198;
		MapsScreen_SilverBadgePosX = 39;
		MapsScreen_SilverBadgePosY = 198;
		MapsScreen_BronzeBadgePosX = 39;
		MapsScreen_BronzeBadgePosY = 198;
		// The award icons step 19 across (80 → 99), half the large step of 38.
		MapsScreen_Award1PosX = 80;
		MapsScreen_Award1PosY = 198;
		MapsScreen_Award2PosX = 99;
		MapsScreen_Award2PosY = 198;
		MapsScreen_ScoreTextMinX = 146;
		MapsScreen_ScoreTextMaxX = 216;
		MapsScreen_ScoreTextMinY = 200;
		MapsScreen_ScoreTextMaxY = 212;
		MapsScreen_MapBox2MinX = 9;
		MapsScreen_MapBox2MaxX = 220;
		MapsScreen_MapBox2MinY = 169;
		MapsScreen_MapBox2MaxY = 190;
		MapsScreen_ScrollBarMinX = 225;
		MapsScreen_ScrollBarMaxX = 231;
		MapsScreen_ScrollBarMinY = 61;
		MapsScreen_ScrollBarMaxY = 217;
		MapsScreen_ListBoxMinX = 9;
		MapsScreen_ListBoxMaxX = 231;
		MapsScreen_ListBoxMinY = 61;
		MapsScreen_ListBoxMaxY = 217;
		MapsScreen_TotalScoreTextMinX = 13;
		MapsScreen_TotalScoreTextMaxX = 216;
		MapsScreen_TotalScoreTextMinY = 38;
		MapsScreen_TotalScoreTextMaxY = 53;
		// The bar still overhangs both edges: 40 pixels left of 0 and 269 - 240 = 29 right of the
		// small width.
		MapsScreen_TotalScoreBarMinX = -40;
		MapsScreen_TotalScoreBarMaxX = 269;
		MapsScreen_TotalScoreBarMinY = 35;
		MapsScreen_TotalScoreBarMaxY = 56;
		MapsScreen_TotalScoreBar = 17088;

		//Icons
		GoldenBadge = 17159;
		// The text box is centred on the badge, from -10 to 10, and reaches 4..15 above it.
		GoldenBadge_TextMinX = -10;
		GoldenBadge_TextMaxX = 10;
		GoldenBadge_TextMinY = 4;
		GoldenBadge_TextMaxY = 15;
		SilverBadge = 17166;
		SilverBadge_TextMinX = -10;
		SilverBadge_TextMaxX = 10;
		SilverBadge_TextMinY = 4;
		SilverBadge_TextMaxY = 15;
		BronzeBadge = 17173;
		BronzeBadge_TextMinX = -10;
		BronzeBadge_TextMaxX = 10;
		BronzeBadge_TextMinY = 4;
		BronzeBadge_TextMaxY = 15;

		//MapAward
		MapAward_FinishHealthy = 17180;
		MapAward_Clear = 17203;
		MapAward_EradicateVIPs = 17226;
		MapAward_EradicateMechs = 17249;
		MapAward_SurviveInTunnel = 17272;

		//Info2Screen
		Info2Screen = 17295;
		Info2Screen_ScreenWidth = 240;
		Info2Screen_ScreenHeight = 320;
		Info2Screen_WindowMinX = 11;
		Info2Screen_WindowMaxX = 229;
		Info2Screen_WindowMinY = 40;
		Info2Screen_WindowMaxY = 215;
		// Rows step down by 34: 193, 159, 125, 91, 57. Each text box starts 7 below its icon and
		// is 24 tall.
		Info2Screen_FinishHealthyPosX = 23;
		Info2Screen_FinishHealthyPosY = 193;
		Info2Screen_FinishHealthyTextMinX = 45;
		Info2Screen_FinishHealthyTextMaxX = 224;
		Info2Screen_FinishHealthyTextMinY = 186;
		Info2Screen_FinishHealthyTextMaxY = 210;
		Info2Screen_ClearPosX = 23;
		Info2Screen_ClearPosY = 159;
		Info2Screen_ClearTextMinX = 45;
		Info2Screen_ClearTextMaxX = 224;
		Info2Screen_ClearTextMinY = 152;
		Info2Screen_ClearTextMaxY = 176;
		Info2Screen_EradicateVIPsPosX = 23;
		Info2Screen_EradicateVIPsPosY = 125;
		Info2Screen_EradicateVIPsTextMinX = 45;
		Info2Screen_EradicateVIPsTextMaxX = 224;
		Info2Screen_EradicateVIPsTextMinY = 118;
		Info2Screen_EradicateVIPsTextMaxY = 142;
		Info2Screen_EradicateMechsPosX = 23;
		Info2Screen_EradicateMechsPosY = 91;
		Info2Screen_EradicateMechsTextMinX = 45;
		Info2Screen_EradicateMechsTextMaxX = 224;
		Info2Screen_EradicateMechsTextMinY = 84;
		Info2Screen_EradicateMechsTextMaxY = 108;
		Info2Screen_SurviveInTunnelPosX = 23;
		Info2Screen_SurviveInTunnelPosY = 57;
		Info2Screen_SurviveInTunnelTextMinX = 45;
		Info2Screen_SurviveInTunnelTextMaxX = 224;
		Info2Screen_SurviveInTunnelTextMinY = 50;
		Info2Screen_SurviveInTunnelTextMaxY = 74;

		//MapLock
		MapLock = 17296;

		//FinishScreen
		FinishScreen = 17303;
		FinishScreen_ScreenWidth = 240;
		FinishScreen_ScreenHeight = 320;
		// Item 2's icon sits 18 below item 1's (195 - 177), half the large step.
		FinishScreen_Window1MinX = 11;
		FinishScreen_Window1MaxX = 229;
		FinishScreen_Window1MinY = 85;
		FinishScreen_Window1MaxY = 215;
		FinishScreen_Item1IconPosX = 18;
		FinishScreen_Item1IconPosY = 195;
		FinishScreen_Item1TextMinX = 40;
		FinishScreen_Item1TextMaxX = 220;
		FinishScreen_Item1TextMinY = 198;
		FinishScreen_Item1TextMaxY = 210;
		FinishScreen_Item2IconPosX = 18;
		FinishScreen_Item2IconPosY = 177;
		FinishScreen_Window2MinX = 11;
		FinishScreen_Window2MaxX = 229;
		FinishScreen_Window2MinY = 40;
		FinishScreen_Window2MaxY = 64;
		FinishScreen_NewAwardsTextMinX = 12;
		FinishScreen_NewAwardsTextMaxX = 185;
		FinishScreen_NewAwardsTextMinY = 46;
		FinishScreen_NewAwardsTextMaxY = 58;
		// The hit box is 17 square, half of 34, and sits right of the text, which ends at 185.
		FinishScreen_AwardsButtonHitBoxMinX = 186;
		FinishScreen_AwardsButtonHitBoxMaxX = 203;
		FinishScreen_AwardsButtonHitBoxMinY = 43;
		FinishScreen_AwardsButtonHitBoxMaxY = 60;
		// The push range stays at frames 100..150, as in the large set.
		FinishScreen_AwardsButtonPushStart = 100;
		FinishScreen_AwardsButtonPushDuration = 50;
		FinishScreen_Window1 = 17304;
		FinishScreen_Window2 = 17309;
		FinishScreen_AwardsButton = 17314;

		//FinishIcon
		FinishIcon_Time = 17362;
		FinishIcon_Deaths = 17369;
		FinishIcon_Enemies = 17376;
		FinishIcon_VIPs = 17383;
		FinishIcon_Mechs = 17390;
		FinishIcon_Score = 17397;
		// Explicit 0, keeping golden, silver and bronze on frames 0, 1 and 2.
		FinishIcon_Score_GoldenStart = 0;
		FinishIcon_Score_GoldenDuration = 1;
		FinishIcon_Score_SilverStart = 1;
		FinishIcon_Score_SilverDuration = 1;
		FinishIcon_Score_BronzeStart = 2;
		FinishIcon_Score_BronzeDuration = 1;
		FinishIcon_TotalScore = 17438;

		//ScreenTitle
		ScreenTitle = 17445;
		// 21 equals the small widget title box height, 246 - 225.
		ScreenTitle_Height = 21;
		ScreenTitle_LeftEdge = 17446;
		ScreenTitle_RightEdge = 17452;

		//MenuButton
		MenuButtonEnabledNormalAreaTile = 17458;
		MenuButtonEnabledSelectedAreaTile = 17465;
		MenuButtonDisabledNormalAreaTile = 17472;
		MenuButtonDisabledSelectedAreaTile = 17479;
		MenuButtonFlashAreaTile = 17486;
		MenuButton = 17493;
		// The small frame is 1 pixel thick. The colours below are the same ints as in the large
		// set.
		MenuButton_FrameThickness = 1;
		MenuButton_EnabledNormalFrameColor = 995664;
		MenuButton_EnabledSelectedFrameColor = 17076;
		MenuButton_DisabledNormalFrameColor = 2894892;
		MenuButton_DisabledSelectedFrameColor = 3947580;
		MenuButton_FlashFrameColor = 17076;

		//Window
		Window_AreaMinX = 2;
		Window_AreaMaxX = 100;
		Window_AreaMinY = 6;
		Window_AreaMaxY = 102;
		// Explicit 0, the same value the large field had by default.
		Window_AreaColor = 0;
		Window_BottomEdgeMinX = 3;
		Window_BottomEdgeMaxX = 99;
		Window_BottomEdgeMinY = 0;
		Window_BottomEdgeMaxY = 6;
		// A 32-wide tile covers the 96-long bottom edge (3..99) in three tiles, as in the large
		// set.
		Window_BottomEdgeTileWidth = 32;
		Window_TopEdgeMinX = 3;
		Window_TopEdgeMaxX = 99;
		Window_TopEdgeMinY = 113;
		Window_TopEdgeMaxY = 119;
		Window_TopEdgeTileWidth = 32;
		Window_LeftEdgeMinX = 0;
		Window_LeftEdgeMaxX = 1;
		Window_LeftEdgeMinY = 6;
		Window_LeftEdgeMaxY = 102;
		Window_LeftEdgeTileHeight = 32;
		Window_RightEdgeMinX = 101;
		Window_RightEdgeMaxX = 102;
		Window_RightEdgeMinY = 6;
		Window_RightEdgeMaxY = 102;
		Window_RightEdgeTileHeight = 32;
		Window_LeftGradientBarMinX = 1;
		Window_LeftGradientBarMaxX = 2;
		Window_LeftGradientBarMinY = 6;
		Window_LeftGradientBarMaxY = 102;
		Window_LeftGradientBarBottomColor = 6650243;
		Window_LeftGradientBarMiddleColor = 10595251;
		Window_LeftGradientBarTopColor = 6650243;
		Window_RightGradientBarMinX = 100;
		Window_RightGradientBarMaxX = 101;
		Window_RightGradientBarMinY = 6;
		Window_RightGradientBarMaxY = 102;
		Window_RightGradientBarBottomColor = 6650243;
		Window_RightGradientBarMiddleColor = 10595251;
		Window_RightGradientBarTopColor = 6650243;
		// The window part numbers are 13 above the large ones, for example 17507 → 17520.
		Window_BottomEdge = 17520;
		Window_TopEdge = 17575;
		Window_LeftEdge = 17543;
		Window_RightEdge = 17559;
		Window_LeftGradientBar_ = 17554;
		Window_RightGradientBar_ = 17570;
		Window_BottomLeftCorner = 17531;
		Window_BottomRightCorner = 17537;
		Window_TopLeftCorner = 17586;
		Window_TopRightCorner = 17603;
		Window = 17519;

		//MessageBox
		MessageBox_ScreenWidth = 240;
		// Still centred: (30 + 210) / 2 = 120. The text is inset 6 on every side.
		MessageBox_WindowMinX = 30;
		MessageBox_WindowMaxX = 210;
		MessageBox_WindowMinY = 140;
		MessageBox_WindowMaxY = 180;
		MessageBox_TextMinX = 36;
		MessageBox_TextMaxX = 204;
		MessageBox_TextMinY = 146;
		MessageBox_TextMaxY = 174;
		MessageBox = 17620;

        //BookWindow
        BookWindow_ScreenWidth = 240;
        BookWindow_ScreenHeight = 320;
        // Halved layout, and the page hit boxes still span from the window edges to the title
        // edges (12..50 and 190..228).
        BookWindow_WindowMinX = 12;
        BookWindow_WindowMaxX = 228;
        BookWindow_WindowMinY = 38;
        BookWindow_WindowMaxY = 211;
        BookWindow_TitleMinX = 50;
        BookWindow_TitleMaxX = 190;
        BookWindow_TitleMinY = 190;
        BookWindow_TitleMaxY = 202;
        BookWindow_ContentMinX = 17;
        BookWindow_ContentMaxX = 212;
        BookWindow_ContentMinY = 43;
        BookWindow_ContentMaxY = 181;
        BookWindow_ScrollBarMinX = 217;
        BookWindow_ScrollBarMaxX = 223;
        BookWindow_ScrollBarMinY = 43;
        BookWindow_ScrollBarMaxY = 181;
        // Both hit boxes run from ContentMaxY 181 to WindowMaxY 211, as in the large layout.
        BookWindow_PrevPageButtonHitBoxMinX = 12;
        BookWindow_PrevPageButtonHitBoxMaxX = 50;
        BookWindow_PrevPageButtonHitBoxMinY = 181;
        BookWindow_PrevPageButtonHitBoxMaxY = 211;
        BookWindow_NextPageButtonHitBoxMinX = 190;
        BookWindow_NextPageButtonHitBoxMaxX = 228;
        BookWindow_NextPageButtonHitBoxMinY = 181;
        BookWindow_NextPageButtonHitBoxMaxY = 211;
        BookWindow_PrevPageButton = 17622;
        BookWindow_NextPageButton = 17633;
        BookWindow = 17621;

        //InterlaceTile
        InterlaceTile_Width = 32;
        InterlaceTile_WidthShift = 5;
        InterlaceTile_Height = 32;
        InterlaceTile_HeightShift = 5;
        InterlaceTile_Stride = 4;
        InterlaceTile_StrideShift = 2;
        InterlaceTile = 17644;

		//Awards

		Award_ClearMaps1 = 17651;
		Award_ClearMaps2 = 17658;
		Award_ClearMaps3 = 17665;
		Award_ClearMaps4 = 17672;
		Award_EradicateVIPs = 17679;
		Award_EradicateMechs = 17686;
		Award_StoryGainScore1 = 17693;
		Award_StoryGainScore2 = 17700;
		Award_StoryGainScore3 = 17707;
		Award_DestroyBiplanes = 17714;
		Award_SurviveInAllTunnels = 17721;
		Award_PassGameNormal = 17728;
		Award_PassMapsNightmare1 = 17735;
		Award_PassMapsNightmare2 = 17742;
		Award_PassGameNightmare = 17749;
		Award_SmashAircrafts = 17756;
		Award_MassacreByUltimate = 17763;
		Award_DefeatSpider = 17770;
		Award_DefeatCyclop = 17777;
		Award_DefeatBomber = 17784;
		Award_DestroyMines = 17791;
		Award_DieRepeatedly = 17798;
		Award_FinishMapsHealthy1 = 17805;
		Award_FinishMapsHealthy2 = 17812;
		Award_FinishMapsHealthy3 = 17819;
		Award_TunnelStand1 = 17826;
		Award_TunnelStand2 = 17833;
		Award_ParatrooperGainScore1 = 17840;
		Award_ParatrooperGainScore2 = 17847;
		Award_PassGameBoth = 17868;
		Award_ChainDestroy1 = 17875;
		Award_ChainDestroy2 = 17882;
		Award_ChainDestroy3 = 17889;
		Award_PassGameGold = 17918;
		// From here on the small numbers are only 3 above the large ones (17958 → 17961), and the
		// HUD and in-game numbers keep that offset.
		Award_PassGameDemolition = 17961;
		AwardLock = 17968;

		//Icon
		Icon_Accept_ButtonWidth = 40;
		Icon_Accept = 17975;
		Icon_Back_ButtonWidth = 40;
		Icon_Back = 17982;
		Icon_Sync_ButtonWidth = 40;
		Icon_Sync = 17989;
		Icon_Entry_ButtonWidth = 40;
		Icon_Entry = 17996;

//begin InGame

		//HUD
		HUD_ScreenWidth = 240;
		HUD_ScreenHeight = 320;
		// Offsets halve: (0, -16) becomes (0, -8), and the life and bomb points follow the same
		// rule.
		HUD_PlayerHealthBar2PosX = 0;
		HUD_PlayerHealthBar2PosY = -8;
		HUD_Life2PosX = 17;
		HUD_Life2PosY = 0;
		HUD_ScoreTextMinX = 164;
		HUD_ScoreTextMaxX = 229;
		HUD_ScoreTextMinY = 305;
		HUD_ScoreTextMaxY = 317;
		HUD_LoadedBomb2PosX = 0;
		HUD_LoadedBomb2PosY = -27;
		HUD_SpeechWindowMinX = 3;
		HUD_SpeechWindowMaxX = 237;
		HUD_SpeechWindowMinY = 28;
		HUD_SpeechWindowMaxY = 76;
		// Shop, skip and repeat still share the left edge 1 and the row 1..21, with widths 20, 50
		// and 98.
		HUD_ShopButtonMinX = 1;
		HUD_ShopButtonMaxX = 21;
		HUD_ShopButtonMinY = 1;
		HUD_ShopButtonMaxY = 21;
		HUD_SkipButtonMinX = 1;
		HUD_SkipButtonMaxX = 51;
		HUD_SkipButtonMinY = 1;
		HUD_SkipButtonMaxY = 21;
		HUD_RepeatButtonMinX = 1;
		HUD_RepeatButtonMaxX = 99;
		HUD_RepeatButtonMinY = 1;
		HUD_RepeatButtonMaxY = 21;
		// The ultimate and more buttons stay identical at 110..130. The count box sits inside at
		// 115..129 by 12..20.
		HUD_UltimateButtonMinX = 110;
		HUD_UltimateButtonMaxX = 130;
		HUD_UltimateButtonMinY = 1;
		HUD_UltimateButtonMaxY = 21;
		HUD_UltimateButtonCountMinX = 115;
		HUD_UltimateButtonCountMaxX = 129;
		HUD_UltimateButtonCountMinY = 12;
		HUD_UltimateButtonCountMaxY = 20;
		HUD_MoreButtonMinX = 110;
		HUD_MoreButtonMaxX = 130;
		HUD_MoreButtonMinY = 1;
		HUD_MoreButtonMaxY = 21;
		HUD_PauseButtonMinX = 219;
		HUD_PauseButtonMaxX = 239;
		HUD_PauseButtonMinY = 1;
		HUD_PauseButtonMaxY = 21;
		// Every HUD timing pair matches the large set, so timeline frame numbers do not depend on
		// resolution.
		HUD_ParatrooperStart = 20;
		HUD_ParatrooperDuration = 40;
		HUD_BombingStart = 60;
		HUD_BombingDuration = 40;
		HUD_UltimateStart = 3;
		HUD_UltimateDuration = 1;
		HUD_PlayerHealthBarGrowStart = 100;
		HUD_PlayerHealthBarGrowDuration = 100;
		HUD_ArmorBarGrowStart = 201;
		HUD_ArmorBarGrowDuration = 19;
		HUD_ScoreMultPaneUnpackStart = 300;
		HUD_ScoreMultPaneUnpackDuration = 10;
		HUD_ScoreMultX2PulseStart = 400;
		HUD_ScoreMultX2PulseDuration = 12;
		HUD_ScoreMultX3PulseStart = 500;
		HUD_ScoreMultX3PulseDuration = 12;
		HUD_ScoreMultX4PulseStart = 600;
		HUD_ScoreMultX4PulseDuration = 12;
		HUD_ScoreMultPanePackStart = 700;
		HUD_ScoreMultPanePackDuration = 10;
		HUD_ProgressBarGrowStart = 800;
		HUD_ProgressBarGrowDuration = 100;
		HUD_ProgressCanStart = 900;
		HUD_ProgressCanDuration = 1;
		HUD_ProgressReloadStart = 901;
		HUD_ProgressReloadDuration = 1;
		HUD_CountPaneUnpackStart = 1000;
		HUD_CountPaneUnpackDuration = 10;
		HUD_CountPanePackStart = 1100;
		HUD_CountPanePackDuration = 10;
		HUD_BossHealthBarGrowStart = 1200;
		HUD_BossHealthBarGrowDuration = 100;
		HUD_HealthAvatarVillainStart = 1300;
		HUD_HealthAvatarVillainDuration = 1;
		HUD_HealthAvatarSpiderStart = 1301;
		HUD_HealthAvatarSpiderDuration = 1;
		HUD_HealthAvatarCyclopStart = 1302;
		HUD_HealthAvatarCyclopDuration = 1;
		HUD_SpeechAvatarNoneStart = 4;
		HUD_SpeechAvatarNoneDuration = 1;
		HUD_SpeechAvatarHeroStart = 5;
		HUD_SpeechAvatarHeroDuration = 1;
		HUD_SpeechAvatarVillainStart = 6;
		HUD_SpeechAvatarVillainDuration = 1;
		HUD_SpeechAvatarBaseStart = 7;
		HUD_SpeechAvatarBaseDuration = 1;
		// HUD part numbers are 3 above the large ones, for example 18009 → 18012.
		HUD_PlayerPane = 18012;
		HUD_ArmorBar = 18040;
		HUD_PlayerHealthBar1 = 18070;
		HUD_Life1 = 18132;
		HUD_ScoreMult = 18160;
		HUD_CountText = 18263;
		HUD_ScorePane = 18270;
		HUD_BossPane = 18281;
		HUD_BossHealthBar = 18298;
		HUD_BossAvatar = 18360;
		HUD_LoadedBomb1 = 18394;
		HUD_ProgressPane = 18405;
		HUD_ProgressBar = 18416;
		HUD_ProgressCan = 18468;
		HUD_ProgressReload = 18474;
		HUD_Speech = 18480;
		HUD_SpeechText = 18485;
		HUD_SpeechAvatar = 18492;
		HUD_ShopButton = 18515;
		HUD_SkipButton = 18526;
		HUD_RepeatButton = 18531;
		HUD_UltimateButton = 18536;
		HUD_MoreButton = 18553;
		HUD_PauseButton = 18564;
		HUD = 18003;

		//HUDButton
		HUDButton_MinX = 0;
		HUDButton_MaxX = 54;
		HUDButton_MinY = 0;
		HUDButton_MaxY = 20;
		// The tile strip is 48 wide, three 16-wide Tile1 cells (3..19), and still overhangs the
		// button vertically, from -8 to 28.
		HUDButton_TilesCellMinX = 3;
		HUDButton_TilesCellMaxX = 51;
		HUDButton_TilesCellMinY = -8;
		HUDButton_TilesCellMaxY = 28;
		HUDButton_Tile1CellMinX = 3;
		HUDButton_Tile1CellMaxX = 19;
		HUDButton_Tile1CellMinY = -8;
		HUDButton_Tile1CellMaxY = 28;
		HUDButton_TextMinX = 4;
		HUDButton_TextMaxX = 50;
		HUDButton_TextMinY = 4;
		HUDButton_TextMaxY = 16;
		HUDButton_LeftEdge = 19341;
		HUDButton_Tile = 19358;
		HUDButton_RightEdge = 19375;
		HUDButton = 19340;

		//ScoreMultX2
		ScoreMultX2_Start = 0;
		ScoreMultX2_Duration = 34;
		ScoreMultX2 = 19422;

		//ScoreMultX3
		ScoreMultX3_Start = 0;
		ScoreMultX3_Duration = 34;
		ScoreMultX3 = 19552;

		//ScoreMultX4
		ScoreMultX4_Start = 0;
		ScoreMultX4_Duration = 34;
		ScoreMultX4 = 19682;

		//ObstacleAlert
		ObstacleAlert_CycleStart = 0;
		ObstacleAlert_CycleDuration = 8;
		ObstacleAlert = 19812;

		//GoalFrame
		GoalFrameCorner = 19826;
		GoalFrameArrow = 19851;

		//HoleA
		HoleA_CellMinX = -20;
		HoleA_CellMaxX = 23;
		HoleA_CellMinY = -24;
		HoleA_CellMaxY = 22;
		HoleA = 19867;

		//HoleB
		HoleB_CellMinX = -27;
		HoleB_CellMaxX = 27;
		HoleB_CellMinY = -26;
		HoleB_CellMaxY = 32;
		HoleB = 19874;

		//SlitA
		SlitA_CellMinX = -24;
		SlitA_CellMaxX = 15;
		// Explicit 0, so the slit cell still starts at its own point.
		SlitA_CellMinY = 0;
		SlitA_CellMaxY = 49;
		SlitA = 19881;

		//SlitB
		SlitB_CellMinX = -33;
		SlitB_CellMaxX = 34;
		SlitB_CellMinY = 0;
		SlitB_CellMaxY = 92;
		SlitB = 19888;
		// Part2 stays 7 above SlitB (19888 + 7 = 19895).
		SlitB_Part2 = 19895;

		//CameraShake
		CameraShake = 19901;
		CameraShake_Background = 19902;

		//UltimateBlast
		UltimateBlast_ViewportMinX = -120;
		UltimateBlast_ViewportMaxX = 120;
		UltimateBlast_ViewportMinY = -200;
		UltimateBlast_ViewportMaxY = 200;
		// Assigned explicitly, although both fields already default to 0.
		UltimateBlast_MigPosX = 0;
		UltimateBlast_MigPosY = 0;
		UltimateBlast_TextScrollStart = 100;
		UltimateBlast_TextScrollDuration = 25;
		UltimateBlast_ChartScrollStart = 200;
		UltimateBlast_ChartScrollDuration = 25;
		// The blast and damage frames stay at 392..423 and 413, the same as in the large set.
		UltimateBlast_BlastStart = 392;
		UltimateBlast_BlastDuration = 31;
		UltimateBlast_DamageEnemiesStart = 413;
		UltimateBlast_DamageEnemiesDuration = 1;
		UltimateBlast_Dark = 19923;
		UltimateBlast_Dial = 20059;
		UltimateBlast_Ray = 20088;
		UltimateBlast_Info1 = 20531;
		UltimateBlast_Info2 = 20566;
		UltimateBlast_Info3 = 20607;
		UltimateBlast_Info4 = 20642;
		UltimateBlast_Glow = 20677;
		// After this, AnimationsSize moves from 21085 to 21088, which keeps every small number,
		// the highest being 20677, below it. NumPics changes from 719 to 721.
		UltimateBlast = 19912;

		//AnimationsSize
		AnimationsSize = 21088;

		//Number of Pics
		NumPics = 721;

	}

}
