package javax.microedition.lcdui;

/**
 * The Graphics of a mutable Image: draws into its bitmap.
 */
public class GraphicsImage extends GraphicsCanvas {

    public GraphicsImage(Image img) {
        super(new android.graphics.Canvas(img.bitmap), img.bitmap.getWidth(), img.bitmap.getHeight());
    }
}
