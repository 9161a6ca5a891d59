/*
 * Drives the awards, information, about, help and settings menu screens. Each *_HandleMessage
 * method takes a numeric message and acts on it: 0 adds the title and widgets, 5 leaves the
 * screen, 7 handles a menu button press and 10 paints. On the awards screen, 9 handles key
 * navigation and 15, 16 and 17 handle pointer press, drag and release. Any message a screen does
 * not handle goes to DefHandleScreenMessage. The awards screen keeps its selection and scroll
 * offset in static fields, and SelectAward and EnsureSelAwardBoxIsVisible keep the two consistent.
 */
package unnamed;

import com.herocraft.sdk.HCLib;
import com.herocraft.sdk.Strings;
import com.herocraft.sdk.Utils;
import com.herocraft.sdk.YourCraftProfile;

public class Game {

	/**
	 * Set by the awards screen just before it switches to screen 30; -1 until then.
	 */
	private static int goBackScreen = -1;

	/**
	 * When true, Back on the about screen opens defTxt[3] in a browser and then exits the program
	 * instead of returning to the information menu.
	 */
	private static boolean defAbout = false;
	private static boolean defAboutLeft = false;

	/**
	 * Only index 3 is read here, as the link opened on exit from the about screen.
	 */
	private static String[] defTxt = null;
	
	/**
	 * Screens to go back to from help and awards; both are reset to 0 by message 1.
	 */
	static int HelpReturnScreen = 0, AwardsReturnScreen = 0;
	
	static short[] Awards_Anim;
	/**
	 * One text per award, indexed like the 4-column grid; a '|' splits a title from its
	 * description.
	 */
	static final String[] Awards_Info = new String[35];

	static PackFont ContentFont;
	
	/**
	 * Widget indices returned by AddWidgetShow; WidgetShowCalcHeight uses them to scale boxes
	 * while they appear.
	 */
	static int AwardsShowIndex;
	/**
	 * Scroll values in pixels. AwardsDragStartScrollPos is Integer.MIN_VALUE unless a pointer
	 * press began inside the list.
	 */
	static int AwardsScrollPos, AwardsAllRange, AwardsVisRange, AwardsDragStartScrollPos;
	static int SelAwardIndex;
	
	static int AwardsInfoShowIndex;
	
	static int HelpPageId;

	static int oldScreenId = 0;

	static boolean DragIsLocal;
	static int DragStartPointerY = Integer.MIN_VALUE;

	static boolean MenuButton_Selected = false;
	static boolean MenuButton_NewAward = false;
	
	public static boolean hasStylus;
	public static boolean volumeOn = false; 
	public static byte lastMusic = -1;
	public static byte playMusicNumber = 0;

