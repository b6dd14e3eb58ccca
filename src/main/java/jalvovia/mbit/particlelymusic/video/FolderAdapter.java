/*
 * Lists gallery buckets by display name, one item_folder view each. The row at index
 * VGalleryActivity.fitem gets the chosen colour as background, and every other row is transparent.
 */
package jalvovia.mbit.particlelymusic.video;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jalvovia.mbit.particlelymusic.R;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Bucket;

/**
 * The gallery's folder names; the chosen one (VGalleryActivity.fitem) is marked.
 */
public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<NITYSWARUP_Bucket> buckets;

    public FolderAdapter(Context context, ArrayList<NITYSWARUP_Bucket> buckets) {
        this.context = context;
        this.buckets = buckets;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row's root view is later cast to TextView, so item_folder must be a bare TextView.
        // The empty anonymous subclass is needed because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView name = (TextView) holder.itemView;
        name.setText(buckets.get(position).getName());
        // fitem is read only at bind time, so after it changes the adapter must be notified for
        // the mark to move.
        name.setBackgroundColor(position == VGalleryActivity.fitem ? context.getResources().getColor(R.color.chosen) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }
}
