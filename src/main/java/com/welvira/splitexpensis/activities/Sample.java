/*
 * The home screen of the app. It reads the signed-in user from the session store and shows their
 * name, email and photo in the toolbar and the navigation drawer. It fetches that user's rooms and
 * tours from the REST service with Volley GET requests and fills two RecyclerViews from the JSON
 * replies. Four dialogs send form POSTs to create or join a room or tour. After a create-room,
 * join-room or create-tour reply, the activity finishes and restarts itself so both lists load
 * again. A join-tour reply only shows a toast.
 */
package com.welvira.splitexpensis.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.welvira.splitexpensis.R;
import com.welvira.splitexpensis.adapters.TotalRoomNamesAdapter;
import com.welvira.splitexpensis.adapters.TotalTourNamesAdapter;
import com.welvira.splitexpensis.models.TotalRoomNamesPojo;
import com.welvira.splitexpensis.models.TourNamesPojo;
import com.welvira.splitexpensis.utils.UserSessionManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each list has its own data list, adapter and layout manager. The data lists start empty in
 * onCreate and are filled only by the parse callbacks. The static user fields are shared between
 * onCreate and the two list loaders.
 */
public class Sample extends AppCompatActivity {

    /**
     * Endpoint for the create-room POST. The same value is copied into the url field, which only
     * appears in log lines.
     */
    private static final String CREATEROOM_URL = "http://roomshare.example/RestserviceAPI/addroom/";

    DrawerLayout drawerLayout;
    ImageView btn_navi;

    CircleImageView navi_profilepic,toolbar_profilepic;
    /**
     * Set from the session in onCreate and again in GetTotalRoomNames. GetTotalTourNames reads
     * GET_KEY_USERID to build its request URL, so the id must already be set when that loader
     * runs.
     */
    public static String GET_KEY_USERID,GET_KEY_USERNAME;
    /**
     * Starts as an empty string, then onCreate replaces it with the session's userimage value. An
     * empty value selects the placeholder drawable instead of a Picasso load.
     */
    public static String GETUSERIMAGE="";

    TextView username_toolbar;
    public static final String TAG = Sample.class.getSimpleName();

     /**
      * Reassigned by each GET loader. The POST helpers build their own local queues instead.
      */
     RequestQueue requestQueue;
      JsonObjectRequest jsonObjectRequest;

    RecyclerView.Adapter recyclerViewadapter;
    /**
     * Filled in place by getroomnamesParseJSonResponse. Because onCreate creates it once and
     * nothing clears it, each fresh instance of the activity starts with an empty room list.
     */
    List<TotalRoomNamesPojo> totalRoomNamesPojo;
    RecyclerView RecyclerView_TotalRoomNames;
    RecyclerView.LayoutManager layoutManagerOfTotalRoomNamesrecyclerView;
    String url;

    RecyclerView.Adapter toursRecyclerViewAdapter;
    /**
     * Tour counterpart of the room list. It is appended to by gettournamesParseJSonResponse and
     * handed to a new TotalTourNamesAdapter after every parse.
     */
    List<TourNamesPojo> tourNamesPojos;
    RecyclerView RecyclerView_TotalTourNames;
    RecyclerView.LayoutManager layoutManagerOfTotalTourNamesrecyclerView;

    UserSessionManager userSessionManager;
    String user_id,user_emailid,user_name;

    String tourid;
    String roomname;
    String roomid;
    TextView profile_emailID,profile_username;

    TextView viewallrooms;
    TextView logout;
    ImageView iv_additem,navi_profilepic_back;
    ImageView btn_profile;

    TextView iv_joinroom_customdialogue,iv_jointour_customdialogue;
    TextView tv_homescreen_createroom,tv_homescreen_createtour;

    ImageView iv_mypayments,iv_totalpayments;
    NavigationView navigationView;
    private static String KEY_NAME="roomname";


