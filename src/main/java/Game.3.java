import com.herocraft.sdk.HCLib;
import com.herocraft.sdk.ProfileManager;
import com.herocraft.sdk.Strings;
import com.herocraft.sdk.YourCraftProfile;

public class Game {
    static int GameMode;

    static int SelMapIndex;

    // Кнопки для покупки
    public static boolean buy_tunnel_Message = false;
    public static boolean buy_paratrooper_Message = false;
    public static boolean buy_nightmare_Message = false;
    public static boolean buy_demolition_Message = false;

    public static boolean volumeOn = false;

    public static byte playMusicNumber = 0;

    private static boolean needSyncProgress = false;

    /**
     * -1 matches none of the return screens the yes/no dialog checks for.
     */
    private static int goBackScreen = -1;

    // Спросить про отправку не синхронизированных игровых результатов
    public static boolean sendRecords = false;

    static int GUITime = 0;
    static int CurScreenId = 0;
    static int BuyingType = 0;

    static int EntryReturnScreen = 0;
    static int ChooseProfileReturnScreen = 0;

    static int oldScreenId = 0;

    static int SelMenuButtonIndex = Integer.MIN_VALUE;
    static int AwardsReturnScreen = 0;

    /**
     * Screen ids with no case here, such as 0 and 2, get no messages at all.
     */
    static void CurScreenHandleMessage(int MessageType, int Param1, int Param2) {
        switch (CurScreenId) {
            case 1: LoadGameScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 3: MainMenuScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 4: GameModeScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 5: MiniGamesScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 6: StoryMapsScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 7: Info2Screen_HandleMessage(MessageType, Param1, Param2); break;
            case 8: LoadMapScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 9: PlayMapScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 10: PauseScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 11: ConfirmReplayScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 12: ShopScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 13: FinishScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 14: AchievementsScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 15: RecordsScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 16: AwardsScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 17: InfoScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 18: AboutScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 19: HelpScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 20: SettingsScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 21: ProfileScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 22: EntryScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 23: ChooseProfileScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 24: ConfirmRemoveProfileScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 25: ConfirmExitToMainMenuScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 26: BuyScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 27: BuyRescueLifeScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 28: ReplayScreen_HandleMessage(MessageType, Param1, Param2); break;
            case 29: Multilang_HandleMessage(MessageType, Param1, Param2); break;
            case 30:
                // Title and question of the yes/no dialog depend on the screen it returns to
                String tmpTitle = " ";
                String tmpQuest = "";
                if (goBackScreen == 3 || goBackScreen == 23) {
                    tmpTitle = Strings.getProperty("exit_full");
                    tmpQuest = Strings.getProperty("confirm_query");
                }
                else if ((goBackScreen == 13 || goBackScreen == 16)) {
                    // sendRecords decides whether the question offers to send locally stored
                    // scores or to synchronise ranks.
                    if (sendRecords) {
                        tmpTitle = " ";
                        tmpQuest = Strings.getProperty("SCORES_LOCAL_SEND");
                    }
                    else {
                        tmpTitle = " ";
                        tmpQuest = Strings.getProperty("SYNC_RANKS_Q");
                    }
                }
                else if (goBackScreen == 31) {
                    tmpTitle = Strings.getProperty("exit_full");
                    tmpQuest = Strings.getProperty("confirm_query");
                }
                SelectYesNo_HandleMessage(MessageType, Param1, Param2, tmpTitle, tmpQuest); break;
            case 31: ShowResultInfo_HandleMessage(MessageType, Param1, Param2); break;
            case 32: ConfirmSyncProgress_HandleMessage(MessageType, Param1, Param2); break;
            case 33: LockSkreen_HandleMessage(MessageType, Param1, Param2); break;
            case 34: ToMoreGames_HandleMessage(MessageType, Param1, Param2); break;
        }
    }

