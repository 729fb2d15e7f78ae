package com.fendavia.meetin.main.window;

/**
 * A task rescheduled by {@link TaskScheduler}.
 */
public abstract class ScheduledTask
{
	/**
	 * time gap before running this task.
	 */
    protected long delayMillis;
	/**
	 * last time of run this task or reset this task.
	 */
    protected long lastRunMillis;

    /**
     * TaskScheduler removes callbacks by this instance, so replacing it leaves the old posting
     * pending.
     */
    Runnable task;


}
