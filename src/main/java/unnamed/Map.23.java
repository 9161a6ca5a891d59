/*
 * Holds level state in static fields: a table of bonus pickups kept as parallel arrays, and a
 * refueling tanker built from wing, tail and hose state machines. Each state machine stores a
 * state number and the Time at which it entered that state. Update methods advance a state when
 * the elapsed time equals an animation duration, and paint methods turn the same elapsed time into
 * animation frames. UpdateTanker runs the three updates first and then changes the fuel amount
 * according to State. Bounds and marker queries return through Global.Res1..Res4, so each result
 * must be read before the next query overwrites it.
 */
package unnamed;

class Map {
	/**
	 * Parallel arrays with room for 250 bonuses; only indices below NumBonuses are read. Type
	 * picks the body animation and bounds, and CreateTime is the Time at creation, which gives
	 * each bonus its animation age.
	 */
	static final byte[] Bonuses_Type = new byte[250];
	static final int[] Bonuses_PosX = new int[250];
	static final int[] Bonuses_PosY = new int[250];
	static final int[] Bonuses_CreateTime = new int[250];
	/**
	 * Count of live bonus entries; it must stay at or below 250, the capacity of the arrays.
	 */
	static int NumBonuses;
	static int NumHoles;
	static int NumSlits;
	/**
	 * For wing, tail and hose, state 0 means idle. The tail runs 1 enter, 2 shake, 3 leave; the
	 * hose runs 1 unpack, 2 shake, 3 pack.
	 */
	static int TankerWingState;
	static int TankerWingStateStartTime;
	static int TankerTailState;
	static int TankerTailStateStartTime;
	static int TankerHoseState;
	static int TankerHoseStateStartTime;
	/**
	 * Values 15 to 20 change how UpdateTanker handles fuel, and TankerTutorial tests for them.
	 */
	static int State;
	static int Time;
	/**
	 * Counts the updates during which pumping happened; it drives the cycle of the tube segment
	 * animation.
	 */
	static int PumpTime;
	/**
	 * Fuel amounts are fixed point, since the maximum comes from Global.FixedFromInt. The speeds
	 * are added or subtracted once per update as passed in, so callers must give them in the same
	 * fixed-point units.
	 */
	static int fCurFuelAmount;
	static int fMaxFuelAmount;
	static int fRefuelSpeed;
	static int fDefuelSpeed;
	static boolean Pumping;
	static boolean ExitLoop;
	/**
	 * Anchor points for the tanker: the wing is placed at (RefViewportMinX, RefCamPosY), and the
	 * tail, its shadow and its drogue box are placed at (RefCamPosX, RefViewportMaxY).
	 */
	static int RefViewportMinX;
	static int RefViewportMaxY;
	static int RefCamPosX;
	static int RefCamPosY;

