package app.cache.disk;

import java.io.File;

public final class CachePathBuilder {
    // The cache folder of an id: "<defaultPath>/<id>".
    public static StringBuilder buildPath(String id) {
        return new StringBuilder(CacheConfig.defaultPath).append(File.separator).append(id);
    }
}
