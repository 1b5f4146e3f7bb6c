/*
 * One day's meals as five lists of strings, from breakfast through dinner, with getters only, so
 * this class offers no way to change them after creation.
 */
package com.belbelio.armworkout.Model;

import java.util.List;

public class Diet {

    private List<String> breakfast, secondBreakfast, lunch, afternoonSnack, dinner;

    public List<String> getBreakfast() {
        return breakfast;
    }

    public List<String> getSecondBreakfast() {
        return secondBreakfast;
    }

    public List<String> getLunch() {
        return lunch;
    }

    public List<String> getAfternoonSnack() {
        return afternoonSnack;
    }

    public List<String> getDinner() {
        return dinner;
    }
}
