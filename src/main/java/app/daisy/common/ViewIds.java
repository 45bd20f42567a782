/*
 * Collects view ids as int constants. The first block holds literal integers, and the rest refer
 * to R.id so they follow the generated class.
 */
package app.daisy.common;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class ViewIds {
  /**
   * Literal ids are fixed numbers, so they match a view only while the resource table assigns that
   * same id.
   */
  public static final int view_7f090170 = 2131296624;

  public static final int view_7f09032e = 2131297070;

  public static final int view_7f0903c8 = 2131297224;

  public static final int view_7f090173 = 2131296627;

  public static final int view_7f09032f = 2131297071;

  public static final int view_7f0903c9 = 2131297225;

  public static final int view_7f090174 = 2131296628;

  public static final int view_7f090331 = 2131297073;

  public static final int view_7f0903d0 = 2131297232;

  public static final int view_7f090177 = 2131296631;

  public static final int view_7f090334 = 2131297076;

  public static final int view_7f09017a = 2131296634;

  public static final int view_7f090335 = 2131297077;

  public static final int view_7f09017d = 2131296637;

  public static final int view_7f090337 = 2131297079;

  public static final int view_7f090180 = 2131296640;

  public static final int view_7f090339 = 2131297081;

  public static final int view_7f090181 = 2131296641;

  public static final int view_7f09033b = 2131297083;

  public static final int view_7f090183 = 2131296643;

  public static final int view_7f090341 = 2131297089;

  public static final int view_7f090185 = 2131296645;

  public static final int view_7f090342 = 2131297090;

  public static final int view_7f090187 = 2131296647;

  public static final int view_7f090344 = 2131297092;

  public static final int view_7f09018e = 2131296654;

  public static final int view_7f090346 = 2131297094;

  public static final int view_7f090191 = 2131296657;

  public static final int view_7f090347 = 2131297095;

  public static final int view_7f09019a = 2131296666;

  public static final int view_7f090349 = 2131297097;

  public static final int view_7f0901a1 = 2131296673;

  public static final int view_7f09034a = 2131297098;

  public static final int view_7f0901ad = 2131296685;

  public static final int view_7f090352 = 2131297106;

  public static final int view_7f0901b3 = 2131296691;

  public static final int view_7f090353 = 2131297107;

  public static final int view_7f0901be = 2131296702;

  public static final int view_7f09035c = 2131297116;

  public static final int view_7f0901c1 = 2131296705;

  public static final int view_7f09035d = 2131297117;

  public static final int view_7f0901c2 = 2131296706;

  public static final int view_7f09035e = 2131297118;

  public static final int view_7f0901c3 = 2131296707;

  public static final int view_7f090361 = 2131297121;

  public static final int view_7f0901c5 = 2131296709;

  public static final int view_7f090362 = 2131297122;

  public static final int view_7f0901e9 = 2131296745;

  public static final int view_7f090365 = 2131297125;

  public static final int view_7f0901ea = 2131296746;

  public static final int view_7f090366 = 2131297126;

  public static final int view_7f0901eb = 2131296747;

  public static final int view_7f09036d = 2131297133;

  public static final int view_7f0901ed = 2131296749;

  public static final int view_7f09036e = 2131297134;

  public static final int view_7f090050 = 2131296336;

  public static final int view_7f0901ef = 2131296751;

  public static final int view_7f090370 = 2131297136;

  public static final int view_7f09005b = 2131296347;

  public static final int view_7f0901f1 = 2131296753;

  public static final int view_7f090373 = 2131297139;

  public static final int view_7f09005d = 2131296349;

  public static final int view_7f09022b = 2131296811;

  public static final int view_7f090374 = 2131297140;

  public static final int view_7f090064 = 2131296356;

  public static final int view_7f09025e = 2131296862;

  public static final int view_7f090375 = 2131297141;

  public static final int view_7f090074 = 2131296372;

  public static final int view_7f090260 = 2131296864;

  public static final int view_7f090376 = 2131297142;

  public static final int view_7f090075 = 2131296373;

  public static final int view_7f090266 = 2131296870;

  public static final int view_7f090377 = 2131297143;

  public static final int view_7f090076 = 2131296374;

  public static final int view_7f09026c = 2131296876;

  public static final int view_7f090382 = 2131297154;

  public static final int view_7f090077 = 2131296375;

  public static final int view_7f09026e = 2131296878;

  public static final int view_7f090386 = 2131297158;

  public static final int view_7f090078 = 2131296376;

  public static final int view_7f0902f7 = 2131297015;

  public static final int view_7f09038c = 2131297164;

  public static final int view_7f090085 = 2131296389;

  public static final int view_7f0902f8 = 2131297016;

  public static final int view_7f09038d = 2131297165;

  public static final int view_7f090088 = 2131296392;

  public static final int view_7f0902f9 = 2131297017;

  public static final int view_7f09038e = 2131297166;

  public static final int view_7f090089 = 2131296393;

  public static final int view_7f0902fa = 2131297018;

  public static final int view_7f09038f = 2131297167;

  public static final int view_7f09008a = 2131296394;

  public static final int view_7f0902fb = 2131297019;

  public static final int view_7f090390 = 2131297168;

  public static final int view_7f09008f = 2131296399;

  public static final int view_7f0902fc = 2131297020;

  public static final int view_7f090392 = 2131297170;

  public static final int view_7f090093 = 2131296403;

  public static final int view_7f0902fd = 2131297021;

  public static final int view_7f090397 = 2131297175;

  public static final int view_7f0900c4 = 2131296452;

  public static final int view_7f0902fe = 2131297022;

  public static final int view_7f090398 = 2131297176;

  public static final int view_7f0900cd = 2131296461;

  public static final int view_7f0902ff = 2131297023;

  public static final int view_7f09039a = 2131297178;

  public static final int view_7f0900db = 2131296475;

  public static final int view_7f090302 = 2131297026;

  public static final int view_7f09039c = 2131297180;

  public static final int view_7f0900fd = 2131296509;

  public static final int view_7f09031a = 2131297050;

  public static final int view_7f0903a4 = 2131297188;

  public static final int view_7f09011c = 2131296540;

  public static final int view_7f09031b = 2131297051;

  public static final int view_7f0903a5 = 2131297189;

  public static final int view_7f090133 = 2131296563;

  public static final int view_7f09031f = 2131297055;

  public static final int view_7f0903a8 = 2131297192;

  public static final int view_7f090136 = 2131296566;

  public static final int view_7f090321 = 2131297057;

  public static final int view_7f0903aa = 2131297194;

  public static final int view_7f090148 = 2131296584;

  public static final int view_7f090328 = 2131297064;

  public static final int view_7f0903ac = 2131297196;

  public static final int view_7f090149 = 2131296585;

  public static final int view_7f090329 = 2131297065;

  public static final int view_7f0903b2 = 2131297202;

  public static final int view_7f090163 = 2131296611;

  public static final int view_7f09032a = 2131297066;

  public static final int view_7f0903bd = 2131297213;

  public static final int view_7f09016b = 2131296619;

  public static final int view_7f09032d = 2131297069;

  public static final int view_7f0903bf = 2131297215;

  // Ids that the code looks up by name.
  public static final int messageDialog_title = R.id.messageDialog_title;
  /**
   * Each R.id-based constant holds the same int as the generated field it names, so the two can be
   * used interchangeably.
   */
  public static final int messageDialog_message = R.id.messageDialog_message;
  public static final int messageDialog_confirm = R.id.messageDialog_confirm;
  public static final int messageDialog_cancel = R.id.messageDialog_cancel;
  public static final int divider = R.id.divider;
  public static final int tv_ct_name = R.id.tv_ct_name;
  public static final int img_gift_icon = R.id.img_gift_icon;
  public static final int tv_pay_title = R.id.tv_pay_title;
  public static final int channels_rv = R.id.channels_rv;
  public static final int lay_country_choice = R.id.lay_country_choice;
  public static final int country_item = R.id.country_item;
  public static final int country_flag = R.id.country_flag;
  public static final int country_name = R.id.country_name;
  public static final int payment_channel_root = R.id.payment_channel_root;
  public static final int payment_channel_bonus = R.id.payment_channel_bonus;
  public static final int payment_channel_price = R.id.payment_channel_price;
  public static final int payment_channel_icon = R.id.payment_channel_icon;
  public static final int payment_channel_name = R.id.payment_channel_name;
  public static final int product_price = R.id.product_price;
  public static final int product_confirm = R.id.product_confirm;
  public static final int product_agreement = R.id.product_agreement;
  public static final int dialog_close = R.id.dialog_close;
  public static final int product_message = R.id.product_message;
  public static final int container = R.id.container;
  public static final int design_bottom_sheet = R.id.design_bottom_sheet;
  public static final int tv_interest_tag = R.id.tv_interest_tag;

  // The shared list rows and views.
  public static final int list_container = R.id.list_container;

  public static final int list_recycler = R.id.list_recycler;

  public static final int list_refresh = R.id.list_refresh;

  public static final int empty_image = R.id.empty_image;

  public static final int placeholder_text = R.id.placeholder_text;

  public static final int user_avatar = R.id.user_avatar;

  public static final int user_nickname = R.id.user_nickname;

  public static final int call_button = R.id.call_button;

  public static final int card_layout = R.id.card_layout;

  public static final int region_text = R.id.region_text;

  public static final int flag_image = R.id.flag_image;

  public static final int gender_age_view = R.id.gender_age_view;

  public static final int online_view = R.id.online_view;

  public static final int chat_button = R.id.chat_button;

  public static final int grid_avatar = R.id.grid_avatar;

  public static final int price_text = R.id.price_text;

  public static final int status_icon = R.id.status_icon;

  public static final int grid_nickname = R.id.grid_nickname;

  public static final int call_record_root = R.id.call_record_root;

  public static final int call_record_avatar = R.id.call_record_avatar;

  public static final int call_record_call = R.id.call_record_call;

  public static final int call_record_nickname = R.id.call_record_nickname;

  public static final int call_record_time = R.id.call_record_time;

  public static final int diamond_text = R.id.diamond_text;

  public static final int call_record_duration = R.id.call_record_duration;

  public static final int call_record_online = R.id.call_record_online;

  public static final int flow_category = R.id.flow_category;

  public static final int flow_time = R.id.flow_time;


  public static final int product_container = R.id.product_container;

  public static final int product_icon = R.id.product_icon;

  public static final int load_more_text = R.id.load_more_text;

  public static final int loading_progress = R.id.loading_progress;

  public static final int media_thumbnail = R.id.media_thumbnail;

  public static final int gift_icon = R.id.gift_icon;

  public static final int gift_diamond = R.id.gift_diamond;

  public static final int gift_container = R.id.gift_container;

  public static final int gift_selected_mark = R.id.gift_selected_mark;

  public static final int gift_download = R.id.gift_download;

  public static final int gift_wall_icon = R.id.gift_wall_icon;

  public static final int gift_wall_count = R.id.gift_wall_count;

  public static final int avatar_layout = R.id.avatar_layout;

  public static final int status_loading = R.id.status_loading;

  public static final int head_image = R.id.head_image;

  public static final int nickname = R.id.nickname;

  public static final int content = R.id.content;

  public static final int publish_time = R.id.publish_time;

  public static final int like_layout = R.id.like_layout;

  public static final int like_count = R.id.like_count;

  public static final int comment_button = R.id.comment_button;

  public static final int status = R.id.status;

  public static final int multi_image = R.id.multi_image;

  public static final int like_icon = R.id.like_icon;

  public static final int gender_age = R.id.gender_age;

  public static final int follow_button = R.id.follow_button;

  public static final int delete_button = R.id.delete_button;

  public static final int card = R.id.card;

  public static final int headImage = R.id.headImage;

  public static final int statusView = R.id.statusView;

  public static final int statusDot = R.id.statusDot;

  public static final int statusText = R.id.statusText;
  /**
   * The dialog ids from here to btn_buy and the two close and background ids are plain aliases of
   * R.id fields with the same names.
   */
  public static final int tv_diamond = R.id.tv_diamond;
  public static final int tv_original_price = R.id.tv_original_price;
  public static final int tv_price = R.id.tv_price;
  public static final int btn_buy = R.id.btn_buy;
  public static final int iv_close = R.id.iv_close;
  public static final int iv_bg = R.id.iv_bg;
  public static final int recharge_title = R.id.recharge_title;
  /**
   * Each recharge tier, small, medium and large, has a diamond id, a price id and a container id.
   */
  public static final int recharge_small_diamond = R.id.recharge_small_diamond;
  public static final int recharge_medium_diamond = R.id.recharge_medium_diamond;
  public static final int recharge_large_diamond = R.id.recharge_large_diamond;
  public static final int recharge_small_price = R.id.recharge_small_price;
  public static final int recharge_medium_price = R.id.recharge_medium_price;
  public static final int recharge_large_price = R.id.recharge_large_price;
  public static final int recharge_small = R.id.recharge_small;
  public static final int recharge_medium = R.id.recharge_medium;
  public static final int recharge_large = R.id.recharge_large;
  public static final int rating_feedback = R.id.rating_feedback;
  public static final int rating_bar = R.id.rating_bar;
  public static final int rating_later = R.id.rating_later;
  public static final int rating_submit = R.id.rating_submit;
  /**
   * One id per report reason, plus a cancel id.
   */
  public static final int report_pornography = R.id.report_pornography;
  public static final int report_violence = R.id.report_violence;
  public static final int report_verbal_attack = R.id.report_verbal_attack;
  public static final int report_fraud = R.id.report_fraud;
  public static final int report_other = R.id.report_other;
  public static final int report_cancel = R.id.report_cancel;
  public static final int policy_agree = R.id.policy_agree;
  public static final int giftPager = R.id.giftPager;
  public static final int indicatorLayout = R.id.indicatorLayout;
  public static final int balanceText = R.id.balanceText;
  public static final int closeButton = R.id.closeButton;
  public static final int helpButton = R.id.helpButton;
  public static final int sendButton = R.id.sendButton;
  public static final int indicatorDot = R.id.indicatorDot;

  public static final int svga_animation = R.id.svga_animation;

  /**
   * The title bar view ids sit together, as separate ids for the shadow, container, background,
   * images and texts.
   */
  public static final int title_bar_shadow = R.id.title_bar_shadow;

  public static final int title_bar_container = R.id.title_bar_container;

  public static final int title_bar_bg = R.id.title_bar_bg;

  public static final int title_bar_left_img = R.id.title_bar_left_img;

  public static final int title_bar_left_text = R.id.title_bar_left_text;

  public static final int title_bar_right_img = R.id.title_bar_right_img;

  public static final int title_bar_center_text = R.id.title_bar_center_text;

  public static final int title_bar_right_text = R.id.title_bar_right_text;

  public static final int tv_gift_count = R.id.tv_gift_count;

  public static final int pb_gift_progress = R.id.pb_gift_progress;

  public static final int tv_gift_send = R.id.tv_gift_send;

  public static final int iv_avatar = R.id.iv_avatar;


  public static final int tv_name = R.id.tv_name;

  public static final int tv_age = R.id.tv_age;

  public static final int video_player = R.id.video_player;

  public static final int tv_state = R.id.tv_state;

  public static final int iv_background = R.id.iv_background;

  public static final int btn_reply = R.id.btn_reply;
  public static final int jzVideo = R.id.jzVideo;
  public static final int tv_recharge_price = R.id.tv_recharge_price;
  // The post screen's picture grid.
  public static final int picture = R.id.picture;
  public static final int add_picture = R.id.add_picture;
  public static final int delete_picture = R.id.delete_picture;
}
