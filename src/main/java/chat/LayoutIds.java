/*
 * Copies twelve layout ids from R into fields named like the layouts, each the same int as its
 * R.layout field. The class shares its simple name with chat.message.LayoutIds, so a file that
 * uses both must write one of them with its package.
 */
package chat;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class LayoutIds {
  public static final int item_country = R.layout.item_country;

  public static final int item_conversation = R.layout.item_conversation;

  public static final int item_discover = R.layout.item_discover;
  public static final int popup_record_voice = R.layout.popup_record_voice;
  public static final int item_picture = R.layout.item_picture;
  public static final int item_message_image = R.layout.item_message_image;
  public static final int item_message_question_answer = R.layout.item_message_question_answer;
  public static final int item_message_received = R.layout.item_message_received;
  public static final int item_message_sent = R.layout.item_message_sent;
  public static final int item_message_text = R.layout.item_message_text;
  public static final int item_message_video_call = R.layout.item_message_video_call;
  public static final int item_question = R.layout.item_question;
}
