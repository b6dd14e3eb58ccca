package jalvovia.mbit.particlelymusic.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import jalvovia.mbit.particlelymusic.R;
import jalvovia.mbit.particlelymusic.Screens;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Constant;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** The host's gallery: rows of {bucket id, bucket name, file}; answers "bucket_id = ?" queries. */
    public static class Media extends ContentProvider {
        /**
         * Static so the test helper can fill it before the provider instance is created; every
         * call to the helper clears it first.
         */
        static final ArrayList<String[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Takes its columns from the caller's projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                // With no selection every row passes. Otherwise a row passes only if the selection
                // starts with the bucket id column and its first field equals the first argument.
                // So with args {"2"}, only the Other row passes, and any other kind of selection
                // returns nothing.
                if (selection != null && !(selection.startsWith(MediaStore.Images.Media.BUCKET_ID) && row[0].equals(args[0])))
                    continue;
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Bucket id maps to field 0 and bucket name to field 1; every other column,
                    // such as the file path, gets field 2.
                    values[i] = projection[i].equals(MediaStore.Images.Media.BUCKET_ID) ? row[0]
                            : projection[i].equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? row[1] : row[2];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * The remaining provider methods do nothing; only queries are served.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A gallery of two folders, Camera (n photos) and Other (one photo). */
    public static void gallery(File dir, int n) throws Exception {
        Media.rows.clear();
        for (int i = 0; i < n; i++)
            Media.rows.add(new String[]{"1", "Camera", Screens.photo(dir, "c" + i + ".jpg", 0xFF000000 | i * 40 << 16, 120, 80).getPath()});
        // The single Other photo is green and 80 by 120.
        Media.rows.add(new String[]{"2", "Other", Screens.photo(dir, "o.jpg", 0xFF00FF00, 80, 120).getPath()});
        Robolectric.setupContentProvider(Media.class, "media");
    }

    @Test
    public void photosArePickedUpToTheLimitAndGoOnOnlyAtIt() throws Exception {
        int allowed = NITYSWARUP_Constant.allowedImages;
        // One photo more than the limit, so the last pick can be refused. A nanoTime name keeps
        // each run in a fresh folder.
        gallery(new File(System.getProperty("java.io.tmpdir"), "gallery" + System.nanoTime()), allowed + 1);
        VGalleryActivity.alselected.clear();
        VGalleryActivity gallery = Robolectric.buildActivity(VGalleryActivity.class).setup().get();
        RecyclerView folders = gallery.findViewById(R.id.rcvfolder);
        RecyclerView photos = gallery.findViewById(R.id.rcvphotos);
        RecyclerView strip = gallery.findViewById(R.id.rcvselected);
        // Folders and photos load off the main thread. The wait ends when both folders and all
        // Camera photos, the first folder's contents, are bound.
        Screens.waitFor(() -> photos.getChildCount() == allowed + 1 && folders.getChildCount() == 2, 10);

        // Screens.touch waits past the double-tap timeout, so each touch counts as a single tap.
        Screens.touch(folders, folders.getChildAt(1), 10);
        assertEquals(1, photos.getAdapter().getItemCount());
        assertEquals(1, VGalleryActivity.fitem);
        Screens.touch(folders, folders.getChildAt(0), 10);
        // This loop touches every Camera photo, one more than allowed; the last touch is refused
        // with a toast and stays unselected.
        for (int i = 0; i <= allowed; i++) Screens.touch(photos, photos.getChildAt(i), 10);
        assertEquals(allowed, VGalleryActivity.alselected.size());
        assertEquals("Select total " + allowed + " images to make a video", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, photos.getChildAt(allowed).findViewById(R.id.relselected).getVisibility());
        assertEquals(View.VISIBLE, strip.getVisibility());

        // Touching a picked photo again unpicks it, so the first pick left is now the second
        // photo.
        Screens.touch(photos, photos.getChildAt(0), 10);
        String second = VGalleryActivity.alselected.get(0);
        strip.getChildAt(0).findViewById(R.id.ivremove).performClick();
        assertFalse(VGalleryActivity.alselected.contains(second));
        // One pick was undone by touch and one by the strip, leaving two fewer than allowed.
        assertEquals(allowed - 2, VGalleryActivity.alselected.size());
        // Cleared so that the count below covers only the toast from the option button.
        ShadowToast.reset();
        gallery.findViewById(R.id.ivoption).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        // With fewer than the allowed picks, the option button shows a toast and starts no screen.
        assertTrue(shadowOf(gallery).getNextStartedActivity() == null);

        // Re-picking the two photos that were removed brings the count back to the limit, so the
        // option button now opens the swap screen.
        Screens.touch(photos, photos.getChildAt(0), 10);
        Screens.touch(photos, photos.getChildAt(1), 10);
        assertEquals(View.VISIBLE, photos.getChildAt(1).findViewById(R.id.relselected).getVisibility());
        gallery.findViewById(R.id.ivoption).performClick();
        assertEquals(VSwapActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGalleryWithNoFoldersShowsEmptyLists() throws Exception {
        // An empty provider, so there are no folders at all.
        Media.rows.clear();
        Robolectric.setupContentProvider(Media.class, "media");
        VGalleryActivity gallery = Robolectric.buildActivity(VGalleryActivity.class).setup().get();
        // The progress bar hiding marks the end of loading.
        Screens.waitFor(() -> gallery.findViewById(R.id.relpbar).getVisibility() == View.GONE, 10);
        assertEquals(0, ((RecyclerView) gallery.findViewById(R.id.rcvphotos)).getAdapter().getItemCount());
    }
}
