/*
 * Shows a dialog with the given layout that closes itself after a fixed number of seconds.
 * onCreate starts an RxJava timer and keeps its handle in the shared CompositeDisposable. When the
 * timer fires on the main thread it calls dismiss, unless the host activity is gone. dismiss
 * disposes that timer and drops the activity reference.
 */
package app.session;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import app.daisy.common.StyleIds;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 指定时间关闭
 */
public class CountdownDialog extends Dialog {
    public CompositeDisposable disposables = new CompositeDisposable();
    public Activity activity;
    public int layoutResId;
    public int delaySeconds;

    public CountdownDialog(Activity activity, int layoutResId, int delaySecond) {
        super(activity, StyleIds.DIALOG_THEME);
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.delaySeconds = delaySecond;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        setCancelable(true);
        Window window = getWindow();
        // Replaces the window's default dialog background with a transparent one, so only what the
        // layout draws is visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // The timer emits once after delaySeconds, and observeOn delivers that tick on the main
        // thread, where dismiss then runs.
        Disposable disposable = io.reactivex.Observable.timer(delaySeconds, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(second -> {
                    // Covers a tick that arrives after the activity has finished or been
                    // destroyed, or after activity was set to null by an earlier dismiss.
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    dismiss();
                });

        disposables.add(disposable);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        activity = null;
        // Clearing disposes the pending timer, so a manual dismiss before the delay cancels the
        // automatic one. The null check lets dismiss be called again without failing.
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }
}
