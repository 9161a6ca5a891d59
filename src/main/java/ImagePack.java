/*
 * Parses a packed archive of palettes and compressed image data from a stream, then rebuilds a
 * standalone PNG byte array for one image on request and decodes it with Image.createImage. The
 * constructor reads every count and length with readPackShort into parallel per-palette and
 * per-image arrays. getImage joins the header template, optional palette and transparency chunks,
 * the image data and the trailer, and checksums the patched header with the lazily built CRC
 * table.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

class ImagePack {
	
	/**
	 * Built on the first calculateCRC32 call and reused by every later one.
	 */
	private static int[] crcTable;
	
	/**
	 * Copied to the start of every image; getImage overwrites bytes 18, 19, 22, 23 and 25 and the
	 * CRC at 29..32 for each image.
	 */
	static final byte baSygnatureIHDR[] = { (byte) 0x89, (byte) 0x50,
			(byte) 0x4E, (byte) 0x47, (byte) 0x0d, (byte) 0x0a, (byte) 0x1a,
			(byte) 0x0a, (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0d,
			(byte) 0x49, (byte) 0x48, (byte) 0x44, (byte) 0x52, (byte) 0x0,
			(byte) 0x0, (byte) 0x0, (byte) 13, (byte) 0x0, (byte) 0x0,
			(byte) 0x0, (byte) 13, (byte) 0x8, (byte) 0x3, 
			(byte) 0x0, (byte) 0x0, (byte) 0x0, 
			(byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0,	
			 };

	static final byte baIEND[] = { (byte) 0x0, (byte) 0x0, (byte) 0x0,
			(byte) 0x0, (byte) 0x49, (byte) 0x45, (byte) 0x4E, (byte) 0x44,
			(byte) 0xAE, (byte) 0x42, (byte) 0x60, (byte) 0x82 };

	/**
	 * Stored chunk payloads; getImage writes each length minus 4 as the chunk length, so every
	 * blob carries its own trailing 4-byte CRC, as the baIDAT blobs do.
	 */
	private byte baPLTE[][];
	/**
	 * Null when the stored length is 0, in which case getImage writes no transparency chunk.
	 */
	private byte baTRNS[][];
	public int imagesNum;
	/**
	 * Signed palette index per image; a negative value means no palette and colour type 6.
	 */
	private byte baPal[];
	private short saWidth[];
	private short saHeihgt[];
	private byte baIDAT[][];
	

	/**
	 * Only the expected magic with version byte 3 equal to 9 is parsed; otherwise every array
	 * stays null and getImage returns null for any index. Layout: palette count, each palette's
	 * data and transparency bytes each with a length prefix, image count, one palette byte per
	 * image, width/height pairs, then the image data, each with a length prefix.
	 */
	ImagePack(InputStream is) {
		try {
			DataInputStream dis = new DataInputStream(is);

			if (dis.readInt() == 0x4847494D) {// "HGIM"
				byte version[] = { 0, 0, 0, 0 };
				dis.read(version);
				if (version[3] == 9) {

					int palettesNum = readPackShort(dis);

					baPLTE = new byte[palettesNum][];
					baTRNS = new byte[palettesNum][];

					int len;
					for (int i = 0; i < palettesNum; i++) {
						len = readPackShort(dis);
						baPLTE[i] = new byte[len];
						dis.readFully(baPLTE[i]);

						len = readPackShort(dis);
						if (len > 0) {
							baTRNS[i] = new byte[len];
							dis.readFully(baTRNS[i]);
						}

					}

					imagesNum = readPackShort(dis);

					baPal = new byte[imagesNum];
					saWidth = new short[imagesNum];
					saHeihgt = new short[imagesNum];
					baIDAT = new byte[imagesNum][];

					dis.readFully(baPal);

					for (int i = 0; i < imagesNum; i++) {
						saWidth[i] = (short) readPackShort(dis);
						saHeihgt[i] = (short) readPackShort(dis);
					}

					for (int i = 0; i < imagesNum; i++) {
						len = readPackShort(dis);
						byte data[] = new byte[len];
						dis.readFully(data);
						baIDAT[i] = data;

					}

				}
			}
		} catch (IOException e) {
			// The error is only logged; getImage's null check on baIDAT[index] skips images that
			// were never read.
			e.printStackTrace();
		}
	}

	
	Image getImage(int index) {
		return getImage(index, false);
	}

	/**
	 * deleteFromCash is not read here. Returns null for an index outside the image range or an
	 * image the pack could not read.
	 */
	Image getImage(int index, boolean deleteFromCash) {
		Image image = null;

		if (baIDAT == null || index < 0 || index >= baIDAT.length || baIDAT[index] == null) {
			return null;
		}

		// Size is the PLTE payload plus 8 for length and type, the 33-byte template, the optional
		// tRNS chunk counted the same way, IDAT plus 8, and the trailer. Example: a 13-byte
		// palette blob adds 21 bytes.
		int length = 0;
		if (baPal[index] >= 0 && baPLTE[baPal[index]] != null) {
			length = baPLTE[baPal[index]].length;
			length += 8;
		}

		length += 25; // IHDR
		length += 8;
		if (baPal[index] >= 0 && baTRNS[baPal[index]] != null) {
			length += 8;
			length += baTRNS[baPal[index]].length;
		}// tRNS

		length += (baIDAT[index].length + 8) + baIEND.length;

		byte[] baImage = new byte[length];

		System.arraycopy(baSygnatureIHDR, 0, baImage, 0, baSygnatureIHDR.length);
		
		
		// Width and height go into the low two bytes of their big-endian fields; the upper two
		// bytes stay zero from the template.
		baImage[18] = (byte)((saWidth[index] >> 8) & 0xff);
		baImage[19] = (byte)(saWidth[index] & 0xff);
		baImage[22] = (byte)((saHeihgt[index] >> 8 )& 0xff);
		baImage[23] = (byte)(saHeihgt[index] & 0xff);
		
		// PNG colour type: 3 for indexed images, 6 for truecolour with alpha.
		baImage[25] = (byte)(baPal[index]>=0? 3 : 6);
		// The CRC spans the type and 13 data bytes (12..28), so it must come after the width,
		// height and colour-type patches; it is stored big-endian at 29..32.
		int crc32 = calculateCRC32(baImage, 12, 17);
		baImage[29] = (byte) ((crc32 >> 24) & 0xff);
		baImage[30] = (byte) ((crc32 >> 16) & 0xff);
		baImage[31] = (byte) ((crc32 >> 8) & 0xff);
		baImage[32] = (byte) (crc32 & 0xff);
		
		int pos = 33;
		if (baPal[index] >= 0) {
			if (baPLTE[baPal[index]] != null) {
				baImage[pos++] = (byte) (((baPLTE[baPal[index]].length - 4) >> 24) & 0xff);
				baImage[pos++] = (byte) (((baPLTE[baPal[index]].length - 4) >> 16) & 0xff);
				baImage[pos++] = (byte) (((baPLTE[baPal[index]].length - 4) >> 8) & 0xff);
				baImage[pos++] = (byte) ((baPLTE[baPal[index]].length - 4) & 0xff);

				baImage[pos++] = (byte) 0x50;
				baImage[pos++] = (byte) 0x4C;
				baImage[pos++] = (byte) 0x54;
				baImage[pos++] = (byte) 0x45;
				System.arraycopy(baPLTE[baPal[index]], 0, baImage, pos,
						baPLTE[baPal[index]].length);
				pos += baPLTE[baPal[index]].length;
			}

			if (baTRNS[baPal[index]] != null) {
				baImage[pos++] = (byte) (((baTRNS[baPal[index]].length - 4) >> 24) & 0xff);
				baImage[pos++] = (byte) (((baTRNS[baPal[index]].length - 4) >> 16) & 0xff);
				baImage[pos++] = (byte) (((baTRNS[baPal[index]].length - 4) >> 8) & 0xff);
				baImage[pos++] = (byte) ((baTRNS[baPal[index]].length - 4) & 0xff);

				baImage[pos++] = (byte) 0x74;
				baImage[pos++] = (byte) 0x52;
				baImage[pos++] = (byte) 0x4E;
				baImage[pos++] = (byte) 0x53;
				System.arraycopy(baTRNS[baPal[index]], 0, baImage, pos,
						baTRNS[baPal[index]].length);
				pos += baTRNS[baPal[index]].length;
			}

		}

		baImage[pos++] = (byte) (((baIDAT[index].length - 4) >> 24) & 0xff);
		baImage[pos++] = (byte) (((baIDAT[index].length - 4) >> 16) & 0xff);
		baImage[pos++] = (byte) (((baIDAT[index].length - 4) >> 8) & 0xff);
		baImage[pos++] = (byte) ((baIDAT[index].length - 4) & 0xff);

		baImage[pos++] = (byte) 0x49;
		baImage[pos++] = (byte) 0x44;
		baImage[pos++] = (byte) 0x41;
		baImage[pos++] = (byte) 0x54;

		System.arraycopy(baIDAT[index], 0, baImage, pos, baIDAT[index].length);
		pos += baIDAT[index].length;

		System.arraycopy(baIEND, 0, baImage, pos, baIEND.length);
		pos += baIEND.length;
	
		image = Image.createImage(baImage, 0, baImage.length);
	
		return image;
	}

	/**
	 * Variable-length value: each byte gives its low 7 bits, and a set high bit means another byte
	 * follows with the next 7 bits. Example: 0x96 0x01 gives 0x16 | (1 << 7) = 150.
	 */
	static int readPackShort(DataInputStream dis) throws IOException {

		int iRet = (int) dis.readByte();
		if ((iRet & 0x80) != 0) {

			iRet &= 0x7f;

			iRet |= (readPackShort(dis) << 7);
		}

		return iRet;
	}

	/**
	 * Standard reflected CRC-32 table with polynomial 0xedb88320, as PNG chunks use.
	 */
	private static final void makeCrcTable() { /* make the table for a fast crc */

		crcTable = new int[256];

		int c;
		for (int n = 0; n < 256; n++) {
			c = n;
			for (int k = 0; k < 8; k++)
				if ((c & 1) != 0)
					c = (int) (0xedb88320 ^ (c >>> 1));
				else
					c = c >>> 1;
			crcTable[n] = c;
		}
	}

	/**
	 * Starts from all ones, folds in one byte per table lookup and inverts the result.
	 */
	private static final int calculateCRC32(byte[] _array, int _startpos,
			int _len) {

		if (crcTable == null)
			makeCrcTable();

		int n;
		int c;
		c = -1;
		int i_end = _startpos + _len;
		for (n = _startpos; n < i_end; n++) {
			c = crcTable[(_array[n] ^ c) & 0xff] ^ (c >>> 8);
		}

		return c ^ 0xffffffff;
	}

}
