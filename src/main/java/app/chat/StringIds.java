/*
 * Gives three call-status string resources int names in this package, each holding the R.string id
 * of the same name.
 */
package app.chat;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class StringIds {
  public static final int call_status_self = R.string.call_status_self;

  public static final int call_status_other_hang_up = R.string.call_status_other_hang_up;

  public static final int call_status_other = R.string.call_status_other;
}
