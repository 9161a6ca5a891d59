// Stand-in for the publisher's SDK class com.herocraft.sdk.YourCraftProfile: the base class of the
// game's profile. A profile has a name, achievement flags and the game's own data (onSave/onLoad);
// ProfileManager keeps and saves them. The online service (YourCraft) and billing are off here:
// isEnabled() is false, the sync and score calls throw YourCraftException, purchases fail.
package com.herocraft.sdk;

import java.io.IOException;
import java.util.Hashtable;

public abstract class YourCraftProfile {

    String name = "";
    boolean[] achievements = new boolean[HCLib.numAchievements];

    /** false: billing answers unpaid. Only tests set it (a class of theirs in this package). */
    static boolean paid;
    /** The product bought while paid; HCLib.update() answers it (state 0: bought) on the next frame. */
    static int purchased = -1;

    public static boolean isEnabled() {
        return false;
    }

    /** 0: scores are shown on a web page; 1: fetched into the game. */
    public static int getMode() {
        return 0;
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

    /** Online score tables are off: nothing is kept. */
    public void setScore(String table, int score) {
    }

    public boolean isScoreSubmitted(String table) {
        return false;
    }

    public int[] submitServerScores(String table) throws YourCraftException {
        throw new YourCraftException("offline");
    }

    public String[][] getServerScores(String table, int a, int b, int c, int d) throws YourCraftException {
        throw new YourCraftException("offline");
    }

    public void openScoresURL(String table, int a, int b, int c, int d) {
    }

    public void syncToServer() throws YourCraftException {
        throw new YourCraftException("offline");
    }

    public void syncAchievements() throws YourCraftException {
        throw new YourCraftException("offline");
    }

    public boolean isExternalNetworkURLAvailable(int network) {
        return false;
    }

    public void openExternalNetworkURL(int network) {
    }

    public boolean isMoreGamesURLAvailable() {
        return false;
    }

    public void openMoreGamesURL() {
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
