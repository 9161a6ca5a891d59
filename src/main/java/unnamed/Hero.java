/*
 * Runs the player ship for the active map: lives, health, armor, weapon level, bonuses, damage and
 * death, and drawing of the hull, shadow, debris and sparks. All state is static. Position is kept
 * as fixed-point offsets from the camera (fRelPosX, fRelPosY). CalcAbsPos turns those offsets into
 * absolute pixels, collision boxes and gun points, which shooting, collision and painting then
 * read. Update drives a state machine from State_Enter to State_Normal, and Leave moves the ship
 * to State_Leave, while Hide and Show switch to and from State_Hidden; death sends the ship back
 * through State_Enter. Integer.MIN_VALUE marks any position, box or drag anchor that is undefined.
 */
package unnamed;

/**
 * One ship per game: every member is static, so all callers share a single hero state.
 */
class Hero
{
	//*****************************************************************************
	// Game data
	//*****************************************************************************

	static final int
		State_Enter = 0,
		State_Normal = 1,
		State_Leave = 2,
		State_Hidden = 3;

	/**
	 * Both values are in Map.Time ticks or roll steps. PainDuration is how long the pain frames
	 * play after a hit. MaxRoll bounds Roll to [-3, 3], the seven cases SetNodeParams handles.
	 */
	static final int
		PainDuration = 10,
		MaxRoll = 3;

	/**
	 * Bit flags read from the first short of a weapon element. They combine, so 0x05 fires from
	 * the center gun and the second side gun.
	 */
	static final int
		GunSet_Center = 0x01,
		GunSet_Side1 = 0x02,
		GunSet_Side2 = 0x04;

	/**
	 * NumLives is the total count. The three NumLivesOnLevel counters split it into buckets that
	 * Die drains in order 1, 2, 3.
	 */
	static int
		NumLives,
		NumLivesOnLevel1,
		NumLivesOnLevel2,
		NumLivesOnLevel3,
		WeaponLevel0,
		WeaponLevel,

		State,
		StateStartTime,

		Health, // [0, 100]
		Armor, // [0, 100]
		NumUltimates;
	/**
	 * Gates both UpdateWeapon calls in Update and HasLaserRays.
	 */
	static boolean
		Shoot; // Is shooting enabled
	/**
	 * Names prefixed with f are fixed-point values (see Global.FixedFromInt and RoundFixed)
	 * relative to the camera reference. The *Time fields are Map.Time stamps.
	 */
	static int
		WeaponTime, // Time to determine which bullets to fire (in cycle)

		fRelPosX,
		fRelPosY,
		Roll,

		PainStartTime,
		PainEndTime,
		FastShootEndTime,
		ProtectionEndTime,
		Laser1HitTime,
		Laser2HitTime,
		LastTimeWithSparks1,
		LastTimeWithSparks2,

		ScrapsHeadIndex,
		NumDeaths,

		fDragStartRelPosX,
		fDragStartRelPosY;

	/**
	 * A request that the next Update consumes; setting it does not itself fire a blast.
	 */
	static boolean
		UseUltimate;

	/**
	 * Set by Die on map index 16 and cleared again the next time damage lands outside protection.
	 */
	public static boolean
		LEVEL17_Die;


	//*****************************************************************************
	// Computed data
	//*****************************************************************************

	static int
		AbsPosX,
		AbsPosY,

		CollBox1MinX,
		CollBox1MaxX,
		CollBox1MinY,
		CollBox1MaxY,

		CollBox2MinX,
		CollBox2MaxX,
		CollBox2MinY,
		CollBox2MaxY,

		CenterBulletPosX,
		CenterBulletPosY,
		SideBullet1PosX,
		SideBullet1PosY,
		SideBullet2PosX,
		SideBullet2PosY,

		LaserRay1CollBoxMinX,
		LaserRay1CollBoxMaxX,
		LaserRay1CollBoxMinY,
		LaserRay1CollBoxMaxY,

		LaserRay2CollBoxMinX,
		LaserRay2CollBoxMaxX,
		LaserRay2CollBoxMinY,
		LaserRay2CollBoxMaxY,

		Sparks1PosX,
		Sparks1PosY,
		Sparks2PosX,
		Sparks2PosY;


	//*****************************************************************************
	// Reset
	//*****************************************************************************

	static void Reset()
	{
		// Reset numbers of lives
		NumLives = Profile.Active.NumLives;
		// Profile lives start in bucket 2, and bonus lives (TakeBonus case 10) go to bucket 1, so
		// Die spends bonus lives before profile lives.
		NumLivesOnLevel1 = 0;
		NumLivesOnLevel2 = Profile.Active.NumLives;
		NumLivesOnLevel3 = 0;

		// Set the weapon level
		WeaponLevel = WeaponLevel0;
	}


	//*****************************************************************************
	// MapInit
	//*****************************************************************************

