/*
 * RecyclerView adapter for the template clips. The item count follows the videos list, but each
 * row shows the image named at the same index in thumbs, read from the thumbs asset folder. So the
 * two lists must line up, and thumbs must be at least as long as videos.
 */
package jalvovia.mbit.particlelymusic.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jalvovia.mbit.particlelymusic.R;

/**
 * The template clips of assets/vids, each shown by its thumbnail in assets/thumbs (same order).
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
    private final Context context;
    private final ArrayList<String> videos, thumbs;

    public VideoAdapter(Context context, ArrayList<String> videos, ArrayList<String> thumbs) {
        this.context = context;
        this.videos = videos;
        this.thumbs = thumbs;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The asset is decoded at full size on every bind. A missing asset throws IOException and
        // shows the placeholder. The stream is closed either way.
        try (InputStream in = context.getAssets().open("thumbs/" + thumbs.get(position))) {
            holder.thumb.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            holder.thumb.setImageResource(R.drawable.video_placeholder);
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.ivthumb);
        }
    }
}
