/*
 * Holds three unread counts, repNums, zanNums and sysNums, as plain strings with no parsing, so
 * callers must convert them and handle null before doing arithmetic or comparing with zero.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseEntity;

public class UnReadMsgEntity extends BaseEntity {
    private String repNums;
    private String zanNums;
    private String sysNums;


    public String getRepNums() {
        return repNums;
    }

    public void setRepNums(String repNums) {
        this.repNums = repNums;
    }

    public String getZanNums() {
        return zanNums;
    }

    public void setZanNums(String zanNums) {
        this.zanNums = zanNums;
    }

    public String getSysNums() {
        return sysNums;

    }

    public void setSysNums(String sysNums) {
        this.sysNums = sysNums;
    }
}
