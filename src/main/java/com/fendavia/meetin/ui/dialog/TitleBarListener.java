/*
 * Routes title bar buttons to the picture dialog. onWindowHidden just dismisses. onContactClick
 * delivers the first selected path, if any, to the dialog listener and then dismisses in every
 * case. The center button is not handled.
 */
package com.fendavia.meetin.ui.dialog;

import com.fendavia.meetin.ui.titlebar.OnTitleBarClickListener;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;

import java.util.List;

class TitleBarListener implements OnTitleBarClickListener {
    final PictureDialog dialog;

    TitleBarListener(PictureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onCenterButtonClick(TitleBarButton titleBarItem) {
        return false;
    }

    @Override
    public boolean onWindowHidden(TitleBarButton titleBarItem) {
        dialog.dismiss();
        return true;
    }

    @Override
    public boolean onContactClick(TitleBarButton titleBarItem) {
        List<String> paths = dialog.pictureView.getSelectPath();

        if (paths != null && !paths.isEmpty()) {
            if (dialog.listener != null)
                dialog.listener.onValueSelected(paths.get(0));
        }

        dialog.dismiss();
        return true;
    }
}
