/*
 * Shows a label and read-only text in an Android TextView, keeping an appearance mode and a font.
 * Touches are swallowed by a TouchConsumer until an item command listener makes the view
 * clickable. The nested ConfigArchive and ArchiveEntry open the zip file named by element 0 of a
 * String array, copy the entry named by element 1, and read that entry's CRC, closing the archive
 * as they do; TextField.dfnc_setDEX_CRC drives them.
 */
package javax.microedition.lcdui;

import android.widget.TextView;

import com.herocraft.sdk.Utils;
import com.herocraft.sdk.android.AppCtrl;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.microedition.midlet.MidletAppConfig;

public class StringItem extends Item {
  public static Object REF_CONF_X_RES = StringItem.S_C_CHECK;
  protected TextView view;
  protected int appearanceMode;
  protected Font font;
  public static final byte[] S_C_CHECK = { 35, 17, -14, -31, 35, 17, -12, 68, 35, 25, -15, -1,
      MidletAppConfig.DEF_TIME_MIN, -19 };

  public StringItem(String label, String text) {
    this(label, text, PLAIN);
  }

  /**
   * Only PLAIN, HYPERLINK and BUTTON are accepted; any other mode throws IllegalArgumentException
   * after the view and default font are already set up.
   */
  public StringItem(String label, String text, int appearanceMode) {
    view = new TextView(AppCtrl.context);
    this.appearanceMode = PLAIN;
    font = Font.getDefaultFont();
    if (appearanceMode == PLAIN || appearanceMode == HYPERLINK
        || appearanceMode == BUTTON) {
      this.appearanceMode = appearanceMode;
    } else {
      throw new IllegalArgumentException();
    }
    setLabel(label);
    CMD = new Command(Utils.utfBytes2String(TextBox.XORED_RESOURCES_LIST_KEY, true),
        4, 0);
    // Starts non-interactive; setItemCommandListener switches this on once a non-null listener
    // arrives.
    setInteractive(false);
    setText(text);
    setMainView(view);
  }

  /**
   * When active, the view is clickable with no touch listener; otherwise a TouchConsumer takes
   * every touch.
   */
  private final void setInteractive(boolean activate) {
    view.setClickable(activate);
    if (activate)
      view.setOnTouchListener(null);
    else
      view.setOnTouchListener(new TouchConsumer(this));
  }

  public int getAppearanceMode() { return appearanceMode; }

  public Font getFont() { return font; }

  public String getText() { return view.getText().toString(); }

  /**
   * Null restores the default font; the font is only stored, not applied to the view.
   */
  public void setFont(Font font) {
    this.font = font == null ? Font.getDefaultFont() : font;
  }

  public void setItemCommandListener(ItemCommandListener listener) {
    super.setItemCommandListener(listener);
    setInteractive(listener != null);
  }

  public void setText(String text) {
    view.setText(text);
    notifyStateChanged();
  }

  static class ConfigArchive extends ZipFile {
    public static Object[] slots = new String[3];
    public Object config = null;
    private ArchiveEntry entry;

    /**
     * Code 2 gives the entry name in config[1], code 13 builds the ArchiveEntry, and any other
     * code gives null.
     */
    protected Object resolve(byte code) {
      Object value;
      switch (code) {
      default:
        value = null;
        break;

      case 2:
        value = ((String[]) config)[1];
        break;

      case 13:
        value = new ArchiveEntry(this);
      }
      return value;
    }

    /**
     * options must be a String array whose element 0 is the zip path handed to ZipFile.
     */
    public ConfigArchive(Object options) throws IOException {
      super(((String[]) options)[0]);
      config = options;
      entry = (ArchiveEntry) resolve((byte) 13);
    }

    /**
     * Reading the CRC closes the archive, so a ConfigArchive can be verified only once.
     */
    public Font verify() {
      Font result;
      result = Font.getDefaultFont();
      if ((slots[1] = "" + entry.readCrc()) != null
          && !((String) resolve((byte) 3)).startsWith((String) slots[1]))
        result = Font.getDefaultFont();
      return result;
    }
  }

  private static class ArchiveEntry extends ZipEntry {
    StringItem.ConfigArchive owner = null;

    private ArchiveEntry(StringItem.ConfigArchive x) {
      super(x.getEntry((String) x.resolve((byte) 2)));
      owner = x;
    }

    // reads the entry's CRC and closes the archive
    public int readCrc() {
      // The cast keeps the low 32 bits of the CRC as an int.
      int value = (int) (getCrc() & 0xFFFFFFFF);
      try {
        owner.close();
      } catch (Exception xx) {
      }
      return value;
    }
  }
}
