// Stand-in for AMap's location result (AMap location is not served): one fix or an error code,
// filled by the stand-in AMapLocationClient.
package com.amap.api.location;

/**
 * A plain class whose fields only this package can set, unlike AMap's AMapLocation, which extends
 * android.location.Location.
 */
public class AMapLocation {
    int errorCode;
    String errorInfo = "";
    double latitude;
    double longitude;
    String province = "";
    String city = "";
    String district = "";
    String cityCode = "";
    String adCode = "";
    String poiName = "";
    String aoiName = "";

    public int getErrorCode() { return errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getDistrict() { return district; }

    public String getCityCode() { return cityCode; }

    public String getAdCode() { return adCode; }

    public String getPoiName() { return poiName; }

    public String getAoiName() { return aoiName; }

    @Override
    public String toString() {
        return "errorCode=" + errorCode + "#errorInfo=" + errorInfo + "#latitude=" + latitude
                + "#longitude=" + longitude + "#province=" + province + "#city=" + city
                + "#district=" + district + "#cityCode=" + cityCode + "#adCode=" + adCode
                + "#poiName=" + poiName + "#aoiName=" + aoiName;
    }
}
