/*
 * Static helpers around App: package info, per-version settings, the store listing, and pulling
 * the channel's config from the server into ConfigStore. prefetchData needs App.get(), its channel
 * and its ConfigStore in place, and it blocks on the network.
 */
package com.zenvira.smartio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.my.hi.data.transfer.client.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import dialogs.AppDialog;
import utils.ConfigStore;

public final class AppUtils {

    public static PackageInfo loadAppInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The version is part of the file name, so 325 gives settings_325 and each version reads its
     * own file.
     */
    public static SharedPreferences loadSettings(Context context, int version) {
        return context.getSharedPreferences("settings_" + version, Context.MODE_PRIVATE);
    }

    public static void openAppStore(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public static void prefetchData() {
        App app = App.get();
        Properties config = new Properties();
        try (InputStream in = new URL(app.getString(R.string.server_url) + "config/"
                + app.channel.toLowerCase()).openStream()) {
            config.load(in);
        } catch (Exception e) {
            app.debugLog.log("prefetchData: " + e);
            return;
        }
        for (String key : config.stringPropertyNames()) {
            ConfigStore.get().put(key, config.getProperty(key));
        }
    }

    public static AppDialog getOrCreateDialog(Activity activity, AppDialog dialog) {
        return dialog != null ? dialog : new AppDialog(activity);
    }
}
