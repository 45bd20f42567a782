/*
 * Base binder for one chat message row in a multitype RecyclerView list. onCreateViewHolder
 * inflates a received or sent row shell, asks the subclass for a content holder through
 * createContentHolder, and nests that holder's view in the shell's content frame. onBindViewHolder
 * fills the shared parts (avatar, avatar click, time header) and then hands the message to the
 * subclass's bindContent, with the nested holder cast to H. The shell and the content holder point
 * at each other, so content code can reach the shell's views. The three public fields are set once
 * per adapter and read on every bind and click.
 */
package chat.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrania.chat.base.view.DaisyHeadImageView;

import chat.DrawableRes;
import chat.LayoutIds;
import chat.ResId;
import chat.message.holder.MessageHolder;

import app.daisy.common.DaisyRouter;
import app.session.AppSession;
import app.session.DateUtils;
import app.common.AppConfig;
import app.chat.im.ImClient;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import me.drakeet.multitype.ItemViewBinder;

public abstract class BaseMessageAdapter<H extends MessageHolder> extends ItemViewBinder<Message, BaseMessageAdapter.BaseViewHolder> {
    /**
     * Compared with AppConfig.appId and "100001" to pick a fixed avatar drawable and to turn off
     * the profile jump on avatar click.
     */
    public String conversationId;
    /**
     * Chooses the sent or received row layout in onCreateViewHolder and turns off the avatar click
     * when true; every subclass shown passes false.
     */
    public boolean isOutgoing;
    /**
     * Loaded into the avatar for ordinary conversations and passed to the profile screen; one URL
     * serves every message this adapter binds.
     */
    public String portraitUrl;

    public BaseMessageAdapter(String conversationId, String portraitUrl, boolean isOutgoing) {
        this.conversationId = conversationId;
        this.isOutgoing = isOutgoing;
        this.portraitUrl = portraitUrl;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final Message formerItem) {
        // The avatar depends only on the conversation, not on the message: fixed drawables for the
        // two special ids, otherwise portraitUrl.
        if (AppConfig.appId.equals(conversationId)) {
            BaseViewHolder.getAvatar(holder).loadImageRes(DrawableRes.ic_avatar_assistant);
        } else if ("100001".equals(conversationId)) {
            BaseViewHolder.getAvatar(holder).loadImageRes(DrawableRes.ic_avatar_official);
        } else {
            BaseViewHolder.getAvatar(holder).setAvatar(portraitUrl);
        }

        // A new listener is set on each bind, so a recycled row always acts on the message it now
        // shows.
        BaseViewHolder.getAvatar(holder).setOnClickListener(v -> onHeadClick(formerItem, v));
        BaseViewHolder.getAvatar(holder).setVisibility(View.VISIBLE);

        // The position comes from indexOf on the shared item list, which compares with equals, so
        // if equal messages appear twice both resolve to the first index. The first item (index 0)
        // has no predecessor and always shows its time.
        int currentIndex = getAdapter().getItems().indexOf(formerItem);
        TextView timeText;
        if (currentIndex != 0) {
            // Example: a previous message at 10:00:00 and this one at 10:03:01 differ by 181000
            // ms, which is over 180000, so the time shows; a gap of exactly 180000 ms hides it. A
            // previous item that is not a Message also hides it.
            Object prevItem = getAdapter().getItems().get(currentIndex - 1);
            // the time is shown only when the previous message is more than three minutes older
            if (prevItem instanceof Message && (formerItem.getSentTime() - ((Message) prevItem).getSentTime()) > 180 * 1000) {
                timeText = BaseViewHolder.getTimeText(holder);
                BaseViewHolder.getTimeText(holder).setText(DateUtils.formatChatTime(formerItem.getSentTime()));
            } else {
                timeText = BaseViewHolder.getTimeText(holder);
                // GONE must be set explicitly because a recycled row may still show the header of
                // its earlier message; the early return skips the VISIBLE step below.
                timeText.setVisibility(View.GONE);
                bindContent((H) BaseViewHolder.getHolder(holder), formerItem);
                return;
            }
        } else {
            timeText = BaseViewHolder.getTimeText(holder);
            BaseViewHolder.getTimeText(holder).setText(DateUtils.formatChatTime(formerItem.getSentTime()));
        }
        timeText.setVisibility(View.VISIBLE);
        bindContent((H) BaseViewHolder.getHolder(holder), formerItem);
    }

    /**
     * Called last in every bind, after the shell is filled; the holder passed is the one
     * createContentHolder made for this row.
     */
    public abstract void bindContent(H holder, Message message);

    /**
     * Called once per row from onCreateViewHolder; the returned holder must be of type H, because
     * onBindViewHolder casts it to H unchecked.
     */
    public abstract MessageHolder createContentHolder(LayoutInflater inflater, ViewGroup parent);

    @Override
    public BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView;
        if (!isOutgoing) {
            itemView = inflater.inflate(LayoutIds.item_message_received, parent, false);
        } else {
            itemView = inflater.inflate(LayoutIds.item_message_sent, parent, false);
        }
        // The parent is passed only for layout params (attach is false); BaseViewHolder then adds
        // the content view to the shell's frame.
        MessageHolder messageHolder = createContentHolder(inflater, parent);
        BaseViewHolder viewHolder = new BaseViewHolder(itemView, messageHolder);
        return viewHolder;
    }

    private void onHeadClick(Message message, View view) {
        // No profile jump for sent rows or for the two special conversations.
        if (isOutgoing || AppConfig.appId.equals(conversationId) || ("100001".equals(conversationId))) {
            return;
        }
        // The sender comes from the content's user info; a message without one ignores the click.
        UserInfo userInfo = message.getContent().getUserInfo();
        if (userInfo == null) {
            return;
        }
        String countryCode = AppSession.getInstance().getCountryCode();
        // The user id, after ImClient.removePrefix, must parse as a long, or parseLong throws
        // NumberFormatException inside the click handler. The adapter's portraitUrl is passed, not
        // one from the message.
        DaisyRouter.openUserSelf(Long.parseLong(ImClient.removePrefix(userInfo.getUserId())), 1, portraitUrl, userInfo.getName(), countryCode);
    }

    /**
     * Row shell holding the views shared by all message types plus the nested content holder.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public DaisyHeadImageView avatar;
        public ProgressBar sendingProgress;
        public ImageView failIcon;
        public MessageHolder holder;

        public BaseViewHolder(View baseItemView, MessageHolder holder) {
            super(baseItemView);
            avatar = baseItemView.findViewById(ResId.iv_avatar);
            timeText = baseItemView.findViewById(ResId.tv_message_time);
            sendingProgress = baseItemView.findViewById(ResId.pb_sending);
            failIcon = baseItemView.findViewById(ResId.iv_send_failed);
            FrameLayout hostFrameLayout = baseItemView.findViewById(ResId.fl_content);

            // Links both ways: the content view joins the fl_content frame, and holder.viewHolder
            // lets content code reach this shell. A view that already has a parent makes addView
            // throw, so each content holder needs its own new view.
            hostFrameLayout.addView(holder.itemView);
            this.holder = holder;
            holder.viewHolder = this;
        }

        /**
         * Static accessors the adapter uses instead of reading the fields directly.
         */
        public static DaisyHeadImageView getAvatar(BaseViewHolder viewHolder) {
            return viewHolder.avatar;
        }

        public static TextView getTimeText(BaseViewHolder viewHolder) {
            return viewHolder.timeText;
        }

        public static MessageHolder getHolder(BaseViewHolder viewHolder) {
            return viewHolder.holder;
        }
    }
}
