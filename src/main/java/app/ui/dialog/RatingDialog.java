/*
 * Rating prompt that showIfEligible opens based on a first-call flag and a call duration. It shows
 * a feedback box for low ratings and sends high ratings to the market page for this app's package.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;

import app.daisy.common.LayoutIds2;
import app.daisy.common.StringIds2;
import app.daisy.common.StyleIds;
import app.daisy.common.ViewIds;
import app.common.AppConfig;
import app.session.AppUtils;
import app.widget.storage.KeyValueStore;

public class RatingDialog extends Dialog {

    public EditText feedbackInput;
    public AppCompatRatingBar ratingBar;

    /**
     * The feedback box is visible below 4 stars: 3.5 shows it and 4.0 hides it.
     */
    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        this.feedbackInput.setVisibility(rating < 4f ? View.VISIBLE : View.GONE);
    }

    private void onLaterClicked(View view) {
        dismiss();
    }

    /**
     * Every submit stores 999 under dsy_rating_dialog_count. A rating of 4 or more then opens the
     * market page for this package, unless debugMode is on.
     */
    private void onSubmitClicked(View view) {
        dismiss();
        AppUtils.showToast(getContext().getString(StringIds2.rating_thanks));
        KeyValueStore.writeInt("dsy_rating_dialog_count", 999);
        if (ratingBar.getRating() >= 4) {
            if (AppConfig.debugMode) {
                AppUtils.showToast("debug dev can not be opened");
                return;
            }
            AppUtils.openMarket(getContext(), getContext().getPackageName());
        }
    }

    public RatingDialog(@NonNull Context context) {
        super(context, StyleIds.CenterDialog);
    }

    /**
     * Records the current time under dsy_rating_dialog_pop_today and then always shows the dialog.
     */
    public static void showIfNeeded(Activity activity) {
        KeyValueStore.writeLong("dsy_rating_dialog_pop_today", System.currentTimeMillis());
        new RatingDialog(activity).show();
    }

    /**
     * Nothing is shown on a finishing or destroyed activity, and any throwable is printed rather
     * than passed on. The first call ever (stored value 0) always shows the dialog and marks the
     * key with 999. After that the bounds are exclusive: durations 15 and 120 still show the
     * prompt, and 60 does not.
     */
    public static void showIfEligible(Activity activity, long callDuration) {
        try {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            int firstCall = KeyValueStore.readInt("dsy_rating_dialog_first_video_call");
            if (firstCall == 0) {
                KeyValueStore.writeInt("dsy_rating_dialog_first_video_call", 999);
                RatingDialog.showIfNeeded(activity);
                return;
            }
            // Calls lasting between 15 and 120 do not trigger the prompt
            if (callDuration > 15L && callDuration < 120L) {
                return;
            }
            RatingDialog.showIfNeeded(activity);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void bindViews() {
        this.feedbackInput = (EditText)findViewById(ViewIds.rating_feedback);
        this.ratingBar = (AppCompatRatingBar)findViewById(ViewIds.rating_bar);
        this.ratingBar.setOnRatingBarChangeListener(this::onRatingChanged);
        findViewById(ViewIds.rating_later).setOnClickListener(this::onLaterClicked);
        findViewById(ViewIds.rating_submit).setOnClickListener(this::onSubmitClicked);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.dialog_rating);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bindViews();
    }
}
