/*
 * Serializable record of one exercise: name, description, time, video and a TEMP string, each with
 * a getter and setter.
 */
package com.belbelio.armworkout.Model;

import java.io.Serializable;

/**
 * Serializable so that lists of it can be put into Intent extras by the daily adapter.
 */
public class Array implements Serializable {

    private String NAME, DESC, TIME, VIDEO, TEMP;

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public String getTime() {
        return TIME;
    }

    public void setTime(String TIME) {
        this.TIME = TIME;
    }

    public String getVIDEO() {
        return VIDEO;
    }

    public void setVIDEO(String VIDEO) {
        this.VIDEO = VIDEO;
    }

    public String getTEMP() {
        return TEMP;
    }

    public void setTEMP(String TEMP) {
        this.TEMP = TEMP;
    }
}
