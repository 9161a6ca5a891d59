import static org.junit.Assert.assertEquals;

import com.herocraft.sdk.ProfileManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 1: the first start asks a name on the letter grid, creates the profile and shows the main menu. */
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
    }
}
