/*
 * Creates GradientDrawable backgrounds from an ARGB color int and sizes given in dp. Each dp size
 * is turned into pixels with the system display density before it is applied. Every call returns a
 * new drawable, so callers can change one without affecting another view.
 */
package com.ixlano.sisterforstudent.config.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class BackgroundManager {

    public static Drawable rounded_FillBg(int color_rgba, float radius) {
        GradientDrawable gradientdrawable = new GradientDrawable();
        gradientdrawable.setShape(GradientDrawable.RECTANGLE);
        gradientdrawable.setColor(color_rgba);
        gradientdrawable.setCornerRadius(convertDpToPixel(radius));
        return gradientdrawable;
    }

    /**
     * No shape is set, so the drawable keeps GradientDrawable's default rectangle. No fill color
     * is set either, so only the outline of weight dp is drawn.
     */
    public static Drawable rounded_StrokeBg(int color_rgba, float radius,float weight) {
        GradientDrawable gradientdrawable = new GradientDrawable();
        gradientdrawable.setCornerRadius(convertDpToPixel(radius));
        gradientdrawable.setStroke(convertDpToPixel(weight), color_rgba);
        return gradientdrawable;
    }

    public static Drawable oval_fill(int color_rgba, float radius) {
        GradientDrawable gradientdrawable = new GradientDrawable();
        gradientdrawable.setShape(GradientDrawable.OVAL);
        gradientdrawable.setColor(color_rgba);
        gradientdrawable.setCornerRadius(convertDpToPixel(radius));
        return gradientdrawable;
    }

    /**
     * Scales by densityDpi / 160. For example, 8 dp at 480 dpi gives 8 * 3 = 24 px.
     * Resources.getSystem() supplies the system display metrics rather than those of a particular
     * context.
     */
    private static int convertDpToPixel(float dp){
        Resources resources = Resources.getSystem();
        float px = dp * ((float) resources.getDisplayMetrics().densityDpi / 160F);
        return Math.round(px);
    }
}
