// Stand-in for MPAndroidChart's ViewPortHandler, written for this project: the chart hands one to value formatters; it carries no state here.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
