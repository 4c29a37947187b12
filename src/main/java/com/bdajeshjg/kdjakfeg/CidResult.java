package com.bdajeshjg.kdjakfeg;

/**
 * A cell id found for the device, handed to the location observable to name the city.
 */
public class CidResult {
    private final int cid;

    public CidResult(int cid) { this.cid = cid; }

    public int getCid() { return cid; }
}
