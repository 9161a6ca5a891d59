/*
 * Scrolls zone bands and a multi-row zone on the play map, runs chained speech messages and keeps
 * the score, all through static state shared across calls. UpdateZone moves fixed-point band and
 * zone positions toward smaller Y each tick and drops what has passed the viewport top. In states
 * 8 and 10 it also appends a random band once the lowest one has risen a random distance.
 * PaintZone draws that same state relative to the camera. For speech, GetSpeechMessageInfo returns
 * the text and reports the next id and the avatar through Global.Res1 and Res2; SetSpeechMessage
 * counts wrapped lines, MoreButtonActivated pages three lines at a time along the chain, and
 * PaintSpeech draws the current page. Scoring tracks weak-enemy kill chains and multiplies scores
 * by up to four while a chain is recent.
 */
package unnamed;

import com.herocraft.sdk.Strings;

class Map
{
	/**
	 * Speech ids run from 1 to 54 without gaps; 0 is kept to mean no speech, which HasSpeech,
	 * PaintSpeech and MoreButtonActivated rely on.
	 */
	static final int SPEECH_MESSAGE_1 = 1;
	static final int SPEECH_MESSAGE_2 = 2;
	static final int SPEECH_MESSAGE_3 = 3;
	static final int SPEECH_MESSAGE_4 = 4;
	static final int SPEECH_MESSAGE_5 = 5;
	static final int SPEECH_MESSAGE_6 = 6;
	static final int SPEECH_MESSAGE_7 = 7;
	static final int SPEECH_MESSAGE_8 = 8;

	static final int SPEECH_MESSAGE_VILLAIN_GREET_1 = 9;
	static final int SPEECH_MESSAGE_VILLAIN_GREET_2 = 10;
	static final int SPEECH_MESSAGE_VILLAIN_GREET_3 = 11;

	static final int SPEECH_MESSAGE_TANKER_TUTORIAL_1 = 12;
	static final int SPEECH_MESSAGE_TANKER_TUTORIAL_2 = 13;
	static final int SPEECH_MESSAGE_TANKER_TUTORIAL_3 = 14;
	static final int SPEECH_MESSAGE_TANKER_TUTORIAL_4 = 15;

	static final int SPEECH_MESSAGE_VILLAIN_WARN_TUNNEL = 16;

	static final int SPEECH_MESSAGE_VILLAIN_TANKER_1 = 17;
	static final int SPEECH_MESSAGE_VILLAIN_TANKER_2 = 18;
	static final int SPEECH_MESSAGE_VILLAIN_TANKER_3 = 19;

	static final int SPEECH_MESSAGE_VILLAIN_SPIDER_1 = 20;
	static final int SPEECH_MESSAGE_VILLAIN_SPIDER_2 = 21;
	static final int SPEECH_MESSAGE_VILLAIN_SPIDER_3 = 22;

	static final int SPEECH_MESSAGE_VILLAIN_BOMBING_1 = 23;
	static final int SPEECH_MESSAGE_VILLAIN_BOMBING_2 = 24;
	static final int SPEECH_MESSAGE_VILLAIN_BOMBING_3 = 25;

	static final int SPEECH_MESSAGE_BOMBING_TUTORIAL_1 = 26;
	static final int SPEECH_MESSAGE_BOMBING_TUTORIAL_2 = 27;
	static final int SPEECH_MESSAGE_BOMBING_TUTORIAL_3 = 28;
	static final int SPEECH_MESSAGE_BOMBING_TUTORIAL_4 = 29;
	static final int SPEECH_MESSAGE_BOMBING_TUTORIAL_5 = 30;

	static final int SPEECH_MESSAGE_VILLAIN_PARATROOPER_1 = 31;
	static final int SPEECH_MESSAGE_VILLAIN_PARATROOPER_2 = 32;

	static final int SPEECH_MESSAGE_TEST_BOMBER_1 = 33;
	static final int SPEECH_MESSAGE_TEST_BOMBER_2 = 34;
	static final int SPEECH_MESSAGE_TEST_BOMBER_3 = 35;

	static final int SPEECH_MESSAGE_BOMBER_DAMAGED_1 = 36;
	static final int SPEECH_MESSAGE_BOMBER_DAMAGED_2 = 37;
	static final int SPEECH_MESSAGE_BOMBER_DAMAGED_3 = 38;

	static final int SPEECH_MESSAGE_VILLAIN_MINES = 39;
	static final int SPEECH_MESSAGE_VILLAIN_DEFENSES = 40;

	static final int SPEECH_MESSAGE_VILLAIN_PLAN_1 = 41;
	static final int SPEECH_MESSAGE_VILLAIN_PLAN_2 = 42;
	static final int SPEECH_MESSAGE_VILLAIN_PLAN_3 = 43;
	static final int SPEECH_MESSAGE_VILLAIN_PLAN_4 = 44;
	static final int SPEECH_MESSAGE_VILLAIN_PLAN_5 = 45;
	static final int SPEECH_MESSAGE_VILLAIN_PLAN_6 = 46;

