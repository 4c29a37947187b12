// Stand-in for the ad/config SDK's string reader (the SDK is not served): the app's string of
// that resource id.
package com.androidx.utils;

import com.appbase.core.App;

public class PlateStringUtils {
    public static String getString(int resId) {
        return App.Companion.getInstance().getString(resId);
    }
}
