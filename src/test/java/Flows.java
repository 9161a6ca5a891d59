/** Steps that many game tests share, done by touch as a player does them (coordinates at 480x800). */
class Flows {
    /** Waits until the screen is shown and its widgets have appeared. */
    static void screen(int id) {
        Launcher.until("screen " + id, () -> Game.CurScreenId == id && Game.MenuState == 0
                || Main.ThrowableName != null, 30000);
        if (Main.ThrowableName != null) {
            throw new AssertionError("game failed: " + Main.ThrowableName + ": " + Main.ThrowableMessage);
        }
        Launcher.waitMs(1500);
    }

    /** Types a name on the letter grid of the entry screen (letters and digits). */
    static void typeName(String name) {
        for (char c : name.toCharArray()) {
            int item = Character.isDigit(c) ? 27 + c - '0' : 1 + c - 'A';
            Launcher.tap(72 + 48 * (item % 8), 307 + 48 * (item / 8));
        }
    }

    /** First start: the name entry, then the main menu with the new profile. */
    static void firstRun(String name) {
        Launcher.start();
        screen(Game.Screen_Entry);
        typeName(name);
        Launcher.tap(50, 768);
        screen(Game.Screen_MainMenu);
    }

    /** Taps the menu button with this id. */
    static void menu(int id) {
        for (int i = 0; i < Game.NumMenuButtons; i++) {
            if (Game.MenuButtons_Id[i] == id) {
                Launcher.tap(242, 320 + 54 * i);
                return;
            }
        }
        throw new AssertionError("no menu button " + id + " on screen " + Game.CurScreenId);
    }

    /** Main menu -> Play -> Normal -> the first map, until it plays. */
    static void playFirstMap() {
        menu(1);
        screen(Game.Screen_GameMode);
        menu(0);
        screen(Game.Screen_StoryMaps);
        Launcher.tap(229, 306);
        screen(Game.Screen_PlayMap);
    }
}
