/*
 * Robolectric tests of the timed workout and the completion screen. Per video, the workout runs a
 * 30-second ready countdown and then an exercise countdown of 30 seconds for beginners or 45 for
 * advanced, moved forward by main-looper time. Finishing an exercise updates the day's progress,
 * calories and exercise count in "MyPref", and finishing the last one opens the completion screen.
 */
package com.belbelio.armworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.belbelio.armworkout.Activities.BeginAdvancedActivity;
import com.belbelio.armworkout.Activities.CompletedActivity;
import com.belbelio.armworkout.Activities.ExerciseDemoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

    @Before
    public void registerMedia() {
        // Gives every media data source a 600-second duration so the video players can prepare
        // without real files.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    static Activity workout(String plan) {
        return Robolectric.buildActivity(ExerciseDemoActivity.class, new Intent().putExtra("head_title", "1天 ")
                .putExtra("total_cal", 40).putExtra("head_day", plan).putExtra("position", 0)
                .putStringArrayListExtra("video_list", new ArrayList<>(Arrays.asList("arm_circles", "bicep_curls")))).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper's clock so that posted countdown ticks run as if that many seconds
     * had passed.
     */
    static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void workoutCountsDownEachExerciseSavesProgressAndCompletes() {
        // Opening the beginner list first writes day_data, which the workout then updates.
        SharedPreferences prefs = Robolectric.buildActivity(BeginAdvancedActivity.class,
                new Intent().putExtra("header_string", "Beginner")).setup().get().getSharedPreferences("MyPref", 0);
        // Starting a workout raises the stored days count by one, from 4 to 5.
        prefs.edit().putInt("days", 4).commit();
        Activity activity = workout("Beginner");
        assertEquals(5, prefs.getInt("days", 0));
        assertEquals("准备好了 30 秒", text(activity, R.id.tickButton));
        assertTrue(activity.findViewById(R.id.tickButton) instanceof AppCompatTextView);
        wait(1);
        assertEquals("准备好了 29 秒", text(activity, R.id.tickButton));
        wait(29);
        // After the 30-second ready phase, the beginner exercise countdown starts at 30.
        assertEquals("30 秒", text(activity, R.id.tickButton));
        wait(30);
        // With one of two exercises done, progress is 50 %, calories are 20 (half of 40) and one
        // exercise is counted.
        assertEquals("50 %", text(activity, R.id.centerText));
        assertTrue(prefs.getString("day_data", "").contains("\"day\":\"Day 1\",\"progress\":50"));
        assertEquals(20, prefs.getInt("kcal", 0));
        assertEquals(1, prefs.getInt("exercise", 0));

        // Another 30-second ready phase plus a 30-second exercise finishes day 1 at 100 % and
        // opens the completion screen with the totals.
        wait(60);
        assertTrue(prefs.getString("day_data", "").contains("\"day\":\"Day 1\",\"progress\":100"));
        Intent completed = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompletedActivity.class.getName(), completed.getComponent().getClassName());
        assertEquals(40, completed.getIntExtra("total_cal", 0));
        assertEquals(2, completed.getIntExtra("total_exercise", 0));
        assertEquals("1天 ", completed.getStringExtra("head_title"));
    }

    @Test
    public void nextSkipsAndPauseHoldsTheAdvancedCountdown() {
        // Sets a 12-second video, shorter than the countdowns, for the advanced run.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        Activity activity = workout("Advanced");
        // Next skips the ready phase and goes straight to the 45-second advanced countdown.
        activity.findViewById(R.id.nextButton).performClick();
        assertEquals("45 秒", text(activity, R.id.tickButton));
        // While paused, the button reads "Resume" and ten seconds pass without a tick; after
        // resuming, the count goes on from 45.
        activity.findViewById(R.id.pauseButton).performClick();
        assertEquals("Resume", text(activity, R.id.pauseButton));
        wait(10);
        assertEquals("45 秒", text(activity, R.id.tickButton));
        activity.findViewById(R.id.pauseButton).performClick();
        wait(1);
        assertEquals("44 秒", text(activity, R.id.tickButton));
        // Next during an exercise ends it early, counts it toward progress and starts the next
        // ready phase.
        activity.findViewById(R.id.nextButton).performClick();
        assertEquals("50 %", text(activity, R.id.centerText));
        assertEquals("准备好了 30 秒", text(activity, R.id.tickButton));
        wait(2);
        // Reads the private demoMediaPlayer field to check that the demo video is playing two
        // seconds into the ready phase.
        assertTrue(ReflectionHelpers.<MediaPlayer>getField(activity, "demoMediaPlayer").isPlaying());
    }

    @Test
    public void completedShowsTheDayAndSharesAPictureOfIt() {
        // The completion screen shows the title followed by " Completed", the calories and the
        // exercise count.
        Activity activity = Robolectric.buildActivity(CompletedActivity.class, new Intent().putExtra("head_title", "1天 ")
                .putExtra("total_cal", 40).putExtra("total_exercise", 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1天  Completed", text(activity, R.id.dayTitle));
        assertEquals("40", text(activity, R.id.cal));
        assertEquals("2", text(activity, R.id.exercise));
        assertTrue(activity.findViewById(R.id.cal) instanceof AppCompatTextView);

        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        resolver.setNextDatabaseIdForInserts(0);
        // Opening an output stream for the image URI ending in /1 throws, so the first share
        // attempt must start nothing.
        resolver.registerOutputStreamSupplier(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), () -> {
            throw new IllegalStateException("storage unavailable");
        });
        activity.findViewById(R.id.shareButton).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The second attempt is expected to succeed and send the picture's URI through a chooser
        // that wraps ACTION_SEND.
        activity.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
