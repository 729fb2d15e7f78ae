package app.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Callbacks for one image load task. Every method gets the same imageUri and view. Only
 * onLoadingComplete receives a Bitmap, and only onLoadingFailed receives a reason.
 */
public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    /**
     * Is called when image loading task was started
     *
     * @param imageUri 要加载的Image的资源标识符（Image URI）
     * @param view 显示加载的Image的{@link View}
     */
    void onLoadingStarted(String imageUri, View view);

    /**
     * Is called when an error was occurred during image loading
     *
     * @param imageUri   要加载的Image的资源标识符（Image URI）
     * @param view       显示加载的Image的{@link View}
     * @param failReason 描述加载Image错误的{@link FailReason}
     */
    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    /**
     * Is called when image is loaded successfully
     *
     * @param imageUri   要加载的Image的资源标识符（Image URI）
     * @param view       显示加载的Image的{@link View}
     * @param loadedImage 加载到的{@link Bitmap}
     */
    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    /**
     * Is called when image loading task was cancelled
     *
     * @param imageUri 要加载的Image的资源标识符（Image URI）
     * @param view     显示加载的Image的{@link View}
     */
    void onLoadingCancelled(String imageUri, View view);
}
