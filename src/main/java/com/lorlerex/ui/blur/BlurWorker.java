/*
 * Runs the owning BlurTask's blur in the background, then on the main thread clears its task
 * reference and passes its result to the callback, if set.
 */
package com.lorlerex.ui.blur;

import android.os.AsyncTask;

class BlurWorker extends AsyncTask<Void, Void, Void> {

	final BlurTask owner;

	BlurWorker(BlurTask blurTask) {
		owner = blurTask;
	}

	@Override
	protected Void doInBackground(Void... params) {
		owner.runBlur();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		onBlurFinished(result);
	}

	protected void onBlurFinished(Void result) {
		owner.task = null;
		if (owner.callback != null) {
			owner.callback.onBlurred(owner.result);
		}
	}

}
