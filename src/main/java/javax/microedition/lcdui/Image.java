/*
 * Builds MIDP-style images on top of Android bitmaps: each static factory checks its arguments,
 * picks the concrete class, fills bitmap from a size, a stream, a named resource, another image, a
 * byte range or an ARGB array, then calls init(). For named resources the decoded bitmap may then
 * be redrawn into another pixel format through forcedConfig and convertBitmap. The accessors read
 * size, pixels and mutability straight from bitmap, so they need a factory to have set it first.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;

import java.io.IOException;

import javax.microedition.midlet.MidletAppConfig;

/**
 * Wraps an Android Bitmap in bitmap. When MidletAppConfig.ENABLE_OPENGL is set, every factory
 * returns a TextureImage instead, and it always calls init() once bitmap is assigned.
 */
public class Image
{
	public static final boolean CREATE_IMAGE_ALPHA_1 = true;
	public static final boolean CREATE_IMAGE_ALPHA_2 = true;
	public static final boolean CREATE_IMAGE_ALPHA_3 = true;
	public static final boolean CREATE_IMAGE_ALPHA_4 = true;
	public static final boolean CREATE_IMAGE_ALPHA_5 = false;
	/**
	 * Gates the pixel-format conversion that createImage(String) runs after decoding a named
	 * resource.
	 */
	public static final boolean CREATE_IMAGE_ALPHA_6 = true;
	
	/**
	 * Set only by createImage(String), to the resource name; stays null for images from the other
	 * factories.
	 */
	protected String sourceName;
	
	/**
	 * Null until a factory assigns it; getWidth, getHeight, getRGB and isMutable dereference it
	 * without a check.
	 */
	protected Bitmap bitmap;
	
	/**
	 * Holds whatever getGraphics returned last; each call replaces it.
	 */
	protected Graphics graphics;

	/**
	 * matrix, canvas and paint are static and shared by every factory call and by the bitmap conversion, so
	 * images created from several threads at once share one matrix and one canvas.
	 */
	private static Matrix matrix = new Matrix();
	
	private static volatile android.graphics.Canvas canvas = new android.graphics.Canvas();
	
	private static volatile Paint paint = new Paint();
	
	/**
	 * Shared options, used only by createImage(byte[], int, int) on API level 14 and above.
	 */
	private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	static
	{
		// A null preferred config lets the decoder choose the pixel format from the source data
		// instead of a fixed one.
		decodeOptions.inPreferredConfig = null;
	}

	/**
	 * Leaves every field null, so an instance is only usable once a factory or subclass has set
	 * bitmap.
	 */
	protected Image()
	{
		sourceName = null;
		bitmap = null;
		graphics = null;
	}

	// Returns the bitmap config forced for the given resource name, or null if none is configured
	protected static Config forcedConfig(String name)
	{
		// A null name, or a name on neither list, gives null. Matching is exact and
		// case-sensitive.
		if (name != null)
		{
			// The no-alpha list is checked first, so a name listed in both arrays gets RGB_565.
			if ( MidletAppConfig.NO_ALPHA_BITMAP_FILENAMES != null && MidletAppConfig.NO_ALPHA_BITMAP_FILENAMES.length > 0)
			{
				for (int i = 0; i < MidletAppConfig.NO_ALPHA_BITMAP_FILENAMES.length; i++)
				{
					if (name.equals(MidletAppConfig.NO_ALPHA_BITMAP_FILENAMES[i]))
						return Config.RGB_565;
				}
			}
			if ( MidletAppConfig.ALPHA_BITMAP_FILENAMES != null && MidletAppConfig.ALPHA_BITMAP_FILENAMES.length > 0)
			{
				for (int i = 0; i < MidletAppConfig.ALPHA_BITMAP_FILENAMES.length; i++)
				{
					if (name.equals(MidletAppConfig.ALPHA_BITMAP_FILENAMES[i]))
						return Config.ARGB_8888;
				}
			}
		}
		return null;
	}
	
