/*
 * Supplies a fixed list of page views to a ViewPager and gives each page the title at the same
 * position in a parallel array.
 */
package recommend;

import com.fendavia.meetin.ui.widget.ViewPagerAdapter;

import java.util.List;

/**
 * RecommendTab内的ViewPager的适配器
 */
class RecommendPagerAdapter extends ViewPagerAdapter {
    final RecommendTab tab;
    final String[] titles;

    RecommendPagerAdapter(RecommendTab tab, List viewList, String[] titles) {
        views.addAll(viewList);
        this.tab = tab;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes the array directly, so titles must have at least as many entries as
        // there are views; otherwise this throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
