package chat;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class ResId {
  public static final int tv_tip = R.id.tv_tip;

  public static final int svga_voice = R.id.svga_voice;

  public static final int tv_record_time = R.id.tv_record_time;

  public static final int tv_countdown = R.id.tv_countdown;
}
