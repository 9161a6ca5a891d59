/*
 * Turns hero or bomber damage into screen cracks, runs the timed ultimate blast, scrolls meteors
 * and energy lines upward, and tracks the zone state, all in static fields that the update and
 * paint methods share. The update methods change state from Time, PlayMode and the camera and
 * viewport fields set by callers. The paint methods read the same arrays and draw through
 * AnimPlayer. Crack placement relies on AnimPlayer.TransformRect leaving the transformed rect in
 * Global.Res1..Res4. Paint methods call SaveTransform, then CopySavedTransform before each element
 * and RestoreTransform at the end, so every element is translated from the same base.
 */
package unnamed;

class Map {
	static int CollDamage;
	static int CutScene_Mig1PosX;
	static int CutScene_Mig1PosY;
	static int DesiredNumMeteors;
	static int EnergyLineType;
	static int EnumCollGeomMode;
	static int MaxBlastedEnemies;
	static int NumDestroyedWeakEnemies;
	static int NumHoles;
	static int NumMeteors;
	static int NumSlits;
	static int NumZoneBands;
	static int NumZoneRows;
	static int PlayMode;
	static int RealCamPosX;
	static int RealCamPosY;
	static int RealViewportMaxX;
	static int RealViewportMaxY;
	static int RealViewportMinX;
	static int RealViewportMinY;
	static int RefCamPosX;
	static int RefCamPosY;
	static int RefViewportMinY;
	static int Time;
	static int UltimateBlastStartTime;
	static int ViewportRelMaxX;
	static int ViewportRelMaxY;
	static int ViewportRelMinX;
	static boolean WantEnergyLines;
	static int ZoneState;
	static int fEnergyLinePosY;
	static int fZonePosY;
	/**
	 * Scratch list for AddSlit, one slot per screen side (0..3), holding the sides that share the
	 * lowest slit count.
	 */
	static final byte[] PoorSides = new byte[4];
	/**
	 * Scratch list for AddSlit of slit types (0 or 1) not yet used on the chosen side.
	 */
	static final byte[] UnusedTypes = new byte[2];
	/**
	 * Hole capacity is 2 because UpdateCracks computes damage * 3 / hp_max with damage at most
	 * hp_max - 1, which stays below 3.
	 */
	static final byte[] Holes_Type = new byte[2];
	static final short[] Holes_PosX = new short[2];
	static final short[] Holes_PosY = new short[2];
	static final byte[] Holes_Rot = new byte[2];
	/**
	 * Slit capacity is 6 for the same reason: damage * 7 / hp_max stays below 7.
	 */
	static final byte[] Slits_Type = new byte[6];
	static final byte[] Slits_Side = new byte[6];
	static final short[] Slits_Pos = new short[6];
	static final boolean[] Slits_Mirror = new boolean[6];
	static final byte[] Slits_NumShownParts = new byte[6];
	/**
	 * Parallel meteor arrays; UpdateMeteors fills up to DesiredNumMeteors entries, so that value
	 * must not exceed 200.
	 */
	static final byte[] Meteors_Layer = new byte[200];
	static final short[] Meteors_PosX = new short[200];
	/**
	 * Fixed-point y relative to RefCamPosY, turned into pixels with Global.RoundFixed; each update
	 * subtracts the speed, so meteors move toward smaller y.
	 */
	static final int[] Meteors_fPosY = new int[200];
	static final int[] Meteors_fSpeed = new int[200];

		/////////////
		// CRACKS	

