/*
 * Runs the bomber boss in three play modes: a scripted sequence of attack, leave, enter and fall
 * states, a paratrooper mode where the player aims the two side turrets, and a bombing mode where
 * the player steers a crosshair and drops bombs. Init picks the starting state from Map.PlayMode.
 * Update then runs once per tick: input, the per-state animation that places the hull, door
 * timers, scraps and the bomb logic, re-entering itself whenever the state changes. Positions come
 * back from AnimPlayer and Map through the Global.Res1–Res4 result fields, so each value must be
 * read before the next such call overwrites it. All state is static and is shared with Map, Hero
 * and the paint calls.
 */
package unnamed;

/**
 * Has no instances; every field is static, and the Turrets_, Bombs_ and Blasts_ arrays are
 * parallel arrays that share one slot index per item.
 */
class Bomber
{
	// paratrooper mode
	static int OldPointerX;
	
	// hull
	static int HullPosX;
	/**
	 * Hull and shadow positions in map space; Init sets them to Integer.MIN_VALUE, and Paint reads
	 * that as not placed yet and skips drawing.
	 */
	static int HullPosY;
	static int ShadowPosX;
	static int ShadowPosY;
	/**
	 * Passed to AnimPlayer.Rotate as DirIndex - 1, so a value of 1 becomes Rotate(0); SetHullPos
	 * and the bombing state set it.
	 */
	static int DirIndex;
	
	// turrets
	static final int NumTurrets = 6;
	/**
	 * Slots 4 and 5 are the ones aimed and fired in paratrooper mode, and the only ones hit-tested
	 * outside Act2Attack; scripted actions may fire any of the six.
	 */
	static final int[] Turrets_PosX = new int[ NumTurrets ];
	static final int[] Turrets_PosY = new int[ NumTurrets ];
	static final byte[] Turrets_DirIndex = new byte[ NumTurrets ];
	/**
	 * Health is a short, which is why the damage code treats Integer.MAX_VALUE as a special case
	 * instead of subtracting it.
	 */
	static final short[] Turrets_Health = new short[ NumTurrets ];
	/**
	 * Map.Time of each turret's last shot; Paint passes its age to Map.PaintTurret, and Init dates
	 * it 1000 frames in the past.
	 */
	static final int[] Turrets_ShootTime = new int[ NumTurrets ];
	
	// begin state
	static int State;
	/**
	 * Update, EnumCollGeom and GetHealths all switch on State; the values from State_TestAttack
	 * onward are consecutive.
	 */
	static final int State_None = 0;						// bomber isn't visible or functional
	static final int State_CutScene = 1;
	static final int State_TestAttack = 2;
	static final int State_Act1Attack = State_TestAttack + 1;
	static final int State_Act1Leave = State_Act1Attack + 1;
	static final int State_Act2Enter = State_Act1Leave + 1;
	static final int State_Act2Attack = State_Act2Enter + 1;
	static final int State_Fall = State_Act2Attack + 1;
	static final int State_Paratrooper = State_Fall + 1;
	static final int State_Bombing = State_Paratrooper + 1;

	/**
	 * Map.Time at which the current state, or the current loop of its animation, began; every
	 * state takes its animation frame as Map.Time minus this value.
	 */
	static int StateStartTime;
	// end state

	// begin doors
	static int DoorsState;
	/**
	 * Doors go Closed, Open (opening animation), Opened, Close (closing animation), Closed. Open
	 * and Close each last AM.BomberHull_DoorsOpenDuration frames, and ExecActions actions 6 and 7
	 * start them.
	 */
	static final int DoorsState_Closed = 0;
	static final int DoorsState_Open = 1;
	static final int DoorsState_Opened = 2;
	static final int DoorsState_Close = 3;

	static int DoorsStateStartTime;
	// end doors
	
	// begin health
	static int CenterCabinHealth;
	/**
	 * Each DamageTime holds the frame of the last hit; SetNodeParams plays the pain animation
	 * while that age is below AM.BomberHull_CabinsPainDuration.
	 */
	static int CenterCabinDamageTime;
	static int SideCabin1Health;
	static int SideCabin1DamageTime;
	static int SideCabin2Health;
	static int SideCabin2DamageTime;
	// end health

	// begin turret shoot
	static int ShootStartTime; // parachutist mode only
	
	/**
	 * Fixed-point aim angle. Update rounds it and adds 16 before Map.CalcRadialVec, and
	 * PaintBlasts treats 64 steps as a full circle, so 16 is a quarter turn. HandleInput and
	 * PointerDrag clamp it to ±212992.
	 */
	static int fFireDir; // parachutist mode only
	// end turret shoot

	// begin scraps
	static int ScrapsHeadIndex;
	// end scraps

	// begin collision
	static int CenterCabinCollBoxMinX;
	/**
	 * Map-space boxes rebuilt by SetHullPos through AnimPlayer.TransformRect, and only when
	 * Map.PlayMode is 0.
	 */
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
	 * Bomb drop points read from markers on hull frame 0, in map space; actions 8 and 9 in
	 * ExecActions spawn bombs here.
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
	 * Map position of the mig marker, refreshed on every SetHullPos call and painted by
	 * PaintSpecialAnimNode.
	 */
	static int MigPosX;
	static int MigPosY;
	// end collision

	// begin bombing
	static int Health;
	
	/**
	 * Crosshair offset from Map.RefCamPos in fixed point, so the crosshair moves with the camera;
	 * HandleInput clamps it to the viewport.
	 */
	static int fCrosshairRelPosX;
	static int fCrosshairRelPosY;
	
	/**
	 * Set by KeyDown or PointerUp. The next Update consumes it and clears it, whether or not a
	 * bomb is actually dropped.
	 */
	static boolean DropBomb;
	/**
	 * Frame of the last drop; PaintCrosshair uses its age as the crosshair frame index.
	 */
	static int DropBombTime;
	/**
	 * Crosshair position at pointer down. Integer.MIN_VALUE means no drag is in progress, and
	 * PointerDrag and PointerUp then return early.
	 */
	static int fDragStartCrosshairRelPosX;
	static int fDragStartCrosshairRelPosY;
	
	/**
	 * Bombs ready to drop, from 0 to MaxBombs; while LoadingBomb is set, one more is added every
	 * 30 frames counted from LoadBombStartTime.
	 */
	static int NumLoadedBombs;
	static boolean LoadingBomb;
	static int LoadBombStartTime;
	
	static final int MaxBombs = 3;
	/**
	 * Bombs in flight fill slots 0..NumBombs-1 of the Bombs_ arrays; RemoveBomb keeps them packed
	 * by moving the last slot into the freed one.
	 */
	static int NumBombs;
	static final int[] Bombs_CreateTime = new int[ MaxBombs ];
	static final int[] Bombs_StartPosY = new int[ MaxBombs ];
	static final int[] Bombs_TargetPosX = new int[ MaxBombs ];
	static final int[] Bombs_TargetPosY = new int[ MaxBombs ];
	
	/**
	 * The ring lasts 10 frames and the explosion animation 18, so BlastDuration is 18, the age at
	 * which UpdateBlasts drops a blast.
	 */
	static final int BlastRingDuration = 10;
	static final int BlastExplosionDuration = 18;
	static final int BlastDuration = Math.max( BlastRingDuration, BlastExplosionDuration );
	static final int MaxBlasts = 6;
	/**
	 * Live blasts fill slots 0..NumBlasts-1; once MaxBlasts are alive, AddBlast ignores new ones
	 * without notice.
	 */
	static int NumBlasts;
	static final int[] Blasts_CreateTime = new int[ MaxBlasts ];
	static final int[] Blasts_PosX = new int[ MaxBlasts ];
	static final int[] Blasts_PosY = new int[ MaxBlasts ];
	// end bombing
	
	static void Init()
	{
		// A play mode other than 0, 1 or 2 leaves State unchanged; every field below is reset
		// whatever the mode.
		switch ( Map.PlayMode )
		{
		case 0:
			State = State_None;
			break;
		case 1: // paratrooper
			State = State_Paratrooper;
			break;
		case 2: // bombing
			State = State_Bombing;
			break;
		default:
			break;
		}
		StateStartTime = Map.Time;
		
		// Integer.MIN_VALUE marks the hull, shadow and direction as unplaced until the first
		// SetHullPos, so Paint draws nothing before then.
		HullPosX = Integer.MIN_VALUE;
		HullPosY = Integer.MIN_VALUE;
		ShadowPosX = Integer.MIN_VALUE;
		ShadowPosY = Integer.MIN_VALUE;
		DirIndex = Integer.MIN_VALUE;
		
		// These are the maxima GetHealths reports: 500 + 500 = 1000 in the test attack, and 3000 +
		// 500 + 500 = 4000 after it.
		CenterCabinHealth = 3000;
		SideCabin1Health = 500;
		SideCabin2Health = 500;
		// Dating the last hit 1000 frames back stops the pain animation from playing at start, for
		// any pain duration under 1000.
		CenterCabinDamageTime = Map.Time - 1000;
		SideCabin1DamageTime = Map.Time - 1000;
		SideCabin2DamageTime = Map.Time - 1000;
		
		for ( int i = 0; i < NumTurrets; ++i )
		{
			Turrets_PosX[ i ] = Integer.MIN_VALUE;
			Turrets_PosY[ i ] = Integer.MIN_VALUE;
			
			switch ( Map.PlayMode )
			{
			case 0:
				Turrets_DirIndex[ i ] = 12;
				Turrets_Health[ i ] = 600;
				break;
			case 1: // paratrooper
				Turrets_DirIndex[ i ] = 4;
				// In paratrooper mode MaxHealth reports 320 * 2 = 640, matching the two side
				// turrets set here.
				Turrets_Health[ i ] = 320;
				break;
			case 2: // bombing
				Turrets_DirIndex[ i ] = 12;
				Turrets_Health[ i ] = 1;
				break;
			default:
				break;
			}
			
			Turrets_ShootTime[ i ] = Map.Time - 1000;
		}
		
		DoorsState = DoorsState_Closed;
		DoorsStateStartTime = Map.Time;
		
		// -1 is an empty scraps list; Map returns the new head index from each add and update
		// call, and callers store it.
		ScrapsHeadIndex = -1;
		
		// paratrooper mode
		ShootStartTime = Map.Time;
		fFireDir = 0;
		OldPointerX = Integer.MIN_VALUE;
		
		// bomb mode
		Health = 300;
		fCrosshairRelPosX = 0;
		fCrosshairRelPosY = 0;
		DropBomb = false;
		DropBombTime = Map.Time - 1000;
		fDragStartCrosshairRelPosX = Integer.MIN_VALUE;
		fDragStartCrosshairRelPosY = Integer.MIN_VALUE;
		// Bombing starts with a full rack of MaxBombs and no reload running.
		NumLoadedBombs = MaxBombs;
		LoadingBomb = false;
		NumBombs = 0;
		NumBlasts = 0;
	}
	
