/*
 * Hosts six news fragments in a swipeable ViewPager with a tab strip above it. Each page fragment
 * is created once as a field, and the adapter hands back those same instances, so onPageSelected
 * can call load methods on them directly. Selecting pages 1 to 5 while online triggers that page's
 * fetch; page 0 is never fetched from here. The tab layout and pager are static and are replaced
 * each time the view is created.
 */
package com.velrito.dailypost.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velrito.dailypost.R;
import com.velrito.dailypost.constants.Constants;
import com.velrito.dailypost.utils.Utils;

public class TabFragment extends Fragment {
    /**
     * Static, so every TabFragment instance shares these, and the most recent onCreateView
     * overwrites them.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Page count reported by getCount; it must stay within the six cases in getItem, because any
     * extra position would get null from getItem.
     */
    public static int int_items = 6 ;

    /**
     * Created along with this fragment and returned by getItem, which keeps the references used in
     * onPageSelected pointing at the pager's pages.
     */
    TopNews topNews = new TopNews();
    Trending trending = new Trending();
    Brief brief = new Brief();
    Videos videos = new Videos();
    Religion religion = new Religion();
    LifeStyle lifeStyle = new LifeStyle();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab_layout, null);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than in the activity.
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

        // Posting defers setupWithViewPager until after the current message finishes, instead of
        // running it during view creation.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, swiping to position 4 while online calls religion.getData(), and
                // position 0 matches no branch, so nothing is fetched.
                if (Utils.isConnectingToInternet(getActivity())) {
                    if (viewPager.getCurrentItem() == 1) {
                        trending.getData();
                    }
                    if (viewPager.getCurrentItem() == 2) {
                        brief.getBriefData();
                    }
                    if (viewPager.getCurrentItem() == 3) {
                        videos.getData();
                    }
                    if (viewPager.getCurrentItem() == 4) {
                        religion.getData();
                    }
                    if (viewPager.getCurrentItem() == 5) {
                        lifeStyle.getData();
                    }
                } else {
                    Toast.makeText(getActivity(), Constants.NetworkError, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        return view;
    }

    class MyAdapter extends FragmentPagerAdapter {
        FragmentManager manager;

        public MyAdapter(FragmentManager fm) {
            super(fm);
            manager = fm;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return topNews;

                case 1:
                    return trending;
                case 2:
                    return brief;
                case 3:
                    return videos;
                case 4:
                    return religion;
                case 5:
                    return lifeStyle;

            }
            // Any position outside 0 to 5 falls through to null.
            return null;
        }

        @Override
        public int getCount() {
            return int_items;
        }

        /**
         * This method returns the title of the tab according to the position.
         */
        @Override
        public CharSequence getPageTitle(int position) {

            // Labels are chosen by position alone, separately from getItem, so reordering pages
            // means editing both switches together.
            switch (position) {
                case 0:
                    return "Top News";
                case 1:
                    return "Trending";
                case 2:
                    return "LifeStyle";
                case 3:
                    return "Videos";
                case 4:
                    return "Religion";
                case 5:
                    return "NRI";
            }
            return null;
        }


    }
}
