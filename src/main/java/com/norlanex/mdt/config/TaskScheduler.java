/*
 * Runs background work on one shared ScheduledThreadPoolExecutor with 12 core threads, created in
 * the static initializer. execute submits a task at once and logs rather than throwing on failure.
 * The two schedule methods pass their arguments straight to the executor and return its
 * ScheduledFuture.
 */
package com.norlanex.mdt.config;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TaskScheduler {
	private static long decodeKey = -7797430553582334086L;
	private static final ScheduledThreadPoolExecutor executor;

	static {
		ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(12);
		executor = scheduledThreadPoolExecutor;
		scheduledThreadPoolExecutor.setKeepAliveTime(60L, TimeUnit.SECONDS);
		executor.setMaximumPoolSize(30);
		// Refused tasks go to RejectedTaskHandler instead of raising RejectedExecutionException.
		executor.setRejectedExecutionHandler(new RejectedTaskHandler());
	}

	public static void execute(Runnable runnable) {
		try {
			executor.execute(runnable);
		} catch (Exception e) {
			decode("").intern();
			LogPrinter.initialize();
		}
	}

	public static ScheduledFuture scheduleFixedDelay(Runnable runnable, long j, long j2, TimeUnit timeUnit) {
		// j is the first delay and j2 the gap from the end of one run to the start of the next; a
		// run that throws stops later runs.
		return executor.scheduleWithFixedDelay(runnable, j, j2, timeUnit);
	}

	public static ScheduledFuture schedule(Runnable runnable, long j, TimeUnit timeUnit) {
		return executor.schedule(runnable, j, timeUnit);
	}

	// The first four decoded chars form a header that masks the rest of the string.
	private static String decode(String encoded) {
		char[] chars = CharCipher.transform(decodeKey, encoded.toCharArray());
		for (int i = 4; i < chars.length; i++) {
			// Header characters are reused in turn, so character 5 is masked with header character
			// 1, and the returned string leaves out the four header characters.
			chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * decodeKey);
		}
		return new String(chars, 4, chars.length - 4);
	}
}
