package app.chat.module.core;

import com.solradex.chat.daisy.R;

/** Layouts of the conversation list (ConversationListFragment). */
public final class LayoutIds {
    /** The header over the conversation list. */
    public static final int conversationList = R.layout.daisy_lyt_conversation_top;
  public static final int emoticonFragment = R.layout.fragment_emoticon;
  public static final int emoticonItem = R.layout.item_emoticon;
}
