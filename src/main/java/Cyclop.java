/**
 * Drives a multi-phase enemy through time-stamped state machines, each measuring elapsed ticks as
 * Map.Time minus a stored start time: the phase (State), the laser (LaserState), the jaw
 * (JawState) and a rocket sequence (DefenseState) over parallel rocket arrays. Update runs once
 * per tick, advances these machines, poses the hull, reads markers and collision rectangles back
 * through Global.Res1 to Res4, spawns bullets and rockets and applies contact damage. Most
 * transitions test for an exact elapsed time, so no tick may be skipped. EnumCollGeom turns hits
 * into laser and eye health, and the paint methods turn the same fields into animation frames.
 */
class Cyclop {
	/**
	 * Phases in the order the code moves through them: None (not on this map), Idle until
	 * Activate, the act 1 gun and laser attacks, CloseEye, the act 2 gun and rocket attacks, and
	 * Final.
	 */
	static final int
		State_None = 0,
		State_Idle = 1,
		State_Act1GunAttack = 2,
		State_Act1LaserAttack = 3,
		State_CloseEye = 4,
		State_Act2GunAttack = 5,
		State_Act2RocketAttack = 6,
		State_Final = 7;
	/**
	 * Elapsed phase time is Map.Time - StateStartTime, so 0 marks the tick a phase was entered;
	 * several phases run their entry code only on that tick.
	 */
	static int State, StateStartTime;

	/**
	 * The laser runs CloseEye, GatherEnergy, ShootStart, Shoot, ShootEnd, OpenEye and back to
	 * Idle. Broken is entered from EnumCollGeom when LaserHealth drops to 0 or below, and no code
	 * leaves it.
	 */
	static final int LaserState_Idle = 0, LaserState_CloseEye = 1, LaserState_GatherEnergy = 2, LaserState_ShootStart = 3, LaserState_Shoot = 4,
			LaserState_ShootEnd = 5, LaserState_OpenEye = 6, LaserState_Broken = 7;
	/**
	 * LaserHealth starts at 1000 and feeds the health bar in GetHealths.
	 */
	static int LaserState, LaserStateStartTime, LaserHealth;

	/**
	 * Open and Opened belong to the laser attack. Close follows ShootEnd or a broken laser. Clank
	 * fires at random intervals during the CloseEye and act 2 phases.
	 */
	static final int JawState_Idle = 0, JawState_Open = 1, JawState_Opened = 2, JawState_Close = 3, JawState_Clank = 4;
	static int JawState, JawStateStartTime;

	/**
	 * With Present false only State is set, and most entry points check for State_None and do
	 * nothing. With Present true every field is reset, so Init must run before the first Update.
	 */
	static void Init(boolean Present) {
		if (Present) {
			State = State_Idle;
			StateStartTime = Map.Time;
			// The hull's world position comes back in Global.Res1 and Res2.
			Global.Read2Coords();
			HullAbsPosX = Global.Res1;
			HullAbsPosY = Global.Res2;
			// The camera-relative offset stays unset until Activate computes it.
			HullRelPosX = Integer.MIN_VALUE;
			HullRelPosY = Integer.MIN_VALUE;
			MoveTime = 0;
			// Stamping these times 1000 ticks in the past makes the shake, pain and shot
			// animations count as finished at start, as long as their durations are below 1000.
			BaseShakeStartTime = Map.Time - 1000;
			SliderMoveMode = Integer.MIN_VALUE;
			fSliderX = 0;
			SliderShakeStartTime = Map.Time - 1000;
			// Integer.MIN_VALUE means no camera speed is saved. StartFinal stores one and Final
			// tick 250 restores and clears it.
			fSaveCamSpeed = Integer.MIN_VALUE;
			LaserState = LaserState_Idle;
			LaserStateStartTime = Map.Time;
			LaserHealth = 1000;
			// The laser collision boxes and bead position are unset until Update reads them from
			// the posed hull.
			LaserBeadX = LaserCollBoxMinX = LaserCollBoxMaxX = LaserCollBoxMinY = LaserCollBoxMaxY = Integer.MIN_VALUE;
			// A head index of -1 is an empty scrap list, and Paint skips lists with that value.
			LaserScrapsHeadIndex = -1;
			LaserDamageTime = Map.Time - 1000;
			GunShootTime = Map.Time - 1000;
			ShellDropTime = Map.Time - 1000;
			DefenseState = DefenseState_Idle;
			DefenseStateStartTime = Map.Time;
			for (int i = 0; i < MaxRockets; i++) {
				Rockets_State[i] = RocketState_None;
				Rockets_StateStartTime[i] = Map.Time;
			}
			// EyeHealth gets a real value only when a phase sets it: 50 on entering the act 1 gun
			// attack and 2000 in StartAct2.
			EyeHealth = EyeCollBoxMinX = EyeCollBoxMaxX = EyeCollBoxMinY = EyeCollBoxMaxY = Integer.MIN_VALUE;
			EyeScrapsHeadIndex = -1;
			EyeDamageTime = Map.Time - 1000;
			JawState = JawState_Idle;
			JawStateStartTime = Map.Time;
			// Picks the first random idle time before the jaw clanks.
			CalcJawClankInterval();
		} else {
			State = State_None;
		}
	}
	
	/**
	 * Acts only from Idle. It captures the hull's offset from the reference camera, and from then
	 * on Update moves the hull with the camera. StateStartTime = Map.Time lets the gun attack's
	 * entry code run on the next Update.
	 */
	static void Activate() {
		if (State == State_Idle) {
			HullRelPosX = HullAbsPosX - Map.RefCamPosX;
			HullRelPosY = HullAbsPosY - Map.RefCamPosY;
			// If Update runs at the same Map.Time, the elapsed shake time equals BaseShakeDuration
			// exactly. The default branch of Update then schedules the first shake 60 to 80 ticks
			// later.
			BaseShakeStartTime = Map.Time - AM.CyclopHull_BaseShakeDuration;
			SliderMoveMode = SliderMoveMode_Right;
			State = State_Act1GunAttack;
			StateStartTime = Map.Time;
		}
	}
	