	static void MapInit()
	{
		// Only play mode 0 resets the hero; in any other mode the fields keep their previous
		// values.
		if(Map.PlayMode == 0)
		{
			// Clamp the weapon level to the map's limits
			WeaponLevel0 = WeaponLevel = Global.Clamp(WeaponLevel, Map.MinHeroWeaponLevel, Map.MaxHeroWeaponLevel);

			// The entry animation is timed from StateStartTime; Update switches to Normal once it
			// has played out.
			State = State_Enter;
			StateStartTime = Map.Time;

			Health = 100;
			Armor = 0;
			NumUltimates = 0;

			Shoot = true;
			WeaponTime = 0;

			fRelPosX = 0;
			// There is no Y position until the first Update in Enter runs CalcRelPosYDuringEnter.
			fRelPosY = Integer.MIN_VALUE;
			Roll = 0;

			// Start equals end, so the check Map.Time < PainEndTime in SetNodeParams is false and
			// no pain frames show.
			PainStartTime = PainEndTime = Map.Time;
			ProtectionEndTime = Map.Time;
			FastShootEndTime = Map.Time;
			// Hit stamps 1000 ticks in the past keep the laser-hit frames out of range, as long as
			// Hero2Hull_LaserHitDuration is at most 1000.
			Laser1HitTime = Laser2HitTime = Map.Time - 1000;

			// -1 is the empty scraps list.
			ScrapsHeadIndex = -1;
			UseUltimate = false;
			NumDeaths = 0;
			// MIN_VALUE means no drag is in progress; PointerDrag tests only the X anchor, because
			// both anchors are always set together.
			fDragStartRelPosX = Integer.MIN_VALUE;
			fDragStartRelPosY = Integer.MIN_VALUE;

			// The computed boxes and gun points stay undefined until the first CalcAbsPos.
			SetAbsPosUndef();

			// In Paint this gives AfterStartDiff = 999, so the sparks stay hidden unless
			// Sparks_EndDuration exceeds 999.
			LastTimeWithSparks1 = Map.Time - 1000;
			LastTimeWithSparks2 = Map.Time - 1000;
		}
	}


	//*****************************************************************************
	// SetAbsPosUndef
	//*****************************************************************************

	static void SetAbsPosUndef()
	{
		// Every computed field gets the same MIN_VALUE sentinel. Callers check IsShown, not these
		// values, before using them.
		AbsPosX = Integer.MIN_VALUE;
		AbsPosY = Integer.MIN_VALUE;

		CollBox1MinX = Integer.MIN_VALUE;
		CollBox1MaxX = Integer.MIN_VALUE;
		CollBox1MinY = Integer.MIN_VALUE;
		CollBox1MaxY = Integer.MIN_VALUE;

		CollBox2MinX = Integer.MIN_VALUE;
		CollBox2MaxX = Integer.MIN_VALUE;
		CollBox2MinY = Integer.MIN_VALUE;
		CollBox2MaxY = Integer.MIN_VALUE;

		CenterBulletPosX = Integer.MIN_VALUE;
		CenterBulletPosY = Integer.MIN_VALUE;

		SideBullet1PosX = Integer.MIN_VALUE;
		SideBullet1PosY = Integer.MIN_VALUE;

		SideBullet2PosX = Integer.MIN_VALUE;
		SideBullet2PosY = Integer.MIN_VALUE;

		LaserRay1CollBoxMinX = Integer.MIN_VALUE;
		LaserRay1CollBoxMaxX = Integer.MIN_VALUE;
		LaserRay1CollBoxMinY = Integer.MIN_VALUE;
		LaserRay1CollBoxMaxY = Integer.MIN_VALUE;

		LaserRay2CollBoxMinX = Integer.MIN_VALUE;
		LaserRay2CollBoxMaxX = Integer.MIN_VALUE;
		LaserRay2CollBoxMinY = Integer.MIN_VALUE;
		LaserRay2CollBoxMaxY = Integer.MIN_VALUE;

		Sparks1PosX = Integer.MIN_VALUE;
		Sparks1PosY = Integer.MIN_VALUE;

		Sparks2PosX = Integer.MIN_VALUE;
		Sparks2PosY = Integer.MIN_VALUE;
	}


	//*****************************************************************************
	// KeyDown
	//*****************************************************************************

	static void KeyDown(int keyCode)
	{
		if (Map.PlayMode == 0) {

		}
	}


	//*****************************************************************************
	// Event handlers
	//*****************************************************************************

	static void PointerDown()
	{
		// The drag anchor is only set in Normal, so touches during entry, leaving or hiding never
		// start a drag.
		if(State == State_Normal)
		{
			fDragStartRelPosX = fRelPosX;
			fDragStartRelPosY = fRelPosY;
		}
	}


	static void PointerDrag()
	{
		// With no anchor (no PointerDown in Normal, or a drag already cancelled), pointer moves
		// are ignored.
		if(fDragStartRelPosX != Integer.MIN_VALUE)
		{
			if(State == State_Normal)
			{
				// The drift target is the anchor plus the pointer's offset since the drag began.
				// For example, anchor X 10.0 with the pointer moved +3.0 gives target 13.0. The
				// hero drifts there from its current spot at control speed.
				Map.StartDrift(
					fRelPosX,
					fRelPosY,
					fDragStartRelPosX +
						(Map.fPointerRelPosX - Map.fDragStartPointerRelPosX),
					fDragStartRelPosY +
						(Map.fPointerRelPosY - Map.fDragStartPointerRelPosY),
					Script.Hero_fControlSpeed);

				// When Map.TunnelStart < Map.TunnelEnd, the drift velocity computed by StartDrift
				// is scaled up. Screens whose longer side exceeds 1280 pixels get ×4, others ×2.
				if(Map.TunnelStart < Map.TunnelEnd)
				{
					int f;

					if(Math.max(Global.ScreenWidthReal, Global.ScreenHeightReal) > 1280)
						f = 4;
					else
						f = 2;

					Map.fDriftVelX *= f;
					Map.fDriftVelY *= f;
				}
			}
			else
			{
				// Not in normal state: cancel dragging
				fDragStartRelPosX = Integer.MIN_VALUE;
				fDragStartRelPosY = Integer.MIN_VALUE;
			}
		}
	}


	static void PointerUp()
	{
		// Stop dragging
		fDragStartRelPosX = Integer.MIN_VALUE;
		fDragStartRelPosY = Integer.MIN_VALUE;
	}


