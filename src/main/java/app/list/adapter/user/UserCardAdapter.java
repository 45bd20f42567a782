/*
 * Binds one user to a card row. Name, gender and age, avatar, region text and online state are
 * filled in from the bean, and three tap targets hand the user's data to the router. The call
 * button passes online state, uid, avatar, name, age and gender to openCallerVideo, and the chat
 * button passes uid, name and avatar to openChat. The card layout passes uid, online state,
 * avatar, name and country code to openUserSelf. The holder looks up the child views once when
 * created, and binding only reads them.
 */
package app.list.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.dhome.DaisyUserShowBean;
import com.google.android.material.imageview.ShapeableImageView;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;
import com.dalrania.chat.base.view.DaisyGenderAgeView;
import com.dalrania.chat.base.view.DaisyOnLineView;

import app.daisy.common.LayoutIds2;
import app.daisy.common.ViewIds;
import app.daisy.common.DaisyRouter;
import app.session.AppUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * user card adapter
 */
public class UserCardAdapter extends ItemViewBinder<DaisyUserShowBean, UserCardAdapter.UserCardHolder> {


    // inflates the item view
    @Override
    public UserCardHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(LayoutIds2.item_user_card, viewGroup, false);
        return new UserCardHolder(view);
    }

    // binds the user to the holder
    @Override
    public void onBindViewHolder(UserCardHolder viewHolder, DaisyUserShowBean userShow) {
        Context context = viewHolder.itemView.getContext();
        viewHolder.nickname.setText(userShow.getNickName());
        viewHolder.genderAge.setGenderAge(userShow.getGender(), userShow.getAge());

        DaisyImageLoadUtil.loadImage(context, userShow.getAvatar(), viewHolder.avatar);

        // Listeners are replaced on every bind and capture this bean, so a recycled card acts on
        // the user it now shows and not on an earlier one.
        viewHolder.callButton.setOnClickListener((view) -> {
            DaisyRouter.openCallerVideo(context, userShow.getOnline(), userShow.getUid(), userShow.getAvatar(), userShow.getNickName(), userShow.getAge(), userShow.getGender());
        });

        viewHolder.actionButton.setOnClickListener((view) -> {
            DaisyRouter.openChat(userShow.getUid(), userShow.getNickName(), userShow.getAvatar());
        });

        viewHolder.cardLayout.setOnClickListener((view) -> {
            DaisyRouter.openUserSelf(userShow.getUid(), userShow.getOnline(), userShow.getAvatar(), userShow.getNickName(), userShow.getCountryCode());
        });

        // The region value goes through AppUtils.languageDisplayName before it is shown, so the
        // text is that result and not the raw value.
        viewHolder.region.setText(AppUtils.languageDisplayName(userShow.getRegion()));
        viewHolder.onlineView.setOnlineStatus(userShow.getOnline());
    }

    /**
     * Caches the card's child views by id, so binding does not search the view tree each time.
     */
    public static class UserCardHolder extends RecyclerView.ViewHolder {

        public ShapeableImageView avatar;
        public TextView nickname;
        public ImageView callButton;
        public ConstraintLayout cardLayout;
        public TextView region;
        public DaisyGenderAgeView genderAge;
        public DaisyOnLineView onlineView;

        public ImageView actionButton;

        /**
         * A field stays null if the inflated layout has no view with that id, and binding then
         * fails with a NullPointerException.
         */
        public UserCardHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(ViewIds.user_avatar);
            nickname = itemView.findViewById(ViewIds.user_nickname);
            callButton = itemView.findViewById(ViewIds.call_button);
            cardLayout = itemView.findViewById(ViewIds.card_layout);
            region = itemView.findViewById(ViewIds.region_text);
            ImageView flag = itemView.findViewById(ViewIds.flag_image);
            genderAge = itemView.findViewById(ViewIds.gender_age_view);

            onlineView = itemView.findViewById(ViewIds.online_view);

            actionButton = itemView.findViewById(ViewIds.chat_button);
        }
    }

}
