/*
 * Posted to the main thread by ImageReadTask when image data is missing or too large; shows a long
 * toast with the out-of-size string.
 */
package com.lorlerex.network;

import android.widget.Toast;

import app.base.BaseEngine;
import app.resources.UiStrings;

class OutOfSizeToast implements Runnable {
    final ImageReadTask task;

    OutOfSizeToast(ImageReadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(BaseEngine.getInstance().getContext(),
                UiStrings.out_of_send_picture_size, Toast.LENGTH_LONG).show();
    }
}
