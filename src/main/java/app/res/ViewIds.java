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
}
