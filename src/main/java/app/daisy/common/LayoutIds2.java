/*
 * Names layout resources for dialogs, list rows, shared views and screens. Each constant holds an
 * R.layout id to pass to a LayoutInflater or setContentView. Most names equal the resource names.
 * The camelCase ones map to differently named resources, so search by the resource name when
 * tracing a layout.
 */
package app.daisy.common;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class LayoutIds2 {
  /**
   * The trailing 2 in these dialog names is part of the resource name itself.
   */
  public static final int ds_base_message_dialog2 = R.layout.ds_base_message_dialog2;

  public static final int ds_base_loading_dialog_layout = R.layout.ds_base_loading_dialog_layout;

  public static final int ds_dialog_payment_channel_list2 = R.layout.ds_dialog_payment_channel_list2;

  public static final int ds_dialog_country_list2 = R.layout.ds_dialog_country_list2;

  public static final int item_payment_channel = R.layout.item_payment_channel;

  public static final int dialog_product = R.layout.dialog_product;
  public static final int item_interest_tag = R.layout.item_interest_tag;

  // The shared list rows and views.
  public static final int fragment_base_list = R.layout.fragment_base_list;

  public static final int item_empty = R.layout.item_empty;

  public static final int item_footer_tips = R.layout.item_footer_tips;

  public static final int item_placeholder = R.layout.item_placeholder;

  public static final int item_user_card = R.layout.item_user_card;

  public static final int item_user_grid = R.layout.item_user_grid;

  /**
   * item_call_history here and app.res.LayoutIds.item_call_record are different layouts.
   */
  public static final int item_call_history = R.layout.item_call_history;

  public static final int item_diamond_flow = R.layout.item_diamond_flow;


  public static final int item_diamond_product = R.layout.item_diamond_product;

  public static final int item_load_more = R.layout.item_load_more;

  public static final int item_loading = R.layout.item_loading;

  public static final int item_user_media = R.layout.item_user_media;

  public static final int item_gift_grid = R.layout.item_gift_grid;

  public static final int item_gift_wall = R.layout.item_gift_wall;

  public static final int item_product = R.layout.item_product;

  /**
   * headImageView and onlineView map to view_head_image and view_online.
   */
  public static final int headImageView = R.layout.view_head_image;

  public static final int onlineView = R.layout.view_online;

  public static final int ds_double_diamond_dialog2 = R.layout.ds_double_diamond_dialog2;

  public static final int dialog_diamond_recharge = R.layout.dialog_diamond_recharge;

  public static final int dialog_rating = R.layout.dialog_rating;

  public static final int dialog_report = R.layout.dialog_report;

  public static final int dialog_privacy_policy = R.layout.dialog_privacy_policy;
  /**
   * These map to daisy_-prefixed layouts. app.res.ViewIds.giftSelector is a view id with the same
   * name but a different value, so the two cannot be swapped.
   */
  public static final int giftSelector = R.layout.daisy_view_gift_selector;
  public static final int giftGridPage = R.layout.daisy_gift_grid_page;
  public static final int pageIndicatorItem = R.layout.daisy_item_page_indicator;

  public static final int dialog_animation = R.layout.dialog_animation;

  /**
   * daisyFeedBackLayout maps to daisy_view_feedback, whose name differs from the constant.
   */
  public static final int daisyFeedBackLayout = R.layout.daisy_view_feedback;

  public static final int daisy_view_send_gift_continue = R.layout.daisy_view_send_gift_continue;

  public static final int daisy_view_title_bar = R.layout.daisy_view_title_bar;

  public static final int daisy_view_video_notify = R.layout.daisy_view_video_notify;
  public static final int ds_video_recharge_dialog2 = R.layout.ds_video_recharge_dialog2;
}