	/**
	 * Skips bonuses whose body bounds miss the viewport. The transform is saved once, and
	 * CopySavedTransform resets it for each bonus so that translations don't build up across the
	 * loop.
	 */
	static void PaintBonusBodies() {
		AnimPlayer.SaveTransform();
		for (int i = 0; i < NumBonuses; i++) {
			CalcBonusBodyBounds(i);
			if (RectOverlapsRealViewport(Global.Res1, Global.Res2, Global.Res3, Global.Res4)) {
				AnimPlayer.CopySavedTransform();
				AnimPlayer.Translate(Bonuses_PosX[i], Bonuses_PosY[i]);
				// Cycling types use frame CycleStart + age % CycleDuration. For example, start 10,
				// duration 8 and age 21 give frame 15. The other types receive the raw age.
				int t = Time - Bonuses_CreateTime[i];
				// A type value with no case paints nothing.
				switch (Bonuses_Type[i]) {
				case 10:
					AnimPlayer.Paint(AM.LifeBody, t);
					break;
				case 6:
					AnimPlayer.Paint(AM.FastShootBody, t);
					break;
				case 1:
					AnimPlayer.Paint(AM.Score1Body, AM.Score1Body_CycleStart + t % AM.Score1Body_CycleDuration);
					break;
				case 2:
					AnimPlayer.Paint(AM.Score2Body, AM.Score2Body_CycleStart + t % AM.Score2Body_CycleDuration);
					break;
				case 3:
					AnimPlayer.Paint(AM.Score3Body, AM.Score3Body_CycleStart + t % AM.Score3Body_CycleDuration);
					break;
				case 4:
					AnimPlayer.Paint(AM.WeaponBody, t);
					break;
				case 5:
					AnimPlayer.Paint(AM.GodModeBody, AM.GodModeBody_CycleStart + t % AM.GodModeBody_CycleDuration);
					break;
				case 7:
					AnimPlayer.Paint(AM.Armor1Body, AM.Armor1Body_CycleStart + t % AM.Armor1Body_CycleDuration);
					break;
				case 8:
					AnimPlayer.Paint(AM.Armor2Body, AM.Armor2Body_CycleStart + t % AM.Armor2Body_CycleDuration);
					break;
				case 9:
					AnimPlayer.Paint(AM.Armor3Body, AM.Armor3Body_CycleStart + t % AM.Armor3Body_CycleDuration);
					break;
				case 11:
					AnimPlayer.Paint(AM.Health1Body, t);
					break;
				case 12:
					AnimPlayer.Paint(AM.Health2Body, t);
					break;
				case 13:
					AnimPlayer.Paint(AM.Health3Body, t);
					break;
				case 14:
					AnimPlayer.Paint(AM.UltimateBody, t);
					break;
				}
			}
		}

		AnimPlayer.RestoreTransform();
	}

	/**
	 * Writes the bonus body's world box as Res1 = minX, Res2 = maxX, Res3 = minY, Res4 = maxY,
	 * built from the position plus the per-type offsets. If the type has no case, Res1..Res4 keep
	 * whatever they held before.
	 */
	static void CalcBonusBodyBounds(int i) {
		int x = Bonuses_PosX[i];
		int y = Bonuses_PosY[i];
		switch (Bonuses_Type[i]) {
		case 10:
			Global.Res1 = x + AM.LifeBody_MinX;
			Global.Res2 = x + AM.LifeBody_MaxX;
			Global.Res3 = y + AM.LifeBody_MinY;
			Global.Res4 = y + AM.LifeBody_MaxY;
			break;
		case 6:
			Global.Res1 = x + AM.FastShootBody_MinX;
			Global.Res2 = x + AM.FastShootBody_MaxX;
			Global.Res3 = y + AM.FastShootBody_MinY;
			Global.Res4 = y + AM.FastShootBody_MaxY;
			break;
		case 1:
			Global.Res1 = x + AM.Score1Body_MinX;
			Global.Res2 = x + AM.Score1Body_MaxX;
			Global.Res3 = y + AM.Score1Body_MinY;
			Global.Res4 = y + AM.Score1Body_MaxY;
			break;
		case 2:
			Global.Res1 = x + AM.Score2Body_MinX;
			Global.Res2 = x + AM.Score2Body_MaxX;
			Global.Res3 = y + AM.Score2Body_MinY;
			Global.Res4 = y + AM.Score2Body_MaxY;
			break;
		case 3:
			Global.Res1 = x + AM.Score3Body_MinX;
			Global.Res2 = x + AM.Score3Body_MaxX;
			Global.Res3 = y + AM.Score3Body_MinY;
			Global.Res4 = y + AM.Score3Body_MaxY;
			break;
		case 4:
			Global.Res1 = x + AM.WeaponBody_MinX;
			Global.Res2 = x + AM.WeaponBody_MaxX;
			Global.Res3 = y + AM.WeaponBody_MinY;
			Global.Res4 = y + AM.WeaponBody_MaxY;
			break;
		case 5:
			Global.Res1 = x + AM.GodModeBody_MinX;
			Global.Res2 = x + AM.GodModeBody_MaxX;
			Global.Res3 = y + AM.GodModeBody_MinY;
			Global.Res4 = y + AM.GodModeBody_MaxY;
			break;
		case 7:
			Global.Res1 = x + AM.Armor1Body_MinX;
			Global.Res2 = x + AM.Armor1Body_MaxX;
			Global.Res3 = y + AM.Armor1Body_MinY;
			Global.Res4 = y + AM.Armor1Body_MaxY;
			break;
		case 8:
			Global.Res1 = x + AM.Armor2Body_MinX;
			Global.Res2 = x + AM.Armor2Body_MaxX;
			Global.Res3 = y + AM.Armor2Body_MinY;
			Global.Res4 = y + AM.Armor2Body_MaxY;
			break;
		case 9:
			Global.Res1 = x + AM.Armor3Body_MinX;
			Global.Res2 = x + AM.Armor3Body_MaxX;
			Global.Res3 = y + AM.Armor3Body_MinY;
			Global.Res4 = y + AM.Armor3Body_MaxY;
			break;
		case 11:
			Global.Res1 = x + AM.Health1Body_MinX;
			Global.Res2 = x + AM.Health1Body_MaxX;
			Global.Res3 = y + AM.Health1Body_MinY;
			Global.Res4 = y + AM.Health1Body_MaxY;
			break;
		case 12:
			Global.Res1 = x + AM.Health2Body_MinX;
			Global.Res2 = x + AM.Health2Body_MaxX;
			Global.Res3 = y + AM.Health2Body_MinY;
			Global.Res4 = y + AM.Health2Body_MaxY;
			break;
		case 13:
			Global.Res1 = x + AM.Health3Body_MinX;
			Global.Res2 = x + AM.Health3Body_MaxX;
			Global.Res3 = y + AM.Health3Body_MinY;
			Global.Res4 = y + AM.Health3Body_MaxY;
			break;
		case 14:
			Global.Res1 = x + AM.UltimateBody_MinX;
			Global.Res2 = x + AM.UltimateBody_MaxX;
			Global.Res3 = y + AM.UltimateBody_MinY;
			Global.Res4 = y + AM.UltimateBody_MaxY;
			break;
		}
	}