	static void UpdateCracks()
	{
		// check playmode
		int hp_cur, hp_max;
		// PlayMode 0 reads the hero's health against a fixed 100; modes 1 and 2 read the bomber's
		// current and maximum health.
		switch (PlayMode)
		{
		case 0:
			hp_cur = Hero.Health;
			hp_max = 100;
			break;
			
		case 1:
		case 2:
			hp_cur = Bomber.Health();
			hp_max = Bomber.MaxHealth();
			break;
		
		default:
			hp_cur = hp_max = 0;
		}
		
		// determine desired number of cracks
		int damage = hp_max - Math.max(hp_cur, 1);
		// Health is clamped to at least 1, so damage tops out at hp_max - 1. Example: hero health
		// 40 gives damage 60, 60*3/100 = 1 hole and 60*7/100 = 4 slits; health 1 gives 2 holes and
		// 6 slits.
		int num_holes = damage * 3 / hp_max;
		int num_slits = damage * 7 / hp_max;
		
		// update existing cracks
		if (num_holes > NumHoles)
			while (NumHoles < num_holes)
				AddHole();
		else if (num_holes < NumHoles)
			NumHoles = num_holes;
				
		// Cracks are added one at a time so each new one sees the ones before it; shrinking only
		// lowers the count, which keeps the oldest entries and their positions.
		if (num_slits > NumSlits)
			while (NumSlits < num_slits)
				AddSlit();
		else if (num_slits < NumSlits)
			NumSlits = num_slits;
	}
	
	/**
	 * Requires NumHoles below 2. Gives the next hole a random type and rotation, then a random
	 * position that keeps its rotated rect on screen.
	 */
	static void AddHole()
	{
		// create random type
		int type = Global.RandomNum(0, 1);
		Holes_Type[Map.NumHoles] = (byte) type;
		int rot = Global.RandomNum(0, 3);
		Holes_Rot[Map.NumHoles] = (byte) rot;
		
		// transformed cell rect of the hole is returned in Global.Res1..Res4
		AnimPlayer.SetPos(0, 0);
		// The rotation applied here is the one PaintCracks uses for this hole, so the measured
		// rect matches the painted one.
		AnimPlayer.Rotate(rot);
		switch (type)
		{
		case 0:
			AnimPlayer.TransformRect(
					Anim.HoleA_CellMinX, Anim.HoleA_CellMaxX,
					Anim.HoleA_CellMinY, Anim.HoleA_CellMaxY
			);
			break;
			
		case 1:
			AnimPlayer.TransformRect(
					Anim.HoleB_CellMinX, Anim.HoleB_CellMaxX,
					Anim.HoleB_CellMinY, Anim.HoleB_CellMaxY
			);
			break;
		} // end switch type
		int minx, miny, maxx, maxy;
		int res1 = Global.Res1;
		int res2 = Global.Res2;
		int res3 = Global.Res3;
		int res4 = Global.Res4;

		// Res1..Res4 are used as the rect's min x, max x, min y and max y around the origin.
		// Example: a rect spanning x -10..30 on a 240-wide screen allows positions 10..210.
		minx = 0 - res1;
		miny = 0 - res3;
		maxx = Global.ScreenWidth - res2;
		maxy = Global.ScreenHeight - res4;
		
		// When the rect is larger than the screen on an axis, the range is empty and the hole is
		// centred on that axis instead.
		if (minx <= maxx)
			Map.Holes_PosX[Map.NumHoles] = (short) Global.RandomNum(minx, maxx);
		else
			Map.Holes_PosX[Map.NumHoles] = (short) (Global.ScreenWidth >> 1);
		if (miny <= maxy)
			Map.Holes_PosY[Map.NumHoles] = (short) Global.RandomNum(miny, maxy);
		else
			Map.Holes_PosY[Map.NumHoles] = (short) (Global.ScreenHeight >> 1);
		
		++Map.NumHoles;
	} // end AddHole()
	
