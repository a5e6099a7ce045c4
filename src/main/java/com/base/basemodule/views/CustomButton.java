/*
 * Button that applies a font from XML and paints its own background as a shape whose fill color
 * follows press and focus state. The attribute constructors read the font, colors, stroke and
 * radius once into fields and a ColorStateList. Every later drawable-state change rebuilds the
 * background from those fields.
 */
package com.base.basemodule.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.base.basemodule.FontCache;
import com.base.basemodule.R;

public class CustomButton extends AppCompatButton {

    private Context context;

    private ColorStateList tint;

    private boolean Custom;
    private int StrokeColor, StrokeWidth, CornerRadius;


    /**
     * Without attributes nothing is read, so tint stays null and the background is never replaced.
     */
    public CustomButton(Context context) {
        super(context);
        this.context = context;
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyCustomFont(context, attrs, 0);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyCustomFont(context, attrs, defStyleAttr);
    }

    public void SetFont(int Fonts) {
        Typeface customFont = FontCache.getTypeface(context.getString(Fonts), context);
        setTypeface(customFont);
    }

    private void applyCustomFont(Context context, AttributeSet attrs, int defStyle) {
        TypedArray fontAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        TypedArray tintAttrs = context.obtainStyledAttributes(attrs, R.styleable.Tint, defStyle, 0);
        String fontName = fontAttrs.getString(R.styleable.CustomFont_b_font);
        Typeface customFont = FontCache.getTypeface(fontName, context);
        setTypeface(customFont);

        int Normal = tintAttrs.getColor(R.styleable.Tint_tint_normal, ContextCompat.getColor(context, android.R.color.black));
        int Pressed = tintAttrs.getColor(R.styleable.Tint_tint_pressed, ContextCompat.getColor(context, android.R.color.holo_blue_dark));

        StrokeColor = tintAttrs.getColor(R.styleable.Tint_stroke_color, ContextCompat.getColor(context, android.R.color.holo_green_dark));
        // StrokeWidth and CornerRadius start at 0, so without these attributes the background has
        // neither a stroke nor rounded corners.
        StrokeWidth = tintAttrs.getDimensionPixelSize(R.styleable.Tint_stroke_width, StrokeWidth);
        CornerRadius = tintAttrs.getDimensionPixelSize(R.styleable.Tint_corner_radius, CornerRadius);

        // State specs are matched in order and the empty set matches any state. So pressed or
        // focused gives the pressed color, and every other state falls back to the normal one.
        tint = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_focused}, {}}, new int[]{Pressed, Pressed, Normal});

        tintAttrs.recycle();
        fontAttrs.recycle();
    }
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (tint != null && tint.isStateful()) {
            updateTintColor();
        }
    }
    private void updateTintColor() {
        // Example: while pressed, the fill is tint_pressed, or holo_blue_dark by default. A new
        // shape is built on each call from the current fields.
        int color = tint.getColorForState(getDrawableState(), 0);
        GradientDrawable shape = new GradientDrawable();
        if (CornerRadius != 0) {
            shape.setCornerRadius(CornerRadius);
        }
        if (StrokeWidth != 0) {
            shape.setStroke(StrokeWidth, StrokeColor);
        }
        shape.setColor(color);
        setBackgroundDrawable(shape);
    }

}
