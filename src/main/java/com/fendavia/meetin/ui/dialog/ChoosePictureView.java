/*
 * Scrollable picker of device images, shown as a three-column grid or as a horizontal row. setup
 * installs the layout manager, adapter, scroll and touch listeners, then starts ImageLoadTask,
 * which fills images and posts a message that puts the camera tile at position 0. Selection lives
 * in selectedPaths. Clicks, the camera result and selection changes reach the
 * PictureSelectListener only through handler messages on the main looper. Scrolling toggles
 * loadAllowed to defer image loads, and the paths of loaded images collect in pendingPreloads
 * until detach hands them to PreloadTask.
 */
package com.fendavia.meetin.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.fendavia.meetin.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.base.ActivityHandler;
import app.base.ActivityResultListener;
import app.base.ResourceHelper;
import app.util2.DeviceInfo;
import app.util2.PhotoUtils;
import app.util2.RunnableManager;
import app.util2.WeakHandler;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import imageconfig.ImageDisplayOptions;
import imageconfig.ImageDisplayOptionsBuilder;

public class ChoosePictureView extends RecyclerView implements ActivityResultListener {

    /**
     * Returns the live selection list itself, so callers see later taps and clears without calling
     * again.
     */
    public List<String> getSelectPath() {
        return selectedPaths;
    }

    /**
     * Per-callback scroll distance above which loading is paused; on a 1920 px tall screen it is
     * 96 px.
     */
    final static int scrollThreshold = DeviceInfo.screenHeight() / 20;

    PictureAdapter adapter;
    ArrayList<ImageItem> images = new ArrayList<ImageItem>();

    /**
     * Bound to the main looper, so PictureMessageHandler runs listener callbacks and the
     * camera-item insert on the UI thread, whichever thread sends the message.
     */
    WeakHandler handler = new WeakHandler(Looper.getMainLooper(), new PictureMessageHandler(this));

    final static int MSG_ADD_CAMERA_ITEM = 0;
    final static int MSG_NOTIFY_SELECTION_CHANGED = 1;
    final static int MSG_NOTIFY_CAMERA_CLICKED = 2;
    final static int MSG_NOTIFY_PATH_CLICKED = 3;

    /**
     * False while a fast scroll is in progress; PictureAdapter then binds placeholders instead of
     * starting loads.
     */
    AtomicBoolean loadAllowed = new AtomicBoolean(true);

    private ImageDisplayOptions displayOptions = null;

    // Paths of images loaded by this view, cleaned up when it is detached
    final Set<String> pendingPreloads;

    public ChoosePictureView(Context context) {
        this(context, null);
    }

