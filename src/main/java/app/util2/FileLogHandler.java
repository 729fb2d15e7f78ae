/*
 * Handler that writes log lines to a file on external storage and gives that file to the error
 * reporter on request. It does nothing unless external storage was mounted when the handler was
 * built. Message what 0 appends obj plus a newline, and what 1 reports the file.
 */
package app.util2;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import app.base.BaseEngine;
import app.resources.ErrorReporter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

class FileLogHandler extends Handler {

    private FileOutputStream stream;
    private File logFile;
    private boolean externalMounted = false;

    FileLogHandler() {
        this.externalMounted = Environment.getExternalStorageState().equals("mounted");
        if (this.externalMounted) {
            try {
                // Any existing file is deleted here, so each new handler starts an empty log; any
                // failure in this step is ignored.
                this.logFile = new File(Environment.getExternalStorageDirectory(), BaseEngine.getInstance().getConfig().appName + "_Log.txt");
                if (this.logFile.exists()) {
                    this.logFile.delete();
                }
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.externalMounted) {
            switch (msg.what) {
                case 0:
                    try {
                        byte[] buffer = (msg.obj + "\n").getBytes();
                        openStream().write(buffer, 0, buffer.length);
                    } catch (Exception ex) {
                    }
                    break;

                case 1:
                    ErrorReporter.getInstance().report(this.logFile);
                    break;
            }
        }
    }

    /**
     * Opens the file in append mode on first use and keeps the stream open for later writes.
     */
    FileOutputStream openStream() throws FileNotFoundException {
        if (this.stream == null) {
            this.stream = new FileOutputStream(this.logFile, true);
        }
        return this.stream;
    }

}
