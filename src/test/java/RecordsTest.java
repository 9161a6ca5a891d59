import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.herocraft.sdk.Strings;
import javax.microedition.J2meRunner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Records and the online jobs, with the online service's stand-in keeping the score tables on the device:
 * the records tables, the finish screen's score sending, the awards sync and the progress sync when leaving.
 */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordsTest {
    @After
    public void stop() {
        Launcher.stop();
    }

    /** Main menu -> Achievements -> Records -> the table's page (its campaign score is sent on the way). */
    private static void openTable(int table) {
        Flows.menu(3);
        Flows.screen(Game.Screen_Achievements);
        Flows.menu(0);
        Flows.screen(Game.Screen_Records);
        Flows.menu(table);
        Launcher.until("the scores page", () -> Game.bookPageMode, 5000);
    }

    /** Back from a table's page, the records and the achievements screens to the main menu. */
    private static void backToMenu() {
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_Records);
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_Achievements);
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_MainMenu);
    }

    /** Waits for the result screen and returns its message. */
    private static String result() {
        Flows.screen(Game.Screen_ResultInfo);
        return Game.MessageBoxText;
    }

    @Test
    public void recordsShowTheRowsTwoProfilesSent() {
        Flows.firstRun("ANN");
        // campaign scores of long play, set by code
        StoryFlows.quiet(() -> Profile.Active.StoryMapMaxScore0[0].set(500));
        openTable(0);
        assertTrue(Game.PageText, Game.PageText.matches("t\\{Online scores\\}p\\{\\*+\\^1\\. ANN\\.+500\\}p\\{\\*+\\^\\}"));
        backToMenu();

        Flows.menu(2);
        Flows.screen(Game.Screen_Settings);
        Flows.menu(1);
        Flows.screen(Game.Screen_Profile);
        Flows.menu(0);
        Flows.screen(Game.Screen_Entry);
        Flows.typeName("BOB");
        Launcher.tap(50, 768);
        Flows.screen(Game.Screen_Profile);
        StoryFlows.quiet(() -> Profile.Active.StoryMapMaxScore0[1].set(900));
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_Settings);
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_MainMenu);

        // best first, the active profile's row framed by asterisks
        openTable(0);
        assertTrue(Game.PageText,
                Game.PageText.matches("t\\{Online scores\\}p\\{\\*+\\^1\\. BOB\\.+900\\}p\\{\\*+\\^\\}p\\{2\\. ANN\\.+500\\}"));
        // a table nobody sent to: no rows
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_Records);
        Flows.menu(3);
        Launcher.until("the tunnel page", () -> Game.bookPageMode, 5000);
        assertEquals("t{Online scores}", Game.PageText);
        assertNull(Main.ThrowableName);
    }

    @Test
    public void finishScreenSendsTheScore() {
        Flows.firstRun("EVE");
        Flows.playFirstMap();
        // The flight is skipped (job 3 plays it): the map ends by its own end call, as the game's cheat does.
        StoryFlows.quiet(Map::ExitSuccess);
        Flows.screen(Game.Screen_Finish);
        Launcher.tap(30, 768);
        Flows.screen(Game.Screen_SelectYesNo);
        assertEquals(Strings.getProperty("SCORES_LOCAL_SEND"), Game.MessageBoxText);
        Launcher.tap(30, 768);
        assertEquals("Your score was sent.^Rank: 1", result());
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_Finish);
    }

    @Test
    public void awardsSync() {
        Flows.firstRun("EVE");
        Flows.menu(3);
        Flows.screen(Game.Screen_Achievements);
        Flows.menu(1);
        Flows.screen(Game.Screen_Awards);
        Launcher.tap(30, 768);
        Flows.screen(Game.Screen_SelectYesNo);
        assertEquals(Strings.getProperty("SYNC_RANKS_Q"), Game.MessageBoxText);
        Launcher.tap(30, 768);
        assertEquals(Strings.getProperty("YC_OK"), result());
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_Awards);
    }

    @Test
    public void leavingAfterPlayAsksToSync() {
        Flows.firstRun("EVE");
        Flows.playFirstMap();
        Launcher.tap(458, 778);
        Flows.screen(Game.Screen_Pause);
        Flows.menu(5);
        Flows.screen(Game.Screen_ConfirmExitToMainMenu);
        Launcher.tap(30, 768);
        Flows.screen(Game.Screen_MainMenu);

        Launcher.key("BACK");
        Flows.screen(Game.Screen_ConfirmSyncProgress);
        assertEquals(Strings.getProperty("SYNC_Q"), Game.MessageBoxText);
        Launcher.tap(30, 768);
        assertEquals(Strings.getProperty("YC_OK"), result());
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_SelectYesNo);
        assertEquals(Strings.getProperty("confirm_query"), Game.MessageBoxText);
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_MainMenu);
        assertTrue(Main.isActive);
    }
}
