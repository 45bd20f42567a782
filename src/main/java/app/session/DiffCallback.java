package app.session;

/**
 * Compares two lists by position. A null list counts as size 0.
 */
public final class DiffCallback extends e.r.e.f_2.b {
    public final k.a.a.f_2 oldList;
    public final k.a.a.f_2 newList;

    public static void dispatch(k.a.a.f_2 oldList, k.a.a.f_2 newList, k.a.a.h_2 callback) {
        e.r.e.f_2.b(new DiffCallback(oldList, newList), true).c(callback);
    }

    public DiffCallback(k.a.a.f_2 oldList, k.a.a.f_2 newList) {
        this.oldList = oldList;
        this.newList = newList;

    }

    @Override
    public int e() {
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int d() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {

        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);

        // Items match here when their hash codes are equal; b() compares them with equals().
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {

        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);

        return oldItem.equals(newItem);
    }
}
