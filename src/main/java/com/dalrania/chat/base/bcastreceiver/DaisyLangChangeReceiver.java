package com.dalrania.chat.base.bcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.ProductUtils;

/**
 * 系统语言切换广播: the product titles and texts are built from string resources in the
 * device's language, so they are built again in the new one.
 */
public class DaisyLangChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            ProductUtils.localizeProductInfo();
        }
    }
}
