/*
 * Robolectric tests that walk the plan screens: the plan list for each level, the daily exercise
 * list for one day, and the detail pager opened from that list. They check row text, the extras
 * passed on each tap and what is stored under "MyPref". Preference keys and extra names are
 * written as literal strings, so they must match the app's string resources.
 */
package com.belbelio.armworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belbelio.armworkout.Activities.BeginAdvancedActivity;
import com.belbelio.armworkout.Activities.DailyActivity;
import com.belbelio.armworkout.Activities.ExerciseDemoActivity;
import com.belbelio.armworkout.Activities.ExerciseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DayListsTest {

    /**
     * Runs pending main-looper work first so the RecyclerView has laid out and bound its rows;
     * otherwise findViewHolderForAdapterPosition can return null and the cast line throws.
     */
    static String row(RecyclerView list, int position, int textId) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textId)).getText().toString();
    }

    static Intent day(String day, String title, String plan) {
        // Builds the extras that a tapped day row sends, with position 0, so DailyActivity can be
        // started directly.
        return new Intent().putExtra("head_title", title).putExtra("day", day).putExtra("head_day", plan).putExtra("position", 0);
    }

    @Test
    public void beginnerListsThirtyDaysAndOpensTheTappedDay() {
        BeginAdvancedActivity activity = Robolectric.buildActivity(BeginAdvancedActivity.class,
                new Intent().putExtra("header_string", "Beginner")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The beginner plan lists 30 days, and its first row is titled "1天 " and starts at 0 %.
        assertEquals(30, list.getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.headerText) instanceof AppCompatTextView);
        assertEquals("1天 ", row(list, 0, android.R.id.text1));
        assertEquals("0 %", row(list, 0, android.R.id.text2));
        // Opening the beginner list stores its days as JSON under day_data, including the entry
        // for "Day 30".
        assertTrue(activity.getSharedPreferences("MyPref", 0).getString("day_data", "").contains("\"Day 30\""));

        // Clicking row 1 starts the daily screen with that row's title, its day key "Day 2", the
        // plan name and index 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DailyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2天 ", intent.getStringExtra("head_title"));
        assertEquals("Day 2", intent.getStringExtra("day"));
        assertEquals("Beginner", intent.getStringExtra("head_day"));
        assertEquals(1, intent.getIntExtra("position", -1));
    }

    @Test
    public void advancedStartsAtDay31AndShowsSavedProgress() {
        ActivityController<BeginAdvancedActivity> controller = Robolectric.buildActivity(BeginAdvancedActivity.class,
                new Intent().putExtra("header_string", "Advanced")).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        assertEquals("31天 ", row(list, 0, android.R.id.text1));
        SharedPreferences prefs = controller.get().getSharedPreferences("MyPref", 0);
        // The advanced plan uses its own key, adv_day_data, so day_data stays unset here.
        assertNull(prefs.getString("day_data", null));

        // Rewrites the first stored progress from 0 to 50. Pausing and resuming then makes the
        // screen reload it, so the first advanced row shows "50 %".
        prefs.edit().putString("adv_day_data", prefs.getString("adv_day_data", "").replaceFirst("\"progress\":0", "\"progress\":50")).commit();
        controller.pause().resume();
        list = controller.get().findViewById(R.id.recyclerView);
        assertEquals("50 %", row(list, 0, android.R.id.text2));
    }

    @Test
    public void dayListsItsExercisesAndStartsTheWorkout() {
        DailyActivity activity = Robolectric.buildActivity(DailyActivity.class, day("Day 1", "1天 ", "Beginner")).setup().get();
        // Day 1 has two exercises, and the total is shown with the "练习" suffix.
        assertEquals("2 练习", ((TextView) activity.findViewById(R.id.totalExercises)).getText().toString());
        assertTrue(activity.findViewById(R.id.totalExercises) instanceof AppCompatTextView);
        assertEquals("Arm Circles", row(activity.findViewById(R.id.dailyRecyclerview), 0, android.R.id.text1));

        // The start button passes the day's video names in order, a calorie total of 40, and the
        // plan and title the daily screen received.
        activity.findViewById(R.id.startButton).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseDemoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("arm_circles", "bicep_curls"), intent.getStringArrayListExtra("video_list"));
        assertEquals(40, intent.getIntExtra("total_cal", 0));
        assertEquals("Beginner", intent.getStringExtra("head_day"));
        assertEquals("1天 ", intent.getStringExtra("head_title"));
    }

    @Test
    public void dayMissingFromTheDataShowsAnEmptyList() {
        // A day key with no entry in the data leaves the total text empty and sets no adapter on
        // the list.
        DailyActivity activity = Robolectric.buildActivity(DailyActivity.class, day("Day 99", "99天 ", "Advanced")).setup().get();
        assertEquals("", ((TextView) activity.findViewById(R.id.totalExercises)).getText().toString());
        assertNull(((RecyclerView) activity.findViewById(R.id.dailyRecyclerview)).getAdapter());
    }

    @Test
    public void tappedExerciseOpensTheDetailPagerWithItsVideo() {
        DailyActivity daily = Robolectric.buildActivity(DailyActivity.class, day("Day 31", "31天 ", "Advanced")).setup().get();
        RecyclerView list = daily.findViewById(R.id.dailyRecyclerview);
        // Called only to let the list lay out, so that row 1's holder exists before the click.
        row(list, 1, android.R.id.text1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(daily).getNextStartedActivity();
        assertEquals(ExerciseDetailActivity.class.getName(), intent.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(ExerciseDetailActivity.class, intent).setup().get();
        ViewPager pager = detail.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens on the tapped index, and the header shows the day title.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("31天 ", ((TextView) detail.findViewById(R.id.header)).getText().toString());
        assertTrue(detail.findViewById(R.id.header) instanceof AppCompatTextView);
        // The video view follows the pager: page 1 plays bicep_curls, and switching to page 0
        // loads arm_circles.
        assertEquals(video(detail, "bicep_curls"), shadowOf((VideoView) detail.findViewById(R.id.videoView)).getVideoURIString());
        pager.setCurrentItem(0);
        assertEquals(video(detail, "arm_circles"), shadowOf((VideoView) detail.findViewById(R.id.videoView)).getVideoURIString());
    }

    static String video(Activity activity, String name) {
        // Expected video URI, made of the android.resource scheme, the package name and the raw
        // resource id looked up by name.
        return "android.resource://com.belbelio.armworkout/" + activity.getResources().getIdentifier(name, "raw", activity.getPackageName());
    }
}
