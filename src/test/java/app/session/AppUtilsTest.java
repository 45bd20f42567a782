/*
 * Covers four areas of AppUtils: the call gate, the VIP gate with its product offer, gift texts by
 * locale, and version comparison. setUp builds a fresh activity, sets session user 1001 named
 * "Me", and logs RtmManager out so the call service starts unready. tearDown restores the default
 * Locale, which the language test changes for the whole process.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.widget.TextView;

import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.enums.common.DaisyOnlineEnum;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfoVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import app.daisy.common.ViewIds;
import app.rtc.RtmManager;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.ProductDialog;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private Activity activity;
    /**
     * Captured when the instance is created, before any test changes the default, so tearDown can
     * put it back.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DaisyUserInfo me = new DaisyUserInfo();
        me.setUid(1001L);
        me.setNickName("Me");
        AppSession.getInstance().setUserInfo(me);
        // With RTM logged out, a call to an online user can only fail on service readiness.
        RtmManager.getInstance().logout2();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void checkCanCallRefusesSelfOfflineAndAnUnreadyCallService() {
        // Each case isolates one refusal: same uid as the session user, another user offline, and
        // another user online while RTM is not ready; each returns false.
        assertFalse(AppUtils.checkCanCall(activity, 1001L, DaisyOnlineEnum.ONLINE.getValue()));
        assertEquals("You can't call yourself.", ShadowToast.getTextOfLatestToast());

        assertFalse(AppUtils.checkCanCall(activity, 2002L, DaisyOnlineEnum.OFFLINE.getValue()));
        assertEquals("The user is offline now.", ShadowToast.getTextOfLatestToast());

        assertFalse(AppUtils.checkCanCall(activity, 2002L, DaisyOnlineEnum.ONLINE.getValue()));
        // The readiness refusal uses a MessageDialog where the first two cases used toasts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MessageDialog);
        assertEquals("The call service is not ready. Please try again later.",
                ((TextView) dialog.findViewById(ViewIds.messageDialog_message)).getText().toString());
    }

    @Test
    public void onlyVipsPassTheGateOthersAreOfferedTheProduct() {
        DaisyProductInfo vipWeek = new DaisyProductInfo();
        vipWeek.setProductId("vip_week");
        vipWeek.setLocalPrice("$4.99");
        DaisyProductInfoVo products = new DaisyProductInfoVo();
        products.setVipMembers(List.of(vipWeek));
        // Products must be in the session before the gate runs, since the offer dialog shows a VIP
        // product's local price.
        AppSession.getInstance().setProductInfo(products);

        assertFalse(AppSession.getInstance().isVip());
        // A non-VIP gets false plus a ProductDialog that shows "$4.99", the price of the only VIP
        // product set.
        assertFalse(AppUtils.requireLogin(activity, "Become a VIP"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof ProductDialog);
        assertEquals("$4.99", ((TextView) offer.findViewById(ViewIds.product_price)).getText().toString());

        // Setting vipMember on the session's user object is enough for isVip to turn true and the
        // gate to pass.
        AppSession.getInstance().getUserInfo().setVipMember(true);
        assertTrue(AppSession.getInstance().isVip());
        assertTrue(AppUtils.requireLogin(activity, "Become a VIP"));
    }

    @Test
    public void giftTextsFollowTheLanguageRussianCountsDecline() {
        // Locale.setDefault drives both getLanguage2 and the plural form chosen for the count.
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("en", AppUtils.getLanguage2());
        assertEquals("5 diamonds as a gift", AppUtils.formatDiamondCount(activity, 5));

        Locale.setDefault(new Locale("ru"));
        assertEquals("ru", AppUtils.getLanguage2());
        // Russian forms: 21 takes the one form "алмаз", 3 the few form "алмаза", and 12 and 25 the
        // many form "алмазов"; 12 ends in 2 but is in the teens, so it is not few.
        assertEquals("21 алмаз в подарок", AppUtils.formatDiamondCount(activity, 21));
        assertEquals("3 алмаза в подарок", AppUtils.formatDiamondCount(activity, 3));
        assertEquals("12 алмазов в подарок", AppUtils.formatDiamondCount(activity, 12));
        assertEquals("25 алмазов в подарок", AppUtils.formatDiamondCount(activity, 25));
    }

    @Test
    public void versionsCompareByWeightedParts() {
        // The expected values fit ±100 when the first parts differ and ±10 when only the second
        // parts do: 2 against 1 gives 100, and 2 against 3 gives -10. 1.2 against 1.2.1 gives 0,
        // so a part present on only one side adds nothing.
        assertEquals(100, AppUtils.compareVersion("2.1.0", "1.9.9"));
        assertEquals(-10, AppUtils.compareVersion("1.2", "1.3"));
        assertEquals(0, AppUtils.compareVersion("1.2", "1.2.1"));
        // Device info joins brand, model and release with '#'.
        assertEquals(Build.BRAND + "#" + Build.MODEL + "#" + Build.VERSION.RELEASE, AppUtils.getDeviceInfo());
    }
}