	/**
	 * The phase switch may change State and call Update again, always followed by return, so the
	 * common tail below runs once per tick and only for the final phase.
	 */
	static void Update() {
		// Integer.MIN_VALUE in BulletType means no shot this tick. A gun phase fills these four
		// values, and the bullet is spawned after the hull is posed so it starts at this tick's
		// gun marker.
		int BulletType = Integer.MIN_VALUE, BulletDamage = Integer.MIN_VALUE, fBulletSpeed = Integer.MIN_VALUE, BulletSpecial = Integer.MIN_VALUE;
		switch (State) {
		case State_None:
			return;
		case State_Act1GunAttack:
			int StateTime1 = Map.Time - StateStartTime;
			// Act1Common moves to CloseEye once the laser is broken. The recursive Update then
			// runs CloseEye in this same tick.
			if (Act1Common()) {
				Update();
				return;
			}
			// Entry tick: the sweep range runs from SliderRightX (lower bound) to SliderLeftX
			// (upper bound). A slider outside it heads back inside, and a slider inside keeps its
			// previous direction.
			if (StateTime1 == 0) {
				int fMinX1 = Global.FixedFromInt(AM.CyclopHull_SliderRightX);
				int fMaxX1 = Global.FixedFromInt(AM.CyclopHull_SliderLeftX);
				if (fSliderX < fMinX1)
					SliderMoveMode = SliderMoveMode_Right;
				else if (fSliderX > fMaxX1)
					SliderMoveMode = SliderMoveMode_Left;
				// The eye is reset to 50 each time this phase starts, including returns after a
				// laser cycle.
				EyeHealth = 50;
			} else {
				// Skipped on the entry tick. The gun attack ends after 200 ticks or once
				// EnumCollGeom has taken EyeHealth to 0 or below.
				if (EyeHealth <= 0 || StateTime1 == 200) {
					State = State_Act1LaserAttack;
					StateStartTime = Map.Time;
					Update();
					return;
				}
				// Ping-pong sweep in fixed point: each tick adds or subtracts the speed, clamps to
				// the bound, and reverses when the slider lands exactly on it. The clamp
				// guarantees that equality even when the speed does not divide the distance.
				switch (SliderMoveMode) {
				case SliderMoveMode_Left:
					fSliderX -= Script.Cyclop_fGunAttack1SliderSpeed;
					int fMinX = Global.FixedFromInt(AM.CyclopHull_SliderRightX);
					fSliderX = Math.max(fSliderX, fMinX);
					if (fSliderX == fMinX)
						SliderMoveMode = SliderMoveMode_Right;
					break;
				case SliderMoveMode_Right:
					fSliderX += Script.Cyclop_fGunAttack1SliderSpeed;
					int fMaxX = Global.FixedFromInt(AM.CyclopHull_SliderLeftX);
					fSliderX = Math.min(fSliderX, fMaxX);
					if (fSliderX == fMaxX)
						SliderMoveMode = SliderMoveMode_Left;
					break;
				}
			}
			// Period 62 makes the burst pattern repeat every 62 ticks counted from phase entry. On
			// a shot tick ExecBurst returns the bullet type in Res1 and the damage in Res2.
			if (ExecBurst(62, Script.Cyclop_GunAttack1BurstShoots)) {
				BulletType = Global.Res1;
				BulletDamage = Global.Res2;
				fBulletSpeed = Script.Cyclop_fGunAttack1BulletSpeed;
				BulletSpecial = 2;
			}
			break;
		case State_Act1LaserAttack:
			int StateTime2 = Map.Time - StateStartTime;
			if (Act1Common()) {
				Update();
				return;
			}
			// Entry tick: starts the laser closing the eye and the jaw opening. The break skips
			// tracking because LaserBeadX is only read later in this Update, once the hull is
			// posed for this phase.
			if (StateTime2 == 0) {
				LaserState = LaserState_CloseEye;
				LaserStateStartTime = Map.Time;
				JawState = JawState_Open;
				JawStateStartTime = Map.Time;
				break;
			}
			// Moves the slider toward the hero's x by at most fLaserAttackSliderSpeed, with the
			// step capped by the remaining distance so it never overshoots. Example: bead 3 px
			// left of the hero with a speed above FixedFromInt(3) moves exactly 3 px. The clamp
			// uses SliderMinX and SliderMaxX, not the gun sweep bounds.
			if (Hero.AbsPosX < LaserBeadX) {
				fSliderX -= Math.min(Script.Cyclop_fLaserAttackSliderSpeed, Global.FixedFromInt(LaserBeadX - Hero.AbsPosX));
				fSliderX = Math.max(fSliderX, Global.FixedFromInt(AM.CyclopHull_SliderMinX));
			} else if (LaserBeadX < Hero.AbsPosX) {
				fSliderX += Math.min(Script.Cyclop_fLaserAttackSliderSpeed, Global.FixedFromInt(Hero.AbsPosX - LaserBeadX));
				fSliderX = Math.min(fSliderX, Global.FixedFromInt(AM.CyclopHull_SliderMaxX));
			}
			break;
		case State_CloseEye:
			int StateTime3 = Map.Time - StateStartTime;
			// The wait ends only when the elapsed time equals AM.CyclopHull_EyeCloseDuration
			// exactly.
			if (StateTime3 == AM.CyclopHull_EyeCloseDuration) {
				StartAct2();
				Update();
				return;
			}
			break;
		case State_Act2GunAttack:
			int StateTime4 = Map.Time - StateStartTime;
			if (Act2Common()) {
				Update();
				return;
			}
			// EnumCollGeom damages the eye only during the rocket attack. When the rocket sequence
			// ends, the phase comes back here, and this check then starts the final.
			if (EyeHealth <= 0) {
				StartFinal();
				Update();
				return;
			}
			// Same direction choice as on act 1 entry, but the eye health is left alone.
			if (StateTime4 == 0) {
				int fMinX1 = Global.FixedFromInt(AM.CyclopHull_SliderRightX);
				int fMaxX1 = Global.FixedFromInt(AM.CyclopHull_SliderLeftX);
				if (fSliderX < fMinX1)
					SliderMoveMode = SliderMoveMode_Right;
				else if (fSliderX > fMaxX1)
					SliderMoveMode = SliderMoveMode_Left;
			}
			// At each end of the sweep Global.RandomEvent may start a rocket attack. Reaching the
			// lower bound uses the right hatch and the upper bound the left hatch, and the
			// direction has already flipped for when the gun attack resumes.
			switch (SliderMoveMode) {
			case SliderMoveMode_Left:
				fSliderX -= Script.Cyclop_fGunAttack2SliderSpeed;
				int fMinX1 = Global.FixedFromInt(AM.CyclopHull_SliderRightX);
				fSliderX = Math.max(fSliderX, fMinX1);
				if (fSliderX == fMinX1) {
					SliderMoveMode = SliderMoveMode_Right;
					if (Global.RandomEvent(2458)) {
						ActiveHatch = Hatch_Right;
						State = State_Act2RocketAttack;
						StateStartTime = Map.Time;
						Update();
						return;
					}
				}
				break;
			case SliderMoveMode_Right:
				fSliderX += Script.Cyclop_fGunAttack2SliderSpeed;
				int fMaxX1 = Global.FixedFromInt(AM.CyclopHull_SliderLeftX);
				fSliderX = Math.min(fSliderX, fMaxX1);
				if (fSliderX == fMaxX1) {
					SliderMoveMode = SliderMoveMode_Left;
					if (Global.RandomEvent(2458)) {
						ActiveHatch = Hatch_Left;
						State = State_Act2RocketAttack;
						StateStartTime = Map.Time;
						Update();
						return;
					}
				}
				break;
			}
			// Same burst mechanism with a 52-tick period and the act 2 table.
			if (ExecBurst(52, Script.Cyclop_GunAttack2BurstShoots)) {
				BulletType = Global.Res1;
				BulletDamage = Global.Res2;
				fBulletSpeed = Script.Cyclop_fGunAttack2BulletSpeed;
				BulletSpecial = 3;
			}
			break;
		case State_Act2RocketAttack:
			if (Act2Common()) {
				Update();
				return;
			}
			// Entry tick: the rocket sequence starts by opening the eye. UpdateDefense runs later
			// in this Update and then every tick after.
			if (Map.Time - StateStartTime == 0) {
				DefenseState = DefenseState_OpenEye;
				DefenseStateStartTime = Map.Time;
			}
			break;
		case State_Final:
			// Timeline after StartFinal: at tick 250 the camera speed saved by StartFinal is
			// restored over time and cleared, and at 400 the cut scene that MarkAnims prepares
			// begins.
			int StateTime5 = Map.Time - StateStartTime;
			switch (StateTime5) {
			case 250:
				Map.SmoothlyChangeCamSpeed(fSaveCamSpeed, 175);
				fSaveCamSpeed = Integer.MIN_VALUE;
				break;
			case 400:
				Map.StartCutScene(14);
				break;
			}
			// ShakeSlider restarts only after the previous shake ends, so calling it every tick
			// plays shakes back to back.
			ShakeSlider();
			break;
		}
		// UpdateLaser returns true when the laser cycle has put the phase back to the act 1 gun
		// attack. The restart runs that phase's entry tick now.
		if (UpdateLaser()) {
			Update();
			return;
		}
		// Returns true when the rocket sequence has put the phase back to the act 2 gun attack.
		if (UpdateDefense()) {
			Update();
			return;
		}
		UpdateJaw();
		switch (State) {
		case State_Idle:
			break;
		case State_Final:
			int StateTime6 = Map.Time - StateStartTime;
			// Restarts the base shake at every multiple of BaseShakeDuration during the first 100
			// ticks. With a duration of 25, shakes start at 0, 25, 50, 75 and 100.
			if (StateTime6 <= 100
					&& StateTime6 % AM.CyclopHull_BaseShakeDuration == 0)
				BaseShakeStartTime = Map.Time;
			break;
		default:
			// In Idle and Final the hull stays in the world and is moved only by LoopOffset. In
			// every other state it follows the camera.
			HullAbsPosX = Map.RefCamPosX + HullRelPosX;
			HullAbsPosY = Map.RefCamPosY + HullRelPosY;
			// MoveTime advances only while the hull follows the camera, so the bogie and
			// wheel-flare animations in SetNodeParams freeze in Idle and Final.
			MoveTime++;
			// When a shake finishes, the next one is scheduled 60 to 80 ticks ahead. Until then
			// BaseShakeStartTime lies in the future, the elapsed time is negative, and
			// SetNodeParams plays no shake.
			if (Map.Time - BaseShakeStartTime == AM.CyclopHull_BaseShakeDuration)
				BaseShakeStartTime = Map.Time + Global.RandomNum(60, 80);
			break;
		}
		// The hull is posed with its update-time node parameters before any marker or rectangle
		// query, so the queries reflect this tick's slider, jaw and laser. ResetNodeParams must
		// come after the last query.
		AnimPlayer.SetPos(HullAbsPosX, HullAbsPosY);
		SetNodeParams(false);
		// The bead x drives only the laser-attack slider tracking, so it is read only in that
		// phase.
		if (State == State_Act1LaserAttack) {
			AnimPlayer.GetMarkerPos(AM.CyclopHull, AM.CyclopHull_LaserBead, 0);
			LaserBeadX = Global.Res1;
		}
		AnimPlayer.GetRect(AM.CyclopHull, AM.CyclopHull_LaserTubeCollisionBox, 0);
		LaserCollBoxMinX = Global.Res1;
		LaserCollBoxMaxX = Global.Res2;
		LaserCollBoxMinY = Global.Res3;
		LaserCollBoxMaxY = Global.Res4;
		if (BulletType != Integer.MIN_VALUE) {
			AnimPlayer.GetMarkerPos(AM.CyclopHull, AM.CyclopHull_GunBulletMarker, 0);
			int BulletPosX = Global.Res1, BulletPosY = Global.Res2;
			Map.BeginNewBullet();
			Map.NewBullet_SetType(BulletType);
			Map.NewBullet_SetDamage(BulletDamage);
			Map.NewBullet_SetPos(BulletPosX, BulletPosY);
			// The bullet moves along y only, with y decreasing by the bullet speed.
			Map.NewBullet_SetVel(0, -fBulletSpeed);
			Map.NewBullet_SetSpecial(BulletSpecial);
			Map.EndNewBullet();
		}
		// Launches on the tick a Shoot state starts. UpdateDefense leaves Shoot for CloseHatch
		// before this point once DefenseShootCount reaches MaxRockets, so the index stays within 0
		// to 4.
		if (DefenseState == DefenseState_Shoot && Map.Time - DefenseStateStartTime == 0) {
			int RocketIndex = DefenseShootCount;
			Rockets_State[RocketIndex] = RocketState_Up;
			Rockets_StateStartTime[RocketIndex] = Map.Time;
			switch (ActiveHatch) {
			case Hatch_Left:
				AnimPlayer.GetMarkerPos(AM.CyclopHull, AM.CyclopHull_LeftRocketMarker, 0);
				break;
			case Hatch_Right:
				AnimPlayer.GetMarkerPos(AM.CyclopHull, AM.CyclopHull_RightRocketMarker, 0);
				break;
			}
			// Rocket positions are stored relative to the reference camera. X is narrowed to short
			// and Y is kept in fixed point.
			Rockets_PosX[RocketIndex] = (short) (Global.Res1 - Map.RefCamPosX);
			Rockets_fPosY[RocketIndex] = Global.FixedFromInt(Global.Res2 - Map.RefCamPosY);
		}
		// The eye box is cached every tick for EnumCollGeom and Paint, even in phases where the
		// eye takes no damage.
		AnimPlayer.GetRect(AM.CyclopHull, AM.CyclopHull_EyeCollisionBox, 0);
		EyeCollBoxMinX = Global.Res1;
		EyeCollBoxMaxX = Global.Res2;
		EyeCollBoxMinY = Global.Res3;
		EyeCollBoxMaxY = Global.Res4;
		AnimPlayer.GetRect(AM.CyclopHull, AM.CyclopHull_SliderCollisionBox1, 0);
		int SliderCollBox1MinX = Global.Res1, SliderCollBox1MaxX = Global.Res2, SliderCollBox1MinY = Global.Res3, SliderCollBox1MaxY = Global.Res4;
		AnimPlayer.GetRect(AM.CyclopHull, AM.CyclopHull_SliderCollisionBox2, 0);
		int SliderCollBox2MinX = Global.Res1, SliderCollBox2MaxX = Global.Res2, SliderCollBox2MinY = Global.Res3, SliderCollBox2MaxY = Global.Res4;
		AnimPlayer.GetRect(AM.CyclopHull, AM.CyclopHull_JawCollisionBox, 0);
		int JawCollBoxMinX = Global.Res1, JawCollBoxMaxX = Global.Res2, JawCollBoxMinY = Global.Res3, JawCollBoxMaxY = Global.Res4;
		// In the final, each tick adds one explosion at a random point inside one of the two
		// slider boxes or the jaw box. It is stored relative to the eye center because Paint draws
		// eye scraps around that center.
		if (State == State_Final) {
			int CollBoxMinX, CollBoxMinY, CollBoxMaxX, CollBoxMaxY;
			switch (Global.RandomNum(0, 2)) {
			case 0:
				CollBoxMinX = SliderCollBox1MinX;
				CollBoxMinY = SliderCollBox1MinY;
				CollBoxMaxX = SliderCollBox1MaxX;
				CollBoxMaxY = SliderCollBox1MaxY;
				break;
			case 1:
				CollBoxMinX = SliderCollBox2MinX;
				CollBoxMinY = SliderCollBox2MinY;
				CollBoxMaxX = SliderCollBox2MaxX;
				CollBoxMaxY = SliderCollBox2MaxY;
				break;
			case 2:
				CollBoxMinX = JawCollBoxMinX;
				CollBoxMinY = JawCollBoxMinY;
				CollBoxMaxX = JawCollBoxMaxX;
				CollBoxMaxY = JawCollBoxMaxY;
				break;
			default:
				CollBoxMinX = CollBoxMinY = CollBoxMaxX = CollBoxMaxY = 0;
				break;
			}
			// Addition binds tighter than the shift, so this is the midpoint: min 10 and max 30
			// give 20.
			int EyeCenterX = EyeCollBoxMinX + EyeCollBoxMaxX >> 1;
			int EyeCenterY = EyeCollBoxMinY + EyeCollBoxMaxY >> 1;
			int ExpRelPosX = Global.RandomNum(CollBoxMinX, CollBoxMaxX) - EyeCenterX;
			int ExpRelPosY = Global.RandomNum(CollBoxMinY, CollBoxMaxY) - EyeCenterY;
			EyeScrapsHeadIndex = Map.AddRandomExplosion(EyeScrapsHeadIndex, ExpRelPosX, ExpRelPosY);
		}
		// Contact damage needs PlayMode 0 and a shown hero. The laser ray deals 5. Otherwise any
		// of the slider or jaw boxes deals 2, except in the final, and at most one value applies
		// per tick.
		int HeroDamage = 0;
		if (Map.PlayMode == 0 && Hero.IsShown()) {
			if (LaserState == LaserState_Shoot) {
				AnimPlayer.GetRect(AM.CyclopHull, AM.CyclopHull_LaserRayCollisionBox, 0);
				if (Hero.TestColl(Global.Res1, Global.Res2, Global.Res3, Global.Res4))
					HeroDamage = 5;
			}
			if (HeroDamage == 0 && !(State == State_Final)) {
				if (Hero.TestColl(SliderCollBox1MinX, SliderCollBox1MaxX, SliderCollBox1MinY, SliderCollBox1MaxY))
					HeroDamage = 2;
				else if (Hero.TestColl(SliderCollBox2MinX, SliderCollBox2MaxX, SliderCollBox2MinY, SliderCollBox2MaxY))
					HeroDamage = 2;
				else if (Hero.TestColl(JawCollBoxMinX, JawCollBoxMaxX, JawCollBoxMinY, JawCollBoxMaxY))
					HeroDamage = 2;
			}
		}
		// Node parameters are reset before the hero takes damage, so the posed state does not leak
		// into later code.
		AnimPlayer.ResetNodeParams();
		if (HeroDamage != 0)
			Hero.TakeDamage(HeroDamage);
		// Rockets move after the hull, and both scrap lists advance once per tick.
		UpdateRockets();
		LaserScrapsHeadIndex = Map.UpdateScraps(LaserScrapsHeadIndex);
		EyeScrapsHeadIndex = Map.UpdateScraps(EyeScrapsHeadIndex);
	}
	
