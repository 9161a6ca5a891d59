import com.herocraft.sdk.Strings;

public class Game
{

static int
GUITime = 0;

static int
SelMapIndex;

static int
CurScreenId = 0;

static PackFont
ContentFont;
static PackFont
ScoreFont;

/**
 * Integer.MIN_VALUE marks the width as not yet computed. It is filled in on first use, once
 * ContentFont and the strings are available.
 */
static int
HUDSkipButtonWidth = Integer.MIN_VALUE;
static int
HUDRepeatButtonWidth = Integer.MIN_VALUE;

/////////////////////////////////////////////////////////////////////////////////////////
// HUD
/////////////////////////////////////////////////////////////////////////////////////////

static PackFont
UltimateCountFont;

static void
PaintHUD()
{
	//update and paint HUD pane
	int ShiftX = (Global.ScreenWidth - Anim.HUD_ScreenWidth);
	int ShiftY = (Global.ScreenHeight - Anim.HUD_ScreenHeight);
	AnimPlayer.SetPos(0, ShiftY);
	AnimPlayer.SetNodeVis(Anim.HUD_PlayerPane, true);
	switch (Map.PlayMode)
	{
	case 0:
		// Armor is a percentage; 0..100 maps onto the bar's grow timeline.
		AnimPlayer.SetNodeTime(Anim.HUD_ArmorBar, Anim.HUD_ArmorBarGrowStart + Anim.HUD_ArmorBarGrowDuration * Hero.Armor / 100);
		break;
	case 1:
		AnimPlayer.SetNodeTime(Anim.HUD_PlayerPane, Anim.HUD_ParatrooperStart);
		break;
	case 2:
		AnimPlayer.SetNodeTime(Anim.HUD_PlayerPane, Anim.HUD_BombingStart);
		break;
	}
	AnimPlayer.Paint(Anim.HUD, 0);
	// Node visibility and time overrides must be reset after each paint, or they leak into the
	// next pane.
	AnimPlayer.ResetNodeParams();
	
	//update and paint player health bars
	AnimPlayer.SetNodeVis(Anim.HUD_PlayerHealthBar1, true);
	switch (Map.PlayMode)
	{
	case 0:
		{
			int h;
			
			AnimPlayer.SetPos(0, ShiftY);
			// A negative life count shows an empty bar whatever Health is, and negative health is
			// clamped to 0.
			h = Math.max((Hero.NumLives < 0) ? 0 : Hero.Health, 0);
			AnimPlayer.Paint(Anim.HUD, Anim.HUD_PlayerHealthBarGrowStart + Anim.HUD_PlayerHealthBarGrowDuration * h / 100);
		}
		break;
	case 1:
		{
			int h;
			
			AnimPlayer.SetPos(0, ShiftY);
			h = Math.max(Bomber.Turrets_Health[5], 0);
			// Turret health is scaled against 320, so 160 shows a half-filled bar.
			AnimPlayer.Paint(Anim.HUD, Anim.HUD_PlayerHealthBarGrowStart + Anim.HUD_PlayerHealthBarGrowDuration * h / 320);
			AnimPlayer.SetPos(Anim.HUD_PlayerHealthBar2PosX, Anim.HUD_PlayerHealthBar2PosY + ShiftY);
			h = Math.max(Bomber.Turrets_Health[4], 0);
			AnimPlayer.Paint(Anim.HUD, Anim.HUD_PlayerHealthBarGrowStart + Anim.HUD_PlayerHealthBarGrowDuration * h / 320);
		}
		break;
	case 2:
		{
			int h;
			
			AnimPlayer.SetPos(0, ShiftY);
			h = Math.max(Bomber.Health, 0);
			// Bomber health is scaled against 300.
			AnimPlayer.Paint(Anim.HUD, Anim.HUD_PlayerHealthBarGrowStart + Anim.HUD_PlayerHealthBarGrowDuration * h / 300);
		}
		break;
	}
	AnimPlayer.ResetNodeParams();
	
	//update and paint lives
	AnimPlayer.SetNodeVis(Anim.HUD_Life1, true);
	// A zero or negative life count draws no life icons.
	for (int n = 0; n < Hero.NumLives; ++ n)
	{
		AnimPlayer.SetPos(n * Anim.HUD_Life2PosX, n * Anim.HUD_Life2PosY + ShiftY);
		AnimPlayer.Paint(Anim.HUD, 0);
	}
	AnimPlayer.ResetNodeParams();
	
	//update and paint boss healths
	if (Spider.GetHealths())
	{
		// Only one boss pane is ever shown. While any boss pane is shown, the score and multiplier
		// are not painted.
		PaintBossPane(Global.Res1, Global.Res2, Anim.HUD_HealthAvatarSpiderStart);
	}
	else
	if (Bomber.GetHealths())
	{
		PaintBossPane(Global.Res1, Global.Res2, Anim.HUD_HealthAvatarVillainStart);
	}
	else
	if (Cyclop.GetHealths())
	{
		PaintBossPane(Global.Res1, Global.Res2, Anim.HUD_HealthAvatarCyclopStart);
	}
	else
	{
		//update and paint score
    
		// painting multiplier
		if (Map.ChainLen >= 10 && Map.Time - Map.ChainLastDeathTime < Anim.HUD_ScoreMultPanePackDuration + 100)
		{
			int PaneTime;

			AnimPlayer.SetPos(Anim.SHIFT_SCORE + ShiftX, ShiftY);

			// For the first 100 ticks after the last chain death, the pane unpacks, capped at its
			// unpack duration. After that it packs, and the outer condition stops painting it once
			// packing has run its full length.
			if (Map.Time - Map.ChainLastDeathTime <= 100)
				PaneTime = Anim.HUD_ScoreMultPaneUnpackStart + Math.min(Map.Time - Map.ScoreMultStartTime, Anim.HUD_ScoreMultPaneUnpackDuration);
			else
				PaneTime = Anim.HUD_ScoreMultPanePackStart + (Map.Time - Map.ChainLastDeathTime - 100);

			// Chains of 20, 15 and 10 select the x4, x3 and x2 pulse. The modulo loops the pulse.
			if (Map.ChainLen >= 20)
				AnimPlayer.SetNodeTime(Anim.HUD_ScoreMult, Anim.HUD_ScoreMultX4PulseStart + (Map.Time - Map.ScoreMultStartTime) % Anim.HUD_ScoreMultX4PulseDuration);
			else if (Map.ChainLen >= 15)
				AnimPlayer.SetNodeTime(Anim.HUD_ScoreMult, Anim.HUD_ScoreMultX3PulseStart + (Map.Time - Map.ScoreMultStartTime) % Anim.HUD_ScoreMultX3PulseDuration);
			else
				AnimPlayer.SetNodeTime(Anim.HUD_ScoreMult, Anim.HUD_ScoreMultX2PulseStart + (Map.Time - Map.ScoreMultStartTime) % Anim.HUD_ScoreMultX2PulseDuration);

			AnimPlayer.Paint(Anim.HUD, PaneTime);

			AnimPlayer.ResetNodeParams();
		}

		PaintCountPane();

		AnimPlayer.SetPos(Anim.SHIFT_SCORE + ShiftX, ShiftY);
		AnimPlayer.SetNodeVis(Anim.HUD_ScorePane, true);
		AnimPlayer.Paint(Anim.HUD, 0);
		AnimPlayer.ResetNodeParams();
		Global.TextBuf_Reset();
		// Map 18 shows elapsed time instead of score.
		if (SelMapIndex == 18)
			Global.TextBuf_WriteTime(Map.Time);
		else
			Global.TextBuf_WriteInt(Map.Score);
		PaintTextBuf(ScoreFont, 'R', Anim.HUD_ScoreTextMaxX + ShiftX, 'C', ((Anim.HUD_ScoreTextMinY + Anim.HUD_ScoreTextMaxY) >> 1) + ShiftY);
	}

	//update and paint loaded bombs
	if (Map.PlayMode == 2)
	{
		AnimPlayer.SetNodeVis(Anim.HUD_LoadedBomb1, true);
		for (int n = 0; n < Bomber.NumLoadedBombs; ++ n)
		{
			AnimPlayer.SetPos(ShiftX + n * Anim.HUD_LoadedBomb2PosX, n * Anim.HUD_LoadedBomb2PosY + ShiftY);
			AnimPlayer.Paint(Anim.HUD, 0);
		}
		AnimPlayer.ResetNodeParams();
	}

	//update and paint progress bar
	if (Map.TankerTailState != 0)
	{
		// Half of ShiftY centres the pane vertically in the extra screen space.
		AnimPlayer.SetPos(ShiftX, ShiftY >> 1);
		AnimPlayer.SetNodeVis(Anim.HUD_ProgressPane, true);
		// The product is widened to long so that duration times fuel cannot overflow int before
		// the division.
		AnimPlayer.SetNodeTime(Anim.HUD_ProgressBar,
				Anim.HUD_ProgressBarGrowStart + (int) ((long) Anim.HUD_ProgressBarGrowDuration * Map.fCurFuelAmount / Map.fMaxFuelAmount));
		// (GUITime / 3) & 1 flips every 3 ticks, so the can blinks while pumping.
		if (!Map.Pumping || ((GUITime / 3) & 1) == 0)
			AnimPlayer.SetNodeTime(Anim.HUD_ProgressCan, Anim.HUD_ProgressCanStart);
		AnimPlayer.Paint(Anim.HUD, 0);
		AnimPlayer.ResetNodeParams();
	}
	else
	if (Map.PlayMode == 2)
	{
		int BarTime;

		AnimPlayer.SetPos(ShiftX, ShiftY >> 1);
		AnimPlayer.SetNodeVis(Anim.HUD_ProgressPane, true);
		if (Bomber.LoadingBomb)
		{
			int LoadBombTime = Map.Time - Bomber.LoadBombStartTime;
			// The bar fills over 30 ticks of loading.
			BarTime = Anim.HUD_ProgressBarGrowStart + Anim.HUD_ProgressBarGrowDuration * LoadBombTime / 30;
		}
		else
		{
			BarTime = Anim.HUD_ProgressBarGrowStart;
		}
		AnimPlayer.SetNodeTime(Anim.HUD_ProgressBar, BarTime);
		if (Bomber.LoadingBomb && ((GUITime / 3) & 1) == 0)
		{
			AnimPlayer.SetNodeTime(Anim.HUD_ProgressReload, Anim.HUD_ProgressReloadStart);
		}
		AnimPlayer.Paint(Anim.HUD, 0);
		AnimPlayer.ResetNodeParams();
	}
	else
	if (Map.SlowMoMode && Map.SlowMoDuration != 0)
	{
		AnimPlayer.SetPos(ShiftX, ShiftY >> 1);
		AnimPlayer.SetNodeVis(Anim.HUD_ProgressPane, true);
		// SlowMoDuration is the divisor, so the enclosing test keeps it nonzero. The bar drains
		// from full to empty as slow motion runs out.
		int SlowMoTime = Map.Time - Map.SlowMoStartTime;
		AnimPlayer.SetNodeTime(Anim.HUD_ProgressBar,
				Anim.HUD_ProgressBarGrowStart + Anim.HUD_ProgressBarGrowDuration * (Map.SlowMoDuration - SlowMoTime) / Map.SlowMoDuration);
		AnimPlayer.Paint(Anim.HUD, 0);
		AnimPlayer.ResetNodeParams();
	}

	//paint speech
	Map.PaintSpeech();

	//paint buttons
	if (CurScreenId == 9)
	{
		// HUD buttons are painted only on screen 9.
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
			{
				int ButtonMinX = Anim.HUD_SkipButtonMinX;
				int ButtonMaxX = ButtonMinX + GetHUDSkipButtonWidth();
				int ButtonMinY = Anim.HUD_SkipButtonMinY;
				int ButtonMaxY = ButtonMinY + (Anim.HUDButton_MaxY - Anim.HUDButton_MinY);
				PaintHUDButton(ButtonMinX, ButtonMaxX, ButtonMinY, true);
				PaintText(Strings.getProperty("skip"), ContentFont, 'L', ButtonMinX + Anim.HUDButton_TextMinX - Anim.HUDButton_MinX, 'C', (ButtonMinY + ButtonMaxY) >> 1);
			}
			break;
		case 3:
			{
				int ButtonMinX = Anim.HUD_RepeatButtonMinX;
				int ButtonMaxX = ButtonMinX + GetHUDRepeatButtonWidth();
				int ButtonMinY = Anim.HUD_RepeatButtonMinY;
				int ButtonMaxY = ButtonMinY + (Anim.HUDButton_MaxY - Anim.HUDButton_MinY);
				PaintHUDButton(ButtonMinX, ButtonMaxX, ButtonMinY, true);
				PaintText(Strings.getProperty("repeat"), ContentFont, 'L', ButtonMinX + Anim.HUDButton_TextMinX - Anim.HUDButton_MinX, 'C', (ButtonMinY + ButtonMaxY) >> 1);
			}
			break;
		}
		switch (Map.GetHUDButton2Id())
		{
		case 4:
			// ShiftX >> 1 keeps this button horizontally centred. With no ultimates left, it is
			// drawn disabled and shows no count.
			PaintHUDButton((ShiftX >> 1) + Anim.HUD_UltimateButtonMinX, (ShiftX >> 1) + Anim.HUD_UltimateButtonMaxX, Anim.HUD_UltimateButtonMinY, Hero.NumUltimates != 0);
			AnimPlayer.SetPos(ShiftX >> 1, 0);
			AnimPlayer.SetNodeVis(Anim.HUD_UltimateButton, true);
			AnimPlayer.Paint(Anim.HUD, (Hero.NumUltimates != 0) ? Anim.HUD_UltimateStart : 0);
			AnimPlayer.ResetNodeParams();
			if (Hero.NumUltimates != 0)
			{
				Global.TextBuf_Reset();
				Global.TextBuf_WriteInt(Hero.NumUltimates);
				PaintTextBuf(UltimateCountFont, 'R', (ShiftX >> 1) + Anim.HUD_UltimateButtonCountMaxX, 'T', Anim.HUD_UltimateButtonCountMaxY);
			}
			break;
		case 5:
			PaintHUDButton((ShiftX >> 1) + Anim.HUD_MoreButtonMinX, (ShiftX >> 1) + Anim.HUD_MoreButtonMaxX, Anim.HUD_MoreButtonMinY, true);
			AnimPlayer.SetPos(ShiftX >> 1, 0);
			AnimPlayer.SetNodeVis(Anim.HUD_MoreButton, true);
			AnimPlayer.Paint(Anim.HUD, 0);
			AnimPlayer.ResetNodeParams();
			break;
		}
		PaintHUDButton(ShiftX + Anim.HUD_PauseButtonMinX, ShiftX + Anim.HUD_PauseButtonMaxX, Anim.HUD_PauseButtonMinY, true);
		AnimPlayer.SetPos(ShiftX, 0);
		AnimPlayer.SetNodeVis(Anim.HUD_PauseButton, true);
		AnimPlayer.Paint(Anim.HUD, 0);
		AnimPlayer.ResetNodeParams();
	}
}

