package com.torsalia.core.updater;

/**
 * Periods the Updater fires UpdateEvents at. Each value remembers when it last elapsed.
 */
public enum UpdateType {

	/**
	 * Every tick: elapsed() always answers true.
	 */
	TICK(50),
	FASTER(100),
	QUARTER_SECOND(250),
	HALF_SECOND(500),
	SECOND(1000),
	MINUTE(60000);

	private long _milliseconds;
	/**
	 * One timestamp per constant, shared by every caller: each true answer restarts the period for
	 * all of them.
	 */
	private long _last;

	private UpdateType(long milliseconds) {
		_milliseconds = milliseconds;
		// Starts at class load, so the first true comes one full period later.
		_last = System.currentTimeMillis();
	}

	/**
	 * True when the period has passed since this last answered true, which restarts the period.
	 * TICK answers true on every call, since ticks are not spaced exactly 50 ms apart.
	 */
	public boolean elapsed() {
		long now = System.currentTimeMillis();

		if (this != TICK && now - _last < _milliseconds)
			return false;

		_last = now;
		return true;
	}

}
