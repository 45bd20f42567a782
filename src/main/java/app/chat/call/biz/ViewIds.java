/*
 * Gives this package int names for eight view ids: profile fields, an online view and three action
 * views. Each holds the R.id value of the same name, so renaming an id in a layout needs a change
 * here as well.
 */
package app.chat.call.biz;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class ViewIds {
  public static final int iv_avatar = R.id.iv_avatar;

  public static final int tv_nickname = R.id.tv_nickname;

  public static final int tv_distance = R.id.tv_distance;

  public static final int gender_age = R.id.gender_age;

  public static final int online_view = R.id.online_view;


  public static final int tv_accept = R.id.tv_accept;

  public static final int tv_reject = R.id.tv_reject;

  public static final int iv_close = R.id.iv_close;
}
