/*
 * Shows a full-screen splash, logs its view and starts the version check on a new thread, then
 * loads app info, the channel and settings, and may start a prefetch thread. The version check
 * runs concurrently with the rest of onCreate. An ok status posts openMainScreen on uiHandler 3000
 * ms later. Every other status posts a dialog to App's handler. Dialog buttons report back through
 * the fragment result listener on "requestKey", and each handled result finishes the splash.
 * onDestroy and the back key clear uiHandler, which cancels a pending navigation.
 */
package com.zenvira.smartio.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvira.smartio.App;
import com.zenvira.smartio.AppUtils;
import com.my.hi.data.transfer.client.R;

import dialogs.MessageDialogFragment;

import analytics.Analytics;
import events.AnalyticsEvents;
import version.VersionStatus;
import utils.ChannelResolver;
import utils.ConfigStore;
import utils.IntentFactory;

public class SplashActivity extends AppCompatActivity {

    public Handler uiHandler;
    public Thread splashThread;

    public SplashActivity(){
        // Handler() with no Looper binds to the constructing thread's Looper, the main thread for
        // an activity, so callbacks posted from splashThread run on the UI thread.
        this.uiHandler = new Handler();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        Analytics.instance.logEvent(AnalyticsEvents.Splsh_Scrn_View, null);
        // The thread starts before appInfo, channel and settings are assigned below, so
        // checkAppVersion cannot count on them being set yet.
        startVersionCheck();
        App.appInfo = AppUtils.loadAppInfo(SplashActivity.this);

        App.get().channel = ChannelResolver.resolve(false);
        App.get().settings = AppUtils.loadSettings(SplashActivity.this, 7);

        // Prefetch runs only when the store lacks the channel's key; a channel of "Beta" checks
        // "beta_to_android".
        if(!ConfigStore.get().contains(App.get().channel.toLowerCase() + "_to_android")){
            new Thread(AppUtils::prefetchData).start();
        }

        // Tying the listener to this activity's lifecycle means results arrive only while it is
        // started; "requestKey" matches the "request" argument both dialogs receive.
        getSupportFragmentManager().setFragmentResultListener("requestKey", SplashActivity.this, this::handleRequestResult);

        Analytics.instance.trackIntent(getIntent());
    }


    /**
     * The keys checked are the PositiveRequest and NegativeRequest values passed to the dialogs; a
     * result with none of them leaves the splash open.
     */
    private void handleRequestResult(String requestKey, Bundle result) {
        if (result.containsKey("errorRequest")) {
            closeSplash();
        } else if (result.containsKey("posUpdateReq")) {
            AppUtils.openAppStore(SplashActivity.this, "com.aomatatech.datatransferapp.filesharing");
            closeSplash();
        } else if (result.containsKey("negUpdateReq")) {
            closeSplash();
        }
    }

    private void showWrongVersionError() {
        String message = getString(R.string.wrong);
        showErrorDialog(message);
    }

    private void showLoginError() {
        String message = getString(R.string.login_error_message3);
        showErrorDialog(message);
    }

    private void showGenericError() {
        String message = getString(R.string.login_error_message3);
        showErrorDialog(message);
    }

    /**
     * This runs on splashThread. Only the ok status navigates. Every other status posts its dialog
     * to the App handler, so the fragment transaction runs off this thread.
     * Neither happens once onDestroy has interrupted the thread.
     */
    private void checkAppVersion() {
        // compareVersion runs on splashThread, so a slow call never blocks the UI; the interrupt
        // flag is checked only once, after it returns.
        int status = App.get().configStore.compareVersion("com.aomatatech.datatransferapp.filesharing", "2.4.95_325");
        if (Thread.currentThread().isInterrupted()) {
            return;
        }

        if (status == VersionStatus.ok()) {
            // versionChecked is set only on the ok path; error paths leave it untouched.
            App.get().versionChecked = true;
            Analytics.instance.logEvent(AnalyticsEvents.ad_init_splash, null);
            scheduleNavigation();
        } else if (status == VersionStatus.notHandled()) {
            Analytics.instance.logEvent(AnalyticsEvents.ad_rp_not_handle, null);
            App.get().uiHandler.post(SplashActivity.this::showWrongVersionError);
        } else if (status == VersionStatus.loginError()) {
            App.get().uiHandler.post(SplashActivity.this::showLoginError);
        } else if (status == VersionStatus.updateRequired()) {
            App.get().uiHandler.post(SplashActivity.this::showUpdateDialog);
        } else {
            App.get().uiHandler.post(SplashActivity.this::showGenericError);
        }
    }

    private void openMainScreen() {
        startActivity(IntentFactory.createMainIntent(SplashActivity.this));
        closeSplash();
    }

    public final void closeSplash() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping callbacks here keeps the delayed openMainScreen from starting the main screen
        // after the splash is gone; dialogs posted to App's handler are not cleared.
        uiHandler.removeCallbacksAndMessages(null);
        if (splashThread != null) {
            splashThread.interrupt();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing back during the 3000 ms wait removes the pending navigation; the key then goes
        // on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void startVersionCheck() {
        splashThread = new Thread(SplashActivity.this::checkAppVersion);
        splashThread.start();
    }

    public final void scheduleNavigation() {
        // Called from splashThread, but the post moves openMainScreen onto the main thread.
        uiHandler.postDelayed(SplashActivity.this::openMainScreen, 3000);
    }

    /**
     * Builds a non-cancelable one-button dialog whose positive result key is "errorRequest", so
     * dismissing it closes the splash.
     */
    public final void showErrorDialog(String description) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setCancelable(false);

        Bundle args = new Bundle();
        args.putString("description", description);
        args.putString("positive", getString(R.string.ok));
        args.putBoolean("error", false);
        args.putString("request", "requestKey");
        args.putString("PositiveRequest", "errorRequest");
        fragment.setArguments(args);

        // commitAllowingStateLoss lets the transaction go through even if the post runs after
        // state was saved, where commit() would throw.
        getSupportFragmentManager().beginTransaction().add(fragment, "ErrorMessage").commitAllowingStateLoss();
    }

    /**
     * Positive returns "posUpdateReq", which opens the store page and closes the splash; negative
     * returns "negUpdateReq", which only closes it.
     */
    public final void showUpdateDialog() {
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setCancelable(false);

        Bundle args = new Bundle();
        args.putString("title", getString(R.string.update_required));
        String appName = getString(R.string.app_name);
        args.putString("description",
                getString(
                        R.string.update_app_message,
                        appName
                )
        );
        args.putString("positive", getString(R.string.continue_camelcased));
        args.putString("negative", getString(R.string.cancel));
        args.putBoolean("error", false);
        args.putString("request", "requestKey");
        args.putString("PositiveRequest", "posUpdateReq");
        args.putString("NegativeRequest", "negUpdateReq");

        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(fragment, "updatePopup").commitAllowingStateLoss();
    }
}
