/*
 * Static screen handlers for an information panel, map loading, map play and the pause menu, each
 * dispatching on an integer message code and passing unhandled codes to DefHandleScreenMessage.
 * Screens move by ChangeScreen ids: loading ends on screen 9, play goes to 10 when paused and 13
 * when the map exits, and the pause menu's continue returns to 9. Play and pause share
 * SelMapIndex, GameMode and the Map, Hero and Bomber state. The loader reads the map file named
 * from SelMapIndex, and play then advances the map each tick and checks for a lost life or a
 * destroyed bomber.
 */
package unnamed;

import com.herocraft.sdk.HCLib;
import com.herocraft.sdk.Strings;

public class Game
{
    /**
     * Reset to false at the start of every PlayMode 0 tick and set true only on the tick where
     * Hero.NumLives reads -1.
     */
    private static boolean loseLevel = false;
    /**
     * Records whether screen 12 was last opened from the pause menu (true) or from the in-game HUD
     * shop button or key (false).
     */
    private static boolean fromBarShop = false;
    
    /**
     * Message 0 builds the panel and message 10 paints it, so the widget index stored in case 0
     * must exist before any paint. Message 5 leaves for screen 6.
     */
    static void Info2Screen_HandleMessage(int ScreenMsg, int Param1, int Param2)
    {
        switch (ScreenMsg)
        {
        case 0:
            AddScreenTitle(Strings.getProperty("information"));
            Info2WindowShowIndex = AddWidgetShow();
            AddSwitches(0, 5);
            break;
        case 5:
        	ChangeScreen(6);
            break;
        case 10:
            // The full window height the show widget can reach; WidgetShowCalcHeight reports the
            // current height within it.
            int RangeHeight = Anim.Info2Screen_WindowMaxY - Anim.Info2Screen_WindowMinY;
            int Height = WidgetShowCalcHeight(Info2WindowShowIndex, RangeHeight);
            // A zero height draws nothing, a smaller height draws only the window frame, and the
            // award rows appear only once the height equals RangeHeight.
            if (Height != 0)
            {
                // dx and dy centre the fixed layout on the real screen; for example a 320 wide
                // screen and a 240 wide layout give dx = 40. On a narrower screen they go
                // negative, and >> 1 rounds down, so -15 becomes -8.
                int dy = (Global.ScreenHeight - Anim.Info2Screen_ScreenHeight) >> 1;
                int dx = (Global.ScreenWidth - Anim.Info2Screen_ScreenWidth) >> 1;
                int wy = (Anim.Info2Screen_WindowMinY + Anim.Info2Screen_WindowMaxY) >> 1;
                // Centres the window vertically on the layout's window band. For example, with
                // MinY 40, MaxY 200, dy 0 and Height 100, wy is 120 - 50 = 70 and Y1 is 170.
                wy += dy - (Height >> 1);
                int X0 = Anim.Info2Screen_WindowMinX + dx;
                int X1 = Anim.Info2Screen_WindowMaxX + dx;
                int Y0 = wy;
                int Y1 = wy + Height;
                
                PaintWindow(X0, X1, Y0, Y1);
                if (Height == RangeHeight)
                {
                    int x;
                    int textMinX;
                    int textWidth;

                    // On a screen narrower than the layout the award icons go to the left edge
                    // and the text gets the width of the screen
                    x = Anim.Info2Screen_FinishHealthyPosX + dx;
                    textMinX = Anim.Info2Screen_FinishHealthyTextMinX + dx;
                    textWidth = Anim.Info2Screen_FinishHealthyTextMaxX - Anim.Info2Screen_FinishHealthyTextMinX;
                    // For example, on a 200 wide screen the text width becomes 150 and the icon
                    // sits at x = 8, whatever the layout position was.
                    if (dx < 0)
                    {
                    	textMinX += 18;
                    	textWidth = Global.ScreenWidth - 50;
   	                	x = 8;
                    }
                    AnimPlayer.SetPos(x, Anim.Info2Screen_FinishHealthyPosY + dy);
                    AnimPlayer.Paint(Anim.MapAward_FinishHealthy, 0);
                    // The icon uses PosY + dy directly, while the text rectangle's vertical
                    // argument is ScreenHeight minus the shifted TextMaxY. Its height is the
                    // layout's TextMaxY - TextMinY, which is not adjusted for small screens.
                    ContentFont.drawTextInRect(Global.Graphics2D, Strings.getProperty("map_award_finish_healthy"), 0, textMinX, Global.ScreenHeight - (Anim.Info2Screen_FinishHealthyTextMaxY + dy), textWidth, Anim.Info2Screen_FinishHealthyTextMaxY - Anim.Info2Screen_FinishHealthyTextMinY, 20);

                    x = Anim.Info2Screen_ClearPosX + dx;
                    textMinX = Anim.Info2Screen_ClearTextMinX + dx;
                    textWidth = Anim.Info2Screen_ClearTextMaxX - Anim.Info2Screen_ClearTextMinX;
                    if (dx < 0)
                    {
                    	textMinX += 18;
                    	textWidth = Global.ScreenWidth - 50;
   	                	x = 8;
                    }
                    AnimPlayer.SetPos(x, Anim.Info2Screen_ClearPosY + dy);
                    AnimPlayer.Paint(Anim.MapAward_Clear, 0);
                    ContentFont.drawTextInRect(Global.Graphics2D, Strings.getProperty("map_award_clear"), 0, textMinX, Global.ScreenHeight - (Anim.Info2Screen_ClearTextMaxY + dy), textWidth, Anim.Info2Screen_ClearTextMaxY - Anim.Info2Screen_ClearTextMinY, 20);

                    x = Anim.Info2Screen_EradicateVIPsPosX + dx;
                    textMinX = Anim.Info2Screen_EradicateVIPsTextMinX + dx;
                    textWidth = Anim.Info2Screen_EradicateVIPsTextMaxX - Anim.Info2Screen_EradicateVIPsTextMinX;
                    if (dx < 0)
                    {
                    	textMinX += 18;
                    	textWidth = Global.ScreenWidth - 50;
   	                	x = 8;
                    }
                    AnimPlayer.SetPos(x, Anim.Info2Screen_EradicateVIPsPosY + dy);
                    AnimPlayer.Paint(Anim.MapAward_EradicateVIPs, 0);
                    ContentFont.drawTextInRect(Global.Graphics2D, Strings.getProperty("map_award_eradicate_vips"), 0, textMinX, Global.ScreenHeight - (Anim.Info2Screen_EradicateVIPsTextMaxY + dy), textWidth, Anim.Info2Screen_EradicateVIPsTextMaxY - Anim.Info2Screen_EradicateVIPsTextMinY, 20);

                    x = Anim.Info2Screen_EradicateMechsPosX + dx;
                    textMinX = Anim.Info2Screen_EradicateMechsTextMinX + dx;
                    textWidth = Anim.Info2Screen_EradicateMechsTextMaxX - Anim.Info2Screen_EradicateMechsTextMinX;
                    if (dx < 0)
                    {
                    	textMinX += 18;
                    	textWidth = Global.ScreenWidth - 50;
   	                	x = 8;
                    }
                    AnimPlayer.SetPos(x, Anim.Info2Screen_EradicateMechsPosY + dy);
                    AnimPlayer.Paint(Anim.MapAward_EradicateMechs, 0);
                    ContentFont.drawTextInRect(Global.Graphics2D, Strings.getProperty("map_award_eradicate_mechs"), 0, textMinX, Global.ScreenHeight - (Anim.Info2Screen_EradicateMechsTextMaxY + dy), textWidth, Anim.Info2Screen_EradicateMechsTextMaxY - Anim.Info2Screen_EradicateMechsTextMinY, 20);

                    x = Anim.Info2Screen_SurviveInTunnelPosX + dx;
                    textMinX = Anim.Info2Screen_SurviveInTunnelTextMinX + dx;
                    textWidth = Anim.Info2Screen_SurviveInTunnelTextMaxX - Anim.Info2Screen_SurviveInTunnelTextMinX;
                    if (dx < 0)
                    {
                    	textMinX += 18;
                    	textWidth = Global.ScreenWidth - 50;
   	                	x = 8;
                    }
                    AnimPlayer.SetPos(x, Anim.Info2Screen_SurviveInTunnelPosY + dy);
                    AnimPlayer.Paint(Anim.MapAward_SurviveInTunnel, 0);
                    ContentFont.drawTextInRect(Global.Graphics2D, Strings.getProperty("map_award_survive_in_tunnel"), 0, textMinX, Global.ScreenHeight - (Anim.Info2Screen_SurviveInTunnelTextMaxY + dy), textWidth, Anim.Info2Screen_SurviveInTunnelTextMaxY - Anim.Info2Screen_SurviveInTunnelTextMinY, 20);
                }
            }
            break;
        default:
            // Any message not listed, including 1, goes to the shared default handler.
            DefHandleScreenMessage(ScreenMsg, Param1, Param2);
            break;
        }
    }

