/*
 * Binds HomeFragment's layout views into its fields and routes clicks on the location link and the
 * date row to onViewClicked; unbind reverses every field assignment and listener.
 */
package com.lanvivel.baoyyb.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivel.baoyyb.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View tvViewLocationView;

  private View llSelectDataView;

  /**
   * Each findRequired call throws if the view is missing from source or has the wrong type, naming
   * the field in the message. The debouncing listeners ignore a repeat click that arrives before
   * the posted re-enable runs.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressTime = Utils.findRequiredViewAsType(source, R.id.tv_address_time, "field 'tvAddressTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_view_location, "field 'tvViewLocation' and method 'onViewClicked'");
    target.tvViewLocation = Utils.castView(view, R.id.tv_view_location, "field 'tvViewLocation'", TextView.class);
    tvViewLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvEmptyPath = Utils.findRequiredViewAsType(source, R.id.tv_empty_path, "field 'tvEmptyPath'", TextView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    // The date row has no field, only a click binding.
    view = Utils.findRequiredView(source, R.id.ll_select_data, "method 'onViewClicked'");
    llSelectDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Can run only once: a second call finds target null and throws. It clears the fragment's view
   * fields and detaches both listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.tvAddress = null;
    target.tvAddressTime = null;
    target.tvViewLocation = null;
    target.tvData = null;
    target.tvEmptyPath = null;
    target.llEmptyData = null;

    tvViewLocationView.setOnClickListener(null);
    tvViewLocationView = null;
    llSelectDataView.setOnClickListener(null);
    llSelectDataView = null;
  }
}
