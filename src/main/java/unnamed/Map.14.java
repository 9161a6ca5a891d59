/*
 * Keeps the shared unit records in Data and the direction math used to move and aim them.
 * Direction helpers snap a vector to one of 4, 8 or 16 directions or turn a direction into a
 * vector, and they return x and y through Global.Res1 and Global.Res2, so callers must copy both
 * before the next such call. Unit records are walked from Units1Start up to UnitsEnd, with
 * CalcUnitEnd giving each record's length from its type. EnumCollGeomMode, which callers set
 * before enumerating, picks what a hit damages. UnitTakeDamageFromColl then handles debris, death,
 * bonuses and the kill counters, and dead mines later trigger blasts through ExecMineDeathBlasts.
 */
package unnamed;

// Direction and vector math, collision handling for units, and unit death and debris handling.
class Map {

	// Fixed-point unit vectors of one quadrant, 16 sectors, from the right axis towards the down axis.
	final static int[] fSecVerts = new int[]{
			16305, 1606, 16069, 3196, 15679, 4756, 15137, 6270, 14449, 7723, 13623, 9102, 12665, 10394, 11585, 11585,
			10394, 12665, 9102, 13623, 7723, 14449, 6270, 15137, 4756, 15679, 3196, 16069, 1606, 16305, 0, 16384
	};

	/**
	 * Sixteen x,y pairs, with direction i at entries 2i and 2i+1: direction 0 is (16384,0), 4 is
	 * (0,16384), 8 is (-16384,0) and 12 is (0,-16384), so indices run from +x towards +y.
	 */
	final static int[] fDirs16 = new int[]{
			16384, 0, 15137, 6270, 11585, 11585, 6270, 15137, 0, 16384, -6270, 15137, -11585, 11585, -15137, 6270,
			-16384, 0, -15137, -6270, -11585, -11585, -6270, -15137, 0, -16384, 6270, -15137, 11585, -11585, 15137, -6270
	};

	/**
	 * Eight x,y pairs, each equal to every other direction of fDirs16 (fDirs8 direction i matches
	 * fDirs16 direction 2i), so index 2 is (0,16384).
	 */
	final static int[] fDirs8 = new int[]{
			16384, 0, 11585, 11585, 0, 16384, -11585, 11585, -16384, 0, -11585, -11585, 0, -16384, 11585, -11585
	};

	/**
	 * Frees the unit's record: the scraps group at +12 is read and freed before +12 is cleared, so
	 * the group is not left referenced after it is freed.
	 */
	static void ResetUnit(int an)
	{
		Map.Data[an + 1] = -1;
		Map.FreeScraps(Map.Data[an + 12]);
		Map.Data[an + 12] = -1;
	}

	/**
	 * Units never shoot in PlayMode 2; otherwise a unit whose flag at +2 is 1 does not shoot.
	 */
	static boolean UnitShoots(int an)
	{
		if (Map.PlayMode == 2)
			return false;

		return Map.Data[an + 2] != 1;
	}

	/**
	 * Returns 0 for +x, 1 for +y, 2 for -x and 3 for -y, the same order CalcVel4 uses; ties where
	 * |x| equals |y| go to the y axis, so (3,3) gives 1 and (0,0) gives 1.
	 */
	static int FindClosestDir4(int x, int y)
	{
		if (Math.abs(y) < Math.abs(x))
			return (x >= 0 ? 0 : 2);
		else
			return (y >= 0 ? 1 : 3);
	}

	/**
	 * Any dir outside 0 to 3 writes nothing, leaving Res1 and Res2 as the previous call left them.
	 */
	static void CalcVel4(int dir, int vel)
	{
		switch (dir)
		{
			case 0:
				Global.Res1 = vel;
				Global.Res2 = 0;
				break;

			case 1:
				Global.Res1 = 0;
				Global.Res2 = vel;
				break;

			case 2:
				Global.Res1 = -vel;
				Global.Res2 = 0;
				break;

			case 3:
				Global.Res1 = 0;
				Global.Res2 = -vel;
				break;
		}
	}

	static int FindClosestDir8(int x, int y)
	{
		// Same index order as fDirs8, which CalcRadialVec8 reads.
		return FindClosestDir(Map.fDirs8, 8, x, y);
	}

