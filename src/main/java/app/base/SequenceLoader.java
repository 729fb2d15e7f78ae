/*
 * Runs added ModuleTasks one at a time. load starts the first, the shared LoadFinishHandler moves
 * on after each completion, and finish clears both queues, resets state and reports allSucceeded.
 * tasks and taskNames are parallel queues: loadNext pops tasks and the handler pops names, so each
 * addTask must add one of each.
 */
package app.base;

import java.util.LinkedList;

import app.util2.Logger;

public class SequenceLoader {
	private SequenceCallback callback = null;
	boolean allSucceeded = true;
	private boolean loading = false;
	boolean stopOnFailure = false;
	private LoadFinishHandler finishHandler = new LoadFinishHandler(this);
	private LinkedList<ModuleTask> tasks = new LinkedList<>();
	LinkedList<String> taskNames = new LinkedList<>();

	public void setStopOnFailure(boolean stopOnFailure) {
		this.stopOnFailure = stopOnFailure;
	}

	public void addTask(ModuleTask task, String taskName) {
		this.tasks.add(task);
		this.taskNames.add(taskName);
	}

	public void load(SequenceCallback callback) {
		Logger.log("Load_SequenceLoader", "startLoadModules");
		// A load during a running load, or with no tasks, is only logged, and the given callback
		// is never called.
		if (this.loading) {
			Logger.warn("Load_SequenceLoader", "已经在load了");
		} else if (this.tasks.isEmpty()) {
			Logger.error("Load_SequenceLoader", "load nothing");
		} else {
			this.callback = callback;
			this.allSucceeded = true;
			this.loading = true;
			loadNext();
		}
	}

	final void loadNext() {
		if (!this.tasks.isEmpty()) {
			if (!this.taskNames.isEmpty())
				Logger.startTiming((String) this.taskNames.getFirst());
			ModuleTask task = (ModuleTask) this.tasks.pop();
			task.execute(this.finishHandler);
		} else {
			finish();
		}
	}

	final void finish() {
		this.tasks.clear();
		this.taskNames.clear();
		// callback and loading are cleared before the call, so the callback can add tasks and call
		// load again.
		SequenceCallback localCallback = this.callback;
		this.callback = null;
		this.loading = false;
		if (localCallback != null) {
			localCallback.onSequenceFinished(this.allSucceeded);
		}
	}
}
