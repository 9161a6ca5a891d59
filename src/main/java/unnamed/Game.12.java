/*
 * Holds the shared GUI state for up to three switch buttons (left, middle, right), a vertical list
 * of up to six menu buttons and one message box, and routes key and pointer input on them to
 * CurScreenHandleMessage as numbered messages. Each widget takes a show slot from AddWidgetShow
 * when it is added. Painting asks WidgetShowCalcHeight for the widget's current height between
 * zero and full, and draws labels only at full height. A press stores GUITime as the widget's
 * flash start; for the next 10 ticks painting forces full height and passes that start to
 * PaintMenuButton through the shared MenuButton_* fields.
 */
package unnamed;

import com.herocraft.sdk.Strings;
import com.herocraft.sdk.Utils;

public class Game {

	/**
	 * Length that SwitchActivate code 9 pads Global.TextBuf to with spaces before activating the
	 * entry item.
	 */
	static byte userNameMaxLength = 5;

	/**
	 * Compared against the *FlashStartTime fields: a difference under 10 means a press flash is
	 * still shown.
	 */
	static int GUITime = 0;
	static PackFont TitleFont, ContentFont;
	
	/**
	 * Value 3 hands the right switch area to rSoftInMainMenu, PointerDownVTF and PaintVTF, and
	 * UbratGalku of this id can hide the left switch.
	 */
	static int CurScreenId = 0;
	
	/**
	 * 0 means no left switch; other values are switch codes read by SwitchActivate,
	 * CalcSwitchButtonWidth and GetSwitchLabel.
	 */
	static int LSwitchFunc = 0;
	static int LSwitchButtonWidth;
	static int LSwitchFlashStartTime;

	static int MSwitchFunc = 0;
	static int MSwitchButtonWidth;
	static int MSwitchFlashStartTime;

	static int RSwitchFunc = 0;
	static int RSwitchButtonWidth;
	static int RSwitchFlashStartTime;

	static int SwitchesShowIndex;

	/**
	 * Read by PaintMenuButton for the next button drawn; every painter calls ResetMenuButtonParams
	 * before setting them for a button.
	 */
	static boolean MenuButton_Enabled = true;
	static boolean MenuButton_Selected = false;
	static int MenuButton_FlashStartTime = Integer.MIN_VALUE;

	/**
	 * Parallel arrays indexed by position in add order, so at most six buttons may be added
	 * between RemoveMenuButtons calls.
	 */
	static final byte[] MenuButtons_Id = new byte[6];
	static final String[] MenuButtons_Label = new String[6];
	static final boolean[] MenuButtons_Enabled = new boolean[6];
	static final byte[] MenuButtons_ShowIndex = new byte[6];
	static final int[] MenuButtons_FlashStartTime = new int[6];

	static int NumMenuButtons = 0;
	/**
	 * Integer.MIN_VALUE means no button is selected; the first AddMenuButton sets 0.
	 */
	static int SelMenuButtonIndex = Integer.MIN_VALUE;

	static String MessageBoxText = null;
	/**
	 * Integer.MIN_VALUE means no show slot is held, so RemoveMessageBox releases a slot only once.
	 */
	static int MessageBoxShowIndex = Integer.MIN_VALUE;
	static int MessageBoxStyle;
	static int MessageBoxTextHeight;
	static boolean MessageBoxIsPopup;

	/**
	 * When true, up/down keys and taps on the menu list go to the BookWindow handlers, key 3
	 * activates nothing, and the left switch frame and Accept icon are not drawn.
	 */
	static boolean bookPageMode = false;

	private static boolean defAbout = false;
	private static boolean defAboutLeft = false;
	private static String[] defTxt = null;

	static void AddSwitches(int lSwitchFunc, int rSwitchFunc) {
		// Passing 0 for the middle slot leaves any current middle switch unchanged.
		AddSwitches(lSwitchFunc, 0, rSwitchFunc);
	}

