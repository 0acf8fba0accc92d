/*
 * Process-wide singleton list of activities. Callers add and remove activities, and insertion
 * order alone decides which one is on top. finishAll asks every tracked activity to finish and
 * then empties the list.
 */
package com.valnofen.wodegame.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities in the order they were created; the last one is on top.
 */
public class ActivityTracker {
    private static final ActivityTracker instance = new ActivityTracker();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity getTopActivity() {
        // Returns null when nothing is tracked.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishAll() {
        // Iterates a copy so a removeActivity call made during finishing cannot disturb the loop;
        // clear() then empties the list whether or not the activities removed themselves.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
