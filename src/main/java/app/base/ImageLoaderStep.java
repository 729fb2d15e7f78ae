/*
 * Initializes the shared image loader once, sized to the screen with 25 threads, 12 retries,
 * priority 3 and a FileCache disk cache, and always lets the boot continue.
 */
package app.base;

import app.imagecache.FileCache;
import app.imageutil.L;
import app.util2.DeviceInfo;
import imageconfig.ImageConfig;
import imageconfig.ImageLoader;

class ImageLoaderStep implements ModuleTask {
	final BaseEngine engine;

	ImageLoaderStep(BaseEngine engine) {
		this.engine = engine;
	}

	@Override
	public void execute(LoadCallback callback) {
		// 初始化ImageLoader
		ImageLoader loader = ImageLoader.getInstance();
		// Skipped when the loader is already initialized, so a boot retried after BOOT_FAILED does
		// not initialize it again.
		if (!loader.isInitialized()) {
			L.setEnabled(false);
			loader.init(new ImageConfig(engine.getContext()).defaults()
			        .threadCount(25).retryCount(12)
			        .priority(3)
			        .diskCache(new FileCache())
			        .maxSize(DeviceInfo.screenWidth(), DeviceInfo.screenHeight(), null)
			        .size(DeviceInfo.screenWidth(), DeviceInfo.screenHeight())
			        .build());
		}
		callback.onSuccess();
	}
}
