class Map
{
	static int AbsPathsOffset;
	static int RelPathsOffset;
	static int PathsEndOffset;
	
	static int CamPathOffset;
	
	final static int[] Data = new int[16557];

	static int Time;

	static int TunnelStart, TunnelLeftSide1Start, TunnelRightSide1Start;
	static int TunnelLeftSide2Start, TunnelRightSide2Start;
	static int TunnelLeftSide3Start, TunnelRightSide3Start;
	static int TunnelMeteorsStart, TunnelEnd;
	static int RefCamPosX, RefCamPosY;
	static int ViewportRelMinX, ViewportRelMinY;
	static int ViewportRelMaxX, ViewportRelMaxY;
	static int Graphics2DMinX, Graphics2DMinY;
	static int Graphics2DMaxY;
	static int RefViewportMinY, RefViewportMaxY;
	static int RealViewportMinY, RealViewportMaxY;

	static void CalcTunnelSideRows (int SideStart, int SideEnd, int Mode)
	{
		if (SideStart == SideEnd)
			return;

		int BiasX, BiasY;
		// Data[SideStart] is z; 0 means no perspective bias. The vertex (x, y) pairs follow it up
		// to SideEnd.
		final int z = Data[SideStart];
		if (z == 0)
		{
			BiasX = 0;
			BiasY = 0;
		}
		else
		{
			CalcPerspectiveBias (0, 0, z);
			BiasX = Global.Res1;
			BiasY = Global.Res2;
		}
		
		int ViewportMinY, ViewportMaxY;
		// Modes 0 and 1 use the reference viewport; the painting modes use the real one.
		switch (Mode)
		{
			case 0: // Left side 1
			case 1: // Right side 1
				ViewportMinY = RefViewportMinY;
				ViewportMaxY = RefViewportMaxY;
				break;
				
			case 2: // Left side 1
			case 3: // Right side 1
			case 4: // Left side 2
			case 5: // Right side 2
			case 6: // Left side 3
			case 7: // Right side 3
				ViewportMinY = RealViewportMinY;
				ViewportMaxY = RealViewportMaxY;
				break;
				
			default:
				ViewportMinY = ViewportMaxY = 0;
				break;
		}

		// These represent absolute rows (one row encompasses 8 vertical screen pixels).
		// Row I starts at Y = 8*I and ends at Y = 8*(I+1).
		final int MinVisRow = (ViewportMinY - BiasY) >> 3;
		final int MaxVisRow = (ViewportMaxY - BiasY) >> 3;

		int Vert1Start = Integer.MIN_VALUE, Vert1PosX = Integer.MIN_VALUE, Vert1PosY = Integer.MIN_VALUE;
		// Starts one row above the first visible row. RowMaxY is the top edge of row MinVisRow, so
		// the first crossing only positions the walk and paints nothing. The >> 3 above floors
		// negative values too.
		int Row = MinVisRow - 1, RowMinY = Integer.MIN_VALUE, RowMaxY = (MinVisRow << 3) + BiasY;
		
		int Vert2Start = SideStart + 1;
		do
		{
			int Vert2PosX = Data[Vert2Start + 0] + BiasX;
			int Vert2PosY = Data[Vert2Start + 1] + BiasY;
			
			if (RowMaxY < Vert2PosY)
			{
				int SectionMinX = Integer.MAX_VALUE, SectionMaxX = Integer.MIN_VALUE;
				while (true)
				{
					if (RowMaxY < Vert2PosY)
					{
						// The segment crosses the row boundary: only possible once a first vertex is known
						if (Vert1Start != Integer.MIN_VALUE)
						{
							// Vert1PosY <= RowMaxY < Vert2PosY always holds here, so the divisor
							// is positive. Example: vertices (10, 96) and (30, 104) with RowMaxY
							// 100 give (4*10 + 4*30) / 8 = 20.
							final int Intersection = ((Vert2PosY - RowMaxY) * Vert1PosX + (RowMaxY - Vert1PosY) * Vert2PosX) / (Vert2PosY - Vert1PosY);

							if (Row >= MinVisRow)
							{
								SectionMinX = Math.min (SectionMinX, Intersection);
								SectionMaxX = Math.max (SectionMaxX, Intersection);
								// A row is drawn at the midpoint of the X extent the outline
								// covers inside it.
								HandleTunnelSideRow ((SectionMinX + SectionMaxX) >> 1, RowMinY, RowMaxY, BiasY, Mode);
							}

							// The crossing point is shared by both rows, so it also seeds the next
							// row's X range.
							SectionMinX = SectionMaxX = Intersection;
						}
						
						if (Row != MaxVisRow)
						{
							++Row;
							RowMinY = RowMaxY;
							RowMaxY += 8;
						}
						else
							return;
					}
					else
					{
						SectionMinX = Math.min (SectionMinX, Vert2PosX);
						SectionMaxX = Math.max (SectionMaxX, Vert2PosX);
						Vert1Start = Vert2Start;
						Vert1PosX = Vert2PosX;
						Vert1PosY = Vert2PosY;
						Vert2Start += 2;
						
						if (Vert2Start == SideEnd)
						{
							// The last vertex ends the side, so the partly filled current row is
							// emitted before returning.
							HandleTunnelSideRow ((SectionMinX + SectionMaxX) >> 1, RowMinY, RowMaxY, BiasY, Mode);
							return;
						}

						Vert2PosX = Data[Vert2Start + 0] + BiasX;
						Vert2PosY = Data[Vert2Start + 1] + BiasY;
					}
				}
			}

			// Vertices still below the first visible row are only remembered as the previous
			// vertex. If every vertex is below it, nothing is painted.
			Vert1Start = Vert2Start;
			Vert1PosX = Vert2PosX;
			Vert1PosY = Vert2PosY;
			Vert2Start += 2;
		}
		while (Vert2Start != SideEnd);
	}