	/**
	 * Advances the bomber by one frame. It runs input, then the state's animation, which places
	 * the hull through SetHullPos and may fire scripted actions, then doors and scraps and, in
	 * bombing mode, reloading, drops, bomb impacts and blasts. A state change sets StateStartTime
	 * and calls Update again, so the new state runs from frame 0 in the same tick. The return
	 * after that call keeps the outer call from running the shared tail a second time. Frame tests
	 * use ==, so a transition fires only if Update runs on that exact tick of Map.Time.
	 */
	static void Update()
	{
		if ( State == State_None )
			return;
		
		// Input runs first, so a crosshair or aim change made this frame is used below.
		HandleInput();
		
		switch ( State )
		{
		case State_TestAttack:
		case State_Act1Attack:
			{
				final int timeElapsed = Map.Time - StateStartTime;
				int animTime = timeElapsed;
				
				// The win check runs only at the start of each attack loop; cabins destroyed
				// mid-loop end the act when the loop wraps and animTime is 0 again.
				if ( animTime == 0 )
				{
					if ( SideCabin1Health <= 0 && SideCabin2Health <= 0 )
					{
						if ( State == State_TestAttack )
						{
							// The test attack ends with a score award and cut scene 10; the real
							// act 1 moves on to the leave state instead.
							Map.AddScore( 150000 );
							Map.StartCutScene( 10 );
							Update(); // immediate re-entry
							return;
						}
						else
						{
							State = State_Act1Leave;
							StateStartTime = Map.Time;
							Update(); // immediate re-entry
							return;
						}
					}
				}
				else if ( animTime == AM.BomberAct1Attack_Duration )
				{
					// Resetting StateStartTime makes animTime 0 on re-entry, so the animation
					// restarts and the win check above runs again.
					StateStartTime = Map.Time;
					Update(); // immediate re-entry
					return;
				}
				
				final int AnimInstanceID = AM.BomberAct1Attack;
				final int MarkerPosesAnimID = AM.BomberAct1Attack_Bomber;
				
				// The animation is anchored at the reference camera, and GetMarkerPos leaves the
				// bomber marker for animTime in Global.Res1/Res2, which SetHullPos then reads.
				AnimPlayer.SetPos( Map.RefCamPosX, Map.RefCamPosY );
				AnimPlayer.GetMarkerPos( AnimInstanceID, MarkerPosesAnimID, animTime );
				
				SetHullPos( Global.Res1, Global.Res2, 1 );
				
				// timeElapsed restarts with each loop, so the scripted actions replay on every
				// loop.
				ExecActions( Script.Bomber_Act1AttackActions, timeElapsed );
				
				// Hero contact is tested after the hull moves, using the boxes SetHullPos has just
				// rebuilt.
				TestCollWithHero();
			}
			break;
		
		case State_Act1Leave:
			{
				final int timeElapsed = Map.Time - StateStartTime;
				int animTime = timeElapsed;
				
				if ( animTime == AM.BomberAct1Leave_Duration )
				{
					State = State_Act2Enter;
					StateStartTime = Map.Time;
					Update(); // immediate re-entry
					return;
				}
				
				final int AnimInstanceID = AM.BomberAct1Leave;
				final int MarkerPosesAnimID = AM.BomberAct1Leave_Bomber;
				
				AnimPlayer.SetPos( Map.RefCamPosX, Map.RefCamPosY );
				AnimPlayer.GetMarkerPos( AnimInstanceID, MarkerPosesAnimID, animTime );
				
				SetHullPos( Global.Res1, Global.Res2, 1 );
				
				TestCollWithHero();
			}
			break;
		
		case State_Act2Enter:
			{
				final int timeElapsed = Map.Time - StateStartTime;
				int animTime = timeElapsed;
				
				if ( animTime == AM.BomberAct2Enter_Duration )
				{
					State = State_Act2Attack;
					StateStartTime = Map.Time;
					Update(); // immediate re-entry
					return;
				}
				
				final int AnimInstanceID = AM.BomberAct2Enter;
				final int MarkerPosesAnimID = AM.BomberAct2Enter_Bomber;
				
				AnimPlayer.SetPos( Map.RefCamPosX, Map.RefCamPosY );
				AnimPlayer.GetMarkerPos( AnimInstanceID, MarkerPosesAnimID, animTime );
				
				SetHullPos( Global.Res1, Global.Res2, 1 );
				
				TestCollWithHero();
			}
			break;
		
		case State_Act2Attack:
			{
				final int timeElapsed = Map.Time - StateStartTime;
				int animTime = timeElapsed;
				
				if ( animTime == 0 )
				{
					if ( CenterCabinHealth <= 0 )
					{
						// Defeat path: it awards score and the flag, works out where the fall
						// starts, and turns off hero shooting before switching to State_Fall.
						Map.AddScore( 250000 );
						Map.PlayerEarnedAward_DefeatBomber = true;
						
						// The marker is read at frame 0 with the animation placed at the origin,
						// so the result is an offset from the camera, not a map position.
						final int AnimInstanceID = AM.BomberAct2Attack;
						final int MarkerPosesAnimID = AM.BomberAct2Attack_Bomber;
						
						final int animTime2 = 0;
						
						AnimPlayer.SetPos( 0, 0 );
						AnimPlayer.GetMarkerPos( AnimInstanceID, MarkerPosesAnimID, animTime2 );
						
						// start pos of the fall, relative to the camera
						Map.CutScene_BomberRelPosX = Global.Res1;
						Map.CutScene_fBomberRelPosY = Global.FixedFromInt( Global.Res2 );
						
						Hero.DisableShoot(); // when Bomber starts falling, stop shooting
						
						State = State_Fall;
						StateStartTime = Map.Time;
						Update(); // immediate re-entry
						return;
					}
				}
				else if ( animTime == AM.BomberAct2Attack_Duration )
				{
					// Reaching the end restarts this same state, so the death check at animTime 0
					// runs once per loop.
					State = State_Act2Attack;
					StateStartTime = Map.Time;
					Update(); // immediate re-entry
					return;
				}
				
				final int AnimInstanceID = AM.BomberAct2Attack;
				final int MarkerPosesAnimID = AM.BomberAct2Attack_Bomber;
				
				AnimPlayer.SetPos( Map.RefCamPosX, Map.RefCamPosY );
				AnimPlayer.GetMarkerPos( AnimInstanceID, MarkerPosesAnimID, animTime );
				
				SetHullPos( Global.Res1, Global.Res2, 1 );
				
				ExecActions( Script.Bomber_Act2AttackActions, timeElapsed );
				
				TestCollWithHero();
			}
			break;
		
		case State_Fall:
			{
				final int timeElapsed = Map.Time - StateStartTime;
				int animTime = timeElapsed;
				
				final int AnimInstanceID = AM.BomberFallShake;
				final int MarkerPosesAnimID = AM.BomberFallShake_Bomber;
				
				// update state
				Map.CutScene_fBomberRelPosY -= Script.Bomber_fFallSpeed;
				// The line above lowers CutScene_fBomberRelPosY by Bomber_fFallSpeed each frame;
				// adding it to the camera position keeps the fall relative to the camera.
				AnimPlayer.SetPos( Map.RefCamPosX + Map.CutScene_BomberRelPosX, Map.RefCamPosY + Global.RoundFixed( Map.CutScene_fBomberRelPosY ) );
				AnimPlayer.GetMarkerPos( AnimInstanceID, MarkerPosesAnimID, animTime );
				
				SetHullPos( Global.Res1, Global.Res2, 1 );
				
				// enter end cut scene at floor
				if ( HullPosY + AM.BomberHull_MaxY > Map.RefViewportMinY )
				{
					// The shadow starts at half the usual offset and closes to an eighth of it
					// over the first 25 frames. For example, with ShadowOffsetX 40 the X offset
					// moves from 20 toward 5, then stays at 5.
					final int Speed_ShadowStartPosOffsetX = ( Script.ShadowOffsetX >> 1 );
					final int Speed_ShadowStartPosOffsetY = ( Script.ShadowOffsetY >> 1 );
					
					if ( timeElapsed < 25 )
					{
						ShadowPosX = Global.Lerp( HullPosX + Speed_ShadowStartPosOffsetX, HullPosX + ( Speed_ShadowStartPosOffsetX >> 2 ), timeElapsed, 25 );
						ShadowPosY = Global.Lerp( HullPosY - Speed_ShadowStartPosOffsetY, HullPosY - ( Speed_ShadowStartPosOffsetY >> 2 ), timeElapsed, 25 );
					}
					else
					{
						ShadowPosX = HullPosX + ( Speed_ShadowStartPosOffsetX >> 2 );
						ShadowPosY = HullPosY - ( Speed_ShadowStartPosOffsetY >> 2 );
					}
					
					int minX, maxX, minY, maxY;
					
					// One of the four hull collision boxes is picked at random, then a point
					// inside it. The point is hull-relative, like the offsets that
					// AddDebrisFromColl and AddDeathScraps pass. The default case only covers
					// values outside 0..3.
					final int RandomValue = Global.RandomNum( 0, 3 );
					switch ( RandomValue )
					{
					case 0:
						{
							minX = AM.BomberHull_CollisionBox1MinX;
							maxX = AM.BomberHull_CollisionBox1MaxX;
							minY = AM.BomberHull_CollisionBox1MinY;
							maxY = AM.BomberHull_CollisionBox1MaxY;
						}
						break;
					case 1:
						{
							minX = AM.BomberHull_CollisionBox2MinX;
							maxX = AM.BomberHull_CollisionBox2MaxX;
							minY = AM.BomberHull_CollisionBox2MinY;
							maxY = AM.BomberHull_CollisionBox2MaxY;
						}
						break;
					case 2:
						{
							minX = AM.BomberHull_CollisionBox3MinX;
							maxX = AM.BomberHull_CollisionBox3MaxX;
							minY = AM.BomberHull_CollisionBox3MinY;
							maxY = AM.BomberHull_CollisionBox3MaxY;
						}
						break;
					case 3:
						{
							minX = AM.BomberHull_CollisionBox4MinX;
							maxX = AM.BomberHull_CollisionBox4MaxX;
							minY = AM.BomberHull_CollisionBox4MinY;
							maxY = AM.BomberHull_CollisionBox4MaxY;
						}
						break;
					default:
						minX = maxX = minY = maxY = 0;
						break;
					}
					
					final int DebrisPosX = Global.RandomNum( minX, maxX );
					final int DebrisPosY = Global.RandomNum( minY, maxY );
					
					// let the map _try_ to add debris to its debris list
					ScrapsHeadIndex = Map.AddRandomExplosion( ScrapsHeadIndex, DebrisPosX, DebrisPosY );
				}
				else
				{
					// Reached once the hull's top edge, HullPosY + BomberHull_MaxY, is no longer
					// above Map.RefViewportMinY. The scraps list is freed and State becomes None,
					// so the re-entry returns at once and this frame's tail is skipped.
					Map.StartCutScene( 16 );
					
					// destroy scraps
					Map.FreeScraps( ScrapsHeadIndex ); // free old list
					ScrapsHeadIndex = -1; // setup new empty list
					
					// re-init bomber
					State = State_None;
					StateStartTime = Map.Time;
					
					Update(); // immediate re-entry
					return;
				}
			}
			break;
		
		case State_Paratrooper:
			{
				final int timeElapsed = Map.Time - StateStartTime;
				int animTime = timeElapsed;
				
				final int AnimInstanceID = AM.BomberParatrooper;
				final int MarkerPosesAnimID = AM.BomberParatrooper_Bomber;
				
				// The paratrooper animation is anchored at the path start X for the current camera
				// path offset, not at the camera X.
				AnimPlayer.SetPos( Map.GetPathStartX( Map.CamPathOffset ), Map.RefCamPosY );
				AnimPlayer.GetMarkerPos( AnimInstanceID, MarkerPosesAnimID, animTime );
				
				SetHullPos( Global.Res1, Global.Res2, 3 );
				
				// while turrets are shooting...
				if ( ShootStartTime != Integer.MIN_VALUE )
				{
					// find dir to shoot
					Map.CalcRadialVec( Global.RoundFixed( fFireDir ) + 16 ); // add 90 degrees because 0 degrees points towards X axis in math, and turrets are shooting around the Y axis
					
					final int BulletVectorX = Global.Res1;
					final int BulletVectorY = Global.Res2;
					
					// Both side turrets turn to whichever of the 16 directions lies closest to the
					// aim vector.
					final int TurretDirIndex = Map.FindClosestDir16( BulletVectorX, BulletVectorY );
					
					// aim side turrets
					Turrets_DirIndex[ 4 ] = ( byte ) TurretDirIndex;
					Turrets_DirIndex[ 5 ] = ( byte ) TurretDirIndex;
					
					// place and fire bullets from side turrets every 4th frame
					if ( ( animTime % 4 ) == 0 )
					{
						// calc bullet velocity
						final int BulletVelX = Global.MulFixed( Script.Paratrooper_fBomberBulletSpeed, BulletVectorX );
						final int BulletVelY = Global.MulFixed( Script.Paratrooper_fBomberBulletSpeed, BulletVectorY );
						
						// side turrets fire bullets in the selected dir
						for ( int i = 4; i <= 5; ++i )
						{
							// Dead side turrets are skipped. Each live one spawns two bullets
							// (type 7, party 0, damage 5) through SetTurretBullet1Pos and
							// SetTurretBullet2Pos, so up to four bullets leave on animTime 0, 4, 8
							// and so on.
							if ( Turrets_Health[ i ] <= 0 ) continue;
							
							// record turret shoot time
							Turrets_ShootTime[ i ] = Map.Time;
							
							// get turret pos
							final int TurretPosX = Turrets_PosX[ i ];
							final int TurretPosY = Turrets_PosY[ i ];
							
							// place bullets, and exec them
							Map.BeginNewBullet();
								Map.NewBullet_SetType( 7 );
								Map.NewBullet_SetParty( 0 );
								Map.NewBullet_SetDamage( 5 );
							Map.SetTurretBullet1Pos( TurretPosX, TurretPosY, TurretDirIndex );
							Map.NewBullet_SetVel( BulletVelX, BulletVelY );
							Map.EndNewBullet();
							
							Map.BeginNewBullet();
								Map.NewBullet_SetType( 7 );
								Map.NewBullet_SetParty( 0 );
								Map.NewBullet_SetDamage( 5 );
							Map.SetTurretBullet2Pos( TurretPosX, TurretPosY, TurretDirIndex );
							Map.NewBullet_SetVel( BulletVelX, BulletVelY );
							Map.EndNewBullet();
						}
					}
				}
				
				// perform collision with hero's bullets
				Map.EnumCollGeomMode = 2;
				Map.EnumUnitsCollGeom( /*Enum*/false );
			}
			break;
		
		case State_Bombing:
			{
				final int timeElapsed = Map.Time - StateStartTime;
				int animTime = timeElapsed;
				
				final int AnimInstanceID = AM.BomberBombing;
				// Only the shadow marker is read here and SetHullPos is never called, so HullPosX
				// keeps Integer.MIN_VALUE and Paint draws the shadow alone.
				final int MarkerPosesAnimID = AM.BomberBombing_Shadow;
				
				// only the shadow is shown, relative to the camera
				AnimPlayer.SetPos( Map.RefCamPosX, Map.RefCamPosY );
				AnimPlayer.GetMarkerPos( AnimInstanceID, MarkerPosesAnimID, animTime );
				
				ShadowPosX = Global.Res1;
				ShadowPosY = Global.Res2;
				
				// With 1, the shadow is painted with Rotate(0).
				DirIndex = 1;
			}
			break;
		
		default:
			break;
		}//end switch( state )
		
		// update doors
		switch ( DoorsState )
		{
		case DoorsState_Open:
			{
				// Both transitions compare the age to the duration exactly, so opening and closing
				// each take AM.BomberHull_DoorsOpenDuration frames.
				if ( ( Map.Time - DoorsStateStartTime ) == ( AM.BomberHull_DoorsOpenDuration ) )
				{
					DoorsState = DoorsState_Opened;
					DoorsStateStartTime = Map.Time;
				}
			}
			break;
		
		case DoorsState_Close:
			{
				if ( ( Map.Time - DoorsStateStartTime ) == ( AM.BomberHull_DoorsOpenDuration ) )
				{
					DoorsState = DoorsState_Closed;
					DoorsStateStartTime = Map.Time;
				}
			}
			break;
		
		case DoorsState_Closed:
		case DoorsState_Opened:
		default:
			break;
		}//end switch( DoorsState )
		
		// Scraps update in every mode; the list head can change, so the returned index is stored.
		ScrapsHeadIndex = Map.UpdateScraps( ScrapsHeadIndex );
		
		//-------------------------------------------------------------------------------------------------------------------------------
		if ( Map.PlayMode == 2 ) // bombing
		{
			// if reloading,
			if ( LoadingBomb )
			{
				// ..., reload 1 bomb at a time
				
				// if it's time to load the next bomb,
				if ( ( Map.Time - LoadBombStartTime ) == 30 )
				{
					// load 1 bomb
					++NumLoadedBombs;
					
					// if there are still bombs to load,
					if ( NumLoadedBombs < Bomber.MaxBombs )
					{
						// Reloading carries on from this frame. For example, if two of three bombs
						// are dropped at frames 0 and 5, bombs come back at frames 30 and 60
						// counted from the first drop.
						LoadingBomb = true;
						LoadBombStartTime = Map.Time;
					}
					else
						LoadingBomb = false;
				}//end if( it's time to load the next bomb )
			}//end if( reloading bomb )
			
			// DropBomb is cleared first, so a press made while no bomb is ready is discarded, not
			// queued.
			if ( DropBomb )
			{
				DropBomb = false;
				
				// if there are fresh bombs to drop, let's drop them
				if ( NumLoadedBombs != 0 && NumBombs < MaxBombs )
				{
					// A drop needs a loaded bomb and a free slot; the reload timer starts only
					// when idle, so dropping mid-reload does not restart it.
					DropBombTime = Map.Time;
					--NumLoadedBombs;
					
					if ( !LoadingBomb )
					{
						LoadingBomb = true;
						LoadBombStartTime = Map.Time;
					}
					
					// add bomb to list
					Bombs_CreateTime[ NumBombs ] = Map.Time;
					// Each bomb falls from near the top of the viewport to the crosshair's map
					// position at the moment of the drop.
					Bombs_StartPosY[ NumBombs ] = Map.RefViewportMaxY - AM.BombingBomb1_MinY;
					Bombs_TargetPosX[ NumBombs ] = Map.RefCamPosX + Global.RoundFixed( fCrosshairRelPosX );
					Bombs_TargetPosY[ NumBombs ] = Map.RefCamPosY + Global.RoundFixed( fCrosshairRelPosY );
					
					++NumBombs;
				}
			}
			
			// update bombs; a bomb explodes 40 frames after it was dropped
			{
				// A bomb hits 40 frames after the drop, or at once while Map.Skip is set. After
				// RemoveBomb the index is not advanced, because the last bomb now sits in this
				// slot.
				int bombIndex = 0;
				while ( bombIndex < NumBombs )
				{
					int elapsedTime = Map.Time - Bombs_CreateTime[ bombIndex ];
					
					if ( Map.Skip )
						elapsedTime = 40;
					
					if ( elapsedTime == 40 )
					{
						// Integer.MAX_VALUE damage makes this file's hit handlers set health
						// straight to 0; the blast centre and radius are set before
						// EnumEnemyCollGeom.
						Map.EnumCollGeomMode = 3;
						
						Map.BlastCenterX = Bombs_TargetPosX[ bombIndex ];
						Map.BlastCenterY = Bombs_TargetPosY[ bombIndex ];
						
						Map.BlastRadius = AM.Target_BombingBlastRadiusMaxX;
						Map.CollDamage = Integer.MAX_VALUE;
						Map.EnumEnemyCollGeom();
						
						Map.DestroyBombingTutorialTank();
						
						AddBlast( Bombs_TargetPosX[ bombIndex ], Bombs_TargetPosY[ bombIndex ] );
						
						RemoveBomb( bombIndex );
					}
					else
						++bombIndex;
				}
			}
			
			UpdateBlasts();
		}//end if( bombing )
		//-------------------------------------------------------------------------------------------------------------------------------
	}
	
