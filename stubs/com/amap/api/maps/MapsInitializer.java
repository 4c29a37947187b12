// Stand-in for AMap's map SDK start-up (not served): no map SDK runs here, so the privacy calls do nothing.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    public static void updatePrivacyAgree(Context context, boolean agreed) {
    }

    public static void updatePrivacyShow(Context context, boolean shown, boolean contained) {
    }
}
