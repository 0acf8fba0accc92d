/*
 * A RecyclerView holder that caches child lookups by id, so repeated binds of the same row skip
 * findViewById after the first lookup, and adds a chainable setText helper.
 */
package com.valnofen.wodegame.ui.adapter.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private Map<Integer, View> viewCache;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.viewCache = new HashMap<>();
    }

    public <T extends View> T findView(int id) {
        // A missing id stores null, which the map then returns again, so such ids are looked up
        // afresh every call.
        View v = this.viewCache.get(id);
        if (v == null) {
            v = this.itemView.findViewById(id);
            this.viewCache.put(id, v);
        }

        // Unchecked cast to whatever type the caller expects; a wrong type fails where the result
        // is used.
        return (T) v;
    }

    public View getItemView() {
        return this.itemView;
    }


    /**
     * Returns the holder for chaining; the id must name a TextView or a ClassCastException is
     * thrown.
     */
    public CommonViewHolder setText(@IdRes int viewId, CharSequence text) {
        ((TextView) this.findView(viewId)).setText(text);
        return this;
    }

}