	/**
	 * Places the hull at (x, y) facing dir and derives the shadow from Script.ShadowOffset. With
	 * AnimPlayer holding the hull transform, it turns hull-local boxes and markers into map
	 * coordinates: cabin boxes, bomb markers and the clip rect only in play mode 0, turret and mig
	 * positions always. SetNodeParams(false) runs first so marker reads see the mig capture or
	 * release pose, and ResetNodeParams clears those node times at the end.
	 */
	static void SetHullPos( final int x, final int y, final int dir )
	{
		HullPosX = x;
		HullPosY = y;
		
		DirIndex = dir;
		
		// The shadow sits right of and below the hull by half the script offset: with offset (40,
		// 30) and the hull at (100, 200), the shadow is at (120, 185).
		final int Speed_ShadowStartPosOffsetX = ( Script.ShadowOffsetX >> 1 );
		final int Speed_ShadowStartPosOffsetY = ( Script.ShadowOffsetY >> 1 );
		
		ShadowPosX = Speed_ShadowStartPosOffsetX + x;
		ShadowPosY = y - Speed_ShadowStartPosOffsetY;
		
		AnimPlayer.SetPos( x, y );
		AnimPlayer.Rotate( dir - 1 );
		
		// collision offsets
		SetNodeParams( /*Paint*/false );
		
		{
			if ( Map.PlayMode == 0 )
			{
				{
					AnimPlayer.TransformRect( AM.BomberHull_CenterCabinCollisionBoxMinX, AM.BomberHull_CenterCabinCollisionBoxMaxX, AM.BomberHull_CenterCabinCollisionBoxMinY, AM.BomberHull_CenterCabinCollisionBoxMaxY );
					CenterCabinCollBoxMinX = Global.Res1;
					CenterCabinCollBoxMaxX = Global.Res2;
					CenterCabinCollBoxMinY = Global.Res3;
					CenterCabinCollBoxMaxY = Global.Res4;
				}
				
				{
					AnimPlayer.TransformRect( AM.BomberHull_SideCabin1CollisionBoxMinX, AM.BomberHull_SideCabin1CollisionBoxMaxX, AM.BomberHull_SideCabin1CollisionBoxMinY, AM.BomberHull_SideCabin1CollisionBoxMaxY );
					SideCabin1CollBoxMinX = Global.Res1;
					SideCabin1CollBoxMaxX = Global.Res2;
					SideCabin1CollBoxMinY = Global.Res3;
					SideCabin1CollBoxMaxY = Global.Res4;
				}
				
				{
					AnimPlayer.TransformRect( AM.BomberHull_SideCabin2CollisionBoxMinX, AM.BomberHull_SideCabin2CollisionBoxMaxX, AM.BomberHull_SideCabin2CollisionBoxMinY, AM.BomberHull_SideCabin2CollisionBoxMaxY );
					SideCabin2CollBoxMinX = Global.Res1;
					SideCabin2CollBoxMaxX = Global.Res2;
					SideCabin2CollBoxMinY = Global.Res3;
					SideCabin2CollBoxMaxY = Global.Res4;
				}
				
				{
					final int AnimInstanceID = AM.BomberHull;
					final int FrameIndex = 0;
					
					AnimPlayer.GetMarkerPos( AnimInstanceID, AM.BomberHull_Bomb1Marker, FrameIndex );
					Bomb1MarkerX = Global.Res1;
					Bomb1MarkerY = Global.Res2;
				}
				
				{
					final int AnimInstanceID = AM.BomberHull;
					final int FrameIndex = 0;
					
					AnimPlayer.GetMarkerPos( AnimInstanceID, AM.BomberHull_Bomb2Marker, FrameIndex );
					Bomb2MarkerX = Global.Res1;
					Bomb2MarkerY = Global.Res2;
				}
				
				{
					final int AnimInstanceID = AM.BomberHull;
					
					AnimPlayer.GetRect( AnimInstanceID, AM.BomberHull_BombClipRect, 0 );
					BombClipRectMinX = Global.Res1;
					BombClipRectMaxX = Global.Res2;
					BombClipRectMinY = Global.Res3;
					BombClipRectMaxY = Global.Res4;
				}
			}
			
			// Turret positions pass through the hull rotation, so Turrets_PosX/Y are map
			// coordinates, used for bullets, hit boxes and painting.
			UpdateTurretPos( 0, AM.BomberHull_Turret1PosX, AM.BomberHull_Turret1PosY );
			UpdateTurretPos( 1, AM.BomberHull_Turret2PosX, AM.BomberHull_Turret2PosY );
			UpdateTurretPos( 2, AM.BomberHull_Turret3PosX, AM.BomberHull_Turret3PosY );
			UpdateTurretPos( 3, AM.BomberHull_Turret4PosX, AM.BomberHull_Turret4PosY );
			UpdateTurretPos( 4, AM.BomberHull_Turret5PosX, AM.BomberHull_Turret5PosY );
			UpdateTurretPos( 5, AM.BomberHull_Turret6PosX, AM.BomberHull_Turret6PosY );
			
			{
				final int AnimInstanceID = AM.BomberHull;
				
				AnimPlayer.GetMarkerPos( AnimInstanceID, AM.BomberHull_Mig, /*FrameIndex*/0 );
				MigPosX =  Global.Res1;
				MigPosY = Global.Res2;
			}
		}
		
		AnimPlayer.ResetNodeParams();
	}
	