    static void LoadGameScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 1: break;
            case 8:
                // LandscapeAnimStartTime stays Integer.MIN_VALUE until message 12 sets it, so
                // nothing here runs before the progress bar reports completion.
                if (LandscapeAnimStartTime != Integer.MIN_VALUE) {
                    final int AnimTime = GUITime - LandscapeAnimStartTime;
                    // The check is for equality, not "at least", so the transition runs only on
                    // the one tick where AnimTime equals LeaveDuration exactly.
                    if (AnimTime == Anim.LandscapeMig_LeaveDuration) {
                        ShowInterlace();
                        Main.Paint();  // Just to immediately perform drawing
                        // Reading with a default of true and writing the value straight back
                        // stores the setting on first launch, so it exists from then on.
                        volumeOn = HCLib.getGlobalProperty("volumeOn", true);
                        HCLib.setGlobalProperty("volumeOn", volumeOn);
                        HCLib.saveGlobalProperties();
                        if (volumeOn) {
                            playMusicNumber = 0;
                            playMusic((byte) 0, -1);
                        }
                        // With no profiles the entry screen creates one and then returns to the
                        // main menu. A single profile is activated without asking. With several,
                        // the player must choose.
                        switch (ProfileManager.getProfileQty()) {
                            case 0:
                               EntryReturnScreen = 3;
                               ChangeScreen(22);
                               break;
                            case 1:
                                ProfileManager.activateProfile(0);
                                ChangeScreen(3);
                                break;
                            default:
                                // The main menu dereferences Profile.Active, so it stays null only
                                // until the choose-profile screen sets it.
                                Profile.Active = null;
                                ChooseProfileReturnScreen = 3;
                                ChangeScreen(23);
                                break;
                        }
                    }
                }
                break;
            case 10:
                PaintLoadProgressBar();
                break;
            case 12:
                LandscapeAnimStartTime = GUITime + Anim.LoadProgressBar_DoneDuration;
                break;
            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    static void Multilang_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0:
                for (int i = 0; i < Strings.getLocalizationsShort().length; i++) {
                    AddMenuButton(i, Strings.getLocalizationsFull()[i]);
                }
                SelMenuButtonIndex = Strings.getActiveLocalizationIndex();
                // A back switch is shown only when the player arrived from settings.
                if (oldScreenId == 20) AddSwitches(4, 5);
                else AddSwitches(4, 0);
                break;
            case 5:
                ChangeScreen(20);
                break;
            case 7:
                int ButtonId = Param1;
                Strings.activateLocalization(Strings.getLocalizationsShort()[ButtonId]);
                LoadLocStrings();
                ChangeScreen(20);
                break;
            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    static void MainMenuScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0:
                if (FindStoryMapForContinue() != -1) {
                    AddMenuButton(0, Strings.getProperty("continue"));
                }
                AddMenuButton(1, Strings.getProperty("game"));
                AddMenuButton(2, Strings.getProperty("settings"));
                if (YourCraftProfile.isEnabled()) {
                    AddMenuButton(3, Strings.getProperty("achievements"));
                }
                else {
                    // Awards use id 31, not 3, so the button cannot be mistaken for achievements.
                    // Both ids lead to different screens.
                    AddMenuButton(31, Strings.getProperty("awards"));
                }
                AddMenuButton(4, Strings.getProperty("info"));
                // Switch 3 is offered only when the active profile has a more-games URL. Otherwise
                // 0 is passed in its place.
                AddSwitches(Profile.Active.isMoreGamesURLAvailable()?3:0, 10);
                break;
            case 7:
                int ButtonId = Param1;
                // Если есть сохранения для продолжения старта ...
                if (ButtonId == 0) {
                    GameMode = 0;
                    Reset();
                    SelMapIndex = FindStoryMapForContinue();
                    demoend(SelMapIndex, 0);
                    toLockScreenOrMap();
                }
                else if (ButtonId == 1) {
                    ChangeScreen(4);
                }
                else if (ButtonId == 2) {
                    ChangeScreen(20);
                }
                else if (ButtonId == 3) {
                    ChangeScreen(14);
                }
                else if (ButtonId == 4) {
                    ChangeScreen(17);
                }
                else if (ButtonId == 31) {
                    // Both return fields are set, so the awards screen and any yes/no dialog
                    // opened from it come back to the main menu.
                    AwardsReturnScreen = 3;
                    goBackScreen = 3;
                    ChangeScreen(16);
                }
                break;
            case 21:
                // needSyncProgress is cleared only once the sync confirmation is actually shown.
                // Without YourCraft it stays set and the exit confirmation appears instead.
                if (needSyncProgress) {
                    if (YourCraftProfile.isEnabled()) {
                        // Screen 32 is given 31 as its return screen, which the yes/no dialog
                        // treats as an exit confirmation.
                        goBackScreen = 31;
                        ChangeScreen(32);
                        needSyncProgress = false;
                    }
                    else {
                        goBackScreen = 3;
                        ChangeScreen(30);
                    }
                }
                else {
                    goBackScreen = 3;
                    ChangeScreen(30);
                }
                // The default handler still runs after the screen change, so message 21 gets its
                // common handling as well.
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
            case 4:
                ChangeScreen(34);
                break;
            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    // Returns the first story map without award 5, or -1 when there is none or it is the first map
    static int FindStoryMapForContinue() {
        int m;
        for (m = 0; m < 18; ++m) {
            if (!HasStoryMapAward(m, 5))
                break;
        }

        if (m == 0 || m == 18)
            m = -1;
        return m;
    }

