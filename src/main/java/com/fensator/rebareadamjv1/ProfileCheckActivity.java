/*
 * Loads one profile from the API and fills this screen with it. onCreate needs the "profile_id"
 * extra and reads the stored language, then posts a get_profile request through the app-wide
 * Volley queue. The response listener, which Volley runs on the main thread, sets the name and
 * info texts and rebuilds the slider list from the returned image file names. Nothing is cached,
 * so each new instance of the activity asks the server again.
 */
package com.fensator.rebareadamjv1;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the profile named by "profile_id": its name, its info text and its images in a slider.
 */
public class ProfileCheckActivity extends AppCompatActivity {

    ImageView back;
    SliderView sliderView;

    Constant con = new Constant();
    List<ImageSliderModel> imageSliderModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_check);

        // The launching intent must carry extras, or getExtras() gives null here; a bundle without
        // "profile_id" yields 0.
        int profile_id = getIntent().getExtras().getInt("profile_id");

        back = findViewById(R.id.imageView_check_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SharedPreferences preferences = getSharedPreferences("mobileInfo", MODE_PRIVATE);
        // Language code kept under "mobileInfo"; it is 1 until something writes "lang", and it is
        // sent as a string.
        int lang = preferences.getInt("lang", 1);
        getProfile(con.User, con.Key, "get_profile", profile_id, Integer.toString(lang));
    }

    private void getProfile(String user, String key, String fun, int profile_id, String lang) {
        // StringRequest sends the map from getParams() as form fields in the POST body; the reply
        // is parsed as a JSON array of profile objects.
        StringRequest request = new StringRequest(Request.Method.POST, con.URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            // An unknown id answers an empty array: the screen stays empty.
                            if (array.length() == 0) {
                                return;
                            }
                            // Only the first object is used; any further ones are ignored.
                            JSONObject item = array.getJSONObject(0);

                            TextView name = findViewById(R.id.textView_check_name);
                            TextView info = findViewById(R.id.textView_check_info);
                            name.setText(item.getString("profile_name"));
                            info.setText(item.getString("info"));

                            // Each entry is a bare file name: "a.jpg" becomes Img_URL + "a.jpg",
                            // the server base followed by "/images/profile/a.jpg".
                            JSONArray images = item.getJSONArray("images");
                            // A fresh list, so a second response cannot append its images to those
                            // of the first.
                            imageSliderModelList = new ArrayList<>();
                            for (int i = 0; i < images.length(); i++) {
                                imageSliderModelList.add(new ImageSliderModel(con.Img_URL + images.getString(i)));
                            }
                            sliderView = findViewById(R.id.imageSlider_profile);
                            // The adapter reads its pages from this list, and auto-cycling starts
                            // only once it is set.
                            sliderView.setSliderAdapter(new ImageSliderAdapterProfile(ProfileCheckActivity.this, imageSliderModelList));
                            sliderView.startAutoCycle();
                        } catch (JSONException e) {
                            // A malformed body or a missing key lands here, and the screen keeps
                            // what was already set: if "images" is missing, the name and info show
                            // but the slider stays empty.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures are only logged, and the screen stays empty.
                Log.d("ContentValues", "onErrorResponse: Error ", error.getCause());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parametes = new HashMap<>();
                parametes.put("username", user);
                parametes.put("key", key);
                parametes.put("fun", fun);
                parametes.put("profile_id", Integer.toString(profile_id));
                parametes.put("lang", lang);
                return parametes;
            }
        };
        // The shared queue is built from the application context, so it does not hold on to this
        // activity.
        con.queue(getApplicationContext()).add(request);
    }
}
