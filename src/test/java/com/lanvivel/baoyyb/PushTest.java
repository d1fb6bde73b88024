/*
 * Tests how pushes reach the app. The other user's actions are API calls made with that user's
 * token, and the app shows the results as dialogs, which the tests wait for by reading dialog
 * texts. The tests cover friend requests and their answers, and location-view requests in both
 * directions. They also cover the empty message and the agree flag, sending AddFriendEvents
 * straight through EventBus.
 */
package com.lanvivel.baoyyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvivel.baoyyb.event.AddFriendEvent;
import com.lanvivel.baoyyb.utils.Constant;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** News pushed by the other user, who acts through the stub server, arrives as dialogs. */
public class PushTest extends AppTest {
    /**
     * Gives null when dialogView finds no such view, so awaitPrompt keeps waiting instead of
     * failing while no dialog is shown.
     */
    private static String text(int id) {
        TextView view = (TextView) dialogView(id);
        return view == null ? null : view.getText().toString();
    }

    private static void awaitPrompt(int id, String prompt) throws InterruptedException {
        await(() -> prompt.equals(text(id)));
    }

    @Test
    public void friendRequestAndItsAnswerArriveAsDialogs() throws Exception {
        loginAs(ME);
        // ME's token is kept here for the request ME sends later in the test.
        String me = APPConfig.getToken();
        MainActivity main = startApp(MainActivity.class);
        String friend = tokenOf(FRIEND);
        call(friend, "friend/add", "friendUsername", ME);
        awaitPrompt(R.id.dialog_prompt, "您有一条新的添加申请");
        click(dialogView(R.id.tv_ok));
        // Confirming the dialog switches the main screen to the message tab, whose list then holds
        // the one request.
        assertEquals(R.id.rb_main_message, ((RadioGroup) main.findViewById(R.id.rg_main_menu)).getCheckedRadioButtonId());
        RecyclerView requests = list(main.messageFragment);
        await(() -> requests.getAdapter().getItemCount() == 1);

        // A third user receives ME's request. That user's first request gives the id to agree to,
        // and agreeing must bring ME a prompt and one friend.
        String other = tokenOf("13700000003");
        call(me, "friend/add", "friendUsername", "13700000003");
        String id = data(call(other, "friend/requests", "page", "0", "size", "30")).getAsJsonObject()
                .getAsJsonObject("pageInfo").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        call(other, "friend/deal", "id", id, "agree", "true");
        awaitPrompt(R.id.dialog_prompt, "13700000003同意您的好友添加申请");
        RecyclerView friends = list(main.friendFragment);
        await(() -> friends.getAdapter().getItemCount() == 1);
    }

    @Test
    public void locationViewRequestsGoBothWays() throws Exception {
        befriend(ME, FRIEND);
        loginAs(ME);
        MainActivity main = startApp(MainActivity.class);
        String friend = tokenOf(FRIEND);
        main.showAskForFriendDialog(FRIEND);
        assertEquals("立即申请", text(R.id.tv_comfirm));
        click(dialogView(R.id.tv_comfirm));
        // Each poll takes FRIEND's queued pushes, so an await sees only what arrived since the
        // previous poll.
        await(() -> pushesTo(FRIEND).contains("TITLT_FRIEND_LOCATION_REQUEST"));

        call(friend, "location/request", "friendUsername", ME);
        awaitPrompt(R.id.tv_add_friend_result, "您的好友" + FRIEND + "请求查看您的位置");
        click(dialogView(R.id.tv_comfirm));
        // Confirming answers FRIEND with ME and flag 0, the agree value checked in the last test.
        await(() -> pushesTo(FRIEND).contains(ME + ",0"));

        // The accepted location answer must add exactly one entry to Constant.agreeList.
        int agreed = Constant.agreeList.size();
        call(friend, "location/deal", "friendUsername", ME, "state", "0");
        awaitPrompt(R.id.tv_prompt, "同意了您的位置查看申请");
        assertEquals(FRIEND, text(R.id.tv_name));
        assertEquals(agreed + 1, Constant.agreeList.size());
    }

    /** What the push stand-in would hand over to the user's app (it is taken from the queue). */
    private String pushesTo(String phone) {
        // Uses the push/poll endpoint without a token; an IOException becomes an AssertionError so
        // the method can be called inside await's lambda.
        try {
            return call(null, "push/poll", "alias", phone);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void emptyMessagesAreIgnoredAndOnlyZeroMeansAgree() throws Exception {
        loginAs(ME);
        startApp(MainActivity.class);
        // An empty message is dropped: no dialog appears at all.
        EventBus.getDefault().post(new AddFriendEvent("TITLE_ADD_FRIEND", ""));
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The flag after the comma decides: 1 gives the refusal text.
        EventBus.getDefault().post(new AddFriendEvent("TITLE_ACCEPT_FRIEND_REQUEST", FRIEND + ",1"));
        assertEquals(FRIEND + "拒绝您的好友添加申请", text(R.id.dialog_prompt));
        int agreed = Constant.agreeList.size();
        // "01" is not taken as agreement: the refusal shows, agreeList keeps its size, and the
        // dialog stays shown.
        EventBus.getDefault().post(new AddFriendEvent("TITLE_ACCEPT_FRIEND_LOCATION_REQUEST", FRIEND + ",01"));
        assertEquals("拒绝了您的位置查看申请", text(R.id.tv_prompt));
        assertEquals(agreed, Constant.agreeList.size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
