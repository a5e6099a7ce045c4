/*
 * Button that takes its typeface from FontCache, using the name in the b_font XML attribute when
 * inflated from a layout, or a string resource passed to SetFont at runtime.
 */
package com.base.basemodule;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class TextButton extends AppCompatButton {
    private Context context;

    /**
     * Code-only constructor with no attributes, so no custom font is applied until SetFont is
     * called.
     */
    public TextButton(Context context) {
        super(context);
        this.context = context;
    }

    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyCustomFont(context, attrs, 0);
    }

    public TextButton(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        applyCustomFont(context, attrs, defStyle);
    }

    /**
     * font is a string resource id whose text is the font name looked up in FontCache.
     */
    public void SetFont(int font) {
        Typeface customFont = FontCache.getTypeface(context.getString(font), context);
        setTypeface(customFont);
    }

    private void applyCustomFont(Context context, AttributeSet attrs, int defStyle) {
        TypedArray attribute = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        String font=attribute.getString(R.styleable.CustomFont_b_font);
        Typeface customFont = FontCache.getTypeface(font, context);
        setTypeface(customFont);
        // The TypedArray goes back to the platform here and must not be read afterwards, so this
        // follows the getString call.
        attribute.recycle();
    }
}
