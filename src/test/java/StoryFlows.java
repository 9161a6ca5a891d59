import android.graphics.Bitmap;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.Set;

/** Steps of the story-mode tests (maps, play, finish), done by touch as a player does them (480x800). */
class StoryFlows {
    /** Main menu -> Game -> Normal -> the map list. */
    static void openStoryMaps() {
        Flows.menu(1);
        Flows.screen(Game.Screen_GameMode);
        Flows.menu(0);
        Flows.screen(Game.Screen_StoryMaps);
    }

    /** Screen y of the centre of map box i on the map list (at the list's current scroll). */
    static int mapBoxY(int i) {
        int shiftY = (Global.ScreenHeight - Anim.MapsScreen_ScreenHeight) >> 1;
        int strideY = Anim.MapsScreen_MapBox1MinY - Anim.MapsScreen_MapBox2MinY;
        int cenY = ((Anim.MapsScreen_MapBox1MinY + Anim.MapsScreen_MapBox1MaxY) >> 1) + shiftY - i * strideY
                + Game.MapsScrollPos;
        return 799 - cenY;
    }

    /** Taps map box i on the map list. */
    static void tapMap(int i) {
        Launcher.tap(229, mapBoxY(i));
    }

    /** Waits until the map is played and the hero can be steered (it has flown in). */
    static void inFlight() {
        Launcher.until("the hero in flight", () -> Game.CurScreenId == Game.Screen_PlayMap && Game.MenuState == 0
                && Hero.State == Hero.State_Normal && Map.State == 0 || Main.ThrowableName != null, 60000);
        if (Main.ThrowableName != null) {
            throw new AssertionError("game failed: " + Main.ThrowableName + ": " + Main.ThrowableMessage);
        }
    }

    /** Flies the hero sideways by dx pixels: a drag anywhere on the play area. */
    static void flyBy(int dx) {
        Launcher.drag(240, 600, 240 + dx, 600);
    }

    /** Flies the hero to x (pixels from the middle of the screen). */
    static void flyTo(int x) {
        flyBy(x - (Hero.fRelPosX >> Global.FixedFracBits));
    }

    /**
     * Steers the hero by touch into the nearest enemy aircraft ahead of it (if one is in view); the crash costs
     * the hero health.
     */
    static void ramAircraft() {
        int best = -1, bestDist = Integer.MAX_VALUE;
        for (int u = Map.Units3Start; u < Map.UnitsEnd; u = Map.CalcUnitEnd(u, Map.Data[u])) {
            int dx = Map.Data[u + 7] - Hero.AbsPosX, dy = Map.Data[u + 8] - Hero.AbsPosY;
            if (Map.Data[u + 10] > 0 && Math.abs(dx) < 400 && dy > -50 && dy < 800 && dx * dx + dy * dy < bestDist) {
                best = u;
                bestDist = dx * dx + dy * dy;
            }
        }
        if (best >= 0) {
            int dx = Map.Data[best + 7] - Hero.AbsPosX, dy = Map.Data[best + 8] - Hero.AbsPosY;
            Launcher.drag(240, 500, 240 + dx, 500 - dy);
        }
    }

    /**
     * Runs r on the test thread while the game thread waits to paint its next frame (after its update),
     * so that game state set or read by a test does not race with the game's own update.
     */
    static void quiet(Runnable r) {
        Bitmap frame = Launcher.frame();
        synchronized (frame) {
            long end = System.currentTimeMillis() + 3000;
            ThreadMXBean threads = ManagementFactory.getThreadMXBean();
            while (!waitsFor(threads.getThreadInfo(Main.libThread.getId()), frame)) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("the game thread did not come to paint");
                }
                Thread.yield();
            }
            r.run();
        }
    }

    private static boolean waitsFor(ThreadInfo info, Object lock) {
        return info != null && info.getThreadState() == Thread.State.BLOCKED && info.getLockInfo() != null
                && info.getLockInfo().getIdentityHashCode() == System.identityHashCode(lock);
    }

    /** A copy of the last whole frame the game painted. */
    static Bitmap snapshot() {
        Bitmap frame = Launcher.frame();
        synchronized (frame) {
            return frame.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    /** The colour (0xRRGGBB) of a pixel of the last whole frame. */
    static int pixel(int x, int y) {
        return snapshot().getPixel(x, y) & 0xFFFFFF;
    }

    /**
     * Count of the units in Map.Data[from, to) that were seen alive by an earlier call (recorded in seen) and
     * have their health gone now.
     */
    static int destroyedUnits(int from, int to, Set<Integer> seen) {
        int n = 0;
        for (int u = from; u < to; u = Map.CalcUnitEnd(u, Map.Data[u])) {
            if (Map.Data[u + 10] > 0) {
                seen.add(u);
            } else if (seen.contains(u)) {
                n++;
            }
        }
        return n;
    }

    /** Count of the buildings of the loaded map with their health gone. */
    static int destroyedBuildings() {
        int n = 0;
        for (int t = Map.Things1Start; t < Map.ThingsEnd; t = Map.CalcThingEnd(t, Map.Data[t])) {
            if (Map.Data[t] >= 6 && Map.Data[t + 4] <= 0) {
                n++;
            }
        }
        return n;
    }
}
