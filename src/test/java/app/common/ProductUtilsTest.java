/*
 * Checks how ProductUtils turns the session's product lists into display titles and how it builds
 * payment success texts. One diamond pack and four VIP plans are stored in AppSession.
 * localizeProductInfo then rewrites them, and the list is read back from the session.
 * getPaySuccessMessage is then fed official messages of several types and product ids.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import com.dalrania.chat.base.base.DaisyApp;
import com.valdevia.chat.bean.bean.common.DaisyOfficialMessage;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.session.AppSession;

@RunWith(RobolectricTestRunner.class)
public class ProductUtilsTest {

    /**
     * Every product gets a bonus of 50, which the diamond subtitle shows; a null short title
     * leaves the title to be built from the diamond count or VIP days.
     */
    private static DaisyProductInfo product(String id, int diamond, int vipDays, String shortTitle) {
        DaisyProductInfo p = new DaisyProductInfo();
        p.setProductId(id);
        p.setDiamond(diamond);
        p.setBonus(50);
        p.setVipDays(vipDays);
        p.setShortTitle(shortTitle);
        return p;
    }

    /**
     * Content is always set, so only a type that returns the server text shows "From the server".
     */
    private static String paid(int type, String productId) {
        DaisyOfficialMessage message = new DaisyOfficialMessage();
        message.setType(type);
        message.setProductId(productId);
        message.setContent("From the server");
        return ProductUtils.getPaySuccessMessage(DaisyApp.appContext, message);
    }

    @Test
    public void productsGetTheirTitlesAndPaySuccessTexts() {
        DaisyProductInfoVo products = new DaisyProductInfoVo();
        products.setDiamonds(Arrays.asList(product("diamond_100", 100, 0, null)));
        products.setVipMembers(Arrays.asList(product("vip_7", 0, 7, null), product("vip_30", 0, 30, null),
                product("vip_life", 0, 36500, null), product("vip_14", 0, 14, "two weeks")));
        AppSession.getInstance().setProductInfo(products);

        ProductUtils.localizeProductInfo();

        // Read back from the session, so localizeProductInfo must have changed what the session
        // holds.
        DaisyProductInfoVo shown = AppSession.getInstance().getProductInfo();
        assertEquals("100 Diamonds", shown.getDiamonds().get(0).getTitle());
        assertEquals("50 diamonds as a gift", shown.getDiamonds().get(0).getSubTitle());
        assertEquals("VIP 7 days", shown.getVipMembers().get(0).getTitle());
        // 30 days reads as one month and 36500 as Lifetime, while 7 days stays in days. A short
        // title, as on vip_14, takes the place of the day count.
        assertEquals("VIP 1 month", shown.getVipMembers().get(1).getTitle());
        assertEquals("VIP Lifetime", shown.getVipMembers().get(2).getTitle());
        assertEquals("VIP two weeks", shown.getVipMembers().get(3).getTitle());

        assertEquals("Payment successful! 100 Diamonds", paid(0, "diamond_100"));
        assertEquals("Payment successful! VIP 1 month", paid(1, "vip_30"));
        // Type 1 with a diamond id gives the bare prefix, so the title found depends on the type
        // as well as the product id.
        assertEquals("Payment successful! ", paid(1, "diamond_100"));
        // Type 200 returns the message's own content; a type such as 7 returns an empty string
        // even with a valid id.
        assertEquals("From the server", paid(200, null));
        assertEquals("", paid(7, "vip_30"));
    }
}
