import com.herocraft.sdk.HCLib;
import com.herocraft.sdk.Strings;
import com.herocraft.sdk.Utils;
import com.herocraft.sdk.YourCraftProfile;

public class Game {
    static int AwardsAllRange;
    static int AwardsDragStartScrollPos;
    static int AwardsInfoShowIndex;
    static int AwardsScrollPos;
    static int AwardsShowIndex;
    static int AwardsVisRange;
    static short[] Awards_Anim;
    static PackFont ContentFont;
    static boolean DragIsLocal;
    static int HelpPageId;
    static int SelAwardIndex;
    public static boolean hasStylus;
    public static boolean volumeOn = false;
    public static byte lastMusic = -1; // last played track
    public static byte playMusicNumber = 0;
    private static int goBackScreen = -1;
    private static boolean defAbout = false;
    private static boolean defAboutLeft = false;
    private static String[] defTxt = null;
    static int HelpReturnScreen = 0;
    static int oldScreenId = 0;
    static int DragStartPointerY = Integer.MIN_VALUE;
    static boolean MenuButton_Selected = false;
    static boolean MenuButton_NewAward = false;
    static int AwardsReturnScreen = 0;
    /**
     * One entry per award, indexed 0..34 like SelAwardIndex. The text before '|' is the title and
     * the rest is the description.
     */
    static final String[] Awards_Info = new String[35];

