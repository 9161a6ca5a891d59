/*
 * Static helpers shared by the menus and game screens: drawing routines, accessors over the active
 * profile, and sound and music playback through one SoundManager. Callers pass y coordinates that
 * grow upward, and each painter flips them with ScreenHeight - y before drawing. The painters that
 * narrow the clip save it first and restore it before returning. Every profile accessor reads or
 * writes Profile.Active, so InitProfs switches the active profile before each UpdateAwards call.
 * Music state in lastMusic and needMusicOn carries over from one playMusic call to the next.
 */
package unnamed;
import com.herocraft.sdk.ProfileManager;
import com.herocraft.sdk.Strings;
import com.herocraft.sdk.Utils;

public class Game
{
	/**
	 * Characters of the localized "entry_items" property; LoadLocStrings refills this array.
	 */
	static char[]    lsEntryItems;

	static boolean   paused = false;

	public static boolean   NEALL = false;
	public static boolean   A501 = false;

	/**
	 * Integer.MIN_VALUE marks these widths as not yet known, and LoadLocStrings resets them to it
	 * each time strings are reloaded.
	 */
	static int       HUDSkipButtonWidth   = Integer.MIN_VALUE;
	static int       HUDRepeatButtonWidth = Integer.MIN_VALUE;

	static int       NumEntryItems     = Integer.MIN_VALUE;

	public static boolean      volumeOn = false;

	/**
	 * -1 when no track is remembered; otherwise the id of the last track started with loop -1.
	 */
	public static byte lastMusic = -1;
	public static boolean needMusicOn = false;

	static boolean   NewAwards = false;

	static short[]   Awards_Anim;
	/**
	 * One localized string per award, indexed the same way as the 35 entries of Awards_Anim.
	 */
	static final String[] Awards_Info = new String[35];

	static SoundManager  sManager = null;

	/**
	 * playSound sets soundTime and lastSound each time it actually plays a sound.
	 */
	private static long soundTime;
	private static int lastSound = -1;

	/**
	 * Draws a frame, then three tiled bands inside it: the part above the thumb, the thumb, and
	 * the part below. The thumb spans innerHeight*position/total to
	 * (position+visible)*innerHeight/total. For example, innerHeight 100, total 10, visible 4 and
	 * position 3 give 30..70. total must not be zero.
	 */
	static void PaintScrollBar(int minX, int maxX, int minY, int maxY, int total, int visible, int position)
	{
		// snap the vertical bounds to the interlace stride
		int shift = Anim.InterlaceTile_StrideShift - 1;
		// Shifting right and then left clears the low bits, rounding both bounds down to a
		// multiple of 1 << shift (with shift 2, minY 13 becomes 12). maxY then grows by a quarter
		// of the stride.
		minY >>= shift;
		minY <<= shift;
		maxY >>= shift;
		maxY <<= shift;
		maxY += Anim.InterlaceTile_Stride >> 2;
		Global.Graphics2D.setColor(Anim.MenuButton_EnabledNormalFrameColor);
		int width = maxX - minX;
		int height = maxY - minY;
		int frame = Anim.MenuButton_FrameThickness;
		int frame2 = frame << 1;
		int innerWidth = width - frame2;
		int innerHeight = height - frame2;
		// When the frame thickness uses up the whole box, a solid block replaces the frame and
		// bands.
		if ((innerWidth <= 0) || (innerHeight <= 0))
		{
			Global.Graphics2D.fillRect(minX, Global.ScreenHeight - maxY, width, height);
			return;
		}
		// Bottom, left, right and top strips, in that order; each y is flipped to screen space.
		Global.Graphics2D.fillRect(minX, Global.ScreenHeight - (minY + frame), width, frame);
		Global.Graphics2D.fillRect(minX, Global.ScreenHeight - (maxY - frame), frame, innerHeight);
		Global.Graphics2D.fillRect(maxX - frame, Global.ScreenHeight - (maxY - frame), frame, innerHeight);
		Global.Graphics2D.fillRect(minX, Global.ScreenHeight - maxY, width, frame);
		int selStart = innerHeight * position / total;
		int selEnd = (position + visible) * innerHeight / total;
		int fillEnd = selEnd;
		// Because y grows upward, band 0..selStart is placed at the top of the inner area, so
		// position 0 puts the thumb at the top.
		if (selStart != 0) {
			PaintTiledRect(minX + frame, -selStart + innerHeight + (minY + frame), innerWidth, selStart, Anim.MenuButtonEnabledNormalAreaTile);
		}
		int fillStart = selStart;
		if (fillStart < selEnd) {
			PaintTiledRect(minX + frame, -selEnd + innerHeight + (minY + frame), innerWidth, selEnd - fillStart, Anim.MenuButtonEnabledSelectedAreaTile);
		}
		// The remaining band starts at the inner bottom edge and reaches up to where the thumb
		// ends.
		if (fillEnd < innerHeight) {
			PaintTiledRect(minX + frame, minY + frame, innerWidth, innerHeight - fillEnd, Anim.MenuButtonEnabledNormalAreaTile);
		}
	}

