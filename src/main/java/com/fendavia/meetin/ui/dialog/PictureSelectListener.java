/*
 * Receiver of picture view events, called on the main looper through PictureMessageHandler.
 */
package com.fendavia.meetin.ui.dialog;

import java.util.List;

public interface PictureSelectListener {
    void onSelectionChanged(List<String> selected);

    void onCameraClicked(int resId);

    void onPathClicked(String paths);
}
