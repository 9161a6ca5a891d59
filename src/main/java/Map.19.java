// Thing-table code: reading, updating, collision-geometry enumeration, painting and resetting of the map's things, plus the rocket defense update logic.
class Map
{
	/**
	 * Slot count of each thing record, indexed by type 0..14. Record layouts in InitThings,
	 * ResetAbsThings and the update code must fit inside these sizes.
	 */
	static final byte[] ThingSizeMap = { 18, 18, 17, 9, 15, 4, 11, 11, 11, 11, 11, 11, 11, 11, 11 };

	/**
	 * Things are stored back to back as int records from Things1Start up to ThingsEnd. Offset 0 of
	 * every record holds its type.
	 */
	static final int[] Data = new int[16557];
	static int Things1Start;
	static int ThingsEnd;
	static int NumWeakEnemies;
	static int PlayMode;
	static int Time;

	/**
	 * Fields are read from the map stream in a fixed order per type, so changing the read order
	 * changes the expected file layout.
	 */
	static void InitThings()
	{
		int NumDefenses = 0;
		int NumBuildings = 0;

		int ThingStart = Things1Start, ThingEnd;
		while (ThingStart < ThingsEnd)
		{
			// Must be 0..14. CalcThingEnd indexes ThingSizeMap with it, so any higher byte throws
			// ArrayIndexOutOfBoundsException.
			int ThingType = Global.ReadUnsignedByte();
			Data[ThingStart+0] = ThingType;

			switch (ThingType)
			{
			case 0: // rocket defense
				Data[ThingStart+1] = 0;
				Data[ThingStart+2] = Time;
				Global.Read2Coords();
				Data[ThingStart+3] = Global.Res1;
				Data[ThingStart+4] = Global.Res2;
				Data[ThingStart+5] = Global.ReadUnsignedShort();
				// -1 marks "no scraps". The slot differs per type (16 rocket and vulcan, 15
				// mortar, 7 sunken, 14 laser, 9 buildings) and must match ResetAbsThings and the
				// update code.
				Data[ThingStart+16] = -1;
				Data[ThingStart+17] = Global.ReadUnsignedByte();
				NumDefenses++;
				break;
			case 1: // vulcan defense
				Data[ThingStart+1] = 0;
				Data[ThingStart+2] = Time;
				Global.Read2Coords();
				Data[ThingStart+3] = Global.Res1;
				Data[ThingStart+4] = Global.Res2;
				Data[ThingStart+5] = Global.ReadUnsignedShort();
				Data[ThingStart+16] = -1;
				Data[ThingStart+17] = Global.ReadUnsignedByte();
				NumDefenses++;
				break;
			case 2: // mortar defense
				Data[ThingStart+1] = 0;
				Data[ThingStart+2] = Time;
				Global.Read2Coords();
				Data[ThingStart+3] = Global.Res1;
				Data[ThingStart+4] = Global.Res2;
				Data[ThingStart+5] = Global.ReadUnsignedShort();
				Data[ThingStart+15] = -1;
				Data[ThingStart+16] = Global.ReadUnsignedByte();
				NumDefenses++;
				break;
			case 3: // sunken defense
				Data[ThingStart+1] = 0;
				Data[ThingStart+2] = Time;
				Global.Read2Coords();
				Data[ThingStart+3] = Global.Res1;
				Data[ThingStart+4] = Global.Res2;
				Data[ThingStart+5] = Global.ReadUnsignedShort();
				Data[ThingStart+7] = -1;
				Data[ThingStart+8] = Global.ReadUnsignedByte();
				NumDefenses++;
				break;
			case 4: // laser
				{
					Data[ThingStart+1] = 0;
					Data[ThingStart+2] = Time;
					// The laser reads no coordinates, so offset 3 takes the short directly.
					Data[ThingStart+3] = Global.ReadUnsignedShort();
					Data[ThingStart+4] = 0;
					Data[ThingStart+8] = Global.ReadUnsignedByte();
					Data[ThingStart+14] = -1;
				}
				break;
			// The radar keeps only position and the short. It is skipped by update, reset and
			// collision enumeration.
			case 5: // radar
				Global.Read2Coords();
				Data[ThingStart+1] = Global.Res1;
				Data[ThingStart+2] = Global.Res2;
				Data[ThingStart+3] = Global.ReadUnsignedShort();
				break;
			case 6: // winter building 1
				// Tier 1, 2 and 3 buildings start at 200, 150 and 100 in every theme.
				// ResetAbsThings must use the same values.
				ReadBuilding(ThingStart, 200);
				NumBuildings++;
				break;
			case 7: // winter building 2
				ReadBuilding(ThingStart, 150);
				NumBuildings++;
				break;
			case 8: // winter building 3
				ReadBuilding(ThingStart, 100);
				NumBuildings++;
				break;
			case 9: // desert building 1
				ReadBuilding(ThingStart, 200);
				NumBuildings++;
				break;
			case 10: // desert building 2
				ReadBuilding(ThingStart, 150);
				NumBuildings++;
				break;
			case 11: // desert building 3
				ReadBuilding(ThingStart, 100);
				NumBuildings++;
				break;
			case 12: // tech building 1
				ReadBuilding(ThingStart, 200);
				NumBuildings++;
				break;
			case 13: // tech building 2
				ReadBuilding(ThingStart, 150);
				NumBuildings++;
				break;
			case 14: // tech building 3
				ReadBuilding(ThingStart, 100);
				NumBuildings++;
				break;
			}

			// The walk relies on ThingsEnd falling exactly on a record boundary.
			ThingEnd = CalcThingEnd(ThingStart, ThingType);
			ThingStart = ThingEnd;
		}
	}

