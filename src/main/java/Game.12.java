import com.herocraft.sdk.Strings;
import com.herocraft.sdk.Utils;

//***************************************************************************************************************************************************************

public class Game {

	// Fonts
	// =====

	static PackFont ContentFont;
	static PackFont TitleFont;

	//***********************************************************************************************************************************************************

	// Book pages
	// =========
	static boolean bookPageMode = false;
	private static boolean defAbout = false;
	private static boolean defAboutLeft = false;
	private static String[] defTxt = null;
	
	
	//***********************************************************************************************************************************************************

	// User Name
	// =========

	static byte userNameMaxLength = 5;

	//***********************************************************************************************************************************************************

	// User Interface
	// ==============

	static int GUITime = 0;

	static int CurScreenId = 0;

	// Left/middle/right switches
	static int LSwitchFunc = 0;
	static int MSwitchFunc = 0;
	static int RSwitchFunc = 0;
	static int SwitchesShowIndex;
	// - Left switch
	static int LSwitchFlashStartTime;
	static int LSwitchButtonWidth;
	// - Middle switch
	static int MSwitchFlashStartTime;
	static int MSwitchButtonWidth;
	// - Right switch
	static int RSwitchFlashStartTime;
	static int RSwitchButtonWidth;

	// The 'popup' menu buttons (and their flashing for left/middle/right switches)
	static boolean MenuButton_Enabled = true;
	static boolean MenuButton_Selected = false;
	static int MenuButton_FlashStartTime = Integer.MIN_VALUE;
	//
	final static byte[] MenuButtons_Id = new byte[6];
	final static String[] MenuButtons_Label = new String[6];
	final static boolean[] MenuButtons_Enabled = new boolean[6];
	final static byte[] MenuButtons_ShowIndex = new byte[6];
	final static int[] MenuButtons_FlashStartTime = new int[6];
	//
	static int NumMenuButtons = 0;
	static int SelMenuButtonIndex = Integer.MIN_VALUE;

	//***********************************************************************************************************************************************************

	// MessageBox / PopUp
	// ==================

	static String MessageBoxText = null;
	static int MessageBoxShowIndex = Integer.MIN_VALUE;

	static boolean MessageBoxIsPopup;

	static int MessageBoxStyle;
	static int MessageBoxTextHeight;

	//***********************************************************************************************************************************************************

	//***********************************************************************************************************************************************************

	static void AddSwitches(int LFunc, int RFunc) {
		AddSwitches(LFunc, 0, RFunc);
	}

	static void AddSwitches(int LFunc, int MFunc, int RFunc) {
		if (LFunc != 0) {
			LSwitchFunc = LFunc;
			// Starting the flash 1000 ticks in the past keeps the "GUITime - start < 10" flash
			// test false, so a new switch does not flash. A zero function leaves that slot's
			// earlier setting in place.
			LSwitchFlashStartTime = GUITime - 1000;
			LSwitchButtonWidth = CalcSwitchButtonWidth(LFunc);
		}
		if (MFunc != 0) {
			MSwitchFunc = MFunc;
			MSwitchFlashStartTime = GUITime - 1000;
			MSwitchButtonWidth = CalcSwitchButtonWidth(MFunc);
		}
		if (RFunc != 0) {
			RSwitchFunc = RFunc;
			RSwitchFlashStartTime = GUITime - 1000;
			RSwitchButtonWidth = CalcSwitchButtonWidth(RFunc);
		}
		// All three switches share one show index, so they grow in and out together.
		SwitchesShowIndex = AddWidgetShow();
	}

	/**
	 * Key 1 is the left switch, 3 the middle and 2 the right. Only the first match fires, and
	 * false means the key was not used.
	 */
	static boolean Switches_KeyDown(int Key) {
		if (LSwitchFunc != 0 && Key == 1) {
			LSwitchFlashStartTime = GUITime;
			SwitchActivate(LSwitchFunc);
		} else if (MSwitchFunc != 0 && Key == 3) {
			MSwitchFlashStartTime = GUITime;
			SwitchActivate(MSwitchFunc);
		} else if (RSwitchFunc != 0 && Key == 2) {
			RSwitchFlashStartTime = GUITime;
			SwitchActivate(RSwitchFunc);
		} else {
			return false;
		}
		return true;
	}

