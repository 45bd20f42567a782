/*
 * Static helpers shared across the app: MD5 hashing; price, date, duration and count formatting;
 * version comparison; OSS image URL parameters; toasts; device and locale info; store and chat
 * intents; and checks before calls or paid features. Most helpers read shared state from the
 * AppSession singleton (server basic data, user info, an extras map) and use DaisyApp's
 * application context for toasts and resources. checkCanCall and requireLogin are not pure checks:
 * they show dialogs, and checkCanCall also sends IM messages. The class keeps no state of its own.
 */
package app.session;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.Toast;

import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.enums.common.DaisyOnlineEnum;
import com.valdevia.chat.bean.bean.giftwall.DaisyGiftResource;
import com.valdevia.chat.bean.bean.msg.DaisyVideoCallStatusMessage;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.service.DaisySvgaDownloadService;

import app.chat.im.ImMessageDispatcher;
import app.common.AppConfig;
import app.common.GsonHelper;
import app.daisy.common.DrawableIds;
import app.daisy.common.StringIds2;
import app.rtc.RtcManager;
import app.rtc.RtmManager;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.PaymentChannelDialog;
import app.ui.dialog.ProductDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public final class AppUtils {

    /**
     * Returns the digest as 32 lowercase hex characters, zero-padding each byte (0x0a gives "0a").
     * The input bytes use the platform default charset. If MD5 is unavailable, the result is an
     * empty string.
     */
    public static String md5Hex(String source) {
        try {
            StringBuilder builder = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(source.getBytes());
            byte[] array = digest.digest();
            for (byte b : array) {
                String hex = Integer.toHexString(0xFF & b);
                if (hex.length() < 2) {
                    hex = "0" + hex;
                }
                builder.append(hex);
            }
            source = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            source = "";
        }
        return source;
    }

    /**
     * Converts cents to at most two decimals and drops trailing zeros: 1999 gives "19.99", 1950
     * gives "19.5", 2000 gives "20". A null gives "".
     */
    public static String formatPrice(Long cent) {
        if (cent == null) {
            return "";
        }
        Locale sys = Locale.getDefault();
        // The default locale is switched to US while the formatter is built, so the decimal
        // separator is a dot. The original locale is restored afterwards.
        Locale.setDefault(Locale.US);
        DecimalFormat df = new DecimalFormat("#.##");
        double price = cent / 100D;
        String result = df.format(price);
        Locale.setDefault(sys);
        return result;
    }

    /**
     * Tries the Play Store app first, then the store's web page in any app that can open it. If
     * neither resolves, nothing happens.
     */
    public static void openMarket(Context context, String packageName) {
        try {
            String prefix = "market://details?id=";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(prefix + packageName));
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                String prefix2 = "https://play.google.com/store/apps/details?id=";
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse(prefix2 + packageName));
                if (intent2.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent2);
                }
            }
        } catch (ActivityNotFoundException e) {
            AppLogger.logWarn("GoogleMarket Intent not found");
        }
    }

    /**
     * Reverses buildGiftId: "gl123" gives 123. replace removes every "gl", and any text left that
     * is not a number throws NumberFormatException.
     */
    public static Long parseGiftId(String text) {
        String prefix = "gl";
        text = text.replace(prefix, "");
        return Long.parseLong(text);
    }

    public static void setDiamondBackground(ImageView view, String type) {
        int resId = 0;
        // Unknown type strings fall back to the default drawable, and "diamond_22" reuses the
        // diamond_02 image. A null type throws, because switching on a String dereferences it.
        switch (type) {
            case "diamond_01": {
                resId = DrawableIds.diamond01;
                break;
            }
            case "diamond_02": {
                resId = DrawableIds.diamond02;
                break;
            }
            case "diamond_03": {
                resId = DrawableIds.diamond03;
                break;
            }
            case "diamond_04": {
                resId = DrawableIds.diamond04;
                break;
            }
            case "diamond_05": {
                resId = DrawableIds.diamond05;
                break;
            }
            case "diamond_22": {
                resId = DrawableIds.diamond02;
                break;
            }
            default: {
                resId = DrawableIds.diamondDefault;
                break;
            }
        }
        view.setBackgroundResource(resId);
    }

    public static void showToastRes(int messageRes) {
        Toast.makeText(DaisyApp.appContext, messageRes, Toast.LENGTH_SHORT)
                .show();
    }

    public static void showToast(String message) {
        Toast.makeText(DaisyApp.appContext, message, Toast.LENGTH_SHORT)
                .show();
    }

    public static void showLongToast(String message) {
        Toast.makeText(DaisyApp.appContext, message, Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Without a resource the service starts with no extra. Otherwise the resource travels as JSON
     * under "Service_Resource".
     */
    public static void startGiftDownload(Context context, DaisyGiftResource resource) {
        Intent intent = new Intent(context, DaisySvgaDownloadService.class);
        if (resource != null) {
            String json = GsonHelper.getInstance()
                    .toJson(resource);
            intent.putExtra("Service_Resource", json);
        }
        context.startService(intent);
    }

    /**
     * An update exists only when compareVersion rates the server version above the installed one.
     * Debug builds show a toast and stop before the dialog. showToast matters only when no update
     * is found.
     */
    public static void checkAppUpdate(Context context, boolean showToast) {
        String currentVersion = AppSession.getInstance()
                .getAppVersion();
        String serviceVersion = AppSession.getInstance()
                .getBasicData()
                .getVersionName();
        if ((serviceVersion != null) && (compareVersion(serviceVersion, currentVersion) > 0)) {
            if (AppConfig.debugMode) {
                AppUtils.showToast("debug dev can not be opened");
                return;
            }
            MessageDialog.createFull(
                    context,
                    StringIds2.updateDialogTitle,
                    StringIds2.updateDialogContent,
                    StringIds2.updateDialogConfirm,
                    () -> {
                        String packageName = context.getPackageName();
                        AppUtils.openMarket(context, packageName);
                    });
        } else if (showToast) {
            String message = context.getString(StringIds2.alreadyLatestVersion);
            AppUtils.showToast(message);
        }
    }

    /**
     * 构建礼物字符串id
     */
    public static String buildGiftId(Long giftId) {
        return "gl" + giftId;
    }

    /**
     * 格式化jpg图URL
     */
    public static String toJpegUrl(String url) {
        // Null or empty gives "". URLs containing "facebook" come back unchanged. Others get the
        // OSS processing query, so ".../a.png" becomes ".../a.png?x-oss-process=image/format,jpg".
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("facebook")) {
            return url;
        }
        String outUrl;
        String format = "%s?x-oss-process=image/format,jpg";
        outUrl = String.format(Locale.US, format, url);
        return outUrl;
    }

    /**
     * 格式化缩放URL
     */
    public static String toResizedUrl(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The same facebook pass-through as toJpegUrl. Width 200 appends
        // "?x-oss-process=image/resize,w_200/format,jpg".
        if (url.contains("facebook")) {
            return url;
        }
        String outUrl;
        String format = "%s?x-oss-process=image/resize,w_%s/format,jpg";
        outUrl = String.format(Locale.US, format, url, width);
        return outUrl;
    }

    public static String getDeviceInfo() {
        // Joins brand, model and OS release with "#", for example "brand#model#13".
        return Build.BRAND + "#" + Build.MODEL + "#" + Build.VERSION.RELEASE;
    }

    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        String pattern = "yyyy-MM-dd HH:mm:ss";
        Locale locale = Locale.US;
        // A new formatter on each call, because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        return format.format(date);
    }

    public static void dismissDialog(LoadingDialog dialog) {
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Positive when version1 is newer, negative when it is older, and 0 when the two are equal or
     * either is empty. The first part that differs decides the result, weighted 100, 10 or 1 by
     * position: "2.3.0" against "2.1.5" gives 10*(3-1)=20. Only as many parts as both versions
     * share are compared, so "1.2" and "1.2.1" count as equal. A part that is not a number throws
     * NumberFormatException.
     */
    public static int compareVersion(String version1, String version2) {
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) {
            return 0;
        }
        String[] a = version2.split("\\.");
        String[] b = version1.split("\\.");
        int minLength = Math.min(a.length, b.length);
        //把版本号拆分为各个单元，然后依次比较
        for (int i = 0; i < minLength; i++) {
            if (Integer.parseInt(b[i]) != Integer.parseInt(a[i])) {
                int unit;
                if (i == 0) {
                    unit = 100;
                } else if (i == 1) {
                    unit = 10;
                } else {
                    unit = 1;
                }
                return unit * (Integer.parseInt(b[i]) - Integer.parseInt(a[i]));
            }
        }
        return 0;
    }

    public static int dpToPx(Context context, int dp) {
        // The cast truncates: 10 dp at density 2.75 gives 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dpToPxRounded(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 28, where dpToPx
        // gives 27.
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * 秒数转分:秒
     */
    public static String formatDuration(long timeStamp) {
        // timeStamp is in seconds. 125 gives "02" and "05", which go into the localized pattern.
        // Minutes are not capped at 59, so 3700 gives 61 and 40.
        String pattern = DaisyApp.appContext.getString(StringIds2.durationFormat);
        // MM:ss
        long minute = timeStamp / 60;
        long second = timeStamp % 60;
        String minuteText = (minute < 10) ? "0" + minute : String.valueOf(minute);
        String secondText = (second < 10) ? "0" + second : String.valueOf(second);
        return String.format(pattern, minuteText, secondText);
    }

    public static boolean isFeedLiked(long feedId) {
        // Liked feeds are recorded as keys in the session's extras map, so the mark lasts as long
        // as that map does.
        String key = "discover:feedLiked:" + feedId;
        return AppSession.getInstance().getExtras()
                .containsKey(key);
    }

    public static void markFeedLiked(long feedId) {
        String key = "discover:feedLiked:" + feedId;
        AppSession.getInstance().getExtras()
                .put(key, feedId);
    }

    public static int randomAge() {
        Random random = new Random();
        // nextInt(25) % 7 lies in 0..6, so the result is 19 to 25.
        return 19 + (random.nextInt(25) % 7);
    }

    public static String currencySymbol(String currencyCode) {
        // IDR and MYR use fixed prefixes. Other codes use the JDK's symbol for the default locale,
        // and an invalid code throws IllegalArgumentException.
        if (TextUtils.isEmpty(currencyCode)) {
            return "";
        } else if (TextUtils.equals(currencyCode, "IDR")) {
            return "Rp.";
        } else if (TextUtils.equals(currencyCode, "MYR")) {
            return "RM.";
        }
        Currency instance = Currency.getInstance(currencyCode);
        return instance.getSymbol();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        ContentResolver cr = DaisyApp.appContext.getContentResolver();
        String androidId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
        // An empty or missing ID is replaced by "unknown", so callers always get a non-empty
        // string.
        if (TextUtils.isEmpty(androidId)) {
            androidId = "unknown";
        }
        return androidId;
    }

    /**
     * Maps a language code to a display name. Null, empty and unlisted codes all give "English".
     */
    public static String languageDisplayName(String language) {
        if (TextUtils.isEmpty(language)) {
            return "English";
        }
        String displayName;
        switch (language) {
            case "ar": {
                displayName = "العربية";
                break;
            }
            case "in": {
                displayName = "हिंदी";
                break;
            }
            case "es": {
                displayName = "Español";
                break;
            }
            case "id": {
                displayName = "Indonesia";
                break;
            }
            case "pt": {
                displayName = "Português";
                break;
            }
            case "ru": {
                displayName = "Русский";
                break;
            }
            case "tr": {
                displayName = "Türkçe";
                break;
            }
            default: {
                displayName = "English";
                break;
            }
        }
        return displayName;
    }

    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        return TextUtils.isEmpty(
                brand) ? "unknown" : brand;
    }

    /**
     * 格式化赠送钻石数量文案，俄语按数量变格
     */
    public static String formatDiamondCount(Context context, int diamondCount) {
        String language2 = getLanguage2();
        if (!language2.equals("ru")) {
            String messageText = context.getString(StringIds2.diamondGiftFormat, String.valueOf(diamondCount));
            return messageText;
        }
        String diamondName;
        int lastTwoDigits = diamondCount % 100;
        if (lastTwoDigits >= 11 && lastTwoDigits <= 14) {
            // 11-14 用复数形式
            diamondName = " алмазов в подарок";
            return diamondCount + diamondName;
        }
        switch (diamondCount % 10) {
            case 1: {
                diamondName = " алмаз в подарок";
                break;
            }
            case 2:
            case 3:
            case 4: {
                diamondName = " алмаза в подарок";
                break;
            }
            default:
                //其他数字用复数形式
                diamondName = " алмазов в подарок";
                break;
        }
        return diamondCount + diamondName;
    }

    public static String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        String versionName;
        try {
            PackageInfo packageInfo = manager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception ignored) {
            // Any failure to read package info gives "0", which compareVersion then treats as the
            // lowest major version.
            versionName = "0";
        }
        return versionName;
    }

    /**
     * Opens a WhatsApp chat with the configured project number, prefilled with the app version,
     * the user's ID, name and VIP flag, and device details. It does nothing without a logged-in
     * user. If no app can open the link, startActivity throws ActivityNotFoundException.
     */
    public static void shareToWhatsApp(Context context) {
        DaisyUserInfo userInfo = AppSession.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        String messageWhat = context.getString(StringIds2.contactMessageHeader);
        String message = messageWhat + "\nVersion: " + AppUtils.getAppVersion(context)
                + "\nID: " + userInfo.getUid()
                + "\nName: " + userInfo.getNickName()
                + "\nVIP: " + userInfo.getVipMember()
                + "\nBrand: " + Build.BRAND
                + "\nSystemModel: " + Build.MODEL
                + "\nSystemVersion: " + Build.VERSION.RELEASE;
        String number = AppConfig.projectNumber;
        String text = "https://wa.me/%s?text=%s";
        text = String.format(text, number, message);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(text));
        context.startActivity(intent);
    }

    public static boolean isAppInForeground(Context context) {
        String activityService = Context.ACTIVITY_SERVICE;
        ActivityManager manager = (ActivityManager) context.getSystemService(activityService);
        List<ActivityManager.RunningAppProcessInfo> processList;
        processList = manager.getRunningAppProcesses();
        if (processList == null) {
            return false;
        }
        String packageName = context.getPackageName();
        // Only the process named like the package counts. FOREGROUND or VISIBLE importance gives
        // true. A null list, or no matching process, gives false.
        for (ActivityManager.RunningAppProcessInfo appProcess : processList) {
            String processName = appProcess.processName;
            if (processName.equals(packageName)) {
                int processImportance = appProcess.importance;
                return (processImportance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) || (processImportance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
            }
        }
        return false;
    }

    /**
     * Returns true only when the target is not the current user, is not offline, and both RTM and
     * RTC are ready. For an offline target it toasts, sends that user an IM text, and sends a
     * 00:00 hang-up call record before returning false.
     */
    public static boolean checkCanCall(Context context, Long targetUid, int onlineStatus) {
        Long myUid = AppSession.getInstance()
                .getUserInfo()
                .getUid();
        if (myUid.equals(targetUid)) {
            String message = context.getString(StringIds2.cannotCallSelf);
            AppUtils.showToast(message);
            return false;
        }
        // 对方不在线
        boolean boOffline = onlineStatus == DaisyOnlineEnum.OFFLINE.getValue();
        if (boOffline) {
            // 提示：对方不在线
            String message = context.getString(StringIds2.userOffline);
            AppUtils.showToast(message);
            // 帮发一条消息
            String noOnine = context.getString(StringIds2.userOfflineMessage);
            String userId = String.valueOf(targetUid);
            ImMessageDispatcher.sendTextWithFlag(userId, noOnine, true);
            // 发送通话记录 00:00
            String duration = "00:00";
            int hangUpType = DaisyVideoCallStatusMessage.Status.MY_HANG_UP.getStatus();
            ImMessageDispatcher.sendVideoCallStatusMessage(userId,
                    duration,
                    hangUpType,
                    false);
            return false;
        }
        // ensureEngine runs only if RTM is ready, because of short-circuit &&. On failure a
        // message dialog explains that calls are unavailable.
        if (!(RtmManager.getInstance()
                .isReady() && RtcManager.getInstance()
                .ensureEngine())) {
            MessageDialog.createWithMessage(context, StringIds2.callServiceUnavailable);
            return false;
        }
        return true;
    }

    public static <V> boolean isEmpty(List<V> assignStyleList) {
        // Treats a null list and an empty list alike.
        return (assignStyleList == null) || (assignStyleList.size() == 0);
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        // A null context or a missing connectivity service gives false. Otherwise the result is
        // true only when an active network exists and reports itself connected.
        if (context != null) {
            String type = Context.CONNECTIVITY_SERVICE;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(type);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if ((info != null) && info.isConnected()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * The check is VIP status: VIPs get true at once. Others see the product dialog, where picking
     * a product opens the payment-channel dialog, and the method returns false without waiting.
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public static boolean requireLogin(Context context, String title) {
        if (AppSession.getInstance()
                .isVip()) {
            return true;
        }
        Activity activity = (Activity) context;
        ProductDialog.show(activity, title, product -> {
            PaymentChannelDialog dialog = PaymentChannelDialog.create();
            dialog.show2(activity, product, true);
        });
        return false;
    }

}
