/*
 * Holds the game's static GUI state and the code that runs it: pointer handling for the book
 * window, nine timed widget-show slots, an interlace screen transition, the HUD count pane, score
 * multiplier popups and menu button painting. Each animated element is a small state machine whose
 * StateStartTime and UpdateTime fields are measured against the shared GUITime tick counter. Show
 * and Hide methods start a transition, reversing one already in progress where they can, and the
 * matching Update method moves it to its resting state. When every widget slot has finished
 * hiding, CheckWidgetsHidden calls StartNewScreen, so hiding widgets is what moves the game on to
 * the next screen.
 */
package unnamed;

public class Game
{
	// Book window package vars
	static boolean BookPrevPageButtonIsShown;
	static boolean BookNextPageButtonIsShown;

	/**
	 * While null, all three book window pointer handlers return false and leave the event
	 * unhandled.
	 */
	static String PageText = null;

	// Dragging package vars
	static boolean DragIsLocal;

	/**
	 * The drag code keeps PageScrollPos between 0 and PageAllHeight - PageVisHeight.
	 * PageDragStartScrollPos holds the scroll position at the press, and Integer.MIN_VALUE in it
	 * means no drag is in progress.
	 */
	static int PageScrollPos;
	static int PageDragStartScrollPos;
	static int PageVisHeight;
	static int PageAllHeight;

	// Widget showing
	static int WidgetAppearStartTime = Integer.MIN_VALUE;

    /**
     * Interlace states, as PaintInterlace reads them: 0 hidden, 1 sliding in, 2 fully covering, 3
     * sliding out. Each slide lasts 12 ticks, and InterlaceUpdateTime holds the tick at which it
     * ends.
     */
    static int InterlaceState = 0;
    static int InterlaceStateStartTime = 0;
    static int InterlaceUpdateTime = Integer.MIN_VALUE;

	/**
	 * Tests the press against the previous page button, then the next page button, then the
	 * content area. A button hit sends message 19 or 20 to the current screen, and a content hit
	 * starts a scroll drag when the page is taller than the visible area.
	 */
	static boolean BookWindow_PointerDown()
	{
		if (PageText == null)
			return false;

		// The window is centred horizontally and rests on the bottom edge, so dx is half the spare
		// width and dy is all of the spare height. Hit boxes are half-open: the minimum is
		// inclusive and the maximum exclusive.
		int dx = (Global.ScreenWidth - Anim.BookWindow_ScreenWidth) >> 1;
		int dy = (Global.ScreenHeight - Anim.BookWindow_ScreenHeight);

        if (BookPrevPageButtonIsShown)
        {
            int x0 = dx + Anim.BookWindow_PrevPageButtonHitBoxMinX;
            int x1 = dx + Anim.BookWindow_PrevPageButtonHitBoxMaxX;
            int y0 = dy + Anim.BookWindow_PrevPageButtonHitBoxMinY;
            int y1 = dy + Anim.BookWindow_PrevPageButtonHitBoxMaxY;
            if (x0 <= Kbd.PointerX && Kbd.PointerX < x1 && y0 <= Kbd.PointerY && Kbd.PointerY < y1)
			{
				CurScreenHandleMessage(19, 0, 0);
				return true;
            }
        }

        if (BookNextPageButtonIsShown)
        {
            int x0 = dx + Anim.BookWindow_NextPageButtonHitBoxMinX;
            int x1 = dx + Anim.BookWindow_NextPageButtonHitBoxMaxX;
            int y0 = dy + Anim.BookWindow_NextPageButtonHitBoxMinY;
            int y1 = dy + Anim.BookWindow_NextPageButtonHitBoxMaxY;
            if (x0 <= Kbd.PointerX && Kbd.PointerX < x1 && y0 <= Kbd.PointerY && Kbd.PointerY < y1)
            {
                CurScreenHandleMessage(20, 0, 0);
                return true;
            }
        }

        int y0 = Anim.BookWindow_ContentMinY;
        int y1 = dy + Anim.BookWindow_ContentMaxY;
        if (y0 < y1)
		{
            int x0 = dx + Anim.BookWindow_ContentMinX;
            int x1 = dx + Anim.BookWindow_ContentMaxX;
            if (x0 <= Kbd.PointerX && Kbd.PointerX < x1 && y0 <= Kbd.PointerY && Kbd.PointerY < y1)
			{
				// Only a scrollable page arms a drag. A press on a page that fits is still
				// consumed, but PageDragStartScrollPos is left unchanged.
				if (PageVisHeight < PageAllHeight)
					PageDragStartScrollPos = PageScrollPos;
				return true;
            }
        }

        return false;
    }

