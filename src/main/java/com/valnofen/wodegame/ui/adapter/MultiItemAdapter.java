/*
 * Multi-type base adapter whose refreshItem takes a data index and adds the header count before
 * notifying, so callers need not count header rows.
 */
package com.valnofen.wodegame.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class MultiItemAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public MultiItemAdapter(List<T> data) {
        super(data);
    }
    public void refreshItem(int position) {
        super.notifyItemChanged(getHeaderLayoutCount() + position);
    }

}
