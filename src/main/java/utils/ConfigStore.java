/*
 * Key-value config kept in the private SharedPreferences file config, together with the server
 * version check. The single instance lives on App, so get() works only after App.onCreate, and put
 * applies each key as its own asynchronous edit.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.my.hi.data.transfer.client.R;
import com.zenvira.smartio.App;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import version.VersionStatus;

public class ConfigStore {

    private final SharedPreferences entries;
    private final String serverUrl;

    public ConfigStore(Context context) {
        entries = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        serverUrl = context.getString(R.string.server_url);
    }

    public static ConfigStore get() {
        return App.get().configStore;
    }

    public boolean contains(String key) {
        return entries.contains(key);
    }

    public void put(String key, String value) {
        entries.edit().putString(key, value).apply();
    }

    /** The server's lowest accepted version ("name_code") against this one; -1 on no answer. */
    public int compareVersion(String packageName, String version) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "version/" + packageName).openConnection();
            int status = connection.getResponseCode();
            // Any status other than 200 is returned as it is, such as 404 or 401, so callers see
            // it alongside 426 and 200.
            if (status != VersionStatus.ok()) {
                return status;
            }
            try (BufferedReader body = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                // Only the digits after the last underscore count: server 2.4.96_326 against
                // 2.4.95_325 compares 326 > 325 and gives 426, while an equal or lower code gives
                // 200.
                return versionCode(body.readLine()) > versionCode(version) ? VersionStatus.updateRequired() : VersionStatus.ok();
            }
        } catch (Exception e) {
            return -1;
        }
    }

    private static int versionCode(String version) {
        // Without an underscore, lastIndexOf gives -1 and the whole trimmed string is parsed;
        // non-numeric text throws, so compareVersion returns -1.
        return Integer.parseInt(version.substring(version.lastIndexOf('_') + 1).trim());
    }
}
