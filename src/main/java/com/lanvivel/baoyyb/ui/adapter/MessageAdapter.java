/*
 * Shows friend requests with RefreshAdapter's in-place refresh, while the screen handles accepting
 * or refusing through the child-click listener.
 */
package com.lanvivel.baoyyb.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanvivel.baoyyb.R;
import com.lanvivel.baoyyb.net.res.QueryFriendRequestRes;

import java.util.List;

/**
 * A friend request a row: the asker, the time, and 同意 / 拒绝 as child clicks.
 */
public class MessageAdapter extends RefreshAdapter<QueryFriendRequestRes.PageInfoBean.ListBean> {
    public MessageAdapter(List<QueryFriendRequestRes.PageInfoBean.ListBean> data, Activity activity) {
        super(R.layout.item_message, data);
        // Registering these two ids is what routes taps on them to the child-click listener
        // instead of the row click.
        addChildClickViewIds(R.id.tv_comfirm, R.id.tv_refuse);
    }

    @Override
    protected void convert(BaseViewHolder holder, QueryFriendRequestRes.PageInfoBean.ListBean item) {
        // The name line is the asker's username followed by a fixed notice that they asked to be
        // friends.
        holder.setText(R.id.tv_name, item.getUsername() + " 申请添加您为好友")
                .setText(R.id.tv_time, item.getCreateTime());
    }
}