	static void AddSwitches(
			int lSwitchFunc,
			int mSwitchFunc,
			int rSwitchFunc) {
		// A zero argument keeps that side's earlier function instead of clearing it.
		if (lSwitchFunc != 0) {
			LSwitchFunc = lSwitchFunc;
			// Starting the flash 1000 ticks in the past keeps GUITime minus the start above 10, so
			// a new switch is not drawn flashed.
			LSwitchFlashStartTime = GUITime - 1000;
			LSwitchButtonWidth = CalcSwitchButtonWidth(lSwitchFunc);
		}
		if (mSwitchFunc != 0) {
			MSwitchFunc = mSwitchFunc;
			MSwitchFlashStartTime = GUITime - 1000;
			MSwitchButtonWidth = CalcSwitchButtonWidth(mSwitchFunc);
		}
		if (rSwitchFunc != 0) {
			RSwitchFunc = rSwitchFunc;
			RSwitchFlashStartTime = GUITime - 1000;
			RSwitchButtonWidth = CalcSwitchButtonWidth(rSwitchFunc);
		}
		// All switches share one show slot, so they appear together; every call takes a new slot.
		SwitchesShowIndex = Game.AddWidgetShow();
	}

	/**
	 * Keys 1, 3 and 2 trigger the left, middle and right switch; true only when a present switch
	 * used the key, so callers can try other handlers.
	 */
	static boolean Switches_KeyDown(int key) {
		if (LSwitchFunc != 0
				&& key == 1) {
			LSwitchFlashStartTime = GUITime;
			SwitchActivate(LSwitchFunc);
			return true;
		} else if (MSwitchFunc != 0
				&& key == 3) {
			MSwitchFlashStartTime = GUITime;
			SwitchActivate(MSwitchFunc);
			return true;
		} else if (RSwitchFunc != 0
				&& key == 2) {
			RSwitchFlashStartTime = GUITime;
			SwitchActivate(RSwitchFunc);
			return true;
		}
		return false;
	}

	static boolean Switches_PointerDown() {
		if (!UbratGalku(CurScreenId) && LSwitchFunc != 0
				&& Anim.Widgets_LSwitchMinY - Script.LMR_SwitchOffset <= Kbd.PointerY
				&& Kbd.PointerY < Anim.Widgets_LSwitchMaxY + Script.LMR_SwitchOffset) {

			// Hit boxes grow by LMR_SwitchOffset on every side and are half-open: min inclusive,
			// max exclusive.
			int minX = Anim.Widgets_LSwitchMinX - Script.LMR_SwitchOffset;
			int maxX = Anim.Widgets_LSwitchMinX + LSwitchButtonWidth
					+ Script.LMR_SwitchOffset;
			if (minX <= Kbd.PointerX && Kbd.PointerX < maxX) {
				LSwitchFlashStartTime = GUITime;
				SwitchActivate(LSwitchFunc);
				return true;
			}
		}
		
		if (MSwitchFunc != 0
				&& Anim.Widgets_MSwitchMinY - Script.LMR_SwitchOffset <= Kbd.PointerY
				&& Kbd.PointerY < Anim.Widgets_MSwitchMaxY + Script.LMR_SwitchOffset) {

			int center = Global.ScreenWidth >> 1;
			// Same centring as PaintSwitches, e.g. screen 100 and width 41 give minX 50 - 20 = 30
			// and maxX 50 + 21 = 71, before the offset, so an odd extra pixel lies to the right.
			int minX = center - (MSwitchButtonWidth >> 1)
					- Script.LMR_SwitchOffset;
			int maxX = center + (MSwitchButtonWidth + 1 >> 1)
					+ Script.LMR_SwitchOffset;
			if (minX <= Kbd.PointerX && Kbd.PointerX < maxX) {
				MSwitchFlashStartTime = GUITime;
				SwitchActivate(MSwitchFunc);
				return true;
			}
		}

		// On screen 3 the VTF handler owns the right area; its result is ignored and this method
		// still returns false.
		if (CurScreenId == 3) {
			if (rSoftInMainMenu()) {
				PointerDownVTF();
			}
		}
		else
			if (RSwitchFunc != 0
				&& Anim.Widgets_RSwitchMinY - Script.LMR_SwitchOffset <= Kbd.PointerY
				&& Kbd.PointerY < Anim.Widgets_RSwitchMaxY + Script.LMR_SwitchOffset) {

			// The right switch is anchored to the right edge by shifting it by the extra real
			// screen width, e.g. RSwitchMaxX 230, layout width 240 and screen 320 give maxX 310.
			int maxX = Anim.Widgets_RSwitchMaxX + (Global.ScreenWidth - Anim.Widgets_ScreenWidth);
			int minX = maxX - RSwitchButtonWidth - Script.LMR_SwitchOffset;
			maxX += Script.LMR_SwitchOffset;
			if (minX <= Kbd.PointerX && Kbd.PointerX < maxX) {
				RSwitchFlashStartTime = GUITime;
				SwitchActivate(RSwitchFunc);
				return true;
			}
		}
		return false;
	}

