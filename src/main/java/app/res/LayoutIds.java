package app.res;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class LayoutIds {
  public static final int item_call_record = R.layout.item_call_record;
}
