/*
 * Pager adapter that serves a fixed list of fragments, with a matching array of tab titles, by
 * position. As with any FragmentStatePagerAdapter, fragments of pages that are off screen may be
 * destroyed with their state saved.
 */
package fit.hplus.hplusfit.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmentList;
    private String[] mTabTitle;

    public BaseFragmentPagerAdapter(List<Fragment> list, String[] tabTitle, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mFragmentList = list;
        this.mTabTitle = tabTitle;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mTabTitle needs at least as many entries as the fragment list, or this index throws.
        return mTabTitle[position];
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }
}
