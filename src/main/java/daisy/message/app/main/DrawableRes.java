/*
 * Gives the chat screen's drawables shorter constant names, each a copy of one R.drawable id.
 */
package daisy.message.app.main;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class DrawableRes {
  public static final int giftIcon = R.drawable.chat_gift_icon;
  public static final int voiceOverlayBackground = R.drawable.chat_voice_overlay_background;
}
