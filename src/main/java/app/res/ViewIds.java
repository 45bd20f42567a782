/*
 * Names view ids used in the matching and video-call layouts; each holds the R.id of the same
 * name. An id resolves only inside a view hierarchy that contains it, so findViewById with one of
 * these ids on another layout returns null.
 */
package app.res;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class ViewIds {
  public static final int matchContainer = R.id.matchContainer;

  public static final int myAvatar = R.id.myAvatar;

  public static final int avatarLayout = R.id.avatarLayout;

  public static final int dialogImage = R.id.dialogImage;

  public static final int cancelButton = R.id.cancelButton;

  public static final int confirmButton = R.id.confirmButton;

  public static final int priceText = R.id.priceText;

  public static final int statusText = R.id.statusText;

  public static final int priceContainer = R.id.priceContainer;

  public static final int startButton = R.id.startButton;

  public static final int historyButton = R.id.historyButton;

  public static final int root = R.id.root;

  public static final int videoContainer = R.id.videoContainer;

  /**
   * avatar, nickname and genderAge are different ids from iv_avatar, tv_nickname and gender_age in
   * app.chat.call.biz.ViewIds, so the two sets cannot be mixed across layouts.
   */
  public static final int avatar = R.id.avatar;

  public static final int nickname = R.id.nickname;

  public static final int genderAge = R.id.genderAge;

  public static final int loadingDots = R.id.loadingDots;

  public static final int rejectButton = R.id.rejectButton;

  public static final int acceptButton = R.id.acceptButton;

  public static final int rootFrame = R.id.rootFrame;

  public static final int controlLayout = R.id.controlLayout;

  public static final int callTimer = R.id.callTimer;

  public static final int countdownText = R.id.countdownText;

  public static final int callButton = R.id.callButton;

  public static final int giftButton = R.id.giftButton;

  public static final int helpButton = R.id.helpButton;

  public static final int switchCameraButton = R.id.switchCameraButton;

  public static final int followButton = R.id.followButton;

  public static final int followIcon = R.id.followIcon;

  public static final int avatarImage = R.id.avatarImage;

  public static final int nickNameText = R.id.nickNameText;

  public static final int idText = R.id.idText;

  public static final int reportButton = R.id.reportButton;

  /**
   * giftSelector here is a view id, while LayoutIds2.giftSelector is a layout id; the two ints are
   * not interchangeable.
   */
  public static final int giftSelector = R.id.giftSelector;
}
