// Makes the bitmap fonts PackFont reads: src/main/assets/fonts/<name>0.dat + <name>0.pak for
// tf (title), cf (content), sf (score) and ucf (ultimate count), rasterised from the machine's
// DejaVu Sans as light glyphs with a dark outline. Run from the project root:
//   java tools/make_fonts.java
//
// <name>0.dat (PackFont.initFont): u8 count; count x {u16 char, s8 xOffset, s8 yOffset, s8 advance};
//   s8 line height. Offsets place the glyph image's top-left relative to the pen at the line top.
// <name>0.pak (ImagePack): int "HGIM", 4 version bytes (last = 9), varint palettes, per palette
//   {varint len, PLTE data + CRC; varint len, tRNS data + CRC}, varint images, one palette byte per
//   image, all {varint width, varint height}, then per image {varint len, zlib data + CRC("IDAT"+data)}.
//   varint = little-endian base 128. Image i belongs to record i (the space gets a 1x1 blank image).
//   Every image uses palette 0 (colour type 3, 8 bits per pixel): ImagePack reads baPLTE[baPal[i]]
//   unguarded, so a negative (RGBA) palette index would throw.

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class make_fonts {

	static final String TTF_DIR = "/usr/share/fonts/truetype/dejavu/";
	static final String OUT_DIR = "src/main/assets/fonts/";
	static final int FIRST = 32, LAST = 126;     // printable ASCII; the space becomes the word gap
	static final String EXTRA = "\u00c4\u00d6\u00dc\u00df\u00e4\u00f6\u00fc";   // German: Ä Ö Ü ß ä ö ü
	static final int ALPHA_LEVELS = 15, MIX_LEVELS = 7;

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		new File(OUT_DIR).mkdirs();
		//   name   ttf                    px  outline line fill
		make("tf",  "DejaVuSans-Bold.ttf", 22, 1.5f, 28, 0xFFE890);
		make("cf",  "DejaVuSans.ttf",      18, 1.2f, 24, 0xFFFFFF);
		make("sf",  "DejaVuSans-Bold.ttf", 18, 1.2f, 24, 0xFFE890);
		make("ucf", "DejaVuSans-Bold.ttf", 12, 1.0f, 16, 0xFFFFFF);
	}

	static void make(String name, String ttf, int px, float outline, int lineH, int fill) throws Exception {
		Font font = Font.createFont(Font.TRUETYPE_FONT, new File(TTF_DIR + ttf)).deriveFont((float) px);
		FontRenderContext frc = new FontRenderContext(new AffineTransform(), true, true);
		float capH = (float) font.createGlyphVector(frc, "H").getVisualBounds().getHeight();
		float descent = font.getLineMetrics("g", frc).getDescent();
		// caps and descenders centred in the line, so 'C' (centre) anchoring looks centred
		int baseline = Math.round((lineH + capH - descent) / 2);
		int pad = (int) Math.ceil(outline) + 1;
		int canvasW = px * 3, canvasH = lineH + 2 * pad;
		int originX = pad;

		int n = LAST - FIRST + 1 + EXTRA.length();
		ByteArrayOutputStream datBytes = new ByteArrayOutputStream();
		DataOutputStream dat = new DataOutputStream(datBytes);
		dat.writeByte(n);
		Map<Integer, Integer> palIndex = new HashMap<>();
		List<Integer> palKeys = new ArrayList<>();
		palKeys.add(0);           // index 0: fully transparent
		palIndex.put(0, 0);
		int[] widths = new int[n], heights = new int[n];
		byte[][] pixels = new byte[n][];

		for (int i = 0; i < n; i++) {
			char ch = i <= LAST - FIRST ? (char) (FIRST + i) : EXTRA.charAt(i - (LAST - FIRST + 1));
			GlyphVector gv = font.createGlyphVector(frc, String.valueOf(ch));
			int advance = Math.round(gv.getGlyphMetrics(0).getAdvanceX() + outline);
			Shape shape = gv.getOutline(originX, pad + baseline);
			int[] f = mask(shape, null, canvasW, canvasH);
			int[] o = mask(shape, new BasicStroke(2 * outline, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND), canvasW, canvasH);
			int minX = canvasW, minY = canvasH, maxX = -1, maxY = -1;
			for (int y = 0; y < canvasH; y++)
				for (int x = 0; x < canvasW; x++)
					if (quantAlpha(o[y * canvasW + x]) > 0) {
						minX = Math.min(minX, x); maxX = Math.max(maxX, x);
						minY = Math.min(minY, y); maxY = Math.max(maxY, y);
					}
			if (maxX < 0) { minX = originX; minY = pad; maxX = minX; maxY = minY; }   // blank (space)
			int w = maxX - minX + 1, h = maxY - minY + 1;
			byte[] px8 = new byte[w * h];
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++) {
					int k = (minY + y) * canvasW + minX + x;
					int qa = quantAlpha(o[k]);
					int key = 0;
					if (qa > 0) {
						int qm = Math.round(Math.min(1f, f[k] / (float) Math.max(o[k], 1)) * MIX_LEVELS);
						key = (qa << 8) | qm;
					}
					Integer idx = palIndex.get(key);
					if (idx == null) {
						idx = palKeys.size();
						palKeys.add(key);
						palIndex.put(key, idx);
					}
					px8[y * w + x] = (byte) (int) idx;
				}
			widths[i] = w;
			heights[i] = h;
			pixels[i] = px8;
			dat.writeChar(ch);
			dat.writeByte(minX - originX);
			dat.writeByte(minY - pad);
			dat.writeByte(advance);
		}
		dat.writeByte(lineH);
		if (palKeys.size() > 256) throw new IllegalStateException("palette too large");

		// one shared palette: colour between outline (black) and fill by the mix level, alpha by the level
		byte[] plte = new byte[palKeys.size() * 3], trns = new byte[palKeys.size()];
		for (int p = 0; p < palKeys.size(); p++) {
			int key = palKeys.get(p);
			float mix = (key & 0xff) / (float) MIX_LEVELS;
			for (int c = 0; c < 3; c++)
				plte[p * 3 + c] = (byte) Math.round(((fill >> (16 - 8 * c)) & 0xff) * mix);
			trns[p] = (byte) Math.round((key >> 8) * 255f / ALPHA_LEVELS);
		}

		ByteArrayOutputStream pakBytes = new ByteArrayOutputStream();
		DataOutputStream pak = new DataOutputStream(pakBytes);
		pak.writeInt(0x4847494D);           // "HGIM"
		pak.write(new byte[] { 0, 0, 0, 9 });
		varint(pak, 1);
		chunk(pak, "PLTE", plte);
		chunk(pak, "tRNS", trns);
		varint(pak, n);
		pak.write(new byte[n]);             // every image uses palette 0
		for (int i = 0; i < n; i++) {
			varint(pak, widths[i]);
			varint(pak, heights[i]);
		}
		for (int i = 0; i < n; i++) {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < heights[i]; y++) {
				raw.write(0);               // filter: none
				raw.write(pixels[i], y * widths[i], widths[i]);
			}
			chunk(pak, "IDAT", deflate(raw.toByteArray()));
		}

		write(OUT_DIR + name + "0.dat", datBytes.toByteArray());
		write(OUT_DIR + name + "0.pak", pakBytes.toByteArray());
		System.out.println(name + ": " + px + " px, line " + lineH + ", " + palKeys.size() + " colours, "
				+ datBytes.size() + " + " + pakBytes.size() + " bytes");
	}

	// coverage 0..255 of the shape (filled, and stroked too when a stroke is given)
	static int[] mask(Shape shape, BasicStroke stroke, int w, int h) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		g.setColor(java.awt.Color.WHITE);
		g.fill(shape);
		if (stroke != null) {
			g.setStroke(stroke);
			g.draw(shape);
		}
		g.dispose();
		int[] a = new int[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				a[y * w + x] = img.getRGB(x, y) >>> 24;
		return a;
	}

	static int quantAlpha(int a) {
		return Math.round(a * ALPHA_LEVELS / 255f);
	}

	// a stored chunk: varint length of (data + CRC of type and data), data, CRC
	static void chunk(DataOutputStream out, String type, byte[] data) throws Exception {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("ISO-8859-1"));
		crc.update(data);
		varint(out, data.length + 4);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}

	static void varint(DataOutputStream out, int v) throws Exception {
		while (v >= 0x80) {
			out.writeByte((v & 0x7f) | 0x80);
			v >>>= 7;
		}
		out.writeByte(v);
	}

	static byte[] deflate(byte[] data) {
		Deflater d = new Deflater(Deflater.BEST_COMPRESSION);
		d.setInput(data);
		d.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!d.finished())
			out.write(buf, 0, d.deflate(buf));
		d.end();
		return out.toByteArray();
	}

	static void write(String path, byte[] data) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(data);
		}
	}
}
