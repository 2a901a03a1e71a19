/*
 * Shows a five-field sign-up form and posts the values to the register call once every field is
 * non-blank. The toast of the answer's StatusText is the only outcome: nothing is stored locally
 * and the page stays as it is, so signing in still goes through the Login page.
 */
package com.welvira.splitexpensis.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.welvira.splitexpensis.R;
import com.welvira.splitexpensis.utils.Forms;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The welcome screen's Register page: signs a person up; the server says how it went.
 */
public class Register extends Fragment {

    private static final String REGISTER_URL = "http://roomshare.example/RestserviceAPI/register/";

    EditText et_username, et_email, et_password, et_mobile, et_location;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        et_username = view.findViewById(R.id.et_register_username);
        et_email = view.findViewById(R.id.et_register_email);
        et_password = view.findViewById(R.id.et_register_password);
        et_mobile = view.findViewById(R.id.et_register_mobile);
        et_location = view.findViewById(R.id.et_register_location);
        view.findViewById(R.id.tv_register_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forms.filled stops at the first blank field and marks it, so register runs only
                // when all five fields have content.
                if (Forms.filled(et_username, et_email, et_password, et_mobile, et_location)) {
                    register();
                }
            }
        });
        return view;
    }

    private void register() {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", et_username.getText().toString().trim());
        params.put("email", et_email.getText().toString().trim());
        // Only the password is left untrimmed, so any spaces typed in it are sent.
        params.put("password", et_password.getText().toString());
        params.put("mobile", et_mobile.getText().toString().trim());
        params.put("location", et_location.getText().toString().trim());
        Forms.post(getActivity(), REGISTER_URL, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An answer that is malformed or has no register object only has its stack
                    // trace printed, and no toast appears.
                    JSONObject register = new JSONObject(response).getJSONObject("register");
                    Toast.makeText(getActivity(), register.getString("StatusText"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
