package com.lanvivel.baoyyb.utils;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.lanvivel.baoyyb.App;
import com.lanvivel.baoyyb.R;
import com.lanvivel.baoyyb.net.res.QueryFriendRes;
import com.lanvivel.baoyyb.ui.activity.location.FriendPathActivity;

/**
 * Opens the app's other screens and the server's pages (agreement, privacy, feedback, pay).
 */
public class JumpUtils {
    /** The friend goes as JSON in the "listBean" extra, which the screen's ARouter injector reads. */
    public static void goFriendPath(QueryFriendRes.PageInfoBean.ListBean listBean) {
        Intent intent = new Intent(App.getIntance(), FriendPathActivity.class);
        intent.putExtra("listBean", new Gson().toJson(listBean));
        start(intent);
    }

    /** type 1 the privacy policy, 0 the user agreement. */
    public static void goWeb(int type, boolean flag) {
        openPage(type == 1 ? "privacy" : "agreement");
    }

    public static void goFeedback() {
        openPage("feedback");
    }

    public static void goPay() {
        openPage("pay");
    }

    private static void openPage(String page) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(App.getIntance().getString(R.string.base_url) + "page/" + page)));
    }

    private static void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getIntance().startActivity(intent);
    }
}
