package com.ralroto.telsaiptv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import operator.OperatorServer;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Runs the app against the operator server's stand-in on a free port of this machine. */
public abstract class ServerTest {
    static final String USER = "viewer";
    static final String PASSWORD = "tv-2026";
    /**
     * One server for every test class in the JVM. It is started once and never stopped.
     */
    static OperatorServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            // Port 0 picks a free port. The data folder is relative to the working directory.
            server = new OperatorServer(0, new File("stubs/server/data"));
            // Set once, before any screen in these tests is created.
            System.setProperty("telsaiptv.server", "http://127.0.0.1:" + server.port() + "/v2/");
        }
    }

    /** Lets the main thread and the clock run until the condition holds (network answers come back on the main thread). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Ten seconds at most. Each round both sleeps in real time, for network threads, and
        // advances the main looper, for the callbacks they post.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Logs in through the launcher, as a user does. */
    static void logIn(String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((TextView) login.findViewById(R.id.username)).setText(USER);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    /** The next activity the app started, from any screen. */
    static Intent nextStarted() {
        // Takes the intent off the queue, and gives null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static AppSettings settings() {
        return new AppSettings(RuntimeEnvironment.getApplication());
    }

    /** Logs in with the right password, and leaves the home screen that the login opens unstarted. */
    static void loggedIn() throws Exception {
        logIn(PASSWORD);
        waitUntil(() -> settings().isLoggedIn());
        // Drops the home screen's intent so that a later nextStarted sees the test's own screen.
        nextStarted();
    }

    /** Logs in, then opens a screen and lets it load its data. */
    static <T extends Activity> T openLoaded(Class<T> screen) throws Exception {
        loggedIn();
        T activity = Robolectric.setupActivity(screen);
        // The latest dialog is the screen's wait dialog. It closes whether the load succeeds or is
        // refused.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /** The rows that a list shows, once laid out. */
    static List<View> rows(RecyclerView list) {
        // Exactly 1000 by 4000 px, enough for these short lists. Rows that would lie below 4000 px
        // are not laid out and so not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts that a list's rows show in their view textId. */
    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            TextView text = (TextView) row.findViewById(textId);
            // Rows without that view, such as the search row, are skipped.
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The title of the category row that holds focus once each row is bound again in place, as while the list scrolls. */
    @SuppressWarnings("unchecked")
    static String focusedTitleOnceBoundAgain(RecyclerView categories) {
        for (View row : rows(categories)) {
            RecyclerView.ViewHolder holder = categories.getChildViewHolder(row);
            // Binds each row again at its own position, as scrolling would.
            categories.getAdapter().bindViewHolder(holder, holder.getAdapterPosition());
        }
        return ((TextView) categories.getFocusedChild().findViewById(R.id.title)).getText().toString();
    }

    /** Clicks the category row that shows this title. */
    static void clickCategory(RecyclerView categories, String title) {
        for (View row : rows(categories)) {
            TextView text = (TextView) row.findViewById(R.id.title);
            if (text != null && text.getText().toString().equals(title)) {
                // Every row with a matching title is clicked. No match clicks nothing.
                row.performClick();
            }
        }
    }

    /** Types into the search row. */
    static void search(RecyclerView categories, String text) {
        ((TextView) rows(categories).get(0).findViewById(R.id.search)).setText(text);
    }

    /** A finger's tap on a cell of the grid. */
    static void tap(RecyclerView grid, int position) {
        View cell = rows(grid).get(position);
        // The cell's centre, in the grid's coordinates, since left and top are relative to the
        // parent.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down, well inside the long-press timeout, so the grid's touch
        // listener sees a single tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