	/**
	 * Covers the rectangle with 32-pixel tiles, rounding the count up and clipping any overflow. A
	 * width of 70 gives 3 columns, and the last column shows only 6 pixels. The caller's clip is
	 * restored afterwards.
	 */
	static void PaintTiledRect(int x, int y, int width, int height, int anim)
	{
		int clipX = Global.Graphics2D.getClipX();
		int clipY = Global.Graphics2D.getClipY();
		int clipW = Global.Graphics2D.getClipWidth();
		int clipH = Global.Graphics2D.getClipHeight();

		// clipRect intersects with the current clip, so the tiles never paint outside the caller's
		// clip either.
		Global.Graphics2D.clipRect(x, Global.ScreenHeight - (y + height), width, height);

		// tiles are 32x32 pixels
		int rows = height + 32 - 1 >> 5;
		int cols = width + 32 - 1 >> 5;

		for (int row = 0; row < rows; row++)
			for (int col = 0; col < cols; col++)
			{
				AnimPlayer.SetPos((col << 5) + x, (row << 5) + y);
				AnimPlayer.Paint(anim, 0);
			}

		Global.Graphics2D.setClip(clipX, clipY, clipW, clipH);
	}

	/**
	 * Fills the box with solid black (color 0).
	 */
	static void PaintMenuBox(int minX, int maxX, int minY, int maxY)
	{
		Global.Graphics2D.setColor(0);
		Global.Graphics2D.fillRect(minX, Global.ScreenHeight - maxY, maxX - minX, maxY - minY);
	}