	/**
	 * Writes the unscaled table vector; dir must be 0 to 7 because nothing checks the range.
	 */
	static void CalcRadialVec8(int dir)
	{
		Global.Res1 = Map.fDirs8[(dir << 1) + 0];
		Global.Res2 = Map.fDirs8[(dir << 1) + 1];
	}

	static int FindClosestDir16(int x, int y)
	{
		return FindClosestDir(Map.fDirs16, 16, x, y);
	}

	static void CalcRadialVec16(int dir)
	{
		Global.Res1 = Map.fDirs16[(dir << 1) + 0];
		Global.Res2 = Map.fDirs16[(dir << 1) + 1];
	}

	/**
	 * Scales the table vector by vel with MulFixed, so direction 4 with any vel gives Res1 =
	 * MulFixed(vel, 0) and Res2 = MulFixed(vel, 16384).
	 */
	static void CalcVel16(int dir, int vel)
	{
		int dirX = Map.fDirs16[(dir << 1) + 0],
			dirY = Map.fDirs16[(dir << 1) + 1];

		Global.Res1 = Global.MulFixed(vel, dirX);
		Global.Res2 = Global.MulFixed(vel, dirY);
	}

	/**
	 * Picks, among the directions whose dot product with (x,y) is not negative, the one with the
	 * smallest absolute cross product, which is the smallest perpendicular distance from the table
	 * vector to the line of (x,y). Products are taken in long because an int coordinate times
	 * 16384 can overflow int. Example with fDirs8 and (10,1): direction 0 gives cross 16384,
	 * direction 1 gives 104265, direction 2 gives 163840, and directions 4 to 6 face away and are
	 * skipped, so the result is 0.
	 */
	static int FindClosestDir(int[] dirs, int numDirs, int x, int y)
	{
		int i, closestDir = 0;
		long localX, localY, localDirX, localDirY, cross, bestCross = Long.MAX_VALUE;

		for (i = 0; i < numDirs; i++)
		{
			int dirX = dirs[i << 1],
				dirY = dirs[(i << 1) + 1];

			localX = x;
			localY = y;
			localDirX = dirX;
			localDirY = dirY;

			// Skip directions pointing away from the vector.
			if (localX * localDirX + localY * localDirY < 0)
				continue;

			// For (0,0) no direction is skipped and every cross is 0, so index 0 is returned.
			cross = Math.abs(localX * localDirY - localY * localDirX);

			// Strict less-than keeps the lower index when two directions tie.
			if (cross < bestCross)
			{
				bestCross = cross;
				closestDir = i;
			}
		}

		return closestDir;
	}