	/**
	 * Grows the existing elastic slits first, then puts a new slit on a random side among those
	 * with the fewest slits. Example: per-side counts 1,0,1,0 give candidate sides 1 and 3.
	 */
	static void AddSlit()
	{
		/*
		choose randomly which of the poor sides shall get the next slit
		*/
		GrowSlits();
		
		int num_a = 0, num_b = 0, num_c = 0, num_d = 0;
		for (int i = 0; i < NumSlits; ++i)
			switch (Slits_Side[i])
			{
			case 0: ++num_a; break;
			case 1: ++num_b; break;
			case 2: ++num_c; break;
			case 3: ++num_d; break;
			}
		int minNumSlits = Math.min(Math.min(num_a, num_b), Math.min(num_c, num_d));
		int num_poor_sides = 0;
		if (num_a == minNumSlits)
			PoorSides[num_poor_sides++] = 0;
		if (num_b == minNumSlits)
			PoorSides[num_poor_sides++] = 1;
		if (num_c == minNumSlits)
			PoorSides[num_poor_sides++] = 2;
		if (num_d == minNumSlits)
			PoorSides[num_poor_sides++] = 3;
		
		int side = PoorSides[Global.RandomNum(0, num_poor_sides - 1)];
		Slits_Side[NumSlits] = (byte) side;
		
		// Records which types already sit on the chosen side, so a new slit prefers a type that
		// side does not have yet.
		boolean used_a = false, used_b = false;
		for (int i = 0; i < NumSlits; ++i)
		{
			if (Slits_Side[i] != side)
				continue;
			
			switch (Slits_Type[i])
			{
			case 0: used_a = true; break;
			case 1: used_b = true; break;
			}
		}
		
		int type;
		boolean mirror;
		int num_free_types = 0;
		
		if (!used_a)
			UnusedTypes[num_free_types++] = 0;
		if (!used_b)
			UnusedTypes[num_free_types++] = 1;
		
		if (num_free_types != 0)
		{
			type = UnusedTypes[Global.RandomNum(0, num_free_types - 1)];
			mirror = false;
		}
		else
		{
			// When both types are already on that side, the type is random and the slit is
			// mirrored so it does not look like the existing one.
			type = Global.RandomNum(0, 1);
			mirror = true;
		}
		Slits_Type[NumSlits] = (byte) type;
		Slits_Mirror[NumSlits] = mirror;
		
		// The rotations match PaintCracks (side 0 by 3, side 1 by 1, side 3 by 2, side 2 none), so
		// the rect is measured in the slit's painted orientation.
		AnimPlayer.SetPos(0, 0);
		switch (side)
		{
		case 0: AnimPlayer.Rotate(3); break;
		case 1: AnimPlayer.Rotate(1); break;
		case 3: AnimPlayer.Rotate(2); break;
		}
		if (mirror)
			AnimPlayer.MirrorRelYAxis();
		
		switch (type)
		{
		case 0:
			AnimPlayer.TransformRect(
					Anim.SlitA_CellMinX, Anim.SlitA_CellMaxX,
					Anim.SlitA_CellMinY, Anim.SlitA_CellMaxY
			);
			break;
			
		case 1:
			AnimPlayer.TransformRect(
					Anim.SlitB_CellMinX, Anim.SlitB_CellMaxX,
					Anim.SlitB_CellMinY, Anim.SlitB_CellMaxY
			);
			break;
		}
		
		/*
		size constraints
		*/
		int minx, miny, maxx, maxy;
		int res1 = Global.Res1;
		int res2 = Global.Res2;
		int res3 = Global.Res3;
		int res4 = Global.Res4;

		// Sides 0 and 1 are painted at x = 0 and x = ScreenWidth, so their position runs along y;
		// sides 2 and 3 sit at the top and bottom edges, so theirs runs along x. An empty range
		// falls back to the middle.
		switch (side)
		{
		case 0:
		case 1:
			miny = 0 - res3;
			maxy = Global.ScreenHeight - res4;
			
			if (miny <= maxy)
				Slits_Pos[NumSlits] = (short) Global.RandomNum(miny, maxy);
			else
				Slits_Pos[NumSlits] = (short) (Global.ScreenHeight >> 1);
			break;
			
		case 2:
		case 3:
			minx = 0 - res1;
			maxx = Global.ScreenWidth - res2;
		
			if (minx <= maxx)
				Slits_Pos[NumSlits] = (short) Global.RandomNum(minx, maxx);
			else
				Slits_Pos[NumSlits] = (short) (Global.ScreenWidth >> 1);
			break;
		}
		
		// A new slit shows one part; GrowSlits raises elastic slits to two when later slits are
		// added.
		Slits_NumShownParts[NumSlits] = 1;
		
		++NumSlits;
	}
	
	/**
	 * Only type 1 slits grow, capped at 2 shown parts; AddSlit calls this before adding, so a slit
	 * grows once another slit appears.
	 */
	static void GrowSlits()
	{
		// grow elastic slits
		for (int i = 0; i < NumSlits; ++i)
		{
			if (Slits_Type[i] != 1)
				continue;
			if (Slits_NumShownParts[i] < 2)
				++Slits_NumShownParts[i];
		}
	}
	
