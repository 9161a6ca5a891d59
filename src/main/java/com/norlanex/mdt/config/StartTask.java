package com.norlanex.mdt.config;

final class StartTask implements Runnable
{
    // Opaque control-flow state.
    private static int flowCounter;
    private static int flowToggle;
    private static int[] keyWords;
    private ReportUploader starter;
    private ReportRequest request;
    
    static {
        StartTask.flowCounter = 0;
        StartTask.flowToggle = 1;
        StartTask.keyWords = new int[0];
    }
    
    StartTask(final ReportUploader starter, final ReportRequest request) {
        super();
        this.starter = starter;
        this.request = request;
    }
    
    @Override
    public final void run() {
        final int counter = StartTask.flowCounter;
        final int n = ((counter ^ 0x33 | counter & 0x33) << 1) - (counter ^ 0x33);
        StartTask.flowToggle = n % 128;
        if (n % 2 != 0) {}
        try {
            this.starter.enqueue(this.request);
        }
        catch (Throwable t) {
            final int[] encoded = {};
            final int n2 = StartTask.flowToggle + 101;
            StartTask.flowCounter = n2 % 128;
            int i;
            char[] obj;
            char[] array2;
            int[] array;
            if (n2 % 2 == 0) {
                i = 0;
                obj = new char[4];
                array2 = new char[24];
                array = StartTask.keyWords.clone();
            }
            else {
                i = 0;
                obj = new char[3];
                array2 = new char[6];
                array = StartTask.keyWords.clone();
            }
            // Deciphers the message two packed ints (four chars) at a time.
            while (i < 12) {
                final int n3 = StartTask.flowCounter + 55;
                StartTask.flowToggle = n3 % 128;
                if (n3 % 2 != 0) {}
                obj[0] = (char)(encoded[i] >> 16);
                obj[1] = (char)encoded[i];
                obj[2] = (char)(encoded[i + 1] >> 16);
                obj[3] = (char)encoded[i + 1];
                BlockCipher.cipherBlock(obj, array, false);
                array2[i << 1] = obj[0];
                array2[(i << 1) + 1] = obj[1];
                array2[(i << 1) + 2] = obj[2];
                array2[(i << 1) + 3] = obj[3];
                i += 2;
            }
            final String str = new String(array2, 0, 23);
            final int n4 = StartTask.flowToggle + 29;
            StartTask.flowCounter = n4 % 128;
            if (n4 % 2 == 0) {}
            str.intern();
            LogPrinter.initialize();
            return;
        }
        final int toggle = StartTask.flowToggle;
        final int n5 = ((toggle ^ 0x5F | toggle & 0x5F) << 1) - ~-((toggle | 0x5F) & ~(toggle & 0x5F)) - 1;
        StartTask.flowCounter = n5 % 128;
    }
}