    /**
     * Message 0 resets the load state, sets up the map widgets, opens the map file and marks the
     * map pictures and HUD animations before StartLoad runs. Message 8 then polls until the
     * progress bar is gone, finishes the map load and switches to screen 9.
     */
    static void LoadMapScreen_HandleMessage(int ScreenMsg, int Param1, int Param2) 
    {
        switch (ScreenMsg)
        {
        case 0:
            LoadState = 0;
            // Painted once before the map widgets are set up and the map file is opened.
            Main.Paint();

            InitMapWidgets();

            // Cleared before Map.StartLoad, so progress is counted afresh for this map.
            LoadProgressMax = 0;

            // SelMapIndex is zero based, so index 0 loads "/maps/1.map".
            Map.StartLoad("/maps/" + (SelMapIndex + 1) + ".map");

            // Every mark here is set before StartLoad on the next lines; marks added after that
            // call are not part of this load sequence.
            Map.MarkPics();
            AnimPlayer.Mark(Anim.HUD, 1);
            AnimPlayer.Mark(Anim.HUDButton, 1);
            AnimPlayer.Mark(Anim.ScoreMultX2, 1);
            AnimPlayer.Mark(Anim.ScoreMultX3, 1);
            AnimPlayer.Mark(Anim.ScoreMultX4, 1);

            StartLoad();
            break;

        case 1:
            NewAwards = false;
            BackgroundId = 1;
            break;
        case 8:
            // Keeps waiting, frame after frame, while the bar is still shown; Map.LoadDone runs
            // exactly once, just before the switch.
            if (!LoadProgressBarIsShown())
            {
                Map.LoadDone();
                ChangeScreen(9);
            }
            break;
        case 10:
            PaintLoadProgressBar();
            break;
        default:
            DefHandleScreenMessage(ScreenMsg, Param1, Param2);
            break;
        }
    }

