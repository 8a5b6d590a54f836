/*
 * Supplies the reward screen's two leaderboard tabs to a ViewPager. FragmentPagerAdapter calls
 * getItem only when it holds no fragment for a position yet, and each such call builds a new one.
 */
package app.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The reward screen's two leaderboards: tab 0 Paytm, tab 1 PayPal.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {
    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the second leaderboard, so getCount must stay at 2.
        return position == 0 ? new PaytmLeaderboardFragment() : new PaypalLeaderboardFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
