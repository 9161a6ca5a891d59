/*
 * Handles the messages for the loading, language, main menu, game mode and mini-game screens. Each
 * handler switches on the message id: id 0 adds the screen's title, buttons and switches, id 7
 * acts on the button id passed in param1, and anything unhandled goes to DefHandleScreenMessage.
 * The handlers share static state: GameMode, SelMapIndex, the return-screen fields and the
 * buy-message flags. Starting a level calls Reset, then sets GameMode and SelMapIndex, then calls
 * toLockScreenOrMap. When a locked mode is picked, a purchase flag is raised, and after the
 * purchase HandleBuyResult_* reads BuyingType to unlock the matching user state.
 */
package unnamed;

import com.herocraft.sdk.HCLib;
import com.herocraft.sdk.ProfileManager;
import com.herocraft.sdk.Strings;
import com.herocraft.sdk.YourCraftProfile;

public class Game {

	/**
	 * Screen clock, read to time the landscape animation against LandscapeAnimStartTime.
	 */
	static int GUITime = 0; 
	
	/**
	 * At most one of these is true at a time: clearBuyMessage runs before one is set, and only
	 * when the purchase offer is shown.
	 */
	public static boolean  buy_tunnel_Message = false; 
	public static boolean  buy_paratrooper_Message = false; 
	public static boolean  buy_nightmare_Message = false; 
	public static boolean  buy_demolition_Message = false; 
	
	static int GameMode; 

	static int BuyingType = 0; 
	static int EntryReturnScreen = 0; 
	static int ChooseProfileReturnScreen = 0; 

	static int oldScreenId = 0;
	static int SelMapIndex;
	/**
	 * The language screen sets this to the active localization's index, and that index is also the
	 * language's button id.
	 */
	static int SelMenuButtonIndex = Integer.MIN_VALUE;

	static int AwardsReturnScreen = 0; 

	/**
	 * Stays at Integer.MIN_VALUE until message 12 arrives, so message 8 cannot leave the loading
	 * screen before then.
	 */
	static int LandscapeAnimStartTime = Integer.MIN_VALUE; 

	public static boolean volumeOn = false;
	public static byte playMusicNumber = 0; 

	/**
	 * When set and YourCraft is enabled, the next message 21 on the main menu goes once to screen
	 * 32 and then clears this flag.
	 */
	private static boolean needSyncProgress = false;
	private static int goBackScreen = -1;
	
	static void LoadGameScreen_HandleMessage(int id, int param1, int param2)
	{
		switch (id)
		{
			case 1:
				break;
			case 12:
				// The landscape animation is timed to start only after the progress bar's done
				// phase has played out.
				LandscapeAnimStartTime = GUITime + Anim.LoadProgressBar_DoneDuration;
				break;
			case 8:
				// Runs on the tick when the time elapsed since the animation start equals
				// LeaveDuration exactly.
				if( LandscapeAnimStartTime!=Integer.MIN_VALUE && GUITime - LandscapeAnimStartTime == Anim.LandscapeMig_LeaveDuration )
				{
                    ShowInterlace();
					Main.Paint();
					// Reads the stored setting, with true as the default, and writes it back, so
					// the property is saved even on first launch.
					volumeOn = HCLib.getGlobalProperty("volumeOn", true);
					HCLib.setGlobalProperty("volumeOn", volumeOn);
					HCLib.saveGlobalProperties();
					if(volumeOn){
						playMusicNumber = 0;
						playMusic((byte)playMusicNumber,-1);
					}
					// Zero profiles leads to screen 22 with screen 3 as its return. One profile is
					// activated and goes straight to 3. Several clear the active profile and open
					// screen 23, which returns to 3.
					switch ( ProfileManager.getProfileQty() )
					{
						case 0:
							EntryReturnScreen = 3;
							ChangeScreen( 22 );
							break;

						case 1:
							ProfileManager.activateProfile(0);
							ChangeScreen( 3 );
							break;

						default:
						{
							Profile.Active = null; //deactivate last active profile
							ChooseProfileReturnScreen = 3;
							ChangeScreen( 23 );
						}
							break;
					}
				}
				break;
			case 10:
				PaintLoadProgressBar();
				break;
			default:
				DefHandleScreenMessage( id, param1, param2 );
				break;
		}
	}
	
	static void Multilang_HandleMessage( int id, int param1, int param2 )
	{
		switch ( id )
		{
			case 0:
				// The button id is the localization index, so the id in param1 under case 7
				// indexes getLocalizationsShort directly.
				for(int indexL = 0; indexL < Strings.getLocalizationsShort().length; indexL++)
					AddMenuButton(indexL,Strings.getLocalizationsFull()[indexL]);
				SelMenuButtonIndex = Strings.getActiveLocalizationIndex();
				if (oldScreenId==20)
					AddSwitches(4, 5);
				else
					AddSwitches(4, 0);
				break;
			case 7:
				Strings.activateLocalization(Strings.getLocalizationsShort()[param1]);
				LoadLocStrings();
				ChangeScreen( 20 );
				break;
			case 5:
					ChangeScreen( 20 );
				break;

			default: 
				DefHandleScreenMessage( id, param1, param2 );
				break;
		}
	}
	