	/**
	 * Slits are painted first and holes after them.
	 */
	static void PaintCracks()
	{
		for (int i = 0; i < NumSlits; ++i)
		{
			switch (Slits_Side[i])
			{
			case 0:
				AnimPlayer.SetPos(0, Slits_Pos[i]);
				AnimPlayer.Rotate(3);
				break;
				
			case 1:
				AnimPlayer.SetPos(Global.ScreenWidth, Slits_Pos[i]);
				AnimPlayer.Rotate(1);
				break;
				
			case 2:
				AnimPlayer.SetPos(Slits_Pos[i], 0);
				// no change
				break;
				
			case 3:
				AnimPlayer.SetPos(Slits_Pos[i], Global.ScreenHeight);
				AnimPlayer.Rotate(2);
				break;
			}
			if (Slits_Mirror[i])
				AnimPlayer.MirrorRelYAxis();
			
			switch (Slits_Type[i])
			{
			case 0:
				AnimPlayer.Paint(Anim.SlitA, 0);
				break;
				
			case 1:
				// Hides the second part of an elastic slit that has not grown yet; ResetNodeParams
				// afterwards stops the hidden state from carrying into later paints.
				if (Slits_NumShownParts[i] < 2)
					AnimPlayer.SetNodeVis(Anim.SlitB_Part2, false);
				AnimPlayer.Paint(Anim.SlitB, 0);
				AnimPlayer.ResetNodeParams();
				break;
			}
		}
		for (int i = 0; i < NumHoles; ++i)
		{
			AnimPlayer.SetPos(Holes_PosX[i], Holes_PosY[i]);
			AnimPlayer.Rotate(Holes_Rot[i]);
			
			switch (Holes_Type[i])
			{
			case 0:
				AnimPlayer.Paint(Anim.HoleA, 0);
				break;
				
			case 1:
				AnimPlayer.Paint(Anim.HoleB, 0);
				break;
			} // end switch type
		} // end foreach hole
	}
	
	static void MarkAnimsForCracks()
	{
		AnimPlayer.Mark(Anim.HoleA, 15);
		AnimPlayer.Mark(Anim.HoleB, 15);
		AnimPlayer.Mark(Anim.SlitA, 255);
		AnimPlayer.Mark(Anim.SlitB, 255);
	}

		//////////////////////////
		// ULTIMATE BLAST		

			
	static void InitUltimateBlast()
	{
		// Elapsed time t = Time - UltimateBlastStartTime starts at 1000 here; every blast method
		// acts only while t is below Anim.UltimateBlast_BlastDuration.
		UltimateBlastStartTime = Time - 1000;
	}
	
	static boolean HasUltimateBlast()
	{
		return Time - UltimateBlastStartTime < Anim.UltimateBlast_BlastDuration;
	}
	
	static void UpdateUltimateBlast()
	{
		int t = Time - UltimateBlastStartTime;
		if (t >= Anim.UltimateBlast_BlastDuration)
			return;
		
		// act only at the frame where enemies get damaged
		if (t != Anim.UltimateBlast_DamageEnemiesStart - Anim.UltimateBlast_BlastStart)
			return;
		
		// destroy all visible bullets
		RemoveAllBullets();
		
		// damage visible enemies
		int num_enemies_before = NumDestroyedWeakEnemies;
		// EnumCollGeomMode and CollDamage are shared fields set right before the enemy
		// enumeration, which runs with them.
		EnumCollGeomMode = 4;
		CollDamage = 1_000;
		EnumEnemyCollGeom();
		// The change in the weak-enemy counter gives the kills from this blast; MaxBlastedEnemies
		// keeps the largest such count.
		int num_enemies_destroyed = NumDestroyedWeakEnemies - num_enemies_before;
		MaxBlastedEnemies = Math.max(MaxBlastedEnemies, num_enemies_destroyed);
	}
	
	static void MarkAnimsForUltimateBlast()
	{
		if (PlayMode == 0)
			AnimPlayer.Mark(Anim.UltimateBlast, 1);
	}
	