	static void SwitchActivate(int switchFunc) {
		// Codes 1, 2, 3, 5, 6, 10, 12 and 13 become screen messages 2, 3, 4, 5, 6, 21, 24 and 27;
		// codes 4 and 9 return early, as ActivateSelMenuButton does its own vibration.
		switch (switchFunc) {
		case 1:
			CurScreenHandleMessage(2,0,0);
			break;
		case 2:
			CurScreenHandleMessage(3,0,0);
			break;
		case 3:
			CurScreenHandleMessage(4,0,0);
			break;
		case 4:
			ActivateSelMenuButton();
			return;
		case 5:
			CurScreenHandleMessage(5,0,0);
			break;
		case 6:
			CurScreenHandleMessage(6,0,0);
			break;
		case 8:
			if (defAbout && defAboutLeft) {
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
			}

			CurScreenHandleMessage(14,0,0);
			break;
		case 9:
			// Pad the entered name with spaces to the full length
			while (Global.TextBuf.length() < userNameMaxLength) {
				Global.TextBuf += " ";
			}
			// Padding runs first, so the entry handler always sees at least userNameMaxLength
			// characters.
			ActivateSelEntryItem();
			return;
		case 10:
			CurScreenHandleMessage(21,0,0);
			break;
		case 11:
			// If a support URL is available it is opened and the app is shut down; otherwise
			// support is turned off so later presses do nothing.
			if (Main.supportEnabled) {
				if (Profile.Active.isSupportURLAvailable()) {
					Profile.Active.openSupportURL();
					Main.self.destroyApp(true);
					Main.isActive = false;
					return;
				}
				Main.supportEnabled = false;
			}
			break;
		case 12:
			CurScreenHandleMessage(24,0,0);
			break;
		case 13:
			CurScreenHandleMessage(27,0,0);
			break;
		}
		
		// Reached by every path that does not return early, unknown codes included.
		vibrateIfStylus();
	}

	static void PaintSwitches() {
		// Left switch
		if (!UbratGalku(CurScreenId) && LSwitchFunc != 0) {
			int bh = Anim.Widgets_LSwitchMaxY - Anim.Widgets_LSwitchMinY;
			int h;
			ResetMenuButtonParams();
			if (GUITime - LSwitchFlashStartTime < 10) {
				MenuButton_FlashStartTime = LSwitchFlashStartTime;
				h = bh;
			} else {
				h = WidgetShowCalcHeight(SwitchesShowIndex, bh);
			}
			if (h != 0) {
				int minX = Anim.Widgets_LSwitchMinX;
				int maxX = minX + LSwitchButtonWidth;
				// The button is centred on the middle of its layout band, e.g. band 280..300 and h
				// 10 give minY 285 and maxY 295.
				int y = Anim.Widgets_LSwitchMinY + Anim.Widgets_LSwitchMaxY >> 1;
				int minY = y - (h >> 1);
				int maxY = minY + h;

				// Paint switch button
				if (!bookPageMode) {
					PaintMenuButton(minX, maxX, minY, maxY);
				}

				// Paint switch button content
				if (h == bh) {
					PaintSwitchButtonContent(LSwitchFunc, minX + maxX >> 1, y);
				}
			}
		}
		// Middle switch
		if (MSwitchFunc != 0) {
			int bh = Anim.Widgets_MSwitchMaxY - Anim.Widgets_MSwitchMinY;
			int h;
			ResetMenuButtonParams();
			if (GUITime - MSwitchFlashStartTime < 10) {
				MenuButton_FlashStartTime = MSwitchFlashStartTime;
				h = bh;
			} else {
				h = WidgetShowCalcHeight(SwitchesShowIndex, bh);
			}
			if (h != 0) {
				int center = Global.ScreenWidth >> 1;
				int minX = center - (MSwitchButtonWidth >> 1);
				int maxX = minX + MSwitchButtonWidth;
				int y = Anim.Widgets_MSwitchMinY + Anim.Widgets_MSwitchMaxY >> 1;
				int minY = y - (h >> 1);
				int maxY = minY + h;

				// Paint switch button
				PaintMenuButton(minX, maxX, minY, maxY);

				// Paint switch button content
				if (h == bh) {
					PaintSwitchButtonContent(MSwitchFunc, Global.ScreenWidth >> 1, y);
				}
			}
		}

		// As in Switches_PointerDown, screen 3 hands the right area to PaintVTF.
		if (CurScreenId == 3) {
			if (rSoftInMainMenu()) {
				PaintVTF();
			}
		}else
		// Right switch
		if (RSwitchFunc != 0) {
			int bh = Anim.Widgets_RSwitchMaxY - Anim.Widgets_RSwitchMinY;
			int h;
			ResetMenuButtonParams();
			if (GUITime - RSwitchFlashStartTime < 10) {
				MenuButton_FlashStartTime = RSwitchFlashStartTime;
				h = bh;
			} else {
				h = WidgetShowCalcHeight(SwitchesShowIndex, bh);
			}
			if (h != 0) {
				int maxX = Anim.Widgets_RSwitchMaxX + (Global.ScreenWidth - Anim.Widgets_ScreenWidth);
				int minX = maxX - RSwitchButtonWidth;
				int y = Anim.Widgets_RSwitchMinY + Anim.Widgets_RSwitchMaxY >> 1;
				int minY = y - (h >> 1);
				int maxY = minY + h;

				// Paint switch button
				PaintMenuButton(minX, maxX, minY, maxY);

				// Paint switch button content
				if (h == bh) {
					PaintSwitchButtonContent(RSwitchFunc, minX + maxX >> 1, y);
				}
			}
		}
	}

