/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack; not served here): only the members this app calls. */
/* The chart is a plain View that keeps its data and settings; it draws nothing. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;

/**
 * In MPAndroidChart, PieChart descends from ViewGroup through Chart and renders its data. This
 * stub is a plain View that only stores data and settings. Its highlightValues also ignores a
 * non-null array, which the library would highlight.
 */
public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private boolean drawHole = true;
    private boolean rotationEnabled = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean highlightPerTap = true;
    private boolean drawCenterText = true;
    private boolean drawEntryLabels = true;
    private int holeColor;
    private float highlightedX = Float.NaN;

    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public PieData getData() { return data; }
    public void setData(PieData data) { this.data = data; invalidate(); }
    public boolean isDrawHoleEnabled() { return drawHole; }
    public void setDrawHoleEnabled(boolean enabled) { this.drawHole = enabled; }
    public boolean isRotationEnabled() { return rotationEnabled; }
    public void setRotationEnabled(boolean enabled) { this.rotationEnabled = enabled; }
    public float getHoleRadius() { return holeRadius; }
    public void setHoleRadius(float percent) { this.holeRadius = percent; }
    public void setTransparentCircleRadius(float percent) { this.transparentCircleRadius = percent; }
    public void setHighlightPerTapEnabled(boolean enabled) { this.highlightPerTap = enabled; }
    public void setDrawCenterText(boolean enabled) { this.drawCenterText = enabled; }
    public void setDrawEntryLabels(boolean enabled) { this.drawEntryLabels = enabled; }
    public void setHoleColor(int color) { this.holeColor = color; }
    /** Highlights the entry at x of data set dataSetIndex (a pie has one). */
    public void highlightValue(float x, int dataSetIndex) { this.highlightedX = x; invalidate(); }
    /** Null clears every highlight. */
    public void highlightValues(Object[] highs) { if (highs == null) highlightedX = Float.NaN; invalidate(); }
}
