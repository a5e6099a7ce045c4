/*
 * Builds a ColorStateList once in the constructor from tint_normal and tint_pressed. It then
 * reapplies that list as a colour filter every time the view's drawable state changes.
 */
package com.base.basemodule.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.base.basemodule.R;

/**
 * Image view tinted with tint_normal, and with tint_pressed while pressed or focused. Without
 * tint_normal the image keeps its own colours.
 */
public class TintableImageView extends AppCompatImageView {

    private ColorStateList tint;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray tintAttrs = context.obtainStyledAttributes(attrs, R.styleable.Tint);
        if (tintAttrs.hasValue(R.styleable.Tint_tint_normal)) {
            int normal = tintAttrs.getColor(R.styleable.Tint_tint_normal, 0);
            int pressed = tintAttrs.getColor(R.styleable.Tint_tint_pressed, normal);
            // The first matching state set wins, so pressed and focused come before the empty set,
            // which matches any state. tint_pressed defaults to the normal colour, giving one
            // colour for every state.
            tint = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_focused}, {}}, new int[]{pressed, pressed, normal});
        }
        tintAttrs.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (tint != null)
            setColorFilter(tint.getColorForState(getDrawableState(), 0), PorterDuff.Mode.SRC_IN);
    }
}
