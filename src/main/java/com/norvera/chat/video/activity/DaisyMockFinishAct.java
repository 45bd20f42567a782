package com.norvera.chat.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.country.DaisyCountryInfoVo;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.msg.DaisyMessageExtra;
import com.valdevia.chat.bean.bean.msg.DaisyMessageExtraResponse;
import com.valdevia.chat.bean.bean.msg.DaisyVideoCallStatusMessage;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.view.DaisyHeadImageView;

import app.ui.dialog.PaymentChannelDialog;
import app.ui.dialog.ReportDialog;
import app.session.AppSession;
import app.session.AppUtils;
import app.session.IncomingMessageHandler;
import app.common.GsonHelper;
import app.chat.im.ImMessageDispatcher;
import app.daisy.core.main.common.tracking.ResumeTracker;
import app.video.DaisyVideoIds;
import app.video.DaisyVideoLayouts;
import app.video.DaisyVideoStrings;
import app.chat.adapter.ProductAdapter;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class DaisyMockFinishAct extends DaisyBaseActivity {
    public String extraJson;
    public long callDuration;
    public DaisyUserInfo userInfo;
    public TextView durationView;
    public MultiTypeAdapter adapter;
    public ProductAdapter productAdapter;
    public volatile boolean handled = false;
    public List<DaisyProductInfo> products = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DaisyVideoLayouts.DAISY_ACT_MOCK_FINISH);
        extraJson = getIntent().getStringExtra(KEY_EXTRA);
        callDuration = getIntent().getLongExtra(KEY_TIME, 0L);
        try {
            userInfo = GsonHelper.getInstance().fromJson(
                    getIntent().getStringExtra(KEY_USER_INFO), DaisyUserInfo.class);
            if (userInfo == null || TextUtils.isEmpty(userInfo.getAvatar()))
                throw new NullPointerException();
        } catch (Exception e) {
            finishAfterDelay(500L);
            return;
        }
        DaisyCountryInfoVo countryInfoVo = AppSession.getInstance().getCountryInfo();
        List<DaisyProductInfo> ppList = AppSession.getInstance().getProductInfo().getDiamonds();
        if (ppList != null && ppList.size() > 0) {
            try {
                // Three diamond packages are offered, picked per region
                if (TextUtils.equals(countryInfoVo.getRegion(), "ar")) {
                    products.add(ppList.get(1));
                    products.add(ppList.get(5));
                    products.add(ppList.get(6));
                } else {
                    products.add(ppList.get(0));
                    products.add(ppList.get(1));
                    products.add(ppList.get(4));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            products = new ArrayList<>();
        }
        initViews();
        notifyCallStatus();
        sendRobotAnswerResponse();
    }

    @Override
    public void onResume() {
        super.onResume();
        ResumeTracker.trackResume(this);
    }

    public final void initViews() {
        findViewById(DaisyVideoIds.DAISY_ID_TV_REPORT).setOnClickListener(this::onReportClick);
        findViewById(DaisyVideoIds.DAISY_ID_TV_RECHARGE).setOnClickListener(this::onRechargeClick);
        findViewById(DaisyVideoIds.DAISY_ID_IV_CLOSE).setOnClickListener(this::onCloseClick);

        DaisyHeadImageView imageView = findViewById(DaisyVideoIds.DAISY_ID_HIV_ANCHOR);
        imageView.setAvatar(userInfo.getAvatar());

        durationView = findViewById(DaisyVideoIds.DAISY_ID_TV_DURATION);
        durationView.setText(AppUtils.formatDuration(callDuration));

        TextView idText = findViewById(DaisyVideoIds.DAISY_ID_TV_ID);
        idText.setText("ID：" + userInfo.getUid());

        TextView nick = findViewById(DaisyVideoIds.DAISY_ID_TV_NICK);
        nick.setText(userInfo.getNickName());

        adapter = new MultiTypeAdapter(products);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        productAdapter = new ProductAdapter(this::onProductClick, 1);
        productAdapter.setSelectedPosition(0);
        adapter.register(DaisyProductInfo.class, productAdapter);
        RecyclerView productView = findViewById(DaisyVideoIds.DAISY_ID_RV_PRODUCT);
        productView.setAdapter(adapter);
        productView.setLayoutManager(layoutManager);
    }

    public final void notifyCallStatus() {
        ImMessageDispatcher.sendVideoCallStatusToUser(String.valueOf(userInfo.getUid()),
                DaisyVideoCallStatusMessage.Status.PICK_UP.getStatus(), durationView.getText().toString(), 1);
    }

    private void onReportClick(View view) {
        new ReportDialog(this, getLocalClassName(), userInfo.getUid()).show();
    }

    private void onRechargeClick(View view) {
        if (productAdapter == null || productAdapter.getSelectedPosition() < 0
                || productAdapter.getSelectedPosition() > products.size() - 1) {
            AppUtils.showToastRes(DaisyVideoStrings.DAISY_PLEASE_SELECT);
            return;
        }
        PaymentChannelDialog.create().show2(this,
                products.get(productAdapter.getSelectedPosition()),false);
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    private void onProductClick(int position) {
        productAdapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

    public static final String KEY_USER_INFO = "userDetailBean";
    public static final String KEY_TIME = "time";
    public static final String KEY_EXTRA = "extra";

    public static void launch(String userJson, long time, String extra) {
        DaisyApp.appContext.startActivity(new Intent(DaisyApp.appContext, DaisyMockFinishAct.class)
                .putExtra(KEY_USER_INFO, userJson)
                .putExtra(KEY_TIME, time)
                .putExtra(KEY_EXTRA, extra)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public final void sendRobotAnswerResponse() {
        if (handled) return;
        handled = true;
        if (TextUtils.isEmpty(extraJson))
            return;
        DaisyMessageExtra messageExtra = null;
        try {
            messageExtra = GsonHelper.getInstance().fromJson(extraJson, DaisyMessageExtra.class);
            if (messageExtra == null) return;
            if (messageExtra.getAnswerNeeded() == 0)
                return;
        } catch (Exception e) {
            return;
        }

        DaisyMessageExtraResponse extraResponse = new DaisyMessageExtraResponse(messageExtra.getAnswerItem1(),
                messageExtra.getReplyItem1(), String.valueOf(userInfo.getUid()), "", 0L);
        LiveEventBus.get("ds_insert_a_response_message").post(extraResponse);
        if (!TextUtils.isEmpty(messageExtra.getMsgId()) && messageExtra.getSid() != null) {
            IncomingMessageHandler.sendRobotResponse(messageExtra.getMsgId(), messageExtra.getSid(), null);
        }
    }
}
