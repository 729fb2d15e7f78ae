/*
 * Page that shows one user's profile and hands all its work to a ProfilePresenter. The constructor
 * needs BUNDLE_KEY_UIN in the map and takes an optional Profile and caller page id. Lifecycle
 * callbacks map onto presenter calls: a server refresh on show, closing the dialog on hide,
 * releasing listeners and requests on destroy, and returning the operation result from saveState.
 */
package com.fendavia.meetin.profile;

import android.os.Bundle;

import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.FunctionPageId;
import com.fendavia.meetin.main.window.PageException;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;

import java.util.HashMap;

public class ProfilePage extends BasePage {
    private final ProfilePresenter presenter;

    public ProfilePage(HashMap<String, Object> hashMap) throws PageException {
        super();
        // A page cannot be built without a uin. A missing profile is fine, because the presenter
        // resolves one.
        if (hashMap == null || !hashMap.containsKey("BUNDLE_KEY_UIN")) {
            throw new PageException("lack of uin");
        }
        String uin = (String) hashMap.get("BUNDLE_KEY_UIN");
        Profile profile = (Profile) hashMap.get("BUNDLE_KEY_PROFILE");
        this.pageId.pageType = 20;
        // Tagging with the uin ties this page id to the user shown.
        this.pageId.pageTag = uin;
        this.presenter = new ProfilePresenter(getContext(), getPageManager(), this.pageId, uin, (FunctionPageId) hashMap.get("BUNDLE_KEY_FROM_PAGE_ID"));
        // createView must run before buildTopBar, because the top bar wraps the inflated profile
        // view.
        this.presenter.createView(profile);
        this.pageConfig = this.presenter.buildTopBar();
    }

    @Override
    public void onShow() {
        super.onShow();
        this.presenter.refresh(true);
    }

    @Override
    public void onHide() {
        super.onHide();
        // Hiding the page closes any open dialog.
        this.presenter.dismissDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.release();
    }

    @Override
    public Bundle saveState() {
        return this.presenter.buildResultBundle();
    }

    @Override
    public void initView() {
        setGestureMode((byte) 2);
    }

    @Override
    public boolean onWindowHidden(TitleBarButton titleBarButton) {
        // The presenter handles the click first, and the base page handles it only when the
        // presenter returns false.
        return this.presenter.onLeftButtonClick(titleBarButton) || super.onWindowHidden(titleBarButton);
    }

    @Override
    public boolean onContactClick(TitleBarButton titleBarButton) {
        return this.presenter.onRightButtonClick(titleBarButton) || super.onContactClick(titleBarButton);
    }

    @Override
    public void onRegainFocus(BasePage basePage, Bundle bundle) {
        super.onRegainFocus(basePage, bundle);
        // Applies a self-profile refresh that was deferred while this page was covered.
        this.presenter.resumePendingRefresh();
    }
}
