/*
 * Draws the drop shadows of units and of the red alien. CalcShadowPos shifts a point toward the
 * reference viewport's right edge on x and toward its min-y edge on y, by up to
 * Script.ShadowOffsetX/Y, and returns the result through Global.Res1/Res2. PaintUnitsShadows walks
 * the unit records packed in Data, culls each shadow against the viewport and paints it at Time
 * minus the record's start time.
 */
package unnamed;

class Map
{
	///////////////////////////////////////////////////////////////////////////
	
	static
	{
		// Data is allocated once, with a fixed length, and is shared by every record walk.
		Data	= new int[16557];
	}
	
	/**
	 * Paints the red alien shadow at the shadow position of (x, y), rotated by angle - 3, at the
	 * absolute Time rather than a per-unit elapsed time; the save and restore keep the caller's
	 * transform unchanged.
	 */
	static void PaintRedAlienShadow( int x, int y, int angle )
	{
		CalcShadowPos( x, y );
		
		int x1, y1;
		x1	= Global.Res1;
		y1	= Global.Res2;
		
		// redalien
		AnimPlayer.SaveTransform();
		AnimPlayer.Translate( x1, y1 );
		AnimPlayer.Rotate( angle - 3 );
		AnimPlayer.Paint( AM.RedAlienShadow, Time );
		AnimPlayer.RestoreTransform();
	}

