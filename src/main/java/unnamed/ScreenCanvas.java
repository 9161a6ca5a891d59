/*
 * A full-screen canvas that offers each key and pointer event to HCLib first and queues it in Kbd
 * only if HCLib did not consume it. It draws the game only while Main.Paint has enabled painting,
 * then draws the HCLib layer on top. It pauses the game when hidden and resumes it when shown.
 */
package unnamed;

import com.herocraft.sdk.HCLib;

import javax.microedition.lcdui.AndroidCanvas;
import javax.microedition.lcdui.Graphics;

public class ScreenCanvas extends AndroidCanvas {
    /**
     * Filled in by the constructor. Main.run reads width and height again once the canvas is
     * shown, and widthReal picks the layout in Main.initGraphics.
     */
    public static int width,height;
    public static int widthReal,heightReal;
    public static String uuu = "";
    public static float scaleX = 1f, scaleY = 1f;
    
    public void Init(){}
    
    public ScreenCanvas() {
        super();        
        setFullScreenMode(true);
		width = getWidth();
		height = getHeight();
		widthReal = getWidth();
		heightReal = getHeight();
    }

    protected void keyPressed(int k) {
    	if (HCLib.keyEvent(0, k)) return;
    	// Kbd event codes: 0 key press, 1 key release, 2 pointer press, 3 drag, 4 pointer release.
    	Kbd.AddInputEvent(0, k);
    }
    
    protected void keyReleased(int k) {
    	if (HCLib.keyEvent(1, k)) return;
        Kbd.AddInputEvent(1, k);
    }
    
    protected void pointerPressed(int x, int y) {
    	if (HCLib.pointerEvent(0, x,y)) return;
        Kbd.AddInputEvent(2, Kbd.PackPointerPos(x, y));
    }

    protected void pointerDragged(int x, int y) {
    	if (HCLib.pointerEvent(2, x,y)) return;
        Kbd.AddInputEvent(3, Kbd.PackPointerPos(x, y));
    }
        
    protected void pointerReleased(int x, int y) {
    	if (HCLib.pointerEvent(1, x,y)) return;
        Kbd.AddInputEvent(4, Kbd.PackPointerPos(x, y));
    }

    protected void paint(Graphics g) {
		// A paint requested outside Main.Paint draws nothing at all, not even the HCLib layer.
		if (!Main.PaintEnabled) return;
		if (!HCLib.isScreenBlocked() && Main.ThrowableName == null)
		{
	        // Global.Graphics2D points at this Graphics only while Game.Paint runs. An error there
	        // is recorded and the reference is still cleared.
	        Global.Graphics2D = g;
			Global.Graphics2DWidth = Global.ScreenWidth;
			Global.Graphics2DHeight = Global.ScreenHeight;
			try {
			    Game.Paint();
			}
			catch(Throwable t) {
				Main.HandleThrowable(t);
			}
			Global.Graphics2D = null;
		}
		HCLib.draw(g);
    }

    protected void hideNotify() {
    	if (Main.currentGame != null)
    	{
    		Main.currentGame.paused();
    	}
	}    
    
	protected void showNotify() {
		Game.paused = false;
		Game.TickBeforeSound = 5;
		Game.startMusic = true;
	}

    public void redraw() {
        repaint();
        serviceRepaints();
    }
}
