import com.herocraft.sdk.Strings;

class Map
{
	static int ZoneState; // 0 = no zone, 1 = active, 2 = ending
	static int NumZoneRows;
	static int fZonePosY;

	static int NumZoneBands;
	static final byte[] ZoneBands_Type = new byte[ 10 ]; // 0 = band 1, 1 = band 2
	static final int[] ZoneBands_fPosY = new int[ 10 ];

	static int ZoneBandDist = Integer.MIN_VALUE;

///////////////////////////////////////////////////////////////////////////////////////////////////

	static void EndZone()
	{
		// The zone keeps scrolling until it leaves the view. Bands are untouched.
		ZoneState = 2;
	}

	static void SkipZone()
	{
		// Removes the zone and all bands at once.
		NumZoneBands = 0;
		ZoneState = 0;
	}

	static void UpdateZone()
	{
		// scroll bands and keep only those still reaching into the viewport
		int NumBands = 0;

		// Compacts the bands in place. The write index never passes the read index, and order is
		// kept, so the last band is always the newest.
		for ( int BandIdx = 0; BandIdx < NumZoneBands; BandIdx++ )
		{
			final int Type = ZoneBands_Type[ BandIdx ];
			int fRelPosY = ZoneBands_fPosY[ BandIdx ];

			fRelPosY -= AM.RedAliensEncounter_fZoneSpeed;

			final int AbsPosY = RefCamPosY + Global.RoundFixed( fRelPosY );

			int MaxY = 0;

			switch ( Type )
			{
			case 0: MaxY = AbsPosY + AM.ZoneBand1_MaxY; break;
			case 1: MaxY = AbsPosY + AM.ZoneBand2_MaxY; break;
			}

			// A band is kept while its bottom edge is still below the viewport top.
			if ( MaxY > RefViewportMinY )
			{
				ZoneBands_Type[ NumBands  ] = (byte) Type;
				ZoneBands_fPosY[ NumBands ] = fRelPosY;

				NumBands++;
			}
		}

		NumZoneBands = NumBands;

		///////////////////////////////////////////////////////////////////////////////////////////////

		int ZoneMaxY = Integer.MIN_VALUE;

		switch ( ZoneState )
		{
		case 1 :
		{
			final int RowHeight = AM.Zone_RowCellMaxY - AM.Zone_RowCellMinY;
			// This is ceil(height / RowHeight) + 1. The extra row covers the partly scrolled top
			// row. For example, height 100 and RowHeight 30 give 4 + 1 = 5 rows. RowHeight must be
			// positive.
			NumZoneRows = ( ViewportRelMaxY - ViewportRelMinY + RowHeight - 1 ) / RowHeight + 1;

			fZonePosY -= AM.RedAliensEncounter_fZoneSpeed;

			// Shifts the zone down by whole rows, so the tiling looks continuous, until the first
			// row's bottom is below the viewport top.
			for ( ;; )
			{
				final int AbsPosY = RefCamPosY + Global.RoundFixed( fZonePosY );
				final int Row0MaxY = AbsPosY + RowHeight;

				if ( RefViewportMinY < Row0MaxY ) break;

				// first row has scrolled out of the viewport, move the zone down by one row
				fZonePosY += Global.FixedFromInt( RowHeight );
			}

			break;
		}

		// Rows are no longer recycled, so the zone scrolls away. It is dropped once its lowest
		// point, rows plus the edge2 extent, passes the viewport top.
		case 2 :
		{
			fZonePosY -= AM.RedAliensEncounter_fZoneSpeed;

			final int AbsPosY = RefCamPosY + Global.RoundFixed( fZonePosY );
			final int RowHeight = AM.Zone_RowCellMaxY - AM.Zone_RowCellMinY;

			ZoneMaxY = AbsPosY + NumZoneRows * RowHeight
				+ ( AM.Zone_MaxY - AM.Zone_RowCellMaxY );

			if ( ZoneMaxY <= RefViewportMinY ) ZoneState = 0; // remove zone

			break;
		}
		}

		///////////////////////////////////////////////////////////////////////////////////////////////

		if ( State == 8 ||
			 State == 10 )
		{
			// Spacing is measured from the newest band and from an ending zone. An active zone
			// does not count.
			int ExistingZoneMaxY = Integer.MIN_VALUE;

			if ( NumZoneBands != 0 )
			{
				final int fRelPosY = ZoneBands_fPosY[ NumZoneBands - 1 ];
				final int AbsPosY = RefCamPosY + Global.RoundFixed( fRelPosY );

				switch ( ZoneBands_Type[ NumZoneBands - 1 ] )
				{
				case 0: ExistingZoneMaxY = Math.max( ExistingZoneMaxY, AM.ZoneBand1_MaxY + AbsPosY ); break;
				case 1: ExistingZoneMaxY = Math.max( ExistingZoneMaxY, AM.ZoneBand2_MaxY + AbsPosY ); break;
				}
			}

			if ( ZoneMaxY != Integer.MIN_VALUE )
				ExistingZoneMaxY = Math.max( ExistingZoneMaxY, ZoneMaxY );

			///////////////////////////////////////////////////////////////////////////////////////////

			if ( ExistingZoneMaxY != Integer.MIN_VALUE )
			{
				final int Dist = RefViewportMaxY - ExistingZoneMaxY;

				// The gap is drawn once and kept across frames until it is met. MIN_VALUE means no
				// gap has been drawn.
				if ( ZoneBandDist == Integer.MIN_VALUE )
				{
					ZoneBandDist = Global.RandomNum(
						AM.RedAliensEncounter_MinZoneBandDist,
						AM.RedAliensEncounter_MaxZoneBandDist );
				}

				// Spawning waits until the viewport bottom is at least the gap past the existing
				// content.
				if ( Dist < ZoneBandDist ) return;

				// The gap is consumed here, before the capacity check, so a frame with all 10
				// slots full loses it.
				ZoneBandDist = Integer.MIN_VALUE;
			}

			///////////////////////////////////////////////////////////////////////////////////////////

			if ( NumZoneBands < 10 )
			{
				switch ( Global.RandomNum( 0, 1 ) )
				{
				case 0 :
					ZoneBands_Type[ NumZoneBands ] = 0;
					// Places the new band's top (MinY) at the viewport bottom, in fixed point
					// relative to the camera.
					ZoneBands_fPosY[ NumZoneBands ] = Global.FixedFromInt( ViewportRelMaxY - AM.ZoneBand1_MinY );
					break;

				case 1 :
					ZoneBands_Type[ NumZoneBands ] = 1;
					ZoneBands_fPosY[ NumZoneBands ] = Global.FixedFromInt( ViewportRelMaxY - AM.ZoneBand2_MinY );
					break;
				}

				NumZoneBands++;
			}
		}
	}

