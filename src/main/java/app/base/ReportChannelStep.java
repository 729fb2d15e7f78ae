/*
 * Reports event 10009 with the previous version and the channel id when the stored last version is
 * nonzero, then always completes successfully.
 */
package app.base;

import app.stats.StatsReporter;
import com.lorlerex.settings.PublicSettings;

class ReportChannelStep implements ModuleTask {
	final BaseEngine engine;

	ReportChannelStep(BaseEngine engine) {
		this.engine = engine;
	}

	@Override
	public void execute(LoadCallback callback) {
		int lastVersion = PublicSettings.getInstance().getLastVersion();
		if (lastVersion != 0)
			StatsReporter.reportEventWithPairs(10009,
					"fromVersion", String.valueOf(lastVersion),
					"channel", String.valueOf(PublicSettings.channelId)); // 上报版本变化
		// Passing null to onFinish is the success signal, matching how the other steps and
		// ConnectServerCallback read the error argument.
		callback.onFinish(null);
	}
}
