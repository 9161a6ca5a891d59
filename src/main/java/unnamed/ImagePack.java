/*
 * Holds a set of small images read from a compact packed stream and rebuilds each one on demand as
 * a complete PNG byte array for Image.createImage. The constructor reads shared palettes with
 * optional transparency data, then per-image palette indices, sizes and compressed pixel data,
 * with every length in the variable-length form read by readPackShort. getImage copies a fixed
 * header template, patches size and colour type, recomputes the header CRC with calculateCRC32,
 * then appends palette, transparency, data and end chunks.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

class ImagePack {

    /**
     * PNG signature followed by an IHDR chunk template: width sits at offsets 16–19, height at
     * 20–23, bit depth 8 at 24, colour type at 25 and the header CRC at 29–32; getImage overwrites
     * size, colour type and CRC in its own copy.
     */
    static final byte[] baSygnatureIHDR = {/* signature */ -119, 80, 78, 71, 13, 10, 26, 10, /* IHDR, dlina */ 0, 0, 0, 13, 73, 72, 68, 82, /* shirina risunka */ 0, 0, 0, 13, /* wisota */ 0, 0, 0, 13, /* 8 bit Paletta, 3 rgb iz Palettu 6 rgba, 0 hz  0 priymenyaetsya vezde*/ 8, 3, 0, 0, 0, /* 4 bait CRC, k danim v IHDR */ 0, 0, 0, 0};
    static final byte[] baIEND = {0, 0, 0, 0, 73, 69, 78, 68, (byte)174, 0x42, 0x60, (byte)130};
    /**
     * Palette chunk bodies indexed by palette number; each body ends with four bytes used as the
     * chunk CRC, which is why getImage writes length minus 4 as the chunk length.
     */
    private byte[][] baPLTE;
    /**
     * Transparency bodies in the same layout as baPLTE; an entry stays null when the stream gives
     * length 0 for that palette.
     */
    private byte[][] baTRNS;
    public int imagesNum;
    /**
     * Palette number per image; a negative value means no palette, and the image is built as
     * colour type 6 instead of 3.
     */
    private byte[] baPal;
    private short[] saWidth;
    private short[] saHeihgt;
    private byte[][] baIDAT;

    ImagePack(InputStream in) {
        try {
            DataInputStream di = new DataInputStream(in);
            int i = 0;
            // The stream must start with this exact int and carry 9 in the last version byte;
            // otherwise every table stays null and imagesNum stays 0, so getImage returns null for
            // any index.
            if (di.readInt() != 1212631373) {
                return;
            }
            byte[] ver = {0, 0, 0, 0};
            di.read(ver);
            if (ver[3] != 9) {
                return;
            }
            baPLTE = new byte[i = readPackShort(di)][];
            baTRNS = new byte[i][];
            for (i = 0; i < baPLTE.length; ++i) {
                byte[] pal;
                int len = readPackShort(di);
                baPLTE[i] = pal = new byte[len];
                di.readFully(pal);
                len = readPackShort(di);
                if (len > 0) {
                    byte[] trans;
                    baTRNS[i] = trans = new byte[len];
                    di.readFully(trans);
                }
            }
            // One count sizes all per-image arrays; the stream then holds one palette byte per
            // image, then all width/height pairs, then all data blocks, in that order.
            baPal = new byte[imagesNum = i = readPackShort(di)];
            saWidth = new short[i];
            saHeihgt = new short[i];
            baIDAT = new byte[i][];
            di.readFully(baPal);
            for (i = 0; i < imagesNum; ++i) {
                saWidth[i] = (short) readPackShort(di);
                saHeihgt[i] = (short) readPackShort(di);
            }
            for (i = 0; i < imagesNum; ++i) {
                byte[] pack = new byte[readPackShort(di)];
                di.readFully(pack);
                baIDAT[i] = pack;
            }
        } catch (IOException e) {
            // On a read error the tables keep what was read so far; an image whose data block was
            // not reached keeps a null entry in baIDAT, which getImage answers with null.
            e.printStackTrace();
        }
    }

    Image getImage(int imgNum) {
        return getImage(imgNum, false);
    }

    Image getImage(int imgNum, boolean fWithPLtrns) {
        if (baIDAT == null || imgNum < 0 || imgNum >= baIDAT.length || baIDAT[imgNum] == null) {
            return null;
        }
        // Size is 33 bytes of signature and header, 8 bytes of length and type for each of the
        // palette, transparency and data chunks plus their bodies, and 12 for the end chunk; a
        // 48-byte palette, no transparency and 100 data bytes give 33+8+48+8+0+8+100+12 = 217.
        byte[] baData = new byte[33 + 8 + (baPal[imgNum] >= 0 && baPLTE[baPal[imgNum]] != null ? baPLTE[baPal[imgNum]].length : 0) + 8 + (baPal[imgNum] >= 0 && baTRNS[baPal[imgNum]] != null ? baTRNS[baPal[imgNum]].length : 0) + 8 + baIDAT[imgNum].length + 12];
        System.arraycopy(baSygnatureIHDR, 0, baData, 0, baSygnatureIHDR.length);
        // Only the low 16 bits of width and height are written; the upper two bytes of each field
        // stay zero from the template.
        baData[18] = (byte) (saWidth[imgNum] >> 8 & 255);
        baData[19] = (byte) (saWidth[imgNum] & 255);
        baData[22] = (byte) (saHeihgt[imgNum] >> 8 & 255);
        baData[23] = (byte) (saHeihgt[imgNum] & 255);
        baData[25] = baPal[imgNum] >= 0 ? (byte) 3 : 6;
        // The CRC covers the 4 type bytes and 13 data bytes of the header, offsets 12 to 28, and
        // is stored big-endian at 29–32.
        int crc = calculateCRC32(baData, 12, 17);
        baData[29] = (byte) (crc >> 24 & 255);
        baData[30] = (byte) (crc >> 16 & 255);
        baData[31] = (byte) (crc >> 8 & 255);
        baData[32] = (byte) (crc & 255);
        int ofset_pt = 33;
        if (baPal[imgNum] >= 0 && baPLTE[baPal[imgNum]] != null) {
            // The length excludes the four CRC bytes carried at the end of the stored body, so a
            // 52-byte body is written with length 48.
            baData[33] = (byte) (baPLTE[baPal[imgNum]].length - 4 >> 24 & 255);
            baData[34] = (byte) (baPLTE[baPal[imgNum]].length - 4 >> 16 & 255);
            baData[35] = (byte) (baPLTE[baPal[imgNum]].length - 4 >> 8 & 255);
            baData[36] = (byte) (baPLTE[baPal[imgNum]].length - 4 & 255);
            baData[37] = 80;
            baData[38] = 76;
            baData[39] = 84;
            baData[40] = 69;
            // The body starts at offset 41, right after length and type at 33–40, and its own last
            // four bytes end the chunk as its CRC.
            System.arraycopy(baPLTE[baPal[imgNum]], 0, baData, 40 + 1, baPLTE[baPal[imgNum]].length);
            ofset_pt += baPLTE[baPal[imgNum]].length + 8;
        }
        // Written only for images with a palette; the body follows the palette chunk, or the
        // header at 33 when the palette entry is null.
        if (baPal[imgNum] >= 0 && baTRNS[baPal[imgNum]] != null) {
            baData[ofset_pt++] = (byte) (baTRNS[baPal[imgNum]].length - 4 >> 24 & 255);
            baData[ofset_pt++] = (byte) (baTRNS[baPal[imgNum]].length - 4 >> 16 & 255);
            baData[ofset_pt++] = (byte) (baTRNS[baPal[imgNum]].length - 4 >> 8 & 255);
            baData[ofset_pt++] = (byte) (baTRNS[baPal[imgNum]].length - 4 & 255);
            baData[ofset_pt++] = 116;
            baData[ofset_pt++] = 82;
            baData[ofset_pt++] = 78;
            baData[ofset_pt++] = 83;
            System.arraycopy(baTRNS[baPal[imgNum]], 0, baData, ofset_pt, baTRNS[baPal[imgNum]].length);
            ofset_pt += baTRNS[baPal[imgNum]].length;
        }
        baData[ofset_pt++] = (byte) (baIDAT[imgNum].length - 4 >> 24 & 255);
        baData[ofset_pt++] = (byte) (baIDAT[imgNum].length - 4 >> 16 & 255);
        baData[ofset_pt++] = (byte) (baIDAT[imgNum].length - 4 >> 8 & 255);
        baData[ofset_pt++] = (byte) (baIDAT[imgNum].length - 4 & 255);
        baData[ofset_pt++] = 73;
        baData[ofset_pt++] = 68;
        baData[ofset_pt++] = 65;
        baData[ofset_pt++] = 84;
        System.arraycopy(baIDAT[imgNum], 0, baData, ofset_pt, baIDAT[imgNum].length);
        // The end chunk follows the data body directly; ofset_pt is advanced inside the same call.
        System.arraycopy(baIEND, 0, baData, ofset_pt += baIDAT[imgNum].length, baIEND.length);
        Image img = Image.createImage(baData, 0, baData.length);
        return img;
    }

    /**
     * Reads an unsigned value stored least significant 7 bits first, where a set top bit means
     * another byte follows: bytes 0x85, 0x02 give 5 | 2<<7 = 261, and a single byte 0x30 gives 48.
     */
    static int readPackShort(DataInputStream is) throws IOException {
        int b = is.readByte();
        if ((b & 128) != 0) {
            return b & 127 | readPackShort(is) << 7;
        }
        return b;
    }

    private static int[] crcTable;

    /**
     * Builds the table for the standard reflected CRC-32: each byte value is shifted through 8
     * rounds, xoring in the polynomial whenever the bit shifted out is 1.
     */
    private static final void makeCrcTable() {
        crcTable = new int[256];
        for (int n = 0; n < 256; ++n) {
            int c = n;
            for (int k = 0; k < 8; ++k) {
                if ((c & 1) != 0) {
                    c = -306674912 ^ c >>> 1;
                    continue;
                }
                c >>>= 1;
            }
            crcTable[n] = c;
        }
    }

    /**
     * Standard CRC-32 over data[off..off+len): builds the table on first use, starts from all
     * ones, folds in one byte per table lookup and inverts the result, as PNG chunk CRCs require.
     */
    private static final int calculateCRC32(byte[] data, int off, int len) {
        int crc = -1;
        if (ImagePack.crcTable == null) {
            ImagePack.makeCrcTable();
        }
        int i = off;
        while (i < off + len) {
            crc = ImagePack.crcTable[(data[i] ^ crc) & 255] ^ (crc >>> 8);
            ++i;
        }
        return crc ^ -1;
    }
}
