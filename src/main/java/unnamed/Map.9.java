/*
 * Moves a camera along a scripted path, fires the path's markers as the camera passes them, and
 * keeps a fixed pool of bullets. InitCam reads the camera's start settings and skips markers
 * before the start point, and UpdateCam then runs once per tick. Each tick advances the
 * displacement, handles passed markers (loops, speed changes, spawns), clamps at the path end, and
 * derives the reference and shaken viewports. Other code reads the viewports through the overlap
 * tests and creates bullets with BeginNewBullet, the NewBullet setters, then EndNewBullet.
 */
package unnamed;

/**
 * Map
 * Controls: camera, what map-things appear on viewport, visual effects
 */
class Map
{
	/**
	 * Ref values are the point on the path with no shake, while Real values have the shake offset
	 * subtracted; both are rebuilt on each UpdateCam.
	 */
	static int RefCamPosX, RefCamPosY;
	static int RefViewportMinX, RefViewportMaxX;
	static int RefViewportMinY, RefViewportMaxY;
	static int RealCamPosX, RealCamPosY;
	static int RealViewportMinX, RealViewportMaxX;
	static int RealViewportMinY, RealViewportMaxY;
	
	/**
	 * Offsets from the camera position that UpdateCam adds to get each viewport edge.
	 */
	static int ViewportRelMinX, ViewportRelMaxX;
	static int ViewportRelMinY, ViewportRelMaxY;
	
	/**
	 * Compared with CamShakeStartTime and CamShakeEndTime; while it is 0, UpdateCam does not
	 * advance the camera.
	 */
	static int Time;
	/**
	 * Chooses the path-end action in UpdateCam: 0 calls Hero.Leave, 1 calls ExitSuccess, 2 checks
	 * the kill count.
	 */
	static int PlayMode;
	static boolean SlowMoMode;
	/**
	 * In play mode 2, reaching the path end succeeds only if NumDestroyedWeakEnemies is at least
	 * this value; otherwise Bomber.Health is set to 0.
	 */
	static int ReqUnitCount;
	static int NumDestroyedWeakEnemies;
	/**
	 * Offset of the active loop-start marker, with 0 meaning no loop; a loop-end marker jumps back
	 * to it.
	 */
	static int LoopStartMarkerOffset;
	static int LoopReqUnitCount;
	static int LoopCurUnitCount;
	
// setup:

	static void InitCam()
	{
		fCamDisp = 0;
		CamPathMarkerOffset = GetFirstPathMarkerOffset( CamPathOffset );
		fCamSpeed = Script.Camera_fDefSpeed;
		fCamAccel = 0;
		LoopStartMarkerOffset = 0;
		ExitLoop = false;
		CamShakeStartTime = CamShakeEndTime = Time;
		// These reads must stay in this order: boost amount, boost duration, then start
		// displacement.
		fBoostAmount = Global.ReadInt();
		BoostDuration = Global.ReadUnsignedShort();
		final int InitialCamDisp = Global.FixedFromInt( Global.ReadDisp() );
		
		// fast-forward through the path markers lying before the initial displacement
		if ( InitialCamDisp != 0 )
		{
			int Marker_Offset = CamPathMarkerOffset;
		
			while( Marker_Offset != 0 )
			{
				Map.UnpackPathMarker( CamPathOffset, Marker_Offset );
				final int Next_Marker_Offset = Global.Res1;
				final int Type = Global.Res2;
				// Markers at or past the start displacement are kept for UpdateCam to fire
				// normally.
				if ( Global.Res3 >= InitialCamDisp )
					break;

				// Only speed markers are replayed, so the camera starts at the right speed; spawn
				// and loop markers before the start point are dropped.
				switch ( Type )
				{
				case 2: // set speed
					fCamSpeed = Global.Res4;
					break;

				case 3: // accelerate
					fCamSpeed = fCamAccelEndSpeed = Global.Res4;
					break;

				default:
					break;
				}

				Marker_Offset = Next_Marker_Offset;
			}
			fCamDisp = InitialCamDisp;
			CamPathMarkerOffset = Marker_Offset;
		}
	}
	
// updating:

