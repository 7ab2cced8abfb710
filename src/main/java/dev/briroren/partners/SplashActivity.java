/*
 * Shows the splash layout in portrait and requests whichever of the six listed permissions are not
 * yet granted. After a one-second delay it opens Summary_tab when a user id is stored, or
 * LoginActivity otherwise, and finishes itself in both cases. If every permission is already
 * granted, the delay starts straight from onCreate. Otherwise it starts from the permission result
 * callback, where a denial of the first requested permission finishes the splash without
 * navigating.
 */
package dev.briroren.partners;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before leaving the splash, shared by both navigation paths.
     */
    private static int SPLASH_TIME_OUT = 1000;
    Context mContext;
    ImageView imageView;

    Preference preference;

    /**
     * Request code that onRequestPermissionsResult matches to recognize this activity's permission
     * request.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Passing zero for both animations removes the transition animation when the splash is paused.
     */
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
        preference = new Preference(mContext);
        imageView = (ImageView) findViewById(R.id.logo2);
        call_permissions();
    }

    private void call_permissions() {
        // Only permissions not yet granted are requested, so a user who has granted all six never
        // sees the permission dialog.
        List<String> remainingPermissions = new ArrayList<>();
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(getApplicationContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                remainingPermissions.add(p);
            }
        }
        if (!remainingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, remainingPermissions.toArray(new String[remainingPermissions.size()]), MULTIPLE_PERMISSIONS);

        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A non-empty stored user id is taken as a logged-in user, who goes straight
                    // to Summary_tab instead of the login screen.
                    if (preference.getString(Constants.key_user_id).length() > 0) {
                        Intent intent = new Intent(mContext, Summary_tab.class);
                        finish();
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }}, SPLASH_TIME_OUT);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {
                // Only the first entry of grantResults is checked. An empty array, which Android
                // returns when the request is interrupted, is treated as a denial and closes the
                // splash.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (preference.getString(Constants.key_user_id).length() > 0) {
                                Intent intent = new Intent(mContext, Summary_tab.class);
                                finish();
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }, SPLASH_TIME_OUT);
                } else {
                    finish();
                }
            }
        }
    }

}
