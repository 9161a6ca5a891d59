/*
 * Buffers raw key and pointer events in a fixed ring queue and later delivers them to Game as
 * logical keys and scaled pointer positions. AddInputEvent appends under the class lock.
 * RemoveInputEvent pops the oldest entry and returns its type and info through Global.Res1 and
 * Global.Res2. DispatchInputEvents drains the queue, maps key codes with MapKey, updates the
 * held-direction flags that the Dir*IsDown queries combine, and unpacks pointer positions with
 * UnpackPointerPos. Because Res1 and Res2 are shared scratch results, each must be read right
 * after the call that sets it.
 */
import com.herocraft.sdk.HCLib;

public class Kbd {

    /**
     * Queue capacity; AddInputEvent drops new events once this many are waiting.
     */
    static final int MaxInputEvents = 30;

    static final int InputEventType_KeyDown = 0;
    static final int InputEventType_KeyUp = 1;
    static final int InputEventType_PointerDown = 2;
    static final int InputEventType_PointerDrag = 3;
    static final int InputEventType_PointerUp = 4;
    /**
     * Device key code that MapKey turns into Key_RSK when HCLib reports platform 1.
     */
    private static final int KEY_BACK = 0xFFFF0;
    private static final int KEY_MENU = 0xFFFF1; 

    static final int Key_Unknown = 0;
    static final int Key_LSK = 1;
    static final int Key_RSK = 2;
    static final int Key_Fire = 3;
    static final int Key_Left = 4;
    static final int Key_Right = 5;
    static final int Key_Down = 6;
    static final int Key_Up = 7;
    static final int Key_Zero = 8;
    static final int Key_RightUp = 9;
    static final int Key_LeftUp = 10;
    static final int Key_LeftDown = 11;
    static final int Key_RightDown = 12;
    static final int Key_Star = 13;
    static final int Key_Pound = 14;
    static final int Key_Back = 17;

    /**
     * Held state for the eight directions, set on key down and cleared on key up of the matching
     * logical key. Diagonals have their own flags, so releasing one key does not clear another
     * that is still held.
     */
    static boolean KeyLeftIsDown = false;
    static boolean KeyRightIsDown = false;
    static boolean KeyDownIsDown = false;
    static boolean KeyUpIsDown = false;
    static boolean KeyRightUpIsDown = false;
    static boolean KeyLeftUpIsDown = false;
    static boolean KeyLeftDownIsDown = false;
    static boolean KeyRightDownIsDown = false;

    /**
     * Last pointer position in game units with y counted from the bottom; Integer.MIN_VALUE until
     * the first pointer event.
     */
    static int PointerX = Integer.MIN_VALUE;
    static int PointerY = Integer.MIN_VALUE;

    /**
     * Last pointer position before division by the canvas scale, with y flipped the same way.
     */
    static int PointerRealX = Integer.MIN_VALUE;
    static int PointerRealY = Integer.MIN_VALUE;

    /**
     * Ring storage: NumInputEvents pending events sit from InputEventsStart onward, wrapping at
     * MaxInputEvents, with type and packed info at the same index.
     */
    static final byte[] InputEvents_Type = new byte[MaxInputEvents];
    static final int[] InputEvents_Info = new int[MaxInputEvents];
    static int InputEventsStart = 0;
    static int NumInputEvents = 0;

