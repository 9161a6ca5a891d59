import com.herocraft.sdk.HCLib;
import com.herocraft.sdk.Strings;

public class Game {

    /**
     * This is the pointer y that cheat touches on the pause screen must exceed.
     */
    private static int CHEAT_Y = 30;

    public static boolean CHEAT;
    public static boolean volumeOn = false;
    public static byte lastMusic = -1;
    static boolean paused = false;

    public static byte playMusicNumber = 0;

    static int BackgroundId;
    static int LoadState = 3;
    static int LoadProgressMax;



    static PackFont ContentFont;

    static int HelpReturnScreen;
    static int NewScreenId;
    static boolean NewAwards;
    static int SelMapIndex;
    static int GameMode;

    private static boolean loseLevel = false;
    private static boolean fromBarShop = false;


    static void Info2Screen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0: {
                // create widgets
                AddScreenTitle(Strings.getProperty("information"));
                Info2WindowShowIndex = AddWidgetShow();
                AddSwitches(0, 5);
            }
            break;

            case 5: {
                ChangeScreen(6);
            }
            break;

            case 10: {
                final int WindowMaxHeight = Anim.Info2Screen_WindowMaxY - Anim.Info2Screen_WindowMinY;
                int WindowHeight = WidgetShowCalcHeight(Info2WindowShowIndex, WindowMaxHeight);
                // Nothing is painted while the calculated height is 0.
                if (WindowHeight != 0) {
                    // calc window local coords, then convert to global coords
                    int ShiftX = ((Global.ScreenWidth - Anim.Info2Screen_ScreenWidth) >> 1);
                    int ShiftY = ((Global.ScreenHeight - Anim.Info2Screen_ScreenHeight) >> 1);
                    int WindowCenterY = (Anim.Info2Screen_WindowMinY + Anim.Info2Screen_WindowMaxY) >> 1;
                    // The window grows around the design window's vertical centre. Example: with a
                    // centre of 100 and a height of 40, it spans 80 to 120.
                    int WindowMinY = WindowCenterY - (WindowHeight >> 1);
                    int WindowMaxY = WindowMinY + WindowHeight;
                    PaintWindow(Anim.Info2Screen_WindowMinX + ShiftX, Anim.Info2Screen_WindowMaxX + ShiftX, WindowMinY + ShiftY, WindowMaxY + ShiftY);
                    // award descriptions are shown only when the window is fully open
                    if (WindowHeight == WindowMaxHeight) {
                        int tmpPosX = Anim.Info2Screen_FinishHealthyPosX + ShiftX;
                        int tmpX = Anim.Info2Screen_FinishHealthyTextMinX + ShiftX;
                        int tmpW = Anim.Info2Screen_FinishHealthyTextMaxX - Anim.Info2Screen_FinishHealthyTextMinX;

                        // On a screen narrower than the design, the icon is pinned at x 8, the
                        // text starts 18 further right, and the text width becomes the screen
                        // width minus 50.
                        if (ShiftX < 0) {
                            tmpPosX = 8;
                            tmpX = Anim.Info2Screen_FinishHealthyTextMinX + ShiftX + 18;
                            tmpW = Global.ScreenWidth - 50;
                        }

                        AnimPlayer.SetPos(tmpPosX, Anim.Info2Screen_FinishHealthyPosY + ShiftY);
                        AnimPlayer.Paint(Anim.MapAward_FinishHealthy, 0);
                        // The text's y is measured as the screen height minus the box's bottom
                        // edge, unlike the icon's y, which is used as it is.
                        ContentFont.drawTextInRect(Global.Graphics2D, Strings.getProperty("map_award_finish_healthy"), 0, tmpX, Global.ScreenHeight - (Anim.Info2Screen_FinishHealthyTextMaxY + ShiftY), tmpW, Anim.Info2Screen_FinishHealthyTextMaxY - Anim.Info2Screen_FinishHealthyTextMinY, 20);

                        tmpPosX = Anim.Info2Screen_ClearPosX + ShiftX;
                        tmpX = Anim.Info2Screen_ClearTextMinX + ShiftX;
                        tmpW = Anim.Info2Screen_ClearTextMaxX - Anim.Info2Screen_ClearTextMinX;

                        if (ShiftX < 0) {
                            tmpPosX = 8;
                            tmpX = Anim.Info2Screen_ClearTextMinX + ShiftX + 18;
                            tmpW = Global.ScreenWidth - 50;
                        }
                        AnimPlayer.SetPos(tmpPosX, Anim.Info2Screen_ClearPosY + ShiftY);
                        AnimPlayer.Paint(Anim.MapAward_Clear, 0);
                        ContentFont.drawTextInRect(Global.Graphics2D, Strings.getProperty("map_award_clear"), 0, tmpX, Global.ScreenHeight - (Anim.Info2Screen_ClearTextMaxY + ShiftY), tmpW, Anim.Info2Screen_ClearTextMaxY - Anim.Info2Screen_ClearTextMinY, 20);
                        
                        tmpPosX = Anim.Info2Screen_EradicateVIPsPosX + ShiftX;
                        tmpX = Anim.Info2Screen_EradicateVIPsTextMinX + ShiftX;
                        tmpW = Anim.Info2Screen_EradicateVIPsTextMaxX - Anim.Info2Screen_EradicateVIPsTextMinX;

                        if (ShiftX < 0) {
                            tmpPosX = 8;
                            tmpX = Anim.Info2Screen_EradicateVIPsTextMinX + ShiftX + 18;
                            tmpW = Global.ScreenWidth - 50;
                        }
                        AnimPlayer.SetPos(tmpPosX, Anim.Info2Screen_EradicateVIPsPosY + ShiftY);
                        AnimPlayer.Paint(Anim.MapAward_EradicateVIPs, 0);
                        ContentFont.drawTextInRect(Global.Graphics2D, Strings.getProperty("map_award_eradicate_vips"), 0, tmpX, Global.ScreenHeight - (Anim.Info2Screen_EradicateVIPsTextMaxY + ShiftY), tmpW, Anim.Info2Screen_EradicateVIPsTextMaxY - Anim.Info2Screen_EradicateVIPsTextMinY, 20);
                        
                        tmpPosX = Anim.Info2Screen_EradicateMechsPosX + ShiftX;
                        tmpX = Anim.Info2Screen_EradicateMechsTextMinX + ShiftX;
                        tmpW = Anim.Info2Screen_EradicateMechsTextMaxX - Anim.Info2Screen_EradicateMechsTextMinX;

                        if (ShiftX < 0) {
                            tmpPosX = 8;
                            tmpX = Anim.Info2Screen_EradicateMechsTextMinX + ShiftX + 18;
                            tmpW = Global.ScreenWidth - 50;
                        }
                        AnimPlayer.SetPos(tmpPosX, Anim.Info2Screen_EradicateMechsPosY + ShiftY);
                        AnimPlayer.Paint(Anim.MapAward_EradicateMechs, 0);
                        ContentFont.drawTextInRect(Global.Graphics2D, Strings.getProperty("map_award_eradicate_mechs"), 0, tmpX, Global.ScreenHeight - (Anim.Info2Screen_EradicateMechsTextMaxY + ShiftY), tmpW, Anim.Info2Screen_EradicateMechsTextMaxY - Anim.Info2Screen_EradicateMechsTextMinY, 20);
                        
                        tmpPosX = Anim.Info2Screen_SurviveInTunnelPosX + ShiftX;
                        tmpX = Anim.Info2Screen_SurviveInTunnelTextMinX + ShiftX;
                        tmpW = Anim.Info2Screen_SurviveInTunnelTextMaxX - Anim.Info2Screen_SurviveInTunnelTextMinX;

                        if (ShiftX < 0) {
                            tmpPosX = 8;
                            tmpX = Anim.Info2Screen_SurviveInTunnelTextMinX + ShiftX + 18;
                            tmpW = Global.ScreenWidth - 50;
                        }
                        AnimPlayer.SetPos(tmpPosX, Anim.Info2Screen_SurviveInTunnelPosY + ShiftY);
                        AnimPlayer.Paint(Anim.MapAward_SurviveInTunnel, 0);
                        ContentFont.drawTextInRect(Global.Graphics2D, Strings.getProperty("map_award_survive_in_tunnel"), 0, tmpX, Global.ScreenHeight - (Anim.Info2Screen_SurviveInTunnelTextMaxY + ShiftY), tmpW, Anim.Info2Screen_SurviveInTunnelTextMaxY - Anim.Info2Screen_SurviveInTunnelTextMinY, 20);

                    }
                }
            }
            break;

            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }


    static void LoadMapScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0: {
                // The screen is painted once with LoadState 0 before the load calls begin.
                LoadState = 0;
                Main.Paint();
                InitMapWidgets();
                LoadProgressMax = 0;
                // Map files are numbered from 1, so SelMapIndex 0 loads "/maps/1.map".
                Map.StartLoad("/maps/" + (SelMapIndex + 1) + ".map");
                Map.MarkPics();
                // These HUD and score animations are marked before StartLoad so that they are
                // loaded together with the map's pictures.
                AnimPlayer.Mark(Anim.HUD, 1);
                AnimPlayer.Mark(Anim.HUDButton, 1);
                AnimPlayer.Mark(Anim.ScoreMultX2, 1);
                AnimPlayer.Mark(Anim.ScoreMultX3, 1);
                AnimPlayer.Mark(Anim.ScoreMultX4, 1);
                StartLoad();
            }
            break;

            case 1: {
                NewAwards = false;
                BackgroundId = 1;
            }
            break;

            case 8: {
                // The map load is finished only once the progress bar is no longer shown; only
                // then does play begin on screen 9.
                if (!LoadProgressBarIsShown()) {
                    Map.LoadDone();
                    ChangeScreen(9);
                }
            }
            break;

            case 10: {
                PaintLoadProgressBar();
            }
            break;

            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    /**
     * Pictures are freed before the map widgets are torn down.
     */
    static void ExitMap() {
        Map.FreePics();
        AnimPlayer.FreeTransientPics();
        TermMapWidgets();
    }

    /**
     * This reloads the same map file with no progress bar and no marking of pictures: StartLoad is
     * followed directly by LoadDone.
     */
    static void ReplayMap() {
        TermMapWidgets();
        InitMapWidgets();
        LoadProgressMax = 0;
        Map.StartLoad("/maps/" + (SelMapIndex + 1) + ".map");
        Map.LoadDone();
    }

    static void PlayMapScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0: {
                HideInterlace();
            }
            break;

            case 1: {
                ShowInterlace();
                switch (NewScreenId) {
                    case 13: {
                        // Map indices 0 to 17 are treated as story maps, and every index from 18
                        // up as a mini-game.
                        if ((SelMapIndex < 18)) {
                            HandleStoryMapFinish();
                        } else {
                            HandleMiniGameMapFinish();
                        }
                        BackgroundId = 0;
                    }
                    break;
                }
            }
            break;

            case 8: {
                // This check runs before AdvanceTime, so map time never advances while paused or
                // occluded.
                if (paused || Main.GameIsOccluded) {
                    ChangeScreen(10);
                    return;
                }

                Map.AdvanceTime();
                // Exit is read only after this tick's AdvanceTime, so the tick that ends the map
                // has still been simulated.
                if (Map.Exit) {
                    ChangeScreen(13);
                    return;
                }

                switch (Map.PlayMode) {
                    case 0: {
                        // loseLevel is reset on every tick and set again only while NumLives is
                        // -1.
                        loseLevel = false;
                        // A NumLives of -1 means no lives are left. Product 5 is offered first.
                        // Mode 2 then falls back to product 4, and the other modes take the
                        // rescue-life path as a refusal. Mode 3 offers nothing and leaves straight
                        // away.
                        if (Hero.NumLives == -1) {
                            loseLevel = true;
                            switch (GameMode) {
                                case 0: {
                                    if (isProductSupported(5)) {
                                        ChangeScreen(27);
                                    } else {
                                        HandleBuyResult_BuyRescueLife(false);
                                    }
                                    break;
                                }
                                case 1:
                                case 2: {
                                    if (isProductSupported(5)) {
                                        ChangeScreen(27);
                                    } else {
                                        if (GameMode == 2) {
                                            if (isProductSupported(4)) {
                                                ChangeScreen(28);
                                            } else {
                                                HandleBuyResult_Replay(false);
                                            }
                                        } else {
                                            HandleBuyResult_BuyRescueLife(false);
                                        }
                                    }
                                    break;
                                }
                                case 3: {
                                    ChangeScreen(13);
                                    break;
                                }
                            }
                        }
                    }
                    break;

                    case 1:
                    case 2: {
                        final int BomberHealth = Bomber.Health();
                        // A bomber health of 0 ends the attempt: modes 0 to 2 go to screen 28, and
                        // mode 3 leaves to screen 13.
                        if (BomberHealth == 0) {
                            switch (GameMode) {
                                case 0:
                                case 1:
                                case 2: {
                                    ChangeScreen(28);
                                    break;
                                }
                                case 3: {
                                    ChangeScreen(13);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            }
            break;

            case 9: {
                final int Key = Param1;
                switch (Key) {
                    case 1: {
                        // Key 1 acts on whichever button currently occupies HUD slot 1, and key 3
                        // acts on slot 2.
                        switch (Map.GetHUDButton1Id()) {
                            case 1: {
                                fromBarShop = false;
                                Game.MyTrack("/Lookshopingame"+getTrackLevelNumber(SelMapIndex),"track Lookshopingame"+getTrackLevelNumber(SelMapIndex) + ", kliknuli na iconku magazina v igre");
                                ChangeScreen(12);
                                break;
                            }
                            case 2: {
                                Map.SkipButtonActivated();
                                break;
                            }
                            case 3: {
                                Map.RepeatButtonActivated();
                                break;
                            }
                        }
                    }
                    break;

                    case 2: {
                        ChangeScreen(10);
                    }
                    break;

                    case 3: {
                        switch (Map.GetHUDButton2Id()) {
                            case 0: {
                                // When slot 2 holds id 0, key 3 is passed to the map as an
                                // ordinary key.
                                Map.KeyDown(3);
                                break;
                            }
                            case 4: {
                                Map.UltimateButtonActivated();
                                break;
                            }
                            case 5: {
                                Map.MoreButtonActivated();
                                break;
                            }
                        }
                    }
                    break;

                    default: {
                        Map.KeyDown(Key);
                    }
                    break;
                }
            }
            break;

            case 11: {
                break;
            }

            // Hit boxes are half-open, [Min, Max), and each is widened by LMR_SwitchOffset on
            // every side. The pause button is tested first, then HUD button 1, then HUD button 2,
            // and any hit returns before the touch reaches Map.PointerDown.
            case 15: {
                // The pause button moves by the full width difference, so it stays anchored to the
                // right edge. The ultimate button moves by half of it, so it stays centred. Shop,
                // skip and repeat are not shifted, so they stay on the left. Example: HUD width
                // 320 on a 480 screen gives ShiftX 160, so pause moves 160 and ultimate moves 80.
                final int ShiftX = (Global.ScreenWidth - Anim.HUD_ScreenWidth);
                int MinX = Anim.HUD_PauseButtonMinX + ShiftX;
                int MaxX = Anim.HUD_PauseButtonMaxX + ShiftX;
                int MinY = Anim.HUD_PauseButtonMinY;
                int MaxY = MinY + (Anim.HUDButton_MaxY - Anim.HUDButton_MinY);
                MinX -= Script.LMR_SwitchOffset;
                MaxX += Script.LMR_SwitchOffset;
                MinY -= Script.LMR_SwitchOffset;
                MaxY += Script.LMR_SwitchOffset;
                if ((MinX <= Kbd.PointerX) && (Kbd.PointerX < MaxX) &&
                        (MinY <= Kbd.PointerY) && (Kbd.PointerY < MaxY)) {
                    ChangeScreen(10);
                    return;
                }

                switch (Map.GetHUDButton1Id()) {
                    case 1: {
                        MinX = Anim.HUD_ShopButtonMinX;
                        MaxX = Anim.HUD_ShopButtonMaxX;
                        MinY = Anim.HUD_ShopButtonMinY;
                        MaxY = MinY + (Anim.HUDButton_MaxY - Anim.HUDButton_MinY);
                        MinX -= Script.LMR_SwitchOffset;
                        MaxX += Script.LMR_SwitchOffset;
                        MinY -= Script.LMR_SwitchOffset;
                        MaxY += Script.LMR_SwitchOffset;
                        if ((MinX <= Kbd.PointerX) && (Kbd.PointerX < MaxX) &&
                                (MinY <= Kbd.PointerY) && (Kbd.PointerY < MaxY)) {
                            fromBarShop = false;
                            Game.MyTrack("/Lookshopingame"+getTrackLevelNumber(SelMapIndex),"track Lookshopingame"+getTrackLevelNumber(SelMapIndex) + ", kliknuli na iconku magazina v igre");
                            ChangeScreen(12);
                            return;
                        }
                        break;
                    }
                    case 2: {
                        MinX = Anim.HUD_SkipButtonMinX;
                        MaxX = MinX + GetHUDSkipButtonWidth();
                        MinY = Anim.HUD_SkipButtonMinY;
                        MaxY = MinY + (Anim.HUDButton_MaxY - Anim.HUDButton_MinY);
                        MinX -= Script.LMR_SwitchOffset;
                        MaxX += Script.LMR_SwitchOffset;
                        MinY -= Script.LMR_SwitchOffset;
                        MaxY += Script.LMR_SwitchOffset;
                        if ((MinX <= Kbd.PointerX) && (Kbd.PointerX < MaxX) &&
                                (MinY <= Kbd.PointerY) && (Kbd.PointerY < MaxY)) {
                            Map.SkipButtonActivated();
                            return;
                        }
                        break;
                    }
                    case 3: {
                        MinX = Anim.HUD_RepeatButtonMinX;
                        MaxX = MinX + GetHUDRepeatButtonWidth();
                        MinY = Anim.HUD_RepeatButtonMinY;
                        MaxY = MinY + (Anim.HUDButton_MaxY - Anim.HUDButton_MinY);
                        MinX -= Script.LMR_SwitchOffset;
                        MaxX += Script.LMR_SwitchOffset;
                        MinY -= Script.LMR_SwitchOffset;
                        MaxY += Script.LMR_SwitchOffset;
                        if ((MinX <= Kbd.PointerX) && (Kbd.PointerX < MaxX) &&
                                (MinY <= Kbd.PointerY) && (Kbd.PointerY < MaxY)) {
                            Map.RepeatButtonActivated();
                            return;
                        }
                        break;
                    }
                }

                switch (Map.GetHUDButton2Id()) {
                    case 4: {
                        MinX = Anim.HUD_UltimateButtonMinX + (ShiftX >> 1);
                        MaxX = Anim.HUD_UltimateButtonMaxX + (ShiftX >> 1);
                        MinY = Anim.HUD_UltimateButtonMinY;
                        MaxY = MinY + (Anim.HUDButton_MaxY - Anim.HUDButton_MinY);
                        MinX -= Script.LMR_SwitchOffset;
                        MaxX += Script.LMR_SwitchOffset;
                        MinY -= Script.LMR_SwitchOffset;
                        MaxY += Script.LMR_SwitchOffset;
                        if ((MinX <= Kbd.PointerX) && (Kbd.PointerX < MaxX) &&
                                (MinY <= Kbd.PointerY) && (Kbd.PointerY < MaxY)) {
                            Map.UltimateButtonActivated();
                            return;
                        }
                        break;
                    }
                    case 5: {
                        // Button id 5 has no hit test. Any touch that missed the earlier buttons
                        // activates it, and that touch is not passed to the map.
                        Map.MoreButtonActivated();
                        return;
                    }
                    default:
                        break;
                }

                Map.PointerDown();
            }
            break;

            case 16: {
                Map.PointerDrag();
            }
            break;

            case 17: {
                Map.PointerUp();
            }
            break;

            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    static void PauseScreen_HandleMessage(int MessageType, int Param1, int Param2) {
        switch (MessageType) {
            case 0: {
                // create widgets
                AddScreenTitle(Strings.getProperty("pause"));
                AddMenuButton(0, Strings.getProperty("continue"));
                // Replay is shown disabled in mode 2, and pressing it in that mode only shows a
                // message instead of restarting.
                AddMenuButton(1, Strings.getProperty("replay"), (Game.GameMode != 2));
                AddMenuButton(2, Strings.getProperty("sound_toggle"), volumeOn);

                if (Map.ShopIsAvail()) {
                    AddMenuButton(3, Strings.getProperty("shop"));
                }
                AddMenuButton(4, Strings.getProperty("help"));
                AddMenuButton(5, Strings.getProperty("exit_to_menu"));
                AddSwitches(4, 5);
            }
            break;

            case 5: {
                ChangeScreen(9);
            }
            break;

            case 7: {
                final int ButtonId = Param1;
                switch (ButtonId) {
                    case 0: {
                        ChangeScreen(9);
                        break;
                    }
                    case 1: {
                        if (Game.GameMode != 2) {
                            Game.MyTrack("/Restartonpause", "track Restartonpause, kliknuli na Pereigrat v menu pausi");
                            ChangeScreen(11);
                        } else {
                            AddPopupMessageBox(Strings.getProperty("replay_in_nightmare"), 1);
                        }
                        break;
                    }
                    case 2: {
                        volumeOn = !volumeOn;

                        // The toggle is saved to global properties at once, so it persists even if
                        // the game is left from the pause menu.
                        HCLib.setGlobalProperty("volumeOn", volumeOn);
                        HCLib.saveGlobalProperties();

                        // The previous track is always stopped first. It is restarted only when
                        // sound is now on and the map index is in one of the lists.
                        stopMusic(Game.lastMusic);

                        // pick the level's background track
                        if (volumeOn) {
                            // Each map index from 0 to 17 falls in exactly one list. Any index of
                            // 18 or above gets no track.
                            if ((SelMapIndex == 0) || (SelMapIndex == 2) || (SelMapIndex == 4) || (SelMapIndex == 7) || (SelMapIndex == 11) || (SelMapIndex == 12) || (SelMapIndex == 14))
                                playMusic((byte) 3, -1);
                            else if ((SelMapIndex == 1) || (SelMapIndex == 3) || (SelMapIndex == 5) || (SelMapIndex == 8) || (SelMapIndex == 10) || (SelMapIndex == 13) || (SelMapIndex == 16))
                                playMusic((byte) 4, -1);
                            else if ((SelMapIndex == 6) || (SelMapIndex == 9) || (SelMapIndex == 15) || (SelMapIndex == 17))
                                playMusic((byte) 5, -1);
                        }

                        SetMenuButtonEnabled(2, volumeOn);
                        // This is set whether sound was switched on or off.
                        playMusicNumber = 1;
                         break;
                    }
                    case 3: {
                        // This records that the shop was opened from the pause menu; the HUD shop
                        // button sets it to false.
                        fromBarShop = true;
                        Game.MyTrack("/Lookshoponpause"+getTrackLevelNumber(SelMapIndex),"track Lookshoponpause, level"+getTrackLevelNumber(SelMapIndex) + ", poshli v magazin iz menu pausi");
                        ChangeScreen(12);
                        break;
                    }
                    case 4: {
                        Game.MyTrack("/Lookhelponpause", "track Lookhelponpause, kliknuli Spravka v menu pausi");
                        // This makes help return to the pause screen.
                        HelpReturnScreen = 10;
                        ChangeScreen(19);
                        break;
                    }
                    case 5: {
                        ChangeScreen(25);
                        break;
                    }
                }
            }
            break;

            case 9: {
                if (Game.CHEAT) {
                    final int Key = Param1;
                    switch (Key) {
                        // Key 4 forces a loss and key 5 forces success, matching the left and
                        // right touch zones.
                        case 4:
                            Hero.NumLives = -1;
                            ChangeScreen(9);
                            break;
                        case 5:
                            Map.ExitSuccessCHEAT();
                            ChangeScreen(9);
                            break;
                    }
                }
            }
            break;

            case 15: {
                if (Game.CHEAT) {
                    // A touch at a y of CHEAT_Y or above does nothing. Below it, the left half of
                    // the screen forces a loss by setting lives to -1, and the right half forces
                    // success. Returning to screen 9 lets the play screen act on the result on its
                    // next tick.
                    if (Kbd.PointerY > CHEAT_Y) {
                        if (Kbd.PointerX < Global.ScreenWidth >> 1) {
                            Hero.NumLives = -1;
                        } else {
                            Map.ExitSuccessCHEAT();
                        }
                        ChangeScreen(9);
                    }
                }
            }
            break;

            default:
                DefHandleScreenMessage(MessageType, Param1, Param2);
                break;
        }
    }

    static int Info2WindowShowIndex;

}
