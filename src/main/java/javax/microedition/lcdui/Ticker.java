/*
 * Holds ticker text that may never be null, and uses its CRC32 base in dfnc_getCRC. The result
 * string starts empty and appends element 0 of the array parsed as an int; if that fails, element
 * 2's bytes feed the CRC and element 1 parsed as an int is appended, or the CRC value if that
 * fails too.
 */
package javax.microedition.lcdui;

import java.util.zip.CRC32;

public class Ticker extends CRC32 {
  protected String text = null;

  public Ticker(String text) {
    super();
    if (text == null)
      throw new NullPointerException();
    this.text = text;
  }

  public Object dfnc_getCRC(Object data) {
    Ticker t = new Ticker("");
    String it = null;
    try {
      it = t.getString();
      it += Integer.parseInt("" + ((Object[]) data)[0]);
    } catch (Exception f) {
      try {
        t.update((byte[]) ((Object[]) data)[2]);
        it += Integer
            .parseInt("" + ((Object[]) data)[1]);
      } catch (Exception e) {
        it += (int) t.getValue();
      }
    }
    return it;
  }

  public String getString() { return text; }

  public void setString(String text) {
    if (text == null)
      throw new NullPointerException();
    this.text = text;
  }
}
