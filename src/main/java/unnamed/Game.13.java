/*
 * Builds and draws two pieces of on-screen interface: a centred message box and a scrollable book
 * window whose page is described by a small markup string. SetBookPage parses that string once
 * into the flat PageItems record array and sums the page height; PaintBookWindow then walks the
 * same records every frame, skipping those scrolled above the view and drawing the rest. Vertical
 * coordinates count up from the bottom of the screen and are flipped with ScreenHeight minus Y
 * only when handed to drawing calls. Several helpers return extra results through Global.Res1 and
 * Global.Res2, so those values must be read right after the call that set them.
 */
package unnamed;

public class Game
{
	/**
	 * Source string of the current page; every item record stores offsets into it, and while it is
	 * null the book window neither paints nor handles keys.
	 */
	static String PageText = null;

	// Типы элементов страницы.
	static final int
		PAGEITEM_SPACING = 0,
		PAGEITEM_TEXT    = 1,
		PAGEITEM_ANIM    = 2;

	/**
	 * Records are packed back to back with a length that depends on the type: spacing is type,
	 * start, length; anim is type, AnimType; text is type, start, length, measured height. Offsets
	 * and heights are cast to short, so they must stay below 32768.
	 */
	static final short[] PageItems = new short[117];

	/**
	 * PageAllHeight is the sum of all item heights plus one font-height gap between neighbours;
	 * PageScrollPos runs from 0 up to PageAllHeight minus PageVisHeight.
	 */
	static int PageAllHeight,
		PageVisHeight,
		PageScrollPos,
		PageDragStartScrollPos,
		PageTitleTextStart, PageTitleTextLen;

	static boolean BookNextPageButtonIsShown,
		BookPrevPageButtonIsShown;	

	static PackFont ContentFont;
	/**
	 * Frame clock for the book animations; looping ones take it modulo their cycle duration, the
	 * others are passed it directly.
	 */
	static int GUITime = 0;

	static String MessageBoxText = null;
	static int MessageBoxShowIndex = Integer.MIN_VALUE;
	static int MessageBoxStyle;
	/**
	 * Height of the text area only; the window paddings taken from the Anim layout are added
	 * around it.
	 */
	static int MessageBoxTextHeight;
	
	// Окно сообщения по центру экрана.
	static void PaintMessageBox()
	{
		if (MessageBoxText == null) return;
		
		// Full window height is the layout's top padding, plus the text height, plus the layout's
		// bottom padding.
		int NormalHeight = (Anim.MessageBox_TextMinY - Anim.MessageBox_WindowMinY) + MessageBoxTextHeight + (Anim.MessageBox_WindowMaxY - Anim.MessageBox_TextMaxY);
		// Returns the current height of the show animation for this widget; zero means nothing is
		// visible yet, so nothing is drawn.
		int CurHeight = WidgetShowCalcHeight(MessageBoxShowIndex, NormalHeight);
		if (CurHeight == 0) return;
			
		// Centres the layout horizontally, e.g. a 240-pixel screen and a 176-pixel layout give an
		// offset of 32.
		int Offs = (Global.ScreenWidth - Anim.MessageBox_ScreenWidth) >> 1;
		
		int WindowMinX = Offs +     Anim.MessageBox_WindowMinX;
		int WindowMaxX = Offs +     Anim.MessageBox_WindowMaxX;
		int WindowMinY =       (Global.ScreenHeight >> 1) - (CurHeight >> 1);
		int WindowMaxY = WindowMinY + CurHeight;		
		PaintWindow(WindowMinX, WindowMaxX, WindowMinY, WindowMaxY);
		// While the window is still growing only the frame is drawn, so text never spills out of a
		// half-open window.
		if (CurHeight != NormalHeight) return;
		
		// Global.Res1 is set by this call to the text length and must be read before anything else
		// overwrites it.
		String S = GetMessageBoxText();
		
		int SLen = Global.Res1;
		// Despite its name this is the top edge of the text area in bottom-up coordinates: the
		// window top minus the layout's top padding.
		int MinY = WindowMaxY - (Anim.MessageBox_WindowMaxY - Anim.MessageBox_TextMaxY);
		int sty = MessageBoxStyle;
		if (sty == 0) {
			// Style 0 draws the text centred on the text area's midpoint and hangs it from that
			// top edge.
			PaintText(S, 0, SLen, ContentFont, 'C', Offs + ((Anim.MessageBox_TextMinX + Anim.MessageBox_TextMaxX) >> 1), 'T', MinY);
		} else
		if (sty == 1) {
			int X = Offs +     Anim.MessageBox_TextMinX;
			int W =      Anim.MessageBox_TextMaxX - Anim.MessageBox_TextMinX;
			// Style 1 wraps the text inside the text rectangle, converting the top edge to a
			// top-down Y for the draw call.
			ContentFont.drawTextInRect(Global.Graphics2D, S, 0, SLen, 0, X, Global.ScreenHeight - MinY, W, MessageBoxTextHeight, 20);			
		}
	}
	
