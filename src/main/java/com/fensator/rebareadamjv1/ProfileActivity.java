/*
 * Lists the profiles of the sub-sector given by the starting intent, and opens
 * ProfileCheckActivity for the tapped profile. onCreate reads the "sub_id" and "sub_name" extras,
 * shows the name as the title, reads the language from the "mobileInfo" preferences and calls
 * allProfile. allProfile posts a "get_all_profile" request, and its listener builds ClsProfile
 * items, attaches a single-column adapter and installs the click handler.
 */
package com.fensator.rebareadamjv1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity {

    TextView textView;
    ImageView back;

    Constant con = new Constant();
    /**
     * Each reply appends to this list. onCreate sends only one request, so it holds the items of
     * that single reply.
     */
    List<ClsProfile> profiles = new ArrayList<>();

    RecyclerView.LayoutManager manager;
    RecycleViewAdapterProfile myAdapter;
    RecyclerView myrv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Intent intent = getIntent();
        // The intent must carry extras, because getExtras() is used without a null check. A
        // missing "sub_id" reads as 0.
        int sub_id = intent.getExtras().getInt("sub_id");
        String sub_name = intent.getExtras().getString("sub_name");

        textView = findViewById(R.id.textView_profile_title);
        textView.setText(sub_name);


        back = findViewById(R.id.imageView_profile_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Language defaults to 1 when none was stored, and is sent as text.
        SharedPreferences preferences = getSharedPreferences("mobileInfo",MODE_PRIVATE);
        int lang = preferences.getInt("lang",1);
        // The language goes in already converted to text, while sub_id is converted later in
        // getParams.
        allProfile(con.User,con.Key,"get_all_profile",sub_id,Integer.toString(lang));
    }

    private void allProfile(String user, String key, String fun, int sub_id, String lang){
        StringRequest request = new StringRequest(Request.Method.POST, con.URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a top-level JSON array whose items carry "id",
                            // "profile_name" and "img". Each profile takes its sub_id from the
                            // intent, not from the reply.
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                profiles.add(new ClsProfile(item.getInt("id"),
                                        sub_id,
                                        item.getString("profile_name"),
                                        con.Img_URL + item.getString("img")));
                            }

                            myrv = findViewById(R.id.recycle_profile_id);
                            myAdapter = new RecycleViewAdapterProfile(getApplicationContext(), profiles);
                            myrv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                            myrv.setAdapter(myAdapter);

                            // The click position indexes profiles, the same list the adapter was
                            // given, so a position always matches the item that was shown.
                            myAdapter.setOnItemClickListener(new RecycleViewAdapterProfile.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    int id = profiles.get(position).getId();
                                    Intent intent = new Intent(ProfileActivity.this, ProfileCheckActivity.class);
                                    // Only the profile id is passed on, under the key
                                    // "profile_id".
                                    intent.putExtra("profile_id", id);
                                    startActivity(intent);
                                }
                            });
                        } catch (JSONException e) {
                            // If an item fails partway through, the items already added stay in
                            // profiles, but no adapter is attached, so the screen shows no list.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the cause is logged, and the screen keeps its title without any list.
                Log.d("ContentValues", "onErrorResponse: Error ", error.getCause());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parametes = new HashMap<>();
                parametes.put("username", user);
                parametes.put("key", key);
                parametes.put("fun", fun);
                // The sub-sector id is sent under the key "sub_sector_id" as decimal text.
                parametes.put("sub_sector_id", Integer.toString(sub_id));
                parametes.put("lang", lang);
                return parametes;

            }
        };
        // The request is queued with the application context, so it is not tied to this activity's
        // lifecycle.
        con.queue(getApplicationContext()).add(request);
    }
}
