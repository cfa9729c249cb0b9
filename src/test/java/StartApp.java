/*
 * Robolectric entry point that starts whatever activity the manifest marks as launcher, waits for
 * its startup work, and prints either the next activity it started or the visible texts of the
 * latest dialog.
 */
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.zenvira.smartio.activities.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as Android does and prints what opens: `mvn -q test -Dtest=StartApp`. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).create();
        ((SplashActivity) controller.get()).splashThread.join();
        // splashThread is joined first so its result is ready before start and resume run; the
        // cast only works if the launcher is SplashActivity.
        controller.start().resume();
        // Four seconds is longer than the three second splash delay that SplashActivityTest
        // checks.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        if (next != null) {
            System.out.println("Opened " + next.getComponent().getClassName());
            return;
        }
        StringBuilder shown = new StringBuilder("Dialog:");
        // Reads the title, the message, then the positive (button1) and negative (button2)
        // buttons; isShown skips any part the dialog left hidden.
        for (int id : new int[] {androidx.appcompat.R.id.alertTitle, android.R.id.message, android.R.id.button1, android.R.id.button2}) {
            TextView view = ShadowDialog.getLatestDialog().findViewById(id);
            if (view != null && view.isShown()) {
                shown.append(" | ").append(view.getText());
            }
        }
        System.out.println(shown);
    }
}
