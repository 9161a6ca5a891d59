// Stand-in for the publisher's SDK class com.herocraft.sdk.HCMIDlet: the MIDlet base class of the
// game, mapping the key codes of the J2ME layer's AndroidCanvas to game actions.
package com.herocraft.sdk;

import javax.microedition.midlet.MIDlet;

public abstract class HCMIDlet extends MIDlet {

    protected HCMIDlet() {
        super();
    }

    /**
     * 0 up, 1 down, 2 left, 3 right, 4 fire, 5 left soft key (menu), 7 back; -1 for any other
     * code (digits, '*' and '#' are then taken as they are).
     */
    public int getKeyAction(int keyCode) {
        switch (keyCode) {
            case -1:
                return 0;
            case -2:
                return 1;
            case -3:
                return 2;
            case -4:
                return 3;
            case -5:
                return 4;
            case 0xFFFF1: // menu
                return 5;
            case 0xFFFF0: // back
                return 7;
            default:
                return -1;
        }
    }
}