    /**
     * Releases only the map widgets; it makes no screen change.
     */
    static void ExitMap()
    {
        TermMapWidgets();
    }

    /**
     * Rebuilds the widgets and reloads the same map file. Unlike the loading screen, it calls
     * Map.LoadDone straight after Map.StartLoad and sets no marks, so no progress screen is shown.
     */
    static void ReplayMap()
    {
        TermMapWidgets();
        InitMapWidgets();
        LoadProgressMax = 0;

        Map.StartLoad("/maps/" + (SelMapIndex + 1) + ".map");

        Map.LoadDone();
    }

    /**
     * Message 8 is the play tick, 9 a key press, 15, 16 and 17 pointer press, drag and release,
     * and 1 handles leaving for screen 13 by recording the map result.
     */
    static void PlayMapScreen_HandleMessage(int ScreenMsg, int Param1, int Param2) 
    {
        switch (ScreenMsg)
        {
        case 0:
        {
            HideInterlace();
            break;
        }

        case 1:
            {
                ShowInterlace();
                // Map results are handled only when the next screen is 13, not when leaving for
                // pause or other screens.
                if (NewScreenId == 13)
                {
                    // Indices 0 to 17 count as story maps and 18 and above as mini games, matching
                    // the music table in the pause menu, which has no track for indices from 18.
                    if (SelMapIndex < 18)
                        HandleStoryMapFinish();
                    else
                        HandleMiniGameMapFinish();
                    BackgroundId = 0;
                }
                break;
            }

        case 8:
            {
                // Checked before AdvanceTime, so a paused or hidden game never advances the map
                // and goes to screen 10 instead.
                if (paused || Main.GameIsOccluded)
                {
                    ChangeScreen(10);
                    break;
                }

                Map.AdvanceTime();
                // Exit is checked before the lose tests, so a map that exits on the same tick as a
                // lost life goes to 13.
                if (Map.Exit)
                {
                    ChangeScreen(13);
                    break;
                }

                switch (Map.PlayMode)
                {
                case 0:
                    {
                        loseLevel = false;
                        // Hero.NumLives equal to -1 marks the lost level; the pause menu's cheat
                        // uses the same value to force this path.
                        if (Hero.NumLives == -1)    // lose level
                        {
                            loseLevel = true;
                            switch (GameMode)
                            {
                            case 0:
                            case 1:
                            case 2:
                                // In modes 0 to 2, screen 27 is offered if product 5 is supported.
                                // Otherwise mode 2 goes to screen 28 when product 4 is supported
                                // or calls HandleBuyResult_Replay(false), and modes 0 and 1 call
                                // HandleBuyResult_BuyRescueLife(false).
                                if (isProductSupported(5)) ChangeScreen(27); else {
                                    if (GameMode == 2)
                                        if (isProductSupported(4)) ChangeScreen(28); else HandleBuyResult_Replay(false);
                                    else HandleBuyResult_BuyRescueLife(false);

                                }
                                break;
                            case 3:
                                ChangeScreen(13);
                                break;
                            }
                        }
                        break;
                    }

                case 1:
                case 2:
                    // In play modes 1 and 2 the loss test is the bomber's health reaching zero,
                    // not the hero's lives. Other play modes have no loss test here.
                    if (Bomber.Health() == 0)
                    {
                        switch (GameMode)
                        {
                        case 0:
                        case 1:
                        case 2:
                            ChangeScreen(28);
                            break;
                        case 3:
                            ChangeScreen(13);
                            break;
                        }
                    }
                    break;
                }
                break;
            }

        case 9:
            // Key 2 pauses, key 3 triggers the second HUD button, key 1 the first, and any other
            // key goes to the map.
            if (Param1 == 2)
            {
                ChangeScreen(10);

            }
            else if (Param1 == 3)
            {
                switch (Map.GetHUDButton2Id())
                {
                case 4: Map.UltimateButtonActivated(); break;
                case 5: Map.MoreButtonActivated(); break;
                // When the second HUD button id is 0, key 3 is passed on to the map as an ordinary
                // key; other ids not listed do nothing.
                case 0: Map.KeyDown(3); break;
                }
            }
            else if (Param1 == 1)
            {
                switch (Map.GetHUDButton1Id())
                {
                case 1:
                    // The HUD path sets this false, while the pause menu's shop entry sets it true
                    // before opening the same screen 12.
                    fromBarShop = false;
                    MyTrack("/Lookshopingame" + getTrackLevelNumber(SelMapIndex), "track Lookshopingame" + getTrackLevelNumber(SelMapIndex)+", kliknuli na iconku magazina v igre");
                    ChangeScreen(12); 
                    break;
                case 2: Map.SkipButtonActivated(); break;
                case 3: Map.RepeatButtonActivated(); break;
                }
            }
            else
            {
                Map.KeyDown(Param1);
            }
            break;

        // Handled explicitly as a no-op so that message 11 never reaches DefHandleScreenMessage on
        // this screen.
        case 11:
            break;

        case 15:
            {
                int X0, X1, Y0, Y1;
                // The pause button is shifted by the full width difference, so it stays at the
                // right edge. Shop, skip and repeat are not shifted, and ultimate is shifted by
                // half the difference.
                int HUDOffsetX = Global.ScreenWidth - Anim.HUD_ScreenWidth;
                // Pause Button
                X0 = Anim.HUD_PauseButtonMinX + HUDOffsetX;
                X1 = Anim.HUD_PauseButtonMaxX + HUDOffsetX;
                Y0 = Anim.HUD_PauseButtonMinY;
                // Each button's bottom is its MinY plus the common HUD button height, not a
                // per-button MaxY.
                Y1 = Anim.HUD_PauseButtonMinY + Anim.HUDButton_MaxY - Anim.HUDButton_MinY;
                // The hit box includes the minimum edge, excludes the maximum and is widened by
                // LMR_SwitchOffset on every side. For example, with MinX 280, MaxX 310, no offset
                // and a widening of 5, X from 275 to 314 hits.
                if (X0 - Script.LMR_SwitchOffset <= Kbd.PointerX && Kbd.PointerX < X1 + Script.LMR_SwitchOffset
                    && Y0 - Script.LMR_SwitchOffset <= Kbd.PointerY && Kbd.PointerY < Y1 + Script.LMR_SwitchOffset)
                {
                    ChangeScreen(10);
                    return;
                }

                // Shop, Skip, Repeat Buttons
                int HUDButtonId = Map.GetHUDButton1Id();
                if (HUDButtonId == 1)
                {
                    X0 = Anim.HUD_ShopButtonMinX;
                    X1 = Anim.HUD_ShopButtonMaxX;
                    Y0 = Anim.HUD_ShopButtonMinY;
                    Y1 = Anim.HUD_ShopButtonMinY + Anim.HUDButton_MaxY - Anim.HUDButton_MinY;
                    if (X0 - Script.LMR_SwitchOffset <= Kbd.PointerX && Kbd.PointerX < X1 + Script.LMR_SwitchOffset
                        && Y0 - Script.LMR_SwitchOffset <= Kbd.PointerY && Kbd.PointerY < Y1 + Script.LMR_SwitchOffset)
                    {
                        fromBarShop = false;
                        MyTrack("/Lookshopingame" + getTrackLevelNumber(SelMapIndex), "track Lookshopingame" + getTrackLevelNumber(SelMapIndex)+", kliknuli na iconku magazina v igre");
                        ChangeScreen(12); 
                        return;
                    }
                }
                else if (HUDButtonId == 2)
                {
                    X0 = Anim.HUD_SkipButtonMinX;
                    // Skip and repeat widths come from GetHUDSkipButtonWidth and
                    // GetHUDRepeatButtonWidth rather than a fixed layout maximum.
                    X1 = Anim.HUD_SkipButtonMinX + GetHUDSkipButtonWidth();
                    Y0 = Anim.HUD_SkipButtonMinY;
                    Y1 = Anim.HUD_SkipButtonMinY + Anim.HUDButton_MaxY - Anim.HUDButton_MinY;
                    if (X0 - Script.LMR_SwitchOffset <= Kbd.PointerX && Kbd.PointerX < X1 + Script.LMR_SwitchOffset
                        && Y0 - Script.LMR_SwitchOffset <= Kbd.PointerY && Kbd.PointerY < Y1 + Script.LMR_SwitchOffset)
                    {
                        Map.SkipButtonActivated();
                        return;
                    }
                }
                else if (HUDButtonId == 3)
                {
                    X0 = Anim.HUD_RepeatButtonMinX;
                    X1 = Anim.HUD_RepeatButtonMinX + GetHUDRepeatButtonWidth();
                    Y0 = Anim.HUD_RepeatButtonMinY;
                    Y1 = Anim.HUD_RepeatButtonMinY + Anim.HUDButton_MaxY - Anim.HUDButton_MinY;
                    if (X0 - Script.LMR_SwitchOffset <= Kbd.PointerX && Kbd.PointerX < X1 + Script.LMR_SwitchOffset
                        && Y0 - Script.LMR_SwitchOffset <= Kbd.PointerY && Kbd.PointerY < Y1 + Script.LMR_SwitchOffset)
                    {
                        Map.RepeatButtonActivated();
                        return;
                    }
                }

                // Ultimate or More Button
                HUDButtonId = Map.GetHUDButton2Id();
                // Buttons are tested in order (pause, first HUD button, second HUD button), and
                // the first hit returns, so pause wins where boxes overlap.
                if (HUDButtonId == 4) // ultimate
                {
                    X0 = Anim.HUD_UltimateButtonMinX + (HUDOffsetX >> 1);
                    X1 = Anim.HUD_UltimateButtonMaxX + (HUDOffsetX >> 1);
                    Y0 = Anim.HUD_UltimateButtonMinY;
                    Y1 = Anim.HUD_UltimateButtonMinY + Anim.HUDButton_MaxY - Anim.HUDButton_MinY;
                    if (X0 - Script.LMR_SwitchOffset <= Kbd.PointerX && Kbd.PointerX < X1 + Script.LMR_SwitchOffset
                        && Y0 - Script.LMR_SwitchOffset <= Kbd.PointerY && Kbd.PointerY < Y1 + Script.LMR_SwitchOffset)
                    {
                        Map.UltimateButtonActivated();
                        return;
                    }
                }
                else if (HUDButtonId == 5) // more: any touch activates it
                {
                    Map.MoreButtonActivated();
                    return;
                }

                // Only a press that hit no button reaches the map.
                Map.PointerDown();
                break;
            }

        case 16:
            Map.PointerDrag();
            break;

        case 17:
            Map.PointerUp();
            break;

        default:
            DefHandleScreenMessage(ScreenMsg, Param1, Param2);
        }
    }