	static void PaintZone()
	{
		// Each piece restores this saved transform, so translations do not accumulate. It is
		// restored at the end.
		AnimPlayer.SaveTransform();

		for ( int BandIdx = 0; BandIdx < NumZoneBands; BandIdx++ )
		{
			AnimPlayer.CopySavedTransform();

			final int AbsPosY = RefCamPosY + Global.RoundFixed( ZoneBands_fPosY[ BandIdx ] );
			AnimPlayer.Translate( RefCamPosX, AbsPosY );

			switch ( ZoneBands_Type[ BandIdx ] )
			{
			case 0 : AnimPlayer.Paint( AM.ZoneBand1, Time ); break;
			case 1 : AnimPlayer.Paint( AM.ZoneBand2, Time ); break;
			}
		}

		if ( ZoneState != 0 )
		{
			final int AbsPosY = RefCamPosY + Global.RoundFixed( fZonePosY );

			// paint edge1
			{
				final int MaxY = AbsPosY;

				if ( RealViewportMinY < MaxY )
				{
					AnimPlayer.CopySavedTransform();
					// Offsets by RowCellMinY so the edge sits directly above the first row at
					// AbsPosY.
					AnimPlayer.Translate( RefCamPosX, MaxY - AM.Zone_RowCellMinY );
					AnimPlayer.SetNodeVis( AM.Zone_Edge1, true );
					AnimPlayer.Paint( AM.Zone, Time );
					// Clears the single-node visibility so the next Paint of AM.Zone starts clean.
					AnimPlayer.ResetNodeParams();
				}
			}

			// paint rows
			final int RowHeight = AM.Zone_RowCellMaxY - AM.Zone_RowCellMinY;

			for ( int RowIdx = 0; RowIdx < NumZoneRows; RowIdx++ )
			{
				AnimPlayer.CopySavedTransform();

				AnimPlayer.Translate(
					RefCamPosX,
					( AbsPosY + ( RowIdx * RowHeight ) ) - AM.Zone_RowCellMinY );

				AnimPlayer.SetNodeVis( AM.Zone_Row, true );
				AnimPlayer.Paint( AM.Zone, Time );
				AnimPlayer.ResetNodeParams();
			}

			// paint edge2
			{
				final int MinY = AbsPosY + ( NumZoneRows * RowHeight );

				if ( MinY < RealViewportMaxY )
				{
					AnimPlayer.CopySavedTransform();
					// Aligns the edge's RowCellMaxY with the bottom of the last row.
					AnimPlayer.Translate( RefCamPosX, MinY - AM.Zone_RowCellMaxY );
					AnimPlayer.SetNodeVis( AM.Zone_Edge2, true );
					AnimPlayer.Paint( AM.Zone, Time );
					AnimPlayer.ResetNodeParams();
				}
			}
		}

		AnimPlayer.RestoreTransform();
	}

///////////////////////////////////////////////////////////////////////////////////////////////////

