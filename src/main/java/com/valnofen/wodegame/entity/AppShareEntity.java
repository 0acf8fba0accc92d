/*
 * Holds a share link read through getShare_url; the field has no setter.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseEntity;

public class AppShareEntity  extends BaseEntity{
    private  String share_url;

    public String getShare_url() {
        return share_url;
    }
}
