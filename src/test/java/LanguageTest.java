import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import javax.microedition.J2meRunner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The language choice: Settings, Language, Deutsch; the menus come back in German, drawn with its letters. */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanguageTest {
    private static final int LANG = 5;

    @After
    public void stop() {
        Launcher.stop();
    }

    /** The labels of the menu buttons on screen, each with every letter in the title font. */
    private static List<String> labels() {
        String[] labels = Arrays.copyOf(Game.MenuButtons_Label, Game.NumMenuButtons);
        for (String label : labels) {
            for (char c : label.replace(" ", "").toCharArray()) {
                assertTrue("the title font draws " + c, Game.TitleFont.stringWidth(String.valueOf(c)) > 0);
            }
        }
        return Arrays.asList(labels);
    }

    @Test
    public void switchToGerman() {
        Flows.firstRun("BOB");
        Flows.menu(2);
        Flows.screen(Game.Screen_Settings);
        Flows.menu(LANG);
        Flows.screen(Game.Screen_Multilang);
        assertEquals(Arrays.asList("English", "Deutsch"), labels());
        assertEquals("the active one is marked", 0, Game.SelMenuButtonIndex);

        Flows.menu(1);
        Flows.screen(Game.Screen_Settings);
        assertEquals("Einstellungen", Game.ScreenTitleLabel);
        assertEquals(Arrays.asList("Profil", "Ton", "Sprache"), labels());
        Flows.menu(LANG);
        Flows.screen(Game.Screen_Multilang);
        assertEquals("the active one is marked", 1, Game.SelMenuButtonIndex);

        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_Settings);
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_MainMenu);
        assertTrue(labels().containsAll(Arrays.asList("Spielen", "Einstellungen", "Info")));
        Flows.menu(4);
        Flows.screen(Game.Screen_Info);
        assertEquals(Arrays.asList("Über das Spiel", "Hilfe"), labels());
    }
}
