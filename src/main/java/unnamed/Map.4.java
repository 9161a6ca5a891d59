/*
 * Runs scripted cutscenes as a state machine that advances one tick per call. Each call
 * UpdateState reads how long the current State has lasted. It places the migs, red aliens, bomber,
 * shadow and hero from animation markers or hand-stepped fixed-point offsets, and it sets the
 * meteor and energy-line requests for that tick. A transition stores the new State, restamps
 * StateStartTime with Map.Time and calls UpdateState again at once, so the new state runs in the
 * same tick from elapsed time 0. Skip forces the current state to its end and stays set through
 * chained states until a state clears it. Sequences finish by setting State back to 0, which
 * matches no case.
 */
package unnamed;

/**
 * All cutscene fields here are static, so there is one cutscene state and every caller shares it.
 */
class Map
{
	/**
	 * State selects the case in UpdateState, and StateStartTime is the Map.Time at which that
	 * state began. The CutScene_Mig* and CutScene_RedAlien* positions are rebuilt on every call
	 * and stay at Integer.MIN_VALUE when the state does not place that actor. The drift states
	 * poll DriftState and advance once it equals 2. fCurFuelAmount is set from fMaxFuelAmount when
	 * the tanker tutorial ends.
	 */
	static int
		State,
		StateStartTime,
		
		fMaxFuelAmount,
		fCurFuelAmount,
		
		CutScene_Mig1PosX,
		CutScene_Mig1PosY,
		
		CutScene_Mig2PosX,
		CutScene_Mig2PosY,
		
		CutScene_Mig3PosX,
		CutScene_Mig3PosY,
		
		CutScene_RedAlien1PosX,
		CutScene_RedAlien1PosY,
		
		CutScene_RedAlien2PosX,
		CutScene_RedAlien2PosY,
		
		CutScene_RedAlien3PosX,
		CutScene_RedAlien3PosY,

		DriftState,
		fDriftRelPosX,
		fDriftRelPosY,
		
		DesiredNumMeteors;
	
	/**
	 * Skip asks the current state to jump to its end. WantEnergyLines is cleared on every
	 * UpdateState call and set again only by states that want the lines that tick.
	 */
	static boolean
		Skip,
		WantEnergyLines;
	
	/**
	 * Clock that all state durations are measured against. Ends are tested with ==, so it must not
	 * jump over values between UpdateState calls, or an end tick would be missed and the state
	 * would never finish.
	 */
	static int Time;
	
	static boolean ExitLoop;
	
	/**
	 * Passed to GetPathStartX in state 40 to get the x that the paratrooper bomber is placed from.
	 */
	static int CamPathOffset;
	/**
	 * Camera reference point. Most animations are anchored here through AnimPlayer.SetPos, and
	 * stored offsets are added to it so that actors move with the camera.
	 */
	static int RefCamPosX;
	static int RefCamPosY;
	
	/**
	 * Absolute top and bottom of the viewport. Hero entry animations are anchored at the min, and
	 * tanker and bomber encounter animations at the max. A bomber counts as gone once its shadow y
	 * plus BomberShadow_MinY reaches the max.
	 */
	static int RefViewportMinY;
	static int RefViewportMaxY;
	
	/**
	 * Viewport edges as offsets from the camera, used with the fixed-point offsets. Skip in state
	 * 28 snaps the bomber to the min, and state 31 starts the shadow at the max.
	 */
	static int ViewportRelMinY;
	static int ViewportRelMaxY;
	
	/**
	 * Target and current vertical offset of the bomber from RefCamPosY, in the form made by
	 * Global.FixedFromInt. States step the current value by a cutscene speed and stop once it
	 * passes the target.
	 */
	static int CutScene_fBomberTargetRelPosY;
	static int CutScene_fBomberRelPosY;

	/**
	 * Horizontal bomber offset, added to RefCamPosX, or to the path start x in state 40.
	 */
	static int CutScene_BomberRelPosX;
	
	/**
	 * The same scheme for the shadow alone, used while the shadow slides in during states 31 and
	 * 32.
	 */
	static int CutScene_fBomberShadowTargetRelPosY;
	static int CutScene_fBomberShadowRelPosY;
	static int CutScene_BomberShadowRelPosX;
	
	/**
	 * Tank for the bombing tutorial. State 33 waits until its y reaches RefCamPosY, and state 35
	 * aims the crosshair at its x.
	 */
	static int CutScene_AliveTankPosX;
	static int CutScene_AliveTankPosY;
	
	/**
	 * Dead tank position, Integer.MIN_VALUE when there is none, and the head index of its scrap
	 * list, -1 when that list is empty.
	 */
	static int CutScene_DeadTankPosX;
	static int CutScene_DeadTankPosY;
	static int CutScene_DeadTankScrapsHeadIndex;
	
	/**
	 * Set to Map.Time as state 8 hands over to the zone.
	 */
	static int CutScene_MigsRollStartTime;
	
	/**
	 * Hero offset from the camera, taken on the final frame of the release in state 43. State 44
	 * uses it to keep the hero fixed on screen while the camera moves.
	 */
	static int CutScene_Mig1RelPosX;
	static int CutScene_Mig1RelPosY;

