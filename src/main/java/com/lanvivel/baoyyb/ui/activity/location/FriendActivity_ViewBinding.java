/*
 * Binds FriendActivity's content field to the FrameLayout with id content. The view is looked up
 * in the window's decor view unless another root view is passed in. unbind clears that field and
 * the stored target, and a second unbind throws IllegalStateException.
 */
package com.lanvivel.baoyyb.ui.activity.location;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivel.baoyyb.R;

public class FriendActivity_ViewBinding implements Unbinder {
  private FriendActivity target;

  @UiThread
  public FriendActivity_ViewBinding(FriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendActivity_ViewBinding(FriendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the layout has no view with this id or the view is not a
    // FrameLayout.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