    //tv_norooms--text view empty norooms
    TextView tvnorooms,tvnotours;
    String roomexist;


/**
 * The order of steps matters here. The RecyclerViews and their empty lists are set up before the
 * two loaders run, because the response callbacks append to those lists and call setAdapter on
 * those views. The remaining views and click listeners are wired afterwards; that is fine because
 * Volley delivers responses later, on the main thread.
 */
@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample);

        drawerLayout = findViewById(R.id.lay_drawable);
        navigationView = findViewById(R.id.lay_navi);
        btn_navi = findViewById(R.id.btn_navi);
        viewallrooms = findViewById(R.id.tv_ViewAllMyRooms);
        tvnorooms = findViewById(R.id.tv_norooms);
        tvnotours = findViewById(R.id.tv_notours);
        logout = findViewById(R.id.tv_logout);
        profile_emailID = findViewById(R.id.profile_email);
        profile_username = findViewById(R.id.profile_username);
        iv_additem = findViewById(R.id.ivbtn_additem);
        navi_profilepic_back = findViewById(R.id.navi_profilepic_back);
        navi_profilepic = findViewById(R.id.navi_profilepic);
        toolbar_profilepic = findViewById(R.id.toolbar_user_profile_photo);



        RecyclerView_TotalRoomNames = findViewById(R.id.rv_totalroomNamesRecyclerview);
        // Lets the RecyclerView skip a full re-layout of itself when the adapter changes, since
        // its own size does not depend on the item count.
        RecyclerView_TotalRoomNames.setHasFixedSize(true);
        // Must exist before GetTotalRoomNames is called, or the response callback would have no
        // list to append to.
        totalRoomNamesPojo = new ArrayList<>();
        layoutManagerOfTotalRoomNamesrecyclerView = new LinearLayoutManager(this);
        RecyclerView_TotalRoomNames.setLayoutManager(layoutManagerOfTotalRoomNamesrecyclerView);

        RecyclerView_TotalTourNames = findViewById(R.id.rv_total_tournamesRecyclerview);
        RecyclerView_TotalTourNames.setHasFixedSize(true);
        tourNamesPojos = new ArrayList<>();
        layoutManagerOfTotalTourNamesrecyclerView = new LinearLayoutManager(this);
        RecyclerView_TotalTourNames.setLayoutManager(layoutManagerOfTotalTourNamesrecyclerView);

    //Totalroomnames
    GetTotalRoomNames();
    // Runs after GetTotalRoomNames, which has just put the session's user_id into GET_KEY_USERID.
    // The tour URL is built from that static, so swapping these two calls could send the tour
    // request with a stale or unset id. Both requests are only queued here; their replies arrive
    // after onCreate returns.
    GetTotalTourNames();

    // This instance copy of the session data feeds the POST parameters. Each POST's getParams
    // reads user_id when Volley builds the request, which is after this assignment.
    UserSessionManager sessionManager = new UserSessionManager(getApplicationContext());
    HashMap<String,String> data = sessionManager.getUserDetails();

    // These map keys have to match the ones the session store writes. A missing key yields null,
    // which the text views and the POST params then receive as is.
    user_id=data.get("user_id");
    user_emailid = data.get("email");
    user_name = data.get("username");

    profile_username.setText(user_name);
    profile_emailID.setText(user_emailid);

    btn_profile = findViewById(R.id.btn_refresh);
    tv_homescreen_createroom = findViewById(R.id.tv_homescreen_createroom);
    tv_homescreen_createtour = findViewById(R.id.tv_homescreen_createtour);
    username_toolbar = findViewById(R.id.toolbar_username);
    iv_mypayments = findViewById(R.id.ivbtn_mypayments);
    iv_totalpayments = findViewById(R.id.iv_totalpayments);
    iv_joinroom_customdialogue = findViewById(R.id.iv_homescreen_joinroom);
    iv_jointour_customdialogue = findViewById(R.id.iv_homescreen_jointour);

    // A third session read, this one filling the public static fields used for the toolbar name
    // and the profile images.
    userSessionManager = new UserSessionManager(this);
    HashMap<String,String> user = userSessionManager.getUserDetails();
    GET_KEY_USERID= user.get("user_id");
    GET_KEY_USERNAME = user.get("username");
    GETUSERIMAGE = user.get("userimage");

    username_toolbar.setText(GET_KEY_USERNAME);
    // An empty image string shows the bundled placeholder. Otherwise Picasso loads the URL
    // asynchronously into the view. The same choice is repeated below for the drawer's foreground
    // and background pictures.
    if (GETUSERIMAGE.isEmpty()){

        toolbar_profilepic.setImageResource(R.drawable.noimage_one);
    }else {
        Picasso.with(Sample.this).load(GETUSERIMAGE).into(toolbar_profilepic);
    }


    if (GETUSERIMAGE.isEmpty()){

        navi_profilepic.setImageResource(R.drawable.noimage_one);
    }else {
        Picasso.with(Sample.this).load(GETUSERIMAGE).into(navi_profilepic);
    }

    if (GETUSERIMAGE.isEmpty()){
        navi_profilepic_back.setImageResource(R.drawable.noimage_one);
    }else {
        Picasso.with(Sample.this).load(GETUSERIMAGE).into(navi_profilepic_back);
    }

    Log.d("USERID", "" + GET_KEY_USERID);
    Log.d("USER_NAME", "" + GET_KEY_USERNAME);
    Log.d("USER_IMAGE19", "" + GETUSERIMAGE);


    // Only the log statements in the create and join helpers read this field.
    url = CREATEROOM_URL;




    viewallrooms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             Intent intent = new Intent(Sample.this,ViewAllRooms.class);
             startActivity(intent);
            }
        });

    logout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Logout only sets the userlogin flag in the userrecord preferences to false; any
            // other stored entries stay as they were. commit writes synchronously before
            // WelcomeScreen starts, and finish removes this screen so Back does not return to it.
            SharedPreferences SM = getSharedPreferences("userrecord", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = SM.edit();
            edit.putBoolean("userlogin", false);
            edit.commit();
            Intent intent = new Intent(Sample.this,WelcomeScreen.class);
            startActivity(intent);
            finish();
        }
    });

    btn_profile.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            // Opens the profile screen and leaves this activity on the back stack.
            Intent profileintent = new Intent(getApplicationContext(), Profile.class);
            startActivity(profileintent);

        }
    });

        tv_homescreen_createroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            // Builds the create-room dialog from an inflated layout. The submit listener is
            // attached after show, and the dialog stays open on invalid input. For example, an
            // empty field puts an error on the EditText and focuses it. A name such as "Flat 4"
            // calls createRoom("Flat 4") and dismisses the dialog at once, before the server has
            // replied.
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(Sample.this);
            final View mView = getLayoutInflater().inflate(R.layout.fragment_createroom,null);
            final TextView submit_tv = mView.findViewById(R.id.tv_createroom_submit);
            final EditText etCreateRoomName = mView.findViewById(R.id.et_createroomname);
            mBuilder.setView(mView);
            final AlertDialog dialog = mBuilder.create();
            dialog.show();

                submit_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("abc", "working sucessfully");
                        String name  = etCreateRoomName.getText().toString();
                        if (name.isEmpty()) {
                            etCreateRoomName.setError("Please Enter Room Name");
                            etCreateRoomName.requestFocus();
                        } else if (!name.isEmpty()) {
                            createRoom(name);
                            dialog.dismiss();

                        }
                    }
                });

            }

        });

    tv_homescreen_createtour.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Same flow as the room dialog, using the tour layout. A non-empty name goes to
            // createtour and the dialog closes immediately.
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(Sample.this);
            final View mView = getLayoutInflater().inflate(R.layout.fragment_createtour,null);
            final EditText etCreateTourName= mView.findViewById(R.id.et_createtour_uniqueid);
            final TextView tour_submit_tv = mView.findViewById(R.id.tv_createtour_submit);

            mBuilder.setView(mView);
            final AlertDialog dialog = mBuilder.create();
            dialog.show();

            tour_submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("abc", "working sucessfully");
                    String tourname = etCreateTourName.getText().toString();
                    if (tourname.isEmpty()) {
                        etCreateTourName.setError("Please Enter Tour Name");
                        etCreateTourName.requestFocus();
                    } else if (!tourname.isEmpty()) {
                        createtour(tourname);
                        dialog.dismiss();
                    }
                }
            });

        }
    });


        btn_navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the drawer by passing the NavigationView itself rather than a gravity.
                drawerLayout.openDrawer(navigationView);
            }
        });



        iv_joinroom_customdialogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Join-room dialog. The typed code is passed to JoinRoom, and an empty field only
                // shows the error.
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(Sample.this);
                final View mView = getLayoutInflater().inflate(R.layout.fragment_joinroom,null);
                final TextView joinroom_submit_tv = mView.findViewById(R.id.tv_joinroom_submit);
                final EditText CodeToJoinroom = mView.findViewById(R.id.et_joinroom_uniqueid);

                mBuilder.setView(mView);
                final AlertDialog dialog = mBuilder.create();
                dialog.show();

                joinroom_submit_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("abc", "working sucessfully");
                        String uniqueid = CodeToJoinroom.getText().toString();
                        if (uniqueid.isEmpty()) {
                            CodeToJoinroom.setError("Please Enter Room ID");
                            CodeToJoinroom.requestFocus();
                        } else if (!uniqueid.isEmpty()) {
                            JoinRoom(uniqueid);
                            dialog.dismiss();
                        }
                    }
                });


            }
        });


        iv_jointour_customdialogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Join-tour dialog. The local tourid declared inside the listener shadows the
                // field of the same name, so the field is not written here.
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(Sample.this);
                final View mView = getLayoutInflater().inflate(R.layout.fragment_jointour, null);
                final TextView submit_tv = mView.findViewById(R.id.tv_jointour_submit);
                final EditText codetojointour  = mView.findViewById(R.id.et_tourcode);

                mBuilder.setView(mView);
                final AlertDialog dialog = mBuilder.create();
                dialog.show();

                submit_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String tourid  = codetojointour.getText().toString();
                        if (tourid.isEmpty()) {
                            codetojointour.setError("Please Enter Tour ID");
                            codetojointour.requestFocus();
                        } else if (!tourid.isEmpty()) {
                            JoinTour(tourid);
                            dialog.dismiss();

                        }
                    }
                });

            }
        });

    }

   //Totaltournames
    private void GetTotalTourNames() {

        // Replaces the shared session manager instance. This loader does not read it; the URL
        // below uses the static id set earlier.
        userSessionManager = new UserSessionManager(this);

        // The user id is appended as a path segment. Java string concatenation turns a null id
        // into the literal text null in the URL.
        String Tour_Name_url = "http://roomshare.example/RestserviceAPI/gettourlistbyuserid/" +GET_KEY_USERID;
        jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Tour_Name_url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());

                        // Volley calls this on the main thread, which is why the parser can touch
                        // views and show toasts directly.
                        gettournamesParseJSonResponse(response);
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP error is only logged. The tour adapter is then never
                        // set and the no-tours label stays hidden, so the list area stays blank.
                        Log.d("Error.Response",error.toString());
                    }
                }) ;

                // A new Volley queue is created on every call to this loader.
                requestQueue = Volley.newRequestQueue(Sample.this);
                requestQueue.add(jsonObjectRequest);

    }

    /**
     * Expects {"GetTours":{"StatusCode","StatusText","Data":[{"tourname","tourId"},...]}}.
     * StatusText is toasted whatever the status is. StatusCode is compared as the string "200":
     * with "200", each Data entry becomes a TourNamesPojo; with any other code, the no-tours label
     * is shown and nothing is added.
     */
    private void gettournamesParseJSonResponse(JSONObject response) {
        Log.d("tourresponse", "" + response);
        try {

            JSONObject jsonObject = response.getJSONObject("GetTours");

            String tournameStatuscode = jsonObject.getString("StatusCode");
            String tournameStatustext = jsonObject.getString("StatusText");
            Toast.makeText(this, tournameStatustext, Toast.LENGTH_SHORT).show();

            if (tournameStatuscode.equals("200")) {
                JSONArray Data = jsonObject.getJSONArray("Data");


                for (int i = 0; i < Data.length(); i++) {

                    JSONObject tournameJsonObject = Data.getJSONObject(i);
                    String tourname = tournameJsonObject.getString("tourname");
                    String TourId = tournameJsonObject.getString("tourId");


                    TourNamesPojo tournamesPojo = new TourNamesPojo();
                    Log.d("home_tourid", "" + TourId);
                    tournamesPojo.setTourID(TourId);
                    tournamesPojo.setTourname(tourname);
                    tourNamesPojos.add(tournamesPojo);

                }
            }else {
                tvnotours.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the adapter is set even after a JSONException. For
        // example, if the third entry lacks tourId, the first two tours have already been added
        // and are still displayed.
        toursRecyclerViewAdapter = new TotalTourNamesAdapter(tourNamesPojos, getApplicationContext());
        RecyclerView_TotalTourNames.setAdapter(toursRecyclerViewAdapter);
    }
    /**
     * Posts tourid and userid as form fields to the join-tour endpoint. Unlike the other three
     * actions, the reply does not restart the activity, so the tour list is not reloaded after
     * joining.
     */
    private void JoinTour(final String tourid) {
        Log.d("createtour", url + "  " + user_id +"   "+tourid);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://roomshare.example/RestserviceAPI/jointour/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {
                        jointourParseResult(responseString);
                        Log.d("jointourresponse", responseString);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("", error.toString());
                Toast.makeText(getApplicationContext(), "you got an error", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String,String> params = new HashMap<>();
                params.put("tourid", tourid);
                params.put("userid", user_id);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }


    /*************************************************************************************************/
    /*CreateTour*/
    private void createtour(final String tourname) {
        Log.d("createtour", url + "  " + user_id +"   "+tourname);

        // Posts the new tour name together with the session user id to the add-tour endpoint.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://roomshare.example/RestserviceAPI/addtour/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {
                        createtourParseResult(responseString);
                        Log.d("Resd", responseString);
                        // Finishing and then starting the same intent recreates the screen, so
                        // onCreate runs again and both lists are fetched fresh. That is how the
                        // new tour appears. The toast from the parser has already been shown by
                        // this point.
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("", error.toString());
                Toast.makeText(getApplicationContext(), "you got an error", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String,String> params = new HashMap<>();
                params.put("tourname", tourname);
                params.put("userid", user_id);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    //jointourParseResult
    private void jointourParseResult(String response) {
        // Reads the jointour object and toasts its StatusText. When StatusCode is "200", it walks
        // the Data array, but the only visible result for the user is the toast.
        try {
            Log.d("jointourParseResult", response);
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonObject1 = jsonObject.getJSONObject("jointour");
            String jointourstatuscode = jsonObject1.getString("StatusCode");
            String message = jsonObject1.getString("StatusText");

            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

            if (jointourstatuscode.equals("200")) {
                JSONArray Data = jsonObject1.getJSONArray("Data");
                for (int i = 0; i < Data.length(); i++) {
                    JSONObject jsonTourNames = Data.getJSONObject(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //createtourParseResult
    private void createtourParseResult(String response) {
        // Reads the addTour object and toasts its StatusText. On "200" it reads tourId from each
        // Data entry into a loop-local variable. A malformed reply is caught and printed, and the
        // restart in the caller still happens.
        try {

            Log.d("createtourParseResult", response);
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonObject1 = jsonObject.getJSONObject("addTour");
            String createtourstatuscode = jsonObject1.getString("StatusCode");
            String message = jsonObject1.getString("StatusText");

            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

            if (createtourstatuscode.equals("200")) {
                JSONArray Data = jsonObject1.getJSONArray("Data");
                for (int i = 0; i < Data.length(); i++) {
                    JSONObject jsonTourNames = Data.getJSONObject(i);
                    String tourid = jsonTourNames.getString("tourId");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /*************************************************************************************************/
    /*JoinRoom*/
    private void JoinRoom(final String uniqueid) {
        // Posts the entered code under the form key tourid, with userid, to the join-room
        // endpoint. A successful reply restarts the activity, so the room list reloads.
        Log.d("JoinRoom", "http://roomshare.example/RestserviceAPI/joinroom/" + "  " + user_id +"   "+uniqueid);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://roomshare.example/RestserviceAPI/joinroom/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {
                        // The parse happens first so its toast is queued before the restart.
                        JoinRoomParseResult(responseString);
                        Log.d("Resd", responseString);
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("", error.toString());
                Toast.makeText(getApplicationContext(), "you got an error", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String,String> params = new HashMap<>();
                params.put("tourid", uniqueid);
                params.put("userid", user_id);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    private void JoinRoomParseResult(String response) {
        // Reads the joinroom object and toasts StatusText whatever StatusCode holds. Nothing in
        // the lists changes here; the restart in JoinRoom handles that.
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonObject1 = jsonObject.getJSONObject("joinroom");
            String createRoomstatuscode = jsonObject1.getString("StatusCode");
            String StatusText = jsonObject1.getString("StatusText");
            Toast.makeText(this,StatusText,Toast.LENGTH_SHORT).show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /*************************************************************************************************/
    /*Create Room*/

    private void createRoom(final String name) {
        // The URL logged here is the same create-room endpoint that is posted to below.
        Log.d("logcreateRoom", url + "  " + user_id +"   "+name);

        // Sends roomname and userid as form fields. A reply restarts the activity, and a failure
        // only shows a generic toast.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CREATEROOM_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {
                        createRoomparseResult(responseString);
                        Log.d("Resd", responseString);
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("", error.toString());
                Toast.makeText(getApplicationContext(), "you got an error", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                 HashMap<String, String> params = new HashMap<>();
                params.put("roomname", name);
                params.put("userid", user_id);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

     private void createRoomparseResult(String response) {
        // Reads the addRoom object and toasts StatusText. On "200" it steps through Data without
        // storing anything, so the room only shows up through the reload triggered in createRoom.
        try {
            Log.d("mkcreateroom", response);
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonObject1 = jsonObject.getJSONObject("addRoom");
            String createroomstatuscode = jsonObject1.getString("StatusCode");
            String message = jsonObject1.getString("StatusText");

            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();


            if (createroomstatuscode.equals("200")) {
                JSONArray Data = jsonObject1.getJSONArray("Data");
                for (int i = 0; i < Data.length(); i++) {
                    JSONObject jsonRoomNames = Data.getJSONObject(i);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Totalroomnames
    public void GetTotalRoomNames() {

        // Rereads the session and overwrites GET_KEY_USERID. Because onCreate calls this method
        // first, this is the write that GetTotalTourNames relies on.
        userSessionManager = new UserSessionManager(this);
        HashMap<String,String>user = userSessionManager.getUserDetails();
        GET_KEY_USERID = user.get("user_id");

        // Builds the GET URL from the static id, which is appended as the last path segment.
        String Room_Name_url = "http://roomshare.example/RestserviceAPI/getRoomsbyUser/" +GET_KEY_USERID;
        jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Room_Name_url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response", response.toString());

                        getroomnamesParseJSonResponse(response);
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged. No adapter is attached and the no-rooms label
                        // stays hidden.
                        Log.d("Error.Response",error.toString());

                    }
                }) ;

        // Each load creates its own queue instead of reusing an existing one.
        requestQueue = Volley.newRequestQueue(Sample.this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Expects
     * {"getRoomsbyUser":{"StatusCode","StatusText","RoomsUserJoined":[{"roomname","roomid"},...]}}.
     * A "200" code turns each entry into a TotalRoomNamesPojo. Any other code shows the no-rooms
     * label. The status text is toasted in both cases.
     */
    private void getroomnamesParseJSonResponse(JSONObject response) {

        try {

            JSONObject jsonObject = response.getJSONObject("getRoomsbyUser");

            String getroomnamesStatuscode = jsonObject.getString("StatusCode");
            String getroomnameStatustext = jsonObject.getString("StatusText");
            Toast.makeText(this, getroomnameStatustext, Toast.LENGTH_SHORT).show();

            if (getroomnamesStatuscode.equals("200")) {
                JSONArray Data = jsonObject.getJSONArray("RoomsUserJoined");


                for (int i = 0; i < Data.length(); i++) {

                    JSONObject roomnameJsonObject = Data.getJSONObject(i);
                    String allRoomNames = roomnameJsonObject.getString("roomname");
                    String RoomId = roomnameJsonObject.getString("roomid");


                    TotalRoomNamesPojo totalRoomNamesPojo1 = new TotalRoomNamesPojo();
                    totalRoomNamesPojo1.setRoomId(RoomId);
                    totalRoomNamesPojo1.setRoomNames(allRoomNames);
                    totalRoomNamesPojo.add(totalRoomNamesPojo1);

                }
            }else {
                tvnorooms.setVisibility(View.VISIBLE);
            }
        } catch(JSONException e)
        {
            e.printStackTrace();
        }
        // Created after the try block, so partial results survive a parse error. The room adapter
        // also receives the fragment manager, unlike the tour adapter.
        recyclerViewadapter = new TotalRoomNamesAdapter(totalRoomNamesPojo,getApplicationContext(),getSupportFragmentManager());
        RecyclerView_TotalRoomNames.setAdapter(recyclerViewadapter);
    }

    /**
     * Back first closes the drawer when it is open on the start side. Only when the drawer is
     * already closed does Back fall through to the default behaviour and leave the screen.
     */
    @Override
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(navigationView);
        }else {
            super.onBackPressed();
        }
    }


}
