/*
 * Base list item that reports the same item type to a multi-type adapter unless a subclass
 * overrides getItemType.
 */
package com.valnofen.wodegame.entity.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseItemEntity extends BaseEntity implements MultiItemEntity {
    public static final int DEFAULT_ITEM_TYPE = 1;

    @Override
    public int getItemType() {
        return DEFAULT_ITEM_TYPE;
    }

}
