/*
 * Shows a modal dialog with a title and message, optionally in a custom font. The constructors
 * only store the values. onCreate applies them to the layout's views once, when the dialog is
 * first created. The dialog ignores outside touches and the back key, so it can only be closed
 * from code, for example with dismiss().
 */
package com.base.basemodule.network;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;

import com.base.basemodule.FontCache;
import com.base.basemodule.R;
import com.base.basemodule.views.CustomTextView;

public class NwErrorDialog extends Dialog {

    private Context context;

    private int font;
    private String Title = "";
    private String Message = "";

    public NwErrorDialog(Context context, String title, String Message) {
        super(context);
        this.context = context;

        this.Title = title;
        this.Message = Message;
    }

    public NwErrorDialog(Context context, String title, String Message, int font) {
        super(context);
        this.context = context;

        this.font = font;

        this.Title = title;
        this.Message = Message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nwerrordialog);

        ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        CustomTextView message = findViewById(R.id.message);
        CustomTextView title = findViewById(R.id.title);

        // A font of 0 keeps the layout's typeface, and the three-argument constructor leaves it at
        // 0. Otherwise it is a string resource id whose text is the font name given to FontCache.
        if (font != 0) {
            Typeface customFont = FontCache.getTypeface(context.getString(font), context);
            title.setTypeface(customFont);
            message.setTypeface(customFont);
        }

        title.setText(Title);
        message.setText(Message);
    }
}