	/**
	 * Draws each bonus's collision box in world coordinates, with no viewport culling. PaintABox
	 * takes minX, maxX, minY, maxY.
	 */
	static void PaintBonusCollBoxes() {
		for (int i = 0; i < NumBonuses; i++) {
			int x = Bonuses_PosX[i];
			int y = Bonuses_PosY[i];
			switch (Bonuses_Type[i]) {
			case 10:
				PaintABox(x + AM.LifeBody_CollBoxMinX, x + AM.LifeBody_CollBoxMaxX, y + AM.LifeBody_CollBoxMinY, y + AM.LifeBody_CollBoxMaxY);
				break;
			case 6:
				PaintABox(x + AM.FastShootBody_CollBoxMinX, x + AM.FastShootBody_CollBoxMaxX, y + AM.FastShootBody_CollBoxMinY, y + AM.FastShootBody_CollBoxMaxY);
				break;
			case 1:
				PaintABox(x + AM.Score1Body_CollBoxMinX, x + AM.Score1Body_CollBoxMaxX, y + AM.Score1Body_CollBoxMinY, y + AM.Score1Body_CollBoxMaxY);
				break;
			case 2:
				PaintABox(x + AM.Score2Body_CollBoxMinX, x + AM.Score2Body_CollBoxMaxX, y + AM.Score2Body_CollBoxMinY, y + AM.Score2Body_CollBoxMaxY);
				break;
			case 3:
				PaintABox(x + AM.Score3Body_CollBoxMinX, x + AM.Score3Body_CollBoxMaxX, y + AM.Score3Body_CollBoxMinY, y + AM.Score3Body_CollBoxMaxY);
				break;
			case 4:
				PaintABox(x + AM.WeaponBody_CollBoxMinX, x + AM.WeaponBody_CollBoxMaxX, y + AM.WeaponBody_CollBoxMinY, y + AM.WeaponBody_CollBoxMaxY);
				break;
			case 5:
				PaintABox(x + AM.GodModeBody_CollBoxMinX, x + AM.GodModeBody_CollBoxMaxX, y + AM.GodModeBody_CollBoxMinY, y + AM.GodModeBody_CollBoxMaxY);
				break;
			case 7:
				PaintABox(x + AM.Armor1Body_CollBoxMinX, x + AM.Armor1Body_CollBoxMaxX, y + AM.Armor1Body_CollBoxMinY, y + AM.Armor1Body_CollBoxMaxY);
				break;
			case 8:
				PaintABox(x + AM.Armor2Body_CollBoxMinX, x + AM.Armor2Body_CollBoxMaxX, y + AM.Armor2Body_CollBoxMinY, y + AM.Armor2Body_CollBoxMaxY);
				break;
			case 9:
				PaintABox(x + AM.Armor3Body_CollBoxMinX, x + AM.Armor3Body_CollBoxMaxX, y + AM.Armor3Body_CollBoxMinY, y + AM.Armor3Body_CollBoxMaxY);
				break;
			case 11:
				PaintABox(x + AM.Health1Body_CollBoxMinX, x + AM.Health1Body_CollBoxMaxX, y + AM.Health1Body_CollBoxMinY, y + AM.Health1Body_CollBoxMaxY);
				break;
			case 12:
				PaintABox(x + AM.Health2Body_CollBoxMinX, x + AM.Health2Body_CollBoxMaxX, y + AM.Health2Body_CollBoxMinY, y + AM.Health2Body_CollBoxMaxY);
				break;
			case 13:
				PaintABox(x + AM.Health3Body_CollBoxMinX, x + AM.Health3Body_CollBoxMaxX, y + AM.Health3Body_CollBoxMinY, y + AM.Health3Body_CollBoxMaxY);
				break;
			case 14:
				PaintABox(x + AM.UltimateBody_CollBoxMinX, x + AM.UltimateBody_CollBoxMaxX, y + AM.UltimateBody_CollBoxMinY, y + AM.UltimateBody_CollBoxMaxY);
				break;
			}
		}

	}

