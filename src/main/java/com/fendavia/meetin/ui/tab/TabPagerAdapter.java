/*
 * Feeds TabPagerLayout's holder list to the ViewPager: each page position maps to the TabPage at
 * the same index, which is opened on demand, and its container view doubles as the page key.
 * Destroying a page resets the holder, so scrolling back opens it again with a higher open count.
 */
package com.fendavia.meetin.ui.tab;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class TabPagerAdapter extends PagerAdapter {
    final TabPagerLayout owner;

    TabPagerAdapter(TabPagerLayout owner) {
        this.owner = owner;
    }//end TabPagerAdapter constructor

    @Override
    public int getCount() {
        return owner.viewHolders.size();
    }//end getCount method

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }//end isViewFromObject method

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final TabPage tabPage = (TabPage) owner.viewHolders.get(position);
        // onTabDestroy resets the holder, dropping its container and state before the view leaves
        // the pager.
        tabPage.onTabDestroy();
        container.removeView((View) object);
    }//end destroyItem method

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        TabPage tabPage = (TabPage) owner.viewHolders.get(position);
        // Only a holder reset to not-ready is opened; a loading or ready holder reuses its
        // existing container.
        if (tabPage.getState() == TabPage.STATE_NOT_READY) tabPage.open();

        ViewGroup view = tabPage.getContentView();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }//end instantiateItem method


}//end TabPagerAdapter class
