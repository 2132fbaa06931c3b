// Stand-in for MPAndroidChart 3 (no version 3 is served): only the members this app calls.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import java.util.List;

/** The slices of a pie chart and how they look; setters that only tune looks keep their value. */
public class PieDataSet {

    public enum ValuePosition { OUTSIDE_SLICE }

    private final List<PieEntry> entries;
    private final String label;
    private int[] colors = {Color.GRAY};
    private float sliceSpace, valueLinePart1Length, valueLinePart2Length, selectionShift;
    private boolean valueLineVariableLength;
    private ValuePosition xValuePosition, yValuePosition;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** Takes colour resource ids and resolves them; slices use them in turn. */
    public void setColors(int[] colorResourceIds, Context context) {
        colors = new int[colorResourceIds.length];
        for (int i = 0; i < colorResourceIds.length; i++) {
            colors[i] = context.getResources().getColor(colorResourceIds[i]);
        }
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry entry : entries) {
            sum += entry.getValue();
        }
        return sum;
    }

    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public void setValueLinePart1Length(float length) {
        valueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        valueLinePart2Length = length;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public void setValueLineVariableLength(boolean variableLength) {
        valueLineVariableLength = variableLength;
    }

    public void setXValuePosition(ValuePosition position) {
        xValuePosition = position;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }
}
