/*
 * Generic response wrapper: StatusEntity's code and message plus a typed data payload.
 */
package com.valnofen.wodegame.entity.base;

/**
 * 接口返回的外层: code、message和对象data
 */
public class BaseDataEntity<T> extends StatusEntity {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
