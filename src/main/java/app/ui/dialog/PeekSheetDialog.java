/*
 * Bottom sheet that, on its first show, sets its peek height to the measured height of its
 * container view so the whole content is in view. A static isShowing flag shared by all instances
 * is set by show and cleared by dismiss.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.daisy.common.ViewIds;

public class PeekSheetDialog extends BottomSheetDialog {

    public int peekHeight = 0;
    public static boolean isShowing = false;

    public PeekSheetDialog(@androidx.annotation.NonNull Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShowing = false;
    }

    @Override
    public void show() {
        super.show();
        isShowing = true;
        // Runs after super.show() so the views exist. A peekHeight of 0 means not measured yet, so
        // later shows reuse the cached value. measure(0, 0) passes UNSPECIFIED specs, so the
        // container reports its natural height.
        if (this.peekHeight == 0) {
            View content = findViewById(ViewIds.container);
            content.measure(0, 0);
            this.peekHeight = content.getMeasuredHeight();
            FrameLayout bottomSheet = findViewById(ViewIds.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(this.peekHeight);
        }
    }
}