	static int SpeechMessageId; // 0 = no speech
	static int NumSpeechLines;
	static int TopSpeechLineIndex;

	static boolean Skip; // Skip mission dialogs

	static void InitSpeech()
	{
		SpeechMessageId = 0;
	}

	static boolean HasSpeech()
	{
		return SpeechMessageId != 0;
	}

	static void StartSpeech( final int MessageId )
	{
		// Only this entry point honours Skip. Chained messages go straight to SetSpeechMessage.
		if ( ! Skip ) SetSpeechMessage( MessageId );
	}

	static void SetSpeechMessage( final int MessageId )
	{
		SpeechMessageId = MessageId;

		final String Text = GetSpeechMessageInfo( MessageId );

		// Read the avatar id now, because GetRect below overwrites Res1 to Res4, which
		// GetSpeechMessageInfo has just filled.
		final int AvatarId = Global.Res2;

		// GetRect returns the text rect in Res1..Res4
		AnimPlayer.SetPos( 0, 0 );
		AnimPlayer.GetRect( Anim.HUD, Anim.HUD_SpeechText, GetSpeechAvatarAnimTime( AvatarId ) );

		final int TextMinX = Global.Res1;
		// This width formula must match the one in PaintSpeech, or the line count here will differ
		// from the wrapping that is painted.
		final int TextMaxX = Global.Res2 + ( Global.ScreenWidth - Anim.HUD_ScreenWidth );

		// QUIRK: TextMaxX - TextMinX can be negative!

		final int th = Game.ContentFont.drawTextInRect(
			null, Text, 0, 0, 0, Math.max( TextMaxX - TextMinX, 1 ), 0, 20 );

		final int fh = Game.ContentFont.getHeight();

		// Counts wrapped lines from the measured height. For example, th 75 and fh 15 give 5
		// lines.
		NumSpeechLines = th / fh;
		TopSpeechLineIndex = 0;
	}

	static void ExitSpeech()
	{
		SpeechMessageId = 0;
	}

	static void MoreButtonActivated()
	{
		// Each press pages by three lines, matching the three-line text area in PaintSpeech. With
		// 5 lines the index goes 0, then 3, then 6, and at 6 the next message starts.
		TopSpeechLineIndex += 3;

		if ( TopSpeechLineIndex >= NumSpeechLines )
		{
			// Called only for its side effect of setting Res1 to the next message id.
			GetSpeechMessageInfo( SpeechMessageId );
			final int NextMessageId = Global.Res1;

			if ( NextMessageId != 0 )
				SetSpeechMessage( NextMessageId );
			else
				ExitSpeech();
		}
	}

