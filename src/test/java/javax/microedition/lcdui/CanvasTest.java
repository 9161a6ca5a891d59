package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.herocraft.sdk.android.AppCtrl;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;
import javax.microedition.J2meRunner;
import javax.microedition.lcdui.game.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Display and Canvas: a Canvas painted through Graphics shows its pixels; touches and keys reach its callbacks. */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasTest {
    private static final int BG = 0xFF000080, RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF,
            WHITE = 0xFFFFFFFF, YELLOW = 0xFFFFFF00;

    private Activity host;

    /** The layer's views need a host Activity in AppCtrl.context; a plain one does (MIDletActivity starts the game). */
    @Before
    public void host() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        AppCtrl.context = host;
    }

    /** Paints with the given code; records what its callbacks get. */
    static class TestCanvas extends AndroidCanvas {
        Consumer<Graphics> painter = g -> { };
        final ArrayList<String> events = new ArrayList<>();

        @Override
        protected void paint(Graphics g) {
            painter.accept(g);
        }

        @Override
        protected void pointerPressed(int x, int y) {
            events.add("pressed " + x + "," + y);
        }

        @Override
        protected void pointerDragged(int x, int y) {
            events.add("dragged " + x + "," + y);
        }

        @Override
        protected void pointerReleased(int x, int y) {
            events.add("released " + x + "," + y);
        }

        @Override
        protected void keyPressed(int keyCode) {
            events.add("down " + keyCode);
        }

        @Override
        protected void keyReleased(int keyCode) {
            events.add("up " + keyCode);
        }

        @Override
        protected void showNotify() {
            events.add("show");
        }
    }

    @Test
    public void canvasPaintedThroughGraphicsShowsThePixels() {
        // Column 0 is not in the region drawn; the region's corners are red, green (top) and blue, white (bottom).
        Image img = Image.createRGBImage(new int[] {
                YELLOW, RED, 0xFF101010, GREEN,
                YELLOW, BLUE, 0xFF202020, WHITE }, 4, 2, true);
        TestCanvas canvas = new TestCanvas();
        canvas.painter = g -> {
            g.setColor(BG & 0xFFFFFF);
            g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
            g.setColor(255, 0, 0);
            g.fillRect(10, 20, 30, 5);
            g.drawRegion(img, 1, 0, 3, 2, Sprite.TRANS_ROT90, 100, 100, Graphics.TOP | Graphics.LEFT);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
            g.setClip(200, 300, 20, 10);
            g.setColor(0xFFFFFF);
            g.drawString("WWWWWWWWWW", 190, 295, Graphics.TOP | Graphics.LEFT);
        };
        Display.getDisplay(null).setCurrent(canvas);
        assertEquals(480, canvas.getWidth());
        assertEquals(800, canvas.getHeight());
        assertSame(canvas.getView(), ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("show", canvas.events.get(0));

        canvas.repaint();
        canvas.serviceRepaints(); // paints before it returns
        // What the View shows is the frame.
        Bitmap shown = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        canvas.getView().draw(new android.graphics.Canvas(shown));
        for (Bitmap f : new Bitmap[] { canvas.getFrame(), shown }) {
            assertEquals(RED, f.getPixel(10, 20));
            assertEquals(RED, f.getPixel(39, 24));
            assertEquals(BG, f.getPixel(40, 24));
            assertEquals(BG, f.getPixel(10, 25));
            // Turned a quarter clockwise: the region's left column becomes its top row, 2 wide and 3 high.
            assertEquals(BLUE, f.getPixel(100, 100));
            assertEquals(RED, f.getPixel(101, 100));
            assertEquals(WHITE, f.getPixel(100, 102));
            assertEquals(GREEN, f.getPixel(101, 102));
            assertEquals(BG, f.getPixel(102, 100));
            assertEquals(BG, f.getPixel(100, 103));
        }
        // The string covers the clip and shows nothing outside it.
        Bitmap f = canvas.getFrame();
        int inside = 0;
        for (int y = 285; y < 325; y++) {
            for (int x = 180; x < 320; x++) {
                boolean inClip = x >= 200 && x < 220 && y >= 300 && y < 310;
                if (!inClip) {
                    assertEquals("(" + x + "," + y + ")", BG, f.getPixel(x, y));
                } else if (f.getPixel(x, y) != BG) {
                    inside++;
                }
            }
        }
        assertTrue(inside > 20);
    }

    /** While the game's thread paints a frame, the View waits for the frame to be done before it shows it. */
    @Test
    public void viewShowsNoHalfPaintedFrame() throws Exception {
        TestCanvas canvas = new TestCanvas();
        CountDownLatch topDone = new CountDownLatch(1);
        canvas.painter = g -> {
            g.setColor(0xFF0000);
            g.fillRect(0, 0, 480, 400);
            topDone.countDown();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
            }
            g.fillRect(0, 400, 480, 400);
        };
        Display.getDisplay(null).setCurrent(canvas);
        canvas.repaint();
        Thread painter = new Thread(canvas::serviceRepaints);
        painter.start();
        topDone.await();
        Bitmap shown = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        canvas.getView().draw(new android.graphics.Canvas(shown));
        painter.join();
        assertEquals(RED, shown.getPixel(0, 0));
        assertEquals(RED, shown.getPixel(0, 799));
    }

    @Test
    public void touchesAndKeysOnTheViewReachTheCallbacks() {
        TestCanvas canvas = new TestCanvas();
        Display.getDisplay(null).setCurrent(canvas);
        canvas.events.clear();
        View view = canvas.getView();
        touch(view, MotionEvent.ACTION_DOWN, 120, 340);
        touch(view, MotionEvent.ACTION_MOVE, 130, 350);
        touch(view, MotionEvent.ACTION_UP, 131, 352);
        ArrayList<String> expected = new ArrayList<>();
        expected.add("pressed 120,340");
        expected.add("dragged 130,350");
        expected.add("released 131,352");
        // Android key -> the contract's code; KEYCODE_A is not taken.
        int[][] keys = { { KeyEvent.KEYCODE_BACK, 0xFFFF0 }, { KeyEvent.KEYCODE_MENU, 0xFFFF1 },
                { KeyEvent.KEYCODE_DPAD_UP, -1 }, { KeyEvent.KEYCODE_DPAD_DOWN, -2 }, { KeyEvent.KEYCODE_DPAD_LEFT, -3 },
                { KeyEvent.KEYCODE_DPAD_RIGHT, -4 }, { KeyEvent.KEYCODE_DPAD_CENTER, -5 }, { KeyEvent.KEYCODE_ENTER, -5 },
                { KeyEvent.KEYCODE_0, '0' }, { KeyEvent.KEYCODE_5, '5' }, { KeyEvent.KEYCODE_9, '9' },
                { KeyEvent.KEYCODE_STAR, '*' }, { KeyEvent.KEYCODE_POUND, '#' }, { KeyEvent.KEYCODE_A, 0 } };
        for (int[] key : keys) {
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key[0]));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key[0]));
            if (key[1] != 0) {
                expected.add("down " + key[1]);
                expected.add("up " + key[1]);
            }
        }
        assertEquals(expected, canvas.events);
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Each of the eight Sprite transforms puts every pixel of a region where MIDP says (a mirror left-right first,
     * then quarter turns clockwise), in drawRegion, anchored on the turned box, and in createImage(image, region,
     * transform).
     */
    @Test
    public void everyTransformMovesEachPixelWhereMidpSays() {
        int[] px = { 0xFF000001, 0xFF000002, 0xFF000003, 0xFF000004, 0xFF000005, 0xFF000006 };
        Image img = Image.createRGBImage(px, 3, 2, true);
        // transform, mirrored, quarter turns
        int[][] table = { { Sprite.TRANS_NONE, 0, 0 }, { Sprite.TRANS_ROT90, 0, 1 }, { Sprite.TRANS_ROT180, 0, 2 },
                { Sprite.TRANS_ROT270, 0, 3 }, { Sprite.TRANS_MIRROR, 1, 0 }, { Sprite.TRANS_MIRROR_ROT90, 1, 1 },
                { Sprite.TRANS_MIRROR_ROT180, 1, 2 }, { Sprite.TRANS_MIRROR_ROT270, 1, 3 } };
        Bitmap bm = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Graphics g = new GraphicsCanvas(new android.graphics.Canvas(bm), 20, 20);
        for (int[] t : table) {
            int[][] want = new int[2][3];
            for (int y = 0; y < 2; y++) {
                for (int x = 0; x < 3; x++) {
                    want[y][t[1] == 1 ? 2 - x : x] = px[y * 3 + x];
                }
            }
            for (int turn = 0; turn < t[2]; turn++) {
                int[][] turned = new int[want[0].length][want.length];
                for (int y = 0; y < want.length; y++) {
                    for (int x = 0; x < want[0].length; x++) {
                        turned[x][want.length - 1 - y] = want[y][x];
                    }
                }
                want = turned;
            }
            int w = want[0].length, h = want.length;
            bm.eraseColor(0);
            g.drawRegion(img, 0, 0, 3, 2, t[0], 10 + w, 10 + h, Graphics.BOTTOM | Graphics.RIGHT);
            Image made = Image.createImage(img, 0, 0, 3, 2, t[0]);
            assertEquals("transform " + t[0], w, made.getWidth());
            assertEquals("transform " + t[0], h, made.getHeight());
            int[] rgb = new int[w * h];
            made.getRGB(rgb, 0, w, 0, 0, w, h);
            for (int y = -1; y <= h; y++) {
                for (int x = -1; x <= w; x++) {
                    boolean in = x >= 0 && x < w && y >= 0 && y < h;
                    String at = "transform " + t[0] + " at " + x + "," + y;
                    assertEquals(at, in ? want[y][x] : 0, bm.getPixel(10 + x, 10 + y));
                    if (in) {
                        assertEquals(at, want[y][x], rgb[y * w + x]);
                    }
                }
            }
        }
    }
}
