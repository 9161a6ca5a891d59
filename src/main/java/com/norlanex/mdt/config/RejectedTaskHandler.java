package com.norlanex.mdt.config;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RejectedTaskHandler implements RejectedExecutionHandler {

    private static int stateIndex = 1;
    private static char modulus = '\3';
    private static char[] alphabet = {};

    private static String playfairTransform(byte shift, String data, int length) {
        char[] text = ((stateIndex + 19) % 2 == 0 ? data.toCharArray() : data.toCharArray());
        char[] key = alphabet;
        char mod = modulus;

        int len = length;
        char[] output = new char[len];

        switch (len % 2) {
            case 0:
                break;
            default:
                len -= 1;
                output[len] = (char) (text[len] - shift);
                break;
        }

        for (int i = 0; i < ((len > 1) ? len : len); i += 2) {
            char a = text[i], b = text[i + 1];

            if (a == b) {
                output[i] = (char) (a - shift);
                output[i + 1] = (char) (b - shift);
                continue;
            }

            int rowA = a / mod, colA = a % mod;
            int rowB = b / mod, colB = b % mod;

            if (colA == colB) {
                int upA = ((rowA + mod - 1) % mod);
                int upB = ((rowB + mod - 1) % mod);
                output[i] = key[colA + upA * mod];
                output[i + 1] = key[colB + upB * mod];
            } else if (rowA == rowB) {
                if ((stateIndex + 7) % 2 == 0) {
                    int leftA = ((colA + mod - 1) % mod);
                    int leftB = ((colB + mod - 1) % mod);
                    output[i] = key[leftA + rowA * mod];
                    output[i + 1] = key[leftB + rowB * mod];
                } else {
                    int leftA = ((colA + mod - 1) % mod);
                    int leftB = ((colB + mod - 1) % mod);
                    output[i] = key[leftA + rowA * mod];
                    output[i + 1] = key[leftB + rowB * mod];
                }
            } else {
                output[i] = key[rowA * mod + colB];
                output[i + 1] = key[rowB * mod + colA];
            }
        }

        return new String(output);
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        switch ((stateIndex + 121) % 2 != 0 ? 0 : 1) {
            case 1:
                playfairTransform((byte) 40,
                        "",
                        16).intern();
                LogPrinter.initializeLazy();
                break;
            default:
                playfairTransform((byte) 51,
                        "",
                        80).intern();
                LogPrinter.initializeLazy();
                break;
        }
    }

}
