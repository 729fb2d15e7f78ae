/*
 * Hosts the sign-in and sign-up forms as one page and drives the login flow through
 * LifeCycleManager. The constructor picks the form from the page type, builds both forms inside a
 * shared content view and prefills them from the incoming params. The forms report back through
 * the SignFormListener and LoginNavigationListener callbacks. onOpen registers a boot-state
 * listener whose FINISH and LOGIN_FAILED branches update the forms and navigate, and onDestroy
 * removes it. The mode is a static field shared by every instance, and getCurrentView reads it to
 * decide which form later calls act on.
 */
package com.fendavia.meetin.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import app.base.ResourceHelper;
import app.socket.NetworkUtil;
import app.stats.StatsReporter;
import app.storage.UserSettings;
import app.util2.Logger;
import app.util2.ViewUtils;
import app.util2.WeakHandler;
import com.lorlerex.ui.CustomDialog;
import com.lorlerex.ui.KeyboardStateMonitor;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.BootState;
import com.fendavia.meetin.main.LifeCycleManager;
import com.fendavia.meetin.main.OnStateChangeListener;
import com.fendavia.meetin.main.PublicSettings;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.FunctionPageId;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.profile.RepeatTask;
import com.fendavia.meetin.register.CountryItem;
import com.fendavia.meetin.register.CreateCardPage;
import com.fendavia.meetin.register.ItemPickListener;
import com.fendavia.meetin.register.RegisterListItem;
import com.fendavia.meetin.register.RegisterListPage;
import com.fendavia.meetin.utils.DialogHelper;

import java.util.HashMap;

public class LoginPage extends BasePage implements SignFormListener, LoginNavigationListener {
    /**
     * Static, so the last mode set by any instance carries into the next one; it holds -1 until
     * the first setMode.
     */
    private static int currentMode = -1;//0代表注册，1代表登陆
    private OnStateChangeListener pageListener;
    SignFormView signInView = null;
    SignFormView signUpView = null;
    LoginRegisterContentView contentView = null;
    private CustomDialog loadingDialog;
    Boolean isLastPage = false;
    private Boolean existDialogShown = false;
    /**
     * Filled from the constructor params; when targetPageId is set, login completion navigates
     * onward instead of stopping here.
     */
    public FunctionPageId targetPageId = null;
    public HashMap<String, Object> targetPageParams = null;
    public NotificationNavigator navigator = null;
    /**
     * Set in onShow and used by the deferred close runnables in finishLogin and onClose.
     */
    LoginPage activeInstance = null;

    public LoginPage(int type, HashMap<String, Object> params) {
        this.pageId.pageType = type;
        // Type 2 selects sign-in (mode 1) and types 3 and 4 select sign-up (mode 0); any other
        // type keeps whatever mode the static field already holds.
        switch (pageId.pageType) {
            case 2://登陆界面
                setMode(1);
                break;
            case 3://注册界面
            case 4:
                setMode(0);
                break;
        }
        signInView = new SignInView(getContext(), this);
        signUpView = new SignUpView(getContext(), this);
        contentView = new LoginRegisterContentView(getContext());
        contentView.setOnSignclickListener(this);
        contentView.setPanels(signUpView, signInView);
        initPageNavigator();


        if (params != null) {
            // A wrong type in any of the three entries skips the remaining casts, which leaves the
            // later fields null and only logs the error.
            try {
                targetPageId = (params.get("BUNDLE_KEY_TARGET_PAGE_ID") != null) ?
                        (FunctionPageId) params.get("BUNDLE_KEY_TARGET_PAGE_ID") : null;
                targetPageParams = (params.get("BUNDLE_KEY_TARGET_PAGE_PARAMS") != null) ?
                        (HashMap<String, Object>) params.get("BUNDLE_KEY_TARGET_PAGE_PARAMS") : null;
                navigator = (params.get("BUNDLE_KEY_PAGE_NAVIGATOR_OBJECT") != null) ?
                        (NotificationNavigator) params.get("BUNDLE_KEY_PAGE_NAVIGATOR_OBJECT") : null;
            } catch (ClassCastException e) {
                Logger.d("object -> HashMap<String, Object>发生错误");
            }
            // Hides the "have a look" option when a target page was given.
            if (targetPageId != null) contentView.hideHaveALook();
            // Both forms get the same last phone number and country, so switching forms keeps the
            // input; these keys match the ones onBackRequested writes.
            signInView.setPhoneNumber((String) params.get("BUNDLE_KEY_LAST_PHONE_NUMBER"));
            signInView.setCountry(
                    (String) params.get("BUNDLE_KEY_LAST_AREA_CODE"),
                    (String) params.get("BUNDLE_KEY_LAST_COUNTRY_NAME")
            );
            signUpView.setPhoneNumber((String) params.get("BUNDLE_KEY_LAST_PHONE_NUMBER"));
            signUpView.setCountry(
                    (String) params.get("BUNDLE_KEY_LAST_AREA_CODE"),
                    (String) params.get("BUNDLE_KEY_LAST_COUNTRY_NAME")
            );
        }

    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        // Only the last-page flag is persisted; the forms' input is not put in the bundle.
        bundle.putBoolean("BUNDLE_KEY_IS_THE_LAST_PAGE", isLastPage);
        return bundle;
    }