	static void UpdateCam()
	{
		// Acceleration stops at fCamAccelEndSpeed in either direction, so speed never overshoots
		// the target.
		if ( Map.fCamAccel < 0 )
			Map.fCamSpeed = Math.max( Map.fCamSpeed += Map.fCamAccel, Map.fCamAccelEndSpeed );
		else if ( Map.fCamAccel > 0 )
			Map.fCamSpeed = Math.min( Map.fCamSpeed += Map.fCamAccel, Map.fCamAccelEndSpeed );

		if ( Time != 0 )
		{
			// Slow motion moves the camera at one fifth of its speed, so a speed of 500 gives 100
			// per tick.
			Map.fCamDisp += ( SlowMoMode ? ( Map.fCamSpeed / 5 ) : Map.fCamSpeed );
		}

		int LoopStartRefCamPosX = Integer.MIN_VALUE;
		int LoopStartRefCamPosY = Integer.MIN_VALUE;
		boolean LoopStartCaptured = false;
		int InitCutScene = -1;
		
		{
			// Several markers can fire in one tick if the camera passed more than one; the loop
			// stops at the first marker still ahead.
			while( Map.CamPathMarkerOffset != 0 )
			{
				Map.UnpackPathMarker( Map.CamPathOffset, Map.CamPathMarkerOffset );
				int Next_Marker_Offset = Global.Res1;
				final int Type = Global.Res2;
				final int MarkerDisp = Global.Res3;
				if ( Map.fCamDisp < MarkerDisp )
				{
					break;
				}
				
				switch ( Type )
				{
				case 0: // loop start
					Map.LoopStartMarkerOffset = Map.CamPathMarkerOffset;
					Map.LoopReqUnitCount = Global.Res4;
					Map.LoopCurUnitCount = 0;
					if ( Map.LoopReqUnitCount != 0 )
						Game.ShowCountPane();
					break;

				case 1: // loop end
					if ( ExitLoop )
					{
						Map.ExitLoop = false;
						Map.LoopStartMarkerOffset = 0;
						if ( Map.LoopReqUnitCount != 0 )
							Game.HideCountPane();
					}
					else
					{	
						// The position before the first jump back in this tick is saved, so the
						// later shift is measured from where the camera actually was.
						if ( ! LoopStartCaptured )
						{
							Map.CalcPathPoint( Map.CamPathOffset, Map.fCamDisp );
							LoopStartRefCamPosX = Global.Res1;
							LoopStartRefCamPosY = Global.Res2;
							LoopStartCaptured = true;
						}
						
						// jump back to the loop start marker
						Map.UnpackPathMarker( Map.CamPathOffset, Map.LoopStartMarkerOffset );
						Next_Marker_Offset = Global.Res1;
						// Keeps the overshoot past the loop end: with loop start at 1000, loop end
						// at 5000 and fCamDisp at 5030, it becomes 1030.
						Map.fCamDisp += ( Global.Res3 - MarkerDisp );
					}
					
					// The boost is applied on every loop end, whether the loop exits or repeats,
					// and is capped at Script.Camera_fMaxSpeed.
					if ( Map.fBoostAmount != 0 )
					{
						Map.SmoothlyChangeCamSpeed( Math.min( Map.fCamSpeed + Map.fBoostAmount, Script.Camera_fMaxSpeed ), Map.BoostDuration );
					}
					
					break;

				case 3: // accelerate
					{
						final int TargetSpeed = Global.Res4;
						final int NumTicks = Global.Res5;
						// Computes (target² − speed²) / (2·Res5) in long so the product cannot
						// overflow int; for example, speed 100, target 300 and Res5 50 give
						// 200·400/100 = 800.
						Map.fCamAccel = (int) ( (long)( TargetSpeed - Map.fCamSpeed ) * ( Map.fCamSpeed + TargetSpeed ) / ( (long)NumTicks << 1 ) );
						Map.fCamAccelEndSpeed = TargetSpeed;
					}
					break;
					
				case 2: // set speed
					Map.fCamAccel = 0;
					Map.fCamSpeed = Global.Res4;
					break;

				case 4: // fix speed at the acceleration target
					Map.fCamAccel = 0;
					Map.fCamSpeed = Map.fCamAccelEndSpeed;
					break;

				case 5:
					Map.ActivateUnit( Global.Res4 );
					break;

				case 6:
					Map.ActivateTrain( Global.Res4 );
					break;
					
				case 7:
					Map.AddBonusWithPath( Global.Res4, Global.Res5 );
					break;

				case 8:
					Map.ActivateTankerWing();
					break;
					
				case 9:
					Map.ActivateTankerTail( Global.Res4, Global.Res5, Global.Res6 );
					break;

				case 10:
					Map.EnableSlowMo( Global.Res4 );
					break;

				case 11:
					Map.DisableSlowMo();
					break;
					
				case 12:
					Cyclop.Activate();
	        		break;
	        		
				case 13:
					Spider.Activate();
	        		break;
	        		
				case 14:
					Hero.DisableShoot();
	        		break;
	        		
				case 15:
					Hero.EnableShoot();
	        		break;
	        		
				case 16: // cut scene, started after the camera is placed
					// The cut scene is only recorded here; it starts at the end of the method,
					// after the camera has moved and the loop shifts are applied.
					InitCutScene = Global.Res4;
	        		break;

	        	default:
					break;
                }

                Map.CamPathMarkerOffset = Next_Marker_Offset;
			}
		}
		
		// if the camera path ended:
		{
			final int PathLength = GetPathLen( CamPathOffset );
			// Runs on every tick once the end is reached, because fCamDisp stays clamped at the
			// path length.
			if ( Map.fCamDisp >= PathLength )
			{
				Map.fCamDisp = PathLength;
				switch ( PlayMode )
				{
				case 0:
					Hero.Leave();
					break;
				case 1:
					Map.ExitSuccess();
					break;
				case 2:
					if ( Map.NumDestroyedWeakEnemies >= Map.ReqUnitCount )
						Map.ExitSuccess();
					else
						Bomber.Health = 0;
					break;
				}
			}
		}

		Map.CalcPathPoint( Map.CamPathOffset, Map.fCamDisp );
		Map.RefCamPosX = Global.Res1;
		Map.RefCamPosY = Global.Res2;
		Map.RefViewportMinX = Map.RefCamPosX + ViewportRelMinX;
		Map.RefViewportMaxX = Map.RefCamPosX + ViewportRelMaxX;
		Map.RefViewportMinY = Map.RefCamPosY + ViewportRelMinY;
		Map.RefViewportMaxY = Map.RefCamPosY + ViewportRelMaxY;
		Map.RealCamPosX = Map.RefCamPosX;
		Map.RealCamPosY = Map.RefCamPosY;
		
		// apply camera effects - 1:shaking
		
		if ( Map.Time < Map.CamShakeEndTime )
		{
			AnimPlayer.SetPos( 0, 0 );
			// The shake animation's marker position at the elapsed shake time is subtracted from
			// the real camera only, so the ref viewport is not shaken.
			AnimPlayer.GetMarkerPos( Anim.CameraShake, Anim.CameraShake_Background, Time - Map.CamShakeStartTime );
			Map.RealCamPosX -= Global.Res1;
			Map.RealCamPosY -= Global.Res2;
		}
		
		Map.RealViewportMinX = Map.RealCamPosX + ViewportRelMinX;
		Map.RealViewportMaxX = Map.RealCamPosX + ViewportRelMaxX;
		Map.RealViewportMinY = Map.RealCamPosY + ViewportRelMinY;
		Map.RealViewportMaxY = Map.RealCamPosY + ViewportRelMaxY;
		
		{
			Map.CalcPerspectiveBiases();
		}
		
		// After a jump back, the world objects are moved by the change in camera position so they
		// stay where they were relative to the screen.
		if ( LoopStartCaptured )
		{
			Map.ResetAbsUnits();
			Map.ResetAbsThings();
			
			final int OffsetX = Map.RefCamPosX - LoopStartRefCamPosX;
			final int OffsetY = Map.RefCamPosY - LoopStartRefCamPosY;
			
			Bomber.LoopOffset( OffsetX, OffsetY );
			Cyclop.LoopOffset( OffsetX, OffsetY );
			Spider.LoopOffset( OffsetX, OffsetY );
			
			Map.CutScene_LoopOffset( OffsetX, OffsetY );
			Map.Bonuses_LoopOffset( OffsetX, OffsetY );
		}
		
		if ( InitCutScene != -1 )
		{
			Map.StartCutScene( InitCutScene );
		}
	}

// camera:

