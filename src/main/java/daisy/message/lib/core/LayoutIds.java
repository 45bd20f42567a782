/*
 * Holds the assistant chat screen's layout id under a constant name.
 */
package daisy.message.lib.core;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class LayoutIds {
  public static final int activity_assistant_chat = R.layout.activity_assistant_chat;
}
