/*
 * Holds four literal hex string ids, which stay valid only while the resource build assigns the
 * same ids, and mock-call image ids taken from R by name.
 */
package app.res;

import com.solradex.chat.daisy.R;

public final class StringRes {
    public static final int firstStringId = 0x7f0d001c;
    public static final int secondStringId = 0x7f0d0044;
    public static final int thirdStringId = 0x7f0d006b;
    public static final int fourthStringId = 0x7f0d006c;
    // The mock-call screens' images, by name.
    public static final int DAISY_IMG_PICK_UP = R.mipmap.ic_mock_pick_up;
    public static final int DAISY_IMG_COVER = R.mipmap.ic_mock_cover;
    public static final int DAISY_IMG_LOADING = R.mipmap.ic_mock_loading;
}