	/**
	 * Advances the cutscene by one tick. A transition recurses once per state change and returns
	 * right after, so a long chain of skipped states nests that many calls. The dead-tank check at
	 * the end runs in every call that leaves the switch through break.
	 */
	static void UpdateState()
	{
		// Clear every actor on each call, so a state shows only the actors it places itself. The
		// dead-tank check below treats Integer.MIN_VALUE as absent.
		CutScene_Mig1PosX = Integer.MIN_VALUE;
		CutScene_Mig1PosY = Integer.MIN_VALUE;
		
		CutScene_Mig2PosX = Integer.MIN_VALUE;
		CutScene_Mig2PosY = Integer.MIN_VALUE;
		
		CutScene_Mig3PosX = Integer.MIN_VALUE;
		CutScene_Mig3PosY = Integer.MIN_VALUE;
		
		CutScene_RedAlien1PosX = Integer.MIN_VALUE;
		CutScene_RedAlien1PosY = Integer.MIN_VALUE;
		
		CutScene_RedAlien2PosX = Integer.MIN_VALUE;
		CutScene_RedAlien2PosY = Integer.MIN_VALUE;
		
		CutScene_RedAlien3PosX = Integer.MIN_VALUE;
		CutScene_RedAlien3PosY = Integer.MIN_VALUE;
		
		// Meteor and energy-line requests also default to off on each call, so a ramp or a hold
		// must be assigned again by its state every tick.
		DesiredNumMeteors = 0;
		WantEnergyLines = false;
		
		// Read once per call. A nested call reads Map.Time again, and because transitions restamp
		// StateStartTime with it, the new state starts at stateTime 0.
		final int time = Map.Time;
		
		// Elapsed ticks in the current state. For example, StateStartTime 120 and Time 135 give
		// 15. Most states end on the tick where this equals their duration.
		int stateTime = time - StateStartTime;
		
		switch (State)
		{
		// States 3 to 12 play consecutive segments of the one RedAliensEncounter animation. Each
		// segment's start plus stateTime picks the frame, so the segments follow each other
		// without a gap.
		case 3:
		{
			// Forcing stateTime to the duration sends the skip through the normal end branch, so
			// the speech and the transition still happen.
			if (Skip)
				stateTime = AM.RedAliensEncounter_MigsEnterDuration;
			
			if (stateTime == AM.RedAliensEncounter_MigsEnterDuration)
			{
				StartSpeech(1);
				
				State = 4;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			// Anchor the animation at the camera, so marker results come back offset by the camera
			// reference.
			AnimPlayer.SetPos(
				RefCamPosX,
				RefCamPosY);

			// For example, a segment start of 40 and stateTime 5 sample frame 45 of the shared
			// animation.
			final int migsTranslation = AM.RedAliensEncounter_MigsEnterStart + stateTime;
			
			// The camera-speed track is sampled with GetRect just before SetCamSpeedFromBar, the
			// same order used in every encounter segment.
			AnimPlayer.GetRect(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_CameraSpeed,
				migsTranslation);
			
			SetCamSpeedFromBar();
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig1,
				migsTranslation);
			
			// GetMarkerPos leaves its result in Global.Res1 and Global.Res2, so each pair is
			// copied before the next call overwrites it.
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig2,
				migsTranslation);
			
			CutScene_Mig2PosX = Global.Res1;
			CutScene_Mig2PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig3,
				migsTranslation);
			
			CutScene_Mig3PosX = Global.Res1;
			CutScene_Mig3PosY = Global.Res2;
			
			break;
		}
			
