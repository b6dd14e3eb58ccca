/*
 * A text view that applies the bundled asset font; both constructors end in the two-argument one,
 * so every instance gets it.
 */
package jalvovia.mbit.particlelymusic;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView drawn with the font bundled in assets/fonts.
 */
public class FontTextView extends AppCompatTextView {
    private static Typeface typeface;

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The typeface lives in a static field and is created only while still null, so the asset
        // is read once per process and then shared.
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/app_font.ttf");
        setTypeface(typeface);
    }
}
