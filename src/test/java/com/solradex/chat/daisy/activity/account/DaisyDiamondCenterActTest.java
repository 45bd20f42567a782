/*
 * Checks the diamond centre and its details screen against a backend started through SignedIn. The
 * centre lists 7 packages; tapping the second opens a bottom sheet titled for 300 diamonds, and
 * the title bar's right image starts the details screen. After a daily check-in over the API, the
 * details screen shows 3 rows, with the check-in at position 1. setUp runs io-scheduled RxJava
 * work inline so loads finish before each idle returns.
 */
package com.solradex.chat.daisy.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.DaisyTitleBar;
import com.solradex.chat.daisy.R;
import com.valdevia.chat.bean.api.DaisyCommonBizApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.daisy.common.ViewIds;
import app.ui.dialog.PaymentChannelDialog;
import app.ui.dialog.PeekSheetDialog;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The diamond centre's packages and the diamond flow of its details screen. */
@RunWith(RobolectricTestRunner.class)
public class DaisyDiamondCenterActTest {

    private DaisyBackend backend;

    @Before
    public void setUp() {
        backend = SignedIn.start("g-diamond-center");
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // A static value that would otherwise carry over from an earlier test. It is reset before
        // the package tap opens the payment channel sheet.
        PaymentChannelDialog.lastShowTime = 0;
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        SignedIn.stop(backend);
    }

    @Test
    public void aPackageOpensThePaymentChannelsAndTheDetailsListTheFlow() {
        DaisyDiamondCenterAct center = Robolectric.buildActivity(DaisyDiamondCenterAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView packages = center.findViewById(R.id.rv_diamond_package);
        assertEquals(7, packages.getAdapter().getItemCount());
        // The click must hit the product container inside the row, not the row itself.
        packages.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.product_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof PeekSheetDialog);
        assertEquals("300 Diamonds", ((TextView) sheet.findViewById(ViewIds.tv_pay_title)).getText().toString());

        ((DaisyTitleBar) center.findViewById(R.id.title_bar)).getTitle_bar_right_img().performClick();
        assertEquals(DaisyDiamondDetailAct.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Checks in over the API before the details screen is built, so its first load already
        // includes that flow entry.
        DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class).checkIn(1).blockingFirst();
        DaisyDiamondDetailAct detail = Robolectric.buildActivity(DaisyDiamondDetailAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, detail.items.size());
        // The row at position 1 carries the check-in category text.
        View row = ((RecyclerView) detail.findViewById(R.id.rv_flow)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Daily check-in", ((TextView) row.findViewById(ViewIds.flow_category)).getText().toString());
    }
}