	static boolean BookWindow_PointerDrag()
	{
		if (PageText == null || PageDragStartScrollPos == Integer.MIN_VALUE)
			return false;

		if (!DragIsLocal)
		{
			// The page follows the pointer's vertical travel since DragStartPointerY. Example: a
			// start position of 10 and a pointer moving from 100 to 130 give 40. With
			// PageAllHeight 300 and PageVisHeight 200, the result is clamped to 0..100.
			PageScrollPos = Global.Clamp(PageDragStartScrollPos + (Kbd.PointerY - DragStartPointerY), 0, PageAllHeight - PageVisHeight);			
		}
		return true;
	}

	static boolean BookWindow_PointerUp()
    {
		if (PageText == null || PageDragStartScrollPos == Integer.MIN_VALUE)
			return false;

		// Disarms the drag, so later drag and release events fall through until the next content
		// press arms it again.
		PageDragStartScrollPos = Integer.MIN_VALUE;		
		return true;
	}

    /**
     * Calls AnimPlayer.Mark with value 1 on the book window animation and on the score, armor,
     * health and other HUD body animations.
     */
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

	/**
	 * Tick counter that every start time and update time in this class is measured against.
	 */
	static int GUITime = 0;
	/**
	 * PaintMenuButton shows the selected highlight only while this is 23 or 29.
	 */
	static int CurScreenId = 0;
	/**
	 * PaintMenuButton reads this for horizontal clipping: screen 16 never clips, and screen 6
	 * keeps 16 pixels free on the right.
	 */
	static int oldScreenId = 0;
	static int DragStartPointerY = Integer.MIN_VALUE;

	/**
	 * Nine widget slots, indexed alike across all three arrays. States: 0 free, 1 taken but not
	 * shown, 2 appearing over 7 ticks, 3 shown, 4 disappearing over 5 ticks. UpdateTime is set to
	 * the tick at which the current transition ends.
	 */
	static final byte[] WidgetShows_State = new byte[9];
	static final int[] WidgetShows_StateStartTime = new int[9];
	static final int[] WidgetShows_UpdateTime = new int[9];

	/**
	 * Takes the lowest free slot and puts it in state 1, starting now. A free slot must exist:
	 * with all nine taken, the scan runs past the array and throws ArrayIndexOutOfBoundsException.
	 */
	static int AddWidgetShow()
	{
		int i = 0;		
		while (WidgetShows_State[i] != 0)
		{
			++i;
		}

		WidgetShows_State[i] = 1;
		WidgetShows_StateStartTime[i] = GUITime;

		// In staggered mode, with WidgetAppearStartTime at 50, three calls give update times of
		// 50, 52 and 54. Otherwise the update is due at once.
		if (WidgetAppearStartTime != Integer.MIN_VALUE)
		{
			WidgetShows_UpdateTime[i] = WidgetAppearStartTime;
			WidgetAppearStartTime += 2;
		}
		else
			WidgetShows_UpdateTime[i] = WidgetShows_StateStartTime[i];

		return i;
	}

	/**
	 * Frees the slot directly, with no disappear animation and no CheckWidgetsHidden call.
	 */
	static void RemoveWidgetShow(int i)
	{
		WidgetShows_State[i] = 0;
	}

	static void RemoveAllWidgetShows()
	{
		for (int i = 0; i < 9; ++i)
			WidgetShows_State[i] = 0;
	}

