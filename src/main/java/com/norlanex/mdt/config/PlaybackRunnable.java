package com.norlanex.mdt.config;

final class PlaybackRunnable
        implements Runnable {
    private ReportScheduler2 owner;

    PlaybackRunnable(ReportScheduler2 owner) {
        this.owner = owner;
    }
    private static int turnCounter = 0;
    private static int stepCounter = 1;
    private static char gridSize = 4;

    private static char[] grid = {};
    private static String decodeString(String s, int offset, byte key) {
        int p = turnCounter + 27;
        stepCounter = p % 128;
        int q = stepCounter + 59;
        turnCounter = q % 128;
        char[] temp;
        switch (q % 2 == 0 ? 5 : 11) {
            case 5: {
                temp = (s).toCharArray();
                break;
            }
            default: {
                temp = (s).toCharArray();
            }
        }
        char[] tempChars = temp;

        char[] Y = grid;
        char X = gridSize;
        char[] ret = new char[25];
        ret[24] = (char) (tempChars[24] - 78);
        int pos = 0;
        while (pos < 24) {
            boolean flag = tempChars[pos] == tempChars[pos + 1];
            switch (flag ? 77 : 1) {
                case 77: {
                    ret[pos] = (char) (tempChars[pos] - 78);
                    ret[pos + 1] = (char) (tempChars[pos + 1] - 78);
                    break;
                }
                default: {
                    int row1 = tempChars[pos] / X;
                    int col1 = tempChars[pos] % X;
                    int row2 = tempChars[pos + 1] / X;
                    int col2 = tempChars[pos + 1] % X;
                    if (col1 != col2) {
                        boolean sameRow = row1 == row2;
                        switch (sameRow ? 70 : 13) {
                            case 13: {
                                ret[pos] = Y[row1 * X + col2];
                                ret[pos + 1] = Y[col1 + row2 * X];
                                break;
                            }
                            default: {
                                col1 = (col1 + X - 1) % X;
                                col2 = (col2 + X - 1) % X;
                                ret[pos] = Y[col1 + row1 * X];
                                ret[pos + 1] = Y[col2 + row2 * X];
                            }
                        }
                        break;
                    }
                    int step = stepCounter + 59;
                    turnCounter = step % 128;
                    if (step % 2 == 0);
                    row1 = (row1 + X - 1) % X;
                    row2 = (row2 + X - 1) % X;
                    ret[pos] = Y[row1 * X + col1];
                    ret[pos + 1] = Y[row2 * X + col2];
                }
            }
            pos += 2;
            int next = turnCounter + 1;
            stepCounter = next % 128;
            if (next % 2 != 0);
        }
        return new String(ret);
    }
    @Override
    public final void run() {
        int current = turnCounter;
        int xorPart = (current & 33 ^ -1) & (current | 33);
        int andPart = current & 33;
        int sum = (andPart << 1) + xorPart;
        stepCounter = sum % 128;
        try {
            switch (sum % 2 == 0 ? 'J' : ' ') {
                case 'J': {
                    ReportScheduler2.access$3100(this.owner).start();
                    break;
                }
                default: {
                    ReportScheduler2.access$3100(this.owner).start();
                    break;
                }
            }
        } catch (Throwable error) {
            PlaybackRunnable.decodeString("", 25, (byte) 78).intern();
            LogPrinter.logError();
            return;
        }
        int after = turnCounter + 18;
        stepCounter = (after - 1) % 128;
        if (after % 2 != 0) {
        }
    }
}
