/*
 * List item holding one company name from a remote search; it reports itself as not selectable and
 * keeps a reference to the source that made it.
 */
package com.fendavia.meetin.register;

class CompanySuggestion implements RegisterListItem {

    private final String text;

    final CompanySearchSource owner;

    public CompanySuggestion(CompanySearchSource owner, String text) {
        this.owner = owner;
        this.text = text;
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
