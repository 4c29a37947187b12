// Part of the replacement for AMap's bus search: a station query (keyword, city code, page of
// pageSize stations; pageNumber counts from 0).
package com.amap.api.services.busline;

public class BusStationQuery {
    final String query;
    final String city;
    private int pageSize = 20;
    private int pageNumber = 0;

    public BusStationQuery(String query, String city) {
        this.query = query;
        this.city = city;
    }

    public int getPageSize() { return pageSize; }

    public void setPageSize(int pageSize) { this.pageSize = pageSize; }

    public int getPageNumber() { return pageNumber; }

    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
}
