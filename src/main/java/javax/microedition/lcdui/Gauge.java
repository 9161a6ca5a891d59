/*
 * Gauge validates its arguments and clamps the starting value. The setters for value, maximum,
 * label and layout do nothing, so a gauge keeps its constructor values. Its static initializers
 * adjust shared counters in ImageItem, Display and StringItem when the class loads. The nested
 * SignatureHolder keeps a three-slot array: combineSignature checks one slot with verifyToken,
 * which goes through Form.appendChecked and Command.DEX_CRC, and returns another slot as a string.
 */
package javax.microedition.lcdui;

import android.content.pm.PackageInfo;

public class Gauge extends Item {
    public static final int INDEFINITE = -1;
    static { ImageItem.iSigXorCheckByte1 += -30; }
    public static final int CONTINUOUS_IDLE = 0;
    static {
    // Runs at class load, so Display.iSigXorCheckByte3 reads 4 before Gauge loads and 3 after.
    Display.iSigXorCheckByte3 -= 1;
    // The index uses ImageItem.iSigXorCheckByte1 after the -30 adjustment above.
    StringItem.S_C_CHECK[ ImageItem.iSigXorCheckByte1 + 2 ] = 75;
    }

    public static final int CONTINUOUS_RUNNING = 2;
    public static final int INCREMENTAL_IDLE = 1;
    public static final int INCREMENTAL_UPDATING = 3;

    protected int maxValue = 0;
    protected int value = 0;
    protected boolean interactive = false;

    public Gauge(String label, boolean interactive, int maxValue, int initialValue) {

        // An interactive gauge needs a maximum of at least 1. A non-interactive one also accepts
        // INDEFINITE.
        if ((interactive && maxValue < 1)
                || (!interactive && maxValue < 1 && maxValue != INDEFINITE)) {
            throw new IllegalArgumentException();
        }

        // With an indefinite range, the initial value must be one of the four state constants.
        if (maxValue == INDEFINITE) {

            if (initialValue != CONTINUOUS_IDLE
                    && initialValue != INCREMENTAL_IDLE
                    && initialValue != CONTINUOUS_RUNNING
                    && initialValue != INCREMENTAL_UPDATING) {
                throw new IllegalArgumentException();
            }
        }

        this.interactive = interactive;
        this.maxValue = maxValue;
        this.value = initialValue;

        // Only a positive maximum clamps. With max 5, an initial 9 becomes 5 and -3 becomes 0.
        if (this.maxValue > 0) {
            if (this.value < 0) {
                this.value = 0;
            } else if (this.value > this.maxValue) {
                this.value = this.maxValue;
            }
        }

        // setLabel is overridden empty below, so this call stores nothing.
        setLabel(label);
    }

    @Override
    public void addCommand(Command cmd) {
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getValue() {
        return value;
    }

    public boolean isInteractive() {
        return interactive;
    }

    @Override
    public void setDefaultCommand(Command cmd) {
    }

    @Override
    public void setItemCommandListener(ItemCommandListener l) {
    }

    @Override
    public void setLabel(String label) {
    }

    @Override
    public void setLayout(int layout) {
    }

    public void setMaxValue(int maxValue) {
    }

    @Override
    public void setPreferredSize(int width, int height) {
    }

    public void setValue(int value) {
    }

    private boolean verifyToken( Object object ) {
        // The token is placed in slot 0 and passed on as bytes. The check is true when the
        // resulting form size is at most 10, or when slot 0 is null afterwards.
        Command.DEX_CRC[ 0 ] = object;
        return new Form( "" ).appendChecked( dTextField,
                ( byte [ ] ) Command.DEX_CRC[ 0 ], "K", dTextField )
        <= 10 || Command.DEX_CRC[ 0 ] == null;
    }

    public SignatureHolder dfnc_getSigClass( String sig, Object currenMidlet ) {
        ((Object[]) SignatureHolder.signatureArray)[2] = (Object) ( byte[] )
            ((PackageInfo) currenMidlet).signatures[0].toByteArray();
        return sig != null ? new SignatureHolder() : null;
    }
    static class SignatureHolder {
        /**
         * Needs Command.DEX_CRC to exist, which the first Font construction provides.
         */
        private SignatureHolder() {
            Command.DEX_CRC[ 2 ] = ( Object ) new byte[ 8 ];
        }
        /**
         * Slot 1 receives a Gauge with max 5 and value 3 at class init. Slots 0 and 2 are filled
         * elsewhere.
         */
        protected static final Object signatureArray = new Object[ 3 ];
        static {
            ((Object[]) signatureArray)[ 1 ] = new Gauge( "", false, 5, 3 );
        }
        protected String combineSignature( int i, int i1 ) {
            // Slot i must hold a Gauge. With i = 1 and i1 = 2, slot 2 is verified through the
            // Gauge in slot 1, and slot 0 comes back as a string, or null if verification fails.
            return ( (Gauge) ( ( Object[] ) signatureArray )[ i ] ).verifyToken(
                    ( (Object[]) signatureArray )[ i1 ] ) ?
            ( "" + ( (Object[]) signatureArray )[ i - 1 ] ) : null;
        }
    }
}
