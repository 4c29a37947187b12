// Part of the replacement for AMap's bus search: a line query; only the lookup by line id in a
// city is used here.
package com.amap.api.services.busline;

public class BusLineQuery {
    public enum SearchType { BY_LINE_ID }

    final String query;
    final String city;

    public BusLineQuery(String query, SearchType type, String city) {
        this.query = query;
        this.city = city;
    }
}
