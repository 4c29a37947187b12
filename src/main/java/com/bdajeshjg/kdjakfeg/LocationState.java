/*
 * Mutable holder for one location lookup's outcome: a state flag plus place names and a code. Each
 * is filled through a plain setter, and the strings are null until set.
 */
package com.bdajeshjg.kdjakfeg;

/**
 * The last location result: state 1 found, 0 failed, with the place it names.
 */
public class LocationState {
    /**
     * Reads 0 until set, which is the same value a failed lookup has.
     */
    private int state;
    private String city;
    private String code;
    private String province;
    private String district;

    public int getState() { return state; }

    public void setState(int state) { this.state = state; }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getProvince() { return province; }

    public void setProvince(String province) { this.province = province; }

    public String getDistrict() { return district; }

    public void setDistrict(String district) { this.district = district; }
}
