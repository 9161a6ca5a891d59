package javax.microedition.lcdui;

import android.util.DisplayMetrics;

import com.herocraft.sdk.android.AppCtrl;

/**
 * MIDP Canvas. Its size is the display's, set when it is built; the input callbacks do nothing until a
 * subclass overrides them. Painting is done by the subclass AndroidCanvas.
 */
public abstract class Canvas extends Displayable {
    public static final int UP = 1, DOWN = 6, LEFT = 2, RIGHT = 5, FIRE = 8, GAME_A = 9, GAME_B = 10, GAME_C = 11, GAME_D = 12;
    public static final int KEY_NUM0 = 48, KEY_NUM1 = 49, KEY_NUM2 = 50, KEY_NUM3 = 51, KEY_NUM4 = 52, KEY_NUM5 = 53,
            KEY_NUM6 = 54, KEY_NUM7 = 55, KEY_NUM8 = 56, KEY_NUM9 = 57, KEY_STAR = 42, KEY_POUND = 35;

    protected Canvas() {
        DisplayMetrics dm = AppCtrl.context.getResources().getDisplayMetrics();
        sizeChanged(dm.widthPixels, dm.heightPixels);
    }

    protected abstract void paint(Graphics g);

    public void repaint() {
    }

    public void serviceRepaints() {
    }

    public void setFullScreenMode(boolean mode) {
    }

    protected void keyPressed(int keyCode) {
    }

    protected void keyReleased(int keyCode) {
    }

    protected void keyRepeated(int keyCode) {
    }

    protected void pointerPressed(int x, int y) {
    }

    protected void pointerDragged(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {
    }

    protected void showNotify() {
    }

    protected void hideNotify() {
    }

    @Override
    protected void onSetCurrent() {
        showNotify();
    }

    @Override
    protected void onUnsetCurrent() {
        hideNotify();
    }
}