	/**
	 * minX <= 0 stretches the window across the full width with 4-pixel margins. The area is
	 * filled first. The bounds are then moved by the Window_Area offsets, and the frame is drawn
	 * in this order: four tiled edges, two gradient bars, then four corners.
	 */
	static void PaintWindow(int minX, int maxX, int minY, int maxY)
	{
		if (minX <= 0)
		{
			maxX = Global.ScreenWidth - 4;
			minX = 4;
		}
		Global.Graphics2D.setColor(Anim.Window_AreaColor);
		Global.Graphics2D.fillRect(minX, Global.ScreenHeight - maxY, maxX - minX, maxY - minY);

		minX -= Anim.Window_AreaMinX;
		maxX -= Anim.Window_AreaMaxX;
		minY -= Anim.Window_AreaMinY;
		maxY -= Anim.Window_AreaMaxY;

		int clipX = Global.Graphics2D.getClipX();
		int clipY = Global.Graphics2D.getClipY();
		int clipW = Global.Graphics2D.getClipWidth();
		int clipH = Global.Graphics2D.getClipHeight();

		// Each edge gets a span from..to. The clip limits tiles to that span, and the tile count
		// is rounded up to cover it.
		int from = Anim.Window_BottomEdgeMinX + minX;
		int to = Anim.Window_BottomEdgeMaxX + maxX;
		if (from < to)
		{
			// The saved clip is put back before narrowing because clipRect only intersects;
			// otherwise this edge would also be limited by the previous edge's span.
			Global.Graphics2D.setClip(clipX, clipY, clipW, clipH);
			int count = to - from;
			Global.Graphics2D.clipRect(from, 0, count, Global.ScreenHeight);

			int tile = Anim.Window_BottomEdgeTileWidth;
			count = (count + tile - 1) / tile;
			// One node of the Window animation is made visible for this edge, and ResetNodeParams
			// clears that choice after the loop.
			AnimPlayer.SetNodeVis(Anim.Window_BottomEdge, true);
			for (int t = 0; t < count; t++)
			{
				AnimPlayer.SetPos(minX + t * tile, minY);
				AnimPlayer.Paint(Anim.Window, 0);
			}
			AnimPlayer.ResetNodeParams();
		}
		from = Anim.Window_TopEdgeMinX + minX;
		to = Anim.Window_TopEdgeMaxX + maxX;
		if (from < to)
		{
			Global.Graphics2D.setClip(clipX, clipY, clipW, clipH);
			int count = to - from;
			Global.Graphics2D.clipRect(from, 0, count, Global.ScreenHeight);

			int tile = Anim.Window_TopEdgeTileWidth;
			count = (count + tile - 1) / tile;
			AnimPlayer.SetNodeVis(Anim.Window_TopEdge, true);
			for (int t = 0; t < count; t++)
			{
				AnimPlayer.SetPos(minX + t * tile, maxY);
				AnimPlayer.Paint(Anim.Window, 0);
			}
			AnimPlayer.ResetNodeParams();
		}
		from = Anim.Window_LeftEdgeMinY + minY;
		to = Anim.Window_LeftEdgeMaxY + maxY;
		if (from < to)
		{
			Global.Graphics2D.setClip(clipX, clipY, clipW, clipH);
			int count = to - from;
			// The vertical span is flipped to screen space, so its top edge lies at ScreenHeight -
			// to.
			Global.Graphics2D.clipRect(0, Global.ScreenHeight - to, Global.ScreenWidth, count);

			int tile = Anim.Window_LeftEdgeTileHeight;
			count = (count + tile - 1) / tile;
			AnimPlayer.SetNodeVis(Anim.Window_LeftEdge, true);
			for (int t = 0; t < count; t++)
			{
				AnimPlayer.SetPos(minX, minY + t * tile);
				AnimPlayer.Paint(Anim.Window, 0);
			}
			AnimPlayer.ResetNodeParams();
		}
		from = Anim.Window_RightEdgeMinY + minY;
		to = Anim.Window_RightEdgeMaxY + maxY;
		if (from < to)
		{
			Global.Graphics2D.setClip(clipX, clipY, clipW, clipH);
			int count = to - from;
			Global.Graphics2D.clipRect(0, Global.ScreenHeight - to, Global.ScreenWidth, count);

			int tile = Anim.Window_RightEdgeTileHeight;
			count = (count + tile - 1) / tile;
			AnimPlayer.SetNodeVis(Anim.Window_RightEdge, true);
			for (int t = 0; t < count; t++)
			{
				AnimPlayer.SetPos(maxX, minY + t * tile);
				AnimPlayer.Paint(Anim.Window, 0);
			}
			AnimPlayer.ResetNodeParams();
		}

		// The gradient bars and corners are drawn under the caller's own clip.
		Global.Graphics2D.setClip(clipX, clipY, clipW, clipH);

		from = Anim.Window_LeftGradientBarMinY + minY;
		to = Anim.Window_LeftGradientBarMaxY + maxY;
		if (from < to)
		{
			// Each bar is split at its midpoint and shaded bottom-to-middle, then middle-to-top,
			// giving a three-color gradient.
			int mid = from + to >> 1;
			int barMinX = Anim.Window_LeftGradientBarMinX + minX;
			int barMaxX = Anim.Window_LeftGradientBarMaxX + minX;
			Global.PaintGradientRect(barMinX, barMaxX, from, mid, Anim.Window_LeftGradientBarBottomColor, Anim.Window_LeftGradientBarMiddleColor, 5);
			Global.PaintGradientRect(barMinX, barMaxX, mid, to, Anim.Window_LeftGradientBarMiddleColor, Anim.Window_LeftGradientBarTopColor, 5);
		}
		from = Anim.Window_RightGradientBarMinY + minY;
		to = Anim.Window_RightGradientBarMaxY + maxY;
		if (from < to)
		{
			int mid = from + to >> 1;
			int barMinX = Anim.Window_RightGradientBarMinX + maxX;
			int barMaxX = Anim.Window_RightGradientBarMaxX + maxX;
			Global.PaintGradientRect(barMinX, barMaxX, from, mid, Anim.Window_RightGradientBarBottomColor, Anim.Window_RightGradientBarMiddleColor, 5);
			Global.PaintGradientRect(barMinX, barMaxX, mid, to, Anim.Window_RightGradientBarMiddleColor, Anim.Window_RightGradientBarTopColor, 5);
		}

		AnimPlayer.SetPos(minX, minY);
		AnimPlayer.SetNodeVis(Anim.Window_BottomLeftCorner, true);
		AnimPlayer.Paint(Anim.Window, 0);
		AnimPlayer.ResetNodeParams();

		AnimPlayer.SetPos(maxX, minY);
		AnimPlayer.SetNodeVis(Anim.Window_BottomRightCorner, true);
		AnimPlayer.Paint(Anim.Window, 0);
		AnimPlayer.ResetNodeParams();

		AnimPlayer.SetPos(minX, maxY);
		AnimPlayer.SetNodeVis(Anim.Window_TopLeftCorner, true);
		AnimPlayer.Paint(Anim.Window, 0);
		AnimPlayer.ResetNodeParams();

		AnimPlayer.SetPos(maxX, maxY);
		AnimPlayer.SetNodeVis(Anim.Window_TopRightCorner, true);
		AnimPlayer.Paint(Anim.Window, 0);
		AnimPlayer.ResetNodeParams();
	}

