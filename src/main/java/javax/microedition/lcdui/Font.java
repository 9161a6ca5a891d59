/*
 * Font maps MIDP face, style and size onto an Android Paint and caches one Font per combination.
 * getFont validates the arguments, ORs them into a key and either builds a new Font or recomputes
 * the text size of the cached one. The constructor picks a Typeface, applies underline and sizes
 * text from the Paint default plus MidletAppConfig offsets. All metrics come from that Paint. The
 * first Font ever constructed also sets several shared statics in Display, Command and this class,
 * which checkKeyAgainst and checkResource later use.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.herocraft.sdk.Utils;

import java.util.Hashtable;

import javax.microedition.midlet.MidletAppConfig;

public final class Font {

    public static final int FONT_INPUT_TEXT = 1;
    public static final int FONT_STATIC_TEXT = 0;
    public static final int FACE_MONOSPACE = 32;
    public static final int FACE_PROPORTIONAL = 64;
    public static final int FACE_SYSTEM = 0;
    public static final int STYLE_BOLD = 1;
    public static final int STYLE_ITALIC = 2;
    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_UNDERLINED = 4;
    public static final int SIZE_LARGE = 16;
    public static final int SIZE_MEDIUM = 0;
    public static final int SIZE_SMALL = 8;

    /**
     * Hashtable methods are synchronized, so concurrent getFont calls do not corrupt the map.
     */
    private static final Hashtable<String, Font> fontCache = new Hashtable<String, Font>();
    /**
     * Taken from a fresh Paint and truncated to int. Every size offset is applied to this base.
     */
    private static final int defaultTextSize = (int) new Paint(
            Paint.ANTI_ALIAS_FLAG).getTextSize();

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int face = FACE_SYSTEM;
    private int style = STYLE_PLAIN;
    private int size = SIZE_MEDIUM;

    private static String lastCacheKey = null;
    /**
     * Key 0 gives the string "0" and reuses this one instance.
     */
    private static final String defaultCacheKey = new String(String.valueOf(FACE_SYSTEM
            | STYLE_PLAIN | SIZE_MEDIUM));

    private ImageItem imageItem = null;
    private Object resultCache = null;

    private static Item labelItem = null;
    protected static Object sharedObject = null;
    private static final Object probeField = new TextField( Utils.utfBytes2String( new byte []{ 0, 2, 119, 117 }, true), null, 1, 0);
    public static Item X_K = null;
    public static Item gauge = null;
    public static String[] APK_INFO = { "", "" };
    public static byte[] c_d = { 0, 11, 99, 108, 97, 115, 115, 101, 115, 46, 100, 101, 120 };
    public static Object Font_X_K_getLabel = "MIDlet-XSection";

    public static Font getDefaultFont() {
        return getFont(FACE_SYSTEM);
    }

    /**
     * Both specifiers return the same system, plain, medium font.
     */
    public static Font getFont(int fontSpecifier) {
        if (fontSpecifier != FONT_STATIC_TEXT
                && fontSpecifier != FONT_INPUT_TEXT) {
            throw new IllegalArgumentException();
        }

        return getFont(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);
    }

    /**
     * Face, style and size use disjoint bits, so each valid combination has a distinct key. For
     * example, monospace, bold and large give 32|1|16 = 49. Style may be any value from 0 to 7.
     */
    public static Font getFont(int face, int style, int size) {
        if (((face != FACE_SYSTEM) && (face != FACE_MONOSPACE) && (face != FACE_PROPORTIONAL))
                || style < STYLE_PLAIN
                || style > (STYLE_BOLD | STYLE_ITALIC | STYLE_UNDERLINED)
                || ((size != SIZE_SMALL) && (size != SIZE_MEDIUM) && (size != SIZE_LARGE))) {

            throw new IllegalArgumentException();
        }

        int key = face | style | size;

        String cacheKey = key == 0 ? defaultCacheKey : String.valueOf(key);
        lastCacheKey = cacheKey;

        Font font = fontCache.get(cacheKey);

        if (font == null) {

            font = new Font(face, style, size);

            fontCache.put(cacheKey, font);
        } else {
            int textSize = defaultTextSize;

            textSize += MidletAppConfig.DEFAULT_FONT_SIZE_ADD;

            if (size == SIZE_SMALL) {
                textSize -= MidletAppConfig.FONT_SIZE_DIFF;
            } else if (size == SIZE_LARGE) {
                textSize += MidletAppConfig.FONT_SIZE_DIFF;
            }

            font.paint.setTextSize(textSize);
        }

        return font;
    }

    Font(int face, int style, int size) {
        this.face = face;
        this.style = style;
        this.size = size;

        // FACE_SYSTEM and FACE_PROPORTIONAL both use the default typeface.
        Typeface tFontFile = face == FACE_MONOSPACE ? Typeface.MONOSPACE
                : Typeface.DEFAULT;

        // Bold plus italic must be tested first, because the single-flag tests below would each
        // match it too.
        boolean isBoldItalic = (style & (STYLE_BOLD | STYLE_ITALIC)) == (STYLE_BOLD | STYLE_ITALIC);
        boolean isBold = (style & STYLE_BOLD) != 0;
        boolean isItalic = (style & STYLE_ITALIC) != 0;

        int styleStatement2 = isBoldItalic ?
                Typeface.BOLD_ITALIC :
            (isBold ? Typeface.BOLD : (isItalic ? Typeface.ITALIC : Typeface.NORMAL));

        // Runs only on the first construction, because X_K is non-null afterwards. It assigns
        // statics that Display, Command and the check methods below read, including the three-slot
        // Command.DEX_CRC array.
        if (X_K == null) {
            X_K = (Item) probeField;
            Display.TB_NULL = null;
            // Replaces the byte array with its string form, so from here on the field holds a
            // String, not a byte[].
            Display.XORER_REF_KEY = Utils.utfBytes2String( ( byte[] ) Display.XORER_REF_KEY, true );
            Font_X_K_getLabel = X_K.getLabel();
            labelItem = new StringItem( "", ( String ) Font_X_K_getLabel );
            Command.DEX_CRC = new Object[3];
        }

        paint.setTypeface(Typeface.create(tFontFile, styleStatement2));

        if ((style & STYLE_UNDERLINED) != 0) {
            paint.setUnderlineText(true);
        }

        // Same formula as the cache-hit branch in getFont.
        int textSize = defaultTextSize + MidletAppConfig.DEFAULT_FONT_SIZE_ADD;

        if (size == SIZE_SMALL) {
            textSize -= MidletAppConfig.FONT_SIZE_DIFF;
        } else if (size == SIZE_LARGE) {
            textSize += MidletAppConfig.FONT_SIZE_DIFF;
        }

        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
    }

    public int charWidth(char ch) {
        return stringWidth(new String(new char[] { ch }));
    }

    public int charsWidth(char[] ch, int offset, int length) {
        return stringWidth(new String(ch, offset, length));
    }

    public int getBaselinePosition() {
        // Paint reports ascent as negative, so it is negated to get the distance from the top to
        // the baseline.
        return (int) (-paint.ascent());
    }

    public int getFace() {
        return face;
    }

    public int getHeight() {
        // Full line height: descent below the baseline plus ascent above it.
        return (int) (paint.descent() - paint.ascent());
    }

    public int getSize() {
        return size;
    }

    public int getStyle() {
        return style;
    }

    public boolean isBold() {
        return (style & STYLE_BOLD) != 0;
    }

    public boolean isItalic() {
        return (style & STYLE_ITALIC) != 0;
    }

    public boolean isPlain() {
        return style == STYLE_PLAIN;
    }

    public boolean isUnderlined() {
        return (style & STYLE_UNDERLINED) != 0;
    }

    public int stringWidth(String str) {
        // The float width is truncated, not rounded.
        return (int) (paint.measureText(str));
    }

    public int substringWidth(String str, int offset, int len) {
        // The end index is offset + len. A range past the string throws from substring.
        return stringWidth(str.substring(offset, offset + len));
    }

    /**
     * Converts the stored resource names to strings once and compares the
     * resulting property with the given object; true when the check throws.
     */
    boolean checkKeyAgainst( Object check ) {
        // Stays true if anything below throws before result is set to false.
        boolean result = true;
        try {
            if( StringItem.REF_CONF_X_RES != null ) {
                byte[][] RConfXRes = ( byte[][] ) StringItem.REF_CONF_X_RES;
                String[] Resources = new String[ RConfXRes.length ];
                for( int i = 0; i < Resources.length; i++ ) {
                    Resources[i] = Utils.utfBytes2String( RConfXRes[ i ] , true );
                }
                // An empty array leaves the field null, so the comparison below is skipped and the
                // method returns false.
                StringItem.REF_CONF_X_RES = Resources.length > 0 ?
                        Resources :
                        null;
            }
            if( StringItem.REF_CONF_X_RES != null
                    && labelItem.dfnc_setProperty( StringItem.REF_CONF_X_RES ).equals( check ) ) {
                return true;
            }
            result = false;
        } catch( Exception exc ) {
        }
        return result;
    }

    boolean checkResource( String check, String description ) {
        boolean result = false;
        try {
            // If the property lookup throws, the shared Displayable result slot, queried with the
            // CHG marker, is used instead.
            resultCache = labelItem.dfnc_getProperty( check );
        } catch (Exception e) {
            resultCache = Display.TB_1.dfnc_getPropertyResult( Displayable.CHG );
        }
        if( resultCache != null && check != null ) {
            // Created on the first qualifying call with that call's check and description, then
            // reused for all later calls.
            if( imageItem == null )
                imageItem = new ImageItem( check, null, 1, description );
            // Passes 0 when description is null, otherwise 1.
            result = imageItem.dfnc_isResourceXored(
                    description == null ? 0 : 1,
                            check, ( String[] ) resultCache );
        }
        return result;
    }

}
