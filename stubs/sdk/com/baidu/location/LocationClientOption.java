// Stand-in for the Baidu location SDK (not served): settings for a LocationClient.
package com.baidu.location;

public class LocationClientOption {
    String coorType = "gcj02";
    int scanSpan;
    boolean isNeedAddress = true;
    boolean isNeedLocationDescribe;
    boolean openGps;

    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setIsNeedAddress(boolean isNeedAddress) { this.isNeedAddress = isNeedAddress; }
    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) { this.isNeedLocationDescribe = isNeedLocationDescribe; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
}
