/*
 * Text view that applies a font from the b_font attribute. When shape attributes ask for it, it
 * also replaces its background with a rounded, stroked or filled shape. Everything is read once in
 * the constructor. The shape is built from fields seeded with defaults, and each property actually
 * applied is counted to decide whether to install it.
 */
package com.base.basemodule.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.base.basemodule.FontCache;
import com.base.basemodule.R;

public class CustomTextView extends AppCompatTextView {

    private Context context;

    /**
     * Zero radius and width mean unset: with these defaults the shape adds neither corners nor a
     * stroke unless the attributes supply them.
     */
    private int CornerRadius = 0;
    private int StrokeWidth = 0;
    /**
     * StrokeColor only takes effect when a non-zero stroke width is also given.
     */
    private int StrokeColor = Color.parseColor("#1a000000");
    private int Bg = Color.parseColor("#FFFFFF");

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyCustomFont(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyCustomFont(context, attrs, defStyleAttr);
    }

    private void applyCustomFont(Context context, AttributeSet attrs, int defStyle) {
        TypedArray fontAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        String fontName = fontAttrs.getString(R.styleable.CustomFont_b_font);
        Typeface customFont = FontCache.getTypeface(fontName, context);
        setTypeface(customFont);
        fontAttrs.recycle();

        TypedArray tintAttrs = context.obtainStyledAttributes(attrs, R.styleable.Tint, defStyle, 0);

        StrokeColor = tintAttrs.getColor(R.styleable.Tint_stroke_color, StrokeColor);
        StrokeWidth = tintAttrs.getDimensionPixelSize(R.styleable.Tint_stroke_width, StrokeWidth);
        CornerRadius = tintAttrs.getDimensionPixelSize(R.styleable.Tint_corner_radius, CornerRadius);
        Bg = tintAttrs.getColor(R.styleable.Tint_bg, Bg);

        tintAttrs.recycle();

        // Only replace the background when at least one shape attribute was given
        GradientDrawable shape = new GradientDrawable();
        // i counts the shape properties actually applied. If it stays zero, the background from
        // XML or style is left untouched.
        int i = 0;
        if (CornerRadius != 0) {
            shape.setCornerRadius(CornerRadius);
            i++;
        }
        if (StrokeWidth != 0) {
            shape.setStroke(StrokeWidth, StrokeColor);
            i++;
        }
        // White doubles as the unset marker. So bg set to #FFFFFF with no other shape attribute
        // leaves i at 0, and the view keeps its existing background.
        if (Bg != Color.parseColor("#FFFFFF")) {
            shape.setColor(Bg);
            i++;
        }
        if (i > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(shape);
            } else {
                setBackgroundDrawable(shape);
            }
        }
    }

}