	/**
	 * True while the slot is appearing or fully shown; a slot that is disappearing, waiting or
	 * free counts as absent.
	 */
	static boolean WidgetIsPresent(int i)
	{
		return WidgetShows_State[i] == 2 || WidgetShows_State[i] == 3;
	}

	/**
	 * Starts the disappear of every taken slot, then checks straight away. If no slot was
	 * appearing or shown, none enters state 4, and StartNewScreen runs immediately.
	 */
	static void HideWidgets()
	{
		for (int i = 0; i < 9; ++i)
			if (WidgetShows_State[i] != 0)
				HideWidget(i);

		CheckWidgetsHidden();
	}

	static void HideWidget(int i)
	{
		switch (WidgetShows_State[i])
		{
		case 1:
			// The widget has not yet appeared, so its pending appear is cancelled by clearing the
			// update time; the slot stays in state 1.
			WidgetShows_UpdateTime[i] = Integer.MIN_VALUE;
			break;

		case 2:
			// The start time is backdated by the value ReverseAnim gives for the appear progress,
			// against the 7-tick appear and 5-tick disappear lengths. The disappear therefore
			// begins part way through, and its end (start plus 5) comes sooner.
			int elapsed_ = ReverseAnim(GUITime - WidgetShows_StateStartTime[i], 7, 5);
			WidgetShows_State[i] = 4;
			WidgetShows_StateStartTime[i] = GUITime - elapsed_;
			WidgetShows_UpdateTime[i] = GUITime - elapsed_ + 5;
			break;

		case 3:
			// Fully shown, so a full 5-tick disappear runs from now.
			WidgetShows_State[i] = 4;
			WidgetShows_StateStartTime[i] = GUITime;
			WidgetShows_UpdateTime[i] = GUITime + 5;
			break;

		case 4:
			// Already disappearing
		}
	}

	/**
	 * Moves a slot on once its transition is over: 1 to 2 starts the 7-tick appear, 2 to 3 rests
	 * as shown, and 4 to 1 ends the disappear. State 3 needs no update, and its UpdateTime is left
	 * as it was.
	 */
	static void UpdateWidgetShow(int i)
	{
		int elapsed_ = GUITime - WidgetShows_StateStartTime[i];

		switch (WidgetShows_State[i])
		{
		case 1:
			WidgetShows_State[i] = 2;
			WidgetShows_StateStartTime[i] = GUITime;
			WidgetShows_UpdateTime[i] = GUITime + 7;
			break;

		case 2:
			WidgetShows_State[i] = 3;
			WidgetShows_StateStartTime[i] = GUITime;
			break;

		case 4:
			WidgetShows_State[i] = 1;
			WidgetShows_StateStartTime[i] = GUITime;
			// The all-hidden check runs before the message box hears of this slot, so
			// StartNewScreen may already have run when MessageBox_WidgetDisappeared is called.
			CheckWidgetsHidden();
			MessageBox_WidgetDisappeared(i);
			break;
		}
	}

	/**
	 * Starts a new screen once no slot is in state 2, 3 or 4. With no widgets at all this holds,
	 * so a screen starts.
	 */
	static void CheckWidgetsHidden()
	{
		for (int i = 0; i < 9; ++i)
			if (WidgetShows_State[i] != 0 && WidgetShows_State[i] != 1)
				return;

		StartNewScreen();
	}

	/**
	 * Gives the draw height: Global.Lerp from 0 to h over the 7-tick appear, h when shown, and
	 * Global.Lerp from h back to 0 over the 5-tick disappear. Free and waiting slots get 0.
	 */
	static int WidgetShowCalcHeight(int i, int h)
	{
		switch (WidgetShows_State[i])
		{
		case 2:
			return Global.Lerp(0, h, GUITime - WidgetShows_StateStartTime[i], 7);

		case 3:
			return h;

		case 4:
			return Global.Lerp(h, 0, GUITime - WidgetShows_StateStartTime[i], 5);

		default:
			return 0;
		}
	}

	/**
	 * Ticks since the slot's last state change; for a shown slot, this is how long it has been
	 * fully shown.
	 */
	static int WidgetShowShownTime(int i)
	{
		return GUITime - WidgetShows_StateStartTime[i];
	}  

