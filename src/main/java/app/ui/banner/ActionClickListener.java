/*
 * Click listener for the banner's trailing icon; a tap dismisses the owning banner.
 */
package app.ui.banner;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final ActionBanner owner;

    ActionClickListener(ActionBanner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
