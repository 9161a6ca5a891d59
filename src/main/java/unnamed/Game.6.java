/*
 * Drives the menu screens around a level: confirmation dialogs, the shop, rescue-life and replay
 * offers, result info and the purchase screen, each a handler that switches on a message Type (0
 * builds the title, message box and switches; other codes react to choices or events). Every
 * purchase takes one path: a screen sets BuyingType and HandleBuyResultFunc, then changes to
 * screen 26, whose handler starts the store purchase and later routes success or failure through
 * HandleBuyResult to the matching result method. Replay outcomes also set HandleInterScreenFunc,
 * so HandleInterScreen can finish the map teardown or restart for the next screen. PaintMap draws
 * the level with its overlays.
 */
package unnamed;
import com.herocraft.sdk.Strings;
import com.herocraft.sdk.YourCraftProfile;

public class Game {

    static int GameMode;
    static int SelMapIndex;
    /**
     * Stays -1 until the shop sets it to 0 when the ultimate or max armor is bought there; buying
     * a life from the shop leaves it unchanged.
     */
    public static byte whereFromBuy = -1;
    public static boolean syncProgress = false;
    private static String myMess = "";
    private static String myTitle = "";
    /**
     * Screen id that the yes/no and result screens route back on; the yes/no handler rewrites it
     * to 14 or 3 before opening the awards screen.
     */
    private static int goBackScreen = -1;
    static int BackgroundId = 0;
    static int ChooseProfileReturnScreen = 0;
    static int NewScreenId = 0;
    private static boolean loseLevel = false;
    private static boolean fromBarShop = false;
    /**
     * 0 means unset; the result screen fills it only while it is still 0, so the first return
     * target recorded wins.
     */
    static int AwardsReturnScreen = 0;

    /**
     * Type 2 (confirm) goes to screen 9, and Type 1 acts only when the pending screen is 9, so the
     * restart happens as the screen is left. In play mode 0 the profile's life count is rebuilt
     * from the two level counters (2 + 1 gives 3) and saved, and state is Reset before ReplayMap.
     */
    static void ConfirmReplayScreen_HandleMessage(int Type, int par1, int par2) {
        switch(Type) {
            case 0: AddScreenTitle(Strings.getProperty("replay")); AddMessageBox(Strings.getProperty("confirm_query"), 0); AddSwitches(1, 2); break;
            case 1: if(NewScreenId == 9) {
                    if(Map.PlayMode == 0) { Profile.Active.NumLives = Hero.NumLivesOnLevel2 + Hero.NumLivesOnLevel3; Profile.Active.save(); Reset(); }
                    ReplayMap();
                }   break;
            case 2: ChangeScreen(9); break;
            case 3: ChangeScreen(10); break;
            default: DefHandleScreenMessage(Type, par1, par2); break;
        }
    }

    /**
     * Menu buttons 0, 1 and 2 map to products 5, 6 and 7; max armor is offered only while
     * Hero.Armor is below 100.
     */
    static void ShopScreen_HandleMessage(int Type, int par1, int par2) {
        switch(Type) {
            case 0:
                AddScreenTitle(Strings.getProperty("shop"));
                if (isProductSupported(5))
                    AddMenuButton(0, Strings.getProperty("buy_life_"));
                if (isProductSupported(6))
                    AddMenuButton(1, Strings.getProperty("buy_ultimate_"));
                if(isProductSupported(7) && Hero.Armor < 100)
                    AddMenuButton(2, Strings.getProperty("buy_max_armor_"));
                AddSwitches(4, 5);
                break;
            // par1 is the index of the pressed menu button. BuyingType is overwritten only for a
            // supported product, and in all three cases the buy screen opens with shop result
            // route 3.
            case 7: 
                switch(par1) {
                    case 0:
                        if (isProductSupported(5)) {
                            BuyingType = 7;
                        }
                        break;
                    case 1:
                        if(isProductSupported(6)) {
                            BuyingType = 8; whereFromBuy = 0;
                        }
                        break;
                    case 2:
                        if(isProductSupported(7)) {
                            BuyingType = 9; whereFromBuy = 0;
                        }
                        break;
                    }
                    HandleBuyResultFunc = 3; ChangeScreen(26); break;
                // Switch 5 leaves the shop for screen 10.
                case 5: ChangeScreen(10); break;
            default: DefHandleScreenMessage(Type, par1, par2); break;
        }
    }
    
