/*
 * Fetches every payment recorded for one room and shows them in a vertical list, where each row
 * also carries the name of the user who paid. onCreate reads the room id from the intent extra and
 * the user id from the session, then calls getTotalPayments. That method builds the request from
 * the room id alone and queues a Volley GET. The response handler turns the "totalroompayments"
 * array into Room_TotalPaymentsPojo rows and attaches the adapter. Unlike the per-user payments
 * screen, no click callback is passed to the adapter.
 */
package com.welvira.splitexpensis.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.welvira.splitexpensis.adapters.Room_TotalPaymentsAdapter;
import com.welvira.splitexpensis.models.Room_TotalPaymentsPojo;
import com.welvira.splitexpensis.utils.UserSessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Room_TotalPayments extends AppCompatActivity {
    public String url;
    public static final String TAG = Room_TotalPayments.class.getSimpleName();
    JsonObjectRequest jsonObjectRequest;
    RequestQueue requestQueue;
    UserSessionManager userSessionManager;
    RecyclerView rv_room_totalpayments;
    List<Room_TotalPaymentsPojo> room_totalPaymentsPojos;
    RecyclerView.LayoutManager layoutmanager_roomTotalPayments;
    RecyclerView.Adapter totalpayments_adapter;
    String GET_KEY_USERID,GET_KEY_ROOMID;
    String roomid;
    DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    TextView tv;
    ImageView imageView;
    String itemname,itemprice,itemdate,itemimage,username;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_payments);

        rv_room_totalpayments = findViewById(R.id.rv_room_total_payments);
        room_totalPaymentsPojos = new ArrayList<>();
        layoutmanager_roomTotalPayments = new LinearLayoutManager(Room_TotalPayments.this);
        rv_room_totalpayments.setLayoutManager(layoutmanager_roomTotalPayments);
        rv_room_totalpayments.setHasFixedSize(true);

        roomid = getIntent().getStringExtra("roomid");
        // Appending "" makes the log print "null" instead of failing when the extra is missing.
        Log.d(TAG+"tagroomid",roomid+"");

        UserSessionManager manager = new UserSessionManager(Room_TotalPayments.this);
        HashMap<String, String> user = manager.getUserDetails();
        GET_KEY_USERID = user.get("user_id");
        Log.d(TAG,GET_KEY_USERID +"");

        getTotalPayments();

    }

    /**
     * Copies roomid into GET_KEY_ROOMID, so it must run after onCreate has read the intent extra.
     * Errors are only logged, and in that case no adapter is attached.
     */
    private void getTotalPayments() {

        userSessionManager = new UserSessionManager(Room_TotalPayments.this);
        HashMap<String, String> user = userSessionManager.getUserDetails();
        GET_KEY_USERID = user.get("user_id");

        GET_KEY_ROOMID = roomid;

        // Only the room id goes into the path, e.g. room "3" gives ".../totalpaymentsroom/3", so
        // every member's payments come back.
        url = "http://service.example/RestserviceAPI/totalpaymentsroom/"+GET_KEY_ROOMID;
        Log.d(TAG+"rtpurltag", url + "");
        Log.d(TAG+"Room_MyPayments_url", url + "");

        jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response", response.toString());
                gettotalpaymentsParseJSonResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
            }
        });
        requestQueue = Volley.newRequestQueue(Room_TotalPayments.this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Reads the "totalpayments" object and toasts its StatusText for any status. Only StatusCode
     * "200" leads to reading the array. Each element must have five string fields including
     * "username". A missing field throws and stops the loop, keeping the rows added before it.
     */
    private void gettotalpaymentsParseJSonResponse(JSONObject response) {

        Log.d(TAG+"response", response + "");

        try {
            JSONObject jsonObject1 = response.getJSONObject("totalpayments");
            String status = jsonObject1.getString("StatusCode");
            String statustext = jsonObject1.getString("StatusText");
            Toast.makeText(Room_TotalPayments.this, statustext, Toast.LENGTH_SHORT).show();
            if(status.equals("200")) {

                JSONArray roomsdata = jsonObject1.getJSONArray("totalroompayments");
                for (int i = 0; i < roomsdata.length(); i++)
                {
                    JSONObject jsonObject = roomsdata.getJSONObject(i);
                    itemname = jsonObject.getString("ritemname");
                    itemprice = jsonObject.getString("riprice");
                    itemdate = jsonObject.getString("ridate");
                    itemimage = jsonObject.getString("rimage");
                    username = jsonObject.getString("username");


                    Room_TotalPaymentsPojo room_totalPaymentsPojo = new Room_TotalPaymentsPojo();

                    room_totalPaymentsPojo.setROOM_ITEMDATE(itemdate);
                    room_totalPaymentsPojo.setROOM_ITEMIMAGE(itemimage);
                    room_totalPaymentsPojo.setROOM_USERNAME(username);
                    room_totalPaymentsPojo.setROOM_ITEMPRICE(itemprice);
                    room_totalPaymentsPojo.setROOM_ITEMNAME(itemname);

                    // Rows accumulate in the same list and are never cleared between responses.
                    room_totalPaymentsPojos.add(room_totalPaymentsPojo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the try block, so the list is shown even when the status is not "200" (empty)
        // or parsing stopped early (partial).
        totalpayments_adapter = new Room_TotalPaymentsAdapter(room_totalPaymentsPojos,getApplicationContext());
        rv_room_totalpayments.setAdapter(totalpayments_adapter);
    }


}