	static final int SPEECH_MESSAGE_CYCLOP_DEAD_1 = 47;
	static final int SPEECH_MESSAGE_CYCLOP_DEAD_2 = 48;

	static final int SPEECH_MESSAGE_BOMBER_CLASH_1 = 49;
	static final int SPEECH_MESSAGE_BOMBER_CLASH_2 = 50;
	static final int SPEECH_MESSAGE_BOMBER_CLASH_3 = 51;

	static final int SPEECH_MESSAGE_HERO_RETURN_1 = 52;
	static final int SPEECH_MESSAGE_HERO_RETURN_2 = 53;
	static final int SPEECH_MESSAGE_HERO_RETURN_3 = 54;

	/**
	 * These are the only State values tested here; in either one UpdateZone keeps spawning new
	 * bands.
	 */
	static final int STATE_SHIP_UPGRADING = 8;
	static final int STATE_MISSION_RESULTS = 10;

	/**
	 * In ZONE_ENTER the row grid wraps so it stays on screen indefinitely; ZONE_LEAVE lets it
	 * scroll off and then switches to ZONE_INACTIVE, after which none of it is drawn.
	 */
	static final int ZONE_INACTIVE = 0;
	static final int ZONE_ENTER = 1;
	static final int ZONE_LEAVE = 2;

	static int State;
	static int Time;
	/**
	 * Real bounds clip painting, while the Ref bounds and RefCamPos drive updating and are the
	 * base every stored offset is added to; the relative bounds set row counts and spawn
	 * positions.
	 */
	static int RealViewportMinY, RealViewportMaxY;
	static int RefCamPosX, RefCamPosY;
	static int RefViewportMinY, RefViewportMaxY;
	static int ViewportRelMaxY;
	static int ViewportRelMinY;

	static int PlayMode;
	static int ReqUnitCount;
	static boolean Skip;

	/**
	 * When both LoopStartMarkerOffset and LoopReqUnitCount are nonzero, the count pane shows
	 * LoopCurUnitCount against LoopReqUnitCount ahead of every other counter.
	 */
	static int LoopStartMarkerOffset;
	static int LoopReqUnitCount;
	static int LoopCurUnitCount;

	static int ZoneState;
	/**
	 * Fixed-point Y of the first zone row, relative to RefCamPosY, converted with
	 * Global.RoundFixed and FixedFromInt.
	 */
	static int fZonePosY;
	static int NumZoneRows;
	/**
	 * Parallel arrays kept compacted: entries 0 to NumZoneBands-1 are live and in spawn order, so
	 * the last one is the newest and lowest band. At most 10 fit.
	 */
	static final byte ZoneBands_Type[] = new byte[10];
	static final int ZoneBands_fPosY[] = new int[10];
	static int NumZoneBands;
	/**
	 * Integer.MIN_VALUE means no spacing has been drawn yet; a random spacing is picked lazily and
	 * cleared after each spawn.
	 */
	static int ZoneBandDist = Integer.MIN_VALUE;

	static int SpeechMessageId;
	/**
	 * NumSpeechLines counts the wrapped lines of the current message; TopSpeechLineIndex is the
	 * first line on the visible three-line page.
	 */
	static int NumSpeechLines;
	static int TopSpeechLineIndex;