	static void MainMenuScreen_HandleMessage( int id, int param1, int param2 )
	{
	
		switch ( id )
		{
		case 0:
			// offer "continue" only when there is a story map left to continue
			if (FindStoryMapForContinue()!=-1)
				AddMenuButton( 0, Strings.getProperty( "continue" ) );
			AddMenuButton( 1, Strings.getProperty( "game" ) );
			AddMenuButton( 2, Strings.getProperty( "settings" ) );
			if (YourCraftProfile.isEnabled())
				AddMenuButton(3, Strings.getProperty("achievements") );
			else
				AddMenuButton(31, Strings.getProperty("awards"));
			AddMenuButton( 4, Strings.getProperty( "info" ) );
			// Reads Profile.Active, so a profile must already be active when the main menu is
			// built.
			AddSwitches( Profile.Active.isMoreGamesURLAvailable() ? 3 : 0, 10 );
			break;
		case 21:
			if (needSyncProgress && YourCraftProfile.isEnabled()) {
				goBackScreen = 31;
				ChangeScreen(32);
				needSyncProgress = false;
			} else {
				goBackScreen = 3;
				ChangeScreen(30);
			}
			DefHandleScreenMessage( id, param1, param2 );
			break;
		case 7:
			switch (param1) 
			{				
				// This button exists only when FindStoryMapForContinue returned a map, so
				// SelMapIndex here is never -1.
				case 0:
				{
					GameMode = 0;
					Reset();
					SelMapIndex = FindStoryMapForContinue();
					demoend(SelMapIndex, 0);
					toLockScreenOrMap();			
					break;						
				}

				case 1:
					ChangeScreen( 4 );
					break;
				case 2:
					ChangeScreen( 20 );
					break;
				case 31:
					AwardsReturnScreen = 3;
					goBackScreen = 3;
					ChangeScreen( 16 );
					break;
				case 3:
					ChangeScreen( 14 );
					break;
				case 4:
					ChangeScreen( 17 );
					break;				
			}
			break;

		case 4:
			ChangeScreen(34);
			break;
		default: 
			DefHandleScreenMessage( id, param1, param2 );
			break;
		}
	}

	
	
	/**
	 * Finds the first of the 18 story maps without award 5. If maps 0 to 2 have it and map 3
	 * doesn't, the result is 3. The result is -1 when map 0 lacks the award or when all 18 have
	 * it.
	 */
	static int FindStoryMapForContinue()
	{
		for (int index = 0; index < 18; index++)
			if (!HasStoryMapAward(index, 5)) 
				return (index > 0 ? index : -1);
		return -1;
	}
	static void Reset()
	{
		Hero.Reset();
	}

	static void GameModeScreen_HandleMessage( int id, int param1, int param2 )
	{
		switch ( id )
		{
		case 0:
			{
				AddScreenTitle( Strings.getProperty( "game_mode" ) );
				AddMenuButton( 0, Strings.getProperty( "normal" ) );
				// The last argument enables the button. Demolition unlocks with user state 4 or
				// award 11, and nightmare with state 0 or award 11.
				AddMenuButton( 1, Strings.getProperty( "demolition" ), UserState( 4 ) || HasAward( 11 ) );
				AddMenuButton( 2, Strings.getProperty( "nightmare"  ), UserState( 0 ) || HasAward( 11 ) );
				AddMenuButton(3, Strings.getProperty("mini_games"));
				AddSwitches( 4, 5 );
				break;
			}
		case 7:
			switch (param1) 
			{
				case 0:				
				{
					GameMode = 0;
					ChangeScreen( 6 );
					break;
				}
				case 1:				
				{
					if (UserState( 4 )|| HasAward( 11 ))
					{
						GameMode = 1;
						MyTrack("/razgrom", "voshli v razgrom");
						ChangeScreen( 6 );
					}
					else
					{
						// The flag set next marks which product the offer is for: product 0 is
						// demolition, 1 nightmare, 2 tunnel and 3 paratrooper.
						clearBuyMessage();
						if (isProductSupported(0)){
							buy_demolition_Message = true;
							AddPopupMessageBox(Strings.getProperty("demolition")+". "+Strings.getProperty("lock_mode")+" "+Strings.getProperty("buy_mode"), 1);
						}
						else
							AddPopupMessageBox( Strings.getProperty("demolition")+". "+Strings.getProperty("lock_mode"), 1 );
					}
					break;
				}
				// Unlike normal and demolition, which open screen 6, nightmare starts at once on
				// the map stored in the active profile.
				case 2:
				{
					if (UserState( 0 )|| HasAward( 11 ))
					{
						GameMode = 2;
						MyTrack("/koshmar", "voshli v koshmar");
						Reset();
						SelMapIndex = Profile.Active.NightmareMapIndex;
						MyTrack("/startlevel" + getTrackLevelNumber(SelMapIndex),
								"track startlevel" + getTrackLevelNumber(SelMapIndex) + ", nachali uroven");
						toLockScreenOrMap();
					}
					else
					{
						clearBuyMessage();
						if (isProductSupported(1)){
							buy_nightmare_Message = true;
							AddPopupMessageBox(Strings.getProperty("nightmare")+". "+Strings.getProperty("lock_mode")+" "+Strings.getProperty("buy_mode"), 1);
						}
						else
							AddPopupMessageBox( Strings.getProperty("nightmare")+". "+Strings.getProperty("lock_mode"), 1 );
					}						
					break;
				}		
				case 3:
				{
					GameMode = 3;
					ChangeScreen(5);
					break;
				}			
			}
			break;

		case 5:
   			ChangeScreen( 3 );
			break;

		default:
			DefHandleScreenMessage( id, param1, param2 );
			break;
		}
	}

