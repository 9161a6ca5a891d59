class Map
{
	/**
	 * Number of live rows, 0..250. Rows at or beyond it hold stale data.
	 */
	static int NumBonuses;
	static int PlayMode;
	static int RefCamPosX;
	static int RefCamPosY;
	static int Time;
	/**
	 * Parallel arrays where row i across all of them is one bonus. Capacity is 250, so NumBonuses
	 * must stay at or below that.
	 */
	static final byte[]  Bonuses_Type = new byte[ 250 ];
	static final byte[]  Bonuses_Behavior = new byte[ 250 ];
	static final byte[]  Bonuses_State = new byte[ 250 ];
	static final int[] Bonuses_PosX = new int[ 250 ];
	static final int[] Bonuses_PosY = new int[ 250 ];
	static final int[] Bonuses_CreateTime = new int[ 250 ];
	static final char[]  Bonuses_PathOffset = new char[ 250 ];
	static final int[] Bonuses_fDisp = new int[ 250 ];
	static final int[] Bonuses_fSpeed = new int[ 250 ];
	static final char[]  Bonuses_PathMarkerOffset = new char[ 250 ];
	static final short[]  Bonuses_RelPosX = new short[ 250 ];
	static final int[] Bonuses_fRelPosY = new int[ 250 ];

	//------------------------------------------------------------------------
	static void RemoveBonus( int BonusIndex )
	{
		// copy last row into row of deleted element

		final int in = NumBonuses - 1;
		// Removal is swap-with-last, so bonus order is not kept. Callers iterating by index must
		// not advance after a removal. Requires 0 <= BonusIndex < NumBonuses; removing the last
		// row only shrinks the count.
		if ( BonusIndex != in )
		{
			Bonuses_Type[ BonusIndex ] =
				Bonuses_Type[ in ];
			Bonuses_Behavior[ BonusIndex ] =
				Bonuses_Behavior[ in ];
			Bonuses_State[ BonusIndex ] =
				Bonuses_State[ in ];
			Bonuses_PosX[ BonusIndex ] =
				Bonuses_PosX[ in ];
			Bonuses_PosY[ BonusIndex ] =
				Bonuses_PosY[ in ];
			Bonuses_CreateTime[ BonusIndex ] =
				Bonuses_CreateTime[ in ];

			Bonuses_PathOffset[ BonusIndex ] =
				Bonuses_PathOffset[ in ];
			Bonuses_fDisp[ BonusIndex ] =
				Bonuses_fDisp[ in ];
			Bonuses_fSpeed[ BonusIndex ] =
				Bonuses_fSpeed[ in ];
			Bonuses_PathMarkerOffset[ BonusIndex ] =
				Bonuses_PathMarkerOffset[ in ];
			Bonuses_RelPosX[ BonusIndex ] =
				Bonuses_RelPosX[ in ];
			Bonuses_fRelPosY[ BonusIndex ] =
				Bonuses_fRelPosY[ in ];
		}

		NumBonuses--;
	}

	//------------------------------------------------------------------------
	static void UpdateBonuses()
	{
		// The index only advances at the bottom. A removal pulls the last row into this slot, so
		// that row is updated on the same pass instead of being skipped.
		for ( int BonusIndex = 0; BonusIndex < NumBonuses; )
		{
			// update body position

			switch ( Bonuses_Behavior[ BonusIndex ] )
			{
				case 1: // follows a path
				{
					final int PathOffset = Bonuses_PathOffset[ BonusIndex ];

					// advance along path

					if ( Time != Bonuses_CreateTime[ BonusIndex ] )
						Bonuses_fDisp[ BonusIndex ] += Bonuses_fSpeed[ BonusIndex ];

					final int fDisp = Bonuses_fDisp[ BonusIndex ];
					int MarkerOffset = Bonuses_PathMarkerOffset[ BonusIndex ];

					// update speed and other parameters as appropriate

					while ( MarkerOffset != 0 )
					{
						// Results come back in Global.Res1..Res4 and must be read into locals
						// right away, because CalcPathPoint below overwrites the same slots.
						UnpackPathMarker( PathOffset, MarkerOffset );
						int NextMarkerOffset = Global.Res1;
						final int MarkerType = Global.Res2;
						final int fMarkerDisp = Global.Res3;
						// Markers are visited in list order and stop at the first one beyond the
						// current displacement. An offset of 0 ends the list.
						if ( fDisp < fMarkerDisp )
							break;

						switch ( MarkerType )
						{
							case 2: // speed marker
								final int fSpeed = Global.Res4;
								// The new speed only takes effect next frame, since this frame's
								// displacement was already advanced with the old speed.
								Bonuses_fSpeed[ BonusIndex ] = fSpeed;
								break;
 						}

 						MarkerOffset = NextMarkerOffset;
					}
					// Stores the first marker not yet reached, so passed markers are not applied
					// again next frame. It is stored as char, so offsets must fit in 0..65535.
					Bonuses_PathMarkerOffset[ BonusIndex ] = (char) MarkerOffset;

					CalcPathPoint( PathOffset, fDisp );
					Bonuses_PosX[ BonusIndex ] = Global.Res1;
					Bonuses_PosY[ BonusIndex ] = Global.Res2;
					break;
				}

				case 2: // floats relative to the reference camera
					// fRelPosY is fixed point and decreases, so the bonus drifts upward relative
					// to the camera. The creation frame keeps its start offset.
					if ( Time != Bonuses_CreateTime[ BonusIndex ] )
						Bonuses_fRelPosY[ BonusIndex ] -= Script.fBonusFloatSpeed;
					Bonuses_PosX[ BonusIndex ] = RefCamPosX + Bonuses_RelPosX[ BonusIndex ];
					Bonuses_PosY[ BonusIndex ] = RefCamPosY + Global.RoundFixed( Bonuses_fRelPosY[ BonusIndex ] );
					break;
			}

			// update visibility

			boolean DestroyedByCamera = false;
			// State 0 lasts until the body first overlaps the reference viewport. Only after that
			// can leaving it destroy the bonus, so bonuses spawned off screen are not removed
			// before they appear.
			switch ( Bonuses_State[ BonusIndex ] )
			{
				case 0: // not yet at reference viewport
				{
					CalcBonusBodyBounds( BonusIndex );
					// CalcBonusBodyBounds leaves MinX, MaxX, MinY, MaxY in Global.Res1..Res4, in
					// the order this test expects.
					if ( RectOverlapsRefViewport( Global.Res1, Global.Res2, Global.Res3, Global.Res4 ) )
						Bonuses_State[ BonusIndex ] = 1;
					break;
				}

				case 1: // at reference viewport
				{
					CalcBonusBodyBounds( BonusIndex );
					if ( !RectOverlapsRefViewport( Global.Res1, Global.Res2, Global.Res3, Global.Res4 ) )
						DestroyedByCamera = true;
					break;
				}
			}

			if ( DestroyedByCamera )
			{
				RemoveBonus( BonusIndex );
				continue;
			}

			// we get the bonus if we touch its body. but only if we're playing.

			boolean HasColl = ( PlayMode == 0 )
				&& Bonuses_State[ BonusIndex ] == 1;

			if ( HasColl )
			{
				final int BonusType = Bonuses_Type[ BonusIndex ];
				final int PosX = Bonuses_PosX[ BonusIndex ];
				final int PosY = Bonuses_PosY[ BonusIndex ];

				switch ( BonusType )
				{
					case 1:
						HasColl = Hero.TestColl(
							PosX + AM.Score1Body_CollBoxMinX,
							PosX + AM.Score1Body_CollBoxMaxX,
							PosY + AM.Score1Body_CollBoxMinY,
							PosY + AM.Score1Body_CollBoxMaxY
						);
						break;

					case 2:
						HasColl = Hero.TestColl(
							PosX + AM.Score2Body_CollBoxMinX,
							PosX + AM.Score2Body_CollBoxMaxX,
							PosY + AM.Score2Body_CollBoxMinY,
							PosY + AM.Score2Body_CollBoxMaxY
						);
						break;

					case 3:
						HasColl = Hero.TestColl(
							PosX + AM.Score3Body_CollBoxMinX,
							PosX + AM.Score3Body_CollBoxMaxX,
							PosY + AM.Score3Body_CollBoxMinY,
							PosY + AM.Score3Body_CollBoxMaxY
						);
						break;

					case 4:
						HasColl = Hero.TestColl(
							PosX + AM.WeaponBody_CollBoxMinX,
							PosX + AM.WeaponBody_CollBoxMaxX,
							PosY + AM.WeaponBody_CollBoxMinY,
							PosY + AM.WeaponBody_CollBoxMaxY
						);
						break;

					case 5:
						HasColl = Hero.TestColl(
							PosX + AM.GodModeBody_CollBoxMinX,
							PosX + AM.GodModeBody_CollBoxMaxX,
							PosY + AM.GodModeBody_CollBoxMinY,
							PosY + AM.GodModeBody_CollBoxMaxY
						);
						break;

					case 6:
						HasColl = Hero.TestColl(
							PosX + AM.FastShootBody_CollBoxMinX,
							PosX + AM.FastShootBody_CollBoxMaxX,
							PosY + AM.FastShootBody_CollBoxMinY,
							PosY + AM.FastShootBody_CollBoxMaxY
						);
						break;

					case 7:
						HasColl = Hero.TestColl(
							PosX + AM.Armor1Body_CollBoxMinX,
							PosX + AM.Armor1Body_CollBoxMaxX,
							PosY + AM.Armor1Body_CollBoxMinY,
							PosY + AM.Armor1Body_CollBoxMaxY
						);
						break;

					case 8:
						HasColl = Hero.TestColl(
							PosX + AM.Armor2Body_CollBoxMinX,
							PosX + AM.Armor2Body_CollBoxMaxX,
							PosY + AM.Armor2Body_CollBoxMinY,
							PosY + AM.Armor2Body_CollBoxMaxY
						);
						break;

					case 9:
						HasColl = Hero.TestColl(
							PosX + AM.Armor3Body_CollBoxMinX,
							PosX + AM.Armor3Body_CollBoxMaxX,
							PosY + AM.Armor3Body_CollBoxMinY,
							PosY + AM.Armor3Body_CollBoxMaxY
						);
						break;

					case 10:
						HasColl = Hero.TestColl(
							PosX + AM.LifeBody_CollBoxMinX,
							PosX + AM.LifeBody_CollBoxMaxX,
							PosY + AM.LifeBody_CollBoxMinY,
							PosY + AM.LifeBody_CollBoxMaxY
						);
						break;

					case 11:
						HasColl = Hero.TestColl(
							PosX + AM.Health1Body_CollBoxMinX,
							PosX + AM.Health1Body_CollBoxMaxX,
							PosY + AM.Health1Body_CollBoxMinY,
							PosY + AM.Health1Body_CollBoxMaxY
						);
						break;

					case 12:
						HasColl = Hero.TestColl(
							PosX + AM.Health2Body_CollBoxMinX,
							PosX + AM.Health2Body_CollBoxMaxX,
							PosY + AM.Health2Body_CollBoxMinY,
							PosY + AM.Health2Body_CollBoxMaxY
						);
						break;

					case 13:
						HasColl = Hero.TestColl(
							PosX + AM.Health3Body_CollBoxMinX,
							PosX + AM.Health3Body_CollBoxMaxX,
							PosY + AM.Health3Body_CollBoxMinY,
							PosY + AM.Health3Body_CollBoxMaxY
						);
						break;

					case 14:
						HasColl = Hero.TestColl(
							PosX + AM.UltimateBody_CollBoxMinX,
							PosX + AM.UltimateBody_CollBoxMaxX,
							PosY + AM.UltimateBody_CollBoxMinY,
							PosY + AM.UltimateBody_CollBoxMaxY
						);
						break;

					// Unknown types are never collected.
					default:
						HasColl = false;
						break;
				}

				if ( HasColl )
				{
					// BonusType was cached above, because RemoveBonus overwrites this row.
					Hero.TakeBonus( BonusType );
					RemoveBonus( BonusIndex );
					continue;
				}
			}

			BonusIndex++;
		}
	}

	//------------------------------------------------------------------------
	static void Bonuses_LoopOffset( int dx, int dy )
	{
		// Only behavior 0 is shifted. Path followers and camera-relative bonuses have PosX/PosY
		// recomputed on every update, so a shift would be lost.
		for ( int i = 0; i < NumBonuses; ++i )
			if ( Bonuses_Behavior[ i ] == 0 )
			{
				Bonuses_PosX[ i ] += dx;
				Bonuses_PosY[ i ] += dy;
			}
	}

	//------------------------------------------------------------------------
	static void PaintBonusShadows()
	{
		// Each bonus starts from the saved transform, so translations do not pile up across
		// iterations.
		AnimPlayer.SaveTransform();

		for ( int BonusIndex = 0; BonusIndex < NumBonuses; BonusIndex++ )
		{
			final int BonusType = Bonuses_Type[ BonusIndex ];

			// calculate bonus shadow position

			CalcShadowPos( Bonuses_PosX[ BonusIndex ], Bonuses_PosY[ BonusIndex ] );
			final int PosX = Global.Res1;
			final int PosY = Global.Res2;

			// real viewport culling

			int MinX, MaxX, MinY, MaxY;
			switch ( BonusType )
			{
				// Score types 1 to 3 share one shadow.
				case 1:
				case 2:
				case 3:
					MinX = PosX + AM.ScoreShadow_MinX;
					MaxX = PosX + AM.ScoreShadow_MaxX;
					MinY = PosY + AM.ScoreShadow_MinY;
					MaxY = PosY + AM.ScoreShadow_MaxY;
					break;
				case 4:
					MinX = PosX + AM.WeaponShadow_MinX;
					MaxX = PosX + AM.WeaponShadow_MaxX;
					MinY = PosY + AM.WeaponShadow_MinY;
					MaxY = PosY + AM.WeaponShadow_MaxY;
					break;
				case 5:
					MinX = PosX + AM.GodModeShadow_MinX;
					MaxX = PosX + AM.GodModeShadow_MaxX;
					MinY = PosY + AM.GodModeShadow_MinY;
					MaxY = PosY + AM.GodModeShadow_MaxY;
					break;
				case 6:
					MinX = PosX + AM.FastShootShadow_MinX;
					MaxX = PosX + AM.FastShootShadow_MaxX;
					MinY = PosY + AM.FastShootShadow_MinY;
					MaxY = PosY + AM.FastShootShadow_MaxY;
					break;
				case 7:
					MinX = PosX + AM.Armor1Shadow_MinX;
					MaxX = PosX + AM.Armor1Shadow_MaxX;
					MinY = PosY + AM.Armor1Shadow_MinY;
					MaxY = PosY + AM.Armor1Shadow_MaxY;
					break;
				case 8:
					MinX = PosX + AM.Armor2Shadow_MinX;
					MaxX = PosX + AM.Armor2Shadow_MaxX;
					MinY = PosY + AM.Armor2Shadow_MinY;
					MaxY = PosY + AM.Armor2Shadow_MaxY;
					break;
				case 9:
					MinX = PosX + AM.Armor3Shadow_MinX;
					MaxX = PosX + AM.Armor3Shadow_MaxX;
					MinY = PosY + AM.Armor3Shadow_MinY;
					MaxY = PosY + AM.Armor3Shadow_MaxY;
					break;
				case 10:
					MinX = PosX + AM.LifeShadow_MinX;
					MaxX = PosX + AM.LifeShadow_MaxX;
					MinY = PosY + AM.LifeShadow_MinY;
					MaxY = PosY + AM.LifeShadow_MaxY;
					break;
				case 11:
					MinX = PosX + AM.Health1Shadow_MinX;
					MaxX = PosX + AM.Health1Shadow_MaxX;
					MinY = PosY + AM.Health1Shadow_MinY;
					MaxY = PosY + AM.Health1Shadow_MaxY;
					break;
				case 12:
					MinX = PosX + AM.Health2Shadow_MinX;
					MaxX = PosX + AM.Health2Shadow_MaxX;
					MinY = PosY + AM.Health2Shadow_MinY;
					MaxY = PosY + AM.Health2Shadow_MaxY;
					break;
				case 13:
					MinX = PosX + AM.Health3Shadow_MinX;
					MaxX = PosX + AM.Health3Shadow_MaxX;
					MinY = PosY + AM.Health3Shadow_MinY;
					MaxY = PosY + AM.Health3Shadow_MaxY;
					break;
				case 14:
					MinX = PosX + AM.UltimateShadow_MinX;
					MaxX = PosX + AM.UltimateShadow_MaxX;
					MinY = PosY + AM.UltimateShadow_MinY;
					MaxY = PosY + AM.UltimateShadow_MaxY;
					break;
				default:
					MinX = MaxX = MinY = MaxY = 0;
					break;
			}

			if ( !RectOverlapsRealViewport( MinX, MaxX, MinY, MaxY ) )
				continue;

			// paint shadow

			AnimPlayer.CopySavedTransform();
			AnimPlayer.Translate( PosX, PosY );

			switch ( BonusType )
			{
				case 1:
				case 2:
				case 3:
					AnimPlayer.Paint(AM.ScoreShadow,0);
					break;
				case 4:
					AnimPlayer.Paint(AM.WeaponShadow,0);
					break;
				case 5:
					AnimPlayer.Paint(AM.GodModeShadow,0);
					break;
				case 6:
					AnimPlayer.Paint(AM.FastShootShadow,0);
					break;
				case 7:
					AnimPlayer.Paint(AM.Armor1Shadow,0);
					break;
				case 8:
					AnimPlayer.Paint(AM.Armor2Shadow,0);
					break;
				case 9:
					AnimPlayer.Paint(AM.Armor3Shadow,0);
					break;
				case 10:
					AnimPlayer.Paint(AM.LifeShadow,0);
					break;
				case 11:
					AnimPlayer.Paint(AM.Health1Shadow,0);
					break;
				case 12:
					AnimPlayer.Paint(AM.Health2Shadow,0);
					break;
				case 13:
					AnimPlayer.Paint(AM.Health3Shadow,0);
					break;
				case 14:
					AnimPlayer.Paint(AM.UltimateShadow,0);
					break;
			}
		}

		// Undoes the SaveTransform above so later painting starts from the caller's transform.
		AnimPlayer.RestoreTransform();
	}

	//------------------------------------------------------------------------
	static void PaintBonusBodies()
	{
		AnimPlayer.SaveTransform();

		for ( int BonusIndex = 0; BonusIndex < NumBonuses; ++BonusIndex )
		{
			// real viewport culling

			CalcBonusBodyBounds( BonusIndex );
			if ( !RectOverlapsRealViewport( Global.Res1, Global.Res2, Global.Res3, Global.Res4 ) )
				continue;

			// paint body

			AnimPlayer.CopySavedTransform();
			AnimPlayer.Translate( Bonuses_PosX[ BonusIndex ], Bonuses_PosY[ BonusIndex ] );

			// Frames since creation, 0 on the creation frame. Looping animations wrap it into the
			// cycle: with CycleStart 4, CycleDuration 6 and t = 13, frame 4 + 13 % 6 = 5 is
			// painted. Other types receive t unwrapped.
			final int t = Time - Bonuses_CreateTime[ BonusIndex ];
			switch ( Bonuses_Type[ BonusIndex ] )
			{
				case 1:
					AnimPlayer.Paint(AM.Score1Body,AM.Score1Body_CycleStart+t%AM.Score1Body_CycleDuration);
					break;
				case 2:
					AnimPlayer.Paint(AM.Score2Body,AM.Score2Body_CycleStart+t%AM.Score2Body_CycleDuration);
					break;
				case 3:
					AnimPlayer.Paint(AM.Score3Body,AM.Score3Body_CycleStart+t%AM.Score3Body_CycleDuration);
					break;
				case 4:
					AnimPlayer.Paint(AM.WeaponBody,t);
					break;
				case 5:
					AnimPlayer.Paint(AM.GodModeBody,AM.GodModeBody_CycleStart+t%AM.GodModeBody_CycleDuration);
					break;
				case 6:
					AnimPlayer.Paint(AM.FastShootBody,t);
					break;
				case 7:
					AnimPlayer.Paint(AM.Armor1Body,AM.Armor1Body_CycleStart+t%AM.Armor1Body_CycleDuration);
					break;
				case 8:
					AnimPlayer.Paint(AM.Armor2Body,AM.Armor2Body_CycleStart+t%AM.Armor2Body_CycleDuration);
					break;
				case 9:
					AnimPlayer.Paint(AM.Armor3Body,AM.Armor3Body_CycleStart+t%AM.Armor3Body_CycleDuration);
					break;
				case 10:
					AnimPlayer.Paint(AM.LifeBody,t);
					break;
				case 11:
					AnimPlayer.Paint(AM.Health1Body,t);
					break;
				case 12:
					AnimPlayer.Paint(AM.Health2Body,t);
					break;
				case 13:
					AnimPlayer.Paint(AM.Health3Body,t);
					break;
				case 14:
					AnimPlayer.Paint(AM.UltimateBody,t);
					break;
			}
		}

		AnimPlayer.RestoreTransform();
	}


}
