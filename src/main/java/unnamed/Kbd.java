/*
 * Queues raw key and pointer input in a fixed ring buffer and later drains it, turning key codes
 * into game keys and pointer positions into flipped, scaled coordinates before calling the
 * matching Game handler. AddInputEvent and RemoveInputEvent share the buffer under the class lock,
 * and DispatchInputEvents receives each event through Global.Res1 and Global.Res2. Direction flags
 * stay set from key down to key up, so the Dir helpers can be polled at any time.
 */
package unnamed;

import com.herocraft.sdk.HCLib;

public class Kbd
{
	static final int InputEventType_KeyDown     = 0;
	static final int InputEventType_KeyUp       = 1;
	static final int InputEventType_PointerDown = 2;
	static final int InputEventType_PointerDrag = 3;
	static final int InputEventType_PointerUp   = 4;

	static final int Key_Unknown   = 0;
	static final int Key_LSK       = 1;
	static final int Key_RSK       = 2;
	static final int Key_Fire      = 3;
	static final int Key_Left      = 4;
	static final int Key_Right     = 5;
	static final int Key_Down      = 6;
	static final int Key_Up        = 7;
	static final int Key_Zero      = 8;
	static final int Key_RightUp   = 9;
	static final int Key_LeftUp    = 10;
	static final int Key_LeftDown  = 11;
	static final int Key_RightDown = 12;
	static final int Key_Star      = 13;
	static final int Key_Pound     = 14;
	static final int Key_Back      = 17;

	/**
	 * Last pointer position after scaling and flipping; Integer.MIN_VALUE until the first pointer
	 * event arrives.
	 */
	static int PointerX = Integer.MIN_VALUE, PointerY = Integer.MIN_VALUE;
	static int PointerRealX = Integer.MIN_VALUE, PointerRealY = Integer.MIN_VALUE;

	static final int MaxInputEvents = 30;

	/**
	 * Ring buffer of event type and payload: the oldest entry is at InputEventsStart, and
	 * NumInputEvents entries follow it with wraparound.
	 */
	static final byte[] InputEvents_Type = new byte[MaxInputEvents];
	static final int[] InputEvents_Info = new int[MaxInputEvents];

	static int NumInputEvents;
	static int InputEventsStart;

	static boolean KeyDownIsDown, KeyUpIsDown, KeyLeftIsDown, KeyRightIsDown;
	static boolean KeyLeftUpIsDown, KeyRightUpIsDown, KeyLeftDownIsDown, KeyRightDownIsDown;

	// Обработка событий, рассылка нажатий и обновление флагов нажатий.

	static void DispatchInputEvents ()
	{
		int key;
		// Drains every queued event, including ones added during dispatch; each pop leaves the
		// type in Global.Res1 and the payload in Global.Res2.
		while (RemoveInputEvent ())
		{
			switch (Global.Res1)
			{
				case InputEventType_KeyDown:              // res2 - код клавиши
				{
					key = MapKey (Global.Res2);
					switch (key)
					{
						case Key_LeftUp:    KeyLeftUpIsDown    = true; break;
						case Key_RightUp:   KeyRightUpIsDown   = true; break;
						case Key_LeftDown:  KeyLeftDownIsDown  = true; break;
						case Key_RightDown: KeyRightDownIsDown = true; break;
						case Key_Up:        KeyUpIsDown        = true; break;
						case Key_Down:      KeyDownIsDown      = true; break;
						case Key_Left:      KeyLeftIsDown      = true; break;
						case Key_Right:     KeyRightIsDown     = true; break;
						default: break;
					}
					Game.KeyDown (key);
					break;
				}
				case InputEventType_KeyUp:
				{
					key = MapKey (Global.Res2);
					switch (key)
					{
						case Key_LeftUp:    KeyLeftUpIsDown    = false; break;
						case Key_RightUp:   KeyRightUpIsDown   = false; break;
						case Key_LeftDown:  KeyLeftDownIsDown  = false; break;
						case Key_RightDown: KeyRightDownIsDown = false; break;
						case Key_Up:        KeyUpIsDown        = false; break;
						case Key_Down:      KeyDownIsDown      = false; break;
						case Key_Left:      KeyLeftIsDown      = false; break;
						case Key_Right:     KeyRightIsDown     = false; break;
						default: break;
					}
					Game.KeyUp (key);
					break;
				}
				case InputEventType_PointerDown:          // res2 - позиция x, y
				{
					// Res1 and Res2 are reused for x and y once the branch is chosen. Y is flipped
					// against ScreenHeight: with height 320, raw y 0 becomes 319, and the scaled
					// value divides first, so raw y 100 at scale 2 gives 320 - (50 + 1) = 269.
					UnpackPointerPos (Global.Res2);
					PointerRealX = Global.Res1;
					PointerRealY = Global.ScreenHeight - (Global.Res2 + 1);
					PointerX  = (int) (Global.Res1 / ScreenCanvas.scaleX);
					PointerY  = Global.ScreenHeight - ((int) (Global.Res2 / ScreenCanvas.scaleY) + 1);
					Game.PointerDown ();
					break;
				}
				case InputEventType_PointerDrag:          // res2 - позиция x, y
				{
					UnpackPointerPos (Global.Res2);
					PointerRealX = Global.Res1;
					PointerRealY = Global.ScreenHeight - (Global.Res2 + 1);
					PointerX  = (int) (Global.Res1 / ScreenCanvas.scaleX);
					PointerY  = Global.ScreenHeight - ((int) (Global.Res2 / ScreenCanvas.scaleY) + 1);
					Game.PointerDrag ();
					break;
				}
				case InputEventType_PointerUp:            // res2 - позиция x, y
				{
					UnpackPointerPos (Global.Res2);
					PointerRealX = Global.Res1;
					PointerRealY = Global.ScreenHeight - (Global.Res2 + 1);
					PointerX  = (int) (Global.Res1 / ScreenCanvas.scaleX);
					PointerY  = Global.ScreenHeight - ((int) (Global.Res2 / ScreenCanvas.scaleY) + 1);
					Game.PointerUp ();
					break;
				}
				default: break;
			}
		}
	}