	/**
	 * Marks with 1 every animation the menu, award, map and finish screens use, plus those of the
	 * book window. Awards_Anim must already hold 35 entries.
	 */
	static void MarkAnimsForMenu()
	{
		AnimPlayer.Mark(Anim.LandscapeThings, 1);
		AnimPlayer.Mark(Anim.ScreenTitle, 1);
		AnimPlayer.Mark(Anim.MenuButtonEnabledNormalAreaTile, 1);
		AnimPlayer.Mark(Anim.MenuButtonEnabledSelectedAreaTile, 1);
		AnimPlayer.Mark(Anim.MenuButtonDisabledNormalAreaTile, 1);
		AnimPlayer.Mark(Anim.MenuButtonDisabledSelectedAreaTile, 1);
		AnimPlayer.Mark(Anim.MenuButtonFlashAreaTile, 1);
		AnimPlayer.Mark(Anim.Window, 1);
		AnimPlayer.Mark(Anim.InterlaceTile, 1);
		for (int i = 0; i < 35; i++)
			AnimPlayer.Mark(Awards_Anim[i], 1);
		AnimPlayer.Mark(Anim.AwardLock, 1);
		AnimPlayer.Mark(Anim.MapsScreen, 1);
		AnimPlayer.Mark(Anim.GoldenBadge, 1);
		AnimPlayer.Mark(Anim.SilverBadge, 1);
		AnimPlayer.Mark(Anim.BronzeBadge, 1);
		AnimPlayer.Mark(Anim.MapAward_Clear, 1);
		AnimPlayer.Mark(Anim.MapAward_EradicateVIPs, 1);
		AnimPlayer.Mark(Anim.MapAward_EradicateMechs, 1);
		AnimPlayer.Mark(Anim.MapAward_SurviveInTunnel, 1);
		AnimPlayer.Mark(Anim.MapAward_FinishHealthy, 1);
		AnimPlayer.Mark(Anim.MapLock, 1);
		AnimPlayer.Mark(Anim.FinishScreen, 1);
		AnimPlayer.Mark(Anim.FinishIcon_Time, 1);
		AnimPlayer.Mark(Anim.FinishIcon_Deaths, 1);
		AnimPlayer.Mark(Anim.FinishIcon_Enemies, 1);
		AnimPlayer.Mark(Anim.FinishIcon_VIPs, 1);
		AnimPlayer.Mark(Anim.FinishIcon_Mechs, 1);
		AnimPlayer.Mark(Anim.FinishIcon_Score, 1);
		AnimPlayer.Mark(Anim.FinishIcon_TotalScore, 1);
		AnimPlayer.Mark(Anim.Icon_Accept, 1);
		AnimPlayer.Mark(Anim.Icon_Back, 1);
		AnimPlayer.Mark(Anim.Icon_Sync, 1);
		AnimPlayer.Mark(Anim.Icon_Entry, 1);
		MarkAnimsForBookWindow();
	}

	/**
	 * Counts down linearly from range to 0 over duration; time 25, duration 100, range 200 gives
	 * 150. duration must not be zero.
	 */
	static int ReverseAnim(int time, int duration, int range)
	{
		return range - time * range / duration;
	}

	static void PaintText(String text, PackFont font, char hAlign, int x, char vAlign, int y)
	{
		PaintText(text, 0, text.length(), font, hAlign, x, vAlign, y);
	}

