/*
 * Page that shows a photo pager built from the PhotoViewerData found under a fixed key in the
 * constructor's parameter map. If the map or that entry is missing, the constructor throws
 * PageException and no view is built. Otherwise it puts the pager on a black background, hands it
 * a listener that closes this page on dismiss, and stores the pager as the page's view.
 */
package app.photoviewer;

import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.PageException;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.ui.widget.PhotoViewPager;

import java.util.HashMap;

import app.base.ResourceHelper;

public class PhotoViewerWindow extends BasePage {

    private PhotoViewPager viewPager = null;

    public PhotoViewerWindow(HashMap<String, Object> param) throws PageException {
        pageId.pageType = 10;
        PhotoViewerData data = null;
        if (param != null) {
            // The cast throws ClassCastException if something other than PhotoViewerData is stored
            // under this key.
            data = (PhotoViewerData) param.get("BUNDLE_KEY_PHOTO_VIEWER_DATA");
        }
        if (data == null) {
            throw new PageException("lack of BUNDLE_KEY_PHOTO_VIEWER_DATA");
        }
        viewPager = new PhotoViewPager(this.getContext(), data ,new PhotoViewerPageListener(this));
        viewPager.setBackgroundColor(ResourceHelper.getColor(R.color.black));
        pageConfig = new PageParam();
        pageConfig.view = viewPager;
        pageConfig.keepItems = false;
        pageConfig.state = 2;
    }

    @Override
    public void initView() {
        setGestureMode((byte) 0);
    }

}
