/*
 * Remote AutoCompleteSource: search formats the pattern into the URL for its type and issues an
 * HTTP GET with this object as the response callback. onSuccess keeps non-empty names of at most
 * 20 characters as CompanySuggestion items. Both onSuccess and onFailure post to the main thread,
 * where ResultsDelivery or NullResultDelivery hands the outcome to the callback; nothing is posted
 * while no callback is set.
 */
package com.fendavia.meetin.register;

import android.text.TextUtils;

import app.packet.HttpHelper;
import app.packet.ResponseCallback;
import app.util2.HexUtils;
import app.util2.Logger;
import app.util2.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CompanySearchSource extends ResponseCallback<SearchResponse> implements AutoCompleteSource {

    /**
     * Indexed by the constructor's type argument, so type must be 0 or 1; the entries are filled
     * in the static block.
     */
    public static final String[] searchUrls = new String[2];

    /**
     * Package-visible so the delivery runnables can read it on the main thread.
     */
    ListDataCallback callback;

    private final int type;

    public CompanySearchSource(int type) {
        this.type = type;
    }
    
    
    @Override
    public void onSuccess(SearchResponse response) {
        if (callback != null) {
            ArrayList<RegisterListItem> items = new ArrayList<>();

            // item list
            List<SearchItem> dataItems = response.getItems();

            if ("".equalsIgnoreCase(response.getCode())) {
                if (dataItems != null && !dataItems.isEmpty()) {
                    for (SearchItem it : dataItems) {
                        String text = it.getName();
                        // Names longer than 20 characters are skipped, as are null and empty
                        // names.
                        if (!TextUtils.isEmpty(text) && text.length() <= 20) {
                            items.add(new CompanySuggestion(this, text));
                        }
                    }
                }
            }

            WeakHandler.postToMain(new ResultsDelivery(this, items));
        }
    }

    @Override
    public void onFailure(Request request, Exception exception) {
        Logger.error(exception);
        
        if (callback != null) {
            WeakHandler.postToMain(new NullResultDelivery(this));
        }
    }

    @Override
    public void setCallback(ListDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void search(String pattern) {
        // No request is made when the URL for this type is empty, and then the callback receives
        // no answer at all.
        if (!TextUtils.isEmpty(searchUrls[type])) {
            String url = String.format(searchUrls[type], pattern);
            HttpHelper.get(url, this);
        }
    }

    static {
        searchUrls[0] = HexUtils.bytesToUtf8(new byte[] {});
        searchUrls[1] = HexUtils.bytesToUtf8(new byte[] {});
    }
}