	// Текст "0" означает, что текст сообщения запрашивается у текущего экрана.
	static String GetMessageBoxText()
	{
		// MessageBoxText must be non-null here; PaintMessageBox checks this before calling.
		String S = MessageBoxText;
		if (S.equals("0"))
		{
			Global.TextBuf_Reset();
			// Message 18 asks the current screen to write the text into Global.TextBuf, which was
			// reset first so the write position equals the length.
			CurScreenHandleMessage(18, 0, 0);
			Global.Res1 = Global.TextBufPos;
			return Global.TextBuf.toString();
		}
		Global.Res1 = S.length();
		return S;
	}	

	// BookWindow.
	//**********************************************************************	
	
	static int BookWindowShowIndex;
	
	static void AddBookWindow()
	{
		// Keeps the index of the show animation so PaintBookWindow can query its current height.
		BookWindowShowIndex = AddWidgetShow();
		
		// Equals the content area height that PaintBookWindow clips to: the layout's content
		// height plus any extra screen height beyond the layout.
		PageVisHeight = Global.ScreenHeight - Anim.BookWindow_ScreenHeight + Anim.BookWindow_ContentMaxY - Anim.BookWindow_ContentMinY;
		if (PageVisHeight < 0) PageVisHeight = 0;
	}
	
	static void SetBookPage(String Text, boolean PrevButtonIsShown, boolean NextButtonIsShown)
	{
		// Zeroing leaves no records from an earlier page past the new end; a zero slot reads as a
		// spacing record.
		for (int i = 0; i < PageItems.length; i++) PageItems[i] = 0;		

		// Must be stored before scanning, because ScanPageItem reads the string from PageText
		// rather than from its argument.
		PageText = Text;
		int TLen = Text.length();

		PageItemsEnd = 0;
		PageAllHeight = 0;

		int LineHeight = ContentFont.getHeight();
		
		// Markup is a sequence of a letter followed by a braced body, with spaces between them: a
		// for animation, h for a centred line, p for a wrapped paragraph, t for the title.
		int cp = 0;
		while (true) 
		{
			while ((cp < TLen) && (Text.charAt(cp) == ' ')) cp++;
			if (cp == TLen) break;
			
			char c = Text.charAt(cp);
			if (c == 'a') {
				// The animation is chosen by hashing the name inside the braces; an unrecognised
				// name falls back to type 0, the first header animation.
				cp = ScanPageItem(cp + 1);
				int Num        = CalcHash(Text, Global.Res1, Global.Res2);
				// Тип анимации по хешу имени.
				int AnimType;
				switch (Num) {
					case -941382:
					AnimType = 2;
					break;
					
					case -941383:
					AnimType = 1;
					break;
					
					case -974188:
					AnimType = 3;
					break;
					
					case -842932:
					AnimType = 4;
					break;
					
					case -834484:
					AnimType = 5;
					break;
					
					case -793921:
					AnimType = 8;
					break;
					
					case -793922:
					AnimType = 7;
					break;
					
					case -793923:
					AnimType = 6;
					break;
					
					case -884314:
					AnimType = 9;
					break;
					
					case -851180:
					AnimType = 10;
					break;
					
					case -851179:
					AnimType = 11;
					break;
					
					case -851178:
					AnimType = 12;
					break;
					
					case -957581:
					AnimType = 13;
					break;
					
					default:
					AnimType = 0;
					break;
				}
				
				// Every item after the first adds one line-height gap, the same gap the painter
				// subtracts between items.
				if (PageItemsEnd != 0) PageAllHeight += LineHeight;
				int i = PageItemsEnd;
				PageItemsEnd += 2;
				PageItems[i + 0] = PAGEITEM_ANIM;
				PageItems[i + 1] = (short)AnimType;
				  PageAllHeight += BookAnimHeight(AnimType);
			  continue;
			}
			else
			if (c == 'h') {
				cp = ScanPageItem(cp + 1);

				if (PageItemsEnd != 0) PageAllHeight += LineHeight;
				int i = PageItemsEnd;
				PageItemsEnd += 3;
				PageItems[i + 0] = PAGEITEM_SPACING;
				PageItems[i + 1] = (short)Global.Res1;
				PageItems[i + 2] = (short)Global.Res2;
				  PageAllHeight += LineHeight;
			  continue;
			}
			else
			if (c == 'p') {
				// The paragraph's height is measured once here by laying it out with no graphics,
				// and is stored with the record so painting need not measure again.
				cp = ScanPageItem(cp + 1);
				int TextCp  = Global.Res1;
				int TextLen = Global.Res2;
				
				int LongestLine = Anim.BookWindow_ContentMaxX - Anim.BookWindow_ContentMinX;
				// The width measured here must equal the width used when drawing, or the stored
				// height will not match the drawn text.
				if (Global.ScreenWidth < Anim.BookWindow_ScreenWidth) LongestLine = Global.ScreenWidth - 16 - 20;
				int TextHeight = ContentFont.drawTextInRect(null, Text, TextCp, TextLen, 0, 0, 0, LongestLine, 0, 20);
				
				if (PageItemsEnd != 0) PageAllHeight += LineHeight;
				int i = PageItemsEnd;
				PageItemsEnd += 4;
				PageItems[i + 0] = PAGEITEM_TEXT;
				PageItems[i + 1] = (short)TextCp;
				PageItems[i + 2] = (short)TextLen;
				PageItems[i + 3] = (short)TextHeight;
				  PageAllHeight += TextHeight;
			  continue;
			}
			else
			if (c == 't') {
				// The title is not an item and adds no height; only its offsets are kept for the
				// header.
				cp = ScanPageItem(cp + 1);
				PageTitleTextStart = Global.Res1;
				PageTitleTextLen   = Global.Res2;
			  continue;
			}
			
			// Any other character is skipped one at a time, so stray text between items is
			// ignored.
			cp++;
		}
		
		// A new page always starts scrolled to the top.
		PageScrollPos = 0;
		PageDragStartScrollPos = Integer.MIN_VALUE;
		BookPrevPageButtonIsShown = PrevButtonIsShown;
		BookNextPageButtonIsShown = NextButtonIsShown;
	}
	
