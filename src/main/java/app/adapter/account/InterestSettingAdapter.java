/*
 * Renders selectable interest tags whose checked state lives on the DaisySettingInterest item
 * itself. Binding and tapping both go through updateItemState, which picks the item's choose or
 * normal background. A tap flips the flag on the item first, repaints the tag, and then notifies
 * the listener so the owner can react to the new selection.
 */
package app.adapter.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.dself.DaisySettingInterest;

import app.daisy.common.LayoutIds2;
import app.daisy.common.ViewIds;

import me.drakeet.multitype.ItemViewBinder;

public class InterestSettingAdapter extends ItemViewBinder<DaisySettingInterest, InterestSettingAdapter.InterestSettingHolder> {
    /**
     * May be null; taps then still toggle and repaint, but no one is told.
     */
    public OnInterestChangeListener listener;

    public interface OnInterestChangeListener {
        void onInterestChanged();
    }

    public static class InterestSettingHolder extends RecyclerView.ViewHolder {
        public TextView interestText;

        public InterestSettingHolder(View view) {
            super(view);
            this.interestText = view.findViewById(ViewIds.tv_interest_tag);
        }
    }

    public InterestSettingAdapter(OnInterestChangeListener onInterestChangeListener) {
        this.listener = onInterestChangeListener;
    }

    @Override // ItemViewBinder
    public InterestSettingHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new InterestSettingHolder(layoutInflater.inflate(LayoutIds2.item_interest_tag, viewGroup, false));
    }

    @Override // ItemViewBinder
    public void onBindViewHolder(final InterestSettingHolder interestSettingHolder, final DaisySettingInterest daisySettingInterest) {
        // The background reflects the flag already stored on the item, so a recycled holder shows
        // the right state for its new item.
        updateItemState(interestSettingHolder, daisySettingInterest);
        interestSettingHolder.interestText.setText(daisySettingInterest.getInterest());
        // The lambda captures this holder and item, so each bind re-targets the click to the
        // current pair.
        interestSettingHolder.interestText.setOnClickListener(view -> onInterestClick(daisySettingInterest, interestSettingHolder, view));
    }

    private void onInterestClick(DaisySettingInterest daisySettingInterest, InterestSettingHolder interestSettingHolder, View view) {
        // Mutates the bound item, so the choice survives the row scrolling away and being rebound.
        // The listener call has no arguments and comes after the repaint, so the owner must read
        // the items to see what changed.
        daisySettingInterest.setCheck(!daisySettingInterest.isCheck());
        updateItemState(interestSettingHolder, daisySettingInterest);
        if (this.listener != null) {
            this.listener.onInterestChanged();
        }
    }

    /**
     * Both background resource ids come from the item, so each interest can carry its own pair of
     * drawables.
     */
    public final void updateItemState(InterestSettingHolder interestSettingHolder, DaisySettingInterest daisySettingInterest) {
        interestSettingHolder.interestText.setBackgroundResource(daisySettingInterest.isCheck() ? daisySettingInterest.getChooseIcon() : daisySettingInterest.getNormalIcon());
    }
}
