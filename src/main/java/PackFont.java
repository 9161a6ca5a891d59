/*
 * Bitmap font: loads glyph images and metrics from numbered resource files, then measures, draws
 * and word-wraps text with them, or with a device Font instead. initFont must run before a bitmap
 * font measures or draws anything. It builds three parallel arrays (characters sorted by code,
 * glyph images, offsets and advance), and every lookup indexes them together. initDefFont switches
 * an instance to the device font; glyph lookups then only serve icon symbols, and only when
 * fWithIco is set. In text, '_' followed by a char names an icon and '^' forces a line break. The
 * rect-drawing methods share a static index buffer between their measuring and drawing passes,
 * while format fills numbered placeholders and stringFragmentation splits text into width-limited
 * lines.
 */
import com.herocraft.sdk.Utils;

import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PackFont
{
	// High byte marking icon symbols (written in text as '_' followed by a char)
	public static final int chSym	= 0xff00;
	/**
	 * Device font, used only while fDefaultFont is set; created by initDefFont.
	 */
	private Font           defFont;
	/**
	 * Colour, space advance and line height of the device font, cached by initDefFont so later
	 * calls need not query the Font again.
	 */
	private int            defColor, defSpace, defHeight;
	public boolean         fDefaultFont = false;
	/**
	 * With the device font active, '_'-prefixed icon glyphs are still looked up in the bitmap
	 * arrays, and stringWidth and drawTextInRectWithIco take the per-character path.
	 */
	public boolean         fWithIco = false;
	/**
	 * Characters of the bitmap font in ascending order; caFont[k], iaImages[k] and baXYW[k] always
	 * describe the same glyph.
	 */
	private char []        caFont;
	/**
	 * Per glyph: x offset, y offset and advance width in pixels, as signed bytes from the .dat
	 * file.
	 */
	private byte [][]      baXYW;
	private Image []       iaImages;
	/**
	 * Sorted-array indices of the first and last character of each known range, or -1 when that
	 * character is absent; _findCharIndex uses them to index directly or to narrow its search.
	 */
	private int            miscStart = -1;
	private int            miscEnd = -1;
	private int            engStartBig = -1;
	private int            engEndBig = -1;
	private int            engStartSmall = -1;
	private int            engEndSmall = -1;
	private int            rusStartBig = -1;
	private int            rusEndBig = -1;
	private int            rusStartSmall = -1;
	private int            rusEndSmall = -1;
	/**
	 * Taken from the last byte of each .dat file read, so the last file loaded decides it.
	 */
	int                    iFontHeight;
	public int             iFontSpace;

	/**
	 * Reads sPNGName0.dat, sPNGName1.dat and so on until one is missing, then keeps the same
	 * counter with the .dti extension for icon glyphs, unless fUseDefFont is set. E.g. with
	 * /fonts/cf0.dat and /fonts/cf1.dat present, it next tries /fonts/cf2.dti, then
	 * /fonts/cf3.dti. Each file holds a count byte, then per glyph a two-byte char and three
	 * metric bytes, then a height byte.
	 */
	void initFont(String sPNGName, int nChar, int space, int defaultH, boolean fUpFlag, boolean fUseDefFont)
	{
		Vector vImages=new Vector();
		Vector vXYW = new Vector();
		String sFont = "";
		int n=0;
		boolean fExit = false;
		boolean fTryAdded = false;
		boolean is_I_Present = false;
		boolean is_i_Present = false;
		while (!fExit)
		{
			String sPath = sPNGName + Integer.toString(n) + (!fTryAdded ?  ".dat" :  ".dti");
			InputStream is = Utils.getResourceAsStream(sPath);
			if (is!=null)
			{
				int[] dimensions = new int[2];
				DataInputStream dis=new DataInputStream(is);
				int iDataCount;
				char [] chLetter;
				byte [][] baData;
				try
				{
					// Masking with 0xff makes the count unsigned, so one file holds at most 255
					// glyphs.
					iDataCount=dis.readByte() & 0xff;
					chLetter=new char[iDataCount];
					dimensions[0] = iDataCount;
					dimensions[1] = 3;
					// Same as new byte[iDataCount][3].
					baData = (byte[][])Array.newInstance(byte.class, dimensions);
					for (int i=0; i<iDataCount; i++)
					{
						// Icon files store plain chars; OR-ing in the chSym high byte keeps them
						// apart from text characters, e.g. 'a' becomes 0xff61.
						if( fTryAdded )
							chLetter[i]=(char)(dis.readChar() | chSym);
						else chLetter[i]=(char)dis.readChar();
						// only the first 'I' and 'i' are kept, later duplicates are disabled
						if( is_I_Present )
						{
							// 0xffff sorts after every other char, so disabled duplicates gather
							// at the end of the sorted array.
							if( chLetter[i] == 'I' ) chLetter[i] = 0xffff;
						}
						else if( chLetter[i] == 'I' ) is_I_Present = true;

						if( is_i_Present )
						{
							if( chLetter[i] == 'i' ) chLetter[i] = 0xffff;
						}
						else if( chLetter[i] == 'i' ) is_i_Present = true;

						baData[i][0]=dis.readByte();
						baData[i][1]=dis.readByte();
						baData[i][2]=dis.readByte();
						// On 240-pixel-wide screens this one font gets every glyph advance widened
						// by 2 pixels.
						if( ScreenCanvas.width == 240 && sPNGName.equals("/fonts/cf") ) baData[i][2] += 2;
					}
					iFontHeight=dis.readByte();

					dis.close();

				}
				catch (Exception e)
				{
					e.printStackTrace();
					return;
				}

				// Images come from the .pak file with the same number, indexed by position in the
				// .dat, so both files must list glyphs in the same order.
				InputStream pakStream = Utils.getResourceAsStream(sPNGName + Integer.toString(n) + ".pak");
				ImagePack imgPack = new ImagePack(pakStream);
				for( int i=0; i<chLetter.length; i++ )
				{
					try
					{
						// The space gets no image and no array slot; only its advance is kept, in
						// iFontSpace.
						if( chLetter[i] != ' ' )
						{
							Image img = imgPack.getImage(i);
							sFont = sFont + chLetter[i];
							vXYW.addElement(baData[i]);
							vImages.addElement(img);
						}
						else
						{
							iFontSpace = baData[i][2];
						}
					}
					catch( Exception e ) {}
				}

				++n;
				try { pakStream.close(); } catch( Exception e ) {}
			}
			else if (!fTryAdded && !fUseDefFont)
				fTryAdded=true;
			else
				fExit=true;
		}
		// Flatten the accumulated vectors into the three parallel arrays.
		n = sFont.length();
		caFont = new char[n];
		sFont.getChars(0, n, caFont, 0);
		iaImages = new Image[vXYW.size()];
		vImages.copyInto(iaImages);
		baXYW = new byte[vXYW.size()][];
		n = vXYW.size();
		for( int i=0; i<n; ++i )
			baXYW[i] = (byte[])vXYW.elementAt(i);
		for( int i=0; i<caFont.length; ++i )
		{
			// selection sort by character code, keeping images and metrics aligned
			char minValue = caFont[i];
			int minIndex = i;
			for( int j=i+1; j<caFont.length; ++j )
			{
				if( minValue > caFont[j] )
				{
					minValue = caFont[j];
					minIndex = j;
				}
			}
			if( i != minIndex )
			{
				char chTmp = caFont[i];
				Image imgTmp = iaImages[i];
				byte[] baTmp = baXYW[i];
				caFont[i] = caFont[minIndex];
				iaImages[i] = iaImages[minIndex];
				baXYW[i] = baXYW[minIndex];
				caFont[minIndex] = chTmp;
				iaImages[minIndex] = imgTmp;
				baXYW[minIndex] = baTmp;
			}
			// caFont[i] is final here, because selection sort settles position i before moving on,
			// so the recorded range markers stay valid after sorting.
			switch( caFont[i] )
			{
				case '!':
					miscStart = i;
					break;
				case '@':
					miscEnd = i;
					break;
				case 'A':
					engStartBig = i;
					break;
				case 'Z':
					engEndBig = i;
					break;
				case 'a':
					engStartSmall = i;
					break;
				case 'z':
					engEndSmall = i;
					break;
				case '\u0410':
					rusStartBig = i;
					break;
				case '\u042f':
					rusEndBig = i;
					break;
				case '\u0430':
					rusStartSmall = i;
					break;
				case '\u044f':
					rusEndSmall = i;
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Switches fnt to a device font drawn in color; glyph lookups then return -1 except for icon
	 * symbols when fWithIco is set.
	 */
	public static void initDefFont( PackFont fnt, int color, int face, int style, int size )
	{
		fnt.fDefaultFont = true;
		fnt.defFont = Font.getFont(face, style, size);
		fnt.defColor = color;
		fnt.defSpace = fnt.defFont.charWidth(' ');
		fnt.defHeight = fnt.defFont.getHeight();
	}

	int getHeight()
	{
		return (fDefaultFont?defHeight:iFontHeight);
	}

	// Falls back to the upper-case glyph when a lower-case one is missing
	private int findCharIndex(char ch)
	{
		int Res = _findCharIndex(ch);
		if (Res == -1)
			if (ch >= 'a' && ch <= 'z')
			{
				// Subtracting 32 maps Latin and Cyrillic lower case to upper case, e.g. 'q' (0x71)
				// to 'Q' (0x51).
				Res =_findCharIndex((char)(ch - ' '));
			}
			else if (ch >= '\u0430' && ch <= '\u044f')
			{
				Res = _findCharIndex((char)(ch - ' '));
			}
			else if (ch == '\u0451')
			{
				// The Cyrillic small io lies outside the contiguous lower-case block, so it is
				// mapped to its capital explicitly.
				Res = _findCharIndex('\u0401');
			}
			else
			{
				Res = -1;
			}
		return Res;
	}

	/**
	 * If ch falls inside a range whose first glyph is known, it is indexed directly; otherwise
	 * each known range shrinks the [left, right] window before a binary search.
	 */
	private int _findCharIndex( char ch )
	{
		if(fDefaultFont && !(fWithIco && (ch & 0xff00) == chSym)) return -1;

		int left = 0, right = caFont.length-1;

		if( miscStart != -1 )
		{
			// Direct indexing needs every character from '!' to '@' to be present, so that they
			// sit consecutively after sorting; e.g. '5' gives miscStart + 20.
			if( (ch>='!') && (ch<='@') )
			{
				return (miscStart+(ch - '!'));
			}
			else if( ch < '!' ) right = miscStart - 1;
			else left = miscEnd + 1;
		}

		if( engStartBig != -1 )
		{
			if( (ch>='A') && (ch<='Z') )
			{
				return (engStartBig+(ch - 'A'));
			}
			else if( ch < 'A' ) right = engStartBig - 1;
			else left = engEndBig + 1;
		}

		if( engStartSmall != -1 )
		{
			if( (ch>='a') && (ch<='z') ) return (engStartSmall+(ch - 'a'));
			else if( ch < 'a' ) right = engStartSmall - 1;
			else left = engEndSmall + 1;
		}

		if( rusStartBig != -1 )
		{
			if( ch>='\u0410' && ch<='\u042f' ) return (rusStartBig+(ch - '\u0410'));
			else if( ch < '\u0410' ) right = rusStartBig - 1;
			else left = rusEndBig + 1;
		}

		if( rusStartSmall != -1 )
		{
			if( ch>='\u0430' && ch<='\u044f' ) return (rusStartSmall+(ch - '\u0430'));
			else if( ch < '\u0430' ) right = rusStartSmall - 1;
			else left = rusEndSmall + 1;
		}

		// An empty font gives left 0 and right -1, so every lookup on it returns -1.
		if( left > right ) return -1;

		// The loop below stops once right - left <= 1 and then tests only left, so a match at
		// right is moved there first.
		if( caFont[right] == ch ) left = right;

		// The match, if any, stays inside [left, right]; an exact hit collapses both bounds to
		// med.
		while( right - left > 1 )
		{
			int med = (right+left) >> 1;
			int curr = caFont[med];
			if( curr > ch ) right = med;
				else if( curr < ch ) left = med;
					else left = right = med;
		}

		if( ch != caFont[left] ) return -1;
		return left;
	}

	int stringWidth( String Text )
	{
		return stringWidth( Text, 0, Text.length() );
	}

	/**
	 * Sums advance widths: a space adds the font's space advance, and a character without a glyph
	 * adds its device width only when the device font is on, otherwise nothing.
	 */
	int stringWidth(String Text, int TextStart, int TextLen)
	{
		if(fDefaultFont && !fWithIco) return defFont.charsWidth(Text.toCharArray(), TextStart, TextLen);

		int width = 0;
		int space=(fDefaultFont?defSpace:iFontSpace);

		for (int i =0; i < TextLen; i++)
		{
				char ch = Text.charAt(TextStart+i);
				if(ch == ' ')
				{
					width+=space;
					continue;
				}
				// '_' consumes the next character as an icon code, so '_' must not be the last
				// character of the measured range.
				if(ch == '_')
				{
					++i;
					ch = (char)(chSym | Text.charAt(TextStart+i));
				}
				int num=findCharIndex(ch);
				if(num!=-1)
					width+=baXYW[num][2];
				else if(fDefaultFont)
						  width+=defFont.charWidth(ch);
		}
		return width;
	}

	void drawString(Graphics g, String Text, int TextStart, int TextLen, int x, int y, int anchor)
	{
		if(fDefaultFont)
		{
				// The device-font path moves baseline-anchored text down by a quarter line and
				// draws a black copy one pixel down-right as a shadow; any exception while drawing
				// is swallowed.
				int i =anchor&Graphics.BASELINE;
			   try{
				   if(i==Graphics.BASELINE) y+=getHeight()>>2;

				  g.setFont(defFont);

				  // black shadow first, then the text itself
				  g.setColor(0x00);
				  g.drawChars(Text.toCharArray(), TextStart, TextLen, x + 1, y + 1,  anchor);
				  g.setColor(defColor);
				  g.drawChars(Text.toCharArray(), TextStart, TextLen, x, y,  anchor);

			   }catch(Exception e){};
			return;
		}
		// Bitmap glyphs are drawn top-left, so anchors are applied by hand: HCENTER moves left by
		// half the width (width 60 at x 100 starts at 70), RIGHT by the full width, BASELINE up
		// half a line, BOTTOM up a whole line.
		if((anchor & Graphics.HCENTER) == Graphics.HCENTER)
			x -= stringWidth(Text, TextStart, TextLen)>>1;
		if((anchor & Graphics.RIGHT) == Graphics.RIGHT)
			x -= stringWidth(Text, TextStart, TextLen);
		if((anchor & Graphics.BASELINE) == Graphics.BASELINE)
			y -= getHeight()>>1;
		if((anchor & Graphics.BOTTOM) == Graphics.BOTTOM)
			y -= getHeight();

		int inc_x = x;
		int i =(fDefaultFont?defSpace:iFontSpace);

		for (int i1 =0; i1 < TextLen; i1++)
		{
				char ch = Text.charAt(TextStart+i1);
				// There is no continue here, so the space still goes through findCharIndex, which
				// finds nothing because initFont stores no glyph for ' '.
				if(ch == ' ')
				{
					inc_x+=i;
				}
				if(ch == '_')
				{
					++i1;
					ch = (char)(chSym | Text.charAt(TextStart+i1));
				}
				int num=findCharIndex(ch);
				if(num!=-1)
				{
					g.drawImage(iaImages[num], inc_x+baXYW[num][0], y+baXYW[num][1], Graphics.TOP|Graphics.LEFT);
					inc_x+=baXYW[num][2];
				}
		}
	}

	int drawTextInRect(Graphics g, String Text, int txtYOffset, int x, int y, int w, int h, int anchor)
	{
		return drawTextInRect( g, Text, 0, Text.length(), txtYOffset, x, y, w, h, anchor );
	}

	// anchor: Graphics.RIGHT, Graphics.HCENTER, Graphics.VCENTER (VCENTER centers the text block in the rect)
	// Returns the height of the wrapped text; with g == null nothing is drawn.
	int drawTextInRect(Graphics g, String Text, int TextStart, int TextLen, int txtYOffset, int x, int y, int w, int h, int anchor)
	{
		// VCENTER first runs a measuring pass with g == null and then offsets by half the spare
		// height, e.g. h 100 and text height 40 give txtYOffset 30. That nested call finishes
		// before the shared buffer is reused below.
		if(g!=null && ((anchor&Graphics.VCENTER)==Graphics.VCENTER))
		{
			int hText=drawTextInRect(null, Text, TextStart, TextLen, 0, x, y, w, h, anchor);
			if(h>hText)txtYOffset=(h-hText)>>1;
		}

		int inc_y=y + txtYOffset;
		int yBottom = y + h;

		int currPos = 0;
		int endLinePos = 0;
		int maxPos = TextLen;
		int space=(fDefaultFont?defSpace:iFontSpace);
		int height=(fDefaultFont?defHeight:iFontHeight);

		// todo: save font state!
		if(g!=null && fDefaultFont)g.setFont(defFont);

		boolean endChar = false;
		// Each pass lays out one line starting at endLinePos: currPos marks its start, and
		// endLinePos ends just after the last space that fits.
		while( currPos<maxPos )
		{
			buffInter = buffEnd = 0;

			// After a '^' line, endLinePos was left on the '^', so step over it.
			if( endChar )
			{
				++endLinePos;
				if( endLinePos >= maxPos ) break;
			}
			endChar = false;
			int tmpX = 0;
			int lineWidth = tmpX;
			currPos = endLinePos;
			int i = endLinePos;
			boolean addedSymbol = false;
			// measure one line, caching glyph indices for the drawing pass
			while( tmpX < w && i < maxPos )
			{
				addedSymbol = false;
				char ch = Text.charAt(TextStart+i);
				// '^' forces a break; endLinePos goes past it, and the line width is whatever was
				// measured so far.
				if(ch == endLineChar)
				{
					endChar = true;
					endLinePos = ++i;
					lineWidth = tmpX;
					break;
				}
				// A space is a possible break point; endLinePos moves after it, so the line can
				// end here if the next word overflows.
				if(ch == ' ')
				{
					++i;
					endLinePos = i;
					tmpX += space;
					lineWidth=tmpX;
					continue;
				}
				if(ch == '_')
				{
					++i;
					addedSymbol = true;
					ch = (char)(chSym | Text.charAt(TextStart+i));
				}
				int num=findCharIndex(ch);
				if(num!=-1)
				{
					if( tmpX + baXYW[num][2] > w ) break;
					tmpX += baXYW[num][2];
				}
				else if(fDefaultFont)
				{
					int charW = defFont.charWidth(ch);
					if( tmpX + charW > w ) break;
					tmpX += charW;
				}
				// Indices are cached in visiting order for every non-space character, -1 misses
				// included; only the first 100 per line fit, and later ones are looked up again
				// when drawing.
				if( buffInter < buffer.length )
					buffer[buffInter++] = num;
				++i;
			}
			// last line or a single word wider than the rect: break right here
			if( i==maxPos || currPos==endLinePos )
			{
				endLinePos=i;
				if( addedSymbol )
				{
					--i;
				}
				lineWidth=tmpX;
			}
			buffEnd = buffInter;
			buffInter = 0;
			// A trailing space is left out of the width used for alignment.
			if( Text.charAt(TextStart+endLinePos-1) == ' ' ) lineWidth -= space;

			int inc_x;
			if((anchor&Graphics.HCENTER) == Graphics.HCENTER)
				inc_x=x + ((w - lineWidth)>>1);
			else if((anchor&Graphics.RIGHT) == Graphics.RIGHT)
				inc_x=(x + w - lineWidth);
			else inc_x=x;
			// Drawing stops before the '^' itself.
			if( endChar ) --endLinePos;
			if(g!=null)
			{
				if(!fDefaultFont)
				{
					// Only lines that overlap the rect vertically are drawn, though every line is
					// still laid out and counted.
					if( ((iFontHeight + inc_y) > y) && (inc_y < yBottom - 1) )
					{
						for( i=currPos; i<endLinePos; ++i )
						{
							char ch = Text.charAt(TextStart+i);
							if(ch == ' ')
							{
								inc_x+=space;
							}
							else
							{
								if(ch == '_')
								{
									++i;
									ch = (char)(chSym | Text.charAt(TextStart+i));
								}
								int num;
								// Cached indices are read in the order the measuring loop stored
								// them, since both loops skip spaces and treat an '_' pair as one
								// glyph.
								if( buffInter < buffEnd )
								{
									num = buffer[buffInter++];
								}
								else
								{
									num=findCharIndex(ch);
								}
								if (num != -1)
								{
									g.drawImage(iaImages[num], inc_x+baXYW[num][0], inc_y+baXYW[num][1], Graphics.TOP|Graphics.LEFT);
									inc_x+=baXYW[num][2];
								}
								else if(fDefaultFont)
								{
									g.setColor(0x00);
									g.drawChar(ch, inc_x + 1, inc_y + 1,  Graphics.TOP|Graphics.LEFT);
									g.setColor(defColor);
									g.drawChar(ch, inc_x, inc_y,  Graphics.TOP|Graphics.LEFT);

									inc_x+=defFont.charWidth(ch);
								}
							}
						}
					}
				}
				else
				{
					if( ((iFontHeight + inc_y) > y) && (inc_y < yBottom - 1) )
					{
						g.setColor(0x00);
						// The device font draws the whole line at once, with a one-pixel black
						// shadow.
						g.drawChars(Text.toCharArray(), TextStart + currPos, endLinePos - currPos,  inc_x + 1, inc_y+ 1,  Graphics.TOP|Graphics.LEFT);
						g.setColor(defColor);
						g.drawChars(Text.toCharArray(), TextStart + currPos, endLinePos - currPos,  inc_x, inc_y,  Graphics.TOP|Graphics.LEFT);
					}
				}
			}
			inc_y+= height;
		}
		// The result is lines times line height minus one line, unless the text ended on '^'; e.g.
		// three lines of height 12 return 24, and the result is clamped at 0.
		h=inc_y - txtYOffset - y;
		if( endChar ) height = 0;
		h -= height;
		if( h <  0 ) h = 0;
		return h;
	}

	/**
	 * Returns the wrapped height without drawing anything.
	 */
	int getScrollTextH(String Text, int TextStart, int TextLen, int x, int y, int w, int h, int anchor)
	{ return drawTextInRect(null, Text, TextStart, TextLen, 0, x, y, w, h, anchor); }

	/**
	 * Same layout as drawTextInRect, but over all of Text; it returns 0 without drawing when the
	 * device font is active and icons are off.
	 */
	int drawTextInRectWithIco(Graphics g, String Text, int txtYOffset, int x, int y, int w, int h, int anchor) {
		if (fDefaultFont && !fWithIco) return 0;
		if( g != null && ((anchor & Graphics.VCENTER) == Graphics.VCENTER)) {
			int hText = drawTextInRectWithIco( null, Text, 0, x, y, w, h, anchor );
			if( h > hText ) txtYOffset = (h - hText) >> 1;
		}
		int inc_y = y + txtYOffset;
		int yBottom = y + h;

		int currPos = 0;
		int endLinePos = 0;
		int maxPos = Text.length();
		int space = (fDefaultFont ? defSpace : iFontSpace);
		int height = (fDefaultFont ? defHeight : iFontHeight);

		if(g != null && fDefaultFont ) g.setFont(defFont);

		boolean endChar = false;
		while (currPos < maxPos)
		{
			buffInter = buffEnd = 0;
			if (endChar)
			{
				++endLinePos;
				if (endLinePos >= maxPos) break;
			}
			endChar = false;
			int tmpX = 0;
			int lineWidth = tmpX;
			currPos = endLinePos;
			int i = endLinePos;
			boolean addedSymbol = false;
			while (tmpX < w && i < maxPos)
			{
				addedSymbol = false;
				char ch = Text.charAt(i);
				if (ch == endLineChar)
				{
					endChar = true;
					endLinePos = ++i;
					lineWidth = tmpX;
					break;
				}
				if (ch == ' ')
				{
					++i;
					endLinePos = i;
					tmpX += space;
					lineWidth = tmpX;
					continue;
				}
				if (ch == '_')
				{
					++i;
					addedSymbol = true;
					ch = (char) (chSym | Text.charAt(i));
				}
				int num = findCharIndex(ch);
				if (num != -1)
				{
					if (tmpX + baXYW[num][2] > w) break;
					tmpX += baXYW[num][2];
				}
				else if (fDefaultFont)
				{
					int charW = defFont.charWidth(ch);
					if (tmpX + charW > w) break;
					tmpX += charW;
				}
				if (buffInter < buffer.length)
					buffer[buffInter++] = num;
				++i;
			}
			if (i == maxPos || currPos == endLinePos)
			{
				endLinePos = i;
				if( addedSymbol ) --i;
				lineWidth = tmpX;
			}
			buffEnd = buffInter;
			buffInter = 0;
			if (Text.charAt(endLinePos - 1) == ' ') lineWidth -= space;

			int inc_x;
			if ((anchor & Graphics.HCENTER) == Graphics.HCENTER)
				inc_x = x + ((w - lineWidth) >> 1);
			else if ((anchor & Graphics.RIGHT) == Graphics.RIGHT)
				inc_x = (x + w - lineWidth);
			else inc_x = x;

			if (endChar) --endLinePos;
			if (g != null && (iFontHeight + inc_y) > y && inc_y < yBottom - 1)
			{
				for (i = currPos; i < endLinePos; ++i)
				{
					char ch = Text.charAt(i);
					if (ch == ' ')
						inc_x += space;
					else
					{
						if (ch == '_')
						{
							++i;
							ch = (char) (chSym | Text.charAt(i));
						}
						int num;
						if (buffInter < buffEnd)
							num = buffer[buffInter++];
						else
							num = findCharIndex(ch);
						if (num != -1)
						{
							g.drawImage(iaImages[num], inc_x + baXYW[num][0],
								inc_y + baXYW[num][1], Graphics.TOP | Graphics.LEFT);
							inc_x += baXYW[num][2];
						}
						else if (fDefaultFont)
						{
							g.setColor(0x00);
							g.drawChar(ch, inc_x + 1, inc_y + 1, Graphics.TOP | Graphics.LEFT);
							g.setColor(defColor);
							g.drawChar(ch, inc_x, inc_y, Graphics.TOP | Graphics.LEFT);
							inc_x += defFont.charWidth(ch);
						}
					}
				}
			}
			inc_y += height;
		}
		h = inc_y - txtYOffset - y;
		if( endChar ) height = 0;
		h -= height;
		if( h <  0 ) h = 0;
		return h;
	}

	/**
	 * Glyph-index cache filled by a line's measuring pass and read back by its drawing pass;
	 * buffInter is the read/write position and buffEnd the number stored.
	 */
	static int[] buffer = new int[100];
	static int buffInter;
	static int buffEnd;
	/**
	 * Forces a line break in both rect-drawing methods and in stringFragmentation; endLine is its
	 * String form, used with indexOf.
	 */
	static char endLineChar = '^';
	static String endLine = ""+endLineChar;

	// Replaces "<n>" placeholders in label with parameters[n]
	static String format(String label, Object[] parameters)
	{
		// Set when the previous character was a '<' that may open a placeholder.
		boolean wasOpenBracket = false;
		StringBuffer result = new StringBuffer();
		int labelLen = label.length();
		for( int i=0; i<labelLen; ++i ) {
			if( wasOpenBracket ) {
				wasOpenBracket = false;
				int closeBreakerIndex = label.indexOf('>', i);
				if( closeBreakerIndex > -1 ) {
					try {
						int objIndex = Integer.parseInt( label.substring(i, closeBreakerIndex) );
						// E.g. format("Score <0>/<1>", {5, 10}) gives "Score 5/10"; an index past
						// the array drops the placeholder, and i jumps to the '>'.
						if( objIndex < parameters.length ) result.append(parameters[objIndex]);
						i = closeBreakerIndex;
					} catch( Exception e ) {
						// A non-numeric placeholder is copied back literally, e.g. "<ab>" stays
						// "<ab>".
						result.append('<').append(label.charAt(i));
					}
				} else
					result.append('<').append(label.charAt(i));
			} else {
				if( label.charAt(i) == '<' ) {
					int openBreakerIndex = label.indexOf( '<', i+1 );
					// A '<' followed by another '<' before the next '>' is plain text, so "<<0>"
					// keeps the first '<' and replaces the rest.
					if( openBreakerIndex > -1 && openBreakerIndex < label.indexOf('>', i) )
						result.append( label.charAt(i) );
					else
						wasOpenBracket = true;
				} else {
					result.append( label.charAt(i) );
				}
			}
		}
		return result.toString();
	}

	/**
	 * Splits text into lines no wider than textWidth, breaking at spaces and at '^' and dropping
	 * the separator. Each inner step tries to extend the line by one more word. An empty string
	 * yields one empty line.
	 */
	Vector stringFragmentation( String textToSplit, int textWidth )
	{
		int lineEnd = -1;
		Vector lines = new Vector();
		do
		{
			int lineStart = lineEnd+1;
			int endlPos;
			do
			{
				int condLineEnd = textToSplit.indexOf(" ", lineEnd+1);
				if( condLineEnd == -1) condLineEnd = textToSplit.length();
				endlPos = textToSplit.indexOf( endLine, lineEnd+1 );
				if( endlPos == -1 ) endlPos = textToSplit.length();
				if( endlPos < condLineEnd ) condLineEnd = endlPos;
				char[] s = textToSplit.substring(lineStart, condLineEnd).toCharArray();
				int lineWidth = stringWidth(new String(s), 0, s.length);

				if (lineWidth > textWidth)
				{
					// Nothing has been accepted on this line yet, so a word wider than textWidth
					// is taken whole as its own line.
					if( lineEnd < lineStart )
					{
						lineEnd = condLineEnd;
					}
					break;
				}
				lineEnd = condLineEnd;
			} while ( lineEnd != endlPos && lineEnd!=textToSplit.length() );
			if(lines!=null)lines.addElement(textToSplit.substring(lineStart, lineEnd));
		} while (lineEnd<textToSplit.length());
		return lines;
	}
}
