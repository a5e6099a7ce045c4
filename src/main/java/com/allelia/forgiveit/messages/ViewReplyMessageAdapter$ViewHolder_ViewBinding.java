/*
 * Fills a ViewReplyMessageAdapter.ViewHolder's date, sender, subject and message text views by id
 * from the row view, and unbind clears them. No listeners are attached, so unbinding only nulls
 * the four fields. Calling unbind twice throws.
 */
package com.allelia.forgiveit.messages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.basemodule.views.CustomTextView;
import com.allelia.forgiveit.R;

public class ViewReplyMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ViewReplyMessageAdapter.ViewHolder target;

  @UiThread
  public ViewReplyMessageAdapter$ViewHolder_ViewBinding(ViewReplyMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row view or the view is not a
    // CustomTextView, so the row layout must contain all four ids.
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", CustomTextView.class);
    target.senderTv = Utils.findRequiredViewAsType(source, R.id.sender_tv, "field 'senderTv'", CustomTextView.class);
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTv'", CustomTextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewReplyMessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.senderTv = null;
    target.subjectTv = null;
    target.messageTv = null;
  }
}
