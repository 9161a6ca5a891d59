import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import com.herocraft.sdk.HCLib;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.J2meRunner;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Settings, sound on and off, kept after a restart. A restart is a new app process on the same files: the
 * first test leaves its app files (record stores "hcglobal", "hcprofiles") in target/restart-settings, the second
 * starts a fresh app on them (each test method runs in a sandbox of its own, so they run in name order).
 * The game starts no sound effects (Game.playSound has no callers): its sounds are the music tracks.
 */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest {
    private static final File SAVED = new File("target/restart-settings");
    private static final int SOUND = 2;

    /** The game's MediaPlayers in the order the SoundManager makes them: 0 menu, 1 death, 2 victory, 3..5 levels. */
    private final List<MediaPlayer> players = new ArrayList<>();

    @After
    public void stop() {
        Launcher.stop();
    }

    /** Robolectric's MediaPlayer plays only what it has media info for: give it some for the game's sound assets. */
    private void playableSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private boolean anyPlaying() {
        for (MediaPlayer p : players) {
            if (p.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    private static void copyFiles(File from, File to) throws IOException {
        to.mkdirs();
        for (File f : from.listFiles()) {
            Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Test
    public void a_soundOnAndOff() throws IOException {
        new File(SAVED, "hcglobal.datrms").delete(); // a copy left by an earlier run
        playableSounds();
        Flows.firstRun("BOB");
        assertTrue("sound is on at first", Game.volumeOn);
        Launcher.until("menu music", () -> players.get(0).isPlaying(), 5000);
        Launcher.app.pause().stop();
        Launcher.until("no music while the app is hidden", () -> !anyPlaying(), 5000);
        Launcher.app.restart().resume();
        Launcher.until("menu music again", () -> players.get(0).isPlaying(), 5000);

        Flows.menu(2);
        Flows.screen(Game.Screen_Settings);
        assertEquals("Profile, Sound, Language", 3, Game.NumMenuButtons);
        Flows.menu(SOUND);
        Launcher.until("sound off", () -> !Game.volumeOn, 2000);
        Launcher.until("music stopped", () -> !anyPlaying(), 5000);
        assertFalse(HCLib.getGlobalProperty("volumeOn", true));
        assertFalse("the button shows off", Game.MenuButtons_Enabled[1]);

        Flows.menu(SOUND);
        Launcher.until("sound on", () -> Game.volumeOn, 2000);
        Launcher.until("menu music again", () -> players.get(0).isPlaying(), 5000);
        assertTrue(HCLib.getGlobalProperty("volumeOn", false));

        Flows.menu(SOUND);
        Launcher.until("sound off", () -> !Game.volumeOn, 2000);
        Launcher.until("music stopped", () -> !anyPlaying(), 5000);
        // what the app has stored now, as a restart finds it
        copyFiles(RuntimeEnvironment.getApplication().getFilesDir(), SAVED);
    }

    /** Sound off is kept after a restart: no music at the menu nor in a map; the pause menu switches it on again. */
    @Test
    public void b_soundOffKeptAfterRestart() throws IOException {
        assertTrue("run after a_soundOnAndOff", new File(SAVED, "hcglobal.datrms").exists());
        copyFiles(SAVED, RuntimeEnvironment.getApplication().getFilesDir());
        playableSounds();
        Launcher.start();
        Flows.screen(Game.Screen_MainMenu);
        assertFalse("sound off after the restart", Game.volumeOn);
        assertFalse("no menu music", anyPlaying());
        Flows.menu(2);
        Flows.screen(Game.Screen_Settings);
        assertFalse("the button shows off", Game.MenuButtons_Enabled[1]);
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_MainMenu);

        Flows.playFirstMap();
        assertEquals(8, players.size());
        assertFalse("no music with sound off", anyPlaying());
        Launcher.tap(458, 778);
        Flows.screen(Game.Screen_Pause);
        Flows.menu(SOUND);
        Launcher.until("level music of map 1", () -> players.get(3).isPlaying(), 5000);
        assertTrue(Game.volumeOn);
        assertTrue(HCLib.getGlobalProperty("volumeOn", false));
        Flows.menu(SOUND);
        Launcher.until("music stopped", () -> !anyPlaying(), 5000);
        assertFalse(HCLib.getGlobalProperty("volumeOn", true));
    }
}
