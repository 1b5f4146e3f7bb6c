/*
 * Shows a 30-day progress list for either the beginner or the advanced plan, chosen by the header
 * string passed in the launching intent. onCreate only binds views and reads that string. onResume
 * does the rest each time the screen returns, so progress saved elsewhere is reloaded. The day
 * list is stored as Gson JSON in the "MyPref" preferences under one key per plan. When that key is
 * absent, a fresh list is built and saved, then passed with the header string to RecyclerAdapter.
 */
package com.belbelio.armworkout.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbelio.armworkout.Adapters.RecyclerAdapter;
import com.belbelio.armworkout.Model.DayProgressModel;
import com.belbelio.armworkout.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BeginAdvancedActivity extends AppCompatActivity {

    String headerString;
    RecyclerView recyclerView;
    RelativeLayout headerLayout;
    TextView headerText;
    List<DayProgressModel> beginDays;
    SharedPreferences shref;
    ImageView imageBegin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begin);
        recyclerView = findViewById(R.id.recyclerView);
        headerLayout = findViewById(R.id.headerLayout);
        headerText = findViewById(R.id.headerText);
        imageBegin = findViewById(R.id.imageBegin);
        // Every later branch compares this extra with the beginner string, so any other value
        // takes the advanced path, not only the advanced string.
        headerString = getIntent().getStringExtra(getString(R.string.header_string));
    }

    @Override
    protected void onResume() {
        shref = getSharedPreferences("MyPref", MODE_PRIVATE);
        String getdayJson;
        // Beginner reads the day_data key and every other value reads adv_day_data, so the two
        // plans keep separate progress.
        if (headerString.equalsIgnoreCase(getString(R.string.beginner))) {
            getdayJson = shref.getString(getString(R.string.day_data), null);
        } else {
            getdayJson = shref.getString(getString(R.string.adv_day_data), null);
        }
        if (getdayJson != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // DayProgressModel objects rather than untyped maps.
            Type type = new TypeToken<List<DayProgressModel>>() {
            }.getType();
            beginDays = gson.fromJson(getdayJson, type);
        } else {
            if (headerString.equalsIgnoreCase(getString(R.string.beginner))){
                beginDays = new ArrayList<>();
                // First-run seeding numbers beginner days 1 to 30 and advanced days 31 to 60, each
                // starting with 0 as its second constructor argument. For example, the first
                // advanced entry is "Day 31".
                for (int i = 1; i <= 30; i++) {
                    beginDays.add(new DayProgressModel("Day " + i, 0,i+"天 "));
                }
            }else {
                beginDays = new ArrayList<>();
                for (int i = 31; i <= 60; i++) {
                    beginDays.add(new DayProgressModel("Day " + i, 0,i+"天 "));
                }
            }
            Gson gson = new Gson();
            String json = gson.toJson(beginDays);
            SharedPreferences.Editor editor = shref.edit();
            if (headerString.equalsIgnoreCase(getString(R.string.beginner))) {
                // The removal is committed on its own before the put, and the put is only written
                // by the commit that follows.
                editor.remove(getString(R.string.day_data)).commit();
                editor.putString(getString(R.string.day_data), json);
            } else {
                editor.remove(getString(R.string.adv_day_data)).commit();
                editor.putString(getString(R.string.adv_day_data), json);
            }

            editor.commit();

        }

        // Both branches build the same layout manager and adapter. They differ only in header
        // background, header text and whether imageBegin is shown.
        if (headerString.equalsIgnoreCase(getString(R.string.beginner))) {
            headerLayout.setBackground(getResources().getDrawable(R.drawable.bg_image));
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            RecyclerAdapter adapter = new RecyclerAdapter(BeginAdvancedActivity.this, beginDays, headerString);
            recyclerView.setAdapter(adapter);
            imageBegin.setVisibility(View.GONE);
            headerText.setText(getString(R.string.beginner));
        } else {
            imageBegin.setVisibility(View.VISIBLE);
            headerText.setText(getString(R.string.advanced));
            headerLayout.setBackground(getResources().getDrawable(R.drawable.adv_image));
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            RecyclerAdapter adapter = new RecyclerAdapter(BeginAdvancedActivity.this, beginDays, headerString);
            recyclerView.setAdapter(adapter);
        }
        super.onResume();
    }
}
