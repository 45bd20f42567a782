/*
 * Builds an about screen that shows the app version and links its rows to the privacy policy and
 * user agreement web pages, an update check and an account-closing dialog. Logo taps are counted
 * inside a short time window. The fifth tap in a series posts a bus event, and the tenth shows an
 * encoded string from this activity as a toast. Confirming account closure posts a relogin event
 * on the same LiveEventBus.
 */
package com.solradex.chat.daisy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.view.DaisyTitleBar;
import com.solradex.chat.daisy.R;

import app.codec.ContextEncoder;
import app.daisy.common.DaisyRouter;
import app.ui.dialog.MessageDialog;
import app.session.AppSession;
import app.session.AppUtils;
import app.common.AppConfig;

public class DaisyAboutUsAct extends DaisyBaseActivity {

    /**
     * Starts from the application context rather than an activity, so FLAG_ACTIVITY_NEW_TASK is
     * needed for the call to work.
     */
    public static void launch() {
        DaisyApp.appContext.startActivity(new Intent(DaisyApp.appContext, DaisyAboutUsAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_act_our_information);

        // The version fills the placeholder in daisy_str_about_us_version.
        String version = AppSession.getInstance().getAppVersion();
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.daisy_str_about_us_version, version));

        findViewById(R.id.tv_person_privacy).setOnClickListener(this::openPrivacyPolicy);
        findViewById(R.id.tv_team_service).setOnClickListener(this::openUserAgreement);
        findViewById(R.id.tv_update).setOnClickListener(this::checkUpdate);

        ((DaisyTitleBar) findViewById(R.id.title_bar)).setListener(this::onTitleBarAction);

        findViewById(R.id.iv_logo).setOnClickListener(this::onLogoClick);
        findViewById(R.id.tv_close_account).setOnClickListener(this::onCloseAccountClick);
    }

    private void openPrivacyPolicy(View v) {
        DaisyRouter.INSTANCE.openWebPage(getString(R.string.daisy_str_login_text_privacy), AppConfig.privacyPolicyUrl);
    }

    private void openUserAgreement(View v) {
        DaisyRouter.INSTANCE.openWebPage(getString(R.string.daisy_str_login_text_agreement), AppConfig.termsUrl);
    }

    private void checkUpdate(View v) {
        AppUtils.checkAppUpdate(this, true);
    }

    /**
     * Only action code 2 is handled, and it is treated as back; other title bar actions are
     * ignored.
     */
    private void onTitleBarAction(View v, int action, String extra) {
        if (action == 2) {
            onBackPressed();
        }
    }

    // Easter egg logic
    public long lastTapTime = 0;
    /**
     * lastTapTime marks the first tap of the current series, not the latest tap, so every counted
     * tap must fall within 3000 ms of it.
     */
    public int tapCount = 0;

    private void onLogoClick(View v) {
        countVersionTap();
    }

    private void onCloseAccountClick(View v) {
        showCloseAccountDialog();
    }

    /**
     * Example: taps at 0, 900, 1800, 2400 and 2900 ms count 1 to 5 and fire the bus event. A tap
     * at 3100 ms is 3100 ms after the series start, so it starts a new series at 1. The very first
     * tap always resets, because lastTapTime starts at 0. Counts above 10 keep rising with no
     * further effect.
     */
    public final void countVersionTap() {
        long curTapTime = System.currentTimeMillis();
        if (curTapTime - lastTapTime < 3000) {
            ++tapCount;
            if (tapCount == 5) {
                LiveEventBus.get("daisy_show_search_user").post("ok");
                AppUtils.showToastRes(R.string.daisy_str_operate_success_tips);
            }
            if (tapCount == 10) {
                // 匹配凑字
                String flag = ContextEncoder.encode(this) + "=";
                // Before display, the encoded text gets '=' appended and newlines stripped, and
                // '-' and '_' are swapped for '+' and '/'.
                flag = flag.replaceAll("\n", "")
                        .replaceAll("-", "+")
                        .replaceAll("_", "/");

                AppUtils.showToast(flag);
            }
            return;
        }

        lastTapTime = curTapTime;
        tapCount = 1;
    }

    /**
     * Sets the close-account dialog's texts and makes its confirm button run notifyRelogin.
     */
    public final void showCloseAccountDialog() {
        MessageDialog dialog = MessageDialog.create(DaisyAboutUsAct.this);
        dialog.setTitleRes(R.string.daisy_str_about_close_account);
        dialog.setMessageRes(R.string.daisy_str_about_close_account_content);
        dialog.setCancelRes(R.string.daisy_str_btn_cancel);
        dialog.setConfirmRes(R.string.daisy_str_btn_ok);
        dialog.setConfirmCallback(this::notifyRelogin);
    }

    private void notifyRelogin() {
        LiveEventBus.get("ds_re_login_event").post("relogin");
        AppUtils.showToast(getString(R.string.daisy_str_operate_success_tips));
    }
}
