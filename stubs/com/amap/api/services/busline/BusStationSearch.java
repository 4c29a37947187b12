// Part of the replacement for AMap's bus search (its server can't be had): searches the shipped
// bus data for the stations of the query's city whose name contains its keyword, and answers the
// requested page on the main thread. A city with no station in the data answers a null result
// and an error code, as the server does for a city it does not know.
package com.amap.api.services.busline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import java.util.List;

public class BusStationSearch {
    public interface OnBusStationSearchListener {
        void onBusStationSearched(BusStationResult result, int rCode);
    }

    private final BusStationQuery query;
    private OnBusStationSearchListener listener;

    public BusStationSearch(Context context, BusStationQuery query) throws AMapException {
        if (query == null) throw new AMapException("query is null");
        this.query = query;
    }

    public void setOnBusStationSearchListener(OnBusStationSearchListener listener) {
        this.listener = listener;
    }

    public void searchBusStationAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<BusStationItem> found = BusData.get().search(query.query, query.city);
            BusStationResult result = null;
            if (found != null) {
                int from = Math.min(found.size(), query.getPageNumber() * query.getPageSize());
                result = new BusStationResult(found.subList(from, Math.min(found.size(), from + query.getPageSize())));
            }
            if (listener != null) listener.onBusStationSearched(result, result == null ? BusData.NOT_FOUND : BusData.SUCCESS);
        });
    }
}
