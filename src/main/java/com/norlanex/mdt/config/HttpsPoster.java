/*
 * Sends a byte body over HTTPS to an address and returns the response body, or an empty array when
 * the status is not 200 or any step throws. post hands off to sendRequest, which opens the
 * connection and can install an SSL context built around PinningTrustManager. It then sets headers
 * and timeouts, writes the body and copies the response out with IoUtils.copy. Method, header and
 * protocol names come from decode, which rebuilds them from the static encodedChars table using
 * decodeKey.
 */
package com.norlanex.mdt.config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class HttpsPoster {
	private static char[] encodedChars = {};
	private static long decodeKey = -7198715862136355687L;

	/**
	 * The result is never null, so callers cannot tell an empty 200 response from a failure.
	 */
	public static byte[] post(String address, byte[] body, String headerValue, boolean customTrust) {
		return sendRequest(address, body, headerValue, customTrust);
	}

	private static byte[] sendRequest(String address, byte[] body, String headerValue, boolean customTrust) {
		// Declared outside the try so the finally block can still close and disconnect it when a
		// later step throws.
		HttpsURLConnection httpsURLConnection = null;
		try {
			URL url = new URL(address);
			new StringBuilder().append(decode(9, 0, '\0').intern()).append(address);
			LogPrinter.initializeLazy();
			httpsURLConnection = (HttpsURLConnection) url.openConnection();
			// Only when customTrust is set does the socket factory come from a fresh SSLContext
			// whose sole trust manager is PinningTrustManager; otherwise the default factory
			// stays.
			if (customTrust) {
				TrustManager[] trustManagerArr = {new PinningTrustManager()};
				SSLContext instance = SSLContext.getInstance(decode(7, 9, '\0').intern());
				// Null key managers mean no client certificate is offered.
				instance.init(null, trustManagerArr, new SecureRandom());
				httpsURLConnection.setSSLSocketFactory(instance.getSocketFactory());
			}
			httpsURLConnection.setDoInput(true);
			httpsURLConnection.setDoOutput(true);
			httpsURLConnection.setUseCaches(false);
			httpsURLConnection.setRequestMethod(decode(4, 16, '\u8f7b').intern());
			httpsURLConnection.setRequestProperty(decode(12, 20, '\uda31').intern(), headerValue);
			httpsURLConnection.setRequestProperty(decode(10, 32, '\0').intern(), decode(5, 42, '\0').intern());
			// Connect waits up to 30 s and each read up to 60 s; a timeout throws and ends in the
			// empty result.
			httpsURLConnection.setConnectTimeout(30000);
			httpsURLConnection.setReadTimeout(60000);
			httpsURLConnection.connect();
			OutputStream outputStream = httpsURLConnection.getOutputStream();
			outputStream.write(body);
			outputStream.close();
			// Only 200 counts as success; codes such as 204 fall through to the empty array.
			if (httpsURLConnection.getResponseCode() == 200) {
				InputStream inputStream = httpsURLConnection.getInputStream();
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
				IoUtils.copy(inputStream, byteArrayOutputStream);
				inputStream.close();
				httpsURLConnection.disconnect();
				byte[] byteArray = byteArrayOutputStream.toByteArray();
				return byteArray;
			}
			String status = httpsURLConnection.getResponseCode() + decode(1, 100, '\0').intern() + httpsURLConnection.getResponseMessage();
			new StringBuilder().append(decode(8, 101, '\u63f8').intern()).append(status);
			LogPrinter.initializeLazy();
		} catch (Exception e) {
			decode(14, 109, '\0').intern();
			LogPrinter.initialize();
		} finally {
			if (httpsURLConnection != null) {
				try {
					// For status 400 and above, getInputStream itself throws IOException, which is
					// caught here.
					httpsURLConnection.getInputStream().close();
				} catch (IOException e) {
					decode(34, 66, '\0').intern();
					LogPrinter.initialize();
				}
			}
			IoUtils.disconnectQuietly(httpsURLConnection);
		}
		return new byte[0];
	}

	// Rebuilds a string from a slice of the encoded table, masked with the key and the position.
	private static String decode(int length, int offset, char mask) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			// Character i is the table character XOR i times the key (truncated to 16 bits) XOR
			// mask, so i = 0 gives just the table character XOR mask.
			chars[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ mask);
		}
		return new String(chars);
	}
}
