import com.herocraft.sdk.ProfileManager;
import com.herocraft.sdk.Strings;

public class Game {

	static boolean DragIsLocal;
	static int EntryAllHeight;
	static int EntryDragStartScrollPos;
	static int EntryItemsShowIndex;
	static int EntryScrollPos;
	static int EntryTextShowIndex;
	static int EntryVisHeight;
	static int SelEntryItemIndex;
	static PackFont TitleFont;

	private static int goBackScreen = -1;
	static byte userNameMaxLength = 5;
	static int oldScreenId = 0;
	static int DragStartPointerY = Integer.MIN_VALUE;
	static boolean MenuButton_Selected = false;
	static int SelMenuButtonIndex = Integer.MIN_VALUE;

	static void ProfileScreen_HandleMessage(int MessageType, int Param1, int Param2) {
		switch (MessageType) {
		case 0:
			AddScreenTitle(Profile.Active.getProfileName());

			// Create is offered only below the profile cap and Remove only while more than one
			// profile exists. The button handler checks both counts again when the button is
			// pressed.
			AddMenuButton(0, Strings.getProperty("create_new"), ProfileManager.getProfileQty() < MaxProfs());
			AddMenuButton(1, Strings.getProperty("choose"));
			AddMenuButton(2, Strings.getProperty("remove"), ProfileManager.getProfileQty() > 1);

			AddSwitches(4, 5);
			break;

		case 5:
			ChangeScreen(20);
			break;

		case 7: {
			int ButtonId = Param1;
			switch (ButtonId) {
			case 0:
				// The count is checked again at press time, and a popup appears when the cap is
				// reached.
				if (ProfileManager.getProfileQty() < MaxProfs()) { // создание профиля
					Global.TextBuf = "";
					EntryReturnScreen = 21;
					ChangeScreen(22);
				} else AddPopupMessageBox(Strings.getProperty("profiles_limit"), 1);
				break;

			case 1: // выбор профайла
				ChooseProfileReturnScreen = 21;
				ChangeScreen(23);
				break;

			case 2: // удаление профайла
				if (ProfileManager.getProfileQty() > 1) ChangeScreen(24);
				else AddPopupMessageBox(Strings.getProperty("remove_last_profile"), 1);
				break;
			}
			break;
		}

		default:
			DefHandleScreenMessage(MessageType, Param1, Param2);
			break;
		}
	}

	/**
	 * Always 6, so at most six profiles can exist.
	 */
	static int MaxProfs() {
		return Math.min(20, 6);
	}

