class Map
{
	/**
	 * The result goes to Global.Res1..Res4 as MinX, MaxX, MinY, MaxY, offset by the bonus
	 * position. Any type outside 1..14 leaves Res values from the previous call.
	 */
	static void CalcBonusBodyBounds(int BonusIndex)
	{
		int PosX =  Bonuses_PosX[BonusIndex];
		int PosY =  Bonuses_PosY[BonusIndex];
		switch (Bonuses_Type[BonusIndex])
		{
			case 1: 
			{
				Global.Res1 = AM.Score1Body_MinX + PosX;
				Global.Res2 = AM.Score1Body_MaxX + PosX;
				Global.Res3 = AM.Score1Body_MinY + PosY;
				Global.Res4 = AM.Score1Body_MaxY + PosY;
			} break;
			case 2: 
			{
				Global.Res1 = AM.Score2Body_MinX + PosX;
				Global.Res2 = AM.Score2Body_MaxX + PosX;
				Global.Res3 = AM.Score2Body_MinY + PosY;
				Global.Res4 = AM.Score2Body_MaxY + PosY;
			} break;
			case 3: 
			{
				Global.Res1 = AM.Score3Body_MinX + PosX;
				Global.Res2 = AM.Score3Body_MaxX + PosX;
				Global.Res3 = AM.Score3Body_MinY + PosY;
				Global.Res4 = AM.Score3Body_MaxY + PosY;
			} break;
			case 4:
			{
				Global.Res1 = AM.WeaponBody_MinX + PosX;
				Global.Res2 = AM.WeaponBody_MaxX + PosX;
				Global.Res3 = AM.WeaponBody_MinY + PosY;
				Global.Res4 = AM.WeaponBody_MaxY + PosY;
			} break;
			case 5:
			{
				Global.Res1 = AM.GodModeBody_MinX + PosX;
				Global.Res2 = AM.GodModeBody_MaxX + PosX;
				Global.Res3 = AM.GodModeBody_MinY + PosY;
				Global.Res4 = AM.GodModeBody_MaxY + PosY;
			} break;
			case 6:
			{
				Global.Res1 = AM.FastShootBody_MinX + PosX;
				Global.Res2 = AM.FastShootBody_MaxX + PosX;
				Global.Res3 = AM.FastShootBody_MinY + PosY;
				Global.Res4 = AM.FastShootBody_MaxY + PosY;
			} break;
			case 7:
			{
				Global.Res1 = AM.Armor1Body_MinX + PosX;
				Global.Res2 = AM.Armor1Body_MaxX + PosX;
				Global.Res3 = AM.Armor1Body_MinY + PosY;
				Global.Res4 = AM.Armor1Body_MaxY + PosY;
			} break;
			case 8:
			{
				Global.Res1 = AM.Armor2Body_MinX + PosX;
				Global.Res2 = AM.Armor2Body_MaxX + PosX;
				Global.Res3 = AM.Armor2Body_MinY + PosY;
				Global.Res4 = AM.Armor2Body_MaxY + PosY;
			} break;
			case 9:
			{
				Global.Res1 = AM.Armor3Body_MinX + PosX;
				Global.Res2 = AM.Armor3Body_MaxX + PosX;
				Global.Res3 = AM.Armor3Body_MinY + PosY;
				Global.Res4 = AM.Armor3Body_MaxY + PosY;
			} break;
			case 10:
			{
				Global.Res1 = AM.LifeBody_MinX + PosX;
				Global.Res2 = AM.LifeBody_MaxX + PosX;
				Global.Res3 = AM.LifeBody_MinY + PosY;
				Global.Res4 = AM.LifeBody_MaxY + PosY;
			} break;
			case 11:
			{
				Global.Res1 = AM.Health1Body_MinX + PosX;
				Global.Res2 = AM.Health1Body_MaxX + PosX;
				Global.Res3 = AM.Health1Body_MinY + PosY;
				Global.Res4 = AM.Health1Body_MaxY + PosY;
			} break;
			case 12:
			{
				Global.Res1 = AM.Health2Body_MinX + PosX;
				Global.Res2 = AM.Health2Body_MaxX + PosX;
				Global.Res3 = AM.Health2Body_MinY + PosY;
				Global.Res4 = AM.Health2Body_MaxY + PosY;
			} break;
			case 13:
			{
				Global.Res1 = AM.Health3Body_MinX + PosX;
				Global.Res2 = AM.Health3Body_MaxX + PosX;
				Global.Res3 = AM.Health3Body_MinY + PosY;
				Global.Res4 = AM.Health3Body_MaxY + PosY;
			} break;
			case 14:
			{
				Global.Res1 = AM.UltimateBody_MinX + PosX;
				Global.Res2 = AM.UltimateBody_MaxX + PosX;
				Global.Res3 = AM.UltimateBody_MinY + PosY;
				Global.Res4 = AM.UltimateBody_MaxY + PosY;
			} break;
		}
	}
	static void PaintBonusCollBoxes()
	{
		// Types outside 1..14 paint nothing.
		for (int BonusIndex = 0; BonusIndex < NumBonuses; BonusIndex++)
		{
			int PosX =  Bonuses_PosX[BonusIndex];
			int PosY =  Bonuses_PosY[BonusIndex];
			switch (Bonuses_Type[BonusIndex])
			{
				case 1: 
				{
					PaintABox(AM.Score1Body_CollBoxMinX + PosX, 
							  AM.Score1Body_CollBoxMaxX + PosX, 
							  AM.Score1Body_CollBoxMinY + PosY, 
							  AM.Score1Body_CollBoxMaxY + PosY);
				} break;
				case 2: 
				{
					PaintABox(AM.Score2Body_CollBoxMinX + PosX, 
							  AM.Score2Body_CollBoxMaxX + PosX, 
							  AM.Score2Body_CollBoxMinY + PosY, 
							  AM.Score2Body_CollBoxMaxY + PosY);
				} break;
				case 3: 
				{
					PaintABox(AM.Score3Body_CollBoxMinX + PosX, 
							  AM.Score3Body_CollBoxMaxX + PosX, 
							  AM.Score3Body_CollBoxMinY + PosY, 
							  AM.Score3Body_CollBoxMaxY + PosY);
				} break;
				case 4:
				{
					PaintABox(AM.WeaponBody_CollBoxMinX + PosX, 
							  AM.WeaponBody_CollBoxMaxX + PosX, 
							  AM.WeaponBody_CollBoxMinY + PosY, 
							  AM.WeaponBody_CollBoxMaxY + PosY);
				} break;
				case 5:
				{
					PaintABox(AM.GodModeBody_CollBoxMinX + PosX, 
							  AM.GodModeBody_CollBoxMaxX + PosX, 
							  AM.GodModeBody_CollBoxMinY + PosY, 
							  AM.GodModeBody_CollBoxMaxY + PosY);
				} break;
				case 6:
				{
					PaintABox(AM.FastShootBody_CollBoxMinX + PosX, 
							  AM.FastShootBody_CollBoxMaxX + PosX, 
							  AM.FastShootBody_CollBoxMinY + PosY, 
							  AM.FastShootBody_CollBoxMaxY + PosY);
				} break;
				case 7:
				{
					PaintABox(AM.Armor1Body_CollBoxMinX + PosX, 
							  AM.Armor1Body_CollBoxMaxX + PosX, 
							  AM.Armor1Body_CollBoxMinY + PosY, 
							  AM.Armor1Body_CollBoxMaxY + PosY);
				} break;
				case 8:
				{
					PaintABox(AM.Armor2Body_CollBoxMinX + PosX, 
							  AM.Armor2Body_CollBoxMaxX + PosX, 
							  AM.Armor2Body_CollBoxMinY + PosY, 
							  AM.Armor2Body_CollBoxMaxY + PosY);
				} break;
				case 9:
				{
					PaintABox(AM.Armor3Body_CollBoxMinX + PosX, 
							  AM.Armor3Body_CollBoxMaxX + PosX, 
							  AM.Armor3Body_CollBoxMinY + PosY, 
							  AM.Armor3Body_CollBoxMaxY + PosY);
				} break;
				case 10:
				{
					PaintABox(AM.LifeBody_CollBoxMinX + PosX, 
							  AM.LifeBody_CollBoxMaxX + PosX, 
							  AM.LifeBody_CollBoxMinY + PosY, 
							  AM.LifeBody_CollBoxMaxY + PosY);
				} break;
				case 11:
				{
					PaintABox(AM.Health1Body_CollBoxMinX + PosX, 
							  AM.Health1Body_CollBoxMaxX + PosX, 
							  AM.Health1Body_CollBoxMinY + PosY, 
							  AM.Health1Body_CollBoxMaxY + PosY);
				} break;
				case 12:
				{
					PaintABox(AM.Health2Body_CollBoxMinX + PosX, 
							  AM.Health2Body_CollBoxMaxX + PosX, 
							  AM.Health2Body_CollBoxMinY + PosY, 
							  AM.Health2Body_CollBoxMaxY + PosY);
				} break;
				case 13:
				{
					PaintABox(AM.Health3Body_CollBoxMinX + PosX, 
							  AM.Health3Body_CollBoxMaxX + PosX, 
							  AM.Health3Body_CollBoxMinY + PosY, 
							  AM.Health3Body_CollBoxMaxY + PosY);
				} break;
				case 14:
				{
					PaintABox(AM.UltimateBody_CollBoxMinX + PosX, 
							  AM.UltimateBody_CollBoxMaxX + PosX, 
							  AM.UltimateBody_CollBoxMinY + PosY, 
							  AM.UltimateBody_CollBoxMaxY + PosY);
				} break;
			}
		}
	}
	static void MarkAnimsForBonusShadows()
	{
		// The three score bonuses share a single shadow animation.
		AnimPlayer.Mark(AM.ScoreShadow, 1);
		AnimPlayer.Mark(AM.WeaponShadow, 1);
		AnimPlayer.Mark(AM.GodModeShadow, 1);
		AnimPlayer.Mark(AM.FastShootShadow, 1);
		
		AnimPlayer.Mark(AM.Armor1Shadow, 1);
		AnimPlayer.Mark(AM.Armor2Shadow, 1);
		AnimPlayer.Mark(AM.Armor3Shadow, 1);

		AnimPlayer.Mark(AM.LifeShadow, 1);
		AnimPlayer.Mark(AM.Health1Shadow, 1);
		AnimPlayer.Mark(AM.Health2Shadow, 1);
		AnimPlayer.Mark(AM.Health3Shadow, 1);
		
		AnimPlayer.Mark(AM.UltimateShadow, 1);
	}
	
	
	static void InitTanker()
	{
		TankerWingState = 0;
		TankerWingStateStartTime = Time;
		
		TankerTailState = 0;
		TankerTailStateStartTime = Time;

		TankerHoseState = 0;
		TankerHoseStateStartTime = Time;
	}
	static void ActivateTankerWing()
	{
		// Only an idle wing can start, so repeated calls do not restart its animation.
		if (TankerWingState == 0)
		{
			TankerWingState = 1;
			TankerWingStateStartTime = Time;
		}
	}
	static void ActivateTankerTail(int FuelMax, int fRefuelSpeed_, int fDefuelSpeed_)
	{
		if (TankerTailState == 0)
		{
			fMaxFuelAmount = Global.FixedFromInt(FuelMax);
			// Fuel is fixed point, and every tail run starts half full. Calls while the tail is
			// active are ignored.
			fCurFuelAmount = fMaxFuelAmount>>1;
			fRefuelSpeed = fRefuelSpeed_;
			fDefuelSpeed = fDefuelSpeed_;
			PumpTime = 0;
			TankerTailState = 1;
			TankerTailStateStartTime = Time;
		}
	}
	static void UpdateTanker()
	{
		// Sub-machines advance first, so the fuel logic below sees this tick's hose state. Pumping
		// is then recomputed from scratch every tick.
		UpdateTankerWing();
		UpdateTankerTail();
		UpdateTankerHose();
		Pumping = false;
		switch (State)
		{
			// These tutorial states are the same set TankerTutorial() tests, except that 18 to 20
			// also change fuel here.
			case 15:
			case 16:
			case 17:
			{
			} break;
			case 18:
			{
				// State 18 refuels without any drogue contact test.
				if (fCurFuelAmount < fMaxFuelAmount)
					Pumping = true;
			} break;
			case 19:
			case 20:
			{
				fCurFuelAmount -= fDefuelSpeed;
				// In these states fuel drains but never falls below half of max.
				fCurFuelAmount = Math.max(fCurFuelAmount, fMaxFuelAmount>>1);
			} break;
			default:
			{
				if (TankerHoseState == 2)
				{
					if (fCurFuelAmount < fMaxFuelAmount)
					{
						// The drogue box is taken from the same tail and hose timeline used for
						// painting. PaintMode is false because covers and tubes do not affect it.
						AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
						SetTankerTailNodeParams(false);
						AnimPlayer.GetRect(AM.TankerTail, AM.TankerTail_DrogueCollisionBox, 0);
						int DrogueCollBoxMinX = Global.Res1;
						int DrogueCollBoxMaxX = Global.Res2;
						int DrogueCollBoxMinY = Global.Res3;
						int DrogueCollBoxMaxY = Global.Res4;
						// This clears the node times so they do not leak into later animation
						// calls.
						AnimPlayer.ResetNodeParams();
						if (Hero.TestColl(DrogueCollBoxMinX, DrogueCollBoxMaxX, DrogueCollBoxMinY, DrogueCollBoxMaxY))
						{
							Pumping = true;
						} else
						{
							fCurFuelAmount -= fDefuelSpeed;
							if (fCurFuelAmount <= 0)
							{
								// An empty tank kills the hero and refills to half, so the run can
								// go on.
								Hero.Die();
								fCurFuelAmount = fMaxFuelAmount>>1;
							}
						}
					}
				}
			} break;
		}
		if (Pumping)
		{
			fCurFuelAmount += fRefuelSpeed;
			// Refuelling is capped at max. PumpTime counts only pumping ticks, so the tube
			// animation freezes while idle.
			fCurFuelAmount = Math.min(fCurFuelAmount, fMaxFuelAmount);
			PumpTime++;
		}
	}
	static void UpdateTankerWing()
	{
		switch (TankerWingState)
		{
			case 1:
			{
				int StateTime = Time - TankerWingStateStartTime;
				// The equality test fires only on the exact tick the duration is reached, so Time
				// must advance by one between calls. Durations must be nonzero, or the recursive
				// call would fire again at once.
				if (StateTime == AM.TankerWing_Duration)
				{
					TankerWingState = 0;
					TankerWingStateStartTime = Time;
					UpdateTankerWing();
				}
			} break;
		}
	}
	static boolean TankerTutorial()
	{
		return
			(State == 15) ||
			(State == 16) ||
			(State == 17) ||
			(State == 18) ||
			(State == 19) ||
			(State == 20);
	}
	static void UpdateTankerTail()
	{
		switch (TankerTailState)
		{
			case 1:
			{
				int StateTime = Time - TankerTailStateStartTime;
				// When the tail finishes entering, the hose starts unpacking in the same tick. The
				// recursive call then applies the shake state's own check right away.
				if (StateTime == AM.TankerTail_TailEnterDuration)
				{
					TankerHoseState = 1;
					TankerHoseStateStartTime = Time;
					TankerTailState = 2;
					TankerTailStateStartTime = Time;
					UpdateTankerTail();
				}
			} break;
			case 2:
			{
				int StateTime = Time - TankerTailStateStartTime;
				// The shake cycle repeats while the hose is out. The tail leaves only when a cycle
				// ends with the hose already packed (state 0).
				if (StateTime == AM.TankerTail_TailShakeDuration)
				{
					if (TankerHoseState == 0)
					{
						TankerTailState = 3;
					} else
					{
						TankerTailState = 2;
					}
					TankerTailStateStartTime = Time;
					UpdateTankerTail();
				}
			} break;
			case 3:
			{
				int StateTime = Time - TankerTailStateStartTime;
				if (StateTime == AM.TankerTail_TailLeaveDuration)
				{
					// ExitLoop() runs before the tail returns to idle, so it sees the leave state
					// still set.
					ExitLoop();
					TankerTailState = 0;
					TankerTailStateStartTime = Time;
					UpdateTankerTail();
				}
			} break;
			case 0:
			{
			} break;
		}
	}
	static void UpdateTankerHose()
	{
		switch (TankerHoseState)
		{
			case 0:
			{
			} break;
			case 1:
			{
				int StateTime = Time - TankerHoseStateStartTime;
				if (StateTime == AM.TankerTail_HoseUnpackDuration)
				{
					TankerHoseState = 2;
					TankerHoseStateStartTime = Time;
					UpdateTankerHose();
				}
			} break;
			case 2:
			{
				int StateTime = Time - TankerHoseStateStartTime;
				if (StateTime == AM.TankerTail_HoseShakeDuration)
				{
					// In the tutorial the hose stays out regardless of fuel. Otherwise it packs
					// once the tank is full, which later lets the tail leave.
					if (TankerTutorial() ||
						(fCurFuelAmount < fMaxFuelAmount))
					{
						TankerHoseState = 2;
					} else
					{
						TankerHoseState = 3;
					}
					TankerHoseStateStartTime = Time;
					UpdateTankerHose();
				}
			} break;
			case 3:
			{
				int StateTime = Time - TankerHoseStateStartTime;
				if (StateTime == AM.TankerTail_HosePackDuration)
				{
					TankerHoseState = 0;
					TankerHoseStateStartTime = Time;
					UpdateTankerHose();
				}
			} break;
		}
	}

