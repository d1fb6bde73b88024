/*
 * Gson target for one page of incoming friend requests, nested as pageInfo.list; MessageAdapter
 * shows each row's username and createTime.
 */
package com.lanvivel.baoyyb.net.res;

import java.util.List;

public class QueryFriendRequestRes {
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
            /**
             * id arrives as text, but dealFriendRequest takes a long, so it must be parsed before
             * it is sent back.
             */
            private String id;
            private String username;
            private String createTime;

            public String getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
