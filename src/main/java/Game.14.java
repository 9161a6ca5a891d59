public class Game
{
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

	static int GUITime = 0;
	static int DragStartPointerY = Integer.MIN_VALUE;

	/**
	 * These three arrays are parallel and indexed by show index.
	 */
	static final byte[] WidgetShows_State = new byte[NUM_WIDGETSHOWS];
	static final int[] WidgetShows_StateStartTime = new int[NUM_WIDGETSHOWS];
	static final int[] WidgetShows_UpdateTime = new int[NUM_WIDGETSHOWS];
	static int WidgetAppearStartTime = Integer.MIN_VALUE;							// Time at which the next added widget is scheduled to appear, or Integer.MIN_VALUE to schedule it at once.
	static String PageText = null;
	static boolean BookNextPageButtonIsShown;
	static boolean BookPrevPageButtonIsShown;
	static PackFont ContentFont;
	static int PageScrollPos;
	static int PageVisHeight;
	static int PageAllHeight;
	static boolean DragIsLocal;
	/**
	 * This holds Integer.MIN_VALUE while no page drag is in progress.
	 */
	static int PageDragStartScrollPos;
	static int CountPaneState = COUNTPANE_STATE_NONE, CountPaneStateStartTime = 0;
	static int CountPaneUpdateTime = Integer.MIN_VALUE;		// Time of the next count pane transition.
	static int CountPaneShowCount;
	static int ScoreMultState = SCOREMULT_STATE_INVISIBLE, ScoreMultStateStartTime = 0;
	static boolean MenuButton_Enabled = true;
	static boolean MenuButton_Selected = false;
	static int MenuButton_FlashStartTime = Integer.MIN_VALUE;
	static boolean MenuButton_NewAward = false;
	static int InterlaceState = INTERLACE_STATE_INVISIBLE, InterlaceStateStartTime = 0;
	static int InterlaceUpdateTime = Integer.MIN_VALUE;		// Time of the next interlace transition.
	static PackFont ScoreFont;

	/**
	 * Ids 0..13 map to the same body animations, in the same order, that MarkAnimsForBookWindow
	 * marks. Any other id yields 0, so add new entries to both places.
	 */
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
				// When the page button is hidden, the key is reported as unhandled so it can go
				// elsewhere.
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
					// The guard keeps the upper bound non-negative. The key counts as handled even
					// when the page fits. Each step is three text lines: 36 px for a 12 px font.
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
			// Subtraction binds before >>, so the book window is centred horizontally. TopShift
			// anchors it to the bottom of the screen.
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
						// A drag is armed only when the page is taller than the view. A press on
						// the content is still consumed either way.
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
		// Integer.MIN_VALUE in PageDragStartScrollPos means no drag is in progress, so moves and
		// releases are not consumed.
		if (PageText != null && PageDragStartScrollPos != Integer.MIN_VALUE)
		{
			if (!DragIsLocal)
			{
				// The scroll follows the pointer's vertical travel since the press, clamped to
				// 0..PageAllHeight - PageVisHeight. With DragIsLocal set, the move is consumed
				// without scrolling.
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
		// No bound is checked. Callers must keep fewer than NUM_WIDGETSHOWS slots in use; with all
		// 9 taken, the scan runs past the array and throws ArrayIndexOutOfBoundsException.
		while (WidgetShows_State[ShowIndex] != WIDGET_STATE_FREE)
			ShowIndex++;

		WidgetShows_State[ShowIndex] = WIDGET_STATE_HIDDEN;
		WidgetShows_StateStartTime[ShowIndex] = GUITime;
		if (WidgetAppearStartTime != Integer.MIN_VALUE)
		{
			WidgetShows_UpdateTime[ShowIndex] = WidgetAppearStartTime;
			// Each later widget is scheduled 2 ticks after the previous one. From 100, the widgets
			// appear at 100, 102, 104 and so on.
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

	/**
	 * A disappearing widget no longer counts as present.
	 */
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
		// If every slot is already free or hidden, StartNewScreen runs here at once. Otherwise it
		// runs when the last disappearing widget reaches HIDDEN in UpdateWidgetShow.
		CheckWidgetsHidden();
	}

	static void HideWidget(int ShowIndex)
	{
		switch (WidgetShows_State[ShowIndex])
		{
			case WIDGET_STATE_HIDDEN:
				// A widget that has not started appearing is not moved to DISAPPEARING; only the
				// appear time set by AddWidgetShow is overwritten.
				WidgetShows_UpdateTime[ShowIndex] = Integer.MIN_VALUE;
				break;

			case WIDGET_STATE_APPEARING:
				{
					// The disappear animation is back-dated by DisappearTime, so it looks as if it
					// had already been running that long. It then finishes ANIMDURATION_DISAPPEAR
					// - DisappearTime ticks from now. With DisappearTime 2, that is 3 ticks.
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
				// StartNewScreen can run inside this call, before MessageBox_WidgetDisappeared is
				// told about this widget.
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

	/**
	 * Free slots fall to the default case and get 0, the same as hidden ones.
	 */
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
		// Showing while appearing or visible does nothing.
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
					// A reversed exit is back-dated the same way, so the appear animation resumes
					// part way through and does not restart from zero width.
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
		// The row count is rounded up the same way, so a partial bottom row is still drawn. With
		// screen height 100 and tile height 16, (100 + 15) >> 4 = 7 rows.
		int NumRows = Global.ScreenHeight + Anim.InterlaceTile_Height - 1 >> Anim.InterlaceTile_HeightShift;
		// With the tile width equal to 1 << InterlaceTile_WidthShift, this is a ceiling division,
		// because + binds tighter than >>. With width 16 (shift 4) and LSideMaxX 40, (16 + 39) >>
		// 4 = 3 columns. When LSideMaxX is 0 it gives 0.
		int NumCols = Anim.InterlaceTile_Width + LSideMaxX - 1 >> Anim.InterlaceTile_WidthShift;

		// Left half slides in from the left edge.
		for (int Row = 0; Row < NumRows; Row++)
			for (int Col = 0; Col < NumCols; Col++)
			{
				// Columns are laid right to left from LSideMaxX, so the first tile's right edge
				// sits on LSideMaxX and the last one may start left of x = 0.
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
		// The pane is reference counted: only the 0 to 1 step starts unpacking, and only the 1 to
		// 0 step below starts packing. Calls must be balanced; an extra hide leaves the count
		// negative, and the next show then does not unpack.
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
					// PaneTime is a frame on the HUD animation's timeline. UNPACKED holds the last
					// unpack frame: with UnpackStart 10 and duration 8, that is frame 18.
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

		// The HUD is anchored to the bottom right corner of the screen.
		int ShiftX = Global.ScreenWidth - Anim.HUD_ScreenWidth;
		int ShiftY = Global.ScreenHeight - Anim.HUD_ScreenHeight;
		AnimPlayer.SetPos(ShiftX, ShiftY);
		AnimPlayer.Paint(Anim.HUD, PaneTime);

		if (CountPaneState == COUNTPANE_STATE_UNPACKING || CountPaneState == COUNTPANE_STATE_UNPACKED)
		{
			// GetRect returns its rectangle through Global.Res1..Res4, which are copied out before
			// any other call.
			AnimPlayer.GetRect(Anim.HUD, Anim.HUD_CountText, PaneTime);
			int TextMinX = Global.Res1, TextMaxX = Global.Res2;
			int TextMinY = Global.Res3, TextMaxY = Global.Res4;
			Global.TextBuf_Reset();
			Map.WriteCountPaneText();
			// The text is centred in the count rectangle; (Min + Max) >> 1 is the midpoint,
			// because + binds before >>.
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
		// Each ShowScoreMult call restarts its clip. After the clip's duration the state remains
		// set but nothing is drawn.
		switch (ScoreMultState)
		{
			case SCOREMULT_STATE_X2:
				{
					int StateTime = GUITime - ScoreMultStateStartTime;
					if (StateTime < Anim.ScoreMultX2_Duration)
					{
						// Multiplying before dividing keeps precision: a 320 px screen gives 1600
						// / 6 = 266.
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
}
