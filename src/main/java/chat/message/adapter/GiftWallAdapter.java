/*
 * Binds a DaisySystemGiftMessage item to a row of up to three gift slots, each with an icon, a
 * diamond price and a click target. The gift list is given at construction and is read by both
 * onCreateViewHolder and onBindViewHolder; when it is empty, a blank View is created and binding
 * returns at once. bindGiftSlot fills slot i from gifts.get(i). A click compares the user's
 * balance with the gift's diamond price and either opens the recharge dialog or passes the gift to
 * the GiftClickListener.
 */
package chat.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.giftwall.DaisyGiftResource;
import com.valdevia.chat.bean.bean.msg.DaisySystemGiftMessage;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;

import app.session.AppUtils;
import app.widget.storage.DbManager;
import app.ui.dialog.DiamondRechargeDialog;
import chat.message.LayoutIds;
import chat.message.ResId;
import chat.message.StringIds;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class GiftWallAdapter extends ItemViewBinder<DaisySystemGiftMessage, GiftWallAdapter.GiftSlotViewHolder> {

    public List<DaisyGiftResource> gifts;

    public GiftClickListener listener;

    public Context context;

    public GiftWallAdapter(List<DaisyGiftResource> gifts, Context context, GiftClickListener listener) {
        this.gifts = gifts;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(GiftSlotViewHolder holder, DaisySystemGiftMessage item) {
        if (AppUtils.isEmpty(gifts)) {
            return;
        }

        // The bound is inclusive of slotsCount (2), so indices 0 to 2 cover the holder's three
        // slots. Five gifts bind slots 0 to 2; two gifts touch only slots 0 and 1.
        for (int i = 0; i < gifts.size() && i <= GiftSlotViewHolder.slotsCount; i++) {
            bindGiftSlot(i, holder);
        }

    }

    @Override
    public GiftSlotViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View promptView;
        // A blank View has none of the slot ids, so the holder's lists hold nulls. The matching
        // emptiness check in onBindViewHolder returns before those lists are read.
        if (AppUtils.isEmpty(gifts)) {
            promptView = new View(parent.getContext());
        } else {
            promptView = inflater.inflate(LayoutIds.daisy_item_gift_wall, parent, false);
        }

        return new GiftSlotViewHolder(promptView);
    }

    public final void bindGiftSlot(int i, GiftSlotViewHolder holder) {

        // A null entry uses INVISIBLE rather than GONE, so the slot keeps its space and the other
        // slots do not shift.
        if (gifts.get(i) == null) {
            GiftSlotViewHolder.getSlots(holder).get(i).setVisibility(View.INVISIBLE);
        } else {
            GiftSlotViewHolder.getSlots(holder).get(i).setVisibility(View.VISIBLE);
            DaisyImageLoadUtil.loadImage(context, gifts.get(i).getIconUrl(), GiftSlotViewHolder.getIcons(holder).get(i));
            GiftSlotViewHolder.getPrices(holder).get(i).setText(String.valueOf(gifts.get(i).getDiamond()));
            // The lambda captures i so the click resolves the same list index. Each bind replaces
            // the previous listener on a reused slot.
            GiftSlotViewHolder.getSlots(holder).get(i).setOnClickListener(view -> onGiftClick(i, view));
        }

    }

    private void onGiftClick(int i, View view) {
        // A balance strictly below the price opens the recharge dialog and skips the listener. For
        // example, balance 50 against price 60 shows the dialog, while 60 against 60 goes through.
        // The cast requires the context given at construction to be an Activity.
        if (DbManager.getUserInfo().getBalance() < gifts.get(i).getDiamond()) {//钻石不足，弹出充值界面
            DiamondRechargeDialog.showIfAlive((Activity) context, StringIds.DAISY_charge_diamond, null);
            return;
        }
        listener.onGiftClick(gifts.get(i));
    }

    public interface GiftClickListener {
        void onGiftClick(DaisyGiftResource gift);
    }

    public static class GiftSlotViewHolder extends RecyclerView.ViewHolder {
        /**
         * Used as the highest slot index, not as a count: onBindViewHolder compares with <=,
         * giving three slots.
         */
        private static int slotsCount = 2;

        public ArrayList<ImageView> icons = new ArrayList<>();

        public ArrayList<TextView> prices = new ArrayList<>();

        public ArrayList<LinearLayout> slots = new ArrayList<>();

        /**
         * Each list is filled in first, second, third order, so index i names the same slot across
         * icons, prices and slots.
         */
        public GiftSlotViewHolder(View itemView) {
            super(itemView);
            icons.add(itemView.findViewById(ResId.daisy_first_gift_image));
            icons.add(itemView.findViewById(ResId.daisy_second_gift_image));
            icons.add(itemView.findViewById(ResId.daisy_third_gift_image));

            prices.add(itemView.findViewById(ResId.daisy_first_gift_price));
            prices.add(itemView.findViewById(ResId.daisy_second_gift_price));
            prices.add(itemView.findViewById(ResId.daisy_third_gift_price));

            slots.add(itemView.findViewById(ResId.daisy_first_slot));
            slots.add(itemView.findViewById(ResId.daisy_second_slot));
            slots.add(itemView.findViewById(ResId.daisy_third_slot));
        }

        /**
         * Static accessors that bindGiftSlot uses to reach a holder's per-slot views by index.
         */
        public static ArrayList<LinearLayout> getSlots(GiftSlotViewHolder holder) {
            return holder.slots;
        }

        public static ArrayList<ImageView> getIcons(GiftSlotViewHolder holder) {
            return holder.icons;
        }

        public static ArrayList<TextView> getPrices(GiftSlotViewHolder holder) {
            return holder.prices;
        }

    }

}
