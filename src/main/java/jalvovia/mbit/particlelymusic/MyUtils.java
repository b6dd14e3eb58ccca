package jalvovia.mbit.particlelymusic;

import android.content.Context;

/**
 * Holds the context Splash hands it at start-up.
 */
public class MyUtils {
    Context context;

    public MyUtils(Context context) {
        this.context = context;
    }
}
