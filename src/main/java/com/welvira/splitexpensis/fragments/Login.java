/*
 * Shows the email and password form and, when both are filled, posts them to the login call. A 200
 * answer stores the first Data user in the UserSessionManager session together with the password
 * as typed, sets the userlogin flag in the userrecord preferences, then opens Sample and finishes
 * the host activity. The flag is checked each time the view is created, so a later visit skips the
 * form.
 */
package com.welvira.splitexpensis.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.welvira.splitexpensis.R;
import com.welvira.splitexpensis.activities.Sample;
import com.welvira.splitexpensis.utils.Forms;
import com.welvira.splitexpensis.utils.UserSessionManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The welcome screen's Login page: a stored login goes straight to the home screen.
 */
public class Login extends Fragment {

    private static final String LOGIN_URL = "http://roomshare.example/RestserviceAPI/login/";

    EditText et_email, et_password;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        et_email = view.findViewById(R.id.et_login_email);
        et_password = view.findViewById(R.id.et_login_password);
        view.findViewById(R.id.tv_login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Forms.filled(et_email, et_password)) {
                    // The email is trimmed, but the password is sent exactly as typed.
                    login(et_email.getText().toString().trim(), et_password.getText().toString());
                }
            }
        });
        // A true flag left by an earlier 200 answer sends the user on before the form is used.
        if (userrecord().getBoolean("userlogin", false)) {
            openHome();
        }
        return view;
    }

    /**
     * Login reads and writes only the userlogin flag in these private preferences.
     */
    private SharedPreferences userrecord() {
        return getActivity().getSharedPreferences("userrecord", Context.MODE_PRIVATE);
    }

    /**
     * The password is final so the callback can capture it, because the answer does not carry it
     * but the session stores it.
     */
    private void login(String email, final String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        Forms.post(getActivity(), LOGIN_URL, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loginParseResult(response, password);
            }
        });
    }

    private void loginParseResult(String response, String password) {
        try {
            JSONObject login = new JSONObject(response).getJSONObject("login");
            // StatusText is toasted for every answer, whether or not it succeeded.
            Toast.makeText(getActivity(), login.getString("StatusText"), Toast.LENGTH_SHORT).show();
            if (login.getString("StatusCode").equals("200")) {
                // Only the first user in Data is taken.
                JSONObject user = login.getJSONArray("Data").getJSONObject(0);
                new UserSessionManager(getActivity()).createUserLoginSession(user.getString("email"),
                        user.getString("mobile"), password, user.getString("location"), user.getString("userimage"),
                        user.getString("user_id"), user.getString("username"));
                // commit writes synchronously, so the flag is stored before openHome finishes the
                // activity.
                userrecord().edit().putBoolean("userlogin", true).commit();
                openHome();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openHome() {
        startActivity(new Intent(getActivity(), Sample.class));
        // Finishing removes the welcome screen, so pressing Back from the home screen does not
        // return to it.
        getActivity().finish();
    }
}
