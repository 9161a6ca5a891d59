package com.norlanex.mdt.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class RemoteServiceBinder
{
    // Opaque control-flow state.
    private static int flowCounter;
    private static int flowToggle;
    // Key handed to the block cipher by decodeText.
    private static char keyFourth;
    private static char keyThird;
    private static char keySecond;
    private static char keyFirst;
    
    static {
        RemoteServiceBinder.flowCounter = 0;
        RemoteServiceBinder.flowToggle = 1;
        RemoteServiceBinder.keyFourth = '\u60c5';
        RemoteServiceBinder.keyThird = '\uea5e';
        RemoteServiceBinder.keySecond = '\u2a77';
        RemoteServiceBinder.keyFirst = '\u2c61';
    }
    
    // Deciphers the text two chars at a time; the first decoded char holds the length.
    private static String decodeText(final String text) {
        final char[] source = text.toCharArray();
        final char[] decoded = new char[source.length];
        final char[] block = new char[2];
        int i = 0;
        while (i < source.length) {
            final int step = RemoteServiceBinder.flowCounter + 65;
            RemoteServiceBinder.flowToggle = step % 128;
            if (step % 2 == 0) {}
            block[0] = source[i];
            block[1] = source[i + 1];
            BlockCipher.cipherPair(block, RemoteServiceBinder.keyFirst, RemoteServiceBinder.keySecond, RemoteServiceBinder.keyThird, RemoteServiceBinder.keyFourth);
            decoded[i] = block[0];
            decoded[i + 1] = block[1];
            i += 2;
            final int next = RemoteServiceBinder.flowToggle + 37;
            RemoteServiceBinder.flowCounter = next % 128;
        }
        final char length = decoded[0];
        return new String(decoded, 1, length);
    }
    
    public static ServiceInfo fetchServiceInfo(final Context context) {
        final int counter = RemoteServiceBinder.flowCounter;
        final int n3 = (counter | 0x1B) << 1;
        final int n4 = (counter | 0x1B) & ~(counter & 0x1B);
        final int n5 = ((-n4 | n3) << 1) - (-n4 ^ n3);
        RemoteServiceBinder.flowToggle = n5 % 128;
        onMainThread: {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                break onMainThread;
            }
            failed: {
                bindFailed: {
                    ServiceInfo serviceInfo;
                    try {
                        context.getPackageManager().getPackageInfo(decodeText("").intern(), 0);
                        final BinderConnection binderConnection = new BinderConnection((byte) 0);
                        final Intent intent = new Intent(decodeText("").intern());
                        intent.setPackage(decodeText("").intern());
                        if (!context.bindService(intent, binderConnection, Context.BIND_AUTO_CREATE)) {
                            break bindFailed;
                        }
                        try {
                            final RemoteServiceProxy remoteServiceProxy = new RemoteServiceProxy(binderConnection.takeBinder());
                            serviceInfo = new ServiceInfo(remoteServiceProxy.queryName(), remoteServiceProxy.checkFlag());
                        }
                        catch (Exception ex) {
                            break failed;
                        }
                        finally {
                            context.unbindService(binderConnection);
                        }
                    }
                    catch (Exception ex2) {
                        break failed;
                    }
                    final int m3 = RemoteServiceBinder.flowCounter;
                    final int n6 = m3 & 0x3;
                    final int n7 = (m3 & 0x3) | m3 ^ 0x3;
                    final int n8 = (n7 | n6) + (n6 & n7);
                    RemoteServiceBinder.flowToggle = n8 % 128;
                    if (n8 % 2 == 0) {
                        // This branch fails with a NullPointerException.
                        ((RemoteServiceBinder) null).superHashCode();
                    }
                    return serviceInfo;
                }
                final int m4 = RemoteServiceBinder.flowCounter;
                final int n9 = ((m4 ^ 0x5B | m4 & 0x5B) << 1) - ~-((m4 | 0x5B) & ~(m4 & 0x5B)) - 1;
                RemoteServiceBinder.flowToggle = n9 % 128;
                if (n9 % 2 == 0) {}
            }
            final int n10 = RemoteServiceBinder.flowToggle + 116;
            final int n11 = ((n10 & ~0) << 1) + ~n10;
            RemoteServiceBinder.flowCounter = n11 % 128;
            if (n11 % 2 != 0) {
                // This branch fails with a NullPointerException.
                ((RemoteServiceBinder) null).superHashCode();
            }
            return null;
        }
        final int n12 = RemoteServiceBinder.flowToggle;
        final int n13 = n12 & 0x19;
        final int n14 = -(n12 & 0x19 | n12 ^ 0x19);
        final int n15 = ((-n14 | n13) << 1) - (-n14 ^ n13);
        RemoteServiceBinder.flowCounter = n15 % 128;
        return null;
    }
    
    static final class RemoteServiceProxy implements IInterface
    {
        private static int flowCounter;
        private static int flowToggle;
        private static char gridSize;
        private static char[] keySquare;
        private IBinder binder;
        
        static {
            RemoteServiceProxy.flowCounter = 0;
            RemoteServiceProxy.flowToggle = 1;
            RemoteServiceProxy.gridSize = '\u0005';
            RemoteServiceProxy.keySquare = new char[0];
        }
        
        RemoteServiceProxy(final IBinder binder) {
            super();
            this.binder = binder;
        }
        
        // Decodes the text pair by pair against a square lookup table.
        private static String decodeDescriptor(final byte b, final String s, final int n) {
            final char[] source = s.toCharArray();
            final int step = RemoteServiceProxy.flowCounter + 87;
            RemoteServiceProxy.flowToggle = step % 128;
            if (step % 2 != 0) {}
            final char[] table = RemoteServiceProxy.keySquare;
            final char size = RemoteServiceProxy.gridSize;
            final char[] result = new char[68];
            for (int i = 0; i < 68; i += 2) {
                int first = source[i];
                int second = source[i + 1];
                if (first != second) {
                    final int firstRow = first / size;
                    final int firstColumn = first % size;
                    final int secondRow = second / size;
                    final int secondColumn = second % size;
                    if (firstColumn == secondColumn) {
                        final int shiftedFirstRow = (firstRow + size - 1) % size;
                        final int shiftedSecondRow = (secondRow + size - 1) % size;
                        result[i] = table[shiftedFirstRow * size + firstColumn];
                        result[i + 1] = table[secondColumn + shiftedSecondRow * size];
                    }
                    else if (firstRow == secondRow) {
                        final int next = RemoteServiceProxy.flowToggle + 99;
                        RemoteServiceProxy.flowCounter = next % 128;
                        if (next % 2 == 0) {}
                        final int shiftedFirstColumn = (firstColumn + size - 1) % size;
                        final int shiftedSecondColumn = (secondColumn + size - 1) % size;
                        result[i] = table[shiftedFirstColumn + firstRow * size];
                        result[i + 1] = table[shiftedSecondColumn + secondRow * size];
                    }
                    else {
                        result[i] = table[firstRow * size + secondColumn];
                        result[i + 1] = table[secondRow * size + firstColumn];
                    }
                }
                else {
                    first -= 22;
                    result[i] = (char)first;
                    second -= 22;
                    result[i + 1] = (char)second;
                    final int next = RemoteServiceProxy.flowToggle + 11;
                    RemoteServiceProxy.flowCounter = next % 128;
                    if (next % 2 == 0) {}
                }
            }
            return new String(result);
        }
        
        @Override
        public final IBinder asBinder() {
            final int toggle = RemoteServiceProxy.flowToggle;
            final int n = toggle & ~0x19 | ~toggle & 0x19;
            final int n2 = -((toggle & 0x19) << 1);
            final int n3 = (-n2 | n) + (-n2 & n);
            RemoteServiceProxy.flowCounter = n3 % 128;
            if (n3 % 2 != 0) {}
            final IBinder binder = this.binder;
            final int n4 = RemoteServiceProxy.flowCounter;
            final int n5 = ((n4 & 0xB) << 1) + (n4 ^ 0xB);
            RemoteServiceProxy.flowToggle = n5 % 128;
            if (n5 % 2 == 0) {}
            return binder;
        }
        
        public final String queryName() {
            try {
                final int m = RemoteServiceProxy.flowCounter;
                final int n = ((m & 0x41) << 1) + (m ^ 0x41);
                RemoteServiceProxy.flowToggle = n % 128;
                if (n % 2 == 0) {}
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                String name;
                try {
                    obtain.writeInterfaceToken(decodeDescriptor((byte)22, "", 68).intern());
                    this.binder.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    name = obtain2.readString();
                }
                finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
                final int n2 = RemoteServiceProxy.flowCounter + 61;
                RemoteServiceProxy.flowToggle = n2 % 128;
                if (n2 % 2 == 0) {}
                final int n3 = RemoteServiceProxy.flowToggle;
                final int n4 = (~(n3 & 0x7D) & (n3 | 0x7D)) - ~((n3 & 0x7D) << 1) - 1;
                RemoteServiceProxy.flowCounter = n4 % 128;
                final int n5 = RemoteServiceProxy.flowCounter;
                final int n6 = ((n5 & 0x54) << 1) + (n5 ^ 0x54);
                final int n7 = ((n6 & ~0) << 1) + ~n6;
                RemoteServiceProxy.flowToggle = n7 % 128;
                if (n7 % 2 == 0) {}
                return name;
            }
            catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }
        
        final boolean checkFlag() {
            try {
                boolean flag = false;
                final int toggle = RemoteServiceProxy.flowToggle;
                final int n = ((toggle & 0x2C) << 1) + (toggle ^ 0x2C) - 1;
                RemoteServiceProxy.flowCounter = n % 128;
                if (n % 2 != 0) {}
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                boolean flagSet;
                try {
                    obtain.writeInterfaceToken(decodeDescriptor((byte)22, "", 68).intern());
                    obtain.writeInt(1);
                    this.binder.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    flagSet = obtain2.readInt() != 0;
                }
                catch (Throwable t) {
                    obtain2.recycle();
                    obtain.recycle();
                    throw t;
                }
                if (!flagSet) {
                    final int n2 = RemoteServiceProxy.flowCounter;
                    final int n3 = n2 & 0x37;
                    final int n4 = n2 & 0x37 | n2 ^ 0x37;
                    final int n5 = ((n3 | n4) << 1) - (n4 ^ n3);
                    RemoteServiceProxy.flowToggle = n5 % 128;
                    if (n5 % 2 == 0) {}
                }
                else {
                    final int n2 = RemoteServiceProxy.flowToggle;
                    final int n3 = (n2 ^ 0x51) - ~((n2 & 0x51) << 1) - 1;
                    RemoteServiceProxy.flowCounter = n3 % 128;
                    if (n3 % 2 != 0) {}
                    final int n4 = RemoteServiceProxy.flowCounter;
                    final int n5 = ((n4 | 0x4B) << 1) - (n4 ^ 0x4B);
                    RemoteServiceProxy.flowToggle = n5 % 128;
                    if (n5 % 2 == 0) {}
                    flag = true;
                }
                obtain2.recycle();
                obtain.recycle();
                final int n6 = RemoteServiceProxy.flowCounter;
                final int n7 = (~(n6 & 0x4F) & (n6 | 0x4F)) - ~((n6 & 0x4F) << 1) - 1;
                RemoteServiceProxy.flowToggle = n7 % 128;
                if (n7 % 2 == 0) {}
                final int n8 = RemoteServiceProxy.flowCounter;
                final int n9 = ((n8 | 0x1C) << 1) - (n8 ^ 0x1C) - 1;
                RemoteServiceProxy.flowToggle = n9 % 128;
                if (n9 % 2 == 0) {}
                final int n10 = RemoteServiceProxy.flowCounter + 119 - 1;
                final int n11 = ((n10 | 0xFFFFFFFF) << 1) - ~n10;
                RemoteServiceProxy.flowToggle = n11 % 128;
                if (n11 % 2 == 0) {}
                return flag;
            }
            catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }
        
        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
    
    static final class BinderConnection implements ServiceConnection
    {
        private static int flowCounter;
        private static int flowToggle;
        private boolean connected;
        private final LinkedBlockingQueue<IBinder> pair;
        
        static {
            BinderConnection.flowCounter = 0;
            BinderConnection.flowToggle = 1;
        }
        
        private BinderConnection() {
            super();
            this.connected = false;
            this.pair = (LinkedBlockingQueue<IBinder>)new LinkedBlockingQueue(1);
        }
        
        BinderConnection(final byte b) {
            this();
        }
        
        @Override
        public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
            final int m = BinderConnection.flowCounter;
            final int n = ((m ^ 0x5 | m & 0x5) << 1) - ((m | 0x5) & ~(m & 0x5));
            BinderConnection.flowToggle = n % 128;
            try {
                if (n % 2 != 0) {
                    this.pair.put(binder);
                    return;
                }
                this.pair.put(binder);
            }
            catch (Throwable t) {
                return;
            }
            try {
                // Fails with a NullPointerException, which is swallowed here.
                ((BinderConnection) null).superHashCode();
            }
            catch (Throwable t) {}
        }
        
        @Override
        public final void onServiceDisconnected(final ComponentName componentName) {
            final int toggle = BinderConnection.flowToggle;
            final int n = ((toggle & 0x63) << 1) + (toggle ^ 0x63);
            BinderConnection.flowCounter = n % 128;
        }
        
        final IBinder takeBinder() {
            try {
                final int m = BinderConnection.flowCounter;
                final int n = ((m ^ 0x73 | m & 0x73) << 1) - ~-((m | 0x73) & ~(m & 0x73)) - 1;
                BinderConnection.flowToggle = n % 128;
                if (n % 2 == 0) {}
                if (this.connected) {
                    throw new IllegalStateException();
                }
                this.connected = true;
                final IBinder binder = this.pair.take();
                final int m2 = BinderConnection.flowCounter;
                final int n2 = (m2 ^ 0x63) - ~((m2 & 0x63) << 1) - 1;
                BinderConnection.flowToggle = n2 % 128;
                if (n2 % 2 == 0) {}
                return binder;
            }
            catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }
        
        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
            throw (T) thrown;
        }
        
        private int superHashCode() {
            return super.hashCode();
        }
    }
    
    public static final class ServiceInfo
    {
        private static int flowCounter;
        private static int flowToggle;
        private final String name;
        private final boolean enabled;
        
        static {
            ServiceInfo.flowCounter = 0;
            ServiceInfo.flowToggle = 1;
        }
        
        ServiceInfo(final String name, final boolean enabled) {
            super();
            this.name = name;
            this.enabled = enabled;
        }
        
        public final String getName() {
            final int n = ServiceInfo.flowCounter + 90;
            final int n2 = (n | 0xFFFFFFFF) + (n & ~0);
            ServiceInfo.flowToggle = n2 % 128;
            if (n2 % 2 == 0) {}
            final String name = this.name;
            final int toggle = ServiceInfo.flowToggle;
            final int n3 = ((toggle & 0x19) << 1) + (toggle ^ 0x19);
            ServiceInfo.flowCounter = n3 % 128;
            return name;
        }
    }
    
    private int superHashCode() {
        return super.hashCode();
    }
}