	static int CamPathOffset;
	/**
	 * Offset of the next marker not yet fired, with 0 once all markers are used.
	 */
	static int CamPathMarkerOffset;
	static int CamShakeStartTime;
	static int CamShakeEndTime;
	/**
	 * Fixed-point distance along the camera path, in the same units as the marker displacements
	 * and GetPathLen.
	 */
	static int fCamDisp;
	static int fCamSpeed, fCamAccel, fCamAccelEndSpeed;
	/**
	 * Speed added at each loop end, and the number of ticks over which SmoothlyChangeCamSpeed
	 * ramps to it.
	 */
	static int fBoostAmount, BoostDuration;
	
	static void ExitLoop()
	{
		ExitLoop = true;
	}
	
	/**
	 * Set by ExitLoop(); the next loop-end marker then lets the camera continue and clears this
	 * flag.
	 */
	static boolean ExitLoop;

	static boolean RectOverlapsRefViewport( final int i_MinX, final int i_MaxX, final int i_MinY, final int i_MaxY )
	{
		return Global.RectsOverlap( i_MinX, i_MaxX, i_MinY, i_MaxY, Map.RefViewportMinX, Map.RefViewportMaxX, Map.RefViewportMinY, Map.RefViewportMaxY );
	}
	
	static boolean RectOverlapsRealViewport( final int i_MinX, final int i_MaxX, final int i_MinY, final int i_MaxY )
	{
		return Global.RectsOverlap( i_MinX, i_MaxX, i_MinY, i_MaxY, Map.RealViewportMinX, Map.RealViewportMaxX, Map.RealViewportMinY, Map.RealViewportMaxY );
	}

