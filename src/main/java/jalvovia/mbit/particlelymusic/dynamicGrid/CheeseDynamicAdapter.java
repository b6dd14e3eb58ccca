/*
 * Adapter for the rearrangeable photo grid. It keeps its own copy of the path list, so moves made
 * while dragging leave the caller's list untouched. Each thumbnail is decoded for a cell one
 * screen-width divided by the column count wide. The grid calls reorderItems on each drag step,
 * and the adapter then tells the grid to redraw.
 */
package jalvovia.mbit.particlelymusic.dynamicGrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import jalvovia.mbit.particlelymusic.R;
import jalvovia.mbit.particlelymusic.video.ImageAdapter;

/**
 * The photos of DynamicGridView, in its own copy of the list, which the grid reorders as a cell
 * is dragged.
 */
public class CheeseDynamicAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> items;
    private final int columnCount;

    public CheeseDynamicAdapter(Context context, ArrayList<String> paths, int columnCount) {
        this.context = context;
        this.items = new ArrayList<>(paths);
        this.columnCount = columnCount;
    }

    /**
     * Moves the item at from to position to, shifting those between.
     */
    public void reorderItems(int from, int to) {
        // Remove, then insert at the new index. Moving 0 to 2 in [a,b,c,d] gives [b,c,a,d]. Both
        // indices must already be valid list positions.
        items.add(to, items.remove(from));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false);
        // Target thumbnail size: a 1080-pixel-wide screen with 3 columns asks loadThumb for about
        // 360.
        int size = context.getResources().getDisplayMetrics().widthPixels / columnCount;
        ((ImageView) convertView.findViewById(R.id.ivthumb)).setImageBitmap(ImageAdapter.loadThumb(items.get(position), size));
        return convertView;
    }
}
