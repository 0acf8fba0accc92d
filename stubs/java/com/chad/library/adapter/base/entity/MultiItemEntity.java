/* Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, not served by any registry here): only the members this app calls. */
package com.chad.library.adapter.base.entity;

/**
 * An item that tells a multi-type adapter which layout it is shown with.
 */
public interface MultiItemEntity {
    int getItemType();
}