	/**
	 * Gives a velocity along (x,y) whose length is set by the 64-sided polygon made of fSecVerts
	 * and its quarter turns, scaled by vel, not by a true circle. A quadrant is chosen from the
	 * signs of x and y, the loop there walks polygon vertices until the direction is no longer
	 * past the next vertex M2, and then (x,y) is intersected with the edge from vel*M1 to vel*M2.
	 */
	static void CalcVel(int x, int y, int vel)
	{
		long A, B, Ax, Ay, Bx, By;
		int i, M1x, M1y, M2x, M2y;

		// A zero vector has no direction, so the result falls back to the +x axis with length vel.
		if (x == 0 && y == 0)
		{
			// Impossible to find velocity by direction.
			Global.Res1 = vel;
			Global.Res2 = 0;
			return;
		}

		// Find the sector edges M1 and M2 around the direction.
		if (y > 0)
		{
			if (x > 0)
			{
				M1x = 0x4000;
				M1y = 0;

				// Each loop ends by the last table entry at the latest: there M2 lies on the next
				// axis, where A is x*16384 and x is positive in this quadrant; the other three
				// quadrants end the same way.
				for (i = 0; ; i++)
				{
					M2x = Map.fSecVerts[(i << 1) + 0];
					M2y = Map.fSecVerts[(i << 1) + 1];
					A = (long) x * M2y - (long) y * M2x;
					if (A >= 0)
						break;
					M1x = M2x;
					M1y = M2y;
				}
			}
			else
			{
				M1x = 0;
				M1y = 0x4000;

				for (i = 0; ; i++)
				{
					M2x = -Map.fSecVerts[(i << 1) + 1];
					M2y = Map.fSecVerts[(i << 1) + 0];
					A = (long) x * M2y - (long) y * M2x;
					if (A >= 0)
						break;
					M1x = M2x;
					M1y = M2y;
				}
			}
		}
		else
		{
			if (x < 0)
			{
				M1x = -0x4000;
				M1y = 0;

				for (i = 0; ; i++)
				{
					M2x = -Map.fSecVerts[(i << 1) + 0];
					M2y = -Map.fSecVerts[(i << 1) + 1];
					A = (long) x * M2y - (long) y * M2x;
					if (A >= 0)
						break;
					M1x = M2x;
					M1y = M2y;
				}
			}
			else
			{
				M1x = 0;
				M1y = -0x4000;

				// Includes y == 0 with x > 0: A stays negative until M2 becomes (16384,0), where A
				// is 0, so M1 is (16305,-1606).
				for (i = 0; ; i++)
				{
					M2x = Map.fSecVerts[(i << 1) + 1];
					M2y = -Map.fSecVerts[(i << 1) + 0];
					A = (long) x * M2y - (long) y * M2x;
					if (A >= 0)
						break;
					M1x = M2x;
					M1y = M2y;
				}
			}
		}

		// Intersect the direction with the segment between the scaled sector edges.
		Ax = Global.MulFixed(vel, M1x);
		Ay = Global.MulFixed(vel, M1y);
		Bx = Global.MulFixed(vel, M2x);
		By = Global.MulFixed(vel, M2y);
		// A is the cross product of the two scaled vertices, equal to the cross of vel*M1 with the
		// edge vector; B below is the cross of (x,y) with that edge, so A/B is the factor that
		// puts (x,y) on the edge.
		A = Ax * By - Bx * Ay;
		Bx -= Ax;
		By -= Ay;
		B = (long) x * By - (long) y * Bx;
		// With y == 0, Res2 is always 0 and Res1 lands on the scaled +x vertex, about
		// MulFixed(vel, 16384).
		Global.Res1 = (int)((long) x * A / B);
		Global.Res2 = (int)((long) y * A / B);
	}

	/**
	 * rot counts from 1: after the decrement, bits 4 and 5 pick the quadrant and the low four bits
	 * pick the polygon vertex. rot 1 gives (16305,1606), rot 16 gives (0,16384), rot 17 gives
	 * (-1606,16305), and rot 64 gives (16384,0); rot 0 becomes -1 and also gives (16384,0).
	 */
	static void CalcRadialVec(int rot)
	{
		rot--;

		switch ((rot >> 4) & 3)
		{
			case 0:
				// Right.
				Global.Res1 = Map.fSecVerts[((rot & 0xf) << 1) + 0];
				Global.Res2 = Map.fSecVerts[((rot & 0xf) << 1) + 1];
				break;

			case 1:
				// Down.
				Global.Res1 = -Map.fSecVerts[((rot & 0xf) << 1) + 1];
				Global.Res2 = Map.fSecVerts[((rot & 0xf) << 1) + 0];
				break;

			case 2:
				// Left.
				Global.Res1 = -Map.fSecVerts[((rot & 0xf) << 1) + 0];
				Global.Res2 = -Map.fSecVerts[((rot & 0xf) << 1) + 1];
				break;

			case 3:
				// Up.
				Global.Res1 = Map.fSecVerts[((rot & 0xf) << 1) + 1];
				Global.Res2 = -Map.fSecVerts[((rot & 0xf) << 1) + 0];
				break;
		}
	}

	/**
	 * Read here as 0, 1 or 2: 0 lets the hero be hit by units, 1 and 2 count kills towards
	 * ReqUnitCount, and 2 stops all units from shooting.
	 */
	static int PlayMode;

	/**
	 * Moves roll one step towards the limit on the side of dir's sign, or one step back towards 0
	 * when dir is 0. The clamp runs after the step, so with maxAngle 4, roll 4 and dir 1 the
	 * result stays 4, and a roll beyond the limit is pulled back to it at once.
	 */
	static int UpdateRoll(int roll, int dir, int maxAngle)
	{
		if (dir < 0)
		{
			roll--;
			roll = Math.max(roll, -maxAngle);
		}
		else if (dir > 0)
		{
			roll++;
			roll = Math.min(roll, maxAngle);
		}
		else
		{
			if (roll < 0)
				roll++;
			else if (roll > 0)
				roll--;
		}

		return roll;
	}

	// Unit records in Data: +0 type, +1 phase start time (-1 when unused), +2 flags, +3 path id,
	// +7/+8 position, +10 health, +11 bonus, +12 scraps group, followed by collision boxes.
	final static int Data[] = new int[16557];

