/*
 * Shared completion callback that SequenceLoader hands to each task. Each onFinish pops the
 * finished task's name, logs success or failure and ends its timing, then either ends the sequence
 * or starts the next task.
 */
package app.base;

import android.text.TextUtils;

import app.util2.Logger;

class LoadFinishHandler extends LoadCallback
{

    final SequenceLoader loader;

    LoadFinishHandler(SequenceLoader sequenceloader)
    {
        loader = sequenceloader;
    }

    @Override
    public void onFinish(String error)
    {
        // An empty name list means onFinish ran again after the names were used up or cleared. A
        // warning is logged, but the stop-or-continue step below still runs.
        if (loader.taskNames.isEmpty())
        {
            Logger.warn("Load_SequenceLoader", "\u6709\u5730\u65B9\u8C03\u7528\u4E86\u4E24\u6B21loadFinish! ");
        } else
        {
            String s = (String)loader.taskNames.pop();
            // A non-empty error string counts as failure, and null or empty counts as success.
            if (!TextUtils.isEmpty(error))
            {
                Logger.log("Load_SequenceLoader", (new StringBuilder()).append("load ")
                        .append(s).append(" \u5931\u8D25: ").append(error).toString());
                loader.allSucceeded = false;
            } else
            {
                Logger.log("Load_SequenceLoader", (new StringBuilder()).append("load ")
                        .append(s).append(" \u6210\u529F").toString());
            }
            Logger.endTiming((new StringBuilder()).append("load ").append(s).toString(), s);
        }
        // With stopOnFailure set, a failure ends the sequence and discards the remaining tasks.
        // Otherwise a failure only clears allSucceeded and loading goes on.
        if (!loader.allSucceeded && loader.stopOnFailure)
        {
            loader.finish();
            return;
        } else
        {
            loader.loadNext();
            return;
        }
    }
}