    /**
     * Handles every queued event in arrival order; Res1 and Res2 are copied into locals at once
     * because UnpackPointerPos overwrites them inside the loop.
     */
    static void DispatchInputEvents() {
        while (RemoveInputEvent()) {
            int EventType = Global.Res1;
            int EventInfo = Global.Res2;
            switch (EventType) {
                case InputEventType_KeyDown: {
                    int CanvasKey = EventInfo;
                    int Key = MapKey(CanvasKey);
                    {
                        // Only directional keys update held flags, but every key, including
                        // Key_Unknown, still reaches Game.KeyDown.
                        switch (Key) {
                            case Key_Left:
                                KeyLeftIsDown = true;
                                break;
                            case Key_Right:
                                KeyRightIsDown = true;
                                break;
                            case Key_Down:
                                KeyDownIsDown = true;
                                break;
                            case Key_Up:
                                KeyUpIsDown = true;
                                break;
                            case Key_RightUp:
                                KeyRightUpIsDown = true;
                                break;
                            case Key_LeftUp:
                                KeyLeftUpIsDown = true;
                                break;
                            case Key_LeftDown:
                                KeyLeftDownIsDown = true;
                                break;
                            case Key_RightDown:
                                KeyRightDownIsDown = true;
                                break;
                        }
                        Game.KeyDown(Key);
                    }
                    break;
                }
                case InputEventType_KeyUp: {
                    int CanvasKey = EventInfo;
                    int Key = MapKey(CanvasKey);
                    {
                        switch (Key) {
                            case Key_Left:
                                KeyLeftIsDown = false;
                                break;
                            case Key_Right:
                                KeyRightIsDown = false;
                                break;
                            case Key_Down:
                                KeyDownIsDown = false;
                                break;
                            case Key_Up:
                                KeyUpIsDown = false;
                                break;
                            case Key_RightUp:
                                KeyRightUpIsDown = false;
                                break;
                            case Key_LeftUp:
                                KeyLeftUpIsDown = false;
                                break;
                            case Key_LeftDown:
                                KeyLeftDownIsDown = false;
                                break;
                            case Key_RightDown:
                                KeyRightDownIsDown = false;
                                break;
                        }
                        Game.KeyUp(Key);
                    }
                    break;
                }
                case InputEventType_PointerDown: {
                    int x, y;
                    UnpackPointerPos(EventInfo);
                    x = Global.Res1;
                    y = Global.Res2;
                    PointerRealX = x;
                    // Flips y so 0 is the bottom row: with ScreenHeight 320, a raw y of 0 becomes
                    // 319.
                    PointerRealY = Global.ScreenHeight - (y + 1); // y is opposite.
                    // Scaling comes before the flip for PointerX/PointerY, while PointerRealX/Y
                    // keep device units.
                    x /= ScreenCanvas.scaleX;
                    y /= ScreenCanvas.scaleY;
                    PointerX = x;
                    PointerY = Global.ScreenHeight - (y + 1);
                    Game.PointerDown();
                    break;
                }
                // Drag and up events update positions exactly as pointer down does and differ only
                // in the Game callback.
                case InputEventType_PointerDrag: {
                    int x, y;
                    UnpackPointerPos(EventInfo);
                    x = Global.Res1;
                    y = Global.Res2;
                    PointerRealX = x;
                    PointerRealY = Global.ScreenHeight - (y + 1); // y is opposite.
                    x /= ScreenCanvas.scaleX;
                    y /= ScreenCanvas.scaleY;
                    PointerX = x;
                    PointerY = Global.ScreenHeight - (y + 1);
                    Game.PointerDrag();
                    break;
                }
                case InputEventType_PointerUp: {
                    int x, y;
                    UnpackPointerPos(EventInfo);
                    x = Global.Res1;
                    y = Global.Res2;
                    PointerRealX = x;
                    PointerRealY = Global.ScreenHeight - (y + 1); // y is opposite.
                    x /= ScreenCanvas.scaleX;
                    y /= ScreenCanvas.scaleY;
                    PointerX = x;
                    PointerY = Global.ScreenHeight - (y + 1);
                    Game.PointerUp();
                    break;
                }
            }
        }
    }

    /**
     * Returns false and leaves Res1/Res2 untouched when the queue is empty. It is synchronized
     * with AddInputEvent so the start and count change together.
     */
    static synchronized boolean RemoveInputEvent() {
        if (NumInputEvents != 0) {
            Global.Res1 = InputEvents_Type[InputEventsStart];
            Global.Res2 = InputEvents_Info[InputEventsStart];
            InputEventsStart++;
            if (InputEventsStart == MaxInputEvents)
                InputEventsStart = 0;
            NumInputEvents--;
            return true;
        }
        return false;
    }

