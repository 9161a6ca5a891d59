/*
 * Keeps the level's bonus pickups in parallel fixed-size arrays of up to 250 entries, where live
 * entries occupy indices 0 to NumBonuses-1, and marks the animations needed by the map's things.
 * InitBonuses loads the starting set from the data stream, and AddBonus, AddFloatingBonus and
 * AddBonusWithPath append entries at runtime. UpdateBonuses then moves, activates, collects and
 * removes each entry once per tick, and PaintBonusShadows draws their shadows. The behavior byte
 * picks the movement: 0 keeps a world position that Bonuses_LoopOffset can shift, 1 follows a path
 * by displacement, and 2 drifts relative to RefCamPosX/RefCamPosY. Removal moves the last entry
 * into the freed slot, so bonus indices change whenever an entry is removed.
 */
package unnamed;

class Map {
	/**
	 * Map records addressed by offset; things occupy the range from Things1Start up to ThingsEnd,
	 * and each thing's type sits at its first slot.
	 */
	static final int[] Data = new int[16557];
	/**
	 * Every Bonuses_ array is indexed by bonus number, and all of them must be written together so
	 * that slot stays consistent.
	 */
	static final byte[] Bonuses_Type = new byte[250];
	static final byte[] Bonuses_Behavior = new byte[250];
	static final byte[] Bonuses_State = new byte[250];
	static final int[] Bonuses_PosX = new int[250];
	static final int[] Bonuses_PosY = new int[250];
	static final int[] Bonuses_CreateTime = new int[250];
	/**
	 * Stored as char, so offsets are kept as unsigned 16-bit values and anything above 65535 would
	 * be truncated.
	 */
	static final char[] Bonuses_PathOffset = new char[250];
	/**
	 * Fixed-point distance along the path; only behavior 1 advances it, by fSpeed on each tick
	 * after the creation tick.
	 */
	static final int[] Bonuses_fDisp = new int[250];
	static final int[] Bonuses_fSpeed = new int[250];
	static final char[] Bonuses_PathMarkerOffset = new char[250];
	/**
	 * Offsets from the reference camera; they are written only for behavior 2, and UpdateBonuses
	 * reads them only for that behavior.
	 */
	static final short[] Bonuses_RelPosX = new short[250];
	static final int[] Bonuses_fRelPosY = new int[250];
	static int ThingsEnd;
	static int Things1Start;
	/**
	 * Tick counter read here to stamp CreateTime and to skip movement on the tick a bonus is
	 * created.
	 */
	static int Time;
	static int RefCamPosX;
	static int RefCamPosY;
	/**
	 * Count of live bonus slots; it never exceeds 250 because every add checks the bound and
	 * InitBonuses clamps it.
	 */
	static int NumBonuses;
	static int PlayMode;

