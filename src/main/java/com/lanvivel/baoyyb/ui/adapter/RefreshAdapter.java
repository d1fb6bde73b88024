package com.lanvivel.baoyyb.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * BRVAH ignores setNewData with the list it already holds; the screens change that list in place
 * and hand it back, so show it again.
 */
public abstract class RefreshAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public RefreshAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void setNewData(List<T> data) {
        if (data == getData()) {
            notifyDataSetChanged();
        } else {
            super.setNewData(data);
        }
    }
}
