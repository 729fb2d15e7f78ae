/*
 * Runs on the main thread after the save: it closes the waiting dialog, then the crop page.
 */
package photocrop;

class CropFinishTask implements Runnable
{
	final CropSaveTask task;

	CropFinishTask(CropSaveTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		task.window.dialog.dismiss();
		task.window.getPageManager().closeTopPage(true);
	}
}
