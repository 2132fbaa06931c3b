// Stand-in for MPAndroidChart 3 (no version 3 is served): only the members this app calls.
package com.github.mikephil.charting.highlight;

/** The selected point of a chart. */
public class Highlight {
}