    /**
     * Tries the platform back key first, then the game action from Main.getAction (0 to 7), then
     * digit, star and pound codes; anything else gives Key_Unknown. Example: if getAction matches
     * no case for code 51, it yields Key_RightUp, which makes both DirRightIsDown and DirUpIsDown
     * true while held.
     */
    static int MapKey(int CanvasKey) {
        if (HCLib.getPlatform() == 1
                && CanvasKey == KEY_BACK)
            return Key_RSK;

        int Action = Main.getAction(CanvasKey);
        switch (Action) {
            case 0:
                return Key_Up;
            case 1:
                return Key_Down;
            case 2:
                return Key_Left;
            case 3:
                return Key_Right;
            case 4:
                return Key_Fire;
            case 5:
                return Key_LSK;
            case 6:
                return Key_RSK;
            case 7:
                return Key_Back;
        }

        // Numeric keypad and '*' / '#' key codes
        switch (CanvasKey) {
            case 48:
                return Key_Zero;
            case 49:
                return Key_LeftUp;
            case 50:
                return Key_Up;
            case 51:
                return Key_RightUp;
            case 52:
                return Key_Left;
            case 53:
                return Key_Fire;
            case 54:
                return Key_Right;
            case 57:
                return Key_RightDown;
            case 56:
                return Key_Down;
            case 55:
                return Key_LeftDown;
            case 42:
                return Key_Star;
            case 35:
                return Key_Pound;
        }

        return Key_Unknown;
    }

    /**
     * Left counts as held if the left key or either left diagonal is held; the other three queries
     * combine their flags the same way.
     */
    static boolean DirLeftIsDown() {
        return KeyLeftIsDown
                || KeyLeftDownIsDown
                || KeyLeftUpIsDown
                ;
    }

    static boolean DirRightIsDown() {
        return KeyRightIsDown
                || KeyRightDownIsDown
                || KeyRightUpIsDown
                ;
    }

    static boolean DirDownIsDown() {
        return KeyDownIsDown || KeyLeftDownIsDown
                || KeyRightDownIsDown
                ;
    }

    static boolean DirUpIsDown() {
        return KeyUpIsDown
                || KeyLeftUpIsDown
                || KeyRightUpIsDown
                ;
    }

    /**
     * Each coordinate must fit in -32768..32767 or it wraps. Example: x = -3, y = 100 gives
     * 0x0064FFFD.
     */
    static int PackPointerPos(int x, int y) {
        return (x & 0xFFFF) | ((y & 0xFFFF) << 16);
    }

    /**
     * Reverses PackPointerPos into Global.Res1 and Global.Res2. Example: 0x0064FFFD shifted left
     * 16 and then arithmetically right 16 gives -3, and shifted right 16 gives 100.
     */
    static void UnpackPointerPos(int EventInfo) {
        // Low 16 bits (sign-extended) hold x, high 16 bits hold y.
        Global.Res1 = (EventInfo << 16) >> 16;
        Global.Res2 = EventInfo >> 16;
    }

    /**
     * Writes at InputEventsStart + NumInputEvents, wrapped by the capacity; when the queue is full
     * the event is dropped without notice. Example: start 28 with 5 pending writes slot 3. Type is
     * stored as a byte, which holds event types 0 to 4.
     */
    public static synchronized void AddInputEvent(int Type, int Info) {
        int EventIndex;

        if (NumInputEvents < MaxInputEvents) {
            EventIndex = InputEventsStart + NumInputEvents;
            if (EventIndex >= MaxInputEvents)
                EventIndex -= MaxInputEvents;

            InputEvents_Type[EventIndex] = (byte) Type;
            InputEvents_Info[EventIndex] = Info;

            NumInputEvents++;
        }
    }
}
