/*
 * Returns true for every touch, so the view it is set on consumes touches and ignores them;
 * StringItem sets it while non-interactive.
 */
package javax.microedition.lcdui;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer implements View.OnTouchListener {
  final StringItem owner;

  TouchConsumer(StringItem owner) {
    this.owner = owner;
  }

  public boolean onTouch(View v, MotionEvent event) { return true; }
}
