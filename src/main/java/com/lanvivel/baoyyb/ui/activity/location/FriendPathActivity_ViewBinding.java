/*
 * Connects FriendPathActivity to its layout by looking up views by id and storing nine of them in
 * the activity's fields. Clicks on the back icon, the date selector and the GPS view are routed to
 * onViewClicked through debouncing listeners that ignore rapid repeat clicks. Those three
 * clickable views are kept here so that unbind can detach their listeners after clearing the
 * fields. unbind works once; a second call throws IllegalStateException.
 */
package com.lanvivel.baoyyb.ui.activity.location;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivel.baoyyb.R;

public class FriendPathActivity_ViewBinding implements Unbinder {
  private FriendPathActivity target;

  private View ivBackView;

  private View llSelectDataView;

  private View tvGpsView;

  @UiThread
  public FriendPathActivity_ViewBinding(FriendPathActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendPathActivity_ViewBinding(final FriendPathActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing or wrong-typed view fails
    // with a message saying which binding needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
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
    // tv_gps has no field in the activity; it is found only to attach the click handler. All three
    // handlers pass the clicked view, so onViewClicked can switch on its id.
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
  @CallSuper
  public void unbind() {
    FriendPathActivity target = this.target;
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

    // The listeners are removed because each one holds a reference to the activity through target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llSelectDataView.setOnClickListener(null);
    llSelectDataView = null;
    tvGpsView.setOnClickListener(null);
    tvGpsView = null;
  }
}
