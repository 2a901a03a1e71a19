/*
 * Drives the home activity, Sample, under Robolectric against the local API server that AppTest
 * starts, after seeding users, rooms and tours straight through AppTest's api calls. Each test
 * signs a user in before building the screen, so the saved session is there when the screen first
 * loads. Server answers are delivered on the main looper, so any check that depends on them goes
 * through awaitScreen or awaitToast rather than reading the screen at once. Checks that need no
 * answer, such as a field error or a drawer state, are read directly after the click.
 */
package com.welvira.splitexpensis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Layout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvira.splitexpensis.activities.Profile;
import com.welvira.splitexpensis.activities.Sample;
import com.welvira.splitexpensis.activities.WelcomeScreen;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The home screen: its lists, dialogs, drawer, log out and profile. */
public class HomeTest extends AppTest {

    /**
     * Runs Sample through create, start and resume with no extras, so it is visible when returned;
     * whatever it loads from the server still has to be awaited.
     */
    static Sample home() {
        return Robolectric.buildActivity(Sample.class).setup().get();
    }

    /** Opens a home dialog, types into its field and submits it. */
    static Dialog submit(Activity home, int opener, int field, String text, int submit) {
        // The dialog is taken as the latest one shown, so the opener must show a dialog on click,
        // or the field lookup runs on some other dialog. The dialog is returned so callers can
        // check a field's error or whether it is still showing.
        home.findViewById(opener).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(submit).performClick();
        return dialog;
    }