    /**
     * Grants the bought item only on success; a life also counts toward NumLivesOnLevel3, the
     * counter later summed back into the profile. Whether or not the purchase succeeded, it
     * returns to screen 12.
     */
    static void HandleBuyResult_Shop(boolean bSuccess) {
        if(bSuccess) {
            switch(BuyingType) {
                case 7: Hero.NumLives++; Hero.NumLivesOnLevel3++; break;
                case 8: Hero.NumUltimates++; break;
                case 9: Hero.Armor = 100; break;
            }
        }

        ChangeScreen(12);
    }

    /**
     * Type 2 writes the level life totals into the active profile and saves before switching to
     * the main menu screen 3; Type 1 then tears the map down only when the pending screen is 3.
     */
    static void ConfirmExitToMainMenuScreen_HandleMessage(int Type, int par1, int par2) {
        switch(Type) {
            case 0: AddScreenTitle(Strings.getProperty("exit_to_menu")); AddMessageBox(Strings.getProperty("confirm_query"), 0); AddSwitches(1, 2); break;
            case 1:
                if(NewScreenId == 3) { ExitMap(); BackgroundId = 0; } break;
            case 2: Profile.Active.NumLives = Hero.NumLivesOnLevel2 + Hero.NumLivesOnLevel3; Profile.Active.save(); ChangeScreen(3); break;
            case 3: ChangeScreen(10); break;
            default: DefHandleScreenMessage(Type, par1, par2); break;
        }
    }

    /**
     * Accepting sets syncProgress and goes to screen 31; declining goes to screen 30 and leaves
     * the flag untouched.
     */
    static void ConfirmSyncProgress_HandleMessage(int Type, int par1, int par2) {
        switch(Type) {
            case 0:
                AddScreenTitle(" ");
                AddMessageBox(Strings.getProperty("SYNC_Q"), 1);
                AddSwitches(1, 2);
                break;
            case 2:
                syncProgress = true;
                ChangeScreen(31);
                break;
            case 3:
                ChangeScreen(30);
                break;
            default:
                DefHandleScreenMessage(Type, par1, par2);
                break;
        }
    }

    /**
     * Accepting sends a tracking event and opens the more-games link; both answers return to
     * screen 3.
     */
    static void ToMoreGames_HandleMessage(int Type, int par1, int par2) {
        switch(Type) {
            case 0: AddScreenTitle(Strings.getProperty("more_games")); AddMessageBox(Strings.getProperty("HC-T-MOREGAMES"), 1); AddSwitches(1, 2); break;
            case 2: MyTrack("/moregames", "track MoreGames, kliknuli MoreGames");
               Profile.Active.openMoreGamesURL(); ChangeScreen(3); break;
            case 3: ChangeScreen(3); break;
            default: DefHandleScreenMessage(Type, par1, par2); break;
        }
    }

    /**
     * Generic yes/no dialog whose title and text are passed in; the exit and confirm-query texts
     * use box style 0, all others style 1. What each answer does depends on goBackScreen.
     */
    static void SelectYesNo_HandleMessage(int Type, int par1, int par2, String title, String mess) {
        switch(Type) {
            case 0:
                AddScreenTitle(title);    
                if (mess.equals(Strings.getProperty("exit_full")) || mess.equals(Strings.getProperty("confirm_query")))
                    AddMessageBox(mess, 0);
                else
                    AddMessageBox(mess, 1);
                AddSwitches(1, 2); 
                break;
            // Yes: when the caller was screen 3, 23 or 31 the app exits, and from 16 or 13 it
            // moves to screen 31; for any other caller the dialog stays open.
            case 2:
                switch (goBackScreen) {
                case 3:
                case 23:
                case 31:
                    Main.Exit(); break;
                case 16:
                case 13:
                    ChangeScreen(31); break;
                }
                break;
            // No: goes back to the caller, with special routes for profile selection (return
            // screen set to 3), awards (return screen 14 when YourCraftProfile is enabled, else 3)
            // and screen 31 (goes to 3 instead).
            case 3:
                switch (goBackScreen)
                {
                case 23:
                    ChooseProfileReturnScreen = 3;
                    ChangeScreen(23); 
                    break;
                case 16:
                    if (YourCraftProfile.isEnabled())
                    {
                        AwardsReturnScreen = 14;
                        goBackScreen = 14;
                        ChangeScreen(16);
                    }
                    else
                    {
                        AwardsReturnScreen = 3;
                        goBackScreen = 3;
                        ChangeScreen(16);
                    }
                    break;
                case 31:
                    ChangeScreen(3);
                    break;
                default:
                    ChangeScreen(goBackScreen);   break;

                }
                break;
            default: DefHandleScreenMessage(Type, par1, par2); break;
        }
    }

