/*
 * Shows a bottom sheet that lists payment channels for one product in a chosen country and hands
 * the chosen channel to PurchaseFlow. show2 builds the sheet and its channel list but does not
 * show it. loadChannels requests channels for the country on an IO thread and shows the sheet on
 * the main thread once a non-empty list arrives. The country picker feeds a new country back into
 * loadChannels, and a successful load records countryCode, which pay passes on. Dismissing the
 * sheet clears the instance's references and resets the shared show timestamp.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.country.DaisyCountryBean;
import com.valdevia.chat.bean.bean.paymsg.DaisyPaymentChannel;
import com.valdevia.chat.bean.bean.paymsg.DaisyPaymentChannelVo;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfoVo;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;

import app.daisy.common.DrawableIds;
import app.daisy.common.LayoutIds2;
import app.daisy.common.ViewIds;
import chat.ui.country.CountryAdapter;
import app.adapter.account.PaymentChannelAdapter;
import app.session.AppSession;
import app.session.AppUtils;
import app.session.CountryManager;
import app.session.PurchaseFlow;
import app.billing.BillingManager;
import daisy.app.core.base.util.screen.DensityUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.Observable;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.List;

/**
 * <p>实现功能: 支付渠道弹窗<p/>
 */
public class PaymentChannelDialog {

    /**
     * Shared by all instances as a debounce for show2; reset to 0 when a sheet is dismissed.
     */
    public static long lastShowTime = 0;

    /*
     * 弹窗
     */
    public BottomSheetDialog popup = null;
    /*
     * 礼物
     */
    public ImageView icon;
    /*
     * 功能说明
     */
    public TextView titleView;
    /*
     * 选择地区
     */
    public TextView countryView;
    /*
     *  渠道列表
     */
    public RecyclerView channelList;
    /*
     * 当前选中的地区下标
     */
    public int countryIndex = 0;
    /*
     * 商品信息
     */
    public DaisyProductInfo product;
    /*
     * 当前选中的国家
     */
    public String countryCode;
    /*
     * 渠道列表数据
     */
    public Items channelItems;
    /*
     * 渠道列表数据适配器
     */
    public MultiTypeAdapter channelAdapter;

    /*
     * 是否为VIP
     */
    public boolean isVip;

    /*
     * 上下文
     */
    public Activity activity;

