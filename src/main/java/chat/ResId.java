/*
 * Copies view ids from R into fields named like the ids, each the same int as its R.id field. The
 * class shares its simple name with chat.message.ResId.
 */
package chat;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class ResId {
  public static final int cl_conversation = R.id.cl_conversation;

  /**
   * Same id as DaisyVideoIds.DAISY_ID_IV_AVATAR.
   */
  public static final int iv_avatar = R.id.iv_avatar;

  public static final int tv_nickname = R.id.tv_nickname;

  public static final int tv_content = R.id.tv_content;

  public static final int tv_send_time = R.id.tv_send_time;

  /**
   * Also the id that MainBottomTabView reads for its unread badge, so the two views share one id
   * name.
   */
  public static final int tv_unread_count = R.id.tv_unread_count;
  public static final int tv_tip = R.id.tv_tip;

  public static final int svga_voice = R.id.svga_voice;

  public static final int tv_record_time = R.id.tv_record_time;

  public static final int tv_countdown = R.id.tv_countdown;
  public static final int fl_content = R.id.fl_content;
  public static final int iv_image = R.id.iv_image;
  public static final int iv_send_failed = R.id.iv_send_failed;
  public static final int ll_questions = R.id.ll_questions;
  public static final int pb_sending = R.id.pb_sending;
  public static final int tv_message_time = R.id.tv_message_time;
  public static final int tv_more = R.id.tv_more;
  public static final int tv_question = R.id.tv_question;
}
