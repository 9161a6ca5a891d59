package javax.microedition.lcdui;

import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;

import com.herocraft.sdk.android.AppCtrl;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

/**
 * The port's shared state (the current screens, the MIDlet) and its access to the app's assets.
 */
public class AndroidUtils {
    public static Displayable currentDisplayable, nextDisplayable;
    public static Canvas currentCanvas;
    public static AndroidCanvas currentAndroidCanvas;
    public static MIDlet midlet;

    // x' = a*x + b*y, y' = c*x + d*y as a, b, c, d for each Sprite.TRANS_* code 0..7.
    private static final float[] TRANSFORMS = { 1, 0, 0, 1, 1, 0, 0, -1, -1, 0, 0, 1, -1, 0, 0, -1,
            0, 1, 1, 0, 0, -1, 1, 0, 0, 1, -1, 0, 0, -1, -1, 0 };

    private static String assetName(String name) {
        return name.startsWith("/") ? name.substring(1) : name;
    }

    /** A J2ME resource ("/maps/1.map") from the assets ("maps/1.map"); null when missing. */
    public static InputStream getResourceAsStream(String name) {
        try {
            return AppCtrl.context.getAssets().open(assetName(name));
        } catch (IOException e) {
            return null;
        }
    }

    public static AssetFileDescriptor getResourceAsAssetFileDescriptor(String name) {
        try {
            return AppCtrl.context.getAssets().openFd(assetName(name));
        } catch (IOException e) {
            return null;
        }
    }

    /** The linear part of the Sprite.TRANS_* code, then a translation by (x, y). */
    public static void fillTransformMatrix(Matrix m, int transform, int x, int y) {
        int i = transform * 4;
        m.setValues(new float[] { TRANSFORMS[i], TRANSFORMS[i + 1], x, TRANSFORMS[i + 2], TRANSFORMS[i + 3], y, 0, 0, 1 });
    }
}
