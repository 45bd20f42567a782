/*
 * Pages a gift list into a fixed-size grid for an AdapterView. Each instance shows one page of
 * pageSize gifts from a shared list and translates grid positions into list indices. getView
 * reuses views through a tag-stored holder and checks whether the gift's file already exists in
 * the cache's "download" folder. That check decides both whether a tap reports the gift and
 * whether the download button shows. The selected cell is set from outside through
 * setSelectedPosition and marked on the next getView.
 */
package app.adapter.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdevia.chat.bean.bean.giftwall.DaisyGiftResource;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;

import app.daisy.common.DrawableIds;
import app.daisy.common.LayoutIds2;
import app.daisy.common.ViewIds;
import app.session.AppSession;
import app.session.AppUtils;

import java.io.File;
import java.util.List;

public class GiftGridAdapter extends BaseAdapter {
    public Context context;
    public OnGiftClickListener listener;
    /**
     * Gifts per page. getCount, getItem and getItemId all offset by page * pageSize.
     */
    public int pageSize = 8;
    public LayoutInflater inflater = null;
    /**
     * Page-relative index of the marked cell. -1 matches no cell, so nothing is marked.
     */
    public int selectedPosition = -1;
    public int page = 0;
    public List<DaisyGiftResource> gifts = null;
    /**
     * Absolute path of the cache "download" folder, ending in a separator so a gift name can be
     * appended directly. It stays empty when there is no cache dir, and names then resolve as
     * relative paths.
     */
    public String downloadDir = "";
    /**
     * Holder of the view most recently passed through getView. It is overwritten on every call, so
     * it is only meaningful inside getView.
     */
    public GiftGridHolder holder = null;

    public static class GiftGridHolder {
        public ImageView icon;
        public TextView diamondText;
        public ConstraintLayout container;
        public View selectedMark;
        public TextView actionButton;

        public static ImageView getIcon(GiftGridHolder item) {
            return item.icon;
        }

        /**
         * Each setter returns the value it stored.
         */
        public static ImageView setIcon(GiftGridHolder item, ImageView imageView) {
            item.icon = imageView;
            return imageView;
        }

        public static TextView getDiamondText(GiftGridHolder item) {
            return item.diamondText;
        }

        public static TextView setDiamondText(GiftGridHolder item, TextView textView) {
            item.diamondText = textView;
            return textView;
        }

        public static ConstraintLayout getContainer(GiftGridHolder item) {
            return item.container;
        }

        public static ConstraintLayout setContainer(GiftGridHolder item, ConstraintLayout constraintLayout) {
            item.container = constraintLayout;
            return constraintLayout;
        }

        public static View getSelectedMark(GiftGridHolder item) {
            return item.selectedMark;
        }

        public static View setSelectedMark(GiftGridHolder item, View view) {
            item.selectedMark = view;
            return view;
        }

        public static TextView getActionButton(GiftGridHolder item) {
            return item.actionButton;
        }

        public static TextView setActionButton(GiftGridHolder item, TextView textView) {
            item.actionButton = textView;
            return textView;
        }
    }

