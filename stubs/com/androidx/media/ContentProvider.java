// Stand-in for the ad/config SDK's time source (the SDK is not served): the device's clock.
package com.androidx.media;

public class ContentProvider {
    public static long getTime() {
        return System.currentTimeMillis();
    }
}
