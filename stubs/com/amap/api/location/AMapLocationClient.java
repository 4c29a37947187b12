// Device stand-in for AMap's location client (AMap location is not served, and there is no
// location device here). It reports the fix that a run sets on this machine in the system
// properties location.fix.* (latitude and longitude make a fix; province, city, district,
// cityCode, adCode, poiName, aoiName are its address), read at each start; with no fix set it
// reports error code 1. As the real client does, it answers asynchronously on the main
// looper, one result per start; stopLocation drops a result not yet delivered.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final int NO_FIX = 1;
    private static final String PREFIX = "location.fix.";

    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private Handler handler;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final AMapLocation location = readFix();
        handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) listener.onLocationChanged(location);
        });
    }

    public void stopLocation() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    private AMapLocation readFix() {
        AMapLocation location = new AMapLocation();
        String latitude = System.getProperty(PREFIX + "latitude");
        String longitude = System.getProperty(PREFIX + "longitude");
        if (latitude == null || longitude == null) {
            location.errorCode = NO_FIX;
            location.errorInfo = "no fix set (system properties " + PREFIX + "latitude/longitude)";
            return location;
        }
        location.latitude = Double.parseDouble(latitude);
        location.longitude = Double.parseDouble(longitude);
        if (option.isNeedAddress()) {
            location.province = System.getProperty(PREFIX + "province", "");
            location.city = System.getProperty(PREFIX + "city", "");
            location.district = System.getProperty(PREFIX + "district", "");
            location.cityCode = System.getProperty(PREFIX + "cityCode", "");
            location.adCode = System.getProperty(PREFIX + "adCode", "");
            location.poiName = System.getProperty(PREFIX + "poiName", "");
            location.aoiName = System.getProperty(PREFIX + "aoiName", "");
        }
        return location;
    }
}
