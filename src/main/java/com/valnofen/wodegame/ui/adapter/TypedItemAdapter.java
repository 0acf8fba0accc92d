/*
 * Single-type base adapter: the constructor registers item type 1 with the subclass's layout, and
 * refreshItem and removeItem turn data positions into adapter positions by adding the header
 * count.
 */
package com.valnofen.wodegame.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class TypedItemAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    public TypedItemAdapter(List<T> data) {
        super(data);
        // getLayoutResId is called from this constructor before subclass fields are initialised,
        // so implementations must return a constant and not read instance fields.
        addItemType(1, getLayoutResId());
    }

    public void refreshItem(int position) {
        super.notifyItemChanged(getHeaderLayoutCount() + position);
    }

    protected abstract int getLayoutResId();

    public void removeItem(int position) {
        // This only notifies the view; the caller must remove the item from the data list itself.
        super.notifyItemRemoved(getHeaderLayoutCount() + position);
    }
}
