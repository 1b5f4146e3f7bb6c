/*
 * Stand-in for the Hourglass countdown-timer library (com.ankushgrover.hourglass), which no registry here serves.
 * Written from ExerciseDemoActivity's calls only: a pausable countdown on the main thread that ticks with the
 * whole time at the start and then every interval, and finishes at zero or when stopped.
 */
package com.ankushgrover.hourglass;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class Hourglass {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private long timeRemaining, nextTickAt, delayLeft;
    private boolean running, paused;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            timeRemaining -= interval;
            if (timeRemaining <= 0) {
                stopTimer();
            } else {
                onTimerTick(timeRemaining);
                schedule(interval);
            }
        }
    };

    public Hourglass(long totalMillis, long intervalMillis) {
        timeRemaining = totalMillis;
        interval = intervalMillis;
    }

    public abstract void onTimerTick(long timeRemaining);

    public abstract void onTimerFinish();

    public void startTimer() {
        running = true;
        onTimerTick(timeRemaining);
        schedule(interval);
    }

    public void pauseTimer() {
        handler.removeCallbacks(step);
        delayLeft = nextTickAt - SystemClock.uptimeMillis();
        running = false;
        paused = true;
    }

    public void resumeTimer() {
        paused = false;
        running = true;
        schedule(delayLeft);
    }

    /** Ends the countdown at once, as running out does: onTimerFinish is called once per timer. */
    public void stopTimer() {
        if (!running && !paused) {
            return;
        }
        handler.removeCallbacks(step);
        running = paused = false;
        onTimerFinish();
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }

    private void schedule(long delay) {
        nextTickAt = SystemClock.uptimeMillis() + delay;
        handler.postDelayed(step, delay);
    }
}
