import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.herocraft.sdk.ProfileManager;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import javax.microedition.J2meRunner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Story mode: the map list, a map played by touch to its finish, lives, death and replay. */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryTest {
    static final int GOLD = 0xE6BE28, SILVER = 0xBEC3CD, BRONZE = 0xBE783C, LOCK = 0x969696;
    static final int HEALTH_BAR = 0xE63232, LIFE = 0x28AAFF;

    private final Set<Integer> groundSeen = new HashSet<>(), airSeen = new HashSet<>();

    @After
    public void stop() {
        Launcher.stop();
    }

    @Test
    public void mapIsPlayedByTouchToItsFinishAndSaved() {
        Flows.firstRun("ANN");
        StoryFlows.openStoryMaps();

        // the list: map 1 open with the badge of its (no) score, the others locked; a locked map is only selected
        assertTrue(Game.StoryMapIsAvail(0));
        for (int i = 1; i < 18; i++) {
            assertFalse(Game.StoryMapIsAvail(i));
        }
        assertEquals(BRONZE, badgePixel(0));
        assertEquals(LOCK, StoryFlows.pixel(229, StoryFlows.mapBoxY(1) + 11));
        StoryFlows.tapMap(1);
        Launcher.waitMs(1000);
        assertEquals(1, Game.SelMapIndex);
        assertEquals(Game.Screen_StoryMaps, Game.CurScreenId);

        // the first map start of the session loads the map without the lock screen
        StoryFlows.tapMap(0);
        Launcher.until("map load", () -> Game.CurScreenId == Game.Screen_LoadMap, 5000);
        StoryFlows.inFlight();
        assertEquals(0, Game.SelMapIndex);
        assertEquals(0, Map.PlayMode);

        // HUD: full health bar, no spare life
        assertEquals(191, healthBarEnd());
        assertTrue(StoryFlows.pixel(19, 51) != LIFE);

        // The test starts behind the fights a player needs several tries for: the hero keeps its health and has
        // the best weapon this map allows (both are earned in play: god-mode and weapon bonuses).
        StoryFlows.quiet(() -> {
            Hero.ProtectionEndTime = Integer.MAX_VALUE;
            Hero.WeaponLevel = Map.MaxHeroWeaponLevel;
        });

        // the score bonus on the runway comes down the middle: the hero flies into it
        int bonuses = Map.NumBonuses;
        play("a bonus picked up", () -> Map.NumBonuses < bonuses);
        assertTrue(Map.Score > 0);

        // fly by touch over the road on the left: the trucks there are shot
        StoryFlows.flyTo(-150);
        assertEquals(-150, Hero.fRelPosX >> Global.FixedFracBits, 10);
        play("a truck destroyed", () -> StoryFlows.destroyedUnits(Map.Units2Start, Map.Units3Start, groundSeen) > 0);

        // then over the buildings left of the middle
        StoryFlows.flyTo(-70);
        play("a building destroyed", () -> StoryFlows.destroyedBuildings() > 0);

        // at the end of its path the hero leaves: the finish screen
        play("the finish", () -> Game.CurScreenId == Game.Screen_Finish);
        assertTrue("an enemy aircraft shot down", StoryFlows.destroyedUnits(Map.Units3Start, Map.UnitsEnd, airSeen) > 0);
        Flows.screen(Game.Screen_Finish);
        int score = Map.Score;
        assertTrue(Map.NumDestroyedWeakEnemies > 1);
        assertEquals(medal(score, 0), finishMedalPixel());
        // no award was earned: no notice, and a tap where it would be does nothing
        assertFalse(Game.HasNewAwards());
        Launcher.tap(240, AwardsTest.noticeY());
        Launcher.waitMs(500);
        assertEquals(Game.Screen_Finish, Game.CurScreenId);

        // progress: map 1 passed with its best score, map 2 open, and so it is stored
        assertTrue(Game.HasStoryMapAward(0, 5));
        assertTrue(Game.StoryMapIsAvail(1));
        assertEquals(score, Profile.Active.StoryMapMaxScore0[0].get());
        Profile before = Profile.Active;
        StoryFlows.quiet(StoryTest::reloadProfiles);
        assertTrue(Profile.Active != before);
        assertEquals("ANN", Profile.Active.getProfileName());
        assertTrue(Game.StoryMapIsAvail(1));
        assertEquals(score, Profile.Active.StoryMapMaxScore0[0].get());
        assertNull(Main.ThrowableName);
    }

    @Test
    public void livesAreLostThenDeathOffersReplay() {
        Flows.firstRun("BEN");
        // The test starts behind: the profile has kept a spare life (from a life bonus on an earlier map).
        Profile.Active.NumLives = 1;
        StoryFlows.openStoryMaps();
        StoryFlows.tapMap(0);
        StoryFlows.inFlight();
        assertEquals(1, Hero.NumLives);
        assertEquals(LIFE, StoryFlows.pixel(19, 51));

        // The hero has taken hits (set by code): the HUD's health bar shows what is left
        StoryFlows.quiet(() -> Hero.Health = 40);
        Launcher.waitMs(300);
        int end = healthBarEnd();
        assertTrue("health bar ends at " + end, end > 40 && end <= 8 + 184 * 40 / 100 + 1);

        // one more hit: the spare life is lost, the hero flies in again with full health
        StoryFlows.quiet(() -> Hero.Health = 1);
        crash("the first death", () -> Hero.NumDeaths == 1);
        assertEquals(0, Hero.NumLives);
        assertEquals(Game.Screen_PlayMap, Game.CurScreenId);
        StoryFlows.inFlight();
        assertEquals(100, Hero.Health);
        assertEquals(191, healthBarEnd());
        assertTrue(StoryFlows.pixel(19, 51) != LIFE);

        // without a spare life, death offers to replay the map
        StoryFlows.quiet(() -> Hero.Health = 1);
        crash("the replay offer", () -> Game.CurScreenId == Game.Screen_Replay);
        Flows.screen(Game.Screen_Replay);
        int deathTime = Map.Time;
        Launcher.tap(30, 768);
        StoryFlows.inFlight();
        assertTrue(Map.Time < deathTime);
        assertEquals(0, Hero.NumDeaths);
        assertEquals(0, Hero.NumLives);
        assertEquals(0, Profile.Active.NumLives);
        assertEquals(0, Game.SelMapIndex);

        // declined: back to the map list
        StoryFlows.quiet(() -> Hero.Health = 1);
        crash("the replay offer again", () -> Game.CurScreenId == Game.Screen_Replay);
        Flows.screen(Game.Screen_Replay);
        Launcher.tap(450, 768);
        Flows.screen(Game.Screen_StoryMaps);
        assertEquals(0, Profile.Active.NumLives);
        assertNull(Main.ThrowableName);
    }

    /** Flies into enemy aircraft until cond holds (or fails after 60 s). */
    private void crash(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 60000;
        while (!cond.getAsBoolean() && Main.ThrowableName == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            if (Game.CurScreenId == Game.Screen_PlayMap && Hero.State == Hero.State_Normal) {
                StoryFlows.ramAircraft();
            }
            Launcher.waitMs(100);
        }
        assertNull(Main.ThrowableName);
    }

    /** Plays on until cond holds (or fails after 90 s), keeping the tally of the units shot down. */
    private void play(String what, BooleanSupplier cond) {
        Launcher.until(what, () -> {
            if (Game.CurScreenId == Game.Screen_PlayMap) {
                StoryFlows.destroyedUnits(Map.Units2Start, Map.Units3Start, groundSeen);
                StoryFlows.destroyedUnits(Map.Units3Start, Map.UnitsEnd, airSeen);
            }
            return cond.getAsBoolean() || Main.ThrowableName != null;
        }, 90000);
        assertNull(Main.ThrowableName);
    }

    /**
     * The right end of the HUD's health bar (the last red pixel of its rows; the cracks painted over the
     * screen at low health may hide parts of it), or -1.
     */
    static int healthBarEnd() {
        Bitmap frame = StoryFlows.snapshot();
        int end = -1;
        for (int y = 9; y < 18; y++) {
            for (int x = 0; x < 240; x++) {
                if ((frame.getPixel(x, y) & 0xFFFFFF) == HEALTH_BAR) {
                    end = Math.max(end, x);
                }
            }
        }
        return end;
    }

    /** Reads the stored profiles again and activates the first, as the app does when it starts. */
    static void reloadProfiles() {
        try {
            Method load = ProfileManager.class.getDeclaredMethod("load");
            load.setAccessible(true);
            load.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ProfileManager.activateProfile(0);
    }

    /** The medal colour for a score on story map i. */
    static int medal(int score, int i) {
        return score >= MapInfo.StoryMaps_GoldenScore[i] ? GOLD
                : score >= MapInfo.StoryMaps_SilverScore[i] ? SILVER : BRONZE;
    }

    /** A pixel on the rim of map i's badge on the map list (at scroll 0; the badges share their layout). */
    static int badgePixel(int i) {
        int shiftX = (Global.ScreenWidth - Anim.MapsScreen_ScreenWidth) >> 1;
        int shiftY = (Global.ScreenHeight - Anim.MapsScreen_ScreenHeight) >> 1;
        int strideY = Anim.MapsScreen_MapBox1MinY - Anim.MapsScreen_MapBox2MinY;
        int x = shiftX + Anim.MapsScreen_BronzeBadgePosX;
        int y = shiftY - i * strideY + Game.MapsScrollPos + Anim.MapsScreen_BronzeBadgePosY;
        return StoryFlows.pixel(x - 19, 799 - (y + 19));
    }

    /** The middle of the score row's medal icon on the finish screen. */
    static int finishMedalPixel() {
        int shiftX = (Global.ScreenWidth - Anim.FinishScreen_ScreenWidth) >> 1;
        int shiftY = (Global.ScreenHeight - Anim.FinishScreen_ScreenHeight) >> 1;
        int row = 0;
        while (Game.FinishItems_Type[row] != 5) {
            row++;
        }
        int strideY = Anim.FinishScreen_Item1IconPosY - Anim.FinishScreen_Item2IconPosY;
        int y = Anim.FinishScreen_Item1IconPosY + shiftY - row * strideY;
        return StoryFlows.pixel(Anim.FinishScreen_Item1IconPosX + shiftX + 17, 799 - (y + 17));
    }
}
