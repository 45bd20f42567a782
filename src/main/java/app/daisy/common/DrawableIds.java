/*
 * Names drawable resources for diamonds, gifts, call and user status, likes, dialogs, the default
 * avatar, the title bar and voice messages. Each constant holds an R.drawable id, not a Drawable
 * object.
 */
package app.daisy.common;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class DrawableIds {
  /**
   * diamond01 to diamond05 are five separate drawables, and diamondDefault is a sixth one.
   */
  public static final int diamond01 = R.drawable.diamond01;

  public static final int diamond02 = R.drawable.diamond02;

  public static final int diamond03 = R.drawable.diamond03;

  public static final int diamond04 = R.drawable.diamond04;

  public static final int diamond05 = R.drawable.diamond05;

  public static final int diamondDefault = R.drawable.diamond_default;

  public static final int ds_diamond_icon = R.drawable.ds_diamond_icon;

  public static final int ds_vip_icon = R.drawable.ds_vip_icon;

  public static final int gift_10001 = R.drawable.gift_10001;

  public static final int call_online = R.drawable.call_online;

  public static final int call_offline = R.drawable.call_offline;

  public static final int ic_like_normal = R.drawable.ic_like_normal;

  public static final int ic_like_selected = R.drawable.ic_like_selected;

  /**
   * statusOnline, statusBusy and statusOffline hold the same ids as BackgroundIds.onlineDot,
   * busyDot and offlineDot, so both names reach one drawable.
   */
  public static final int statusOnline = R.drawable.status_online;

  public static final int statusBusy = R.drawable.status_busy;

  public static final int statusOffline = R.drawable.status_offline;
  public static final int ds_double_diamond_dialog_bg2 = R.drawable.ds_double_diamond_dialog_bg2;
  public static final int bg_video_notify = R.drawable.bg_video_notify;

  public static final int ic_default_avatar = R.drawable.ic_default_avatar;

  public static final int ic_title_bar_back = R.drawable.ic_title_bar_back;
  /**
   * The left and right voice icons each have a static resource and a separate anim_ resource, so
   * switching between them means setting a different drawable.
   */
  public static final int voiceLeftStatic = R.drawable.ic_voice_left;
  public static final int voiceLeftAnim = R.drawable.anim_voice_left;
  public static final int voiceRightStatic = R.drawable.ic_voice_right;
  public static final int voiceRightAnim = R.drawable.anim_voice_right;
}
