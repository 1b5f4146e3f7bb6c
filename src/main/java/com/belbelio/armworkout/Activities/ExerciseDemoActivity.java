/*
 * Runs a timed workout over a list of raw video names. For each name it plays a get-ready
 * countdown, then the exercise countdown, with voice cues, while the exercise video and the
 * background music loop. Control moves in a chain: startVideo starts the demo timer, the demo
 * timer's finish starts the main timer, and the main timer's finish records progress and calls
 * startVideo with the next index. Percentages, calories, an exercise count and a day counter are
 * kept in the "MyPref" shared preferences. Once the index passes the end of the list, the activity
 * opens CompletedActivity and finishes itself.
 */
package com.belbelio.armworkout.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ankushgrover.hourglass.Hourglass;
import com.belbelio.armworkout.Model.DayProgressModel;
import com.belbelio.armworkout.R;
import com.belbelio.armworkout.Utils.SeekCircle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ExerciseDemoActivity extends AppCompatActivity {

    /**
     * Index of the current exercise in videoList. It only advances in the main timer's
     * onTimerFinish, through startVideo(++position).
     */
    int position = 0;
    TextView toolTitle, pauseButton, centerText, nextButton, tickButton;
    List<String> videoList;
    VideoView videoView;
    String headerTitle;
    /**
     * Holds whichever countdown is active, either the demo one or the main one. The next and pause
     * buttons and the lifecycle callbacks act on it, and each start method overwrites it.
     */
    Hourglass countDownTimer = null;
    /**
     * Length of each exercise countdown. onCreate replaces it with 30000 for the beginner level or
     * 45000 for any other level.
     */
    long mainMilliSec = 30000;
    long demoMilliSec = 30000;
    /**
     * totalPercent and oneCal are one exercise's share of 100 percent and of totalCal.
     * stopPosition is the video offset saved on pause and used to seek back on resume.
     */
    int totalPercent, totalCal, oneCal, stopPosition = 0;
    SeekCircle seekCircle;

    SharedPreferences shref;
    SharedPreferences.Editor editor;
    MediaPlayer mainMediaPlayer, voiceMediaPlayer, demoMediaPlayer;

    /**
     * Progress list decoded from preferences at each save. Only the entry at listPosition is
     * changed before the list is written back.
     */
    List<DayProgressModel> beginDays;
    int listPosition;
    String headDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_demo);
        // listPosition selects the day entry in the stored progress list. headDay picks between
        // the beginner and advanced keys, so the head_day extra must be present or
        // equalsIgnoreCase throws.
        listPosition = getIntent().getIntExtra(getString(R.string.position), 0);
        totalCal = getIntent().getIntExtra(getString(R.string.total_cal), 0);
        headDay = getIntent().getStringExtra(getString(R.string.head_day));
        if (headDay.equalsIgnoreCase(getString(R.string.beginner))) {
            mainMilliSec = 30000;
        } else {
            mainMilliSec = 45000;
        }
        shref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Each creation of this activity adds one to the stored days count, whether or not the
        // workout is finished.
        int days = shref.getInt(getString(R.string.days), 0) + 1;
        editor = shref.edit();
        editor.putInt(getString(R.string.days), days);
        editor.commit();

        videoView = findViewById(R.id.videoView);
        toolTitle = findViewById(R.id.toolTitle);
        pauseButton = findViewById(R.id.pauseButton);
        pauseButton.setText(getString(R.string.pause));
        centerText = findViewById(R.id.centerText);
        tickButton = findViewById(R.id.tickButton);
        nextButton = findViewById(R.id.nextButton);
        seekCircle = findViewById(R.id.seekCircle);
        // The circle only displays progress, so user input is disabled and the value is set from
        // code.
        seekCircle.setEnabled(false);
        videoList = getIntent().getStringArrayListExtra(getString(R.string.video_list));
        headerTitle = getIntent().getStringExtra(getString(R.string.head_title));
        toolTitle.setText(headerTitle);
        // Integer division, so remainders are dropped and the list must not be empty. For example,
        // totalCal 100 with 6 videos gives oneCal 16 and totalPercent 16.
        oneCal = totalCal/videoList.size();
        totalPercent = 100/videoList.size();
        // Background music is looked up by resource name and loops once prepared. It is paused and
        // restarted in onPause and onResume, and released in onDestroy.
        mainMediaPlayer = MediaPlayer.create(this, getResources().getIdentifier("workout", "raw", getPackageName()));
        mainMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
            }
        });

        // Starts the first exercise, index 0, which begins with the get-ready countdown.
        startVideo(position);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only stops the active countdown. Moving to the next exercise happens solely in
                // onTimerFinish, so this handler has no index logic of its own.
                if(countDownTimer != null){
                    countDownTimer.stopTimer();
                }
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button's label doubles as the pause state: "pause" means running, and
                // anything else means paused. The timer and the video are paused or resumed
                // together so that they stay in step.
                if(pauseButton.getText().toString().equalsIgnoreCase(getString(R.string.pause))) {
                    pauseButton.setText(getString(R.string.resume));
                    if (countDownTimer != null) {
                        if (countDownTimer.isRunning()) {
                            countDownTimer.pauseTimer();
                        }
                    }
                    // The offset is saved before pausing so that the resume branch can seek back
                    // to the same frame.
                    stopPosition = videoView.getCurrentPosition();
                    videoView.pause();
                } else {
                    pauseButton.setText(getString(R.string.pause));
                    if (countDownTimer != null) {
                        if (countDownTimer.isPaused()) {
                            countDownTimer.resumeTimer();
                        }
                    }
                    videoView.seekTo(stopPosition);
                    videoView.start();
                }
            }
        });
    }

    /**
     * Exercise countdown with a 1000 ms interval. Voice cues play at exactly 20, 10 and 5 seconds
     * left, and its finish saves progress and moves to the next exercise.
     */
    private void startTimerMain(long milliSecond){

        countDownTimer = new Hourglass(milliSecond, 1000) {
            @Override
            public void onTimerTick(long timeRemaining) {
                // The cue fires only when the tick value equals 20000 exactly. Each cue creates a
                // new player, stores it in voiceMediaPlayer, and releases it when playback
                // completes.
                if(timeRemaining == 20000){
                    int voiceResId = getResources().getIdentifier("s20", "raw", getPackageName());
                    voiceMediaPlayer = MediaPlayer.create(ExerciseDemoActivity.this, voiceResId);
                    voiceMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            voiceMediaPlayer.start();
                        }
                    });
                    voiceMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                }else if(timeRemaining == 10000){
                    int voiceResId = getResources().getIdentifier("s10", "raw", getPackageName());
                    voiceMediaPlayer = MediaPlayer.create(ExerciseDemoActivity.this, voiceResId);
                    voiceMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            voiceMediaPlayer.start();
                        }
                    });
                    voiceMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                }else if(timeRemaining == 5000){
                    int voiceResId = getResources().getIdentifier("s5", "raw", getPackageName());
                    voiceMediaPlayer = MediaPlayer.create(ExerciseDemoActivity.this, voiceResId);
                    voiceMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            voiceMediaPlayer.start();
                        }
                    });
                    voiceMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                }

                // Shows the remaining whole seconds. For example, 12999 ms left displays 12.
                tickButton.setText(String.valueOf(timeRemaining / 1000) + " 秒");

            }

            @Override
            public void onTimerFinish() {

                // Progress after finishing exercise index position, counting from zero. For
                // example, with totalPercent 16 and position 2, it is 16*3 = 48 percent.
                seekCircle.setProgress(totalPercent*(position+1));
                centerText.setText(totalPercent*(position+1) + " %");

                // Beginner and advanced levels keep separate JSON progress lists under different
                // keys. The same key choice is made here and again when writing back.
                shref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                String jsonText;
                if(headDay.equalsIgnoreCase(getString(R.string.beginner))) {
                    jsonText = shref.getString(getString(R.string.day_data), null);
                } else {
                    jsonText = shref.getString(getString(R.string.adv_day_data), null);
                }

                Gson gson = new Gson();

                // With no stored list, the day's progress is not saved, but calories and the
                // exercise count below are still added.
                if (jsonText != null) {

                    beginDays = gson.fromJson(jsonText, new TypeToken<List<DayProgressModel>>(){}.getType());
                    // Replaces the progress of the day at listPosition, then re-serializes the
                    // whole list. The old key is removed and committed before the new JSON is put
                    // and committed.
                    DayProgressModel model = beginDays.get(listPosition);
                    model.setProgress(totalPercent*(position+1));
                    beginDays.set(listPosition, model);
                    String json = gson.toJson(beginDays);
                    editor = shref.edit();
                    if(headDay.equalsIgnoreCase(getString(R.string.beginner))) {
                        editor.remove(getString(R.string.day_data)).commit();
                        editor.putString(getString(R.string.day_data), json);
                    } else {
                        editor.remove(getString(R.string.adv_day_data)).commit();
                        editor.putString(getString(R.string.adv_day_data), json);
                    }
                    editor.commit();
                }

                // Running totals across workouts: one exercise's calories and one more completed
                // exercise are added on each main timer finish.
                int kcal = shref.getInt(getString(R.string.kcal), 0) + oneCal;
                int exerciseCount = shref.getInt(getString(R.string.exercise), 0) + 1;
                editor = shref.edit();
                editor.putInt(getString(R.string.kcal), kcal);
                editor.putInt(getString(R.string.exercise), exerciseCount);
                editor.commit();
                // The index is advanced before the call, so that startVideo sees the next exercise
                // or, past the last one, runs the completion branch.
                startVideo(++position);

            }
        };

        countDownTimer.startTimer();

    }

    /**
     * Get-ready countdown run before every exercise, using demoMilliSec (30000). Its voice cues
     * play at exactly 30, 20 and 10 seconds left, through demoMediaPlayer.
     */
    private void startTimerDemo(long milliSecond){

        countDownTimer = new Hourglass(milliSecond, 1000) {
            @Override
            public void onTimerTick(long timeRemaining) {

                // With a 30000 ms countdown this matches only if the first tick reports the full
                // duration. Like the other cues, each one creates a fresh player that releases
                // itself when it completes.
                if(timeRemaining == 30000){
                    int voiceResId = getResources().getIdentifier("next_round", "raw", getPackageName());
                    demoMediaPlayer = MediaPlayer.create(ExerciseDemoActivity.this, voiceResId);
                    demoMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            demoMediaPlayer.start();
                        }
                    });
                    demoMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                }else if(timeRemaining == 20000){
                    int voiceResId = getResources().getIdentifier("next_round_20", "raw", getPackageName());
                    demoMediaPlayer = MediaPlayer.create(ExerciseDemoActivity.this, voiceResId);
                    demoMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            demoMediaPlayer.start();
                        }
                    });
                    demoMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                }else if(timeRemaining == 10000){
                    int voiceResId = getResources().getIdentifier("next_round_10", "raw", getPackageName());
                    demoMediaPlayer = MediaPlayer.create(ExerciseDemoActivity.this, voiceResId);
                    demoMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            demoMediaPlayer.start();
                        }
                    });
                    demoMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                }

                // Same whole-second display as the main timer, prefixed with a ready label to set
                // it apart from the exercise countdown.
                tickButton.setText("准备好了" + " "+ String.valueOf(timeRemaining / 1000) + " 秒");

            }

            @Override
            public void onTimerFinish() {
                // The chain goes on: the exercise countdown begins as soon as the get-ready
                // countdown ends.
                startTimerMain(mainMilliSec);
            }
        };

        countDownTimer.startTimer();

    }

    /**
     * For an index inside the list, it starts the get-ready countdown and plays that exercise's
     * video. Otherwise it closes the workout out, saves 100 percent for the day, and hands totals
     * to CompletedActivity.
     */
    private void startVideo(int position){
        if(position<videoList.size()){
            startTimerDemo(demoMilliSec);
            // The list holds raw resource names, and each one is turned into an android.resource
            // URI by its resource id.
            int resId = getResources().getIdentifier(videoList.get(position),"raw",getPackageName());
            String path = "android.resource://"+getPackageName()+"/"+resId;
            videoView.setVideoURI(Uri.parse(path));
            videoView.start();
            // The listener is set after start(), and it makes the video loop once it is prepared,
            // so the clip repeats for the whole countdown.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                }
            });
        }
        else {
            // Cue players are released before leaving. The background music player is left to
            // onDestroy.
            if (voiceMediaPlayer != null){
                voiceMediaPlayer.release();
            }
            if (demoMediaPlayer != null){
                demoMediaPlayer.release();
            }
            // Forced to 100, because the per-exercise steps use rounded-down shares. For example,
            // six steps of 16 reach only 96.
            seekCircle.setProgress(100);
            centerText.setText("100 %");
            tickButton.setText(getString(R.string.completed));
            shref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            String jsonText;
            if(headDay.equalsIgnoreCase(getString(R.string.beginner))) {
                jsonText = shref.getString(getString(R.string.day_data), null);
            } else {
                jsonText = shref.getString(getString(R.string.adv_day_data), null);
            }

            Gson gson = new Gson();

            if (jsonText != null) {

                // Same read, modify and write of the level's progress list as in the main timer's
                // finish, but the day's value is set to 100.
                beginDays = gson.fromJson(jsonText, new TypeToken<List<DayProgressModel>>(){}.getType());
                DayProgressModel model = beginDays.get(listPosition);
                model.setProgress(100);
                beginDays.set(listPosition, model);
                String json = gson.toJson(beginDays);
                editor = shref.edit();
                if(headDay.equalsIgnoreCase(getString(R.string.beginner))) {
                    editor.remove(getString(R.string.day_data)).commit();
                    editor.putString(getString(R.string.day_data), json);
                } else {
                    editor.remove(getString(R.string.adv_day_data)).commit();
                    editor.putString(getString(R.string.adv_day_data), json);
                }
                editor.commit();
            }

            // Passes the workout's totals on. finish() removes this activity, so back navigation
            // does not return to a finished workout.
            Intent intent = new Intent(ExerciseDemoActivity.this, CompletedActivity.class);
            intent.putExtra(getString(R.string.total_cal), totalCal);
            intent.putExtra(getString(R.string.head_title), headerTitle);
            intent.putExtra(getString(R.string.total_exercise), videoList.size());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Releases any cue player still held before the default back handling.
        if (voiceMediaPlayer != null){
            voiceMediaPlayer.release();
        }
        if (demoMediaPlayer != null){
            demoMediaPlayer.release();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (voiceMediaPlayer != null){
            voiceMediaPlayer.release();
        }
        if (demoMediaPlayer != null){
            demoMediaPlayer.release();
        }
        if (mainMediaPlayer != null){
            mainMediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Leaving the screen puts everything into the paused state, and the label is set so that
        // the pause button's toggle logic matches.
        pauseButton.setText(getString(R.string.resume));
        if (countDownTimer != null) {
            if (countDownTimer.isRunning()) {
                countDownTimer.pauseTimer();
            }
        }

        if (videoView != null){
            stopPosition = videoView.getCurrentPosition();
            videoView.pause();
        }

        if (mainMediaPlayer != null){
            mainMediaPlayer.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Returning resets the label to "pause" and resumes the timer, the video at stopPosition,
        // and the music.
        pauseButton.setText(getString(R.string.pause));
        if (countDownTimer != null) {
            if (countDownTimer.isPaused()) {
                countDownTimer.resumeTimer();
            }
        }
        if (videoView != null){
            videoView.seekTo(stopPosition);
            videoView.start();
        }

        if (mainMediaPlayer != null){
            mainMediaPlayer.start();
        }
        super.onResume();
    }
}
