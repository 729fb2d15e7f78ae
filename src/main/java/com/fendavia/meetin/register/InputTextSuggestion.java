/*
 * List item whose title is read from the input view on each getTitle call, so it shows the current
 * input string rather than the text at creation.
 */
package com.fendavia.meetin.register;

class InputTextSuggestion implements RegisterListItem {

    final EditorActionHandler handler;

    InputTextSuggestion(EditorActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public CharSequence getTitle() {
        return handler.inputView.getInputString();
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
