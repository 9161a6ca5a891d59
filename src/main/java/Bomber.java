/**
 * Runs a boss aircraft as all-static state, with a starting setup chosen by Map.PlayMode. Init
 * resets every field, and Update runs once per tick: it applies input, advances a time-driven
 * state machine whose flight states read animation markers to place the hull and run scripted
 * actions, and in play mode 2 it loads, drops and detonates bombs. SetHullPos stores the hull pose
 * and, through the AnimPlayer transform it builds, derives the shadow, cabin boxes, bomb markers,
 * turret and Mig positions. Collision, shooting and the Paint methods then read those positions.
 * EnumCollGeom offers cabin and turret boxes to the map's collision enumeration, and the pointer
 * and key handlers only set flags and crosshair values that the next Update consumes.
 */
class Bomber
{
	/**
	 * States of the main machine. Each timed state measures its elapsed time as Map.Time minus
	 * StateStartTime, and with State_None both Update and Paint return at once.
	 */
	final static int State_None = 0;
	final static int State_CutScene = 1;
	final static int State_TestAttack = 2;
	final static int State_Act1Attack = 3;
	final static int State_Act1Leave = 4;
	final static int State_Act2Enter = 5;
	final static int State_Act2Attack = 6;
	final static int State_Fall = 7;
	final static int State_Paratrooper = 8;
	final static int State_Bombing = 9;
	
	/**
	 * Door phases. Open and Close each last AM.BomberHull_DoorsOpenDuration ticks, and then Update
	 * settles them into Opened or Closed. Only ExecActions starts a new phase.
	 */
	final static int DoorsState_Closed = 0;
	final static int DoorsState_Open = 1;
	final static int DoorsState_Opened = 2;
	final static int DoorsState_Close = 3;
	
	/**
	 * Parallel per-turret arrays indexed 0..5. Positions are recomputed on every SetHullPos call.
	 * In the paratrooper state only turrets 4 and 5 fire or take hits.
	 */
	final static int NumTurrets = 6;
	final static int[] Turrets_PosX = new int[ NumTurrets ];
	final static int[] Turrets_PosY = new int[ NumTurrets ];
	/**
	 * Holds a direction returned by Map.FindClosestDir16, narrowed to a byte.
	 */
	final static byte[] Turrets_DirIndex = new byte[ NumTurrets ];
	/**
	 * Health at zero or below means the turret is destroyed: it is painted as a fire hole, skipped
	 * for firing, and no longer offered for collision.
	 */
	final static short[] Turrets_Health = new short[ NumTurrets ];
	/**
	 * Paint passes Map.Time minus this value to Map.PaintTurret, so Init sets it 1000 ticks in the
	 * past to keep the elapsed time large rather than zero.
	 */
	final static int[] Turrets_ShootTime = new int[ NumTurrets ];
	
	/**
	 * Bombs in flight in play mode 2, packed into slots 0..NumBombs-1. RemoveBomb moves the last
	 * bomb into the freed slot, so slot order is not drop order. MaxBombs also caps how many bombs
	 * can be loaded.
	 */
	final static int MaxBombs = 3;
	final static int[] Bombs_CreateTime = new int[ MaxBombs ];
	final static int[] Bombs_StartPosY = new int[ MaxBombs ];
	final static int[] Bombs_TargetPosX = new int[ MaxBombs ];
	final static int[] Bombs_TargetPosY = new int[ MaxBombs ];

	/**
	 * A ring is drawn for the first 10 ticks of a blast and the explosion for the first 18.
	 * BlastDuration takes the larger, 18, and UpdateBlasts removes a blast when it reaches that
	 * age.
	 */
	final static int BlastRingDuration = 10;
	final static int BlastExplosionDuration = 18;
	final static int BlastDuration = Math.max( BlastRingDuration, BlastExplosionDuration );
	
	/**
	 * Blasts are packed like bombs. AddBlast ignores a new blast while six are live.
	 */
	final static int MaxBlasts = 6;
	final static int[] Blasts_CreateTime = new int[ MaxBlasts ];
	final static int[] Blasts_PosX = new int[ MaxBlasts ];
	final static int[] Blasts_PosY = new int[ MaxBlasts ];
	
	/**
	 * Every transition writes both State and StateStartTime, then re-enters Update so the new
	 * state starts at elapsed time 0 in the same tick.
	 */
	static int State;
	static int StateStartTime;
	
	/**
	 * Integer.MIN_VALUE marks the hull as not placed, and Paint then skips it. In State_Bombing
	 * only the shadow is ever set, so only the shadow is drawn. DirIndex minus 1 is what
	 * AnimPlayer.Rotate receives.
	 */
	static int HullPosX;
	static int HullPosY;
	static int DirIndex;
	
	/**
	 * Normally set by SetHullPos from half of Script's shadow offsets. State_Fall and
	 * State_Bombing overwrite it after that.
	 */
	static int ShadowPosX;
	static int ShadowPosY;
	
	/**
	 * Init gives the centre cabin 3000 and each side cabin 500. GetHealths and the hero's damage
	 * checks use the same constants as maxima, so they must change together. Health may go below
	 * zero, and every check uses greater than 0.
	 */
	static int CenterCabinHealth;
	static int SideCabin1Health;
	static int SideCabin2Health;
	
	/**
	 * SetNodeParams plays the pain animation while Map.Time minus this value is under
	 * AM.BomberHull_CabinsPainDuration. Init backdates it 1000 ticks so no pain shows at the
	 * start, provided that duration is shorter.
	 */
	static int CenterCabinDamageTime;
	static int SideCabin1DamageTime;
	static int SideCabin2DamageTime;
	
	/**
	 * World-space cabin boxes are filled by SetHullPos only in play mode 0 and read by
	 * TestCollWithHero and EnumCollGeom. Each box is the hull-local box run through the rotated
	 * hull transform.
	 */
	static int CenterCabinCollBoxMinX;
	static int CenterCabinCollBoxMinY;
	static int CenterCabinCollBoxMaxX;
	static int CenterCabinCollBoxMaxY;
	
	static int SideCabin1CollBoxMinX;
	static int SideCabin1CollBoxMinY;
	static int SideCabin1CollBoxMaxX;
	static int SideCabin1CollBoxMaxY;
	
	static int SideCabin2CollBoxMinX;
	static int SideCabin2CollBoxMinY;
	static int SideCabin2CollBoxMaxX;
	static int SideCabin2CollBoxMaxY;
	
	/**
	 * World positions used by ExecActions action types 8 and 9 as bomb spawn points. They are
	 * refreshed only in play mode 0.
	 */
	static int Bomb1MarkerX;
	static int Bomb1MarkerY;
	static int Bomb2MarkerX;
	static int Bomb2MarkerY;
	
	static int BombClipRectMinX;
	static int BombClipRectMinY;
	static int BombClipRectMaxX;
	static int BombClipRectMaxY;
	
	/**
	 * The door phase, paired with the tick it started. Update and SetNodeParams both measure
	 * elapsed door time from DoorsStateStartTime.
	 */
	static int DoorsState;
	static int DoorsStateStartTime;
	
	/**
	 * Head of a scraps chain held by Map, with -1 meaning empty. Every Map scraps call returns the
	 * new head, which must be stored back here. Entries hold offsets from the hull.
	 */
	static int ScrapsHeadIndex;
	
	/**
	 * World position of the Mig marker on the hull, written by each SetHullPos call and drawn by
	 * PaintSpecialAnimNode.
	 */
	static int MigPosX;
	static int MigPosY;
	
	/**
	 * In play mode 1, Integer.MIN_VALUE here turns off aim input, turret turning and firing. Init
	 * sets it to Map.Time, which enables them.
	 */
	static int ShootStartTime;
	/**
	 * Fixed-point aim value, kept within plus or minus 212992 by both keyboard and pointer input.
	 * Update rounds it and adds 16 to form the angle index for Map.CalcRadialVec.
	 */
	static int fFireDir;
	/**
	 * Last pointer x during a drag in play mode 1. Integer.MIN_VALUE between drags makes the first
	 * drag event only record a position and not turn the aim.
	 */
	static int OldPointerX;
	/**
	 * Health of the bomber in play mode 2, starting at 300 and lowered by TakeDamage.
	 */
	static int Health;
	
