package com.lanvivel.baoyyb;

import com.lanvivel.baoyyb.net.res.LoginRes;
import com.lanvivel.baoyyb.utils.SPUtils;

/**
 * The saved user and the charge state.
 */
public class APPConfig {
    private static final String USER_NAME = "user_name";
    private static final String TOKEN = "token";
    private static final String VIP = "vip";

    public static void saveUser(LoginRes user) {
        SPUtils.setParam(USER_NAME, user.getUsername());
        SPUtils.setParam(TOKEN, user.getToken());
        SPUtils.setParam(VIP, user.isVip());
    }

    public static String getUserName() {
        return (String) SPUtils.getParam(USER_NAME, "");
    }

    public static String getToken() {
        return (String) SPUtils.getParam(TOKEN, "");
    }

    /** Charged unless the located city was found free (see MainActivity's "is_city_free"). */
    public static boolean isToll() {
        return !(Boolean) SPUtils.getParam("is_city_free", false);
    }

    /** As the server's login answered; billing answers unpaid. */
    public static boolean isVip() {
        return (Boolean) SPUtils.getParam(VIP, false);
    }

    public static String getQQ() {
        return App.getIntance().getString(R.string.kefu_qq);
    }

    public static void clear() {
        SPUtils.setParam(USER_NAME, "");
        SPUtils.setParam(TOKEN, "");
        SPUtils.setParam(VIP, false);
    }
}