	//*****************************************************************************
	// Leave
	//*****************************************************************************

	static void Leave()
	{
		// The guard keeps repeated calls from restarting the leave timer.
		if(State != State_Leave)
		{
			State = State_Leave;
			StateStartTime = Map.Time;
		}
	}


	//*****************************************************************************
	// Update
	//*****************************************************************************

	static void Update()
	{
		// The whole per-tick update runs only in play mode 0.
		if(Map.PlayMode == 0)
		{
			switch(State)
			{
			case State_Enter:
				// The switch to Normal fires only when elapsed time equals the duration exactly,
				// so Map.Time must pass through that value while in Enter.
				if(
					(Map.Time - StateStartTime) ==
					AM.Hero2Enter_Duration)
				{
					State = State_Normal;
					StateStartTime = Map.Time;
					// Reprocessing the tick in Normal gives the hero input, clamping and shooting
					// on this same tick. The return keeps the common steps below from running
					// twice.
					Update();
					return;
				}
				else
					CalcRelPosYDuringEnter();
				break;

			case State_Normal:
			{
				int
					fNewRelPosY = fRelPosY,
					fClampedRelPosY;

				// Down lowers Y and Up raises it. Any key press cancels a pointer drift, so the
				// keyboard takes over at once.
				if(Kbd.DirDownIsDown())
				{
					fNewRelPosY -= Script.Hero_fControlSpeed;
					Map.StopDrift();
				}

				if(Kbd.DirUpIsDown())
				{
					fNewRelPosY += Script.Hero_fControlSpeed;
					Map.StopDrift();
				}

				{
					// The bounds keep the hull's limit box inside the viewport: viewport min minus
					// the box's min offset, and viewport max minus its max offset, converted to
					// fixed point.
					int fDriftMinRelPosY = Global.FixedFromInt(Map.ViewportRelMinY - AM.Hero2Hull_LimitBoxMinY);
					int fDriftMaxRelPosY = Global.FixedFromInt(Map.ViewportRelMaxY - AM.Hero2Hull_LimitBoxMaxY);

					// While a drift is active, the drift position replaces the keyboard result.
					// Either one is then clamped, for example a value below fDriftMinRelPosY is
					// raised to that bound.
					fClampedRelPosY = Math.max(
						Map.DriftState != 0 ?
							Map.fDriftRelPosY : fNewRelPosY,
						fDriftMinRelPosY);

					fClampedRelPosY = Math.min(fClampedRelPosY, fDriftMaxRelPosY);
				}

				fRelPosY = fClampedRelPosY;
				break;
			}
			case State_Leave:
				// Leaving moves upward by a fixed speed with no clamping, so the hull can pass the
				// viewport's top edge.
				fRelPosY += Script.Hero_fLeaveSpeed;
				break;
			}

			// Horizontal control, position, shooting and the exit test run for every visible
			// state, including Enter and Leave.
			if (State != State_Hidden)
			{
				int
					fNewRelPosX = fRelPosX,
					fClampedRelPosX;

				if(Kbd.DirLeftIsDown())
				{
					fNewRelPosX -= Script.Hero_fControlSpeed;
					Map.StopDrift();
				}

				if(Kbd.DirRightIsDown())
				{
					fNewRelPosX += Script.Hero_fControlSpeed;
					Map.StopDrift();
				}

				{
					int fDriftMinRelPosX = Global.FixedFromInt(Map.ViewportRelMinX - AM.Hero2Hull_LimitBoxMinX);
					int fDriftMaxRelPosX = Global.FixedFromInt(Map.ViewportRelMaxX - AM.Hero2Hull_LimitBoxMaxX);

					fClampedRelPosX = Math.max(
						Map.DriftState != 0 ?
							Map.fDriftRelPosX : fNewRelPosX,
						fDriftMinRelPosX);

					fClampedRelPosX = Math.min(fClampedRelPosX, fDriftMaxRelPosX);
				}

				// During a drag, Roll is frozen on ticks when X does not change. Without a drag,
				// UpdateRoll runs every tick, even with a zero delta.
				if(fClampedRelPosX != fRelPosX || fDragStartRelPosX == Integer.MIN_VALUE)
					Roll = Map.UpdateRoll(Roll, fClampedRelPosX - fRelPosX, MaxRoll);

				fRelPosX = fClampedRelPosX;

				// This must come before shooting, because UpdateWeapon reads the gun points
				// CalcAbsPos computes.
				CalcAbsPos();

				// Shoot
				if (Game.GameMode != 1 && Shoot)
				{
					// Fast shooting calls UpdateWeapon twice, so WeaponTime advances two steps per
					// tick and every pattern fires at double rate.
					if (Map.Time < FastShootEndTime)
					{
						UpdateWeapon();
						UpdateWeapon();
					}
					else
					{
						UpdateWeapon();
					}
				}

				// The leave ends once the hull's limit-box min Y reaches RefViewportMaxY.
				if(State == State_Leave && Map.RefViewportMaxY <= AbsPosY + AM.Hero2Hull_LimitBoxMinY)
					Map.ExitSuccess();
			}

			// Shift scraps by camera's velocity and rotate them
			ScrapsHeadIndex = Map.UpdateScraps(ScrapsHeadIndex);

			// Ultimate blast
			if(UseUltimate)
			{
				// The flag is cleared first, so a request made with no ultimates, or while a blast
				// is running, is dropped, not queued.
				UseUltimate = false;

				if(NumUltimates > 0)
				{
					// Only one blast can run at a time; the count drops only when a new blast
					// actually starts.
					if(!Map.HasUltimateBlast())
					{
						Map.UltimateBlastStartTime = Map.Time;
						NumUltimates--;
					}
				}
			}
		}
	}


