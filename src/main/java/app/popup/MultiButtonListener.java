package app.popup;

/**
 * Told which button of a MultiButtonPopup was clicked, by its index in the button list.
 */
public interface MultiButtonListener {
    void onButtonClick(int index);
}
