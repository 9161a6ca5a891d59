class Map
{
	// States
		static final int ZONESTATE_NONE		= 0;
		static final int ZONESTATE_FALLING	= 1;
	// Side
		static final int SIDE_LEFT		= 0;
		static final int SIDE_RIGHT	= 1;
		static final int SIDE_BOTTOM	= 2;
		static final int SIDE_TOP		= 3;
	// Hole type
		static final int HOLETYPE_CRACK	= 0;
		static final int HOLETYPE_HOLE		= 1;
	// Slit type
		static final int SLITTYPE_CRACK1	= 0;	// One part
		static final int SLITTYPE_CRACK2	= 1;	// Two parts

	// Game state
		static int PlayMode;
		static int Time;

	// Camera and viewport
		static int RealCamPosX;
		static int RealCamPosY;
		static int RealViewportMinX;
		static int RealViewportMinY;
		static int RealViewportMaxX;
		static int RealViewportMaxY;
		static int RefCamPosX;
		static int RefCamPosY;
		static int RefViewportMinY;
		static int ViewportRelMinX;
		static int ViewportRelMaxX;
		static int ViewportRelMaxY;

	// Cut scene
		static int CutScene_Mig1PosX;
		static int CutScene_Mig1PosY;

	// Collision enumeration
		static int EnumCollGeomMode;
		static int CollDamage;
		static int NumDestroyedWeakEnemies;

	// Cracks
		static final byte[] PoorSides		= new byte[4];
		static final byte[] UnusedTypes	= new byte[2];
		// Holes
			static int NumHoles;
			static final byte[] Holes_Type		= new byte[2];
			static final short[] Holes_PosX	= new short[2];
			static final short[] Holes_PosY	= new short[2];
			static final byte[] Holes_Rot		= new byte[2];
		// Slits
			static int NumSlits;
			static final byte[] Slits_Type			= new byte[6];
			static final byte[] Slits_Side			= new byte[6];
			static final short[] Slits_Pos			= new short[6];
			static final boolean[] Slits_Mirror	= new boolean[6];
			static final byte[] Slits_NumShownParts	= new byte[6];

	// Time of start of ultimate blast
		static int UltimateBlastStartTime;

	// Meteors
		static int NumMeteors;
		static int DesiredNumMeteors;
		static final byte[] Meteors_Layer	= new byte[200];	// BGLayerIndex
		static final short[] Meteors_PosX	= new short[200];
		static final int[] Meteors_fPosY	= new int[200];
		static final int[] Meteors_fSpeed	= new int[200];

	// Energy lines
		// Line types
			static final int ENERGYLINETYPE_NONE	= 0;
			static final int ENERGYLINETYPE_1		= 1;
			static final int ENERGYLINETYPE_2		= 2;
		static int EnergyLineType;
		static int fEnergyLinePosY;
			
		static boolean WantEnergyLines;

	// Current zone state
		static int ZoneState;
		static int fZonePosY;
		static int NumZoneRows;
		static int NumZoneBands;

	/**
	 * NumHoles must be below 2 on entry, because every Holes_ array holds two entries.
	 */
	static void AddHole()
	{
		int Type = Global.RandomNum(HOLETYPE_CRACK, HOLETYPE_HOLE);
		Holes_Type[NumHoles] = (byte) Type;
		int Rot = Global.RandomNum(0, 3);
		Holes_Rot[NumHoles] = (byte) Rot;
		// Get size
		AnimPlayer.SetPos(0, 0);
		AnimPlayer.Rotate(Rot);
		switch (Type)
		{
		case HOLETYPE_CRACK:
			AnimPlayer.TransformRect(
				Anim.HoleA_CellMinX, Anim.HoleA_CellMaxX,
				Anim.HoleA_CellMinY, Anim.HoleA_CellMaxY
			);
			break;
		case HOLETYPE_HOLE:
			AnimPlayer.TransformRect(
				Anim.HoleB_CellMinX, Anim.HoleB_CellMaxX,
				Anim.HoleB_CellMinY, Anim.HoleB_CellMaxY
			);
			break;
		}
		int CellMinX = Global.Res1;
		int CellMaxX = Global.Res2;
		int CellMinY = Global.Res3;
		int CellMaxY = Global.Res4;
		// Position (X)
		int PosMinX = 0 - CellMinX;
		int PosMaxX = Global.ScreenWidth - CellMaxX;
		if (PosMinX <= PosMaxX)
			Holes_PosX[NumHoles] = (short) Global.RandomNum(PosMinX, PosMaxX);
		else
			Holes_PosX[NumHoles] = (short) (Global.ScreenWidth >> 1);
		// Position (Y)
		int PosMinY = 0 - CellMinY;
		int PosMaxY = Global.ScreenHeight - CellMaxY;
		if (PosMinY <= PosMaxY)
			Holes_PosY[NumHoles] = (short) Global.RandomNum(PosMinY, PosMaxY);
		else
			Holes_PosY[NumHoles] = (short) (Global.ScreenHeight >> 1);
		NumHoles++;
	}

	/**
	 * NumSlits must be below 6 on entry, because every Slits_ array holds six entries.
	 */
	static void AddSlit()
	{
		// Increase number of parts of existing slits
		GrowSlits();
		// Find side
			// Count slits on each side
			int NumSlits_Left = 0;
			int NumSlits_Right = 0;
			int NumSlits_Bottom = 0;
			int NumSlits_Top = 0;
			int i;
			for (i = 0; i < NumSlits; i++)
				switch (Slits_Side[i])
				{
				case SIDE_LEFT:
					NumSlits_Left++;
					break;
				case SIDE_RIGHT:
					NumSlits_Right++;
					break;
				case SIDE_BOTTOM:
					NumSlits_Bottom++;
					break;
				case SIDE_TOP:
					NumSlits_Top++;
					break;
				}
			// Find side with smallest number of slits
			int PoorSlits = Math.min(
				Math.min(NumSlits_Left, NumSlits_Right),
				Math.min(NumSlits_Bottom, NumSlits_Top)
			);
			// Collect list of sides with smallest number of slits
			int NumPoorSides = 0;
			if (NumSlits_Left == PoorSlits)
				PoorSides[NumPoorSides++] = SIDE_LEFT;
			if (NumSlits_Right == PoorSlits)
				PoorSides[NumPoorSides++] = SIDE_RIGHT;
			if (NumSlits_Bottom == PoorSlits)
				PoorSides[NumPoorSides++] = SIDE_BOTTOM;
			if (NumSlits_Top == PoorSlits)
				PoorSides[NumPoorSides++] = SIDE_TOP;
			// Select side randomly
			int Side = PoorSides[Global.RandomNum(0, NumPoorSides - 1)];
			Slits_Side[NumSlits] = (byte) Side;
		// Find slit type
			// Get used slit types
			boolean Type1_Used = false;
			boolean Type2_Used = false;
			for (i = 0; i < NumSlits; i++)
				if (Slits_Side[i] == Side)
					switch (Slits_Type[i])
					{
					case SLITTYPE_CRACK1:
						Type1_Used = true;
						break;
					case SLITTYPE_CRACK2:
						Type2_Used = true;
						break;
					}
			// Collect list of unused slit types
			int NumUnusedTypes = 0;
			if (!Type1_Used)
				UnusedTypes[NumUnusedTypes++] = SLITTYPE_CRACK1;
			if (!Type2_Used)
				UnusedTypes[NumUnusedTypes++] = SLITTYPE_CRACK2;
			// Select type
			int Type;
			boolean Mirror;
			// A side first gets slit types it does not yet have. Once both types appear on that
			// side, a mirrored copy of either type is used instead.
			if (NumUnusedTypes != 0)
			{
				Type = UnusedTypes[Global.RandomNum(0, NumUnusedTypes - 1)];
				Mirror = false;
			}
			else
			{	// All types used
				Type = Global.RandomNum(SLITTYPE_CRACK1, SLITTYPE_CRACK2);
				Mirror = true;
			}
			Slits_Type[NumSlits] = (byte) Type;
			Slits_Mirror[NumSlits] = Mirror;
		// Get size
		AnimPlayer.SetPos(0, 0);
		switch (Side)
		{
		case SIDE_LEFT:
			AnimPlayer.Rotate(3);
			break;
		case SIDE_RIGHT:
			AnimPlayer.Rotate(1);
			break;
		case SIDE_TOP:
			AnimPlayer.Rotate(2);
			break;
		}
		if (Mirror)
			AnimPlayer.MirrorRelYAxis();
		switch (Type)
		{
		case SLITTYPE_CRACK1:
			AnimPlayer.TransformRect(
				Anim.SlitA_CellMinX, Anim.SlitA_CellMaxX,
				Anim.SlitA_CellMinY, Anim.SlitA_CellMaxY
			);
			break;
		case SLITTYPE_CRACK2:
			AnimPlayer.TransformRect(
				Anim.SlitB_CellMinX, Anim.SlitB_CellMaxX,
				Anim.SlitB_CellMinY, Anim.SlitB_CellMaxY
			);
			break;
		}
		// TransformRect leaves the transformed bounds in Res1..Res4 as min X, max X, min Y, max Y.
		int CellMinX = Global.Res1;
		int CellMaxX = Global.Res2;
		int CellMinY = Global.Res3;
		int CellMaxY = Global.Res4;
		// Position
		switch (Side)
		{
		case SIDE_LEFT:
		case SIDE_RIGHT:
			int PosMinY = 0 - CellMinY;
			int PosMaxY = Global.ScreenHeight - CellMaxY;
			if (PosMinY <= PosMaxY)
				Slits_Pos[NumSlits] = (short) Global.RandomNum(PosMinY, PosMaxY);
			else
				Slits_Pos[NumSlits] = (short) (Global.ScreenHeight >> 1);
			break;
		case SIDE_BOTTOM:
		case SIDE_TOP:
			int PosMinX = 0 - CellMinX;
			int PosMaxX = Global.ScreenWidth - CellMaxX;
			if (PosMinX <= PosMaxX)
				Slits_Pos[NumSlits] = (short) Global.RandomNum(PosMinX, PosMaxX);
			else
				Slits_Pos[NumSlits] = (short) (Global.ScreenWidth >> 1);
			break;
		}
		// Other
		Slits_NumShownParts[NumSlits] = 1;
		NumSlits++;
	}

	static void GrowSlits()
	{
		int i;
		for (i = 0; i < NumSlits; i++)
			switch (Slits_Type[i])
			{
			case SLITTYPE_CRACK2:
				if (Slits_NumShownParts[i] < 2)
					Slits_NumShownParts[i]++;
				break;
			}
	}

	static void PaintCracks()
	{
		// Crack slits
		int SlitIndex;
		for (SlitIndex = 0; SlitIndex < NumSlits; SlitIndex++)
		{
			switch (Slits_Side[SlitIndex])
			{
			case SIDE_LEFT:
				AnimPlayer.SetPos(0, Slits_Pos[SlitIndex]);
				AnimPlayer.Rotate(3);
				break;
			case SIDE_RIGHT:
				AnimPlayer.SetPos(Global.ScreenWidth, Slits_Pos[SlitIndex]);
				AnimPlayer.Rotate(1);
				break;
			case SIDE_BOTTOM:
				AnimPlayer.SetPos(Slits_Pos[SlitIndex], 0);
				break;
			case SIDE_TOP:
				AnimPlayer.SetPos(Slits_Pos[SlitIndex], Global.ScreenHeight);
				AnimPlayer.Rotate(2);
				break;
			}
			if (Slits_Mirror[SlitIndex])
				AnimPlayer.MirrorRelYAxis();
			switch (Slits_Type[SlitIndex])
			{
			case SLITTYPE_CRACK1:
				AnimPlayer.Paint(Anim.SlitA, 0);
				break;
			case SLITTYPE_CRACK2:
				int NumShownSegments = Slits_NumShownParts[SlitIndex];
				// With one part shown, the second node is hidden for this paint only.
				// ResetNodeParams then clears the override so it cannot affect later slits.
				if (NumShownSegments < 2)
					AnimPlayer.SetNodeVis(Anim.SlitB_Part2, false);
				AnimPlayer.Paint(Anim.SlitB, 0);
				AnimPlayer.ResetNodeParams();
				break;
			}
		}
		// Crack holes
		int HoleIndex;
		for (HoleIndex = 0; HoleIndex < NumHoles; HoleIndex++)
		{
			AnimPlayer.SetPos(Holes_PosX[HoleIndex], Holes_PosY[HoleIndex]);
			AnimPlayer.Rotate(Holes_Rot[HoleIndex]);
			switch (Holes_Type[HoleIndex])
			{
			case HOLETYPE_CRACK:
				AnimPlayer.Paint(Anim.HoleA, 0);
				break;
			case HOLETYPE_HOLE:
				AnimPlayer.Paint(Anim.HoleB, 0);
				break;
			}
		}
	}

	static void MarkAnimsForCracks()
	{
		AnimPlayer.Mark(Anim.HoleA, 15);
		AnimPlayer.Mark(Anim.HoleB, 15);
		AnimPlayer.Mark(Anim.SlitA, 255);
		AnimPlayer.Mark(Anim.SlitB, 255);
	}

	static void InitUltimateBlast()
	{
		// This backdates the start by 1000, so no blast is active after init as long as
		// BlastDuration is at most 1000.
		UltimateBlastStartTime = Time - 1000;
	}

	static boolean HasUltimateBlast()
	{
		int BlastTime = Time - UltimateBlastStartTime;
		return (BlastTime < Anim.UltimateBlast_BlastDuration);
	}

	static int MaxBlastedEnemies;

	static void UpdateUltimateBlast()
	{
		// Ultimate blast
		int BlastTime = Time - UltimateBlastStartTime;
		if (BlastTime < Anim.UltimateBlast_BlastDuration)
			if (BlastTime == Anim.UltimateBlast_DamageEnemiesStart - Anim.UltimateBlast_BlastStart)
			{	// Damage all enemies at once
				RemoveAllBullets();
				int DestroyedBefore = NumDestroyedWeakEnemies;
				EnumCollGeomMode = 4;
				CollDamage = 1000;
				EnumEnemyCollGeom();
				int DestroyedAfter = NumDestroyedWeakEnemies;
				// The difference counts only the weak enemies destroyed by this blast.
				// MaxBlastedEnemies keeps the largest such count and is never lowered here.
				int NumBlastedEnemies = DestroyedAfter - DestroyedBefore;
				MaxBlastedEnemies = Math.max(MaxBlastedEnemies, NumBlastedEnemies);
			}
	}

	static void MarkAnimsForUltimateBlast()
	{
		if (PlayMode == 0)
			AnimPlayer.Mark(Anim.UltimateBlast, 1);
	}

	static void PaintUltimateBlastLayer1()
	{
		int BlastTime = Time - UltimateBlastStartTime;
		if (BlastTime < Anim.UltimateBlast_BlastDuration)
		{
			// Each part starts from the saved transform through CopySavedTransform, so one part's
			// translation never adds to the next. RestoreTransform leaves the caller's transform
			// unchanged.
			AnimPlayer.SaveTransform();
			// Tint screen
				AnimPlayer.CopySavedTransform();
				// This moves the centre of the animation's viewport onto the camera. For example,
				// viewport X -120..120 has centre 0, so the shift is RealCamPosX.
				AnimPlayer.Translate(
					RealCamPosX - ((Anim.UltimateBlast_ViewportMinX + Anim.UltimateBlast_ViewportMaxX) >> 1),
					RealCamPosY - ((Anim.UltimateBlast_ViewportMinY + Anim.UltimateBlast_ViewportMaxY) >> 1)
				);
				AnimPlayer.SetNodeVis(Anim.UltimateBlast_Dark, true);
				AnimPlayer.Paint(Anim.UltimateBlast, Anim.UltimateBlast_BlastStart + BlastTime);
				AnimPlayer.ResetNodeParams();
				// Do radar
				AnimPlayer.CopySavedTransform();
				int MigPosX, MigPosY;
				// When the hero is hidden, the radar follows the cut-scene position instead.
				if (Hero.IsShown())
				{
					MigPosX = Hero.AbsPosX;
					MigPosY = Hero.AbsPosY;
				}
				else
				{
					MigPosX = CutScene_Mig1PosX;
					MigPosY = CutScene_Mig1PosY;
				}
					AnimPlayer.Translate(
						MigPosX - Anim.UltimateBlast_MigPosX, MigPosY - Anim.UltimateBlast_MigPosY
					);
					AnimPlayer.SetNodeVis(Anim.UltimateBlast_Dial, true);
					AnimPlayer.SetNodeVis(Anim.UltimateBlast_Ray, true);
					AnimPlayer.Paint(Anim.UltimateBlast, Anim.UltimateBlast_BlastStart + BlastTime);
					AnimPlayer.ResetNodeParams();
			AnimPlayer.RestoreTransform();
		}
	}

	static void PaintUltimateBlastLayer2()
	{
		int BlastTime = Time - UltimateBlastStartTime;
		if (BlastTime < Anim.UltimateBlast_BlastDuration)
		{
			AnimPlayer.SaveTransform();
			// Do corner info
				AnimPlayer.CopySavedTransform();
				// Each panel aligns one corner of the animation viewport with the same corner of
				// the real viewport.
				AnimPlayer.Translate(
					RealViewportMinX - Anim.UltimateBlast_ViewportMinX,
					RealViewportMinY - Anim.UltimateBlast_ViewportMinY
				);
				AnimPlayer.SetNodeVis(Anim.UltimateBlast_Info1, true);
				AnimPlayer.Paint(
					Anim.UltimateBlast,
					Anim.UltimateBlast_TextScrollStart + (BlastTime % Anim.UltimateBlast_TextScrollDuration)
				);
				AnimPlayer.ResetNodeParams();
				AnimPlayer.CopySavedTransform();
				AnimPlayer.Translate(
					RealViewportMaxX - Anim.UltimateBlast_ViewportMaxX,
					RealViewportMinY - Anim.UltimateBlast_ViewportMinY
				);
				AnimPlayer.SetNodeVis(Anim.UltimateBlast_Info2, true);
				AnimPlayer.Paint(
					Anim.UltimateBlast,
					Anim.UltimateBlast_ChartScrollStart + (BlastTime % Anim.UltimateBlast_ChartScrollDuration)
				);
				AnimPlayer.ResetNodeParams();
				AnimPlayer.CopySavedTransform();
				AnimPlayer.Translate(
					RealViewportMinX - Anim.UltimateBlast_ViewportMinX,
					RealViewportMaxY - Anim.UltimateBlast_ViewportMaxY
				);
				AnimPlayer.SetNodeVis(Anim.UltimateBlast_Info3, true);
				AnimPlayer.Paint(
					Anim.UltimateBlast,
					Anim.UltimateBlast_TextScrollStart + (BlastTime % Anim.UltimateBlast_TextScrollDuration)
				);
				AnimPlayer.ResetNodeParams();
				AnimPlayer.CopySavedTransform();
				AnimPlayer.Translate(
					RealViewportMaxX - Anim.UltimateBlast_ViewportMaxX,
					RealViewportMaxY - Anim.UltimateBlast_ViewportMaxY
				);
				AnimPlayer.SetNodeVis(Anim.UltimateBlast_Info4, true);
				AnimPlayer.Paint(
					Anim.UltimateBlast,
					Anim.UltimateBlast_TextScrollStart + (BlastTime % Anim.UltimateBlast_TextScrollDuration)
				);
				AnimPlayer.ResetNodeParams();
			// Glow screen
				AnimPlayer.CopySavedTransform();
				AnimPlayer.Translate(
					RealCamPosX - ((Anim.UltimateBlast_ViewportMinX + Anim.UltimateBlast_ViewportMaxX) >> 1),
					RealCamPosY - ((Anim.UltimateBlast_ViewportMinY + Anim.UltimateBlast_ViewportMaxY) >> 1)
				);
				AnimPlayer.SetNodeVis(Anim.UltimateBlast_Glow, true);
				AnimPlayer.Paint(Anim.UltimateBlast, Anim.UltimateBlast_BlastStart + BlastTime);
				AnimPlayer.ResetNodeParams();
			AnimPlayer.RestoreTransform();
		}
	}

	static void InitMeteors()
	{
		NumMeteors = 0;
	}

	static void UpdateMeteors()
	{
		// Remove off-screen meteors
		int NumMeteors2 = 0;
		int MeteorIndex;
		for (MeteorIndex = 0; MeteorIndex < NumMeteors; MeteorIndex++)
		{
			// Move meteor
			int fRelPosY = Meteors_fPosY[MeteorIndex];
			int fSpeed = Meteors_fSpeed[MeteorIndex];
			// fPosY is fixed-point and relative to RefCamPosY, and it decreases by the meteor's
			// speed on each update.
			fRelPosY -= fSpeed;
			int AbsPosY = RefCamPosY + Global.RoundFixed(fRelPosY);
			// A meteor is kept while its top edge is still above RefViewportMinY, so it is dropped
			// only once it has fully passed that edge.
			if (AM.TunnelMeteor_MaxY + AbsPosY > RefViewportMinY)
			{
				Meteors_Layer[NumMeteors2] = Meteors_Layer[MeteorIndex];
				Meteors_PosX[NumMeteors2] = Meteors_PosX[MeteorIndex];
				Meteors_fPosY[NumMeteors2] = fRelPosY;
				Meteors_fSpeed[NumMeteors2] = fSpeed;
				NumMeteors2++;
			}
		}
		NumMeteors = NumMeteors2;
		// Add new meteors
		while (NumMeteors < DesiredNumMeteors)
		{
			Meteors_Layer[NumMeteors] = (byte) Global.RandomNum(0, 1);
			Meteors_PosX[NumMeteors] = (short) Global.RandomNum(ViewportRelMinX, ViewportRelMaxX);
			// A new meteor starts with its lowest point at ViewportRelMaxY, just outside the
			// viewport top.
			Meteors_fPosY[NumMeteors] = Global.FixedFromInt(ViewportRelMaxY - AM.TunnelMeteor_MinY);
			Meteors_fSpeed[NumMeteors] = Global.RandomNum(Script.Portal_fMinMeteorSpeed, Script.Portal_fMaxMeteorSpeed);
			NumMeteors++;
		}
	}

	static void PaintMeteors(int Layer)
	{
		// The saved transform is restored after the loop, so each meteor's Translate starts from
		// the same base.
		if (NumMeteors != 0)
		{
			AnimPlayer.SaveTransform();
			int MeteorIndex;
			for (MeteorIndex = 0; MeteorIndex < NumMeteors; MeteorIndex++)
				if (Meteors_Layer[MeteorIndex] == Layer)
				{
					int AbsPosX = RefCamPosX + Meteors_PosX[MeteorIndex];
					int AbsPosY = RefCamPosY + Global.RoundFixed(Meteors_fPosY[MeteorIndex]);
					AnimPlayer.CopySavedTransform();
					AnimPlayer.Translate(AbsPosX, AbsPosY);
					AnimPlayer.Paint(AM.TunnelMeteor, Time);
				}
			AnimPlayer.RestoreTransform();
		}
	}

	static void InitEnergyLines()
	{
		EnergyLineType = ENERGYLINETYPE_NONE;
	}

	static void UpdateEnergyLines()
	{
		// At most one energy line exists at a time. A new one can only appear after the current
		// line has left the viewport.
		if (EnergyLineType == ENERGYLINETYPE_NONE)
		{	// No energy line
			if (WantEnergyLines)
			{
				// Randomly add new energy line
				if (Global.RandomEvent(10000))
					switch (Global.RandomNum(0, 1))
					{
					case 0:
						EnergyLineType = ENERGYLINETYPE_1;
						// The line starts with its lowest point at the viewport top, in the same
						// way new meteors do.
						fEnergyLinePosY = Global.FixedFromInt(ViewportRelMaxY - AM.TunnelEnergyLine1_MinY);
						break;
					case 1:
						EnergyLineType = ENERGYLINETYPE_2;
						fEnergyLinePosY = Global.FixedFromInt(ViewportRelMaxY - AM.TunnelEnergyLine2_MinY);
						break;
					}
			}
		}
		else
		{	// Update existing energy line
			fEnergyLinePosY -= Script.Portal_fEnergyLineSpeed;
			// Remove after disappearing
			int AbsPosY = RefCamPosY + Global.RoundFixed(fEnergyLinePosY);
			int MaxY;
			switch (EnergyLineType)
			{
			case ENERGYLINETYPE_1:
				MaxY = AbsPosY + AM.TunnelEnergyLine1_MaxY;
				break;
			case ENERGYLINETYPE_2:
				MaxY = AbsPosY + AM.TunnelEnergyLine2_MaxY;
				break;
			default:
				MaxY = 0;
				break;
			}
			// The line is cleared once its top edge reaches or passes RefViewportMinY.
			if (MaxY <= RefViewportMinY)
				EnergyLineType = ENERGYLINETYPE_NONE;
		}
	}

	static void PaintEnergyLines()
	{
		if (EnergyLineType != ENERGYLINETYPE_NONE)
		{
			int AbsPosY = RefCamPosY + Global.RoundFixed(fEnergyLinePosY);
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate(RefCamPosX, AbsPosY);
			switch (EnergyLineType)
			{
			case ENERGYLINETYPE_1:
				AnimPlayer.Paint(AM.TunnelEnergyLine1, Time);
				break;
			case ENERGYLINETYPE_2:
				AnimPlayer.Paint(AM.TunnelEnergyLine2, Time);
				break;
			}
			AnimPlayer.RestoreTransform();
		}
	}

	static void MarkAnimsForEnergyLines()
	{
		AnimPlayer.Mark(AM.TunnelEnergyLine1, 1);
		AnimPlayer.Mark(AM.TunnelEnergyLine2, 1);
	}

	static void InitZone()
	{
		// Remove all zone elements
		NumZoneBands = 0;
		// Set zone state
		ZoneState = ZONESTATE_NONE;
	}

	static void StartZone()
	{
		ZoneState = ZONESTATE_FALLING;
		// The zone starts with its first row's cell edge placed at ViewportRelMaxY.
		fZonePosY = Global.FixedFromInt(ViewportRelMaxY - (AM.Zone_MinY - AM.Zone_RowCellMinY));
		NumZoneRows = Integer.MIN_VALUE;
	}
}
