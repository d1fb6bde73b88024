/*
 * Gson target for one page of friends under pageInfo.list; FriendAdapter shows each
 * friendUsername.
 */
package com.lanvivel.baoyyb.net.res;

import java.util.List;

public class QueryFriendRes {
    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String friendUsername;
            private boolean location;

            public String getFriendUsername() {
                return friendUsername;
            }

            /**
             * location has a setter but no getter, so a row's flag can be changed locally after
             * parsing.
             */
            public void setLocation(boolean location) {
                this.location = location;
            }
        }
    }
}
