/*
 * Drives three menu screens through message handlers: the end-of-map results screen, the
 * achievements menu and the records menu. Each handler gets a message code. Code 0 builds the
 * screen with its title, buttons, window animations and switches. Other codes handle painting,
 * input, leaving and navigation, and anything unhandled goes to DefHandleScreenMessage. The finish
 * screen reads the Map and Hero counters of the map just played and fills FinishItems_Type with
 * the rows to show, which the paint code then walks in order. Screen changes set goBackScreen and
 * AwardsReturnScreen first, and the records handler stores, submits and fetches scores through
 * Profile.Active.
 */
package unnamed;
import com.herocraft.sdk.Strings;
import com.herocraft.sdk.YourCraftException;
import com.herocraft.sdk.YourCraftProfile;

public class Game {
    static PackFont ContentFont;
    static int FinishWindow1ShowIndex;
    static int FinishWindow2ShowIndex;
    static int GameMode;
    static int NumFinishItems;
    static PackFont ScoreFont;
    static int SelMapIndex;
    public static boolean hasStylus = false;
    public static boolean lockScreenEnable = false;
    /**
     * Read together with lockScreenEnable when the finish screen is left, to decide whether a move
     * to screen 33 or to screen 8 advances SelMapIndex.
     */
    private static boolean lockScreenNeed = false;
    /**
     * True while the records screen shows a fetched score page; it makes the back message return
     * to the records list and makes button presses do nothing.
     */
    static boolean bookPageMode = false;
    /**
     * Set when a score submit or fetch throws YourCraftException, and cleared before each submit
     * attempt.
     */
    public static boolean ycErr = false;
    public static boolean sendRecords = false;
    /**
     * Indexed by the records menu button number 0 to 4; each entry names the score table used for
     * setScore, submit, URL and fetch calls.
     */
    public static String[] scoresTableName = {"scores1", "scores2", "scores3", "scores4", "scores5"};
    /**
     * Keeps the last score page text built by the records screen, title block included.
     */
    private static String myMess = "";
    /**
     * Screen to come back to, set before opening the awards screen (16) or screen 30; it is -1
     * until first set.
     */
    private static int goBackScreen = -1;
    /**
     * Row types in paint order, filled by AddFinishItem; seven slots, one per possible type 0 to
     * 6, with NumFinishItems giving how many are in use.
     */
    static final byte[] FinishItems_Type = new byte[7];
    static int NewScreenId = 0;
    static int AwardsReturnScreen = 0;