	/**
	 * Writes one turret's map position from its hull-local position through the current AnimPlayer
	 * transform, so it only gives correct results inside SetHullPos.
	 */
	static void UpdateTurretPos( final int turretIndex, final int TurretPosX, final int TurretPosY )
	{
		AnimPlayer.TransformPoint( TurretPosX, TurretPosY );
		Turrets_PosX[ turretIndex ] = Global.Res1;
		Turrets_PosY[ turretIndex ] = Global.Res2;
	}
	
	/**
	 * Walks a flat script of actions ordered by time. Each entry is two ints (id, time), plus a
	 * bullet vector for turret ids 0–5. Entries timed before timeElapsed are skipped, entries
	 * equal to it run, and the first later entry ends the walk. For example, with {6,10,
	 * 0,20,3,5}, at timeElapsed 15 the door entry is skipped and the walk stops at the turret
	 * entry; at 20, turret 1 fires along (3, 5).
	 */
	static void ExecActions( final int[] actions, final int timeElapsed )
	{
		int i = 0;
		for ( ; i < actions.length; )
		{
			final int actionID = actions[ i ];
			
			final int actionData = actions[ i + 1 ];
			
			if ( timeElapsed < actionData ) // actionTime
			{
				break;
			}
			
			switch ( actionID )
			{
			case 0: // turret 1 shoot
			case 1: // turret 2 shoot
			case 2: // turret 3 shoot
			case 3: // turret 4 shoot
			case 4: // turret 5 shoot
			case 5: // turret 6 shoot
				{
					final int turretIndex = actionID;
					
					if ( actionData == timeElapsed ) // actionTime
					{
						// A dead turret still uses up its four ints but fires nothing. A live one
						// turns to the closest of 16 directions and fires two bullets, using the
						// script vector as their velocity.
						if ( Turrets_Health[ turretIndex ] > 0 )
						{
							final int BulletVectorX = actions[ i + 2 ];
							final int BulletVectorY = actions[ i + 3 ];
							
							Turrets_ShootTime[ turretIndex ] = Map.Time;
							
							// get turret pos
							final int TurretPosX = Turrets_PosX[ turretIndex ];
							final int TurretPosY = Turrets_PosY[ turretIndex ];
							
							final int TurretDirIndex = Map.FindClosestDir16( BulletVectorX, BulletVectorY );
							
							Turrets_DirIndex[ turretIndex ] = ( byte ) TurretDirIndex;
							
							// place bullet
							Map.BeginNewBullet();
								Map.NewBullet_SetType( 7 );
								Map.NewBullet_SetDamage( 15 );
							Map.SetTurretBullet1Pos( TurretPosX, TurretPosY, TurretDirIndex );
							Map.NewBullet_SetVel( BulletVectorX, BulletVectorY );
							Map.EndNewBullet();
							
							Map.BeginNewBullet();
								Map.NewBullet_SetType( 7 );
								Map.NewBullet_SetDamage( 15 );
							Map.SetTurretBullet2Pos( TurretPosX, TurretPosY, TurretDirIndex );
							Map.NewBullet_SetVel( BulletVectorX, BulletVectorY );
							Map.EndNewBullet();
						}//end if( Turrets_Health[ turretIndex ] > 0 )
					}//end if( actions[ i + 1 ] == timeElapsed ) // actionTime
					// The continue skips the shared i += 2 below, because this entry has already
					// moved i forward by 4.
					i += 4; // id, time, bullet vector
				}//end case turret shoot
				continue;
			case 6: // open doors
				if ( actionData == timeElapsed )
				{
					DoorsState = DoorsState_Open;
					DoorsStateStartTime = Map.Time;
				}
				break;
			case 7: // close doors
				if ( actionData == timeElapsed )
				{
					DoorsState = DoorsState_Close;
					DoorsStateStartTime = Map.Time;
				}
				break;
			case 8: // drop bomb 1
				if ( actionData == timeElapsed )
				{
					DropBomb_Standard( Bomb1MarkerX, Bomb1MarkerY );
				}
				break;
			case 9: // drop bomb 2
				if ( actionData == timeElapsed )
				{
					DropBomb_Standard( Bomb2MarkerX, Bomb2MarkerY );
				}
				break;
			default:
				continue;
			}//end switch( actionID )
			i += 2; // id, time
		}
	}
	
	/**
	 * Spawns a type 13 bullet with damage 30 and special flag 1, falling toward negative Y at
	 * Script.Bomber_fBombSpeed from the given map point.
	 */
	static void DropBomb_Standard( final int BombPosX, final int BombPosY )
	{
		Map.BeginNewBullet();
			Map.NewBullet_SetType( 13 );
			Map.NewBullet_SetDamage( 30 );
		Map.NewBullet_SetPos( BombPosX, BombPosY );
		Map.NewBullet_SetVel( 0, -Script.Bomber_fBombSpeed );
		Map.NewBullet_SetSpecial( 1 );
		Map.EndNewBullet();
	}
	
	/**
	 * Deals 2 damage to the hero on each frame its box overlaps a live cabin or any of the four
	 * hull boxes. Cabin boxes are rotated map rectangles; the hull boxes are AM offsets added to
	 * HullPos without rotation. Short-circuiting allows at most one TakeDamage per frame.
	 */
	static void TestCollWithHero()
	{
		if ( Hero.IsShown() &&
			(
				(
					(
						CenterCabinHealth > 0
					&&
						Hero.TestColl( CenterCabinCollBoxMinX, CenterCabinCollBoxMaxX, CenterCabinCollBoxMinY, CenterCabinCollBoxMaxY )
					)
					||
					(
						SideCabin1Health > 0
					&&
						Hero.TestColl( SideCabin1CollBoxMinX, SideCabin1CollBoxMaxX, SideCabin1CollBoxMinY, SideCabin1CollBoxMaxY )
					)
					||
					(
						SideCabin2Health > 0
					&&
						Hero.TestColl( SideCabin2CollBoxMinX, SideCabin2CollBoxMaxX, SideCabin2CollBoxMinY, SideCabin2CollBoxMaxY )
					)
					||
						Hero.TestColl( HullPosX + AM.BomberHull_CollisionBox1MinX, HullPosX + AM.BomberHull_CollisionBox1MaxX, HullPosY + AM.BomberHull_CollisionBox1MinY, HullPosY + AM.BomberHull_CollisionBox1MaxY )
					||
						Hero.TestColl( HullPosX + AM.BomberHull_CollisionBox2MinX, HullPosX + AM.BomberHull_CollisionBox2MaxX, HullPosY + AM.BomberHull_CollisionBox2MinY, HullPosY + AM.BomberHull_CollisionBox2MaxY )
					||
						Hero.TestColl( HullPosX + AM.BomberHull_CollisionBox3MinX, HullPosX + AM.BomberHull_CollisionBox3MaxX, HullPosY + AM.BomberHull_CollisionBox3MinY, HullPosY + AM.BomberHull_CollisionBox3MaxY )
					||
						Hero.TestColl( HullPosX + AM.BomberHull_CollisionBox4MinX, HullPosX + AM.BomberHull_CollisionBox4MaxX, HullPosY + AM.BomberHull_CollisionBox4MinY, HullPosY + AM.BomberHull_CollisionBox4MaxY )
				)
			)
		)
		{
			Hero.TakeDamage( 2 );
		}
	}
	