	static boolean RectIsInsideRefViewport( final int i_MinX, final int i_MaxX, final int i_MinY, final int i_MaxY )
	{
		return ( Map.RefViewportMinX <= i_MinX ) && ( i_MaxX <= Map.RefViewportMaxX ) && ( Map.RefViewportMinY <= i_MinY ) &&( i_MaxY <= Map.RefViewportMaxY );
	}

	static void ShakeCam()
	{
		// A new start time is set only when no shake is running, so repeated calls continue the
		// same shake animation.
		if ( Map.Time >= Map.CamShakeEndTime )
			Map.CamShakeStartTime = Map.Time;

		// Each call makes the shake last at least two more ticks and never shortens a longer one.
		Map.CamShakeEndTime = Math.max( Map.CamShakeEndTime, Map.Time + 2 );
	}
	
	static void SmoothlyChangeCamSpeed( final int TargetSpeed, final int NumTicks )
	{
		// Integer division: speed 300, target 500 and 4 ticks give an acceleration of 50 per tick.
		Map.fCamAccel = ( TargetSpeed - Map.fCamSpeed ) / NumTicks;
		Map.fCamAccelEndSpeed = TargetSpeed;
	}

// bullets:

	static final byte[] Bullets_Type = new byte[ 100 ];
	/**
	 * Bullets are stored across parallel arrays of 100 slots; index i in each array is one bullet,
	 * and only the first NumBullets slots are live.
	 */
	static final byte[] Bullets_Party = new byte[ 100 ];
	static final int[] Bullets_CreateTime = new int[ 100 ];
	static final short[] Bullets_Damage = new short[ 100 ];
	static final byte[] Bullets_Special = new byte[ 100 ];
	
	static final int[] Bullets_fPosX = new int[ 100 ];
	static final int[] Bullets_fPosY = new int[ 100 ];
	static final int[] Bullets_fVelX = new int[ 100 ];
	static final int[] Bullets_fVelY = new int[ 100 ];

	static int NewBulletIndex = -1;
	static int NumBullets = -1;
	
