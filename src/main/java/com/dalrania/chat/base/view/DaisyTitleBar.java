/*
 * Builds a title bar with left, center and right slots from XML attributes. readAttributes fills
 * the config fields first, then initViews binds the child views and applies those fields; the
 * constructor keeps that order because initViews reads what readAttributes set. A type code per
 * slot picks the text or image child. Taps on slot views go to onClick, which maps the tapped view
 * to a number and forwards it to the listener given to setListener. Getters expose the child views
 * so callers can restyle them.
 */
package com.dalrania.chat.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.daisy.common.BackgroundIds;
import app.daisy.common.ColorIds;
import app.daisy.common.DrawableIds;
import app.daisy.common.LayoutIds2;
import app.daisy.common.StyleableIds;
import app.daisy.common.ViewIds;
import daisy.app.core.base.util.screen.DensityUtil;

/**
 * 自定义TitleBar
 */
public class DaisyTitleBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Status bar height plus the bar's own height, so the content sits below the status bar.
     * Example: a 63 px status bar plus the default 44 dp at density 3 (132 px) gives 195 px.
     */
    public int titleBarHeight;
    public boolean showTitleBarBg;
    public boolean showShadow;
    /**
     * Defaults to 2, an image slot, paired with the default back icon in leftImgRes.
     */
    public int leftType;
    public String leftTitle;
    public int leftImgRes;
    /**
     * Defaults to 0, which matches no branch in initViews, so both right children keep their
     * layout visibility.
     */
    public int rightType;
    public String rightTitle;
    public boolean rightTextBg;
    public int rightImgRes;
    public int centerType;
    public String centerTitle;
    public int centerColor;
    public TitleBarClickListener listener;
    public ConstraintLayout container;
    public View shadowView;
    public TextView centerText;
    public ImageView leftImg;
    public ImageView rightImg;
    public View titleBarBg;
    public TextView leftText;
    public TextView rightText;

    public DaisyTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaisyTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(LayoutIds2.daisy_view_title_bar, this, true);
        //读取自定义属性
        readAttributes(context, attrs);
        initViews();
    }

    public final void initViews() {
        shadowView = findViewById(ViewIds.title_bar_shadow);
        container = findViewById(ViewIds.title_bar_container);
        titleBarBg = findViewById(ViewIds.title_bar_bg);
        leftImg = findViewById(ViewIds.title_bar_left_img);
        leftText = findViewById(ViewIds.title_bar_left_text);
        rightImg = findViewById(ViewIds.title_bar_right_img);
        centerText = findViewById(ViewIds.title_bar_center_text);
        rightText = findViewById(ViewIds.title_bar_right_text);

        // Width -1 is MATCH_PARENT; the height includes the status bar space computed in
        // readAttributes.
        container.setLayoutParams(new RelativeLayout.LayoutParams(-1, titleBarHeight));
        titleBarBg.setVisibility(showTitleBarBg ? VISIBLE : INVISIBLE);
        shadowView.setVisibility(showShadow ? VISIBLE : INVISIBLE);

        // item types: 1 = text, 2 = image
        if (leftType == 2) {
            leftImg.setVisibility(VISIBLE);
            leftText.setVisibility(INVISIBLE);
            leftImg.setBackgroundResource(leftImgRes);
        } else if (leftType == 1) {
            leftImg.setVisibility(INVISIBLE);
            leftText.setVisibility(VISIBLE);
            leftText.setText(leftTitle);
        }

        // Visibility changes only for text type, but the color below is applied in every case.
        if (centerType == 1) {
            centerText.setVisibility(VISIBLE);
            centerText.setText(centerTitle);
        }
        centerText.setTextColor(centerColor);

        // The right branches only turn one child on and never hide the other.
        if (rightType == 1) {
            rightText.setVisibility(VISIBLE);
            rightText.setText(rightTitle);
        } else if (rightType == 2) {
            rightImg.setVisibility(VISIBLE);
            rightImg.setImageResource(rightImgRes);
        }

        // The background is applied even when the right text is not shown.
        if (rightTextBg) {
            rightText.setBackground(getResources().getDrawable(BackgroundIds.bg_title_bar_right_text));
        }

        // Clicks on the container reach onClick but match no branch there, so they are consumed
        // without calling the listener.
        container.setOnClickListener(this);
        leftText.setOnClickListener(this);
        leftImg.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        rightText.setOnClickListener(this);
        centerText.setOnClickListener(this);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // The array is recycled at the end, so every value must be read before that point.
        TypedArray arrays = context.obtainStyledAttributes(attrs, StyleableIds.DaisyTitleBar);

        titleBarHeight = DensityUtil.getStatusBarHeight(getContext());
        // getDimension returns pixels, so the fallback is also converted from 44 dp to pixels.
        titleBarHeight += (int) arrays.getDimension(StyleableIds.DaisyTitleBar_title_height, DensityUtil.dpToPx(context, 44));

        showTitleBarBg = arrays.getBoolean(StyleableIds.DaisyTitleBar_show_bg, true);
        showShadow = arrays.getBoolean(StyleableIds.DaisyTitleBar_show_shadow, true);

        leftType = arrays.getInt(StyleableIds.DaisyTitleBar_left_type, 2);
        // The left title is read only for text type; otherwise it stays null.
        if (leftType == 1) {
            leftTitle = arrays.getString(StyleableIds.DaisyTitleBar_left_text);
        }
        leftImgRes = arrays.getResourceId(StyleableIds.DaisyTitleBar_left_img, DrawableIds.ic_title_bar_back);

        rightType = arrays.getInt(StyleableIds.DaisyTitleBar_right_type, 0);
        rightTextBg = arrays.getBoolean(StyleableIds.DaisyTitleBar_right_text_bg, false);
        if (rightType == 1) {
            rightTitle = arrays.getString(StyleableIds.DaisyTitleBar_right_text);
        } else if (rightType == 2) {
            // With no right image attribute, the id is 0.
            rightImgRes = arrays.getResourceId(StyleableIds.DaisyTitleBar_right_img, 0);
        }

        centerType = arrays.getInt(StyleableIds.DaisyTitleBar_center_type, 1);
        if (centerType == 1) {
            centerTitle = arrays.getString(StyleableIds.DaisyTitleBar_center_text);
        }
        // Falls back to the title_bar_text color resource when the attribute is absent.
        centerColor = arrays.getColor(StyleableIds.DaisyTitleBar_center_text_color, getResources().getColor(ColorIds.title_bar_text));

        arrays.recycle();
    }

    public View getTitle_bar_bg() {
        return titleBarBg;
    }

    public TextView getTitle_bar_center_text() {
        return centerText;
    }

    public ImageView getTitle_bar_left_img() {
        return leftImg;
    }

    public ImageView getTitle_bar_right_img() {
        return rightImg;
    }

    public TextView getTitle_bar_right_text() {
        return rightText;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps on every child are dropped.
        if (listener == null) {
            return;
        }

        // click codes: 1 left text, 2 left image, 3 right text, 4 right image, 9 center text
        if (v.equals(leftImg)) {
            // The tag argument is always null in these calls.
            listener.onTitleBarClick(v, 2, null);
        } else if (v.equals(rightText)) {
            listener.onTitleBarClick(v, 3, null);
        } else if (v.equals(rightImg)) {
            listener.onTitleBarClick(v, 4, null);
        } else if (v.equals(centerText)) {
            listener.onTitleBarClick(v, 9, null);
        } else if (v.equals(leftText)) {
            listener.onTitleBarClick(v, 1, null);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off click forwarding.
     */
    public void setListener(TitleBarClickListener listener) {
        this.listener = listener;
    }

    public interface TitleBarClickListener {
        void onTitleBarClick(View view, int titleType, String tag);
    }
}
