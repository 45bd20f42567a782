/*
 * Bottom gift picker that loads the session's gift list, splits it into paged grids inside a
 * ViewPager2 with one indicator dot per page, and shows the user's diamond balance. Tapping a grid
 * item stores it in selectedGift and highlights it in that page's adapter, and changing page
 * clears the selection and every highlight. The send button passes selectedGift to sendGift, which
 * checks it against the stored balance before handing it to giftSelectListener. Two LiveEventBus
 * events keep the grids and the balance current, and the close button hides the view and notifies
 * dismissListener.
 */
package com.dalrania.chat.base.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.valdevia.chat.bean.bean.giftwall.DaisyGiftResource;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.daisy.common.BackgroundIds;
import app.daisy.common.LayoutIds2;
import app.daisy.common.StringIds2;
import app.daisy.common.ViewIds;
import app.list.adapter.ContainerAdapter;
import app.adapter.gift.GiftGridAdapter;
import app.ui.dialog.DiamondRechargeDialog;
import app.daisy.common.DaisyRouter;
import app.session.AppSession;
import app.session.AppUtils;
import app.widget.storage.DbManager;

import java.util.ArrayList;
import java.util.List;

public class DaisyGiftSelectorLayout extends LinearLayout implements View.OnClickListener {
    public LayoutInflater inflater;
    public ViewPager2 viewPager;

    public List<View> pageViews;
    public GiftGridAdapter[] adapters;
    /**
     * Null until a gift is tapped and reset to null on every page change; sendGift shows a toast
     * while it is null.
     */
    public DaisyGiftResource selectedGift;
    public LinearLayout indicatorLayout;
    public TextView balanceText;

    public int pageCount;
    public GiftSelectListener giftSelectListener;
    public DismissListener dismissListener;
    /**
     * Static, so it is shared by every instance: the download in show starts at most once per
     * process.
     */
    public static boolean hasShownTip;

    public List<DaisyGiftResource> gifts = new ArrayList<>();
    public int giftsPerPage = 8;
    public Context context;
    /**
     * Page whose dot is drawn selected; starts at 0 to match the first dot marked in
     * setupIndicator.
     */
    public int currentPage = 0;
    public View closeButton;

    public interface GiftSelectListener {
        void onGiftSelect(DaisyGiftResource gift);
    }
    public interface DismissListener { void onDismiss(); }

