/*
 * Binds one row of a diamond balance history: a category label, a finish time and a signed amount.
 * The category text comes from the static DaisyDiamondFlow.cateMap. The amount's color is chosen
 * per bind, and the holder keeps the layout's original text colors so a recycled row can be
 * restored after showing a spent amount.
 */
package app.adapter.account;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.dself.DaisyDiamondFlow;

import app.daisy.common.ColorIds;
import app.daisy.common.LayoutIds2;
import app.daisy.common.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

public class DiamondFlowAdapter extends ItemViewBinder<DaisyDiamondFlow, DiamondFlowAdapter.DiamondFlowHolder> {
    @Override // ItemViewBinder
    public DiamondFlowHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new DiamondFlowHolder(layoutInflater.inflate(LayoutIds2.item_diamond_flow, viewGroup, false));
    }

    @Override // ItemViewBinder
    public void onBindViewHolder(DiamondFlowHolder diamondFlowHolder, DaisyDiamondFlow daisyDiamondFlow) {
        Context context = diamondFlowHolder.itemView.getContext();
        // Looks the category id up in the shared map. An unknown id, or one mapped to empty text,
        // falls back to the "99999" entry.
        String categoryName = DaisyDiamondFlow.cateMap.get(daisyDiamondFlow.getCategoryId());
        if (TextUtils.isEmpty(categoryName)) {
            categoryName = DaisyDiamondFlow.cateMap.get("99999");
        }
        diamondFlowHolder.categoryText.setText(categoryName);
        diamondFlowHolder.timeText.setText(formatTime(daisyDiamondFlow.getFinishedTime().longValue()));
        // Zero or negative amounts are shown exactly as stored, in the spent color, and the method
        // returns early. For example, -20 shows "-20".
        if (daisyDiamondFlow.getDiamond().intValue() <= 0) {
            diamondFlowHolder.amountText.setText(String.valueOf(daisyDiamondFlow.getDiamond()));
            diamondFlowHolder.amountText.setTextColor(context.getResources().getColor(ColorIds.diamond_spent));
            return;
        }
        // Positive amounts get their sign from the direction: 0 means "+" and any other value
        // means "-". For example, 50 with direction 1 shows "-50". The saved default colors are
        // reapplied so a recycled row does not keep the spent color.
        diamondFlowHolder.amountText.setText((daisyDiamondFlow.getDirection() == 0 ? "+" : "-") + daisyDiamondFlow.getDiamond());
        diamondFlowHolder.amountText.setTextColor(diamondFlowHolder.defaultAmountColors);
    }

    public static class DiamondFlowHolder extends RecyclerView.ViewHolder {
        public TextView categoryText;
        public TextView timeText;
        public TextView amountText;
        /**
         * Text colors of the freshly inflated amount view, captured before any bind changes them.
         */
        private final ColorStateList defaultAmountColors;

        public DiamondFlowHolder(View view) {
            super(view);
            this.categoryText = view.findViewById(ViewIds.flow_category);
            this.timeText = view.findViewById(ViewIds.flow_time);
            this.amountText = view.findViewById(ViewIds.diamond_text);
            this.defaultAmountColors = this.amountText.getTextColors();
        }
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the default time zone. Locale.US
     * keeps the digits ASCII. Each call builds its own formatter, so no formatter is shared
     * between calls.
     */
    public final String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
