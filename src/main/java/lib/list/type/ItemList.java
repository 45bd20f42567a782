package lib.list.type;

import me.drakeet.multitype.Items;

/**
 * A list's rows, of any types (MultiType's Items).
 */
public class ItemList extends Items {
}
