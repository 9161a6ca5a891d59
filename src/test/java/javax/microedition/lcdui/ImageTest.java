package javax.microedition.lcdui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.herocraft.sdk.android.AppCtrl;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.J2meRunner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Image: from an asset and from its bytes; a mutable image drawn through getGraphics(). */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest {
    private static final int BLUE = 0xFF0000FF, WHITE = 0xFFFFFFFF, BLACK = 0xFF000000;

    /** The layer needs a host Activity in AppCtrl.context; a plain one does (MIDletActivity starts the game). */
    @Before
    public void host() {
        AppCtrl.context = Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    private static int[] pixels(Image img) {
        int[] rgb = new int[img.getWidth() * img.getHeight()];
        img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        return rgb;
    }

    private static void assertNear(int want, int got) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(want) + " vs " + Integer.toHexString(got),
                    Math.abs((want >> shift & 0xFF) - (got >> shift & 0xFF)) <= 8);
        }
    }

    @Test
    public void imagesFromAnAssetAndDrawnThroughGetGraphics() throws IOException {
        byte[] bytes;
        try (InputStream in = AppCtrl.context.getAssets().open("pngs/m0.png")) {
            bytes = in.readAllBytes();
        }
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int[] want = new int[png.getWidth() * png.getHeight()];
        png.getPixels(want, 0, png.getWidth(), 0, 0, png.getWidth(), png.getHeight());

        Image asset = Image.createImage("/pngs/m0.png");
        assertEquals(40, asset.getWidth());
        assertEquals(40, asset.getHeight());
        assertArrayEquals(want, pixels(asset));
        assertArrayEquals(want, pixels(Image.createImage(bytes, 0, bytes.length)));
        assertThrows(IOException.class, () -> Image.createImage("/pngs/none.png"));

        // A mutable image: drawn on through its Graphics, then drawn centred on another.
        Image mutable = Image.createImage(50, 60);
        assertTrue(mutable.isMutable());
        Graphics g = mutable.getGraphics();
        g.drawImage(asset, 50, 60, Graphics.BOTTOM | Graphics.RIGHT);
        g.setColor(0x0000FF);
        g.fillRect(0, 0, 5, 5);
        int[] rgb = pixels(mutable);
        assertEquals(BLUE, rgb[0]);
        assertEquals(BLUE, rgb[4 * 50 + 4]);
        // The image's own colour depth (RGB_565) keeps 5 or 6 bits a channel.
        assertNear(want[39 * 40 + 39], rgb[59 * 50 + 49]);
        assertNear(want[20 * 40 + 20], rgb[40 * 50 + 30]);
        assertNear(want[0], rgb[20 * 50 + 10]);

        Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        new GraphicsCanvas(new android.graphics.Canvas(screen), 100, 100)
                .drawImage(mutable, 50, 50, Graphics.HCENTER | Graphics.VCENTER);
        assertEquals(BLUE, screen.getPixel(25, 20));
        assertEquals(0, screen.getPixel(24, 20));
        assertEquals(0, screen.getPixel(25, 19));
    }

    /** MIDP: a new mutable image is white, and each getGraphics() starts at origin 0,0, black, clipped to the image. */
    @Test
    public void mutableImageStartsWhiteAndEachGraphicsStartsFresh() {
        Image img = Image.createImage(10, 10);
        assertEquals(WHITE, pixels(img)[55]);

        Graphics first = img.getGraphics();
        first.translate(3, 3);
        first.setClip(0, 0, 2, 2);
        first.setColor(0xFF0000);
        Graphics g = img.getGraphics();
        assertEquals(0, g.getTranslateX());
        assertEquals(0, g.getClipX());
        assertEquals(10, g.getClipWidth());
        assertEquals(0, g.getColor());
        g.fillRect(0, 0, 10, 10);
        int[] rgb = pixels(img);
        assertEquals(BLACK, rgb[0]);
        assertEquals(BLACK, rgb[99]);
    }
}
