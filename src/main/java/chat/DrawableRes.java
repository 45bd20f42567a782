/*
 * Copies five drawable ids from R into fields named like the drawables, each the same int as its
 * R.drawable field.
 */
package chat;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class DrawableRes {
  public static final int ic_avatar_assistant = R.drawable.ic_avatar_assistant;

  public static final int ic_avatar_official = R.drawable.ic_avatar_official;
  public static final int ic_record_idle = R.drawable.ic_record_idle;

  public static final int ic_record_cancel = R.drawable.ic_record_cancel;

  public static final int ic_record_warning = R.drawable.ic_record_warning;
}