	// Marks the animations of every thing type present in the map, once per type.
	static void MarkAnimsForThings()
	{
		// One flag per thing type, so each type's animations are marked at most once however many
		// things of that type the map holds.
		boolean 
		markedVulcanDefense=false, 
		markedMortarDefense=false, 
		markedSunkenDefense=false, 
		markedLaser=false, 
		markedRadar=false, 
		markedWinterBuilding1=false, 
		markedWinterBuilding2=false, 
		markedWinterBuilding3=false, 
		markedDesertBuilding1=false, 
		markedDesertBuilding2=false, 
		markedDesertBuilding3=false, 
		markedTechBuilding1=false, 
		markedTechBuilding2=false, 
		markedTechBuilding3=false,
		markedRocketDefense=false;
		// The loop ends only if CalcThingEnd returns an offset past the current one; the type must
		// be read before offset is advanced to the next thing.
		int offset = Things1Start;
		while (offset < ThingsEnd)
		{
			int type=Data[offset+0];
			offset = CalcThingEnd(offset, type);
			switch (type)
			{
				case 0:
					if (!markedRocketDefense)
					{
						AnimPlayer.Mark( AM.RocketDefenseEmerge, 1 );
						AnimPlayer.Mark( AM.RocketDefenseNormal, 1 );
						AnimPlayer.Mark( AM.RocketDefenseGunShoot1, 15 );
						AnimPlayer.Mark( AM.RocketDefenseGunShoot2, 15 );
						AnimPlayer.Mark( AM.RocketDefenseGunShoot3, 15 );
						AnimPlayer.Mark( AM.RocketDefenseGunShoot4, 15 );
						markedRocketDefense=true;
					}
					break;
				case 1:
					if (!markedVulcanDefense)
					{
						AnimPlayer.Mark( AM.VulcanDefenseEmerge, 1 );
						AnimPlayer.Mark( AM.VulcanDefenseNormal, 1 );
						AnimPlayer.Mark( AM.VulcanDefenseGunShoot1, 15 );
						AnimPlayer.Mark( AM.VulcanDefenseGunShoot2, 15 );
						AnimPlayer.Mark( AM.VulcanDefenseGunShoot3, 15 );
						AnimPlayer.Mark( AM.VulcanDefenseGunShoot4, 15 );
						markedVulcanDefense=true;
					}
					break;
				case 2:
					if (!markedMortarDefense)
					{
						AnimPlayer.Mark( AM.MortarDefense, 1);
						MarkAnimsForMortarGun();
						markedMortarDefense=true;
					}
					break;
				case 3:
					if (!markedSunkenDefense)
					{
						AnimPlayer.Mark( AM.SunkenDefense, 1 );
						markedSunkenDefense=true;
					}
					break;
				case 4:
					if (!markedLaser)
					{
						AnimPlayer.Mark( AM.Laser, 15 );
						markedLaser=true;
					}
					break;
				case 5:
					if (!markedRadar)
					{
						AnimPlayer.Mark( AM.Radar, 1 );
						markedRadar=true;
					}
					break;
				case 6:
					if (!markedWinterBuilding1)
					{
						AnimPlayer.Mark( AM.WinterBuilding1, 1 );
						markedWinterBuilding1=true;
					}
					break;
				case 7:
					if (!markedWinterBuilding2)
					{
						AnimPlayer.Mark( AM.WinterBuilding2, 1 );
						markedWinterBuilding2=true;
					}
					break;
				case 8:
					if (!markedWinterBuilding3)
					{
						AnimPlayer.Mark( AM.WinterBuilding3, 1 );
						markedWinterBuilding3=true;
					}
					break;
				case 9:
					if (!markedDesertBuilding1)
					{
						AnimPlayer.Mark( AM.DesertBuilding1, 1 );
						markedDesertBuilding1=true;
					}
					break;
				case 10:
					if (!markedDesertBuilding2)
					{
						AnimPlayer.Mark( AM.DesertBuilding2, 1 );
						markedDesertBuilding2=true;
					}
					break;
				case 11:
					if (!markedDesertBuilding3)
					{
						AnimPlayer.Mark( AM.DesertBuilding3, 1 );
						markedDesertBuilding3=true;
					}
					break;
				case 12:
					if (!markedTechBuilding1)
					{
						AnimPlayer.Mark( AM.TechBuilding1, 1 );
						markedTechBuilding1=true;
					}
					break;
				case 13:
					if (!markedTechBuilding2)
					{
						AnimPlayer.Mark( AM.TechBuilding2, 1 );
						markedTechBuilding2=true;
					}
					break;
				case 14:
					if (!markedTechBuilding3)
					{
						AnimPlayer.Mark( AM.TechBuilding3, 1 );
						markedTechBuilding3=true;
					}
					break;
			}
		}
	}
	
