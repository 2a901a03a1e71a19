package com.welvira.splitexpensis.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welvira.splitexpensis.activities.WelcomeScreen;

import java.util.HashMap;

public class UserSessionManager {


    // SharedPreferences file name
    private static final String PREFER_NAME = "AndroidExamplePref";
    private static final String IS_USER_LOGIN = "IsUserLoggedIn";
    public static final String KEY_NAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_IMAGE = "userimage";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_MOBILENUMBER = "mobile";
    public static final String KEY_USERID = "user_id";
    public static final String KEY_ROOMUNIQUEID = "roomid";

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    Context _context;
// editor for shared preferences
    SharedPreferences.Editor editor;

    // Shared Preferences
    SharedPreferences pref;



    public UserSessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void createUserLoginSession(String email,
                                       String mobilenumber, String password, String Location, String Image, String User_id, String username) {
        // Storing login value as TRUE
        editor.putBoolean(IS_USER_LOGIN, true);

        editor.putString(KEY_EMAIL, email);
        editor.remove(KEY_PASSWORD);
        editor.putString(KEY_USERID, User_id);
        editor.putString(KEY_MOBILENUMBER, mobilenumber);
        editor.putString(KEY_LOCATION, Location);
        editor.putString(KEY_NAME, username);
        editor.putString(KEY_IMAGE, Image);


        // commit changes
        editor.commit();
    }

    /**
     * Check login method wil check user login status
     * If false it will redirect user to login page and return true
     * Else return false
     */
    public boolean checkLogin() {
        boolean redirected = false;
        // Check login status
        if (!this.isUserLoggedIn()) {
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, WelcomeScreen.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Staring Login Activity
            _context.startActivity(i);
            redirected = true;
        }
        return redirected;
    }



    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // user id
        user.put(KEY_USERID, pref.getString(KEY_USERID, null));
        // user email id
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));

        user.put(KEY_NAME, pref.getString(KEY_NAME, null));

        user.put(KEY_IMAGE, pref.getString(KEY_IMAGE, ""));

        // user password
        user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));

        // user mobile number
        user.put(KEY_MOBILENUMBER, pref.getString(KEY_MOBILENUMBER, null));

        // user location
        user.put(KEY_LOCATION, pref.getString(KEY_LOCATION, null));

        //roomid
        user.put(KEY_ROOMUNIQUEID, pref.getString(KEY_ROOMUNIQUEID, null));

        // return user
        return user;
    }

    /**
     * Clear session details
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();

        // After logout redirect user to Loing Activity
        Intent i = new Intent(_context, WelcomeScreen.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Staring Login Activity
        _context.startActivity(i);
    }

    /**
     * Quick check for login
     **/
    // Get Login State
    public boolean isUserLoggedIn() {
        return pref.getBoolean(IS_USER_LOGIN, false);
    }





    //put UNIQUE for every room
    public void storeRoomid(String uniqueid) {
        editor.putString(KEY_ROOMUNIQUEID, uniqueid);
        editor.commit();
    }
    //***********************************************ROOM*********************************
    public HashMap<String, String> getroomdetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // room id
        user.put(KEY_ROOMUNIQUEID, pref.getString(KEY_ROOMUNIQUEID, null));
        // return room
        return user;
    }


}
