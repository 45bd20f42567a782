package chat;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class LayoutIds {
  public static final int item_country = R.layout.item_country;

  public static final int item_conversation = R.layout.item_conversation;

  public static final int item_discover = R.layout.item_discover;
  public static final int popup_record_voice = R.layout.popup_record_voice;
  public static final int item_picture = R.layout.item_picture;
}