    /**
     * 订阅请求并把结果回调给observer
     */
    public static <T> void subscribe(Observable<T> observable, io.reactivex.observers.DisposableObserver<T> observer) {
        // Work runs on the IO scheduler and results are delivered on the Android main thread, so
        // observers may touch views directly.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 创建新的实例
     */
    public static synchronized PaymentChannelDialog create() {
        // Each call returns a fresh instance; lastShowTime is the only state the instances share.
        return new PaymentChannelDialog();
    }

    private void onCountryClick(View v) {
        showCountryPicker();
    }

    /**
     * pay reads countryCode, which onDismissReset clears once the dismissal is handled, so the
     * purchase is started before the sheet is dismissed.
     */
    private void payAndDismiss(Activity activity, DaisyProductInfo product, String channelId, String payPointCode) {
        pay(activity, product, channelId, payPointCode);
        popup.dismiss();
    }

    /**
     * Drops every view, data and Activity reference and zeroes lastShowTime so that a new show2 is
     * not debounced. countryIndex and isVip are left as they are, so the picker highlight stays on
     * this instance.
     */
    private void onDismissReset(DialogInterface dialog) {
        popup = null;
        icon = null;
        titleView = null;
        countryView = null;
        channelList = null;
        product = null;
        countryCode = null;
        channelItems = null;
        channelAdapter = null;
        activity = null;
        lastShowTime = 0;
    }

    /**
     * countryIndex changes at once, but the country label and countryCode change only if the
     * reload for the country found by name succeeds.
     */
    private void onCountrySelected(PopupWindow popup, int position, DaisyCountryBean country) {
        countryIndex = position;
        DaisyCountryBean dbCountry = CountryManager.getInstance()
                .findCountryByName(country.getName());
        loadChannels(dbCountry);
        popup.dismiss();
    }

    /**
     * 地区列表的流式布局
     */
    public final FlexboxLayoutManager createChannelLayout(Context context) {
        // Wraps items into rows aligned to the start; showCountryPicker uses it for the country
        // grid.
        FlexboxLayoutManager result = new FlexboxLayoutManager(context);
        result.setFlexDirection(FlexDirection.ROW);
        result.setFlexWrap(FlexWrap.WRAP);
        result.setJustifyContent(JustifyContent.FLEX_START);

        return result;
    }

    /**
     * Looks the label up again in the sheet's view tree when the field has been cleared.
     */
    public final TextView lazyCountryView() {
        if (countryView == null) {
            countryView = popup.findViewById(ViewIds.tv_ct_name);
        }
        return countryView;
    }

    /**
     * 显示支付渠道弹窗
     */
    public void show2(final Activity activity, final DaisyProductInfo product, final boolean isVip) {
        // A missing or closing activity ends the call before any state is touched.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;

        long curTime = System.currentTimeMillis();
        // Example: with lastShowTime at 10000, a call at 11500 (1500 ms later) returns, while a
        // call at 12000 proceeds and stores 12000.
        if (curTime - lastShowTime < 2000) return;

        lastShowTime = curTime;

        this.activity = activity;
        this.isVip = isVip;
        this.product = product;

        // The sheet is created here but is shown only by loadChannels, once channels arrive.
        this.popup = new PeekSheetDialog(activity);
        View contentView = LayoutInflater.from(activity).inflate(LayoutIds2.ds_dialog_payment_channel_list2, null);
        this.popup.setContentView(contentView);

        this.icon = this.popup.findViewById(ViewIds.img_gift_icon);
        this.countryView = this.popup.findViewById(ViewIds.tv_ct_name);
        this.titleView = this.popup.findViewById(ViewIds.tv_pay_title);
        this.channelList = this.popup.findViewById(ViewIds.channels_rv);

        DaisyCountryBean country = CountryManager.getInstance().getDefaultCountry();
        this.countryView.setText(country.getLocalName());
        this.icon.setImageResource(isVip ? DrawableIds.ds_vip_icon : DrawableIds.ds_diamond_icon);
        this.titleView.setText(product.getTitle());

        this.popup.findViewById(ViewIds.lay_country_choice).setOnClickListener(this::onCountryClick);

        this.channelItems = new Items();
        this.channelAdapter = new MultiTypeAdapter(channelItems);
        // This local PaymentChannelAdapter hides the field of the same name; its click handler
        // captures this call's activity and product.
        PaymentChannelAdapter channelAdapter = new PaymentChannelAdapter();
        channelAdapter.setChannelClickListener((channelId, payPointCode) -> payAndDismiss(activity, product, channelId, payPointCode));
        this.channelAdapter.register(DaisyPaymentChannel.class, channelAdapter);

        this.channelList.setHasFixedSize(true);
        this.channelList.setAdapter(this.channelAdapter);
        this.channelList.setLayoutManager(new LinearLayoutManager(activity));
        this.popup.setOnDismissListener(this::onDismissReset);

        // The first load uses the manager's default country; countryCode stays null until a load
        // succeeds.
        loadChannels(country);
    }


    /**
     * 购买商品
     *
     * @param activity      上下文
     * @param product       商品
     * @param channelId     渠道ID
     * @param payPointCode payPointCode
     */
    public void pay(Activity activity, DaisyProductInfo product, String channelId, String payPointCode) {
        // countryCode holds the name of the last country whose channels loaded, which is not
        // always the one last picked.
        PurchaseFlow.create().start(activity, product, channelId, payPointCode, countryCode);
    }

    /**
     * 加载支付渠道
     *
     * @param country 国家
     */
    public final void loadChannels(final DaisyCountryBean country) {
        subscribe(DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class).loadPaymentChannels(country.getName(), product.getProductId(), isVip ? 1 : 0), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyPaymentChannelVo>>() {
            @Override
            public void onNext(DaisyBaseBean<DaisyPaymentChannelVo> result) {
                if (result.wuKongOk()) {
                    DaisyPaymentChannelVo paid = result.getData();
                    // On a success result the sheet must still exist and the channel list must not
                    // be empty; otherwise nothing changes, and the previous list and country stay
                    // on screen.
                    if (popup == null || paid == null || AppUtils.isEmpty(paid.getChannels())) return;
                    countryCode = country.getName();
                    lazyCountryView().setText(country.getLocalName());

                    String price = null;
                    // For the billing default product the price comes from BillingManager. For any
                    // other product, the VIP or diamond list (chosen by isVip) is scanned by
                    // product id, and price stays null when no id matches.
                    if (TextUtils.equals(BillingManager.defaultProductId, product.getProductId())) {
                        price = BillingManager.productPrice;
                    } else {
                        DaisyProductInfoVo products = AppSession.getInstance().getProductInfo();
                        List<DaisyProductInfo> _products = isVip ? products.getVipMembers() : products.getDiamonds();
                        for (DaisyProductInfo product : _products) {
                            if (TextUtils.equals(product.getProductId(), PaymentChannelDialog.this.product.getProductId())) {
                                price = product.getLocalPrice();
                                break;
                            }
                        }
                    }
                    for (DaisyPaymentChannel paymentChannel : paid.getChannels()) {
                        // Only channels whose id is exactly google receive this local price; other
                        // channels keep their own value.
                        if (TextUtils.equals(paymentChannel.getChannelId(), "google")) {
                            paymentChannel.setLocalPrice(price);
                        }
                    }
                    // The shared Items list is refilled in place, so the adapter built in show2
                    // sees the new rows.
                    channelItems.clear();
                    channelItems.addAll(paid.getChannels());
                    channelAdapter.notifyDataSetChanged();
                    // 回调时Activity可能已经销毁
                    if (!popup.isShowing() && !activity.isFinishing() && !activity.isDestroyed())
                        popup.show();
                } else {
                    // A non-success result dismisses the sheet and drops it; later country picker
                    // taps then return early because popup is null.
                    if (popup != null) {
                        popup.dismiss();
                        popup = null;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Disposing in onError and onComplete releases the subscription once the single
                // request has ended.
                dispose();
                if (popup != null) {
                    popup.dismiss();
                    popup = null;
                }
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }

    /**
     * 显示地区选择弹窗
     */
    public final void showCountryPicker() {
        if (popup == null) return;

        // The same 10 dp shifts the dropdown right and up relative to the country label.
        int xOff = DensityUtil.dpToPx(activity, 10);
        View contentView = LayoutInflater.from(activity).inflate(LayoutIds2.ds_dialog_country_list2, null);
        // This PopupWindow hides the sheet field of the same name. Being focusable with a
        // background set lets it take input and close on outside touches.
        final PopupWindow popup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0x0));
        popup.showAsDropDown(lazyCountryView(), xOff, -xOff);

        Items items = new Items();
        List<DaisyCountryBean> countries = CountryManager.getInstance().getCountries();
        items.addAll(countries);
        MultiTypeAdapter countryAdapter = new MultiTypeAdapter(items);
        CountryAdapter adapter = new CountryAdapter();
        // The adapter marks the country at countryIndex by its name, so the index must be valid
        // for the current country list.
        adapter.configure((p, c) -> onCountrySelected(popup, p, c), countries.get(countryIndex).getName());
        countryAdapter.register(DaisyCountryBean.class, adapter);

        RecyclerView countryList = contentView.findViewById(ViewIds.channels_rv);
        countryList.setAdapter(countryAdapter);
        countryList.setLayoutManager(createChannelLayout(activity));
        countryList.stopScroll();
    }
}
