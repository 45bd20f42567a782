/*
 * Shows interest topic tags, cycling their backgrounds by the item's index so neighbouring tags
 * differ. Each bind sets the background from getIndex() % 3 and the text from the item's content.
 */
package app.adapter.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.duser.DaisyInterestTopicBean;

import app.daisy.common.BackgroundIds;
import app.daisy.common.LayoutIds2;
import app.daisy.common.ViewIds;

import me.drakeet.multitype.ItemViewBinder;

public class InterestTopicAdapter extends ItemViewBinder<DaisyInterestTopicBean, InterestTopicAdapter.InterestTopicHolder> {
    @Override // ItemViewBinder
    public InterestTopicHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new InterestTopicHolder(layoutInflater.inflate(LayoutIds2.item_interest_tag, viewGroup, false));
    }

    @Override // ItemViewBinder
    public void onBindViewHolder(InterestTopicHolder interestTopicHolder, DaisyInterestTopicBean daisyInterestTopicBean) {
        Context context = interestTopicHolder.itemView.getContext();
        // For non-negative indices the remainder is 0, 1 or 2. A negative index gives a negative
        // remainder (for example, -1 % 3 is -1), which getBackgroundDrawable sends to its
        // fallback.
        interestTopicHolder.topicText.setBackground(getBackgroundDrawable(context, daisyInterestTopicBean.getIndex() % 3));
        interestTopicHolder.topicText.setText(daisyInterestTopicBean.getContent());
    }

    public static class InterestTopicHolder extends RecyclerView.ViewHolder {
        public TextView topicText;

        public InterestTopicHolder(View view) {
            super(view);
            this.topicText = view.findViewById(ViewIds.tv_interest_tag);
        }
    }

    /**
     * Maps 0 to BackgroundIds.c, 1 to d, 2 to e, and any other value back to c. For example, index
     * 4 gives 4 % 3 = 1, which selects d.
     */
    public final Drawable getBackgroundDrawable(Context context, int index) {
        return ContextCompat.getDrawable(context, index != 0 ? index != 1 ? index != 2 ? BackgroundIds.c : BackgroundIds.e : BackgroundIds.d : BackgroundIds.c);
    }
}