	// Redraws the bitmap into a new one with the given config, optionally recycling the original
	protected static Bitmap convertBitmap(Bitmap bm, Config cfg, boolean recycle) 
	{
		// Null input or null target config hands back the input untouched.
		if (bm == null || cfg == null)
			return bm;
		boolean b16 = Config.RGB_565.equals(cfg);
		// No redraw when the bitmap already has the target config, when the target is not RGB_565
		// and the source config is unknown (null), or when the source is RGB_565, whatever the
		// target. Example: an ARGB_8888 source with cfg RGB_565 is redrawn; an RGB_565 source with
		// cfg ARGB_4444 comes back as is.
		if (cfg.equals(bm.getConfig()) || (!b16 && bm.getConfig() == null) || bm.getConfig() == Config.RGB_565)
			return bm;
		Bitmap old = bm;
		bm = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), cfg);
		// The shared canvas is repointed at the new bitmap, then the old one is drawn at 0,0 with
		// the shared paint, which copies its pixels into the new format.
		canvas.setBitmap(bm);
		canvas.drawBitmap(old, 0, 0, paint);
		// Recycle only when the caller drops the original; after recycling, the old bitmap can't
		// be drawn.
		if (recycle)
			old.recycle();
		return bm;
	}
	
	public static Image createImage(int width, int height) throws IllegalArgumentException
	{
		if (width < 1 || height < 1)
		{
			throw new IllegalArgumentException("wrong width or height");
		}
		Image imageNew;
		if (MidletAppConfig.ENABLE_OPENGL)
			imageNew = new TextureImage();
		else
			imageNew = new Image();
		
		// Mutable images start white (MIDP), as RGB_565, which has no alpha channel. createImageTr
		// gives a transparent start instead.
		imageNew.bitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
		imageNew.bitmap.eraseColor(0xFFFFFFFF);
		imageNew.init();
		return imageNew;
	}
	
	public static Image createImage(java.io.InputStream stream) throws NullPointerException, java.io.IOException
	{
		if (stream == null)
		{
			throw new NullPointerException("stream is null");
		}
		Image imageNew;
		if (MidletAppConfig.ENABLE_OPENGL)
			imageNew = new TextureImage();
		else
			imageNew = new Image();
		
		// decodeStream gives null for undecodable data, which is turned into an IOException. The
		// stream is left open here, unlike createImage(String).
		imageNew.bitmap = BitmapFactory.decodeStream(stream);
		if (imageNew.bitmap == null)
			throw new java.io.IOException("can't create bitmap");
		imageNew.init();
		return imageNew;
	}

	public static Image createImage(String name) throws java.io.IOException
	{
		if (name == null)
		{
			throw new NullPointerException("name is null");
		}
		java.io.InputStream stream = AndroidUtils.getResourceAsStream(name);
		// A null stream from getResourceAsStream is reported as an unreadable file.
		if (stream == null)
		{
			throw new java.io.IOException("can't read file " + name);
		}

		Image imageNew;
		if (MidletAppConfig.ENABLE_OPENGL)
			imageNew = new TextureImage();
		else
			imageNew = new Image();
		
		// The finally closes the stream even when decoding throws, before the null result is
		// checked.
		try
		{
			imageNew.bitmap = BitmapFactory.decodeStream(stream);
		} finally
		{
			stream.close();
		}

		if (imageNew.bitmap == null)
			throw new IOException("can't create bitmap");
		if (CREATE_IMAGE_ALPHA_6)
		{
			// With OpenGL, only TEXTURES_IMAGE_CONFIG decides: ARGB_4444 forces a redraw. Without
			// it, only names on the no-alpha list (forcedConfig gives RGB_565) are converted; a
			// match on the alpha list changes nothing here.
			if (MidletAppConfig.ENABLE_OPENGL)
			{
				if (Config.ARGB_4444.equals(MidletAppConfig.TEXTURES_IMAGE_CONFIG))
					imageNew.bitmap = convertBitmap(imageNew.bitmap, Config.ARGB_4444, true);
			} else
			{
				Config cfg = forcedConfig(name);
				if (Config.RGB_565.equals(cfg))
					imageNew.bitmap = convertBitmap(imageNew.bitmap, Config.RGB_565, true);
			}
		}
		imageNew.init();
		// Assigned after init(), so inside init() sourceName is still null.
		imageNew.sourceName = name;
		return imageNew;
	}

	public static Image createImage(Image source) throws NullPointerException
	{
		if (source == null)
		{
			throw new NullPointerException("source image is null");
		}
		if (MidletAppConfig.ENABLE_OPENGL)
		{
			
		}
		Image imageNew;
		if (MidletAppConfig.ENABLE_OPENGL)
			imageNew = new TextureImage();
		else
			imageNew = new Image();
		
		imageNew.bitmap = Bitmap.createBitmap(source.bitmap);
		imageNew.init();
		if (MidletAppConfig.ENABLE_OPENGL)
		{

		}
		return imageNew;
	}

	public static Image createImage(Image source, int x, int y, int width, int height, int transform)
	{
		if (source == null)
		{
			throw new NullPointerException("imageSrc is null");
		}

		if (width < 1 || height < 1)
		{
			throw new IllegalArgumentException("wrong width or height");
		}
		if (MidletAppConfig.ENABLE_OPENGL)
		{
			
		}

		Image imageNew;
		if (MidletAppConfig.ENABLE_OPENGL)
			imageNew = new TextureImage();
		else
			imageNew = new Image();
		
		// The shared static matrix is refilled for this transform, then applied while copying the
		// x, y, width, height region. Filtering is off, so no smoothing. Region bounds are left to
		// Bitmap.createBitmap to check.
		AndroidUtils.fillTransformMatrix(matrix, transform, 0, 0);
		imageNew.bitmap = Bitmap.createBitmap(source.bitmap, x, y, width, height, matrix, false);
		imageNew.init();
		if (MidletAppConfig.ENABLE_OPENGL)
		{
			
		}
		return imageNew;
	}

	public static Image createImage(byte[] bytes, int offset, int length)
	{
		if (bytes == null)
		{
			throw new NullPointerException("imageData is null");
		}
		Image imageNew;
		if (MidletAppConfig.ENABLE_OPENGL)
			imageNew = new TextureImage();
		else
			imageNew = new Image();
		
		// Below API 14 the overload without options is used. Offset and length are not checked
		// here.
		if (Build.VERSION.SDK_INT < 14)
			imageNew.bitmap = BitmapFactory.decodeByteArray(bytes, offset, length);
		else
			imageNew.bitmap = BitmapFactory.decodeByteArray(bytes, offset, length, decodeOptions);
		// Undecodable bytes give IllegalArgumentException rather than IOException.
		if (imageNew.bitmap == null)
			throw new IllegalArgumentException("can't create bitmap");
		imageNew.init();
		return imageNew;
	}

	public static Image createImageTr(int width, int height) throws IllegalArgumentException
	{
		if (width < 1 || height < 1)
		{
			throw new IllegalArgumentException("wrong width or height");
		}
		Image imageNew;
		if (MidletAppConfig.ENABLE_OPENGL)
			imageNew = new TextureImage();
		else
			imageNew = new Image();
		
		// Uses the configured texture format, not the RGB_565 of createImage(width, height).
		imageNew.bitmap = Bitmap.createBitmap(width, height, MidletAppConfig.TEXTURES_IMAGE_CONFIG); 
		imageNew.init();
		// Cleared to fully transparent only after init(), so init() runs before the clear.
		imageNew.bitmap.eraseColor(0);
		return imageNew;
	}
	
	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) throws NullPointerException, IllegalArgumentException, ArrayIndexOutOfBoundsException
	{
		if (rgb == null)
		{
			throw new NullPointerException("rgb is null");
		}
		if (width < 1 || height < 1)
		{
			throw new IllegalArgumentException("wrong width or height");
		}
		// The array needs at least width * height entries. Example: width 4, height 3 needs 12.
		if (rgb.length < width * height)
		{
			throw new ArrayIndexOutOfBoundsException("wrong rgb.length");
		}

		Image imageNew;
		if (MidletAppConfig.ENABLE_OPENGL)
			imageNew = new TextureImage();
		else
			imageNew = new Image();
		
		// Without processAlpha the RGB_565 bitmap keeps no alpha, so a pixel such as 0x80FF0000 is
		// stored as opaque red.
		imageNew.bitmap = Bitmap.createBitmap(rgb, width, height, processAlpha ? Config.ARGB_8888 : Config.RGB_565);
		imageNew.init();
		return imageNew;
	}

	/**
	 * Hook run by every factory right after bitmap is set. It does nothing in this class.
	 */
	protected void init()
	{
	}

	public Graphics getGraphics()
	{
		// A new one each time: origin 0,0, the whole image as clip, black (MIDP).
		graphics = new GraphicsImage(this);
		return graphics;
	}

	public int getHeight()
	{
		return bitmap.getHeight();
	}

	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalArgumentException, NullPointerException
	{
		if (rgbData == null)
		{
			throw new NullPointerException("rgbData is null");
		}
		// Only the null array and a scanlength shorter than width are checked here. Offset, region
		// and array bounds are left to getPixels.
		if (scanlength < width)
		{
			throw new IllegalArgumentException("scanlength < width");
		}
		bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}

	public int getWidth()
	{
		return bitmap.getWidth();
	}

	public boolean isMutable()
	{
		// Mirrors the bitmap's own flag, so the answer depends on how the factory built the
		// bitmap.
		return bitmap.isMutable();
	}
}