	//*****************************************************************************
	// CalcRelPosYDuringEnter
	//*****************************************************************************

	static void CalcRelPosYDuringEnter()
	{
		int
			Time = Map.Time - StateStartTime;

		// The animation is anchored at x 0 and the viewport's min Y, so the marker position it
		// leaves in Global.Res2 is already camera-relative. Only Y is used.
		AnimPlayer.SetPos(0, Map.ViewportRelMinY);
		AnimPlayer.GetMarkerPos(
			AM.Hero2Enter,
			AM.Hero2Enter_Hero,
			Time);

		fRelPosY = Global.FixedFromInt(Global.Res2);
	}


	//*****************************************************************************
	// CalcAbsPos
	//*****************************************************************************

	static void CalcAbsPos()
	{
		// Rounds the fixed-point offsets and adds the camera reference to get absolute pixels. For
		// example, RefCamPosY 500 and fRelPosY of 20.5 round to about 520 or 521.
		AbsPosX = Map.RefCamPosX + Global.RoundFixed(fRelPosX);
		AbsPosY = Map.RefCamPosY + Global.RoundFixed(fRelPosY);

		// Node params are set without effects, so geometry comes from the hull's roll frame. Each
		// GetRect or GetMarkerPos call overwrites Global.Res1 to Res4, so its results are copied
		// before the next call.
		AnimPlayer.SetPos(AbsPosX, AbsPosY);
		SetNodeParams(false);

		// Collision boxes
		AnimPlayer.GetRect(AM.Hero2Hull, AM.Hero2Hull_CollBox1, 0);
		CollBox1MinX = Global.Res1; CollBox1MaxX = Global.Res2;
		CollBox1MinY = Global.Res3; CollBox1MaxY = Global.Res4;

		AnimPlayer.GetRect(AM.Hero2Hull, AM.Hero2Hull_CollBox2, 0);
		CollBox2MinX = Global.Res1; CollBox2MaxX = Global.Res2;
		CollBox2MinY = Global.Res3; CollBox2MaxY = Global.Res4;

		// Bullet points
		AnimPlayer.GetMarkerPos(AM.Hero2Hull, AM.Hero2Hull_CenterGun, 0);
		CenterBulletPosX = Global.Res1; CenterBulletPosY = Global.Res2;

		AnimPlayer.GetMarkerPos(AM.Hero2Hull, AM.Hero2Hull_SideGun1, 0);
		SideBullet1PosX = Global.Res1; SideBullet1PosY = Global.Res2;

		AnimPlayer.GetMarkerPos(AM.Hero2Hull, AM.Hero2Hull_SideGun2, 0);
		SideBullet2PosX = Global.Res1; SideBullet2PosY = Global.Res2;

		// Laser ray collision boxes
		if(Game.GameMode == 1)
		{
			AnimPlayer.GetRect(AM.Hero2Hull, AM.Hero2Hull_LaserRay1CollBox, 0);
			LaserRay1CollBoxMinX = Global.Res1; LaserRay1CollBoxMaxX = Global.Res2;
			LaserRay1CollBoxMinY = Global.Res3; LaserRay1CollBoxMaxY = Global.Res4;

			AnimPlayer.GetRect(AM.Hero2Hull, AM.Hero2Hull_LaserRay2CollBox, 0);
			LaserRay2CollBoxMinX = Global.Res1; LaserRay2CollBoxMaxX = Global.Res2;
			LaserRay2CollBoxMinY = Global.Res3; LaserRay2CollBoxMaxY = Global.Res4;
		}

		// Sparks power line positions
		{
			AnimPlayer.GetMarkerPos(AM.Hero2Hull, AM.Hero2Hull_Sparks1, 0);
			Sparks1PosX = Global.Res1; Sparks1PosY = Global.Res2;

			AnimPlayer.GetMarkerPos(AM.Hero2Hull, AM.Hero2Hull_Sparks2, 0);
			Sparks2PosX = Global.Res1; Sparks2PosY = Global.Res2;
		}

		// Clears the node times so later paints start from default nodes.
		AnimPlayer.ResetNodeParams();
	}


	//*****************************************************************************
	// Enable/DisableShoot
	//*****************************************************************************

	static void DisableShoot()
	{
		Shoot = false;
	}
	/**
	 * Resetting WeaponTime restarts every firing pattern at phase 0.
	 */
	static void EnableShoot()
	{
		Shoot = true;
		WeaponTime = 0;
	}


	//*****************************************************************************
	// IsShown
	//*****************************************************************************

	static boolean IsShown()
	{
		return State != State_Hidden;
	}


	//*****************************************************************************
	// Hide
	//*****************************************************************************

	static void Hide()
	{
		// Moving the hero out of sight leaves every position undefined. Update then skips movement
		// and shooting, and collision tests fail through IsShown.
		State = State_Hidden;
		StateStartTime = Map.Time;

		fRelPosX = Integer.MIN_VALUE;
		fRelPosY = Integer.MIN_VALUE;
		SetAbsPosUndef();
	}


	//*****************************************************************************
	// Show
	//*****************************************************************************

	static void Show(int AbsPosX, int AbsPosY)
	{
		State = State_Normal;
		StateStartTime = Map.Time;

		// The inverse of CalcAbsPos. For example, AbsPosX 120 with RefCamPosX 100 gives the
		// fixed-point form of 20.
		fRelPosX = Global.FixedFromInt(AbsPosX - Map.RefCamPosX);
		fRelPosY = Global.FixedFromInt(AbsPosY - Map.RefCamPosY);

		// Recomputes boxes and gun points at once, so collisions work before the next Update.
		CalcAbsPos();
	}


