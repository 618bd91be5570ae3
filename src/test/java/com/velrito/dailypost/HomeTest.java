package com.velrito.dailypost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.velrito.dailypost.fragments.TabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherShowsSixTabsAndFillsTopNewsSections() throws Exception {
        Ui.launch();
        String[] titles = {"Top News", "Trending", "LifeStyle", "Videos", "Religion", "NRI"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], TabFragment.tabLayout.getTabAt(i).getText().toString());
        }
        View page = TabFragment.viewPager.getChildAt(0);
        int[] lists = {R.id.post_list, R.id.sports_list, R.id.business_list, R.id.health_list,
                R.id.entertainment_list, R.id.sciencetechnology_list};
        Ui.waitFor(() -> page.findViewById(R.id.top_lay).getVisibility() == View.VISIBLE);
        for (int id : lists) {
            assertTrue(((ListView) page.findViewById(id)).getAdapter().getCount() >= 2);
        }
    }
}