	/**
	 * Offers the bomber's hit boxes to the current Map collision pass. Act2Attack tests the center
	 * cabin first, then falls through to the side cabins and all six turrets. TestAttack and
	 * Act1Attack start at the side cabins and offer only turrets 4 and 5, and paratrooper offers
	 * just those two turrets. After each handled hit, Map.ExitEnumCollGeom decides whether the
	 * pass ends there.
	 */
	static void EnumCollGeom()
	{
		switch ( State )
		{
		case State_Act2Attack:
			{
				// center cabin
				if ( CenterCabinHealth > 0 && Map.YieldCollABox( CenterCabinCollBoxMinX, CenterCabinCollBoxMaxX, CenterCabinCollBoxMinY, CenterCabinCollBoxMaxY ) )
				{
					// Blast damage of Integer.MAX_VALUE kills outright; any other damage is
					// subtracted, and the hit frame is recorded for the pain animation.
					if ( Map.CollDamage == Integer.MAX_VALUE )
						CenterCabinHealth = 0;
					else
						CenterCabinHealth -= Map.CollDamage;
					CenterCabinDamageTime = Map.Time;
					
					// A surviving cabin sheds debris at the hit point; a destroyed one drops death
					// scraps at its box centre, so a box from x 10 to 30 gives x 20.
					if ( CenterCabinHealth > 0 )
					{
						AddDebrisFromColl();
					}
					else
					{
						AddDeathScraps( ( CenterCabinCollBoxMinX + CenterCabinCollBoxMaxX ) >> 1, ( CenterCabinCollBoxMinY + CenterCabinCollBoxMaxY ) >> 1 );
					}
					
					Map.EndHandleColl();
					
					if ( Map.ExitEnumCollGeom() )
						return;
				}
			}
			//FALLTHROUGH
		case State_TestAttack:
		case State_Act1Attack:
			{
				// side cabin 1
				if ( SideCabin1Health > 0 && Map.YieldCollABox( SideCabin1CollBoxMinX, SideCabin1CollBoxMaxX, SideCabin1CollBoxMinY, SideCabin1CollBoxMaxY ) )
				{
					if ( Map.CollDamage == Integer.MAX_VALUE )
						SideCabin1Health = 0;
					else
						SideCabin1Health -= Map.CollDamage;
					SideCabin1DamageTime = Map.Time;
					
					if ( SideCabin1Health > 0 )
					{
						AddDebrisFromColl();
					}
					else
					{
						// A destroyed side cabin also leaves floating bonus 11 at its centre; the
						// center cabin does not.
						final int SideCabinPosX = ( SideCabin1CollBoxMinX + SideCabin1CollBoxMaxX ) >> 1;
						final int SideCabinPosY = ( SideCabin1CollBoxMinY + SideCabin1CollBoxMaxY ) >> 1;
						
						AddDeathScraps( SideCabinPosX, SideCabinPosY );
						
						// add floating bonus
						Map.AddFloatingBonus( 11, SideCabinPosX, SideCabinPosY );
					}
					
					Map.EndHandleColl();
					
					if ( Map.ExitEnumCollGeom() )
						return;
				}
				
				// side cabin 2
				if ( SideCabin2Health > 0 && Map.YieldCollABox( SideCabin2CollBoxMinX, SideCabin2CollBoxMaxX, SideCabin2CollBoxMinY, SideCabin2CollBoxMaxY ) )
				{
					if ( Map.CollDamage == Integer.MAX_VALUE )
						SideCabin2Health = 0;
					else
						SideCabin2Health -= Map.CollDamage;
					SideCabin2DamageTime = Map.Time;
					
					if ( SideCabin2Health > 0 )
					{
						AddDebrisFromColl();
					}
					else
					{
						final int SideCabinPosX = ( SideCabin2CollBoxMinX + SideCabin2CollBoxMaxX ) >> 1;
						final int SideCabinPosY = ( SideCabin2CollBoxMinY + SideCabin2CollBoxMaxY ) >> 1;
						
						AddDeathScraps( SideCabinPosX, SideCabinPosY );
						
						// add floating bonus
						Map.AddFloatingBonus( 11, SideCabinPosX, SideCabinPosY );
					}
					
					Map.EndHandleColl();
					
					if ( Map.ExitEnumCollGeom() )
						return;
				}
				
				// Turrets 1 to 4 take hits only in act 2.
				if ( State == State_Act2Attack )
				{
					// turret 1
					EnumTurretCollGeom( 0 );
					
					if ( Map.ExitEnumCollGeom() )
						return;
					
					// turret 2
					EnumTurretCollGeom( 1 );
					
					if ( Map.ExitEnumCollGeom() )
						return;
					
					// turret 3
					EnumTurretCollGeom( 2 );
					
					if ( Map.ExitEnumCollGeom() )
						return;
					
					// turret 4
					EnumTurretCollGeom( 3 );
					
					if ( Map.ExitEnumCollGeom() )
						return;
				}
				
				// turret 5
				EnumTurretCollGeom( 4 );
				
				if ( Map.ExitEnumCollGeom() )
					return;
				
				// turret 6
				EnumTurretCollGeom( 5 );
				Map.ExitEnumCollGeom();
			}
			break;
		
		case State_Paratrooper:
			{
				// turret 5
				EnumTurretCollGeom( 4 );
				
				if ( Map.ExitEnumCollGeom() )
					return;
				
				// turret 6
				EnumTurretCollGeom( 5 );
				Map.ExitEnumCollGeom();
			}
			break;
		
		case State_None:
		case State_CutScene:
		case State_Act1Leave:
		case State_Act2Enter:
		case State_Fall:
		case State_Bombing:
		default:
			break;
		}//end switch( state )
	}
	
	/**
	 * Tests one live turret using the turret-shoot collision box offset by the turret's map
	 * position, with no rotation applied.
	 */
	static void EnumTurretCollGeom( final int turretIndex )
	{
		if ( Turrets_Health[ turretIndex ] > 0 )
		{
			// get turret pos
			final int TurretPosX = Turrets_PosX[ turretIndex ];
			final int TurretPosY = Turrets_PosY[ turretIndex ];
			
			if ( Map.YieldCollABox( TurretPosX + AM.TurretShoot1_CollisionBoxMinX, TurretPosX + AM.TurretShoot1_CollisionBoxMaxX, TurretPosY + AM.TurretShoot1_CollisionBoxMinY, TurretPosY + AM.TurretShoot1_CollisionBoxMaxY ) )
			{
				TurretTakeDamageFromColl( turretIndex );
				Map.EndHandleColl();
			}
		}
	}
	
	/**
	 * The short health needs the MAX_VALUE case: (short)(600 - Integer.MAX_VALUE) narrows to 601,
	 * so plain subtraction would leave a full-health turret alive. A surviving turret sheds debris
	 * at the hit point. A destroyed one drops death scraps at its position, and Paint then draws a
	 * fire hole in its place.
	 */
	static void TurretTakeDamageFromColl( final int turretIndex )
	{
		if ( Map.CollDamage == Integer.MAX_VALUE )
			Turrets_Health[ turretIndex ] = 0;
		else
			Turrets_Health[ turretIndex ] -= Map.CollDamage;
		
		if ( Turrets_Health[ turretIndex ] > 0 )
		{
			AddDebrisFromColl();
		}
		else
		{
			AddDeathScraps( Turrets_PosX[ turretIndex ], Turrets_PosY[ turretIndex ] );
		}
	}
	
	/**
	 * Converts Map.DebrisPosX/Y into offsets from the hull, because the scraps list stores offsets
	 * that PaintScraps adds back to HullPos; the head index may change, so it is reassigned.
	 */
	static void AddDebrisFromColl()
	{
		// let the map _try_ to add debris to its debris list
		ScrapsHeadIndex = Map.AddDebris( ScrapsHeadIndex, ( Map.DebrisPosX - HullPosX ), ( Map.DebrisPosY - HullPosY ) );
	}

	/**
	 * Uses the same hull-relative conversion for a map point: a turret at (130, 90) with the hull
	 * at (100, 100) is stored as (30, -10).
	 */
	static void AddDeathScraps( final int PosX, final int PosY )
	{
		// let the map try to add scraps to its scraps list
		ScrapsHeadIndex = Map.AddDeathScraps( ScrapsHeadIndex, ( PosX - HullPosX ), ( PosY - HullPosY ) );
	}
	
	/**
	 * Draws the shadow, then the hull with its animated nodes, the radar, each turret or fire
	 * hole, and the scraps. The shadow is skipped while ShadowPosX is Integer.MIN_VALUE, and the
	 * hull, turrets and scraps while HullPosX is. Turrets are drawn at their already rotated map
	 * positions, starting from the outer saved transform, not inside the hull rotation.
	 */
	static void Paint()
	{
		if ( State == State_None )
			return;
		
		// paint shadow
		{
			if ( ShadowPosX != Integer.MIN_VALUE )
			{
				final int AnimInstanceID = AM.BomberShadow;
				
				AnimPlayer.SaveTransform();
					AnimPlayer.Translate( ShadowPosX, ShadowPosY );
					AnimPlayer.Rotate( DirIndex - 1 );
					AnimPlayer.Paint( AnimInstanceID, 0 ); // FrameIndex
				AnimPlayer.RestoreTransform();
			}
		}
		
		// paint main
		{
			if ( HullPosX != Integer.MIN_VALUE )
			{
				AnimPlayer.SaveTransform();
					{
						AnimPlayer.Translate( HullPosX, HullPosY );
						AnimPlayer.Rotate( DirIndex - 1 );
						// Node times set for painting (props, lamps, doors, cabin pain) must be
						// cleared with ResetNodeParams before other animations paint.
						SetNodeParams( /*Paint*/true );
						AnimPlayer.Paint( AM.BomberHull, 0 ); // FrameIndex
						AnimPlayer.ResetNodeParams();
						
						AnimPlayer.SaveTransform();
							AnimPlayer.Translate( AM.BomberHull_RadarPosX, AM.BomberHull_RadarPosY );
							// The radar is translated in hull space, so it turns with the hull;
							// its frame index is Map.Time.
							AnimPlayer.Paint( AM.Radar, /*FrameIndex*/Map.Time );
						AnimPlayer.RestoreTransform();
					}
				AnimPlayer.RestoreTransform();
				
				AnimPlayer.SaveTransform();
					
					for ( int i = 0; i < NumTurrets; ++i )
					{
						// Each turret restarts from the saved transform, so translations do not
						// add up across the loop.
						AnimPlayer.CopySavedTransform();
							AnimPlayer.Translate( Turrets_PosX[ i ], Turrets_PosY[ i ] );
							if ( Turrets_Health[ i ] > 0 )
							{
								Map.PaintTurret( Turrets_DirIndex[ i ], Map.Time - Turrets_ShootTime[ i ] );
							}
							else
							{
								Map.PaintFireHole();
							}
					}
					
				AnimPlayer.RestoreTransform();
				
				// paint scraps
				Map.PaintScraps( ScrapsHeadIndex, HullPosX, HullPosY );
			}
		}
	}
	
	/**
	 * Paints the mig at its map position starting from the saved transform. It then rebuilds the
	 * hull translate and rotate, so hull content drawn afterwards stays in hull space.
	 */
	static void PaintSpecialAnimNode( final int x, final int y )
	{
		// paint mig
		AnimPlayer.CopySavedTransform();
			Hero.PaintMig( MigPosX, MigPosY, /*FrameIndex*/0 );
		
		// restore the hull transform
		AnimPlayer.CopySavedTransform();
			AnimPlayer.Translate( HullPosX, HullPosY );
			AnimPlayer.Rotate( DirIndex - 1 );
	}
	
