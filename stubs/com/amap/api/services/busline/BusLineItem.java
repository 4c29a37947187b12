// Part of the replacement for AMap's bus search: a line of the bus data, its two end stations
// (empty where the data names none) and its stops in order.
package com.amap.api.services.busline;

import java.util.ArrayList;
import java.util.List;

public class BusLineItem {
    private final String id;
    private final String name;
    private final String from;
    private final String to;
    private final String cityCode;
    final List<BusStationItem> stops = new ArrayList<>();

    BusLineItem(String id, String name, String from, String to, String cityCode) {
        this.id = id;
        this.name = name;
        this.from = from;
        this.to = to;
        this.cityCode = cityCode;
    }

    public String getBusLineId() { return id; }

    public String getBusLineName() { return name; }

    public String getOriginatingStation() { return from; }

    public String getTerminalStation() { return to; }

    public String getCityCode() { return cityCode; }

    public List<BusStationItem> getBusStations() { return stops; }
}
