/*
 * Full-screen photo picker dialog: a title bar above a ChoosePictureView, with this dialog as the
 * view's PictureSelectListener. In single-select mode a selection is delivered at once. Otherwise
 * the title bar's right item is enabled while something is selected, and TitleBarListener delivers
 * it. A camera capture comes back as a clicked path. When confirmDismiss is set, delivery first
 * goes through a text confirmation dialog, whose answer either runs the delivery task or clears
 * the selection.
 */
package com.fendavia.meetin.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fendavia.meetin.R;
import com.fendavia.meetin.main.MainActivityManager;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.ui.titlebar.TitleBarView;
import com.fendavia.meetin.ui.widget.OnValueSelectedListener;
import com.fendavia.meetin.utils.DialogHelper;

import java.util.List;

import app.base.ResourceHelper;
import app.stats.StatsReporter;

public class PictureDialog extends BaseDialog implements PictureSelectListener {
    private LinearLayout container;

    ChoosePictureView pictureView;
    private TitleBarView titleBar;

    private PageParam titleConfig;

    private boolean singleSelect = false;
    private boolean confirmDismiss = false;

    private Dialog confirmDialog = null;

    final OnValueSelectedListener listener;

    public PictureDialog(Activity context, OnValueSelectedListener listener, boolean singleSelect, boolean noCrop) {
        super(context);
        this.setWindowAnimation(R.style.dialogScaleAnimation);
        this.listener = listener;
        this.singleSelect = singleSelect;
        this.confirmDismiss = noCrop;
        // singleSelect must be assigned before this call, since the view and title bar are built
        // from it. container must also exist before setContentView below.
        clearWindowFlags();
        this.setContentView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onStart() {
        StatsReporter.checkResultCode(7, 10600);
        super.onStart();
    }

    private void clearWindowFlags() {
        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);

        pictureView = new ChoosePictureView(activity);
        // Grid mode, with multiSelect set to the inverse of singleSelect.
        pictureView.setup(true, this, !singleSelect);

        titleBar = (TitleBarView) View.inflate(activity, R.layout.titlebar_view, null);
        titleBar.initViews();
        titleBar.setOnTitleBarClickListener(new TitleBarListener(this));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PageParam.TITLEBAR_HEIGHT);
        container.addView(titleBar, lp);

        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        container.addView(pictureView, lp);

        titleConfig = PageParam.create(pictureView, 1,
                ResourceHelper.getString(R.string.choose_photo),
                singleSelect ? 0 : 1, false);

        titleConfig.getLeftItem().title = ResourceHelper.getString(R.string.cancel);

        // Only multi-select mode labels the right item; it starts disabled in both modes.
        if (!singleSelect)
            titleConfig.getRightItem().title = ResourceHelper.getString(R.string.done);

        titleConfig.getRightItem().enabled = false;
        applyTitleConfig(titleConfig);
    }

    public void applyTitleConfig(PageParam param) {
        if (param != null) {
            titleBar.setTitleBtns(param.items);
            titleBar.setTitleBkg(param.backgroundColor);
            titleBar.setTitleBottomLineBkg(param.bottomLineColor);
            titleBar.refresh();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Title bar listeners are released, and any open confirmation dialog is closed along with
        // this one.
        titleBar.clearListeners();

        if (confirmDialog != null)
            confirmDialog.dismiss();
    }

    @Override
    public void onSelectionChanged(List<String> selected) {
        if (singleSelect) {
            // Reads the view's own list rather than the argument; both refer to the same list when
            // called through PictureMessageHandler.
            List<String> paths = pictureView.getSelectPath();
            if (paths != null && !paths.isEmpty()) {
                confirmThen(paths.get(0), new PathConfirmTask(this, paths.get(0)));
            }
        } else {
            // Done is enabled exactly while the selection is non-empty; for example, after a
            // second tap clears the selection, the button turns off again.
            titleConfig.getRightItem().enabled = !selected.isEmpty();
            applyTitleConfig(titleConfig);
        }
    }

    @Override
    public void onCameraClicked(int resId) {
        // Ignores any tile whose drawable is not the camera icon. confirmDismiss doubles as the
        // noCrop flag passed to the camera.
        if (resId == R.drawable.choose_pic_camera) {
            pictureView.openCamera(MainActivityManager.getInstance().getCurrentActivity(), confirmDismiss);
        }
    }

    @Override
    public void onPathClicked(String path) {
        confirmThen(path, new PathSelectTask(this, path));
    }

    private void confirmThen(String path, Runnable task) {
        // The confirmation dialog is kept so dismiss can close it; without confirmation, the task
        // runs at once.
        if (confirmDismiss) {
            confirmDialog = DialogHelper.createTextDialog(getContext(),
                    path, new ConfirmCallback(this, task));
            confirmDialog.show();
        } else {
            task.run();
        }
    }
}
