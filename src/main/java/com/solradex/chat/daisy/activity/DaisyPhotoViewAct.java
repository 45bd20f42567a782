/*
 * Full-screen image viewer opened through the router: it reads a URL list and a start index from
 * the intent extras and pages through the images in a ViewPager, one zoomable PhotoView per page.
 * A "current/total" label follows the selected page, tapping any image closes the viewer, and fade
 * animations play on opening and closing.
 */
package com.solradex.chat.daisy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bm.library.PhotoView;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;
import com.dalrania.chat.base.view.DaisyHackyViewPager;
import com.solradex.chat.daisy.R;

import app.ui.statusbar.StatusBarHelper;

import java.util.List;
import java.util.Locale;

@Route(path = "/DsyAPP/DsyPhotoViewAct")
public class DaisyPhotoViewAct extends DaisyBaseActivity {

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set right after super.finish so that it applies to this close.
        overridePendingTransition(R.anim.daisy_anim_fade_in_disappear, R.anim.daisy_anim_fade_out_disappear);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_act_photo_view);

        overridePendingTransition(R.anim.daisy_anim_fade_in, R.anim.daisy_anim_fade_out);

        TextView photoIndexText = findViewById(R.id.tv_photo_index);
        ViewPager pager = findViewById(R.id.view_pager);

        // The index defaults to 0, and the label shows it plus one, so index 2 of 5 reads 3/5; the
        // URL list extra must be present, because its size is read here.
        int imageIndex = getIntent().getIntExtra("ds_imageIndex", 0);
        List<String> imageUrls = getIntent().getStringArrayListExtra("ds_Images");
        photoIndexText.setText(String.format(Locale.US, "%s/%s", imageIndex + 1, imageUrls.size()));

        pager.setAdapter(new PhotoPagerAdapter(this, imageUrls));
        // Called after setAdapter so that the pager has pages to move to.
        pager.setCurrentItem(imageIndex);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                photoIndexText.setText(String.format(Locale.US, "%s/%s", position + 1, imageUrls.size()));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar transparency is applied again on every resume.
        StatusBarHelper.setTransparent(this);
    }

    /**
     * Static, so it keeps only the activity passed in; a page is built from the URL list each time
     * the pager asks for one.
     */
    public static class PhotoPagerAdapter extends PagerAdapter {
        public List<String> imageUrls;
        public Activity activity;

        public PhotoPagerAdapter(Activity activity, List<String> imageUrls) {
            this.activity = activity;
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new zoomable view capped at 2.5x; it is added to the container and
            // returned as the page key, which isViewFromObject compares by identity.
            String imageUrl = imageUrls.get(position);
            PhotoView photoView = new PhotoView(activity);
            photoView.enable();
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            photoView.setMaxScale(2.5f);
            DaisyImageLoadUtil.loadImage(activity, imageUrl, photoView);
            photoView.setOnClickListener(this::closePhoto);

            container.addView(photoView);
            return photoView;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
            // keeping the existing views.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        private void closePhoto(View view) {
            activity.finish();
        }
    }
}
