// Stand-in for AMap's location listener (AMap location is not served): receives each result.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
