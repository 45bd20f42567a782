/*
 * Round avatar with an optional status dot: XML attributes set the avatar size and whether and how
 * big the dot is, the constructor sizes the dot and pins it to the bottom-end corner, and setters
 * load the image and recolour the dot from an online state or a stream state.
 */
package com.dalrania.chat.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valdevia.chat.bean.bean.enums.common.DaisyOnlineEnum;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;

import app.daisy.common.DrawableIds;
import app.daisy.common.LayoutIds2;
import app.daisy.common.StyleableIds;
import app.daisy.common.ViewIds;
import app.session.AppUtils;
import app.common.AppConfig;
import daisy.app.core.base.util.screen.DensityUtil;

/**
 * 头像 状态
 */
public class DaisyHeadImageView extends RelativeLayout {
    public ImageView headImage;
    public View statusView;
    public boolean showOnlineIndicator;
    public int defaultAvatarRes;
    public int headSize;
    public int indicatorSize;
    public int indicatorMargin;

    public DaisyHeadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated before the lookups, and attributes are read before
     * showOnlineIndicator decides whether the dot is laid out.
     */
    public DaisyHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(LayoutIds2.headImageView, this, true);
        readAttributes(context, attrs);
        headImage = findViewById(ViewIds.headImage);
        statusView = findViewById(ViewIds.statusView);
        // Used only as the size passed to toResizedUrl in loadAvatar.
        defaultAvatarRes = AppConfig.getBarHeight(context);
        if (showOnlineIndicator) {
            statusView.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(indicatorSize, indicatorSize);
            params.addRule(ALIGN_PARENT_END);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.setMarginEnd(indicatorMargin);
            params.bottomMargin = indicatorMargin;
            statusView.setLayoutParams(params);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space in the layout.
            statusView.setVisibility(INVISIBLE);
        }
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray indicatorTypedArray = context.obtainStyledAttributes(attrs, StyleableIds.headIndicator);
        TypedArray headTypedArray = context.obtainStyledAttributes(attrs, StyleableIds.headSize);
        showOnlineIndicator = indicatorTypedArray.getBoolean(StyleableIds.headIndicatorShow, false);
        headSize = (int) headTypedArray.getDimension(StyleableIds.headSizeValue, DensityUtil.dpToPx(context, 52));
        indicatorSize = (int) indicatorTypedArray.getDimension(StyleableIds.headIndicatorSize, DensityUtil.dpToPx(context, 12));

        // Puts the dot where the avatar circle crosses its 45° diagonal, which lies r(1 − sin45°)
        // inside each edge of its box, pulled out by a fifth of the dot size. With headSize 156
        // and indicatorSize 36 px: 78 × 0.2929 ≈ 22.85, minus 7 from integer division, truncated
        // to 15.
        indicatorMargin = (int) (headSize / 2 * (1 - Math.sin(Math.toRadians(45))) - indicatorSize / 5);
        indicatorTypedArray.recycle();
        headTypedArray.recycle();
    }

    public void loadImageRes(int imageRes) {
       DaisyImageLoadUtil.loadImage(getContext(), headImage, imageRes);
    }

    /**
     * Load remote url
     */
    public void loadAvatar(String img) {
        // A null or empty URL loads nothing and leaves the current image in place.
        if (!TextUtils.isEmpty(img)) {
            DaisyImageLoadUtil.loadAvatar(getContext(), AppUtils.toResizedUrl(img, defaultAvatarRes), headImage);
        }
    }

    public void setAvatar(String avatar) {
        loadAvatar(avatar);
    }

    public void setStatus(int status) {
        // ONLINE and BUSY get their own drawables; any other result shows the offline drawable.
        DaisyOnlineEnum onlineState = DaisyOnlineEnum.valueOf(status);
        if (onlineState == DaisyOnlineEnum.ONLINE) {
            statusView.setBackgroundResource(DrawableIds.statusOnline);
        } else if (onlineState == DaisyOnlineEnum.BUSY) {
            statusView.setBackgroundResource(DrawableIds.statusBusy);
        } else {
            statusView.setBackgroundResource(DrawableIds.statusOffline);
        }
    }

    public void setOpenState(String streamState) {
        // An "opened" stream shows the busy drawable; anything else, null included, shows the
        // online one.
        if ("opened".equals(streamState)) {
            statusView.setBackgroundResource(DrawableIds.statusBusy);
        } else {
            statusView.setBackgroundResource(DrawableIds.statusOnline);
        }
    }
}
