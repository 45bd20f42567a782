package chat.message;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class LayoutIds {
  public static final int daisy_item_gift_wall = R.layout.daisy_item_gift_wall;
}
