/*
 * Plays an SVGA animation file from the app cache in a full-screen dialog that closes itself when
 * playback ends or fails. create returns an instance only when the activity is alive and
 * resolveCachedFile finds the file; onCreate then sizes the window, builds the parser, binds the
 * finish callback and starts decoding. The user cannot cancel the dialog, so dismissal comes only
 * from the callbacks or the error paths in loadAnimation.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.opensource.svgaplayer.SVGAImageView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import app.daisy.common.LayoutIds2;
import app.daisy.common.StyleIds;
import app.daisy.common.ViewIds;

import java.io.File;
import java.io.FileInputStream;

// ============================================================
// SVGA 动画全屏弹窗
//
// 用法：
//   AnimationDialog dialog = AnimationDialog.create(activity, "xxx.svga");
//   if (dialog != null) dialog.show();
// ============================================================
public class AnimationDialog extends Dialog {

    private static final String CACHE_SUBDIR = "download";

    public final String filePath;
    public Activity activity;
    public SVGAParser parser;
    public SVGAImageView svgaView;

    public AnimationDialog(Activity activity, String filePath) {
        super(activity, StyleIds.CenterDialog);
        this.activity = activity;
        this.filePath = filePath;
    }

    /**
     * 工厂方法：校验 Activity 状态 + 检查文件缓存，通过后才返回实例
     */
    public static AnimationDialog create(Activity activity, String fileName) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        // An empty string means the file is not cached, and null is returned instead of a dialog.
        String path = resolveCachedFile(activity, fileName);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new AnimationDialog(activity, path);
    }

    /**
     * Looks for cacheDir/download/fileName and returns its absolute path, or an empty string when
     * the cache dir is null, the download dir is missing, or the file is absent.
     */
    public static String resolveCachedFile(Context context, String fileName) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) return "";

        File downloadDir = new File(cacheDir, CACHE_SUBDIR);
        if (!downloadDir.exists()) {
            // A directory created just now cannot hold the file yet, so the lookup ends with an
            // empty string after creating it.
            downloadDir.mkdirs();
            return "";
        }

        String filePath = downloadDir.getAbsolutePath() + File.separator + fileName;
        return new File(filePath).exists() ? filePath : "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.dialog_animation);

        // 全屏显示
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 17 is Gravity.CENTER; width and height take the full display size.
        params.gravity = 17;
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
        getWindow().setAttributes(params);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        parser = new SVGAParser(activity);
        svgaView = findViewById(ViewIds.svga_animation);

        // The finish callback is bound before decoding starts so completed playback dismisses the
        // dialog; parser and svgaView must be set before both calls.
        bindCallback();
        loadAnimation();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void bindCallback() {
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                dismiss();
            }

            @Override
            public void onStep(int frame, double progress) {
            }

            @Override
            public void onRepeat() {
            }
        });
    }

    public final void loadAnimation() {
        try {
            FileInputStream stream = new FileInputStream(new File(filePath));
            // The parser decodes the stream; success assigns the entity and starts playback, and a
            // parse error dismisses the dialog.
            parser.decodeFromInputStream(stream, filePath, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity item) {
                    svgaView.setVideoItem(item);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                    dismiss();
                }
            }, true);
        } catch (Exception e) {
            dismiss();
            e.printStackTrace();
        }
    }
}
