import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.herocraft.sdk.Strings;
import javax.microedition.J2meRunner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The game modes Demolition and Nightmare are locked until earned, with the lock message; then they play. */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModesTest {
    @After
    public void stop() {
        Launcher.stop();
    }

    @Test
    public void modesLockedUntilEarnedThenPlay() {
        Flows.firstRun("ANN");
        Flows.menu(1);
        Flows.screen(Game.Screen_GameMode);
        assertFalse(Game.MenuButtons_Enabled[1]);
        assertFalse(Game.MenuButtons_Enabled[2]);
        assertTrue("a locked mode's button shows its name", labelPixels(1) > 100 && labelPixels(2) > 100);
        assertLocked(1, "demolition");
        assertLocked(2, "nightmare");
        assertEquals("a locked mode is not entered", 0, Game.GameMode);

        earnModes();
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_MainMenu);
        Flows.menu(1);
        Flows.screen(Game.Screen_GameMode);
        assertTrue(Game.MenuButtons_Enabled[1]);
        assertTrue(Game.MenuButtons_Enabled[2]);

        Flows.menu(1);
        Flows.screen(Game.Screen_StoryMaps);
        assertEquals(1, Game.GameMode);
        Launcher.tap(229, 306);
        await(Game.Screen_PlayMap, 30000);
        Launcher.until("the hero fires laser rays", Hero::HasLaserRays, 15000);
        Launcher.until("demolition plays", () -> Map.Time > 60, 15000);

        Launcher.tap(458, 778);
        Flows.screen(Game.Screen_Pause);
        Flows.menu(5);
        Flows.screen(Game.Screen_ConfirmExitToMainMenu);
        Launcher.tap(30, 768);
        Flows.screen(Game.Screen_MainMenu);

        Flows.menu(1);
        Flows.screen(Game.Screen_GameMode);
        Flows.menu(2);
        lockScreen();
        await(Game.Screen_PlayMap, 30000);
        assertEquals(2, Game.GameMode);
        assertEquals("nightmare starts at the profile's nightmare map", 0, Game.SelMapIndex);
        Launcher.until("nightmare plays", () -> Map.Time > 60 && Hero.State == Hero.State_Normal, 15000);
    }

    /** Demolition keeps its own progress: its own map unlocks, finish bit and score table, apart from story mode. */
    @Test
    public void demolitionHasItsOwnProgress() {
        Flows.firstRun("ANN");
        earnModes();
        Flows.menu(1);
        Flows.screen(Game.Screen_GameMode);
        Flows.menu(1);
        Flows.screen(Game.Screen_StoryMaps);
        Launcher.tap(229, 360);
        Launcher.until("map 2 selected", () -> Game.SelMapIndex == 1, 3000);
        Launcher.waitMs(1000);
        assertEquals("map 2 waits for demolition map 1", Game.Screen_StoryMaps, Game.CurScreenId);

        Launcher.tap(229, 306);
        await(Game.Screen_PlayMap, 30000);
        Launcher.until("demolition plays", () -> Map.Time > 60, 15000);
        // The map's end comes by code, as the game's own cheat ends it: flying it through is the story job's.
        Map.Exit = true;
        await(Game.Screen_Finish, 10000);
        Launcher.waitMs(500);
        assertTrue("demolition pass", (Profile.Active.StoryMapAwards[0] & 1 << 7) != 0);
        assertTrue(Profile.Active.StoryMapMaxScore1[0].get() > 0);
        assertEquals("the story mode's best score stays", 0, Profile.Active.StoryMapMaxScore0[0].get());
        assertTrue(Game.StoryMapIsAvail(1));

        Launcher.tap(450, 768);
        await(Game.Screen_LockScreen, 10000);
        assertEquals("the next demolition map follows", 1, Game.SelMapIndex);
        assertEquals(1, Game.GameMode);
    }

    /** Nightmare: no replay, a passed map moves the nightmare on, running out of lives starts it over. */
    @Test
    public void nightmareRules() {
        Flows.firstRun("ANN");
        earnModes();
        Flows.menu(1);
        Flows.screen(Game.Screen_GameMode);
        Flows.menu(2);
        await(Game.Screen_PlayMap, 30000);
        Launcher.until("nightmare plays", () -> Map.Time > 40, 15000);

        Launcher.tap(458, 778);
        Flows.screen(Game.Screen_Pause);
        assertFalse(Game.MenuButtons_Enabled[1]);
        Flows.menu(1);
        Launcher.until("no replay message", () -> Game.MessageBoxText != null, 5000);
        assertEquals(Strings.getProperty("replay_in_nightmare"), Game.MessageBoxText);
        Launcher.waitMs(800);
        assertEquals(Game.Screen_Pause, Game.CurScreenId);
        Launcher.tap(240, 150);
        Launcher.until("message closed", () -> Game.MessageBoxText == null, 5000);
        Flows.menu(0);
        await(Game.Screen_PlayMap, 10000);

        // The map's end comes by code, as the game's own cheat ends it.
        Map.Exit = true;
        await(Game.Screen_Finish, 10000);
        Launcher.waitMs(500);
        assertTrue("nightmare pass", (Profile.Active.StoryMapAwards[0] & 1 << 6) != 0);
        assertEquals(1, Profile.Active.NightmareMapIndex);
        assertTrue(Profile.Active.StoryMapMaxScore2[0].get() > 0);

        Launcher.tap(450, 768);
        lockScreen();
        await(Game.Screen_PlayMap, 30000);
        assertEquals(1, Game.SelMapIndex);
        Launcher.until("the next nightmare map plays", () -> Map.Time > 20, 15000);
        // Out of lives, set by code as the game's own cheat loses a map.
        Hero.NumLives = -1;
        await(Game.Screen_MainMenu, 10000);
        assertEquals("the nightmare starts over", 0, Profile.Active.NightmareMapIndex);
        assertEquals(0, Profile.Active.NumLives);
    }

    /**
     * Earned: all 18 story maps passed and the award for it (11), which the game grants at the last map's finish.
     * Set by code: flying the 18 maps is the story job's, and the maps past the fifth lie behind the demo.
     */
    private static void earnModes() {
        for (int m = 0; m < 18; m++) {
            Profile.Active.StoryMapAwards[m] |= 1 << 5;
        }
        Profile.Active.Awards |= 1L << 11;
    }

    /** A locked mode's button shows the lock message and starts nothing; the next tap closes it. */
    private static void assertLocked(int id, String name) {
        Flows.menu(id);
        Launcher.until("lock message", () -> Game.MessageBoxText != null, 5000);
        assertEquals(Strings.getProperty(name) + ". " + Strings.getProperty("lock_mode"), Game.MessageBoxText);
        Launcher.waitMs(800);
        assertEquals(Game.Screen_GameMode, Game.CurScreenId);
        Launcher.tap(240, 150);
        Launcher.until("lock message closed", () -> Game.MessageBoxText == null, 5000);
    }

    /** Count of the label's (light yellow) pixels on the menu button in slot i. */
    private static int labelPixels(int slot) {
        Bitmap frame = Launcher.frame();
        Bitmap copy;
        synchronized (frame) {
            copy = frame.copy(Bitmap.Config.ARGB_8888, false);
        }
        int n = 0;
        for (int y = 300 + 54 * slot; y < 342 + 54 * slot; y++) {
            for (int x = 62; x < 422; x++) {
                int c = copy.getPixel(x, y);
                if ((c >> 16 & 0xFF) > 180 && (c >> 8 & 0xFF) > 150 && (c & 0xFF) < 170) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The lock screen between maps: Continue once its countdown is over. */
    private static void lockScreen() {
        Flows.screen(Game.Screen_LockScreen);
        Launcher.until("lock screen countdown", () -> Game.MenuButtons_Enabled[0], 10000);
        Launcher.tap(242, 320);
    }

    private static void await(int id, long ms) {
        try {
            Launcher.until("screen " + id, () -> Game.CurScreenId == id || Main.ThrowableName != null, ms);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", still on " + Game.CurScreenId);
        }
        if (Main.ThrowableName != null) {
            throw new AssertionError("game failed: " + Main.ThrowableName + ": " + Main.ThrowableMessage);
        }
    }
}
