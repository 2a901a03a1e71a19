package com.welvira.splitexpensis.utils;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.welvira.splitexpensis.R;

import java.util.Map;

/**
 * What the forms share: checking their fields, and posting them.
 */
public class Forms {

    /** False, with an error on the first empty field, when any of them is empty. */
    public static boolean filled(TextView... fields) {
        for (TextView field : fields) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError(field.getContext().getString(R.string.field_required));
                field.requestFocus();
                return false;
            }
        }
        return true;
    }

    /** Posts the params as a form; the answer goes to the listener, a failure is toasted. */
    public static void post(final Context context, String url, final Map<String, String> params,
                            Response.Listener<String> listener) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                        Toast.makeText(context, "you got an error", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        Volley.newRequestQueue(context.getApplicationContext()).add(stringRequest);
    }
}
