/*
 * Exposes style ids as ints. Three are literal integers, and six come from the generated R class,
 * which keeps them current across builds.
 */
package app.daisy.common;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class StyleIds {
    public static final int style_7f1100e8 = 2131820776;

    public static final int style_7f1100e9 = 2131820777;

    public static final int style_7f1100ea = 2131820778;

  public static final int ds_simple_dialog = R.style.ds_simple_dialog;

  public static final int ProductDialog = R.style.ProductDialog;

  public static final int CenterDialog = R.style.CenterDialog;

  public static final int PolicyDialog = R.style.PolicyDialog;

  /**
   * The constant name DIALOG_THEME maps onto the DialogTheme style.
   */
  public static final int DIALOG_THEME = R.style.DialogTheme;

  public static final int ds_radius_dialog_style2 = R.style.ds_radius_dialog_style2;
}