    public GiftGridAdapter(Context context, List<DaisyGiftResource> list, int page) {
        this.inflater = LayoutInflater.from(context);
        this.gifts = list;
        this.page = page;
        this.context = context;
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            this.downloadDir = "";
            return;
        }
        // The folder is created on first use if missing, so later existence checks by file name
        // have a place to look.
        File file = new File(cacheDir, "download");
        if (!file.exists()) {
            file.mkdirs();
        }
        this.downloadDir = file.getAbsolutePath() + File.separator;
    }

    public void setOnGiftClickListener(OnGiftClickListener onGiftClickListener) {
        this.listener = onGiftClickListener;
    }

    /**
     * Only stores the index. The mark moves when the grid next calls getView, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // A full page shows pageSize items, and the last page shows the remainder. For example,
        // with 20 gifts and pageSize 8: page 0 gives 8, page 1 gives 8, and page 2 gives 20 - 16 =
        // 4.
        return this.gifts.size() <= (this.page + 1) * this.pageSize ? this.gifts.size() - (this.page * this.pageSize) : this.pageSize;
    }

    @Override // android.widget.Adapter
    public DaisyGiftResource getItem(int i) {
        // Maps a page-relative position to a list index. For example, position 3 on page 2 is
        // index 3 + 16 = 19.
        return this.gifts.get(i + (this.page * this.pageSize));
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The id is the list index, so ids stay distinct across pages.
        return i + (this.page * this.pageSize);
    }

    /**
     * Taps on gifts whose file is not yet downloaded are ignored. The position passed on is
     * page-relative.
     */
    private void notifyItemClick(boolean downloaded, DaisyGiftResource item, int position, View view) {
        if (downloaded) {
            if (this.listener != null) {
                this.listener.onGiftClick(item, position);
            }
        }
    }

    /**
     * The download only starts for VIP sessions; for others, the tap has no effect here.
     */
    private void onPreviewClick(DaisyGiftResource item, View view) {
        if (AppSession.getInstance().isVip()) {
            AppUtils.startGiftDownload(this.context, item);
        }
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        // convertView recycling: the first use inflates the view and stores the holder as its tag,
        // and later uses read it back.
        if (view == null) {
            view = this.inflater.inflate(LayoutIds2.item_gift_grid, viewGroup, false);
            this.holder = new GiftGridHolder();
            GiftGridHolder.setIcon(this.holder, (ImageView) view.findViewById(ViewIds.gift_icon));
            GiftGridHolder.setDiamondText(this.holder, (TextView) view.findViewById(ViewIds.gift_diamond));
            GiftGridHolder.setContainer(this.holder, (ConstraintLayout) view.findViewById(ViewIds.gift_container));
            GiftGridHolder.setSelectedMark(this.holder, view.findViewById(ViewIds.gift_selected_mark));
            GiftGridHolder.setActionButton(this.holder, (TextView) view.findViewById(ViewIds.gift_download));
            view.setTag(this.holder);
        } else {
            this.holder = (GiftGridHolder) view.getTag();
        }
        DaisyGiftResource item = getItem(i);
        // The downloaded state is checked once per getView and captured by both click lambdas. A
        // download that finishes later is not seen until the cell is bound again.
        boolean exists = new File(this.downloadDir + item.getName()).exists();
        GiftGridHolder.getContainer(this.holder).setOnClickListener(view2 -> notifyItemClick(exists, item, i, view2));
        GiftGridHolder.getActionButton(this.holder).setOnClickListener(view2 -> onPreviewClick(item, view2));
        if (item != null) {
            // This gift id uses a bundled drawable. Other gifts load their icon URL, and an empty
            // URL clears the image.
            if (item.getGiftId().equals("10001")) {
                GiftGridHolder.getIcon(this.holder).setImageResource(DrawableIds.gift_10001);
            } else if (!TextUtils.isEmpty(item.getIconUrl())) {
                DaisyImageLoadUtil.loadImage(this.context, item.getIconUrl(), GiftGridHolder.getIcon(this.holder));
            } else {
                DaisyImageLoadUtil.clearImage(this.context, GiftGridHolder.getIcon(this.holder));
            }
            GiftGridHolder.getDiamondText(this.holder).setText(String.valueOf(item.getDiamond()));
            // 4 is View.INVISIBLE and 0 is View.VISIBLE. INVISIBLE keeps the button's space, so
            // cells stay aligned whether or not the gift is downloaded.
            GiftGridHolder.getActionButton(this.holder).setVisibility(exists ? 4 : 0);
        }
        // Compares the page-relative position with selectedPosition, so the same index marks one
        // cell on every page that uses this value.
        GiftGridHolder.getSelectedMark(this.holder).setVisibility(i != this.selectedPosition ? 4 : 0);
        return view;
    }

    /**
     * Receives the gift and its page-relative position.
     */
    public interface OnGiftClickListener {
        void onGiftClick(DaisyGiftResource item, int position);
    }
}