	// unit record: [0] type, [1] animation start time, [7]/[8] position, [13] rotation (type 15)
	static void PaintUnitsShadows( int i, int end )
	{
		AnimPlayer.SaveTransform();
		int next;
		for ( ; i < end; i = next )
		{
			int type = Data[i + 0];
			// Next is computed before any continue, so skipped records still advance i; otherwise
			// the loop would never end.
			next = CalcUnitEnd( i, type );
			// A record is skipped if slot 1 is -1, if slot 2 is 1, or if slot 10 is zero or
			// negative.
			if ( ( Data[i + 1] == -1 || Data[i + 2] == 1 ) || Data[i + 10] <= 0 ) continue;
			switch ( type )
			{
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
					break;
				default:
					continue;
			}
			CalcShadowPos( Data[i + 7], Data[i + 8] );
			int x, y;
			x	= Global.Res1;
			y	= Global.Res2;
			// True only when the type's shadow box, offset to the shadow position, overlaps the
			// viewport per RectOverlapsRealViewport; the unit is painted only in that case.
			boolean cullificationisnecessary;
			switch ( type )
			{
				case 6:
					cullificationisnecessary = RectOverlapsRealViewport( x + AM.MesserShadow_VisBoxMinX, x + AM.MesserShadow_VisBoxMaxX, y + AM.MesserShadow_VisBoxMinY, y + AM.MesserShadow_VisBoxMaxY );
					break;
				case 7:
					cullificationisnecessary = RectOverlapsRealViewport( x + AM.SweepForwardShadow_VisBoxMinX, x + AM.SweepForwardShadow_VisBoxMaxX, y + AM.SweepForwardShadow_VisBoxMinY, y + AM.SweepForwardShadow_VisBoxMaxY );
					break;
				case 8:
					cullificationisnecessary = RectOverlapsRealViewport( x + AM.BiplaneShadow_VisBoxMinX, x + AM.BiplaneShadow_VisBoxMaxX, y + AM.BiplaneShadow_VisBoxMinY, y + AM.BiplaneShadow_VisBoxMaxY );
					break;
				case 9:
					cullificationisnecessary = RectOverlapsRealViewport( x + AM.BiplaneKamShadow_VisBoxMinX, x + AM.BiplaneKamShadow_VisBoxMaxX, y + AM.BiplaneKamShadow_VisBoxMinY, y + AM.BiplaneKamShadow_VisBoxMaxY );
					break;
				case 10:
					cullificationisnecessary = RectOverlapsRealViewport( x + AM.TwinBoomShadow_VisBoxMinX, x + AM.TwinBoomShadow_VisBoxMaxX, y + AM.TwinBoomShadow_VisBoxMinY, y + AM.TwinBoomShadow_VisBoxMaxY );
					break;
				case 11:
					cullificationisnecessary = RectOverlapsRealViewport( x + AM.GreenAlienShadow_VisBoxMinX, x + AM.GreenAlienShadow_VisBoxMaxX, y + AM.GreenAlienShadow_VisBoxMinY, y + AM.GreenAlienShadow_VisBoxMaxY );
					break;
				case 12:
					cullificationisnecessary = RectOverlapsRealViewport( x + AM.RedAlienShadow_VisBoxMinX, x + AM.RedAlienShadow_VisBoxMaxX, y + AM.RedAlienShadow_VisBoxMinY, y + AM.RedAlienShadow_VisBoxMaxY );
					break;
				case 13:
					cullificationisnecessary = RectOverlapsRealViewport( x + AM.QuadMineShadow_VisBoxMinX, x + AM.QuadMineShadow_VisBoxMaxX, y + AM.QuadMineShadow_VisBoxMinY, y + AM.QuadMineShadow_VisBoxMaxY );
					break;
				case 14:
					cullificationisnecessary = RectOverlapsRealViewport( x + AM.TriMineShadow_VisBoxMinX, x + AM.TriMineShadow_VisBoxMaxX, y + AM.TriMineShadow_VisBoxMinY, y + AM.TriMineShadow_VisBoxMaxY );
					break;
				case 15:
					cullificationisnecessary = RectOverlapsRealViewport( x + AM.DirigibleShadow_VisBoxMinX, x + AM.DirigibleShadow_VisBoxMaxX, y + AM.DirigibleShadow_VisBoxMinY, y + AM.DirigibleShadow_VisBoxMaxY );
					break;
				default:
					cullificationisnecessary = false;
					break;
			}
			if ( cullificationisnecessary )
			{
				// Runs before each unit's Translate, so every unit starts from the transform saved
				// before the loop rather than the previous unit's position.
				AnimPlayer.CopySavedTransform();
				AnimPlayer.Translate( x, y );
				switch ( type )
				{
				case 6:
					// The elapsed time is Time minus the record's start time; at Time 500 with a
					// start of 420, frame time 80 is drawn.
					AnimPlayer.Paint( AM.MesserShadow, Time - Data[i + 1] );
					break;
				case 7:
					AnimPlayer.Paint( AM.SweepForwardShadow, Time - Data[i + 1] );
					break;
				case 8:
					AnimPlayer.Paint( AM.BiplaneShadow, Time - Data[i + 1] );
					break;
				case 9:
					AnimPlayer.Paint( AM.BiplaneKamShadow, Time - Data[i + 1] );
					break;
				case 10:
					AnimPlayer.Paint( AM.TwinBoomShadow, Time - Data[i + 1] );
					break;
				case 11:
					AnimPlayer.Paint( AM.GreenAlienShadow, Time - Data[i + 1] );
					break;
				case 12:
					AnimPlayer.Paint( AM.RedAlienShadow, Time - Data[i + 1] );
					break;
				case 13:
					AnimPlayer.Paint( AM.QuadMineShadow, Time - Data[i + 1] );
					break;
				case 14:
					AnimPlayer.Paint( AM.TriMineShadow, Time - Data[i + 1] );
					break;
				case 15:
					// Only type 15 is rotated, by the angle in slot 13 of its record.
					AnimPlayer.Rotate( Data[i + 13] );
					AnimPlayer.Paint( AM.DirigibleShadow, Time - Data[i + 1] );
					break;
				}
			}
		}
		AnimPlayer.RestoreTransform();
	}

	static void CalcShadowPos( int x, int y )
	{
		// With x range 0..100, x = 40 and ShadowOffsetX = 10, the result is 40 + 60*10/100 = 46,
		// and at x >= RefViewportMaxX it is 0 offset; equal min and max make the integer division
		// throw ArithmeticException.
		Global.Res1	= x + ( Math.max( RefViewportMaxX - x, 0 ) * Script.ShadowOffsetX / ( RefViewportMaxX - RefViewportMinX ) );
		// With y range 0..100, y = 80 and ShadowOffsetY = 10, the result is 80 - 8 = 72; y at or
		// below RefViewportMinY gets no offset.
		Global.Res2	= y - ( Math.max( y - RefViewportMinY, 0 ) * Script.ShadowOffsetY / ( RefViewportMaxY - RefViewportMinY ) );
	}

	///////////////////////////////////////////////////////////////////////////

	static int		RefViewportMinX, RefViewportMinY, RefViewportMaxX, RefViewportMaxY;

	/**
	 * Current time, used as the base that each record's start time is subtracted from.
	 */
	static int		Time;

	static final int[]	Data;
	
}