	/**
	 * Stores one box at offset an in the order left, top, right, bottom; an here points at a box,
	 * not at a unit record, so +1 is top, not a phase time.
	 */
	static void SetABox(int an, int left, int top, int right, int bottom)
	{
		Map.Data[an + 0] = left;
		Map.Data[an + 1] = top;
		Map.Data[an + 2] = right;
		Map.Data[an + 3] = bottom;
	}

	/**
	 * Current tick; a unit's death writes it into +1, and mine blasts compare against it.
	 */
	static int Time;

	/**
	 * Half-open range of record offsets that every unit walk covers.
	 */
	static int Units1Start;
	static int UnitsEnd;

	/**
	 * Loop kill counting only runs while this is nonzero and LoopReqUnitCount is nonzero; reaching
	 * the required count calls ExitLoop().
	 */
	static int LoopStartMarkerOffset;

	static int CurUnitCount;
	static int ReqUnitCount;

	static int LoopCurUnitCount;
	static int LoopReqUnitCount;

	static boolean ExitLoop;

	/**
	 * Incremented only in UnitTakeDamageFromColl, when a unit dies.
	 */
	static int NumDestroyedMechs;
	static int NumDestroyedBiplanes;
	static int NumDestroyedMines;
	static int NumSmashedAircrafts;

	/**
	 * A hit that leaves the unit alive adds debris at (DebrisPosX - posX, DebrisPosY - posY),
	 * relative to the unit's +7/+8 position.
	 */
	static int DebrisPosX = Integer.MIN_VALUE;
	static int DebrisPosY;

	/**
	 * Both gun points are taken from the animation after it is placed at (x,y) and rotated by dir
	 * - 3, and each result is copied from Res1 and Res2 before the next call overwrites them.
	 */
	static void RedAlienShoot(int x, int y, int dir)
	{
		int gun1x, gun2x, gun1y, gun2y, vel1x, vel1y;

		AnimPlayer.SetPos(x, y);
		AnimPlayer.Rotate(dir - 3);

		AnimPlayer.TransformPoint(AM.RedAlienMove_Gun1PosX, AM.RedAlienMove_Gun1PosY);
		gun1x = Global.Res1;
		gun1y = Global.Res2;

		AnimPlayer.TransformPoint(AM.RedAlienMove_Gun2PosX, AM.RedAlienMove_Gun2PosY);
		gun2x = Global.Res1;
		gun2y = Global.Res2;

		// Shoot bullets.
		Map.CalcVel4(dir, Script.RedAlien_fBulletSpeed);
		vel1x = Global.Res1;
		vel1y = Global.Res2;

		// Each bullet is built by calls between BeginNewBullet and EndNewBullet; both are type 5
		// with damage 35.
		Map.BeginNewBullet();
		Map.NewBullet_SetType(5);
		Map.NewBullet_SetDamage(35);
		Map.NewBullet_SetPos(gun1x, gun1y);
		Map.NewBullet_SetVel(vel1x, vel1y);
		Map.EndNewBullet();

		Map.BeginNewBullet();
		Map.NewBullet_SetType(5);
		Map.NewBullet_SetDamage(35);
		Map.NewBullet_SetPos(gun2x, gun2y);
		Map.NewBullet_SetVel(vel1x, vel1y);
		Map.EndNewBullet();
	}

	/**
	 * 1 means the hero is hit, 2 a bomber turret chosen by BomberTurretIndex, and 3 a mine blast;
	 * UnitTakeDamageFromColl only computes damage in modes 1 and 2.
	 */
	static int EnumCollGeomMode;

	static int BomberTurretIndex;

	/**
	 * Damage of the current hit; Integer.MAX_VALUE sets the unit's health straight to 0 instead of
	 * subtracting.
	 */
	static int CollDamage;

