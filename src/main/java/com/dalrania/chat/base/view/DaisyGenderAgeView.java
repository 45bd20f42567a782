package com.dalrania.chat.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.solradex.chat.daisy.R;
import com.valdevia.chat.bean.bean.enums.oths.DaisyGenderEnum;

/**
 * A badge with the gender's sign and the age, on the gender's colour.
 */
public class DaisyGenderAgeView extends AppCompatTextView {

    public DaisyGenderAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** gender is a DaisyGenderEnum value; anything but MALE shows as female. */
    public void setGenderAge(Integer gender, Integer age) {
        boolean male = Integer.valueOf(DaisyGenderEnum.MALE.getValue()).equals(gender);
        setText((male ? "\u2642 " : "\u2640 ") + (age == null ? "" : age));
        setBackgroundResource(male ? R.drawable.bg_gender_male : R.drawable.bg_gender_female);
    }
}
