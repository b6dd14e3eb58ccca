package jalvovia.mbit.particlelymusic.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;

import jalvovia.mbit.particlelymusic.R;

/**
 * Folders, sharing, the store, gallery queries and bitmap helpers used by the screens.
 */
public class NITYSWARUP_Helper {
    private static final String TAG = "ParticleMusic";
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, STORE + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Opens the app's page in the store app, or the store's web page when no store app answers.
     */
    public static void rate(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + context.getPackageName())));
        }
    }

    public static void shareVideo(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, "Share video"));
    }

    private static String folder(Context context, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name) + "/" + name);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The working folder of the video being made; Home deletes it on every resume.
     */
    public static String getPath(Context context) {
        return folder(context, ".working");
    }

    /**
     * The prepared photos, inside the working folder.
     */
    public static String getUFolderPath(Context context) {
        return folder(context, ".working/user");
    }

    /**
     * The saved videos, listed by My Creation.
     */
    public static String getOutputPath(Context context) {
        return folder(context, "My Creation");
    }

    public static void deleteFolder(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFolder(child);
        }
        file.delete();
    }

    public static void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLog(String message) {
        showLog(TAG, message);
    }

    public static void showLog(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * A new bitmap of base's size: base with frame stretched over it in SCREEN mode, so the
     * frame's bright parts show and its black lets base through.
     */
    public static Bitmap addFrameOn(Bitmap base, Bitmap frame) {
        Bitmap out = base.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        new Canvas(out).drawBitmap(frame, null, new Rect(0, 0, out.getWidth(), out.getHeight()), paint);
        return out;
    }

    /**
     * The distinct image folders of the gallery, in the order MediaStore lists them.
     */
    public static ArrayList<NITYSWARUP_Bucket> getImageBuckets(Context context) {
        ArrayList<NITYSWARUP_Bucket> buckets = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                if (seen.add(id)) buckets.add(new NITYSWARUP_Bucket(id, cursor.getString(1)));
            }
        }
        return buckets;
    }

    /**
     * The file paths of the images in one gallery folder.
     */
    public static ArrayList<String> getImagesByBucket(Context context, String bucketId) {
        ArrayList<String> paths = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.BUCKET_ID + " = ?",
                new String[]{bucketId}, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }

    /**
     * Scales image to the largest size that fits inside width x height, keeping its proportions.
     */
    public static Bitmap resize(Bitmap image, int width, int height) {
        float ratio = Math.min((float) width / image.getWidth(), (float) height / image.getHeight());
        return Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * ratio), Math.round(image.getHeight() * ratio), true);
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
