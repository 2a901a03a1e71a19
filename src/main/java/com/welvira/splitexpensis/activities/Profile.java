/*
 * Fills four text views from the user details that the session holds and, when the stored image
 * path is not empty, loads that image with Picasso into the round image view.
 */
package com.welvira.splitexpensis.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.welvira.splitexpensis.R;
import com.welvira.splitexpensis.utils.UserSessionManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

/**
 * The logged-in user's details, as the session holds them.
 */
public class Profile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        HashMap<String, String> user = new UserSessionManager(this).getUserDetails();
        ((TextView) findViewById(R.id.tv_profile_username)).setText(user.get(UserSessionManager.KEY_NAME));
        ((TextView) findViewById(R.id.tv_profile_email)).setText(user.get(UserSessionManager.KEY_EMAIL));
        ((TextView) findViewById(R.id.tv_profile_mobile)).setText(user.get(UserSessionManager.KEY_MOBILENUMBER));
        ((TextView) findViewById(R.id.tv_profile_location)).setText(user.get(UserSessionManager.KEY_LOCATION));
        String image = user.get(UserSessionManager.KEY_IMAGE);
        // The layout shows noimage_one; Picasso rejects an empty path
        if (!image.isEmpty()) {
            // error() swaps in noimage_one only when a non-empty path fails to load; an empty path
            // never reaches Picasso because of the check above.
            Picasso.with(this).load(image).error(R.drawable.noimage_one)
                    .into((CircleImageView) findViewById(R.id.civ_profile_image));
        }
    }
}
