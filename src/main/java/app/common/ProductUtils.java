/*
 * Builds display text for the session's product catalogue and picks the payment success message
 * for a purchase notice. localizeProductInfo fills in titles, subtitles and success tips on each
 * diamond and VIP product from string resources. It then stores a new catalogue object that holds
 * the same items. getPaySuccessMessage reads those tips back by product id.
 */
package app.common;

import android.content.Context;

import com.valdevia.chat.bean.bean.common.DaisyOfficialMessage;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfoVo;
import com.dalrania.chat.base.base.DaisyApp;

import app.daisy.common.StringIds2;
import app.session.AppLogger;
import app.session.AppSession;
import app.session.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductUtils {

    public static void localizeProductInfo() {
        Context context = DaisyApp.appContext;
        DaisyProductInfoVo productInfo = AppSession.getInstance().getProductInfo();
        if (productInfo == null) {
            return;
        }
        // Items are changed in place before they are collected. An exception partway, such as one
        // from a null list, is only logged: earlier items keep their new text, but setProductInfo
        // is never called.
        try {
            // Only the diamond and VIP lists are carried into the new object; no other field of
            // the old one is copied.
            DaisyProductInfoVo newInfo = new DaisyProductInfoVo();
            List<DaisyProductInfo> diamonds = productInfo.getDiamonds();
            List<DaisyProductInfo> diamonds2 = new ArrayList<>();
            for (int i = 0; i < diamonds.size(); i++) {
                DaisyProductInfo item = diamonds.get(i);
                item.setTitle(context.getString(StringIds2.DIAMOND_COUNT, String.valueOf(item.getDiamond())));
                item.setSubTitle(AppUtils.formatDiamondCount(context, item.getBonus()));
                item.setPaySuccessfulTips(context.getString(StringIds2.PAY_SUCCESS_TIPS, item.getTitle()));
                diamonds2.add(item);
            }
            List<DaisyProductInfo> vipMembers = productInfo.getVipMembers();
            List<DaisyProductInfo> vipMembers2 = new ArrayList<>();
            for (int i = 0; i < vipMembers.size(); i++) {
                DaisyProductInfo item = vipMembers.get(i);
                int offset = item.getVipDays();
                String shortTitle;
                // Only 7, 30, 90, 180 and 36500 days set a short title. Any other value keeps
                // whatever short title the item already had, and the VIP title below is built from
                // it. For example, 90 days gives offset / 30 = 3 for the three-month string.
                switch (offset) {
                    case 7:
                        shortTitle = context.getString(StringIds2.VIP_ONE_WEEK, String.valueOf(offset));
                        item.setShortTitle(shortTitle);
                        break;
                    case 30:
                        shortTitle = context.getString(StringIds2.VIP_MONTHS, String.valueOf((item.getVipDays() / 30)));
                        item.setShortTitle(shortTitle);
                        break;
                    case 90:
                        shortTitle = context.getString(StringIds2.VIP_THREE_MONTHS, String.valueOf(offset / 30));
                        item.setShortTitle(shortTitle);
                        break;
                    case 180:
                        shortTitle = context.getString(StringIds2.VIP_SIX_MONTHS, String.valueOf(offset / 30));
                        item.setShortTitle(shortTitle);
                        break;
                    case 36500:
                        shortTitle = context.getString(StringIds2.VIP_LIFETIME);
                        item.setShortTitle(shortTitle);
                        break;
                }
                item.setTitle(context.getString(StringIds2.VIP_TITLE, item.getShortTitle()));
                item.setSubTitle(AppUtils.formatDiamondCount(context, item.getBonus()));
                item.setPaySuccessfulTips(context.getString(StringIds2.PAY_SUCCESS_TIPS, item.getTitle()));
                vipMembers2.add(item);
            }
            newInfo.setDiamonds(diamonds2);
            newInfo.setVipMembers(vipMembers2);
            AppSession.getInstance().setProductInfo(newInfo);
        } catch (Exception e) {
            AppLogger.logVerbose("xxx", e.getMessage());
        }
    }

    /**
     * Type 200 returns the message content as it is, type 1 searches VIP products, type 0 searches
     * diamonds, and any other type gives an empty string. Types 0 and 1 need product info in the
     * session and a non-null product id. With no matching id, the generic success tip is returned
     * with an empty product title.
     */
    public static String getPaySuccessMessage(Context context, DaisyOfficialMessage message) {
        DaisyProductInfoVo productInfo = AppSession.getInstance().getProductInfo();
        List<DaisyProductInfo> productInfoList = null;
        String productId = message.getProductId();
        switch (message.getType()) {
            case 200:
                return message.getContent();
            case 1:
                productInfoList = productInfo.getVipMembers();
                break;
            case 0:
                productInfoList = productInfo.getDiamonds();
                break;
            default:
                return "";
        }
        for (int i = 0; i < productInfoList.size(); i++) {
            if (productId.equals(productInfoList.get(i).getProductId())) {
                return productInfoList.get(i).getPaySuccessfulTips();
            }
        }
        return context.getString(StringIds2.PAY_SUCCESS_TIPS, "");
    }
}