	/**
	 * Sets animation node times on AnimPlayer before the hull is transformed or painted. Map
	 * states 29 and 43 drive the back node from its capture or release start plus the state's age.
	 * With Paint true it also loops the props and lamps on Map.Time (time 21 with an 8-frame loop
	 * gives start + 5) and sets the door pose and the cabin pain or dead poses.
	 */
	static void SetNodeParams( final boolean Paint )
	{
		switch ( Map.State )
		{
		case 29: // capture mig
			{
				final int timeElapsed	= Map.Time - Map.StateStartTime;
				
				AnimPlayer.SetNodeTime( AM.BomberHull_Back, AM.BomberHull_CaptureMigStart + timeElapsed );
			}
			break;
		
		case 43: // release mig
			{
				final int timeElapsed	= Map.Time - Map.StateStartTime;
				
				AnimPlayer.SetNodeTime( AM.BomberHull_Back, AM.BomberHull_ReleaseMigStart + timeElapsed );
			}
			break;
		
		default:
			break;
		}//end switch( Map.State )
		
		if ( Paint )
		{
			AnimPlayer.SetNodeTime( AM.BomberHull_Props, AM.BomberHull_PropsRotateStart + ( Map.Time % AM.BomberHull_PropsRotateDuration ) );
			AnimPlayer.SetNodeTime( AM.BomberHull_Lamps, AM.BomberHull_LampsBlinkStart + ( Map.Time % AM.BomberHull_LampsBlinkDuration ) );
			
			switch ( DoorsState )
			{
			case DoorsState_Opened:
				{
					// Fully open holds the last opening frame, start + duration - 1.
					final int AnimTime2 = AM.BomberHull_DoorsOpenStart + AM.BomberHull_DoorsOpenDuration - 1;
					AnimPlayer.SetNodeTime( AM.BomberHull_Doors, AnimTime2 );
				}
				break;
			
			case DoorsState_Open:
				{
					final int timeElapsed = Map.Time - DoorsStateStartTime;
					
					final int AnimTime2 = AM.BomberHull_DoorsOpenStart + timeElapsed;
					AnimPlayer.SetNodeTime( AM.BomberHull_Doors, AnimTime2 );
				}
				break;
			
			case DoorsState_Closed:
				// nothing to do
				break;
			
			case DoorsState_Close:
				{
					final int timeElapsed = Map.Time - DoorsStateStartTime;
					
					// Closing plays the opening range backwards: with duration 10, age 0 shows
					// start + 9 and age 9 shows start + 0, and at age 10 Update switches to
					// Closed.
					final int AnimTime2 = AM.BomberHull_DoorsOpenStart + AM.BomberHull_DoorsOpenDuration - 1 - timeElapsed;
					AnimPlayer.SetNodeTime( AM.BomberHull_Doors, AnimTime2 );
				}
				break;
			
			default:
				break;
			}//end switch( DoorsState )
			
			// cabin damage animation
			if ( CenterCabinHealth > 0 )
			{
				// A live cabin shows the pain range for AM.BomberHull_CabinsPainDuration frames
				// after its last hit, and nothing is set after that; a dead cabin is held at the
				// dead pose.
				if ( ( Map.Time - CenterCabinDamageTime ) < AM.BomberHull_CabinsPainDuration )
				{
					AnimPlayer.SetNodeTime( AM.BomberHull_CenterCabin, AM.BomberHull_CabinsPainStart + ( Map.Time - CenterCabinDamageTime ) );
				}
			}
			else
			{
				AnimPlayer.SetNodeTime( AM.BomberHull_CenterCabin, AM.BomberHull_CabinsDeadStart );
			}
			
			if ( SideCabin1Health > 0 )
			{
				if ( ( Map.Time - SideCabin1DamageTime ) < AM.BomberHull_CabinsPainDuration )
				{
					AnimPlayer.SetNodeTime( AM.BomberHull_SideCabin1, AM.BomberHull_CabinsPainStart + ( Map.Time - SideCabin1DamageTime ) );
				}
			}
			else
			{
				AnimPlayer.SetNodeTime( AM.BomberHull_SideCabin1, AM.BomberHull_CabinsDeadStart );
			}
			
			if ( SideCabin2Health > 0 )
			{
				if ( ( Map.Time - SideCabin2DamageTime ) < AM.BomberHull_CabinsPainDuration )
				{
					AnimPlayer.SetNodeTime( AM.BomberHull_SideCabin2, AM.BomberHull_CabinsPainStart + ( Map.Time - SideCabin2DamageTime ) );
				}
			}
			else
			{
				AnimPlayer.SetNodeTime( AM.BomberHull_SideCabin2, AM.BomberHull_CabinsDeadStart );
			}
		}
	}
	
	/**
	 * Marks the animations the current play mode needs through AnimPlayer.Mark; modes other than 1
	 * and 2 mark nothing here.
	 */
	static void MarkAnims()
	{
		if ( Map.PlayMode == 1 ) // paratrooper
		{
			AnimPlayer.Mark( AM.BomberHull, 4 );
			AnimPlayer.Mark( AM.Radar, 4 );
			
			Map.MarkAnimsForTurret();
			
			AnimPlayer.Mark( AM.BomberShadow, 4 );
		}
		else if ( Map.PlayMode == 2 ) // bombing
		{
			AnimPlayer.Mark( AM.BomberShadow, 1 );
			
			// bombing
			AnimPlayer.Mark( AM.BombingCrosshair, 1 );
			AnimPlayer.Mark( AM.BombingArrow, 15 );
			AnimPlayer.Mark( AM.Target, 1 );
			AnimPlayer.Mark( AM.BombingBomb1, 1 );
			AnimPlayer.Mark( AM.BombingBomb2, 1 );
			AnimPlayer.Mark( AM.BombingBomb3, 1 );
			AnimPlayer.Mark( AM.BombingBomb4, 1 );
			AnimPlayer.Mark( AM.BombingBombShadow, 1 );
		}
	}
	
	/**
	 * Marks the hull, radar, turret and shadow animations for cut scenes, whatever the play mode.
	 */
	static void MarkAnimsForCutScene()
	{
		AnimPlayer.Mark( AM.BomberHull, 1 );
		AnimPlayer.Mark( AM.Radar, 1 );
		
		Map.MarkAnimsForTurret();
		
		AnimPlayer.Mark( AM.BomberShadow, 1 );
	}
	
	/**
	 * Marks the five state animations that Update plays during the scripted attack sequence.
	 */
	static void MarkAnimsForClash()
	{
		{
			AnimPlayer.Mark( AM.BomberAct1Attack, 1 );
		}
		
		{
			AnimPlayer.Mark( AM.BomberAct1Leave, 1 );
		}
		
		{
			AnimPlayer.Mark( AM.BomberAct2Enter, 1 );
		}
		
		{
			AnimPlayer.Mark( AM.BomberAct2Attack, 1 );
		}
		
		{
			AnimPlayer.Mark( AM.BomberFallShake, 1 );
		}
	}
	
	/**
	 * Finds the live side turret (slot 4 or 5) closest to the destination by squared distance and
	 * returns it in Global.Res1/Res2; if both are dead it returns the hull position. Strict < lets
	 * slot 4 win ties. For example, with destination (0, 0) and turrets at (3, 4) and (6, 0), the
	 * distances are 25 and 36, so (3, 4) is chosen.
	 */
	static void CalcShootTargetPos( final int DestPosX, final int DestPosY )
	{
		// find closest target to shoot at
		int ShootTargetPosX = HullPosX;
		int ShootTargetPosY = HullPosY;
		int MinDist = Integer.MAX_VALUE;
		
		for ( int i = 4; i <= 5; ++i )
		{
			if ( Turrets_Health[ i ] <= 0 )
				continue;
			
			final int TargetPosX = Turrets_PosX[ i ];
			final int TargetPosY = Turrets_PosY[ i ];
			
			final int DeltaPosX = TargetPosX - DestPosX;
			final int DeltaPosY = TargetPosY - DestPosY;
			
			final int Dist = ( DeltaPosX * DeltaPosX ) + ( DeltaPosY * DeltaPosY );
			
			if ( Dist < MinDist )
			{
				MinDist = Dist;
				
				ShootTargetPosX = TargetPosX;
				ShootTargetPosY = TargetPosY;
			}
		}
		
		// return target pos
		Global.Res1 = ShootTargetPosX;
		Global.Res2 = ShootTargetPosY;
	}
	
	/**
	 * Applies held-key input each frame. In paratrooper mode, while shooting is enabled, left adds
	 * 16384 to fFireDir and right subtracts it, so holding both cancels out. In bombing mode, only
	 * while Map.State is 0, each held direction moves the crosshair by
	 * Script.Bombing_fCrosshairSpeed and stops any drift. The result is then clamped to the
	 * viewport bounds in fixed point.
	 */
	static void HandleInput()
	{
		switch ( Map.PlayMode )
		{
		case 1: // paratrooper
			{
				if ( ShootStartTime != Integer.MIN_VALUE )
				{
					if ( Kbd.KeyLeftIsDown )
						fFireDir += 16384;
					if ( Kbd.KeyRightIsDown )
						fFireDir -= 16384;
					
					fFireDir = Global.Clamp( fFireDir, -212992, 212992 );
				}
			}
			break;
		
		case 2: // bombing
			{
				if ( Map.State != 0 )
					break;
				
				if ( Kbd.DirLeftIsDown() )
				{
					fCrosshairRelPosX -= Script.Bombing_fCrosshairSpeed;
					Map.StopDrift();
				}
				if ( Kbd.DirRightIsDown() )
				{
					fCrosshairRelPosX += Script.Bombing_fCrosshairSpeed;
					Map.StopDrift();
				}
				if ( Kbd.DirDownIsDown() )
				{
					fCrosshairRelPosY -= Script.Bombing_fCrosshairSpeed;
					Map.StopDrift();
				}
				if ( Kbd.DirUpIsDown() )
				{
					fCrosshairRelPosY += Script.Bombing_fCrosshairSpeed;
					Map.StopDrift();
				}
				
				// follow drift
				if ( Map.DriftState != 0 )
				{
					// While Map.DriftState is non-zero, the drift position replaces whatever the
					// keys did above.
					fCrosshairRelPosX = Map.fDriftRelPosX;
					fCrosshairRelPosY = Map.fDriftRelPosY;
				}
				
				fCrosshairRelPosX = Global.Clamp( fCrosshairRelPosX, Global.FixedFromInt( Map.ViewportRelMinX ), Global.FixedFromInt( Map.ViewportRelMaxX ) );
				fCrosshairRelPosY = Global.Clamp( fCrosshairRelPosY, Global.FixedFromInt( Map.ViewportRelMinY ), Global.FixedFromInt( Map.ViewportRelMaxY ) );
			}
			break;
		
		default:
			break;
		}//end switch( Map.PlayMode )
	}
	
