import com.herocraft.sdk.Strings;
import com.herocraft.sdk.YourCraftException;
import com.herocraft.sdk.YourCraftProfile;

public class Game {

	public static boolean hasStylus;

	static PackFont ContentFont;
	static PackFont ScoreFont;

	static int GameMode;
	static int SelMapIndex;

	public static boolean lockScreenEnable=false;
	
	private static boolean lockScreenNeed=false;
	
	static boolean bookPageMode=false;
	
	public static boolean ycErr=false;
	
    public static boolean sendRecords=false;
    
    public static String[] scoresTableName = {
    	"scores1", "scores2", "scores3", "scores4", "scores5"
    };

	private static String myMess = "";
	private static int goBackScreen=-1;

	// item types: 0 time, 1 deaths, 2 enemies, 3 VIPs, 4 mechs, 5 score, 6 total score
	static final byte[] FinishItems_Type = new byte[7];

	static int NumFinishItems;

	static int FinishWindow1ShowIndex;

	static int FinishWindow2ShowIndex;

	static int NewScreenId = 0;

	static int AwardsReturnScreen = 0;

	static void FinishScreen_HandleMessage(int MessageType, int Param1, int Param2) {
		switch(MessageType) {

		case 0: // create
			if (SelMapIndex != 18 && SelMapIndex != 19) {
				AddScreenTitle(Strings.getProperty("finish"));
			}
			
			NumFinishItems = 0;
			AddFinishItem(0);
			// Deaths are listed only in play mode 0 and not on map 18.
			if ((Map.PlayMode == 0) && (SelMapIndex != 18)) {
				AddFinishItem(1);
			}
			if (Map.NumWeakEnemies != 0) {
				AddFinishItem(2);
			}
			if (Map.NumGoalUnits() != 0) {
				AddFinishItem(3);
			}
			if (Map.NumMechs != 0) {
				AddFinishItem(4);
			}
			
			if (SelMapIndex != 18) {
				AddFinishItem(5);
			}
			
			if (SelMapIndex < 18) {
				AddFinishItem(6);
			}

			FinishWindow1ShowIndex = AddWidgetShow();
			if (HasNewAwards()) {
				FinishWindow2ShowIndex = AddWidgetShow();
			}
			// Switch 13 is offered only when the profile service is enabled.
			AddSwitches(YourCraftProfile.isEnabled() ? 13 : 0, 8);

			break;

		case 1: // leaving the screen
			// Going to screen 16 keeps the map, because the awards screen returns here to 13.
			if (NewScreenId != 16) {
				ExitMap();
			}
			// SelMapIndex advances only when leaving for the next-map screen. That screen is 33
			// when the lock screen is enabled and needed, and 8 otherwise.
			if ((lockScreenEnable && lockScreenNeed && (NewScreenId == 33))||
				((!lockScreenEnable || !lockScreenNeed)	&& (NewScreenId == 8))) {
				++SelMapIndex;
			}
			break;

		case 9: { // key
			final int Key = Param1;
			if (HasNewAwards()) {
				// Key 3 opens awards only while new awards are shown. Both return ids point back
				// to this screen, 13.
				if (Key == 3) {
					AwardsReturnScreen = 13;
					goBackScreen = 13;
					ChangeScreen(16);
					vibrateIfStylus();
				}
			}
			break;
		} // case 9

		case 10: { // paint
			// Centres the layout on the screen; a 240 screen with a 176 layout gives 32. A screen
			// narrower than the layout gives a negative shift.
			final int ShiftX = (Global.ScreenWidth - Anim.FinishScreen_ScreenWidth) >> 1;
			final int ShiftY = (Global.ScreenHeight - Anim.FinishScreen_ScreenHeight) >> 1;
			final int ItemStrideY = Anim.FinishScreen_Item1IconPosY - Anim.FinishScreen_Item2IconPosY;
			
			{ // Window 1
				int Window1MaxY = Anim.FinishScreen_Window1MaxY + ShiftY;
				// Each missing item below seven lifts the window's top by one row; with 5 items
				// and a stride of 20 the top moves down 40 pixels.
				int Window1MinY = Anim.FinishScreen_Window1MinY - (NumFinishItems - 7) * ItemStrideY + ShiftY; 

				// Clamped so a window with too many rows gets height 0 instead of a negative one.
				int Window1MaxHeight = Math.max(Window1MaxY - Window1MinY, 0);
				int Window1Height = WidgetShowCalcHeight(FinishWindow1ShowIndex, Window1MaxHeight);
				
				if (Window1Height != 0) {
					// The opening window grows from its centre.
					int Window1CenY = (Window1MinY + Window1MaxY) >> 1;
					Window1MinY = Window1CenY - (Window1Height >> 1);
					Window1MaxY = Window1MinY + Window1Height;
					
					PaintWindow(Anim.FinishScreen_Window1MinX + ShiftX, Anim.FinishScreen_Window1MaxX + ShiftX,
							Window1MinY, Window1MaxY);

					// Rows are painted only once the window is fully open.
					if (Window1Height == Window1MaxHeight) {
						int IconPosX = Anim.FinishScreen_Item1IconPosX + ShiftX;
						int IconPosY = Anim.FinishScreen_Item1IconPosY + ShiftY;
						int TextMinX = Anim.FinishScreen_Item1TextMinX + ShiftX;
						int TextMaxX = Anim.FinishScreen_Item1TextMaxX + ShiftX;
						int TextCenY = ((Anim.FinishScreen_Item1TextMinY + Anim.FinishScreen_Item1TextMaxY) >> 1)
								+ ShiftY;
						
						// When the layout is wider than the screen, icons are pinned to the left
						// edge and the text is stretched to the right edge.
						if (ShiftX < 0) {
							IconPosX = 8;
							TextMinX += 26;
							TextMaxX = Global.ScreenWidth - 10;
						}
						
						for (int ItemIndex = 0; ItemIndex < NumFinishItems; ++ItemIndex) {
							AnimPlayer.SetPos(IconPosX, IconPosY);
							
							switch (FinishItems_Type[ItemIndex]) {
							case 0:
								AnimPlayer.Paint(Anim.FinishIcon_Time, 0);
								PaintText(Strings.getProperty("time"), ContentFont, 'L', TextMinX, 'C', TextCenY);
								Global.TextBuf_Reset();
								Global.TextBuf_WriteTime(Map.Time);
								PaintTextBuf(ScoreFont, 'R', TextMaxX, 'C', TextCenY);
								break;
							case 1:
								AnimPlayer.Paint(Anim.FinishIcon_Deaths, 0);
								PaintText(Strings.getProperty("deaths"), ContentFont, 'L', TextMinX, 'C', TextCenY);
								Global.TextBuf_Reset();
								Global.TextBuf_WriteInt(Hero.NumDeaths);
								PaintTextBuf(ScoreFont, 'R', TextMaxX, 'C', TextCenY);
								break;
							case 2:
								AnimPlayer.Paint(Anim.FinishIcon_Enemies, 0);
								PaintText(Strings.getProperty("enemies"), ContentFont, 'L', TextMinX, 'C', TextCenY);
								Global.TextBuf_Reset();
								Global.TextBuf_WriteInt(Map.NumDestroyedWeakEnemies);
								Global.TextBuf_WriteString("/");
								Global.TextBuf_WriteInt(Map.NumWeakEnemies);
								PaintTextBuf(ScoreFont, 'R', TextMaxX, 'C', TextCenY);
								break;
							case 3:
								AnimPlayer.Paint(Anim.FinishIcon_VIPs, 0);
								PaintText(Strings.getProperty("vips"), ContentFont, 'L', TextMinX, 'C', TextCenY);
								Global.TextBuf_Reset();
								Global.TextBuf_WriteInt(Map.NumDestroyedGoalUnits());
								Global.TextBuf_WriteString("/");
								Global.TextBuf_WriteInt(Map.NumGoalUnits());
								PaintTextBuf(ScoreFont, 'R', TextMaxX, 'C', TextCenY);
								break;
							case 4:
								AnimPlayer.Paint(Anim.FinishIcon_Mechs, 0);
								PaintText(Strings.getProperty("mechs"), ContentFont, 'L', TextMinX, 'C', TextCenY);
								Global.TextBuf_Reset();
								Global.TextBuf_WriteInt(Map.NumDestroyedMechs);
								Global.TextBuf_WriteString("/");
								Global.TextBuf_WriteInt(Map.NumMechs);
								PaintTextBuf(ScoreFont, 'R', TextMaxX, 'C', TextCenY);
								break;
							case 6:
								AnimPlayer.Paint(Anim.FinishIcon_TotalScore, 0);
								PaintText(Strings.getProperty("total_score"), ContentFont, 'L', TextMinX, 'C', TextCenY);
								Global.TextBuf_Reset();
								// This item is added only for maps below 18.
								Global.TextBuf_WriteLong(getScore(GetScoresNum(GameMode,SelMapIndex)));
								PaintTextBuf(ScoreFont, 'R', TextMaxX, 'C', TextCenY);
								break;
							case 5: {
								int IconTime;
								// Golden is tested first, so it wins whenever both thresholds are
								// met. Maps from 18 on always show the golden icon.
								if (SelMapIndex < 18) {
									if (Map.Score >= MapInfo.StoryMaps_GoldenScore[SelMapIndex]) {
										IconTime = Anim.FinishIcon_Score_GoldenStart;
									} else if (Map.Score >= MapInfo.StoryMaps_SilverScore[SelMapIndex]) {
										IconTime = Anim.FinishIcon_Score_SilverStart;
									} else {
										IconTime = Anim.FinishIcon_Score_BronzeStart;
									}
								} else {
									IconTime = Anim.FinishIcon_Score_GoldenStart;
								}
								
								AnimPlayer.Paint(Anim.FinishIcon_Score, IconTime);
								PaintText(Strings.getProperty("score"), ContentFont, 'L', TextMinX, 'C', TextCenY);
								Global.TextBuf_Reset();
								Global.TextBuf_WriteInt(Map.Score);
								PaintTextBuf(ScoreFont, 'R', TextMaxX, 'C', TextCenY);
								break;
							} // score item
							} // switch

							// Rows stack upward from item 1, one stride apart.
							IconPosY -= ItemStrideY;
							TextCenY -= ItemStrideY;
						} // for (int ItemIndex = 0; ItemIndex < NumFinishItems; ++ItemIndex)
					} // if (Window1Height == Window1MaxHeight)
				} // if (Window1Height != 0)
			} // Window 1
			
			if (HasNewAwards()) { // Window 2
				int Window2MaxHeight = Anim.FinishScreen_Window2MaxY - Anim.FinishScreen_Window2MinY;
				int Window2Height = WidgetShowCalcHeight(FinishWindow2ShowIndex, Window2MaxHeight);
				
				if (Window2Height != 0) {
					int Window2CenterY = ((Anim.FinishScreen_Window2MinY + Anim.FinishScreen_Window2MaxY) >> 1) + ShiftY;
					int Window2MinY = Window2CenterY - (Window2Height >> 1);
					int Window2MaxY = Window2MinY + Window2Height;
					
					PaintWindow(Anim.FinishScreen_Window2MinX + ShiftX, Anim.FinishScreen_Window2MaxX + ShiftX,
							Window2MinY, Window2MaxY);
					
					if (Window2Height == Window2MaxHeight) {
						AnimPlayer.SetPos(ShiftX, ShiftY);
						AnimPlayer.SetNodeVis(Anim.FinishScreen_Window2, true);
						// The push animation loops: with 1300 shown and a duration of 500 it plays
						// at offset 300.
						AnimPlayer.SetNodeTime(Anim.FinishScreen_AwardsButton,
								Anim.FinishScreen_AwardsButtonPushStart + 
								(WidgetShowShownTime(FinishWindow2ShowIndex) %
								 Anim.FinishScreen_AwardsButtonPushDuration));
						// With a stylus the button art is not painted, but the label below still
						// is.
						if (!hasStylus) {
							AnimPlayer.Paint(Anim.FinishScreen, 0);
						}
						// Clears the visibility and time set above.
						AnimPlayer.ResetNodeParams();
						
						PaintText(Strings.getProperty("new_awards"), ContentFont, 'C',
								((Anim.FinishScreen_NewAwardsTextMinX + Anim.FinishScreen_NewAwardsTextMaxX) >> 1) + ShiftX,
								'C',
								((Anim.FinishScreen_NewAwardsTextMinY + Anim.FinishScreen_NewAwardsTextMaxY) >> 1) + ShiftY);
					}
				}
			}
			break;
		} // case 10

		case 15: { // pointer on the awards button
			if (HasNewAwards()) { // Window 2
				int ShiftX = (Global.ScreenWidth - Anim.FinishScreen_ScreenWidth) >> 1;
				int ShiftY = (Global.ScreenHeight - Anim.FinishScreen_ScreenHeight) >> 1;
				int MinX = Anim.FinishScreen_AwardsButtonHitBoxMinX + ShiftX;
				int MaxX = Anim.FinishScreen_AwardsButtonHitBoxMaxX + ShiftX;
				int MinY = Anim.FinishScreen_AwardsButtonHitBoxMinY + ShiftY;
				int MaxY = Anim.FinishScreen_AwardsButtonHitBoxMaxY + ShiftY;
	
				// with a stylus the whole screen width of the button's rows counts as a hit
				if (hasStylus? (0 <= Kbd.PointerX && Kbd.PointerX < Global.ScreenWidth && MinY <= Kbd.PointerY && Kbd.PointerY < MaxY):
					(MinX <= Kbd.PointerX && Kbd.PointerX < MaxX && MinY <= Kbd.PointerY && Kbd.PointerY < MaxY))
				{
					AwardsReturnScreen = 13;
					goBackScreen = 13;
					ChangeScreen(16);
					vibrateIfStylus();
				}
			}
			break;
		} // case 15

		case 14: // go on to the next map
			// Map index 17 is the last that continues to another map; after it comes screen 3.
			if (SelMapIndex+1 < 18) {
				demoend(SelMapIndex + 1, 0);
				toLockScreenOrMap();
			} else {
				ChangeScreen(3);
			}
			break;

		case 27:
			sendRecords = true;
			goBackScreen=13;
			ChangeScreen(30);
			break;

		default:
			DefHandleScreenMessage(MessageType, Param1, Param2);
			break;
		}
	}

