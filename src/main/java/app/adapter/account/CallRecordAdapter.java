/*
 * Binds one call-history row in a multitype RecyclerView. onCreateViewHolder inflates the row, and
 * CallRecordHolder looks up its views once. onBindViewHolder then fills them from a
 * DaisyCallRecord each time the row is shown. The bind works out who the other party is by
 * comparing the session uid with the caller id, and both click handlers capture that id. Avatar
 * URLs are resized to the avatarSize given at construction.
 */
package app.adapter.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.dcall.DaisyCallRecord;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;
import com.dalrania.chat.base.view.DaisyOnLineView;

import app.daisy.common.LayoutIds2;
import app.daisy.common.ViewIds;
import app.daisy.common.DaisyRouter;
import app.session.AppSession;
import app.session.AppUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CallRecordAdapter extends ItemViewBinder<DaisyCallRecord, CallRecordAdapter.CallRecordHolder> {
    /**
     * Pixel size passed to AppUtils.toResizedUrl for every avatar this binder loads. It is fixed
     * for the binder's lifetime.
     */
    public final int avatarSize;

    public static class CallRecordHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout itemLayout;
        public ImageView avatar;
        public ImageView callButton;
        public TextView nicknameText;
        public TextView timeText;
        public TextView durationText;
        public DaisyOnLineView onlineView;

        public CallRecordHolder(View view) {
            super(view);
            this.itemLayout = view.findViewById(ViewIds.call_record_root);
            this.avatar = view.findViewById(ViewIds.call_record_avatar);
            this.callButton = view.findViewById(ViewIds.call_record_call);
            this.nicknameText = view.findViewById(ViewIds.call_record_nickname);
            this.timeText = view.findViewById(ViewIds.call_record_time);
            TextView textView = view.findViewById(ViewIds.diamond_text);
            this.durationText = view.findViewById(ViewIds.call_record_duration);
            this.onlineView = view.findViewById(ViewIds.call_record_online);
        }
    }

    public CallRecordAdapter(int avatarSize) {
        this.avatarSize = avatarSize;
    }

    @Override // ItemViewBinder
    public CallRecordHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new CallRecordHolder(layoutInflater.inflate(LayoutIds2.item_call_history, viewGroup, false));
    }

    @Override // ItemViewBinder
    public void onBindViewHolder(CallRecordHolder callRecordHolder, DaisyCallRecord daisyCallRecord) {
        final Context context = callRecordHolder.itemView.getContext();
        // If the signed-in user placed the call, the other party is the callee; otherwise it is
        // the caller. For example, with own uid 7: callerId 7 and calleeId 12 gives 12, and
        // callerId 12 with calleeId 7 also gives 12.
        final Long calleeId = AppSession.getInstance().getUserInfo().getUid().equals(daisyCallRecord.getCallerId()) ? daisyCallRecord.getCalleeId() : daisyCallRecord.getCallerId();
        DaisyImageLoadUtil.loadAvatar(context, AppUtils.toResizedUrl(daisyCallRecord.getAvatar(), this.avatarSize), callRecordHolder.avatar);
        callRecordHolder.nicknameText.setText(daisyCallRecord.getNickName());
        // The start time goes through AppUtils.formatDate, so the displayed format is set there
        // and not in this binder.
        callRecordHolder.timeText.setText(AppUtils.formatDate(daisyCallRecord.getStartTime()));
        // getDuration() is unboxed here, so every bound record must carry a non-null duration.
        callRecordHolder.durationText.setText(AppUtils.formatDuration(daisyCallRecord.getDuration().longValue()));
        // Both listeners are replaced on every bind, so a recycled holder never keeps the previous
        // record's ids. Tapping the row opens the other party's profile with the record's avatar,
        // nickname and country.
        callRecordHolder.itemLayout.setOnClickListener(view -> DaisyRouter.openUserSelf(calleeId, 1, daisyCallRecord.getAvatar(), daisyCallRecord.getNickName(), daisyCallRecord.getCountry()));
        // The call button hands the record's online flag to the router together with the profile
        // fields, so the router decides what happens when the other party is offline.
        callRecordHolder.callButton.setOnClickListener(view -> DaisyRouter.openCallerVideo(context, daisyCallRecord.getOnline(), calleeId, daisyCallRecord.getAvatar(), daisyCallRecord.getNickName(), daisyCallRecord.getAge(), daisyCallRecord.getGender()));
        // The indicator is set on every bind so a recycled row does not keep the previous record's
        // status.
        callRecordHolder.onlineView.setOnlineStatus(daisyCallRecord.getOnline());
    }
}
