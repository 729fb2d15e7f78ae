/*
 * Callbacks through which cache file handling reports readiness, asks about expiry and signals
 * deletion.
 */
package app.analytics;

import java.io.File;

public interface CacheFileHandler {
  void onFileReady(File cacheFile);
  boolean isFileExpired(File cacheFile);
  void onFileDeleted(File cacheFile);
}