    static void Reset() {
        Hero.Reset();
    }

    static void GameModeScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0:
                AddScreenTitle(Strings.getProperty("game_mode"));
                AddMenuButton(0, Strings.getProperty("normal"));
                // The enable flag passed here must match the unlock test in message 7. Otherwise a
                // button would look enabled but open the buy prompt.
                AddMenuButton(1, Strings.getProperty("demolition"), UserState(4)||HasAward(11));
                AddMenuButton(2, Strings.getProperty("nightmare"), UserState(0)||HasAward(11));
                AddMenuButton(3, Strings.getProperty("mini_games"));
                AddSwitches(4, 5);
                break;
            case 7:
                int ButtonId = Param1;
                switch (ButtonId) {
                    case 0:
                        GameMode = 0;
                        ChangeScreen(6);
                        break;
                    case 1:
                        if (UserState(4)||HasAward(11)) {
                            GameMode = 1;
                            MyTrack("/razgrom", "voshli v razgrom");
                            ChangeScreen(6);
                        }
                        else {
                            // Clearing the flags first ensures that only the mode shown in this
                            // popup gets its buy flag set.
                            clearBuyMessage();
                            // Product 0 is demolition, 1 nightmare, 2 tunnel and 3 paratrooper.
                            // When the product is unsupported, the popup leaves out the buy text.
                            if (isProductSupported(0)) {
                                buy_demolition_Message = true;
                                AddPopupMessageBox(Strings.getProperty("demolition")+". "+Strings.getProperty("lock_mode")+" "+Strings.getProperty("buy_mode"), 1);
                            }
                            else {
                                AddPopupMessageBox(Strings.getProperty("demolition")+". "+Strings.getProperty("lock_mode"), 1);
                            }
                        }
                        break;
                    case 2:
                        if (UserState(0)||HasAward(11)) {
                            GameMode = 2;
                            MyTrack("/koshmar", "voshli v koshmar");
                            // Nightmare skips story map selection and starts the profile's stored
                            // nightmare map directly.
                            Reset();
                            SelMapIndex = Profile.Active.NightmareMapIndex;
                            MyTrack("/startlevel" + getTrackLevelNumber(SelMapIndex), "track startlevel" + getTrackLevelNumber(SelMapIndex) + ", nachali uroven");
                            toLockScreenOrMap();
                        }
                        else {
                            clearBuyMessage();
                            if (isProductSupported(1)) {
                                buy_nightmare_Message = true;
                                AddPopupMessageBox(Strings.getProperty("nightmare")+". "+Strings.getProperty("lock_mode")+" "+ Strings.getProperty("buy_mode"), 1);
                            }
                            else {
                                AddPopupMessageBox(Strings.getProperty("nightmare")+". "+Strings.getProperty("lock_mode"), 1);
                            }
                        }
                        break;
                        case 3:
                            GameMode = 3;
                            ChangeScreen(5);
                        break;

                }
                break;
            case 5:
                ChangeScreen(3);
                break;
            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    /**
     * BuyingType 1 unlocks state 4 (demolition) and 2 unlocks state 0 (nightmare), the same states
     * the mode screen checks. The screen is rebuilt whether or not the purchase succeeded.
     */
    static void HandleBuyResult_GameMode(boolean BuyResult) {
        if (BuyResult) {
        switch (BuyingType) {
        case 1:
            SetUserState(4);
            break;
        case 2:
            SetUserState(0);
            break;
        }
        }
        ChangeScreen(4);
    }

