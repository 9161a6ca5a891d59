/*
 * Drives the profile screens: the profile menu, the on-screen name entry grid, profile selection,
 * and the remove-profile confirmation. Each *_HandleMessage method takes a message type and two
 * parameters. Types it does not handle fall through to DefHandleScreenMessage. Screens pass
 * control through ChangeScreen and share static state: EntryReturnScreen and
 * ChooseProfileReturnScreen say where entry and selection go when done. Global.TextBuf and
 * Global.TextBufPos carry the name being typed. The entry grid lays items in rows of eight, with
 * scroll, selection and drag state kept in static fields between messages.
 */
package unnamed;
import com.herocraft.sdk.ProfileManager;
import com.herocraft.sdk.Strings;

public class Game 
{
	/**
	 * Set to 23 by the choose-profile screen before it switches to screen 30; it starts at -1.
	 */
	private static int goBackScreen = -1;
	/**
	 * Cap on name length: ActivateSelEntryItem never writes at or past this position, and the
	 * release handler pads TextBuf with spaces up to it.
	 */
	static byte userNameMaxLength = 5;
	
	/**
	 * Always returns 6, the most profiles allowed; the create button and its handler both compare
	 * ProfileManager.getProfileQty() against it.
	 */
	static int MaxProfs() {
		return Math.min(20, 6);
	}
	
	static boolean DragIsLocal;
	static int EntryReturnScreen = 0;
	static PackFont TitleFont;
	static char[] lsEntryItems;
	/**
	 * Integer.MIN_VALUE marks the item list as not yet parsed, so InitEntryItems parses
	 * lsEntryItems only once; afterwards it holds the item count including the backspace slot.
	 */
	static int NumEntryItems = ((int)-2147483648);
	/**
	 * Start offsets into lsEntryItems for each item, indexed by item number; slot 0 belongs to
	 * backspace, so at most 136 parsed items fit.
	 */
	static final short[] EntryItems_Start = new short[137];

	static int ChooseProfileReturnScreen = 0;
	
	static int oldScreenId = 0;

	/**
	 * Heights in the list's coordinate units: the full grid, the visible whole rows, and how far
	 * the grid is scrolled (0 shows the first row at the top).
	 */
	static int EntryAllHeight;
	static int EntryVisHeight;
	static int EntryScrollPos;
	static boolean MenuButton_Selected = false;
	static int SelMenuButtonIndex = ((int)-2147483648);

	
	/**
	 * Message 0 builds the menu from the active profile's name; message 7 carries the pressed
	 * button index in MessageParam1.
	 */
	static void ProfileScreen_HandleMessage(int MessageType, int MessageParam1, int MessageParam2)
    {
        switch (MessageType)
        {
        case 0:
            AddScreenTitle(Profile.Active.getProfileName());
            // Create is enabled only while fewer than 6 profiles exist, and remove only while more
            // than one exists; message 7 repeats both checks and shows a popup instead of
            // switching.
            AddMenuButton(0, Strings.getProperty("create_new"), ProfileManager.getProfileQty() < MaxProfs());
			AddMenuButton(1, Strings.getProperty("choose"));
			AddMenuButton(2, Strings.getProperty("remove"), ProfileManager.getProfileQty() > 1);
            AddSwitches(4, 5);
            break;
            
        case 5:
            ChangeScreen(20);
            break;
            
        case 7:
        	switch (MessageParam1)
        	{
        	case 0:
        		if (ProfileManager.getProfileQty() < MaxProfs())
        		{
        			// Clears the typed name and sets the return target before switching, since the
        			// entry screen reads both.
        			Global.TextBuf = "";				
    				EntryReturnScreen = 21;
    				ChangeScreen(22);
        		}
        		else 
        		{
        			AddPopupMessageBox(Strings.getProperty("profiles_limit"), 1);
        		}
        		break;
        	case 1:
        		ChooseProfileReturnScreen = 21;
        		ChangeScreen(23);
        		break;
        	case 2:
        		if (ProfileManager.getProfileQty() > 1) {
        			ChangeScreen(24);
        		} else {
        			AddPopupMessageBox(Strings.getProperty("remove_last_profile"), 1);
        		}        		
        		break;
        	}
        	break;
        
        default:
            DefHandleScreenMessage(MessageType, MessageParam1, MessageParam2);
            break;
        }
    }


