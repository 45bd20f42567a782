package com.solradex.chat.daisy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A prize cell of the daily check-in dialog. Its tag in the layout is the reward id it stands for;
 * it is lit (selected) while the spin passes over it.
 */
public class DaisySignInItemView extends TextView {

    public DaisySignInItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showChoose() {
        setSelected(true);
    }

    public void hideChoose() {
        setSelected(false);
    }

    public boolean matchesTag(String tag) {
        return tag != null && tag.equals(getTag());
    }
}
