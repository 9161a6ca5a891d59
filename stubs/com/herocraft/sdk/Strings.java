// Stand-in for the publisher's SDK class com.herocraft.sdk.Strings: the game's texts and build
// config values from the strings file (/trans/t.dat), by localization. The file format is the
// project's own:
//   UTF-8, optional BOM; entries "key=value<marker>" (the marker is passed to readFile, "_eop_");
//   whitespace and newlines between entries are ignored; the key is the trimmed text before the
//   first '='; the value is everything up to the marker, verbatim (may span lines).
//   A line "@lang <code> <Full name>" between entries starts a localization section; keys before
//   the first section are common and seen in every localization. Without any @lang there is one
//   localization, en / English. A line starting with '#' between entries is a comment.
package com.herocraft.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class Strings {

    private static Hashtable common = new Hashtable();
    /** One Hashtable of texts per localization, in file order. */
    private static Vector locs = new Vector();
    private static String[] shortNames = { "en" };
    private static String[] fullNames = { "English" };
    private static int active = 0;

    /** Reads the strings file; the two Object arguments are not used. */
    public static void readFile(String path, Object unused1, Object unused2, String marker) {
        if (marker == null || marker.length() == 0) {
            marker = "_eop_";
        }
        String text = "";
        InputStream in = Utils.getResourceAsStream(path);
        if (in != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                text = new String(out.toByteArray(), "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                Utils.closeInputStream(in);
            }
        }
        if (text.length() > 0 && text.charAt(0) == '\uFEFF') {
            text = text.substring(1);
        }

        Hashtable newCommon = new Hashtable();
        Vector newLocs = new Vector();
        Vector codes = new Vector();
        Vector names = new Vector();
        Hashtable section = newCommon;
        int len = text.length();
        int p = 0;
        while (true) {
            while (p < len && Character.isWhitespace(text.charAt(p))) {
                p++;
            }
            if (p >= len) {
                break;
            }
            boolean lang = text.startsWith("@lang", p) && (p + 5 >= len || Character.isWhitespace(text.charAt(p + 5)));
            if (text.charAt(p) == '#' || lang) {
                int eol = text.indexOf('\n', p);
                if (eol < 0) {
                    eol = len;
                }
                String rest = text.substring(p + 1, eol).trim();
                p = eol;
                if (!lang) {
                    continue;
                }
                rest = rest.substring(4).trim();
                if (rest.length() == 0) {
                    continue;
                }
                int sp = 0;
                while (sp < rest.length() && !Character.isWhitespace(rest.charAt(sp))) {
                    sp++;
                }
                String code = rest.substring(0, sp);
                String name = rest.substring(sp).trim();
                int idx = codes.indexOf(code);
                if (idx < 0) {
                    codes.addElement(code);
                    names.addElement(name.length() > 0 ? name : code);
                    newLocs.addElement(new Hashtable());
                    idx = codes.size() - 1;
                }
                section = (Hashtable) newLocs.elementAt(idx);
                continue;
            }
            int eq = text.indexOf('=', p);
            if (eq < 0) {
                break;
            }
            int end = text.indexOf(marker, eq + 1);
            if (end < 0) {
                break;
            }
            section.put(text.substring(p, eq).trim(), text.substring(eq + 1, end));
            p = end + marker.length();
        }

        if (newLocs.size() == 0) {
            newLocs.addElement(new Hashtable());
            codes.addElement("en");
            names.addElement("English");
        }
        String[] s = new String[codes.size()];
        codes.copyInto(s);
        String[] f = new String[names.size()];
        names.copyInto(f);
        common = newCommon;
        locs = newLocs;
        shortNames = s;
        fullNames = f;
        active = 0;
    }

    /** The text of key in the active localization (or the common part); the key itself when missing. */
    public static String getProperty(String key) {
        String v = find(key);
        return v != null ? v : key;
    }

    /** Decimal, or hex after "0x" or "#"; def when missing or not a number. */
    public static int getProperty(String key, int def) {
        String v = find(key);
        if (v == null) {
            return def;
        }
        v = v.trim();
        try {
            if (v.startsWith("0x") || v.startsWith("0X")) {
                return (int) Long.parseLong(v.substring(2), 16);
            }
            if (v.startsWith("#")) {
                return (int) Long.parseLong(v.substring(1), 16);
            }
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** true/1/yes or false/0/no; def otherwise. */
    public static boolean getProperty(String key, boolean def) {
        String v = find(key);
        if (v == null) {
            return def;
        }
        v = v.trim().toLowerCase();
        if (v.equals("true") || v.equals("1") || v.equals("yes")) {
            return true;
        }
        if (v.equals("false") || v.equals("0") || v.equals("no")) {
            return false;
        }
        return def;
    }

    private static String find(String key) {
        if (key == null) {
            return null;
        }
        String v = (String) ((Hashtable) locs.elementAt(active)).get(key);
        return v != null ? v : (String) common.get(key);
    }

    public static String[] getLocalizationsShort() {
        return shortNames;
    }

    public static String[] getLocalizationsFull() {
        return fullNames;
    }

    public static int getActiveLocalizationIndex() {
        return active;
    }

    public static boolean isMultilang() {
        return shortNames.length > 1;
    }

    /** idx -1: the device language if the file has it, else the first localization. */
    public static void activateLocalization(int idx) {
        if (idx < 0) {
            idx = indexOf(Locale.getDefault().getLanguage());
            if (idx < 0) {
                idx = 0;
            }
        }
        if (idx < shortNames.length) {
            active = idx;
        }
    }

    public static void activateLocalization(String shortName) {
        int idx = indexOf(shortName);
        if (idx >= 0) {
            active = idx;
        }
    }

    private static int indexOf(String shortName) {
        for (int i = 0; i < shortNames.length; i++) {
            if (shortNames[i].equalsIgnoreCase(shortName)) {
                return i;
            }
        }
        return -1;
    }
}
