/*
 * Writes messages to Logcat at debug level under the DebugLog tag.
 */
package utils;

import android.util.Log;

public class DebugLog {

    public void log(String message) {
        Log.d("DebugLog", message);
    }
}
