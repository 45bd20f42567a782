/*
 * Binds a square photo thumbnail in a user's media grid and opens a photo viewer on tap. The
 * thumbnail side is computed from the screen width. The viewer receives a copy of the static
 * DaisyUserMedia.globalResUrls list, with the tapped URL's position as its start index.
 */
package app.adapter.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.duser.DaisyUserMedia;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;

import app.daisy.common.LayoutIds2;
import app.daisy.common.ViewIds;
import app.daisy.common.DaisyRouter;
import app.session.AppUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class UserMediaAdapter extends ItemViewBinder<DaisyUserMedia, UserMediaAdapter.UserMediaHolder> {
    @Override // ItemViewBinder
    public UserMediaHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new UserMediaHolder(layoutInflater.inflate(LayoutIds2.item_user_media, viewGroup, false));
    }

    @Override // ItemViewBinder
    public void onBindViewHolder(UserMediaHolder userMediaHolder, DaisyUserMedia daisyUserMedia) {
        Context context = userMediaHolder.itemView.getContext();
        // 46dp is converted to pixels and subtracted from the screen width before dividing by
        // GRID_NUM. For example, a 1080px screen at 3x density, with GRID_NUM at 3, gives (1080 -
        // 138) / 3 = 314px per side after integer division.
        int dpToPx = AppUtils.dpToPx(context, 46);
        ViewGroup.LayoutParams layoutParams = userMediaHolder.thumbnail.getLayoutParams();
        layoutParams.width = (DaisyApp.screenWidth - dpToPx) / DaisyUserMedia.GRID_NUM;
        layoutParams.height = (DaisyApp.screenWidth - dpToPx) / DaisyUserMedia.GRID_NUM;
        // The URL is resized to the computed width. The corner radius is screenWidth / 80, for
        // example 1080 / 80 = 13px.
        DaisyImageLoadUtil.loadRoundedImage(context, AppUtils.toResizedUrl(daisyUserMedia.getResUrl(), layoutParams.width), userMediaHolder.thumbnail, DaisyApp.screenWidth / 80);
        userMediaHolder.thumbnail.setOnClickListener(view -> {
            // The shared list is copied into a new ArrayList before it is handed to the viewer.
            // indexOf returns the first match, so duplicate URLs open at their first occurrence,
            // and a URL missing from the list yields -1.
            List<String> list = DaisyUserMedia.globalResUrls;
            DaisyRouter.openPhotoView(new ArrayList(list), list.indexOf(daisyUserMedia.getResUrl()));
        });
    }

    public static class UserMediaHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public UserMediaHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(ViewIds.media_thumbnail);
        }
    }
}
