/*
 * Simulates a JPush "notification opened" broadcast and checks which activity the app starts from
 * its JSON extras. While the app runs, a game or post type opens that screen directly. An unknown
 * type or unparseable JSON starts nothing. With no running processes, the push goes to the splash,
 * which hands it to the main screen, which then opens the post.
 */
package com.valnofen.wodegame.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.LSApplication;
import com.valnofen.wodegame.ui.activity.MainActivity;
import com.valnofen.wodegame.ui.activity.SplashActivity;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

public class JPushReceiverTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends an opened notification with these extras as JPush would, and returns what it started. */
    private Intent openNotification(String extras) {
        // The action and the app-package category are what the receiver must match for the
        // broadcast to reach it.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.addCategory(app.getPackageName());
        push.putExtra("cn.jpush.android.EXTRA", extras);
        app.sendBroadcast(push);
        // Delivery is queued on the main looper, so it must be idled before anything is started.
        shadowOf(Looper.getMainLooper()).idle();
        // This is null when nothing was started, which is what the null assertions below rely on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationOpensTheGameOrPostWhileTheAppRuns() {
        Intent game = openNotification("{\"type\":\"game\",\"gameId\":\"3\"}");
        assertEquals(GameHomeActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("3", game.getStringExtra("key_game_id"));

        Intent post = openNotification("{\"type\":\"post\",\"postId\":\"10\"}");
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("10", post.getStringExtra("key_post_id"));

        // A "web" type is not routed, and "{type:game," fails to parse. Neither starts an
        // activity.
        assertNull(openNotification("{\"type\":\"web\",\"postId\":\"10\"}"));
        assertNull(openNotification("{type:game,"));
    }

    @Test
    public void openedNotificationGoesThroughTheSplashWhenTheAppIsNotRunning() {
        // An empty process list makes the receiver treat the app as not running, so it routes
        // through the splash.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        // Storage is granted and the guide turned off so that the splash goes straight to the main
        // screen and asks nothing.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LSApplication.getInstance().setGuideNeeded(false);

        Intent splashIntent = openNotification("{\"type\":\"post\",\"postId\":\"10\"}");
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // Three seconds are idled to pass the splash's delay before it starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent mainIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // The main screen starts the post during setup, from the push data forwarded by the
        // splash.
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("10", post.getStringExtra("key_post_id"));
    }
}