	//*****************************************************************************
	// HasLaserRays
	//*****************************************************************************

	static boolean HasLaserRays()
	{
		// Lasers exist only in game mode 1, in Normal or Leave, with shooting enabled; they are
		// never active while entering.
		return
			Game.GameMode == 1 &&
			(State == State_Normal || State == State_Leave) &&
			Shoot;
	}


	//*****************************************************************************
	// UpdateWeapon
	//*****************************************************************************

	static void UpdateWeapon()
	{
		// Weapon level record: label offset, label length, element offset, number of elements
		int
			ElemOffs = Script.HeroWeaponLevels[WeaponLevel * 4 + 2],
			NumElements = Script.HeroWeaponLevels[WeaponLevel * 4 + 3];

		// Element records vary in length, so the next element's offset is found by walking past
		// every shot of the current one.
		for(int j = 0; j < NumElements; j++)
		{
			// Element: gun set, period, 32-bit default Y velocity, number of shots, shots
			int
				Phase = WeaponTime % Script.HeroWeaponLevels[ElemOffs + 1],
				NumShots = Script.HeroWeaponLevels[ElemOffs + 4],
				ShotOffs = ElemOffs + 5;

			// Phase is WeaponTime modulo the element's period, taken from the element's second
			// short.
			for(int k = 0; k < NumShots; k++)
			{
				// Shot: (phase << 1) | has-own-velocity, bullet type, damage[, 32-bit X velocity, 32-bit Y velocity]
				short Shot = Script.HeroWeaponLevels[ShotOffs];
				// The low bit tells whether the shot record carries its own two 32-bit velocities.
				int HasVel = Shot & 1;

				// A shot fires when its stored phase matches. For example, with period 4 and shot
				// word 6 (phase 3, no velocity), it fires at WeaponTime 3, 7, 11 and so on.
				if((Shot >> 1) == Phase)
				{
					short GunSet = Script.HeroWeaponLevels[ElemOffs + 0];
					short BulletType = Script.HeroWeaponLevels[ShotOffs + 1];
					short Damage = Script.HeroWeaponLevels[ShotOffs + 2];
					int
						fVelX,
						fVelY;

					// Without its own velocity, a shot flies straight along Y at the element's
					// default speed, unpacked from the two shorts at ElemOffs + 2.
					if(HasVel == 0)
					{
						fVelY = Global.UnpackInt32(Script.HeroWeaponLevels, ElemOffs + 2);
						fVelX = 0;
					}
					else
					{
						fVelX = Global.UnpackInt32(Script.HeroWeaponLevels, ShotOffs + 3);
						fVelY = Global.UnpackInt32(Script.HeroWeaponLevels, ShotOffs + 5);
					}

					// Each selected gun spawns its own bullet with the same type, damage and party
					// 0.
					if((GunSet & GunSet_Center) != 0)
					{
						Map.BeginNewBullet();
						Map.NewBullet_SetType(BulletType);
						Map.NewBullet_SetParty(0);
						Map.NewBullet_SetDamage(Damage);

						Map.NewBullet_SetPos(CenterBulletPosX, CenterBulletPosY);
						Map.NewBullet_SetVel(fVelX, fVelY);
						Map.EndNewBullet();
					}

					if((GunSet & GunSet_Side1) != 0)
					{
						Map.BeginNewBullet();
						Map.NewBullet_SetType(BulletType);
						Map.NewBullet_SetParty(0);
						Map.NewBullet_SetDamage(Damage);

						Map.NewBullet_SetPos(SideBullet1PosX, SideBullet1PosY);
						// The first side gun negates X velocity, so the side pair fires mirrored
						// spreads.
						Map.NewBullet_SetVel(-fVelX, fVelY);
						Map.EndNewBullet();
					}

					if((GunSet & GunSet_Side2) != 0)
					{
						Map.BeginNewBullet();
						Map.NewBullet_SetType(BulletType);
						Map.NewBullet_SetParty(0);
						Map.NewBullet_SetDamage(Damage);

						Map.NewBullet_SetPos(SideBullet2PosX, SideBullet2PosY);
						Map.NewBullet_SetVel(fVelX, fVelY);
						Map.EndNewBullet();
					}
				}

				// A shot record is 3 shorts, or 7 when it holds two 32-bit velocities stored as
				// two shorts each.
				if(HasVel == 0)
					ShotOffs += 3;
				else
					ShotOffs += 7;
			}

			// The next element begins right after this element's last shot.
			ElemOffs = ShotOffs;
		}

		// Incremented once per call, after all elements, so every element sees the same phase in
		// one call.
		WeaponTime++;
	}


	//*****************************************************************************
	// EnumCollGeom
	//*****************************************************************************

	static void EnumCollGeom()
	{
		if(IsShown())
		{
			// The two boxes are tested with short-circuit OR. When box 1 reports a hit, box 2 is
			// not yielded, so one collision deals damage once.
			if(
				Map.YieldCollABox(
					CollBox1MinX, CollBox1MaxX,
					CollBox1MinY, CollBox1MaxY) ||
				Map.YieldCollABox(
					CollBox2MinX, CollBox2MaxX,
					CollBox2MinY, CollBox2MaxY))
			{
				// Map.CollDamage supplies the damage for the collision just found; EndHandleColl
				// then closes that collision.
				TakeDamage(Map.CollDamage);
				Map.EndHandleColl();
			}
		}
	}


	//*****************************************************************************
	// TakeDamage
	//*****************************************************************************