	/**
	 * Units of types 0 to 5 and 16 are only tested when mayHurtThePlayer is true, while types 6 to
	 * 15 are also tested when their flag +2 isn't 1. The type picks the box offset, the test
	 * (YieldCollRBox or YieldCollABox) and the score passed on. After each hit EndHandleColl runs,
	 * and ExitEnumCollGeom can end the walk early.
	 */
	static void EnumUnitsCollGeom(boolean mayHurtThePlayer)
	{
		int an, unitType, nextUnit;

		// nextUnit is computed before the hit is handled, so the walk goes on from the type-based
		// length whatever the handler does.
		an = Map.Units1Start;
		while (an < Map.UnitsEnd) {
			unitType = Map.Data[an + 0];
			nextUnit = Map.CalcUnitEnd(an, unitType);

			// Unused records (+1 is -1) and dead units (health 0 or less) are never tested.
			if (Map.Data[an + 1] == -1 ||
					Map.Data[an + 10] <= 0) {
				an = nextUnit;
				continue;
			}

			switch (unitType) {
				case 0:
					if (mayHurtThePlayer &&
							Map.YieldCollRBox(an + 14)) {
						Map.UnitTakeDamageFromColl(an, 2000);
						Map.EndHandleColl();
						if (Map.ExitEnumCollGeom())
							return;
					}
					break;

				case 1:
					if (mayHurtThePlayer &&
							Map.YieldCollRBox(an + 14)) {
						Map.UnitTakeDamageFromColl(an, 4000);
						Map.EndHandleColl();
						if (Map.ExitEnumCollGeom())
							return;
					}
					break;

				case 2:
					if (mayHurtThePlayer &&
							Map.YieldCollABox(an + 18)) {
						Map.UnitTakeDamageFromColl(an, 5000);
						Map.EndHandleColl();
						if (Map.ExitEnumCollGeom())
							return;
					}
					break;

				case 3:
					if (mayHurtThePlayer &&
							Map.YieldCollRBox(an + 14)) {
						Map.UnitTakeDamageFromColl(an, 5000);
						Map.EndHandleColl();
						if (Map.ExitEnumCollGeom())
							return;
					}
					break;

				case 4:
					if (mayHurtThePlayer &&
							Map.YieldCollRBox(an + 14)) {
						Map.UnitTakeDamageFromColl(an, 7000);
						Map.EndHandleColl();
						if (Map.ExitEnumCollGeom())
							return;
					}
					break;

				case 5:
					// mech
					if (mayHurtThePlayer &&
							Map.YieldCollABox(an + 13)) {
						Map.UnitTakeDamageFromColl(an, 8000);
						Map.EndHandleColl();
						if (Map.ExitEnumCollGeom())
							return;
					}
					break;

				case 6:
					if ((Map.Data[an + 2] != 1 || mayHurtThePlayer) &&
							(Map.YieldCollABox(an + 14) || Map.YieldCollABox(an + 18))) {
						Map.UnitTakeDamageFromColl(an, 4000);
						Map.EndHandleColl();
						if (Map.ExitEnumCollGeom())
							return;
					}
					break;

				case 7:
					if ((Map.Data[an + 2] != 1 || mayHurtThePlayer) &&
							(Map.YieldCollABox(an + 14) || Map.YieldCollABox(an + 18))) {
						Map.UnitTakeDamageFromColl(an, 5000);
						Map.EndHandleColl();
						if (Map.ExitEnumCollGeom())
							return;
					}
					break;

				case 8:
					// biplane
					if ((Map.Data[an + 2] != 1 || mayHurtThePlayer) &&
							(Map.YieldCollABox(an + 14) || Map.YieldCollABox(an + 18))) {
						Map.UnitTakeDamageFromColl(an, 1000);
						Map.EndHandleColl();
						if (Map.ExitEnumCollGeom())
							return;
					}
					break;

				case 9:
					// biplane
					if ((Map.Data[an + 2] != 1 || mayHurtThePlayer) &&
							(Map.YieldCollABox(an + 14) || Map.YieldCollABox(an + 18))) {
						Map.UnitTakeDamageFromColl(an, 2000);
						Map.EndHandleColl();
						if (Map.ExitEnumCollGeom())
							return;
					}
					break;

				case 10:
					if ((Map.Data[an + 2] != 1 || mayHurtThePlayer) &&
							(Map.YieldCollABox(an + 14) || Map.YieldCollABox(an + 18))) {
						Map.UnitTakeDamageFromColl(an, 6000);
						Map.EndHandleColl();
						if (Map.ExitEnumCollGeom())
							return;
					}
					break;

				case 11:
					if ((Map.Data[an + 2] != 1 || mayHurtThePlayer) &&
							Map.YieldCollABox(an + 14)) {
						Map.UnitTakeDamageFromColl(an, 7000);
						Map.EndHandleColl();
						if (Map.ExitEnumCollGeom())
							return;
					}
					break;

				case 12:
					if ((Map.Data[an + 2] != 1 || mayHurtThePlayer) &&
							Map.YieldCollABox(an + 13)) {
						Map.UnitTakeDamageFromColl(an, 8000);
						Map.EndHandleColl();
						if (Map.ExitEnumCollGeom())
							return;
					}
					break;

				// With two boxes, || tests the second only when the first misses, so a unit is hit
				// at most once per walk.
				case 13:
					// quad mine
					if ((Map.Data[an + 2] != 1 || mayHurtThePlayer) &&
							(Map.YieldCollABox(an + 13) || Map.YieldCollABox(an + 17))) {
						Map.UnitTakeDamageFromColl(an, 5000);
						Map.EndHandleColl();
						if (Map.ExitEnumCollGeom())
							return;
					}
					break;

				case 14:
					// tri mine
					if ((Map.Data[an + 2] != 1 || mayHurtThePlayer) &&
							(Map.YieldCollABox(an + 13))) {
						// Type 14 passes score 0, and UnitTakeDamageFromColl also skips the score
						// call for it.
						Map.UnitTakeDamageFromColl(an, 0);
						Map.EndHandleColl();
						if (Map.ExitEnumCollGeom())
							return;
					}
					break;

				case 15:
					if ((Map.Data[an + 2] != 1 || mayHurtThePlayer) &&
							(Map.YieldCollABox(an + 14))) {
						Map.UnitTakeDamageFromColl(an, 2000);
						Map.EndHandleColl();
						if (Map.ExitEnumCollGeom())
							return;
					}
					break;

				case 16:
					if (mayHurtThePlayer &&
							Map.YieldCollRBox(an + 14)) {
						Map.UnitTakeDamageFromColl(an, 3000);
						Map.EndHandleColl();
						if (Map.ExitEnumCollGeom())
							return;
					}
					break;
			}

			an = nextUnit;
		}
	}

