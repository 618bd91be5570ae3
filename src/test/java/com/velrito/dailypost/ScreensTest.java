package com.velrito.dailypost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.async.future.Cancellable;
import com.koushikdutta.async.future.SimpleCancellable;
import com.koushikdutta.async.http.SimpleMiddleware;
import com.koushikdutta.ion.Ion;
import com.velrito.dailypost.constants.Constants;

import java.net.ConnectException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens behind the lists: city news, search, a story, its comments, sign-up, and offline. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    final Application app = RuntimeEnvironment.getApplication();

    SharedPreferences prefs() {
        return app.getSharedPreferences(Constants.PreferenceName, Context.MODE_PRIVATE);
    }

    Comment comments(String postId, String title) {
        Intent intent = new Intent(app, Comment.class).putExtra("Post_ID", postId).putExtra("Title", title);
        return Robolectric.buildActivity(Comment.class, intent).setup().get();
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void toastSays(String message) throws Exception {
        Ui.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cityListsItsPostsAndTheDropDownReloadsAnotherCity() throws Exception {
        Intent intent = new Intent(app, CityActivity.class).putExtra("catID", "1097").putExtra("cattext", "Amritsar");
        CityActivity city = Robolectric.buildActivity(CityActivity.class, intent).setup().get();
        ListView rows = Ui.rows((ListView) city.findViewById(R.id.citydata_list));
        assertEquals("Amritsar", text(city, R.id.cities_text));
        assertEquals("Breaking: heavy rain closes highway near Amritsar", Ui.rowText(rows, 0, R.id.text));

        city.findViewById(R.id.cities_list).performClick();
        assertEquals(21, city.listViewList.getCount());
        assertEquals("Fazika", city.listViewList.getItemAtPosition(4));
        city.listViewList.performItemClick(null, 4, 4);
        Ui.waitFor(() -> Ui.rowText(rows, 0, R.id.text).contains("Fazilka"));
        assertEquals("Fazika", text(city, R.id.cities_text));
        assertFalse(city.popupWindowList.isShowing());
        HomeTest.tapOpensStory(rows, 0, "105");
    }

    @Test
    public void searchWithSpacesListsMatchingTitlesAndOpensStory() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search)).setText(" Punjab farmers ");
        search.findViewById(R.id.search_txt).performClick();
        ListView rows = Ui.rows((ListView) search.findViewById(R.id.search_list));
        assertEquals(2, rows.getCount());
        assertEquals("Trending: Punjab farmers adopt water saving plan", Ui.rowText(rows, 0, android.R.id.text1));
        assertTrue(search.findViewById(R.id.search_txt).isClickable());
        rows.performItemClick(null, 1, 1);
        Intent started = Ui.nextStarted();
        assertEquals(DetailNews.class.getName(), started.getComponent().getClassName());
        assertEquals("108", started.getStringExtra("post_ID"));
    }

    @Test
    public void failedSearchRequestShowsTheNetworkMessage() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search)).setText("mandis");
        SimpleMiddleware unreachable = new SimpleMiddleware() {
            @Override
            public Cancellable getSocket(GetSocketData data) {
                data.connectCallback.onConnectCompleted(new ConnectException("unreachable"), null);
                return new SimpleCancellable();
            }
        };
        Ion.getDefault(search).getHttpClient().insertMiddleware(unreachable);
        try {
            search.findViewById(R.id.search_txt).performClick();
            toastSays("NETWORK ERROR");
        } finally {
            Ion.getDefault(search).getHttpClient().getMiddleware().remove(unreachable);
        }
        assertNull(((ListView) search.findViewById(R.id.search_list)).getAdapter());
    }

    @Test
    public void searchAnswerThatFailsToParseShowsTheErrorAndAnEmptyList() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search)).setText("Punjab farmers");
        search.findViewById(R.id.search_txt).performClick();
        ListView rows = Ui.rows((ListView) search.findViewById(R.id.search_list));
        SimpleMiddleware reroute = Ui.reroute("search", "top_news");
        try {
            search.findViewById(R.id.search_txt).performClick();
            toastSays(Constants.ConnectionError);
        } finally {
            Ion.getDefault(search).getHttpClient().getMiddleware().remove(reroute);
        }
        assertEquals(0, rows.getCount());
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void storyShowsThePostAndOpensItsComments() throws Exception {
        Intent intent = new Intent(app, DetailNews.class).putExtra("post_ID", "139");
        DetailNews story = Robolectric.buildActivity(DetailNews.class, intent).setup().get();
        Ui.waitFor(() -> text(story, R.id.detail_title).length() > 0);
        assertEquals("Cricket: Punjab beats Delhi by six wickets", text(story, R.id.detail_title));
        assertEquals("2026-12-14 09:26:00", text(story, R.id.detail_date));
        assertEquals("Punjab chased the target with ten balls to spare.", text(story, R.id.detail_content));
        story.findViewById(R.id.comment_button).performClick();
        Intent started = Ui.nextStarted();
        assertEquals(Comment.class.getName(), started.getComponent().getClassName());
        assertEquals("139", started.getStringExtra("Post_ID"));
        assertEquals("Cricket: Punjab beats Delhi by six wickets", started.getStringExtra("Title"));
    }

    @Test
    public void commentsShowAndWithoutAUserPostingOpensLogin() throws Exception {
        Comment screen = comments("101", "Rain");
        ListView rows = Ui.rows((ListView) screen.findViewById(R.id.comment_list));
        assertEquals("Rain", text(screen, R.id.warning));
        assertEquals("Harpreet, 2026-12-15 09:10:00", Ui.rowText(rows, 0, android.R.id.text1));
        assertEquals("Stay safe everyone, the highway is still closed.", Ui.rowText(rows, 0, android.R.id.text2));
        ((EditText) screen.findViewById(R.id.commentbox)).setText("Drive slowly");
        screen.findViewById(R.id.commentbutton).performClick();
        assertEquals(Login.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    @Test
    public void signUpStoresTheUserAndTheCommentIsSentUnderTheirId() throws Exception {
        Comment screen = comments("102", "Bathinda rain");
        String name = "Reader" + System.nanoTime();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.email)).setText("reader@mail.example");
        login.findViewById(R.id.signup).performClick();
        Ui.waitFor(login::isFinishing);
        assertTrue(prefs().getString(Constants.USERID, "").length() > 1);
        assertEquals(name, prefs().getString(Constants.USERNAME, ""));
        assertEquals("reader@mail.example", prefs().getString(Constants.USEREMAIL, ""));

        ((EditText) screen.findViewById(R.id.commentbox)).setText("Roads are clear now");
        screen.findViewById(R.id.commentbutton).performClick();
        toastSays("your comment submitted successfully");
        ListView rows = Ui.rows((ListView) comments("102", "Bathinda rain").findViewById(R.id.comment_list));
        int last = rows.getCount() - 1;
        assertTrue(Ui.rowText(rows, last, android.R.id.text1).startsWith(name + ", "));
        assertEquals("Roads are clear now", Ui.rowText(rows, last, android.R.id.text2));
    }

    @Test
    public void signUpWithAnEmptyFieldShowsTheBlankCheck() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("Reader");
        login.findViewById(R.id.signup).performClick();
        Ui.waitFor(() -> true);
        assertEquals(Constants.BlankCheckMsg, ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", prefs().getString(Constants.USERID, ""));
    }

    @Test
    public void offlineScreensShowTheNetworkErrorAndSendNothing() throws Exception {
        Ui.offline();
        Intent intent = new Intent(app, CommonNewsList.class).putExtra("catID", "125");
        CommonNewsList list = Robolectric.buildActivity(CommonNewsList.class, intent).setup().get();
        assertEquals(Constants.NetworkError, ShadowToast.getTextOfLatestToast());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search)).setText("Punjab");
        ShadowToast.reset();
        search.findViewById(R.id.search_txt).performClick();
        assertEquals(Constants.NetworkError, ShadowToast.getTextOfLatestToast());
        assertTrue(search.findViewById(R.id.search_txt).isClickable());

        prefs().edit().putString(Constants.USERID, "1001").commit();
        Comment screen = comments("101", "Rain");
        ShadowToast.reset();
        screen.findViewById(R.id.commentbutton).performClick();
        assertEquals(Constants.NetworkError, ShadowToast.getTextOfLatestToast());
        assertNull(Ui.nextStarted());

        Thread.sleep(1000);
        Ui.waitFor(() -> true);
        assertNull(((ListView) list.findViewById(R.id.common_news_list)).getAdapter());
        assertNull(((ListView) search.findViewById(R.id.search_list)).getAdapter());
        assertNull(((ListView) screen.findViewById(R.id.comment_list)).getAdapter());
    }
}
