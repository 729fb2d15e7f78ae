/*
 * Contract for suggestion providers: set a callback first, then call search with a pattern;
 * results arrive through the callback.
 */
package com.fendavia.meetin.register;

public interface AutoCompleteSource {
    void setCallback(ListDataCallback callback);
    void search(String pattern);
}