	static void HandleTunnelSideRow (int x, int MinY, int MaxY, int BiasY, int Mode)
	{
		switch (Mode)
		{
			case 0: // Left side 1
			{
				final int w = ViewportRelMaxX - ViewportRelMinX;
				// The obstacle extends one viewport width outward from the edge.
				HandleObstacleRect (x - w, x, MinY, MaxY);
				break;
			}
			
			case 1: // Right side 1
			{
				final int w = ViewportRelMaxX - ViewportRelMinX;
				HandleObstacleRect (x, x + w, MinY, MaxY);
				break;
			}
			
			case 2: // Left side 1
				// Map Y grows upward while clip Y grows downward, hence the flip. The clip is one
				// row tall.
				Global.Graphics2D.setClip (0, Graphics2DMaxY - MaxY, Global.Graphics2DWidth, MaxY - MinY);
				// Side 1 tiles are aligned to absolute Y cells.
				AnimPlayer.SetPos (x - Graphics2DMinX, ((MinY >> AM.TunnelSide1_CellHeightShift) << AM.TunnelSide1_CellHeightShift) - Graphics2DMinY);
				AnimPlayer.Paint (AM.TunnelSide1, Time);
				break;
				
			case 3: // Right side 1
				Global.Graphics2D.setClip (0, Graphics2DMaxY - MaxY, Global.Graphics2DWidth, MaxY - MinY);
				AnimPlayer.SetPos (x - Graphics2DMinX, ((MinY >> AM.TunnelSide1_CellHeightShift) << AM.TunnelSide1_CellHeightShift) - Graphics2DMinY);
				// Right sides reuse the left animation mirrored.
				AnimPlayer.MirrorRelYAxis ();
				AnimPlayer.Paint (AM.TunnelSide1, Time);
				break;
				
			case 4: // Left side 2
				Global.Graphics2D.setClip (0, Graphics2DMaxY - MaxY, Global.Graphics2DWidth, MaxY - MinY);
				// Side 2 tiles are aligned relative to BiasY, so they move with the perspective
				// offset.
				AnimPlayer.SetPos (x - Graphics2DMinX, ((((MinY - BiasY) >> AM.TunnelSide2_CellHeightShift) << AM.TunnelSide2_CellHeightShift) + BiasY) - Graphics2DMinY);
				AnimPlayer.Paint (AM.TunnelSide2, Time);
				break;
				
			case 5: // Right side 2
				Global.Graphics2D.setClip (0, Graphics2DMaxY - MaxY, Global.Graphics2DWidth, MaxY - MinY);
				AnimPlayer.SetPos (x - Graphics2DMinX, ((((MinY - BiasY) >> AM.TunnelSide2_CellHeightShift) << AM.TunnelSide2_CellHeightShift) + BiasY) - Graphics2DMinY);
				AnimPlayer.MirrorRelYAxis ();
				AnimPlayer.Paint (AM.TunnelSide2, Time);
				break;
				
			case 6: // Left side 3
				Global.Graphics2D.setClip (0, Graphics2DMaxY - MaxY, Global.Graphics2DWidth, MaxY - MinY);
				AnimPlayer.SetPos (x - Graphics2DMinX, ((((MinY - BiasY) >> AM.TunnelSide3_CellHeightShift) << AM.TunnelSide3_CellHeightShift) + BiasY) - Graphics2DMinY);
				AnimPlayer.Paint (AM.TunnelSide3, Time);
				break;
				
			case 7: // Right side 3
				Global.Graphics2D.setClip (0, Graphics2DMaxY - MaxY, Global.Graphics2DWidth, MaxY - MinY);
				AnimPlayer.SetPos (x - Graphics2DMinX, ((((MinY - BiasY) >> AM.TunnelSide3_CellHeightShift) << AM.TunnelSide3_CellHeightShift) + BiasY) - Graphics2DMinY);
				AnimPlayer.MirrorRelYAxis ();
				AnimPlayer.Paint (AM.TunnelSide3, Time);
				break;
		}
	}

