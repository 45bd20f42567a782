/*
 * Binds feed posts into rows that show the author, text, images, like count and relative publish
 * time, and routes taps either to DaisyRouter screens or to a host-supplied
 * DiscoverActionListener. The author controls (avatar, chat, follow) are first set from
 * showActions. Then a second branch compares the post's uid with the signed-in uid cached at
 * construction and swaps the comment button for a delete button on the user's own posts. The liked
 * state is read from AppUtils.isFeedLiked only during bind, so the icon reflects a like only after
 * the host rebinds that row.
 */
package chat.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.dmoment.DaisyDiscoverBean;
import com.valdevia.chat.bean.bean.enums.common.DaisyFollowEnum;
import com.dalrania.chat.base.view.DaisyGenderAgeView;
import com.dalrania.chat.base.view.DaisyHeadImageView;
import com.dalrania.chat.base.view.DaisyMultiImageView;

import app.daisy.common.DrawableIds;
import chat.LayoutIds;
import chat.StringIds;
import app.daisy.common.ViewIds;
import app.daisy.common.DaisyRouter;
import app.session.AppSession;
import app.session.AppUtils;
import app.session.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds feed posts into item_discover rows. Rows are recycled, so every path through onBindViewHolder sets the
 * visibility of each toggled view rather than relying on layout defaults.
 */
public class DiscoverAdapter extends ItemViewBinder<DaisyDiscoverBean, DiscoverAdapter.DiscoverViewHolder> {

    /**
     * Must be non-null whenever a follow, like, comment or delete control can be tapped, since
     * those handlers call it without a check.
     */
    public DiscoverActionListener listener;
    public boolean showActions;
    /**
     * Read once from AppSession in the constructor; the own-post branch and onAvatarClick compare
     * post authors against this value.
     */
    public long currentUid;

    /**
     * With showActions false, the chat, follow and avatar controls are hidden for all rows. Even
     * when it is true, the own-post branch in onBindViewHolder hides them again.
     */
    public DiscoverAdapter(DiscoverActionListener listener, boolean showActions) {
        this.listener = listener;
        this.showActions = showActions;
        // Requires AppSession to already hold user info when the adapter is built.
        currentUid = AppSession.getInstance().getUserInfo().getUid();
    }

