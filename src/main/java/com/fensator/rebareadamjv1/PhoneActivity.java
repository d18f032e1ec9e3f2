package com.fensator.rebareadamjv1;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class PhoneActivity extends AppCompatActivity {

    /**
     * Passed with the permission request so the result can be matched to it. The tapped call is
     * not retried after the dialog, so a call is placed only on a later tap once the permission is
     * granted.
     */
    private static final int REQUEST_CODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);

        ImageView imageView = findViewById(R.id.imageView_phone_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The layout ids textView5 to textView14 map to the locals textView1 to textView10, an
        // offset of four. The number each view dials depends on this order.
        TextView textView1 = findViewById(R.id.textView5);
        TextView textView2 = findViewById(R.id.textView6);
        TextView textView3 = findViewById(R.id.textView7);
        TextView textView4= findViewById(R.id.textView8);
        TextView textView5= findViewById(R.id.textView9);
        TextView textView6= findViewById(R.id.textView10);
        TextView textView7= findViewById(R.id.textView11);
        TextView textView8= findViewById(R.id.textView12);
        TextView textView9= findViewById(R.id.textView13);
        TextView textView10= findViewById(R.id.textView14);


        // Each listener holds one fixed number, so changing the number for a view means editing
        // the string in its own listener.
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneCall("0622225283");
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneCall("0622220230");
            }
        });
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneCall("062104");
            }
        });
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneCall("062124");
            }
        });
        textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneCall("062134");
            }
        });
        textView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneCall("0622144");
            }
        });
        textView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneCall("062122");
            }
        });
        textView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneCall("0624635");
            }
        });
        textView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneCall("062115");
            }
        });
        textView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneCall("062125");
            }
        });
    }

    private void phoneCall(String number) {
        try {
            // ACTION_CALL places the call without showing the dialer, which is why CALL_PHONE must
            // be granted at runtime before it starts.
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // The number is appended to "tel:" as it stands, so "062104" becomes tel:062104.
            callIntent.setData(Uri.parse("tel:" + number));
            // The permission is checked again on every tap, because the user can revoke it at any
            // time.
            if (ActivityCompat.checkSelfPermission(PhoneActivity.this, android.Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PhoneActivity.this,
                        new String[]{android.Manifest.permission.CALL_PHONE}, REQUEST_CODE);
            } else {
                startActivity(callIntent);
            }
        } catch (ActivityNotFoundException e) {
            // This is thrown when no installed app handles the intent. It is only logged, and the
            // user sees nothing.
            Log.e("call", "Call failed", e);
        }
    }
}
