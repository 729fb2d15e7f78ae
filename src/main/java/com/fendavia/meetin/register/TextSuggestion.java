/*
 * Fixed-text item built from the input when the done button is pressed; its title is the text
 * captured then, unlike InputTextSuggestion, which rereads the field.
 */
package com.fendavia.meetin.register;

class TextSuggestion implements RegisterListItem {

    final String text;

    final AutoInputDialog owner;

    TextSuggestion(AutoInputDialog owner, String text) {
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
