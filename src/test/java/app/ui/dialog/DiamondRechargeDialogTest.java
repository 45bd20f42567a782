/*
 * Verifies the first-recharge offer against a backend started through SignedIn.
 * DiamondRechargeDialog.showIfAlive opens the offer, and closing it hands the offered product to
 * the callback. After that product is bought through a payment order, the next dialog carries no
 * first-recharge product and the stored daisy_home_diamond_recharge value reads 1. Both dialogs
 * report into the same chosen list.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.valdevia.chat.bean.api.DaisyPaymentCenterApi;
import com.valdevia.chat.bean.bean.dparams.DaisyOrderParams;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.daisy.common.ViewIds;
import app.widget.storage.KeyValueStore;
import chat.message.StringIds;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class DiamondRechargeDialogTest {

    private DaisyBackend backend;

    @Before
    public void setUp() {
        backend = SignedIn.start("g-first-recharge");
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        SignedIn.stop(backend);
    }

    /**
     * The callback appends to chosen; the looper is drained so the offer is filled before the
     * latest dialog is returned.
     */
    private DiamondRechargeDialog show(Activity activity, List<DaisyProductInfo> chosen) {
        DiamondRechargeDialog.showIfAlive(activity, StringIds.DAISY_charge_diamond, chosen::add);
        shadowOf(Looper.getMainLooper()).idle();
        return (DiamondRechargeDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theOfferFillsTheDialogAndOnceBoughtItIsNeverAskedForAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<DaisyProductInfo> chosen = new ArrayList<>();

        DiamondRechargeDialog offer = show(activity, chosen);
        // Closing the offer is what hands its product to the callback, as the assertions below
        // expect.
        offer.findViewById(ViewIds.dialog_close).performClick();
        assertEquals("first_recharge_120", chosen.get(0).getProductId());
        assertEquals(120, (int) chosen.get(0).getDiamond());
        // Before any purchase the stored recharge value is still 0.
        assertEquals(0, KeyValueStore.readInt("daisy_home_diamond_recharge"));

        DaisyOrderParams params = new DaisyOrderParams();
        params.setProductId("first_recharge_120");
        params.setChannelId("payssion");
        String page = DaisyRetrofitUtil.getInstance().create(DaisyPaymentCenterApi.class)
                .createProductOrder(params).blockingFirst().getData().getPageUrl();
        // A POST to the returned page URL completes the payment on the server, which must answer
        // 200.
        HttpURLConnection pay = (HttpURLConnection) new URL(page).openConnection();
        pay.setRequestMethod("POST");
        assertEquals(200, pay.getResponseCode());

        // The second dialog has no first-recharge product, and the stored value has moved from 0
        // to 1.
        assertNull(show(activity, chosen).firstRechargeProduct);
        assertEquals(1, KeyValueStore.readInt("daisy_home_diamond_recharge"));
    }
}
