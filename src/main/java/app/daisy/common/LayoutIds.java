/*
 * Keeps one layout id as a literal integer, plus the id of the country name array.
 */
package app.daisy.common;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class LayoutIds {
  public static final int layout_7f030003 = 2130903043;

  public static final int countryNames = R.array.countryNames;
}
