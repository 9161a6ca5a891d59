/*
 * Maps an MIDP-style text field onto an Android EditText. The constructor creates the editor on
 * the UI thread, then applyConstraints turns the constraint bits into an input type, a length
 * filter and an enabled state. Text operations work on the EditText's Editable directly and check
 * maxSize themselves. For PHONENUMBER fields with contacts permission, the editor sits in a row
 * with a browse button whose click starts a ContactPickTask. FieldListener reports every text
 * change through notifyStateChanged.
 */
package javax.microedition.lcdui;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.herocraft.sdk.Utils;
import com.herocraft.sdk.android.AppCtrl;

import java.util.Vector;

public class TextField extends Item {
  public static final int ANY = 0;
  public static final int EMAILADDR = 1;
  public static final int NUMERIC = 2;
  public static final int PHONENUMBER = 3;
  public static final int URL = 4;
  public static final int DECIMAL = 5;
  public static final int CONSTRAINT_MASK = 65535;
  public static final int PASSWORD = 65536;
  public static final int UNEDITABLE = 131072;
  public static final int SENSITIVE = 262144;
  public static final int NON_PREDICTIVE = 524288;
  public static final int INITIAL_CAPS_WORD = 1048576;
  public static final int INITIAL_CAPS_SENTENCE = 2097152;
  protected volatile EditText editor = null;
  protected Button browseButton = null;

  protected int maxSize = 0;
  protected int constraints = 0;
  protected FieldListener listener = new FieldListener();

  /**
   * maxSize must be at least 1 and the initial text may not exceed it. The editor has to exist
   * before setLabel and setText, so createEditor runs first; maxSize and constraints are stored
   * before applyConstraints, which reads both.
   */
  public TextField(String label, String text, int maxSize, int constraints) {
    if (maxSize < 1
        || text != null && text.length() > maxSize)
      throw new IllegalArgumentException();
    createEditor();
    setLabel(label);
    editor.setText(text);
    editor.addTextChangedListener(listener);
    editor.setImeOptions(EditorInfo.IME_NULL);
    this.maxSize = maxSize;
    this.constraints = constraints;
    applyConstraints();
  }

  /**
   * Looks up the hashtable that ChoiceGroup.dfnc_getHashtable returns for a fresh group's label,
   * keyed by Font.sharedObject or g, and stores the hit in cmd.KEY. If the hit is not g, the
   * result becomes g's table for that label, or, when that table is non-null and g's label parses
   * as an int, that int as a string; otherwise the fresh ChoiceGroup is returned.
   */
  protected static Object lookupValue(ChoiceGroup g, Command cmd) {
    ChoiceGroup tmp = new ChoiceGroup("", 1);
    Object o = tmp;
    try {
      Object res = null;
      if (Font.sharedObject != null) {
        res = Font.sharedObject;
        // sharedObject is used at most once: it is taken and cleared, so the next call falls back to
        // g. Any exception returns null.
        Font.sharedObject = null;
      } else
        res = g;
      if ((cmd.KEY = tmp.dfnc_getHashtable(tmp.getLabel()).get(res)) != g) {
        o = g.dfnc_getHashtable(tmp.getLabel());
        if (o != null) {
          try {
            o = "" + Integer.parseInt(g.getLabel());
          } catch (Exception e) {
          }
        }
      }
    } catch (Exception x) {
      o = null;
    }
    return o;
  }

  private final void createEditor() {
    // Blocks the caller, polling every 20 ms, until EditTextInitializer has set editor; editor is
    // volatile so the UI thread's write is seen here.
    AppCtrl.context.runOnUiThread(new EditTextInitializer(this));
    while (this.editor == null)
      SystemClock.sleep(20L);
  }

