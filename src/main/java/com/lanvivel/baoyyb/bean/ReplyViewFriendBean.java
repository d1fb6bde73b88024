/*
 * Pairs a friend's name with a yes-or-no answer, both fixed at construction.
 */
package com.lanvivel.baoyyb.bean;

public class ReplyViewFriendBean {
    private String friendName;
    private boolean agree;

    public ReplyViewFriendBean(String friendName, boolean agree) {
        this.friendName = friendName;
        this.agree = agree;
    }
}
