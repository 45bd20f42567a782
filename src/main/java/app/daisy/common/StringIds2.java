/*
 * Names string resources for billing, calls, dialogs, push content, updates, user status, reports,
 * ratings, VIP plans, message previews and gifts. Each constant holds an R.string id, to be
 * resolved with getString. Most names equal the resource names, but several constants are aliases
 * or use different names, as noted below.
 */
package app.daisy.common;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class StringIds2 {
  /**
   * BILLING_UNAVAILABLE and ITEM_ALREADY_OWNED keep upper-case resource names, as do
   * DIAMOND_COUNT, PAY_SUCCESS_TIPS and the VIP_ entries.
   */
  public static final int BILLING_UNAVAILABLE = R.string.BILLING_UNAVAILABLE;

  public static final int ITEM_ALREADY_OWNED = R.string.ITEM_ALREADY_OWNED;

  public static final int alreadyLatestVersion = R.string.alreadyLatestVersion;

  public static final int callServiceUnavailable = R.string.callServiceUnavailable;

  public static final int cannotCallSelf = R.string.cannotCallSelf;

  public static final int contactMessageHeader = R.string.contactMessageHeader;

  public static final int diamondGiftFormat = R.string.diamondGiftFormat;

  public static final int ds_account_relogined = R.string.ds_account_relogined;

  /**
   * ds_dialog_confirm_text is a different resource from daisy_str_btn_ok, which
   * app.chat.module.core.StringIds.confirmText uses.
   */
  public static final int ds_dialog_confirm_text = R.string.ds_dialog_confirm_text;

  public static final int ds_dialog_title = R.string.ds_dialog_title;

  public static final int durationFormat = R.string.durationFormat;

  public static final int agreement_and = R.string.agreement_and;

  public static final int push_content_call_status = R.string.push_content_call_status;

  public static final int push_content_default = R.string.push_content_default;

  public static final int push_content_image = R.string.push_content_image;

  public static final int push_content_voice = R.string.push_content_voice;

  public static final int user_agreement = R.string.user_agreement;

  public static final int privacy_policy = R.string.privacy_policy;

  public static final int tip_token_incorrect = R.string.tip_token_incorrect;

  public static final int updateDialogConfirm = R.string.updateDialogConfirm;

  public static final int updateDialogContent = R.string.updateDialogContent;

  public static final int updateDialogTitle = R.string.updateDialogTitle;

  public static final int userOffline = R.string.userOffline;

  public static final int userOfflineMessage = R.string.userOfflineMessage;

  public static final int no_more_data = R.string.no_more_data;

  public static final int online = R.string.online;

  public static final int busy = R.string.busy;

  public static final int offline = R.string.offline;
  public static final int report_already = R.string.report_already;

  public static final int report_success = R.string.report_success;

  public static final int rating_thanks = R.string.rating_thanks;

  public static final int DIAMOND_COUNT = R.string.DIAMOND_COUNT;

  public static final int PAY_SUCCESS_TIPS = R.string.PAY_SUCCESS_TIPS;

  public static final int VIP_ONE_WEEK = R.string.VIP_ONE_WEEK;

  public static final int VIP_MONTHS = R.string.VIP_MONTHS;

  public static final int VIP_THREE_MONTHS = R.string.VIP_THREE_MONTHS;

  public static final int VIP_SIX_MONTHS = R.string.VIP_SIX_MONTHS;

  public static final int VIP_LIFETIME = R.string.VIP_LIFETIME;

  public static final int VIP_TITLE = R.string.VIP_TITLE;

  public static final int msg_gift = R.string.msg_gift;

  /**
   * msg_image has no resource of its own: it holds push_content_image's id, so editing that text
   * changes both the message preview and the push content.
   */
  public static final int msg_image = R.string.push_content_image;

  public static final int msg_question_answer = R.string.msg_question_answer;

  /**
   * msg_video_call shares push_content_call_status's id in the same way.
   */
  public static final int msg_video_call = R.string.push_content_call_status;

  /**
   * msg_voice shares push_content_voice's id.
   */
  public static final int msg_voice = R.string.push_content_voice;

  public static final int appInfoPrefix = R.string.appInfoPrefix;
  /**
   * selectGiftTip and diamondNotEnough map to differently named resources,
   * daisy_str_select_gift_tip and DAISY_charge_diamond.
   */
  public static final int selectGiftTip = R.string.daisy_str_select_gift_tip;
  public static final int diamondNotEnough = R.string.DAISY_charge_diamond;
  /**
   * video_notify_state_even and video_notify_state_odd are two separate resources.
   */
  public static final int video_notify_state_even = R.string.video_notify_state_even;

  public static final int video_notify_state_odd = R.string.video_notify_state_odd;
}
