// Stand-in for the publisher's SDK class com.herocraft.sdk.ProfileManager: up to 6 named
// profiles, one of them active, kept in the RecordStore "hcprofiles" (record 1 holds them all:
// int count, then per profile UTF name, int data version, int n, n achievement booleans,
// int length and the bytes the profile's onSave wrote, int m and m scores: UTF table, int score,
// boolean submitted).
package com.herocraft.sdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ProfileManager {

    static final int MAX_PROFILES = 6;
    private static final String STORE = "hcprofiles";

    private static final class Entry {
        String name;
        int version;
        boolean[] achievements;
        byte[] data;
        Hashtable scores;
    }

    private static final Vector entries = new Vector();
    private static YourCraftProfile active;
    private static int activeIndex = -1;
    /** Where the last deleted profile stood, for activatePrev/activateNext right after a delete. */
    private static int deletedIndex = -1;

    /** Reads the stored profiles; called by HCLib.init. */
    static synchronized void load() {
        entries.removeAllElements();
        active = null;
        activeIndex = -1;
        byte[] rec = HCLib.readRecord(STORE);
        if (rec == null) {
            return;
        }
        try {
            DataInputStreamEx in = new DataInputStreamEx(new ByteArrayInputStream(rec));
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                Entry e = new Entry();
                e.name = in.readUTF();
                e.version = in.readInt();
                e.achievements = new boolean[in.readInt()];
                for (int a = 0; a < e.achievements.length; a++) {
                    e.achievements[a] = in.readBoolean();
                }
                e.data = new byte[in.readInt()];
                in.readFully(e.data);
                e.scores = new Hashtable();
                for (int m = in.readInt(); m > 0; m--) {
                    e.scores.put(in.readUTF(), new int[] {in.readInt(), in.readBoolean() ? 1 : 0});
                }
                entries.addElement(e);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private static void store() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStreamEx out = new DataOutputStreamEx(bytes);
            out.writeInt(entries.size());
            for (int i = 0; i < entries.size(); i++) {
                Entry e = (Entry) entries.elementAt(i);
                out.writeUTF(e.name);
                out.writeInt(e.version);
                out.writeInt(e.achievements.length);
                for (int a = 0; a < e.achievements.length; a++) {
                    out.writeBoolean(e.achievements[a]);
                }
                out.writeInt(e.data.length);
                out.write(e.data);
                out.writeInt(e.scores.size());
                for (Enumeration t = e.scores.keys(); t.hasMoreElements(); ) {
                    String table = (String) t.nextElement();
                    int[] score = (int[]) e.scores.get(table);
                    out.writeUTF(table);
                    out.writeInt(score[0]);
                    out.writeBoolean(score[1] == 1);
                }
            }
            out.flush();
            HCLib.writeRecord(STORE, bytes.toByteArray());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /** Puts the profile's name, achievements, scores and onSave data into the entry. */
    private static void fill(Entry e, YourCraftProfile p) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStreamEx out = new DataOutputStreamEx(bytes);
            p.onSave(out);
            out.flush();
            e.data = bytes.toByteArray();
            e.version = HCLib.dataVersion;
        } catch (IOException ex) {
            ex.printStackTrace();
            if (e.data == null) {
                e.data = new byte[0];
            }
        }
        e.name = p.name;
        e.achievements = (boolean[]) p.achievements.clone();
        e.scores = (Hashtable) p.scores.clone();
    }

    /** Called by YourCraftProfile.save(); only the active profile is stored. */
    static synchronized void save(YourCraftProfile p) {
        if (p != active || activeIndex < 0) {
            return;
        }
        fill((Entry) entries.elementAt(activeIndex), p);
        store();
    }

    private static YourCraftProfile create() {
        try {
            return (YourCraftProfile) HCLib.profileClass.getDeclaredConstructor().newInstance();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    private static void setActive(YourCraftProfile p, int idx) {
        if (active != null && active != p) {
            active.onDeactivate();
        }
        active = p;
        activeIndex = idx;
        deletedIndex = -1;
        p.onActivate();
    }

    public static synchronized int getProfileQty() {
        return entries.size();
    }

    public static synchronized String getNameByIndex(int idx) {
        return idx >= 0 && idx < entries.size() ? ((Entry) entries.elementAt(idx)).name : "";
    }

    /** The active profile's index, -1 when none is active. */
    public static synchronized int getActiveProfileIndex() {
        return activeIndex;
    }

    /** Loads profile idx (onLoad) and makes it active; the active one stays as it is in memory. */
    public static synchronized void activateProfile(int idx) {
        if (idx < 0 || idx >= entries.size()) {
            return;
        }
        if (idx == activeIndex && active != null) {
            setActive(active, idx);
            return;
        }
        Entry e = (Entry) entries.elementAt(idx);
        YourCraftProfile p = create();
        p.name = e.name;
        System.arraycopy(e.achievements, 0, p.achievements, 0, Math.min(e.achievements.length, p.achievements.length));
        p.scores = (Hashtable) e.scores.clone();
        if (active != null) {
            active.onDeactivate();
            active = null;
        }
        try {
            p.onLoad(new DataInputStreamEx(new ByteArrayInputStream(e.data)), e.version);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        setActive(p, idx);
    }

    /** Creates, saves and activates a profile; -1 when the name is empty or 6 profiles exist. */
    public static synchronized int newProfile(String name) {
        if (name == null || name.trim().length() == 0 || entries.size() >= MAX_PROFILES) {
            return -1;
        }
        YourCraftProfile p = create();
        p.name = name;
        Entry e = new Entry();
        fill(e, p);
        entries.addElement(e);
        store();
        int idx = entries.size() - 1;
        setActive(p, idx);
        return idx;
    }

    /** Removes the active profile from storage; none is active afterwards. */
    public static synchronized void deleteActiveProfile() {
        if (active == null || activeIndex < 0) {
            return;
        }
        entries.removeElementAt(activeIndex);
        store();
        YourCraftProfile p = active;
        int idx = activeIndex;
        active = null;
        activeIndex = -1;
        deletedIndex = idx;
        p.onDeactivate();
    }

    /** Activates the profile before the active (or just deleted) one; its index, or -1. */
    public static synchronized int activatePrev() {
        int idx = (activeIndex >= 0 ? activeIndex : deletedIndex) - 1;
        return activateIfExists(idx);
    }

    /** Activates the profile after the active (or just deleted) one; its index, or -1. */
    public static synchronized int activateNext() {
        int idx = activeIndex >= 0 ? activeIndex + 1 : deletedIndex;
        return activateIfExists(idx);
    }

    private static int activateIfExists(int idx) {
        if (idx < 0 || idx >= entries.size()) {
            return -1;
        }
        activateProfile(idx);
        return idx;
    }

    /** The active profile, null when none. */
    static synchronized YourCraftProfile getActive() {
        return active;
    }
}