	static void PaintTunnelMeteors ()
	{
		if (TunnelStart < TunnelEnd)
		{
			AnimPlayer.SaveTransform ();
			for (int MeteorStart = TunnelMeteorsStart; MeteorStart < TunnelEnd; MeteorStart += 2)
			{
				// Meteors are (x, fixed y) pairs relative to the reference camera.
				final int PosX = RefCamPosX + Data[MeteorStart + 0];
				final int PosY = RefCamPosY + Global.RoundFixed (Data[MeteorStart + 1]);
				// Each meteor starts from the saved transform, so the translations do not add up.
				AnimPlayer.CopySavedTransform ();
				AnimPlayer.Translate (PosX, PosY);
				AnimPlayer.Paint (AM.TunnelMeteor, Time);
			}
			AnimPlayer.RestoreTransform ();
		}
	}

	static void MarkAnimsForTunnel ()
	{
		// The tunnel sections are consecutive ranges in Data. A section is empty when its start
		// equals the next section's start.
		if (TunnelStart < TunnelEnd)
		{
			AnimPlayer.Mark (AM.TunnelBackground, 1);
			if (TunnelLeftSide1Start < TunnelRightSide1Start)
				AnimPlayer.Mark (AM.TunnelSide1, 1);
			if (TunnelRightSide1Start < TunnelLeftSide2Start)
				AnimPlayer.Mark (AM.TunnelSide1, 16);
			if (TunnelLeftSide2Start < TunnelRightSide2Start)
				AnimPlayer.Mark (AM.TunnelSide2, 1);
			if (TunnelRightSide2Start < TunnelLeftSide3Start)
				AnimPlayer.Mark (AM.TunnelSide2, 16);
			if (TunnelLeftSide3Start < TunnelRightSide3Start)
				AnimPlayer.Mark (AM.TunnelSide3, 1);
			if (TunnelRightSide3Start < TunnelMeteorsStart)
				AnimPlayer.Mark (AM.TunnelSide3, 16);
			if (TunnelMeteorsStart < TunnelEnd)
				AnimPlayer.Mark (AM.TunnelMeteor, 1);
		}
	}

