/*
 * Exception for a full store, declared by RecordStore's open and write methods; it has no fields
 * of its own.
 */
package javax.microedition.rms;

public class RecordStoreFullException extends RecordStoreException {
	public RecordStoreFullException() {
	}

	public RecordStoreFullException(String message) {
		super(message);
	}
}
