/*
 * Seeds one call record by creating a call to user 20001 and cancelling it, then restarts the RTM
 * session. It then opens the records screen and checks the count of rows, the name on the record
 * row and where its two tap targets lead. The IO scheduler is swapped for trampoline in setUp, so
 * Rx work runs on the calling thread, and tearDown resets it.
 */
package com.solradex.chat.daisy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.solradex.chat.daisy.R;
import com.valdevia.chat.bean.api.DaisyCallApi;
import com.valdevia.chat.bean.bean.dparams.DaisyCallParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.daisy.common.ViewIds;
import app.rtc.RtmManager;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import daisy.screen.Started;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Call records: GET call/records, a row opens the user's page, its button a call. */
@RunWith(RobolectricTestRunner.class)
public class DaisyCallListActActTest {

    private DaisyBackend backend;

    @Before
    public void setUp() {
        backend = SignedIn.start("g-call-records");
        // With trampoline as IO scheduler, the screen's requests finish synchronously; idling the
        // main looper is then enough to show their results.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Schedulers are reset before the backend stops, so a later test does not inherit the
        // trampoline handler.
        RxJavaPlugins.reset();
        SignedIn.stop(backend);
    }

    @Test
    public void listsTheCallsAndOpensTheUserOrACall() {
        DaisyCallApi calls = DaisyRetrofitUtil.getInstance().create(DaisyCallApi.class);
        DaisyCallParams params = new DaisyCallParams();
        params.setCalleeId(20001L);
        // The channel id from the create response is what gets cancelled, leaving one call record
        // on the server.
        calls.cancelCall(calls.createCall(params).blockingFirst().getData().getChannelId()).blockingFirst();
        RtmManager.getInstance().logout2();
        RtmManager.getInstance().login();

        DaisyCallListActAct act = Robolectric.buildActivity(DaisyCallListActAct.class).setup().get();
        // Delivers the loaded records to the list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Three items for one seeded call; position 1 is the record for user 20001, shown as
        // "Ana".
        assertEquals(3, act.items.size());
        RecyclerView list = act.findViewById(R.id.rv_record);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Ana", ((TextView) row.findViewById(ViewIds.call_record_nickname)).getText().toString());

        row.findViewById(ViewIds.call_record_root).performClick();
        // The row's root opens the user page with 20001 as "ds_user_viewedId".
        assertEquals(Arrays.asList("DaisyUserSelfAct 20001"), Started.screens("ds_user_viewedId"));
        row.findViewById(ViewIds.call_record_call).performClick();
        assertTrue(Started.screens().contains("DaisyVideoCallerAct"));
    }
}
