package com.base.basemodule.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.base.basemodule.R;

/**
 * LinearLayout drawn on a shape built from the Tint attributes, as CustomTextView does; setBg
 * recolours that shape.
 */
public class CustomLinearLayout extends LinearLayout {

    private final GradientDrawable shape = new GradientDrawable();

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray tintAttrs = context.obtainStyledAttributes(attrs, R.styleable.Tint);
        int cornerRadius = tintAttrs.getDimensionPixelSize(R.styleable.Tint_corner_radius, 0);
        int strokeWidth = tintAttrs.getDimensionPixelSize(R.styleable.Tint_stroke_width, 0);
        int strokeColor = tintAttrs.getColor(R.styleable.Tint_stroke_color, Color.parseColor("#1a000000"));
        boolean hasBg = tintAttrs.hasValue(R.styleable.Tint_bg);
        int bg = tintAttrs.getColor(R.styleable.Tint_bg, Color.TRANSPARENT);
        tintAttrs.recycle();

        shape.setCornerRadius(cornerRadius);
        shape.setStroke(strokeWidth, strokeColor);
        shape.setColor(bg);
        // Without any shape attribute the layout keeps the background given in XML.
        if (hasBg || cornerRadius != 0 || strokeWidth != 0)
            setBackground(shape);
    }

    /**
     * Fills the background shape with color, an ARGB value.
     */
    public void setBg(int color) {
        shape.setColor(color);
        setBackground(shape);
    }
}
