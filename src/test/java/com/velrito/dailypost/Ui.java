package com.velrito.dailypost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.async.http.SimpleMiddleware;
import com.koushikdutta.ion.Ion;
import com.velrito.dailypost.fragments.TabFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The tests' one shared helper: starts the launcher activity as the platform does and waits for
 * the stand-in news service's answers by idling the main looper, bounded.
 */
final class Ui {
    private Ui() {
    }

    /** Idles the main looper until the condition holds; fails after 20 seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(50);
        }
    }

    /** The activity that the manifest's launcher entry names, started and resumed. */
    @SuppressWarnings("unchecked")
    static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        TabFragment.viewPager = null;
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> TabFragment.viewPager != null && TabFragment.tabLayout.getTabCount() == 6);
        return activity;
    }

    /** Waits until the list shows rows. */
    static ListView rows(ListView list) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** The text that row {@code position} of the list shows in its view {@code textId}. */
    static String rowText(ListView list, int position, int textId) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    /** The next activity that the app started. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Takes the network away, as the platform reports it, and returns the one it took. */
    static NetworkInfo offline() {
        return online(null);
    }

    /** Gives the platform this active network; returns the one it had. */
    static NetworkInfo online(NetworkInfo network) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo had = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(network);
        return had;
    }

    /**
     * Sends the app's requests for one path of the stand-in news service to another of its paths,
     * whose answer lacks what the screen reads. Remove it with {@code getMiddleware().remove}.
     */
    static SimpleMiddleware reroute(String from, String to) {
        SimpleMiddleware middleware = new SimpleMiddleware() {
            @Override
            public void onRequest(OnRequestData data) {
                try {
                    Field uri = AsyncHttpRequest.class.getDeclaredField("uri");
                    uri.setAccessible(true);
                    uri.set(data.request, Uri.parse(data.request.getUri().toString().replace(from, to)));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        };
        Ion.getDefault(RuntimeEnvironment.getApplication()).getHttpClient().insertMiddleware(middleware);
        return middleware;
    }
}
