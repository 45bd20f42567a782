/*
 * Re-exports view ids from the generated R class as DAISY_ID_ constants. Each constant holds the
 * same int as the R.id field it reads, so findViewById with either one finds the same view. If an
 * id is removed from the resources, this class stops compiling.
 */
package app.video;

import com.solradex.chat.daisy.R;

/** The view ids of the mock-call screens (DaisyMockCalleeAct, DaisyMockViewAct, DaisyMockFinishAct). @noinspection all*/
public final class DaisyVideoIds {
  public static final int DAISY_ID_CL_LAYOUT = R.id.cl_layout;
  public static final int DAISY_ID_DECOR_LAYOUT = R.id.decor_layout;
  public static final int DAISY_ID_FL_CONTAINER = R.id.fl_container;
  public static final int DAISY_ID_GAV_AGE = R.id.gav_age;
  public static final int DAISY_ID_HIV_ANCHOR = R.id.hiv_anchor;
  /**
   * Same R.id.iv_avatar as chat.ResId.iv_avatar, so both constants name one id.
   */
  public static final int DAISY_ID_IV_AVATAR = R.id.iv_avatar;
  public static final int DAISY_ID_IV_CLOSE = R.id.iv_close;
  public static final int DAISY_ID_IV_COVER = R.id.iv_cover;
  public static final int DAISY_ID_IV_HANG_UP = R.id.iv_hang_up;
  public static final int DAISY_ID_IV_INTRO = R.id.iv_intro;
  public static final int DAISY_ID_IV_LOADING = R.id.iv_loading;
  public static final int DAISY_ID_IV_RECHARGE = R.id.iv_recharge;
  public static final int DAISY_ID_IV_SKIP = R.id.iv_skip;
  public static final int DAISY_ID_IV_SWITCH_CAMERA = R.id.iv_switch_camera;
  public static final int DAISY_ID_IV_WATCH = R.id.iv_watch;
  public static final int DAISY_ID_REPORT_BUTTON = R.id.report_button;
  public static final int DAISY_ID_RL_INFO_PANEL = R.id.rl_info_panel;
  public static final int DAISY_ID_RV_PRODUCT = R.id.rv_product;
  /**
   * Named without the TV_ prefix of its neighbours, yet it reads R.id.tv_timer.
   */
  public static final int DAISY_ID_TIMER = R.id.tv_timer;
  public static final int DAISY_ID_TV_DOTS = R.id.tv_dots;
  public static final int DAISY_ID_TV_DURATION = R.id.tv_duration;
  public static final int DAISY_ID_TV_ID = R.id.tv_id;
  public static final int DAISY_ID_TV_NICK = R.id.tv_nick;
  public static final int DAISY_ID_TV_RECHARGE = R.id.tv_recharge;
  public static final int DAISY_ID_TV_REPORT = R.id.tv_report;
  public static final int DAISY_ID_VC_CONTAINER = R.id.vc_container;
  public static final int DAISY_ID_VIDEO_PLAYER = R.id.video_player;
}
