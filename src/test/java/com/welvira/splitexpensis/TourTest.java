/*
 * Repeats the room checks for a tour's screens, which are opened from a tour row on the home
 * screen. Tour rows take no expanding tap here: fromHome clicks the action straight on the first
 * row. The add-item test reuses RoomTest.fillAndSave, as Tour_AddItem shares Room_additem's form,
 * and data comes from withItems.
 */
package com.welvira.splitexpensis;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.welvira.splitexpensis.activities.Sample;
import com.welvira.splitexpensis.activities.Tour_AddItem;
import com.welvira.splitexpensis.activities.Tour_MyPayments;
import com.welvira.splitexpensis.activities.Tour_TotalPayments;
import com.welvira.splitexpensis.activities.Tour_members_details;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A tour's screens, reached from its row on the home screen. */
public class TourTest extends AppTest {

    static Activity fromHome(String tour, int action) throws Exception {
        Sample home = Robolectric.buildActivity(Sample.class).setup().get();
        // Unlike RoomTest.action, there is no tap on the name first; the action is clicked on the
        // first tour row as soon as it shows.
        RoomTest.row(home, R.id.rv_total_tournamesRecyclerview, tour).findViewById(action).performClick();
        return follow(home);
    }

    @Test
    public void membersShowWhatEachHasPaid() throws Exception {
        withItems("tour", "Hampi");
        Activity members = fromHome("Hampi", R.id.iv_tour_icon);
        assertTrue(members instanceof Tour_members_details);
        awaitScreen(members, "Vikram");
        String shown = screen(members);
        // Uma paid 60.25 + 9.75 = 70.00 and Vikram 300.00; the totals show with two decimals.
        assertTrue(shown, shown.contains("Uma\n70.00") && shown.contains("Vikram\n300.00"));
    }

    @Test
    public void addItemPostsItForTheTour() throws Exception {
        String code = create("tour", "Ooty", signIn("Waman"));
        Tour_AddItem screen = (Tour_AddItem) fromHome("Ooty", R.id.lay_tour_additem);
        // An empty price stops the save with an error on the price field; the same screen is then
        // refilled with 15.
        RoomTest.fillAndSave(screen, "Tea", "", true);
        assertNotNull(((EditText) screen.findViewById(R.id.et_itemprice)).getError());
        RoomTest.fillAndSave(screen, "Tea", "15", true);
        // The toast names the tour as well as the item.
        awaitToast("Item Tea added to Ooty");
        assertTrue(screen.isFinishing());
        awaitScreen(open(Tour_MyPayments.class, "tourid", code), "Tea");
    }

    @Test
    public void myPaymentsListsOnlyMyItemsAndOpensAnImage() throws Exception {
        withItems("tour", "Coorg");
        Activity mine = fromHome("Coorg", R.id.lay_tour_mypayments);
        assertTrue(mine instanceof Tour_MyPayments);
        View fuel = RoomTest.row(mine, R.id.rv_getindivpayments, "Fuel");
        // Both of Uma's items show, and Vikram's Hotel does not.
        assertTrue(screen(mine).contains("Tolls"));
        assertFalse(screen(mine).contains("Hotel"));
        fuel.findViewById(R.id.civ_item_mypayments).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.view_item_image));
    }

    @Test
    public void totalPaymentsListsEveryItemWithWhoPaid() throws Exception {
        withItems("tour", "Munnar");
        Activity total = fromHome("Munnar", R.id.lay_tour_totalpayments);
        assertTrue(total instanceof Tour_TotalPayments);
        awaitScreen(total, "Hotel");
        String shown = screen(total);
        assertTrue(shown, shown.contains("Fuel\nUma") && shown.contains("Hotel\nVikram") && shown.contains("300"));
    }
}