	/**
	 * Horizontal letters give flag 4, 1 or 8, and any other letter gives 0. Vertical flag 16 or 32
	 * is then ORed in.
	 */
	static void PaintText(String text, int offset, int length, PackFont font, char hAlign, int x, char vAlign, int y)
	{
		// map alignment letters to font anchor flags
		int anchor;
		switch (hAlign)
		{
			case 'L':
				anchor = 4; break;
			case 'C':
				anchor = 1; break;
			case 'R':
				anchor = 8; break;
			default:
				anchor = 0;
		}

		switch (vAlign)
		{
			case 'T':
				anchor |= 16;
				break;
			case 'B':
				anchor |= 32;
				break;
			// Centering reuses the top flag and raises y by half the font height. After the flip
			// to screen space, the text straddles the requested y. Any other vAlign adds no
			// vertical flag.
			case 'C':
				anchor |= 16;
				y += (font.getHeight() >> 1);
		}

		font.drawString(Global.Graphics2D, text, offset, length, x,
							Global.ScreenHeight - y,
								anchor);
	}

	/**
	 * Draws only the first TextBufPos characters of Global.TextBuf.
	 */
	static void PaintTextBuf(PackFont font, char hAlign, int x, char vAlign, int y)
	{
		PaintText(Global.TextBuf.toString(), 0, Global.TextBufPos, font, hAlign, x, vAlign, y);
	}

	/**
	 * UpdateAwards works on the active profile, so each profile is activated in turn. The last
	 * profile is still active when the loop ends.
	 */
	static void InitProfs()
	{
		int count = ProfileManager.getProfileQty();
		for (int i = 0; i < count; i++)
		{
			ProfileManager.activateProfile(i);
			UpdateAwards();
		}
	}

	/**
	 * States is a byte of bit flags, so only states 0..7 fit.
	 */
	static boolean UserState(int state)
	{
		return (1 << state & Profile.Active.States) != 0;
	}

	static void SetUserState(int state)
	{
		Profile.Active.States = (byte)(Profile.Active.States | 1 << state);
	}

	/**
	 * Awards is a long bit mask, so award indexes fit in 0..63.
	 */
	static boolean HasAward(int award)
	{
		return (1L << award & Profile.Active.Awards) != 0L;
	}

	/**
	 * Setting an award updates two records. The Awards bit triggers the tracking call only the
	 * first time it is set, and the award number in that call is 1-based, so award 0 sends
	 * "/Gainachievement1". The achievement list sets NewAwards only when it lacked the award.
	 * Clearing an award removes only the bit; the achievement list is left as it is.
	 */
	static void SetHasAward(int award, boolean has)
	{
		long mask = 1L << award;
		if (has)
		{
			if ((Profile.Active.Awards & mask) == 0L)
			{
				Profile.Active.Awards |= mask;
				int number = award + 1;
				MyTrack("/Gainachievement" + number, "track Gainachievement, polucheno dostizhenie " + number);
			}

			if (!Profile.Active.getAchievement(award))
			{
				Profile.Active.addAchievement(award);
				NewAwards = true;
			}
		}
		else
		{
			if ((Profile.Active.Awards & mask) != 0L)
				Profile.Active.Awards &= ~mask;
		}
	}

	static boolean HasNewAwards()
	{
		return NewAwards;
	}

	/**
	 * These counters are stored as bytes. Setters keep the low 8 bits and getters mask with 0xFF,
	 * so values read back in 0..255, and storing 300 reads back as 44.
	 */
	static int MaxDeaths()
	{
		return Profile.Active.MaxDeaths & 0xFF;
	}

	static void SetMaxDeaths(int value)
	{
		Profile.Active.MaxDeaths = (byte)value;
	}

	static int MaxSmashedAircrafts()
	{
		return Profile.Active.MaxSmashedAircrafts & 0xFF;
	}

	static void SetMaxSmashedAircrafts(int value)
	{
		Profile.Active.MaxSmashedAircrafts = (byte)value;
	}

	static int MaxBlastedEnemies()
	{
		return Profile.Active.MaxBlastedEnemies & 0xFF;
	}

	static void SetMaxBlastedEnemies(int value)
	{
		Profile.Active.MaxBlastedEnemies = (byte)value;
	}

	static int MaxChainLen()
	{
		return Profile.Active.MaxChainLen & 0xFF;
	}

	static void SetMaxChainLen(int value)
	{
		Profile.Active.MaxChainLen = (byte)value;
	}

	/**
	 * Modes 0, 1 and 2 pick one of three per-map score arrays. Any mode outside 0..2 returns 0 at
	 * the first check. map must be a valid index into the chosen array.
	 */
	static int StoryMapMaxScore(int mode, int map) {
		if ((mode < 0) || (mode > 2)) {
			return 0;
		}
		if (mode == 0) {
			return Profile.Active.StoryMapMaxScore0[map].get();
		}
		if (mode == 1) {
			return Profile.Active.StoryMapMaxScore1[map].get();
		}
		if (mode == 2) {
			return Profile.Active.StoryMapMaxScore2[map].get();
		}
		if (mode == 3) {
			return Profile.Active.MaxMiniGameTunnelTime.get() / 25;
		}
		if (mode == 4) {
			return Profile.Active.MaxMiniGameParatrooperScore.get();
		}
		return 0;
	}

