/*
 * Shows one interest topic as a text chip. The item's interest string becomes the label, and its
 * chooseIcon value is applied as the background drawable resource. The holder looks up the
 * TextView once, so each bind only sets the text and the background.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.dself.DaisySettingInterest;
import com.solradex.chat.daisy.R;

import me.drakeet.multitype.ItemViewBinder;

public class InterestAdapter extends ItemViewBinder<DaisySettingInterest, InterestAdapter.InterestHolder> {

    @Override
    public InterestHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.daisy_lyt_interest_topic_view, parent, false);
        return new InterestHolder(view);
    }

    @Override
    public void onBindViewHolder(InterestHolder holder, DaisySettingInterest e) {
        holder.text.setText(e.getInterest());
        // getChooseIcon must return a valid drawable resource ID, because setBackgroundResource
        // resolves it at once. The value decides how the chip looks, for example selected or
        // unselected.
        holder.text.setBackgroundResource(e.getChooseIcon());
    }

    public static class InterestHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public InterestHolder(View itemView) {
            super(itemView);
            this.text = itemView.findViewById(R.id.tv_content);
        }
    }
}