	/**
	 * Key code 3 in bombing mode with Map.State 0 requests a drop, which Update carries out on its
	 * next run.
	 */
	static void KeyDown( final int key )
	{
		// drop bomb
		if ( Map.PlayMode == 2 && Map.State == 0 && key == 3 )
			DropBomb = true;
	}
	
	/**
	 * In bombing mode, records the crosshair at press so PointerDrag can add the pointer's
	 * movement to it. In paratrooper mode, starts tracking pointer X in OldPointerX for aiming;
	 * Integer.MIN_VALUE there means no X has been seen.
	 */
	static void PointerDown()
	{
		switch ( Map.PlayMode )
		{
		case 2: // bombing
			{
				if ( Map.State != 0 )
					break;
				
				fDragStartCrosshairRelPosX = fCrosshairRelPosX;
				fDragStartCrosshairRelPosY = fCrosshairRelPosY;
			}
			break;
		
		case 1: // paratrooper
			if ( ShootStartTime != Integer.MIN_VALUE )
			{
				OldPointerX = Kbd.PointerRealX;
			}
			break;
		
		default:
			break;
		}//end switch( Map.PlayMode )
	}
	
	/**
	 * In bombing mode, starts a drift from the crosshair toward the drag-start crosshair plus the
	 * pointer's travel since press: a start of 10 with the pointer moved +4 targets 14. Leaving
	 * Map.State 0 cancels the drag. In paratrooper mode, each drag step turns fFireDir by
	 * Script.Paratrooper_fPointerTurnSpeed, with leftward movement increasing it like the left
	 * key, clamped to ±212992.
	 */
	static void PointerDrag()
	{
		switch ( Map.PlayMode )
		{
		case 2: // bombing
			{
				if ( fDragStartCrosshairRelPosX == Integer.MIN_VALUE )
					return;
				
				if ( Map.State != 0 )
				{
					fDragStartCrosshairRelPosX = Integer.MIN_VALUE;
					fDragStartCrosshairRelPosY = Integer.MIN_VALUE;
					break;
				}
				
				// path-based drift
				
				Map.StartDrift(	fCrosshairRelPosX,
								fCrosshairRelPosY,
	
								( fDragStartCrosshairRelPosX ) + ( Map.fPointerRelPosX - Map.fDragStartPointerRelPosX ),
								( fDragStartCrosshairRelPosY ) + ( Map.fPointerRelPosY - Map.fDragStartPointerRelPosY ),
								
								Script.Bombing_fCrosshairSpeed
		        			);
			}
			break;
		
		case 1: // paratrooper
			{
				if ( ShootStartTime != Integer.MIN_VALUE )
				{
					if ( OldPointerX != Integer.MIN_VALUE )
					{
						if ( Kbd.PointerRealX < OldPointerX )
						{
							fFireDir += Script.Paratrooper_fPointerTurnSpeed;
							fFireDir = Math.min( fFireDir, 212992 );
						}
						else if ( Kbd.PointerRealX > OldPointerX )
						{
							fFireDir -= Script.Paratrooper_fPointerTurnSpeed;
							fFireDir = Math.max( fFireDir, -212992 );
						}
					}
					
					OldPointerX = Kbd.PointerRealX;
				}
			}
			break;
		
		default:
			break;
		}//end switch( Map.PlayMode )
	}
	
	/**
	 * In bombing mode, a drag that Game.DragIsLocal reports as local counts as a click and drops a
	 * bomb, and the drag is then cleared. In paratrooper mode, forgets the pointer so the next
	 * drag starts fresh.
	 */
	static void PointerUp()
	{
		switch ( Map.PlayMode )
		{
		case 2: // bombing
			{
				if ( fDragStartCrosshairRelPosX == Integer.MIN_VALUE )
					return;
				
				if ( Map.State == 0 )
				{
					// local click ?
					if ( Game.DragIsLocal )
					{
						// drop bomb
						DropBomb = true;
					}
				}
				
				fDragStartCrosshairRelPosX = Integer.MIN_VALUE;
				fDragStartCrosshairRelPosY = Integer.MIN_VALUE;
			}
			break;
		
		case 1: // paratrooper
			{
				OldPointerX = Integer.MIN_VALUE;
			}
			break;
		
		default:
			break;
		}//end switch( Map.PlayMode )
	}
	
	/**
	 * Bar value for play modes 2 and 1, never negative: bombing Health -2 reports 0, and
	 * paratrooper turrets at 100 and -5 report 100.
	 */
	static int Health()
	{
		switch ( Map.PlayMode )
		{
		case 2: // bombing
			{
				return Math.max( Health, 0 );
			}
		
		case 1: // paratrooper
			{
				return Math.max( Turrets_Health[ 4 ], 0 ) + Math.max( Turrets_Health[ 5 ], 0 );
			}
		
		default:
			{
				return 0;
			}
		}//end switch( Map.PlayMode )
	}
	
	/**
	 * Matches Init's starting values: 300 in bombing mode, and two side turrets of 320 each in
	 * paratrooper mode.
	 */
	static int MaxHealth()
	{
		switch ( Map.PlayMode )
		{
		case 2: // bombing
			{
				return 300;
			}
		
		case 1: // paratrooper
			{
				return 320 * 2;
			}
		
		default:
			{
				return 0;
			}
		}//end switch( Map.PlayMode )
	}
	
	/**
	 * Paints the crosshair at its map position, alternating between two frames every 3 ticks
	 * (ticks 0–2 show frame 1, ticks 3–5 frame 2). It lights the arrow for each held direction,
	 * then paints four edge arrows on the viewport borders lined up with the crosshair. The
	 * crosshair frame index is the age of the last drop.
	 */
	static void PaintCrosshair()
	{
		if ( State != State_Bombing )
			return;
		
		final int PosX = Map.RefCamPosX + Global.RoundFixed( fCrosshairRelPosX );
		final int PosY = Map.RefCamPosY + Global.RoundFixed( fCrosshairRelPosY );
				
		AnimPlayer.SaveTransform();
			AnimPlayer.Translate( PosX, PosY );
			AnimPlayer.SetNodeVis( AM.BombingCrosshair_Frame1, ( ( ( Map.Time / 3 ) & 1 ) == 0 ) );
			AnimPlayer.SetNodeVis( AM.BombingCrosshair_Frame2, ( ( ( Map.Time / 3 ) & 1 ) == 1 ) );
			
			if ( Map.State == 0 && Kbd.DirLeftIsDown() )
			{
				AnimPlayer.SetNodeVis( AM.BombingCrosshair_ArrowWest1, false );
				AnimPlayer.SetNodeVis( AM.BombingCrosshair_ArrowWest2, true );
			}
			// Map.State 35 also lights the east arrow, with no key held.
			if ( ( Map.State == 0 && Kbd.DirRightIsDown() ) || Map.State == 35 )
			{
				AnimPlayer.SetNodeVis( AM.BombingCrosshair_ArrowEast1, false );
				AnimPlayer.SetNodeVis( AM.BombingCrosshair_ArrowEast2, true );
			}
			if ( Map.State == 0 && Kbd.DirDownIsDown() )
			{
				AnimPlayer.SetNodeVis( AM.BombingCrosshair_ArrowSouth1, false );
				AnimPlayer.SetNodeVis( AM.BombingCrosshair_ArrowSouth2, true );
			}
			if ( Map.State == 0 && Kbd.DirUpIsDown() )
			{
				AnimPlayer.SetNodeVis( AM.BombingCrosshair_ArrowNorth1, false );
				AnimPlayer.SetNodeVis( AM.BombingCrosshair_ArrowNorth2, true );
			}
			AnimPlayer.Paint( AM.BombingCrosshair, /*FrameIndex*/Map.Time - DropBombTime );
			// Node visibility is reset so the arrow settings do not carry over into later paints.
			AnimPlayer.ResetNodeParams();
		AnimPlayer.RestoreTransform();
		
		// paint edge arrows
		// east
		AnimPlayer.SaveTransform();
			AnimPlayer.Translate( Map.RealViewportMaxX, PosY );
			AnimPlayer.Paint( AM.BombingArrow, /*FrameIndex*/Map.Time );
		AnimPlayer.RestoreTransform();
		
		// north
		AnimPlayer.SaveTransform();
			AnimPlayer.Translate( PosX + 1, Map.RealViewportMaxY );
			AnimPlayer.Rotate( 1 );
			AnimPlayer.Paint( AM.BombingArrow, /*FrameIndex*/Map.Time );
		AnimPlayer.RestoreTransform();
		
		// west
		AnimPlayer.SaveTransform();
			AnimPlayer.Translate( Map.RealViewportMinX, PosY + 1 );
			AnimPlayer.Rotate( 2 );
			AnimPlayer.Paint( AM.BombingArrow, /*FrameIndex*/Map.Time );
		AnimPlayer.RestoreTransform();
		
		// south
		AnimPlayer.SaveTransform();
			AnimPlayer.Translate( PosX, Map.RealViewportMinY );
			AnimPlayer.Rotate( 3 );
			AnimPlayer.Paint( AM.BombingArrow, /*FrameIndex*/Map.Time );
		AnimPlayer.RestoreTransform();
	}
	
	/**
	 * Removes in constant time by copying the last bomb into the freed slot; order is not kept,
	 * and the caller must not advance past this index.
	 */
	static void RemoveBomb( final int bombIndex )
	{
		if ( bombIndex != ( NumBombs - 1 ) )
		{
			Bombs_CreateTime[ bombIndex ] = Bombs_CreateTime[ NumBombs - 1 ];
			Bombs_StartPosY[ bombIndex ] = Bombs_StartPosY[ NumBombs - 1 ];
			Bombs_TargetPosX[ bombIndex ] = Bombs_TargetPosX[ NumBombs - 1 ];
			Bombs_TargetPosY[ bombIndex ] = Bombs_TargetPosY[ NumBombs - 1 ];
		}
		--NumBombs;
	}
	
	/**
	 * Draws a target marker at each pending impact point, animated by the bomb's age.
	 */
	static void PaintTargets()
	{
		if ( Map.PlayMode != 2 )
			return;
		
		AnimPlayer.SaveTransform();
		{
			for ( int i = 0; i < NumBombs; ++i )
			{
				AnimPlayer.CopySavedTransform();
					AnimPlayer.Translate( Bombs_TargetPosX[ i ], Bombs_TargetPosY[ i ] );
					AnimPlayer.Paint( AM.Target, /*FrameIndex*/Map.Time - Bombs_CreateTime[ i ] );
			}
		}
		AnimPlayer.RestoreTransform();
	}
	
