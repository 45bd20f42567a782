/*
 * Names the view ids of the chat screen as constants, each a copy of one R.id value, so that code
 * finding views reads these names.
 */
package daisy.message.app.main;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class ResId {
  /**
   * Constants are sorted by name, not by place on screen. Each only copies its R.id value, so
   * renaming or removing an id in the layout resources fails to compile here, before any caller is
   * reached.
   */
  public static final int atButton = R.id.chat_at_button;
  public static final int backButton = R.id.chat_back_button;
  public static final int bottomBar = R.id.chat_bottom_bar;
  public static final int emojiButton = R.id.chat_emoji_button;
  public static final int emojiContainer = R.id.chat_emoji_container;
  public static final int followButton = R.id.chat_follow_button;
  public static final int giftButton = R.id.chat_gift_button;
  public static final int giftContinueView = R.id.chat_gift_continue_view;
  public static final int giftSelector = R.id.chat_gift_selector;
  public static final int inputEdit = R.id.chat_input_edit;
  public static final int messageList = R.id.chat_message_list;
  public static final int panelContainer = R.id.chat_panel_container;
  public static final int pictureButton = R.id.chat_picture_button;
  public static final int recordButton = R.id.chat_record_button;
  public static final int recordHintView = R.id.chat_record_hint_view;
  public static final int replayView = R.id.chat_replay_view;
  public static final int reportButton = R.id.chat_report_button;
  public static final int sendButton = R.id.chat_send_button;
  public static final int titleText = R.id.chat_title_text;
  public static final int videoCallButton = R.id.chat_video_call_button;
  public static final int vipTip = R.id.chat_vip_tip;
  public static final int vipTipClose = R.id.chat_vip_tip_close;
  public static final int voiceButton = R.id.chat_voice_button;
  public static final int voiceOverlay = R.id.chat_voice_overlay;
}
