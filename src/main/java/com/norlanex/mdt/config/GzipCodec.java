/*
 * Compresses and decompresses whole byte arrays in memory with the JDK gzip streams. gzip writes
 * through a GZIPOutputStream into a byte buffer, and gunzip reads a GZIPInputStream in chunks into
 * a buffer. Failures call decipher, discard its result and call LogPrinter.initialize instead of
 * throwing, except that gunzip rethrows non-Exception Throwables.
 */
package com.norlanex.mdt.config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩辅助类
 *
 */
public final class GzipCodec {

    // Decodes a one-character obfuscated string constant by shifting its char down by 64.
    private static String decipher(byte b, String s, int mode) {

        char[] cs = s.toCharArray();
        char[] buf = new char[1];

        // Only the first char of s is used, b and mode are ignored, and an empty s throws here.
        buf[0] = (char) (cs[0] - 64);

        return new String(buf);
    }

    /**
     * <p><code>gzip</code> a byte array.
     *
     * @param bytes byte array to be <code>gzip</code>ed

     * @return a <code>gzip</code>ed byte array

     */
    public static byte[] gzip(final byte[] bytes) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        OutputStream os = null;

        try {
            os = new GZIPOutputStream(baos);

            os.write(bytes);

            // Closing finishes the stream so the gzip trailer is in baos before it is copied.
            // Copying earlier would give a truncated stream.
            os.close();

        } catch (IOException e) {

            decipher((byte) 64, "\u0087", 1).intern();

            LogPrinter.initialize();

        }

        // After an IOException this returns whatever bytes reached baos, possibly an incomplete
        // stream.
        return baos.toByteArray();

    }

    /**
     * <p> <code>gunzip</code> a byte array.
     *
     * @param binaryFile a <code>gzip</code>ed byte array

     * @return a <code>gunzip</code>ed byte array or null

     */
    public static byte[] gunzip(final byte[] binaryFile) {
        // Null or empty input yields null, not an empty array.
        if (binaryFile == null || binaryFile.length == 0) {
            return null;
        }

        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        GZIPInputStream gis = null;
        byte[] decompressed = null;


        try {
            bais = new ByteArrayInputStream(binaryFile);
            baos = new ByteArrayOutputStream();
            gis = new GZIPInputStream(bais);

            byte[] buf = new byte[1024];

            int count;

            // Each call reads up to 1024 bytes and only count bytes are appended, so a short last
            // read adds no stale buffer contents.
            while ((count = gis.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, count);

            }

        } catch (Exception e) {

            decipher((byte) 64, "\u0087", 1).intern();

            LogPrinter.initialize();

            // Close what was opened and keep whatever has been decompressed so far
            try {
                if (gis != null) {
                    gis.close();
                }
                if (bais != null) {
                    bais.close();
                }
                if (baos != null) {
                    // Partial output is copied before closing, but if gis or bais failed to close,
                    // this step is skipped and null is returned.
                    decompressed = baos.toByteArray();
                    baos.flush();
                    baos.close();
                }
            } catch (Exception closeError) {
                decipher((byte) 64, "\u0087", 1).intern();

                LogPrinter.initialize();
            }

            return decompressed;

        } catch (Throwable t) {

            // Throwables that are not Exceptions, such as Errors, still get the streams closed but
            // are rethrown.
            try {
                if (gis != null) {
                    gis.close();
                }
                if (bais != null) {
                    bais.close();
                }
                if (baos != null) {
                    baos.toByteArray();
                    baos.flush();
                    baos.close();
                }
            } catch (Exception closeError) {
                decipher((byte) 64, "\u0087", 1).intern();

                LogPrinter.initialize();

                throw t;
            }

            throw t;
        }

        try {
            gis.close();

            bais.close();

            // The copy comes after both closes, so a failing close leaves decompressed null even
            // after a full read.
            decompressed = baos.toByteArray();

            baos.flush();

            baos.close();

        } catch (Exception e) {

            decipher((byte) 64, "\u0087", 1).intern();

            LogPrinter.initialize();

        }

        return decompressed;

    }
}
