// Stand-in for the publisher's SDK class com.herocraft.sdk.DataOutputStreamEx: a plain DataOutputStream.
package com.herocraft.sdk;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class DataOutputStreamEx extends DataOutputStream {

    public DataOutputStreamEx(OutputStream out) {
        super(out);
    }
}
