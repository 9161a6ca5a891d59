import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import javax.microedition.J2meRunner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.annotation.GraphicsMode;

/**
 * The lock screen with its countdown before every map start after the first of a session; the main
 * menu's more-games switch asks, then opens the page set in t.dat through Android; no social buttons.
 */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenTest {
    @After
    public void stop() {
        Launcher.stop();
    }

    @Test
    public void lockScreenCountsDownBeforeTheNextMap() {
        Flows.firstRun("DAN");

        // main menu: more games asks first; No opens nothing, Yes asks Android to view the page
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(Game.SwitchFunc_MoreGames, Game.LSwitchFunc);
        Launcher.tap(30, 768);
        Flows.screen(Game.Screen_ToMoreGames);
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_MainMenu);
        assertNull(host.getNextStartedActivity());
        Launcher.tap(30, 768);
        Flows.screen(Game.Screen_ToMoreGames);
        Launcher.tap(30, 768);
        Flows.screen(Game.Screen_MainMenu);
        Intent view = host.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/more-games", view.getDataString());

        // no social icons; a tap where they would be does nothing
        int background = StoryFlows.pixel(5, 795);
        for (int x = 5; x < 475; x += 10) {
            assertEquals("bottom row x " + x, background, StoryFlows.pixel(x, 795));
        }
        Launcher.tap(440, 780);
        Launcher.waitMs(500);
        assertEquals(Game.Screen_MainMenu, Game.CurScreenId);
        assertEquals(0, Game.MenuState);

        // the first map of the session starts at once
        StoryFlows.openStoryMaps();
        StoryFlows.tapMap(0);
        StoryFlows.inFlight();
        // The flight is skipped (job 3 plays it): the map ends by its own end call, as the game's cheat does.
        StoryFlows.quiet(Map::ExitSuccess);
        Flows.screen(Game.Screen_Finish);

        // on to the next map: now the lock screen, its only button counting down and refusing taps
        Launcher.tap(450, 768);
        Launcher.until("lock screen", () -> Game.CurScreenId == Game.Screen_LockScreen, 10000);
        long shown = System.currentTimeMillis();
        assertEquals(1, Game.SelMapIndex);
        Launcher.until("the countdown", () -> Game.MenuState == 0 && Game.NumMenuButtons == 1, 3000);
        assertEquals(1, Game.MenuButtons_Id[0]);
        assertFalse(Game.MenuButtons_Enabled[0]);
        assertTrue(Game.MenuButtons_Label[0], Game.MenuButtons_Label[0].matches("Continue [1-6]"));
        assertEquals(0, Game.LSwitchFunc);
        assertEquals(0, Game.RSwitchFunc);
        Launcher.tap(242, 320);
        Launcher.waitMs(500);
        assertEquals(Game.Screen_LockScreen, Game.CurScreenId);
        assertEquals(0, Game.MenuState);

        Launcher.until("the end of the countdown", () -> Game.MenuButtons_Enabled[0], 10000);
        assertTrue(System.currentTimeMillis() - shown > 5000);
        assertEquals("Continue", Game.MenuButtons_Label[0]);
        Launcher.tap(242, 320);
        Launcher.until("map 2 loaded", () -> Game.CurScreenId == Game.Screen_LoadMap, 5000);
        Launcher.until("map 2 played", () -> Game.CurScreenId == Game.Screen_PlayMap, 30000);
        assertEquals(1, Game.SelMapIndex);

        // leave it from the pause menu; the next start ("continue" in the main menu) is locked again
        Flows.screen(Game.Screen_PlayMap);
        Launcher.tap(458, 778);
        Flows.screen(Game.Screen_Pause);
        Flows.menu(5);
        Flows.screen(Game.Screen_ConfirmExitToMainMenu);
        Launcher.tap(30, 768);
        Flows.screen(Game.Screen_MainMenu);
        Flows.menu(0);
        Launcher.until("lock screen again", () -> Game.CurScreenId == Game.Screen_LockScreen, 10000);
        assertEquals(1, Game.SelMapIndex);
        assertNull(Main.ThrowableName);
    }
}
