// Part of the replacement for AMap's bus search: one page of found stations.
package com.amap.api.services.busline;

import java.util.List;

public class BusStationResult {
    private final List<BusStationItem> stations;

    BusStationResult(List<BusStationItem> stations) {
        this.stations = stations;
    }

    public List<BusStationItem> getBusStations() { return stations; }
}
