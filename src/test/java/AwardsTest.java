import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.J2meRunner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Awards are earned in play, the finish screen tells of new ones, the awards screen shows which are earned. */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AwardsTest {
    static final int LOCK = 0x464646;
    static final int FINISH_MAPS_HEALTHY_1 = 22;

    @After
    public void stop() {
        Launcher.stop();
    }

    @Test
    public void awardEarnedInPlayIsAnnouncedAndShown() {
        Flows.firstRun("CAT");
        // The test starts behind: two other maps were finished with full health already; a third such
        // finish earns the award "finish 3 maps healthy".
        Profile.Active.StoryMapAwards[1] = (byte) (1 << 0 | 1 << 5);
        Profile.Active.StoryMapAwards[2] = (byte) (1 << 0 | 1 << 5);

        // the awards screen from the main menu's achievements: none earned yet, all drawn locked
        Flows.menu(3);
        Flows.screen(Game.Screen_Achievements);
        Flows.menu(1);
        Flows.screen(Game.Screen_Awards);
        for (int a = 0; a < 12; a++) {
            assertEquals("award " + a, LOCK, awardPixel(a));
        }
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_Achievements);
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_MainMenu);

        StoryFlows.openStoryMaps();
        StoryFlows.tapMap(0);
        StoryFlows.inFlight();
        // The rest of the flight is skipped: the hero keeps its full health (protection) and the map ends
        // at once, by the map's own end call (what the game's cheat on the pause screen does).
        StoryFlows.quiet(() -> {
            Hero.ProtectionEndTime = Integer.MAX_VALUE;
            Map.ExitSuccess();
        });
        Flows.screen(Game.Screen_Finish);
        assertEquals(100, Hero.Health);
        assertTrue(Game.HasAward(FINISH_MAPS_HEALTHY_1));
        assertTrue(Profile.Active.getAchievement(FINISH_MAPS_HEALTHY_1));
        assertTrue(Game.HasNewAwards());

        // the notice of new awards opens the awards screen, which returns to the finish screen
        Launcher.tap(240, noticeY());
        Flows.screen(Game.Screen_Awards);
        Launcher.drag(240, 540, 240, 240);
        Launcher.waitMs(300);
        assertEquals(300, Game.AwardsScrollPos);
        assertTrue(awardPixel(FINISH_MAPS_HEALTHY_1) != LOCK);
        assertEquals(LOCK, awardPixel(FINISH_MAPS_HEALTHY_1 - 1));
        assertEquals(LOCK, awardPixel(FINISH_MAPS_HEALTHY_1 + 1));
        Launcher.tap(awardX(FINISH_MAPS_HEALTHY_1), awardY(FINISH_MAPS_HEALTHY_1));
        Launcher.waitMs(300);
        assertEquals(FINISH_MAPS_HEALTHY_1, Game.SelAwardIndex);
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_Finish);
        assertNull(Main.ThrowableName);
    }

    /** Screen y of the finish screen's new-awards button. */
    static int noticeY() {
        int shiftY = (Global.ScreenHeight - Anim.FinishScreen_ScreenHeight) >> 1;
        return 799 - ((Anim.FinishScreen_AwardsButtonHitBoxMinY + Anim.FinishScreen_AwardsButtonHitBoxMaxY >> 1) + shiftY);
    }

    /** Screen x of the middle of award a's box on the awards screen. */
    static int awardX(int a) {
        int shiftX = (Global.ScreenWidth - Anim.AwardsScreen_ScreenWidth) >> 1;
        int strideX = Anim.AwardsScreen_AwardBox12MinX - Anim.AwardsScreen_AwardBox11MinX;
        return (Anim.AwardsScreen_AwardBox11MinX + Anim.AwardsScreen_AwardBox11MaxX >> 1) + shiftX + a % 4 * strideX;
    }

    /** Screen y of the middle of award a's box (at the list's current scroll). */
    static int awardY(int a) {
        int shiftY = (Global.ScreenHeight - Anim.AwardsScreen_ScreenHeight) >> 1;
        int strideY = Anim.AwardsScreen_AwardBox11MinY - Anim.AwardsScreen_AwardBox21MinY;
        return 799 - ((Anim.AwardsScreen_AwardBox11MinY + Anim.AwardsScreen_AwardBox11MaxY >> 1) + shiftY
                - a / 4 * strideY + Game.AwardsScrollPos);
    }

    /** A pixel of award a's box where the lock is drawn over an award not earned yet. */
    static int awardPixel(int a) {
        return StoryFlows.pixel(awardX(a) + 10, awardY(a) + 12);
    }
}