	static void TestCollHeroWithAirUnits()
	{
		if (Map.PlayMode != 0)
			return;

		if (!Hero.IsShown())
			return;

		// Test if hero collides with air units.

		Map.EnumCollGeomMode = 1;

		// Mode 1 with false means only units of types 6 to 15 whose flag +2 isn't 1 can hit the
		// hero.
		Map.EnumUnitsCollGeom(false);
	}

	/**
	 * Applies a collision to unit an: the damage is capped by what the target has left, so both
	 * sides lose the same amount. Example: hero health 50 and armor 20 against a unit with 100
	 * gives CollDamage 70, leaving the unit at 30 and alive. In mode 3 the caller has already set
	 * CollDamage.
	 */
	static void UnitTakeDamageFromColl(int an, int score)
	{
		switch (Map.EnumCollGeomMode)
		{
			case 1:
				Map.CollDamage = Math.min(Hero.Health + Hero.Armor, Map.Data[an + 10]);
				Hero.TakeDamage(Map.CollDamage);
				break;

			case 2:
				Map.CollDamage = Math.min(Bomber.Turrets_Health[Map.BomberTurretIndex], Map.Data[an + 10]);
				Bomber.TurretTakeDamageFromColl(Map.BomberTurretIndex);
				break;
		}

		// Integer.MAX_VALUE is treated as an instant kill rather than subtracted.
		if (Map.CollDamage == Integer.MAX_VALUE)
			Map.Data[an + 10] = 0;
		else
			Map.Data[an + 10] -= Map.CollDamage;

		int posX, posY;

		posX = Map.Data[an + 7];
		posY = Map.Data[an + 8];

		// Survivors only get debris and return early, so none of the death handling below runs for
		// them.
		if (Map.Data[an + 10] > 0)
		{
			// Unit still alive.
			Map.Data[an + 12] = Map.AddDebris(Map.Data[an + 12], Map.DebrisPosX - posX, Map.DebrisPosY - posY);
			return;
		}

		// Writing the tick here marks the death time; the record stays in use, the enumeration
		// skips it for its health, and mine blasts time themselves from it.
		Map.Data[an + 1] = Map.Time;

		Map.Data[an + 12] = Map.AddDeathScraps(Map.Data[an + 12], 0, 0);

		if (Map.Data[an + 11] != 0)
			Map.AddBonus(Map.Data[an + 11], posX, posY);

		// Counts towards the loop only until the required count is reached, and ExitLoop() is
		// called once, on the kill that reaches it.
		if (Map.LoopStartMarkerOffset != 0 && Map.LoopReqUnitCount != 0 &&
				Map.LoopCurUnitCount < Map.LoopReqUnitCount)
		{
			Map.LoopCurUnitCount++;

			if (Map.LoopCurUnitCount == Map.LoopReqUnitCount)
				Map.ExitLoop();
		}

		// In modes 1 and 2 the kill count stops at ReqUnitCount and never goes past it.
		if (Map.PlayMode == 1 || Map.PlayMode == 2)
		{
			if (Map.CurUnitCount < Map.ReqUnitCount)
				Map.CurUnitCount++;
		}

		// Count destroyed units.

		int unitType = Map.Data[an + 0];

		// Every type except 14 hands its score to HandleWeakEnemyDeath.
		if (unitType != 14)
			Map.HandleWeakEnemyDeath(score);

		if (unitType == 5)
			Map.NumDestroyedMechs++;

		if (unitType == 8 || unitType == 9)
			Map.NumDestroyedBiplanes++;

		if (unitType == 13 || unitType == 14)
			Map.NumDestroyedMines++;

		if (Map.EnumCollGeomMode == 1)
			Map.NumSmashedAircrafts++;
	}

