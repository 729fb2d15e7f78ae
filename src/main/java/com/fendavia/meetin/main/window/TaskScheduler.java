package com.fendavia.meetin.main.window;

import android.os.Handler;

import java.util.ArrayList;

public class TaskScheduler
{

	private final ArrayList<ScheduledTask> tasks = new ArrayList<>();
    Handler handler;

	/**
	 * use the current system time as the last execute time of all the delayedOperation task
	 * and reset the delayedOperation task again.
	 */
	public void rescheduleAll()
	{
		long now = System.currentTimeMillis();
		// Other access to tasks must lock the same list.
		synchronized (tasks)
		{
			for (ScheduledTask task : tasks)
			{
				task.lastRunMillis = now;
                // Removing before posting keeps at most one pending run per task. Every delay
                // restarts from now.
                handler.removeCallbacks(task.task);
                handler.postDelayed(task.task, task.delayMillis);
			}
		}
	}




}
