package app.daisy.common;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class StyleIds {
    /**
     * The names spell the values in hex: 0x7f1100e8 is 2131820776. The three values are
     * consecutive.
     */
    public static final int style_7f1100e8 = 2131820776;

    public static final int style_7f1100e9 = 2131820777;

    public static final int style_7f1100ea = 2131820778;

  public static final int ds_simple_dialog = R.style.ds_simple_dialog;

  public static final int c = R.style.ProductDialog;

  public static final int a = R.style.CenterDialog;
}