	/**
	 * BuyingType 2 sets user state 0, which unlocks nightmare, and 1 sets state 4, which unlocks
	 * demolition. The screen returns to the game mode menu whether or not the purchase succeeded.
	 */
	static void HandleBuyResult_GameMode( boolean is_ok )
	{
		if ( is_ok )
		{
			switch ( BuyingType )
			{
				case 2: SetUserState( 0 ); break;
				case 1: SetUserState( 4 ); break;
					
			}
		}
		ChangeScreen( 4 );
	}

	static void MiniGamesScreen_HandleMessage( int id, int param1, int param2 )
	{
		switch ( id )
		{
		case 0:
			AddScreenTitle(Strings.getProperty("mini_games"));
			AddMenuButton(1, Strings.getProperty("tunnel"), MiniGameTunnelIsAvail());
			AddMenuButton(2, Strings.getProperty("paratrooper"), MiniGameParatrooperIsAvail());
			AddSwitches( 4, 5 );
			break;

		case 7:
			switch ( param1 )
			{
				case 1:
				{
					if (MiniGameTunnelIsAvail()){
						Reset();
						// Story maps use indices 0 to 17, so the tunnel mini-game uses index 18
						// and the paratrooper one uses 19.
						SelMapIndex = 18;
						MyTrack("/minigamestart01", "track minigamestar 01, nachali minigame tunnel");
						toLockScreenOrMap();
					}
					else{
						clearBuyMessage();
						if (isProductSupported(2)){
							buy_tunnel_Message = true;
							AddPopupMessageBox(Strings.getProperty("tunnel")+". "+Strings.getProperty("lock_minigame")+" "+Strings.getProperty("buy_minigame"), 1);	
						}
						else							
							AddPopupMessageBox(Strings.getProperty("tunnel")+". "+Strings.getProperty("lock_minigame"), 1);	
					}
					break;
				}

				case 2:
				{
					if (MiniGameParatrooperIsAvail()){
						Reset();
						SelMapIndex = 19;
						MyTrack("/minigamestart02", "track minigamestar 02, nachali minigame naljot");
						toLockScreenOrMap();						
					}
					else{
						clearBuyMessage();
						if (isProductSupported(3)){
							buy_paratrooper_Message = true;
							AddPopupMessageBox(Strings.getProperty("paratrooper")+". "+Strings.getProperty("lock_minigame")+" "+Strings.getProperty("buy_minigame"), 1);
						}
						else						
							AddPopupMessageBox(Strings.getProperty("paratrooper")+". "+Strings.getProperty("lock_minigame"), 1);
					}
					break;
				}
			}

			break;

		case 5:
   			ChangeScreen( 4 );
			break;

		default:
			DefHandleScreenMessage( id, param1, param2 );
			break;
		}
	}

	/**
	 * BuyingType 4 sets state 2, which unlocks the tunnel, and 5 sets state 3, which unlocks the
	 * paratrooper. It returns to the mini-games screen in either case.
	 */
	static void HandleBuyResult_MiniGames( boolean is_ok )
	{
		if ( is_ok )
		{
			switch ( BuyingType )
			{
				case 4: SetUserState( 2 ); break;
				case 5: SetUserState( 3 ); break;
					
			}
		}
		ChangeScreen( 5 );
	}

	/**
	 * True when state 2 is set or when any passed story map contains a tunnel. For example, if
	 * only map 5 has a tunnel, passing map 5 unlocks it.
	 */
	static boolean MiniGameTunnelIsAvail(){
		if (UserState(2))
			return true;
		for(int index = 0; index < 18; index++){
			if(MapInfo.StoryMapHasTunnel(index) && StoryMapIsPassed(index))
				return true;
		}
		return false;
	}

	/**
	 * Works the same as the tunnel check, using state 3 and the story maps that contain a
	 * paratrooper.
	 */
	static boolean MiniGameParatrooperIsAvail(){
		if (UserState(3))
			return true;
		for(int index = 0; index < 18; index++){
			if(MapInfo.StoryMapHasParatrooper(index) && StoryMapIsPassed(index))
				return true;
		}
		return false;
	}
}
