/*
 * Robolectric tests of the home screen's tabs, reached through TabFragment's static viewPager and
 * tabLayout. Each test launches the activity through Ui, waits on conditions with Ui.waitFor and
 * reads rows through Ui.rowText. tapOpensStory is shared with DrawerTest. Network state is
 * switched with Ui.offline and Ui.online. One test adds middleware to the shared default Ion
 * client, which must be removed afterwards so that later requests are unaffected.
 */
package com.velrito.dailypost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.koushikdutta.async.http.SimpleMiddleware;
import com.koushikdutta.ion.Ion;
import com.velrito.dailypost.constants.Constants;
import com.velrito.dailypost.fragments.TabFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home screen's tabs: Top News and its refresh, the five other tabs, and opening a story. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The six list ids of the Top News page, in the order the refresh test compares their counts.
     */
    static final int[] SECTIONS = {R.id.post_list, R.id.sports_list, R.id.business_list, R.id.health_list,
            R.id.entertainment_list, R.id.sciencetechnology_list};

    View topNews() throws Exception {
        Ui.launch();
        View page = TabFragment.viewPager.getChildAt(0);
        // The test treats a visible top_lay as the Top News page having loaded.
        Ui.waitFor(() -> page.findViewById(R.id.top_lay).getVisibility() == View.VISIBLE);
        return page;
    }

    /** Selects a tab and waits for its list to fill. */
    ListView tab(int position, int listId) throws Exception {
        Activity activity = Ui.launch();
        // viewPager is static, so it is read only after Ui.launch has created the screen.
        TabFragment.viewPager.setCurrentItem(position);
        return Ui.rows((ListView) activity.findViewById(listId));
    }

    static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // setRefreshing(true) does not call the listener, so the private listener field is read by
        // reflection and called as a real pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Returns only once the refresh handler has turned the spinner off, so later assertions
        // see the reloaded lists.
        Ui.waitFor(() -> !swipe.isRefreshing());
    }

    /**
     * Taps a row: the story opens for that post and the row shows as seen. Scrolled through a short
     * window, every recycled row keeps its position's layout and only the tapped row shows as seen.
     */
    static void tapOpensStory(ListView list, int position, String postId) {
        list.performItemClick(null, position, position);
        Intent started = Ui.nextStarted();
        assertEquals(DetailNews.class.getName(), started.getComponent().getClassName());
        assertEquals(postId, started.getStringExtra("post_ID"));
        // A fresh getView with no convertView must already show seen, so the state does not depend
        // on a reused view.
        assertEquals(View.VISIBLE, list.getAdapter().getView(position, null, list).findViewById(R.id.seen).getVisibility());
        // A fixed viewport of 480 by 200 px holds only a few rows, so scrolling forces rows to be
        // recycled.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
        // Scrolls 40 px a step, for at most 100 steps or 4000 px, until the last row is visible.
        // The final assertion fails if 4000 px is not enough.
        for (int step = 0; step < 100 && list.getLastVisiblePosition() < list.getCount() - 1; step++) {
            list.scrollListBy(40);
            for (int i = 0; i < list.getChildCount(); i++) {
                int row = list.getFirstVisiblePosition() + i;
                View seen = list.getChildAt(i).findViewById(R.id.seen);
                // Each child on screen must have a seen view exactly when a fresh row at the same
                // position has one, which catches a recycled row of another layout.
                assertEquals(list.getAdapter().getView(row, null, list).findViewById(R.id.seen) == null, seen == null);
                // Example: with position 2 tapped, rows 0, 1 and 3 must show GONE and row 2
                // VISIBLE, whichever view each was recycled from.
                if (seen != null) assertEquals(row == position ? View.VISIBLE : View.GONE, seen.getVisibility());
            }
        }
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
    }

    @Test
    public void launcherShowsSixTabsAndFillsTopNewsSections() throws Exception {
        View page = topNews();
        String[] titles = {"Top News", "Trending", "LifeStyle", "Videos", "Religion", "NRI"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], TabFragment.tabLayout.getTabAt(i).getText().toString());
        }
        for (int id : SECTIONS) {
            // At least two rows in every section shows that each section received data.
            assertTrue(((ListView) page.findViewById(id)).getAdapter().getCount() >= 2);
        }
        ListView top = page.findViewById(R.id.post_list);
        assertEquals("Breaking: heavy rain closes highway near Amritsar", Ui.rowText(top, 0, R.id.news_txt));
        assertEquals("Cricket: Punjab beats Delhi by six wickets",
                Ui.rowText((ListView) page.findViewById(R.id.sports_list), 0, R.id.news_txt));
    }

    @Test
    public void pullToRefreshRefillsTopNewsInPlace() throws Exception {
        View page = topNews();
        ListView top = page.findViewById(R.id.post_list);
        // The adapter and the first item are captured before the refresh to check that it refills
        // in place: the same adapter, new item objects and the same counts.
        Object adapter = top.getAdapter(), first = top.getAdapter().getItem(0);
        int[] counts = new int[SECTIONS.length];
        for (int i = 0; i < SECTIONS.length; i++) {
            counts[i] = ((ListView) page.findViewById(SECTIONS[i])).getAdapter().getCount();
        }
        pullToRefresh((SwipeRefreshLayout) page.findViewById(R.id.swipe_refresh_layout));
        assertSame(adapter, top.getAdapter());
        assertNotSame(first, top.getAdapter().getItem(0));
        for (int i = 0; i < SECTIONS.length; i++) {
            assertEquals(counts[i], ((ListView) page.findViewById(SECTIONS[i])).getAdapter().getCount());
        }
    }

    @Test
    public void topNewsRowOpensStoryAndShowsSeen() throws Exception {
        tapOpensStory((ListView) topNews().findViewById(R.id.post_list), 2, "103");
    }

    @Test
    public void pullToRefreshAfterAnOfflineStartFillsTopNewsAndBriefs() throws Exception {
        // offline returns the network to hand back to online later.
        NetworkInfo network = Ui.offline();
        Activity activity = Ui.launch();
        TabFragment.viewPager.setCurrentItem(2);
        Ui.waitFor(() -> true);
        Ui.online(network);
        pullToRefresh((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout));
        // The refresh after going online must fetch Top News itself, filling 8 rows even though
        // the launch loaded nothing.
        assertEquals(8, ((ListView) activity.findViewById(R.id.post_list)).getAdapter().getCount());
        pullToRefresh((SwipeRefreshLayout) activity.findViewById(R.id.brief_swipe));
        assertTrue(((ListView) activity.findViewById(R.id.brief_list)).getAdapter().getCount() > 0);
    }

    @Test
    public void trendingReloadThatFailsToParseShowsTheErrorAndAnEmptyList() throws Exception {
        ListView list = tab(1, R.id.trend_list);
        // reroute returns the middleware it installs on the shared default Ion client. The finally
        // block removes it so that later requests pass through unchanged.
        SimpleMiddleware reroute = Ui.reroute("cat_posts", "top_news");
        try {
            // Leaving tab 1 and returning to it triggers a reload. That reload gets the rerouted
            // response and must end in a ConnectionError toast.
            TabFragment.viewPager.setCurrentItem(0);
            TabFragment.viewPager.setCurrentItem(1);
            ScreensTest.toastSays(Constants.ConnectionError);
        } finally {
            Ion.getDefault(list.getContext()).getHttpClient().getMiddleware().remove(reroute);
        }
        // Both counts are checked, so the ListView itself has also been told of the emptied data.
        assertEquals(0, list.getCount());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void trendingTabListsCategory62() throws Exception {
        ListView list = tab(1, R.id.trend_list);
        assertEquals("Breaking: heavy rain closes highway near Amritsar", Ui.rowText(list, 0, R.id.text));
        tapOpensStory(list, 0, "101");
    }

    @Test
    public void lifeStyleTabListsBriefsAndRefreshReplacesThem() throws Exception {
        ListView list = tab(2, R.id.brief_list);
        int count = list.getAdapter().getCount();
        assertEquals("Breaking: heavy rain closes highway near Amritsar", Ui.rowText(list, 0, R.id.text));
        // The list's parent is its SwipeRefreshLayout. The refresh must replace the rows without
        // changing how many there are.
        pullToRefresh((SwipeRefreshLayout) list.getParent());
        assertEquals(count, list.getAdapter().getCount());
        tapOpensStory(list, 1, "102");
    }

    @Test
    public void videosTabListsVideoPosts() throws Exception {
        ListView list = tab(3, R.id.videos_list);
        assertEquals("Video: festival lights over Patiala at night", Ui.rowText(list, 0, R.id.videos_txt));
        list.performItemClick(null, 0, 0);
        // For the video row, only the post_ID of the started intent is checked.
        assertEquals("115", Ui.nextStarted().getStringExtra("post_ID"));
    }

    @Test
    public void religionTabListsCategory16280() throws Exception {
        ListView list = tab(4, R.id.latest_list);
        assertEquals("Thousands visit the Golden Temple on Gurpurab", Ui.rowText(list, 0, R.id.text));
        tapOpensStory(list, 0, "111");
    }

    @Test
    public void nriTabListsCategory63() throws Exception {
        ListView list = tab(5, R.id.lifestyle_list);
        assertEquals("Trending: students from Fazilka win robotics contest abroad", Ui.rowText(list, 0, R.id.text));
        tapOpensStory(list, 0, "105");
    }

    @Test
    public void offlineTopNewsAndTabsShowNetworkErrorAndSendNothing() throws Exception {
        Ui.offline();
        Activity activity = Ui.launch();
        assertEquals(Constants.NetworkError, ShadowToast.getTextOfLatestToast());
        ListView top = activity.findViewById(R.id.post_list);
        TabFragment.viewPager.setCurrentItem(1);
        // Toasts are cleared first to prove that the NetworkError seen next comes from selecting
        // the Trending tab, not from the launch.
        ShadowToast.reset();
        Ui.waitFor(() -> Constants.NetworkError.equals(ShadowToast.getTextOfLatestToast()));
        // The sleep and the final wait give any started request time to complete, so null adapters
        // show that nothing was fetched.
        Thread.sleep(500);
        Ui.waitFor(() -> true);
        assertNull(top.getAdapter());
        assertNull(((ListView) activity.findViewById(R.id.trend_list)).getAdapter());
        top.performItemClick(null, 0, 0);
        // With no adapter set, a row tap starts nothing.
        assertNull(Ui.nextStarted());
    }
}
