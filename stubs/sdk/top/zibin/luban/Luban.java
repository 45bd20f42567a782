// Stand-in for Luban (top.zibin.luban, not served here): see README.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Luban, the image compressor: each image larger than the ignoreBy size is decoded and
 * written again with Bitmap.compress (quality 60) into the target folder; a smaller one is handed
 * on as it is.
 */
public final class Luban {

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final List<String> paths = new ArrayList<>();
        private int ignoreKb = 100;
        private String targetDir;

        private Builder(Context context) {
            targetDir = context.getCacheDir().getPath();
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        /** Images of at most this many KB are not compressed. */
        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        /** Compresses on the calling thread; one file per path, in order. */
        public List<File> get() throws IOException {
            List<File> files = new ArrayList<>(paths.size());
            for (String path : paths) {
                File source = new File(path);
                if (source.length() <= ignoreKb * 1024L) {
                    files.add(source);
                    continue;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    throw new IOException("not an image: " + path);
                }
                boolean png = path.toLowerCase().endsWith(".png");
                File target = new File(targetDir, System.currentTimeMillis() + "_" + files.size() + (png ? ".png" : ".jpg"));
                try (OutputStream out = new FileOutputStream(target)) {
                    bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, out);
                }
                files.add(target);
            }
            return files;
        }
    }
}
