/*
 * Copies view ids from R into like-named fields, each the same int as its R.id field. chat.ResId
 * has the same simple name, so a file that uses both needs one of them qualified.
 */
package chat.message;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class ResId {
  /**
   * The first, second and third ids come in three sets of image, price and slot, nine fields in
   * all, before the single ids that follow.
   */
  public static final int daisy_first_gift_image = R.id.daisy_first_gift_image;

  public static final int daisy_second_gift_image = R.id.daisy_second_gift_image;

  public static final int daisy_third_gift_image = R.id.daisy_third_gift_image;

  public static final int daisy_first_gift_price = R.id.daisy_first_gift_price;

  public static final int daisy_second_gift_price = R.id.daisy_second_gift_price;

  public static final int daisy_third_gift_price = R.id.daisy_third_gift_price;

  public static final int daisy_first_slot = R.id.daisy_first_slot;

  public static final int daisy_second_slot = R.id.daisy_second_slot;

  public static final int daisy_third_slot = R.id.daisy_third_slot;
  public static final int daisy_gift_image = R.id.daisy_gift_image;
  public static final int daisy_message_text = R.id.daisy_message_text;
  public static final int daisy_voice_bubble = R.id.daisy_voice_bubble;
  public static final int daisy_voice_duration = R.id.daisy_voice_duration;
  public static final int daisy_voice_icon = R.id.daisy_voice_icon;
}
