/*
 * Base for Robolectric tests that run the real app against one ApiServerStandIn started in the
 * static initializer. The server's URL is published as a system property before any test touches
 * ApiClient. Before each test the tables, the logged-in user, open activities and EventBus are
 * reset. The helpers drive the main looper while OkHttp calls finish on their own threads: waitFor
 * polls a condition, letRequestsAnswer drains calls after each test, letAnswersQueue waits without
 * delivering, and texts and latestToast read the screen.
 */
package com.valnofen.wodegame;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valnofen.wodegame.entity.UserInfoEntity;
import com.valnofen.wodegame.manager.ActivityTracker;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.server.ApiServerStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app against the API server stand-in: one server for the run (ApiClient reads its
 * base URL once), its tables put back to the seed data and the app's singletons emptied before
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so one server serves the whole run and every subclass shares it.
     */
    protected static final ApiServerStandIn server;

    static {
        try {
            // A start failure becomes ExceptionInInitializerError, so the tests error out instead
            // of running without a server.
            server = ApiServerStandIn.start(null);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        // This sits in the static block rather than in @Before because it must be set before
        // anything creates ApiClient.
        System.setProperty("wodegame.base_url", server.baseUrl());
    }

    @Before
    public void resetAppAndServer() throws Exception {
        // Reset first, so data a test edited, such as a changed post title, is not seen by the
        // next one.
        server.reset();
        UserManager.getInstance().clearUserInfo();
        // Finishing tracked activities keeps screens from an earlier test from getting events or
        // showing dialogs in this one.
        ActivityTracker.getInstance().finishAll();
        // EventBus keeps its default bus in this private static field; nulling it makes getDefault
        // build a new bus, dropping subscribers left by earlier tests.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // ButterKnife's click debouncing is re-enabled by a posted task that an ended test drops.
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // Forcing it back to true keeps the first click of a test from being swallowed as a
        // repeated tap.
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** Lets the requests a test started answer within it, so that none lands in the next test. */
    @After
    public void letRequestsAnswer() throws Exception {
        // This is the same OkHttpClient the app's requests use, and its dispatcher counts calls
        // still running.
        OkHttpClient client = httpClient();
        // Each pass sleeps 50 ms and then runs the looper, so arrived answers reach this test's
        // screens; the 5 s cap bounds the wait even if calls remain.
        long end = System.currentTimeMillis() + 5000;
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        } while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end);
    }

    /** Waits, without running the main looper, until the requests in flight have answered and posted their results. */
    protected static void letAnswersQueue() throws Exception {
        OkHttpClient client = httpClient();
        long end = System.currentTimeMillis() + 5000;
        do {
            // Unlike letRequestsAnswer, this never idles the looper, so answers stay queued until
            // the test itself runs the looper.
            Thread.sleep(300);
        } while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end);
    }

    private static OkHttpClient httpClient() throws Exception {
        // retrofit is private in ApiClient; reflection reads it, and callFactory yields the client
        // the app's requests go through.
        Field field = ApiClient.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        return (OkHttpClient) ((Retrofit) field.get(ApiClient.getInstance())).callFactory();
    }

    /** Stores a seeded user with a fresh token, as a login would. */
    protected static UserInfoEntity login(String userId) {
        // The server's own JSON row is parsed, so the entity carries exactly the seeded fields.
        UserInfoEntity user = new Gson().fromJson(server.row("users", userId), UserInfoEntity.class);
        // The token comes from the server so authenticated requests pass; ApiEnvelopeTest calls
        // server.reset afterwards to make the stored token unknown.
        user.setToken(server.tokenFor(userId));
        UserManager.getInstance().setUserInfo(user);
        return user;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Each pass idles the looper, checks the condition, then sleeps 20 ms so network threads
        // can progress, for at most 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in 10 s");
    }

    /** The text of the latest toast: ToastUtils shows it in its own view (tv_toast_msg). */
    protected static String latestToast() {
        // Idling first runs a pending show call, so the toast read below is the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // Null means no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /** The texts of the shown TextViews with this id under root, in layout order. */
    protected static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<String> found) {
        // A view that is invisible or gone prunes its whole subtree, so only texts on screen are
        // reported.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id && view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in index order, which gives layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
