/*
 * Connects a MessageAdapter.OpenForgiven row holder to its inflated row. The constructor finds the
 * status, text, reply area and reply count views by id and stores them in the holder's fields. It
 * routes taps on the reply area to the holder's onViewClicked. unbind nulls those fields and
 * removes the reply listener, and it may be called only once.
 */
package com.allelia.forgiveit.messages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.basemodule.views.CustomLinearLayout;
import com.base.basemodule.views.CustomTextView;
import com.allelia.forgiveit.R;

public class MessageAdapter$OpenForgiven_ViewBinding implements Unbinder {
    private MessageAdapter.OpenForgiven target;

    /**
     * This is kept apart from target.replyLl, which unbind sets to null, so the listener can still
     * be removed after that.
     */
    private View replyLlView;

    @UiThread
    public MessageAdapter$OpenForgiven_ViewBinding(final MessageAdapter.OpenForgiven target, View source) {
        this.target = target;

        View view;
        // statusLl is looked up as a CustomLinearLayout because the holder colours it with setBg.
        // Any missing id or wrong view type throws at this point.
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", CustomTextView.class);
        target.statusLl = Utils.findRequiredViewAsType(source, R.id.status_ll, "field 'statusLl'", CustomLinearLayout.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", CustomTextView.class);
        target.recipientTv = Utils.findRequiredViewAsType(source, R.id.recipient_tv, "field 'recipientTv'", CustomTextView.class);
        target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTv'", CustomTextView.class);
        target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", CustomTextView.class);
        target.fileTv = Utils.findRequiredViewAsType(source, R.id.file_tv, "field 'fileTv'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.reply_ll, "field 'replyLl' and method 'onViewClicked'");
        target.replyLl = Utils.castView(view, R.id.reply_ll, "field 'replyLl'", CustomLinearLayout.class);
        replyLlView = view;
        // Reply is the only clickable child in this row. onViewClicked still switches on the view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.replyCountTv = Utils.findRequiredViewAsType(source, R.id.reply_count_tv, "field 'replyCountTv'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageAdapter.OpenForgiven target = this.target;
        // A repeated unbind throws here, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusTv = null;
        target.statusLl = null;
        target.dateTv = null;
        target.recipientTv = null;
        target.subjectTv = null;
        target.messageTv = null;
        target.fileTv = null;
        target.replyLl = null;
        target.replyCountTv = null;

        replyLlView.setOnClickListener(null);
        replyLlView = null;
    }
}