	/**
	 * Number of used shorts in PageItems, which is also where the next record is written.
	 */
	static int  PageItemsEnd;

	// Читает содержимое "{...}", начиная со скобки в позиции cp.
	static int ScanPageItem(int cp)
	{
		// Expects cp at the opening brace; the body ends at the first closing brace, so bodies
		// cannot contain one, and an unclosed body runs past the string and throws.
		String S = PageText;
		
		int cpName1 = cp + 1;
		int cpName2 = cpName1;
			
		while (S.charAt(cpName2) != '}') cpName2++;
		Global.Res1 = cpName1;                                       // CpName.
		Global.Res2 = cpName2 - cpName1;                             // NameLen.
		// For the text "p{ab}" with cp at the brace, Res1 is 2, Res2 is 2 and the scan resumes at
		// 5, just after the closing brace.
		return cpName2 + 1;
	}
	
	/**
	 * Folds each character into a 32-bit value; results are compared against the fixed constants
	 * in SetBookPage, so the formula must not change.
	 */
	static int CalcHash(String Mask, int CpName, int NameLen)
	{
		int CpEnd = CpName + NameLen;
		int i = 0;
		while (CpName < CpEnd)
		{
			i += Mask.charAt(CpName);
			// The right shift is arithmetic, not unsigned; for a single character of code 1 the
			// value becomes 1 minus 8192, giving minus 8191.
			i -= (i << 13) | (i >> 19);
			CpName++;
		}
		return i;
	}

