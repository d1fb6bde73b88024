// Stand-in for the Baidu location SDK (not served): callback receiving location results.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onConnectHotSpotMessage(String s, int i) {}

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {}
}
