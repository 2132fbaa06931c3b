// Stand-in for MPAndroidChart 3 (no version 3 is served): only the members this app calls.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
