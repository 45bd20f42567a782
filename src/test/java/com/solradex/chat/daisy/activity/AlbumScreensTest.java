/*
 * Robolectric tests for the own album, another user's album and the photo viewer, each opened
 * through its DaisyRouter route and then fetched with Started.open. Each test runs against a
 * backend signed in by SignedIn.start, which tearDown stops. Tests seed pictures through the same
 * upload API the app calls. They then wait with PageHost.idleUntil until the screen's mediaList
 * reaches an expected size before touching any row. Viewer checks read the started Intent and
 * compare its "ds_Images" list, indexed by "ds_imageIndex", with the picture that was tapped.
 */
package com.solradex.chat.daisy.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.solradex.chat.daisy.R;
import com.valdevia.chat.bean.api.DaisyUserShowApi;
import com.valdevia.chat.bean.bean.dparams.DaisyUploadAlbumParams;
import com.valdevia.chat.bean.bean.duser.DaisyUserMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.daisy.common.DaisyRouter;
import app.session.AppSession;
import app.ui.dialog.MessageDialog;
import daisy.backend.DaisyBackend;
import daisy.backend.SignedIn;
import daisy.screen.PageHost;
import daisy.screen.Started;
import daisy.screen.Pictures;

/** The own album, another user's album and the photo viewer, reached through their routes. */
@RunWith(RobolectricTestRunner.class)
public class AlbumScreensTest {

    private DaisyBackend backend;
    /**
     * Built when the test instance is made, before setUp starts the backend; its calls run only
     * inside tests, once the backend is up.
     */
    private final DaisyUserShowApi api = DaisyRetrofitUtil.getInstance().create(DaisyUserShowApi.class);

    @Before
    public void setUp() {
        // Each test signs in with the id "g-album" on the backend started here, and tearDown stops
        // that same instance.
        backend = SignedIn.start("g-album");
    }

    @After
    public void tearDown() {
        SignedIn.stop(backend);
    }

    /** Puts count seed pictures into the own album, the last one newest. */
    private void upload(int count) {
        // The URLs are concatenated, each followed by '#'. With count 2 the string is
        // "<domain>/seed/anchor_1.png?0#<domain>/seed/anchor_1.png?1#", so the query index makes
        // every URL distinct although all point at one seed image.
        StringBuilder urls = new StringBuilder();
        for (int i = 0; i < count; i++) {
            urls.append(AppSession.getInstance().getBasicData().getImageDomain()).append("/seed/anchor_1.png?").append(i).append('#');
        }
        DaisyUploadAlbumParams params = new DaisyUploadAlbumParams();
        params.setResUrl(urls.toString());
        params.setType(0);
        // blockingFirst waits for the upload response, so the album already holds the pictures
        // when the screen opens afterwards.
        api.uploadAlbum(params).blockingFirst();
    }

