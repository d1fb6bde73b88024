/*
 * Drives the login screen and the friend, message and mine tabs under Robolectric against the stub
 * server. Each test first sets up server state as other users through befriend, tokenOf or call,
 * then logs ME in and starts the app through StartActivity. Checks cover toasts, dialog texts, the
 * saved user and the server's own view of friends and requests. Server answers arrive on OkHttp
 * threads, so any check that depends on one goes through await.
 */
package com.lanvivel.baoyyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvivel.baoyyb.net.res.QueryFriendRes;
import com.lanvivel.baoyyb.ui.activity.login.LoginActivity;
import com.lanvivel.baoyyb.utils.SPUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in, friends, friend requests, log out and delete the account, against the stub server. */
public class AccountTest extends AppTest {
    @Test
    public void loginSavesTheUserAndOpensMain() throws Exception {
        LoginActivity login = startApp(LoginActivity.class);
        EditText phone = login.findViewById(R.id.et_phone);
        // Seven digits fail the app's phone check, and the toast is already there after the
        // synchronous click.
        phone.setText("1380000");
        click(login.findViewById(R.id.tv_login));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText(ME);
        click(login.findViewById(R.id.tv_login));
        // The login answer comes back on another thread, so the test polls until the screen
        // finishes.
        await(login::isFinishing);
        assertEquals(ME, APPConfig.getUserName());
        assertFalse(APPConfig.isVip());
        // follow also asserts that the next started screen is MainActivity.
        follow(MainActivity.class);
    }