    public DaisyGiftSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initView();
    }

    public void initView() {
        // Inflated with attachToRoot true, so the returned view is this layout and the lookups
        // below search its new children.
        View view = inflater.inflate(LayoutIds2.giftSelector, this, true);
        viewPager = view.findViewById(ViewIds.giftPager);
        indicatorLayout = view.findViewById(ViewIds.indicatorLayout);
        balanceText = view.findViewById(ViewIds.balanceText);
        closeButton = view.findViewById(ViewIds.closeButton);

        closeButton.setOnClickListener(this);
        view.findViewById(ViewIds.helpButton).setOnClickListener(v -> onHelpClick(v));
        view.findViewById(ViewIds.sendButton).setOnClickListener(v -> onSendClick(v));
        // Both observers cast the context to LifecycleOwner, so the view must be created from a
        // context that implements it or the cast throws; each observer follows that owner's
        // lifecycle.
        LiveEventBus.get("daisy_svg_down_load_success")
                .observe((LifecycleOwner) getContext(), (data) -> onSvgDownloadSuccess(data));
        // 用户信息更新事件
        LiveEventBus.get("daisy_after_update_user_account_info")
                .observe((LifecycleOwner) getContext(), (data) -> onAccountUpdated(data));
        // Runs after the lookups because setupPages returns early while viewPager or
        // indicatorLayout is null.
        loadGifts();
        refreshBalance();
    }

    private void onHelpClick(View v) {
        showHelp();
    }

    private void onSendClick(View v) {
        sendGift(selectedGift);
    }

    private void onSvgDownloadSuccess(Object data) {
        // adapters stays null until setupPages has run, so an early event redraws nothing.
        if (adapters != null) {
            for (int i = 0; i < adapters.length; i++) {
                // 刷新数据
                adapters[i].notifyDataSetChanged();
            }
        }
    }

    /**
     * 用户信息更新
     */
    private void onAccountUpdated(Object data) { refreshBalance(); }

    /**
     * Checks run in order: no selection shows a toast, a balance below the gift's diamond price
     * opens the recharge dialog, and only then is the listener called; e.g. balance 50 against
     * price 100 stops at the dialog.
     */
    public final void sendGift(DaisyGiftResource gift) {
        if (gift == null) {
            AppUtils.showToastRes(StringIds2.selectGiftTip);
            return;
        }
        if (DbManager.getUserInfo().getBalance() < gift.getDiamond()) {
            // 钻石不够，显示购买钻石 对话框
            showInsufficientDiamond();
            return;
        }
        if (giftSelectListener != null) {
            giftSelectListener.onGiftSelect(gift);
        }
    }

    public final void showHelp() {
        DaisyRouter.openDiamondCenter();
    }

    /**
     * Only acts on a visible view; unlike onClick it does not call dismissListener.
     */
    public void hide() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        setVisibility(GONE);
    }

    public final void setupPages() {
        if (viewPager == null) {
            return;
        }
        if (indicatorLayout == null) {
            return;
        }
        // Rounds up so a partial page still gets a grid: 17 gifts at 8 per page give ceil(2.125) =
        // 3 pages, and an empty list gives 0 pages.
        pageCount = (int) (Math.ceil(gifts.size() * 1.0 / giftsPerPage));
        adapters = new GiftGridAdapter[pageCount];
        pageViews = new ArrayList<>();
        try {
            // Each page's adapter gets the whole gift list plus its page index i.
            for (int i = 0; i < pageCount; i++) {
                // 分页 显示礼物
                final GiftGridAdapter adapter = new GiftGridAdapter(context, gifts, i);
                // Inflated against viewPager only to get matching layout params; ViewPager2
                // requires pages to fill it, so both sizes are forced to MATCH_PARENT.
                GridView gridView = (GridView) inflater.inflate(LayoutIds2.giftGridPage, viewPager, false);
                ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                gridView.setLayoutParams(layoutParams);
                gridView.setAdapter(adapter);
                adapters[i] = adapter;
                // The highlight is set only in this page's adapter; other pages are cleared by the
                // page-change callback.
                adapter.setOnGiftClickListener((gift, position) -> {
                    // 设置选中的礼物
                    selectedGift = gift;
                    // 设置当前选中位置
                    adapter.setSelectedPosition(position);
                    // 刷新数据
                    adapter.notifyDataSetChanged();
                });
                pageViews.add(gridView);
            }

            ContainerAdapter pagerAdapter = new ContainerAdapter(pageViews);
            viewPager.setAdapter(pagerAdapter);
            // 注册viewpager切换事件
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                // On every page switch the selection is dropped and all adapters clear their
                // highlight with -1, so a gift must be tapped again before sending.
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    selectedGift = null;
                    for (int i = 0; i < adapters.length; i++) {
                        adapters[i].setSelectedPosition(-1);
                        adapters[i].notifyDataSetChanged();
                    }
                }
            });
            // 设置 导航 小圆点
            setupIndicator();
        } catch (Exception e) {
            // An exception while building is printed and swallowed, keeping whatever pages and
            // adapters were made before it.
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        this.setVisibility(GONE);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Drops both listeners and the context; showInsufficientDiamond casts that context, so it must
     * not run after this.
     */
    public void release() {
        giftSelectListener = null;
        dismissListener = null;
        context = null;
    }

    /**
     * 设置 礼物 选中回调
     */
    public void setiGridViewClickListener(GiftSelectListener listener) {
        this.giftSelectListener = listener;
    }


    /**
     * 加载礼物
     */
    public void loadGifts() {
        gifts = AppSession.getInstance().getGiftResources();
        setupPages();
    }

    /**
     * No pages draws nothing and one page hides the dot row; otherwise one dot is inflated per
     * page and the first is marked selected.
     */
    public void setupIndicator() {
        if (pageCount == 0) return;
        if (pageCount == 1) {
            indicatorLayout.setVisibility(GONE);
            return;
        }
        for (int i = 0; i < pageCount; i++) {
            View itemView = inflater.inflate(LayoutIds2.pageIndicatorItem, null);
            indicatorLayout.addView(itemView);
            // 设置第一个选中
            if (i == 0) {
                indicatorLayout.getChildAt(i).findViewById(ViewIds.indicatorDot).setBackgroundResource(BackgroundIds.indicatorSelected);
            }
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            // Fires repeatedly during a drag; each call resets the dot at currentPage to normal
            // and marks the dot at position, so the highlight follows the reported page.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // 切换 ui 状态 小圆点
                View curView = indicatorLayout.getChildAt(currentPage).findViewById(ViewIds.indicatorDot);
                curView.setBackgroundResource(BackgroundIds.indicatorNormal);
                View newView = indicatorLayout.getChildAt(position).findViewById(ViewIds.indicatorDot);
                newView.setBackgroundResource(BackgroundIds.indicatorSelected);
                currentPage = position;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }

    /**
     * The gift download starts only on the first show in the process, with no callback.
     */
    public void show(Activity activity) {
        this.setVisibility(VISIBLE);
        if (!hasShownTip) {
            AppUtils.startGiftDownload(activity, null);
            hasShownTip = true;
        }
    }

    /**
     * 显示钻石不足的对话框
     */
    public final void showInsufficientDiamond() {
        // Casts context to Activity, so the view must have been created by an Activity.
        DiamondRechargeDialog.showDialog((Activity) context, StringIds2.diamondNotEnough, null);
    }

    /**
     * Reads the stored balance on each call; the account-update event calls this to keep the text
     * current.
     */
    public void refreshBalance() {
        if (balanceText != null) {
            balanceText.setText(String.valueOf(DbManager.getUserInfo().getBalance()));
        }
    }
}