	/**
	 * Reads a one-byte count and then, for each entry, a type byte followed by a coordinate pair,
	 * creating fixed (behavior 0) bonuses stamped with the current Time.
	 */
	static void InitBonuses()
	{
		final int count = Global.ReadUnsignedByte();
		// With a count of 260, NumBonuses becomes 250 and the last 10 entries are still consumed
		// from the stream, so later reads stay aligned.
		NumBonuses = Math.min(count, 250);
		
		int i;
		for (i = 0; i < count; ++i)
		{
			final int num1 = i, type = Global.ReadUnsignedByte();
			if (num1 >= NumBonuses)
			{
				// Entries beyond the table are read and dropped, as AddBonus drops them when full.
				Global.Read2Coords();
				continue;
			}

			Bonuses_Type[num1] = (byte)type;
			Bonuses_Behavior[num1] = 0;
			Bonuses_State[num1] = 0;
			Global.Read2Coords();
			// Read2Coords hands its result back through Global.Res1 and Res2, so they must be
			// copied before any other call that writes them.
			int posx = Global.Res1, posy = Global.Res2;
			Bonuses_PosX[num1] = posx;
			Bonuses_PosY[num1] = posy;
			Bonuses_CreateTime[num1] = Time;
			Bonuses_PathOffset[num1] = 0;
			// Integer.MIN_VALUE in both fields; behavior 0 never reads fDisp or fSpeed.
			Bonuses_fDisp[num1] = 0x80000000;
			Bonuses_fSpeed[num1] = 0x80000000;
			Bonuses_PathMarkerOffset[num1] = 0;
		}
	}
	
	/**
	 * Appends one bonus at (x, y). A type of 50 or more means a floating bonus: 50 is subtracted
	 * and behavior 2 is used, with the position saved relative to the reference camera.
	 */
	static void AddBonus(int type, int x, int y)
	{
		// When the table already holds 250 bonuses the call does nothing, and the caller is not
		// told.
		if (NumBonuses < 250)
		{
			final int num = NumBonuses;
			
			int behavior;
			// types from 50 up are floating bonuses, positioned relative to the reference camera
			if (type < 50)
			{
				behavior = 0;
			}
			else
			{
				// For example, type 53 at (120, 40) with the camera reference at (100, 0) is
				// stored as type 3 with RelPosX 20 and fRelPosY holding 40 in fixed point.
				type -= 50;
				
				behavior = 2;
				Bonuses_RelPosX[num] = (short)(x - RefCamPosX);
				Bonuses_fRelPosY[num] = Global.FixedFromInt(y - RefCamPosY);
			}
			
			Bonuses_Type[num] = (byte)type;
			Bonuses_Behavior[num] = (byte)behavior;
			Bonuses_State[num] = 0;
			Bonuses_PosX[num] = x;
			Bonuses_PosY[num] = y;
			Bonuses_CreateTime[num] = Time;
			Bonuses_PathOffset[num] = 0;
			Bonuses_fDisp[num] = 0x80000000;
			Bonuses_fSpeed[num] = 0x80000000;
			Bonuses_PathMarkerOffset[num] = 0;
			++NumBonuses;
		}
	}
	
	static void AddFloatingBonus(int type, int x, int y)
	{
		AddBonus(type + 50, x, y);
	}
	
	/**
	 * Appends a bonus that follows a path (behavior 1), starting at displacement 0 with the
	 * script's path speed and its first marker pending.
	 */
	static void AddBonusWithPath(int type, int pathOffset)
	{
		if (NumBonuses < 250)
		{
			final int num = NumBonuses;
			Bonuses_Type[num] = (byte)type;
			Bonuses_Behavior[num] = 1;
			Bonuses_State[num] = 0;
			// UpdateBonuses overwrites both coordinates from the path on its first pass, before
			// the visibility or collision tests read them.
			Bonuses_PosX[num] = -32768;
			Bonuses_PosY[num] = -32768;
			Bonuses_CreateTime[num] = Time;
			Bonuses_PathOffset[num] = (char)pathOffset;
			Bonuses_fDisp[num] = 0;
			Bonuses_fSpeed[num] = Script.fBonusPathSpeed;
			// Starts the marker chain at the first marker; UpdateBonuses walks it forward as the
			// displacement grows.
			Bonuses_PathMarkerOffset[NumBonuses] = (char)GetFirstPathMarkerOffset(pathOffset);
			++NumBonuses;
		}
	}
	