	static void UpdateZone()
	{
		int maxY;
		int minY;
		int scaledY;
		int count1;
		int count2;
		int diff;
		int zoneMaxY;
		int offsY;
		int typeIdx;
		int bandY;

		// scroll the bands and drop those that left the viewport
		count2 = 0;
		for (count1 = 0; count1 < NumZoneBands; count1++) 
		{
			typeIdx = (int)ZoneBands_Type[count1];
		    bandY = ZoneBands_fPosY[count1];

			// Screen Y of the band after this tick's move; its bottom is this plus the type's
			// MaxY. A band whose bottom Y is at most RefViewportMinY is dropped, and kept bands
			// are copied down to count2, so their order survives. An unknown type gets bottom 0
			// and is kept only while RefViewportMinY is negative.
			scaledY = RefCamPosY + Global.RoundFixed(bandY - AM.RedAliensEncounter_fZoneSpeed);
			
			if (typeIdx == 0)
				zoneMaxY = scaledY + AM.ZoneBand1_MaxY;
			else if (typeIdx == 1)
				zoneMaxY = scaledY + AM.ZoneBand2_MaxY;
			else zoneMaxY = 0;

			if (zoneMaxY > RefViewportMinY) 
			{
				ZoneBands_Type[count2] = (byte)typeIdx;
				ZoneBands_fPosY[count2] = bandY - AM.RedAliensEncounter_fZoneSpeed;
				count2++;
			}
		}
		NumZoneBands = count2;

		if (ZoneState == ZONE_ENTER) 
		{
			offsY = AM.Zone_RowCellMaxY - AM.Zone_RowCellMinY;
			// Rows needed to cover the relative viewport height, rounded up, plus one spare row
			// for the partial row at the top. For example, a height of 100 and a row height of 30
			// give (100+29)/30 + 1 = 5.
			NumZoneRows = (ViewportRelMaxY - ViewportRelMinY + (offsY - 1)) / offsY + 1;

			fZonePosY -= AM.RedAliensEncounter_fZoneSpeed;

			// Each time the first row's bottom reaches RefViewportMinY or above, the grid shifts
			// down one row height, so the rows appear endless. This needs a positive row height,
			// as does the division above.
			for (;;) {
				maxY = RefCamPosY + Global.RoundFixed(fZonePosY) + offsY;
				if (RefViewportMinY >= maxY)
					fZonePosY += Global.FixedFromInt(offsY);
				else
					break;
			}

			// While entering, the grid has no bottom edge because it keeps refilling; MIN_VALUE
			// marks that for the spawn check below.
			maxY = Integer.MIN_VALUE;

		} 
		else if (ZoneState == ZONE_LEAVE) 
		{
			fZonePosY -= AM.RedAliensEncounter_fZoneSpeed;
			scaledY = RefCamPosY + Global.RoundFixed(fZonePosY);

			offsY = AM.Zone_RowCellMaxY - AM.Zone_RowCellMinY;
			// Zone bottom is its top, plus all rows, plus the part of the bottom edge below the
			// last row cell. Once that bottom reaches the viewport top, the zone switches off.
			maxY = scaledY + NumZoneRows * offsY + (AM.Zone_MaxY - AM.Zone_RowCellMaxY);

			if (maxY <= RefViewportMinY)
				ZoneState = ZONE_INACTIVE;
		} 
		else
			maxY = Integer.MIN_VALUE;

		if ((State == STATE_SHIP_UPGRADING) || (State == STATE_MISSION_RESULTS)) 
		{
			minY = Integer.MIN_VALUE;
			// Only the newest band is checked, because it is the lowest one.
			if (NumZoneBands != 0) 
			{
				scaledY = RefCamPosY + Global.RoundFixed(ZoneBands_fPosY[NumZoneBands - 1]);
				int zoneType = ZoneBands_Type[NumZoneBands - 1];

				if (zoneType == 0)
					minY = Math.max(minY, scaledY + AM.ZoneBand1_MaxY);
				else if (zoneType == 1)
					minY = Math.max(minY, scaledY + AM.ZoneBand2_MaxY);
			}

			if (maxY != Integer.MIN_VALUE)
				minY = Math.max(minY, maxY);

			// With nothing on screen, minY stays MIN_VALUE and a band is added at once without
			// waiting.
			if  (minY != Integer.MIN_VALUE) 
			{
				// wait until the last band has moved far enough before spawning a new one
				diff = RefViewportMaxY - minY;
				if (ZoneBandDist == Integer.MIN_VALUE)
					ZoneBandDist = Global.RandomNum(
						AM.RedAliensEncounter_MinZoneBandDist,
						AM.RedAliensEncounter_MaxZoneBandDist);

				if (diff < ZoneBandDist)
					return;

				// Cleared so the next band draws a fresh spacing; this also happens when the array
				// is full and no band gets added.
				ZoneBandDist = Integer.MIN_VALUE;
			}

			if (NumZoneBands < ZoneBands_Type.length) 
			{
				count1 = Global.RandomNum(0, 1);
				
				if (count1 == 0) 
				{
					ZoneBands_Type[NumZoneBands] = 0;
					// The band is placed so that position plus its MinY equals ViewportRelMaxY,
					// which puts its top edge on the relative viewport bottom.
					ZoneBands_fPosY[NumZoneBands] = Global.FixedFromInt(
						ViewportRelMaxY - AM.ZoneBand1_MinY);
				}
				else if (count1 == 1) 
				{
					ZoneBands_Type[NumZoneBands] = 1;
					ZoneBands_fPosY[NumZoneBands] = Global.FixedFromInt(
						ViewportRelMaxY - AM.ZoneBand2_MinY);
				}

				NumZoneBands++;
			}
		}
	}

