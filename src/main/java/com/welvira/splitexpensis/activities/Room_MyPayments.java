/*
 * Fetches the signed-in user's payments for one room from a REST service and shows them as a
 * vertical list, with each item's image openable in a dialog. onCreate reads the user from the
 * session and the room id from the launching intent, then calls getMyPayments, which queues a
 * Volley GET. Its response handler parses the JSON into RoomMyPaymentsPojo rows and only then
 * attaches the adapter. The activity hands itself to the adapter as its ImageSelection, so image
 * taps come back through onItemClick to showImage.
 */
package com.welvira.splitexpensis.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.welvira.splitexpensis.R;
import com.welvira.splitexpensis.adapters.ImageSelection;
import com.welvira.splitexpensis.adapters.Room_MyPaymentsAdapter;
import com.welvira.splitexpensis.models.RoomMyPaymentsPojo;
import com.welvira.splitexpensis.utils.UserSessionManager;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Room_MyPayments extends AppCompatActivity implements ImageSelection{

    String url;
    public static final String TAG = Room_MyPayments.class.getSimpleName();
    JsonObjectRequest jsonObjectRequest;
    RequestQueue requestQueue;
    UserSessionManager userSessionManager;
    RecyclerView recyclerView_mypayments;
    List<RoomMyPaymentsPojo> roomMyPaymentsPojos;
    RecyclerView.LayoutManager layoutManager_recyclerView_mypayments;
    RecyclerView.Adapter room_mypaymentsadapter;
    String GET_KEY_USERID, GET_KEY_ROOMID, GET_KEY_USERNAME;
    String roomid;
    DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    TextView tv_setdate;
    ImageView btn_datepicker, prof_pic;
    private ImageSelection selection;
    String itemname, itemprice, itemdate, itemimage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_payments);
        // The adapter receives this reference and calls onItemClick on it when an item's image is
        // tapped.
        selection = this;
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        recyclerView_mypayments = findViewById(R.id.rv_getindivpayments);
        roomMyPaymentsPojos = new ArrayList<>();
        layoutManager_recyclerView_mypayments = new LinearLayoutManager(Room_MyPayments.this);
        recyclerView_mypayments.setLayoutManager(layoutManager_recyclerView_mypayments);
        // Fixed size lets the RecyclerView skip re-measuring itself when rows change.
        recyclerView_mypayments.setHasFixedSize(true);
        prof_pic = findViewById(R.id.iv_profileimg);


        UserSessionManager userSessionManager = new UserSessionManager(this);
        HashMap<String, String> user = userSessionManager.getUserDetails();
        GET_KEY_USERID = user.get("user_id");
        GET_KEY_USERNAME = user.get("username");
        Sample.GETUSERIMAGE = user.get("userimage");
        // A stored image value of five characters or fewer, including an empty one, is not loaded,
        // and the layout's default image stays in prof_pic.
        if (Sample.GETUSERIMAGE.length()>5)
        {
            // The error drawable serves both as the placeholder while loading and as the fallback
            // if the load fails.
            Picasso.with(this).load(Sample.GETUSERIMAGE).error(R.drawable.error_image).placeholder(R.drawable.error_image).into(prof_pic);
        }
        // If the caller did not pass a "roomid" extra this is null, and string concatenation later
        // puts the text "null" into the request path.
        roomid = getIntent().getStringExtra("roomid");
        Log.d(TAG, "roomid" + roomid);
        // Must be set before getMyPayments runs below, because the request URL is built from it.
        GET_KEY_ROOMID = roomid;



        tv_setdate = findViewById(R.id.tv_setdate);
        btn_datepicker = findViewById(R.id.btn_datepicker);
        getMyPayments();
    }


    /**
     * Re-reads the user id from the session and issues a GET with no body. Volley delivers the
     * result on the main thread to the parser. On a network or HTTP error the handler only logs
     * it, so no adapter is ever set and the list stays blank.
     */
    private void getMyPayments() {
        userSessionManager = new UserSessionManager(Room_MyPayments.this);
        HashMap<String, String> user = userSessionManager.getUserDetails();
        GET_KEY_USERID = user.get("user_id");

        // The path ends with user id then room id, e.g. user "7" and room "3" give
        // ".../mypaymentsRoom/7/3".
        final String Room_MyPayments_url = "http://service.example/RestserviceAPI/mypaymentsRoom/" + GET_KEY_USERID + "/" + GET_KEY_ROOMID;
        Log.d(TAG, Room_MyPayments_url + "");

        jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Room_MyPayments_url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response", response.toString());
                getroommypaymentsParseJSonResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
            }
        });
        requestQueue = Volley.newRequestQueue(Room_MyPayments.this);
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Expects a "mypaymentsRoom" object. Its StatusText is toasted whatever the status, and only
     * StatusCode "200" leads to reading the "Roomsdata" array. Each element's four string fields
     * become one row. A JSONException ends parsing at that point, but rows already added are kept.
     */
    private void getroommypaymentsParseJSonResponse(JSONObject response) {

        Log.d(TAG, response + "");


        try {
            JSONObject rpresponse = response.getJSONObject("mypaymentsRoom");
            String status = rpresponse.getString("StatusCode");
            String statustext = rpresponse.getString("StatusText");
            // These fields are required; a missing one aborts parsing
            rpresponse.getString("Perperson");
            rpresponse.getString("totalroomcost");
            rpresponse.getString("totalmembers");
            Toast.makeText(Room_MyPayments.this, statustext, Toast.LENGTH_SHORT).show();
            if(status.equals("200")) {

                JSONArray roomsdata = rpresponse.getJSONArray("Roomsdata");
                for (int i = 0; i < roomsdata.length(); i++) {
                    JSONObject jsonObject = roomsdata.getJSONObject(i);
                    itemname = jsonObject.getString("ritemname");
                    itemprice = jsonObject.getString("riprice");
                    itemdate = jsonObject.getString("ridate");
                    itemimage = jsonObject.getString("rimage");
                    // The item fields are overwritten on each pass and keep the last row's values
                    // after the loop.
                    RoomMyPaymentsPojo roomMyPaymentsPojo = new RoomMyPaymentsPojo();

                    roomMyPaymentsPojo.setRoomIndivi_itemname(itemname);
                    roomMyPaymentsPojo.setRoomIndivi_date(itemdate);
                    roomMyPaymentsPojo.setRoomIndivi_itemprice(itemprice);
                    roomMyPaymentsPojo.setRoomIndivi_itemimage(itemimage);

                    // The list is never cleared, so parsing another response would append to the
                    // existing rows.
                    roomMyPaymentsPojos.add(roomMyPaymentsPojo);
               }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is built after the try block, so it is attached after a success, a non-200
        // status (empty list) or a parse error (partial list).
        room_mypaymentsadapter = new Room_MyPaymentsAdapter(roomMyPaymentsPojos, getApplicationContext(), selection);
        recyclerView_mypayments.setAdapter(room_mypaymentsadapter);

    }

    @Override
    public void onItemClick(String image) {
        // The image string is the row's "rimage" value as supplied by the adapter.
        showImage(image);

    }

    /**
     * Inflates the dialog view with no parent, starts an asynchronous Picasso load into its
     * ImageView, then builds and shows the dialog. The image may appear after the dialog is
     * already visible.
     */
    private void showImage(String imageurl) {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(Room_MyPayments.this);
        View mView = getLayoutInflater().inflate(R.layout.fragment_itemimageview, null);
        ImageView viewitemimage = mView.findViewById(R.id.view_item_image);

        Picasso.with(getApplicationContext()).load(imageurl).error(R.drawable.error_image).placeholder(R.drawable.error_image).into(viewitemimage);

        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();
        dialog.show();

    }
}