	// Path layout in Data: vertex count, perspective bias offset, unit refs offset, unit ref count,
	// then the vertices (disp, x, y), the markers and the unit refs.
	static void InitPaths ()
	{
		int PathOffset = AbsPathsOffset;

		// Paths are packed back to back and must end exactly on PathsEndOffset.
		while (PathOffset < PathsEndOffset)
		{
			// Header fields are read in the same order they are stored.
			final int VerticesCount = Global.ReadUnsignedShort ();
			Data[PathOffset + 0] = VerticesCount;

			final int PerspectiveBiasOffset = Global.ReadUnsignedShort ();
			Data[PathOffset + 1] = PerspectiveBiasOffset;

			final int UnitRefsOffset = Global.ReadUnsignedShort ();
			Data[PathOffset + 2] = UnitRefsOffset;

			final int UnitRefCount = Global.ReadUnsignedShort ();
			Data[PathOffset + 3] = UnitRefCount;

			final int PathVerticesOffset = PathOffset + 4;
			int DataPathVerticesOffset = PathVerticesOffset;
            for (int i = 0; i < VerticesCount; ++i)
			{
                Data[DataPathVerticesOffset + 0] = Global.ReadDisp ();

                Global.Read2Coords ();
                Data[DataPathVerticesOffset + 1] = Global.Res1;
                Data[DataPathVerticesOffset + 2] = Global.Res2;

				DataPathVerticesOffset += 3;
            }

            final int PathMarkerAndUnitsListOffset = DataPathVerticesOffset;
            int DataPathMarkersOffset = PathMarkerAndUnitsListOffset;
            // UnitRefsOffset is an absolute index into Data. The markers must end exactly on it,
            // because only the listed types advance the offset.
            while (DataPathMarkersOffset < UnitRefsOffset)
            {
                final int Type = Global.ReadUnsignedByte ();
                Data[DataPathMarkersOffset + 0] = Type;

				Data[DataPathMarkersOffset + 1] = Global.ReadDisp ();

                // The slot count per type here must match the offsets used in UnpackPathMarker.
                switch (Type)
                {

                case 0:
                    Data[DataPathMarkersOffset + 2] = Global.ReadUnsignedShort ();
                    DataPathMarkersOffset += 3;
                    break;

                case 2: // Camera speed change
                    Data[DataPathMarkersOffset + 2] = Global.ReadInt ();
                    DataPathMarkersOffset += 3;
                    break;

                case 3: // Camera speed change with acceleration
                    Data[DataPathMarkersOffset + 2] = Global.ReadInt ();
                    Data[DataPathMarkersOffset + 3] = Global.ReadInt ();
                    DataPathMarkersOffset += 4;
                    break;

				case 5:
                    Data[DataPathMarkersOffset + 2] = Global.ReadUnsignedShort ();
                    DataPathMarkersOffset += 3;
					break;

                case 6:
                    Data[DataPathMarkersOffset + 2] = Global.ReadUnsignedShort ();
                    DataPathMarkersOffset += 3;
                    break;

                case 7:
                    Data[DataPathMarkersOffset + 2] = Global.ReadUnsignedByte ();
                    Data[DataPathMarkersOffset + 3] = Global.ReadUnsignedShort ();
                    DataPathMarkersOffset += 4;
                    break;

                case 9:
                    Data[DataPathMarkersOffset + 2] = Global.ReadUnsignedShort ();
                    Data[DataPathMarkersOffset + 3] = Global.ReadInt ();
                    Data[DataPathMarkersOffset + 4] = Global.ReadInt ();
					DataPathMarkersOffset += 5;
					break;

				case 10:
                    Data[DataPathMarkersOffset + 2] = Global.ReadUnsignedShort ();
                    DataPathMarkersOffset += 3;
					break;

                case 16:
                    Data[DataPathMarkersOffset + 2] = Global.ReadUnsignedByte ();
                    DataPathMarkersOffset += 3;
                    break;
					
				case 1:
				case 4:
				case 8:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
					DataPathMarkersOffset += 2;
					break;
					
				}
            }

            int DataPathUnitRefOffset = UnitRefsOffset;
            for (int i = 0; i < UnitRefCount; ++i)
			{
                // Unit refs are written from UnitRefsOffset on, directly after the last marker.
                Data[DataPathUnitRefOffset++] = Global.ReadUnsignedShort ();
            }

			// The next path starts right after the unit refs
            PathOffset = DataPathUnitRefOffset;
        }

    }
	
