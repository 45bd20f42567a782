/*
 * Shows queued AnimationDialogs one at a time. enqueueDialog builds a dialog from raw data and
 * queues it, and showNextDialog takes the next dialog only when none is showing. Dismissing the
 * shown dialog clears currentDialog and pulls the next one, so dialogs appear in arrival order. A
 * dialog whose activity is gone or closing is dropped without being shown.
 */
package app.common;

import android.app.Activity;
import android.content.DialogInterface;

import app.ui.dialog.AnimationDialog;

import java.util.concurrent.CopyOnWriteArrayList;

public class DialogManager {
    private DialogManager() {
        dialogQueue = new DialogQueue();
    }

    public static class DialogManagerHolder {
        public static DialogManager instance = new DialogManager();

        public static DialogManager getInstance() {
            return instance;
        }
    }

    public static DialogManager getInstance() {
        return DialogManagerHolder.getInstance();
    }

    /**
     * Static but assigned only in the private constructor, so it stays null until getInstance
     * first creates the manager.
     */
    public static DialogQueue dialogQueue = null;
    /**
     * Null means no dialog is on screen. This is the check that keeps two queued dialogs from
     * overlapping.
     */
    public AnimationDialog currentDialog = null;

    public synchronized void enqueueDialog(Activity activity, String rawData) {
        AnimationDialog dialog = AnimationDialog.create(activity, rawData);
        // A null result from create is not queued.
        if (dialog != null) {
            dialogQueue.add(dialog);
            showNextDialog();
        }
    }

    public static class DialogQueue {
        public CopyOnWriteArrayList<AnimationDialog> dialogs = new CopyOnWriteArrayList<>();

        public int size() {
            return dialogs.size();
        }
        public void add(AnimationDialog dialog) {
            dialogs.add(dialog);
        }

        public synchronized AnimationDialog poll() {
            if (dialogs.size() == 0) {
                return null;
            }
            AnimationDialog dialog = dialogs.get(0);
            dialogs.remove(dialog);
            return dialog;
        }
    }

    public final void showNextDialog() {
        if (currentDialog == null && dialogQueue.size() != 0) {
            currentDialog = dialogQueue.poll();
            // A null entry or one without an activity is discarded, and the method recurses to try
            // the next entry. The recursion goes no deeper than the queue length.
            if (currentDialog == null || currentDialog.getActivity() == null) {
                currentDialog = null;
                showNextDialog();
                return;
            }
            if (currentDialog.getActivity().isDestroyed() || currentDialog.getActivity().isFinishing()) {
                currentDialog.setActivity(null);
                currentDialog = null;
                showNextDialog();
            } else {
                currentDialog.show();
                // The listener is set after show, so each dismiss clears the slot and shows the
                // next dialog.
                currentDialog.setOnDismissListener(dialog -> onDialogDismissed(dialog));
            }

        }
    }


    private void onDialogDismissed(DialogInterface dialog) {
        currentDialog = null;
        showNextDialog();
    }


}
