/*
 * Keeps objects as JSON under a key, in the app's preferences (HHSharedPreferences).
 */
package app.galmenix.com.hhsdk.cache;

import com.google.gson.Gson;

public class Reservoir {
    private static final String PREFIX = "reservoir_";
    private static final Gson GSON = new Gson();

    /**
     * Throws when nothing is kept under the key.
     */
    public static <T> T get(String key, Class<T> type) throws Exception {
        String json = HHSharedPreferences.getValue(PREFIX + key);
        if (json == null) {
            throw new Exception("No object kept under " + key);
        }
        return GSON.fromJson(json, type);
    }

    public static void put(String key, Object object) throws Exception {
        HHSharedPreferences.putString(PREFIX + key, GSON.toJson(object));
    }
}
