/*
 * Display is one shared object that getDisplay hands out. It tracks the current screen through
 * static fields in AndroidUtils. setCurrent clears any pending next displayable and calls
 * setStateCurrent(false) on the outgoing one. It then records the new displayable, with its Canvas
 * and AndroidCanvas forms, and calls setStateCurrent(true) on it. The Alert overload shows the
 * alert first and stores the follow-up displayable only afterwards. Device queries return fixed
 * values, vibrate goes through the Android Vibrator service, and callSerially queues work on one
 * background thread. The remaining members feed property and byte lookups that pass through other
 * lcdui classes.
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.os.Vibrator;

import com.herocraft.sdk.android.AppCtrl;

import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.midlet.MIDlet;

public class Display {

    public static final int ALERT = 3;
    public static final int CHOICE_GROUP_ELEMENT = 2;
    public static final int COLOR_BACKGROUND = 0;
    public static final int COLOR_BORDER = 4;
    public static final int COLOR_FOREGROUND = 1;
    public static final int COLOR_HIGHLIGHTED_BACKGROUND = 2;
    public static final int COLOR_HIGHLIGHTED_BORDER = 5;
    public static final int COLOR_HIGHLIGHTED_FOREGROUND = 3;
    public static final int LIST_ELEMENT = 1;

    /**
     * Created on the first getDisplay call and returned to every later caller.
     */
    private static Display instance;
    private static Vibrator vibrator;
    /**
     * One worker thread, so queued runnables never overlap one another.
     */
    private static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor();

    /**
     * The vibrator is looked up only once, on the first construction, and AppCtrl.context must
     * already be set by then. If the service lookup yields null, vibrate reports false.
     */
    public Display() {
        super();
        if (vibrator == null) {
            vibrator = (Vibrator) AppCtrl.context
                    .getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    /**
     * The midlet argument is not used, so every MIDlet gets the same instance.
     */
    public static Display getDisplay(MIDlet midlet) {
        if (instance==null) {
            instance = new Display();
        }

        return instance;
    }

    /**
     * Runnables run one at a time, in call order, on a single shared background thread. They are
     * not serialized with painting.
     */
    public void callSerially(Runnable r) {
        serialExecutor.execute(r);
    }

    public void setCurrent(Alert alert, Displayable displayable) {

        if (alert == null || displayable == null) {
            throw new NullPointerException();
        }

        if (displayable instanceof Alert)
            throw new IllegalArgumentException();

        // This call sets nextDisplayable to null, so the follow-up must be stored after it or it
        // would be wiped.
        setCurrent(alert);

        AndroidUtils.nextDisplayable = displayable;
    }

    public void setCurrent(Displayable displayable) {

        // Holding the Display lock keeps the unset, switch and set notifications of one call from
        // interleaving with another setCurrent.
        synchronized (this) {
            AndroidUtils.nextDisplayable = null;

            if (null != AndroidUtils.currentDisplayable) {
                AndroidUtils.currentDisplayable.setStateCurrent(false);
            }

            AndroidUtils.currentDisplayable = displayable;

            // When displayable is null, currentCanvas and currentAndroidCanvas keep their previous
            // values; only currentDisplayable becomes null.
            if (null != displayable) {
                if (displayable instanceof Canvas) {
                    AndroidUtils.currentCanvas = (Canvas) displayable;
                } else {
                    AndroidUtils.currentCanvas = null;
                }

                if (displayable instanceof AndroidCanvas) {
                    AndroidUtils.currentAndroidCanvas = (AndroidCanvas) displayable;
                } else {
                    AndroidUtils.currentAndroidCanvas = null;
                }
            }

            if (null != AndroidUtils.currentDisplayable) {
                AndroidUtils.currentDisplayable.setStateCurrent(true);
            }
        }
    }

    /**
     * Shows the item's whole container screen. An item with no container, or one held by an Alert,
     * is rejected.
     */
    public void setCurrentItem(Item item) {

        if (item == null) {
            throw new NullPointerException();
        }

        if (item.container == null || item.container instanceof Alert) {
            throw new IllegalStateException();
        }

        setCurrent(item.container);
    }

    /**
     * Reports 0xFFFFFF (16777215) colours whatever the device supports.
     */
    public int numColors() {
        return 0xFFFFFF;
    }

    public int numAlphaLevels() {
        return 0xFF;
    }

    public boolean isColor() {
        return true;
    }

    public Displayable getCurrent() {
        return AndroidUtils.currentDisplayable;
    }

    /**
     * All six specifiers map to the same grey, 0xDDDDDD. Any other value, for example 6, throws.
     */
    public int getColor(int colorSpecifier) {
        switch (colorSpecifier) {
        case COLOR_BACKGROUND:
        case COLOR_FOREGROUND:
        case COLOR_BORDER:
        case COLOR_HIGHLIGHTED_BACKGROUND:
        case COLOR_HIGHLIGHTED_FOREGROUND:
        case COLOR_HIGHLIGHTED_BORDER:
            return 0xDDDDDD;
        }
        throw new IllegalArgumentException();
    }

    public int getBestImageHeight(int implType) {
        switch (implType) {
        case LIST_ELEMENT:
        case CHOICE_GROUP_ELEMENT:
        case ALERT:
            return 0;
        }
        throw new IllegalArgumentException();
    }

    public int getBestImageWidth(int implType) {
        switch (implType) {
        case LIST_ELEMENT:
        case CHOICE_GROUP_ELEMENT:
        case ALERT:
            return 0;
        }
        throw new IllegalArgumentException();
    }

    /**
     * The duration goes straight to the Vibrator, so 0 is passed through. The result is false only
     * when no vibrator service was found.
     */
    public boolean vibrate(int duration) {
        if (duration < 0) {
            throw new IllegalArgumentException();
        }

        if (vibrator != null) {
            vibrator.vibrate(duration);
            return true;
        }

        return false;
    }

    public int getBorderStyle(boolean highlighted) {
        return 0;
    }

    /**
     * Validates the argument, then always reports that the backlight cannot be flashed.
     */
    public boolean flashBacklight(int duration) {
        if (duration < 0)
            throw new IllegalArgumentException();

        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // Stays true when the check below throws.
        boolean res = true;
        // Any exception in the chain below is swallowed, which leaves res true.
        try {
            res = super.equals(obj)
                    || ImageItem.a(new ChoiceGroup("", 4), obj) != null
                    && AndroidUtils.midlet.getAppProperty((String) Font.Font_X_K_getLabel) != null
                    && defaultCommand.checkFlags(1, 4);
        } catch (Exception exc) {
        }

        // This call sits outside the try, so its exceptions propagate. It also makes the result
        // true regardless of res when it returns true.
        return ((ImageItem) AndroidCanvas.dfnc_get_ii()).a(AndroidUtils.midlet) || res;
    }

    public static Screen TB_1 = new TextBox(null, null, 5, 0);
    public static TextBox TB_NULL = new TextBox(null, null, 6, 0);
    /** Length-prefixed UTF-8 key. */
    public static Object XORER_REF_KEY = new byte[]{ 0, 6, 75, 69, 89, 75, 69, 89 } ;
    /**
     * 65 >> 4 evaluates to 4. Gauge's static initializer later subtracts 1 when that class loads.
     */
    public static int iSigXorCheckByte3 = (int) ((long) 65 >> 4);
    /**
     * Per-instance command that both equals and lookupBytes use.
     */
    private Command defaultCommand = new Command("", 1, 1);
    byte[] lookupBytes( String s ) {
        // For non-null s, the table from TextField.lookupValue is keyed by this Display, not by s.
        // s only selects this branch.
        if( s != null ) {
            ChoiceGroup cg = (ChoiceGroup) Displayable.CHG;
            Command cmd = defaultCommand;
            Hashtable hsh = (Hashtable) TextField.lookupValue( cg, cmd);
            Object objThis = this;
            return (byte[]) hsh.get( objThis );
        } else {
            byte[] temp;
            try {
                Object r = new Command( "", 4, 1 ).resolveBytes( Displayable.CHG );
                temp = (byte[]) r;
            } catch (Exception e) {
                TB_1.dfnc_setXorer( e );
                temp = new byte[] { (byte) TB_NULL.getMaxSize() };
            }
            return temp;
        }
    }
}
