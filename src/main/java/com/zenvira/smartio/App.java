/*
 * Application subclass that publishes itself through a static accessor and builds the ConfigStore
 * at process start. App.get() returns null until onCreate runs, so ConfigStore.get and the
 * AppUtils helpers need it done first; channel, settings and versionChecked are left unset here.
 */
package com.zenvira.smartio;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import utils.ConfigStore;
import utils.DebugLog;

public class App extends Application {

    private static App instance;

    public static PackageInfo appInfo;

    public String channel;
    public SharedPreferences settings;
    public ConfigStore configStore;
    public boolean versionChecked;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final DebugLog debugLog = new DebugLog();

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        configStore = new ConfigStore(this);
    }
}
