/*
 * A generic RecyclerView adapter that inflates one fixed layout for every row, wraps it in a
 * CommonViewHolder, and leaves the filling of each row to the subclass's convert.
 * onCreateViewHolder and onBindViewHolder only delegate to createItemHolder and bindItem, and
 * bindItem hooks up the row click before calling convert. The data list is held as given, and a
 * null list counts as empty.
 */
package com.valnofen.wodegame.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    private LayoutInflater inflater;
    private int layoutId;
    private List<T> data;
    private boolean enabled = true;

    protected OnItemClickListener clickListener;
    protected OnItemChildClickListener childClickListener;

    public List<T> getData() {
        return data;
    }

    /**
     * @param layoutId The layout resource id of each item.
     */
    public SimpleRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    public CommonViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, as RecyclerView attaches rows itself.
        return new CommonViewHolder(this.context, this.inflater.inflate(this.layoutId, parent, false));
    }

    protected abstract void convert(CommonViewHolder holder, T item, int position);

    public void bindItem(CommonViewHolder holder, int position) {
        if (this.clickListener != null) {
            // Set again on every bind; the click reports the position captured at that bind.
            holder.getItemView().setOnClickListener(view -> {
                SimpleRecyclerAdapter.this.onItemClicked(holder, position, view);
            });
        }
        // Reads data by position, so the list must not be null whenever getItemCount reports rows.
        this.convert(holder, this.data.get(position), position);
    }

    private void onItemClicked(CommonViewHolder holder, int position, View view) {
        this.clickListener.onItemClick(holder.getItemView(), position);
    }

    @Override
    public int getItemCount() {
        return this.data == null ? 0 : this.data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemHolder, so the cast to CommonViewHolder holds.
        this.bindItem((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.childClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }
}