	static void PaintSpeech()
	{
		if ( SpeechMessageId != 0 )
		{
			final String Text = GetSpeechMessageInfo( SpeechMessageId );
			final int AvatarId = Global.Res2;

			final int AvatarAnimTime = GetSpeechAvatarAnimTime( AvatarId );

			// don't paint anything if viewport is too thin
			final int WindowMinX = Anim.HUD_SpeechWindowMinX;
			final int WindowMaxX = Anim.HUD_SpeechWindowMaxX + ( Global.ScreenWidth - Anim.HUD_ScreenWidth );
			// When the window has no width, nothing is painted, but paging through More still
			// works.
			if ( WindowMinX < WindowMaxX )
			{
				final int WindowMinY = Anim.HUD_SpeechWindowMinY;
				int WindowMaxY = Anim.HUD_SpeechWindowMaxY;

				// GetRect returns the text rect in Res1..Res4
				AnimPlayer.SetPos( 0, 0 );
				AnimPlayer.GetRect( Anim.HUD, Anim.HUD_SpeechText, AvatarAnimTime );

				final int TextMinX = Global.Res1;
				final int TextMaxX = Global.Res2 + ( Global.ScreenWidth - Anim.HUD_ScreenWidth );

				int TextMinY = Global.Res3;
				int TextMaxY = Global.Res4;

				int FontHeight = Game.ContentFont.getHeight();
				int VisTextHeight = FontHeight * 3;
				// Resizes the text rect to exactly three font lines. dy can be negative and shrink
				// the rect. For example, FontHeight 12 and a 30-high rect give dy 6.
				int dy = VisTextHeight - ( TextMaxY - TextMinY );

				TextMaxY += dy; // make room for three lines
				WindowMaxY += dy;

				Game.PaintWindow( WindowMinX, WindowMaxX, WindowMinY, WindowMaxY );

				AnimPlayer.SetPos( 0, 0 );
				AnimPlayer.SetNodeVis( Anim.HUD_Speech, true );
				AnimPlayer.Paint( Anim.HUD, AvatarAnimTime );
				AnimPlayer.ResetNodeParams();

				// QUIRK: TextMaxX - TextMinX can be negative!

				Game.ContentFont.drawTextInRect(
					Global.Graphics2D,
					Text.toString(),
					-( TopSpeechLineIndex * FontHeight ),
					TextMinX,
					Global.ScreenHeight - TextMaxY,
					Math.max( TextMaxX - TextMinX, 1 ),
					VisTextHeight,
					20
				);
			}
		}
	}

	// returns message text, sets Res1 -> next message id (0 = none) / Res2 -> avatar id
	static String GetSpeechMessageInfo( final int MessageId )
	{
		// For an id with no case, this returns null and leaves Res1 and Res2 holding whatever they
		// held before.
		String Text = null;

		switch ( MessageId )
		{
		case 1 :
			Global.Res1 = 2;
			Global.Res2 = 1;
			Text = Strings.getProperty( "red_aliens_encounter_1" );
			break;

		case 2 :
			Global.Res1 = 3;
			Global.Res2 = 3;
			Text = Strings.getProperty( "red_aliens_encounter_2" );
			break;

		case 3 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "red_aliens_encounter_3" );
			break;

		case 4 :
			Global.Res1 = 5;
			Global.Res2 = 1;
			Text = Strings.getProperty( "red_aliens_encounter_4" );
			break;

		case 5 :
			Global.Res1 = 0;
			Global.Res2 = 3;
			Text = Strings.getProperty( "red_aliens_encounter_5" );
			break;

		case 6 :
			Global.Res1 = 7;
			Global.Res2 = 1;
			Text = Strings.getProperty( "red_aliens_encounter_6" );
			break;

		case 7 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "red_aliens_encounter_7" );
			break;