	static int AllocBullet()
	{
		// When all slots are full, the slot with the smallest create time is reused; on a tie, the
		// lowest index wins.
		if ( Map.NumBullets < 100 )
			return Map.NumBullets++;
		
		// all slots taken: reuse the oldest bullet
		int AllocIndex = 0;
		int Min = Integer.MAX_VALUE;

		for ( int b = 0; b < 100; ++b )
		{
			final int BulletCreateTime = Map.Bullets_CreateTime[ b ];
			if ( BulletCreateTime < Min )
			{
				AllocIndex = b;
				Min = BulletCreateTime;
			}
		}
		
		return AllocIndex;
	}
	
	static void FreeBullet( int index )
	{
		// Removes a bullet by copying the last live bullet into its slot, so bullet order changes
		// and the former last index is no longer valid.
		if ( index != Map.NumBullets - 1 )
		{
			Map.Bullets_Type[ index ] = Map.Bullets_Type[ Map.NumBullets - 1 ];
			Map.Bullets_Party[ index ] = Map.Bullets_Party[ Map.NumBullets - 1 ];
			Map.Bullets_CreateTime[ index ] = Map.Bullets_CreateTime[ Map.NumBullets - 1 ];
			Map.Bullets_Damage[ index ] = Map.Bullets_Damage[ Map.NumBullets - 1 ];
			Map.Bullets_Special[ index ] = Map.Bullets_Special[ Map.NumBullets - 1 ];
			
			Map.Bullets_fPosX[ index ] = Map.Bullets_fPosX[ Map.NumBullets - 1 ];
			Map.Bullets_fPosY[ index ] = Map.Bullets_fPosY[ Map.NumBullets - 1 ];
			Map.Bullets_fVelX[ index ] = Map.Bullets_fVelX[ Map.NumBullets - 1 ];
			Map.Bullets_fVelY[ index ] = Map.Bullets_fVelY[ Map.NumBullets - 1 ];
		}
		
		--Map.NumBullets;
	}

	static void BeginNewBullet()
	{
		// Only party, create time and special get defaults; type, damage, position and velocity
		// keep the slot's old values unless their setters are called.
		Map.NewBulletIndex = Map.AllocBullet();
		Map.Bullets_Party[ Map.NewBulletIndex ] = 1;
		Map.Bullets_CreateTime[ Map.NewBulletIndex ] = Time;
		Map.Bullets_Special[ Map.NewBulletIndex ] = 0;
	}
	
	static void NewBullet_SetType( final int Type )
	{
		Map.Bullets_Type[ Map.NewBulletIndex ] = (byte)Type;
	}
	
	static void NewBullet_SetParty( final int Party )
	{
		Map.Bullets_Party[ Map.NewBulletIndex ] = (byte)Party;
	}
	
	static void NewBullet_SetDamage( final int Damage )
	{
		Map.Bullets_Damage[ Map.NewBulletIndex ] = (short)Damage;
	}
	
	static void NewBullet_SetPos( final int RefSpaceX, final int RefSpaceY )
	{
		// Positions are stored relative to the reference camera, so a bullet at reference (120,
		// 80) with the camera at (100, 50) is stored as the fixed-point value of (20, 30).
		Map.Bullets_fPosX[ Map.NewBulletIndex ] = Global.FixedFromInt( RefSpaceX - Map.RefCamPosX );
		Map.Bullets_fPosY[ Map.NewBulletIndex ] = Global.FixedFromInt( RefSpaceY - Map.RefCamPosY );
	}

	static void NewBullet_SetVel( final int fVelX, final int fVelY )
	{
		Map.Bullets_fVelX[ Map.NewBulletIndex ] = fVelX;
		Map.Bullets_fVelY[ Map.NewBulletIndex ] = fVelY;
	}
	
	static void NewBullet_SetSpecial( final int Special )
	{
		Map.Bullets_Special[ Map.NewBulletIndex ] = (byte)Special;
	}

	static void EndNewBullet()
	{
		// Marks that no bullet is being built; the NewBullet setters are valid only between
		// BeginNewBullet and this call.
		Map.NewBulletIndex = -1;
	}	

	
}