static void
PaintBossPane(int Health, int MaxHealth, int AvatarTime)
{
	AnimPlayer.SetNodeVis(Anim.HUD_BossPane, true);
	// MaxHealth is the divisor and must be nonzero.
	AnimPlayer.SetNodeTime(Anim.HUD_BossHealthBar, Anim.HUD_BossHealthBarGrowStart + Anim.HUD_BossHealthBarGrowDuration * Health / MaxHealth);
	AnimPlayer.SetNodeTime(Anim.HUD_BossAvatar, AvatarTime);
	int ShiftX = Global.ScreenWidth - Anim.HUD_ScreenWidth;
	int ShiftY = Global.ScreenHeight - Anim.HUD_ScreenHeight;
	AnimPlayer.SetPos(ShiftX, ShiftY);
	AnimPlayer.Paint(Anim.HUD, 0);
	AnimPlayer.ResetNodeParams();
}

static int
GetHUDSkipButtonWidth()
{
	// The width is cached after the first call, so a later change of font or "skip" text keeps the
	// old width.
	if (HUDSkipButtonWidth == Integer.MIN_VALUE)
	{
		// Left padding plus text width plus right padding, all taken from the button template.
		HUDSkipButtonWidth = (Anim.HUDButton_TextMinX - Anim.HUDButton_MinX) + ContentFont.stringWidth(Strings.getProperty("skip")) + (Anim.HUDButton_MaxX - Anim.HUDButton_TextMaxX);
	}
	return HUDSkipButtonWidth;
}

