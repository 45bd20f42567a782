/*
 * Names six view ids, among them item_root, an icon and the diamond, price and bonus texts; each
 * holds the R.id of the same name.
 */
package app.daisy.common.base;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class ViewIds {
  public static final int item_root = R.id.item_root;

  public static final int iv_icon = R.id.iv_icon;

  public static final int v_selected = R.id.v_selected;

  public static final int tv_diamond = R.id.tv_diamond;

  public static final int tv_price = R.id.tv_price;

  public static final int tv_bonus = R.id.tv_bonus;
}
