// Stand-in for EasyPhotos (com.huantansheng.easyphotos, not served here): see README.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for EasyPhotos' AlbumBuilder. start(requestCode) picks the pictures in the app's
 * pictures folder (getExternalFilesDir(DIRECTORY_PICTURES)), newest first, and hands them to the
 * activity's onActivityResult on the main thread, as the picker's closing does: RESULT_OK with the
 * Photos under "keyOfEasyPhotosResult", or RESULT_CANCELED when the folder holds none.
 */
public class AlbumBuilder {

    private final Activity activity;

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

    public void start(int requestCode) {
        File[] files = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles(File::isFile);
        ArrayList<Photo> photos = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                photos.add(new Photo(file.getAbsolutePath()));
            }
        }
        Intent data = photos.isEmpty() ? null : new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos);
        int resultCode = photos.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                result.setAccessible(true);
                result.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
