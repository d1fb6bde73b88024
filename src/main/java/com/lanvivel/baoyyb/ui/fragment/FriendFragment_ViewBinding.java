/*
 * Binds FriendFragment's view fields by id and sends clicks on the add button to onViewClicked;
 * unbind reverses this.
 */
package com.lanvivel.baoyyb.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivel.baoyyb.R;

public class FriendFragment_ViewBinding implements Unbinder {
    private FriendFragment target;

    private View view7f0900d3;

    public FriendFragment_ViewBinding(final FriendFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the view is missing or
        // has another type.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_add_friend, "method 'onViewClicked'");
        view7f0900d3 = view;
        // DebouncingOnClickListener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FriendFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.llEmptyData = null;
        target.etPhone = null;

        // Removing the listener stops the view from keeping a reference to the fragment.
        view7f0900d3.setOnClickListener(null);
        view7f0900d3 = null;
    }
}
