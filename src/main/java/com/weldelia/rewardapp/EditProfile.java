/*
 * Lets the user edit their stored profile. onCreate fills the form from the preferences file named
 * in Config, and the toolbar save item calls Submit. Submit sends every field as URL-encoded query
 * parameters in one Volley request, and showJSON writes the form back into preferences only when
 * the server answers with code 101. A failed or rejected request therefore leaves the stored
 * values unchanged. The mobile field is filtered key by key, and the date of birth is set through
 * a date picker.
 */
package com.weldelia.rewardapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

public class EditProfile extends AppCompatActivity {
    EditText Name,Mobile,Dob,Flatno,Street,City,State,Country,Pincode,location;
    Bitmap bitmap ;
    /**
     * user_id is read once in onCreate and sent as the userId parameter; message keeps the last
     * "response" code parsed by showJSON.
     */
    String user_id,message;
    private Toolbar toolbar;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DatePicker datePicker;
    private int REQUEST_CODE = 1;
    private int PICK_IMAGE_REQUEST = 1;
    ImageView profilepic;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
    toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Edit Profile");

        Name = findViewById(R.id.newusername);
        Mobile = findViewById(R.id.user_mobile);
        Dob = findViewById(R.id.user_dob);
        Flatno = findViewById(R.id.adderess_flat);
        Street = findViewById(R.id.street);
        City = findViewById(R.id.user_city);
        Country = findViewById(R.id.user_country);
        Pincode = findViewById(R.id.user_pincode);
        location = findViewById(R.id.adderess_location);
        State = findViewById(R.id.user_state);

        // showJSON writes to this same file, so reopening the screen shows the last values the
        // server accepted.
        sharedPreferences =getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // A missing id becomes the empty string and is still sent as userId by Submit.
        user_id=sharedPreferences.getString(Config.SHARED_USER_ID,"");

        Name.setText(sharedPreferences.getString(Config.SHARED_NAME,""));
        Mobile.setText(sharedPreferences.getString(Config.SHARED_MOBILE,""));
        Dob.setText(sharedPreferences.getString(Config.SHARED_DOB,""));
        Flatno.setText(sharedPreferences.getString(Config.SHARED_FLAT,""));
        Street.setText(sharedPreferences.getString(Config.SHARED_STREET,""));
        City.setText(sharedPreferences.getString(Config.SHARED_CITY,""));
        Country.setText(sharedPreferences.getString(Config.SHARED_COUNTRY,""));
        Pincode.setText(sharedPreferences.getString(Config.SHARED_PINCODE,""));
        location.setText(sharedPreferences.getString(Config.SHARED_LOCATION,""));
        State.setText(sharedPreferences.getString(Config.SHARED_STATE,""));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditProfile.this.onBackPressed();
            }
        });
        isNetworkAvailable();

        // Returning true consumes the key event and returning false lets the field accept it, so
        // done starts true and each branch decides what gets through.
        Mobile.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean done = true;
                // On an empty field only 7, 8 or 9 may be typed as the first digit; any other key
                // is swallowed and a toast is shown.
                if(Mobile.getText().toString().equals("")) {
                    if(keyCode == KeyEvent.KEYCODE_7||keyCode == KeyEvent.KEYCODE_8||keyCode == KeyEvent.KEYCODE_9) {
                        done = false;
                    }
                    else {
                        Toast.makeText(EditProfile.this, "Mobile Num Correct", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // Once text exists, keys pass while the length is not 10, and delete keys
                    // always pass; at exactly 10 characters, e.g. "9876543210", any further
                    // non-delete key is consumed, capping the number at 10.
                    if(Mobile.getText().length() != 10 || keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL){
                        done = false;
                    }
                }
                return done;
            }
        });

        DatePickerDialog.OnDateSetListener date =new DatePickerDialog.OnDateSetListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so index 0 is written as month 1; nothing is
                // zero-padded, so single-digit months and days stay one digit in the
                // year-month-day text.
                Dob.setText(""+year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
            }
        };
        Dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so the picker is used instead of typing into the
                // field.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Dob.getWindowToken(), 0);
                Calendar today = Calendar.getInstance();
                // The dialog always opens on today's date, not on the date already in the field.
                new DatePickerDialog(EditProfile.this,date,today.get(Calendar.YEAR),today.get(Calendar.MONTH),today.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item triggers a submit; the call still falls through to the superclass so
        // other items keep their default handling.
        if (item.getItemId() == R.id.action_save) {
            Submit();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The current text of every field is sent, changed or not, so the server receives the whole
     * profile on each save.
     */
    public void Submit(){
        // Query values are URL-encoded so user input cannot alter the request parameters
        String urlData="?name="+Uri.encode(Name.getText().toString())+"&mobile="+Uri.encode(Mobile.getText().toString())+"&dob="+Uri.encode(Dob.getText().toString())+
                "&street="+Uri.encode(Street.getText().toString())+"&city="+Uri.encode(City.getText().toString())+"&state="+Uri.encode(State.getText().toString())+"&country="+Uri.encode(Country.getText().toString())+"&pincode="+
                Uri.encode(Pincode.getText().toString())+"&flat="+Uri.encode(Flatno.getText().toString())+"&location="+Uri.encode(location.getText().toString())+"&userId="+Uri.encode(user_id);

        // Volley's StringRequest constructor without a method argument issues a GET, so all data
        // travels in this query string.
        String url = "http://rewards.example/earnmoneyapp/apis/edit_profile.php"+urlData;
        final StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String  response) {

                // Volley delivers the response on the main thread, which lets showJSON touch the
                // views and show toasts directly.
                showJSON(response);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
                    }
                });

        // A new request queue is created on every save rather than reused.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Expects a JSON object with a string "response" field; a body that is not JSON, or that lacks
     * the field, throws JSONException and ends in the catch below.
     */
    public void showJSON(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            message =jsonObject.getString("response");
            // Only code "101" counts as success; any other value shows a generic error and leaves
            // the stored profile untouched.
            if(message.equals("101")){
                // Stored values come from the form, not from the server reply, so the saved copy
                // is exactly what the user typed; email, password and user id are not rewritten.
                sharedPreferences = getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
                editor.putString(Config.SHARED_NAME,Name.getText().toString());
                editor.putString(Config.SHARED_MOBILE,Mobile.getText().toString());
                editor.putString(Config.SHARED_DOB,Dob.getText().toString());
                editor.putString(Config.SHARED_STATE,State.getText().toString());
                editor.putString(Config.SHARED_STREET,Street.getText().toString());
                editor.putString(Config.SHARED_LOCATION,location.getText().toString());
                editor.putString(Config.SHARED_COUNTRY,Country.getText().toString());
                editor.putString(Config.SHARED_FLAT,Flatno.getText().toString());
                editor.putString(Config.SHARED_PINCODE,Pincode.getText().toString());
                editor.putString(Config.SHARED_CITY,City.getText().toString());
                // commit writes synchronously, so the new values are on disk before the success
                // toast appears.
                editor.commit();

                Toast.makeText(getApplicationContext(),"Profile Update Successfully",Toast.LENGTH_SHORT).show();

            }
            else{
                Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Treats the device as offline when there is no active network or it is not connected or
     * available, showing a long toast and returning false.
     */
    public boolean isNetworkAvailable() {
        boolean status=true;
        ConnectivityManager conMgr = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
            status=false;
        }
        return status;
    }
    @Override
    public void onBackPressed() {
        // The slide animation runs for both the system back key and the toolbar arrow, since the
        // arrow calls this method.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