	/**
	 * Crosshair offset from the reference camera in fixed point, clamped to the viewport on every
	 * HandleInput call in map state 0.
	 */
	static int fCrosshairRelPosX;
	static int fCrosshairRelPosY;
	/**
	 * Drop request set by the input handlers and cleared by the next play-mode-2 Update. A request
	 * that cannot be met is discarded, not queued.
	 */
	static boolean DropBomb;
	/**
	 * PaintCrosshair animates from this tick. Init backdates it 1000 ticks.
	 */
	static int DropBombTime;
	/**
	 * Crosshair position at the start of a pointer drag. Integer.MIN_VALUE means no drag is
	 * active.
	 */
	static int fDragStartCrosshairRelPosX;
	static int fDragStartCrosshairRelPosY;
	/**
	 * Reload state: NumLoadedBombs counts bombs ready to drop, and while LoadingBomb is true one
	 * more bomb becomes ready 30 ticks after LoadBombStartTime.
	 */
	static int NumLoadedBombs;
	static boolean LoadingBomb;
	static int LoadBombStartTime;
	static int NumBombs;
	static int NumBlasts;
	
	
	/**
	 * Must run before Update or Paint, because positions start at Integer.MIN_VALUE as "not
	 * placed" markers. A play mode other than 0, 1 or 2 leaves State and the turret direction and
	 * health as they were.
	 */
	static void Init() {
		
		switch ( Map.PlayMode ) {
		case 0:
			State = State_None;
			break;
			
		case 1:
			State = State_Paratrooper;
			break;
		
		case 2:
			State = State_Bombing;
			break;
		}
		StateStartTime = Map.Time;
	
		HullPosX = Integer.MIN_VALUE;
		HullPosY = Integer.MIN_VALUE;
		
		ShadowPosX = Integer.MIN_VALUE;
		ShadowPosY = Integer.MIN_VALUE;
		
		DirIndex = Integer.MIN_VALUE;

		CenterCabinHealth = 3000;
		// Backdating each damage time keeps the elapsed time since damage large, so no cabin
		// starts in its pain animation.
		CenterCabinDamageTime = Map.Time - 1000;
		
		SideCabin1Health = 500;
		SideCabin1DamageTime = Map.Time - 1000;
		
		SideCabin2Health = 500;
		SideCabin2DamageTime = Map.Time - 1000;
		
		// Turret positions stay unset until the first SetHullPos call. The starting direction and
		// health depend on the play mode.
		for ( int TurretIndex = 0; TurretIndex < NumTurrets; TurretIndex++ ) {
			Turrets_PosX[ TurretIndex ] = Integer.MIN_VALUE;
			Turrets_PosY[ TurretIndex ] = Integer.MIN_VALUE;
			
			switch ( Map.PlayMode ) {
			case 0:
				Turrets_DirIndex[ TurretIndex ] = (byte)12;
				Turrets_Health[ TurretIndex ] = 600;
				break;
			
			case 1:
				Turrets_DirIndex[ TurretIndex ] = (byte)4;
				Turrets_Health[ TurretIndex ] = 320;
				break;
			
			case 2:
				Turrets_DirIndex[ TurretIndex ] = (byte)12;
				// Any positive damage destroys these turrets, because their health is only 1.
				Turrets_Health[ TurretIndex ] = 1;
				break;
			}
			
			Turrets_ShootTime[ TurretIndex ] = Map.Time - 1000;
		}
		
		DoorsState = DoorsState_Closed;
		DoorsStateStartTime = Map.Time;
		
		// Starts with an empty scraps chain.
		ScrapsHeadIndex = -1;
		
		ShootStartTime = Map.Time;
		fFireDir = 0;
		OldPointerX = Integer.MIN_VALUE;
		Health = 300;
		
		fCrosshairRelPosX = 0;
		fCrosshairRelPosY = 0;
		DropBomb = false;
		DropBombTime = Map.Time - 1000;
		fDragStartCrosshairRelPosX = Integer.MIN_VALUE;
		fDragStartCrosshairRelPosY = Integer.MIN_VALUE;
		// Starts with a full load of three bombs and no reload running.
		NumLoadedBombs = MaxBombs;
		LoadingBomb = false;
		NumBombs = 0;
		NumBlasts = 0;
	}
	
	
	/**
	 * Transitions compare elapsed time with exact values using ==, so each one fires only if
	 * Update runs on that exact tick. The recursive calls rerun the new state, or the restarted
	 * loop, within the same tick.
	 */
	static void Update() {
		if ( State == State_None )
			return;
		
		HandleInput();
		
		int StateTime ;
		
		switch ( State ) {
		case State_Act1Attack:
		case State_TestAttack:
			StateTime = Map.Time - StateStartTime;
			
			// Elapsed time 0 occurs on state entry and at each loop restart, so the side-cabin
			// check runs only at loop boundaries. Cabins destroyed mid-loop let the pass finish
			// before the state reacts.
			if ( StateTime == 0 ) {
				if ( 
						SideCabin1Health <= 0
						&&
						SideCabin2Health <= 0
				) {
					switch ( State ) {
					case State_TestAttack:
						Map.AddScore( 150000 );
						Map.StartCutScene( 10 );
						Update();
						return ;
						
					case State_Act1Attack:
						// In Act 1, losing both side cabins sends the bomber into its leave
						// flight.
						State = State_Act1Leave;
						StateStartTime = Map.Time;
						Update();
						return;
					}
				}
			}
			else if ( StateTime == AM.BomberAct1Attack_Duration ) {
				// Resetting only StateStartTime loops the attack. The recursive call sees elapsed
				// time 0, which reruns the cabin check above.
				StateStartTime = Map.Time;
				Update();
				return;
			}
			
			// The flight marker is read relative to the reference camera, so the bomber moves with
			// the camera. Its position comes back in Global.Res1 and Res2 and becomes the hull
			// position with direction 1.
			AnimPlayer.SetPos( Map.RefCamPosX, Map.RefCamPosY );
			AnimPlayer.GetMarkerPos(
					AM.BomberAct1Attack,
					AM.BomberAct1Attack_Bomber,
					StateTime );
			SetHullPos( Global.Res1, Global.Res2, 1 );
			// Scripted actions run after SetHullPos, so turrets and bomb markers fire from this
			// tick's positions. The hero contact test likewise uses the boxes just computed.
			ExecActions( Script.Bomber_Act1AttackActions, StateTime );
			TestCollWithHero();
			break;
			
		case State_Act1Leave:
			StateTime = Map.Time - StateStartTime;
			
			// When the leave flight ends, Act 2 begins with its entry flight.
			if ( StateTime == AM.BomberAct1Leave_Duration ) {
				State = State_Act2Enter;
				StateStartTime = Map.Time;
				Update();
				return;
			}
			
			AnimPlayer.SetPos( Map.RefCamPosX, Map.RefCamPosY );
			AnimPlayer.GetMarkerPos(
					AM.BomberAct1Leave,
					AM.BomberAct1Leave_Bomber,
					StateTime );
			SetHullPos( Global.Res1, Global.Res2, 1 );
			TestCollWithHero();
			break;
		
		case State_Act2Enter:
			StateTime = Map.Time - StateStartTime;
			
			// When the entry flight ends, the Act 2 attack loop begins.
			if ( StateTime == AM.BomberAct2Enter_Duration ) {
				State = State_Act2Attack;
				StateStartTime = Map.Time;
				Update();
				return;
			}
			
			AnimPlayer.SetPos( Map.RefCamPosX, Map.RefCamPosY );
			AnimPlayer.GetMarkerPos(
					AM.BomberAct2Enter,
					AM.BomberAct2Enter_Bomber,
					StateTime );
			SetHullPos( Global.Res1, Global.Res2, 1 );
			TestCollWithHero();
			break;
		
		case State_Act2Attack:
			StateTime = Map.Time - StateStartTime;
			
			// At each loop start, a dead centre cabin ends the fight. The code awards score, sets
			// the award flag and reads the attack marker at time 0 with the player at the origin,
			// which gives a camera-relative offset. That offset becomes the starting point for the
			// fall; Y is stored in fixed point so the fall can move it in fractional steps.
			if ( StateTime == 0 ) {
				if ( CenterCabinHealth <= 0 ) {
					Map.AddScore( 250000 );
					
					Map.PlayerEarnedAward_DefeatBomber = true;
					
					AnimPlayer.SetPos( 0, 0 );
					AnimPlayer.GetMarkerPos(
							AM.BomberAct2Attack,
							AM.BomberAct2Attack_Bomber,
							0 );
					Map.CutScene_BomberRelPosX = Global.Res1;
					Map.CutScene_fBomberRelPosY = Global.FixedFromInt( Global.Res2 );
					
					// The hero's shooting is turned off before the fall begins.
					Hero.DisableShoot();
					
					State = State_Fall;
					StateStartTime = Map.Time;
					Update();
					return;
				}
			}
			else if ( StateTime == AM.BomberAct2Attack_Duration ) {
				StateStartTime = Map.Time;
				Update();
				return;
			}
			
			AnimPlayer.SetPos( Map.RefCamPosX, Map.RefCamPosY );
			AnimPlayer.GetMarkerPos(
					AM.BomberAct2Attack,
					AM.BomberAct2Attack_Bomber,
					StateTime );
			SetHullPos( Global.Res1, Global.Res2, 1 );
			ExecActions( Script.Bomber_Act2AttackActions, StateTime );
			TestCollWithHero();
			break;
		
		case State_Fall:
			StateTime = Map.Time - StateStartTime;
			
			// Each tick lowers the fixed-point Y offset by Script.Bomber_fFallSpeed. The hull is
			// placed at the camera plus the rounded offset, so it falls relative to the screen
			// while the shake animation plays on top.
			Map.CutScene_fBomberRelPosY -= Script.Bomber_fFallSpeed;
			
			AnimPlayer.SetPos(
					Map.RefCamPosX + Map.CutScene_BomberRelPosX,
					Map.RefCamPosY + Global.RoundFixed( Map.CutScene_fBomberRelPosY ) );
			AnimPlayer.GetMarkerPos(
					AM.BomberFallShake,
					AM.BomberFallShake_Bomber,
					StateTime );
			SetHullPos( Global.Res1, Global.Res2, 1 );
			
			// World Y grows upward, as the screen flip in PaintBlasts shows. So this holds once
			// the hull's highest point reaches or passes below the viewport's lower edge, meaning
			// the hull is fully off screen.
			if (
					HullPosY + AM.BomberHull_MaxY
					<=
					Map.RefViewportMinY
			) {
				Map.StartCutScene( 16 );
				
				// The scraps chain is freed and reset to -1 before switching to State_None, so no
				// stale chain head remains. The recursive Update then returns at once.
				Map.FreeScraps( ScrapsHeadIndex );
				ScrapsHeadIndex = -1;
				
				State = State_None;
				StateStartTime = Map.Time;
				Update();
				return;
			}
			
			// Replaces the shadow SetHullPos just set. The shadow starts at half of Script's
			// offsets and over 25 ticks moves to a quarter of that half. For example, with
			// ShadowOffsetX 40 the offset goes from 20 at tick 0 to 5 from tick 25 on.
			int ShadowOffsetX = Script.ShadowOffsetX >> 1;
			int ShadowOffsetY = Script.ShadowOffsetY >> 1;
			
			if ( StateTime < 25 ) {
				ShadowPosX = Global.Lerp(
						HullPosX + ShadowOffsetX,
						HullPosX + ( ShadowOffsetX >> 2 ),
						StateTime,
						25 );
				ShadowPosY = Global.Lerp(
						HullPosY - ShadowOffsetY,
						HullPosY - ( ShadowOffsetY >> 2 ),
						StateTime,
						25 );
			}
			else {
				ShadowPosX = HullPosX + ( ShadowOffsetX >> 2 );
				ShadowPosY = HullPosY - ( ShadowOffsetY >> 2 );
			}
			
			int CollBoxMinX ;
			int CollBoxMinY ;
			int CollBoxMaxX ;
			int CollBoxMaxY ;
			// Each tick picks one of the four hull boxes at random and adds an explosion at a
			// random point inside it. The point is hull-relative, matching the scraps chain. The
			// default case gives a zero box at the hull origin for any value outside 0..3.
			switch ( Global.RandomNum( 0, 3 ) ) {
			case 0:
				CollBoxMinX = AM.BomberHull_CollisionBox1MinX;
				CollBoxMinY = AM.BomberHull_CollisionBox1MinY;
				CollBoxMaxX = AM.BomberHull_CollisionBox1MaxX;
				CollBoxMaxY = AM.BomberHull_CollisionBox1MaxY;
				break;
				
			case 1:
				CollBoxMinX = AM.BomberHull_CollisionBox2MinX;
				CollBoxMinY = AM.BomberHull_CollisionBox2MinY;
				CollBoxMaxX = AM.BomberHull_CollisionBox2MaxX;
				CollBoxMaxY = AM.BomberHull_CollisionBox2MaxY;
				break;
				
			case 2:
				CollBoxMinX = AM.BomberHull_CollisionBox3MinX;
				CollBoxMinY = AM.BomberHull_CollisionBox3MinY;
				CollBoxMaxX = AM.BomberHull_CollisionBox3MaxX;
				CollBoxMaxY = AM.BomberHull_CollisionBox3MaxY;
				break;
				
			case 3:
				CollBoxMinX = AM.BomberHull_CollisionBox4MinX;
				CollBoxMinY = AM.BomberHull_CollisionBox4MinY;
				CollBoxMaxX = AM.BomberHull_CollisionBox4MaxX;
				CollBoxMaxY = AM.BomberHull_CollisionBox4MaxY;
				break;
			
			default:
				CollBoxMinX = CollBoxMinY = CollBoxMaxX = CollBoxMaxY = 0;
				break;
			}
			int ExpRelPosX = Global.RandomNum( CollBoxMinX, CollBoxMaxX );
			int ExpRelPosY = Global.RandomNum( CollBoxMinY, CollBoxMaxY );
			ScrapsHeadIndex = Map.AddRandomExplosion(
					ScrapsHeadIndex, ExpRelPosX, ExpRelPosY );
			break;
		
		case State_Paratrooper:
			StateTime = Map.Time - StateStartTime;
			
			// In this state the bomber is anchored at the map path's start X for the current
			// camera path offset, and the hull uses direction 3.
			AnimPlayer.SetPos(
					Map.GetPathStartX( Map.CamPathOffset ),
					Map.RefCamPosY );
			AnimPlayer.GetMarkerPos(
					AM.BomberParatrooper,
					AM.BomberParatrooper_Bomber,
					StateTime );
			SetHullPos( Global.Res1, Global.Res2, 3 );
			
			// Aiming: the rounded aim value plus 16 gives a unit vector from Map.CalcRadialVec.
			// That vector sets the bullet direction and, through FindClosestDir16, one shared
			// facing for turrets 4 and 5.
			if ( ShootStartTime != Integer.MIN_VALUE ) {
				Map.CalcRadialVec(
						Global.RoundFixed( fFireDir )
						+
						16 );
				int fCosFireDir = Global.Res1;
				int fSinFireDir = Global.Res2;
				int TurretDirIndex = Map.FindClosestDir16(
						fCosFireDir, fSinFireDir );
				Turrets_DirIndex[ 4 ] = (byte)TurretDirIndex;
				Turrets_DirIndex[ 5 ] = (byte)TurretDirIndex;
			
				// Fires on state ticks 0, 4, 8 and so on. Each living turret of 4 and 5 spawns two
				// bullets, one at the SetTurretBullet1Pos point and one at the SetTurretBullet2Pos
				// point. Both bullets share the same velocity, scaled by
				// Script.Paratrooper_fBomberBulletSpeed.
				if ( ( StateTime % 4 ) == 0 ) {
					int fBulletVelX = Global.MulFixed(
							Script.Paratrooper_fBomberBulletSpeed,
							fCosFireDir );
					int fBulletVelY = Global.MulFixed(
							Script.Paratrooper_fBomberBulletSpeed,
							fSinFireDir );
							
					int TurretIndex;
					for (
							TurretIndex = 4;
							TurretIndex <= 5;
							TurretIndex++
					) {
						if ( Turrets_Health[ TurretIndex ] > 0 )  {
							Turrets_ShootTime[ TurretIndex ] = Map.Time;
							
							final int TurretPosX = Turrets_PosX[ TurretIndex ];
							final int TurretPosY = Turrets_PosY[ TurretIndex ];
							
							Map.BeginNewBullet();
							Map.NewBullet_SetType( 7 );
							Map.NewBullet_SetParty( 0 );
							Map.NewBullet_SetDamage( 5 );
							
							Map.SetTurretBullet1Pos(
									TurretPosX,
									TurretPosY,
									TurretDirIndex );
							Map.NewBullet_SetVel(
									fBulletVelX,
									fBulletVelY );
							Map.EndNewBullet();
					
							Map.BeginNewBullet();
							Map.NewBullet_SetType( 7 );
							Map.NewBullet_SetParty( 0 );
							Map.NewBullet_SetDamage( 5 );
							
							Map.SetTurretBullet2Pos(
									TurretPosX,
									TurretPosY,
									TurretDirIndex );
							Map.NewBullet_SetVel(
									fBulletVelX,
									fBulletVelY );
							Map.EndNewBullet();
						}
					}
				}
			}
			
			Map.EnumCollGeomMode = 2;
			Map.EnumUnitsCollGeom( false );
			break;
		
		case State_Bombing:
			StateTime = Map.Time - StateStartTime;
			
			// Only the shadow marker is read here. The hull is never placed in this state, so
			// Paint draws just the shadow.
			AnimPlayer.SetPos( Map.RefCamPosX, Map.RefCamPosY );
			AnimPlayer.GetMarkerPos(
					AM.BomberBombing,
					AM.BomberBombing_Shadow,
					StateTime );
			ShadowPosX = Global.Res1;
			ShadowPosY = Global.Res2;
			DirIndex = 1;
			break;
		}
		
		// Open and Close end after exactly AM.BomberHull_DoorsOpenDuration ticks. Opened and
		// Closed are resting phases that change only when ExecActions starts a new phase.
		switch ( DoorsState ) {
		case DoorsState_Open:
			StateTime = Map.Time - DoorsStateStartTime;
			if ( StateTime == AM.BomberHull_DoorsOpenDuration ) {
				DoorsState = DoorsState_Opened;
				DoorsStateStartTime = Map.Time;
			}
			break;
		
		case DoorsState_Close:
			StateTime = Map.Time - DoorsStateStartTime;
			if ( StateTime == AM.BomberHull_DoorsOpenDuration ) {
				DoorsState = DoorsState_Closed;
				DoorsStateStartTime = Map.Time;
			}
			break;
		}
		
		// Runs on every tick outside State_None. The returned head replaces the old one because
		// Map may drop chain entries.
		ScrapsHeadIndex = Map.UpdateScraps( ScrapsHeadIndex );
		
		// Reload chain: each completed reload adds one bomb and restarts the timer until three are
		// loaded. For example, drops at t=0 and t=5 leave 1 loaded with the timer started at 0.
		// Then t=30 gives 2 and restarts the timer, and t=60 gives 3 and stops reloading.
		if ( Map.PlayMode == 2 ) {
			if (
					LoadingBomb == true
					&&
					Map.Time - LoadBombStartTime == 30
			) {
				NumLoadedBombs++;
				if ( NumLoadedBombs < MaxBombs ) {
					LoadingBomb = true;
					LoadBombStartTime = Map.Time;
				}
				else {
					LoadingBomb = false;
				}
			}
			
			// A drop needs both a loaded bomb and fewer than three bombs in flight. The bomb
			// starts at the viewport's top edge, less the bomb animation's MinY, and aims at the
			// crosshair's world position. A drop starts the reload only if none is running.
			if ( DropBomb == true ) {
				DropBomb = false;
				if ( NumLoadedBombs != 0 && NumBombs < MaxBombs ) {
					DropBombTime = Map.Time;
					
					NumLoadedBombs--;
					if ( LoadingBomb == false ) {
						LoadingBomb = true;
						LoadBombStartTime = Map.Time;
					}
					
					Bombs_CreateTime[ NumBombs ] = Map.Time;
					Bombs_StartPosY[ NumBombs ] =
							Map.RefViewportMaxY
							-
							AM.BombingBomb1_MinY;
					Bombs_TargetPosX[ NumBombs ] =
							Map.RefCamPosX
							+
							Global.RoundFixed( fCrosshairRelPosX );
					Bombs_TargetPosY[ NumBombs ] =
							Map.RefCamPosY
							+
							Global.RoundFixed( fCrosshairRelPosY );
					NumBombs++;
				}
			}
			
			// Bombs land 40 ticks after release, or at once while Map.Skip is set. On landing,
			// enemies within the blast radius receive damage Integer.MAX_VALUE, which this class's
			// own handlers treat as instant death. After RemoveBomb the index is not advanced,
			// because the last bomb now sits in this slot and must be checked too.
			for ( int BombIndex = 0; BombIndex < NumBombs; ) {
				int BombTime = Map.Time - Bombs_CreateTime[ BombIndex ];
				if ( Map.Skip ) {
					BombTime = 40;
				}
				if ( BombTime == 40 ) {
					Map.EnumCollGeomMode = 3;
					Map.BlastCenterX = Bombs_TargetPosX[ BombIndex ];
					Map.BlastCenterY = Bombs_TargetPosY[ BombIndex ];
					Map.BlastRadius = AM.Target_BombingBlastRadiusMaxX;
					Map.CollDamage = Integer.MAX_VALUE;
					Map.EnumEnemyCollGeom();
					Map.DestroyBombingTutorialTank();
					AddBlast( Bombs_TargetPosX[ BombIndex ], Bombs_TargetPosY[ BombIndex ] );
					RemoveBomb( BombIndex );
					continue;
				}
				BombIndex++;
			}
			
			// Blasts are aged and pruned only in play mode 2, the only mode that creates them.
			UpdateBlasts();
		}
	}
	
	
	/**
	 * The parameters shadow the fields, hence the Bomber-qualified writes. AnimPlayer is placed
	 * and rotated to the hull, so TransformRect, TransformPoint and GetMarkerPos map hull-local
	 * values to world space. This overrides the position the caller used for its marker lookup.
	 * ResetNodeParams at the end stops node times set here from leaking into later AnimPlayer
	 * calls.
	 */
	static void SetHullPos( int HullPosX, int HullPosY, int DirIndex ) {
		Bomber.HullPosX = HullPosX;
		Bomber.HullPosY = HullPosY;
		Bomber.DirIndex = DirIndex;
		
		int ShadowOffsetX = Script.ShadowOffsetX >> 1;
		int ShadowOffsetY = Script.ShadowOffsetY >> 1;
		
		ShadowPosX = HullPosX + ShadowOffsetX;
		ShadowPosY = HullPosY - ShadowOffsetY;
		
		AnimPlayer.SetPos( HullPosX, HullPosY );
		AnimPlayer.Rotate( DirIndex - 1 );
		
		// With PaintMode false only the Map-state-driven back node is timed, so markers such as
		// the Mig follow the capture and release animations.
		SetNodeParams( false );
		
		if ( Map.PlayMode == 0 ) {
			// TransformRect takes MinX, MaxX, MinY, MaxY and returns them in Global.Res1 to Res4
			// in that same order. This differs from the order the fields are declared in.
			AnimPlayer.TransformRect(
					AM.BomberHull_CenterCabinCollisionBoxMinX,
					AM.BomberHull_CenterCabinCollisionBoxMaxX,
					AM.BomberHull_CenterCabinCollisionBoxMinY,
					AM.BomberHull_CenterCabinCollisionBoxMaxY );
			CenterCabinCollBoxMinX = Global.Res1;
			CenterCabinCollBoxMaxX = Global.Res2;
			CenterCabinCollBoxMinY = Global.Res3;
			CenterCabinCollBoxMaxY = Global.Res4;
			
			AnimPlayer.TransformRect(
					AM.BomberHull_SideCabin1CollisionBoxMinX,
					AM.BomberHull_SideCabin1CollisionBoxMaxX,
					AM.BomberHull_SideCabin1CollisionBoxMinY,
					AM.BomberHull_SideCabin1CollisionBoxMaxY );
			SideCabin1CollBoxMinX = Global.Res1;
			SideCabin1CollBoxMaxX = Global.Res2;
			SideCabin1CollBoxMinY = Global.Res3;
			SideCabin1CollBoxMaxY = Global.Res4;
			
			AnimPlayer.TransformRect(
					AM.BomberHull_SideCabin2CollisionBoxMinX,
					AM.BomberHull_SideCabin2CollisionBoxMaxX,
					AM.BomberHull_SideCabin2CollisionBoxMinY,
					AM.BomberHull_SideCabin2CollisionBoxMaxY );
			SideCabin2CollBoxMinX = Global.Res1;
			SideCabin2CollBoxMaxX = Global.Res2;
			SideCabin2CollBoxMinY = Global.Res3;
			SideCabin2CollBoxMaxY = Global.Res4;
			
			AnimPlayer.GetMarkerPos(
					AM.BomberHull,
					AM.BomberHull_Bomb1Marker,
					0 );
			Bomb1MarkerX = Global.Res1;
			Bomb1MarkerY = Global.Res2;
			
			AnimPlayer.GetMarkerPos(
					AM.BomberHull,
					AM.BomberHull_Bomb2Marker,
					0 );
			Bomb2MarkerX = Global.Res1;
			Bomb2MarkerY = Global.Res2;
			
			// GetRect returns MinX, MaxX, MinY, MaxY in Global.Res1 to Res4, like TransformRect.
			AnimPlayer.GetRect(
					AM.BomberHull,
					AM.BomberHull_BombClipRect,
					0 );
			BombClipRectMinX = Global.Res1;
			BombClipRectMaxX = Global.Res2;
			BombClipRectMinY = Global.Res3;
			BombClipRectMaxY = Global.Res4;
		}
		
		// Turret positions are computed in every play mode, because firing, collision, painting
		// and CalcShootTargetPos all read them.
		UpdateTurretPos( 0,
				AM.BomberHull_Turret1PosX,
				AM.BomberHull_Turret1PosY );
		UpdateTurretPos( 1,
				AM.BomberHull_Turret2PosX,
				AM.BomberHull_Turret2PosY );
		UpdateTurretPos( 2,
				AM.BomberHull_Turret3PosX,
				AM.BomberHull_Turret3PosY );
		UpdateTurretPos( 3,
				AM.BomberHull_Turret4PosX,
				AM.BomberHull_Turret4PosY );
		UpdateTurretPos( 4,
				AM.BomberHull_Turret5PosX,
				AM.BomberHull_Turret5PosY );
		UpdateTurretPos( 5,
				AM.BomberHull_Turret6PosX,
				AM.BomberHull_Turret6PosY );
		
		// Computed in every play mode so PaintSpecialAnimNode can draw the Mig at the hull's
		// current pose.
		AnimPlayer.GetMarkerPos(
				AM.BomberHull,
				AM.BomberHull_Mig,
				0 );
		MigPosX = Global.Res1;
		MigPosY = Global.Res2;
		
		AnimPlayer.ResetNodeParams();
	}
	
	
	static void UpdateTurretPos( int TurretIndex, int PosX, int PosY ) {
		// Valid only while the hull transform from SetHullPos is active. The world position is
		// read from Global.Res1 and Res2.
		AnimPlayer.TransformPoint(
				PosX,
				PosY );
		Turrets_PosX[ TurretIndex ] = Global.Res1;
		Turrets_PosY[ TurretIndex ] = Global.Res2;
	}
	
	
	// Actions: ( Type, Time, Data )*
	// Type 0..5 --- fire turret 0..5 --- fBulletVelX, fBulletVelY
	// Type 6    --- OpenDoors
	// Type 7    --- CloseDoors
	// Type 8    --- Bomb1Action
	// Type 9    --- Bomb2Action
	static void ExecActions( int[] Actions, int Time ) {
		// Actions is a flat int array of records. Turret records, types 0 to 5, take four ints and
		// all others take two. Records must be sorted by time: the scan stops at the first record
		// later than Time, and only a record whose time equals Time acts, so each fires once per
		// loop pass. For example, with {6,10, 0,20,vx,vy} at Time 20 the door record is skipped
		// and turret 0 fires.
		for ( int ActionOffset = 0; ActionOffset < Actions.length; ) {
			final int ActionType = Actions[ ActionOffset ];
			final int ActionTime = Actions[ ActionOffset + 1 ];
			
			if ( Time < ActionTime )
				break;
			
			switch ( ActionType ) {
			case 0: // fire turret
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				if ( ActionTime == Time ) {
					final int TurretIndex = ActionType;
					
					// A dead turret still uses up its four ints, so the scan stays aligned.
					if ( Turrets_Health[ TurretIndex ] > 0 ) {
						final int fBulletVelX = Actions[ ActionOffset + 2 ];
						final int fBulletVelY = Actions[ ActionOffset + 3 ];
						
						Turrets_ShootTime[ TurretIndex ] = Map.Time;
						
						final int TurretPosX = Turrets_PosX[ TurretIndex ];
						final int TurretPosY = Turrets_PosY[ TurretIndex ];
						
						// The turret is turned to the direction closest to the scripted velocity,
						// so it faces its shot. It then spawns two bullets of damage 15 from its
						// two bullet points.
						final int TurretDirIndex = Map.FindClosestDir16(
								fBulletVelX, fBulletVelY );
						Turrets_DirIndex[ TurretIndex ] = (byte)TurretDirIndex;
						
						Map.BeginNewBullet();
						Map.NewBullet_SetType( 7 );
						Map.NewBullet_SetDamage( 15 );
						
						Map.SetTurretBullet1Pos(
								TurretPosX,
								TurretPosY,
								TurretDirIndex );
						Map.NewBullet_SetVel(
								fBulletVelX,
								fBulletVelY );
						Map.EndNewBullet();
						
						Map.BeginNewBullet();
						Map.NewBullet_SetType( 7 );
						Map.NewBullet_SetDamage( 15 );
						
						Map.SetTurretBullet2Pos(
								TurretPosX,
								TurretPosY,
								TurretDirIndex );
						Map.NewBullet_SetVel(
								fBulletVelX,
								fBulletVelY );
						Map.EndNewBullet();
					}
				}
				
				ActionOffset += 4;
				break;
			
			case 6: // OpenDoors
				// Starts the opening phase. Update moves it to Opened after the door duration.
				if ( ActionTime == Time ) {
					DoorsState = DoorsState_Open;
					DoorsStateStartTime = Map.Time;
				}
				
				ActionOffset += 2;
				break;
			
			case 7: // CloseDoors
				if ( ActionTime == Time ) {
					DoorsState = DoorsState_Close;
					DoorsStateStartTime = Map.Time;
				}
				
				ActionOffset += 2;
				break;
			
			case 8: // Bomb1Action
				if ( ActionTime == Time )
					DropBomb_Standard( Bomb1MarkerX, Bomb1MarkerY );
				ActionOffset += 2;
				break;
			
			case 9: // Bomb2Action
				if ( ActionTime == Time )
					DropBomb_Standard( Bomb2MarkerX, Bomb2MarkerY );
				ActionOffset += 2;
				break;
			}
		}
	}
	
	
	static void DropBomb_Standard( int MarkerX, int MarkerY ) {
		// Spawns a falling bomb at the marker, moving straight down (negative Y, with Y growing
		// upward) at Script.Bomber_fBombSpeed, with damage 30.
		Map.BeginNewBullet();
		Map.NewBullet_SetType( 13 );
		Map.NewBullet_SetDamage( 30 );
		Map.NewBullet_SetPos( MarkerX, MarkerY );
		Map.NewBullet_SetVel( 0, -Script.Bomber_fBombSpeed );
		Map.NewBullet_SetSpecial( 1 );
		Map.EndNewBullet();
	}
	
	
	static void TestCollWithHero() {
		// The first box that hits ends the else-if chain, so a contact costs the hero 2 damage per
		// tick however many boxes overlap. Cabin boxes count only while their cabin is alive. The
		// four hull boxes are plain offsets from the hull position and are not rotated.
		if ( !Hero.IsShown() )
			return;
		
		boolean HasColl = false;
		
		if ( CenterCabinHealth > 0 && Hero.TestColl(
				CenterCabinCollBoxMinX,
				CenterCabinCollBoxMaxX,
				CenterCabinCollBoxMinY,
				CenterCabinCollBoxMaxY
		) ) {
			HasColl = true;
		}
		else if ( SideCabin1Health > 0 && Hero.TestColl(
				SideCabin1CollBoxMinX,
				SideCabin1CollBoxMaxX,
				SideCabin1CollBoxMinY,
				SideCabin1CollBoxMaxY
		) ) {
			HasColl = true;
		}
		else if ( SideCabin2Health > 0 && Hero.TestColl(
				SideCabin2CollBoxMinX,
				SideCabin2CollBoxMaxX,
				SideCabin2CollBoxMinY,
				SideCabin2CollBoxMaxY
		) ) {
			HasColl = true;
		}
		else if ( Hero.TestColl(
				HullPosX + AM.BomberHull_CollisionBox1MinX,
				HullPosX + AM.BomberHull_CollisionBox1MaxX,
				HullPosY + AM.BomberHull_CollisionBox1MinY,
				HullPosY + AM.BomberHull_CollisionBox1MaxY
		) ) {
			HasColl = true;
		}
		else if ( Hero.TestColl(
				HullPosX + AM.BomberHull_CollisionBox2MinX,
				HullPosX + AM.BomberHull_CollisionBox2MaxX,
				HullPosY + AM.BomberHull_CollisionBox2MinY,
				HullPosY + AM.BomberHull_CollisionBox2MaxY
		) ) {
			HasColl = true;
		}
		else if ( Hero.TestColl(
				HullPosX + AM.BomberHull_CollisionBox3MinX,
				HullPosX + AM.BomberHull_CollisionBox3MaxX,
				HullPosY + AM.BomberHull_CollisionBox3MinY,
				HullPosY + AM.BomberHull_CollisionBox3MaxY
		) ) {
			HasColl = true;
		}
		else if ( Hero.TestColl(
				HullPosX + AM.BomberHull_CollisionBox4MinX,
				HullPosX + AM.BomberHull_CollisionBox4MaxX,
				HullPosY + AM.BomberHull_CollisionBox4MinY,
				HullPosY + AM.BomberHull_CollisionBox4MaxY
		) ) {
			HasColl = true;
		}
		
		if ( HasColl )
			Hero.TakeDamage( 2 );
	}
	
	
	/**
	 * Offers boxes in a fixed priority: the centre cabin in Act 2 only, then the side cabins,
	 * turrets 0 to 3 in Act 2 only, then turrets 4 and 5. The paratrooper state offers only
	 * turrets 4 and 5, and other states offer nothing. The centre cabin cannot be hit in Act 1.
	 * Each break leaves the switch and ends enumeration once Map.ExitEnumCollGeom says so.
	 */
	static void EnumCollGeom() {
		switch ( State ) {
		case State_Act1Attack:
		case State_Act2Attack:
		case State_TestAttack:
			if ( State == State_Act2Attack && CenterCabinHealth > 0 )
				if ( Map.YieldCollABox(
						CenterCabinCollBoxMinX,
						CenterCabinCollBoxMaxX,
						CenterCabinCollBoxMinY,
						CenterCabinCollBoxMaxY
				) ) {
					// Damage Integer.MAX_VALUE means instant death, so health is set to zero
					// rather than subtracted.
					if ( Map.CollDamage == Integer.MAX_VALUE )
						CenterCabinHealth = 0;
					else
						CenterCabinHealth -= Map.CollDamage;
					CenterCabinDamageTime = Map.Time;
					
					// A surviving cabin sheds debris at Map's debris point, while a killed cabin
					// drops death scraps at its box centre.
					if ( CenterCabinHealth > 0 ) {
						AddDebrisFromColl();
					}
					else {
						AddDeathScraps(
								( CenterCabinCollBoxMinX + CenterCabinCollBoxMaxX ) >> 1,
								( CenterCabinCollBoxMinY + CenterCabinCollBoxMaxY ) >> 1 );
					}
					
					Map.EndHandleColl();
					if ( Map.ExitEnumCollGeom() )
						break;
				}
				
			if ( SideCabin1Health > 0 )
				if ( Map.YieldCollABox(
						SideCabin1CollBoxMinX,
						SideCabin1CollBoxMaxX,
						SideCabin1CollBoxMinY,
						SideCabin1CollBoxMaxY
				) ) {
					if ( Map.CollDamage == Integer.MAX_VALUE )
						SideCabin1Health = 0;
					else
						SideCabin1Health -= Map.CollDamage;
					SideCabin1DamageTime = Map.Time;
					
					if ( SideCabin1Health > 0 ) {
						AddDebrisFromColl();
					}
					else {
						// A killed side cabin also drops floating bonus 11 at its box centre.
						final int PosX = ( SideCabin1CollBoxMinX + SideCabin1CollBoxMaxX ) >> 1;
						final int PosY = ( SideCabin1CollBoxMinY + SideCabin1CollBoxMaxY ) >> 1;
						AddDeathScraps( PosX, PosY );
						Map.AddFloatingBonus(
								11, PosX, PosY );
					}
					
					Map.EndHandleColl();
					if ( Map.ExitEnumCollGeom() )
						break;
				}
				
			if ( SideCabin2Health > 0 )
				if ( Map.YieldCollABox(
						SideCabin2CollBoxMinX,
						SideCabin2CollBoxMaxX,
						SideCabin2CollBoxMinY,
						SideCabin2CollBoxMaxY
				) ) {
					if ( Map.CollDamage == Integer.MAX_VALUE )
						SideCabin2Health = 0;
					else
						SideCabin2Health -= Map.CollDamage;
					SideCabin2DamageTime = Map.Time;
					
					if ( SideCabin2Health > 0 ) {
						AddDebrisFromColl();
					}
					else {
						final int PosX = ( SideCabin2CollBoxMinX + SideCabin2CollBoxMaxX ) >> 1;
						final int PosY = ( SideCabin2CollBoxMinY + SideCabin2CollBoxMaxY ) >> 1;
						AddDeathScraps( PosX, PosY );
						Map.AddFloatingBonus(
								11, PosX, PosY );
					}
					
					Map.EndHandleColl();
					if ( Map.ExitEnumCollGeom() )
						break;
				}
				
			if ( State == State_Act2Attack ) {
				EnumTurretCollGeom( 0 );
				if ( Map.ExitEnumCollGeom() )
					break;
					
				EnumTurretCollGeom( 1 );
				if ( Map.ExitEnumCollGeom() )
					break;
					
				EnumTurretCollGeom( 2 );
				if ( Map.ExitEnumCollGeom() )
					break;
					
				EnumTurretCollGeom( 3 );
				if ( Map.ExitEnumCollGeom() )
					break;
			}
			
			EnumTurretCollGeom( 4 );
			if ( Map.ExitEnumCollGeom() )
				break;
				
			EnumTurretCollGeom( 5 );
			if ( Map.ExitEnumCollGeom() )
				break;
			break;
		
		case State_Paratrooper:
			EnumTurretCollGeom( 4 );
			if ( Map.ExitEnumCollGeom() )
				break;
				
			EnumTurretCollGeom( 5 );
			if ( Map.ExitEnumCollGeom() )
				break;
			break;
		}
	}
	
	
	/**
	 * The box is the AM.TurretShoot1 collision box offset by the turret position, without
	 * rotation. The method does not check Map.ExitEnumCollGeom itself; each caller does that after
	 * it returns.
	 */
	static void EnumTurretCollGeom(
					int TurretIndex ) {
		if ( Turrets_Health[ TurretIndex ] > 0 ) {
			final int TurretPosX = Turrets_PosX[ TurretIndex ];
			final int TurretPosY = Turrets_PosY[ TurretIndex ];

			if ( Map.YieldCollABox(
					AM.TurretShoot1_CollisionBoxMinX
					+
					TurretPosX,
					AM.TurretShoot1_CollisionBoxMaxX
					+
					TurretPosX,
					AM.TurretShoot1_CollisionBoxMinY
					+
					TurretPosY,
					AM.TurretShoot1_CollisionBoxMaxY
					+
					TurretPosY
			) ) {
				TurretTakeDamageFromColl(
						TurretIndex );
				
				Map.EndHandleColl();
			}
		}
	}
	
	
	static void TurretTakeDamageFromColl(
					int TurretIndex ) {
		// Damage Integer.MAX_VALUE zeroes health directly, and any other value is subtracted.
		if ( Map.CollDamage == Integer.MAX_VALUE )
			Turrets_Health[ TurretIndex ] = 0;
		else
			Turrets_Health[ TurretIndex ] -= Map.CollDamage;
		
		// A survivor sheds debris, while a destroyed turret leaves death scraps at its position
		// and is then painted as a fire hole.
		if ( Turrets_Health[ TurretIndex ] > 0 ) {
			AddDebrisFromColl();
		}
		else {
			AddDeathScraps(
					Turrets_PosX[ TurretIndex ],
					Turrets_PosY[ TurretIndex ] );
		}
	}
	
	
	static void AddDebrisFromColl() {
		// Map.DebrisPosX and DebrisPosY are world coordinates. They are stored relative to the
		// hull, because Paint hands the hull position to Map.PaintScraps.
		ScrapsHeadIndex = Map.AddDebris(
				ScrapsHeadIndex,
				Map.DebrisPosX - HullPosX,
				Map.DebrisPosY - HullPosY );
	}
	
	
	static void AddDeathScraps( int PosX, int PosY ) {
		// Takes a world position and stores it relative to the hull in the scraps chain.
		ScrapsHeadIndex =
				Map.AddDeathScraps(
						ScrapsHeadIndex,
						PosX - HullPosX,
						PosY - HullPosY );
	}
	
	
	static void Paint() {
		if ( State == State_None )
			return;
		
		// The shadow is drawn first so the hull covers it.
		if ( ShadowPosX != Integer.MIN_VALUE ) {
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate( ShadowPosX, ShadowPosY );
			AnimPlayer.Rotate( DirIndex - 1 );
			AnimPlayer.Paint(
					AM.BomberShadow, 0 );
			AnimPlayer.RestoreTransform();
		}
		
		if ( HullPosX != Integer.MIN_VALUE ) {
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate( HullPosX, HullPosY );
			AnimPlayer.Rotate( DirIndex - 1 );
			
			// Paint mode adds the propeller, lamp, door and cabin node times on top of the
			// map-state node.
			SetNodeParams( true );
			
			AnimPlayer.Paint(
					AM.BomberHull,
					0 );
			
			AnimPlayer.ResetNodeParams();
			
			// The radar sits at a hull-local offset inside the hull transform. Its own save and
			// restore keep the hull transform for the second restore.
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate( 
					AM.BomberHull_RadarPosX,
					AM.BomberHull_RadarPosY );
			AnimPlayer.Paint(
					AM.Radar,
					Map.Time );
			AnimPlayer.RestoreTransform();
			
			AnimPlayer.RestoreTransform();
			
			// Turret positions are already in world space, so they are drawn on the outer
			// transform, not the hull's. CopySavedTransform resets to that base before each
			// translate, so the offsets don't add up.
			AnimPlayer.SaveTransform();
			for ( int TurretIndex = 0; TurretIndex < NumTurrets;
					TurretIndex++ ) {
				AnimPlayer.CopySavedTransform();
				
				AnimPlayer.Translate(
						Turrets_PosX[ TurretIndex ],
						Turrets_PosY[ TurretIndex ] );
				if ( Turrets_Health[ TurretIndex ] > 0 )
					Map.PaintTurret(
							Turrets_DirIndex[ TurretIndex ],
							Map.Time - Turrets_ShootTime[ TurretIndex ] );
				else
					Map.PaintFireHole();
			}
			
			AnimPlayer.RestoreTransform();
			
			// Scraps are stored hull-relative, so the hull position is passed in to place them.
			Map.PaintScraps( ScrapsHeadIndex, HullPosX, HullPosY );
		}
	}
	
	
	// paints the Mig at its hull marker, then restores the hull transform
	static void PaintSpecialAnimNode( int AnimOffset, int NodeOffset ) {
		// MigPosX and MigPosY are world coordinates, so the saved outer transform is copied first.
		// Afterwards the hull's translate and rotate are rebuilt on it, so the rest of the hull
		// continues in hull space.
		AnimPlayer.CopySavedTransform();
		Hero.PaintMig( MigPosX, MigPosY, 0 );
		
		AnimPlayer.CopySavedTransform();
		AnimPlayer.Translate( HullPosX, HullPosY );
		AnimPlayer.Rotate( DirIndex - 1 );
	}
	
	
	static void SetNodeParams( boolean PaintMode ) {
		int StateTime;
		
		// In map states 29 and 43 the back node plays the capture or release animation from its
		// start plus the map state's elapsed time. This also runs outside paint mode, so markers
		// follow it.
		switch ( Map.State ) {
		case 29:
			StateTime = Map.Time - Map.StateStartTime;
			
			AnimPlayer.SetNodeTime(
					AM.BomberHull_Back,
					AM.BomberHull_CaptureMigStart
					+
					StateTime );
			break;
			
		case 43:
			StateTime = Map.Time - Map.StateStartTime;
			AnimPlayer.SetNodeTime(
					AM.BomberHull_Back,
					AM.BomberHull_ReleaseMigStart
					+
					StateTime );
			break;
		}
		
		if ( PaintMode ) {
			// Propellers and lamps loop on Map.Time modulo their durations. For example, a
			// duration of 8 at Map.Time 21 gives the start frame plus 5.
			AnimPlayer.SetNodeTime(
					AM.BomberHull_Props,
					AM.BomberHull_PropsRotateStart
					+
					( Map.Time % AM.BomberHull_PropsRotateDuration ) );
			
			AnimPlayer.SetNodeTime(
					AM.BomberHull_Lamps,
					AM.BomberHull_LampsBlinkStart
					+
					( Map.Time % AM.BomberHull_LampsBlinkDuration ) );
			
			// Close plays the opening animation backwards. At elapsed time t it shows
			// DoorsOpenStart plus the duration minus 1 minus t, so t=0 is the last open frame and
			// t equal to the duration minus 1 is the first. Opened holds the last frame, and
			// Closed sets no door time.
			switch ( DoorsState ) {
			case DoorsState_Open:
				StateTime = Map.Time - DoorsStateStartTime;
				AnimPlayer.SetNodeTime(
						AM.BomberHull_Doors,
						AM.BomberHull_DoorsOpenStart
						+
						StateTime );
				break;
			
			case DoorsState_Opened:
				AnimPlayer.SetNodeTime(
						AM.BomberHull_Doors,
						AM.BomberHull_DoorsOpenStart
						+
						AM.BomberHull_DoorsOpenDuration
						-
						1 );
				break;
			
			case DoorsState_Close:
				StateTime = Map.Time - DoorsStateStartTime;
				AnimPlayer.SetNodeTime(
						AM.BomberHull_Doors,
						AM.BomberHull_DoorsOpenStart
						+
						AM.BomberHull_DoorsOpenDuration
						-
						1
						-
						StateTime );
				break;
			}
			
			// A living cabin shows pain only inside the pain window after its last hit. A dead
			// cabin stays at the dead frame.
			if ( CenterCabinHealth > 0 ) {
				if ( Map.Time - CenterCabinDamageTime <
						AM.BomberHull_CabinsPainDuration )
					AnimPlayer.SetNodeTime(
							AM.BomberHull_CenterCabin,
							AM.BomberHull_CabinsPainStart
							+
							( Map.Time - CenterCabinDamageTime ) );
			}
			else
				AnimPlayer.SetNodeTime(
						AM.BomberHull_CenterCabin,
						AM.BomberHull_CabinsDeadStart );
			
			if ( SideCabin1Health > 0 ) {
				if ( Map.Time - SideCabin1DamageTime<
						AM.BomberHull_CabinsPainDuration )
					AnimPlayer.SetNodeTime(
							AM.BomberHull_SideCabin1,
							AM.BomberHull_CabinsPainStart
							+
							( Map.Time - SideCabin1DamageTime ) );
			}
			else
				AnimPlayer.SetNodeTime(
						AM.BomberHull_SideCabin1,
						AM.BomberHull_CabinsDeadStart );
			
			if ( SideCabin2Health > 0 ) {
				if ( Map.Time - SideCabin2DamageTime<
						AM.BomberHull_CabinsPainDuration )
					AnimPlayer.SetNodeTime(
							AM.BomberHull_SideCabin2,
							AM.BomberHull_CabinsPainStart
							+
							( Map.Time - SideCabin2DamageTime ) );
			}
			else
				AnimPlayer.SetNodeTime(
						AM.BomberHull_SideCabin2,
						AM.BomberHull_CabinsDeadStart );
		}
	}
	
	
	static void MarkAnims() {
		// Marks the animations each play mode draws, passing the second argument through to
		// AnimPlayer.Mark. Play mode 0 marks nothing here; its flight animations are marked by
		// MarkAnimsForClash.
		switch ( Map.PlayMode ) {
		case 1:
			AnimPlayer.Mark( AM.BomberHull, 4 );
			AnimPlayer.Mark( AM.Radar, 4 );
			Map.MarkAnimsForTurret();
			AnimPlayer.Mark( AM.BomberShadow, 4 );
			break;

		case 2:
			AnimPlayer.Mark( AM.BomberShadow, 1 );
			AnimPlayer.Mark( AM.BombingCrosshair, 1 );
			AnimPlayer.Mark( AM.BombingArrow, 15 );
			AnimPlayer.Mark( AM.Target, 1 );
			AnimPlayer.Mark( AM.BombingBomb1, 1 );
			AnimPlayer.Mark( AM.BombingBomb2, 1 );
			AnimPlayer.Mark( AM.BombingBomb3, 1 );
			AnimPlayer.Mark( AM.BombingBomb4, 1 );
			AnimPlayer.Mark( AM.BombingBombShadow, 1 );
			break;
		}
	}
	
	
	static void MarkAnimsForCutScene() {
		// Marks the hull, radar, turret and shadow animations that hull painting uses.
		AnimPlayer.Mark( AM.BomberHull, 1 );
		AnimPlayer.Mark( AM.Radar, 1 );
		Map.MarkAnimsForTurret();
		AnimPlayer.Mark( AM.BomberShadow, 1 );
	}
	
	
	static void MarkAnimsForClash() {
		// Marks the five flight animations that Update reads in the attack, leave, enter and fall
		// states.
		AnimPlayer.Mark( AM.BomberAct1Attack, 1 );
		AnimPlayer.Mark( AM.BomberAct1Leave, 1 );
		AnimPlayer.Mark( AM.BomberAct2Enter, 1 );
		AnimPlayer.Mark( AM.BomberAct2Attack, 1 );
		AnimPlayer.Mark( AM.BomberFallShake, 1 );
	}
	
	
	static void CalcShootTargetPos(
					int GunPosX, int GunPosY ) {
		// Returns, in Global.Res1 and Res2, the living turret among 4 and 5 nearest the gun by
		// squared distance, which avoids a square root. The strict less-than keeps turret 4 on a
		// tie. If both turrets are dead, the hull position is returned.
		Global.Res1 = HullPosX;
		Global.Res2 = HullPosY;
		
		int SquMinDist = Integer.MAX_VALUE;
		for (
				int TurretIndex = 4;
				TurretIndex <= 5;
				TurretIndex++
		) {
			if ( Turrets_Health[ TurretIndex ] > 0 ) {
				int TurretPosX = Turrets_PosX[ TurretIndex ];
				int TurretPosY = Turrets_PosY[ TurretIndex ];
				int dx = TurretPosX - GunPosX;
				int dy = TurretPosY - GunPosY;
				int SquDist = dx * dx + dy * dy;
				if ( SquDist < SquMinDist ) {
					SquMinDist = SquDist;
					Global.Res1 = TurretPosX;
					Global.Res2 = TurretPosY;
				}
			}
		}
	}
	
	
	static void HandleInput() {
		switch ( Map.PlayMode ) {
		case 1:
			// Each tick a held left key adds 16384 to the aim value and a held right key subtracts
			// it, so holding both cancels out. The result is then clamped.
			if ( ShootStartTime != Integer.MIN_VALUE ) {
				if ( Kbd.KeyLeftIsDown )
					fFireDir += 16384;
				if ( Kbd.KeyRightIsDown )
					fFireDir -= 16384;
				fFireDir = Global.Clamp(
						fFireDir,
						-212992,
						212992 );
			}
			break;
		
		case 2:
			// Crosshair input works only in map state 0. Any held direction moves the crosshair by
			// Script.Bombing_fCrosshairSpeed and cancels a pointer drift.
			if ( Map.State != 0 )
				break;
			
			// move crosshair
			if ( Kbd.DirLeftIsDown() ) {
				fCrosshairRelPosX -= Script.Bombing_fCrosshairSpeed;
				Map.StopDrift();
			}
			if ( Kbd.DirRightIsDown() ) {
				fCrosshairRelPosX += Script.Bombing_fCrosshairSpeed;
				Map.StopDrift();
			}
			if ( Kbd.DirDownIsDown() ) {
				fCrosshairRelPosY -= Script.Bombing_fCrosshairSpeed;
				Map.StopDrift();
			}
			if ( Kbd.DirUpIsDown() ) {
				fCrosshairRelPosY += Script.Bombing_fCrosshairSpeed;
				Map.StopDrift();
			}
			
			// While Map reports an active drift, the drift position replaces the crosshair after
			// key movement. The clamp below then keeps it inside the viewport, converted to fixed
			// point.
			if ( Map.DriftState != 0 ) {
				fCrosshairRelPosX = Map.fDriftRelPosX;
				fCrosshairRelPosY = Map.fDriftRelPosY;
			}
			
			fCrosshairRelPosX = Global.Clamp(
					fCrosshairRelPosX,
					Global.FixedFromInt( Map.ViewportRelMinX ),
					Global.FixedFromInt( Map.ViewportRelMaxX ) );
			fCrosshairRelPosY = Global.Clamp(
					fCrosshairRelPosY,
					Global.FixedFromInt( Map.ViewportRelMinY ),
					Global.FixedFromInt( Map.ViewportRelMaxY ) );
			break;
		}
	}
	
	
	static void KeyDown( int Key ) {
		if ( Map.PlayMode == 2 ) {
			// Only sets the request; the next Update decides whether a bomb can actually drop.
			if ( Map.State == 0 && Key == 3 )
				DropBomb = true;
		}
	}
	
	
	static void PointerDown() {
		switch ( Map.PlayMode ) {
		case 1:
			// Records the pointer's start x so PointerDrag can compare against it.
			if ( ShootStartTime != Integer.MIN_VALUE )
				OldPointerX = Kbd.PointerRealX;
			break;
		
		case 2:
			if ( Map.State != 0 )
				break;
			
			switch ( 0 ) {
			case 0: // drag moves the crosshair
				// Records the crosshair at drag start, so PointerDrag can move it by the pointer's
				// change in position since then.
				fDragStartCrosshairRelPosX = fCrosshairRelPosX;
				fDragStartCrosshairRelPosY = fCrosshairRelPosY;
				break;
				
			case 1: // tap drops a bomb at the pointer
				fCrosshairRelPosX = Global.Clamp(
						Map.fPointerRelPosX,
						Global.FixedFromInt( Map.ViewportRelMinX ),
						Global.FixedFromInt( Map.ViewportRelMaxX ) );
				fCrosshairRelPosY = Global.Clamp(
						Map.fPointerRelPosY,
						Global.FixedFromInt( Map.ViewportRelMinY ),
						Global.FixedFromInt( Map.ViewportRelMaxY ) );
				DropBomb = true;
				break;
			}
			break;
		}
	}
	
	
	static void PointerDrag() {
		switch ( Map.PlayMode ) {
		case 1:
			if ( ShootStartTime != Integer.MIN_VALUE ) {
				if ( OldPointerX != Integer.MIN_VALUE ) {
					// Each drag event turns the aim by a fixed
					// Script.Paratrooper_fPointerTurnSpeed step, whatever the distance moved.
					// Moving left raises the aim value and moving right lowers it, and only the
					// bound in the direction of travel is clamped.
					if ( Kbd.PointerRealX < OldPointerX ) {
						fFireDir += Script.Paratrooper_fPointerTurnSpeed;
						fFireDir = Math.min(
								fFireDir,
								212992 );
					}
					else if ( Kbd.PointerRealX > OldPointerX ) {
						fFireDir -= Script.Paratrooper_fPointerTurnSpeed;
						fFireDir = Math.max(
								fFireDir,
								-212992 );
					}
				}
				OldPointerX = Kbd.PointerRealX;
			}
			break;
		
		case 2:
			if ( fDragStartCrosshairRelPosX != Integer.MIN_VALUE ) {
				if ( Map.State == 0 ) {
					// The target is the drag-start crosshair plus the pointer's change since drag
					// start. For example, a crosshair starting at X=a with the pointer moved by +d
					// targets a+d. Map.StartDrift eases the crosshair there at crosshair speed,
					// and HandleInput applies the result.
					Map.StartDrift(
							fCrosshairRelPosX, fCrosshairRelPosY,
							fDragStartCrosshairRelPosX + ( Map.fPointerRelPosX - Map.fDragStartPointerRelPosX ),
							fDragStartCrosshairRelPosY + ( Map.fPointerRelPosY - Map.fDragStartPointerRelPosY ),
							Script.Bombing_fCrosshairSpeed );
				}
				else {
					// If the map state leaves 0 during a drag, the drag is cancelled so PointerUp
					// won't drop a bomb.
					fDragStartCrosshairRelPosX = Integer.MIN_VALUE;
					fDragStartCrosshairRelPosY = Integer.MIN_VALUE;
				}
			}
			break;
		}
	}
	
	
	static void PointerUp() {
		switch ( Map.PlayMode ) {
		case 1:
			// Clearing the last x makes the next drag start fresh, without a jump in aim.
			OldPointerX = Integer.MIN_VALUE;
			break;
		
		case 2:
			if ( fDragStartCrosshairRelPosX != Integer.MIN_VALUE ) {
				// Ending an active drag in map state 0 requests a drop when Game.DragIsLocal is
				// set. The drag markers are cleared either way.
				if (
						Map.State == 0
						&&
						Game.DragIsLocal
				) {
					DropBomb = true;
				}
				fDragStartCrosshairRelPosX = Integer.MIN_VALUE;
				fDragStartCrosshairRelPosY = Integer.MIN_VALUE;
			}
			break;
		}
	}
	
	
	static int Health() {
		// The local variable shadows the field, hence Bomber.Health in mode 2. Mode 1 sums turrets
		// 4 and 5, each clamped at 0, and play mode 0 reports 0.
		int Health = 0;
		
		switch ( Map.PlayMode ) {
		case 1:
			Health += Math.max( Turrets_Health[ 4 ], 0 );
			Health += Math.max( Turrets_Health[ 5 ], 0 );
			break;
			
		case 2:
			Health = Math.max( Bomber.Health, 0 );
			break;
		}
		
		return Health;
	}
	
	
	static int MaxHealth() {
		int Health = 0;
		
		switch ( Map.PlayMode ) {
		case 1:
			// Matches Init: two turrets of 320 each in mode 1, and 300 bomber health in mode 2.
			Health = 640; 
			break;
			
		case 2:
			Health = 300; 
			break;
		}
		
		return Health;
	}
	
	
	static void PaintCrosshair() {
		if ( State != State_Bombing )
			return;
		
		// The crosshair is drawn at the reference camera plus its rounded fixed-point offset, the
		// same world point a dropped bomb targets.
		int CrosshairAbsPosX = Map.RefCamPosX + Global.RoundFixed( fCrosshairRelPosX );
		int CrosshairAbsPosY = Map.RefCamPosY + Global.RoundFixed( fCrosshairRelPosY );
		
		AnimPlayer.SaveTransform();
		AnimPlayer.Translate( CrosshairAbsPosX, CrosshairAbsPosY );
		
		// Alternates every 3 ticks: ticks 0 to 2 show frame 1 and ticks 3 to 5 show frame 2.
		int Frame = ( Map.Time / 3 ) & 1;
		AnimPlayer.SetNodeVis(
				AM.BombingCrosshair_Frame1,
				Frame == 0 );
		AnimPlayer.SetNodeVis(
				AM.BombingCrosshair_Frame2,
				Frame == 1 );
		
		// A held direction swaps that arrow to its second variant. The east arrow also swaps in
		// map state 35.
		if ( Map.State == 0 && Kbd.DirLeftIsDown() ) {
			AnimPlayer.SetNodeVis( AM.BombingCrosshair_ArrowWest1, false );
			AnimPlayer.SetNodeVis( AM.BombingCrosshair_ArrowWest2, true );
		}
		if (
				( Map.State == 0 && Kbd.DirRightIsDown() )
				||
				( Map.State == 35 )
			) {
			AnimPlayer.SetNodeVis( AM.BombingCrosshair_ArrowEast1, false );
			AnimPlayer.SetNodeVis( AM.BombingCrosshair_ArrowEast2, true );
		}
		if ( Map.State == 0 && Kbd.DirDownIsDown() ) {
			AnimPlayer.SetNodeVis( AM.BombingCrosshair_ArrowSouth1, false );
			AnimPlayer.SetNodeVis( AM.BombingCrosshair_ArrowSouth2, true );
		}
		if ( Map.State == 0 && Kbd.DirUpIsDown() ) {
			AnimPlayer.SetNodeVis( AM.BombingCrosshair_ArrowNorth1, false );
			AnimPlayer.SetNodeVis( AM.BombingCrosshair_ArrowNorth2, true );
		}
		AnimPlayer.Paint(
				AM.BombingCrosshair, Map.Time - DropBombTime );
		// Resets the node visibility set above so it doesn't carry over to later paints.
		AnimPlayer.ResetNodeParams();
		
		AnimPlayer.RestoreTransform();
		
		// The same edge arrow is drawn at the right, bottom, left and top viewport edges, on the
		// crosshair's row or column, with rotations 0 to 3.
		AnimPlayer.SaveTransform();
		AnimPlayer.Translate( Map.RealViewportMaxX, CrosshairAbsPosY );
		AnimPlayer.Paint(
				AM.BombingArrow, Map.Time );
		AnimPlayer.RestoreTransform();
		
		AnimPlayer.SaveTransform();
		AnimPlayer.Translate( CrosshairAbsPosX + 1, Map.RealViewportMaxY );
		AnimPlayer.Rotate( +1 );
		AnimPlayer.Paint(
				AM.BombingArrow, Map.Time );
		AnimPlayer.RestoreTransform();
		
		AnimPlayer.SaveTransform();
		AnimPlayer.Translate( Map.RealViewportMinX, CrosshairAbsPosY + 1 );
		AnimPlayer.Rotate( +2 );
		AnimPlayer.Paint(
				AM.BombingArrow, Map.Time );
		AnimPlayer.RestoreTransform();
		
		AnimPlayer.SaveTransform();
		AnimPlayer.Translate( CrosshairAbsPosX, Map.RealViewportMinY );
		AnimPlayer.Rotate( +3 );
		AnimPlayer.Paint(
				AM.BombingArrow, Map.Time );
		AnimPlayer.RestoreTransform();
	}
	
	
	static void RemoveBomb( int BombIndex ) {
		// Removal in constant time: the last bomb's four fields move into the freed slot. The
		// caller must recheck the same index.
		int TailIndex = NumBombs - 1;
		if ( BombIndex != TailIndex ) {
			Bombs_CreateTime[ BombIndex ] = Bombs_CreateTime[ TailIndex ];
			Bombs_StartPosY[ BombIndex ] = Bombs_StartPosY[ TailIndex ];
			Bombs_TargetPosX[ BombIndex ] = Bombs_TargetPosX[ TailIndex ];
			Bombs_TargetPosY[ BombIndex ] = Bombs_TargetPosY[ TailIndex ];
		}
		NumBombs--;
	}
	
	
	static void PaintTargets() {
		if ( Map.PlayMode == 2 ) {
			AnimPlayer.SaveTransform();
			for (
					int i = 0;
					i < NumBombs;
					i++
			) {
				AnimPlayer.CopySavedTransform();
				// Each target marker sits at its bomb's aim point and animates from the bomb's
				// release time.
				AnimPlayer.Translate(
						Bombs_TargetPosX[ i ],
						Bombs_TargetPosY[ i ] );

				AnimPlayer.Paint(
						AM.Target,
						Map.Time - Bombs_CreateTime[ i ] );
			}
			AnimPlayer.RestoreTransform();
		}
	}
	
	
	static void PaintBombs() {
		if ( Map.PlayMode == 2 ) {
			AnimPlayer.SaveTransform();
			
			int BombIndex;
			
			// draw shadows
			for ( BombIndex = 0; BombIndex < NumBombs; BombIndex++ ) {
				int BombTime = Map.Time - Bombs_CreateTime[ BombIndex ];
				// Y moves linearly from start to target over 40 ticks, and X trails the target by
				// dy squared over a fixed parameter, a parabolic approach. For example, with start
				// 200, target 100, t=20 and a parameter of 25: PosY=150, dy=50 and PosX is the
				// target minus 100. At t=40, dy is 0.
				int PosY =
						Bombs_StartPosY[ BombIndex ]
						-
						( ( Bombs_StartPosY[ BombIndex ] - Bombs_TargetPosY[ BombIndex ] ) * BombTime ) / 40;
				int dy = PosY - Bombs_TargetPosY[ BombIndex ];
				int PosX =
						Bombs_TargetPosX[ BombIndex ]
						-
						( dy * dy ) / AM.Bomber_BombParabolaParam;
				
				AnimPlayer.CopySavedTransform();
				// The shadow sits below the bomb by ShadowOffsetY times the remaining fraction of
				// the drop, so it meets the bomb on landing. Shadows are drawn in a separate first
				// pass so every bomb appears above every shadow.
				AnimPlayer.Translate(
						PosX,
						PosY
						-
						( Script.ShadowOffsetY * dy ) / ( Bombs_StartPosY[ BombIndex ] - Bombs_TargetPosY[ BombIndex ] ) );
				AnimPlayer.Paint(
						AM.BombingBombShadow,
						BombTime );
			}
			
			// draw bombs
			for ( BombIndex = 0; BombIndex < NumBombs; BombIndex++ ) {
				int BombTime = Map.Time - Bombs_CreateTime[ BombIndex ];
				int PosY =
						Bombs_StartPosY[ BombIndex ]
						-
						( ( Bombs_StartPosY[ BombIndex ] - Bombs_TargetPosY[ BombIndex ] ) * BombTime ) / 40;
				int dy = PosY - Bombs_TargetPosY[ BombIndex ];
				int PosX =
						Bombs_TargetPosX[ BombIndex ]
						-
						( dy * dy ) / AM.Bomber_BombParabolaParam;
				
				AnimPlayer.CopySavedTransform();
				AnimPlayer.Translate( PosX, PosY );
				
				// Splits the drop into quarters. For example, halfway gives (100*4)/200 = 2 with a
				// 200-unit drop. Any value outside 0 to 3 draws nothing.
				int BombFrame =
						( ( Bombs_StartPosY[ BombIndex ] - PosY ) * 4 ) /
						( Bombs_StartPosY[ BombIndex ] - Bombs_TargetPosY[ BombIndex ] );
						
				switch ( BombFrame ) {
				case 0:
					AnimPlayer.Paint(
							AM.BombingBomb1,
							BombTime );
					break;
					
				case 1:
					AnimPlayer.Paint(
							AM.BombingBomb2,
							BombTime );
					break;
					
				case 2:
					AnimPlayer.Paint(
							AM.BombingBomb3,
							BombTime );
					break;
					
				case 3:
					AnimPlayer.Paint(
							AM.BombingBomb4,
							BombTime );
					break;
				}
			}
			
			AnimPlayer.RestoreTransform();
		}
	}
	
	
	static void AddBlast( int PosX, int PosY ) {
		// Once six blasts are live, a new blast is dropped without any report.
		int BlastIndex = NumBlasts;
		if ( BlastIndex < MaxBlasts ) {
			Blasts_CreateTime[ BlastIndex ] = Map.Time;
			Blasts_PosX[ BlastIndex ] = PosX;
			Blasts_PosY[ BlastIndex ] = PosY;
			NumBlasts++;
		}
	}
	
	
	static void UpdateBlasts() {
		// Compacts the blasts in place and keeps their order. A blast is removed on the tick its
		// age equals BlastDuration.
		int DestIndex = 0;
		for (
				int SourceIndex = 0;
				SourceIndex < NumBlasts;
				SourceIndex++
		) {
			int CreateTime = Blasts_CreateTime[ SourceIndex ];
			int BlastTime = Map.Time - CreateTime;
			if ( BlastTime != BlastDuration ) {
				if ( DestIndex != SourceIndex ) {
					Blasts_CreateTime[ DestIndex ] = CreateTime;
					Blasts_PosX[ DestIndex ] = Blasts_PosX[ SourceIndex ];
					Blasts_PosY[ DestIndex ] = Blasts_PosY[ SourceIndex ];
				}
				DestIndex++;
			}
		}
		NumBlasts = DestIndex;
	}
	
	
	static void PaintBlasts() {
		if ( NumBlasts == 0 )
			return;
		
		Global.Graphics2D.setColor( 255, 255, 255 );
		int BlastIndex;
		
		// draw rings
		for (
				BlastIndex = 0;
				BlastIndex < NumBlasts;
				BlastIndex++
		) {
			int BlastTime = Map.Time - Blasts_CreateTime[ BlastIndex ];
			// Rings are drawn directly with Graphics2D. The blast's world point goes through the
			// current AnimPlayer transform, and its Y is flipped against Graphics2DHeight because
			// screen Y grows downward. The outer radius moves from the ring thickness to the blast
			// radius over 10 ticks.
			if ( BlastTime < BlastRingDuration ) {
				AnimPlayer.TransformPoint(
						Blasts_PosX[ BlastIndex ],
						Blasts_PosY[ BlastIndex ] );
				int CenterX = Global.Res1;
				int CenterY = Global.Graphics2DHeight - Global.Res2;
				
				int fOuterRadius = Global.Lerp(
						AM.Bomber_fBlastRingThickness,
						Global.FixedFromInt( AM.Target_BombingBlastRadiusMaxX ),
						BlastTime, 
						BlastRingDuration );
				int fInnerRadius = fOuterRadius - AM.Bomber_fBlastRingThickness;
						
				final int NumSectors = 64;
				
				int InnerVert1X = Integer.MIN_VALUE;
				int InnerVert1Y = Integer.MIN_VALUE;
				int OuterVert1X = Integer.MIN_VALUE;
				int OuterVert1Y = Integer.MIN_VALUE;
				// Angle2 runs from 0 to NumSectors inclusive. The first pass only records an edge,
				// and each later pass fills the quad between the previous and current edges with
				// two triangles.
				for (
						int Angle2 = 0;
						Angle2 <= NumSectors;
						Angle2++
				) {
					Map.CalcRadialVec( Angle2 );
					int fCosAngle2 = Global.Res1;
					int fSinAngle2 = Global.Res2;
					
					int InnerVert2X = CenterX +
							Global.RoundFixed(
									Global.MulFixed( fInnerRadius, fCosAngle2 ) );
					int InnerVert2Y = CenterY -
							Global.RoundFixed(
									Global.MulFixed( fInnerRadius, fSinAngle2 ) );
					int OuterVert2X = CenterX +
							Global.RoundFixed(
									Global.MulFixed( fOuterRadius, fCosAngle2 ) );
					int OuterVert2Y = CenterY -
							Global.RoundFixed(
									Global.MulFixed( fOuterRadius, fSinAngle2 ) );
					
					if ( Angle2 != 0 ) {
						Global.Graphics2D.fillTriangle(
								InnerVert1X, InnerVert1Y,
								OuterVert1X, OuterVert1Y,
								OuterVert2X, OuterVert2Y );
						Global.Graphics2D.fillTriangle(
								InnerVert1X, InnerVert1Y,
								OuterVert2X, OuterVert2Y,
								InnerVert2X, InnerVert2Y );
					}
					
					InnerVert1X = InnerVert2X;
					InnerVert1Y = InnerVert2Y;
					OuterVert1X = OuterVert2X;
					OuterVert1Y = OuterVert2Y;
				}
			}
		}
		
		// draw explosions
		AnimPlayer.SaveTransform();
		for (
				BlastIndex = 0;
				BlastIndex < NumBlasts;
				BlastIndex++
		) {
			int BlastTime = Map.Time - Blasts_CreateTime[ BlastIndex ];
			if ( BlastTime < BlastExplosionDuration ) {
				AnimPlayer.CopySavedTransform();
				AnimPlayer.Translate(
						Blasts_PosX[ BlastIndex ],
						Blasts_PosY[ BlastIndex ] );

				// The explosion animation plays at half speed, so its 18 ticks cover animation
				// times 0 to 8.
				AnimPlayer.Paint(
						AM.Explosion3,
						( BlastTime ) >> 1 );
			}
		}
		
		AnimPlayer.RestoreTransform();
	}
	
	
	static void LoopOffset( int dx, int dy ) {
		// Shifts the stored world positions of bombs and blasts by (dx, dy). The hull needs no
		// shift because it is recomputed each tick from the camera. Creation times are left
		// unchanged.
		if ( Map.PlayMode != 2 )
			return;
		
		int i;
		for ( i = 0; i < NumBombs; i++ ) {
			Bombs_StartPosY[ i ] += dy;
			Bombs_TargetPosX[ i ] += dx;
			Bombs_TargetPosY[ i ] += dy;
		}
		
		for ( i = 0; i < NumBlasts; i++ ) {
			Blasts_PosX[ i ] += dx;
			Blasts_PosY[ i ] += dy;
		}
	}
	
	
	static void PaintCollGeom() {
		if ( Map.PlayMode != 2 )
			return;
		
		// Draws the same blast radius that Update applies at each pending bomb's target.
		int BlastRadius = AM.Target_BombingBlastRadiusMaxX;
		for ( int i = 0; i < NumBombs; i++ )
			Map.PaintCircle(
					Bombs_TargetPosX[ i ],
					Bombs_TargetPosY[ i ],
					BlastRadius );
	}
	
	
	static void TakeDamage( int Damage ) {
		// Only lowers health while it is positive. The last hit can push it below zero, which
		// Health() clamps.
		if ( Health > 0 )
			Health -= Damage;
	}
	
	
	static boolean GetHealths() {
		// Returns current health in Global.Res1 and maximum in Res2. Act 1 and the test attack
		// count only the side cabins, out of 1000. The leave, enter and Act 2 states add the
		// centre cabin, out of 4000. It returns false, leaving Res1 and Res2 untouched, in every
		// other state.
		switch ( State ) {
		case State_Act1Attack:
		case State_TestAttack:
			Global.Res1 = Math.max( SideCabin1Health, 0 ) + Math.max( SideCabin2Health, 0 );
			Global.Res2 = 500 + 500;
			return true;
		
		case State_Act1Leave:
		case State_Act2Enter:
		case State_Act2Attack:
			Global.Res1 =
					Math.max( CenterCabinHealth, 0 )
					+
					Math.max( SideCabin1Health, 0 )
					+
					Math.max( SideCabin2Health, 0 );
			Global.Res2 = 3000 + 500 + 500;
			return true;
		
		default:
			return false;
		}
	}
}
