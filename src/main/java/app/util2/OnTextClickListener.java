/*
 * Receives the tapped view when a LinkSpan or CallbackSpan is clicked.
 */
package app.util2;

import android.view.View;

public interface OnTextClickListener {

    public void onTextClick(View view);
}