	static void EntryScreen_HandleMessage(int MessageType, int Param1, int Param2) {

		switch (MessageType) {
		case 0: {
			AddScreenTitle(Strings.getProperty("enter_name"));

			EntryTextShowIndex = AddWidgetShow();
	 		Global.TextBufPos = 0;

			InitEntryItems();

			EntryItemsShowIndex = AddWidgetShow();
			int StrideY = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox21MaxY;
			int RowSpacing = Anim.EntryScreen_ItemBox11MinY - Anim.EntryScreen_ItemBox21MaxY;
			// 8 items per row
			int NumAllRows = (NumEntryItems + 7) / 8;
			// The last row has no trailing gap. For example, 17 items make 3 rows, and with stride
			// 30 and spacing 4 the height is 3*30-4 = 86.
			EntryAllHeight = NumAllRows * StrideY - RowSpacing;
			final int TopShift = Global.ScreenHeight - Anim.EntryScreen_ScreenHeight;
			// At least one row is always visible, even on a screen shorter than the layout.
			int NumVisRows = Math.max((Anim.EntryScreen_ListMaxY + TopShift - Anim.EntryScreen_ListMinY + RowSpacing) / StrideY, 1);
			EntryVisHeight = NumVisRows * StrideY - RowSpacing;
			EntryScrollPos = 0;
			SelEntryItemIndex = 0;

			AddSwitches(8, 0, ProfileManager.getProfileQty() != 0 ? 5 : 0);
			break;
		}

		case 1:
			EntryReturnScreen = 0;
			break;

		case 5:
			ChangeScreen(EntryReturnScreen);
			break;

		case 9: {
			final int Key = Param1;
			switch (Key) {
			case 4:
				SelectEntryItem(SelEntryItemIndex - 1);
				break;

			case 5:
				SelectEntryItem(SelEntryItemIndex + 1);
				break;

			case 6:
				// Keys 6 and 7 move a whole row of 8. SelectEntryItem drops moves that fall
				// outside the item range.
				SelectEntryItem(SelEntryItemIndex + 8);
				break;

			case 7:
				SelectEntryItem(SelEntryItemIndex - 8);
				break;
			}
			break;
		}

		case 10: {
			final int TopShift = Global.ScreenHeight - Anim.EntryScreen_ScreenHeight;
			int ShiftX = (Global.ScreenWidth - Anim.EntryScreen_ScreenWidth) >> 1;

			// свободное поле
			int MaxTextWindowHeight = Anim.EntryScreen_TextWindowMaxY - Anim.EntryScreen_TextWindowMinY;
			int TextWindowHeight = WidgetShowCalcHeight(EntryTextShowIndex, MaxTextWindowHeight);

			 if (TextWindowHeight != 0) {
				int WindowMinX = ShiftX + Anim.EntryScreen_TextWindowMinX;
				int WindowMaxX = ShiftX + Anim.EntryScreen_TextWindowMaxX;

				int WindowCenY = TopShift + ((Anim.EntryScreen_TextWindowMinY + Anim.EntryScreen_TextWindowMaxY) >> 1);
				int WindowMinY = WindowCenY - (TextWindowHeight >> 1);
				int WindowMaxY = WindowMinY + TextWindowHeight;

				PaintWindow(WindowMinX, WindowMaxX, WindowMinY, WindowMaxY);

				// The text is drawn only when the window is at its full height.
				if(TextWindowHeight == MaxTextWindowHeight) { // надпись
					int tmpMinX = ShiftX + Anim.EntryScreen_TextMinX;

					// On narrow screens, the text starts half an "X" width plus 4 pixels from the
					// left edge.
					if(ShiftX < 0) tmpMinX = ((TitleFont.stringWidth("X")) >> 1) + 4;

					Global.Graphics2D.setClip(ShiftX + Anim.EntryScreen_TextMinX, Global.ScreenHeight - (TopShift + Anim.EntryScreen_TextMaxY),
							Anim.EntryScreen_TextMaxX - Anim.EntryScreen_TextMinX, Anim.EntryScreen_TextMaxY - Anim.EntryScreen_TextMinY);

					// If the measured width fits the text field, the text is left-aligned.
					// Otherwise it is right-aligned.
					if(TitleFont.stringWidth(Strings.getProperty("entry_items"), 0, Global.TextBufPos) <= Anim.EntryScreen_TextMaxX - Anim.EntryScreen_TextMinX)
						PaintTextBuf(TitleFont, 'L', tmpMinX, 'C', TopShift + ((Anim.EntryScreen_TextMinY + Anim.EntryScreen_TextMaxY) >> 1));
					else PaintTextBuf(TitleFont, 'R', tmpMinX, 'C', TopShift + ((Anim.EntryScreen_TextMinY + Anim.EntryScreen_TextMaxY) >> 1));

					Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);
				}
			}

			 // элементы
			int MaxItemBoxHeight = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox11MinY;
			int ItemBoxHeight = WidgetShowCalcHeight(EntryItemsShowIndex, MaxItemBoxHeight);

			if (ItemBoxHeight != 0) {
				int ItemBoxWidth = Anim.EntryScreen_ItemBox11MaxX - Anim.EntryScreen_ItemBox11MinX;
				int StrideX = Anim.EntryScreen_ItemBox12MinX - Anim.EntryScreen_ItemBox11MinX;
				int StrideY = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox21MaxY;
				// Coordinates grow upward. Row 0 starts at the top of the list, moves up by the
				// scroll position, and each later row is one StrideY lower.
				int ItemBoxCenY = Anim.EntryScreen_ListMinY + EntryVisHeight - (MaxItemBoxHeight >> 1) + EntryScrollPos;
				int ItemBoxMinY = ItemBoxCenY - (ItemBoxHeight >> 1);
				int ItemBoxMaxY = ItemBoxMinY + ItemBoxHeight;

				int ItemCol = 0;
				int ClipMinY = Anim.EntryScreen_ListMinY;
				int ClipMaxY = Anim.EntryScreen_ListMinY + EntryVisHeight;

				// setClip takes y-down coordinates, so the top edge is ScreenHeight minus
				// ClipMaxY.
				Global.Graphics2D.setClip(0, Global.ScreenHeight - ClipMaxY, Global.ScreenWidth, ClipMaxY - ClipMinY);

				for (int ItemIndex = 0; ItemIndex < NumEntryItems; ++ItemIndex) {
					// Only boxes that overlap the visible band of the list are painted.
					if(Math.max(ItemBoxMinY, ClipMinY) < Math.min(ItemBoxMaxY, ClipMaxY)) {
						int tmpX = ShiftX + Anim.EntryScreen_ItemBox11MinX;
						// On screens narrower than the layout, the 8 columns start at x=2 and
						// share the leftover width as 7 equal gaps. For example, width 176 with
						// box width 20 gives (176-160)/7 = 2, so the stride is 22.
						if(ShiftX < 0) {
							tmpX = 2;
							StrideX = ItemBoxWidth + ((Global.ScreenWidth - ItemBoxWidth * 8) / 7);
						}

						int ItemBoxMinX = tmpX + ItemCol * StrideX;
						int ItemBoxMaxX = ItemBoxMinX + ItemBoxWidth;

						ResetMenuButtonParams();
						MenuButton_Selected = (ItemIndex == SelEntryItemIndex);

						PaintMenuButton(ItemBoxMinX, ItemBoxMaxX, ItemBoxMinY, ItemBoxMaxY);

						if (ItemBoxHeight == MaxItemBoxHeight) {
							// Item 0 is drawn as the back icon. Every other item shows one
							// character at its stored offset.
							if (ItemIndex == 0) {
								AnimPlayer.SetPos((ItemBoxMinX + ItemBoxMaxX) >> 1, ItemBoxCenY);
								AnimPlayer.Paint(Anim.Icon_Back, 0);
							} else PaintText(Strings.getProperty("entry_items"), EntryItems_Start[ItemIndex], 1, TitleFont, 'C',
									(ItemBoxMinX + ItemBoxMaxX) >> 1, 'C', ItemBoxCenY);
						}
					}

					++ItemCol;

					// After 8 columns, the next row starts one StrideY lower.
					if (ItemCol == 8) {
						ItemBoxCenY -= StrideY;
						ItemBoxMinY -= StrideY;
						ItemBoxMaxY -= StrideY;

						ItemCol = 0;
					}
				}

				Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);
			}

			// The scroll bar appears only when the list is taller than its visible area.
			if (EntryVisHeight < EntryAllHeight) {
				int Height = WidgetShowCalcHeight(EntryItemsShowIndex, EntryVisHeight);

				if (Height != 0) {
					int MinX = ShiftX + Anim.EntryScreen_ScrollBarMinX;
			  		int MaxX = ShiftX + Anim.EntryScreen_ScrollBarMaxX;
					int CenY = (Anim.EntryScreen_ListMinY + EntryVisHeight + Anim.EntryScreen_ListMinY) >> 1;
					int MinY = CenY - (Height >> 1);
			  		int MaxY = MinY + Height;
			  		PaintScrollBar(MinX, MaxX, MinY, MaxY, EntryAllHeight, EntryVisHeight, EntryScrollPos);
				}
			}

		break;
		}

