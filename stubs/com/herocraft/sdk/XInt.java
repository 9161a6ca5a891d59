// Stand-in for the publisher's SDK class com.herocraft.sdk.XInt (an int guarded against memory
// editing): here a plain int.
package com.herocraft.sdk;

import java.io.IOException;

public class XInt {

    private int value;

    public XInt(int value) {
        this.value = value;
    }

    /** n instances, each holding v. */
    public static XInt[] createArray(int n, int v) {
        XInt[] a = new XInt[n];
        for (int i = 0; i < n; i++) {
            a[i] = new XInt(v);
        }
        return a;
    }

    public int get() {
        return value;
    }

    public void set(int v) {
        value = v;
    }

    public void set(XInt v) {
        value = v.value;
    }

    public void writeTo(DataOutputStreamEx out) throws IOException {
        out.writeInt(value);
    }

    public void readFrom(DataInputStreamEx in) throws IOException {
        value = in.readInt();
    }
}