	/**
	 * Text labels get their width plus one "X" of padding; icon-only codes get the icon's fixed
	 * width, and codes with neither get 0.
	 */
	static int CalcSwitchButtonWidth(int switchFunc) {
		String text = GetSwitchLabel(switchFunc);
		if (text != null) {
			// The font chosen here must match PaintSwitchButtonContent, so the hit box fits the
			// drawn label: on a 360-wide canvas with de or fr active, code 3 uses ContentFont.
			if( (ScreenCanvas.width == 360 &&
					(	Strings.getLocalizationsShort()[Strings.getActiveLocalizationIndex()].equals("de") ||
						Strings.getLocalizationsShort()[Strings.getActiveLocalizationIndex()].equals("fr")
					) && switchFunc == 3)){
				return ContentFont.stringWidth(text) + ContentFont.stringWidth("X");
			}else
				return TitleFont.stringWidth(text) + TitleFont.stringWidth("X");
		}
		switch (switchFunc) {
		case 4:
		case 8:
			return Anim.Icon_Accept_ButtonWidth;
		case 5:
			return Anim.Icon_Back_ButtonWidth;
		case 9:
			return Anim.Icon_Entry_ButtonWidth;
		case 11:
		case 12:
		case 13:
			return Anim.Icon_Sync_ButtonWidth;
		}
		return 0;
	}

	/**
	 * Codes with a GetSwitchLabel text draw it centred at (cx, cy); other codes draw an icon
	 * there, and unknown codes draw nothing.
	 */
	static void PaintSwitchButtonContent(int switchFunc, int cx, int cy) {
		String text = GetSwitchLabel(switchFunc);
		if (text != null) {
			if( (ScreenCanvas.width == 360 &&
					(	Strings.getLocalizationsShort()[Strings.getActiveLocalizationIndex()].equals("de") ||
						Strings.getLocalizationsShort()[Strings.getActiveLocalizationIndex()].equals("fr")
					) && switchFunc == 3)){
				PaintText(text, ContentFont, 'C', cx, 'C', cy);
			}else
				PaintText(text, TitleFont, 'C', cx, 'C', cy);
		} else {
			AnimPlayer.SetPos(cx, cy);
			switch (switchFunc) {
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
			}
		}
	}

	/**
	 * Null means the switch shows an icon instead of text.
	 */
	static String GetSwitchLabel(int switchFunc) {
		switch (switchFunc) {
		case 1:
			return Strings.getProperty("yes");
		case 2:
			return Strings.getProperty("no");
		case 3:
			return Strings.getProperty("more_games");
		case 6:
			return Strings.getProperty("info");
		case 10:
			return Strings.getProperty("exit");
		}
		return null;
	}

	static void AddMenuButton(int buttonId, String label) {
		AddMenuButton(buttonId, label, true);
	}

