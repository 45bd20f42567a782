/*
 * Maps the emoticon list and its item text to the R.id values rv_emoticon and tv_emoticon.
 */
package app.chat.module.core;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class ResId {
  public static final int emoticonRecycler = R.id.rv_emoticon;
  public static final int emoticonText = R.id.tv_emoticon;
}
