/*
 * Gson target for a friend's most recent uploaded location; the reply's data wraps one
 * locationRecord, which is null if the JSON omits it.
 */
package com.lanvivel.baoyyb.net.res;

public class FriendLastLocationRes {
    private LocationRecordBean locationRecord;

    public LocationRecordBean getLocationRecord() {
        return locationRecord;
    }

    /**
     * One uploaded point; also the rows of a day's path.
     */
    public static class LocationRecordBean {
        /**
         * lat and lon stay strings, matching how addLocation sends them.
         */
        private String lat;
        private String lon;
        private String address;
        private String updateTime;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getAddress() {
            return address;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
