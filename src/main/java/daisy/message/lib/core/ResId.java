/*
 * Names the assistant chat screen's view ids as constants, each a copy of one R.id value, for the
 * title bar, list, input, photo and send buttons.
 */
package daisy.message.lib.core;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class ResId {
  public static final int input_edit = R.id.assistant_input_edit;
  public static final int message_list = R.id.assistant_message_list;
  public static final int photo_button = R.id.assistant_photo_button;
  public static final int send_button = R.id.assistant_send_button;
  public static final int title_bar = R.id.assistant_title_bar;
}
