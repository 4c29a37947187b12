/*
 * Holds two public, non-final static values: a string and an int.
 */
package app.cache.disk;

public final class CacheConfig {
    public static String defaultPath = "";

    public static int NOT_SET = -1;
}