	/**
	 * A mode other than 0, 1 or 2 stores nothing.
	 */
	static void SetStoryMapMaxScore(int mode, int map, int score) {
		if (mode == 0)
			Profile.Active.StoryMapMaxScore0[map].set(score);
		else if (mode == 1)
			Profile.Active.StoryMapMaxScore1[map].set(score);
		else if (mode == 2)
			Profile.Active.StoryMapMaxScore2[map].set(score);
	}

	static boolean HasStoryMapAward(int map, int award) {
		return (Profile.Active.StoryMapAwards[map] & 1 << award) != 0;
	}

	/**
	 * Counts how many of the 18 maps have the given award bit set.
	 */
	static int CountStoryMapAwards(int award) {
		int count = 0;
		// The loop body lives in the update clause. Each map's byte is shifted right by award, and
		// its lowest bit is added to count.
		for (int i = 0; i < 18; count += (Profile.Active.StoryMapAwards[i] >> award & 0x1), i++);
		return count;
	}

	/**
	 * Setting an award bit that is already set leaves the byte unchanged.
	 */
	static void AddStoryMapAward(int map, int award) {
		int mask = 1 << award;
		if ((Profile.Active.StoryMapAwards[map] & mask) == 0)
			Profile.Active.StoryMapAwards[map] = (byte)(Profile.Active.StoryMapAwards[map] | mask);
	}

	static int StoryMapMaxDestroyedBiplanes(int map) {
		return Profile.Active.StoryMapMaxDestroyedBiplanes[map] & 0xFF;
	}

	static void SetStoryMapMaxDestroyedBiplanes(int map, int value) {
		Profile.Active.StoryMapMaxDestroyedBiplanes[map] = (byte)value;
	}

	static int StoryMapMaxDestroyedMines(int map) {
		return Profile.Active.StoryMapMaxDestroyedMines[map] & 0xFF;
	}

	static void SetStoryMapMaxDestroyedMines(int map, int value) {
		Profile.Active.StoryMapMaxDestroyedMines[map] = (byte)value;
	}

	/**
	 * Clears the cached widths and entry count back to Integer.MIN_VALUE, then reloads the entry
	 * items and the 35 award strings.
	 */
	static void LoadLocStrings()
	{
		HUDSkipButtonWidth   = Integer.MIN_VALUE;
		HUDRepeatButtonWidth = Integer.MIN_VALUE;

		lsEntryItems = Strings.getProperty("entry_items").toCharArray();
		NumEntryItems = Integer.MIN_VALUE;

		for (int i = 0; i < 35; i++)
		{
			String str = Strings.getProperty(Awards_Name[i]);
			Awards_Info[i] = str;
		}
	}

	/**
	 * Does nothing when no manager exists or sound is switched off; only sounds that actually play
	 * are recorded.
	 */
	static void playSound(int sound) {
		if (sManager == null)
			return;
		if (SoundManager.SoundIsOn) {
			sManager.play(sound, 1);
			lastSound = sound;
			soundTime = System.currentTimeMillis();
		}
	}

	/**
	 * Does nothing audible unless volumeOn is set. It first stops the remembered track if it
	 * differs from the new one, or stops everything when NEALL is set. Unless paused, it then
	 * plays the new track, stopping all sounds first when A501 is set. There is a 50 ms sleep
	 * around each manager call. needMusicOn is set even while paused.
	 */
	public static void playMusic(byte music, int loop) {
		if (volumeOn) {
			if ((lastMusic >= 0) && (lastMusic != music)) {
				Utils.sleep(50L);
				if (NEALL)
					sManager.stop();
				else
					sManager.stop(lastMusic);
				Utils.sleep(50L);
			}
			if (!paused) {
				Utils.sleep(50L);
				if (A501) {
					sManager.stop();
					Utils.sleep(50L);
				}
				sManager.play(music, loop);
				Utils.sleep(50L);
			}

			needMusicOn = loop == -1;
		}
		// only endlessly looping music is remembered
		lastMusic = (loop != -1 ? -1 : music);
	}
}