	/**
	 * AnimType values stored in animation records and used both for painting and for
	 * BookAnimHeight.
	 */
	static final int
		BOOK_HEADER1 = 0,
		BOOK_HEADER2 = 1,
		BOOK_HEADER3 = 2,
		BOOK_WEAPON  = 3,
		BOOK_GODMODE = 4,
		BOOK_HYPERBLASTER = 5,
		BOOK_STRENGTH2 = 6,
		BOOK_STRENGTH3 = 7,
		BOOK_STRENGTH4 = 8,
		BOOK_LIFE = 9,
		BOOK_HEALTH1 = 10,
		BOOK_HEALTH2 = 11,
		BOOK_HEALTH3 = 12,
		BOOK_ULTIMATE = 13;
		
	static void PaintBookWindow()
	{
		if (PageText == null) return;

		// Y отсчитывается от нижнего края экрана; верхние границы сдвигаются на лишнюю высоту экрана.
		int Offs = Global.ScreenHeight - Anim.BookWindow_ScreenHeight;
		// The window's bottom edge is fixed from the layout while its top edge grows with extra
		// screen height, matching the comment above.
		int WindowMinY =            Anim.BookWindow_WindowMinY;
		int WindowMaxY = Offs +     Anim.BookWindow_WindowMaxY;
		if (WindowMinY >= WindowMaxY) return;
		
		int Height = WindowMaxY - WindowMinY;

		int CurHeight = WidgetShowCalcHeight(BookWindowShowIndex, Height);
		if (CurHeight == 0) return;
		
		// The animated height is centred on the middle of the full window.
		int MinY = ((WindowMinY + WindowMaxY) >> 1) - (CurHeight >> 1);
		int MaxY = MinY + CurHeight;
		
		Offs = (Global.ScreenWidth - Anim.BookWindow_ScreenWidth) >> 1;
		int MinX = Offs +     Anim.BookWindow_WindowMinX;
		int MaxX = Offs +     Anim.BookWindow_WindowMaxX;

		// When the screen is narrower than the layout, the frame spans the screen with 4-pixel
		// margins.
		if (Offs < 0) {
			MinX = 4;
			MaxX = Global.ScreenWidth - 4;
		}

		PaintWindow(MinX, MaxX, MinY, MaxY);
		if (CurHeight != Height) return;
		
		// Each button is drawn by enabling its node in the book window animation, painting it, and
		// then resetting node state so it does not leak into the next paint.
		if (BookPrevPageButtonIsShown) {
			AnimPlayer.SetPos(Offs, Global.ScreenHeight - Anim.BookWindow_ScreenHeight);
			AnimPlayer.SetNodeVis(Anim.BookWindow_PrevPageButton, true);
			AnimPlayer.Paint(Anim.BookWindow, 0);
			AnimPlayer.ResetNodeParams();
		}
		
		if (BookNextPageButtonIsShown) {
			AnimPlayer.SetPos(Offs, Global.ScreenHeight - Anim.BookWindow_ScreenHeight);
			AnimPlayer.SetNodeVis(Anim.BookWindow_NextPageButton, true);
			AnimPlayer.Paint(Anim.BookWindow, 0);
			AnimPlayer.ResetNodeParams();
		}
				
		int X = Offs + ((Anim.BookWindow_TitleMinX + Anim.BookWindow_TitleMaxX) >> 1);
		int Y =        ((Anim.BookWindow_TitleMinY + Anim.BookWindow_TitleMaxY) >> 1);
		// The title is centred both ways on the layout's title box, lifted by the extra screen
		// height.
		PaintText(PageText, PageTitleTextStart, PageTitleTextLen, ContentFont, 'C', X, 'C', Global.ScreenHeight - Anim.BookWindow_ScreenHeight + Y);

		MinY =   Anim.BookWindow_ContentMinY;
		MaxY =   Global.ScreenHeight - Anim.BookWindow_ScreenHeight + Anim.BookWindow_ContentMaxY;
		if (MinY < MaxY) {
			int FontHeight = ContentFont.getHeight();
			// Top of the first item in bottom-up coordinates; scrolling by N pixels lifts the
			// whole page by N, bringing later items into view.
			int Item1Y = MaxY + PageScrollPos;
			int CurItemsEnd = 0;
			// Поиск первого видимого элемента.
			while (true) {
				int ItemHeight, CurItemsBegin;
				switch (PageItems[0 + CurItemsEnd]) {
					case PAGEITEM_SPACING:
					ItemHeight    = FontHeight;
					CurItemsBegin = CurItemsEnd + 3;
				  break;
					case PAGEITEM_ANIM:
					ItemHeight = BookAnimHeight(PageItems[1 + CurItemsEnd]);
					CurItemsBegin = CurItemsEnd + 2;
				  break;
					case PAGEITEM_TEXT:
					ItemHeight = PageItems[3 + CurItemsEnd];
					CurItemsBegin = CurItemsEnd + 4;
				  break;
				  default:
					ItemHeight = 0;
					CurItemsBegin = 0;			  
				}
				
				// Stops at the first item whose bottom edge is below the view top, i.e. the first
				// one at least partly visible.
				if (Item1Y - ItemHeight < MaxY) break;		
				
				CurItemsEnd = CurItemsBegin;
				// Steps down by the item height plus the gap, the same spacing SetBookPage summed.
				Item1Y -= ItemHeight + FontHeight;
			}
			
			int XMiddle = Offs + ((Anim.BookWindow_ContentMinX + Anim.BookWindow_ContentMaxX) >> 1);
			if (Offs < 0) XMiddle = (Global.ScreenWidth - 16) >> 1;
		  // Clip is set to the content area in top-down coordinates so partly visible items are
		  // cut at the edges.
		  Global.Graphics2D.setClip(0, Global.ScreenHeight - MaxY, Global.ScreenWidth, MaxY - MinY);
		  int CurY = Item1Y;
			int ItemsEnd = PageItemsEnd;
			// Draws items until one starts at or below the content bottom, or the records run out.
			while (MinY < CurY) {
				int ItemHeight, CurItemsBegin;

				switch (PageItems[0 + CurItemsEnd]) {
					case PAGEITEM_SPACING:		
					int SpacingCpName = PageItems[1 + CurItemsEnd];
					int SpacingNameLen = PageItems[2 + CurItemsEnd];
			    // Anchor 17 places the line's top-centre at the point, so the line is centred on
			    // the content middle.
			    ContentFont.drawString(Global.Graphics2D, PageText, SpacingCpName, SpacingNameLen, XMiddle, Global.ScreenHeight - CurY, 17);
	   	  	ItemHeight = FontHeight;
					CurItemsBegin = CurItemsEnd + 3;
				  break;
				  
					case PAGEITEM_ANIM:
					int AnimType = PageItems[1 + CurItemsEnd];
					switch (AnimType) {
						case BOOK_HEADER1:
	          // Each animation is offset by its own MaxY so its top bound lands on the item top;
	          // header, god-mode and armour animations loop inside their cycle.
	          AnimPlayer.SetPos(XMiddle, CurY - AM.Score1Body_MaxY);
	          AnimPlayer.Paint(AM.Score1Body, AM.Score1Body_CycleStart + (GUITime % AM.Score1Body_CycleDuration));
	          break;
						case BOOK_HEADER2:
	          AnimPlayer.SetPos(XMiddle, CurY - AM.Score2Body_MaxY);
	          AnimPlayer.Paint(AM.Score2Body, AM.Score2Body_CycleStart + (GUITime % AM.Score2Body_CycleDuration));
						break;
						case BOOK_HEADER3:
	          AnimPlayer.SetPos(XMiddle, CurY - AM.Score3Body_MaxY);
	          AnimPlayer.Paint(AM.Score3Body, AM.Score3Body_CycleStart + (GUITime % AM.Score3Body_CycleDuration));
			   	  break;
			   	  
						case BOOK_WEAPON:
	          AnimPlayer.SetPos(XMiddle, CurY - AM.WeaponBody_MaxY);
	          AnimPlayer.Paint(AM.WeaponBody, GUITime);
				  	break;
				  	
						case BOOK_GODMODE:
	          AnimPlayer.SetPos(XMiddle, CurY - AM.GodModeBody_MaxY);
	          AnimPlayer.Paint(AM.GodModeBody, AM.GodModeBody_CycleStart + (GUITime % AM.GodModeBody_CycleDuration));
	          break;
	          
						case BOOK_HYPERBLASTER:
	          AnimPlayer.SetPos(XMiddle, CurY - AM.FastShootBody_MaxY);
	          AnimPlayer.Paint(AM.FastShootBody, GUITime);
	          break;
	          
						case BOOK_STRENGTH2:
	          AnimPlayer.SetPos(XMiddle, CurY - AM.Armor1Body_MaxY);
	          AnimPlayer.Paint(AM.Armor1Body, AM.Armor1Body_CycleStart + (GUITime % AM.Armor1Body_CycleDuration));
	          break;
	          
						case BOOK_STRENGTH3:
	          AnimPlayer.SetPos(XMiddle, CurY - AM.Armor2Body_MaxY);
	          AnimPlayer.Paint(AM.Armor2Body, AM.Armor2Body_CycleStart + (GUITime % AM.Armor2Body_CycleDuration));
	          break;
	          
						case BOOK_STRENGTH4:
	          AnimPlayer.SetPos(XMiddle, CurY - AM.Armor3Body_MaxY);
	          AnimPlayer.Paint(AM.Armor3Body, AM.Armor3Body_CycleStart + (GUITime % AM.Armor3Body_CycleDuration));
			   	  break;
			   	  
						case BOOK_LIFE:
	          AnimPlayer.SetPos(XMiddle, CurY - AM.LifeBody_MaxY);
	          AnimPlayer.Paint(AM.LifeBody, GUITime);
	          break;
	          
						case BOOK_HEALTH1:
	          AnimPlayer.SetPos(XMiddle, CurY - AM.Health1Body_MaxY);
	          AnimPlayer.Paint(AM.Health1Body, GUITime);
	          break;
	          
						case BOOK_HEALTH2:
	          AnimPlayer.SetPos(XMiddle, CurY - AM.Health2Body_MaxY);
	          AnimPlayer.Paint(AM.Health2Body, GUITime);
	          break;
	          
						case BOOK_HEALTH3:
	          AnimPlayer.SetPos(XMiddle, CurY - AM.Health3Body_MaxY);
	          AnimPlayer.Paint(AM.Health3Body, GUITime);
	          break;
	          
						case BOOK_ULTIMATE:
	          AnimPlayer.SetPos(XMiddle, CurY - AM.UltimateBody_MaxY);
	          AnimPlayer.Paint(AM.UltimateBody, GUITime);
	          break;
					}
	        ItemHeight = BookAnimHeight(AnimType);
					CurItemsBegin = CurItemsEnd + 2;
				  break;

					case PAGEITEM_TEXT:
	        ItemHeight  = PageItems[3 + CurItemsEnd];
	        
	        int TextMinX = Offs + Anim.BookWindow_ContentMinX;
	        int TextMaxX = Offs + Anim.BookWindow_ContentMaxX;
	        int LongestLine = TextMaxX - TextMinX;
	    		if (Offs < 0) {
				    TextMinX = 8;
					  LongestLine = Global.ScreenWidth - 16 - 20;
	    		}
					// Wrapped text is drawn into a rectangle of the stored height starting at the
					// item top, converted to a top-down Y.
					ContentFont.drawTextInRect(Global.Graphics2D, PageText, PageItems[1 + CurItemsEnd], PageItems[2 + CurItemsEnd], 0, TextMinX, Global.ScreenHeight - CurY, LongestLine, ItemHeight, 20);
					CurItemsBegin = CurItemsEnd + 4;
				  break;

				  default:
					ItemHeight = 0;
					CurItemsBegin = 0;
				}

				CurItemsEnd = CurItemsBegin;			
				// Checked before moving down so drawing ends after the last record instead of
				// reading empty slots.
				if (CurItemsEnd >= ItemsEnd) break;

				CurY -= ItemHeight + FontHeight;
			}
		  // Restores the full-screen clip so later painting is not cut to the content area.
		  Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);
		}
		
