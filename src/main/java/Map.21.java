class Map
{
	static final int[] Data = new int[16557];
	
	static int PlayMode;
	static int Time;
	static int StateStartTime;
	static int CollDamage;
	static int DebrisPosX = Integer.MIN_VALUE, DebrisPosY;
	static int NumWeakEnemies;

	// Mortar defense
	static void UpdateMortarDefense( final int MDStart )
	{
		CalcMortarDefensePos( MDStart );
		// Global.Res1 and Res2 hold results only until the next call that writes them, so they are
		// copied right away.
		final int MDPosX = Global.Res1;
		final int MDPosY = Global.Res2;
		
		final int MDState = Data[ MDStart + 1 ];
		switch ( MDState )
		{
		case 0:				
			// Activate mortar defense
			{								
				if ( RectIsInsideRefViewport( MDPosX + AM.MortarDefense_ActivateBoxMinX, MDPosX + AM.MortarDefense_ActivateBoxMaxX, MDPosY + AM.MortarDefense_ActivateBoxMinY, MDPosY + AM.MortarDefense_ActivateBoxMaxY ) )
				{
					Data[ MDStart + 6 ] = 80;
					NumWeakEnemies++;
					Data[ MDStart + 1 ] = 1;
					Data[ MDStart + 2 ] = Time;
					// Recursing lets state 1 run in this same tick. The start time is now Time, so
					// ActTime is 0 and two bullets fire at once, then one pair every 60 ticks. The
					// return keeps scraps from being updated twice.
					UpdateMortarDefense( MDStart );
					return;
				}
			}
			break;
			
		default:
			// Update mortar defense
			{								
				if ( RectOverlapsRefViewport( MDPosX + AM.MortarDefense_VisBoxMinX, MDPosX + AM.MortarDefense_VisBoxMaxX, MDPosY + AM.MortarDefense_VisBoxMinY, MDPosY + AM.MortarDefense_VisBoxMaxY ) )
				{
					switch ( MDState )
					{
					case 1:
						{
							final int GunPosX = MDPosX + AM.MortarDefense_GunPosX;
							final int GunPosY = MDPosY + AM.MortarDefense_GunPosY;
											
							int GunDirIndex;
							int ActTime;
							if ( PlayMode == 2 )
							{
								// In PlayMode 2 the gun points at fixed direction 12 and never
								// fires. ActTime 1000 is only passed on as the frame time for the
								// collision box.
								GunDirIndex = 12;
								ActTime = 1000;
							}
							else
							{
								CalcShootTargetPos( GunPosX, GunPosY );
								final int TargetPosX = Global.Res1;
								final int TargetPosY = Global.Res2;
								
								final int GunDirX = TargetPosX - GunPosX;
								final int GunDirY = TargetPosY - GunPosY;							
								GunDirIndex = FindClosestDir16( GunDirX, GunDirY );
								
								ActTime = ( Time - Data[ MDStart + 2 ] ) % 60;
								if ( ActTime == 0 )
								{
									final int Mode = 0;
									switch ( Mode )
									{
									case 0:
										CalcVel16( GunDirIndex, Script.MortarDefense_fBulletSpeed );
										break;
										
									case 1:
										CalcVel( GunDirX, GunDirY, Script.MortarDefense_fBulletSpeed );
										break;						
									}						
									final int fBulletVelX = Global.Res1;
									final int fBulletVelY = Global.Res2;
									
									GetMortarGunBulletsPos( GunPosX, GunPosY, GunDirIndex );
									final int Bullet1PosX = Global.Res1;
									final int Bullet1PosY = Global.Res2;
									final int Bullet2PosX = Global.Res3;
									final int Bullet2PosY = Global.Res4;
									
									BeginNewBullet();
									NewBullet_SetType( 6 );
									NewBullet_SetDamage( 25 );						
									NewBullet_SetPos( Bullet1PosX, Bullet1PosY );
									NewBullet_SetVel( fBulletVelX, fBulletVelY );
									EndNewBullet();
									
									BeginNewBullet();
									NewBullet_SetType( 6 );
									NewBullet_SetDamage( 25 );						
									NewBullet_SetPos( Bullet2PosX, Bullet2PosY );
									NewBullet_SetVel( fBulletVelX, fBulletVelY );
									EndNewBullet();
								}
							}
							
							// Evaluate gun collision box
							AnimPlayer.SetPos( 0, 0 );
							AnimPlayer.GetRect( AM.MortarGunShoot1, AM.MortarGunShoot1_CollisionBox, ActTime );
							final int CollisionBoxMinX = Global.Res1;
							final int CollisionBoxMaxX = Global.Res2;
							final int CollisionBoxMinY = Global.Res3;
							final int CollisionBoxMaxY = Global.Res4;
							
							CalcRadialVec16( GunDirIndex );
							final int fCosGunDir = Global.Res1;
							final int fSinGunDir = Global.Res2;
							
							CalcRBox( MDStart + 7, CollisionBoxMinX, CollisionBoxMaxX, CollisionBoxMinY, CollisionBoxMaxY, GunPosX, GunPosY, fCosGunDir, fSinGunDir );						
						}
						break;				
					} // switch ( MDState )
				}
				else 
				{
					// Once the vis box leaves the reference viewport, the object goes back to
					// state 0. A later activation sets its health again and increments
					// NumWeakEnemies again.
					Data[ MDStart + 1 ] = 0;
					Data[ MDStart + 2 ] = Time;
				}
			}
			break;
		
		} // switch ( MDState )
		
		// Update scraps
		Data[ MDStart + 15 ] = 
			UpdateScraps( Data[ MDStart + 15 ] );
	}
	
	static void EnumMortarDefenseCollGeom( final int MDStart )
	{
		// Collision is tested only in state 1. The rotated box at +7 is written only by the state
		// 1 update.
		if ( Data[ MDStart + 1 ] == 1 )
			if ( YieldCollRBox( MDStart + 7 ) )
			{						
				// A CollDamage of Integer.MAX_VALUE forces health to exactly 0 instead of
				// subtracting. Any other value is subtracted, and health at or below 0 counts as
				// dead.
				if ( CollDamage == Integer.MAX_VALUE )
					Data[ MDStart + 6 ] = 0;
				else
					Data[ MDStart + 6 ] -= CollDamage;
				
				if ( Data[ MDStart + 6 ] > 0 )
				{
					CalcMortarDefensePos( MDStart );
					final int MDPosX = Global.Res1;
					final int MDPosY = Global.Res2;
					
					// Debris is stored relative to the object position, so it keeps following the
					// object if the bias offset moves it.
					Data[ MDStart + 15 ] = 
						AddDebris( Data[ MDStart + 15 ], DebrisPosX - MDPosX, DebrisPosY - MDPosY );
				}
				else
				{
					Data[ MDStart + 1 ] = 2;
					Data[ MDStart + 2 ] = Time;
					Data[ MDStart + 15 ] = AddDeathScraps( Data[ MDStart + 15 ], 0, 0 );
					
					// Add bonus
					final int BonusType = Data[ MDStart + 16 ];
					if ( BonusType != 0 )
					{
						CalcMortarDefensePos( MDStart );
						final int MDPosX = Global.Res1;
						final int MDPosY = Global.Res2;
						
						AddBonus( BonusType, MDPosX, MDPosY );
					}
					
					HandleWeakEnemyDeath( 5000 );
				}
				
				// This runs for every hit, fatal or not.
				EndHandleColl();
			}
	}
	
	static void PaintMortarDefense( final int MDStart )
	{
		// Is in viewport ?
		CalcMortarDefensePos( MDStart );
		final int MDPosX = Global.Res1;
		final int MDPosY = Global.Res2;
		if ( RectOverlapsRealViewport( MDPosX + AM.MortarDefense_VisBoxMinX, MDPosX + AM.MortarDefense_VisBoxMaxX, MDPosY + AM.MortarDefense_VisBoxMinY, MDPosY + AM.MortarDefense_VisBoxMaxY ) )
		{
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate( MDPosX, MDPosY );
			AnimPlayer.Paint( AM.MortarDefense, 0 );
			switch ( Data[ MDStart + 1 ] )
			{
			// The gun is painted tracking the target in state 0 as well. A ShootTime of 1000 is
			// used there as an idle frame.
			case 0:
			case 1:
				{
					AnimPlayer.Translate( AM.MortarDefense_GunPosX, AM.MortarDefense_GunPosY );
					
					int GunDirIndex;
					int ShootTime;
					if ( PlayMode == 2 )
					{
						GunDirIndex = 12;
						ShootTime = 1000;
					}
					else
					{
						final int GunPosX = MDPosX + AM.MortarDefense_GunPosX;
						final int GunPosY = MDPosY + AM.MortarDefense_GunPosY;							
												
						CalcShootTargetPos( GunPosX, GunPosY );
						final int TargetPosX = Global.Res1;
						final int TargetPosY = Global.Res2;
						
						final int GunDirX = TargetPosX - GunPosX;
						final int GunDirY = TargetPosY - GunPosY;
						GunDirIndex = FindClosestDir16( GunDirX, GunDirY );
																	
						switch ( Data[ MDStart + 1 ] )
						{
						case 0:
							ShootTime = 1000;
							break;
									
						case 1:
							ShootTime = ( Time - Data[ MDStart + 2 ] ) % 60;
							break;
							
						default:
							ShootTime = 0;
							break;
						}
					}
					
					PaintMortarGun( GunDirIndex, ShootTime );
				}
				break;
				
			// State 2 is the destroyed state, and only the fire hole is drawn over the base.
			case 2:
				PaintFireHole();
				break;
			} // switch ( Data[ MDStart + 1 ] )
			AnimPlayer.RestoreTransform();
		}
	}
	
	static void CalcMortarDefensePos( final int MDStart )
	{
		Global.Res1 = Data[ MDStart + 3 ];
		Global.Res2 = Data[ MDStart + 4 ];
		// Slot +5 holds an index into Data of an X,Y offset pair, and 0 means no offset. For
		// example, a position of (100,50) with a pair of (-4,2) gives (96,52).
		final int OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET = Data[ MDStart + 5 ];
		if ( OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET != 0 )
		{
			Global.Res1 += Data[ OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET + 0 ];
			Global.Res2 += Data[ OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET + 1 ];
		}
	}

	// Sunken defense
	static void UpdateSunkenDefense( final int SDStart )
	{
		CalcSunkenDefensePos( SDStart );
		final int SDPosX = Global.Res1;
		final int SDPosY = Global.Res2;
		final int SDState = Data[ SDStart + 1 ];
		
		switch ( SDState )
		{
		case 0:
			// Activate sunken defense
			if ( RectIsInsideRefViewport( SDPosX + AM.SunkenDefense_ActivateBoxMinX, SDPosX + AM.SunkenDefense_ActivateBoxMaxX, SDPosY + AM.SunkenDefense_ActivateBoxMinY, SDPosY + AM.SunkenDefense_ActivateBoxMaxY ) )
			{
				if ( PlayMode == 2 )
					Data[ SDStart + 6 ] = 40;
				else
					Data[ SDStart + 6 ] = 40;
				NumWeakEnemies++;
				Data[ SDStart + 1 ] = 1;
				Data[ SDStart + 2 ] = Time;
				UpdateSunkenDefense( SDStart );
				return;
			}
			break;

		default:
			// Update sunken defense
			if ( RectOverlapsRefViewport( SDPosX + AM.SunkenDefense_VisBoxMinX, SDPosX + AM.SunkenDefense_VisBoxMaxX, SDPosY + AM.SunkenDefense_VisBoxMinY, SDPosY + AM.SunkenDefense_VisBoxMaxY ) )
			{
				// This local shadows the static Map.StateStartTime and reads the object's own slot
				// +2.
				final int StateStartTime = Data[ SDStart + 2 ];
				switch ( SDState )
				{
				case 1:
					// The == test matches only on the exact tick, so it relies on Update running
					// every tick while the object is visible.
					if ( Time - StateStartTime == AM.SunkenDefense_Duration )
					{
						// PlayMode 2 goes to a 90-tick wait (state 3) and then to straight shots
						// (state 4). Other modes go to aimed shots every 60 ticks (state 2).
						if ( PlayMode == 2 )
							Data[ SDStart + 1 ] = 3;
						else
							Data[ SDStart + 1 ] = 2;
						Data[ SDStart + 2 ] = Time;		
						UpdateSunkenDefense( SDStart );
						return;
					}
					break;

				case 2:
					if ( ( Time - StateStartTime ) % 60 == 0 )
					{
						final int BulletPosX = SDPosX + AM.SunkenDefense_BulletPosX;
						final int BulletPosY = SDPosY + AM.SunkenDefense_BulletPosY;
						
						CalcShootTargetPos( BulletPosX, BulletPosY );
						final int TargetPosX = Global.Res1;
						final int TargetPosY = Global.Res2;
						
						CalcVel( TargetPosX - BulletPosX, TargetPosY - BulletPosY, Script.SunkenDefense_fBulletSpeed );
						final int fBulletVelX = Global.Res1;
						final int fBulletVelY = Global.Res2;
						
						BeginNewBullet();
						NewBullet_SetType( 8 );
						NewBullet_SetDamage( 40 );						
						NewBullet_SetPos( BulletPosX, BulletPosY );
						NewBullet_SetVel( fBulletVelX, fBulletVelY );
						EndNewBullet();
					}
					break;

				case 3:
					if ( Time - StateStartTime == 90 )
					{
						Data[ SDStart + 1 ] = 4;
						Data[ SDStart + 2 ] = Time;		
						UpdateSunkenDefense( SDStart );
						return;
					}
					break;

				case 4:
					if ( ( Time - StateStartTime ) % 80 == 0 )
					{
						final int BulletPosX = SDPosX + AM.SunkenDefense_BulletPosX;
						final int BulletPosY = SDPosY + AM.SunkenDefense_BulletPosY;
						
						BeginNewBullet();
						NewBullet_SetType( 12 );
						NewBullet_SetDamage( 15 );						
						NewBullet_SetPos( BulletPosX, BulletPosY );
						// The X velocity is 0, so these bullets move only along Y, whatever the
						// target is.
						NewBullet_SetVel( 0, Script.Bombing_fSunkenDefenseBulletSpeed );
						EndNewBullet();
					}
					break;
				}
			}
			else 
			{
				Data[ SDStart + 1 ] = 0;
				Data[ SDStart + 2 ] = Time;
			}
			break;
		}
		
		// Update scraps
		Data[ SDStart + 7 ] = 
			UpdateScraps( Data[ SDStart + 7 ] );	
	}
	
	static void EnumSunkenDefenseCollGeom( final int SDStart )
	{
		final int SDState = Data[ SDStart + 1 ];
		
		switch ( SDState )
		{
		// States 1 to 4 can be hit. State 0 is not yet active and state 5 is dead.
		case 1:
		case 2:
		case 3:
		case 4:
			{
				CalcSunkenDefensePos( SDStart );
				final int SDPosX = Global.Res1;
				final int SDPosY = Global.Res2;				
				if ( YieldCollABox( SDPosX + AM.SunkenDefense_CollisionBoxMinX, SDPosX + AM.SunkenDefense_CollisionBoxMaxX, SDPosY + AM.SunkenDefense_CollisionBoxMinY, SDPosY + AM.SunkenDefense_CollisionBoxMaxY ) )
				{
					if ( CollDamage == Integer.MAX_VALUE )
						Data[ SDStart + 6 ] = 0;
					else
						Data[ SDStart + 6 ] -= CollDamage;
					
					if ( Data[ SDStart + 6 ] > 0 )
					{
						// Add debris
						Data[ SDStart + 7 ] = 
							AddDebris( Data[ SDStart + 7 ], DebrisPosX - SDPosX, DebrisPosY - SDPosY );
					}
					else
					{
						Data[ SDStart + 1 ] = 5;
						Data[ SDStart + 2 ] = Time;
						Data[ SDStart + 7 ] = AddDeathScraps( Data[ SDStart + 7 ], 0, 0 );
						
						// Add bonus
						final int BonusType = Data[ SDStart + 8 ]; 
						if ( BonusType != 0 )
							AddBonus( BonusType, SDPosX, SDPosY );
						
						HandleWeakEnemyDeath( 2000 );
					}
					
					EndHandleColl();
				}
			}
			break;				
		} // switch ( SDState )		
	}
	
	static void PaintSunkenDefense( final int SDStart )
	{
		// Is in viewport ?
		CalcSunkenDefensePos( SDStart );
		final int SDPosX = Global.Res1;
		final int SDPosY = Global.Res2;								
		if ( RectOverlapsRealViewport( SDPosX + AM.SunkenDefense_VisBoxMinX, SDPosX + AM.SunkenDefense_VisBoxMaxX, SDPosY + AM.SunkenDefense_VisBoxMinY, SDPosY + AM.SunkenDefense_VisBoxMaxY ) )
		{			
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate( SDPosX, SDPosY );
			
			switch ( Data[ SDStart + 1 ] )
			{
			case 0:
				AnimPlayer.Paint( AM.SunkenDefense, 0 );
				break;
				
			case 1:
				{
					final int StateStartTime = Data[ SDStart + 2 ];
					final int AnimTime = Time - StateStartTime;
					
					AnimPlayer.Paint( AM.SunkenDefense, AnimTime );
				}
				break;
				
			// Once risen, the last frame of the rise animation is held.
			case 2:
			case 3:
			case 4:
				AnimPlayer.Paint( AM.SunkenDefense, AM.SunkenDefense_Duration - 1 );
				break;
			
			case 5:
				AnimPlayer.Paint( AM.SunkenDefense, AM.SunkenDefense_Duration - 1 );
				PaintFireHole();
				break;
			
			} // switch ( Data[ SDStart + 1 ] )
									
			AnimPlayer.RestoreTransform();
		}
	}
		
	static void CalcSunkenDefensePos( final int SDStart )
	{
		Global.Res1 = Data[ SDStart + 3 ];
		Global.Res2 = Data[ SDStart + 4 ];
		final int OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET = Data[ SDStart + 5 ];
		if ( OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET != 0 )
		{
			Global.Res1 += Data[ OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET + 0 ];
			Global.Res2 += Data[ OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET + 1 ];
		}
	}

	// Laser
	static void UpdateLaser( final int LaserStart )
	{	
		final int State = Data[ LaserStart + 1 ];
		int fDisp = Data[ LaserStart + 4 ];
		if ( State == 3 )		
		{
			switch ( Data[ LaserStart + 5 ] )
			{
			case 0:
				fDisp += Script.Laser_fSpeed;
				break;
			case 1:
				fDisp = Math.max( fDisp - Script.Laser_fSpeed, 0 );
				break;
			}
			Data[ LaserStart + 4 ] = fDisp;
		}
		
		final int PathOffset = Data[ LaserStart + 3 ];		
		CalcPathPoint( PathOffset, fDisp );		
		final int LaserPosX = Global.Res1;
		final int LaserPosY = Global.Res2;
		
		// The position is cached every tick, even when dead, because EnumLaserCollGeom and
		// PaintLaser read +6 and +7 instead of recomputing it.
		Data[ LaserStart + 6 ] = LaserPosX;
		Data[ LaserStart + 7 ] = LaserPosY;
		
		// Optimization
		// If dead, nothing to do
		if ( State != 5 )
		{			
			AnimPlayer.SetPos( LaserPosX, LaserPosY );
			AnimPlayer.Rotate( Data[ LaserStart + 8 ] - 3 );					
			
			// Evaluate hull collision box screen geometry			
			AnimPlayer.TransformRect( AM.Laser_HullCollisionBoxMinX, AM.Laser_HullCollisionBoxMaxX, AM.Laser_HullCollisionBoxMinY, AM.Laser_HullCollisionBoxMaxY );
			final int CollBoxMinX = Global.Res1;
			final int CollBoxMaxX = Global.Res2;
			final int CollBoxMinY = Global.Res3;
			final int CollBoxMaxY = Global.Res4;
			SetABox( LaserStart + 10, CollBoxMinX, CollBoxMaxX, CollBoxMinY, CollBoxMaxY );
			
			switch ( State )
			{
			case 0:
				if ( RectIsInsideRefViewport( CollBoxMinX, CollBoxMaxX, CollBoxMinY, CollBoxMaxY ) )
				{
					// The laser always starts moving forward when first activated.
					Data[ LaserStart + 5 ] = 0;	// Set to move forward on activation
					Data[ LaserStart + 9 ] = 100;
					NumWeakEnemies++;
					Data[ LaserStart + 1 ] = 1;
					Data[ LaserStart + 2 ] = Time;
					UpdateLaser( LaserStart );
					return;
				}
				break;
				
			case 1:
				{
					final int StateTime = Time - Data[ LaserStart + 2 ]; 
					if ( StateTime == 30 )
					{
						Data[ LaserStart + 1 ] = 2;
						Data[ LaserStart + 2 ] = Time;
						UpdateLaser( LaserStart );
						return;
					}
				}
				break;
				
			case 2:
				{
					final int StateTime = Time - Data[ LaserStart + 2 ]; 
					if ( StateTime == AM.Laser_ShootStartDuration )
					{
						Data[ LaserStart + 1 ] = 3;
						Data[ LaserStart + 2 ] = Time;
						UpdateLaser( LaserStart );
						return;
					}
				}
				break;
				
			case 3:
				{
					final int StateTime = Time - Data[ LaserStart + 2 ];
					if ( StateTime == AM.Laser_ShootCycleDuration )
					{
						// Reaching either end of the path ends the shooting. Otherwise a new cycle
						// starts in state 3 with the time reset.
						if ( fDisp == 0 || fDisp >= GetPathLen( PathOffset ) )
							// Switch to shoot end state
							Data[ LaserStart + 1 ] = 4;												
						else
							// Continue moving
							Data[ LaserStart + 1 ] = 3;
						
						Data[ LaserStart + 2 ] = Time;
						UpdateLaser( LaserStart );
						return;
					}
					else
					{
						// Evaluate ray collision box
						AnimPlayer.TransformRect( AM.Laser_RayCollisionBoxMinX, AM.Laser_RayCollisionBoxMaxX, AM.Laser_RayCollisionBoxMinY, AM.Laser_RayCollisionBoxMaxY );
						
						// Test collision against hero
						if ( Hero.TestColl( Global.Res1, Global.Res2, Global.Res3, Global.Res4 ) )
							Hero.TakeDamage( 4 );
					}
				}
				break;
				
			case 4:
				{
					final int StateTime = Time - Data[ LaserStart + 2 ];
					if ( StateTime == AM.Laser_ShootEndDuration )
					{				
						// Move in other direction
						switch ( Data[ LaserStart + 5 ] )
						{
						case 0:	// Was moving forward
							Data[ LaserStart + 5 ] = 1;	// Move backward
							break;
							
						case 1:	// Was moving backward
							Data[ LaserStart + 5 ] = 0;	// Move forward
							break;
						}	
						
						// Switch to sleep state
						Data[ LaserStart + 1 ] = 1;
						Data[ LaserStart + 2 ] = Time;
						UpdateLaser( LaserStart );
						return;
					}
				}
				break;				
			} // switch ( State )
		}	
		
		// Update scraps
		Data[ LaserStart + 14 ] = 
		UpdateScraps( Data[ LaserStart + 14 ] );
	}
	
	static void EnumLaserCollGeom( final int LaserStart )
	{		
		final int State = Data[ LaserStart + 1 ];
		// States 0 and 5 ignore hits: the laser is inactive before activation and already dead
		// after it.
		if ( State != 0 && State != 5 )
			if ( YieldCollABox( LaserStart + 10 ) )
			{						
				if ( CollDamage == Integer.MAX_VALUE )
					Data[ LaserStart + 9 ] = 0;
				else
					Data[ LaserStart + 9 ] -= CollDamage;
				
				if ( Data[ LaserStart + 9 ] > 0 )
				{										
					// Add debris
					final int LaserPosX = Data[ LaserStart + 6 ];
					final int LaserPosY = Data[ LaserStart + 7 ];
					Data[ LaserStart + 14 ] = 
						AddDebris( Data[ LaserStart + 14 ], DebrisPosX - LaserPosX, DebrisPosY - LaserPosY );
				}
				else
				{
					Data[ LaserStart + 1 ] = 5;										
					Data[ LaserStart + 14 ] = AddDeathScraps( Data[ LaserStart + 14 ], 0, 0 );
					
					HandleWeakEnemyDeath( 5000 );
				}
				
				EndHandleColl();
			}
	}

	static void PaintLaser( final int LaserStart )
	{
		// No viewport test is made here, so the laser is painted every time this is called.
		AnimPlayer.SaveTransform();
				
		final int LaserPosX = Data[ LaserStart + 6 ];
		final int LaserPosY = Data[ LaserStart + 7 ];
		AnimPlayer.Translate( LaserPosX, LaserPosY );
		AnimPlayer.Rotate( Data[ LaserStart + 8 ] - 3 );
		
		int AnimTime;
		final int StateTime = Time - Data[ LaserStart + 2 ];
		switch ( Data[ LaserStart + 1 ] )
		{
		case 0:
			AnimTime = 0;
			break;
			
		case 1:
			AnimTime = 0;
			break;
			
		case 2:
			AnimTime = AM.Laser_ShootStartStart + StateTime;
			break;
			
		case 3:
			AnimTime = AM.Laser_ShootCycleStart + StateTime;
			break;
					
		case 4:
			AnimTime = AM.Laser_ShootEndStart + StateTime;
			break;
		
		case 5:
			// The death frame is clamped so the last frame of the death animation is held.
			AnimTime = AM.Laser_DeathStart + Math.min( StateTime, AM.Laser_DeathDuration - 1 );
			break;
			
		default:
			AnimTime = 0;
			break;
		}
		
		AnimPlayer.Paint( AM.Laser, AnimTime );
		
		AnimPlayer.RestoreTransform();
	}
	
	// Radar
	static void PaintRadar( final int RadarStart )
	{
		int PosX = Data[ RadarStart + 1 ];
		int PosY = Data[ RadarStart + 2 ];
		final int OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET = Data[ RadarStart + 3 ];
		if ( OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET != 0 )
		{
			PosX += Data[ OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET + 0 ];
			PosY += Data[ OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET + 1 ];
		}
		
		if ( RectOverlapsRealViewport( PosX + AM.Radar_MinX, PosX + AM.Radar_MaxX, PosY + AM.Radar_MinY, PosY + AM.Radar_MaxY ) )
		{
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate( PosX, PosY );
			// The global Time is used as the frame time, so all radars animate in step.
			AnimPlayer.Paint( AM.Radar, Time );
			AnimPlayer.RestoreTransform();
		}
	}

}
