import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.herocraft.sdk.Strings;
import java.util.Set;
import java.util.TreeSet;
import javax.microedition.J2meRunner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The demo is in force. Playing past its last map (the fifth) ends it through the SDK's dialog: the About
 * screen, whose only choice is Back, which ends the app; nothing is sent and no later map is loaded.
 */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoEndTest {
    @After
    public void stop() {
        Launcher.stop();
    }

    @Test
    public void playingPastTheLastDemoMapEndsTheDemo() {
        Flows.firstRun("ANN");
        // The first four maps passed, set by code: flying them is the story job's.
        for (int m = 0; m < 4; m++) {
            Profile.Active.StoryMapAwards[m] |= 1 << 5;
        }
        Flows.menu(1);
        Flows.screen(Game.Screen_GameMode);
        Flows.menu(0);
        Flows.screen(Game.Screen_StoryMaps);
        Launcher.tap(229, 306 + 54 * 4);
        await(Game.Screen_PlayMap, 30000);
        assertEquals("the demo's last map plays", 4, Game.SelMapIndex);
        Launcher.until("the map plays", () -> Map.Time > 40, 15000);
        // The map's end comes by code, as the game's own cheat ends it.
        Map.Exit = true;
        await(Game.Screen_Finish, 10000);
        Flows.screen(Game.Screen_Finish);
        assertTrue(Game.StoryMapIsAvail(5));

        Launcher.tap(450, 768);
        Set<Integer> seen = await(Game.Screen_About, 10000);
        assertEquals("no later map is loaded", Set.of(Game.Screen_Finish, Game.Screen_About), seen);
        aboutEndsTheApp();
    }

    /** A tap on map 6 of the list ends the demo before the map loads; the BACK key leaves the About screen too. */
    @Test
    public void startingMapSixFromTheListEndsTheDemo() {
        Flows.firstRun("ANN");
        // The five demo maps passed, set by code: flying them is the story job's.
        for (int m = 0; m < 5; m++) {
            Profile.Active.StoryMapAwards[m] |= 1 << 5;
        }
        Flows.menu(1);
        Flows.screen(Game.Screen_GameMode);
        Flows.menu(0);
        Flows.screen(Game.Screen_StoryMaps);
        Launcher.tap(229, 306 + 54 * 5);
        Set<Integer> seen = await(Game.Screen_About, 10000);
        assertEquals(Set.of(Game.Screen_StoryMaps, Game.Screen_About), seen);
        assertEquals(5, Game.SelMapIndex);
        Flows.screen(Game.Screen_About);
        Launcher.key("BACK");
        Launcher.until("the app ends", () -> Main.libThread == null, 10000);
        assertTrue(Launcher.app.get().isFinishing());
    }

    /** The About screen of the demo end: its page, Back as its one choice (no SMS offer), Back ends the app. */
    private static void aboutEndsTheApp() {
        Flows.screen(Game.Screen_About);
        assertEquals(Strings.getProperty("about_program"), Game.ScreenTitleLabel);
        assertEquals("no SMS choice", 0, Game.LSwitchFunc);
        assertEquals(5, Game.RSwitchFunc);
        Launcher.tap(30, 768);
        Launcher.waitMs(800);
        assertEquals("nothing under the left switch", Game.Screen_About, Game.CurScreenId);
        assertTrue(Main.isActive);

        Launcher.tap(450, 768);
        Launcher.until("the app ends", () -> Main.libThread == null, 10000);
        assertFalse(Main.isActive);
        assertTrue(Launcher.app.get().isFinishing());
        assertNull(Main.ThrowableName);
    }

    /** Waits for the screen; returns every screen shown on the way, the last included. */
    private static Set<Integer> await(int id, long ms) {
        Set<Integer> seen = new TreeSet<>();
        try {
            Launcher.until("screen " + id, () -> {
                seen.add(Game.CurScreenId);
                return Game.CurScreenId == id || Main.ThrowableName != null;
            }, ms);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", went through " + seen);
        }
        if (Main.ThrowableName != null) {
            throw new AssertionError("game failed: " + Main.ThrowableName + ": " + Main.ThrowableMessage);
        }
        return seen;
    }
}
