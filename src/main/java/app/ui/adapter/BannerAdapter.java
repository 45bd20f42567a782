/*
 * Binds a list item holding a JSON string to an auto-playing image carousel. onCreateViewHolder
 * inflates the banner layout and caches its Banner view in BannerHolder. onBindViewHolder decodes
 * the JSON into banner beans, gives the carousel a circle indicator and an image adapter, then
 * starts it. Tapping a slide goes through handleBanner to openBanner. openBanner routes by the
 * page URL's scheme to a web page, the VIP center or the diamond center, and shows a toast for
 * anything else.
 */
package app.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.dhome.DaisyBannerBean;
import com.valdevia.chat.bean.bean.dhome.DaisyBannersJson;
import com.google.gson.reflect.TypeToken;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;
import com.solradex.chat.daisy.R;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import app.common.GsonHelper;
import app.daisy.common.DaisyRouter;
import app.session.AppUtils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class BannerAdapter extends ItemViewBinder<DaisyBannersJson, BannerAdapter.BannerHolder> {

    @Override
    public BannerHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.daisy_lyt_banners, parent, false);
        return new BannerHolder(v);
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, DaisyBannersJson data) {
        // With a null item or null content, the recycled holder keeps whatever carousel it was
        // last bound to.
        if (data == null || data.getContent() == null) {
            return;
        }

        // The anonymous TypeToken subclass keeps the generic List<DaisyBannerBean> type at
        // runtime, so Gson builds bean objects rather than generic maps.
        List<DaisyBannerBean> banners = GsonHelper.getGson()
                .fromJson(data.getContent(), new TypeToken<List<DaisyBannerBean>>() {
                }.getType());

        // Every bind installs a fresh indicator and a fresh adapter, replacing what the recycled
        // holder's carousel had before.
        BannerHolder.getBanner(holder).setIndicator(new CircleIndicator(BannerHolder.getBanner(holder).getContext()));

        BannerHolder.getBanner(holder).setAdapter(new BannerImageAdapter<DaisyBannerBean>(banners) {
            @Override
            public void onBindView(BannerImageHolder holder, DaisyBannerBean data, int position, int size) {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The resource URL is converted to its JPEG form before the image loader fetches
                // it.
                String url = AppUtils.toJpegUrl(data.getResUrl());
                DaisyImageLoadUtil.loadImage(holder.imageView.getContext(), url, holder.imageView);
                holder.imageView.setOnClickListener(v -> handleClick(data, v));
            }

            private void handleClick(DaisyBannerBean data, View view) {
                BannerAdapter.handleBanner(BannerAdapter.this, data);
            }
        });
        BannerHolder.getBanner(holder).start();
    }

    public static void handleBanner(BannerAdapter adapter, DaisyBannerBean b) {
        adapter.openBanner(b);
    }

    /**
     * A null page URL or a URL with no scheme does nothing, with no toast.
     */
    public final void openBanner(DaisyBannerBean banner) {
        if (banner.getPageUrl() == null) {
            return;
        }
        Uri uri = Uri.parse(banner.getPageUrl());
        String scheme = uri.getScheme();
        if (scheme == null) {
            return;
        }
        // startsWith matches both http and https; the banner's title is passed along as the web
        // page title.
        if (scheme.startsWith("http")) {
            String title = banner.getTitle();
            String url = banner.getPageUrl();
            DaisyRouter.openWebPage(title, url);
            return;
        }
        // For an nt-prefixed scheme, the target query parameter picks the screen. If target is
        // missing, the method returns silently; an unknown target falls through to the toast.
        if (scheme.startsWith("nt")) {
            String target = uri.getQueryParameter("target");
            if (target == null) {
                return;
            }
            switch (target) {
                case "vip-center":
                    DaisyRouter.openVipCenter();
                    return;
                case "recharge-center":
                    DaisyRouter.openDiamondCenter();
                    return;
                default:
                    break;
            }
        }
        // Reached for any scheme other than http or nt, and for nt links whose target is neither
        // vip-center nor recharge-center.
        AppUtils.showToastRes(R.string.daisy_str_app_update);
    }


    public static class BannerHolder extends RecyclerView.ViewHolder {

        public final Banner banner;

        public BannerHolder(View itemView) {
            super(itemView);
            this.banner = itemView.findViewById(R.id.banners);
        }

        public static Banner getBanner(BannerHolder holder) {
            return holder.banner;
        }
    }
}
