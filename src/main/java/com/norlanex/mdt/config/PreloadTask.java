package com.norlanex.mdt.config;

final class PreloadTask implements Runnable {
    private static int counterA = 0;
    private static int counterB = 1;
    private static int counterC = 0;
    private static long key = -4704794946281528481L;
    private static char zero = '\0';

    private ResultCache host;

    @Override
    public final void run() {
        host.setWebView(new ScriptWebView(ContextProvider.getContext()));
        String decryptedString =
                ((String) decryptString('\u6e1b', (String) "", (String) "", 0, ((String) ""))).intern();
        decryptString('\0', (String) "", (String) "", 0, ((String) "")).intern();
        LogPrinter.log(decryptedString);
        int i = ((counterB + 48) - 1);
        counterA = i % 128;
        switch (i % 2 != 0 ? 1 : 0) {
            default:
                return;
        }
    }

    PreloadTask(ResultCache resultCache) {
        this.host = resultCache;
    }

    private static String decryptString(char c, String str, String str2, int i, String str3) {
        char[] charArray = ((String) str3).toCharArray();
        int i2 = (counterA + 27);
        counterB = i2 % 128;
        char[] charArray2;
        if (i2 % 2 == 0) {
            charArray2 = str2.toCharArray();
        } else {
            charArray2 = str2.toCharArray();
        }
        char[] charArray3 = (char[]) charArray2;
        int i3 = counterB + 61;
        counterA = i3 % 128;
        char[] charArray4;
        if (i3 % 2 != 0) {
            charArray4 = str.toCharArray();
            try {
                ((PreloadTask) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        } else {
            charArray4 = str.toCharArray();
        }
        char[] charArray5 = (char[]) charArray4;
        char[] clone = (char[]) charArray.clone();
        char[] cArr = (char[]) charArray5.clone();
        clone[0] = (char) (clone[0] ^ ((char) c));
        cArr[2] = (char) ((char) cArr[2]);
        int length = charArray3.length;
        char[] cArr2 = new char[length];
        int i5 = counterA + 55;
        counterB = i5 % 128;
        int i6;
        if (i5 % 2 == 0) {
            i6 = 0;
        } else {
            i6 = 0;
        }
        while (i6 < length) {
            int i7 = counterA + 101;
            counterB = i7 % 128;
            if (i7 % 2 == 0) {
            }
            BlockCipher.mixBlock(clone, cArr, i6);
            cArr2[i6] = (char) (int) (charArray3[i6] ^ clone[(i6 + 3) % 4] ^ key);
            i6++;
        }
        return new String(cArr2);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
