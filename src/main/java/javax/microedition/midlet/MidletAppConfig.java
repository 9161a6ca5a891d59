package javax.microedition.midlet;

import android.graphics.Bitmap;

/**
 * Settings of the J2ME layer: software drawing, no per-file bitmap configs, neutral font sizes.
 */
public class MidletAppConfig {
    public static final boolean ENABLE_OPENGL = false;
    public static final Bitmap.Config TEXTURES_IMAGE_CONFIG = Bitmap.Config.ARGB_8888;
    public static final String[] NO_ALPHA_BITMAP_FILENAMES = null;
    public static final String[] ALPHA_BITMAP_FILENAMES = null;
    public static final int DEFAULT_FONT_SIZE_ADD = 0;
    public static final int FONT_SIZE_DIFF = 2;
    public static final boolean XRES_REGEX = false;
    public static final byte DEF_TIME_MIN = 0;
}
