/*
 * Lists the sub-sectors of one sector in a three-column grid. onCreate reads the sector id and
 * name from the intent, shows the name as the title, and posts a get_sub_sector request with the
 * stored language through the shared Volley queue. The response listener rebuilds subSectors from
 * the reply, installs a new adapter, and sets the tap handler that passes the tapped item on. Each
 * ClsSector here holds a sub-sector, with its name read from "sub_name".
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

/**
 * Lists the sub-sectors of the sector named in the launching intent ("sector_id",
 * "sector_name"). Tapping one opens ProfileActivity with its "sub_id" and "sub_name".
 */
public class SubActivity extends AppCompatActivity {

    TextView textView;
    ImageView back;

    Constant con = new Constant();
    /**
     * This is replaced on each response, and the tap handler reads this field, which matches the
     * adapter installed with it.
     */
    List<ClsSector> subSectors = new ArrayList<>();

    RecycleViewAdapter myAdapter;
    RecyclerView myrv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);

        Intent intent = getIntent();
        // Both extras come from the home grid or SectorSchActivity; with no extras getExtras() is
        // null, and a missing id reads as 0.
        int sector_id = intent.getExtras().getInt("sector_id");
        String sector_name = intent.getExtras().getString("sector_name");

        textView = findViewById(R.id.textView_sub_title);
        // The title comes from the intent, so it shows before the request returns, even if the
        // request fails.
        textView.setText(sector_name);

        back = findViewById(R.id.imageView_sub_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SharedPreferences preferences = getSharedPreferences("mobileInfo", MODE_PRIVATE);
        // The language defaults to 1 when "lang" has not been stored, and it is sent as a string.
        int lang = preferences.getInt("lang", 1);
        allSubSector(con.User, con.Key, "get_sub_sector", sector_id, Integer.toString(lang));
    }

    /**
     * The parameters go out as POST form fields, and the reply is expected to be a JSON array of
     * objects with "id", "sub_name" and "image".
     */
    private void allSubSector(String user, String key, String fun, int sector_id, String lang) {
        StringRequest request = new StringRequest(Request.Method.POST, con.URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            // A fresh list, so a repeated response cannot append to the previous
                            // one.
                            subSectors = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                // The sub-sector's "sub_name" is stored in the sector-name field,
                                // which is why the shared adapter can show it unchanged.
                                subSectors.add(new ClsSector(item.getInt("id"),
                                        item.getString("sub_name"),
                                        con.Img_URL_sec + item.getString("image")));
                            }

                            // The grid is set up only after the whole array has parsed, so a bad
                            // item leaves the screen without a grid.
                            myrv = findViewById(R.id.recycle_sub_id);
                            myAdapter = new RecycleViewAdapter(SubActivity.this, subSectors);
                            myrv.setLayoutManager(new GridLayoutManager(SubActivity.this, 3));
                            myrv.setAdapter(myAdapter);

                            myAdapter.setOnItemClickListener(new RecycleViewAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // The tapped item's id and name are passed on as "sub_id" and
                                    // "sub_name", the same way this screen receives "sector_id"
                                    // and "sector_name".
                                    Intent intent = new Intent(SubActivity.this, ProfileActivity.class);
                                    intent.putExtra("sub_id", subSectors.get(position).getId());
                                    intent.putExtra("sub_name", subSectors.get(position).getSector_name());
                                    startActivity(intent);
                                }
                            });
                        } catch (JSONException e) {
                            // A malformed reply is only printed, and the grid stays empty.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and no retry is made.
                Log.d("ContentValues", "onErrorResponse: Error ", error.getCause());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The server selects the sub-sectors by sector_id and the language of the names by
                // lang.
                Map<String, String> parametes = new HashMap<>();
                parametes.put("username", user);
                parametes.put("key", key);
                parametes.put("fun", fun);
                parametes.put("sector_id", Integer.toString(sector_id));
                parametes.put("lang", lang);
                return parametes;
            }
        };
        // This uses the single app-wide queue, built from the application context.
        con.queue(getApplicationContext()).add(request);
    }
}
