package com.welvira.splitexpensis;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;
import com.welvira.splitexpensis.utils.UserSessionManager;

import java.net.HttpURLConnection;
import java.net.ResponseCache;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;

/** What the tests share: the server stand-in, reached through the JVM's proxy setting, and waiting for it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String PHOTO = "src/main/res/drawable/error_image.png";
    static HttpServer server;
    static int users;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void dropPicassoCache() {
        ResponseCache.setDefault(null);
    }

    /** Lets each Volley answer still on its way land in this test, not in the next one's start. */
    @After
    public void letAnswersLand() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < deadline; quiet = volleyWaits() ? quiet + 1 : 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean volleyWaits() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher)
                .allMatch(t -> t.getState() == Thread.State.WAITING);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** One call to the stand-in, a form post when it has params; the object under the answer's key. */
    static JSONObject api(String call, String... params) throws Exception {
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/RestserviceAPI/" + call);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (params.length > 0) {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.toString().getBytes(UTF_8));
        }
        JSONObject answer = new JSONObject(new String(connection.getInputStream().readAllBytes(), UTF_8));
        return answer.getJSONObject(answer.keys().next());
    }

    /** A new user, registered and logged in at the stand-in: its user_id, username, email, ... */
    static JSONObject newUser(String name) throws Exception {
        String email = name.toLowerCase() + (++users) + "@example.com";
        api("register/", "username", name, "email", email, "password", "pw", "mobile", "555 0" + users, "location", "Pune");
        return api("login/", "email", email, "password", "pw").getJSONArray("Data").getJSONObject(0);
    }

    /** A new user whose login the app keeps, as the Login page leaves it. */
    static String signIn(String name) throws Exception {
        JSONObject user = newUser(name);
        new UserSessionManager(context()).createUserLoginSession(user.getString("email"), user.getString("mobile"), "pw",
                user.getString("location"), "", user.getString("user_id"), name);
        context().getSharedPreferences("userrecord", Context.MODE_PRIVATE).edit().putBoolean("userlogin", true).commit();
        return user.getString("user_id");
    }

    /** Creates a room or tour ("room", "tour") at the stand-in; its code. */
    static String create(String kind, String name, String userId) throws Exception {
        JSONObject group = api("add" + kind + "/", kind + "name", name, "userid", userId).getJSONArray("Data").getJSONObject(0);
        return group.getString(kind.equals("room") ? "roomid" : "tourId");
    }

    static void join(String kind, String code, String userId) throws Exception {
        api("join" + kind + "/", "tourid", code, "userid", userId);
    }

    static void addItem(String kind, String code, String userId, String item, String price) throws Exception {
        String photo = Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(PHOTO)));
        api("add" + kind + "item/", kind + "id", code, "userid", userId, "itemname", item, "price", price,
                "date", "05-03-2026", "image", photo);
    }

    /** A room or tour of the signed-in user Uma and of Vikram, with her Fuel and Tolls and his Hotel; its code. */
    static String withItems(String kind, String name) throws Exception {
        String me = signIn("Uma");
        String other = newUser("Vikram").getString("user_id");
        String code = create(kind, name, me);
        join(kind, code, other);
        addItem(kind, code, me, "Fuel", "60.25");
        addItem(kind, code, me, "Tolls", "9.75");
        addItem(kind, code, other, "Hotel", "300");
        return code;
    }

    static <T extends Activity> T open(Class<T> screen, String key, String id) {
        return Robolectric.buildActivity(screen, new Intent(context(), screen).putExtra(key, id)).setup().get();
    }

    /** Starts the screen that the given one asked for, as Android would. */
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Runs the main looper, where Volley and Picasso deliver, until the condition holds (10 s at most). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    static void awaitToast(final String part) throws InterruptedException {
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(part));
    }

    static void awaitScreen(final Activity activity, final String part) throws InterruptedException {
        await(() -> screen(activity).contains(part));
    }

    /** The texts that the screen shows, one a line, an empty field's hint in brackets. */
    static String screen(Activity activity) {
        return screen(activity.getWindow().getDecorView());
    }

    static String screen(View view) {
        StringBuilder texts = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0 || text.getHint() != null) {
                texts.append(text.length() > 0 ? text.getText() : "[" + text.getHint() + "]").append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(screen(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
