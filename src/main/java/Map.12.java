class Map {
	static int Time, DebrisPosY;
	static int DebrisPosX = Integer.MIN_VALUE;
	static final int[] Data = new int[16557];
	
	static int BulletCollBoxMinX, BulletCollBoxMaxX, BulletCollBoxMinY, BulletCollBoxMaxY;
	static boolean BulletHit;
	static int CollDamage;
	static int BlastCenterX, BlastCenterY, BlastRadius;
	static int RefViewportMinY, RefViewportMaxY;
	static int BodyMinX, BodyMaxX, BodyMinY, BodyMaxY;
	static int RCollBoxRows[];
	static int BomberTurretIndex;
	
	static int PlayMode;
	static int EnumCollGeomMode;

	static void MarkAnimsForBullets() {
		AnimPlayer.Mark( AM.BulletM1, 15 );
		AnimPlayer.Mark( AM.BulletM2, 15 );
		AnimPlayer.Mark( AM.BulletM3, 1 );
		AnimPlayer.Mark( AM.BulletM4, 15 );
		AnimPlayer.Mark( AM.BulletM5, 15 );
		AnimPlayer.Mark( AM.BulletM6Move1, 15 );
		AnimPlayer.Mark( AM.BulletM6Move2, 15 );
		AnimPlayer.Mark( AM.BulletM6Move3, 15 );
		AnimPlayer.Mark( AM.BulletM6Move4, 15 );
		AnimPlayer.Mark( AM.BulletM7, 1 );
		AnimPlayer.Mark( AM.BulletM8, 1 );
		AnimPlayer.Mark( AM.BulletM9, 1 );
		AnimPlayer.Mark( AM.BulletM10, 1 );
		AnimPlayer.Mark( AM.BulletM11, 15 );
		AnimPlayer.Mark( AM.BulletM12, 15 );
		
		AnimPlayer.Mark( AM.RocketMove1, 15 );
		AnimPlayer.Mark( AM.RocketMove2, 15 );
		AnimPlayer.Mark( AM.RocketMove3, 15 );
		AnimPlayer.Mark( AM.RocketMove4, 15 );

		AnimPlayer.Mark( AM.BomberBomb, 15 );
	}
	
	static void TestCollHeroLaserRaysWithEnemies() {
		if (PlayMode == 0 && Hero.HasLaserRays()) {
			for (int RayIndex = 0; RayIndex < 2; ++RayIndex) {
				int RayCollBoxMinX, RayCollBoxMaxX, RayCollBoxMinY, RayCollBoxMaxY;
				switch (RayIndex) {
				case 0:
					RayCollBoxMinX = Hero.LaserRay1CollBoxMinX;
					RayCollBoxMaxX = Hero.LaserRay1CollBoxMaxX;
					RayCollBoxMinY = Hero.LaserRay1CollBoxMinY;
					RayCollBoxMaxY = Hero.LaserRay1CollBoxMaxY;
					break;
				case 1:
					RayCollBoxMinX = Hero.LaserRay2CollBoxMinX;
					RayCollBoxMaxX = Hero.LaserRay2CollBoxMaxX;
					RayCollBoxMinY = Hero.LaserRay2CollBoxMinY;
					RayCollBoxMaxY = Hero.LaserRay2CollBoxMaxY;
					break;
				// This branch is never reached. It only gives every local a value, as Java
				// requires before use.
				default:
					RayCollBoxMaxX = 0;
					RayCollBoxMaxY = 0;
					RayCollBoxMinX = RayCollBoxMaxX;
					RayCollBoxMinY = RayCollBoxMaxY;
					break;
				}
				BulletCollBoxMinX = RayCollBoxMinX;
				BulletCollBoxMaxX = RayCollBoxMaxX;
				boolean Hit = false;
				// Test the ray in 5 vertical segments, clipped to the reference viewport
				for (int Seg = 0; Seg < 5; ++Seg) {
					// Segment bounds share endpoints, so the 5 pieces cover the ray without gaps.
					// For example, a span of 0..100 splits at 20, 40, 60 and 80.
					BulletCollBoxMinY = Math.max(RayCollBoxMinY + (RayCollBoxMaxY - RayCollBoxMinY) * Seg / 5, RefViewportMinY);
					BulletCollBoxMaxY = Math.min(RayCollBoxMinY + (RayCollBoxMaxY - RayCollBoxMinY) * (Seg + 1) / 5, RefViewportMaxY);
					// Segments clipped entirely outside the viewport are skipped.
					if (BulletCollBoxMinY < BulletCollBoxMaxY) {
						EnumCollGeomMode = 0;
						// BulletHit is reset for each segment. Hit keeps whether any segment hit,
						// and only that decides the hit time.
						BulletHit = false;
						CollDamage = 5;
						EnumEnemyCollGeom();
						Hit = Hit || BulletHit;
					}
				}
				if (Hit) {
					switch (RayIndex) {
					case 0:
						Hero.Laser1HitTime = Time;
						break;
					case 1:
						Hero.Laser2HitTime = Time;
						break;
					}
				}
			}
		}
	}
	
	/**
	 * An axis-aligned box is 4 consecutive ints in Data: MinX, MaxX, MinY, MaxY.
	 */
	static boolean YieldCollABox(int BoxStart) {
		return YieldCollABox(Data[BoxStart + 0], Data[BoxStart + 1], Data[BoxStart + 2], Data[BoxStart + 3]);
	}
	
	/**
	 * The meaning of the result depends on EnumCollGeomMode. Mode 0 tests the bullet box, 1 either
	 * hero box, 2 the live turrets 4 and 5, 3 the blast circle and 4 the reference viewport. Any
	 * other mode reports no hit.
	 */
	static boolean YieldCollABox(int BoxMinX, int BoxMaxX, int BoxMinY, int BoxMaxY) {
		boolean Hit = true;
		switch (EnumCollGeomMode) {
		case 0:
			{
				BodyMinX = BulletCollBoxMinX;
				BodyMaxX = BulletCollBoxMaxX;
				BodyMinY = BulletCollBoxMinY;
				BodyMaxY = BulletCollBoxMaxY;
				if (TestHitWithACollBox(BoxMinX, BoxMaxX, BoxMinY, BoxMaxY)) {
					// BulletHit is only ever set here, never cleared, so it records whether any
					// box hit during one enumeration.
					BulletHit = true;
				} else {
					Hit = false;
				}
				break;
			}
		case 1:
			{
				BodyMinX = Hero.CollBox1MinX;
				BodyMaxX = Hero.CollBox1MaxX;
				BodyMinY = Hero.CollBox1MinY;
				BodyMaxY = Hero.CollBox1MaxY;
				if (!TestHitWithACollBox(BoxMinX, BoxMaxX, BoxMinY, BoxMaxY)) {
					BodyMinX = Hero.CollBox2MinX;
					BodyMaxX = Hero.CollBox2MaxX;
					BodyMinY = Hero.CollBox2MinY;
					BodyMaxY = Hero.CollBox2MaxY;
					if (!TestHitWithACollBox(BoxMinX, BoxMaxX, BoxMinY, BoxMaxY)) {
						Hit = false;
					}
				}
				break;
			}
		case 2:
			{
				BomberTurretIndex = 4;
				// After a hit, BomberTurretIndex is left at the turret that was hit. After a miss,
				// it ends at 6.
				for (; BomberTurretIndex <= 5; ++ BomberTurretIndex) {
					if (Bomber.Turrets_Health[BomberTurretIndex] > 0) {
						int TurretPosX = Bomber.Turrets_PosX[BomberTurretIndex];
						int TurretPosY = Bomber.Turrets_PosY[BomberTurretIndex];
						BodyMinX = AM.TurretShoot1_CollisionBoxMinX + TurretPosX;
						BodyMaxX = AM.TurretShoot1_CollisionBoxMaxX + TurretPosX;
						BodyMinY = AM.TurretShoot1_CollisionBoxMinY + TurretPosY;
						BodyMaxY = AM.TurretShoot1_CollisionBoxMaxY + TurretPosY;
						if (TestHitWithACollBox(BoxMinX, BoxMaxX, BoxMinY, BoxMaxY)) {
							return Hit;
						}
					}
				}
				Hit = false;
				break;
			}
		case 3:
			{
				// Sample a 9x9 grid of points on the box against the blast circle
				for (int U = 0; U <= 8; ++U) {
					// U runs 0..8 with >> 3, so both box edges are sampled. For example, width 16
					// gives the offsets 0, 2, ... 16.
					int X = BoxMinX + ((BoxMaxX - BoxMinX) * U >> 3);
					for (int V = 0; V <= 8; ++V) {
						int Y = BoxMinY + ((BoxMaxY - BoxMinY) * V >> 3);
						if ((X - BlastCenterX) * (X - BlastCenterX) + (Y - BlastCenterY) * (Y - BlastCenterY) <= BlastRadius * BlastRadius) {
							DebrisPosX = X;
							DebrisPosY = Y;
							return Hit;
						}
					}
				}
				Hit = false;
				break;
			}
		case 4:
			{
				if (RectOverlapsRefViewport(BoxMinX, BoxMaxX, BoxMinY, BoxMaxY)) {
					DebrisPosX = BoxMinX + BoxMaxX >> 1;
					DebrisPosY = BoxMinY + BoxMaxY >> 1;
				} else {
					Hit = false;
				}
				break;
			}
		default:
			Hit = false;
			break;
		}
		return Hit;
	}
	
	/**
	 * A rotated box is 8 consecutive ints in Data, laid out as CalcRBox writes them.
	 */
	static boolean YieldCollRBox(int BoxStart) {
		boolean Hit;
		switch (EnumCollGeomMode) {
		case 0:
			{
				BodyMinX = BulletCollBoxMinX;
				BodyMaxX = BulletCollBoxMaxX;
				BodyMinY = BulletCollBoxMinY;
				BodyMaxY = BulletCollBoxMaxY;			
				if (Hit = TestHitWithRCollBox(BoxStart)) {
					BulletHit = true;
				}
				break;
			}
		case 1:
			{
				BodyMinX = Hero.CollBox1MinX;
				BodyMaxX = Hero.CollBox1MaxX;
				BodyMinY = Hero.CollBox1MinY;
				BodyMaxY = Hero.CollBox1MaxY;	
				if (!(Hit = TestHitWithRCollBox(BoxStart))) {
					BodyMinX = Hero.CollBox2MinX;
					BodyMaxX = Hero.CollBox2MaxX;
					BodyMinY = Hero.CollBox2MinY;
					BodyMaxY = Hero.CollBox2MaxY;
					Hit = TestHitWithRCollBox(BoxStart);
				}
				break;
			}
		case 2:
			{
				BomberTurretIndex = 4;
				for (; BomberTurretIndex <= 5; ++ BomberTurretIndex) {
					if (Bomber.Turrets_Health[BomberTurretIndex] > 0) {
						int TurretPosX = Bomber.Turrets_PosX[BomberTurretIndex];
						int TurretPosY = Bomber.Turrets_PosY[BomberTurretIndex];
						BodyMinX = AM.TurretShoot1_CollisionBoxMinX + TurretPosX;
						BodyMaxX = AM.TurretShoot1_CollisionBoxMaxX + TurretPosX;
						BodyMinY = AM.TurretShoot1_CollisionBoxMinY + TurretPosY;
						BodyMaxY = AM.TurretShoot1_CollisionBoxMaxY + TurretPosY;
						if (Hit = TestHitWithRCollBox(BoxStart)) {
							return Hit;
						}
					}
				}
				Hit = false;
				break;
			}
		case 3:
			{
				int Vert1X = Data[BoxStart + 0], Vert1Y = Data[BoxStart + 1];
				int Vert2X = Data[BoxStart + 2], Vert2Y = Data[BoxStart + 3];
				int Vert4X = Data[BoxStart + 6], Vert4Y = Data[BoxStart + 7];
				// Sample a 9x9 grid of points along the box's two edge directions
				for (int U = 0; U <= 8; ++U) {
					int X0 = Vert1X + ((Vert2X - Vert1X) * U >> 3);
					int Y0 = Vert1Y + ((Vert2Y - Vert1Y) * U >> 3);
					for (int V = 0; V <= 8; ++V) {
						int X = X0 + ((Vert4X - Vert1X) * V >> 3);
						int Y = Y0 + ((Vert4Y - Vert1Y) * V >> 3);
						if ((X - BlastCenterX) * (X - BlastCenterX) + (Y - BlastCenterY) * (Y - BlastCenterY) <= BlastRadius * BlastRadius) {
							DebrisPosX = X;
							DebrisPosY = Y;
							Hit = true;
							return Hit;
						}
					}
				}
				Hit = false;
				break;
			}
		case 4:
			{ 
				int Vert1X = Data[BoxStart + 0], Vert1Y = Data[BoxStart + 1];
				int Vert2X = Data[BoxStart + 2], Vert2Y = Data[BoxStart + 3];
				int Vert3X = Data[BoxStart + 4], Vert3Y = Data[BoxStart + 5];
				int Vert4X = Data[BoxStart + 6], Vert4Y = Data[BoxStart + 7];
				// The viewport test uses the corners' bounding box, while the debris goes to the
				// average of the four corners.
				int BoxMinX = Math.min(Vert1X, Math.min(Vert2X, Math.min(Vert3X, Vert4X))); 
				int BoxMaxX = Math.max(Vert1X, Math.max(Vert2X, Math.max(Vert3X, Vert4X)));
				int BoxMinY = Math.min(Vert1Y, Math.min(Vert2Y, Math.min(Vert3Y, Vert4Y)));
				int BoxMaxY = Math.max(Vert1Y, Math.max(Vert2Y, Math.max(Vert3Y, Vert4Y)));
				if (RectOverlapsRefViewport(BoxMinX, BoxMaxX, BoxMinY, BoxMaxY)) {
					int CenterX = (Vert1X + Vert2X + Vert3X + Vert4X) >> 2;
					int CenterY = (Vert1Y + Vert2Y + Vert3Y + Vert4Y) >> 2;
					DebrisPosX = CenterX;
					DebrisPosY = CenterY;
					Hit = true;
				} else {
					Hit = false;
				}
				break;
			}
		default:
			{
				Hit = false;
				break;
			}
		}
		return Hit;
	}
	
	/**
	 * This restores the "no debris" sentinel, the same value DebrisPosX starts with.
	 */
	static void EndHandleColl() {
		switch (EnumCollGeomMode) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			DebrisPosX = Integer.MIN_VALUE;
			break;
		default:
			break;
		}
	}

	/**
	 * Mode 0 reports whether any box was hit. Mode 1 reports true once the hero is no longer
	 * shown. All other modes report false.
	 */
	static boolean ExitEnumCollGeom() {
		boolean Result = false;
		switch (EnumCollGeomMode) {
		case 0:
			Result = BulletHit;
			break;
		case 1:
			if (!Hero.IsShown()) {
				Result = true;
			}
			break;
		default:
			break;
		}
		return Result;
	}
	
	/**
	 * Ranges are half-open, so boxes that only share an edge do not hit. On a hit, the debris goes
	 * to the centre of the intersection. Note that + binds tighter than >>.
	 */
	static boolean TestHitWithACollBox(int CollBoxMinX, int CollBoxMaxX, int CollBoxMinY, int CollBoxMaxY) {
		boolean Hit = false;
		int MinX = Math.max(CollBoxMinX, BodyMinX);
		int MaxX = Math.min(CollBoxMaxX, BodyMaxX);
		if (MinX < MaxX) {
			int MinY = Math.max(CollBoxMinY, BodyMinY);
			int MaxY = Math.min(CollBoxMaxY, BodyMaxY);
			if (MinY < MaxY) {
				DebrisPosX = MinX + MaxX >> 1;
				DebrisPosY = MinY + MaxY >> 1;
				Hit = true;
			}
		}
		return Hit;
	}
	
	static boolean TestHitWithRCollBox(int CollBoxStart) {
		int Height = BodyMaxY - BodyMinY;
		int Vert1X = Data[CollBoxStart + 0], Vert1Y = Data[CollBoxStart + 1];
		int Vert2X = Data[CollBoxStart + 2], Vert2Y = Data[CollBoxStart + 3];
		int Vert3X = Data[CollBoxStart + 4], Vert3Y = Data[CollBoxStart + 5];
		int Vert4X = Data[CollBoxStart + 6], Vert4Y = Data[CollBoxStart + 7];
		int CollBoxMinX = Math.min(Vert1X, Math.min(Vert2X, Math.min(Vert3X, Vert4X))); 
		int CollBoxMaxX = Math.max(Vert1X, Math.max(Vert2X, Math.max(Vert3X, Vert4X)));
		if (Math.max(CollBoxMinX, BodyMinX) < Math.min(CollBoxMaxX, BodyMaxX)) {
			int CollBoxMinY = Math.min(Vert1Y, Math.min(Vert2Y, Math.min(Vert3Y, Vert4Y)));
			int CollBoxMaxY = Math.max(Vert1Y, Math.max(Vert2Y, Math.max(Vert3Y, Vert4Y)));
			if (Math.max(CollBoxMinY, BodyMinY) < Math.min(CollBoxMaxY, BodyMaxY)) {
				// Rasterize the rotated box into per-row [MinX, MaxX) spans over the body's rows
				for (int Row = BodyMinY; Row < BodyMaxY; ++Row) {
					RCollBoxRows[(Row - BodyMinY << 1) + 0] = Integer.MIN_VALUE;
					RCollBoxRows[(Row - BodyMinY << 1) + 1] = Integer.MIN_VALUE;
				}
				AddRCollBoxEdge(Vert1X, Vert1Y, Vert2X, Vert2Y);
				AddRCollBoxEdge(Vert2X, Vert2Y, Vert3X, Vert3Y);
				AddRCollBoxEdge(Vert3X, Vert3Y, Vert4X, Vert4Y);
				AddRCollBoxEdge(Vert4X, Vert4Y, Vert1X, Vert1Y);
				// Accumulate the centroid of the overlapping pixels
				int TotalX = 0, TotalY = 0;
				int NumOverlapPixels = 0;
				for (int Row = BodyMinY; Row < BodyMaxY; ++Row) {
					int RowMinX = RCollBoxRows[(Row - BodyMinY << 1) + 0];
					int RowMaxX = RCollBoxRows[(Row - BodyMinY << 1) + 1];
					int MinX = Math.max(RowMinX, BodyMinX);
					int MaxX = Math.min(RowMaxX, BodyMaxX);
					if (MinX < MaxX) {
						MinX -= BodyMinX; MaxX -= BodyMinX;
						// This is the sum of the column offsets MinX through MaxX-1. For example,
						// MinX 2 and MaxX 5 give (20 - 2) >> 1 = 9 = 2+3+4. Offsets are taken from
						// BodyMinX to keep the totals small.
						TotalX += ((MaxX - 1) * MaxX - (MinX - 1) * MinX >> 1);
						TotalY += (MaxX - MinX) * (Row - BodyMinY); 
						NumOverlapPixels += MaxX - MinX;
					}
				}
				
				// The two bounding boxes can overlap while the rotated shape misses the body, for
				// example near a corner. In that case no pixels count and there is no hit.
				if (NumOverlapPixels == 0) {
					return false;
				} else {
					DebrisPosX = BodyMinX + TotalX / NumOverlapPixels;
					DebrisPosY = BodyMinY + TotalY / NumOverlapPixels;
					return true;
				}
			}
		}
		return false;
	}
	
	static void AddRCollBoxEdge(int X1, int Y1, int X2, int Y2) {
		// Upward edges set the row's left bound, downward edges its right bound (14-bit fixed point)
		if (Y2 < Y1) {
			int Row1 = Math.max(Y2, BodyMinY);
			int Row2 = Math.min(Y1, BodyMaxY);
			if (Row1 < Row2) {
				int FDX = ((X1 - X2) << 14) / (Y1 - Y2);
				int FX = (X2 << 14) + (Row1 - Y2) * FDX + (FDX >> 1) + (1 << 14 >> 1);
				for (int Row = Row1; Row < Row2; ++Row) {
					RCollBoxRows[(Row - BodyMinY << 1) + 0] = FX >> 14;
					FX += FDX;
				}
			}
		} else if (Y1 < Y2) {
			int Row1 = Math.max(Y1, BodyMinY);
			int Row2 = Math.min(Y2, BodyMaxY);
			if (Row1 < Row2) {
				int FDX = ((X2 - X1) << 14) / (Y2 - Y1);
				int FX = (X1 << 14) + (Row1 - Y1) * FDX + (FDX >> 1) + (1 << 14 >> 1);
				for (int Row = Row1; Row < Row2; ++Row) {
					RCollBoxRows[(Row - BodyMinY << 1) + 1] = FX >> 14;
					FX += FDX;
				}
			}
		}
	}

	/**
	 * This writes 8 ints: the corners (MaxX,MaxY), (MinX,MaxY), (MinX,MinY) and (MaxX,MinY), each
	 * rotated and offset by the centre. They follow in order around the box, which AddRCollBoxEdge
	 * relies on. Vert2-Vert1 and Vert4-Vert1 are the two edge directions sampled in blast mode.
	 */
	static void CalcRBox(int BoxStart, int MinX, int MaxX, int MinY, int MaxY, int CenterX, int CenterY, int FCos, int FSin) {
		Data[BoxStart + 0] = Global.RoundFixed(FCos * MaxX - FSin * MaxY) + CenterX;
		Data[BoxStart + 1] = Global.RoundFixed(FSin * MaxX + FCos * MaxY) + CenterY;
		Data[BoxStart + 2] = Global.RoundFixed(FCos * MinX - FSin * MaxY) + CenterX;
		Data[BoxStart + 3] = Global.RoundFixed(FSin * MinX + FCos * MaxY) + CenterY;
		Data[BoxStart + 4] = Global.RoundFixed(FCos * MinX - FSin * MinY) + CenterX;
		Data[BoxStart + 5] = Global.RoundFixed(FSin * MinX + FCos * MinY) + CenterY;
		Data[BoxStart + 6] = Global.RoundFixed(FCos * MaxX - FSin * MinY) + CenterX;
		Data[BoxStart + 7] = Global.RoundFixed(FSin * MaxX + FCos * MinY) + CenterY;
	}
	
	/**
	 * Global.Res1..Res4 are only widened here (min X, max X, min Y, max Y), so the caller must
	 * seed them before the first box.
	 */
	static void ExpandBoundsWithRBox(int BoxStart) {
		for (int VertIndex = 0; VertIndex < 4; ++VertIndex) { 
			int X = Data[(VertIndex << 1) + BoxStart + 0];
			int Y = Data[(VertIndex << 1) + BoxStart + 1];
			Global.Res1 = Math.min(Global.Res1, X);
			Global.Res2 = Math.max(Global.Res2, X);
			Global.Res3 = Math.min(Global.Res3, Y);
			Global.Res4 = Math.max(Global.Res4, Y);
		}
	}

	static void PaintFireHole() {
		// Values outside 0..2 paint nothing.
		switch (Global.RandomNum(0, 2)) {
		case 0:
			AnimPlayer.Paint( AM.FireHole1, Time );
			break;
		case 1:
			AnimPlayer.Paint( AM.FireHole2, Time );
			break;
		case 2:
			AnimPlayer.Paint( AM.FireHole3, Time );
			break;
		}
	}

	static void MarkAnimsForFireHole() {
		AnimPlayer.Mark( AM.FireHole1, 1 );
		AnimPlayer.Mark( AM.FireHole2, 1 );
		AnimPlayer.Mark( AM.FireHole3, 1 );
	}

	static void SetTurretBullet1Pos(int TurretPosX, int TurretPosY, int TurretDirIndex) {
		AnimPlayer.SetPos( TurretPosX, TurretPosY );
		// The low 2 bits choose the shoot animation and the rest give the rotation. For example,
		// index 6 means Rotate(1) with TurretShoot3.
		AnimPlayer.Rotate( TurretDirIndex >> 2 );
		switch (TurretDirIndex & 3) {
		case 0:
			AnimPlayer.GetRect( AM.TurretShoot1, AM.TurretShoot1_Bullet1Marker, 0 );
			break;
		case 1:
			AnimPlayer.GetRect( AM.TurretShoot2, AM.TurretShoot2_Bullet1Marker, 0 );
			break;
		case 2:
			AnimPlayer.GetRect( AM.TurretShoot3, AM.TurretShoot3_Bullet1Marker, 0 );
			break;
		case 3:
			AnimPlayer.GetRect( AM.TurretShoot4, AM.TurretShoot4_Bullet1Marker, 0 );
			break;
		}
		// The bullet starts at the marker rect's min corner, read from Res1 and Res3.
		NewBullet_SetPos( Global.Res1, Global.Res3 );
	}
}
