/*
 * A web view that shows one article's page. It uses RealStuffActions as its script bridge and
 * loads urls by posting them to its own queue.
 */
package com.fendavia.meetin.realstuff;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.RealStuff;
import com.fendavia.meetin.webview.SpaWebView;
import com.fendavia.meetin.webview.SpaWebViewConfig;

public class RealStuffDetailView extends SpaWebView {

    public RealStuffDetailView(Context context) {
        super(context);
        configureSettings();
    }

    public RealStuffDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
    }

    /**
     * Both constructors call this, so views built in code and views built from a layout get the
     * same setup.
     */
    private void configureSettings() {
        setBackgroundResource(R.color.meeting_detail_detail_webview_bkg_color);
        SpaWebViewConfig config = new SpaWebViewConfig();
        config.urlMode = 1;
        config.showProgress = true;
        config.bridgeClass = RealStuffActions.class;
        config.keepOnError = true;
        init(config);
    }

    public void showRealStuff(RealStuff stuff) {
        String url = stuff.getContent();
        loadUrl2(url);
    }

    public void loadUrl2(final String url) {
        // Null or empty urls are ignored. A load is posted rather than run directly, so it happens
        // after the current message.
        if (!TextUtils.isEmpty(url)) {
            post(new RealStuffUrlLoader(this, url));
        }
    }
}
