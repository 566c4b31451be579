/*
 * The app's key-value store, kept in one SharedPreferences file.
 */
package app.galmenix.com.hhsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class HHSharedPreferences {
    /**
     * Null until init runs; every other method dereferences it, so init must come first.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // All keys share the private file "hh_sdk".
        preferences = context.getApplicationContext().getSharedPreferences("hh_sdk", Context.MODE_PRIVATE);
    }

    public static String getValue(String key) {
        return preferences.getString(key, null);
    }

    public static void putString(String key, String value) {
        // apply changes memory at once and writes to disk in the background, so a getValue right
        // after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public static void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }
}
