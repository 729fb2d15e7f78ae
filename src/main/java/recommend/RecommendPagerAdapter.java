package recommend;

import app.pager.ViewListAdapter;

import java.util.List;

/**
 * RecommendTab内的ViewPager的适配器
 */
class RecommendPagerAdapter extends ViewListAdapter {
    final RecommendTab tab;
    final String[] titles;

    RecommendPagerAdapter(RecommendTab tab, List viewList, String[] titles) {
        super(viewList);
        this.tab = tab;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
