/*
 * Shared static helpers for a J2ME game: 14-bit fixed-point arithmetic, an eight-member group of
 * rotations and mirrors applied to points, bounds and composed transforms, a text buffer built
 * piece by piece and painted on screen, a buffered big-endian reader over one resource at a time,
 * and image and fill painting helpers. Many helpers return their results through the shared fields
 * Res1 to Res6, so a caller must copy them out before calling another such helper. Reading follows
 * BeginRead, then Read* calls, then EndRead. Text follows TextBuf_Reset, then TextBuf_Write*
 * calls, then a TextBuf_Paint overload, which needs Graphics2D to have been set.
 */
import com.herocraft.sdk.Strings;
import com.herocraft.sdk.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Global
{
    static final boolean DevBuild = false;

    /**
     * Fixed-point values keep 14 fraction bits, so fOne is 16384 (1.0) and fHalf is 8192 (0.5).
     */
    static final int FixedFracBits = 14;
    
    static final int fHalf = 1 << (FixedFracBits - 1);
    static final int fOne = 1 << FixedFracBits;

    static final int Left = 0;
    static final int Right = 1;
    static final int Bottom = 2;
    static final int Top = 3;
    static final int Center = 4;

    /**
     * DevBuild is false, so this resolves to BuyWay_HeroCraftLib (1); the forward references
     * compile because both sides are compile-time constants.
     */
    static final int BuyWay = DevBuild ? Global.BuyWay_Fake : Global.BuyWay_HeroCraftLib;

    static final int BuyWay_Fake = 0;
    static final int BuyWay_HeroCraftLib = 1;

    static final int BombingMode = Global.BombingMode_Crosshair;
    
    static final int BombingMode_Crosshair = 0;
    static final int BombingMode_Immediate = 1;

    static final int TransformType_None = 0;
    static final int TransformType_Rot90 = 1;
    static final int TransformType_Rot180 = 2;
    static final int TransformType_Rot270 = 3;
    static final int TransformType_Mirror = 4;
    static final int TransformType_MirrorRot90 = 5;
    static final int TransformType_MirrorRot180 = 6;
    static final int TransformType_MirrorRot270 = 7;

    static int ScreenWidthReal;
    static int ScreenHeightReal;
    static int ScreenWidth;
    static int ScreenHeight;

    static Graphics Graphics2D = null;
    static int Graphics2DWidth;
    static int Graphics2DHeight;

    static final int PaintWay_drawRegion = 0;
    static final int PaintWay_Clones = 1;
    static final int PaintWay_Sprites = 2;
    static final int PaintWay = PaintWay_drawRegion;

    /**
     * Each index is a transform type, and the four arrays are the entries of its 2x2 matrix: Rot90
     * maps (x, y) to (-y, x), Mirror maps it to (-x, y), and MirrorRot90 maps it to (-y, -x).
     */
    static final byte TransformMat11[] = {1,0,-1,0,-1,0,1,0};
    static final byte TransformMat12[] = {0,-1,0,1,0,-1,0,1};
    static final byte TransformMat21[] = {0,1,0,-1,0,-1,0,1};
    static final byte TransformMat22[] = {1,0,-1,0,1,0,-1,0};

    /**
     * Equals Integer.MIN_VALUE.
     */
    static final int UndefInt = 0x80000000;

    /**
     * Shared output slots written by TransformPoint, TransformBounds, ConcatTransforms and
     * Read2Coords; each call overwrites them.
     */
    static int Res1, Res2, Res3, Res4, Res5, Res6;

    /**
     * TextBufPos is the logical length of the text; characters the String holds past it are
     * leftovers that painting ignores and later writes overwrite.
     */
    static String TextBuf = "";
    static int TextBufPos;

    static InputStream ReadStream = null;
    static final int ReadBufLen = 1024;
    /**
     * The unread bytes always sit in ReadBuf from ReadBufPos up to ReadBufLen, so ReadBufPos equal
     * to ReadBufLen means the buffer is empty.
     */
    static final byte ReadBuf[] = new byte[ReadBufLen];
    static int ReadBufPos;

    static final int Pixel[] = new int[]{0};
    static final Image ImageNotCreatedYet;

    static
    {
        // createRGBImage with processAlpha false treats the single zero pixel as opaque black.
        ImageNotCreatedYet = Image.createRGBImage(Pixel, 1, 1, false);
    }

    /**
     * Entry [t1][t2] is the type of applying t2 first and then t1, matching the product of their
     * matrices; [1][1] is 2 (two quarter turns make Rot180), [4][4] is 0 (two mirrors cancel), and
     * [1][4] is 5 (mirror, then rotate, gives MirrorRot90).
     */
    static final byte[][] ConcatTransformsTable
        =
    {
        {0,1,2,3,4,5,6,7},
        {1,2,3,0,5,6,7,4},
        {2,3,0,1,6,7,4,5},
        {3,0,1,2,7,4,5,6},
        {4,7,6,5,0,3,2,1},
        {5,4,7,6,1,0,3,2},
        {6,5,4,7,2,1,0,3},
        {7,6,5,4,3,2,1,0},
    };

    /**
     * Both the working and the real screen size take the canvas size, so this must run after
     * Main.libCanvas exists and before any painting helper reads ScreenWidth or ScreenHeight.
     */
    static void Init()
    {
        ScreenWidth = Main.libCanvas.getWidth();
        ScreenHeight = Main.libCanvas.getHeight();
        ScreenWidthReal = Main.libCanvas.getWidth();
        ScreenHeightReal = Main.libCanvas.getHeight();
    }

    /**
     * Res1 and Res2 get the matrix of TransformType applied to (x, y), plus the offset; Rot90 with
     * offset (10, 0) sends (2, 3) to (-3 + 10, 2) = (7, 2).
     */
    static void TransformPoint
    (
        final int TransformType,
        final int TransformX,
        final int TransformY,
        final int x,
        final int y
    )
    {
        Res1 = TransformMat11[TransformType]*x + TransformMat12[TransformType]*y + TransformX;
        Res2 = TransformMat21[TransformType]*x + TransformMat22[TransformType]*y + TransformY;
    }

    /**
     * Res1 to Res4 receive MinX, MaxX, MinY, MaxY of the box after the transform; for Rot90, x'
     * equals -y, so its smallest x is TransformX - MaxY. A type outside 0 to 7 leaves Res1 to Res4
     * unchanged.
     */
    static void TransformBounds
    (
        final int TransformType,
        final int TransformX,
        final int TransformY,
        final int MinX,
        final int MaxX,
        final int MinY,
        final int MaxY
    )
    {
        switch (TransformType)
        {
            case TransformType_None:
            Res1 = TransformX + MinX;
            Res2 = TransformX + MaxX;
            Res3 = TransformY + MinY;
            Res4 = TransformY + MaxY;
            break;
            case TransformType_Rot90:
            Res1 = TransformX - MaxY;
            Res2 = TransformX - MinY;
            Res3 = TransformY + MinX;
            Res4 = TransformY + MaxX;
            break;
            case TransformType_Rot180:
            Res1 = TransformX - MaxX;
            Res2 = TransformX - MinX;
            Res3 = TransformY - MaxY;
            Res4 = TransformY - MinY;
            break;
            case TransformType_Rot270:
            Res1 = TransformX + MinY;
            Res2 = TransformX + MaxY;
            Res3 = TransformY - MaxX;
            Res4 = TransformY - MinX;
            break;
            case TransformType_Mirror:
            Res1 = TransformX - MaxX;
            Res2 = TransformX - MinX;
            Res3 = TransformY + MinY;
            Res4 = TransformY + MaxY;
            break;
            case TransformType_MirrorRot90:
            Res1 = TransformX - MaxY;
            Res2 = TransformX - MinY;
            Res3 = TransformY - MaxX;
            Res4 = TransformY - MinX;
            break;
            case TransformType_MirrorRot180:
            Res1 = TransformX + MinX;
            Res2 = TransformX + MaxX;
            Res3 = TransformY - MaxY;
            Res4 = TransformY - MinY;
            break;
            case TransformType_MirrorRot270:
            Res1 = TransformX + MinY;
            Res2 = TransformX + MaxY;
            Res3 = TransformY + MinX;
            Res4 = TransformY + MaxX;
            break;
        }
    }

    /**
     * Res1 is the combined type, and Res2 and Res3 are T2's offset carried through T1's matrix
     * plus T1's offset, so the result equals applying T2 and then T1.
     */
    static void ConcatTransforms
    (
        final int T1Type,
        final int T1X,
        final int T1Y,
        final int T2Type,
        final int T2X,
        final int T2Y
    )
    {
        Res1 = ConcatTransformsTable[T1Type][T2Type];
        Res2 = TransformMat11[T1Type]*T2X + TransformMat12[T1Type]*T2Y + T1X;
        Res3 = TransformMat21[T1Type]*T2X + TransformMat22[T1Type]*T2Y + T1Y;
    }

    static int ConcatTransforms
    (
        final int t1,
        final int t2
    )
    {
        return ConcatTransformsTable[t1][t2];
    }

    /**
     * Rounds toward negative infinity, given n > 0: -7 and 2 give (-7 - 1) / 2 = -4, where plain
     * division would give -3.
     */
    static int FloorDiv(final int m, final int n)
    {
        return (m >= 0) ? (m/n) : ((m - (n + -1))/n);
    }

    static int Clamp(final int n, final int Min, final int Max)
    {
        return (n < Min) ? Min : ((n > Max) ? Max : n);
    }

    /**
     * The strict comparisons mean rectangles that only share an edge do not count as overlapping.
     */
    static boolean RectsOverlap
    (
        final int AMinX,
        final int AMaxX,
        final int AMinY,
        final int AMaxY,
        final int BMinX,
        final int BMaxX,
        final int BMinY,
        final int BMaxY
    )
    {
        return AMaxX > BMinX && BMaxX > AMinX &&
            AMaxY > BMinY && BMaxY > AMinY;
    }

    /**
     * Integer division truncates, so 10 to 20 at Time 1 of Duration 3 gives 10 * 1 / 3 + 10 = 13;
     * Time 0 gives v1, Time equal to Duration gives v2, and Duration 0 throws ArithmeticException.
     */
    static int Lerp(final int v1, final int v2, final int Time, final int Duration)
    {
        return (v2 - v1)*Time/Duration + v1;
    }

    static int RandomNum(final int Min, final int Max)
    {
        final int n = Utils.getRandomInt(Min, Max);
        return n;
    }

    static boolean RandomEvent(final int fProb)
    {
        // fProb works as a probability scaled by fOne, since it is compared against a random value
        // between 0 and fOne - 1; fHalf gives roughly even odds.
        final int r = Utils.getRandomInt(0, fOne - 1);
        return r < fProb;
    }

    static int FixedFromInt(final int n)
    {
        return n << FixedFracBits;
    }

    static int FloorFixed(final int x)
    {
        // The arithmetic shift floors negatives too: -1 (the smallest negative fraction) becomes
        // -1, not 0.
        return x >> FixedFracBits;
    }

    static int RoundFixed(final int x)
    {
        // Halves round up: 1.5 (24576) gives (24576 + 8192) >> 14 = 2, and -1.5 gives -16384 >> 14
        // = -1.
        return (x + fHalf) >> FixedFracBits;
    }

    static int MulFixed(final int x, final int y)
    {
        // The 64-bit product cannot overflow before the shift; 1.5 times 2.0 is 24576 * 32768 +
        // 8192, shifted down by 14 to 49152, which is 3.0.
        final long product = (long)x*(long)y + (long)fHalf;
        final int Result = (int)(product >> FixedFracBits);
        return Result;
    }

    /**
     * Returns m / n as a fixed-point value rounded to nearest, using the same floor adjustment as
     * FloorDiv for negative sums; 1 / 3 gives (16384 + 1) / 3 = 5461, about 0.333, and -1 / 2
     * gives (-16383 - 1) / 2 = -8192, which is -0.5.
     */
    static int DivInt(final int m, final int n)
    {
        final long sum = ((long)m << Global.FixedFracBits) + ((long)(n >> 1));
        final long quotient =
            (sum >= 0) ?
                (sum/(long)n) : ((sum - (long)(n + -1))/(long)n);
        final int Result = (int)quotient;
        return Result;
    }

    static int UnpackInt32(final short[] storage, final int Offset)
    {
        // The low half is masked so its sign bit does not spread into the high half; this is the
        // inverse of PackInt32, so a pack followed by an unpack gives back n.
        return (int)storage[Offset] & ((1 << Short.SIZE) - 1) | (int)storage[Offset + 1] << Short.SIZE;
    }

    static void PackInt32(final short[] storage, final int Offset, final int n)
    {
        // The low 16 bits go to Offset and the high 16 bits to Offset + 1.
        storage[Offset] = (short)((n << Short.SIZE) >> Short.SIZE);
        storage[Offset + 1] = (short)(n >> Short.SIZE);
    }


    static void TextBuf_Reset()
    {
        // Only the logical length goes to zero; the old characters stay in TextBuf until
        // overwritten.
        TextBufPos = 0;
    }

    public static void TextBuf_WriteString(String s)
    {
        final int L = s.length();
        // Anything stored past TextBufPos is cut off before appending.
        TextBuf = TextBuf.substring(0, TextBufPos) + s;
        TextBufPos += L;
    }

    static void TextBuf_WriteString(final short[] Storage, final int Offset, final int Len)
    {
        // Each short is written as one UTF-16 code unit; the mask stops negative shorts from
        // sign-extending. Every character goes through replaceChar, which builds a new String each
        // time.
        for (int i = 0; i < Len; i++) replaceChar(TextBufPos++, (char)((int)Storage[Offset + i] & ((1 << Short.SIZE) - 1)));
    }

    static void TextBuf_WriteString(final char[] Elems)
    {
        TextBuf = TextBuf.substring(0, TextBufPos) + new String(Elems);
        TextBufPos += Elems.length;
    }

    /**
     * Always writes two characters, padding one digit with a zero: 7 becomes "07" and 42 stays
     * "42".
     */
    static void TextBuf_WriteInt_2Digits(final int n)
    {
        if (n < 10)
        {
            replaceChar(TextBufPos++, '0');
            replaceChar(TextBufPos++, (char)('0' + n));
        }
        else
        {
            replaceChar(TextBufPos++, (char)('0' + n/10));
            replaceChar(TextBufPos++, (char)('0' + n%10));
        }
    }

    /**
     * Digits come out least significant first and are reversed at the end; -120 is written as
     * "021-" and becomes "-120". Taking Math.abs of the remainder instead of negating n keeps
     * Integer.MIN_VALUE correct, and the do-while writes "0" for zero.
     */
    static void TextBuf_WriteInt(int n)
    {
        final int Start = TextBufPos;
        final boolean IsNegative = n < 0;
        do
        {
            replaceChar(TextBufPos++, (char)('0' + Math.abs(n%10)));
            n /= 10;
        } while (n != 0);
        if (IsNegative) replaceChar(TextBufPos++, '-');
        TextBuf_ReverseRange(Start, TextBufPos);
    }

    static void TextBuf_WriteLong(long n)
    {
        final int Start = TextBufPos;
        final boolean IsNegative = n < 0;
        do
        {
            replaceChar(TextBufPos++, (char)('0' + (int)Math.abs(n%10L)));
            n /= 10L;
        } while (n != 0);
        if (IsNegative) replaceChar(TextBufPos++, '-');
        TextBuf_ReverseRange(Start, TextBufPos);
    }

    /**
     * Swaps characters in place from Start up to but not including End.
     */
    static void TextBuf_ReverseRange(final int Start, final int End)
    {
        for (int L = Start, R = End - 1; L < R; L++, R--)
        {
            final char t = TextBuf.charAt(L);
            replaceChar(L, TextBuf.charAt(R));
            replaceChar(R, t);
        }
    }

    static void TextBuf_WriteFixed(final int x)
    {
        // Goes through Java's double formatting, so fOne prints as "1.0" and 24576 as "1.5".
        final double r = (double)x/(double)fOne;
        TextBuf_WriteString(""+r);
    }

    static void TextBuf_WriteTime(final int Time)
    {
        // Time is counted at 25 ticks per second. Under a minute the seconds print without padding
        // ("45"); 90 seconds prints "1:30"; 93125 ticks is 3725 seconds, which prints "1:02:05".
        // When the PRADA property is true, dots replace the colons.
        int NumSeconds = Time/25;
        if (NumSeconds < 60)
        {
            TextBuf_WriteInt(NumSeconds);
        }
        else
        {
            int NumMinutes = NumSeconds/60;
            NumSeconds %= 60;
            boolean pradaPhone = false;
            pradaPhone = Strings.getProperty("PRADA", false);
            if (NumMinutes < 60)
            {
                TextBuf_WriteInt(NumMinutes);
            }
            else
            {
                int NumHours = NumMinutes/60;
                NumMinutes %= 60;
                TextBuf_WriteInt(NumHours);
                if(pradaPhone)
                    TextBuf_WriteString(".");  // Prada phones use dots as the separator.
                else
                TextBuf_WriteString(":");
                TextBuf_WriteInt_2Digits(NumMinutes);
            }
            if(pradaPhone)
                TextBuf_WriteString(".");   // Prada phones use dots as the separator.
            else
            TextBuf_WriteString(":");
            TextBuf_WriteInt_2Digits(NumSeconds);
        }
    }

    static void TextBuf_Paint
    (
        final int XAlign,
        final int YAlign,
        final int Line
    )
    {
        // Only the first TextBufPos characters are measured and drawn, so leftover characters are
        // ignored.
        final Font f = Font.getDefaultFont();
        final int w = f.charsWidth(TextBuf.toCharArray(), 0, TextBufPos);
        final int h = f.getHeight();
        int x, y;
        switch (XAlign)
        {
            case Global.Left:
            x = 0;
            break;
            case Global.Right:
            x = ScreenWidth - w;
            break;
            case Global.Center:
            x = (ScreenWidth - w) >> 1;
            break;
            default:
            x = 0;
        }
        // Line moves the text in steps of one font height: upward from the bottom for Bottom, and
        // downward for Top and Center.
        switch (YAlign)
        {
            case Global.Bottom:
            y = ScreenHeight - h - Line*h;
            break;
            case Global.Top:
            y = Line*h;
            break;
            case Global.Center:
            y = ((ScreenHeight - h) >> 1) + Line*h;
            break;
            default:
            y = 0;
        }
        // A white box the size of the text is filled first, so the black text stays readable over
        // any background.
        Global.Graphics2D.setColor(255, 255, 255);
        Global.Graphics2D.fillRect(x, y, w, h);
        Global.Graphics2D.setColor(0, 0, 0);
        Global.Graphics2D.setFont(f);
        Global.Graphics2D.drawChars(TextBuf.toCharArray(), 0, TextBufPos, x, y, Graphics.TOP | Graphics.LEFT);
    }

    static void TextBuf_Paint()
    {
            Font f = Font.getDefaultFont();
            int w = f.charsWidth(TextBuf.toCharArray(), 0, TextBufPos);
            int h = f.getHeight();

            // Res1 and Res2 are read right after AnimPlayer.GetPos as the anchor point; the text
            // is centered on it, and y is flipped against ScreenHeight because Res2 is measured
            // upward from the bottom.
            AnimPlayer.GetPos();
            int x = Res1-(w>>1),
                y = ScreenHeight-Res2-(h>>1);

            Global.Graphics2D.setColor(255, 255, 255);
            Global.Graphics2D.fillRect(x, y, w, h);
            Graphics2D.setColor(0, 0, 0);
            Graphics2D.setFont(f);
            Graphics2D.drawChars(TextBuf.toCharArray(), 0, TextBufPos, x, y, Graphics.TOP | Graphics.LEFT);
    }

    static void BeginRead(final String FilePath)
    {
        ReadStream = Utils.getResourceAsStream(FilePath);
        if (ReadStream == null) throw new RuntimeException("Cannot open file '" + FilePath + "'.");
        // Marking the buffer empty makes the first read refill it from the new stream.
        ReadBufPos = ReadBufLen;
    }

    static void EndRead()
    {
        Utils.closeInputStream(ReadStream);
        ReadStream = null;
    }

    static byte ReadByte()
    {
        if (ReadBufPos == ReadBufLen)
        {
            int n = 0, c;
            // Keeps reading until the buffer is full or read returns zero or -1, since a single
            // read may return fewer bytes than asked.
            try { while (n < ReadBufLen && (c = ReadStream.read(ReadBuf, n, ReadBufLen - n)) > 0) n += c; }
            catch (Exception e) {throw new RuntimeException("Cannot read data from file.");}
            if (n == 0) throw new RuntimeException("Cannot read data from file.");
            // Bytes read are moved to the end of the buffer, so the fast paths stop at the last valid byte.
            System.arraycopy(ReadBuf, 0, ReadBuf, ReadBufLen - n, n);
            // If 300 bytes remain in the file, they land in slots 724 to 1023 and ReadBufPos
            // becomes 724.
            ReadBufPos = ReadBufLen - n;
        }

        
        return ReadBuf[ReadBufPos++];
    }

    static int ReadUnsignedByte()
    {
        return ReadByte() & 0xFF;
    }

    /**
     * Big-endian, taking the direct path when at least two bytes are buffered; otherwise ReadByte
     * refills between the two bytes when a value straddles the buffer end.
     */
    static short ReadShort()
    {
        byte b1, b2;

        if (ReadBufPos <= ReadBufLen - (Short.SIZE/Byte.SIZE))
        {
            b1 = ReadBuf[ReadBufPos++];
            b2 = ReadBuf[ReadBufPos++];
        }
        else
        {
            b1 = ReadByte();
            b2 = ReadByte();
        }

        final short Result = (short)((b1 << Byte.SIZE) | (b2 & 0xFF));
        return Result;
    }

    static int ReadUnsignedShort()
    {
        return ((int)ReadShort()) & ((1 << Short.SIZE) - 1);
    }

    /**
     * The first short of each round uses ReadShort, which may refill; then every whole short still
     * buffered is copied directly. With Len 100 and nine bytes left after that short, four shorts
     * are copied, and the odd byte is picked up by the next ReadShort across a refill.
     */
    static void ReadShorts(short[] Buf, int Pos, int Len)
    {
        while (Len > 0)
        {
            short n = ReadShort();
            Buf[Pos] = n;
            Pos++;
            Len--;

            int n2 = (ReadBufLen - ReadBufPos) >> 1; // num short available in buffer
            n2 = Math.min(n2, Len);

            for (int i = 0; i < n2; i++)
            {
                byte b1 = ReadBuf[ReadBufPos++];
                byte b2 = ReadBuf[ReadBufPos++];
                Buf[Pos] = (short)((b1 << Byte.SIZE) | (b2 & 0xFF));
                Pos++;
            }

            Len -= n2;
        }
    }

    /**
     * Big-endian; only b1 keeps its sign, so the result covers the full int range.
     */
    static int ReadInt()
    {
        byte b1, b2, b3, b4;

        if (ReadBufPos <= ReadBufLen - (Integer.SIZE/Byte.SIZE))
        {
            b1 = ReadBuf[ReadBufPos++];
            b2 = ReadBuf[ReadBufPos++];
            b3 = ReadBuf[ReadBufPos++];
            b4 = ReadBuf[ReadBufPos++];
        }
        else
        {
            b1 = ReadByte();
            b2 = ReadByte();
            b3 = ReadByte();
            b4 = ReadByte();
        }

        final int Result =
            (((int)b1) << (Byte.SIZE*3)) |
            (((int)b2 & 0xFF) << (Byte.SIZE*2)) |
            (((int)b3 & 0xFF) << (Byte.SIZE*1)) |
            ((int)b4 & 0xFF);

        return Result;
    }

    /**
     * Five bytes hold two signed 20-bit values: Res1 is b1, b2 and the high nibble of b3, and Res2
     * is the low nibble of b3 (sign-extended by shifting left 28 and right 12), then b4 and b5.
     * Bytes 00 00 1F FF FF give Res1 = 1 and Res2 = -1.
     */
    static void Read2Coords()
    {
        byte b1, b2, b3, b4, b5;

        if (ReadBufPos <= ReadBufLen - 5)
        {
            b1 = ReadBuf[ReadBufPos++];
            b2 = ReadBuf[ReadBufPos++];
            b3 = ReadBuf[ReadBufPos++];
            b4 = ReadBuf[ReadBufPos++];
            b5 = ReadBuf[ReadBufPos++];
        }
        else
        {
            b1 = ReadByte();
            b2 = ReadByte();
            b3 = ReadByte();
            b4 = ReadByte();
            b5 = ReadByte();
        }
        
        Res1 = (((int)b1) << 12) | (((int)b2 & 0xFF) << 4) | (((int)b3 & 0xFF) >> 4);
        Res2 = (((int)b3 << 28) >> 12) | (((int)b4 & 0xFF) << 8) | ((int)b5 & 0xFF);
    }

    /**
     * An unsigned big-endian 24-bit value from 0 to 16777215, since all three bytes are masked.
     */
    static int ReadDisp()
    {
        byte b1, b2, b3;

        if (ReadBufPos <= ReadBufLen - 3)
        {
            b1 = ReadBuf[ReadBufPos++];
            b2 = ReadBuf[ReadBufPos++];
            b3 = ReadBuf[ReadBufPos++];
        }
        else
        {
            b1 = ReadByte();
            b2 = ReadByte();
            b3 = ReadByte();
        }

        return (((int)b1 & 0xFF) << (Byte.SIZE*2)) | (((int)b2 & 0xFF) << (Byte.SIZE*1)) | ((int)b3 & 0xFF);
    }

    static Image LoadImage(final String name)
    {
        Image image = null;

         // With this flag false, only the Image.createImage(name) branch runs, and any exception
         // from it becomes a RuntimeException naming the image.
         boolean pngReaderEnabled = false;
        
        Image result = null;
        
        boolean closeStream = false;
        InputStream stream = null;

        boolean closeData = false;
        DataInputStream dataStream = null;   

        try
        {
            {
                try
                {
                    if(pngReaderEnabled) {
                        // This branch reads the whole resource into memory, tries PngReader first
                        // and then Image.createImage on the same bytes; it returns null when the
                        // resource is missing.
                        stream = Utils.getResourceAsStream(name);
                        if (stream == null) return image;
                        closeStream = true;

                        dataStream = new DataInputStream(stream);
                        final byte[] bytes = load(dataStream);

                        result = null;
                        dataStream = null;
                        closeData = false;

                        if (pngReaderEnabled) result = PngReader.createImage(bytes);

                        if(result == null) {
                            // Если не смогли загрузить, грузим средствами J2ME
                            image = Image.createImage(bytes, 0, bytes.length);
                        }
                    } else {
                        try { result = Image.createImage(name); }
                        catch (Exception e) {throw new RuntimeException("Cannot load image '" + name + "'.");}
                    }

                }
                catch (IOException e) {}
            }

            return (result != null) ? result : image;
        }
        finally
        {
            // Only streams flagged as opened are closed, and errors while closing are ignored so
            // they do not hide the result.
            try
            {
                if (closeData) dataStream.close();
                if (closeStream) stream.close();
            }
			catch (IOException e) {}
        }
    }
    
    /**
     * Reads 1024-byte chunks until read returns -1 and returns every byte; available() only sizes
     * the initial capacity.
     */
    static byte[] load(DataInputStream in) throws IOException
    {
        final byte[] buf = new byte[1024];
        final ByteArrayOutputStream out = new ByteArrayOutputStream(in.available());
        for(;;)
        {
            final int count = in.read(buf);
            if(count == -1)
                return out.toByteArray();
            out.write(buf, 0, count);
        }
    }        


    /**
     * A null slot is skipped and a freed slot is set to null, so calling this twice on one index
     * is harmless.
     */
    static void FreeImage(final Image[] Images, final int Index)
    {
        if (Images[Index] != null)
        {
            Main.FreeImage(Images[Index]);
            Images[Index] = null;
        }
    }

    /**
     * Coordinates are measured upward from the bottom and flipped with Graphics2DHeight. Colors
     * are 0xRRGGBB with no alpha byte. Band 0 gets BottomColor and the last band TopColor, which
     * needs NumBands of at least 2.
     */
    static void PaintGradientRect
    (
        final int MinX,
        final int MaxX,
        final int MinY,
        final int MaxY,
        final int BottomColor,
        final int TopColor,
        final int NumBands
    )
    {
        final int BottomColorR = BottomColor >> 16;
        final int BottomColorG = (BottomColor >> 8) & 0xFF;
        final int BottomColorB = BottomColor & 0xFF;
        final int TopColorR = TopColor >> 16;
        final int TopColorG = (TopColor >> 8) & 0xFF;
        final int TopColorB = TopColor & 0xFF;


        int BandMinY = MinY;
        for (int Band = 0; Band < NumBands; Band++)
        {
            // Each edge is computed from MinY rather than accumulated, so rounding does not drift
            // and the last band ends exactly at MaxY; MinY 0, MaxY 10 and three bands give edges
            // at 3, 6 and 10.
            final int BandMaxY = MinY + (MaxY - MinY)*(Band + 1)/NumBands;
            final int r = BottomColorR + (TopColorR - BottomColorR)*Band/(NumBands - 1);
            final int g = BottomColorG + (TopColorG - BottomColorG)*Band/(NumBands - 1);
            final int b = BottomColorB + (TopColorB - BottomColorB)*Band/(NumBands - 1);
            Graphics2D.setColor(r, g, b);
            Graphics2D.fillRect(MinX, Graphics2DHeight - BandMaxY, MaxX - MinX, BandMaxY - BandMinY);
            BandMinY = BandMaxY;
        }
    }

    /**
     * Fills everything outside the rectangle with the current color, using upward y: a strip
     * below, strips left and right when the rectangle has height, and a strip above. Sides already
     * at the screen edge are skipped.
     */
    static void PaintRectOutside
    (
        final int MinX,
        final int MaxX,
        final int MinY,
        final int MaxY
    )
    {
        if (MinY > 0) Graphics2D.fillRect(0, Graphics2DHeight - MinY, Graphics2DWidth, MinY);
        if (MinY < MaxY)
        {
            if (MinX > 0) Graphics2D.fillRect(0, Graphics2DHeight - MaxY, MinX, MaxY - MinY);
            if (MaxX < Graphics2DWidth) Graphics2D.fillRect(MaxX, Graphics2DHeight - MaxY, Graphics2DWidth - MaxX, MaxY - MinY);
        }
        if (MaxY < Graphics2DHeight) Graphics2D.fillRect(0, 0, Graphics2DWidth, Graphics2DHeight - MaxY);
    }

    /**
     * Returns the index of the first match, or -1 when c does not occur.
     */
    static int FindChar(String s, final char c)
    {
        final int L = s.length();
        for (int i = 0; i < L; i++) if (s.charAt(i) == c) return i;
        return -1;
    }



    /**
     * Pads TextBuf with spaces up to nPos, then puts newChar at nPos, appending when nPos equals
     * the length and keeping the rest of the text otherwise; "ab" with nPos 4 becomes "ab  X".
     * Every call builds a new String.
     */
    static void replaceChar(int nPos, char newChar)
    {
        
        while( TextBuf.length() < nPos ) {
            TextBuf += " ";
        }
        if( nPos == 0 )
            TextBuf = newChar + (nPos < TextBuf.length()- 1 ? TextBuf.substring(nPos+1) : "" );
        else if(nPos >= 1)
            TextBuf = TextBuf.substring(0, nPos) + newChar + (nPos < TextBuf.length()- 1 ? TextBuf.substring(nPos+1) : "" );
        
    }
    
}
