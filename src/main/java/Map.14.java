class Map
{
	static int BlastCenterX;
	static int BlastCenterY;
	static int BlastRadius;
	static int BomberTurretIndex;
	static int CollDamage;
	static int CurUnitCount;
	static int DebrisPosY;
	static int EnumCollGeomMode;
	static boolean ExitLoop;
	static int LoopCurUnitCount;
	static int LoopReqUnitCount;
	static int LoopStartMarkerOffset;
	static int NumDestroyedBiplanes;
	static int NumDestroyedMechs;
	static int NumDestroyedMines;
	static int NumSmashedAircrafts;
	static int PlayMode;
	static int ReqUnitCount;
	static int Time;
	static int Units1Start;
	static int UnitsEnd;
	static final int[] Data = new int[16557];
	// first quadrant sector vertices (fixed point, unity = 16384)
	static final int[] fSecVerts = {16305, 1606, 16069, 3196, 15679, 4756, 15137, 6270, 14449, 7723, 13623, 9102, 12665,
			10394, 11585, 11585, 10394, 12665, 9102, 13623, 7723, 14449, 6270, 15137, 4756, 15679, 3196, 16069, 1606,
			16305, 0, 16384};
	static final int[] fDirs16 = {16384, 0, 14533, 7565, 11585, 11585, 4927, 15626, 0, 16384, -7565, 14533, -11585,
			11585, -15626, 4927, -16384, 0, -14533, -7565, -11585, -11585, -4927, -15626, 0, -16384, 7565, -14533,
			11585, -11585, 15626, -4927};
	static final int[] fDirs8 = {16384, 0, 11585, 11585, 0, 16384, -11585, 11585, -16384, 0, -11585, -11585, 0, -16384,
			11585, -11585};
	static int DebrisPosX = Integer.MIN_VALUE;

	static void RedAlienShoot(int RAPosX, int RAPosY, int RADirIndex)
	{
		// Each result must be copied out of Global.Res1 and Global.Res2 before the next
		// TransformPoint or CalcVel4 call overwrites them.
		AnimPlayer.SetPos(RAPosX, RAPosY);
		AnimPlayer.Rotate(RADirIndex - 3);
		AnimPlayer.TransformPoint(AM.RedAlienMove_Gun1PosX, AM.RedAlienMove_Gun1PosY);
		int Bullet1PosX = Global.Res1;
		int Bullet1PosY = Global.Res2;
		AnimPlayer.TransformPoint(AM.RedAlienMove_Gun2PosX, AM.RedAlienMove_Gun2PosY);
		int Bullet2PosX = Global.Res1;
		int Bullet2PosY = Global.Res2;
		// Both bullets share one velocity and differ only in their gun positions.
		CalcVel4(RADirIndex, Script.RedAlien_fBulletSpeed);
		int fBulletVelX = Global.Res1;
		int fBulletVelY = Global.Res2;
		BeginNewBullet();
		NewBullet_SetType(5);
		NewBullet_SetDamage(35);
		NewBullet_SetPos(Bullet1PosX, Bullet1PosY);
		NewBullet_SetVel(fBulletVelX, fBulletVelY);
		EndNewBullet();
		BeginNewBullet();
		NewBullet_SetType(5);
		NewBullet_SetDamage(35);
		NewBullet_SetPos(Bullet2PosX, Bullet2PosY);
		NewBullet_SetVel(fBulletVelX, fBulletVelY);
		EndNewBullet();
	}

	static void ResetUnit(int UnitStart)
	{
		// A value of -1 in slot 1 marks the unit inactive; every unit loop skips such units.
		Data[UnitStart + 1] = -1;
		FreeScraps(Data[UnitStart + 12]);
		Data[UnitStart + 12] = -1;
	}

	static boolean UnitShoots(int UnitStart)
	{
		return PlayMode != 2 && Data[UnitStart + 2] != 1;
	}

	static int FindClosestDir4(int x, int y)
	{
		int DistToXAxis = Math.abs(y);
		int DistToYAxis = Math.abs(x);
		// Indices match CalcVel4: 0 = +X, 1 = +Y, 2 = -X, 3 = -Y. When |x| == |y| the Y axis wins,
		// so (0, 0) gives 1.
		return DistToXAxis < DistToYAxis ? x >= 0 ? 0 : 2 : y >= 0 ? 1 : 3;
	}

	// result in Global.Res1 / Global.Res2
	static void CalcVel4(int DirIndex, int fSpeed)
	{
		// Indices outside 0..3 leave Global.Res1 and Global.Res2 unchanged.
		switch (DirIndex)
		{
			case 0:
				Global.Res1 = fSpeed;
				Global.Res2 = 0;
				break;
			case 1:
				Global.Res1 = 0;
				Global.Res2 = fSpeed;
				break;
			case 2:
				Global.Res1 = -fSpeed;
				Global.Res2 = 0;
				break;
			case 3:
				Global.Res1 = 0;
				Global.Res2 = -fSpeed;
				break;
			default:
				break;
		}
	}

	static int FindClosestDir8(int x, int y)
	{
		return FindClosestDir(fDirs8, 8, x, y);
	}

	static void CalcRadialVec8(int DirIndex)
	{
		Global.Res1 = fDirs8[(DirIndex << 1) + 0];
		Global.Res2 = fDirs8[(DirIndex << 1) + 1];
	}

	static int FindClosestDir16(int x, int y)
	{
		return FindClosestDir(fDirs16, 16, x, y);
	}

	static void CalcRadialVec16(int DirIndex)
	{
		Global.Res1 = fDirs16[(DirIndex << 1) + 0];
		Global.Res2 = fDirs16[(DirIndex << 1) + 1];
	}

	static void CalcVel16(int DirIndex, int fSpeed)
	{
		// fDirs16 holds (cos, sin) pairs, so DirIndex must be 0..15.
		int fCosDir = fDirs16[(DirIndex << 1) + 0];
		int fSinDir = fDirs16[(DirIndex << 1) + 1];
		Global.Res1 = Global.MulFixed(fSpeed, fCosDir);
		Global.Res2 = Global.MulFixed(fSpeed, fSinDir);
	}

	// picks the direction in front of (x, y) with the smallest perpendicular distance
	static int FindClosestDir(int[] fDirs, int NumDirs, int x, int y)
	{
		// Only directions facing (x, y), with a dot product of zero or more, are candidates. Among
		// them the smallest |cross| wins, and ties keep the lower index. For (0, 0) every
		// direction ties, so the result is 0. The long casts keep the 16384-scaled products from
		// overflowing int.
		int ClosestDirIndex = 0;
		long MinDist = Long.MAX_VALUE;
		for (int DirIndex = 0; DirIndex < NumDirs; DirIndex++)
		{
			int fCosDir = fDirs[(DirIndex << 1) + 0];
			int fSinDir = fDirs[(DirIndex << 1) + 1];
			if ((long) x * fCosDir + (long) y * fSinDir >= 0L)
			{
				long Dist = Math.abs((long) x * fSinDir - (long) y * fCosDir);
				if (Dist < MinDist)
				{
					MinDist = Dist;
					ClosestDirIndex = DirIndex;
				}
			}
		}
		return ClosestDirIndex;
	}

	// finds the polygon sector containing (DirX, DirY) and scales the direction onto its edge
	static void CalcVel(int DirX, int DirY, int fSpeed)
	{
		// A zero direction has no sector, so the full speed along +X is returned.
		if (DirX == 0 && DirY == 0)
		{
			Global.Res1 = fSpeed;
			Global.Res2 = 0;
		}
		else
		{
			int fSecVert1X;
			int fSecVert1Y;
			int fSecVert2X;
			int fSecVert2Y;
			// Finds the polygon edge whose end vertices bracket the direction. The polygon has 16
			// vertices per quadrant, and each quadrant reuses fSecVerts rotated by a multiple of
			// 90 degrees. A vertex ends the search once the cross product Dir x Vert2 is zero or
			// positive, meaning the vertex is on or counterclockwise of the direction. The last
			// vertex of every quadrant always passes this test, so each loop ends.
			SectorFound:
			{
				if (DirY > 0)
				{
					// Only the first-quadrant loop breaks out of SectorFound. When DirX <= 0,
					// control falls through to the second-quadrant loop.
					if (DirX > 0)
					{
						int SecIndex = 0;
						fSecVert1X = 16384;
						fSecVert1Y = 0;
						while (true)
						{
							fSecVert2X = fSecVerts[(SecIndex << 1) + 0];
							fSecVert2Y = fSecVerts[(SecIndex << 1) + 1];
							if ((long) DirX * fSecVert2Y - (long) DirY * fSecVert2X >= 0L)
							{
								break SectorFound;
							}
							SecIndex++;
							fSecVert1X = fSecVert2X;
							fSecVert1Y = fSecVert2Y;
						}
					}
					int SecIndex = 0;
					fSecVert1X = 0;
					fSecVert1Y = 16384;
					while (true)
					{
						fSecVert2X = -fSecVerts[(SecIndex << 1) + 1];
						fSecVert2Y = fSecVerts[(SecIndex << 1) + 0];
						if ((long) DirX * fSecVert2Y - (long) DirY * fSecVert2X >= 0L)
						{
							break;
						}
						SecIndex++;
						fSecVert1X = fSecVert2X;
						fSecVert1Y = fSecVert2Y;
					}
				}
				else
				{
					// Here DirY <= 0. A direction along +X, such as (5, 0), is handled by the
					// fourth-quadrant loop, which stops at its last vertex (16384, 0).
					if (DirX < 0)
					{
						int SecIndex = 0;
						fSecVert1X = -16384;
						fSecVert1Y = 0;
						while (true)
						{
							fSecVert2X = -fSecVerts[(SecIndex << 1) + 0];
							fSecVert2Y = -fSecVerts[(SecIndex << 1) + 1];
							if ((long) DirX * fSecVert2Y - (long) DirY * fSecVert2X >= 0L)
							{
								break SectorFound;
							}
							SecIndex++;
							fSecVert1X = fSecVert2X;
							fSecVert1Y = fSecVert2Y;
						}
					}
					int SecIndex = 0;
					fSecVert1X = 0;
					fSecVert1Y = -16384;
					while (true)
					{
						fSecVert2X = fSecVerts[(SecIndex << 1) + 1];
						fSecVert2Y = -fSecVerts[(SecIndex << 1) + 0];
						if ((long) DirX * fSecVert2Y - (long) DirY * fSecVert2X >= 0L)
						{
							break;
						}
						SecIndex++;
						fSecVert1X = fSecVert2X;
						fSecVert1Y = fSecVert2Y;
					}
				}
			}
			// Intersects the ray along (DirX, DirY) with the segment from fSpeed*Vert1 to
			// fSpeed*Vert2, so t = cross(V1, V2) / cross(Dir, V2 - V1). The result lies on that
			// edge, so its length is at most fSpeed whatever the length of (DirX, DirY).
			long fVel1X = Global.MulFixed(fSpeed, fSecVert1X);
			long fVel1Y = Global.MulFixed(fSpeed, fSecVert1Y);
			long fVel2X = Global.MulFixed(fSpeed, fSecVert2X);
			long fVel2Y = Global.MulFixed(fSpeed, fSecVert2Y);
			long a = fVel1X * fVel2Y - fVel2X * fVel1Y;
			long b = DirX * (fVel2Y - fVel1Y) - DirY * (fVel2X - fVel1X);
			Global.Res1 = (int) (DirX * a / b);
			Global.Res2 = (int) (DirY * a / b);
		}
	}

	static void CalcRadialVec(int Angle)
	{
		// The bias makes Angle 0 land on index 15 of the fourth quadrant, which is (16384, 0).
		// Angle 16 gives (0, 16384). Masking makes the angle wrap with period 64, and negative
		// angles wrap too: -1 gives (16305, -1606).
		int BiasedAngle = Angle - 1;
		switch (BiasedAngle >> 4 & 3)
		{
			case 0:
				Global.Res1 = fSecVerts[((BiasedAngle & 0xf) << 1) + 0];
				Global.Res2 = fSecVerts[((BiasedAngle & 0xf) << 1) + 1];
				break;
			case 1:
				Global.Res1 = -fSecVerts[((BiasedAngle & 0xf) << 1) + 1];
				Global.Res2 = fSecVerts[((BiasedAngle & 0xf) << 1) + 0];
				break;
			case 2:
				Global.Res1 = -fSecVerts[((BiasedAngle & 0xf) << 1) + 0];
				Global.Res2 = -fSecVerts[((BiasedAngle & 0xf) << 1) + 1];
				break;
			case 3:
				Global.Res1 = fSecVerts[((BiasedAngle & 0xf) << 1) + 1];
				Global.Res2 = -fSecVerts[((BiasedAngle & 0xf) << 1) + 0];
				break;
			default:
				break;
		}
	}

	static int UpdateRoll(int Roll, int DirX, int MaxRoll)
	{
		// Roll moves one step per call, clamped to -MaxRoll..MaxRoll. With no horizontal input it
		// decays one step toward zero.
		if (DirX < 0)
		{
			Roll--;
			Roll = Math.max(Roll, -MaxRoll);
		}
		else if (DirX > 0)
		{
			Roll++;
			Roll = Math.min(Roll, MaxRoll);
		}
		else if (Roll < 0)
		{
			Roll++;
		}
		else if (Roll > 0)
		{
			Roll--;
		}
		return Roll;
	}

	static int CalcHullTime(int Roll, int MaxRoll)
	{
		// Shifts the roll range onto 0..2*MaxRoll. For example, with MaxRoll 3, a Roll of -3 gives
		// 0 and a Roll of 3 gives 6.
		return Roll + MaxRoll;
	}

	static void SetABox(int BoxStart, int MinX, int MaxX, int MinY, int MaxY)
	{
		Data[BoxStart + 0] = MinX;
		Data[BoxStart + 1] = MaxX;
		Data[BoxStart + 2] = MinY;
		Data[BoxStart + 3] = MaxY;
	}

	static void EnumUnitsCollGeom(boolean SurfaceUnits)
	{
		int UnitEnd;
		// Units are variable-length records, so the next record start comes from CalcUnitEnd.
		// Inactive units and units with health at or below zero are skipped.
		for (int UnitStart = Units1Start; UnitStart < UnitsEnd; UnitStart = UnitEnd)
		{
			int UnitType = Data[UnitStart + 0];
			UnitEnd = CalcUnitEnd(UnitStart, UnitType);
			if (Data[UnitStart + 1] != -1 && Data[UnitStart + 10] > 0)
			{
				switch (UnitType)
				{
					case 0:
						if (SurfaceUnits && YieldCollRBox(UnitStart + 14))
						{
							UnitTakeDamageFromColl(UnitStart, 2000);
							EndHandleColl();
							// After each hit, ExitEnumCollGeom decides whether the scan stops
							// early.
							if (ExitEnumCollGeom())
							{
								return;
							}
						}
						break;
					case 1:
						if (SurfaceUnits && YieldCollRBox(UnitStart + 14))
						{
							UnitTakeDamageFromColl(UnitStart, 4000);
							EndHandleColl();
							if (ExitEnumCollGeom())
							{
								return;
							}
						}
						break;
					case 2:
						if (SurfaceUnits && YieldCollABox(UnitStart + 18))
						{
							UnitTakeDamageFromColl(UnitStart, 5000);
							EndHandleColl();
							if (ExitEnumCollGeom())
							{
								return;
							}
						}
						break;
					case 3:
						if (SurfaceUnits && YieldCollRBox(UnitStart + 14))
						{
							UnitTakeDamageFromColl(UnitStart, 5000);
							EndHandleColl();
							if (ExitEnumCollGeom())
							{
								return;
							}
						}
						break;
					case 4:
						if (SurfaceUnits && YieldCollRBox(UnitStart + 14))
						{
							UnitTakeDamageFromColl(UnitStart, 7000);
							EndHandleColl();
							if (ExitEnumCollGeom())
							{
								return;
							}
						}
						break;
					case 5:
						if (SurfaceUnits && YieldCollABox(UnitStart + 13))
						{
							UnitTakeDamageFromColl(UnitStart, 8000);
							EndHandleColl();
							if (ExitEnumCollGeom())
							{
								return;
							}
						}
						break;
					case 6:
						// The pass is skipped when slot 2 is 1 and this is not a surface pass. The
						// second box is tested only if the first misses, so one unit is hit at
						// most once per pass.
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits
								|| !YieldCollABox(UnitStart + 14) && !YieldCollABox(UnitStart + 18))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 4000);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 7:
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits
								|| !YieldCollABox(UnitStart + 14) && !YieldCollABox(UnitStart + 18))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 5000);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 8:
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits
								|| !YieldCollABox(UnitStart + 14) && !YieldCollABox(UnitStart + 18))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 1000);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 9:
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits
								|| !YieldCollABox(UnitStart + 14) && !YieldCollABox(UnitStart + 18))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 2000);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 10:
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits
								|| !YieldCollABox(UnitStart + 14) && !YieldCollABox(UnitStart + 18))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 6000);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 11:
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits || !YieldCollABox(UnitStart + 14))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 7000);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 12:
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits || !YieldCollABox(UnitStart + 13))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 8000);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 13:
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits
								|| !YieldCollABox(UnitStart + 13) && !YieldCollABox(UnitStart + 17))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 5000);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 14:
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits || !YieldCollABox(UnitStart + 13))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 0);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 15:
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits || !YieldCollABox(UnitStart + 14))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 2000);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 16:
						if (SurfaceUnits && YieldCollRBox(UnitStart + 14))
						{
							UnitTakeDamageFromColl(UnitStart, 3000);
							EndHandleColl();
							if (ExitEnumCollGeom())
							{
								return;
							}
						}
						break;
					default:
						break;
				}
			}
		}
	}

	static void TestCollHeroWithAirUnits()
	{
		if (PlayMode == 0 && Hero.IsShown())
		{
			EnumCollGeomMode = 1;
			EnumUnitsCollGeom(false);
		}
	}

	static void UnitTakeDamageFromColl(int UnitStart, int Score)
	{
		switch (EnumCollGeomMode)
		{
			case 1:
				// Damage is capped by what the hero, or the turret in the branch below, can
				// absorb, and by the unit's remaining health. In any other mode the CollDamage
				// value set beforehand is used unchanged, for example 200 from a mine blast.
				CollDamage = Math.min(Hero.Health + Hero.Armor, Data[UnitStart + 10]);
				Hero.TakeDamage(CollDamage);
				break;
			case 2:
				CollDamage = Math.min(Bomber.Turrets_Health[BomberTurretIndex], Data[UnitStart + 10]);
				Bomber.TurretTakeDamageFromColl(BomberTurretIndex);
				break;
			default:
				break;
		}
		// Integer.MAX_VALUE sets health to exactly 0 rather than subtracting.
		if (CollDamage == Integer.MAX_VALUE)
		{
			Data[UnitStart + 10] = 0;
		}
		else
		{
			Data[UnitStart + 10] -= CollDamage;
		}
		int UnitPosX = Data[UnitStart + 7];
		int UnitPosY = Data[UnitStart + 8];
		if (Data[UnitStart + 10] > 0)
		{
			Data[UnitStart + 12] = AddDebris(Data[UnitStart + 12], DebrisPosX - UnitPosX, DebrisPosY - UnitPosY);
		}
		else
		{
			// The death time is stored in slot 1. ExecMineDeathBlasts later measures the blast
			// delay from it.
			Data[UnitStart + 1] = Time;
			Data[UnitStart + 12] = AddDeathScraps(Data[UnitStart + 12], 0, 0);
			int BonusType = Data[UnitStart + 11];
			if (BonusType != 0)
			{
				AddBonus(BonusType, UnitPosX, UnitPosY);
			}
			// The loop counter stops at the required count, so ExitLoop runs only once.
			if (LoopStartMarkerOffset != 0 && LoopReqUnitCount != 0 && LoopCurUnitCount < LoopReqUnitCount)
			{
				LoopCurUnitCount++;
				if (LoopCurUnitCount == LoopReqUnitCount)
				{
					ExitLoop();
				}
			}
			if ((PlayMode == 1 || PlayMode == 2) && CurUnitCount < ReqUnitCount)
			{
				CurUnitCount++;
			}
			int UnitType = Data[UnitStart + 0];
			// Type 14 awards no score, but it still counts as a destroyed mine.
			if (UnitType != 14)
			{
				HandleWeakEnemyDeath(Score);
			}
			if (UnitType == 5)
			{
				NumDestroyedMechs++;
			}
			if (UnitType == 8 || UnitType == 9)
			{
				NumDestroyedBiplanes++;
			}
			if (UnitType == 13 || UnitType == 14)
			{
				NumDestroyedMines++;
			}
			if (EnumCollGeomMode == 1)
			{
				NumSmashedAircrafts++;
			}
		}
	}

	static void ExecMineDeathBlasts()
	{
		int UnitEnd;
		for (int UnitStart = Units1Start; UnitStart < UnitsEnd; UnitStart = UnitEnd)
		{
			int UnitType = Data[UnitStart + 0];
			UnitEnd = CalcUnitEnd(UnitStart, UnitType);
			int EventTime = Data[UnitStart + 1];
			if (EventTime != -1)
			{
				switch (UnitType)
				{
					case 13:
						// The blast fires only on the tick exactly 5 after death. If that tick is
						// never processed, the blast never fires.
						if (Data[UnitStart + 10] <= 0 && Time - EventTime == 5)
						{
							EnumCollGeomMode = 3;
							BlastCenterX = Data[UnitStart + 7];
							BlastCenterY = Data[UnitStart + 8];
							BlastRadius = AM.QuadMineMove_DeathBlastRadiusMaxX;
							CollDamage = 200;
							EnumPlayerCollGeom();
							EnumEnemyCollGeom();
						}
						break;
					case 14:
						if (Data[UnitStart + 10] <= 0 && Time - EventTime == 5)
						{
							EnumCollGeomMode = 3;
							BlastCenterX = Data[UnitStart + 7];
							BlastCenterY = Data[UnitStart + 8];
							BlastRadius = AM.TriMineMove_DeathBlastRadiusMaxX;
							CollDamage = 200;
							EnumPlayerCollGeom();
							EnumEnemyCollGeom();
						}
						break;
					default:
						break;
				}
			}
		}
	}

	static void ResetAbsUnits()
	{
		int UnitEnd;
		for (int UnitStart = Units1Start; UnitStart < UnitsEnd; UnitStart = UnitEnd)
		{
			UnitEnd = CalcUnitEnd(UnitStart, Data[UnitStart + 0]);
			if (Data[UnitStart + 1] != -1)
			{
				int PathOffset = Data[UnitStart + 3];
				// Units whose slot 2 holds 1 keep their state even on absolute paths.
				if (PathIsAbs(PathOffset) && Data[UnitStart + 2] != 1)
				{
					ResetUnit(UnitStart);
				}
			}
		}
	}
}
