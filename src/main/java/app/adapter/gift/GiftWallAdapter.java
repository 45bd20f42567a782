/*
 * Binds one gift wall cell that shows a gift's icon and how many were received. The icon is a
 * drawable resource looked up by gift id in a map passed at construction. The count is shown as
 * "x" followed by the number.
 */
package app.adapter.gift;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.giftwall.GiftWall;

import app.daisy.common.LayoutIds2;
import app.daisy.common.ViewIds;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

public class GiftWallAdapter extends ItemViewBinder<GiftWall, GiftWallAdapter.GiftWallHolder> {
    /**
     * Keys are gift ids and values are drawable resource ids. The constructor replaces the initial
     * empty map with the caller's map.
     */
    public Map<String, Integer> iconResMap = new HashMap();

    public GiftWallAdapter(Map<String, Integer> map) {
        this.iconResMap = map;
    }

    @Override // ItemViewBinder
    public GiftWallHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new GiftWallHolder(layoutInflater.inflate(LayoutIds2.item_gift_wall, viewGroup, false));
    }

    @Override // ItemViewBinder
    public void onBindViewHolder(GiftWallHolder giftWallHolder, GiftWall giftWall) {
        // A null item leaves the holder showing whatever it was last bound to.
        if (giftWall == null) {
            return;
        }
        // The looked-up Integer is unboxed, so every bound gift id must be a key in the map, or
        // intValue() throws a NullPointerException.
        GiftWallHolder.getIcon(giftWallHolder).setImageResource(this.iconResMap.get(giftWall.getGiftId()).intValue());
        // Every icon is drawn at 70% opacity.
        GiftWallHolder.getIcon(giftWallHolder).setAlpha(0.7f);
        // For example, a count of 3 shows "x3".
        GiftWallHolder.getCountText(giftWallHolder).setText("x" + giftWall.getCount());
    }

    public static class GiftWallHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView countText;

        public GiftWallHolder(View view) {
            super(view);
            this.icon = view.findViewById(ViewIds.gift_wall_icon);
            this.countText = view.findViewById(ViewIds.gift_wall_count);
        }

        public static ImageView getIcon(GiftWallHolder item) {
            return item.icon;
        }

        public static TextView getCountText(GiftWallHolder item) {
            return item.countText;
        }
    }
}