		// The scroll bar appears only when the page is taller than the visible area.
		if (PageVisHeight < PageAllHeight) {
			 MinY =   Anim.BookWindow_ScrollBarMinY;
			 MaxY =   Global.ScreenHeight - Anim.BookWindow_ScreenHeight + Anim.BookWindow_ScrollBarMaxY;
			if (MinY < MaxY) {
				MinX =   Offs +     Anim.BookWindow_ScrollBarMinX;
				MaxX =   Offs +     Anim.BookWindow_ScrollBarMaxX;

				// On narrow screens the bar keeps its layout width but sits 10 pixels from the
				// right edge.
				if (Offs < 0) {
  			  MaxX = Global.ScreenWidth - 10;
    			MinX = MaxX - (Anim.BookWindow_ScrollBarMaxX - Anim.BookWindow_ScrollBarMinX);
				}					
				
				PaintScrollBar(MinX, MaxX, MinY, MaxY, PageAllHeight, PageVisHeight, PageScrollPos);
			}
		}		
	}
	
	/**
	 * Height of an animation item is the distance between its MinY and MaxY bounds; an unknown
	 * type counts as zero height.
	 */
	static int BookAnimHeight(int AnimType)
	{
		switch (AnimType) {
			case BOOK_HEADER1:
			return AM.Score1Body_MaxY - AM.Score1Body_MinY;
	
			case BOOK_HEADER2:
			return AM.Score2Body_MaxY - AM.Score2Body_MinY;
	
			case BOOK_HEADER3:
			return AM.Score3Body_MaxY - AM.Score3Body_MinY;
			
			case BOOK_WEAPON:
			return AM.WeaponBody_MaxY - AM.WeaponBody_MinY;
				
			case BOOK_GODMODE:
			return AM.GodModeBody_MaxY - AM.GodModeBody_MinY;
			
			case BOOK_HYPERBLASTER:
			return AM.FastShootBody_MaxY - AM.FastShootBody_MinY;
			
			case BOOK_STRENGTH2:
			return AM.Armor1Body_MaxY - AM.Armor1Body_MinY;
			
			case BOOK_STRENGTH3:
			return AM.Armor2Body_MaxY - AM.Armor2Body_MinY;
			
			case BOOK_STRENGTH4:
			return AM.Armor3Body_MaxY - AM.Armor3Body_MinY;
			
			case BOOK_LIFE:
			return AM.LifeBody_MaxY - AM.LifeBody_MinY;
								
			case BOOK_HEALTH1:
			return AM.Health1Body_MaxY - AM.Health1Body_MinY;
			
			case BOOK_HEALTH2:
			return AM.Health2Body_MaxY - AM.Health2Body_MinY;
			
			case BOOK_HEALTH3:
			return AM.Health3Body_MaxY - AM.Health3Body_MinY;
			
			case BOOK_ULTIMATE:
			return AM.UltimateBody_MaxY - AM.UltimateBody_MinY;
		}	
		return 0;
	}
	
	/**
	 * Returns true when the key was consumed; page keys send message 19 or 20 to the current
	 * screen only while the matching button is shown.
	 */
	static boolean BookWindow_KeyDown(int KeyCode)
	{
		if (PageText == null) return false;

		switch (KeyCode) {
			case 4:   // Предыдущая страница.
			if (!BookPrevPageButtonIsShown) return false;
			CurScreenHandleMessage(19, 0, 0);
			return true;
			
			case 5:   // Следующая страница.
			if (!BookNextPageButtonIsShown) return false;
			CurScreenHandleMessage(20, 0, 0);
			return true;
			
			case 7:   // Прокрутка назад.
			// Scroll keys are consumed even when the page fits, so they do nothing else.
			if (!(PageVisHeight < PageAllHeight)) return true;
			PageScrollPos = Math.max(PageScrollPos - ContentFont.getHeight() * 3, 0);
			return true;
			
			case 6:   // Прокрутка вперёд.
			if (!(PageVisHeight < PageAllHeight)) return true;
			// Scrolls by three lines and clamps to the last position, e.g. a 12-pixel font, a
			// 300-pixel page, a 200-pixel view and position 80 give min(116, 100), which is 100.
			PageScrollPos = Math.min(PageScrollPos + ContentFont.getHeight() * 3, PageAllHeight - PageVisHeight);
			return true;
		}
		
  	return false;
	}
}
