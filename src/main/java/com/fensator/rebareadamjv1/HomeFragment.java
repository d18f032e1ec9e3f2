/*
 * Builds the home screen: an image slider and a three-column sector grid loaded from the server
 * for one city, after writing 1 under the "gshti" preference. When MainActivity has no stored city
 * (0), onCreateView first asks for a default city with get_city. That response puts the city's id
 * into city and then queues the slider and sector requests; otherwise both requests are queued
 * straight away. The fields city and lang are shared by the initial loads, the refresh handler and
 * the default-city callback, and tapping a sector opens SubActivity with its id and name.
 */
package com.fensator.rebareadamjv1;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.ImageView;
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

public class HomeFragment extends Fragment {

    View root;
    SliderView sliderView;
    RecyclerView myrv;
    RecycleViewAdapter myAdapter;

    ImageView img;

    SwipeRefreshLayout refreshLayout;

    Dialog mDialog;

    /**
     * 0 means no stored city; in that case the default-city response overwrites it.
     */
    int city;
    /**
     * Holds the id from the first element of the get_city response; stays 0 when no city had to be
     * resolved.
     */
    int city_defult;
    int lang;

    /**
     * Both lists are replaced, not appended, by every matching response.
     */
    List<ImageSliderModel> imageSliderModelList = new ArrayList<>();
    List<ClsSector> sectors = new ArrayList<>();

    Constant con = new Constant();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



       root = inflater.inflate(R.layout.fragment_home,container,false);

       ((MainActivity) getActivity()).visibleBar(false,true,true,true,true);

       refreshLayout = root.findViewById(R.id.refresh_home);

       // Written before any request; the value 1 also goes out as the gshti parameter.
       setSharedGshti_h(1);

       // The casts need MainActivity as host and throw ClassCastException otherwise.
       city = ((MainActivity) getActivity()).getCityShared();

        lang = ((MainActivity) getActivity()).gettLangShared();



       // no city chosen yet: ask the server for the default one
       if(city == 0){
           // Its response loads the default city's slider and grid; the initial loads below wait
           // for a stored city.
           CityDefualt(root,con.User,con.Key,"get_city",Integer.toString(1));
       }





       // A refresh made before the default-city response arrives still sends city "0".
       refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Only warns with a toast when offline; the requests are queued
                        // regardless.
                        checkNetworkConnection();
                        // Refresh sends the field city, which the default-city response sets
                        // when no city was stored.
                        allSlideImg(root,con.User,con.Key, "get_slide" ,Integer.toString(city), "1");
                        allSector(root,con.User,con.Key,"get_sector",Integer.toString(city),"1",Integer.toString(lang));
                       // Clears the spinner as soon as the requests are queued, before any
                       // response.
                       refreshLayout.setRefreshing(false); } });


       // Any NullPointerException raised while building or queueing the initial requests is
       // swallowed, and the view is still returned.
       try {
           // Skipped when city is 0, because CityDefualt's callback then issues these same two
           // requests.
           if(city != 0){
               allSlideImg(root,con.User,con.Key, "get_slide" ,Integer.toString(city), "1");
               allSector(root,con.User,con.Key,"get_sector",Integer.toString(city),"1",Integer.toString(lang));
           }
       }catch (NullPointerException e){

       }


       return root;
    }


    public void checkNetworkConnection() {
        ConnectivityManager connMgr =
                (ConnectivityManager) getContext().getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(getContext(),getResources().getString(R.string.wifi), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts the int under "gshti" in the private "mobileInfo" preferences; apply() updates memory
     * at once and writes to disk in the background.
     */
    public void setSharedGshti_h(int id_gshti){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("mobileInfo",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("gshti",id_gshti);
        editor.apply();
    }


    /**
     * Posts username, key, fun, city and gshti to con.URL; the reply must be a JSON array whose
     * objects carry "image", each turned into con.Img_URL_sec + image, so [{"image":"b.png"}]
     * gives one slide.
     */
    private void allSlideImg(final View view, String username, String key, String fun,  String id_city , String id_gshti) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, con.URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray ob = new JSONArray(response);

                            // A fresh list per response; an empty array gives a slider with no
                            // pages.
                            imageSliderModelList = new ArrayList<>();

                            for(int i = 0 ; i< ob.length() ; i++ ) {

                                JSONObject jObject = ob.getJSONObject(i);

                                ImageSliderModel s = new ImageSliderModel(con.Img_URL_sec + jObject.getString("image"));
                                imageSliderModelList.add(s);
                            }

                            // Looked up on every response inside the view passed in, which is this
                            // fragment's root.
                            sliderView = view.findViewById(R.id.imageSlider);
                            ImageSliderAdapter sliderAdapter = new ImageSliderAdapter(getContext(),imageSliderModelList);
                            sliderView.setSliderAdapter(sliderAdapter);
                            sliderView.startAutoCycle();


                        } catch (JSONException e) {
                            // A bad array or a missing "image" key ends parsing here and leaves
                            // the slider's previous adapter in place.
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures are only logged; nothing on screen changes.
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
        con.queue(getActivity()).add(stringRequest);

    }


    /**
     * Like allSlideImg with an extra lang field; each element needs an int "id", a "sector_name"
     * and an "image", and any missing one aborts the rebuild.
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
                            myrv = view.findViewById(R.id.recycle_home_id);
                            myAdapter = new RecycleViewAdapter(getContext() , sectors);
                            // Three columns, so ten sectors make four rows: 3, 3, 3 and 1.
                            myrv.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            myrv.setAdapter(myAdapter);

                            myAdapter.setOnItemClickListener(new RecycleViewAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Reads the sectors field when tapped; it was set to the
                                    // adapter's list in the same callback, so the position
                                    // matches.
                                    int id = sectors.get(position).getId();
                                    String name = sectors.get(position).getSector_name();

                                    // SubActivity gets "sector_id" as an int extra and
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


    /**
     * Posts username, key, fun and lang, which from onCreateView is the literal "1" rather than
     * the stored lang, and reads only the int "id" of the first element in the returned array.
     */
    public void CityDefualt(final View view, String username, String key, String fun, String id_lang) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, con.URL,
                new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray ob = new JSONArray(response);

                            // An empty array throws JSONException here, so city stays 0 and
                            // nothing loads until a refresh, which then sends city 0.
                            JSONObject jObject = ob.getJSONObject(0);

                            // Kept in city_defult and in city, so a refresh loads this city too.
                            // Its sectors come in the stored language, lang.
                            city_defult = jObject.getInt("id");
                            city = city_defult;

                            // These loads start only after the default id is known, so they never
                            // go out with city 0.
                            allSlideImg(view,con.User,con.Key, "get_slide" ,Integer.toString(city_defult), "1");
                            allSector(view,con.User,con.Key, "get_sector",Integer.toString(city_defult),"1",Integer.toString(lang));


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure here is only logged, so with no stored city neither the slider nor the
                // grid is filled.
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
                // No city field is sent, unlike the slider and sector requests.
                params.put("lang",id_lang);
                return params;
            }
        };
        con.queue(getContext()).add(stringRequest);



    }

}
