/*
 * Dismiss callback given to the photo pager: when the pager reports a dismissal, it closes the top
 * page of the owning window's page manager, passing true.
 */
package app.photoviewer;

import com.fendavia.meetin.ui.widget.OnDismissListener;

class PhotoViewerPageListener implements OnDismissListener {

    private final PhotoViewerWindow window;

    PhotoViewerPageListener(PhotoViewerWindow window) {
        this.window = window;
    }

    @Override
    public void onDismiss() {
        window.getPageManager().closeTopPage(true);
    }

}