    /** Draws frames for 0.6 s as a device would: what moves a drawer. */
    static void drawFrames(Activity activity) {
        // Forty frames of 16 ms each advance the looper clock by 640 ms, drawing the decor view
        // into an offscreen 480x800 bitmap after each step.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * The room and tour are created at the server before home is built, so its first load must
     * already list them; the toolbar photo is expected to be the noimage_one resource.
     */
    @Test
    public void homeListsTheUsersRoomsAndTours() throws Exception {
        String me = signIn("Anil");
        create("room", "Flat 4B", me);
        create("tour", "Goa trip", me);
        Sample home = home();
        awaitScreen(home, "Goa trip");
        awaitScreen(home, "Flat 4B");
        assertTrue(screen(home).contains("Anil"));
        assertEquals(R.drawable.noimage_one,
                shadowOf(((ImageView) home.findViewById(R.id.toolbar_user_profile_photo)).getDrawable()).getCreatedFromResId());
        // This is checked only after both names showed up, so it cannot pass just because the list
        // had not loaded yet.
        assertFalse(screen(home).contains(home.getString(R.string.no_rooms)));
    }

    /**
     * Both messages are awaited because they appear only once the empty answers arrive.
     */
    @Test
    public void homeSaysSoWhenThereAreNoRoomsOrTours() throws Exception {
        signIn("Bela");
        Sample home = home();
        awaitScreen(home, home.getString(R.string.no_rooms));
        awaitScreen(home, home.getString(R.string.no_tours));
    }

    @Test
    public void createRoomPostsItAndHomeReloadsWithIt() throws Exception {
        signIn("Chitra");
        Sample home = home();
        submit(home, R.id.tv_homescreen_createroom, R.id.et_createroomname, "Hostel 12", R.id.tv_createroom_submit);
        // Read straight after the click, with no looper run in between, so a home that finished
        // before the server answered fails here.
        assertFalse("home reloads only once the server has answered", home.isFinishing());
        awaitToast("Room Hostel 12 created, code ");
        // After the toast, home has finished; follow starts the screen it asked for, which must
        // list the new room.
        assertTrue(home.isFinishing());
        awaitScreen(follow(home), "Hostel 12");
    }

    @Test
    public void createRoomRefusesAnEmptyName() throws Exception {
        signIn("Dinesh");
        Sample home = home();
        // An empty name is caught before anything is sent, so the error, the open dialog and the
        // unfinished home are checked with no waiting.
        Dialog dialog = submit(home, R.id.tv_homescreen_createroom, R.id.et_createroomname, "", R.id.tv_createroom_submit);
        assertEquals("Please Enter Room Name", ((EditText) dialog.findViewById(R.id.et_createroomname)).getError());
        assertTrue(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void createTourPostsItAndHomeReloadsWithIt() throws Exception {
        signIn("Esha");
        Sample home = home();
        submit(home, R.id.tv_homescreen_createtour, R.id.et_createtour_uniqueid, "Ladakh", R.id.tv_createtour_submit);
        assertFalse("home reloads only once the server has answered", home.isFinishing());
        awaitToast("Tour Ladakh created, code ");
        // follow would fail if home had started no screen after the answer.
        awaitScreen(follow(home), "Ladakh");
    }

    @Test
    public void joinRoomWithAnotherUsersCode() throws Exception {
        // The room belongs to a different user made with newUser, so the signed-in user is not
        // already a member and only the join can add it.
        String code = create("room", "Villa", newUser("Owner").getString("user_id"));
        signIn("Farah");
        Sample home = home();
        submit(home, R.id.iv_homescreen_joinroom, R.id.et_joinroom_uniqueid, code, R.id.tv_joinroom_submit);
        assertFalse("home reloads only once the server has answered", home.isFinishing());
        awaitToast("Joined room Villa");
        awaitScreen(follow(home), "Villa");
    }

    @Test
    public void joinRoomWithAnUnknownCodeIsRefused() throws Exception {
        signIn("Gopal");
        submit(home(), R.id.iv_homescreen_joinroom, R.id.et_joinroom_uniqueid, "NOSUCH", R.id.tv_joinroom_submit);
        // Only the refusal toast is awaited; the message echoes the code typed.
        awaitToast("No room with code NOSUCH");
    }

    @Test
    public void joinTourWithAnotherUsersCode() throws Exception {
        String code = create("tour", "Kerala", newUser("Guide").getString("user_id"));
        signIn("Hari");
        submit(home(), R.id.iv_homescreen_jointour, R.id.et_tourcode, code, R.id.tv_jointour_submit);
        awaitToast("Joined tour Kerala");
        // A freshly built home is checked here, so this proves the server now counts the user as a
        // member of the tour.
        awaitScreen(home(), "Kerala");
    }

    /**
     * NATIVE graphics mode gives real text measurement, so the line breaks below are those a
     * device would make.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeActionsShowWholeWordsOnANarrowScreen() throws Exception {
        signIn("Jaya");
        Sample home = home();
        int screen = home.getWindow().getDecorView().getWidth();
        for (int id : new int[] {R.id.tv_homescreen_createroom, R.id.iv_homescreen_joinroom,
                R.id.tv_homescreen_createtour, R.id.iv_homescreen_jointour}) {
            TextView action = home.findViewById(id);
            Layout words = action.getLayout();
            for (int line = 0; line < words.getLineCount(); line++) {
                int end = words.getLineEnd(line);
                assertTrue(action.getText() + " breaks a word",
                        end == action.length() || action.getText().charAt(end - 1) == ' ');
            }
            // The label's right edge must lie within the decor view's width.
            assertTrue(action.getText() + " runs off the screen", action.getRight() <= screen);
        }
    }

    @Test
    public void drawerOpensAndBackClosesIt() throws Exception {
        signIn("Ira");
        Sample home = home();
        DrawerLayout drawer = home.findViewById(R.id.lay_drawable);
        home.findViewById(R.id.btn_navi).performClick();
        drawFrames(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(screen(home).contains(home.getString(R.string.logout)));

        // Back must close the open drawer rather than finish home, hence the isFinishing check
        // after it.
        home.onBackPressed();
        drawFrames(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
    }

    @Test
    public void logoutForgetsTheLoginAndReturnsToWelcome() throws Exception {
        signIn("Jai");
        Sample home = home();
        home.findViewById(R.id.tv_logout).performClick();
        // Read with a default of true, so a missing key fails as well; logout must store false.
        assertFalse(home.getSharedPreferences("userrecord", Context.MODE_PRIVATE).getBoolean("userlogin", true));
        assertTrue(home.isFinishing());
        assertTrue(follow(home) instanceof WelcomeScreen);
    }

    @Test
    public void profileShowsTheLoggedInUser() throws Exception {
        signIn("Kavya");
        Sample home = home();
        // The refresh button opens Profile; the expected texts follow newUser's data: an
        // @example.com email, a mobile starting "555 0" and the location Pune.
        home.findViewById(R.id.btn_refresh).performClick();
        Activity profile = follow(home);
        assertTrue(profile instanceof Profile);
        String shown = screen(profile);
        assertTrue(shown, shown.contains("Kavya") && shown.contains("@example.com") && shown.contains("555 0") && shown.contains("Pune"));
    }
}
