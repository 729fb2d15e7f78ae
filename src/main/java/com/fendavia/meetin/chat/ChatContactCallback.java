/*
 * Handles the result of the profile request that ChatWindow starts in onShow. It rebuilds the
 * window's profile from the returned bundle, pushes it to the conversation view when one exists,
 * and retitles the page with the bundle's name.
 */
package com.fendavia.meetin.chat;

import com.fendavia.meetin.contact.ContactResultListener;
import com.fendavia.meetin.profile.Profile;

import app.model.Bundle2;

class ChatContactCallback implements ContactResultListener {

    final ChatWindow window;

    ChatContactCallback(ChatWindow chatWindow) {
        window = chatWindow;
    }

    @Override
    public void onResult(Bundle2 resultBundle) {
        // Cleared first so that ChatWindow.onHide does not finish a request that has already
        // completed.
        window.contactRequest = null;
        window.profile = new Profile(resultBundle);
        if (window.conversationView != null) {

            window.conversationView.refresh();
            window.conversationView.setProfile(window.profile);
        }
        window.pageConfig.setTitle(resultBundle.getName());
        window.getPageManager().applyTitleBarConfig(window.pageConfig);
    }
}