	static void AwardsScreen_HandleMessage(int msg, int param, int param2) {
		// Set to this screen's id for the duration of the handler and reset to 0 at the end.
		oldScreenId = 16;

		switch (msg) {
			case 0: {
				AddScreenTitle(Strings.getProperty("awards"));

				AwardsShowIndex = AddWidgetShow();
				AwardsScrollPos = 0;
				// No drag is in progress until a press lands inside the list box.
				AwardsDragStartScrollPos = Integer.MIN_VALUE;

				SelAwardIndex = 0;

				AwardsInfoShowIndex = AddWidgetShow();

				// The left switch is 12 only when YourCraftProfile is enabled; otherwise it is 0.
				AddSwitches(YourCraftProfile.isEnabled() ? 12 : 0, 5);
			} break;

			case 1: {
				AwardsReturnScreen = 0;
			} break;

			case 5: {
				ChangeScreen(AwardsReturnScreen);
			} break;

			case 24: {
				// The next goBackScreen depends on where the awards screen was opened from: 14 or
				// 3 gives 16, and 13 gives 13. Any other value leaves goBackScreen as it was.
				if (AwardsReturnScreen == 14) {
					goBackScreen = 16;
				} else if (AwardsReturnScreen == 3) {
					goBackScreen = 16;
				} else if (AwardsReturnScreen == 13) {
					goBackScreen = 13;
				}
				ChangeScreen(30);
			} break;

			case 27: {
				goBackScreen = 13;
				ChangeScreen(30);
			} break;

			case 9: {
				int focus = SelAwardIndex;

				// Keys 4 and 5 step one award and keys 6 and 7 step one row of four. Steps that go
				// out of range are ignored by SelectAward, so 33 + 4 = 37 does nothing.
				switch (param) {
					case 4: {
						SelectAward(focus - 1);
					} break;

					case 5: {
						SelectAward(focus + 1);
					} break;

					case 6: {
						SelectAward(focus + 4);
					} break;

					case 7: {
						SelectAward(focus - 4);
					} break;
				}
			} break;

			case 15: {
				// Centres the layout: subtraction binds tighter than >>, so a 320-wide screen with
				// a 240-wide layout gives 40. The offset is negative when the screen is narrower
				// than the layout.
				int screenOffsetX = Global.ScreenWidth - Anim.AwardsScreen_ScreenWidth >> 1;
				int screenOffsetY = Global.ScreenHeight - Anim.AwardsScreen_ScreenHeight >> 1;

				int listMinX = Anim.AwardsScreen_ListBoxMinX + screenOffsetX;
				int listMaxX = Anim.AwardsScreen_ListBoxMaxX + screenOffsetX;

				int listMinY = Anim.AwardsScreen_ListBoxMinY + screenOffsetY;
				int listMaxY = Anim.AwardsScreen_ListBoxMaxY + screenOffsetY;

				if ( (listMinX <= Kbd.PointerX) && (Kbd.PointerX < listMaxX) &&
					(listMinY <= Kbd.PointerY) && (Kbd.PointerY < listMaxY) )
				{
					// Remembering the scroll position here arms messages 16 and 17; a press
					// outside the list leaves them inert.
					AwardsDragStartScrollPos = AwardsScrollPos;
					return;
				}
			} break;

			case 16: {
				int dragStart = AwardsDragStartScrollPos;

				if (dragStart != Integer.MIN_VALUE) {

					if (!Game.DragIsLocal) {

						if (AwardsVisRange < AwardsAllRange) {
							// The new scroll is the start scroll plus the pointer's Y movement,
							// clamped to 0..AllRange-VisRange. For example, start 20 and +15
							// pixels gives 35. It moves only when the content exceeds the visible
							// range and DragIsLocal is false.
							AwardsScrollPos = Global.Clamp(dragStart + (Kbd.PointerY - Game.DragStartPointerY), 0,
								AwardsAllRange - AwardsVisRange);
						}
					}
				}
			} break;

			case 17: {
				boolean sameSel = false;

				if (AwardsDragStartScrollPos != Integer.MIN_VALUE) {
					// Clearing the sentinel ends the drag whether or not the release picks an
					// award.
					AwardsDragStartScrollPos = Integer.MIN_VALUE;

					// A release with DragIsLocal true is treated as a tap on a box.
					if (DragIsLocal == true) {

						int screenOffsetY = Global.ScreenHeight - Anim.AwardsScreen_ScreenHeight >> 1;

						int listMinY = Anim.AwardsScreen_ListBoxMinY + screenOffsetY;
						int listMaxY = Anim.AwardsScreen_ListBoxMaxY + screenOffsetY;

						int awardBoxIndex = Integer.MIN_VALUE;
						boolean sel = false;

						if ( (listMinY <= Kbd.PointerY) && (Kbd.PointerY < listMaxY) ) {
							int boxH = (Anim.AwardsScreen_AwardBox11MaxY - Anim.AwardsScreen_AwardBox11MinY);
							// Height scaled by the show animation; 0 means the grid is not
							// visible, so hit testing is skipped.
							int boxH2 = WidgetShowCalcHeight(AwardsShowIndex, boxH);

							if (boxH2 != 0) {
								int screenOffsetX = Global.ScreenWidth - Anim.AwardsScreen_ScreenWidth >> 1;
								int awardColStep = Anim.AwardsScreen_AwardBox12MinX - Anim.AwardsScreen_AwardBox11MinX;
								int awardRowStep = Anim.AwardsScreen_AwardBox11MinY - Anim.AwardsScreen_AwardBox21MinY;

								for (int r = 0; r < 9; r++) {
									// Same row geometry as the paint code in message 10, so taps
									// hit exactly the boxes that are drawn.
									int boxMinY = (Anim.AwardsScreen_AwardBox11MinY + Anim.AwardsScreen_AwardBox11MaxY >> 1) +
										screenOffsetY - (awardRowStep * r) + AwardsScrollPos - (boxH2 >> 1);
									int boxMaxY = boxMinY + boxH2;

									if ( (boxMinY <= Kbd.PointerY) && (Kbd.PointerY < boxMaxY) ) {

										for (int c = 0; c < 4; c++) {
											// Index is row * 4 + column. The ninth row holds only
											// awards 32 to 34, so column 3 there stops at 35.
											int awardIndex = (r << 2) + c;
											if (awardIndex >= 35)
												break;

											int boxMinX = Anim.AwardsScreen_AwardBox11MinX + screenOffsetX + (awardColStep * c);
											int boxMaxX = Anim.AwardsScreen_AwardBox11MaxX + screenOffsetX + (awardColStep * c);

											// screen narrower than the layout: columns are packed from the left edge
											if (screenOffsetX < 0) {
												int drawWidth = boxMaxX - boxMinX - 4;
												// Example: a 60-pixel box gives drawWidth 56, so
												// columns start at -4, 56, 116 and 176, leaving
												// 4-pixel gaps.
												boxMinX = (drawWidth * c) + (4 * (c - 1));
												boxMaxX = boxMinX + drawWidth;
											}

											if ( (boxMinX <= Kbd.PointerX) && (Kbd.PointerX < boxMaxX) ) {
												sel = true;
												// Tapping the award that is already selected only
												// scrolls it into view; tapping another one selects
												// it.
												sameSel = awardIndex == SelAwardIndex;
												awardBoxIndex = awardIndex;
												break;
											}
										}

										if (sel) break;
									}
								}
							}
						}

						if (awardBoxIndex != Integer.MIN_VALUE) {
							if (sameSel)
								EnsureSelAwardBoxIsVisible();
							else
								SelectAward(awardBoxIndex);
						}
					}
				}
			} break;

			case 10: {
				int offsetX = Global.ScreenWidth - Anim.AwardsScreen_ScreenWidth >> 1;
				int offsetY = Global.ScreenHeight - Anim.AwardsScreen_ScreenHeight >> 1;

				// AwardsBoxes
				{
					int boxH = Anim.AwardsScreen_AwardBox11MaxY - Anim.AwardsScreen_AwardBox11MinY;
					int boxH2 = WidgetShowCalcHeight(AwardsShowIndex, boxH);

					if (boxH2 != 0) {

						int awardColStep = Anim.AwardsScreen_AwardBox12MinX - Anim.AwardsScreen_AwardBox11MinX;
						int awardRowStep = Anim.AwardsScreen_AwardBox11MinY - Anim.AwardsScreen_AwardBox21MinY;

						int listMinY = Anim.AwardsScreen_ListBoxMinY + offsetY;
						int listMaxY = Anim.AwardsScreen_ListBoxMaxY + offsetY;

						// The clip's y is ScreenHeight - listMaxY, the same flip the text
						// positions below use, so rows scrolled outside the list are cut off.
						Global.Graphics2D.setClip(0, Global.ScreenHeight - listMaxY, Global.ScreenWidth, listMaxY - listMinY);

						for (int r = 0; r < 9; r++) {
							int awardBoxCy = (Anim.AwardsScreen_AwardBox11MinY + Anim.AwardsScreen_AwardBox11MaxY >> 1)
								+ offsetY - (awardRowStep * r) + AwardsScrollPos;

							int boxMinY = awardBoxCy - (boxH2 >> 1);
							int boxMaxY = boxMinY + boxH2;

							// A row is drawn only if its vertical span overlaps the list span.
							if (Math.max(boxMinY, listMinY) < Math.min(boxMaxY, listMaxY)) {

								for (int c = 0; c < 4; c++) {
									int awardIndex = (r << 2) + c;
									if (awardIndex >= 35)
										break;

									int boxMinX = Anim.AwardsScreen_AwardBox11MinX + offsetX + (awardColStep * c);
									int boxMaxX = Anim.AwardsScreen_AwardBox11MaxX + offsetX + (awardColStep * c);

									// Button parameters are reset for every box so the flags set
									// for one award do not carry over to the next.
									ResetMenuButtonParams();
									MenuButton_Selected = awardIndex == SelAwardIndex;
									MenuButton_NewAward = Profile.Active.getAchievement(awardIndex);

									// screen narrower than the layout: columns are packed from the left edge
									if (offsetX < 0) {
										int drawWidth = boxMaxX - boxMinX - 4;
										boxMinX = (drawWidth * c) + (4 * (c - 1));
										boxMaxX = boxMinX + drawWidth;
									}

									PaintMenuButton(boxMinX, boxMaxX, boxMinY, boxMaxY);

									// Icons are drawn only once the box has reached full height;
									// unearned awards get the lock overlay on top.
									if (boxH2 == boxH) {
										AnimPlayer.SetPos(boxMinX + boxMaxX >> 1, awardBoxCy);
										AnimPlayer.Paint(Awards_Anim[awardIndex], 0);

										if (!Profile.Active.getAchievement(awardIndex))
											AnimPlayer.Paint(Anim.AwardLock, 0);
									}
								}
							}
						}

						// Restores the full-screen clip so the scroll bar and info box that follow
						// are not clipped to the list.
						Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);
					}
				}

				// AwardsScrollBar
				if (AwardsVisRange < AwardsAllRange) {
					int scrollBarH = Anim.AwardsScreen_ScrollBarMaxY - Anim.AwardsScreen_ScrollBarMinY;
					int scrollBarH2 = WidgetShowCalcHeight(AwardsShowIndex, scrollBarH);

					if (scrollBarH2 != 0) {
						int scrollMinX = Anim.AwardsScreen_ScrollBarMinX + offsetX;
						int scrollMaxX = Anim.AwardsScreen_ScrollBarMaxX + offsetX;

						int scrollCy = (Anim.AwardsScreen_ScrollBarMinY + Anim.AwardsScreen_ScrollBarMaxY >> 1) + offsetY;
						int scrollMinY = scrollCy - (scrollBarH2 >> 1);
						int scrollMaxY = scrollMinY + scrollBarH2;

						if (offsetX < 0) {
							scrollMaxX = Global.ScreenWidth;
							// On a narrow screen the bar is pinned to the right edge, using the
							// book window's scroll bar width.
							scrollMinX = (scrollMaxX - (Anim.BookWindow_ScrollBarMaxX - Anim.BookWindow_ScrollBarMinX));
						}

						PaintScrollBar(scrollMinX, scrollMaxX, scrollMinY, scrollMaxY,
							AwardsAllRange, AwardsVisRange, AwardsScrollPos);
					}
				}

				// AwardInfo
				{
					int boxH = (Anim.AwardsScreen_InfoBoxMaxY - Anim.AwardsScreen_InfoBoxMinY);
					int boxH2 = WidgetShowCalcHeight(AwardsInfoShowIndex, boxH);

					if (boxH2 != 0) {
						int infoMinX = Anim.AwardsScreen_InfoBoxMinX + offsetX;
						int infoMaxX = Anim.AwardsScreen_InfoBoxMaxX + offsetX;

						// Unlike the other boxes, this centre omits offsetY, so the info box keeps
						// its layout Y whatever the screen height.
						int infoCy = (Anim.AwardsScreen_InfoBoxMinY + Anim.AwardsScreen_InfoBoxMaxY >> 1);

						int infoMinY = infoCy - (boxH2 >> 1);

						Global.Graphics2D.clearBuff();
						PaintWindow(
							infoMinX,
							infoMaxX,
							infoMinY,
							infoMinY + boxH2);

						Global.Graphics2D.clearBuff();

						if (boxH2 == boxH) {
							int drawTextMaxX;
							String info = Awards_Info[SelAwardIndex];
							// With a split after at least two characters, the title is chars
							// 0..splitPos and is centred, and the description follows. Otherwise
							// the whole string is drawn as description, placed one font height
							// further.
							int splitPos = Global.FindChar(info, '|');

							// text before '|' is the title, the rest is the description
							if (splitPos > 1) {
								int textCx = (Anim.AwardsScreen_InfoTextMinX + Anim.AwardsScreen_InfoTextMaxX) >> 1;

								PaintText(
									info,
									0,
									splitPos,
									ContentFont,
									'C',
									textCx + offsetX,
									'T',
									Anim.AwardsScreen_InfoTextMaxY);

								if (offsetX < 0) {
									// When the layout is wider than the screen, the description
									// starts at x 4 and is given ScreenWidth - 8 as its width.
									infoMinX = 4;
									drawTextMaxX = Global.ScreenWidth - 8;

									ContentFont.drawTextInRect(
										Global.Graphics2D,
										info,
										splitPos + 1,
										info.length() - (splitPos + 1),
										0,
										infoMinX,
										Global.ScreenHeight - (Anim.AwardsScreen_InfoTextMaxY - ContentFont.getHeight()),
										drawTextMaxX,
										Anim.AwardsScreen_InfoTextMaxY - Anim.AwardsScreen_InfoTextMinY,
										20);
								}
								else
								{
									infoMinX = offsetX + Anim.AwardsScreen_InfoTextMinX;
									infoMaxX = offsetX + Anim.AwardsScreen_InfoTextMaxX;
									drawTextMaxX = infoMaxX - infoMinX;

									ContentFont.drawTextInRect(
										Global.Graphics2D,
										info,
										splitPos + 1,
										info.length() - (splitPos + 1),
										0,
										infoMinX,
										Global.ScreenHeight - (Anim.AwardsScreen_InfoTextMaxY - ContentFont.getHeight()),
										drawTextMaxX,
										Anim.AwardsScreen_InfoTextMaxY - Anim.AwardsScreen_InfoTextMinY,
										20);
								}
							}
							else {

								if (offsetX < 0) {
									infoMinX = 4;
									infoMaxX = Global.ScreenWidth - 8;

									ContentFont.drawTextInRect(
										Global.Graphics2D,
										info,
										0,
										info.length(),
										0,
										infoMinX,
										Global.ScreenHeight - (Anim.AwardsScreen_InfoTextMaxY - ContentFont.getHeight()) - ContentFont.getHeight(),
										infoMaxX,
										Anim.AwardsScreen_InfoTextMaxY - Anim.AwardsScreen_InfoTextMinY,
										20);
								}
								else
								{
									infoMinX = offsetX + Anim.AwardsScreen_InfoTextMinX;
									drawTextMaxX = Anim.AwardsScreen_InfoTextMaxX - Anim.AwardsScreen_InfoTextMinX;

									ContentFont.drawTextInRect(
										Global.Graphics2D,
										info,
										0,
										info.length(),
										0,
										infoMinX,
										Global.ScreenHeight - (Anim.AwardsScreen_InfoTextMaxY - ContentFont.getHeight()) - ContentFont.getHeight(),
										drawTextMaxX,
										Anim.AwardsScreen_InfoTextMaxY - Anim.AwardsScreen_InfoTextMinY,
										20);
								}
							}
						}
					}
				}
			} break;

			default: {
				DefHandleScreenMessage(msg, param, param2);
			} break;
		}

