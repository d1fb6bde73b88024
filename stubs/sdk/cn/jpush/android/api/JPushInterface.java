// Stand-in for the JPush SDK (not served): polls the app's server for messages to the alias and broadcasts them to the app.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import org.json.JSONArray;
import org.json.JSONObject;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static volatile Context context;
    private static volatile String alias;
    private static Thread poller;

    /**
     * Only keeps the context here, whereas the JPush SDK's init starts its push service.
     */
    public static void init(Context ctx) {
        keep(ctx);
    }

    public static void setAlias(Context ctx, int sequence, String newAlias) {
        keep(ctx);
        synchronized (JPushInterface.class) {
            alias = newAlias;
            if (newAlias != null && poller == null) {
                // Messages come from polling the app's own server every 500 ms while an alias is
                // set, not from the JPush service. The poller thread ends once the alias is
                // deleted.
                poller = new Thread(JPushInterface::poll, "jpush-poller");
                poller.setDaemon(true);
                poller.start();
            }
        }
    }

    public static void deleteAlias(Context ctx, int sequence) {
        keep(ctx);
        synchronized (JPushInterface.class) {
            alias = null;
        }
    }

    private static void keep(Context ctx) {
        if (ctx == null) return;
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    private static void poll() {
        while (true) {
            String current;
            synchronized (JPushInterface.class) {
                current = alias;
                if (current == null) {
                    poller = null;
                    return;
                }
            }
            Context ctx = context;
            if (ctx != null) {
                try {
                    fetch(ctx, current);
                } catch (Exception e) {
                    // server unreachable or bad answer: try again next round
                }
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                synchronized (JPushInterface.class) {
                    poller = null;
                }
                return;
            }
        }
    }

    private static void fetch(Context ctx, String current) throws Exception {
        int id = ctx.getResources().getIdentifier("base_url", "string", ctx.getPackageName());
        String base = ctx.getString(id);
        URL url = new URL(base + "push/poll?alias=" + URLEncoder.encode(current, "UTF-8"));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(2000);
        conn.setReadTimeout(2000);
        String body;
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return;
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                body = out.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
        JSONObject json = new JSONObject(body);
        if (json.optInt("code") != 200) return;
        JSONArray data = json.optJSONArray("data");
        if (data == null) return;
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null) continue;
            Intent intent = new Intent(ACTION_MESSAGE_RECEIVED).setPackage(ctx.getPackageName());
            intent.putExtra(EXTRA_TITLE, item.optString("title"));
            intent.putExtra(EXTRA_MESSAGE, item.optString("message"));
            main.post(() -> {
                Context latest = context;
                (latest != null ? latest : ctx).sendBroadcast(intent);
            });
        }
    }
}
