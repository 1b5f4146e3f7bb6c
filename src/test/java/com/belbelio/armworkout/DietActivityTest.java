/*
 * Robolectric test of the diet screen: the meal texts for a given day, switching between the veg
 * and non-veg plans, and ticking the day when done.
 */
package com.belbelio.armworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.belbelio.armworkout.Activities.DietActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class DietActivityTest {

    /**
     * Appends ";" after each of the five meal description texts, so a single string compares a
     * whole day's meals.
     */
    static String meals(Activity activity) {
        String meals = "";
        for (int id : new int[]{R.id.bfDesc, R.id.secDesc, R.id.lunchDesc, R.id.snackDesc, R.id.dinnerDesc}) {
            meals += ((TextView) activity.findViewById(id)).getText() + ";";
        }
        return meals;
    }

    @Test
    public void showsTheDaysMealsSwitchesPlanAndTicksTheDay() {
        Activity activity = Robolectric.buildActivity(DietActivity.class, new Intent().putExtra("position", 1)).setup().get();
        // Position 1 is the second day, shown as "2天 ", and the veg plan is shown first; checking
        // non-veg and then veg again swaps the texts both ways.
        assertEquals("2天 ", ((TextView) activity.findViewById(R.id.header)).getText().toString());
        assertEquals("Muesli;Yogurt;Bean salad;Hummus;Quinoa bowl;", meals(activity));
        assertTrue(activity.findViewById(R.id.nonVegButton) instanceof AppCompatRadioButton);
        ((RadioButton) activity.findViewById(R.id.nonVegButton)).setChecked(true);
        assertEquals("Omelette;Yogurt;Tuna salad;Jerky;Chicken bowl;", meals(activity));
        ((RadioButton) activity.findViewById(R.id.vegButton)).setChecked(true);
        assertEquals("Muesli;Yogurt;Bean salad;Hummus;Quinoa bowl;", meals(activity));

        // Pre-ticks day one so the done button has to add to the stored set rather than replace
        // it; afterwards both days are ticked and the screen finishes.
        activity.getSharedPreferences("MyPref", 0).edit().putStringSet("tick_day", Collections.singleton("1天 ")).commit();
        activity.findViewById(R.id.doneButton).performClick();
        assertEquals(new HashSet<>(Arrays.asList("1天 ", "2天 ")), activity.getSharedPreferences("MyPref", 0).getStringSet("tick_day", null));
        assertTrue(activity.isFinishing());
    }
}
