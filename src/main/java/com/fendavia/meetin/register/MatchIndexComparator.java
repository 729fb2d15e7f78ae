/*
 * Raw Comparator that orders suggestions by ascending match index, so entries where the pattern
 * appears earlier come first. It casts both arguments to LocalSuggestion, so it only accepts lists
 * of those.
 */
package com.fendavia.meetin.register;

import java.util.Comparator;

public class MatchIndexComparator implements Comparator {

    final LocalAutoCompleteSource owner;

    public MatchIndexComparator(LocalAutoCompleteSource owner) {
        this.owner = owner;
    }
    
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareMatchIndex((RegisterListItem)lhs, (RegisterListItem)rhs);
    }
    
    public int compareMatchIndex(RegisterListItem lhs, RegisterListItem rhs) {
        if (lhs == rhs) {
            return 0;
        }
        else {
            return ((LocalSuggestion)lhs).matchIndex - ((LocalSuggestion)rhs).matchIndex;
        }
    }
}
