package com.norlanex.mdt.config;

final class RetryTask implements Runnable {
    private static long cipherKey = 618061034389531252L;
    private RemoteConfig remoteConfig;

    RetryTask(final RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void run() {
        try {
            RemoteConfig.access$3100(this.remoteConfig);
        }
        catch (Throwable t) {
            final char[] encoded = "".toCharArray();
            final char[] permuteChars = BlockCipher.permuteChars(RetryTask.cipherKey, encoded);
            // The first four chars seed the decoding of the rest.
            int i = 4;
            while (i < permuteChars.length) {
                permuteChars[i] ^= (char)((i - 4) * RetryTask.cipherKey ^ permuteChars[i % 4]);
                ++i;
            }
            new String(permuteChars, 4, permuteChars.length - 4).intern();
            LogPrinter.initialize();
        }
    }
}
