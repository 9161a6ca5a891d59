import com.herocraft.sdk.Strings;
import com.herocraft.sdk.YourCraftProfile;

public class Game {
    static int GameMode;
    static int SelMapIndex; 
    public static byte whereFromBuy = -1; 

    public static boolean syncProgress = false;

    private static String myMess = "";
    private static String myTitle = "";    
    private static int goBackScreen = -1;

    
    static int BackgroundId = 0;
    
    static int BuyingType = 0;
    
    /**
     * Selects the handler for purchase results. 0 means none.
     */
    static int HandleBuyResultFunc = 0;
    static int HandleInterScreenFunc = 0;
    
    static int ChooseProfileReturnScreen = 0;
    static  int NewScreenId = 0;
    
    private static boolean loseLevel = false;

    private static boolean fromBarShop = false;
    
    /**
     * Time in milliseconds when a purchase request was accepted, or -1 when none is pending.
     */
    private static long BuyTime = -1L;

    static int AwardsReturnScreen = 0;

    static void ConfirmReplayScreen_HandleMessage(int MessageType, int Param1, int Param2)
    {
        switch (MessageType)
        {
            case 0:
                AddScreenTitle(Strings.getProperty("replay"));
                AddMessageBox(Strings.getProperty("confirm_query"), 0);
                AddSwitches(1, 2);

                break;

            case 1:
                // Runs when leaving for screen 9. In PlayMode 0 the saved life count is taken from
                // the hero's level counters before Reset() and the replay.
                switch (NewScreenId)
                {
                    case 9:
                        if (Map.PlayMode == 0)
                        {
                            // The saved life count is always the sum NumLivesOnLevel2 +
                            // NumLivesOnLevel3. Purchases raise NumLivesOnLevel3 to keep that sum
                            // in step.
                            Profile.Active.NumLives = Hero.NumLivesOnLevel2 + Hero.NumLivesOnLevel3; Profile.Active.save();
                            Reset();
                            
                        }
                        ReplayMap();
                        break;
                }
                break;
            case 2:
                ChangeScreen(9);
                break;
            case 3:
                
                ChangeScreen(10);
                break;
                
            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    static void ShopScreen_HandleMessage(int MessageType, int Param1, int Param2)
    {
        switch (MessageType)
        {
            case 0:
                AddScreenTitle(Strings.getProperty("shop"));
                if (isProductSupported(5))
                AddMenuButton(0, Strings.getProperty("buy_life_"));
                if (isProductSupported(6))
                AddMenuButton(1, Strings.getProperty("buy_ultimate_"));
                if (isProductSupported(7)){
                if (Hero.Armor < 100)   AddMenuButton(2, Strings.getProperty("buy_max_armor_"));
                }
                                
                                if (GameMode == 1) {}
                AddSwitches(4, 5);

                
                break;
                
                
                
            case 5:
                ChangeScreen(10);
                break;            
                
                case 7:
                
                int ButtonId = Param1;
                
                
                // If the chosen product is not supported, BuyingType keeps its earlier value. Only
                // ultimate and armor set whereFromBuy.
                switch (ButtonId){
                    
                    
                    case 0:
                        if (isProductSupported(5)){
                        BuyingType = 7;
                        }
                        break;
                        
                    case 1:
                        if (isProductSupported(6))
                        {
                            BuyingType = 8;
                            whereFromBuy = 0;
                        }
                        break;
                        
                    case 2:
                        
                        if (isProductSupported(7)){
                        
                        BuyingType = 9;
                        whereFromBuy = 0;
                        
                        }                                                
                        break;
                
                }
                
                // Routes the purchase result to HandleBuyResult_Shop.
                HandleBuyResultFunc = 3;                
                ChangeScreen(26);
                
                break;
                
            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    static void HandleBuyResult_Shop(boolean BuyResult)
    {
        if (BuyResult == true)
        {
            switch (BuyingType)
            {
                // A bought life raises both counters so the saved sum includes it.
                case 7:
                    Hero.NumLives++;
                    Hero.NumLivesOnLevel3++;
                    break;

                case 8:
                    Hero.NumUltimates++;
                    break;

                case 9:
                    Hero.Armor = 100;
                    break;
            }
        }

        
            // Returns to screen 12 whether or not the purchase succeeded.
            ChangeScreen(12);
    }
    
    static void ConfirmExitToMainMenuScreen_HandleMessage(int MessageType, int Param1, int Param2)
    {
        switch (MessageType)
        {
            case 0:
                AddScreenTitle(Strings.getProperty("exit_to_menu"));
                AddMessageBox(Strings.getProperty("confirm_query"), 0);
                AddSwitches(1, 2);

                
                break;

            case 1:
                // Leaving for screen 3 exits the map and resets the background.
                switch (NewScreenId)
                {
                    case 3:
                        ExitMap(); BackgroundId = 0;
                        break;
                }
                break;
            
            
            case 2:
                // Lives are saved before leaving for the main menu.
                Profile.Active.NumLives = Hero.NumLivesOnLevel2 + Hero.NumLivesOnLevel3; Profile.Active.save();
                ChangeScreen(3);
                break;
            case 3:
                
                ChangeScreen(10);
                break;
                
                

            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }
    
    static void ConfirmSyncProgress_HandleMessage(int MessageType, int Param1, int Param2){
      
      switch (MessageType)
      {
          case 0:
                AddScreenTitle(" ");
                AddMessageBox(Strings.getProperty("SYNC_Q"), 1);
                AddSwitches(1, 2);
                break;
          case 2:
                // Confirming sets syncProgress before screen 31 opens. Declining goes to screen 30
                // without setting it.
                syncProgress = true;                
                ChangeScreen(31);
                break;
          case 3:                
                ChangeScreen(30);
                break;
          
          default: DefHandleScreenMessage(MessageType, Param1, Param2);
      }
        
    }
    
    static void ToMoreGames_HandleMessage(int MessageType, int Param1, int Param2){
    
      switch (MessageType)
      {
          case 0:
                AddScreenTitle(Strings.getProperty("more_games"));
                AddMessageBox(Strings.getProperty("HC-T-MOREGAMES"), 1);
                AddSwitches(1, 2);
                break;
          case 2:
                                                    MyTrack("/moregames", "track MoreGames, kliknuli MoreGames");
                                                    
               // Both answers end on screen 3. Only the confirm answer tracks and opens the link.
               Profile.Active.openMoreGamesURL();
                ChangeScreen(3);
                break;
          case 3:                
                ChangeScreen(3);
                break;
          
          default: DefHandleScreenMessage(MessageType, Param1, Param2);
      }
    
    }
    
    static void SelectYesNo_HandleMessage(int MessageType, int Param1, int Param2, String Title, String Quest){
    
         switch (MessageType)
        {
            
            case 0:
                AddScreenTitle(Title);
                // The else covers only the second AddMessageBox, so AddSwitches(1, 2) runs either
                // way. Only the exit and confirm questions get box style 0. Quest must not be
                // null.
                if(Quest.equals(Strings.getProperty("exit_full")) || Quest.equals(Strings.getProperty("confirm_query"))) AddMessageBox(Quest, 0); else
                AddMessageBox(Quest, 1); AddSwitches(1, 2);break;
           
            // Depends on goBackScreen being set before this screen is shown. Screens 3, 23 and 31
            // quit the application, and 16 and 13 go to screen 31. Any other value leaves the
            // screen unchanged.
            case 2:
           
               if (goBackScreen == 3 || goBackScreen == 23)
            {
                Main.Exit();
            }
            else if (goBackScreen == 16 || goBackScreen == 13)
            {
                ChangeScreen(31);
            }
            else if (goBackScreen == 31)
            {
                Main.Exit();
            }
           break;
            
                            
            
            case 3:
          
                if (goBackScreen == 23){
                
                ChooseProfileReturnScreen = 3;
                ChangeScreen(23);

                }else if (goBackScreen == 16){
                
                    // Screen 16 is reopened with both return targets set to 14 when
                    // YourCraftProfile is enabled, and to 3 otherwise.
                    if (YourCraftProfile.isEnabled()){
                    
                    AwardsReturnScreen = 14; 
                    goBackScreen = 14;
                    ChangeScreen(16);
                    }
                    else{
                    AwardsReturnScreen = 3; 
                    goBackScreen = 3;
                    ChangeScreen(16);
                    }
                
                } else if (goBackScreen == 31){    

                { ChangeScreen(3); } 
                } else {
                    ChangeScreen(goBackScreen);
                }
           break;                             
          
          default: DefHandleScreenMessage(MessageType, Param1, Param2);
        }    
    }
    
    static void ShowResultInfo_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0:
                AddScreenTitle(getMyTitle());
                AddMessageBox(getMyMess(), 1);
                                AddSwitches(0, 5);
                                break;                        
            case 5:
                                                    if (goBackScreen == 16 || goBackScreen == 13){
                // Only fills AwardsReturnScreen when it is still 0, so an earlier return target is
                // kept.
                if (AwardsReturnScreen == 0) AwardsReturnScreen = goBackScreen; 
                ChangeScreen(goBackScreen);
                }else 
                if (goBackScreen == 31) ChangeScreen(30); else
                ChangeScreen(3); break;
                
          default: DefHandleScreenMessage(MessageType, Param1, Param2);
        }
    }

    static String getMyMess() {
        return myMess;
    }

    static String getMyTitle() {
        return myTitle;
    }
        
    /**
     * Drives the purchase screen (26). Callers must set BuyingType and HandleBuyResultFunc before
     * switching here, since the outcome is routed through HandleBuyResult.
     */
    static void BuyScreen_HandleMessage(int MessageType, int Param1, int Param2)
    {
        switch (MessageType)
        {
            case 0:
                // -1 means no request is pending, so the timeout check below stays idle until
                // purchaseProduct accepts a request.
                BuyTime = -1L;
                switch (BuyingType)
                {
                    case 1: AddScreenTitle(Strings.getProperty("buy_demolition")); break;
                    case 6: AddScreenTitle(Strings.getProperty("replay")); break;
                    case 7: AddScreenTitle(Strings.getProperty("buy_life_")); break;
                    case 8: AddScreenTitle(Strings.getProperty("buy_ultimate_")); break;
                    case 9: AddScreenTitle(Strings.getProperty("buy_max_armor_")); break;                    
                }
                
                switch (1)
                {
                    case 0:
                        AddMessageBox("Оплатить? (как бы)", 0);
                        AddSwitches(1, 2);
                        break;
                    case 1:
                        // BuyingType maps to a product index: 1→0, 2→1, 4→2, 5→3, 6→4, 7→5, 8→6,
                        // 9→7. Any other type leaves -1, which is passed on as is.
                        int tmpProduct = -1;
                        if (BuyingType == 1) {
                            tmpProduct = 0;
                        } else
                        if (BuyingType == 2)
                        {
                            tmpProduct = 1;
                        } else
                        if (BuyingType == 6)
                        {
                            tmpProduct = 4;
                        } else
                        if (BuyingType == 4)
                        {
                            tmpProduct = 2;
                        } else
                        if (BuyingType == 5)
                        {
                            tmpProduct = 3;
                        }
                        else if (BuyingType == 7)
                        {
                            tmpProduct = 5;
                        }
                        else if (BuyingType == 8)
                        {
                            tmpProduct = 6;
                        }
                        else if (BuyingType == 9)
                        {
                            tmpProduct = 7;
                        }
                        if (purchaseProduct(tmpProduct)) {
                           // The timeout is measured from here, so it only starts once the request
                           // has been accepted.
                           BuyTime = System.currentTimeMillis();
                           
                           // These tracking events fire when the request is accepted, before any
                           // result arrives. loseLevel and fromBarShop only choose which event
                           // names are sent.
                           if (tmpProduct == 5){
                                if (loseLevel) MyTrack("/buylifeafterdeath"+Game.getTrackLevelNumber(Game.SelMapIndex), "track buylifeafterdeath"+Game.getTrackLevelNumber(Game.SelMapIndex)+", kupili zhizn posle proigrisha");
                                MyTrack("/buysomething01", "track buysomething01, kupili zhizn");
                                                                if (fromBarShop){
                                                                    MyTrack("/buyinshop"+Game.getTrackLevelNumber(Game.SelMapIndex)+"_01", "track buyinshop"+Game.getTrackLevelNumber(Game.SelMapIndex)+"_01, kupili zhizn v magazine");                                                                
                                                                }else
                                                                {
                                MyTrack("/buyanything"+Game.getTrackLevelNumber(Game.SelMapIndex), "track buyanything"+Game.getTrackLevelNumber(Game.SelMapIndex)+", kupili chto-to na urovne");
                                                                }
                            }else if (tmpProduct == 6){
                                
                                                                MyTrack("/buysomething02", "track buysomething02, kupili vistrel");
                                                                if (fromBarShop){
                                                                    MyTrack("/buyinshop"+Game.getTrackLevelNumber(Game.SelMapIndex)+"_02", "track buyinshop"+Game.getTrackLevelNumber(Game.SelMapIndex)+"_02, kupili vistrel(absolut) v magazine");                                                                
                                                                }else
                                                                {
                                MyTrack("/buyanything"+Game.getTrackLevelNumber(Game.SelMapIndex), "track buyanything"+Game.getTrackLevelNumber(Game.SelMapIndex)+", kupili chto-to na urovne");
                                                                }
                                
                            }else if (tmpProduct == 7){                                
                                                                MyTrack("/buysomething03", "track buysomething03, kupili bronju");
                                                                if (fromBarShop){
                                                                    MyTrack("/buyinshop"+Game.getTrackLevelNumber(Game.SelMapIndex)+"_03", "track buyinshop"+Game.getTrackLevelNumber(Game.SelMapIndex)+"_03, kupili bronju v magazine");                                                                
                                                                }else{MyTrack("/buyanything"+Game.getTrackLevelNumber(Game.SelMapIndex), "track buyanything"+Game.getTrackLevelNumber(Game.SelMapIndex)+", kupili chto-to na urovne");}
                            }
                        } else {
                            AddPopupMessageBox(Strings.getProperty("error"), 0);
                        }
                    break;
                }
                break;
            case 1:
                // Clearing the routing means a result that arrives after leaving this screen
                // reaches no handler, because HandleBuyResult ignores 0.
                BuyingType = 0;
                HandleBuyResultFunc = 0;
                break;
            case 2:
                HandleBuyResult(true);
                break;
            case 3:
                HandleBuyResult(false);
                break;
            case 15:
                // A purchase with no answer after three seconds counts as failed
                if (BuyTime > 0L) {
                    long timeToBuy = System.currentTimeMillis() - BuyTime;
                    if (timeToBuy > 3000L) {
                        HandleBuyResult(false);
                    }
                }
                break;
            case 22:
                // Param2 carries the purchase outcome. 0 is success. 3 only shows an error and
                // keeps the purchase open. Every other code counts as failure.
                switch (Param2)
                {
                    case 0:
                        HandleBuyResult(true);
                        break;
                    case 1:
                        HandleBuyResult(false);
                        break;
                    case 2:
                        HandleBuyResult(false);
                        break;
                    case 3:                        
                        AddPopupMessageBox(Strings.getProperty("error"), 0);
                        break;
                    case 5:
                        HandleBuyResult(false);
                        break;
                    default:
                        HandleBuyResult(false);
                }
                break;
            case 23:
                HandleBuyResult(false);
                break;

            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    static void BuyRescueLifeScreen_HandleMessage(int MessageType, int Param1, int Param2)
    {
        switch (MessageType)
        {
            case 0:
                AddScreenTitle(Strings.getProperty("buy_life_"));
                AddMessageBox(Strings.getProperty("buy_rescue_life"), 1);
                AddSwitches(1, 2);
                break;
                
            case 2:
                BuyingType = 7;
                // Routes the result to HandleBuyResult_BuyRescueLife. Declining here takes the
                // same path as a failed purchase.
                HandleBuyResultFunc = 4;
                ChangeScreen(26);
                break;
            case 3:
                HandleBuyResult_BuyRescueLife(false);
                break;
                
            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    static void HandleBuyResult_BuyRescueLife(boolean BuyResult)
    {
        if (BuyResult == true)
        {
            Hero.NumLives++;
            // The level counter is only raised when the increment leaves NumLives positive. For
            // example, -1 becomes 0 and NumLivesOnLevel3 stays the same.
            if (Hero.NumLives > 0)
                Hero.NumLivesOnLevel3++;
            ChangeScreen(10);               
        }
        else            
        {
            // After a declined rescue life, modes 0 and 1 always offer screen 28. Mode 2 offers it
            // only when the paid replay (product 4) exists, and otherwise ends the same way as a
            // declined replay. Other GameMode values change no screen.
            switch (GameMode)
            {
                case 0:
                case 1:
                    ChangeScreen(28);
                    break;

                case 2:
                    if (isProductSupported(4))
                    {
                        ChangeScreen(28);
                    }
                    else
                    {
                        HandleBuyResult_Replay(false);
                    }

                    break;
            }
        }
    }

    static void HandleInterScreen_BuyRescueLife()
    {
        ExitMap();
        BackgroundId = 0;
    }

    static void ReplayScreen_HandleMessage(int MessageType, int Param1, int Param2)
    {
        switch (MessageType)
        {
            case 0:
                if (Map.PlayMode == 0) {}
                AddScreenTitle(Strings.getProperty("replay"));
                AddMessageBox(Strings.getProperty("replay_query"), 0);
                AddSwitches(1, 2);
                
                break;
                
            case 2:
                // Only mode 2 charges for a replay (BuyingType 6, product 4). Other modes replay
                // at once.
                if (GameMode == 2)
                {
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
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    static void HandleBuyResult_Replay(boolean BuyResult)
    {
        if (BuyResult == true) 
            ChangeScreen(9);
        else
        {
            // Losing in modes 0 and 1 clears saved lives only in PlayMode 0. Mode 2 always clears
            // them and resets NightmareMapIndex to 0.
            switch (GameMode)
            {
                case 0:
                case 1:
                    if (Map.PlayMode == 0)
                    {
                        Profile.Active.NumLives = 0; Profile.Active.save();
                    }
                    
                                                 MyTrack("/loselevel"+Game.getTrackLevelNumber(Game.SelMapIndex), "track loselevel"+Game.getTrackLevelNumber(Game.SelMapIndex)+", proigrali uroven");
                    ChangeScreen(6);
                    break;

                case 2:
                    
                                                 MyTrack("/loselevel"+Game.getTrackLevelNumber(Game.SelMapIndex), "track loselevel"+Game.getTrackLevelNumber(Game.SelMapIndex)+", proigrali uroven");
                    Profile.Active.NumLives = 0; Profile.Active.save();
                    Profile.Active.NightmareMapIndex = 0;

                    ChangeScreen(3);
                    
                    break;
            }
        }
        // Set on every path, so the next inter-screen step runs HandleInterScreen_Replay for
        // whichever screen was chosen.
        HandleInterScreenFunc = 2;
    }


    static void HandleInterScreen_Replay()
    {
        // Screens 3 and 6 leave the map and reset the background. Screen 9 restarts it, and in
        // PlayMode 0 saved lives are set to 0 before Reset().
        switch (NewScreenId)
        {
            case 3:
            case 6:
                ExitMap();
                BackgroundId = 0;
                break;

            case 9:
                if (Map.PlayMode == 0)
                {
                    Profile.Active.NumLives = 0; Profile.Active.save();
                    Reset();
                }
                
                MyTrack("/Restartafterdeath", "track Restartafterdeath, soglasilis Pereigrat posle proigrisha"); 
                ReplayMap();
                break;
        }
    }

    /**
     * Routes a purchase outcome to the flow that started it. 3 is the shop, 4 is the rescue life
     * and 5 is the replay. 0 or any other value does nothing.
     */
    static void HandleBuyResult(boolean BuyResult)
    {
        switch (HandleBuyResultFunc)
        {
            case 1:
                HandleBuyResult_GameMode(BuyResult);
                break;

            case 2:
                HandleBuyResult_MiniGames(BuyResult);
                break;

            case 3:
                HandleBuyResult_Shop(BuyResult);
                break;

            case 4:
                HandleBuyResult_BuyRescueLife(BuyResult);
                break;

            case 5:
                HandleBuyResult_Replay(BuyResult);
                break;
        }
    }

    /**
     * Runs the cleanup for the flow recorded in HandleInterScreenFunc. 1 is the rescue life and 2
     * is the replay. Other values do nothing.
     */
    static void HandleInterScreen()
    {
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

    static void PaintMap()
    {
        Map.Paint();
        
        // The HUD is skipped while an ultimate blast is shown. The score multiplier and cracks are
        // drawn after the map so they appear on top of it.
        if (Map.HasUltimateBlast() == false) PaintHUD();
        
        PaintScoreMult();                        
        Map.PaintCracks();
    }
}
