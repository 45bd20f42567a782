/*
 * Supplies the attribute-id arrays and index constants that views pass to obtainStyledAttributes,
 * then use to read values from the returned TypedArray. An array says which attributes to fetch,
 * and an index names a position in that array, so each index works only with its own array. The
 * literal arrays list their ids in ascending order, which obtainStyledAttributes expects. The
 * entries taken from R.styleable follow the generated class.
 */
package app.daisy.common;

import com.solradex.chat.daisy.R;

/**
 * Attribute arrays and the indices of single attributes within them;
 * each index constant is named after its array and the attribute it points at.
 * @noinspection all
 */
public final class StyleableIds {
    /**
     * A two-entry array whose index constants 0 and 1 cover both positions.
     */
    public static final int[] styleable_7f0401dc = { 2130969052, 2130969053 };

    public static final int styleable_7f0401dc_7f0401dc = 0;

    public static final int styleable_7f0401dc_7f0401dd = 1;

    /**
     * Six entries, of which only positions 3 and 5 have index constants: index 3 reads the fourth
     * id, 2130969362, and index 5 reads the last, 2130969399.
     */
    public static final int[] styleable_7f040084 = {
            2130968708, 2130969017, 2130969081, 2130969362, 2130969398, 2130969399
    };

    /**
     * Adding or removing an entry before position 3 in the array above shifts that position, so
     * these indices must change with it.
     */
    public static final int styleable_7f040084_7f040312 = 3;

    public static final int styleable_7f040084_7f040337 = 5;

    /**
     * Three entries, each with its own index from 0 to 2.
     */
    public static final int[] styleable_7f0402d8 = { 2130969304, 2130969305, 2130969306 };

    public static final int styleable_7f0402d8_7f0402d8 = 0;

    public static final int styleable_7f0402d8_7f0402d9 = 1;

    public static final int styleable_7f0402d8_7f0402da = 2;

    /**
     * Twenty-two consecutive ids, of which 13 positions have index constants; positions such as 2,
     * 4 and 9 are fetched but have no named index.
     */
    public static final int[] styleable_7f040123 = {
            2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873,
            2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880,
            2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887,
            2130968888
    };

    public static final int styleable_7f040123_7f040123 = 0;

    public static final int styleable_7f040123_7f040124 = 1;

    public static final int styleable_7f040123_7f040126 = 3;

    public static final int styleable_7f040123_7f04012a = 7;

    public static final int styleable_7f040123_7f04012b = 8;

    public static final int styleable_7f040123_7f04012e = 11;

    public static final int styleable_7f040123_7f040130 = 13;

    public static final int styleable_7f040123_7f040131 = 14;

    public static final int styleable_7f040123_7f040134 = 17;

    public static final int styleable_7f040123_7f040135 = 18;

    public static final int styleable_7f040123_7f040136 = 19;

    public static final int styleable_7f040123_7f040137 = 20;

    public static final int styleable_7f040123_7f040138 = 21;

    /**
     * 68 ids in ascending order, with the nine smaller values first; only position 2 has an index
     * constant.
     */
    public static final int[] styleable_010100c4 = {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968677, 2130968678, 2130968679, 2130968733, 2130968817, 2130968818, 2130969100, 2130969101, 2130969102, 2130969103,
            2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113,
            2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123,
            2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969132, 2130969133, 2130969134,
            2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969143, 2130969144, 2130969148,
            2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969214, 2130969219, 2130969224, 2130969226
    };

    /**
     * Position 2 of the array above, its third entry, 16842997.
     */
    public static final int styleable_010100c4_010100f5 = 2;

    /**
     * From here on the arrays and indices come from R.styleable, so they follow the generated
     * class rather than fixed numbers.
     */
    public static final int[] headIndicator = R.styleable.headIndicator;

    /**
     * Both of these indices belong with the TypedArray obtained using headIndicator, not with the
     * one from headSize.
     */
    public static final int headIndicatorShow = R.styleable.headIndicator_headIndicatorShow;

    public static final int headIndicatorSize = R.styleable.headIndicator_headIndicatorSize;

    public static final int[] headSize = R.styleable.headSize;

    public static final int headSizeValue = R.styleable.headSize_headSizeValue;
    /**
     * The stickToEdge and dragEnabled indices below are valid only on a TypedArray fetched with
     * this array.
     */
    public static final int[] DaisyDragSmallFrameLayout = R.styleable.DaisyDragSmallFrameLayout;

    public static final int DaisyDragSmallFrameLayout_stickToEdge = R.styleable.DaisyDragSmallFrameLayout_stickToEdge;

    public static final int DaisyDragSmallFrameLayout_dragEnabled = R.styleable.DaisyDragSmallFrameLayout_dragEnabled;

    /**
     * The name progressBar points at the DaisyProgressBar array, and its three indices below must
     * be read against it.
     */
    public static final int[] progressBar = R.styleable.DaisyProgressBar;

    public static final int progressBarBackgroundColor = R.styleable.DaisyProgressBar_progressBarBackgroundColor;

    public static final int progressBarProgressColor = R.styleable.DaisyProgressBar_progressBarProgressColor;

    public static final int progressBarStrokeWidth = R.styleable.DaisyProgressBar_progressBarStrokeWidth;

    /**
     * Thirteen title bar indices follow, each valid only on a TypedArray fetched with this array.
     */
    public static final int[] DaisyTitleBar = R.styleable.DaisyTitleBar;

    public static final int DaisyTitleBar_title_height = R.styleable.DaisyTitleBar_title_height;

    public static final int DaisyTitleBar_show_bg = R.styleable.DaisyTitleBar_show_bg;

    public static final int DaisyTitleBar_show_shadow = R.styleable.DaisyTitleBar_show_shadow;

    public static final int DaisyTitleBar_left_type = R.styleable.DaisyTitleBar_left_type;

    public static final int DaisyTitleBar_left_text = R.styleable.DaisyTitleBar_left_text;

    public static final int DaisyTitleBar_left_img = R.styleable.DaisyTitleBar_left_img;

    public static final int DaisyTitleBar_right_type = R.styleable.DaisyTitleBar_right_type;

    public static final int DaisyTitleBar_right_text = R.styleable.DaisyTitleBar_right_text;

    public static final int DaisyTitleBar_right_text_bg = R.styleable.DaisyTitleBar_right_text_bg;

    public static final int DaisyTitleBar_right_img = R.styleable.DaisyTitleBar_right_img;

    public static final int DaisyTitleBar_center_type = R.styleable.DaisyTitleBar_center_type;

    public static final int DaisyTitleBar_center_text = R.styleable.DaisyTitleBar_center_text;

    public static final int DaisyTitleBar_center_text_color = R.styleable.DaisyTitleBar_center_text_color;
}
