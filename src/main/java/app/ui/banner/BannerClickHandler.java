/*
 * Banner tap action: dismisses the banner, then passes the thread id it was built with to
 * ChatWindow.openChat.
 */
package app.ui.banner;

import com.fendavia.meetin.chat.ChatWindow;

class BannerClickHandler implements DismissCallback {
    final RecommendMatchBanner owner;

    final String content;

    BannerClickHandler(RecommendMatchBanner owner, String content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void onAction() {
        owner.dismiss();
        ChatWindow.openChat(content);
    }
}
