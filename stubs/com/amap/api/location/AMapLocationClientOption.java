// Stand-in for AMap's location options (AMap location is not served): holds what the app sets;
// the stand-in client reads needAddress.
package com.amap.api.location;

/**
 * Here the mode enum has only Hight_Accuracy, whereas AMap's also has Battery_Saving and
 * Device_Sensors.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean needAddress = true;
    private long httpTimeOut;

    public AMapLocationMode getLocationMode() { return locationMode; }

    public void setLocationMode(AMapLocationMode mode) { locationMode = mode; }

    public boolean isOnceLocation() { return onceLocation; }

    public void setOnceLocation(boolean once) { onceLocation = once; }

    public boolean isOnceLocationLatest() { return onceLocationLatest; }

    public void setOnceLocationLatest(boolean latest) { onceLocationLatest = latest; }

    public boolean isNeedAddress() { return needAddress; }

    public void setNeedAddress(boolean need) { needAddress = need; }

    public long getHttpTimeOut() { return httpTimeOut; }

    public void setHttpTimeOut(long millis) { httpTimeOut = millis; }
}
