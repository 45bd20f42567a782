/*
 * Grid of image thumbnails from a URL list: one image fills a square of maxHeight, four images use
 * two columns and other counts use three, built as rows of LinearLayouts separated by spacing. All
 * sizes derive from contentWidth, a static width taken from the first measurement that yields a
 * positive width and then shared by every instance; until it exists rebuildLayout adds only a
 * placeholder, and onMeasure rebuilds once it arrives. Clicks report the view, the whole list and
 * the tapped index.
 */
package com.dalrania.chat.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;

import app.session.AppUtils;
import daisy.app.core.base.util.screen.DensityUtil;

import java.util.ArrayList;

public class DaisyMultiImageView extends LinearLayout {
    public ArrayList<String> imageUrls;
    /**
     * Starts at 3 and is set to 2 or 3 on each build; createImageView reads it to find the middle
     * column.
     */
    public int columns;

    public final int spacing = DensityUtil.dpToPx(DaisyApp.appContext, 5);

    /**
     * 每个item的宽度，高度
     */
    public int itemSize = 0;

    /**
     * 最大高度
     */
    public int maxHeight;

    public OnItemClickListener onItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(View view, ArrayList<String> imageUrls, int position);
    }

    /**
     * Static and never reset here, so every grid is sized from the first width measured.
     */
    public static int contentWidth;
    public LayoutParams normalParams;
    public LayoutParams middleParams;
    public LayoutParams squareParams;
    public LayoutParams rowParams;

    private void onItemClick(int position, View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, imageUrls, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DaisyMultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        columns = 3;
    }

    /**
     * 核心是处理宫格位置
     * 计算这些margin间隔和padding
     */
    public final void rebuildLayout() {
        setOrientation(VERTICAL);
        removeAllViews();
        // Without a width no sizes exist yet, so a blank child stands in until onMeasure calls
        // setList again.
        if (contentWidth == 0) {
            addView(new View(getContext()));
            return;
        }
        // An empty list leaves the view with no children.
        if (imageUrls == null || imageUrls.size() == 0) {

        } else if (imageUrls.size() == 1) {
            addView(createImageView(0, false));
        } else {
            //算列数
            int imagesSize = imageUrls.size();
            if (imagesSize == 4) {
                columns = 2;
            } else {
                columns = 3;
            }
            // Ceiling division: 5 images in 3 columns give 1 + 1 = 2 rows, the last holding 5 % 3
            // = 2 images at positions 3 and 4.
            int rows = imagesSize / columns + (imagesSize % columns > 0 ? 1 : 0);
            //根据行数做循环
            for (int row = 0; row < rows; row++) {
                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(HORIZONTAL);
                rowLayout.setLayoutParams(rowParams);
                // Every row but the first gets top padding of spacing to gap it from the row
                // above.
                if (row != 0) {
                    rowLayout.setPadding(0, spacing, 0, 0);
                }

                int columnSize = columns;
                if (imagesSize % columns != 0 && row == rows - 1) {
                    // 最后一行
                    columnSize = imagesSize % columns;
                }

                addView(rowLayout);

                for (int column = 0; column < columnSize; column++) {
                    //根据每一行多少列做循环
                    int position = column + row * columns; //块索引
                    rowLayout.addView(createImageView(position, true));
                }
            }
        }
    }

    public final ImageView createImageView(int index, boolean isMultiModel) {
        String url = "";
        if (!TextUtils.isEmpty(imageUrls.get(index))) {
            url = imageUrls.get(index);
        }

        ImageView imageView = new ImageView(getContext());
        LayoutParams params;
        if (isMultiModel) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Column 1 gets middleParams, whose side margins of spacing separate it from its
            // neighbours; in two-column mode it is the right column.
            if (index % columns == 1) {
                params = middleParams;
            } else {
                params = normalParams;
            }
        } else {
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setMaxHeight(maxHeight);
            params = squareParams;
        }

        imageView.setLayoutParams(params);
        imageView.setId(url.hashCode());
        imageView.setOnClickListener(v -> onItemClick(index, v));
        DaisyImageLoadUtil.loadImage(getContext(), AppUtils.toResizedUrl(url, maxHeight), imageView);
        return imageView;
    }


    public final void initLayoutParams() {
        squareParams = new LayoutParams(maxHeight, maxHeight);
        normalParams = new LayoutParams(itemSize, itemSize);
        middleParams = new LayoutParams(itemSize, itemSize);
        middleParams.setMargins(spacing, 0, spacing, 0);
        rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Turns a measure spec into a width; UNSPECIFIED gives 0, which onMeasure treats as not yet
     * known.
     */
    public final int resolveSize(int measureSpec) {
        int resultSize = 0;
        int size = View.MeasureSpec.getSize(measureSpec);
        switch (View.MeasureSpec.getMode(measureSpec)) {
            case View.MeasureSpec.UNSPECIFIED:
                resultSize = 0;
                break;
            case View.MeasureSpec.AT_MOST:
                resultSize = Math.min(0, size);
                break;
            case View.MeasureSpec.EXACTLY:
                resultSize = size;
                break;
        }
        return resultSize;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (DaisyMultiImageView.contentWidth == 0) {
            int resultWidth = resolveSize(widthMeasureSpec);
            // Width minus horizontal padding becomes the shared contentWidth, and a list set
            // before it was known is rebuilt with real sizes.
            if (resultWidth > 0) {
                // padding
                DaisyMultiImageView.contentWidth = resultWidth - getPaddingLeft() - getPaddingRight();
                if (imageUrls != null && imageUrls.size() > 0) {
                    setList(imageUrls);
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setList(ArrayList<String> lists)
            throws IllegalArgumentException {
        // A null list hides the view; an empty one shows it with no images.
        if (lists == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        imageUrls = lists;
        if (contentWidth > 0) {
            int width = contentWidth;
            // Three cells and two gaps fill the width: contentWidth 300 and spacing 15 give
            // itemSize (300 − 30) / 3 = 90 and maxHeight 300 × 3 / 5 = 180. The same itemSize is
            // used in the two-column layout.
            itemSize = (width - spacing * 2) / 3 ;
            maxHeight = width * 3 / 5;
            initLayoutParams();
        }
        rebuildLayout();
    }
}