    static void MiniGamesScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
        case 0:
            AddScreenTitle(Strings.getProperty("mini_games"));
            AddMenuButton(1, Strings.getProperty("tunnel"), MiniGameTunnelIsAvail());
            AddMenuButton(2, Strings.getProperty("paratrooper"), MiniGameParatrooperIsAvail());
            AddSwitches(4, 5);
            break;
        case 7:
            final int ButtonId = Param1;
            switch (ButtonId) {
                case 1:
                    if (MiniGameTunnelIsAvail()) {
                        Reset();
                        // Story maps use indexes 0 to 17, so the mini-games take 18 (tunnel) and
                        // 19 (paratrooper).
                        SelMapIndex = 18;
                        MyTrack("/minigamestart01", "track minigamestar 01, nachali minigame tunnel");
                        toLockScreenOrMap();
                    }
                    else {
                        clearBuyMessage();
                        if (isProductSupported(2)) {
                            buy_tunnel_Message = true;
                            AddPopupMessageBox(Strings.getProperty("tunnel")+". "+Strings.getProperty("lock_minigame")+" "+Strings.getProperty("buy_minigame"), 1);
                        }
                        else {
                            AddPopupMessageBox(Strings.getProperty("tunnel")+". "+Strings.getProperty("lock_minigame"), 1);
                        }
                    }
                break;
                case 2:
                    if (MiniGameParatrooperIsAvail()) {
                        Reset();
                        SelMapIndex = 19;
                        MyTrack("/minigamestart02", "track minigamestar 02, nachali minigame naljot");
                        toLockScreenOrMap();
                    }
                    else {
                        clearBuyMessage();
                        if (isProductSupported(3)) {
                            buy_paratrooper_Message = true;
                            AddPopupMessageBox(Strings.getProperty("paratrooper")+". "+Strings.getProperty("lock_minigame")+" "+Strings.getProperty("buy_minigame"), 1);
                        }
                        else {
                            AddPopupMessageBox(Strings.getProperty("paratrooper")+". "+Strings.getProperty("lock_minigame"), 1);
                        }
                    }
                    break;
            }
            break;
        case 5:
            ChangeScreen(4);
            break;
        default:
            DefHandleScreenMessage(MessageType, Param1, Param2);
            break;
        }
    }

    /**
     * BuyingType 4 unlocks state 2 (tunnel) and 5 unlocks state 3 (paratrooper). On failure the
     * player simply returns to the mini-games screen.
     */
    static void HandleBuyResult_MiniGames(boolean BuyResult) {
        if (BuyResult) {
	switch (BuyingType) {
	case 4:
		SetUserState(2);
		break;
	case 5:
		SetUserState(3);
		break;
	}
        }
        ChangeScreen(5);
    }

    /**
     * The tunnel is available if it was bought or if any passed story map contains a tunnel.
     */
    static boolean MiniGameTunnelIsAvail() {
        if (UserState(2))
            return true;

        for (int m = 0; m < 18; ++m) 
                if (MapInfo.StoryMapHasTunnel(m) && StoryMapIsPassed(m))
                    return true; 
        return false;
    }

    /**
     * The paratrooper game is available if it was bought or if any passed story map contains a
     * paratrooper.
     */
    static boolean MiniGameParatrooperIsAvail() {
        if (UserState(3))
            return true;

        for (int m = 0; m < 18; ++m) 
                if (MapInfo.StoryMapHasParatrooper(m) && StoryMapIsPassed(m)) 
                    return true;
        return false;
    }

    /**
     * Integer.MIN_VALUE means the landscape animation has not been scheduled yet.
     */
    static int LandscapeAnimStartTime = Integer.MIN_VALUE;

}
