/*
 * Displayable is the base state that every screen shares: title, ticker, size, command listener
 * and a shown flag. Display.setCurrent drives setStateCurrent, which turns the flag changes into
 * single calls to the onSetCurrent and onUnsetCurrent hooks that subclasses override. A static
 * result slot, guarded by the CHG marker, is shared across all instances.
 */
package javax.microedition.lcdui;

public abstract class Displayable {

    /**
     * Reference to callbacks listener.
     */
    protected CommandListener commandListener = null;

    protected boolean stateShow = false;
    /**
     * Returns false whatever stateShow holds.
     */
    public boolean isShown() {
        return false;
    }
    protected void setStateCurrent(boolean isShow) {
        // The hook fires only on a real change, so setting the same state twice calls nothing the
        // second time.
        if (isShow != this.stateShow) {
            this.stateShow = isShow;
            if (this.stateShow) {
                onSetCurrent();
            } else {
                onUnsetCurrent();
            }
        }
    }
    protected void onSetCurrent() {
    }
    protected void onUnsetCurrent()  {
    }

    /**
     * Displayable's height value.
     */
    protected int iHeight = 0;

    /**
     * Displayable's width value.
     */
    protected int iWidth = 0;

    /**
     * Title of instance.
     */
    protected String strTitle = null;

    /**
     * Reference to ticker object.
     */
    protected Ticker tickerDisp = null;

    /**
     * Only rejects null. The command is not stored.
     */
    public void addCommand(Command command) {
        if (command == null) {
            throw new NullPointerException();
        }
    }


    public int getHeight() {
        return iHeight;
    }

    public Ticker getTicker() {
        return tickerDisp;
    }

    public String getTitle() {
        return strTitle;
    }

    public int getWidth() {
        return iWidth;
    }

    public void removeCommand(Command command) {
    }

    public void setCommandListener(CommandListener l) {
        commandListener = l;
    }

    public void setTicker(Ticker ticker) {
        tickerDisp = ticker;
    }

    public void setTitle(String s) {
        strTitle = s;
    }

    /**
     * Records the new size that getWidth and getHeight report.
     */
    protected void sizeChanged(int w, int h) {
        iWidth = w;
        iHeight = h;
    }

    /**
     * Static, so all displayables read and write the same slot.
     */
    private static Object lastResult = null;
    public static Object CHG = null;

    /**
     * Stores the given value unless it is the marker; returns the marker
     * when one is set, otherwise the stored value.
     */
    public Object dfnc_setPropertyResult(Object object) {
        // With CHG null, passing null matches the marker and returns lastResult without storing
        // anything. Passing "a" stores it and returns "a".
        if (object == CHG) {
            return Displayable.lastResult;
        } else {
            Displayable.lastResult = object;
            return CHG == null ?
                    Displayable.lastResult :
                CHG;
        }
    }
    /**
     * Unlike the setter, this always returns the stored value, even when CHG is non-null.
     */
    public Object dfnc_getPropertyResult(Object object) {
        dfnc_setPropertyResult( object );
        return lastResult;
    }
    public void dfnc_setXorer(Exception exception) {
        exception.printStackTrace();
    }

}