    /**
     * Shows the stored title and message with a single switch 5, then routes by goBackScreen:
     * screens 16 and 13 are reopened, 31 leads to 30, and anything else leads to the main screen
     * 3.
     */
    static void ShowResultInfo_HandleMessage(int Type, int par1, int par2) {
        switch(Type) {
            case 0:
                AddScreenTitle(getMyTitle());
                AddMessageBox(getMyMess(), 1);
                AddSwitches(0, 5);
                break;
            case 5:
                switch(goBackScreen)
                {
                case 16:
                case 13:
                    if (AwardsReturnScreen == 0)
                    {
                        AwardsReturnScreen = goBackScreen;
                    }
                    ChangeScreen(goBackScreen);
                    break;
                case 31:
                    ChangeScreen(30);
                    break;
                default:
                    ChangeScreen(3);
                    break;
                }
                break;
            default: DefHandleScreenMessage(Type, par1, par2); break;
        }
    }

    static String getMyMess() { return myMess; }
    static String getMyTitle() { return myTitle; }

    /**
     * Selects the item on the buy screen; codes 1, 2, 4, 5, 6, 7, 8 and 9 map to store ids 0
     * through 7, and any other value maps to -1.
     */
    static int BuyingType = 0;
    
    /**
     * Chooses which result method HandleBuyResult calls: 1 game mode, 2 mini games, 3 shop, 4
     * rescue life, 5 replay; with 0 or any other value the result is ignored.
     */
    static int HandleBuyResultFunc = 0;

    /**
     * Chooses the follow-up that HandleInterScreen runs: 1 is the rescue-life teardown, 2 the
     * replay handling, and 0 does nothing.
     */
    static int HandleInterScreenFunc = 0;

