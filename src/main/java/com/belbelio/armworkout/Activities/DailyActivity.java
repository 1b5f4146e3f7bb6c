/*
 * Lists the exercises of one workout day and passes that day's data on to ExerciseDemoActivity.
 * onCreate reads the title, day key, header day and position extras. getAllValues then loads a
 * JSON asset chosen by the header day, picks the object under the day key, and fills dayList,
 * videoList and totalCal. onStart, a click handler, forwards the title, calories, header day,
 * position and video list. It relies on getAllValues having run first, since videoList is only
 * created there.
 */
package com.belbelio.armworkout.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbelio.armworkout.Adapters.RecyclerDailyAdapter;
import com.belbelio.armworkout.Model.Array;
import com.belbelio.armworkout.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyActivity extends AppCompatActivity {
    RecyclerView dailyRecycler;
    String headDay,day,headTitle;
    TextView dayTitle,toolTitle,totalExercises;
    List<Array> dayList;
    RecyclerDailyAdapter recyclerDailyAdapter;
    /**
     * totalCal stays 0 if the asset could not be parsed. position is only passed through to the
     * next screen.
     */
    int totalCal=0,position;
    /**
     * Holds the VIDEO field of each exercise in list order, parallel to dayList.
     */
    List<String> videoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_exercises);
        position = getIntent().getIntExtra(getString(R.string.position),0);
        dailyRecycler=findViewById(R.id.dailyRecyclerview);
        headTitle=getIntent().getStringExtra(getString(R.string.head_title));
        // This extra is read with a literal "day" key, unlike the others, which use string
        // resources. Its value names both the top-level object and the array inside it.
        day=getIntent().getStringExtra("day");
        headDay=getIntent().getStringExtra(getString(R.string.head_day));
        dayTitle=findViewById(R.id.dayTitle);
        toolTitle=findViewById(R.id.toolTitle);
        totalExercises=findViewById(R.id.totalExercises);
        toolTitle.setText(headTitle);
        dayTitle.setText(headDay);
        dailyRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        dayList=new ArrayList<>();
        getAllValues(day);
    }
    private void getAllValues(String day) {
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            videoList=new ArrayList<>();

            // The day key must map to an object holding an int KCal and an array under the same
            // day key. Each array element needs NAME, DESC, TIME and VIDEO strings.
            JSONObject dayObject = obj.getJSONObject(day);
            totalCal=dayObject.getInt("KCal");
            JSONArray m_jArry = dayObject.getJSONArray(day);
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = (JSONObject) m_jArry.get(i);
                Array array = new Array();
                array.setNAME(jo_inside.getString("NAME"));
                array.setDESC(jo_inside.getString("DESC"));
                array.setTime(jo_inside.getString("TIME"));
                array.setVIDEO(jo_inside.getString("VIDEO"));
                // TEMP carries the screen title into each row model.
                array.setTEMP(headTitle);
                videoList.add(jo_inside.getString("VIDEO"));
                dayList.add(array);
            }
            totalExercises.setText(dayList.size()+" 练习");
             recyclerDailyAdapter=new RecyclerDailyAdapter(DailyActivity.this,dayList);
            dailyRecycler.setAdapter(recyclerDailyAdapter);

        } catch (Exception e) {
            // Any failure, such as a missing day key or a null string from loadJSONFromAsset, is
            // only logged. The list then stays empty or partly filled, and no adapter is set if
            // the failure came before that step.
            e.printStackTrace();
        }
    }


    public String loadJSONFromAsset() {
        String json = null;
        try {
            Log.e("--->",headDay);
            InputStream is=null;
            // A beginner header day reads begin_day.json, and any other value reads adv_day.json.
            if (headDay.equalsIgnoreCase(getString(R.string.beginner))){
                is= getAssets().open("begin_day.json");
            }else{
                is= getAssets().open("adv_day.json");
            }
            // The whole asset is read in one call, sized by available().
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public void onStart(View view) {
        Intent intent=new Intent(DailyActivity.this,ExerciseDemoActivity.class);
        intent.putExtra(getString(R.string.head_title),headTitle);
        intent.putExtra(getString(R.string.total_cal),totalCal);
        intent.putExtra(getString(R.string.head_day),headDay);
        intent.putExtra(getString(R.string.position),position);
        // The cast holds because getAllValues creates videoList as an ArrayList.
        intent.putStringArrayListExtra(getString(R.string.video_list), (ArrayList<String>) videoList);
        startActivity(intent);
    }

}
