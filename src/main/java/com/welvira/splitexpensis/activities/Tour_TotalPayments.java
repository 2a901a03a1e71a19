/*
 * Shows the payments recorded for one tour as a vertical list. onCreate prepares the RecyclerView
 * and the shared list and reads the tour id from the launching intent. getTotalPayments then
 * queues a Volley GET, and its success callback passes the JSON to
 * gettotalpaymentsParseJSonResponse, which fills room_totalPaymentsPojos and attaches a new
 * adapter. Network errors are only logged, so on that path no adapter is ever set.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tour_TotalPayments extends AppCompatActivity {

    private SimpleDateFormat dateFormatter;
    DatePickerDialog fromDatePickerDialog;
    public static final String TAG = Tour_TotalPayments.class.getSimpleName();
    UserSessionManager userSessionManager;
    RecyclerView.Adapter totalpayments_adapter;
    RecyclerView.LayoutManager layoutmanager_tourTotalPayments;

    /**
     * Scratch fields overwritten for each array element during parsing; after a parse they hold
     * the last row's values.
     */
    String itemname, itemimage, itemprice, itemdate, username;
    List<Room_TotalPaymentsPojo> room_totalPaymentsPojos;
    RequestQueue requestQueue;
    JsonObjectRequest jsonObjectRequest;
    String GET_KEY_USERID,tourid;
    String GET_KEY_TOURID;
    public String url;
    TextView tv;
    ImageView imageView;

    RecyclerView rv_tour_totalpayments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour__total_payments);

        rv_tour_totalpayments = findViewById(R.id.rv_tour_total_payments);
        // Created before getTotalPayments runs, so the response callback always has a list to
        // append to.
        room_totalPaymentsPojos = new ArrayList<>();
        layoutmanager_tourTotalPayments = new LinearLayoutManager(Tour_TotalPayments.this);
        rv_tour_totalpayments.setLayoutManager(layoutmanager_tourTotalPayments);
        rv_tour_totalpayments.setHasFixedSize(true);
        tourid = getIntent().getStringExtra("tourid");

        UserSessionManager userSessionManager = new UserSessionManager(this);
        GET_KEY_USERID = userSessionManager.getUserDetails().get("user_id");
        Log.d(TAG,""+GET_KEY_USERID);
        getTotalPayments();

    }

    /**
     * Reads the user id and tour id again itself, so the URL does not depend on what onCreate
     * stored. The request is asynchronous: this returns at once and parsing happens later in
     * Volley's listener on the main thread.
     */
    private void getTotalPayments() {
        userSessionManager = new UserSessionManager(this);
        GET_KEY_USERID = userSessionManager.getUserDetails().get("user_id");
        tourid = getIntent().getStringExtra("tourid");

        Log.d(TAG, "tagroomid" + tourid);
        GET_KEY_TOURID = tourid;
        // The tour id is the last path segment, e.g. id 17 gives .../totalpaymentsTour/17; by Java
        // string concatenation a null extra becomes the text null.
        url = "http://expenses-api.example/RestserviceAPI/totalpaymentsTour/" + GET_KEY_TOURID;
        Log.d(TAG, "" + url);
        jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("Response", response.toString());
                gettotalpaymentsParseJSonResponse(response);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Only logged: the list keeps whatever it held and no adapter is attached on this
                // path.
                Log.d("Error.Response", error.toString());
            }
        });

        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Expects {"totalpaymentsTour": {StatusCode, StatusText, totaltourpayments: [...]}}. The
     * StatusText toast appears for any status, before the status check.
     */
    private void gettotalpaymentsParseJSonResponse(JSONObject response) {
        Log.d(TAG, "" + response);
        try {
            JSONObject obj = response.getJSONObject("totalpaymentsTour");
            String status = obj.getString("StatusCode");
            String statustext = obj.getString("StatusText");
            Toast.makeText(Tour_TotalPayments.this, statustext, Toast.LENGTH_SHORT).show();
            // Compared as text; org.json's getString turns a numeric 200 into "200" as well, so
            // either form matches.
            if (status.equals("200")) {
                JSONArray array = obj.getJSONArray("totaltourpayments");
                // Each element becomes one row, mapping titem_name to name, ti_price to price,
                // ti_date to date, ti_image to image and username to username.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    itemname = jsonObject.getString("titem_name");
                    itemprice = jsonObject.getString("ti_price");
                    itemdate = jsonObject.getString("ti_date");
                    itemimage = jsonObject.getString("ti_image");
                    username = jsonObject.getString("username");
                    Room_TotalPaymentsPojo room_totalPaymentsPojo = new Room_TotalPaymentsPojo();
                    room_totalPaymentsPojo.setROOM_ITEMDATE(itemdate);
                    room_totalPaymentsPojo.setROOM_ITEMIMAGE(itemimage);
                    room_totalPaymentsPojo.setROOM_USERNAME(username);
                    room_totalPaymentsPojo.setROOM_ITEMPRICE(itemprice);
                    room_totalPaymentsPojo.setROOM_ITEMNAME(itemname);
                    room_totalPaymentsPojos.add(room_totalPaymentsPojo);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether or not parsing succeeded, so an empty or partial list still gets an
        // adapter.
        totalpayments_adapter = new Room_TotalPaymentsAdapter(room_totalPaymentsPojos, getApplicationContext());
        rv_tour_totalpayments.setAdapter(totalpayments_adapter);

    }
}