    /**
     * Message 0 lays out the grid, 9 moves the selection, 10 paints, 14 confirms the name, and
     * 15–17 handle pointer press, drag and release.
     */
    static void EntryScreen_HandleMessage(int MessageType, int MessageParam1, int MessageParam2)
    {
        switch (MessageType)
        {
        case 0:
            AddScreenTitle(Strings.getProperty("enter_name"));
            EntryTextShowIndex = AddWidgetShow();
			Global.TextBufPos = 0;
            InitEntryItems();
            EntryItemsShowIndex = AddWidgetShow();
            // d is the row pitch and d1 the gap between rows, both taken from the first two
            // item-box rows of the layout.
            int d = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox21MaxY;
            int d1 = Anim.EntryScreen_ItemBox11MinY - Anim.EntryScreen_ItemBox21MaxY;
            // Rows are rounded up, and the trailing gap is dropped. For example, 27 items make 4
            // rows; with pitch 30 and gap 4 the height is 4*30-4 = 116.
            EntryAllHeight = (NumEntryItems + 8 - 1) / 8 * d - d1;
            int d2 = Global.ScreenHeight - (Anim.EntryScreen_ScreenHeight);
            // Counts how many whole rows fit in the list area plus the extra screen height d2, at
            // least one. For example, a list 100 high, d2 20 and gap 4 give (100+20+4)/30 = 4
            // rows, which is 116.
            EntryVisHeight = Math.max((Anim.EntryScreen_ListMaxY + d2 - Anim.EntryScreen_ListMinY + d1) / d, 1) * d - d1;
            EntryScrollPos = 0;
            SelEntryItemIndex = 0;
            // The third switch value is 0 instead of 5 while no profile exists yet.
            AddSwitches(8, 0, ProfileManager.getProfileQty() == 0 ? 0 : 5);
            break;      
            
        case 1:
            // Message 1 resets the return target to 0, so a later back or confirm goes to screen 0
            // unless a caller sets EntryReturnScreen again.
            EntryReturnScreen = 0;
            break;
            
        case 5:
            ChangeScreen(EntryReturnScreen);
            break;
            
        case 9:
            // Left and right step by one item, and the other two keys by a full row of 8.
            // SelectEntryItem ignores moves past either end.
            switch (MessageParam1)
            {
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
            
        case 10:
        {
            // dX centres the layout horizontally and goes negative on screens narrower than the
            // layout. dY is the extra height, and Y grows upward, which is why setClip converts
            // with ScreenHeight minus y.
            int dX = Global.ScreenWidth - (Anim.EntryScreen_ScreenWidth) >> 1;
            int dY = Global.ScreenHeight - (Anim.EntryScreen_ScreenHeight);
            int H = Anim.EntryScreen_TextWindowMaxY - Anim.EntryScreen_TextWindowMinY;
            H = WidgetShowCalcHeight(EntryTextShowIndex, H);
            if (H != 0)
            {
                int l = Anim.EntryScreen_TextWindowMinX + dX;
                int r = Anim.EntryScreen_TextWindowMaxX + dX;
                int t = (Anim.EntryScreen_TextWindowMinY + Anim.EntryScreen_TextWindowMaxY >> 1) + dY - (H >> 1);
                int b = t + H;
                PaintWindow(l, r, t, b);
                // The text is drawn only when WidgetShowCalcHeight returns the full window height;
                // a return of 0 skips the window entirely.
                if (H == Anim.EntryScreen_TextWindowMaxY - Anim.EntryScreen_TextWindowMinY)
                {
                    int x = Anim.EntryScreen_TextMinX + dX;
                    if (dX < 0)
                    {
                        // On a too-narrow screen the text starts just past half an "X" width plus
                        // 4, instead of the layout's left edge.
                        x = ((TitleFont.stringWidth("X")) >> 1) + 2 * 2;
                    }
                    
                    Global.Graphics2D.setClip(Anim.EntryScreen_TextMinX + dX, Global.ScreenHeight - (Anim.EntryScreen_TextMaxY + dY), Anim.EntryScreen_TextMaxX - Anim.EntryScreen_TextMinX, Anim.EntryScreen_TextMaxY - Anim.EntryScreen_TextMinY);
                    // Left alignment is used when the measured width fits the text window;
                    // otherwise the text is right-aligned against x.
                    if (TitleFont.stringWidth(Global.TextBuf, 0, Global.TextBufPos) <= Anim.EntryScreen_TextMaxX - Anim.EntryScreen_TextMinX)
                    {
                        PaintTextBuf(TitleFont, 'L', x, 'C', (Anim.EntryScreen_TextMinY + Anim.EntryScreen_TextMaxY >> 1) + dY);
                    }
                    else
                    {
                        PaintTextBuf(TitleFont, 'R', x, 'C', (Anim.EntryScreen_TextMinY + Anim.EntryScreen_TextMaxY >> 1) + dY);
                    }
                    
                    Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);
                }
            }
            int H2 = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox11MinY;
            H2 = WidgetShowCalcHeight(EntryItemsShowIndex, H2);
            if (H2 != 0)
            {
                int w = Anim.EntryScreen_ItemBox11MaxX - Anim.EntryScreen_ItemBox11MinX;
                int pitchX = Anim.EntryScreen_ItemBox12MinX - Anim.EntryScreen_ItemBox11MinX;
                int pitchY = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox21MaxY;
                // Cy is the centre of row 0, placed half a box below the list top and shifted up
                // by the scroll position; later rows subtract pitchY from it.
                int Cy = Anim.EntryScreen_ListMinY + EntryVisHeight - (Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox11MinY >> 1) + EntryScrollPos;
                int t = Cy - (H2 >> 1);
                int b = t + H2;
                
                int clipMinY = Anim.EntryScreen_ListMinY;
                int clipMaxY = Anim.EntryScreen_ListMinY + EntryVisHeight;
                Global.Graphics2D.setClip(0, Global.ScreenHeight - clipMaxY, Global.ScreenWidth, clipMaxY - clipMinY);
                
                int i_in_row = 0;
                int i = 0;
                while (i < NumEntryItems)
                {
                    // Only boxes whose vertical span overlaps the clipped list area are painted;
                    // rows scrolled out are skipped but still counted.
                    if (Math.max(t, clipMinY) < Math.min(b, clipMaxY))
                    {
                        int l = Anim.EntryScreen_ItemBox11MinX + dX;
                        if (dX < 0)
                        {
                            // Spreads 8 boxes across the full screen with a left margin of 2. For
                            // example, a width of 176 with w 20 gives (176-160)/7+20 = 22 per
                            // column.
                            pitchX = ((Global.ScreenWidth - w * 8) / (8 - 1)) + w;
                            l = 2;
                        }
                    
                        l += i_in_row * pitchX;
                        int r = l + w;
                        ResetMenuButtonParams();
                        MenuButton_Selected = i == SelEntryItemIndex;
                        PaintMenuButton(l, r, t, b);
                        // Labels and icons appear only once the grid has reached full height, as
                        // with the text window above.
                        if (H2 == Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox11MinY)
                        {
                            // item 0 is the backspace button
                            if (i == 0)
                            {
                                AnimPlayer.SetPos(l + r >> 1, Cy);
                                AnimPlayer.Paint(Anim.Icon_Back, 0);
                            }
                            else
                            {
                                // Each label is the single character at the item's start offset,
                                // centred in its box.
                                PaintText(Strings.getProperty("entry_items"), EntryItems_Start[i], 1, TitleFont, 'C', l + r >> 1, 'C', Cy);
                            }
                        }
                    }
                    // After every 8 items the row moves down one pitch and the column resets.
                    if (++i_in_row == 8)
                    {
                        Cy -= pitchY;
                        t -= pitchY;
                        b -= pitchY;
                        i_in_row = 0;
                    }
                    ++i;
                }
                
                Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);
            }
            int ItemsVisHeight = EntryVisHeight;
            // A scroll bar is painted only when the grid is taller than the visible rows.
            if (ItemsVisHeight < EntryAllHeight)
            {
                int H3 = WidgetShowCalcHeight(EntryItemsShowIndex, ItemsVisHeight);
                if (H3 != 0)
                {
                    int l = Anim.EntryScreen_ScrollBarMinX + dX;
                    int r = Anim.EntryScreen_ScrollBarMaxX + dX;
                    // Addition binds tighter than the shift, so this is the vertical centre of the
                    // visible list.
                    int Cy = Anim.EntryScreen_ListMinY + Anim.EntryScreen_ListMinY + ItemsVisHeight >> 1;
                    int t = Cy - (H3 >> 1);
                    PaintScrollBar(l, r, t, t + H3, EntryAllHeight, ItemsVisHeight, EntryScrollPos);
                }
            }
        }
        break;
        
        case 14:
            // Confirmation needs at least one typed character and a successful
            // ProfileManager.newProfile on the trimmed buffer, which also drops the padding
            // spaces. A -1 result keeps the user on this screen.
            if (Global.TextBufPos != 0 && ProfileManager.newProfile(new String(Global.TextBuf.trim())) != -1)
            {
            	MyTrack("/Profilecreate","track Profilecreate, sozdali profil");
                ChangeScreen(EntryReturnScreen);
            }
            break;
            
        case 15:
        {
            int dX = Global.ScreenWidth - (Anim.EntryScreen_ScreenWidth) >> 1;
            int l = Anim.EntryScreen_ListMinX + dX;
            int r = Anim.EntryScreen_ListMaxX + dX;
            int t = Anim.EntryScreen_ListMinY;
            int b = Anim.EntryScreen_ListMinY + EntryVisHeight;
            if (l <= Kbd.PointerX && Kbd.PointerX < r && t <= Kbd.PointerY && Kbd.PointerY < b)
            {
                // A press inside the list records the scroll position to drag from; presses
                // outside leave it unchanged.
                EntryDragStartScrollPos = EntryScrollPos;
            }
        }
        break;
            
        case 16:
            // Scrolling follows the drag only when a drag start is recorded, DragIsLocal is false,
            // and the grid actually overflows.
            if (EntryDragStartScrollPos != ((int)-2147483648) && DragIsLocal == false)
            {
                if (EntryVisHeight < EntryAllHeight)
                {
                    // The pointer's movement since DragStartPointerY is added to the start
                    // position and clamped to [0, all minus visible]. For example, start 10 plus
                    // 25 gives 35, clamped to 30 when 116-86 = 30.
                    EntryScrollPos = Global.Clamp(EntryDragStartScrollPos + (Kbd.PointerY - DragStartPointerY), 0, EntryAllHeight - EntryVisHeight);
                }
            }
            break;
            
        case 17:
            if (EntryDragStartScrollPos != ((int)-2147483648))
            {
                // Clearing the start first means a release is handled once and later drag messages
                // are ignored.
                EntryDragStartScrollPos = ((int)-2147483648);
                if (DragIsLocal)
                {
                    int t = Anim.EntryScreen_ListMinY;
                    int b = Anim.EntryScreen_ListMinY + EntryVisHeight;
                    int k = ((int)-2147483648);
                    if (t <= Kbd.PointerY && Kbd.PointerY < b)
                    {
                        int dX = Global.ScreenWidth - (Anim.EntryScreen_ScreenWidth) >> 1;
                        int l = Anim.EntryScreen_ListMinX + dX;
                        int r = Anim.EntryScreen_ListMaxX + dX;
                        if (l <= Kbd.PointerX && Kbd.PointerX < r)
                        {
                            int W = Anim.EntryScreen_ItemBox11MaxX - Anim.EntryScreen_ItemBox11MinX;
                            int H = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox11MinY;
                            int pitchX = Anim.EntryScreen_ItemBox12MinX - Anim.EntryScreen_ItemBox11MinX;
                            int pitchY = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox21MaxY;
                            // The hit test walks the same grid as painting. Cy is the top edge of
                            // row 0 and t its bottom, so a row covers [t, Cy).
                            int Cy = Anim.EntryScreen_ListMinY + EntryVisHeight + EntryScrollPos;
                            t = Cy - H;
                            int i_in_row = 0;
                            int i = 0;
                            while (i < NumEntryItems)
                            {
                                if (t <= Kbd.PointerY && Kbd.PointerY < Cy)
                                {
                                    l = Anim.EntryScreen_ItemBox11MinX + dX;
                                    if (dX < 0)
                                    {
                                        pitchX = ((Global.ScreenWidth - W * 8) / (8 - 1)) + W;
                                        l = 2;
                                    }
                                    
                                    l += i_in_row * pitchX;
                                    r = l + W;
                                    if (l <= Kbd.PointerX && Kbd.PointerX < r)
                                    {
                                        // k keeps the first box that contains the pointer; it
                                        // stays Integer.MIN_VALUE when the pointer hits no box.
                                        k = i;
                                        break;
                                    }
                                }
                                if (++i_in_row == 8)
                                {
                                    t -= pitchY;
                                    Cy -= pitchY;
                                    i_in_row = 0;
                                }
                                ++i;
                            }
                        }
                    }
                    if (k != ((int)-2147483648))
                    {
                        // Tapping the already selected item only scrolls it into view; tapping
                        // another item selects it, which also scrolls.
                        if (k == SelEntryItemIndex)
                        {
                            EnsureSelEntryItemIsVisible();
                        }
                        else
                        {
                            SelectEntryItem(k);
                        }
                    
                        // Padding makes the buffer at least userNameMaxLength long, because
                        // ActivateSelEntryItem writes only below TextBuf.length(). For example, ""
                        // becomes five spaces before the first character lands at position 0.
                        while (Global.TextBuf.length() < userNameMaxLength)
                            Global.TextBuf += " ";
                        ActivateSelEntryItem();
                    }
                }
            }
            break;
            
        default:
            DefHandleScreenMessage(MessageType, MessageParam1, MessageParam2);
            break;
        }
    }

	
    // Records the start of each '|'-separated item; slot 0 is kept for the backspace button.
    static void InitEntryItems()
    {
        // Items are split on '|'. For example, "A|B|C" gives starts 0, 2, 4 in slots 1–3 and a
        // count of 4. An empty array still yields one empty item, for a count of 2.
        if (NumEntryItems == ((int)-2147483648))
        {
            int item_start = 0;
            int item_i = 1;
            for (int i = 0, I = lsEntryItems.length; ; )
            {
                if (i == I || lsEntryItems[i] == '|')
                {
                    EntryItems_Start[item_i++] = (short)item_start;
                    if (i == I)
                    {
                        NumEntryItems = item_i;
                        break;
                    }
                    item_start = i + 1;
                }
                ++i;
            }
        }
    }


    /**
     * Indexes outside 0..NumEntryItems-1 are ignored, leaving the selection and scroll unchanged.
     */
    static void SelectEntryItem(int i)
    {
        if (0 <= i && i < NumEntryItems)
        {
            SelEntryItemIndex = i;
            EnsureSelEntryItemIsVisible();
        }
    }


    /**
     * Clamps the scroll so the selected item's row lies between the top and bottom of the visible
     * list.
     */
    static void EnsureSelEntryItemIsVisible()
    {
        int i = SelEntryItemIndex / 8;
        int pitchY = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox21MaxY;
        int H = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox11MinY;
        // The lower bound puts the row at the bottom and the upper bound puts it at the top. For
        // example, item 20 is row 2; with pitch 30, visible 116 and box 26, the scroll must lie
        // within [-30, 60].
        EntryScrollPos = Math.max(EntryScrollPos, i * pitchY - EntryVisHeight + H);
        EntryScrollPos = Math.min(EntryScrollPos, i * pitchY);
    }


    static int EntryTextShowIndex, EntryItemsShowIndex;
    static int SelEntryItemIndex;
    static int DragStartPointerY = ((int)-2147483648);
	static int EntryDragStartScrollPos = ((int)-2147483648);
	
	/**
	 * Item 0 only moves the cursor back one place without erasing the character. Other items
	 * overwrite the character at the cursor with their item's first character and advance it.
	 */
	static void ActivateSelEntryItem()
    {
        if (SelEntryItemIndex == 0)
        {
            if (Global.TextBufPos != 0)
            {
                Global.TextBufPos--;
            }
        }
        else
        {
            // Writing stops at the buffer length and at userNameMaxLength, so extra taps past five
            // characters change nothing.
            if (Global.TextBufPos < Global.TextBuf.length() && Global.TextBufPos < userNameMaxLength)
            {
            	Global.replaceChar(Global.TextBufPos, lsEntryItems[EntryItems_Start[SelEntryItemIndex]]);
            	Global.TextBufPos++;
            }
        }
		vibrateIfStylus();
    }
	
    /**
     * Buttons are numbered by profile index, so message 7's MessageParam1 is the profile to
     * activate. Selection starts on the active profile.
     */
    static void ChooseProfileScreen_HandleMessage(int MessageType, int MessageParam1, int MessageParam2)
    {
        switch (MessageType)
        {
        case 0:
            AddScreenTitle(Strings.getProperty("choose_profile"));
            int profileQty = ProfileManager.getProfileQty();
            for (int i = 0; i < profileQty; ++i)
            	AddMenuButton(i, ProfileManager.getNameByIndex(i));
            SelMenuButtonIndex = ProfileManager.getActiveProfileIndex();
            // The second switch value is 10 instead of 5 when no profile is active.
            AddSwitches(4, Profile.Active == null ? 10 : 5);
            break;
            
        case 1:
            // Message 1 clears the return target only when oldScreenId is 0.
            if (oldScreenId == 0)
            {
                ChooseProfileReturnScreen = 0;
            }
            break;
            
        case 5:
        	ChangeScreen(ChooseProfileReturnScreen);
        	break; 
            
        case 7:
			ProfileManager.activateProfile(MessageParam1);
            ChangeScreen(ChooseProfileReturnScreen);
            break;
            
        case 21:
        	// The back target is recorded before the switch to screen 30.
        	goBackScreen = 23;
        	ChangeScreen(30);
        	break;
        
        default:
            DefHandleScreenMessage(MessageType, MessageParam1, MessageParam2);
            break;
        }
    }


    /**
     * Message 2 removes the active profile, and message 3 returns to screen 21 without removing
     * it.
     */
    static void ConfirmRemoveProfileScreen_HandleMessage(int MessageType, int MessageParam1, int MessageParam2)
    {
        switch (MessageType)
        {
        case 0:
            AddMessageBox(Strings.getProperty("remove_profile_query"), 1);
            AddSwitches(1, 2);
            break;
            
        case 2:
            MyTrack("/Profiledelete","track Profiledelete, udalili profil");
			// After deleting, the previous profile is activated; activateNext is tried only when
			// activatePrev returns -1.
			ProfileManager.deleteActiveProfile();
			if(ProfileManager.activatePrev()==-1)
			{
				ProfileManager.activateNext();
			}
			int profileQty = ProfileManager.getProfileQty();
			// With no profiles left, the active profile is cleared and the user is sent to name
			// entry returning to screen 21. One profile goes straight to screen 21, and more go to
			// selection returning there.
			switch (profileQty)
				{
				case 0:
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
        	ChangeScreen(21);
            break;
            
        default:
            DefHandleScreenMessage(MessageType, MessageParam1, MessageParam2);
            break;
        }
    }
}
