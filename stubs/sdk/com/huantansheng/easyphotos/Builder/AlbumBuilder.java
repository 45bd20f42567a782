// Stand-in for EasyPhotos (com.huantansheng.easyphotos, not served here): see README.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

/**
 * Stand-in for EasyPhotos' AlbumBuilder. start(requestCode) opens the picker activity for a result:
 * RESULT_OK with the chosen Photos under "keyOfEasyPhotosResult", or RESULT_CANCELED.
 */
public class AlbumBuilder {

    private final Activity activity;
    private int count = 1;

    public AlbumBuilder(Activity activity) {
        this.activity = activity;
    }

    /** The picker's puzzle menu: no such menu here. */
    public AlbumBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    /** The picker's clean menu: no such menu here. */
    public AlbumBuilder setCleanMenu(boolean show) {
        return this;
    }

    /** The most pictures that can be chosen (1 unless set). */
    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(new Intent(activity, EasyPhotosActivity.class)
                .putExtra(EasyPhotosActivity.EXTRA_COUNT, count), requestCode);
    }
}