	static void PaintZone()
	{
		int bandY;
		int offsY;
		int sy;

		// Each piece starts from the saved transform through CopySavedTransform, so translations
		// don't pile up; RestoreTransform at the end puts back the caller's transform.
		AnimPlayer.SaveTransform();

		for (int i = 0; i < NumZoneBands; i++) 
		{
			AnimPlayer.CopySavedTransform();

			bandY = RefCamPosY + Global.RoundFixed(ZoneBands_fPosY[i]);
			AnimPlayer.Translate(RefCamPosX, bandY);

			switch (ZoneBands_Type[i]) 
			{
			case 0:
				AnimPlayer.Paint(AM.ZoneBand1, Time);
				break;

			case 1:
				AnimPlayer.Paint(AM.ZoneBand2, Time);
				break;
			}
		}

		if (ZoneState != ZONE_INACTIVE) 
		{
			bandY = RefCamPosY + Global.RoundFixed(fZonePosY);
			// The top edge is drawn only while the first row's top lies below the real viewport
			// top.
			if (RealViewportMinY < bandY) 
			{
				AnimPlayer.CopySavedTransform();
				// Offsetting by Zone_RowCellMinY lines the animation's row cell up with bandY, and
				// the bottom edge uses Zone_RowCellMaxY the same way. Each paint shows one node,
				// then ResetNodeParams clears that visibility so it doesn't carry into the next
				// paint.
				AnimPlayer.Translate(RefCamPosX, bandY - AM.Zone_RowCellMinY);

				AnimPlayer.SetNodeVis(AM.Zone_Edge1, true);
				AnimPlayer.Paint(AM.Zone, Time);
				AnimPlayer.ResetNodeParams();
			}

			offsY = AM.Zone_RowCellMaxY - AM.Zone_RowCellMinY;

			for (int i = 0; i < NumZoneRows; i++) 
			{
				AnimPlayer.CopySavedTransform();

				sy = bandY + i * offsY;
				AnimPlayer.Translate(RefCamPosX, sy - AM.Zone_RowCellMinY);

				AnimPlayer.SetNodeVis(AM.Zone_Row, true);
				AnimPlayer.Paint(AM.Zone, Time);
				AnimPlayer.ResetNodeParams();
			}

			sy = bandY + NumZoneRows * offsY;
			// The bottom edge is drawn only if it starts above the real viewport bottom.
			if (sy < RealViewportMaxY) 
			{
				AnimPlayer.CopySavedTransform();
				AnimPlayer.Translate(RefCamPosX, sy - AM.Zone_RowCellMaxY);

				AnimPlayer.SetNodeVis(AM.Zone_Edge2, true);
				AnimPlayer.Paint(AM.Zone, Time);
				AnimPlayer.ResetNodeParams();
			}
		}

		AnimPlayer.RestoreTransform();
	}

	static void InitSpeech()
	{
		SpeechMessageId = 0;
	}

	static boolean HasSpeech()
	{
		return SpeechMessageId != 0;
	}

	static void StartSpeech(int id)
	{
		// Requests are dropped while Skip is set.
		if (!Skip) 
			SetSpeechMessage(id);
	}

	static void SetSpeechMessage(int id)
	{
		SpeechMessageId = id;

		String text = GetSpeechMessageInfo(id);

		// Res2 is read straight after GetSpeechMessageInfo, because after GetRect the code reads
		// the text rectangle's bounds from the same Global.Res slots.
		int res = Global.Res2;
		int animRef = GetSpeechAvatarAnimTime(res);

		AnimPlayer.SetPos(0, 0);
		AnimPlayer.GetRect(Anim.HUD, Anim.HUD_SpeechText, animRef);

		int minX = Global.Res1;
		// The text width is widened by the screen's extra width over the HUD layout width, with a
		// minimum of 1.
		int maxX = Global.Res2 + (Global.ScreenWidth - Anim.HUD_ScreenWidth);

		// measure the text height without drawing
		NumSpeechLines = Game.ContentFont.drawTextInRect(
			null, 
			text, 
			0, 0, 
			0, 
			Math.max(maxX - minX, 1), 
			0, 
			20
		);

		NumSpeechLines /= Game.ContentFont.getHeight();
		TopSpeechLineIndex = 0;
	}

	static void ExitSpeech()
	{
		SpeechMessageId = 0;
	}

	static void MoreButtonActivated()
	{
		TopSpeechLineIndex += 3;

		if (TopSpeechLineIndex >= NumSpeechLines) 
		{
			// Called only to put the next id into Global.Res1, and the text is discarded; a next
			// id of 0 ends the speech.
			GetSpeechMessageInfo(SpeechMessageId);

			int infoRef = Global.Res1;

			if (infoRef != 0)
				SetSpeechMessage(infoRef);
			else
				ExitSpeech();
		}
	}

