// Stand-in for the publisher's SDK class com.herocraft.yourcraft.lib.core.HeroCraftGUI (the skin
// of the SDK's own dialogs); the stand-in SDK shows no dialogs, so it is empty.
package com.herocraft.yourcraft.lib.core;

public class HeroCraftGUI {

    public HeroCraftGUI() {
    }
}
