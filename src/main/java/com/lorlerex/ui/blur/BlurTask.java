/*
 * Blurs a bitmap with BlurUtils.blurBitmap on a background AsyncTask that the constructor starts,
 * then hands the result to the callback through BlurWorker, which reads the package-private task,
 * result and callback fields. Calling cancelTask before completion stops the callback from firing.
 */
package com.lorlerex.ui.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.base.ResourceHelper;

import app.util2.Logger;

/**
 * 模糊任务
 */
public class BlurTask {

	/**
	 * 35 scaled by screen density, e.g. 70 at density 2.
	 */
	private static int DEFAULT_RADIUS = (int) (35 * ResourceHelper.getDensity());
	AsyncTask<Void, Void, Void> task;
	Bitmap result;
	private Context context;
	BlurCallback callback;
	private Bitmap source;
	private int radius;

	public BlurTask(Context context, BlurCallback callback, Bitmap source) {
		this(context, callback, source, DEFAULT_RADIUS);
	}

	public BlurTask(Context ctx, BlurCallback callback, Bitmap source, int radius) {
		this.context = ctx;
		this.callback = callback;
		this.source = source;
		this.radius = radius;
		startTask();
	}

	private void startTask() {
		task = new BlurWorker(this);
		task.execute();
	}

	final void runBlur() {
		if (source != null) {
			long start = System.nanoTime();
			try {
				result = BlurUtils.blurBitmap(context, source, radius);
			} catch (Exception e) {
				Logger.log(e);
			}

			long end = System.nanoTime();
			Logger.log("BlurTask", "Blurring took " + (end - start) / 1000000.0f + " ms");
		}
	}

	public void cancelTask() {
		if (task != null) {
			task.cancel(true);
		}
		task = null;
	}

}
