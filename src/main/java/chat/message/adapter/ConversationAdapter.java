/*
 * Binds conversation-list rows: each DaisyMessageConversationBean fills the avatar, nickname, last
 * message text, an optional send time and an unread badge. A tap opens a chat screen through
 * DaisyRouter, while a long press on the row container goes to the ConversationClickListener given
 * to the constructor. Both listeners are set again on every bind, so a recycled row always acts on
 * the item it currently shows.
 */
package chat.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.msg.DaisyMessageConversationBean;
import com.dalrania.chat.base.view.DaisyHeadImageView;

import app.daisy.common.DaisyRouter;
import app.session.AppUtils;
import app.session.DateUtils;
import app.common.AppConfig;

import chat.DrawableRes;
import chat.LayoutIds;
import chat.ResId;

import me.drakeet.multitype.ItemViewBinder;

public class ConversationAdapter extends ItemViewBinder<DaisyMessageConversationBean, ConversationAdapter.ConversationViewHolder> {
    /**
     * Receives long presses only; taps are routed straight to DaisyRouter in the bind.
     */
    public final ConversationClickListener listener;

    public ConversationAdapter(ConversationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(LayoutIds.item_conversation, parent, false);
        return new ConversationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ConversationViewHolder holder, final DaisyMessageConversationBean item) {
        Context context = holder.itemView.getContext();
        // Same special ids as the message rows: AppConfig.appId and "100001" get fixed drawables,
        // and any other uid loads its portrait URL.
        if (AppConfig.appId.equals(item.getUid())) {
            holder.avatar.loadImageRes(DrawableRes.ic_avatar_assistant);
        } else if ("100001".equals(item.getUid())) {
            holder.avatar.loadImageRes(DrawableRes.ic_avatar_official);
        } else {
            holder.avatar.loadAvatar(item.getPortrait());
        }
        holder.nameText.setText(item.getNickname());
        String msgContent = item.getMessage();
        holder.contentText.setText(msgContent);
        // A send time of zero or less means none, so the view is hidden rather than showing a
        // formatted zero.
        if (item.getSendTime() > 0) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(DateUtils.formatDisplayDate(context, item.getSendTime()));
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
        // Zero unread hides the badge. Counts 1 to 9 use a fixed width of 22 dp converted to
        // pixels for this context; from 10 upward the width wraps the text, so "10" or "125" fits.
        if (item.getUnreadMessageCount() > 0) {
            int countWidth = AppUtils.dpToPx(context, 22);
            if (item.getUnreadMessageCount() > 9) {
                countWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // The width is written into the existing layout params on every bind, so a recycled
            // row does not keep the width set for an earlier item.
            holder.unreadText.getLayoutParams().width = countWidth;
            holder.unreadText.setText(String.valueOf(item.getUnreadMessageCount()));
            holder.unreadText.setVisibility(View.VISIBLE);
        } else {
            holder.unreadText.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {
            // Only the AppConfig.appId conversation opens the assistant chat; any other uid,
            // "100001" included, must parse as a long, or parseLong throws in the click handler.
            if (AppConfig.appId.equals(item.getUid())) {
                DaisyRouter.openAssistantChat();
            } else {
                DaisyRouter.openChat(Long.parseLong(item.getUid()), item.getNickname(), item.getPortrait());
            }
        });

        // The long press is attached to the container view, not to the whole item view that takes
        // the tap.
        holder.container.setOnLongClickListener(v -> {
            return onItemLongClick(item, v);
        });
    }

    /**
     * Returns true to consume the long press, and passes targetId, uid and nickname in the order
     * of the listener's parameters (conversationId, id, nickname).
     */
    private boolean onItemLongClick(DaisyMessageConversationBean item, View view) {
        listener.onItemClick(item.getTargetId(), item.getUid(), item.getNickname());
        return true;
    }


    public static class ConversationViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;
        public DaisyHeadImageView avatar;
        public TextView timeText;
        public TextView unreadText;
        public TextView contentText;
        public TextView nameText;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(ResId.iv_avatar);
            timeText = itemView.findViewById(ResId.tv_send_time);
            unreadText = itemView.findViewById(ResId.tv_unread_count);
            container = itemView.findViewById(ResId.cl_conversation);
            nameText = itemView.findViewById(ResId.tv_nickname);
            contentText = itemView.findViewById(ResId.tv_content);
        }

    }

    /**
     * Its single method is called from onItemLongClick only, so it reports long presses.
     */
    public interface ConversationClickListener {
        void onItemClick(String conversationId, String id, String nickname);
    }
}
