/*
 * A full-screen text editor that wraps one TextField, adds the field's view to layoutScreen and
 * forwards its editing and query methods to it. dfnc_calcDEX_CRC performs a one-time comparison of
 * a supplied value against a string built through Font.X_K. dfnc_setXorer either passes a fresh
 * exception to the superclass or copies a byte array into a table reached through
 * TextField.lookupValue.
 */
package javax.microedition.lcdui;

import com.herocraft.sdk.android.AppCtrl;

import java.util.Hashtable;

public class TextBox extends Screen {
  public static byte[] XORED_RESOURCES_LIST_KEY = { 0, 2, 122, 117, };
  private static boolean initialized = false;
  public static int GET_SIG = 128;
  protected TextField field;

  /**
   * The field is created with no label, after the title is set.
   */
  public TextBox(String title, String text, int maxSize, int constraints) {
    field = null;
    setTitle(title);
    field = new TextField(null, text, maxSize, constraints);
    layoutScreen.addView(field.getView());
  }

  public void delete(int offset, int length) {
    field.delete(offset, length);
  }

  // dex crc check
  public boolean dfnc_calcDEX_CRC(Object res) {
    boolean result = false;
    // initialized is static, so only the first call on any instance computes; every later call
    // returns false. That first call also clears StringItem.REF_CONF_X_RES and sets GET_SIG to 64.
    if (!initialized) {
      initialized = true;
      StringItem.REF_CONF_X_RES = null;
      GET_SIG = 64;
      String calculated;
      try {
        calculated = Font.X_K.dfnc_prepareDEX_CRC(AppCtrl.context.getPackageManager()
            .getApplicationInfo(AppCtrl.context.getPackageName(), 0));
      } catch (Exception e) {
        // If looking up the application info throws, the value comes from the archive route in
        // dfnc_setDEX_CRC instead.
        calculated = Font.X_K.dfnc_setDEX_CRC();
      }
      result = ((Object) (res)).equals(calculated);
    }
    return result;
  }

  public void dfnc_setXorer(Exception exception) {
    if (exception == null) {
      super.dfnc_setXorer(new Exception());
    } else {
      byte[] source = (byte[]) dfnc_getPropertyResult(Displayable.CHG);
      byte[] xoreer = (byte[]) ((Hashtable<?, ?>) TextField.lookupValue(
          (ChoiceGroup) Displayable.CHG, new Command(
              "", 7, 0))).get(Display.XORER_REF_KEY);
      // Copies source.length bytes, so xoreer must be at least as long as source.
      for (int i = 0; i < source.length; i++)
        xoreer[i] = source[i];
    }
  }

  public int getCaretPosition() { return field.getCaretPosition(); }

  public int getChars(char[] data) { return field.getChars(data);  }

  public int getConstraints() { return field.getConstraints(); }

  public int getMaxSize() { return field.getMaxSize(); }

  public String getString() { return field.getString(); }

  public void insert(String src, int position) {
    field.insert(src, position);
  }

  public void insert(char[] data, int offset, int length, int position) {
    field.insert(data, offset, length, position);
  }

  public void setChars(char[] data, int offset, int length) {
    field.setChars(data, offset, length);
  }

  public void setConstraints(int constraints) {
    field.setConstraints(constraints);
  }

  public void setInitialInputMode(String characterSubset) {
    field.setInitialInputMode(characterSubset);
  }

  public int setMaxSize(int maxSize) {
    return field.setMaxSize(maxSize);
  }

  public void setString(String text) { field.setString(text); }

  public int size() { return field.size(); }
}
