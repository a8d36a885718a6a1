/*
 * Applies fixed layout and style settings to views built in code. Every method sets
 * LinearLayout.LayoutParams, so the views are meant to sit inside a LinearLayout. Most margins and
 * paddings are given in dp and converted with the system density, but some are raw pixels. The
 * Activity is used only to resolve a theme attribute for check boxes.
 */
package com.ixlano.sisterforstudent.config.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixlano.sisterforstudent.R;

public class SetUpAttributComponent {
    private Activity activity;

    public SetUpAttributComponent(Activity activity) {
        this.activity = activity;
    }

    /**
     * Full width, wrapped height, and a 10 dp bottom margin that separates this layout from the
     * next one.
     */
    public void setLinearLayoutAttributes(LinearLayout linearLayout) {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(convertDpToPixel(0f), convertDpToPixel(0f), convertDpToPixel(0f), convertDpToPixel(10f));
        linearLayout.setLayoutParams(layoutParams);
    }

    /**
     * Layout weight is 3. setTextSize(16) is in sp, so it follows the user's font scale.
     */
    public void setTextViewAttributes(TextView textView) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,3.0f);
        layoutParams.setMargins(convertDpToPixel(8f), convertDpToPixel(8f), convertDpToPixel(0f), 0);
        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // This padding is 8 raw pixels, not dp, so it looks smaller on denser screens.
        textView.setPadding(8,8,8,8);
        textView.setLayoutParams(layoutParams);
    }

    /**
     * Layout weight is 7. The text is blue and centered, with 8 dp padding on each side.
     */
    public void setTextViewPilihAttributes(TextView textView) {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,7.0f);
        layoutParams.setMargins(convertDpToPixel(8f), convertDpToPixel(8f), convertDpToPixel(0f), 0);
        textView.setTextColor(Color.rgb(0,135,255));
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding( convertDpToPixel(8f),  convertDpToPixel(8f),  convertDpToPixel(8f),  convertDpToPixel(8f));
        textView.setLayoutParams(layoutParams);
    }



    /**
     * Centered horizontally, with no right margin, 2 dp above and 4 dp below.
     */
    public void setTextViewButtonAttributes(TextView textView) {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins( convertDpToPixel(8f),  convertDpToPixel(2f), 0,  convertDpToPixel(4f));
        textView.setTextColor(Color.rgb(0,135,255));
        textView.setTextSize(16);
        textView.setPadding( convertDpToPixel(8f),  convertDpToPixel(8f),  convertDpToPixel(8f),  convertDpToPixel(8f));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setLayoutParams(layoutParams);
    }

    /**
     * Indents the radio button 25 dp from the left and 20 dp from the right.
     */
    public void setRadioButtonAttributes(RadioButton radioButton) {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins( convertDpToPixel(25f),  convertDpToPixel(0f),  convertDpToPixel(20f), 0);
        radioButton.setLayoutParams(layoutParams);
    }

    /**
     * Indents the check box and swaps its indicator for one taken from the theme.
     */
    public void setCheckBoxAttributes(CheckBox checkBox) {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins( convertDpToPixel(30f),  convertDpToPixel(8f),  convertDpToPixel(20f), 0);
        checkBox.setLayoutParams(layoutParams);

        TypedValue outValue = new TypedValue();
        // resolveAttribute with resolveRefs true fills outValue.resourceId with the theme's
        // multiple-choice indicator drawable. If the attribute does not resolve, the id stays 0
        // and no drawable is set.
        activity.getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, outValue, true);

        // Removing the built-in button drawable and setting the resolved one as the right compound
        // drawable moves the check mark to the end of the text.
        checkBox.setButtonDrawable(null);
        checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, outValue.resourceId, 0);
    }

    public void setEditTextAttributes(EditText editText) {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins( convertDpToPixel(30f),  convertDpToPixel(8f),  convertDpToPixel(20f), 0);
        editText.setLayoutParams(layoutParams);
        editText.setSingleLine(false);
        // The class, capitalize-sentences and multi-line flags are OR-ed together, so Enter adds a
        // new line and each sentence starts with a capital letter.
        editText.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Raw pixel padding, not dp.
        editText.setPadding(6,0,6,6);
        editText.setEms(10);
        editText.setGravity(Gravity.TOP);
        // Four lines tall, with text starting at the top and a vertical scroll bar once the text
        // exceeds that height.
        editText.setLines(4);
        editText.setScrollBarStyle(EditText.SCROLLBARS_OUTSIDE_OVERLAY);
        editText.setVerticalScrollBarEnabled(true);
    }

    public void setButtonAtribute(Button button) {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Left and top margins are in dp, but the right (8) and bottom (4) margins are raw pixels.
        layoutParams.setMargins( convertDpToPixel(8f),  convertDpToPixel(12f),  8, 4);
        button.setLayoutParams(layoutParams);
        button.setTextSize(16);
        // The rounded_button_blue drawable replaces the default button background, and the text is
        // set to white on top of it.
        button.setBackgroundResource(R.drawable.rounded_button_blue);
        button.setTextColor(Color.WHITE);
    }






    /**
     * Same conversion as BackgroundManager: 10 dp at 320 dpi gives 10 * 2 = 20 px.
     */
    private int convertDpToPixel(float dp){
        Resources resources = Resources.getSystem();
        float px = dp * ((float)resources.getDisplayMetrics().densityDpi / 160f);
        return Math.round(px);
    }
}
