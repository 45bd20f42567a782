/*
 * Copies six layout ids, all named daisy_item_, from R into like-named fields. The class shares
 * its simple name with chat.LayoutIds, so a file that uses both must qualify one.
 */
package chat.message;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class LayoutIds {
  public static final int daisy_item_gift_wall = R.layout.daisy_item_gift_wall;
  public static final int daisy_item_image_message = R.layout.daisy_item_image_message;
  public static final int daisy_item_sent_voice_message = R.layout.daisy_item_sent_voice_message;
  public static final int daisy_item_text_message = R.layout.daisy_item_text_message;
  public static final int daisy_item_video_call_message = R.layout.daisy_item_video_call_message;
  public static final int daisy_item_voice_message = R.layout.daisy_item_voice_message;
}
