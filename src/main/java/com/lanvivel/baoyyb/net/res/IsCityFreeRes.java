/*
 * Gson target for the city check; data holds a configAddress object whose isCharge string decides
 * the city's state.
 */
package com.lanvivel.baoyyb.net.res;

public class IsCityFreeRes {
    private ConfigAddressBean configAddress;

    public ConfigAddressBean getConfigAddress() {
        return configAddress;
    }

    /**
     * isCharge: "0" free, "1" charged.
     */
    public static class ConfigAddressBean {
        private String isCharge;

        public String getIsCharge() {
            return isCharge;
        }
    }
}
