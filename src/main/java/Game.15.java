import com.herocraft.sdk.ProfileManager;

public class Game
{
static short[] Awards_Anim;

static int GUITime;

static int CurScreenId, oldScreenId;

//-------------------------------------------------------------------------------------------------
static boolean MenuButton_Enabled, MenuButton_Selected;
static int MenuButton_FlashStartTime;
static boolean MenuButton_NewAward;

static {
	GUITime = 0;
	
	
	CurScreenId = 0;
    oldScreenId = 0;
	MenuButton_Enabled = true;
	MenuButton_Selected = false;
	// Integer.MIN_VALUE means no flash is running.
	MenuButton_FlashStartTime = Integer.MIN_VALUE;
	MenuButton_NewAward = false;
}

static void PaintMenuButton (int MinX, int MaxX, int MinY, int MaxY) {
	if ( !MenuButton_NewAward ) {
		// snap the vertical bounds to the interlace tile grid
		int HalfStrideShift = Anim.InterlaceTile_StrideShift - 1;
		// With HalfStrideShift 3, MinY 21 becomes 16. MaxY is rounded down the same way and then
		// raised by a quarter stride. New-award buttons keep their exact bounds.
		MinY = MinY >> HalfStrideShift << HalfStrideShift;
		MaxY = (MaxY >> HalfStrideShift << HalfStrideShift)
			+ (Anim.InterlaceTile_Stride >> 2);
	}
		
	int Style;
	if ( MenuButton_FlashStartTime != Integer.MIN_VALUE ) {
		// The result is always 0 or 1, even when the difference is negative, so the style
		// alternates between 2 and 1 every two GUITime ticks. A running flash overrides the
		// selection state.
		switch ( (GUITime - MenuButton_FlashStartTime) / 2 & 1 ) {
		case 0:
			Style = 2;
			break;
		case 1:
			Style = 1;
			break;
		default:
			Style = 0;
			break;
		}
	
	} else if ( CurScreenId != 23 && CurScreenId != 29 ) {
		Style = 0;
	} else if ( MenuButton_Selected ) {
		Style = 1;
	} else {
		Style = 0;
	}
	
int FrameColor, AreaTileAnim;
switch ( Style )
{
case 0:
	if ( MenuButton_Enabled ) {
		FrameColor = Anim.MenuButton_EnabledNormalFrameColor;
		AreaTileAnim = Anim.MenuButtonEnabledNormalAreaTile;
	} else {
		FrameColor = Anim.MenuButton_DisabledNormalFrameColor;
		AreaTileAnim = Anim.MenuButtonDisabledNormalAreaTile;
	}
	break;
case 1:
	if ( MenuButton_Enabled ) {
		FrameColor = Anim.MenuButton_EnabledSelectedFrameColor;
		AreaTileAnim = Anim.MenuButtonEnabledSelectedAreaTile;
	} else {
		FrameColor = Anim.MenuButton_DisabledSelectedFrameColor;
		AreaTileAnim = Anim.MenuButtonDisabledSelectedAreaTile;
	}
	break;
case 2:
	FrameColor = Anim.MenuButton_FlashFrameColor;
	AreaTileAnim = Anim.MenuButtonFlashAreaTile;
	break;
default:
	FrameColor = 0;
	AreaTileAnim = 0;
	break;
}

if ( MenuButton_NewAward ) {
	// Only the frame colour changes for a new award; the area tile still follows Style.
	FrameColor = Anim.AwardsScreen_NewAwardFrameColor;
}

Global.Graphics2D.setColor( FrameColor );

int ButtonWidth = MaxX - MinX;
int ButtonHeight = MaxY - MinY;
int FrameThickness = Anim.MenuButton_FrameThickness;
int AreaWidth = ButtonWidth - (FrameThickness << 1);
int AreaHeight = ButtonHeight - (FrameThickness << 1 );

// keep the button inside the screen horizontally
if ( oldScreenId != 16 && (MinX < 0 || MaxX > Global.ScreenWidth) ) {
	if ( MinX < 0 ) {
		MinX = 0;
	}
	if ( MaxX > Global.ScreenWidth ) {
		if ( oldScreenId == 6 ) {
			MaxX = Global.ScreenWidth - 16;
		} else {
			MaxX = Global.ScreenWidth;
		}
	}
	// When the button was clamped to the right edge and starts right of 0, the right margin
	// mirrors the left one. For example, MinX 10 on a 240-wide screen gives MaxX 230.
	if ( MaxX == Global.ScreenWidth && MinX > 0 ) {
		MaxX = Global.ScreenWidth - MinX;
	}
	ButtonWidth = MaxX - MinX;
	AreaWidth = ButtonWidth - (FrameThickness << 1);		 		
}
		
if ( AreaWidth > 0 && AreaHeight > 0 )
{
	// Y runs upward and is flipped to screen rows by ScreenHeight - y. The four strips are bottom,
	// left, right and top, and the tiled area fills the space between them.
	Global.Graphics2D.fillRect( MinX, Global.ScreenHeight - (MinY + FrameThickness)
			, ButtonWidth, FrameThickness );
	Global.Graphics2D.fillRect( MinX, Global.ScreenHeight - (MaxY - FrameThickness)
			, FrameThickness, AreaHeight );
	Global.Graphics2D.fillRect( MaxX - FrameThickness, Global.ScreenHeight - (MaxY - FrameThickness)
			, FrameThickness, AreaHeight );
	Global.Graphics2D.fillRect( MinX, Global.ScreenHeight - MaxY
			, ButtonWidth, FrameThickness );
			
	PaintTiledRect( MinX + FrameThickness, MinY + FrameThickness
			, AreaWidth, AreaHeight, AreaTileAnim );
} else {
	// When the frame leaves no inner area, the whole button is one solid block of the frame
	// colour.
	Global.Graphics2D.fillRect( MinX, Global.ScreenHeight - MaxY
			, ButtonWidth, ButtonHeight );
}
} // PaintMenuButton


static void PaintScrollBar( int MinX, int MaxX, int MinY, int MaxY, int AllRange, int VisRange, int ScrollPos ) {
	int HalfStrideShift = Anim.InterlaceTile_StrideShift - 1;
	MinY = MinY >> HalfStrideShift << HalfStrideShift;
	MaxY = (MaxY >> HalfStrideShift << HalfStrideShift)
			+ (Anim.InterlaceTile_Stride >> 2);
	
	int FrameColor;
	int AreaTileNormalAnim = Anim.MenuButtonEnabledNormalAreaTile;
	int AreaTileSelectedAnim = Anim.MenuButtonEnabledSelectedAreaTile;
	FrameColor = Anim.MenuButton_EnabledNormalFrameColor;
	Global.Graphics2D.setColor( FrameColor );

	int ButtonWidth = MaxX - MinX;
	int ButtonHeight = MaxY - MinY;
	int FrameThickness = Anim.MenuButton_FrameThickness;
	int AreaWidth = ButtonWidth - (FrameThickness << 1);
	int AreaHeight = ButtonHeight - (FrameThickness << 1 );

	if ( AreaWidth > 0 && AreaHeight > 0 )
	{
		Global.Graphics2D.fillRect( MinX, Global.ScreenHeight - (MinY + FrameThickness)
				, ButtonWidth, FrameThickness );
		Global.Graphics2D.fillRect( MinX, Global.ScreenHeight - (MaxY - FrameThickness)
				, FrameThickness, AreaHeight );
		Global.Graphics2D.fillRect( MaxX - FrameThickness, Global.ScreenHeight - (MaxY - FrameThickness)
				, FrameThickness, AreaHeight );
		Global.Graphics2D.fillRect( MinX, Global.ScreenHeight - MaxY
				, ButtonWidth, FrameThickness );

		// visible part of the range, measured from the top of the bar
		int VisStart = AreaHeight * ScrollPos / AllRange;
		int VisEnd = (ScrollPos + VisRange) * AreaHeight / AllRange;
				
			if ( VisStart != 0 ) {
				PaintTiledRect( MinX + FrameThickness, MinY + FrameThickness + (AreaHeight - VisStart)
						, AreaWidth, VisStart, AreaTileNormalAnim );
			}
			if ( VisStart < VisEnd ) {
				PaintTiledRect( MinX + FrameThickness, MinY + FrameThickness + (AreaHeight - VisEnd)
						, AreaWidth, VisEnd - VisStart, AreaTileSelectedAnim );
			}
			if ( VisEnd < AreaHeight ) {
				PaintTiledRect( MinX + FrameThickness, MinY + FrameThickness
						, AreaWidth, AreaHeight - VisEnd, AreaTileNormalAnim );
			}
	} else
	{
		Global.Graphics2D.fillRect( MinX, Global.ScreenHeight - MaxY
				, ButtonWidth, ButtonHeight );
	}
}
		
static void PaintTiledRect( int MinX, int MinY, int Width, int Height, int TileAnim ) {
	int Save_ClipX = Global.Graphics2D.getClipX();
	int Save_ClipY = Global.Graphics2D.getClipY();
	int Save_ClipWidth = Global.Graphics2D.getClipWidth();
	int Save_ClipHeight = Global.Graphics2D.getClipHeight();
	Global.Graphics2D.clipRect( MinX, Global.ScreenHeight - (MinY + Height)
			, Width, Height );

	// tiles are 32x32
	int NumRows = (Height + 32 - 1) >> 5;
	int NumCols = (Width + 32 - 1) >> 5;
	for ( int Row = 0; Row < NumRows; ++Row )
	{
		for ( int Col = 0; Col < NumCols; ++Col )
		{
			AnimPlayer.SetPos( (Col << 5) + MinX
			    , (Row << 5) + MinY );
			AnimPlayer.Paint( TileAnim, 0 );
		}
	}
	
	Global.Graphics2D.setClip( Save_ClipX, Save_ClipY, Save_ClipWidth, Save_ClipHeight );
} // PaintTiledRect


static void PaintMenuBox( int MinX, int MaxX, int MinY, int MaxY ) {
	Global.Graphics2D.setColor( 0 );
	Global.Graphics2D.fillRect( MinX, Global.ScreenHeight - MaxY
			, MaxX - MinX, MaxY - MinY );
}


static void PaintWindow( int AreaMinX, int AreaMaxX, int AreaMinY, int AreaMaxY ) {
	// Any AreaMinX of 0 or less also overrides AreaMaxX, which gives a full-width window with
	// 4-pixel margins.
	if ( AreaMinX <= 0 ) {
		AreaMinX = 4;
		AreaMaxX = Global.ScreenWidth - 4;
	}
	
	Global.Graphics2D.setColor( Anim.Window_AreaColor );
	Global.Graphics2D.fillRect( AreaMinX, Global.ScreenHeight - AreaMaxY
			, AreaMaxX - AreaMinX, AreaMaxY - AreaMinY );
			
			
	// The window animation is laid out for the area in Anim.Window_Area*. Each piece is moved by
	// the shift of its nearest side.
	int LeftShiftX = AreaMinX - Anim.Window_AreaMinX;
	int RightShiftX = AreaMaxX - Anim.Window_AreaMaxX;
	int BottomShiftY = AreaMinY - Anim.Window_AreaMinY;
	int TopShiftY = AreaMaxY - Anim.Window_AreaMaxY;

	int Save_ClipX = Global.Graphics2D.getClipX();			
	int Save_ClipY = Global.Graphics2D.getClipY();			
	int Save_ClipWidth = Global.Graphics2D.getClipWidth();
	int Save_ClipHeight = Global.Graphics2D.getClipHeight();
	
	// bottom edge
	int ClipMinX = Anim.Window_BottomEdgeMinX + LeftShiftX;
	int ClipMaxX = Anim.Window_BottomEdgeMaxX + RightShiftX;
	if ( ClipMinX < ClipMaxX )
	{
		// clipRect only narrows the current clip, so the saved clip is restored before each edge;
		// otherwise each edge would also be cut to the strip of the edge before it.
		Global.Graphics2D.setClip( Save_ClipX, Save_ClipY, Save_ClipWidth, Save_ClipHeight );
		int ClipWidth = ClipMaxX - ClipMinX;
		Global.Graphics2D.clipRect( ClipMinX, 0, ClipWidth, Global.ScreenHeight );

		int TileWidth = Anim.Window_BottomEdgeTileWidth;
		int NumTiles = (ClipWidth + TileWidth - 1) / TileWidth;
        // Only this node is shown while tiling. ResetNodeParams must run before the next piece, or
        // that piece would show this node too.
        AnimPlayer.SetNodeVis( Anim.Window_BottomEdge, true );	
		for ( int TileIndex = 0; TileIndex < NumTiles; ++TileIndex )
		{
			// Tiles start at the shifted animation origin rather than at ClipMinX. The clip trims
			// whatever falls outside the edge span.
			AnimPlayer.SetPos( TileIndex * TileWidth + LeftShiftX, BottomShiftY );			
			AnimPlayer.Paint( Anim.Window, 0 );			
		}
		AnimPlayer.ResetNodeParams();
	}
	
	// top edge
	ClipMinX = Anim.Window_TopEdgeMinX + LeftShiftX;
	ClipMaxX = Anim.Window_TopEdgeMaxX + RightShiftX;
	if ( ClipMinX < ClipMaxX )
	{
		Global.Graphics2D.setClip( Save_ClipX, Save_ClipY, Save_ClipWidth, Save_ClipHeight );
		int ClipWidth = ClipMaxX - ClipMinX;
		Global.Graphics2D.clipRect( ClipMinX, 0, ClipWidth, Global.ScreenHeight );

		int TileWidth = Anim.Window_TopEdgeTileWidth;
		int NumTiles = (ClipWidth + TileWidth - 1) / TileWidth;
        AnimPlayer.SetNodeVis( Anim.Window_TopEdge, true );	
		for ( int TileIndex = 0; TileIndex < NumTiles; ++TileIndex )
		{
			AnimPlayer.SetPos( TileIndex * TileWidth + LeftShiftX, TopShiftY );			
			AnimPlayer.Paint( Anim.Window, 0 );			
		}
		AnimPlayer.ResetNodeParams();
	}
	
	// left edge
	int ClipMinY = Anim.Window_LeftEdgeMinY + BottomShiftY;
	int ClipMaxY = Anim.Window_LeftEdgeMaxY + TopShiftY;
	if ( ClipMinY < ClipMaxY )
	{
		Global.Graphics2D.setClip( Save_ClipX, Save_ClipY, Save_ClipWidth, Save_ClipHeight );
		int ClipHeight = ClipMaxY - ClipMinY;
		Global.Graphics2D.clipRect( 0, Global.ScreenHeight - ClipMaxY, Global.ScreenWidth, ClipHeight );

		int TileHeight = Anim.Window_LeftEdgeTileHeight;
		int NumTiles = (ClipHeight + TileHeight - 1) / TileHeight;
        AnimPlayer.SetNodeVis( Anim.Window_LeftEdge, true );	
		for ( int TileIndex = 0; TileIndex < NumTiles; ++TileIndex )
		{
			AnimPlayer.SetPos( LeftShiftX, TileIndex * TileHeight + BottomShiftY );			
			AnimPlayer.Paint( Anim.Window, 0 );			
		}
		AnimPlayer.ResetNodeParams();
	}
				
	// right edge
	ClipMinY = Anim.Window_RightEdgeMinY + BottomShiftY;
	ClipMaxY = Anim.Window_RightEdgeMaxY + TopShiftY;
	if ( ClipMinY < ClipMaxY )
	{
		Global.Graphics2D.setClip( Save_ClipX, Save_ClipY, Save_ClipWidth, Save_ClipHeight );
		int ClipHeight = ClipMaxY - ClipMinY;
		Global.Graphics2D.clipRect( 0, Global.ScreenHeight - ClipMaxY, Global.ScreenWidth, ClipHeight );

		int TileHeight = Anim.Window_RightEdgeTileHeight;
		int NumTiles = (ClipHeight + TileHeight - 1) / TileHeight;
        AnimPlayer.SetNodeVis( Anim.Window_RightEdge, true );	
		for ( int TileIndex = 0; TileIndex < NumTiles; ++TileIndex )
		{
			AnimPlayer.SetPos( RightShiftX, TileIndex * TileHeight + BottomShiftY );			
			AnimPlayer.Paint( Anim.Window, 0 );			
		}
		AnimPlayer.ResetNodeParams();
	}
	
	// The full clip is restored here, so the gradient bars and corners are drawn unclipped.
	Global.Graphics2D.setClip( Save_ClipX, Save_ClipY, Save_ClipWidth, Save_ClipHeight );
	
	// gradient bars
	ClipMinY = Anim.Window_LeftGradientBarMinY + BottomShiftY;
	ClipMaxY = Anim.Window_LeftGradientBarMaxY + TopShiftY;
	if ( ClipMinY < ClipMaxY )
	{
		// Each bar is painted as two halves: bottom colour to middle colour, then middle colour to
		// top colour.
		int MiddleY = (ClipMinY + ClipMaxY) >> 1;		
		int MinX = Anim.Window_LeftGradientBarMinX + LeftShiftX;
		int MaxX = Anim.Window_LeftGradientBarMaxX + LeftShiftX;
		Global.PaintGradientRect( MinX, MaxX, ClipMinY, MiddleY
				, Anim.Window_LeftGradientBarBottomColor
				, Anim.Window_LeftGradientBarMiddleColor, 5 );
		Global.PaintGradientRect( MinX, MaxX, MiddleY, ClipMaxY
				, Anim.Window_LeftGradientBarMiddleColor
				, Anim.Window_LeftGradientBarTopColor, 5 );
	}
	
	ClipMinY = Anim.Window_RightGradientBarMinY + BottomShiftY;
	ClipMaxY = Anim.Window_RightGradientBarMaxY + TopShiftY;
	if ( ClipMinY < ClipMaxY )
	{
		int MiddleY = (ClipMinY + ClipMaxY) >> 1;		
		int MinX = Anim.Window_RightGradientBarMinX + RightShiftX;
		int MaxX = Anim.Window_RightGradientBarMaxX + RightShiftX;
		Global.PaintGradientRect( MinX, MaxX, ClipMinY, MiddleY
		        , Anim.Window_RightGradientBarBottomColor
		        , Anim.Window_RightGradientBarMiddleColor, 5 );
		Global.PaintGradientRect( MinX, MaxX, MiddleY, ClipMaxY
		        , Anim.Window_RightGradientBarMiddleColor
		        , Anim.Window_RightGradientBarTopColor, 5 );
	}
	
	// corners
	AnimPlayer.SetPos( LeftShiftX, BottomShiftY );			
	AnimPlayer.SetNodeVis( Anim.Window_BottomLeftCorner, true );	
	AnimPlayer.Paint( Anim.Window, 0 );
	AnimPlayer.ResetNodeParams();
			
	AnimPlayer.SetPos( RightShiftX, BottomShiftY );			
	AnimPlayer.SetNodeVis( Anim.Window_BottomRightCorner, true );	
	AnimPlayer.Paint( Anim.Window, 0 );
	AnimPlayer.ResetNodeParams();
			
	AnimPlayer.SetPos( LeftShiftX, TopShiftY );			
	AnimPlayer.SetNodeVis( Anim.Window_TopLeftCorner, true );	
	AnimPlayer.Paint( Anim.Window, 0 );
	AnimPlayer.ResetNodeParams();
			
	AnimPlayer.SetPos( RightShiftX, TopShiftY );			
	AnimPlayer.SetNodeVis( Anim.Window_TopRightCorner, true );	
	AnimPlayer.Paint( Anim.Window, 0 );
	AnimPlayer.ResetNodeParams();
}
	

static void MarkAnimsForMenu() {
	AnimPlayer.Mark( Anim.LandscapeThings, 1 );
	AnimPlayer.Mark( Anim.ScreenTitle, 1 );
	AnimPlayer.Mark( Anim.MenuButtonEnabledNormalAreaTile, 1 );
	AnimPlayer.Mark( Anim.MenuButtonEnabledSelectedAreaTile, 1 );
	AnimPlayer.Mark( Anim.MenuButtonDisabledNormalAreaTile, 1 );
	AnimPlayer.Mark( Anim.MenuButtonDisabledSelectedAreaTile, 1 );
	AnimPlayer.Mark( Anim.MenuButtonFlashAreaTile, 1 );
	AnimPlayer.Mark( Anim.Window, 1 );
	AnimPlayer.Mark( Anim.InterlaceTile, 1 );
	
	// Awards_Anim must hold at least 35 entries.
	for ( int AwardIndex = 0; AwardIndex < 35; ++AwardIndex ) {
		AnimPlayer.Mark( Awards_Anim[ AwardIndex ], 1 );
	}
	AnimPlayer.Mark( Anim.AwardLock, 1 );

	AnimPlayer.Mark( Anim.MapsScreen, 1 );

	AnimPlayer.Mark( Anim.GoldenBadge, 1 );
	AnimPlayer.Mark( Anim.SilverBadge, 1 );
	AnimPlayer.Mark( Anim.BronzeBadge, 1 );

	AnimPlayer.Mark( Anim.MapAward_Clear, 1 );
	AnimPlayer.Mark( Anim.MapAward_EradicateVIPs, 1 );
	AnimPlayer.Mark( Anim.MapAward_EradicateMechs, 1 );
	AnimPlayer.Mark( Anim.MapAward_SurviveInTunnel, 1 );
	AnimPlayer.Mark( Anim.MapAward_FinishHealthy, 1 );

	AnimPlayer.Mark( Anim.MapLock, 1 );

	AnimPlayer.Mark( Anim.FinishScreen, 1 );
	AnimPlayer.Mark( Anim.FinishIcon_Time, 1 );
	AnimPlayer.Mark( Anim.FinishIcon_Deaths, 1 );
	AnimPlayer.Mark( Anim.FinishIcon_Enemies, 1 );
	AnimPlayer.Mark( Anim.FinishIcon_VIPs, 1 );
	AnimPlayer.Mark( Anim.FinishIcon_Mechs, 1 );
	AnimPlayer.Mark( Anim.FinishIcon_Score, 1 );
	AnimPlayer.Mark( Anim.FinishIcon_TotalScore, 1 );
	
	AnimPlayer.Mark( Anim.Icon_Accept, 1 );
	AnimPlayer.Mark( Anim.Icon_Back, 1 );
	AnimPlayer.Mark( Anim.Icon_Sync, 1 );
	AnimPlayer.Mark( Anim.Icon_Entry, 1 );
	
	MarkAnimsForBookWindow();
}


static int ReverseAnim( int Anim1Time, int Anim1Duration, int Anim2Duration ) {
	// Maps a point in the first animation to the matching remaining time of the second. For
	// example, time 30 of 120 with a second duration of 40 gives 40 - 10 = 30. Anim1Duration must
	// be nonzero, and Anim2Duration * Anim1Time must fit in an int.
	int Anim2Time = Anim2Duration - Anim2Duration * Anim1Time / Anim1Duration;
	return Anim2Time;
}


static void PaintText( String Text, PackFont Font, char XAnchor, int x, char YAnchor, int y ) {
	PaintText( Text, 0, Text.length(), Font, XAnchor, x, YAnchor, y );
}


static void PaintText( String Text, int TextStart, int TextLen, PackFont Font, char XAnchor, int x, char YAnchor, int y ) {
	// anchor flags: 1 = horizontal centre, 4 = left, 8 = right, 0x10 = top, 0x20 = bottom
	int Anchor;
	switch ( XAnchor ) {
	case 'C':
		Anchor = 1;
		break;
	case 'L':
		Anchor = 4;
		break;
	case 'R':
		Anchor = 8;
		break;
	default:
		Anchor = 0;
		break;
	}
	switch ( YAnchor ) {
	case 'B':
		Anchor |= 0x20;
		break;
	case 'C':
		Anchor |= 0x10;
		// The text is anchored at its top, and y is raised by half the font height, so a y of 100
		// with height 12 spans 106 down to 94, centred on y.
		y += Font.getHeight() >> 1;
		break;
	case 'T':
		Anchor |= 0x10;
		break;
	default:
		break;
	}
	Font.drawString( Global.Graphics2D, Text, TextStart, TextLen, x, Global.ScreenHeight - y, Anchor );
}


static void PaintTextBuf (PackFont Font, char XAnchor, int x, char YAnchor, int y) {
	// Only the first TextBufPos characters of the buffer are drawn.
	PaintText( Global.TextBuf.toString(), 0, Global.TextBufPos
			, Font, XAnchor, x, YAnchor, y );
}



static void InitProfs() {
	int NumProfs = ProfileManager.getProfileQty();
	// Each profile is activated in turn so UpdateAwards works on it. The last index is the last
	// one activated.
	for ( int ProfIndex = 0; ProfIndex < NumProfs; ++ ProfIndex ) {
		ProfileManager.activateProfile( ProfIndex );
		UpdateAwards();
	}
}


static boolean UserState( int Id ) {
	// Java uses only the low 5 bits of the shift, so Id must be 0..31; Id 32 would alias Id 0.
	final int StateMask = 1 << Id;
	return (Profile.Active.States & StateMask) != 0;
}


static void SetUserState( int Id ) {
	final int StateMask = 1 << Id;
	Profile.Active.States |= StateMask;
}


static boolean HasAward( int AwardId ) {
	// AwardId must be 0..63, because a long shift uses only the low 6 bits.
	final long AwardMask = 1L << AwardId;
	return (Profile.Active.Awards & AwardMask) != 0;
}




} // class Game
