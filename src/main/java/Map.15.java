class Map {
	final static int Data[] = new int[16557];
	
	/**
	 * Reference bounds for shadow offsets. Max must exceed Min on each axis, or CalcShadowPos
	 * divides by zero.
	 */
	static int RefViewportMinX;
	static int RefViewportMaxX;
	static int RefViewportMinY;
	static int RefViewportMaxY;
	static int Time;
	
	
		// painting shadows /////////////////////////////////////////////////////////////////////
	static void PaintUnitsShadows(int Start, int End) {
		AnimPlayer.SaveTransform();
		int UnitStart = Start;
		while (UnitStart < End) {
			int UnitType = Data[UnitStart + 0];
			// UnitEnd is found before the skip checks so every continue can still advance. It must
			// be greater than UnitStart, or the loop never ends.
			int UnitEnd = CalcUnitEnd(UnitStart, UnitType);
			{
				int UnitSpawnTime = Data[UnitStart + 1];
				// A spawn time of -1 marks a unit with no shadow to paint.
				if (UnitSpawnTime == -1) { UnitStart = UnitEnd; continue; }
				
				if (Data[UnitStart + 2] == 1) { UnitStart = UnitEnd; continue; }
				
				// Only units whose Data[UnitStart + 10] is positive get a shadow.
				if (Data[UnitStart + 10] > 0) {
					switch (UnitType) {
							// red alien //////////////////////////////////////////////////////////////////////////////////
						case 12: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							// Results come back through Global.Res1 and Res2, so read them before
							// any other call can overwrite them.
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							// Cull against the shadow's box moved to the shadow position, not the
							// hull's.
							if (RectOverlapsRealViewport(AM.RedAlienShadow_VisBoxMinX + ShadowPosX, AM.RedAlienShadow_VisBoxMaxX + ShadowPosX, 
								AM.RedAlienShadow_VisBoxMinY + ShadowPosY, AM.RedAlienShadow_VisBoxMaxY + ShadowPosY)) {
								// Reset to the saved transform before translating, so one unit's
								// translate never adds to the next.
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								// Animation time counts from the unit's spawn, so each shadow
								// starts at its first frame.
								AnimPlayer.Paint(AM.RedAlienShadow, Time - UnitSpawnTime);
							}
							break;
						}
							// biplane /////////////////////////////////////////////////////////////////////////////////////
						case 8: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							if (RectOverlapsRealViewport(AM.BiplaneShadow_VisBoxMinX + ShadowPosX, AM.BiplaneShadow_VisBoxMaxX + ShadowPosX, 
								AM.BiplaneShadow_VisBoxMinY + ShadowPosY, AM.BiplaneShadow_VisBoxMaxY + ShadowPosY)) {
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								AnimPlayer.Paint(AM.BiplaneShadow, Time - UnitSpawnTime);
							}
							break;
						}
							// kamikaze biplane ////////////////////////////////////////////////////////////////////////////
						case 9: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							if (RectOverlapsRealViewport(AM.BiplaneKamShadow_VisBoxMinX + ShadowPosX, AM.BiplaneKamShadow_VisBoxMaxX + ShadowPosX, 
								AM.BiplaneKamShadow_VisBoxMinY + ShadowPosY, AM.BiplaneKamShadow_VisBoxMaxY + ShadowPosY)) {
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								AnimPlayer.Paint(AM.BiplaneKamShadow, Time - UnitSpawnTime);
							}
							break;
						}
							// twin-boom /////////////////////////////////////////////////////////////////////////////////
						case 10: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							if (RectOverlapsRealViewport(AM.TwinBoomShadow_VisBoxMinX + ShadowPosX, AM.TwinBoomShadow_VisBoxMaxX + ShadowPosX, 
								AM.TwinBoomShadow_VisBoxMinY + ShadowPosY, AM.TwinBoomShadow_VisBoxMaxY + ShadowPosY)) {
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								AnimPlayer.Paint(AM.TwinBoomShadow, Time - UnitSpawnTime);
							}
							break;
						}
							// tri-mine /////////////////////////////////////////////////////////////////////////////////////
						case 14: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							if (RectOverlapsRealViewport(AM.TriMineShadow_VisBoxMinX + ShadowPosX, AM.TriMineShadow_VisBoxMaxX + ShadowPosX, 
								AM.TriMineShadow_VisBoxMinY + ShadowPosY, AM.TriMineShadow_VisBoxMaxY + ShadowPosY)) {
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								AnimPlayer.Paint(AM.TriMineShadow, Time - UnitSpawnTime);
							}
							break;
						}
							// quad-mine /////////////////////////////////////////////////////////////////////////////////////
						case 13: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							if (RectOverlapsRealViewport(AM.QuadMineShadow_VisBoxMinX + ShadowPosX, AM.QuadMineShadow_VisBoxMaxX + ShadowPosX, 
								AM.QuadMineShadow_VisBoxMinY + ShadowPosY, AM.QuadMineShadow_VisBoxMaxY + ShadowPosY)) {
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								AnimPlayer.Paint(AM.QuadMineShadow, Time - UnitSpawnTime);
							}
							break;
						}
							// green alien /////////////////////////////////////////////////////////////////////////////////
						case 11: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							if (RectOverlapsRealViewport(AM.GreenAlienShadow_VisBoxMinX + ShadowPosX, AM.GreenAlienShadow_VisBoxMaxX + ShadowPosX, 
								AM.GreenAlienShadow_VisBoxMinY + ShadowPosY, AM.GreenAlienShadow_VisBoxMaxY + ShadowPosY)) {
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								AnimPlayer.Paint(AM.GreenAlienShadow, Time - UnitSpawnTime);
							}
							break;
						}
							// dirigible /////////////////////////////////////////////////////////////////////////////////
						case 15: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							if (RectOverlapsRealViewport(AM.DirigibleShadow_VisBoxMinX + ShadowPosX, AM.DirigibleShadow_VisBoxMaxX + ShadowPosX, 
								AM.DirigibleShadow_VisBoxMinY + ShadowPosY, AM.DirigibleShadow_VisBoxMaxY + ShadowPosY)) {
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								{
									// Only the dirigible shadow is rotated. Rotating after the
									// translate turns it about the shadow position.
									AnimPlayer.Rotate(Data[UnitStart + 13]);
									AnimPlayer.Paint(AM.DirigibleShadow, Time - UnitSpawnTime);
								}
							}
							break;
						}
							// sweep-forward /////////////////////////////////////////////////////////////////////////////////
						case 7: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							if (RectOverlapsRealViewport(AM.SweepForwardShadow_VisBoxMinX + ShadowPosX, AM.SweepForwardShadow_VisBoxMaxX + ShadowPosX, 
								AM.SweepForwardShadow_VisBoxMinY + ShadowPosY, AM.SweepForwardShadow_VisBoxMaxY + ShadowPosY)) {
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								AnimPlayer.Paint(AM.SweepForwardShadow, Time - UnitSpawnTime);
							}
							break;
						}
							// messer /////////////////////////////////////////////////////////////////////////////////
						case 6: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							if (RectOverlapsRealViewport(AM.MesserShadow_VisBoxMinX + ShadowPosX, AM.MesserShadow_VisBoxMaxX + ShadowPosX, 
								AM.MesserShadow_VisBoxMinY + ShadowPosY, AM.MesserShadow_VisBoxMaxY + ShadowPosY)) {
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								AnimPlayer.Paint(AM.MesserShadow, Time - UnitSpawnTime);
							}
							break;
						}
					}
				}
			}
			UnitStart = UnitEnd;
		} // end while
		
		// Pairs with the SaveTransform at the top, leaving the caller's transform as it was.
		AnimPlayer.RestoreTransform();
	}
	
	
	/**
	 * Paints one red alien shadow outside the unit list. It uses absolute Time, not time since
	 * spawn.
	 */
	static void PaintRedAlienShadow(int RAPosX, int RAPosY, int RADirIndex) {
		CalcShadowPos(RAPosX, RAPosY);
		int ShadowPosX = Global.Res1;
		int ShadowPosY = Global.Res2;
		
		// Save and restore around the translate and rotate, so the caller's transform is
		// unchanged.
		AnimPlayer.SaveTransform();
		AnimPlayer.Translate(ShadowPosX, ShadowPosY);
		AnimPlayer.Rotate(RADirIndex - 3);
		AnimPlayer.Paint(AM.RedAlienShadow, Time);
		AnimPlayer.RestoreTransform();
	}
	
	// shadow is shifted towards the viewport edges in proportion to the hull's distance from them
	static void CalcShadowPos(int HullPosX, int HullPosY) {
		// Worked X example: MinX 0, MaxX 240, ShadowOffsetX 8, hull X 120 gives 120 * 8 / 240 = 4,
		// so shadow X is 124. A hull at or right of MaxX gets no offset. Integer division
		// truncates.
		Global.Res1 = Math.max(RefViewportMaxX - HullPosX, 0) * Script.ShadowOffsetX / (RefViewportMaxX - RefViewportMinX) + HullPosX;
		// Worked Y example: MinY 0, MaxY 320, ShadowOffsetY 10, hull Y 160 gives 160 - 160 * 10 /
		// 320 = 155. A hull at or above MinY gets no offset.
		Global.Res2 = HullPosY - Math.max(HullPosY - RefViewportMinY, 0) * Script.ShadowOffsetY / (RefViewportMaxY - RefViewportMinY);
	}
}
