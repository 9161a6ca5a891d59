/*
 * Builds a TextField's EditText on the UI thread; TextField.createEditor posts this and polls
 * until editor is set.
 */
package javax.microedition.lcdui;

import android.widget.EditText;

import com.herocraft.sdk.android.AppCtrl;

class EditTextInitializer implements Runnable {
  final TextField owner;

  EditTextInitializer(TextField owner) { this.owner = owner; }

  public void run() {
    owner.editor = new EditText(AppCtrl.context);
  }
}
