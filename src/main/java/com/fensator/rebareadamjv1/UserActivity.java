/*
 * Registers a phone number with the API. A tap with non-blank text posts add_user through the
 * shared Volley queue. On a reply of the form [{"user_id": ...}], the listener writes the phone
 * and the returned id to "mobileInfo" and closes the screen. Any failure, whether network or
 * parsing, leaves the screen open so the user can try again.
 */
package com.fensator.rebareadamjv1;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Signs the user up by phone: the server registers the phone and answers its user id, which is
 * stored with the phone under "mobileInfo" (MainActivity reads them), and the screen closes.
 */
public class UserActivity extends AppCompatActivity {

    EditText editText;

    Constant con = new Constant();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);

        editText = findViewById(R.id.editText_phone);
        Button button = findViewById(R.id.button_user_add);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns a field of only spaces into empty, and then nothing is sent.
                String phone = editText.getText().toString().trim();
                // an empty phone sends nothing
                if (!phone.isEmpty()) {
                    addUser(con.User, con.Key, "add_user", phone);
                }
            }
        });
    }

    private void addUser(String user, String key, String fun, String phone) {
        StringRequest request = new StringRequest(Request.Method.POST, con.URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // getJSONObject(0) throws on an empty array, and getString also
                            // accepts a numeric user_id as text; either way a bad reply goes to
                            // the catch, and nothing is stored.
                            String user_id = new JSONArray(response).getJSONObject(0).getString("user_id");

                            SharedPreferences sp = getSharedPreferences("mobileInfo", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // The phone saved is the one captured when the request was made, not
                            // whatever the field holds now.
                            editor.putString("phone", phone);
                            editor.putString("user_id", user_id);
                            // apply() updates the in-memory preferences at once and writes to disk
                            // later, so finishing right after it does not lose the values.
                            editor.apply();
                            // The screen finishes only after a successful store, so an error keeps
                            // it open.
                            finish();
                        } catch (JSONException e) {
                            // A parsing failure is only printed; no preferences are written and
                            // the screen stays open.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures are only logged, and the user can tap the button again.
                Log.d("ContentValues", "onErrorResponse: Error ", error.getCause());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The server looks at "fun" to register the phone, and the credentials go with
                // every call.
                Map<String, String> parametes = new HashMap<>();
                parametes.put("username", user);
                parametes.put("key", key);
                parametes.put("fun", fun);
                parametes.put("phone", phone);
                return parametes;
            }
        };
        // This uses the same app-wide queue as every other screen.
        con.queue(getApplicationContext()).add(request);
    }
}
