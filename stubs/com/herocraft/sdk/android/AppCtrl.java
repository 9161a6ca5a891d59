// Stand-in for the publisher's SDK class com.herocraft.sdk.android.AppCtrl (the SDK's Android glue):
// the host Activity, its start/stop listeners and a blocking activity-for-result call.
package com.herocraft.sdk.android;

import android.app.Activity;
import android.content.Intent;

import java.util.Vector;

public class AppCtrl {

    /** Gets the host Activity's start and stop. */
    public interface ApplicationStatusListener {
        void onStart();

        void onStop();
    }

    /** The host Activity; set by it before any UI class is touched. */
    public static Activity context;

    public static final AppCtrl appcontrol = new AppCtrl();

    private static final Vector listeners = new Vector();

    private static final int REQUEST_CODE = 0x4843;
    private static final Object resultLock = new Object();
    private static boolean waitingResult;
    private static Intent result;

    /** true keeps the publisher logo on screen while the SDK asks for it; the stand-in never asks. */
    public boolean getNeedWhile() {
        return false;
    }

    public static void addApplicationStatusListener(ApplicationStatusListener l) {
        if (!listeners.contains(l)) {
            listeners.addElement(l);
        }
    }

    public static void removeApplicationStatusListener(ApplicationStatusListener l) {
        listeners.removeElement(l);
    }

    /** Called by the host Activity from its onStart. */
    public static void notifyStart() {
        Object[] ls = listenersCopy();
        for (int i = 0; i < ls.length; i++) {
            ((ApplicationStatusListener) ls[i]).onStart();
        }
    }

    /** Called by the host Activity from its onStop. */
    public static void notifyStop() {
        Object[] ls = listenersCopy();
        for (int i = 0; i < ls.length; i++) {
            ((ApplicationStatusListener) ls[i]).onStop();
        }
    }

    private static Object[] listenersCopy() {
        synchronized (listeners) {
            Object[] ls = new Object[listeners.size()];
            listeners.copyInto(ls);
            return ls;
        }
    }

    /**
     * Starts an activity for a result and blocks until the host Activity passes the result to
     * {@link #onActivityResult}. Returns the result Intent, or null when cancelled or not started.
     * Must not be called on the UI thread.
     */
    public static Intent getActivityResult(final Intent intent) {
        synchronized (resultLock) {
            waitingResult = true;
            result = null;
            context.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        context.startActivityForResult(intent, REQUEST_CODE);
                    } catch (Exception e) {
                        onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, null);
                    }
                }
            });
            while (waitingResult) {
                try {
                    resultLock.wait();
                } catch (InterruptedException e) {
                    waitingResult = false;
                }
            }
            return result;
        }
    }

    /** Called by the host Activity from its onActivityResult. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        synchronized (resultLock) {
            result = resultCode == Activity.RESULT_OK ? data : null;
            waitingResult = false;
            resultLock.notifyAll();
        }
    }
}
