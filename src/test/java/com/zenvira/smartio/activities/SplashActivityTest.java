/*
 * Robolectric tests of SplashActivity's startup against a local HTTP server that answers every
 * path. Config paths get a one-line properties body and other paths get the version string, both
 * sent with the current status, so each test sets status and version before it launches. launch
 * waits for splashThread so the check's result is in before the main looper runs, and tests
 * advance the looper's clock to reach delayed steps.
 */
package com.zenvira.smartio.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.my.hi.data.transfer.client.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import utils.ConfigStore;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private HttpServer server;
    /**
     * Filled on the server's thread and read on the test thread, hence a concurrent list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the server thread reads what the test thread sets.
     */
    private volatile int status = 200;
    private volatile String version = "2.4.95_325";

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/", exchange -> {
            synchronized (this) { // a test holds this to answer late
                String path = exchange.getRequestURI().getPath();
                asked.add(path);
                byte[] body = (path.startsWith("/config/") ? "google_to_android=true" : version).getBytes();
                // The body is sent with whatever status is set, including 404 and 401.
                exchange.sendResponseHeaders(status, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private ActivityController<SplashActivity> launch() throws InterruptedException {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        controller.get().splashThread.join();
        controller.start().resume();
        // idle runs only tasks that are already due; delayed tasks wait for idleFor.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /**
     * Reads the text at textId in the latest dialog, clicks its positive button, and returns the
     * text read before the click.
     */
    private static String clickedDialog(int textId) {
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(textId)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        return text;
    }

    @Test
    public void okOpensMainScreenAfterThreeSeconds() throws Exception {
        SplashActivity splash = launch().get();
        // Nothing may start at 2.9 seconds, but MainActivity must have started by 3.1 seconds,
        // which brackets a three second delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOrRotationInTheWaitOpensNothing() throws Exception {
        SplashActivity splash = launch().get();
        // Back during the wait must cancel the pending move to MainActivity.
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());

        ActivityController<SplashActivity> controller = launch();
        // Replies are held until recreate and destroy finish, so the new instance's check
        // completes only after that instance is destroyed.
        synchronized (this) {
            controller.recreate().destroy();
        }
        controller.get().splashThread.join();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void updateRequiredContinueOpensTheStore() throws Exception {
        // The code 326 after the last underscore is newer than the app's, so the check must report
        // that an update is required.
        version = "2.4.96_326";
        ActivityController<SplashActivity> controller;
        // The reply is held until the activity is already stopped, so the dialog must appear once
        // it resumes.
        synchronized (this) {
            controller = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop();
        }
        controller.get().splashThread.join();
        shadowOf(getMainLooper()).idle();
        SplashActivity splash = controller.start().resume().get();
        assertEquals(splash.getString(R.string.update_required), clickedDialog(androidx.appcompat.R.id.alertTitle));
        assertEquals("market://details?id=com.aomatatech.datatransferapp.filesharing", shadowOf(splash).getNextStartedActivity().getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failuresShowTheirErrorAndOkClosesTheSplash() throws Exception {
        // Status 0 makes the loop stop the server, so the connection fails and must show the same
        // message as 401; that case comes last because nothing restarts the server.
        int[][] cases = {{404, R.string.wrong}, {401, R.string.login_error_message3}, {0, R.string.login_error_message3}};
        for (int[] failure : cases) {
            status = failure[0];
            if (status == 0) {
                server.stop(0);
            }
            SplashActivity splash = launch().get();
            assertEquals(splash.getString(failure[1]), clickedDialog(android.R.id.message));
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void prefetchStoresTheChannelConfigOnlyWhenItsKeyIsMissing() throws Exception {
        launch();
        // Prefetch is not joined, so the test polls up to 100 times at 50 ms, five seconds in all,
        // for the key.
        for (int i = 0; i < 100 && !ConfigStore.get().contains("google_to_android"); i++) {
            Thread.sleep(50);
        }
        assertTrue(ConfigStore.get().contains("google_to_android"));
        asked.clear();
        launch();
        Thread.sleep(500);
        // With the key already stored, a second launch must not request the channel config again.
        assertFalse(asked.contains("/config/google"));
    }
}
