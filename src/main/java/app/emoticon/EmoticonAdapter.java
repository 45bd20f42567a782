/*
 * Binds a list of integer emoji code points to cells of the emoticon item layout, setting each
 * cell's text to the string EmojiUtils builds from the code point; bindPayload leaves views
 * unchanged, so payload updates have no effect.
 */
package app.emoticon;

import android.content.Context;
import android.os.Bundle;

import app.chat.module.core.LayoutIds;
import app.chat.module.core.ResId;
import app.chat.module.core.recycler.BaseRecyclerAdapter;
import app.chat.module.core.recycler.ItemViewHolder;
import app.chat.daisy.EmojiUtils;

import java.util.List;

public class EmoticonAdapter extends BaseRecyclerAdapter<Integer> {
    public EmoticonAdapter(Context context, List<Integer> items) {
        super(context, items, LayoutIds.emoticonItem);
    }

    @Override
    public Integer echoItem(Integer item) {
        return item;
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, Integer item, int index) {
        viewHolder.setText(ResId.emoticonText, EmojiUtils.codePointToString(item));
    }

    @Override
    public void bindPayload(ItemViewHolder viewHolder, Bundle payload) {}
}