	static void PaintSpeech()
	{
		if (SpeechMessageId == 0)
			return;

		String text = GetSpeechMessageInfo(SpeechMessageId);

		int res = Global.Res2;
		int animRef = GetSpeechAvatarAnimTime(res);

		int X0 = Anim.HUD_SpeechWindowMinX;
		int X1 = Anim.HUD_SpeechWindowMaxX + (Global.ScreenWidth - Anim.HUD_ScreenWidth);

		// Nothing is drawn when the widened window has no width.
		if (X0 >= X1) return;

		int Y0 = Anim.HUD_SpeechWindowMinY;
		int Y1 = Anim.HUD_SpeechWindowMaxY;

		AnimPlayer.SetPos(0, 0);
		AnimPlayer.GetRect(Anim.HUD, Anim.HUD_SpeechText, animRef);

		int minX = Global.Res1;
		int maxX = Global.Res2 + (Global.ScreenWidth - Anim.HUD_ScreenWidth);
		int minY = Global.Res3;
		int maxY = Global.Res4;

		int lineHeight = Game.ContentFont.getHeight();
		int textHeight = lineHeight * 3;

		int h = maxY - minY;
		// The box always holds three lines, so Y1 moves by the difference between that height and
		// the HUD text rectangle height. For example, 12-pixel lines and a 30-pixel rectangle push
		// Y1 down by 6.
		Y1 += textHeight - h;

		Game.PaintWindow(X0, X1, Y0, Y1);

		AnimPlayer.SetPos(0, 0);
		AnimPlayer.SetNodeVis(Anim.HUD_Speech, true);

		AnimPlayer.Paint(Anim.HUD, animRef);
		AnimPlayer.ResetNodeParams();

		// The third argument shifts the text up by the lines already paged past, and the box is
		// textHeight tall, so only the current three lines show.
		Game.ContentFont.drawTextInRect(
			Global.Graphics2D, 
			text.toString(), 
			-(TopSpeechLineIndex * lineHeight), 
			minX, 
			Global.ScreenHeight - (maxY + textHeight - h), 
			Math.max(maxX - minX, 1), 
			textHeight, 
			20
		);
	}

