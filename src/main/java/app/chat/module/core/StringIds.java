/*
 * Names the conversation list's string resources with the conversation_ prefix dropped; each holds
 * an R.string id.
 */
package app.chat.module.core;

import com.solradex.chat.daisy.R;

/** Texts of the conversation list (ConversationListFragment). */
public final class StringIds {
    public static final int loadFailed = R.string.conversation_load_failed;
    public static final int customerServiceName = R.string.conversation_customer_service;
    public static final int officialName = R.string.conversation_official;
    public static final int defaultMessage = R.string.conversation_default_message;
    /** Takes the conversation's nickname. */
    public static final int removeConfirmFormat = R.string.conversation_remove_confirm;
    /**
     * confirmText and cancelText reuse the shared daisy_str_btn_ strings, so editing those texts
     * changes them wherever else those ids are used.
     */
    public static final int confirmText = R.string.daisy_str_btn_ok;
    public static final int cancelText = R.string.daisy_str_btn_cancel;
}
