// Makes the word pictures on the icon buttons: src/main/assets/pngs/a<N>.png, one short word each,
// rasterised from the machine's DejaVu Sans Condensed Bold, a fill colour with a one-pixel outline,
// cropped to the ink, as an 8-bit palette PNG. tools/make_anim.py writes the picture nodes that show them (PicIndex N) and
// centres each on its shape by the PNG's size, so run this first. Run from the project root:
//   java tools/make_words.java

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.File;
import javax.imageio.ImageIO;

public class make_words {

	static final String TTF = "/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf";
	static final String OUT_DIR = "src/main/assets/pngs/";
	static final int LEVELS = 7;     // alpha levels and fill/outline mixes of the palette

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		new File(OUT_DIR).mkdirs();
		//   N  word     px  fill      outline     on
		make(0, "OK",    14, 0x103010, 0xE0FFE0);   // Icon_Accept, green
		make(1, "Back",  14, 0xFFFFFF, 0x401010);   // Icon_Back, red (also the name grid's erase item)
		make(2, "Enter", 14, 0x3C3214, 0xFFF5C8);   // Icon_Entry, yellow
		make(3, "Sync",  14, 0xFFFFFF, 0x142850);   // Icon_Sync, blue
		make(4, "Prev",  13, 0x5A3C0A, 0xFFF0AA);   // BookWindow_PrevPageButton, gold
		make(5, "Next",  13, 0x5A3C0A, 0xFFF0AA);   // BookWindow_NextPageButton, gold
		make(6, "Pause", 11, 0x1E2A42, 0xFFFFFF);   // HUD_PauseButton, white
		make(7, "Bomb",  11, 0xFFFFFF, 0x101010);   // HUD_UltimateButton, grey / purple
	}

	static void make(int n, String word, int px, int fill, int outline) throws Exception {
		Font font = Font.createFont(Font.TRUETYPE_FONT, new File(TTF)).deriveFont((float) px);
		FontRenderContext frc = new FontRenderContext(new AffineTransform(), true, true);
		int w = px * word.length() + 8, h = px * 2;
		Shape shape = font.createGlyphVector(frc, word).getOutline(4, px * 3 / 2);
		int[] o = mask(shape, new BasicStroke(2.4f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND), w, h);
		int[] f = mask(shape, null, w, h);
		int minX = w, minY = h, maxX = -1, maxY = -1;
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				if (level(o[y * w + x]) > 0) {
					minX = Math.min(minX, x); maxX = Math.max(maxX, x);
					minY = Math.min(minY, y); maxY = Math.max(maxY, y);
				}
		// palette: index 0 clear, then LEVELS alpha levels x (LEVELS + 1) mixes from outline to fill
		int size = 1 + LEVELS * (LEVELS + 1);
		byte[] r = new byte[size], gr = new byte[size], b = new byte[size], a = new byte[size];
		for (int al = 1; al <= LEVELS; al++)
			for (int m = 0; m <= LEVELS; m++) {
				int i = 1 + (al - 1) * (LEVELS + 1) + m;
				r[i] = (byte) mix(outline >> 16, fill >> 16, m);
				gr[i] = (byte) mix(outline >> 8, fill >> 8, m);
				b[i] = (byte) mix(outline, fill, m);
				a[i] = (byte) (al * 255 / LEVELS);
			}
		BufferedImage out = new BufferedImage(maxX - minX + 1, maxY - minY + 1, BufferedImage.TYPE_BYTE_INDEXED,
				new IndexColorModel(8, size, r, gr, b, a));
		for (int y = minY; y <= maxY; y++)
			for (int x = minX; x <= maxX; x++) {
				int k = y * w + x, al = level(o[k]);
				int m = Math.round(Math.min(1f, f[k] / (float) Math.max(o[k], 1)) * LEVELS);
				out.getRaster().setSample(x - minX, y - minY, 0, al == 0 ? 0 : 1 + (al - 1) * (LEVELS + 1) + m);
			}
		File file = new File(OUT_DIR + "a" + n + ".png");
		ImageIO.write(out, "png", file);
		System.out.println(file + ": " + word + ", " + out.getWidth() + "x" + out.getHeight() + ", " + file.length() + " bytes");
	}

	// coverage 0..255 of the shape, filled, and stroked too when a stroke is given
	static int[] mask(Shape shape, BasicStroke stroke, int w, int h) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		g.setColor(Color.WHITE);
		g.fill(shape);
		if (stroke != null) {
			g.setStroke(stroke);
			g.draw(shape);
		}
		g.dispose();
		int[] c = new int[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				c[y * w + x] = img.getRGB(x, y) >>> 24;
		return c;
	}

	static int level(int coverage) {
		return Math.round(coverage * LEVELS / 255f);
	}

	static int mix(int from, int to, int m) {
		return ((from & 0xff) * (LEVELS - m) + (to & 0xff) * m) / LEVELS;
	}
}
