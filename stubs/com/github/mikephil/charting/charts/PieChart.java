// Stand-in for MPAndroidChart 3 (no version 3 is served): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * A plain View that keeps the data it is given and draws one slice per entry, in proportion to its
 * value and in the data set's colours, with the entry's label and its value (as a percentage of
 * all values when percent values are on). Without data, or with nothing to share out, it shows the
 * no-data text. Setters that only tune looks keep their value.
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The stub keeps the legend and description but never draws them, and ignores their enabled
     * flag; MPAndroidChart draws both.
     */
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private PieData data;
    private String noDataText = "No chart data available.";
    private boolean rotationEnabled, highlightPerTapEnabled, touchEnabled, usePercentValues;
    private boolean drawEntryLabels = true;
    private float extraLeftOffset, extraRightOffset, transparentCircleRadius, holeRadius;
    private int entryLabelColor = Color.WHITE;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /** The stand-in draws at once instead of animating. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /**
     * The stub only stores this flag and has no touch handling at all. MPAndroidChart uses it,
     * together with the rotation and tap-highlight flags, to rotate the pie and highlight slices.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /**
     * The stub takes the extra offsets as pixels; MPAndroidChart takes them in dp and converts
     * them.
     */
    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = offset;
    }

    public void setExtraRightOffset(float offset) {
        extraRightOffset = offset;
    }

    /**
     * The stub stores this radius but never draws it; MPAndroidChart draws a translucent ring of
     * this radius around the hole.
     */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - extraLeftOffset - extraRightOffset;
        float centerX = extraLeftOffset + width / 2f, centerY = getHeight() / 2f;
        PieDataSet dataSet = data == null ? null : data.getDataSet();
        float total = dataSet == null ? 0f : dataSet.getYValueSum();
        if (total <= 0f) {
            paint.setColor(Color.BLACK);
            canvas.drawText(noDataText, getWidth() / 2f, centerY, paint);
            return;
        }
        float radius = Math.min(width, getHeight()) / 2f;
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        float angle = 270f;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            float sweep = 360f * dataSet.getEntryForIndex(i).getValue() / total;
            paint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            PieEntry entry = dataSet.getEntryForIndex(i);
            float sweep = 360f * entry.getValue() / total;
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = centerX + (float) Math.cos(middle) * radius * 0.65f;
            float y = centerY + (float) Math.sin(middle) * radius * 0.65f;
            if (drawEntryLabels) {
                paint.setColor(entryLabelColor);
                canvas.drawText(entry.getLabel(), x, y, paint);
            }
            float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
            paint.setColor(data.getValueTextColor());
            canvas.drawText(data.getValueFormatter() == null ? String.valueOf(value)
                    : data.getValueFormatter().getFormattedValue(value), x, y + paint.getTextSize(), paint);
            angle += sweep;
        }
    }
}
