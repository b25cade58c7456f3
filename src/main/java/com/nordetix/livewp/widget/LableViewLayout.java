/*
 * A TextView for labels whose two setters pass the colour to setBackgroundColor and the text to
 * setText.
 */
package com.nordetix.livewp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标签: draws its label text on its background colour
 */
public class LableViewLayout extends TextView {
    /**
     * Constructor used when the view is inflated from a layout.
     */
    public LableViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setLabelText(String text) {
        setText(text);
    }
}