	static void TakeDamage(int Damage)
	{
		// While protected, no armor or health is lost and pain is not restarted. The debris and
		// death checks below still run.
		if(Map.Time >= ProtectionEndTime)
		{
			LEVEL17_Die = false;

			// Integer.MAX_VALUE means instant death: armor is wiped and health set to 0.
			if (Damage == Integer.MAX_VALUE)
			{
				Armor = 0;
				// Health loss is skipped only when both Game.CHEAT and SoundManager.VibraIsOn are
				// true.
				if (!Game.CHEAT || !SoundManager.VibraIsOn)
					Health = 0;
			}
			else
			{
				// Armor absorbs damage first. For example, Armor 30 and Damage 50 leave Armor 0
				// and take 20 from Health.
				int
					DmgIntoArmor = Math.min(Armor, Damage);

				Armor -= DmgIntoArmor;
				Damage -= DmgIntoArmor;

				if (!Game.CHEAT || !SoundManager.VibraIsOn)
					Health -= Damage;
			}

			// Update pain time stamps
			if(Map.Time >= PainEndTime)
				PainStartTime = Map.Time;

			PainEndTime = Math.max(PainEndTime, Map.Time + PainDuration);
		}

		// Debris is attached at an offset from AbsPos, so it moves with the ship. Death takes over
		// when health reaches 0 or less.
		if(Health > 0)
		{
			// Attach collision debris
			if(Map.DebrisPosX != Integer.MIN_VALUE)
			{
				ScrapsHeadIndex = Map.AddDebris(
					ScrapsHeadIndex,
					Map.DebrisPosX - AbsPosX, Map.DebrisPosY - AbsPosY);
			}
		}
		else
		{
			Die();
		}
	}


	//*****************************************************************************
	// Die
	//*****************************************************************************

	static void Die()
	{
		// Translate hero's scraps into camera's space and inject into scraps list
		Map.TranslateScraps(
			ScrapsHeadIndex = Map.AddDeathScraps(ScrapsHeadIndex, 0, 0),
			AbsPosX - Map.RefCamPosX,
			AbsPosY - Map.RefCamPosY);

		Map.CamScrapsHeadIndex = Map.ConcatScraps(
			Map.CamScrapsHeadIndex,
			ScrapsHeadIndex);

		ScrapsHeadIndex = -1;

		// Respawning goes back through Enter with full health, no armor and one life fewer. Weapon
		// level and ultimates are kept.
		State = State_Enter;
		StateStartTime = Map.Time;

		Health = 100;
		Armor = 0;
		NumLives--;

		     // Drains the first non-empty bucket, so bonus lives are spent first.
		     if(NumLivesOnLevel1 > 0) NumLivesOnLevel1--;
		else if(NumLivesOnLevel2 > 0) NumLivesOnLevel2--;
		else if(NumLivesOnLevel3 > 0) NumLivesOnLevel3--;

		WeaponTime = 0;

		fRelPosX = 0;
		// X is centered. Y is recomputed at entry time 0 below, and CalcAbsPos then refreshes the
		// boxes for the new spot.
		fRelPosY = Integer.MIN_VALUE;

		PainStartTime = PainEndTime = Map.Time;
		// 50 ticks of protection, or 75 on map index 16, during which Paint blinks the hull.
		ProtectionEndTime = Map.Time + 50;
		if ( Game.SelMapIndex == 16 )
			{ LEVEL17_Die = true; ProtectionEndTime += 25; }

		CalcRelPosYDuringEnter();
		CalcAbsPos();

		// Cancels any drag and drift so pointer motion from before death does not move the new
		// ship.
		fDragStartRelPosX = Integer.MIN_VALUE;
		fDragStartRelPosY = Integer.MIN_VALUE;

		Map.StopDrift();

		NumDeaths++;
	}


	//*****************************************************************************
	// TestColl
	//*****************************************************************************

	static boolean TestColl(int MinX, int MaxX, int MinY, int MaxY)
	{
		// True when either hull box overlaps the given rectangle; a hidden hero never collides.
		return
			IsShown() &&
			(Global.RectsOverlap(
					CollBox1MinX, CollBox1MaxX, CollBox1MinY, CollBox1MaxY,
					MinX, MaxX, MinY, MaxY) ||
			 Global.RectsOverlap(
					CollBox2MinX, CollBox2MaxX, CollBox2MinY, CollBox2MaxY,
					MinX, MaxX, MinY, MaxY));
	}


	//*****************************************************************************
	// TakeBonus
	//*****************************************************************************

