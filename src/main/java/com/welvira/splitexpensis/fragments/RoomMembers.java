/*
 * Fetches the members of one room from a REST service and shows their names and images in a list.
 * onCreateView prepares the RecyclerView and an empty member list, then starts the request. The
 * Volley listener hands the JSON reply to ParseJSonResponse, which fills the list and attaches an
 * adapter. The room id comes from the hosting activity's intent extra "roomid". Errors are only
 * logged, so a failed request leaves the list without an adapter.
 */
package com.welvira.splitexpensis.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.welvira.splitexpensis.R;
import com.welvira.splitexpensis.adapters.InnerRoomAdapter_RoomDetails;
import com.welvira.splitexpensis.models.RoomDetailsPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomMembers extends Fragment {
    private static String GET_KEY_USERID = "userid";
    String url;
    //requestQueue  for json object
    RequestQueue requestQueue;
    JsonObjectRequest jsonObjectRequest;
    RecyclerView rvTotalRoomMembersDetails;
    RecyclerView.Adapter RoomMembersDetailsAdapter;
    LinearLayoutManager roommembersLinearLayoutManager;
    /**
     * Created empty in onCreateView; ParseJSonResponse appends one entry per member and gives the
     * list to the adapter.
     */
    List<RoomDetailsPojo> roomDetailsPojoGlobal;
    InnerRoomAdapter_RoomDetails InnerRoomAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_room_members, container, false);
        rvTotalRoomMembersDetails = view.findViewById(R.id.rv_Room_Members_Recyclerview);

        rvTotalRoomMembersDetails.setHasFixedSize(true);

        roomDetailsPojoGlobal = new ArrayList<>();
        roommembersLinearLayoutManager = new LinearLayoutManager(getContext());
        rvTotalRoomMembersDetails.setLayoutManager(roommembersLinearLayoutManager);
        // This horizontal, reverse-ordered manager replaces the one set just above, so it is the
        // layout the list uses.
        rvTotalRoomMembersDetails.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        // The request is asynchronous, so the view is returned before any members arrive.
        getroommembersdetails();
        return view;
    }


    /**
     * Appends the intent's room id to the URL, queues a GET on a new Volley queue and returns at
     * once. If the extra is absent, the URL ends in the text null.
     */
    private void getroommembersdetails() {
        //url for json object from server
        String Room_Details_url = "http://roomshare.example/RestserviceAPI/roommemdetails/" + getActivity().getIntent().getStringExtra("roomid");

        //Creating json object
        jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Room_Details_url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response", response.toString());

                        //Parsing Json Response
                        ParseJSonResponse(response);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
            }
        });
        requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Expects roommemdetails with StatusCode "200" and a Roommembers array of objects with
     * username and userimage. A missing key throws JSONException, which stops the loop. A status
     * other than "200" adds nothing.
     */
    private void ParseJSonResponse(JSONObject response) {
        try {
            JSONObject jsonObject = response.getJSONObject("roommemdetails");
            if (jsonObject.getString("StatusCode").equals("200")) {
                JSONArray jsonArray = jsonObject.getJSONArray("Roommembers");

                for (int i = 0; i < jsonArray.length(); i++) {
                    RoomDetailsPojo roomDetailsPojo = new RoomDetailsPojo();

                    JSONObject roommembersjsonobject = jsonArray.getJSONObject(i);
                    roomDetailsPojo.setRoomMemberName(roommembersjsonobject.getString("username"));
                    roomDetailsPojo.setRoomMemberImageURL(roommembersjsonobject.getString("userimage"));
                    roomDetailsPojoGlobal.add(roomDetailsPojo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits outside the try block, so even a partial or failed parse still builds a new adapter
        // over whatever was added.
        RoomMembersDetailsAdapter = new InnerRoomAdapter_RoomDetails(roomDetailsPojoGlobal, getContext());
        rvTotalRoomMembersDetails.setAdapter(RoomMembersDetailsAdapter);
    }

}
