/*
 * Shows an auto-cycling image slider above a three-column grid of sectors, both filled from the
 * server for the city stored by the host activity. onCreateView writes 2 under the "gshti"
 * preference and reads the city and language from MainActivity. It then queues two POST requests,
 * and each response callback parses a JSON array and builds a new adapter for its own view.
 * Swipe-to-refresh repeats both requests with the city and language read at creation, and tapping
 * a grid cell opens SubActivity with that sector's id and name.
 */
package com.fensator.rebareadamjv1;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

public class HeartFragment extends Fragment {

    View root;
    SliderView sliderView;
    RecyclerView myrv;
    RecycleViewAdapter myAdapter;
    RecyclerView.LayoutManager manager;
    SwipeRefreshLayout refreshLayout;

    /**
     * Read once in onCreateView and sent as strings in every request, refreshes included, so a
     * city or language changed elsewhere is picked up only when the view is recreated.
     */
    int city;
    int lang;

    Constant con = new Constant();
    /**
     * Replaced by a new list on each sector response; the grid's click handler reads this field,
     * so tapped positions match the adapter built from the same list.
     */
    List<ClsSector> sectors = new ArrayList<>();
    List<ImageSliderModel> imageSliderModelList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       root = inflater.inflate(R.layout.fragment_heart,container,false);

       ((MainActivity) getActivity()).visibleBar(false,true,true,true,true);

        refreshLayout = root.findViewById(R.id.refresh_heart);

       // Written before any request is queued; the same value 2 also goes out as the gshti
       // parameter of both requests.
       setSharedGshti_h2(2);

        // These casts need the host activity to be MainActivity; any other host throws
        // ClassCastException.
        city = ((MainActivity) getActivity()).getCityShared();
        lang = ((MainActivity) getActivity()).gettLangShared();

        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Only shows a toast when offline; the requests below are queued either
                        // way, and their failures reach the error listeners, which just log.
                        checkNetworkConnection();
                        allSlideImg(root,con.User,con.Key, "get_slide" ,Integer.toString(city), "2");
                        allSector(root,con.User,con.Key, "get_sector",Integer.toString(city),"2",Integer.toString(lang));
                        // The spinner is cleared as soon as both requests are queued, not when
                        // their responses arrive.
                        refreshLayout.setRefreshing(false); } });

        // The two initial loads run in parallel and may finish in either order, since each fills
        // its own view.
        allSlideImg(root,con.User,con.Key, "get_slide" ,Integer.toString(city), "2");

        allSector(root,con.User,con.Key, "get_sector",Integer.toString(city),"2",Integer.toString(lang));

       return root;
    }

    /**
     * The toast shows when no network is up, Wi-Fi or mobile data.
     */
    public void checkNetworkConnection() {
        ConnectivityManager connMgr =
                (ConnectivityManager) getContext().getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected() ) {
            Toast.makeText(getContext(),getResources().getString(R.string.wifi), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the int under "gshti" in the private "mobileInfo" preferences; apply() updates memory
     * at once and writes to disk in the background.
     */
    public void setSharedGshti_h2(int id_gshti){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("mobileInfo",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("gshti",id_gshti);
        editor.apply();
    }

    /**
     * Posts username, key, fun, city and gshti as form fields to con.URL and expects a JSON array
     * of objects with an "image" key; each becomes a slide whose URL is con.Img_URL_sec followed
     * by that value, so [{"image":"a.jpg"}] gives one slide at con.Img_URL_sec + "a.jpg".
     */
    private void allSlideImg(final View view, String username, String key, String fun,  String id_city , String id_gshti) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, con.URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray ob = new JSONArray(response);

                            // A fresh list on every response, so a refresh replaces the slides
                            // instead of appending; an empty array yields a slider with no pages.
                            imageSliderModelList = new ArrayList<>();

                            for(int i = 0 ; i< ob.length() ; i++ ) {

                                JSONObject jObject = ob.getJSONObject(i);

                                ImageSliderModel s = new ImageSliderModel(con.Img_URL_sec + jObject.getString("image"));
                                imageSliderModelList.add(s);
                            }

                            sliderView = view.findViewById(R.id.imageSlider_heart);
                            ImageSliderAdapter sliderAdapter = new ImageSliderAdapter(getContext(),imageSliderModelList);
                            sliderView.setSliderAdapter(sliderAdapter);
                            sliderView.startAutoCycle();


                        } catch (JSONException e) {
                            // Malformed JSON or an element without "image" ends parsing here; the
                            // slider keeps its previous adapter, though the field may hold a
                            // partly filled list.
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so the slider keeps whatever it showed before.
                Log.d(TAG, "onErrorResponse: Error ",error.getCause());
            }
        })

        {

            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("key",key);
                params.put("fun",fun);
                params.put("city",id_city);
                params.put("gshti",id_gshti);
                return params;
            }
        };
        // The request goes to the app's one queue (Constant).
        con.queue(getActivity()).add(stringRequest);

    }


    /**
     * Same request as allSlideImg plus a lang field; each array element must carry an int "id", a
     * "sector_name" and an "image", or the JSONException aborts the whole rebuild.
     */
    private void allSector(final View view, String username, String key, String fun, String id_city, String id_gshti, String id_lang) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, con.URL,
                new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray ob = new JSONArray(response);

                            sectors = new ArrayList<>();

                            for(int i = 0 ; i< ob.length() ; i++ ) {

                                JSONObject jObject = ob.getJSONObject(i);

                               ClsSector sector = new ClsSector(jObject.getInt("id"),
                                        jObject.getString("sector_name"),
                                        con.Img_URL_sec + jObject.getString("image"));
                                sectors.add(sector);
                            }
                            myrv = view.findViewById(R.id.recycle_heart_id);
                            myAdapter = new RecycleViewAdapter(getContext() , sectors);
                            // Three columns, so seven sectors fill rows of 3, 3 and 1.
                            myrv.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            myrv.setAdapter(myAdapter);

                            // Set on the new adapter in each response, so taps always refer to the
                            // latest list.
                            myAdapter.setOnItemClickListener(new RecycleViewAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Reads the field at tap time; it is the list the adapter
                                    // shows, so the position maps to the tapped cell.
                                    int id = sectors.get(position).getId();
                                    String name = sectors.get(position).getSector_name();

                                    // SubActivity receives "sector_id" as an int extra and
                                    // "sector_name" as a String.
                                    Intent intent = new Intent(getActivity(),SubActivity.class);
                                    intent.putExtra("sector_id",id);
                                    intent.putExtra("sector_name", name);
                                    startActivity(intent);
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "onErrorResponse: Error ",error.getCause());
            }
        })

        {

            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("key",key);
                params.put("fun",fun);
                params.put("city",id_city);
                params.put("gshti",id_gshti);
                params.put("lang",id_lang);
                return params;
            }
        };
        con.queue(getActivity()).add(stringRequest);



    }

}
