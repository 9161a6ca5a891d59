/*
 * Reports on the device's network through Android's ConnectivityManager: getNetworkType picks a
 * string for the active network from its state and type, and isNetworkConnected scans every
 * network for a CONNECTED state. Every string handed to the platform or returned comes from
 * decodeString, which maps bytes through the static table CHAR_BUFFER and subtracts a fixed shift.
 * The static counters lastState and nextState are shared by all calls. Most branches rewrite one
 * counter from the other with bit arithmetic modulo 128, and the parity of some results steers
 * which string is chosen or reaches the null call to superHashCode.
 */
package com.norlanex.mdt.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    /**
     * Both counters are only ever assigned a value reduced with % 128, so from the first update on
     * they stay between -127 and 127.
     */
    private static int lastState = 0;
    private static int nextState = 1;
    /**
     * Table that decodeString indexes with each adjusted byte or id; each output char is the entry
     * found there minus shiftValue.
     */
    private static char[] CHAR_BUFFER = new char[]{};
    /**
     * While true, decodeString always takes its byte-based branch; shiftFlag matters only when
     * this is false.
     */
    private static boolean defaultFlag = true;
    /**
     * Subtracted from every table entry in decodeString.
     */
    private static int defaultValue = 68;
    private static boolean shiftFlag = true;
    public static byte[] byteBuffer = new byte[0x3];

    static {
        // (a | b) << 1 minus (a ^ b) equals a + b, so this is lastState + 74; with lastState 0 it
        // gives 148 - 74 = 74.
        int sum = ((lastState | 74) << 1) - (lastState ^ 74);
        // (x | -1) is -1 and (x & ~0) is x, so this is sum - 1: 74 becomes 73, and nextState
        // starts at 73.
        int state = (sum | 0xffffffff) + (sum & ~0);
        nextState = (state % 128);
        if ((state % 2) != 0) {
        }
    }

    // Decodes an obfuscated string by looking its bytes up, in reverse order, in the character table.
    private static String decodeString(int presetId, String key, int[] defaultIds, String toDecode) {
        try {
            int start = 1;
            int i = 0;
            int state = (nextState + 45);
            lastState = (state % 128);
            if ((state % 2) != 0) {
            }
            // The bytes of toDecode become the indices for the default branch below.
            byte[] changingFactor = toDecode.getBytes("");
            state = (lastState + 87);
            nextState = (state % 128);
            if ((state % 2) == 0) {
            }
            char[] resultArray = CHAR_BUFFER;
            int shiftValue = defaultValue;
            // defaultFlag true maps to 1, which falls to the default branch at the end; case 0
            // runs only when the flag is false.
            switch (defaultFlag ? 1 : 0) {
                case 0:
                    switch (shiftFlag ? 25 : 16) {
                        case 25: {
                            int val = ((Object[]) null).length;
                            char[] result = new char[val];
                            for (; i < val; i++) {
                                result[i] = ((char) (resultArray[(((char[]) null)[(val - 1) - i] - presetId)] - shiftValue));
                            }
                            return new String(result);
                        }
                        default: {
                            // Reads the ids back to front, subtracting presetId from each before
                            // the table lookup.
                            int val = defaultIds.length;
                            char[] array = new char[val];
                            while (true) {
                                if (i < val) {
                                    array[i] = ((char) (resultArray[(defaultIds[(val - 1) - i] - presetId)] - shiftValue));
                                    i++;
                                } else {
                                    return new String(array);
                                }
                            }
                        }
                    }
                default: {
                    state = (nextState + 35);
                    lastState = (state % 128);
                    // The output has as many chars as toDecode has bytes.
                    int val = changingFactor.length;
                    char[] decoded = new char[val];
                    // On an even state the first character is decoded too; otherwise it stays empty.
                    if ((state % 2) == 0) {
                        start = 0;
                    }
                    for (; start < val; start++) {
                        // Bytes are read back to front and presetId is added: with val 3, slot 0
                        // takes byte 2, and byte 5 with presetId 127 reads table entry 132, minus
                        // 68.
                        decoded[start] = ((char) (resultArray[(changingFactor[(val - 1) - start] + presetId)] - shiftValue));
                    }
                    return new String(decoded);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows whatever failed, checked or not, unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressLint({"MissingPermission"})
    public static String getNetworkType(Context context) {
        int state = lastState;
        // (s & 33 | s ^ 33) is s | 33, and adding s & 33 gives s + 33, so nextState becomes
        // (lastState + 33) % 128.
        int mixed = (state & 0x21 | state ^ 0x21) + (state & 0x21);
        nextState = (mixed % 128);
        NetworkInfo activeNetwork;
        String networkType;
        // Breaking out of this block goes straight to the classification below; falling through it
        // happens only when the manager is null.
        lookup:
        {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(decodeString(127, null, null, "").intern());
                // With a manager, the active network is kept and classification decides the
                // result.
                if (cm != null) {
                    activeNetwork = cm.getActiveNetworkInfo();
                    state = lastState;
                    int flipped = ~(state & 0x49) & (state | 0x49);
                    int carry = (state & 0x49) << 1;
                    mixed = ((carry & flipped) << 1) + (flipped ^ carry);
                    nextState = (mixed % 128);
                    if ((mixed % 2) == 0) {
                    }
                    break lookup;
                }
                // With no manager, a decoded string is returned directly from the block.
                state = lastState;
                mixed = ((state ^ 0x63 | state & 0x63) << 1) - ((state | 0x63) & ~(state & 0x63));
                nextState = (mixed % 128);
                networkType = decodeString(127, null, null, "").intern();
            } catch (Exception e) {
                // On any exception the message is discarded and the null-network branch makes the
                // result null.
                e.getMessage();
                activeNetwork = null;
                LogPrinter.initializeLazy();
                break lookup;
            }
            state = lastState;
            int xor = state ^ 0x21;
            int carry = -((state & 0x21) << 1);
            // (-carry | xor) + (-carry & xor) adds -carry and xor, giving lastState + 33, so an
            // odd lastState makes this even.
            mixed = (-carry | xor) + (-carry & xor);
            nextState = (mixed % 128);
            if ((mixed % 2) == 0) {
                // Deliberately fails with a NullPointerException.
                ((NetworkUtils) null).superHashCode();
            }
            return networkType;
        }
        // Reached when there is no active network or the lookup threw; the result is null.
        if (activeNetwork == null) {
            state = ((lastState + 44) - 1);
            nextState = (state % 128);
            if ((state % 2) == 0) {
            }
            state = nextState;
            int flipped = ~(state & 0x7b) & (state | 0x7b);
            int carry = -((state & 0x7b) << 1);
            mixed = ((-carry & flipped) << 1) + (-carry ^ flipped);
            lastState = (mixed % 128);
            networkType = null;
        } else if (activeNetwork.getState() != NetworkInfo.State.CONNECTED) {
            state = lastState;
            // The two terms add up to lastState + 103; lastState 1 gives 104, even, so key 113 is
            // decoded instead of 127.
            mixed = ((state & 0x67) << 1) + (state & ~0x67 | ~state & 0x67);
            nextState = (mixed % 128);
            if ((mixed % 2) == 0) {
                networkType = decodeString(113, null, null, "").intern();
            } else {
                networkType = decodeString(127, null, null, "").intern();
            }
            state = (lastState + 40);
            mixed = (state << 1) + ~state;
            nextState = (mixed % 128);
            if ((mixed % 2) == 0) {
            }
        } else {
            // Types 0 and 1 are the ConnectivityManager constants TYPE_MOBILE and TYPE_WIFI; every
            // other type takes the default.
            switch (activeNetwork.getType()) {
                case 0: {
                    networkType = decodeString(127, null, null, "").intern();
                    state = lastState;
                    mixed = ((state | 0x4f) << 1) - (state ^ 0x4f);
                    nextState = (mixed % 128);
                    if ((mixed % 2) == 0) {
                    }
                    break;
                }
                case 1: {
                    networkType = decodeString(127, null, null, "").intern();
                    state = lastState;
                    mixed = (state & 0x37 | state ^ 0x37) + (state & 0x37);
                    nextState = (mixed % 128);
                    break;
                }
                default: {
                    networkType = decodeString(127, null, null, "").intern();
                    state = lastState;
                    int flipped = state & ~0x4b | ~state & 0x4b;
                    int carry = (state & 0x4b) << 1;
                    mixed = ((carry & flipped) << 1) + (flipped ^ carry);
                    nextState = (mixed % 128);
                    if ((mixed % 2) == 0) {
                    }
                    break;
                }
            }
            // -2 - ~x equals x - 1, so state is nextState + 45; nextState 0 gives 45, odd, which
            // reaches the null call.
            state = -2 - ~(nextState + 46);
            lastState = (state % 128);
            if ((state % 2) != 0) {
                // Deliberately fails with a NullPointerException.
                ((NetworkUtils) null).superHashCode();
            }
        }
        // Null when there is no active network or the lookup threw.
        return networkType;
    }

    // Returns false as soon as any network reports CONNECTED; true otherwise, also on errors or a missing permission.
    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkConnected(Context context) {
        int state = nextState;
        // (s | 112) + (s & 112) is s + 112, so lastState becomes (nextState + 111) % 128.
        int mixed = (state | 0x70) + (state & 0x70) - 1;
        lastState = (mixed % 128);
        ConnectivityManager connectivityManager;
        try {
            // checkPermission returns -1 (PackageManager.PERMISSION_DENIED) when the permission is
            // not granted; then the method returns true without asking the manager.
            if (context.getPackageManager().checkPermission(decodeString(127, null, null, "").intern(), context.getPackageName()) == -1) {
                state = lastState;
                int flipped = state & ~0x61 | ~state & 0x61;
                int carry = (state & 0x61) << 1;
                mixed = (carry | flipped) + (flipped & carry);
                nextState = (mixed % 128);
                return true;
            }
            connectivityManager = (ConnectivityManager) context.getSystemService(decodeString(127, null, null, "").intern());
        } catch (Throwable t) {
            return true;
        }
        if (connectivityManager != null) {
            state = lastState;
            mixed = ((state & 0x28) << 1) + (state ^ 0x28);
            // (m << 1) + ~m equals m - 1, so shifted is lastState + 39; lastState 1 gives 40,
            // even, and the null call inside this try is caught below, returning true without any
            // scan.
            int shifted = ((mixed & ~0) << 1) + ~mixed;
            nextState = (shifted % 128);
            NetworkInfo[] infos;
            try {
                infos = connectivityManager.getAllNetworkInfo();
                if ((shifted % 2) == 0) {
                    // Deliberately fails with a NullPointerException.
                    ((NetworkUtils) null).superHashCode();
                }
            } catch (Throwable t) {
                return true;
            }
            // A null array skips the scan and ends in the final true.
            if (infos != null) {
                int length = infos.length;
                state = nextState;
                int doubled = (state | 0x1b) << 1;
                int negated = -((state | 0x1b) & ~(state & 0x1b));
                mixed = ((doubled | negated) << 1) - (negated ^ doubled);
                lastState = (mixed % 128);
                if ((mixed % 2) != 0) {
                }
                int index = 0;
                while (index < length) {
                    state = nextState;
                    int common = state & 0x19;
                    int combined = state & 0x19 | state ^ 0x19;
                    mixed = ((combined & common) << 1) + (common ^ combined);
                    lastState = (mixed % 128);
                    boolean connected;
                    try {
                        // A failing getState ends the scan with true rather than skipping that
                        // entry.
                        connected = infos[index].getState() == NetworkInfo.State.CONNECTED;
                    } catch (Throwable t) {
                        return true;
                    }
                    // The first connected entry ends the scan; later entries are never read.
                    if (connected) {
                        state = nextState;
                        mixed = -2 - ~(((state | 0x78) << 1) - (state ^ 0x78));
                        lastState = (mixed % 128);
                        if ((mixed % 2) != 0) {
                        }
                        state = nextState;
                        mixed = (state & 0x55) - ~(state | 0x55) - 1;
                        lastState = (mixed % 128);
                        return false;
                    }
                    int offsetIndex = index - 53;
                    // (x | -1) + (x & ~0) is x - 1, so stepped is index + 2; the next line
                    // subtracts one again, so index 0 becomes 1.
                    int stepped = (offsetIndex | 0xffffffff) + (offsetIndex & ~0) + 56;
                    index = ((stepped | 0xffffffff) << 1) - ~stepped;
                    state = nextState;
                    mixed = (state | 7) + (state & 7);
                    lastState = (mixed % 128);
                    if ((mixed % 2) != 0) {
                    }
                }
            }
        }
        state = nextState;
        mixed = ((state | 0x5a) << 1) - (state ^ 0x5a) - 1;
        lastState = (mixed % 128);
        // Reached when the manager is null, the array is null, or no entry is connected.
        return true;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so checked exceptions pass without a
        // throws clause; the return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Returns Object's hashCode; every call in this class is made on a null reference.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
