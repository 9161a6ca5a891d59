package javax.microedition.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import javax.microedition.J2meRunner;
import javax.microedition.lcdui.AndroidCanvas;
import javax.microedition.lcdui.AndroidUtils;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** MIDletActivity drives the MIDlet named in its meta-data and shows its Canvas. */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MIDletTest {
    static final ArrayList<String> calls = new ArrayList<>();

    /** Shows a canvas when started; records its lifecycle and what its canvas gets. */
    public static class TestMIDlet extends MIDlet {
        final AndroidCanvas canvas = new AndroidCanvas() {
            protected void paint(Graphics g) {
            }

            protected void keyPressed(int keyCode) {
                calls.add("key " + keyCode);
            }

            protected void showNotify() {
                calls.add("show");
            }

            protected void hideNotify() {
                calls.add("hide");
            }
        };

        protected void startApp() {
            calls.add("start");
            if (Display.getDisplay(this).getCurrent() == null) {
                Display.getDisplay(this).setCurrent(canvas);
            }
        }

        protected void pauseApp() {
            calls.add("pause");
        }

        protected void destroyApp(boolean unconditional) {
            calls.add("destroy");
        }
    }

    @Test
    public void activityDrivesTheMidletLifecycle() throws Exception {
        // This test's MIDlet in place of the game's Main, in the meta-data the Activity reads.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo info = pm.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(),
                MIDletActivity.class), PackageManager.GET_META_DATA);
        info.metaData.putString("MIDlet", TestMIDlet.class.getName());
        shadowOf(pm).addOrUpdateActivity(info);

        ActivityController<MIDletActivity> app = Robolectric.buildActivity(MIDletActivity.class).setup();
        MIDletActivity activity = app.get();
        TestMIDlet midlet = (TestMIDlet) AndroidUtils.midlet;
        assertEquals(TestMIDlet.class.getName(), midlet.getAppProperty("MIDlet"));
        assertEquals(null, midlet.getAppProperty("none"));
        app.pause().resume();
        // BACK goes to the canvas (the game decides), not to the Activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals(Arrays.asList("start", "show", "pause", "hide", "show", "start", "key " + 0xFFFF0), calls);

        midlet.notifyDestroyed();
        assertTrue(activity.isFinishing());
        app.pause().stop().destroy();
        assertEquals("hide", calls.get(calls.size() - 1)); // destroyApp is not called again
    }
}
