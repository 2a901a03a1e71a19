/*
 * Hosts a single RoomMembers fragment in the activity's content view and has no layout of its own.
 */
package com.welvira.splitexpensis.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvira.splitexpensis.fragments.RoomMembers;

/**
 * Shows the RoomMembers fragment for the room passed under "roomid".
 */
public class RoomMembersSecond extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, the fragment manager has already re-added the fragment, so adding it
        // again would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RoomMembers()).commit();
        }
    }
}
