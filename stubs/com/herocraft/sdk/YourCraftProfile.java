// Stand-in for the publisher's SDK class com.herocraft.sdk.YourCraftProfile: the base class of the
// game's profile. A profile has a name, achievement flags, its scores per table and the game's own
// data (onSave/onLoad); ProfileManager keeps and saves them. The online service (YourCraft) is on,
// with its score tables kept on the device (the RecordStore "hcscores", record 1: int count, then
// per table UTF name, int n and n rows of UTF profile name and int score, best first); syncs succeed
// (the profile is saved); more games opens the URL of t.dat's MOREGAMES_URL through an Android view
// intent. Billing is off: purchases fail.
package com.herocraft.sdk;

import android.content.Intent;
import android.net.Uri;

import com.herocraft.sdk.android.AppCtrl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class YourCraftProfile {

    private static final String SCORES_STORE = "hcscores";

    String name = "";
    boolean[] achievements = new boolean[HCLib.numAchievements];
    /** The profile's score per table: table name -> int[] {score, 1 when submitted else 0}. */
    Hashtable scores = new Hashtable();

    /** false: billing answers unpaid. Only tests set it (a class of theirs in this package). */
    static boolean paid;
    /** The product bought while paid; HCLib.update() answers it (state 0: bought) on the next frame. */
    static int purchased = -1;

    public static boolean isEnabled() {
        return true;
    }

    /** 0: scores are shown on a web page; 1: fetched into the game. */
    public static int getMode() {
        return 1;
    }

    public static boolean isBillingSupported() {
        return paid;
    }

    public static boolean isProductSupported(int product) {
        return paid;
    }

    /** Writes this profile (name, achievements and onSave's data) to storage. */
    public void save() {
        ProfileManager.save(this);
    }

    public String getProfileName() {
        return name;
    }

    public boolean getAchievement(int i) {
        return i >= 0 && i < achievements.length && achievements[i];
    }

    public void addAchievement(int i) {
        if (i >= 0 && i < achievements.length) {
            achievements[i] = true;
        }
    }

    /** false: no purchase is started (unless a test has set paid). */
    public boolean purchaseProduct(int product) {
        if (paid) {
            purchased = product;
        }
        return paid;
    }

    /** Keeps the profile's score for the table; a changed score is not yet submitted. */
    public void setScore(String table, int score) {
        int[] s = (int[]) scores.get(table);
        if (s == null || s[0] != score) {
            scores.put(table, new int[] {score, 0});
        }
    }

    public boolean isScoreSubmitted(String table) {
        int[] s = (int[]) scores.get(table);
        return s != null && s[1] == 1;
    }

    /**
     * Enters the profile's score in the table (one row per profile name, the best it sent) and
     * saves the profile; returns {score, rank, rank, rank}.
     */
    public int[] submitServerScores(String table) throws YourCraftException {
        int[] s = (int[]) scores.get(table);
        int score = s != null ? s[0] : 0;
        scores.put(table, new int[] {score, 1});
        Hashtable tables = readTables();
        Vector rows = rows(tables, table);
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = (Object[]) rows.elementAt(i);
            if (row[0].equals(name)) {
                score = Math.max(score, ((Integer) row[1]).intValue());
                rows.removeElementAt(i);
                break;
            }
        }
        int rank = 0;
        while (rank < rows.size() && ((Integer) ((Object[]) rows.elementAt(rank))[1]).intValue() >= score) {
            rank++;
        }
        rows.insertElementAt(new Object[] {name, Integer.valueOf(score)}, rank);
        writeTables(tables);
        save();
        return new int[] {score, rank + 1, rank + 1, rank + 1};
    }

    /** The table's rows, best first: {place, name, score, "*" for this profile else ""}. */
    public String[][] getServerScores(String table, int a, int b, int c, int d) throws YourCraftException {
        Vector rows = rows(readTables(), table);
        String[][] res = new String[rows.size()][];
        for (int i = 0; i < res.length; i++) {
            Object[] row = (Object[]) rows.elementAt(i);
            res[i] = new String[] {String.valueOf(i + 1), (String) row[0], row[1].toString(), row[0].equals(name) ? "*" : ""};
        }
        return res;
    }

    /** The rows of a table (Vector of {name, Integer score}), added to tables when new. */
    private static Vector rows(Hashtable tables, String table) {
        Vector rows = (Vector) tables.get(table);
        if (rows == null) {
            rows = new Vector();
            tables.put(table, rows);
        }
        return rows;
    }

    private static Hashtable readTables() {
        Hashtable tables = new Hashtable();
        byte[] rec = HCLib.readRecord(SCORES_STORE);
        if (rec == null) {
            return tables;
        }
        try {
            DataInputStreamEx in = new DataInputStreamEx(new ByteArrayInputStream(rec));
            for (int n = in.readInt(); n > 0; n--) {
                Vector rows = rows(tables, in.readUTF());
                for (int r = in.readInt(); r > 0; r--) {
                    rows.addElement(new Object[] {in.readUTF(), Integer.valueOf(in.readInt())});
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return tables;
    }

    private static void writeTables(Hashtable tables) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStreamEx out = new DataOutputStreamEx(bytes);
            out.writeInt(tables.size());
            for (Enumeration e = tables.keys(); e.hasMoreElements(); ) {
                String table = (String) e.nextElement();
                Vector rows = (Vector) tables.get(table);
                out.writeUTF(table);
                out.writeInt(rows.size());
                for (int i = 0; i < rows.size(); i++) {
                    Object[] row = (Object[]) rows.elementAt(i);
                    out.writeUTF((String) row[0]);
                    out.writeInt(((Integer) row[1]).intValue());
                }
            }
            out.flush();
            HCLib.writeRecord(SCORES_STORE, bytes.toByteArray());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void openScoresURL(String table, int a, int b, int c, int d) {
    }

    /** Saves the profile: offline there is nothing more to sync. */
    public void syncToServer() throws YourCraftException {
        save();
    }

    /** The achievements are kept with the profile: nothing to sync. */
    public void syncAchievements() throws YourCraftException {
    }

    public boolean isExternalNetworkURLAvailable(int network) {
        return false;
    }

    public void openExternalNetworkURL(int network) {
    }

    public boolean isMoreGamesURLAvailable() {
        return true;
    }

    /** Asks Android to open the page at t.dat's MOREGAMES_URL (a view intent from the host Activity). */
    public void openMoreGamesURL() {
        final Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(Strings.getProperty("MOREGAMES_URL")));
        AppCtrl.context.runOnUiThread(new Runnable() {
            public void run() {
                AppCtrl.context.startActivity(view);
            }
        });
    }

    public boolean isSupportURLAvailable() {
        return false;
    }

    public void openSupportURL() {
    }

    // Callbacks. The stand-in calls onActivate, onDeactivate, onSave, onLoad and onDemoDialog.

    protected void onActivate() {
    }

    protected void onDeactivate() {
    }

    protected abstract void onSave(DataOutputStreamEx out) throws IOException;

    /** version: the data version the profile was saved with (HCLib.init's). */
    protected abstract void onLoad(DataInputStreamEx in, int version) throws IOException;

    protected void onDemoDialog(String title, String text, String sms_num, String sms_text, String url) {
    }

    protected void onProfileSynchronization(YourCraftProfile serverProfile) {
    }

    protected void onEarnStateChanged(int earnType, int earnState, int earnCount, int earnExtra) {
    }

    protected void onReceiveBonuses(Hashtable bonuses) {
    }

    protected void onPurchaseStateChanged(int product, int state, int monetizationType) {
    }

    protected boolean canApplyProduct(int product) {
        return true;
    }

    protected void onSyncToServerResult(Object tag, YourCraftException error) {
    }

    protected void onAuthorizationFormResult(Object tag, YourCraftException error) {
    }

    protected void onSyncAchievementsResult(byte[] achievements, Object tag, YourCraftException error) {
    }

    protected void onSubmitServerScoresResult(int[] resultScore, Object tag, YourCraftException error) {
    }

    protected void onGetServerScoresResult(String[][] scores, Object tag, YourCraftException error) {
    }
}
