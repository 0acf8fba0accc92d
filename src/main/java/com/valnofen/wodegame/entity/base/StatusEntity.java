/*
 * Base of every response wrapper: holds the result code and the server message, both also
 * settable.
 */
package com.valnofen.wodegame.entity.base;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的状态: code为1表示成功; 服务器的提示文字在"message"(也接受"msg")中
 */
public class StatusEntity extends BaseEntity {

    private int code;
    /**
     * Gson fills msg from "message" or from "msg"; if both keys appear, the one that comes last is
     * kept.
     */
    @SerializedName(value = "message", alternate = {"msg"})
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
