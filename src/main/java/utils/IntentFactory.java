/*
 * Builds the explicit Intent that starts MainActivity from any Context.
 */
package utils;

import android.content.Context;
import android.content.Intent;

import com.zenvira.smartio.activities.MainActivity;

public final class IntentFactory {

    public static Intent createMainIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }
}
