/*
 * Accepts a server certificate chain only when some certificate in it yields a pin string, through
 * CertificatePin's toString, that appears in a fixed list of three allowed pins. It also requires
 * every certificate from the leaf up to that match to be current and signed by the next one.
 * checkServerTrusted walks the chain from index 0, stops at the first match, then passes the
 * match's index to chainLeadsTo. Pins and messages are built by decodeString from a character
 * table. Client checks and issuer listing are not supported and throw.
 */
package com.norlanex.mdt.config;

import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * An {@link X509TrustManager} that enforces certificate pinning.
 */
public final class PinningTrustManager implements X509TrustManager {

    // Control-flow state updated by the obfuscated branches.
    private static int branchState = 0;

    /**
     * Together with branchState, this counter is rewritten modulo 128 on most calls, so it is
     * mutable static state shared by all instances and threads.
     */
    private static int branchSeed = 1;

    private static char[] encodedChars = {
    };

    private static long decodeKey = -5979436026537963616L;

    /**
     * Built once per instance from three consecutive 44-character slices of the table, at offsets
     * 0, 44 and 88.
     */
    private final List<String> ALLOWED_PINS = Arrays.asList(
            decodeString(44, 0, '\0').intern(),
            decodeString(44, 44, '\0').intern(),
            decodeString(44, 88, '\0').intern()
    );

    // Decodes a slice of the encoded character table.
    private static String decodeString(int length, int offset, char key) {
        int next = branchSeed + 7;
        branchState = next % 128;
        if (next % 2 != 0) {
        }
        char[] chars = new char[length];
        int index = 0;
        while (true) {
            switch (index < length ? '+' : ' ') {
                case 43:
                    int step = branchState + 9;
                    branchSeed = step % 128;
                    if (step % 2 == 0) {
                    }
                    // Each output character is the table character XORed with key and with the low
                    // 16 bits of index times decodeKey; at index 0 that term is zero, so only key
                    // applies.
                    chars[index] = (char) (((char) (index * decodeKey)) ^ (encodedChars[offset + index] ^ key));
                    index++;
                    continue;
                default:
                    String str = new String(chars);
                    int last = branchState + 121;
                    branchSeed = last % 128;
                    if (last % 2 == 0) {
                    }
                    return str;
            }
        }
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] certChain, String authType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certChain, String authType)
            throws CertificateException {
        int next = branchState + 97;
        branchSeed = next % 128;
        if (next % 2 == 0) {
        }
        // An empty chain is rejected with an unchecked exception rather than a
        // CertificateException.
        if (certChain.length == 0) {
            throw new IllegalArgumentException(decodeString(37, 132, '\u8ff7').intern());
        }

        int length = certChain.length;

        next = branchSeed + 47;
        branchState = next % 128;
        int index;
        // Both branches start the search at the leaf, index 0.
        switch (next % 2 != 0 ? 1 : 0) {
            case 0:
                index = 0;
                break;
            default:
                index = 0;
                break;
        }

        boolean trusted;
        while (true) {
            // Running past the end without a match leaves the chain untrusted.
            if (index >= length) {
                trusted = false;
                break;
            }
            X509Certificate cert = certChain[index];
            CertificatePin certPin = new CertificatePin(cert);
            new StringBuilder().append(decodeString(8, 169, '\0').intern()).append(certPin.toString());
            DebugLog.log();
            // Only the first matching certificate counts; later matches are never examined.
            if (ALLOWED_PINS.contains(certPin.toString())) {
                next = branchState + 3;
                branchSeed = next % 128;
                if (next % 2 == 0) {
                    decodeString(3, 21355, '\u2bf4').intern();
                    DebugLog.log();
                    trusted = false;
                } else {
                    decodeString(9, 177, '\u2bf4').intern();
                    DebugLog.log();
                    trusted = true;
                }
                break;
            }
            index++;
            next = branchSeed + 1;
            branchState = next % 128;
            if (next % 2 != 0) {
            }
        }

        // A pin match alone is not enough; the path from the leaf to the pinned certificate must
        // also verify.
        if (trusted && !chainLeadsTo(certChain, index)) {
            trusted = false;
        }

        if (!trusted) {
            // Each rejection records one event with EventStats before throwing, and the exception
            // message includes the allowed pin list.
            EventStats.instance.record(decodeString(3, 186, '\0').intern(), Integer.valueOf(1));
            throw new CertificateException(decodeString(36, 189, '\0').intern()
                    + ALLOWED_PINS.toString() + decodeString(1, 225, '\u1f82').intern());
        }

        next = branchSeed + 117;
        branchState = next % 128;
        if (next % 2 != 0) {
        }
    }

    // Checks that each certificate from the leaf up to the pinned one is current
    // and signed by the next certificate in the chain.
    private static boolean chainLeadsTo(X509Certificate[] certChain, int pinnedIndex) {
        try {
            // For a three-certificate chain pinned at index 2, this checks that certificate 0 is
            // signed by certificate 1 and certificate 1 by certificate 2. i plus 1 never exceeds
            // pinnedIndex, so the array access stays in bounds. With pinnedIndex 0 the loop is
            // skipped and true is returned.
            for (int i = 0; i < pinnedIndex; i++) {
                certChain[i].checkValidity();
                certChain[i].verify(certChain[i + 1].getPublicKey());
            }
            return true;
        } catch (GeneralSecurityException e) {
            // Expired, not-yet-valid or wrongly signed certificates all raise
            // GeneralSecurityException subclasses, so any of them fails the chain.
            return false;
        }
    }

    /**
     * Throwing here means this manager never advertises acceptable issuers.
     */
    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        // The result places the allowed pin list between a decoded prefix and a one-character
        // suffix.
        String str = new StringBuilder().append(decodeString(33, 226, '\ued2d').intern()).append(ALLOWED_PINS.toString()).append(decodeString(1, 259, (char) 34264).intern()).toString();
        int next = branchSeed + 85 - 1 - 1;
        branchState = next % 128;
        switch (next % 2 != 0 ? 0 : 1) {
            default:
                return str;
        }
    }
}
