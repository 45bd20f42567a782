package chat;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class StringIds {
  public static final int chat_with_self_tip = R.string.chat_with_self_tip;
}
