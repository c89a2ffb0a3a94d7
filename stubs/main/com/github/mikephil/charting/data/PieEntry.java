/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack; not served here): only the members this app calls. */
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float value;
    public PieEntry(float value) { this.value = value; }
    public float getValue() { return value; }
}
