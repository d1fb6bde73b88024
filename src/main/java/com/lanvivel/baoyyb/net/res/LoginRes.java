/*
 * Gson target for the login reply; APPConfig.saveUser stores all three fields in preferences.
 */
package com.lanvivel.baoyyb.net.res;

public class LoginRes {
    private String token;
    private String username;
    private boolean vip;

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public boolean isVip() {
        return vip;
    }
}
