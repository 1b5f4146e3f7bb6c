/*
 * Robolectric test of the main menu: the beginner button opens the plan list with "Beginner" as
 * its header, and the diet button opens the diet screen at the index given by the ticked days.
 */
package com.belbelio.armworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.AppCompatButton;

import com.belbelio.armworkout.Activities.BeginAdvancedActivity;
import com.belbelio.armworkout.Activities.DietActivity;
import com.belbelio.armworkout.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void beginnerOpensItsPlanAndDietOpensTheDayAfterTheTickedOnes() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.findViewById(R.id.beginnerButton) instanceof AppCompatButton);
        activity.findViewById(R.id.beginnerButton).performClick();
        Intent plan = shadowOf(activity).getNextStartedActivity();
        assertEquals(BeginAdvancedActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("Beginner", plan.getStringExtra(activity.getString(R.string.header_string)));

        // With two days ticked, the diet screen should open at position 2, the day after them.
        activity.getSharedPreferences("MyPref", 0).edit()
                .putStringSet(activity.getString(R.string.tick_day), new HashSet<>(Arrays.asList("1天 ", "2天 "))).commit();
        activity.findViewById(R.id.dietButton).performClick();
        Intent diet = shadowOf(activity).getNextStartedActivity();
        assertEquals(DietActivity.class.getName(), diet.getComponent().getClassName());
        assertEquals(2, diet.getIntExtra(activity.getString(R.string.position), -1));
    }
}
