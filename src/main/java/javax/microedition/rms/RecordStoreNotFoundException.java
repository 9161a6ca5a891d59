/*
 * Thrown when opening or deleting a store whose header file is missing and creation was not
 * requested.
 */
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {
    public RecordStoreNotFoundException() {
    }

    public RecordStoreNotFoundException(String message) {
        super(message);
    }
}
