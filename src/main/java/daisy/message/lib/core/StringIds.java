/*
 * Names the assistant chat screen's strings as constants, each a copy of one R.string id: dialog
 * buttons, input and permission tips, errors and message summaries.
 */
package daisy.message.lib.core;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class StringIds {
  public static final int cancel = R.string.assistant_cancel;
  public static final int confirm = R.string.assistant_confirm;
  public static final int input_limit_tip = R.string.assistant_input_limit_tip;
  public static final int login_expired = R.string.assistant_login_expired;
  /**
   * The message_* strings form one group by name, one each for gift, image, question answer, video
   * call and voice.
   */
  public static final int message_gift = R.string.assistant_message_gift;
  public static final int message_image = R.string.assistant_message_image;
  public static final int message_question_answer = R.string.assistant_message_question_answer;
  public static final int message_video_call = R.string.assistant_message_video_call;
  public static final int message_voice = R.string.assistant_message_voice;
  public static final int permission_go_settings = R.string.assistant_permission_go_settings;
  public static final int permission_storage_tip = R.string.assistant_permission_storage_tip;
  public static final int pick_photo_failed = R.string.assistant_pick_photo_failed;
}
