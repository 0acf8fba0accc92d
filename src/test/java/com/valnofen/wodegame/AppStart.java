/*
 * Runs the first launch end to end under Robolectric. It resolves the launcher Intent, advances
 * the main looper past the splash delay, and builds each next activity by hand from the Intent its
 * predecessor recorded. The home data comes from the test server on other threads, so waitFor
 * drives the looper until every home section has text. It then prints the tab labels, banners,
 * comments, topics and post titles, and fails only when no post title is shown.
 */
package com.valnofen.wodegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.valnofen.wodegame.ui.activity.GuideActivity;
import com.valnofen.wodegame.ui.activity.MainActivity;
import com.valnofen.wodegame.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The start, as a user sees it: the launcher's activity from the manifest (SplashActivity), its
 * delay, the first-run guide, then the main screen's home tab with the server stand-in's
 * recommendations and posts.
 * The README's start command runs this class and shows what it prints.
 */
public class AppStart extends AppTestBase {

    @Test
    public void launcherReachesTheHomeTabWithTheLatestPosts() {
        // Grants storage write access before any activity starts, so code that checks this
        // permission finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs create, start, postCreate, resume and visible in order.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // idleFor moves the main looper's clock forward 3 seconds and runs every task due by then,
        // including the splash's delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Robolectric records started Intents instead of launching them, so each following screen
        // is built from the recorded Intent.
        Intent guideIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.btn_start).performClick();

        Intent mainIntent = shadowOf(guide).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().visible().get();
        View home = main.findViewById(R.id.fragment_layout);
        // All four sections must have text before reading, because one section being filled says
        // nothing about the others.
        waitFor(() -> !texts(home, R.id.tv_title).isEmpty() && !texts(home.findViewById(R.id.ll_home_banners), R.id.tv_name).isEmpty()
                && !texts(home.findViewById(R.id.ll_home_players), R.id.tv_name).isEmpty()
                && !texts(home.findViewById(R.id.ll_home_topics), R.id.tv_name).isEmpty());

        List<String> titles = texts(home, R.id.tv_title);
        // Each tab is looked up by its id under rg_bottom, so every join reads one tab's label.
        System.out.println("Bottom tabs: " + String.join(" | ", texts(main.findViewById(R.id.rg_bottom), R.id.rb_home))
                + " | " + String.join(" | ", texts(main.findViewById(R.id.rg_bottom), R.id.rb_group))
                + " | " + String.join(" | ", texts(main.findViewById(R.id.rg_bottom), R.id.rb_rank))
                + " | " + String.join(" | ", texts(main.findViewById(R.id.rg_bottom), R.id.rb_personal_center)));
        System.out.println("Home tab, banners: " + String.join(" | ", texts(home.findViewById(R.id.ll_home_banners), R.id.tv_name)));
        System.out.println("Players' comments:");
        for (String comment : texts(home.findViewById(R.id.ll_home_players), R.id.tv_name)) {
            // A comment entry's text spans two lines; joining them with ': ' prints each entry on
            // one line.
            System.out.println("  " + comment.replace("\n", ": "));
        }
        System.out.println("Topics: " + String.join(" | ", texts(home.findViewById(R.id.ll_home_topics), R.id.tv_name)));
        System.out.println("Home tab, latest posts:");
        for (String title : titles) {
            System.out.println("  " + title);
        }
        assertFalse(titles.isEmpty());
    }
}
