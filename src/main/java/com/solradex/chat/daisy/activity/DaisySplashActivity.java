/*
 * Splash screen that, on launch, decides between showing sign-in buttons and loading startup data
 * for a stored session. onCreate exits early when another activity already roots the task or there
 * is no network; otherwise a stored auth token leads to loadCommonData2 and a missing one leads to
 * showLoginView. The Facebook and Google sign-in callbacks build a DaisyLoginParams and pass it to
 * login2, which stores the returned token and then calls loadCommonData2. loadCommonData2 fills
 * AppSession and AppConfig and, after a minimum splash time, opens DaisyMainActivity; a
 * token-invalid reply clears the token and returns to the login view. The stored token in
 * KeyValueStore, the shared loadingDialog and the sign-in clients created by showLoginView tie
 * these steps together.
 */
package com.solradex.chat.daisy.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.api.DaisyUCenterApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.base.DaisyBasicData;
import com.valdevia.chat.bean.bean.common.DaisyCommonDataBean;
import com.valdevia.chat.bean.bean.dparams.DaisyLoginParams;
import com.valdevia.chat.bean.bean.duser.DaisyAuthToken;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.solradex.chat.daisy.R;

import app.session.AppSession;
import app.session.AppUtils;
import app.common.AppConfig;
import app.common.ProductUtils;
import app.widget.storage.KeyValueStore;
import app.daisy.core.main.common.tracking.ResumeTracker;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.MessageDialog;
import app.daisy.common.DaisyRouter;
import app.rtc.AnalyticsSetup;
import app.widget.loading.core.helper.LoadingHelper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class DaisySplashActivity extends DaisyBaseActivity {

    /**
     * Stays null until showLoginView runs; onDestroy treats a non-null value as the sign that
     * sign-in sessions may exist and need clearing.
     */
    public ConstraintLayout loginLayout;
    /**
     * Set only by initGoogleClient, which showLoginView calls; signOutGoogle checks it for null
     * because the stored-token path never creates it.
     */
    public GoogleSignInClient googleSignInClient;
    /**
     * Created by initFacebookLogin; onActivityResult forwards every non-Google result to it so the
     * registered Facebook callback fires.
     */
    public CallbackManager callbackManager;
    /**
     * Created by login2 and kept open through the data load that follows, so the callbacks in
     * loadCommonData2 dismiss it.
     */
    public LoadingDialog loadingDialog;
    /**
     * Starts true so back and home are consumed while startup data loads; showLoginView clears it
     * so the user can leave the login screen.
     */
    public boolean backKeyBlocked = true;
    /**
     * Taken when the activity object is built; loadCommonData2 measures elapsed splash time from
     * it.
     */
    public final long startTime = System.currentTimeMillis();

    /**
     * Started from the application context rather than an activity, so FLAG_ACTIVITY_NEW_TASK is
     * required.
     */
    public static void launch() {
        DaisyApp.appContext.startActivity(new Intent(DaisyApp.appContext, DaisySplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 验证网络是否可用
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            // An active network that exists but is not connected, such as one still connecting,
            // also counts as unavailable.
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_act_splash);
        // When this activity is not the first in its task, the app is already running underneath,
        // so the splash closes and that task shows instead.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        TextView appName = findViewById(R.id.app_name);
        setAppTitle(appName);

        // 判断网络
        if (!isNetworkAvailable()) {
            // Only the dialog's confirm action finishes the activity; the stored token is left
            // untouched.
            MessageDialog.createWithConfirm(this, R.string.daisy_str_no_network, this::finish);
            return;
        }

        // 验证token
        if (null == KeyValueStore.getAuthToken()) {
            // 显示登陆框
            showLoginView();
        } else {
            // 加载基本数据
            loadCommonData2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ResumeTracker.trackResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginLayout != null) {
            signOutGoogle();
            clearFacebookSession();
        }
    }

    /**
     * White title with the first letter enlarged and the rest shrunk, built from HTML markup.
     */
    public final void setAppTitle(TextView textView) {
        String sb = "<font color = \"#FFFFFF\"><big>D</big></font>" +
                "<font color = \"#FFFFFF\"><small>aisy</small></font>";
        Spanned title = Html.fromHtml(sb);
        textView.setText(title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the activity cannot be left during the load.
        if (backKeyBlocked && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Can run twice: once at start and again when loadCommonData2 finds the token invalid.
     */
    public final void showLoginView() {
        backKeyBlocked = false;

        AnimatorSet animatorSet = new AnimatorSet();
        ViewStub viewStub = findViewById(R.id.stub_import);
        // 可能已导入
        if (viewStub != null) {
            // Making the stub visible inflates it and removes it from the hierarchy, so a later
            // call finds null and reuses the already inflated ll_login.
            viewStub.setVisibility(View.VISIBLE);
        }
        loginLayout = findViewById(R.id.ll_login);
        String agreement = getString(R.string.daisy_str_login_text_agreement);
        String privacy = getString(R.string.daisy_str_login_text_privacy);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(agreement);
        // The first span covers the agreement text from index 0 to its length.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                DaisyRouter.openWebPage(agreement, AppConfig.termsUrl);
            }
        }, 0, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(getString(R.string.daisy_str_and));
        spannableStringBuilder.append(privacy);
        // The span bounds are taken from the end after privacy is appended; for example, a 5-char
        // agreement, 5-char separator and 7-char privacy give a length of 17, so the span covers
        // 10 to 17.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                DaisyRouter.openWebPage(privacy, AppConfig.privacyPolicyUrl);
            }
        }, spannableStringBuilder.length() - privacy.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView textView = loginLayout.findViewById(R.id.login_tv_privacy_agreement);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);

        // Fades the login panel from fully transparent to opaque over 1500 ms.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(loginLayout, "Alpha", 0, 1)
        );
        animatorSet.setDuration(1500);
        animatorSet.start();

        loginLayout.findViewById(R.id.login_btn_facebook).setOnClickListener(this::onFacebookClick);
        loginLayout.findViewById(R.id.login_btn_google).setOnClickListener(this::onGoogleClick);

        // Both clients are created in this same main-thread call, so they exist before either
        // button's click is handled.
        initFacebookLogin();
        initGoogleClient();
    }

    // 登录并拉取数据

    /**
     * 登陆，并跳转
     * @param loginParams 参数
     */
    public final void login2(DaisyLoginParams loginParams) {
        // Each call builds a new dialog and overwrites the field.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        DaisyRetrofitUtil retrofit = DaisyRetrofitUtil.getInstance();
        subscribeObserver(retrofit.create(DaisyUCenterApi.class).login(loginParams), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyAuthToken>>() {
            @Override
            public void onNext(DaisyBaseBean<DaisyAuthToken> daisyBaseBean) {
                // Only a successful reply that carries data saves the token; onComplete then
                // relies on that saved value.
                if (daisyBaseBean.wuKongOk()) {
                    DaisyAuthToken authToken = daisyBaseBean.getData();
                    if (authToken != null) {
                        KeyValueStore.saveAuthToken(authToken);
                    }
                } else {
                    // The confirm action of either failure dialog clears the token and finishes
                    // the activity.
                    if (daisyBaseBean.getCode() == DaisyErrorCodeEnum.LOGIN_AREA_NOT_OPEN.getCode()) {
                        MessageDialog.createWithText(DaisySplashActivity.this,
                                DaisyErrorCodeEnum.LOGIN_AREA_NOT_OPEN.getDesc(), () -> logoutAndFinish());
                    } else {
                        MessageDialog.createWithConfirm(DaisySplashActivity.this,
                                R.string.daisy_str_login_error, () -> logoutAndFinish());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Only the error path dismisses here; on success the dialog stays up until
                // loadCommonData2 finishes.
                AppUtils.dismissDialog(loadingDialog);
                MessageDialog.createWithConfirm(DaisySplashActivity.this,
                        R.string.daisy_str_login_error, () -> logoutAndFinish());
            }

            @Override
            public void onComplete() {
                // 数据加载完成
                if (KeyValueStore.getAuthToken() != null) {
                    loadCommonData2();
                }
            }
        });
    }

    public final void loadCommonData2() {
        DaisyRetrofitUtil retrofit = DaisyRetrofitUtil.getInstance();
        subscribeObserver(retrofit.create(DaisyCommonBizApi.class).loadCommonData(AppUtils.getLanguage2()),
                new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyCommonDataBean>>() {
            // These flags belong to this subscription; onNext sets them and onComplete reads them
            // to choose the next screen.
            public boolean tokenInvalid = false;
            public boolean loadSucceeded = true;
            @Override
            public void onNext(final DaisyBaseBean<DaisyCommonDataBean> basicInfoBeanDaisyBaseBean) {
                if (basicInfoBeanDaisyBaseBean.wuKongOk()) {
                    DaisyCommonDataBean wuKongCommonDataBean = basicInfoBeanDaisyBaseBean.getData();
                    DaisyUserInfo userInfo = wuKongCommonDataBean.getUserInfo();
                    // Region-specific AppConfig values are set before the session data, so later
                    // code sees both together.
                    applyLanguageConfig(wuKongCommonDataBean.getCountryInfo().getRegion(), wuKongCommonDataBean.getBasicData());
                    // 保存产品信息
                    AppSession.getInstance().setProductInfo(wuKongCommonDataBean.getProductInfo());
                    // 保存用户信息
                    AppSession.getInstance().setUserInfo(userInfo);
                    AppSession.getInstance().setGiftResources(wuKongCommonDataBean.getGifts());
                    // 保存基础数据
                    AppSession.getInstance().setBasicData(wuKongCommonDataBean.getBasicData());
                    // 保存国家信息
                    AppSession.getInstance().setCountryInfo(wuKongCommonDataBean.getCountryInfo());
                    // 保存广告数据
                    AppSession.getInstance().setBanners(wuKongCommonDataBean.getBanners());
                    // Runs after setProductInfo, since it works on the product info just stored.
                    ProductUtils.localizeProductInfo();
                    AnalyticsSetup.initAppsFlyer(DaisyApp.appContext, wuKongCommonDataBean.getBasicData().getAfAppId());
                    AnalyticsSetup.trackInstall(DaisyApp.appContext, wuKongCommonDataBean.getBasicData().getRongAppKey());
                    // Skipped inside initAdjust when the server sends no token.
                    initAdjust(wuKongCommonDataBean.getBasicData().getAdjustAppId());
                } else if (basicInfoBeanDaisyBaseBean.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    tokenInvalid = true;
                } else {
                    loadSucceeded = false;
                    AppUtils.showToast(basicInfoBeanDaisyBaseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Both the loading indicator and any login dialog are closed before the error
                // dialog appears.
                LoadingHelper.hide();
                AppUtils.dismissDialog(loadingDialog);
                // As with no network at the start, the stored token is kept for the next launch.
                MessageDialog.createWithConfirm(
                        DaisySplashActivity.this, R.string.daisy_str_network_error, DaisySplashActivity.this::finish);
            }

            @Override
            public void onComplete() {
                LoadingHelper.hide();
                // 停止读取动画
                AppUtils.dismissDialog(loadingDialog);
                // An invalid token sends the user back to sign in rather than closing the app.
                if (tokenInvalid) {
                    KeyValueStore.clearAuthToken();
                    // 显示登陆框
                    showLoginView();
                } else if (loadSucceeded) {
                    // Keeps the splash visible until 1992 ms after startTime; for example, 700 ms
                    // elapsed gives a 1292 ms wait, and 2500 ms elapsed clamps to 0.
                    long delay = Math.max(1992 - (System.currentTimeMillis() - startTime), 0);
                    // The timer is kept in disposables with the other subscriptions, and its
                    // result is handled on the main thread because it starts an activity.
                    disposables.add(io.reactivex.Observable.timer(delay, TimeUnit.MILLISECONDS)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                Intent intent = new Intent(DaisySplashActivity.this, DaisyMainActivity.class);
                                startActivity(intent);
                                finish();
                            }));
                } else {
                    // Any other server failure has already shown its message as a toast; this
                    // dialog then clears the token and closes the app.
                    MessageDialog.createWithConfirm(
                            DaisySplashActivity.this, R.string.daisy_str_login_error, () -> logoutAndFinish());
                }
            }
        });

    }

    /**
     * Clears the session first so the next launch shows the login view.
     */
    public final void logoutAndFinish() {
        KeyValueStore.clearAuthToken();
        finish();
    }

    /**
     * Logs out only when an unexpired token exists; any failure is printed and otherwise ignored.
     */
    public final void clearFacebookSession() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && !accessToken.isExpired()) {
            try {
                LoginManager.getInstance().logOut();
                AccessToken.setCurrentAccessToken(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void signOutGoogle() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null && googleSignInClient != null) {
            try {
                // The completion listener is empty; access is revoked without waiting for sign-out
                // to finish.
                googleSignInClient.signOut()
                        .addOnCompleteListener(this, task -> {
                        });
                googleSignInClient.revokeAccess();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void onFacebookClick(View view) {
        // Clearing an existing session first forces a fresh login; the result comes back through
        // onActivityResult to the callback registered in initFacebookLogin.
        clearFacebookSession();
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
    }

    private void onGoogleClick(View view) { // 跳转Google
        // Request code 1001 is the value onActivityResult checks to route the result to Google
        // handling.
        startActivityForResult(googleSignInClient.getSignInIntent(), 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Google results are handled here and never reach the superclass; all other codes go to
        // Facebook and then the superclass.
        if (requestCode == 1001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            this.handleGoogleSignInResult(task);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void initGoogleClient() {
        googleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.daisy_str_google_client_id))
                .requestEmail()
                .build());
    }

    /**
     * getResult throws ApiException when sign-in fails or is cancelled; the exception is only
     * printed, so the user stays on the login view.
     */
    public final void handleGoogleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            DaisyLoginParams dparamsLoginBean = new DaisyLoginParams();
            dparamsLoginBean.setToken(account.getIdToken());
            dparamsLoginBean.setOpenId(account.getId());
            // Source 1 marks a Google login and 0 a Facebook one; only Google logins also send an
            // open id.
            dparamsLoginBean.setSource(1);
            dparamsLoginBean.setLang(AppUtils.getLanguage2());
            dparamsLoginBean.setOsInfo(AppUtils.getDeviceInfo());
            login2(dparamsLoginBean);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    public final void initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onError(com.facebook.FacebookException error) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                String token = loginResult.getAccessToken().getToken();
                DaisyLoginParams dparamsLoginBean = new DaisyLoginParams();
                dparamsLoginBean.setToken(token);
                dparamsLoginBean.setSource(0);
                dparamsLoginBean.setLang(AppUtils.getLanguage2());
                dparamsLoginBean.setOsInfo(AppUtils.getDeviceInfo());
                login2(dparamsLoginBean);
            }
        });
    }

    public final void applyLanguageConfig(String region, DaisyBasicData basicData) {
        // Unlisted regions fall to the default values; region must not be null, because switching
        // on a null String throws NullPointerException.
        switch (region) {
            case "id":
                AppConfig.appId = "100006";
                AppConfig.projectNumber = basicData.getWhatsAppId();
                break;
            case "in":
                AppConfig.appId = "100005";
                AppConfig.projectNumber = basicData.getWhatsAppIn();
                break;
            case "ar":
                AppConfig.appId = "100008";
                AppConfig.projectNumber = basicData.getWhatsAppAr();
                break;
            case "tr":
                AppConfig.appId = "100007";
                AppConfig.projectNumber = basicData.getWhatsAppTr();
                break;
            case "ru":
                AppConfig.appId = "100009";
                AppConfig.projectNumber = basicData.getWhatsAppRu();
                break;
            case "pt":
                AppConfig.appId = "100011";
                AppConfig.projectNumber = basicData.getWhatsAppPt();
                break;
            case "es":
                AppConfig.appId = "100010";
                AppConfig.projectNumber = basicData.getWhatsAppEs();
                break;
            default:
                AppConfig.appId = "100002";
                AppConfig.projectNumber = basicData.getWhatsAppAll();
        }
    }

    public final void initAdjust(String adjustAppToken) {
        // A null or empty token means no Adjust setup.
        if (TextUtils.isEmpty(adjustAppToken)) {
            return;
        }
        // Uses the production environment with logging suppressed.
        AdjustConfig config = new AdjustConfig(this, adjustAppToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.SUPRESS);
        Adjust.onCreate(config);
    }

}
