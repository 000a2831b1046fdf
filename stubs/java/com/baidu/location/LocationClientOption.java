// Stand-in for the Baidu location SDK's LocationClientOption: how often a LocationClient reports and whether with the address.
package com.baidu.location;

public class LocationClientOption {
    /** The stand-in device reports its coordinate as stored, whatever the type asked for. */
    String coorType = "bd09ll";
    boolean needAddress;
    boolean openGps;
    /** Milliseconds between fixes; 0 gives a single fix per start(). */
    int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
