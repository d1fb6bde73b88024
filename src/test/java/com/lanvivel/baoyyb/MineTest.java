/*
 * Checks the mine tab of the main screen against the server: the logged-in phone and version
 * texts, the customer-service dialog that copies its number to the clipboard, and the privacy,
 * agreement, feedback and pay pages. Each page is checked by taking the view intent the app
 * started and reading its URL's body in openedPage.
 */
package com.lanvivel.baoyyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The mine tab: the account, customer service, and the server's pages. */
public class MineTest extends AppTest {
    /**
     * Searching the fragment's own view instead of the activity keeps the lookup inside the mine
     * tab.
     */
    private View mine(MainActivity main, int id) {
        return main.mineFragment.getView().findViewById(id);
    }

    /** The page the app opened last, as the server serves it. */
    private String openedPage() throws Exception {
        // Removes the intent from the shadow's queue, so each call reads one page and needs a
        // click before it.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The body is read by opening the intent's URL directly, which is what a browser given
        // this intent would load.
        try (InputStream in = new URL(page.getDataString()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void showsThePhoneAndVersionAndCopiesTheServiceNumber() throws Exception {
        loginAs(ME);
        MainActivity main = startApp(MainActivity.class);
        assertEquals(ME, ((TextView) mine(main, R.id.tv_phone)).getText().toString());
        assertEquals("版本：V1.0.0", ((TextView) mine(main, R.id.tv_appverion)).getText().toString());
        click(mine(main, R.id.kefu));
        assertEquals("专属客服：" + APPConfig.getQQ(), ((TextView) dialogView(R.id.tv_kefu)).getText().toString());
        // The clipboard's first item must equal the kefu_qq string resource, and a toast must
        // confirm the copy.
        click(dialogView(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(app.getString(R.string.kefu_qq), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyAgreementAndFeedbackOpenTheirPages() throws Exception {
        loginAs(ME);
        MainActivity main = startApp(MainActivity.class);
        // Drops the intents started while the app started, so openedPage reads the page each click
        // opens.
        shadowOf(app).clearNextStartedActivities();
        click(mine(main, R.id.yinsi));
        assertTrue(openedPage().contains("隐私政策"));
        click(mine(main, R.id.xieyi));
        assertTrue(openedPage().contains("用户协议"));
        click(mine(main, R.id.feedback));
        assertTrue(openedPage().contains("<textarea"));
        // Posts the form's field without a token, then checks it is the server's first stored
        // feedback.
        call(null, "page/feedback", "message", "地图打不开");
        assertEquals("地图打不开", server.getFeedback().get(0));
    }

    @Test
    public void thePaywallOpensThePayPageWhichStaysUnpaid() throws Exception {
        loginAs(ME);
        MainActivity main = startApp(MainActivity.class);
        shadowOf(app).clearNextStartedActivities();
        // On a toll account without vip, adding a friend opens the pay page; the last assertion
        // shows nothing was paid.
        main.addFriend(FRIEND);
        assertTrue(openedPage().contains("未支付"));
        assertTrue(APPConfig.isToll() && !APPConfig.isVip());
    }
}
