/*
 * One grid entry: the camera tile has a null path and a drawable resId, while photos keep resId
 * -1.
 */
package com.fendavia.meetin.ui.dialog;

public class ImageItem {
    public String path;
    public int resId;
    public long dateModified;

    final ChoosePictureView owner;

    public ImageItem(ChoosePictureView view) {
        owner = view;
        resId = -1;
    }

}
