/*
 * Shows the diamond recharge screen, a two-column grid of diamond products taken from the
 * session's product info, plus an assistant shortcut that opens the assistant chat. onCreate runs
 * before onStart, so the Retrofit user-center API is built before the first loadUserInfo call.
 * Each time the screen becomes visible it reloads basic user info into the session. A
 * token-invalid code opens a relogin dialog, and other failure codes show the server message as a
 * toast.
 */
package com.solradex.chat.daisy.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdevia.chat.bean.api.DaisyUCenterApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.DaisyFeedBackView;
import com.dalrania.chat.base.view.DaisyTitleBar;
import com.solradex.chat.daisy.R;

import app.adapter.account.ProductAdapter;
import app.ui.dialog.MessageDialog;
import app.daisy.common.DaisyRouter;
import app.session.AppSession;
import app.session.AppUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/DsyAPP/DsyDiamondCenterAct")
public class DaisyDiamondCenterAct extends DaisyBaseActivity {

    public DaisyUCenterApi ucenterApi;

    public MultiTypeAdapter diamondAdapter;


    /**
     * Starts from the application context rather than an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is added; Android requires it when launching an activity from a
     * non-activity context.
     */
    public static void start() {
        DaisyApp.appContext.startActivity(new Intent(DaisyApp.appContext, DaisyDiamondCenterAct.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    
    @Override
    public void onStart() {
        super.onStart();

        // Runs on every return to the foreground, e.g. after a purchase flow, so the session's
        // user info is refetched each time rather than only once.
        loadUserInfo();
    }

    private void onTitleBarAction (View titleView, int action, String title) {
        // 2: back button, 4: right-hand action opening the diamond flow details
        if (action == 2) {
            onBackPressed();
        } else if (action == 4) {
            DaisyDiamondDetailAct.start();
        }
    }

    public final void initTitleBar() {
        DaisyTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setListener((titleView, action, title) -> onTitleBarAction(titleView, action, title));
    }

    public final void initViews() {
        initTitleBar();

        List<DaisyProductInfo> diamonds = AppSession.getInstance().getProductInfo().getDiamonds();
        // The adapter is bound to the session's diamond list as it is at creation; later user-info
        // reloads do not rebuild or re-notify this grid.
        diamondAdapter = new MultiTypeAdapter(diamonds);
        diamondAdapter.register(DaisyProductInfo.class, new ProductAdapter());

        RecyclerView packageList = findViewById(R.id.rv_diamond_package);
        packageList.setLayoutManager(new GridLayoutManager(this, 2));
        packageList.setAdapter(diamondAdapter);

        DaisyFeedBackView assistantView = findViewById(R.id.iv_assistant);
        assistantView.setClickFilter(() -> DaisyRouter.openAssistantChat());
    }

    public final void loadUserInfo() {
        subscribeObserver(ucenterApi.loadUserInfoBasic(), new DisposableObserver<DaisyBaseBean<DaisyUserInfo>>() {
            @Override
            public void onNext(DaisyBaseBean<DaisyUserInfo> obj) {
                // Only a successful response with a non-null payload replaces the session's user
                // info; a null payload is ignored without any message.
                if (obj.wuKongOk()) {
                    DaisyUserInfo userInfo = obj.getData();
                    if (userInfo == null) {
                        return ;
                    }

                    AppSession.getInstance().setUserInfo(userInfo);
                } else if (obj.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    MessageDialog.showReloginDialog(DaisyDiamondCenterAct.this);
                } else {
                    AppUtils.showToast(obj.getMsg());
                }
            }

            // Network failures are ignored here, so the session keeps whatever user info it
            // already held.
            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_act_recharge_center);

        // Must be assigned before onStart calls loadUserInfo, which dereferences this field.
        ucenterApi = DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class);

        initViews();
    }
}
