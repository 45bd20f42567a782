/*
 * Shows the VIP center: the VIP status area, a vertical list of VIP packages from the session's
 * product info, and the user's nickname, ID, avatar and do-not-disturb state from the session's
 * user info. onCreate builds the API and fills these views from session data. onStart then
 * refetches basic user info, stores it in the session and redraws the status area. If that request
 * fails with a network error, the status is drawn from the cached session user instead. Back
 * presses by non-VIP users open a stay dialog whose positive action starts payment for the first
 * VIP package.
 */
package com.solradex.chat.daisy.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdevia.chat.bean.api.DaisyUCenterApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfoVo;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.DaisyFeedBackView;
import com.dalrania.chat.base.view.DaisyHeadImageView;
import com.dalrania.chat.base.view.DaisyTitleBar;
import com.solradex.chat.daisy.R;

import app.ui.adapter.VipProductAdapter;
import g.r.a.a.dialog.OpenVipStayDialog;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.PaymentChannelDialog;
import app.daisy.common.DaisyRouter;
import app.session.AppSession;
import app.session.AppUtils;

import io.reactivex.observers.DisposableObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/DaisyAPP/DaisyVipCenterAct")
public class DaisyVipCenterAct extends DaisyBaseActivity {

    public DaisyUCenterApi ucenterApi;

    public static void start() {
        DaisyApp.appContext.startActivity(new Intent(DaisyApp.appContext, DaisyVipCenterAct.class)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    
    @Override
    public void onStart() {
        super.onStart();

        loadUserInfo();
    }

    private void onTitleBarAction (View view, int action, String title) {
        // 2: back button
        if (action == 2) {
            onBackPressed();
        }
    }

    /**
     * Switches two view pairs in opposite directions. VIP shows the date row and the opened-VIP
     * view with the red background. Non-VIP shows the no-VIP group and the normal view with the
     * yellow background, and clears the time text.
     */
    public final void showVipStatus(boolean isVip, Date vipExpiredDate) {
        TextView dateView = findViewById(R.id.tv_date);
        TextView timeView = findViewById(R.id.tv_time);
        RelativeLayout noVipGroupView = findViewById(R.id.rv_no_vip);
        View normalVipView = findViewById(R.id.v_normal);
        View vipRipplerView = findViewById(R.id.view_bg);
        View openedVipView = findViewById(R.id.view_opened);

        int drawableResID;

        if (isVip) {
            // Locale.US keeps the year/month/day digits in Western form whatever the device locale
            // is.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            timeView.setText(sdf.format(vipExpiredDate));
            dateView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden views' space, so the layout does not
            // shift between the two states.
            noVipGroupView.setVisibility(View.INVISIBLE);

            openedVipView.setVisibility(View.VISIBLE);
            normalVipView.setVisibility(View.INVISIBLE);

            drawableResID = R.mipmap.daisy_ic_vip_center_red;
        } else {
            timeView.setText("");
            noVipGroupView.setVisibility(View.VISIBLE);
            dateView.setVisibility(View.INVISIBLE);

            openedVipView.setVisibility(View.INVISIBLE);
            normalVipView.setVisibility(View.VISIBLE);

            drawableResID = R.mipmap.daisy_ic_vip_center_yellow;
        }

        vipRipplerView.setBackgroundResource(drawableResID);
    }

    public final void loadUserInfo() {
        subscribeObserver(ucenterApi.loadUserInfoBasic(), new DisposableObserver<DaisyBaseBean<DaisyUserInfo>>() {
            @Override
            public void onNext(DaisyBaseBean<DaisyUserInfo> obj) {
                if (obj.wuKongOk()) {
                    DaisyUserInfo userInfo = obj.getData();
                    if (userInfo == null) {
                        return ;
                    }

                    AppSession.getInstance().setUserInfo(userInfo);

                    // The status area is only redrawn on a successful non-null response; error
                    // codes leave it as the layout first rendered it.
                    showVipStatus(userInfo.getVipMember(), userInfo.getVipExpiredDate());

                } else if (obj.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    MessageDialog.showReloginDialog(DaisyVipCenterAct.this);
                } else {
                    AppUtils.showToast(obj.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                // Falls back to the user info already held in the session.
                DaisyUserInfo cachedInfo = AppSession.getInstance().getUserInfo();
                showVipStatus(cachedInfo.getVipMember(), cachedInfo.getVipExpiredDate());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    
    public void openPayment(DaisyProductInfo productInfo) {
        // Opens the payment channel dialog for the given product on this activity; the same method
        // is reused by the stay dialog's positive action.
        PaymentChannelDialog.create().show2(this, productInfo, true);
    }

    public final void initTitleBar() {
        DaisyTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setListener((view, action, title) -> onTitleBarAction(view, action, title));

        DaisyFeedBackView feedBackView = findViewById(R.id.iv_assistant);
        feedBackView.setClickFilter(() -> DaisyRouter.openAssistantChat());
    }

    public final void initViews() {
        DaisyProductInfoVo productInfo = AppSession.getInstance().getProductInfo();
        MultiTypeAdapter adapter = new MultiTypeAdapter(productInfo.getVipMembers());
        // The adapter receives this activity, giving package rows access to it.
        adapter.register(DaisyProductInfo.class, new VipProductAdapter(this));
        RecyclerView vipPackageList = findViewById(R.id.rv_vip_package);
        // Disabling nested scrolling lets the package list scroll together with its enclosing
        // scroll container instead of on its own.
        vipPackageList.setNestedScrollingEnabled(false);
        vipPackageList.setLayoutManager(new LinearLayoutManager(this));
        vipPackageList.setAdapter(adapter);

        DaisyUserInfo userInfo = AppSession.getInstance().getUserInfo();
        TextView nickNameView = findViewById(R.id.tv_nickname);
        nickNameView.setText(userInfo.getNickName());
        TextView userIdView = findViewById(R.id.tv_user_id);
        // The ID label uses a full-width colon before the numeric user id.
        String desc = "ID：" + AppSession.getInstance().getUserInfo().getUid();
        userIdView.setText(desc);

        DaisyHeadImageView headImageView = findViewById(R.id.iv_avatar);
        headImageView.loadAvatar(userInfo.getAvatar());
        // The avatar's open state follows the do-not-disturb mode from the session's basic data.
        headImageView.setOpenState(AppSession.getInstance().getBasicData().getDontDisturbMode());
    }

    @Override
    public void onBackPressed() {
        // VIP users leave without any prompt.
        if (AppSession.getInstance().isVip()) {
            finish();
            return;
        }

        // Non-VIP users are offered the first VIP package before leaving
        OpenVipStayDialog.open(this, new OpenVipStayDialog.Listener() {
            
            @Override
            public void onNegative() {
                // Declining the offer closes the screen.
                finish();
            }
            
            @Override
            public void onPositive() {
                // Any failure while reading the offer, such as an empty VIP list making get(0)
                // throw, is only logged; the screen stays open and no payment dialog appears.
                try {
                    DaisyProductInfoVo productInfo = AppSession.getInstance().getProductInfo();
                    List<DaisyProductInfo> vipList = productInfo.getVipMembers();
                    DaisyProductInfo product = vipList.get(0);
                    openPayment(product);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_act_vip_center);

        // Built here because onStart, which runs after onCreate, uses this field in loadUserInfo.
        ucenterApi = DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class);

        initTitleBar();
        initViews();
    }
}
