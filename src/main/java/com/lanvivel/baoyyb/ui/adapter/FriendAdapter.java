/*
 * Lists friends, one item_friend row each showing the username; RefreshAdapter lets the screen
 * refresh by handing back the same list after editing it.
 */
package com.lanvivel.baoyyb.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanvivel.baoyyb.R;
import com.lanvivel.baoyyb.net.res.QueryFriendRes;

import java.util.List;

public class FriendAdapter extends RefreshAdapter<QueryFriendRes.PageInfoBean.ListBean> {
    public FriendAdapter(List<QueryFriendRes.PageInfoBean.ListBean> data, Context context) {
        super(R.layout.item_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, QueryFriendRes.PageInfoBean.ListBean item) {
        holder.setText(R.id.tv_name, item.getFriendUsername());
    }
}