	static void PaintUltimateBlastLayer1()
	{
		int t = Time - UltimateBlastStartTime;
		if (t >= Anim.UltimateBlast_BlastDuration)
			return;
		
		AnimPlayer.SaveTransform();
		
		// paint dark background
		AnimPlayer.CopySavedTransform();
		// Shifts by the camera minus the midpoint of the anim's own viewport (+ binds tighter than
		// >>), so the anim's viewport centre lands on the camera. Example: anim viewport -120..120
		// has midpoint 0, so the shift is the camera position itself.
		AnimPlayer.Translate(
				RealCamPosX -
						(Anim.UltimateBlast_ViewportMinX + Anim.UltimateBlast_ViewportMaxX >> 1),
				RealCamPosY -
						(Anim.UltimateBlast_ViewportMinY + Anim.UltimateBlast_ViewportMaxY >> 1)
			);
		AnimPlayer.SetNodeVis(Anim.UltimateBlast_Dark, true);
		// The frame index is offset by BlastStart, so the anim plays from its blast section as t
		// advances.
		AnimPlayer.Paint(Anim.UltimateBlast, Anim.UltimateBlast_BlastStart + t);
		AnimPlayer.ResetNodeParams();
		
		// paint dial and ray at ship position
		AnimPlayer.CopySavedTransform();
		int mig_x, mig_y;
		// Dial and ray follow the hero while it is shown; otherwise they use the cut-scene ship
		// position.
		if (Hero.IsShown())
		{
			mig_x = Hero.AbsPosX;
			mig_y = Hero.AbsPosY;
		}
		else
		{
			mig_x = CutScene_Mig1PosX;
			mig_y = CutScene_Mig1PosY;
		}
		AnimPlayer.Translate(
				mig_x - Anim.UltimateBlast_MigPosX,
				mig_y - Anim.UltimateBlast_MigPosY
			);
		AnimPlayer.SetNodeVis(Anim.UltimateBlast_Dial, true);
		AnimPlayer.SetNodeVis(Anim.UltimateBlast_Ray, true);
		AnimPlayer.Paint(Anim.UltimateBlast, Anim.UltimateBlast_BlastStart + t);
		AnimPlayer.ResetNodeParams();
		
		AnimPlayer.RestoreTransform();
	}
	
	static void PaintUltimateBlastLayer2()
	{
		// paint corner windows
		int t = Time - UltimateBlastStartTime;
		if (t >= Anim.UltimateBlast_BlastDuration)
			return;
		
		AnimPlayer.SaveTransform();
		
		// paint text info
		AnimPlayer.CopySavedTransform();
		// Aligns the anim viewport's top-left corner with the real viewport's top-left; the next
		// three blocks do the same for the other corners.
		AnimPlayer.Translate(
				RealViewportMinX - Anim.UltimateBlast_ViewportMinX,
				RealViewportMinY - Anim.UltimateBlast_ViewportMinY
			);
		AnimPlayer.SetNodeVis(Anim.UltimateBlast_Info1, true);
		// The modulo loops the text scroll. Example: duration 500 and t 1200 give frame
		// TextScrollStart + 200.
		AnimPlayer.Paint(Anim.UltimateBlast,
				Anim.UltimateBlast_TextScrollStart +
				t % Anim.UltimateBlast_TextScrollDuration
			);
		AnimPlayer.ResetNodeParams();
		
		// paint chart info
		AnimPlayer.CopySavedTransform();
		AnimPlayer.Translate(
				RealViewportMaxX - Anim.UltimateBlast_ViewportMaxX,
				RealViewportMinY - Anim.UltimateBlast_ViewportMinY
			);
		AnimPlayer.SetNodeVis(Anim.UltimateBlast_Info2, true);
		AnimPlayer.Paint(Anim.UltimateBlast,
				Anim.UltimateBlast_ChartScrollStart +
				t % Anim.UltimateBlast_ChartScrollDuration
			);
		AnimPlayer.ResetNodeParams();
		
		// paint text info
		AnimPlayer.CopySavedTransform();
		AnimPlayer.Translate(
				RealViewportMinX - Anim.UltimateBlast_ViewportMinX,
				RealViewportMaxY - Anim.UltimateBlast_ViewportMaxY
			);
		AnimPlayer.SetNodeVis(Anim.UltimateBlast_Info3, true);
		AnimPlayer.Paint(Anim.UltimateBlast,
				Anim.UltimateBlast_TextScrollStart +
				t % Anim.UltimateBlast_TextScrollDuration
			);
		AnimPlayer.ResetNodeParams();
		
		// paint text info
		AnimPlayer.CopySavedTransform();
		AnimPlayer.Translate(
				RealViewportMaxX - Anim.UltimateBlast_ViewportMaxX,
				RealViewportMaxY - Anim.UltimateBlast_ViewportMaxY
			);
		AnimPlayer.SetNodeVis(Anim.UltimateBlast_Info4, true);
		AnimPlayer.Paint(Anim.UltimateBlast,
				Anim.UltimateBlast_TextScrollStart +
				t % Anim.UltimateBlast_TextScrollDuration
			);
		AnimPlayer.ResetNodeParams();
		
		// paint glow in viewport center
		AnimPlayer.CopySavedTransform();
		// Same centring as the dark background in layer 1, so the glow sits at the viewport
		// centre.
		AnimPlayer.Translate(
				RealCamPosX -
						(Anim.UltimateBlast_ViewportMinX + Anim.UltimateBlast_ViewportMaxX >> 1),
				RealCamPosY -
						(Anim.UltimateBlast_ViewportMinY + Anim.UltimateBlast_ViewportMaxY >> 1)
			);
		AnimPlayer.SetNodeVis(Anim.UltimateBlast_Glow, true);
		AnimPlayer.Paint(Anim.UltimateBlast, Anim.UltimateBlast_BlastStart + t);
		AnimPlayer.ResetNodeParams();
		
		AnimPlayer.RestoreTransform();
	}

