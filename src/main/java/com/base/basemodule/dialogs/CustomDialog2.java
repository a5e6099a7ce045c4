/*
 * Two-button confirmation dialog with an optional title font. The constructors store the title,
 * listener, closing rule and font; onCreate, run on first show, inflates customdialog2 and applies
 * them. Listeners then wires OK and Cancel so each calls its listener method, when a listener
 * exists, and dismisses. BaseActivity.MakeCall uses it to offer opening the permission settings.
 */
package com.base.basemodule.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.base.basemodule.FontCache;
import com.base.basemodule.R;
import com.base.basemodule.views.CustomTextView;

public class CustomDialog2 extends Dialog {

    private String Title = "";
    private CustomDialogListener mListener;
    private boolean mOnTouchOutside;
    private boolean mOnCancelable;
    /**
     * String resource id of the font name; 0, the default when the four-argument constructor is
     * used, keeps the layout's typeface.
     */
    private int font;
    private Context mContext;

    public CustomDialog2(Context context, boolean OnTouchOutside, String tile, CustomDialogListener ml) {
        super(context);
        this.mContext = context;
        mOnTouchOutside = OnTouchOutside;
        // One argument drives both flags: false blocks outside taps and the Back key, and true
        // keeps the Dialog defaults.
        mOnCancelable = OnTouchOutside;
        Title = tile;
        mListener = ml;
    }
    public CustomDialog2(Context context, boolean OnTouchOutside, String tile, CustomDialogListener ml,int font) {
        super(context);
        this.mContext = context;
        mOnTouchOutside = OnTouchOutside;
        mOnCancelable = OnTouchOutside;
        Title = tile;
        mListener = ml;
        this.font=font;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customdialog2);
        CustomTextView title_tv = findViewById(R.id.title);

        if(font!=0){
            Typeface customFont = FontCache.getTypeface(mContext.getString(font), mContext);
            title_tv.setTypeface(customFont);
        }

        if (!mOnTouchOutside)
            setCanceledOnTouchOutside(false);

        if (!mOnCancelable)
            setCancelable(false);

        title_tv.setText(Title);

        Listeners();
    }


    /**
     * Called from onCreate after setContentView, since the buttons only exist once the layout is
     * set.
     */
    private void Listeners() {
        findViewById(R.id.cancel)
                .setOnClickListener(
                        new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null)
                                    mListener.onCancel();
                                // Dismiss runs after the callback, even when no listener was
                                // given.
                                dismiss();
                            }
                        });

        findViewById(R.id.ok)
                .setOnClickListener(
                        new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null)
                                    mListener.onOk();
                                dismiss();
                            }
                        });
    }

    public interface CustomDialogListener {

        void onOk();

        void onCancel();

    }
}