    private List<DaisyUserMedia> myAlbum() {
        // Reads the album straight from the API, blocking, so assertions can compare what the
        // screen lists with what the server holds.
        return api.loadAlbum(0L, 50).blockingFirst().getData().getMedia();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled and the looper idled before the lookup.
        list.scrollToPosition(position);
        PageHost.idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    private DaisyPhotoAlbumAct openMyAlbum() {
        // Going through the route means the navigation itself is exercised; Started.open returns
        // the activity the route started.
        DaisyRouter.openMyPhotoAlbum();
        return Started.open(DaisyPhotoAlbumAct.class);
    }

    @Test
    public void myAlbumPagesByTwentyAndTheLoadingRowLoadsTheRest() {
        upload(25);
        DaisyPhotoAlbumAct album = openMyAlbum();
        // The first page holds 20 of the 25 uploaded pictures.
        PageHost.idleUntil(() -> album.mediaList.size() == 20);
        RecyclerView list = album.findViewById(R.id.rv_resource);
        // Index 21 is one past 20 media rows, so itemList keeps one row ahead of the media (index
        // 0) and the loading row right after the last media row.
        assertSame(album.loadingItem, album.itemList.get(21));

        // Tapping the loading row's text fetches the remaining 5 pictures.
        row(list, 21).itemView.findViewById(R.id.load_more_text).performClick();
        PageHost.idleUntil(() -> album.mediaList.size() == 25);
        // With 25 media, index 26 = 1 + 25 is the row after the last picture, and the footer now
        // takes the place of the loading row.
        assertSame(album.footerTipsItem, album.itemList.get(26));
        // The 25th picture on screen is the server's 25th, so paging keeps the server's order.
        assertEquals(myAlbum().get(24).getId(), album.mediaList.get(24).getId());
    }

    @Test
    public void aPhotoIsDeletedAfterTheConfirmation() {
        upload(2);
        DaisyPhotoAlbumAct album = openMyAlbum();
        PageHost.idleUntil(() -> album.mediaList.size() == 2);
        long newest = album.mediaList.get(0).getId();

        // Row 1 is mediaList index 0, the picture saved as newest. In the confirmation
        // MessageDialog the deletion goes ahead on cancelButton, as the following wait for a
        // single item shows.
        row(album.findViewById(R.id.rv_resource), 1).itemView.findViewById(R.id.btn_delete).performClick();
        ((MessageDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick();
        PageHost.idleUntil(() -> album.mediaList.size() == 1);
        assertEquals(1, myAlbum().size());
        // The picture left on the server is not the deleted one.
        assertTrue(myAlbum().get(0).getId() != newest);

        // The picture left opens in the viewer, not the deleted one.
        Started.intents();
        row(album.findViewById(R.id.rv_resource), 1).itemView.performClick();
        Intent viewer = Started.intents().get(0);
        // The viewer's index, looked up in its own URL list, must give the URL of the remaining
        // picture.
        assertEquals(album.mediaList.get(0).getResUrl(), viewer.getStringArrayListExtra("ds_Images").get(viewer.getIntExtra("ds_imageIndex", -1)));
    }

    @Test
    public void aPickedPhotoIsUploadedAndListed() throws Exception {
        // Keeps the bytes of the picture placed on the device, so the uploaded file can be
        // compared byte for byte.
        byte[] picture = Pictures.onDevice("me.jpg", 3);

        DaisyPhotoAlbumAct album = openMyAlbum();
        // Row 0, tapped next, is the row that opens the dialog with the album choice.
        PageHost.idleUntil(() -> !album.itemList.isEmpty());
        row(album.findViewById(R.id.rv_resource), 0).itemView.performClick();
        PageHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture_dialog_album).performClick();
        // The album choice starts the EasyPhotos picker for a result. The test builds that picker
        // from the same intent, picks item 0, confirms, and hands the picker's result code and
        // intent back to the album.
        ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, pick.intent).setup().get();
        picker.list.performItemClick(null, 0, 0);
        picker.done.performClick();
        shadowOf(album).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        PageHost.idleUntil(() -> album.mediaList.size() == 1);
        // Downloading the listed URL and matching the picked bytes shows the file went up
        // unchanged.
        try (InputStream in = new URL(album.mediaList.get(0).getResUrl()).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    @Test
    public void anotherUsersAlbumShowsItsPicturesAndATapOpensTheViewer() {
        // Opens the album of user 20001 through its route.
        DaisyRouter.openOtherPhotoAlbum(20001L, "Ana");
        DaisyOtherPhotoAlbumAct album = Started.open(DaisyOtherPhotoAlbumAct.class);
        PageHost.idleUntil(() -> album.mediaList.size() == 2);
        // Two pictures yield three items, so the list holds one row beyond the media.
        assertEquals(3, album.items.size());

        row(album.findViewById(R.id.rv_resource), 1).itemView.findViewById(R.id.media_thumbnail).performClick();
        PageHost.idle();
        Intent viewer = Started.intents().get(0);
        assertEquals(DaisyPhotoViewAct.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("ds_imageIndex", -1));
        // The expected list is a copy of the static DaisyUserMedia.globalResUrls, so the viewer
        // must receive what that list holds when the tap happens.
        assertEquals(new ArrayList<>(DaisyUserMedia.globalResUrls), viewer.getStringArrayListExtra("ds_Images"));
    }

    @Test
    public void theViewerPagesFromTheIndexGivenAndATapClosesIt() {
        String seed = AppSession.getInstance().getBasicData().getImageDomain() + "/seed/";
        // Three seed URLs, starting at index 1.
        DaisyRouter.openPhotoView(new ArrayList<>(Arrays.asList(seed + "anchor_1.png", seed + "anchor_2.png", seed + "anchor_3.png")), 1);
        DaisyPhotoViewAct viewer = Started.open(DaisyPhotoViewAct.class);
        TextView index = viewer.findViewById(R.id.tv_photo_index);
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        // The label is 1-based: position 1 of 3 reads "2/3".
        assertEquals("2/3", index.getText().toString());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);
        // Read right after setCurrentItem with no idle, so the label updates during the page
        // change itself.
        assertEquals("3/3", index.getText().toString());
        // A tap on a page finishes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }
}
