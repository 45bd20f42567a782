package com.solradex.chat.daisy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.chat.daisy.R;

/**
 * The bottom bar of the main screen: five tabs by type, 1 discover, 2 home, 3 post, 4 messages and
 * 5 me. A tap selects the tab and tells the listener its type; the post button (3) is only told, it
 * is never the selected tab. The messages tab carries the unread badge.
 */
public class MainBottomTabView extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int type);
    }

    private static final int TYPE_POST = 3;

    private final SparseArray<View> tabs = new SparseArray<>();
    private final TextView unreadView;
    private OnTabSelectedListener listener;

    public MainBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.main_tab_bar_bg);
        inflate(context, R.layout.daisy_view_main_bottom_tab, this);
        tabs.put(1, findViewById(R.id.tab_discover));
        tabs.put(2, findViewById(R.id.tab_home));
        tabs.put(TYPE_POST, findViewById(R.id.tab_post));
        tabs.put(4, findViewById(R.id.tab_message));
        tabs.put(5, findViewById(R.id.tab_me));
        unreadView = findViewById(R.id.tv_unread_count);
        for (int i = 0; i < tabs.size(); i++) {
            int type = tabs.keyAt(i);
            tabs.valueAt(i).setOnClickListener(v -> onTabClick(type));
        }
    }

    /** Selects the initial tab and reports every later tap to the listener. */
    public void setupTab(int initialType, OnTabSelectedListener listener) {
        this.listener = listener;
        select(initialType);
    }

    /** The unread count on the messages tab: hidden at 0, "99+" above 99. */
    public void setNumber(Integer number) {
        int n = number == null ? 0 : number;
        unreadView.setText(n > 99 ? "99+" : String.valueOf(n));
        unreadView.setVisibility(n > 0 ? VISIBLE : GONE);
    }

    private void onTabClick(int type) {
        if (type != TYPE_POST) {
            select(type);
        }
        if (listener != null) {
            listener.onTabSelected(type);
        }
    }

    private void select(int type) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.valueAt(i).setSelected(tabs.keyAt(i) == type);
        }
    }
}
