/*
 * Lists the rooms the logged-in user has joined. onCreate reads the session's user details, sets
 * up a vertical list and calls viewRoomNames. That method builds the URL from the session user id
 * and queues a Volley GET. Its success callback hands the JSON to ParseJSonResponse, which turns
 * each room into a name and id pair and attaches an adapter that also receives the fragment
 * manager. Failures are only logged.
 */
package com.welvira.splitexpensis.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.welvira.splitexpensis.R;
import com.welvira.splitexpensis.adapters.TotalRoomNamesAdapter;
import com.welvira.splitexpensis.models.TotalRoomNamesPojo;
import com.welvira.splitexpensis.utils.UserSessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewAllRooms extends AppCompatActivity {
    /**
     * Static, so the user id written from the session is shared by every instance of this activity
     * in the process.
     */
    private static String GET_KEY_USERID = "userid";
    JsonObjectRequest jsonObjectRequest;
    RequestQueue requestQueue;
    List<TotalRoomNamesPojo> totalRoomNamesPojo;
    RecyclerView.Adapter recyclerViewadapter;
    RecyclerView ViewAllRoomsRecyclerView;
    RecyclerView.LayoutManager layoutManagerOfTotalRoomNamesrecyclerView;
    String user_id, roomid;
    String url;
    UserSessionManager userSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_rooms);
        ViewAllRoomsRecyclerView = findViewById(R.id.rv_viewallrooms);
        ViewAllRoomsRecyclerView.setHasFixedSize(true);
        totalRoomNamesPojo = new ArrayList<>();
        UserSessionManager userSessionManager = new UserSessionManager(ViewAllRooms.this);
        HashMap<String, String> user = userSessionManager.getUserDetails();
        GET_KEY_USERID = user.get("user_id");
        roomid = user.get("roomid");
        layoutManagerOfTotalRoomNamesrecyclerView = new LinearLayoutManager(ViewAllRooms.this);
        ViewAllRoomsRecyclerView.setLayoutManager(layoutManagerOfTotalRoomNamesrecyclerView);
        viewRoomNames();
    }

    private void viewRoomNames() {
        userSessionManager = new UserSessionManager(this);
        // Reads the user id again from a fresh session object, so the URL does not rely on the
        // assignment in onCreate.
        GET_KEY_USERID = userSessionManager.getUserDetails().get("user_id");

        // The user id is the last path segment; a null id from the session becomes the text null
        // in the URL.
        String Room_Name_url = "http://expenses-api.example/RestserviceAPI/getRoomsbyUser/" + GET_KEY_USERID;
        jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Room_Name_url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("Response", response.toString());
                ParseJSonResponse(response);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("Error.Response", error.toString());
            }
        });

        requestQueue = Volley.newRequestQueue(ViewAllRooms.this);
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Expects {"getRoomsbyUser": {StatusCode, RoomsUserJoined: [{roomname, roomid}]}}. Unlike the
     * two tour screens, no status toast is shown.
     */
    private void ParseJSonResponse(JSONObject response) {
        try {
            JSONObject obj = response.getJSONObject("getRoomsbyUser");
            String status = obj.getString("StatusCode");
            if (status.equals("200")) {
                JSONArray array = obj.getJSONArray("RoomsUserJoined");
                // Name and id come from the same element, so each row keeps the pair together; if
                // roomid is missing, the exception comes after roomname is read but before that
                // room is added.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String roomnames = jsonObject.getString("roomname");
                    TotalRoomNamesPojo totalRoomNamesPojo1 = new TotalRoomNamesPojo();
                    totalRoomNamesPojo1.setRoomId(jsonObject.getString("roomid"));
                    totalRoomNamesPojo1.setRoomNames(roomnames);
                    totalRoomNamesPojo.add(totalRoomNamesPojo1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set even when parsing failed, showing whatever rooms were added; the fragment manager is
        // passed on to the adapter.
        recyclerViewadapter = new TotalRoomNamesAdapter(totalRoomNamesPojo, getApplicationContext(), getSupportFragmentManager());
        ViewAllRoomsRecyclerView.setAdapter(recyclerViewadapter);
    }
}
