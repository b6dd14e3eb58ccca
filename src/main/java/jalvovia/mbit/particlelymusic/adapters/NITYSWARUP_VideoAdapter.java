/*
 * Backs a list or grid with saved video file paths, one cell per path. Each cell reuses or
 * inflates item_thumb and shows a thumbnail taken from that video file, or a placeholder drawable
 * when no thumbnail comes back.
 */
package jalvovia.mbit.particlelymusic.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import jalvovia.mbit.particlelymusic.R;

/**
 * The saved videos of My Creation, each cell its thumbnail, or a placeholder where none can be
 * made.
 */
public class NITYSWARUP_VideoAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> paths;

    public NITYSWARUP_VideoAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells arrive as convertView, so inflation happens only when the widget has none
        // to hand back.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false);
        ImageView thumb = convertView.findViewById(R.id.ivthumb);
        // The thumbnail is made from the file again each time the cell is bound.
        // createVideoThumbnail returns null when it can't read a frame, and that null selects the
        // placeholder below.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(paths.get(position), MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap != null) thumb.setImageBitmap(bitmap);
        else thumb.setImageResource(R.drawable.video_placeholder);
        return convertView;
    }
}
