/*
 * RecyclerView adapter that shows one row per call record. onCreateViewHolder inflates the row
 * layout, the holder looks up its five child views once, and onBindViewHolder fills them from the
 * record at the given position. The list is kept by reference and is not copied, so changes to it
 * appear only after the owner notifies the adapter.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.dcall.DaisyCallRecord;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;
import com.dalrania.chat.base.view.DaisyGenderAgeView;
import com.dalrania.chat.base.view.DaisyOnLineView;

import app.res.LayoutIds;
import app.chat.call.biz.ViewIds;

import java.util.List;

public class CallRecordAdapter extends RecyclerView.Adapter<CallRecordAdapter.CallRecordHolder> {
    /**
     * May be null; getItemCount then reports 0, so no row is ever bound against a null list.
     */
    public final List<DaisyCallRecord> records;

    public CallRecordAdapter(List<DaisyCallRecord> records) {
        this.records = records;
    }

    @Override
    public CallRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // the parent still lets the layout's root params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_call_record, parent, false);
        return new CallRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(CallRecordHolder holder, int position) {
        Context context = holder.itemView.getContext();
        DaisyCallRecord record = this.records.get(position);
        DaisyImageLoadUtil.loadImage(context, record.getAvatar(), holder.avatarView);
        holder.genderAgeView.setGenderAge(record.getGender(), record.getAge());
        holder.distanceView.setText("60");
        holder.onlineView.setOnlineStatus(record.getOnline());
        holder.nicknameView.setText(record.getNickName());
    }

    @Override
    public int getItemCount() {
        return this.records == null ? 0 : this.records.size();
    }

    public class CallRecordHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView distanceView;
        public DaisyGenderAgeView genderAgeView;
        public DaisyOnLineView onlineView;
        public TextView nicknameView;

        /**
         * The lookups run once per holder, so later binds reuse these references instead of
         * searching the view tree each time.
         */
        public CallRecordHolder(View itemView) {
            super(itemView);
            this.avatarView = itemView.findViewById(ViewIds.iv_avatar);
            this.onlineView = itemView.findViewById(ViewIds.online_view);
            this.nicknameView = itemView.findViewById(ViewIds.tv_nickname);
            this.distanceView = itemView.findViewById(ViewIds.tv_distance);
            this.genderAgeView = itemView.findViewById(ViewIds.gender_age);
        }
    }
}
