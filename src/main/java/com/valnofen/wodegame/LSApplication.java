/*
 * Runs once per process before any screen: it stores itself and a UserPreferences in static
 * fields, then starts push and the file downloader. The static getters return whatever onCreate
 * stored, so they give null if read before it runs. The instance methods read and write the guide
 * and new-message flags through that one shared preferences object.
 */
package com.valnofen.wodegame;

import android.app.Application;
import android.content.Context;

import com.valnofen.wodegame.common.UserPreferences;
import com.valnofen.wodegame.push.PushManager;

import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;

/**
 * The application: one instance, its context and the user preferences every screen shares.
 */
public class LSApplication extends Application {

    private static LSApplication instance;
    private static UserPreferences storage;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        storage = new UserPreferences(this);
        PushManager.initPush(this);
        FileDownloader.init(new FileDownloadConfiguration.Builder(this).build());
    }

    public static LSApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static UserPreferences getStorage() {
        return storage;
    }

    /**
     * The guide is shown on the first launch only.
     */
    public boolean isGuideNeeded() {
        // Guide-needed is the same stored flag as first-launch, so setGuideNeeded(false) marks the
        // first launch as over.
        return storage.isFirstLaunch();
    }

    public void setGuideNeeded(boolean needed) {
        storage.setFirstLaunch(needed);
    }

    public boolean hasNewMsg() {
        return storage.hasNewMsg();
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        storage.setHasNewMsg(hasNewMsg);
    }
}