    /**
     * Any value other than 1 becomes 0, so the field only ever holds -1, 0 or 1.
     */
    private static void setMode(int mode) {
        if (mode == 1) {
            currentMode = 1;
        } else {
            currentMode = 0;
        }
    }

    public static int getMode() {
        return currentMode;
    }

    /**
     * Returns signInView only in mode 1; modes 0 and -1 both give signUpView.
     */
    final SignFormView getCurrentView() {
        return LoginPage.getMode() == 1 ? signInView : signUpView;
    }

    private void initPageNavigator() {
        if (pageConfig == null) {
            pageConfig = new PageParam();
        }
        pageConfig.view = contentView;
        pageConfig.keepItems = false;
        pageConfig.state = 0;
    }

    @Override
    public void onOpen() {
        super.onOpen();

        // Passing false selects SOFT_INPUT_ADJUST_RESIZE, so the layout resizes for the keyboard
        // instead of panning.
        setTransitionMode(false);

        if (LoginPage.getMode() == 1) {
            contentView.setLoginViewFocus(true);
        } else if (LoginPage.getMode() == 0) {
            contentView.setLoginViewFocus(false);
        }

        pageListener = new OnStateChangeListener() {
            @Override
            public void onStateChanged(final BootState state) {
                // State changes are posted to the main thread because the handler updates views.
                WeakHandler.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        switch (state) {
                            case FINISH:
                                signInView.setSubmitting(false);
                                signUpView.setSubmitting(false);
                                contentView.setHaveALookBtnState(false);

                                // With no target page, FINISH only clears the submitting state.
                                // With a target page, a sign-up that has not skipped card creation
                                // opens page 6 with isLastPage cleared, while a sign-in resets the
                                // page stack.
                                if (targetPageId != null) {
                                    if ((getMode() == 0) && !UserSettings.getInstance().isSkippedCreateCard()) {
                                        Logger.log("开始填写用户资料");
                                        isLastPage = false;
                                        openHomePage();
                                    } else {
                                        if (getMode() == 1) {
                                            getPageManager().resetPages(true);
                                        }
                                    }
                                }
                                break;
                            case LOGIN_FAILED:
                                contentView.setHaveALookBtnState(false);
                                getCurrentView().setSubmitting(false);
                                // Error 3 shows the generic failure dialog, 4 offers switching to
                                // sign-in with the same number, and any other code is treated as a
                                // connection error.
                                switch (LifeCycleManager.getInstance().getLoginErrorCode()) {
                                    case 3:
                                        showLoginFailedDialog();
                                        break;
                                    case 4:
                                        onResetRequested();
                                        break;
                                    default:
                                        DialogHelper.showConnectionErrorDialog(getContext());
                                        break;
                                }
                                break;
                        }
                    }
                });
            }
        };

        LifeCycleManager.getInstance().addStateListener(pageListener);
    }

    /**
     * Marks this page as last. Once the keyboard is hidden, it closes the top page and then either
     * resumes the navigator (isChain) or opens the target page, with params when they exist;
     * nothing opens if targetPageId is null.
     */
    private void finishLogin(final boolean isChain) {
        isLastPage = true;
        KeyboardStateMonitor.getInstance().runAfterKeyboardHidden(new Runnable() {
            @Override
            public void run() {
                activeInstance.getPageManager().closeTopPage(false);
                if (isChain) {
                    navigator.resume();
                } else {
                    if (targetPageParams != null && targetPageId != null) {
                        NotificationNavigator.createPage(targetPageId.pageType, targetPageParams);
                    }else if (targetPageId != null){
                        NotificationNavigator.createPage(targetPageId.pageType);
                    }
                }
            }
        });
    }

    public void openHomePage() {
        NotificationNavigator.createPage(6);
    }

    @Override
    public void onShow() {
        // Must be set before finishLogin or onClose run their runnables, since both dereference
        // it.
        activeInstance = this;
        getCurrentView().focusEmptyInput();
        contentView.playLogoAnimation();

        super.onShow();

        // The flag is set before the dialog shows, so the contacts prompt appears at most once
        // across sign-up visits.
        if (getMode() == 0 && !PublicSettings.getInstance().hasUploadContacts()) {
            PublicSettings.getInstance().setHasUploadContacts(true);
            DialogHelper.showUploadContactsDialog(getContext());
        }
    }

    @Override
    public void onRegainFocus(BasePage fromPage, Bundle fromStates) {
        // Returning from CreateCardPage ends the login; the navigator chain is resumed only when a
        // navigator was passed in, otherwise the target page opens.
        if (fromPage instanceof CreateCardPage) {// 从资料完善页面过来的
            if (this.navigator != null) {
                finishLogin(true);
            } else {
                finishLogin(false);
            }
        }
        super.onRegainFocus(fromPage, fromStates);
    }

    @Override
    public void onLoseFocus(BasePage toPage) {
        // Restores fullscreen whenever another page takes focus; onStop and onDestroy do the same.
        getPageManager().applyFullscreen();
        super.onLoseFocus(toPage);
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    protected void setTransitionMode(boolean showKeyboard) {
        ViewUtils.setSoftInputMode(showKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDestroy() {
        // Removing the listener first stops FINISH or LOGIN_FAILED updates from reaching forms
        // that are being torn down.
        LifeCycleManager.getInstance().removeStateListener(pageListener);
        signInView.setSubmitting(false);
        signUpView.setSubmitting(false);
        if (loadingDialog != null) loadingDialog.dismiss();
        if (signUpView != null) {
            signUpView.releaseDialog();
        }
        if (contentView != null) {
            contentView.releaseListener();
        }
        getPageManager().applyFullscreen();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        getPageManager().applyFullscreen();
        super.onStop();
    }

    @Override
    public void initView() {
        setGestureMode((byte) 0);
    }

    @Override
    public void onBackRequested() {
        // Carries the current phone number, area code and country into page 5, under the same keys
        // the constructor reads.
        StatsReporter.reportClick(20003);
        HashMap<String, Object> currentParams = new HashMap<>();
        currentParams.put("BUNDLE_KEY_LAST_PHONE_NUMBER", getCurrentView().getPhoneNumber());
        currentParams.put("BUNDLE_KEY_LAST_AREA_CODE", getCurrentView().getAreaCode());
        currentParams.put("BUNDLE_KEY_LAST_COUNTRY_NAME", getCurrentView().getCountryName());
        NotificationNavigator.createPage(5, currentParams);
    }

    @Override
    public void onPhoneInputEmpty() {
        StatsReporter.reportClick(20002);
        // Opens page 38 with the license title and URL passed as key/value pairs.
        NotificationNavigator.createPage(38,
                "BUNDLE_KEY_TITLE", ResourceHelper.getString(R.string.setting_license),
                "BUNDLE_KEY_URL", ResourceHelper.getString(R.string.setting_url_license));
    }

    // 进入国家列表界面
    @Override
    public void onCountryNameClicked() {
        // The page returned for id 25 is cast to RegisterListPage. Picking a country prefixes its
        // id with "+" (majorId 86 becomes area code "+86") and sets it on whichever form is
        // current.
        RegisterListPage registerListPage = (RegisterListPage) NotificationNavigator.createPage(25);
        registerListPage.setListener(new ItemPickListener() {
            @Override
            public void onPicked(RegisterListItem item) {
                CountryItem countryItem = (CountryItem) item;
                getCurrentView().setCountry("+" + countryItem.majorId, countryItem.majorName);
                new RepeatTask(1, getPageManager()).run();
            }
        });
    }

    @Override
    public void onSubmitClicked() {
        // Only sign-in checks the network first. In both modes the fourth argument is true for
        // sign-up and the fifth is true when a target page is set, which gives four call variants.
        if (getMode() == 1) {// 选中请求登陆模式
            if (!NetworkUtil.isNetworkAvailable()) {
                DialogHelper.showConnectionErrorDialog(getContext());
            } else {
                signInView.setSubmitting(true);
                if (targetPageId != null) {
                    LifeCycleManager.getInstance().loginWithCredentials(getCurrentView().getPhoneNumber(),
                            getCurrentView().getAreaCode(), getCurrentView().getPassword(), false, true);
                } else {
                    LifeCycleManager.getInstance().loginWithCredentials(getCurrentView().getPhoneNumber(),
                            getCurrentView().getAreaCode(), getCurrentView().getPassword(), false, false);
                }
            }
        } else {
            signUpView.setSubmitting(true);
            if (targetPageId != null) {
                LifeCycleManager.getInstance().loginWithCredentials(getCurrentView().getPhoneNumber(),
                        getCurrentView().getAreaCode(), getCurrentView().getPassword(), true, true);
            } else {
                LifeCycleManager.getInstance().loginWithCredentials(getCurrentView().getPhoneNumber(),
                        getCurrentView().getAreaCode(), getCurrentView().getPassword(), true, false);
            }
        }
    }

    @Override
    public void onResetRequested() {
        // Kept in loadingDialog so onDestroy can dismiss it. Confirming copies the sign-up phone
        // number into the sign-in form, focuses that form and switches the static mode to 1.
        loadingDialog = DialogHelper.buildTwoButtonDialog(getContext(), R.string.sign_sign_up_exist_title, R.string.sign_sign_up_exist_content, R.string.cancel, R.string.sign_sign_up_exist_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String phoneNumber = signUpView.getPhoneNumber();
                        contentView.setLoginViewFocus(true);
                        signInView.focusEmptyInput();
                        signInView.setPhoneNumber(phoneNumber);
                        LoginPage.setMode(1);
                    }
                });
        loadingDialog.show();
    }

    public void showLoginFailedDialog() {
        DialogHelper.buildOkDialog(getContext(), R.string.note, R.string.sign_fail_dialog_msg, null).show();
    }

    @Override
    public void onShowRegister() {
        // Focuses the sign-in form and sets mode 1; onShowLogin below does the reverse with the
        // sign-up form and mode 0.
        signInView.focusEmptyInput();
        LoginPage.setMode(1);
    }

    @Override
    public void onShowLogin() {
        signUpView.focusEmptyInput();
        LoginPage.setMode(0);
    }

    @Override
    public void onForgotPassword() {
        KeyboardStateMonitor.getInstance().runAfterKeyboardHidden(new Runnable() {
            @Override
            public void run() {
                // Deferred until the keyboard is hidden, then calls LifeCycleManager.login()
                // without passing any credentials.
                LifeCycleManager.getInstance().login();
            }
        });
    }

    @Override
    public void onClose() {
        // The flag is never reset, so each instance closes its page at most once, however often
        // onClose is called.
        if (!existDialogShown) {
            existDialogShown = true;
            KeyboardStateMonitor.getInstance().runAfterKeyboardHidden(new Runnable() {
                @Override
                public void run() {
                    activeInstance.getPageManager().closeTopPage(false);
                }
            });
        }
    }
}
