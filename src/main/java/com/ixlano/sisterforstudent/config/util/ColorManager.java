/*
 * Holds the app's shared colors as packed ARGB ints. Color.rgb sets alpha to fully opaque, so
 * every value is opaque despite the "rgba" names. The fields are public static and not final, so
 * any code can reassign them, and the new value is seen everywhere.
 */
package com.ixlano.sisterforstudent.config.util;

import android.graphics.Color;

public class ColorManager {
    public static int color_primary_rgba  = Color.rgb(19, 236, 184);
    public static int color_white_rgba  = Color.rgb(255, 255, 255);
    public static int color_background_rgba  = Color.rgb(232, 242, 239);
    public static int color_black_rgba  = Color.rgb(0, 0, 0);
    public static int color_pink_rgba  = Color.rgb(234, 31, 153);
    public static int color_survey_rgb  = Color.rgb(255, 74, 132);
    public static int color_purple_rgba  = Color.rgb(122, 121, 255);
    public static int color_blue_kebijakan_rgba  = Color.rgb(59, 178, 250);
    public static int color_yellowsip  = Color.rgb(255, 170, 29);
}
