/*
 * Edit text that, at construction, applies a font and a fixed padding and always replaces its
 * background with a rounded, stroked, filled shape. Each shape property starts from a field
 * default and is overridden only by the matching XML attribute. The shape is built once and is not
 * updated afterwards.
 */
package com.base.basemodule.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.base.basemodule.FontCache;
import com.base.basemodule.R;

public class CustomEditText extends AppCompatEditText {

    private Context context;

    /**
     * Defaults used when an attribute is absent: 6 px corners, a 2 px stroke, a translucent black
     * stroke color and a white fill. They are passed as raw pixel values.
     */
    private int CornerRadius = 6;
    private int StrokeWidth = 2;
    private int StrokeColor = Color.parseColor("#1a000000");
    private int Bg = Color.parseColor("#FFFFFF");

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyCustomFont(context, attrs, 0);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyCustomFont(context, attrs, defStyleAttr);
    }

    public void SetFont(int Fonts) {
        Typeface customFont = FontCache.getTypeface(context.getString(Fonts), context);
        setTypeface(customFont);
    }

    private void applyCustomFont(Context context, AttributeSet attrs, int defStyle) {
        int padding = getResources().getDimensionPixelSize(R.dimen.padding);
        // This runs after the superclass constructor, so it overrides any padding declared in XML
        // on all four sides.
        setPadding(padding, padding, padding, padding);
        TypedArray fontAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        TypedArray tintAttrs = context.obtainStyledAttributes(attrs, R.styleable.Tint, defStyle, 0);

        String fontName = fontAttrs.getString(R.styleable.CustomFont_b_font);
        Typeface customFont = FontCache.getTypeface(fontName, context);
        setTypeface(customFont);
        fontAttrs.recycle();

        StrokeColor = tintAttrs.getColor(R.styleable.Tint_stroke_color, StrokeColor);
        StrokeWidth = tintAttrs.getDimensionPixelSize(R.styleable.Tint_stroke_width, StrokeWidth);
        CornerRadius = tintAttrs.getDimensionPixelSize(R.styleable.Tint_corner_radius, CornerRadius);
        Bg = tintAttrs.getColor(R.styleable.Tint_bg, Bg);

        tintAttrs.recycle();

        // The shape is applied unconditionally, so an instance with no attributes still gets a
        // bordered white box.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(CornerRadius);
        shape.setStroke(StrokeWidth, StrokeColor);
        shape.setColor(Bg);

        // setBackground exists from API 16; older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(shape);
        } else {
            setBackgroundDrawable(shape);
        }
    }
}
