// Part of the replacement for AMap's bus search (its server can't be had): looks a line up by id
// and city code in the shipped bus data and answers on the main thread; an unknown line answers
// a null result and an error code.
package com.amap.api.services.busline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import java.util.Collections;

public class BusLineSearch {
    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int rCode);
    }

    private final BusLineQuery query;
    private OnBusLineSearchListener listener;

    public BusLineSearch(Context context, BusLineQuery query) throws AMapException {
        if (query == null) throw new AMapException("query is null");
        this.query = query;
    }

    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    public void searchBusLineAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            BusLineItem line = BusData.get().lines.get(query.query);
            BusLineResult result = line == null || !line.getCityCode().equals(query.city)
                    ? null : new BusLineResult(Collections.singletonList(line));
            if (listener != null) listener.onBusLineSearched(result, result == null ? BusData.NOT_FOUND : BusData.SUCCESS);
        });
    }
}