	static void ReadBuilding(int BuildingStart, int Health)
	{
		Global.Read2Coords();
		Data[BuildingStart+1] = Global.Res1;
		Data[BuildingStart+2] = Global.Res2;
		Data[BuildingStart+3] = Global.ReadUnsignedShort();
		Data[BuildingStart+4] = Health;
		Data[BuildingStart+9] = -1;
		Data[BuildingStart+10] = Global.ReadUnsignedByte();
	}

	static int CalcThingEnd(int ThingStart, int ThingType)
	{
		return ThingStart + ThingSizeMap[ThingType];
	}

	static void UpdateThings()
	{
		int ThingStart = Things1Start, ThingEnd;
		while (ThingStart < ThingsEnd)
		{
			int ThingType = Data[ThingStart+0];
			// The step is taken from the type before the handler runs, so the walk does not depend
			// on what the handler writes.
			ThingEnd = CalcThingEnd(ThingStart, ThingType);

			switch (ThingType)
			{
			case 0:
				UpdateRocketDefense(ThingStart);
				break;
			case 1:
				UpdateVulcanDefense(ThingStart);
				break;
			case 2:
				UpdateMortarDefense(ThingStart);
				break;
			case 3:
				UpdateSunkenDefense(ThingStart);
				break;
			case 4:
				UpdateLaser(ThingStart);
				break;
			case 5:
				break;
			case 6:
				UpdateBuilding(ThingStart, AM.WinterBuilding1_CollisionBoxMinX, AM.WinterBuilding1_CollisionBoxMaxX,
					AM.WinterBuilding1_CollisionBoxMinY, AM.WinterBuilding1_CollisionBoxMaxY);
				break;
			case 7:
				UpdateBuilding(ThingStart, AM.WinterBuilding2_CollisionBoxMinX, AM.WinterBuilding2_CollisionBoxMaxX,
					AM.WinterBuilding2_CollisionBoxMinY, AM.WinterBuilding2_CollisionBoxMaxY);
				break;
			case 8:
				UpdateBuilding(ThingStart, AM.WinterBuilding3_CollisionBoxMinX, AM.WinterBuilding3_CollisionBoxMaxX,
					AM.WinterBuilding3_CollisionBoxMinY, AM.WinterBuilding3_CollisionBoxMaxY);
				break;
			case 9:
				UpdateBuilding(ThingStart, AM.DesertBuilding1_CollisionBoxMinX, AM.DesertBuilding1_CollisionBoxMaxX,
					AM.DesertBuilding1_CollisionBoxMinY, AM.DesertBuilding1_CollisionBoxMaxY);
				break;
			case 10:
				UpdateBuilding(ThingStart, AM.DesertBuilding2_CollisionBoxMinX, AM.DesertBuilding2_CollisionBoxMaxX,
					AM.DesertBuilding2_CollisionBoxMinY, AM.DesertBuilding2_CollisionBoxMaxY);
				break;
			case 11:
				UpdateBuilding(ThingStart, AM.DesertBuilding3_CollisionBoxMinX, AM.DesertBuilding3_CollisionBoxMaxX,
					AM.DesertBuilding3_CollisionBoxMinY, AM.DesertBuilding3_CollisionBoxMaxY);
				break;
			case 12:
				UpdateBuilding(ThingStart, AM.TechBuilding1_CollisionBoxMinX, AM.TechBuilding1_CollisionBoxMaxX,
					AM.TechBuilding1_CollisionBoxMinY, AM.TechBuilding1_CollisionBoxMaxY);
				break;
			case 13:
				UpdateBuilding(ThingStart, AM.TechBuilding2_CollisionBoxMinX, AM.TechBuilding2_CollisionBoxMaxX,
					AM.TechBuilding2_CollisionBoxMinY, AM.TechBuilding2_CollisionBoxMaxY);
				break;
			case 14:
				UpdateBuilding(ThingStart, AM.TechBuilding3_CollisionBoxMinX, AM.TechBuilding3_CollisionBoxMaxX,
					AM.TechBuilding3_CollisionBoxMinY, AM.TechBuilding3_CollisionBoxMaxY);
				break;
			}

			ThingStart = ThingEnd;
		}
	}

