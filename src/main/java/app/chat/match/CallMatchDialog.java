/*
 * Shows a modal dialog with a matched callee's avatar, age and nickname and reports the user's
 * choice to a CallMatchListener. showDialog goes through the static companion, which builds the
 * dialog and shows it. onCreate then reads matchInfo, so it must be non-null before show. The
 * gender shown is fixed to the female value, paired with the callee's age. Accept, reject and
 * close each dismiss the dialog first and then call the listener, and close is handled the same as
 * reject.
 */
package app.chat.match;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdevia.chat.bean.bean.enums.oths.DaisyGenderEnum;
import com.valdevia.chat.bean.bean.match.DaisyCallMatchVo;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;
import com.dalrania.chat.base.view.DaisyGenderAgeView;

import app.res.LayoutIds;
import app.res.StyleRes;
import app.chat.call.biz.ViewIds;
import app.session.AppUtils;
import daisy.app.core.base.util.screen.DensityUtil;

public final class CallMatchDialog extends Dialog {
    public static final Companion companion = new Companion();
    public DaisyCallMatchVo matchInfo;
    public CallMatchListener listener;

    public interface CallMatchListener {
        void onAccept(DaisyCallMatchVo daisyCallMatchVo);

        void onReject(DaisyCallMatchVo daisyCallMatchVo);
    }

    public CallMatchDialog(Context context, DaisyCallMatchVo userInfo, CallMatchListener filter) {
        super(context, StyleRes.dialogThemeId);
        this.matchInfo = userInfo;
        this.listener = filter;
    }

    public static final void showDialog(Context context, DaisyCallMatchVo userInfo, CallMatchListener filter) {
        companion.showMatchDialog(context, userInfo, filter);
    }

    public final CallMatchListener getListener() {
        return this.listener;
    }

    public final DaisyCallMatchVo getMatchInfo() {
        return this.matchInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialog_call_match);
        // Back presses and outside touches cannot close the dialog, so within this class the three
        // buttons are the only ways out, and each of them reports to the listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The avatar url is passed to AppUtils.toResizedUrl together with 270dp converted to
        // pixels, and the url it returns is drawn with corners rounded by 20dp.
        String url = AppUtils.toResizedUrl(this.matchInfo.getCalleeAvatar(), AppUtils.dpToPx(getContext(), 270));
        DaisyImageLoadUtil.loadRoundedImage(getContext(), url, (ImageView) findViewById(ViewIds.iv_avatar), DensityUtil.dpToPx(getContext(), 20));
        ((DaisyGenderAgeView) findViewById(ViewIds.gender_age)).setGenderAge(DaisyGenderEnum.FEMALE.getValue(), this.matchInfo.getCalleeAge());
        TextView tv_nickname = findViewById(ViewIds.tv_nickname);
        tv_nickname.setText(this.matchInfo.getCalleeNickName());
        ((TextView) findViewById(ViewIds.tv_accept)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Dismissing before the callback means the listener can open another dialog or
                // screen without this one still on top.
                CallMatchDialog.this.dismiss();
                CallMatchDialog.this.getListener().onAccept(CallMatchDialog.this.getMatchInfo());
            }
        });
        ((TextView) findViewById(ViewIds.tv_reject)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CallMatchDialog.this.dismiss();
                CallMatchDialog.this.getListener().onReject(CallMatchDialog.this.getMatchInfo());
            }
        });
        ((ImageView) findViewById(ViewIds.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CallMatchDialog.this.dismiss();
                // The close icon reports a rejection, so the listener needs no separate case for
                // it.
                CallMatchDialog.this.getListener().onReject(CallMatchDialog.this.getMatchInfo());
            }
        });
    }

    public static final class Companion {
        public Companion() {
        }

        public final void showMatchDialog(Context context, DaisyCallMatchVo userInfo, CallMatchListener filter) {
            new CallMatchDialog(context, userInfo, filter).show();
        }
    }
}
