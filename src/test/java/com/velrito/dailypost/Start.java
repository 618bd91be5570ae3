package com.velrito.dailypost;

import android.view.View;
import android.widget.ListView;

import com.velrito.dailypost.fragments.TabFragment;
import com.velrito.dailypost.models.TopNewsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): runs the app the way its host does, with the stand-in news service, and
 * prints what the home screen shows. Asserts nothing and is left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Ui.launch();
        StringBuilder tabs = new StringBuilder("Tabs:");
        for (int i = 0; i < TabFragment.tabLayout.getTabCount(); i++) {
            tabs.append(" | ").append(TabFragment.tabLayout.getTabAt(i).getText());
        }
        System.out.println(tabs);
        View page = TabFragment.viewPager.getChildAt(0);
        Ui.waitFor(() -> page.findViewById(R.id.top_lay).getVisibility() == View.VISIBLE);
        String[] names = {"Top News", "Sports", "Business", "District", "Entertainment", "Nation"};
        int[] lists = {R.id.post_list, R.id.sports_list, R.id.business_list, R.id.health_list,
                R.id.entertainment_list, R.id.sciencetechnology_list};
        for (int s = 0; s < lists.length; s++) {
            System.out.println("== " + names[s]);
            ListView list = page.findViewById(lists[s]);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println("   " + ((TopNewsModel) list.getAdapter().getItem(i)).getPost_title());
            }
        }
    }
}