	static int BlastCenterX;
	static int BlastCenterY;
	static int BlastRadius;

	/**
	 * A dead mine of type 13 or 14 blasts exactly 5 ticks after its death time, so it fires once.
	 * Each blast uses mode 3 with the mine's position as the center, a radius from the animation
	 * data and damage 200, and hits player geometry before enemy geometry.
	 */
	static void ExecMineDeathBlasts()
	{
		// Exec mines' death blast.
		int an, nextUnit, unitType;

		an = Map.Units1Start;
		while (an < Map.UnitsEnd) {
			unitType = Map.Data[an + 0];
			nextUnit = Map.CalcUnitEnd(an, unitType);

			if (Map.Data[an + 1] == -1) {
				an = nextUnit;
				continue;
			}

			switch (unitType) {
				case 13:
					if (Map.Data[an + 10] > 0)
						break;

					// The blast waits until the tick that is exactly 5 after the death time in +1;
					// on every other tick the mine is skipped.
					if (Map.Time - Map.Data[an + 1] != 5)
						break;

					// Eliminate all player units in radius.

					Map.EnumCollGeomMode = 3;

					Map.BlastCenterX = Map.Data[an + 7];
					Map.BlastCenterY = Map.Data[an + 8];
					Map.BlastRadius = AM.QuadMineMove_DeathBlastRadiusMaxX;
					Map.CollDamage = 200;

					Map.EnumPlayerCollGeom();

					// Eliminate all enemy units in radius.

					Map.EnumEnemyCollGeom();
					break;

				case 14:
					if (Map.Data[an + 10] > 0)
						break;

					if (Map.Time - Map.Data[an + 1] != 5)
						break;

					// Eliminate all player units in radius.

					Map.EnumCollGeomMode = 3;
					Map.BlastCenterX = Map.Data[an + 7];
					Map.BlastCenterY = Map.Data[an + 8];
					Map.BlastRadius = AM.TriMineMove_DeathBlastRadiusMaxX;
					Map.CollDamage = 200;

					Map.EnumPlayerCollGeom();

					// Eliminate all enemy units in radius.

					Map.EnumEnemyCollGeom();
					break;
			}

			an = nextUnit;
		}
	}

	static void ResetAbsUnits()
	{
		int an;

		// Reset all units following absolute paths, except those flagged 1.
		an = Map.Units1Start;
		while (an < Map.UnitsEnd)
		{
			int unitType = Map.Data[an + 0];
			// Taken before ResetUnit, which only changes +1 and +12, so the type and the record
			// length stay the same.
			int nextUnit = Map.CalcUnitEnd(an, unitType);

			if (Map.Data[an + 1] == -1)
			{
				an = nextUnit;
				continue;
			}

			if (!Map.PathIsAbs(Map.Data[an + 3]) || Map.Data[an + 2] == 1)
			{
				an = nextUnit;
				continue;
			}

			// Marks the record unused and frees its scraps group, so later walks skip it.
			Map.ResetUnit(an);

			an = nextUnit;
		}
	}

}
