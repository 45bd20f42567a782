/*
 * Exercises the profile editing dialogs for avatar, nickname, introduction and interests against a
 * DaisyBackend on a configured port. setUp logs in through the user-center API, stores the token,
 * and loads common data into AppSession. It then observes the four success keys, appending
 * "key=value" to events. Each test checks two things: the server state read back through the same
 * API, and the exact list of success events. tearDown clears the token before stopping the backend
 * and resetting RxJava.
 */
package app.profile.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.solradex.chat.daisy.R;
import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.api.DaisyUCenterApi;
import com.valdevia.chat.bean.bean.common.DaisyCommonDataBean;
import com.valdevia.chat.bean.bean.dparams.DaisyLoginParams;
import com.valdevia.chat.bean.bean.duser.DaisyUserExtraBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import app.session.AppSession;
import app.ui.dialog.MessageDialog;
import app.widget.storage.KeyValueStore;
import daisy.backend.DaisyBackend;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The profile dialogs and the avatar upload against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileDialogsTest {

    private DaisyBackend backend;
    private DaisyUCenterApi ucenter;
    private AppCompatActivity activity;
    /**
     * Every success post in arrival order as key=value; whole-list comparisons make an extra or
     * duplicated event fail a test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Trampoline makes the dialogs' io work and the blockingFirst calls complete inline on the
        // test thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // The port is taken from the daisy.backend.port system property.
        backend = DaisyBackend.start(Integer.getInteger("daisy.backend.port"));
        ucenter = DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class);
        DaisyLoginParams params = new DaisyLoginParams();
        params.setSource(1);
        params.setOpenId("g-profile");
        // The login's data is saved as the auth token before the common-data request and before
        // any dialog calls the server.
        KeyValueStore.saveAuthToken(ucenter.login(params).blockingFirst().getData());
        DaisyCommonDataBean common = DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class)
                .loadCommonData("en").blockingFirst().getData();
        // The dialogs read the current user from AppSession, and the avatar test passes that same
        // user object into UserInfoDialog.
        AppSession.getInstance().setUserInfo(common.getUserInfo());
        AppSession.getInstance().setBasicData(common.getBasicData());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        for (String key : Arrays.asList("ds_setting_avatar_success", "ds_setting_nick_name_success",
                "ds_setting_introduction_success", "ds_setting_interest_success")) {
            // The key is captured in the lambda so each entry records which dialog reported and
            // with what value.
            LiveEventBus.get(key, String.class).observe(activity, value -> events.add(key + "=" + value));
        }
    }

    @After
    public void tearDown() {
        KeyValueStore.clearAuthToken();
        backend.stop();
        RxJavaPlugins.reset();
    }

    /**
     * Polls up to 200 rounds, each draining the main looper and then sleeping 50 ms, so work
     * finishing on other threads gets about 10 seconds; the final assert fails if the condition
     * never held.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Types into et_input and clicks tv_save on the most recently shown dialog, so it is only
     * valid while the dialog under test is the latest one.
     */
    private static void save(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedAvatarIsUploadedAndSavedAndItsUrlServesTheSameBytes() throws Exception {
        // A dialog closed before the pick takes no part in it.
        UserInfoDialog.show(activity, AppSession.getInstance().getUserInfo()).findViewById(R.id.v_close).performClick();
        // The second dialog, left open, is the one that must handle the picked path.
        UserInfoDialog.show(activity, AppSession.getInstance().getUserInfo());
        shadowOf(Looper.getMainLooper()).idle();
        // A Random seeded with 7 yields the same 4096 bytes on every run, so the downloaded bytes
        // can be compared exactly.
        byte[] picture = new byte[4096];
        new Random(7).nextBytes(picture);
        File file = new File(activity.getFilesDir(), "me.jpg");
        Files.write(file.toPath(), picture);

        // DaisyMainActivity posts the picked path after the picker closes.
        LiveEventBus.get("ds_update_avatar_success").post(file.getPath());
        idleUntil(() -> !events.isEmpty());
        // After the first event arrives, about one more second of draining gives any second event
        // time to show up, so the single-entry assertion also proves the closed dialog did not
        // post.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // The avatar URL is read back from the server rather than from the event, so the event is
        // checked against what was actually stored.
        String url = ucenter.loadUserInfoBasic().blockingFirst().getData().getAvatar();
        assertEquals(Arrays.asList("ds_setting_avatar_success=" + url), events);
        // The URL doubles as the failure message, showing which address broke the prefix check.
        assertTrue(url, url.startsWith(backend.url() + "/daisy-media/user_avatar/"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    @Test
    public void aNicknameIsSavedUnlessEmptyOrTaken() {
        NicknameDialog.showNickname(activity, "Daisy");
        NicknameDialog dialog = (NicknameDialog) ShadowDialog.getLatestDialog();

        // Whitespace only counts as empty: a toast is shown and nothing is saved.
        save("  ");
        assertEquals(activity.getString(R.string.daisy_str_setting_nickname_cannot_empty), ShadowToast.getTextOfLatestToast());

        // The server refuses "ana", and the dialog answers with a MessageDialog instead of saving
        // or posting an event.
        save("ana");
        MessageDialog taken = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.daisy_str_personal_edit_nickname), taken.messageView.getText().toString());
        taken.dismiss();

        // The fields are used directly because the latest dialog is now the dismissed
        // MessageDialog, which save would target instead.
        dialog.nicknameInput.setText("Daisy Blue");
        dialog.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Daisy Blue", ucenter.loadUserInfoBasic().blockingFirst().getData().getNickName());
        assertEquals("Daisy Blue", AppSession.getInstance().getUserInfo().getNickName());
        assertEquals(Arrays.asList("ds_setting_nick_name_success=Daisy Blue"), events);
        // A successful save also closes the nickname dialog, after updating the server, AppSession
        // and the event list.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anIntroductionAndInterestsAreSaved() {
        IntroductionDialog.open(activity, "");
        save("Coffee and films");

        InterestDialog.open(activity, new ArrayList<>());
        InterestDialog interests = (InterestDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = interests.findViewById(R.id.recyclerview);
        // The looper must drain so the RecyclerView lays out its rows; before that,
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        // Rows 0 and 2 are expected to be "music" and "movies", and the saved topics keep that
        // order.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        interests.saveView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DaisyUserExtraBean extra = ucenter.loadUserInfoExtra().blockingFirst().getData();
        assertEquals("Coffee and films", extra.getIntro());
        assertEquals(Arrays.asList("music", "movies"), extra.getTopics());
        // Interests are posted as one value joined with '#', so two picks give "music#movies".
        assertEquals(Arrays.asList("ds_setting_introduction_success=Coffee and films",
                "ds_setting_interest_success=music#movies"), events);
    }
}
