package com.lanvivel.baoyyb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvivel.baoyyb.net.RetrofitClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stub server, started afresh for each test on the
 * port of the app's base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String ME = "13800000001";
    protected static final String FRIEND = "13900000002";
    protected Application app;
    protected StubServer server;
    private final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        server = new StubServer(Uri.parse(app.getString(R.string.base_url)).getPort());
        server.start();
    }

    @After
    public void stopServer() {
        // closing the screens takes them off EventBus, which outlives the test
        for (int i = launched.size() - 1; i >= 0; i--) launched.get(i).close();
        JPushInterface.deleteAlias(app, 2);
        server.stop();
    }

    /** Idles the main looper until the condition holds: the server's answers come on OkHttp's threads. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Logs in through the app's own client and saves the user, as the login screen does. */
    protected static void loginAs(String phone) throws IOException {
        APPConfig.saveUser(RetrofitClient.api().login(phone).execute().body().getData());
    }

    /** The launcher, then the screen it opens. */
    protected <T extends Activity> T startApp(Class<T> expected) {
        launch(com.lanvivel.baoyyb.ui.activity.login.StartActivity.class, null);
        return follow(expected);
    }

    /** Builds the activity the app last started, which must be of the given class. */
    protected <T extends Activity> T follow(Class<T> expected) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return launch(expected, next);
    }

    /** Starts a screen with the intent, closed after the test. */
    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        launched.add(controller);
        return controller.setup().get();
    }

    /** Recreates the screen launched last, as a rotation does, and returns the new instance. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreateLast() {
        return (T) launched.get(launched.size() - 1).recreate().get();
    }

    /** Taps a view and lets its handlers run (ButterKnife's listeners take one tap until the looper idles). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the dialog shown last. */
    protected static View dialogView(int id) {
        return ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Another user's call at the stub server; returns the whole answer. */
    protected String call(String token, String path, String... params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.base_url) + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Logs another user in at the server and returns its token. */
    protected String tokenOf(String phone) throws IOException {
        return data(call(null, "user/login", "phone", phone)).getAsJsonObject().get("token").getAsString();
    }

    /** a asks b, b agrees: friends at the server, the news of it already taken. */
    protected void befriend(String a, String b) throws IOException {
        String tokenA = tokenOf(a);
        String tokenB = tokenOf(b);
        call(tokenA, "friend/add", "friendUsername", b);
        String id = data(call(tokenB, "friend/requests", "page", "0", "size", "30")).getAsJsonObject()
                .getAsJsonObject("pageInfo").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        call(tokenB, "friend/deal", "id", id, "agree", "true");
        call(null, "push/poll", "alias", a);
        call(null, "push/poll", "alias", b);
    }

    /** The list of a tab's fragment. */
    protected static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerview);
    }

    protected static JsonElement data(String answer) {
        JsonObject json = new JsonParser().parse(answer).getAsJsonObject();
        assertEquals(answer, 200, json.get("code").getAsInt());
        return json.get("data");
    }
}