	/**
	 * Removes in constant time by copying the last live entry over slot bonusNum, which reorders
	 * bonuses; bonusNum must be below NumBonuses.
	 */
	static void RemoveBonus(int bonusNum)
	{
		int last = NumBonuses - 1;
		if (bonusNum != last)
		{
			Bonuses_Type[bonusNum] = Bonuses_Type[last];
			Bonuses_Behavior[bonusNum] = Bonuses_Behavior[last];
			Bonuses_State[bonusNum] = Bonuses_State[last];
			Bonuses_PosX[bonusNum] = Bonuses_PosX[last];
			Bonuses_PosY[bonusNum] = Bonuses_PosY[last];
			Bonuses_CreateTime[bonusNum] = Bonuses_CreateTime[last];
			Bonuses_PathOffset[bonusNum] = Bonuses_PathOffset[last];
			Bonuses_fDisp[bonusNum] = Bonuses_fDisp[last];
			Bonuses_fSpeed[bonusNum] = Bonuses_fSpeed[last];
			Bonuses_PathMarkerOffset[bonusNum] = Bonuses_PathMarkerOffset[last];
			Bonuses_RelPosX[bonusNum] = Bonuses_RelPosX[last];
			Bonuses_fRelPosY[bonusNum] = Bonuses_fRelPosY[last];
		}
		// When bonusNum is already the last slot, nothing is copied and the count drop alone
		// discards it.
		--NumBonuses;
	}
	