	/**
	 * Absolute paths are stored before RelPathsOffset and relative paths after it.
	 */
	static boolean PathIsAbs (int PathOffset)
	{
		return PathOffset < RelPathsOffset;
	}

    /**
     * Needs at least one vertex; the length is the last vertex's disp, in fixed point.
     */
    static int GetPathLen (int PathOffset)
	{
        final int VerticesCount = Data[PathOffset + 0];
        final int LastVertIndex = VerticesCount - 1;
        final int LastVertOffset = PathOffset + 4 + (LastVertIndex * 3);
		final int fLastVertDisp = Global.FixedFromInt (Data[LastVertOffset]);
		return fLastVertDisp;
	}
	
	static int GetPathStartX (int PathOffset)
	{
		final int FirstVertOffset = PathOffset + 4;
		final int FirstVertPosX = Data[FirstVertOffset + 1];
		return FirstVertPosX;
	}

    static void GetPathStart (int PathOffset)
	{
		final int FirstVertOffset = PathOffset + 4;
		Global.Res1 = Data[FirstVertOffset + 1];
		Global.Res2 = Data[FirstVertOffset + 2];
	}

    static void CalcPathPoint (final int PathOffset, final int fDisp)
	{
        final int VerticesCount = Data[PathOffset + 0];

		int Vert2Index = 1;
		boolean HasPoint = false;

		while (Vert2Index < VerticesCount)
		{
            final int Vert2Offset = PathOffset + 4 + (Vert2Index * 3);
			final int fVert2Disp = Global.FixedFromInt (Data[Vert2Offset]);

			// Vertex disps must be non-decreasing, and the first must not exceed fDisp, or the
			// divisor below can be zero or negative.
			if (fDisp < fVert2Disp)
			{
                final int Vert1Index = Vert2Index - 1;
                final int Vert1Offset = PathOffset + 4 + (Vert1Index * 3);
				final int fVert1Disp = Global.FixedFromInt (Data[Vert1Offset]);
				final int Vert1PosX = Data[Vert1Offset + 1];
				final int Vert1PosY = Data[Vert1Offset + 2];
                final int Vert2PosX = Data[Vert2Offset + 1];
                final int Vert2PosY = Data[Vert2Offset + 2];

				if (PathOffset < RelPathsOffset)
				{
					// Linear interpolation between the two vertices. The long products keep
					// fixed-point displacement times coordinate from overflowing. Example: disps
					// 10 and 20 with fDisp 15 give (5*X1 + 5*X2) / 10.
					Global.Res1 = (int)(((long)(fVert2Disp - fDisp) * Vert1PosX + (long)(fDisp - fVert1Disp) * Vert2PosX) / (fVert2Disp - fVert1Disp));
					Global.Res2 = (int)(((long)(fVert2Disp - fDisp) * Vert1PosY + (long)(fDisp - fVert1Disp) * Vert2PosY) / (fVert2Disp - fVert1Disp));
				}
				else
				{
					// Relative paths are authored for a MapInfo.ViewportWidth x MinViewportHeight
					// screen and scaled to the current viewport. Example: authored width 176, real
					// width 240, x 88 gives 120.
					Global.Res1 = (int)((ViewportRelMaxX - ViewportRelMinX) * ((long)(fVert2Disp - fDisp) * Vert1PosX + (long)(fDisp - fVert1Disp) * Vert2PosX) / ((long)MapInfo.ViewportWidth       * (fVert2Disp - fVert1Disp)));
					Global.Res2 = (int)((ViewportRelMaxY - ViewportRelMinY) * ((long)(fVert2Disp - fDisp) * Vert1PosY + (long)(fDisp - fVert1Disp) * Vert2PosY) / ((long)MapInfo.MinViewportHeight * (fVert2Disp - fVert1Disp)));
				}

				// The direction is the raw vertex difference and is not scaled for relative paths.
				Global.Res3 = Vert2PosX - Vert1PosX;
				Global.Res4 = Vert2PosY - Vert1PosY;

				HasPoint = true;
				break;
			}
			
			++Vert2Index;
		}

		// If we didn't find an exact point, we'll return the end of the path and calculate
		// the direction from the two last vertices
		if (!HasPoint)
		{
            // Past the end the path needs at least two vertices; the direction comes from the last
            // segment.
            final int Vert1Index = VerticesCount - 2;
            final int Vert1Offset = PathOffset + 4 + (Vert1Index * 3);
			final int Vert1PosX = Data[Vert1Offset + 1];
			final int Vert1PosY = Data[Vert1Offset + 2];
			Vert2Index = VerticesCount - 1;
            final int Vert2Offset = PathOffset + 4 + (Vert2Index * 3);
            final int Vert2PosX = Data[Vert2Offset + 1];
            final int Vert2PosY = Data[Vert2Offset + 2];
			if (PathOffset < RelPathsOffset)
			{
				Global.Res1 = Vert2PosX;
                Global.Res2 = Vert2PosY;
			}
			else
			{
				Global.Res1 = (ViewportRelMaxX - ViewportRelMinX) * Vert2PosX / MapInfo.ViewportWidth;
				Global.Res2 = (ViewportRelMaxY - ViewportRelMinY) * Vert2PosY / MapInfo.MinViewportHeight;
			}
			Global.Res3 = Vert2PosX - Vert1PosX;
            Global.Res4 = Vert2PosY - Vert1PosY;
		}
		
		if (PathOffset < RelPathsOffset)
		{
			final int PerspectiveBiasOffset = Data[PathOffset + 1];
			// An offset of 0 means the path has no perspective bias; otherwise Data holds the x
			// and y bias there.
			if (PerspectiveBiasOffset != 0)
			{
				Global.Res1 += Data[PerspectiveBiasOffset + 0];
				Global.Res2 += Data[PerspectiveBiasOffset + 1];
			}
		}
		else
		{
			// Relative paths follow the reference camera position.
			Global.Res1 += RefCamPosX;
			Global.Res2 += RefCamPosY;
		}
	}