    /**
     * From hidden, starts a 12-tick slide in. While sliding out, it turns back through ReverseAnim
     * with a backdated start, so the tiles reverse from where they are. Calls in states 1 and 2 do
     * nothing.
     */
    static void ShowInterlace()
    {
        switch (InterlaceState)
        {
        case 0:
            InterlaceState = 1;
			InterlaceStateStartTime = GUITime;
			InterlaceUpdateTime = GUITime + 12;
            break;

        case 3:
            int elapsed_ = ReverseAnim(GUITime - InterlaceStateStartTime, 12, 12);
            InterlaceState = 1;
			InterlaceStateStartTime = GUITime - elapsed_;
			InterlaceUpdateTime = GUITime - elapsed_ + 12;
            break;
        }
    }

    /**
     * Mirrors ShowInterlace. From fully covering, it runs a full 12-tick slide out; while sliding
     * in, it turns back part way.
     */
    static void HideInterlace()
    {
        switch (InterlaceState)
        {
        case 0:
            // Nothing to do
            break;

        case 1:
            int elapsed_ = ReverseAnim(GUITime - InterlaceStateStartTime, 12, 12);
            InterlaceState = 3;
			InterlaceStateStartTime = GUITime - elapsed_;
			InterlaceUpdateTime = GUITime - elapsed_ + 12;
            break;

        case 2:
            InterlaceState = 3;
			InterlaceStateStartTime = GUITime;
			InterlaceUpdateTime = GUITime + 12;
			break;

        default:
            // Nothing to do
            break;
        }
    }

    /**
     * Ends a slide once it has run: sliding in rests at fully covering, and sliding out rests at
     * hidden.
     */
    static void UpdateInterlace()
    {
        switch (InterlaceState)
        {
        case 1:
            InterlaceState = 2;
			InterlaceStateStartTime = GUITime;
            break;

        case 3:
            InterlaceState = 0;
			InterlaceStateStartTime = GUITime;
            break;

        default:
            // Nothing to do
            break;
        }
    }

