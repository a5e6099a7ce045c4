/*
 * Connects a MessageAdapter.ReceiveForgive row holder to the five text views of a received-message
 * row, looking up each one by id. It attaches no listeners here, because that holder handles taps
 * on the whole row itself. unbind nulls the fields and throws if it is called a second time.
 */
package com.allelia.forgiveit.messages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.basemodule.views.CustomTextView;
import com.allelia.forgiveit.R;

public class MessageAdapter$ReceiveForgive_ViewBinding implements Unbinder {
    private MessageAdapter.ReceiveForgive target;

    @UiThread
    public MessageAdapter$ReceiveForgive_ViewBinding(MessageAdapter.ReceiveForgive target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not a CustomTextView.
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", CustomTextView.class);
        target.senderTv = Utils.findRequiredViewAsType(source, R.id.sender_tv, "field 'senderTv'", CustomTextView.class);
        target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTv'", CustomTextView.class);
        target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", CustomTextView.class);
        target.fileTv = Utils.findRequiredViewAsType(source, R.id.file_tv, "field 'fileTv'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageAdapter.ReceiveForgive target = this.target;
        // The target field works as a one-shot flag. The first unbind clears it, and any later
        // call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateTv = null;
        target.senderTv = null;
        target.subjectTv = null;
        target.messageTv = null;
        target.fileTv = null;
    }
}