		case 8 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "red_aliens_encounter_8" );
			break;

		case 9 :
			Global.Res1 = 10;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_greet_1" );
			break;

		case 10 :
			Global.Res1 = 11;
			Global.Res2 = 1;
			Text = Strings.getProperty( "villain_greet_2" );
			break;

		case 11 :
			Global.Res1 = 0;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_greet_3" );
			break;

		case 12 :
			Global.Res1 = 0;
			Global.Res2 = 0;
			Text = Strings.getProperty( "tanker_tutorial_1" );
			break;

		case 13 :
			Global.Res1 = 14;
			Global.Res2 = 0;
			Text = Strings.getProperty( "tanker_tutorial_2" );
			break;

		case 14 :
			Global.Res1 = 0;
			Global.Res2 = 0;
			Text = Strings.getProperty( "tanker_tutorial_3" );
			break;

		case 15 :
			Global.Res1 = 0;
			Global.Res2 = 0;
			Text = Strings.getProperty( "tanker_tutorial_4" );
			break;

		case 16 :
			Global.Res1 = 0;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_warn_tunnel" );
			break;

		case 17 :
			Global.Res1 = 18;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_tanker_1" );
			break;

		case 18 :
			Global.Res1 = 19;
			Global.Res2 = 1;
			Text = Strings.getProperty( "villain_tanker_2" );
			break;

		case 19 :
			Global.Res1 = 0;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_tanker_3" );
			break;

		case 20 :
			Global.Res1 = 21;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_spider_1" );
			break;

		case 21 :
			Global.Res1 = 22;
			Global.Res2 = 1;
			Text = Strings.getProperty( "villain_spider_2" );
			break;

		case 22 :
			Global.Res1 = 0;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_spider_3" );
			break;

		case 23 :
			Global.Res1 = 24;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_bombing_1" );
			break;

		case 24 :
			Global.Res1 = 25;
			Global.Res2 = 1;
			Text = Strings.getProperty( "villain_bombing_2" );
			break;

		case 25 :
			Global.Res1 = 0;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_bombing_3" );
			break;

		case 26 :
			Global.Res1 = 27;
			Global.Res2 = 0;
			Text = Strings.getProperty( "bombing_tutorial_1" );
			break;

		case 27 :
			Global.Res1 = 28;
			Global.Res2 = 0;
			Text = Strings.getProperty( "bombing_tutorial_2" );
			break;

		case 28 :
			Global.Res1 = 0;
			Global.Res2 = 0;
			// Stylus devices use the key with the trailing underscore.
			Text = Strings.getProperty( Game.hasStylus ? "bombing_tutorial_3_" : "bombing_tutorial_3" );
			break;

		case 29 :
			Global.Res1 = 0;
			Global.Res2 = 0;
			Text = Strings.getProperty( Game.hasStylus ? "bombing_tutorial_4_" : "bombing_tutorial_4" );
			break;

		case 30 :
			Global.Res1 = 0;
			Global.Res2 = 0;
			Text = Strings.getProperty( "bombing_tutorial_5" );
			break;

		case 31 :
			Global.Res1 = 32;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_paratrooper_1" );
			break;

		case 32 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "villain_paratrooper_2" );
			break;

		case 33 :
			Global.Res1 = 34;
			Global.Res2 = 2;
			Text = Strings.getProperty( "test_bomber_1" );
			break;

		case 34 :
			Global.Res1 = 35;
			Global.Res2 = 1;
			Text = Strings.getProperty( "test_bomber_2" );
			break;

		case 35 :
			Global.Res1 = 0;
			Global.Res2 = 2;
			Text = Strings.getProperty( "test_bomber_3" );
			break;

		case 36 :
			Global.Res1 = 37;
			Global.Res2 = 1;
			Text = Strings.getProperty( "bomber_damaged_1" );
			break;

		case 37 :
			Global.Res1 = 38;
			Global.Res2 = 2;
			Text = Strings.getProperty( "bomber_damaged_2" );
			break;

		case 38 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "bomber_damaged_3" );
			break;

		case 39 :
			Global.Res1 = 0;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_mines" );
			break;

		case 40 :
			Global.Res1 = 0;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_defenses" );
			break;

		case 41 :
			Global.Res1 = 42;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_plan_1" );
			break;

		case 42 :
			Global.Res1 = 43;
			Global.Res2 = 1;
			Text = Strings.getProperty( "villain_plan_2" );
			break;

		case 43 :
			Global.Res1 = 44;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_plan_3" );
			break;

		case 44 :
			Global.Res1 = 45;
			Global.Res2 = 1;
			Text = Strings.getProperty( "villain_plan_4" );
			break;

		case 45 :
			Global.Res1 = 46;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_plan_5" );
			break;

		case 46 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "villain_plan_6" );
			break;

		case 47 :
			Global.Res1 = 0;
			Global.Res2 = 2;
			Text = Strings.getProperty( "cyclop_dead_1" );
			break;

		case 48 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "cyclop_dead_2" );
			break;

		case 49 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "bomber_clash_1" );
			break;

		case 50 :
			Global.Res1 = 51;
			Global.Res2 = 2;
			Text = Strings.getProperty( "bomber_clash_2" );
			break;

		case 51 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "bomber_clash_3" );
			break;

		case 52 :
			Global.Res1 = 53;
			Global.Res2 = 1;
			Text = Strings.getProperty( "hero_return_1" );
			break;

		case 53 :
			Global.Res1 = 54;
			Global.Res2 = 3;
			Text = Strings.getProperty( "hero_return_2" );
			break;

		case 54 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "hero_return_3" );
			break;
		}

		return Text;
	}

	// avatar id: 0 = none, 1 = hero, 2 = villain, 3 = base
	static int GetSpeechAvatarAnimTime( final int AvatarId )
	{
		// An unknown avatar id yields time 0.
		short Time = 0;

		switch ( AvatarId )
		{
		case 0: Time = Anim.HUD_SpeechAvatarNoneStart;    break;
		case 1: Time = Anim.HUD_SpeechAvatarHeroStart;    break;
		case 2: Time = Anim.HUD_SpeechAvatarVillainStart; break;
		case 3: Time = Anim.HUD_SpeechAvatarBaseStart;    break;
		}

		return Time;
	}

