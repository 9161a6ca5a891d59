import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.herocraft.sdk.ProfileManager;
import java.util.HashSet;
import java.util.Set;
import javax.microedition.J2meRunner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The first start asks a name on the letter grid, creates the profile and shows the main menu. */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @After
    public void stop() {
        Launcher.stop();
    }

    @Test
    public void firstRunCreatesProfileAndShowsMainMenu() {
        Flows.firstRun("BOB");
        assertEquals("BOB", Profile.Active.getProfileName());
        assertEquals(1, ProfileManager.getProfileQty());
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < 800; y += 10) {
            for (int x = 0; x < 480; x += 10) {
                colours.add(Launcher.frame().getPixel(x, y));
            }
        }
        assertTrue("the main menu is drawn", colours.size() > 3);
    }

    /** The letter grid: Accept with no letters does nothing, a name holds 5 letters, the erase item steps back. */
    @Test
    public void entryGridRules() {
        Launcher.start();
        Flows.screen(Game.Screen_Entry);
        Launcher.tap(50, 768);
        Launcher.waitMs(500);
        assertEquals("Accept with no letters stays", Game.Screen_Entry, Game.CurScreenId);
        assertEquals(0, Game.MenuState);
        assertEquals(0, ProfileManager.getProfileQty());

        Flows.typeName("ABCDEFG");
        Launcher.until("5 letters", () -> Global.TextBufPos == 5, 2000);
        Launcher.waitMs(300);
        assertEquals("no more than 5 letters", 5, Global.TextBufPos);
        Launcher.tap(72, 307);
        Launcher.tap(72, 307);
        Flows.typeName("Z");
        Launcher.until("4 letters", () -> Global.TextBufPos == 4, 2000);
        Launcher.tap(50, 768);
        Flows.screen(Game.Screen_MainMenu);
        assertEquals("the name shown is the name kept", "ABCZ", Profile.Active.getProfileName());
        assertEquals(1, ProfileManager.getProfileQty());
    }
}
