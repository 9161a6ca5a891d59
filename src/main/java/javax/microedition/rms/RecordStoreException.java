/*
 * Base checked exception that the other record store exceptions extend, with an optional message.
 */
package javax.microedition.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException() {
	}

	public RecordStoreException(String message) {
		super(message);
	}
}
