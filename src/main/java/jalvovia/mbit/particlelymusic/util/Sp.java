package jalvovia.mbit.particlelymusic.util;

import android.content.Context;

/**
 * String values in a named SharedPreferences file.
 */
public class Sp {
    public static void saveString(Context context, String prefname, String key, String value) {
        context.getSharedPreferences(prefname, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Returns null when the key was never saved.
     */
    public static String getString(Context context, String prefname, String key) {
        return context.getSharedPreferences(prefname, Context.MODE_PRIVATE).getString(key, null);
    }
}