	/**
	 * Appends at NumMenuButtons with its own show slot; the first button added becomes selected.
	 */
	static void AddMenuButton(int buttonId, String label, boolean enabled) {
		int i = NumMenuButtons;
		MenuButtons_Id[i] = (byte) buttonId;
		MenuButtons_Label[i] = label;
		MenuButtons_Enabled[i] = enabled;
		MenuButtons_ShowIndex[i] = (byte) AddWidgetShow();
		MenuButtons_FlashStartTime[i] = GUITime - 1000;
		NumMenuButtons = i + 1;
		if (i == 0) {
			SelMenuButtonIndex = 0;
		}
	}

	static void SetMenuButtonEnabled(int id, boolean enabled) {
		int i;
		// Unbounded search by id: the id must belong to an added button.
		for (i = 0; MenuButtons_Id[i] != id; i++) {
		}
		MenuButtons_Enabled[i] = enabled;
	}

	static void SetMenuButtonLabel(int id, String label) {
		int i;
		for (i = 0; MenuButtons_Id[i] != id; i++) {
		}
		MenuButtons_Label[i] = label;
	}

	/**
	 * Only labels are cleared; other array entries stay and are overwritten by later adds.
	 */
	static void RemoveMenuButtons() {
		for (int i = 0; i < NumMenuButtons; i++) {
			MenuButtons_Label[i] = null;
		}
		NumMenuButtons = 0;
		SelMenuButtonIndex = Integer.MIN_VALUE;
	}

	/**
	 * Needs a valid selection: with Integer.MIN_VALUE the array access throws. Message 7 carries
	 * the button id.
	 */
	static void ActivateSelMenuButton() {
		MenuButtons_FlashStartTime[SelMenuButtonIndex] = GUITime;
		CurScreenHandleMessage(7,MenuButtons_Id[SelMenuButtonIndex],0);
		vibrateIfStylus();
	}
	
	/**
	 * Key 3 activates, 7 moves up and 6 moves down, clamped at the ends without wrapping; these
	 * keys are used even when nothing changes.
	 */
	static boolean MenuButtons_KeyDown(int key) {
		if (NumMenuButtons != 0) {
			switch (key) {
			case 3:
				if (!bookPageMode) {
					ActivateSelMenuButton();
				}
				return true;
			case 7:
				if (!bookPageMode) {
					if (SelMenuButtonIndex != 0) {
						SelMenuButtonIndex--;
					}
				} else {
					BookWindow_KeyDown(key);
				}
				return true;
			case 6:
				if (!bookPageMode) {
					if (SelMenuButtonIndex != NumMenuButtons - 1) {
						SelMenuButtonIndex++;
					}
				} else {
					BookWindow_KeyDown(key);
				}
				return true;
			}
		}
		
		return false;
	}

	static boolean MenuButtons_PointerDown() {
		if (NumMenuButtons != 0) {
			// Layout coordinates are centred on the real screen by half the size difference.
			int x = Global.ScreenWidth - Anim.Widgets_ScreenWidth >> 1;
			int minX = x + Anim.Widgets_Button1MinX;
			int maxX = x + Anim.Widgets_Button1MaxX;
			if (minX <= Kbd.PointerX && Kbd.PointerX < maxX) {

				if (!bookPageMode) {
					int y = Global.ScreenHeight - Anim.Widgets_ScreenHeight >> 1;
					int minY = y + Anim.Widgets_Button1MinY;
					int maxY = y + Anim.Widgets_Button1MaxY;
					
					// Button i's band is Button1's band moved by i times dy; e.g. Button1MinY 100
					// and Button2MinY 140 give dy -40 and bands at 100, 140, 180.
					int dy = Anim.Widgets_Button1MinY - Anim.Widgets_Button2MinY;
					for (int i = 0; i < NumMenuButtons; i++) {
						if (minY <= Kbd.PointerY && Kbd.PointerY < maxY) {
							SelMenuButtonIndex = i;
							ActivateSelMenuButton();
							return true;
						}
						minY -= dy;
						maxY -= dy;
					}
				} else {
					// The tap goes to BookWindow, but the method still returns false.
					BookWindow_PointerDown();
				}
			}
		}
		
		return false;
	}

