/*
 * Modal with a title and one OK button. The constructor only stores the title, listener and
 * closing rule; the views are built in onCreate when the dialog is first shown, and pressing OK
 * calls the optional listener's onOk before dismissing.
 */
package com.base.basemodule.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.base.basemodule.R;
import com.base.basemodule.views.CustomTextView;

public class CustomDialog1 extends Dialog {

    private String Title = "";
    private CustomDialog1Listener mListener;
    private boolean mOnTouchOutside;
    private boolean mOnCancelable;

    public CustomDialog1(Context context, boolean OnTouchOutside, String tile, CustomDialog1Listener ml){
        super(context);
        mOnTouchOutside=OnTouchOutside;
        // Both flags copy OnTouchOutside; passing true keeps the Dialog defaults, under which
        // outside taps and Back close it.
        mOnCancelable=OnTouchOutside;
        Title = tile;
        mListener = ml;
    }

    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        // Must come before setContentView, since window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customdialog1);
        CustomTextView Title_tv = findViewById(R.id.title);

        if(!mOnTouchOutside)
            setCanceledOnTouchOutside(false);

        // Made with OnTouchOutside false, Back cannot close the dialog either.
        if(!mOnCancelable)
            setCancelable(false);

        Title_tv.setText(Title);
        findViewById(R.id.ok)
                .setOnClickListener(
                        new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(mListener!=null)
                                    mListener.onOk();
                                // Dismisses whether or not a listener was given.
                                dismiss();
                            }
                        });
    }
    
    public interface CustomDialog1Listener {

        void onOk();

    }
}
