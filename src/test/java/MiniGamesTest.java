import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** The mini games tunnel and paratrooper are locked until earned, then played to their end. */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MiniGamesTest {
    @After
    public void stop() {
        Launcher.stop();
    }

    @Test
    public void miniGamesLockedUntilEarnedThenPlayedToTheirEnd() {
        Flows.firstRun("ANN");
        openMiniGames();
        assertFalse(Game.MenuButtons_Enabled[0]);
        assertFalse(Game.MenuButtons_Enabled[1]);
        assertLocked(1, "tunnel");
        assertLocked(2, "paratrooper");

        // Earned: story maps 4 (paratrooper) and 5 (tunnel) passed. Set by code; playing them is the story job's.
        Profile.Active.StoryMapAwards[3] |= 1 << 5;
        Profile.Active.StoryMapAwards[4] |= 1 << 5;
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_GameMode);
        Flows.menu(3);
        Flows.screen(Game.Screen_MiniGames);
        assertTrue(Game.MenuButtons_Enabled[0]);
        assertTrue(Game.MenuButtons_Enabled[1]);

        Flows.menu(1);
        await(Game.Screen_PlayMap, 30000);
        assertEquals(18, Game.SelMapIndex);
        Set<Integer> seen = await(Game.Screen_Finish, 120000);
        assertEquals("the tunnel ends when the lives run out", -1, Hero.NumLives);
        assertFalse("no replay offer", seen.contains(Game.Screen_Replay));
        assertTrue(Map.Time > 0);
        assertEquals("the time is the record", Map.Time, Profile.Active.MaxMiniGameTunnelTime.get());
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_MainMenu);

        openMiniGames();
        Flows.menu(2);
        Flows.screen(Game.Screen_LockScreen);
        Launcher.until("lock screen countdown", () -> Game.MenuButtons_Enabled[0], 10000);
        Launcher.tap(242, 320);
        await(Game.Screen_PlayMap, 30000);
        assertEquals(19, Game.SelMapIndex);
        assertEquals(1, Map.PlayMode);
        // All 14 waves: about 700 frames.
        await(Game.Screen_Finish, 120000);
        assertTrue("the bomber came through", Bomber.Health() > 0);
        assertTrue(Map.Score > 0);
        assertEquals("the score is the record", Map.Score, Profile.Active.MaxMiniGameParatrooperScore.get());
    }

    /**
     * What opens a mini game: a passed story map that has it, in any mode, or buying it; a story map without it does
     * not. A paratrooper game whose bomber is lost ends on the finish screen, not on the replay offer.
     */
    @Test
    public void unlockRulesAndTheLostBomber() {
        Flows.firstRun("ANN");
        // Progress set by code: map 1 passed (it has no mini game), map 11 (a tunnel map) passed in Nightmare.
        Profile.Active.StoryMapAwards[0] |= 1 << 5;
        Profile.Active.StoryMapAwards[10] |= 1 << 6;
        openMiniGames();
        assertTrue(Game.MenuButtons_Enabled[0]);
        assertFalse(Game.MenuButtons_Enabled[1]);
        assertLocked(2, "paratrooper");

        // The paratrooper bought; set by code, as billing answers unpaid here.
        Profile.Active.States |= 1 << 3;
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_GameMode);
        Flows.menu(3);
        Flows.screen(Game.Screen_MiniGames);
        assertTrue(Game.MenuButtons_Enabled[1]);
        Flows.menu(2);
        await(Game.Screen_PlayMap, 30000);
        Launcher.until("the paratrooper game plays", () -> Map.Time > 40, 15000);
        // Both turrets lost, set by code as the biplanes would destroy them.
        Bomber.Turrets_Health[4] = 0;
        Bomber.Turrets_Health[5] = 0;
        Set<Integer> seen = await(Game.Screen_Finish, 10000);
        assertFalse("no replay offer", seen.contains(Game.Screen_Replay));
        assertEquals(Map.Score, Profile.Active.MaxMiniGameParatrooperScore.get());
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_MainMenu);
    }

    private static void openMiniGames() {
        Flows.menu(1);
        Flows.screen(Game.Screen_GameMode);
        Flows.menu(3);
        Flows.screen(Game.Screen_MiniGames);
        assertEquals(3, Game.GameMode);
    }

    /** A locked mini game's button shows the lock message and starts nothing; the next tap closes it. */
    private static void assertLocked(int id, String name) {
        Flows.menu(id);
        Launcher.until("lock message", () -> Game.MessageBoxText != null, 5000);
        assertEquals(Strings.getProperty(name) + ". " + Strings.getProperty("lock_minigame"), Game.MessageBoxText);
        Launcher.waitMs(1000);
        assertEquals(Game.Screen_MiniGames, Game.CurScreenId);
        Launcher.tap(240, 150);
        Launcher.until("lock message closed", () -> Game.MessageBoxText == null, 5000);
    }

    /** Waits for the screen; returns every screen shown on the way. */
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
