/*
 * Lists the members of one tour, with name, image and amount, in a two-column staggered grid.
 * onCreate takes the tour id from the "tourid" intent extra and prepares the grid and list before
 * calling gettourmembersdetails. That method queues a Volley GET whose success callback passes the
 * JSON to ParseJSonResponse, which fills the list and attaches a new adapter. Errors are only
 * logged.
 */
package com.welvira.splitexpensis.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.welvira.splitexpensis.R;
import com.welvira.splitexpensis.adapters.TourDetailsAdapter;
import com.welvira.splitexpensis.models.TourDetailsPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tour_members_details extends AppCompatActivity {
    public static final String TAG = Tour_members_details.class.getSimpleName();
    /**
     * Set in onCreate before the request is built; the URL in gettourmembersdetails reads it.
     */
    String GET_KEY_TOUR_ID;

    RequestQueue requestQueue;
    JsonObjectRequest jsonObjectRequest;
    RecyclerView.Adapter tourdetailsadapter;
    List<TourDetailsPojo> tourDetailsPojosglobal;
    private static String GET_KEY_USERID = "userid";
    RecyclerView rv_totaltour_details;
    StaggeredGridLayoutManager tourmembersLayoutManager;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_members_details);
        rv_totaltour_details = findViewById(R.id.rv_tourmemdetails);
        String tourid = getIntent().getStringExtra("tourid");
        Log.d("tourid", tourid);

        GET_KEY_TOUR_ID = tourid;

        rv_totaltour_details.setHasFixedSize(true);
        tourDetailsPojosglobal = new ArrayList<>();
        // Two columns filled top to bottom; cells in a column need not share a height.
        tourmembersLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_totaltour_details.setLayoutManager(tourmembersLayoutManager);


        gettourmembersdetails();


    }

    private void gettourmembersdetails() {
        // The tour id is the last path segment, e.g. id 5 gives .../gettourdetails/5.
        String Tour_Details_url = "http://expenses-api.example/RestserviceAPI/gettourdetails/" + GET_KEY_TOUR_ID;

        jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Tour_Details_url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("Response", response.toString());
                ParseJSonResponse(response);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // No retry and no adapter update on failure.
                Log.d("Error.Response", error.toString());
            }
        });

        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Expects {"GetTourDetails": {StatusCode, StatusText, Tourmembers: [{username, userimage,
     * amount}]}}; the status text is toasted whatever the code.
     */
    private void ParseJSonResponse(JSONObject response) {
        try {
            JSONObject obj = response.getJSONObject("GetTourDetails");
            String status = obj.getString("StatusCode");
            String statusmessage = obj.getString("StatusText");
            Toast.makeText(Tour_members_details.this, statusmessage, Toast.LENGTH_SHORT).show();

            // Only the text "200" leads to reading the members array; any other status leaves the
            // list as it was.
            if (status.equals("200")) {
                Log.d(TAG, "" + response);
                JSONArray array = obj.getJSONArray("Tourmembers");
                for (int i = 0; i < array.length(); i++) {

                    TourDetailsPojo tourDetailsPojo = new TourDetailsPojo();

                    JSONObject tourmemberjsonobject = array.getJSONObject(i);
                    // A missing key throws before add, so that member is dropped and later members
                    // are skipped, while earlier ones stay in the list.
                    tourDetailsPojo.setTOUR_MEMBERNAME(tourmemberjsonobject.getString("username"));
                    tourDetailsPojo.setTOUR_MEMBERIMAGE(tourmemberjsonobject.getString("userimage"));
                    tourDetailsPojo.setTOUR_MEMBERAMOUNT(tourmemberjsonobject.getString("amount"));
                    tourDetailsPojosglobal.add(tourDetailsPojo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after both success and JSON failure, so the grid shows the members parsed so
        // far, possibly none. The adapter gets both the activity and the application context.
        tourdetailsadapter = new TourDetailsAdapter(tourDetailsPojosglobal, Tour_members_details.this, getApplicationContext());
        rv_totaltour_details.setAdapter(tourdetailsadapter);
    }
}
