/*
 * Adds up time over one or more start and stop spans and reports the total in milliseconds under
 * its event type.
 */
package app.stats;

/**
 * 过程耗时统计类，段落结束时通过getElapsed或stopAndReport获取时间，会一直累计时间。
 */
public class ElapsedTimer {
	private long startTime;
	private long elapsed = 0;
	private final int type;

	public ElapsedTimer(int type) {
		this.type = type;
	}

	public void start() {
		startTime = System.currentTimeMillis();
	}

	/**
	 * 得到总耗时，会一直累计时间
	 */
	public long getElapsed() {
		// startTime 0 means stopped, so a repeated call adds nothing.
		if (startTime > 0) {
			elapsed += System.currentTimeMillis() - startTime;
			startTime = 0;
		}
		return elapsed;
	}

	public void stopAndReport() {
		getElapsed();
		StatsReporter.reportEventWithValue(type, (int)elapsed);
	}
}