		////////////////
		// METEORS	

	static void InitMeteors()
	{
		NumMeteors = 0;
	}
	
	static void UpdateMeteors()
	{
		// move meteors and drop those that have left the viewport
		int num_new_meteors = 0;
		// Compacts the arrays in place, keeping order; a meteor stays while its lowest point, y
		// plus the anim's MaxY, is still below the viewport's top edge.
		for (int i = 0; i < NumMeteors; ++i)
		{
			int ypos = Meteors_fPosY[i];
			int yspeed = Meteors_fSpeed[i];
			ypos -= yspeed;
			if (RefCamPosY + Global.RoundFixed(ypos) + AM.TunnelMeteor_MaxY > RefViewportMinY)
			{
				Meteors_Layer[num_new_meteors] = Meteors_Layer[i];
				Meteors_PosX[num_new_meteors] = Meteors_PosX[i];
				Meteors_fPosY[num_new_meteors] = ypos;
				Meteors_fSpeed[num_new_meteors] = yspeed;
				++num_new_meteors;
			}
		}
		NumMeteors = num_new_meteors;
		
		// add new meteors until the desired number is reached
		while (NumMeteors < DesiredNumMeteors)
		{
			Meteors_Layer[NumMeteors] = (byte) Global.RandomNum(0, 1);
			Meteors_PosX[NumMeteors] = (short) Global.RandomNum(ViewportRelMinX, ViewportRelMaxX);
			// Spawns with the anim's top edge at the viewport's bottom edge, so a new meteor
			// enters from below.
			Meteors_fPosY[NumMeteors] =
					Global.FixedFromInt(ViewportRelMaxY - AM.TunnelMeteor_MinY);
			Meteors_fSpeed[NumMeteors] = Global.RandomNum(
					Script.Portal_fMinMeteorSpeed, Script.Portal_fMaxMeteorSpeed);
			++NumMeteors;
		}
	}
	
	/**
	 * Paints only meteors whose layer (0 or 1) matches, so a caller can draw the two layers at
	 * different points; the early return skips the transform save when there are none.
	 */
	static void PaintMeteors(int layer)
	{
		if (NumMeteors == 0)
			return;
		
		AnimPlayer.SaveTransform();
		
		// paint meteors of the given layer
		for (int i = 0; i < NumMeteors; ++i)
		{
			if (Meteors_Layer[i] != layer)
				continue;
			
			int x = RefCamPosX + Meteors_PosX[i];
			int y = RefCamPosY + Global.RoundFixed(Meteors_fPosY[i]);
			AnimPlayer.CopySavedTransform();
			AnimPlayer.Translate(x, y);
			AnimPlayer.Paint(AM.TunnelMeteor, Time);
		} // end foreach meteor
		
		AnimPlayer.RestoreTransform();
	}

