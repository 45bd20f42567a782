/*
 * Status badge pairing a coloured dot with a label: setOnlineStatus maps an integer through
 * DaisyOnlineEnum to online, busy or offline text, dot background and text colour.
 */
package com.dalrania.chat.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valdevia.chat.bean.bean.enums.common.DaisyOnlineEnum;

import app.daisy.common.BackgroundIds;
import app.daisy.common.ColorIds;
import app.daisy.common.LayoutIds2;
import app.daisy.common.StringIds2;
import app.daisy.common.ViewIds;

/**
 * 在线，忙碌，离开
 */
public class DaisyOnLineView extends RelativeLayout {

    public View statusDot;
    public TextView statusText;

    public DaisyOnLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaisyOnLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The constructor runs this, so the dot and label fields are set before any setOnlineStatus
     * call.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(LayoutIds2.onlineView, this, true);
        statusDot = findViewById(ViewIds.statusDot);
        statusText = findViewById(ViewIds.statusText);
    }

    public void setOnlineStatus(int status) {
        // ONLINE and BUSY each have their own string, dot and colour; any other result falls back
        // to the offline set.
        DaisyOnlineEnum onlineState = DaisyOnlineEnum.valueOf(status);
        if (onlineState == DaisyOnlineEnum.ONLINE) {
            statusText.setText(getContext().getString(StringIds2.online));
            statusDot.setBackground(ContextCompat.getDrawable(getContext(), BackgroundIds.onlineDot));
            // getColor(int) reads the colour from the context's resources without applying a
            // theme.
            statusText.setTextColor(getContext().getResources().getColor(ColorIds.onlineText));
        } else if (onlineState == DaisyOnlineEnum.BUSY) {
            statusText.setText(getContext().getString(StringIds2.busy));
            statusDot.setBackground(ContextCompat.getDrawable(getContext(), BackgroundIds.busyDot));
            statusText.setTextColor(getContext().getResources().getColor(ColorIds.busyText));
        } else {
            statusText.setText(getContext().getString(StringIds2.offline));
            statusDot.setBackground(ContextCompat.getDrawable(getContext(), BackgroundIds.offlineDot));
            statusText.setTextColor(getContext().getResources().getColor(ColorIds.offlineText));
        }
    }
}
