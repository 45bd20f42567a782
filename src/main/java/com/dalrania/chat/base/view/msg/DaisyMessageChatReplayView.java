/*
 * Builds two text rows once, in the constructor, and refills them on each setReplayData call. bind
 * supplies the uid and the listener that taps report to. The show and hide callbacks fire only
 * when visibility actually changes.
 */
package com.dalrania.chat.base.view.msg;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevia.chat.bean.bean.msg.DaisyMessageExtra;
import com.valdevia.chat.bean.bean.msg.DaisyMessageExtraResponse;

/**
 * The robot reply panel of the chat screen: when the last message asks for an answer
 * (answerNeeded 1) it offers that message's answer items; tapping one reports it with the robot's
 * reply to it (the matching reply item) and closes the panel.
 */
public class DaisyMessageChatReplayView extends LinearLayout {
    private String targetUid;
    private ReplayListener listener;
    /**
     * Two rows, matched by index to the two answer and reply pairs read in setReplayData.
     */
    private final TextView[] items = new TextView[2];

    public DaisyMessageChatReplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < items.length; i++) {
            items[i] = new TextView(context);
            // 12 dp in pixels: at density 3.0 this is 36 px, and the cast drops any fraction.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            items[i].setPadding(pad, pad, pad, pad);
            addView(items[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void bind(String targetUid, ReplayListener listener) {
        this.targetUid = targetUid;
        this.listener = listener;
    }

    public void setReplayData(DaisyMessageExtra extra) {
        // Covers a null extra and any answerNeeded other than 1.
        if (extra == null || extra.getAnswerNeeded() != 1) {
            hide();
            return;
        }
        String[] answers = {extra.getAnswerItem1(), extra.getAnswerItem2()};
        String[] replies = {extra.getReplyItem1(), extra.getReplyItem2()};
        boolean any = false;
        for (int i = 0; i < items.length; i++) {
            String answer = answers[i];
            String reply = replies[i];
            items[i].setVisibility(TextUtils.isEmpty(answer) ? GONE : VISIBLE);
            items[i].setText(answer);
            // Each tap reads listener and targetUid when it happens, but takes answer, reply and
            // extra from this call. hide runs first, so onHide comes before onReplyClick.
            items[i].setOnClickListener(v -> {
                hide();
                if (listener != null) {
                    listener.onReplyClick(new DaisyMessageExtraResponse(answer, reply, targetUid, extra.getMsgId(), extra.getSid()));
                }
            });
            // Only answers count here. A row with an answer but an empty reply still shows and
            // reports that reply as it is.
            any |= !TextUtils.isEmpty(answer);
        }
        // Both answers empty: the panel hides even though answerNeeded is 1.
        if (!any) {
            hide();
            return;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            if (listener != null) {
                listener.onShow();
            }
        }
    }

    private void hide() {
        // A panel that is GONE or INVISIBLE is left as it is, and onHide is not called.
        if (getVisibility() == View.VISIBLE) {
            setVisibility(GONE);
            if (listener != null) {
                listener.onHide();
            }
        }
    }

    public interface ReplayListener {
        void onHide();

        void onShow();

        void onReplyClick(DaisyMessageExtraResponse message);
    }
}
