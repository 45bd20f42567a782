/*
 * Adapts two multitype Items lists to RecyclerView's DiffUtil so that a MultiTypeAdapter receives
 * fine-grained insert, remove, move and change notifications instead of a full refresh.
 */
package app.session;

public final class DiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    public final me.drakeet.multitype.Items oldList;
    public final me.drakeet.multitype.Items newList;

    public static void dispatch(me.drakeet.multitype.Items oldList, me.drakeet.multitype.Items newList, me.drakeet.multitype.MultiTypeAdapter callback) {
        // The true argument enables move detection, and the computed result is dispatched straight
        // to the adapter.
        androidx.recyclerview.widget.DiffUtil.calculateDiff(new DiffCallback(oldList, newList), true).dispatchUpdatesTo(callback);
    }

    public DiffCallback(me.drakeet.multitype.Items oldList, me.drakeet.multitype.Items newList) {
        this.oldList = oldList;
        this.newList = newList;

    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so diffing from null to a list reports every item as
        // inserted.
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);

        // Items match here when their hash codes are equal; areItemsTheSame() compares them with equals().
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);

        // DiffUtil consults areContentsTheSame only for pairs that this method accepts as the same
        // item.
        return oldItem.equals(newItem);
    }
}
