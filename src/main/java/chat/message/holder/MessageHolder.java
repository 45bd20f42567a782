/*
 * Base for content holders: keeps the content view and a back reference to its row shell, which
 * BaseViewHolder sets.
 */
package chat.message.holder;

import android.view.View;

import chat.message.adapter.BaseMessageAdapter;

public class MessageHolder {
    public final View itemView;
    public BaseMessageAdapter.BaseViewHolder viewHolder;
    public MessageHolder(View itemView) {
        this.itemView = itemView;
    }
}
