package app.daisy.common;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class LayoutIds2 {
  public static final int ds_base_message_dialog2 = R.layout.ds_base_message_dialog2;

  public static final int ds_base_loading_dialog_layout = R.layout.ds_base_loading_dialog_layout;

  public static final int ds_dialog_payment_channel_list2 = R.layout.ds_dialog_payment_channel_list2;

  public static final int ds_dialog_country_list2 = R.layout.ds_dialog_country_list2;

  public static final int g = R.layout.item_payment_channel;

  public static final int u = R.layout.dialog_product;

  public static final int ds_double_diamond_dialog2 = R.layout.ds_double_diamond_dialog2;

  public static final int y = R.layout.dialog_diamond_recharge;

  public static final int v = R.layout.dialog_rating;

  public static final int n = R.layout.dialog_report;

  public static final int p = R.layout.dialog_privacy_policy;
}
