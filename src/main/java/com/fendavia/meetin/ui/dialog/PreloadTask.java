/*
 * Removes the disk-cache entries of every image the view loaded.
 */
package com.fendavia.meetin.ui.dialog;

import java.util.ArrayList;
import java.util.List;

import imageconfig.ImageLoader;

class PreloadTask implements Runnable {
    final ChoosePictureView view;

    PreloadTask(ChoosePictureView view) {
        this.view = view;
    }

    @Override
    public void run() {
        List<String> preloads = new ArrayList<String>();
        // Copies under the set's lock and removes outside it, so the load listener is not blocked
        // during disk work.
        synchronized (view.pendingPreloads) {
            preloads.addAll(view.pendingPreloads);
        }
        for (String preload : preloads) {
            ImageLoader.getInstance().getDiskCache().remove(preload);
        }
    }
}
