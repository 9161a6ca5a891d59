/*
 * Draws the in-game HUD each frame: player pane, health bars, lives, boss or score pane, bombs, a
 * progress bar, speech and touch buttons. Every element goes through the shared AnimPlayer in the
 * same order: set position, node visibility or node time, paint the HUD animation, then
 * ResetNodeParams so the settings do not leak into the next element. Positions add shiftX/shiftY,
 * the gap between the real screen size and the HUD layout size, which pins panes to the bottom and
 * right edges. Skip and repeat button widths depend on localized text, so they are measured once
 * and cached.
 */
package unnamed;
import com.herocraft.sdk.Strings;

public class Game
{
	//===================================================================================
	// Fields
	//===================================================================================

	static PackFont ContentFont;
	static PackFont ScoreFont;
	/**
	 * Only read here: (GUITime / 3) & 1 flips every 3 ticks, which makes the can and reload icons
	 * blink.
	 */
	static int GUITime = 0;
	static int CurScreenId = 0;
	static int SelMapIndex;

	static PackFont UltimateCountFont;
	/**
	 * Integer.MIN_VALUE means "not measured yet". The getter fills it on first use, so ContentFont
	 * must be assigned before the first button paint.
	 */
	static int HUDSkipButtonWidth = Integer.MIN_VALUE;
	static int HUDRepeatButtonWidth = Integer.MIN_VALUE;

	//===================================================================================
	// Methods
	//===================================================================================

	static void PaintBossPane(int hp, int hpMax, int animTime)
	{
		AnimPlayer.SetNodeVis(Anim.HUD_BossPane, true);
		// The bar frame scales linearly with hp/hpMax; e.g. hp 50 of 200 gives GrowStart +
		// GrowDuration/4. hpMax must be nonzero.
		AnimPlayer.SetNodeTime(Anim.HUD_BossHealthBar, Anim.HUD_BossHealthBarGrowStart + Anim.HUD_BossHealthBarGrowDuration * hp / hpMax);
		AnimPlayer.SetNodeTime(Anim.HUD_BossAvatar, animTime);
		// Anchors the pane to the bottom-right corner whatever the screen size.
		AnimPlayer.SetPos(Global.ScreenWidth - Anim.HUD_ScreenWidth, Global.ScreenHeight - Anim.HUD_ScreenHeight);
		AnimPlayer.Paint(Anim.HUD, 0);
		AnimPlayer.ResetNodeParams();
	}