    public ChoosePictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoosePictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        pendingPreloads = new HashSet<String>();
        selectedPaths = new ArrayList<String>();
    }

    boolean gridMode = true;

    List<String> selectedPaths = null;
    PictureSelectListener selectListener = null;
    boolean multiSelect = true;

    /**
     * Everything the view needs is created here. adapter must exist before ImageLoadTask's message
     * reaches addCameraItem, which is why getImages runs after setAdapter.
     */
    public void setup(boolean gridMode, PictureSelectListener listener, boolean multiSelect) {
        this.gridMode = gridMode;
        selectListener = listener;
        this.multiSelect = multiSelect;

        addOnScrollListener(new PictureScrollListener(this));

        if (this.gridMode) {
            // Three columns, vertical orientation (1), no reverse layout.
            GridLayoutManager gm = new GridLayoutManager(getContext(), 3, 1, false);
            this.setLayoutManager(gm);
        } else {
            LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            this.setLayoutManager(lm);
        }

        adapter = new PictureAdapter(this);
        setAdapter(adapter);

        getImages();
        addOnItemTouchListener(new ItemTouchHandler(getContext(), new PictureItemClickListener(this)));
    }

    /**
     * Starts loads for on-screen holders that only show a placeholder, typically those bound while
     * loadAllowed was false; holders marked loaded, including the camera tile, are skipped.
     */
    final void loadVisibleImages() {
        int children = getChildCount();

        for (int i = 0; i < children; ++i) {
            View child = getChildAt(i);
            PictureViewHolder pvh = (PictureViewHolder) getChildViewHolder(child);

            if (pvh.isLoaded())
                continue;

            // Items with an empty path are the camera tile and have nothing to load. This pass
            // requests the full tile size, while binding requests half of it.
            if (!TextUtils.isEmpty(images.get(pvh.getLayoutPosition()).path)) {
                pvh.loadImage(new ImageSize(getImageViewSize(), getImageViewSize()), getDisplayImageOptions());
            }
        }
    }

    /**
     * Runs on the main thread through MSG_ADD_CAMERA_ITEM after the media scan. Inserting at 0
     * shifts every image by one position, so the whole data set is refreshed.
     */
    final void addCameraItem() {
        ImageItem item = new ImageItem(this);
        item.path = null;
        item.resId = R.drawable.choose_pic_camera;

        images.add(0, item);
        adapter.notifyDataSetChanged();
    }

    private void getImages() {
        RunnableManager.getInstance().post(new ImageLoadTask(this));
    }

    final void notifySelectionChanged() {
        handler.obtainMessage(MSG_NOTIFY_SELECTION_CHANGED).sendToTarget();
    }

    void notifyCameraClicked(int resId) {
        handler.obtainMessageWithArgs(MSG_NOTIFY_CAMERA_CLICKED, resId, 0).sendToTarget();
    }

    private void notifyPathClicked(String path) {
        handler.obtainMessageWithObject(MSG_NOTIFY_PATH_CLICKED, path).sendToTarget();
    }

    public void clearSelection() {
        setAllImageUnSelected(true);
    }

    /**
     * Only attached children are redrawn as unselected; recycled or off-screen items pick up the
     * cleared state from selectedPaths when they are bound again. Passing false lets a caller
     * change the selection further and notify only once.
     */
    final void setAllImageUnSelected(boolean fireNotification) {
        int children = getChildCount();

        for (int i = 0; i < children; ++i) {
            View child = getChildAt(i);
            PictureSelectOverlay overlay = (PictureSelectOverlay) child;
            overlay.setPictureSelected(false);
        }

        selectedPaths.clear();

        if (fireNotification) {
            notifySelectionChanged();
        }
    }

    /**
     * Tile edge for three tiles per row minus both side margins; for example, width 1080 and
     * margin 8 give 360 - 16 = 344 px.
     */
    public static int getImageViewSize() {
        int picDim = ResourceHelper.getDimensionPixelSize(R.dimen.picture_item_margin);
        return DeviceInfo.screenWidth() / 3 - picDim * 2;
    }

    /**
     * Built on first use and reused for every load: memory cache only, RGB_565 bitmaps, EXIF
     * orientation applied, and the loading/fail color as placeholder.
     */
    final ImageDisplayOptions getDisplayImageOptions() {
        if (displayOptions == null) {
            ImageDisplayOptionsBuilder builder = new ImageDisplayOptionsBuilder();
            displayOptions = builder.showImageOnLoading(R.color.image_loading_or_fail_color)
                    .showImageOnFail(R.color.image_loading_or_fail_color)
                    .cacheInMemory(true)
                    .cacheOnDisk(false)
                    .setBitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .build();
        }

        return displayOptions;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the listener first means PictureMessageHandler ignores messages still queued in
        // handler. The camera observer is then removed, and the disk-cache entries of loaded
        // images are cleared in a PreloadTask.
        selectListener = null;
        ActivityHandler.getInstance().removeActivityObserver(this);
        RunnableManager.getInstance().post(new PreloadTask(this));
        super.onDetachedFromWindow();
    }

    public void openCamera(Activity activity, boolean noCrop) {
        // Registers for the activity result before launching the camera with request code 2, the
        // code onActivityResult2 checks.
        ActivityHandler.getInstance().setActivityObserver(this);
        PhotoUtils.takePhoto(activity, 2, noCrop);
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
                ActivityHandler.getInstance().removeActivityObserver(this);

                // Only a successful capture is passed on: the file's rotation is corrected before
                // its path is announced as a clicked path. Any other result just unregisters.
                if (resultCode == Activity.RESULT_OK) {
                    PhotoUtils.fixPhotoRotation(PhotoUtils.getPhotoFile().getAbsolutePath());
                    notifyPathClicked(PhotoUtils.getPhotoFile().getAbsolutePath());
                }
                break;
        }
    }
}
