/*
 * Holds the map's shared static state (layer index ranges, camera and viewport geometry, cutscene
 * actor positions, a fixed-point drift and the water rectangles) and routes input, collision
 * enumeration and painting through it. Pointer events are first mapped from screen to
 * viewport-relative coordinates, then dispatched to Hero or Bomber by PlayMode. PaintViewport
 * derives the screen rectangle from the camera each frame and draws the layers in a fixed order,
 * so call order decides what appears on top. Cutscene actors use Integer.MIN_VALUE in their X
 * field to mean absent, and several helpers hand results back through Global.Res1 and Global.Res2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Map
{
	/**
	 * Boundaries of consecutive ranges painted as separate groups: for example, units from
	 * Units1Start up to Units2Start are drawn under the first flats pile, and units from
	 * Units3Start up to UnitsEnd are drawn above the shadows.
	 */
	static int Units1Start;
	static int Units2Start;
	static int Units3Start;
	static int UnitsEnd;
	static int Things1Start;
	static int Things2Start;
	static int ThingsEnd;
	/**
	 * Count of ints in Data used by water rectangles; InitWater consumes four per rectangle.
	 */
	static int WaterRectsEnd;
	
	/**
	 * Pile offsets handed to PaintFlats and CalcShadowMask; layer 2 and 3 also feed the shadow
	 * mask.
	 */
	static int ShapeLayer1PileOffset;
	static int ShapeLayer2PileOffset;
	static int ShapeLayer3PileOffset;
	
	static int CamScrapsHeadIndex;
	
	/**
	 * 0 routes pointer and collision work to Hero; 1 and 2 route pointer work to Bomber.
	 */
	static int PlayMode;
	/**
	 * Time - StateStartTime gives the elapsed time inside a state, which the cutscene animations
	 * use as their phase.
	 */
	static int State;
	static int StateStartTime;
	static int Time;
	static boolean Exit;
	static boolean Skip;
	
	static boolean SlowMoMode;
	static int SlowMoStartTime;
	static int SlowMoDuration;
	
	static int fCamSpeed;
	
	/**
	 * Real camera coordinates place the screen rectangle when painting; Ref coordinates place the
	 * bombing tutorial tank and the camera scraps.
	 */
	static int RealCamPosX;
	static int RealCamPosY;
	static int RefCamPosX;
	static int RefCamPosY;
	
	static int RealViewportMinX;
	static int RealViewportMinY;
	static int RealViewportMaxX;
	static int RealViewportMaxY;
	static int RefViewportMaxX;
	static int RefViewportMaxY;
	/**
	 * Scaled bounds are in pointer (screen) units and Rel bounds in camera-relative units;
	 * CalcPointerRelPos interpolates between them.
	 */
	static int ScaledViewportMinX;
	static int ScaledViewportMinY;
	static int ScaledViewportMaxX;
	static int ScaledViewportMaxY;
	static int ViewportRelMinX;
	static int ViewportRelMinY;
	static int ViewportRelMaxX;
	static int ViewportRelMaxY;
	
	static int VisMinX;
	static int VisMinY;
	static int VisMaxX;
	static int VisMaxY;
	
	/**
	 * An X of Integer.MIN_VALUE hides the actor; the paint methods test only the X field.
	 */
	static int CutScene_AliveTankPosX;
	static int CutScene_AliveTankPosY;
	static int CutScene_AliveTankMoveTime;
	static int CutScene_DeadTankPosX;
	static int CutScene_DeadTankPosY;
	static int CutScene_DeadTankMoveTime;
	static int CutScene_DeadTankScrapsHeadIndex;
	static int CutScene_Mig1PosX;
	static int CutScene_Mig1PosY;
	static int CutScene_Mig2PosX;
	static int CutScene_Mig2PosY;
	static int CutScene_Mig3PosX;
	static int CutScene_Mig3PosY;
	static int CutScene_MigsRollStartTime;
	static int CutScene_RedAlien1PosX;
	static int CutScene_RedAlien1PosY;
	static int CutScene_RedAlien2PosX;
	static int CutScene_RedAlien2PosY;
	static int CutScene_RedAlien3PosX;
	static int CutScene_RedAlien3PosY;
	
	/**
	 * Stays Integer.MIN_VALUE until InitWaterTile measures the tile.
	 */
	static int WaterTileSize = Integer.MIN_VALUE;
	
	static Image WaterTile;
	
	static Graphics WaterTileGraphics;
	
	// derived data
	static int Graphics2DMinX;
	static int Graphics2DMinY;
	static int Graphics2DMaxX;
	static int Graphics2DMaxY;	
	
	/**
	 * Centers the tank between the reference camera X and the viewport's right edge (100 and 300
	 * give 200), then enters state 33 and timestamps it.
	 */
	static void StartBombingTutorial()
	{
		CutScene_AliveTankPosX = (RefCamPosX + RefViewportMaxX) >> 1;
		CutScene_AliveTankPosY = RefViewportMaxY - AM.TankBaseMove1_MoveCellMinX;			
		CutScene_AliveTankMoveTime = 0;
		State = 33;
		StateStartTime = Time;
	}
	
	/**
	 * Keeps the tank level with the camera while the move counter drives the PaintTankBase
	 * animation.
	 */
	static void MoveBombingTutorialTank()
	{
		CutScene_AliveTankPosY = RefCamPosY;
		CutScene_AliveTankMoveTime++;
	}
	
	/**
	 * Acts only in state 37: it moves the live tank into the dead slot and hides the live one, so
	 * PaintCutSceneItems2 then draws the wreck with fire and scraps. It then switches to state 38.
	 */
	static void DestroyBombingTutorialTank()
	{
		if (State == 37)
		{
			CutScene_DeadTankPosX = CutScene_AliveTankPosX;
			CutScene_DeadTankPosY = CutScene_AliveTankPosY;
			CutScene_DeadTankMoveTime = CutScene_AliveTankMoveTime;						
			CutScene_AliveTankPosX = Integer.MIN_VALUE;
			CutScene_AliveTankPosY = Integer.MIN_VALUE;
			
			CutScene_DeadTankScrapsHeadIndex = AddDeathScraps(
				CutScene_DeadTankScrapsHeadIndex, 0, 0);
				
			State = 38;
			StateStartTime = Time;
		}
	}
	
	/**
	 * Reads a bar range left in Global.Res3 and Global.Res4, which must be set before this call,
	 * and stores one tenth of its span via Global.DivInt.
	 */
	static void SetCamSpeedFromBar()
	{
		int minPos = Global.Res3;
		fCamSpeed = Global.DivInt(Global.Res4 - minPos, 10);
	}
	
	/////////////////////////////////////////////////////////////
	
	static int fDriftRelPosX;
	static int fDriftRelPosY;
	static int fDriftTargetRelPosX;
	static int fDriftTargetRelPosY;
	static int fDriftVelX;
	static int fDriftVelY;
	static int fDriftSpeed;
	/**
	 * Fixed-point offsets, velocity and speed of a straight move toward a target, advanced by
	 * UpdateDrift.
	 */
	static int DriftState; // 0=off, 1=drifting, 2=target reached
	
	static void StartDrift(
		int fInitialRelPosX, int fInitialRelPosY, 
		int fTargetRelPosX, int fTargetRelPosY, int fSpeed)
	{
		DriftState = 1;
		
		fDriftRelPosX = fInitialRelPosX;
		fDriftRelPosY = fInitialRelPosY;
		
		fDriftTargetRelPosX = fTargetRelPosX;
		fDriftTargetRelPosY = fTargetRelPosY;
		
		fDriftSpeed = fSpeed; 
			
		// CalcVel returns the per-update step in Global.Res1 and Global.Res2, so they must be read
		// right after.
		CalcVel(
			Global.RoundFixed(fTargetRelPosX - fInitialRelPosX),
			Global.RoundFixed(fTargetRelPosY - fInitialRelPosY),
			fSpeed);
			
		fDriftVelX = Global.Res1;
		fDriftVelY = Global.Res2;
	}
	
	/**
	 * Squares are computed in long so that large fixed-point deltas cannot overflow. When the
	 * remaining distance is within one step (dx 3, dy 4, speed 5 gives 25 <= 25), the drift snaps
	 * to the target instead of stepping past it.
	 */
	static void UpdateDrift()		
	{
		if (DriftState == 1) 
		{ 
			long dx = fDriftTargetRelPosX - fDriftRelPosX;
			long dy = fDriftTargetRelPosY - fDriftRelPosY;
			long maxDist = fDriftSpeed;
			if (dx * dx + dy * dy <= maxDist * maxDist)
			{
				EndDrift();
			}
			else
			{
				fDriftRelPosX += fDriftVelX;
				fDriftRelPosY += fDriftVelY;
			}
		}
	}
	
	/**
	 * Only a running drift is finished; StopDrift, by contrast, resets to 0 from any state.
	 */
	static void EndDrift()
	{
		if (DriftState == 1) { fDriftRelPosX = fDriftTargetRelPosX; fDriftRelPosY = fDriftTargetRelPosY; DriftState = 2; }	
	}
	
	static void StopDrift()
	{
		DriftState = 0;
	}
	
	/**
	 * Runs the meteor update once per slowest-speed step needed to cross the viewport height. For
	 * example, a height of 200 with a minimum speed of 4, both in fixed point, gives 50 updates.
	 */
	static void FillViewportWithMeteors()
	{
		int h = Global.FixedFromInt(ViewportRelMaxY - ViewportRelMinY);
		int nMeteors = h / Script.Portal_fMinMeteorSpeed;
				
		for (int i = 0; i < nMeteors; i++)
		{
			UpdateMeteors();
		}
	}
	
	/**
	 * Puts the bomber below the viewport's bottom edge by the shadow's top extent plus half the
	 * shadow offset.
	 */
	static void PlaceBomberBeyondViewport()
	{
		CutScene_fBomberRelPosY = Global.FixedFromInt(
			ViewportRelMaxY - AM.BomberShadow_MinY
			+ (Script.ShadowOffsetY >> 1));
	}
	
	/////////////////////////////////////////////////////////////
	
	static void ExitSuccess()
	{
		Exit = true;
	}
	
	static void ExitSuccessCHEAT()
	{
		Exit = true;
	}
	
	/**
	 * Records the start time so the duration can be measured against Time.
	 */
	static void EnableSlowMo(int duration)
	{
		SlowMoMode = true;
		SlowMoStartTime = Time;
		SlowMoDuration = duration;
	}
	
	static void DisableSlowMo()
	{
		SlowMoMode = false;
	}	
	
	/**
	 * States 0 and 23 offer button 1 only when the shop is available, otherwise 0; states 20 and
	 * 39 give 3, matching the states RepeatButtonActivated handles.
	 */
	static int GetHUDButton1Id()
	{
		switch (State)
		{
			case 23:
			case 0:
				return ShopIsAvail() ? 1 : 0;
			case 20:
			case 39:
				return 3;
			default:
				return 2;
		}
	}
	
	static boolean ShopIsAvail()
	{
		// True if any of product ids 0 to 7 is supported; the shop also requires hero mode and a
		// GameMode other than 3.
		boolean anyProductOnSale =
			Game.isProductSupported(0) || Game.isProductSupported(1)
			|| Game.isProductSupported(4) || Game.isProductSupported(2)
			|| Game.isProductSupported(3) || Game.isProductSupported(5)
			|| Game.isProductSupported(6) || Game.isProductSupported(7); 
			
		return (anyProductOnSale && PlayMode == 0 && Game.GameMode != 3);
	}
	
	static int GetHUDButton2Id()
	{
		// Active speech takes priority over the mode check.
		if (HasSpeech()) return 5;
		if (PlayMode != 0) return 0;
		
		return 4;
	}
	
	/////////////////////////////////////////////////////////////
	
	static int fPointerRelPosX;
	static int fPointerRelPosY;
	/**
	 * Integer.MIN_VALUE here marks that no press is in progress; drag and up events are ignored
	 * until PointerDown sets it.
	 */
	static int fDragStartPointerRelPosX;
	static int fDragStartPointerRelPosY;
		
	static void SkipButtonActivated()
	{	
		// Speech is closed before Skip is raised.
		ExitSpeech();
		
		Skip = true;
	}
	
	static void RepeatButtonActivated()
	{
		// State 20 restarts speech 12 and returns to state 16; state 39 recenters the crosshair
		// and restarts the tutorial, which sets state 33. Other states ignore the button.
		switch (State)
		{
			case 20:
				ExitSpeech();
				StartSpeech(12);	
				State = 16;
			break;
			
			case 39:
				ExitSpeech();
				Bomber.fCrosshairRelPosX = 0;
				Bomber.fCrosshairRelPosY = 0;
				StartBombingTutorial();
			break;
		}
	}
	
	static void UltimateButtonActivated()
	{
		Hero.UseUltimate = true;
	}
	
	/////////////////////////////////////////////////////////////
		
	static void KeyDown(int key)
	{
		// Keys go to both controllers regardless of PlayMode.
		Hero.KeyDown(key);
		Bomber.KeyDown(key);
	}	
	
	
	/////////////////////////////////////////////////////////////
	
	static void PointerDown()
	{
		CalcPointerRelPos();
		
		// Storing the press position also arms PointerDrag and PointerUp.
		fDragStartPointerRelPosX = fPointerRelPosX;
		fDragStartPointerRelPosY = fPointerRelPosY;
		
		switch (PlayMode)
		{
			case 0:
				Hero.PointerDown();
			break;
			
			case 1:
			case 2:
				Bomber.PointerDown();
			break;
		}
	}
	
	static void PointerDrag()
	{
		if (fDragStartPointerRelPosX == Integer.MIN_VALUE) return;
		
		CalcPointerRelPos();
		
		switch (PlayMode)
		{
			case 0:
				Hero.PointerDrag();
			break;
			
			case 1:
			case 2:
				Bomber.PointerDrag();
			break;
		}
	}
	
	static void PointerUp()
	{
		if (fDragStartPointerRelPosX == Integer.MIN_VALUE) return;
		
		try
		{
			CalcPointerRelPos();
			
			switch (PlayMode)
			{
				case 0:
					Hero.PointerUp();
				break;
				
				case 1:
				case 2:
					Bomber.PointerUp();
				break;
			}
		}
		finally
		{
			// Done in finally so that the press is disarmed even if a handler throws, which stops
			// stray drags.
			fDragStartPointerRelPosX = Integer.MIN_VALUE;
			fDragStartPointerRelPosY = Integer.MIN_VALUE;
		}
	}
	
	/**
	 * Interpolates linearly from screen to relative coordinates. With a scaled range of 0..100, a
	 * relative range of -50..50 and PointerX 25: (75*-50 + 25*50)/100 = -25.
	 */
	static void CalcPointerRelPos()
	{
		fPointerRelPosX = Global.DivInt(
			(ScaledViewportMaxX - Kbd.PointerX) * ViewportRelMinX + 				 
				(Kbd.PointerX - ScaledViewportMinX) * ViewportRelMaxX, 
			ScaledViewportMaxX - ScaledViewportMinX);	
		
		fPointerRelPosY = Global.DivInt(
			(ScaledViewportMaxY - Kbd.PointerY) * ViewportRelMinY + 				 
				(Kbd.PointerY - ScaledViewportMinY) * ViewportRelMaxY, 
			ScaledViewportMaxY - ScaledViewportMinY);
	}
	
	/////////////////////////////////////////////////////////////
	
	static void EnumPlayerCollGeom()
	{
		// PlayMode 2 enumerates no player geometry.
		switch (PlayMode)
		{
			case 0: // hero control
				Hero.EnumCollGeom();
			break;
			
			case 1: // bomb control
				Bomber.EnumCollGeom();
			break;
		}
	}
	
	static void EnumEnemyCollGeom()
	{
		// In hero mode the bomber counts as an enemy. ExitEnumCollGeom is polled after each source
		// so enumeration can stop early, which makes the order significant.
		if (PlayMode == 0)
		{
			Bomber.EnumCollGeom();
			if (ExitEnumCollGeom()) return;
		}
		
		Cyclop.EnumCollGeom();
		if (ExitEnumCollGeom()) return;
		
		Spider.EnumCollGeom();
		if (ExitEnumCollGeom()) return;
		
		EnumUnitsCollGeom(true);
		if (ExitEnumCollGeom()) return;
		
		EnumTrainsCollGeom();
		if (ExitEnumCollGeom()) return;
		
		EnumThingsCollGeom();
	}
		
	/////////////////////////////////////////////////////////////
	
	static boolean UseMask = true;
	static boolean HasMask = false;
	
	static int CutScene_fBomberRelPosY;
	static int TowerShownLightIndex;
	
	static void Paint()
	{
		PaintViewport();
	}
	
	static void ResetClip()
	{
		Global.Graphics2D.setClip(0, 0, Global.Graphics2DWidth, Global.Graphics2DHeight);
	}
	
	/**
	 * Centers the screen rectangle on the real camera (camera X 500 with width 240 gives 380..620)
	 * and paints back to front. Any exception skips the rest of the frame.
	 */
	static void PaintViewport()
	{
		try
		{
			Graphics2DMinX = RealCamPosX - (Global.Graphics2DWidth >> 1);
			Graphics2DMaxX = Graphics2DMinX + Global.Graphics2DWidth;			
			
			Graphics2DMinY = RealCamPosY - (Global.Graphics2DHeight >> 1);
			Graphics2DMaxY = Graphics2DMinY + Global.Graphics2DHeight;
										
			// Reset each frame before any layer paints.
			TowerShownLightIndex = -1;
			
			// *** layer 0: water and tunnel ***
			
			PaintWater();
			PaintTunnel();
			
			// *** layer 1: flats, units and scraps ***
				
			AnimPlayer.SetPos(-Graphics2DMinX, -Graphics2DMinY);
			
			int fPortalDist = Script.Camera_PosZ - MapInfo.ModelsMinZ;
			// Scales the viewport extents by (CamZ - ModelsMinZ)/CamZ, multiplying first to keep
			// precision. For example, CamZ 1000, ModelsMinZ 200 and a relative value of -100 give
			// -80.
			VisMinX = RealCamPosX + ViewportRelMinX * fPortalDist / Script.Camera_PosZ;
			VisMaxX = RealCamPosX + ViewportRelMaxX * fPortalDist / Script.Camera_PosZ;
			VisMinY = RealCamPosY + ViewportRelMinY * fPortalDist / Script.Camera_PosZ;
			VisMaxY = RealCamPosY + ViewportRelMaxY * fPortalDist / Script.Camera_PosZ;
					
			PaintUnits(Units1Start, Units2Start);
			PaintUnitScraps(Units1Start, Units2Start);
			PaintFlats(ShapeLayer1PileOffset, 0, 0, 0);
			
			PaintUnits(Units2Start, Units3Start);			
			PaintThings(Things1Start, Things2Start);
			PaintCutSceneItems2();			
			PaintTrains();
			
			PaintUnitScraps(Units2Start, Units3Start);
			PaintThingScraps(Things1Start, Things2Start);	
			PaintTrainScraps();
			
			Cyclop.Paint();
			Spider.Paint();
			
			// *** layer 2: shadows ***

			if (UseMask)
			{ 
				// The mask is rebuilt from layers 2 and 3 before any shadows are painted.
				ResetMask();
				CalcShadowMask(ShapeLayer2PileOffset, 0, 0, 0);
				CalcShadowMask(ShapeLayer3PileOffset, 0, 0, 0);
			}
			
			PaintFlats(ShapeLayer2PileOffset, 0, 0, 0); 		
			PaintThings(Things2Start, ThingsEnd);
			PaintThingScraps(Things2Start, ThingsEnd);			
			PaintMeteors(0);
			PaintTankerTailShadow();			 
			PaintUnitsShadows(Units3Start, UnitsEnd);
			
			PaintCutSceneItems3Shadows();
			PaintBonusShadows();					
			
			// While Bomber.State is 7, the hero shadow is drawn after the bomber so it lands on
			// top; otherwise it is drawn beneath.
			if (Bomber.State != 7)
			{
				Hero.PaintShadow();
			}
			
			Bomber.Paint();
			
			if (Bomber.State == 7) 
			{
				Hero.PaintShadow();
			}
			
			PaintTankerTail(); 
			
			PaintUnits(Units3Start, UnitsEnd);
			PaintCutSceneItems3();

			PaintUnitScraps(Units3Start, UnitsEnd);
			Bomber.PaintBlasts();
			
			PaintUltimateBlastLayer1();
			
			Hero.Paint();
			
			// *** layer 3 ***
						
			PaintScraps(CamScrapsHeadIndex, RefCamPosX, RefCamPosY);
			PaintMeteors(1);
			PaintBullets();
			PaintBonusBodies();
			PaintTankerWing();
			PaintFlats(ShapeLayer3PileOffset, 0, 0, 0);			 
							
			// *** layer 4 ***
			
			PaintTunnelMeteors();	
			PaintEnergyLines();
			PaintZone();
			PaintUltimateBlastLayer2();
			
			// *** layer 5: targeting and HUD ***
				
			Bomber.PaintTargets();
			Bomber.PaintBombs();
			Bomber.PaintCrosshair();
			HasMask = false;
			
			PaintGoalUnitFrames();		
			PaintObstacleAlerts();
			
			// paint viewport borders
			
			Global.Graphics2D.setColor(0, 0, 0);
			// Painted last, so it covers everything outside the real viewport, with coordinates
			// shifted into screen space.
			Global.PaintRectOutside(
				RealViewportMinX - Graphics2DMinX,
				RealViewportMaxX - Graphics2DMinX,
				RealViewportMinY - Graphics2DMinY,
				RealViewportMaxY - Graphics2DMinY);
		}
		catch (Exception ex)
		{
			// painting errors are ignored
		}
	}
			
	static void PaintCutSceneItems2()
	{
		if (CutScene_DeadTankPosX != Integer.MIN_VALUE)
		{
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate(CutScene_DeadTankPosX, CutScene_DeadTankPosY);
			
			PaintTankBase(4, CutScene_DeadTankMoveTime);
			PaintFireHole();
			
			AnimPlayer.RestoreTransform();
			// Scraps take their position explicitly, so they are painted after the transform is
			// restored.
			PaintScraps(CutScene_DeadTankScrapsHeadIndex, 
				CutScene_DeadTankPosX, CutScene_DeadTankPosY);
		}
		
		if (CutScene_AliveTankPosX != Integer.MIN_VALUE)
		{
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate(CutScene_AliveTankPosX, CutScene_AliveTankPosY);
			
			PaintTankBase(4, CutScene_AliveTankMoveTime);					
			AnimPlayer.Rotate(1);
			AnimPlayer.Paint(AM.MortarGunShoot1, 1000);
							
			AnimPlayer.RestoreTransform();
		}			
	}
	
	static void PaintCutSceneItems3Shadows()
	{
		if (CutScene_Mig1PosX != Integer.MIN_VALUE)
		{
			Hero.PaintMigShadow(CutScene_Mig1PosX, CutScene_Mig1PosY);
		}
		
		if (CutScene_Mig2PosX != Integer.MIN_VALUE)
		{
			Hero.PaintMigShadow(CutScene_Mig2PosX, CutScene_Mig2PosY);
		}
		
		if (CutScene_Mig3PosX != Integer.MIN_VALUE)
		{
			Hero.PaintMigShadow(CutScene_Mig3PosX, CutScene_Mig3PosY);  
		}
		
		if (CutScene_RedAlien1PosX != Integer.MIN_VALUE)
		{
			// Alien 1 uses mode 1 in state 5 and 3 otherwise; aliens 2 and 3 always use mode 1.
			int redAlienMode = State == 5 ? 1 : 3;
			
			PaintRedAlienShadow(
				CutScene_RedAlien1PosX, 
				CutScene_RedAlien1PosY,
				redAlienMode); 
		}
		
		if (CutScene_RedAlien2PosX  != Integer.MIN_VALUE)
		{
			PaintRedAlienShadow(
				CutScene_RedAlien2PosX, 
				CutScene_RedAlien2PosY,
				1); 
		}
		
		if (CutScene_RedAlien3PosX != Integer.MIN_VALUE)
		{
			PaintRedAlienShadow(
				CutScene_RedAlien3PosX, 
				CutScene_RedAlien3PosY,
				1); 
		}					
	}
	
	static void PaintCutSceneItems3()
	{
		if (CutScene_Mig1PosX != Integer.MIN_VALUE)
		{
			int phase;
			
			switch (State)
			{
				case 17: // connect
					// Phase runs 0..5 over the connect or disconnect duration.
					phase = (Time - StateStartTime) * 5
						/ AM.TankerTutorial_ConnectDuration;
				break;					
				
				case 19: // disconnect
					phase = (Time - StateStartTime) * 5
						/ AM.TankerTutorial_DisconnectDuration;
				break;					
				
				default:
					phase = Integer.MIN_VALUE;
				break;
			}
			
			// Maps phase 0..5 to step 1,2,3,2,1,0 (phase 4 gives 1); the disconnect negates the
			// step, and other states give 0.
			int step = phase == Integer.MIN_VALUE ? 0
				: (phase < 3 ? phase + 1 : 5 - phase);
			
			if (State == 29 || State == 43) // hide hero ship
			{
				// do nothing
			}
			else
			{
				Hero.PaintMig(CutScene_Mig1PosX, CutScene_Mig1PosY,
					State == 19 ? -step : step);
			}
		}
		
		if (CutScene_Mig2PosX != Integer.MIN_VALUE)
		{
			// A roll start of -1 means no roll; Mig3 uses the negated wave to mirror Mig2.
			int phase = CutScene_MigsRollStartTime == -1 ? 0
				: CalcSawFunc(3, Time - CutScene_MigsRollStartTime, 2);
			
			Hero.PaintMig(CutScene_Mig2PosX, CutScene_Mig2PosY, phase);
		}
		
		if (CutScene_Mig3PosX != Integer.MIN_VALUE)
		{
			int phase = CutScene_MigsRollStartTime == -1 ? 0
				: -CalcSawFunc(3, Time - CutScene_MigsRollStartTime, 2);
			
			Hero.PaintMig(CutScene_Mig3PosX, CutScene_Mig3PosY, phase);
		}
		
		if (CutScene_RedAlien1PosX != Integer.MIN_VALUE)
		{			
			int redAlienMode = State == 5 ? 1 : 3;
			
			PaintRedAlien(
				CutScene_RedAlien1PosX,
				CutScene_RedAlien1PosY,
				redAlienMode);
		}
		
		if (CutScene_RedAlien2PosX != Integer.MIN_VALUE)
		{
			PaintRedAlien(
				CutScene_RedAlien2PosX,
				CutScene_RedAlien2PosY,
				1);
		}
		
		if (CutScene_RedAlien3PosX != Integer.MIN_VALUE)
		{
			PaintRedAlien(
				CutScene_RedAlien3PosX,
				CutScene_RedAlien3PosY,
				1);
		}						
	}
	
	/**
	 * Triangle wave over a period of 4*amplitude. With amplitude 3: t 0..2 returns t, t 3..8
	 * returns 6 - t, and t 9..11 returns t - 12. For example, t = 7 gives -1, so results stay in
	 * -3..3.
	 */
	static int CalcSawFunc(int amplitude, int timeDivisor, 
		int frequencyDivisor)
	{
		int period = amplitude << 2;
		int t = (timeDivisor / frequencyDivisor) % period;
		
		if (t < amplitude)
		{
			return t;
		}
		else if (t < amplitude * 3)
		{
			return 2 * amplitude - t;
		}
		else 
		{
			return t - period;
		}
	}
	
	/**
	 * Results land in Global.Res1 and Global.Res2; PlayMode 2 leaves them untouched. A hidden hero
	 * is replaced by a point 100 units up from the given position.
	 */
	static void CalcShootTargetPos(int mapPosX, int mapPosY)
	{
		switch (PlayMode)
		{
			case 0:
				if (Hero.IsShown())
				{
					Global.Res1 = Hero.AbsPosX; 
					Global.Res2 = Hero.AbsPosY;
				}
				else // fake target
				{ 
					Global.Res1 = mapPosX;
					Global.Res2 = mapPosY - 100;
				}
			break;
			
			case 1: 
				Bomber.CalcShootTargetPos(mapPosX, mapPosY);
			break;
		} 
	}
	
	static void InitWaterTile()
	{
		AnimPlayer.SetPos(0, 0);
		AnimPlayer.GetRect(
			AM.WaterTile, AM.WaterTile_Background, 0);
		
		// GetRect leaves the tile size in Global.Res2, and the offscreen image is made square from
		// it.
		WaterTileSize = Global.Res2;
		WaterTile = Image.createImage(WaterTileSize, WaterTileSize);
		WaterTileGraphics = WaterTile.getGraphics();		
	}
	
	/**
	 * Flat buffer holding water rectangles as four consecutive ints each.
	 */
	static final int[] Data = new int[16557];
	
	static void InitWater() 
	{ 
		// Each rectangle reads two coordinate pairs from Global's current input; WaterRectsEnd
		// must not exceed Data's length.
		for (int readPtr = 0; readPtr < WaterRectsEnd; readPtr += 4)
		{ 
			Global.Read2Coords();
			Data[readPtr + 0] = Global.Res1;
			Data[readPtr + 1] = Global.Res2;

			Global.Read2Coords();
			Data[readPtr + 2] = Global.Res1;
			Data[readPtr + 3] = Global.Res2;
		}
	}
}
