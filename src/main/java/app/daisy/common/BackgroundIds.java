package app.daisy.common;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class BackgroundIds {
  public static final int bg_country_normal = R.drawable.bg_country_normal;

  public static final int bg_country_selected = R.drawable.bg_country_selected;

  public static final int bg_title_bar_right_text = R.drawable.bg_title_bar_right_text;
}
