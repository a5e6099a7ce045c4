/*
 * Text view with the same font and optional shape background logic as CustomTextView, plus
 * pinch-to-zoom of its text size. The constructor records the starting text size, creates a
 * ScaleGestureDetector bound to ScaleListener and reads the attributes. onTouchEvent feeds touches
 * to that detector, but only when scale_factor was set in XML. ScaleListener multiplies a running
 * scale factor and resizes the text from the recorded size.
 */
package com.base.basemodule.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.base.basemodule.FontCache;
import com.base.basemodule.R;

public class CustomZoomTextView extends AppCompatTextView {

    private Context context;

    private int CornerRadius = 0;
    private int StrokeWidth = 0;
    private int StrokeColor = Color.parseColor("#1a000000");
    private int Bg = Color.parseColor("#FFFFFF");

    /**
     * Text size in pixels captured at construction; every zoom step is computed from it, not from
     * the current size.
     */
    private float defaultSize;
    /**
     * Cumulative zoom across gestures, kept between 1 and zoomLimit by onScale.
     */
    private float mScaleFactor = 1.0F;
    /**
     * Default upper bound of 3×, replaced by the scale_factor attribute or by setZoomLimit.
     */
    private float zoomLimit = 3.0F;
    private boolean scale_factor;

    private ScaleGestureDetector mScaleDetector;

    public CustomZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyCustomFont(context, attrs, 0);
    }

    public CustomZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyCustomFont(context, attrs, defStyleAttr);
    }

    /**
     * The new limit is only applied at the next onScale call; the current text size is not changed
     * here.
     */
    public void setZoomLimit(float zoomLimit) {
        this.zoomLimit = zoomLimit;
    }

    private void applyCustomFont(Context context, AttributeSet attrs, int defStyle) {

        // This is read after the superclass constructor, so an XML textSize is included. A later
        // setTextSize by a caller does not update it, so the next pinch resizes relative to the
        // constructor size.
        defaultSize = this.getTextSize();
        Log.e("defaultSize", String.valueOf(defaultSize));

        // Created before the attributes are read; onTouchEvent relies on it being non-null.
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());

        TypedArray fontAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        String fontName = fontAttrs.getString(R.styleable.CustomFont_b_font);
        Typeface customFont = FontCache.getTypeface(fontName, context);
        setTypeface(customFont);
        fontAttrs.recycle();

        TypedArray tintAttrs = context.obtainStyledAttributes(attrs, R.styleable.Tint, defStyle, 0);

        StrokeColor = tintAttrs.getColor(R.styleable.Tint_stroke_color, StrokeColor);
        StrokeWidth = tintAttrs.getDimensionPixelSize(R.styleable.Tint_stroke_width, StrokeWidth);
        CornerRadius = tintAttrs.getDimensionPixelSize(R.styleable.Tint_corner_radius, CornerRadius);
        // The scale_factor attribute sets the maximum zoom, not a starting scale.
        zoomLimit = tintAttrs.getFloat(R.styleable.Tint_scale_factor, zoomLimit);
        Bg = tintAttrs.getColor(R.styleable.Tint_bg, Bg);
        // Pinch zoom is only enabled when scale_factor is set in XML
        scale_factor = tintAttrs.hasValue(R.styleable.Tint_scale_factor);

        tintAttrs.recycle();

        GradientDrawable shape = new GradientDrawable();
        int i = 0;
        if (CornerRadius != 0) {
            shape.setCornerRadius(CornerRadius);
            i++;
        }
        if (StrokeWidth != 0) {
            shape.setStroke(StrokeWidth, StrokeColor);
            i++;
        }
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

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Example: from 1.0, a detector factor of 1.5 gives 1.5, and a further 2.5 gives 3.75,
            // which is clamped to 3.0 so the text becomes 3× defaultSize. Pinching in never goes
            // below defaultSize.
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(1.0F, Math.min(mScaleFactor, zoomLimit));
            setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize * mScaleFactor);

            Log.e("TAG", String.valueOf(detector.getScaleFactor()));
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // The superclass still handles normal text touches. Returning true always keeps this view
        // receiving the rest of each gesture instead of passing it to the parent.
        super.onTouchEvent(event);
        if (scale_factor)
            mScaleDetector.onTouchEvent(event);
        return true;
    }
}
