/*
 * Compresses local images into the app cache, then uploads them one at a time to Alibaba Cloud OSS
 * through a singleton. uploadImages builds a client that fetches credentials from a token path
 * under the app's base URL. It compresses the input with Luban, names each object from the folder,
 * the description, the time and the pixel size, and blocks on each put before it starts the next.
 * The caller hears back through UploadCallback: progress for each file, a public URL built from
 * the session's image domain on success, and a null message on failure. After a successful upload,
 * compressed copies in the cache folder are deleted.
 */
package app.rtc;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dalrania.chat.base.base.DaisyApp;

import app.common.AppConfig;
import app.session.AppSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.Luban;

/**
 * 图片上传器
 */
public final class ImageUploader {

    /**
     * The constructor is private so that the holder class below creates the only instance.
     */
    private ImageUploader() {
    }

    /**
     * The instance is created on the first call, when the JVM initialises InstanceHolder, and that
     * happens only once.
     */
    public static ImageUploader getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Only the image bounds are decoded (inJustDecodeBounds), so no pixel memory is allocated just
     * to read the width and height.
     */
    public final String buildObjectKey(String imagePath, String folder, String desc) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        long timestamp = System.currentTimeMillis();
        // The extension is everything after the last dot. With no dot, lastIndexOf returns -1 and
        // the whole path becomes the format.
        String format = imagePath.substring(imagePath.lastIndexOf(".") + 1);
        // The description is cut to 26 characters to keep keys short. A null desc throws
        // NullPointerException here.
        if (desc.length() > 26) {
            desc = desc.substring(0, 26);
        }
        // Example: folder "avatar", desc "me", time 1234 ms, an 800x600 jpg gives
        // "avatar/me_1234_800_600.jpg".
        return String.format(Locale.US, "%s/%s_%d_%d_%d.%s", folder, desc, timestamp, width, height, format);
    }

    /**
     * Returns the absolute paths of the compressed files, or null when the cache dir is missing,
     * the folder can't be made, or Luban throws. uploadImages treats null as a reason to stop
     * silently.
     */
    public final List<String> compressImages(Context context, List<String> pathList) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        File imageDir = new File(cacheDir, "image_cache");
        // mkdirs returns false when the folder already exists, so failure is declared only if the
        // path is still not a directory.
        boolean b = imageDir.mkdirs();
        if (!b && (!imageDir.exists() || !imageDir.isDirectory())) {
            return null;
        }
        List<String> result = new ArrayList<>(pathList.size());
        try {
            Luban.Builder builder = Luban.with(context);
            builder.load(pathList);
            // Luban skips compressing files of 100 KB or less.
            builder.ignoreBy(100);
            builder.setTargetDir(imageDir.getPath());
            // get() compresses synchronously on the calling thread.
            List<File> fileList = builder.get();
            for (File file : fileList) {
                result.add(file.getAbsolutePath());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A new client is built for every upload batch: 30 s connect timeout, 15 s socket timeout, at
     * most 5 concurrent requests and 2 retries. The endpoint comes from the session's basic data.
     */
    public final OSS createOssClient() {
        ClientConfiguration config = new ClientConfiguration();
        config.setConnectionTimeout(30 * 1000);
        config.setSocketTimeout(15 * 1000);
        config.setMaxConcurrentRequest(5);
        config.setMaxErrorRetry(2);
        OSSLog.disableLog();
        String baseUrl = AppConfig.baseUrl;
        String tokenUrl = baseUrl + "/wukong/daisy/common/aliyun-oss/token";
        String endpoint = AppSession.getInstance()
                .getBasicData()
                .getOssEndpoint();
        // The provider requests temporary OSS credentials from the token path before it signs
        // requests.
        OSSAuthCredentialsProvider provider = new OSSAuthCredentialsProvider(tokenUrl);
        return new OSSClient(DaisyApp.appContext, endpoint, provider, config);
    }

    /**
     * Blocks the caller: compression and every put are awaited, so this must run off the main
     * thread. If compression fails, it returns without calling the callback at all.
     */
    public void uploadImages(Context context, List<String> pathList, String folder, String desc, UploadCallback callback) {
        OSS ossClient = createOssClient();
        String bucketName = AppSession.getInstance()
                .getBasicData()
                .getOssBucketName();
        List<String> compressedList = compressImages(context, pathList);
        if (compressedList == null) {
            return;
        }
        // A one-element array so that the anonymous progress callback can read it. It holds the
        // 1-based position of the file being sent, for example 2 while the second file uploads.
        final int[] counter = {0};
        for (String localPath : compressedList) {
            counter[0]++;
            String objectName = buildObjectKey(localPath, folder, desc);
            PutObjectRequest putRequest = new PutObjectRequest(bucketName, objectName, localPath);
            putRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    callback.onUploadProgress(counter[0], currentSize, totalSize);
                }
            });
            OSSAsyncTask<?> task = ossClient.asyncPutObject(putRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    String objectKey = request.getObjectKey();
                    String imageDomain = AppSession.getInstance()
                            .getBasicData()
                            .getImageDomain();
                    // The public URL is the image domain, a slash, and the object key built by
                    // buildObjectKey.
                    String url = imageDomain + "/" + objectKey;
                    callback.onUploadSuccess(url);
                    String uploadFilePath = request.getUploadFilePath();
                    File file = new File(uploadFilePath);
                    boolean b = file.isFile() && file.exists();
                    // Only files whose path contains image_cache are deleted, so the caller's
                    // source images outside that folder are kept.
                    boolean b2 = uploadFilePath.contains("image_cache");
                    if (b && b2) {
                        file.delete();
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // The callback receives null rather than an error text; the exception details
                    // go only to the stack trace.
                    callback.onUploadFailure(null);
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        serviceException.printStackTrace();
                    }
                }
            });
            // Waiting here keeps the uploads sequential, so counter[0] still matches the file in
            // progress when progress events fire.
            task.waitUntilFinished();
        }
    }

    /**
     * Receives upload events for each file. The index in onUploadProgress is the 1-based position
     * of the file in the compressed list.
     */
    public interface UploadCallback {

        /**
         * 上传成功
         */
        void onUploadSuccess(String url);

        /**
         * 上传进度
         */
        void onUploadProgress(int index, long value, long total);

        /**
         * 上传失败
         */
        void onUploadFailure(String msg);
    }

    private static class InstanceHolder {

        /**
         * Created when InstanceHolder is first initialised, which happens on the first getInstance
         * call.
         */
        private static final ImageUploader INSTANCE = new ImageUploader();

        private static ImageUploader getInstance() {
            return INSTANCE;
        }
    }
}