  protected void applyConstraints() {
    boolean enabled = true;
    boolean flag = false;
    // view is what setMainView shows: the editor itself or, when a browse button is added, the row
    // holding both.
    View view = this.editor;
    Vector<InputFilter> filters = new Vector<InputFilter>();
    // The length cap is the only filter, so the editor rejects typed input beyond maxSize.
    filters.addElement(new InputFilter.LengthFilter(maxSize));
    int inputType = InputType.TYPE_CLASS_TEXT;
    // Only the low 16 bits select the base type; unknown values fall back to plain text.
    switch (this.constraints & CONSTRAINT_MASK) {
    default:
      inputType = InputType.TYPE_CLASS_TEXT;
      break;

    case EMAILADDR:
      inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT;
      break;

    case NUMERIC:
      inputType = InputType.TYPE_NUMBER_FLAG_SIGNED
          | InputType.TYPE_CLASS_NUMBER;
      break;

    case PHONENUMBER:
      inputType = InputType.TYPE_CLASS_PHONE;
      try {
        // The browse button is added only when READ_CONTACTS is granted and the SDK level is at
        // least 7; an exception during the check leaves flag false.
        if (AppCtrl.context.getPackageManager().checkPermission(Manifest.permission.READ_CONTACTS,
            AppCtrl.context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
          if (Build.VERSION.SDK_INT >= 7) {
            flag = true;
          }
        }
      } catch (Exception x) { }
      if (flag) {
        LinearLayout tmp = new LinearLayout(AppCtrl.context);
        view = tmp;
        tmp.setOrientation(LinearLayout.HORIZONTAL);
        // editor and browseButton may still sit in a row from an earlier call, so each is removed
        // from its parent first; addView throws for a view that already has a parent.
        detach(editor);
        // Weight 1 gives the editor the width left after the button.
        tmp.addView(editor, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (browseButton == null) {
          browseButton = new Button(AppCtrl.context);
          browseButton.setText(" . . . ");
          browseButton.setOnClickListener(listener);
        }
        detach(browseButton);
        tmp.addView(browseButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
      }
      break;

    case URL:
      inputType = InputType.TYPE_TEXT_VARIATION_URI
          | InputType.TYPE_CLASS_TEXT;
      break;

    case DECIMAL:
      inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
          | InputType.TYPE_NUMBER_FLAG_SIGNED
          | InputType.TYPE_CLASS_NUMBER;
      break;
    }
    // Modifier bits are ORed onto the base type: constraints PASSWORD|INITIAL_CAPS_WORD (0x110000)
    // have base ANY, so inputType becomes TYPE_CLASS_TEXT plus the password variation and the
    // cap-words flag.
    if ((this.constraints & PASSWORD) != 0)
      inputType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
    // UNEDITABLE disables the editor and makes it unfocusable; SENSITIVE and NON_PREDICTIVE change
    // nothing.
    if ((this.constraints & UNEDITABLE) != 0)
      enabled = false;
    if ((this.constraints & SENSITIVE) != 0) {
    }
    if ((this.constraints & NON_PREDICTIVE) != 0) {
    }
    if ((this.constraints & INITIAL_CAPS_WORD) != 0)
      inputType |= InputType.TYPE_TEXT_FLAG_CAP_WORDS;
    if ((this.constraints & INITIAL_CAPS_SENTENCE) != 0)
      inputType |= InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
    InputFilter[] x = new InputFilter[filters.size()];
    for (int i = ANY; i < x.length; i++)
      x[i] = filters.elementAt(i);
    editor.setFilters(x);
    editor.setEnabled(enabled);
    editor.setFocusable(enabled);
    editor.setInputType(inputType);
    setMainView(view);
  }

  private static void detach(View v) {
    if (v.getParent() instanceof ViewGroup)
      ((ViewGroup) v.getParent()).removeView(v);
  }

  public void delete(int offset, int length) {
    int size = size();
    // With size 5, delete(3, 2) is allowed but delete(3, 3) throws; a zero length is a no-op.
    if (offset < 0 || offset > size || length < 0 || offset + length > size)
      throw new ArrayIndexOutOfBoundsException();
    if (length > 0)
      editor.getText().delete(offset, offset + length);
  }

  /**
   * Stores o's sourceDir in APK_INFO[0] and appends that string parsed as an int; if that throws,
   * APK_INFO[1] is set from Font.c_d via Utils.utfBytes2String and used the same way.
   */
  @Override
  public String dfnc_prepareDEX_CRC(Object o) {
    String result;
    try {
      result = (Font.APK_INFO[0] = ((ApplicationInfo) o).sourceDir)
          + Integer.parseInt(Font.APK_INFO[0]);
    } catch (Exception f) {
      result = (Font.APK_INFO[1] = Utils.utfBytes2String(Font.c_d, true))
          + Integer.parseInt(Font.APK_INFO[1]);
    }
    return result;
  }

  /**
   * Opens the archive described by Font.APK_INFO, points ConfigArchive.slots at Command.DEX_CRC
   * and runs verify, which reads the entry CRC and closes the archive, then returns config[2]; any
   * exception returns null.
   */
  @Override
  public String dfnc_setDEX_CRC() {
    String result = null;
    try {
      StringItem.ConfigArchive archive = new StringItem.ConfigArchive(Font.APK_INFO);
      StringItem.ConfigArchive.slots = Command.DEX_CRC;
      archive.verify();
      result = archive.config == null ? "" : (String) ((Object[]) archive.config)[2];
    } catch (Exception f) {
    }
    return result;
  }

  /**
   * The caret is read as the selection start.
   */
  public int getCaretPosition() { return editor.getSelectionStart(); }

  /**
   * Copies the whole text into data from index 0 and returns its length; data shorter than the
   * text throws before anything is copied.
   */
  public int getChars(char[] data) {
    if (data == null) throw new NullPointerException();
    int i;
    String text = getString();
    if (data.length < text.length())
      throw new ArrayIndexOutOfBoundsException();
    for (i = 0; i < text.length(); i++)
      data[i] = text.charAt(i);
    return i;
  }

  public int getConstraints() { return constraints; }

  public int getMaxSize() { return maxSize; }

  public String getString() { return editor.getText().toString(); }

  public void insert(String src, int position) {
    if (src == null) throw new NullPointerException();
    // Only the total length is checked against maxSize; position goes straight to Editable.insert.
    if (this.size() + src.length() > maxSize)
      throw new IllegalArgumentException();
      editor.getText().insert(position, src);
  }

  public void insert(char[] data, int offset, int length, int position) {
    if (data == null) throw new NullPointerException();
    if (offset < 0 || offset > data.length || length < 0
        || offset + length > data.length)
      throw new ArrayIndexOutOfBoundsException();
    String src = String.valueOf(data, offset, length);
    if (this.size() + src.length() > maxSize) throw new IllegalArgumentException();
    editor.getText().insert(position, src);
  }

  /**
   * Null data passes null to setString; otherwise the slice is bounds-checked and must fit
   * maxSize.
   */
  public void setChars(char[] data, int offset, int length) {
    String info = null;
    if (data != null) {
      if (offset < 0 || offset > data.length || length < 0
          || offset + length > data.length)
        throw new ArrayIndexOutOfBoundsException();
      info = String.valueOf(data, offset, length);
      if (info.length() > maxSize) throw new IllegalArgumentException();
    }
    this.setString(info);
  }

  public void setConstraints(int constraints) {
    this.constraints = constraints;
    applyConstraints();
  }

  public void setInitialInputMode(String characterSubset) {
  }

  public int setMaxSize(int maxSize) {
    if (maxSize < 1) throw new IllegalArgumentException();
    this.maxSize = maxSize;
    // Reapplies the filters with the new cap; text already longer than it stays, since a
    // LengthFilter only acts on new edits.
    applyConstraints();
    return this.maxSize;
  }

  public void setString(String text) {
    if (text != null && text.length() > maxSize) throw new IllegalArgumentException();
    editor.setText((CharSequence) text);
  }

  public int size() {  return getString().length(); }

  /**
   * Serves as both the TextWatcher on editor and the click listener for browseButton.
   */
  class FieldListener implements TextWatcher, View.OnClickListener {
    final TextField textField = TextField.this;

    private FieldListener() {}

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Fires for programmatic setText and insert calls as well as typing.
     */
    public void afterTextChanged(Editable s) { notifyStateChanged(); }

    public void onClick(View v) {
      // Holds the editor's lock only while starting the task; the number arrives later in
      // onPostExecute.
      synchronized (editor) {
        if (v == browseButton) {
          ContactPickTask task = new ContactPickTask(this);
          task.execute((Object[]) null);
          SystemClock.sleep(10L);
        }
      }
    }
  }
 
  /**
   * Bundles an owner Ticker, data and text so that computeCrc passes an array of an empty string,
   * the text and the data to dfnc_getCRC.
   */
  class CrcRequest {
    private Object owner = null;
    String text = null;
    private Object data;
 
    CrcRequest(Object owner, Object data, String text) {
      this.owner = owner;
      this.data = data;
      this.text = text;
    }
 
    public String computeCrc() {
      return (String) ((Ticker) owner).dfnc_getCRC(new Object[] { ""
          , this.text, this.data });
    }
  }
}