	/**
	 * Runs once per tick. Each bonus is first moved by its behavior, then advanced through its
	 * visibility state, and in play mode 0 tested for pickup by the hero. The index is advanced
	 * only when the entry stays, since a removal pulls a not-yet-processed entry into the current
	 * slot.
	 */
	static void UpdateBonuses()
	{
		int bonusNum = 0;
		
		while (bonusNum < NumBonuses)
		{
			int bodyx=0, bodyy=0, bodyw=0, bodyh=0;
			
			if (Bonuses_Behavior[bonusNum] == 1)
			{
				int pathOffset = Bonuses_PathOffset[bonusNum];
				
				// On the creation tick the bonus stays at its starting displacement, so it first
				// appears at the start of its path.
				if (Time != Bonuses_CreateTime[bonusNum])
				{
					Bonuses_fDisp[bonusNum] += Bonuses_fSpeed[bonusNum];
				}
				
				int disp = Bonuses_fDisp[bonusNum];
				// Markers are chained through next offsets, with 0 ending the chain. Every marker
				// whose displacement is already reached is consumed. For example, with disp 100
				// and markers at 50 (type 2) and 150, the first sets a new speed that takes effect
				// on the next tick, and the walk stops at the second, which is stored as pending.
				int markerOffset = Bonuses_PathMarkerOffset[bonusNum];
				
				// the marker not yet reached stays as the current one
				while (markerOffset != 0)
				{
					UnpackPathMarker(pathOffset, markerOffset);
					final int nextMarkerOffset = Global.Res1;
					final int markerType = Global.Res2;
					int markerDisp = Global.Res3;
					
					if (disp < markerDisp)
					{
						break;
					}
					
					if (markerType == 2)
					{
						int newSpeed = Global.Res4;
						Bonuses_fSpeed[bonusNum] = newSpeed;
					}
					markerOffset = nextMarkerOffset;
				}
				Bonuses_PathMarkerOffset[bonusNum] = (char)markerOffset;
				// CalcPathPoint returns the point at this displacement through Res1 and Res2.
				CalcPathPoint(pathOffset, disp);
				
				Bonuses_PosX[bonusNum] = Global.Res1;
				Bonuses_PosY[bonusNum] = Global.Res2;
			}
			else
			if (Bonuses_Behavior[bonusNum] == 2)
			{
				// Floating bonuses rise at the script's float speed in fixed point, again skipping
				// the creation tick.
				if (Time != Bonuses_CreateTime[bonusNum])
				{
					Bonuses_fRelPosY[bonusNum] -= Script.fBonusFloatSpeed;
				}
				
				Bonuses_PosX[bonusNum] = RefCamPosX + Bonuses_RelPosX[bonusNum];
				// Adding the current camera reference each tick keeps the bonus moving with the
				// camera rather than with the world.
				Bonuses_PosY[bonusNum] = RefCamPosY + Global.RoundFixed(Bonuses_fRelPosY[bonusNum]);
			}
			
			// State 0 waits until the body first overlaps the reference viewport. State 1 removes
			// the bonus once the body no longer overlaps it, so a bonus spawned off screen is kept
			// until it has been seen and then left.
			switch (Bonuses_State[bonusNum])
			{
				case 0:
					CalcBonusBodyBounds(bonusNum);
					bodyx = Global.Res1; bodyy = Global.Res2; bodyw = Global.Res3; bodyh = Global.Res4;
					
					if (RectOverlapsRefViewport(bodyx, bodyy, bodyw, bodyh))
					{
						Bonuses_State[bonusNum] = 1;
					}
					break;
				case 1:
					CalcBonusBodyBounds(bonusNum);
					bodyx = Global.Res1; bodyy = Global.Res2; bodyw = Global.Res3; bodyh = Global.Res4;
					
					if (!RectOverlapsRefViewport(bodyx, bodyy, bodyw, bodyh))
					{
						RemoveBonus(bonusNum);
						// Skips the index increment so the entry that RemoveBonus moved into this
						// slot is processed in the same pass.
						continue;
					}
					break;
				default:
					break;
			}
			
			// Only visible bonuses can be collected, and only in play mode 0; types outside 1 to
			// 14 never match a case and are never collected.
			if (PlayMode == 0 && Bonuses_State[bonusNum] == 1)
			{
				byte type = Bonuses_Type[bonusNum];
				int posx = Bonuses_PosX[bonusNum];
				int posy = Bonuses_PosY[bonusNum];
				
				boolean collected = false;
				switch (type)
				{
					case 1:
						// Each box is passed as min x, max x, min y and max y: the type's
						// collision box offsets added to the bonus position.
						collected = Hero.TestColl(posx + AM.Score1Body_CollBoxMinX, posx + AM.Score1Body_CollBoxMaxX, posy + AM.Score1Body_CollBoxMinY, posy + AM.Score1Body_CollBoxMaxY);
						break;
					case 2:
						collected = Hero.TestColl(posx + AM.Score2Body_CollBoxMinX, posx + AM.Score2Body_CollBoxMaxX, posy + AM.Score2Body_CollBoxMinY, posy + AM.Score2Body_CollBoxMaxY);
						break;
					case 3:
						collected = Hero.TestColl(posx + AM.Score3Body_CollBoxMinX, posx + AM.Score3Body_CollBoxMaxX, posy + AM.Score3Body_CollBoxMinY, posy + AM.Score3Body_CollBoxMaxY);
						break;
					case 4:
						collected = Hero.TestColl(posx + AM.WeaponBody_CollBoxMinX, posx + AM.WeaponBody_CollBoxMaxX, posy + AM.WeaponBody_CollBoxMinY, posy + AM.WeaponBody_CollBoxMaxY);
						break;
					case 5:
						collected = Hero.TestColl(posx + AM.GodModeBody_CollBoxMinX, posx + AM.GodModeBody_CollBoxMaxX, posy + AM.GodModeBody_CollBoxMinY, posy + AM.GodModeBody_CollBoxMaxY);
						break;
					case 6:
						collected = Hero.TestColl(posx + AM.FastShootBody_CollBoxMinX, posx + AM.FastShootBody_CollBoxMaxX, posy + AM.FastShootBody_CollBoxMinY, posy + AM.FastShootBody_CollBoxMaxY);
						break;
					case 7:
						collected = Hero.TestColl(posx + AM.Armor1Body_CollBoxMinX, posx + AM.Armor1Body_CollBoxMaxX, posy + AM.Armor1Body_CollBoxMinY, posy + AM.Armor1Body_CollBoxMaxY);
						break;
					case 8:
						collected = Hero.TestColl(posx + AM.Armor2Body_CollBoxMinX, posx + AM.Armor2Body_CollBoxMaxX, posy + AM.Armor2Body_CollBoxMinY, posy + AM.Armor2Body_CollBoxMaxY);
						break;
					case 9:
						collected = Hero.TestColl(posx + AM.Armor3Body_CollBoxMinX, posx + AM.Armor3Body_CollBoxMaxX, posy + AM.Armor3Body_CollBoxMinY, posy + AM.Armor3Body_CollBoxMaxY);
						break;
					case 10:
						collected = Hero.TestColl(posx + AM.LifeBody_CollBoxMinX, posx + AM.LifeBody_CollBoxMaxX, posy + AM.LifeBody_CollBoxMinY, posy + AM.LifeBody_CollBoxMaxY);
						break;
					case 11:
						collected = Hero.TestColl(posx + AM.Health1Body_CollBoxMinX, posx + AM.Health1Body_CollBoxMaxX, posy + AM.Health1Body_CollBoxMinY, posy + AM.Health1Body_CollBoxMaxY);
						break;
					case 12:
						collected = Hero.TestColl(posx + AM.Health2Body_CollBoxMinX, posx + AM.Health2Body_CollBoxMaxX, posy + AM.Health2Body_CollBoxMinY, posy + AM.Health2Body_CollBoxMaxY);
						break;
					case 13:
						collected = Hero.TestColl(posx + AM.Health3Body_CollBoxMinX, posx + AM.Health3Body_CollBoxMaxX, posy + AM.Health3Body_CollBoxMinY, posy + AM.Health3Body_CollBoxMaxY);
						break;
					case 14:
						collected = Hero.TestColl(posx + AM.UltimateBody_CollBoxMinX, posx + AM.UltimateBody_CollBoxMaxX, posy + AM.UltimateBody_CollBoxMinY, posy + AM.UltimateBody_CollBoxMaxY);
						break;
					default:
						break;
				}
				
				if (collected)
				{
					// The hero receives the effect before the slot is removed, because removal
					// overwrites Bonuses_Type at this index.
					Hero.TakeBonus(type);
					RemoveBonus(bonusNum);
					continue;
				}
			}
			++bonusNum;
		}
		return;
	}
	