	/**
	 * Marks one shadow animation for each bonus kind; the three score types share ScoreShadow.
	 */
	static void MarkAnimsForBonusShadows() {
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

	/**
	 * Puts all three tanker parts in their idle states, stamped with the current Time. Fuel fields
	 * are left unchanged.
	 */
	static void InitTanker() {
		TankerWingState = 0;
		TankerWingStateStartTime = Time;
		TankerTailState = 0;
		TankerTailStateStartTime = Time;
		TankerHoseState = 0;
		TankerHoseStateStartTime = Time;
	}

	/**
	 * Works only from idle, so a wing animation that is already running is not restarted.
	 */
	static void ActivateTankerWing() {
		if (TankerWingState == 0) {
			TankerWingState = 1;
			TankerWingStateStartTime = Time;
		}
	}

	/**
	 * Works only while the tail is idle. Entering state 1 starts the tail's enter phase; the hose
	 * starts later, when that phase ends.
	 */
	static void ActivateTankerTail(int maxAmount, int refuelSpeed, int defuelSpeed) {
		if (TankerTailState == 0) {
			fMaxFuelAmount = Global.FixedFromInt(maxAmount);
			// start half full
			fCurFuelAmount = fMaxFuelAmount >> 1;
			fRefuelSpeed = refuelSpeed;
			fDefuelSpeed = defuelSpeed;
			PumpTime = 0;
			TankerTailState = 1;
			TankerTailStateStartTime = Time;
		}
	}

	/**
	 * The state machines run first so that the drogue check sees this update's hose state. Pumping
	 * is cleared on every call and set again below when fuel should rise.
	 */
	static void UpdateTanker() {
		UpdateTankerWing();
		UpdateTankerTail();
		UpdateTankerHose();
		Pumping = false;
		switch (State) {
		// In these states fuel is neither added nor drained.
		case 15:
		case 16:
		case 17:
			break;

		// Pumps until the tank is full, with no drogue contact needed.
		case 18:
			if (fCurFuelAmount < fMaxFuelAmount)
				Pumping = true;
			break;

		// Drains fuel but never below half. For example, with max 1000, current 520 and drain 30,
		// the result is 490, which is raised back to 500.
		case 19:
		case 20:
			fCurFuelAmount -= fDefuelSpeed;
			fCurFuelAmount = Math.max(fCurFuelAmount, fMaxFuelAmount >> 1);
			break;

		default:
			// refuel only while the hero touches the drogue, otherwise fuel drains
			if (TankerHoseState == 2 && fCurFuelAmount < fMaxFuelAmount) {
				// Poses the tail exactly as it is painted, without the cosmetic nodes, and reads
				// the drogue box before ResetNodeParams.
				AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
				SetTankerTailNodeParams(false);
				AnimPlayer.GetRect(AM.TankerTail, AM.TankerTail_DrogueCollisionBox, 0);
				int l = Global.Res1;
				int r = Global.Res2;
				int t = Global.Res3;
				int b = Global.Res4;
				AnimPlayer.ResetNodeParams();
				if (Hero.TestColl(l, r, t, b)) {
					Pumping = true;
					// Touching the drogue skips the drain; the refuel is applied after the switch.
					break;
				}
				fCurFuelAmount -= fDefuelSpeed;
				// Running dry kills the hero and resets fuel to half, so the drain does not keep
				// going below zero.
				if (fCurFuelAmount <= 0) {
					Hero.Die();
					fCurFuelAmount = fMaxFuelAmount >> 1;
				}
			}
			break;
		}
		// Adds fuel up to the maximum. For example, with max 1000, current 990 and refuel 25, the
		// sum 1015 is capped at 1000.
		if (Pumping) {
			fCurFuelAmount += fRefuelSpeed;
			fCurFuelAmount = Math.min(fCurFuelAmount, fMaxFuelAmount);
			PumpTime++;
		}
	}

	/**
	 * The check uses exact equality, so it must run on every Time step; if Time jumps past the
	 * duration, the wing stays in state 1.
	 */
	static void UpdateTankerWing() {
		if (TankerWingState == 1 && Time - TankerWingStateStartTime == AM.TankerWing_Duration) {
			TankerWingState = 0;
			TankerWingStateStartTime = Time;
			UpdateTankerWing();
		}
	}

	/**
	 * True exactly for State 15 through 20.
	 */
	static boolean TankerTutorial() {
		return State == 15 || State == 16 || State == 17 || State == 18 || State == 19 || State == 20;
	}

	/**
	 * When the enter phase ends, the hose starts unpacking and the tail begins shaking. Shaking
	 * restarts as long as the hose is not idle. Once the hose has packed back to 0, the tail
	 * leaves, and when leaving ends ExitLoop() is called and the tail goes idle. Each recursive
	 * call re-checks the new state in the same update; because its elapsed time is zero, it
	 * advances again only if that duration is zero.
	 */
	static void UpdateTankerTail() {
		switch (TankerTailState) {
		case 1:
			if (Time - TankerTailStateStartTime == AM.TankerTail_TailEnterDuration) {
				TankerHoseState = 1;
				TankerHoseStateStartTime = Time;
				TankerTailState = 2;
				TankerTailStateStartTime = Time;
				UpdateTankerTail();
			}
			break;
		case 2:
			if (Time - TankerTailStateStartTime == AM.TankerTail_TailShakeDuration) {
				if (TankerHoseState == 0)
					TankerTailState = 3;
				else
					TankerTailState = 2;
				TankerTailStateStartTime = Time;
				UpdateTankerTail();
			}
			break;
		case 3:
			if (Time - TankerTailStateStartTime == AM.TankerTail_TailLeaveDuration) {
				ExitLoop();
				TankerTailState = 0;
				TankerTailStateStartTime = Time;
				UpdateTankerTail();
			}
			break;
		}
	}

	/**
	 * Unpack leads to shake. Shake repeats while TankerTutorial holds or the tank is not full;
	 * after that the hose packs and returns to 0, which lets the tail leave at the end of its next
	 * shake cycle.
	 */
	static void UpdateTankerHose() {
		switch (TankerHoseState) {
		case 1:
			if (Time - TankerHoseStateStartTime == AM.TankerTail_HoseUnpackDuration) {
				TankerHoseState = 2;
				TankerHoseStateStartTime = Time;
				UpdateTankerHose();
			}
			break;
		case 2:
			if (Time - TankerHoseStateStartTime == AM.TankerTail_HoseShakeDuration) {
				if (TankerTutorial() || fCurFuelAmount < fMaxFuelAmount)
					TankerHoseState = 2;
				else
					TankerHoseState = 3;
				TankerHoseStateStartTime = Time;
				UpdateTankerHose();
			}
			break;
		case 3:
			if (Time - TankerHoseStateStartTime == AM.TankerTail_HosePackDuration) {
				TankerHoseState = 0;
				TankerHoseStateStartTime = Time;
				UpdateTankerHose();
			}
			break;
		}
	}

	/**
	 * Paints nothing while idle; otherwise the frame is the time since the wing was activated.
	 */
	static void PaintTankerWing() {
		if (TankerWingState == 0)
			return;
		int t = Time - TankerWingStateStartTime;
		AnimPlayer.SaveTransform();
		AnimPlayer.Translate(RefViewportMinX, RefCamPosY);
		AnimPlayer.Paint(AM.TankerWing, t);
		AnimPlayer.RestoreTransform();
	}

	/**
	 * Finds the ShadowPos marker of the tail as currently posed, then paints the shadow at that
	 * point with a new transform. The two save and restore pairs keep SetPos and the node times
	 * from affecting later painting.
	 */
	static void PaintTankerTailShadow() {
		if (TankerTailState == 0)
			return;
		AnimPlayer.SaveTransform();
		AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
		SetTankerTailNodeParams(false);
		AnimPlayer.GetMarkerPos(AM.TankerTail, AM.TankerTail_ShadowPos, 0);
		int x = Global.Res1;
		int y = Global.Res2;
		AnimPlayer.ResetNodeParams();
		AnimPlayer.RestoreTransform();
		AnimPlayer.SaveTransform();
		AnimPlayer.Translate(x, y);
		AnimPlayer.Paint(AM.TankerTailShadow, 0);
		AnimPlayer.RestoreTransform();
	}

	/**
	 * Paints the tail with its detail nodes set, then clears those node times so they don't leak
	 * into later animation queries.
	 */
	static void PaintTankerTail() {
		if (TankerTailState == 0)
			return;
		AnimPlayer.SaveTransform();
		AnimPlayer.Translate(RefCamPosX, RefViewportMaxY);
		SetTankerTailNodeParams(true);
		AnimPlayer.Paint(AM.TankerTail, 0);
		AnimPlayer.ResetNodeParams();
		AnimPlayer.RestoreTransform();
	}

	// withDetails also sets the covers and pump tube segments, needed only for painting
	static void SetTankerTailNodeParams(boolean withDetails) {
		// Tail node time is the phase's start frame plus the time elapsed in that phase.
		switch (TankerTailState) {
		case 1:
			AnimPlayer.SetNodeTime(AM.TankerTail_Tail, AM.TankerTail_TailEnterStart + (Time - TankerTailStateStartTime));
			break;
		case 2:
			AnimPlayer.SetNodeTime(AM.TankerTail_Tail, AM.TankerTail_TailShakeStart + (Time - TankerTailStateStartTime));
			break;
		case 3:
			AnimPlayer.SetNodeTime(AM.TankerTail_Tail, AM.TankerTail_TailLeaveStart + (Time - TankerTailStateStartTime));
			break;
		}
		// An idle hose (state 0) uses node time 0.
		int pt = 0;
		switch (TankerHoseState) {
		case 1:
			pt = AM.TankerTail_HoseUnpackStart + (Time - TankerHoseStateStartTime);
			break;
		case 2:
			pt = AM.TankerTail_HoseShakeStart + (Time - TankerHoseStateStartTime);
			break;
		case 3:
			pt = AM.TankerTail_HosePackStart + (Time - TankerHoseStateStartTime);
			break;
		}
		AnimPlayer.SetNodeTime(AM.TankerTail_Hose, pt);
		if (withDetails) {
			// Covers share the hose's node time. Tube segments loop at PumpStart + PumpTime %
			// PumpDuration, so they move only while pumping advances PumpTime.
			AnimPlayer.SetNodeTime(AM.TankerTail_Covers, pt);
			pt = AM.TankerTail_PumpStart + PumpTime % AM.TankerTail_PumpDuration;
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg1, pt);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg2, pt);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg3, pt);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg4, pt);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg5, pt);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg6, pt);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg7, pt);
		}
	}

	/**
	 * Resets both counters to zero.
	 */
	static void InitCracks() {
		NumHoles = 0;
		NumSlits = 0;
	}

}
