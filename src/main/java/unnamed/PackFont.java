/*
 * Loads a bitmap font from numbered resource pages, each a glyph table plus an image atlas,
 * optionally paired with a platform Font, and measures, draws, wraps and splits text with it.
 * initFont fills the parallel arrays caFont, iaImages and baXYW and sorts them by character code.
 * findCharIndex searches those arrays using the range bounds recorded during that sort, so
 * initFont must run before any bitmap lookup. In text, '^' forces a line break, and '_' before a
 * character selects an icon glyph whose code is that character OR'd with chSym. The wrapping
 * methods measure a line, cache its glyph indices in the static buffer and then draw from that
 * cache, so this static state is shared by every instance and reused on each call.
 */
package unnamed;

import com.herocraft.sdk.Utils;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PackFont
{
    /**
     * Glyph indices found while measuring a wrapped line, replayed in the same order while drawing
     * it; a line caches at most 100 of them, and later glyphs are looked up again.
     */
    static int[]    buffer;
    /**
     * Number of valid entries in buffer for the line being drawn.
     */
    static int      buffEnd;
    /**
     * Write position while measuring, then read position while drawing; reset at the start of
     * every line.
     */
    static int      buffInter;
    /**
     * Forced line break marker in text, set to '^' in the static block.
     */
    static char     endLineChar;
    /**
     * endLineChar as a one-character string, for the indexOf search in stringFragmentation.
     */
    static String   endLine;
    /**
     * Set by initDefFont; plain characters are then measured and drawn with defFont, and
     * _findCharIndex looks up icon codes only.
     */
    public boolean  fDefaultFont;
    /**
     * With fDefaultFont, lets icon codes (high byte equal to chSym) come from the bitmap glyphs;
     * without it the default font handles everything.
     */
    public boolean  fWithIco;
    private Image[] iaImages;
    /**
     * Per glyph, parallel to caFont and iaImages: x offset, y offset and advance width in pixels.
     */
    private byte[][] baXYW;
    /**
     * Glyph character codes sorted ascending by initFont; index i here matches iaImages[i] and
     * baXYW[i].
     */
    private char[]  caFont;
    private Font    defFont;
    private int     defColor;
    private int     defSpace;
    private int     defHeight;
    /**
     * Line height read from the last byte of each loaded page; the last page read wins.
     */
    int iFontHeight;
    /**
     * Advance width of the space character, which is never stored as a glyph.
     */
    public int iFontSpace;
    /**
     * Sorted index of '!', or -1 when absent; this and the following bounds let _findCharIndex
     * compute an index directly inside a range and narrow the binary search outside it.
     */
    private int     miscStart;
    private int     miscEnd;
    private int     engStartBig;
    private int     engEndBig;
    private int     engStartSmall;
    private int     engEndSmall;
    private int     rusStartBig;
    private int     rusEndBig;
    private int     rusStartSmall;
    private int     rusEndSmall;
    /**
     * Mask placed in the high byte of icon codes, both for glyphs from '.dti' pages and for
     * characters that follow '_' in text.
     */
    public static final int chSym;

    /**
     * Every range bound starts at -1, meaning absent; initFont sets those whose boundary
     * characters it finds.
     */
    public PackFont() {
        this.fDefaultFont = false;
        this.fWithIco = false;
        this.miscStart = -1;
        this.miscEnd = -1;
        this.engStartBig = -1;
        this.engEndBig = -1;
        this.engStartSmall = -1;
        this.engEndSmall = -1;
        this.rusStartBig = -1;
        this.rusEndBig = -1;
        this.rusStartSmall = -1;
        this.rusEndSmall = -1;
    }
    
    /**
     * Reads pages sFontPath+N+".dat" with N counting from 0 until one is missing, then keeps
     * counting for ".dti" icon pages until one of those is missing; with dti set, loading stops at
     * the first missing ".dat". Each page holds an unsigned count byte, then per glyph a char and
     * three bytes (x, y, advance), then a height byte. The matching ".pak" atlas gives one image
     * per glyph in table order. Every glyph except space is collected, then sorted by code.
     */
    void initFont(final String sFontPath, final int width, final int height, final int iMaxWidthInLine, final boolean pl, final boolean dti) {
        final Vector vImage = new Vector();
        final Vector vRects = new Vector();
        // Collects glyph codes in load order, parallel to vRects and vImage.
        String fontChar = "";
        int page = 0;
        boolean fLoadDti = false;
        boolean fFoundI = false;
        boolean foundLowerCaseI = false;
        boolean fFoundTwoY = false;
        while (!fFoundTwoY) {
            // page is not reset when switching to ".dti", so with 0.dat and 1.dat present the
            // icons are read from 2.dti onward.
            final String packName = sFontPath + page + (fLoadDti ? ".dti" : ".dat");
            final InputStream is = Utils.getResourceAsStream(packName);
            if (is == null) {
                // A missing ".dti" page, or a missing ".dat" page when dti is set, ends loading;
                // with the error return below, this is the only way out of the loop.
                if (fLoadDti || dti) {
                    break;
                }
                fLoadDti = true;
            }
            else {
                int totalChars = 0;
                char[] arf = null;
                byte[][] abi = null;
                try {
                    final DataInputStream dis = new DataInputStream(is);
                    // The count is read unsigned, so a page holds 0 to 255 glyphs.
                    totalChars = dis.readByte() & 0xFF;
                    arf = new char[totalChars];
                    abi = new byte[totalChars][3];
                    for (int i = 0; i < totalChars; ++i) {
                        if (fLoadDti) {
                            // Icon pages keep only the low byte of each code and set the high byte
                            // to chSym, placing icons in the 0xFF00..0xFFFF block above ordinary
                            // text.
                            arf[i] = (char)((dis.readChar() & '\u00ff') | PackFont.chSym);
                        }
                        else {
                            arf[i] = dis.readChar();
                        }
                        // only the first 'I' / 'i' of the font is kept, later ones are disabled
                        if (fFoundI) {
                            if (arf[i] == 'I') {
                                // 65535 sorts at or after every other code, so the disabled entry
                                // lands at the end of caFont, outside the ranges the direct
                                // lookups point into.
                                arf[i] = (char)65535;
                            }
                        }
                        else if (arf[i] == 'I') {
                            fFoundI = true;
                        }
                        if (foundLowerCaseI) {
                            if (arf[i] == 'i') {
                                arf[i] = (char)65535;
                            }
                        }
                        else if (arf[i] == 'i') {
                            foundLowerCaseI = true;
                        }
                        // x offset, y offset and advance width, in the order drawString and the
                        // wrap methods read them.
                        abi[i][0] = dis.readByte();
                        abi[i][1] = dis.readByte();
                        abi[i][2] = dis.readByte();
                        // On a 240-pixel-wide screen the "/fonts/cf" font gets 2 extra pixels of
                        // advance per glyph.
                        if (ScreenCanvas.width == 240 && sFontPath.equals("/fonts/cf")) {
                            final byte[] rt = abi[i];
                            final int n = 2;
                            rt[n] += 2;
                        }
                    }
                    // The height byte follows the glyph table; each page overwrites it.
                    this.iFontHeight = dis.readByte();
                    dis.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    // Ends loading before the glyph arrays are built, so they keep their previous
                    // values (null on a fresh instance).
                    return;
                }
                final InputStream isAtlas = Utils.getResourceAsStream(sFontPath + page + ".pak");
                // The atlas image index equals the glyph's position in this page's table, so
                // getImage(index) pairs with arf[index].
                final ImagePack ip = new ImagePack(isAtlas);
                for (int index = 0; index < totalChars; ++index) {
                    try {
                        // Space keeps only its advance, so ' ' never appears in caFont and lookups
                        // for it return -1.
                        if (arf[index] == ' ') {
                            this.iFontSpace = abi[index][2];
                        }
                        else {
                            fontChar += arf[index];
                            vRects.addElement(abi[index]);
                            vImage.addElement(ip.getImage(index));
                        }
                    }
                    catch (Exception ex) {}
                }
                // Next page number, shared by the ".dat" and ".dti" names.
                ++page;
                try {
                    isAtlas.close();
                }
                catch (Exception ex2) {}
            }
        }
        // Turns the collected codes and the two vectors into arrays; index j in all three refers
        // to the same glyph.
        final int len = fontChar.length();
        fontChar.getChars(0, len, this.caFont = new char[len], 0);
        vImage.copyInto(this.iaImages = new Image[vRects.size()]);
        this.baXYW = new byte[vRects.size()][];
        for (int j = 0, siz = vRects.size(); j < siz; ++j) {
            this.baXYW[j] = (byte[])vRects.elementAt(j);
        }
        // selection sort of the glyphs by character code, remembering the range bounds
        for (int i2 = 0; i2 < len; ++i2) {
            char cTmp = this.caFont[i2];
            int iPos = i2;
            for (int k = i2 + 1; k < len; ++k) {
                if (cTmp > this.caFont[k]) {
                    cTmp = this.caFont[k];
                    iPos = k;
                }
            }
            // All three arrays are swapped together to keep them parallel.
            if (i2 != iPos) {
                final char cChar = this.caFont[i2];
                final Image iImage = this.iaImages[i2];
                final byte[] baOptim = this.baXYW[i2];
                this.caFont[i2] = this.caFont[iPos];
                this.iaImages[i2] = this.iaImages[iPos];
                this.baXYW[i2] = this.baXYW[iPos];
                this.caFont[iPos] = cChar;
                this.iaImages[iPos] = iImage;
                this.baXYW[iPos] = baOptim;
            }
            // Selection sort fixes position i2 for good on each pass, so the index recorded here
            // for a boundary character is its final sorted position.
            switch (this.caFont[i2]) {
                case '@': {
                    this.miscEnd = i2;
                    break;
                }
                case 'A': {
                    this.engStartBig = i2;
                    break;
                }
                case 'Z': {
                    this.engEndBig = i2;
                    break;
                }
                case 'a': {
                    this.engStartSmall = i2;
                    break;
                }
                case 'z': {
                    this.engEndSmall = i2;
                    break;
                }
                case '!': {
                    this.miscStart = i2;
                    break;
                }
                case 'А': {
                    this.rusStartBig = i2;
                    break;
                }
                case 'Я': {
                    this.rusEndBig = i2;
                    break;
                }
                case 'а': {
                    this.rusStartSmall = i2;
                    break;
                }
                case 'я': {
                    this.rusEndSmall = i2;
                    break;
                }
            }
        }
    }
    
    /**
     * Switches pf to a platform Font for ordinary characters; clr is the text colour drawn over a
     * black shadow, and space width and line height then come from that font instead of the bitmap
     * values.
     */
    public static void initDefFont(final PackFont pf, final int clr, final int face, final int style, final int size) {
        pf.fDefaultFont = true;
        pf.defFont = Font.getFont(face, style, size);
        pf.defColor = clr;
        pf.defSpace = pf.defFont.charWidth(' ');
        pf.defHeight = pf.defFont.getHeight();
    }
    
    /**
     * Line height of whichever font is active.
     */
    int getHeight() {
        return this.fDefaultFont ? this.defHeight : this.iFontHeight;
    }
    
    /**
     * Looks up ch exactly, then falls back to the upper-case glyph for Latin and Cyrillic lower
     * case (code minus 32), and maps 'ё' to 'Ё'. For example, a missing 'q' (0x71) falls back to
     * 'Q' (0x51). Returns -1 when neither exists.
     */
    private int findCharIndex(final char ch) {
        int iPos = this._findCharIndex(ch);
        if (iPos != -1) {
            return iPos;
        }
        if ('a' <= ch && ch <= 'z') {
            iPos = this._findCharIndex((char)(ch - ' '));
        }
        else if ('а' <= ch && ch <= 'я') {
            iPos = this._findCharIndex((char)(ch - ' '));
        }
        else if (ch == 'ё') {
            iPos = this._findCharIndex('Ё');
        }
        return iPos;
    }
    
    /**
     * Returns the sorted index of ch, or -1. Each recorded range either answers directly by offset
     * or cuts the search window to its left or right, and a binary search covers what remains. The
     * direct offset assumes the font holds every code of that range with no gaps; for example, 'C'
     * gives engStartBig + 2.
     */
    private int _findCharIndex(final char ch) {
        // With the default font, only icon codes are looked up here, and only when fWithIco is
        // set; defFont draws everything else.
        if (this.fDefaultFont && (!this.fWithIco || (ch & '\uff00') != PackFont.chSym)) {
            return -1;
        }
        int l = 0;
        int r = this.caFont.length - 1;
        if (this.miscStart != -1) {
            if (ch >= '!' && ch <= '@') {
                return this.miscStart + (ch - '!');
            }
            // Below '!' the match can only lie left of this range, otherwise right of it; each
            // later range narrows the window further.
            if (ch < '!') {
                r = this.miscStart - 1;
            }
            else {
                l = this.miscEnd + 1;
            }
        }
        if (this.engStartBig != -1) {
            if (ch >= 'A' && ch <= 'Z') {
                return this.engStartBig + (ch - 'A');
            }
            if (ch < 'A') {
                r = this.engStartBig - 1;
            }
            else {
                l = this.engEndBig + 1;
            }
        }
        if (this.engStartSmall != -1) {
            if (ch >= 'a' && ch <= 'z') {
                return this.engStartSmall + (ch - 'a');
            }
            if (ch < 'a') {
                r = this.engStartSmall - 1;
            }
            else {
                l = this.engEndSmall + 1;
            }
        }
        if (this.rusStartBig != -1) {
            if (ch >= 'А' && ch <= 'Я') {
                return this.rusStartBig + (ch - 'А');
            }
            if (ch < 'А') {
                r = this.rusStartBig - 1;
            }
            else {
                l = this.rusEndBig + 1;
            }
        }
        if (this.rusStartSmall != -1) {
            if (ch >= 'а' && ch <= 'я') {
                return this.rusStartSmall + (ch - 'а');
            }
            if (ch < 'а') {
                r = this.rusStartSmall - 1;
            }
            else {
                l = this.rusEndSmall + 1;
            }
        }
        // Empty window: ch falls between recorded ranges where nothing is stored.
        if (l > r) {
            return -1;
        }
        // The loop below only ever returns l, so a match in the last slot r would be missed
        // without this check.
        if (this.caFont[r] == ch) {
            l = r;
        }
        // binary search in the remaining range
        while (r - l > 1) {
            // Example: l=10, r=13 holding 0xFF01, 0xFF03, 0xFF05, 0xFF07 and ch 0xFF05; m=11 is
            // smaller so l=11, then m=12 matches so l=r=12.
            final int m = r + l >> 1;
            if (this.caFont[m] > ch) {
                r = m;
            }
            else if (this.caFont[m] < ch) {
                l = m;
            }
            else {
                r = m;
                l = r;
            }
        }
        // Gives -1 unless the window closed on ch.
        return (ch == this.caFont[l]) ? l : -1;
    }
    
    int stringWidth(final String s) {
        return this.stringWidth(s, 0, s.length());
    }
    
    /**
     * Sums the advances of iPos characters starting at offset; a '_' and the character after it
     * count as two of those positions but one icon glyph. A character with no glyph adds nothing
     * with the bitmap font and adds defFont's width with the default font. Example: with
     * iFontSpace 3 and 5-pixel glyphs 'a' and 'b', "a b" measures 5 + 3 + 5 = 13.
     */
    int stringWidth(final String s, final int offset, final int iPos) {
        // Without icons, the platform font measures the whole span at once.
        if (this.fDefaultFont && !this.fWithIco) {
            return this.defFont.charsWidth(s.toCharArray(), offset, iPos);
        }
        final int space = this.fDefaultFont ? this.defSpace : this.iFontSpace;
        int width = 0;
        for (int i = 0; i < iPos; ++i) {
            char curCh = s.charAt(offset + i);
            if (curCh == ' ') {
                width += space;
                continue;
            }
            // '_' marks the next character as an icon symbol
            if (curCh == '_') {
                curCh = (char)(s.charAt(offset + ++i) | PackFont.chSym);
            }
            final int iIndex = this.findCharIndex(curCh);
            if (iIndex != -1) {
                width += this.baXYW[iIndex][2];
            }
            else if (this.fDefaultFont) {
                width += this.defFont.charWidth(curCh);
            }
        }
        return width;
    }
    
    /**
     * Draws iPos characters from offset at (x, y) using MIDP anchor bits. On the bitmap path, 1
     * centres horizontally, 8 right-aligns, and 64 or 32 raise the text by half or a full line.
     * With the default font, 64 lowers y by a quarter line, the anchor goes to drawChars, and the
     * text is drawn twice: black one pixel down-right as a shadow, then in defColor.
     */
    void drawString(final Graphics g, final String s, final int offset, final int iPos, int x, int y, final int alignment) {
        if (this.fDefaultFont) {
            try {
                final int alignmentFixed = alignment & 0x40;
                if (alignmentFixed == 64) {
                    y += this.getHeight() >> 2;
                }
                g.setFont(this.defFont);
                g.setColor(0);
                g.drawChars(s.toCharArray(), offset, iPos, x + 1, y + 1, alignment);
                g.setColor(this.defColor);
                g.drawChars(s.toCharArray(), offset, iPos, x, y, alignment);
            }
            catch (Exception ex) {}
        }
        else {
            if ((alignment & 0x1) == 0x1) {
                // Anchors become an x shift from the measured width, because the images are always
                // drawn with TOP|LEFT (20).
                x -= this.stringWidth(s, offset, iPos) >> 1;
            }
            if ((alignment & 0x8) == 0x8) {
                x -= this.stringWidth(s, offset, iPos);
            }
            if ((alignment & 0x40) == 0x40) {
                y -= this.getHeight() >> 1;
            }
            if ((alignment & 0x20) == 0x20) {
                y -= this.getHeight();
            }
            final int space = this.fDefaultFont ? this.defSpace : this.iFontSpace;
            for (int i = 0; i < iPos; ++i) {
                char curCh = s.charAt(offset + i);
                // Space advances here; it has no glyph, so the lookup below returns -1 and adds
                // nothing more.
                if (curCh == ' ') {
                    x += space;
                }
                // '_' consumes the next character as an icon code; for example, "_A" looks up
                // 0xFF41.
                if (curCh == '_') {
                    curCh = (char)(s.charAt(offset + ++i) | PackFont.chSym);
                }
                final int iIndex = this.findCharIndex(curCh);
                if (iIndex != -1) {
                    // The glyph offsets from baXYW position the image inside the character cell.
                    g.drawImage(this.iaImages[iIndex], x + this.baXYW[iIndex][0], y + this.baXYW[iIndex][1], 20);
                    x += this.baXYW[iIndex][2];
                }
            }
        }
    }
    
    /**
     * Whole-string form of the method below.
     */
    int drawTextInRect(final Graphics g, final String s, int offsetY, final int alignH, final int y, final int maxWidth, final int maxHeight, final int alignment) {
        return this.drawTextInRect(g, s, 0, s.length(), offsetY, alignH, y, maxWidth, maxHeight, alignment);
    }
    
    /**
     * Word-wraps s[offset, offset+iLength) into lines of at most maxWidth, breaking after spaces
     * or at '^', and draws the lines that reach into y..y+maxHeight, starting horizontally at
     * alignH. With g null nothing is drawn and only the height is computed. Returns (lines - 1)
     * times the line height, or lines times it when the text ends with '^', never below 0; for
     * example, three lines of height 10 give 20.
     */
    int drawTextInRect(final Graphics g, final String s, final int offset, final int iLength, int offsetY, final int alignH, final int y, final int maxWidth, final int maxHeight, final int alignment) {
        int restPos = 0;
        boolean fNewLine = false;
        int i = 0;
        // Vertical centring (bit 2) needs the height first, so a measuring pass with g null runs
        // before drawing; for example, maxHeight 50 and height 20 give offsetY 15.
        if (g != null && (alignment & 0x2) == 0x2) {
            final int height = this.drawTextInRect(null, s, offset, iLength, 0, alignH, y, maxWidth, maxHeight, alignment);
            if (maxHeight > height) {
                offsetY = (maxHeight - height >> 1);
            }
        }
        int currentY = y + offsetY;
        final int endY = y + maxHeight;
        final int space = this.fDefaultFont ? this.defSpace : this.iFontSpace;
        final int LHeight = this.fDefaultFont ? this.defHeight : this.iFontHeight;
        if (g != null && this.fDefaultFont) {
            g.setFont(this.defFont);
        }
        while (restPos < iLength) {
            // The glyph cache covers one line, so it restarts here.
            PackFont.buffInter = 0;
            PackFont.buffEnd = 0;
            // After a '^' line, i points at the '^' itself because nextLine was stepped back
            // below, so it is skipped here; a '^' as the last character ends the text.
            if (fNewLine && ++i >= iLength) {
                break;
            }
            // restPos only guards the outer loop; it holds the start of the line being laid out.
            restPos = i;
            int k = i;
            int currentWidth = 0;
            int nextWidth = 0;
            int nextLine = k;
            fNewLine = false;
            // measure the line, remembering the last word break
            while (currentWidth < maxWidth && nextLine < iLength) {
                char curCh = s.charAt(offset + nextLine);
                // The break character ends the line; k and nextWidth take the position after it,
                // so the width excludes it.
                if (curCh == PackFont.endLineChar) {
                    ++nextLine;
                    k = nextLine;
                    nextWidth = currentWidth;
                    fNewLine = true;
                    break;
                }
                // A space is a possible wrap point: k and nextWidth remember the text and width up
                // to and including it.
                if (curCh == ' ') {
                    currentWidth += space;
                    ++nextLine;
                    k = nextLine;
                    nextWidth = currentWidth;
                }
                else {
                    if (curCh == '_') {
                        curCh = (char)(s.charAt(offset + ++nextLine) | PackFont.chSym);
                    }
                    final int iIndex = this.findCharIndex(curCh);
                    if (iIndex != -1) {
                        final int tempWidth = currentWidth + this.baXYW[iIndex][2];
                        // A glyph that would overflow is left for the next line and is not cached.
                        if (tempWidth > maxWidth) {
                            break;
                        }
                        currentWidth = tempWidth;
                    }
                    else if (this.fDefaultFont) {
                        final int tempWidth = currentWidth + this.defFont.charWidth(curCh);
                        if (tempWidth > maxWidth) {
                            break;
                        }
                        currentWidth = tempWidth;
                    }
                    // Caches the index, -1 included, so drawing can reuse it; glyphs past the
                    // buffer size are looked up again when drawn.
                    if (PackFont.buffInter < PackFont.buffer.length) {
                        PackFont.buffer[PackFont.buffInter] = iIndex;
                        ++PackFont.buffInter;
                    }
                    ++nextLine;
                }
            }
            // Unless the text ran out or no wrap point was seen, the line goes back to the last
            // wrap point; a word wider than maxWidth is instead cut at the overflowing glyph. The
            // cache still starts with this line's glyphs in order, so the extra entries are simply
            // never read.
            if (nextLine != iLength && i != k) {
                nextLine = k;
                currentWidth = nextWidth;
            }
            PackFont.buffEnd = PackFont.buffInter;
            PackFont.buffInter = 0;
            // A trailing space is not counted when aligning the line.
            if (s.charAt(offset + nextLine - 1) == ' ') {
                currentWidth -= space;
            }
            int offsetX;
            // Horizontal placement in the box: bit 1 centres, bit 8 right-aligns, otherwise the
            // line starts at alignH; for example, maxWidth 100 and a 60-pixel line centred start
            // at alignH + 20.
            if ((alignment & 0x1) == 0x1) {
                offsetX = maxWidth - currentWidth >> 1;
                offsetX += alignH;
            }
            else if ((alignment & 0x8) == 0x8) {
                offsetX = maxWidth - currentWidth;
                offsetX += alignH;
            }
            else {
                offsetX = alignH;
            }
            // Excludes the '^' from the drawn range; the next iteration steps over it.
            if (fNewLine) {
                --nextLine;
            }
            if (g != null) {
                if (!this.fDefaultFont) {
                    // Lines outside the box are skipped but still advance currentY, so the
                    // returned height covers all of them.
                    if (currentY + this.iFontHeight > y && currentY < endY - 1) {
                        int xbb = offsetX;
                        for (int j = i; j < nextLine; ++j) {
                            char curCh = s.charAt(offset + j);
                            if (curCh == ' ') {
                                xbb += space;
                            }
                            else {
                                if (curCh == '_') {
                                    curCh = (char)(s.charAt(offset + ++j) | PackFont.chSym);
                                }
                                int iIndex;
                                // Replays the cached indices in measuring order; the cache holds
                                // one entry per non-space glyph, matching this loop's order.
                                if (PackFont.buffInter < PackFont.buffEnd) {
                                    iIndex = PackFont.buffer[PackFont.buffInter++];
                                }
                                else {
                                    iIndex = this.findCharIndex(curCh);
                                }
                                if (iIndex != -1) {
                                    g.drawImage(this.iaImages[iIndex], xbb + this.baXYW[iIndex][0], currentY + this.baXYW[iIndex][1], 20);
                                    xbb += this.baXYW[iIndex][2];
                                }
                                else if (this.fDefaultFont) {
                                    g.setColor(0);
                                    g.drawChar(curCh, xbb + 1, currentY + 1, 20);
                                    g.setColor(this.defColor);
                                    g.drawChar(curCh, xbb, currentY, 20);
                                    xbb += this.defFont.charWidth(curCh);
                                }
                            }
                        }
                    }
                }
                else if (currentY + this.iFontHeight > y && currentY < endY - 1) {
                    // Default font: the whole line is drawn with drawChars, black one pixel
                    // down-right first as a shadow, then in defColor.
                    g.setColor(0);
                    g.drawChars(s.toCharArray(), offset + i, nextLine - i, offsetX + 1, currentY + 1, 20);
                    g.setColor(this.defColor);
                    g.drawChars(s.toCharArray(), offset + i, nextLine - i, offsetX, currentY, 20);
                }
            }
            currentY += LHeight;
            i = nextLine;
        }
        // Subtracts the starting position; the last line's height is left out unless the text
        // ended with a line break.
        final int res = currentY - offsetY - y - (fNewLine ? 0 : LHeight);
        return (res < 0) ? 0 : res;
    }
    
    /**
     * Passes a null Graphics and a zero vertical offset, so drawTextInRect lays the text out
     * without drawing and returns its computed height.
     */
    int getScrollTextH(final String s, final int offset, final int iLength, final int iOffs, final int alignH, final int y, final int maxWidth, final int maxHeight) {
        return this.drawTextInRect(null, s, offset, iLength, 0, iOffs, alignH, y, maxWidth, maxHeight);
    }
    
    /**
     * Same wrapping and return value as drawTextInRect, over the whole string. Icon codes are
     * drawn from bitmap glyphs while, with the default font, other characters are drawn one at a
     * time with defFont over a black shadow. Returns 0 at once when the default font is active
     * without icons.
     */
    int drawTextInRectWithIco(final Graphics g, final String s, int offsetY, final int alignH, final int y, final int maxWidth, final int maxHeight, final int alignment) {
        int restPos = 0;
        boolean fNewLine = false;
        int i = 0;
        if (this.fDefaultFont && !this.fWithIco) {
            return 0;
        }
        if (g != null && (alignment & 0x2) == 0x2) {
            final int height = this.drawTextInRectWithIco(null, s, 0, alignH, y, maxWidth, maxHeight, alignment);
            if (maxHeight > height) {
                offsetY = (maxHeight - height >> 1);
            }
        }
        int currentY = y + offsetY;
        final int endY = y + maxHeight;
        final int iLength = s.length();
        final int space = this.fDefaultFont ? this.defSpace : this.iFontSpace;
        final int LHeight = this.fDefaultFont ? this.defHeight : this.iFontHeight;
        if (g != null && this.fDefaultFont) {
            g.setFont(this.defFont);
        }
        while (restPos < iLength) {
            PackFont.buffInter = 0;
            PackFont.buffEnd = 0;
            if (fNewLine && ++i >= iLength) {
                break;
            }
            restPos = i;
            int k = i;
            int currentWidth = 0;
            int nextWidth = 0;
            int nextLine = k;
            fNewLine = false;
            while (currentWidth < maxWidth && nextLine < iLength) {
                char curCh = s.charAt(nextLine);
                if (curCh == PackFont.endLineChar) {
                    ++nextLine;
                    k = nextLine;
                    nextWidth = currentWidth;
                    fNewLine = true;
                    break;
                }
                if (curCh == ' ') {
                    currentWidth += space;
                    ++nextLine;
                    k = nextLine;
                    nextWidth = currentWidth;
                }
                else {
                    if (curCh == '_') {
                        curCh = (char)(s.charAt(++nextLine) | PackFont.chSym);
                    }
                    final int iIndex = this.findCharIndex(curCh);
                    if (iIndex != -1) {
                        final int tempWidth = currentWidth + this.baXYW[iIndex][2];
                        if (tempWidth > maxWidth) {
                            break;
                        }
                        currentWidth = tempWidth;
                    }
                    else if (this.fDefaultFont) {
                        final int tempWidth = currentWidth + this.defFont.charWidth(curCh);
                        if (tempWidth > maxWidth) {
                            break;
                        }
                        currentWidth = tempWidth;
                    }
                    if (PackFont.buffInter < PackFont.buffer.length) {
                        PackFont.buffer[PackFont.buffInter] = iIndex;
                        ++PackFont.buffInter;
                    }
                    ++nextLine;
                }
            }
            if (nextLine != iLength && i != k) {
                nextLine = k;
                currentWidth = nextWidth;
            }
            PackFont.buffEnd = PackFont.buffInter;
            PackFont.buffInter = 0;
            if (s.charAt(nextLine - 1) == ' ') {
                currentWidth -= this.iFontSpace;
            }
            int offsetX;
            if ((alignment & 0x1) == 0x1) {
                offsetX = maxWidth - currentWidth >> 1;
                offsetX += alignH;
            }
            else if ((alignment & 0x8) == 0x8) {
                offsetX = maxWidth - currentWidth;
                offsetX += alignH;
            }
            else {
                offsetX = alignH;
            }
            if (fNewLine) {
                --nextLine;
            }
            // Only lines reaching into the box are drawn; each glyph is either a bitmap image or,
            // with the default font, a defFont character.
            if (g != null && currentY + this.iFontHeight > y && currentY < endY - 1) {
                int xbb = offsetX;
                for (int j = i; j < nextLine; ++j) {
                    char curCh = s.charAt(j);
                    if (curCh == ' ') {
                        xbb += space;
                    }
                    else {
                        if (curCh == '_') {
                            curCh = (char)(s.charAt(++j) | PackFont.chSym);
                        }
                        int iIndex;
                        if (PackFont.buffInter < PackFont.buffEnd) {
                            iIndex = PackFont.buffer[PackFont.buffInter++];
                        }
                        else {
                            iIndex = this.findCharIndex(curCh);
                        }
                        if (iIndex != -1) {
                            g.drawImage(this.iaImages[iIndex], xbb + this.baXYW[iIndex][0], currentY + this.baXYW[iIndex][1], 20);
                            xbb += this.baXYW[iIndex][2];
                        }
                        else if (this.fDefaultFont) {
                            g.setColor(0);
                            g.drawChar(curCh, xbb + 1, currentY + 1, 20);
                            g.setColor(this.defColor);
                            g.drawChar(curCh, xbb, currentY, 20);
                            xbb += this.defFont.charWidth(curCh);
                        }
                    }
                }
            }
            currentY += LHeight;
            i = nextLine;
        }
        final int res = currentY - offsetY - y - (fNewLine ? 0 : LHeight);
        return (res < 0) ? 0 : res;
    }
    
    /**
     * Replaces each "<n>" in source with args[n] through StringBuffer.append; an index at or past
     * args.length drops the placeholder. Example: "Level <0> of <1>" with {3, 10} gives "Level 3
     * of 10".
     */
    static String format(final String source, final Object[] args) {
        final StringBuffer sent = new StringBuffer();
        final int sourceLen = source.length();
        boolean isFormat = false;
        for (int p = 0; p < sourceLen; ++p) {
            // p is the first character after a '<' that opened a placeholder.
            if (isFormat) {
                isFormat = false;
                // 62 is '>'.
                final int q = source.indexOf(62, p);
                if (q > -1) {
                    try {
                        final int argument = Integer.parseInt(source.substring(p, q));
                        if (argument < args.length) {
                            sent.append(args[argument]);
                        }
                        // Jumps to the '>'; the loop's ++p then steps past it.
                        p = q;
                    }
                    catch (Exception exx) {
                        // Not a number: emits the '<' and this character, then reads on as plain
                        // text.
                        sent.append('<').append(source.charAt(p));
                    }
                }
                else {
                    sent.append('<').append(source.charAt(p));
                }
            }
            else if (source.charAt(p) == '<') {
                // 60 is '<'. When another '<' comes before the next '>', this one is literal; in
                // "a<b<1>" only the second '<' starts a placeholder.
                final int q = source.indexOf(60, p + 1);
                final int g = source.indexOf(62, p);
                if (q > -1 && q < g) {
                    sent.append(source.charAt(p));
                }
                else {
                    // A '<' in the last position only sets this flag before the loop ends, so it
                    // is not emitted.
                    isFormat = true;
                }
            }
            else {
                sent.append(source.charAt(p));
            }
        }
        return sent.toString();
    }
    
    /**
     * Splits s into pieces whose measured width fits maxWidth, breaking at spaces and always at
     * '^', with the separators dropped. A single word wider than maxWidth becomes a piece of its
     * own. Example with 5-pixel glyphs, space 3 and maxWidth 25: "ab cd ef" gives "ab cd" (23) and
     * "ef".
     */
    Vector stringFragmentation(final String s, final int maxWidth) {
        final Vector result = new Vector();
        int start = -1;
        do {
            final int b = start + 1;
            // Grows the piece one word at a time; start is the end of the last accepted word.
            while (true) {
                final int im = s.indexOf(" ", start + 1);
                int e = (im == -1) ? s.length() : im;
                final int zm = s.indexOf(PackFont.endLine, start + 1);
                final int z = (zm == -1) ? s.length() : zm;
                // The nearer of the next space and the next '^' ends the candidate word.
                if (z < e) {
                    e = z;
                }
                if (this.stringWidth(s.substring(b, e)) > maxWidth) {
                    // Too wide: the piece ends at the last accepted space; if nothing was accepted
                    // yet, the overlong word is taken whole below.
                    if (start >= b) {
                        break;
                    }
                }
                else if (e != z && e != s.length()) {
                    start = e;
                    continue;
                }
                start = e;
                break;
            }
            // The next piece starts after the separator at start; an empty s or a trailing '^'
            // yields a final empty piece.
            result.addElement(s.substring(b, start));
        } while (start < s.length());
        return result;
    }
    
    static {
        // '^' marks forced line breaks, buffer caps the per-line glyph cache at 100, and chSym is
        // the icon high-byte mask.
        PackFont.endLineChar = '^';
        PackFont.buffer = new int[100];
        PackFont.endLine = "" + PackFont.endLineChar;
        chSym = 65280;
    }
}
