import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import javax.microedition.J2meRunner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The bosses on their maps (Spider on map 7, Cyclop on map 16, Bomber on maps 10 and 18) with their cut
 * scenes, each fight lost (the replay offer) and won (finish screen, boss score and award).
 *
 * Started behind the demo gate: the boss maps lie past the demo's last map (HCLib.isDemoVersion() ends the demo
 * at map index 5), so each test marks the maps before the boss map passed in the profile (the unlock state) and
 * enters the map screen (8) directly by code with the map selected, as the map list does after its demo check.
 * The fights as the game plays them take minutes (the Spider ~14000 frames of 100 ms), so the tests also start
 * behind inside them, by code, each place said in a comment: the camera is moved on to just before the boss, the
 * boss's health is lowered, and the long timers of its finale are moved on. The hero is steered by touch.
 */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BossTest {
    private boolean fingerDown;
    private int pressX, pressY, fingerX, fingerY;
    private long pressTime;

    @After
    public void stop() {
        Launcher.stop();
    }

    @Test
    public void spiderCutSceneLostThenWon() {
        playMap(6);
        // Cut scene 6: the hero is hidden while the villain's speech is tapped through.
        Launcher.until("cut scene", () -> Map.State != 0 && Map.HasSpeech(), 10000);
        assertEquals(Hero.State_Hidden, Hero.State);
        tapUntil(240, 400, () -> Map.State == 0 && Hero.State == Hero.State_Normal);

        // Lost: the hero, left where the cut scene put it, is crushed by the spider.
        flyTo(2050);
        Launcher.until("spider attacks", () -> Spider.State >= Spider.State_Act1Delay1, 10000);
        Launcher.until("replay offer", () -> Game.CurScreenId == 28, 20000);
        assertEquals(-1, Hero.NumLives);

        // Replay: the map starts again with its cut scene, skipped this time.
        replay();
        Launcher.until("cut scene", () -> Map.State != 0, 10000);
        tapUntil(30, 778, () -> Map.State == 0 && Hero.State == Hero.State_Normal);
        // Won. Starting behind: act 1 is won (guns destroyed before the spider wakes; their attack animation alone
        // lasts ~330 frames), and head, body and heart are left with 1 health in their last life.
        Launcher.until("spider waits", () -> Spider.State == Spider.State_Idle, 5000);
        Spider.Gun1Health = Spider.Gun2Health = 0;
        Spider.HeadState = Spider.HeadState_Dead;
        Spider.HeadHealth = 1;
        Spider.BodyState = Spider.BodyState_Dead;
        Spider.BodyHealth = 1;
        Spider.HeartHealth = 1;
        flyTo(2050);
        fight(() -> Spider.State == Spider.State_Final, () -> {
            switch (Spider.State) {
                case Spider.State_Act3: return new int[] {Spider.BodyCollBoxMinX, Spider.BodyCollBoxMaxX};
                case Spider.State_Act4: return new int[] {Spider.HeartCollBoxMinX, Spider.HeartCollBoxMaxX};
                default: return new int[] {Spider.HeadCollBoxMinX, Spider.HeadCollBoxMaxX};
            }
        });
        assertTrue(Map.PlayerEarnedAward_DefeatSpider);
        // Starting behind: the finale's explosions (250 frames) are moved on to their last 10 frames.
        Spider.StateStartTime = Map.Time - 240;
        finish(6, 100000, 17);
    }

    @Test
    public void cyclopLostThenWonWithBomberCutScene() {
        playMap(15);
        // Lost: the hero, left in the middle of the screen, is shot down by the cyclop.
        flyTo(1050);
        Launcher.until("cyclop attacks", () -> Cyclop.State >= Cyclop.State_Act1GunAttack, 10000);
        Launcher.until("replay offer", () -> Game.CurScreenId == 28, 30000);

        replay();
        // Won. Starting behind: the laser tube has 1 health left.
        Launcher.until("cyclop waits", () -> Cyclop.State == Cyclop.State_Idle, 5000);
        Cyclop.LaserHealth = 1;
        flyTo(1050);
        fight(() -> Cyclop.LaserState == Cyclop.LaserState_Broken,
                () -> new int[] {Cyclop.LaserCollBoxMinX, Cyclop.LaserCollBoxMaxX});
        // Starting behind: in act 2 the eye can only be hit while a rocket attack, chosen at random, has it open
        // (~70 s on average), so its health is set to 0 by code when act 2 begins.
        Launcher.until("act 2", () -> Cyclop.State == Cyclop.State_Act2GunAttack, 10000);
        Cyclop.EyeHealth = 0;
        Launcher.until("cyclop falls", () -> Cyclop.State == Cyclop.State_Final, 5000);
        assertTrue(Map.PlayerEarnedAward_DefeatCyclop);
        // Starting behind: the finale's 400 frames are moved on, in two steps so its camera speed change at 250
        // still happens.
        Cyclop.StateStartTime = Map.Time - 245;
        Launcher.until("finale", () -> Map.Time - Cyclop.StateStartTime > 250, 5000);
        Cyclop.StateStartTime = Map.Time - 395;
        // Cut scene 14: the bomber comes and opens a portal; skipped, it ends the map.
        Launcher.until("cut scene", () -> Map.State != 0 && Bomber.State == Bomber.State_CutScene, 5000);
        tapUntil(30, 778, () -> Game.CurScreenId != 9);
        finish(15, 200000, 18);
    }

    @Test
    public void bomberTestLostThenWon() {
        playMap(9);
        // Cut scene 9: the bomber comes from behind and releases the hero (skipped).
        bomberCutScene9();
        // Lost: the hero's health is lowered to 1 by code, and it is shot down in the fight.
        Hero.Health = 1;
        Launcher.until("replay offer", () -> Game.CurScreenId == 28, 30000);

        replay();
        bomberCutScene9();
        // Won. Starting behind: the side cabins and the turrets below them have 1 health left.
        weakenBomber();
        fight(() -> Bomber.SideCabin1Health <= 0 && Bomber.SideCabin2Health <= 0, () -> Bomber.SideCabin1Health > 0
                ? new int[] {Bomber.SideCabin1CollBoxMinX, Bomber.SideCabin1CollBoxMaxX}
                : new int[] {Bomber.SideCabin2CollBoxMinX, Bomber.SideCabin2CollBoxMaxX});
        // Starting behind: the bomber notices only at the end of its attack loop (337 frames); moved on to it.
        moveBomberOn(Bomber.State_TestAttack, AM.BomberAct1Attack_Duration);
        // Cut scene 10: damaged, the bomber flees into a portal; skipped, it ends the map.
        Launcher.until("cut scene", () -> Map.State != 0 && Bomber.State == Bomber.State_CutScene, 5000);
        tapUntil(30, 778, () -> Game.CurScreenId != 9);
        finish(9, 150000, -1);
    }

    @Test
    public void finalBomberWon() {
        playMap(17);
        flyTo(890);
        // Cut scene 15: out of the portal, the bomber comes for the last fight (skipped).
        Launcher.until("cut scene", () -> Map.State != 0, 5000);
        tapUntil(30, 778, () -> Map.State == 0 && Hero.State == Hero.State_Normal);
        assertEquals(Bomber.State_Act1Attack, Bomber.State);
        // Starting behind: the cabins and the turrets below them have 1 health left.
        weakenBomber();
        fight(() -> Bomber.SideCabin1Health <= 0 && Bomber.SideCabin2Health <= 0, () -> Bomber.SideCabin1Health > 0
                ? new int[] {Bomber.SideCabin1CollBoxMinX, Bomber.SideCabin1CollBoxMaxX}
                : new int[] {Bomber.SideCabin2CollBoxMinX, Bomber.SideCabin2CollBoxMaxX});
        // Starting behind: the attack loop (337 frames) is moved on to its end, where the bomber leaves, and its
        // leaving and coming back for act 2 (175 frames) too.
        moveBomberOn(Bomber.State_Act1Attack, AM.BomberAct1Attack_Duration);
        moveBomberOn(Bomber.State_Act1Leave, AM.BomberAct1Leave_Duration);
        moveBomberOn(Bomber.State_Act2Enter, AM.BomberAct2Enter_Duration);
        Launcher.until("act 2", () -> Bomber.State == Bomber.State_Act2Attack, 5000);
        fight(() -> Bomber.CenterCabinHealth <= 0,
                () -> new int[] {Bomber.CenterCabinCollBoxMinX, Bomber.CenterCabinCollBoxMaxX});
        // Starting behind: moved on to the end of the attack loop (181 frames), where the bomber falls, and its
        // fall (~580 frames) to the last few frames before it is out of sight.
        moveBomberOn(Bomber.State_Act2Attack, AM.BomberAct2Attack_Duration);
        Launcher.until("bomber falls", () -> Bomber.State == Bomber.State_Fall, 5000);
        assertTrue(Map.PlayerEarnedAward_DefeatBomber);
        int fEnd = Global.FixedFromInt(Map.ViewportRelMinY - AM.BomberHull_MaxY + 16);
        // Cut scene 16: the hero returns; skipped, it ends the map.
        Launcher.until("cut scene", () -> {
            if (Bomber.State == Bomber.State_Fall && Map.CutScene_fBomberRelPosY > fEnd) {
                Map.CutScene_fBomberRelPosY = fEnd;
            }
            return Map.State != 0;
        }, 5000);
        tapUntil(30, 778, () -> Game.CurScreenId != 9);
        finish(17, 250000, 19);
    }

    /** Lowers the health of the bomber's cabins, and of the turrets below them that shield them, to 1. */
    private static void weakenBomber() {
        Bomber.SideCabin1Health = Bomber.SideCabin2Health = Bomber.CenterCabinHealth = 1;
        for (int i = 0; i < Bomber.NumTurrets; i++) {
            Bomber.Turrets_Health[i] = 1;
        }
    }

    /** Starting behind: in the given bomber state, moves its timer on to 5 frames before the state's end. */
    private static void moveBomberOn(int state, int duration) {
        Launcher.until("bomber state " + state, () -> Bomber.State == state, 5000);
        Bomber.StateStartTime = Map.Time - duration + 5;
    }

    /** Flies to cut scene 9 (the bomber's test) and skips it: the bomber attacks. */
    private static void bomberCutScene9() {
        flyTo(890);
        Launcher.until("cut scene", () -> Map.State != 0 && Bomber.State == Bomber.State_CutScene, 5000);
        assertEquals(Hero.State_Hidden, Hero.State);
        tapUntil(30, 778, () -> Map.State == 0 && Hero.State == Hero.State_Normal);
        assertEquals(Bomber.State_TestAttack, Bomber.State);
    }

    /** Starts story map index (0-based) behind the demo gate and waits for the play screen. */
    private static void playMap(int index) {
        Flows.firstRun("BOB");
        // The unlock state a player has on reaching the map; the map screen is entered by code (see the class).
        for (int m = 0; m < index; m++) {
            Profile.Active.StoryMapAwards[m] |= 1 << 5;
        }
        Game.GameMode = 0;
        Game.SelMapIndex = index;
        Game.ChangeScreen(8);
        Flows.screen(9);
    }

    /** Taps (x, y) once a frame until the condition holds. */
    private static void tapUntil(int x, int y, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("map state " + Map.State + ", hero state " + Hero.State);
            }
            Launcher.tap(x, y);
        }
    }

    /** Starting behind: moves the camera on to disp (px along the map's path), as if the player had flown there. */
    private static void flyTo(int disp) {
        Launcher.until("camera at " + disp, () -> {
            // A camera that is in a loop only leaves it when the cut scene has ended (ExitLoop).
            if (Map.fCamDisp < disp << 14 && Hero.State == Hero.State_Normal
                    && (Map.LoopStartMarkerOffset == 0 || Map.ExitLoop)) {
                Map.fCamDisp = disp << 14;
            }
            return Map.fCamDisp >= disp << 14;
        }, 10000);
    }

    /** On the replay offer: Yes, and the map plays again from its start. */
    private static void replay() {
        Flows.screen(28);
        Launcher.tap(30, 768);
        Launcher.until("map again", () -> Game.CurScreenId == 9 && Map.Time < 20, 10000);
    }

    /**
     * Steers the hero by touch under the target (world x range from the boss's collision box) until done: the
     * finger is held down and moved, the hero following it. The hero fires two shots 36 px apart, so it is
     * placed with one of them on the target's middle.
     */
    private void fight(BooleanSupplier done, Supplier<int[]> target) {
        // Spare lives, so that a hit while steering does not end the fight (set by code).
        Hero.NumLives = 3;
        long end = System.currentTimeMillis() + 40000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end || Game.CurScreenId != 9) {
                throw new AssertionError("fight not won: screen " + Game.CurScreenId + ", map state " + Map.State);
            }
            int[] box = target.get();
            if (Hero.State == Hero.State_Normal && box[0] != Integer.MIN_VALUE) {
                steer((box[0] + box[1]) / 2 - 18 - Map.RefCamPosX + 240, 450);
            }
            Launcher.waitMs(100);
        }
        if (fingerDown) {
            lift();
        }
    }

    /**
     * Moves the held finger so that the hero goes to screen point (x, y): the hero follows the finger's travel
     * since it was pressed. A new press is made when the old one is lost (a respawn) or cannot reach.
     */
    private void steer(int x, int y) {
        int relX = x - 240, relY = 400 - y;
        if (fingerDown && Hero.fDragStartRelPosX == Integer.MIN_VALUE && SystemClock.uptimeMillis() - pressTime > 300) {
            lift();
        }
        if (!fingerDown) {
            pressX = Math.max(20, Math.min(460, 240 - (relX - (Hero.fRelPosX >> 14)) / 2));
            pressY = Math.max(100, Math.min(700, 400 + (relY - (Hero.fRelPosY >> 14)) / 2));
            touch(MotionEvent.ACTION_DOWN, pressX, pressY);
            fingerX = pressX;
            fingerY = pressY;
            fingerDown = true;
            pressTime = SystemClock.uptimeMillis();
        } else if (Hero.fDragStartRelPosX != Integer.MIN_VALUE) {
            int fx = pressX + relX - (Hero.fDragStartRelPosX >> 14);
            int fy = pressY - (relY - (Hero.fDragStartRelPosY >> 14));
            if (fx < 0 || fx > 479 || fy < 60 || fy > 730) {
                lift();
            } else {
                touch(MotionEvent.ACTION_MOVE, fx, fy);
                fingerX = fx;
                fingerY = fy;
            }
        }
    }

    private void lift() {
        touch(MotionEvent.ACTION_UP, fingerX, fingerY);
        fingerDown = false;
    }

    private static void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        Launcher.view().dispatchTouchEvent(e);
        e.recycle();
    }

    /** The map ends with the finish screen: map passed, the boss's score and award kept in the profile. */
    private static void finish(int index, int bossScore, int award) {
        Launcher.until("finish screen", () -> Game.CurScreenId == 13, 30000);
        assertTrue((Profile.Active.StoryMapAwards[index] & 1 << 5) != 0);
        assertTrue(Profile.Active.StoryMapMaxScore0[index].get() >= bossScore);
        if (award >= 0) {
            assertTrue(Game.HasAward(award));
            assertTrue(Profile.Active.getAchievement(award));
        }
    }
}
