/*
 * Wraps the list of per-day Diet entries.
 */
package com.belbelio.armworkout.Model;

import java.util.List;

public class DietModel {

    private List<Diet> diet;

    public List<Diet> getDiet() {
        return diet;
    }
}
