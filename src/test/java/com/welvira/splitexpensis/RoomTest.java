/*
 * Covers a room's screens, opened from its row on the home list or the all-rooms list, on data
 * seeded straight at the API server. row waits until a list shows a text and then takes the list's
 * first child; action expands that row by tapping the room name, taps one action and follows the
 * screen it started. fillAndSave drives Room_additem's whole form, picker dialogs included, and
 * TourTest reuses row and fillAndSave for the tour screens.
 */
package com.welvira.splitexpensis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvira.splitexpensis.activities.RoomMembersSecond;
import com.welvira.splitexpensis.activities.Room_MyPayments;
import com.welvira.splitexpensis.activities.Room_TotalPayments;
import com.welvira.splitexpensis.activities.Room_additem;
import com.welvira.splitexpensis.activities.Sample;
import com.welvira.splitexpensis.activities.ViewAllRooms;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A room's screens, reached from its row, and the list of all rooms. */
public class RoomTest extends AppTest {

    /** The first row of a list once it shows the text. */
    static View row(Activity activity, int list, String text) throws Exception {
        // Waiting for the text first ensures the list has laid out its rows; the first child is
        // returned whichever row holds the text.
        awaitScreen(activity, text);
        return ((RecyclerView) activity.findViewById(list)).getChildAt(0);
    }

    /** Taps the room's name, which expands its row, then one of its actions; the screen that opens. */
    static Activity action(Activity activity, int list, String room, int action) throws Exception {
        // The action is checked hidden before the name tap and shown after, so this also tests
        // that the row expands.
        View row = row(activity, list, room);
        assertFalse(row.findViewById(action).isShown());
        row.findViewById(R.id.tv_room_name).performClick();
        assertTrue(row.findViewById(action).isShown());
        row.findViewById(action).performClick();
        return follow(activity);
    }

    static Activity fromHome(String room, int action) throws Exception {
        // A fresh home is built for each call, so a user holding the room must be signed in first.
        return action(Robolectric.buildActivity(Sample.class).setup().get(), R.id.rv_totalroomNamesRecyclerview, room, action);
    }

    /** Fills Room_additem's form (the date through its picker, the photo through the image picker) and saves. */
    static void fillAndSave(Room_additem screen, String name, String price, boolean withPhoto) {
        ((EditText) screen.findViewById(R.id.et_itemname)).setText(name);
        ((EditText) screen.findViewById(R.id.et_itemprice)).setText(price);
        screen.findViewById(R.id.tv_itemdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March and the saved date shows as
        // 09-03-2026; idle lets the picker's callback reach the form.
        picker.updateDate(2026, 2, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (withPhoto) {
            screen.findViewById(R.id.iv_itemimage).performClick();
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals("image/*", pick.getType());
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(PHOTO))));
        }
        // Submit is tapped even with an empty field or no photo, so the refusal tests use this
        // same helper.
        screen.findViewById(R.id.tv_additem_submit).performClick();
    }

    @Test
    public void viewAllRoomsListsThemAndEachRowCarriesItsRoom() throws Exception {
        String me = signIn("Lata");
        create("room", "Attic", me);
        String code = create("room", "Cellar", me);
        Sample home = Robolectric.buildActivity(Sample.class).setup().get();
        home.findViewById(R.id.tv_ViewAllMyRooms).performClick();
        Activity all = follow(home);
        assertTrue(all instanceof ViewAllRooms);
        awaitScreen(all, "Attic");
        RecyclerView list = all.findViewById(R.id.rv_viewallrooms);
        // The second row is taken by index, so rooms are expected in creation order: Attic, then
        // Cellar.
        View cellar = list.getChildAt(1);
        assertEquals("Cellar", ((TextView) cellar.findViewById(R.id.tv_room_name)).getText());
        cellar.findViewById(R.id.tv_room_name).performClick();
        cellar.findViewById(R.id.lay_totalpayments).performClick();
        // The intent that Total Payments starts must carry Cellar's code under "roomid".
        assertEquals(code, shadowOf(all).getNextStartedActivity().getStringExtra("roomid"));
    }

    @Test
    public void roomMembersListsEveryoneWhoJoined() throws Exception {
        String me = signIn("Mohan");
        String code = create("room", "Loft", me);
        join("room", code, newUser("Neel").getString("user_id"));
        Sample home = Robolectric.buildActivity(Sample.class).setup().get();
        // The row's icon, not its name, opens the members screen; the joiner and the owner must
        // both be listed.
        row(home, R.id.rv_totalroomNamesRecyclerview, "Loft").findViewById(R.id.iv_room_icon).performClick();
        Activity members = follow(home);
        assertTrue(members instanceof RoomMembersSecond);
        awaitScreen(members, "Neel");
        assertTrue(screen(members).contains("Mohan"));
    }

    @Test
    public void addItemWithAPhotoThenItShowsInMyPayments() throws Exception {
        String me = signIn("Omkar");
        String code = create("room", "Studio", me);
        Room_additem screen = (Room_additem) fromHome("Studio", R.id.lay_additem);
        fillAndSave(screen, "Milk", "42.50", true);
        awaitToast("Item Milk added");
        // Saving finishes the form; the item is then checked on a My Payments screen opened
        // directly with the room's code.
        assertTrue(screen.isFinishing());
        Activity mine = open(Room_MyPayments.class, "roomid", code);
        awaitScreen(mine, "Milk");
        assertTrue(screen(mine).contains("42.50") && screen(mine).contains("09-03-2026"));
    }

    @Test
    public void addItemRefusesAnEmptyFieldOrNoPhoto() throws Exception {
        String code = create("room", "Annex", signIn("Pia"));
        Room_additem screen = open(Room_additem.class, "roomid", code);
        fillAndSave(screen, "Bread", "10", false);
        // No photo chosen: refused with the pick_photo toast.
        assertEquals(screen.getString(R.string.pick_photo), ShadowToast.getTextOfLatestToast());
        fillAndSave(screen, "", "10", true);
        assertNotNull(((EditText) screen.findViewById(R.id.et_itemname)).getError());
        // After the empty-name try, a short wait and an idle give any request sent time to land;
        // the 404 from totalpaymentsroom shows no item reached the server.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertEquals("404", api("totalpaymentsroom/" + code).getString("StatusCode"));
    }

    @Test
    public void myPaymentsListsOnlyMyItemsAndOpensAnImage() throws Exception {
        // withItems signs Uma in and gives her Fuel and Tolls, Vikram Hotel, so Uma's list must
        // hold Fuel and not Hotel.
        withItems("room", "Dorm");
        Activity mine = fromHome("Dorm", R.id.lay_mypayments);
        assertTrue(mine instanceof Room_MyPayments);
        View fuel = row(mine, R.id.rv_getindivpayments, "Fuel");
        assertFalse(screen(mine).contains("Hotel"));
        fuel.findViewById(R.id.civ_item_mypayments).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.view_item_image));
    }

    @Test
    public void totalPaymentsListsEveryItemWithWhoPaid() throws Exception {
        withItems("room", "Cabin");
        Activity total = fromHome("Cabin", R.id.lay_totalpayments);
        assertTrue(total instanceof Room_TotalPayments);
        awaitScreen(total, "Hotel");
        String shown = screen(total);
        // screen() puts one text per line, so "Fuel\nUma" means the payer's name comes right after
        // the item.
        assertTrue(shown, shown.contains("Fuel\nUma") && shown.contains("Hotel\nVikram") && shown.contains("300"));
    }
}
