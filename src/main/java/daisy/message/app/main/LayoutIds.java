/*
 * Holds the chat screen's layout id under a shorter constant name.
 */
package daisy.message.app.main;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class LayoutIds {
  public static final int activityMessageChat = R.layout.activity_message_chat;
}