	// Returns the message text; sets Global.Res1 to the next message id (0 = none)
	// and Global.Res2 to the speaker avatar.
	static String GetSpeechMessageInfo(int msg)
	{
		// Chains follow Res1: for example, 1 leads to 2, 2 leads to 3, and 3 ends with 0. An
		// unlisted id returns null and leaves Global.Res1 and Res2 unchanged. Res2 is always 0 to
		// 3, the range GetSpeechAvatarAnimTime maps.
		switch (msg) 
		{
		case SPEECH_MESSAGE_1:
			Global.Res1 = SPEECH_MESSAGE_2;
			Global.Res2 = 1;
			return Strings.getProperty("red_aliens_encounter_1");

		case SPEECH_MESSAGE_2:
			Global.Res1 = SPEECH_MESSAGE_3;
			Global.Res2 = 3;
			return Strings.getProperty("red_aliens_encounter_2");

		case SPEECH_MESSAGE_3:
			Global.Res1 = 0;
			Global.Res2 = 1;
			return Strings.getProperty("red_aliens_encounter_3");

		case SPEECH_MESSAGE_4:
			Global.Res1 = SPEECH_MESSAGE_5;
			Global.Res2 = 1;
			return Strings.getProperty("red_aliens_encounter_4");

		case SPEECH_MESSAGE_5:
			Global.Res1 = 0;
			Global.Res2 = 3;
			return Strings.getProperty("red_aliens_encounter_5");

		case SPEECH_MESSAGE_6:
			Global.Res1 = SPEECH_MESSAGE_7;
			Global.Res2 = 1;
			return Strings.getProperty("red_aliens_encounter_6");

		case SPEECH_MESSAGE_7:
			Global.Res1 = 0;
			Global.Res2 = 1;
			return Strings.getProperty("red_aliens_encounter_7");

		case SPEECH_MESSAGE_8:
			Global.Res1 = 0;
			Global.Res2 = 1;
			return Strings.getProperty("red_aliens_encounter_8");

		case SPEECH_MESSAGE_VILLAIN_GREET_1:
			Global.Res1 = SPEECH_MESSAGE_VILLAIN_GREET_2;
			Global.Res2 = 2;
			return Strings.getProperty("villain_greet_1");

		case SPEECH_MESSAGE_VILLAIN_GREET_2:
			Global.Res1 = SPEECH_MESSAGE_VILLAIN_GREET_3;
			Global.Res2 = 1;
			return Strings.getProperty("villain_greet_2");

		case SPEECH_MESSAGE_VILLAIN_GREET_3:
			Global.Res1 = 0;
			Global.Res2 = 2;
			return Strings.getProperty("villain_greet_3");

		case SPEECH_MESSAGE_TANKER_TUTORIAL_1:
			Global.Res1 = 0;
			Global.Res2 = 0;
			return Strings.getProperty("tanker_tutorial_1");

		case SPEECH_MESSAGE_TANKER_TUTORIAL_2:
			Global.Res1 = SPEECH_MESSAGE_TANKER_TUTORIAL_3;
			Global.Res2 = 0;
			return Strings.getProperty("tanker_tutorial_2");

		case SPEECH_MESSAGE_TANKER_TUTORIAL_3:
			Global.Res1 = 0;
			Global.Res2 = 0;
			return Strings.getProperty("tanker_tutorial_3");

		case SPEECH_MESSAGE_TANKER_TUTORIAL_4:
			Global.Res1 = 0;
			Global.Res2 = 0;
			return Strings.getProperty("tanker_tutorial_4");

		case SPEECH_MESSAGE_VILLAIN_WARN_TUNNEL:
			Global.Res1 = 0;
			Global.Res2 = 2;
			return Strings.getProperty("villain_warn_tunnel");

		case SPEECH_MESSAGE_VILLAIN_TANKER_1:
			Global.Res1 = SPEECH_MESSAGE_VILLAIN_TANKER_2;
			Global.Res2 = 2;
			return Strings.getProperty("villain_tanker_1");

		case SPEECH_MESSAGE_VILLAIN_TANKER_2:
			Global.Res1 = SPEECH_MESSAGE_VILLAIN_TANKER_3;
			Global.Res2 = 1;
			return Strings.getProperty("villain_tanker_2");

		case SPEECH_MESSAGE_VILLAIN_TANKER_3:
			Global.Res1 = 0;
			Global.Res2 = 2;
			return Strings.getProperty("villain_tanker_3");

		case SPEECH_MESSAGE_VILLAIN_SPIDER_1:
			Global.Res1 = SPEECH_MESSAGE_VILLAIN_SPIDER_2;
			Global.Res2 = 2;
			return Strings.getProperty("villain_spider_1");

		case SPEECH_MESSAGE_VILLAIN_SPIDER_2:
			Global.Res1 = SPEECH_MESSAGE_VILLAIN_SPIDER_3;
			Global.Res2 = 1;
			return Strings.getProperty("villain_spider_2");

		case SPEECH_MESSAGE_VILLAIN_SPIDER_3:
			Global.Res1 = 0;
			Global.Res2 = 2;
			return Strings.getProperty("villain_spider_3");

		case SPEECH_MESSAGE_VILLAIN_BOMBING_1:
			Global.Res1 = SPEECH_MESSAGE_VILLAIN_BOMBING_2;
			Global.Res2 = 2;
			return Strings.getProperty("villain_bombing_1");

		case SPEECH_MESSAGE_VILLAIN_BOMBING_2:
			Global.Res1 = SPEECH_MESSAGE_VILLAIN_BOMBING_3;
			Global.Res2 = 1;
			return Strings.getProperty("villain_bombing_2");

		case SPEECH_MESSAGE_VILLAIN_BOMBING_3:
			Global.Res1 = 0;
			Global.Res2 = 2;
			return Strings.getProperty("villain_bombing_3");

		case SPEECH_MESSAGE_BOMBING_TUTORIAL_1:
			Global.Res1 = SPEECH_MESSAGE_BOMBING_TUTORIAL_2;
			Global.Res2 = 0;
			return Strings.getProperty("bombing_tutorial_1");

		case SPEECH_MESSAGE_BOMBING_TUTORIAL_2:
			Global.Res1 = SPEECH_MESSAGE_BOMBING_TUTORIAL_3;
			Global.Res2 = 0;
			return Strings.getProperty("bombing_tutorial_2");

		case SPEECH_MESSAGE_BOMBING_TUTORIAL_3:
			Global.Res1 = 0;
			Global.Res2 = 0;
			// The key is chosen by Game.hasStylus, so stylus devices get their own text.
			return Strings.getProperty(Game.hasStylus ? "bombing_tutorial_3_" : "bombing_tutorial_3");

		case SPEECH_MESSAGE_BOMBING_TUTORIAL_4:
			Global.Res1 = 0;
			Global.Res2 = 0;
			return Strings.getProperty(Game.hasStylus ? "bombing_tutorial_4_" : "bombing_tutorial_4");

		case SPEECH_MESSAGE_BOMBING_TUTORIAL_5:
			Global.Res1 = 0;
			Global.Res2 = 0;
			return Strings.getProperty("bombing_tutorial_5");

		case SPEECH_MESSAGE_VILLAIN_PARATROOPER_1:
			Global.Res1 = SPEECH_MESSAGE_VILLAIN_PARATROOPER_2;
			Global.Res2 = 2;
			return Strings.getProperty("villain_paratrooper_1");

		case SPEECH_MESSAGE_VILLAIN_PARATROOPER_2:
			Global.Res1 = 0;
			Global.Res2 = 1;
			return Strings.getProperty("villain_paratrooper_2");

		case SPEECH_MESSAGE_TEST_BOMBER_1:
			Global.Res1 = SPEECH_MESSAGE_TEST_BOMBER_2;
			Global.Res2 = 2;
			return Strings.getProperty("test_bomber_1");

		case SPEECH_MESSAGE_TEST_BOMBER_2:
			Global.Res1 = SPEECH_MESSAGE_TEST_BOMBER_3;
			Global.Res2 = 1;
			return Strings.getProperty("test_bomber_2");

		case SPEECH_MESSAGE_TEST_BOMBER_3:
			Global.Res1 = 0;
			Global.Res2 = 2;
			return Strings.getProperty("test_bomber_3");

		case SPEECH_MESSAGE_BOMBER_DAMAGED_1:
			Global.Res1 = SPEECH_MESSAGE_BOMBER_DAMAGED_2;
			Global.Res2 = 1;
			return Strings.getProperty("bomber_damaged_1");

		case SPEECH_MESSAGE_BOMBER_DAMAGED_2:
			Global.Res1 = SPEECH_MESSAGE_BOMBER_DAMAGED_3;
			Global.Res2 = 2;
			return Strings.getProperty("bomber_damaged_2");

		case SPEECH_MESSAGE_BOMBER_DAMAGED_3:
			Global.Res1 = 0;
			Global.Res2 = 1;
			return Strings.getProperty("bomber_damaged_3");

		case SPEECH_MESSAGE_VILLAIN_MINES:
			Global.Res1 = 0;
			Global.Res2 = 2;
			return Strings.getProperty("villain_mines");

		case SPEECH_MESSAGE_VILLAIN_DEFENSES:
			Global.Res1 = 0;
			Global.Res2 = 2;
			return Strings.getProperty("villain_defenses");

		case SPEECH_MESSAGE_VILLAIN_PLAN_1:
			Global.Res1 = SPEECH_MESSAGE_VILLAIN_PLAN_2;
			Global.Res2 = 2;
			return Strings.getProperty("villain_plan_1");

		case SPEECH_MESSAGE_VILLAIN_PLAN_2:
			Global.Res1 = SPEECH_MESSAGE_VILLAIN_PLAN_3;
			Global.Res2 = 1;
			return Strings.getProperty("villain_plan_2");

		case SPEECH_MESSAGE_VILLAIN_PLAN_3:
			Global.Res1 = SPEECH_MESSAGE_VILLAIN_PLAN_4;
			Global.Res2 = 2;
			return Strings.getProperty("villain_plan_3");

		case SPEECH_MESSAGE_VILLAIN_PLAN_4:
			Global.Res1 = SPEECH_MESSAGE_VILLAIN_PLAN_5;
			Global.Res2 = 1;
			return Strings.getProperty("villain_plan_4");

		case SPEECH_MESSAGE_VILLAIN_PLAN_5:
			Global.Res1 = SPEECH_MESSAGE_VILLAIN_PLAN_6;
			Global.Res2 = 2;
			return Strings.getProperty("villain_plan_5");

		case SPEECH_MESSAGE_VILLAIN_PLAN_6:
			Global.Res1 = 0;
			Global.Res2 = 1;
			return Strings.getProperty("villain_plan_6");

		case SPEECH_MESSAGE_CYCLOP_DEAD_1:
			Global.Res1 = 0;
			Global.Res2 = 2;
			return Strings.getProperty("cyclop_dead_1");

		case SPEECH_MESSAGE_CYCLOP_DEAD_2:
			Global.Res1 = 0;
			Global.Res2 = 1;
			return Strings.getProperty("cyclop_dead_2");

		case SPEECH_MESSAGE_BOMBER_CLASH_1:
			Global.Res1 = 0;
			Global.Res2 = 1;
			return Strings.getProperty("bomber_clash_1");

		case SPEECH_MESSAGE_BOMBER_CLASH_2:
			Global.Res1 = SPEECH_MESSAGE_BOMBER_CLASH_3;
			Global.Res2 = 2;
			return Strings.getProperty("bomber_clash_2");

		case SPEECH_MESSAGE_BOMBER_CLASH_3:
			Global.Res1 = 0;
			Global.Res2 = 1;
			return Strings.getProperty("bomber_clash_3");

		case SPEECH_MESSAGE_HERO_RETURN_1:
			Global.Res1 = SPEECH_MESSAGE_HERO_RETURN_2;
			Global.Res2 = 1;
			return Strings.getProperty("hero_return_1");

		case SPEECH_MESSAGE_HERO_RETURN_2:
			Global.Res1 = SPEECH_MESSAGE_HERO_RETURN_3;
			Global.Res2 = 3;
			return Strings.getProperty("hero_return_2");

		case SPEECH_MESSAGE_HERO_RETURN_3:
			Global.Res1 = 0;
			Global.Res2 = 1;
			return Strings.getProperty("hero_return_3");
		}
		return null;
	}

