/*
 * Remote search response holding a status code and a list of items; onSuccess checks the list for
 * null and emptiness.
 */
package com.fendavia.meetin.register;

import java.util.List;

public class SearchResponse {

    private String       code;

    private List<SearchItem> items;

    public String getCode() {
        return code;
    }

    public List<SearchItem> getItems() {
        return items;
    }

}
