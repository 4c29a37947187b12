// Part of the replacement for AMap's bus search (its server can't be had): reads the bus data
// file shipped beside it (bus_data.json: stations with their city code, lines with their ends and
// stops) once, and answers lookups on it. A station's lines are the lines that stop at it.
package com.amap.api.services.busline;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.json.JSONArray;
import org.json.JSONObject;

final class BusData {
    static final int SUCCESS = 1000;
    static final int NOT_FOUND = 1901;

    private static BusData instance;
    final Map<String, BusStationItem> stations = new LinkedHashMap<>();
    final Map<String, BusLineItem> lines = new LinkedHashMap<>();

    static synchronized BusData get() {
        if (instance == null) instance = new BusData();
        return instance;
    }

    private BusData() {
        try (InputStream in = BusData.class.getResourceAsStream("bus_data.json")) {
            JSONObject root = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            JSONArray s = root.getJSONArray("stations");
            for (int i = 0; i < s.length(); i++) {
                JSONObject o = s.getJSONObject(i);
                stations.put(o.getString("id"), new BusStationItem(o.getString("id"), o.getString("name"), o.getString("city")));
            }
            JSONArray l = root.getJSONArray("lines");
            for (int i = 0; i < l.length(); i++) {
                JSONObject o = l.getJSONObject(i);
                BusLineItem line = new BusLineItem(o.getString("id"), o.getString("name"), o.optString("from"), o.optString("to"), o.getString("city"));
                JSONArray stops = o.getJSONArray("stops");
                for (int j = 0; j < stops.length(); j++) {
                    BusStationItem stop = stations.get(stops.getString(j));
                    line.stops.add(stop);
                    stop.lines.add(line);
                }
                lines.put(line.getBusLineId(), line);
            }
        } catch (Exception e) {
            throw new IllegalStateException("bus_data.json unreadable", e);
        }
    }

    /** The stations of the city whose name contains the keyword, or null if the city has none. */
    List<BusStationItem> search(String keyword, String city) {
        List<BusStationItem> found = new ArrayList<>();
        boolean known = false;
        for (BusStationItem item : stations.values()) {
            if (!item.getCityCode().equals(city)) continue;
            known = true;
            if (item.getBusStationName().contains(keyword)) found.add(item);
        }
        return known ? found : null;
    }
}
