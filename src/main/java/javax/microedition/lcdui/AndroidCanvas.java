package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.herocraft.sdk.android.AppCtrl;

/**
 * The port's Canvas: paints into an ARGB_8888 frame bitmap on the thread that calls serviceRepaints
 * (under the frame's lock), and shows it, under the same lock, in a View that passes touches and
 * keys to the callbacks.
 */
public abstract class AndroidCanvas extends Canvas {
    public static final int KEY_BACK = 0xFFFF0, KEY_MENU = 0xFFFF1;

    private final Bitmap frame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    private boolean dirty;

    private final View view = new View(AppCtrl.context) {
        {
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        @Override
        protected void onDraw(android.graphics.Canvas c) {
            synchronized (frame) {
                c.drawBitmap(frame, 0, 0, null);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            int x = (int) e.getX(), y = (int) e.getY();
            switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pointerPressed(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                pointerDragged(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pointerReleased(x, y);
                break;
            }
            return true;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent e) {
            int k = keyCode(keyCode);
            if (k == 0)
                return super.onKeyDown(keyCode, e);
            keyPressed(k);
            return true;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent e) {
            int k = keyCode(keyCode);
            if (k == 0)
                return super.onKeyUp(keyCode, e);
            keyReleased(k);
            return true;
        }
    };

    // The MIDP key code for an Android one; 0 for keys the canvas does not take.
    private static int keyCode(int code) {
        switch (code) {
        case KeyEvent.KEYCODE_BACK: return KEY_BACK;
        case KeyEvent.KEYCODE_MENU: return KEY_MENU;
        case KeyEvent.KEYCODE_DPAD_UP: return -1;
        case KeyEvent.KEYCODE_DPAD_DOWN: return -2;
        case KeyEvent.KEYCODE_DPAD_LEFT: return -3;
        case KeyEvent.KEYCODE_DPAD_RIGHT: return -4;
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER: return -5;
        case KeyEvent.KEYCODE_STAR: return KEY_STAR;
        case KeyEvent.KEYCODE_POUND: return KEY_POUND;
        }
        return code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9 ? KEY_NUM0 + code - KeyEvent.KEYCODE_0 : 0;
    }

    public View getView() {
        return view;
    }

    public Bitmap getFrame() {
        return frame;
    }

    @Override
    public void repaint() {
        dirty = true;
    }

    @Override
    public void serviceRepaints() {
        synchronized (frame) {
            if (!dirty)
                return;
            dirty = false;
            paint(new GraphicsCanvas(new android.graphics.Canvas(frame), getWidth(), getHeight()));
        }
        view.postInvalidate();
    }

    @Override
    protected void onSetCurrent() {
        AppCtrl.context.runOnUiThread(new Runnable() {
            public void run() {
                AppCtrl.context.setContentView(view);
                view.requestFocus();
            }
        });
        super.onSetCurrent();
    }

    // [PROT] compile-only: read by the protection code in Display and ImageItem.
    static Object dfnc_get_ii() {
        return null;
    }

    static Object dfnc_get_xorer() {
        return null;
    }
}
