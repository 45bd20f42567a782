// Stand-in for EasyPhotos (com.huantansheng.easyphotos, not served here): see README.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for EasyPhotos' album screen: lists the device's pictures (MediaStore images, newest
 * first) by name, lets the user tick up to the builder's count, and "Done" returns the ticked ones
 * as Photos under "keyOfEasyPhotosResult". Back returns RESULT_CANCELED.
 */
public class EasyPhotosActivity extends Activity {

    public static final String EXTRA_COUNT = "keyOfEasyPhotosCount";
    public static final String RESULT = "keyOfEasyPhotosResult";

    public final ArrayList<Photo> photos = new ArrayList<>();
    public ListView list;
    public Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        ArrayList<String> names = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC")) {
            while (c != null && c.moveToNext()) {
                photos.add(new Photo(c.getString(0)));
                names.add(new File(c.getString(0)).getName());
            }
        }
        // Rows show only file names in a plain list, with no thumbnails, album folders or camera
        // entry, and this screen never calls the ImageEngine; the EasyPhotos album shows a grid of
        // thumbnails drawn through that engine.
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // A tick past the count is taken back.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > count) {
                list.setItemChecked(position, false);
            }
        });
        done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> finishWithChosen());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(done, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }

    private void finishWithChosen() {
        ArrayList<Photo> chosen = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            if (list.isItemChecked(i)) {
                chosen.add(photos.get(i));
            }
        }
        setResult(chosen.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putParcelableArrayListExtra(RESULT, chosen));
        finish();
    }
}
