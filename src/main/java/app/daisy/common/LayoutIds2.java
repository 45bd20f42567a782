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

  public static final int D = R.layout.dialog_animation;

  public static final int daisyFeedBackLayout = R.layout.daisy_view_feedback;

  public static final int daisy_view_send_gift_continue = R.layout.daisy_view_send_gift_continue;

  public static final int daisy_view_title_bar = R.layout.daisy_view_title_bar;

  public static final int daisy_view_video_notify = R.layout.daisy_view_video_notify;
}