    @Override
    public DiscoverViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.item_discover, parent, false);
        return new DiscoverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DiscoverViewHolder holder, DaisyDiscoverBean bean) {
        Context context = holder.itemView.getContext();
        holder.avatarView.setAvatar(bean.getAvatar());
        if (showActions) {
            holder.avatarView.setStatus(bean.getOnline());
            holder.chatButton.setVisibility(View.VISIBLE);
            holder.avatarLayout.setVisibility(View.VISIBLE);
            // The button shows only when getFollowed equals DaisyFollowEnum.FOLLOW's value; any
            // other value makes it INVISIBLE, so it still keeps its space in the row.
            holder.followButton.setVisibility(bean.getFollowed() == DaisyFollowEnum.FOLLOW.getValue() ? View.VISIBLE : View.INVISIBLE);
            holder.avatarLayout.setOnClickListener(v -> onAvatarClick(bean, context, v));
            holder.followButton.setOnClickListener(v -> onFollowClick(bean, v));
            // Opens the video call screen, passing the author's online state, uid, avatar,
            // nickname, age and gender.
            holder.chatButton.setOnClickListener(v -> DaisyRouter.openCallerVideo(context, bean.getOnline(), bean.getUid(), bean.getAvatar(), bean.getNickName(), bean.getAge(), bean.getGender()));
            // A tap on the card opens the author's profile page, which also receives the country.
            holder.cardView.setOnClickListener(v -> DaisyRouter.openUserSelf(bean.getUid(), bean.getOnline(), bean.getAvatar(), bean.getNickName(), bean.getCountry()));
        } else {
            holder.followButton.setVisibility(View.INVISIBLE);
            holder.chatButton.setVisibility(View.INVISIBLE);
            holder.avatarLayout.setVisibility(View.GONE);
        }
        holder.nicknameView.setText(bean.getNickName());
        holder.genderAgeView.setGenderAge(bean.getGender(), bean.getAge());
        // Status 0 hides the status view; any other value shows it.
        holder.statusView.setVisibility(bean.getStatus() == 0 ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(bean.getContent())) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(bean.getContent());
        }
        // Image URLs are joined by '#'
        holder.imagesView.setList(TextUtils.isEmpty(bean.getResUrl()) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(bean.getResUrl().split("#"))));
        // The image view hands back its own list and the tapped index, which go straight to the
        // photo viewer.
        holder.imagesView.setOnItemClickListener((view, list, index) -> DaisyRouter.openPhotoView(list, index));
        holder.timeView.setText(DateUtils.formatTimeAgo(context, bean.getPublishTime()));
        holder.likeCountView.setText(String.valueOf(bean.getLikedTimes()));
        // Picks the selected or normal like drawable from the locally stored like state for this
        // post id.
        holder.likeIcon.setBackground(AppUtils.isFeedLiked(bean.getId()) ? ContextCompat.getDrawable(context, DrawableIds.ic_like_selected) : ContextCompat.getDrawable(context, DrawableIds.ic_like_normal));
        // The count and icon are not changed here; the host handles onLike and must rebind for the
        // row to change.
        holder.likeLayout.setOnClickListener(v -> onLikeClick(bean, v));
        // This runs after the showActions block, so for the user's own post it overrides any chat,
        // follow or avatar controls that block made visible.
        if (!bean.getUid().equals(currentUid)) {
            holder.commentButton.setVisibility(View.VISIBLE);
            holder.commentButton.setOnClickListener(v -> onCommentClick(bean, v));
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            // Current user's discover
            holder.commentButton.setVisibility(View.INVISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.chatButton.setVisibility(View.INVISIBLE);
            holder.followButton.setVisibility(View.INVISIBLE);
            holder.avatarLayout.setVisibility(View.GONE);
            // Only set in this branch; other rows hide the delete button instead of clearing its
            // listener.
            holder.deleteButton.setOnClickListener(v -> onDeleteClick(bean, v));
        }
    }

    /**
     * Tapping one's own avatar shows a toast; for any other author it opens a text chat with that
     * user.
     */
    private void onAvatarClick(DaisyDiscoverBean bean, Context context, View v) {
        if (currentUid == bean.getUid()) {
            AppUtils.showToast(context.getString(StringIds.chat_with_self_tip));
        } else {
            DaisyRouter.openChat(bean.getUid(), bean.getNickName(), bean.getAvatar());
        }
    }

    /**
     * Passes the author's uid, not the post id.
     */
    private void onFollowClick(DaisyDiscoverBean bean, View v) {
        listener.onFollow(bean.getUid());
    }

    /**
     * These three pass the post id; the host decides what to do and when to refresh the row.
     */
    private void onLikeClick(DaisyDiscoverBean bean, View v) {
        listener.onLike(bean.getId());
    }

    private void onCommentClick(DaisyDiscoverBean bean, View v) {
        listener.onComment(bean.getId());
    }

    private void onDeleteClick(DaisyDiscoverBean bean, View v) {
        listener.onDelete(bean.getId());
    }

    /**
     * Callbacks for actions the host performs; onFollow takes an author uid and the other three
     * take a post id.
     */
    public interface DiscoverActionListener {
        void onFollow(long uid);
        void onLike(long discoverId);
        void onComment(long discoverId);
        void onDelete(long discoverId);
    }

    /**
     * Views are looked up once per inflated row and reused on every bind after recycling.
     */
    public static class DiscoverViewHolder extends RecyclerView.ViewHolder {
         public LinearLayout avatarLayout;
         public DaisyHeadImageView avatarView;
         public TextView nicknameView;
         public DaisyGenderAgeView genderAgeView;
         public TextView statusView;
         public DaisyMultiImageView imagesView;
         public TextView contentView;
         public ImageView commentButton;
         public ImageView likeIcon;
         public TextView likeCountView;
         public TextView timeView;
         public LinearLayout likeLayout;
         public View chatButton;
         public View followButton;
         public View deleteButton;
         public View cardView;
        public DiscoverViewHolder(View itemView) {
            super(itemView);
            avatarLayout = itemView.findViewById(ViewIds.avatar_layout);
            TextView statusLoadingButton = itemView.findViewById(ViewIds.status_loading);
            avatarView = itemView.findViewById(ViewIds.head_image);
            nicknameView = itemView.findViewById(ViewIds.nickname);
            contentView = itemView.findViewById(ViewIds.content);
            timeView = itemView.findViewById(ViewIds.publish_time);
            likeLayout = itemView.findViewById(ViewIds.like_layout);
            likeCountView = itemView.findViewById(ViewIds.like_count);
            commentButton = itemView.findViewById(ViewIds.comment_button);
            statusView = itemView.findViewById(ViewIds.status);
            imagesView = itemView.findViewById(ViewIds.multi_image);
            likeIcon = itemView.findViewById(ViewIds.like_icon);
            genderAgeView = itemView.findViewById(ViewIds.gender_age);
            chatButton = itemView.findViewById(ViewIds.chat_button);
            followButton = itemView.findViewById(ViewIds.follow_button);
            deleteButton = itemView.findViewById(ViewIds.delete_button);
            cardView = itemView.findViewById(ViewIds.card);
        }
    }

}
