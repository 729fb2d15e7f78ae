/*
 * Page where the user types a value with suggestions, and the chosen text or item is handed to an
 * ItemPickListener. The constructor picks a title and an AutoCompleteSource from the page type,
 * reads optional values from the param map, and builds a RegisterAutoInputView whose listener is
 * this page. Each text change enables or disables the done button and starts a search, and the
 * source answers through onListReady, which fills the list. Both the done button and a picked list
 * item go through postItemSelected, which waits for the keyboard to be hidden before
 * DeliverSuggestion calls the listener.
 */
package com.fendavia.meetin.register;

import android.text.TextUtils;

import app.base.ResourceHelper;

import com.lorlerex.ui.KeyboardStateMonitor;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AutoInputDialog extends BasePage implements RegisterInputListener, ListDataCallback {

    private RegisterAutoInputView inputView = null;
    /**
     * Package-visible so DeliverSuggestion can read it; while it is null, picked items are
     * dropped.
     */
    ItemPickListener      listener  = null;

    private AutoCompleteSource source = null;
    private String             autoCompleteValue = null;
    /**
     * When true, the done button stays enabled and an empty string may be returned.
     */
    private boolean            acceptNull = false;

    public AutoInputDialog(int type, HashMap<String, Object> param) {
        pageId.pageType = type;
        String title = null;
        
        // Only these four page types are handled; for any other type source stays null and the
        // setCallback call below throws a NullPointerException.
        switch (pageId.pageType) {
            case 26:
                title = ResourceHelper.getString(R.string.profile_edit_choose_company_hint);
                source = new CompanySearchSource(0);
                break;
    
            case 29:
                title = ResourceHelper.getString(R.string.profile_edit_choose_position_hint);
                source = new CompanySearchSource(1);
                break;
    
            case 30:
                title = ResourceHelper.getString(R.string.profile_edit_education_scholl);
                source = new LocalAutoCompleteSource(0);
                break;
    
            case 31:
                title = ResourceHelper.getString(R.string.profile_edit_education_major);
                source = new LocalAutoCompleteSource(1);
                break;
        }
        
        source.setCallback(this);

        String defaultValue = null;
        String hint = null;

        if (param != null) {
            defaultValue = (String) param.get("BUNDLE_KEY_DEFAULT_VALUE");
            hint = (String) param.get("BUNDLE_KEY_HINT");
            autoCompleteValue = (String) param.get("BUNDLE_KEY_AUTO_COMPLETE_ON_OPEN");

            // The key is checked for presence first, because unboxing a missing Boolean would
            // throw.
            if (param.get("BUNDLE_KEY_ACCEPT_RETURN_NULL") != null) {
                acceptNull = (Boolean) param.get("BUNDLE_KEY_ACCEPT_RETURN_NULL");
            }

        }
        
        inputView = new RegisterAutoInputView(getContext());

        if (!TextUtils.isEmpty(defaultValue)) {
            inputView.setText(defaultValue);
        }
        inputView.setRegisterAutoInputViewListener(this);
        inputView.setShowRestTips(false);
        inputView.setHint(hint);
        
        pageConfig = PageParam.create(inputView, 2, title, 1, true);
        pageConfig.getRightItem().title = ResourceHelper.getString(R.string.done);
        // Done starts enabled only if empty input is accepted or a non-empty default was given.
        pageConfig.getRightItem().enabled = acceptNull || !TextUtils.isEmpty(defaultValue);
    }
    
    public void setListener(ItemPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void initView() {
        setGestureMode((byte) 2);
    }
    
    @Override
    public boolean onContactClick(TitleBarButton v) {
        String text = inputView.getInputString();
        boolean success = false;

        // Uses the same rule as updateConfirmButton; with empty text and acceptNull false nothing
        // is delivered and false is returned.
        if (acceptNull || !TextUtils.isEmpty(text)) {
            success = true;
            postItemSelected(new TextSuggestion(this, text));
        }

        return success;
    }
    
    @Override
    public void onShow() {
        // Auto hide kb
        inputView.hideKeyboard();
        
        // One search runs on open, so the list can be filled before the user types anything.
        if (!TextUtils.isEmpty(autoCompleteValue)) {
            source.search(autoCompleteValue);
        }

        super.onShow();
    }
    
    @Override
    public void onValueChanged(String value) {
        updateConfirmButton(value);
        source.search(value);
    }

    public void updateConfirmButton(String text) {
        if (pageConfig != null) {
            pageConfig.getRightItem().enabled = acceptNull || !TextUtils.isEmpty(text);
            getPageManager().applyTitleBarConfig(pageConfig);
        }
    }

    @Override
    public void onPicked(RegisterListItem item) {
        postItemSelected(item);
    }

    @Override
    public void onListReady(List<RegisterListItem> items) {
        // A failed remote search delivers null, which becomes an empty list and clears the shown
        // suggestions.
        if (items == null) {
            items = new ArrayList<>();
        }

        inputView.setDatas(items);
    }

    public void postItemSelected(RegisterListItem item) {
        KeyboardStateMonitor.getInstance().runAfterKeyboardHidden(
                new DeliverSuggestion(this, item));
    }
}