    /**
     * Time the store purchase was started, or -1 when none is pending, which turns the timeout
     * check off.
     */
    private static long BuyTime = -1L;
    static void BuyScreen_HandleMessage(int Type, int par1, int par2) {
        switch(Type) {
            // Resets the timer, titles the screen and starts the purchase at once. For example,
            // BuyingType 8 gives the title buy_ultimate_ and store id 6.
            case 0:
                BuyTime = -1L;
                switch(BuyingType) {
                case 1: AddScreenTitle(Strings.getProperty("buy_demolition")); break;
                case 6: AddScreenTitle(Strings.getProperty("replay")); break;
                case 7: AddScreenTitle(Strings.getProperty("buy_life_")); break;
                case 8: AddScreenTitle(Strings.getProperty("buy_ultimate_")); break;
                case 9: AddScreenTitle(Strings.getProperty("buy_max_armor_")); break;
                }
                // Maps the buying type to the store product id
                int iPurchaseID;
                switch (BuyingType)
                {
                case 1:
                    iPurchaseID = 0;
                    break;

                case 2:
                    iPurchaseID = 1;
                    break;

                case 4:
                    iPurchaseID = 2;
                    break;

                case 5:
                    iPurchaseID = 3;
                    break;

                case 6:
                    iPurchaseID = 4;
                    break;

                case 7:
                    iPurchaseID = 5;
                    break;

                case 8:
                    iPurchaseID = 6;
                    break;

                case 9:
                    iPurchaseID = 7;
                    break;

                default:
                    iPurchaseID = -1;
                    break;
                }
                // A started purchase arms the timeout through the timestamp, and analytics events
                // are sent now, before the store answers. A life bought after losing sends an
                // extra after-death event; each item then logs a generic event and either a
                // shop-specific or an in-level event, depending on fromBarShop. If the purchase
                // cannot start, an error popup is shown and no timer is armed.
                if (purchaseProduct(iPurchaseID)) {
                    BuyTime = System.currentTimeMillis();
                    if (iPurchaseID == 5) {
                        if (loseLevel) {
                            MyTrack("/buylifeafterdeath" + getTrackLevelNumber(SelMapIndex),
                                    "track buylifeafterdeath" + getTrackLevelNumber(SelMapIndex)
                                    + ", kupili zhizn posle proigrisha");
                        }
                        MyTrack("/buysomething01", "track buysomething01, kupili zhizn");
                        if (fromBarShop) {
                            MyTrack("/buyinshop" + getTrackLevelNumber(SelMapIndex) + "_01",
                                    "track buyinshop" + getTrackLevelNumber(SelMapIndex) + "_01, kupili zhizn v magazine");
                        } else {
                            MyTrack("/buyanything" + getTrackLevelNumber(SelMapIndex),
                                    "track buyanything" + getTrackLevelNumber(SelMapIndex) + ", kupili chto-to na urovne");
                        }
                    } else if (iPurchaseID == 6) {
                        MyTrack("/buysomething02", "track buysomething02, kupili vistrel");
                        if (fromBarShop) {
                            MyTrack("/buyinshop" + getTrackLevelNumber(SelMapIndex) + "_02",
                                    "track buyinshop" + getTrackLevelNumber(SelMapIndex)
                                    + "_02, kupili vistrel(absolut) v magazine");
                        } else {
                            MyTrack("/buyanything" + getTrackLevelNumber(SelMapIndex),
                                    "track buyanything" + getTrackLevelNumber(SelMapIndex) + ", kupili chto-to na urovne");
                        }
                    } else if (iPurchaseID == 7) {
                        MyTrack("/buysomething03", "track buysomething03, kupili bronju");
                        if (fromBarShop) {
                            MyTrack("/buyinshop" + getTrackLevelNumber(SelMapIndex) + "_03",
                                    "track buyinshop" + getTrackLevelNumber(SelMapIndex) + "_03, kupili bronju v magazine");
                        } else {
                            MyTrack("/buyanything" + getTrackLevelNumber(SelMapIndex),
                                    "track buyanything" + getTrackLevelNumber(SelMapIndex) + ", kupili chto-to na urovne");
                        }
                    }
                }
                else
                    AddPopupMessageBox(Strings.getProperty("error"), 0);
            break;
            // Type 1 clears the buy state; with route 0, a later HandleBuyResult call does
            // nothing.
            case 1:
                BuyingType = 0;
                HandleBuyResultFunc = 0;
                break;
            case 15:
                // A started purchase that has not answered within 3 seconds counts as failed
                if (BuyTime > 0L && System.currentTimeMillis() - BuyTime > 3000L)
                {
                    HandleBuyResult(false);
                }
                break;
            // The store's answer is in par2: 0 is success, 3 only shows an error popup and leaves
            // the purchase pending, and every other code counts as failure.
            case 22:
                switch(par2) {
                    case 0:
                        HandleBuyResult(true); break;
                    case 1:
                        HandleBuyResult(false); break;
                    case 2:
                        HandleBuyResult(false); break;
                    case 3:
                        AddPopupMessageBox(Strings.getProperty("error"), 0); break;
                    case 5:
                        HandleBuyResult(false);
                        break;
                default: HandleBuyResult(false); break;
                }
                break;
            // Type 23 and switch 3 fail the purchase; switch 2 confirms it.
            case 23:
                HandleBuyResult(false);
                break;
            case 2: HandleBuyResult(true); break;
            case 3: HandleBuyResult(false); break;
            default: DefHandleScreenMessage(Type, par1, par2); break;
        }
    }

    /**
     * Offers a life after death: yes routes a life purchase (type 7) through the buy screen with
     * result route 4, and no goes straight to the failure path.
     */
    static void BuyRescueLifeScreen_HandleMessage(int Type, int par1, int par2) {

        switch(Type) {
            case 0:
                AddScreenTitle(Strings.getProperty("buy_life_"));
                AddMessageBox(Strings.getProperty("buy_rescue_life"), 1);
                AddSwitches(1, 2);
                break;
            case 2:
                BuyingType = 7;
                HandleBuyResultFunc = 4;
                ChangeScreen(26);
                break;
            case 3:
                HandleBuyResult_BuyRescueLife(false);
                break;
            default:
                DefHandleScreenMessage(Type, par1, par2);
                break;
        }
    }

    /**
     * Success adds a life and, if the count is then positive, one to NumLivesOnLevel3 (0 becomes 1
     * and counts; -1 becomes 0 and does not), then resumes on screen 10. Failure in modes 0 and 1
     * goes to screen 28; in mode 2, screen 28 is used only when replay product 4 is sold,
     * otherwise it is handled as a refused replay.
     */
    static void HandleBuyResult_BuyRescueLife(boolean bSuccess) {
        if(bSuccess) {
            Hero.NumLives++; if(Hero.NumLives > 0) Hero.NumLivesOnLevel3++;
            ChangeScreen(10);
        }
        else {
            switch(GameMode) {
                case 0: 
                case 1: 
                    ChangeScreen(28); 
                    break;
                case 2: 
                    if (isProductSupported(4))
                        ChangeScreen(28); 
                    else
                    {
                        Game.HandleBuyResult_Replay(false);  
                    }
                    break;
            }
        }
    }