	static int GetSpeechAvatarAnimTime(int id)
	{
		// Maps the avatar code from Res2 to the HUD animation time where that avatar's frames
		// start; any other code gives time 0.
		switch (id) {
		case 0:
			return Anim.HUD_SpeechAvatarNoneStart;

		case 1:
			return Anim.HUD_SpeechAvatarHeroStart;

		case 2:
			return Anim.HUD_SpeechAvatarVillainStart;

		case 3:
			return Anim.HUD_SpeechAvatarBaseStart;
		}
		return 0;
	}

	/**
	 * Both are in Time ticks: kills at most 25 apart extend a chain, and a multiplier lasts 100
	 * ticks after the last chained kill.
	 */
	static final int MAX_SCORE_MULT_TIME = 100;
	static final int MIN_CHAIN_TIME = 25;

	static int Score;
	static int ChainLen, ChainLastDeathTime;
	static int ScoreMultStartTime;
	static int MaxChainLen;
	static int NumDestroyedWeakEnemies;

	static void InitScoring()
	{
		Score = 0;
		ChainLen = 1;
		// Dates the last kill far back beyond both windows, so the first kill neither chains nor
		// gets a multiplier.
		ChainLastDeathTime = Time - 5000;
		// MIN_VALUE means no multiplier has started; it is set when a chain reaches 10.
		ScoreMultStartTime = Integer.MIN_VALUE;
		MaxChainLen = 0;
	}

