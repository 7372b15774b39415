/*
 * Base class for Robolectric tests that drive the app's screens against a local QuotaServer. The
 * server is started once per test class. Helpers run the main looper until a condition holds,
 * check that OkGo's client has no calls left, cut the network for one action, read visible texts
 * and click. The setup methods post forms straight to the server's setup endpoints and write the
 * preference keys that a logged-in user has. Every click idles the main looper, and so does the
 * @After hook, so the debounce flag is always reset before the next click.
 */
package com.prinoria.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.prinoria.quota.utils.SpUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.QuotaServer;

/** Base of the app's tests: the stand-in server runs on the port that http.proxyPort names. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The server port comes from the stub.port system property and defaults to 18080; the setup
     * requests in post use the same value.
     */
    private static final int PORT = Integer.getInteger("stub.port", 18080);

    @BeforeClass
    public static void startServer() {
        QuotaServer.start(PORT);
    }

    /** ButterKnife drops clicks until the main looper runs again, also across tests: let it run. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is measured in real time, while idleFor advances the looper's own clock.
        // Each round lets 100 ms of posted and delayed tasks run, then sleeps 10 ms so the network
        // threads get real time to answer.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** No request of the app is queued or waiting for its answer. */
    public static boolean httpIdle() {
        okhttp3.Dispatcher calls = OkGo.getOkHttpClient().dispatcher();
        // Calls that have finished may still have callbacks posted to the main looper, which is
        // why offline idles the looper after this returns true.
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }

    /** Runs the action with the server out of reach (the proxy on a closed port) until its requests failed and their callbacks ran. */
    public static void offline(Runnable action) {
        String port = System.getProperty("http.proxyPort");
        // Pooled connections to the server would be reused without going through the proxy, so
        // they are dropped before the proxy port changes.
        OkGo.getOkHttpClient().connectionPool().evictAll();
        // With the proxy on port 1, where nothing listens, every new request fails. The failure
        // callbacks run before the property is put back.
        System.setProperty("http.proxyPort", "1");
        try {
            action.run();
            waitFor(AppTest::httpIdle);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The port is restored in a finally block, so it is reset even when the action or the
            // wait throws.
            System.setProperty("http.proxyPort", port);
        }
    }

    /** The texts that a view tree shows, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The walk is depth-first in layout order. An EditText is a TextView, so its typed content
        // counts, and empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks, then runs the main looper so that ButterKnife's debouncing (a static flag, set again by a
     * task posted to the looper) lets the next click through, in this test or the next.
     */
    public static void click(View view) {
        // The looper is idled straight after the click, so listeners that post work have already
        // run when this returns.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Checks the latest dialog's question and confirms it. */
    public static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the first visible text under text_message is compared. The dialog must have a
        // text_message view and a btn_sure button.
        assertEquals(question, visibleTexts(dialog.findViewById(R.id.text_message)).get(0));
        click(dialog.findViewById(R.id.btn_sure));
    }

    /** The next screen the activity started, checked to be of that class. */
    public static Intent started(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns from the queue, so each call checks
        // the next screen in order. If nothing was started, the intent is null and the test
        // errors.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // Setup through the stand-in server, for what a test does not test.

    /** Posts a form (name, value, ...) straight to the stand-in server and returns its JSON answer. */
    public static JsonObject post(String name, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        // The form is read as name and value pairs. An odd-length array throws
        // ArrayIndexOutOfBoundsException on its last name.
        for (int k = 0; k < form.length; k += 2) {
            body.add(form[k], form[k + 1]);
        }
        Request request = new Request.Builder().post(body.build())
                .url("http://127.0.0.1:" + PORT + "/setup/" + name).build();
        // A separate OkHttpClient runs the call synchronously, so setup calls never appear in the
        // OkGo dispatcher that httpIdle counts.
        try (Response answer = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(answer.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static String phone() {
        // Gives 13 followed by the last nine digits of nanoTime, zero-padded: for example
        // 123456789 becomes 13123456789. This gives each test a fresh 11-digit phone.
        return String.format("13%09d", System.nanoTime() % 1_000_000_000L);
    }

    /** Registers a user with the name (linkman) and a company, stores the keys LoginActivity stores; the id. */
    public static String signIn(String linkman) {
        String phone = phone();
        // Registration needs the verification code the server issued for this phone, so the
        // verification call comes first.
        String num = post("phoneuser_verificationPhone", "userInfo.phone", phone).get("num").getAsString();
        String id = post("user_registerUsers", "userInfo.username", "u" + phone, "userInfo.password", "pw123456",
                "userInfo.phone", phone, "verificialCode", num).get("userid").getAsString();
        post("user_uploadImage", "userInfo.userid", id, "userInfo.linkman", linkman, "userInfo.company", "建工一局");
        // These keys are written to preferences as name and value pairs. MainScreenTest shows that
        // checks values 0 and 3 hold taps back, while with this 1 a tap opens the project.
        String[] keys = {"userid", id, "username", "u" + phone, "password", "pw123456", "truename", linkman,
                "company", "建工一局", "usertype", "0", "checks", "1"};
        for (int k = 0; k < keys.length; k += 2) {
            SpUtils.setSp(RuntimeEnvironment.getApplication(), keys[k], keys[k + 1]);
        }
        return id;
    }
}
