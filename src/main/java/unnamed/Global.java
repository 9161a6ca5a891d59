/*
 * Holds the program's shared static state and helpers. It keeps the screen size and the Graphics2D
 * drawing target, and the shared output slots Res1 to Res4 that several methods fill in place of
 * return values. It also provides 14-bit fixed-point math, the eight orientation transforms, a
 * text buffer built character by character through replaceChar, a buffered big-endian resource
 * reader, and fill helpers. Init must run before screen sizes are used, and BeginRead must come
 * before any Read call and EndRead after the last. Text is built after TextBuf_Reset and then
 * drawn with TextBuf_Paint.
 */
package unnamed;

import com.herocraft.sdk.Strings;
import com.herocraft.sdk.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Global {

	
	/**
	 * Types 0-3 are plain orientations and 4-7 add a mirror; each value indexes the TransformMat
	 * arrays and ConcatTransformsTable.
	 */
	static final int   TransformType_None         = 0;
	static final int   TransformType_Rot90        = 1;
	static final int   TransformType_Rot180       = 2;
	static final int   TransformType_Rot270       = 3;
	static final int   TransformType_Mirror       = 4;
	static final int   TransformType_MirrorRot90  = 5;
	static final int   TransformType_MirrorRot180 = 6;
	static final int   TransformType_MirrorRot270 = 7;

	
	static final boolean DevBuild = false;

	
	static final int BuyWay_Fake         = 0;
	static final int BuyWay_HeroCraftLib = 1;

	
	static final int BuyWay             = BuyWay_HeroCraftLib;
	static final int BombingMode_Crosshair = 0;
	static final int BombingMode_Immediate = 1;
	static final int BombingMode            = BombingMode_Crosshair;
	/**
	 * Set by Init from Main.libCanvas; TextBuf_Paint aligns text against ScreenWidth and
	 * ScreenHeight.
	 */
	static int ScreenWidth;
	static int ScreenHeight;
	public static int ScreenWidthReal;
	public static int ScreenHeightReal;
	/**
	 * Target for the fill helpers, which flip y with Graphics2DHeight so that their callers pass y
	 * growing upward.
	 */
	static Graphics Graphics2D;
	static int Graphics2DWidth;
	static int Graphics2DHeight;
	/**
	 * Alignment codes read by TextBuf_Paint; note that Top is 3 and Bottom is 2.
	 */
	static final int Left   = 0x00;
	static final int Right  = 0x01;
	static final int Top    = 0x03;
	static final int Center = 0x04;
	static final int Bottom = 0x02;
	static int Res5;
	static int TextBufPos;
	static int Res6;
	static final int UndefInt = 0x80000000;
	/**
	 * Shared output slots written by TransformPoint, TransformBounds, ConcatTransforms,
	 * Read2Coords and AnimPlayer.GetPos; read them before the next such call overwrites them.
	 */
	static int Res1;
	static int Res2;
	static int Res3;
	static int Res4;
	/**
	 * Fixed point with 14 fraction bits: fOne is 16384 (1.0) and fHalf is 8192 (0.5).
	 */
	static final int FixedFracBits = 14;
	static final int fOne          = 1 << FixedFracBits;
	static final int fHalf         = fOne >> 1;


	/**
	 * Transformation matrix entries, indexed by transform type (0-7).
	 */
	static final byte[] TransformMat11 = {1, 0,-1,0,-1, 0,1,0};
	/**
	 * Together the arrays form the matrix x' = m11*x + m12*y, y' = m21*x + m22*y; for example,
	 * type 1 gives x' = -y and y' = x, and type 4 gives x' = -x.
	 */
	static final byte[] TransformMat12 = {0,-1, 0,1, 0,-1,0,1};
	static final byte[] TransformMat21 = {0, 1, 0,-1, 0,-1,0,1};
	static final byte[] TransformMat22 = {1, 0,-1, 0, 1, 0,-1,0};
	
	/**
	 * TextBufPos is the write cursor; characters past it are leftovers from earlier text, which
	 * painting ignores because it measures and draws only the first TextBufPos characters.
	 */
	static String TextBuf = "";
	/**
	 * One shared reader: BeginRead replaces ReadStream, so reads from two files cannot interleave.
	 */
	static InputStream ReadStream = null;
	static int ReadBufPos;
	static final int ReadBufLen  = 1024;
	static final byte[] ReadBuf = new byte[ReadBufLen];
	static final int[] Pixel = {0};
	static final Image ImageNotCreatedYet = Image.createRGBImage(Pixel,1,1,false);

	/**
	 * Combined transform type of two transformations, indexed [first][second].
	 */
	static final byte[][] ConcatTransformsTable = {
		{0, 1, 2, 3, 4, 5, 6, 7},
		{1, 2, 3, 0, 5, 6, 7, 4},
		{2, 3, 0, 1, 6, 7, 4, 5},
		{3, 0, 1, 2, 7, 4, 5, 6},
		{4, 7, 6, 5, 0, 3, 2, 1},
		{5, 4, 7, 6, 1, 0, 3, 2},
		{6, 5, 4, 7, 2, 1, 0, 3},
		{7, 6, 5, 4, 3, 2, 1, 0},
	};

	/**
	 * Copies the canvas size into both the working pair and the Real pair.
	 */
	static
	void Init()
	{
		ScreenWidth   = Main.libCanvas.getWidth();
		ScreenHeight  = Main.libCanvas.getHeight();
		ScreenWidthReal = Main.libCanvas.getWidth();
		ScreenHeightReal  = Main.libCanvas.getHeight();
	}
	

	/**
	 * Maps a point through the matrix and then adds the origin; for example, transform 2 with
	 * origin (10,20) and point (3,4) gives Res1 = 7 and Res2 = 16.
	 */
	static
	void TransformPoint(int transform, int originX, int originY, int x, int y)
	{
		Res1 = TransformMat11[transform] * x + TransformMat12[transform] * y + originX;
		Res2 = TransformMat21[transform] * x + TransformMat22[transform] * y + originY;
	}

	/**
	 * Writes the transformed box as Res1 = minX, Res2 = maxX, Res3 = minY and Res4 = maxY. A
	 * negated axis swaps which bound becomes the minimum; for example, in case 1 x' = -y, so the
	 * new minX is originX - maxY. An unlisted type leaves Res untouched.
	 */
	static
	void TransformBounds(int transform, int originX, int originY, int minX, int maxX, int minY, int maxY)
	{
		switch (transform)
		{
			case 0:
				Res1 = minX + originX;
				Res2 = maxX + originX;
				Res3 = minY + originY;
				Res4 = maxY + originY;
				break;
			case 1:
				Res1 = originX - maxY;
				Res2 = originX - minY;
				Res3 = minX + originY;
				Res4 = maxX + originY;
				break;
			case 2:
				Res1 = originX - maxX;
				Res2 = originX - minX;
				Res3 = originY - maxY;
				Res4 = originY - minY;
				break;
			case 3:
				Res1 = minY + originX;
				Res2 = maxY + originX;
				Res3 = originY - maxX;
				Res4 = originY - minX;
				break;
			case 4:
				Res1 = originX - maxX;
				Res2 = originX - minX;
				Res3 = minY + originY;
				Res4 = maxY + originY;
				break;
			case 5:
				Res1 = originX - maxY;
				Res2 = originX - minY;
				Res3 = originY - maxX;
				Res4 = originY - minX;
				break;
			case 6:
				Res1 = minX + originX;
				Res2 = maxX + originX;
				Res3 = originY - maxY;
				Res4 = originY - minY;
				break;
			case 7:
				Res1 = minY + originX;
				Res2 = maxY + originX;
				Res3 = minX + originY;
				Res4 = maxX + originY;
				break;
			default:
		}
	}

	/**
	 * Nests transform2 placed at (x2,y2) inside transform1 placed at (x1,y1): Res1 is the combined
	 * type, and Res2 and Res3 are the inner origin mapped through transform1, as TransformPoint
	 * would compute it.
	 */
	static
	void ConcatTransforms(int transform1, int x1, int y1, int transform2, int x2, int y2)
	{
		Res1 = ConcatTransformsTable[transform1][transform2];
		Res2 = TransformMat11[transform1] * x2 + TransformMat12[transform1] * y2 + x1;
		Res3 = TransformMat21[transform1] * x2 + TransformMat22[transform1] * y2 + y1;
	}

	static
	int ConcatTransforms(int transform1, int transform2)
	{
		return ConcatTransformsTable[transform1][transform2];
	}

	/**
	 * Java division truncates toward zero, so for negative values it subtracts divisor - 1 first
	 * to round down; for example, FloorDiv(-1,4) = -4/4 = -1. This holds for a positive divisor.
	 */
	static
	int FloorDiv(int value, int divisor)
	{
		return value >= 0 ? value / divisor : (value - (divisor - 1)) / divisor;
	}

	/**
	 * Multiplies before dividing to keep precision, and truncates toward zero; for example,
	 * Lerp(10,20,1,3) = 13. A steps value of 0 throws ArithmeticException.
	 */
	static
	int Lerp(int from, int to, int step, int steps)
	{
		return from + (to - from) * step / steps;
	}

	static
	int Clamp(int value, int min, int max)
	{
		if (value < min)
		{
			return min;
		}

		if (value > max)
		{
			return max;
		}

		return value;
	}

	static
	int RandomNum(int start, int end) {
        return Utils.getRandomInt(start, end);
    }

	/**
	 * Compares chance with a random number from 0 to 16383, so chance is on a scale close to fOne.
	 */
	static
	boolean RandomEvent(int chance)
	{
		return Utils.getRandomInt(0, 16383) < chance;
	}

	/**
	 * For example, 3 becomes 49152.
	 */
	static
	int FixedFromInt(int value)
	{
		return value << FixedFracBits;
	}

	/**
	 * The arithmetic shift rounds toward negative infinity, so -0.5 (-8192) gives -1.
	 */
	static
	int FloorFixed(int value)
	{
		return value >> FixedFracBits;
	}

	/**
	 * The long product avoids overflow, and adding fHalf rounds to nearest; for example, 1.5 * 2.0
	 * is (24576*32768 + 8192) >> 14 = 49152, which is 3.0.
	 */
	static
	int MulFixed(int value1, int value2)
	{
		return (int)(((long)value1 * value2 + fHalf) >> FixedFracBits);
	}

	/**
	 * Divides two plain ints into a fixed-point result, adding half the divisor to round and using
	 * floor division when the value is negative; for example, DivInt(1,3) = 16385/3 = 5461, about
	 * 0.333.
	 */
	static
	int DivInt(int value, int divisor)
	{
		long scaled = ((long)value << FixedFracBits) + (divisor >> 1);
		return (int)(scaled >= 0 ? scaled / divisor : (scaled - (divisor - 1)) / divisor);
	}

	/**
	 * Rounds half up: 1.5 (24576) gives 2 and -1.5 gives -1.
	 */
	static
	int RoundFixed(int value)
	{
		return (int)((long)(value + fHalf) >> FixedFracBits);
	}

	/**
	 * Ranges are half-open, so edges that only touch do not overlap; for example, x 0..10 and
	 * 10..20 give false.
	 */
	static
	boolean RectsOverlap(int x0, int x1, int y0, int y1, int otherX0, int otherX1, int otherY0, int otherY1)
	{
		if (x1 <= otherX0)
		{
			return false;
		}

		if (otherX1 <= x0)
		{
			return false;
		}

		if (y1 <= otherY0)
		{
			return false;
		}

		return otherY1 > y0;
	}

	/**
	 * The low half sits at ofs and the high half at ofs + 1; masking stops the low short's sign
	 * from filling the upper bits, so {-1, 0} gives 65535.
	 */
	static
	int UnpackInt32(short[] data, int ofs)
	{
		int low = data[ofs] & 0xFFFF;
		return data[ofs + 1] << 16 | low;
	}

	/**
	 * Inverse of UnpackInt32; the shift pair keeps only the low 16 bits.
	 */
	static
	void PackInt32(short[] data, int ofs, int value)
	{
		data[ofs]     = (short)(value << 16 >> 16);
		data[ofs + 1] = (short)(value >> 16);
	}

	/**
	 * Only rewinds the cursor; old characters stay until later writes overwrite them.
	 */
	static
	void TextBuf_Reset()
	{
		TextBufPos = 0;
	}

	/**
	 * Cuts the buffer at the cursor before appending, which drops any stale tail.
	 */
	public static
	void TextBuf_WriteString(String text)
	{
		int count = text.length();
		TextBuf = TextBuf.substring(0,TextBufPos) + text;
		TextBufPos += count;
	}

	/**
	 * Writes each short as one UTF-16 char through replaceChar; stale text past the new cursor is
	 * kept.
	 */
	static
	void TextBuf_WriteString(short[] data, int ofs, int count)
	{
		for (int i = 0; i < count; ++i)
		{
			replaceChar(TextBufPos++,(char)(data[ofs + i] & 0xFFFF));
		}
	}
	
	static
	void TextBuf_WriteString(char [] chars)
	{
		TextBuf = TextBuf.substring(0,TextBufPos) + new String(chars);
		TextBufPos += chars.length;
	}

	/**
	 * Gives a leading zero below 10, so 7 writes "07" and 42 writes "42"; only values 0 to 99
	 * yield exactly two digits.
	 */
	static
	void TextBuf_WriteInt_2Digits(int value)
	{
		if (value < 10)
		{
			replaceChar(TextBufPos++,'0');
			replaceChar(TextBufPos++,(char)(value + 0x30));
		}
		else
		{
			replaceChar(TextBufPos++,(char)(value / 10 + 0x30));
			replaceChar(TextBufPos++,(char)(value % 10 + 0x30));
		}
	}

	/**
	 * Each remainder lies between -9 and 9, so Math.abs gives a digit even for Integer.MIN_VALUE;
	 * for example, -42 writes '2', '4', '-' and the reverse turns it into "-42". The do-while
	 * writes "0" for zero.
	 */
	static
	void TextBuf_WriteInt(int value)
	{
		int start = TextBufPos;
		boolean negative = value < 0;

		// digits are written in reverse order, then flipped
		do
		{
			replaceChar(TextBufPos++,(char)(0x30 + Math.abs(value % 10)));
			value /= 10;
		}
		while (value != 0);

		if (negative)
		{
			replaceChar(TextBufPos++,'-');
		}

		TextBuf_ReverseRange(start, TextBufPos);
	}

	/**
	 * Same digit-then-reverse scheme as TextBuf_WriteInt, applied to a long.
	 */
	static
	void TextBuf_WriteLong(long value)
	{
		int start = TextBufPos;
		boolean negative = value < 0L;

		do
		{
			replaceChar(TextBufPos++,(char)(0x30L + Math.abs(value % 10L)));
			value /= 10L;
		}
		while (value != 0L);

		if (negative)
		{
			replaceChar(TextBufPos++,'-');
		}

		TextBuf_ReverseRange(start, TextBufPos);
	}

	/**
	 * end is exclusive; the range is swapped in place from both ends.
	 */
	static
	void TextBuf_ReverseRange(int start, int end)
	{
		--end;

		while (start < end)
		{
			char tmp = TextBuf.charAt(start);
		    replaceChar(start,TextBuf.charAt(end));
			replaceChar(end,tmp);
			++start;
			--end;
		}
	}

	/**
	 * Writes Java's decimal text of the double value; for example, 24576 writes "1.5".
	 */
	static
	void TextBuf_WriteFixed(int value)
	{
		TextBuf_WriteString(value / (double)fOne + "");
	}

	static
	void TextBuf_WriteTime(int ticks)
	{
		// 25 ticks per second
		int seconds = ticks / 25;

		// Under a minute only plain seconds are written. Otherwise the result is m:ss or h:mm:ss,
		// with '.' as the separator when the PRADA property is true; for example, 93125 ticks =
		// 3725 s gives "1:02:05".
		if (seconds < 60)
		{
			TextBuf_WriteInt(seconds);
		}
		else
		{
			boolean useDot = Strings.getProperty("PRADA", false);
			int minutes = seconds / 60;
			int secs = seconds % 60;

			if (minutes < 60)
			{
				TextBuf_WriteInt(minutes);
			}
			else
			{
				int hours = minutes / 60;
				minutes %= 60;
				TextBuf_WriteInt(hours);
				TextBuf_WriteString(!useDot ? ":" : ".");
				TextBuf_WriteInt_2Digits(minutes);
			}

			TextBuf_WriteString(useDot ? "." : ":");
			TextBuf_WriteInt_2Digits(secs);
		}
	}

	/**
	 * Draws black text on a white box sized to the first TextBufPos characters. y grows downward
	 * here; Top counts lines down, Bottom counts lines up from the bottom edge, and an unknown
	 * alignY gives 0. Anchor 0x14 is TOP|LEFT.
	 */
	static
	void TextBuf_Paint(int alignX, int alignY, int line)
	{
		Font font = Font.getDefaultFont();
		int width = font.charsWidth(TextBuf.toCharArray(), 0, TextBufPos);
		int height = font.getHeight();
		int x;

		switch (alignX)
		{
			case 0:
			default:
				x = 0;
				break;
			case 1:
				x = ScreenWidth - width;
				break;
			case 4:
				// The subtraction binds before the shift, so this is (ScreenWidth - width) / 2.
				x = ScreenWidth - width >> 1;
				break;
		}

		int y;

		switch (alignY)
		{
			default:
				y = 0;
				break;
			case 3:
				y = line * height;
				break;
			case 2:
				y = ScreenHeight - height - line * height;
				break;
			case 4:
				y = (ScreenHeight - height >> 1) + line * height;
				break;
		}

		Graphics2D.setColor(0xFF, 0xFF, 0xFF);
		Graphics2D.fillRect(x, y, width, height);
		Graphics2D.setColor(0x00, 0x00, 0x00);
		Graphics2D.setFont(font);
		Graphics2D.drawChars(TextBuf.toCharArray(), 0, TextBufPos, x, y, 0x14);
	}

	/**
	 * Centres the label on the point that AnimPlayer.GetPos leaves in Res1 and Res2, with Res2
	 * counted up from the bottom of the screen.
	 */
	static
	void TextBuf_Paint()
	{
		Font font = Font.getDefaultFont();
		int width = font.charsWidth(TextBuf.toCharArray(), 0, TextBufPos);
		int height = font.getHeight();
		int x;
		int y;
		AnimPlayer.GetPos();
		x = Res1 - (width >> 1);
		y = ScreenHeight - Res2 - (height >> 1);
		Graphics2D.setColor(0xFF, 0xFF, 0xFF);
		Graphics2D.fillRect(x, y, width, height);
		Graphics2D.setColor(0x00, 0x00, 0x00);
		Graphics2D.setFont(font);
		Graphics2D.drawChars(TextBuf.toCharArray(), 0, TextBufPos, x, y, 0x14);
	}

	/**
	 * A missing resource throws. Setting ReadBufPos to ReadBufLen marks the buffer as empty, so
	 * the first ReadByte fills it.
	 */
	static
	void BeginRead(String fileName)
	{
		ReadStream = Utils.getResourceAsStream(fileName);

		if (ReadStream == null)
		{
			throw new RuntimeException("Cannot open file '" + fileName + "'.");
		}

		ReadBufPos = ReadBufLen;
	}

	static
	void EndRead()
	{
		Utils.closeInputStream(ReadStream);
		ReadStream = null;
	}

	/**
	 * Fills the whole 1024-byte buffer in a loop, because read may return fewer bytes than asked.
	 * Once the stream ends, the rest is zero-filled, so reading past the end yields zeros. Any
	 * read failure becomes a RuntimeException.
	 */
	static
	byte ReadByte()
	{
		if (ReadBufPos == ReadBufLen)
		{
			try
			{
				int total = 0;
				int n;

				while (total < ReadBufLen && (n = ReadStream.read(ReadBuf, total, ReadBufLen - total)) > 0)
				{
					total += n;
				}

				while (total < ReadBufLen)
				{
					ReadBuf[total++] = 0;
				}
			}
			catch (Exception e)
			{
				throw new RuntimeException("Cannot read data from file.");
			}

			ReadBufPos = 0;
		}

		return ReadBuf[ReadBufPos++];
	}

	static
	int ReadUnsignedByte()
	{
		return Global.ReadByte() & 0xFF;
	}

	/**
	 * Big-endian. The fast path runs when two bytes remain in the buffer; otherwise ReadByte
	 * refills between the two bytes. Masking the low byte stops sign extension.
	 */
	static
	short ReadShort()
	{
		byte high;
		byte low;
		int pos = ReadBufPos;

		if (pos <= ReadBufLen - 2)
		{
			high = ReadBuf[pos++];
			low = ReadBuf[pos++];
			ReadBufPos = pos;
		}
		else
		{
			high = ReadByte();
			low = ReadByte();
		}

		return (short)(high << 8 | low & 0xFF);
	}

	static
	int ReadUnsignedShort()
	{
		return Global.ReadShort() & 0xFFFF;
	}

	/**
	 * Each round reads one short through ReadShort, which handles a refill or a split short, then
	 * copies as many whole shorts as the buffer still holds. For example, with 3 bytes left and
	 * count 5, the first round copies 0 more, and the next ReadShort spans the refill and then
	 * copies 3.
	 */
	static
	void ReadShorts(short[] dst, int dstPos, int count)
	{
		while (count > 0)
		{
			// ReadShort refills the buffer when needed, the rest is copied directly
			dst[dstPos++] = ReadShort();

			// This is (bytes left) / 2, since the subtraction binds before the shift, capped by
			// the shorts still wanted.
			int chunk = Math.min(ReadBufLen - ReadBufPos >> 1, --count);

			for (int i = 0; i < chunk; ++i)
			{
				dst[dstPos++] = (short)(ReadBuf[ReadBufPos++] << 8 | ReadBuf[ReadBufPos++] & 0xFF);
			}

			count -= chunk;
		}
	}

	/**
	 * Big-endian; b0 is not masked because its sign bits are shifted out of the top.
	 */
	static
	int ReadInt()
	{
		byte b0, b1, b2, b3;
		int pos = ReadBufPos;

		if (pos <= ReadBufLen - 4)
		{
			b0 = ReadBuf[pos++];
			b1 = ReadBuf[pos++];
			b2 = ReadBuf[pos++];
			b3 = ReadBuf[pos++];
			ReadBufPos = pos;
		}
		else
		{
			b0 = ReadByte();
			b1 = ReadByte();
			b2 = ReadByte();
			b3 = ReadByte();
		}

		return b0 << 24 | (b1 & 0xFF) << 16 | (b2 & 0xFF) << 8 | b3 & 0xFF;
	}

	/**
	 * Reads two signed 20-bit values packed into 5 bytes into Res1 and Res2.
	 */
	static
	void Read2Coords()
	{
		byte b0, b1, b2, b3, b4;
		int pos = ReadBufPos;

		if (pos <= ReadBufLen - 5)
		{
			b0 = ReadBuf[pos++];
			b1 = ReadBuf[pos++];
			b2 = ReadBuf[pos++];
			b3 = ReadBuf[pos++];
			b4 = ReadBuf[pos++];
			ReadBufPos = pos;
		}
		else
		{
			b0 = ReadByte();
			b1 = ReadByte();
			b2 = ReadByte();
			b3 = ReadByte();
			b4 = ReadByte();
		}

		// Res1 is the sign-extended b0, then b1, then the high nibble of b2. Res2 moves b2's low
		// nibble to bit 28 and shifts it back to bits 16-19 with sign, then adds b3 and b4. For
		// example, FF FF F0 00 01 gives Res1 = -1 and Res2 = 1.
		Res1 = b0 << 12 | (b1 & 0xFF) << 4 | (b2 & 0xFF) >> 4;
		Res2 = b2 << 28 >> 12 | (b3 & 0xFF) << 8 | b4 & 0xFF;
	}

	/**
	 * Unsigned 24-bit big-endian value, from 0 to 16777215.
	 */
	static
	int ReadDisp()
	{
		byte b0, b1, b2;
		int pos = ReadBufPos;

		if (pos <= ReadBufLen - 3)
		{
			b0 = ReadBuf[pos++];
			b1 = ReadBuf[pos++];
			b2 = ReadBuf[pos++];
			ReadBufPos = pos;
		}
		else
		{
			b0 = ReadByte();
			b1 = ReadByte();
			b2 = ReadByte();
		}

		return (b0 & 0xFF) << 16 | (b1 & 0xFF) << 8 | b2 & 0xFF;
	}
	
    /**
     * Any load failure becomes a RuntimeException that names the file.
     */
    static Image LoadImage(String fileName)
    {
    	try { 
    		return Image.createImage(fileName);
    	}
    	catch (Exception e) {
    		throw new RuntimeException("Cannot load image '" + fileName + "'.");
    	}
    }
    /**
     * Reads until end of stream; available() only sizes the first buffer, and closing the stream
     * is left to the caller.
     */
    static byte[] load( DataInputStream in ) throws IOException {
    
    	  ByteArrayOutputStream out = new ByteArrayOutputStream(in.available());
    	  byte[] buffer = new byte[1024];
    	  int lengthW = 0;
    	 
    	  while ((lengthW = in.read(buffer)) != -1) {
    	   out.write(buffer, 0, lengthW);
    	  }
    	 
    	  return out.toByteArray();
    	 }

	/**
	 * Colors are 0xRRGGBB, and red is taken by the shift alone. Splits the range y0 to y1,
	 * measured upward, into steps bands that go from color1 to color2; for example, 4 steps over 0
	 * to 100 end the bands at 25, 50, 75 and 100. This needs steps of at least 2, because the
	 * color divides by steps - 1.
	 */
	static
	void PaintGradientRect(int x0, int x1, int y0, int y1, int color1, int color2, int steps)
	{
		int r1 = color1 >> 0x10;
		int g1 = color1 >> 8 & 0xFF;
		int b1 = color1 & 0xFF;
		int r2 = color2 >> 0x10;
		int g2 = color2 >> 8 & 0xFF;
		int b2 = color2 & 0xFF;
		int yPrev = y0;

		for (int i = 0; i < steps; ++i)
		{
			int yNext = y0 + (y1 - y0) * (i + 1) / steps;
			Graphics2D.setColor(r1 + (r2 - r1) * i / (steps - 1),g1 + (g2 - g1) * i / (steps - 1),b1 + (b2 - b1) * i / (steps - 1));
			Graphics2D.fillRect(x0, Graphics2DHeight - yNext, x1 - x0, yNext - yPrev);
			yPrev = yNext;
		}
	}

	/**
	 * Fills the target outside the rectangle with the current color, in upward y: the strip below
	 * yTop, the side strips left of xLeft and right of xRight, and the strip above yBottom. Each
	 * part is skipped when it is empty.
	 */
	static
	void PaintRectOutside(int xLeft, int xRight, int yTop, int yBottom)
	{
		if (yTop > 0)
		{
			Graphics2D.fillRect(0, Graphics2DHeight - yTop, Graphics2DWidth, yTop);
		}

		if (yTop < yBottom)
		{
			if (xLeft > 0)
			{
				Graphics2D.fillRect(0, Graphics2DHeight - yBottom, xLeft, yBottom - yTop);
			}

			if (xRight < Graphics2DWidth)
			{
				Graphics2D.fillRect(xRight, Graphics2DHeight - yBottom, Graphics2DWidth - xRight, yBottom - yTop);
			}
		}

		if (yBottom < Graphics2DHeight)
		{
			Graphics2D.fillRect(0, 0, Graphics2DWidth, Graphics2DHeight - yBottom);
		}
	}

	/**
	 * Returns the first index of ch, or -1 when ch is absent or text is empty.
	 */
	static
	int FindChar(String text, char ch)
	{
		int length = text.length();

		for (int i = 0; i < length; ++i)
		{
			if (text.charAt(i) == ch)
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 * Pads with spaces up to index, then puts ch there, replacing an existing character or
	 * appending one. For example, "ab" with index 4 becomes "ab  x". A negative index leaves the
	 * buffer unchanged.
	 */
	static void replaceChar(int index,char ch){
	    while (TextBuf.length() < index){
			TextBuf += " ";
        }

        String string = "";

	    if(index == 0){
            TextBuf = ch + ((index < TextBuf.length() - 1) ? TextBuf.substring(index + 1) : string);
        }
	    else if(index >= 1){
	        TextBuf = TextBuf.substring(0,index) + ch + ((index < TextBuf.length() - 1) ? TextBuf.substring(index + 1) : string);
        }

	}

}
