import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import javax.microedition.J2meRunner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The Info menu, the About page and the three Help pages, scrolled by dragging. */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesTest {
    @After
    public void stop() {
        Launcher.stop();
    }

    /** Drags the page up by 300 px (finger up = later lines). */
    private static void scrollDown() {
        Launcher.drag(230, 650, 230, 350);
        Launcher.waitMs(300);
    }

    /** The pixels of the page's text area in the last frame. */
    private static int[] window() {
        int[] px = new int[390 * 430];
        Launcher.frame().getPixels(px, 0, 390, 34, 280, 390, 430);
        return px;
    }

    @Test
    public void infoAboutAndHelpPages() {
        Flows.firstRun("BOB");
        Flows.menu(4);
        Flows.screen(Game.Screen_Info);

        Flows.menu(0);
        Flows.screen(Game.Screen_About);
        assertTrue("About shows the version", Game.PageText.contains(Main.version));
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_Info);

        Flows.menu(1);
        Flows.screen(Game.Screen_Help);
        assertEquals(0, Game.HelpPageId);
        Launcher.tap(418, 247);
        Launcher.until("help page 2", () -> Game.HelpPageId == 1, 3000);
        Launcher.tap(418, 247);
        Launcher.until("help page 3", () -> Game.HelpPageId == 2, 3000);
        int max = Game.PageAllHeight - Game.PageVisHeight;
        assertTrue("the bonus page is longer than the window", max > 0);
        int[] page = window();
        scrollDown();
        assertFalse("the text moved", Arrays.equals(page, window()));
        assertTrue("scrolled: " + Game.PageScrollPos, Game.PageScrollPos > 200);
        for (int i = 0; i < max / 300 + 1; i++) {
            scrollDown();
        }
        assertEquals("stops at the end", max, Game.PageScrollPos);
        Launcher.tap(418, 247);
        assertEquals("no page after the last", 2, Game.HelpPageId);
        Launcher.tap(62, 247);
        Launcher.until("back to page 2", () -> Game.HelpPageId == 1, 3000);
        assertEquals("a new page starts at the top", 0, Game.PageScrollPos);

        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_Info);
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_MainMenu);
    }
}