	static boolean Switches_PointerDown() {
		int MinX, MaxX;
		// Each hit box is the button grown by LMR_SwitchOffset on every side, so taps just outside
		// the drawn button still count. The left switch is skipped whenever UbratGalku holds for
		// the current screen.
		if (!UbratGalku(CurScreenId) && LSwitchFunc != 0 && Anim.Widgets_LSwitchMinY - Script.LMR_SwitchOffset <= Kbd.PointerY
				&& Kbd.PointerY < Anim.Widgets_LSwitchMaxY + Script.LMR_SwitchOffset) {
			MinX = Anim.Widgets_LSwitchMinX;
			MaxX = MinX + LSwitchButtonWidth;
			MinX -= Script.LMR_SwitchOffset;
			MaxX += Script.LMR_SwitchOffset;
			if (MinX <= Kbd.PointerX && Kbd.PointerX < MaxX) {
				LSwitchFlashStartTime = GUITime;
				SwitchActivate(LSwitchFunc);
				return true;
			}
		}
		if (MSwitchFunc != 0 && Anim.Widgets_MSwitchMinY - Script.LMR_SwitchOffset <= Kbd.PointerY
				&& Kbd.PointerY < Anim.Widgets_MSwitchMaxY + Script.LMR_SwitchOffset) {
			// The middle switch is centred on the real screen width, matching PaintSwitches.
			MinX = (Global.ScreenWidth >> 1) - (MSwitchButtonWidth >> 1);
			MaxX = MinX + MSwitchButtonWidth;
			MinX -= Script.LMR_SwitchOffset;
			MaxX += Script.LMR_SwitchOffset;
			if (MinX <= Kbd.PointerX && Kbd.PointerX < MaxX) {
				MSwitchFlashStartTime = GUITime;
				SwitchActivate(MSwitchFunc);
				return true;
			}
		}
		// On screen 3 the right switch is replaced by the VTF area, and this method still returns
		// false for that tap.
		if (CurScreenId == 3) {
			if (rSoftInMainMenu()) {
				PointerDownVTF();
			}
		} else {
			if (RSwitchFunc != 0 && Anim.Widgets_RSwitchMinY - Script.LMR_SwitchOffset <= Kbd.PointerY
					&& Kbd.PointerY < Anim.Widgets_RSwitchMaxY + Script.LMR_SwitchOffset) {
				// The right switch is anchored to the right edge. With a 360 wide screen, a 320
				// wide layout and RSwitchMaxX 310, MaxX is 350.
				MaxX = Anim.Widgets_RSwitchMaxX + (Global.ScreenWidth - Anim.Widgets_ScreenWidth);
				MinX = MaxX - RSwitchButtonWidth;
				MinX -= Script.LMR_SwitchOffset;
				MaxX += Script.LMR_SwitchOffset;
				if (MinX <= Kbd.PointerX && Kbd.PointerX < MaxX) {
					RSwitchFlashStartTime = GUITime;
					SwitchActivate(RSwitchFunc);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Maps a switch function to a message for the current screen. Cases that return early (4, 8
	 * with exit, 9, 11 with exit) skip the vibration at the end.
	 */
	static void SwitchActivate(int SwitchFunc) {
		switch (SwitchFunc) {
			case 1:
				CurScreenHandleMessage(2, 0, 0);
				break;

			case 2:
				CurScreenHandleMessage(3, 0, 0);
				break;

			case 3:
				CurScreenHandleMessage(4, 0, 0);
				break;

			case 5:
				CurScreenHandleMessage(5, 0, 0);
				break;

			case 6:
				CurScreenHandleMessage(6, 0, 0);
				break;

			case 4:
				ActivateSelMenuButton();
				return;
			case 8:
				if (defAbout) {
					if (defAboutLeft) {
						// A failed SMS is caught, so the browser step and the exit still run.
						// defTxt needs at least four entries here.
						try {
							Utils.sendSMS(defTxt[1], defTxt[2]);
						} catch (Exception e) {
							System.out.println("Error!!! Defence!!!");
						}

						if (defTxt[3] != null) {
							Utils.openBrowser(defTxt[3]);
						}
						Main.self.destroyApp(true);
						return;
					} else {
						CurScreenHandleMessage(14, 0, 0);
					}
				} else {
					CurScreenHandleMessage(14, 0, 0);
				}
				break;

			case 9:
				// Pad the entered name with spaces up to the maximum length
				while (Global.TextBuf.length() < userNameMaxLength) {
					Global.TextBuf += ' ';
				}
				ActivateSelEntryItem();
				return;

			case 10:
				CurScreenHandleMessage(21, 0, 0);
				break;

			case 11:
				// When no support URL is available, support is turned off, so later presses of
				// this switch do nothing.
				if (Main.supportEnabled) {
					if (Profile.Active.isSupportURLAvailable()) {
						Profile.Active.openSupportURL();
						Main.self.destroyApp(true);
						Main.isActive = false;
						return;
					} else {
						Main.supportEnabled = false;
					}
				}
				break;

			case 12:
				CurScreenHandleMessage(24, 0, 0);
				break;

			case 13:
				CurScreenHandleMessage(27, 0, 0);
				break;
		}

		vibrateIfStylus();
	}

	static void PaintSwitches() {
		int Height, MaxY, MinY, MinX, MaxX, CenY, MaxHeight;

		// - Left switch
		leftSwitch:
		   {
			if (!UbratGalku(CurScreenId) && LSwitchFunc != 0) {
				MaxHeight = Anim.Widgets_LSwitchMaxY - Anim.Widgets_LSwitchMinY;
				ResetMenuButtonParams();
				// For 10 ticks after a press the button is drawn at full height and flashing.
				// After that its height follows the show animation, and a zero height draws
				// nothing.
				if (GUITime - LSwitchFlashStartTime < 10) {
					MenuButton_FlashStartTime = LSwitchFlashStartTime;
					Height = MaxHeight;
				} else {
					Height = WidgetShowCalcHeight(SwitchesShowIndex, MaxHeight);
					if (Height == 0) {
						break leftSwitch;
					}
				}
				MinX = Anim.Widgets_LSwitchMinX;
				MaxX = MinX + LSwitchButtonWidth;
				CenY = (Anim.Widgets_LSwitchMinY + Anim.Widgets_LSwitchMaxY) >> 1;
				MinY = CenY - (Height >> 1);
				MaxY = MinY + Height;
				// In book page mode only the left button's background is left out. Its content is
				// still drawn.
				if (!bookPageMode) {
					PaintMenuButton(MinX, MaxX, MinY, MaxY);
				}

				// Labels and icons are drawn only at full height, never while the button is
				// growing or shrinking.
				if (Height == MaxHeight) {
					PaintSwitchButtonContent(LSwitchFunc, (MinX + MaxX) >> 1, CenY);
				}
			}
		}

		// - Middle switch
		middleSwitch:
		   {
			if (MSwitchFunc != 0) {
				MaxHeight = Anim.Widgets_MSwitchMaxY - Anim.Widgets_MSwitchMinY;
				ResetMenuButtonParams();
				if (GUITime - MSwitchFlashStartTime < 10) {
					MenuButton_FlashStartTime = MSwitchFlashStartTime;
					Height = MaxHeight;
				} else {
					Height = WidgetShowCalcHeight(SwitchesShowIndex, MaxHeight);
					if (Height == 0) {
						break middleSwitch;
					}
				}
				MinX = (Global.ScreenWidth >> 1) - (MSwitchButtonWidth >> 1);
				MaxX = MinX + MSwitchButtonWidth;
				CenY = (Anim.Widgets_MSwitchMinY + Anim.Widgets_MSwitchMaxY) >> 1;
				MinY = CenY - (Height >> 1);
				MaxY = MinY + Height;
				PaintMenuButton(MinX, MaxX, MinY, MaxY);
				if (Height == MaxHeight) {
					PaintSwitchButtonContent(MSwitchFunc, Global.ScreenWidth >> 1, CenY);
				}
			}
		}

		// - Right switch
		if (CurScreenId == 3) {
			if (rSoftInMainMenu()) {
				PaintVTF();
			}
		} else if (RSwitchFunc != 0) {
			MaxHeight = Anim.Widgets_RSwitchMaxY - Anim.Widgets_RSwitchMinY;
			ResetMenuButtonParams();
			if (GUITime - RSwitchFlashStartTime < 10) {
				MenuButton_FlashStartTime = RSwitchFlashStartTime;
				Height = MaxHeight;
			} else {
				Height = WidgetShowCalcHeight(SwitchesShowIndex, MaxHeight);
				if (Height == 0) {
					// The right switch is painted last, so returning here skips nothing.
					return;
				}
			}
			MaxX = Anim.Widgets_RSwitchMaxX + (Global.ScreenWidth - Anim.Widgets_ScreenWidth);
			MinX = MaxX - RSwitchButtonWidth;
			CenY = (Anim.Widgets_RSwitchMinY + Anim.Widgets_RSwitchMaxY) >> 1;
			MinY = CenY - (Height >> 1);
			MaxY = MinY + Height;
			PaintMenuButton(MinX, MaxX, MinY, MaxY);
			if (Height == MaxHeight) {
				PaintSwitchButtonContent(RSwitchFunc, (MinX + MaxX) >> 1, CenY);
			}
		}
	}

	static int CalcSwitchButtonWidth(int Func) {
		String Label;
		int width;
		Label = GetSwitchLabel(Func);
		if (Label != null) {
			// This font choice for function 3 must stay the same as in PaintSwitchButtonContent,
			// or the hit width will not match the drawn label.
			if (ScreenCanvas.width == 360 && (Strings.getLocalizationsShort()[Strings.getActiveLocalizationIndex()].equals("de")
					|| Strings.getLocalizationsShort()[Strings.getActiveLocalizationIndex()].equals("fr")) && Func == 3) {
				// The width of one "X" is added as padding around the label.
				width = ContentFont.stringWidth(Label) + ContentFont.stringWidth("X");
			} else {
				width = TitleFont.stringWidth(Label) + TitleFont.stringWidth("X");
			}
		} else {
			switch (Func) {
				case 9:
					width = Anim.Icon_Entry_ButtonWidth;
					break;

				case 4:
				case 8:
					width = Anim.Icon_Accept_ButtonWidth;
					break;

				case 5:
					width = Anim.Icon_Back_ButtonWidth;
					break;

				case 11:
				case 12:
				case 13:
					width = Anim.Icon_Sync_ButtonWidth;
					break;

				// A function with neither label nor icon gets zero width, so its hit box is only
				// the LMR_SwitchOffset margin.
				default:
					width = 0;
			}
		}
		return width;
	}

	static void PaintSwitchButtonContent(int Func, int CenX, int CenY) {
		String Label;

		Label = GetSwitchLabel(Func);
		if (Label != null) {

			if (ScreenCanvas.width == 360 && (Strings.getLocalizationsShort()[Strings.getActiveLocalizationIndex()].equals("de")
					|| Strings.getLocalizationsShort()[Strings.getActiveLocalizationIndex()].equals("fr")) && Func == 3) {
				PaintText(Label, ContentFont, 'C', CenX, 'C', CenY);
			} else {
				PaintText(Label, TitleFont, 'C', CenX, 'C', CenY);
			}
		} else {
			AnimPlayer.SetPos(CenX, CenY);
			switch (Func) {
				case 4:
				case 8:
					if (!bookPageMode) {
						AnimPlayer.Paint(Anim.Icon_Accept, 0);
					}
					break;
				case 5:
					AnimPlayer.Paint(Anim.Icon_Back, 0);
					break;

				case 9:
					AnimPlayer.Paint(Anim.Icon_Entry, 0);
					break;

				case 11:
				case 12:
				case 13:
					AnimPlayer.Paint(Anim.Icon_Sync, 0);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Null means the switch shows an icon instead of text.
	 */
	static String GetSwitchLabel(int Func) {
		String Label;
		switch (Func) {
			case 1:
				Label = Strings.getProperty("yes");
				break;

			case 2:
				Label = Strings.getProperty("no");
				break;

			case 3:
				Label = Strings.getProperty("more_games");
				break;

			case 6:
				Label = Strings.getProperty("info");
				break;

			case 10:
				Label = Strings.getProperty("exit");
				break;

			default:
				Label = null;
		}
		return Label;
	}



	//***********************************************************************************************************************************************************

//***********************************************************************************************************************************************************
	// MENU BUTTONS
	// =========


	static void AddMenuButton(int Id, String Label) {
		AddMenuButton(Id, Label, true);
	}

	/**
	 * The arrays hold 6 buttons, and a 7th throws. Call RemoveMenuButtons before building a new
	 * menu. Ids are stored as bytes, so they must fit -128..127.
	 */
	static void AddMenuButton(int Id, String Label, boolean Enabled) {
		int ButtonIndex;
		ButtonIndex = NumMenuButtons;

		MenuButtons_Id[ButtonIndex] = (byte) Id;
		MenuButtons_Label[ButtonIndex] = Label;
		MenuButtons_Enabled[ButtonIndex] = Enabled;
		MenuButtons_ShowIndex[ButtonIndex] = (byte) AddWidgetShow();
		MenuButtons_FlashStartTime[ButtonIndex] = GUITime - 1000;

		NumMenuButtons = ButtonIndex + 1;

		// The first button added becomes the selected one.
		if (ButtonIndex == 0) {
			SelMenuButtonIndex = 0;
		}
	}

	static void SetMenuButtonEnabled(int Id, boolean Enabled) {
		int Index = 0;
		// The Id must be present. The search has no bound and also looks past NumMenuButtons at
		// entries left from earlier menus.
		while (MenuButtons_Id[Index] != Id) {
			Index++;
		}

		MenuButtons_Enabled[Index] = Enabled;
	}

	static void SetMenuButtonLabel(int Id, String txt) {
		int Index = 0;
		while (MenuButtons_Id[Index] != Id) {
			Index++;
		}

		MenuButtons_Label[Index] = txt;
	}

	static void RemoveMenuButtons() {
		for (int ButtonIndex = 0; ButtonIndex < NumMenuButtons; ButtonIndex++) {
			MenuButtons_Label[ButtonIndex] = null;
		}
		// Only labels are cleared. Ids, enabled flags and show indices stay in the arrays.
		// MIN_VALUE marks "no selection".
		NumMenuButtons = 0;
		SelMenuButtonIndex = Integer.MIN_VALUE;
	}

	static void ActivateSelMenuButton() {
		// SelMenuButtonIndex must be a valid index here. MIN_VALUE throws.
		MenuButtons_FlashStartTime[SelMenuButtonIndex] = GUITime;
		CurScreenHandleMessage(7, MenuButtons_Id[SelMenuButtonIndex], 0);

		vibrateIfStylus();
	}

	static boolean MenuButtons_KeyDown(int Key) {
		if (NumMenuButtons != 0) {
			switch (Key) {
				case 6:
					if (!bookPageMode) {
						// Key 6 moves down and key 7 moves up. Both stop at the ends and do not
						// wrap.
						if (SelMenuButtonIndex != NumMenuButtons - 1) {
							SelMenuButtonIndex++;
						}
					}
					else{
						BookWindow_KeyDown(Key);
					}
					break;

				case 7:
					if (!bookPageMode) {
						if (SelMenuButtonIndex != 0) {
							SelMenuButtonIndex--;
						}
					}
					else{
						BookWindow_KeyDown(Key);
					}
					break;

				case 3:
					// In book page mode key 3 does nothing yet is still reported as handled.
					if (!bookPageMode) {
						ActivateSelMenuButton();
					}
					break;

				default:
					return false;
			}
			return true;
		}

		return false;
	}

	static boolean MenuButtons_PointerDown() {
		int MinX,
		MaxX,
		MinY,
		MaxY,
		StrideY,
		ButtonIndex,
		ShiftX,
		ShiftY;

		if (NumMenuButtons != 0) {
			// The layout is centred by half the size difference. A 360 wide screen with a 320 wide
			// layout gives ShiftX 20.
			ShiftX = (Global.ScreenWidth - Anim.Widgets_ScreenWidth) >> 1;
			MinX = Anim.Widgets_Button1MinX + ShiftX;
			MaxX = Anim.Widgets_Button1MaxX + ShiftX;
			if (MinX <= Kbd.PointerX && Kbd.PointerX < MaxX) {
				if (!bookPageMode) {
					ShiftY = (Global.ScreenHeight - Anim.Widgets_ScreenHeight) >> 1;
					MinY = Anim.Widgets_Button1MinY + ShiftY;
					MaxY = Anim.Widgets_Button1MaxY + ShiftY;
					// StrideY is Button1MinY - Button2MinY, so subtracting it steps from one
					// button slot to the next.
					StrideY = Anim.Widgets_Button1MinY - Anim.Widgets_Button2MinY;

					for (ButtonIndex = 0; ButtonIndex < NumMenuButtons; ButtonIndex++) {
						if (MinY <= Kbd.PointerY && Kbd.PointerY < MaxY) {
							SelMenuButtonIndex = ButtonIndex;
							ActivateSelMenuButton();
							return true;
						}

						MinY -= StrideY;
						MaxY -= StrideY;
					}
				}
				else{
					// The book window takes taps in the button column, and false is still
					// returned.
					BookWindow_PointerDown();
				}
			}
		}
		return false;
	}

	static void PaintMenuButtons() {
		int Height,
		MaxY,
		MinY,
		MinX,
		MaxX,
		CenterY,
		CenterX,
		ButtonIndex,
		StrideY,
		MaxHeight,
		ShiftX,
		ShiftY;

		if (NumMenuButtons != 0) {
			ShiftX = (Global.ScreenWidth - Anim.Widgets_ScreenWidth) >> 1;
			MinX = Anim.Widgets_Button1MinX + ShiftX;
			MaxX = Anim.Widgets_Button1MaxX + ShiftX;
			CenterX = (MinX + MaxX) >> 1;
			ShiftY = (Global.ScreenHeight - Anim.Widgets_ScreenHeight) >> 1;
			CenterY = ((Anim.Widgets_Button1MinY + Anim.Widgets_Button1MaxY) >> 1) + ShiftY;
			MaxHeight = Anim.Widgets_Button1MaxY - Anim.Widgets_Button1MinY;
			StrideY = Anim.Widgets_Button1MinY - Anim.Widgets_Button2MinY;

			boolean Enabled;
			for (ButtonIndex = 0; ButtonIndex < NumMenuButtons; ButtonIndex++) {
				int FlashStartTime = MenuButtons_FlashStartTime[ButtonIndex];

				ResetMenuButtonParams();
				if (GUITime - FlashStartTime < 10) {
					MenuButton_FlashStartTime = FlashStartTime;
					Height = MaxHeight;
				} else {
					Height = WidgetShowCalcHeight(MenuButtons_ShowIndex[ButtonIndex], MaxHeight);
				}

				if (Height != 0) {
					MinY = CenterY - (Height >> 1);
					MaxY = MinY + Height;

					Enabled = MenuButtons_Enabled[ButtonIndex];
					// A disabled label is drawn before the button, so the button background covers
					// it. An enabled label is drawn on top.
					if (!Enabled && Height == MaxHeight) {
						PaintText(MenuButtons_Label[ButtonIndex], TitleFont, 'C', CenterX, 'C', CenterY);
					}
					MenuButton_Enabled = Enabled;
					MenuButton_Selected = (ButtonIndex == SelMenuButtonIndex);
					PaintMenuButton(MinX, MaxX, MinY, MaxY);
					if (Enabled && Height == MaxHeight) {
						PaintText(MenuButtons_Label[ButtonIndex], TitleFont, 'C', CenterX, 'C', CenterY);
					}
				}
				// The centre moves even for buttons not drawn, so each button keeps its fixed
				// slot.
				CenterY -= StrideY;
			}
		}
	}

	//***********************************************************************************************************************************************************

	// MESSAGE BOX
	// ===========

	static void AddMessageBox(String Text, int Style) {
		int TextLen,
		TextWidth;

		MessageBoxText = Text;
		MessageBoxStyle = Style;

		switch (Style) {
			case 0:
				MessageBoxTextHeight = ContentFont.getHeight();
				break;

			case 1:
				// GetMessageBoxText leaves the text length in Global.Res1. Calling drawTextInRect
				// with a null target only measures the wrapped height.
				Text = GetMessageBoxText();
				TextLen = Global.Res1;
				TextWidth = Anim.MessageBox_TextMaxX - Anim.MessageBox_TextMinX;
				MessageBoxTextHeight = ContentFont.drawTextInRect(null, Text, 0, TextLen, 0, 0, 0, TextWidth, 0, 3);
				break;
		}

		// Any earlier show index is not released here. AddPopupMessageBox removes the old box
		// first.
		MessageBoxShowIndex = AddWidgetShow();

		// This resets the popup flag. AddPopupMessageBox sets it only after this call.
		MessageBoxIsPopup = false;
	}

	static void AddPopupMessageBox(String Text, int Style) {
		RemoveMessageBox();

		AddMessageBox(Text, Style);

		MessageBoxIsPopup = true;
	}

	static void RemoveMessageBox() {
		MessageBoxText = null;
		// MIN_VALUE means no box is shown, so calling this twice is harmless.
		if (MessageBoxShowIndex != Integer.MIN_VALUE) {
			RemoveWidgetShow(MessageBoxShowIndex);
			MessageBoxShowIndex = Integer.MIN_VALUE;
		}
	}

	static boolean MessageBox_KeyDown(int Key) {
		return HidePopupMessageBox(Key);
	}

	static boolean MessageBox_PointerDown() {
		// -1 tells HidePopupMessageBox the input was a tap, not a key.
		return HidePopupMessageBox(-1);
	}

	//***********************************************************************************************************************************************************


	//***********************************************************************************************************************************************************

	//***********************************************************************************************************************************************************
}
