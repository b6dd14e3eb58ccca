package jalvovia.mbit.particlelymusic.imageUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Bitmap scaling for the video's photos.
 */
public class NITYSWARUP_ScalingUtilities {

    /**
     * Scales source to cover width x height and crops the middle of it to exactly that size.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int width, int height) {
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int w = Math.round(width / scale), h = Math.round(height / scale);
        int left = (source.getWidth() - w) / 2, top = (source.getHeight() - h) / 2;
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(source, new Rect(left, top, left + w, top + h), new Rect(0, 0, width, height),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /**
     * A width x height bitmap: background blurred (shrunk to a twentieth and stretched back),
     * with image drawn unchanged in its middle.
     */
    public static Bitmap ConvetrSameSizeNew(Context context, Bitmap image, Bitmap background, int width, int height) {
        Bitmap small = Bitmap.createScaledBitmap(background, Math.max(1, width / 20), Math.max(1, height / 20), true);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(small, null, new Rect(0, 0, width, height), paint);
        small.recycle();
        canvas.drawBitmap(image, (width - image.getWidth()) / 2f, (height - image.getHeight()) / 2f, paint);
        return out;
    }
}