	static void EnumThingsCollGeom()
	{
		int ThingStart = Things1Start, ThingEnd;
		while (ThingStart < ThingsEnd)
		{
			int ThingType = Data[ThingStart+0];
			ThingEnd = CalcThingEnd(ThingStart, ThingType);

			switch (ThingType)
			{
			case 0:
				EnumRocketDefenseCollGeom(ThingStart);
				break;
			case 1:
				EnumVulcanDefenseCollGeom(ThingStart);
				break;
			case 2:
				EnumMortarDefenseCollGeom(ThingStart);
				break;
			case 3:
				EnumSunkenDefenseCollGeom(ThingStart);
				break;
			case 4:
				EnumLaserCollGeom(ThingStart);
				break;
			case 6:
				// The value depends only on the tier (1000, 500, 300), the same for each theme.
				EnumBuildingCollGeom(ThingStart, 1000);
				break;
			case 7:
				EnumBuildingCollGeom(ThingStart, 500);
				break;
			case 8:
				EnumBuildingCollGeom(ThingStart, 300);
				break;
			case 9:
				EnumBuildingCollGeom(ThingStart, 1000);
				break;
			case 10:
				EnumBuildingCollGeom(ThingStart, 500);
				break;
			case 11:
				EnumBuildingCollGeom(ThingStart, 300);
				break;
			case 12:
				EnumBuildingCollGeom(ThingStart, 1000);
				break;
			case 13:
				EnumBuildingCollGeom(ThingStart, 500);
				break;
			case 14:
				EnumBuildingCollGeom(ThingStart, 300);
				break;
			}

			// Checked after every thing so enumeration can stop early without visiting the rest.
			if (ExitEnumCollGeom()) break;
			ThingStart = ThingEnd;
		}
	}

	/**
	 * Start must be a record boundary, because the type is read at Start+0.
	 */
	static void PaintThings(int Start, int End)
	{
		int ThingStart = Start, ThingEnd;
		while (ThingStart < End)
		{
			int ThingType = Data[ThingStart+0];
			ThingEnd = CalcThingEnd(ThingStart, ThingType);

			switch (ThingType)
			{
			case 0:
				PaintRocketDefense(ThingStart);
				break;
			case 1:
				PaintVulcanDefense(ThingStart);
				break;
			case 2:
				PaintMortarDefense(ThingStart);
				break;
			case 3:
				PaintSunkenDefense(ThingStart);
				break;
			case 4:
				PaintLaser(ThingStart);
				break;
			case 5:
				PaintRadar(ThingStart);
				break;
			case 6:
				PaintWinterBuilding1(ThingStart);
				break;
			case 7:
				PaintWinterBuilding2(ThingStart);
				break;
			case 8:
				PaintWinterBuilding3(ThingStart);
				break;
			case 9:
				PaintDesertBuilding1(ThingStart);
				break;
			case 10:
				PaintDesertBuilding2(ThingStart);
				break;
			case 11:
				PaintDesertBuilding3(ThingStart);
				break;
			case 12:
				PaintTechBuilding1(ThingStart);
				break;
			case 13:
				PaintTechBuilding2(ThingStart);
				break;
			case 14:
				PaintTechBuilding3(ThingStart);
				break;
			}

			ThingStart = ThingEnd;
		}
	}

