/*
 * Sets up the app's main screen. It starts OneSignal push messaging, applies the language saved in
 * the "mobileInfo" preferences, shows the saved city, and hosts the bottom navigation that swaps
 * fragments into one container. On first run it opens a language pop-up, and if no city id is
 * stored it fetches a default city and opens a city pop-up. Both the default city and the city
 * list come from Volley POST requests to con.URL. Choosing a language or a city writes it to
 * preferences and then restarts the activity, so onCreate reads and applies the new values.
 */
package com.fensator.rebareadamjv1;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views, dialog and city list held here are shared by the pop-up helpers below across calls.
 */
public class MainActivity extends AppCompatActivity {
    //city pop up
    TextView textView_city, textView_lang;
    /**
     * Rebuilt in each successful allCity response and bound to the recycler found inside the
     * current mDialog.
     */
    RecycleViewAdapterCity myAdapter;
    RecyclerView myrv;
    RecyclerView.LayoutManager manager;
    /**
     * Holds whichever pop-up was opened last, language or city. close_pop and the pop-up listeners
     * dismiss through this field, so opening a second pop-up leaves only the newer one reachable
     * here.
     */
    Dialog mDialog;
    /**
     * Supplies the User, Key, URL and queue(...) values that both city requests use.
     */
    Constant con = new Constant(); //constant class


    /**
     * Replaced with a new Dialog on every DotEvent call.
     */
    Dialog pop_about;

    /**
     * These icon fields are assigned in visibleBar on each call, not at construction.
     */
    ImageView user;
    ImageView search;

    ImageView earth;
    ImageView lang_img;
    ImageView dot_img;

    /**
     * Replaced with a fresh list in each allCity response, so reopening the pop-up never
     * duplicates entries.
     */
    List<ClsCity> city = new ArrayList<>(); // cities array list

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A NullPointerException anywhere in this block skips the rest of it, but the bottom
        // navigation set up after the catch still runs.
        try{ // one signal app for sending message in phone
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

            // With Notification as the in-focus option, pushes appear as system notifications even
            // while the app is in the foreground.
            OneSignal.startInit(this)
                    .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                    .unsubscribeWhenNotificationsAreDisabled(true)
                    .init();

            // Arguments run user, search, earth, lang, dot, so the user icon is GONE and the other
            // four are visible.
            visibleBar(false,true,true,true,true); // show iconts and hide icons

            //get lang button
           textView_lang = findViewById(R.id.textview_lang_main);

            //get city button
            textView_city = findViewById(R.id.textview_city);
            // This text is replaced at 156 by the saved name, or by the server's name once
            // CityDefualt answers.
            textView_city.setText("ok");



            // Writes gshti = 1 on every launch, whatever was stored before.
            setSharedGshti(1); // set the value of groshti
            //check first time when user run the application then set kurdish default
            if(isSetLangShared()){
                // Code 1 pairs the kurd flag with the locale built at 100, and code 2 pairs the
                // iraq flag with "ar". Any other stored code leaves both the flag and the locale
                // untouched.
                if(gettLangShared() == 1){
                    ImageView imgLang = findViewById(R.id.imageView_lang);
                    imgLang.setImageResource(R.drawable.kurd);


                    Locale locale = new Locale("");
                    Locale.setDefault(locale);

                    Configuration config = getBaseContext().getResources().getConfiguration();

                    config.locale = locale;

                    getBaseContext().getResources().updateConfiguration(config,
                            getBaseContext().getResources().getDisplayMetrics());

                    textView_lang.setText(getResources().getString(R.string.lang_text));

                }else if(gettLangShared() == 2){

                    ImageView imgLang = findViewById(R.id.imageView_lang);
                    imgLang.setImageResource(R.drawable.iraq);

                    Locale locale = new Locale("ar");
                    Locale.setDefault(locale);

                    Configuration config = getBaseContext().getResources().getConfiguration();

                    config.locale = locale;

                    getBaseContext().getResources().updateConfiguration(config,
                            getBaseContext().getResources().getDisplayMetrics());

                    textView_lang.setText(getResources().getString(R.string.lang_text));
                }
            }else{ // default langugae of first time

                        // The first-run branch uses the same flag and locale as code 1, which
                        // matches gettLangShared's default of 1, so the city requests below send
                        // "1".
                        ImageView imgLang = findViewById(R.id.imageView_lang);
                 imgLang.setImageResource(R.drawable.kurd);


                Locale locale = new Locale("");
                Locale.setDefault(locale);

                Configuration config = getBaseContext().getResources().getConfiguration();

                config.locale = locale;

                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());

                // Choosing an option writes first = true and restarts the activity, so later
                // launches take the saved-language branch.
                eventLangFun(); // ask the user to choose a language
            }


