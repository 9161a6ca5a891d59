import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.herocraft.sdk.Billing;
import com.herocraft.sdk.Strings;
import javax.microedition.J2meRunner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Shop, buy and buy-rescue-life. Billing answers unpaid, and the game offers nothing to buy; where it still
 * tries (a nightmare replay), it shows its error message. Only the last test switches the stand-in to paid, to see
 * that each purchase grants what it buys.
 */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
    @After
    public void stop() {
        Launcher.stop();
    }

    /** Waits for a screen of buttons and switches (they take taps as soon as the screen change ends). */
    private static void at(int id) {
        Launcher.until("screen " + id, () -> Game.CurScreenId == id && Game.MenuState == 0
                || Main.ThrowableName != null, 30000);
        assertEquals("game failed: " + Main.ThrowableMessage, null, Main.ThrowableName);
        Launcher.waitMs(300);
    }

    private static boolean hasButton(int id) {
        for (int i = 0; i < Game.NumMenuButtons; i++) {
            if (Game.MenuButtons_Id[i] == id) {
                return true;
            }
        }
        return false;
    }

    private static boolean popup() {
        return Game.MessageBoxText != null && Game.MessageBoxIsPopup;
    }

    /** Waits for a popup message box and until it has grown (a tap closes it only then). */
    private static void awaitPopup(String what) {
        Launcher.until(what, ShopTest::popup, 5000);
        Launcher.waitMs(1000);
    }

    /** Unpaid: no shop on the map nor in the pause menu, and losing offers a replay, not a life to buy. */
    @Test
    public void unpaidOffersNothing() {
        Flows.firstRun("BOB");
        Flows.menu(1);
        at(Game.Screen_GameMode);
        Flows.menu(1);
        awaitPopup("lock message");
        assertEquals(Strings.getProperty("demolition") + ". " + Strings.getProperty("lock_mode"), Game.MessageBoxText);
        Launcher.tap(30, 768);
        Launcher.until("popup closed", () -> !popup(), 3000);
        Launcher.waitMs(500);
        assertEquals("no buy screen", Game.Screen_GameMode, Game.CurScreenId);
        Flows.menu(0);
        Flows.screen(Game.Screen_StoryMaps);
        Launcher.tap(229, 306);
        Flows.screen(Game.Screen_PlayMap);

        assertNotEquals("no shop button on the map", 1, Map.GetHUDButton1Id());
        Launcher.tap(458, 778);
        at(Game.Screen_Pause);
        assertFalse("no shop in the pause menu", hasButton(3));
        assertEquals(5, Game.NumMenuButtons);
        Flows.menu(0);
        at(Game.Screen_PlayMap);

        Hero.NumLives = -1; // out of lives, as the game's own cheat "lose" does
        at(Game.Screen_Replay);
        Launcher.tap(450, 768);
        at(Game.Screen_StoryMaps);
    }

    /**
     * Unpaid, the one offer left: a lost nightmare map (bomber destroyed) offers a replay that must be bought; the
     * purchase is refused with the error message, and the nightmare run ends. Starts behind the gates: nightmare is
     * unlocked and its map set to the paratrooper map (index 3) by code.
     */
    @Test
    public void unpaidNightmareReplayShowsError() {
        Flows.firstRun("BOB");
        Profile.Active.States |= 1;
        Profile.Active.NightmareMapIndex = 3;
        Flows.menu(1);
        at(Game.Screen_GameMode);
        Flows.menu(2);
        Flows.screen(Game.Screen_PlayMap);
        assertEquals(1, Map.PlayMode);

        Bomber.Turrets_Health[4] = 0;
        Bomber.Turrets_Health[5] = 0;
        at(Game.Screen_Replay);
        Launcher.tap(30, 768);
        awaitPopup("error message");
        assertEquals(Game.Screen_Buy, Game.CurScreenId);
        assertEquals(Strings.getProperty("error"), Game.MessageBoxText);
        Launcher.tap(240, 400);
        at(Game.Screen_MainMenu);
        assertEquals("the nightmare run starts again", 0, Profile.Active.NightmareMapIndex);
    }

    /** Paid (test switch): the shop sells a life, an ultimate and full armor, a lost life can be bought back, a mode bought. */
    @Test
    public void paidPurchasesGrantWhatTheyBuy() {
        Billing.setPaid();
        Flows.firstRun("BOB");
        Flows.menu(1);
        at(Game.Screen_GameMode);
        Flows.menu(1);
        awaitPopup("lock message with the offer");
        assertTrue(Game.MessageBoxText.endsWith(Strings.getProperty("buy_mode")));
        Launcher.tap(30, 768);
        at(Game.Screen_GameMode);
        assertTrue("demolition bought", Game.UserState(4));
        assertTrue(Game.MenuButtons_Enabled[1]);

        Flows.menu(0);
        Flows.screen(Game.Screen_StoryMaps);
        Launcher.tap(229, 306);
        Flows.screen(Game.Screen_PlayMap);
        Launcher.until("shop button", () -> Map.GetHUDButton1Id() == 1, 30000);
        Launcher.tap(22, 778);
        at(Game.Screen_Shop);

        int lives = Hero.NumLives;
        Flows.menu(0);
        at(Game.Screen_Shop);
        assertEquals("a life bought", lives + 1, Hero.NumLives);
        int ultimates = Hero.NumUltimates;
        Flows.menu(1);
        at(Game.Screen_Shop);
        assertEquals("an ultimate bought", ultimates + 1, Hero.NumUltimates);
        Hero.Armor = 10;
        Launcher.tap(450, 768);
        at(Game.Screen_Pause);
        Flows.menu(3);
        at(Game.Screen_Shop);
        Flows.menu(2);
        at(Game.Screen_Shop);
        assertEquals("full armor bought", 100, Hero.Armor);
        assertFalse("full armor is not offered again", hasButton(2));
        Launcher.tap(450, 768);
        at(Game.Screen_Pause);
        Flows.menu(0);
        at(Game.Screen_PlayMap);

        Hero.NumLives = -1; // out of lives, as the game's own cheat "lose" does
        at(Game.Screen_BuyRescueLife);
        Launcher.tap(30, 768);
        at(Game.Screen_Pause);
        assertEquals("a life bought back", 0, Hero.NumLives);
        Flows.menu(0);
        at(Game.Screen_PlayMap);
    }
}