		case 14: {
			boolean CreatedProf;

			// Nothing is created until at least one character has been entered. The trimmed name
			// is used, which drops the padding spaces.
			if(Global.TextBufPos != 0) {
				int name = ProfileManager.newProfile(new String(Global.TextBuf.trim()));

				// A result of -1 means no profile was made, and the screen stays open.
				if(name != -1) CreatedProf = true; // нормально создали профиль
				else CreatedProf = false;
			} else CreatedProf = false;

			if(CreatedProf) {
				MyTrack("/Profilecreate", "track Profilecreate, sozdali profil");
				ChangeScreen(EntryReturnScreen);
			}
			break;
		}

		case 15: {
			//свободное поле
			int ShiftX = (Global.ScreenWidth - Anim.EntryScreen_ScreenWidth) >> 1;
			int MinX = ShiftX + Anim.EntryScreen_ListMinX;
			int MaxX = ShiftX + Anim.EntryScreen_ListMaxX;
			int MinY = Anim.EntryScreen_ListMinY;
			int MaxY = Anim.EntryScreen_ListMinY + EntryVisHeight;

			if (MinX <= Kbd.PointerX && Kbd.PointerX < MaxX && MinY <= Kbd.PointerY && Kbd.PointerY < MaxY) {
				// A press inside the list records the scroll position. Integer.MIN_VALUE in
				// EntryDragStartScrollPos means no press is in progress.
				EntryDragStartScrollPos = EntryScrollPos;
			}
			break;
		}

