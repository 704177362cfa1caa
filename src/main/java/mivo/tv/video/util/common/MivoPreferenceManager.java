package mivo.tv.video.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's shared preferences, so that they last from one launch to the next.
 */
public class MivoPreferenceManager {

    private static final String PREFERENCES_NAME = "mivo_preferences";
    private static final String AUTH_TOKEN = "mivo_auth_token";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void saveAsString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns null for a key never saved. Every value is kept as plain text, so callers pass
     * false for isEncrypted.
     */
    public static String getAsString(Context context, String key, boolean isEncrypted) {
        return preferences(context).getString(key, null);
    }

    public static void saveAuthToken(Context context, String token) {
        saveAsString(context, AUTH_TOKEN, token);
    }
}
