/*
 * Relays the end of a title-bar animation to PageManager.onPageAnimationEnd with the action and
 * enter flag fixed at construction, the same call WindowPageListener.onStateChange makes.
 */
package com.fendavia.meetin.main.window;

import com.fendavia.meetin.ui.titlebar.OnTitleBarAnimationEndListener;

class TitleBarClickAction implements OnTitleBarAnimationEndListener
{
    final PageManager container;
    final byte action;
    final boolean enterPage;

    TitleBarClickAction(PageManager container, byte action, boolean enterPage)
    {
        this.container = container;
        this.action = action;
        this.enterPage = enterPage;
    }

    @Override
    public void onEnd()
    {
        container.onPageAnimationEnd(action, enterPage);
    }
}
