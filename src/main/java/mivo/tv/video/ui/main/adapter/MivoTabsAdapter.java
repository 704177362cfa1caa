/*
 * Pager adapter over main fragments that can be narrowed to a single tab by title. addFragment
 * fills mFragmentListFiltered, which backs getCount and getItem. The first call to
 * selectedFragment snapshots that list into mFragmentList as the full set, and each later filter
 * rebuilds the filtered list from that snapshot. Fragments added after that first call go only
 * into the filtered list.
 */
package mivo.tv.video.ui.main.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mivo.tv.video.ui.main.MivoMainFragment;

/**
 * Adapter for tab view fragment
 */
public class MivoTabsAdapter extends FragmentStatePagerAdapter {

    /**
     * Full set of fragments; it stays empty until the first selectedFragment call copies the
     * filtered list into it.
     */
    private final List<MivoMainFragment> mFragmentList = new ArrayList<>();
    private final List<MivoMainFragment> mFragmentListFiltered = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public MivoTabsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public MivoMainFragment getItem(int position) {
        MivoMainFragment fragment = null;
        // An out-of-range position yields null instead of throwing, so getPageTitle then returns a
        // null title.
        try {
            fragment = mFragmentListFiltered.get(position);
        } catch (Exception e) { }
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragmentListFiltered.size();
    }

    public void addFragment(MivoMainFragment fragment, String title) {
        mFragmentListFiltered.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        MivoMainFragment fragment = getItem(position);
        return fragment == null ? null : fragment.getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
        // because filtering changes which fragment sits at each position.
        return POSITION_NONE;
    }

    @SuppressLint("DefaultLocale")
    public boolean selectedFragment(String titleTab) {
        if (mFragmentListFiltered == null) {
            return false;
        } else {
            if (mFragmentList.isEmpty()) {
                mFragmentList.addAll(mFragmentListFiltered);
            }
            mFragmentListFiltered.clear();
            // An empty title restores the full set. Otherwise only the first fragment whose title
            // matches ignoring case is kept, so "news" matches "News". If nothing matches,
            // getCount becomes 0. titleTab must not be null because equalsIgnoreCase is called on
            // it.
            if (!titleTab.equalsIgnoreCase("")) {
                for (MivoMainFragment fragment : mFragmentList) {
                    if (fragment != null && fragment.getTitle().equalsIgnoreCase(titleTab)) {
                        mFragmentListFiltered.add(fragment);
                        break;
                    }
                }
            } else {
                mFragmentListFiltered.addAll(mFragmentList);
            }
            notifyDataSetChanged();
        }
        return true;
    }
}
