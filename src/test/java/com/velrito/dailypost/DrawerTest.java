/*
 * Robolectric tests that launch the home screen through Ui, tap drawer and sub-menu rows with
 * performItemClick, and check the class and catID extra of the next started intent. tap returns
 * whatever Ui.nextStarted gives after the click, so a tap that starts nothing is checked with
 * assertNull. Each test launches its own activity, and the last one follows Settings into
 * ManageNotification.
 */
package com.velrito.dailypost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's drawer, its sub-menus and the toolbar's icons. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Passes a null view and uses the position as the id, which is enough for click listeners that
     * read only the position.
     */
    static Intent tap(ListView list, int position) {
        list.performItemClick(null, position, position);
        return Ui.nextStarted();
    }

    static void assertOpens(Intent started, Class<?> screen, String catID) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(catID, started.getStringExtra("catID"));
    }

    @Test
    public void drawerHomeClosesAndCategoriesOpenTheirNewsList() throws Exception {
        MainActivity home = (MainActivity) Ui.launch();
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        ListView items = home.findViewById(R.id.drawer_item);
        // The label at position 7 is checked first, so the position-based taps below index the
        // expected order.
        assertEquals("Health & Fitness", items.getItemAtPosition(7));
        drawer.openDrawer(Gravity.START, false);
        assertNull(tap(items, 0));
        // Robolectric draws no frames: computeScroll moves the closing drawer as a frame would.
        Ui.waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(Gravity.START);
        });
        // Pairs of drawer position and expected catID: tapping position 1 must start
        // CommonNewsList with catID 125, position 2 with 62, and so on.
        String[][] categories = {{"1", "125"}, {"2", "62"}, {"3", "34"}, {"5", "94"}, {"7", "56"}};
        for (String[] c : categories) {
            assertOpens(tap(items, Integer.parseInt(c[0])), CommonNewsList.class, c[1]);
        }

        Intent breaking = new Intent(home, CommonNewsList.class).putExtra("catID", "125");
        // setup drives the activity through create, start and resume, so the list's own load runs
        // as it would on screen.
        CommonNewsList list = Robolectric.buildActivity(CommonNewsList.class, breaking).setup().get();
        ListView rows = Ui.rows((ListView) list.findViewById(R.id.common_news_list));
        assertEquals("Breaking: heavy rain closes highway near Amritsar", Ui.rowText(rows, 0, R.id.text));
        HomeTest.tapOpensStory(rows, 2, "103");
        list.findViewById(R.id.back_button).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void subMenuLabelsOpenTheirCategoryAtTheSamePosition() throws Exception {
        MainActivity home = (MainActivity) Ui.launch();
        ListView items = home.findViewById(R.id.drawer_item);
        ListView sub = home.findViewById(R.id.subMenu);
        View subLayout = home.findViewById(R.id.submenu_lay);

        // Position 6 opens a sub-menu instead of an activity, which makes submenu_lay visible.
        assertNull(tap(items, 6));
        assertEquals(View.VISIBLE, subLayout.getVisibility());
        assertEquals("Bollywood", sub.getItemAtPosition(2));
        assertOpens(tap(sub, 0), CommonNewsList.class, "32");
        assertOpens(tap(sub, 2), CommonNewsList.class, "31");
        // These taps only switch the sub-menu's contents, so their return value is ignored and
        // sub-menu position 0 then maps to a new category.
        tap(items, 8);
        assertOpens(tap(sub, 0), CommonNewsList.class, "57");
        tap(items, 9);
        assertOpens(tap(sub, 0), CommonNewsList.class, "13394");

        // Position 4 fills the sub-menu with 21 cities. A city tap starts CityActivity with the
        // city's ID as catID and its name as cattext.
        tap(items, 4);
        assertEquals(21, sub.getCount());
        Intent amritsar = tap(sub, 0);
        assertOpens(amritsar, CityActivity.class, "1097");
        assertEquals("Amritsar", amritsar.getStringExtra("cattext"));
        Intent fazika = tap(sub, 4);
        assertOpens(fazika, CityActivity.class, "5350");
        assertEquals("Fazika", fazika.getStringExtra("cattext"));
        Intent firozpur = tap(sub, 5);
        assertOpens(firozpur, CityActivity.class, "17239");
        assertEquals("Firozpur", firozpur.getStringExtra("cattext"));

        // Going back to position 0 hides the sub-menu again.
        tap(items, 0);
        assertEquals(View.GONE, subLayout.getVisibility());
    }

    @Test
    public void toolbarOpensSearchAndSettingsWhichOpensManageNotification() throws Exception {
        MainActivity home = (MainActivity) Ui.launch();
        home.findViewById(R.id.search_bar).performClick();
        assertEquals(SearchActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        home.findViewById(R.id.settings_icon).performClick();
        Intent settings = Ui.nextStarted();
        assertEquals(Settings.class.getName(), settings.getComponent().getClassName());

        // The Settings intent from the home screen is reused to build the real Settings, whose one
        // entry is then clicked.
        Settings screen = Robolectric.buildActivity(Settings.class, settings).setup().get();
        screen.findViewById(R.id.manage_notification).performClick();
        Intent manage = Ui.nextStarted();
        assertEquals(ManageNotification.class.getName(), manage.getComponent().getClassName());
        ManageNotification notifications = Robolectric.buildActivity(ManageNotification.class, manage).setup().get();
        assertFalse(notifications.isFinishing());
        // A content view with children shows that ManageNotification inflated its layout instead
        // of finishing at once.
        assertTrue(((android.view.ViewGroup) notifications.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
