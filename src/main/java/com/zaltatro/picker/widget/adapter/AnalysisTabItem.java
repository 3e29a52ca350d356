/*
 * Holds one analysis tab's data as fixed fields that are set once in the constructor.
 */
package com.zaltatro.picker.widget.adapter;

import com.zaltatro.picker.model.entity.VoteAgeStats;

import java.util.Arrays;
import java.util.List;

/**
 * One analysis tab: its title, its type (1 totals, 2 genders, 3 ages) and the per-option stats it
 * is drawn from. optionLabels names the options by list index, A to D.
 */
public class AnalysisTabItem {
    /**
     * Each tab gets its own fixed-size list, and index i names option i of the stats.
     */
    public final List<String> optionLabels = Arrays.asList("A", "B", "C", "D");
    public final boolean hasData;
    private final String title;
    private final int type;
    private final List<VoteAgeStats> stats;

    public AnalysisTabItem(String title, int type, List<VoteAgeStats> stats) {
        this.title = title;
        this.type = type;
        this.stats = stats;
        // Worked out once here, so stats must not be null, and items added to the list later do
        // not change it.
        this.hasData = !stats.isEmpty();
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public List<VoteAgeStats> getStats() {
        return stats;
    }
}