	static void ResetAbsThings()
	{
		int ThingStart = Things1Start, ThingEnd;
		while (ThingStart < ThingsEnd)
		{
			int ThingType = Data[ThingStart+0];
			ThingEnd = CalcThingEnd(ThingStart, ThingType);

			switch (ThingType)
			{
			case 0:
				Data[ThingStart+1] = 0;
				Data[ThingStart+2] = Time;
				// The handle is freed and then set to -1, so a later reset passes -1 instead of an
				// already freed handle.
				FreeScraps(Data[ThingStart+16]);
				Data[ThingStart+16] = -1;
				break;
			case 1:
				Data[ThingStart+1] = 0;
				Data[ThingStart+2] = Time;
				FreeScraps(Data[ThingStart+16]);
				Data[ThingStart+16] = -1;
				break;
			case 2:
				Data[ThingStart+1] = 0;
				Data[ThingStart+2] = Time;
				FreeScraps(Data[ThingStart+15]);
				Data[ThingStart+15] = -1;
				break;
			case 3:
				Data[ThingStart+1] = 0;
				Data[ThingStart+2] = Time;
				FreeScraps(Data[ThingStart+7]);
				Data[ThingStart+7] = -1;
				break;
			case 4:
				{
					final int Health = Data[ThingStart+3];
					Data[ThingStart+1] = 0;
					Data[ThingStart+2] = Time;
					Data[ThingStart+4] = 0;
					FreeScraps(Data[ThingStart+14]);
					Data[ThingStart+14] = -1;
				}
				break;
			case 5:
				break;
			case 6:
				ResetBuilding(ThingStart, 200);
				break;
			case 7:
				ResetBuilding(ThingStart, 150);
				break;
			case 8:
				ResetBuilding(ThingStart, 100);
				break;
			case 9:
				ResetBuilding(ThingStart, 200);
				break;
			case 10:
				ResetBuilding(ThingStart, 150);
				break;
			case 11:
				ResetBuilding(ThingStart, 100);
				break;
			case 12:
				ResetBuilding(ThingStart, 200);
				break;
			case 13:
				ResetBuilding(ThingStart, 150);
				break;
			case 14:
				ResetBuilding(ThingStart, 100);
				break;
			}

			ThingStart = ThingEnd;
		}
	}

	static void ResetBuilding(int BuildingStart, int Health)
	{
		Data[BuildingStart+4] = Health;
		FreeScraps(Data[BuildingStart+9]);
		Data[BuildingStart+9] = -1;
	}

