/*
 * Home screen: it shows activity_main and wires two buttons that each start another screen
 * (BannerAd or EditProfile) through an explicit Intent. This activity is not finished, so it stays
 * on the back stack beneath the screen it starts.
 */
package com.weldelia.rewardapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; otherwise both lookups
        // return null and setting the listeners throws.
        setContentView(R.layout.activity_main);

        findViewById(R.id.open_banner_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, BannerAd.class));
            }
        });
        findViewById(R.id.open_edit_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, EditProfile.class));
            }
        });
    }
}
