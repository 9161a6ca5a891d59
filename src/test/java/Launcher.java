import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import javax.microedition.lcdui.AndroidUtils;
import javax.microedition.midlet.MIDletActivity;
import javax.microedition.J2meRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric (the Android host here) and plays an input script on it:
 * mvn test -Dtest=Launcher -Dscript=examples/start.txt -Dshots=target/shots
 * Script lines: tap X Y | drag X1 Y1 X2 Y2 | key NAME | wait MS | shot NAME ('#' starts a comment).
 */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    static ActivityController<MIDletActivity> app;

    @Test
    public void run() throws IOException {
        List<String> script = Files.readAllLines(new File(System.getProperty("script", "examples/start.txt")).toPath());
        File shots = new File(System.getProperty("shots", "target/shots"));
        start();
        for (String line : script) {
            play(line, shots);
        }
        stop();
    }

    /** Builds the Activity, which starts the MIDlet and its game thread. */
    static void start() {
        app = Robolectric.buildActivity(MIDletActivity.class).setup();
    }

    /** Finishes the Activity, which destroys the MIDlet, and lets its thread end. */
    static void stop() {
        app.pause().stop().destroy();
        waitMs(300);
    }

    static void play(String line, File shots) throws IOException {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "tap": tap(num(w[1]), num(w[2])); break;
            case "drag": drag(num(w[1]), num(w[2]), num(w[3]), num(w[4])); break;
            case "key": key(w[1]); break;
            case "wait": waitMs(num(w[1])); break;
            case "shot": shot(new File(shots, w[1] + ".png")); break;
            default: if (!w[0].isEmpty() && !w[0].startsWith("#")) throw new IllegalArgumentException(line);
        }
    }

    private static int num(String s) {
        return Integer.parseInt(s);
    }

    /** Keeps the main looper moving while the game's own thread runs. */
    static void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(0);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Lets the game run until the condition holds; fails after timeoutMs. */
    static void until(String what, java.util.function.BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            waitMs(20);
        }
    }

    static View view() {
        return AndroidUtils.currentAndroidCanvas.getView();
    }

    private static void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view().dispatchTouchEvent(e);
        e.recycle();
        waitMs(60);
    }

    static void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        waitMs(200);
    }

    static void drag(int x1, int y1, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 8; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    static void key(String name) {
        int code = KeyEvent.keyCodeFromString(name.startsWith("KEYCODE_") ? name : "KEYCODE_" + name);
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        waitMs(60);
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        waitMs(200);
    }

    /** The last frame the game painted. */
    static Bitmap frame() {
        return AndroidUtils.currentAndroidCanvas.getFrame();
    }

    static void shot(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            synchronized (frame()) { // the game paints the frame under this lock
                frame().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
