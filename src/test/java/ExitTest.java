import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.rms.RecordStore;
import javax.microedition.J2meRunner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Exit from the main menu with confirmation; the profile is saved and the app finishes. */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitTest {
    @After
    public void stop() {
        Launcher.stop();
    }

    /** MaxDeaths of the only profile as stored in "hcprofiles" (the SDK stand-in's layout, then Profile.onSave's). */
    private static int storedMaxDeaths() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("hcprofiles", false);
        byte[] rec = rs.getRecord(1);
        rs.closeRecordStore();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(rec));
        assertEquals(1, in.readInt());
        assertEquals("BOB", in.readUTF());
        in.readInt();
        in.skipBytes(in.readInt());
        in.readInt();
        in.skipBytes(1 + Profile.AwardsStorageLen); // States, Awards
        return in.readByte();
    }

    @Test
    public void exitWithConfirmationSavesProfileAndFinishes() throws Exception {
        Flows.firstRun("BOB");
        // a change the game holds in memory only (set by code): the exit has to write it
        Profile.Active.MaxDeaths = 4;
        assertEquals(0, storedMaxDeaths());

        Launcher.key("BACK");
        Flows.screen(Game.Screen_SelectYesNo);
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_MainMenu);
        assertTrue("No keeps the app running", Main.isActive);

        Launcher.key("BACK");
        Flows.screen(Game.Screen_SelectYesNo);
        Launcher.tap(30, 768);
        Launcher.until("the Activity finishes", () -> Launcher.app.get().isFinishing(), 5000);
        assertFalse(Main.isActive);
        assertEquals(null, Main.libThread);
        assertEquals("the profile is saved", 4, storedMaxDeaths());
    }

    /** The system ends the app while the game loop runs: the loop has ended and saved by the time destroyApp returns. */
    @Test
    public void systemDestroyWaitsForTheLoopToSave() throws Exception {
        Flows.firstRun("BOB");
        Profile.Active.MaxDeaths = 4;
        Main.self.destroyApp(true); // as the Activity's onDestroy calls it
        assertEquals(null, Main.libThread);
        assertEquals("the profile is saved", 4, storedMaxDeaths());
        assertEquals(null, Main.ThrowableName);
    }
}