    /**
     * Message 0 builds the screen, 1 runs on leaving it, 9 and 15 open the awards screen from a
     * widget or a pointer hit, 10 paints, 14 moves on to the next story map and 27 goes to screen
     * 30; all others go to the default handler.
     */
    static void FinishScreen_HandleMessage(int message, int widget, int data) {
        if (message != 0) {
            if (message != 1) {
                if (message == 9) {
                    // Widget 3 opens the awards screen only when there are new awards; 13 is
                    // stored as both return screens before switching to 16.
                    if (HasNewAwards() && widget == 3) {
                        AwardsReturnScreen = 13;
                        goBackScreen = 13;
                        ChangeScreen(16);
                        vibrateIfStylus();
                        return;
                    }
                    return;
                } else if (message == 10) {
                    // Centres the fixed-size layout: a 240-wide screen and a 176-wide layout give
                    // offsetX 32, and the value goes negative on screens smaller than the layout.
                    int offsetX = (Global.ScreenWidth - Anim.FinishScreen_ScreenWidth) >> 1;
                    int offsetY = (Global.ScreenHeight - Anim.FinishScreen_ScreenHeight) >> 1;
                    // Distance between two item rows; every drawn row moves iconY and textY by
                    // this much.
                    int rowStep = Anim.FinishScreen_Item1IconPosY - Anim.FinishScreen_Item2IconPosY;
                    int windowMaxY = Anim.FinishScreen_Window1MaxY + offsetY;
                    // The layout is sized for seven rows, so each missing row moves the lower
                    // bound by one rowStep: with 5 items, windowMinY is Window1MinY + 2 * rowStep
                    // plus offsetY, and the window height follows the item count.
                    int windowMinY = Anim.FinishScreen_Window1MinY - (NumFinishItems - 7) * rowStep + offsetY;
                    // Clamped at zero so the height passed to the show animation is never
                    // negative.
                    int fullHeight = Math.max(windowMaxY - windowMinY, 0);
                    // Height grows with the show animation; 0 means nothing is visible yet, so the
                    // window is skipped.
                    int height = WidgetShowCalcHeight(FinishWindow1ShowIndex, fullHeight);
                    if (height != 0) {
                        // The window opens from its vertical centre: with bounds 40 and 200 and a
                        // current height of 80, top is 120 - 40 = 80.
                        int top = ((windowMinY + windowMaxY) >> 1) - (height >> 1);
                        PaintWindow(offsetX + Anim.FinishScreen_Window1MinX, offsetX + Anim.FinishScreen_Window1MaxX, top, top + height);
                        // the item rows are drawn only once the window has fully opened
                        if (height == fullHeight) {
                            int iconX;
                            int iconY = Anim.FinishScreen_Item1IconPosY + offsetY;
                            int textMinX = Anim.FinishScreen_Item1TextMinX + offsetX;
                            int textMaxX = Anim.FinishScreen_Item1TextMaxX + offsetX;
                            // Text is vertically centred in the first row's text box; each later
                            // row reuses the same X range.
                            int textY = ((Anim.FinishScreen_Item1TextMinY + Anim.FinishScreen_Item1TextMaxY) >> 1) + offsetY;
                            // screen narrower than the layout: pin the icons to the left edge and stretch the text column
                            if (offsetX < 0) {
                                iconX = 8;
                                textMinX += 26;
                                textMaxX = Global.ScreenWidth - 10;
                            } else {
                                iconX = Anim.FinishScreen_Item1IconPosX + offsetX;
                            }
                            // Rows are drawn in the order AddFinishItem recorded them, each a
                            // label on the left and a value on the right, and each value is built
                            // in Global's text buffer after a reset.
                            for (int item = 0; item < NumFinishItems; item++) {
                                AnimPlayer.SetPos(iconX, iconY);
                                switch (FinishItems_Type[item]) {
                                    case 0:
                                        AnimPlayer.Paint(Anim.FinishIcon_Time, 0);
                                        PaintText(Strings.getProperty("time"), ContentFont, 'L', textMinX, 'C', textY);
                                        Global.TextBuf_Reset();
                                        Global.TextBuf_WriteTime(Map.Time);
                                        PaintTextBuf(ScoreFont, 'R', textMaxX, 'C', textY);
                                        break;
                                    case 1:
                                        AnimPlayer.Paint(Anim.FinishIcon_Deaths, 0);
                                        PaintText(Strings.getProperty("deaths"), ContentFont, 'L', textMinX, 'C', textY);
                                        Global.TextBuf_Reset();
                                        Global.TextBuf_WriteInt(Hero.NumDeaths);
                                        PaintTextBuf(ScoreFont, 'R', textMaxX, 'C', textY);
                                        break;
                                    case 2:
                                        AnimPlayer.Paint(Anim.FinishIcon_Enemies, 0);
                                        PaintText(Strings.getProperty("enemies"), ContentFont, 'L', textMinX, 'C', textY);
                                        Global.TextBuf_Reset();
                                        Global.TextBuf_WriteInt(Map.NumDestroyedWeakEnemies);
                                        Global.TextBuf_WriteString("/");
                                        Global.TextBuf_WriteInt(Map.NumWeakEnemies);
                                        PaintTextBuf(ScoreFont, 'R', textMaxX, 'C', textY);
                                        break;
                                    case 3:
                                        AnimPlayer.Paint(Anim.FinishIcon_VIPs, 0);
                                        PaintText(Strings.getProperty("vips"), ContentFont, 'L', textMinX, 'C', textY);
                                        Global.TextBuf_Reset();
                                        Global.TextBuf_WriteInt(Map.NumDestroyedGoalUnits());
                                        Global.TextBuf_WriteString("/");
                                        Global.TextBuf_WriteInt(Map.NumGoalUnits());
                                        PaintTextBuf(ScoreFont, 'R', textMaxX, 'C', textY);
                                        break;
                                    case 4:
                                        AnimPlayer.Paint(Anim.FinishIcon_Mechs, 0);
                                        PaintText(Strings.getProperty("mechs"), ContentFont, 'L', textMinX, 'C', textY);
                                        Global.TextBuf_Reset();
                                        Global.TextBuf_WriteInt(Map.NumDestroyedMechs);
                                        Global.TextBuf_WriteString("/");
                                        Global.TextBuf_WriteInt(Map.NumMechs);
                                        PaintTextBuf(ScoreFont, 'R', textMaxX, 'C', textY);
                                        break;
                                    case 5:
                                        short scoreIcon;
                                        // Story maps below index 18 pick a medal by threshold:
                                        // with a golden score of 5000 and a silver one of 3000, a
                                        // score of 4000 shows silver and 2999 shows bronze; other
                                        // maps always show gold.
                                        if (SelMapIndex < 18) {
                                            if (Map.Score >= MapInfo.StoryMaps_GoldenScore[SelMapIndex]) {
                                                scoreIcon = Anim.FinishIcon_Score_GoldenStart;
                                            } else {
                                                scoreIcon = Map.Score >= MapInfo.StoryMaps_SilverScore[SelMapIndex] ? Anim.FinishIcon_Score_SilverStart : Anim.FinishIcon_Score_BronzeStart;
                                            }
                                        } else {
                                            scoreIcon = Anim.FinishIcon_Score_GoldenStart;
                                        }
                                        AnimPlayer.Paint(Anim.FinishIcon_Score, scoreIcon);
                                        PaintText(Strings.getProperty("score"), ContentFont, 'L', textMinX, 'C', textY);
                                        Global.TextBuf_Reset();
                                        Global.TextBuf_WriteInt(Map.Score);
                                        PaintTextBuf(ScoreFont, 'R', textMaxX, 'C', textY);
                                        break;
                                    case 6:
                                        AnimPlayer.Paint(Anim.FinishIcon_TotalScore, 0);
                                        PaintText(Strings.getProperty("total_score"), ContentFont, 'L', textMinX, 'C', textY);
                                        Global.TextBuf_Reset();
                                        // The total is read from the score slot that GetScoresNum
                                        // picks for the current game mode and map.
                                        Global.TextBuf_WriteLong(getScore(GetScoresNum(GameMode, SelMapIndex)));
                                        PaintTextBuf(ScoreFont, 'R', textMaxX, 'C', textY);
                                        break;
                                    default:
                                        break;
                                }
                                // Icon and text move together so both stay on the same row.
                                iconY -= rowStep;
                                textY -= rowStep;
                            }
                        }
                    }
                    // The second window is painted under the same HasNewAwards condition that made
                    // message 0 create FinishWindow2ShowIndex.
                    if (HasNewAwards()) {
                        int fullHeight2 = Anim.FinishScreen_Window2MaxY - Anim.FinishScreen_Window2MinY;
                        int height2 = WidgetShowCalcHeight(FinishWindow2ShowIndex, fullHeight2);
                        if (height2 != 0) {
                            // Centred like the first window, but its height comes straight from
                            // the layout rather than from the item count.
                            int top2 = ((Anim.FinishScreen_Window2MinY + Anim.FinishScreen_Window2MaxY) >> 1) + offsetY - (height2 >> 1);
                            PaintWindow(offsetX + Anim.FinishScreen_Window2MinX, offsetX + Anim.FinishScreen_Window2MaxX, top2, top2 + height2);
                            if (height2 == fullHeight2) {
                                AnimPlayer.SetPos(offsetX, offsetY);
                                AnimPlayer.SetNodeVis(Anim.FinishScreen_Window2, true);
                                // Loops the button press animation: with a duration of 10 and a
                                // shown time of 23, the node time is the push start plus 3.
                                AnimPlayer.SetNodeTime(Anim.FinishScreen_AwardsButton, Anim.FinishScreen_AwardsButtonPushStart + (WidgetShowShownTime(FinishWindow2ShowIndex) % Anim.FinishScreen_AwardsButtonPushDuration));
                                // The FinishScreen animation with the awards button is painted
                                // only without a stylus; the new awards text is painted either
                                // way.
                                if (!Game.hasStylus) {
                                    AnimPlayer.Paint(Anim.FinishScreen, 0);
                                }
                                AnimPlayer.ResetNodeParams();
                                PaintText(Strings.getProperty("new_awards"), ContentFont, 'C', (offsetX + ((Anim.FinishScreen_NewAwardsTextMinX + Anim.FinishScreen_NewAwardsTextMaxX) >> 1)), 'C', ((Anim.FinishScreen_NewAwardsTextMinY + Anim.FinishScreen_NewAwardsTextMaxY) >> 1) + offsetY);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } else if (message == 14) {
                    // Past the last story map, index 17, the player goes to screen 3 instead of to
                    // another map.
                    int nextMap = SelMapIndex + 1;
                    if (nextMap < 18) {
                        demoend(nextMap, 0);
                        toLockScreenOrMap();
                        return;
                    }
                    ChangeScreen(3);
                    return;
                } else if (message == 15) {
                    if (HasNewAwards()) {
                        // Same centring as the paint code, so the hit box lines up with the drawn
                        // button.
                        int offsetX = (Global.ScreenWidth - Anim.FinishScreen_ScreenWidth) >> 1;
                        int offsetY = (Global.ScreenHeight - Anim.FinishScreen_ScreenHeight) >> 1;
                        int buttonMinX = Anim.FinishScreen_AwardsButtonHitBoxMinX + offsetX;
                        int buttonMaxX = Anim.FinishScreen_AwardsButtonHitBoxMaxX + offsetX;
                        int buttonMinY = Anim.FinishScreen_AwardsButtonHitBoxMinY + offsetY;
                        int buttonMaxY = Anim.FinishScreen_AwardsButtonHitBoxMaxY + offsetY;
                        // with a stylus the whole screen-wide strip of the button counts as a hit
                        boolean hit = hasStylus
                                ? Kbd.PointerX >= 0 && Kbd.PointerX < Global.ScreenWidth && buttonMinY <= Kbd.PointerY && Kbd.PointerY < buttonMaxY
                                : buttonMinX <= Kbd.PointerX && Kbd.PointerX < buttonMaxX && buttonMinY <= Kbd.PointerY && Kbd.PointerY < buttonMaxY;
                        // All bounds are half-open: a pointer exactly at buttonMaxX or buttonMaxY
                        // misses.
                        if (hit) {
                            AwardsReturnScreen = 13;
                            goBackScreen = 13;
                            ChangeScreen(16);
                            vibrateIfStylus();
                            return;
                        }
                    }
                    return;
                } else if (message != 27) {
                    // Any code other than 27 that none of the branches above handled goes to the
                    // default handler.
                    DefHandleScreenMessage(message, widget, data);
                    return;
                } else {
                    // Flags a records send and stores 13 in goBackScreen before switching to
                    // screen 30.
                    sendRecords = true;
                    goBackScreen = 13;
                    ChangeScreen(30);
                    return;
                }
            } else {
                // The map is kept when the next screen is the awards screen (16), so its results
                // are still there on return; any other target exits it.
                if (NewScreenId != 16) {
                    ExitMap();
                }
                // SelMapIndex advances only when the target matches the flow: screen 33 when the
                // lock screen is both enabled and needed, otherwise screen 8.
                if (lockScreenEnable && lockScreenNeed && NewScreenId == 33) {
                    SelMapIndex++;
                } else if ((!lockScreenEnable || !lockScreenNeed) && NewScreenId == 8) {
                    SelMapIndex++;
                }
            }
        } else {
            int mapIndex = SelMapIndex;
            // Maps 18 and 19 get no title.
            if (!(mapIndex == 18 || mapIndex == 19)) {
                AddScreenTitle(Strings.getProperty("finish"));
            }
            // Reset before adding, so each build lists at most the seven types 0 to 6, which fills
            // FinishItems_Type exactly.
            NumFinishItems = 0;
            AddFinishItem(0);
            // Deaths are listed only in play mode 0 and never on map 18; map 18 also has no score
            // row, and the total score row is only for story maps below 18.
            if (Map.PlayMode == 0 && SelMapIndex != 18) {
                AddFinishItem(1);
            }
            // The enemy, VIP and mech rows appear only when the map had units of that kind.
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
            // Each AddWidgetShow result is the index later passed to WidgetShowCalcHeight and
            // WidgetShowShownTime when painting.
            FinishWindow1ShowIndex = AddWidgetShow();
            if (HasNewAwards()) {
                FinishWindow2ShowIndex = AddWidgetShow();
            }
            // The first switch is 13 only when YourCraftProfile is enabled, otherwise 0.
            AddSwitches(YourCraftProfile.isEnabled() ? 13 : 0, 8);
        }
    }

    static void AddFinishItem(int i) {
        // Appends a row type with no bounds check, so callers must reset NumFinishItems first and
        // add at most seven items.
        FinishItems_Type[NumFinishItems++] = (byte) i;
    }

    /**
     * Message 0 adds the title, the records (0) and awards (1) buttons and the switches; 5 goes to
     * screen 3 and 7 handles the button presses.
     */
    static void AchievementsScreen_HandleMessage(int message, int widget, int data) {
        if (message != 0) {
            switch (message) {
                case 5:
                    ChangeScreen(3);
                    return;
                case 7:
                    if (widget != 0) {
                        if (widget == 1) {
                            // Calls MyTrack, then opens the awards screen with 14 stored as both
                            // return screens.
                            MyTrack("/Lookachievements", "track Lookachievements, kliknuli Nagradi");
                            AwardsReturnScreen = 14;
                            goBackScreen = 14;
                            ChangeScreen(16);
                            return;
                        }
                        return;
                    }
                    // Widget 0 calls MyTrack and opens the records screen, 15.
                    MyTrack("/Lookrecords", "track Lookrecords, kliknuli Recordi");
                    ChangeScreen(15);
                    return;
                default:
                    DefHandleScreenMessage(message, widget, data);
                    return;
            }
        }
        AddScreenTitle(Strings.getProperty("achievements"));
        AddMenuButton(0, Strings.getProperty("records"));
        AddMenuButton(1, Strings.getProperty("awards"));
        AddSwitches(4, 5);
    }

    /**
     * Builds a five-button menu, one per score table. A press stores and submits that table's
     * score, then either opens the scores URL or shows a fetched table as a book page, depending
     * on YourCraftProfile.getMode().
     */
    static void RecordsScreen_HandleMessage(int message, int widget, int data) {
        if (message != 0) {
            switch (message) {
                case 5:
                    // Back first leaves the book page for the records list, and only from the list
                    // goes on to screen 14.
                    if (bookPageMode) {
                        bookPageMode = false;
                        ChangeScreen(15);
                        return;
                    }
                    ChangeScreen(14);
                    return;
                case 7:
                    // Presses are ignored while a score page is shown.
                    if (!bookPageMode) {
                        int mapN = 4;
                        // Only widgets 0 to 4 are handled; each one picks the table with its own
                        // index, and widget 4 keeps the starting value 4.
                        if (widget != 0 && widget != 1 && widget != 2 && widget != 3 && widget != 4) {
                            return;
                        }
                        if (widget == 0) {
                            Strings.getProperty("normal");
                            mapN = 0;
                        } else if (widget == 1) {
                            Strings.getProperty("demolition");
                            mapN = 1;
                        } else if (widget == 2) {
                            Strings.getProperty("nightmare");
                            mapN = 2;
                        } else if (widget == 3) {
                            Strings.getProperty("tunnel");
                            mapN = 3;
                        } else if (widget == 4) {
                            Strings.getProperty("paratrooper");
                        } else {
                            mapN = 0;
                        }
                        // The current score is written into the profile table before submitting,
                        // so a submit sends the latest value.
                        Profile.Active.setScore(scoresTableName[mapN], getScore(mapN));
                        // Only positive, not yet submitted scores are sent; a YourCraftException
                        // sets ycErr, and the code still goes on to show scores.
                        if (getScore(mapN) > 0 && !Profile.Active.isScoreSubmitted(scoresTableName[mapN])) {
                            ycErr = false;
                            try {
                                Profile.Active.submitServerScores(scoresTableName[mapN]);
                                ycErr = false;
                            } catch (YourCraftException e1) {
                                ycErr = true;
                            }
                        }
                        // Mode 0 hands the table to openScoresURL, mode 1 fetches the rows and
                        // formats them here, and any other mode does nothing.
                        if (YourCraftProfile.getMode() == 0) {
                            Profile.Active.openScoresURL(scoresTableName[mapN], 0, 3, 3, 3);
                            return;
                        } else if (YourCraftProfile.getMode() == 1) {
                            String mystr;
                            try {
                                String[][] BAs = Profile.Active.getServerScores(scoresTableName[mapN], 0, 3, 3, 3);
                                String outp = "";
                                // The line width budget is 80% of the screen width: 240 pixels
                                // give 192.
                                float textmaxwidth = (float) (((long) (Global.ScreenWidth * 8)) / 10);
                                int k = 0;
                                int realscores = 0;
                                // at most 9 non-empty entries are listed
                                while (k < BAs.length && realscores <= 8) {
                                    // Rows whose column 1 is "empty", in any letter case, are
                                    // skipped and not counted toward the nine.
                                    if (!"empty".equalsIgnoreCase(BAs[k][1])) {
                                        mystr = BAs[k][0] + ". " + BAs[k][1] + BAs[k][2];
                                        int txt_w = ContentFont.stringWidth(mystr, 0, mystr.length());
                                        int dot_w = ContentFont.stringWidth(".", 0, 1);
                                        int star_w = ContentFont.stringWidth("*", 0, 1);
                                        // Dots fill the width left after the row text: 120 pixels
                                        // of text with 4-pixel dots in 192 give dotn 18, so 17
                                        // dots are added; if the text is wider, dotn is zero or
                                        // negative and no dots are added.
                                        int dotn = (int) (textmaxwidth - txt_w) / dot_w;
                                        // With 6-pixel stars, 192 gives starn 32, so each star
                                        // line holds 31 stars.
                                        int starn = (int) (textmaxwidth / ((float) star_w));
                                        String mystr2 = "";
                                        for (int i2 = 0; i2 < dotn - 1; i2++) {
                                            mystr2 = mystr2 + ".";
                                        }
                                        // Column 3 equal to "*" marks the row to highlight.
                                        if (BAs[k][3].equals("*")) {
                                            // highlighted entry: framed by a line of stars above and below
                                            String starstr = "p{";
                                            for (int i22 = 0; i22 < starn - 1; i22++) {
                                                starstr = starstr + "*";
                                            }
                                            String starline = starstr + "^";
                                            outp = outp + starline + BAs[k][0] + ". " + BAs[k][1] + mystr2 + BAs[k][2] + "}" + starline + "}";
                                            realscores++;
                                        } else {
                                            outp = outp + "p{" + BAs[k][0] + ". " + BAs[k][1] + mystr2 + BAs[k][2] + "}";
                                            realscores++;
                                        }
                                    }
                                    k++;
                                }
                                // The row text is prefixed with a t{...} block holding the global
                                // scores title, kept in myMess and shown with SetBookPage;
                                // bookPageMode then sends the back message to the list.
                                myMess = outp;
                                AddBookWindow();
                                mystr = "t{" + Strings.getProperty("SCORES_GLOBAL") + "}" + myMess;
                                myMess = mystr;
                                SetBookPage(mystr, false, false);
                                bookPageMode = true;
                                return;
                            } catch (YourCraftException e12) {
                                // A failed fetch sets ycErr and leaves the menu on screen with no
                                // score page.
                                ycErr = true;
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                default:
                    DefHandleScreenMessage(message, widget, data);
                    return;
            }
        } else {
            AddScreenTitle(Strings.getProperty("records"));
            AddMenuButton(0, Strings.getProperty("campaign"));
            AddMenuButton(1, Strings.getProperty("demolition"));
            AddMenuButton(2, Strings.getProperty("nightmare"));
            AddMenuButton(3, Strings.getProperty("tunnel"));
            AddMenuButton(4, Strings.getProperty("paratrooper"));
            AddSwitches(4, 5);
        }
    }
}