	static void AddFinishItem(int Type) {
		// NumFinishItems must be reset to 0 before adding. Create adds each of the 7 types at most
		// once, so the count never exceeds the 7 slots of FinishItems_Type.
		FinishItems_Type[NumFinishItems++] = (byte)Type;
	}

	static void AchievementsScreen_HandleMessage(int MessageType, int Param1, int Param2) {
		switch (MessageType) {
		case 0: // create
			AddScreenTitle(Strings.getProperty("achievements"));
			AddMenuButton(0, Strings.getProperty("records"));
			AddMenuButton(1, Strings.getProperty("awards"));
			AddSwitches(4, 5);
			
			break;

		case 5: // back
			ChangeScreen(3);
			break;

		case 7: { // menu button
			final int ButtonId = Param1;
			switch (ButtonId) {
			case 0:
				MyTrack("/Lookrecords", "track Lookrecords, kliknuli Recordi");
			    ChangeScreen(15);
				break;
			case 1:
				MyTrack("/Lookachievements", "track Lookachievements, kliknuli Nagradi");
				AwardsReturnScreen = 14;
				goBackScreen = 14;
				ChangeScreen(16);
				break;
			} // switch
			
			break;
		} // case 7
		
		default:
			DefHandleScreenMessage(MessageType, Param1, Param2);
			break;
		}
	}

