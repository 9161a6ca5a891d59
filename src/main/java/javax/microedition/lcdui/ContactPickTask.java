/*
 * Lets the user pick a phone contact and puts its number into a TextField's editor. doInBackground
 * runs queryPhoneNumber on a worker thread, and onPostExecute hands the result to applyNumber on
 * the UI thread.
 */
package javax.microedition.lcdui;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.herocraft.sdk.android.AppCtrl;

class ContactPickTask extends AsyncTask {
  final TextField.FieldListener listener;

  ContactPickTask(TextField.FieldListener listener) {
    super();
    this.listener = listener;
  }

  protected String queryPhoneNumber(Object... params) {
    Cursor cursor = null;
    String number = null;
    try {
      // Asks AppCtrl for the result of a pick intent over phone entries; a null Intent means
      // nothing was chosen.
      Intent i = AppCtrl.getActivityResult(new Intent(Intent.ACTION_PICK,
          ContactsContract.CommonDataKinds.Phone.CONTENT_URI));
      if (i != null) {
        cursor = AppCtrl.context.getContentResolver().query(i.getData(),
            null, null, null, null);
        // Reads the NUMBER column of the first row; a null or empty cursor leaves number null.
        number = cursor != null && cursor.moveToFirst() ? cursor
            .getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            : null;
        cursor.close();
      }
    } catch (Exception e) { e.printStackTrace(); }
    return number;
  }

  protected void applyNumber(String number) {
    // A null number leaves the field's text unchanged.
    if (number != null) {
      try {
        listener.textField.editor.setText(number);
      } catch (Exception x) {}
    }
  }

  protected Object doInBackground(Object[] params) { return queryPhoneNumber(params); }

  protected void onPostExecute(Object number) { applyNumber((String) number); }
}
