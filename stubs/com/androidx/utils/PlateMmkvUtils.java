// Stand-in for the ad/config SDK's key-value store (the SDK is not served): keeps its values in
// the app's key-value store (SharedPreferences).
package com.androidx.utils;

import app.util.common.CachePathBuilder;

public class PlateMmkvUtils {
    public static void set(String key, Object value) {
        CachePathBuilder.INSTANCE.put(key, value);
    }

    public static boolean getBoolean(String key) {
        return CachePathBuilder.INSTANCE.getBoolean(key, false);
    }
}