	static void PaintMenuButtons() {
		if (NumMenuButtons != 0) {
			int x = Global.ScreenWidth - Anim.Widgets_ScreenWidth >> 1;
			int minX = x + Anim.Widgets_Button1MinX;
			int maxX = x + Anim.Widgets_Button1MaxX;

			int cx = minX + maxX >> 1;
			int bh = Anim.Widgets_Button1MaxY - Anim.Widgets_Button1MinY;
			int y = Global.ScreenHeight - Anim.Widgets_ScreenHeight >> 1;
			int cy = y + (Anim.Widgets_Button1MinY + Anim.Widgets_Button1MaxY >> 1);
			// Steps by the same dy as MenuButtons_PointerDown, so drawn and tapped areas coincide.
			int dy = Anim.Widgets_Button1MinY - Anim.Widgets_Button2MinY;
			for (int i = 0; i < NumMenuButtons; i++) {
				int h;
				int flashStartTime = MenuButtons_FlashStartTime[i];
				ResetMenuButtonParams();
				if (GUITime - flashStartTime < 10) {
					MenuButton_FlashStartTime = flashStartTime;
					h = bh;
				} else {
					h = WidgetShowCalcHeight(MenuButtons_ShowIndex[i], bh);
				}
				if (h != 0) {
					int minY = cy - (h >> 1);
					int maxY = minY + h;

					// Paint button
					boolean enabled = MenuButtons_Enabled[i];
					if (!enabled && h == bh) {
						// Disabled: paint text beneath the button
						PaintText(MenuButtons_Label[i], TitleFont, 'C', cx,
								'C', cy);
					}
					MenuButton_Enabled = enabled;
					MenuButton_Selected = i == SelMenuButtonIndex;
					PaintMenuButton(minX, maxX, minY, maxY);

					if (enabled && h == bh) {
						// Paint text
						PaintText(MenuButtons_Label[i], TitleFont, 'C', cx,
								'C', cy);
					}
				}
				cy -= dy;
			}
		}
	}

	static void AddMessageBox(String text, int style) {
		MessageBoxText = text;
		MessageBoxStyle = style;
		// Style 0 reserves one ContentFont line; style 1 measures wrapped text by calling
		// drawTextInRect with a null target and uses its return as the height. Other styles keep
		// the earlier height.
		switch (style) {
		case 0:
			MessageBoxTextHeight = ContentFont.getHeight();
			break;
		case 1:
			String t = Game.GetMessageBoxText();
			int y = Global.Res1;
			int w = Anim.MessageBox_TextMaxX - Anim.MessageBox_TextMinX;
			MessageBoxTextHeight = ContentFont.drawTextInRect(null, t, 0, y, 0, 0, 0, w, 0, 3);
			break;
		}
		// Any earlier slot is not released here; AddPopupMessageBox calls RemoveMessageBox first
		// for that.
		MessageBoxShowIndex = Game.AddWidgetShow();
		MessageBoxIsPopup = false;
	}

	static void AddPopupMessageBox(String text, int style) {
		RemoveMessageBox();
		AddMessageBox(text, style);
		MessageBoxIsPopup = true;
	}

	static void RemoveMessageBox() {
		MessageBoxText = null;
		if (MessageBoxShowIndex != Integer.MIN_VALUE) {
			RemoveWidgetShow(MessageBoxShowIndex);
			MessageBoxShowIndex = Integer.MIN_VALUE;
		}
	}

	static boolean MessageBox_KeyDown(int key) {
		return HidePopupMessageBox(key);
	}

	static boolean MessageBox_PointerDown() {
		return HidePopupMessageBox(-1);
	}

	static boolean HidePopupMessageBox(int key) {
		// Only a present popup takes the input; the key goes out with message 23, and -1 marks a
		// pointer press.
		if (MessageBoxText != null
				&& MessageBoxIsPopup
				&& WidgetIsPresent(MessageBoxShowIndex)) {
			CurScreenHandleMessage(23, key, 0);
			return true;
		}
		return false;
	}

	/**
	 * Called with the slot of a widget that has disappeared; only a matching popup is removed, and
	 * plain boxes stay until RemoveMessageBox.
	 */
	static void MessageBox_WidgetDisappeared(int showIndex) {
		if (MessageBoxText != null
				&& MessageBoxIsPopup
				&& MessageBoxShowIndex == showIndex) {
			// pop up message box disappeared, remove it
			RemoveMessageBox();
		}
	}

}
