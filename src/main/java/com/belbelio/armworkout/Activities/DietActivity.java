/*
 * Shows the five meals for one diet day and lets the user mark that day in shared preferences. The
 * day comes from the zero-based position extra. getAllValues parses a JSON asset through Gson into
 * DietModel and shows the first text of each meal for that day. The vegetarian asset loads at
 * start, and the radio group switches between it and diet.json. onFab adds the day label to a
 * string set under the tick_day key and closes the screen.
 */
package com.belbelio.armworkout.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belbelio.armworkout.Model.Diet;
import com.belbelio.armworkout.Model.DietModel;
import com.belbelio.armworkout.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class DietActivity extends AppCompatActivity {

    TextView bfText, secBfText, lunchText, snackText, dinnerText;

    RadioGroup radioGroup;
    RadioButton vegButton, nonVegButton;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_detail);
        Toolbar toolbar = findViewById(R.id.toolBar);
        TextView header = toolbar.findViewById(R.id.header);
        position = getIntent().getIntExtra(getString(R.string.position), 0);
        // The header is the one-based day number plus a suffix, the same text onFab stores. For
        // example, position 4 gives "5" followed by the suffix.
        header.setText((position + 1) + "天 ");
        bfText = findViewById(R.id.bfDesc);
        secBfText = findViewById(R.id.secDesc);
        lunchText = findViewById(R.id.lunchDesc);
        snackText = findViewById(R.id.snackDesc);
        dinnerText = findViewById(R.id.dinnerDesc);
        radioGroup = findViewById(R.id.radioGroup);
        vegButton = findViewById(R.id.vegButton);
        nonVegButton = findViewById(R.id.nonVegButton);

        // The button is checked before the listener is attached, so this does not trigger a load.
        // The explicit call below fills the texts instead.
        vegButton.setChecked(true);
        getAllValues("diet_vega.json");
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                String btnText = radioButton.getText().toString();
                // Only a button whose text matches non_veg, ignoring case, loads diet.json. Any
                // other checked button loads the vegetarian file.
                if (btnText.equalsIgnoreCase(getString(R.string.non_veg))) {
                    getAllValues("diet.json");
                } else {
                    getAllValues("diet_vega.json");
                }
            }
        });
    }

    private void getAllValues(String name) {
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset(name));
            Gson gson = new Gson();
            // Because the text is parsed into a JSONObject first, malformed JSON or a null asset
            // string fails there and is caught below.
            DietModel dietModel = gson.fromJson(obj.toString(), new TypeToken<DietModel>() {
            }.getType());
            List<Diet> dietList = dietModel.getDiet();
            // Only the first entry of each meal list is shown. An out-of-range position or an
            // empty meal list throws, which the catch logs, leaving texts set earlier as they
            // were.
            bfText.setText(dietList.get(position).getBreakfast().get(0));
            secBfText.setText(dietList.get(position).getSecondBreakfast().get(0));
            lunchText.setText(dietList.get(position).getLunch().get(0));
            snackText.setText(dietList.get(position).getAfternoonSnack().get(0));
            dinnerText.setText(dietList.get(position).getDinner().get(0));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String loadJSONFromAsset(String name) {
        String json = null;
        try {
            InputStream is = getAssets().open(name);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public void onFab(View view) {
        SharedPreferences shref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = shref.edit();
        // The set is null when no day has been marked yet, so a new HashSet is started. Adding a
        // label already present leaves the set unchanged.
        Set<String> fab = shref.getStringSet(getString(R.string.tick_day), null);
        if (fab != null) {
            fab.add((position + 1) + "天 ");
        } else {
            fab = new HashSet<>();
            fab.add((position + 1) + "天 ");
        }
        // The key is removed and applied first, then the set is written back and applied
        // separately.
        editor.remove(getString(R.string.tick_day));
        editor.apply();
        editor.putStringSet(getString(R.string.tick_day), fab);
        editor.apply();
        finish();

    }
}
