/*
 * Routes launcher taps. Grid positions go to ImageViewPager2019 with that position as the month,
 * and the 2018 button goes to ImageViewPager2018 at month 0. The 2020 and 2021 buttons start the
 * month grid screens without extras. The receiver field pairs registerReceiver in onCreate with
 * unregisterReceiver in onDestroy.
 */
package com.daldania.banglacalendar;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: the 2019 month icons, each opening its month page, and one button for each other year.
 * While it lives, the offline warning is registered for connectivity changes.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Held so that onDestroy can unregister the same instance onCreate registered.
     */
    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        GridView gridView = findViewById(R.id.gridView);
        gridView.setAdapter(new MonthImageAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The grid position serves as both the page index and the name index, so the
                // adapter's order must match the name list.
                openMonth(ImageViewPager2019.class, position);
            }
        });
        findViewById(R.id.year2018).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openMonth(ImageViewPager2018.class, 0);
            }
        });
        findViewById(R.id.year2020).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Month2020Activity.class));
            }
        });
        findViewById(R.id.year2021).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Month2021Activity.class));
            }
        });
    }

    // Opens a month page screen at the given month, with the extras those screens read.
    private void openMonth(Class<?> pagerActivity, int position) {
        Intent intent = new Intent(this, pagerActivity);
        intent.putExtra("id", position);
        // "pos1" carries the same position as a string, so 9 becomes "9".
        intent.putExtra("pos1", "" + position);
        // Names for every year come from Month2020Activity's list; position must be a valid index
        // into it.
        intent.putExtra("detstring", Month2020Activity.getItemNames()[position]);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }
}
