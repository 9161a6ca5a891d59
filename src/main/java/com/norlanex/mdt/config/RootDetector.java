/*
 * Runs a set of device-integrity checks and reports whether any of them fired. isRooted is the
 * only public method. It calls each private check in turn without stopping early and ORs the
 * results. For each hit it builds a string with decrypt and calls LogPrinter.initializeLazy.
 * Several checks also set a slot of the shared NetworkUtils.byteBuffer array to 1: slot 0 for
 * build properties, slot 1 for VPN, and slot 2 for the stack-trace, package and Xposed checks. The
 * strings the checks use come from the static byte arrays via new String or from decrypt over
 * keyChars.
 */
package com.norlanex.mdt.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("all")
public final class RootDetector {

    /**
     * Source table for decrypt. Each call reads the run of entries from start to start+length-1,
     * so these two fields together fix every decrypted string.
     */
    private static char[] keyChars = new char[]{};
    private static long keyMultiplier = -6995861730848965632L;

    /**
     * Each entry is a prefix that is joined with pathSuffix in isRooted and with pathSuffixAlt in
     * checkSuPaths, so one list drives two sets of file probes.
     */
    private static byte[][] suPaths = new byte[][]{};
    private static byte[] pathSuffix = new byte[]{115, 117};
    private static byte[] pathSuffixAlt = new byte[]{};

    /**
     * Both commands run through execCommand, and any non-empty output counts as a hit.
     */
    private static byte[] rootCommand = new byte[]{};
    private static byte[] rootCommandAlt = new byte[]{};

    /**
     * Both tokens are matched against a lowercased stack trace, so only lowercase tokens can ever
     * match.
     */
    private static byte[] hookTokenTwo = new byte[]{};
    private static byte[] hookTokenOne = new byte[]{};

    private static byte[] xposedClassName = new byte[]{};
    private static byte[] xposedFieldName = new byte[]{};

    private static byte[] rootPackageName = new byte[]{};
    private static byte[] rootCheckCommand = new byte[]{};

    private static byte[] procMapsPath = new byte[]{};
    private static byte[] procMapsMarker = new byte[]{};

    /**
     * Class name, static method name and two property keys used reflectively by
     * hasInsecureBuildProps, plus the value its branches compare the first property against.
     */
    private static byte[] propClassName = new byte[]{};
    private static byte[] propMethodName = new byte[]{};
    private static byte[] propKeyDebuggable = new byte[]{};
    private static byte[] propKeyTags = new byte[]{};
    private static byte[] propTestKeysValue = new byte[]{};

    /**
     * A null context returns false before any check runs. Otherwise every check runs even after
     * one fires, so a single call can log several hits.
     */
    public static boolean isRooted(Context context) {
        boolean result = false;
        if (context == null) return false;
        try {
            if (hasInsecureBuildProps()) {
                decrypt(9, 0, '\0').intern();
                LogPrinter.initializeLazy();
                result = true;
            }
            if (isVpnConnected(context)) {
                decrypt(3, 9, '\u89a7').intern();
                LogPrinter.initializeLazy();
                result = true;
            }
            if (isDebuggable(context)) {
                decrypt(10, 12, '\u0f2f').intern();
                LogPrinter.initializeLazy();
                result = true;
            }
            if (hasRootCommand()) {
                decrypt(12, 22, '\0').intern();
                LogPrinter.initializeLazy();
                result = true;
            }
            if (isHookedInMaps()) {
                decrypt(11, 34, '\0').intern();
                LogPrinter.initializeLazy();
                result = true;
            }
            // Only the first prefix whose joined path exists is logged. The break keeps one
            // detection per call from this loop.
            for (byte[] path : suPaths) {
                String pathString = new String(path);
                if (fileExists(pathString + new String(pathSuffix))) {
                    decrypt(6, 45, '\u9fa1').intern();
                    LogPrinter.initializeLazy();
                    result = true;
                    break;
                }
            }
            if (checkSuPaths()) {
                decrypt(7, 51, '\0').intern();
                LogPrinter.initializeLazy();
                result = true;
            }
            String output = execCommand(new String(rootCommand));
            if (!TextUtils.isEmpty(output)) {
                decrypt(8, 58, '\u6ef3').intern();
                LogPrinter.initializeLazy();
                result = true;
            }
            String output2 = execCommand(new String(rootCommandAlt));
            if (!TextUtils.isEmpty(output2)) {
                decrypt(13, 66, '\0').intern();
                LogPrinter.initializeLazy();
                result = true;
            }
            if (isPackageInstalled(context, new String(rootPackageName))) {
                decrypt(9, 79, '\0').intern();
                LogPrinter.initializeLazy();
                result = true;
            }
            if (hasHookStack()) {
                decrypt(9, 88, '\ueb94').intern();
                LogPrinter.initializeLazy();
                result = true;
            }
            if (isXposedLoaded()) {
                decrypt(11, 97, '\0').intern();
                LogPrinter.initializeLazy();
                result = true;
            }

            // The delay is 10 to 59 seconds, because nextInt(50) yields 0 to 49. This step is only
            // reached when no check threw, since the catch path skips it.
            TaskScheduler.schedule(
                    new ContextTask(context),
                    new Random().nextInt(50) + 10,
                    TimeUnit.SECONDS);
        } catch (Exception e) {
            // Any exception escaping the checks is treated as a detection, so failure makes the
            // method report true rather than false.
            decrypt(11, 108, '\0').intern();
            result = true;
            LogPrinter.initialize();
        }
        return result;
    }

