/*
 * Fetches the user's payments for one tour with a single Volley GET whose path carries the
 * session's user id and the intent's tourid. It parses the mypaymentsTour answer into
 * RoomMyPaymentsPojo rows and then sets a new Tour_MyPaymentsAdapter on the list. The activity
 * passes itself as the adapter's ImageSelection, so a tapped item image comes back through
 * onItemClick and opens enlarged in a dialog.
 */
package com.welvira.splitexpensis.activities;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.welvira.splitexpensis.R;
import com.welvira.splitexpensis.adapters.ImageSelection;
import com.welvira.splitexpensis.adapters.Tour_MyPaymentsAdapter;
import com.welvira.splitexpensis.models.RoomMyPaymentsPojo;
import com.welvira.splitexpensis.utils.UserSessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's items in the tour passed under "tourid"; a tapped item image opens large.
 */
public class Tour_MyPayments extends AppCompatActivity implements ImageSelection {

    public static final String TAG = Tour_MyPayments.class.getSimpleName();
    RecyclerView recyclerView_mypayments;
    /**
     * Filled only by the parser and handed to the adapter once parsing ends.
     */
    List<RoomMyPaymentsPojo> tourMyPaymentsPojos;
    String GET_KEY_USERID, GET_KEY_TOURID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_payments);
        recyclerView_mypayments = findViewById(R.id.rv_getindivpayments);
        recyclerView_mypayments.setLayoutManager(new LinearLayoutManager(this));
        tourMyPaymentsPojos = new ArrayList<>();
        GET_KEY_USERID = new UserSessionManager(this).getUserDetails().get(UserSessionManager.KEY_USERID);
        GET_KEY_TOURID = getIntent().getStringExtra("tourid");

        // Both ids become path segments, so user 7 and tour T1 give .../mypaymentsTour/7/T1.
        String url = "http://expenses-api.example/RestserviceAPI/mypaymentsTour/" + GET_KEY_USERID + "/" + GET_KEY_TOURID;
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        gettourmypaymentsParseJSonResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request is only logged, so no adapter is ever set and the list
                        // stays blank.
                        Log.d("Error.Response", error.toString());
                    }
                }));
    }

    private void gettourmypaymentsParseJSonResponse(JSONObject response) {
        Log.d(TAG, response + "");
        try {
            JSONObject obj = response.getJSONObject("mypaymentsTour");
            // StatusText is toasted whatever the code, so the server's reason reaches the user
            // even when the request fails.
            Toast.makeText(this, obj.getString("StatusText"), Toast.LENGTH_SHORT).show();
            if (obj.getString("StatusCode").equals("200")) {
                JSONArray array = obj.getJSONArray("Toursdata");
                // Each tour item's titem_name, ti_price, ti_date and ti_image fields fill the
                // shared payments model that the room screens also use.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    RoomMyPaymentsPojo pojo = new RoomMyPaymentsPojo();
                    pojo.setRoomIndivi_itemname(jsonObject.getString("titem_name"));
                    pojo.setRoomIndivi_itemprice(jsonObject.getString("ti_price"));
                    pojo.setRoomIndivi_date(jsonObject.getString("ti_date"));
                    pojo.setRoomIndivi_itemimage(jsonObject.getString("ti_image"));
                    tourMyPaymentsPojos.add(pojo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set after the try, so a non-200 or malformed answer still installs an adapter, either
        // empty or holding the rows read before the error.
        recyclerView_mypayments.setAdapter(new Tour_MyPaymentsAdapter(tourMyPaymentsPojos, getApplicationContext(), this));
    }

    @Override
    public void onItemClick(String imageURL) {
        // Inflated without a parent because the dialog becomes its container.
        View mView = getLayoutInflater().inflate(R.layout.fragment_itemimageview, null);
        // error_image serves both as the placeholder while loading and as the fallback if loading
        // fails.
        Picasso.with(getApplicationContext()).load(imageURL).error(R.drawable.error_image)
                .placeholder(R.drawable.error_image).into((ImageView) mView.findViewById(R.id.view_item_image));
        new AlertDialog.Builder(this).setView(mView).create().show();
    }
}