	/**
	 * Each bomb's height moves linearly from Bombs_StartPosY to the target over 40 frames, while X
	 * follows a parabola that meets the target at impact. For example, start 200, target 100 and
	 * age 20 give CurPosY 150; with a parabola parameter of 50, X is 2500 / 50 = 50 left of the
	 * target. Shadows are drawn first, so every bomb covers every shadow.
	 */
	static void PaintBombs()
	{
		if ( Map.PlayMode != 2 )
			return;
		
		AnimPlayer.SaveTransform();
		{
			// foreach bomb shadow, place it once
			for ( int i = 0; i < NumBombs; ++i )
			{
				final int curTime = Map.Time - Bombs_CreateTime[ i ];
				
				final int CurPosY = Bombs_StartPosY[ i ] - ( ( ( Bombs_StartPosY[ i ] - Bombs_TargetPosY[ i ] ) * curTime ) / 40 );
				final int BombPosX = Bombs_TargetPosX[ i ] - ( ( ( CurPosY - Bombs_TargetPosY[ i ] ) * ( CurPosY - Bombs_TargetPosY[ i ] ) ) / AM.Bomber_BombParabolaParam );
				// The shadow starts Script.ShadowOffsetY below the bomb and the gap shrinks to 0
				// at impact, so halfway down it is half the offset.
				final int BombPosY = CurPosY - ( ( Script.ShadowOffsetY * ( CurPosY - Bombs_TargetPosY[ i ] ) ) / ( Bombs_StartPosY[ i ] - Bombs_TargetPosY[ i ] ) );
				
				AnimPlayer.CopySavedTransform();
					AnimPlayer.Translate( BombPosX, BombPosY );
					AnimPlayer.Paint( AM.BombingBombShadow, /*FrameIndex*/curTime );
			}
			
			// foreach bomb, place it once
			for ( int i = 0; i < NumBombs; ++i )
			{
				final int curTime = Map.Time - Bombs_CreateTime[ i ];
				
				final int CurPosY = Bombs_StartPosY[ i ] - ( ( ( Bombs_StartPosY[ i ] - Bombs_TargetPosY[ i ] ) * curTime ) / 40 );
				final int BombPosX = Bombs_TargetPosX[ i ] - ( ( ( CurPosY - Bombs_TargetPosY[ i ] ) * ( CurPosY - Bombs_TargetPosY[ i ] ) ) / AM.Bomber_BombParabolaParam );
				
				AnimPlayer.CopySavedTransform();
					AnimPlayer.Translate( BombPosX, CurPosY );
					// choose bomb image
					final int ImageID = ( ( ( Bombs_StartPosY[ i ] - CurPosY ) * 4 ) / ( Bombs_StartPosY[ i ] - Bombs_TargetPosY[ i ] ) );
					
					// The image index is the quarter of the fall completed, from 0 near the top to
					// 3 near the bottom: 150 on a 200 to 100 fall gives (50 * 4) / 100 = 2.
					// Exactly at the target it would be 4, and nothing is painted.
					switch ( ImageID )
					{
					case 0: // top
						AnimPlayer.Paint( AM.BombingBomb1, /*FrameIndex*/curTime );
						break;
					
					case 1:
						AnimPlayer.Paint( AM.BombingBomb2, /*FrameIndex*/curTime );
						break;
					
					case 2:
						AnimPlayer.Paint( AM.BombingBomb3, /*FrameIndex*/curTime );
						break;
					
					case 3: // bottom
						AnimPlayer.Paint( AM.BombingBomb4, /*FrameIndex*/curTime );
						break;
					
					default:
						break;
					}//end switch( ImageID )
			}
		}
		AnimPlayer.RestoreTransform();
	}
	
	/**
	 * Records a blast at a map position with the current time, or drops it if MaxBlasts are
	 * already live.
	 */
	static void AddBlast( final int PosX, final int PosY )
	{
		if ( NumBlasts < MaxBlasts )
		{
			Blasts_CreateTime[ NumBlasts ] = Map.Time;
			Blasts_PosX[ NumBlasts ] = PosX;
			Blasts_PosY[ NumBlasts ] = PosY;
			++NumBlasts;
		}
	}
	
	/**
	 * Compacts the blast arrays in place, keeping their order, and drops any blast whose age
	 * equals BlastDuration; ages 3, 18 and 7 leave 3 and 7 in slots 0 and 1.
	 */
	static void UpdateBlasts()
	{
		int NumBlasts2 = 0;
		
		for ( int i = 0; i < NumBlasts; ++i )
		{
			final int CreateTime = Blasts_CreateTime[ i ];
			
			final int curTime = Map.Time - CreateTime;
			
			// keep explosion ?
			if ( curTime != BlastDuration )
			{
				if ( NumBlasts2 != i )
				{
					Blasts_CreateTime[ NumBlasts2 ] = CreateTime;
					Blasts_PosX[ NumBlasts2 ] = Blasts_PosX[ i ];
					Blasts_PosY[ NumBlasts2 ] = Blasts_PosY[ i ];
				}
				++NumBlasts2;
			}
		}
		
		NumBlasts = NumBlasts2;
	}
	
	/**
	 * Draws each young blast as a white ring directly through Graphics2D, then the explosion
	 * animation. The ring works in screen coordinates, so positions are transformed and Y is
	 * flipped against Global.Graphics2DHeight. Over BlastRingDuration frames, the outer radius
	 * grows in fixed point from the ring thickness toward the blast radius, and the inner radius
	 * trails it by one thickness.
	 */
	static void PaintBlasts()
	{
		if ( NumBlasts == 0 )
			return;
		
		// filled blast ring
		Global.Graphics2D.setColor( 0xFF, 0xFF, 0xFF );
		
		for ( int i = 0; i < NumBlasts; ++i )
		{
			// get explosion time
			final int explosionTime = Map.Time - Blasts_CreateTime[ i ];
			
			// expired ?
			if ( explosionTime >= BlastRingDuration ) continue;
			
			// convert pos from map to screen
			AnimPlayer.TransformPoint( Blasts_PosX[ i ], Blasts_PosY[ i ] );
			
			final int CenterPosX = Global.Res1, CenterPosY = Global.Graphics2DHeight - Global.Res2;
			
			// calc outer and inner radiuses of the ring, based on explosion's time
			final int OuterRadius = Global.Lerp( AM.Bomber_fBlastRingThickness, Global.FixedFromInt( AM.Target_BombingBlastRadiusMaxX ), explosionTime, BlastRingDuration );
			final int InnerRadius = OuterRadius - AM.Bomber_fBlastRingThickness;
			
			int PrevInnerPosX = Integer.MIN_VALUE, PrevInnerPosY = Integer.MIN_VALUE, PrevOuterPosX = Integer.MIN_VALUE, PrevOuterPosY = Integer.MIN_VALUE;
			
			// full circle in 64 steps
			for ( int CurAngleID = 0; CurAngleID <= 64; ++CurAngleID )
			{
				// Angle steps run from 0 to 64 inclusive so the last segment closes the circle;
				// from the second step on, two triangles fill the quad between the previous and
				// current angle.
				Map.CalcRadialVec( CurAngleID );
				
				final int CurDirVectorX = Global.Res1;
				final int CurDirVectorY = Global.Res2;
				
				final int InnerPosX = CenterPosX + Global.RoundFixed( Global.MulFixed( InnerRadius, CurDirVectorX ) );
				final int InnerPosY = CenterPosY - Global.RoundFixed( Global.MulFixed( InnerRadius, CurDirVectorY ) );
				
				final int OuterPosX = CenterPosX + Global.RoundFixed( Global.MulFixed( OuterRadius, CurDirVectorX ) );
				final int OuterPosY = CenterPosY - Global.RoundFixed( Global.MulFixed( OuterRadius, CurDirVectorY ) );
				
				if ( CurAngleID != 0 )
				{			
					Global.Graphics2D.fillTriangle( PrevInnerPosX, PrevInnerPosY, PrevOuterPosX, PrevOuterPosY, OuterPosX, OuterPosY );
					Global.Graphics2D.fillTriangle( PrevInnerPosX, PrevInnerPosY,                               OuterPosX, OuterPosY, InnerPosX, InnerPosY );
				}
				
				// remember cur vars
				PrevInnerPosX = InnerPosX;
				PrevInnerPosY = InnerPosY;
				
				PrevOuterPosX = OuterPosX;
				PrevOuterPosY = OuterPosY;
			}//end for each angle
		}//end for each explosion
		
		// animated blast
		AnimPlayer.SaveTransform();
		{
			for ( int i = 0; i < NumBlasts; ++i )
			{
				final int curTime = Map.Time - Blasts_CreateTime[ i ];
				
				if ( curTime >= BlastExplosionDuration ) continue;
				
				AnimPlayer.CopySavedTransform();
					AnimPlayer.Translate( Blasts_PosX[ i ], Blasts_PosY[ i ] );
					// Explosion frames advance every second tick, so its 18 ticks show frames 0 to
					// 8.
					AnimPlayer.Paint( AM.Explosion3, /*FrameIndex*/curTime >> 1 );
			}
		}
		AnimPlayer.RestoreTransform();
	}
	
	/**
	 * In bombing mode, shifts the stored bomb and blast map positions by (dx, dy); the crosshair
	 * is camera-relative and is not shifted.
	 */
	static void LoopOffset( final int dx, final int dy )
	{
		if ( Map.PlayMode != 2 )
			return;
		
		for ( int i = 0; i < NumBombs; ++i )
		{
			Bombs_StartPosY[ i ] += dy;
			Bombs_TargetPosX[ i ] += dx;
			Bombs_TargetPosY[ i ] += dy;
		}
		
		for ( int i = 0; i < NumBlasts; ++i )
		{
			Blasts_PosX[ i ] += dx;
			Blasts_PosY[ i ] += dy;
		}
	}
	
	/**
	 * Outlines the blast radius around each pending impact point.
	 */
	static void PaintCollGeom()
	{
		if ( Map.PlayMode != 2 )
			return;
		
		final int Radius = AM.Target_BombingBlastRadiusMaxX;
		
		for ( int i = 0; i < NumBombs; ++i )
		{
			Map.PaintCircle( Bombs_TargetPosX[ i ], Bombs_TargetPosY[ i ], Radius );
		}
	}
	
	/**
	 * Bombing-mode damage; once Health reaches 0 or below, further hits are ignored.
	 */
	static void TakeDamage( final int dmg )
	{
		if ( Health > 0 )
		{
			Health -= dmg;
		}
	}
	
	/**
	 * For the attack states, fills Global.Res1 with the current total and Res2 with its maximum,
	 * and returns true; other states return false and leave Res unchanged. The test attack counts
	 * only the side cabins (500 + 500), while later states count all three cabins (3000 + 500 +
	 * 500).
	 */
	static boolean GetHealths()
	{
		switch ( State )
		{
		case State_TestAttack:
			{
				Global.Res1 = Math.max( SideCabin1Health, 0 ) + Math.max( SideCabin2Health, 0 );
				Global.Res2 = 1000;
				
				return true;
			}
		case State_Act1Attack:
		case State_Act1Leave:
		case State_Act2Enter:
		case State_Act2Attack:
			{
				Global.Res1 = Math.max( CenterCabinHealth, 0 ) + Math.max( SideCabin1Health, 0 ) + Math.max( SideCabin2Health, 0 );
				Global.Res2 = 4000;
				
				return true;
			}
		case State_None:
		case State_CutScene:
		case State_Fall:
		case State_Paratrooper:
		default:
			return false;
		}
	}
}
