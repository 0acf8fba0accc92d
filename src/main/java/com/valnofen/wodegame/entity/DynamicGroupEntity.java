/*
 * Holds two lists of groups, ofList and hotList, beside the StatusEntity fields; each getter
 * returns the stored list itself, which stays null until set.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.StatusEntity;

import java.util.List;

public class DynamicGroupEntity extends StatusEntity{

    public List<GroupItemEntity> getOfList() {
        return ofList;
    }

    public void setOfList(List<GroupItemEntity> ofList) {
        this.ofList = ofList;
    }

    private List<GroupItemEntity> ofList;

    public List<GroupItemEntity> getHotList() {
        return hotList;
    }

    public void setHotList(List<GroupItemEntity> hotList) {
        this.hotList = hotList;
    }

    private List<GroupItemEntity> hotList;

}
