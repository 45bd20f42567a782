/*
 * Names layouts for call records, matching, tips, video calls and a countdown dialog; each holds
 * an R.layout id. The class shares its simple name with app.chat.module.core.LayoutIds, so imports
 * must pick the right package.
 */
package app.res;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class LayoutIds {
  public static final int item_call_record = R.layout.item_call_record;
  public static final int dialog_call_match = R.layout.dialog_call_match;

  public static final int matchView = R.layout.daisy_view_match;

  public static final int tipDialog = R.layout.dialog_tip;

  public static final int matchFragment = R.layout.fragment_match;

  public static final int videoCallee = R.layout.daisy_act_video_callee;

  public static final int activityVideoView = R.layout.daisy_act_video_view;

  public static final int dialogCountdown = R.layout.dialog_countdown;
}
