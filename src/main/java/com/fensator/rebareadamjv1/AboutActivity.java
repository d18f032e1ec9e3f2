/*
 * Shows an "about" screen for the city saved in shared preferences. onCreate reads the city id and
 * calls getAbout, which posts a form request through Constant's queue and builds the screen in the
 * response callback. The callback stores the social links in the about list, wires five buttons
 * that read that list when clicked, and fills the image, location, name and a one-item video list.
 * openUrl and the Instagram button share the uri field and ignore missing handler apps.
 */
package com.fensator.rebareadamjv1;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends AppCompatActivity {

    ImageView img;
    RecyclerView recyclerView;
    /**
     * Backs VideoAdapter. Each successful response appends one fixed embed entry to this list.
     */
    Vector<YoutubeVideo> youtubeVideos = new Vector<>();
    int city_id;
    /**
     * Holds five links for each JSON element and is replaced by a new list on every response. The
     * listeners read it at click time, so they see the latest response's links.
     */
    List<String> about;
    /**
     * Shared scratch value, written by openUrl and the Instagram listener just before each intent
     * is started.
     */
    Uri uri;

    /**
     * Supplies the user, key, endpoint URL, image base URL and request queue used below.
     */
    Constant con = new Constant();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ImageView imageView = findViewById(R.id.imageView_about_back);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Is 0 when no city has been stored, and 0 is still sent to the server as "0".
        city_id = getCityShared();

        // The request is asynchronous, so until its response arrives the screen shows only the
        // layout defaults and the back button.
        getAbout(con.User,con.Key,"get_about", String.valueOf(city_id));


    }

    private void getAbout(final String usr, final String key, final String fun, final String city_id){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, con.URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        JSONObject aboutObj = null;

                        try {
                            about = new ArrayList<>();
                            // An empty JSONObject stands in until the loop runs. An empty array
                            // returns after the loop, so the screen keeps its layout defaults and
                            // the button listeners, which read the first element's links, are not
                            // set.
                            aboutObj = new JSONObject();
                            // The response must be a top-level JSON array. An object or plain
                            // error text throws JSONException, which is caught at the end and
                            // leaves the screen unchanged.
                            JSONArray aboutArray = new JSONArray(response);

                            // Each array element adds five links in a fixed order: twitter,
                            // facebook, instagram, snapchat, whatsapp. The buttons read indices 0
                            // to 4, so they use the first element's links. The image, city and
                            // name below come from aboutObj, which is the last element after the
                            // loop.
                            for (int j = 0; j < aboutArray.length(); j++) {
                                // getString throws if any of these keys is missing in any element,
                                // so one incomplete element stops the callback before any button
                                // is wired.
                                aboutObj = aboutArray.getJSONObject(j);
                                about.add(aboutObj.getString("twittersocial"));
                                about.add(aboutObj.getString("facebooksocial"));
                                about.add(aboutObj.getString("instagramsocial"));
                                about.add(aboutObj.getString("snapchatsocial"));
                                about.add(aboutObj.getString("whatsappsocial"));

                            }
                            if (about.isEmpty()) {
                                return;
                            }

                            Button button_about_1 = findViewById(R.id.button_about_1);
                            Button button_about_2 = findViewById(R.id.button_about_2);
                            Button button_about_3 = findViewById(R.id.button_about_3);
                            Button button_about_4 = findViewById(R.id.button_about_4);
                            Button button_about_5 = findViewById(R.id.button_about_5);


                            button_about_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if(!about.get(0).isEmpty()){
                                        openUrl(about.get(0));
                                    }
                                }
                            });
                            button_about_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // No empty check is needed here because openUrl already skips
                                    // an empty link.
                                    openUrl(about.get(1));
                                }
                            });
                            button_about_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Prefer the Instagram app, fall back to the browser
                                    try{
                                        uri = Uri.parse(about.get(2));
                                        Intent insta=new Intent(Intent.ACTION_VIEW,uri );
                                        // setPackage limits the intent to that one app. If it is
                                        // not installed, startActivity throws
                                        // ActivityNotFoundException, which sends the catch to
                                        // openUrl.
                                        insta.setPackage("com.instagram.android");
                                        startActivity(insta);
                                    }
                                    catch (ActivityNotFoundException anf){
                                        openUrl(about.get(2));

                                    }


                                }

                            });
                            button_about_4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openUrl(about.get(3));

                                }
                            });
                            button_about_5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try{

                                        String url = "https://api.whatsapp.com/send?phone="+about.get(4) ;
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(url));
                                        startActivity(i);

                                    }catch (ActivityNotFoundException anf){

                                    }

                                }
                            });


                            img = findViewById(R.id.imageView_adam);
                            // The image path comes from the last array element and is appended to
                            // the image base URL.
                            Picasso.get().load(con.Img_URL_sec + aboutObj.getString("image")).into(img);


                                TextView textview_location = findViewById(R.id.textView_location);
                                TextView textView_adam_name = findViewById(R.id.textView_adam_name);

                                // For city "A" and city2 "B" the text reads "A - B".
                                textview_location.setText(aboutObj.getString("city")+" - "+aboutObj.getString("city2"));
                                textView_adam_name.setText(aboutObj.getString("duhokinput"));


                            recyclerView = findViewById(R.id.recycle_youtube_id);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                            // This entry is fixed and does not come from the response.
                            youtubeVideos.add(new YoutubeVideo("<iframe width=\"260\" height=\"160\" src=\"https://www.youtube.com/embed/pNljh-yFv9U\" frameborder=\"0\" allow=\"accelerometer; autoplay; clipboard-write; encrypted-media; gyroscope; picture-in-picture\" allowfullscreen></iframe>"));


                            VideoAdapter videoAdapter = new VideoAdapter(youtubeVideos);
                            recyclerView.setAdapter(videoAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the cause is logged. The user sees no message, and the screen keeps
                        // its defaults.
                        Log.d("ContentValues", "onErrorResponse: Error ", error.getCause());
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> maps = new HashMap<>();

                maps.put("username", usr);
                maps.put("key", key);
                maps.put("fun", fun);
                maps.put("city_id", city_id);
                return maps;
            }

        };
        // The request goes to the app's one queue (Constant).
        con.queue(getApplicationContext()).add(stringRequest);
    }


    public void openUrl(String url){
        try{
            // An empty link does nothing. A link without http or https gets https:// in front. A
            // missing handler app is also ignored, without any message.
            if(!url.isEmpty()){
                if (url.toLowerCase().contains("http"))
                {
                    uri = Uri.parse(url);
                }
                else
                {
                    uri = Uri.parse("https://"+url);
                }
                startActivity(new Intent(Intent.ACTION_VIEW,uri ));
            }
        }
        catch (ActivityNotFoundException anf){

        }
    }



    public  int getCityShared(){
        SharedPreferences sharedPreferences =this.getSharedPreferences("mobileInfo", MODE_PRIVATE );


        // Returns 0 if no city id has ever been written to the "mobileInfo" preferences.
        return sharedPreferences.getInt("city_id", 0);

    }

}
