/*
 * Exposes three attribute ids as literal integers, and the enter, exit and loading animation ids
 * from the generated R class.
 */
package app.daisy.common;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class AttrIds {
  public static final int attr_7f01001f = 2130771999;

  public static final int attr_7f010020 = 2130772000;

  public static final int attr_7f010021 = 2130772001;

  public static final int video_notify_enter = R.anim.video_notify_enter;

  public static final int video_notify_exit = R.anim.video_notify_exit;
  public static final int loadingAnim = R.anim.chat_sending_rotate;
}