		case 16:
			// Dragging scrolls only when the list overflows. The position is clamped to the range
			// 0 to EntryAllHeight-EntryVisHeight.
			if (EntryDragStartScrollPos != Integer.MIN_VALUE && !DragIsLocal && EntryVisHeight < EntryAllHeight)
				EntryScrollPos = Global.Clamp(EntryDragStartScrollPos + (Kbd.PointerY - DragStartPointerY), 0, EntryAllHeight - EntryVisHeight);
			break;

		case 17:
			if (EntryDragStartScrollPos != Integer.MIN_VALUE) {
				// Releasing always ends the press. Only a local tap goes on to the hit test below.
				EntryDragStartScrollPos = Integer.MIN_VALUE;
				if (DragIsLocal) {
					// элементы
					int ItemIndex = Integer.MIN_VALUE;
					int ClipMinY = Anim.EntryScreen_ListMinY;
					int ClipMaxY = Anim.EntryScreen_ListMinY + EntryVisHeight;

					if (ClipMinY <= Kbd.PointerY && Kbd.PointerY < ClipMaxY) {
						int ShiftX = (Global.ScreenWidth - Anim.EntryScreen_ScreenWidth) >> 1;
						int MinX = ShiftX + Anim.EntryScreen_ListMinX;
						int MaxX = ShiftX + Anim.EntryScreen_ListMaxX;

						if(MinX <= Kbd.PointerX && Kbd.PointerX < MaxX) {
							int ItemBoxWidth = Anim.EntryScreen_ItemBox11MaxX - Anim.EntryScreen_ItemBox11MinX;
							int ItemBoxHeight = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox11MinY;
							int StrideX = Anim.EntryScreen_ItemBox12MinX - Anim.EntryScreen_ItemBox11MinX;
							int StrideY = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox21MaxY;
							// This hit test must use the same geometry as the painting code in
							// case 10, or taps will land on the wrong item.
							int ItemBoxMaxY = Anim.EntryScreen_ListMinY + EntryVisHeight + EntryScrollPos;
							int ItemBoxMinY = ItemBoxMaxY - ItemBoxHeight;

							int ItemCol = 0;

							for(int ItemIndex1 = 0; ItemIndex1 < NumEntryItems; ++ItemIndex1) {
								if (ItemBoxMinY <= Kbd.PointerY && Kbd.PointerY < ItemBoxMaxY) {
									int tmpX = ShiftX + Anim.EntryScreen_ItemBox11MinX;
									if(ShiftX < 0) {
										tmpX = 2;
										StrideX = ItemBoxWidth + ((Global.ScreenWidth - ItemBoxWidth * 8) / 7);
									}
									int ItemBoxMinX = tmpX + ItemCol * StrideX;
									int ItemBoxMaxX = ItemBoxMinX + ItemBoxWidth;

									if (ItemBoxMinX <= Kbd.PointerX && Kbd.PointerX < ItemBoxMaxX) {
										ItemIndex = ItemIndex1;
										break;
									}
								}

								++ItemCol;

								if (ItemCol == 8) {
									ItemBoxMinY -= StrideY;
									ItemBoxMaxY -= StrideY;

									ItemCol = 0;
								}
							}
						}
					}

					if (ItemIndex != Integer.MIN_VALUE) {
						if(ItemIndex == SelEntryItemIndex) {
							EnsureSelEntryItemIsVisible();
						} else SelectEntryItem(ItemIndex);

						while(Global.TextBuf.length() < userNameMaxLength) Global.TextBuf += " ";

						// The buffer was padded with spaces up to userNameMaxLength, so
						// replaceChar has a character to replace at the cursor.
						ActivateSelEntryItem();
					}
				}
			}
			break;