	static void AddScore(int score)
	{
		Score += ApplyScoreMult(score);
	}

	static void HandleWeakEnemyDeath(int score)
	{
		if (Time - ChainLastDeathTime <= MIN_CHAIN_TIME) 
		{
			if (++ChainLen == 10)
				ScoreMultStartTime = Time;

			ChainLastDeathTime = Time;

			// Equality tests show each multiplier notice once per chain, when the length first
			// reaches 10, 15 or 20.
			switch (ChainLen) {
			case 10:
				Game.ShowScoreMultX2();
				break;

			case 15:
				Game.ShowScoreMultX3();
				break;

			case 20:
				Game.ShowScoreMultX4();
				break;
			}

			MaxChainLen = Math.max(MaxChainLen, ChainLen);
		}
		else if (((Time - ChainLastDeathTime > MAX_SCORE_MULT_TIME) || (ChainLen < 10))) 
		{
			ChainLen = 1;
			ChainLastDeathTime = Time;
		}

		// Scored after the chain update, so the kill that reaches 10 is already doubled. For
		// example, a chain of 14 plus a kill 10 ticks later gives 15, so 100 points become 300.
		AddScore(score);
		NumDestroyedWeakEnemies++;
	}

	static int ApplyScoreMult(int score)
	{
		// This applies to any score, not only kills, within 100 ticks of the last chained kill:
		// times 2 from 10, times 3 from 15, times 4 from 20. For example, a chain of 12 with 60
		// ticks elapsed doubles the score.
		if (Time - ChainLastDeathTime <= MAX_SCORE_MULT_TIME) 
		{
			if (ChainLen >= 20)
				score *= 4;
			else if (ChainLen >= 15)
				score *= 3;
			else if (ChainLen >= 10)
				score *= 2;
		}

		return score;
	}

	static void ShowPermCountPane()
	{
		// PlayMode 2 counts weak-enemy kills toward ReqUnitCount.
		if (HasGoalUnits() || (PlayMode == 2))
			Game.ShowCountPane();
	}

	static void WriteCountPaneText()
	{
		// Writes current over required into the shared text buffer, such as 3/10. It prefers the
		// loop counter, then goal units, then weak kills in PlayMode 2, and writes nothing if none
		// apply.
		if (LoopStartMarkerOffset != 0 && LoopReqUnitCount != 0) {
			Global.TextBuf_WriteInt(LoopCurUnitCount);
			Global.TextBuf_WriteString("/");
			Global.TextBuf_WriteInt(LoopReqUnitCount);
		} else {

			if (HasGoalUnits()) 
			{
				Global.TextBuf_WriteInt(NumDestroyedGoalUnits());
				Global.TextBuf_WriteString("/");
				Global.TextBuf_WriteInt(NumGoalUnits());
			} 
			else if (PlayMode == 2)
			{
				Global.TextBuf_WriteInt(NumDestroyedWeakEnemies);
				Global.TextBuf_WriteString("/");
				Global.TextBuf_WriteInt(ReqUnitCount);
			}
		}
	}

	static int CalcHullTime(int offs, int hullYMax)
	{
		return offs + hullYMax;
	}

	static boolean FracLess(int a, int b, int c, int d)
	{
		// True when a/b < c/d, tested by cross-multiplying; this only holds when b and d have the
		// same sign, e.g. 1/3 < 1/2 because 1*2 < 1*3. The int products wrap for large values.
		return a * d < c * b;
	}

	static int LoadMarkedPic()
	{
		return 1;
	}
}
