/*
 * Binds an AddScript activity to its views: the title and message edit fields are found by id and
 * stored in the activity, and a debounced click listener on the add button calls onViewClicked.
 * unbind clears both fields and the listener, and throws if it was already called.
 */
package com.allelia.forgiveit.recording;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.basemodule.views.CustomEditText;
import com.allelia.forgiveit.R;

public class AddScript_ViewBinding implements Unbinder {
  private AddScript target;

  private View view7f090045;

  @UiThread
  public AddScript_ViewBinding(AddScript target) {
    // The decor view is the root of the whole window, so any id in the activity's content is found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddScript_ViewBinding(final AddScript target, View source) {
    this.target = target;

    View view;
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", CustomEditText.class);
    target.messageEt = Utils.findRequiredViewAsType(source, R.id.message_et, "field 'messageEt'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.add_script_bt, "method 'onViewClicked'");
    view7f090045 = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, which keeps a double
    // tap from sending two add requests.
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
    AddScript target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleEt = null;
    target.messageEt = null;

    view7f090045.setOnClickListener(null);
    view7f090045 = null;
  }
}