    /**
     * Returns false only in three cases: reflection fails, or the first property is empty or
     * equals the reference value and then either the second property is empty or the first
     * property equals the reference value. Every other outcome reaches the return true below. For
     * example, an empty first property with a non-empty second property falls through and returns
     * true.
     */
    private static boolean hasInsecureBuildProps() {
        try {
            Class<?> system = ClassLoader.getSystemClassLoader().loadClass(new String(propClassName));
            Method getProp = system.getMethod(new String(propMethodName), String.class);
            // Invoked with a null receiver, so the looked-up method must be static. String.valueOf
            // turns a null result into the text "null", which is not empty.
            String debuggable = String.valueOf(getProp.invoke(null, new String(propKeyDebuggable)));
            String tags = String.valueOf(getProp.invoke(null, new String(propKeyTags)));
            if (TextUtils.isEmpty(debuggable) || debuggable.equals(new String(propTestKeysValue))) {
                if (TextUtils.isEmpty(tags)) { return false; }
                if (debuggable.equals(new String(propTestKeysValue))) { return false; }
            }
        } catch (Exception e) {
            decrypt(19, 119, '\u88b4').intern();
            LogPrinter.initialize();
            return false;
        }
        try {
            // A failure writing the flag is logged but does not change the true result.
            NetworkUtils.byteBuffer[0] = 1;
        } catch (Exception e) {
            decrypt(19, 119, '\u88b4').intern();
            LogPrinter.initialize();
        }
        return true;
    }

    private static boolean hasHookStack() {
        boolean detected = false;
        try {
            // Deliberately fails so that the resulting stack trace can be inspected
            byte[] b = new byte[] {};
            // Arrays.toString of an empty array is "[]", which Integer.valueOf rejects with
            // NumberFormatException. This is how the catch block below is always entered.
            Integer.valueOf(Arrays.toString(b));
        } catch (Exception e) {
            String stackTrace = "";
            // Walks the cause chain. If any cause is an UnknownHostException, stackTrace stays
            // empty and nothing is detected. Otherwise, reaching the end of the chain captures the
            // full trace of the original exception.
            for (Throwable th = e; ; th = th.getCause()) {
                if (th == null) {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
                    pw.flush();
                    stackTrace = sw.toString();
                    break;
                }
                if (th instanceof UnknownHostException) { break; }
            }
            String lowerStackTrace = stackTrace.toLowerCase();
            if (lowerStackTrace.contains(new String(hookTokenOne)) || lowerStackTrace.contains(new String(hookTokenTwo))) {
                NetworkUtils.byteBuffer[2] = 1;
                detected = true;
            }
        }
        return detected;
    }

