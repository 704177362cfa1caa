/*
 * Supplies a fixed pager of three welcome pages, each built from a string resource id listed in
 * PAGES.
 */
package mivo.tv.video.ui.splash.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mivo.tv.video.R;

/**
 * The welcome pages under the splash pager, each a short text.
 */
public class MivoSectionsPagerAdapter extends FragmentPagerAdapter {

    private static final int[] PAGES = {R.string.welcome_watch, R.string.welcome_download, R.string.welcome_login};

    public MivoSectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Builds a new fragment that carries only the resource id; FragmentPagerAdapter calls this
     * only for positions it has not created yet.
     */
    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putInt(WelcomeFragment.ARG_TEXT, PAGES[position]);
        WelcomeFragment fragment = new WelcomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    /**
     * Public and static so the framework can recreate it by class name without an enclosing
     * instance.
     */
    public static class WelcomeFragment extends Fragment {
        static final String ARG_TEXT = "text";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView textView = new TextView(getActivity());
            textView.setGravity(Gravity.CENTER);
            // The size is in scaled pixels.
            textView.setTextSize(20);
            // The int overload turns the stored resource id into its text.
            textView.setText(getArguments().getInt(ARG_TEXT));
            return textView;
        }
    }
}