    /**
     * Leaves the map and resets the background to 0.
     */
    static void HandleInterScreen_BuyRescueLife() { ExitMap(); BackgroundId = 0; }

    /**
     * In game mode 2 a replay must be bought (type 6, store id 4, result route 5); other modes
     * replay for free.
     */
    static void ReplayScreen_HandleMessage(int Type, int par1, int par2) {
        switch(Type) {
            case 0:
                AddScreenTitle(Strings.getProperty("replay"));
                AddMessageBox(Strings.getProperty("replay_query"), 0); AddSwitches(1, 2); break;
            case 2:
                if(GameMode == 2) {
                    BuyingType = 6;
                    HandleBuyResultFunc = 5;
                    ChangeScreen(26);
                }
                else
                    HandleBuyResult_Replay(true);
                    break;
            case 3:
                HandleBuyResult_Replay(false);
                break;
            default:
                DefHandleScreenMessage(Type, par1, par2);
                break;
        }
    }

    /**
     * Success moves to screen 9. Failure in modes 0 and 1 zeroes saved lives only in play mode 0,
     * logs a level loss and goes to screen 6; in mode 2 it always zeroes lives, resets
     * NightmareMapIndex to 0 and returns to screen 3. Either way HandleInterScreenFunc is set to
     * 2, so the next HandleInterScreen completes the transition.
     */
    static void HandleBuyResult_Replay(boolean bSuccess) {
        if (bSuccess)
            ChangeScreen(9);
        else {
            switch(GameMode) {
                case 0:
                case 1:
                    if (Map.PlayMode == 0)
                    {
                        Profile.Active.NumLives = 0; Profile.Active.save();
                    }
                    MyTrack("/loselevel" + getTrackLevelNumber(SelMapIndex),
                        "track loselevel" + getTrackLevelNumber(SelMapIndex)
                        + ", proigrali uroven");
                    ChangeScreen(6);
                    break;
                case 2: 
                    MyTrack("/loselevel" + getTrackLevelNumber(SelMapIndex),
                    "track loselevel" + getTrackLevelNumber(SelMapIndex)
                    + ", proigrali uroven");
                    Profile.Active.NumLives = 0; Profile.Active.save(); Profile.Active.NightmareMapIndex = 0;
                    ChangeScreen(3); 
                    break;
            }
        }
        HandleInterScreenFunc = 2;
    }

    /**
     * Finishes what HandleBuyResult_Replay chose, keyed on the pending screen: 3 or 6 leave the
     * map, and 9 restarts it, first zeroing saved lives and resetting in play mode 0. Other screen
     * ids do nothing.
     */
    static void HandleInterScreen_Replay() {
        switch(NewScreenId) {
            case 3:
            case 6: ExitMap(); BackgroundId = 0; break;
            case 9:
                if(Map.PlayMode == 0) { Profile.Active.NumLives = 0; Profile.Active.save(); Reset(); }
                MyTrack("/Restartafterdeath", "track Restartafterdeath, soglasilis Pereigrat posle proigrisha");
                ReplayMap();
                break;
        }
    }

    /**
     * Forwards the purchase outcome to the method picked by HandleBuyResultFunc; it does not clear
     * the route itself.
     */
    static void HandleBuyResult(boolean bSuccess) {
        switch (HandleBuyResultFunc)
        {
            case 1:
                HandleBuyResult_GameMode(bSuccess);
                break;
            case 2:
                HandleBuyResult_MiniGames(bSuccess);
                break;
            case 3:
                HandleBuyResult_Shop(bSuccess);
                break;
            case 4:
                HandleBuyResult_BuyRescueLife(bSuccess);
                break;
            case 5:
                HandleBuyResult_Replay(bSuccess);
                break;
        }
    }

    static void HandleInterScreen() {
        switch (HandleInterScreenFunc)
        {
            case 1:
                HandleInterScreen_BuyRescueLife();
                break;
            case 2:
                HandleInterScreen_Replay();
                break;
        }
    }
    
    /**
     * Draws the level, then the HUD except while an ultimate blast is active, then the score
     * multiplier, and the cracks last so they are drawn over everything else.
     */
    static void PaintMap() {
        Map.Paint();
        if(!Map.HasUltimateBlast())
            Game.PaintHUD();

        PaintScoreMult();

        Map.PaintCracks();
    }
}
