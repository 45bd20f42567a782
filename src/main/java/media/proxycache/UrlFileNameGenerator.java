/*
 * Names cache files from URLs. A URL whose last dot lies beyond index 18 keeps its tail starting
 * 18 characters before that dot. Any other URL is named by its MD5 hash plus a short extension.
 */
package media.proxycache;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class UrlFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        String extension = getExtension(url);

        int lastIdx = url.lastIndexOf('.');
        // 长地址：取最后一个 '.' 前 18 个字符及其后的部分作为文件名
        if (url.length() > 18 && lastIdx > 18) {
            // For a URL of length 40 whose last dot is at 35, the name starts at index 17: 18
            // characters, the dot and the extension.
            return url.substring(lastIdx - 18);
        }

        String name = ProxyCacheUtils.computeMD5(url);
        name = !TextUtils.isEmpty(extension) ? (name + "." + extension) : name;
        return name;
    }

    public final String getExtension(String url) {
        int dotPos = url.lastIndexOf('.');
        int slashPos = url.lastIndexOf('/');
        String ext = "";
        // The dot must follow the last slash and leave at most four characters after it, so ".mp4"
        // qualifies but ".webm5" does not.
        if (dotPos != -1 && dotPos > slashPos && dotPos + 6 > url.length()) {
            ext = url.substring(dotPos + 1);
        }
        return ext;
    }
}