//////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////////////////

	static int
		Score,
		ChainLen,
		ChainLastDeathTime,
		ScoreMultStartTime,
		MaxChainLen;

	static int NumDestroyedWeakEnemies;

	//////////////////////////////////////////////////////////////////////////////////////////////

	static void InitScoring()
	{
		Score = 0;

		// initialize multiplier chain before fight starts
		ChainLen = 1; // first-kill chain is 1 kill long
		// A gap of 5000 exceeds both the 25 and 100 windows, so the first kill starts a fresh
		// chain.
		ChainLastDeathTime = Time - 5000; // far enough in the past to expire any chain
		// MIN_VALUE means no multiplier has started.
		ScoreMultStartTime = Integer.MIN_VALUE;

		MaxChainLen = 0;
	}

	static void AddScore( int Score )
	{
		Score = ApplyScoreMult( Score );
		// The parameter shadows the field, hence the Map prefix.
		Map.Score += Score;
	}

	static void HandleWeakEnemyDeath( int Score )
	{
		// continue chain
		if ( Time - ChainLastDeathTime <= 25 )
		{
			// kill counters
			ChainLen++;
			ChainLastDeathTime = Time;

			// The notifications fire only at exactly 10, 15 and 20, so each shows once per chain.
			if ( ChainLen == 10 ) ScoreMultStartTime = Time;

			// show score multiplier
			switch ( ChainLen )
			{
			case 10 : Game.ShowScoreMultX2(); break;
			case 15 : Game.ShowScoreMultX3(); break;
			case 20 : Game.ShowScoreMultX4(); break;
			}

			// update score multiplier stats
			MaxChainLen = Math.max( MaxChainLen, ChainLen );
		}
		// end chain
		else if ( Time - ChainLastDeathTime > 100
			|| ChainLen < 10 )
		{
			// a chain with an active multiplier (10+ kills) survives pauses of up to 100 time units

			// new chain
			ChainLen = 1;
			ChainLastDeathTime = Time;
		}

		// Scored after the chain update, so the kill that reaches 10 already scores double.
		AddScore( Score );
		Map.NumDestroyedWeakEnemies++;
	}

	static int ApplyScoreMult( int Score )
	{
		// apply active multiplier
		if ( Time - ChainLastDeathTime <= 100 )
		{
			// The multiplier lasts 100 time units after the last chained kill and applies to every
			// AddScore. For example, 50 points at chain 16 give 150.
			if ( ChainLen >= 20 ) Score *= 4;
			else if ( ChainLen >= 15 ) Score *= 3;
			else if ( ChainLen >= 10 ) Score *= 2;
		}

		return Score;
	}

///////////////////////////////////////////////////////////////////////////////////////////////////

	static int PlayMode;

	static int ReqUnitCount;

	static int Time;

	static int
		LoopStartMarkerOffset,
		LoopCurUnitCount,
		LoopReqUnitCount;

	static int ViewportRelMaxY;

	static int RefCamPosX,  RefCamPosY;

	static int RefViewportMinY, RefViewportMaxY;
	static int RealViewportMinY, RealViewportMaxY;
	static int ViewportRelMinY;

	static int State;

///////////////////////////////////////////////////////////////////////////////////////////////////

	static void ShowPermCountPane()
	{
		// A loop-only counter does not make the pane permanent.
		if ( HasGoalUnits() || PlayMode == 2 )
			Game.ShowCountPane();
	}

	static void WriteCountPaneText()
	{
		// The loop counter takes precedence over goal units and over PlayMode 2.
		if ( LoopStartMarkerOffset != 0 && LoopReqUnitCount != 0 )
		{
			Global.TextBuf_WriteInt( LoopCurUnitCount );
			Global.TextBuf_WriteString( "/" );
			Global.TextBuf_WriteInt( LoopReqUnitCount );
		}
		else if ( HasGoalUnits() )
		{
			Global.TextBuf_WriteInt( NumDestroyedGoalUnits() );
			Global.TextBuf_WriteString( "/" );
			Global.TextBuf_WriteInt( NumGoalUnits() );
		}
		else if ( PlayMode == 2 )
		{
			Global.TextBuf_WriteInt( NumDestroyedWeakEnemies );
			Global.TextBuf_WriteString( "/" );
			Global.TextBuf_WriteInt( ReqUnitCount );
		}
	}
}
