import com.herocraft.sdk.Strings;

/**
 * Story map list screen: 18 story map boxes in a scrollable list, badges and awards per map, and a
 * total score bar. Layout Y grows upward, which is why clip rectangles are flipped against
 * ScreenHeight.
 */
public class Game {
	static PackFont ContentFont;
	static PackFont TitleFont;

    static int GUITime = 0;

    static int oldScreenId = 0;

    static int     GameMode;

    /**
     * Integer.MIN_VALUE means "no flash running"; the same sentinel marks "no drag" in
     * MapsDragStartScrollPos and DragStartPointerY.
     */
    static int     MenuButton_FlashStartTime = Integer.MIN_VALUE;
    static boolean MenuButton_Selected = false;

    static int MapsScrollPos;
    static int MapsAllRange;
    static int MapsVisRange;
    static int MapsShowIndex;
    static int MapsDragStartScrollPos;

    static int TotalScoreBarShowIndex;

    static int SelMapFlashStartTime;
    static int SelMapIndex;

    static int DragStartPointerY = Integer.MIN_VALUE;
    static boolean DragIsLocal;

    /**
     * Message handler for the maps screen. oldScreenId is 6 while a message is handled and is put
     * back to 0 at the end, except on the early return in case 15.
     */
    static void StoryMapsScreen_HandleMessage(int MessageId, int Param1, int Param2) {
    	oldScreenId = 6;
    	
        switch (MessageId) {
            case 0: {
                AddScreenTitle(Strings.getProperty("maps"));
                MapsShowIndex = AddWidgetShow();
                // Scroll and sentinels must be reset before SelectStoryMap(0), because the
                // ensure-visible step only pushes MapsScrollPos from its current value.
                MapsScrollPos = 0;
                MapsDragStartScrollPos = Integer.MIN_VALUE;
                SelMapFlashStartTime = Integer.MIN_VALUE;

                TotalScoreBarShowIndex = AddWidgetShow();

                AddSwitches(6, 5);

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
                    // Key 7 selects the previous map and key 6 the next one. Both stop at the ends
                    // of the 0..17 range and do not wrap.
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

                    // Launching scrolls the selected box into view, then starts the flash and runs
                    // Reset, demoend and toLockScreenOrMap only if the map is unlocked. The tap
                    // path in case 17 repeats this exact sequence.
                    case 3: {
                        EnsureSelStoryMapBoxIsVisible();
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
                // The layout is centred on the screen. Shifts go negative when the screen is
                // smaller than the layout, and the ShiftX < 0 branches below depend on that.
                int ShiftX  = (Global.ScreenWidth  - Anim.MapsScreen_ScreenWidth ) >> 1;
                int ShiftY  = (Global.ScreenHeight - Anim.MapsScreen_ScreenHeight) >> 1;
                int LBoxMinX = ((ShiftX + Anim.MapsScreen_ListBoxMinX) );
                int LBoxMaxX = ((ShiftX + Anim.MapsScreen_ListBoxMaxX) );
                int LBoxMinY = ((ShiftY + Anim.MapsScreen_ListBoxMinY) );
                int LBoxMaxY = ((ShiftY + Anim.MapsScreen_ListBoxMaxY) );
                if (LBoxMinX <= Kbd.PointerX && Kbd.PointerX < LBoxMaxX &&
                    LBoxMinY  <= Kbd.PointerY && Kbd.PointerY < LBoxMaxY   ) {
                    MapsDragStartScrollPos = MapsScrollPos;
                    // A press inside the list box arms a drag by recording the start scroll.
                    // Returning here skips the final oldScreenId reset.
                    return;
                }
                break;
            }

            case 16: {
                if (MapsDragStartScrollPos != Integer.MIN_VALUE) {
                    if (!DragIsLocal) {
                        if (MapsVisRange < MapsAllRange) {
                            // Only non-local drags scroll, and only when the content is taller
                            // than the view. The new position is the start scroll plus the pointer
                            // Y delta, clamped to 0..AllRange-VisRange. Example: start 30, delta
                            // 50, range 200-120 gives 80.
                            MapsScrollPos = Global.Clamp(MapsDragStartScrollPos + (Kbd.PointerY - DragStartPointerY),
                                                  0, MapsAllRange - MapsVisRange);
                        }
                    }
                }
                break;
            }

            case 17: {
                if (MapsDragStartScrollPos != Integer.MIN_VALUE) {
                    // The drag is disarmed first so that any release ends it, whether or not a box
                    // is hit.
                    MapsDragStartScrollPos =  Integer.MIN_VALUE;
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
		                            // Box 2 sits below box 1 in Y-up coordinates, so StrideY is
		                            // positive and map i is StrideY*i lower than map 0.
		                            int MaxBoxHeight = Anim.MapsScreen_MapBox1MaxY - Anim.MapsScreen_MapBox1MinY;
		                            int StrideY = Anim.MapsScreen_MapBox1MinY - Anim.MapsScreen_MapBox2MinY;
		                            for (int MapIndex = 0; MapIndex < 18; MapIndex++)
		                            {
		                                int BoxHeight;
		                                // The hit test mirrors the paint loop's geometry, so a tap
		                                // lands on the box as drawn. Boxes collapsed to height 0
		                                // by the show animation cannot be hit.
		                                if (MapIndex == SelMapIndex && SelMapFlashStartTime != Integer.MIN_VALUE) {
		                                    BoxHeight = MaxBoxHeight;
		                                } else {
		                                    BoxHeight = WidgetShowCalcHeight(MapsShowIndex, MaxBoxHeight);
		                                    if (BoxHeight == 0) {
		                                        continue;
		                                    }
		                                }
		
		                                // Scrolling adds to Y, lifting every box by the same
		                                // amount.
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
                            // After SelectStoryMap the indices are equal, so one tap on any box
                            // both selects it and tries to launch it.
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

                    // Converts the Y-up list box range to top-down clip coordinates. Example:
                    // screen 320, MinY 40, MaxY 280 gives clip y 40, height 240.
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
	
	                        // Boxes that do not overlap the list box vertically are skipped
	                        // entirely. Partly visible ones are trimmed by the clip.
	                        if (Math.max(BoxMinY, MinY) < Math.min(BoxMaxY, MaxY)) {
	                            ResetMenuButtonParams();
	                            MenuButton_FlashStartTime = BoxFlashStartTime;
	                            MenuButton_Selected = (MapIndex == SelMapIndex);
	                            PaintMenuButton(BoxMinX, BoxMaxX, BoxMinY, BoxMaxY);
	
	                            // The number, badge, awards and score are drawn only once a box
	                            // has grown to full height.
	                            if (BoxHeight == MaxBoxHeight) {
	                                if (StoryMapIsAvail(MapIndex)) {
	                                    Global.TextBuf_Reset();
	                                    Global.TextBuf_WriteInt_2Digits(MapIndex + 1);
										int MaxMapScore = StoryMapMaxScore(GetScoresNum(GameMode, SelMapIndex), MapIndex);	                                	
	                                	// Badge tier: gold at or above the golden threshold, then
	                                	// silver. Anything lower, including a score of 0, still
	                                	// gets bronze.
	                                	if (MaxMapScore >= MapInfo.StoryMaps_GoldenScore[MapIndex])
	                                	{
	                                		int ShiftX1 = ((ShiftX + Anim.MapsScreen_GoldenBadgePosX) );
	                                		// On screens narrower than the layout, a fixed X
	                                		// replaces the layout offset. The same applies to the
	                                		// awards and the score text below.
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
	                                        	// Award icons are packed left to right DiffX apart.
	                                        	// Optional awards appear only when the map has that
	                                        	// feature, so later icons shift left when earlier
	                                        	// ones are absent. Tunnel is last and needs no
	                                        	// advance.
	                                        	int DiffX = Anim.MapsScreen_Award2PosX - Anim.MapsScreen_Award1PosX;
	                                        	int ShiftX1 = ((ShiftX + Anim.MapsScreen_Award1PosX) );
	                                            int ShiftY1 = StoryMapShiftY + Anim.MapsScreen_Award1PosY;
	                                        	if(ShiftX < 0){
	                                        			ShiftX1 = 112;
	                                        	}	                                        	
	                                        	AnimPlayer.SetPos(ShiftX1, ShiftY1);
		                                        // Frame 0 shows an earned award, frame 1 an unearned
		                                        // one.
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
	                                    // Locked maps show only a centred lock icon.
	                                    AnimPlayer.SetPos((BoxMinX + BoxMaxX)>>1, BoxCenterY);
	                                    AnimPlayer.Paint(Anim.MapLock, 0);
	                                }
	                            }
	                        }
                        }
                    }
                    // The full-screen clip must be restored before the scroll bar and the total
                    // score bar, or they would be cut to the list box.
                    Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);

                    // The scroll bar appears only when the content overflows. On narrow screens it
                    // is pinned to the right edge, using the book window scroll bar width.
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
                        // While the bar is still growing, it is clipped to its current height
                        // around its centre. Text is drawn only at full height.
                        if (WidgetHeight < MaxWidgetHeight) {
                            int CenterY = (Anim.MapsScreen_TotalScoreBarMinY + Anim.MapsScreen_TotalScoreBarMaxY) >> 1;
                            int MaxY = CenterY - (WidgetHeight >> 1) + WidgetHeight;
                            Global.Graphics2D.setClip(0, Global.ScreenHeight - MaxY, Global.ScreenWidth, WidgetHeight);
                        }

                        AnimPlayer.SetPos(ShiftX, 0);
                        AnimPlayer.SetNodeVis(Anim.MapsScreen_TotalScoreBar, true);
                        AnimPlayer.Paint(Anim.MapsScreen, 0);
                        // Node visibility set above must be cleared so the next MapsScreen paint
                        // is unaffected.
                        AnimPlayer.ResetNodeParams();

                        if (WidgetHeight < MaxWidgetHeight) {
                            Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);
                        }

                        if (WidgetHeight == MaxWidgetHeight) {
                           	// At a canvas width of exactly 360, the content font replaces the
                           	// title font for the total score.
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

        // Reached by every case except the armed-drag return in case 15.
        oldScreenId = 0;
    }

    /**
     * Selecting a map always scrolls it into view, but does not clamp the scroll to the drag
     * range.
     */
    static void SelectStoryMap(int MapIndex) {
        SelMapIndex = MapIndex;
        EnsureSelStoryMapBoxIsVisible();
    }

    /**
     * Moves MapsScrollPos the least amount needed to place the selected box inside the list box.
     * ShiftY cancels out on both sides.
     */
    static void EnsureSelStoryMapBoxIsVisible() {
        int StrideY = Anim.MapsScreen_MapBox1MinY - Anim.MapsScreen_MapBox2MinY;
        // Lower bound keeps the box bottom at or above the list bottom. Example: ListBoxMinY 20,
        // MapBox1MinY 200, stride 40, index 5 gives at least 20.
        MapsScrollPos = Math.max(MapsScrollPos, (Anim.MapsScreen_ListBoxMinY - Anim.MapsScreen_MapBox1MinY) + SelMapIndex*StrideY);
        // Upper bound keeps the box top at or below the list top. If the box is taller than the
        // list, this bound wins.
        MapsScrollPos = Math.min(MapsScrollPos, (Anim.MapsScreen_ListBoxMaxY - Anim.MapsScreen_MapBox1MaxY) + SelMapIndex*StrideY);
    }

    /**
     * Map 0 is always open. Any other map needs the previous map's award 5 in mode 0 or award 7 in
     * mode 1. Any other mode yields false.
     */
    static boolean StoryMapIsAvail (int MapIndex) {
    	if (MapIndex == 0) return true;
    	boolean avail = false;
        switch (GameMode) {
            case 0 : avail = HasStoryMapAward(MapIndex - 1, 5); break;
            case 1 : avail = HasStoryMapAward(MapIndex - 1, 7); break;
        }
        return avail;
    }
    
    /**
     * A map counts as passed with any of awards 5, 7 or 6, regardless of GameMode.
     */
    static boolean StoryMapIsPassed(int MapIndex) {
        return (HasStoryMapAward(MapIndex, 5) || HasStoryMapAward(MapIndex, 7) || HasStoryMapAward(MapIndex, 6));
    }
}
