/*
 * Holds one plan day's key, title and progress percent for the day list rows; only the progress
 * can change after construction.
 */
package com.belbelio.armworkout.Model;

public class DayProgressModel {

    private String day;
    /**
     * Whole percent, which the row shows as "N %".
     */
    private int progress;
    private String title;

    public DayProgressModel(String day, int progress, String title) {
        this.day = day;
        this.progress = progress;
        this.title = title;
    }

    public String getDay() {
        return day;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getTitle() {
        return title;
    }
}
