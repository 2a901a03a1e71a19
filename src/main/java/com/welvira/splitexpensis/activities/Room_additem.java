/*
 * Collects an item's name, price, date and a picked photo, then posts them as a form to the server
 * call named by call, with the id read from the intent extra named idkey. The date comes from a
 * DatePickerDialog. The photo comes from an ACTION_GET_CONTENT result; it is read in full,
 * Base64-encoded into image and shown as a preview. Submit goes ahead only when the three fields
 * are filled and a photo is held. A subclass changes call and idkey in its constructor, before
 * onCreate reads them.
 */
package com.welvira.splitexpensis.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.welvira.splitexpensis.R;
import com.welvira.splitexpensis.utils.Forms;
import com.welvira.splitexpensis.utils.UserSessionManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds an item that the logged-in user paid for to the room passed under "roomid": name, price,
 * date and a photo of the bill. Tour_AddItem posts the same form for a tour.
 */
public class Room_additem extends AppCompatActivity {

    public static final String TAG = Room_additem.class.getSimpleName();
    private static final int PICK_IMAGE = 1;

    // The server call, which is also its answer's key, and the key of the id it posts
    String call = "addroomitem";
    String idkey = "roomid";
    /**
     * image stays null until a photo has been read, and the submit check relies on that.
     */
    String id, user_id, image;
    EditText et_itemname, et_itemprice;
    TextView tv_itemdate;
    ImageView iv_itemimage;
    DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_additem);
        id = getIntent().getStringExtra(idkey);
        user_id = new UserSessionManager(this).getUserDetails().get(UserSessionManager.KEY_USERID);
        et_itemname = findViewById(R.id.et_itemname);
        et_itemprice = findViewById(R.id.et_itemprice);
        tv_itemdate = findViewById(R.id.tv_itemdate);
        iv_itemimage = findViewById(R.id.iv_itemimage);

        // dd-MM-yyyy in Locale.US, so 5 March 2026 shows as 05-03-2026, which is also the text
        // posted as date.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar today = Calendar.getInstance();
        // The dialog opens on today's date; its month is zero-based, as Calendar.set expects, so
        // it passes through unchanged.
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar date = Calendar.getInstance();
                date.set(year, month, dayOfMonth);
                tv_itemdate.setText(dateFormatter.format(date.getTime()));
                // Clears the required-field error that Forms.filled may have put on the date view.
                tv_itemdate.setError(null);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

        tv_itemdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromDatePickerDialog.show();
            }
        });
        iv_itemimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PICK_IMAGE request code lets onActivityResult tell this result apart from
                // others.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        findViewById(R.id.tv_additem_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Forms.filled(et_itemname, et_itemprice, tv_itemdate)) {
                    return;
                }
                if (image == null) {
                    Toast.makeText(Room_additem.this, R.string.pick_photo, Toast.LENGTH_SHORT).show();
                    return;
                }
                addItem();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, cancelled picks and results without data are ignored.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the content in 8 KiB chunks until read signals the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            byte[] photo = bytes.toByteArray();
            // NO_WRAP keeps the encoded photo on one line, so it travels as a single form value.
            image = Base64.encodeToString(photo, Base64.NO_WRAP);
            iv_itemimage.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));
        } catch (IOException e) {
            // A failed read keeps any photo picked earlier and asks the user to pick again.
            Log.d(TAG, e.toString());
            Toast.makeText(this, R.string.pick_photo, Toast.LENGTH_SHORT).show();
        }
    }

    private void addItem() {
        HashMap<String, String> params = new HashMap<>();
        // The id goes under idkey, so a room posts roomid and a tour posts tourid.
        params.put(idkey, id);
        params.put("userid", user_id);
        params.put("itemname", et_itemname.getText().toString().trim());
        params.put("price", et_itemprice.getText().toString().trim());
        params.put("date", tv_itemdate.getText().toString());
        params.put("image", image);
        Forms.post(this, "http://roomshare.example/RestserviceAPI/" + call + "/", params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The answer object sits under the same key as the call name, for
                            // example addroomitem.
                            JSONObject answer = new JSONObject(response).getJSONObject(call);
                            Toast.makeText(Room_additem.this, answer.getString("StatusText"), Toast.LENGTH_SHORT).show();
                            // Only status 200 closes the screen; any other answer leaves the form
                            // filled for another try.
                            if (answer.getString("StatusCode").equals("200")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
