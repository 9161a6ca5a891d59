// Stand-in for the publisher's SDK class com.herocraft.sdk.HCLib: start-up, app-wide boolean
// properties (kept in the RecordStore "hcglobal", record 1: int count, then UTF key and boolean
// per property) and the profile set-up. The SDK overlay, the protection calls and the licence
// are plain answers here: nothing is blocked or drawn, and the game stays a demo (isDemoVersion()
// is true; demoEnd() ends it through the active profile's onDemoDialog).
package com.herocraft.sdk;

import com.herocraft.sdk.android.AppCtrl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class HCLib {

    private static final String GLOBAL_STORE = "hcglobal";

    static int numAchievements = 35;
    static int dataVersion = 1;
    static Class profileClass;

    private static final Object globalLock = new Object();
    private static Hashtable globals;

    private static volatile boolean demoEndPending;

    /**
     * Starts the SDK: the number of achievements per profile, the version of the profiles' data,
     * the profile class (made through its no-arg constructor); loads the stored profiles. The
     * strings file is read by Strings.readFile; the product id and the GUI are not used.
     */
    public static void init(int width, int height, String stringsPath, boolean unused, int achievements,
            int profileDataVersion, int productId, Class profile, Object gui) {
        numAchievements = achievements;
        dataVersion = profileDataVersion;
        profileClass = profile;
        loadGlobals();
        ProfileManager.load();
    }

    public static void ready() {
    }

    public static void destroy() {
        saveGlobalProperties();
    }

    public static boolean getGlobalProperty(String key, boolean def) {
        synchronized (globalLock) {
            loadGlobals();
            Boolean v = (Boolean) globals.get(key);
            return v != null ? v.booleanValue() : def;
        }
    }

    public static void setGlobalProperty(String key, boolean value) {
        synchronized (globalLock) {
            loadGlobals();
            globals.put(key, Boolean.valueOf(value));
        }
    }

    public static void saveGlobalProperties() {
        synchronized (globalLock) {
            loadGlobals();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStreamEx out = new DataOutputStreamEx(bytes);
                out.writeInt(globals.size());
                for (Enumeration e = globals.keys(); e.hasMoreElements(); ) {
                    String key = (String) e.nextElement();
                    out.writeUTF(key);
                    out.writeBoolean(((Boolean) globals.get(key)).booleanValue());
                }
                out.flush();
                writeRecord(GLOBAL_STORE, bytes.toByteArray());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    private static void loadGlobals() {
        synchronized (globalLock) {
            if (globals != null) {
                return;
            }
            globals = new Hashtable();
            byte[] rec = readRecord(GLOBAL_STORE);
            if (rec == null) {
                return;
            }
            try {
                DataInputStreamEx in = new DataInputStreamEx(new ByteArrayInputStream(rec));
                for (int n = in.readInt(); n > 0; n--) {
                    String key = in.readUTF();
                    globals.put(key, Boolean.valueOf(in.readBoolean()));
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /** Record 1 of the store, or null when there is none. */
    static byte[] readRecord(String storeName) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(storeName, true);
            return rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            close(rs);
        }
    }

    /** Writes data as record 1 of the store. */
    static void writeRecord(String storeName, byte[] data) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(storeName, true);
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs);
        }
    }

    private static void close(RecordStore rs) {
        if (rs != null) {
            try {
                rs.closeRecordStore();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Called at the start of every game frame; true would mean the SDK owns the frame. Here it is
     * where a requested demo end reaches the game (after the caller's own screen change).
     */
    public static boolean update() {
        if (demoEndPending) {
            YourCraftProfile p = ProfileManager.getActive();
            if (p != null) {
                demoEndPending = false;
                p.onDemoDialog(Strings.getProperty("about_program"), Strings.getProperty("about_text"), null, null, null);
            }
        }
        if (YourCraftProfile.purchased >= 0 && ProfileManager.getActive() != null) {
            int product = YourCraftProfile.purchased;
            YourCraftProfile.purchased = -1;
            ProfileManager.getActive().onPurchaseStateChanged(product, 0, 0);
        }
        return false;
    }

    public static boolean isScreenBlocked() {
        return false;
    }

    /** The SDK overlay: nothing to draw. */
    public static void draw(Graphics g) {
    }

    public static boolean keyEvent(int type, int keyCode) {
        return false;
    }

    public static boolean pointerEvent(int type, int x, int y) {
        return false;
    }

    public static void setDelay(int a, int b) {
    }

    public static void setDebugDefenceEnabled(boolean enabled) {
    }

    public static boolean isDefUp() {
        return false;
    }

    /** 1: Android. */
    public static byte getPlatform() {
        return 1;
    }

    /** The app's versionName, "1.0" when it has none. */
    public static String getAppVersion() {
        try {
            String v = AppCtrl.context.getPackageManager().getPackageInfo(AppCtrl.context.getPackageName(), 0).versionName;
            if (v != null) {
                return v;
            }
        } catch (Exception ex) {
        }
        return "1.0";
    }

    public static String getProviderID() {
        return "0";
    }

    /** No licence can be had here: always a demo. */
    public static boolean isDemoVersion() {
        return true;
    }

    /**
     * Ends the demo: the active profile's onDemoDialog is called from the next update() (the
     * caller changes screen right after this call). No SMS number or text is given.
     */
    public static void demoEnd() {
        demoEndPending = true;
    }
}
