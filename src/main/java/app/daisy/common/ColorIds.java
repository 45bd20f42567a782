/*
 * Gives color resources int names, mostly the resource names themselves, while onlineText,
 * busyText, offlineText and PRIMARY differ from them. Each holds the R.color id, not the color
 * value, so callers still resolve it through a Context or Resources before use.
 */
package app.daisy.common;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class ColorIds {
  public static final int PRIMARY = R.color.primary;

  public static final int product_description = R.color.product_description;

  public static final int ds_color_0064F1 = R.color.ds_color_0064F1;

  public static final int ds_color_A1B354 = R.color.ds_color_A1B354;

  public static final int ds_color_cancel_text = R.color.ds_color_cancel_text;

  public static final int ds_common_blue_0 = R.color.ds_common_blue_0;

  public static final int diamond_spent = R.color.diamond_spent;

  public static final int onlineText = R.color.online_text;

  public static final int busyText = R.color.busy_text;

  public static final int offlineText = R.color.offline_text;
  public static final int title_bar_text = R.color.title_bar_text;
}
