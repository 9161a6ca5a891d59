package javax.microedition.midlet;

import android.os.Bundle;

import com.herocraft.sdk.android.AppCtrl;

import javax.microedition.lcdui.AndroidUtils;

/**
 * The MIDlet base class. MIDletActivity creates the MIDlet and calls its lifecycle methods.
 */
public abstract class MIDlet {

    /** The host Activity's meta-data, read by getAppProperty. */
    static Bundle properties = null;

    /** Set by notifyDestroyed, so the host does not call destroyApp again. */
    boolean destroyed = false;

    protected MIDlet() {
        AndroidUtils.midlet = this;
    }

    protected abstract void startApp();

    protected abstract void pauseApp();

    protected abstract void destroyApp(boolean unconditional);

    public final void notifyPaused() {
    }

    /** Finishes the host Activity (on its UI thread: the game may call this from its own). */
    public final void notifyDestroyed() {
        destroyed = true;
        AppCtrl.context.runOnUiThread(new Runnable() {
            public void run() {
                AppCtrl.context.finish();
            }
        });
    }

    /** null when absent. */
    public final String getAppProperty(String key) {
        return properties == null ? null : properties.getString(key);
    }
}
