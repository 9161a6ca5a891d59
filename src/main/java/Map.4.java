/**
 * Cut-scene state machine: the scripted sequences drive the camera, the Mig, the red aliens, the
 * bomber and the meteor count. Fields with an f prefix hold fixed-point values; they are made with
 * Global.FixedFromInt and read back with Global.RoundFixed.
 */
class Map {
/**
 * Current cut-scene step. Every sequence ends by setting it to 0, which has no case in
 * UpdateState.
 */
static int State;
/**
 * Value of Time when State was last entered; StateTime is measured from it.
 */
static int StateStartTime;
static int Time;
/**
 * Skip request. It stays set across the recursive UpdateState calls, so one skip can run through
 * several states in one frame. Only the states that clear it stop the chain.
 */
static boolean Skip;
static int RefCamPosX;
static int RefCamPosY;
static int RefViewportMinY;
static int RefViewportMaxY;
static boolean ExitLoop;
static int CamPathOffset;
/**
 * Positions below are reset to Integer.MIN_VALUE at the start of every UpdateState call. A state
 * that does not write them this frame leaves them at that value.
 */
static int CutScene_RedAlien1PosX;
static int CutScene_RedAlien1PosY;
static int CutScene_RedAlien2PosX;
static int CutScene_RedAlien2PosY;
static int CutScene_RedAlien3PosX;
static int CutScene_RedAlien3PosY;
static int CutScene_Mig1PosX;
static int CutScene_Mig1PosY;
static int CutScene_Mig2PosX;
static int CutScene_Mig2PosY;
static int CutScene_Mig3PosX;
static int CutScene_Mig3PosY;
static int CutScene_Mig1RelPosX;
static int CutScene_Mig1RelPosY;
static int CutScene_MigsRollStartTime;
static int DesiredNumMeteors;
static int ViewportRelMinY;
static int ViewportRelMaxY;
static boolean WantEnergyLines;
// Bombing tutorial
static int CutScene_fBomberRelPosY;
static int CutScene_BomberShadowRelPosX;
static int CutScene_fBomberShadowRelPosY;
static int CutScene_fBomberShadowTargetRelPosY;
static int CutScene_AliveTankPosX;
static int CutScene_AliveTankPosY;
static int CutScene_DeadTankPosX;
static int CutScene_DeadTankPosY;
/**
 * Head of the dead tank's scrap list; -1 means there are no scraps left.
 */
static int CutScene_DeadTankScrapsHeadIndex;
static int CutScene_fBomberTargetRelPosY;
static int CutScene_BomberRelPosX;
static int fDriftRelPosX;
static int fDriftRelPosY;
static int DriftState;
/**
 * Fuel in fixed point. The refuel tutorial leaves it at half of fMaxFuelAmount.
 */
static int fCurFuelAmount;
static int fMaxFuelAmount;
	
/**
 * Advances the current cut-scene step by one frame. Each transition sets State, restarts
 * StateStartTime and calls UpdateState again, so the new state runs in the same frame with
 * StateTime 0. Every such call is followed by return so the old case does not keep running.
 */
static void UpdateState() {
    // Clear all cut-scene actor positions first, so only the actors the current state places this
    // frame keep a real position.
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
    // Meteor count and energy lines also default to off and must be asked for again by each state
    // on every frame.
    DesiredNumMeteors = 0;
    WantEnergyLines = false;
	
    // Frames spent in the current state. Transitions test it with ==, so they fire only on the
    // exact frame it equals the duration.
    int StateTime = Time - StateStartTime;
    switch (State) {
		case 3: { // Mig enter
			// Forcing StateTime to the duration takes the transition branch on this same frame.
			if (Skip) StateTime = AM.RedAliensEncounter_MigsEnterDuration;
			if (StateTime == AM.RedAliensEncounter_MigsEnterDuration) {
				// The speech starts before the recursive call, so it is already running when the
				// next state first checks HasSpeech.
				StartSpeech(1);
				State = 4; StateStartTime = Time; UpdateState(); return;
			}
			// Marker and camera positions are sampled relative to the reference camera position.
			// The results come back through Global.Res1 and Global.Res2 and must be copied before
			// the next AnimPlayer call overwrites them.
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			// The states play consecutive slices of one animation. t is the absolute animation
			// time: the slice start plus StateTime.
			int t = AM.RedAliensEncounter_MigsEnterStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig2, t);
			CutScene_Mig2PosX = Global.Res1; CutScene_Mig2PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig3, t);
			CutScene_Mig3PosX = Global.Res1; CutScene_Mig3PosY = Global.Res2;
			break;
		} case 4: { // Mig patrol
			if (Skip) StateTime = AM.RedAliensEncounter_MigsPatrolDuration;
			if (StateTime == AM.RedAliensEncounter_MigsPatrolDuration) {
				// While speech is still playing, the state re-enters itself. This restarts its
				// clock and replays the patrol slice until the speech ends.
				if (HasSpeech()) {
					State = 4;
				} else {
					State = 5;
				}
				StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			int t = AM.RedAliensEncounter_MigsPatrolStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig2, t);
			CutScene_Mig2PosX = Global.Res1; CutScene_Mig2PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig3, t);
			CutScene_Mig3PosX = Global.Res1; CutScene_Mig3PosY = Global.Res2;
			break;
		} case 5: { // Red Aliens streak
			if (Skip) StateTime = AM.RedAliensEncounter_RedAliensStreakDuration;
			if (StateTime == AM.RedAliensEncounter_RedAliensStreakDuration) {
				StartSpeech(4);
				State = 6; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			int t = AM.RedAliensEncounter_RedAliensStreakStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig2, t);
			CutScene_Mig2PosX = Global.Res1; CutScene_Mig2PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig3, t);
			CutScene_Mig3PosX = Global.Res1; CutScene_Mig3PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_RedAlien1, t);
			CutScene_RedAlien1PosX = Global.Res1; CutScene_RedAlien1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_RedAlien2, t);
			CutScene_RedAlien2PosX = Global.Res1; CutScene_RedAlien2PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_RedAlien3, t);
			CutScene_RedAlien3PosX = Global.Res1; CutScene_RedAlien3PosY = Global.Res2;
			break;
		} case 6: { // Mig alert
			if (Skip) StateTime = AM.RedAliensEncounter_MigsAlertDuration;
			if (StateTime == AM.RedAliensEncounter_MigsAlertDuration) {
				if (HasSpeech()) {
					State = 6;
				} else {
					State = 7;
				}
				StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			int t = AM.RedAliensEncounter_MigsAlertStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig2, t);
			CutScene_Mig2PosX = Global.Res1; CutScene_Mig2PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig3, t);
			CutScene_Mig3PosX = Global.Res1; CutScene_Mig3PosY = Global.Res2;
			break;
		} case 7: { // Mig chase
			if (Skip) StateTime = AM.RedAliensEncounter_MigsChaseDuration;
			if (StateTime == AM.RedAliensEncounter_MigsChaseDuration) {
				State = 8; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			int t = AM.RedAliensEncounter_MigsChaseStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig2, t);
			CutScene_Mig2PosX = Global.Res1; CutScene_Mig2PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig3, t);
			CutScene_Mig3PosX = Global.Res1; CutScene_Mig3PosY = Global.Res2;
			break;
		} case 8: { // Zone start
			if (Skip) StateTime = AM.RedAliensEncounter_ZoneStartDuration;
			if (StateTime == AM.RedAliensEncounter_ZoneStartDuration) {
				// Marks when the Migs' roll begins, recorded on the frame the zone starts.
				CutScene_MigsRollStartTime = Time;
				StartZone();
				StartSpeech(6);
				State = 9; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			int t = AM.RedAliensEncounter_ZoneStartStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig2, t);
			CutScene_Mig2PosX = Global.Res1; CutScene_Mig2PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig3, t);
			CutScene_Mig3PosX = Global.Res1; CutScene_Mig3PosY = Global.Res2;
			// The meteor target is derived from StateTime against the zone start duration, between
			// 0 and 200.
			DesiredNumMeteors = Global.Lerp(0, 200, StateTime, AM.RedAliensEncounter_ZoneStartDuration);
			break;
		} case 9: { // Zone cycle
			if (Skip) StateTime = AM.RedAliensEncounter_ZoneCycleDuration;
			if (StateTime == AM.RedAliensEncounter_ZoneCycleDuration) {
				if (HasSpeech()) {
					State = 9;
				} else {
					// EndZone runs only once the speech is done, just before the zone-end state.
					EndZone();
					State = 10;
				}
				StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			int t = AM.RedAliensEncounter_ZoneCycleStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig2, t);
			CutScene_Mig2PosX = Global.Res1; CutScene_Mig2PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig3, t);
			CutScene_Mig3PosX = Global.Res1; CutScene_Mig3PosY = Global.Res2;
			DesiredNumMeteors = 200;
			break;
		} case 10: { // Zone end
			if (Skip) {
				// SkipZone runs only when skipping, before the zone-end transition.
				SkipZone();
				StateTime = AM.RedAliensEncounter_ZoneEndDuration;
			}
			if (StateTime == AM.RedAliensEncounter_ZoneEndDuration) {
				State = 11; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			int t = AM.RedAliensEncounter_ZoneEndStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig2, t);
			CutScene_Mig2PosX = Global.Res1; CutScene_Mig2PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig3, t);
			CutScene_Mig3PosX = Global.Res1; CutScene_Mig3PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_RedAlien1, t);
			CutScene_RedAlien1PosX = Global.Res1; CutScene_RedAlien1PosY = Global.Res2;
			// Same derivation as the zone start, with the endpoints swapped, from 200 down to 0.
			DesiredNumMeteors = Global.Lerp(200, 0, StateTime, AM.RedAliensEncounter_ZoneEndDuration);
			break;
		} case 11: { // Red Alien attack
			if (Skip) {
				// Bullets already fired are removed when the attack is skipped.
				RemoveAllBullets();
				StateTime = AM.RedAliensEncounter_RedAlien1AttackDuration;
			}
			if (StateTime == AM.RedAliensEncounter_RedAlien1AttackDuration) {
				StartSpeech(8);
				State = 12; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			int t = AM.RedAliensEncounter_RedAlien1AttackStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_RedAlien1, t);
			CutScene_RedAlien1PosX = Global.Res1; CutScene_RedAlien1PosY = Global.Res2;
			// The shot times are compared with the absolute animation time t, not StateTime. The
			// break fires at most one shot per frame, even if a time appears twice.
			for (int i = 0; i < AM.RedAliensEncounter_RedAlien1ShootTimes.length; i++) {
				if (AM.RedAliensEncounter_RedAlien1ShootTimes[i] == t) {
					RedAlienShoot(CutScene_RedAlien1PosX, CutScene_RedAlien1PosY, 3);
					break;
				}
			}
			break;
		} case 12: { // Mig alone
			// At the end of its slice this state restarts itself, so the slice repeats until the
			// speech ends below.
			if (StateTime == AM.RedAliensEncounter_MigAloneDuration) {
				State = 12; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			int t = AM.RedAliensEncounter_MigAloneStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			// Skip is cleared here, which ends any skip chain at this state.
			if (Skip) Skip = false;
			if (!HasSpeech()) {
				// The playable hero takes over at the Mig's last cut-scene position before the
				// loop exits and State returns to 0.
				Hero.Show(CutScene_Mig1PosX, CutScene_Mig1PosY);
				ExitLoop();
				State = 0; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 13: { // Mig enter
			if (Skip) StateTime = AM.Hero2Enter2_Duration;
			if (StateTime == AM.Hero2Enter2_Duration) {
				StartSpeech(9);
				State = 14; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, StateTime);
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			break;
		} case 14: { // Mig wait
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
			// Duration-1 is the last frame of the enter animation. The enter states switch away
			// when StateTime reaches Duration, so waiting states hold the final pose here.
			AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			if (Skip) Skip = false;
			if (!HasSpeech()) {
				Hero.Show(CutScene_Mig1PosX, CutScene_Mig1PosY);
				ExitLoop();
				State = 0; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 15: { // Drift
			// EndDrift runs before the position and DriftState reads, so they see its result on
			// this frame.
			if (Skip) EndDrift();
			// The drift offsets are fixed point and are rounded to whole units around the
			// reference camera position.
			CutScene_Mig1PosX = RefCamPosX + Global.RoundFixed(fDriftRelPosX);
			CutScene_Mig1PosY = RefCamPosY + Global.RoundFixed(fDriftRelPosY);
			if (DriftState == 2) {
				StartSpeech(12);
				State = 16; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 16: { // Mig idle
			if (Skip) StateTime = AM.TankerTutorial_IdleDuration;
			if (StateTime == AM.TankerTutorial_IdleDuration) {
				if (HasSpeech()) {
					State = 16;
				} else {
					State = 17;
				}
				StateStartTime = Time; UpdateState(); return;
			}
			// The tanker tutorial animation is anchored to the bottom of the viewport, not to the
			// camera Y.
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.TankerTutorial, AM.TankerTutorial_Mig,
				AM.TankerTutorial_IdleStart + StateTime);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			break;
		} case 17: { // Mig connect
			if (Skip) StateTime = AM.TankerTutorial_ConnectDuration;
			if (StateTime == AM.TankerTutorial_ConnectDuration) {
				StartSpeech(13);
				State = 18; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.TankerTutorial, AM.TankerTutorial_Mig,
				AM.TankerTutorial_ConnectStart + StateTime);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			break;
		} case 18: { // Mig refuel
			if (Skip) StateTime = AM.TankerTutorial_RefuelDuration;
			if (StateTime == AM.TankerTutorial_RefuelDuration) {
				if (HasSpeech()) {
					State = 18;
				} else {
					State = 19;
				}
				StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.TankerTutorial, AM.TankerTutorial_Mig,
				AM.TankerTutorial_RefuelStart + StateTime);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			break;
		} case 19: { // Mig disconnect
			if (Skip) StateTime = AM.TankerTutorial_DisconnectDuration;
			if (StateTime == AM.TankerTutorial_DisconnectDuration) {
				StartSpeech(15);
				State = 20; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.TankerTutorial, AM.TankerTutorial_Mig,
				AM.TankerTutorial_DisconnectStart + StateTime);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			break;
		} case 20: { // Mig idle
			if (StateTime == AM.TankerTutorial_IdleDuration) {
				State = 20; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.TankerTutorial, AM.TankerTutorial_Mig,
				AM.TankerTutorial_IdleStart + StateTime);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			if (Skip) Skip = false;
			if (!HasSpeech()) {
				Hero.Show(CutScene_Mig1PosX, CutScene_Mig1PosY);
				// Half the maximum fuel, e.g. fMaxFuelAmount 1000 gives 500.
				fCurFuelAmount = fMaxFuelAmount >> 1;
				ExitLoop();
				State = 0; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 21: { // Meteor storm start
			// A fixed 100-frame ramp-up, with no animation data behind it.
			if (Skip) StateTime = 100;
			if (StateTime == 100) {
				StartSpeech(16);
				State = 22; StateStartTime = Time; UpdateState(); return;
			}
			DesiredNumMeteors = Global.Lerp(0, 200, StateTime, 100);
			break;
		} case 22: { // Meteor storm
			if (Skip) Skip = false;
			if (!HasSpeech()) ExitSuccess();
			DesiredNumMeteors = 200;
			WantEnergyLines = true;
			break;
		} case 23: { // Meteor storm end
			if (StateTime == 200) {
				State = 0; StateStartTime = Time; UpdateState(); return;
			}
			DesiredNumMeteors = Global.Lerp(200, 0, StateTime, 200);
			// Only on the first frame of the state, the viewport is filled with meteors before the
			// count starts falling.
			if (StateTime == 0) FillViewportWithMeteors();
			WantEnergyLines = true;
			break;
		} case 24: { // Mig enter
			if (Skip) StateTime = AM.Hero2Enter2_Duration;
			if (StateTime == AM.Hero2Enter2_Duration) {
				StartSpeech(17);
				State = 14; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, StateTime);
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			break;
		} case 25: { // Mig enter
			if (Skip) StateTime = AM.Hero2Enter2_Duration;
			if (StateTime == AM.Hero2Enter2_Duration) {
				StartSpeech(20);
				State = 14; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, StateTime);
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			break;
		} case 26: { // Mig enter
			if (Skip) StateTime = AM.Hero2Enter2_Duration;
			if (StateTime == AM.Hero2Enter2_Duration) {
				StartSpeech(23);
				State = 27; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, StateTime);
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			break;
		} case 27: { // Mig wait
			if (Skip) {}
			if (HasSpeech()) {
				AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
				break;
			}
			// The bomber is activated and placed beyond the viewport before the enter state moves
			// it.
			Bomber.State = 1; Bomber.StateStartTime = Time;
			PlaceBomberBeyondViewport();
			State = 28; StateStartTime = Time; UpdateState(); return;
		} case 28: { // Bomber enter
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
			AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			// The bomber moves toward smaller relative Y by a fixed-point step on every frame. A
			// skip snaps it to the viewport's minimum relative Y.
			CutScene_fBomberRelPosY -= Script.Bombing_fBomberCutSceneSpeed;
			if (Skip) {
				CutScene_fBomberRelPosY = Global.FixedFromInt(ViewportRelMinY);
			}
			Bomber.SetHullPos(RefCamPosX, RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
			// Stop once the bomber's Mig slot has reached or passed the Mig's Y.
			if (Bomber.MigPosY <= CutScene_Mig1PosY) {
				// Shift the bomber back so that Bomber.MigPosY lines up with CutScene_Mig1PosY
				CutScene_fBomberRelPosY += Global.FixedFromInt(CutScene_Mig1PosY-Bomber.MigPosY);
				State = 29; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 29: { // Bomber capture
			// While capturing, the Mig follows the bomber's Mig slot instead of its own animation.
			if (Skip) StateTime = AM.BomberHull_CaptureMigDuration;
			if (StateTime == AM.BomberHull_CaptureMigDuration) {
				State = 30; StateStartTime = Time; UpdateState(); return;
			}
			Bomber.SetHullPos(RefCamPosX, RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
			CutScene_Mig1PosX = Bomber.MigPosX; CutScene_Mig1PosY = Bomber.MigPosY;
			break;
		} case 30: { // Bomber exit
			// The bomber now moves back toward larger relative Y, opposite to its entry.
			CutScene_fBomberRelPosY += Script.Bombing_fBomberCutSceneSpeed;
			if (Skip) PlaceBomberBeyondViewport();
			Bomber.SetHullPos(RefCamPosX, RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
			// Leave once the shadow's MinY edge reaches the viewport bottom. The bomber is then
			// turned off with Bomber.State 0.
			if (Bomber.ShadowPosY + AM.BomberShadow_MinY >= RefViewportMaxY) {
				Bomber.State = 0; Bomber.StateStartTime = Time;
				State = 31; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 31: { // Bomber shadow enter
			// A fixed 50-frame pause before the shadow pass.
			if (Skip) StateTime = 50;
			if (StateTime == 50) {
				Bomber.State = 1; Bomber.StateStartTime = Time;
				// The hull is parked at Integer.MIN_VALUE while only the shadow is shown.
				Bomber.HullPosX = Integer.MIN_VALUE; Bomber.HullPosY = Integer.MIN_VALUE;
				// Sampling with the player at (0,0) gives offsets rather than world positions;
				// they are stored as camera-relative values.
				AnimPlayer.SetPos(0, 0);
				AnimPlayer.GetMarkerPos(AM.BomberBombing, AM.BomberBombing_Shadow, 0);
				CutScene_BomberShadowRelPosX = Global.Res1;
				CutScene_fBomberShadowTargetRelPosY = Global.FixedFromInt(Global.Res2);
				// The shadow starts with its MinY edge on the viewport's bottom edge.
				CutScene_fBomberShadowRelPosY = Global.FixedFromInt(ViewportRelMaxY - AM.BomberShadow_MinY);
				State = 32; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 32: { // Bomber shadow align
			CutScene_fBomberShadowRelPosY -= Script.Bombing_fBomberCutSceneSpeed;
			if (Skip) {
				Skip = false;
				// Snap to the target; the check below then starts the tutorial on this frame.
				CutScene_fBomberShadowRelPosY = CutScene_fBomberShadowTargetRelPosY;
			}
			if (CutScene_fBomberShadowRelPosY <= CutScene_fBomberShadowTargetRelPosY) {
				Bomber.State = 9; Bomber.StateStartTime = Time;
				StartBombingTutorial();
				// UpdateState is rerun in the same frame without setting State here.
				UpdateState(); return;
			}
			// The shadow is placed directly rather than through SetHullPos, and follows the camera
			// each frame.
			Bomber.ShadowPosX = RefCamPosX + CutScene_BomberShadowRelPosX;
			Bomber.ShadowPosY = RefCamPosY + Global.RoundFixed(CutScene_fBomberShadowRelPosY);
			Bomber.DirIndex = 1;
			break;
		} case 33: { // AliveTank, cam move
			// The tank's Y is not moved in this state; the state waits until it is at or above the
			// camera's reference Y.
			if (Skip) CutScene_AliveTankPosY = RefCamPosY;
			if (CutScene_AliveTankPosY <= RefCamPosY) {
				StartSpeech(26);
				State = 34; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 34: { // Wait, AliveTank
			if (Skip) {}
			if (HasSpeech()) {
				MoveBombingTutorialTank(); 
				break;
			}
			State = 35; StateStartTime = Time; UpdateState(); return;
		} case 35: { // AliveTank, target
			// The crosshair sweeps toward larger X by a fixed-point step on every frame.
			Bomber.fCrosshairRelPosX += Script.Bombing_fCrosshairSpeed;
			if (Skip) {
				Bomber.fCrosshairRelPosX =
					Global.FixedFromInt(CutScene_AliveTankPosX - RefCamPosX);
			}
			// Compare in fixed point against the tank's X relative to the camera. Clamping
			// afterwards removes any overshoot from the last step.
			if (Bomber.fCrosshairRelPosX >=
				Global.FixedFromInt(CutScene_AliveTankPosX - RefCamPosX)) {
					// Ensure CrosshairPosX = AliveTankPosX
					Bomber.fCrosshairRelPosX =
						Global.FixedFromInt(CutScene_AliveTankPosX - RefCamPosX);
					StartSpeech(29);
				State = 36; StateStartTime = Time; UpdateState(); return;
			}
			MoveBombingTutorialTank();
			break;
		} case 36: { // Wait, AliveTank
			if (Skip) {}
			if (HasSpeech()) {
				MoveBombingTutorialTank();
				break;
			}
			// The bomb is requested only after the targeting speech has finished.
			Bomber.DropBomb = true;
			State = 37; StateStartTime = Time; UpdateState(); return;
		} case 38: { // DeadTank
			// UpdateScraps returns the new head index, which may become -1 once the list empties.
			CutScene_DeadTankScrapsHeadIndex = UpdateScraps(CutScene_DeadTankScrapsHeadIndex);
			if (Skip) {
				// A skip frees the remaining scraps, and the head is set to -1 so the transition
				// below fires on this frame.
				FreeScraps(CutScene_DeadTankScrapsHeadIndex);
				CutScene_DeadTankScrapsHeadIndex = -1;
			}
			if (CutScene_DeadTankScrapsHeadIndex == -1) {
				StartSpeech(30);
				State = 39; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 39: { // Bombing tutorial finished, wait
			if (Skip) Skip = false;
			if (!HasSpeech()) {
				// The crosshair offset is reset to 0 before leaving, so it does not carry over.
				Bomber.fCrosshairRelPosX = 0;
				Bomber.fCrosshairRelPosY = 0;
				ExitLoop();
				State = 0; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 40: { // Bomber enter, from behind
			CutScene_fBomberRelPosY -= Script.Paratrooper_fBomberCutSceneSpeed;
			if (Skip) CutScene_fBomberRelPosY = CutScene_fBomberTargetRelPosY;
			if (CutScene_fBomberRelPosY <= CutScene_fBomberTargetRelPosY) {
				Bomber.State = 8; Bomber.StateStartTime = Time;
				StartSpeech(31);
				State = 41; StateStartTime = Time; UpdateState(); return;
			}
			// X follows the camera path start for CamPathOffset rather than RefCamPosX, and the
			// bomber uses direction 3 here.
			Bomber.SetHullPos(GetPathStartX(CamPathOffset) + CutScene_BomberRelPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 3);
			break;
		} case 41: { // Paratrooper instructions
			if (Skip) Skip = false;
			if (!HasSpeech()) {
				ExitLoop();
				// The bomber's shooting clock starts when the instructions end.
				Bomber.ShootStartTime = Time;
				State = 0; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 42: { // Bomber enter, from rear
			if (Skip) StateTime = 50;
			if (StateTime == 50) {
				State = 43; StateStartTime = Time; UpdateState(); return;
			}
			Bomber.SetHullPos(RefCamPosX + CutScene_BomberRelPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
			break;
		} case 43: { // Bomber release
			if (Skip) {
				StateTime = AM.BomberHull_ReleaseMigDuration;
				// StateStartTime is moved back by the same amount, so anything that derives time
				// from it also sees the full release duration.
				StateStartTime = Time - StateTime;
			}
			Bomber.SetHullPos(RefCamPosX + CutScene_BomberRelPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
			
			CutScene_Mig1PosX = Bomber.MigPosX; CutScene_Mig1PosY = Bomber.MigPosY;
			// The Mig's offset from the camera is saved, so the next state keeps it fixed on
			// screen while the camera moves.
			CutScene_Mig1RelPosX = Bomber.MigPosX - RefCamPosX;
			CutScene_Mig1RelPosY = Bomber.MigPosY - RefCamPosY;
			
			if (StateTime == AM.BomberHull_ReleaseMigDuration) {
				StartSpeech(33);
				State = 44; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 44: { // Released Mig, wait for speech
			CutScene_Mig1PosX = RefCamPosX + CutScene_Mig1RelPosX;
			CutScene_Mig1PosY = RefCamPosY + CutScene_Mig1RelPosY;
			if (Skip) Skip = false;
			if (HasSpeech()) {
				AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
				AnimPlayer.GetMarkerPos(AM.BomberAct1Attack, AM.BomberAct1Attack_Bomber, 0);
				Bomber.SetHullPos(RefCamPosX + CutScene_BomberRelPosX,
					RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
				break;
			}
			// Bomber state 2 starts together with the hero taking over from the cut-scene Mig.
			Bomber.State = 2; Bomber.StateStartTime = Time;
			Hero.Show(CutScene_Mig1PosX, CutScene_Mig1PosY);
			State = 0; StateStartTime = Time; UpdateState(); return;
		} case 45: { // Drift
			if (Skip) EndDrift();
			CutScene_Mig1PosX = RefCamPosX + Global.RoundFixed(fDriftRelPosX);
			CutScene_Mig1PosY = RefCamPosY + Global.RoundFixed(fDriftRelPosY);
			if (DriftState == 2) {
				StartSpeech(36);
				State = 46; StateStartTime = Time; UpdateState(); return;
			}
			Bomber.SetHullPos(RefCamPosX + CutScene_BomberRelPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
			break;
		} case 46: { // Drift, wait for speech
			if (Skip) {}
			if (HasSpeech()) {
				Bomber.SetHullPos(RefCamPosX + CutScene_BomberRelPosX,
					RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
				AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
				break;
			}
			// The camera eases to the chase speed over 100 frames before the bomber leaves.
			SmoothlyChangeCamSpeed(Script.Bomber_fCameraChaseSpeed, 100);
			State = 47; StateStartTime = Time; UpdateState(); break;
		} case 47: { // Bomber exit
			CutScene_fBomberRelPosY += Script.Bomber_fCutSceneSpeed;
			if (Skip) PlaceBomberBeyondViewport();
			Bomber.SetHullPos(RefCamPosX + CutScene_BomberRelPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
			AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			// Same exit test as the other bomber exit. On leaving, the hero is shown with shooting
			// disabled and is sent off.
			if (Bomber.ShadowPosY + AM.BomberShadow_MinY >= RefViewportMaxY) {
				Bomber.State = 0; Bomber.StateStartTime = Time;
				Hero.Show(CutScene_Mig1PosX, CutScene_Mig1PosY);
				Hero.DisableShoot();
				Hero.Leave();
				State = 48; StateStartTime = Time; UpdateState(); return;
			}
			// Meteors ramp up during the first 100 frames of the exit, then hold at 200.
			if (StateTime < 100) {
				DesiredNumMeteors = Global.Lerp(0, 200, StateTime, 100);
			} else {
				DesiredNumMeteors = 200;
			}
			WantEnergyLines = true;
			break;
		} case 48: { // Meteor storm
			if (Skip) {
				Skip = false;
				// In this state only a skip ends the sequence.
				ExitSuccess();
			}
			DesiredNumMeteors = 200;
			WantEnergyLines = true;
			break;
		} case 49: { // Bomber enter
			if (Skip) StateTime = AM.BomberEncounter_EnterDuration;
			if (StateTime == AM.BomberEncounter_EnterDuration) {
				StartSpeech(39);
				// All three enter variants differ only in the speech they start and share the wait
				// state 52.
				State = 52; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.BomberEncounter, AM.BomberEncounter_Bomber,
				AM.BomberEncounter_EnterStart + StateTime);
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			break;
		} case 50: { // Bomber enter
			if (Skip) StateTime = AM.BomberEncounter_EnterDuration;
			if (StateTime == AM.BomberEncounter_EnterDuration) {
				StartSpeech(40);
				State = 52; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.BomberEncounter, AM.BomberEncounter_Bomber,
				AM.BomberEncounter_EnterStart + StateTime);
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			break;
		} case 51: { // Bomber enter
			if (Skip) StateTime = AM.BomberEncounter_EnterDuration;
			if (StateTime == AM.BomberEncounter_EnterDuration) {
				StartSpeech(41);
				State = 52; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.BomberEncounter, AM.BomberEncounter_Bomber,
				AM.BomberEncounter_EnterStart + StateTime);
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			break;
		} case 52: { // Bomber wait
			if (Skip) StateTime = AM.BomberEncounter_ShakeDuration;
			if (StateTime == AM.BomberEncounter_ShakeDuration) {
				if (HasSpeech()) {
					State = 52;
				} else {
					State = 53;
				}
				StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.BomberEncounter, AM.BomberEncounter_Bomber,
				AM.BomberEncounter_ShakeStart + StateTime);
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			break;
		} case 53: { // Bomber leave
			if (Skip) {
				// Skip is cleared before the forced end, so this is the last state a skip chain
				// reaches.
				Skip = false;
				StateTime = AM.BomberEncounter_LeaveDuration;
			}
			if (StateTime == AM.BomberEncounter_LeaveDuration) {
				ExitLoop();
				Bomber.State = 0; Bomber.StateStartTime = Time;
				// Shooting is enabled again as the encounter ends.
				Hero.EnableShoot();
				State = 0; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.BomberEncounter, AM.BomberEncounter_Bomber,
				AM.BomberEncounter_LeaveStart + StateTime);
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			break;
		} case 54: { // Bomber enter
			if (Skip) StateTime = AM.BomberEncounter_EnterDuration;
			if (StateTime == AM.BomberEncounter_EnterDuration) {
				StartSpeech(47);
				State = 55; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.BomberEncounter, AM.BomberEncounter_Bomber,
				AM.BomberEncounter_EnterStart + StateTime);
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			break;
		} case 55: { // Bomber wait
			if (Skip) StateTime = AM.BomberEncounter_ShakeDuration;
			if (StateTime == AM.BomberEncounter_ShakeDuration) {
				if (HasSpeech()) {
					State = 55;
				} else {
					State = 56;
				}
				StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.BomberEncounter, AM.BomberEncounter_Bomber,
				AM.BomberEncounter_ShakeStart + StateTime);
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			break;
		} case 56: { // Bomber leave
			if (Skip) StateTime = AM.BomberEncounter_LeaveDuration;
			if (StateTime == AM.BomberEncounter_LeaveDuration) {
				Bomber.State = 0; Bomber.StateStartTime = Time;
				State = 57; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.BomberEncounter, AM.BomberEncounter_Bomber,
				AM.BomberEncounter_LeaveStart + StateTime);
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			break;
		} case 57: { // Meteor storm start
			if (Skip) StateTime = 100;
			if (StateTime == 100) {
				StartSpeech(48);
				State = 58; StateStartTime = Time; UpdateState(); return;
			}
			DesiredNumMeteors = Global.Lerp(0, 200, StateTime, 100);
			WantEnergyLines = true;
			break;
		} case 58: { // Meteor storm
			if (Skip) {
				Skip = false;
				ExitSuccess();
			}
			if (!HasSpeech()) {
				// Once the speech is done, Hero.Leave is called on every frame this state runs.
				Hero.Leave();
			}
			DesiredNumMeteors = 200;
			WantEnergyLines = true;
			break;
		} case 59: { // Meteor storm end
			if (Skip) StateTime = 200;
			if (StateTime == 200) {
				State = 60; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				// The state lasts 200 frames, so the animation time is clamped to its last frame
				// at Duration-1.
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, Math.min(StateTime, AM.Hero2Enter2_Duration-1));
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			DesiredNumMeteors = Global.Lerp(200, 0, StateTime, 200);
			if (StateTime == 0) FillViewportWithMeteors();
			WantEnergyLines = true;
			break;
		} case 60: { // Mig wait
			if (Skip) StateTime = 50;
			if (StateTime == 50) {
				StartSpeech(49);
				State = 61; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
			AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			break;
		} case 61: { // Wait for speech
			if (Skip) {}
			if (HasSpeech()) {
				AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
				break;
			}
			State = 62; StateStartTime = Time; UpdateState(); return;
		} case 62: {
			if (Skip) StateTime = 100;
			if (StateTime == 100) {
				// Bomber enter
				Bomber.State = 1; Bomber.StateStartTime = Time;
				// The marker at time 0, sampled from (0,0), gives the bomber's target offsets. The
				// bomber is then placed beyond the viewport to fly in.
				AnimPlayer.SetPos(0, 0);
				AnimPlayer.GetMarkerPos(AM.BomberAct1Attack, AM.BomberAct1Attack_Bomber, 0);
				CutScene_BomberRelPosX = Global.Res1;
				CutScene_fBomberTargetRelPosY = Global.FixedFromInt(Global.Res2);
				PlaceBomberBeyondViewport();
				State = 63; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
			AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			DesiredNumMeteors = Global.Lerp(0, 200, StateTime, 100);
			WantEnergyLines = true;
			break;
		} case 63: { // Bomber enter
			CutScene_fBomberRelPosY -= Script.Bomber_fCutSceneSpeed;
			if (Skip) CutScene_fBomberRelPosY = CutScene_fBomberTargetRelPosY;
			if (CutScene_fBomberRelPosY <= CutScene_fBomberTargetRelPosY) {
				// Clamp to the target so the final position does not depend on the last step's
				// overshoot.
				CutScene_fBomberRelPosY = CutScene_fBomberTargetRelPosY;
				StartSpeech(50);
				State = 64; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			Bomber.SetHullPos(RefCamPosX + CutScene_BomberRelPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
			// The meteor fade covers only the first 200 frames. After that the per-frame defaults
			// leave zero meteors and no energy lines.
			if (StateTime < 200) {
				DesiredNumMeteors = Global.Lerp(200, 0, StateTime, 200);
				WantEnergyLines = true;
			}
			break;
		} case 64: { // Bomber approach
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			if (Skip) Skip = false;
			if (HasSpeech()) {
				Bomber.SetHullPos(RefCamPosX + CutScene_BomberRelPosX,
					RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
				break;
			}
			Hero.Show(CutScene_Mig1PosX, CutScene_Mig1PosY);
			// Bomber state 3 starts as the hero takes control.
			Bomber.State = 3; Bomber.StateStartTime = Time;
			State = 0; StateStartTime = Time; UpdateState(); return;
		} case 65: { // Wait
			if (Skip) StateTime = 50;
			if (StateTime == 50) {
				StartSpeech(52);
				State = 66; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 66: { // Wait for speech
			if (Skip) {
				Skip = false;
				ExitSuccess();
			}
			if (!HasSpeech()) {
				Hero.Leave();
				State = 0; StateStartTime = Time; UpdateState(); return;
			}
			break;
		}
		default:
	}
	
	// Integer.MIN_VALUE in X means there is no dead tank. Unlike the other actors, it persists
	// across frames until it is cleared below.
	if (CutScene_DeadTankPosX != Integer.MIN_VALUE) {
		boolean Vis = RectOverlapsRealViewport(CutScene_DeadTankPosX + AM.TankBaseMove1_VisBoxMinX,
			CutScene_DeadTankPosX + AM.TankBaseMove1_VisBoxMaxX,
			CutScene_DeadTankPosY + AM.TankBaseMove1_VisBoxMinY,
			CutScene_DeadTankPosY + AM.TankBaseMove1_VisBoxMaxY);
		boolean HasScraps = true;
		if (CutScene_DeadTankScrapsHeadIndex == -1) HasScraps = false;
		// The dead tank is dropped only when it is out of the viewport and all its scraps are
		// gone.
		if (!Vis && !HasScraps) {
			CutScene_DeadTankPosX = Integer.MIN_VALUE;
			CutScene_DeadTankPosY = Integer.MIN_VALUE;
		}
	}
}
	
}
