import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.herocraft.sdk.ProfileManager;
import com.herocraft.sdk.Strings;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import javax.microedition.J2meRunner;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Profiles are created (up to 6), chosen and removed on the Profile screen, and kept after a restart.
 * A restart is a new app process on the same files: the first test leaves its app files (record stores) in
 * target/restart-profiles, the second starts a fresh app on them (each test method runs in a sandbox of its own,
 * so they run in name order).
 */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProfilesTest {
    private static final File SAVED = new File("target/restart-profiles");
    private static final int CREATE = 0, CHOOSE = 1, REMOVE = 2;

    @After
    public void stop() {
        Launcher.stop();
    }

    /** Waits for the screen; its buttons and letters take taps once it is shown (they need not be grown). */
    private static void at(int id) {
        Launcher.until("screen " + id, () -> Game.CurScreenId == id && Game.MenuState == 0
                || Main.ThrowableName != null, 30000);
        assertNull(Main.ThrowableMessage, Main.ThrowableName);
        Launcher.waitMs(400);
    }

    /** Waits for the popup with this string, then closes it with a tap. */
    private static void popup(String key) {
        String text = Strings.getProperty(key);
        Launcher.until("popup " + key, () -> text.equals(Game.MessageBoxText) && Game.MessageBoxIsPopup, 3000);
        Launcher.tap(240, 600);
        Launcher.until("popup closed", () -> Game.MessageBoxText == null, 3000);
    }

    private static String[] buttonLabels() {
        return Arrays.copyOf(Game.MenuButtons_Label, Game.NumMenuButtons);
    }

    private static void copyFiles(File from, File to) throws IOException {
        to.mkdirs();
        for (File f : from.listFiles()) {
            Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Test
    public void a_createChooseRemove() throws IOException {
        Flows.firstRun("A");
        Flows.menu(2);
        at(Game.Screen_Settings);
        Flows.menu(1);
        at(Game.Screen_Profile);

        assertFalse("remove is greyed with one profile", Game.MenuButtons_Enabled[2]);
        Flows.menu(REMOVE);
        popup("remove_last_profile");
        assertEquals(1, ProfileManager.getProfileQty());

        Flows.menu(CREATE);
        at(Game.Screen_Entry);
        Launcher.tap(450, 768);
        at(Game.Screen_Profile);
        assertEquals("Back creates nothing", 1, ProfileManager.getProfileQty());

        for (String name : new String[] {"B", "C", "D", "E", "F"}) {
            Flows.menu(CREATE);
            at(Game.Screen_Entry);
            Flows.typeName(name);
            Launcher.tap(50, 768);
            at(Game.Screen_Profile);
            assertEquals("the new profile is active", name, Profile.Active.getProfileName());
        }
        assertEquals(6, ProfileManager.getProfileQty());
        assertFalse("create is greyed at the limit", Game.MenuButtons_Enabled[0]);
        Flows.menu(CREATE);
        popup("profiles_limit");
        assertEquals(6, ProfileManager.getProfileQty());
        assertEquals(Game.Screen_Profile, Game.CurScreenId);

        Flows.menu(CHOOSE);
        at(Game.Screen_ChooseProfile);
        assertArrayEquals(new String[] {"A", "B", "C", "D", "E", "F"}, buttonLabels());
        Flows.menu(1);
        at(Game.Screen_Profile);
        assertEquals("B", Profile.Active.getProfileName());
        assertEquals(1, ProfileManager.getActiveProfileIndex());

        Flows.menu(REMOVE);
        at(Game.Screen_ConfirmRemoveProfile);
        Launcher.tap(450, 768);
        at(Game.Screen_Profile);
        assertEquals("No removes nothing", 6, ProfileManager.getProfileQty());

        Flows.menu(REMOVE);
        at(Game.Screen_ConfirmRemoveProfile);
        Launcher.tap(30, 768);
        at(Game.Screen_ChooseProfile);
        assertArrayEquals("Yes removes the active one", new String[] {"A", "C", "D", "E", "F"}, buttonLabels());
        assertEquals("the one before it is active", "A", Profile.Active.getProfileName());

        // what the app has stored now, as a restart would find it
        for (File f : SAVED.listFiles() == null ? new File[0] : SAVED.listFiles()) {
            f.delete();
        }
        copyFiles(RuntimeEnvironment.getApplication().getFilesDir(), SAVED);
    }

    /** The stored profiles are there after a restart: with several, the game asks which one to play. */
    @Test
    public void b_keptAfterRestart() throws IOException {
        assertTrue("run after a_createChooseRemove", new File(SAVED, "hcprofiles.datrms").exists());
        copyFiles(SAVED, RuntimeEnvironment.getApplication().getFilesDir());
        Launcher.start();
        at(Game.Screen_ChooseProfile);
        assertArrayEquals(new String[] {"A", "C", "D", "E", "F"}, buttonLabels());
        assertNull("none chosen yet", Profile.Active);

        // with no profile chosen the right switch is Exit: its No comes back here
        Launcher.tap(450, 768);
        at(Game.Screen_SelectYesNo);
        Launcher.tap(450, 768);
        at(Game.Screen_ChooseProfile);

        Flows.menu(2);
        at(Game.Screen_MainMenu);
        assertEquals("D", Profile.Active.getProfileName());
        assertEquals(5, ProfileManager.getProfileQty());
    }
}