	static void RecordsScreen_HandleMessage(int MessageType, int Param1, int Param2) {
		switch (MessageType) {
		case 0: // create
			AddScreenTitle(Strings.getProperty("records"));
			AddMenuButton(0, Strings.getProperty("campaign"));
			AddMenuButton(1, Strings.getProperty("demolition"));
			AddMenuButton(2, Strings.getProperty("nightmare"));
			AddMenuButton(3, Strings.getProperty("tunnel"));
			AddMenuButton(4, Strings.getProperty("paratrooper"));
			AddSwitches(4, 5);
			break;

		case 5: // back: close the score page first, then leave the screen
			if (bookPageMode) {
				bookPageMode = false;
				ChangeScreen(15);
			} else {
				ChangeScreen(14);
			}
			break;

		case 7: { // menu button
			final int ButtonId = Param1;
			// The page is open, so button presses underneath it are dropped.
			if (bookPageMode) break;
			switch (ButtonId) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4: {
				int tmpTableNum = 0;
				if (ButtonId == 0) {
					tmpTableNum = 0; Strings.getProperty("normal");
				} else if (ButtonId == 1) {
					tmpTableNum = 1; Strings.getProperty("demolition");
				} else if (ButtonId == 2) {
					tmpTableNum = 2; Strings.getProperty("nightmare");
				} else if (ButtonId == 3) {
					tmpTableNum = 3; Strings.getProperty("tunnel");
				} else if (ButtonId == 4) {
					tmpTableNum = 4; Strings.getProperty("paratrooper");
				}

				// The local best is written to the profile before the submitted check reads it.
				Profile.Active.setScore(scoresTableName[tmpTableNum], getScore(tmpTableNum));
				
				// Only a positive score that was not yet submitted is sent. ycErr is cleared
				// first, so an earlier failure does not stick. A failure does not stop the scores
				// from being shown.
				if ((getScore(tmpTableNum) > 0) && !Profile.Active.isScoreSubmitted(scoresTableName[tmpTableNum])) {
					ycErr = false;
					try {
						Profile.Active.submitServerScores(scoresTableName[tmpTableNum]);
						ycErr = false;
					} catch (YourCraftException e) {
						ycErr = true;
					}
				}
        			
				// Mode 0 opens the scores page and mode 1 builds a book page from the rows. Any
				// other mode shows nothing.
				if (YourCraftProfile.getMode() == 0) {
					Profile.Active.openScoresURL(scoresTableName[tmpTableNum],0, 3, 3, 3);
				} else
				if (YourCraftProfile.getMode() == 1) {
					try {
						String resTmp[][] = Profile.Active.getServerScores(scoresTableName[tmpTableNum], 0, 3, 3, 3);
						int max = 0;
						// The product is taken in integers before it becomes a float: 240*8/10 =
						// 192.
						float w = Global.ScreenWidth*8/10;
						String text = "";
						String textPure = "";
						int k;
						int pureTxtWidth, dotW, astraW, dotCnt, astraCnt;
						for (int j = 0; j < resTmp.length; j++) {
							// Rows named "empty" are skipped and do not count toward the limit.
							if (!("empty".equalsIgnoreCase(resTmp[j][1])) ) {
								String dot ="", astrum="p{";
								textPure = resTmp[j][0] + ". " + resTmp[j][1] + resTmp[j][2];
								pureTxtWidth = ContentFont.stringWidth(textPure, 0, textPure.length());
								dotW = ContentFont.stringWidth(".", 0, 1);
								astraW = ContentFont.stringWidth("*", 0, 1);
								// The dots fill the gap up to w. With w 192, text width 150 and
								// dot width 4 this gives 10, and the loop adds 9. A row wider than
								// w gets no dots.
								dotCnt = (int)(w-pureTxtWidth)/dotW;
								astraCnt = (int)(w/astraW);
								for (k=0; k < dotCnt-1; k++) {
									dot = dot + ".";
								}
								// the player's own entry is framed by lines of asterisks
								if (resTmp[j][3].equals("*")) {
									for (k=0; k < astraCnt-1; k++) {
										astrum = astrum + "*";
									}
									astrum = astrum + "^";
									text += astrum + resTmp[j][0] + ". " + resTmp[j][1] + dot + resTmp[j][2] + "}" + astrum + "}"; 
								} else {
									text += "p{" + resTmp[j][0] + ". " + resTmp[j][1] + dot + resTmp[j][2] + "}";
								}
								max++;
								// At most 9 rows are shown.
								if (max>8)break;
							}
						}
						myMess = text;
						AddBookWindow();
						// The title goes in front of the rows after the book window is added.
						myMess = "t{"+Strings.getProperty("SCORES_GLOBAL")+"}"+myMess;
						SetBookPage(myMess, false,false);
						// While the page is open, back closes it and menu buttons are ignored.
						bookPageMode = true;
					} catch (YourCraftException e) {
						// On failure bookPageMode stays false, so no page is open and back leaves
						// the screen.
						ycErr = true;
					}
				}

				break;
			} // case 0..4
			} // switch
			break;
		} // case 7
		
		default:
			DefHandleScreenMessage(MessageType, Param1, Param2);
			break;
		}
	}
	
}
