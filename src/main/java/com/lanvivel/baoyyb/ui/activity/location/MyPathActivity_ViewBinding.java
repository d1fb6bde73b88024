/*
 * Binds MyPathActivity's views from its layout: each id is looked up under a root view and cast
 * into the matching activity field. Three views also get a debouncing click listener that routes
 * to onViewClicked, and they are kept so unbind can detach those listeners. unbind nulls every
 * bound field and listener and throws if it is called a second time.
 */
package com.lanvivel.baoyyb.ui.activity.location;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivel.baoyyb.R;

public class MyPathActivity_ViewBinding implements Unbinder {
  private MyPathActivity target;

  /**
   * The three clickable views are held so unbind can remove their listeners.
   */
  private View ivBackView;

  private View llSelectDataView;

  private View tvGpsView;

  public MyPathActivity_ViewBinding(MyPathActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public MyPathActivity_ViewBinding(final MyPathActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the activity's layout, so every id bound
    // here must be present.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // All three listeners call onViewClicked, which switches on the view id; the debouncing
    // listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_data, "field 'llSelectData' and method 'onViewClicked'");
    target.llSelectData = Utils.castView(view, R.id.ll_select_data, "field 'llSelectData'", LinearLayout.class);
    llSelectDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.mPathRecycle = Utils.findRequiredViewAsType(source, R.id.rv_path, "field 'mPathRecycle'", RecyclerView.class);
    target.mLocationLayout = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'mLocationLayout'", LinearLayout.class);
    target.mTaAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_ta_address, "field 'mTaAddressTv'", TextView.class);
    target.tvTatime = Utils.findRequiredViewAsType(source, R.id.tv_ta_time, "field 'tvTatime'", TextView.class);
    target.tvEmptyPath = Utils.findRequiredViewAsType(source, R.id.tv_empty_path, "field 'tvEmptyPath'", TextView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    // tv_gps has no field in the activity; only its click is wired.
    view = Utils.findRequiredView(source, R.id.tv_gps, "method 'onViewClicked'");
    tvGpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyPathActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llSelectData = null;
    target.tvData = null;
    target.mPathRecycle = null;
    target.mLocationLayout = null;
    target.mTaAddressTv = null;
    target.tvTatime = null;
    target.tvEmptyPath = null;
    target.llEmptyData = null;

    // Removing the listeners drops their captured reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llSelectDataView.setOnClickListener(null);
    llSelectDataView = null;
    tvGpsView.setOnClickListener(null);
    tvGpsView = null;
  }
}