    @Test
    public void friendListShowsNewestFirst() throws Exception {
        befriend(ME, FRIEND);
        // This friendship is made second, so it must be listed first.
        befriend("13700000003", ME);
        loginAs(ME);
        MainActivity main = startApp(MainActivity.class);
        click(main.findViewById(R.id.rb_main_friend));
        RecyclerView list = list(main.friendFragment);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 of FriendAdapter's data must be the friend added last.
        List<?> rows = ((com.lanvivel.baoyyb.ui.adapter.FriendAdapter) list.getAdapter()).getData();
        assertEquals("13700000003", ((QueryFriendRes.PageInfoBean.ListBean) rows.get(0)).getFriendUsername());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void noFriendsShowsTheEmptyViewAndAServerErrorIsToasted() throws Exception {
        loginAs(ME);
        MainActivity main = startApp(MainActivity.class);
        // With no friends, the empty view must appear once the query answer arrives.
        View empty = main.friendFragment.getView().findViewById(R.id.ll_empty_data);
        await(() -> empty.getVisibility() == View.VISIBLE);
        // Logging out at the server voids the token, so the next query fails and the app toasts
        // the server's message.
        call(APPConfig.getToken(), "user/logout");
        main.friendFragment.query();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addFriendChecksTheNumberThePaywallAndTheServer() throws Exception {
        // With location permissions granted, the add button skips the permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Logs FRIEND in once so the server knows the number as registered.
        tokenOf(FRIEND);
        befriend(ME, "13700000003");
        loginAs(ME);
        MainActivity main = startApp(MainActivity.class);
        EditText phone = main.friendFragment.getView().findViewById(R.id.et_phone);
        View add = main.friendFragment.getView().findViewById(R.id.iv_add_friend);
        // Five digits are rejected locally: a toast, and the field is cleared.
        phone.setText("12345");
        click(add);
        assertEquals("您输入的手机号码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("", phone.getText().toString());

        phone.setText(FRIEND);
        click(add);
        // Without vip, the add opens the server's pay page instead of sending anything.
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertTrue(pay.getDataString().endsWith("page/pay"));

        // Saving vip in the settings lets the following adds past the paywall.
        SPUtils.setParam("vip", true);
        phone.setText(ME);
        click(add);
        assertEquals("不能添加自己好友", ShadowToast.getTextOfLatestToast());
        // Each pair holds a number and the prompt the server's answer must produce: an
        // unregistered number, then a registered one.
        String[][] answers = {{"13600000009", "对方还未注册本软件"}, {FRIEND, "您的好友请求已经发送成功"}};
        for (String[] answer : answers) {
            phone.setText(answer[0]);
            // Enter on the field starts the same add as the button.
            phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            await(() -> dialogView(R.id.dialog_prompt) != null
                    && answer[1].equals(((TextView) dialogView(R.id.dialog_prompt)).getText().toString()));
        }
        // FRIEND's pending requests at the server must include ME.
        String request = call(tokenOf(FRIEND), "friend/requests", "page", "0", "size", "30");
        assertTrue(request, request.contains(ME));

        // 13700000003 was befriended at the start, so the server reports an existing friend.
        phone.setText("13700000003");
        click(add);
        await(() -> "对方已经是您的好友".equals(((TextView) dialogView(R.id.dialog_prompt)).getText().toString()));
    }

    @Test
    public void friendRequestsAreAcceptedAfterConfirmingOrRefused() throws Exception {
        loginAs(ME);
        call(tokenOf(FRIEND), "friend/add", "friendUsername", ME);
        call(tokenOf("13700000003"), "friend/add", "friendUsername", ME);
        // Takes the pushes queued for ME, as befriend does, so they are consumed before the app
        // starts.
        call(null, "push/poll", "alias", ME);
        MainActivity main = startApp(MainActivity.class);
        click(main.findViewById(R.id.rb_main_message));
        RecyclerView list = list(main.messageFragment);
        // Both holders must be bound before rows are tapped by position.
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // newest first: the second asker is on top; refuse it
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_refuse));
        await(() -> list.getAdapter().getItemCount() == 1);
        // Accepting the remaining row, FRIEND's, asks for confirmation in a dialog first.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comfirm));
        // The dialog on top must be the accept confirmation, not a logout dialog.
        assertNotEquals("退出登录", ((TextView) dialogView(R.id.dialog_title)).getText().toString());
        click(dialogView(R.id.tv_comfirm));
        // The list hides itself once its last request is handled.
        await(() -> list.getVisibility() == View.GONE);
        // The server confirms FRIEND now has ME as a friend and the refused asker does not.
        String friends = call(tokenOf(FRIEND), "friend/query", "page", "0", "size", "30");
        assertTrue(friends.contains(ME));
        assertFalse(call(tokenOf("13700000003"), "friend/query", "page", "0", "size", "30").contains(ME));
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        loginAs(ME);
        MainActivity main = startApp(MainActivity.class);
        click(main.findViewById(R.id.rb_main_wo));
        click(main.mineFragment.getView().findViewById(R.id.logout));
        click(dialogView(R.id.tv_comfirm));
        // The saved user is cleared as soon as the dialog is confirmed.
        assertEquals("", APPConfig.getUserName());
        assertTrue(main.isFinishing());
        follow(LoginActivity.class);
        // the push alias is gone: news for this user stays queued at the server
        call(tokenOf(FRIEND), "location/request", "friendUsername", ME);
        // Gives the server time to attempt delivery before the queue is read.
        Thread.sleep(1200);
        // The request is still queued for ME under its push title.
        assertTrue(call(null, "push/poll", "alias", ME).contains("TITLT_FRIEND_LOCATION_REQUEST"));
    }

    @Test
    public void deletingTheAccountTakesTwoConfirmations() throws Exception {
        befriend(ME, FRIEND);
        loginAs(ME);
        MainActivity main = startApp(MainActivity.class);
        // Drops the screens started so far, so follow sees only the login screen opened after
        // deletion.
        shadowOf(app).clearNextStartedActivities();
        click(main.mineFragment.getView().findViewById(R.id.del_user));
        click(dialogView(R.id.tv_comfirm));
        // The first confirmation leads to a second dialog with this title.
        assertEquals("确定注销", ((TextView) dialogView(R.id.dialog_title)).getText().toString());
        click(dialogView(R.id.tv_comfirm));
        await(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", APPConfig.getUserName());
        follow(LoginActivity.class);
        String check = call(tokenOf(FRIEND), "friend/check", "friendUsername", ME);
        // FRIEND's check on ME now reads 0, where befriend had made them friends.
        assertEquals(0, data(check).getAsJsonObject().get("check").getAsInt());
    }

    @Test
    public void deletingAnUnknownAccountToastsTheServersMessage() throws Exception {
        loginAs(ME);
        MainActivity main = startApp(MainActivity.class);
        // Logging out at the server first makes the deletion request fail.
        call(APPConfig.getToken(), "user/logout");
        click(main.mineFragment.getView().findViewById(R.id.del_user));
        click(dialogView(R.id.tv_comfirm));
        click(dialogView(R.id.tv_comfirm));
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A failed deletion keeps the saved user.
        assertEquals(ME, APPConfig.getUserName());
    }
}
