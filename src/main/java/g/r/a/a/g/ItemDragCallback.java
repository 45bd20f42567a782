package g.r.a.a.g;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Drag (and swipe) callback over a MultiType grid: a dragged row swaps places with rows of its own
 * type, so the add tile of the post screen stays where it is. The screen starts drags itself
 * (ItemTouchHelper.startDrag on a long press), so long-press dragging is off here.
 */
public class ItemDragCallback extends ItemTouchHelper.Callback {
    private final MultiTypeAdapter adapter;
    private final boolean swipe;
    private final boolean drag;

    public ItemDragCallback(MultiTypeAdapter adapter, boolean swipe, boolean drag) {
        this.adapter = adapter;
        this.swipe = swipe;
        this.drag = drag;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        int dragFlags = drag ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(dragFlags, swipe ? ItemTouchHelper.START | ItemTouchHelper.END : 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        List<Object> items = (List<Object>) adapter.getItems();
        int a = from.getBindingAdapterPosition();
        int b = to.getBindingAdapterPosition();
        if (a < 0 || b < 0 || items.get(a).getClass() != items.get(b).getClass()) {
            return false;
        }
        Collections.swap(items, a, b);
        adapter.notifyItemMoved(a, b);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        List<?> items = adapter.getItems();
        int position = holder.getBindingAdapterPosition();
        if (position >= 0) {
            items.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
