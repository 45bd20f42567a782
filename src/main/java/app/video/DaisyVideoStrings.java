/*
 * Re-exports string resource ids as DAISY_ constants, each the same int as the R.string field it
 * reads.
 */
package app.video;

import com.solradex.chat.daisy.R;

/** The texts of the mock-call screens. @noinspection all*/
public final class DaisyVideoStrings {
  public static final int DAISY_ALLOW = R.string.daisy_str_mock_allow;
  public static final int DAISY_COMMON_OK = R.string.daisy_str_btn_ok;
  public static final int DAISY_COMMON_CANCEL = R.string.daisy_str_btn_cancel;
  public static final int DAISY_OPEN_PERMISSION = R.string.daisy_str_need_permissions;
  public static final int DAISY_HANG_UP = R.string.daisy_str_mock_hang_up;
  public static final int DAISY_NO_ANSWER = R.string.daisy_str_mock_no_answer;
  /**
   * Reads R.string.DAISY_charge_diamond, the same resource as
   * chat.message.StringIds.DAISY_charge_diamond, so one edit to that text changes both.
   */
  public static final int DAISY_DIAMONDS_NOT_ENOUGH = R.string.DAISY_charge_diamond;
  public static final int DAISY_PLEASE_SELECT = R.string.daisy_str_mock_please_select;
}
