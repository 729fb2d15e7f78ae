/*
 * Suggestion from a local list that keeps the matched entry and the index where the pattern was
 * found; MatchIndexComparator sorts on that index, and the item reports itself as not selectable.
 */
package com.fendavia.meetin.register;

public class LocalSuggestion implements RegisterListItem {

    public String text = null;
    public int matchIndex = 0;

    final LocalAutoCompleteSource owner;

    public LocalSuggestion(LocalAutoCompleteSource owner, String text, int index) {
        this.owner = owner;

        this.text = text;
        this.matchIndex = index;
    }

    @Override
    public CharSequence getTitle() {
        return text;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
