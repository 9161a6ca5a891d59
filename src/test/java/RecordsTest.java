import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import javax.microedition.J2meRunner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 9: the records screen. The game offers it only through the achievements screen, which the main menu shows
 * in place of the awards button when the online service (YourCraft) is enabled; here it is not, so no touch
 * reaches it. The test checks that, then opens the achievements screen as the main menu's button would.
 */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordsTest {
    @After
    public void stop() {
        Launcher.stop();
    }

    @Test
    public void recordsScreenOffersTheFiveTables() {
        Flows.firstRun("EVE");
        for (int i = 0; i < Game.NumMenuButtons; i++) {
            assertFalse(Game.MenuButtons_Id[i] == 3);
        }

        // what the main menu's achievements button does (only offered with YourCraft enabled)
        StoryFlows.quiet(() -> Game.ChangeScreen(Game.Screen_Achievements));
        Flows.screen(Game.Screen_Achievements);
        assertEquals(2, Game.NumMenuButtons);
        Flows.menu(0);
        Flows.screen(Game.Screen_Records);
        assertEquals(5, Game.NumMenuButtons);
        // each table: the scores are shown by the online service (here: nothing opens); the screen stays
        for (int table = 0; table < 5; table++) {
            Flows.menu(table);
            Launcher.waitMs(300);
            assertEquals(Game.Screen_Records, Game.CurScreenId);
            assertEquals(0, Game.MenuState);
        }
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_Achievements);
        Flows.menu(1);
        Flows.screen(Game.Screen_Awards);
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_Achievements);
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_MainMenu);
        assertNull(Main.ThrowableName);
    }
}
