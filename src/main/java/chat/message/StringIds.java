/*
 * Copies three string ids from R into like-named fields; DAISY_charge_diamond is also
 * DaisyVideoStrings.DAISY_DIAMONDS_NOT_ENOUGH.
 */
package chat.message;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class StringIds {
  public static final int DAISY_charge_diamond = R.string.DAISY_charge_diamond;
  public static final int DAISY_string_call_duration = R.string.DAISY_string_call_duration;
  public static final int DAISY_video_call_msg = R.string.DAISY_video_call_msg;
}
