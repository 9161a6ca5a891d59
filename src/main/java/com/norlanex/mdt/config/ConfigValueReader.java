/*
 * Reads a text file kept in the app's files directory and returns the substring that follows a
 * marker in it, or an empty string when the file, the marker or the text is missing. readValue
 * builds the file path and every marker and terminator from strings passed through decode, which
 * deciphers them with BlockCipher and the four static keys. Both methods also update two static
 * counters shared across calls, reducing each new value modulo 128 and testing its parity; only
 * the test inside the first-marker case picks between two code forms, and both give the same
 * start.
 */
package com.norlanex.mdt.config;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ConfigValueReader {
    /**
     * Shared by decode and readValue; from these starting values the first decode call sets
     * secondaryCounter to (0 + 101) % 128 = 101.
     */
    private static int primaryCounter = 0;
    private static int secondaryCounter = 1;
    private static char fourthKey = '\ud9f5';
    private static char thirdKey = '\u67bf';
    private static char secondKey = '\u16c9';
    /**
     * The four keys are passed to every decipherBlock call in the order first, second, third,
     * fourth.
     */
    private static char firstKey = '\u4bee';

    // Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
    private static String decode(String ciphertext) {
        int start = primaryCounter + 101;
        secondaryCounter = start % 128;
        if (start % 2 == 0) {
        }
        char[] chars = ciphertext.toCharArray();
        int afterCopy = primaryCounter + 101;
        secondaryCounter = afterCopy % 128;
        if (afterCopy % 2 == 0) {
        }
        char[] input = chars;
        char[] output = new char[input.length];
        char[] block = new char[2];
        int index = 0;
        // Reads index + 1 each pass, so the ciphertext must have an even length.
        while (index < input.length) {
            int loopStep = secondaryCounter + 101;
            primaryCounter = loopStep % 128;
            if (loopStep % 2 != 0) {
            }
            block[0] = input[index];
            block[1] = input[index + 1];
            // The block array is reused and deciphered in place, so its two chars are copied out
            // before the next pair overwrites them.
            BlockCipher.decipherBlock(block, firstKey, secondKey, thirdKey, fourthKey);
            output[index] = block[0];
            output[index + 1] = block[1];
            index += 2;
            int loopEnd = primaryCounter + 95;
            secondaryCounter = loopEnd % 128;
            if (loopEnd % 2 == 0) {
            }
        }
        return new String(output, 1, output[0]);
    }

    // Reads a file from the app's files directory and extracts the value that follows
    // the first of three markers found in it.
    public static String readValue(Context context) {
        String value = "";
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        InputStream fileInputStream = null;
        try {
            // The decoded suffix is appended straight onto the absolute directory path with no
            // separator added here.
            File file = new File(new StringBuilder()
                    .append(context.getFilesDir().getAbsolutePath())
                    .append(decode("").intern()).toString());
            if (file.exists()) {
                StringBuilder stringBuilder = new StringBuilder();
                fileInputStream = new FileInputStream(file);
                inputStreamReader = new InputStreamReader(fileInputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                String readLine = bufferedReader.readLine();
                int step = primaryCounter + 69 - 1;
                int next = (step << 1) + ~step;
                secondaryCounter = next % 128;
                if (next % 2 == 0) {
                }
                // readLine drops line terminators, so all lines are joined into one string and a
                // marker split across lines can still be found.
                while (readLine != null) {
                    int current = secondaryCounter;
                    // (c & 0x21 | c ^ 0x21) equals c | 0x21, so sum is current + 33; with current
                    // at 101 it is 134 and primaryCounter becomes 6.
                    int sum = (current & 0x21 | current ^ 0x21) + (current & 0x21);
                    primaryCounter = sum % 128;
                    if (sum % 2 != 0) {
                    }
                    stringBuilder.append(readLine);
                    readLine = bufferedReader.readLine();
                    int after = secondaryCounter + 37;
                    primaryCounter = after % 128;
                }
                bufferedReader.close();
                fileInputStream.close();
                String content = stringBuilder.toString();
                if (content.contains(decode("").intern())) {
                    int current = secondaryCounter;
                    int sum = (current | 0x7b) + (current & 0x7b);
                    primaryCounter = sum % 128;
                    if (sum % 2 != 0) {
                    }
                    // All three marker positions are looked up first; the if-chain below uses only
                    // the first one found, in the order first, second, third.
                    int firstIndex = content.indexOf(decode("").intern());
                    int secondIndex = content.indexOf(decode("").intern());
                    int thirdIndex = content.indexOf(decode("").intern());
                    if (firstIndex != -1) {
                        int base = primaryCounter;
                        int masked = base & 0x41;
                        int negated = -(base & 0x41 | base ^ 0x41);
                        int choice = ((-negated | masked) << 1) - (-negated ^ masked);
                        secondaryCounter = choice % 128;
                        // The counter parity picks one of two forms; both start the value 13 characters past the first marker.
                        if (choice % 2 == 0) {
                            int begin = firstIndex + 12;
                            String tail = content.substring(begin, content.length());
                            // The value ends just before the first terminator in the tail; it is
                            // cut from the tail, not the whole content.
                            value = tail.substring(1, tail.indexOf(decode("").intern()));
                        } else {
                            // (x ^ 13) + ((x & 13) << 1) equals x + 13; with firstIndex 4 the
                            // value starts at 17, as in the other branch, where 16 plus the
                            // skipped char also gives 17.
                            int begin = (firstIndex ^ 0xd) + ((firstIndex & 0xd) << 1);
                            String tail = content.substring(begin, content.length());
                            value = tail.substring(0, tail.indexOf(decode("").intern()));
                        }
                        int afterCounter = primaryCounter;
                        int partial = (afterCounter | 0x10) + (afterCounter & 0x10);
                        int finalStep = ((partial | 0xffffffff) << 1) - ~partial;
                        secondaryCounter = finalStep % 128;
                        if (finalStep % 2 == 0) {
                        }
                    } else if (secondIndex != -1) {
                        int base = secondaryCounter;
                        int mixed = ((base & 0x3b) << 1) + (base & ~0x3b | ~base & 0x3b);
                        primaryCounter = mixed % 128;
                        if (mixed % 2 != 0) {
                        }
                        int high = (secondIndex ^ 0xd | secondIndex & 0xd) << 1;
                        int low = -(~(secondIndex & 0xd) & (secondIndex | 0xd));
                        // high is 2 * (s | 13) and low is -(s ^ 13), and their sum is s + 13; with
                        // secondIndex 10 the value starts at 23.
                        int begin = (high | low) + (high & low);
                        String tail = content.substring(begin, content.length());
                        value = tail.substring(0, tail.indexOf(decode("").intern()));
                        int afterCounter = primaryCounter;
                        int common = afterCounter & 0x4b;
                        int either = afterCounter | 0x4b;
                        int finalStep = ((either & common) << 1) + (common ^ either);
                        secondaryCounter = finalStep % 128;
                        if (finalStep % 2 == 0) {
                        }
                    } else if (thirdIndex != -1) {
                        int base = primaryCounter;
                        int mixed = ((base & 0x55) << 1) + (base ^ 0x55);
                        secondaryCounter = mixed % 128;
                        if (mixed % 2 == 0) {
                        }
                        int shifted = thirdIndex + 13 - 1;
                        // (x << 1) + ~x equals x - 1, so begin is thirdIndex + 11; with thirdIndex
                        // 5, shifted is 17 and begin is 16.
                        int begin = ((shifted & ~0) << 1) + ~shifted;
                        String tail = content.substring(begin, content.length());
                        value = tail.substring(0, tail.indexOf(decode("").intern()));
                        int finalStep = primaryCounter + 62 - 1;
                        secondaryCounter = finalStep % 128;
                        if (finalStep % 2 == 0) {
                        }
                    }
                }
            }
            int closing = secondaryCounter + 87;
            primaryCounter = closing % 128;
            if (closing % 2 != 0) {
            }
        } catch (Exception e) {
            decode("").intern();
            LogPrinter.initialize();
        } finally {
            // Runs on every path; each reference is still null if the file did not exist or
            // opening failed before it was assigned.
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(inputStreamReader);
            IoUtils.closeQuietly(fileInputStream);
        }
        int last = primaryCounter;
        int doubled = (last ^ 0x71 | last & 0x71) << 1;
        int exclusive = (last | 0x71) & ~(last & 0x71);
        int result = ((-exclusive | doubled) << 1) - (-exclusive ^ doubled);
        secondaryCounter = result % 128;
        if (result % 2 == 0) {
        }
        // Empty when the file is absent or the content lacks the required markers.
        return value;
    }
}
