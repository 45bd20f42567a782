/*
 * Names the chat screen's text resources as constants, each a copy of one R.string id, covering
 * permission prompts, send limits, recording hints, error toasts and message summaries.
 */
package daisy.message.app.main;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class StringIds {
  public static final int audioPermissionTip = R.string.chat_audio_permission_tip;
  public static final int callServiceNotReady = R.string.chat_call_service_not_ready;
  public static final int followSuccess = R.string.chat_follow_success;
  public static final int giftNeedRecharge = R.string.chat_gift_need_recharge;
  public static final int imageSendLimit = R.string.chat_image_send_limit;
  public static final int inputTooLong = R.string.chat_input_too_long;
  public static final int loadFailed = R.string.chat_load_failed;
  /**
   * The three permission* strings belong together: the cancel and confirm labels and the tip that
   * points to the system settings.
   */
  public static final int permissionCancel = R.string.chat_permission_cancel;
  public static final int permissionConfirm = R.string.chat_permission_confirm;
  public static final int permissionSettingsTip = R.string.chat_permission_settings_tip;
  public static final int recordHoldToTalk = R.string.chat_record_hold_to_talk;
  public static final int recordReleaseToSend = R.string.chat_record_release_to_send;
  public static final int storagePermissionTip = R.string.chat_storage_permission_tip;
  /**
   * The summary* strings form one group by name, one for each message kind named here: gift,
   * image, question, video call and voice.
   */
  public static final int summaryGift = R.string.chat_summary_gift;
  public static final int summaryImage = R.string.chat_summary_image;
  public static final int summaryQuestion = R.string.chat_summary_question;
  public static final int summaryVideoCall = R.string.chat_summary_video_call;
  public static final int summaryVoice = R.string.chat_summary_voice;
  /**
   * textSendLimit, imageSendLimit and voiceSendLimit are the per-kind send limit texts, kept next
   * to the input length tip inputTooLong.
   */
  public static final int textSendLimit = R.string.chat_text_send_limit;
  public static final int typingTip = R.string.chat_typing_tip;
  public static final int uploadTokenMissing = R.string.chat_upload_token_missing;
  public static final int voiceSendLimit = R.string.chat_voice_send_limit;
}
