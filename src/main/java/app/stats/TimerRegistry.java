/*
 * Keeps process-wide timers keyed by an int id. A start time is stored, and reading the elapsed
 * time reports it under that id and drops the start. One-shot ids are remembered after their first
 * start and are not timed again until removeTimer; reload timers can restart after each report.
 */
package app.stats;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 该包中的东西，尽量不与页面生命周期绑定
 */

public class TimerRegistry {
	private static volatile TimerRegistry instance = null;

	private HashMap<Integer, Long> startTimes = null; // 存放各时间点的开始时间
	private ArrayList<Integer> reportedIds = null; // 存放上报过的报表id

	@SuppressLint("UseSparseArrays")
	private TimerRegistry() {
		startTimes = new HashMap<Integer, Long>();
		reportedIds = new ArrayList<Integer>();
	}

	public static TimerRegistry getInstance() {
		if (instance == null) {
			synchronized (TimerRegistry.class) {
				if (instance == null) {
					instance = new TimerRegistry();
				}
			}
		}
		return instance;
	}

	/**
	 * 用于记录某个时间段的开始点，以统计该段时间的时长
	 * 
	 * @param forReload
	 *            是否是用来统计多次触发一次结束的刷新事件
	 */
	public void recordStart(int id, boolean forReload) {
		// An id that is already running is left alone, so its first start wins.
		if (!startTimes.containsKey(id) && (forReload || !reportedIds.contains(id))) {
			if (!forReload) {
				reportedIds.add(id);
			}

			long now = System.currentTimeMillis();
			startTimes.put(id, now);
		}
	}

	/**
	 * 开始计时
	 * 
	 * @param id 计时器id
	 */
	public void startTimer(int id) {
		recordStart(id, true);
	}

	/**
	 * 获取某个时间段的时长，该时间段定时尽量设定与某页面生命周期绑定。 
	 * 在调用之前调用过recordStart
	 * 
	 * @return 该时间段的时长
	 */
	public long getElapsed(int id) {
		return getElapsedWithin(id, Long.MAX_VALUE);
	}

	/**
	 * 获取某个时间段的时长，若该时间长大于规定时长阈值则返回-1
	 */
	public long getElapsedWithin(int id, long maxTime) {
		long now = System.currentTimeMillis();
		Long start = startTimes.get(id);
		long elapsed;
		if (start == null) {
			elapsed = -1;
		} else {
			elapsed = now - start;
			// An over-limit span returns -1 and keeps its start, so it is neither reported nor
			// reset. Example: with maxTime 5000 and 7000 ms elapsed, the result is -1.
			if (elapsed > maxTime) {
				elapsed = -1;
			} else {
				startTimes.remove(id);
				StatsReporter.reportEventWithValue(id, (int) elapsed);
			}
		}
		return elapsed;
	}

	/**
	 * 移除某个id的计时器
	 */
	public void removeTimer(Integer id) {
		startTimes.remove(id);
		reportedIds.remove(id);
	}
}
