// Stand-in for the Baidu location SDK's LocationClientOption: the settings a LocationClient locates with.
package com.baidu.location;

/**
 * Each setter only stores its value in a field, and nothing here reads the values back.
 */
public class LocationClientOption {
    private LocationMode locationMode;
    boolean openGps;
    private boolean isNeedAddress;
    private String addrType;
    private String prodName;
    private String coorType;
    private int scanSpan;
    private boolean disableCache;

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void disableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }
}
