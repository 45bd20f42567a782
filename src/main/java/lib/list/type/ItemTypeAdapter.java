package lib.list.type;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A list adapter that binds each row by its class (MultiType's MultiTypeAdapter).
 */
public class ItemTypeAdapter extends MultiTypeAdapter {

    public ItemTypeAdapter(List<?> items) {
        super(items);
    }
}
