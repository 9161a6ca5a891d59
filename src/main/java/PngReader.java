/*
 * Decodes a byte array into an Image, or returns null if decoding throws.
 */
import javax.microedition.lcdui.Image;

class PngReader {
	public static Image createImage( byte []t ) {
		Image image = null;
		try{
			image = Image.createImage(t, 0,t.length);
		} catch( Exception e ) {}
		return image;
	}
}