	static void TakeBonus(int Type)
	{
		// Type codes 1 to 14 are handled; any other code does nothing. Stats that are already
		// full, and weapon bonuses in game mode 1, turn into score.
		switch(Type)
		{
		case 1: // Coin A
			Map.AddScore(100);
			break;

		case 2: // Coin B
			Map.AddScore(250);
			break;

		case 3: // Coin C
			Map.AddScore(500);
			break;

		case 4: // Weapon power
			if(Game.GameMode == 1)
				Map.AddScore(2000);
			else
			{
				// Each power-up raises the level by one up to the map's maximum and restarts the
				// firing pattern; at the maximum it gives 2000 points.
				if(WeaponLevel < Map.MaxHeroWeaponLevel)
				{
					WeaponLevel++;
					WeaponTime = 0;
				}
				else
					Map.AddScore(2000);
			}
			break;

		case 5: // Protection
			// Protection is extended to at least 150 ticks from now and never shortened; repeated
			// pickups do not add up past that.
			ProtectionEndTime = Math.max(
				ProtectionEndTime,
				Map.Time + 150);
			break;

		case 6: // Fast shooting
			if(Game.GameMode == 1)
				Map.AddScore(2000);
			else
				FastShootEndTime = Math.max(
					FastShootEndTime,
					Map.Time + 150);
			break;

		case 7: // Armor 1
			// Raises armor toward 100. For example, 95 plus 10 caps at 100.
			if(Armor < 100)
				Armor = Math.min(Armor + 10, 100);
			else
				Map.AddScore(1000);
			break;

		case 8: // Armor 2
			if(Armor < 100)
				Armor = Math.min(Armor + 25, 100);
			else
				Map.AddScore(2000);
			break;

		case 9: // Armor 3
			if(Armor < 100)
				Armor = Math.min(Armor + 50, 100);
			else
				Map.AddScore(3000);
			break;

		case 10: // Life
			// Extra lives go into bucket 1, the first one Die drains.
			NumLives++;
			NumLivesOnLevel1++;
			break;

		case 11: // Health 1
			if(Health < 100)
				Health = Math.min(Health + 10, 100);
			else
				Map.AddScore(1000);
			break;

		case 12: // Health 2
			if(Health < 100)
				Health = Math.min(Health + 25, 100);
			else
				Map.AddScore(2000);
			break;

		case 13: // Health 3
			if(Health < 100)
				Health = Math.min(Health + 50, 100);
			else
				Map.AddScore(3000);
			break;

		case 14: // Ultimate
			// Ultimates have no cap.
			NumUltimates++;
			break;
		}
	}


	//*****************************************************************************
	// PaintShadow
	//*****************************************************************************

	static void PaintShadow()
	{
		// A hidden hero casts no shadow; the shadow is drawn at the hero's own absolute position.
		if(Map.PlayMode == 0)
		{
			if(State == State_Hidden)
				return; // Hero isn't shown at all
			else
			{
				PaintMigShadow(AbsPosX, AbsPosY);
			}
		}
	}


	//*****************************************************************************
	// PaintMigShadow
	//*****************************************************************************

	static void PaintMigShadow(int AbsPosX, int AbsPosY)
	{
		AnimPlayer.SaveTransform();

		// CalcShadowPos leaves the shadow's position in Global.Res1 and Res2.
		Map.CalcShadowPos(AbsPosX, AbsPosY);
		AnimPlayer.Translate(Global.Res1, Global.Res2);
		AnimPlayer.Paint(AM.Hero2Shadow, Map.Time);

		AnimPlayer.RestoreTransform();
	}


	//*****************************************************************************
	// Paint
	//*****************************************************************************

	static void Paint()
	{
		if(Map.PlayMode == 0)
		{
			if(State == State_Hidden)
				return; // Hero isn't shown at all
			else
			{
				// Blink while protected
				if(Map.Time >= ProtectionEndTime || (Map.Time & 1) == 0)
				{
					AnimPlayer.SaveTransform();

					// Hero
					AnimPlayer.Translate(AbsPosX, AbsPosY);
					SetNodeParams(true);
					AnimPlayer.Paint(AM.Hero2Hull, 0);
					AnimPlayer.ResetNodeParams();

					AnimPlayer.RestoreTransform();
				}
				// Scraps and sparks are drawn every tick, even when the hull is blinked out.
				Map.PaintScraps(ScrapsHeadIndex, AbsPosX, AbsPosY);

				// Sparks power line
				{
					// For each spark line, a stamp equal to the current tick loops the cycle
					// frames. Otherwise the end frames play after that stamp. For example, stamp
					// 100 at time 103 gives AfterStartDiff 2 and frame Sparks_EndStart + 2, until
					// Sparks_EndDuration has passed.
					int
						Time;

					// Sparks1
					if(LastTimeWithSparks1 == Map.Time)
						Time = AM.Sparks_CycleStart + Map.Time % AM.Sparks_CycleDuration;
					else
					{
						int
							AfterStartDiff = Map.Time - (LastTimeWithSparks1 + 1);

						if(AfterStartDiff < AM.Sparks_EndDuration)
							Time = AfterStartDiff + AM.Sparks_EndStart;
						else
							Time = -1;
					}

					if(Time >= 0)
					{
						AnimPlayer.SaveTransform();
						AnimPlayer.Translate(Sparks1PosX, Sparks1PosY);
						// Only the first spark line is mirrored, so the two lines mirror each
						// other across the hull.
						AnimPlayer.MirrorRelYAxis();
						AnimPlayer.Paint(AM.Sparks, Time);
						AnimPlayer.RestoreTransform();
					}

					// Sparks2
					if(LastTimeWithSparks2 == Map.Time)
						Time = AM.Sparks_CycleStart + Map.Time % AM.Sparks_CycleDuration;
					else
					{
						int
							AfterStartDiff = Map.Time - (LastTimeWithSparks2 + 1);

						if(AfterStartDiff < AM.Sparks_EndDuration)
							Time = AfterStartDiff + AM.Sparks_EndStart;
						else
							Time = -1;
					}

					if(Time >= 0)
					{
						AnimPlayer.SaveTransform();
						AnimPlayer.Translate(Sparks2PosX, Sparks2PosY);
						AnimPlayer.Paint(AM.Sparks, Time);
						AnimPlayer.RestoreTransform();
					}
				}
			}
		}
	}


	//*****************************************************************************
	// PaintMig
	//*****************************************************************************

	static void PaintMig(int AbsPosX, int AbsPosY, int Roll)
	{
		// Draws a hull at any given position and roll, using only the effects from the
		// two-argument SetNodeParams; pain and laser frames are not applied.
		AnimPlayer.SaveTransform();
		AnimPlayer.Translate(AbsPosX, AbsPosY);
		SetNodeParams(true, Roll);
		AnimPlayer.Paint(AM.Hero2Hull, 0);
		AnimPlayer.ResetNodeParams();
		AnimPlayer.RestoreTransform();
	}


