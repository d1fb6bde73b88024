/*
 * Connects `MineFragment`'s layout to its fields and click handler. The constructor looks up each
 * id in `source`, fills four view fields, and gives six views debouncing click listeners that all
 * call `onViewClicked`. `unbind` undoes this: it clears the fields and removes the listeners so
 * the views no longer reference the fragment.
 */
package com.lanvivel.baoyyb.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivel.baoyyb.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in `unbind`, which is how a second `unbind` call is detected.
   */
  private MineFragment target;

  /**
   * The six clickable views are kept so `unbind` can detach their listeners later.
   */
  private View yinsiView;
  private View xieyiView;
  private View kefuView;
  private View delUserView;
  private View feedbackView;
  private View logoutView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The string names the field in that
    // error message.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // `yinsi` is both a field and a click target, so the view is found once and then cast.
    view = Utils.findRequiredView(source, R.id.yinsi, "field 'yinsi' and method 'onViewClicked'");
    target.yinsi = Utils.castView(view, R.id.yinsi, "field 'yinsi'", LinearLayout.class);
    yinsiView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi, "field 'xieyi' and method 'onViewClicked'");
    target.xieyi = Utils.castView(view, R.id.xieyi, "field 'xieyi'", LinearLayout.class);
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAppverion = Utils.findRequiredViewAsType(source, R.id.tv_appverion, "field 'tvAppverion'", AppCompatTextView.class);
    // `kefu` has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.kefu, "method 'onViewClicked'");
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_user, "method 'onViewClicked'");
    delUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws, because `target` was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so it holds no views after unbinding.
    target.tvPhone = null;
    target.yinsi = null;
    target.xieyi = null;
    target.tvAppverion = null;

    // Removes each listener, since their anonymous classes reference `target`.
    yinsiView.setOnClickListener(null);
    yinsiView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
    delUserView.setOnClickListener(null);
    delUserView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
