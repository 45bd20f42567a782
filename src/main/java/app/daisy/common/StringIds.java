/*
 * Keeps one string id as a literal integer, plus the raw id of the notification sound and the
 * voice-unavailable string id.
 */
package app.daisy.common;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class StringIds {
  public static final int string_7f0f0001 = 2131689473;

  public static final int SOUND_EFFECT = R.raw.daisy_sound_notify;
  public static final int voiceUnavailable = R.string.chat_voice_unavailable;
}
