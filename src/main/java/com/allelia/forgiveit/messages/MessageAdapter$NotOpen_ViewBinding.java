/*
 * Connects a MessageAdapter.NotOpen row holder to its inflated row. The constructor finds each
 * required child view by id, stores it in the holder's fields, and gives the reply and resend
 * areas click listeners that call the holder's onViewClicked. This binding also keeps its own
 * references to those two clickable views, so unbind can remove their listeners later. unbind may
 * run only once. After it runs, the holder's view fields are null.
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

public class MessageAdapter$NotOpen_ViewBinding implements Unbinder {
    private MessageAdapter.NotOpen target;

    /**
     * This is the same view that is stored in target.replyLl. It is kept here so that unbind can
     * detach its listener.
     */
    private View replyLlView;

    /**
     * The resend area has no holder field, so this reference is the only way to clear its
     * listener.
     */
    private View resendLlView;

    @UiThread
    public MessageAdapter$NotOpen_ViewBinding(final MessageAdapter.NotOpen target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if source has no view with this id or the view is not a
        // CustomTextView. A layout that lacks one of these views therefore fails when the row is
        // created, not when it is first used.
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", CustomTextView.class);
        target.recipientTv = Utils.findRequiredViewAsType(source, R.id.recipient_tv, "field 'recipientTv'", CustomTextView.class);
        target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTv'", CustomTextView.class);
        target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", CustomTextView.class);
        target.fileTv = Utils.findRequiredViewAsType(source, R.id.file_tv, "field 'fileTv'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.reply_ll, "field 'replyLl' and method 'onViewClicked'");
        target.replyLl = Utils.castView(view, R.id.reply_ll, "field 'replyLl'", CustomLinearLayout.class);
        replyLlView = view;
        // Both listeners call the same onViewClicked, and the holder tells reply from resend by
        // the clicked view's id. The debouncing listener drops repeat taps that arrive in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.replyCountTv = Utils.findRequiredViewAsType(source, R.id.reply_count_tv, "field 'replyCountTv'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.resend_ll, "method 'onViewClicked'");
        resendLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageAdapter.NotOpen target = this.target;
        // target is cleared before the views, so a second unbind throws here instead of working on
        // views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateTv = null;
        target.recipientTv = null;
        target.subjectTv = null;
        target.messageTv = null;
        target.fileTv = null;
        target.replyLl = null;
        target.replyCountTv = null;

        replyLlView.setOnClickListener(null);
        replyLlView = null;
        resendLlView.setOnClickListener(null);
        resendLlView = null;
    }
}