    /**
     * The covered width x grows from 0 to the screen width while sliding in and shrinks while
     * sliding out; state 0 paints nothing.
     */
    static void PaintInterlace()
    {
        int x = 0;
        switch (InterlaceState)
        {
        case 0:
            return;

        case 1:
            x = Global.Lerp(0, Global.ScreenWidth, GUITime - InterlaceStateStartTime, 12);
            break;

        case 2:
			x = Global.ScreenWidth;
            break;

        case 3:
            x = Global.Lerp(Global.ScreenWidth, 0, GUITime - InterlaceStateStartTime, 12);
            break;
        }

        // Tile counts covering the screen height and the width x
        int tileBoundsHeight = Global.ScreenHeight + Anim.InterlaceTile_Height - 1 >> Anim.InterlaceTile_HeightShift;
        int tileBoundsWidth = x + Anim.InterlaceTile_Width - 1 >> Anim.InterlaceTile_WidthShift;

        // Tiles sliding in from the left
        for (int y0 = 0; y0 < tileBoundsHeight; y0++)
        {
            for (int x0 = 0; x0 < tileBoundsWidth; x0++)
            {
                // Each column sits x0 tile widths further left, so the first tile's right edge
                // lands exactly on x.
                AnimPlayer.SetPos(x - (x0 << Anim.InterlaceTile_WidthShift) - Anim.InterlaceTile_Width, y0 << Anim.InterlaceTile_HeightShift);
                AnimPlayer.Paint(Anim.InterlaceTile, 0);
            }
        }

        // The right-hand set starts at the mirror position and extends rightwards, so at full
        // width both sets cover the whole screen.
        x = Global.ScreenWidth - x;

        // Tiles sliding in from the right, shifted down by half a stride
        for (int y0 = 0; y0 < tileBoundsHeight; y0++)
        {
            for (int x0 = 0; x0 < tileBoundsWidth; x0++)
            {
                AnimPlayer.SetPos((x0 << Anim.InterlaceTile_WidthShift) + x,
                    (y0 << Anim.InterlaceTile_HeightShift) + (Anim.InterlaceTile_Stride >> 1));
                AnimPlayer.Paint(Anim.InterlaceTile, 0);
            }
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

	/**
	 * Count pane states: 0 off, 1 packed, 2 unpacking, 3 unpacked, 4 packing. PaintCountPane
	 * paints nothing in state 1 but paints HUD frame 0 in state 0.
	 */
	static int CountPaneState = 0;
	static int CountPaneStateStartTime = 0;
	static int CountPaneUpdateTime = Integer.MIN_VALUE;

	/**
	 * Counts outstanding ShowCountPane calls. The first Show unpacks the pane, and the Hide that
	 * brings the count back to 0 packs it, so calls must be balanced.
	 */
	static int CountPaneShowCount;

	static PackFont ScoreFont;

	/**
	 * Starts a map with the pane packed and the count at zero.
	 */
	static void InitCountPane()
	{
		CountPaneState = 1;
		CountPaneStateStartTime = GUITime;
		CountPaneShowCount = 0;
	}

	static void TermCountPane()
	{
		CountPaneState = 0;
		CountPaneStateStartTime = GUITime;
		CountPaneUpdateTime = Integer.MIN_VALUE;
	}

	static void ShowCountPane()
	{
		if (CountPaneShowCount == 0)
		{
			CountPaneState = 2;
			CountPaneStateStartTime = GUITime;
			CountPaneUpdateTime = GUITime + Anim.HUD_CountPaneUnpackDuration;
		}
		++CountPaneShowCount;
	}

	static void HideCountPane()
	{
		if (--CountPaneShowCount == 0)
		{
			CountPaneState = 4;
			CountPaneStateStartTime = GUITime;
			CountPaneUpdateTime = GUITime + Anim.HUD_CountPanePackDuration;
		}
	}

	/**
	 * Ends a pack or unpack transition in its resting state; states 0, 1 and 3 are left alone.
	 */
	static void UpdateCountPane()
	{
		switch (CountPaneState)
		{
		case 2:
			CountPaneState = 3;
			CountPaneStateStartTime = GUITime;
			break;
		case 4:
			CountPaneState = 1;
			CountPaneStateStartTime = GUITime;
			break;
		}
	}

	static void PaintCountPane()
	{
		int f;

		switch (CountPaneState)
		{
		case 1:
			return;

		case 2:
			// Frames advance one per tick from the unpack start. With HUD_CountPaneUnpackStart at
			// 10, three ticks in gives frame 13, and state 3 holds start plus duration.
			f = Anim.HUD_CountPaneUnpackStart + (GUITime - CountPaneStateStartTime);
			break;

		case 3:
			f = Anim.HUD_CountPaneUnpackStart + Anim.HUD_CountPaneUnpackDuration;
			break;

		case 4:
			f = Anim.HUD_CountPanePackStart + (GUITime - CountPaneStateStartTime);
			break;

		default:
			f = 0;
			break;
		}

		// Anchors the HUD to the bottom-right corner of the screen.
		AnimPlayer.SetPos(Global.ScreenWidth - Anim.HUD_ScreenWidth, Global.ScreenHeight - Anim.HUD_ScreenHeight);
		AnimPlayer.Paint(Anim.HUD, f);

		if (CountPaneState == 2 || CountPaneState == 3)
		{
			// GetRect leaves the HUD_CountText rectangle of frame f in Global.Res1 to Res4, which
			// are read straight after.
			AnimPlayer.GetRect(Anim.HUD, Anim.HUD_CountText, f);

			int x0 = Global.Res1;
			int x1 = Global.Res2;
			int y0 = Global.Res3;
			int y1 = Global.Res4;

			Global.TextBuf_Reset();
			Map.WriteCountPaneText();
			// x0 + x1 >> 1 is (x0 + x1) / 2 by precedence, so edges at 40 and 100 centre the text
			// at 70.
			PaintTextBuf(ScoreFont, 'C', x0 + x1 >> 1, 'C', y0 + y1 >> 1);
		}
	}

	/**
	 * State 0 shows nothing; states 1 to 3 show the x2, x3 and x4 popups. Each Show call restarts
	 * its popup.
	 */
	static int ScoreMultState = 0;
	static int ScoreMultStateStartTime = 0;

	static void TermScoreMult()
	{
		ScoreMultState = 0;
		ScoreMultStateStartTime = GUITime;
	}

	static void ShowScoreMultX2()
	{
		ScoreMultState = 1;
		ScoreMultStateStartTime = GUITime;
	}

	static void ShowScoreMultX3()
	{
		ScoreMultState = 2;
		ScoreMultStateStartTime = GUITime;
	}

	static void ShowScoreMultX4()
	{
		ScoreMultState = 3;
		ScoreMultStateStartTime = GUITime;
	}

	/**
	 * Plays the chosen popup once, for Duration ticks from its Start frame, centred horizontally
	 * at five sixths of the screen height (266 on a 320-high screen). Afterwards nothing is
	 * painted, though the state is kept.
	 */
	static void PaintScoreMult()
	{
		switch (ScoreMultState)
		{
		case 1:
			int elapsed_ = GUITime - ScoreMultStateStartTime;
			if (elapsed_ < Anim.ScoreMultX2_Duration)
			{
				AnimPlayer.SetPos(Global.ScreenWidth >> 1, Global.ScreenHeight * 5 / 6);
				AnimPlayer.Paint(Anim.ScoreMultX2, elapsed_ + Anim.ScoreMultX2_Start);
			}
			break;

		case 2:
			elapsed_ = GUITime - ScoreMultStateStartTime;
			if (elapsed_ < Anim.ScoreMultX3_Duration)
			{
				AnimPlayer.SetPos(Global.ScreenWidth >> 1, Global.ScreenHeight * 5 / 6);
				AnimPlayer.Paint(Anim.ScoreMultX3, elapsed_ + Anim.ScoreMultX3_Start);
			}
			break;

		case 3:
			elapsed_ = GUITime - ScoreMultStateStartTime;
			if (elapsed_ < Anim.ScoreMultX4_Duration)
			{
				AnimPlayer.SetPos(Global.ScreenWidth >> 1, Global.ScreenHeight * 5 / 6);
				AnimPlayer.Paint(Anim.ScoreMultX4, elapsed_ + Anim.ScoreMultX4_Start);
			}
			break;
		}
	}

	/**
	 * ResetMenuButtonParams restores these defaults; a MenuButton_FlashStartTime of
	 * Integer.MIN_VALUE means no flash.
	 */
	static boolean MenuButton_Enabled = true;
	static boolean MenuButton_Selected = false;
	static int MenuButton_FlashStartTime = Integer.MIN_VALUE;
	static boolean MenuButton_NewAward = false;

	static void ResetMenuButtonParams()
	{
		MenuButton_Enabled = true;
		MenuButton_Selected = false;
		MenuButton_FlashStartTime = Integer.MIN_VALUE;
		MenuButton_NewAward = false;
	}

	/**
	 * Y counts up from the screen bottom, so each y is drawn at ScreenHeight - y, and y1 is the
	 * top edge.
	 */
	static void PaintMenuButton(int x0, int x1, int y0, int y1)
	{
		if (!MenuButton_NewAward)
		{
			// Round menu button rect
			int halfHeight = Anim.InterlaceTile_StrideShift - 1;
			// Both edges drop to a multiple of 1 << halfHeight, then the top gains a quarter
			// stride. With InterlaceTile_StrideShift 5, y0 = 37 becomes 32.
			y0 = y0 >> halfHeight << halfHeight;
			y1 = y1 >> halfHeight << halfHeight;
			y1 += Anim.InterlaceTile_Stride >> 2;
		}

		// 0 - normal, 1 - selected, 2 - flash
		int colorType;
		if (MenuButton_FlashStartTime != Integer.MIN_VALUE)
		{			
			// Alternates every two ticks: elapsed 0 and 1 give the flash style, 2 and 3 the
			// selected style, and 4 and 5 flash again.
			switch ((GUITime - MenuButton_FlashStartTime) / 2 & 1)
			{
			case 0:
				colorType = 2;
				break;

			case 1:
				colorType = 1;
				break;

			default:
				colorType = 0;
				break;
			}
		}
		else
		{
			switch (CurScreenId)
			{
			case 23:
			case 29:
				colorType = MenuButton_Selected ? 1 : 0;
				break;

			default:
				colorType = 0;
				break;
			}
		}

		int frameColor;
		short areaTile;
		switch (colorType)
		{
		case 2:
			frameColor = Anim.MenuButton_FlashFrameColor;
			areaTile = Anim.MenuButtonFlashAreaTile;
			break;

		case 0:
			if (MenuButton_Enabled)
			{
				frameColor = Anim.MenuButton_EnabledNormalFrameColor;
				areaTile = Anim.MenuButtonEnabledNormalAreaTile;
			}
			else
			{
				frameColor = Anim.MenuButton_DisabledNormalFrameColor;
				areaTile = Anim.MenuButtonDisabledNormalAreaTile;
			}
			break;

		case 1:
			if (MenuButton_Enabled)
			{
				frameColor = Anim.MenuButton_EnabledSelectedFrameColor;
				areaTile = Anim.MenuButtonEnabledSelectedAreaTile;
			}
			else
			{
				frameColor = Anim.MenuButton_DisabledSelectedFrameColor;
				areaTile = Anim.MenuButtonDisabledSelectedAreaTile;
			}
			break;

		default:
			frameColor = 0;
			areaTile = 0;
			break;
		}

		// A new award overrides only the frame colour; the area tile still follows the state.
		if (MenuButton_NewAward)
			frameColor = Anim.AwardsScreen_NewAwardFrameColor;

		Global.Graphics2D.setColor(frameColor);

		int dx = x1 - x0;
		int dy = y1 - y0;

		short border = Anim.MenuButton_FrameThickness;

		int innerdx = dx - ((int)border << 1);
		int innerdy = dy - ((int)border << 1);

		// Skipped entirely when oldScreenId is 16.
		if (oldScreenId != 16 && (x0 < 0 || x1 > Global.ScreenWidth))
		{
			// Clip menu button, because it may not fit to screen
			if (x0 < 0)
				x0 = 0;
			if (x1 > Global.ScreenWidth)
			{
				if (oldScreenId == 6)
				{
					// Reserve 16 pixel space on the right
					x1 = Global.ScreenWidth - 16;
				}
				else
				{
					x1 = Global.ScreenWidth;
				}
			}
			// Clamped at the right but not at the left, the button is made symmetric. With a width
			// of 240, x0 = 20 and x1 = 260 end as x1 = 220.
			if (x1 == Global.ScreenWidth && x0 > 0)
			{
				x1 = Global.ScreenWidth - x0;
			}
			// Only x changes here, so innerdy stays valid and only the widths are recomputed.
			dx = x1 - x0;
			innerdx = dx - ((int)border << 1);
		}

		// Render the frame and the tiled inner area only if the inner area isn't empty
		if (innerdx > 0 && innerdy > 0)
		{
			// Draws the bottom strip, then the left and right sides between the strips, then the
			// top strip; the area tile fills the inside.
			Global.Graphics2D.fillRect(x0, Global.ScreenHeight - (y0 + border), dx, border);
			Global.Graphics2D.fillRect(x0, Global.ScreenHeight - (y1 - border), border, innerdy);
			Global.Graphics2D.fillRect(x1 - border, Global.ScreenHeight - (y1 - border), border, innerdy);
			Global.Graphics2D.fillRect(x0, Global.ScreenHeight - y1, dx, border);
			PaintTiledRect(x0 + border, y0 + border, innerdx, innerdy, areaTile);
		}
		else
			// If inner area of button is empty, then draw the button fully filled
			Global.Graphics2D.fillRect(x0, Global.ScreenHeight - y1 , dx, dy);
	}
}