	/**
	 * Diagonal keys count toward both of their directions, so holding '1' reports both left and
	 * up.
	 */
	static boolean DirLeftIsDown ()          { return KeyLeftIsDown  || KeyLeftDownIsDown  || KeyLeftUpIsDown;  }
	static boolean DirRightIsDown ()         { return KeyRightIsDown || KeyRightDownIsDown || KeyRightUpIsDown; }
	static boolean DirDownIsDown ()          { return KeyDownIsDown  || KeyLeftDownIsDown  || KeyRightDownIsDown; }
	static boolean DirUpIsDown ()            { return KeyUpIsDown    || KeyLeftUpIsDown    || KeyRightUpIsDown;   }

	/**
	 * Inverse of PackPointerPos: the sign-extended low half becomes x in Res1 and the
	 * arithmetically shifted high half becomes y in Res2.
	 */
	static void UnpackPointerPos (int i)
	{
		Global.Res1 = (short) i;
		Global.Res2 = i >> 16;
	}

	/**
	 * Example: x 10, y 20 packs to 10 | 20<<16 = 1310730, and x -1 packs to 0xFFFF, which unpacks
	 * back to -1.
	 */
	static int PackPointerPos (int x, int y) { return (x & 0xFFFF) | (y << 16); }

	/**
	 * When all 30 slots are full the new event is dropped; the write slot wraps past the end, so
	 * start 25 with 10 queued writes slot 5.
	 */
	public static synchronized void AddInputEvent (int res1, int res2)
	{
		if (NumInputEvents < MaxInputEvents)
		{
			int i = InputEventsStart + NumInputEvents;
			if (i >= MaxInputEvents) i -= MaxInputEvents;
			InputEvents_Type[i] = (byte) res1;
			InputEvents_Info[i] = res2;
			NumInputEvents++;
		}
	}

	/**
	 * Returns false on an empty queue without touching Global; otherwise it pops the oldest event
	 * and wraps the start index back to 0 at 30.
	 */
	static synchronized boolean RemoveInputEvent ()
	{
		if (NumInputEvents == 0) return false;
		Global.Res1 = InputEvents_Type[InputEventsStart];
		Global.Res2 = InputEvents_Info[InputEventsStart];
		InputEventsStart++;
		if (InputEventsStart == MaxInputEvents) InputEventsStart = 0;
		NumInputEvents--;
		return true;
	}

	private static final int       KEY_BACK = 1048560,
			KEY_MENU = 1048561;

	/**
	 * Resolves in order: the back code on platform 1, then any action 0–7 from Main.getAction,
	 * then keypad characters; anything else gives Key_Unknown, which still reaches Game.KeyDown
	 * and Game.KeyUp but sets no flag.
	 */
	static int MapKey (int keyCode)
	{
		if (HCLib.getPlatform() == 1 && keyCode == KEY_BACK)
			return Key_RSK;

		// коды действий, возвращаемые Main.getAction
		switch (Main.getAction(keyCode)) {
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

		switch (keyCode)
		{
			case '0': return Key_Zero;
			case '1': return Key_LeftUp;
			case '2': return Key_Up;
			case '3': return Key_RightUp;
			case '4': return Key_Left;
			case '5': return Key_Fire;
			case '6': return Key_Right;
			case '7': return Key_LeftDown;
			case '8': return Key_Down;
			case '9': return Key_RightDown;
			case '#': return Key_Pound;
			case '*': return Key_Star;
		}
		return Key_Unknown;
	}
}