		case 4:
		{
			if (Skip)
				stateTime = AM.RedAliensEncounter_MigsPatrolDuration;
			
			// While speech is still playing, the state restarts itself and replays the patrol
			// segment from stateTime 0. It moves on to 5 only after the speech ends.
			if (stateTime == AM.RedAliensEncounter_MigsPatrolDuration)
			{
				if (HasSpeech())
				{
					State = 4;
				}
				else
				{
					State = 5;
				}
				
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefCamPosY);
			
			final int migsTranslation = AM.RedAliensEncounter_MigsPatrolStart + stateTime;
			
			AnimPlayer.GetRect(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_CameraSpeed,
				migsTranslation);
			
			SetCamSpeedFromBar();
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig1,
				migsTranslation);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig2,
				migsTranslation);
			
			CutScene_Mig2PosX = Global.Res1;
			CutScene_Mig2PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig3,
				migsTranslation);
			
			CutScene_Mig3PosX = Global.Res1;
			CutScene_Mig3PosY = Global.Res2;
			
			break;
		}
			
		case 5:
		{
			if (Skip)
				stateTime = AM.RedAliensEncounter_RedAliensStreakDuration;
			
			// When the streak ends, speech 4 starts and the alert segment follows.
			if (stateTime == AM.RedAliensEncounter_RedAliensStreakDuration)
			{
				StartSpeech(4);
				
				State = 6;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefCamPosY);
			
			final int migsTranslation = AM.RedAliensEncounter_RedAliensStreakStart + stateTime;
			
			AnimPlayer.GetRect(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_CameraSpeed,
				migsTranslation);
			
			SetCamSpeedFromBar();
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig1,
				migsTranslation);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig2,
				migsTranslation);
			
			CutScene_Mig2PosX = Global.Res1;
			CutScene_Mig2PosY = Global.Res2;

			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig3,
				migsTranslation);
			
			CutScene_Mig3PosX = Global.Res1;
			CutScene_Mig3PosY = Global.Res2;
			
			// Only the streak segment places all three red aliens. In the other segments they stay
			// at the cleared marker, except alien 1 in states 10 and 11.
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_RedAlien1,
				migsTranslation);
			
			CutScene_RedAlien1PosX = Global.Res1;
			CutScene_RedAlien1PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_RedAlien2,
				migsTranslation);
			
			CutScene_RedAlien2PosX = Global.Res1;
			CutScene_RedAlien2PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_RedAlien3,
				migsTranslation);
			
			CutScene_RedAlien3PosX = Global.Res1;
			CutScene_RedAlien3PosY = Global.Res2;
			
			break;
		}
			
		case 6:
		{
			if (Skip)
				stateTime = AM.RedAliensEncounter_MigsAlertDuration;
			
			// The alert segment repeats while speech lasts, then the chase begins.
			if (stateTime == AM.RedAliensEncounter_MigsAlertDuration)
			{
				if (HasSpeech())
				{
					State = 6;
				}
				else
				{
					State = 7;
				}
				
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefCamPosY);
			
			final int migsTranslation = AM.RedAliensEncounter_MigsAlertStart + stateTime;
			
			AnimPlayer.GetRect(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_CameraSpeed,
				migsTranslation);
			
			SetCamSpeedFromBar();
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig1,
				migsTranslation);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig2,
				migsTranslation);
			
			CutScene_Mig2PosX = Global.Res1;
			CutScene_Mig2PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig3,
				migsTranslation);
			
			CutScene_Mig3PosX = Global.Res1;
			CutScene_Mig3PosY = Global.Res2;
			
			break;
		}
			
		case 7:
		{
			if (Skip)
				stateTime = AM.RedAliensEncounter_MigsChaseDuration;
			
			if (stateTime == AM.RedAliensEncounter_MigsChaseDuration)
			{
				State = 8;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefCamPosY);
			
			final int migsTranslation = AM.RedAliensEncounter_MigsChaseStart + stateTime;
			
			AnimPlayer.GetRect(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_CameraSpeed,
				migsTranslation);
			
			SetCamSpeedFromBar();
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig1,
				migsTranslation);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig2,
				migsTranslation);
			
			CutScene_Mig2PosX = Global.Res1;
			CutScene_Mig2PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig3,
				migsTranslation);
			
			CutScene_Mig3PosX = Global.Res1;
			CutScene_Mig3PosY = Global.Res2;
			
			break;
		}
			
		case 8:
		{
			if (Skip)
				stateTime = AM.RedAliensEncounter_ZoneStartDuration;
			
			if (stateTime == AM.RedAliensEncounter_ZoneStartDuration)
			{
				// Stamp the roll start time, then start the zone and speech 6 before switching to
				// the zone cycle.
				CutScene_MigsRollStartTime = Map.Time;
				StartZone();
				StartSpeech(6);
				
				State = 9;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefCamPosY);
			
			final int migsTranslation = AM.RedAliensEncounter_ZoneStartStart + stateTime;
			
			AnimPlayer.GetRect(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_CameraSpeed,
				migsTranslation);
			
			SetCamSpeedFromBar();
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig1,
				migsTranslation);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig2,
				migsTranslation);
			
			CutScene_Mig2PosX = Global.Res1;
			CutScene_Mig2PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig3,
				migsTranslation);
			
			CutScene_Mig3PosX = Global.Res1;
			CutScene_Mig3PosY = Global.Res2;
			
			// Meteor requests ramp from 0 toward 200 across the zone-start segment.
			DesiredNumMeteors =
				Global.Lerp(
					0, 200,
					stateTime,
					AM.RedAliensEncounter_ZoneStartDuration);
			
			break;
		}
			
		case 9:
		{
			if (Skip)
				stateTime = AM.RedAliensEncounter_ZoneCycleDuration;
			
			// The zone cycle repeats while speech plays. EndZone runs only on the way to 10, never
			// on a repeat.
			if (stateTime == AM.RedAliensEncounter_ZoneCycleDuration)
			{
				if (HasSpeech())
				{
					State = 9;
				}
				else
				{
					EndZone();
					
					State = 10;
				}
				
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefCamPosY);
			
			final int migsTranslation = AM.RedAliensEncounter_ZoneCycleStart + stateTime;
			
			AnimPlayer.GetRect(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_CameraSpeed,
				migsTranslation);
			
			SetCamSpeedFromBar();
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig1,
				migsTranslation);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig2,
				migsTranslation);
			
			CutScene_Mig2PosX = Global.Res1;
			CutScene_Mig2PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig3,
				migsTranslation);
			
			CutScene_Mig3PosX = Global.Res1;
			CutScene_Mig3PosY = Global.Res2;
			
			DesiredNumMeteors = 200;
			
			break;
		}
			
		case 10:
		{
			// Skipping the zone end also calls SkipZone before stateTime jumps to the end.
			if (Skip)
			{
				SkipZone();
				
				stateTime = AM.RedAliensEncounter_ZoneEndDuration;
			}
			
			if (stateTime == AM.RedAliensEncounter_ZoneEndDuration)
			{
				State = 11;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefCamPosY);
			
			final int migsTranslation = AM.RedAliensEncounter_ZoneEndStart + stateTime;
			
			AnimPlayer.GetRect(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_CameraSpeed,
				migsTranslation);
			
			SetCamSpeedFromBar();
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig1,
				migsTranslation);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig2,
				migsTranslation);
			
			CutScene_Mig2PosX = Global.Res1;
			CutScene_Mig2PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig3,
				migsTranslation);
			
			CutScene_Mig3PosX = Global.Res1;
			CutScene_Mig3PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_RedAlien1,
				migsTranslation);
			
			CutScene_RedAlien1PosX = Global.Res1;
			CutScene_RedAlien1PosY = Global.Res2;
			
			// Meteor requests fall back from 200 toward 0 over the zone-end segment.
			DesiredNumMeteors =
				Global.Lerp(
					200, 0,
					stateTime,
					AM.RedAliensEncounter_ZoneEndDuration);
			
			break;
		}
			
		case 11:
		{
			if (Skip)
			{
				// On skip, remove all bullets, including any shots the red alien fired during this
				// segment.
				RemoveAllBullets();
				
				stateTime = AM.RedAliensEncounter_RedAlien1AttackDuration;
			}
			
			if (stateTime == AM.RedAliensEncounter_RedAlien1AttackDuration)
			{
				StartSpeech(8);
				
				State = 12;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefCamPosY);
			
			final int migsTranslation = AM.RedAliensEncounter_RedAlien1AttackStart + stateTime;
			
			AnimPlayer.GetRect(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_CameraSpeed,
				migsTranslation);
			
			SetCamSpeedFromBar();
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig1,
				migsTranslation);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_RedAlien1,
				migsTranslation);
			
			CutScene_RedAlien1PosX = Global.Res1;
			CutScene_RedAlien1PosY = Global.Res2;
			
			// Fire when the current frame is one of the listed shoot times. The break stops after
			// the first match, so a time listed twice still fires only once per tick.
			for (
				int i = 0;
				i < AM.RedAliensEncounter_RedAlien1ShootTimes.length;
				i++)
			{
				if (AM.RedAliensEncounter_RedAlien1ShootTimes[i] == migsTranslation)
				{
					RedAlienShoot(CutScene_RedAlien1PosX, CutScene_RedAlien1PosY, 3);
					break;
				}
			}
			
			break;
		}
			
		case 12:
		{
			// There is no Skip test here. The alone segment loops while speech plays, and Skip is
			// cleared below instead.
			if (stateTime == AM.RedAliensEncounter_MigAloneDuration)
			{
				State = 12;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefCamPosY);
			
			final int migsTranslation = AM.RedAliensEncounter_MigAloneStart + stateTime;
			
			AnimPlayer.GetRect(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_CameraSpeed,
				migsTranslation);
			
			SetCamSpeedFromBar();
			
			AnimPlayer.GetMarkerPos(
				AM.RedAliensEncounter,
				AM.RedAliensEncounter_Mig1,
				migsTranslation);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			// Clearing Skip ends the skip cascade, because this state waits on speech rather than
			// time.
			if (Skip)
			{
				Skip = false;
			}
			if (HasSpeech())
			{
				break;
			}
			
			// Once the speech is over, the hero is shown at the mig's last position, the loop
			// exits and State returns to 0.
			Hero.Show(
				CutScene_Mig1PosX,
				CutScene_Mig1PosY);
			
			ExitLoop();
			
			State = 0;
			StateStartTime = Map.Time;
				
			UpdateState();
			return;
		}
			
		// Hero entry. It plays Hero2Enter2 from stateTime 0, anchored at the viewport top, then
		// starts speech 9 and holds in state 14.
		case 13:
			if (Skip)
				stateTime = AM.Hero2Enter2_Duration;
			
			if (stateTime == AM.Hero2Enter2_Duration)
			{
				StartSpeech(9);
				
				State = 14;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMinY);
			
			AnimPlayer.GetMarkerPos(
				AM.Hero2Enter2,
				AM.Hero2Enter2_Hero,
				stateTime);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			break;
			
		case 14:
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMinY);
			
			// Sample Duration - 1, the last frame before the end, to keep the hero where the entry
			// finished.
			AnimPlayer.GetMarkerPos(
				AM.Hero2Enter2,
				AM.Hero2Enter2_Hero,
				AM.Hero2Enter2_Duration - 1);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			if (Skip)
			{
				Skip = false;
			}
			if (HasSpeech())
			{
				break;
			}
			
			Hero.Show(
				CutScene_Mig1PosX,
				CutScene_Mig1PosY);
			
			ExitLoop();
			
			State = 0;
			StateStartTime = Map.Time;
				
			UpdateState();
			return;
		
		case 15:
			// Drift. On skip EndDrift is called. The hero sits at the camera plus the rounded
			// drift offsets, and the state advances once DriftState reads 2.
			if (Skip)
				EndDrift();
			
			CutScene_Mig1PosX = RefCamPosX + Global.RoundFixed(fDriftRelPosX);
			CutScene_Mig1PosY = RefCamPosY + Global.RoundFixed(fDriftRelPosY);
			
			if (DriftState == 2)
			{
				StartSpeech(12);
				State = 16;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			break;
			
		case 16:
			if (Skip)
				stateTime = AM.TankerTutorial_IdleDuration;
			
			// Tanker tutorial, states 16 to 20. Idle, connect, refuel and disconnect segments of
			// TankerTutorial are anchored at the viewport bottom, and idle and refuel repeat while
			// speech plays.
			if (stateTime == AM.TankerTutorial_IdleDuration)
			{
				if (HasSpeech())
				{
					State = 16;
				}
				else
				{
					State = 17;
				}
				
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMaxY);
			
			AnimPlayer.GetMarkerPos(
				AM.TankerTutorial,
				AM.TankerTutorial_Mig,
				AM.TankerTutorial_IdleStart + stateTime);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;

			break;
			
		case 17:
			if (Skip)
				stateTime = AM.TankerTutorial_ConnectDuration;
			
			if (stateTime == AM.TankerTutorial_ConnectDuration)
			{
				StartSpeech(13);
				State = 18;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMaxY);
			
			AnimPlayer.GetMarkerPos(
				AM.TankerTutorial,
				AM.TankerTutorial_Mig,
				AM.TankerTutorial_ConnectStart + stateTime);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
				
			break;
			
		case 18:
			if (Skip)
				stateTime = AM.TankerTutorial_RefuelDuration;
			
			if (stateTime == AM.TankerTutorial_RefuelDuration)
			{
				if (HasSpeech())
				{
					State = 18;
				}
				else
				{
					State = 19;
				}
				
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMaxY);
			
			AnimPlayer.GetMarkerPos(
				AM.TankerTutorial,
				AM.TankerTutorial_Mig,
				AM.TankerTutorial_RefuelStart + stateTime);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			break;
			
		case 19:
			if (Skip)
				stateTime = AM.TankerTutorial_DisconnectDuration;
			
			if (stateTime == AM.TankerTutorial_DisconnectDuration)
			{
				StartSpeech(15);
				State = 20;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMaxY);
			
			AnimPlayer.GetMarkerPos(
				AM.TankerTutorial,
				AM.TankerTutorial_Mig,
				AM.TankerTutorial_DisconnectStart + stateTime);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			break;
			
		case 20:
			// Repeats the idle segment with no Skip test. Skip is cleared below, and the tutorial
			// ends once the speech is done.
			if (stateTime == AM.TankerTutorial_IdleDuration)
			{
				State = 20;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMaxY);
			
			AnimPlayer.GetMarkerPos(
				AM.TankerTutorial,
				AM.TankerTutorial_Mig,
				AM.TankerTutorial_IdleStart + stateTime);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			if (Skip)
			{
				Skip = false;
			}
			if (HasSpeech())
			{
				break;
			}
			
			Hero.Show(
				CutScene_Mig1PosX,
				CutScene_Mig1PosY);
			
			// Leave the tank at half its maximum. For example, a maximum of 1000 gives 500, and
			// the shift rounds odd values down.
			fCurFuelAmount = fMaxFuelAmount >> 1;
			
			ExitLoop();
			
			State = 0;
			StateStartTime = Map.Time;
				
			UpdateState();
			return;
			
		// A 100-tick meteor ramp with no animation. Speech 16 starts when it ends.
		case 21:
			if (Skip)
				stateTime = 100;
			
			if (stateTime == 100)
			{
				StartSpeech(16);
				
				State = 22;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			DesiredNumMeteors =
				Global.Lerp(
					0, 200,
					stateTime,
					100);
			
			break;
			
		case 22:
			// With no speech left, ExitSuccess is called on every such tick. This case never
			// changes State itself, and it keeps the meteors and energy lines on.
			if (Skip)
				Skip = false;
			
			if (!HasSpeech())
			{
				ExitSuccess();
			}
			
			DesiredNumMeteors = 200;
			WantEnergyLines = true;
			
			break;
			
		// Meteor requests fade from 200 over 200 ticks, then State returns to 0.
		case 23:
			if (stateTime == 200)
			{
				State = 0;
				StateStartTime = time;
				
				UpdateState();
				return;
			}
			
			DesiredNumMeteors =
				Global.Lerp(
					200, 0,
					stateTime,
					200);
			
			// Fill only on the first tick of the fade.
			if (stateTime == 0)
			{
				FillViewportWithMeteors();
			}
			
			WantEnergyLines = true;
			break;
			
		// Same entry as state 13 with a different speech. Both hand off to the hold in state 14.
		case 24:
			if (Skip)
				stateTime = AM.Hero2Enter2_Duration;
			
			if (stateTime == AM.Hero2Enter2_Duration)
			{
				StartSpeech(17);
				
				State = 14;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMinY);
			
			AnimPlayer.GetMarkerPos(
				AM.Hero2Enter2,
				AM.Hero2Enter2_Hero,
				stateTime);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			break;
			
		case 25:
			if (Skip)
				stateTime = AM.Hero2Enter2_Duration;
			
			if (stateTime == AM.Hero2Enter2_Duration)
			{
				StartSpeech(20);
				
				State = 14;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMinY);
			
			AnimPlayer.GetMarkerPos(
				AM.Hero2Enter2,
				AM.Hero2Enter2_Hero,
				stateTime);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			break;
			
		case 26:
			if (Skip)
				stateTime = AM.Hero2Enter2_Duration;
			
			// After the entry, speech 23 plays while state 27 holds the hero in place.
			if (stateTime == AM.Hero2Enter2_Duration)
			{
				StartSpeech(23);
				
				State = 27;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}

			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMinY);
			
			AnimPlayer.GetMarkerPos(
				AM.Hero2Enter2,
				AM.Hero2Enter2_Hero,
				stateTime);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;

			break;
			
		case 27:
			if (HasSpeech())
			{
				AnimPlayer.SetPos(
					RefCamPosX,
					RefViewportMinY);
				
				AnimPlayer.GetMarkerPos(
					AM.Hero2Enter2,
					AM.Hero2Enter2_Hero,
					AM.Hero2Enter2_Duration - 1);
				
				CutScene_Mig1PosX = Global.Res1;
				CutScene_Mig1PosY = Global.Res2;
				
				break;
			}
			
			// Activate the bomber and place it beyond the viewport, so that state 28 can bring it
			// up to the hero.
			Bomber.State = 1;
			Bomber.StateStartTime = Map.Time;
			
			PlaceBomberBeyondViewport();
			
			State = 28;
			StateStartTime = Map.Time;
			
			UpdateState();
			return;
			
		case 28:
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMinY);
			
			AnimPlayer.GetMarkerPos(
				AM.Hero2Enter2,
				AM.Hero2Enter2_Hero,
				AM.Hero2Enter2_Duration - 1);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			// Subtracting the speed moves the bomber up by one step each tick.
			CutScene_fBomberRelPosY -=
				Script.Bombing_fBomberCutSceneSpeed;
			
			if (Skip)
			{
				CutScene_fBomberRelPosY =
					Global.FixedFromInt(ViewportRelMinY);
			}
			
			Bomber.SetHullPos(
				RefCamPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY),
				1);
			
			// Stop once the bomber's mig point reaches the hero, and add back the overshoot. For
			// example, if MigPosY ends 3 above CutScene_Mig1PosY, 3 is added so that the two line
			// up exactly.
			if (Bomber.MigPosY <= CutScene_Mig1PosY)
			{
				CutScene_fBomberRelPosY +=
					Global.FixedFromInt(CutScene_Mig1PosY - Bomber.MigPosY);
				
				State = 29;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			break;
			
		case 29:
			if (Skip)
				stateTime = AM.BomberHull_CaptureMigDuration;
			
			// During the capture animation the hero rides on the bomber's mig point.
			if (stateTime == AM.BomberHull_CaptureMigDuration)
			{
				State = 30;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			Bomber.SetHullPos(
				RefCamPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY),
				1);
			
			CutScene_Mig1PosX = Bomber.MigPosX;
			CutScene_Mig1PosY = Bomber.MigPosY;
			
			break;
			
		case 30:
			// Adding the speed carries the bomber, now holding the hero, down each tick.
			CutScene_fBomberRelPosY +=
				Script.Bombing_fBomberCutSceneSpeed;
			
			if (Skip)
			{
				PlaceBomberBeyondViewport();
			}
			
			Bomber.SetHullPos(
				RefCamPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY),
				1);
			
			// Ends once the shadow's top edge crosses the viewport bottom. The bomber is set to
			// State 0 here.
			if (Bomber.ShadowPosY + AM.BomberShadow_MinY >= RefViewportMaxY)
			{
				Bomber.State = 0;
				Bomber.StateStartTime = Map.Time;
				
				State = 31;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			break;
			
		case 31:
		{
			// A 50-tick pause, cut to 50 at once by Skip.
			final int stateDuration =
				(!Skip) ? stateTime : 50;
			
			if (stateDuration == 50)
			{
				Bomber.State = 1;
				Bomber.StateStartTime = Map.Time;
				
				// Park the hull at Integer.MIN_VALUE, so only the shadow takes part in state 32.
				Bomber.HullPosX = Integer.MIN_VALUE;
				Bomber.HullPosY = Integer.MIN_VALUE;
				
				// With the anchor at 0,0 the marker comes back as an offset, which is then used
				// relative to the camera.
				AnimPlayer.SetPos(0, 0);
					
				AnimPlayer.GetMarkerPos(
					AM.BomberBombing,
					AM.BomberBombing_Shadow,
					0);
				
				CutScene_BomberShadowRelPosX = Global.Res1;
				
				CutScene_fBomberShadowTargetRelPosY =
					Global.FixedFromInt(Global.Res2);
				
				// Start the shadow with its BomberShadow_MinY edge on ViewportRelMaxY. For
				// example, a max of 160 and a shadow min of 10 give 150.
				CutScene_fBomberShadowRelPosY =
					Global.FixedFromInt(ViewportRelMaxY - AM.BomberShadow_MinY);
				
				State = 32;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			break;
		}
			
		case 32:
			// The shadow slides up by the cutscene speed each tick until it reaches its target.
			CutScene_fBomberShadowRelPosY -=
				Script.Bombing_fBomberCutSceneSpeed;
			
			if (Skip)
			{
				Skip = false;
				
				CutScene_fBomberShadowRelPosY =
					CutScene_fBomberShadowTargetRelPosY;
			}
			
			// At the target the bomber goes to state 9 and the bombing tutorial starts. The
			// recursive call follows without this case setting State.
			if (CutScene_fBomberShadowRelPosY <=
				CutScene_fBomberShadowTargetRelPosY)
			{
				Bomber.State = 9;
				Bomber.StateStartTime = Map.Time;
				
				StartBombingTutorial();
				UpdateState();
				return;
			}
			
			Bomber.ShadowPosX = RefCamPosX + CutScene_BomberShadowRelPosX;
			
			Bomber.ShadowPosY =
				RefCamPosY + Global.RoundFixed(CutScene_fBomberShadowRelPosY);
			
			Bomber.DirIndex =
				1;
			
			break;
			
		case 33:
			// Waits until the tank's y reaches the camera reference. Skip snaps it there.
			if (Skip)
			{
				CutScene_AliveTankPosY = RefCamPosY;
			}
			if (CutScene_AliveTankPosY <= RefCamPosY)
			{
				StartSpeech(26);
				State = 34;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}

			break;
			
		case 34:
			if (HasSpeech())
			{
				// The tank keeps moving while speech 26 plays.
				MoveBombingTutorialTank();
				break;
			}
			
			State = 35;
			StateStartTime = Map.Time;
			
			UpdateState();
			return;
			
		case 35:
			// The crosshair moves right and is clamped to the tank. For example, a target of 40, a
			// position of 38 and a speed of 4 give 42, which is clamped back to 40.
			Bomber.fCrosshairRelPosX += Script.Bombing_fCrosshairSpeed;
			
			if (Skip)
				Bomber.fCrosshairRelPosX =
					Global.FixedFromInt(CutScene_AliveTankPosX - RefCamPosX);
			
			if (Bomber.fCrosshairRelPosX >=
				Global.FixedFromInt(CutScene_AliveTankPosX - RefCamPosX))
			{
				Bomber.fCrosshairRelPosX =
					Global.FixedFromInt(CutScene_AliveTankPosX - RefCamPosX);
					
				StartSpeech(29);
				State = 36;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			MoveBombingTutorialTank();
			break;
			
		case 36:
			if (HasSpeech())
			{
				MoveBombingTutorialTank();
				break;
			}
			
			// Request the bomb drop and move to state 37, which matches no case in this switch.
			Bomber.DropBomb = true;
			State = 37;
			StateStartTime = Map.Time;
			
			UpdateState();
			return;
			
		case 38:
		{
			// UpdateScraps returns the new head of the scrap list. On skip the remaining scraps
			// are freed.
			final int headIndex =
				CutScene_DeadTankScrapsHeadIndex;
			
			CutScene_DeadTankScrapsHeadIndex =
				UpdateScraps(headIndex);
			
			if (Skip)
			{
				final int newHeadIndex =
					CutScene_DeadTankScrapsHeadIndex;
				
				FreeScraps(newHeadIndex);
				
				// -1 is the empty-list marker, which the dead-tank check at the end also tests.
				CutScene_DeadTankScrapsHeadIndex = -1;
			}
			
			if (CutScene_DeadTankScrapsHeadIndex == -1)
			{
				StartSpeech(30);
				
				State = 39;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			break;
		}
			
		case 39:
			if (Skip)
				Skip = false;
			if (HasSpeech())
				break;
			
			// Reset the crosshair offset before leaving the loop.
			Bomber.fCrosshairRelPosX = 0;
			Bomber.fCrosshairRelPosY = 0;
			
			ExitLoop();
			
			State = 0;
			StateStartTime = Map.Time;
				
			UpdateState();
			return;
			
		case 40:
			// The paratrooper bomber rises to its target. Its x comes from the path start plus the
			// offset instead of the camera, and it is placed with direction 3.
			CutScene_fBomberRelPosY -=
				Script.Paratrooper_fBomberCutSceneSpeed;
			
			if (Skip)
			{
				CutScene_fBomberRelPosY =
					CutScene_fBomberTargetRelPosY;
			}
			
			if (CutScene_fBomberRelPosY <= CutScene_fBomberTargetRelPosY)
			{
				Bomber.State = 8;
				Bomber.StateStartTime = Map.Time;
				
				StartSpeech(31);
				
				State = 41;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			Bomber.SetHullPos(
				GetPathStartX(CamPathOffset) + CutScene_BomberRelPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY),
				3);

			break;
			
		case 41:
			if (Skip)
				Skip = false;
			if (HasSpeech())
				break;
			
			ExitLoop();
			
			// Stamp the time the bomber may start shooting as the cutscene ends.
			Bomber.ShootStartTime = Map.Time;
			
			State = 0;
			StateStartTime = Map.Time;
				
			UpdateState();
			return;
			
		case 42:
			// Holds the bomber in place for 50 ticks.
			if (Skip)
				stateTime = 50;
			if (stateTime == 50)
			{
				State = 43;
				StateStartTime = time;
				
				UpdateState();
				return;
			}
			
			Bomber.SetHullPos(
				RefCamPosX + CutScene_BomberRelPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY),
				1);
			
			break;
			
		case 43:
			// Skip also back-dates StateStartTime by the release duration, to match the forced
			// stateTime.
			if (Skip)
			{
				stateTime = AM.BomberHull_ReleaseMigDuration;
				StateStartTime = Map.Time - AM.BomberHull_ReleaseMigDuration;
			}
			
			// Unlike the other states, positions are updated before the end test, so the offset
			// saved below comes from the final frame.
			Bomber.SetHullPos(
				RefCamPosX + CutScene_BomberRelPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY),
				1);
			
			CutScene_Mig1PosX = Bomber.MigPosX;
			CutScene_Mig1PosY = Bomber.MigPosY;
			
			CutScene_Mig1RelPosX = Bomber.MigPosX - RefCamPosX;
			CutScene_Mig1RelPosY = Bomber.MigPosY - RefCamPosY;
			
			if (stateTime == AM.BomberHull_ReleaseMigDuration)
			{
				StartSpeech(33);
				
				State = 44;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			break;
			
		case 44:
			// Keep the hero at its saved offset from the camera, so it holds its screen position.
			CutScene_Mig1PosX = RefCamPosX + CutScene_Mig1RelPosX;
			CutScene_Mig1PosY = RefCamPosY + CutScene_Mig1RelPosY;
			
			if (Skip)
				Skip = false;
			if (HasSpeech())
			{
				AnimPlayer.SetPos(
					RefCamPosX,
					RefCamPosY);
				
				AnimPlayer.GetMarkerPos(
					AM.BomberAct1Attack,
					AM.BomberAct1Attack_Bomber,
					0);
				
				Bomber.SetHullPos(
					RefCamPosX + CutScene_BomberRelPosX,
					RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY),
					1);
				
				break;
			}
			
			// After the speech, the bomber switches to state 2 and the hero takes control at its
			// current spot.
			Bomber.State = 2;
			Bomber.StateStartTime = Map.Time;
					
			Hero.Show(CutScene_Mig1PosX, CutScene_Mig1PosY);
			
			State = 0;
			StateStartTime = Map.Time;
			
			UpdateState();
			return;
			
		case 45:
			// Same drift handling as state 15, while the bomber is also held at its offset.
			if (Skip)
				EndDrift();
			
			CutScene_Mig1PosX = RefCamPosX + Global.RoundFixed(fDriftRelPosX);
			CutScene_Mig1PosY = RefCamPosY + Global.RoundFixed(fDriftRelPosY);
			
			if (DriftState == 2)
			{
				StartSpeech(36);
				
				State = 46;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			Bomber.SetHullPos(
				RefCamPosX + CutScene_BomberRelPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY),
				1);
			
			break;
			
		case 46:
			if (HasSpeech())
			{
				Bomber.SetHullPos(
					RefCamPosX + CutScene_BomberRelPosX,
					RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY),
					1);
				
				AnimPlayer.SetPos(
					RefCamPosX,
					RefViewportMinY);
				
				AnimPlayer.GetMarkerPos(
					AM.Hero2Enter2,
					AM.Hero2Enter2_Hero,
					AM.Hero2Enter2_Duration - 1);
				
				CutScene_Mig1PosX = Global.Res1;
				CutScene_Mig1PosY = Global.Res2;
				
				break;
			}
			
			// Ease the camera to the chase speed over 100 ticks. This case breaks after the
			// recursive call instead of returning, so the dead-tank check also runs in this call.
			SmoothlyChangeCamSpeed(
				Script.Bomber_fCameraChaseSpeed,
				100);
			
			State = 47;
			StateStartTime = Map.Time;
			
			UpdateState();
			break;
			
		case 47:
			// The bomber moves down by its cutscene speed. Once its shadow leaves the viewport,
			// the hero is shown, its shooting is disabled and it is made to leave.
			CutScene_fBomberRelPosY +=
				Script.Bomber_fCutSceneSpeed;
			
			if (Skip)
			{
				PlaceBomberBeyondViewport();
			}
			
			Bomber.SetHullPos(
				RefCamPosX + CutScene_BomberRelPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY),
				1);
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMinY);
			
			AnimPlayer.GetMarkerPos(
				AM.Hero2Enter2,
				AM.Hero2Enter2_Hero,
				AM.Hero2Enter2_Duration - 1);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			if (Bomber.ShadowPosY + AM.BomberShadow_MinY >= RefViewportMaxY)
			{
				Bomber.State = 0;
				Bomber.StateStartTime = Map.Time;
				
				Hero.Show(CutScene_Mig1PosX, CutScene_Mig1PosY);
				Hero.DisableShoot();
				Hero.Leave();
				
				State = 48;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			// Meteors ramp up over the first 100 ticks, then hold at 200.
			if (stateTime < 100)
			{
				DesiredNumMeteors =
					Global.Lerp(
						0, 200,
						stateTime,
						100);
				
			}
			else
				DesiredNumMeteors = 200;
			
			WantEnergyLines = true;
			
			break;
			
		case 48:
			// Holds the meteors and energy lines. Only Skip leads to ExitSuccess here.
			if (Skip)
			{
				Skip = false;
				ExitSuccess();
			}
			
			DesiredNumMeteors = 200;
			WantEnergyLines = true;
			
			break;
			
		case 49:
			// States 49 to 51 differ only in their speech. Each plays the bomber's entry and goes
			// to the shake in state 52.
			if (Skip)
				stateTime = AM.BomberEncounter_EnterDuration;
			
			if (stateTime == AM.BomberEncounter_EnterDuration)
			{
				StartSpeech(39);
				
				State = 52;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMaxY);
			
			AnimPlayer.GetMarkerPos(
				AM.BomberEncounter,
				AM.BomberEncounter_Bomber,
				AM.BomberEncounter_EnterStart + stateTime);
			
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			
			break;
			
		case 50:
			if (Skip)
				stateTime = AM.BomberEncounter_EnterDuration;
			
			if (stateTime == AM.BomberEncounter_EnterDuration)
			{
				StartSpeech(40);
				
				State = 52;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMaxY);
			
			AnimPlayer.GetMarkerPos(
				AM.BomberEncounter,
				AM.BomberEncounter_Bomber,
				AM.BomberEncounter_EnterStart + stateTime);
			
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			
			break;
			
		case 51:
			if (Skip)
				stateTime = AM.BomberEncounter_EnterDuration;
			
			if (stateTime == AM.BomberEncounter_EnterDuration)
			{
				StartSpeech(41);
				
				State = 52;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMaxY);
			
			AnimPlayer.GetMarkerPos(
				AM.BomberEncounter,
				AM.BomberEncounter_Bomber,
				AM.BomberEncounter_EnterStart + stateTime);
			
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			
			break;
			
		case 52:
			if (Skip)
				stateTime = AM.BomberEncounter_ShakeDuration;
			
			// The shake repeats while speech plays, then the bomber leaves in state 53.
			if (stateTime == AM.BomberEncounter_ShakeDuration)
			{
				if (HasSpeech())
					State = 52;
				else
					State = 53;
				
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMaxY);
			
			AnimPlayer.GetMarkerPos(
				AM.BomberEncounter,
				AM.BomberEncounter_Bomber,
				AM.BomberEncounter_ShakeStart + stateTime);
			
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			
			break;
			
		case 53:
			if (Skip)
			{
				Skip = false;
				
				stateTime = AM.BomberEncounter_LeaveDuration;
			}
			
			if (stateTime == AM.BomberEncounter_LeaveDuration)
			{
				// After the leave, the loop exits, the bomber is turned off and the hero may shoot
				// again.
				ExitLoop();
				
				Bomber.State = 0;
				Bomber.StateStartTime = Map.Time;
				
				Hero.EnableShoot();
				
				State = 0;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMaxY);
			
			AnimPlayer.GetMarkerPos(
				AM.BomberEncounter,
				AM.BomberEncounter_Bomber,
				AM.BomberEncounter_LeaveStart + stateTime);
			
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			
			break;
			
		case 54:
			// Same entry and shake as states 49 to 52. Here the leave in state 56 leads to the
			// meteor ramp in 57 instead of exiting.
			if (Skip)
				stateTime = AM.BomberEncounter_EnterDuration;
			
			if (stateTime == AM.BomberEncounter_EnterDuration)
			{
				StartSpeech(47);
				
				State = 55;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMaxY);
			
			AnimPlayer.GetMarkerPos(
				AM.BomberEncounter,
				AM.BomberEncounter_Bomber,
				AM.BomberEncounter_EnterStart + stateTime);
			
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			
			break;
			
		case 55:
			if (Skip)
				stateTime = AM.BomberEncounter_ShakeDuration;
			
			if (stateTime == AM.BomberEncounter_ShakeDuration)
			{
				if (HasSpeech())
					State = 55;
				else
					State = 56;
				
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMaxY);
			
			AnimPlayer.GetMarkerPos(
				AM.BomberEncounter,
				AM.BomberEncounter_Bomber,
				AM.BomberEncounter_ShakeStart + stateTime);
			
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			
			break;
			
		case 56:
			if (Skip)
				stateTime = AM.BomberEncounter_LeaveDuration;
			
			if (stateTime == AM.BomberEncounter_LeaveDuration)
			{
				Bomber.State = 0;
				Bomber.StateStartTime = Map.Time;
				
				State = 57;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMaxY);
			
			AnimPlayer.GetMarkerPos(
				AM.BomberEncounter,
				AM.BomberEncounter_Bomber,
				AM.BomberEncounter_LeaveStart + stateTime);
			
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			
			break;
			
		case 57:
			if (Skip)
				stateTime = 100;
			
			if (stateTime == 100)
			{
				StartSpeech(48);
				
				State = 58;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			DesiredNumMeteors =
				Global.Lerp(
					0, 200,
					stateTime,
					100);
			
			WantEnergyLines = true;
			
			break;
			
		case 58:
			if (Skip)
			{
				Skip = false;
				
				ExitSuccess();
			}
			
			// The hero is told to leave once the speech ends. This is repeated on every later tick
			// of this state.
			if (!HasSpeech())
				Hero.Leave();
			
			DesiredNumMeteors = 200;
			WantEnergyLines = true;
			break;
			
		case 59:
			// A 200-tick fade in which meteors fall from 200 while the hero entry plays. The
			// viewport is filled on the first tick.
			if (Skip)
				stateTime = 200;
			
			if (stateTime == 200)
			{
				State = 60;
				StateStartTime = time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMinY);
			
			// Clamp so that the hero holds the last entry frame after the 200 ticks outlast the
			// animation. For example, with a 60-frame entry, stateTime 120 samples frame 59.
			AnimPlayer.GetMarkerPos(
				AM.Hero2Enter2,
				AM.Hero2Enter2_Hero,
				Math.min(stateTime, AM.Hero2Enter2_Duration - 1));
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			DesiredNumMeteors =
				Global.Lerp(
					200, 0,
					stateTime,
					200);
			
			if (stateTime == 0)
			{
				FillViewportWithMeteors();
			}
			
			WantEnergyLines = true;
			
			break;
			
		case 60:
			// A 50-tick hold on the hero, then speech 49.
			if (Skip)
				stateTime = 50;
			
			if (stateTime == 50)
			{
				StartSpeech(49);
				
				State = 61;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMinY);
			
			AnimPlayer.GetMarkerPos(
				AM.Hero2Enter2,
				AM.Hero2Enter2_Hero,
				AM.Hero2Enter2_Duration - 1);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			break;
			
		case 61:
			if (HasSpeech())
			{
				AnimPlayer.SetPos(
					RefCamPosX,
					RefViewportMinY);
				
				AnimPlayer.GetMarkerPos(
					AM.Hero2Enter2,
					AM.Hero2Enter2_Hero,
					AM.Hero2Enter2_Duration - 1);
				
				CutScene_Mig1PosX = Global.Res1;
				CutScene_Mig1PosY = Global.Res2;
				
				break;
			}
			
			State = 62;
			StateStartTime = Map.Time;
			
			UpdateState();
			return;
			
		case 62:
			// Meteors ramp up over 100 ticks. The bomber's target offset is then read from
			// BomberAct1Attack with the anchor at 0,0, and the bomber is placed beyond the
			// viewport.
			if (Skip)
				stateTime = 100;
			
			if (stateTime == 100)
			{
				Bomber.State = 1;
				Bomber.StateStartTime = Map.Time;
				
				AnimPlayer.SetPos(0, 0);
				
				AnimPlayer.GetMarkerPos(
					AM.BomberAct1Attack,
					AM.BomberAct1Attack_Bomber,
					0);
				
				CutScene_BomberRelPosX = Global.Res1;
				
				CutScene_fBomberTargetRelPosY =
					Global.FixedFromInt(Global.Res2);
				
				PlaceBomberBeyondViewport();
				
				State = 63;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMinY);
			
			AnimPlayer.GetMarkerPos(
				AM.Hero2Enter2,
				AM.Hero2Enter2_Hero,
				AM.Hero2Enter2_Duration - 1);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			DesiredNumMeteors =
				Global.Lerp(
					0, 200,
					stateTime,
					100);
			
			WantEnergyLines = true;
			
			break;
			
		case 63:
			// The bomber rises to its target and is snapped exactly onto it before speech 50.
			CutScene_fBomberRelPosY -=
				Script.Bomber_fCutSceneSpeed;
			
			if (Skip)
			{
				CutScene_fBomberRelPosY =
					CutScene_fBomberTargetRelPosY;
			}
			
			if (CutScene_fBomberRelPosY <=
				CutScene_fBomberTargetRelPosY)
			{
				CutScene_fBomberRelPosY =
					CutScene_fBomberTargetRelPosY;
				
				StartSpeech(50);
				
				State = 64;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMinY);
			
			AnimPlayer.GetMarkerPos(
				AM.Hero2Enter2,
				AM.Hero2Enter2_Hero,
				AM.Hero2Enter2_Duration - 1);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			Bomber.SetHullPos(
				RefCamPosX + CutScene_BomberRelPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY),
				1);
			
			// After 200 ticks the requests keep the cleared values of 0 and off.
			if (stateTime < 200)
			{
				DesiredNumMeteors =
					Global.Lerp(
						200, 0,
						stateTime,
						200);
				
				WantEnergyLines = true;
			}
			
			break;
			
		case 64:
			AnimPlayer.SetPos(
				RefCamPosX,
				RefViewportMinY);
			
			AnimPlayer.GetMarkerPos(
				AM.Hero2Enter2,
				AM.Hero2Enter2_Hero,
				AM.Hero2Enter2_Duration - 1);
			
			CutScene_Mig1PosX = Global.Res1;
			CutScene_Mig1PosY = Global.Res2;
			
			if (Skip)
				Skip = false;
			if (HasSpeech())
			{
				Bomber.SetHullPos(
					RefCamPosX + CutScene_BomberRelPosX,
					RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY),
					1);
				
				break;
			}
			
			Hero.Show(CutScene_Mig1PosX, CutScene_Mig1PosY);
			
			// After the speech the hero takes over and the bomber moves to state 3.
			Bomber.State = 3;
			Bomber.StateStartTime = Map.Time;
			
			State = 0;
			StateStartTime = Map.Time;
			
			UpdateState();
			return;
			
		case 65:
			// A 50-tick pause before speech 52. Then state 66 makes the hero leave once speech
			// ends, and Skip calls ExitSuccess.
			if (Skip)
				stateTime = 50;
			
			if (stateTime == 50)
			{
				StartSpeech(52);
				
				State = 66;
				StateStartTime = Map.Time;
				
				UpdateState();
				return;
			}
			
			break;
			
		case 66:
			if (Skip)
			{
				Skip = false;
				
				ExitSuccess();
			}
			
			if (HasSpeech())
				break;
			
			Hero.Leave();
			
			State = 0;
			StateStartTime = Map.Time;
			
			UpdateState();
			return;
			
		default:
			break;
		}
		
		// Forget the dead tank once it is off screen and its scraps are gone
		if (CutScene_DeadTankPosX != Integer.MIN_VALUE)
		{
			// The visibility box is the tank position plus the TankBaseMove1 box offsets.
			final boolean isTankInView =
				RectOverlapsRealViewport(
					CutScene_DeadTankPosX + AM.TankBaseMove1_VisBoxMinX,
					CutScene_DeadTankPosX + AM.TankBaseMove1_VisBoxMaxX,
					CutScene_DeadTankPosY + AM.TankBaseMove1_VisBoxMinY,
					CutScene_DeadTankPosY + AM.TankBaseMove1_VisBoxMaxY);
			
			final boolean hasScraps =
				(CutScene_DeadTankScrapsHeadIndex != -1);
			
			// Drop the tank only when it is out of view and its scrap list is empty. Otherwise it
			// is kept and checked again on the next call.
			if (isTankInView != true && hasScraps != true)
			{
				CutScene_DeadTankPosX = Integer.MIN_VALUE;
				CutScene_DeadTankPosY = Integer.MIN_VALUE;
			}
		}
	}
}
