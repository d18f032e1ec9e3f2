/*
 * Searches sectors by name through the API and shows the results in a three-column grid. onCreate
 * reads the city and language once from "mobileInfo"; each tap of the button with non-blank text
 * posts a search_sector request through the shared Volley queue. The response listener replaces
 * the sectors list, builds a new adapter and click listener over it, and installs them on the
 * RecyclerView, so each search fully replaces the previous results. Several searches in flight can
 * finish in any order, and the last response to arrive wins.
 */
package com.fensator.rebareadamjv1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

/**
 * Searches the sectors of the stored city and language by name. Tapping a result opens
 * SubActivity as the home grid does.
 */
public class SectorSchActivity extends AppCompatActivity {

    EditText editText;
    ImageView back;

    Constant con = new Constant();
    /**
     * This is replaced on every response. The click listener reads this field, which always
     * matches the adapter installed by the same response.
     */
    List<ClsSector> sectors = new ArrayList<>();

    RecycleViewAdapter myAdapter;
    RecyclerView myrv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sector_sch);

        back = findViewById(R.id.imageView_sch_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SharedPreferences preferences = getSharedPreferences("mobileInfo", MODE_PRIVATE);
        // City and language are read only at creation, so a later change takes effect only in a
        // new instance; 0 is sent as the city if none has been stored.
        final int city = preferences.getInt("city_id", 0);
        final int lang = preferences.getInt("lang", 1);

        editText = findViewById(R.id.editText_search);
        Button button = findViewById(R.id.button_search);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a field of only spaces count as empty, so nothing is sent for it.
                String text = editText.getText().toString().trim();
                // an empty field sends nothing
                if (!text.isEmpty()) {
                    searchSector(con.User, con.Key, "search_sector", text, Integer.toString(city), Integer.toString(lang));
                }
            }
        });
    }

    private void searchSector(String user, String key, String fun, String text, String city, String lang) {
        StringRequest request = new StringRequest(Request.Method.POST, con.URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            // A new list, not a cleared one, so the previous adapter keeps its own
                            // data until it is replaced below.
                            sectors = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                // The image is a bare file name: "x.png" becomes Img_URL_sec +
                                // "x.png", the server base followed by "/images/sector/x.png".
                                sectors.add(new ClsSector(item.getInt("id"),
                                        item.getString("sector_name"),
                                        con.Img_URL_sec + item.getString("image")));
                            }

                            // The adapter is installed only after the loop, so a JSONException on
                            // any item leaves the earlier grid in place.
                            myrv = findViewById(R.id.recycle_search_id);
                            myAdapter = new RecycleViewAdapter(SectorSchActivity.this, sectors);
                            myrv.setLayoutManager(new GridLayoutManager(SectorSchActivity.this, 3));
                            myrv.setAdapter(myAdapter);

                            myAdapter.setOnItemClickListener(new RecycleViewAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    Intent intent = new Intent(SectorSchActivity.this, SubActivity.class);
                                    // SubActivity reads these two extras, so the key names must
                                    // match there.
                                    intent.putExtra("sector_id", sectors.get(position).getId());
                                    intent.putExtra("sector_name", sectors.get(position).getSector_name());
                                    startActivity(intent);
                                }
                            });
                        } catch (JSONException e) {
                            // A malformed reply is only printed, and the previous results stay on
                            // screen.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and the user can simply search again.
                Log.d("ContentValues", "onErrorResponse: Error ", error.getCause());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The search filters on the stored city and language as well as the text.
                Map<String, String> parametes = new HashMap<>();
                parametes.put("username", user);
                parametes.put("key", key);
                parametes.put("fun", fun);
                parametes.put("text", text);
                parametes.put("city", city);
                parametes.put("lang", lang);
                return parametes;
            }
        };
        // This uses the one app-wide queue from Constant, so no new worker threads start for each
        // search.
        con.queue(getApplicationContext()).add(request);
    }
}