	static void PaintTankerWing()
	{
		if (TankerWingState != 0)
		{
			int StateTime = Time - TankerWingStateStartTime;
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate(RefViewportMinX, RefCamPosY);
			AnimPlayer.Paint(AM.TankerWing, StateTime);
			AnimPlayer.RestoreTransform();
		}
	}
	static void PaintTankerTailShadow()
	{
		if (TankerTailState != 0)
		{
			AnimPlayer.SaveTransform();
			// The transform is saved and restored around SetPos, so reading the marker does not
			// shift the shadow paint that follows.
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			SetTankerTailNodeParams(false);
			AnimPlayer.GetMarkerPos(AM.TankerTail, AM.TankerTail_ShadowPos, 0);
			int ShadowPosX = Global.Res1;
			int ShadowPosY = Global.Res2;
			AnimPlayer.ResetNodeParams();
			AnimPlayer.RestoreTransform();
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate(ShadowPosX, ShadowPosY);
			AnimPlayer.Paint(AM.TankerTailShadow, 0);
			AnimPlayer.RestoreTransform();
		}
	}
	static void PaintTankerTail()
	{
		if (TankerTailState != 0)
		{
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate(RefCamPosX, RefViewportMaxY);
			SetTankerTailNodeParams(true);
			AnimPlayer.Paint(AM.TankerTail, 0);
			AnimPlayer.ResetNodeParams();
			AnimPlayer.RestoreTransform();
		}
	}
	static void SetTankerTailNodeParams(boolean PaintMode)
	{
		switch (TankerTailState)
		{
			case 1:
			{
				// Each state plays its own segment of one TankerTail timeline: segment start plus
				// ticks in state. For example, TailShakeStart 40 with 5 ticks elapsed gives node
				// time 45.
				AnimPlayer.SetNodeTime(AM.TankerTail_Tail, AM.TankerTail_TailEnterStart + (Time - TankerTailStateStartTime));
			} break;
			case 2:
			{
				AnimPlayer.SetNodeTime(AM.TankerTail_Tail, AM.TankerTail_TailShakeStart + (Time - TankerTailStateStartTime));
			} break;
			case 3:
			{
				AnimPlayer.SetNodeTime(AM.TankerTail_Tail, AM.TankerTail_TailLeaveStart + (Time - TankerTailStateStartTime));
			} break;
		}
		int HoseTime;
		switch (TankerHoseState)
		{
			case 0:
			{
				HoseTime = 0;
			} break;
			case 1:
			{
				HoseTime = AM.TankerTail_HoseUnpackStart + (Time - TankerHoseStateStartTime);
			} break;
			case 2:
			{
				HoseTime = AM.TankerTail_HoseShakeStart + (Time - TankerHoseStateStartTime);
			} break;
			case 3:
			{
				HoseTime = AM.TankerTail_HosePackStart + (Time - TankerHoseStateStartTime);
			} break;
			default:
			{
				HoseTime = 0;
			} break;
		}
		AnimPlayer.SetNodeTime(AM.TankerTail_Hose, HoseTime);
		if (PaintMode)
		{
			AnimPlayer.SetNodeTime(AM.TankerTail_Covers, HoseTime);
			// The pump segment loops every TankerTail_PumpDuration pumping ticks. All seven tube
			// segments share the same phase.
			int t = AM.TankerTail_PumpStart + (PumpTime % AM.TankerTail_PumpDuration);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg1, t);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg2, t);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg3, t);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg4, t);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg5, t);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg6, t);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg7, t);
		}
	}
	static void InitCracks()
	{
		NumHoles = 0;
		NumSlits = 0;
	}
	static void UpdateCracks()
	{
		int Health;
		int MaxHealth;
		switch (PlayMode)
		{
			case 1: 
			case 2:
			{
				Health = Bomber.Health();
				MaxHealth = Bomber.MaxHealth();
			} break;
			case 0:
			{
				Health = Hero.Health;
				MaxHealth = 100;
			} break;
			default:
			{
				Health = 0;
				MaxHealth = 0;
			} break;
		}
		// Health is clamped to at least 1, so counts top out below 3 and 7. With MaxHealth 100 and
		// Health 40: holes = 60*3/100 = 1, slits = 420/100 = 4. With Health 1 they are 2 and 6.
		Health = Math.max(Health, 1);
		int NumHoles2 = ((MaxHealth - Health) * 3) / MaxHealth;
		if (NumHoles2 > NumHoles)
		{
			// This loop ends only if AddHole raises NumHoles. Shrinking just truncates the count
			// and keeps the earliest entries.
			while (NumHoles < NumHoles2)
				AddHole();
		} else
			if (NumHoles2 < NumHoles)
		{
			NumHoles = NumHoles2;
		}
		int NumSlits2 = ((MaxHealth - Health) * 7) / MaxHealth;
		if (NumSlits2 > NumSlits)
		{
			// This loop ends only if AddSlit raises NumSlits.
			while (NumSlits < NumSlits2)
				AddSlit();
		} else
			if (NumSlits2 < NumSlits)
		{
			NumSlits = NumSlits2;
		}
	}
	/**
	 * Bonus slots are parallel arrays with a fixed capacity of 250. NumBonuses must not exceed it.
	 */
	static final byte[] Bonuses_Type = new byte[250];
	static final int[] Bonuses_PosX = new int[250];
	static final int[] Bonuses_PosY = new int[250];
	static int Time;
	static boolean ExitLoop;
	static int State;
	static int PlayMode;
	static int NumBonuses;
	static int RefViewportMinX;
	static int RefViewportMaxY;
	static int RefCamPosX;
	static int RefCamPosY;
	static int NumHoles;
	static int NumSlits;
	static int TankerHoseState;
	static int TankerHoseStateStartTime;
	static int TankerTailState;
	static int TankerTailStateStartTime;
	static int TankerWingState;
	static int TankerWingStateStartTime;
	/**
	 * The f-prefixed fuel fields are fixed-point values.
	 */
	static int fCurFuelAmount;
	static int fMaxFuelAmount;
	static int fRefuelSpeed;
	static int fDefuelSpeed;
	static int PumpTime;
	static boolean Pumping;
}