    /**
     * Message 0 builds the menu, 7 acts on a chosen entry, and 5 resumes play like the continue
     * entry. Messages 9 and 15 act only when CHEAT is true.
     */
    static void PauseScreen_HandleMessage(int ScreenMsg, int Param1, int Param2) 
    {
        switch (ScreenMsg)
        {
        case 0:
            AddScreenTitle( Strings.getProperty("pause") );
            AddMenuButton( 0, Strings.getProperty("continue") );
            // In GameMode 2 the replay entry gets false, and if it is still chosen, case 1 shows a
            // popup instead of going to screen 11.
            AddMenuButton( 1, Strings.getProperty("replay"), GameMode != 2 );
            AddMenuButton( 2, Strings.getProperty("sound_toggle"), volumeOn );
            // The shop entry exists only while Map.ShopIsAvail is true when the menu is built, so
            // entry id 3 can be absent.
            if ( Map.ShopIsAvail() )
            	AddMenuButton( 3, Strings.getProperty("shop") );
            AddMenuButton( 4, Strings.getProperty("help") );
            AddMenuButton( 5, Strings.getProperty("exit_to_menu") );
            AddSwitches( 4, 5 );
            break;
            
        case 5:
            ChangeScreen(9);
            break;

        case 7:
            switch (Param1)
            {
            case 0:
                ChangeScreen(9);
                break;
            case 1:
                if (GameMode != 2)
                {
                	MyTrack("/Restartonpause", "track Restartonpause, kliknuli na Pereigrat v menu pausi");
                	ChangeScreen(11);
                }
                else
                {
                    AddPopupMessageBox(Strings.getProperty("replay_in_nightmare"), 1);
                }
                break;
            case 2:
            	// The new setting is stored as the global property "volumeOn" and saved at once,
            	// before the music changes.
            	volumeOn = !volumeOn;
            	HCLib.setGlobalProperty("volumeOn", volumeOn);
            	HCLib.saveGlobalProperties();
            	
            	// The previous track is stopped in both directions, so turning sound off leaves
            	// nothing playing.
            	stopMusic(lastMusic);
            	if (volumeOn) 
                {
            		// Maps 0 to 17 share three tracks, (byte) 3, 4 and 5, played with -1. For
            		// example, index 9 plays track 5.
            		switch(SelMapIndex)
                    {
            		   	case 0:
            		   	case 2:
            		   	case 4:
            		   	case 7:
            		   	case 11:
                    	case 12:
            		   	case 14:
            		   		playMusic((byte) 3, -1); 
                            break;
                                    
                        case 1:
            		   	case 3:
            		   	case 5:
                    	case 8:
            		   	case 10:
            		   	case 13:
            		   	case 16:
            		   		playMusic((byte) 4, -1); 
                            break;
                                    
                        case 6:
            		    case 9:
            		    case 15:
            		    case 17:
            		    	playMusic((byte) 5, -1); break;
                                    
                        default: // other maps: no music
                            break;
                    }
                }
            	// Keeps the toggle entry's state in step with volumeOn without rebuilding the
            	// menu.
            	SetMenuButtonEnabled(2, volumeOn);
            	// Set to 1 after every toggle, whether sound was turned on or off.
            	playMusicNumber = 1;
                break;
            case 3:
            {
            	// Marks this shop visit as coming from the pause menu.
            	fromBarShop = true;
            	MyTrack("/Lookshoponpause"+ getTrackLevelNumber(SelMapIndex), "track Lookshoponpause, level"+getTrackLevelNumber(SelMapIndex)+", poshli v magazin iz menu pausi");            	         	
                ChangeScreen(12);
                break;
            }
            case 4:
            {	
            	MyTrack("/Lookhelponpause", "track Lookhelponpause, kliknuli Spravka v menu pausi");            	         	
            	// Screen 10 is the screen that play switches to when paused.
            	HelpReturnScreen = 10;
            	ChangeScreen(19);
                break;
                
            }
            case 5:
            	ChangeScreen(25);	
                break;
            }
            break;
        case 9:
        	// Key 4 forces a lost level by setting the lives to -1, and key 5 calls
        	// Map.ExitSuccessCHEAT. Both return to screen 9, where the next play tick acts on the
        	// new state.
        	if(CHEAT)
        		if (Param1 == 4)
                {
                    Hero.NumLives = -1;
                    ChangeScreen(9);
                }
                else if (Param1 == 5)
                {
                    Map.ExitSuccessCHEAT();
                    ChangeScreen(9);
                }
            
            break;

        case 15:
            // Only presses below CHEAT_Y count: the left half of the screen forces a loss, and the
            // right half calls Map.ExitSuccessCHEAT.
            if(CHEAT)
            	if (Kbd.PointerY > CHEAT_Y)
                {
                    if (Kbd.PointerX < (Global.ScreenWidth >> 1))
					{
                        Hero.NumLives = -1;
					}
                    else
					{
                        Map.ExitSuccessCHEAT();
					}
                    ChangeScreen(9);
                }
            	
            break;

        default:
            DefHandleScreenMessage(ScreenMsg, Param1, Param2);
        }
    }
    
