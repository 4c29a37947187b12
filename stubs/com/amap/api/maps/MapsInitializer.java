// Stand-in for AMap's map SDK start-up (not served): it keeps the privacy flags the app sets.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    public static boolean privacyAgreed;
    public static boolean privacyShown;
    public static boolean privacyContained;

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }

    public static void updatePrivacyShow(Context context, boolean shown, boolean contained) {
        privacyShown = shown;
        privacyContained = contained;
    }
}