		oldScreenId = 0;
	}

	/**
	 * Indices outside 0..34 are ignored, so moves past the grid edges leave the selection
	 * unchanged.
	 */
	static void SelectAward(int index) {

		if (index >= 0 && index < 35) {
			SelAwardIndex = index;
			EnsureSelAwardBoxIsVisible();
		}
	}

	/**
	 * Raises the scroll to at least the value that keeps the row's top inside the list, then
	 * lowers it to at most the value that keeps its bottom inside. For example, award 9 is in row
	 * 2. The min is applied last, so it wins when both limits conflict. The result is not clamped
	 * to 0..AllRange-VisRange.
	 */
	static void EnsureSelAwardBoxIsVisible() {
		int r = SelAwardIndex / 4;
		int awardRowStep = (Anim.AwardsScreen_AwardBox11MinY - Anim.AwardsScreen_AwardBox21MinY);

		AwardsScrollPos = Math.max(AwardsScrollPos, (Anim.AwardsScreen_ListBoxMinY -
			Anim.AwardsScreen_AwardBox11MinY) + (awardRowStep * r));

		AwardsScrollPos = Math.min(AwardsScrollPos, (Anim.AwardsScreen_ListBoxMaxY -
			Anim.AwardsScreen_AwardBox11MaxY) + (awardRowStep * r));
	}

	static void InfoScreen_HandleMessage(int msg, int param, int param2) {
		switch (msg) {
			case 0: {
				AddScreenTitle(Strings.getProperty("information"));

				AddMenuButton(0, Strings.getProperty("about_program"));

				AddMenuButton(1, Strings.getProperty("help"));

				AddSwitches(4, 5);
			} break;

			case 5: {
				ChangeScreen(3);
			} break;

			case 7: {

				// Button 0 opens screen 18 and button 1 opens help.
				switch (param) {
					case 0: {
						ChangeScreen(18);
					} break;

					case 1: {
						MyTrack("/Lookhelp", "track Lookhelp, kliknuli Spravka v glavnom menu");
						// Back from help then returns to this screen.
						HelpReturnScreen = 17;
						ChangeScreen(19);
					} break;
				}
			} break;

			default: {
				DefHandleScreenMessage(msg, param, param2);
			} break;
		}
	}

	static void AboutScreen_HandleMessage(int msg, int param, int param2) {
		switch (msg) {
			case 0: {
				AddScreenTitle(Strings.getProperty("about_program"));

				AddBookWindow();

				// The version is wrapped with "." before it in a demo build and after it when
				// isDefUp is true.
				SetBookPage(PackFont.format(Strings.getProperty("about_text"),
						new Object[]{(HCLib.isDemoVersion() ? "." : "") + Main.version + (HCLib.isDefUp() ? "." : "")}),
					false, false);
				
				Main.supportEnabled = false;
				
				// The left switch appears only when both defAbout and defAboutLeft are set.
				if (defAbout && Game.defAboutLeft) {
					AddSwitches(8, 5);
				} else {
					AddSwitches(0, 5);
				}
			} break;

			case 5: {

				if ( defAbout ) {
					// The link is opened only if present, but the program exits either way.
					String defLink = defTxt[3];
					if ( defLink != null )
						Utils.openBrowser(defLink);
					Main.Exit();
					return;
				}
				else
					ChangeScreen(17);
			} break;

			default: {
				DefHandleScreenMessage(msg, param, param2);
			} break;
		}
	}

	static void HelpScreen_HandleMessage(int msg, int param, int param2) {
		switch (msg) {
			case 0: {
				AddScreenTitle(Strings.getProperty("help"));

				AddBookWindow();

				SetHelpPage(0);

				AddSwitches(0, 5);
			} break;

			case 5: {
				ChangeScreen(HelpReturnScreen);
			} break;

			case 1: {
				HelpReturnScreen = 0;
			} break;

			// previous page
			case 19: {
				// There are three pages, 0 to 2. Previous does nothing on page 0 and next does
				// nothing on page 2.
				switch (HelpPageId) {
					case 1: {
						SetHelpPage(0);
					} break;

					case 2: {
						SetHelpPage(1);
					} break;
				}
			} break;

			// next page
			case 20: {
				switch (HelpPageId) {
					case 0: {
						SetHelpPage(1);
					} break;

					case 1: {
						SetHelpPage(2);
					} break;
				}
			} break;

			default: {
				DefHandleScreenMessage(msg, param, param2);
			} break;
		}
	}

	/**
	 * The two flags are false only on the first and last pages respectively, matching the page
	 * range that messages 19 and 20 accept. HelpPageId is stored even for an unknown id.
	 */
	static void SetHelpPage(int id) {
		switch (id) {
			case 0: {
				// The controls page text differs for stylus devices.
				String stringId = Game.hasStylus ? "help_control_touch" : "help_control";
				SetBookPage(Strings.getProperty(stringId), false, true);
			} break;

			case 1: {
				SetBookPage(Strings.getProperty("help_game_modes"), true, true);
			} break;

			case 2: {
				SetBookPage(Strings.getProperty("help_bonuses"), true, false);
			} break;
		}

		HelpPageId = id;
	}

	static void SettingsScreen_HandleMessage(int msg, int param, int param2) {

		switch (msg) {
			case 0: {
				AddScreenTitle(Strings.getProperty("settings"));

				AddMenuButton( 1, Strings.getProperty("profile") );
				// The sound button's state mirrors volumeOn.
				AddMenuButton( 2, Strings.getProperty("sound_toggle"), volumeOn );
				
				if (Strings.isMultilang())
					AddMenuButton(5, Strings.getProperty("LANG"));

				AddSwitches(4, 5);
			} break;

			case 5: {
				ChangeScreen(3);
			} break;

			case 7: {

				switch (param) {
					case 1: {
						ChangeScreen(21);
					} break;
					case 2: {
						// The new setting is saved to global properties before music starts or
						// stops.
						volumeOn = !volumeOn;
						
						HCLib.setGlobalProperty("volumeOn", volumeOn);
						HCLib.saveGlobalProperties();
						
						if (Game.volumeOn) 
							Game.playMusic((byte) 0, -1);
						else
						{
							// Stops whichever track lastMusic records; turning sound on always
							// restarts track 0.
							stopMusic(lastMusic);
						}
			
						Game.playMusicNumber = 0;
						
						SetMenuButtonEnabled(2, volumeOn);
					} break;
					
					case 5: {
						// Marks the settings screen before the language screen opens.
						oldScreenId = 20;
						ChangeScreen(29);
					} break;
				}
			} break;

			default: {
				DefHandleScreenMessage(msg, param, param2);
			} break;
		}
	}
}