    /**
     * Set to 1 when the loading screen starts and to 0 after a map result is recorded.
     */
    static int BackgroundId = 0;
    /**
     * Starts at 3 and is set to 0 when the loading screen starts.
     */
    static int LoadState = 3;
    static int LoadProgressMax;
	/**
	 * Zero-based map index, used both for the map file name and the story or mini-game split at
	 * 18.
	 */
	static int SelMapIndex = 0;
	
	static PackFont ContentFont;
	
	/**
	 * Set to 10 by the pause menu before it opens help on screen 19.
	 */
	static int HelpReturnScreen = 0;
	/**
	 * Index returned by AddWidgetShow when the information panel is built and read back when it is
	 * painted.
	 */
	static int Info2WindowShowIndex;


	/**
	 * Modes 0 to 2 offer product screens after a loss, and mode 3 always goes straight to screen
	 * 13. Mode 2 also blocks replay from the pause menu.
	 */
	static int GameMode;

    /**
     * Pointer Y above which a pause-screen press triggers the cheat, used only when CHEAT is true.
     */
    private static int CHEAT_Y = 30; //cheat
    public static boolean CHEAT = false; //cheat
    
    public static boolean volumeOn = false;
    /**
     * Track stopped by the sound toggle before a new one starts.
     */
    public static byte lastMusic = -1;
    
    /**
     * Checked on every play tick; when true, play switches to screen 10 instead of advancing the
     * map.
     */
    static boolean paused = false;
    
    
	public static byte playMusicNumber = 0; 
    
    /**
     * Compared with 13 when the play screen starts, to decide whether a map result is recorded.
     */
    static int NewScreenId = 0;
    /**
     * Cleared every time a map starts loading.
     */
    static boolean NewAwards = false;

}
