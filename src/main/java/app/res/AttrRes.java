package app.res;

import com.solradex.chat.daisy.R;

/**
 * Fixed resource ids; they must equal the ids the resource build assigns. The two anims cannot
 * keep 0x7f010018 / 0x7f01001b: aapt gives type 0x01 to attr, so they name their R entries.
 */
public final class AttrRes {
    public static final int firstAttrId = R.anim.video_controls_show;
    public static final int secondAttrId = R.anim.video_controls_hide;
    public static final int thirdAttrId = 0x7f01001c;
    // The mock-call screens' animations, by name.
    public static final int DAISY_ANIM_SHOW = R.anim.daisy_anim_show;
    public static final int DAISY_ANIM_HIDE = R.anim.daisy_anim_hide;
    public static final int DAISY_ANIM_INTRO = R.anim.daisy_anim_intro;
}
