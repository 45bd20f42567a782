/*
 * Checks the VIP centre against a backend started through SignedIn. For a non-VIP, the date is
 * hidden and the first package opens a payment sheet titled VIP 7 days. Back then shows a dialog
 * and keeps the screen open. After paying for vip_7 on the web payment path, the activity is
 * stopped and started so it reloads the status. Now the date is visible, the package opens a tips
 * dialog that leads to the diamond centre, and back finishes the screen. setUp runs io-scheduled
 * work inline and resets the payment dialog's static lastShowTime.
 */
package com.solradex.chat.daisy.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solradex.chat.daisy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.daisy.common.ViewIds;
import app.ui.dialog.PaymentChannelDialog;
import app.ui.dialog.PeekSheetDialog;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import daisy.backend.WebPayment;
import g.r.a.a.dialog.OpenVipStayDialog;
import g.r.a.a.dialog.PurchaseVipTipsDialog;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The VIP centre: status from the server, a package pays for a non-VIP and tips a VIP. */
@RunWith(RobolectricTestRunner.class)
public class DaisyVipCenterActTest {

    private DaisyBackend backend;

    @Before
    public void setUp() {
        backend = SignedIn.start("g-vip-center");
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        PaymentChannelDialog.lastShowTime = 0;
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        SignedIn.stop(backend);
    }

    /**
     * Taps the first package row and idles so the resulting dialog exists before it is read.
     */
    private void tapPackage(DaisyVipCenterAct act) {
        ((RecyclerView) act.findViewById(R.id.rv_vip_package)).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPackagePaysForANonVipAndTipsAVip() throws Exception {
        ActivityController<DaisyVipCenterAct> controller = Robolectric.buildActivity(DaisyVipCenterAct.class).setup();
        DaisyVipCenterAct act = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, act.findViewById(R.id.tv_date).getVisibility());
        tapPackage(act);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof PeekSheetDialog);
        assertEquals("VIP 7 days", ((TextView) sheet.findViewById(ViewIds.tv_pay_title)).getText().toString());
        sheet.dismiss();
        // The first back press for a non-VIP shows OpenVipStayDialog instead of finishing.
        act.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenVipStayDialog);
        assertFalse(act.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        WebPayment.pay("vip_7");
        // Payment happens outside the activity, so only the stop and start cycle makes the screen
        // load the VIP status again.
        controller.stop().start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_date).getVisibility());
        tapPackage(act);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof PurchaseVipTipsDialog);
        // The tips dialog's recharge button starts the diamond centre.
        tips.findViewById(R.id.btn_recharge_diamond).performClick();
        assertEquals(DaisyDiamondCenterAct.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Once VIP, back finishes the screen without a dialog.
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }
}