            //---------------------
            if(getCityShared() == 0){
                // The default city's name comes in the saved language.
                CityDefualt(con.User,con.Key,"get_city",Integer.toString(gettLangShared()));
                // The city pop-up opens at once while both requests are still in flight. On first
                // run it opens over the language pop-up, and mDialog then points to it.
                cityEventFun(); // city pop up
            }else {

                // A nonzero stored id means the city was already chosen, so the saved name is
                // shown without any network call.
                textView_city.setText(getCitySharedName());
            }

            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.popup_lang,null);

            ImageView popLangkurd =layout.findViewById(R.id.imageView_pop_kurd);

            popLangkurd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }catch (NullPointerException e){
            e.printStackTrace();
        }
        //--------------------------------------



        //nav_view

        BottomNavigationView bottomNav = findViewById(R.id.nav_view);
        bottomNav.setSelectedItemId(R.id.navigation_home);
        bottomNav.setOnNavigationItemSelectedListener(navListner);
        // replace() without addToBackStack means Back leaves the activity instead of stepping back
        // through fragments.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new HomeFragment()).commit();




    }

    private BottomNavigationView.OnNavigationItemSelectedListener navListner =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            // Any item id not matched below falls back to this HomeFragment.
            Fragment selectedFragment = new HomeFragment();

            switch (item.getItemId()){
                case R.id.navigation_home:
                    selectedFragment = new HomeFragment();
                    break;
                case R.id.navigation_map:
                    selectedFragment = new MapsFragment();
                    break;

                case R.id.navigation_notification:
                    selectedFragment = new NotificationFragment();
                    break;

                case R.id.navigation_heart:
                    selectedFragment = new HeartFragment();
                    break;
            }

            // Each tap builds a fresh fragment instance, so nothing from the previous one is
            // carried over.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,selectedFragment).commit();

            // Returning true makes the tapped item show as selected.
            return true;
        }
    };


    /**
     * An empty phone means logged out. setSharedPhone("","") on the positive button writes exactly
     * that state.
     */
    public void userEvent(View view){ // user button and logout of phone
        if("".equals(getPhoneShared())){ // check if not login then go to user login
            Intent in = new Intent(this, UserActivity.class);
            startActivity(in);
        }else{ // if there is phone then ask to logout
            // get test values with appropriate language

            final String _title = getResources().getString(R.string.logout_title);
            final String _txt_detail = getResources().getString(R.string.logout_detail);
            final String _txt_yes = getResources().getString(R.string.logout_yes);
            final String _txt_no = getResources().getString(R.string.logout_no);

            final AlertDialog.Builder log_out = new AlertDialog.Builder(this);

            log_out.setTitle(_title);
            //----------------------------------------------------------------------------
            log_out.setMessage(_txt_detail);

            log_out.setPositiveButton(_txt_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clears both phone and user_id, so the next tap on the user icon goes to
                    // UserActivity. AlertDialog buttons dismiss the dialog on their own.
                    setSharedPhone("","");
                }
            });

            // An empty listener is enough here, because the dialog closes on any button click.
            log_out.setNegativeButton(_txt_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            AlertDialog dialog = log_out.create();
            dialog.show();
        }

    }
    public void checkNetworkConnection(){
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is why it is checked
        // before isConnected.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if(netInfo != null && netInfo.isConnected()){
            // The toast shows only when an active network exists, is connected and is of Wi-Fi
            // type. Every other state shows nothing.
            if(netInfo.getType() == ConnectivityManager.TYPE_WIFI){
                Toast.makeText(getApplicationContext(),"Wifi is not Connected",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * GONE, unlike INVISIBLE, also removes the icon's layout space, so the remaining icons shift.
     */
    public void visibleBar(boolean user_show,boolean search_show,boolean eareth,boolean lang,boolean dot){
        //declarating of values
        user = findViewById(R.id.imageView_user);
        search = findViewById(R.id.imageView_search);
        earth = findViewById(R.id.imageView_earth);
        lang_img = findViewById(R.id.imageView_lang);
        dot_img = findViewById(R.id.imageView_dot);

        if(user_show){
            user.setVisibility(View.VISIBLE);
        }else{
            user.setVisibility(View.GONE);
        }
        if(search_show){
            search.setVisibility(View.VISIBLE);
        }else{
            search.setVisibility(View.GONE);
        }
        if(eareth){
            earth.setVisibility(View.VISIBLE);
        }else{
            earth.setVisibility(View.GONE);
        }
        if(lang){
            lang_img.setVisibility(View.VISIBLE);
        }else{
            lang_img.setVisibility(View.GONE);
        }
        if(dot){
            dot_img.setVisibility(View.VISIBLE);
        }else{
            dot_img.setVisibility(View.GONE);
        }

    }
    public void DotEvent(View view){
        try {
            pop_about = new Dialog(this, R.style.DialogCustomTheme);
            pop_about.setContentView(R.layout.popup_about);

            ImageView img_about = pop_about.findViewById(R.id.imageView_about);
            ImageView img_call = pop_about.findViewById(R.id.imageView_phone);
            TextView txt_about = pop_about.findViewById(R.id.textView_pop_about);
            TextView txt_phone = pop_about.findViewById(R.id.textView_pop_phone);

            img_about.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each target dismisses the pop-up before starting its activity, so the pop-up
                    // is not still open on return.
                    pop_about.dismiss();
                    Intent in = new Intent(MainActivity.this,AboutActivity.class);
                    startActivity(in);
                }
            });
            img_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop_about.dismiss();
                    Intent in = new Intent(MainActivity.this,PhoneActivity.class);
                    startActivity(in);
                }
            });

            // The text labels repeat the icons' targets, so tapping either the image or its label
            // does the same thing.
            txt_about.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop_about.dismiss();
                    Intent in = new Intent(MainActivity.this,AboutActivity.class);
                    startActivity(in);
                }
            });
            txt_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop_about.dismiss();
                    Intent in = new Intent(MainActivity.this,PhoneActivity.class);
                    startActivity(in);
                }
            });



            pop_about.show();

        }catch (Exception e){
            e.printStackTrace();
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }

    }



    public void searchEvent(View view){
        // Opens SectorSchActivity with no extras.
        Intent in = new Intent(this,SectorSchActivity.class);
        startActivity(in);
    }

    public void cityEvent(View view){
        cityEventFun(); // city pop up
    }

    /**
     * The dialog shows immediately with an empty recycler, and allCity fills it when the response
     * arrives.
     */
    public void cityEventFun(){
        mDialog = new Dialog(this,R.style.DialogCustomTheme);
        mDialog.setContentView(R.layout.popup_city);

        Button btn_pop_close = mDialog.findViewById(R.id.button_city_close); // close button pop up

        btn_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });




        // The language code is sent as a string, for example "2" when the saved code is 2.
        allCity(con.User,con.Key,"get_city",Integer.toString(gettLangShared()));

        mDialog.show();
    }

    private void allCity(final String user,final String api,final  String fun,final String lang){
        // The response is expected to be a JSON array of objects, each with an int "id" and a
        // string "city_name".
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, con.URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    JSONArray jsonArraylist = new JSONArray(response);

                    city = new ArrayList<>();

                    for(int i=0;i<jsonArraylist.length();i++){
                        JSONObject jsonObj = jsonArraylist.getJSONObject(i);

                        ClsCity city_1 = new ClsCity(jsonObj.getInt("id"),jsonObj.getString("city_name"));
                        city.add(city_1);
                    }
                    // The recycler is looked up in mDialog when the response arrives, not when the
                    // request is sent.
                    myrv = mDialog.findViewById(R.id.recycle_city_id);
                    myAdapter = new RecycleViewAdapterCity(getApplicationContext(),city);
                    // A span count of 1 lays the grid out as a single-column list.
                    myrv.setLayoutManager(new GridLayoutManager(getApplicationContext(),1));
                    myrv.setAdapter(myAdapter);


                    myAdapter.setOnItemClickListener(new RecycleViewAdapterCity.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // position indexes the same city list the adapter was built from, so
                            // both lists share one order.
                            String city_name = city.get(position).getCity_name();
                            int id = city.get(position).getId();

                            // set shared value of city
                            setSahredCity(id,city_name);

                            mDialog.dismiss(); // dismiss the pop up

                            textView_city.setText(city_name);

                            // Finishing and restarting with the same intent recreates the
                            // activity, so onCreate reads the newly saved city id and name.
                            Intent intent = getIntent();
                            finish();
                            startActivity(intent);

                        }
                    });



                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the cause is logged. The pop-up stays open with an empty list, and the
                // saved city is unchanged.
                Log.d("ContentValues", "onErrorResponse: Error ", error.getCause());
            }
        }
        ) {
            // Volley calls getParams to build the form-encoded POST body. The body has four
            // fields, and lang carries the numeric language code.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // the POST parameters:
                Map<String, String> params = new HashMap<>();
                params.put("username", user);
                params.put("key", api);
                params.put("fun", fun);
                params.put("lang", lang);
                return params;
            }
        };
        // The request goes to the app's one queue (Constant).
        con.queue(getApplicationContext()).add(stringRequest);


    }

    /**
     * Fetches the same city list as allCity but keeps only its first entry as the default city.
     */
    public void CityDefualt(final String user,final String api,final  String fun,final String lang){
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, con.URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    JSONArray jsonArraylist = new JSONArray(response);
                    // Index 0 is taken as the default. An empty array throws a JSONException here,
                    // which is caught, so nothing is saved, city_id stays 0, and the next launch
                    // requests again.
                    JSONObject jsonObj = jsonArraylist.getJSONObject(0);

                    int id_1 = jsonObj.getInt("id");
                    String name_1 =jsonObj.getString("city_name");


                    // set to text and to share the defualt value of city
                    textView_city.setText(name_1);
                    // Saving a nonzero id makes getCityShared skip this request on later launches.
                    // A city whose id is 0 would still count as none chosen.
                    setSahredCity(id_1,name_1);


                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure nothing is saved, so the same request repeats on the next launch.
                Log.d("ContentValues", "onErrorResponse: Error ", error.getCause());
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // the POST parameters:
                Map<String, String> params = new HashMap<>();
                params.put("username", user);
                params.put("key", api);
                params.put("fun", fun);
                    params.put("lang",lang);

                return params;
            }
        };
        // Sent through the same queue that allCity uses.
        con.queue(getApplicationContext()).add(stringRequest);


    }



    public void langEvent(View view){
        eventLangFun();
    }

    /**
     * The kurd icon and its text both save code 1, and the iraq icon and its text both save code
     * 2. Each choice then restarts the activity.
     */
    public void eventLangFun(){
        mDialog = new Dialog(this,R.style.DialogCustomTheme);
        mDialog.setContentView(R.layout.popup_lang);

        ImageView img_lang = mDialog.findViewById(R.id.imageView_pop_kurd);
        ImageView img_lang_2 = mDialog.findViewById(R.id.imageView_pop_iraq);

        TextView _txtlang = mDialog.findViewById(R.id.textView_kurd_1);

        TextView _txtlang_2 = mDialog.findViewById(R.id.textView_iraq_1);


        img_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ImageView imgLang = findViewById(R.id.imageView_lang);
                imgLang.setImageResource(R.drawable.kurd);

                // 1 is the language code, and true sets the "first" flag that isSetLangShared
                // reads.
                setSharedLang(1,true);

                mDialog.dismiss(); // dismiss the pop up
                // refresh the current activity
                Intent intent = getIntent();
                // The restart runs onCreate again, which applies the locale for the code just
                // saved.
                finish();
                startActivity(intent);

            }
        });


        img_lang_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView imgLang = findViewById(R.id.imageView_lang);
                imgLang.setImageResource(R.drawable.iraq);

                setSharedLang(2,true);

                mDialog.dismiss(); // dismiss the pop up
                // refresh the current activity
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });

        // This label has the same effect as the kurd icon above.
        _txtlang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ImageView imgLang = findViewById(R.id.imageView_lang);
                imgLang.setImageResource(R.drawable.kurd);

                setSharedLang(1,true);

                mDialog.dismiss(); // dismiss the pop up
                // refresh the current activity
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });

        _txtlang_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView imgLang = findViewById(R.id.imageView_lang);
                imgLang.setImageResource(R.drawable.iraq);

                setSharedLang(2,true);

                mDialog.dismiss(); // dismiss the pop up
                // refresh the current activity
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });

        mDialog.show();

    }

    //---------------------------------set value in shared preferende
    public void setSharedGshti(int gshti){
        // apply() writes to disk asynchronously but updates the in-memory values at once, so reads
        // later in the same launch already see the change.
        SharedPreferences sp = getSharedPreferences("mobileInfo",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("gshti",gshti);
        editor.apply();
    }

    public void setSharedLang(int lang,boolean is_first){
        SharedPreferences sp = getSharedPreferences("mobileInfo",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("lang",lang);
        // A true "first" value means a language has been chosen, not that this is the first run.
        editor.putBoolean("first",is_first);
        editor.apply();
    }

    public void setSahredCity(int id,String city_name){
        SharedPreferences sp = getSharedPreferences("mobileInfo",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The id and name are stored together, because onCreate checks the id but displays the
        // name.
        editor.putInt("city_id",id);
        editor.putString("city_name",city_name);
        editor.apply();
    }

    public boolean isSetLangShared(){
        SharedPreferences sp = getSharedPreferences("mobileInfo", MODE_PRIVATE);
        // Returns false until setSharedLang has run at least once.
        return sp.getBoolean("first", false);
    }
    public String getPhoneShared(){
        SharedPreferences sp = getSharedPreferences("mobileInfo", MODE_PRIVATE);
        // "" is both the default and the logged-out value that userEvent checks.
        return sp.getString("phone", "");
    }
    // set default value to phone and user_id
    public void setSharedPhone(String phone,String user_id){
        SharedPreferences sp = getSharedPreferences("mobileInfo",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("phone",phone);
        editor.putString("user_id",user_id);
        editor.apply();
    }

    //---------------------------------return value from shared preferende
    public int gettLangShared(){
        SharedPreferences sp = getSharedPreferences("mobileInfo",MODE_PRIVATE);
        // Defaults to 1 when nothing is saved, matching the first-run branch in onCreate.
        return sp.getInt("lang",1);
    }

    public int getCityShared(){
        SharedPreferences sp = getSharedPreferences("mobileInfo",MODE_PRIVATE);
        // 0 means no city chosen yet, and onCreate relies on this to decide whether to fetch a
        // default.
        return sp.getInt("city_id",0);
    }

    public String getCitySharedName(){
        SharedPreferences sp = getSharedPreferences("mobileInfo",MODE_PRIVATE);
        // Defaults to "" when no city has been saved.
        return sp.getString("city_name","");
    }

    // button close events while click pop up
    public void close_pop(View view) {
        // Precondition: a language or city pop-up must have been opened first, since mDialog is
        // null until then.
        mDialog.dismiss();
    }

//  this code is for the language options
    public void change_lang_to_kurd(View view){
        ImageView imgLang = findViewById(R.id.imageView_lang);
        imgLang.setImageResource(R.drawable.kurd);
        setSharedLang(1,true);
    }

    public void change_lang_to_iraq(View view){
        ImageView imgLang = findViewById(R.id.imageView_lang);
        imgLang.setImageResource(R.drawable.iraq);
        // Code 2 is the value onCreate maps to the "ar" locale.
        setSharedLang(2,true);
    }
}
