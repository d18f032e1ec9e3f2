/*
 * Shows a list of notifications fetched from a server in a single-column RecyclerView, and reloads
 * it on a pull-to-refresh gesture. onCreateView reads the city and language from the host
 * MainActivity and passes them to getNotify. getNotify posts them with con's credentials and the
 * "get_notify" function name, and its listener turns the JSON array reply into ClsNotification
 * items and attaches a new adapter. A swipe first runs the connectivity check, then sends the same
 * request.
 */
package com.fensator.rebareadamjv1;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

public class NotificationFragment extends Fragment {
    View root;
    int lang;
    int city;
    /**
     * Replaced with a new list on every successful reply, so each adapter keeps the list it was
     * built with and older adapters keep older lists.
     */
    List<ClsNotification> notifications = new ArrayList<>();
    Constant con = new Constant();

    RecyclerView myrv;
    RecycleViewAdapterNotify myAdapter;
    SwipeRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_notification,container,false);
        ((MainActivity)getActivity()).visibleBar(false,false,false,false,false);
        refreshLayout = root.findViewById(R.id.refresh_notification);
        // city and lang are set only here, so a refresh reuses the values read when the view was
        // created.
        city = ((MainActivity)getActivity()).getCityShared();
        lang = ((MainActivity)getActivity()).gettLangShared();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkNetworkConnection();
                getNotify(root,con.User, con.Key, "get_notify",lang,city);
                // The spinner is cleared as soon as the request is queued, not when the reply
                // arrives, because the request runs asynchronously.
                refreshLayout.setRefreshing(false);
            }
        });

        getNotify(root,con.User, con.Key, "get_notify",lang,city);

        return root;
    }

    /**
     * This only shows a message. The caller still sends the request whether or not a network is
     * connected.
     */
    public void checkNetworkConnection(){
        ConnectivityManager connMgr = (ConnectivityManager)(getContext().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Any connected network, Wi-Fi or mobile data, will do
        if(networkInfo == null || !networkInfo.isConnected()){
            Toast.makeText(getContext(),getResources().getString(R.string.wifi),Toast.LENGTH_SHORT).show();
        }
    }

    private void getNotify(View root, String user, String Key, String fun, int lang, int city){
        StringRequest request = new StringRequest(Request.Method.POST, con.URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a top-level JSON array whose items each carry an
                            // int "id" and string "title", "info" and "date". A missing key throws
                            // JSONException partway through the loop, which leaves a partial list
                            // in the field while the old adapter stays on screen.
                            JSONArray jsonArray = new JSONArray(response);
                            notifications = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                notifications.add(new ClsNotification(item.getInt("id"),
                                        item.getString("title"),
                                        item.getString("info"),
                                        item.getString("date")));
                            }
                            myrv = root.findViewById(R.id.recycle_notification_id);
                            myAdapter = new RecycleViewAdapterNotify(getContext(),notifications);
                            // A GridLayoutManager with a span count of 1 lays the items out as a
                            // single column.
                            myrv.setLayoutManager(new GridLayoutManager(getContext(),1));
                            myrv.setAdapter(myAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the cause is logged, and the list on screen stays as it was.
                Log.d("ContentValues", "onErrorResponse: Error ", error.getCause());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form parameters in the POST body, with the ints turned into decimal
                // text, so city 3 is sent as "3".
                Map<String, String> parametes = new HashMap<>();
                parametes.put("username", user);
                parametes.put("key", Key);
                parametes.put("fun", fun);
                parametes.put("lang", Integer.toString(lang));
                parametes.put("city", Integer.toString(city));
                return parametes;
            }
        };
        con.queue(getActivity()).add(request);
    }
}
