package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.herocraft.sdk.android.AppCtrl;
import javax.microedition.J2meRunner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The high-level screens: a Form with a StringItem and a TextField; a List whose selection sends its Command. */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    private Activity host;
    private Command command;
    private Object source;

    /** The layer's views need a host Activity in AppCtrl.context; a plain one does (MIDletActivity starts the game). */
    @Before
    public void host() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        AppCtrl.context = host;
    }

    private View content() {
        return ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The shown TextView with this text, or null. */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void formShowsStringItemAndTextField() {
        Form form = new Form("Player");
        StringItem hello = new StringItem("Greeting", "Hello");
        TextField name = new TextField("Name", "Bob", 8, TextField.ANY);
        assertEquals(0, form.append(hello));
        assertEquals(1, form.append(name));
        Item[] changed = { null };
        form.setItemStateListener(item -> changed[0] = item);
        Command ok = new Command("OK", Command.OK, 1);
        hello.setDefaultCommand(ok);
        hello.setItemCommandListener((c, item) -> {
            command = c;
            source = item;
        });
        Display.getDisplay(null).setCurrent(form);

        assertSame(form.layoutScreen, content());
        assertSame(hello, form.get(0));
        assertSame(name, form.get(1));
        assertEquals("Hello", hello.getText());
        assertNotNull(find(content(), "Greeting")); // the labels are shown
        assertNotNull(find(content(), "Name"));
        TextView text = find(content(), "Hello");
        assertSame(name.editor, find(content(), "Bob"));

        // Typing in the field changes its string and tells the form's listener.
        name.editor.setText("Alice");
        assertEquals("Alice", name.getString());
        assertSame(name, changed[0]);
        // A tap on the string item sends its default command.
        text.performClick();
        assertSame(ok, command);
        assertSame(hello, source);
    }

    /** MIDP: a selection in an IMPLICIT list sends its select command; other lists send none. */
    @Test
    public void listSelectionSendsItsCommandToTheListener() {
        List list = new List("Maps", Choice.IMPLICIT, new String[] { "Forest", "Desert", "Ice" }, null);
        list.setCommandListener((c, d) -> {
            command = c;
            source = d;
        });
        Display.getDisplay(null).setCurrent(list);
        assertSame(list.layoutScreen, content());
        assertEquals(3, list.size());
        assertEquals(0, list.getSelectedIndex());

        find(content(), "Desert").performClick();
        assertEquals(1, list.getSelectedIndex());
        assertSame(List.SELECT_COMMAND, command);
        assertSame(list, source);

        Command play = new Command("Play", Command.SCREEN, 1);
        list.setSelectCommand(play);
        find(content(), "Ice").performClick();
        assertEquals(2, list.getSelectedIndex());
        assertSame(play, command);

        command = null;
        List exclusive = new List("Sound", Choice.EXCLUSIVE, new String[] { "On", "Off" }, null);
        exclusive.setCommandListener((c, d) -> command = c);
        Display.getDisplay(null).setCurrent(exclusive);
        find(content(), "Off").performClick();
        assertEquals(1, exclusive.getSelectedIndex());
        assertNull(command);
    }
}