		default:
			DefHandleScreenMessage(MessageType, Param1, Param2);
			break;
		}
	}

	static char[] lsEntryItems;

	/**
	 * There is room for 136 items after slot 0. More '|'-separated segments than that overflow the
	 * array.
	 */
	static final short[] EntryItems_Start = new short[8 * 17 + 1];
	static int NumEntryItems = Integer.MIN_VALUE;

	// splits lsEntryItems at '|'; item 0 is the back icon, so the items start at index 1
	static void InitEntryItems() {
		// The split runs only once, while NumEntryItems still holds its Integer.MIN_VALUE marker.
		if (NumEntryItems == Integer.MIN_VALUE) {
			int ItemIndex = 0;
			int Pos = 0;
			int i;
			int ItemStart;
			int Len =lsEntryItems.length;

			for (;;) {
				ItemStart = Pos;

				while (Pos != Len && lsEntryItems[Pos] != '|') ++Pos;

				i = Pos - ItemStart;

				// Segment k is stored at index k+1. For example, "A|B" gives Start[1]=0,
				// Start[2]=2 and NumEntryItems=3. An empty array still yields one empty item.
				EntryItems_Start[ItemIndex + 1] = (short) ItemStart;

				++ItemIndex;

				if (Pos == Len) {
					NumEntryItems = ItemIndex + 1;
					break;
				}

				++Pos;
			}
		}
	}

	static int EntryReturnScreen = 0;

	static void SelectEntryItem(int ItemIndex){
		// Indexes outside the items are ignored, and the selection stays where it was.
		if (ItemIndex >= 0 && ItemIndex < NumEntryItems) {
			SelEntryItemIndex = ItemIndex;
			EnsureSelEntryItemIsVisible();
		}
	}

	static void EnsureSelEntryItemIsVisible() {
		int Row = SelEntryItemIndex / 8;
		int StrideY = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox21MaxY;
		int MaxItemBoxHeight = Anim.EntryScreen_ItemBox11MaxY - Anim.EntryScreen_ItemBox11MinY;

		// The scroll position is raised until the selected row's full box fits inside the window.
		// For example, row 3 with stride 30, visible height 86 and box height 26 gives a range of
		// 30 to 90.
		EntryScrollPos = Math.max(EntryScrollPos, Row * StrideY - EntryVisHeight + MaxItemBoxHeight);
		// This bound is applied last, so the row's top edge wins when the window is shorter than
		// one box.
		EntryScrollPos = Math.min(EntryScrollPos, Row * StrideY);
	}

	static void ActivateSelEntryItem() {
		if (SelEntryItemIndex == 0) {
			// The back item only moves the cursor back. The character stays in the buffer until it
			// is overwritten.
			if (Global.TextBufPos != 0) --Global.TextBufPos;
		} else if ((Global.TextBufPos < Global.TextBuf.length()) && (Global.TextBufPos < userNameMaxLength)) {
			// Only the first character of the item is written. Writing stops at userNameMaxLength
			// or at the end of the buffer.
			Global.replaceChar(Global.TextBufPos++, lsEntryItems[EntryItems_Start[SelEntryItemIndex]]);
		}

		vibrateIfStylus();
	}

	static int ChooseProfileReturnScreen = 0;

	static void ChooseProfileScreen_HandleMessage(int MessageType, int Param1, int Param2) {
		switch (MessageType) {
		case 0: {
			AddScreenTitle(Strings.getProperty("choose_profile"));

			int NumProfs = ProfileManager.getProfileQty();
			for(int i = 0; i < NumProfs; ++i) AddMenuButton(i, ProfileManager.getNameByIndex(i));
			SelMenuButtonIndex = ProfileManager.getActiveProfileIndex();

			AddSwitches(4, Profile.Active != null ? 5 : 10);
			break;
		}

		case 1:
			// The return screen is reset only when the previous screen was 0.
			if (oldScreenId == 0) ChooseProfileReturnScreen = 0;
			break;

		case 5:
			ChangeScreen(ChooseProfileReturnScreen);
			break;

		case 7: {
			// Button ids were added as profile indices, so Param1 is the profile index.
			int ProfIndex = Param1;
			ProfileManager.activateProfile(ProfIndex);
			ChangeScreen(ChooseProfileReturnScreen);
			break;
		}

		case 21:
			goBackScreen = 23;
			ChangeScreen(30);
			break;

		default:
			DefHandleScreenMessage(MessageType, Param1, Param2);
			break;
		}
	}

	static void ConfirmRemoveProfileScreen_HandleMessage(int MessageType, int Param1, int Param2) {
		switch (MessageType) {
		case 0:
			AddMessageBox(Strings.getProperty("remove_profile_query"), 1);
			AddSwitches(1, 2);
			break;

		case 2:
			MyTrack("/Profiledelete", "track Profiledelete, udalili profil");
			ProfileManager.deleteActiveProfile();

			// If there is no previous profile to activate, the next one is tried.
			if (ProfileManager.activatePrev() == -1) ProfileManager.activateNext();

			// The next screen depends on how many profiles remain. With none left, the active
			// profile is cleared and the name entry screen opens, returning to screen 21.
			switch (ProfileManager.getProfileQty()) {
			case 0: // удалили последний профиль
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
			ChangeScreen(21); // возвращаемся
			break;

		default:
			DefHandleScreenMessage(MessageType, Param1, Param2);
			break;
		}
	}
}