	/**
	 * Returns 0 when the path has no markers. 0 is the "none" value for all marker offsets.
	 */
	static int GetFirstPathMarkerOffset (int PathOffset)
	{
        final int VerticesCount = Data[PathOffset + 0];
        int MarkerOffset = PathOffset + 4 + VerticesCount * 3;
        final int UnitRefsOffset = Data[PathOffset + 2];
        if (MarkerOffset == UnitRefsOffset)
            MarkerOffset = 0;
        return MarkerOffset;
	}

	/**
	 * Outputs: Res1 = next marker offset (0 after the last), Res2 = type, Res3 = fixed disp,
	 * Res4..Res6 = payload. Types with fewer fields leave the remaining Res values as they were.
	 */
	static void UnpackPathMarker (int PathOffset, int MarkerOffset)
	{
		Global.Res2 = Data[MarkerOffset];
		Global.Res3 = Global.FixedFromInt (Data[MarkerOffset + 1]);

		switch (Global.Res2)
		{
		
			case 0:
				Global.Res1 = MarkerOffset + 3;
				Global.Res4 = Data[MarkerOffset + 2];
				break;

			case 3: // Camera speed change with acceleration
			case 7:
				Global.Res1 = MarkerOffset + 4;
				Global.Res4 = Data[MarkerOffset + 2];
				Global.Res5 = Data[MarkerOffset + 3];
				break;

			case 9:
				Global.Res1 = MarkerOffset + 5;
				Global.Res4 = Data[MarkerOffset + 2];
				Global.Res5 = Data[MarkerOffset + 3];
				Global.Res6 = Data[MarkerOffset + 4];
				break;

			case 2:  // Camera speed change
			case 5:
			case 6:
			case 10:
			case 16:
				Global.Res1 = MarkerOffset + 3;
				Global.Res4 = Data[MarkerOffset + 2];
				break;
				
			case 1:
			case 4:
			case 8:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				Global.Res1 = MarkerOffset + 2;
				break;
				
		}

		// The last marker is followed by the unit refs
		final int UnitRefsOffset = Data[PathOffset + 2];
		if (Global.Res1 == UnitRefsOffset)
			Global.Res1 = 0;
	}

