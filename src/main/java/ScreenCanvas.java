/*
 * Runs the game on an Android-backed MIDP canvas. Input goes first to HCLib, and only events it
 * does not consume are queued in Kbd. paint calls Game.Paint with Global.Graphics2D set, then lets
 * HCLib draw over the frame. Visibility changes pause or resume the game.
 */
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.herocraft.sdk.HCLib;

import javax.microedition.lcdui.AndroidCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.GraphicsCanvas;
import javax.microedition.lcdui.Image;

public class ScreenCanvas
	extends AndroidCanvas
{
	
	public static int width;
	public static int height;
	public static int widthReal;
	public static int heightReal;
	public static String uuu = "";
	public static float scaleX = 1.0F;
	public static float scaleY = 1.0F;
	
	public ScreenCanvas()
	{
		setFullScreenMode( true );
		
		width = getWidth();
		height = getHeight();
		widthReal = getWidth();
		heightReal = getHeight();
	}
	
	
	@Override
	protected void keyPressed(int keyCode) {
		// Event types given to Kbd: 0 press, 1 release, 2 pointer down, 3 drag and 4 pointer up,
		// with pointer coordinates packed into one int.
		if (!HCLib.keyEvent(0, keyCode)) Kbd.AddInputEvent( 0, keyCode );
	}

	@Override
	protected void keyReleased(int keyCode) {
		if (!HCLib.keyEvent(1, keyCode)) Kbd.AddInputEvent( 1, keyCode );
	}

	@Override
	protected	void	pointerPressed(int x, int y) { if (!HCLib.pointerEvent(0, x, y)) { Kbd.AddInputEvent( 2, Kbd.PackPointerPos(x, y) ); } }

	@Override
	protected	void	pointerDragged(int x, int y) {  if(!HCLib.pointerEvent(2, x, y) ) Kbd.AddInputEvent( 3, Kbd.PackPointerPos(x, y) ); }

	@Override
	protected	void	pointerReleased(int x, int y) { if (!HCLib.pointerEvent(1, x, y)) Kbd.AddInputEvent( 4, Kbd.PackPointerPos(x, y) ); }

	@Override
	protected void paint (Graphics g) {

		if( !Main.PaintEnabled )
			return;
		
		// Game drawing is skipped while HCLib blocks the screen or after a throwable has been
		// recorded, but HCLib.draw still runs.
		if( !HCLib.isScreenBlocked() && Main.ThrowableName == null )
		{


			Global.Graphics2D = g;
			Global.Graphics2DWidth = Global.ScreenWidth;
			Global.Graphics2DHeight = Global.ScreenHeight;
			{
				try {
					Game.Paint();
				}
				catch( Throwable t )
				{
					Main.HandleThrowable( t );
				}
			}
			// Cleared here, so Graphics2D is non-null only during Game.Paint.
			Global.Graphics2D = null;

		}
		HCLib.draw( g );
	}

	public void Init()
	{
	}
	
	/**
	 * Stretches the image over the given rectangle; for example, a 100x50 image drawn into x
	 * 10–210 and y 20–120 is scaled by 2 and 2, then moved by 10,20. It must run inside paint,
	 * because it casts Global.Graphics2D.
	 */
	static void ScaledPaintImage( Image Image_, int MinX, int MaxX, int MinY, int MaxY )
	{
		GraphicsCanvas g = (GraphicsCanvas)Global.Graphics2D;

		Canvas c=g.getCanvas();
		g.getPaint();
		Matrix old = c.getMatrix();

		// Stretch the image over the target rectangle, then restore the previous matrix
		Matrix matrixFull = new Matrix( old );
		matrixFull.preTranslate( MinX, MinY );
		matrixFull.preScale(
				(float) (MaxX - MinX) / Image_.getWidth(),
				(float) (MaxY - MinY) / Image_.getHeight()
		);
		c.setMatrix(matrixFull);
		g.drawImage( Image_, 0, 0, Graphics.TOP|Graphics.LEFT );
		c.setMatrix(old);
	}
	
	//-----------------------------------------------------------------------------
	
	@Override
	protected void hideNotify()
	{
		if( Main.currentGame != null )
		{
			Main.currentGame.paused();
		}
	}



	@Override
	protected void showNotify()
	{
		Game.paused = false;
		{
			Game.TickBeforeSound = 5;
			Game.startMusic = true;
		}
	}
	
	
	public void redraw() {
		// serviceRepaints waits for the queued paint to finish, so the frame is drawn by the time
		// redraw returns.
		repaint();
		serviceRepaints();
	}

}
