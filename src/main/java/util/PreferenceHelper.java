package util;

import android.content.Context;
import android.content.SharedPreferences;

/** String settings in their own preferences file (the feed cache and its time stamp). */
public class PreferenceHelper {
    public SharedPreferences prefs;

    public PreferenceHelper(Context context) {
        prefs = context.getSharedPreferences("feed_cache", Context.MODE_PRIVATE);
    }

    /** The context keeps the preferences cached, so each call gets a light wrapper. */
    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
