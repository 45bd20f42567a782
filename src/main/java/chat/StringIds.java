/*
 * Copies string ids from R into fields named like the resources, each the same int as its R.string
 * field.
 */
package chat;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class StringIds {
  public static final int chat_with_self_tip = R.string.chat_with_self_tip;
  public static final int voice_tip_idle = R.string.voice_tip_idle;

  public static final int voice_tip_recording = R.string.voice_tip_recording;

  public static final int voice_tip_cancel = R.string.voice_tip_cancel;

  public static final int voice_tip_countdown = R.string.voice_tip_countdown;

  public static final int voice_tip_too_short = R.string.voice_tip_too_short;

  public static final int voice_tip_time_up = R.string.voice_tip_time_up;
  public static final int call_canceled = R.string.call_canceled;
  /**
   * A different resource from R.string.DAISY_string_call_duration in chat.message.StringIds,
   * despite the similar name.
   */
  public static final int call_duration = R.string.call_duration;
  public static final int call_hang_up = R.string.call_hang_up;
}