	/**
	 * Layout: +1 state (0 dormant, 1 emerging, 2 turning, 3 aiming), +2 time the state began, +6
	 * gun direction in 64 steps, +16 scraps handle.
	 */
	static void UpdateRocketDefense(int RDStart)
	{
		CalcRocketDefensePos(RDStart);
		// Res1 and Res2 are overwritten by the next call that returns through Global, so results
		// are copied at once.
		final int RDPosX = Global.Res1;
		final int RDPosY = Global.Res2;

		final int RDState = Data[RDStart+1];
		switch (RDState)
		{
		case 0:
			// Activation needs the whole activation box inside the viewport. Deactivation below
			// only needs the visibility box to stop overlapping.
			if (RectIsInsideRefViewport(RDPosX+AM.RocketDefenseNormal_ActivateBoxMinX, RDPosX+AM.RocketDefenseNormal_ActivateBoxMaxX,
				RDPosY+AM.RocketDefenseNormal_ActivateBoxMinY, RDPosY+AM.RocketDefenseNormal_ActivateBoxMaxY))
			{
				// This runs on every activation, including a reactivation after leaving view, so
				// NumWeakEnemies grows each time and +7 is reset to 100.
				Data[RDStart+7] = 100;
				NumWeakEnemies++;
				Data[RDStart+1] = 1;
				Data[RDStart+2] = Time;
				// The new state is processed in the same tick. The return keeps UpdateScraps from
				// running twice.
				UpdateRocketDefense(RDStart);
				return;
			}
			break;
		default:
			if (RectOverlapsRefViewport(RDPosX+AM.RocketDefenseNormal_VisBoxMinX, RDPosX+AM.RocketDefenseNormal_VisBoxMaxX,
				RDPosY+AM.RocketDefenseNormal_VisBoxMinY, RDPosY+AM.RocketDefenseNormal_VisBoxMaxY))
			{
				switch (RDState)
				{
				case 1: //Emerging from ground.
					{
						final int t = Time - Data[RDStart+2];
						// The state only advances on the tick where the elapsed time equals the
						// duration exactly.
						if (t != AM.RocketDefenseEmerge_Duration) break;
						// In PlayMode 2 the turning state is skipped.
						if (PlayMode == 2)
						{
							Data[RDStart+1] = 3;
						}
						else
						{
							// The start direction is 48 of 64 steps.
							Data[RDStart+6] = 48;
							Data[RDStart+1] = 2;
						}
						Data[RDStart+2] = Time;
						UpdateRocketDefense(RDStart);
						return;
					}
				case 2: //Emerged - turning the gun toward the target.
					{
						int GunDir = Data[RDStart+6];
						CalcRadialVec(GunDir);
						final int fGunDirX = Global.Res1;
						final int fGunDirY = Global.Res2;
						final int GunDirIndex = FindClosestDir16(fGunDirX, fGunDirY);
						final int GunPosX = RDPosX + AM.RocketDefenseEmerge_GunPosX;
						final int GunPosY = RDPosY + AM.RocketDefenseEmerge_GunPosY;
						CalcShootTargetPos(GunPosX, GunPosY);
						final int TargetPosX = Global.Res1;
						final int TargetPosY = Global.Res2;
						final int GunTargetDirX = TargetPosX - GunPosX;
						final int GunTargetDirY = TargetPosY - GunPosY;
						// Only the 16-direction buckets are compared, so turning stops as soon as
						// the gun lands in the target's bucket.
						if (GunDirIndex == FindClosestDir16(GunTargetDirX, GunTargetDirY))
						{
							Data[RDStart+1] = 3;
							Data[RDStart+2] = Time;
							UpdateRocketDefense(RDStart);
							return;
						}
						// The sign of the cross product picks the turn side. The long casts keep
						// the products from overflowing int.
						if ((long)GunTargetDirX * fGunDirY - (long)GunTargetDirY * fGunDirX < 0)
							GunDir++;
						else
							GunDir--;
						// Wraps to 0..63, for example 0 - 1 becomes 63.
						GunDir &= 63;
						Data[RDStart+6] = GunDir;
						CalcRadialVec(GunDir);
						final int fGunDirX2 = Global.Res1;
						final int fGunDirY2 = Global.Res2;
						final int GunDirIndex2 = FindClosestDir16(fGunDirX2, fGunDirY2);
						// The collision box follows the direction after this tick's turn.
						CalcRocketDefenseCollBox(RDStart, GunPosX, GunPosY, GunDirIndex2);
					}
					break;
				case 3: //Aiming at the target - shooting periodically.
					{
						final int GunPosX = RDPosX + AM.RocketDefenseEmerge_GunPosX;
						final int GunPosY = RDPosY + AM.RocketDefenseEmerge_GunPosY;
						int GunDirIndex, GunDirX, GunDirY;
						if (PlayMode == 2)
						{
							// A fixed direction, and the shooting branch is never reached in this
							// mode.
							GunDirIndex = 12;
						}
						else
						{
							CalcShootTargetPos(GunPosX, GunPosY);
							final int TargetPosX = Global.Res1;
							final int TargetPosY = Global.Res2;
							GunDirX = TargetPosX - GunPosX;
							GunDirY = TargetPosY - GunPosY;
							GunDirIndex = FindClosestDir16(GunDirX, GunDirY);
							// The count starts when state 3 begins. Entering at Time 1000 fires at
							// 1000, 1060, 1120 and so on.
							if ((Time-Data[RDStart+2])%60 == 0)
							{
								final int fBulletVelX, fBulletVelY;
								// The selector is constant, so velocity always comes from the
								// 16-direction index, matching the drawn barrel.
								switch (0)
								{
								case 0:
									CalcVel16(GunDirIndex, Script.RocketDefense_fBulletSpeed);
									break;
								case 1:
									CalcVel(GunDirX, GunDirY, Script.RocketDefense_fBulletSpeed);
									break;
								default:
									break;
								}
								fBulletVelX = Global.Res1;
								fBulletVelY = Global.Res2;

								int Bullet1PosX, Bullet1PosY, Bullet2PosX, Bullet2PosY;
								AnimPlayer.SetPos(GunPosX, GunPosY);
								// The index splits into index>>2 for the rotation and index&3 for
								// the shoot frame. For example, 13 gives rotation 3 with the
								// Shoot2 points.
								AnimPlayer.Rotate(GunDirIndex>>2);
								switch (GunDirIndex&3)
								{
								case 0:
									AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot1_Bullet1PosX, AM.RocketDefenseGunShoot1_Bullet1PosY);
									Bullet1PosX = Global.Res1;
									Bullet1PosY = Global.Res2;
									AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot1_Bullet2PosX, AM.RocketDefenseGunShoot1_Bullet2PosY);
									Bullet2PosX = Global.Res1;
									Bullet2PosY = Global.Res2;
									break;
								case 1:
									AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot2_Bullet1PosX, AM.RocketDefenseGunShoot2_Bullet1PosY);
									Bullet1PosX = Global.Res1;
									Bullet1PosY = Global.Res2;
									AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot2_Bullet2PosX, AM.RocketDefenseGunShoot2_Bullet2PosY);
									Bullet2PosX = Global.Res1;
									Bullet2PosY = Global.Res2;
									break;
								case 2:
									AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot3_Bullet1PosX, AM.RocketDefenseGunShoot3_Bullet1PosY);
									Bullet1PosX = Global.Res1;
									Bullet1PosY = Global.Res2;
									AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot3_Bullet2PosX, AM.RocketDefenseGunShoot3_Bullet2PosY);
									Bullet2PosX = Global.Res1;
									Bullet2PosY = Global.Res2;
									break;
								case 3:
									AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot4_Bullet1PosX, AM.RocketDefenseGunShoot4_Bullet1PosY);
									Bullet1PosX = Global.Res1;
									Bullet1PosY = Global.Res2;
									AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot4_Bullet2PosX, AM.RocketDefenseGunShoot4_Bullet2PosY);
									Bullet2PosX = Global.Res1;
									Bullet2PosY = Global.Res2;
									break;
								// Unreachable for values 0..3. It only gives the locals a definite
								// assignment.
								default:
									Bullet1PosX = 0;
									Bullet1PosY = 0;
									Bullet2PosX = 0;
									Bullet2PosY = 0;
									break;
								}

								// Two bullets leave the two muzzle points with the same velocity
								// and damage.
								BeginNewBullet();
								NewBullet_SetType(12);
								NewBullet_SetDamage(30);
								NewBullet_SetPos(Bullet1PosX, Bullet1PosY);
								NewBullet_SetVel(fBulletVelX, fBulletVelY);
								EndNewBullet();

								BeginNewBullet();
								NewBullet_SetType(12);
								NewBullet_SetDamage(30);
								NewBullet_SetPos(Bullet2PosX, Bullet2PosY);
								NewBullet_SetVel(fBulletVelX, fBulletVelY);
								EndNewBullet();
							}
						}
						CalcRocketDefenseCollBox(RDStart, GunPosX, GunPosY, GunDirIndex);
					}
					break;
				}
			}
			else
			{
				// Leaving view returns the defense to dormant, so it must pass the activation test
				// again.
				Data[RDStart+1] = 0;
				Data[RDStart+2] = Time;
			}
		}

		// Runs every tick in every state and stores back the handle UpdateScraps returns.
		Data[RDStart+16] = UpdateScraps(Data[RDStart+16]);
	}

}
