/*
 * Checks a user's profile screen against a backend started through SignedIn under the openId
 * g-user-page. Each page is opened the way the app does: a DaisyRouter.openUserSelf call, then
 * Started.open to get the resulting activity. open waits through PageHost until the page's
 * userDetail holds a uid, then idles once more so work posted after the load has run. The tests
 * cover the fields shown and their cache in DbManager once the backend is down, following and
 * unfollowing, and the call and chat buttons for another user versus oneself. They also cover the
 * album, which needs VIP, against moments and single pictures, which open for everyone.
 */
package com.solradex.chat.daisy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.solradex.chat.daisy.R;
import com.valdevia.chat.bean.api.DaisyCommonBizApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.daisy.common.DaisyRouter;
import app.rtc.RtmManager;
import app.session.AppSession;
import app.session.AppUtils;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.ProductDialog;
import app.ui.dialog.ReportDialog;
import app.widget.storage.DbManager;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import daisy.backend.WebPayment;
import daisy.screen.PageHost;
import daisy.screen.Started;

/** A user's page, reached through its route, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DaisyUserSelfActTest {

    private DaisyBackend backend;

    @Before
    public void setUp() {
        // The same backend is stopped through SignedIn in tearDown.
        backend = SignedIn.start("g-user-page");
    }

    @After
    public void tearDown() {
        SignedIn.stop(backend);
    }

    private static DaisyUserSelfAct open(long uid, String nickName) {
        DaisyRouter.openUserSelf(uid, 0, null, nickName, "US");
        DaisyUserSelfAct page = Started.open(DaisyUserSelfAct.class);
        // userDetail may exist before the server answer fills it, so the wait also requires a uid.
        // The extra idle then lets the views bound from it update.
        PageHost.idleUntil(() -> page.userDetail != null && page.userDetail.getUid() != null);
        PageHost.idle();
        return page;
    }

    private static String text(DaisyUserSelfAct page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int rows(DaisyUserSelfAct page, int id) {
        return ((RecyclerView) page.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Depth-first search in child order that returns the first ImageView found, or null when there
     * is none. The loop stops at once for views that are not ViewGroups, since the instanceof
     * check is part of its condition.
     */
    private static View firstImage(View view) {
        if (view instanceof ImageView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View image = firstImage(((ViewGroup) view).getChildAt(i));
            if (image != null) {
                return image;
            }
        }
        return null;
    }

    @Test
    public void theServersDetailIsShownAndSavedAndShownFromTheCacheWhenOffline() {
        // The values below are what the backend returns for uid 20001.
        DaisyUserSelfAct page = open(20001L, "Ana");
        assertEquals("Ana", text(page, R.id.tv_nickname));
        // The country row shows the display name of the language code pt, not a country name.
        assertEquals(AppUtils.languageDisplayName("pt"), text(page, R.id.tv_country));
        assertEquals("0", text(page, R.id.tv_fans_info));
        assertEquals(page.getString(R.string.daisy_str_detail_fans_tip), text(page, R.id.tv_fans_hint));
        assertEquals("Samba and sunsets", text(page, R.id.tv_self_intro_content));
        assertEquals(2, page.albumImages.imageUrls.size());
        assertEquals(1, rows(page, R.id.rc_gift_wall));
        assertEquals("Good morning from Rio!", page.momentContent.getText().toString());
        assertEquals(2, rows(page, R.id.rv_interest_topic));
        // The loaded detail is also written to the local database under the uid, which is what the
        // offline half of this test reads.
        assertEquals("Samba and sunsets", DbManager.queryUserDetail(20001L).getIntro());

        // With the backend down, the page is reopened with a different nickname and country. It
        // still shows Ana and her intro, so those values come from the database cache and not from
        // the router arguments.
        backend.stop();
        DaisyRouter.openUserSelf(20001L, 0, null, "A.", "BR");
        DaisyUserSelfAct cached = Started.open(DaisyUserSelfAct.class);
        PageHost.idle();
        assertEquals("Ana", text(cached, R.id.tv_nickname));
        assertEquals("Samba and sunsets", text(cached, R.id.tv_self_intro_content));
    }

    @Test
    public void followUnfollowAfterTheConfirmationAndReport() {
        DaisyUserSelfAct page = open(20001L, "Ana");
        // Following raises the fan count from 0 to 1 once the server answers, hence the wait.
        page.followButton.performClick();
        PageHost.idleUntil(() -> text(page, R.id.tv_fans_info).equals("1"));

        // The title bar's right image opens a menu dialog with unsubscribe and report.
        // Unsubscribing opens a MessageDialog whose cancel view carries the confirmation.
        page.titleBar.getTitle_bar_right_img().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_unsubscribe).performClick();
        ((MessageDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick();
        // Unfollowing brings the count back to 0.
        PageHost.idleUntil(() -> text(page, R.id.tv_fans_info).equals("0"));

        page.titleBar.getTitle_bar_right_img().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReportDialog);
    }

    @Test
    public void anotherUserIsCalledAndChattedWithButOneselfNotAndGetsTheDefaultTopics() {
        // Logs RtmManager out and in again before the video call button is tapped.
        RtmManager.getInstance().logout2();
        RtmManager.getInstance().login();
        DaisyUserSelfAct ana = open(20001L, "Ana");
        ana.findViewById(R.id.lv_chat_video).performClick();
        ana.findViewById(R.id.lv_chat_message).performClick();
        // The video button starts the caller screen and the chat button the message screen, in
        // that order.
        assertEquals(Arrays.asList("DaisyVideoCallerAct", "DaisyMessageChatAct"), Started.screens());

        // Opening one's own page: the uid comes from the session user.
        DaisyUserSelfAct me = open(AppSession.getInstance().getUserInfo().getUid(), "Daisy");
        me.findViewById(R.id.lv_chat_message).performClick();
        // For oneself the chat button only shows a toast, and no screen is started.
        assertEquals(me.getString(R.string.daisy_str_message_cannot_send_self), ShadowToast.getTextOfLatestToast());
        assertTrue(Started.screens().isEmpty());
        // One's own page lists 4 topics, against Ana's 2 from the server.
        assertEquals(4, rows(me, R.id.rv_interest_topic));
    }

    @Test
    public void theFullAlbumIsForVipWhileMomentsAndPicturesOpenForAll() throws Exception {
        DaisyUserSelfAct page = open(20001L, "Ana");
        // A non-VIP tapping album more gets the product dialog, and no activity is started.
        page.findViewById(R.id.tv_my_album_more).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProductDialog);
        assertEquals(Collections.emptyList(), Started.intents());

        // Pays for a week of VIP, then reloads the user from the common data so the session knows
        // about the VIP.
        WebPayment.pay("vip_7");
        AppSession.getInstance().setUserInfo(DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class)
                .loadCommonData("en").blockingFirst().getData().getUserInfo());
        page.findViewById(R.id.tv_my_album_more).performClick();
        page.findViewById(R.id.tv_my_moment_more).performClick();
        // A single album picture still opens for everyone, whatever the VIP state.
        firstImage(page.albumImages).performClick();
        // The three taps above started, in order, the full album, the moment list and the photo
        // viewer. The first two carry the uid and the last carries the album's URL list.
        List<Intent> started = Started.intents();
        assertEquals(DaisyOtherPhotoAlbumAct.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(20001L, started.get(0).getLongExtra("ds_uid", 0));
        assertEquals(DaisyDiscoverListAct.class.getName(), started.get(1).getComponent().getClassName());
        assertEquals(20001L, started.get(1).getLongExtra("ds_uid", 0));
        assertEquals(DaisyPhotoViewAct.class.getName(), started.get(2).getComponent().getClassName());
        assertEquals(page.albumImages.imageUrls, started.get(2).getStringArrayListExtra("ds_Images"));
    }
}
