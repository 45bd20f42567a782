package daisy.message.app.main.emoticon;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Switches the chat input between the soft keyboard and the emoji panel: a tap on the input
 * opens the keyboard and closes the panel, the emoji button closes the keyboard and reports the
 * click (the host opens the panel), and a touch on the message list closes both.
 */
public class InputPanelHelper {
    private final Activity activity;
    private final EditText input;
    private final View emojiContainer;
    private final View emojiButton;
    private final View panelContainer;
    private PanelListener listener;

    public InputPanelHelper(Activity activity, EditText input, View emojiContainer, View emojiButton, View panelContainer) {
        this.activity = activity;
        this.input = input;
        this.emojiContainer = emojiContainer;
        this.emojiButton = emojiButton;
        this.panelContainer = panelContainer;
        input.setOnClickListener(v -> showKeyboard());
        emojiButton.setOnClickListener(this::onEmojiButtonClick);
    }

    public void setPanelListener(PanelListener listener) {
        this.listener = listener;
    }

    /** Closes the keyboard and the emoji panel. */
    public void hideAllPanels() {
        hideKeyboard();
        emojiContainer.setVisibility(View.GONE);
    }

    /** For the message list: a touch there closes the panels, tells the listener and is not consumed. */
    public View.OnTouchListener getTouchListener() {
        return (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                boolean open = emojiContainer.getVisibility() == View.VISIBLE;
                hideAllPanels();
                if (listener != null) {
                    listener.onPanelsHidden(open);
                }
            }
            return false;
        };
    }

    private void onEmojiButtonClick(View v) {
        if (emojiContainer.getVisibility() == View.VISIBLE) {
            showKeyboard();
            return;
        }
        hideKeyboard();
        if (listener != null) {
            listener.onPanelButtonClick(v);
        }
    }

    private void showKeyboard() {
        emojiContainer.setVisibility(View.GONE);
        input.requestFocus();
        imm().showSoftInput(input, 0);
        if (listener != null) {
            listener.onKeyboardShown(true);
        }
    }

    private void hideKeyboard() {
        imm().hideSoftInputFromWindow(panelContainer.getWindowToken(), 0);
    }

    private InputMethodManager imm() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public interface PanelListener {
        void onKeyboardShown(Boolean isOpen);

        void onPanelButtonClick(View focused);

        void onPanelsHidden(Boolean isOpen);
    }
}
