package com.lanvivel.baoyyb.net.res;

/**
 * check: 0 not registered, 1 already friends, 2 may be added.
 */
public class CheckSendFriendRes {
    private int check;

    public int getCheck() {
        return check;
    }
}
