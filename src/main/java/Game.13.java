public class Game
{
static int GUITime = 0;

static String MessageBoxText = null;
static boolean MessageBoxIsPopup;
static int MessageBoxShowIndex = Integer.MIN_VALUE;
static int
	MessageBoxStyle,
	MessageBoxTextHeight;

static PackFont ContentFont;

static int
	BookWindowShowIndex,
	PageItemsEnd,
	PageScrollPos,
	PageDragStartScrollPos,
	PageAllHeight,
	PageVisHeight,
	PageTitleTextStart,
	PageTitleTextLen;
static String PageText = null;
/**
 * Flat item list rebuilt by SetBookPage. A heading takes 3 shorts (0, text start, text length), a
 * paragraph 4 (1, text start, text length, measured height), an animation 2 (2, AnimId).
 */
static final short PageItems[] = new short[117];
static boolean
	BookPrevPageButtonIsShown,
	BookNextPageButtonIsShown;

/**
 * Returns true when a popup box is shown and the key was passed to the current screen.
 */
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
	
	// Full height is the top margin, the text height and the bottom margin taken from the layout.
	final int MaxWindowHeight = Anim.MessageBox_TextMinY - Anim.MessageBox_WindowMinY + MessageBoxTextHeight + (Anim.MessageBox_WindowMaxY - Anim.MessageBox_TextMaxY);
	final int WindowHeight = WidgetShowCalcHeight(MessageBoxShowIndex, MaxWindowHeight);
	
	if (WindowHeight == 0) return;
	
	// The subtraction binds before >>, so this halves the width difference. A screen of 240 and a
	// layout of 176 give 32. It is negative on screens narrower than the layout.
	final int ShiftX = Global.ScreenWidth - Anim.MessageBox_ScreenWidth >> 1;
	
	final int WindowMinX = Anim.MessageBox_WindowMinX + ShiftX;
	final int WindowMaxX = Anim.MessageBox_WindowMaxX + ShiftX;
	
	final int WindowMinY = (Global.ScreenHeight >> 1) - (WindowHeight >> 1);
	final int WindowMaxY = WindowMinY + WindowHeight;
	
	PaintWindow(WindowMinX, WindowMaxX, WindowMinY, WindowMaxY);
	
	// While the show animation is still growing the height, only the frame is painted. Contents
	// appear at full height.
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

/**
 * The text length is returned in Global.Res1 and must be read before the next call that sets it.
 */
static String GetMessageBoxText()
{
	String t = MessageBoxText;
	// "0" is a marker: the current screen writes the text into TextBuf via message 18.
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
	// Clamped so that a layout taller than the screen gives 0 rather than a negative height.
	PageVisHeight = Math.max(ContentMaxY - ContentMinY, 0);
}

/**
 * Page markup is a sequence of a letter followed by one opening character, the body and '}': t is
 * the title, h a heading, p a paragraph, a an animation name. Spaces between entries are skipped.
 */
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
		
		// Pos has already moved past the letter, so any unrecognised letter is dropped one
		// character at a time.
		switch (Text.charAt(Pos++))
		{
		// The title adds no item and no height. A later 't' replaces an earlier one.
		case 't':
			Pos = ScanPageItem(Pos);
			PageTitleTextStart = Global.Res1;
			PageTitleTextLen = Global.Res2;
			break;
		case 'h':
			Pos = ScanPageItem(Pos);
			ItemTextStart = Global.Res1;
			ItemTextLen = Global.Res2;
			
			// Spacing goes only between items, so the first item adds no gap. A heading then a
			// paragraph of height 40 with a font height of 12 gives 12 + 12 + 40 = 64.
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
			if (tmpW > Global.ScreenWidth) tmpW = Global.ScreenWidth - 16 - 20;
			
			// The value returned for the body laid out at width tmpW is kept as the paragraph's
			// height. Painting reuses it instead of measuring again.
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
			// A name whose hash matches no case keeps AnimId 0.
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
	// Start is Pos + 1, so the character right after the letter is skipped. The body must be
	// closed by '}', or charAt runs past the end and throws.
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
		// h is shifted with a signed >>, so for negative h this is not a pure rotation. Changing
		// the formula invalidates every case value in SetBookPage.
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
	
	// The sum is halved, not WindowMaxY alone.
	final int WindowCenY = WindowMinY + WindowMaxY >> 1;
	WindowMinY = WindowCenY - (WindowHeight >> 1);
	WindowMaxY = WindowMinY + WindowHeight;
	
	final int ShiftX = Global.ScreenWidth - Anim.BookWindow_ScreenWidth >> 1;
	
	final int WindowMinX = Anim.BookWindow_WindowMinX + ShiftX;
	final int WindowMaxX = Anim.BookWindow_WindowMaxX + ShiftX;
	int tmpWindowMinX = WindowMinX;
	int tmpWindowMaxX = WindowMaxX;
	
	// On a screen narrower than the layout, the window is pinned 4 pixels inside each screen edge.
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
		// Y grows upward here and is turned into screen rows as ScreenHeight - Y. Raising
		// PageScrollPos moves every item up.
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
			
			// Items whose bottom edge is still at or above the content top are fully scrolled out
			// and are skipped without drawing.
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
		
		// The clip converts the content band to top-down screen rows. It is widened back to the
		// full screen after the items are drawn.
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
					// Looping animations repeat frames CycleStart to CycleStart + CycleDuration -
					// 1. The others get GUITime directly.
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
			
			// Drawing ends at the last stored item or once an item's top falls below ContentMinY.
			if (NextItemStart >= PageItemsEnd) break;
			ItemMinY = ItemMaxY - Height;
			ItemStart = NextItemStart;
			ItemMaxY = ItemMinY - Spacing;
		}
		Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);
	}
	
	// A scroll bar is painted only when the items are taller than the visible area.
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
} // Game.java
// END OF Game.java
