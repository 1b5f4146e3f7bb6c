/*
 * Main menu: the beginner and advanced buttons open the same plan list screen, telling it which
 * plan through one header string extra, and the diet button opens the diet screen at a day index
 * derived from the ticked days stored in the "MyPref" preferences.
 */
package com.belbelio.armworkout.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belbelio.armworkout.R;

import java.util.HashSet;
import java.util.Set;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void onBeginner(View view) {
        openPlan(getString(R.string.beginner));
    }

    public void onAdvanced(View view) {
        openPlan(getString(R.string.advanced));
    }

    private void openPlan(String headerString) {
        Intent intent = new Intent(MainActivity.this, BeginAdvancedActivity.class);
        intent.putExtra(getString(R.string.header_string), headerString);
        startActivity(intent);
    }

    public void onDiet(View view) {
        Set<String> tickDays = getSharedPreferences("MyPref", MODE_PRIVATE).getStringSet(getString(R.string.tick_day), new HashSet<String>());
        Intent intent = new Intent(MainActivity.this, DietActivity.class);
        // Index of the next diet day is the count of ticked days, capped at 29, so two ticked days
        // give 2 and forty give 29.
        intent.putExtra(getString(R.string.position), Math.min(tickDays.size(), 29));
        startActivity(intent);
    }
}
