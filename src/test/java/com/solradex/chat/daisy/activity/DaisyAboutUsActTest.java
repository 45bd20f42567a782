/*
 * A single Robolectric test walks the About screen in one activity, signed in per test with
 * "g-about". It checks the version text, that the privacy link opens DaisyWebAct with
 * AppConfig.privacyPolicyUrl as its "ds_Url", and that the update check toasts that the app is
 * current. It then taps the logo and closes the account, checking the bus events those steps post.
 */
package com.solradex.chat.daisy.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.solradex.chat.daisy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.AppConfig;
import app.daisy.common.ViewIds;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import daisy.screen.Started;

/** The About screen: version, links, update check, the logo taps and closing the account. */
@RunWith(RobolectricTestRunner.class)
public class DaisyAboutUsActTest {

    private DaisyBackend backend;

    @Before
    public void setUp() {
        backend = SignedIn.start("g-about");
    }

    @After
    public void tearDown() {
        SignedIn.stop(backend);
    }

    @Test
    public void showsTheVersionLinksUpdateAndClosesTheAccount() {
        DaisyAboutUsAct act = Robolectric.buildActivity(DaisyAboutUsAct.class).setup().get();
        assertEquals("Version 1.0.0", ((TextView) act.findViewById(R.id.tv_version)).getText().toString());

        act.findViewById(R.id.tv_person_privacy).performClick();
        // Started.screens("ds_Url") lists each started screen as its class name followed by that
        // extra's value.
        assertEquals(Arrays.asList("DaisyWebAct " + AppConfig.privacyPolicyUrl), Started.screens("ds_Url"));
        act.findViewById(R.id.tv_update).performClick();
        assertEquals(act.getString(R.string.alreadyLatestVersion), ShadowToast.getTextOfLatestToast());

        List<Object> events = new ArrayList<>();
        // Both keys feed one list bound to the activity's lifecycle, so the final assertion checks
        // their order as well: "ok" before "relogin".
        LiveEventBus.get("daisy_show_search_user").observe(act, events::add);
        LiveEventBus.get("ds_re_login_event").observe(act, events::add);
        // The five logo taps are what yield the "ok" event checked at the end.
        for (int i = 0; i < 5; i++) {
            act.findViewById(R.id.iv_logo).performClick();
        }
        act.findViewById(R.id.tv_close_account).performClick();
        // The close-account confirmation goes ahead on the dialog's cancel view.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.messageDialog_cancel).performClick();
        // Idling the main looper delivers the posted bus events before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ok", "relogin"), events);
    }
}