	/**
	 * Shifts only fixed bonuses; path and floating bonuses have their positions recomputed from
	 * the path or the camera reference on each update.
	 */
	static void Bonuses_LoopOffset(int offsetx, int offsety)
	{
		for (int i = 0; i < NumBonuses; ++i)
		{
			if (Bonuses_Behavior[i] == 0)
			{
				Bonuses_PosX[i] += offsetx;
				Bonuses_PosY[i] += offsety;
			}
		}
	}
	
	static void PaintBonusShadows()
	{
		// The base transform is saved once; CopySavedTransform restores it before each bonus's
		// translate, so the translations do not add up across bonuses.
		AnimPlayer.SaveTransform();
		
		for (int i = 0; i < NumBonuses; ++i)
		{
			int type = Bonuses_Type[i];
			int shadowx = Bonuses_PosX[i];
			int shadowy = Bonuses_PosY[i];
			CalcShadowPos(shadowx, shadowy);
			shadowx = Global.Res1; shadowy = Global.Res2;
			
			int bodyx, bodyy, bodyw, bodyh;
			
			// The four values hold the shadow box as min x, max x, min y and max y around the
			// shadow position. Types 1 to 3 share the score shadow, and types outside 1 to 14
			// paint nothing even when their zero box passes the viewport test.
			switch (type)
			{
				case 1:
				case 2:
				case 3:
					bodyx = shadowx + AM.ScoreShadow_MinX;
					bodyy = shadowx + AM.ScoreShadow_MaxX;
					bodyw = shadowy + AM.ScoreShadow_MinY;
					bodyh = shadowy + AM.ScoreShadow_MaxY;
					break;
				case 4:
					bodyx = shadowx + AM.WeaponShadow_MinX;
					bodyy = shadowx + AM.WeaponShadow_MaxX;
					bodyw = shadowy + AM.WeaponShadow_MinY;
					bodyh = shadowy + AM.WeaponShadow_MaxY;
					break;
				case 5:
					bodyx = shadowx + AM.GodModeShadow_MinX;
					bodyy = shadowx + AM.GodModeShadow_MaxX;
					bodyw = shadowy + AM.GodModeShadow_MinY;
					bodyh = shadowy + AM.GodModeShadow_MaxY;
					break;
				case 6:
					bodyx = shadowx + AM.FastShootShadow_MinX;
					bodyy = shadowx + AM.FastShootShadow_MaxX;
					bodyw = shadowy + AM.FastShootShadow_MinY;
					bodyh = shadowy + AM.FastShootShadow_MaxY;
					break;
				case 7:
					bodyx = shadowx + AM.Armor1Shadow_MinX;
					bodyy = shadowx + AM.Armor1Shadow_MaxX;
					bodyw = shadowy + AM.Armor1Shadow_MinY;
					bodyh = shadowy + AM.Armor1Shadow_MaxY;
					break;
				case 8:
					bodyx = shadowx + AM.Armor2Shadow_MinX;
					bodyy = shadowx + AM.Armor2Shadow_MaxX;
					bodyw = shadowy + AM.Armor2Shadow_MinY;
					bodyh = shadowy + AM.Armor2Shadow_MaxY;
					break;
				case 9:
					bodyx = shadowx + AM.Armor3Shadow_MinX;
					bodyy = shadowx + AM.Armor3Shadow_MaxX;
					bodyw = shadowy + AM.Armor3Shadow_MinY;
					bodyh = shadowy + AM.Armor3Shadow_MaxY;
					break;
				case 10:
					bodyx = shadowx + AM.LifeShadow_MinX;
					bodyy = shadowx + AM.LifeShadow_MaxX;
					bodyw = shadowy + AM.LifeShadow_MinY;
					bodyh = shadowy + AM.LifeShadow_MaxY;
					break;
				case 11:
					bodyx = shadowx + AM.Health1Shadow_MinX;
					bodyy = shadowx + AM.Health1Shadow_MaxX;
					bodyw = shadowy + AM.Health1Shadow_MinY;
					bodyh = shadowy + AM.Health1Shadow_MaxY;
					break;
				case 12:
					bodyx = shadowx + AM.Health2Shadow_MinX;
					bodyy = shadowx + AM.Health2Shadow_MaxX;
					bodyw = shadowy + AM.Health2Shadow_MinY;
					bodyh = shadowy + AM.Health2Shadow_MaxY;
					break;
				case 13:
					bodyx = shadowx + AM.Health3Shadow_MinX;
					bodyy = shadowx + AM.Health3Shadow_MaxX;
					bodyw = shadowy + AM.Health3Shadow_MinY;
					bodyh = shadowy + AM.Health3Shadow_MaxY;
					break;
				case 14:
					bodyx = shadowx + AM.UltimateShadow_MinX;
					bodyy = shadowx + AM.UltimateShadow_MaxX;
					bodyw = shadowy + AM.UltimateShadow_MinY;
					bodyh = shadowy + AM.UltimateShadow_MaxY;
					break;
				default:
					bodyx = bodyy = bodyw = bodyh = 0;
					break;
			}
			
			if (RectOverlapsRealViewport(bodyx, bodyy, bodyw, bodyh))
			{
				AnimPlayer.CopySavedTransform();
				AnimPlayer.Translate(shadowx, shadowy);
				
				switch (type)
				{
					case 1:
					case 2:
					case 3:
						AnimPlayer.Paint(AM.ScoreShadow, 0);
						break;
					case 4:
						AnimPlayer.Paint(AM.WeaponShadow, 0);
						break;
					case 5:
						AnimPlayer.Paint(AM.GodModeShadow, 0);
						break;
					case 6:
						AnimPlayer.Paint(AM.FastShootShadow, 0);
						break;
					case 7:
						AnimPlayer.Paint(AM.Armor1Shadow, 0);
						break;
					case 8:
						AnimPlayer.Paint(AM.Armor2Shadow, 0);
						break;
					case 9:
						AnimPlayer.Paint(AM.Armor3Shadow, 0);
						break;
					case 10:
						AnimPlayer.Paint(AM.LifeShadow, 0);
						break;
					case 11:
						AnimPlayer.Paint(AM.Health1Shadow, 0);
						break;
					case 12:
						AnimPlayer.Paint(AM.Health2Shadow, 0);
						break;
					case 13:
						AnimPlayer.Paint(AM.Health3Shadow, 0);
						break;
					case 14:
						AnimPlayer.Paint(AM.UltimateShadow, 0);
						break;
					default:
						break;
				}
			}
		}
		// Puts back the transform saved at entry, so later painting is not affected by the last
		// bonus's translation.
		AnimPlayer.RestoreTransform();
		return;
	}
}
