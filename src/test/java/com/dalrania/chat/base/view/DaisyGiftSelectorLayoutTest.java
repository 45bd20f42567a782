/*
 * Checks how the gift selector pages its gifts and how it treats the balance. Ten gifts priced 10
 * to 100 diamonds are put in AppSession, and a user with a balance of 50 is saved in DbManager
 * before the layout is built. The page count, indicators and balance text are checked right after
 * construction. sendGift passes a gift to the listener only when its price fits the balance;
 * otherwise a recharge dialog opens.
 */
package com.dalrania.chat.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.giftwall.DaisyGiftResource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.daisy.common.ViewIds;
import app.session.AppSession;
import app.ui.dialog.DiamondRechargeDialog;
import app.widget.storage.DbManager;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class DaisyGiftSelectorLayoutTest {

    private DaisyBackend backend;

    @After
    public void tearDown() {
        // Stops the backend that the test itself started.
        SignedIn.stop(backend);
    }

    @Test
    public void pagesTheGiftsAndSendsOnlyWhatTheBalanceCovers() {
        backend = SignedIn.start("gift-sender");
        List<DaisyGiftResource> gifts = new ArrayList<>();
        // Gift i costs i*10 diamonds, so index 4 is gift 5 at 50 and index 5 is gift 6 at 60.
        for (int i = 1; i <= 10; i++) {
            DaisyGiftResource gift = new DaisyGiftResource();
            gift.setGiftId(String.valueOf(i));
            gift.setDiamond(i * 10);
            gifts.add(gift);
        }
        AppSession.getInstance().setGiftResources(gifts);
        DaisyUserInfo user = new DaisyUserInfo();
        user.setBalance(50L);
        DbManager.saveUserInfo(user);
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DaisyGiftSelectorLayout selector = new DaisyGiftSelectorLayout(activity, null);
        List<DaisyGiftResource> sent = new ArrayList<>();
        selector.setiGridViewClickListener(sent::add);

        // Ten gifts give two pages, and the indicator row holds one child per page.
        assertEquals(2, selector.pageCount);
        assertEquals(2, ((LinearLayout) selector.findViewById(ViewIds.indicatorLayout)).getChildCount());
        assertEquals("50", selector.balanceText.getText().toString());

        // A cost of 50 against a balance of 50 goes through, so an equal cost is allowed and no
        // dialog opens.
        selector.sendGift(gifts.get(4));
        assertSame(gifts.get(4), sent.get(0));
        assertNull(ShadowDialog.getLatestDialog());
        // A cost of 60 is over the balance of 50, so the listener is not called and a
        // DiamondRechargeDialog is shown instead.
        selector.sendGift(gifts.get(5));
        assertEquals(1, sent.size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DiamondRechargeDialog);
    }
}
