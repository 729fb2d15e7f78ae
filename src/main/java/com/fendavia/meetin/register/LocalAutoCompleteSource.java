/*
 * Offline AutoCompleteSource that loads a comma-separated asset file for its type once, in the
 * constructor, and answers each search synchronously by substring matching. Matches are sorted by
 * the position of the match and cut to 10 before the callback receives them.
 */
package com.fendavia.meetin.register;

import android.text.TextUtils;

import app.util2.FileUtils;
import app.util2.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalAutoCompleteSource implements AutoCompleteSource {

    protected String[] entries;

    final protected int dataType;

    protected ListDataCallback callback;
    
    /**
     * Indexed by dataType, so only types 0 and 1 are valid.
     */
    public static final String[] dataFiles = new String[]{"schools.txt", "majors.txt"};

    public LocalAutoCompleteSource(int type) {
        dataType = type;

        loadEntries();
    }

    protected void loadEntries() {
        byte[] data = FileUtils.readAssetBytes(dataFiles[dataType]);
        // A missing asset or a decoding error leaves entries null, and every search then returns
        // an empty list.
        if (data != null) {
            try {
                entries = new String(data, "utf-8").split(",");
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    @Override
    public void setCallback(ListDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void search(String pattern) {
        List<RegisterListItem> items = new ArrayList<>();

        if (!TextUtils.isEmpty(pattern) && entries != null) {
            for (String text : entries) {
                // The match is case-sensitive; for pattern ab, the entries cab and ab give indices
                // 1 and 0, so ab is sorted first.
                int matchIdx = text.indexOf(pattern);
                if (matchIdx >= 0) {
                    items.add(new LocalSuggestion(this, text, matchIdx));
                }
            }

            Collections.sort(items, new MatchIndexComparator(this));
            if (items.size() > 10) {
                // subList is a view of the sorted list; only its first 10 items are passed on.
                items = items.subList(0, 10);
            }
        }

        // An empty pattern also sends an empty list, which clears the shown suggestions.
        if (callback != null) {
            callback.onListReady(items);
        }
    }
}
