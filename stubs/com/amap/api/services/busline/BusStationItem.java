// Part of the replacement for AMap's bus search: a station of the bus data with its lines.
package com.amap.api.services.busline;

import java.util.ArrayList;
import java.util.List;

public class BusStationItem {
    private final String id;
    private final String name;
    private final String cityCode;
    final List<BusLineItem> lines = new ArrayList<>();

    BusStationItem(String id, String name, String cityCode) {
        this.id = id;
        this.name = name;
        this.cityCode = cityCode;
    }

    public String getBusStationId() { return id; }

    public String getBusStationName() { return name; }

    public String getCityCode() { return cityCode; }

    public List<BusLineItem> getBusLineItems() { return lines; }
}
