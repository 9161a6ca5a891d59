package javax.microedition.lcdui;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.herocraft.sdk.android.AppCtrl;

/**
 * Base of the high-level screens. Their views are children of layoutScreen, which is the
 * Activity's content while the screen is current.
 */
public abstract class Screen extends Displayable {

    protected static Object[] signatureCRC32 = new Object[3];

    protected final LinearLayout layoutScreen;

    protected ItemStateListener itemStateListener = null;

    Screen() {
        layoutScreen = new LinearLayout(AppCtrl.context);
        layoutScreen.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onSetCurrent() {
        AppCtrl.context.runOnUiThread(new Runnable() {
            public void run() {
                AppCtrl.context.setContentView(layoutScreen);
            }
        });
    }

    @Override
    protected void onUnsetCurrent() {
        AppCtrl.context.runOnUiThread(new Runnable() {
            public void run() {
                if (layoutScreen.getParent() instanceof ViewGroup) {
                    ((ViewGroup) layoutScreen.getParent()).removeView(layoutScreen);
                }
            }
        });
    }
}
