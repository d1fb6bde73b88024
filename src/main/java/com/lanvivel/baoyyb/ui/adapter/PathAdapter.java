/*
 * Lists the points of one day's path as returned by getPointsByDate, reusing LocationRecordBean
 * and RefreshAdapter's in-place refresh.
 */
package com.lanvivel.baoyyb.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanvivel.baoyyb.R;
import com.lanvivel.baoyyb.net.res.FriendLastLocationRes;

import java.util.List;

/**
 * One row a point of the day: its time and address.
 */
public class PathAdapter extends RefreshAdapter<FriendLastLocationRes.LocationRecordBean> {
    public PathAdapter(List<FriendLastLocationRes.LocationRecordBean> data, Context context) {
        super(R.layout.item_path, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FriendLastLocationRes.LocationRecordBean item) {
        // Server strings are shown as received, and a missing time or address leaves its view
        // empty.
        holder.setText(R.id.tv_time, item.getUpdateTime())
                .setText(R.id.tv_address, item.getAddress());
    }
}