	static void PaintHUD()
	{
		// Zero when the screen matches the HUD layout. Positive values push right- and
		// bottom-anchored parts outward.
		final int shiftX = Global.ScreenWidth - Anim.HUD_ScreenWidth;
		final int shiftY = Global.ScreenHeight - Anim.HUD_ScreenHeight;

		// paint main HUD background
		AnimPlayer.SetPos(0, shiftY);
		AnimPlayer.SetNodeVis(Anim.HUD_PlayerPane, true);
		switch (Map.PlayMode)
		{
		case 0: // hero
			// Armor is read on a 0..100 scale, e.g. 50 gives a half-grown bar.
			AnimPlayer.SetNodeTime(Anim.HUD_ArmorBar, Anim.HUD_ArmorBarGrowStart + Anim.HUD_ArmorBarGrowDuration * Hero.Armor / 100);
			break;

		case 1: // paratrooper
			AnimPlayer.SetNodeTime(Anim.HUD_PlayerPane, Anim.HUD_ParatrooperStart);
			break;

		case 2: // bomber
			AnimPlayer.SetNodeTime(Anim.HUD_PlayerPane, Anim.HUD_BombingStart);
			break;
		}
		AnimPlayer.Paint(Anim.HUD, 0);
		AnimPlayer.ResetNodeParams();

		// paint player health
		AnimPlayer.SetNodeVis(Anim.HUD_PlayerHealthBar1, true);

		switch (Map.PlayMode)
		{
		case 1:
			AnimPlayer.SetPos(0, shiftY);
			// Two turret health bars scale against 320, from indices 5 and 4. Clamping at 0 keeps
			// a negative health from picking a frame before GrowStart.
			int turret1Health = Math.max(Bomber.Turrets_Health[5], 0);
			AnimPlayer.Paint(Anim.HUD, Anim.HUD_PlayerHealthBarGrowStart + Anim.HUD_PlayerHealthBarGrowDuration * turret1Health / 320);
			AnimPlayer.SetPos(Anim.HUD_PlayerHealthBar2PosX, Anim.HUD_PlayerHealthBar2PosY + shiftY);
			int turret2Health = Math.max(Bomber.Turrets_Health[4], 0);
			AnimPlayer.Paint(Anim.HUD, Anim.HUD_PlayerHealthBarGrowStart + Anim.HUD_PlayerHealthBarGrowDuration * turret2Health / 320);
			break;

		case 2:
			AnimPlayer.SetPos(0, shiftY);
			int bomberHP = Math.max(Bomber.Health, 0);
			AnimPlayer.Paint(Anim.HUD, Anim.HUD_PlayerHealthBarGrowStart + Anim.HUD_PlayerHealthBarGrowDuration * bomberHP / 300);
			break;

		case 0:
			AnimPlayer.SetPos(0, shiftY);
			// Once NumLives is negative the bar shows empty whatever Health holds.
			int heroHP = Math.max(Hero.NumLives >= 0 ? Hero.Health : 0, 0);
			AnimPlayer.Paint(Anim.HUD, Anim.HUD_PlayerHealthBarGrowStart + Anim.HUD_PlayerHealthBarGrowDuration * heroHP / 100);
			break;
		}
		AnimPlayer.ResetNodeParams();

		// paint players lives
		AnimPlayer.SetNodeVis(Anim.HUD_Life1, true);
		// Life icon i is offset by i times the second icon's position, so icon 0 sits at the pane
		// origin.
		for (int i = 0; i < Hero.NumLives; i++)
		{
			AnimPlayer.SetPos(Anim.HUD_Life2PosX * i, Anim.HUD_Life2PosY * i + shiftY);
			AnimPlayer.Paint(Anim.HUD, 0);
		}
		AnimPlayer.ResetNodeParams();

		// paint score, bosses panes
		if (Spider.GetHealths())
		{
			PaintBossPane(Global.Res1, Global.Res2, Anim.HUD_HealthAvatarSpiderStart);
		} else if (Bomber.GetHealths())
		{
			PaintBossPane(Global.Res1, Global.Res2, Anim.HUD_HealthAvatarVillainStart);
		} else if (Cyclop.GetHealths())
		{
			PaintBossPane(Global.Res1, Global.Res2, Anim.HUD_HealthAvatarCyclopStart);
		} else
		{
			// score mult anim
			if (Map.ChainLen >= 10 && Map.Time - Map.ChainLastDeathTime < Anim.HUD_ScoreMultPanePackDuration + 100)
			{
				AnimPlayer.SetPos(Anim.SHIFT_SCORE + shiftX, shiftY);
				// For the first 100 ticks after a kill it plays the unpack clip, capped at its
				// duration since the multiplier started. After that it plays the pack clip; e.g.
				// 130 ticks after the kill gives PackStart + 30.
				final int itemId = Map.Time - Map.ChainLastDeathTime <= 100 ? Anim.HUD_ScoreMultPaneUnpackStart + Math.min(Map.Time - Map.ScoreMultStartTime, Anim.HUD_ScoreMultPaneUnpackDuration) : (Anim.HUD_ScoreMultPanePackStart + (Map.Time - Map.ChainLastDeathTime - 100));
				// Chains of 20, 15 and 10 pick the x4, x3 and x2 pulse loops. The modulo restarts
				// the loop each period.
				if (Map.ChainLen >= 20) AnimPlayer.SetNodeTime(Anim.HUD_ScoreMult, Anim.HUD_ScoreMultX4PulseStart + (Map.Time - Map.ScoreMultStartTime) % Anim.HUD_ScoreMultX4PulseDuration);
				else if (Map.ChainLen >= 15) AnimPlayer.SetNodeTime(Anim.HUD_ScoreMult, Anim.HUD_ScoreMultX3PulseStart + (Map.Time - Map.ScoreMultStartTime) % Anim.HUD_ScoreMultX3PulseDuration);
				else AnimPlayer.SetNodeTime(Anim.HUD_ScoreMult, Anim.HUD_ScoreMultX2PulseStart + (Map.Time - Map.ScoreMultStartTime) % Anim.HUD_ScoreMultX2PulseDuration);
				AnimPlayer.Paint(Anim.HUD, itemId);
				AnimPlayer.ResetNodeParams();
			}

			PaintCountPane();

			AnimPlayer.SetPos(Anim.SHIFT_SCORE + shiftX, shiftY);
			AnimPlayer.SetNodeVis(Anim.HUD_ScorePane, true);
			AnimPlayer.Paint(Anim.HUD, 0);
			AnimPlayer.ResetNodeParams();

			Global.TextBuf_Reset();
			// Map index 18 shows elapsed time instead of the score.
			if (SelMapIndex == 18) Global.TextBuf_WriteTime(Map.Time);
			else Global.TextBuf_WriteInt(Map.Score);
			// Right-aligned at the score box's max X and centered on the midpoint of its Y range.
			PaintTextBuf(ScoreFont, 'R', shiftX + Anim.HUD_ScoreTextMaxX, 'C', ((Anim.HUD_ScoreTextMinY + Anim.HUD_ScoreTextMaxY) >> 1) + shiftY);
		}

		// paint bombs icons
		if (Map.PlayMode == 2)
		{
			AnimPlayer.SetNodeVis(Anim.HUD_LoadedBomb1, true);
			for (int i = 0; i < Bomber.NumLoadedBombs; i++)
			{
				AnimPlayer.SetPos(Anim.HUD_LoadedBomb2PosX * i + shiftX, Anim.HUD_LoadedBomb2PosY * i + shiftY);
				AnimPlayer.Paint(Anim.HUD, 0);
			}
			AnimPlayer.ResetNodeParams();
		}

		// progress bar
		if (Map.TankerTailState != 0)
		{
			AnimPlayer.SetPos(shiftX, shiftY >> 1);
			AnimPlayer.SetNodeVis(Anim.HUD_ProgressPane, true);
			// The long cast keeps duration times fuel from overflowing an int before the division.
			AnimPlayer.SetNodeTime(Anim.HUD_ProgressBar, Anim.HUD_ProgressBarGrowStart + (int) ((long) Anim.HUD_ProgressBarGrowDuration * Map.fCurFuelAmount / Map.fMaxFuelAmount));
			// The can node time is set unless pumping is active. While pumping it is set only on
			// alternate 3-tick spans, e.g. GUITime 0-2 yes, 3-5 no, so the can blinks.
			if (!Map.Pumping || ((GUITime / 3) & 1) == 0) AnimPlayer.SetNodeTime(Anim.HUD_ProgressCan, Anim.HUD_ProgressCanStart);
			AnimPlayer.Paint(Anim.HUD, 0);
			AnimPlayer.ResetNodeParams();
		} else if (Map.PlayMode == 2)
		{
			AnimPlayer.SetPos(shiftX, shiftY >> 1);
			AnimPlayer.SetNodeVis(Anim.HUD_ProgressPane, true);
			int reloadTime = Anim.HUD_ProgressBarGrowStart;
			if (Bomber.LoadingBomb)
			{
				final int reloadProgress = Map.Time - Bomber.LoadBombStartTime;
				// A reload fills over 30 ticks, e.g. 15 ticks in gives half the grow duration. The
				// value is not clamped past 30.
				reloadTime = Anim.HUD_ProgressBarGrowStart + Anim.HUD_ProgressBarGrowDuration * reloadProgress / 30;
			}
			AnimPlayer.SetNodeTime(Anim.HUD_ProgressBar, reloadTime);
			if (Bomber.LoadingBomb && ((GUITime / 3) & 1) == 0) AnimPlayer.SetNodeTime(Anim.HUD_ProgressReload, Anim.HUD_ProgressReloadStart);
			AnimPlayer.Paint(Anim.HUD, 0);
			AnimPlayer.ResetNodeParams();
		} else if (Map.SlowMoMode && Map.SlowMoDuration != 0)
		{
			// Slow Mo Progress
			AnimPlayer.SetPos(shiftX, shiftY >> 1);
			AnimPlayer.SetNodeVis(Anim.HUD_ProgressPane, true);
			final int slowMoTime = Map.Time - Map.SlowMoStartTime;
			// The bar shrinks from full at slowMoTime 0 to empty when slowMoTime reaches
			// SlowMoDuration.
			AnimPlayer.SetNodeTime(Anim.HUD_ProgressBar, Anim.HUD_ProgressBarGrowStart + Anim.HUD_ProgressBarGrowDuration * (Map.SlowMoDuration - slowMoTime) / Map.SlowMoDuration);
			AnimPlayer.Paint(Anim.HUD, 0);
			AnimPlayer.ResetNodeParams();
		}

		Map.PaintSpeech();

		// paint buttons
		if (CurScreenId == 9)
		{
			// Buttons appear only on screen 9. Slot 1 holds shop (1), skip (2) or repeat (3). Any
			// other id paints nothing in that slot.
			switch (Map.GetHUDButton1Id())
			{
			case 1:
				PaintHUDButton(Anim.HUD_ShopButtonMinX, Anim.HUD_ShopButtonMaxX, Anim.HUD_ShopButtonMinY, true);
				AnimPlayer.SetPos(0, 0);
				AnimPlayer.SetNodeVis(Anim.HUD_ShopButton, true);
				AnimPlayer.Paint(Anim.HUD, 0);
				AnimPlayer.ResetNodeParams();
				break;
			case 2:
				final int x = Anim.HUD_SkipButtonMinX;
				final int w = GetHUDSkipButtonWidth();
				final int y0 = Anim.HUD_SkipButtonMinY;
				// The bottom edge comes from the generic button height, so the label centers
				// vertically within it.
				final int y1 = Anim.HUDButton_MaxY - Anim.HUDButton_MinY + y0;
				PaintHUDButton(x, x + w, y0, true);
				// The label starts after the button's left padding, which matches the padding
				// counted in the width getter.
				PaintText(Strings.getProperty("skip"), ContentFont, 'L', x + (Anim.HUDButton_TextMinX - Anim.HUDButton_MinX), 'C', (y0 + y1) >> 1);
				break;
			case 3:
				final int rx = Anim.HUD_RepeatButtonMinX;
				final int rw = GetHUDRepeatButtonWidth();
				final int ry0 = Anim.HUD_RepeatButtonMinY;
				final int ry1 = Anim.HUDButton_MaxY - Anim.HUDButton_MinY + ry0;
				PaintHUDButton(rx, rx + rw, ry0, true);
				PaintText(Strings.getProperty("repeat"), ContentFont, 'L', rx + (Anim.HUDButton_TextMinX - Anim.HUDButton_MinX), 'C', (ry0 + ry1) >> 1);
				break;
			}

			switch (Map.GetHUDButton2Id())
			{
			case 4:
				// With no ultimates left the button uses the disabled look and its icon is painted
				// at frame 0. The count is drawn only when nonzero.
				PaintHUDButton(Anim.HUD_UltimateButtonMinX + (shiftX >> 1), Anim.HUD_UltimateButtonMaxX + (shiftX >> 1), Anim.HUD_UltimateButtonMinY, Hero.NumUltimates != 0);
				AnimPlayer.SetPos(shiftX >> 1, 0);
				AnimPlayer.SetNodeVis(Anim.HUD_UltimateButton, true);
				AnimPlayer.Paint(Anim.HUD, Hero.NumUltimates != 0 ? Anim.HUD_UltimateStart : 0);
				AnimPlayer.ResetNodeParams();

				if (Hero.NumUltimates != 0)
				{
					Global.TextBuf_Reset();
					Global.TextBuf_WriteInt(Hero.NumUltimates);
					PaintTextBuf(UltimateCountFont, 'R', (shiftX >> 1) + Anim.HUD_UltimateButtonCountMaxX, 'T', Anim.HUD_UltimateButtonCountMaxY);
				}
				break;
			case 5:
				PaintHUDButton(Anim.HUD_MoreButtonMinX + (shiftX >> 1), Anim.HUD_MoreButtonMaxX + (shiftX >> 1), Anim.HUD_MoreButtonMinY, true);
				AnimPlayer.SetPos(shiftX >> 1, 0);
				AnimPlayer.SetNodeVis(Anim.HUD_MoreButton, true);
				AnimPlayer.Paint(Anim.HUD, 0);
				AnimPlayer.ResetNodeParams();
				break;
			}

			// The pause button is always drawn on this screen, anchored to the right edge.
			PaintHUDButton(Anim.HUD_PauseButtonMinX + shiftX, Anim.HUD_PauseButtonMaxX + shiftX, Anim.HUD_PauseButtonMinY, true);
			AnimPlayer.SetPos(shiftX, 0);
			AnimPlayer.SetNodeVis(Anim.HUD_PauseButton, true);
			AnimPlayer.Paint(Anim.HUD, 0);
			AnimPlayer.ResetNodeParams();
		}
	}

