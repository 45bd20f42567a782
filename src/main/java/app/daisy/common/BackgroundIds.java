/*
 * Names drawable resources used as backgrounds and status dots; each constant holds an R.drawable
 * id, not a Drawable.
 */
package app.daisy.common;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class BackgroundIds {
  public static final int bg_country_normal = R.drawable.bg_country_normal;

  public static final int bg_country_selected = R.drawable.bg_country_selected;

  /**
   * onlineDot, busyDot and offlineDot hold the same ids as DrawableIds.statusOnline, statusBusy
   * and statusOffline.
   */
  public static final int onlineDot = R.drawable.status_online;

  public static final int busyDot = R.drawable.status_busy;

  public static final int offlineDot = R.drawable.status_offline;

  /**
   * c, d and e point at bg_interest_1 to bg_interest_3 in that order.
   */
  public static final int c = R.drawable.bg_interest_1;

  public static final int d = R.drawable.bg_interest_2;

  public static final int e = R.drawable.bg_interest_3;
  public static final int indicatorSelected = R.drawable.indicator_dot_selected;
  public static final int indicatorNormal = R.drawable.indicator_dot_normal;
  public static final int bg_title_bar_right_text = R.drawable.bg_title_bar_right_text;
}
