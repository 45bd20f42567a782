/*
 * Full-screen popup shown while a voice message is recorded; it switches among idle, recording,
 * cancel, timer, countdown, too-short and time-up states by changing a tip string, the icon or
 * SVGA animation, an elapsed-time label and a countdown number. The shared SVGA parser is
 * initialised in the constructor before loadAnimation decodes the asset and plays it. After
 * showCountdown sets counting, showTimer does nothing, so the timer cannot replace the countdown;
 * no method in this class sets the flag back to false.
 */
package chat.voice.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;

import chat.DrawableRes;
import chat.LayoutIds;
import chat.ResId;
import chat.StringIds;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class VoicePopupWindow extends PopupWindow {

    public TextView tipText;
    public SVGAImageView animView;
    public TextView timeText;
    /**
     * Set true by showCountdown and checked by showTimer.
     */
    public boolean counting;
    public TextView countText;

    public VoicePopupWindow(Context context) {
        super(context);
        // Initialised with the application context rather than the given context.
        SVGAParser.Companion.shareParser().init(context.getApplicationContext());
        View contentView = LayoutInflater.from(context).inflate(LayoutIds.popup_record_voice, null);
        setContentView(contentView);
        counting = false;
        tipText = contentView.findViewById(ResId.tv_tip);
        animView = contentView.findViewById(ResId.svga_voice);
        timeText = contentView.findViewById(ResId.tv_record_time);
        countText = contentView.findViewById(ResId.tv_countdown);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Focusable and touchable, with outside touches not delivered to it.
        setOutsideTouchable(false);
        setTouchable(true);
        // Color 0 is fully transparent, so the screen beneath shows through the full-screen popup.
        ColorDrawable transparentDrawable = new ColorDrawable(0);
        setBackgroundDrawable(transparentDrawable);
    }

    public void loadAnimation() {
        // On success the decoded item is set on the view and played; on error nothing changes and
        // the view keeps its current image.
        SVGAParser.Companion.shareParser().decodeFromAssets("daisy_record_voice_animation.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                animView.setVideoItem(videoItem);
                animView.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
    }

    public void setTime(String time) {
        // Only the seconds are passed in and minutes are always shown as 00; "07" becomes "00:07".
        timeText.setText("00:" + time);
    }

    public void onAmplitude(int amplitude) {
    }

    public void showIdle() {
        // Each state sets a static image resource on the SVGA view in place of the animation.
        animView.setImageResource(DrawableRes.ic_record_idle);
        tipText.setText(StringIds.voice_tip_idle);
    }

    public void showRecording() {
        animView.setVisibility(View.VISIBLE);
        animView.setImageResource(DrawableRes.ic_record_cancel);
        countText.setVisibility(View.GONE);
        tipText.setText(StringIds.voice_tip_recording);
    }

    public void showCancel() {
        animView.setImageResource(DrawableRes.ic_record_cancel);
        // The elapsed-time label is hidden here; showTimer shows it again.
        timeText.setVisibility(View.GONE);
        tipText.setText(StringIds.voice_tip_cancel);
    }

    public void showTimer() {
        if (counting) {
            return;
        }
        countText.setVisibility(View.GONE);
        animView.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);
        tipText.setText(StringIds.voice_tip_countdown);
    }

    public void showCountdown(int countDown) {
        counting = true;
        // The countdown number takes the animation's place, and the elapsed-time label is hidden
        // too.
        animView.setVisibility(View.GONE);
        countText.setText(String.valueOf(countDown));
        countText.setVisibility(View.VISIBLE);
        tipText.setText(StringIds.voice_tip_countdown);
        timeText.setVisibility(View.GONE);
    }

    public void showTooShort() {
        showWarning(StringIds.voice_tip_too_short);
    }

    public void showTimeUp() {
        showWarning(StringIds.voice_tip_time_up);
    }

    /**
     * Shared by the too-short and time-up states; it leaves timeText as it was.
     */
    private void showWarning(int tip) {
        animView.setVisibility(View.VISIBLE);
        animView.setImageResource(DrawableRes.ic_record_warning);
        countText.setVisibility(View.GONE);
        tipText.setText(tip);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From Android N on, the height becomes the distance from the anchor's visible bottom edge
        // to the bottom of the display, so the popup fits below the anchor: a 2000 px display with
        // the anchor ending at 1800 gives 200 px. Older versions keep the MATCH_PARENT height set
        // in the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }


}
