import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.J2meRunner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The pause menu (continue, replay and exit with confirmation, help) and the pause when the app is hidden. */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseTest {
    @After
    public void stop() {
        Launcher.stop();
    }

    /** Waits for a screen of buttons and switches (they take taps as soon as the screen change ends). */
    private static void at(int id) {
        Launcher.until("screen " + id, () -> Game.CurScreenId == id && Game.MenuState == 0, 10000);
        Launcher.waitMs(300);
    }

    private static void pause() {
        Launcher.tap(458, 778);
        at(Game.Screen_Pause);
    }

    @Test
    public void pauseMenu() {
        Flows.firstRun("BOB");
        Flows.playFirstMap();
        pause();
        int time = Map.Time;
        Launcher.waitMs(500);
        assertEquals("the map stands still while paused", time, Map.Time);

        Flows.menu(0);
        at(Game.Screen_PlayMap);
        Launcher.until("the map runs again", () -> Map.Time > time + 20, 10000);
        Launcher.key("BACK");
        at(Game.Screen_Pause);
        Launcher.key("BACK");
        at(Game.Screen_PlayMap);
        Launcher.until("the map runs on", () -> Map.Time > time + 40, 10000);

        pause();
        int played = Map.Time;
        Flows.menu(1);
        at(Game.Screen_ConfirmReplay);
        Launcher.tap(450, 768);
        at(Game.Screen_Pause);
        assertEquals("No keeps the map", played, Map.Time);
        Flows.menu(1);
        at(Game.Screen_ConfirmReplay);
        Launcher.tap(30, 768);
        at(Game.Screen_PlayMap);
        assertTrue("Yes restarts the map: time " + Map.Time + " after " + played, Map.Time < played);

        pause();
        Flows.menu(4);
        at(Game.Screen_Help);
        Launcher.tap(450, 768);
        at(Game.Screen_Pause);

        Flows.menu(5);
        at(Game.Screen_ConfirmExitToMainMenu);
        Launcher.tap(450, 768);
        at(Game.Screen_Pause);
        Flows.menu(5);
        at(Game.Screen_ConfirmExitToMainMenu);
        Launcher.tap(30, 768);
        at(Game.Screen_MainMenu);
    }

    /**
     * The app hidden (Activity onPause, onStop) pauses the map and its music; back on screen (onRestart, onResume)
     * it stays on the pause menu and the music plays again.
     */
    @Test
    public void hiddenAppPausesTheMap() {
        List<MediaPlayer> players = new ArrayList<>();
        // Robolectric's MediaPlayer plays only what it has media info for: give it some for the game's sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Flows.firstRun("BOB");
        Flows.playFirstMap();
        MediaPlayer levelMusic = players.get(3);
        Launcher.until("level music", levelMusic::isPlaying, 5000);

        Launcher.app.pause().stop();
        Launcher.until("pause screen", () -> Game.paused && Game.CurScreenId == Game.Screen_Pause, 5000);
        Launcher.until("music stopped", () -> !levelMusic.isPlaying(), 5000);
        Launcher.app.restart().resume();
        Launcher.until("resumed", () -> !Game.paused, 5000);
        at(Game.Screen_Pause);
        int time = Map.Time;
        Launcher.waitMs(500);
        assertEquals("still paused after the return", time, Map.Time);
        Launcher.until("level music again", levelMusic::isPlaying, 5000);

        Flows.menu(0);
        at(Game.Screen_PlayMap);
        Launcher.until("the map runs again", () -> Map.Time > time, 5000);
    }
}
