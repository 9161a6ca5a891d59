package javax.microedition.midlet;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.herocraft.sdk.android.AppCtrl;

import javax.microedition.lcdui.AndroidUtils;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.LinkLcdui;

/**
 * The app's launcher. Creates the MIDlet named by the meta-data "MIDlet" and drives its lifecycle;
 * the current screen shows itself as the content view.
 */
public class MIDletActivity extends Activity {

    private MIDlet midlet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCtrl.context = this;
        // Their static initialisers build text fields on the UI thread and wait for it, so they
        // must run here, before the game's thread touches them.
        Display.getDisplay(null);
        Font.getDefaultFont();
        try {
            MIDlet.properties = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
            midlet = (MIDlet) Class.forName(MIDlet.properties.getString("MIDlet")).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppCtrl.notifyStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AndroidUtils.currentDisplayable != null) {
            LinkLcdui.showDisplayable(AndroidUtils.currentDisplayable);
        }
        midlet.startApp();
    }

    @Override
    protected void onPause() {
        midlet.pauseApp();
        if (AndroidUtils.currentDisplayable != null) {
            LinkLcdui.hideDisplayable(AndroidUtils.currentDisplayable);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        AppCtrl.notifyStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (!midlet.destroyed) {
            midlet.destroyApp(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppCtrl.onActivityResult(requestCode, resultCode, data);
    }

    /** Keys the canvas's View did not get (it had no focus) go to it; what it leaves goes on as usual. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return AndroidUtils.currentAndroidCanvas != null
                && AndroidUtils.currentAndroidCanvas.getView().onKeyDown(keyCode, event)
                || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return AndroidUtils.currentAndroidCanvas != null
                && AndroidUtils.currentAndroidCanvas.getView().onKeyUp(keyCode, event)
                || super.onKeyUp(keyCode, event);
    }
}
