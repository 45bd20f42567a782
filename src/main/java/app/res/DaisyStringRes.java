/*
 * Names string resources for matching, permissions, calls, video calls and following; each holds
 * an R.string id.
 */
package app.res;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class DaisyStringRes {
  /**
   * These two use the match_ permission strings, while permissionReason and permissionSettings
   * below use the general permission_ strings; they are different resources.
   */
  public static final int permissionRationaleTitle = R.string.match_permission_rationale;

  public static final int permissionDeniedTitle = R.string.match_permission_denied;

  public static final int permissionConfirm = R.string.match_permission_confirm;

  public static final int permissionCancel = R.string.match_permission_cancel;

  public static final int matchUnavailable = R.string.match_unavailable;

  /**
   * loadFailed here is match_load_failed, a different value from
   * app.chat.module.core.StringIds.loadFailed.
   */
  public static final int loadFailed = R.string.match_load_failed;

  public static final int cancel_call_failed = R.string.cancel_call_failed;

  public static final int callRejected = R.string.callee_call_rejected;

  public static final int callCanceled = R.string.callee_call_canceled;

  public static final int rechargeTip = R.string.video_recharge_tip;

  public static final int permissionReason = R.string.permission_rationale;

  public static final int permissionSettings = R.string.permission_denied;

  /**
   * positiveButton and negativeButton point at confirm and cancel. These are not the
   * match_permission_ buttons above, nor the daisy_str_btn_ strings used by core StringIds.
   */
  public static final int positiveButton = R.string.confirm;

  public static final int negativeButton = R.string.cancel;

  public static final int peerLeftTip = R.string.video_peer_left;

  public static final int hangUpTip = R.string.video_hang_up_tip;

  public static final int connectionLostTip = R.string.video_connection_lost;

  public static final int callDetailEmpty = R.string.video_call_detail_empty;

  public static final int followSuccess = R.string.daisy_str_follow_success_tips;
}