	static int GetHUDSkipButtonWidth()
	{
		if (HUDSkipButtonWidth == Integer.MIN_VALUE)
		{
			final String s = Strings.getProperty("skip");
			// Width is left padding plus measured text width plus right padding, so the button
			// fits the translated word.
			HUDSkipButtonWidth = Anim.HUDButton_TextMinX - Anim.HUDButton_MinX + ContentFont.stringWidth(s) + (Anim.HUDButton_MaxX - Anim.HUDButton_TextMaxX);
		}
		return HUDSkipButtonWidth;
	}

	static int GetHUDRepeatButtonWidth()
	{
		if (HUDRepeatButtonWidth == Integer.MIN_VALUE)
		{
			final String s = Strings.getProperty("repeat");
			HUDRepeatButtonWidth = Anim.HUDButton_TextMinX - Anim.HUDButton_MinX + ContentFont.stringWidth(s) + (Anim.HUDButton_MaxX - Anim.HUDButton_TextMaxX);
		}
		return HUDRepeatButtonWidth;
	}

	/**
	 * Builds a stretchable button from a left edge, repeated middle tiles and a right edge placed
	 * so its max X lands on x1. The tiles are clipped to the span between the two edge cells.
	 */
	static void PaintHUDButton(int x0, final int x1, int y0, boolean enabled)
	{
		final int textX0 = Anim.HUDButton_TilesCellMinX - Anim.HUDButton_MinX + x0;
		final int textX1 = Anim.HUDButton_TilesCellMaxX - Anim.HUDButton_MaxX + x1;
		final int textW = textX1 - textX0;
		final int wTile = Anim.HUDButton_Tile1CellMaxX - Anim.HUDButton_Tile1CellMinX;
		// Ceiling division, e.g. textW 50 and wTile 16 gives 4 tiles (64 px). The clip trims the
		// extra 14 px.
		final int tilesNum = (textW + wTile - 1) / wTile;
		// Animation 1 gives every part the disabled look.
		final int anim = (enabled) ? 0 : 1;

		AnimPlayer.SetPos(x0 - Anim.HUDButton_MinX, y0 - Anim.HUDButton_MinY);
		AnimPlayer.SetNodeVis(Anim.HUDButton_LeftEdge, true);
		AnimPlayer.Paint(Anim.HUDButton, anim);
		AnimPlayer.ResetNodeParams();

		// The current clip is saved so it can be restored after the tile pass.
		final int clip_x = Global.Graphics2D.getClipX();
		final int clip_y = Global.Graphics2D.getClipY();
		final int clip_w = Global.Graphics2D.getClipWidth();
		final int clip_h = Global.Graphics2D.getClipHeight();
		// Limits drawing horizontally to the tile span over the full screen height, so the last
		// tile cannot overdraw the right edge.
		Global.Graphics2D.clipRect(textX0, 0, textW, Global.ScreenHeight);

		AnimPlayer.SetNodeVis(Anim.HUDButton_Tile, true);
		for (int i = 0; i < tilesNum; i++)
		{
			AnimPlayer.SetPos(x0 - Anim.HUDButton_MinX + i * wTile, y0 - Anim.HUDButton_MinY);
			AnimPlayer.Paint(Anim.HUDButton, anim);
		}
		AnimPlayer.ResetNodeParams();

		// Restoring the clip keeps the right edge and later HUD paints from being cut off.
		Global.Graphics2D.setClip(clip_x, clip_y, clip_w, clip_h);

		AnimPlayer.SetPos(x1 - Anim.HUDButton_MaxX, y0 - Anim.HUDButton_MinY);
		AnimPlayer.SetNodeVis(Anim.HUDButton_RightEdge, true);
		AnimPlayer.Paint(Anim.HUDButton, anim);
		AnimPlayer.ResetNodeParams();
	}

}