		////////////////////
		// ENERGY LINES	

	static void InitEnergyLines()
	{
		EnergyLineType = 0;
	}
	
	/**
	 * At most one energy line exists at a time; EnergyLineType 0 means none, and 1 or 2 selects
	 * which anim is used.
	 */
	static void UpdateEnergyLines()
	{
		// add new
		if (EnergyLineType == 0)
		{
			if (!WantEnergyLines)
				return;
			
			// A chance check decides on each update whether a line starts; a new line is placed
			// and not moved until the next update.
			if (!Global.RandomEvent(10000))
				return;
			
			switch (Global.RandomNum(0, 1))
			{
			case 0:
				EnergyLineType = 1;
				
				// Puts the line's top edge at the viewport's bottom edge, as for meteors.
				fEnergyLinePosY = Global.FixedFromInt(ViewportRelMaxY - AM.TunnelEnergyLine1_MinY);
				break;
				
			case 1:
				EnergyLineType = 2;
				
				fEnergyLinePosY = Global.FixedFromInt(ViewportRelMaxY - AM.TunnelEnergyLine2_MinY);
				break;
			}
			return;
		}
		
		// move lines
		fEnergyLinePosY -= Script.Portal_fEnergyLineSpeed;
		{
			// recycle if offscreen
			int lowest_rel_y;
			int y = RefCamPosY + Global.RoundFixed(fEnergyLinePosY);
			switch (EnergyLineType)
			{
			case 1:
				lowest_rel_y = y + AM.TunnelEnergyLine1_MaxY;
				break;
			
			case 2:
				lowest_rel_y = y + AM.TunnelEnergyLine2_MaxY;
				break;
				
			default:
				lowest_rel_y = 0;
			}
			// The line stays while its lowest point is below the viewport's top edge; once it
			// passes, the type returns to 0 so a new line can spawn.
			if (lowest_rel_y > RefViewportMinY)
				return;
			
			EnergyLineType = 0;
		}
	}
	
	static void PaintEnergyLines()
	{
		if (EnergyLineType == 0)
			return;
		
		int y = RefCamPosY + Global.RoundFixed(fEnergyLinePosY);
		AnimPlayer.SaveTransform();
		AnimPlayer.Translate(RefCamPosX, y);
		switch (EnergyLineType)
		{
		case 1:
			AnimPlayer.Paint(AM.TunnelEnergyLine1, Time);
			break;
			
		case 2:
			AnimPlayer.Paint(AM.TunnelEnergyLine2, Time);
			break;
			
		case 0:
			break;
		}
		AnimPlayer.RestoreTransform();
	}
	
	static void MarkAnimsForEnergyLines()
	{
		AnimPlayer.Mark(AM.TunnelEnergyLine1, 1);
		AnimPlayer.Mark(AM.TunnelEnergyLine2, 1);
	}

		//////////
		// ZONE	

		
	static void InitZone()
	{
		NumZoneBands = 0;
		ZoneState = 0;
	}
	
	/**
	 * ZoneState goes 0 after InitZone or SkipZone, 1 after StartZone and 2 after EndZone.
	 */
	static void StartZone()
	{
		ZoneState = 1;
		// Places the zone so its first row's top edge sits at the viewport's bottom edge.
		fZonePosY = Global.FixedFromInt(ViewportRelMaxY - (AM.Zone_MinY - AM.Zone_RowCellMinY));
		NumZoneRows = Integer.MIN_VALUE;
	}
	
	static void EndZone()
	{
		ZoneState = 2;
	}
	
	/**
	 * Resets the same fields as InitZone, dropping any bands already set up.
	 */
	static void SkipZone()
	{
		// clear
		NumZoneBands = 0;
		ZoneState = 0;
	}
}