	//*****************************************************************************
	// SetNodeParams
	//*****************************************************************************

	static void SetNodeParams(boolean IncludeEffects)
	{
		int
			AnimTime;

		// The hull frame, trails and blur come first; pain and laser frames are added on top.
		SetNodeParams(IncludeEffects, Roll);

		if(IncludeEffects && Map.Time < PainEndTime)
		{
			// Pain frames loop. For example, 12 ticks into pain with Hero2Hull_PainDuration 5
			// gives frame PainStart + 2.
			AnimTime = AM.Hero2Hull_PainStart +
				((Map.Time - PainStartTime) % AM.Hero2Hull_PainDuration);

			// Each roll step has its own pain node. A Roll outside [-3, 3] gets no pain frame.
			switch(Roll)
			{
			case -3:
				AnimPlayer.SetNodeTime(AM.Hero2Hull_RollM3, AnimTime);
				break;

			case -2:
				AnimPlayer.SetNodeTime(AM.Hero2Hull_RollM2, AnimTime);
				break;

			case -1:
				AnimPlayer.SetNodeTime(AM.Hero2Hull_RollM1, AnimTime);
				break;

			case 0:
				AnimPlayer.SetNodeTime(AM.Hero2Hull_Roll0, AnimTime);
				break;

			case 1:
				AnimPlayer.SetNodeTime(AM.Hero2Hull_Roll1, AnimTime);
				break;

			case 2:
				AnimPlayer.SetNodeTime(AM.Hero2Hull_Roll2, AnimTime);
				break;

			case 3:
				AnimPlayer.SetNodeTime(AM.Hero2Hull_Roll3, AnimTime);
				break;
			}
		}

		// Laser rays
		if(HasLaserRays())
		{
			int
				Diff = Map.Time - Laser1HitTime;

			// A laser plays its hit frames for LaserHitDuration ticks after its hit stamp, then
			// returns to the normal frame.
			if(Diff < AM.Hero2Hull_LaserHitDuration)
				AnimTime = AM.Hero2Hull_LaserHitStart + Diff;
			else
				AnimTime = AM.Hero2Hull_LaserNormalStart;

			AnimPlayer.SetNodeTime(
				AM.Hero2Hull_LaserRay1,
				AnimTime);

			Diff = Map.Time - Laser2HitTime;

			if(Diff < AM.Hero2Hull_LaserHitDuration)
				AnimTime = AM.Hero2Hull_LaserHitStart + Diff;
			else
				AnimTime = AM.Hero2Hull_LaserNormalStart;

			AnimPlayer.SetNodeTime(
				AM.Hero2Hull_LaserRay2,
				AnimTime);
		}
	}


	//*****************************************************************************
	// SetNodeParams
	//*****************************************************************************

	static void SetNodeParams(boolean IncludeEffects, int Roll)
	{
		int
			AnimTime;

		// Map.CalcHullTime maps Roll, bounded by MaxRoll, to a frame offset within the hull's roll
		// range.
		AnimTime =
			AM.Hero2Hull_RollStart +
			Map.CalcHullTime(Roll, MaxRoll);

		AnimPlayer.SetNodeTime(AM.Hero2Hull_Hull, AnimTime);

		if(IncludeEffects)
		{
			// Trails
			AnimTime =
				AM.Hero2Hull_TrailsStart +
				(Map.Time % AM.Hero2Hull_TrailsDuration);

			AnimPlayer.SetNodeTime(AM.Hero2Hull_Trail1, AnimTime);
			AnimPlayer.SetNodeTime(AM.Hero2Hull_Trail2, AnimTime);

			// Blur gradients
			if(Map.fCamSpeed >= Script.Hero_fBlurSpeed)
			{
				AnimTime =
					AM.Hero2Hull_BlurStart +
					(Map.Time % AM.Hero2Hull_BlurDuration);

				AnimPlayer.SetNodeTime(AM.Hero2Hull_BlurA1, AnimTime);
				AnimPlayer.SetNodeTime(AM.Hero2Hull_BlurA2, AnimTime);
				AnimPlayer.SetNodeTime(AM.Hero2Hull_BlurB1, AnimTime);
				AnimPlayer.SetNodeTime(AM.Hero2Hull_BlurB2, AnimTime);
			}
		}
	}


	//*****************************************************************************
	// MarkAnims
	//*****************************************************************************

	static void MarkAnims()
	{
		if(Map.PlayMode == 0)
		{
			MarkAnimsForMig();

			if(Map.HasObstacles())
			{
				// Sparks are marked only on maps with obstacles.
				AnimPlayer.Mark(AM.Sparks, 17);
			}
		}
	}


	//*****************************************************************************
	// MarkAnimsForMig
	//*****************************************************************************

	static void MarkAnimsForMig()
	{
		AnimPlayer.Mark(AM.Hero2Hull, 1);
		AnimPlayer.Mark(AM.Hero2Shadow, 1);
	}


	//*****************************************************************************
	// WriteWeaponLevelLabelToTextBuf
	//*****************************************************************************

	static void WriteWeaponLevelLabelToTextBuf()
	{
		// The level record's first two shorts give the label's offset and length inside the same
		// table, which TextBuf_WriteString copies.
		short X = Script.HeroWeaponLevels[WeaponLevel * 4 + 0];
		short Y = Script.HeroWeaponLevels[WeaponLevel * 4 + 1];

		Global.TextBuf_WriteString(Script.HeroWeaponLevels, X, Y);
	}
}
