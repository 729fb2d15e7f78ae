/*
 * Page 55 shows one article in a RealStuffDetailView. The article comes either from a RealStuff
 * object or from a url with an id and speaker name, as RealStuffActions.onClickHotRealStuff
 * supplies. The speaker's name becomes the title, and the contact button offers to share the
 * article by object or by id.
 */
package com.fendavia.meetin.realstuff;

import com.fendavia.meetin.db.generated.RealStuff;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.PageException;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;
import com.fendavia.meetin.utils.DialogHelper;

import java.util.HashMap;

public class RealStuffPage extends BasePage {
    private RealStuff realStuff = null;
    private String url = null;
    private String realStuffId = null;
    private String realStuffName = null;

    public RealStuffPage(HashMap<String, Object> params) throws PageException {
        pageId.pageType = 55;
        if (params != null) {
            realStuff = (RealStuff) params.get("BUNDLE_KEY_REALSTUFF");
            url = (String) params.get("BUNDLE_KEY_REAL_STUFF_URL");
            realStuffId = (String) params.get("BUNDLE_KEY_REALSTUFF_ID");
            realStuffName=(String) params.get("BUNDLE_KEYREALSTUFF_NAME");
        }
        // Construction fails without either source. A url alone is accepted, though the title may
        // then be null, and sharing needs the id.
        if (realStuff == null && url == null)
            throw new PageException("lack of realStuff and url");
        initDetailView();
    }

    private void initDetailView() {
        RealStuffDetailView mRealStuffDetailView = new RealStuffDetailView(getContext());
        // The object wins when both are present, and its speaker's name becomes the title.
        if (realStuff != null) {
            pageConfig = PageParam.create(mRealStuffDetailView, 2, realStuff.getProfile(false).name, 7, true);
            mRealStuffDetailView.showRealStuff(realStuff);
        } else if (url != null) {
            pageConfig = PageParam.create(mRealStuffDetailView, 2, realStuffName, 7, true);
            mRealStuffDetailView.loadUrl2(url);
        }
    }

    @Override
    public boolean onContactClick(TitleBarButton button) {
        // With neither an object nor an id, no chooser opens, but the base handler still runs.
        if (realStuff != null) {
            DialogHelper.showChatChooser(getContext(), realStuff, new ShareStuffCallback(this)).show();
        } else if (realStuffId != null) {
            DialogHelper.showChatChooserById(getContext(), realStuffId, new ShareStuffByIdCallback(this)).show();
        }
        return super.onContactClick(button);
    }

    @Override
    public void initView() {
        setGestureMode((byte) 2);
    }
}
