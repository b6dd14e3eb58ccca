/*
 * Shows each path in the given list as a thumbnail cell with a remove control. Removal goes
 * through VGalleryActivity: the tapped path is taken out of VGalleryActivity.alselected, and then
 * VGalleryActivity.refreshSelected is called. The adapter itself never edits its own list.
 */
package jalvovia.mbit.particlelymusic.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jalvovia.mbit.particlelymusic.R;

/**
 * The strip of picked photos; a pick's remove control takes it out of
 * VGalleryActivity.alselected.
 */
public class SelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Read on every bind and for the item count; this class never changes it.
     */
    private final ArrayList<String> paths;

    public SelectedAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is an empty anonymous subclass and caches no views, so each bind looks its
        // views up by id.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_selected, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured per bind, so the listener removes the path this cell showed, not whatever sits
        // at its position later.
        final String path = paths.get(position);
        ((ImageView) holder.itemView.findViewById(R.id.ivimage)).setImageBitmap(ImageAdapter.loadThumb(path, 100));
        holder.itemView.findViewById(R.id.ivremove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is by value, so with duplicate paths only the first equal entry goes.
                VGalleryActivity.alselected.remove(path);
                // Runs after the removal so the refresh sees the shorter list.
                VGalleryActivity.refreshSelected(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