static int
GetHUDRepeatButtonWidth()
{
	if (HUDRepeatButtonWidth == Integer.MIN_VALUE)
	{
		HUDRepeatButtonWidth = (Anim.HUDButton_TextMinX - Anim.HUDButton_MinX) + ContentFont.stringWidth(Strings.getProperty("repeat")) + (Anim.HUDButton_MaxX - Anim.HUDButton_TextMaxX);
	}
	return HUDRepeatButtonWidth;
}

static void
PaintHUDButton(int MinX, int MaxX, int MinY, boolean Enabled)
{
	int TilesMinX = MinX + (Anim.HUDButton_TilesCellMinX - Anim.HUDButton_MinX);
	int TilesMaxX = MaxX + (Anim.HUDButton_TilesCellMaxX - Anim.HUDButton_MaxX);
	// Time 1 selects the disabled look of every button piece.
	int Time = (Enabled) ? 0 : 1;
	
	//paint left edge
	AnimPlayer.SetPos(MinX - Anim.HUDButton_MinX, MinY - Anim.HUDButton_MinY);
	AnimPlayer.SetNodeVis(Anim.HUDButton_LeftEdge, true);
	AnimPlayer.Paint(Anim.HUDButton, Time);
	AnimPlayer.ResetNodeParams();
	
	//paint tiles
	int TileWidth = Anim.HUDButton_Tile1CellMaxX - Anim.HUDButton_Tile1CellMinX;
	// Ceiling division, so the last partial tile is still drawn. For example, a span of 50 with
	// 16-wide tiles gives (50+15)/16 = 4 tiles.
	int NumTiles = (TilesMaxX - TilesMinX + (TileWidth - 1)) / TileWidth;
	int Save_ClipX = Global.Graphics2D.getClipX();
	int Save_ClipY = Global.Graphics2D.getClipY();
	int Save_ClipWidth = Global.Graphics2D.getClipWidth();
	int Save_ClipHeight = Global.Graphics2D.getClipHeight();
	// clipRect intersects with the current clip, so the last tile cannot spill past the right
	// edge. The saved clip is restored once the tiles are painted.
	Global.Graphics2D.clipRect(TilesMinX, 0, TilesMaxX - TilesMinX, Global.ScreenHeight);
	AnimPlayer.SetNodeVis(Anim.HUDButton_Tile, true);
	for (int t = 0; t < NumTiles; ++ t)
	{
		AnimPlayer.SetPos(MinX - Anim.HUDButton_MinX + t * TileWidth, MinY - Anim.HUDButton_MinY);
		AnimPlayer.Paint(Anim.HUDButton, Time);
	}
	AnimPlayer.ResetNodeParams();
	Global.Graphics2D.setClip(Save_ClipX, Save_ClipY, Save_ClipWidth, Save_ClipHeight);
	
	//paint right edge
	AnimPlayer.SetPos(MaxX - Anim.HUDButton_MaxX, MinY - Anim.HUDButton_MinY);
	AnimPlayer.SetNodeVis(Anim.HUDButton_RightEdge, true);
	AnimPlayer.Paint(Anim.HUDButton, Time);
	AnimPlayer.ResetNodeParams();
}
}
