package standin;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the stand-in server started in this JVM with the plugins on the class path, driven by
 * console lines, and what the players received read back from its log.
 */
public final class Session {
	private static Console console;

	private Session() {
	}

	public static synchronized Console console() throws Exception {
		if (console == null)
			console = Console.boot();
		return console;
	}

	public static void run(String... lines) throws Exception {
		for (String line : lines)
			console().run(line);
	}

	/** The log lines since the given index. */
	public static List<String> since(int from) throws Exception {
		// a copy, as the server goes on logging while the caller reads
		List<String> log = new java.util.ArrayList<>(console().getServer().getLog());
		return log.subList(from, log.size());
	}

	public static int mark() throws Exception {
		return console().getServer().getLog().size();
	}

	/** Waits up to ten seconds for a log line after the mark in which the pattern is found, and returns it. */
	public static String await(int mark, String pattern) throws Exception {
		java.util.regex.Pattern p = java.util.regex.Pattern.compile(pattern);
		long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
		while (System.nanoTime() < end) {
			for (String line : since(mark))
				if (p.matcher(line).find())
					return line;
			Thread.sleep(20);
		}
		throw new AssertionError("No line matching \"" + pattern + "\" in:\n" + String.join("\n", since(mark)));
	}

	/** Waits up to ten seconds for a condition. */
	public static void await(BooleanSupplier condition, String what) throws InterruptedException {
		long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
		while (System.nanoTime() < end) {
			if (condition.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("Timed out waiting for " + what);
	}
}
