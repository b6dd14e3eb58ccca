/*
 * A GridView with an edit mode. startEditMode takes over touch handling for one dragged cell. Each
 * move over another cell reorders the adapter and updates the tracked position. Lifting the finger
 * or cancelling calls the drop listener. The adapter must be a CheeseDynamicAdapter. A drop does
 * not leave edit mode; only stopEditMode does that.
 */
package jalvovia.mbit.particlelymusic.dynamicGrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView whose cells can be rearranged: in edit mode, started on one cell, dragging the finger
 * over another cell moves the started one there; lifting it reports a drop.
 */
public class DynamicGridView extends GridView {

    public interface OnDropListener {
        void onActionDrop();
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private OnDropListener dropListener;
    private OnDragListener dragListener;
    private boolean editMode;
    /**
     * Current index of the dragged item, kept equal to its place after every reorder;
     * INVALID_POSITION when no drag is active.
     */
    private int dragPosition = INVALID_POSITION;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDropListener(OnDropListener listener) {
        dropListener = listener;
    }

    public void setOnDragListener(OnDragListener listener) {
        dragListener = listener;
    }

    public void startEditMode(int position) {
        editMode = true;
        dragPosition = position;
        if (dragListener != null) dragListener.onDragStarted(position);
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = INVALID_POSITION;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                // Moves over gaps or over the dragged cell itself are ignored. Dragging from 1
                // over cell 4 moves the item to 4, and dragPosition becomes 4, so the next step
                // starts from there.
                if (target != INVALID_POSITION && target != dragPosition) {
                    ((CheeseDynamicAdapter) getAdapter()).reorderItems(dragPosition, target);
                    if (dragListener != null) dragListener.onDragPositionsChanged(dragPosition, target);
                    dragPosition = target;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dropListener != null) dropListener.onActionDrop();
                break;
        }
        // In edit mode every event is consumed and super is skipped, so the grid neither scrolls
        // nor reports item clicks.
        return true;
    }
}