	/**
	 * Returns true after switching to CloseEye, and the caller must rerun Update.
	 */
	static boolean Act1Common() {
		if (LaserState == LaserState_Broken) {
			State = State_CloseEye;
			StateStartTime = Map.Time;
			return true;
		}
		return false;
	}
	
	/**
	 * An EyeHealth of 2000 continues the health bar. GetHealths reports LaserHealth + 2000 in act
	 * 1 and EyeHealth in act 2, both out of 3000.
	 */
	static void StartAct2() {
		EyeHealth = 2000;
		State = State_Act2GunAttack;
		StateStartTime = Map.Time;
	}
	
	static boolean Act2Common() {
		return false;
	}
	
	/**
	 * The current camera speed is saved before it is changed, so Final can restore it at tick 250.
	 */
	static void StartFinal() {
		Map.AddScore(200000);
		Map.PlayerEarnedAward_DefeatCyclop = true;
		fSaveCamSpeed = Map.fCamSpeed;
		Map.SmoothlyChangeCamSpeed(Script.Cyclop_fFinalCameraSpeed, 50);
		State = State_Final;
		StateStartTime = Map.Time;
	}
	
	/**
	 * Shoots holds pairs of time and packed value. BurstTime is the phase time modulo Period: 130
	 * ticks in with period 62 gives 6. The loop stops at the first time beyond BurstTime, so pairs
	 * must be in ascending time order.
	 */
	static boolean ExecBurst(int Period, short[] Shoots) {
		int BurstTime = (Map.Time - StateStartTime) % Period;
		for (int ShootOffset = 0; ShootOffset < Shoots.length; ShootOffset += 2) {
			int ShootTime = Shoots[ShootOffset + 0];
			if (BurstTime < ShootTime)
				break;
			if (ShootTime == BurstTime) {
				// The low four bits give the bullet type and the higher bits the damage. A packed
				// value of 0x35 gives type 5 and damage 3.
				Global.Res1 = (Shoots[ShootOffset + 1] & 0xF);
				Global.Res2 = (Shoots[ShootOffset + 1] >> 4);
				GunShootTime = Map.Time;
				// Only the first shot of each burst starts the shell-drop animation.
				if (ShootOffset == 0)
					ShellDropTime = Map.Time;
				ShakeSlider();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Each transition resets the start time and recurses so a chained transition can happen in the
	 * same tick. Res is true only when OpenEye finishes and hands control back to the gun attack,
	 * and it propagates up through the recursion.
	 */
	static boolean UpdateLaser() {
		boolean Res = false;
		switch (LaserState) {
		case LaserState_Idle:
			break;
		case LaserState_CloseEye:
			int StateTime = Map.Time - LaserStateStartTime;
			if (StateTime == AM.CyclopHull_EyeCloseDuration) {
				LaserState = LaserState_GatherEnergy;
				LaserStateStartTime = Map.Time;
				Res = UpdateLaser();
			}
			break;
		case LaserState_GatherEnergy:
			int StateTime1 = Map.Time - LaserStateStartTime;
			
			// Gathering lasts at least 36 ticks and then ends on the next whole animation cycle.
			// With a 10-tick cycle it ends at 40.
			if (StateTime1 < 36)
				break;
				
			// Ending on a cycle boundary keeps the looping gather animation from cutting off
			// mid-cycle.
			if (StateTime1 % AM.CyclopHull_GatherEnergyCycleDuration == 0) {
				LaserState = LaserState_ShootStart;
				LaserStateStartTime = Map.Time;
				Res = UpdateLaser();
			}
			break;
		case LaserState_ShootStart:
			int StateTime2 = Map.Time - LaserStateStartTime;
			if (StateTime2 == AM.CyclopHull_LaserShootStartDuration) {
				// The slider shakes as the beam starts.
				ShakeSlider();
				LaserState = LaserState_Shoot;
				LaserStateStartTime = Map.Time;
				Res = UpdateLaser();
			}
			break;
		case LaserState_Shoot:
			int StateTime3 = Map.Time - LaserStateStartTime;
			
			// Same rule as gathering: at least 48 ticks of shooting, ending on a whole shoot
			// cycle.
			if (StateTime3 < 48)
				break;
			
			if (StateTime3 % AM.CyclopHull_LaserShootCycleDuration == 0) {
				LaserState = LaserState_ShootEnd;
				LaserStateStartTime = Map.Time;
				Res = UpdateLaser();
			}
			break;
		case LaserState_ShootEnd:
			int StateTime4 = Map.Time - LaserStateStartTime;
			// The jaw closes while the eye reopens.
			if (StateTime4 == AM.CyclopHull_LaserShootEndDuration) {
				JawState = JawState_Close;
				JawStateStartTime = Map.Time;
				LaserState = LaserState_OpenEye;
				LaserStateStartTime = Map.Time;
				Res = UpdateLaser();
			}
			break;
		case LaserState_OpenEye:
			int StateTime5 = Map.Time - LaserStateStartTime;
			// Returning true makes Update restart in the gun attack.
			if (StateTime5 == AM.CyclopHull_EyeCloseDuration) {
				LaserState = LaserState_Idle;
				LaserStateStartTime = Map.Time;
				State = State_Act1GunAttack;
				StateStartTime = Map.Time;
				Res = true;
			}
			break;
		case LaserState_Broken:
			// Rechecked every tick. A jaw still opening when the laser breaks reaches Opened later
			// and is closed then.
			if (JawState == JawState_Opened) {
				JawState = JawState_Close;
				JawStateStartTime = Map.Time;
			}
			break;
		}
		return Res;
	}
	
	/**
	 * Rocket sequence order: open the eye, open a hatch, launch rockets one by one, close the
	 * hatch, wait, pick targets, blink them, wait, drop rockets, wait for them to finish, close
	 * the eye.
	 */
	static final int
		DefenseState_Idle = 0,
		DefenseState_OpenEye = 1,
		DefenseState_OpenHatch = 2,
		DefenseState_Shoot = 3,
		DefenseState_CloseHatch = 4,
		DefenseState_Delay1 = 5,
		DefenseState_CreateTarget = 6,
		DefenseState_BlinkTargets = 7,
		DefenseState_Delay2 = 8,
		DefenseState_RocketDown = 9,
		DefenseState_WaitRockets = 10,
		DefenseState_CloseEye = 11;
	static final int
		Hatch_Left = 0,
		Hatch_Right = 1;
	static int DefenseState, DefenseStateStartTime;
	static int ActiveHatch;
	/**
	 * All rocket arrays are indexed by slot 0 to MaxRockets-1. Positions and targets are relative
	 * to the reference camera, and fPosY is fixed point.
	 */
	static final int MaxRockets = 5;
	static final int RocketState_None = 0, RocketState_Up = 1, RocketState_Outside = 2, RocketState_Target = 3,
			RocketState_Down = 4;
	static final byte[] Rockets_State = new byte[MaxRockets];
	static final int[] Rockets_StateStartTime = new int[MaxRockets];
	static final short[] Rockets_PosX = new short[MaxRockets];
	static final int[] Rockets_fPosY = new int[MaxRockets];
	static final short[] Rockets_TargetPosX = new short[MaxRockets];
	static final short[] Rockets_TargetPosY = new short[MaxRockets];
	static int DefenseShootCount;
	/**
	 * Durations and intervals are in ticks.
	 */
	static final int DefenseRocketDownInterval = 10, DefenseCreateTargetInterval = 2, DefenseShootInterval = 15,
			DefenseBlinkInterval = 2, DefenseDelay1Duration = 2, DefenseBlinkDuration = 20, DefenseBlinkCount = 5,
			DefenseDelay2Duration = 2;
	/**
	 * Camera-relative square around the hero, fixed when Delay1 ends, from which rocket targets
	 * are drawn.
	 */
	static int DefenseTargetBoxMinX, DefenseTargetBoxMaxX, DefenseTargetBoxMinY, DefenseTargetBoxMaxY;
	
	/**
	 * Returns true only when the sequence finishes and the phase returns to the act 2 gun attack,
	 * which tells Update to restart.
	 */
	static boolean UpdateDefense() {
		switch (DefenseState) {
		case DefenseState_Idle:
			break;
		case DefenseState_OpenEye:
			int StateTime1 = Map.Time - DefenseStateStartTime;
			if (StateTime1 == AM.CyclopHull_EyeCloseDuration) {
				DefenseState = DefenseState_OpenHatch;
				DefenseStateStartTime = Map.Time;
				return UpdateDefense();
			}
			break;
		case DefenseState_OpenHatch:
			int StateTime2 = Map.Time - DefenseStateStartTime;
			if (StateTime2 == AM.CyclopHull_HatchesOpenDuration) {
				// The count must be reset here because Shoot uses it as the slot index of the next
				// rocket.
				DefenseShootCount = 0;
				DefenseState = DefenseState_Shoot;
				DefenseStateStartTime = Map.Time;
				return UpdateDefense();
			}
			break;
		// Shoot re-enters itself every DefenseShootInterval ticks with a fresh start time, so each
		// entry tick launches one rocket in Update. Five rockets 15 ticks apart take 60 ticks from
		// first to last.
		case DefenseState_Shoot:
			int StateTime = Map.Time - DefenseStateStartTime;
			if (StateTime == 0) {
				if (DefenseShootCount >= MaxRockets) {
					DefenseState = DefenseState_CloseHatch;
					DefenseStateStartTime = Map.Time;
					return UpdateDefense();
				}
			} else if (StateTime == DefenseShootInterval) {
				DefenseShootCount++;
				DefenseState = DefenseState_Shoot;
				DefenseStateStartTime = Map.Time;
				return UpdateDefense();
			}
			break;
		case DefenseState_CloseHatch:
			// Launched rockets must all have left the viewport (Up changed to Outside in
			// UpdateRockets) before the hatch sequence continues. Empty slots count as outside.
			boolean AllRocketsOutside = true;
			for (int i = 0; i < MaxRockets; i++) {
				int s = Rockets_State[i];
				if (s == RocketState_None || s == RocketState_Outside)
					continue;
				AllRocketsOutside = false;
				break;
			}
			int StateTime3 = Map.Time - DefenseStateStartTime;
			if (StateTime3 >= AM.CyclopHull_HatchesCloseDuration && AllRocketsOutside) {
				// If the hero destroyed every rising rocket, the targeting steps are skipped and
				// the eye closes.
				DefenseState = HasRockets() ? DefenseState_Delay1 : DefenseState_CloseEye;
				DefenseStateStartTime = Map.Time;
				return UpdateDefense();
			}
			break;
		case DefenseState_Delay1:
			// Example: hero at camera-relative (100, 50) with a box size of 40 gives x 80 to 120
			// and y 30 to 70.
			if (Map.Time - DefenseStateStartTime == DefenseDelay1Duration) {
				// compute target box
				int TargetBoxCenterX = Hero.AbsPosX - Map.RefCamPosX;
				int TargetBoxCenterY = Hero.AbsPosY - Map.RefCamPosY;
				DefenseTargetBoxMinX = TargetBoxCenterX - (AM.Cyclop_DefenseTargetBoxSize >> 1);
				DefenseTargetBoxMaxX = DefenseTargetBoxMinX + AM.Cyclop_DefenseTargetBoxSize;
				DefenseTargetBoxMinY = TargetBoxCenterY - (AM.Cyclop_DefenseTargetBoxSize >> 1);
				DefenseTargetBoxMaxY = DefenseTargetBoxMinY + AM.Cyclop_DefenseTargetBoxSize;
				DefenseState = DefenseState_CreateTarget;
				DefenseStateStartTime = Map.Time;
				return UpdateDefense();
			}
			break;
		case DefenseState_CreateTarget:
			int StateTime4 = Map.Time - DefenseStateStartTime;
			// Every DefenseCreateTargetInterval ticks the first Outside rocket becomes Target,
			// with a random point in the box. When none is left, blinking starts.
			if (StateTime4 == 0) {
				int RocketIndex;
				for (RocketIndex = 0; RocketIndex < MaxRockets; RocketIndex++) {
					if (Rockets_State[RocketIndex] != RocketState_Outside)
						continue;
					Rockets_State[RocketIndex] = RocketState_Target;
					Rockets_StateStartTime[RocketIndex] = Map.Time;
					Rockets_TargetPosX[RocketIndex] =
							(short) Global.RandomNum(DefenseTargetBoxMinX, DefenseTargetBoxMaxX);
					Rockets_TargetPosY[RocketIndex] =
							(short) Global.RandomNum(DefenseTargetBoxMinY, DefenseTargetBoxMaxY);
					break;
				}
				if (RocketIndex == MaxRockets) {
					DefenseState = DefenseState_BlinkTargets;
					DefenseStateStartTime = Map.Time;
					return UpdateDefense();
				}
			} else if (StateTime4 == DefenseCreateTargetInterval) {
				DefenseState = DefenseState_CreateTarget;
				DefenseStateStartTime = Map.Time;
				return UpdateDefense();
			}
			break;
		case DefenseState_BlinkTargets:
			// Paint hides the targets when (elapsed / DefenseBlinkInterval) is odd. With interval
			// 2 over 20 ticks, targets show at 0 to 1, hide at 2 to 3, and so on.
			if (Map.Time - DefenseStateStartTime == DefenseBlinkDuration) {
				DefenseState = DefenseState_Delay2;
				DefenseStateStartTime = Map.Time;
				return UpdateDefense();
			}
			break;
		case DefenseState_Delay2:
			if (Map.Time - DefenseStateStartTime == DefenseDelay2Duration) {
				DefenseState = DefenseState_RocketDown;
				DefenseStateStartTime = Map.Time;
				return UpdateDefense();
			}
			break;
		case DefenseState_RocketDown:
			int StateTime5 = Map.Time - DefenseStateStartTime;
			// Every DefenseRocketDownInterval ticks one targeted rocket starts falling at its
			// target x. When none is left, the sequence waits for all rockets to finish.
			if (StateTime5 == 0) {
				int RocketIndex;
				for (RocketIndex = 0; RocketIndex < MaxRockets; RocketIndex++) {
					if (Rockets_State[RocketIndex] != RocketState_Target)
						continue;
					Rockets_State[RocketIndex] = RocketState_Down;
					Rockets_StateStartTime[RocketIndex] = Map.Time;
					Rockets_PosX[RocketIndex] = Rockets_TargetPosX[RocketIndex];
					// start the rocket just outside the viewport
					AnimPlayer.SetPos(0, 0);
					// UpdateDefense runs before Update positions the hull, so this temporary
					// placement at the origin does not disturb the hull queries.
					AnimPlayer.Rotate(2);
					AnimPlayer.TransformRect(AM.CyclopRocket_MinX, AM.CyclopRocket_MaxX,
							AM.CyclopRocket_MinY, AM.CyclopRocket_MaxY);
					int BoundsMinX = Global.Res1, BoundsMaxX = Global.Res2;
					int BoundsMinY = Global.Res3, BoundsMaxY = Global.Res4;
					// Uses the rotated rocket's rectangle at the origin. Subtracting its min y
					// puts that edge exactly on the viewport's max y, so the rocket starts fully
					// outside and y decreases as it falls.
					Rockets_fPosY[RocketIndex] = Global.FixedFromInt(Map.ViewportRelMaxY - BoundsMinY);
					break;
				}
				if (RocketIndex == MaxRockets) {
					DefenseState = DefenseState_WaitRockets;
					DefenseStateStartTime = Map.Time;
					return UpdateDefense();
				}
			} else if (StateTime5 == DefenseRocketDownInterval) {
				DefenseState = DefenseState_RocketDown;
				DefenseStateStartTime = Map.Time;
				return UpdateDefense();
			}
			break;
		case DefenseState_WaitRockets:
			// Slots become None when a rocket reaches its target or the hero hits it.
			if (!HasRockets()) {
				DefenseState = DefenseState_CloseEye;
				DefenseStateStartTime = Map.Time;
				return UpdateDefense();
			}
			break;
		case DefenseState_CloseEye:
			int StateTime6 = Map.Time - DefenseStateStartTime;
			// Ends the sequence and returns the phase to the gun attack.
			if (StateTime6 == AM.CyclopHull_EyeCloseDuration) {
				DefenseState = DefenseState_Idle;
				DefenseStateStartTime = Map.Time;
				State = State_Act2GunAttack;
				StateStartTime = Map.Time;
				return true;
			}
			break;
		}
		return false;
	}
	
	/**
	 * Any slot not None counts, including rockets waiting Outside or with a Target.
	 */
	static boolean HasRockets() {
		for (int i = 0; i < MaxRockets; i++) {
			if (Rockets_State[i] == RocketState_None)
				continue;
			return true;
		}
		return false;
	}
	
	/**
	 * Nothing moves while the sequence is idle. By then every slot is None, because the sequence
	 * reaches its closing states only when HasRockets is false.
	 */
	static void UpdateRockets() {
		if (DefenseState == DefenseState_Idle)
			return;
		for (int RocketIndex = 0; RocketIndex < MaxRockets; RocketIndex++) {
			// This local State shadows the phase field inside the loop.
			int State = Rockets_State[RocketIndex];
			int StateTime = Map.Time - Rockets_StateStartTime[RocketIndex];
			switch (State) {
			case RocketState_Up:
				// Nothing moves on the entry tick, so a launched rocket is first drawn exactly at
				// the hatch marker.
				if (StateTime != 0) // move upwards
					Rockets_fPosY[RocketIndex] += Script.Cyclop_fRocketUpSpeed;
				break;
			case RocketState_Down:
				if (StateTime != 0) // move downwards
					Rockets_fPosY[RocketIndex] -= Script.Cyclop_fRocketDownSpeed;
				break;
			}
			if (State == RocketState_Up || State == RocketState_Down) {
				int RocketPosX = Rockets_PosX[RocketIndex];
				int RocketPosY = Global.RoundFixed(Rockets_fPosY[RocketIndex]);
				AnimPlayer.SetPos(Map.RefCamPosX + RocketPosX, Map.RefCamPosY + RocketPosY);
				switch (State) {
				case RocketState_Up: {
					AnimPlayer.TransformRect(AM.CyclopRocket_MinX, AM.CyclopRocket_MaxX,
							AM.CyclopRocket_MinY, AM.CyclopRocket_MaxY);
					int BoundsMinX = Global.Res1, BoundsMaxX = Global.Res2, BoundsMinY = Global.Res3, BoundsMaxY = Global.Res4;
					// A rising rocket whose bounds no longer overlap the reference viewport
					// becomes Outside. The continue skips the hero collision for it.
					if (!Map.RectOverlapsRefViewport(BoundsMinX, BoundsMaxX, BoundsMinY, BoundsMaxY)) {
						Rockets_State[RocketIndex] = RocketState_Outside;
						Rockets_StateStartTime[RocketIndex] = Map.Time;
						continue;
					}
					break;
				}
				case RocketState_Down: {
					AnimPlayer.Rotate(2);
					AnimPlayer.TransformRect(AM.CyclopRocket_MinX, AM.CyclopRocket_MaxX,
							AM.CyclopRocket_MinY, AM.CyclopRocket_MaxY);
					int BoundsMinX = Global.Res1, BoundsMaxX = Global.Res2;
					int BoundsMinY = Global.Res3, BoundsMaxY = Global.Res4;
					// The falling rocket explodes once its lowest y reaches the target's world y.
					// Its scraps are stored in the camera-relative scrap list.
					if (BoundsMinY <= Map.RefCamPosY + Rockets_TargetPosY[RocketIndex]) {
						Rockets_State[RocketIndex] = RocketState_None;
						Map.CamScrapsHeadIndex = Map.AddDeathScraps(Map.CamScrapsHeadIndex, RocketPosX, RocketPosY);
						continue;
					}
					break;
				}
				}
				// The rocket's collision box goes into Map.BulletCollBox with damage 30 before
				// Hero.EnumCollGeom runs. Map.BulletHit must be cleared first because the rocket
				// is removed only when it comes back true.
				if (Hero.IsShown()) {
					AnimPlayer.TransformRect(AM.CyclopRocket_CollisionBoxMinX,
							AM.CyclopRocket_CollisionBoxMaxX,
							AM.CyclopRocket_CollisionBoxMinY,
							AM.CyclopRocket_CollisionBoxMaxY);
					Map.BulletCollBoxMinX = Global.Res1;
					Map.BulletCollBoxMaxX = Global.Res2;
					Map.BulletCollBoxMinY = Global.Res3;
					Map.BulletCollBoxMaxY = Global.Res4;
					Map.EnumCollGeomMode = 0;
					Map.BulletHit = false;
					Map.CollDamage = 30;
					Hero.EnumCollGeom();
					if (Map.BulletHit) {
						Rockets_State[RocketIndex] = RocketState_None;
						Map.CamScrapsHeadIndex = Map.AddDeathScraps(Map.CamScrapsHeadIndex, RocketPosX, RocketPosY);
					}
				}
			}
		}
	}
	
	/**
	 * AbsPos is the world position. RelPos is the offset from the reference camera taken in
	 * Activate.
	 */
	static int HullAbsPosX, HullAbsPosY;
	static int HullRelPosX, HullRelPosY;
	static int MoveTime;
	static int BaseShakeStartTime;
	static int SliderMoveMode;
	static final int SliderMoveMode_Left = 0, SliderMoveMode_Right = 1;
	/**
	 * fSliderX is the fixed-point x shift of the slider node, rounded in SetNodeParams.
	 */
	static int fSliderX, fSaveCamSpeed;
	static int SliderShakeStartTime;
	/**
	 * Restarts the slider shake only after the previous one has finished, so repeated calls inside
	 * the duration do not cut it short.
	 */
	static void ShakeSlider() {
		if (Map.Time - SliderShakeStartTime >= AM.CyclopHull_SliderShakeDuration)
			SliderShakeStartTime = Map.Time;
	}
	static int JawClankInterval;
	/**
	 * Transitions recurse so a zero-length follow-up state resolves in the same tick. Opened stays
	 * until UpdateLaser sets Close.
	 */
	static void UpdateJaw() {
		switch (JawState) {
		case JawState_Idle:
			// The jaw clanks only in the CloseEye and act 2 phases, after a random 10 to 60 tick
			// wait that restarts each time the jaw returns to Idle.
			if (State == State_CloseEye || State == State_Act2GunAttack || State == State_Act2RocketAttack) {
				int StateTime = Map.Time - JawStateStartTime;
				if (StateTime >= JawClankInterval) {
					JawState = JawState_Clank;
					JawStateStartTime = Map.Time;
					UpdateJaw();
					break;
				}
			}
			break;
		case JawState_Open:
			int StateTime1 = Map.Time - JawStateStartTime;
			if (StateTime1 == AM.CyclopHull_JawOpenDuration) {
				JawState = JawState_Opened;
				JawStateStartTime = Map.Time;
				UpdateJaw();
				break;
			}
			break;
		case JawState_Opened:
			break;
		case JawState_Close:
			int StateTime2 = Map.Time - JawStateStartTime;
			if (StateTime2 == AM.CyclopHull_JawCloseDuration) {
				JawState = JawState_Idle;
				JawStateStartTime = Map.Time;
				UpdateJaw();
				break;
			}
			break;
		case JawState_Clank:
			int StateTime3 = Map.Time - JawStateStartTime;
			if (StateTime3 == AM.CyclopHull_JawClankDuration) {
				CalcJawClankInterval();
				JawState = JawState_Idle;
				JawStateStartTime = Map.Time;
				UpdateJaw();
				break;
			}
			break;
		}
	}
	static void CalcJawClankInterval() {
		JawClankInterval = Global.RandomNum(10, 60);
	}
	/**
	 * With PaintMode false only nodes that affect markers and collision boxes are posed. Paint
	 * passes true to add purely visual nodes such as the spring, hole, bogies, flares, steam,
	 * pain, gun, hatches and eye.
	 */
	static void SetNodeParams(boolean PaintMode) {
		int BaseShakeTime = Map.Time - BaseShakeStartTime;
		// A start time in the future gives a negative elapsed time, so no shake plays until the
		// scheduled tick.
		if (BaseShakeTime >= 0 && BaseShakeTime < AM.CyclopHull_BaseShakeDuration) {
			int t = AM.CyclopHull_BaseShakeStart + BaseShakeTime;
			if (PaintMode)
				AnimPlayer.SetNodeTime(AM.CyclopHull_Spring, t);
			AnimPlayer.SetNodeTime(AM.CyclopHull_Base, t);
		}
		// The slider node is shifted by the rounded fixed-point slider x.
		int SliderX = Global.RoundFixed(fSliderX);
		AnimPlayer.ShiftNodeX(AM.CyclopHull_Slider, SliderX);
		if (Map.Time - SliderShakeStartTime < AM.CyclopHull_SliderShakeDuration)
			AnimPlayer.SetNodeTime(AM.CyclopHull_Slider,
					AM.CyclopHull_SliderShakeStart + (Map.Time - SliderShakeStartTime));
		// Looping laser states use elapsed time modulo the cycle length. One-shot states play from
		// their start frame.
		switch (LaserState) {
		case LaserState_GatherEnergy:
			AnimPlayer.SetNodeTime(AM.CyclopHull_Laser,
					AM.CyclopHull_GatherEnergyCycleStart
							+ (Map.Time - LaserStateStartTime) % AM.CyclopHull_GatherEnergyCycleDuration);
			break;
		case LaserState_ShootStart:
			AnimPlayer.SetNodeTime(AM.CyclopHull_Laser,
					AM.CyclopHull_LaserShootStartStart + (Map.Time - LaserStateStartTime));
			break;
		case LaserState_Shoot:
			AnimPlayer.SetNodeTime(AM.CyclopHull_Laser,
					AM.CyclopHull_LaserShootCycleStart
							+ (Map.Time - LaserStateStartTime) % AM.CyclopHull_LaserShootCycleDuration);
			break;
		case LaserState_ShootEnd:
			AnimPlayer.SetNodeTime(AM.CyclopHull_Laser,
					AM.CyclopHull_LaserShootEndStart + (Map.Time - LaserStateStartTime));
			break;
		// The else belongs to the inner if, so in paint mode a broken laser shows the dead eye
		// once the eye is killed in the rocket attack or the final, and the blinking hole
		// otherwise.
		case LaserState_Broken:
			if (PaintMode)
				if ((State == State_Act2RocketAttack || State == State_Final) && EyeHealth <= 0) {
					AnimPlayer.SetNodeTime(AM.CyclopHull_Laser, AM.CyclopHull_EyeDeadStart);
				} else {
					// hole blinking
					AnimPlayer.SetNodeTime(AM.CyclopHull_Hole,
							AM.CyclopHull_HoleBlinkStart
									+ (Map.Time - LaserStateStartTime) % AM.CyclopHull_HoleBlinkDuration);
					AnimPlayer.SetNodeTime(AM.CyclopHull_Laser,
							AM.CyclopHull_HoleBlinkStart);
				}
			break;
		}
		switch (JawState) {
		case JawState_Open:
			AnimPlayer.SetNodeTime(AM.CyclopHull_Jaw,
					AM.CyclopHull_JawOpenStart + (Map.Time - JawStateStartTime));
			break;
		// Opened holds the last frame of the opening animation.
		case JawState_Opened:
			AnimPlayer.SetNodeTime(AM.CyclopHull_Jaw,
					AM.CyclopHull_JawOpenStart + AM.CyclopHull_JawOpenDuration - 1);
			break;
		case JawState_Close:
			AnimPlayer.SetNodeTime(AM.CyclopHull_Jaw,
					AM.CyclopHull_JawCloseStart + (Map.Time - JawStateStartTime));
			break;
		case JawState_Clank:
			AnimPlayer.SetNodeTime(AM.CyclopHull_Jaw,
					AM.CyclopHull_JawClankStart + (Map.Time - JawStateStartTime));
			break;
		}
		if (PaintMode) {
			// bogies
			int BogiesShakeTime = MoveTime % 50;
			if (BogiesShakeTime < AM.CyclopHull_BogiesShakeDuration) {
				AnimPlayer.SetNodeTime(AM.CyclopHull_Bogies,
						AM.CyclopHull_BogiesShakeStart + BogiesShakeTime);
			}
			
			// wheel flares
			int Flares1Time = AM.CyclopHull_BigWheelFlaresStart
					+ MoveTime % AM.CyclopHull_BigWheelFlaresDuration;
			// The wheel flares loop on MoveTime, so they stop whenever the hull stops following
			// the camera.
			AnimPlayer.SetNodeTime(AM.CyclopHull_BogiesLeft1Flares, Flares1Time);
			AnimPlayer.SetNodeTime(AM.CyclopHull_BogiesRight1Flares, Flares1Time);
			int Flares2Time = AM.CyclopHull_SmallWheelFlaresStart
					+ MoveTime % AM.CyclopHull_SmallWheelFlaresDuration;
			AnimPlayer.SetNodeTime(AM.CyclopHull_BogiesLeft2Flares, Flares2Time);
			AnimPlayer.SetNodeTime(AM.CyclopHull_BogiesRight2Flares, Flares2Time);
			
			// steam
			int SteamTime = AM.CyclopHull_SteamStart
					+ Map.Time / 5 % AM.CyclopHull_SteamDuration;
			// The steam advances one frame every 5 ticks.
			AnimPlayer.SetNodeTime(AM.CyclopHull_LeftSteam, SteamTime);
			AnimPlayer.SetNodeTime(AM.CyclopHull_RightSteam, SteamTime);
			
			// pain
			if (Map.Time - LaserDamageTime < AM.CyclopHull_LaserPainDuration)
				AnimPlayer.SetNodeTime(AM.CyclopHull_LaserTube,
						AM.CyclopHull_LaserPainStart + (Map.Time - LaserDamageTime));
			
			// gun shoot
			if (Map.Time - GunShootTime < AM.CyclopHull_GunShootDuration)
				AnimPlayer.SetNodeTime(AM.CyclopHull_Gun,
						AM.CyclopHull_GunShootStart + (Map.Time - GunShootTime));
			// Gun recoil and shell drop each play once from their stamped time.
			if (Map.Time - ShellDropTime < AM.CyclopHull_ShellDropDuration)
				AnimPlayer.SetNodeTime(AM.CyclopHull_Shell,
						AM.CyclopHull_ShellDropStart + (Map.Time - ShellDropTime));
				
			// hatches
			switch (DefenseState) {
			// Only the active hatch animates. Shoot holds the fully open frame, and CloseHatch
			// plays the closing frames only during its duration.
			case DefenseState_OpenHatch:
				int HatchOpenTime =
						AM.CyclopHull_HatchesOpenStart + (Map.Time - DefenseStateStartTime);
				switch (ActiveHatch) {
				case Hatch_Left:
					AnimPlayer.SetNodeTime(AM.CyclopHull_LeftHatch,
							HatchOpenTime);
					AnimPlayer.SetNodeTime(AM.CyclopHull_LeftLaunchPadLight,
							HatchOpenTime);
					break;
				case Hatch_Right:
					AnimPlayer.SetNodeTime(AM.CyclopHull_RightHatch,
							HatchOpenTime);
					AnimPlayer.SetNodeTime(AM.CyclopHull_RightLaunchPadLight,
							HatchOpenTime);
					break;
				}
				break;
			case DefenseState_Shoot:
				int HatchOpenTime2 = AM.CyclopHull_HatchesOpenStart
						+ AM.CyclopHull_HatchesOpenDuration - 1;
				switch (ActiveHatch) {
				case Hatch_Left:
					AnimPlayer.SetNodeTime(AM.CyclopHull_LeftHatch, HatchOpenTime2);
					AnimPlayer.SetNodeTime(AM.CyclopHull_LeftLaunchPadLight, HatchOpenTime2);
					break;
				case Hatch_Right:
					AnimPlayer.SetNodeTime(AM.CyclopHull_RightHatch, HatchOpenTime2);
					AnimPlayer.SetNodeTime(AM.CyclopHull_RightLaunchPadLight, HatchOpenTime2);
					break;
				}
				break;
			case DefenseState_CloseHatch:
				if (Map.Time - DefenseStateStartTime < AM.CyclopHull_HatchesCloseDuration) {
					int HatchCloseTime = AM.CyclopHull_HatchesCloseStart
							+ (Map.Time - DefenseStateStartTime);
					switch (ActiveHatch) {
					case Hatch_Left:
						AnimPlayer.SetNodeTime(AM.CyclopHull_LeftHatch,
								HatchCloseTime);
						AnimPlayer.SetNodeTime(AM.CyclopHull_LeftLaunchPadLight,
								HatchCloseTime);
						break;
					case Hatch_Right:
						AnimPlayer.SetNodeTime(AM.CyclopHull_RightHatch,
								HatchCloseTime);
						AnimPlayer.SetNodeTime(AM.CyclopHull_RightLaunchPadLight,
								HatchCloseTime);
						break;
					}
				}
				break;
			}
			
			// eye blinking
			int EyeTime = 0;
			// EyeTime 0 means no phase-driven eye frame, and the pain animation is used only then.
			switch (State) {
			case State_Act1LaserAttack:
				switch (LaserState) {
				case LaserState_CloseEye:
					EyeTime =
							AM.CyclopHull_EyeCloseStart + (Map.Time - LaserStateStartTime);
					break;
				case LaserState_GatherEnergy:
				case LaserState_ShootStart:
				case LaserState_Shoot:
				case LaserState_ShootEnd:
					EyeTime = AM.CyclopHull_EyeCloseStart
							+ AM.CyclopHull_EyeCloseDuration - 1;
					break;
				// Plays the closing animation backwards. With a duration of 8, elapsed 0 shows
				// start+7 and elapsed 7 shows start.
				case LaserState_OpenEye:
					EyeTime = AM.CyclopHull_EyeCloseStart
							+ AM.CyclopHull_EyeCloseDuration - 1 - (Map.Time - LaserStateStartTime);
					break;
				}
				break;
			case State_CloseEye:
				EyeTime =
						AM.CyclopHull_EyeCloseStart + (Map.Time - StateStartTime);
				break;
			case State_Act2GunAttack:
				EyeTime = AM.CyclopHull_EyeCloseStart + AM.CyclopHull_EyeCloseDuration - 1;
				break;
			case State_Act2RocketAttack:
				// The death animation plays once from the last eye hit and then holds its final
				// frame through Math.min.
				if (EyeHealth <= 0) {
					EyeTime = AM.CyclopHull_EyeDeadStart
							+ Math.min(Map.Time - EyeDamageTime, AM.CyclopHull_EyeDeadDuration - 1);
					break;
				}
				switch (DefenseState) {
				case DefenseState_Idle:
					EyeTime = AM.CyclopHull_EyeCloseStart + AM.CyclopHull_EyeCloseDuration - 1;
					break;
				case DefenseState_OpenEye:
					EyeTime = AM.CyclopHull_EyeCloseStart + AM.CyclopHull_EyeCloseDuration - 1
							- (Map.Time - DefenseStateStartTime);
					break;
				case DefenseState_CloseEye:
					EyeTime =
							AM.CyclopHull_EyeCloseStart + (Map.Time - DefenseStateStartTime);
					break;
				}
				break;
			case State_Final:
				EyeTime = AM.CyclopHull_EyeDeadStart;
				break;
			}
			if (EyeTime == 0 && Map.Time - EyeDamageTime < AM.CyclopHull_EyePainDuration)
				EyeTime = AM.CyclopHull_EyePainStart + (Map.Time - EyeDamageTime);
			if (EyeTime != 0)
				AnimPlayer.SetNodeTime(AM.CyclopHull_Eye, EyeTime);
		}
	}
	
	static void LoopOffset(int dx, int dy) {
		// Only in idle and in the final is the hull world-anchored. Other states recompute its
		// position from the camera every tick.
		if (State == State_Idle || State == State_Final) {
			HullAbsPosX += dx;
			HullAbsPosY += dy;
		}
	}
	/**
	 * Collision boxes and the bead position are cached by Update for EnumCollGeom and Paint.
	 */
	static int LaserBeadX, LaserCollBoxMinX, LaserCollBoxMaxX, LaserCollBoxMinY, LaserCollBoxMaxY;
	static int LaserScrapsHeadIndex, LaserDamageTime;
	static int GunShootTime, ShellDropTime;
	static int EyeCollBoxMinX, EyeCollBoxMaxX, EyeCollBoxMinY, EyeCollBoxMaxY;
	static int EyeScrapsHeadIndex, EyeHealth, EyeDamageTime;
	/**
	 * Hits use the boxes cached by the last Update. After each handled hit, EndHandleColl runs and
	 * ExitEnumCollGeom decides whether enumeration stops here.
	 */
	static void EnumCollGeom() {
		if (State == State_None)
			return;
		if (State != State_Idle) {
			// The laser can be hit in every active phase until it is broken.
			if (LaserState != LaserState_Broken && Map.YieldCollABox(LaserCollBoxMinX, LaserCollBoxMaxX,
					LaserCollBoxMinY, LaserCollBoxMaxY)) {
				// A CollDamage of Integer.MAX_VALUE kills outright instead of being subtracted.
				if (Map.CollDamage == Integer.MAX_VALUE)
					LaserHealth = 0;
				else
					LaserHealth -= Map.CollDamage;
				// Debris offsets are relative to the laser center because Paint draws laser scraps
				// around that center.
				int LaserCenterX = LaserCollBoxMinX + LaserCollBoxMaxX >> 1;
				int LaserCenterY = LaserCollBoxMinY + LaserCollBoxMaxY >> 1;
				if (LaserHealth > 0)
					LaserScrapsHeadIndex = Map.AddDebris(LaserScrapsHeadIndex, Map.DebrisPosX - LaserCenterX,
							Map.DebrisPosY - LaserCenterY);
				else {
					LaserScrapsHeadIndex = Map.AddDeathScraps(LaserScrapsHeadIndex, 0, 0);
					LaserState = LaserState_Broken;
					LaserStateStartTime = Map.Time;
					Map.AddFloatingBonus(11, LaserCenterX, LaserCenterY);
				}
				LaserDamageTime = Map.Time;
				Map.EndHandleColl();
				if (Map.ExitEnumCollGeom())
					return;
			}
			// && binds tighter than ||. The eye is hittable through the whole act 1 gun attack and
			// during the rocket attack while its health is above 0.
			if ((State == State_Act1GunAttack || State == State_Act2RocketAttack && EyeHealth > 0)
					&& Map.YieldCollABox(EyeCollBoxMinX, EyeCollBoxMaxX, EyeCollBoxMinY, EyeCollBoxMaxY)) {
				if (Map.CollDamage == Integer.MAX_VALUE)
					EyeHealth = 0;
				else
					EyeHealth -= Map.CollDamage;
				// In act 1 the eye only triggers the laser attack, so it always gets debris. In
				// act 2 the killing hit gets death scraps.
				if (State == State_Act1GunAttack || (EyeHealth > 0))
					EyeScrapsHeadIndex = Map.AddDebris(EyeScrapsHeadIndex,
							Map.DebrisPosX - (EyeCollBoxMinX + EyeCollBoxMaxX >> 1),
							Map.DebrisPosY - (EyeCollBoxMinY + EyeCollBoxMaxY >> 1));
				else
					EyeScrapsHeadIndex = Map.AddDeathScraps(EyeScrapsHeadIndex, 0, 0);
				EyeDamageTime = Map.Time;
				Map.EndHandleColl();
				if (Map.ExitEnumCollGeom())
					return;
			}
		}
	}
	/**
	 * The hull is drawn inside its own saved transform, translated to its world position, with the
	 * full paint-mode node parameters.
	 */
	static void Paint() {
		if (State != State_None) {
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate(HullAbsPosX, HullAbsPosY);
			SetNodeParams(true);
			AnimPlayer.Paint(AM.CyclopHull, 0);
			AnimPlayer.ResetNodeParams();
			AnimPlayer.RestoreTransform();
			if (DefenseState != DefenseState_Idle) {
				boolean PaintTargets = true;
				// Blinking hides the targets on odd half-intervals, as computed below.
				if (DefenseState == DefenseState_BlinkTargets) {
					int n = (Map.Time - DefenseStateStartTime) / DefenseBlinkInterval; // blink target
					if ((n & 1) == 1)
						PaintTargets = false;
				}
				if (PaintTargets) {
					// paint targets
					for (int RocketIndex = 0; RocketIndex < MaxRockets; RocketIndex++) {
						int s = Rockets_State[RocketIndex];
						// Targets show while rockets wait for them and while they fall.
						if (s != RocketState_Target && s != RocketState_Down)
							continue;
						AnimPlayer.SaveTransform();
						AnimPlayer.Translate(Map.RefCamPosX + Rockets_TargetPosX[RocketIndex],
								Map.RefCamPosY + Rockets_TargetPosY[RocketIndex]);
						AnimPlayer.Paint(AM.Target, 0);
						AnimPlayer.RestoreTransform();
					}
				}
				// paint rockets flying down
				for (int RocketIndex = 0; RocketIndex < MaxRockets; RocketIndex++) {
					if (Rockets_State[RocketIndex] != RocketState_Down)
						continue;
					AnimPlayer.SaveTransform();
					AnimPlayer.Translate(Map.RefCamPosX + Rockets_PosX[RocketIndex],
							Map.RefCamPosY + Global.RoundFixed(Rockets_fPosY[RocketIndex]));
					AnimPlayer.Rotate(2);
					AnimPlayer.Paint(AM.CyclopRocket, Map.Time - Rockets_StateStartTime[RocketIndex]);
					AnimPlayer.RestoreTransform();
				}
			}
			if (LaserScrapsHeadIndex != -1) {
				int LaserCenterX = LaserCollBoxMinX + LaserCollBoxMaxX >> 1;
				int LaserCenterY = LaserCollBoxMinY + LaserCollBoxMaxY >> 1;
				Map.PaintScraps(LaserScrapsHeadIndex, LaserCenterX, LaserCenterY);
			}
			if (EyeScrapsHeadIndex != -1) {
				int EyeCenterX = EyeCollBoxMinX + EyeCollBoxMaxX >> 1;
				int EyeCenterY = EyeCollBoxMinY + EyeCollBoxMaxY >> 1;
				Map.PaintScraps(EyeScrapsHeadIndex, EyeCenterX, EyeCenterY);
			}
		}
	}
	
	/**
	 * Rising rockets are drawn at the node of the active hatch's marker only.
	 */
	static void PaintSpecialAnimNode(int AnimOffset, int NodeOffset) {
		if (NodeOffset == AM.CyclopHull_LeftRocketMarker) {
			if (DefenseState != DefenseState_Idle && ActiveHatch == Hatch_Left)
				PaintUpRockets();
		} else if (NodeOffset == AM.CyclopHull_RightRocketMarker) {
			if (DefenseState != DefenseState_Idle && ActiveHatch == Hatch_Right)
				PaintUpRockets();
		}
	}
	/**
	 * Rocket positions are absolute, so each one starts from the saved transform, not the hull's.
	 */
	static void PaintUpRockets() {
		for (int RocketIndex = 0; RocketIndex < MaxRockets; RocketIndex++) {
			if (Rockets_State[RocketIndex] != RocketState_Up)
				continue;
			AnimPlayer.CopySavedTransform();
			AnimPlayer.Translate(Map.RefCamPosX + Rockets_PosX[RocketIndex],
					Map.RefCamPosY + Global.RoundFixed(Rockets_fPosY[RocketIndex]));
			AnimPlayer.Paint(AM.CyclopRocket, Map.Time - Rockets_StateStartTime[RocketIndex]);
		}
		// Leaves the transform as the saved transform plus the hull translation, matching what
		// Paint set up around painting the hull.
		AnimPlayer.CopySavedTransform();
		AnimPlayer.Translate(HullAbsPosX, HullAbsPosY);
	}
	static void PaintCollGeom() {
		if (State == State_None)
			return;
		if (DefenseState != DefenseState_Idle && Hero.IsShown()) {
			for (int RocketIndex = 0; RocketIndex < MaxRockets; RocketIndex++) {
				byte s = Rockets_State[RocketIndex];
			}
		}
		// Draws the target box in world coordinates in the states where targets exist.
		if (DefenseState == DefenseState_CreateTarget || DefenseState == DefenseState_BlinkTargets
				|| DefenseState == DefenseState_Delay2 || DefenseState == DefenseState_RocketDown
				|| DefenseState == DefenseState_WaitRockets)
			Map.PaintABox(Map.RefCamPosX + DefenseTargetBoxMinX, Map.RefCamPosX + DefenseTargetBoxMaxX,
					Map.RefCamPosY + DefenseTargetBoxMinY, Map.RefCamPosY + DefenseTargetBoxMaxY);
	}
	static void MarkAnims() {
		if (State != State_None) {
			AnimPlayer.Mark(AM.CyclopHull, 1);
			AnimPlayer.Mark(AM.CyclopRocket, MaxRockets);
			AnimPlayer.Mark(AM.Target, 1);
			Map.MarkAnimsForCutScene(14);
		}
	}
	static void KeyDown(int Key) {
		if (State == State_None)
			return;
	}
	
	/**
	 * Res1 is the current value and Res2 the maximum of 3000. False means no bar. Example:
	 * LaserHealth 400 in act 1 reports 2400, and entering act 2 reports 2000.
	 */
	static boolean GetHealths() {
		switch (State) {
		case State_None:
		case State_Idle:
		case State_Final:
			return false;
		case State_Act1GunAttack:
		case State_Act1LaserAttack:
		case State_CloseEye:
			// Negative health is clamped to 0 so the bar never drops below the act 2 range while
			// act 1 lasts.
			Global.Res1 = Math.max(LaserHealth, 0) + 2000;
			break;
		case State_Act2GunAttack:
		case State_Act2RocketAttack:
			Global.Res1 = Math.max(EyeHealth, 0);
			break;
		}
		Global.Res2 = 3000;
		return true;
	}
}
