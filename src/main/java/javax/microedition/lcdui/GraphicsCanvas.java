package javax.microedition.lcdui;

/**
 * A Graphics that draws on the given android.graphics.Canvas, with a clip of w by h to start with.
 */
public class GraphicsCanvas extends Graphics {

    public GraphicsCanvas(android.graphics.Canvas canvas, int w, int h) {
        super(canvas, w, h);
    }

    public android.graphics.Canvas getCanvas() {
        return canvas;
    }

    public android.graphics.Paint getPaint() {
        return paint;
    }
}
