/*
 * Decodes an encoded image from a byte array, returning null instead of throwing on failure.
 */
package unnamed;

import javax.microedition.lcdui.Image;

class PngReader {
	public static Image createImage(byte[] data) {
		try {
			return Image.createImage(data, 0, data.length);
		} catch (Exception e) {
			return null;
		}
	}
}
