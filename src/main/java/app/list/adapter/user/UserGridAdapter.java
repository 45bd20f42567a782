/*
 * Binds users into a staggered photo grid whose tiles share one width but take one of four heights
 * chosen from the uid. The constructor computes the tile width once and builds four layout param
 * objects. Each bind picks one of them, fills in name, price per minute and online state, and
 * loads a resized, rounded avatar. Avatar taps open the profile, and status icon taps try a video
 * call. The optional GridListener is told after each profile open and after each call attempt that
 * returns true.
 */
package app.list.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.dhome.DaisyUserShowBean;
import com.valdevia.chat.bean.bean.enums.common.DaisyOnlineEnum;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;
import com.dalrania.chat.base.view.DaisyOnLineView;

import app.daisy.common.DrawableIds;
import app.daisy.common.LayoutIds2;
import app.daisy.common.ViewIds;
import app.daisy.common.DaisyRouter;
import app.session.AppUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * user grid adapter
 */
public class UserGridAdapter extends ItemViewBinder<DaisyUserShowBean, UserGridAdapter.GridHolder> {

    public final RecyclerView.LayoutParams squareParams;
    public final RecyclerView.LayoutParams mediumParams;
    public final RecyclerView.LayoutParams tallParams;
    public final RecyclerView.LayoutParams tallestParams;
    /**
     * Tile width in pixels, shared by all four heights and also passed to AppUtils.toResizedUrl
     * when avatars are fetched.
     */
    public final int itemWidth;
    public GridListener listener;

    public UserGridAdapter(Context context, int offsetDp) {
        int marginPx = AppUtils.dpToPx(context, 5);  // 5dp margin
        int offsetPx = AppUtils.dpToPx(context, offsetDp);

        // The dp offset is converted to pixels and taken off the screen width before dividing by
        // the column count; integer division drops any remainder.
        itemWidth = (DaisyApp.screenWidth - offsetPx) / DaisyUserShowBean.GRID_NUM;

        squareParams = new RecyclerView.LayoutParams(itemWidth, itemWidth);
        squareParams.setMarginEnd(marginPx);
        // The bottom margin copies the end margin, so each tile gets the same 5dp gap below and
        // beside it.
        squareParams.bottomMargin = squareParams.getMarginEnd();

        // Each height multiplies before it divides, to keep precision. For a 300px tile, tall is
        // 300*132/100 = 396, medium is 300*132/110 = 360 and tallest is 300*132/90 = 440, while
        // square stays at 300.
        tallParams = new RecyclerView.LayoutParams(itemWidth, itemWidth * 132 / 100 );
        tallParams.setMarginEnd(marginPx);
        tallParams.bottomMargin = tallParams.getMarginEnd();

        mediumParams = new RecyclerView.LayoutParams(itemWidth, itemWidth * 132 / 110);
        mediumParams.setMarginEnd(marginPx);
        mediumParams.bottomMargin = mediumParams.getMarginEnd();

        tallestParams = new RecyclerView.LayoutParams(itemWidth, itemWidth * 132 / 90);
        tallestParams.setMarginEnd(marginPx);
        tallestParams.bottomMargin = tallestParams.getMarginEnd();
    }


    // inflates the item view
    @Override
    public GridHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        final View view = layoutInflater.inflate(LayoutIds2.item_user_grid, viewGroup, false);
        return new GridHolder(view);
    }

    // binds the user to the holder; the item height depends on the uid
    @Override
    public void onBindViewHolder(final GridHolder viewHolder, DaisyUserShowBean user) {

        // The uid picks the height, so the same user always gets the same tile shape: uid 8 gives
        // square, 9 tallest, 10 medium and 11 tall. A negative uid gives a negative remainder and
        // falls through to tall.
        int mod = (int) (user.getUid() % 4);
        if (mod == 0) {//正方形
            viewHolder.itemView.setLayoutParams(squareParams);
        } else if (mod == 1) {
            viewHolder.itemView.setLayoutParams(tallestParams);
        } else if (mod == 2) {
            viewHolder.itemView.setLayoutParams(mediumParams);
        } else {
            viewHolder.itemView.setLayoutParams(tallParams);
        }
        viewHolder.nickname.setText(user.getNickName());
        viewHolder.price.setText(String.valueOf(user.getChargePerMin()));

        viewHolder.onlineView.setOnlineStatus(user.getOnline());
        Context context = viewHolder.itemView.getContext();

        // An online user's icon is loaded through the image loader; any other state sets the
        // offline drawable directly.
        if (DaisyOnlineEnum.valueOf(user.getOnline()) == DaisyOnlineEnum.ONLINE) {
            DaisyImageLoadUtil.loadImage(context, viewHolder.statusIcon, DrawableIds.call_online);
        } else {
            viewHolder.statusIcon.setImageResource(DrawableIds.call_offline);
        }

        String avatar = AppUtils.toResizedUrl(user.getAvatar(), itemWidth);
        // The corner radius scales with screen width: a 1080px screen gives 1080/80 = 13px after
        // integer division.
        DaisyImageLoadUtil.loadRoundedImage(context, avatar, viewHolder.avatar, DaisyApp.screenWidth / 80);

        viewHolder.avatar.setOnClickListener((view) -> {
            this.onAvatarClick(user, view);
        });

        viewHolder.statusIcon.setOnClickListener((view) -> {
            this.onCallClick(context, user, view);
        });

    }

    private void onAvatarClick(DaisyUserShowBean user, View view){
        DaisyRouter.openUserSelf(user.getUid(), user.getOnline(), user.getAvatar(),
                user.getNickName(), user.getCountryCode());
        // The listener is told after every profile open, with no result checked.
        if (this.listener != null) {
            this.listener.onClick();
        }
    }

    private void onCallClick(Context context, DaisyUserShowBean user, View view){
        // The boolean result gates the listener, which hears of the tap only when openCallerVideo
        // returns true.
        boolean open = DaisyRouter.openCallerVideo(context, user.getOnline(),
                user.getUid(), user.getAvatar(), user.getNickName(), user.getAge(),
                user.getGender());
        if (open) {
            if (this.listener != null) {
                this.listener.onClick();
            }
        }
    }

    public void setListener(GridListener listener) {
        this.listener = listener;
    }

    public static class GridHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView price;
        public ImageView statusIcon;
        public DaisyOnLineView onlineView;
        public TextView nickname;

        public GridHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(ViewIds.grid_avatar);
            price = itemView.findViewById(ViewIds.price_text);
            statusIcon = itemView.findViewById(ViewIds.status_icon);
            onlineView = itemView.findViewById(ViewIds.online_view);
            nickname = itemView.findViewById(ViewIds.grid_nickname);
        }
    }

    /**
     * Optional callback, run after a profile open or a call open that returned true.
     */
    public interface GridListener {
        void onClick();
    }

}