    static void AwardsScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        // oldScreenId holds 16 while this handler runs and goes back to 0 at the end.
        oldScreenId = 16;
        switch (MessageType) {
            case 0: {
                AddScreenTitle(Strings.getProperty("awards"));
                AwardsShowIndex = AddWidgetShow();
                AwardsScrollPos = 0;
                // Integer.MIN_VALUE means no drag has started on the list.
                AwardsDragStartScrollPos = Integer.MIN_VALUE;
                SelAwardIndex = 0;
                AwardsInfoShowIndex = AddWidgetShow();
                // The left switch is 12 only when YourCraftProfile is enabled, otherwise 0.
                AddSwitches(YourCraftProfile.isEnabled() ? 12 : 0, 5);
            }
            break;
            case 1: {
                // This is the screen case 5 returns to and the value case 24 uses to choose
                // goBackScreen.
                AwardsReturnScreen = 0;
            }
            break;
            case 5: {
                ChangeScreen(AwardsReturnScreen);
            }
            break;
            case 9: {
                // Move the highlight with the navigation keys.
                int Key = Param1;
                switch (Key) {
                    case 4:
                        // Highlight the previous achievement.
                        SelectAward(SelAwardIndex - 1);
                        break;
                    case 5:
                        // Highlight the next achievement.
                        SelectAward(SelAwardIndex + 1);
                        break;
                    case 6:
                        // Four boxes per row, so +4 is the same column one row down.
                        SelectAward(SelAwardIndex + 4);
                        break;
                    case 7:
                        // Same column, one row up.
                        SelectAward(SelAwardIndex - 4);
                        break;
                    default:
                        break;
                }
            }
            break;
            case 10: {
                // Paint the list. Clip it to its position on the screen.
                int ShiftX = Global.ScreenWidth - Anim.AwardsScreen_ScreenWidth >> 1;
                int ShiftY = Global.ScreenHeight - Anim.AwardsScreen_ScreenHeight >> 1;
                int MaxBoxHeight = Anim.AwardsScreen_AwardBox11MaxY - Anim.AwardsScreen_AwardBox11MinY;
                // A result of 0 means the list is hidden and nothing in it is painted.
                int BoxHeight = WidgetShowCalcHeight(AwardsShowIndex, MaxBoxHeight);
                // If the list boxes are big enough, paint them.
                if (BoxHeight != 0) {
                    // Compute the distances between consecutive list boxes.
                    int StrideX = Anim.AwardsScreen_AwardBox12MinX - Anim.AwardsScreen_AwardBox11MinX;
                    int StrideY = Anim.AwardsScreen_AwardBox11MinY - Anim.AwardsScreen_AwardBox21MinY;
                    // Layout y grows upward, so setClip, which takes a top-left origin, gets
                    // ScreenHeight - ClipMaxY as the top row of the list area.
                    int ClipMinY = Anim.AwardsScreen_ListBoxMinY + ShiftY;
                    int ClipMaxY = Anim.AwardsScreen_ListBoxMaxY + ShiftY;
                    // Limit drawing commands to the list area on the screen.
                    Global.Graphics2D.setClip(
                            0, Global.ScreenHeight - ClipMaxY, Global.ScreenWidth,
                            ClipMaxY - ClipMinY
                    );
                    // Run through all list boxes.
                    for (int Row = 0; Row < 9; Row++) {
                        // Row r is placed r * StrideY lower than row 0, and AwardsScrollPos is
                        // added, so a larger scroll position lifts the grid and reveals later
                        // rows.
                        int BoxCenterY = (Anim.AwardsScreen_AwardBox11MinY + Anim.AwardsScreen_AwardBox11MaxY >> 1)
                                + ShiftY - Row * StrideY + AwardsScrollPos;
                        int BoxMinY = BoxCenterY - (BoxHeight >> 1);
                        int BoxMaxY = BoxMinY + BoxHeight;
                        // If the row is at least partially visible...
                        if (Math.max(BoxMinY, ClipMinY) < Math.min(BoxMaxY, ClipMaxY)) {
                            for (int Col = 0; Col < 4; Col++) {
                                // Compute the current box's index.
                                int AwardIndex = Row * 4 + Col;
                                // 9 rows of 4 give 36 slots for 35 awards, so the last row holds
                                // three boxes.
                                if (AwardIndex >= 35) break;
                                int BoxMinX = Anim.AwardsScreen_AwardBox11MinX + ShiftX + Col * StrideX;
                                int BoxMaxX = Anim.AwardsScreen_AwardBox11MaxX + ShiftX + Col * StrideX;
                                // Paint the current list box.
                                ResetMenuButtonParams();
                                // ResetMenuButtonParams clears the shared flags first; these
                                // globals then tell PaintMenuButton how to draw this one box.
                                MenuButton_Selected = AwardIndex == SelAwardIndex;
                                MenuButton_NewAward = Profile.Active.getAchievement(AwardIndex);
                                // On screens narrower than the layout, pack the boxes to the screen width.
                                if (ShiftX < 0) {
                                    int tmpW = BoxMaxX - BoxMinX - 4;
                                    int tmpOffset = 4;
                                    // This packs four boxes edge to edge with 4-pixel gaps,
                                    // starting at x = -4. For example, a 60-pixel box gives tmpW
                                    // 56, and columns start at -4, 56, 116 and 176. The hit test
                                    // in case 17 repeats this formula.
                                    BoxMinX = Col * tmpW + (Col - 1) * tmpOffset;
                                    BoxMaxX = BoxMinX + tmpW;
                                }
                                PaintMenuButton(BoxMinX, BoxMaxX, BoxMinY, BoxMaxY);
                                // If the list box isn't animating and is big enough...
                                if (BoxHeight == MaxBoxHeight) {
                                    // ...paint the current award.
                                    AnimPlayer.SetPos(BoxMinX + BoxMaxX >> 1, BoxCenterY);
                                    // Awards_Anim is indexed by award, so it needs at least 35
                                    // entries. Icons are drawn only at full box height, so they
                                    // never show in a box that is still opening.
                                    AnimPlayer.Paint(Awards_Anim[AwardIndex], 0);
                                    // If the player hasn't won the current award yet, draw the lock.
                                    if (!Profile.Active.getAchievement(AwardIndex))
                                        AnimPlayer.Paint(Anim.AwardLock, 0);
                                }
                            }
                        }
                    }
                    // Cancel the clipping area set up previously.
                    Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);
                }
                // Paint the list scrollbar, if necessary.
                if (AwardsVisRange < AwardsAllRange) {
                    int MaxHeight = Anim.AwardsScreen_ScrollBarMaxY - Anim.AwardsScreen_ScrollBarMinY;
                    int Height = WidgetShowCalcHeight(AwardsShowIndex, MaxHeight);
                    // If the scroll bar is big enough...
                    if (Height != 0) {
                        // ...then compute the scroll bar bounds.
                        int MinX = Anim.AwardsScreen_ScrollBarMinX + ShiftX;
                        int MaxX = Anim.AwardsScreen_ScrollBarMaxX + ShiftX;
                        int CenterY = (Anim.AwardsScreen_ScrollBarMinY + Anim.AwardsScreen_ScrollBarMaxY >> 1)
                                + ShiftY;
                        int MinY = CenterY - (Height >> 1);
                        int MaxY = MinY + Height;
                        if (ShiftX < 0) {
                            MaxX = Global.ScreenWidth;
                            // On narrow screens the scroll bar is pinned to the right screen edge,
                            // with the width of the BookWindow scroll bar.
                            MinX = MaxX - (Anim.BookWindow_ScrollBarMaxX - Anim.BookWindow_ScrollBarMinX);
                        }
                        // Paint the scroll bar.
                        PaintScrollBar(MinX, MaxX, MinY, MaxY, AwardsAllRange, AwardsVisRange, AwardsScrollPos);
                    }
                }
                // Paint the info box.
                int MaxInfoBoxHeight = Anim.AwardsScreen_InfoBoxMaxY - Anim.AwardsScreen_InfoBoxMinY;
                int InfoBoxHeight = WidgetShowCalcHeight(AwardsInfoShowIndex, MaxInfoBoxHeight);
                if (InfoBoxHeight != 0) {
                    int MinX = Anim.AwardsScreen_InfoBoxMinX + ShiftX;
                    int MaxX = Anim.AwardsScreen_InfoBoxMaxX + ShiftX;
                    int CenterY = Anim.AwardsScreen_InfoBoxMinY + Anim.AwardsScreen_InfoBoxMaxY >> 1;
                    int MinY = CenterY - (InfoBoxHeight >> 1);
                    int MaxY = MinY + InfoBoxHeight;
                    PaintWindow(MinX, MaxX, MinY, MaxY);
                    // If the info box isn't animating, paint the achievement description in the box.
                    if (InfoBoxHeight == MaxInfoBoxHeight) {
                        String Info = Awards_Info[SelAwardIndex];
                        // The part before '|' is the title, the rest is the description.
                        int SepPos = Global.FindChar(Info, '|');
                        // A title needs at least two characters before '|'. Otherwise the whole
                        // string goes into the description rectangle below. Example "Ab|Text": the
                        // title is characters 0..1, and the description starts at 3 with length
                        // len - 3.
                        if (SepPos > 1) {
                            PaintText(
                                    Info, 0, SepPos, ContentFont, 'C',
                                    (Anim.AwardsScreen_InfoTextMinX + Anim.AwardsScreen_InfoTextMaxX >> 1) + ShiftX,
                                    'T', Anim.AwardsScreen_InfoTextMaxY
                            );
                            // Narrow screens give the description the full screen width less a
                            // 4-pixel margin on each side.
                            if (ShiftX < 0) {
                                ContentFont.drawTextInRect(
                                        Global.Graphics2D, Info, SepPos + 1,
                                        Info.length() - (SepPos + 1), 0, 4,
                                        Global.ScreenHeight - (Anim.AwardsScreen_InfoTextMaxY - ContentFont.getHeight()),
                                        Global.ScreenWidth - 8,
                                        Anim.AwardsScreen_InfoTextMaxY - Anim.AwardsScreen_InfoTextMinY, 20
                                );
                                // This break leaves the MessageType switch, not a loop, so nothing
                                // more is painted for this message; the oldScreenId reset at the
                                // end still runs.
                                break;
                            }
                            ContentFont.drawTextInRect(
                                    Global.Graphics2D, Info, SepPos + 1,
                                    Info.length() - (SepPos + 1), 0, Anim.AwardsScreen_InfoTextMinX + ShiftX,
                                    Global.ScreenHeight - (Anim.AwardsScreen_InfoTextMaxY - ContentFont.getHeight()),
                                    Anim.AwardsScreen_InfoTextMaxX - Anim.AwardsScreen_InfoTextMinX,
                                    Anim.AwardsScreen_InfoTextMaxY - Anim.AwardsScreen_InfoTextMinY, 20
                            );
                            break;
                        }
                        // With no title, the text rectangle is raised by one font height, so the
                        // description starts where the title line would be.
                        if (ShiftX < 0) {
                            ContentFont.drawTextInRect(
                                    Global.Graphics2D, Info, 0, Info.length(), 0, 4,
                                    Global.ScreenHeight - (Anim.AwardsScreen_InfoTextMaxY - ContentFont.getHeight())
                                            - ContentFont.getHeight(), Global.ScreenWidth - 8,
                                    Anim.AwardsScreen_InfoTextMaxY - Anim.AwardsScreen_InfoTextMinY, 20
                            );
                            break;
                        }
                        ContentFont.drawTextInRect(
                                Global.Graphics2D, Info, 0, Info.length(), 0,
                                Anim.AwardsScreen_InfoTextMinX + ShiftX,
                                Global.ScreenHeight - (Anim.AwardsScreen_InfoTextMaxY - ContentFont.getHeight())
                                        - ContentFont.getHeight(),
                                Anim.AwardsScreen_InfoTextMaxX - Anim.AwardsScreen_InfoTextMinX,
                                Anim.AwardsScreen_InfoTextMaxY - Anim.AwardsScreen_InfoTextMinY, 20
                        );
                    }
                }
            }
            break;
            case 15: {
                // See if the pointer is over the award list box.
                int ShiftX = Global.ScreenWidth - Anim.AwardsScreen_ScreenWidth >> 1;
                int ShiftY = Global.ScreenHeight - Anim.AwardsScreen_ScreenHeight >> 1;
                int MinX = Anim.AwardsScreen_ListBoxMinX + ShiftX;
                int MaxX = Anim.AwardsScreen_ListBoxMaxX + ShiftX;
                int MinY = Anim.AwardsScreen_ListBoxMinY + ShiftY;
                int MaxY = Anim.AwardsScreen_ListBoxMaxY + ShiftY;
                // Bounds are half-open, so a point on MaxX or MaxY is outside.
                if (MinX <= Kbd.PointerX && Kbd.PointerX < MaxX && MinY <= Kbd.PointerY && Kbd.PointerY < MaxY) {
                    // ...then start scrolling the list.
                    AwardsDragStartScrollPos = AwardsScrollPos;
                    return;
                }
            }
            break;
            // Scrolls only while a drag that began on the list is no longer local and there is
            // something to scroll. The pointer's vertical travel since the press is added to the
            // start position and clamped to 0..AwardsAllRange - AwardsVisRange, e.g. ranges 500
            // and 200 allow 0 to 300.
            case 16: {
                // Scroll the award list.
                if (AwardsDragStartScrollPos != Integer.MIN_VALUE
                        && !DragIsLocal
                        && AwardsVisRange < AwardsAllRange)
                    AwardsScrollPos = Global.Clamp(
                            AwardsDragStartScrollPos + (Kbd.PointerY - DragStartPointerY), 0,
                            AwardsAllRange - AwardsVisRange
                    );
            }
            break;
            case 17: {
                if (AwardsDragStartScrollPos != Integer.MIN_VALUE) {
                    // Cleared on every release, so later move messages stop scrolling.
                    AwardsDragStartScrollPos = Integer.MIN_VALUE;
                    // A drag still flagged local is treated as a tap.
                    if (DragIsLocal) {
                        // See if the user tapped on a list box.
                        int ShiftY = Global.ScreenHeight - Anim.AwardsScreen_ScreenHeight >> 1;
                        int ClipMinY = Anim.AwardsScreen_ListBoxMinY + ShiftY;
                        int ClipMaxY = Anim.AwardsScreen_ListBoxMaxY + ShiftY;
                        int HitAwardIndex;
                        // Every path through this labeled block assigns HitAwardIndex, with
                        // Integer.MIN_VALUE meaning no box was hit. The geometry repeats the
                        // painting code in case 10 and must stay in step with it.
                        find:
                        {
                            if (ClipMinY <= Kbd.PointerY && Kbd.PointerY < ClipMaxY) {
                                int MaxBoxHeight = Anim.AwardsScreen_AwardBox11MaxY - Anim.AwardsScreen_AwardBox11MinY;
                                int BoxHeight = WidgetShowCalcHeight(AwardsShowIndex, MaxBoxHeight);
                                if (BoxHeight != 0) {
                                    int ShiftX = Global.ScreenWidth - Anim.AwardsScreen_ScreenWidth >> 1;
                                    int StrideX = Anim.AwardsScreen_AwardBox12MinX - Anim.AwardsScreen_AwardBox11MinX;
                                    int StrideY = Anim.AwardsScreen_AwardBox11MinY - Anim.AwardsScreen_AwardBox21MinY;
                                    for (int Row = 0; Row < 9; Row++) {
                                        int BoxCenterY = (Anim.AwardsScreen_AwardBox11MinY
                                                + Anim.AwardsScreen_AwardBox11MaxY >> 1) + ShiftY - Row * StrideY
                                                + AwardsScrollPos;
                                        int BoxMinY = BoxCenterY - (BoxHeight >> 1);
                                        int BoxMaxY = BoxMinY + BoxHeight;
                                        if (BoxMinY <= Kbd.PointerY && Kbd.PointerY < BoxMaxY) {
                                            for (int Col = 0; Col < 4; Col++) {
                                                int AwardIndex = Row * 4 + Col;
                                                if (AwardIndex >= 35) break;
                                                int BoxMinX = Anim.AwardsScreen_AwardBox11MinX + ShiftX + Col * StrideX;
                                                int BoxMaxX = Anim.AwardsScreen_AwardBox11MaxX + ShiftX + Col * StrideX;
                                                if (ShiftX < 0) {
                                                    int tmpW = BoxMaxX - BoxMinX - 4;
                                                    int tmpOffset = 4;
                                                    BoxMinX = Col * tmpW + (Col - 1) * tmpOffset;
                                                    BoxMaxX = BoxMinX + tmpW;
                                                }
                                                if (BoxMinX <= Kbd.PointerX && Kbd.PointerX < BoxMaxX) {
                                                    HitAwardIndex = AwardIndex;
                                                    break find;
                                                }
                                            }
                                        }
                                    }
                                    HitAwardIndex = Integer.MIN_VALUE;
                                } else {
                                    HitAwardIndex = Integer.MIN_VALUE;
                                }
                            } else {
                                HitAwardIndex = Integer.MIN_VALUE;
                            }
                        }
                        if (HitAwardIndex != Integer.MIN_VALUE) {
                            // If the user tapped the list box that was already highlighted, then make
                            // sure that its full size is visible.
                            if (HitAwardIndex == SelAwardIndex) {
                                EnsureSelAwardBoxIsVisible();
                                break;
                            }
                            // SelectAward also scrolls the new box into view.
                            SelectAward(HitAwardIndex);
                        }
                    }
                }
            }
            break;
            case 24: {
                // Return screens 14 and 3 both come back to this screen, 16, and 13 goes back to
                // 13. Any other value leaves goBackScreen as it was.
                if (AwardsReturnScreen == 14) {
                    goBackScreen = 16;
                } else if (AwardsReturnScreen == 3) {
                    goBackScreen = 16;
                } else if (AwardsReturnScreen == 13) {
                    goBackScreen = 13;
                }
                ChangeScreen(30);
            }
            break;
            case 27: {
                goBackScreen = 13;
                ChangeScreen(30);
            }
            break;
            default: {
                DefHandleScreenMessage(MessageType, Param1, Param2);
            }
            break;
        }
        oldScreenId = 0;
    }

    /**
     * Out-of-range indices are ignored rather than clamped, so moving past an edge does nothing;
     * key 6 from 31 gives 35 and the highlight stays on 31.
     */
    static void SelectAward(int AwardIndex) {
        // If an actual award was selected (exclude invalid indices)...
        if (AwardIndex >= 0 && AwardIndex < 35) {
            SelAwardIndex = AwardIndex;
            // ...then scroll it into view.
            EnsureSelAwardBoxIsVisible();
        }
    }

    /**
     * Clamps the scroll so the selected row's box lies inside the list area. The max step keeps
     * its lower edge at or above ListBoxMinY. The min step keeps its upper edge at or below
     * ListBoxMaxY and runs last, so it wins if the box is taller than the list. Example: box
     * 200..240, StrideY 50, list 20..260 and row 5 allow 70 to 270. The result is not clamped to
     * 0..AwardsAllRange - AwardsVisRange.
     */
    static void EnsureSelAwardBoxIsVisible() {
        int Row = SelAwardIndex / 4;
        int StrideY = Anim.AwardsScreen_AwardBox11MinY - Anim.AwardsScreen_AwardBox21MinY;
        AwardsScrollPos = Math.max(AwardsScrollPos,
                Anim.AwardsScreen_ListBoxMinY - Anim.AwardsScreen_AwardBox11MinY + Row * StrideY);
        AwardsScrollPos = Math.min(AwardsScrollPos,
                Anim.AwardsScreen_ListBoxMaxY - Anim.AwardsScreen_AwardBox11MaxY + Row * StrideY);
    }

    static void InfoScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0: {
                // Create the menu.
                AddScreenTitle(Strings.getProperty("information"));
                AddMenuButton(0, Strings.getProperty("about_program"));
                AddMenuButton(1, Strings.getProperty("help"));
                AddSwitches(4, 5);
            }
            break;
            case 5: {
                ChangeScreen(3);
            }
            break;
            // Every branch of the inner switch returns, which keeps case 7 from falling through
            // into default.
            case 7: {
                // See which button we're dealing with.
                switch (Param1) {
                    case 0: {
                        // "About program" was selected.
                        ChangeScreen(18);
                        return;
                    }
                    case 1: {
                        // "Help" was selected.
                        MyTrack("/Lookhelp", "track Lookhelp, kliknuli Spravka v glavnom menu");
                        // Set before the switch because the help screen's case 5 returns to
                        // HelpReturnScreen.
                        HelpReturnScreen = 17;
                        ChangeScreen(19);
                        return;
                    }
                    default:
                        return;
                }
            }
            default: {
                DefHandleScreenMessage(MessageType, Param1, Param2);
            }
            break;
        }
    }

    static void AboutScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0: {
                AddScreenTitle(Strings.getProperty("about_program"));
                AddBookWindow();
                // The version gets a leading "." in demo builds and a trailing "." when
                // HCLib.isDefUp() is true.
                SetBookPage(
                        PackFont.format(
                                Strings.getProperty("about_text"), new Object[]{
                                        (HCLib.isDemoVersion() ? "." : "")
                                                + Main.version
                                                + (HCLib.isDefUp() ? "." : "")
                                }
                        ), false, false
                );
                Main.supportEnabled = false;
                // The left switch is 8 only when both defAbout and defAboutLeft are set.
                if (defAbout && defAboutLeft)
                    AddSwitches(8, 5);
                else
                    AddSwitches(0, 5);
            }
            break;
            case 5: {
                // With defAbout set, defTxt must be non-null with at least four entries. Entry 3,
                // when present, is opened in the browser before the app exits.
                if (defAbout) {
                    if (defTxt[3] != null)
                        Utils.openBrowser(defTxt[3]);
                    Main.Exit();
                } else
                    ChangeScreen(17);
            }
            break;
            default: {
                DefHandleScreenMessage(MessageType, Param1, Param2);
            }
            break;
        }
    }

    static void HelpScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0: {
                AddScreenTitle(Strings.getProperty("help"));
                AddBookWindow();
                SetHelpPage(0);
                AddSwitches(0, 5);
            }
            break;
            case 1: {
                HelpReturnScreen = 0;
            }
            break;
            case 5: {
                ChangeScreen(HelpReturnScreen);
            }
            break;
            // Page 0 has no previous page, so nothing happens there.
            case 19: {
                // Previous page.
                switch (HelpPageId) {
                    case 1:
                        SetHelpPage(0);
                        break;
                    case 2:
                        SetHelpPage(1);
                        break;
                }
            }
            break;
            // Page 2 has no next page, so nothing happens there.
            case 20: {
                // Next page.
                switch (HelpPageId) {
                    case 0:
                        SetHelpPage(1);
                        break;
                    case 1:
                        SetHelpPage(2);
                        break;
                }
            }
            break;
            default: {
                DefHandleScreenMessage(MessageType, Param1, Param2);
            }
            break;
        }
    }

    /**
     * Pages run 0..2. The two flags passed to SetBookPage match whether cases 19 and 20 have a
     * page to move to: page 0 goes only forward, page 2 only back. HelpPageId is stored even for
     * an unknown id, which leaves the shown page unchanged.
     */
    static void SetHelpPage(int PageId) {
        switch (PageId) {
            case 0: {
                SetBookPage(
                        hasStylus ? Strings.getProperty("help_control_touch") :
                                Strings.getProperty("help_control"), false, true
                );
            }
            break;
            case 1: {
                SetBookPage(
                        Strings.getProperty("help_game_modes"), true, true
                );
            }
            break;
            case 2: {
                SetBookPage(
                        Strings.getProperty("help_bonuses"), true, false
                );
            }
            break;
        }
        HelpPageId = PageId;
    }

    static void SettingsScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0: {
                AddScreenTitle(Strings.getProperty("settings"));
                AddMenuButton(1, Strings.getProperty("profile"));
                AddMenuButton(2, Strings.getProperty("sound_toggle"), volumeOn);
                if (Strings.isMultilang()) {
                    AddMenuButton(5, Strings.getProperty("LANG"));
                }
                AddSwitches(4, 5);
            }
            break;
            case 5: {
                ChangeScreen(3);
            }
            break;
            // Every branch of the inner switch returns, which keeps case 7 from falling through
            // into default.
            case 7: {
                // See which button we're dealing with.
                switch (Param1) {
                    case 1: {
                        // "Profile" was selected.
                        ChangeScreen(21);
                        return;
                    }
                    case 2: {
                        // "Toggle sound" was selected.
                        volumeOn = !volumeOn;
                        // The new state is saved before any music starts or stops.
                        HCLib.setGlobalProperty("volumeOn", volumeOn);
                        HCLib.saveGlobalProperties();
                        if (volumeOn)
                            playMusic((byte) 0, -1);
                        else
                            stopMusic(lastMusic);
                        // Reset to 0 whether sound was turned on or off.
                        playMusicNumber = 0;
                        // Update this menu button option's selected state.
                        SetMenuButtonEnabled(2, volumeOn);
                        return;
                    }
                    case 5: {
                        // "Language" was selected.
                        oldScreenId = 20;
                        ChangeScreen(29);
                        return;
                    }
                    default:
                        return;
                }
            }
            default: {
                DefHandleScreenMessage(MessageType, Param1, Param2);
            }
            break;
        }
    }
}
