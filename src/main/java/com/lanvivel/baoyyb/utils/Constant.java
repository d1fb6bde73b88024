package com.lanvivel.baoyyb.utils;

import com.lanvivel.baoyyb.bean.ReplyViewFriendBean;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    /** Friends who agreed to let this user see their location. */
    public static List<ReplyViewFriendBean> agreeList = new ArrayList<>();
}
