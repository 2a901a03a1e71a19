/*
 * Covers the launcher, registering and logging in, starting from whatever activity the manifest
 * names as launcher rather than a class picked by the test. launch prints the shown texts to the
 * test output. Register and login go through the real forms and are then checked at the server
 * with api calls; login state is checked through UserSessionManager and the "userrecord"
 * preferences, the same places that signIn fills.
 */
package com.welvira.splitexpensis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.welvira.splitexpensis.activities.Sample;
import com.welvira.splitexpensis.activities.WelcomeScreen;
import com.welvira.splitexpensis.utils.SlidingTabLayout;
import com.welvira.splitexpensis.utils.UserSessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The launcher, registering and logging in. */
public class WelcomeTest extends AppTest {

    /** Starts the manifest's launcher activity, prints what it shows (the README's start command). */
    static Activity launch() throws Exception {
        // The launcher is resolved by ACTION_MAIN with CATEGORY_LAUNCHER in the app's own package
        // and built with that same intent, as a device launch would.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context().getPackageName());
        String launcher = context().getPackageManager().resolveActivity(main, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
        System.out.println("== " + launcher + " shows:\n" + screen(activity));
        return activity;
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    @Test
    public void launcherOpensWithLoginAndRegisterTabs() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof WelcomeScreen);
        SlidingTabLayout tabs = activity.findViewById(R.id.slidingtabs);
        // Exactly two tabs, titled Login and Register in that order, with the login form showing.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Login", tabs.getTabAt(0).getText());
        assertEquals("Register", tabs.getTabAt(1).getText());
        assertTrue(screen(activity).contains("Log in"));
    }

    @Test
    public void registerPostsTheFormAndToastsTheAnswer() throws Exception {
        Activity activity = launch();
        type(activity, R.id.et_register_username, "Asha");
        type(activity, R.id.et_register_email, "asha@example.com");
        type(activity, R.id.et_register_password, "secret");
        type(activity, R.id.et_register_mobile, "555 1234");
        type(activity, R.id.et_register_location, "Pune");
        activity.findViewById(R.id.tv_register_submit).performClick();
        awaitToast("Registered Asha");
        // The new account is confirmed by logging in at the server and reading its username.
        assertEquals("Asha", api("login/", "email", "asha@example.com", "password", "secret")
                .getJSONArray("Data").getJSONObject(0).getString("username"));

        // Tapping again with the same fields must be refused, since the email is now registered.
        activity.findViewById(R.id.tv_register_submit).performClick();
        awaitToast("already registered");
    }

    @Test
    public void registerRefusesAnEmptyFieldAndSendsNothing() throws Exception {
        Activity activity = launch();
        type(activity, R.id.et_register_username, "Ravi");
        type(activity, R.id.et_register_email, "ravi@example.com");
        type(activity, R.id.et_register_password, "secret");
        type(activity, R.id.et_register_location, "Pune");
        // Only the mobile field is empty, so it alone must carry an error; the username's null
        // error shows filled fields stay unmarked.
        activity.findViewById(R.id.tv_register_submit).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.et_register_mobile)).getError());
        assertNull(((EditText) activity.findViewById(R.id.et_register_username)).getError());
        // The wait and idle let any request sent finish; no toast and a 401 login show none
        // reached the server.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("401", api("login/", "email", "ravi@example.com", "password", "secret").getString("StatusCode"));
    }

    @Test
    public void loginKeepsTheUserAndOpensHome() throws Exception {
        JSONObject user = newUser("Meera");
        Activity activity = launch();
        type(activity, R.id.et_login_email, user.getString("email"));
        type(activity, R.id.et_login_password, "pw");
        activity.findViewById(R.id.tv_login_submit).performClick();
        // Login is done once the welcome screen finishes; the session must then hold the user's id
        // and the userlogin flag.
        await(activity::isFinishing);
        assertEquals(user.getString("user_id"), new UserSessionManager(context()).getUserDetails().get("user_id"));
        assertTrue(context().getSharedPreferences("userrecord", Context.MODE_PRIVATE).getBoolean("userlogin", false));
        // No value stored in AndroidExamplePref may equal the password "pw".
        assertFalse("the password is not kept", context().getSharedPreferences("AndroidExamplePref", Context.MODE_PRIVATE)
                .getAll().containsValue("pw"));
        Activity home = follow(activity);
        assertTrue(home instanceof Sample);
        assertTrue(screen(home).contains("Meera"));
    }

    @Test
    public void wrongPasswordIsRefusedAndStays() throws Exception {
        JSONObject user = newUser("Kiran");
        Activity activity = launch();
        type(activity, R.id.et_login_email, user.getString("email"));
        type(activity, R.id.et_login_password, "nope");
        activity.findViewById(R.id.tv_login_submit).performClick();
        // A wrong password gives this toast, leaves the screen open and starts no other screen.
        awaitToast("Wrong email or password");
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedLoginGoesStraightHome() throws Exception {
        signIn("Dev");
        Activity activity = launch();
        // With a stored login, the launcher finishes during setup and starts Sample, with no
        // waiting on the server.
        assertTrue(activity.isFinishing());
        assertEquals(Sample.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
