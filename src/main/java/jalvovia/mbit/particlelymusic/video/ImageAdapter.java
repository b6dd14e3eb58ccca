/*
 * Shows one gallery folder's photos as thumbnails decoded straight from their file paths. The
 * relselected overlay is shown on each photo whose path is in VGalleryActivity.alselected. The
 * static loadThumb is also used by the reorder grid's adapter.
 */
package jalvovia.mbit.particlelymusic.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jalvovia.mbit.particlelymusic.R;

/**
 * The photos of the chosen folder; the overlay relselected shows on those in
 * VGalleryActivity.alselected.
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<String> paths;

    public ImageAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    /**
     * Decodes the photo at path shrunk by a power of two to about size pixels on its shorter side.
     */
    public static Bitmap loadThumb(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass reads width and height without allocating pixels, so the sample size
        // can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= size) sample *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String path = paths.get(position);
        ((ImageView) holder.itemView.findViewById(R.id.ivimage)).setImageBitmap(loadThumb(path, 200));
        // Visibility is set in both directions because rows are recycled; otherwise an overlay
        // left from another photo could show.
        holder.itemView.findViewById(R.id.relselected)
                .setVisibility(VGalleryActivity.alselected.contains(path) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