    /**
     * Output lines are concatenated with no separator. A failed start or read returns whatever was
     * collected so far, often an empty string, which callers treat as no output.
     */
    private static String execCommand(String command) {
        StringBuilder result = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close(); process.destroy();
        } catch (Exception e) {
            decrypt(19, 119, '\u88b4').intern();
            LogPrinter.initialize();
        }
        return result.toString();
    }

    private static boolean checkSuPaths() {
        for (byte[] path : suPaths) {
            String pathString = new String(path);
            if (fileExists(pathString + new String(pathSuffixAlt))) { return true; }
        }
        return false;
    }

    /**
     * The first matching package stops the scan. An exception while listing packages returns false
     * without setting the flag.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        boolean found = false;
        try {
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                if (info.packageName.equals(packageName)) {
                    found = true;
                    break;
                }
            }
        } catch (Exception e) {
            decrypt(19, 119, '\u88b4').intern();
            LogPrinter.initialize();
            return false;
        }
        if (!found) {
            return false;
        }
        try {
            NetworkUtils.byteBuffer[2] = 1;
        } catch (Exception e) {
            decrypt(19, 119, '\u88b4').intern();
            LogPrinter.initialize();
        }
        return true;
    }

    private static boolean isVpnConnected(Context context) {
        if (context == null) { return false; }
        // API 23 and above uses the capability-based check. API 16 to 22 enumerates network
        // interfaces. Anything older always reports false.
        if (Build.VERSION.SDK_INT >= 23) { return isVpnModern(context); }
        if (Build.VERSION.SDK_INT >= 16) {
            List<String> networkList = new ArrayList<>();
            try {
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (networkInterface.isUp()) {
                        networkList.add(networkInterface.getName());
                    }
                }
                // Compares the exact names of interfaces that are up against one decrypted name,
                // so a partial name match does not count.
                if (networkList.contains(decrypt(4, 179, '\0').intern())) {
                    NetworkUtils.byteBuffer[1] = 1;
                    return true;
                }
                return false;
            } catch (Throwable throwable) {
                decrypt(26, 153, '\0').intern();
                LogPrinter.initialize();
            }
        }
        return false;
    }

    private static boolean isVpnModern(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(decrypt(12, 141, '\u1eff').intern());
            if (cm == null) { return false; }
            Network[] networks = cm.getAllNetworks();
            for (Network network : networks) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                // A network counts as VPN only if it has the VPN transport and also lacks NOT_VPN.
                // The first such network ends the loop. A null capabilities object throws here,
                // and the catch returns false without checking the remaining networks.
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        && !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) {
                    NetworkUtils.byteBuffer[1] = 1;
                    return true;
                }
            }
        } catch (Throwable throwable) {
            decrypt(26, 153, '\0').intern();
            LogPrinter.initialize();
        }
        return false;
    }

    private static boolean isXposedLoaded() {
        boolean xposedLoaded = false;
        try {
            // Any failure (class not found, field missing, or access refused) lands in the empty
            // catch and leaves the result false. The flag is set only after the static field read
            // succeeds.
            Class<?> xposedBridgeClass = ClassLoader.getSystemClassLoader().loadClass(new String(xposedClassName));
            Field xposedVersion = xposedBridgeClass.getDeclaredField(new String(xposedFieldName));
            xposedVersion.setAccessible(true);
            xposedVersion.get(null);
            xposedLoaded = true;
            NetworkUtils.byteBuffer[2] = 1;
        } catch (Exception ignored) {}
        return xposedLoaded;
    }

    private static boolean isDebuggable(Context context) {
        try {
            // Tests the FLAG_DEBUGGABLE bit of this application's own ApplicationInfo, not any
            // other package.
            return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {
            decrypt(19, 119, '\u88b4').intern();
            LogPrinter.initialize();
            return false;
        }
    }

    private static boolean fileExists(String path) {
        try {
            return new File(path).exists();
        } catch (Exception e) {
            decrypt(19, 119, '\u88b4').intern();
            LogPrinter.initialize();
            return false;
        }
    }

    private static boolean hasRootCommand() {
        boolean check = false;
        try {
            // Only output that parses to exactly 1 is a hit. Empty or non-numeric output throws
            // NumberFormatException, which is caught, so the result stays false.
            if (Integer.parseInt(execCommand(new String(rootCheckCommand))) == 1) {
                check = true;
            }
        } catch (Exception e) {
            decrypt(19, 119, '\u88b4').intern();
            LogPrinter.initialize();
        }
        return check;
    }

    private static boolean isHookedInMaps() {
        FileInputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            int myPid = android.os.Process.myPid();
            // replaceAll substitutes the process id for every "0" in the path. For example, with
            // pid 4821, each "0" in the path text becomes "4821".
            String maps = new String(procMapsPath).replaceAll("0", String.valueOf(myPid));
            File mapsFile = new File(maps);
            is = new FileInputStream(mapsFile);
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String needs = new String(procMapsMarker);
            String line;
            // Finds the first line containing the marker; an empty line if there is none
            while (true) {
                line = br.readLine();
                if (line == null) {
                    line = "";
                    break;
                }
                // Only the line is lowercased, so the marker must be stored in lowercase to match.
                if (line.toLowerCase().contains(needs)) {
                    break;
                }
            }
            if (!TextUtils.isEmpty(line)) {
                Matcher matcher = Pattern.compile(decrypt(3, 138, '\0').intern()).matcher(line);
                // The first regex match on the marker line is parsed as an int. A nonzero value is
                // a hit. A match that is not numeric throws and ends up returning false.
                if (matcher.find() && Integer.parseInt(matcher.group(0)) != 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            decrypt(19, 119, '\u88b4').intern();
            LogPrinter.initialize();
            return false;
        } finally {
            // Runs on every exit path. Any of the three readers may still be null if opening the
            // file failed.
            IoUtils.closeQuietly(br);
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(isr);
        }
    }

    private static String decrypt(int length, int start, char salt) {
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            // Each output char is the table entry XOR the product i times keyMultiplier XOR salt,
            // truncated to 16 bits by the cast. The first char (i = 0) depends only on the table
            // entry and salt. For example, decrypt(3, 9, salt) reads table indices 9, 10 and 11.
            out[i] = (char) (keyChars[start + i] ^ (i * keyMultiplier) ^ salt);
        }
        return new String(out);
    }
}
