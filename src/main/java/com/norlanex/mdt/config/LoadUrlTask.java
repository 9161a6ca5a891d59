/*
 * Runnable that passes its URL to the listener held by the ResultCache singleton, then logs a
 * decoded message.
 */
package com.norlanex.mdt.config;

final class LoadUrlTask implements Runnable {
	private static int counter = 0;
	private static long keyMask = -4811426501468839277L;

	private EventReporter owner;
	private String url;

	LoadUrlTask(EventReporter owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	/**
	 * Runs the characters through BlockCipher.permuteChars with the mask, then XORs each character
	 * from index 4 onward with one of the first four and with the mask scaled by its offset. The
	 * first four characters are dropped from the result.
	 */
	private static String decodeString(String s) {
		char[] key = BlockCipher.permuteChars(keyMask, s.toCharArray());
		for (int idx = 4; idx < key.length; idx++) {
			key[idx] ^= key[idx % 4] ^ keyMask * (idx - 4);
		}
		return new String(key, 4, key.length - 4);
	}

	@Override
	public final void run() {
		// Runs first, so the load has already happened even if a later step throws.
		ResultCache.getInstance().getListener().loadUrl(url);
		String message = decodeString("").intern();
		decodeString("").intern();
		LogPrinter.log(message);
	}
}
