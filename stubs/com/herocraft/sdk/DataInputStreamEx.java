// Stand-in for the publisher's SDK class com.herocraft.sdk.DataInputStreamEx: a plain DataInputStream.
package com.herocraft.sdk;

import java.io.DataInputStream;
import java.io.InputStream;

public class DataInputStreamEx extends DataInputStream {

    public DataInputStreamEx(InputStream in) {
        super(in);
    }
}
