/*
 * Binds a list to RecyclerView rows that are all inflated from one layout. onCreateViewHolder
 * inflates the row and wires a click that reports the row's current position to the listener. A
 * full bind passes each item through echoItem and then bindItem. A partial update hands Bundle
 * payloads to bindPayload instead. Subclasses supply the three abstract methods. The list is kept
 * by reference, so RecyclerView sees changes to it only after a notify call.
 */
package app.chat.module.core.recycler;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list of items, each row inflated from one layout; a tap reports the row's index. */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    protected final Context context;
    protected final List<T> items;
    private final int layoutId;
    private ItemViewHolder.OnItemClickListener listener;

    public BaseRecyclerAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        // The list is stored, not copied; a null list gives a count of 0, so no bind runs on it.
        this.items = items;
        this.layoutId = layoutId;
    }

    /** The item as the row shows it. */
    public abstract T echoItem(T item);

    public abstract void bindItem(ItemViewHolder holder, T item, int index);

    public abstract void bindPayload(ItemViewHolder holder, Bundle payload);

    public void setOnItemClickListener(ItemViewHolder.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than at creation, because a recycled
            // holder shows other items later; NO_POSITION, seen during a pending layout or
            // removal, is dropped.
            int index = holder.getAdapterPosition();
            if (listener != null && index != RecyclerView.NO_POSITION) {
                listener.onItemClick(index);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // bindItem receives the item as echoItem returns it, while index stays the item's position
        // in items.
        bindItem(holder, echoItem(items.get(position)), position);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list asks for a full rebind. Otherwise only Bundle payloads are
        // applied; others are skipped and the row is left as it was.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        for (Object payload : payloads) {
            if (payload instanceof Bundle) {
                bindPayload(holder, (Bundle) payload);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