    static void GetPathUnitRefsList (int PathOffset)
	{
        Global.Res1 = Data[PathOffset + 2];
        Global.Res2 = Data[PathOffset + 3];
	}

	static int fCamDisp, CamPathMarkerOffset, fCamSpeed, fCamAccel, fCamAccelEndSpeed;
	static int LoopStartMarkerOffset;
	static boolean ExitLoop;
	static int CamShakeStartTime, CamShakeEndTime;
	static int fBoostAmount, BoostDuration;

	static void InitCam ()
	{
		fCamDisp = 0;
		CamPathMarkerOffset = GetFirstPathMarkerOffset (CamPathOffset);
		fCamSpeed = Script.Camera_fDefSpeed;
		fCamAccel = 0;
		LoopStartMarkerOffset = 0;
		ExitLoop = false;
		// Equal start and end times mean no shake is running.
		CamShakeStartTime = CamShakeEndTime = Time;
		
		// Stream order: boost amount, boost duration, then the start displacement.
		fBoostAmount = Global.ReadInt ();
		BoostDuration = Global.ReadUnsignedShort ();

		final int fStartCamDisp = Global.FixedFromInt (Global.ReadDisp ());
		if (fStartCamDisp != 0)
		{
			final int PathOffset = CamPathOffset;
			int MarkerOffset;

			// Apply the camera speed markers that lie before the start position
			for (MarkerOffset = CamPathMarkerOffset; MarkerOffset != 0;)
			{
				UnpackPathMarker (PathOffset, MarkerOffset);
				final int NextMarkerOffset = Global.Res1;
				final int MarkerType = Global.Res2;
				final int fMarkerDisp = Global.Res3;
				// A marker at exactly the start disp is not consumed, so it fires during normal
				// play.
				if (fMarkerDisp >= fStartCamDisp)
					break;

				switch (MarkerType)
				{
					case 2: // Camera speed change
						final int fSpeed = Global.Res4;
						fCamSpeed = fSpeed;
						break;

					case 3: // Camera speed change with acceleration
						final int fAccelEndSpeed = Global.Res4;
						// Before the start position an acceleration takes effect at once with its
						// end speed, and fCamAccel stays 0.
						fCamSpeed = fCamAccelEndSpeed = fAccelEndSpeed;
						break;
				}
				
				MarkerOffset = NextMarkerOffset;
			}
			
			fCamDisp = fStartCamDisp;
			// This is the first unconsumed marker, or 0 when none remain.
			CamPathMarkerOffset = MarkerOffset;
		}
	}
}
