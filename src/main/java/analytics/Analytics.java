// Stand-in for an analytics service: each call writes one Logcat line.
package analytics;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Analytics {

    /**
     * Single shared instance, created when the class loads; the class keeps no other state.
     */
    public static final Analytics instance = new Analytics();

    /**
     * String concatenation renders params through its toString, so a null Bundle is logged as the
     * word null.
     */
    public void logEvent(String event, Bundle params) {
        Log.i("Analytics", "event " + event + " " + params);
    }

    public void trackIntent(Intent intent) {
        Log.i("Analytics", "intent " + intent);
    }
}
