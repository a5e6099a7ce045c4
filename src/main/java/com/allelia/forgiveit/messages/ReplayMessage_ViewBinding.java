/*
 * Wires a ReplayMessage to its child views: the constructor looks up the recipient text view and
 * the subject and message edit fields by id, stores them in the target's fields, and puts a
 * debounced click listener on the replay icon that calls target.onViewClicked. unbind undoes this
 * once by clearing the fields and the listener; a second call throws.
 */
package com.allelia.forgiveit.messages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.basemodule.views.CustomEditText;
import com.base.basemodule.views.CustomTextView;
import com.allelia.forgiveit.R;

public class ReplayMessage_ViewBinding implements Unbinder {
  private ReplayMessage target;

  private View view7f090072;

  @UiThread
  public ReplayMessage_ViewBinding(ReplayMessage target) {
    // With only the target given, the target itself is the root searched for the ids, so
    // ReplayMessage must be a View that contains these children.
    this(target, target);
  }

  @UiThread
  public ReplayMessage_ViewBinding(final ReplayMessage target, View source) {
    this.target = target;

    View view;
    target.recipientTv = Utils.findRequiredViewAsType(source, R.id.recipient_tv, "field 'recipientTv'", CustomTextView.class);
    target.subjectEt = Utils.findRequiredViewAsType(source, R.id.subject_et, "field 'subjectEt'", CustomEditText.class);
    target.messageEt = Utils.findRequiredViewAsType(source, R.id.message_et, "field 'messageEt'", CustomEditText.class);
    // findRequiredView throws if replay_iv is absent; the view is kept in a field so unbind can
    // detach its listener later.
    view = Utils.findRequiredView(source, R.id.replay_iv, "method 'onViewClicked'");
    view7f090072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayMessage target = this.target;
    // Nulling target right after this check is what makes a second unbind fail here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recipientTv = null;
    target.subjectEt = null;
    target.messageEt = null;

    view7f090072.setOnClickListener(null);
    view7f090072 = null;
  }
}
