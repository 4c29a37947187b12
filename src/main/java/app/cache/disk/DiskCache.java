package app.cache.disk;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class DiskCache {
    public final ArrayList<String> entries = new ArrayList<>();

    // Removes the "<key>.dat" file stored under the directory built for the id.
    public final void deleteFile(String id, String key) {
        // A null or empty id skips deletion, so no path is built.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        String filePath = CachePathBuilder.buildPath(id).append(File.separator).append(key).append(".dat").toString();
        File file = new File(filePath);
        // An absent file is skipped, and a failed delete is not reported.
        if (file.exists()) {
            file.delete();
        }

    }
}
